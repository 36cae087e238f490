package com.fr.sfcardio.bb_modules.home.home_screen_association.subject_area;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fr.sfcardio.bb_modules.home.home_screen_association.common.GuidelineGridAdapter;
import com.fr.sfcardio.bb_modules.home.home_screen_association.tools_and_extra.LandingPageBehavior;
import com.fr.sfcardio.guidelines.R;
import com.fr.sfcardio.supporting_modules.drag_drop_pager_home_screen.DragDropGrid;

/**
 * The guidelines of a subject area ("subjectAreaID" and "subjectAreaName" arguments), shown as a
 * dialog over the subject area home in a paged drag and drop grid. A tap opens the guideline
 * through the host activity.
 */
public class SubjectAreaDialogFolder extends DialogFragment {

    public DragDropGrid homeIconsGrid;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_folder_dialog, container, false);
        ((TextView) view.findViewById(R.id.txtFolderTitle)).setText(getArguments().getString("subjectAreaName"));
        LinearLayout pagerButtons = (LinearLayout) view.findViewById(R.id.llFolderPageIndicator);
        homeIconsGrid = (DragDropGrid) view.findViewById(R.id.homeFolderGrid);
        // The guidelines are only opened from here; deleting them is left to the home grid.
        homeIconsGrid.setAdapter(new GuidelineGridAdapter(null, getActivity(), pagerButtons,
                getArguments().getString("subjectAreaID"), LandingPageBehavior.getInstance(getActivity()).getItemsInPage(),
                "GuidelineFolder", false));
        homeIconsGrid.setClickListener((DragDropGrid.ClickMessenger) getActivity());
        return view;
    }

    /**
     * Puts the grid into or out of edit mode; reload redraws it.
     */
    public void editGRID(DragDropGrid grid, boolean isEdit, boolean reload) {
        if (grid.isEditMode() != isEdit) {
            grid.setEditMode(isEdit);
        }
        if (reload) {
            grid.reloadViews();
        }
    }
}

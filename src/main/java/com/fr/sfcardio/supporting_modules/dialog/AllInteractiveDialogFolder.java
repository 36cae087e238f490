/*
 * Shows the interactive tools of a subject area or guideline as a folder dialog. onCreateView gets
 * the tools from AllInteractiveLandingPageGridViewFragment.getToolItems and turns each into an
 * Item. A FolderItemsGridAdapter splits those items into pages for the DragDropGridHomeFolder.
 * Taps reach the host activity, which acts as the grid's click messenger, and saveInHistory
 * records the dialog through the listener taken in onAttach. The host must implement both
 * OnSaveHistoryListener and DragDropGridHomeFolder.ClickMessenger, or the casts throw
 * ClassCastException.
 */
package com.fr.sfcardio.supporting_modules.dialog;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fr.sfcardio.bb_modules.history.HistoryBase;
import com.fr.sfcardio.bb_modules.history.listener.OnSaveHistoryListener;
import com.fr.sfcardio.bb_modules.history.pieces.LandingPageAllInteractiveHistoryDataNode;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.GridItem;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.Item;
import com.fr.sfcardio.bb_modules.home.home_screen_association.tools_and_extra.LandingPageBehavior;
import com.fr.sfcardio.guidelines.R;
import com.fr.sfcardio.supporting_modules.drag_drop_pager_home_screen.DragDropGridHomeFolder;

import java.util.ArrayList;

/**
 * All interactive tools of a subject area or a guideline ("from", "ID" and "NAME" arguments),
 * shown as a folder dialog with a paged drag and drop grid. A tap opens the tool through the host
 * activity.
 */
public class AllInteractiveDialogFolder extends DialogFragment {

    /**
     * Public so the host can pass the adapter and grid to editFolderGRID; both stay null until
     * onCreateView has run.
     */
    public FolderItemsGridAdapter homeviewIconsAdapter;
    public DragDropGridHomeFolder homeIconsGrid;
    private OnSaveHistoryListener historyListener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The activity is kept as the history listener here, so saveInHistory only works after the
        // dialog is attached.
        historyListener = (OnSaveHistoryListener) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_folder_dialog, container, false);
        ((TextView) view.findViewById(R.id.txtFolderTitle)).setText(getArguments().getString("NAME"));
        ArrayList<Item> items = new ArrayList<>();
        // Uses the same tool list as the landing page view, keyed by the "from" and "ID"
        // arguments, and copies each GridItem's id, real id, name, bitmap path, type and position
        // into an Item, passing 0 for the two remaining fields.
        for (GridItem tool : AllInteractiveLandingPageGridViewFragment.getToolItems((AppCompatActivity) getActivity(),
                getArguments().getString("from"), getArguments().getString("ID"))) {
            items.add(new Item(tool.getId(), tool.getItemRealID(), tool.getName(), 0, tool.getBitmap(), tool.getType(),
                    tool.getPositionOnHomeScreen(), 0));
        }
        homeIconsGrid = (DragDropGridHomeFolder) view.findViewById(R.id.homeFolderGrid);
        // The items per page come from LandingPageBehavior; for example, 10 tools at 9 per page
        // give two pages and two indicator dots.
        homeviewIconsAdapter = new FolderItemsGridAdapter(getActivity(), (LinearLayout) view.findViewById(R.id.llFolderPageIndicator),
                items, LandingPageBehavior.getInstance(getActivity()).getItemsInPage());
        homeIconsGrid.setAdapter(homeviewIconsAdapter);
        homeIconsGrid.setClickListener((DragDropGridHomeFolder.ClickMessenger) getActivity());
        return view;
    }

    public boolean isGLEDit() {
        // Reports the adapter's own flag, which changes only through its setGridinEditMode; the
        // result is false before onCreateView has created the adapter.
        return homeviewIconsAdapter != null && homeviewIconsAdapter.isEditMode();
    }

    /**
     * Puts the grid into or out of edit mode; reload redraws it.
     */
    public void editFolderGRID(FolderItemsGridAdapter adapter, DragDropGridHomeFolder grid, boolean isEdit, boolean reload) {
        // setEditMode is called only when the grid's mode differs from the requested one, so a
        // repeated request leaves the grid untouched.
        if (grid.isEditMode() != isEdit) {
            grid.setEditMode(isEdit);
        }
        if (reload) {
            grid.reloadViews();
        }
    }

    public void saveInHistory() {
        // Uses the same entry code 159 as AllInteractiveLandingPageGridViewFragment; the third
        // argument, "FolderView", tells this dialog apart from the landing view.
        HistoryBase<LandingPageAllInteractiveHistoryDataNode> history = new HistoryBase<>(159);
        history.setDataNode(new LandingPageAllInteractiveHistoryDataNode(getArguments().getString("from"),
                getArguments().getString("ID"), "FolderView"));
        historyListener.onSaveHistory(history);
    }
}

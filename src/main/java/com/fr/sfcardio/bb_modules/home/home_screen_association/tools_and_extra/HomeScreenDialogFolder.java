package com.fr.sfcardio.bb_modules.home.home_screen_association.tools_and_extra;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fr.sfcardio.bb_modules.history.HistoryBase;
import com.fr.sfcardio.bb_modules.history.listener.OnSaveHistoryListener;
import com.fr.sfcardio.bb_modules.history.pieces.FolderViewPageHistoryDataNode;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.Item;
import com.fr.sfcardio.guidelines.R;
import com.fr.sfcardio.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import com.fr.sfcardio.supporting_modules.drag_drop_pager_home_screen.DragDropGridHomeFolder;

/**
 * The folder of a guideline ("ID" and "NAME" arguments), shown as a dialog over the home screen:
 * its items (guidelines, tools, extras, PDFs) in a paged drag and drop grid. Taps go to the host
 * activity; the order left after edit mode is stored as the items' folder positions.
 */
public class HomeScreenDialogFolder extends DialogFragment {

    /**
     * Whether a folder grid is in edit mode; set by the grid's adapter.
     */
    public static boolean isGLEDit;
    public HomeFolderGridAdapter homeviewIconsAdapter;
    public DragDropGridHomeFolder homeIconsGrid;
    private OnSaveHistoryListener historyListener;
    private String guidelineID;

    public static boolean isGLEDit() {
        return isGLEDit;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        historyListener = (OnSaveHistoryListener) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_folder_dialog, container, false);
        guidelineID = getArguments().getString("ID");
        ((TextView) view.findViewById(R.id.txtFolderTitle)).setText(getArguments().getString("NAME"));
        LinearLayout pagerButtons = (LinearLayout) view.findViewById(R.id.llFolderPageIndicator);
        homeIconsGrid = (DragDropGridHomeFolder) view.findViewById(R.id.homeFolderGrid);
        // Folder items are moved, not deleted, so the adapter gets no delete listener.
        homeviewIconsAdapter = new HomeFolderGridAdapter(getActivity(), pagerButtons,
                LandingPageBehavior.getInstance(getActivity()).getItemsInPage(), guidelineID, 0, guidelineID, null, false);
        homeIconsGrid.setAdapter(homeviewIconsAdapter);
        final DragDropGridHomeFolder.ClickMessenger host = (DragDropGridHomeFolder.ClickMessenger) getActivity();
        homeIconsGrid.setClickListener(new DragDropGridHomeFolder.ClickMessenger() {
            @Override
            public void onItemClicked(String type, String id) {
                // Outside edit mode a tap leaves the folder for the item's screen.
                boolean editing = isGLEDit;
                host.onItemClicked(type, id);
                if (!editing)
                    dismissAllowingStateLoss();
            }

            @Override
            public void onParentClicked(int index) {
                host.onParentClicked(index);
            }
        });
        isGLEDit = false;
        return view;
    }

    /**
     * Puts the grid into or out of edit mode. Leaving it stores the order of all pages as the
     * items' folder positions; reload redraws the grid.
     */
    public void editFolderGRID(HomeFolderGridAdapter adapter, DragDropGridHomeFolder grid, boolean isEdit, boolean reload) {
        if (grid.isEditMode() != isEdit) {
            grid.setEditMode(isEdit);
        }
        isGLEDit = isEdit;
        if (!isEdit) {
            int position = 0;
            for (int page = 0; page < adapter.pageCount(); page++) {
                for (Item item : adapter.itemsInPage(page)) {
                    HomeScreenDatabaseHandler.getInstance(getActivity()).updateGuidelineFolderHomePosition(item.getItemRealID(), position++);
                }
            }
        }
        if (reload) {
            grid.reloadViews();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (homeIconsGrid != null && homeIconsGrid.isEditMode()) {
            editFolderGRID(homeviewIconsAdapter, homeIconsGrid, false, false);
        }
        isGLEDit = false;
        super.onDismiss(dialog);
    }

    public void saveInHistory() {
        saveInHistory(null);
    }

    /**
     * Records the folder, with the subject area it was opened from (null for the home screen).
     */
    public void saveInHistory(String subjectAreaID) {
        HistoryBase<FolderViewPageHistoryDataNode> history = new HistoryBase<>(142);
        history.setDataNode(new FolderViewPageHistoryDataNode(guidelineID, subjectAreaID));
        historyListener.onSaveHistory(history);
    }
}

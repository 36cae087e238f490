/*
 * Builds the paged icon view of a subject area's or a guideline's interactive tools. createPages
 * reads the items per page, fetches the tools through getToolItems and slices them into chunks,
 * each carried as the GridItem list argument of one AllInteractiveLandingPageGridAdapter page. It
 * also stores the pages and the "ID" argument in static fields, which the pages read when a drag
 * changes the order, so those fields always describe the most recently built view. getToolItems is
 * shared with AllInteractiveDialogFolder.
 */
package com.fr.sfcardio.supporting_modules.dialog;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.fr.sfcardio.bb_modules.history.HistoryBase;
import com.fr.sfcardio.bb_modules.history.pieces.LandingPageAllInteractiveHistoryDataNode;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.DynamicGridPageFragment;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.GridItem;
import com.fr.sfcardio.bb_modules.home.home_screen_association.subject_area.SubjectAreaViewItem;
import com.fr.sfcardio.bb_modules.home.home_screen_association.tools_and_extra.LandingPageBehavior;
import com.fr.sfcardio.bb_modules.home.home_screen_association.tools_and_extra.LandingPagePagerFragment;
import com.fr.sfcardio.bb_modules.toc.main_toc.DrawableManager;
import com.fr.sfcardio.behavior.appbehavior.ToolInfo;
import com.fr.sfcardio.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * All interactive tools of a subject area or a guideline ("from", "ID" and "NAME" arguments) as
 * pages of icons under a header with the name.
 */
public class AllInteractiveLandingPageGridViewFragment extends LandingPagePagerFragment {

    /**
     * The pages and item of the most recently built view, handed to the host after a drag.
     */
    public static List<AllInteractiveLandingPageGridAdapter> fragmentsTemp;
    /**
     * The "ID" argument of the most recently built view, overwritten by each createPages call
     * together with fragmentsTemp.
     */
    public static String itemIdTemp;

    @Override
    protected List<AllInteractiveLandingPageGridAdapter> createPages() {
        // This value must be above 0, because the loop below advances by it.
        int itemsInPage = LandingPageBehavior.getInstance(getActivity()).getItemsInPage();
        ArrayList<GridItem> tools = getToolItems((AppCompatActivity) getActivity(), getArguments().getString("from"),
                getArguments().getString("ID"));
        List<AllInteractiveLandingPageGridAdapter> fragments = new ArrayList<>();
        // The start == 0 test makes at least one page even with no tools, holding an empty
        // subList(0, 0). With 20 tools at 9 per page, start takes the values 0, 9 and 18, giving
        // pages of 9, 9 and 2 items.
        for (int start = 0; start == 0 || start < tools.size(); start += itemsInPage) {
            Bundle bundle = new Bundle();
            // The subList is copied into a new ArrayList because putParcelableArrayList takes an
            // ArrayList and subList returns only a view of the tools list.
            bundle.putParcelableArrayList(DynamicGridPageFragment.GRID_ITEM_LIST_KEY,
                    new ArrayList<>(tools.subList(start, Math.min(start + itemsInPage, tools.size()))));
            AllInteractiveLandingPageGridAdapter fragment = new AllInteractiveLandingPageGridAdapter();
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        // These fields are set only after every page exists, so the pages' onOrderChanged hands
        // over this full list.
        fragmentsTemp = fragments;
        itemIdTemp = getArguments().getString("ID");
        return fragments;
    }

    /**
     * The tools as icons: for "SubjectArea" those of its guidelines (all tools for the id "0"),
     * otherwise those of the guideline with that id.
     */
    static ArrayList<GridItem> getToolItems(AppCompatActivity activity, String from, String id) {
        HomeScreenDatabaseHandler handler = HomeScreenDatabaseHandler.getInstance(activity);
        ArrayList<ToolInfo> tools;
        // The literal is compared first, so a null "from" falls through to the guideline branch
        // instead of throwing.
        if ("SubjectArea".equalsIgnoreCase(from)) {
            // Both the id "0" and a subject area for which getDownloadedSAByID gives null lead to
            // all installed tools.
            SubjectAreaViewItem subjectArea = "0".equals(id) ? null : handler.getDownloadedSAByID(id);
            tools = subjectArea == null ? handler.getAllTools() : subjectArea.getInteractiveTools(activity);
        } else {
            tools = handler.getGuidelineTools(id);
        }
        ArrayList<GridItem> items = new ArrayList<>();
        for (int i = 0; i < tools.size(); i++) {
            ToolInfo tool = tools.get(i);
            // The list index i serves as both the item id and its position, so icons start in
            // database order. The type "Tool" ends up in the folder icon's "type#id" tag.
            items.add(new GridItem(i, tool.getId(), tool.getNameTree(), 0,
                    DrawableManager.getToolDrawableBitmapPath(activity, 1, tool.getGuidelineID(), tool.getHtmlPage(),
                            tool.getGuidelineID(), activity), "Tool", i));
        }
        return items;
    }

    @Override
    public void saveInHistory() {
        // The entry code and node match AllInteractiveDialogFolder's; only the last argument,
        // "LandingView", differs.
        HistoryBase<LandingPageAllInteractiveHistoryDataNode> history = new HistoryBase<>(159);
        history.setDataNode(new LandingPageAllInteractiveHistoryDataNode(getArguments().getString("from"),
                getArguments().getString("ID"), "LandingView"));
        historyListener.onSaveHistory(history);
    }
}

package com.fr.sfcardio.bb_modules.home.home_screen_association.tools_and_extra;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.fr.sfcardio.bb_modules.history.HistoryBase;
import com.fr.sfcardio.bb_modules.history.pieces.LandingPageHistoryDataNode;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.DynamicGridPageFragment;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.GridItem;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.guidelines_pdf_manager.GuidelinesPDFManagerBehaviour;
import com.fr.sfcardio.bb_modules.toc.main_toc.DrawableManager;
import com.fr.sfcardio.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * The landing page of a guideline ("ID" and "NAME" arguments): the items of its folder
 * (guidelines, tools, extras, PDFs) as pages of icons under a header with its name.
 */
public class LandingPageGridViewTablet extends LandingPagePagerFragment {

    /**
     * The pages and guideline of the most recently built landing page; a page reads them to
     * store the new icon order after a drag.
     */
    public static List<LandingPageGridFragment> fragmentsTemp;
    public static String guidelineIdTemp;

    private String guidelineID;

    @Override
    protected List<LandingPageGridFragment> createPages() {
        guidelineID = getArguments().getString("ID");
        List<LandingPageGridFragment> fragments = new ArrayList<>();
        for (ArrayList<GridItem> page : getGridPages((AppCompatActivity) getActivity(), guidelineID,
                LandingPageBehavior.getInstance(getActivity()).getItemsInPage())) {
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList(DynamicGridPageFragment.GRID_ITEM_LIST_KEY, page);
            LandingPageGridFragment fragment = new LandingPageGridFragment();
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        fragmentsTemp = fragments;
        guidelineIdTemp = guidelineID;
        return fragments;
    }

    /**
     * The downloaded items of the guideline's folder, in folder position order, cut into pages of
     * itemsInPage icons; PDF items only while the PDF manager shows them on guideline level.
     * There is always at least one page.
     */
    public static ArrayList<ArrayList<GridItem>> getGridPages(AppCompatActivity activity, String guidelineID, int itemsInPage) {
        ArrayList<GuidelineFolderItem> folderItems = HomeScreenDatabaseHandler.getInstance(activity).getGuidelineFolderItemList(guidelineID);
        GuidelinesPDFManagerBehaviour pdfManager = GuidelinesPDFManagerBehaviour.getInstance(activity);
        ArrayList<ArrayList<GridItem>> pages = new ArrayList<>();
        ArrayList<GridItem> page = new ArrayList<>();
        for (int i = 0; i < folderItems.size(); i++) {
            GuidelineFolderItem item = folderItems.get(i);
            String type = item.getItemType();
            String gridType;
            String bitmapPath;
            if (!item.isDownloaded) {
                continue;
            } else if (type.equalsIgnoreCase("Guideline")) {
                gridType = "Guideline";
                bitmapPath = DrawableManager.getGuidelineDrawableBitmapPath(activity, 1, item.getGuidelineID(), item.getIconName(), guidelineID, activity);
            } else if (type.equalsIgnoreCase("Tool")) {
                gridType = "Tool";
                bitmapPath = DrawableManager.getToolDrawableBitmapPath(activity, 1, item.getGuidelineID(), item.getIconName(), guidelineID, activity);
            } else if (type.equalsIgnoreCase("Extra")) {
                gridType = "Extra";
                bitmapPath = DrawableManager.getExtraFolderDrawableBitmapPath(activity, 1, item.getGuidelineID(), item.getIconName(), guidelineID, activity);
            } else if (type.equalsIgnoreCase("PDF_ITEM") && pdfManager.isGuidelinePDFManagerEnabled() && !pdfManager.isPdfEnableOnSubjectArea()) {
                gridType = "PDF_ITEM";
                bitmapPath = DrawableManager.getPdfFolderDrawableBitmapPath(activity, 1, item.getGuidelineID(), item.getIconName(), guidelineID, activity);
            } else {
                continue;
            }
            if (page.size() == itemsInPage) {
                pages.add(page);
                page = new ArrayList<>();
            }
            page.add(new GridItem(i, item.getItemID(), item.getItemName(), 0, bitmapPath, gridType, item.getPositionOnHomeScreen()));
        }
        pages.add(page);
        return pages;
    }

    @Override
    public void saveInHistory() {
        HistoryBase<LandingPageHistoryDataNode> history = new HistoryBase<>(158);
        history.setDataNode(new LandingPageHistoryDataNode(guidelineID));
        historyListener.onSaveHistory(history);
    }
}

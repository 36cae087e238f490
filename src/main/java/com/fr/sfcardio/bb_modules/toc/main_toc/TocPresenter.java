package com.fr.sfcardio.bb_modules.toc.main_toc;

import android.content.Context;

import com.fr.sfcardio.bb_modules.content.content_view.NavigationBarColors;
import com.fr.sfcardio.bb_modules.home.home_screen_association.guideline.GuidelineItem;
import com.fr.sfcardio.bb_modules.home.home_screen_association.subject_area.SubjectAreaViewItem;
import com.fr.sfcardio.bb_modules.toc.toclib.toc_list_lib.MultilevelTreeView;
import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.fr.sfcardio.behavior.appbehavior.GuidelineTOCItemDesign;
import com.fr.sfcardio.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import com.fr.sfcardio.behavior.appbehavior.ToolInfo;
import com.fr.sfcardio.behavior.viewBehavior.TextViewBehavior;
import com.fr.sfcardio.behavior.viewBehavior.ViewBehavior;
import com.fr.sfcardio.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import com.fr.sfcardio.supporting_modules.mvp.presenter.Presenter;

import java.util.ArrayList;

/**
 * Container for all business logic for TOC Operation
 */

public class TocPresenter extends Presenter {
    /**
     * Get Full GL TOC from Db
     * @param mContext context
     * @return Page Traversable Multilevel Tree View
     */
    public MultilevelTreeView<GuidelineSubjectAreaItem> getAllGlTocTree(Context mContext) {
        ArrayList<GuidelineItem> glList = HomeScreenDatabaseHandler.getInstance(mContext).getAllTOCGuidelines();
        GuidelineSubjectAreaItem glSaItem = new GuidelineSubjectAreaItem("0.0.0.0");
        MultilevelTreeView<GuidelineSubjectAreaItem> glTree = new MultilevelTreeView<>(glSaItem);
        int i = 1;
        for (GuidelineItem glItem : glList) {
            // The final false marks these items as guidelines; getAllSubjectAreas passes true.
            GuidelineSubjectAreaItem gl = new GuidelineSubjectAreaItem(i + ".0.0.0",
                    glItem.getGuidelineName(),glItem.getGuidelineID(),
                    glItem.getIconName(),glItem.isDownloaded(),glItem.isBlocked, glItem.isDeleted,false);
            glTree.addChild(gl);
            i++;
        }
        return glTree;
    }

    /**
     * Get Product/Program Name from Guideline ID/ Sa ID
     *
     * @param id       Product/Program ID
     * @param mContext context
     * @return product name on success else null
     */
    public String getProductName(final String id, Context mContext) {
        return HomeScreenDatabaseHandler.getInstance(mContext).getGuidelineName(id);
    }

    /**
     * Get Subject Area Name from Subject Area ID
     *
     * @param id       Subject Area ID
     * @param mContext context
     * @return subject area name
     */
    public String getSubjectAreaName(final String id, Context mContext) {
        return HomeScreenDatabaseHandler.getInstance(mContext).getSubjectAreaName(id);
    }


    /**
     * Get Color configuration for all Guidelines for TOC List Items
     * @param mContext context
     * @return List of TOC List Item config
     */
    public ArrayList<TocListItemColorConfig> getAllGuidelineColorConfig(Context mContext)
    {
        // Adds one entry per guideline, in the same order as getAllTOCGuidelines, so entry k
        // matches child k+1 of getAllGlTocTree. All entries use colour index 3.
        ArrayList<TocListItemColorConfig> itemColorConfigArrayList=new ArrayList<>();
        ArrayList<GuidelineItem> items = HomeScreenDatabaseHandler.getInstance(mContext).getAllTOCGuidelines();
        for (GuidelineItem item : items) {
            itemColorConfigArrayList.add(this.getGuidelineColor(mContext, item.getGuidelineID(), 3));
        }
        return itemColorConfigArrayList;

    }

    /**
     * Get Color configuration for all SA List Items
     * @param mContext context
     * @return List of SA List Item Config
     */
    public ArrayList<TocListItemColorConfig> getAllSubjectAreaColorConfig(Context mContext)
    {
        ArrayList<TocListItemColorConfig> itemColorConfigArrayList=new ArrayList<>();
        // Reads the TOC subject area list, as getAllSubjectAreas does, so entries match the
        // subject area items in length and order.
        ArrayList<SubjectAreaViewItem> tocSaList = HomeScreenDatabaseHandler.getInstance(mContext).getTOCSubjectArealList();
        String id ;

        for (SubjectAreaViewItem item : tocSaList) {
            id = item.getSubjectAreaID();
            itemColorConfigArrayList.add(this.getGuidelineColor( mContext, id, 3));
        }
        return (itemColorConfigArrayList);

    }


    /**
     * Get Color configuration for Tool List Item
     * @param context context
     * @return Tool List Item Config
     */
    public TocListItemColorConfig getToolsColorConfig(Context context)
    {
        ToolTOCItemDesign instance=ToolTOCItemDesign.getInstance(context);
        // Uses the entry at index 1, so the list must hold at least two entries or get throws
        // IndexOutOfBoundsException.
        NavigationBarColors colors= (NavigationBarColors) instance.getNavigationBarColorsArrayList().get(1);
        // Only the fourth slot of the border colour and width arrays is set: the divider colour
        // with width 3. The padding sets only the first slot, with the left padding converted from
        // dp to pixels.
        ViewBehavior backgroundBehavior = new ViewBehavior(colors.getListItemBgColor(),
                new int[]{0, 0, 0, colors.getDividerColor()}, new int[]{0, 0, 0, 3});
        backgroundBehavior.setPadding(new int[]{
                Constants.dpToPx(context, colors.getLeftPadding()), 0, 0, 0});
        TextViewBehavior textViewBehavior = new TextViewBehavior(null, colors.getTextColor(), colors.getTextSize(), null, colors.getFontWeight());
        textViewBehavior.setFontFamily(colors.getTextFontFamily());
        return new TocListItemColorConfig(backgroundBehavior, textViewBehavior,colors.getColorCode() );
    }

    /**
     * Get All tools, or only the tools of a guideline when guidelineId is given
     *
     * @param guidelineId guideline ID, can be null
     * @return ToolInfo ArrayList on success
     */

    public ArrayList<ToolInfo> getAllTools(Context mContext, String guidelineId) {
        // A null guidelineId returns every tool; otherwise only that guideline's tools are
        // returned.
        return guidelineId == null ? HomeScreenDatabaseHandler.getInstance(mContext).getAllTools()
                : HomeScreenDatabaseHandler.getInstance(mContext).getGuidelineTools(guidelineId);
    }

    /**
     * Get All tools of a subject area ID
     *
     * @param subjectAreaID String ID
     * @return ToolInfo ArrayList on success
     */
    public ArrayList<ToolInfo> getAllSubjectAreaTools(Context mContext, final String subjectAreaID) {
        // If the lookup returns null, the next line throws NullPointerException.
        SubjectAreaViewItem si = HomeScreenDatabaseHandler.getInstance(mContext).getDownloadedSAByID(subjectAreaID);
        return si.getInteractiveTools(mContext);
    }


    /**
     * Get All subject areas of the TOC
     *
     * @return Hierarchical Subject Area List
     */
    public MultilevelTreeView<GuidelineSubjectAreaItem> getAllSubjectAreas(Context mContext) {
        ArrayList<SubjectAreaViewItem> sa = HomeScreenDatabaseHandler.getInstance(mContext).getTOCSubjectArealList();
        GuidelineSubjectAreaItem glSaItem = new GuidelineSubjectAreaItem("0.0.0.0");
        MultilevelTreeView<GuidelineSubjectAreaItem> saTree = new MultilevelTreeView<>(glSaItem);
        int i = 1;

        for (SubjectAreaViewItem item : sa) {
            GuidelineSubjectAreaItem gl = new GuidelineSubjectAreaItem(i + ".0.0.0", item.getSubjectName(),
                    item.getSubjectAreaID(), item.getIconName(), item.isDownloaded(), item.isBlocked,item.isDeleted,   true);
            saTree.addChild(gl);
            i++;
        }
        return saTree;
    }

    /**
     * Get All Guidelines of a Subject Area
     *
     * @param bubbleParentID String ID of Subject Area or Parent
     * @return Hierarchical Guideline List
     */
    public MultilevelTreeView<GuidelineSubjectAreaItem> getAllGuidelineOfSubjectAreas(Context mContext, final String bubbleParentID) {

        // Children follow the order returned by getGuidelinesFromSA. If no guidelines are found,
        // only the root is returned.
        ArrayList<GuidelineItem> glList = HomeScreenDatabaseHandler.getInstance(mContext).getGuidelinesFromSA(bubbleParentID);
        GuidelineSubjectAreaItem glSaItem = new GuidelineSubjectAreaItem("0.0.0.0");
        MultilevelTreeView<GuidelineSubjectAreaItem> glTree = new MultilevelTreeView<>(glSaItem);
        int i = 1;
        for (GuidelineItem gl : glList) {
            GuidelineSubjectAreaItem glSaItem1 = new GuidelineSubjectAreaItem(i + ".0.0.0", gl.getGuidelineName(),
                    gl.getGuidelineID(),
                    gl.getIconName(), gl.isDownloaded(), gl.isBlocked,gl.isDeleted, false);
            glTree.addChild(glSaItem1);
            i++;
        }
        return glTree;
    }


    /**
     * Get Color configuration for Guideline/SA List Items from Guideline Item Design
     *
     * @param mContext    context
     * @param id          Guideline or subject area ID
     * @param colorNumber TOC Color Index
     * @return Color configuration object
     */
    private TocListItemColorConfig getGuidelineColor(Context mContext, final String id, int colorNumber) {
        // If the design cannot be loaded, the stack trace is printed and colors stays null. That
        // null is then passed to makeColorItem as it is.
        NavigationBarColors colors = null;
        try {
            // A new design object is built on every call, so the bulk colour methods build one per
            // guideline. Only the first navigation bar colour entry is used.
            GuidelineTOCItemDesign itemDesign = new GuidelineTOCItemDesign(mContext, id);
            colors = (NavigationBarColors) itemDesign.getNavigationBarColorsArrayList().get(0);
        } catch (ResourceNotFoundOrCorruptException e) {
            e.printStackTrace();
        }

        return (TocBehavior.makeColorItem(mContext, colors, colorNumber));
    }


    public GuidelineItem getGuidelineByGuidelineId(Context mContext,String id){
        return HomeScreenDatabaseHandler.getInstance(mContext).getGuidelineItemFromID(id);
    }
}

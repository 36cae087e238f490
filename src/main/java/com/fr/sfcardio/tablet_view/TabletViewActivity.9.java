package com.fr.sfcardio.tablet_view;
import android.animation.Animator;
import android.support.v7.app.AppCompatActivity;

import com.fr.sfcardio.app_start_modules.gdpr.GDPR;
import com.fr.sfcardio.bb_modules.bookmarks.BookmarksViewFragment;
import com.fr.sfcardio.bb_modules.bottom_tab_bar.BottomTabBarView;
import com.fr.sfcardio.bb_modules.bottom_tab_bar.OnBottomTabBarUpdatedinterface;
import com.fr.sfcardio.bb_modules.content.content_view.ContentNode;
import com.fr.sfcardio.bb_modules.content.content_view.ContentView;
import com.fr.sfcardio.bb_modules.content.content_view.NavigationLeftButtonClickListener;
import com.fr.sfcardio.bb_modules.content.content_view.OnHomeClickListener;
import com.fr.sfcardio.bb_modules.content.content_view.OnUpdateContentListener;
import com.fr.sfcardio.bb_modules.content.content_view.PageChangedListener;
import com.fr.sfcardio.bb_modules.content.content_view.ToolsViewBehaviour;
import com.fr.sfcardio.bb_modules.content.content_view.onRefreshContentWebView;
import com.fr.sfcardio.bb_modules.history.HistoryBase;
import com.fr.sfcardio.bb_modules.history.listener.OnSaveHistoryListener;
import com.fr.sfcardio.bb_modules.history.pieces.NewContentViewHistoryDataNode;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.GuidelineGridAdapter;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.OnGridItemClickListener;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.OnGridItemDeletedInterface;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.OnLoadViewInterface;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.PagerAdapterData;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.guidelines_pdf_manager.pdf_viewer.PDFViewer;
import com.fr.sfcardio.bb_modules.home.home_screen_association.guideline.GuidelineHomeViewBehaviour;
import com.fr.sfcardio.bb_modules.home.home_screen_association.guideline.GuidelineItem;
import com.fr.sfcardio.bb_modules.home.home_screen_pharma.DynamicDropDown;
import com.fr.sfcardio.bb_modules.home.home_screen_pharma.PharmaHomeViewFragment;
import com.fr.sfcardio.bb_modules.imprint.multipage.ImprintTocItemClickListener;
import com.fr.sfcardio.bb_modules.infoview.extra.LanguageChangeListener;
import com.fr.sfcardio.bb_modules.newstool.NewsToolFragment;
import com.fr.sfcardio.bb_modules.notes.NotesViewFragment;
import com.fr.sfcardio.bb_modules.search.SearchViewFragment;
import com.fr.sfcardio.bb_modules.toc.fach_info_toc.FachInfoTocBehavior;
import com.fr.sfcardio.bb_modules.toc.faq_toc.FAQTocBehavior;
import com.fr.sfcardio.bb_modules.toc.main_toc.DynamicTocLoader;
import com.fr.sfcardio.bb_modules.toc.main_toc.TocFragment;
import com.fr.sfcardio.bb_modules.toc.ratgeber_multilevel_toc.RatgeberMultiTocBehavior;
import com.fr.sfcardio.bb_modules.toc.ratgeber_toc.RatgeberTocBehavior;
import com.fr.sfcardio.behavior.appbehavior.AppCommonUI;
import com.fr.sfcardio.behavior.appbehavior.CommonStringBehavior;
import com.fr.sfcardio.behavior.appbehavior.ToolInfo;
import com.fr.sfcardio.extra_modules.HealthDebug.DebugFragment;
import com.fr.sfcardio.extra_modules.social_media.SocialMediaPopupView;
import com.fr.sfcardio.guidelines.AppResumeListener;
import com.fr.sfcardio.guidelines.ContinueButtonListener;
import com.fr.sfcardio.guidelines.R;
import com.fr.sfcardio.guidelines.ResourceNotFoundOrCorruptListener;
import com.fr.sfcardio.guidelines.onBackupRestoreCall;
import com.fr.sfcardio.guidelines.pdfViewer;
import com.fr.sfcardio.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import com.fr.sfcardio.supporting_modules.animations.fragments.BaseFragment;
import com.fr.sfcardio.supporting_modules.animations.fragments.FragmentChange;
import com.fr.sfcardio.supporting_modules.dialog.Callback;
import com.fr.sfcardio.supporting_modules.drag_drop_pager_home_screen.DragDropGrid;
import com.fr.sfcardio.supporting_modules.drag_drop_pager_home_screen.DragDropGridHomeFolder;
import com.fr.sfcardio.supporting_modules.get_more_view.OnSelectedGLDownload;
import com.fr.sfcardio.supporting_modules.modules.ExceptionListener;
import com.fr.sfcardio.supporting_modules.modules.OnLoadFragment;
import com.fr.sfcardio.supporting_modules.modules.TakeScreenShots;
import java.util.ArrayList;

/**
 * This activity is the callback target for the tablet's fragments and views. Clicks are routed
 * into a master or a detail pane, depending on whether the history lists the originating view as a
 * detail view.
 */
public class TabletViewActivity extends AppCompatActivity implements DragDropGridHomeFolder.ClickMessenger, DragDropGrid.ClickMessenger, GuidelineGridAdapter.MsgSender, PagerAdapterData, BottomTabBarView.OnBottomBarItemClickInterface, OnSaveHistoryListener, OnUpdateContentListener, LanguageChangeListener, OnHomeClickListener, SearchViewFragment.OnSearchItemClick, DynamicTocLoader.onAsynchTaskConcluded, FragmentChange, OnLoadFragment, ExceptionListener, AppResumeListener, ImprintTocItemClickListener, OnTabletViewInterface, TocFragment.TocItemClickListener, NavigationLeftButtonClickListener, GDPR.IGDPRCallback, TakeScreenShots, ResourceNotFoundOrCorruptListener, ContinueButtonListener, ContentView.NoteBookmarkInteface, NotesViewFragment.NotesClickInterface, BookmarksViewFragment.BookmarkClickInterface, OnBottomTabBarUpdatedinterface, pdfViewer, com.fr.sfcardio.bb_modules.content.new_content_view.ContentView.PopulateTreeView<ContentNode>, onRefreshContentWebView, OnGridItemClickListener, OnLoadViewInterface, OnGridItemDeletedInterface, onBackupRestoreCall, Animator.AnimatorListener, PharmaHomeViewFragment.HomeViewClick, NewsToolFragment.NewsClickInterface, OnSelectedGLDownload, SocialMediaPopupView.OnPopupViewClick, DynamicDropDown.DropDownViewClick, PageChangedListener, DebugFragment.DebugDataPassingInterface, BaseFragment.FragmentStopListener {

    private AppCompatActivity mainCtx;
    private CommonStringBehavior appCommonString;

    /**
     * These hold the id of the view most recently placed in each pane, for example 5 for bookmarks
     * and 3 for search.
     */
    private int recentMasterViewId;
    private int recentDetailViewId;

    private PDFViewer pdfViewer;

    private int animSlideIn;
    private int animSlideOut;

    /**
     * This holds the last non-empty full-search term, reused when a later full-search click has an
     * empty or null term.
     */
    private String tempSearchTerm;
    /**
     * This is the fallback guideline id for search results whose identifier cannot be resolved.
     */
    private String glNo;

    private boolean isSearchClick;
    private boolean isclickingHistoryTab;
    private boolean nonHistoryButtonClick;
    private boolean postHistorytabClick;

    /**
     * This is true when the latest bookmark or search click was recorded as a master view, and
     * false when it was recorded as a detail view.
     */
    private boolean masterViewLoaded;

    private AppCommonUI appCommonUI;

    @Override
    public void onBookmarksListItemClick(String guidelineID, String htmlNo, int type, int positionToLoad) {
        // An inactive guideline (status 0) only shows the popup. No flags or view ids are changed
        // on this path.
        if (HomeScreenDatabaseHandler.getInstance(this).getHtmlActiveStatusFromGuidelineManager(guidelineID) == 0) {
            showGuidelineInactivePop();
        } else {
            // These flags are set before any of the branches below, including those that return
            // early, so every loading path leaves the same state.
            nonHistoryButtonClick = true;
            postHistorytabClick = false;
            isclickingHistoryTab = false;
            // 5 is the bookmark view id
            if (HistoryBase.detailsViewList.contains(5)) {
                masterViewLoaded = false;
                recentDetailViewId = 5;
            } else {
                masterViewLoaded = true;
                recentMasterViewId = 5;
            }
            GuidelineItem item = HomeScreenDatabaseHandler.getInstance(mainCtx).getGuidelineItemFromID(guidelineID);
            // In this mode the item's blocked and downloaded flags are not checked before the
            // dedicated-TOC handling. The else branch requires the guideline to be unblocked and
            // downloaded first.
            if (ToolsViewBehaviour.getInstance(mainCtx).isAccessToolsFromNonDownloadedGLs()) {
                // guidelines without a position in the TOC have their own TOC
                if (item.positionOnTOC == -1) {
                    // Guidelines "4", "3" and "2" have dedicated TOC trees. If their TOC loads, a
                    // custom content view opens as slave view 5010. Otherwise a download dialog
                    // opens, and its callback loads fragment 5003, 5001 or 5002.
                    if ("4".equals(guidelineID)) {
                        // This mode checks the multi-level Ratgeber TOC. The download-gated branch
                        // further down checks RatgeberTocBehavior instead.
                        if (RatgeberMultiTocBehavior.loadRatgeberToc(mainCtx) != null) {

                            final NewContentViewHistoryDataNode child1 = new NewContentViewHistoryDataNode(null, guidelineID, 1, true);
                            // The page id is everything after the first underscore: "gl4_12" gives
                            // "12". With no underscore, indexOf returns -1, so the start index
                            // becomes 0 and the whole htmlNo is kept.
                            child1.setId(htmlNo.substring(htmlNo.indexOf("_") + 1));
                            child1.setTitle(item.getGuidelineName());
                            child1.setSpecificHtmlPage("open_pdf");
                            onLoadSlaveView(loadNewCustomContentView(child1), 5010);

                        } else {
                            showDownloadWebserviceResponseData(new Callback() {
                                @Override
                                public Object callback(Object... object) {
                                    TabletViewActivity.this.onLoadFragment(5003);
                                    return true;
                                }
                            });
                        }
                        // Returning here keeps the type-based loading below from running for these
                        // guidelines, even when their TOC was missing and only the dialog was
                        // shown.
                        return;
                    } else if ("3".equals(guidelineID)) {
                        // Both FAQ trees must load; if either is null, the download dialog is
                        // shown instead.
                        if (FAQTocBehavior.loadFAQPathogenToc(mainCtx) != null
                                && FAQTocBehavior.loadFAQGeneralToc(mainCtx) != null) {

                            final NewContentViewHistoryDataNode child1 = new NewContentViewHistoryDataNode(null, guidelineID, 1, true);
                            child1.setId(htmlNo.substring(htmlNo.indexOf("_") + 1));
                            child1.setTitle(item.getGuidelineName());
                            // The FAQ guideline loads HTML data, while guidelines "4" and "2" ask
                            // for the "open_pdf" page.
                            child1.setLoadHtmlData(true);
                            onLoadSlaveView(loadNewCustomContentView(child1), 5010);
                        } else {
                            showDownloadWebserviceResponseData(new Callback() {
                                @Override
                                public Object callback(Object... object) {
                                    TabletViewActivity.this.onLoadFragment(5001);
                                    return true;
                                }
                            });
                        }
                        return;
                    } else if ("2".equals(guidelineID)) {

                        if (FachInfoTocBehavior.loadPathogenFachInfoTocTree(mainCtx) != null
                                && FachInfoTocBehavior.loadTradeNameFachInfoTocTree(mainCtx) != null) {

                            final NewContentViewHistoryDataNode child1 = new NewContentViewHistoryDataNode(null, guidelineID, 1, true);
                            child1.setId(htmlNo.substring(htmlNo.indexOf("_") + 1));
                            child1.setTitle(item.getGuidelineName());
                            child1.setSpecificHtmlPage("open_pdf");
                            onLoadSlaveView(loadNewCustomContentView(child1), 5010);
                        } else {
                            showDownloadWebserviceResponseData(new Callback() {
                                @Override
                                public Object callback(Object... object) {
                                    TabletViewActivity.this.onLoadFragment(5002);
                                    return true;
                                }
                            });

                        }

                        return;
                    }
                }
                // Only types 1 and 2 are handled. Type 1 is checked against the guideline, type 2
                // is looked up as a tool by its HTML number, and any other type does nothing.
                if (type == 1) {
                    if (item.isBlocked())
                        showContentBlockedMessage(item.getGuidelineName());
                    else {
                        // A type 1 bookmark opens only if htmlNo is a key in the index TOC map. If
                        // the map is missing, empty, or lacks that key, nothing is loaded and no
                        // message is shown.
                        if (DynamicTocLoader.getIndexTOCItemHashMap() != null && DynamicTocLoader.getIndexTOCItemHashMap().size() > 0 && DynamicTocLoader.getIndexTOCItemHashMap().get(htmlNo) != null) {
                            onLoadSlaveView(getContentViewFragment(guidelineID, null, htmlNo, type, 6, false), 9);
                        }

                    }
                } else if (type == 2) {
                    final ToolInfo toolInfo = HomeScreenDatabaseHandler.getInstance(mainCtx).getToolByHTMLNumber(htmlNo);
                    if (toolInfo.isBlocked()) {
                        showContentBlockedMessage(toolInfo.getNameTree());
                    } else
                        onLoadSlaveView(getContentViewFragment(guidelineID, null, htmlNo, type, 6, false), 9);
                }
            } else {
                // A blocked guideline shows the blocking message. An unblocked but undownloaded
                // one asks for download permission instead of loading.
                if (!item.isBlocked) {
                    if (item.isDownloaded) {
                        // guidelines without a position in the TOC have their own TOC
                        if (item.positionOnTOC == -1) {
                            if ("4".equals(guidelineID)) {
                                if (RatgeberTocBehavior.loadRatgeberToc(mainCtx) != null) {

                                    final NewContentViewHistoryDataNode child1 = new NewContentViewHistoryDataNode(null, guidelineID, 1, true);
                                    child1.setId(htmlNo.substring(htmlNo.indexOf("_") + 1));
                                    child1.setTitle(item.getGuidelineName());
                                    child1.setSpecificHtmlPage("open_pdf");
                                    onLoadSlaveView(loadNewCustomContentView(child1), 5010);
                                } else {
                                    showDownloadWebserviceResponseData(new Callback() {
                                        @Override
                                        public Object callback(Object... object) {
                                            TabletViewActivity.this.onLoadFragment(5003);
                                            return true;
                                        }
                                    });
                                }
                                return;
                            } else if ("3".equals(guidelineID)) {
                                if (FAQTocBehavior.loadFAQPathogenToc(mainCtx) != null
                                        && FAQTocBehavior.loadFAQGeneralToc(mainCtx) != null) {

                                    final NewContentViewHistoryDataNode child1 = new NewContentViewHistoryDataNode(null, guidelineID, 1, true);
                                    child1.setId(htmlNo.substring(htmlNo.indexOf("_") + 1));
                                    child1.setTitle(item.getGuidelineName());
                                    child1.setLoadHtmlData(true);
                                    onLoadSlaveView(loadNewCustomContentView(child1), 5010);
                                } else {
                                    showDownloadWebserviceResponseData(new Callback() {
                                        @Override
                                        public Object callback(Object... object) {
                                            TabletViewActivity.this.onLoadFragment(5001);
                                            return true;
                                        }
                                    });
                                }
                                return;
                            } else if ("2".equals(guidelineID)) {

                                if (FachInfoTocBehavior.loadPathogenFachInfoTocTree(mainCtx) != null
                                        && FachInfoTocBehavior.loadTradeNameFachInfoTocTree(mainCtx) != null) {

                                    final NewContentViewHistoryDataNode child1 = new NewContentViewHistoryDataNode(null, guidelineID, 1, true);
                                    child1.setId(htmlNo.substring(htmlNo.indexOf("_") + 1));
                                    child1.setTitle(item.getGuidelineName());
                                    child1.setSpecificHtmlPage("open_pdf");
                                    onLoadSlaveView(loadNewCustomContentView(child1), 5010);
                                } else {
                                    showDownloadWebserviceResponseData(new Callback() {
                                        @Override
                                        public Object callback(Object... object) {
                                            TabletViewActivity.this.onLoadFragment(5002);
                                            return true;
                                        }
                                    });

                                }

                                return;
                            }

                        }
                        if (type == 1) {
                            if (item.isBlocked())
                                showContentBlockedMessage(item.getGuidelineName());
                            else {
                                if (DynamicTocLoader.getIndexTOCItemHashMap() != null && DynamicTocLoader.getIndexTOCItemHashMap().size() > 0 && DynamicTocLoader.getIndexTOCItemHashMap().get(htmlNo) != null) {
                                    onLoadSlaveView(getContentViewFragment(guidelineID, null, htmlNo, type, 6, false), 9);
                                }

                            }
                        } else if (type == 2) {
                            final ToolInfo toolInfo = HomeScreenDatabaseHandler.getInstance(mainCtx).getToolByHTMLNumber(htmlNo);
                            if (toolInfo.isBlocked()) {
                                showContentBlockedMessage(toolInfo.getNameTree());
                            } else
                                onLoadSlaveView(getContentViewFragment(guidelineID, null, htmlNo, type, 6, false), 9);
                        }
                    } else {
                        ArrayList<GuidelineItem> productList = new ArrayList<GuidelineItem>();
                        GuidelineItem guidelineItem = item;
                        // guidelineItem refers to the same object as item, so marking it selected
                        // also changes item. The single-entry list limits the permission message
                        // to this one guideline.
                        guidelineItem.isSelected = true;
                        productList.add(guidelineItem);
                        showGuidelineDownloadPermissionMsg(item.getGuidelineName(), productList);
                    }
                } else {
                    // The name is wrapped in quotes, for example "Cardio" guideline.
                    showGuidelineBlockingMsg("\"" + item.getGuidelineName() + "\" guideline");
                }
            }


        }
    }

    @Override
    public void onSearchItemClick(String htmlNo, String searchItem,
                                  boolean isFullSearch, String className) {

        isSearchClick = true;
        nonHistoryButtonClick = true;
        postHistorytabClick = false;
        // A search click sets the slide-in-left and slide-out-left animators for the next
        // transition.
        animSlideIn = R.animator.slide_in_left;
        animSlideOut = R.animator.slide_out_left;
        // 3 is the search view id
        if (HistoryBase.detailsViewList.contains(3)) {
            masterViewLoaded = false;
            recentDetailViewId = 3;
        } else {
            masterViewLoaded = true;
            recentMasterViewId = 3;
        }
        String guidelineId;
        // The guideline id comes from the part of htmlNo before the first underscore. For example,
        // "gl7_page3" passes "gl7" to the lookup. For non-interactive numbers htmlNo must contain
        // an underscore, because substring(0, -1) throws.
        if (!htmlNo.contains("interactive_")) {
            guidelineId = getguidelineIDFromIdentifier(htmlNo.substring(0, htmlNo.indexOf("_")));
        } else
            guidelineId = getGuidelineIDFromInteractive(htmlNo);

        // If the identifier lookup fails, glNo is used as the guideline id. If glNo is also null,
        // the null id still reaches the active-status check below.
        if (guidelineId == null)
            if (glNo != null)
                guidelineId = glNo;
        // The active-status check runs before the item lookup, so an inactive guideline never
        // reaches the download or blocked handling.
        if (HomeScreenDatabaseHandler.getInstance(this).getHtmlActiveStatusFromGuidelineManager(guidelineId) == 0) {
            showGuidelineInactivePop();
        } else {
            GuidelineItem item = null;
            if (guidelineId != null)
                item = HomeScreenDatabaseHandler.getInstance(mainCtx).getGuidelineItemFromID(guidelineId);
            // If no guideline item is found, the click does nothing.
            if (item != null) {
                if (!item.isBlocked()) {
                    // Interactive pages skip the download requirement and load even when the
                    // guideline is not downloaded.
                    if (!item.isDownloaded() && !htmlNo.contains("interactive_")) {
                        // showGetMoreGL only selects popup variant 8 or 7; the message and button
                        // titles are the same.
                        if (GuidelineHomeViewBehaviour.getInstance(mainCtx).showGetMoreGL)
                            showGuidelineDownloadPermissionPopup(8, null, appCommonString
                                    .getGuidelineDownloadPermissionMsg(), appCommonString.getYesButtonTitle(),
                                    appCommonString.getNoButtonTitle(), item);
                        else
                            showGuidelineDownloadPermissionPopup(7, null,
                                    appCommonString.getGuidelineDownloadPermissionMsg(), appCommonString
                                            .getYesButtonTitle(), appCommonString.getNoButtonTitle(), item);
                    } else {
                        // A plain search opens interactive pages as type 2 and everything else as
                        // type 5. In the Retgebar app a non-empty className is appended as
                        // "elementId=" plus className, and className must not be null here.
                        if (!isFullSearch) {
                            if (htmlNo.contains("interactive_"))
                                onLoadSlaveView(getContentViewFragment(guidelineId, null,
                                        htmlNo, 2, 5, false), 9);
                            else if (appCommonUI.getGeneralInformation().isRetgebarApp())
                                onLoadSlaveView(getContentViewFragment(guidelineId, null, htmlNo
                                                + (!className.equals("") ? "elementId=" + className : ""), 5,
                                        5, false), 9);
                            else
                                onLoadSlaveView(getContentViewFragment(guidelineId, null, htmlNo, 5,
                                        5, false), 9);

                        } else {
                            // A full search remembers the last non-empty term and reuses it when
                            // the click carries none. If no term was ever stored, string
                            // concatenation appends the text "null" to the anchor.
                            if (searchItem != null && !searchItem.equals("")) {
                                tempSearchTerm = searchItem;

                            } else
                                searchItem = tempSearchTerm;
                            if (htmlNo.contains("interactive_"))
                                onLoadSlaveView(getContentViewFragment(guidelineId, null,
                                        htmlNo + "#fullsearch_" + searchItem, 5, 5, false), 9);
                            else
                                onLoadSlaveView(getContentViewFragment(guidelineId, null,
                                        htmlNo + "#fullsearch_" + searchItem, 5, 5, false), 9);
                        }

                    }
                } else {
                    showContentBlockedMessage(item.getGuidelineName());
                }
            }
        }
    }

    @Override
    public void loadViews(int firstView, int secondView) {
        loadView(firstView, secondView, "");
    }

    /**
     * This loads a single view by passing 0 as the second view.
     */
    private void loadViewFragment(int id) {
        loadView(id, 0, "");
    }

}

package com.fr.sfcardio.guidelines;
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
import com.fr.sfcardio.bb_modules.history.listener.OnSaveHistoryListener;
import com.fr.sfcardio.bb_modules.history.pieces.NewContentViewHistoryDataNode;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.OnGridItemClickListener;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.OnGridItemDeletedInterface;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.OnLoadViewInterface;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.PagerAdapterData;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.guidelines_pdf_manager.GuidelinesPDFManagerBehaviour;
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
import com.fr.sfcardio.bb_modules.toc.main_toc.TocItem;
import com.fr.sfcardio.bb_modules.toc.ratgeber_multilevel_toc.RatgeberMultiTocBehavior;
import com.fr.sfcardio.bb_modules.toc.ratgeber_toc.RatgeberTocBehavior;
import com.fr.sfcardio.behavior.appbehavior.CommonStringBehavior;
import com.fr.sfcardio.behavior.appbehavior.ToolInfo;
import com.fr.sfcardio.extra_modules.HealthDebug.DebugFragment;
import com.fr.sfcardio.extra_modules.social_media.SocialMediaPopupView;
import com.fr.sfcardio.extra_modules.video_list.VideoManagerListAdapter;
import com.fr.sfcardio.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import com.fr.sfcardio.supporting_modules.animations.fragments.BaseFragment;
import com.fr.sfcardio.supporting_modules.animations.fragments.FragmentChange;
import com.fr.sfcardio.supporting_modules.dialog.MessageAlertDialog;
import com.fr.sfcardio.supporting_modules.drag_drop_pager_home_screen.DragDropGrid;
import com.fr.sfcardio.supporting_modules.drag_drop_pager_home_screen.DragDropGridHomeFolder;
import com.fr.sfcardio.supporting_modules.get_more_view.OnSelectedGLDownload;
import com.fr.sfcardio.supporting_modules.modules.ExceptionListener;
import com.fr.sfcardio.supporting_modules.modules.OnLoadFragment;
import com.fr.sfcardio.supporting_modules.modules.TakeScreenShots;
import java.util.ArrayList;

/**
 * Single activity that receives click, load and lifecycle callbacks from the fragments and views
 * listed here, so navigation decisions for the whole app are routed through this class.
 */
public class MainActivity extends AppCompatActivity implements onRefreshContentWebView,  PagerAdapterData, OnGridItemDeletedInterface,
        NotesViewFragment.NotesClickInterface, BookmarksViewFragment.BookmarkClickInterface, DragDropGridHomeFolder.ClickMessenger,DragDropGrid.ClickMessenger,
        ContentView.NoteBookmarkInteface, OnHomeClickListener, SearchViewFragment.OnSearchItemClick, DynamicTocLoader.onAsynchTaskConcluded,
        OnLoadViewInterface, BottomTabBarView.OnBottomBarItemClickInterface, OnLoadFragment, OnSaveHistoryListener, Animator.AnimatorListener,
        OnGridItemClickListener, PharmaHomeViewFragment.HomeViewClick, SocialMediaPopupView.OnPopupViewClick, DynamicDropDown.DropDownViewClick,
        OnUpdateContentListener, ResourceNotFoundOrCorruptListener, ContinueButtonListener, LanguageChangeListener, OnBottomTabBarUpdatedinterface,
        FragmentChange,ExceptionListener,PageChangedListener,AppResumeListener,ImprintTocItemClickListener,BaseFragment.FragmentStopListener,NavigationLeftButtonClickListener, pdfViewer,
        onBackupRestoreCall,OnSelectedGLDownload,NewsToolFragment.NewsClickInterface, com.fr.sfcardio.bb_modules.content.new_content_view.ContentView.PopulateTreeView<ContentNode>,
        TocFragment.TocItemClickListener,DebugFragment.DebugDataPassingInterface,TakeScreenShots, GDPR.IGDPRCallback {

    private AppCompatActivity mainCtx;
    VideoManagerListAdapter.VideoManagerListNode node;
    private boolean nonHistoryButtonClick;
    private PDFViewer pdfViewer;

    private boolean isclickingHistoryTab;
    private boolean postHistorytabClick;


    @Override
    public void onNotesListItemClick(String key, String contentKey, int contentType, int position)
    {
        // A status of 0 means the guideline's HTML is inactive, so nothing is opened and none of
        // the navigation flags below are touched.
        if(HomeScreenDatabaseHandler.getInstance(this).getHtmlActiveStatusFromGuidelineManager(key) == 0){
            // When the PDF manager is on and PDFs are enabled for subject areas, the popup is
            // given the guideline's subject area ID; otherwise the plain popup is shown.
            if(GuidelinesPDFManagerBehaviour.getInstance(this).isGuidelinePDFManagerEnabled() && GuidelinesPDFManagerBehaviour.getInstance(this).isPdfEnableOnSubjectArea()){
                showGuidelineInactivePop(HomeScreenDatabaseHandler.getInstance(this).getSubjectAreaIDByGuidelineID(key));
            }else {
                showGuidelineInactivePop();
            }
        }else {
            // Marks this navigation as started from the notes list rather than the history tab;
            // the three flags are always set together before any content loads.
            nonHistoryButtonClick = true;
            isclickingHistoryTab = false;
            postHistorytabClick = false;
            // The key must resolve to an item, because guidelineItem is dereferenced below without
            // a null check.
            GuidelineItem guidelineItem = HomeScreenDatabaseHandler.getInstance(mainCtx).getGuidelineItemFromID(key);
            // When tools may be reached from non-downloaded guidelines, this branch skips the
            // download and blocked-guideline checks that the else branch applies.
            if (ToolsViewBehaviour.getInstance(mainCtx).isAccessToolsFromNonDownloadedGLs()) {
                // An item with no TOC position is handled by key: "4", "3" and "2" open their own
                // content views and return, and any other key falls through to the content-type
                // handling below.
                if (guidelineItem.positionOnTOC == -1) {
                    if ("4".equals(key)) {
                        // Opens only when the Ratgeber TOC loads; otherwise the user is sent to
                        // the download screen with request code 5003.
                        if (RatgeberMultiTocBehavior.loadRatgeberToc(mainCtx) != null) {
                            NewContentViewHistoryDataNode node = new NewContentViewHistoryDataNode(null, key, 1, true);
                            // Keeps the text after the first underscore, for example "12_abc"
                            // gives "abc"; with no underscore, indexOf returns -1 and the whole
                            // key is kept.
                            node.setId(contentKey.substring(contentKey.indexOf("_") + 1));
                            node.setTitle(guidelineItem.getGuidelineName());
                            node.setSpecificHtmlPage("open_pdf");
                            node.setRequestFrom(7);
                            loadNewCustomContentView(node);
                        } else {
                            showDownloadWebserviceResponseData(new com.fr.sfcardio.supporting_modules.dialog.Callback() {
                                @Override
                                public Object callback(Object[] args) {
                                    onLoadFragment(5003);
                                    return true;
                                }

                            });
                        }
                        return;
                    } else if ("3".equals(key)) {
                        // Both FAQ trees must load before the view opens; if either is missing,
                        // the download screen is loaded with code 5001.
                        if (FAQTocBehavior.loadFAQPathogenToc(mainCtx) != null && FAQTocBehavior.loadFAQGeneralToc(mainCtx) != null) {
                            NewContentViewHistoryDataNode node = new NewContentViewHistoryDataNode(null, key, 1, true);
                            node.setId(contentKey.substring(contentKey.indexOf("_") + 1));
                            node.setTitle(guidelineItem.getGuidelineName());
                            // Unlike keys "4" and "2", this node loads HTML data instead of the
                            // "open_pdf" page.
                            node.setLoadHtmlData(true);
                            node.setRequestFrom(7);
                            loadNewCustomContentView(node);

                        } else {
                            showDownloadWebserviceResponseData(new com.fr.sfcardio.supporting_modules.dialog.Callback() {
                                @Override
                                public Object callback(Object[] args) {
                                    onLoadFragment(5001);
                                    return true;
                                }

                            });
                        }
                        return;
                    } else if ("2".equals(key)) {
                        // Both FachInfo trees, by pathogen and by trade name, must load; otherwise
                        // the download screen is loaded with code 5002.
                        if (FachInfoTocBehavior.loadPathogenFachInfoTocTree(mainCtx) != null && FachInfoTocBehavior.loadTradeNameFachInfoTocTree(mainCtx) != null) {
                            NewContentViewHistoryDataNode node = new NewContentViewHistoryDataNode(null, key, 1, true);
                            node.setId(contentKey.substring(contentKey.indexOf("_") + 1));
                            node.setTitle(guidelineItem.getGuidelineName());
                            node.setSpecificHtmlPage("open_pdf");
                            node.setRequestFrom(7);
                            loadNewCustomContentView(node);

                        } else {
                            showDownloadWebserviceResponseData(new com.fr.sfcardio.supporting_modules.dialog.Callback() {
                                @Override
                                public Object callback(Object[] args) {
                                    onLoadFragment(5002);
                                    return true;
                                }

                            });
                        }
                        return;
                    }
                }
                // Only content types 1 and 2 are handled; any other type does nothing.
                if(contentType == 1){
                    if(guidelineItem.isBlocked()){
                        showContentBlockedMessage(guidelineItem.getGuidelineName()+" guideline");
                    }else{
                        // Content opens only if contentKey is present in a non-empty index TOC
                        // map; a missing entry ends the click without feedback.
                        if (DynamicTocLoader.getIndexTOCItemHashMap() != null && DynamicTocLoader.getIndexTOCItemHashMap().size() > 0) {
                            TocItem tocItem = DynamicTocLoader.getIndexTOCItemHashMap().get(contentKey);
                            if (tocItem != null) {
                                // Request code 7 is passed on every content load from this list.
                                loadContentView(key, null, contentKey, contentType, 7, false);
                            }
                        }
                    }
                }else if(contentType == 2){
                    // The tool lookup must return an object, since isBlocked() is called on it
                    // without a check.
                    ToolInfo tool = HomeScreenDatabaseHandler.getInstance(mainCtx).getToolByHTMLNumber(contentKey);
                    if(tool.isBlocked()){
                        showContentBlockedMessage(tool.getNameTree()+" tool");
                    }else{
                        loadContentView(key, null, contentKey, contentType, 7, false);
                    }
                }
            } else {
                // Without tool access from non-downloaded guidelines, a guideline must be neither
                // blocked nor missing from the device before anything is opened.
                if (!guidelineItem.isBlocked) {
                    if (guidelineItem.isDownloaded) {
                        if (guidelineItem.positionOnTOC == -1) {
                            if ("4".equals(key)) {
                                // This branch checks the single-level Ratgeber TOC, whereas the
                                // branch above checks the multi-level one.
                                if (RatgeberTocBehavior.loadRatgeberToc(mainCtx) != null) {
                                    NewContentViewHistoryDataNode node = new NewContentViewHistoryDataNode(null, key, 1, true);
                                    node.setId(contentKey.substring(contentKey.indexOf("_") + 1));
                                    node.setTitle(guidelineItem.getGuidelineName());
                                    node.setSpecificHtmlPage("open_pdf");
                                    node.setRequestFrom(7);
                                    loadNewCustomContentView(node);
                                } else {
                                    showDownloadWebserviceResponseData(new com.fr.sfcardio.supporting_modules.dialog.Callback() {
                                        @Override
                                        public Object callback(Object[] args) {
                                            onLoadFragment(5003);
                                            return true;
                                        }

                                    });
                                }
                                return;
                            } else if ("3".equals(key)) {
                                if (FAQTocBehavior.loadFAQPathogenToc(mainCtx) != null && FAQTocBehavior.loadFAQGeneralToc(mainCtx) != null) {
                                    NewContentViewHistoryDataNode node = new NewContentViewHistoryDataNode(null, key, 1, true);
                                    node.setId(contentKey.substring(contentKey.indexOf("_") + 1));
                                    node.setTitle(guidelineItem.getGuidelineName());
                                    node.setLoadHtmlData(true);
                                    node.setRequestFrom(7);
                                    loadNewCustomContentView(node);
                                } else {
                                    showDownloadWebserviceResponseData(new com.fr.sfcardio.supporting_modules.dialog.Callback() {
                                        @Override
                                        public Object callback(Object[] args) {
                                            onLoadFragment(5001);
                                            return true;
                                        }

                                    });
                                }
                                return;
                            } else if ("2".equals(key)) {
                                if (FachInfoTocBehavior.loadPathogenFachInfoTocTree(mainCtx) != null && FachInfoTocBehavior.loadTradeNameFachInfoTocTree(mainCtx) != null) {
                                    NewContentViewHistoryDataNode node = new NewContentViewHistoryDataNode(null, key, 1, true);
                                    node.setId(contentKey.substring(contentKey.indexOf("_") + 1));
                                    node.setTitle(guidelineItem.getGuidelineName());
                                    node.setSpecificHtmlPage("open_pdf");
                                    node.setRequestFrom(7);
                                    loadNewCustomContentView(node);
                                } else {
                                    showDownloadWebserviceResponseData(new com.fr.sfcardio.supporting_modules.dialog.Callback() {
                                        @Override
                                        public Object callback(Object[] args) {
                                            onLoadFragment(5002);
                                            return true;
                                        }

                                    });
                                }
                                return;
                            }
                        }
                        if(contentType == 1){
                            if(guidelineItem.isBlocked()){
                                showContentBlockedMessage(guidelineItem.getGuidelineName()+" guideline");
                            }else{
                                if (DynamicTocLoader.getIndexTOCItemHashMap() != null && DynamicTocLoader.getIndexTOCItemHashMap().size() > 0) {
                                    TocItem tocItem = DynamicTocLoader.getIndexTOCItemHashMap().get(contentKey);
                                    if (tocItem != null) {
                                        loadContentView(key, null, contentKey, contentType, 7, false);
                                    }
                                }
                            }
                        }else if(contentType == 2){
                            ToolInfo tool = HomeScreenDatabaseHandler.getInstance(mainCtx).getToolByHTMLNumber(contentKey);
                            if(tool.isBlocked()){
                                showContentBlockedMessage(tool.getNameTree()+" tool");
                            }else{
                                loadContentView(key, null, contentKey, contentType, 7, false);
                            }
                        }
                    } else {
                        // A non-downloaded guideline is wrapped in a one-item list and marked
                        // selected, so the download screen starts with it already chosen.
                        ArrayList<GuidelineItem> listProducts = new ArrayList<>();
                        guidelineItem.isSelected = true;
                        listProducts.add(guidelineItem);
                        showGuidelineDownloadPermissionMsg(guidelineItem.getGuidelineName(), listProducts);
                    }
                } else {
                    // The name is quoted and suffixed here before it is passed to the blocking
                    // dialog.
                    showGuidelineBlockingMsg("\"" + guidelineItem.getGuidelineName() + "\"" + " guideline");
                }
            }
        }
    }
    /**
     * Shows an information dialog with an OK button only; its callback returns null and takes no
     * further action.
     */
    private void showGuidelineBlockingMsg(String productName) {
        CommonStringBehavior commonStringBehavior = CommonStringBehavior.getInstance();
        // Rewrites "%@" placeholders to Java's "%s" form; neither character is a regex
        // metacharacter, so replaceAll matches them literally.
        MessageAlertDialog messageAlertDialog = new MessageAlertDialog("\"" + productName + "\"" + commonStringBehavior.getProductBlockedMsg().replaceAll("%@", "%s"),
                new com.fr.sfcardio.supporting_modules.dialog.Callback<Boolean, Object>() {
                    @Override
                    public Boolean callback(Object... args) {
                        return null;
                    }
                });
        messageAlertDialog.setTitle(null);
        messageAlertDialog.setPositiveButtonText(commonStringBehavior.getOkButtonTitle());
        // The tag "guidelineBlocked" identifies this dialog in the fragment manager.
        messageAlertDialog.show(getFragmentManager().beginTransaction(), "guidelineBlocked", true);
    }

    /**
     * Asks whether the guideline should be downloaded; "Yes" opens the download screen with
     * listProducts, and "No" does nothing.
     */
    private void showGuidelineDownloadPermissionMsg(String productName, final ArrayList<GuidelineItem> listProducts) {
        CommonStringBehavior commonStringBehavior = CommonStringBehavior.getInstance();

        MessageAlertDialog messageAlertDialog = new MessageAlertDialog("\"" + productName + "\"" +commonStringBehavior.getGuidelineDownloadPermissionMsg().replaceAll("%@","%s"),
                new com.fr.sfcardio.supporting_modules.dialog.Callback<Boolean, Object>() {
                    @Override
                    public Boolean callback(Object... args) {
                        // Fragment code 8 is used when the "get more guidelines" view is enabled,
                        // otherwise code 7; both receive the same preselected list.
                        if (GuidelineHomeViewBehaviour.getInstance(mainCtx).showGetMoreGL) {
                            onLoadFragment(8, listProducts);
                        } else {
                            onLoadFragment(7, listProducts);
                        }
                        return null;
                    }
                },
                new com.fr.sfcardio.supporting_modules.dialog.Callback<Boolean, Object>() {
                    @Override
                    public Boolean callback(Object... obj) {
                        return null;
                    }
                }
        );
        messageAlertDialog.setTitle(null);
        messageAlertDialog.setPositiveButtonText(commonStringBehavior.getYesButtonTitle());
        messageAlertDialog.setNegativeButtonText(commonStringBehavior.getNoButtonTitle());
        messageAlertDialog.show(getFragmentManager().beginTransaction(), "guidelineNotDownloaded", true);
    }

    @Override
    public void loadViews(int loadWhichView, int view)
    {
        // Delegates to loadView with an empty string as the third argument.
        loadView(loadWhichView, view, "");
    }

}

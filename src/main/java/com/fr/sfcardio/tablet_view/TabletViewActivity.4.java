package com.fr.sfcardio.tablet_view;

import android.animation.Animator;
import android.support.v7.app.AppCompatActivity;

import com.fr.sfcardio.app_start_modules.gdpr.GDPR;
import com.fr.sfcardio.bb_modules.bookmarks.BookmarksViewFragment;
import com.fr.sfcardio.bb_modules.bottom_tab_bar.BottomTabBarView;
import com.fr.sfcardio.bb_modules.bottom_tab_bar.OnBottomTabBarUpdatedinterface;
import com.fr.sfcardio.bb_modules.content.content_view.ContentNode;
import com.fr.sfcardio.bb_modules.content.content_view.ContentView;
import com.fr.sfcardio.bb_modules.content.content_view.MappingNotFoundException;
import com.fr.sfcardio.bb_modules.content.content_view.NavigationLeftButtonClickListener;
import com.fr.sfcardio.bb_modules.content.content_view.OnHomeClickListener;
import com.fr.sfcardio.bb_modules.content.content_view.OnUpdateContentListener;
import com.fr.sfcardio.bb_modules.content.content_view.PageChangedListener;
import com.fr.sfcardio.bb_modules.content.content_view.ToolsViewBehaviour;
import com.fr.sfcardio.bb_modules.content.content_view.onRefreshContentWebView;
import com.fr.sfcardio.bb_modules.history.HistoryBase;
import com.fr.sfcardio.bb_modules.history.listener.OnSaveHistoryListener;
import com.fr.sfcardio.bb_modules.history.pieces.ContentViewHistoryPiece;
import com.fr.sfcardio.bb_modules.history.pieces.ExtraHtmlViewHistoryPiece;
import com.fr.sfcardio.bb_modules.history.pieces.FAQTocHistoryNode;
import com.fr.sfcardio.bb_modules.history.pieces.FachInfoTocHistoryNode;
import com.fr.sfcardio.bb_modules.history.pieces.FolderViewPageHistoryDataNode;
import com.fr.sfcardio.bb_modules.history.pieces.HomeScreenHistoryPiece;
import com.fr.sfcardio.bb_modules.history.pieces.InfoviewHistoryPiece;
import com.fr.sfcardio.bb_modules.history.pieces.LandingPageAllInteractiveHistoryDataNode;
import com.fr.sfcardio.bb_modules.history.pieces.LandingPageHistoryDataNode;
import com.fr.sfcardio.bb_modules.history.pieces.NewContentViewHistoryDataNode;
import com.fr.sfcardio.bb_modules.history.pieces.NewsContentHistoryData;
import com.fr.sfcardio.bb_modules.history.pieces.NotesBookmarksHistoryPiece;
import com.fr.sfcardio.bb_modules.history.pieces.PDFViewerHistoryPiece;
import com.fr.sfcardio.bb_modules.history.pieces.ProductPageHistoryPiece;
import com.fr.sfcardio.bb_modules.history.pieces.RatgeberMultiTocHistoryNode;
import com.fr.sfcardio.bb_modules.history.pieces.SearchHistoryPiece;
import com.fr.sfcardio.bb_modules.history.pieces.SubjectAreaHomePageHistoryDataNode;
import com.fr.sfcardio.bb_modules.history.pieces.TocHistoryPiece;
import com.fr.sfcardio.bb_modules.history.pieces.ValdoxanExternalLinkHistoryDataNode;
import com.fr.sfcardio.bb_modules.history.pieces.VideoDetailsViewHistoryDataNode;
import com.fr.sfcardio.bb_modules.history.pieces.VideoManagerHistoryDataNode;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.GuidelineGridAdapter;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.OnGridItemClickListener;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.OnGridItemDeletedInterface;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.OnLoadViewInterface;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.PagerAdapterData;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.guidelines_pdf_manager.pdf_viewer.PDFViewer;
import com.fr.sfcardio.bb_modules.home.home_screen_association.guideline.GuidelineHomeViewBehaviour;
import com.fr.sfcardio.bb_modules.home.home_screen_association.subject_area.SubjectAreaHomeViewBehaviour;
import com.fr.sfcardio.bb_modules.home.home_screen_pharma.DynamicDropDown;
import com.fr.sfcardio.bb_modules.home.home_screen_pharma.PharmaHomeViewFragment;
import com.fr.sfcardio.bb_modules.imprint.multipage.ImprintTocItemClickListener;
import com.fr.sfcardio.bb_modules.imprint.multipage.MultiPageImprint;
import com.fr.sfcardio.bb_modules.infoview.extra.LanguageChangeListener;
import com.fr.sfcardio.bb_modules.newstool.NewsToolContentView;
import com.fr.sfcardio.bb_modules.newstool.NewsToolFragment;
import com.fr.sfcardio.bb_modules.notes.NotesViewFragment;
import com.fr.sfcardio.bb_modules.search.SearchViewFragment;
import com.fr.sfcardio.bb_modules.toc.main_toc.DynamicTocLoader;
import com.fr.sfcardio.bb_modules.toc.main_toc.TocFragment;
import com.fr.sfcardio.bb_modules.toc.toclib.NoNodeFoundException;
import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.fr.sfcardio.extra_modules.HealthDebug.DebugFragment;
import com.fr.sfcardio.extra_modules.ad_slider.SponsorImageBehaviour;
import com.fr.sfcardio.extra_modules.social_media.SocialMediaPopupView;
import com.fr.sfcardio.extra_modules.video_list.VideoManagerBehavior;
import com.fr.sfcardio.extra_modules.video_list.VideoManagerListAdapter;
import com.fr.sfcardio.guidelines.AppResumeListener;
import com.fr.sfcardio.guidelines.ContinueButtonListener;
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
import com.fr.sfcardio.supporting_modules.utils.io.LogCatManager;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;

/**
 * Acts as the listener for its fragments and views, and restores screens from history entries
 * through loadFromHistory.
 */
public class TabletViewActivity extends AppCompatActivity
        implements OnGridItemDeletedInterface, PagerAdapterData,
        OnTabletViewInterface, onRefreshContentWebView, NotesViewFragment.NotesClickInterface,
        BookmarksViewFragment.BookmarkClickInterface, DragDropGrid.ClickMessenger, DragDropGridHomeFolder.ClickMessenger,
        GuidelineGridAdapter.MsgSender, ContentView.NoteBookmarkInteface, OnHomeClickListener, SearchViewFragment.OnSearchItemClick,
        DynamicTocLoader.onAsynchTaskConcluded, OnLoadViewInterface, BottomTabBarView.OnBottomBarItemClickInterface,
        OnLoadFragment, OnSaveHistoryListener, Animator.AnimatorListener, OnGridItemClickListener,
        PharmaHomeViewFragment.HomeViewClick, SocialMediaPopupView.OnPopupViewClick,
        DynamicDropDown.DropDownViewClick, OnUpdateContentListener, ResourceNotFoundOrCorruptListener, ContinueButtonListener, LanguageChangeListener, OnBottomTabBarUpdatedinterface, FragmentChange, ExceptionListener, PageChangedListener, AppResumeListener,
        ImprintTocItemClickListener, BaseFragment.FragmentStopListener, NavigationLeftButtonClickListener, pdfViewer, onBackupRestoreCall, OnSelectedGLDownload,
        NewsToolFragment.NewsClickInterface, TocFragment.TocItemClickListener, TakeScreenShots, DebugFragment.DebugDataPassingInterface, com.fr.sfcardio.bb_modules.content.new_content_view.ContentView.PopulateTreeView<ContentNode>, GDPR.IGDPRCallback {

    private NewsToolContentView newsToolContentView;
    private ContentView contentView;
    private MultiPageImprint multipageImprintFragment;
    private com.fr.sfcardio.bb_modules.content.new_content_view.ContentView customContentViewFragment;
    private PDFViewer pdfViewer;
    /**
     * Compared with 1 (home) and 14 (news content) in loadFromHistory to skip or redirect a
     * reload.
     */
    private int current_view;
    /**
     * Its string form is matched against the sponsor's view list to decide whether the ad slider
     * is shown.
     */
    private int currentMasterView;

    /**
     * Read by loadFromHistory to decide whether an existing imprint (121) or content view (130) is
     * reused instead of building a new one.
     */
    private int previousFragment;

    private int currentMasterFragment;
    /**
     * Compared with 155 in loadFromHistory to tell whether the custom content fragment is already
     * shown.
     */
    private int currentFragment;
    private SponsorImageBehaviour sponsor;

    private String landingGuidelineId;
    private AppCompatActivity mainCtx;

    /**
     * Rebuilds the screen recorded in a history entry, choosing the view by the entry's type code.
     * An unrecognised type changes no view but still runs the ad slider check at the end. Each
     * case casts either the entry or its data node to one fixed class, so a type paired with the
     * wrong piece class throws ClassCastException. Only case 100 catches that.
     */
    private void loadFromHistory(HistoryBase historyObject, int jumpFlag) {


        int type = historyObject.getType();
        switch (type) {

            case 100: {
                HomeScreenHistoryPiece historyScreenPiece = (HomeScreenHistoryPiece) historyObject;
                try {
                    if (GuidelineHomeViewBehaviour.getInstance(mainCtx).isShowGuidelineHomeScreen()) {
                        // Nothing is reloaded if current_view is already 1. Any exception in this
                        // case is logged and leaves the current screen as it is.
                        if (current_view != 1) {

                            if (historyObject.getSubType() == 1) {
                                // The landing guideline is cleared before returning to the
                                // guideline home.
                                landingGuidelineId = null;
                                boolean showAdSlider;
                                //If guideline home is enabled only then load
                                loadHomeView(1003, historyScreenPiece.getFolderConfig());
                                String[] viewList = SponsorImageBehaviour.init().getListOfViews();
                                if (viewList != null && viewList.length > 0) {
                                    showAdSlider = false;
                                    for (int j=0; j < viewList.length ; j++){
                                        // The home screen always checks for the view id "1" here,
                                        // not currentMasterView. The loop does not stop at the
                                        // first match, but the result is the same.
                                        String viewID = String.valueOf(1);
                                        if (viewID.equalsIgnoreCase(viewList[j])) {
                                            showAdSlider = true;
                                        }
                                    }
                                } else {
                                    showAdSlider = false;
                                }
                                showAdSlider(showAdSlider);
                            } else {

                                // If the subject area view is disabled, a non-1 subtype restores
                                // nothing.
                                if (SubjectAreaHomeViewBehaviour.getInstance(mainCtx).isSAViewEnable()) {
                                    loadSubjectAreaHomeView(1003, historyScreenPiece.getPosItemName());

                                    String[] viewList = SponsorImageBehaviour.init().getListOfViews();
                                    boolean showAdSlider;
                                    if (viewList != null && viewList.length > 0) {
                                        showAdSlider = false;
                                        for (int j=0; j < viewList.length; j++){
                                        String viewID = String.valueOf(1);
                                        if (viewID.equalsIgnoreCase(viewList[j])) {
                                            showAdSlider = true;
                                        }
                                    }
                                    } else {
                                        showAdSlider = false;
                                    }
                                    showAdSlider(showAdSlider);
                                }
                            }
                        }
                    } else {

                        loadHomeViewPharma();
                    }
                } catch (Exception e) {
                    LogCatManager.printLog(e);
                }
            }

            break;

            case 101:
            case 102: {
                TocHistoryPiece tocHistoryPiece = (TocHistoryPiece) historyObject.getDataNode();
                if (tocHistoryPiece != null) {
                    // currentMasterFragment is cleared before the load. Afterwards currentFragment
                    // records which of 101 or 102 was restored.
                    currentMasterFragment = -1;
                    onLoadMasterView(getTocViewFragment(tocHistoryPiece), 2);
                    currentFragment = historyObject.getType();
                }
            }
            break;

            case 103:
            case 104: {
                SearchHistoryPiece searchPiece = (SearchHistoryPiece) historyObject;
                onLoadMasterView(getSearchViewFragment(6004, searchPiece.getType(), searchPiece.getSearchTag(), searchPiece.getScrollY()), 3);
                // Both search types record 126 as the current fragment.
                currentFragment = 126;
            }
            break;
            case 106: {

                // Notes (106) and bookmarks (108) share one piece class and differ only in
                // fragment and master view id.
                NotesBookmarksHistoryPiece notesBookmarkHistoryPiece = (NotesBookmarksHistoryPiece) historyObject;
                onLoadMasterView(getNotesViewFragment(notesBookmarkHistoryPiece.getTabType()), 4);
                break;
            }
            case 108: {

                NotesBookmarksHistoryPiece notesBookmarkHistoryPiece = (NotesBookmarksHistoryPiece) historyObject;
                onLoadMasterView(getBookmarksViewFragment(notesBookmarkHistoryPiece.getTabType()), 5);
                break;
            }
            case 109: {
                InfoviewHistoryPiece infoViewHistoryPiece = (InfoviewHistoryPiece) historyObject;


                loadView(6, 6004, "");

            }
            break;

            // When the previous fragment was 121, the existing imprint fragment restores itself
            // and no new view is built, so that fragment must not be null then. Otherwise a fresh
            // imprint view is built from the stored tree.
            case 121: {
                if ((previousFragment) == 121) {
                    multipageImprintFragment.loadFromHistory((InfoviewHistoryPiece) historyObject,10);
                } else {
                    loadView(24, 6, ((InfoviewHistoryPiece) historyObject).getNumTree());
                }
                }
            break;

            case 110:
                onLoadSlaveView(getSettingsViewFragment(), 10);
                break;

            case 111:
                loadViewFragment(11);
                break;

            case 113:
                loadViewFragment(16);
                break;


            case 114:
                loadViewFragment(18);
                break;

            case 119:
                onLoadSlaveView(loadBBToolsView(((InfoviewHistoryPiece) historyObject).getExpandedItem()),15);
                break;

            case 120:
                loadViewFragment(11);
                break;

            case 124:
            case 125: {

                // When the previous fragment was 130, the content view already on screen is reused
                // and nothing new is built. Even then the page loads only if its guideline id is
                // non-null and either that guideline is downloaded, or the page path contains
                // "interactive" and tools may be opened from guidelines that are not downloaded.
                // Otherwise this case does nothing.
                if ((previousFragment) == 130) {
                    try {
                        ContentViewHistoryPiece contentViewHistoryPiece = (ContentViewHistoryPiece) historyObject;
                        if (contentViewHistoryPiece.getGuidelineId() != null) {
                            if (HomeScreenDatabaseHandler.getInstance(mainCtx).isGuidelineDownloaded(contentViewHistoryPiece.getGuidelineId()) ||
                                    (contentViewHistoryPiece.getHtmlPage().contains("interactive") && ToolsViewBehaviour.getInstance(mainCtx).isAccessToolsFromNonDownloadedGLs())) {
                                // jumpFlag matters only here. The value 100100 makes the existing
                                // content view load with mode 10, and every other value uses 9.
                                contentView.loadFromHistory(contentViewHistoryPiece, ((jumpFlag == 100100) ? 10 : 9));
                            }
                        }
                    } catch (NoNodeFoundException e) {
                        LogCatManager.printLog(e);
                    } catch (MappingNotFoundException e) {
                        LogCatManager.printLog(e);
                    }
                } else {
                    ContentViewHistoryPiece contentViewHistoryPiece = (ContentViewHistoryPiece) historyObject;
                    // A search tag is carried as a fragment suffix on the page path. For example,
                    // page "a.html" with tag "x" becomes "a.html#fullsearch_x", and a null tag
                    // leaves the path unchanged.
                    String htmlPath = (contentViewHistoryPiece.getSearchTag() == null) ? contentViewHistoryPiece.getHtmlPage() : contentViewHistoryPiece.getHtmlPage() + "#fullsearch_" + contentViewHistoryPiece.getSearchTag();
                    onLoadSlaveView(getContentViewFragment(contentViewHistoryPiece.getGuidelineId(), null, htmlPath, contentViewHistoryPiece.getWhichToc(), contentViewHistoryPiece.getRequestFrom(), contentViewHistoryPiece.isPdfVisible()), 2008);
                }
            }
            break;
            case 129: {

                loadViews(12, 6);

            }
            break;
            case 132:
                loadViewFragment(20);
                break;
            case 133:
                loadViewFragment(19);
                break;
            case 134:

                loadViewFragment(17);
                break;
            case 135:

                InfoviewHistoryPiece infoviewHistoryPiece = (InfoviewHistoryPiece) historyObject;
                NewsContentHistoryData historyData = (NewsContentHistoryData) historyObject.getDataNode();
                loadNewsTool(historyData.getNewsType());
                break;
            case 136:
                InfoviewHistoryPiece infoviewHistoryPiece1 = (InfoviewHistoryPiece) historyObject;
                NewsContentHistoryData historyData1 = (NewsContentHistoryData) historyObject.getDataNode();
                // When view 14 is current, the news content view already open restores its own
                // tree. Otherwise the news item is loaded again with 0 as its second argument.
                if(current_view == 14)
                    newsToolContentView.loadFromHistory(infoviewHistoryPiece1.getNumTree());
                else
                loadNewsContent(historyData1.getNewsId(), 0,historyData1.getNewsType());
                break;
          case 137:
                ProductPageHistoryPiece productPageHistoryPiece = (ProductPageHistoryPiece) historyObject;
                loadProductPage(productPageHistoryPiece.getProductPage());
                break;

            case 139:

                loadAvailableGlDownloadView(null);

                break;

            case 140:
                loadSecondSearch(6004, 0, "");
                break;
            case 141:
                loadListVideoView (6004);
                break;

            case 142:
                FolderViewPageHistoryDataNode folderViewPageHistoryDataNode = (FolderViewPageHistoryDataNode) historyObject.getDataNode();
                loadFolderView(folderViewPageHistoryDataNode.getGuidelineId());
                break;

            case 144:
                loadViewFragment(21);
                break;

            case 145:
                loadValdoxanView ();
            break;

            case 146:
                        ExtraHtmlViewHistoryPiece extraHtmlViewHistoryPiece = (ExtraHtmlViewHistoryPiece) historyObject;
                        onLoadSlaveView(getExtraWebView(
                                extraHtmlViewHistoryPiece.getFilePath(), extraHtmlViewHistoryPiece.getTitle(), extraHtmlViewHistoryPiece.isPflich()
                        ), 27);
                break;

            case 147:
                InfoviewHistoryPiece infoviewHistoryPiece2 = (InfoviewHistoryPiece) historyObject;
                NewsContentHistoryData historyData2 = (NewsContentHistoryData) historyObject.getDataNode();
                loadBBUpdateViews(historyData2.getNewsType());
                break;

            case 148:
                SubjectAreaHomePageHistoryDataNode subjectAreaHomePageHistoryDataNode = (SubjectAreaHomePageHistoryDataNode) historyObject.getDataNode();
                //When subject area enable loads historical view else do nothing
                if (SubjectAreaHomeViewBehaviour.getInstance(mainCtx).isSAViewEnable()) {
                    loadSubjectAreaHomeView(1003, subjectAreaHomePageHistoryDataNode.getSubjectAreaId());
                }
                break;

            case 149:
                FAQTocHistoryNode faqTocHistoryNode = (FAQTocHistoryNode) historyObject.getDataNode();
                onLoadMasterView(getFAQTocFragment(faqTocHistoryNode.getExpandedItem(), faqTocHistoryNode.getListType()), 5001);
                break;
            case 150:
                RatgeberMultiTocHistoryNode ratgeberMultiTocHistoryNode = (RatgeberMultiTocHistoryNode) historyObject.getDataNode();
                onLoadMasterView(getRatgeberMultiTocFragment(ratgeberMultiTocHistoryNode.getExpandedItem(), ratgeberMultiTocHistoryNode.getListType()), 5003);
                break;
            case 151:
                FachInfoTocHistoryNode fachInfoTocHistoryNode = (FachInfoTocHistoryNode) historyObject.getDataNode();
                onLoadMasterView(getFachInfoTocFragment(fachInfoTocHistoryNode.getListType(), fachInfoTocHistoryNode.getExpandedItem()), 5002);
                break;
            case 155:
                NewContentViewHistoryDataNode newContentViewHistoryDataNode = (NewContentViewHistoryDataNode) historyObject.getDataNode();
                // With currentFragment at 155, the custom content fragment is already shown, so
                // subType 4 is tested first and reloads inside it with the guideline id forced to
                // "1". Outside 155 the order is reversed: the 5010 view check wins, and subType 4
                // falls back to the classic view. Keep both orders if this is edited.
                if(currentFragment == 155) {
                    if(newContentViewHistoryDataNode.getSubType() == 4) {
                        newContentViewHistoryDataNode.setGuidelineId("1");
                        if((null != customContentViewFragment) && (null != newContentViewHistoryDataNode)) {
                            customContentViewFragment.loadFromHistory(newContentViewHistoryDataNode);
                        }
                    } else if (newContentViewHistoryDataNode.getViewType() == 1 && newContentViewHistoryDataNode.getViewMode() == 3 &&
                            newContentViewHistoryDataNode.getViewId() == 5010) {
                        // A null web service url selects the static HTML page from the node. Any
                        // non-null url reloads from the web service response instead.
                        if(newContentViewHistoryDataNode.getWebServiceUrl()  == null) {
                            loadCustomContentViewFromHistory(newContentViewHistoryDataNode.getTitle(), newContentViewHistoryDataNode.getSpecificHtmlPage());
                        } else {
                            loadContentToolViewWithWebserviceResponse();
                        }
                    }
                } else {
                if(newContentViewHistoryDataNode.getViewType() == 1 && newContentViewHistoryDataNode.getViewMode() == 3 &&
                        newContentViewHistoryDataNode.getViewId() == 5010) {
                    if(newContentViewHistoryDataNode.getWebServiceUrl() == null) {
                        loadCustomContentViewFromHistory(newContentViewHistoryDataNode.getTitle(), newContentViewHistoryDataNode.getSpecificHtmlPage());
                    } else {
                        loadContentToolViewWithWebserviceResponse();
                    }
                } else if(newContentViewHistoryDataNode.getSubType() == 4) {
                    loadClassicView();
                }
                }
                break;

            case 156:
                final VideoDetailsViewHistoryDataNode videoDataNode = (VideoDetailsViewHistoryDataNode) historyObject.getDataNode();

                // A one-element array lets the anonymous callback assign the node, because
                // captured locals must be effectively final.
                final VideoManagerListAdapter.VideoManagerListNode[] node = new VideoManagerListAdapter.VideoManagerListNode[1];

                VideoManagerBehavior.getInstance(mainCtx).getVideoList(mainCtx,
                        videoDataNode.getGuidelineId(), false, new Callback<Void, ArrayList<VideoManagerListAdapter.VideoManagerListNode>>() {
                            @Override
                            public Void callback(ArrayList<VideoManagerListAdapter.VideoManagerListNode>... params) {
                                // The sequence id is used as a list index, so it must be below the
                                // size of the returned list or get() throws. The details view
                                // opens only if the video file exists on the device, and otherwise
                                // nothing is loaded.
                                node[0] = params[0].get(videoDataNode.getSequenceId());
                                // Only open the details view when the video file is on the device
                                File file = new File(Constants.getVideoManagerViewVideoPath(getApplicationContext()) + "/" + node[0].getVideoFileName());
                                if (file.exists()) {
                                    onLoadSlaveView(getVideoDetailsViewFragment(videoDataNode.getSequenceId(), videoDataNode.getGuidelineId()), 31);
                                }
                                return null;
                            }
                        });
                break;

            case 157:
                final VideoManagerHistoryDataNode videoListDataNode = (VideoManagerHistoryDataNode) historyObject.getDataNode();
                // An entry without a guideline id always opens the video manager in edit mode.
                if (videoListDataNode.getGuidelineId() == null) {
                    videoListDataNode.setEditMode(true);
                }

                // The guideline name is passed only when it is non-null and non-empty, and the
                // overload without a name is used otherwise.
                if (videoListDataNode.getGuidelineName() != null && !videoListDataNode.getGuidelineName().isEmpty()) {
                    onLoadMasterView(getVideoManagerFragment(videoListDataNode.isEditMode(), videoListDataNode.getGuidelineId(), videoListDataNode.getGuidelineName()), 30);
                } else {
                    onLoadMasterView(getVideoManagerFragment(videoListDataNode.isEditMode(), videoListDataNode.getGuidelineId()), 30);
                }
                break;
            case 158:
                LandingPageHistoryDataNode landingPageHistoryDataNode = (LandingPageHistoryDataNode) historyObject.getDataNode();
                loadLandingPageView(landingPageHistoryDataNode.getGuidelineId());
                break;
            case 159:
                LandingPageAllInteractiveHistoryDataNode interactiveHistoryDataNode = (LandingPageAllInteractiveHistoryDataNode) historyObject.getDataNode();
                // For a FolderView entry, the home or subject area screen is loaded first, and the
                // interactive tools view is always loaded after it. Extra parameter and origin
                // must be non-null, because equalsIgnoreCase is called on them.
                if (interactiveHistoryDataNode.getExtraParameter().equalsIgnoreCase("FolderView")) {
                    if (interactiveHistoryDataNode.getFromWhere().equalsIgnoreCase("SubjectArea")) {
                        loadSubjectAreaHomeView(6004, interactiveHistoryDataNode.getItemID());
                    } else {
                        loadHomeView(1003, null);
                    }
                }
                loadInteractiveToolsView(interactiveHistoryDataNode.getFromWhere(), interactiveHistoryDataNode.getItemID(),
                        interactiveHistoryDataNode.getExtraParameter());
                break;
            case 161:
                onLoadMasterView(getLibraryFragment(), 23);
                break;

	        case 162:
	            loadViewFragment(5009);
	            break;
	        case 165:
	            ValdoxanExternalLinkHistoryDataNode dataNode = (ValdoxanExternalLinkHistoryDataNode) historyObject.getDataNode();
	            loadValdoxanExternalView(dataNode.getUrl(), dataNode.getTitle());
	            break;
	        case 167:
	            loadViewFragment(1036);
	            break;
	        case 168:
	            loadGuidelinesPDFToc();
	            break;
	        case 169:
	            PDFViewerHistoryPiece pdfViewerHistoryPiece = (PDFViewerHistoryPiece) historyObject;
	            loadPDFViewer(pdfViewerHistoryPiece.getGuidelineID(), pdfViewerHistoryPiece.getTitle(), pdfViewerHistoryPiece.getFilePath());
	            break;
        }

        // Show the ad slider only when the current master view is in the sponsor's list of views
        try {
            sponsor = SponsorImageBehaviour.init();
            boolean showAdSlider;
            String[] viewList = sponsor.getListOfViews();
            if (viewList != null && viewList.length > 0) {
                showAdSlider = false;
                for (int i=0; i < viewList.length; i++){
                    String viewID = String.valueOf(currentMasterView);
                    if (viewID.equalsIgnoreCase(viewList[i])) {
                        showAdSlider = true;
                    }
                }
            } else {
                showAdSlider = false;
            }
            showAdSlider(showAdSlider);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

}

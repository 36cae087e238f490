package com.fr.sfcardio.tablet_view;
import android.animation.Animator;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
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
import com.fr.sfcardio.bb_modules.content.content_view.onRefreshContentWebView;
import com.fr.sfcardio.bb_modules.google_analytics.FirebaseAnalyticsTracker;
import com.fr.sfcardio.bb_modules.history.listener.OnSaveHistoryListener;
import com.fr.sfcardio.bb_modules.history.pieces.NewContentViewHistoryDataNode;
import com.fr.sfcardio.bb_modules.history.pieces.TocHistoryPiece;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.GuidelineGridAdapter;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.OnGridItemClickListener;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.OnGridItemDeletedInterface;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.OnLoadViewInterface;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.PagerAdapterData;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.guidelines_pdf_manager.pdf_viewer.PDFViewer;
import com.fr.sfcardio.bb_modules.home.home_screen_association.guideline.GuidelineGridViewPagerFragment;
import com.fr.sfcardio.bb_modules.home.home_screen_association.tools_and_extra.LandingPageBehavior;
import com.fr.sfcardio.bb_modules.home.home_screen_pharma.DynamicDropDown;
import com.fr.sfcardio.bb_modules.home.home_screen_pharma.PharmaHomeViewFragment;
import com.fr.sfcardio.bb_modules.imprint.multipage.ImprintTocItemClickListener;
import com.fr.sfcardio.bb_modules.infoview.extra.LanguageChangeListener;
import com.fr.sfcardio.bb_modules.newstool.NewsToolFragment;
import com.fr.sfcardio.bb_modules.notes.NotesViewFragment;
import com.fr.sfcardio.bb_modules.search.SearchViewFragment;
import com.fr.sfcardio.bb_modules.toc.fach_info_toc.FachInfoTocBehavior;
import com.fr.sfcardio.bb_modules.toc.fach_info_toc.FachInfoTocView;
import com.fr.sfcardio.bb_modules.toc.faq_toc.FAQDataNode;
import com.fr.sfcardio.bb_modules.toc.faq_toc.FAQTocBehavior;
import com.fr.sfcardio.bb_modules.toc.faq_toc.FAQTocView;
import com.fr.sfcardio.bb_modules.toc.main_toc.DynamicTocLoader;
import com.fr.sfcardio.bb_modules.toc.main_toc.TocDataNode;
import com.fr.sfcardio.bb_modules.toc.main_toc.TocFragment;
import com.fr.sfcardio.bb_modules.toc.ratgeber_multilevel_toc.RatgeberMultiToc;
import com.fr.sfcardio.bb_modules.toc.ratgeber_multilevel_toc.RatgeberMultiTocBehavior;
import com.fr.sfcardio.bb_modules.toc.ratgeber_multilevel_toc.RatgeberMultiTocDataNode;
import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.fr.sfcardio.behavior.appbehavior.ImpfcheckModuleBehavior;
import com.fr.sfcardio.extra_modules.HealthDebug.DebugFragment;
import com.fr.sfcardio.extra_modules.adobe_analytics.AdobeAnalyticsTracker;
import com.fr.sfcardio.extra_modules.social_media.SocialMediaPopupView;
import com.fr.sfcardio.guidelines.AppResumeListener;
import com.fr.sfcardio.guidelines.ContinueButtonListener;
import com.fr.sfcardio.guidelines.R;
import com.fr.sfcardio.guidelines.ResourceNotFoundOrCorruptListener;
import com.fr.sfcardio.guidelines.onBackupRestoreCall;
import com.fr.sfcardio.guidelines.pdfViewer;
import com.fr.sfcardio.supporting_modules.animations.fragments.BaseFragment;
import com.fr.sfcardio.supporting_modules.animations.fragments.FragmentChange;
import com.fr.sfcardio.supporting_modules.drag_drop_pager_home_screen.DragDropGrid;
import com.fr.sfcardio.supporting_modules.drag_drop_pager_home_screen.DragDropGridHomeFolder;
import com.fr.sfcardio.supporting_modules.fragment_operation.FragmentLoader;
import com.fr.sfcardio.supporting_modules.get_more_view.OnSelectedGLDownload;
import com.fr.sfcardio.supporting_modules.modules.ExceptionListener;
import com.fr.sfcardio.supporting_modules.modules.OnLoadFragment;
import com.fr.sfcardio.supporting_modules.modules.TakeScreenShots;
import com.fr.sfcardio.supporting_modules.notes_bookmarks.ColorConfiguration;
import com.fr.sfcardio.supporting_modules.utils.io.LogCatManager;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tablet screen holding a master pane (frameTopContainer) and a detail pane
 * (frameTopContainerSlave). Numeric codes in current_view, currentFragment and related fields
 * record which view each pane shows and drive tab highlighting.
 */
public class TabletViewActivity extends AppCompatActivity implements OnGridItemDeletedInterface, PagerAdapterData,
        OnTabletViewInterface, onRefreshContentWebView, NotesViewFragment.NotesClickInterface, BookmarksViewFragment.BookmarkClickInterface, DragDropGrid.ClickMessenger, DragDropGridHomeFolder.ClickMessenger, GuidelineGridAdapter.MsgSender,
        ContentView.NoteBookmarkInteface, OnHomeClickListener, SearchViewFragment.OnSearchItemClick, DynamicTocLoader.onAsynchTaskConcluded, OnLoadViewInterface, BottomTabBarView.OnBottomBarItemClickInterface, OnLoadFragment, OnSaveHistoryListener,
        Animator.AnimatorListener, OnGridItemClickListener, PharmaHomeViewFragment.HomeViewClick, SocialMediaPopupView.OnPopupViewClick, DynamicDropDown.DropDownViewClick, OnUpdateContentListener, ResourceNotFoundOrCorruptListener, ContinueButtonListener, LanguageChangeListener, OnBottomTabBarUpdatedinterface, FragmentChange, ExceptionListener, PageChangedListener, AppResumeListener, ImprintTocItemClickListener, BaseFragment.FragmentStopListener, NavigationLeftButtonClickListener, pdfViewer, onBackupRestoreCall, OnSelectedGLDownload, NewsToolFragment.NewsClickInterface, TocFragment.TocItemClickListener, TakeScreenShots, DebugFragment.DebugDataPassingInterface, com.fr.sfcardio.bb_modules.content.new_content_view.ContentView.PopulateTreeView<ContentNode>, GDPR.IGDPRCallback {

    private FAQTocView FQATocFragment;

    private AdobeAnalyticsTracker adobeAnalyticsTracker;

    private ArrayList<TocDataNode> allGLToc;

    private int animSlideIn;

    private int animSlideOut;

    private BottomTabBarView bottomTabBarView;

    private ArrayList<ColorConfiguration> clrsList;

    private String contentGuidelineID;

    private com.fr.sfcardio.bb_modules.content.new_content_view.ContentView customContentViewFragment;

    private PharmaHomeViewFragment dynamicHome;

    private GuidelineGridViewPagerFragment gridFragment;

    private String guidelineId;

    private boolean isFullScreen;

    private boolean isSubjecctArea;

    private String landingGuidelineId;

    private AppCompatActivity mainCtx;

    private FirebaseAnalyticsTracker objGoogleAnalytics;

    private PDFViewer pdfViewer;

    private RatgeberMultiToc ratgeberMultiToc;

    private TocFragment tocFragment;

    /**
     * View code set by each loader: 2 for the main TOC, 5001 to 5006 for FAQ, FachInfo and
     * Ratgeber views, 5010 for interactive pages, 155 for the tool view, or a history piece's id.
     */
    private int current_view;

    private int currentMasterView;

    /**
     * While true, loaders do not call saveHistory.
     */
    private boolean isclickingHistoryTab;

    private int currentMasterFragment;

    /**
     * Codes set here include 100, 101, 102, 127, 149, 150, 151 and 155.
     */
    private int currentFragment;

    private int currentDetailFragment;

    private Fragment getGuidelineTocFragment(String eiseleFachLink) {
        TocHistoryPiece historyPiece = new TocHistoryPiece(null, 0, 106, eiseleFachLink);

        // The null check comes first so equals() is never called on null. "0" and the empty string
        // both count as having no guideline; then the piece keeps a null id and currentFragment is
        // 127.
        if (guidelineId != null && !guidelineId.equals("0") && guidelineId.length() > 0) {
            historyPiece.id = guidelineId;
            currentFragment = 101;
        } else {
            currentFragment = 127;
        }
        // Only the guideline TOC resets currentMasterFragment to -1; the tool TOC leaves it
        // unchanged.
        currentMasterFragment = -1;
        return getTocViewFragment(historyPiece);
    }

    public void loadGuidelineToc(String eiseleFachLink) {
        TocHistoryPiece historyPiece = new TocHistoryPiece(null, 0, 106, eiseleFachLink);
        if (guidelineId != null && !guidelineId.equals("0") && guidelineId.length() > 0) {
            historyPiece.id = guidelineId;
        }
        LoadTocView(historyPiece);
    }

    private void LoadTocView(TocHistoryPiece tocHistoryPiece) {
        // History is saved only when the change does not come from the history tab. It runs before
        // current_view and currentFragment are overwritten, so at that moment they still hold the
        // outgoing view's values. The other loaders follow the same order.
        if (!isclickingHistoryTab)
            saveHistory();
        tocFragment = FragmentLoader.getTocFragment(tocHistoryPiece);

        loadFragment(tocFragment);

        current_view = 2;

        currentFragment = 127;
        if (bottomTabBarView != null) {
            bottomTabBarView.highLightTabBar(2);
        }
    }

    private Fragment getToolTocFragment() {
        // Differs from the guideline TOC piece only in its second argument (1 instead of 0) and in
        // having no link.
        TocHistoryPiece historyPiece = new TocHistoryPiece(null, 1, 106, null);
        if (guidelineId != null && !guidelineId.equals("0") && guidelineId.length() > 0) {
            historyPiece.id = guidelineId;
            currentFragment = 102;
        } else {
            currentFragment = 127;
        }

        return getTocViewFragment(historyPiece);
    }

    private Fragment getTocViewFragment(TocHistoryPiece tocHistoryPiece) {
        if (!isclickingHistoryTab)
            saveHistory();
        // A null piece is replaced with a default one whose last argument is "", so FragmentLoader
        // always receives a piece.
        tocFragment = FragmentLoader.getTocFragment(tocHistoryPiece != null ? tocHistoryPiece : new TocHistoryPiece(null, 0, 106, ""));

        if (bottomTabBarView != null) {
            bottomTabBarView.highLightTabBar(2);
        }

        return tocFragment;
    }

    /**
     * Like the other get* methods, this only builds the fragment and sets state; the caller must
     * load it into a container.
     */
    private Fragment getRatgeberMultiTocFragment(int page_id, int sub_page_id) {
        if (!isclickingHistoryTab)
            saveHistory();

        ratgeberMultiToc = RatgeberMultiToc.newInstance(page_id, sub_page_id);
        currentFragment = 150;

        current_view = 5003;

        return ratgeberMultiToc;
    }

    private Fragment getFAQTocFragment(int page_id, int sub_page_id) {
        if (!isclickingHistoryTab)
            saveHistory();
        FQATocFragment = FAQTocView.newInstance(page_id, sub_page_id);
        currentFragment = 149;

        current_view = 5001;
        return FQATocFragment;
    }

    private Fragment getFachInfoTocFragment(int page_id, int sub_page_id) {
        if (!isclickingHistoryTab)
            saveHistory();
        FachInfoTocView fachInfoTocView = FachInfoTocView.newInstance(page_id, sub_page_id);
        currentFragment = 151;

        current_view = 5002;
        return fachInfoTocView;
    }

    private Fragment getFAQContentView(String title, String htmlPage, int viewType) {
        if (!isclickingHistoryTab)
            saveHistory();

        customContentViewFragment = com.fr.sfcardio.bb_modules.content.new_content_view.ContentView.newInstanceForRaw(title, htmlPage, (FAQTocBehavior.getInstance(mainCtx).getTitle()), true, true, viewType);
        customContentViewFragment.setLoadHtmlDataListener(new com.fr.sfcardio.bb_modules.content.new_content_view.ContentView.LoadHtmlDataListener<ContentNode>() {
            @Override
            public String getHtmlDataToLoadInWebView(ContentNode node) {

                // The node must be a FAQDataNode or the cast throws ClassCastException.
                return Constants.wrapHtmlData(((FAQDataNode) node).makeQAHtmlData());
            }

        });

        currentFragment = 155;
        currentDetailFragment = 155;
        current_view = 5005;
        return customContentViewFragment;
    }

    private Fragment getFachInfoContentView(String title, String htmlPage, int viewType) {
        if (!isclickingHistoryTab)
            saveHistory();

        customContentViewFragment = com.fr.sfcardio.bb_modules.content.new_content_view.ContentView.newInstanceForRaw(title, htmlPage, (FachInfoTocBehavior.getInstance(mainCtx).getTitle()), "open_pdf", viewType, true);

        currentFragment = 155;
        currentDetailFragment = 155;
        current_view = 5006;
        return customContentViewFragment;
    }

    private Fragment getRatgeberHTMLContentView(String title, String htmlPage, int viewType, int tocID) {
        if (!isclickingHistoryTab)
            saveHistory();
        customContentViewFragment = com.fr.sfcardio.bb_modules.content.new_content_view.ContentView.newInstanceForRaw(title, htmlPage, RatgeberMultiTocBehavior.getInstance(mainCtx).getTitle(), true, viewType, true);
        customContentViewFragment.setLoadHtmlDataListener(new com.fr.sfcardio.bb_modules.content.new_content_view.ContentView.LoadHtmlDataListener<ContentNode>() {
            @Override
            public String getHtmlDataToLoadInWebView(ContentNode node) {
                LogCatManager.printLog("printing html");
                // The node must be a RatgeberMultiTocDataNode or the cast throws
                // ClassCastException.
                return Constants.wrapHtmlData(((RatgeberMultiTocDataNode) node).makeQAHtmlData());
            }

        });

        currentFragment = 155;
        currentDetailFragment = 155;
        current_view = 5004;
        return customContentViewFragment;
    }

    private void loadCustomContentView(String htmlpage) {
        hideHideView();
        try {
            // A string that is not a JSON object throws here, before history is saved or any
            // fragment is replaced. The JSONException is only printed.
            JSONObject object = new JSONObject(htmlpage);

            if (!isclickingHistoryTab)
                saveHistory();
            // A missing "title" or "htmlPage" key throws after history has already been saved, and
            // the fragment is then not replaced.
            customContentViewFragment = com.fr.sfcardio.bb_modules.content.new_content_view.ContentView.newInstanceForIlandHtmlPage(object.getString("title"), object.getString("htmlPage"), true);
            loadFragmentOnDetailView(customContentViewFragment);
            currentFragment = 155;
            currentDetailFragment = 155;
            current_view = 5010;
            if (bottomTabBarView != null) {
                // The tab bar gets the view code (5010) here, while the TOC loaders pass 2 and the
                // home loaders pass 1.
                bottomTabBarView.highLightTabBar(current_view);
            }
            if (null != objGoogleAnalytics && objGoogleAnalytics.isOn()) {
                objGoogleAnalytics.catchOnLoadedContentPageReport("Interactive_" + object.getString("title"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void loadCustomContentViewFromHistory(String title, String htmlPage) {
        hideHideView();

        if (!isclickingHistoryTab)
            saveHistory();
        customContentViewFragment = com.fr.sfcardio.bb_modules.content.new_content_view.ContentView.newInstanceForIlandHtmlPage(title, htmlPage, true);
        loadFragmentOnDetailView(customContentViewFragment);
        if (null != objGoogleAnalytics && objGoogleAnalytics.isOn()) {
            objGoogleAnalytics.catchOnLoadedContentPageReport("Interactive_" + title);
        }
        currentFragment = 155;
        currentDetailFragment = 155;
        current_view = 5010;
        if (bottomTabBarView != null) {
            bottomTabBarView.highLightTabBar(current_view);
        }
    }

    private Fragment loadNewCustomContentView(NewContentViewHistoryDataNode tHistoryPiece) {
        if (!isclickingHistoryTab)
            saveHistory();
        customContentViewFragment = com.fr.sfcardio.bb_modules.content.new_content_view.ContentView.newInstanceFromHistory(tHistoryPiece);
        customContentViewFragment.setLoadHtmlDataListener(new com.fr.sfcardio.bb_modules.content.new_content_view.ContentView.LoadHtmlDataListener<ContentNode>() {
            @Override
            public String getHtmlDataToLoadInWebView(ContentNode node) {
                // Nodes passed here must be FAQDataNode instances, whatever view id the history
                // piece carries, or the cast throws ClassCastException.
                return Constants.wrapHtmlData(((FAQDataNode) node).makeQAHtmlData());
            }

        });
        currentFragment = 155;
        currentDetailFragment = 155;
        // The view code comes from the history piece rather than a fixed value, so it matches the
        // view being restored.
        current_view = tHistoryPiece.getViewId();

        return customContentViewFragment;
    }

    private void loadContentToolViewWithWebserviceResponse() {
        hideHideView();
        // When getInstance returns null, only hideHideView has run; history, state and the detail
        // pane stay untouched.
        if (null != ImpfcheckModuleBehavior.getInstance(mainCtx)) {
            ImpfcheckModuleBehavior moduleBehavior = ImpfcheckModuleBehavior.getInstance(mainCtx);

            if (!isclickingHistoryTab)
                saveHistory();
            customContentViewFragment = com.fr.sfcardio.bb_modules.content.new_content_view.ContentView.newInstanceForIlandHtmlPage(moduleBehavior.getTitle(), moduleBehavior.getHtmlPage(), moduleBehavior.getWebservice(), moduleBehavior.isEmail(), moduleBehavior.getVaccinationResult(), true);

            currentFragment = 155;
            currentDetailFragment = 155;
            // Unlike the other detail loaders, current_view is set to 155 here, the same value as
            // currentFragment, and that value is passed to the tab bar.
            current_view = 155;
            loadFragmentOnDetailView(customContentViewFragment);
            if (bottomTabBarView != null) {
                bottomTabBarView.highLightTabBar(current_view);
            }
            if (null != objGoogleAnalytics && objGoogleAnalytics.isOn()) {
                objGoogleAnalytics.catchOnLoadedContentPageReport(Constants.TOOL_CONTENT_SCREEN + "_" + moduleBehavior.getTitle());
            }

        }

    }

    private void loadSplashView(String type, int gridClickType) {

        // The splash fragment is loaded before guidelineId changes, so that call still sees the
        // previous value. Setting landingGuidelineId means a later loadHomeView can open this
        // guideline's landing page instead of the grid.
        loadSplashViewFragment(type, gridClickType);
        guidelineId = type;
        landingGuidelineId = type;
    }

    private void loadHomeView(int requestView, String iconPosition) {
        // The grid home is shown when neither landingGuidelineId nor contentGuidelineID is set, or
        // when landing-page navigation is off. Otherwise a landing page is loaded, trying
        // landingGuidelineId first, then contentGuidelineID, then guidelineId. Both ids are
        // cleared either way, so the next call reaches the grid unless one is set again.
        if ((landingGuidelineId == null && contentGuidelineID == null) || !LandingPageBehavior.getInstance(mainCtx).isHomeNavigationThroughLanding()) {
            if (!isclickingHistoryTab)
                saveHistory();
            Bundle bundle = new Bundle();
            // 1003 also passes the clicked icon position and 1005 passes only the request code.
            // Any other value leaves the bundle empty.
            if (requestView == 1003) {
                bundle.putInt("requestView", requestView);
                bundle.putString("home_icon_position_clicked", iconPosition);
            } else if (requestView == 1005) {
                bundle.putInt("requestView", requestView);
            }
            // The colour list is computed from allGLToc once and then reused.
            clrsList = clrsList != null ? clrsList : getColorsList(allGLToc);
            gridFragment = new GuidelineGridViewPagerFragment();
            gridFragment.setArguments(bundle);
            currentMasterFragment = currentFragment = 100;
            currentMasterView = 1;
            loadFragment(gridFragment);
            if (bottomTabBarView != null) {
                bottomTabBarView.highLightTabBar(1);
            }
            if (isFullScreen)
                fullScreenMode();
            guidelineId = null;
            isSubjecctArea = true;
            landingGuidelineId = contentGuidelineID = null;
            if (adobeAnalyticsTracker.isOn())
                sendAdobeAnalyticsScreenState(1);

        } else {
            if (landingGuidelineId != null) {
                loadLandingPageView(landingGuidelineId);
                guidelineId = landingGuidelineId;
                landingGuidelineId = contentGuidelineID = null;

            } else if (contentGuidelineID != null) {
                loadLandingPageView(contentGuidelineID);
                guidelineId = contentGuidelineID;
                landingGuidelineId = contentGuidelineID = null;

            } else {
                // Reached only when landing navigation is on and one of the two ids was set in the
                // condition above; guidelineId keeps its value here.
                loadLandingPageView(guidelineId);
                landingGuidelineId = contentGuidelineID = null;
            }

        }
    }

    private void loadFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getFragmentManager()
                .beginTransaction();
        // Custom slide animations are skipped when animations are turned off.
        // commitAllowingStateLoss lets this run after the activity state is saved, at the cost of
        // the change possibly being lost on restore.
        if (!Constants.isAnimationOff(this))
            fragmentTransaction.setCustomAnimations(animSlideIn, animSlideOut);
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .replace(R.id.frameTopContainer, fragment).commitAllowingStateLoss();

    }


    /**
     * Detail-pane counterpart of loadFragment: it targets frameTopContainerSlave and never sets
     * custom animations.
     */
    private void loadFragmentOnDetailView(Fragment fragment) {
        getFragmentManager().beginTransaction()
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .replace(R.id.frameTopContainerSlave, fragment).commitAllowingStateLoss();
    }

    /**
     * Replaces the whole content root rather than a pane. Plain commit() throws
     * IllegalStateException if called after the activity state has been saved.
     */
    private void loadFullFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getFragmentManager()
                .beginTransaction();
        if (!Constants.isAnimationOff(this))
            fragmentTransaction.setCustomAnimations(animSlideIn, animSlideOut);
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .replace(android.R.id.content, fragment).commit();

    }

    private void loadHomeViewPharma() {
        if (!isclickingHistoryTab)
            saveHistory();
        dynamicHome = new PharmaHomeViewFragment();
        FragmentTransaction fragmentTransaction = getFragmentManager()
                .beginTransaction();
        fragmentTransaction.setCustomAnimations(animSlideIn, animSlideOut);
        // The "Home" tag lets this fragment be found by tag later. Custom animations are always
        // applied here.
        fragmentTransaction.replace(R.id.frameTopContainer, dynamicHome, "Home");
        fragmentTransaction.commitAllowingStateLoss();
        if (adobeAnalyticsTracker.isOn())
            sendAdobeAnalyticsScreenState(1);
        currentMasterView = 1;
        // Home always sets both currentMasterFragment and currentFragment to 100 and
        // currentMasterView to 1, matching loadHomeView.
        currentMasterFragment = currentFragment = 100;
        if (bottomTabBarView != null) {
            bottomTabBarView.highLightTabBar(1);
        }
        if (isFullScreen)
            fullScreenMode();
        hideKeyboard();
        guidelineId = null;
        landingGuidelineId = contentGuidelineID = null;
    }
}

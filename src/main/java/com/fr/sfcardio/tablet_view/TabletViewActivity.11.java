package com.fr.sfcardio.tablet_view;
import android.animation.Animator;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;

import com.fr.sfcardio.app_start_modules.gdpr.GDPR;
import com.fr.sfcardio.app_start_modules.user_guide_tutorial.UserGuideBehaviour;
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
import com.fr.sfcardio.bb_modules.guideLine_log.GuidelineLogManager;
import com.fr.sfcardio.bb_modules.history.listener.OnSaveHistoryListener;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.GuidelineGridAdapter;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.OnGridItemClickListener;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.OnGridItemDeletedInterface;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.OnLoadViewInterface;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.PagerAdapterData;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.guidelines_pdf_manager.pdf_viewer.PDFViewer;
import com.fr.sfcardio.bb_modules.home.home_screen_association.guideline.GuidelineHomeViewBehaviour;
import com.fr.sfcardio.bb_modules.home.home_screen_association.guideline.GuidelineItem;
import com.fr.sfcardio.bb_modules.home.home_screen_association.subject_area.SubjectAreaHomeViewBehaviour;
import com.fr.sfcardio.bb_modules.home.home_screen_pharma.DynamicDropDown;
import com.fr.sfcardio.bb_modules.home.home_screen_pharma.PharmaHomeViewFragment;
import com.fr.sfcardio.bb_modules.imprint.multipage.ImprintTocItemClickListener;
import com.fr.sfcardio.bb_modules.infoview.extra.LanguageChangeListener;
import com.fr.sfcardio.bb_modules.infoview.infoviewscreen.InfoViewFragment;
import com.fr.sfcardio.bb_modules.login.docheck.DocCheckBehavior;
import com.fr.sfcardio.bb_modules.newstool.NewsToolFragment;
import com.fr.sfcardio.bb_modules.notes.NotesViewFragment;
import com.fr.sfcardio.bb_modules.search.SearchViewFragment;
import com.fr.sfcardio.bb_modules.toc.main_toc.DynamicTocLoader;
import com.fr.sfcardio.bb_modules.toc.main_toc.TocDataNode;
import com.fr.sfcardio.bb_modules.toc.main_toc.TocFragment;
import com.fr.sfcardio.behavior.appbehavior.AppCommonUI;
import com.fr.sfcardio.behavior.appbehavior.AppInfoManager;
import com.fr.sfcardio.behavior.appbehavior.BaseBehavior;
import com.fr.sfcardio.behavior.appbehavior.CommonStringBehavior;
import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.fr.sfcardio.behavior.appbehavior.ExtraViewOnStart;
import com.fr.sfcardio.extra_modules.HealthDebug.DebugFragment;
import com.fr.sfcardio.extra_modules.ad_slider.SponsorImageBehaviour;
import com.fr.sfcardio.extra_modules.adobe_analytics.AdobeAnalyticsTracker;
import com.fr.sfcardio.extra_modules.social_media.SocialMediaPopupView;
import com.fr.sfcardio.guidelines.AppResumeListener;
import com.fr.sfcardio.guidelines.ContinueButtonListener;
import com.fr.sfcardio.guidelines.R;
import com.fr.sfcardio.guidelines.ResourceNotFoundOrCorruptListener;
import com.fr.sfcardio.guidelines.TemporaryDataManager;
import com.fr.sfcardio.guidelines.onBackupRestoreCall;
import com.fr.sfcardio.guidelines.pdfViewer;
import com.fr.sfcardio.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import com.fr.sfcardio.supporting_modules.animations.fragments.BaseFragment;
import com.fr.sfcardio.supporting_modules.animations.fragments.FragmentChange;
import com.fr.sfcardio.supporting_modules.drag_drop_pager_home_screen.DragDropGrid;
import com.fr.sfcardio.supporting_modules.drag_drop_pager_home_screen.DragDropGridHomeFolder;
import com.fr.sfcardio.supporting_modules.get_more_view.AvailableGuidelineScreen;
import com.fr.sfcardio.supporting_modules.get_more_view.DownloadItem;
import com.fr.sfcardio.supporting_modules.get_more_view.OnSelectedGLDownload;
import com.fr.sfcardio.supporting_modules.modules.ExceptionListener;
import com.fr.sfcardio.supporting_modules.modules.OnLoadFragment;
import com.fr.sfcardio.supporting_modules.modules.TakeScreenShots;
import com.fr.sfcardio.supporting_modules.update.ContentUpdateManager;
import com.fr.sfcardio.supporting_modules.utils.io.LogCatManager;
import com.fr.sfcardio.supporting_modules.utils.network.NetworkManager;
import java.util.ArrayList;
import java.util.Hashtable;

/**
 * Single tablet activity that implements the callback interfaces of the fragments and views it
 * hosts, so each of them reports clicks, loads and results back here rather than to each other.
 */
@SuppressWarnings("ALL")
public class TabletViewActivity extends AppCompatActivity implements
        OnGridItemDeletedInterface, PagerAdapterData, OnTabletViewInterface, onRefreshContentWebView, NotesViewFragment.NotesClickInterface, BookmarksViewFragment.BookmarkClickInterface,
        DragDropGrid.ClickMessenger,
        DragDropGridHomeFolder.ClickMessenger,
        GuidelineGridAdapter.MsgSender,
        ContentView.NoteBookmarkInteface,
        OnHomeClickListener, SearchViewFragment.OnSearchItemClick, DynamicTocLoader.onAsynchTaskConcluded, OnLoadViewInterface, BottomTabBarView.OnBottomBarItemClickInterface,
        OnLoadFragment, OnSaveHistoryListener, Animator.AnimatorListener,
        OnGridItemClickListener, PharmaHomeViewFragment.HomeViewClick,
        SocialMediaPopupView.OnPopupViewClick, DynamicDropDown.DropDownViewClick,
        OnUpdateContentListener,
        ResourceNotFoundOrCorruptListener, ContinueButtonListener, LanguageChangeListener, OnBottomTabBarUpdatedinterface, FragmentChange, ExceptionListener,
        PageChangedListener, AppResumeListener, ImprintTocItemClickListener, BaseFragment.FragmentStopListener, NavigationLeftButtonClickListener, pdfViewer, onBackupRestoreCall, OnSelectedGLDownload,
        NewsToolFragment.NewsClickInterface, TocFragment.TocItemClickListener, TakeScreenShots, DebugFragment.DebugDataPassingInterface, com.fr.sfcardio.bb_modules.content.new_content_view.ContentView.PopulateTreeView<ContentNode>, GDPR.IGDPRCallback {

    /**
     * Request codes passed with startActivityForResult and matched in onActivityResult. They must
     * stay distinct, because several of the checks there are separate ifs rather than an else
     * chain.
     */
    private static final int DISPLAY_LANUAGE_CONTENT_DIOLOG = 500;
    private static final int DISPLAY_CONTENT_UPDATE_DIOLOG = 480;
    private static final int DISPLAY_GT_DIOLOG = 5000;
    private static final int DISPLAY_STARK_LOGIN_DIOLOG = 11001;
    private static final int DISPLAY_DOCCHECK_LOGIN_DIOLOG = 11002;
    private int currentMasterView, animSlideIn, animSlideOut;
    private CommonStringBehavior appCommonString;
    private int current_view;
    private ArrayList<TocDataNode> allGLToc;
    private Hashtable<?, ?> indexTocHash;
    /**
     * Set only by the language, guideline download and content update results, and not by the
     * login results or code 478.
     */
    private int lastRequestCode;
    private AppCompatActivity mainCtx;
    private AppInfoManager appInfoManager;
    private NetworkManager networkManager;
    private String languageBeingDownloaded;
    private int currentFragment;
    private boolean postHistorytabClick;
    private boolean goToSettingView;
    private boolean isclickingHistoryTab;
    private BottomTabBarView bottomTabBarView;
    private boolean nonHistoryButtonClick;
    private AppCommonUI appCommonUI;
    private ArrayList<DownloadItem> downloadItemList;
    private TemporaryDataManager tempdataManager;
    private ContentUpdateManager contentUpdateManager;
    private PDFViewer pdfViewer;
    private AdobeAnalyticsTracker adobeAnalyticsTracker;
    private AvailableGuidelineScreen availableGlDownloadScreenFragment;
    private FrameLayout fullScreenFrame;
    private SearchViewFragment searchViewFragmentFragment;
    private InfoViewFragment infoViewFragmentFragment;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any DocCheck result other than 2 closes the activity. That includes RESULT_OK, whose
        // value is -1, and a cancel.
        if (requestCode == DISPLAY_DOCCHECK_LOGIN_DIOLOG) {
            // 2: DocCheck login succeeded
            if (resultCode == 2) {
                // After login, the splash view first needs the tablet layout set again. Without
                // the splash, package data is extracted directly.
                if (BaseBehavior.getInstance().isLoadSplashScreen()) {
                    setContentView(R.layout.layout_main_tablet);
                    loadSplashViewFragment(null, -1);
                } else {
                    extractPackageData();
                }
            } else {
                this.finish();
            }
        } else if (requestCode == DISPLAY_STARK_LOGIN_DIOLOG) {
            // Result codes other than OK and CANCELED are ignored, and the activity stays as it
            // is.
            if (resultCode == RESULT_OK) {
                // A missing or false LOGIN_RESULT leaves every flag untouched and triggers no
                // restart.
                if (data.getBooleanExtra("LOGIN_RESULT", false)) {
                    // All flags, including the fixed "DE" language, are stored before the Stark
                    // view or the restart, so the next start sees them.
                    this.appInfoManager.setFirstOpenStatus(true);
                    this.appInfoManager.updateAppVersion();
                    this.appInfoManager.setDocCheckVarified(true);
                    this.appInfoManager.setCurrentLanguage("DE");
                    this.appInfoManager.serUserGuideAfterDocCheck(true);
                    appInfoManager.setUserGuideHasBeenDisplayed(false);
                    // The Stark login is shown only when it is enabled and not yet verified. In
                    // every other case the app restarts.
                    if (DocCheckBehavior.getInstance(mainCtx).isStarkLoginEnable()) {
                        if (!appInfoManager.isStarkLoginVarified()) {
                            loadStarkView();
                        } else {
                            restartApp();
                        }
                    } else {
                        restartApp();
                    }
                }
            } else if (resultCode == RESULT_CANCELED) {
                finish();
            }
        }

        if (requestCode == DISPLAY_LANUAGE_CONTENT_DIOLOG) {
            this.lastRequestCode = requestCode;
            // 0 means failure and 1 means the language finished downloading. Other result codes do
            // nothing.
            switch (resultCode) {
                case 0:
                    // A missing from_case reads as 0 and falls to the default internet error.
                    // Codes 84 and 505 both map to the timeout message.
                    int fromCase = data.getIntExtra("from_case", 0);
                    switch (fromCase) {
                        case 84:
                            onLanguageChangeError(appCommonString.getConnectionTimeOutMsg());
                            break;
                        case 90:
                            onLanguageChangeError(appCommonString.getInternetConnErrorMsg());
                            break;
                        case 404:
                            onLanguageChangeError(appCommonString.getSdCardNotAvailableMsg());
                            break;
                        case 405:
                            onLanguageChangeError(appCommonString.getSdCardIsFullMsg());
                            break;
                        case 505:
                            onLanguageChangeError(appCommonString.getConnectionTimeOutMsg());
                            break;
                        default:
                            onLanguageChangeError(appCommonString.getInternetConnErrorMsg());
                            break;
                    }
                    break;
                case 1:
                    // This applies the language stored when the download started, not a value from
                    // the result intent.
                    onLanguageChange(this.languageBeingDownloaded);
                    break;
            }
        }
        if (requestCode == DISPLAY_GT_DIOLOG) {
            this.lastRequestCode = requestCode;
            // A null intent is ignored for every result code of this dialog.
            if (data != null) {
                switch (resultCode) {
                    case 1:
                        // The temp rows and the pending flag are cleared only on this success
                        // path. Each error case returns with the flag still true.
                        installGuideline(data);
                        // delete all temparary data after instalation
                        HomeScreenDatabaseHandler.getInstance(mainCtx).removeAllTempDownloadedGuidelines();

                        // reset the pending download flag
                        tempdataManager.connectDB();
                        tempdataManager.setBoolean("isRequstedGuidelineDownloaded", false);
                        tempdataManager.closeDB();
                        break;
                    case 0:
                        int fromCase = data.getIntExtra("from_case", 0);
                        switch (fromCase) {
                            case 84:
                                onDownloadError(data, appCommonString.getConnectionTimeOutMsg());
                                return;
                            case 90:
                                onDownloadError(data, appCommonString.getInternetConnErrorMsg());
                                return;
                            // A user cancel reports twice: first with a fixed English text, then
                            // with the internet error message.
                            case 200:
                                onDownloadError(data, "cancel download by user");
                                onDownloadError(data, appCommonString.getInternetConnErrorMsg());
                                return;
                            case 404:
                                onDownloadError(data, appCommonString.getSdCardNotAvailableMsg());
                                return;
                            case 405:
                                onDownloadError(data, appCommonString.getSdCardIsFullMsg());
                                return;
                            case 505:
                                onDownloadError(data, appCommonString.getConnectionTimeOutMsg());
                                return;
                            default:
                                onDownloadError(data, appCommonString.getInternetConnErrorMsg());
                                return;
                        }
                }
            }
        }
        if (requestCode == DISPLAY_CONTENT_UPDATE_DIOLOG) {
            this.lastRequestCode = requestCode;
            // Failures here reuse the language change error handler.
            switch (resultCode) {
                case 0:
                    int fromCase = data.getIntExtra("from_case", 0);
                    // Unlike the language dialog, this has no default. A missing or unknown
                    // from_case shows no message.
                    switch (fromCase) {
                        case 84:
                            onLanguageChangeError(appCommonString.getConnectionTimeOutMsg());
                            break;
                        case 90:
                            onLanguageChangeError(appCommonString.getInternetConnErrorMsg());
                            break;
                        case 404:
                            onLanguageChangeError(appCommonString.getSdCardNotAvailableMsg());
                            break;
                        case 405:
                            onLanguageChangeError(appCommonString.getSdCardIsFullMsg());
                            break;
                        case 505:
                            onLanguageChangeError(appCommonString.getConnectionTimeOutMsg());
                            break;
                    }
                    break;
                case 1:
                    lastRequestCode = requestCode;
                    // The progress message is shown before the restart and is not hidden in this
                    // path.
                    showProgress(Constants.getPleaseWaitMsg(getResources(), appInfoManager.getCurrentLanguage()));
                    tempdataManager.connectDB();
                    // The new data version and update date are stored before the restart, so the
                    // restarted app sees the update as applied.
                    tempdataManager.setString("current_data_update_version_no", data.getStringExtra("latest_version_data_update"));
                    tempdataManager.closeDB();
                    new ContentUpdateManager(mainCtx).setCurrentUpdateDate();
                    restartAppAfterContentUpdate();
                    break;
            }
        }
        // Reloads the initial package data whatever the result code is.
        if (requestCode == 478) {
            loadAppInitialPackageData();
        }
    }

    @Override
    public void onNavigationLeftButtonClick(int leftNavigationButtonClick, int leftNavigationId, Object... args) {
        // Type 0 always returns to fragment 1. Type 1 maps the id below. Any other type does
        // nothing.
        if (leftNavigationButtonClick == 0) {
            this.onLoadFragment(1);
        } else if (leftNavigationButtonClick == 1) {
            switch (leftNavigationId) {
                case 1:
                    onLoadFragment(1);
                    break;
                case 6:
                    onLoadFragment(1);
                    break;
                case 14:
                    onLoadFragment(13);
                    break;
                case 26:
                    onLoadFragment(26);
                    break;
                case 2001:
                    onLoadFragment(12);
                    break;
                // Unlisted ids, for example 2, go to fragment 6.
                default:
                    onLoadFragment(6);
                    break;
            }
        }
    }

    @Override
    public void onHomeClickListener(int homeClickId, Object... args) {
        // Resets the history state and sets slide-left animations before any view loads, so the
        // home transition uses them.
        postHistorytabClick = false;
        animSlideIn = R.animator.slide_in_left;
        animSlideOut = R.animator.slide_out_left;
        nonHistoryButtonClick = true;
        // Non-association apps always load view 1. Only association apps route ids 11, 17 and 18
        // to view 6.
        if (!appCommonUI.getGeneralInformation().isAssociationApp()) {
            loadView(1, homeClickId, "");

        } else {
            switch (homeClickId) {
                case 11:
                case 17:
                    loadView(6, homeClickId, "");
                    break;
                case 18:
                    loadView(6, homeClickId, "");
                    break;
                default:
                    loadView(1, homeClickId, "");
                    break;
            }
        }
    }

    /**
     * Builds the fragment without committing it, so the caller does the transaction. History is
     * saved first unless the navigation comes from the history tab.
     */
    private Fragment getSearchViewFragment(int requestFrom, int whichSearch, String searchedTerm, int itemPosition) {
        if (!isclickingHistoryTab) {
            saveHistory();
        }
        searchViewFragmentFragment = new SearchViewFragment();
        searchViewFragmentFragment.setInstance(allGLToc, indexTocHash);
        Bundle bdle = new Bundle();
        bdle.putInt("requestFrom", requestFrom);
        bdle.putInt("whichSearch", whichSearch);
        bdle.putString("searchedTerm", searchedTerm);
        bdle.putInt("itemPosition", itemPosition);
        searchViewFragmentFragment.setArguments(bdle);
        // Records the fragment id that this activity tracks as current.
        currentFragment = 126;
        return searchViewFragmentFragment;
    }

    /**
     * Same setup as getSearchViewFragment, plus the secondSearch flag. This method commits the
     * replacement and highlights tab 3003 itself.
     */
    private void loadSecondSearch(int requestFrom, int whichSearch, String searchedTerm) {
        if (!isclickingHistoryTab) {
            saveHistory();
        }
        searchViewFragmentFragment = new SearchViewFragment();
        searchViewFragmentFragment.setInstance(allGLToc, indexTocHash);
        Bundle bdle = new Bundle();
        bdle.putInt("requestFrom", requestFrom);
        bdle.putInt("whichSearch", whichSearch);
        bdle.putString("searchedTerm", searchedTerm);
        bdle.putBoolean("secondSearch", true);
        searchViewFragmentFragment.setArguments(bdle);
        // commitAllowingStateLoss avoids an exception when the commit happens after the state is
        // saved, but the change can then be lost on restore.
        getFragmentManager().beginTransaction().setCustomAnimations(animSlideIn, animSlideOut).replace(R.id.frameTopContainer, searchViewFragmentFragment).commitAllowingStateLoss();
        currentFragment = 126;
        currentMasterView = 3003;
        if (bottomTabBarView != null) {
            bottomTabBarView.highLightTabBar(currentMasterView);
        }
    }

    private Fragment getInfoViewFragment(int requestFrom) {
        if (!isclickingHistoryTab) {
            saveHistory();
        }
        infoViewFragmentFragment = new InfoViewFragment();
        Bundle bdle = new Bundle();
        bdle.putInt("requestFrom", requestFrom);
        // Screen state 6 is sent only while the tracker is on.
        if (adobeAnalyticsTracker.isOn()) {
            sendAdobeAnalyticsScreenState(6);
        }
        currentFragment = 109;
        return infoViewFragmentFragment;
    }

    private void loadAvailableGlDownloadView(ArrayList<GuidelineItem> guidelineItemArrayList) {
        if (!isclickingHistoryTab) {
            saveHistory();
        }
        availableGlDownloadScreenFragment = new AvailableGuidelineScreen();
        Bundle bdle = new Bundle();
        ArrayList<String> selectedGuidelinesID = new ArrayList<>();
        // A null list passes an empty ID list, never null.
        if (guidelineItemArrayList != null) {
            for (int i = 0; i < guidelineItemArrayList.size(); i++) {
                selectedGuidelinesID.add(guidelineItemArrayList.get(i).getGuidelineID());
            }
        }
        bdle.putStringArrayList("selectedGuidelinesID", selectedGuidelinesID);
        availableGlDownloadScreenFragment.setArguments(bdle);
        // The master view is registered with view 8 before the fragment is committed, and
        // current_view is set to the same 8.
        onLoadMasterView(availableGlDownloadScreenFragment, 8);
        getFragmentManager().beginTransaction().setCustomAnimations(animSlideIn, animSlideOut).replace(R.id.frameTopContainer, availableGlDownloadScreenFragment).commitAllowingStateLoss();
        currentFragment = 139;
        current_view = 8;
        if (bottomTabBarView != null) {
            // Passes -1 instead of a tab id.
            bottomTabBarView.highLightTabBar(-1);
        }
    }

    private void showInitialViews() {

        // Common UI Initialization
        appCommonUI = AppCommonUI.getInstance(mainCtx);
        // A handled share link returns here. That skips every start view, hideProgress and the
        // version updates below.
        if (handleShareEvent(getIntent().getData())) {
            return;
        }
        if (fullScreenFrame == null)
            fullScreenFrame = findViewById(R.id.frameFullScreen);
        fullScreenFrame.setVisibility(View.VISIBLE);

        ExtraViewOnStart extraViewOnStart = appCommonUI.getDesignInformation().getExtraViewOnStart();

        // If the user guide is due after DocCheck, clear its displayed flag so it can show again.
        if (AppInfoManager.getInstance(this).isUserGuideDisplayedAfterDocCheck())
            AppInfoManager.getInstance(this).setUserGuideHasBeenDisplayed(false);


        // The configured start view wins over the settings view and the home screens, unless the
        // user guide is on its first turn.
        if (!AppInfoManager.getInstance(this).isThisUserGuideFirstTern() && extraViewOnStart != null && extraViewOnStart.isEnable()) {

            // Target 16 is loaded only when the user guide is set to come first. Otherwise nothing
            // loads in this branch.
            if (extraViewOnStart.getTarget().getId() == 16) {
                if (UserGuideBehaviour.getInstance(mainCtx).isUserGuideAtFirst()) {
                    AppInfoManager.getInstance(this).serUserGuideAfterDocCheck(false);
                    loadView(16, -1);
                }
            } else {
                loadView(extraViewOnStart.getTarget().getId(), -1, extraViewOnStart.getTarget().getExtras());
            }

        } else if (goToSettingView) {
            loadView(10, 6, "");

        } else {

            try {
                GuidelineLogManager guidelineLogManager = new GuidelineLogManager(getApplicationContext());
                guidelineLogManager.initializeGuidelineLogWebServiceConstants();

                if (GuidelineLogManager.isEnableGuidelineDownloadLog()) {
                    // Downloads are logged only when logging is enabled, the list is not empty and
                    // a connection is present.
                    if (downloadItemList != null && downloadItemList.size() > 0) {
                        if (networkManager != null && networkManager.isConnectedToInternet()) {
                            new LogDownloadedGuideline().execute(downloadItemList);
                        }
                    }
                }

                if (currentMasterView != 1) {
                    // Set before loadView so this start-up navigation does not save a history
                    // entry.
                    isclickingHistoryTab = true;
                    loadView(16, -1);
                    if (!GuidelineHomeViewBehaviour.getInstance(mainCtx).isShowGuidelineHomeScreen()) {
                        loadHomeViewPharma();
                    } else {
                        SubjectAreaHomeViewBehaviour subjectAreaHomeViewBehaviour = SubjectAreaHomeViewBehaviour.getInstance(mainCtx);
                        if (subjectAreaHomeViewBehaviour.isSAViewEnable()) {
                            loadSubjectAreaHomeView(1, "");
                            String[] str = SponsorImageBehaviour.init().getListOfViews();
                            boolean isAdViewOn = false;
                            if (str != null && str.length > 0) {
                                for (int i = 0; i < str.length; i++) {
                                    // The subject area home shows the ad slider only when the view
                                    // list contains "22222". The guideline home below checks for
                                    // "1". The loop does not stop at a match, but the result is
                                    // the same.
                                    if (String.valueOf(22222).equalsIgnoreCase(str[i])) {
                                        isAdViewOn = true;
                                    }
                                }
                            }
                            showAdSlider(isAdViewOn);
                        } else {
                            loadHomeView(0, "");
                            String[] str = SponsorImageBehaviour.init().getListOfViews();
                            boolean isAdViewOn = false;
                            if (str != null && str.length > 0) {
                                for (int i = 0; i < str.length; i++) {
                                    if (String.valueOf(1).equalsIgnoreCase(str[i])) {
                                        isAdViewOn = true;
                                    }
                                }
                            }
                            showAdSlider(isAdViewOn);
                        }
                    }
                }

                // Disables the start view after the home screen loads, so it is not shown again in
                // this session.
                appCommonUI.getDesignInformation().getExtraViewOnStart().setEnable(false);
                AppInfoManager.getInstance(this).setUserGuideHasBeenDisplayed(true);

                showGCMConfirmationDialog();
            } catch (Exception e) {
                LogCatManager.printLog(e);
            }

        }
        hideProgress();

        appInfoManager.updateAppVersion();
        // The build version "6.34" and update number 600 are written on every start that reaches
        // this point.
        appInfoManager.setModularBuildVersion("6.34");
        appInfoManager.setModularBuildUpdateNumber(600);

        contentUpdateManager = new ContentUpdateManager(mainCtx);
        // In auto update mode, view 1015 loads on top of whatever start view was chosen.
        if (contentUpdateManager.isUpdateAutoMode()) {
            loadView(1015, -1);
        }
    }
}

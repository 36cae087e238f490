package com.fr.sfcardio.tablet_view;
import android.animation.Animator;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.support.v7.app.AppCompatActivity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fr.sfcardio.app_start_modules.gdpr.GDPR;
import com.fr.sfcardio.app_start_modules.gdpr.GDPRBehaviour;
import com.fr.sfcardio.app_start_modules.gdpr.GDPRConsent;
import com.fr.sfcardio.app_start_modules.gdpr.GDPRConsentState;
import com.fr.sfcardio.app_start_modules.gdpr.GDPRDefinitions;
import com.fr.sfcardio.app_start_modules.gdpr.GDPRLocation;
import com.fr.sfcardio.app_start_modules.gdpr.GDPRSetup;
import com.fr.sfcardio.app_start_modules.gdpr.helper.GDPRPreperationData;
import com.fr.sfcardio.app_start_modules.subject_area_popup.SubjectAreaPopup;
import com.fr.sfcardio.app_start_modules.updateAvilablePopup.AppUpdater;
import com.fr.sfcardio.app_start_modules.updateAvilablePopup.enums.Display;
import com.fr.sfcardio.app_start_modules.updateAvilablePopup.enums.UpdateFrom;
import com.fr.sfcardio.app_start_modules.user_guide_tutorial.UserGuideFragment;
import com.fr.sfcardio.app_start_modules.video_tutorial.VideoPlayerFragment;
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
import com.fr.sfcardio.bb_modules.google_analytics.AppAnalyticsBehaviour;
import com.fr.sfcardio.bb_modules.google_analytics.FirebaseAnalyticsTracker;
import com.fr.sfcardio.bb_modules.history.HistoryManager;
import com.fr.sfcardio.bb_modules.history.listener.OnSaveHistoryListener;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.GuidelineGridAdapter;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.OnGridItemClickListener;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.OnGridItemDeletedInterface;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.OnLoadViewInterface;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.PagerAdapterData;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.guidelines_pdf_manager.pdf_toc.GuidelinesPDFTocFragment;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.guidelines_pdf_manager.pdf_viewer.PDFViewer;
import com.fr.sfcardio.bb_modules.home.home_screen_association.guideline.GuidelineGridViewPagerFragment;
import com.fr.sfcardio.bb_modules.home.home_screen_association.subject_area.SubjectAreaDialogFolder;
import com.fr.sfcardio.bb_modules.home.home_screen_association.subject_area.SubjectAreaGridViewPagerFragment;
import com.fr.sfcardio.bb_modules.home.home_screen_association.tools_and_extra.HomeScreenDialogFolder;
import com.fr.sfcardio.bb_modules.home.home_screen_association.tools_and_extra.LandingPageGridViewTablet;
import com.fr.sfcardio.bb_modules.home.home_screen_pharma.DynamicDropDown;
import com.fr.sfcardio.bb_modules.home.home_screen_pharma.PharmaHomeViewFragment;
import com.fr.sfcardio.bb_modules.imprint.multipage.ImprintToc;
import com.fr.sfcardio.bb_modules.imprint.multipage.ImprintTocItemClickListener;
import com.fr.sfcardio.bb_modules.imprint.multipage.MultiPageImprint;
import com.fr.sfcardio.bb_modules.imprint.singlepage.SinglePageImprint;
import com.fr.sfcardio.bb_modules.infoview.bbtools.BBAppsFragment;
import com.fr.sfcardio.bb_modules.infoview.calendar.CalendarFragment;
import com.fr.sfcardio.bb_modules.infoview.esc_calendar.view.ESCCalendarFragment;
import com.fr.sfcardio.bb_modules.infoview.extra.LanguageChangeListener;
import com.fr.sfcardio.bb_modules.infoview.extra.ValdoxanExternalLinkView;
import com.fr.sfcardio.bb_modules.infoview.extra.ValdoxanView;
import com.fr.sfcardio.bb_modules.infoview.how_to_use.HowToUseFragment;
import com.fr.sfcardio.bb_modules.infoview.infoviewscreen.InfoViewFragment;
import com.fr.sfcardio.bb_modules.infoview.settings.SettingFragment;
import com.fr.sfcardio.bb_modules.login.LoginFragment;
import com.fr.sfcardio.bb_modules.login.LoginPrefrencesHandler;
import com.fr.sfcardio.bb_modules.newstool.NewsToolContentView;
import com.fr.sfcardio.bb_modules.newstool.NewsToolFragment;
import com.fr.sfcardio.bb_modules.notes.NotesViewFragment;
import com.fr.sfcardio.bb_modules.search.SearchViewFragment;
import com.fr.sfcardio.bb_modules.toc.faq_toc.FAQTocView;
import com.fr.sfcardio.bb_modules.toc.main_toc.DynamicTocLoader;
import com.fr.sfcardio.bb_modules.toc.main_toc.TocDataNode;
import com.fr.sfcardio.bb_modules.toc.main_toc.TocFragment;
import com.fr.sfcardio.bb_modules.toc.ratgeber_multilevel_toc.RatgeberMultiToc;
import com.fr.sfcardio.behavior.appbehavior.AppCommonUI;
import com.fr.sfcardio.behavior.appbehavior.AppInfoManager;
import com.fr.sfcardio.behavior.appbehavior.BaseBehavior;
import com.fr.sfcardio.behavior.appbehavior.CommonStringBehavior;
import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.fr.sfcardio.behavior.appbehavior.LicenseDialogBehavior;
import com.fr.sfcardio.extra_modules.HealthDebug.DebugFragment;
import com.fr.sfcardio.extra_modules.ad_slider.OverlaySponsorView;
import com.fr.sfcardio.extra_modules.ad_slider.SponsorImageBehaviour;
import com.fr.sfcardio.extra_modules.adobe_analytics.AdobeAnalyticsTracker;
import com.fr.sfcardio.extra_modules.glossar.GlossarFragment;
import com.fr.sfcardio.extra_modules.liefere.LiefereFragment;
import com.fr.sfcardio.extra_modules.member.Member;
import com.fr.sfcardio.extra_modules.product.Production;
import com.fr.sfcardio.extra_modules.social_media.SocialMediaPopupView;
import com.fr.sfcardio.extra_modules.sponsor.SponsorFragment;
import com.fr.sfcardio.extra_modules.support.SupportFragment;
import com.fr.sfcardio.extra_modules.video_list.VideoListView;
import com.fr.sfcardio.extra_modules.video_list.VideoManager;
import com.fr.sfcardio.guidelines.AppResumeListener;
import com.fr.sfcardio.guidelines.ContinueButtonListener;
import com.fr.sfcardio.guidelines.ExceptionHandler;
import com.fr.sfcardio.guidelines.LicensingConstants;
import com.fr.sfcardio.guidelines.ResourceNotFoundOrCorruptListener;
import com.fr.sfcardio.guidelines.SecuredSharedPreferences;
import com.fr.sfcardio.guidelines.SplashScreenFragment;
import com.fr.sfcardio.guidelines.TemporaryDataManager;
import com.fr.sfcardio.guidelines.onBackupRestoreCall;
import com.fr.sfcardio.guidelines.pdfViewer;
import com.fr.sfcardio.supporting_modules.animations.fragments.BaseFragment;
import com.fr.sfcardio.supporting_modules.animations.fragments.FragmentChange;
import com.fr.sfcardio.supporting_modules.app_update.CheckForAppUpdate;
import com.fr.sfcardio.supporting_modules.bb_update_views.BBUpdateViews;
import com.fr.sfcardio.supporting_modules.dataholders.BitmapsHolder;
import com.fr.sfcardio.supporting_modules.dialog.AllInteractiveDialogFolder;
import com.fr.sfcardio.supporting_modules.dialog.AllInteractiveLandingPageGridViewFragment;
import com.fr.sfcardio.supporting_modules.dialog.CustomFolderViewDialogFragment;
import com.fr.sfcardio.supporting_modules.drag_drop_pager_home_screen.DragDropGrid;
import com.fr.sfcardio.supporting_modules.drag_drop_pager_home_screen.DragDropGridHomeFolder;
import com.fr.sfcardio.supporting_modules.get_more_view.AvailableGuidelineScreen;
import com.fr.sfcardio.supporting_modules.get_more_view.DownloadItem;
import com.fr.sfcardio.supporting_modules.get_more_view.OnSelectedGLDownload;
import com.fr.sfcardio.supporting_modules.library.LibraryFragment;
import com.fr.sfcardio.supporting_modules.modules.ExceptionListener;
import com.fr.sfcardio.supporting_modules.modules.OnLoadFragment;
import com.fr.sfcardio.supporting_modules.modules.TakeScreenShots;
import com.fr.sfcardio.supporting_modules.notes_bookmarks.ColorConfiguration;
import com.fr.sfcardio.supporting_modules.update.ContentUpdateManager;
import com.fr.sfcardio.supporting_modules.utils.io.FileManager;
import com.fr.sfcardio.supporting_modules.utils.network.NetworkManager;
import com.fr.sfcardio.supporting_modules.views.ExtraHtmlView;
import com.google.android.vending.licensing.LicenseChecker;
import java.util.ArrayList;
import java.util.Hashtable;

/**
 * Tablet start-up activity.
 */
public class TabletViewActivity extends AppCompatActivity implements OnGridItemDeletedInterface, PagerAdapterData,
        OnTabletViewInterface, onRefreshContentWebView, NotesViewFragment.NotesClickInterface,
        BookmarksViewFragment.BookmarkClickInterface, DragDropGrid.ClickMessenger,
        DragDropGridHomeFolder.ClickMessenger, GuidelineGridAdapter.MsgSender, ContentView.NoteBookmarkInteface,
        OnHomeClickListener, SearchViewFragment.OnSearchItemClick, DynamicTocLoader.onAsynchTaskConcluded,
        OnLoadViewInterface, BottomTabBarView.OnBottomBarItemClickInterface, OnLoadFragment, OnSaveHistoryListener,
        Animator.AnimatorListener, OnGridItemClickListener, PharmaHomeViewFragment.HomeViewClick,
        SocialMediaPopupView.OnPopupViewClick, DynamicDropDown.DropDownViewClick, OnUpdateContentListener,
        ResourceNotFoundOrCorruptListener, ContinueButtonListener, LanguageChangeListener,
        OnBottomTabBarUpdatedinterface, FragmentChange, ExceptionListener, PageChangedListener, AppResumeListener,
        ImprintTocItemClickListener, BaseFragment.FragmentStopListener, NavigationLeftButtonClickListener, pdfViewer,
        onBackupRestoreCall, OnSelectedGLDownload, NewsToolFragment.NewsClickInterface,
        TocFragment.TocItemClickListener, TakeScreenShots, DebugFragment.DebugDataPassingInterface,
        com.fr.sfcardio.bb_modules.content.new_content_view.ContentView.PopulateTreeView<ContentNode>,
        GDPR.IGDPRCallback {

    private static final String FROMVIEW = "requestView";
    private static final String TAG_VIDEO_FRAGMENT = "tag.video.guide";
    private static final long serialVersionUID = 1L;
    private static boolean isGLEdit;
    public static boolean isManualUpdate;

    /**
     * Field initializers such as currentMasterView = -1 run before this body, so the final
     * constants below are assigned here. A value of -1 in current_view and currentFragment means
     * nothing has been shown yet.
     */
    public TabletViewActivity() {
        REQUEST_CODE_CALL = 101;
        REQUEST_CODE_READ_CONTACTS = 112;
        IS_APP_ON_BACKGROUND_KEY = "isAppOnBackground";
        HIDE = 0;
        SHOW = 1;
        REQUEST_CODE_WRITE_EXTERNAL = 111;
        // Authentication counts as complete unless onCreate finds a first open with GDPR enabled.
        // In that case it is cleared until the consent callback continues start-up.
        userAuthenticationCompleted = true;
        current_view = -1;
        currentFragment = -1;
        languageBeingDownloaded = "";
    }

    private final int REQUEST_CODE_CALL;
    private final int REQUEST_CODE_READ_CONTACTS;
    private final String IS_APP_ON_BACKGROUND_KEY;
    private final int HIDE;
    private final int SHOW;
    private final int REQUEST_CODE_WRITE_EXTERNAL;
    private boolean userAuthenticationCompleted;
    private int current_view;
    private int currentFragment;
    private String languageBeingDownloaded;

    //Master View on Left hand side
    private FrameLayout masterViewFragment;

    private FrameLayout containerMaster;
    private RelativeLayout splashScreenContainer;
    private LinearLayout lltopview;
    private LinearLayout hideView;
    private AppCompatActivity mainCtx;
    private FrameLayout fullScreenFrame;
    private ImageView screenMovingDirectionImage;

    private Fragment fragment;

    /**
     * -1 means no master or detail view has been loaded yet.
     */
    private int currentMasterView = -1;
    private int currentSlaveView = -1;
    private String guidelineID;

    private BottomTabBarView bottomTabBarView;
    private TocFragment tocFragment;
    private GuidelineGridViewPagerFragment gridFragment;
    private NewsToolFragment newsToolFragment;
    private NewsToolContentView newsToolContentView;
    private HistoryManager historyManager;
    private SearchViewFragment searchViewFragmentFragment;
    private String tempSearchTerm = "";
    private NotesViewFragment notesViewFragment;
    private BookmarksViewFragment bookmarksViewFragment;
    private FAQTocView FQATocFragment;
    private Production ProductPageFragment;
    private Member memeberFragment;

    private SinglePageImprint imprintFragment;
    private ImprintToc imprintTocFragment;

    ESCCalendarFragment escCalendarFragment;
    private CalendarFragment calendarFragment;
    private GlossarFragment glosarFragment;
    private InfoViewFragment infoViewFragmentFragment;
    private SupportFragment supportFragmentFragment;
    private LiefereFragment liefereFragment;
    private LoginFragment loginFragment;
    private LibraryFragment libraryFragment;

    private HomeScreenDialogFolder homeScreenFolder;
    private SubjectAreaDialogFolder subjectAreaDialogFolder;
    private LandingPageGridViewTablet landingPageGridFragment;
    private PharmaHomeViewFragment dynamicHome;
    private BBAppsFragment bbAppsFragment;

    private ValdoxanView valdoxanFragment;
    private ValdoxanExternalLinkView valdoxanExternalFragment;
    private VideoListView videoListViewFragment;
    private VideoManager videoManagerFragment;
    private VideoPlayerFragment videoFragment;
    private BBUpdateViews bbUpdateViewsFragment;
    private ExtraHtmlView  extraHtmlViewFrag;
    private MultiPageImprint multipageImprintFragment;
    private HowToUseFragment howToUseFragment;
    private SubjectAreaGridViewPagerFragment subjectAreaHomeScreenFolderFragment;

    private ProgressDialog progressDialog;
    private SplashScreenFragment splashFragment;
    private UserGuideFragment userGuideFragment;
    private AvailableGuidelineScreen availableGlDownloadScreenFragment;
    private AllInteractiveLandingPageGridViewFragment allInteractiveLandingPageGridViewFragment;
    private AllInteractiveDialogFolder allInteractiveDialogFolder;

    private NetworkManager networkManager;
    private LoginPrefrencesHandler loginManager;
    private boolean success;
    private FirebaseAnalyticsTracker objGoogleAnalytics;

    // URI to call
    private String telUri;

    private static final int deviceType = 1;

    private static ArrayList<String> modulesArrayList;
    private static ArrayList<String> modulesImageMissing;

    private BitmapsHolder bitmapsHolder;

    private FileManager fileManager;

    private String gcm_email;
    private TemporaryDataManager tempdataManager;
    private AppInfoManager appInfoManager;

    private ProgressDialog proDialog ;
    private CheckForAppUpdate checkForAppUpdateStatus;

    private int currentDetailFragment;
    private int currentMasterFragment;
    private SettingFragment settingFragment;

    private com.fr.sfcardio.supporting_modules.dialog.ProgressDialog progressDiag;

    private BaseBehavior baseBehavior;
    private LicenseDialogBehavior licenseDialogBehavior;
    private LicensingConstants licConstants;
    private LicenseChecker mChecker;
    private Handler mHandler;
    private AsyncTask<Void, Void, Void> mRegisterTask;

    private int animSlideIn;
    private int animSlideOut;
    private LoginPrefrencesHandler loginInfoManager;

    private boolean isSubjecctArea;

    // Stored the Index Toc
    private Hashtable<?, ?> indexTocHash;

    // All toc GLs
    private ArrayList<TocDataNode> allGLToc;

    private boolean isclickingHistoryTab;
    private boolean historyChangeFlag;
    private boolean nonHistoryButtonClick;
    private boolean isSearchClick;
    private boolean fromContentView;
    private boolean isGLLogEnable;

    private GuidelinesPDFTocFragment guidelinesPDFTocFragment;
    private ContentUpdateManager contentUpdateManager;
    private static boolean closeApp;
    private SubjectAreaPopup subjectAreaPopup;
    private CustomFolderViewDialogFragment customFolderViewDialogFragment;
    private boolean postHistorytabClick;
    /**
     * Default density folder, used until something else assigns it.
     */
    private String densityFolder = "hdpi";
    private AppCommonUI appCommonUI;
    private String glNo;
    private int previousFragment = -1;
    private String guidelineId;
    private RatgeberMultiToc ratgeberMultiToc;
    private ContentView contentView;
    private com.fr.sfcardio.bb_modules.content.new_content_view.ContentView customContentViewFragment;
    private CommonStringBehavior appCommonString;
    private int lastRequestCode;
    private AdobeAnalyticsTracker adobeAnalyticsTracker;
    private AppAnalyticsBehaviour appAnalyticsBehaviour;
    private boolean goToSettingView;
    private SponsorFragment sponsorFragment;
    private boolean isRegistered;
    private String contentGuidelineID;
    private String landingGuidelineId;
    private PDFViewer pdfViewer;
    private boolean isFullScreen = false;
    private boolean masterViewLoaded = false;
    private int recentMasterViewId;
    private int recentDetailViewId;
    private String subjectAreaIconPosName;
    private OverlaySponsorView overlaySponsorView;
    private SecuredSharedPreferences securedSharedPreferences;
    private SponsorImageBehaviour sponsor;
    private ArrayList<ColorConfiguration> clrsList;
    private ArrayList<DownloadItem> downloadItemList;
    private int downloadItemLength;

    // GDPR for GooglePlay
    private GDPRSetup setup;

    /** {@inheritDoc} */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The layout must be set before any later step looks up views in it.
        setContentView(com.fr.sfcardio.guidelines.R.layout.layout_main_tablet);
        // mainCtx must be assigned before the managers below, which are built from it.
        mainCtx = this;

        tempdataManager = new TemporaryDataManager(this);

        appInfoManager = AppInfoManager.getInstance(mainCtx);

        networkManager = new NetworkManager(mainCtx);

        // setting up the bitmapsHolder
        bitmapsHolder = BitmapsHolder.findOrCreateBitmapHolder(this);

        // These lists are static and shared by every instance of this activity. Each onCreate
        // replaces them with empty lists, so entries from an earlier instance are dropped.
        modulesArrayList = new ArrayList<String>();
        modulesImageMissing = new ArrayList<String>();

        GDPR.getInstance().init(this);

        // reset all the data again for first launch if app has been
        // updated
        if (appInfoManager.hasAppUpdated()) {

            appInfoManager.setFirstOpenStatus(false);
            appInfoManager.setUserGuideHasBeenDisplayed(false);
            // Every batch of setBoolean calls is wrapped in connectDB and closeDB, so the database
            // is never left open between steps.
            tempdataManager.connectDB();
            tempdataManager.setBoolean("nb_shifted_done", false);
            tempdataManager.setBoolean("isGCMConfirmationAsked", false);
            tempdataManager.closeDB();
        }

        // This runs on every creation, not only after an update. loginNotRequired therefore always
        // starts out false.
        tempdataManager.connectDB();
        tempdataManager.setBoolean("loginNotRequired", false);
        tempdataManager.closeDB();

        // This replaces the handler for the whole process. Exceptions thrown earlier in onCreate
        // still reach the previous handler.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this)
                .getUncaughtExceptionHandler(this));

        copyAssetFilesToInternalStorage();
        updateConfiguration();

        Constants.initInitialData(mainCtx);

        // consent has not been given yet on this install
        boolean isFirstOpen = !appInfoManager.getFirstOpenStatus();

        // Only one start-up path runs. Either licenseCheckAndAppTrigger is called directly, or it
        // waits until the consent callback reports a choice.
        if(GDPRBehaviour.getInstance().isEnable()){
            if(isFirstOpen) {
                // Cleared before the popup is shown, so the rest of the app sees start-up as
                // unfinished while consent is pending.
                userAuthenticationCompleted = false;
                displayGdprPopup();
            } else{
                licenseCheckAndAppTrigger();
            }
        } else {
            licenseCheckAndAppTrigger();
        }

        // A VM policy built with no detections turns off all VM checks. This includes the check
        // that throws FileUriExposedException when a file URI is shared on newer Android versions.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());

        // Show app update popup
        new AppUpdater(this)
                .setDisplay(Display.DIALOG)
                .setUpdateFrom(UpdateFrom.JSON)
                .setUpdateJSON(CommonStringBehavior.getInstance().getNewUpdateAvailablePopupUrl())
                .setCancelable(false)
                .start();

    }


// =========================== GDPR consent for Google Play using the SDK

    private void displayGdprPopup() {
        // The setup is kept in a field because onConsentNeedsToBeRequested passes the same object
        // to showDialog. It is only assigned here, so the field stays null when this method has
        // not run.
        setup = new GDPRSetup(GDPRDefinitions.BBI_GDPR_POLICY)
                .withAllowNoConsent(false)
                .withForceSelection(true)
                .withShortQuestion(false)
                .withBottomSheet(false);

        // Consent is requested through the onConsentNeedsToBeRequested callback, not shown
        // directly.
        GDPR.getInstance().checkIfNeedsToBeShown(this, setup);
    }

    @Override
    public void onConsentNeedsToBeRequested(GDPRPreperationData data) {
        // The dialog is shown for the location reported in the preparation data, using the setup
        // built in displayGdprPopup.
        GDPR.getInstance().showDialog(this, setup, data.getLocation());
    }

    @Override
    public void onConsentInfoUpdate(GDPRConsentState consentState, boolean userModified) {
        // If the user did not change anything, start-up goes on with the license check, and the
        // first-open status is left as it was.
        if (userModified) {
            switch (consentState.getConsent()) {
                case PERSONAL_CONSENT:
                    // The first-open status is set only after the license check has been started.
                    // On later launches the consent popup is skipped, until an app update resets
                    // the status.
                    licenseCheckAndAppTrigger();
                    appInfoManager.setFirstOpenStatus(true);
                    break;
                case NON_PERSONAL_CONSENT_ONLY:
                    // finish() does not return early, so the setConsent call below still runs. The
                    // first-open status stays false, so the popup comes back on the next launch.
                    finish();
                    // The stored choice is overwritten with NO_CONSENT, an undefined location and
                    // -1 values. Non-personal consent is therefore not kept.
                    GDPR.getInstance().setConsent(
                            new GDPRConsentState(GDPRConsent.NO_CONSENT, GDPRLocation.UNDEFINED, -1L, -1));
                    break;
                case NO_CONSENT:
                    // The activity closes without starting the license check. The first-open
                    // status stays false, so consent is asked again on the next launch.
                    finish();
                    break;
            }
        } else licenseCheckAndAppTrigger();
    }
}

package com.fr.sfcardio.guidelines;

import android.animation.Animator;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.print.PrintAttributes;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fr.sfcardio.app_start_modules.gdpr.GDPR;
import com.fr.sfcardio.app_start_modules.gdpr.GDPRBehaviour;
import com.fr.sfcardio.app_start_modules.gdpr.GDPRDefinitions;
import com.fr.sfcardio.app_start_modules.gdpr.GDPRSetup;
import com.fr.sfcardio.app_start_modules.subject_area_popup.SubjectAreaPopup;
import com.fr.sfcardio.app_start_modules.updateAvilablePopup.AppUpdater;
import com.fr.sfcardio.app_start_modules.updateAvilablePopup.enums.Display;
import com.fr.sfcardio.app_start_modules.updateAvilablePopup.enums.UpdateFrom;
import com.fr.sfcardio.app_start_modules.user_guide_tutorial.UserGuideFragment;
import com.fr.sfcardio.bb_modules.bookmarks.BookmarksViewFragment;
import com.fr.sfcardio.bb_modules.bottom_tab_bar.BottomTabBarManager;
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
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.OnGridItemClickListener;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.OnGridItemDeletedInterface;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.OnLoadViewInterface;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.PagerAdapterData;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.guidelines_pdf_manager.pdf_toc.GuidelinesPDFTocFragment;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.guidelines_pdf_manager.pdf_viewer.PDFViewer;
import com.fr.sfcardio.bb_modules.home.home_screen_association.guideline.GuidelineGridViewPagerFragment;
import com.fr.sfcardio.bb_modules.home.home_screen_association.subject_area.SubjectAreaDialogFolder;
import com.fr.sfcardio.bb_modules.home.home_screen_association.subject_area.SubjectAreaGridViewPagerFragment;
import com.fr.sfcardio.bb_modules.home.home_screen_association.subject_area.SubjectAreaViewItem;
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
import com.fr.sfcardio.extra_modules.support.SupportFragment;
import com.fr.sfcardio.extra_modules.video_list.VideoListView;
import com.fr.sfcardio.extra_modules.video_list.VideoManagerListAdapter;
import com.fr.sfcardio.supporting_modules.DataBase.notesBookmarks.NotesBookmarksDatabaseHandler;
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
import com.fr.sfcardio.supporting_modules.views.ExtraHtmlView;
import com.google.android.vending.licensing.LicenseChecker;
import com.google.android.vending.licensing.LicenseCheckerCallback;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity implements onRefreshContentWebView,
        PagerAdapterData, OnGridItemDeletedInterface, NotesViewFragment.NotesClickInterface, BookmarksViewFragment.BookmarkClickInterface,
        DragDropGridHomeFolder.ClickMessenger, DragDropGrid.ClickMessenger,
        ContentView.NoteBookmarkInteface, OnHomeClickListener, SearchViewFragment.OnSearchItemClick, DynamicTocLoader.onAsynchTaskConcluded,
        OnLoadViewInterface, BottomTabBarView.OnBottomBarItemClickInterface, OnLoadFragment,
        OnSaveHistoryListener, Animator.AnimatorListener, OnGridItemClickListener, PharmaHomeViewFragment.HomeViewClick,
        SocialMediaPopupView.OnPopupViewClick, DynamicDropDown.DropDownViewClick, OnUpdateContentListener, ResourceNotFoundOrCorruptListener,
        ContinueButtonListener, LanguageChangeListener, OnBottomTabBarUpdatedinterface,
        FragmentChange, ExceptionListener, PageChangedListener, AppResumeListener, ImprintTocItemClickListener,
        BaseFragment.FragmentStopListener, NavigationLeftButtonClickListener, pdfViewer, onBackupRestoreCall,
        OnSelectedGLDownload, NewsToolFragment.NewsClickInterface,
        com.fr.sfcardio.bb_modules.content.new_content_view.ContentView.PopulateTreeView<ContentNode>,
        TocFragment.TocItemClickListener, DebugFragment.DebugDataPassingInterface,
        TakeScreenShots, GDPR.IGDPRCallback {

    /**
     * Static, so its value survives activity recreation as long as the process lives.
     */
    private static boolean appRestart;
    private static final int deviceType = 0;
    private static final String FROMVIEW = "requestView";
    private static final String TAG_USER_GUIDE_FRAGMENT = "tag.user.guide";
    private static final String TAG_VIDEO_FRAGMENT = "tag.video.guide";
    public static ArrayList<String> modulesArrayList;
    public static ArrayList<String> modulesImageMissing;
    public static boolean isManualUpdate;
    /**
     * Static flag shared across instances; onCreate sets it to true on every creation.
     */
    private static boolean isAppLaunch;
    private static NewsToolContentView newsToolContentView;
    /**
     * These three stream fields are static, so a single writer chain is shared by all instances of
     * the activity.
     */
    private static BufferedWriter out;
    private static OutputStreamWriter outputStreamWriter;
    private static FileOutputStream fileOutputStream;
    private static boolean isGLEdit = false;
    /**
     * Request codes 101, 111 and 112 must stay distinct, so that permission and activity results
     * can be told apart by code.
     */
    private final int REQUEST_CODE_CALL = 101;
    private final int REQUEST_CODE_READ_CONTACTS = 112;
    private WebView mWebView;
    File file;
    String externalStorageFileName;
    JSONObject jsonObject;
    TextView text;
    public WebView webViewToc;
    int width;
    int height;
    Boolean isLicenseChecked;
    private Handler mHandler;
    String landingGuidelineId;
    public WebView webviewSplash;
    public FrameLayout llSplash;
    public ImageView btnContinue;
    ProgressDialog progressdialog;
    com.fr.sfcardio.supporting_modules.utils.io.TemporaryDataManager tempDataManager;
    private AppCommonUI appCommonUI;
    GDPRSetup setup;
    LicenseDialogBehavior licenseDialogBehavior;
    VideoManagerListAdapter.VideoManagerListNode node;
    private final String IS_APP_ON_BACKGROUND_KEY = "isAppOnBackground";
    /**
     * Shares the request-code space with REQUEST_CODE_CALL and REQUEST_CODE_READ_CONTACTS, so it
     * must differ from both.
     */
    private final int REQUEST_CODE_WRITE_EXTERNAL = 111;
    private String telUri;
    private UserGuideFragment userGuideFragment;
    /**
     * List to display SubjectAreaView
     */
    private ArrayList<SubjectAreaViewItem> arrlist;
    private int animSlideIn;
    private int animSlideOut;
    private boolean isSubjecctArea;
    private GuidelinesPDFTocFragment guidelinesPDFTocFragment;
    private OverlaySponsorView overlaySponsorView;
    private LandingPageGridViewTablet landingPageGridFragment;
    private GuidelineGridViewPagerFragment gridFragment;
    private GregorianCalendar calendar;
    private CalendarFragment calendarFragment;
    private ESCCalendarFragment escCalendarFragment;
    private SubjectAreaDialogFolder subjectAreaDialogFolder;
    private boolean nonHistoryButtonClick;
    /**
     * Starts at -1, before any fragment has been recorded.
     */
    private int currentFragment = -1;
    private PDFViewer pdfViewer;
    private String languageBeingDownloaded = "";
    private boolean isSearchClick;
    private String tempSearchTerm = "";
    private SearchViewFragment searchViewFragment;
    /**
     * Starts at -1, before any view has been recorded.
     */
    private int current_view = -1;
    /**
     * Content Related declarations
     */
    private int openedTocItemBackground;
    private int itemsinSGLPage;
    private int tocLen;
    private String contentGuidelineID;
    private ContentUpdateManager contentUpdateManager;
    private SubjectAreaGridViewPagerFragment subjectAreaHomeScreenFolderFragment;
    private HomeScreenDialogFolder homeScreenFolder = null;
    private AllInteractiveDialogFolder allInteractiveDialogFolder;
    private AllInteractiveLandingPageGridViewFragment allInteractiveLandingPageGridViewFragment;
    private AvailableGuidelineScreen availableGlDownloadScreenFragment;
    private LibraryFragment libraryFragment;
    /**
     * Starts at -1, before any fragment has been recorded; kept alongside currentFragment.
     */
    private int previousFragment = -1;
    private NewsToolFragment newsToolFragment;
    private NewsToolContentView newsContentView1;
    private Production ProductPageFragment;
    private ArrayList<DownloadItem> downloadItemList;
    private boolean historyChangeFlag;
    private String subjectAreaIconPosName;
    private BBUpdateViews bbUpdateViewsFragment;
    private boolean goToSettingView;
    private PharmaHomeViewFragment dynamicHome;
    private SubjectAreaPopup subjectAreaPopup;
    private String activeItemNumTree;
    private CommonStringBehavior appCommonString;
    private TemporaryDataManager tempdataManager;
    private TocFragment tocFragment;
    private int lastRequestCode;
    private ContentView contentView;
    //Screen Shot
    private FrameLayout containerMaster;
    private FrameLayout containerSlave;
    //for Login / Registration
    private boolean isRegistered;
    private Hashtable<?, ?> indexTocHash;
    /*******************************
     * Notes and Bookmarks data holders and database
     */
    private NotesViewFragment notesViewFragment;
    private BookmarksViewFragment bookmarksViewFragment;
    private NotesBookmarksDatabaseHandler notesBookmarksDatabaseHandler;
    private boolean inNotesBookmarks;
    private Hashtable<?, ?> indexToolHash;
    private GlossarFragment glosarFragment;
    private LiefereFragment liefereFragment;
    private Member memberFragment;
    private RatgeberMultiToc ratgeberMultiToc;
    private InfoViewFragment infoViewFragmentFragment;
    private SupportFragment supportFragmentFragment;
    private ValdoxanView valdoxanFragment;
    private ValdoxanExternalLinkView valdoxanExternalFragment;
    private HowToUseFragment howToUseFragment;
    private BBAppsFragment bbAppsFragment;
    /*******************************
     * Extra data holders
     */
    private ExtraHtmlView extraHtmlViewFrag;
    private LoginFragment loginFragment;
    private FAQTocView FQATocFragment;
    private ImprintToc imprintTocFragment;
    private SinglePageImprint imprintFragment;
    private MultiPageImprint multipageImprintFragment;
    private SplashScreenFragment splashFragment;
    private SettingFragment settingFragment;
    private ArrayList<ColorConfiguration> clrsList;
    private BitmapsHolder bitmapsHolder;
    private FileManager fileManager;
    private VideoListView videoListViewFragment;
    /**
     * Handles the folder view dialog fragment
     */
    private CustomFolderViewDialogFragment customFolderViewDialogFragment;

    private AdobeAnalyticsTracker adobeAnalyticsTracker;

    private SecuredSharedPreferences securedSharedPreferences;

    private com.fr.sfcardio.bb_modules.content.new_content_view.ContentView customContentViewFragment;

    private FirebaseAnalyticsTracker objGoogleAnalytics;
    private AppAnalyticsBehaviour appAnalyticsBehaviour;

    /*********************
     * Licensing Variables
     ******************/
    private LicenseChecker mChecker;
    private LicensingConstants licConstants;
    private LicenseCheckerCallback mLicenseCheckerCallback;
    private String glNo;
    String glName, glCongig, glLanguage;
    private SponsorImageBehaviour sponsor;
    boolean isGLLogEnable = false;
    boolean landingPageViewEnable = true;
    boolean isTOCExpand = false;
    private String guidelineId;
    private boolean isclickingHistoryTab = false;
    private boolean postHistorytabClick = false;
    private boolean isFullScreen = false;
    private String gcm_email;
    private LoginPrefrencesHandler loginInfoManager = null;
    /**
     * Defaults to true. It is set to false only when the GDPR popup path is taken in onCreate.
     */
    private boolean userAuthenticationCompleted = true;
    String glLogName = "";
    String logDate;
    private boolean success;
    private PrintAttributes printAttributes;
    private AppCompatActivity mainCtx;
    private com.fr.sfcardio.supporting_modules.utils.network.NetworkManager networkManager;
    private BottomTabBarView bottomTabBarView;
    private RelativeLayout splashScreenContainer;
    private HistoryManager historyManager;
    private LinearLayout lltopview;
    private ProgressDialog progressDialog;
    public BottomTabBarManager tabclass;
    private ArrayList<TocDataNode> allGLToc;
    private AsyncTask<Void, Void, Void> mRegisterTask;
    private AppInfoManager appInfoManager;
    private ProgressDialog proDialog;
    private FrameLayout fullScreenFrame;

    /**
     * Public key names, so other classes can use the same strings when storing or reading these
     * values.
     */
    public static final String EMAIL = "email";
    public static final String VACCINATION_RESULT = "vaccinationResult";
    public static final String WEBSERVICE = "webservice";
    public static final String TITLE = "title";
    public static final String HTML_PAGE = "htmlPage";

    private com.fr.sfcardio.supporting_modules.dialog.ProgressDialog progressDiag;
    private BaseBehavior baseBehavior;

    private CheckForAppUpdate checkForAppUpdateStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before setContentView on purpose; calling it after inflation would leave the
        // first layout at the system font scale.
        adjustFontScale(getResources().getConfiguration());
        setContentView(R.layout.layout_main_mobile);
        // Static, so it is shared by every instance of this activity in the process.
        isAppLaunch = true;
        mainCtx = this;

        //Removing default window background
        getWindow().setBackgroundDrawable(null);

        //Initialize application core classes
        tempdataManager = new TemporaryDataManager(this);

        appInfoManager = AppInfoManager.getInstance(mainCtx);

        networkManager = new com.fr.sfcardio.supporting_modules.utils.network.NetworkManager(mainCtx);

        bitmapsHolder = BitmapsHolder.findOrCreateBitmapHolder(this);

        // These lists are static, so each onCreate replaces them and drops anything a previous
        // instance in the same process collected.
        modulesArrayList = new ArrayList<>();
        modulesImageMissing = new ArrayList<>();

        newsToolContentView = new NewsToolContentView();

        // Must run before displayGdprPopup, which uses the same singleton to check whether the
        // popup is needed.
        GDPR.getInstance().init(this);

        //after an app update, reset first-open status and the N&B / GCM flags
        if (appInfoManager.hasAppUpdated()) {
            appInfoManager.setFirstOpenStatus(false);
            tempdataManager.connectDB();
            tempdataManager.setBoolean("nb_shifted_done", false);
            tempdataManager.setBoolean("isGCMConfirmationAsked", false);
            tempdataManager.closeDB();
        }

        //HERE WE WILL RESET ALL THE RELATED LOGIN VALUES
        tempdataManager.connectDB();
        tempdataManager.setBoolean("loginNotRequired", false);
        tempdataManager.closeDB();

        // Installed after the login and update resets but before the asset copy and initial data
        // setup. Exceptions from those steps, and from any thread without its own handler, reach
        // this handler.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this).getUncaughtExceptionHandler(this));

        //we will copy all the configuration file from assets to internal filesystem
        copyAssetFilesToInternalStorage();
        updateConfiguration();

        //this initialize all initial data related to app
        Constants.initInitialData(mainCtx);

        //if the system is not first open and gdpr is enable then system will call gdpr first with license screen
        boolean first_open = !appInfoManager.getFirstOpenStatus();

        // Exactly one path runs from onCreate. Either the GDPR popup is shown, with authentication
        // marked incomplete, or licenseCheckAndAppTrigger runs. On the GDPR path, onCreate itself
        // never calls the license check.
        if (GDPRBehaviour.getInstance().isEnable() && first_open) {

            userAuthenticationCompleted = false;
            displayGdprPopup();
        } else {

            licenseCheckAndAppTrigger();

        }

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        //AUTO UPDATER SETTINGS
        new AppUpdater(this)
                .setDisplay(Display.DIALOG)
                .setUpdateFrom(UpdateFrom.JSON)
                .setUpdateJSON(CommonStringBehavior.getInstance().getNewUpdateAvailablePopupUrl())
                .setCancelable(false)
                .start();

        // Set last, only after both the GDPR/license path and the update check have started. Being
        // static, it stays true for the rest of the process, across activity recreation.
        appRestart=true;
    }


    /**
     * Pins the font scale to 1 so the system font-size setting cannot resize text. It runs before
     * setContentView, so the first inflated layout already uses the fixed scale.
     */
    public void adjustFontScale(Configuration configuration) {
        // Mutates the Configuration passed in, so the caller's object also ends up with fontScale
        // 1.
        configuration.fontScale = (float) 1;
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        // With fontScale forced to 1, scaledDensity equals density, so sp and dp match. For
        // example, at density 2.0 a 14sp text is drawn 28px tall whatever the user's font setting.
        displayMetrics.scaledDensity = configuration.fontScale * displayMetrics.density;
        // Applied to the base context's resources, which later lookups through this activity read
        // from.
        getBaseContext().getResources().updateConfiguration(configuration, displayMetrics);
    }

    /**
     * Consent cannot be skipped, and a choice must be made. The setup is kept in a field so it
     * outlives this call.
     */
    private void displayGdprPopup() {
        setup = new GDPRSetup(GDPRDefinitions.BBI_GDPR_POLICY)
                .withAllowNoConsent(false)
                .withForceSelection(true)
                .withShortQuestion(false)
                .withBottomSheet(false);

        // This activity is passed as the context and implements GDPR.IGDPRCallback. Whether
        // anything is displayed is decided by checkIfNeedsToBeShown.
        GDPR.getInstance().checkIfNeedsToBeShown(this, setup);
    }

}

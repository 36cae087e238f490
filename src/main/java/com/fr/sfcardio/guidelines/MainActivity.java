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
import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.text.Html;
import android.util.Patterns;
import com.fr.sfcardio.app_start_modules.gdpr.GDPRConsent;
import com.fr.sfcardio.app_start_modules.gdpr.GDPRConsentState;
import com.fr.sfcardio.app_start_modules.gdpr.GDPRLocation;
import com.fr.sfcardio.app_start_modules.gdpr.helper.GDPRPreperationData;
import com.fr.sfcardio.behavior.appbehavior.LicenseBehavior;
import com.fr.sfcardio.supporting_modules.dialog.MessageAlertDialog;
import com.fr.sfcardio.supporting_modules.utils.io.AssetsManager;
import com.fr.sfcardio.supporting_modules.utils.io.LogCatManager;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.vending.licensing.AESObfuscator;
import com.google.android.vending.licensing.ServerManagedPolicy;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import java.io.IOException;
import java.util.regex.Pattern;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.guidelines_pdf_manager.GuidelinesPDFManagerBehaviour;
import com.fr.sfcardio.bb_modules.home.home_screen_association.tools_and_extra.GuidelineFolderItem;
import com.fr.sfcardio.behavior.appbehavior.TocViewBehaviour;
import com.fr.sfcardio.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import java.io.InputStream;
import java.io.OutputStream;
import com.fr.sfcardio.bb_modules.content.content_view.MappingNotFoundException;
import com.fr.sfcardio.bb_modules.content.content_view.ToolsViewBehaviour;
import com.fr.sfcardio.bb_modules.history.HistoryBase;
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
import com.fr.sfcardio.bb_modules.home.home_screen_association.guideline.GuidelineHomeViewBehaviour;
import com.fr.sfcardio.bb_modules.home.home_screen_association.subject_area.SubjectAreaHomeViewBehaviour;
import com.fr.sfcardio.bb_modules.toc.toclib.NoNodeFoundException;
import org.json.JSONException;
import android.content.pm.ActivityInfo;
import android.view.View;
import com.fr.sfcardio.app_start_modules.user_guide_tutorial.UserGuideBehaviour;
import com.fr.sfcardio.bb_modules.history.exception.EmptyHistoryException;
import com.fr.sfcardio.bb_modules.history.exception.FirstElementReachedException;
import com.fr.sfcardio.bb_modules.history.exception.LastElementReachedException;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.guidelines_pdf_manager.PDFItem;
import com.fr.sfcardio.bb_modules.infoview.jumping.CrossAppManager;
import com.fr.sfcardio.bb_modules.infoview.jumping.EmailConfigurationBehaviour;
import com.fr.sfcardio.bb_modules.login.LoginBehaviour;
import com.fr.sfcardio.bb_modules.toc.main_toc.EmailContentDataNode;
import com.fr.sfcardio.behavior.appbehavior.GoogleAnalyticsViewName;
import com.fr.sfcardio.behavior.appbehavior.HistoryDialogBehavior;
import com.fr.sfcardio.behavior.appbehavior.SocialMediaPopupViewBehavior;
import java.util.Arrays;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import com.fr.sfcardio.bb_modules.home.home_screen_association.guideline.GuidelineItem;
import com.fr.sfcardio.bb_modules.toc.main_toc.TocDataItemNode;
import com.fr.sfcardio.bb_modules.toc.resource_center_toc.ResourceCenterToc;
import com.fr.sfcardio.behavior.appbehavior.ToolInfo;
import com.fr.sfcardio.extra_modules.classicView.ClassicViewBehaviour;
import com.fr.sfcardio.extra_modules.social_media.SocialMediaItem;
import com.fr.sfcardio.supporting_modules.dialog.Callback;
import android.content.Intent;
import android.net.Uri;
import com.fr.sfcardio.bb_modules.content.content_view.NavigationBar;
import com.fr.sfcardio.bb_modules.content.content_view.OnBarClickListener;
import com.fr.sfcardio.bb_modules.content.content_view.OnFlipPdfClickListener;
import com.fr.sfcardio.bb_modules.toc.fach_info_toc.FachInfoTocBehavior;
import com.fr.sfcardio.bb_modules.toc.faq_toc.FAQDataNode;
import com.fr.sfcardio.bb_modules.toc.faq_toc.FAQTocBehavior;
import com.fr.sfcardio.bb_modules.toc.ratgeber_multilevel_toc.RatgeberMultiTocBehavior;
import com.fr.sfcardio.bb_modules.toc.ratgeber_multilevel_toc.RatgeberMultiTocDataNode;
import com.fr.sfcardio.bb_modules.toc.toclib.TreeViewNode;
import com.fr.sfcardio.behavior.appbehavior.ImpfcheckModuleBehavior;
import com.fr.sfcardio.extra_modules.video_detail.VideoDetailsView;
import com.fr.sfcardio.extra_modules.video_list.VideoManager;
import com.fr.sfcardio.extra_modules.video_list.VideoManagerBehavior;
import java.util.Locale;
import com.fr.sfcardio.bb_modules.infoview.settings.SettingBackup;
import com.fr.sfcardio.bb_modules.login.docheck.DocCheckBehavior;
import com.fr.sfcardio.bb_modules.login.docheck.DocCheckLogin;
import com.fr.sfcardio.bb_modules.toc.main_toc.GuidelineSubjectAreaItem;
import com.fr.sfcardio.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import com.fr.sfcardio.bb_modules.toc.main_toc.TocItem;
import com.fr.sfcardio.bb_modules.toc.ratgeber_toc.RatgeberTocBehavior;
import com.fr.sfcardio.bb_modules.home.home_screen_association.subject_area.SubjectAreaTOCViewBehaviour;
import com.fr.sfcardio.supporting_modules.get_more_view.DownloadViewBehaviour;
import com.fr.sfcardio.supporting_modules.guideline_update.UpdateDownloadManager;
import com.fr.sfcardio.bb_modules.guideLine_log.GuidelineLogManager;
import com.fr.sfcardio.bb_modules.infoview.settings.SettingBehaviour;
import com.fr.sfcardio.bb_modules.login.appLogin.AppLogin;
import com.fr.sfcardio.behavior.appbehavior.ExtraViewOnStart;
import com.fr.sfcardio.supporting_modules.DataBase.oldDatabaseBackupAndRestore.NewDBMappingAndMergingManager;
import android.app.ActivityManager;
import android.os.Message;
import com.fr.sfcardio.bb_modules.home.home_screen_association.tools_and_extra.LandingPageBehavior;
import com.fr.sfcardio.supporting_modules.fragment_operation.FragmentLoader;
import com.fr.sfcardio.supporting_modules.guideline_update.CheckForUpdate;
import android.os.Environment;
import com.fr.sfcardio.app_start_modules.video_tutorial.VideoPlayerFragment;
import com.fr.sfcardio.behavior.appbehavior.ExternalLinkBehavior;
import com.fr.sfcardio.behavior.appbehavior.VideoViewBehaviour;
import com.fr.sfcardio.extra_modules.video_detail.VideoListItem;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import com.fr.sfcardio.bb_modules.imprint.common_behaviour.ImprintBehaviour;
import com.fr.sfcardio.bb_modules.imprint.multipage.ImprintNode;
import com.fr.sfcardio.extra_modules.drug_view.QuickDrugView;
import com.fr.sfcardio.extra_modules.sponsor.SponsorFragment;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import com.fr.sfcardio.bb_modules.history.exception.RepeatedEntryException;
import com.fr.sfcardio.extra_modules.adobe_analytics.AdobeAnalyticsBehaviour;
import com.fr.sfcardio.extra_modules.adobe_analytics.AdobeLogDataItem;
import com.fr.sfcardio.supporting_modules.email_handler.MailManager;
import com.fr.sfcardio.supporting_modules.utils.io.SdCardManager;
import com.fr.sfcardio.supporting_modules.utils.io.TemporaryDataManager;
import java.util.HashMap;
import android.os.CountDownTimer;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.nio.channels.FileChannel;
import com.fr.sfcardio.behavior.appbehavior.DeleteLangDataDialogBehavior;
import com.fr.sfcardio.behavior.appbehavior.MessageDialog;
import android.app.Dialog;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;
import android.webkit.WebViewClient;
import com.fr.sfcardio.behavior.appbehavior.Target;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import com.fr.sfcardio.app_start_modules.rate_pop_up.RateFragment;
import com.fr.sfcardio.app_start_modules.rate_pop_up.RatePopupBehavior;
import com.fr.sfcardio.app_start_modules.subject_area_popup.SubjectAreaPopupViewBehavior;
import com.fr.sfcardio.extra_modules.clockDrawing.ClockDrawing;
import com.fr.sfcardio.supporting_modules.get_more_view.GuidelineDownloadManager;
import android.widget.Toast;
import com.fr.sfcardio.bb_modules.content.content_view.ContentViewBehavior;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.GridItem;
import com.fr.sfcardio.bb_modules.home.home_screen_association.guideline.GuidelineGridViewFragment;
import com.fr.sfcardio.bb_modules.home.home_screen_pharma.DialogWebView;
import com.fr.sfcardio.bb_modules.toc.fach_info_toc.FachInfoTocView;
import com.fr.sfcardio.bb_modules.toc.ratgeber_toc.RatgeberTocView;
import com.fr.sfcardio.bb_modules.toc.toclib.TreeView;
import com.fr.sfcardio.supporting_modules.dialog.CustomDialog;
import java.util.List;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.text.format.DateFormat;
import com.fr.sfcardio.bb_modules.home.home_screen_association.subject_area.SubjectAreaGridViewFragment;
import com.fr.sfcardio.bb_modules.home.home_screen_association.tools_and_extra.LandingPageGridFragment;
import com.fr.sfcardio.supporting_modules.dialog.AllInteractiveLandingPageGridAdapter;
import com.fr.sfcardio.supporting_modules.guideline_update.DownloadedFileManager;
import com.fr.sfcardio.supporting_modules.utils.network.ProgressListener;
import java.util.Calendar;
import java.util.Date;

/**
 * Entry activity that also receives the callbacks of the fragments, grids, dialogs and pickers
 * listed here. Startup runs in this order: GDPR consent, then either the license check or the
 * storage permission step, then the splash view.
 */
@SuppressWarnings({"deprecation", "unchecked", "rawtypes"})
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
    private static boolean appRestart = false;
    private static final int deviceType = 0;
    private static final String FROMVIEW = "requestView";
    private static final String TAG_USER_GUIDE_FRAGMENT = "tag.user.guide";
    private static final String TAG_VIDEO_FRAGMENT = "tag.video.guide";
    /**
     * Static, so these lists are shared by all instances of this activity.
     */
    public static ArrayList<String> modulesArrayList;
    public static ArrayList<String> modulesImageMissing;

    /**
     * This static flag decides whether network problems during an update check are shown to the
     * user.
     */
    public static boolean isManualUpdate = false;
    /**
     * Static flag shared across instances; onCreate sets it to true on every creation.
     */
    private static boolean isAppLaunch = false;
    /**
     * Static, so it is shared by every instance of this activity and outlives a recreated one.
     */
    private static NewsToolContentView newsToolContentView;
    /**
     * These three stream fields are static, so a single writer chain is shared by all instances of
     * the activity.
     */
    private static BufferedWriter out;
    private static OutputStreamWriter outputStreamWriter;
    private static FileOutputStream fileOutputStream;
    /**
     * Static, so the edit flag is shared by every instance of this activity. Click handlers
     * re-read it from the open folder before acting, and onParentClicked clears it.
     */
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
    /*  Common UI Reference */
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
    /**
     * Setting up Animation for transition
     ***/
    private int animSlideIn;
    private int animSlideOut;
    private boolean isSubjecctArea;
    private GuidelinesPDFTocFragment guidelinesPDFTocFragment;
    private OverlaySponsorView overlaySponsorView;
    private LandingPageGridViewTablet landingPageGridFragment;
    //fragment objects
    private GuidelineGridViewPagerFragment gridFragment;
    private GregorianCalendar calendar;
    private CalendarFragment calendarFragment;
    private ESCCalendarFragment escCalendarFragment;
    private SubjectAreaDialogFolder subjectAreaDialogFolder;
    /**
     * nonHistoryButtonClick is true after a plain bottom-bar navigation and false after a history
     * step.
     */
    private boolean nonHistoryButtonClick = false;
    /**
     * Starts at -1, before any fragment has been recorded.
     */
    private int currentFragment = -1;
    private PDFViewer pdfViewer;
    /**
     * Language code of the latest onLanguageChange call, kept even when its package must be
     * downloaded first.
     */
    private String languageBeingDownloaded = "";
    private boolean isSearchClick;
    private String tempSearchTerm = "";
    /*  View references */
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
    private String contentGuidelineID = null;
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
    //Download Guideline section
    private ArrayList<DownloadItem> downloadItemList;
    private boolean historyChangeFlag;
    private String subjectAreaIconPosName;
    private BBUpdateViews bbUpdateViewsFragment;
    private boolean goToSettingView = false;
    private PharmaHomeViewFragment dynamicHome;
    private SubjectAreaPopup subjectAreaPopup;
    private String activeItemNumTree;
    private CommonStringBehavior appCommonString;
    /*  Main Manager Class reference */
    private TemporaryDataManager tempdataManager;
    private TocFragment tocFragment;

    private int lastRequestCode = 0;
    private ContentView contentView;
    //Screen Shot
    private FrameLayout containerMaster;
    private FrameLayout containerSlave;
    //for Login / Registration
    private boolean isRegistered;
    /*  Navigation fields */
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
    /**
     * Assigned anew on every call to onBackupRestore.
     */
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
    /**
     * Set while a screen is opened from the history tab; the load methods then skip saveHistory()
     * so that switch is not recorded again.
     */
    private boolean isclickingHistoryTab = false;
    /**
     * True when the previous onSaveHistory ran during a history-tab click; the next save is then
     * dropped.
     */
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
    /*  View containing Bottom BAr */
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

    @Override
    public void onConsentNeedsToBeRequested(GDPRPreperationData data) {
        // Passes the location from the preparation data so the dialog matches the region the
        // consent state was worked out for.
        GDPR.getInstance().showDialog(this, setup, data.getLocation());
    }

    @Override
    public void onConsentInfoUpdate(GDPRConsentState consentState, boolean consentChangedByUser) {
        // The switch only handles changes the user just made. A consent that is already stored, or
        // that was not changed by the user, always goes on to the license check.
        if (consentChangedByUser) {
            switch (consentState.getConsent()) {
                case NO_CONSENT:
                    // Without consent the activity closes and startup goes no further.
                    finish();
                    break;
                case PERSONAL_CONSENT:
                    licenseCheckAndAppTrigger();
                    break;
                case NON_PERSONAL_CONSENT_ONLY:
                    finish();
                    // Non-personal consent is not accepted. The activity closes and the stored
                    // state becomes NO_CONSENT with an undefined location, so it is not kept as
                    // non-personal consent.
                    GDPR.getInstance().setConsent(new GDPRConsentState(GDPRConsent.NO_CONSENT, GDPRLocation.UNDEFINED, -1L, -1));
                    break;
                default:
                    break;
            }
        } else {
            licenseCheckAndAppTrigger();
        }
    }

    /**
     * Sets up the behaviour and analytics objects, then takes one of two paths. A paid app with no
     * stored check result starts a license check, whose result arrives through
     * MyLicenseCheckerCallback. Any other app goes straight to the storage permission step and app
     * start.
     */
    private void licenseCheckAndAppTrigger() {
        baseBehavior = BaseBehavior.getInstance();
        objGoogleAnalytics = new FirebaseAnalyticsTracker(this);
        adobeAnalyticsTracker = new AdobeAnalyticsTracker(this);
        appAnalyticsBehaviour = AppAnalyticsBehaviour.getInstance();

        securedSharedPreferences = new SecuredSharedPreferences(this, "bb_pocket_app", "YOUR_PREFS_SECRET", true);
        licConstants = new LicensingConstants();
        // Run the license check only for paid apps that have not been checked yet
        if (securedSharedPreferences.getString("isLicenseChecked") == null && baseBehavior.isPaidApp()) {
            LicenseBehavior licBehavior = LicenseBehavior.getInstance(this.mainCtx);
            licenseDialogBehavior = licBehavior.getDialogBehavior();

            proDialog = ProgressDialog.show(this,
                    "",
                    licenseDialogBehavior.getCheckingLicense());
            // The progress dialog cannot be dismissed, so the user waits until the license check
            // reports back.
            proDialog.setCancelable(false);
            mHandler = new Handler();

            mLicenseCheckerCallback = new MyLicenseCheckerCallback(this);
            String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            mHandler = new Handler();
            mChecker = new LicenseChecker(this, new ServerManagedPolicy(this, new AESObfuscator(LicensingConstants.SALT, getPackageName(), deviceId)), licBehavior.getPublicKey());
            doCheck();
        } else {
            // The return value is not used. The splash view is loaded either inside this call or
            // later from onRequestPermissionsResult once the permission is granted.
            checkStoragePermission();
            triggerAppStart();
        }
    }

    /**
     * Package data is extracted here only when the splash screen is turned off.
     */
    private void triggerAppStart() {
        if (!baseBehavior.isLoadSplashScreen()) {
            extractPackageData();
        }
    }

    // Starts a background thread that never finishes.
    private void wrongWay(){
        new Thread(){
            @Override
            public void run() {
                super.run();
                while(true){
                    SystemClock.sleep(100);
                }
            }
        }.start();
    }

    /**
     * The fragment is built and run through doDebug without being added to the activity.
     */
    private void loadDebugging() {
        DebugFragment debugFragment = new DebugFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("reportType", 0);
        debugFragment.setArguments(bundle);
        debugFragment.doDebug();
    }

    /**
     * OK reruns the license check and app start, then records that the first open has happened. No
     * closes the activity.
     */
    private void showUserAuthenticationPopup() {
        MessageAlertDialog customDialogBox = new MessageAlertDialog(CommonStringBehavior.getInstance().getUserAuthenticateMessage(), new com.fr.sfcardio.supporting_modules.dialog.Callback() {
            @Override
            public Object callback(Object... data) {
                licenseCheckAndAppTrigger();
                appInfoManager.setFirstOpenStatus(true);
                return null;
            }
        }, new com.fr.sfcardio.supporting_modules.dialog.Callback() {
            @Override
            public Object callback(Object... data) {
                finish();
                return null;
            }
        });

        customDialogBox.setPositiveButtonText(CommonStringBehavior.getInstance().getOkButtonTitle());
        customDialogBox.setNegativeButtonText(CommonStringBehavior.getInstance().getNoButtonTitle());
        android.app.FragmentTransaction ft = getFragmentManager().beginTransaction();
        customDialogBox.show(ft, "externalLink", true);
    }

    /**
     * Asks for WRITE_EXTERNAL_STORAGE from API 23 on. The explanation popup is shown only once per
     * install, and the splash view is loaded only when the permission is already granted. Below
     * API 23 the permission comes with the install, so the splash view loads at once.
     */
    private boolean checkStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            tempdataManager.connectDB();
            // Every access to the temporary data store opens and closes the connection around the
            // single read or write.
            final boolean isDisclaimerShown = tempdataManager.getBoolean("storagePermissionDisclaimerShown");
            tempdataManager.closeDB();
            // This is a one-element array so the anonymous callback can write a result that the
            // enclosing method reads.
            final boolean[] returnBoolean = new boolean[1];
            if (!isDisclaimerShown) {
                // Html.fromHtml(String, int) exists from API 24. Older versions use the
                // one-argument form. Flag 0 is the legacy mode.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Constants.showOkForPermissions(mainCtx, String.valueOf(Html.fromHtml(CommonStringBehavior.getInstance().getInternalStoragePermissionPopup(), 0)), this, new com.fr.sfcardio.supporting_modules.dialog.Callback<Boolean, Object>() {
                        @Override
                        public Boolean callback(Object... data) {
                            tempdataManager.connectDB();
                            // The flag is stored before the permission request. A denial therefore
                            // does not bring the explanation popup back on the next start.
                            tempdataManager.setBoolean("storagePermissionDisclaimerShown", true);
                            tempdataManager.closeDB();
                            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                    // Request code 111 must match the storage case in
                                    // onRequestPermissionsResult, where the result is handled.
                                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 111);
                                } else {
                                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 111);
                                }
                                returnBoolean[0] = false;
                            } else {
                                loadSplashViewFragment(null, -1);
                                returnBoolean[0] = true;
                            }
                            return null;
                        }
                    });
                } else {
                    Constants.showOkForPermissions(mainCtx, String.valueOf(Html.fromHtml(CommonStringBehavior.getInstance().getInternalStoragePermissionPopup())), this, new com.fr.sfcardio.supporting_modules.dialog.Callback<Boolean, Object>() {
                        @Override
                        public Boolean callback(Object... data) {
                            tempdataManager.connectDB();
                            tempdataManager.setBoolean("storagePermissionDisclaimerShown", true);
                            tempdataManager.closeDB();
                            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 111);
                                } else {
                                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 111);
                                }
                                returnBoolean[0] = false;
                            } else {
                                loadSplashViewFragment(null, -1);
                                returnBoolean[0] = true;
                            }
                            return null;
                        }
                    });
                }
                // Returns whatever the callback has written by this point. If the user has not
                // confirmed the popup yet, this is the array default, false.
                return returnBoolean[0];
            } else {
                if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 111);
                    } else {
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 111);
                    }
                    return false;
                } else {
                    loadSplashViewFragment(null, -1);
                    return true;
                }
            }
        } else {
            loadSplashViewFragment(null, -1);
            return true;
        }
    }

    /**
     * Same pattern as the storage check, but for GET_ACCOUNTS with request code 112. Success leads
     * to push registration instead of the splash view.
     */
    private boolean checkContactsPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            tempdataManager.connectDB();
            final boolean isDisclaimerShown = tempdataManager.getBoolean("accountPermissionDisclaimerShown");
            tempdataManager.closeDB();
            final boolean[] returnBoolean = new boolean[1];
            if (!isDisclaimerShown) {
                Constants.showOkForPermissions(mainCtx, getResources().getString(R.string.contact_permission_popup), this, new com.fr.sfcardio.supporting_modules.dialog.Callback<Boolean, Object>() {
                    @Override
                    public Boolean callback(Object... data) {
                        tempdataManager.connectDB();
                        tempdataManager.setBoolean("accountPermissionDisclaimerShown", true);
                        tempdataManager.closeDB();
                        if (checkSelfPermission(Manifest.permission.GET_ACCOUNTS) != PackageManager.PERMISSION_GRANTED) {
                            if (shouldShowRequestPermissionRationale(Manifest.permission.GET_ACCOUNTS)) {
                                requestPermissions(new String[]{Manifest.permission.GET_ACCOUNTS}, 112);
                            } else {
                                requestPermissions(new String[]{Manifest.permission.GET_ACCOUNTS}, 112);
                            }
                            returnBoolean[0] = false;
                        } else {
                            registerGCM();
                            returnBoolean[0] = true;
                        }
                        return null;
                    }
                });
                return returnBoolean[0];
            } else {
                if (checkSelfPermission(Manifest.permission.GET_ACCOUNTS) != PackageManager.PERMISSION_GRANTED) {
                    if (shouldShowRequestPermissionRationale(Manifest.permission.GET_ACCOUNTS)) {
                        requestPermissions(new String[]{Manifest.permission.GET_ACCOUNTS}, 112);
                    } else {
                        requestPermissions(new String[]{Manifest.permission.GET_ACCOUNTS}, 112);
                    }
                    return false;
                } else {
                    registerGCM();
                    return true;
                }
            }
        } else {
            registerGCM();
            return true;
        }
    }

    /**
     * telUri must be set before this is called. After a grant it is read again in
     * onRequestPermissionsResult.
     */
    private boolean checkCallPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                if (shouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE)) {
                    requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 101);
                } else {
                    requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 101);
                }
                return false;
            } else {
                showAlertForCall(telUri);
                return true;
            }
        } else {
            showAlertForCall(telUri);
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            // storage
            case 111:
                // An empty result array arrives when the request was interrupted. It is treated
                // like a denial, because the app cannot start without storage access and offers
                // only a closing dialog.
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        loadSplashViewFragment(null, -1);
                    } else {
                        Constants.showHARDOkButton(getResources().getString(R.string.app_close_msg), this, new com.fr.sfcardio.supporting_modules.dialog.Callback<Boolean, Object>() {
                            @Override
                            public Boolean callback(Object... data) {
                                finish();
                                return null;
                            }
                        });
                    }
                } else {
                    Constants.showHARDOkButton(getResources().getString(R.string.app_close_msg), this, new com.fr.sfcardio.supporting_modules.dialog.Callback<Boolean, Object>() {
                        @Override
                        public Boolean callback(Object... data) {
                            finish();
                            return null;
                        }
                    });
                }
                break;
            // call
            case 101:
                // A denied call permission is dropped without any message. The call is only
                // offered after a grant.
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        showAlertForCall(telUri);
                    }
                }
                break;
            // contacts
            case 112:
                // A denied contacts permission shows an information dialog whose OK does nothing.
                // The app keeps running without push registration.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    registerGCM();
                } else {
                    Constants.showHARDOkButton(getResources().getString(R.string.no_notification_receive_msg), this, new com.fr.sfcardio.supporting_modules.dialog.Callback<Boolean, Object>() {

                        @Override
                        public Boolean callback(Object... data) {

                            return null;
                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    private void copyAssetFilesToInternalStorage() {
        AssetsManager assetsManager = new AssetsManager(mainCtx);
        // Copies only while the first open status is still false, so the assets are not copied
        // again on later starts.
        if (!appInfoManager.getFirstOpenStatus()) {
            try {
                copyfileFromAssets("resource/DataBaseSchema/HomeDBStructure.json", Constants.getBaseResoursePath(this) + File.separator + "HomeDBStructure.json");
                copyfileFromAssets("resource/DataBaseSchema/NotesBookmarkDBStructure.json", Constants.getBaseResoursePath(this) + File.separator + "NotesBookmarkDBStructure.json");
                // The last argument is passed as false to the bulk copy of the resource folder.
                assetsManager.copyfilesFromAssets("resource", this.getResources().getAssets().list("resource"), Constants.getBaseResoursePath(this), false);
            } catch (IOException e) {
                LogCatManager.printLog(e);
            }
        }
    }

    private void registerGCM() {
        Pattern emailPattern = Patterns.EMAIL_ADDRESS;
        // Without GET_ACCOUNTS this returns without registering and without a message.
        if (ActivityCompat.checkSelfPermission(MainActivity.this, Manifest.permission.GET_ACCOUNTS) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        Account[] accounts = AccountManager.get(MainActivity.this).getAccounts();

        // The first account whose name matches the email pattern is used. If accounts exist but
        // none match, gcm_email keeps its earlier value, which may be null.
        if (accounts.length != 0) {
            for (Account account : accounts) {
                if (emailPattern.matcher(account.name).matches()) {
                    gcm_email = account.name;
                    break;
                }
            }
        } else {
            tempdataManager.connectDB();
            tempdataManager.setBoolean("isGCMConfirmationAsked", false);
            tempdataManager.closeDB();
            // With no accounts at all, the device manufacturer stands in as the registration name,
            // and the confirmation flag is reset to false.
            gcm_email = Build.MANUFACTURER;
        }
        // When offline nothing is registered, and nothing here retries later.
        if (networkManager.isConnectedToInternet()) {
            // The static email is set before the token request, so it holds the chosen value even
            // if no token ever arrives.
            GCMConstants.NOTIFICATION_USER_EMAIL = gcm_email;
            FirebaseInstanceId.getInstance().getInstanceId()
                    .addOnSuccessListener(MainActivity.this, new OnSuccessListener<InstanceIdResult>() {
                        @Override
                        public void onSuccess(InstanceIdResult instanceIdResult) {
                            final String finalRegId = instanceIdResult.getToken();
                            System.out.println("regId:- " + finalRegId);
                            // An empty token skips server registration completely.
                            if (!finalRegId.equals("")) {
                                final Context context = MainActivity.this;
                                mRegisterTask = new AsyncTask<Void, Void, Void>() {
                                    @Override
                                    protected Void doInBackground(Void... params) {
                                        // The REST path marks the user as registered no matter
                                        // what register returns. The SOAP path uses the result of
                                        // its call.
                                        if (GCMConstants.isRestWebService) {
                                            ServerUtilities.register(context, gcm_email, gcm_email, finalRegId, "Registered");
                                            isRegistered = true;
                                        } else {
                                            isRegistered = ServerUtilities.registerUserBySOAPWebService(context, finalRegId, gcm_email);
                                        }
                                        return null;
                                    }

                                    @Override
                                    protected void onPostExecute(Void result) {
                                        // The reference is cleared once the task has finished.
                                        mRegisterTask = null;
                                        if (gcm_email != null) {
                                            if (!gcm_email.equals("")) {
                                                if (finalRegId != null) {
                                                    // The confirmation flag is set only when the email
                                                    // is non-empty, the token has at least two
                                                    // characters and registration was reported as
                                                    // successful. The manufacturer fallback also counts
                                                    // as an email here.
                                                    if (finalRegId.length() > 1 && isRegistered) {
                                                        tempdataManager.connectDB();
                                                        tempdataManager.setBoolean("isGCMConfirmationAsked", true);
                                                        tempdataManager.closeDB();
                                                    }
                                                }
                                            }
                                        }
                                    }
                                };
                                // The three nulls fill the Void varargs parameter of
                                // doInBackground.
                                mRegisterTask.execute(null, null, null);
                            }
                        }
                    });
        }
    }

    private void extractPackageData() {
        // Package data is unpacked only when the behavioral file is absent. Otherwise startup
        // continues straight to the continue step.
        if (!new File(Constants.getBehavioralFilePath(this)).exists()) {
            new UnzipExeternalData().execute(0);
        } else {
            onContinueButtonListener();
        }
    }

    /**
     * Copies a file from the assets to the given path.
     *
     * @param frm source path
     * @param to  destination file path
     */
    private void copyfileFromAssets(String frm, String to) {
        try {
            InputStream in = getResources().getAssets().open(frm);
            OutputStream out = new FileOutputStream(to);
            // Copies in 1024-byte chunks. Only the bytes actually read are written, since the last
            // chunk is usually shorter, and -1 marks the end of the asset.
            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            out.close();
            in.close();
        } catch (IOException e) {
            LogCatManager.printLog(e);
            onResourceNotFoundOrCorrupt();
        }
    }

    @Override
    public void onItemClicked(String jsonObjectString, String guidelineId) {
        // Every grid click clears the history-tab flag.
        isclickingHistoryTab = false;
        // Looked up once for all cases. A value of 0 leads to the inactive-guideline popup in the
        // Guideline, GuidelineFolder and Extra branches.
        int activeStatus = HomeScreenDatabaseHandler.getInstance(this).getHtmlActiveStatusFromGuidelineManager(guidelineId);
        try {
            // Folder items open over the home screen, so the ad slider stays visible for them and
            // is hidden for every other item type.
            if (!"SubjectArea".equals(jsonObjectString) && !"GuidelineFolder".equals(jsonObjectString)) {
                showAdSlider(false);
            }

            // A null jsonObjectString makes the string switch throw NullPointerException, which is
            // reported through onException like any other failure.
            switch (jsonObjectString) {
                case "Guideline":
                    if (homeScreenFolder != null) {
                        if (GuidelinesPDFManagerBehaviour.getInstance(this).isGuidelinePDFManagerEnabled()) {
                            // The notification dot is cleared before the active check, so tapping
                            // an inactive guideline still removes its dot.
                            HomeScreenDatabaseHandler.getInstance(this).setNotificationDotForGuidelineItem("Guideline_" + guidelineId, 0);
                        }
                        // Inactive guidelines are blocked only while the PDF manager is enabled.
                        // Otherwise activeStatus is ignored here.
                        if (activeStatus == 0 && GuidelinesPDFManagerBehaviour.getInstance(this).isGuidelinePDFManagerEnabled())
                            showGuidelineInactivePop();
                        else {
                            isGLEdit = HomeScreenDialogFolder.isGLEDit();
                            if (isGLEdit) {
                                // In edit mode a tap ends editing of the folder grid instead of
                                // opening the guideline.
                                homeScreenFolder.editFolderGRID(homeScreenFolder.homeviewIconsAdapter, homeScreenFolder.homeIconsGrid, false, true);
                            } else {
                                this.guidelineId = guidelineId;
                                landingGuidelineId = guidelineId;
                                String tag = "Guideline_" + guidelineId;
                                GuidelineFolderItem gldItem = HomeScreenDatabaseHandler.getInstance(mainCtx).getGuidelineFolderItem(tag);
                                // The splash is requested before the TOC, and the TOC load below
                                // still runs afterwards.
                                if (TocViewBehaviour.getInstance(mainCtx).isShowSplashBeforeTOC()) {
                                    loadSplashView(this.guidelineId, 1);
                                }
                                // A non-empty extra parameter selects a specific TOC, and the
                                // default TOC is used otherwise. Tags look like "Guideline_42".
                                if (gldItem != null && (gldItem.getExtraParameter() != null && gldItem.getExtraParameter().length() > 0)) {
                                    loadGuidelineToc(gldItem.getExtraParameter());
                                } else {
                                    loadToc();
                                }
                            }
                        }
                    } else {
                        // With no folder dialog open there is no edit-mode check and no
                        // active-status check.
                        this.guidelineId = guidelineId;
                        landingGuidelineId = guidelineId;
                        String tag = "Guideline_" + guidelineId;
                        GuidelineFolderItem gldItem = HomeScreenDatabaseHandler.getInstance(mainCtx).getGuidelineFolderItem(tag);
                        if (TocViewBehaviour.getInstance(mainCtx).isShowSplashBeforeTOC()) {
                            loadSplashView(this.guidelineId, 1);
                        }
                        if (gldItem != null && (gldItem.getExtraParameter() != null && gldItem.getExtraParameter().length() > 0)) {
                            loadGuidelineToc(gldItem.getExtraParameter());
                        } else {
                            loadToc();
                        }
                    }
                    break;

                case "GuidelineFolder":
                    if (activeStatus == 0 && GuidelinesPDFManagerBehaviour.getInstance(this).isGuidelinePDFManagerEnabled()) {
                        String subjectAreaGuideline = HomeScreenDatabaseHandler.getInstance(this).getSubjectAreaIDByGuidelineID(guidelineId);
                        showGuidelineInactivePop(subjectAreaGuideline);
                    } else {
                        handleHomeFolderIconsClick(guidelineId);
                    }
                    break;

                case "PDF_ITEM":
                    // Builds the tag from the type name, e.g. "PDF_ITEM_42".
                    String pdfTag = jsonObjectString + "_" + guidelineId;
                    GuidelineFolderItem gldPDFItem = HomeScreenDatabaseHandler.getInstance(this).getGuidelineFolderItem(pdfTag);
                    loadPDFViewer(gldPDFItem.getGuidelineID(), gldPDFItem.getItemName(), gldPDFItem.getExtraParameter());
                    break;

                case "Tool":
                    // The interactive folder is checked first. Either early return skips loading
                    // the tool while a grid is being edited.
                    if (allInteractiveDialogFolder != null) {
                        isGLEdit = allInteractiveDialogFolder.isGLEDit();
                        if (isGLEdit) {
                            allInteractiveDialogFolder.editFolderGRID(allInteractiveDialogFolder.homeviewIconsAdapter, allInteractiveDialogFolder.homeIconsGrid, false, true);
                            return;
                        }
                    }
                    if (homeScreenFolder != null) {
                        isGLEdit = HomeScreenDialogFolder.isGLEDit();
                        if (isGLEdit) {
                            homeScreenFolder.editFolderGRID(homeScreenFolder.homeviewIconsAdapter, homeScreenFolder.homeIconsGrid, false, true);
                            return;
                        }
                    }
                    loadToolContent(guidelineId);
                    break;

                case "Extra":
                    if (homeScreenFolder != null) {
                        if (activeStatus == 0) {
                            showGuidelineInactivePop();
                        } else {
                            isGLEdit = HomeScreenDialogFolder.isGLEDit();
                            if (isGLEdit) {
                                homeScreenFolder.editFolderGRID(homeScreenFolder.homeviewIconsAdapter, homeScreenFolder.homeIconsGrid, false, true);
                                return;
                            }
                        }
                    }
                    LoadExtraView(guidelineId);
                    break;

                case "SubjectArea":
                    handleSubjectAreaFolderIconsClick(guidelineId);
                    break;


                // The id is expected as "viewId/param", e.g. "2001/abc" becomes loadView(2001, -1,
                // "abc"). A missing slash or a non-numeric first part throws, which lands in the
                // catch below. Nothing happens unless the custom folder dialog is open.
                case "CustumFragment":
                    if (customFolderViewDialogFragment != null) {

                        customFolderViewDialogFragment.dismiss();
                        String id[] = guidelineId.split("/");
                        loadView(Integer.valueOf(id[0]), -1, id[1]);
                    }
                    break;

                default:
                    break;
            }
        } catch (Exception e) {
            // Every failure in click handling is reported with the code 100.
            onException(e, 100);
        }
    }


    /**
     * Method to open the different standalone views
     *
     * @param extraItemId id of the extra item
     * @return boolean
     */
    private boolean LoadExtraView(String extraItemId) {
        // Always returns true.
        boolean isReturnTrue = true;
        String tag = "Extra_" + extraItemId;
        GuidelineFolderItem item = HomeScreenDatabaseHandler.getInstance(mainCtx).getGuidelineFolderItem(tag);
        // Maps the item's view id to the second loadView argument. 2001, 2002 and 1006 all use 1,
        // 2 uses 1004, 1005 uses 3004, and 30, 50001 and 50002 reuse their own id.
        if (item.getViewID() == 2001 || item.getViewID() == 2002) {
            loadView(item.getViewID(), 1, item.getExtraParameter());
        } else if (item.getViewID() == 2) {
            loadView(item.getViewID(), 1004, item.getGuidelineID(), item.getExtraParameter());
        } else if (item.getViewID() == 50001) {
            loadView(item.getViewID(), 50001, item.getGuidelineID(), item.getExtraParameter());
        } else if (item.getViewID() == 50002) {
            loadView(item.getViewID(), 50002, item.getGuidelineID(), item.getExtraParameter());
        } else if (item.getViewID() == 1005) {
            loadView(item.getViewID(), 3004, item.getExtraParameter(), item.getGoogleAnalyticsName());
        } else if (item.getViewID() == 30) {
            loadView(item.getViewID(), 30, item.getExtraParameter(), item.getGuidelineID(), item.getItemName());
        } else if (item.getViewID() == 1006) {
            loadView(item.getViewID(), 1, item.getExtraParameter());
        } else {
            // Any other view id receives the whole folder item, with 6002.
            loadView(item.getViewID(), 6002, item);
        }
        return isReturnTrue;
    }

    /**
     * Click events for the parents
     */
    @Override
    public void onParentClicked(int index) {
        // Only a click on index 0 leaves edit mode. The flag is cleared first, then the grids of
        // any open folders are redrawn.
        if (isGLEdit && index == 0) {
            isGLEdit = false;
            if (homeScreenFolder != null) {
                homeScreenFolder.editFolderGRID(homeScreenFolder.homeviewIconsAdapter, homeScreenFolder.homeIconsGrid, false, true);
            }
            if (subjectAreaDialogFolder != null)
                subjectAreaDialogFolder.editGRID(subjectAreaDialogFolder.homeIconsGrid, false, true);
        }

    }



    private void prepareLayout() {
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // An empty fragment occupies the top container as a placeholder.
        Fragment loadedFragment = new Fragment();
        fragmentTransaction.add(R.id.frameTopContainer, loadedFragment);
        // Allows the commit even after the activity state has been saved. The added fragment may
        // then be missing when that state is restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

	/**
	 * Restores the view stored in a history entry, then refreshes the ad slider
	 * for the view now shown.
	 */
	private void loadFromHistory(HistoryBase historyPesistent, int lastItemType) {
		// Only the types listed here restore a view; any other type falls through to the ad slider
		// refresh at the end, leaving the current view unchanged.
		switch (historyPesistent.getType()) {
		case 100:
			HomeScreenHistoryPiece hp = (HomeScreenHistoryPiece) historyPesistent;
			try {
				if (GuidelineHomeViewBehaviour.getInstance(mainCtx).
						isShowGuidelineHomeScreen()) {
					// When current_view is already 1, nothing is reloaded for a home entry.
					if (current_view!=1) {
						if (historyPesistent.getSubType()==1){
							// The guideline ids are cleared before the home view loads, so later
							// steps do not carry over the guideline that was open before.
							guidelineId = null;
							landingGuidelineId = null;
							contentGuidelineID = null;
							loadHomeView(60001, hp.getSubjectArea(), hp.getFolderConfig());
							// This flag is checked against the fixed key "1". The check after the
							// switch calls showAdSlider again using current_view, and that later
							// call decides the final state.
							String[] list = SponsorImageBehaviour.init().getListOfViews();
							boolean showFlag = false;
							if (list != null && list.length > 0) {
								for (int i = 0; i < list.length; i++) {
									if (String.valueOf(1).equalsIgnoreCase(list[i])) {
										showFlag = true;
									}
								}
							}
							showAdSlider(showFlag);
						}else {
							if (SubjectAreaHomeViewBehaviour.getInstance(mainCtx).isSAViewEnable()) {
								loadSubjectAreaHomeView(1003,hp.getPosItemName());
								// Same as above, with the fixed key "22222". The check after the
								// switch still overrides it.
								String[] list = SponsorImageBehaviour.init().getListOfViews();
								boolean showFlag = false;
								if (list != null && list.length > 0) {
									for (int i = 0; i < list.length; i++) {
										if (String.valueOf(22222).equalsIgnoreCase(list[i])) {
											showFlag = true;
										}
									}
								}
								showAdSlider(showFlag);
							}
						}
					}
				} else {
					loadHomeViewPharma();
				}
			} catch (Exception e) {
				LogCatManager.printLog(e);
			}
			break;
		case 101:
		case 102:
			LoadTocView((TocHistoryPiece) historyPesistent.getDataNode());
			break;
		case 103:
		case 104:
			SearchHistoryPiece sp = (SearchHistoryPiece) historyPesistent;
			// The entry's own type, 103 or 104, is passed through as the search type.
			loadSearch(6004, sp.getType(),sp.getSearchTag(), sp.getScrollY());
			break;
		case 106:
			NotesBookmarksHistoryPiece np = (NotesBookmarksHistoryPiece) historyPesistent;
			loadNotesView(np.getTabType());
			break;
		case 108:
			NotesBookmarksHistoryPiece bp = (NotesBookmarksHistoryPiece) historyPesistent;
			loadBookmarksView(bp.getTabType());
			break;
		case 109:
			InfoviewHistoryPiece ir = (InfoviewHistoryPiece) historyPesistent;
			loadInfoView(6004);
			break;
		case 110:
			loadSettingsView();
			break;
		case 111:
			loadImprint();
			break;
		case 113:
			loadUserGuide();
			break;
		case 114:
			loadSupport();
			break;
		case 119:
			InfoviewHistoryPiece toolsPiece = (InfoviewHistoryPiece) historyPesistent;
			loadBBToolsView(toolsPiece.getExpandedItem());
			break;
		case 120:
			loadImprint();
			break;
		case 121:
			InfoviewHistoryPiece iv = (InfoviewHistoryPiece) historyPesistent;
			// When the multi-page imprint is already the previous fragment, it restores in place
			// instead of being rebuilt. The mode is 10 when the last item type is 100100,
			// otherwise 9.
			if(previousFragment==121){
				if(lastItemType==100100){
					multipageImprintFragment.loadFromHistory(iv,10);
				}else {
					multipageImprintFragment.loadFromHistory(iv, 9);
				}
			}else {
				loadMultiPageImprint(iv.getNumTree());
			}
			break;
		case 124:
		case 125:
			// With 130 as the previous fragment, the existing content view restores in place.
			// Because && binds tighter than ||, the test reads: id not null and (downloaded, or
			// page contains "interactive" with tool access allowed). When it fails, nothing is
			// restored.
			if(previousFragment==130){
				try {
					ContentViewHistoryPiece his = (ContentViewHistoryPiece) historyPesistent;
					if(his.getGuidelineId()!=null &&
							(HomeScreenDatabaseHandler.getInstance(mainCtx).isGuidelineDownloaded(his.getGuidelineId()) ||
							his.getHtmlPage().contains("interactive") &&
							ToolsViewBehaviour.getInstance(mainCtx).isAccessToolsFromNonDownloadedGLs())){
						contentView.loadFromHistory(his,lastItemType==100100?10:9);
					}
				} catch (NoNodeFoundException | MappingNotFoundException e) {
					LogCatManager.printLog(e);
				}
			}else {
				ContentViewHistoryPiece htpp = (ContentViewHistoryPiece) historyPesistent;
				// A stored search tag becomes a fragment on the page. For example, page "a.html"
				// with tag "x" gives "a.html#fullsearch_x".
				String htmlP = htpp.getSearchTag()!=null? htpp.getHtmlPage() + "#fullsearch_" + htpp.getSearchTag() :htpp.getHtmlPage();
				// Concatenating with "" turns a null guideline id into the string "null".
				loadContentView(htpp.getGuidelineId()+"", null, htmlP, htpp.getWhichToc(),htpp.getRequestFrom(), htpp.isPdfVisible());
			}
			break;
		case 129:
			loadHowToUse();
			break;
		case 132:
			loadGlossor();
			break;
		case 133:
			loadMember();
			break;
		case 134:
			loadCalenderView();
			break;
		case 135:
			InfoviewHistoryPiece newsPiece = (InfoviewHistoryPiece) historyPesistent;
			loadNewsTool(((NewsContentHistoryData) newsPiece.getDataNode()).getNewsType());
			break;
		case 136:
			InfoviewHistoryPiece obj = (InfoviewHistoryPiece) historyPesistent;
			NewsContentHistoryData data = ((NewsContentHistoryData) ((InfoviewHistoryPiece) historyPesistent)
					.getDataNode());
			// When current_view is 14, the news tool already shown reloads the item itself instead
			// of a new view being created.
			if(current_view==14){

				newsToolContentView.loadFromHistory(data.getNewsId());

			}else {
				loadNewsContent(data.getNewsId(), 0, data.getNewsType());
			}
			break;
		case 137:
			ProductPageHistoryPiece p = (ProductPageHistoryPiece) historyPesistent;
			loadProductPage(p.getProductPage());
			break;
		case 139:
			loadAvailableGlDownloadView(null);
			break;

		case 140:
			loadSecondSearch(6004, 0, "");
			break;
		case 141:
			loadListVideoView(6004);
			break;
		case 142:
				// A non-empty subject area id selects the two-argument overload; a null or empty
				// one selects the guideline-only overload.
				FolderViewPageHistoryDataNode lhp = (FolderViewPageHistoryDataNode) historyPesistent.getDataNode();
				if (lhp.getSubjectAreaId() != null && lhp.getSubjectAreaId().length() > 0){
					loadFolderView(lhp.getGuidelineId(),lhp.getSubjectAreaId());
				}else {
					loadFolderView(lhp.getGuidelineId());
				}
			break;
		case 145:
			loadValdoxanView();
			break;
		case 146:
			ExtraHtmlViewHistoryPiece extra = (ExtraHtmlViewHistoryPiece) historyPesistent;
			getExtraWebView(extra.getFilePath(), extra.getTitle(), extra.isPflich());
			break;
		case 147:
			InfoviewHistoryPiece infoh = (InfoviewHistoryPiece) historyPesistent;
			loadBBUpdateViews(((NewsContentHistoryData) infoh.getDataNode()).getNewsType());
			break;
		case 148:
			SubjectAreaHomePageHistoryDataNode s1Data = (SubjectAreaHomePageHistoryDataNode) historyPesistent.getDataNode();
			if (SubjectAreaHomeViewBehaviour.getInstance(mainCtx).isSAViewEnable()) {
				loadSubjectAreaHomeView(1003, s1Data.getSubjectAreaId());
			}
			break;
		case 149:
			FAQTocHistoryNode s1Data1=(FAQTocHistoryNode) historyPesistent.getDataNode();
			loadFAQToc(s1Data1.getExpandedItem(),s1Data1.getListType());
			break;
		case 150:
			RatgeberMultiTocHistoryNode s1Data2=(RatgeberMultiTocHistoryNode) historyPesistent.getDataNode();
			loadRatgeberMultiToc(s1Data2.getExpandedItem(),s1Data2.getListType());
			break;
		case 151:
			FachInfoTocHistoryNode s1Data3=(FachInfoTocHistoryNode) historyPesistent.getDataNode();
			loadFachInfoToc(s1Data3.getListType(),s1Data3.getExpandedItem());
			break;
		case 155:
			NewContentViewHistoryDataNode dataNode = (NewContentViewHistoryDataNode) historyPesistent.getDataNode();
			// When 155 is already current, subType 4 is checked before the 5010 tool view. In the
			// else branch the order is reversed, so a node matching both takes a different path
			// depending on the current fragment.
			if(currentFragment ==155){
				if(dataNode.getSubType()==4 ) {
					// This overwrites the guideline id on the stored history node itself, not on a
					// copy.
					dataNode.setGuidelineId("1");
					if (customContentViewFragment != null && dataNode != null) {
						customContentViewFragment.loadFromHistory(dataNode);
					}
				}
				else if(dataNode.getViewType()==1 && dataNode.getViewMode()==3 &&
						dataNode.getViewId()==5010){
					// A node without a web service URL is rebuilt from its title and HTML page.
					// Otherwise it is reloaded from the web service response.
					if(dataNode.getWebServiceUrl()==null) {
						loadCustomContentViewFromHistory(dataNode.getTitle(),dataNode.getSpecificHtmlPage());
					}
					else {
						loadContentToolViewWithWebserviceResponse();
					}
				}
			}else {
				if(dataNode.getViewType()==1 && dataNode.getViewMode()==3 &&
						dataNode.getViewId()==5010){
					if(dataNode.getWebServiceUrl()==null) {
						loadCustomContentViewFromHistory(dataNode.getTitle(),dataNode.getSpecificHtmlPage());
					}
					else {
						loadContentToolViewWithWebserviceResponse();
					}
				}
				else if(dataNode.getSubType()==4 ){
					loadClassicView();
				}
			}
			break;

		case 156:
			// The details view is not reloaded if it is already the current fragment.
			if(currentFragment !=156) {
				VideoDetailsViewHistoryDataNode videoDetailsDataNode = (VideoDetailsViewHistoryDataNode) historyPesistent.getDataNode();
				loadVideoDetailsView(videoDetailsDataNode.getSequenceId(), videoDetailsDataNode.getGuidelineId());
			}
			break;

		case 157:
			VideoManagerHistoryDataNode videoManagerDataNode = (VideoManagerHistoryDataNode) historyPesistent.getDataNode();
			// A null guideline id forces edit mode on the stored node before the manager loads.
			if (videoManagerDataNode.getGuidelineId()==null)
			{   boolean mIsVideoManagerMode = true;
				videoManagerDataNode.setEditMode(mIsVideoManagerMode);
			}
			// A non-empty guideline name selects the three-argument overload; a null or empty name
			// selects the two-argument one.
			if (videoManagerDataNode.getGuidelineName()!=null && !videoManagerDataNode.getGuidelineName().isEmpty())
			{
				loadVideoManager(videoManagerDataNode.isEditMode(),videoManagerDataNode.getGuidelineId(),videoManagerDataNode.getGuidelineName());
			}
			else
				loadVideoManager(videoManagerDataNode.isEditMode(), videoManagerDataNode.getGuidelineId());

			break;
		case 158:
			LandingPageHistoryDataNode dataobject =
					((LandingPageHistoryDataNode) historyPesistent.getDataNode());
			loadLandingPageView(dataobject.getGuidelineId());
			break;
		case 159:
			LandingPageAllInteractiveHistoryDataNode dataNode1 = (LandingPageAllInteractiveHistoryDataNode) historyPesistent.getDataNode();
			// For "FolderView", the home or subject area view is loaded first, so the interactive
			// tools view opens above it. Both string comparisons ignore case.
			if (dataNode1.getExtraParameter().equalsIgnoreCase("FolderView")) {
				if (dataNode1.getFromWhere().equalsIgnoreCase("SubjectArea")) {
					loadSubjectAreaHomeView(6004, dataNode1.getItemID());
				} else {
					loadHomeView(6004, null, null);
				}
			}
			loadInteractiveToolsView(dataNode1.getFromWhere(),
					dataNode1.getItemID(), dataNode1.getExtraParameter());
			break;
		case 161:
			loadLibrary();
			break;
		case 165:
			ValdoxanExternalLinkHistoryDataNode valdoxanDataNode =
					(ValdoxanExternalLinkHistoryDataNode) historyPesistent.getDataNode();
			loadValdoxanExternalView(valdoxanDataNode.getUrl(),valdoxanDataNode.getTitle());
			break;
		case 166:
			RatgeberMultiTocHistoryNode s1Data4=(RatgeberMultiTocHistoryNode) historyPesistent.getDataNode();
			loadRatgeberMultiToc(s1Data4.getExpandedItem(),s1Data4.getListType());
			break;
		case 167:
			loadESCCalenderView();
			break;
		case 168:
			loadGuidelinesPDFToc();
			break;
		case 169:
			PDFViewerHistoryPiece pdfViewerHistoryPiece = (PDFViewerHistoryPiece) historyPesistent;
			loadPDFViewer(pdfViewerHistoryPiece.getGuidelineID(),
					pdfViewerHistoryPiece.getTitle(),pdfViewerHistoryPiece.getFilePath());
			break;
		default:
			break;
		}

		// Runs for every entry type. The slider is shown when any configured entry equals
		// current_view as text, ignoring case. For example, current_view 14 matches "14".
		try {
			sponsor = SponsorImageBehaviour.init();
			String[] list = sponsor.getListOfViews();
			boolean showFlag = false;
			if (list != null && list.length > 0) {
				for (int i = 0; i < list.length; i++) {
					if (String.valueOf(current_view).equalsIgnoreCase(list[i])) {
						showFlag = true;
					}
				}
			}
			showAdSlider(showFlag);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

    @Override
    public synchronized void bottomBarItemClicked(int which) {
        this.animSlideIn = R.animator.slide_in_left;
        this.animSlideOut = R.animator.slide_out_left;
        previousFragment = this.currentFragment;
        this.isclickingHistoryTab = false;
        // These two codes must match what loadView forwards: cases 100100 and 2005 call back with
        // 100100, and case 2004 calls back with 200200. Any other value is handled as an ordinary
        // view request.
        final int request_code_forward = 100100;
        final int request_code_backward = 200200;
        try {
            // Code 100100 walks to the previous history entry with right-side slide animations.
            // Code 200200 walks to the next entry and keeps the left-side defaults set above.
            if (which == request_code_forward) {
                this.nonHistoryButtonClick = false;

                this.animSlideIn = R.animator.slide_in_right;
                this.animSlideOut = R.animator.slide_out_right;
                this.isclickingHistoryTab = true;
                // The screen being left is stored before moving, so the opposite history button
                // can return to it. When postHistorytabClick is set, the save is skipped.
                if (!this.postHistorytabClick) {
                    this.historyManager.setSaveOnHistoryBack(true);
                    saveHistory();
                    this.isclickingHistoryTab = true;
                }
                try {
                    // A null result is retried once. If the second call is also null, nothing is
                    // loaded, but the history button is still refreshed below.
                    HistoryBase hb = historyManager.previous();
                    if (hb == null)
                        hb = historyManager.previous();
                    if (hb != null) {
                        // skip an entry of the same search view that is currently shown
                        if (this.currentFragment == 129 && hb.getType() == this.currentFragment)
                            hb = historyManager.previous();
                        loadFromHistory(hb, which);
                    }
                } catch (FirstElementReachedException | EmptyHistoryException e1) {
                    updateHistoryButton();
                    showHistoryEmptyDialog();
                }

            } else if (which == request_code_backward) {
                this.nonHistoryButtonClick = false;
                this.isclickingHistoryTab = true;
                if (!this.postHistorytabClick) {
                    this.historyManager.setSaveOnHistoryBack(true);
                    saveHistory();
                    this.isclickingHistoryTab = true;
                }
                try {
                    HistoryBase nextHistoryData = historyManager.next();
                    if (nextHistoryData == null) {
                        nextHistoryData = historyManager.next();
                    }
                    if (nextHistoryData != null) {
                        loadFromHistory(nextHistoryData, which);
                    }
                } catch (LastElementReachedException | EmptyHistoryException e) {
                    updateHistoryButton();
                    showHistoryEmptyDialog();
                }
            } else {
                // Any other code is a plain navigation. It clears postHistorytabClick, so the next
                // history click saves the current screen again, and it always passes 2003 as the
                // follow-up code.
                this.nonHistoryButtonClick = true;
                if (this.postHistorytabClick)
                    this.postHistorytabClick = false;
                loadView(which, 2003);
            }
            // Runs after every branch, including after the end-of-history dialogs, so the button
            // state follows the manager's position.
            this.updateHistoryButton();
        } catch (NullPointerException e) {
            LogCatManager.printLog(e);
        }
    }

    /**
     * Uses the platform fragment manager, not the support one, with the tag "history".
     */
    private void showHistoryEmptyDialog() {
        HistoryDialogBehavior dialogBehavior = HistoryDialogBehavior.getInstance();
        MessageAlertDialog dialog = new MessageAlertDialog(dialogBehavior.getMessage());
        dialog.setTitle(dialogBehavior.getTitle());
        dialog.setPositiveButton(true);
        dialog.show(this.getFragmentManager(), "history");
    }

    /**
     * Central dispatcher. requestCode picks the view, nextRequestCode tells some views where the
     * request came from or what comes next, and args carry view-specific parameters whose position
     * and type each case fixes. Most cases that show a full view skip the reload when current_view
     * already equals their code, but still record the code. Casts and Integer.parseInt on args
     * throw ClassCastException or NumberFormatException out of this method. Only case 1 and case
     * 1016 catch them.
     */
    private void loadView(int requestCode, int nextRequestCode, Object... args) {
        // Every navigation resets the calendar flag, the left-side animations, the keyboard and
        // the portrait orientation.
        ESCCalendarFragment.isESCCalendarLoaded = false;
        this.animSlideIn = R.animator.slide_in_left;
        this.animSlideOut = R.animator.slide_out_left;
        hideKeyboard();
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Only request codes listed in FIREBASE_SCREEN_NAMES are logged. The screen name is looked
        // up with the code as a string, and String.valueOf turns a missing name into the text
        // "null".
        if (this.objGoogleAnalytics != null && this.objGoogleAnalytics.isOn()) {
            if (Arrays.asList(FirebaseAnalyticsTracker.FIREBASE_SCREEN_NAMES)
                    .contains(requestCode)) {
                this.objGoogleAnalytics.catchOnLoadedViewScreen(String.
                        valueOf(GoogleAnalyticsViewName.getInstance().getGetGANameKeyValuePairList()
                                .get(String.valueOf(requestCode))));

            }
        }
        // contentGuidelineID survives only while the content view (code 9) is current. This lets
        // the TOC cases 2, 50001 and 50002 fall back to the guideline of the content just shown;
        // coming from any other view, they see null.
        if (this.current_view != 9)
            this.contentGuidelineID = null;

        switch (requestCode) {


            case 3:
                if (this.current_view != 3) {
                    // Argument priority: a third argument is parsed as the id. Otherwise, with
                    // follow-up 6002, args[0] must be a GuidelineFolderItem whose extra parameter
                    // is numeric. Failing both, the id is 0.
                    if (args != null && args.length > 2)
                        loadSearch(nextRequestCode, Integer.parseInt(args[2].toString()), "", 0);
                    else if (nextRequestCode == 6002) {
                        int id = Integer.parseInt(((GuidelineFolderItem) args[0]).getExtraParameter());
                        loadSearch(nextRequestCode, id, "", 0);
                    } else {
                        loadSearch(nextRequestCode, 0, "", 0);
                    }

                }
                this.current_view = requestCode;
                this.landingGuidelineId = null;
                this.contentGuidelineID = null;
                break;
            case 4:
                if (this.current_view != 4) {
                    // Id priority is args[2], then args[1], then args[0] unless it is empty or one
                    // of "GuidelineFolder", "SubjectArea" or "Guideline". With follow-up 6002,
                    // args[0] must be a GuidelineFolderItem. Without a usable id, 1 is used.
                    if (args != null && args.length > 2) {
                        loadNotesView(Integer.parseInt(args[2].toString()));
                    } else if (args != null && args.length > 1) {
                        loadNotesView(Integer.parseInt(args[1].toString()));
                    } else {
                        if (args != null && args.length > 0 && args[0].toString().length() > 0
                                && !args[0].toString().equalsIgnoreCase("GuidelineFolder")
                                && !args[0].toString().equalsIgnoreCase("SubjectArea")
                                && !args[0].toString().equalsIgnoreCase("Guideline")) {
                            if (nextRequestCode == 6002) {
                                int id = Integer.parseInt(((GuidelineFolderItem) args[0]).getExtraParameter());
                                loadNotesView(id);
                            } else
                                loadNotesView(Integer.parseInt(args[0].toString()));
                        } else
                            loadNotesView(1);
                    }

                }
                this.current_view = requestCode;
                this.landingGuidelineId = null;
                this.contentGuidelineID = null;
                requestCode = 4;
                break;
            case 5:
                if (this.current_view != 5) {
                    // Same id priority and the same fallback to 1 as the notes case above.
                    if (args != null && args.length > 2)
                        loadBookmarksView(Integer.valueOf(args[2].toString()));
                    else if (args != null && args.length > 1) {
                        loadBookmarksView(Integer.valueOf(args[1].toString()));
                    } else {
                        if (args != null && args.length > 0 && args[0].toString().length() > 0
                                && !args[0].toString().equalsIgnoreCase("GuidelineFolder")
                                && !args[0].toString().equalsIgnoreCase("SubjectArea")
                                && !args[0].toString().equalsIgnoreCase("Guideline")) {
                            if (nextRequestCode == 6002) {
                                int id = Integer.parseInt(((GuidelineFolderItem) args[0]).getExtraParameter());
                                loadBookmarksView(id);
                            } else {
                                loadBookmarksView(Integer.valueOf(args[0].toString()));
                            }
                        } else
                            loadBookmarksView(1);
                    }
                }
                this.current_view = requestCode;
                this.landingGuidelineId = null;
                this.contentGuidelineID = null;
                requestCode = 5;
                break;

            case 2:
                // Without guideline TOCs the id is fixed at "1". An argument of "1" opens the tool
                // TOC; any other value opens the guideline TOC for that value.
                if (!TocViewBehaviour.getInstance(this.mainCtx).isShowGuidelineTOC()) {
                    this.guidelineId = "1";
                    if (this.current_view != 2) {
                        if (args != null && args.length > 0) {
                            String magId = String.valueOf(args[0]);
                            if (magId.equalsIgnoreCase(String.valueOf(1))) {
                                loadToolToc();
                            } else {
                                loadGuidelineToc(magId);
                            }
                        } else
                            loadToc();
                    }
                } else {
                    if (this.current_view != 2) {
                        if (args != null && args.length > 0) {

                            String magId = "";
                            // With three or more arguments, args[1] is the guideline id and
                            // args[2] the mag id; with two, they are args[0] and args[1]. With
                            // exactly one, guidelineId keeps its earlier value and magId stays
                            // empty. The casts require String arguments.
                            if (args.length > 2) {
                                this.guidelineId = (String) args[1];
                                magId = (String) args[2];
                            } else if (args.length > 1) {
                                this.guidelineId = (String) args[0];
                                magId = (String) args[1];
                            }

                            if (this.guidelineId != null && !this.guidelineId.equals("")) {
                                if (TocViewBehaviour.getInstance(this.mainCtx).isShowSplashBeforeTOC()) {
                                    // The splash is skipped when the follow-up code is 1004.
                                    if (nextRequestCode != 1004) {
                                        loadSplashView(this.guidelineId, 1);
                                    }

                                }

                                loadGuidelineToc(magId);
                            } else {
                                this.guidelineId = null;
                                loadToc();
                            }

                        } else {
                            // Both branches load the TOC. The content guideline only decides which
                            // guideline id the TOC is tied to.
                            if ((this.contentGuidelineID != null) && (this.contentGuidelineID.length() > 0)) {
                                this.guidelineId = this.contentGuidelineID;
                                loadToc();
                            } else
                                loadToc();
                        }

                    }
                }
                // landingGuidelineId takes whatever guideline id this case left behind, including
                // "1" or null.
                this.landingGuidelineId = this.guidelineId;
                this.current_view = requestCode;
                break;
            case 11:
                if (args != null && args.length != 0)
                    if (String.valueOf(args[0]).contains("Information"))
                        loadImprint(String.valueOf(args[0]));
                    else
                        loadImprint();
                else
                    loadImprint();
                this.current_view = requestCode;
                break;
            case 13:
                this.current_view = requestCode;
                loadNewsTool(0);
                break;


            case 9:
                if (args != null) {
                    if (!GuidelineHomeViewBehaviour.getInstance(mainCtx).isShowGuidelineHomeScreen()) {
                        // A bare .html reference without any '#' gets the "1#3#0#" prefix, so
                        // loadDirectContentFromPharmaHome always receives a '#'-separated value.
                        // At least one argument is required here.
                        if(!args[0].toString().contains("#") && args[0].toString().contains(".html"))
                            args[0] ="1#3#0#"+args[0].toString();
                        loadDirectContentFromPharmaHome(String.valueOf(args[0]), nextRequestCode);
                    } else if (args != null && args.length > 2) {
                        // The third argument selects the content type passed on: 2 when it
                        // contains "interactive", otherwise 3.
                        if (args[2].toString().contains("interactive")) {
                            loadContentView(args[1].toString(), null, args[2].toString(), 2, 1, false);
                        } else {
                            loadContentView(args[1].toString(), null, args[2].toString(), 3, 1, false);
                        }
                    } else {
                        // With fewer than three arguments, args[0] must be a GuidelineFolderItem.
                        loadContentView(((GuidelineFolderItem) args[0])
                                .getGuidelineID(), null, ((GuidelineFolderItem) args[0]).getExtraParameter(),
                                3, 1, false);
                    }
                }
                this.current_view = requestCode;
                break;
            case 1:
                try {
                    if (GuidelineHomeViewBehaviour.getInstance(mainCtx).isShowGuidelineHomeScreen()) {

                        if (SubjectAreaHomeViewBehaviour.getInstance(mainCtx).isSAViewEnable()) {
                            if (this.current_view != 1)
                                loadSubjectAreaHomeView(1005, "");
                        } else {

                            // Follow-up code 1015 reloads the home view even when it is already
                            // shown, then checks the download state of the requested guideline.
                            if (this.current_view != 1 || nextRequestCode == 1015) {
                                loadHomeView(1005, "","");
                                if (nextRequestCode == 1015) {
                                    checkRequestedGuidelineDownloadedStatus();
                                }
                            }

                        }

                    } else {
                        if (this.current_view != 1)
                            loadHomeViewPharma();
                    }

                    // When the start screen shows an extra view and the user guide comes first,
                    // the guide is recorded as displayed.
                    if (appCommonUI.getDesignInformation().getExtraViewOnStart().isEnable()) {
                        if (UserGuideBehaviour.getInstance(mainCtx)
                                .isUserGuideAtFirst()) {
                            AppInfoManager.getInstance(MainActivity.this)
                                    .setUserGuideHasBeenDisplayed(true);
                        }
                    }
                } catch (Exception e) {
                    LogCatManager.printLog(e);
                }
                break;
            case 31:
                if (args != null && args.length > 0) {
                    if (args.length == 1) {
                        // args[0] must be a numeric video id; args[1] is optional.
                        loadVideoDetailsView(Integer.parseInt(args[0].toString()), null);
                    } else {
                        loadVideoDetailsView(Integer.parseInt(args[0].toString()), args[1].toString());
                    }
                }
                break;
            case 30:
                if (args != null) {
                    if ((args.length == 1) && (args[0] != null)) {
                        loadVideoManager(Boolean.parseBoolean(args[0].toString()), null);
                    } else if (args.length == 2) {
                        loadVideoManager(Boolean.parseBoolean(args[0].toString()), args[1].toString());
                    } else if ((args.length == 3) && (args[2] != null && args[1] != null)) {
                        loadVideoManager(Boolean.parseBoolean(args[0].toString()), args[1].toString(), args[2].toString());
                    } else {
                        loadVideoManager(Boolean.parseBoolean(args[2].toString()), null);
                    }
                } else {
                    // With no arguments, the video manager opens with true and no second
                    // parameter.
                    loadVideoManager(true, null);
                }
                break;
            case 10:
                if (this.current_view != 10)
                    loadSettingsView();

                this.current_view = requestCode;
                break;
            case 1027:
                if (args != null) {

                    showLegendeDialog();
                }
                break;
            case 2001:
                if (args != null && args.length > 0) {
                    loadVideoView(String.valueOf(args[0]), nextRequestCode);

                } else {
                    loadVideoView(null, nextRequestCode);
                }
                break;
            case 2002:
                if (args != null && args.length > 0) {
                    loadAudioView(String.valueOf(args[0]), nextRequestCode);
                }
                break;

            case 6:
                if (this.current_view != 6)
                    loadInfoView(nextRequestCode);
                this.current_view = requestCode;
                this.landingGuidelineId = null;
                this.contentGuidelineID = null;
                break;

            case 23:
                loadLibrary();
                break;
            case 15:
                if (this.current_view != 15) {
                    loadBBToolsView(null);
                }

                this.current_view = requestCode;
                break;
            case 1030:
                this.finish();
                break;
            case 7:
                if (args != null && args.length > 0) {
                    // With login enabled, the download goes ahead only when "remember me" is set;
                    // otherwise the login view receives the selection. args[0] must be an
                    // ArrayList.
                    if (LoginBehaviour.getInstance(mainCtx).isEnableLogin()) {
                        if (LoginPrefrencesHandler.getInstance(mainCtx).isRememberMeEnabled())
                            downloadSelectedGuideline((ArrayList) args[0]);
                        else {
                            loadLoginView((ArrayList) args[0]);
                        }
                    } else {
                        downloadSelectedGuideline((ArrayList) args[0]);
                    }
                } else
                    loadLoginView();
                break;

            case 8:
                if (args != null && args[0] != null) {
                    // An argument whose text is empty opens the download view without a
                    // preselection.
                    if (String.valueOf(args[0]).length() > 0) {
                        loadAvailableGlDownloadView((ArrayList) args[0]);
                    } else {
                        loadAvailableGlDownloadView(null);
                    }
                } else {
                    loadAvailableGlDownloadView(null);
                }
                break;
            case 5011:
                // This view is filled from a web service response. Offline, the user only gets an
                // error dialog.
                if (networkManager.isConnectedToInternet()) {
                    loadContentToolViewWithWebserviceResponse();
                } else {
                    showInternetErrorMsgDialog();
                }
                break;
            case 17:
                this.loadCalenderView();
                break;
            case 16:
                this.loadUserGuide();
                this.current_view = requestCode;
                break;
            case 29:
                this.loadQuickDrugView();
                break;
            case 21:
                this.current_view = requestCode;
                this.loadSponsor();
                break;
            case 22:
                this.loadClassicView();
                break;
            case 28:
                if (args != null && args[0] != null && args[0] instanceof GuidelineFolderItem) {
                    GuidelineFolderItem item = (GuidelineFolderItem) args[0];
                    String url = item.getExtraParameter();
                    // The path is relative to the guideline folder. For example, guideline id 12
                    // with extra parameter "a.pdf" gives "GL12/a.pdf" on Android.
                    url = "GL" + item.getGuidelineID() + File.separator + url;
                    this.openPdfFile(url);
                } else if (args != null)
                    this.openPdfFile(String.valueOf(args[0]));
                break;
            case 1028:
                if (args != null)
                    this.sendPdfFile(args[0].toString(), args[1].toString(),
                            args[2].toString(), args[3].toString(), args[4].toString());
                break;
            case 27:
                if (args != null && args.length > 1)

                {
                    // More than one argument also reads args[2], so callers pass three: two
                    // strings and a boolean as text.
                    this.getExtraWebView(args[0].toString(), args[1].toString(), Boolean.parseBoolean(args[2].toString()));
                } else if (args != null && args.length == 1) {
                    this.getExtraWebView(args[0] != null ? args[0].toString() : "", "", false);
                } else
                    this.getExtraWebView("", "", false);
                break;
            case 50001:
                // Like case 2 with guideline TOCs, but a splash in mode 2 is always shown when ids
                // are given. Without arguments, a content guideline id, if any, replaces
                // guidelineId before the splash and TOC. A null guidelineId loads the plain TOC
                // without a splash.
                if (this.current_view != 2) {
                    if (args != null) {
                        String magId = "";
                        if (args.length > 2) {
                            this.guidelineId = (String) args[1];
                            magId = (String) args[2];
                        } else if (args.length > 1) {
                            this.guidelineId = (String) args[0];
                            magId = (String) args[1];
                        }
                        if (this.guidelineId != null && !this.guidelineId.equals("")) {
                            loadSplashView(this.guidelineId, 2);
                            loadGuidelineToc(magId);
                        }
                    } else {
                        if (this.guidelineId == null)
                            loadToc();
                        else {
                            if ((this.contentGuidelineID != null) && (this.contentGuidelineID.length() > 0)) {
                                this.guidelineId = this.contentGuidelineID;
                            }
                            loadSplashView(this.guidelineId, 1);
                            loadToc();
                        }
                    }
                }
                this.current_view = requestCode;
                break;
            case 50002:
                if (this.current_view != 2) {
                    if (args != null && args.length > 0) {
                        String magId = "";
                        if (args.length > 2) {
                            this.guidelineId = (String) args[1];
                            magId = (String) args[2];
                        } else if (args.length > 1) {
                            this.guidelineId = (String) args[0];
                            magId = (String) args[1];
                        }
                        if (this.guidelineId != null && !this.guidelineId.equals("")) {
                            // Same as 50001 with splash mode 3. Without arguments, the plain TOC
                            // is loaded only when neither guideline id is known, and a content
                            // guideline id also becomes the landing id.
                            loadSplashView(this.guidelineId, 3);

                            loadGuidelineToc(magId);
                        }
                    } else

                    {
                        if (this.guidelineId == null && this.contentGuidelineID == null) {
                            loadToc();
                        } else {
                            if ((this.contentGuidelineID != null) && (this.contentGuidelineID.length() > 0)) {
                                this.guidelineId = this.contentGuidelineID;
                                landingGuidelineId = this.guidelineId;
                            }

                            loadSplashView(this.guidelineId, 1);
                            loadToc();
                        }
                    }
                }
                this.current_view = requestCode;
                break;
            case 3001:
                if (args != null)
                    loadImagedrawingView(args[0].toString(), args[1].toString(), args[2].toString());
                else
                    loadImagedrawingView("", " ", " ");
                break;
            case 1000:
                // The optional second argument is passed through; a missing or null one becomes
                // null.
                if (args != null && args.length > 1 && args[1] != null)
                    this.doRate(args[1].toString());
                else
                    this.doRate(null);


                break;
            case 1001:
                if (args != null && args.length > 1 && args[1] != null)
                    this.doRecommend(args[1].toString());
                else
                    this.doRecommend(null);


                break;
            case 1002:
                if (args != null && args.length > 1 && args[1] != null)
                    this.doFeedback(args[1].toString());
                else
                    this.doFeedback(null);
                break;
            case 1003:
                this.goToClientWebsite();
                break;
            case 1006:

                if (args != null)
                {
                    // Three or more arguments use only args[2] as the link. Two arguments with a
                    // non-null second pass both; otherwise args[0] is used alone.
                    if (args != null && args.length > 2)
                    {
                        this.loadExternalLink(String.valueOf(args[2]));
                    }
                    else if (args.length > 1 && args[1] != null)
                    {
                        this.loadExternalLink(String.valueOf(args[0]), args[1].toString());
                    } else
                        this.loadExternalLink(String.valueOf(args[0]));
                }
                break;
            case 1012:
                if (args != null)
                    this.loadExternalLinkHome(String.valueOf(args[0]));
                break;
            case 1024:
                if (args != null) {
                    if (args.length > 1 && args[1] != null)
                        this.loadExternalLinkHomeUpdateNotification(String.valueOf(args[0]), args[1].toString());
                    else
                        this.loadExternalLinkHomeUpdateNotification(String.valueOf(args[0]));
                }

                break;
            case 12:
                this.loadHowToUse();
                break;
            case 1020:
                // args must hold at least two entries, and the second must be a String.
                loadCustomGridFolderview((String) args[1]);
                break;
            case 18:
                this.current_view = requestCode;
                loadSupport();
                break;
            case 19:
                this.current_view = requestCode;
                loadMember();
                break;
            case 20:
                loadGlossor();
                break;
            case 24:
                if (args != null)
                    loadMultiPageImprint(String.valueOf(args[0]));
                else
                    loadMultiPageImprint("1.0.0.0");
                break;
            case 25:
                if (args != null)
                    loadProductPage(String.valueOf(args[0]));
                break;
            case 26:
                loadListVideoView(nextRequestCode);
                break;
            case 32:
                if (args != null && args.length >= 3) {
                    socialMediaPopupView((View) args[2],
                            SocialMediaPopupViewBehavior.getInstance().getPopupItemFromHashMap(args[0].toString()));
                }
                break;
            case 33:
                if (args != null && args.length > 0)
                    getWebView(args[0].toString());
                break;
            case 92:
                if (args != null) {
                    GuidelineFolderItem item = (GuidelineFolderItem) args[0];
                    // The tool is resolved by the HTML number in the item's extra parameter.
                    // current_view becomes 9, so this counts as a content view and
                    // contentGuidelineID is kept on the next navigation.
                    loadContentView(HomeScreenDatabaseHandler.getInstance(mainCtx)
                            .getToolByHTMLNumber(item.getExtraParameter()).getGuidelineID(), null,
                            item.getExtraParameter(), 2, 1, false);
                }
                this.current_view = 9;
                break;
            case 5001:
                loadFAQToc(-1, 0);
                break;
            case 5002:
                loadFachInfoToc(0, -1);
                break;
            case 5003:
                loadRatgeberMultiToc(-1, 0);
                break;
            case 5004:
                // Fixed argument layout: two strings and two Integer objects. A missing or
                // differently typed argument throws.
                loadRatgeberHTMLContentView(args[0].toString(), args[1].toString(),
                        (Integer) args[2], (Integer) args[3]);
                break;
            case 5005:
                loadFAQContentView(args[0].toString(), args[1].toString(), (Integer) args[2]);
                break;
            case 5006:
                loadFachInfoContentView(args[0].toString(), args[1].toString(), (Integer) args[2]);
                break;
            case 5007:
                loadResourcesCenterContentView(args[0].toString(), args[1].toString(), args[2].toString());
                break;
            case 5008:
                loadResoureCenterToc();
                break;
            case 5009:
                loadLiefere();
                break;
            case 5010:
                loadCustomContentView(args[0].toString());
                break;
            case 5012:
                // args must be non-null. Anything other than a PDFItem is ignored.
                if (args[0] != null && args[0] instanceof PDFItem) {
                    PDFItem item = (PDFItem) args[0];
                    loadPDFViewer(String.valueOf(item.guidelineID), item.pdfName, item.pdfURL);
                }
                break;
            case 5013:
                loadGuidelinesPDFToc();
                break;
            case 33333:
                showInitialViews();
                break;
            case 100100:
                this.postHistorytabClick = true;
                // postHistorytabClick is set before stepping back, so bottomBarItemClicked does
                // not save the current screen to history a second time. The call re-enters a
                // synchronized method on the same thread, which Java monitors allow.
                bottomBarItemClicked(100100);
                break;
            case 1004:
                if (args != null && args.length > 0)
                    showPopUp(args[0].toString());
                break;
            case 1005:
                if (nextRequestCode == 3004) {
                    // With follow-up 3004, args[0] is passed as text; otherwise it must parse as
                    // an int. args[1] is optional in both forms.
                    if (args != null && args.length > 1 && args[1] != null)
                        new CrossAppManager(mainCtx, args[0].toString(), args[1].toString());
                    else
                        new CrossAppManager(mainCtx, args[0].toString(), "");
                } else if (args != null && args.length > 1 && args[1] != null) {
                    new CrossAppManager(mainCtx, Integer.parseInt(args[0].toString()), args[1].toString());
                } else {
                    new CrossAppManager(mainCtx, Integer.parseInt(args[0].toString()));
                }
                this.current_view = requestCode;
                break;
            case 1007:
                showComingSoonPopUp();
                break;
            case 1014:
                if (networkManager.isConnectedToInternet()) {
                    if (args != null && args.length > 1) {
                        loadValdoxanExternalView(String.valueOf(args[0]), String.valueOf(args[1]));
                    } else if (args != null && args.length > 0) {
                        loadValdoxanExternalView(String.valueOf(args[0]), null);
                    }
                } else {
                    showInternetErrorMsgDialog();
                }
                break;
            case 1015:
                languageBeingDownloaded = Constants.LANGUAGE_NAME;
                // Records the language being downloaded. The update check is skipped when
                // lastRequestCode is 480.
                if (lastRequestCode != GuidelineDownloadManager.REQUEST_CONTENT_UPDATE) {
                    checkForUpdates();
                }
                break;
            case 1016:
                try {
                    // A String argument makes the cast fail, which sends the call into the catch
                    // below.
                    if (args != null && args.length > 0)
                        sendMail((EmailContentDataNode) args[0]);
                } catch (Exception e) {
                    // fall back to the configured e-mail entry at the given 1-based position
                    if (args != null && args.length > 0 && !args[0].equals("")) {
                        // For example, args[0] of "2" selects element 1 of the configured list.
                        sendMail((EmailContentDataNode) EmailConfigurationBehaviour.getInstance(mainCtx)
                                .getEmailConfigurationList().get(Integer.parseInt((String) args[0]) - 1));
                    }
                }
                break;
            case 1017:
                if (args != null && args.length > 2) {
                    // Three or more arguments take the guideline id from args[2]; fewer take it
                    // from args[0].
                    this.guidelineId = args[2].toString();
                } else if (args != null && args.length > 0) {
                    this.guidelineId = args[0].toString();
                } else if (args != null && args[0] != null && args[0] instanceof GuidelineFolderItem) {
                    this.guidelineId = ((GuidelineFolderItem) args[0]).guidelineID;
                }
                loadToolToc();
                break;
            case 1018:
                loadToolToc();
                // Marked as view 2, so a following TOC request does not reload the TOC.
                this.current_view = 2;
                break;
            case 1019:
                if (args != null && args.length > 2) {
                    loadInteractiveToolsView((String) args[0], (String) args[1], (String) args[2]);
                } else if (args != null && args.length > 1) {
                    // Two arguments default the type to "SubjectArea". A single argument also
                    // defaults the middle value to "0".
                    loadInteractiveToolsView("SubjectArea", (String) args[0], (String) args[1]);
                } else {
                    loadInteractiveToolsView("SubjectArea", "0", (String) args[0]);
                }
                break;
            case 1021:
                break;
            case 1022:
                if (args != null)
                    loadCustomMessageDialog(String.valueOf(args[0]));
                break;
            case 1023:
                if (args != null) {
                    showOneButtonAlert(mainCtx, appCommonUI.getGeneralInformation().getAppName(),
                            args[0].toString(), args[1].toString());
                }
                break;
            case 1025:
                if (args != null)
                    shareText(args[0].toString());
                break;
            case 1032:
                doWebViewPrint(args[0].toString());
                break;
            case 1033:
                // args must be non-null. With three or more entries, args[0] and args[2] are used;
                // with exactly two, args[0] fills both parameters.
                if (args.length > 2 && args[2] != null && args[0] != null) {
                    doTechnicalSupportEmail(args[0].toString(), args[2].toString());
                } else if (args.length > 1 && args[0] != null) {
                    doTechnicalSupportEmail(args[0].toString(), args[0].toString());
                }
                break;
            case 1034:
                this.finish();
                break;
            case 1035:
                loadHealthCheckup(Integer.parseInt(args[0].toString()));
                break;
            case 1036:
                loadESCCalenderView();
                break;
            case 2004:
                // Steps to the next history entry. postHistorytabClick is left as it is, so
                // whether the current screen gets saved depends on the last history or bottom-bar
                // click.
                bottomBarItemClicked(200200);
                break;
            case 2005:
                this.postHistorytabClick = false;
                // Unlike case 100100, this clears the flag first, so the screen being left is
                // saved to history before stepping back.
                bottomBarItemClicked(100100);
                break;
            case 2008:
                loadContentView(args[0].toString(), null, args[1].toString(),
                        Integer.parseInt(args[2].toString()), -1, false);
                break;
            case 2009:
                this.current_view = requestCode;
                // Defaults to 1 without an argument.
                if (args != null && args.length > 0)
                    loadBBUpdateViews(Integer.valueOf(args[0].toString()));
                else
                    loadBBUpdateViews(1);
                break;
            case 2010:
                loadValdoxanView();
                break;
            case 3002:
                showSubjectAreaPopup();
                // Sets currentFragment, not current_view, so the reload guard of the previous view
                // is unchanged.
                this.currentFragment = 3002;
                break;
            case 3003:
                if (this.current_view != 3003)
                    loadSecondSearch(nextRequestCode, 0, "");
                break;


            default:
                break;

        }

        // show the ad slider only on views listed by the sponsor configuration
        try {
            sponsor = SponsorImageBehaviour.init();
            String[] listOfViews = sponsor.getListOfViews();
            boolean find_ = false;
            // A null or empty list leaves find_ false, which hides the slider.
            if (listOfViews != null && listOfViews.length > 0) {
                for (int i = 0; i < listOfViews.length; i++) {
                    // Codes are compared as text, so the list must hold the decimal form, e.g.
                    // "9". The check uses requestCode after the switch and runs for every code,
                    // even 1030, which finishes the activity.
                    if (String.valueOf(requestCode).equalsIgnoreCase(listOfViews[i]))
                        find_ = true;
                }
            }
            showAdSlider(find_);
        } catch (JSONException e) {
            e.printStackTrace();

        }
    }

    private void showComingSoonPopUp() {
        final MessageAlertDialog messageAlertDialog = new MessageAlertDialog();
        messageAlertDialog.setMessage(CommonStringBehavior.getInstance().getComigSoomPopup());
        messageAlertDialog.setPositiveButtonText(CommonStringBehavior.getInstance().getOkButtonTitle());
        messageAlertDialog.show(getFragmentManager().beginTransaction(), "", true);
    }

    private void showGuidelineInactivePop() {
        final MessageAlertDialog messageAlertDialog = new MessageAlertDialog(appCommonString.getInteractiveBlockedText());
        messageAlertDialog.setTitle(null);
        messageAlertDialog.setPositiveButtonText(CommonStringBehavior.getInstance().getOkButtonTitle());
        messageAlertDialog.show(getFragmentManager().beginTransaction(), "", true);
    }

    /**
     * This variant offers to open the subject area's PDF instead of only informing the user.
     */
    private void showGuidelineInactivePop(final String SAID) {
        final MessageAlertDialog messageAlertDialog = new MessageAlertDialog(CommonStringBehavior.getInstance().getInteractiveBlockedText());
        messageAlertDialog.setTitle(null);
        messageAlertDialog.setPositiveButtonText("Visit PDF");
        messageAlertDialog.setPositiveCallback(new Callback() {
            @Override
            public Object callback(Object... args) {
                // The PDF key is built from the subject area ID. For example, "12" becomes
                // "PDF_ITEM_12_SA".
                PDFItem pdfItem = HomeScreenDatabaseHandler.getInstance(getBaseContext()).getSubjectAreaPDFItem("PDF_ITEM_" + SAID + "_SA");

                loadPDFViewer(SAID, pdfItem.getPdfName(), pdfItem.getPdfURL());
                return null;
            }
        });
        messageAlertDialog.setNegativeButtonText("Cancel");
        messageAlertDialog.setNegativeCallback(new Callback() {
            @Override
            public Object callback(Object... args) {
                messageAlertDialog.dismiss();
                return null;
            }
        });

        messageAlertDialog.show(getFragmentManager().beginTransaction(), "", true);
    }

    /**
     * Sets up the overlay sponsor slider, decides whether it opens by itself, and schedules the
     * first content update check of this launch.
     */
    private void showAdSlider(boolean skip)
    {
        try {

            Log.v("AdSlider",skip+"");

            overlaySponsorView = (OverlaySponsorView) findViewById(R.id.ovrelaySponsor);
            sponsor = SponsorImageBehaviour.init();

            // The slider is only shown when the caller passes skip as true and the sponsor config
            // exists and is enabled. In every other case the view is hidden.
            if (sponsor != null && sponsor.isEnable() && skip)
            {

                overlaySponsorView.setVisibility(View.VISIBLE);

                // The sponsor image name gets ".png" appended, while the arrow image names below
                // are used as given.
                String fileUri = Constants.getAdSliderImagesPath(this) + "/" + sponsor.getSponsorImage(mainCtx) + ".png";
                StringBuilder strBuilder = new StringBuilder();

                new File(fileUri).exists();
                Drawable d = Drawable.createFromPath(Constants.getAdSliderImagesPath(this) + "/" + sponsor.getSponsorImage(mainCtx) + ".png");
                overlaySponsorView.setContentImageDrawable(d);

                fileUri = Constants.getAdSliderImagesPath(this) + "/" + sponsor.getDownArrow();
                new File(fileUri).exists();
                // The button size is given in dp and converted to pixels, then truncated by the
                // int cast. For example, 40 dp at density 2.0 gives 80 px.
                overlaySponsorView.setOpenCloseButtonHeight((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, sponsor.getOpenCloseButtonSize(), getResources().getDisplayMetrics()));
                overlaySponsorView.setCloseSliderImageDrawable(bitmapsHolder.loadBitmapSynch(Constants.getAdSliderImagesPath(this) + "/" + sponsor.getDownArrow()));

                fileUri = Constants.getAdSliderImagesPath(this) + "/" + sponsor.getUpArrow();
                new File(fileUri).exists();
                overlaySponsorView.setOpenCloseButtonHeight((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, sponsor.getOpenCloseButtonSize(), getResources().getDisplayMetrics()));
                overlaySponsorView.setOpenSliderImageDrawable(bitmapsHolder.loadBitmapSynch(Constants.getAdSliderImagesPath(this) + "/" + sponsor.getUpArrow()));


                overlaySponsorView.setManualOpen(true);
                if(strBuilder.toString().equalsIgnoreCase("")){
                    overlaySponsorView.setAutomaticOpen(false);
                }
                else{
                    overlaySponsorView.setAutomaticOpen(false);
                }
                // The counter is reset first, so a duration of 0 or less leaves it at zero with
                // automatic opening off.
                overlaySponsorView.setCounter(0);
                if(sponsor.getDuration()>0)
                {
                    overlaySponsorView.setCounter(sponsor.getDuration());
                    overlaySponsorView.setAutomaticOpen(true);
                } else
                {
                    overlaySponsorView.setAutomaticOpen(false);
                }

                if(sponsor.getShowOnOccurrence()!=0)
                {
                    // Any state other than 0 or 100, such as the 101 written by the close
                    // listener, stops the slider from opening by itself again.
                    if((Constants.homeSponsorOpenState!=0)&&(Constants.homeSponsorOpenState!=100))
                    {
                        Log.v("Adslider","already initialised"+Constants.homeSponsorOpenState+"homesponsorautomic"+Constants.ishomeSponsorAutomicOpenAfterOccurance+"count "+AppInfoManager.getInstance(this).getAppOpenCount()+"Occurance"+sponsor.getShowOnOccurrence());
                        overlaySponsorView.setAutomaticOpen(false);
                        overlaySponsorView.setAutomaticOpenAndCloseWithNoneDuration(false);
                    } else
                    {
                        Log.v("Ad.","Come here");
                        // Automatic opening after an occurrence happens at most once per flag
                        // reset: the flag is set below, and the open count is offset by one. With
                        // an occurrence of 3, open counts 1, 4, 7 and so on qualify.
                        if((Constants.ishomeSponsorAutomicOpenAfterOccurance==false)&&((AppInfoManager.getInstance(this).getAppOpenCount()-1)%sponsor.getShowOnOccurrence()==0))
                        {
                            overlaySponsorView.setAutomaticOpen(true);
                            overlaySponsorView.setCounter(sponsor.getDuration());
                            if(sponsor.getDuration()==0)
                            {
                                // With occurrence-based opening and a duration of 0, the slider is
                                // told to open and close without a countdown.
                                overlaySponsorView.setAutomaticOpenAndCloseWithNoneDuration(true);
                            }
                            else
                                overlaySponsorView.setAutomaticOpenAndCloseWithNoneDuration(false);
                            Constants.ishomeSponsorAutomicOpenAfterOccurance=true;
                        } else
                        {
                            overlaySponsorView.setAutomaticOpen(false);
                            overlaySponsorView.setCounter(sponsor.getDuration());
                        }
                    }
                }
                // The update check runs here only when the slider will not open by itself.
                // Otherwise the close listener starts it, so the check waits until the slider is
                // dismissed.
                if((overlaySponsorView.isAutomaticOpen()==false)&&(isAppLaunch==true))
                {
                    // isAppLaunch is static and is cleared before the check, so the check starts
                    // at most once per launch, whether from here or from the close listener.
                    isAppLaunch=false;
                    contentUpdateManager= new ContentUpdateManager(mainCtx);
                    if (contentUpdateManager.isUpdateAutoMode())
                    {
                        languageBeingDownloaded=Constants.LANGUAGE_NAME;
                        // No update check is started while lastRequestCode is 480.
                        if(lastRequestCode!=GuidelineDownloadManager.REQUEST_CONTENT_UPDATE)
                        checkForUpdates();
                    }
                }
                overlaySponsorView.setOnViewOpenListener(new Callback() {
                    @Override
                    public Object callback(Object... args) {
                        // Each open restarts the countdown from the configured duration. A
                        // duration of 0 turns off every automatic open and close behaviour from
                        // then on.
                        if(sponsor.getDuration()>0)
                        {
                            overlaySponsorView.setCounter(sponsor.getDuration());
                        }
                        else
                        {
                            overlaySponsorView.setCounter(0);
                            overlaySponsorView.setAutomaticOpen(false);
                            overlaySponsorView.setAutomaticClose(false);
                            overlaySponsorView.setAutomaticOpenAndCloseWithNoneDuration(false);
                        }
                        // Records that the slider has been opened. The occurrence check above
                        // reads this value on the next call.
                        Constants.homeSponsorOpenState=100;
                        return null;
                    }
                });

                overlaySponsorView.setOnViewCloseListener(new Callback() {
                    @Override
                    public Object callback(Object... args) {
                        // After closing, the view stays visible, so the slider handle remains on
                        // screen.
                        Constants.homeSponsorOpenState=101;
                        overlaySponsorView.setVisibility(View.VISIBLE);
                        if(isAppLaunch==true)
                        {
                            isAppLaunch=false;
                            contentUpdateManager= new ContentUpdateManager(mainCtx);
                            if (contentUpdateManager.isUpdateAutoMode())
                            {
                                languageBeingDownloaded=Constants.LANGUAGE_NAME;
                                if(lastRequestCode!=GuidelineDownloadManager.REQUEST_CONTENT_UPDATE)
                                    checkForUpdates();
                            }
                        }
                        return null;
                    }
                });
                overlaySponsorView.setGravity(Gravity.END);
                overlaySponsorView.loadAdSlider();
            } else {
                overlaySponsorView.setVisibility(View.INVISIBLE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void loadResourcesCenterContentView(String toolNumTree, String toolType,
            String htmlNumTreeForTool) {
        // The screen name is logged only when a tracker exists and is on. For example, "1.2" and
        // "tool" are logged as "1.2_tool".
        if(objGoogleAnalytics != null && objGoogleAnalytics.isOn()) {
            objGoogleAnalytics.catchOnLoadedViewScreen(toolNumTree + "_" + toolType);
        }
        openPdfFile(htmlNumTreeForTool);
    }

    private void loadResoureCenterToc() {
        // The current screen is saved to history before switching, except when the switch comes
        // from the history tab.
        if (!isclickingHistoryTab) {
            saveHistory();
        }
        loadFragment(ResourceCenterToc.newInstance());
        currentFragment = 163;
        current_view = 5008;
    }

    private void loadLiefere() {
        if (!isclickingHistoryTab) {
            saveHistory();
        }
        liefereFragment = new LiefereFragment();
        loadFragment(liefereFragment);
        currentFragment = 162;

    }

    private void loadLibrary() {
        if (!isclickingHistoryTab) {
            saveHistory();
        }

        libraryFragment = LibraryFragment.newInstance();
        loadFragment(libraryFragment);
        currentFragment = 161;
        current_view = 23;
        // The tab bar may not exist yet, and the highlighted tab matches current_view.
        if (bottomTabBarView != null) {
            bottomTabBarView.highLightTabBar(23);
        }
    }

    private void socialMediaPopupView(View pivotView, ArrayList<SocialMediaItem> socialMediaData) {
        SocialMediaPopupView socialMediaPopupView = new SocialMediaPopupView(mainCtx);
        socialMediaPopupView.showPopup(mainCtx, pivotView, socialMediaData);
    }

    private void loadHealthCheckup(int reportType) {
        if (!isclickingHistoryTab) {
            saveHistory();
        }

        DebugFragment debugFragment = new DebugFragment();
        // The fragment receives this activity before it is loaded, and reportType travels as a
        // fragment argument.
        debugFragment.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putInt("reportType", reportType);
        debugFragment.setArguments(bundle);
        loadFragment(debugFragment);
        current_view = 1035;
    }
    /**
     * Opens a tool's content, subject to its guideline state. An inactive guideline shows a popup,
     * a blocked one shows a message, and a guideline that is not downloaded asks for download
     * permission unless tools may be opened without it.
     */
    private void loadToolContent(String numTree) {
        // historyPiece only supplies tocType and workspace for the TOC click below.
        TocHistoryPiece historyPiece = new TocHistoryPiece(null, 1, 106, null);
        ToolInfo toolInfoFromDatabase = HomeScreenDatabaseHandler.getInstance(this).getToolByID(numTree);
        int isActive = HomeScreenDatabaseHandler.getInstance(this).getHtmlActiveStatusFromGuidelineManager(toolInfoFromDatabase.guidelineID);
        if (isActive == 0) {
            // The PDF variant of the popup needs both the PDF manager and PDF-on-subject-area
            // enabled.
            if (GuidelinesPDFManagerBehaviour.getInstance(this).isGuidelinePDFManagerEnabled() && GuidelinesPDFManagerBehaviour.getInstance(this).isPdfEnableOnSubjectArea()) {
                showGuidelineInactivePop(HomeScreenDatabaseHandler.getInstance(this).getSubjectAreaIDByGuidelineID(toolInfoFromDatabase.guidelineID));
            } else {
                showGuidelineInactivePop();
            }
        }
        else {
            GuidelineItem guidelineItem = HomeScreenDatabaseHandler.getInstance(this).getGuidelineItemFromID(toolInfoFromDatabase.guidelineID);
            if (guidelineItem.isBlocked()){
                showGuidelineBlockingMsg(guidelineItem.getGuidelineName());
                return;
            }

            // When tools may be opened from guidelines that are not downloaded, the download state
            // is not checked at all.
            if (ToolsViewBehaviour.getInstance(this).isAccessToolsFromNonDownloadedGLs()) {
                activeItemNumTree = toolInfoFromDatabase.getNumTree();
                onSingleTocItemClick(new TocDataItemNode(toolInfoFromDatabase.getNumTree(), toolInfoFromDatabase.getHtmlPage(),
                                ""),
                        historyPiece.tocType, historyPiece.workspace, toolInfoFromDatabase.getGuidelineID());
            } else {
                if (guidelineItem.isDownloaded) {
                    activeItemNumTree = toolInfoFromDatabase.getNumTree();
                    onSingleTocItemClick(new TocDataItemNode(toolInfoFromDatabase.getNumTree(), toolInfoFromDatabase.getHtmlPage(),
                                    ""),
                            historyPiece.tocType, historyPiece.workspace, toolInfoFromDatabase.getGuidelineID());
                } else {
                    ArrayList<GuidelineItem> guidelineItems = new ArrayList<>();

                    // The download prompt receives a one-item list with that guideline
                    // preselected.
                    guidelineItem.isSelected = true;
                    guidelineItems.add(guidelineItem);
                    showGuidelineDownloadPermissionMsg(guidelineItem.getGuidelineName(), guidelineItems);
                }
            }
        }
    }


    private void loadClassicView() {
        if (!isclickingHistoryTab) {
            saveHistory();
        }

        customContentViewFragment = com.fr.sfcardio.bb_modules.content.new_content_view.ContentView
                .newInstance("1.0.0.0", "1",
                        2, 4, ClassicViewBehaviour.getInstance(mainCtx).getTitle(),
                        ClassicViewBehaviour.getInstance(mainCtx).isShowTileNavigationBar());
        loadFragment(customContentViewFragment);
        currentFragment = 155;
        current_view = 22;
    }

    /**
     * Unlike the no-argument overload, this one does not save history before loading.
     */
    void loadClassicView(String numTree, String title) {

        customContentViewFragment = com.fr.sfcardio.bb_modules.content.new_content_view.ContentView
                .newInstance(numTree, title,
                        2, 4, ClassicViewBehaviour.getInstance(mainCtx).getTitle(),
                        ClassicViewBehaviour.getInstance(mainCtx).isShowTileNavigationBar());
        loadFragment(customContentViewFragment);
        currentFragment = 155;
        current_view = 22;
    }

    private void loadInteractiveToolsView(String viewArgsName, String argsValue, String interactiveViewType) {
        if (!isclickingHistoryTab) {
            saveHistory();
        }
        // Both references are cleared so that only the view created in this call is held.
        allInteractiveLandingPageGridViewFragment = null;
        allInteractiveDialogFolder = null;
        // The name lookup depends on viewArgsName. "SubjectArea", in any case, uses the downloaded
        // subject area name, and anything else is treated as a guideline ID.
        String guidelineName = viewArgsName.equalsIgnoreCase("SubjectArea") ?
                HomeScreenDatabaseHandler.getInstance(mainCtx).getDownloadedSANameByID(argsValue)
                :
                HomeScreenDatabaseHandler.getInstance(mainCtx).getGuidelineName(argsValue);
        Bundle bundle = new Bundle();
        bundle.putString("ID", argsValue);
        bundle.putString("NAME", guidelineName);
        bundle.putString("from", viewArgsName);
        // The folder variant is shown as a dialog over the current screen, not through
        // loadFragment.
        if (interactiveViewType.equalsIgnoreCase("FolderView")) {
            allInteractiveDialogFolder = new AllInteractiveDialogFolder();
            allInteractiveDialogFolder.setArguments(bundle);
            allInteractiveDialogFolder.show(getFragmentManager(), "folder");

        } else {
            allInteractiveLandingPageGridViewFragment = new AllInteractiveLandingPageGridViewFragment();
            allInteractiveLandingPageGridViewFragment.setArguments(bundle);
            loadFragment(allInteractiveLandingPageGridViewFragment);
        }
        currentFragment = 159;
        current_view = 1019;
    }

    private void loadNewContentView(String numTree, String type, int display) {
        if (!isclickingHistoryTab) {
            saveHistory();
        }
        loadFragment(com.fr.sfcardio.bb_modules.content.new_content_view.ContentView.newInstance(numTree, type, display));
    }

        /**
         * Opens a Ratgeber question and answer page titled from RatgeberMultiTocBehavior.
         * requestFrom is not used in this method.
         */
        private void loadRatgeberHTMLContentView(String guidelineId, String htmlPage, int WhichToc, int requestFrom) {
        if (!isclickingHistoryTab)
            saveHistory();

        customContentViewFragment = com.fr.sfcardio.bb_modules.content.new_content_view.ContentView.newInstanceForRaw(guidelineId, htmlPage, RatgeberMultiTocBehavior.getInstance(getApplicationContext()).getTitle(), true, WhichToc, true);

        customContentViewFragment.setLoadHtmlDataListener(new com.fr.sfcardio.bb_modules.content.new_content_view.ContentView.LoadHtmlDataListener<ContentNode>() {

            @Override
            public String getHtmlDataToLoadInWebView(ContentNode contentData) {

                LogCatManager.printLog("printing html");
                // Nodes delivered here must be RatgeberMultiTocDataNode instances, or the cast
                // throws.
                String html = Constants.wrapHtmlData(((RatgeberMultiTocDataNode) contentData).makeQAHtmlData());

                return html;
            }
        });

        loadFragment(customContentViewFragment);
        currentFragment = 155;
        current_view = 5004;
        if (null != bottomTabBarView) {
            bottomTabBarView.highLightTabBar(current_view);
        }
    }

    /**
     * Opens an FAQ page titled from FAQTocBehavior. Its HTML is built from FAQDataNode question
     * and answer data.
     */
    private void loadFAQContentView(String guidelineId , String htmlPage, int WhichToc) {
        if (!isclickingHistoryTab)
            saveHistory();

        customContentViewFragment = com.fr.sfcardio.bb_modules.content.new_content_view.ContentView.newInstanceForRaw(guidelineId,
                htmlPage,
                FAQTocBehavior.getInstance(getApplicationContext()).getTitle(),
                true,
                true,
                WhichToc);

        customContentViewFragment.setLoadHtmlDataListener(new com.fr.sfcardio.bb_modules.content.new_content_view.ContentView.LoadHtmlDataListener<ContentNode>() {

            @Override
            public String getHtmlDataToLoadInWebView(ContentNode contentData) {


                String html = Constants.wrapHtmlData(((FAQDataNode) contentData).makeQAHtmlData());

                return html;
            }
        });

        loadFragment(customContentViewFragment);
        currentFragment = 155;
        current_view = 5005;
        if (null != bottomTabBarView) {
            bottomTabBarView.highLightTabBar(current_view);
        }
    }
    /**
     * Opens a FachInfo page with the "open_pdf" option. No HTML listener is set, so the fragment
     * supplies its own content.
     */
    private void loadFachInfoContentView(String guidelineId, String htmlPage, int WhichToc) {
        if (!isclickingHistoryTab)
            saveHistory();

        customContentViewFragment = com.fr.sfcardio.bb_modules.content.new_content_view.ContentView.newInstanceForRaw(
                guidelineId, htmlPage,
                FachInfoTocBehavior.getInstance(getApplicationContext()).getTitle(),
                "open_pdf", WhichToc , true);
        loadFragment(customContentViewFragment);
        currentFragment = 155;
        current_view = 5006;
        if (null != bottomTabBarView) {
            bottomTabBarView.highLightTabBar(current_view);
        }
    }

    /**
     * data must be a JSON object with "title" and "htmlPage".
     */
    private void loadCustomContentView(String data) {


        try {
            // Parsing happens before saveHistory, so malformed JSON leaves history untouched. A
            // missing key throws only after history was saved, and then no fragment is loaded.
            JSONObject obj = new JSONObject(data);

            if (!isclickingHistoryTab)
                saveHistory();

            customContentViewFragment = com.fr.sfcardio.bb_modules.content.new_content_view.ContentView.newInstanceForIlandHtmlPage(obj.getString("title"), obj.getString("htmlPage"), true);
            loadFragment(customContentViewFragment);
            currentFragment = 155;
            current_view = 5010;
            if (bottomTabBarView != null) {
                bottomTabBarView.highLightTabBar(current_view);
            }
            if (objGoogleAnalytics != null && objGoogleAnalytics.isOn()) {
                // The analytics label is "Interactive_" plus the title, for example
                // "Interactive_Dosing".
                objGoogleAnalytics.catchOnLoadedContentPageReport("Interactive_" + obj.getString("title"));
            }
        } catch (JSONException exp) {
            exp.printStackTrace();
        }

    }

    /**
     * Same screen as loadCustomContentView, but title and page come straight from a history entry,
     * so no JSON is parsed.
     */
    private void loadCustomContentViewFromHistory(String title, String htmlPage) {
        if (!isclickingHistoryTab)
            saveHistory();

        customContentViewFragment = com.fr.sfcardio.bb_modules.content.new_content_view.ContentView.newInstanceForIlandHtmlPage(title, htmlPage, true);
        loadFragment(customContentViewFragment);
        if (null != objGoogleAnalytics && objGoogleAnalytics.isOn())
            objGoogleAnalytics.catchOnLoadedContentPageReport("Interactive_" + title);
        currentFragment = 155;
        current_view = 5010;
        if (bottomTabBarView != null) {
            bottomTabBarView.highLightTabBar(current_view);
        }

    }


    /**
     * Rebuilds a content screen from a stored history node.
     */
    private void loadNewCustomContentView(NewContentViewHistoryDataNode node) {
        if (!isclickingHistoryTab)
            saveHistory();

        customContentViewFragment = com.fr.sfcardio.bb_modules.content.new_content_view.ContentView.newInstanceFromHistory(node);

        customContentViewFragment.setLoadHtmlDataListener(new com.fr.sfcardio.bb_modules.content.new_content_view.ContentView.LoadHtmlDataListener<ContentNode>() {

            @Override
            public String getHtmlDataToLoadInWebView(ContentNode contentData) {
                // Every node delivered here must be an FAQDataNode, or the cast throws
                // ClassCastException.
                String html = Constants.wrapHtmlData(((FAQDataNode) contentData).makeQAHtmlData());
                return html;
            }
        });

        loadFragment(customContentViewFragment);
        currentFragment = 155;
        current_view = 5010;
        if (bottomTabBarView != null) {
            bottomTabBarView.highLightTabBar(current_view);
        }


    }

    /**
     * Does nothing when ImpfcheckModuleBehavior has no instance. Title, page, webservice, email
     * flag and vaccination result all come from that behavior.
     */
    private void loadContentToolViewWithWebserviceResponse() {

        if (ImpfcheckModuleBehavior.getInstance(getApplicationContext()) != null) {

            ImpfcheckModuleBehavior behavior = ImpfcheckModuleBehavior.getInstance(getApplicationContext());

            if (!isclickingHistoryTab)
                saveHistory();

            com.fr.sfcardio.bb_modules.content.new_content_view.ContentView obj = com.fr.sfcardio.bb_modules.content.new_content_view.ContentView.newInstanceForIlandHtmlPage(behavior.getTitle(), behavior.getHtmlPage(),
                    behavior.getWebservice(),
                    behavior.isEmail(),
                    behavior.getVaccinationResult(), true);

            currentFragment = 155;
            // Here current_view equals currentFragment, so the tab bar is highlighted with 155.
            current_view = 155;
            loadFragment(obj);

            if (null != bottomTabBarView) {
                bottomTabBarView.highLightTabBar(current_view);
            }

            if (objGoogleAnalytics != null && objGoogleAnalytics.isOn()) {
                // The analytics label is TOOL_CONTENT_SCREEN, "_", then the tool title.
                objGoogleAnalytics
                        .catchOnLoadedContentPageReport(Constants.TOOL_CONTENT_SCREEN
                                + "_" + behavior.getTitle());
            }

        }
    }

    /**
     * adobeAnalyticsTracker must be set before this is called, because isOn is read without a null
     * check.
     */
    private void loadVideoManager(boolean promoVideo, String directedFrom) {

        if (!isclickingHistoryTab)
            saveHistory();

        loadFragment(VideoManager.newInstance(promoVideo, directedFrom));

        if (adobeAnalyticsTracker.isOn()) {

            sendAdobeAnalyticsScreenState(30);
        }

        currentFragment = 141;
        current_view = 26;
        if (null != bottomTabBarView) {
            bottomTabBarView.highLightTabBar(current_view);
        }


    }

    /**
     * Unlike the two-argument overload, this one sends no Adobe screen state.
     */
    private void loadVideoManager(boolean promoVideo, String directedFrom, String guidelineName) {

        if (!isclickingHistoryTab)
            saveHistory();

        loadFragment(VideoManager.newInstance(promoVideo, directedFrom, guidelineName));

        currentFragment = 141;
        current_view = 26;
        if (null != bottomTabBarView) {
            bottomTabBarView.highLightTabBar(current_view);
        }


    }

    /**
     * The video list arrives through a callback. An index at or past the list size opens nothing.
     */
    private void loadVideoDetailsView(final int SequenceId, final String guidelineId) {

        VideoManagerBehavior.getInstance(mainCtx).getVideoList(mainCtx, guidelineId, false, new com.fr.sfcardio.supporting_modules.dialog.Callback<Void, ArrayList<VideoManagerListAdapter.VideoManagerListNode>>
                () {
            @Override
            public Void callback(ArrayList<VideoManagerListAdapter.VideoManagerListNode>... input) {

                if (SequenceId < input[0].size()) {
                    node = input[0].get(SequenceId);

                    File videoFile = new File(Constants.getVideoManagerViewVideoPath(MainActivity.this) + "/" + node.getVideoFileName());

                    // Only open the details view for videos that are already on the device
                    if (!videoFile.exists()) {
                        return null;
                    }

                    VideoDetailsView videoDetailsView = VideoDetailsView.newInstance(SequenceId, guidelineId);

                    loadFragment(videoDetailsView);

                }

                return null;
            }
        });


        // These fields and the tab highlight are set whether or not the callback opens the details
        // view.
        currentFragment = 156;
        current_view = 31;
        if (null != bottomTabBarView) {
            bottomTabBarView.highLightTabBar(current_view);
        }

        // Here history is saved after the load request, not before it as in the other load
        // methods.
        if (!isclickingHistoryTab)
            saveHistory();

    }

    /**
     * Opens a guideline page in the classic ContentView. If the page cannot be shown, nothing
     * happens: no history, no fragment and no tab change.
     */
    private void loadContentView(String guidelineId, String numTree, String htmlPage, int WhichToc,
                                 int requestFrom, boolean openPdf) {
        System.out.println("Analytics Screen Name:- "
                + GoogleAnalyticsViewName.getInstance().getGetGANameKeyValuePairList().get("9"));

        // The id is checked against the database before use. The bundle below still receives the
        // method argument, not this field.
        contentGuidelineID = guidelineId;

        // Blocked, missing or deleted guidelines are not opened
        if (HomeScreenDatabaseHandler.getInstance(mainCtx).getGuidelineItemFromID(contentGuidelineID).isBlocked() ||
                !HomeScreenDatabaseHandler.getInstance(mainCtx).getGuidelineItemFromID(contentGuidelineID).isDownloaded() ||
                HomeScreenDatabaseHandler.getInstance(mainCtx).getGuidelineItemFromID(contentGuidelineID).isDeleted()) {
            contentGuidelineID = null;
            this.guidelineId = null;
        }

        // && binds tighter than ||, so a page whose name contains "interactive" opens even when
        // the guideline was rejected above. Any other page needs a guideline that is still set and
        // downloaded. htmlPage must not be null.
        if (htmlPage.contains("interactive") || contentGuidelineID != null
                && HomeScreenDatabaseHandler.getInstance(mainCtx).getGuidelineItemFromID(contentGuidelineID)
                .isDownloaded()) {
            if (!isclickingHistoryTab) {
                saveHistory();
                isSearchClick = false;
            } else {
                // During history-tab navigation, a pending search click still saves history once.
                // It then clears both flags so later replays stay unrecorded.
                if (isSearchClick) {
                    postHistorytabClick = false;
                    saveHistory();
                    isSearchClick = false;
                    postHistorytabClick = false;
                }
            }

            Bundle args = new Bundle();
            args.putString("Guideline", guidelineId);
            args.putInt("WhichToc", WhichToc);
            args.putString("NumTree", numTree);
            args.putInt("requestFrom", requestFrom);
            args.putString("HtmlPage", htmlPage);

            ContentView view = new ContentView();
            args.putBoolean("PdfVisible", openPdf);
            view.setBarClickListener(new OnBarClickListener() {

                @Override
                public void onBarClickListener(TreeViewNode node, NavigationBar header) {
                    // Bar taps on interactive nodes are ignored. Other taps reopen the guideline
                    // table of contents at that node.
                    if (!node.getHtmlPage().contains("interactive")) {
                        String numTree = node.getNumTree();
                        String level = String.valueOf(node.getLevel() + 1);
                        nonHistoryButtonClick = true;
                        postHistorytabClick = false;
                        // The activity's guidelineId is set before loadGuidelineToc so the reload
                        // uses the tapped node's guideline.
                        MainActivity.this.guidelineId = node.getGuidelineId();

                        loadGuidelineToc(numTree);
                    }
                }
            });

            view.setOnHomeButtonClickListener(this);
            view.setArguments(args);

            // Flipping to the PDF clears both history flags, so the next load saves history again.
            view.setOnFlipPdfClickListener(new OnFlipPdfClickListener() {

                @Override
                public void onFlipPdfClickListener() {
                    isclickingHistoryTab = false;
                    postHistorytabClick = false;
                }
            });

            loadFragment(view);
            contentView = view;

            currentFragment = 130;
            current_view = 9;
            if (null != bottomTabBarView) {
                // The tab highlight uses 6004 while current_view is 9, so the highlighted tab and
                // the recorded view differ here.
                bottomTabBarView.highLightTabBar(6004);
            }
        }
    }

    /**
     * The shared text is the fixed content address, then "?", then digit, unencoded. For example,
     * digit "v=2008" produces a link that handleShareEvent accepts.
     */
    private void shareText(String digit) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        final String text = "www.guidelines.example/content" + "?" + digit;

        intent.putExtra(Intent.EXTRA_TEXT, text);

        startActivity(Intent.createChooser(intent, "Share"));
    }

    /**
     * Returns true only when the query parameter v parses to exactly 2008. A missing v gives
     * getQueryParameter a null, and Integer.parseInt(null) throws NumberFormatException, so that
     * case returns false like any non-numeric value.
     */
    private boolean handleShareEvent(Uri uri) {

        if (uri == null) {
            return false;
        } else {
            // Shared links carry the parameter v=2008
            int v;
            try {
                v = Integer.parseInt(uri.getQueryParameter("v"));
            } catch (NumberFormatException e) {
                return false;
            }
            if (v == 2008)
                return true;
        }

        return false;
    }


    /**
     * newsType is passed to NewsToolFragment as the "newsType" argument.
     */
    private void loadNewsTool(int newsType) {
        if (!isclickingHistoryTab)
            saveHistory();

        newsToolFragment = new NewsToolFragment();
        Bundle args = new Bundle();

        args.putInt("newsType", newsType);
        newsToolFragment.setArguments(args);

        loadFragment(newsToolFragment);
        currentFragment = 135;
        current_view = 13;
        if (null != bottomTabBarView) {
            bottomTabBarView.highLightTabBar(current_view);
        }
    }


    /**
     * Passes newsType to BBUpdateViews under the same "newsType" key that the news tool uses.
     */
    private void loadBBUpdateViews(int newsType) {
        if (!isclickingHistoryTab)
            saveHistory();

        bbUpdateViewsFragment = new BBUpdateViews();
        Bundle args = new Bundle();

        args.putInt("newsType", newsType);
        bbUpdateViewsFragment.setArguments(args);

        loadFragment(bbUpdateViewsFragment);
        currentFragment = 147;
        current_view = 2009;
        if (null != bottomTabBarView) {
            bottomTabBarView.highLightTabBar(current_view);
        }

    }


    private void loadBottomBar() {
        bottomTabBarView = new BottomTabBarView();
        // commitAllowingStateLoss lets this run even after the activity state was saved. The tab
        // bar is then not restored with that state.
        getFragmentManager().beginTransaction().replace(R.id.frameBottomContainer, bottomTabBarView).commitAllowingStateLoss();
    }

    /**
     * The bottom bar is created first, before any content load tries to highlight a tab.
     */
    private void initializeMain() {
        loadBottomBar();
        appInfoManager.setModularBuildUpdateNumber(600);
        DynamicTocLoader loader = new DynamicTocLoader(this, tempdataManager);
        // The database is opened only around this one read and closed again right after.
        tempdataManager.connectDB();
        boolean isDebugEnabled = tempdataManager.getBoolean("appDebugging");
        tempdataManager.closeDB();
    }


    /**
     * Applies the app's chosen language to this activity's resources.
     */
    private void updateConfiguration() {
        Configuration conf = getResources().getConfiguration();

        // setLocale exists from API 24. Older versions only have the locale field.
        if (Build.VERSION.SDK_INT >= 24) {
            // The language code is lowercased before building the Locale, so "DE" becomes "de".
            conf.setLocale(new Locale(appInfoManager.getCurrentLanguage().toLowerCase()));
        } else {
            conf.locale = new Locale(appInfoManager.getCurrentLanguage().toLowerCase());
        }
        getResources().updateConfiguration(conf, getResources().getDisplayMetrics());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Update checks and the foreground flag are skipped until the user has authenticated. The
        // update checker is built lazily once and reused on later starts.
        if (userAuthenticationCompleted) {

            if (checkForAppUpdateStatus != null) {
                if(checkForAppUpdateStatus.isUpdate()){
                    checkForAppUpdateStatus.checkAppUpdateStatus();
                }

            } else {
                checkForAppUpdateStatus = new CheckForAppUpdate(MainActivity.this);
                if(checkForAppUpdateStatus.isUpdate()){
                    checkForAppUpdateStatus.checkAppUpdateStatus();
                }
            }

            tempdataManager.connectDB();
            tempdataManager.setBoolean("isAppOnBackground", false);
            tempdataManager.closeDB();
        }
    }


    private void restartApp() {
        // setFlags replaces any flags already on the launch intent, then CLEAR_TASK is added.
        Intent mStartActivity = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());

        mStartActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(mStartActivity);
    }

    /**
     * Same restart as restartApp; always returns true.
     */
    boolean restartsApp() {
        Intent mStartActivity = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());

        mStartActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(mStartActivity);
        return true;
    }


    private boolean docCheckLogin(String language) {
        DocCheckBehavior docCheckBehavior = DocCheckBehavior.getInstance(getApplicationContext());
        boolean isDocCheckEnable = false;

        // DocCheck applies only while unverified and when language is exactly "DE"
        // (case-sensitive). If that holds but DocCheck is disabled, the Stark branch is never
        // tried. language is dereferenced only when DocCheck is unverified, so it must be non-null
        // then.
        if (!appInfoManager.isDocCheckVerified() && language.equals("DE")) {
            isDocCheckEnable = docCheckBehavior.isEnable();
            if (isDocCheckEnable) {
                Intent i = new Intent(mainCtx, DocCheckLogin.class);
                i.putExtra("loginId", docCheckBehavior.getId());
                i.putExtra("templateName", "s_mobile");
                i.putExtra("countryCode", "de");
                // The login result comes back to this activity under request code 11001.
                startActivityForResult(i, 11001);
            }


        } else if (DocCheckBehavior.getInstance(getApplicationContext()).isStarkLoginEnable()
                && !appInfoManager.isStarkLoginVarified()) {

            isDocCheckEnable = DocCheckBehavior.getInstance(getApplicationContext()).isStarkLoginEnable();
            loadStarkView();

        }
        // True when a login flow was started (DocCheck screen or Stark view), false when neither
        // branch applies.
        return isDocCheckEnable;
    }

    @Override
    protected void onResume() {
        super.onResume();
        historyChangeFlag = false;
        isclickingHistoryTab = true; // This tag is responsible to define isclikcingHistoryTab with true at onResume
        // historyManager is created once, on the first resume, and kept for later resumes.
        if (historyManager == null) {
            if (historyChangeFlag) {
                historyManager = HistoryManager.getInstance(mainCtx, baseBehavior.isMultilingual());
                historyManager.loadHistory(appInfoManager.getCurrentLanguage());
            } else {
                historyManager = HistoryManager.getInstance(mainCtx, false);
                historyManager.loadHistory();
            }
        }

        // Reset on every resume, not only the first.
        GuidelineGridViewPagerFragment.firstLoad = true;
        // appRestart is static, so it survives activity recreation within the process. It
        // suppresses the rate popup while set.
        if (!appRestart)
            showRatePopup();

        hideKeyboard();
    }

    @Override
    protected void onPause() {
        super.onPause();
        isclickingHistoryTab = false; //at onPause isclickingTab flag will be false
        // A history-tab click sets postHistorytabClick, which skips re-saving the current page.
        // Any TOC click clears it again, so the next pause saves.
        if (!postHistorytabClick) {
            historyManager.setSaveOnHistoryBack(true);
            saveHistory();
        }
        // Relies on onResume having created historyManager, which the activity lifecycle
        // guarantees before any onPause. The language-keyed save must match the load branch chosen
        // in onResume.
        try {
            if (historyChangeFlag)
                historyManager.saveHistoryInDatabase(appInfoManager.getCurrentLanguage());
            else
                historyManager.saveHistoryInDatabase();
            Log.i("History", "Saved");
        } catch (EmptyHistoryException e) {
            e.printStackTrace();
        }

        appInfoManager.incrementAppOpenCount();

    }

    @Override
    public void onStop() {
        super.onStop();

        // Runs off the main thread, so onResourceNotFoundOrCorrupt is called from this worker
        // thread, not the UI thread.
        new Thread() {
            @Override
            public void run() {
                try {

                    SettingBackup updateSettingBackup = new SettingBackup(mainCtx);
                    updateSettingBackup.getDbDateTimeStamp();

                } catch (ResourceNotFoundOrCorruptException e) {
                    LogCatManager.printLog(e);
                    onResourceNotFoundOrCorrupt();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();


        // Counterpart of onStart: marks the app as backgrounded. Each write is bracketed by
        // connectDB and closeDB.
        tempdataManager.connectDB();
        tempdataManager.setBoolean("isAppOnBackground", true);
        tempdataManager.closeDB();

        // Resets the subject-area popup flag so the popup may open again on the next visit.
        com.fr.sfcardio.supporting_modules.utils.io.TemporaryDataManager tDataManager = new com.fr.sfcardio.supporting_modules.utils.io.TemporaryDataManager(mainCtx, "SubjectAreaPreference");
        tDataManager.setBoolean("is_subject_area_popup_opend", false);
        tDataManager.commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();


        // Only ResourceNotFoundOrCorruptException is caught on this thread, unlike the onStop
        // variant.
        new Thread() {
            @Override
            public void run() {
                try {

                    SettingBackup updateSettingBackup = new SettingBackup(mainCtx);
                    updateSettingBackup.getDbDateTimeStamp();

                } catch (ResourceNotFoundOrCorruptException e) {
                    LogCatManager.printLog(e);
                    onResourceNotFoundOrCorrupt();
                }
            }
        }.start();

        AppInfoManager.getInstance(this).setUserGuideHasBeenDisplayed(true);
        com.fr.sfcardio.supporting_modules.utils.io.TemporaryDataManager tDataManager = new com.fr.sfcardio.supporting_modules.utils.io.TemporaryDataManager(mainCtx, "SubjectAreaPreference");
        tDataManager.setBoolean("is_subject_area_popup_opend", false);
        tDataManager.commit();

        // mChecker is released only if it was created.
        if(mChecker!=null)
            mChecker.onDestroy();

    }


    @Override
    public void onSingleTocItemClick(TocDataItemNode tocItemDataNode, int itemType, int position, String guidelineId) {
        // Any TOC navigation counts as a non-history click, so history tracking resumes at the
        // next pause.
        nonHistoryButtonClick = true;

        postHistorytabClick = false;
        isclickingHistoryTab = false;
        landingGuidelineId = guidelineId;
        this.guidelineId = guidelineId;


        // Only type 1 items depend on tool navigation (3,3 versus 2,2); every other type uses 3,3.
        if (itemType == 1)
            if (ToolsViewBehaviour.getInstance(mainCtx).isEnableToolNavigation()) {
                loadContentView(guidelineId, tocItemDataNode.toString(),
                        tocItemDataNode.getHtmlPage(), 3, 3, false);
            } else {
                loadContentView(guidelineId, tocItemDataNode.toString(),
                        tocItemDataNode.getHtmlPage(), 2, 2, false);
            }
        else {
            loadContentView(guidelineId, tocItemDataNode.toString(),
                    tocItemDataNode.getHtmlPage(), 3, 3, false);
        }
    }

    @Override
    public void onGuidelineTocItemClick(GuidelineSubjectAreaItem item, int itemType, int position) {


        nonHistoryButtonClick = true;
        postHistorytabClick = false;
        isclickingHistoryTab = false;

        guidelineId = item.id;
        isSubjecctArea = item.isSubjectArea;

        // Subject areas open their own TOC. Plain guidelines optionally show a splash first, and
        // the TOC is loaded right after it either way.
        if (item.isSubjectArea)
            loadSubjectAreaToc();
        else {
            if (TocViewBehaviour.getInstance(getApplicationContext()).isShowSplashBeforeTOC()) {
                //show SplashView
                loadSplashView(guidelineId, -1);
            }
            //load Toc View
            loadGuidelineToc(null);
        }
    }


    public void onHomeInteractiveClick(String guidelineId, int viewPosition, String htmlPage) {
        //this method is used for handling home item click
        this.guidelineId = guidelineId;
        // String.valueOf yields "null" for a null id rather than throwing.
        loadContentView(String.valueOf(guidelineId), null,
                htmlPage, viewPosition, 2, false);
    }

    @Override
    public void onHomeItemClick(String clickItemTitle, String htmlPage) {
        this.onItemClicked(clickItemTitle, htmlPage);
    }

    private void loadSplashView(String guidelineId, int position) {
        loadSplashViewFragment(guidelineId, position);
        // The splash also becomes the landing guideline, matching what onSingleTocItemClick
        // records.
        this.guidelineId = guidelineId;
        landingGuidelineId = guidelineId;

    }

	/**
	 * Opens a guideline chosen from the bookmarks list: checks whether the guideline is
	 * active and downloaded, then loads the matching content, TOC or download prompt.
	 */
	@Override
	public void onBookmarksListItemClick(String guidelineID, String htmlID,
			int pageType, int headerItemPosition) {

		// A stored status of 0 means the guideline is inactive. Any other value counts as active.
		boolean checkHtmlGlManagerActiveStatus = HomeScreenDatabaseHandler.getInstance(this).getHtmlActiveStatusFromGuidelineManager(guidelineID)==0? false:true;
		if (!checkHtmlGlManagerActiveStatus){
			 // The subject-area variant of the popup is used only when both the PDF manager and
			 // PDF on the subject area are enabled. Otherwise the plain popup is shown.
			 if (GuidelinesPDFManagerBehaviour.getInstance(this).isGuidelinePDFManagerEnabled() && GuidelinesPDFManagerBehaviour.getInstance(this).isPdfEnableOnSubjectArea()){
				String segmentID=HomeScreenDatabaseHandler.getInstance(this).getSubjectAreaIDByGuidelineID(guidelineID);
				showGuidelineInactivePop(segmentID);
			}else
				showGuidelineInactivePop();
			// Returning here leaves the history flags below untouched, so an inactive guideline
			// does not change history state.
			return;
		}

		// Marks this navigation as not coming from the history tab, so the load that follows is
		// treated as a normal forward navigation.
		nonHistoryButtonClick=true;
		this.postHistorytabClick = false;
		isclickingHistoryTab=false;

		HomeScreenDatabaseHandler dbHandler= HomeScreenDatabaseHandler.getInstance(mainCtx);
		GuidelineItem s = dbHandler.getGuidelineItemFromID(guidelineID);
				
		// With this behaviour on, entries open without the downloaded and blocked checks on the
		// guideline that the else branch applies. Only per-page blocking is checked here.
		if (ToolsViewBehaviour.getInstance(mainCtx).isAccessToolsFromNonDownloadedGLs()) {
			// IDs "4", "3" and "2" with positionOnTOC -1 are JSON-backed entries, not normal
			// guidelines. Each needs its own TOC loaded before its landing page can open. This
			// branch loads the Ratgeber TOC through RatgeberMultiTocBehavior, while the downloaded
			// branch uses RatgeberTocBehavior.
			if (s.positionOnTOC == -1 && "4".equals(guidelineID)){//RATGEBER Json
				if(RatgeberMultiTocBehavior.loadRatgeberToc(mainCtx) != null) {
					//open ratgeber landing page
					NewContentViewHistoryDataNode ratgeberNode = new NewContentViewHistoryDataNode(null,guidelineID, 1,true);
					// Keeps the part after the first underscore, e.g. "4_12" gives "12". With no
					// underscore, indexOf returns -1, so the whole htmlID is kept.
					String ratgeberJSonHtmlID = htmlID.substring(htmlID.indexOf("_")+1);
					ratgeberNode.setId(ratgeberJSonHtmlID);
					ratgeberNode.setTitle(s.getGuidelineName());
					// Ratgeber and FachInfo open through the "open_pdf" page, while FAQ sets
					// load-HTML-data instead.
					ratgeberNode.setSpecificHtmlPage("open_pdf");
					loadNewCustomContentView(ratgeberNode);
				}else
					showDownloadWebserviceResponseData(new Callback() {
						@Override
						public Object callback(Object... objects) {
							onLoadFragment(5003);
							return true;
						}
					});

			}else if (s.positionOnTOC == -1 && "3".equals(guidelineID)){//FAQ Json
				// FAQ needs both the pathogen and the general TOC. If either is null, the download
				// dialog is shown instead.
				if(FAQTocBehavior.loadFAQPathogenToc(mainCtx)!= null && FAQTocBehavior.loadFAQGeneralToc(mainCtx) != null) {
					//open FAQ landing page
					NewContentViewHistoryDataNode FacheInfoNode = new NewContentViewHistoryDataNode(null,guidelineID, 1,true);
					String faqJSonHtmlID = htmlID.substring(htmlID.indexOf("_")+1);
					FacheInfoNode.setId(faqJSonHtmlID);
					FacheInfoNode.setTitle(s.getGuidelineName());
					FacheInfoNode.setLoadHtmlData(true);
					loadNewCustomContentView(FacheInfoNode);
				}else
					showDownloadWebserviceResponseData(new Callback() {
						@Override
						public Object callback(Object... objects) {
							onLoadFragment(5001);
							return true;
						}
					});
			}else if (s.positionOnTOC == -1 && "2".equals(guidelineID)){//FachInfo Json
				// FachInfo needs both the pathogen and the trade-name TOC trees.
				if(FachInfoTocBehavior.loadPathogenFachInfoTocTree(mainCtx)!= null && FachInfoTocBehavior.loadTradeNameFachInfoTocTree(mainCtx) != null) {
					//open FachInfo landing page
					NewContentViewHistoryDataNode FacheInfoNode = new NewContentViewHistoryDataNode(null,guidelineID, 1,true);
					String faqJSonHtmlID = htmlID.substring(htmlID.indexOf("_")+1);
					FacheInfoNode.setId(faqJSonHtmlID);
					FacheInfoNode.setTitle(s.getGuidelineName());
					FacheInfoNode.setSpecificHtmlPage("open_pdf");
					loadNewCustomContentView(FacheInfoNode);
				}else
					showDownloadWebserviceResponseData(new Callback() {
						@Override
						public Object callback(Object... objects) {
							onLoadFragment(5002);
							return true;
						}
					});
			}else {//Normal guidelines
				// Only page types 1 (guideline) and 2 (tools) are handled. Any other value does
				// nothing.
				if (pageType == 1) {// guideline
					if (s.isBlocked()) {
						String message = s.getGuidelineName();
						showContentBlockedMessage(message);
					} else {
						// If the TOC index map is null or empty, or has no item for htmlID,
						// nothing is loaded and no message is shown.
						if (DynamicTocLoader.getIndexTOCItemHashMap() != null && DynamicTocLoader.getIndexTOCItemHashMap().size() > 0) {
							TocItem toc_item = DynamicTocLoader.getIndexTOCItemHashMap().get(htmlID);
							if (toc_item != null)
								loadContentView(guidelineID, null, htmlID, pageType, 6,false);
						}
					}
				} else if (pageType == 2) {// tools
					// Tools are looked up by their HTML number, and their own blocked state
					// decides whether they open.
					ToolInfo tInfo = dbHandler.getToolByHTMLNumber(htmlID);
					if (tInfo.isBlocked()) {
						String message = tInfo.getNameTree();
						showContentBlockedMessage(message);
					} else {
						loadContentView(guidelineID, null, htmlID, pageType, 6,false);
					}

				}
			}

		}else{
			// Outside the tools-access mode, a blocked guideline never opens and an undownloaded
			// one triggers the download prompt.
			if (!s.isBlocked) {
				if (s.isDownloaded) {
					if (s.positionOnTOC == -1 && "4".equals(guidelineID)){//RATGEBER Json
						if(RatgeberTocBehavior.loadRatgeberToc(mainCtx)!= null) {
							//open ratgeber landing page
							NewContentViewHistoryDataNode ratgeberNode = new NewContentViewHistoryDataNode(null,guidelineID, 1,true);
							String ratgeberJSonHtmlID = htmlID.substring(htmlID.indexOf("_")+1);
							ratgeberNode.setId(ratgeberJSonHtmlID);
							ratgeberNode.setTitle(s.getGuidelineName());
							ratgeberNode.setSpecificHtmlPage("open_pdf");
							loadNewCustomContentView(ratgeberNode);
						}else
							showDownloadWebserviceResponseData(new Callback() {
								@Override
								public Object callback(Object... objects) {
									onLoadFragment(5003);
									return true;
								}
							});

					}else if (s.positionOnTOC == -1 && "3".equals(guidelineID)){//FAQ Json
						if(FAQTocBehavior.loadFAQPathogenToc(mainCtx)!= null && FAQTocBehavior.loadFAQGeneralToc(mainCtx) != null) {
							//open FAQ landing page
							NewContentViewHistoryDataNode FacheInfoNode = new NewContentViewHistoryDataNode(null,guidelineID, 1,true);
							String faqJSonHtmlID = htmlID.substring(htmlID.indexOf("_")+1);
							FacheInfoNode.setId(faqJSonHtmlID);
							FacheInfoNode.setTitle(s.getGuidelineName());
							FacheInfoNode.setLoadHtmlData(true);
							loadNewCustomContentView(FacheInfoNode);
						}else
							showDownloadWebserviceResponseData(new Callback() {
								@Override
								public Object callback(Object... objects) {
									onLoadFragment(5001);
									return true;
								}
							});
					}else if (s.positionOnTOC == -1 && "2".equals(guidelineID)){//FachInfo Json
						if(FachInfoTocBehavior.loadPathogenFachInfoTocTree(mainCtx)!= null && FachInfoTocBehavior.loadTradeNameFachInfoTocTree(mainCtx) != null) {
							//open FachInfo landing page
							NewContentViewHistoryDataNode FacheInfoNode = new NewContentViewHistoryDataNode(null,guidelineID, 1,true);
							String faqJSonHtmlID = htmlID.substring(htmlID.indexOf("_")+1);
							FacheInfoNode.setId(faqJSonHtmlID);
							FacheInfoNode.setTitle(s.getGuidelineName());
							FacheInfoNode.setSpecificHtmlPage("open_pdf");
							loadNewCustomContentView(FacheInfoNode);
						}else
							showDownloadWebserviceResponseData(new Callback() {
								@Override
								public Object callback(Object... objects) {
									onLoadFragment(5002);
									return true;
								}
							});
					}else {//Normal guidelines
						if (pageType == 1) {// guideline
							if (s.isBlocked()) {
								showContentBlockedMessage(s.getGuidelineName());
							} else {
								if (DynamicTocLoader.getIndexTOCItemHashMap() != null && DynamicTocLoader.getIndexTOCItemHashMap().size() > 0) {
									TocItem toc_item = DynamicTocLoader.getIndexTOCItemHashMap().get(htmlID);
									if (toc_item != null) {
										loadContentView(guidelineID, null, htmlID, pageType, 6,false);
									}
								}
							}
						} else if (pageType == 2) {// tools
							ToolInfo tInfo = dbHandler.getToolByHTMLNumber(htmlID);
							if (tInfo.isBlocked()) {
								showContentBlockedMessage(tInfo.getNameTree());
							} else {
								loadContentView(guidelineID, null, htmlID, pageType, 6,false);
							}

						}
					}
				} else {
					// need to be downloaded
					ArrayList<GuidelineItem> tempGL = new ArrayList<GuidelineItem>();
					// The item is marked selected and wrapped in a one-element list, so the
					// download prompt offers exactly this guideline.
					s.isSelected = true;
					tempGL.add(s);
					showGuidelineDownloadPermissionMsg(s.getGuidelineName(),tempGL);
					// display guideline download dialog
				}

			} else {
				// The name is wrapped in quotes, e.g. Heart gives "Heart" guideline.
				String message = "\"" + s.getGuidelineName() + "\" guideline";
				showGuidelineBlockingMsg(message);
			}
		}

	}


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


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Login result: (re)start of the app
        if (requestCode == 11002) {

            // Result code 2 continues the start-up, either through the splash screen or by
            // extracting the package data directly. Any other result closes the activity.
            if (resultCode == 2) {
                if (baseBehavior.isLoadSplashScreen()) {
                    setContentView(R.layout.layout_main_mobile);
                    loadSplashViewFragment(null, -1);
                } else extractPackageData();

            }
            else finish();

            // This is Login response
        } else if (requestCode == 11001) {

            if (resultCode == RESULT_OK) {
                // Only an explicit LOGIN_RESULT of true continues; a missing extra counts as false
                // and leaves the activity as it is. The flags are written before the restart so
                // the next start sees a verified login in "DE" with the user guide still pending.
                if (  data.getBooleanExtra("LOGIN_RESULT",false)) {

                    appInfoManager.updateAppVersion();
                    appInfoManager.setFirstOpenStatus(true);
                    appInfoManager.setDocCheckVarified(true);
                    appInfoManager.setCurrentLanguage("DE");
                    appInfoManager.serUserGuideAfterDocCheck(true);
                    appInfoManager.setUserGuideHasBeenDisplayed(false);
                    //Restart App
                    if (DocCheckBehavior.getInstance(mainCtx).isStarkLoginEnable()) {
                        if (!appInfoManager.isStarkLoginVarified()) {
                            //Take to STARK view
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

        // This chain is separate from the login chain above, so a login result is also tested
        // here. None of these codes match it, so nothing more happens for 11001 or 11002.
        if (requestCode
                == GuidelineDownloadManager.REQUEST_GUIDELINE_DOWNLOAD) { // if this is response of guideline downloading manager.
            lastRequestCode = requestCode;
            // The download result is only handled when an Intent comes back. Without data, neither
            // installation nor the error message happens.
            if (data != null) {
                if (resultCode == GuidelineDownloadManager.RESULT_DOWNLOADED) {
                    // start guideline installation after download complete
                    installGuideline(data);
                    // The temporary download entries and the requested-download flag are cleared
                    // only after installGuideline has been called with the result data.
                    HomeScreenDatabaseHandler.getInstance(mainCtx).removeAllTempDownloadedGuidelines();
                    tempdataManager.connectDB();
                    tempdataManager.setBoolean("isRequstedGuidelineDownloaded", false);
                    tempdataManager.closeDB();
                } else if (resultCode == RESULT_CANCELED) {
                    int failReason = data.getIntExtra("from_case", 0);
                    switch (failReason) {

                        // Reason codes 84 and 505 both map to the connection time-out message.
                        case 84:
                        case 505:
                            onDownloadError(data, appCommonString.getConnectionTimeOutMsg());
                            break;
                        case 404:
                            onDownloadError(data, appCommonString.getSdCardNotAvailableMsg());
                            break;
                        case 405:
                            onDownloadError(data, appCommonString.getSdCardIsFullMsg());
                            break;
                        case 200:
                            onDownloadError(data, "cancel download by user");
                        default:
                            onDownloadError(data, appCommonString.getInternetConnErrorMsg());
                    }

                }

            }

        } else if (requestCode == 6666) { // update manager used for checking for update
            if (resultCode == RESULT_OK) {
                // now set current update date
                ContentUpdateManager contentUpdateManager = new ContentUpdateManager(mainCtx);
                contentUpdateManager.setCurrentUpdateDate();
                startUpdatesDownloading();
            } else {
                loadAppInitialPackageData();
            }

        } else if (requestCode == 478) {
            if (resultCode == 1) {
                loadAppInitialPackageData();
            } else
                loadAppInitialPackageData();
        } else
        if (requestCode == GuidelineDownloadManager.REQUEST_CONTENT_UPDATE) { // update manager for application
            // update
            lastRequestCode = requestCode;
            if (resultCode == GuidelineDownloadManager.RESULT_DOWNLOADED) {

                lastRequestCode = requestCode;
                String messgage = Constants.getPleaseWaitMsg(getResources(),
                        appInfoManager.getCurrentLanguage());
                showProgress(messgage);

                // now set current update
                tempdataManager.connectDB();
                // The reported version text is stored before the update date is recorded and the
                // app restarts, so the restarted app reads the new version number.
                String newUpdateTxt = data
                        .getStringExtra("latest_version_data_update");
                tempdataManager.setString("current_data_update_version_no",
                        newUpdateTxt);
                tempdataManager.closeDB();
                ContentUpdateManager contentUpdateManager = new ContentUpdateManager(mainCtx);
                contentUpdateManager.setCurrentUpdateDate();
                restartAppAfterContentUpdate();

            } else if (resultCode == RESULT_CANCELED) {
                int failReason = data.getIntExtra("from_case", 0);

                switch (failReason) {
                    case 90:
                        onLanguageChangeError(appCommonString
                                .getInternetConnErrorMsg());
                        break;

                    case 404:
                        onLanguageChangeError(appCommonString
                                .getSdCardNotAvailableMsg());
                        break;
                    case 405:
                        onLanguageChangeError(appCommonString
                                .getSdCardIsFullMsg());
                        break;
                    case 84:
                    case 505:
                        onLanguageChangeError(appCommonString
                                .getConnectionTimeOutMsg());
                        break;
                }
            }
        } else if (requestCode
                == UpdateDownloadManager.REQUEST_LANGUAGE_DOWNLOAD) { // Download manager for updating language specific
            // data
            // e.g if user change the language in settings then this needs to
            // update language related date
            lastRequestCode = requestCode;

            // languageBeingDownloaded must already hold the language requested from the download;
            // only this field tells onLanguageChange which language to switch to.
            if (resultCode == 1) {
                onLanguageChange(languageBeingDownloaded);
            } else if (resultCode == RESULT_CANCELED) {
                // on the first-open language question loadAppInitialPackageData has not set it yet
                appCommonString = CommonStringBehavior.getInstance();
                int failReason = data.getIntExtra("from_case", 0);

                switch (failReason) {
                    case 404:
                        onLanguageChangeError(appCommonString
                                .getSdCardNotAvailableMsg());
                        break;

                    case 405:
                        onLanguageChangeError(appCommonString
                                .getSdCardIsFullMsg());
                        break;

                    case 84:
                    case 505:
                        onLanguageChangeError(appCommonString
                                .getConnectionTimeOutMsg());
                        break;

                    default:
                        onLanguageChangeError(appCommonString
                                .getInternetConnErrorMsg());
                        break;
                }

                // from the first-open question the start goes on in the current language, as "Nein" does
                if (!appInfoManager.getFirstOpenStatus()) {
                    goToSettingView = false;
                    loadAppInitialPackageData();
                }
            }
        }
    }

    private void startUpdatesDownloading() {
        UpdateDownloadManager fragment = new UpdateDownloadManager();

        Bundle bundle = new Bundle();
        // View type 0 means the download runs in the background and type 1 means it runs in the
        // foreground view.
        if (DownloadViewBehaviour.getInstance(mainCtx).isDownloadingOnBackground())
            bundle.putInt("download_view_type", 0);

        else
            bundle.putInt("download_view_type", 1);

        bundle.putString("download_view_user_message", appCommonString.getPleaseWaitMsg());

        fragment.setArguments(bundle);
        // commitAllowingStateLoss is used because this runs from onActivityResult, possibly after
        // the activity state was saved, where a plain commit() throws IllegalStateException.
        // Replacing android.R.id.content swaps out the whole content area, not a single container.
        getFragmentManager().beginTransaction().replace(android.R.id.content,fragment).commitAllowingStateLoss();

        // isManualUpdate is static, so it is shared across instances and kept while the process
        // lives. Only when it is set is the update status stored as true.
        if (isManualUpdate)
            setContentUpdateStatus(true);
    }

    /**
     * Each write opens and closes the temporary store, so callers need no open connection.
     */
    private void setContentUpdateStatus(boolean status) {
        tempdataManager.connectDB();
        tempdataManager.setBoolean("content_update_status", status);
        tempdataManager.closeDB();
    }

    @Override
    public boolean addBookmark(String page_html, String guideline_identifier,
                               String chapter_identifier, String toc_htm, String metadata) {
        // The analytics label combines the guideline name and identifier. A name "X" with
        // identifier "12" gives "bookmarked_X_12". When the store reports false, the same label
        // with "unbookmarked_" is logged and false is returned.
        boolean bookMarkFlag = NotesBookmarksDatabaseHandler.getInstance(this)
                .addBookmark(page_html, guideline_identifier, chapter_identifier,
                        toc_htm, metadata);
        if (bookMarkFlag) {
            objGoogleAnalytics.catchOnClickEvent(
                    "bookmarked",
                    "bookmarked_"
                            + HomeScreenDatabaseHandler.getInstance(this)
                            .getGuidelineName(chapter_identifier) + "_"
                            + guideline_identifier, "bookmarks");

            return true;
        } else {
            objGoogleAnalytics.catchOnClickEvent(
                    "unbookmarked",
                    "unbookmarked_"
                            + HomeScreenDatabaseHandler.getInstance(this)
                            .getGuidelineName(chapter_identifier) + "_"
                            + guideline_identifier, "bookmarks");

        }
        return false;
    }

    @Override
    public boolean addNote(String identifier, String guideline_identifier,
                           String chapter_identifier, String toc_html, String noteText,
                           String headerText) {
        // An analytics event is only logged when the note was stored; a failed add returns false
        // silently.
        boolean noteresult = NotesBookmarksDatabaseHandler
                .getInstance(this)
                .addNote(identifier, guideline_identifier, chapter_identifier,
                        toc_html, noteText, headerText);
        if (noteresult) {
            objGoogleAnalytics.catchOnClickEvent(
                    "notes_created",
                    "notes_created_"
                            + HomeScreenDatabaseHandler.getInstance(this)
                            .getGuidelineName(toc_html) + "_"
                            + guideline_identifier, "notes");
            return noteresult;
        } else {
            return false;
        }

    }

    @Override
    public boolean isBookmark(String guidelineID, String page_html,
                              String chapter_identifier, String toc_html) {

        return NotesBookmarksDatabaseHandler.getInstance(this).isBookMark(
                guidelineID, page_html, chapter_identifier, toc_html);
    }

    @Override
    public int deleteNote(String guidelineID, String page_html,
                          String chapter_identifier, String toc_html) {
        return NotesBookmarksDatabaseHandler.getInstance(this).deleteNote(
                guidelineID, page_html, chapter_identifier, toc_html);
    }

    @Override
    public boolean isNoted(String guidelineID, String page_html,
                           String chapter_identifier, String toc_html) {
        return NotesBookmarksDatabaseHandler.getInstance(this).isNoted(
                guidelineID, page_html, chapter_identifier, toc_html);
    }

    @Override
    public String getNotedText(String guidelineID, String page_html,
                               String chapter_identifier, String toc_html) {
        return NotesBookmarksDatabaseHandler.getInstance(this).getNoteText(
                guidelineID, page_html, chapter_identifier, toc_html);
    }

    @Override
    public void onNavigationLeftButtonClick(int viewType, int viewId,
                                            Object... objects) {
        // View type 0 always loads fragment 1. View type 1 maps the view ID to a fragment, with 6
        // as the fallback. Any other view type does nothing.
        if (viewType == 0) {
            onLoadFragment(1);
        } else if (viewType == 1) {
            switch (viewId) {
                case 1:
                    onLoadFragment(1);
                    break;
                case 6:
                    onLoadFragment(1);
                    break;
                case 14:
                    onLoadFragment(13);
                    break;
                case 26: {
                    onLoadFragment(26);
                    break;
                }
                case 2001: {
                    onLoadFragment(12);
                    break;
                }
                default: {
                    onLoadFragment(6);
                    break;
                }
            }
        }
    }

    @Override
    public void onHomeClickListener(int requestFrom, Object... objects) {
        // The slide-left animations and the history flags are set before loadView so the
        // transition and the history handling use them.
        postHistorytabClick = false;
        animSlideIn = R.animator.slide_in_left;
        animSlideOut = R.animator.slide_out_left;
        nonHistoryButtonClick = true;

        // Apps that are not association apps always go to view 1. Association apps go to view 6
        // only for the listed request sources.
        if (!appCommonUI.getGeneralInformation().isAssociationApp()) {
            loadView(1, requestFrom, "");
        } else {

            //onclick on search or back button of home screen
            switch (requestFrom) {
                case 11:
                case 1036:
                case 17:
                case 18:
                    loadView(6, requestFrom, "");
                    break;

                default:
                    loadView(1, requestFrom, "");
                    break;
            }
        }

    }

    @Override
    public void onSearchItemClick(String page_Html, String fullSearchTerm, boolean isSortBySR, String searchTerm) {
        // These flags mark the next view change as coming from a search and not from the history
        // tab.
        isSearchClick = true;
        nonHistoryButtonClick = true;
        postHistorytabClick = false;
        animSlideIn = R.animator.slide_in_left;
        animSlideOut = R.animator.slide_out_left;

        String guidelineID = null;
        if (!page_Html.contains("interactive_"))
            guidelineID = getguidelineIDFromIdentifier(page_Html.substring(0, page_Html.indexOf("_")));
        else guidelineID = getGuidelineIDFromInteractive(page_Html);

        // If no ID can be derived from the page, the guideline number held in glNo is used
        // instead. If both are null, the active status is looked up with a null ID.
        if (guidelineID == null && glNo != null)
            guidelineID = glNo;
        GuidelineItem guidelineItem = null;
        boolean isDownloaded = false;

        // An active status of 0 shows the inactive popup instead of opening anything. When the PDF
        // manager is on for subject areas, the popup is given the subject area of the guideline.
        if (HomeScreenDatabaseHandler.getInstance(this).getHtmlActiveStatusFromGuidelineManager(guidelineID)
                == 0) {

            if (GuidelinesPDFManagerBehaviour.getInstance(this).isGuidelinePDFManagerEnabled() &&
                    GuidelinesPDFManagerBehaviour.getInstance(this).isPdfEnableOnSubjectArea()) {
                showGuidelineInactivePop(HomeScreenDatabaseHandler.getInstance(this).getSubjectAreaIDByGuidelineID(guidelineID));
            } else showGuidelineInactivePop();
        } else {

            if (guidelineID != null)
                guidelineItem = HomeScreenDatabaseHandler.getInstance(mainCtx)
                        .getGuidelineItemFromID(guidelineID);

            // If no item is found for the ID, the click does nothing. Otherwise a deleted item
            // takes precedence over a blocked one, and a blocked one over the download check.
            if (guidelineItem != null) {
                if (!guidelineItem.isDeleted()) {
                    if (!guidelineItem.isBlocked()) {
                        isDownloaded = guidelineItem.isDownloaded();
                        // Interactive pages open even when the guideline is not downloaded; every
                        // other page requires the download.
                        if (isDownloaded || page_Html.contains("interactive_")) {

                            if (!isSortBySR) {
                                if (page_Html.contains("interactive_"))
                                    loadContentView(guidelineID,
                                            null,
                                            page_Html,
                                            2,
                                            5,
                                            false);
                                else if (appCommonUI.getGeneralInformation().isRetgebarApp()) {
                                    loadContentView(guidelineID,
                                            null,
                                            page_Html + (!searchTerm.equals("") ? ("elementId=" + searchTerm)
                                                    : ""),
                                            5,
                                            5,
                                            false);
                                } else
                                    loadContentView(guidelineID,
                                            null,
                                            page_Html,
                                            5,
                                            5,
                                            false);
                            } else {
                                String term;
                                // An empty or null full search term reuses the last non-empty one,
                                // so the same anchor is rebuilt when returning to a hit. For
                                // example, page "abc_12.html" with term "heart" opens
                                // "abc_12.html#fullsearch_heart".
                                if ((fullSearchTerm == null)
                                        || (fullSearchTerm.equals(""))) {
                                    // fall back to the last used full search term
                                    term = tempSearchTerm;
                                } else {
                                    tempSearchTerm = fullSearchTerm;
                                    term = fullSearchTerm;
                                }
                                if (page_Html.contains("interactive_"))
                                    loadContentView(guidelineID,
                                            null,
                                            page_Html + "#fullsearch_" + term,
                                            5,
                                            5,
                                            false);
                                else
                                    loadContentView(
                                            guidelineID,
                                            null,
                                            page_Html
                                                    + "#fullsearch_" + term,
                                            5,
                                            5,
                                            false);
                            }
                        } else {
                            // Popup type 8 is used when the get-more-guidelines view is enabled
                            // and type 7 otherwise. The message starts with the guideline name in
                            // double quotes.
                            if (GuidelineHomeViewBehaviour.getInstance(mainCtx).showGetMoreGL)
                                showGuidelineDownloadPermissionPopup(
                                        8,
                                        null,
                                        "\"" + guidelineItem.getGuidelineName() + "\"" + appCommonString.getGuidelineDownloadPermissionMsg(),
                                        appCommonString.getYesButtonTitle(),
                                        appCommonString.getNoButtonTitle(),
                                        guidelineItem);
                            else
                                showGuidelineDownloadPermissionPopup(
                                        7,
                                        null,
                                        "\"" + guidelineItem.getGuidelineName() + "\"" + appCommonString.getGuidelineDownloadPermissionMsg(),
                                        appCommonString.getYesButtonTitle(),
                                        appCommonString.getNoButtonTitle(),
                                        guidelineItem);

                        }
                    } else {
                        showContentBlockedMessage(guidelineItem.getGuidelineName() + " guideline");
                    }
                } else
                    showContentDeletedMessage(guidelineItem.getGuidelineName() + " ");
            }
        }
    }

    private String getGuidelineIDFromInteractive(String page_Html) {
        return String.valueOf(SubjectAreaTOCViewBehaviour.getInstance(mainCtx)
                .getGuidelineIDFromToolHtmlPage(page_Html));
    }

    private String getguidelineIDFromIdentifier(String identifier) {
        return String.valueOf(SubjectAreaTOCViewBehaviour.getInstance(mainCtx)
                .getProductsItemNumber(identifier));
    }

    private void loadSearch(int intExtra, int whichSearch,
                            String searchedTerm, int itemPosition) {

        // Opening the search from the history tab does not save a new history entry, so history
        // browsing does not record itself.
        if (!isclickingHistoryTab ){//History feature
            saveHistory();
        }

        searchViewFragment = new SearchViewFragment();
        // The search fragment gets the table of contents and the index table by reference before
        // its arguments are set.
        searchViewFragment.setInstance(allGLToc, indexTocHash);
        Bundle inx = new Bundle();
        inx.putInt("requestFrom", intExtra);
        inx.putInt("whichSearch", whichSearch);
        inx.putString("searchedTerm", searchedTerm);
        inx.putInt("itemPosition", itemPosition);
        searchViewFragment.setArguments(inx);
        loadFragment(searchViewFragment);
        // The fragment and view IDs are set after loading so the bottom bar highlights tab 3. The
        // bar may still be null, for example during start-up.
        currentFragment = 126;
        current_view = 3;
        if (bottomTabBarView != null)
            bottomTabBarView.highLightTabBar(current_view);
    }

    // History is saved for the view being left unless isclickingHistoryTab is set. The same guard
    // starts each loader below.
    private void loadSecondSearch(int current, int which, String value) {
        if (!isclickingHistoryTab)
            saveHistory();
        searchViewFragment = new SearchViewFragment();
        // The TOC data is handed over before the fragment is loaded, so it is present when the
        // fragment starts.
        searchViewFragment.setInstance(allGLToc,
                (Hashtable<?, ?>) indexTocHash);
        Bundle bundle = new Bundle();
        // These argument keys must match the keys SearchViewFragment reads back.
        bundle.putInt("requestFrom", current);
        bundle.putInt("whichSearch", which);
        bundle.putString("searchedTerm", value);
        bundle.putBoolean("secondSearch", true);
        searchViewFragment.setArguments(bundle);
        loadFragment(searchViewFragment);
        currentFragment = 126;
        current_view = 3003;
        // The tab bar may not exist yet, so highlighting is skipped when it is null.
        if (bottomTabBarView != null) {
            bottomTabBarView.highLightTabBar(current_view);
        }
    }

    private void loadInfoView(int requester) {
        if (!isclickingHistoryTab)
            saveHistory();
        if (!isclickingHistoryTab)
            saveHistory();
        infoViewFragmentFragment = new InfoViewFragment();
        Bundle extrabundle = new Bundle();
        extrabundle.putInt("requestFrom", requester);

        loadFragment(infoViewFragmentFragment);

        // adobeAnalyticsTracker is used without a null check, so it must be initialized before any
        // info view is loaded.
        if (adobeAnalyticsTracker.isOn())
            sendAdobeAnalyticsScreenState(6);

        currentFragment = 109;
        current_view = 6;
        if (bottomTabBarView != null) {
            bottomTabBarView.highLightTabBar(current_view);
        }
    }

    private void loadAvailableGlDownloadView(ArrayList<GuidelineItem> selectedGuidelinesID) {
        if (!isclickingHistoryTab)
            saveHistory();
        availableGlDownloadScreenFragment = new AvailableGuidelineScreen();
        Bundle bundle = new Bundle();
        ArrayList<String> selectedGuidelinesIDList = new ArrayList<String>();
        // A null selection still yields an empty list, so the fragment always receives the key.
        if (selectedGuidelinesID != null) {
            for (int index = 0; index < selectedGuidelinesID.size(); index++) {
                selectedGuidelinesIDList.add(selectedGuidelinesID.get(index)
                        .getGuidelineID());
            }
        }
        bundle.putStringArrayList("selectedGuidelinesID",
                selectedGuidelinesIDList);
        availableGlDownloadScreenFragment.setArguments(bundle);
        loadFragment(availableGlDownloadScreenFragment);
        currentFragment = 139;
        current_view = 8;
        if (bottomTabBarView != null) {
            // -1 is passed instead of current_view.
            bottomTabBarView.highLightTabBar(-1);
        }
    }

    /**
     * This Method will load views and functionality of starting time such as
     * handling projects, Extra views which need to show at the starting of app
     */
    private void showInitialViews() {
        showSubjectAreaPopup();
        // appCommonUI is assigned before the share check because the rest of this method reads it.
        appCommonUI = AppCommonUI.getInstance(mainCtx);
        Intent appLinkIntent = getIntent();
        Uri appLinkData = appLinkIntent.getData();
        // When a shared link is handled, this returns early. hideProgress, the version update and
        // the appRestart reset are then all skipped for this pass.
        if (handleShareEvent(appLinkData)) {
            return;
        }
        ExtraViewOnStart extraViewOnStart = appCommonUI.getDesignInformation()
                .getExtraViewOnStart();

        if (AppInfoManager.getInstance(MainActivity.this)
                .isUserGuideDisplayedAfterDocCheck())
            AppInfoManager.getInstance(MainActivity.this).setUserGuideHasBeenDisplayed(
                    false);
        if (!AppInfoManager.getInstance(MainActivity.this).isThisUserGuideFirstTern()
                && extraViewOnStart != null && extraViewOnStart.isEnable()) {
            // A start target with id 16 is loaded only when the user guide goes first. The
            // doc-check flag is cleared before that load.
            if (extraViewOnStart.getTarget().getId() == 16) {
                if (UserGuideBehaviour.getInstance(mainCtx).isUserGuideAtFirst()) {
                    AppInfoManager.getInstance(MainActivity.this)
                            .serUserGuideAfterDocCheck(false);
                    loadView(16, -1);
                }
            } else
                loadView(extraViewOnStart.getTarget().getId(),
                        -1, (Object[]) extraViewOnStart.getTarget()
                                .getExtras());
        } else {
            if (goToSettingView) {
                loadSettingsView();
            } else {
                try {
                    if (GuidelineHomeViewBehaviour.getInstance(mainCtx).isShowGuidelineHomeScreen()) {
                        new GuidelineLogManager(getApplicationContext());
                        GuidelineLogManager.initializeGuidelineLogWebServiceConstants();
                        // The download log is sent only when logging is enabled, the list is
                        // non-empty and the device is online.
                        if (GuidelineLogManager.isEnableGuidelineDownloadLog() && downloadItemList != null && downloadItemList.size() > 0 &&
                                networkManager != null && networkManager.isConnectedToInternet()) {
                            new LogDownloadedGuideline().execute(downloadItemList);
                        }
                        // isclickingHistoryTab is set before the home load, so the start
                        // transition is not recorded with saveHistory.
                        if (current_view != 1) {
                            isclickingHistoryTab = true;
                            if (SubjectAreaHomeViewBehaviour.getInstance(mainCtx).isSAViewEnable()) {
                                loadSubjectAreaHomeView(1, "");
                                SponsorImageBehaviour obj = SponsorImageBehaviour.init();
                                String listOfViews[] = obj.getListOfViews();
                                boolean exist = false;
                                // exist becomes true when any entry equals "22222", ignoring case.
                                // A null or empty list leaves it false.
                                if (listOfViews != null && listOfViews.length > 0) {
                                    for (int i = 0; i < listOfViews.length; i++) {
                                        if (String.valueOf(22222).equalsIgnoreCase(listOfViews[i])) {
                                            exist = true;
                                        }

                                    }
                                }
                                showAdSlider(exist);

                            } else {
                                loadHomeView(0, "", "");
                                SponsorImageBehaviour.init();
                            }
                        }
                    } else {
                        if (current_view != 1) {
                            isclickingHistoryTab = true;
                            loadHomeViewPharma();
                        }
                    }
                    // Disabling the start view here makes a later call in the same session take
                    // this home branch instead of the branch at the top.
                    appCommonUI.getDesignInformation()
                            .getExtraViewOnStart().setEnable(false);
                    AppInfoManager.getInstance(MainActivity.this).setUserGuideHasBeenDisplayed(true);
                    showGCMConfirmationDialog();
                } catch (Exception e) {
                    LogCatManager.printLog(e);
                }
            }
        }
        // This is reached on every path except the share-link return.
        hideProgress();
        //update current app version
        appInfoManager.updateAppVersion();
        appInfoManager.setModularBuildVersion("6.34");
        appInfoManager.setModularBuildUpdateNumber(600);
        // appRestart is static, so it outlives this activity instance. It is cleared after being
        // read, which shows the rate popup at most once each time the flag is set.
        if (appRestart) {
            showRatePopup();
        }
        appRestart = false;
    }

    private void showGCMConfirmationDialog() {
        if (GCMBehaviour.getInstance().isEnable()) {
            // The device token is requested but kept out of the log
            FirebaseInstanceId.getInstance().getToken();
            tempdataManager.connectDB();
            // The flag is read and the database is closed before the dialog opens. The callbacks
            // reopen it themselves.
            boolean flag = tempdataManager
                    .getBoolean("isGCMConfirmationAsked");

            tempdataManager.closeDB();
            if (!flag) {
                final GCMBehaviour instance = GCMBehaviour.getInstance();
                // These static GCMConstants fields are filled before the dialog is shown, so code
                // started from either choice sees the current configuration.
                GCMConstants.DISPLAY_MESSAGE_ACTION_SERVICE_IDENTIFIER = instance
                        .getDisplayMsgActionServiceIndentifier();

                GCMConstants.NOTIFICATION_GCM_SENDER_ID = instance.getGcmSenderID();
                GCMConstants.NOTIFICATION_REGISTRATION_WEBSERVICE = instance.getWebserviceURL();
                GCMConstants.isRestWebService = instance.isRestWebService();
                // The SOAP fields are assigned only for a non-REST service. For REST they keep
                // whatever values they already held.
                if (!instance.isRestWebService()) {
                    GCMConstants.METHOD_NAME = instance.getMethodName();
                    GCMConstants.NAME_SPACE = instance.getNamespace();
                    GCMConstants.SOAP_ACTION = instance.getSoapAction();
                }
                MessageAlertDialog dialog = new MessageAlertDialog(CommonStringBehavior
                        .getInstance().getNotificationConfirmationDialogMessage(),
                        new com.fr.sfcardio.supporting_modules.dialog.Callback() {

                    @Override
                    public Object callback(Object... params) {
                        MainActivity.this.checkContactsPermission();
                        return null;
                    }
                }, new com.fr.sfcardio.supporting_modules.dialog.Callback() {
                    @Override
                    public Object callback(Object... params) {
                        // Declining stores isGCMConfirmationAsked as true, so the question is not
                        // asked again.
                        tempdataManager.connectDB();
                        tempdataManager.setBoolean(
                                "isGCMConfirmationAsked", true);
                        tempdataManager.closeDB();
                        return null;
                    }
                });
                dialog.setPositiveButtonText(CommonStringBehavior
                        .getInstance().getYesButtonTitle());
                dialog.setNegativeButtonText(CommonStringBehavior
                        .getInstance().getNoButtonTitle());
                dialog.show(getFragmentManager().beginTransaction(), "dialog", true);

                GCMConstants.NOTIFICATION_REGISTER_ERROR_MESSAGE = CommonStringBehavior.getInstance().getNotificationRegistrationFailedMessage();
            }
        }
    }


    /**
     * Data evaluation from TOC data class
     */
    @SuppressWarnings("unused")
    @Override
    public void onAsychCompleted(ArrayList<TocDataNode> allGLToc,
                                 Hashtable indexTocHash, Hashtable indexToolHash) {
        // The TOC data is stored first because the search views built later read allGLToc and
        // indexTocHash.
        this.allGLToc = allGLToc;
        this.indexTocHash = indexTocHash;
        this.indexToolHash = indexToolHash;

        onBackupRestore();

        // The Handler is bound to the looper of the thread that calls this method. The
        // package-specific update is therefore posted back to that thread instead of running on t,
        // while the flag read and the mapping run on t.
        final Handler handler = new Handler();
        Thread t = new Thread() {
            @Override
            public void run() {
			/* db name space change */
                tempdataManager.connectDB();
                boolean isDbShifted = tempdataManager
                        .getBoolean("nb_shifted_done");
                tempdataManager.closeDB();
                // The mapping manager is constructed only while nb_shifted_done is still false.
                if (!isDbShifted) {
                    NewDBMappingAndMergingManager dbMappingHandler = new NewDBMappingAndMergingManager(
                            mainCtx);
                }

                if (getPackageName().equals("com.example.publisher.stiko")) {
                    handler.post(new Runnable() {
                        public void run() {
                            updateNBGLIDForSTIKO();
                        }
                    });
                }
            }
        };

        t.start();

        // Login decision tree. If a remembered login exists and the device is online, the
        // credentials are re-checked on a worker thread. If it is offline, the app starts without
        // a check. If there is no login, or remember-me is off, the login view opens. If launch
        // login is disabled, the start views open directly.
        if (LoginBehaviour.getInstance(mainCtx).isShowAtAppLaunch()) {
            final LoginPrefrencesHandler loginPrefrencesHandler = LoginPrefrencesHandler
                    .getInstance(mainCtx);
            if (loginPrefrencesHandler.isLoggedIn()) {
                if (loginPrefrencesHandler.isRememberMeEnabled()) {
                    // networkManager is dereferenced here without a null check, so it must be set
                    // before this callback runs.
                    if (networkManager.isConnectedToInternet()) {
                        showProgress(Constants.getPleaseWaitMsg(getResources(), Constants.LANGUAGE_NAME));
                        new Thread() {
                            public void run() {
                                AppLogin login = new AppLogin();
                                // success is written on the login thread before the result
                                // runnable is posted, and is then read on the UI thread.
                                success = login.authenticateLogin(
                                        MainActivity.this,
                                        loginPrefrencesHandler.getUserName(),
                                        loginPrefrencesHandler.getPassword());
                                hideProgress();
                                runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        if (success) {
                                            showInitialViews();
                                        } else {
                                            loadAppLoginView();
                                        }

                                    }
                                });
                            };
                        }.start();
                    } else {
                        showInitialViews();
                    }
                } else {
                    loadAppLoginView();
                }
            } else {
                loadAppLoginView();
            }
        } else {
            showInitialViews();
        }
        // This runs on every login path, without waiting for the re-authentication thread to
        // finish.
        loadGAWarningPopup();
    }

    private void updateNBGLIDForSTIKO() {
        // Three fixed rows of the notes and bookmarks table get new guideline ids. The method is
        // posted only for one package name.
        NotesBookmarksDatabaseHandler.getInstance(mainCtx).updateGuidelineIDINNBTable("Faq", "3");
        NotesBookmarksDatabaseHandler.getInstance(mainCtx).updateGuidelineIDINNBTable("FachInfo", "2");
        NotesBookmarksDatabaseHandler.getInstance(mainCtx).updateGuidelineIDINNBTable("Ratgeber", "4");
    }

    /**
     * Shows the GA warning popup once, if it is enabled in the design information.
     */

    private void loadGAWarningPopup() {
        final MessageAlertDialog dialog = new MessageAlertDialog("gaWarningPopup");
        tempdataManager.connectDB();
        boolean isgAWarningPopupShowOnce = tempdataManager
                .getBoolean("gaWarningPopup");
        final CommonStringBehavior instance = CommonStringBehavior.getInstance();
        // The popup appears only while gaWarningPopup is false. Only the positive choice stores
        // true, so cancelling shows it again on the next call.
        if (!isgAWarningPopupShowOnce
                && AppCommonUI.getInstance(mainCtx).getDesignInformation()
                .isEnableGAWarningPopup()) {
            dialog.setMessage(instance
                    .getgAWarningMessage());
            dialog.setPositiveCallback(new com.fr.sfcardio.supporting_modules.dialog.Callback() {

                @Override
                public Object callback(Object[] params) {
                    MainActivity.this.loadSettingsView();
                    // Choosing settings also switches the analytics default to on, in addition to
                    // opening the settings view.
                    SettingBehaviour.getInstance(MainActivity.this).getAnalyticsSwitchBehavior().setByDefaultOn(true);
                    tempdataManager
                            .setBoolean(
                                    "gaWarningPopup",
                                    true);
                    tempdataManager.closeDB();
                    return null;
                }
            });
            dialog.setNegativeCallback(new com.fr.sfcardio.supporting_modules.dialog.Callback() {

                @Override
                public Object callback(Object[] params) {
                    return null;
                }
            });
            dialog.setPositiveButtonText(instance
                    .getgASelectSettingButtonText());
            dialog.setNegativeButtonText(instance
                    .getgACancelButtonText());
            dialog.show(getFragmentManager(), "gaWarningPopup");
        }
    }

    private void loadAppLoginView() {
        loadFragment(new AppLogin());
    }

    private void checkRequestedGuidelineDownloadedStatus() {
        tempdataManager.connectDB();
        boolean isRequestedGLDownloadedFully = tempdataManager.getBoolean("isRequstedGuidelineDownloaded");
        // This flag stays true while temporary guidelines remain undownloaded. It is reset only
        // once their count reaches zero.
        if (isRequestedGLDownloadedFully) {
            if (HomeScreenDatabaseHandler.getInstance(mainCtx).getCountofUnDownloadedTempGuidelines() > 0) {
                ArrayList<GuidelineItem> unDownloadedTempGLs =
                        HomeScreenDatabaseHandler.getInstance(mainCtx).getUnDownloadedTempGuidelinesNumber();

                // When the remaining-guidelines popup is disabled, the view is opened directly
                // instead of asking the user.
                if (DownloadViewBehaviour.getInstance(mainCtx).isShowRemainingGLPopup())
                //call download remainning alert popup
                {
                    showAlertForDownloadremainningGuidelines(unDownloadedTempGLs);
                } else
                {
                    loadView(1, 1015, (Object[]) null);
                }

            } else {
                tempdataManager.setBoolean("isRequstedGuidelineDownloaded", false);
            }
        }

        // The database opened at the top is closed on every path through this method.
        tempdataManager.closeDB();
    }
	private void loadSplashViewFragment(String guidelineNO_UV, int splashType){

		// The flag stays true until removeWelcomeSplash clears it.
		Constants.splashVisible = true;
		splashScreenContainer = (RelativeLayout) findViewById(R.id.layoutSplashContainer);
		splashScreenContainer.setVisibility(View.VISIBLE);
		// Clearing the container first keeps views from an earlier splash from stacking under the
		// new one.
		splashScreenContainer.removeAllViews();
		animSlideIn=R.animator.slide_in_bottom;
		animSlideOut=R.animator.slide_out_bottom;
		splashFragment = new SplashScreenFragment();
		Bundle mBundle = new Bundle();
		mBundle.putString("guidelineNO",guidelineNO_UV);
		mBundle.putInt("splashType",splashType);
		splashFragment.setArguments(mBundle);
		Fragment frag=new Fragment();
		getFragmentManager().beginTransaction().add(R.id.layoutSplashContainer, frag);
		// commitAllowingStateLoss avoids an exception if this runs after the activity state has
		// been saved, but the transaction can be lost on restore.
		getFragmentManager()
				.beginTransaction()
				.setCustomAnimations(animSlideIn,animSlideOut)
				.replace(R.id.layoutSplashContainer, splashFragment)
				.commitAllowingStateLoss();
	}

	private void removeWelcomeSplash(){
		// The settings view is loaded while the bottom slide animations are still set, so it
		// enters the same way the splash did. Later screens use the left slide set at the end of
		// this method.
		if(goToSettingView){
			loadSettingsView();
		}else {
			animSlideIn = R.animator.slide_in_bottom;
			animSlideOut = R.animator.slide_out_bottom;
		}

		getFragmentManager().beginTransaction().remove(splashFragment).commitAllowingStateLoss();
		splashScreenContainer.setVisibility(View.GONE);
		// These are set only after the splash is removed. Every later loadFragment call then
		// slides from the left.
		animSlideIn=R.animator.slide_in_left;
		animSlideOut=R.animator.slide_out_left;
		Constants.splashVisible = false;
	}

	/**
	 * The launch flag is static, so it is shared by every instance of this activity.
	 */
	public static boolean getAppLaunch(){return isAppLaunch;}
	public static void setAppLaunch(boolean value){ isAppLaunch = value;}

	private void checkForUpdates(){

	contentUpdateManager=new ContentUpdateManager(mainCtx);
	mainCtx=this;
	final DownloadViewBehaviour updateBeh = DownloadViewBehaviour.getInstance(mainCtx);
	networkManager=new com.fr.sfcardio.supporting_modules.utils.network.NetworkManager(mainCtx);
	// Every outcome first hides the progress shown below. A message with what == 1 goes through
	// the network checks; any other value counts as a poor connection and drops back to the home
	// view.
	Handler handlerUpdateNetwork=new Handler (){
		@Override
		public void handleMessage(Message msg) {
			hideProgress();
			if(msg.what==1)
			{

				// Over Wi-Fi the update runs only when server downloading is enabled and the
				// update manager allows a check. Over cellular it needs only the cellular-download
				// setting.
				if(networkManager.isInternetConnectedThroughWifi())
				{
						if (updateBeh.isEnableServerDownloading()) {
							if (contentUpdateManager.canCheckUpdate()) {
								updateContent(updateBeh);
							}
						}

				}
				else if(networkManager.isInternetConnectedThroughMobile())
				{
					if(appInfoManager.canDownloadOverCellular())
					{
						updateContent(updateBeh);
					}
					else
					{
						// Network popups appear only for a manual update, so an automatic check
						// stays silent.
						if (isManualUpdate)
							showPopUp(appCommonString.getCellularNetworkMsg());
					}
				}
				else
				{
					if (isManualUpdate)
						showPopUp(appCommonString.getInternetConnErrorMsg());
				}
			} else {
				showPopUp("Sorry , poor internet connection");
                // Clearing the launch flag first stops the home view from starting another
                // automatic update check.
                setAppLaunch(false);
				loadViews(1, 0);
			}
		}
	};
		// Hiding before showing leaves only one progress indicator, even if this runs while
		// another is still up.
		hideProgress();
		showProgress("Please wait");
	// The PDF-manager case uses the overload with an extra string argument and waits 3000 instead
	// of 2000 before the handler is called.
	if(GuidelinesPDFManagerBehaviour.getInstance(MainActivity.this).isGuidelinePDFManagerEnabled())
	{
		networkManager.isNetworkAvailable(handlerUpdateNetwork,
				3000,"");
	}
	else
	{
		networkManager.isNetworkAvailable(
				handlerUpdateNetwork, 2000);

	}

}

	private void updateContent(DownloadViewBehaviour beh) {
		tempdataManager=new TemporaryDataManager(mainCtx);
		new CheckForUpdate(mainCtx, this,tempdataManager,
				networkManager, beh.getDownloadingBasePath(), isManualUpdate);
		// Both view trackers are set to 1015 while the update check is running.
		currentFragment = 1015;
		current_view = 1015;
	}

	private void loadSettingsView() {
		if (!isclickingHistoryTab) {
			saveHistory();
		}
		current_view=10;
		settingFragment = new SettingFragment();
		loadFragment(settingFragment);
		if(adobeAnalyticsTracker.isOn())sendAdobeAnalyticsScreenState(10);
		currentFragment=110;

		try {
			if(bottomTabBarView!=null)
				bottomTabBarView.highLightTabBar(10);
		}
		catch (NullPointerException e)
		{
			onException(e,103);
		}
	}

	/**
	 * When expandedItem is null no arguments are set on the fragment.
	 */
	private void loadBBToolsView(ArrayList<Integer> expandedItem) {
		if (!isclickingHistoryTab) {
			saveHistory();
		}
		bbAppsFragment=new BBAppsFragment();
		if(expandedItem!=null){
			Bundle mBundle = new Bundle();
			mBundle.putIntegerArrayList("ExpandedItem",expandedItem);
			bbAppsFragment.setArguments(mBundle);
		}
		loadFragment(bbAppsFragment);
		currentFragment=119;
		current_view=15;
        if(bottomTabBarView!=null)
		bottomTabBarView.highLightTabBar(15);
	}

	private void loadFragment(Fragment fragment) {
		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		// Passing four animations also applies them when this entry is popped from the back stack.
		transaction.setCustomAnimations(animSlideIn,animSlideOut,animSlideIn,animSlideOut);
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		// Each call adds a back-stack entry, so Back returns to the previous screen in the top
		// container.
		transaction.replace(R.id.frameTopContainer, fragment)
				.addToBackStack(null)
				.commitAllowingStateLoss();
	}
	private void loadSlaveFragment(Fragment fragment) {
		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		transaction.setCustomAnimations(animSlideIn,animSlideOut,animSlideIn,animSlideOut);
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.replace(R.id.frameTopContainerSlave, fragment)
				.addToBackStack(null)
				.commitAllowingStateLoss();
	}
	private void loadFullFragment(Fragment fragment) {
		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		transaction.setCustomAnimations(animSlideIn,animSlideOut,animSlideIn,animSlideOut);
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.replace(android.R.id.content, fragment)
				.addToBackStack(null)
				.commitAllowingStateLoss();
	}

	private void loadPrevFragment(Fragment fragment) {
		loadFragment(fragment);
	}

	private void loadSubjectAreaToc(){
		TocHistoryPiece _tocHistoryPiece = new TocHistoryPiece(null,0, 107,null);
		// Only a non-null, non-empty id other than "0" is copied onto the piece.
		if(guidelineId != null && !guidelineId.equals("0") && guidelineId.length() > 0)
			_tocHistoryPiece.id = guidelineId;

		LoadTocView(_tocHistoryPiece);
	}



	private void loadToc() {

		// A selected guideline that is not downloaded is cleared before any TOC is chosen.
		if(guidelineId != null && !guidelineId.equals("0") && guidelineId.length() > 0) {
			if (!HomeScreenDatabaseHandler.getInstance(this).isGuidelineDownloaded(guidelineId)) {
				guidelineId = null;
				loadGuidelineToc(null);
			}
		}

				if(appCommonUI.getGeneralInformation().isAssociationApp() &&
						TocViewBehaviour.getInstance(mainCtx).isShowGuidelineTOC()) {

					if(!isSubjecctArea)
						loadGuidelineToc(null);
					else
					if(SubjectAreaTOCViewBehaviour.getInstance(mainCtx).isEnable() &&
								TocViewBehaviour.getInstance(mainCtx).isShowSubjectAreaTOC()) {
							loadSubjectAreaToc();
					} else
						loadGuidelineToc(null);
				}
				else {
					guidelineId = "1";
					loadGuidelineToc(null);
				}



		}



	private void loadGuidelineToc(String guAdditionalName) {

		TocHistoryPiece _tocHistoryPiece = new TocHistoryPiece(null,0, 106,guAdditionalName);
		if(guidelineId != null && !guidelineId.equals("0") && guidelineId.length() > 0)

					_tocHistoryPiece.id = guidelineId;

		LoadTocView(_tocHistoryPiece);

	}

	private void loadToolToc() {
		TocHistoryPiece _tocHistoryPiece = new TocHistoryPiece(null, 1, 106,null);
		if(guidelineId != null && !guidelineId.equals("0") && guidelineId.length() > 0)
			_tocHistoryPiece.id = guidelineId;
		LoadTocView(_tocHistoryPiece);
	}

	private void LoadTocView(TocHistoryPiece data){
		if (!isclickingHistoryTab) {
			saveHistory();
		}
        // The analytics screen name is sent only when a guideline id is set. Otherwise the piece
        // keeps the null id from its constructor.
        if(data.id != null)
		objGoogleAnalytics.catchOnLoadedViewScreen("table_of_contents_"
				+ HomeScreenDatabaseHandler.getInstance(this).getGuidelineName(data.id));

		tocFragment = FragmentLoader.getTocFragment(data);
		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		transaction.setCustomAnimations(animSlideIn,animSlideOut);
		// Unlike loadFragment, this replace is not added to the back stack and has no pop
		// animations.
		transaction.replace(R.id.frameTopContainer, tocFragment).commitAllowingStateLoss();
		current_view=2;
		currentFragment= 127;
		if(bottomTabBarView!=null)
			bottomTabBarView.highLightTabBar(2);
	}

	private void loadHomeView(int val, String SubjectArea, String homeIconPositionClicked) {
		// Landing-page navigation takes precedence over the grid. landingGuidelineId wins over
		// contentGuidelineID, and both are cleared so the next home tap shows the grid.
		if((landingGuidelineId != null || contentGuidelineID!=null) && LandingPageBehavior.getInstance(mainCtx).isHomeNavigationThroughLanding()) {
			if(landingGuidelineId != null){
				loadLandingPageView(landingGuidelineId);
				 guidelineId = landingGuidelineId;
				landingGuidelineId = null;
                contentGuidelineID=null;
			}else if(contentGuidelineID!=null)
			{
				loadLandingPageView(contentGuidelineID);
				 guidelineId = contentGuidelineID;
				landingGuidelineId = null;
                contentGuidelineID=null;
			}
			else
			{
				loadLandingPageView(guidelineId);
				landingGuidelineId = null;
				contentGuidelineID=null;
			}
		}
		else {
			// History is not saved while a history-tab item is being replayed, so replaying does
			// not record itself again.
			if (!isclickingHistoryTab) {
				saveHistory();
			}
			boolean isAdsliderEnable = false;
			try
			{
				String[] allViews =SponsorImageBehaviour.init().getListOfViews();
				if(allViews != null && allViews.length > 0)
				{
					for(int i=0;i<allViews.length;i++)
					{
						// The ad slider is enabled when any configured view entry equals "1",
						// ignoring case. A JSONException leaves it off.
						if(String.valueOf(1).equalsIgnoreCase(allViews[i]))
						{
							isAdsliderEnable = true;
						}
					}
				}
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}

			if (isAdsliderEnable)
				showAdSlider(isAdsliderEnable);
			    else
			{
				// The automatic update check runs at most once per launch, on the first home view
				// without an ad slider, because the flag is cleared here.
				if(isAppLaunch){
					isAppLaunch = false;
					contentUpdateManager=new ContentUpdateManager(mainCtx);
					if(contentUpdateManager.isUpdateAutoMode())
						this.loadView(1015,-1);
				}
			}

			Bundle bundle = new Bundle();

			// Only 60001, 1003 and 1005 put values in the bundle. For example, 60001 gets the
			// guideline and subject-area ids, 1003 gets the clicked icon position, and 1005 gets
			// only requestView.
			if(val != 1003 && val != 1005)
			{
				if (val == 60001)
				{
					bundle.putInt("requestView", val);
					bundle.putString("guidelineID", homeIconPositionClicked);
					bundle.putString("subjectAreaID", SubjectArea);
				}
			}
			else
			{
				if(val == 1005)
				{
					bundle.putInt("requestView", val);
				}
				else
				{
					bundle.putInt("requestView", val);
					bundle.putString("home_icon_position_clicked", homeIconPositionClicked);
				}
			}

			// The colour list is built from allGLToc only the first time and reused after that.
			this.clrsList = (this.clrsList == null)?getColorsList(allGLToc):this.clrsList;
			gridFragment = new GuidelineGridViewPagerFragment();
			loadFragment(gridFragment);
			currentFragment = 100;
			current_view = 1;
			if(bottomTabBarView!=null)
				bottomTabBarView.highLightTabBar(1);//home Tab
			// Going home clears the selected guideline and landing ids and sets the subject-area
			// flag, so the next TOC load takes the subject-area branch.
			this.guidelineId = null;
			this.isSubjecctArea=true;
			contentGuidelineID=null;
			landingGuidelineId = null;

            if(adobeAnalyticsTracker.isOn())sendAdobeAnalyticsScreenState(1);

		}
	}

	/**
	 * Fills a new MemoryInfo from ActivityManager on each call, with no caching.
	 */
	private ActivityManager.MemoryInfo getAvailableMemory() {
		ActivityManager activityManager = (ActivityManager) getSystemService(MainActivity.this.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
		activityManager.getMemoryInfo(memoryInfo);
		return memoryInfo;
	}

	private void loadHomeViewPharma(){

		if(!isclickingHistoryTab) {
			saveHistory();
		}
        // Unlike the association home, this runs the once-per-launch auto-update check with no
        // ad-slider condition.
        if(isAppLaunch){
            isAppLaunch = false;
            contentUpdateManager=new ContentUpdateManager(mainCtx);
            if(contentUpdateManager.isUpdateAutoMode())
                this.loadView(1015,-1);
        }
		dynamicHome = new PharmaHomeViewFragment();
		loadFragment(dynamicHome);
		if(adobeAnalyticsTracker.isOn())sendAdobeAnalyticsScreenState(1);
		current_view=1;
		currentFragment=100;
		if(bottomTabBarView!=null)
			bottomTabBarView.highLightTabBar(1);
		this.guidelineId = null;
		this.landingGuidelineId = null;
		this.contentGuidelineID=null;
        hideKeyboard();
	}

    private void loadVideoView(String videoUrl, int requestFrom) {
        postHistorytabClick = false;
        historyManager.setSaveOnHistoryBack(false);
        current_view = 2001;
        saveHistory();
        VideoPlayerFragment fragment = new VideoPlayerFragment();
        Bundle bundle = new Bundle();
        bundle.putString("videoPath", videoUrl);
        bundle.putInt("requstFrom", requestFrom);
        fragment.setArguments(bundle);
        android.app.FragmentTransaction transaction = getFragmentManager()
                .beginTransaction();
        transaction.setCustomAnimations(animSlideIn, animSlideOut,
                animSlideIn, animSlideOut);
        transaction.setTransition(android.app.FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // The custom animations run the same slide on push and on pop. The tag lets the player be
        // found again by name. addToBackStack makes Back return to the previous screen.
        // commitAllowingStateLoss does not throw if called after the state is saved, but the
        // change can be lost on restore.
        transaction.replace(R.id.frameTopContainer, fragment, "tag.video.guide").addToBackStack(null).commitAllowingStateLoss();
        if (adobeAnalyticsTracker.isOn()) {
            // Only the file name is reported. For example, "/a/b/clip.mp4" is sent as "clip.mp4".
            sendAdobeAnalyticsAction(2001, "Video button clicked", new File(videoUrl).getName());
        }
    }

    private void loadAudioView(String audioPath, int requestFrom) {

        String strPath = Constants.getAudioFilePath(this) + File.separator+audioPath;
        File file = new File(strPath);
        file.exists();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse("content://" + getPackageName() + ".FileContentProvider" + file), "audio/*");
        // The launched activity is not kept in the back stack once the user leaves it. setFlags
        // replaces any flags already on the intent.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        startActivity(intent);
    }

    /**
     * Shows the video list when there is more than one video, otherwise opens the single video
     * straight in the player.
     */
    private void loadListVideoView(int requestFrom) {

        VideoViewBehaviour videoViewBehaviour = VideoViewBehaviour.getInstance(mainCtx);
        ArrayList<VideoListItem> videoListItem = videoViewBehaviour.getVideoItemList();

        if (videoListItem.size() > 1) {
            videoListViewFragment = new VideoListView();
            videoListViewFragment.setInstance(videoViewBehaviour, videoListItem);
            Bundle bundle = new Bundle();
            // This passes the screen being left, because current_view is only changed to 26
            // further down.
            bundle.putInt("requestFrom", current_view);
            videoListViewFragment.setArguments(bundle);
            loadFragment(videoListViewFragment);
            currentFragment = 141;
            current_view = 26;
        } else {
            loadVideoView(videoListItem.get(0).getVideoFileName(), requestFrom);
        }

        if (!isclickingHistoryTab) {
            saveHistory();
        }
    }

    /**
     * The home screen is rebuilt after a rotation or other config change. The subject area TOC is
     * chosen first, then the guideline home, then the pharma home.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (current_view == 1) {
            int isShowAdSlider = 0;
            if (SubjectAreaTOCViewBehaviour.getInstance(mainCtx).isEnable()) {
                loadSubjectAreaHomeView(1005, "");
            } else if (GuidelineHomeViewBehaviour.getInstance(mainCtx).isShowGuidelineHomeScreen()) {
                loadHomeView(1005, "", "");
            } else {
                loadHomeViewPharma();
            }

            // The ad slider is handled only for app type 1. It is shown only if the sponsor list
            // contains an entry equal to "1". A null or empty list, or a JSONException, leaves
            // isShowAdSlider at 0 and hides it.
            if (appCommonUI.getGeneralInformation().getAppType() == 1) {
                try {
                    String[] str = SponsorImageBehaviour.init().getListOfViews();
                    if (str != null && str.length > 0) {
                        for (String strSingle : str) {
                            if (String.valueOf(1).equalsIgnoreCase(strSingle)) {
                                isShowAdSlider = 1;
                            }
                        }
                    }
                } catch (JSONException ignored) {
                    ignored.printStackTrace();
                }

                if (isShowAdSlider == 1) {
                    showAdSlider(true);
                } else {
                    showAdSlider(false);
                }
            }
        }
        // popup is a static field. The null check makes sure the dismiss call only runs when a
        // popup was opened.
        if ((current_view == 6 || current_view == 1) && SocialMediaPopupView.popup != null) {
            new SocialMediaPopupView(mainCtx).dismissSocialMediaPopup();
        }
    }

    /**
     * History is saved first, while current_view still holds the screen being left.
     */
    private void loadBookmarksView(int whichToc) {

        if (!isclickingHistoryTab) {
            saveHistory();
        }
        current_view = 5;
        Bundle bundle = new Bundle();
        bundle.putInt("whichTOC", whichToc);

        // The colours are rebuilt from the current TOC on every load, so allGLToc must be non-null
        // here.
        clrsList = getColorsList(allGLToc);
        bookmarksViewFragment = new BookmarksViewFragment();
        bookmarksViewFragment.setBookmarkClickInterface(this);
        bookmarksViewFragment.setArguments(bundle);
        loadFragment(bookmarksViewFragment);
        currentFragment = 108;
        if (bottomTabBarView != null) {
            bottomTabBarView.highLightTabBar(current_view);
        }
    }

    private void loadNotesView(int whichToc) {

        if (!isclickingHistoryTab) {
            saveHistory();
        }
        current_view = 4;
        Bundle bundle = new Bundle();
        bundle.putInt("whichTOC", whichToc);

        clrsList = getColorsList(allGLToc);
        notesViewFragment = new NotesViewFragment();
        notesViewFragment.setNotesClickInterface(this);
        notesViewFragment.setArguments(bundle);
        loadFragment(notesViewFragment);
        currentFragment = 106;
        if (bottomTabBarView != null) {
            bottomTabBarView.highLightTabBar(current_view);
        }
    }

    /**
     * Returns one colour entry per TOC node in the same order, so index i matches node i. An empty
     * TOC gives an empty list.
     */
    private ArrayList<ColorConfiguration> getColorsList(ArrayList<TocDataNode> allGLToc2) {
        ArrayList<ColorConfiguration> clrsList = new ArrayList<>();
        for (int i = 0; i < allGLToc2.size(); i++) {
            TocDataNode tocDataNode = allGLToc2.get(i);
            clrsList.add(tocDataNode.colorList);
        }
        return clrsList;
    }

    /**
     * Dispatches a fragment request by code. 100100 shares the 2005 branch and 200200 shares the
     * 2004 branch.
     */
    @Override
    public void onLoadFragment(int whatToLoad, Object... optData) {
        switch (whatToLoad) {
            case 100100:
                // fall through
            case 2005: {
                // Every branch calls loadView the same way. Non-empty extra data additionally
                // clears postHistorytabClick.
                if (optData != null) {
                    if (optData.length == 0) {
                        loadView(whatToLoad, -1, optData);
                    } else {
                        postHistorytabClick = false;
                        loadView(whatToLoad, -1, optData);
                    }

                } else {
                    loadView(whatToLoad, -1, optData);

                }
                break;
            }

            case 200200:
                // fall through
            case 2004: {
                loadView(whatToLoad,
                        -1, optData);
                break;
            }
            // Needs at least one non-null element in optData, because toString() is called on it.
            // The number is then handed to the permission check.
            case 1031: {
                telUri = optData[0].toString();
                if (telUri != null) {
                    checkCallPermission();
                }
                break;
            }
            default: {
                // This is a normal button navigation, so the history-tab flags are reset.
                nonHistoryButtonClick = true;
                isclickingHistoryTab = false;
                postHistorytabClick = false;
                // The second argument becomes 1015 only when the first element's text is "1015";
                // otherwise it is -1. A lone null element, as in {null}, is passed on as null
                // data.
                loadView(
                        whatToLoad,
                        optData != null && optData.length > 0 && optData[0] != null && optData[0].toString().equals(String.valueOf(1015)) ? 1015 : -1,
                        optData != null && optData.length == 1 && optData[0] == null ? null : optData);
                break;
            }
        }
    }

    /**
     * Asks for confirmation before dialling. telUri is final so the anonymous callback can capture
     * it.
     */
    private void showAlertForCall(final String telUri) {
        CommonStringBehavior commonStringBehavior = CommonStringBehavior.getInstance();
        MessageAlertDialog alertDialog = new MessageAlertDialog(commonStringBehavior.getExternalLinkStandardMsg(), new com.fr.sfcardio.supporting_modules.dialog.Callback() {

            @Override
            public Object callback(Object... args) {
                Intent intent = new Intent(Intent.ACTION_CALL);
                intent.setData(Uri.parse(telUri));
                // CALL_PHONE is checked again at tap time, since it can be revoked while the
                // dialog is open. Without the permission, confirming does nothing.
                if (ActivityCompat.checkSelfPermission(MainActivity.this, android.Manifest.permission.CALL_PHONE) == android.content.pm.PackageManager.PERMISSION_GRANTED) {
                    startActivity(intent);
                }
                return null;
            }
        }, new com.fr.sfcardio.supporting_modules.dialog.Callback() {
            @Override
            public Object callback(Object... args) {
                return null;
            }

        });

        alertDialog.setPositiveButtonText(commonStringBehavior.getTxtCall());
        alertDialog.setNegativeButtonText(commonStringBehavior.getNoButtonTitle());

        alertDialog.show(getFragmentManager().beginTransaction(), "externalLink", true);
    }

    /**
     * History is saved before switching, unless navigating from the history tab.
     */
    private void loadGlossor() {

        if (!isclickingHistoryTab) {
            saveHistory();
        }
        glosarFragment = new GlossarFragment();
        current_view = 20;
        loadFragment(glosarFragment);
        if (adobeAnalyticsTracker.isOn())
            sendAdobeAnalyticsScreenState(20);
        currentFragment = 132;
        bottomTabBarView.highLightTabBar(20);

    }

    private void loadLoginView() {
        if (!isclickingHistoryTab) {
            saveHistory();
        }
        loginFragment = new LoginFragment();
        loadFragment(loginFragment);
        current_view = 7;
        currentFragment = 138;
        bottomTabBarView.highLightTabBar(7);
    }

    /**
     * Coming from history, the history position is moved to its end instead of saving a new entry.
     */
    private void loadLoginView(ArrayList<GuidelineItem> GdlItemList) {
        if (!isclickingHistoryTab) {
            saveHistory();
        } else {
            historyManager.goToEnd();
        }

        loginFragment = new LoginFragment();
        Bundle bundel = new Bundle();
        // The guideline items go to the fragment as a parcelable list under "GLItem". Unlike the
        // no-argument overload, no tab is highlighted here.
        bundel.putParcelableArrayList("GLItem", GdlItemList);
        loginFragment.setArguments(bundel);
        loadFragment(loginFragment);
        current_view = 7;
        currentFragment = 138;
    }

    private void loadCalenderView() {

        if (!isclickingHistoryTab) {
            saveHistory();
        }

        // Despite its name, this flag means the calendar can be shown. A cached calendar.json is
        // enough even offline; otherwise a connection is required.
        boolean isNetworkConnected = false;
        // For backup folder "X", the path is <external storage>/.X/calendar.json; the leading dot
        // is part of the folder name.
        File json = new File(Environment.getExternalStorageDirectory() + File.separator + "."
                + SettingBehaviour.getInstance(mainCtx).getBackUpFolder() + File.separator + "calendar.json");
        if (json != null && json.exists()) {
            isNetworkConnected = true;
        } else {
            isNetworkConnected = networkManager.isConnectedToInternet();
        }

        // Without a cache and without a connection, only the error dialog is shown. current_view
        // and currentFragment keep their old values.
        if (!isNetworkConnected) {
            showInternetErrorMsgDialog();
        } else {
            calendarFragment = new CalendarFragment();
            current_view = 17;
            loadFragment(calendarFragment);
            currentFragment = 134;
            if (adobeAnalyticsTracker.isOn())
                sendAdobeAnalyticsScreenState(17);

        }
    }

    private void loadESCCalenderView() {

        if (!isclickingHistoryTab) {
            saveHistory();
        }
        escCalendarFragment = new ESCCalendarFragment();
        current_view = 1036;
        loadFragment(escCalendarFragment);
        currentFragment = 167;

    }

    private void loadGuidelinesPDFToc() {
        if (!isclickingHistoryTab) {
            saveHistory();
        }
        current_view = 5013;
        guidelinesPDFTocFragment = new GuidelinesPDFTocFragment();
        loadFragment(guidelinesPDFTocFragment);
        currentFragment = 168;
    }

    private void loadMember() {
        if (!isclickingHistoryTab) {
            saveHistory();
        }
        memberFragment = new Member();
        current_view = 19;
        loadFragment(memberFragment);
        if (adobeAnalyticsTracker.isOn())
            sendAdobeAnalyticsScreenState(19);
        currentFragment = 133;
    }

    /**
     * Opens the client website after a caution dialog. Nothing happens offline except the error
     * dialog.
     */
    private void goToClientWebsite() {
        boolean isNetworkConnected = networkManager.isConnectedToInternet();
        if (!isNetworkConnected) {
            showInternetErrorMsgDialog();
        } else {
            // Call alert for caution
            ExternalLinkBehavior externalLinkBehavior = ExternalLinkBehavior.getInstance();
            MessageAlertDialog alertDialog = new MessageAlertDialog(externalLinkBehavior.getMessage(), new com.fr.sfcardio.supporting_modules.dialog.Callback() {
                @Override
                public Object callback(Object... args) {
                    String url = appCommonUI.getGeneralInformation().getClientWebSite();

                    String logByUrl = url;
                    if (Constants.isValidLogName(logByUrl)) {
                        objGoogleAnalytics.catchOnClickEvent("event_name", logByUrl, "outbound_link");
                    }

                    url = url.substring(url.indexOf("www."));
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("https://" + url));
                    startActivity(intent);
                    return null;
                }
            }, new com.fr.sfcardio.supporting_modules.dialog.Callback() {
                @Override
                public Object callback(Object... args) {
                    return null;
                }

            }
            );

            alertDialog.setPositiveButtonText(externalLinkBehavior.getPositiveButtonText());
            alertDialog.setNegativeButtonText(externalLinkBehavior.getNegativeButtonText());

            alertDialog.show(getFragmentManager(), "externalLink");
            // The Adobe action is sent when the dialog is shown, whereas the Firebase event is
            // sent only on confirm.
            if (adobeAnalyticsTracker.isOn())
                sendAdobeAnalyticsAction(1003, appCommonUI.getGeneralInformation().getClientWebSite());
        }
    }

    private void loadCustomMessageDialog(String message) {
        // A null message shows no dialog at all.
        if (message != null) {
            MessageAlertDialog alertDialog = new MessageAlertDialog(message);
            alertDialog.setPositiveButtonText(appCommonString.getOkButtonTitle());
            alertDialog.setPositiveButton(true);
            alertDialog.show(getFragmentManager().beginTransaction(), "customMsgDialog", true);
        }
    }

    private void loadExternalLink(String url) {

        boolean isNetworkConnected = networkManager.isConnectedToInternet();

        if (!isNetworkConnected) {
            showInternetErrorMsgDialog();
        } else {
            if (url.startsWith("www.")) {
                url = "https://".concat(url);
            }
            // The final copy is needed for capture in the callback, since url itself is reassigned
            // above.
            final String externalUrl = url;
            // Call alert for caution
            ExternalLinkBehavior externalLinkBehavior = ExternalLinkBehavior.getInstance();
            MessageAlertDialog alertDialog = new MessageAlertDialog(externalLinkBehavior.getMessage(), new com.fr.sfcardio.supporting_modules.dialog.Callback() {
                @Override
                public Object callback(Object... args) {
                    if (externalUrl.length() > 0 && (externalUrl != null && (externalUrl.contains("http://") || externalUrl.contains("https://")))) {
                        String logByUrl = externalUrl;

                        if (Constants.isValidLogName(logByUrl)) {
                            objGoogleAnalytics.catchOnClickEvent("event_name", logByUrl, "outbound_link");
                        }

                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(externalUrl));
                        startActivity(intent);
                    }
                    return null;
                }
            }, new com.fr.sfcardio.supporting_modules.dialog.Callback() {

                @Override
                public Object callback(Object... args) {
                    return null;
                }
            }
            );
            alertDialog.setPositiveButtonText(externalLinkBehavior.getPositiveButtonText());
            alertDialog.setNegativeButtonText(externalLinkBehavior.getNegativeButtonText());
            alertDialog.show(getFragmentManager(), "externalLink");
            if (adobeAnalyticsTracker.isOn())
                sendAdobeAnalyticsAction(1006, url);
        }

    }

	private void loadExternalLink(String rawUrl, String fileName) {
		// getActiveNetworkInfo returns null when no network is active. isConnectedOrConnecting
		// also accepts a link that is still being set up, so the dialog can appear before traffic
		// flows.
		ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnectedOrConnecting()) {
			final String url = rawUrl.startsWith("www.") ? "https://".concat(rawUrl) : rawUrl;
			MessageAlertDialog dialog = new MessageAlertDialog(ExternalLinkBehavior.getInstance()
					.getMessage(), new com.fr.sfcardio.supporting_modules.dialog.Callback() {

				@Override
				public Object callback(Object... arg0) {
					// rawUrl must be non-null, since startsWith on it throws before the dialog is
					// built.
					if (url.length() > 0 && url != null
							&& (url.contains("http://") || url.contains("https://"))) {
						if (objGoogleAnalytics != null
								&& objGoogleAnalytics.isOn()) {
							objGoogleAnalytics.catchOnClickEvent(fileName,
									"External link clicked", url, null);
						}
						Intent browserIntent = new Intent(
								Intent.ACTION_VIEW, Uri.parse(url));
						startActivity(browserIntent);
					}
					return null;
				}
			},

					new com.fr.sfcardio.supporting_modules.dialog.Callback() {
						@Override
						public Object callback(Object... args) {
							return null;
						}
					});
			dialog.setPositiveButtonText(ExternalLinkBehavior.getInstance()
					.getPositiveButtonText());
			dialog.setNegativeButtonText(ExternalLinkBehavior.getInstance()
					.getNegativeButtonText());
			dialog.show(getFragmentManager(), "externalLink");

		} else
			showInternetErrorMsgDialog();
	}

	/**
	 * Same dialog as loadExternalLink but with no connectivity check and no Firebase event, so it
	 * shows even offline.
	 */
	private void loadDocCheckExternalLink(String rawUrl, String fileName) {
		final String url = rawUrl.startsWith("www.") ? "https://".concat(rawUrl) : rawUrl;
		MessageAlertDialog dialog = new MessageAlertDialog(ExternalLinkBehavior.getInstance()
				.getMessage(), new com.fr.sfcardio.supporting_modules.dialog.Callback() {

			@Override
			public Object callback(Object... arg0) {
				if (url.length() > 0 && url != null
						&& (url.contains("http://") || url.contains("https://"))) {
					Intent browserIntent = new Intent(
							Intent.ACTION_VIEW, Uri.parse(url));
					startActivity(browserIntent);
				}
				return null;
			}
		},

				new com.fr.sfcardio.supporting_modules.dialog.Callback() {
					@Override
					public Object callback(Object... args) {
						return null;
					}
				});
		dialog.setPositiveButtonText(ExternalLinkBehavior.getInstance()
				.getPositiveButtonText());
		dialog.setNegativeButtonText(ExternalLinkBehavior.getInstance()
				.getNegativeButtonText());
		dialog.show(getFragmentManager(), "externalLink");
	}

	/**
	 * Uses the home-alert texts. adobeAnalyticsTracker must be non-null here.
	 */
	private void loadExternalLinkHome(String rawUrl) {
		final String url = rawUrl.startsWith("www.") ? "https://".concat(rawUrl) : rawUrl;
		MessageAlertDialog dialog = new MessageAlertDialog(ExternalLinkBehavior.getInstance()
				.getHomeAlertMessage(), new com.fr.sfcardio.supporting_modules.dialog.Callback() {
			@Override
					public Object callback(Object... arg0) {
						if (url.length() > 0 && url != null && (url.contains("http://") || url.contains("https://"))) {
							Intent browserIntent = new Intent(
									Intent.ACTION_VIEW, Uri.parse(url));
							startActivity(browserIntent);
						}
				return null;
			}
		},

				new com.fr.sfcardio.supporting_modules.dialog.Callback() {
					@Override
					public Object callback(Object... args) {
						return null;
					}
				});
		dialog.setPositiveButtonText(ExternalLinkBehavior.getInstance()
				.getHomeAlertPositiveButtonText());
		dialog.setNegativeButtonText(ExternalLinkBehavior.getInstance()
				.getHomeAlertNegativeButtonText());
		dialog.show(getFragmentManager(), "externalLink");
		// Action 1012 is sent when the dialog is shown, whether or not the user confirms.
		if (adobeAnalyticsTracker.isOn()) {
			sendAdobeAnalyticsAction(1012, url);
		}
	}

	/**
	 * Lazily creates networkManager on first use; later calls reuse it.
	 */
	private void loadExternalLinkHomeUpdateNotification(String rawUrl, String fileName) {
		if(networkManager == null) {
			networkManager = new com.fr.sfcardio.supporting_modules.utils.network.NetworkManager(this);
		}
		if(networkManager.isConnectedToInternet()) {
			final String url = rawUrl.startsWith("www.") ? "https://".concat(rawUrl) : rawUrl;
			MessageAlertDialog dialog = new MessageAlertDialog(ExternalLinkBehavior.getInstance()
					.getMessage(), new com.fr.sfcardio.supporting_modules.dialog.Callback() {

				@Override
				public Object callback(Object... arg0) {
					if (url.length() > 0 && url != null
							&& (url.contains("http://") || url.contains("https://"))) {
						if (objGoogleAnalytics != null
								&& objGoogleAnalytics.isOn()) {
							objGoogleAnalytics.catchOnClickEvent(fileName,
									"External link clicked", url, null);
						}
						// the update is treated as seen once the user follows the link
						tempdataManager.connectDB();
						tempdataManager.setInt("localVersion",
								tempdataManager.getInt("onlineDataUpdateVersion"));
						tempdataManager.setBoolean("isDataUpdateAvailable", false);
						tempdataManager.closeDB();
						// Reset before onLoadFragment(1, "") so that call already sees -1. The
						// browser intent starts only after the in-app reload is requested.
						current_view = -1;
						onLoadFragment(1,"");
						Intent browserIntent = new Intent(
								Intent.ACTION_VIEW, Uri.parse(url));
						startActivity(browserIntent);
					}
					return null;
				}
			},

					new com.fr.sfcardio.supporting_modules.dialog.Callback() {
						@Override
						public Object callback(Object... args) {
							return null;
						}
					});
		dialog.setTitle(appCommonUI.getGeneralInformation().getAppName());
			dialog.setPositiveButtonText(appCommonString.getYesButtonTitle());
			dialog.setNegativeButtonText(appCommonString.getNoButtonTitle());
			dialog.show(getFragmentManager().beginTransaction(), "guidelineNotDownloaded",
					true);

		}else{
			showInternetErrorMsgDialog();
		}
	}
	/**
	 * Same flow as the overload above, without the Firebase click event.
	 */
	private void loadExternalLinkHomeUpdateNotification(String rawUrl) {
		if(networkManager == null) {
			networkManager = new com.fr.sfcardio.supporting_modules.utils.network.NetworkManager(this);
		}
		if(networkManager.isConnectedToInternet()) {
			final String url = rawUrl.startsWith("www.") ? "https://".concat(rawUrl) : rawUrl;
			MessageAlertDialog dialog = new MessageAlertDialog(ExternalLinkBehavior.getInstance()
					.getMessage(), new com.fr.sfcardio.supporting_modules.dialog.Callback() {

				@Override
				public Object callback(Object... arg0) {
					if (url.length() > 0 && url != null
							&& (url.contains("http://") || url.contains("https://"))) {
						// the update is treated as seen once the user follows the link
						tempdataManager.connectDB();
						tempdataManager.setInt("localVersion",
								tempdataManager.getInt("onlineDataUpdateVersion"));
						tempdataManager.setBoolean("isDataUpdateAvailable", false);
						tempdataManager.closeDB();
						current_view = -1;
						onLoadFragment(1,"");
						Intent browserIntent = new Intent(
								Intent.ACTION_VIEW, Uri.parse(url));
						startActivity(browserIntent);
					}
					return null;
				}
			},

					new com.fr.sfcardio.supporting_modules.dialog.Callback() {
						@Override
						public Object callback(Object... args) {
							return null;
						}
					});
			dialog.setTitle(appCommonUI.getGeneralInformation().getAppName());
			dialog.setPositiveButtonText(appCommonString.getYesButtonTitle());
			dialog.setNegativeButtonText(appCommonString.getNoButtonTitle());
			dialog.show(getFragmentManager().beginTransaction(), "guidelineNotDownloaded",
					true);

		}else{
			showInternetErrorMsgDialog();
		}
	}
	//***************************Imprint*****************************//


	private void loadImprint(String numTree) {
		if (adobeAnalyticsTracker.isOn()) {
			sendAdobeAnalyticsScreenState(11);
		}
		// First check either imprint is multipage  of normal page.
		try {
			ImprintBehaviour imprinBehaviour = ImprintBehaviour.getInstance(mainCtx);
			if (imprinBehaviour.isMultiPages()) {
				ArrayList<ImprintNode> tocnodes = imprinBehaviour.getTocList();
				// The last TOC node whose name contains "Information" wins. If none matches, the
				// numTree passed in is used.
				for (int i = 0; i < tocnodes.size(); i++) {
					if (tocnodes.get(i).getNameTree().contains("Information")) {
						numTree = tocnodes.get(i).getNumTree();
					}
				}
				loadMultiPageImprint(numTree);
				return;
			}
		} catch (ResourceNotFoundOrCorruptException e) {
			// Reports code 100 and then falls through to the single-page imprint, so a failed
			// multipage check still shows something.
			onException(e, 100);
		}

		// Skipped while navigating from the history tab. It runs before current_view and
		// currentFragment change, so they still describe the outgoing screen.
		if (!isclickingHistoryTab) {
			saveHistory();
		}

		Bundle bundle = new Bundle();
		// The single-page path ignores numTree and always passes this script string under "KEY".
		String NumTree = "javascript:expandInformation()";
		bundle.putString("KEY", NumTree);
		imprintFragment = new SinglePageImprint();
		imprintFragment.setArguments(bundle);
		current_view = 11;
		loadFragment(imprintFragment);
		currentFragment = 111;

		//update bottombar
		bottomTabBarView.highLightTabBar(11);
	}

	/**
	 * Unlike the overload above, a multipage imprint opens its TOC here rather than a specific
	 * page. No exception handler wraps the ImprintBehaviour calls.
	 */
	private void loadImprint() {
		if (adobeAnalyticsTracker.isOn()) {
			sendAdobeAnalyticsScreenState(11);
		}
		// First check either imprint is multipage  of normal page.
		ImprintBehaviour imprinBehaviour = ImprintBehaviour.getInstance(mainCtx);
		if (imprinBehaviour.isMultiPages()) {
			loadImprintToc();
			return;
		}
		if (!isclickingHistoryTab) {
			saveHistory();
		}

		imprintFragment = new SinglePageImprint();
		current_view = 11;
		loadFragment(imprintFragment);
		currentFragment = 111;
		bottomTabBarView.highLightTabBar(11);
	}

	private void loadQuickDrugView() {

		if (!isclickingHistoryTab) {
			saveHistory();
		}

		QuickDrugView quickDrugViewfragment = new QuickDrugView();
		// Shares current_view 11 with the imprint, but has its own currentFragment (143) and
		// highlights tab 29.
		current_view = 11;
		loadFragment(quickDrugViewfragment);
		if (adobeAnalyticsTracker.isOn()) {
			sendAdobeAnalyticsScreenState(29);
		}
		currentFragment = 143;
		bottomTabBarView.highLightTabBar(29);
	}

	private void loadProductPage(String guideLineNum) {

		if (!isclickingHistoryTab) {
			saveHistory();
		}

		// No bottom-bar tab is highlighted for the product page.
		ProductPageFragment = new Production();
		Bundle bundle = new Bundle();
		bundle.putString("NumTree", guideLineNum);
		ProductPageFragment.setArguments(bundle);
		current_view = 11;
		loadFragment(ProductPageFragment);
		if (adobeAnalyticsTracker.isOn()) {
			sendAdobeAnalyticsScreenState(25);
		}
		currentFragment = 137;
	}
	private void loadSupport() {

		if (!isclickingHistoryTab) {
			saveHistory();
		}

		supportFragmentFragment = new SupportFragment();
		current_view = 18;
		loadFragment(supportFragmentFragment);
		if (adobeAnalyticsTracker.isOn()) {
			sendAdobeAnalyticsScreenState(18);
		}
		currentFragment = 114;
		bottomTabBarView.highLightTabBar(18);
	}

	private void loadPDFViewer(String NumTree, String pdfName, String pdfURL) {
		// objGoogleAnalytics must be non-null; unlike the link handlers, this call has no null or
		// isOn check.
		objGoogleAnalytics.catchOnLoadedViewScreen("pdf_" + pdfName);
		if (!isclickingHistoryTab) {
			saveHistory();
		}
		String guidelinePath = "";
		if (GuidelinesPDFManagerBehaviour.getInstance(MainActivity.this)
				.isGuidelinePDFManagerEnabled()
			&& GuidelinesPDFManagerBehaviour.getInstance(MainActivity.this)
						.isPdfEnableOnSubjectArea()
				
			) {
			// When both PDF-manager flags are on, the folder is "SA" + NumTree. Otherwise "GL" is
			// prefixed unless NumTree already contains "GL", e.g. "12" gives "<pdf dir>GL12" and
			// "GL12" stays "<pdf dir>GL12".
			guidelinePath = Constants
					.getGuidelinePDFFilePath(MainActivity.this) + "SA" + NumTree;
		} else {
			guidelinePath = NumTree.contains("GL") ? Constants.getGuidelinePDFFilePath(MainActivity.this) + NumTree : Constants.getGuidelinePDFFilePath(MainActivity.this) + "GL" + NumTree;
		}
		String fileName = pdfURL.startsWith("https") || pdfURL.startsWith("http") ? pdfURL.substring(pdfURL.lastIndexOf('/')) : "";
		String filePath = guidelinePath+ File.separator + fileName;
		pdfViewer = new PDFViewer();
		// current_view and currentFragment change before the download prompt, so they hold the PDF
		// values even if the user answers No.
		current_view = 5012;
		Bundle bundle = new Bundle();
		bundle.putString("PDF_GUIDELINE", NumTree);
		bundle.putString("PDF_NAME", pdfName);
		bundle.putString("PDF_URL", pdfURL);
		currentFragment = 169;
		pdfViewer.setArguments(bundle);

		// ask before opening a PDF that has not been downloaded yet
		if (!new File(filePath).exists()) {
			final MessageAlertDialog dialog = new MessageAlertDialog(appCommonString.getDownloadPDFMessage());
			dialog.setPositiveButtonText(appCommonString.getYesButtonTitle());
			dialog.setPositiveCallback(new com.fr.sfcardio.supporting_modules.dialog.Callback() {
				@Override
				public Object callback(Object... arg0) {
					loadFragment(pdfViewer);
					return null;
				}
			});
			dialog.setNegativeButtonText(appCommonString.getNoButtonTitle());
			dialog.setNegativeCallback(new com.fr.sfcardio.supporting_modules.dialog.Callback() {
				@Override
				public Object callback(Object... arg0) {
					dialog.dismiss();
					return null;
				}
			});
			dialog.show(getFragmentManager().beginTransaction(), "");

		} else {
			loadFragment(pdfViewer);
		}
	}

	private void loadSponsor() {

		if (!isclickingHistoryTab) {
			saveHistory();
		}
		SponsorFragment sponsorFragment = new SponsorFragment();
		current_view = 18;
		loadFragment(sponsorFragment);
		if (adobeAnalyticsTracker.isOn()) {
			sendAdobeAnalyticsScreenState(21);
		}
		currentFragment = 144;
		bottomTabBarView.highLightTabBar(21);
	}

	private void loadValdoxanView() {
		if (!isclickingHistoryTab) {
			saveHistory();
		}
		valdoxanFragment = new ValdoxanView();
		current_view = 2010;
		loadFragment(valdoxanFragment);
		if (adobeAnalyticsTracker.isOn()) {
			sendAdobeAnalyticsScreenState(2010);
		}
		currentFragment = 145;
		bottomTabBarView.highLightTabBar(2010);
	}

	private void loadValdoxanExternalView(String urlLink, String urlTitle) {

		if (!isclickingHistoryTab) {
			saveHistory();
		}
		// networkManager must already exist here; this method does not create it. History is saved
		// even when the offline dialog ends up shown instead.
		if(networkManager.isConnectedToInternet()){
			valdoxanExternalFragment = new ValdoxanExternalLinkView();
			Bundle bundle = new Bundle();
			// A link or title of two characters or fewer, e.g. "" or "ab", is replaced by a single
			// space. A null argument throws on length().
			if(urlLink.length() <= 2) {
				bundle.putString("urlLink",  " ");
			}else{
				bundle.putString("urlLink",  urlLink);	
			}
			if(urlTitle.length() <= 2) {
				bundle.putString("title", " ");
			}else{
				bundle.putString("title",  urlTitle);	
			}
			valdoxanExternalFragment.setArguments(bundle);
			current_view = 1014;
			loadFragment(valdoxanExternalFragment);
			currentFragment = 165;
			// Highlights the same tab as loadValdoxanView, although current_view differs (1014 vs
			// 2010).
			bottomTabBarView.highLightTabBar(2010);
		}else{
			showInternetErrorMsgDialog();
		}
	}

    /**
     * Records the current screen in history first, unless this call comes from the history tab,
     * then replaces the top container.
     */
    private void loadHowToUse() {
        if (!isclickingHistoryTab) {
            saveHistory();
        }
        howToUseFragment = new HowToUseFragment();
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.setCustomAnimations(animSlideIn, animSlideOut);
        // commitAllowingStateLoss lets the switch happen after the state is saved, but the change
        // can be lost if the activity is recreated.
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).replace(R.id.frameTopContainer, howToUseFragment)
                .commitAllowingStateLoss();
        if (adobeAnalyticsTracker.isOn()) {
            sendAdobeAnalyticsScreenState(12);
        }
        // currentFragment and current_view are set only after the commit; current_view equals the
        // screen id sent to Adobe above.
        currentFragment = 129;
        current_view = 12;
    }

    private void loadUserGuide() {
        if (!isclickingHistoryTab) {
            saveHistory();
        }

        userGuideFragment = new UserGuideFragment();

        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.setCustomAnimations(animSlideIn, animSlideOut);
        // The tag lets this fragment be looked up again by "tag.user.guide".
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).replace(R.id.frameTopContainer, userGuideFragment, "tag.user.guide")
                .commitAllowingStateLoss();
        if (adobeAnalyticsTracker.isOn()) {
            sendAdobeAnalyticsScreenState(16);
        }
        currentFragment = 113;
        // current_view matches the Adobe screen id 16 sent above.
        current_view = 16;
    }

    private void showInternetErrorMsgDialog() {
        showPopUp(appCommonString.getInternetConnErrorMsg());
    }

    /**
     * Shows a single OK button titled from the common strings; the dialog is added with the tag
     * "popUp".
     */
    private void showPopUp(String message) {
        MessageAlertDialog alertDialog = new MessageAlertDialog(message);
        alertDialog.setPositiveButton(true);
        alertDialog.setPositiveButtonText(appCommonString.getOkButtonTitle());
        alertDialog.show(getFragmentManager(), "popUp");
    }

    private void doTechnicalSupportEmail(String screen_id, String techSupportTitle) {

        // Firebase tracking is optional and skipped for a null screen_id; adobeAnalyticsTracker
        // has no null check, so it must be set before this runs.
        if (objGoogleAnalytics != null && objGoogleAnalytics.isOn()) {
            if (screen_id != null)
                objGoogleAnalytics.catchOnClickEvent(screen_id,
                        "Feedback Email Clicked", "Feedback Email", null);
        }
        if (adobeAnalyticsTracker.isOn()) {
            sendAdobeAnalyticsScreenState(1033);
        }
        // A new NetworkManager is made on each call, so connectivity is checked at click time.
        networkManager = new com.fr.sfcardio.supporting_modules.utils.network.NetworkManager(MainActivity.this);

        if (networkManager.isConnectedToInternet()) {
            MailManager mailManager = new MailManager(MainActivity.this);
            mailManager.sendSupportEmail(techSupportTitle);
        } else {
            // When offline, only the error dialog is shown and no mail is started.
            showInternetErrorMsgDialog();
        }
    }

    private void sendMail(EmailContentDataNode node) {

        try {
            networkManager = new com.fr.sfcardio.supporting_modules.utils.network.NetworkManager(MainActivity.this);

            if (networkManager.isConnectedToInternet()) {
                SdCardManager sdCardManager = new SdCardManager(MainActivity.this);

                if (node.getFilePath() != null) {
                    if (!node.getFilePath().equals("null")) {
                        // The attachment is first copied into the backup "pdfs" folder under its
                        // own file name, e.g. ".../guide.pdf" becomes getBackupPath() +
                        // "/pdfs/guide.pdf".
                        sdCardManager.writeOnSdCard(node.getFilePath(), Constants.getBackupPath() + "/pdfs/" + new File(node.getFilePath()).getName());
                    }
                }

                //send mail with or without attachment
                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                emailIntent.setType("text/html");
                emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, node.getToEmailId());
                emailIntent.putExtra(android.content.Intent.EXTRA_CC, node.getCcEmailId());
                emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, node.getSubjectText());

                // FROM_HTML_MODE_LEGACY only exists from API 24; older devices use the
                // one-argument form.
                if (Build.VERSION.SDK_INT >= 24) {
                    emailIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(node.getBodyText(), Html.FROM_HTML_MODE_LEGACY));
                } else {
                    emailIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(node.getBodyText()));
                }
                if (node.getFilePath() != null) {
                    if (!node.getFilePath().equals("")) {
                        // This must build the same path as the copy above, or the mail points at a
                        // file that was never written.
                        emailIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + Constants.getBackupPath() + "/pdfs/" + new File(node.getFilePath()).getName()));
                    }
                }

                emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                emailIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

                try {
                    // Throws ActivityNotFoundException when no installed app handles ACTION_SEND
                    // with "text/html".
                    startActivity(emailIntent);
                } catch (ActivityNotFoundException e) {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(getApplicationContext());
                    builder.setTitle("App not found!");
                    builder.setMessage("Download app");
                    builder.setPositiveButton("Confirm", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // open the store search so the user can install a suitable app
                            Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                            // Opens a store search; if no store app exists the exception is
                            // ignored and nothing happens.
                            browserIntent.setData(Uri.parse("market://search?q=pdf"));
                            try {
                                startActivity(browserIntent);
                            } catch (
                                    ActivityNotFoundException e)

                            {

                            }

                        }
                    });
                    builder.setNegativeButton("Cancel", null);
                    AlertDialog dialog = builder.create();

                    dialog.show();
                }

                // Tracking runs whether or not the email app was found, as long as the device is
                // online.
                AdobeAnalyticsTracker analyticsTracker = new AdobeAnalyticsTracker(MainActivity.this);
                AdobeLogDataItem dataItem = (AdobeLogDataItem) AdobeAnalyticsBehaviour.getInstance().getEventAndViewObjectPairList().get(String.valueOf(1016));
                if (analyticsTracker.isOn()) {
                    HashMap<String, Object> context_vars = new HashMap<String, Object>();
                    String pageName = "Email";
                    if (dataItem != null) {
                        context_vars.put("@pageType", dataItem.getCategoryName());
                        context_vars.put("@section", dataItem.getCategoryName());
                        // The subject is appended directly to the view name with no separator,
                        // e.g. "Mail" + "Guide" gives "MailGuide".
                        pageName = dataItem.getViewName() + node.getSubjectText();
                    }

                    analyticsTracker.sendAnalyticsState(pageName, context_vars);
                }
            } else {
                showInternetErrorMsgDialog();

            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    private void doFeedback(String screen_id) {

        if (objGoogleAnalytics != null && objGoogleAnalytics.isOn()) {
            if (screen_id != null)
                objGoogleAnalytics.catchOnClickEvent(screen_id,
                        "Feedback Button Clicked", "Feedback", null);
        }
        networkManager = new com.fr.sfcardio.supporting_modules.utils.network.NetworkManager(MainActivity.this);

        if (networkManager.isConnectedToInternet()) {
            MailManager mailManager = new MailManager(MainActivity.this);
            mailManager.sendFeedbackMail();
        } else {
            showInternetErrorMsgDialog();
        }

        // The Adobe state is sent even when offline, after the error dialog has been shown.
        AdobeAnalyticsTracker analyticsTracker = new AdobeAnalyticsTracker(MainActivity.this);
        AdobeLogDataItem dataItem = (AdobeLogDataItem) AdobeAnalyticsBehaviour.getInstance().getEventAndViewObjectPairList().get(String.valueOf(1002));
        if (analyticsTracker.isOn()) {
            HashMap<String, Object> context_vars = new HashMap<String, Object>();
            String pageName = "Email";
            if (dataItem != null) {
                context_vars.put("@pageType", dataItem.getCategoryName());
                context_vars.put("@section", dataItem.getCategoryName());
                pageName = dataItem.getViewName();
            }

            analyticsTracker.sendAnalyticsState(pageName, context_vars);
        }
    }

    private void doRecommend(String screen_id) {

        if (objGoogleAnalytics != null && objGoogleAnalytics.isOn()) {
            if (screen_id != null)
                objGoogleAnalytics.catchOnClickEvent(screen_id,
                        "Recommend Button Clicked", "Recommend", null);
        }
        if (adobeAnalyticsTracker.isOn()) {
            sendAdobeAnalyticsScreenState(1001);
        }

        if (new com.fr.sfcardio.supporting_modules.utils.network.NetworkManager(MainActivity.this).isConnectedToInternet()) {
            MailManager mailManager = new MailManager(MainActivity.this);
            mailManager.sendRecommendMail();
        } else {
            showInternetErrorMsgDialog();
        }


        AdobeAnalyticsTracker analyticsTracker = new AdobeAnalyticsTracker(MainActivity.this);
        // Looks up view data under the same id 1001 that was just sent as a screen state.
        AdobeLogDataItem dataItem = (AdobeLogDataItem) AdobeAnalyticsBehaviour.getInstance().getEventAndViewObjectPairList().get(String.valueOf(1001));
        if (analyticsTracker.isOn()) {
            HashMap<String, Object> context_vars = new HashMap<String, Object>();
            String pageName = "Email";
            if (dataItem != null) {
                context_vars.put("@pageType", dataItem.getCategoryName());
                context_vars.put("@section", dataItem.getCategoryName());
                pageName = dataItem.getViewName();
            }

            analyticsTracker.sendAnalyticsState(pageName, context_vars);
        }
    }

    private void doRate(String screen_id) {
        if (objGoogleAnalytics != null && objGoogleAnalytics.isOn()) {
            if (screen_id != null)
                objGoogleAnalytics.catchOnClickEvent(screen_id,
                        "Rate Button Clicked", "Rate", null);
        }
        // The click is tracked before connectivity is checked, so offline taps are counted too.
        if (adobeAnalyticsTracker.isOn()) {
            sendAdobeAnalyticsScreenState(1000);
        }

        if (new com.fr.sfcardio.supporting_modules.utils.network.NetworkManager(MainActivity.this).isConnectedToInternet()) {
            MailManager mailManager = new MailManager(MainActivity.this);
            mailManager.rateFunction();
        } else {
            showInternetErrorMsgDialog();
        }
    }

    @Override
    public void onSaveHistory(HistoryBase historyBase) {
        try {
            // the save that follows a history tab click is skipped
            if (postHistorytabClick) {
                // On the skipped call postHistorytabClick takes the current click flag, so a
                // history-tab click in between causes one more skip.
                postHistorytabClick = isclickingHistoryTab;
                isclickingHistoryTab = false;
                return;
            }
            // The flag is copied and cleared before saving, so it moves on even when the save
            // throws. For example, a save made while isclickingHistoryTab is true is stored and
            // sets postHistorytabClick; the next call only clears it and returns.
            postHistorytabClick = isclickingHistoryTab;
            isclickingHistoryTab = false;

            // A RepeatedEntryException from here is swallowed, so a duplicate entry is not stored
            // and no error reaches the caller.
            historyManager.saveHistory(historyBase);
        } catch (RepeatedEntryException e) {
        }
    }


    /**
     * Saves a history entry for the screen identified by currentFragment. Each known code asks its
     * own fragment to save, then returns. Only code 165 and unknown codes fall through to
     * setSaveOnHistoryBakOfOnPause(true). The method is synchronized, so calls on one activity
     * never interleave.
     */
    private synchronized void saveHistory() {
        try {
            switch (currentFragment) {

                case 148:
                    if (subjectAreaHomeScreenFolderFragment != null) {
                        subjectAreaHomeScreenFolderFragment.saveInHistory("");
                    }
                    return;

                // Order of preference matters: the landing grid first, then the subject-area
                // folder (only while current_view is 3004), then the home folder. Only the first
                // non-null match saves.
                case 142:
                    if (landingPageGridFragment != null) {
                        landingPageGridFragment.saveInHistory();
                    } else if (subjectAreaHomeScreenFolderFragment != null && current_view == 3004) {
                        subjectAreaHomeScreenFolderFragment.saveInHistory(subjectAreaIconPosName);
                        // Cleared after use so a later save does not reuse this icon position.
                        subjectAreaIconPosName = "";
                    } else if (homeScreenFolder != null) {
                        // The icon position name is passed only when the subject-area view is
                        // enabled and a name exists. Otherwise the folder saves without it.
                        if (SubjectAreaHomeViewBehaviour.getInstance(mainCtx).isSAViewEnable() && subjectAreaIconPosName != null) {
                            homeScreenFolder.saveInHistory(subjectAreaIconPosName);
                        } else {
                            homeScreenFolder.saveInHistory();
                        }
                    }
                    return;
                // Same chain as 142, except that the home folder always saves without the icon
                // position name.
                case 158:
                    if (landingPageGridFragment != null) {
                        landingPageGridFragment.saveInHistory();
                    } else if (subjectAreaHomeScreenFolderFragment != null && current_view == 3004) {
                        subjectAreaHomeScreenFolderFragment.saveInHistory(subjectAreaIconPosName);
                        subjectAreaIconPosName = "";
                    } else if (homeScreenFolder != null) {
                        homeScreenFolder.saveInHistory();
                    }
                    return;
                // When the guideline home screen is off, the pharma home is the visible screen and
                // saves instead of the grid.
                case 100:
                    GuidelineHomeViewBehaviour HomeViewBehaviour;
                    HomeViewBehaviour = GuidelineHomeViewBehaviour.getInstance(mainCtx);
                    if (!HomeViewBehaviour.isShowGuidelineHomeScreen()) {
                        if (dynamicHome != null) {
                            dynamicHome.saveInHistory();
                        }
                    } else {
                        // Arguments are read only when the grid has a bundle; without one the grid
                        // saves with no subject area.
                        if (gridFragment != null && gridFragment.getArguments() != null) {
                            gridFragment.saveInHistory(gridFragment.getArguments().getString("subjectAreaID"), gridFragment.getArguments().getString("subjectAreaID"));
                        } else {
                            gridFragment.saveInHistory();
                        }
                    }
                    return;
                case 109:
                    infoViewFragmentFragment.saveInHistory();
                    return;

                case 110:
                    settingFragment.saveInHistory();
                    return;

                case 111:
                    imprintFragment.saveInHistory();
                    return;

                case 113:
                    userGuideFragment.saveInHistory();
                    return;

                case 114:
                    supportFragmentFragment.saveInHistory();
                    return;

                case 134:
                    calendarFragment.saveInHistory();
                    return;


                case 137:
                    ProductPageFragment.saveInHistory();
                    return;

                case 161:
                    libraryFragment.saveInHistory();
                    return;

                case 145:
                    valdoxanFragment.saveInHistory();
                    return;
                case 165:
                    // the only case that also marks the history as saved
                    valdoxanExternalFragment.saveInHistory();
                    break;

                case 146:
                    extraHtmlViewFrag.saveInHistory();
                    return;

                case 133:
                    memberFragment.saveInHistory();
                    return;

                case 135:
                    newsToolFragment.saveInHistory();
                    return;
                case 136:
                    newsToolContentView.saveInHistory();
                    return;

                // The keyboard is hidden before the search screen saves its state.
                case 126:
                    hideKeyboard();
                    searchViewFragment.saveInHistory();
                    return;

                case 139:
                    availableGlDownloadScreenFragment.saveInHistory();
                    return;
                case 147:
                    bbUpdateViewsFragment.saveInHistory();
                    return;
                case 119:
                    bbAppsFragment.saveInHistory();
                    return;
                case 130:
                    contentView.saveInHistory();
                    return;
                case 127:
                    tocFragment.saveInHistory();
                    return;
                // Not exclusive: both the landing grid and the dialog folder save when both exist.
                case 159:
                    if (allInteractiveLandingPageGridViewFragment != null) {
                        allInteractiveLandingPageGridViewFragment.saveInHistory();
                    }
                    if (allInteractiveDialogFolder != null) {
                        allInteractiveDialogFolder.saveInHistory();
                    }
                    return;
                case 129:
                    howToUseFragment.saveInHistory();
                    return;
                // The saved entry carries the TOC index the bookmarks screen was opened with.
                case 108:
                    bookmarksViewFragment.saveInHistory(bookmarksViewFragment.getArguments().getInt("whichTOC"));
                    return;
                // The saved entry carries the TOC index the notes screen was opened with.
                case 106:
                    notesViewFragment.saveInHistory(notesViewFragment.getArguments().getInt("whichTOC"));
                    return;
                case 168:
                    guidelinesPDFTocFragment.saveInHistory();
                    return;
                case 167:
                    escCalendarFragment.saveInHistory();
                    return;
                case 169:
                    pdfViewer.saveInHistory();
                    return;
                case 121:
                    multipageImprintFragment.saveInHistory();
                    return;
                case 120:
                    imprintTocFragment.saveInHistory();
                    return;
                case 132:
                    glosarFragment.saveInHistory();
                    return;
                case 141:
                    videoListViewFragment.saveInHistory();
                    return;
                default:
                    break;
            }

            historyManager.setSaveOnHistoryBakOfOnPause(true);
        } catch (NullPointerException pointerException) {
            onException(pointerException, 100);
        }
    }

    /**
     * Refreshes the history button, then highlights the tab for current_view when the tab bar
     * exists.
     */
    @Override
    public void onFragmentChange() {
        updateHistoryButton();
        if (bottomTabBarView != null)
            bottomTabBarView.highLightTabBar(current_view);
    }

    /**
     * Acts only when a view has focus. The window mode is set to always hidden so the keyboard
     * stays down when focus returns. HIDE_NOT_ALWAYS leaves it open if the user opened it
     * explicitly.
     */
    private void hideKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Toggles full screen. Leaving it slides the container in from -400 px over 500 ms. Entering
     * it slides lltopview out over 1000 ms and hides the container afterwards.
     */
    private void fullScreenMode() {
        if (isFullScreen) {
            isFullScreen = false;
            TranslateAnimation animation = new TranslateAnimation(-400.0F, 0.0F, 0.0F, 0.0F);
            animation.setDuration(500L);
            containerMaster.setAnimation(animation);
            containerMaster.setVisibility(View.VISIBLE);
        } else {
            isFullScreen = true;
            slideToLeft(lltopview, 0, 1000);
        }
    }

    /**
     * Slides the given view left by its own width over duration milliseconds. A view not yet laid
     * out has width 0 and does not move.
     */
    private void slideToLeft(View view, int position, int duration) {
        TranslateAnimation animation = new TranslateAnimation(0.0F, -view.getWidth(), 0.0F, 0.0F);
        long interval = duration;
        animation.setDuration(interval);
        view.startAnimation(animation);
        // hide the master container once the slide has finished
        new CountDownTimer(1300L, interval) {
            @Override
            public void onFinish() {
                containerMaster.setVisibility(View.GONE);
            }

            @Override
            public void onTick(long millisUntilFinished) {
            }
        }.start();
    }


    /**
     * Back handling runs in this order. First, an open "tag.vision.test" fragment is dismissed.
     * Next come the user-guide screen (16) and the extra start view (2001). Everything else steps
     * back through history.
     */
    @Override
    public void onBackPressed() {
        animSlideIn = R.animator.slide_in_right;
        animSlideOut = R.animator.slide_out_right;
        String tag = "tag.vision.test";
        Fragment fragment = Constants.findFragmentByTag(this, tag);
        if (fragment != null) {
            // commitAllowingStateLoss lets the removal go through even after the activity state
            // has been saved.
            getFragmentManager().beginTransaction().setCustomAnimations(animSlideOut, animSlideIn).remove(fragment).commitAllowingStateLoss();
        } else {
            // On the user-guide screen outside the first run, the guide is marked as shown and the
            // activity finishes. On the first run, back steps through history instead.
            if (current_view == 16) {
                if (!AppInfoManager.getInstance(this).isThisUserGuideFirstTern()) {
                    AppInfoManager.getInstance(this).setUserGuideHasBeenDisplayed(true);
                    finish();
                } else {
                    try {
                        loadFromHistory(historyManager.previous(), 100100);
                    } catch (FirstElementReachedException | EmptyHistoryException e) {
                        super.onBackPressed();
                    }
                }

            } else if (current_view == 2001) {
                if (appCommonUI.getDesignInformation().getExtraViewOnStart().isEnable()) {
                    onLoadFragment(16);
                } else {
                    getFragmentManager().popBackStackImmediate();
                }
            } else {
                // Recorded before any of the early returns below, so it changes even when back is
                // swallowed.
                previousFragment = currentFragment;

                // The content view gets the first chance at back; true means it consumed the
                // press.
                if (currentFragment == 130) {
                    if (contentView.onBackPressed()) {
                        return;
                    }
                } else if (currentFragment == 127) {

                    return;
                } else if (currentFragment == 136 && newsToolContentView != null && newsToolContentView.onBackPressed()) {
                    return;
                } else if (currentFragment == 152 || currentFragment == 153 || currentFragment == 154) {
                    return;
                } else if (currentFragment == 1015) {
                    return;
                }

                isclickingHistoryTab = true;

                // The current screen is saved before leaving it, unless postHistorytabClick is
                // set. The manager is flagged as saving for a back step first, so it can tell this
                // save apart from one made on pause.
                if (!postHistorytabClick) {
                    historyManager.setSaveOnHistoryBack(true);
                    saveHistory();
                    isclickingHistoryTab = true;
                }


                // previous() throws at the first or an empty entry. Back then falls to the default
                // handling and the activity finishes.
                try {
                    loadFromHistory(historyManager.previous(), 100100);
                } catch (FirstElementReachedException | EmptyHistoryException e) {
                    super.onBackPressed();
                    finish();
                }
            }
        }
    }


    /**
     * Runs only with an SD card. A missing backup file is created first, where a return of 1 means
     * it was created. The restore task starts only while the "backup_restore" flag in the
     * temporary data is false.
     */
    @Override
    public void onBackupRestore() {
        fileManager = new FileManager(getApplicationContext());
        boolean validateBackUp = false;
        boolean sdCardAvailable = fileManager.ishavingSdCard();
        if (sdCardAvailable) {
            validateBackUp = fileManager.isBackupFileexistsOnSd();
            if (!validateBackUp) {
                boolean notewasCreated = fileManager.createNotesBookmarksDbBackup_file() == 1;
                validateBackUp = notewasCreated;
            }
            if (validateBackUp) {
                tempdataManager.connectDB();
                boolean backUpResotrePerformed = tempdataManager.getBoolean("backup_restore");
                tempdataManager.closeDB();
                if (!backUpResotrePerformed) {
                    RestoredDB restoredDB = new RestoredDB();
                    restoredDB.execute();
                }
            }
        }
    }

    /**
     * Copies the ModularDatabase backup from external storage over the app's database file. It
     * needs writable external storage and an existing database file; otherwise it returns false
     * without copying. It returns true only when at least one byte was copied.
     */
    public boolean restoreModularDb() {
        try {
            File sd = Environment.getExternalStorageDirectory();
            boolean backUpStatus = false;
            if (sd.canWrite()) {
                // The path is relative to the external storage root, with "." joined directly to
                // the configured backup folder name.
                String currentDBPath = "." + SettingBehaviour.getInstance(getApplicationContext()).getBackUpFolder() + File.separator + "ModularDatabase.sqlite";
                File currentDB = getDatabasePath("ModularDatabase");
                File backupDB = new File(sd, currentDBPath);
                if (currentDB.exists()) {
                    // The backup is opened before the target. A missing backup therefore throws
                    // here before FileOutputStream truncates the current database. An empty backup
                    // still truncates it and returns false.
                    FileChannel src = new FileInputStream(backupDB).getChannel();
                    FileChannel dst = new FileOutputStream(currentDB).getChannel();
                    long bytesTransffered = dst.transferFrom(src, 0, src.size());
                    src.close();
                    dst.close();
                    if (bytesTransffered > 0) {
                        backUpStatus = true;
                    } else {
                        backUpStatus = false;
                    }
                }

            }
            return backUpStatus;

        } catch (FileNotFoundException exception) {
            LogCatManager.printLog(exception);
            return false;
        } catch (IOException exception) {
            LogCatManager.printLog(exception);
            return false;
        }
    }


    /**
     * Same restore for NotesBookmarks, except that the target file is created when absent so a
     * first install can also be restored. If the backup is missing, the newly created empty file
     * stays behind and false is returned.
     */
    private boolean setNBA() {
        try {
            boolean backUpStatus = false;
            File sd = Environment.getExternalStorageDirectory();

            if (sd.canWrite()) {
                String currentDBPath = "." + SettingBehaviour.getInstance(getApplicationContext()).getBackUpFolder() + File.separator + "NotesBookmarks.sqlite";
                File currentDB = getDatabasePath("NotesBookmarks");
                File backupDB = new File(sd, currentDBPath);
                if (!currentDB.exists()) {
                    currentDB.createNewFile();
                }
                if (currentDB.exists()) {
                    FileChannel src = new FileInputStream(backupDB).getChannel();
                    FileChannel dst = new FileOutputStream(currentDB).getChannel();
                    long bytesTransffered = dst.transferFrom(src, 0, src.size());
                    src.close();
                    dst.close();
                    if (bytesTransffered > 0) {
                        backUpStatus = true;
                    } else {
                        backUpStatus = false;
                    }
                }

            }
            return backUpStatus;
        } catch (FileNotFoundException exception) {
            LogCatManager.printLog(exception);
            return false;
        } catch (IOException exception) {
            LogCatManager.printLog(exception);
            return false;
        }
    }

    // for navigation button disable
    private void updateHistoryButton() {

        try {
            // Navigation from outside the history buttons sets nonHistoryButtonClick, which
            // selects this branch once. Both branches reset the flag, so the next call only
            // reflects hasNext and hasPrevious.
            if (historyManager != null && bottomTabBarView != null && nonHistoryButtonClick) {

                ArrayList<Integer> arrlst = new ArrayList<>();

                // Inside this branch nonHistoryButtonClick is true, so 200200 is always added
                // here. Only 100100 depends on the history state.
                if (!historyManager.hasNext() || nonHistoryButtonClick) {

                    arrlst.add(200200);
                }
                if (!historyManager.hasPrevious() || !nonHistoryButtonClick) {
                    arrlst.add(100100);
                }

                bottomTabBarView.disableHistoryBtn(arrlst);

                nonHistoryButtonClick = false;
            }
            else if (historyManager != null && bottomTabBarView != null) {
                ArrayList<Integer> arrlst = new ArrayList<>();
                if (!historyManager.hasNext())
                    arrlst.add(200200);
                if (!historyManager.hasPrevious())
                    arrlst.add(100100);

                bottomTabBarView.disableHistoryBtn(arrlst);
                nonHistoryButtonClick = false;
            }
        } catch (NullPointerException e) {
            // A NullPointerException from the history or the tab bar is only logged, and the
            // buttons keep their previous state.
            LogCatManager.printLog(e);
        }
    }

    /**
     * Removes the splash screen, initializes behaviors and applies the
     * default settings of the Setting view on first open.
     */
    private void loadAppInitialPackageData() {

        removeWelcomeSplash();

        Constants.clearBehaviorStaticData();
        Constants.initInitialData(this);

        SettingBehaviour settingBehaviour = SettingBehaviour.getInstance(getApplicationContext());
        appCommonString = CommonStringBehavior.getInstance();

        Constants.APP_NAME = AppCommonUI.getInstance(mainCtx).getGeneralInformation().getAppName();
        Constants.BACKUP_FOLDER = settingBehaviour.getBackUpFolder();
        Constants.LANGUAGE_NAME = appInfoManager.getCurrentLanguage();

        prepareLayout();

        initializeMain();

        contentUpdateManager = new ContentUpdateManager(mainCtx);

        // getFirstOpenStatus stays false until the last line of this method, so this block applies
        // the behavioural defaults only on the very first open.
        if (!appInfoManager.getFirstOpenStatus()) {

            SettingBehaviour behaviour = SettingBehaviour.getInstance(getApplicationContext());

            contentUpdateManager.setUpdateAutoMode(behaviour.getContentUpdateSwitch().isByDefaultOn());

            if (behaviour.getAnalyticsSwitchBehavior().isByDefaultOn()) {
                if (appAnalyticsBehaviour.isGoogleAnalyticsEnabled() && objGoogleAnalytics != null)
                    objGoogleAnalytics.On();

                if (appAnalyticsBehaviour.isAdobeAnalyticsEnabled())
                    adobeAnalyticsTracker.On();
            }


        }

        // This block also runs once after a DocCheck verification if the defaults were not yet
        // applied. settingsConfiguredFromBehavioural(true) keeps that second path from repeating.
        if (!appInfoManager.getFirstOpenStatus() ||
                ((appInfoManager.isDocCheckVerified()) &&
                        !appInfoManager.isSettingsConfiguredFromBehavioural())) {
            appInfoManager.setDownloadOverCellular(SettingBehaviour.getInstance(getApplicationContext())
                    .getNetworkSelectionSwitch().isByDefaultOn());

            appInfoManager.settingsConfiguredFromBehavioural(true);
            tempdataManager.setBoolean("is_auto_backup",SettingBehaviour
                    .getInstance(getApplicationContext()).getBackupSwitchBehavior().isByDefaultOn());
            // The temporary store is closed right after its single write.
            tempdataManager.closeDB();
            contentUpdateManager.setUpdateAutoMode(SettingBehaviour.getInstance(getApplicationContext()).
                    getContentUpdateSwitch().isByDefaultOn());
            objGoogleAnalytics.On(SettingBehaviour.getInstance(getApplicationContext())
                    .getAnalyticsSwitchBehavior().isByDefaultOn() &&
                    appAnalyticsBehaviour.isGoogleAnalyticsEnabled());
            adobeAnalyticsTracker.On(SettingBehaviour.getInstance(getApplicationContext()).
                    getAnalyticsSwitchBehavior().isByDefaultOn() &&
                    appAnalyticsBehaviour.isAdobeAnalyticsEnabled());

            appInfoManager.setAppOpenCount(1);
        }


        if (!appInfoManager.getFirstOpenStatus()) {

            appInfoManager.setDownloadOverCellular(SettingBehaviour.getInstance(getApplicationContext())
                    .getNetworkSelectionSwitch().isByDefaultOn());
        }

        // This is set last so every first-open check above still sees the old value.
        appInfoManager.setFirstOpenStatus(true);
    }

    /**
     * deletes folder and its internal contents recursively
     *
     * @param fileOrDirectory filepath
     * @return true or false after removal of files
     * @throws FileNotFoundException exception thrown, if the specified file doesn't exists
     */
    private boolean deleteRecursive(File fileOrDirectory) throws FileNotFoundException {
        if (fileOrDirectory.exists()) {
            boolean finish = true;

            if (fileOrDirectory.isDirectory())
                for (File child : fileOrDirectory.listFiles())
                    finish = finish && deleteRecursive(child);

            return finish && fileOrDirectory.delete();
        } else {
            // A missing path throws instead of returning false. This also applies to a child that
            // disappears during the walk.
            throw new FileNotFoundException(fileOrDirectory.getAbsolutePath());
        }
    }

    /**
     * shows progress dialog
     *
     * @param message message displayed as progress update
     */
    private void showProgress(String message) {

        // A new dialog is created only when none is showing, so a second call while one is visible
        // keeps the first message.
        if (progressDialog == null || !progressDialog.isShowing())
            progressDialog = ProgressDialog.show(mainCtx, "", message);

    }

    /**
     * hides progress dialog
     */
    private void hideProgress() {
        // Does nothing when no dialog is showing.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * Shows progress dialog
     *
     * @param message message displayed while progress update
     */
    private void showProgressDialog(String message) {
        progressDiag = new com.fr.sfcardio.supporting_modules.dialog.ProgressDialog(mainCtx, message);
        progressDiag.show();
    }

    /**
     * Updates progress dialog
     *
     * @param currentProgress current progress
     * @param totalProgress   MAximum length of progress
     */
    private void updateProgress(long currentProgress, long totalProgress) {
        // Ignored until showProgressDialog has run.
        if (progressDiag != null)
            progressDiag.UpdateProgress(currentProgress, totalProgress);
    }

    /**
     * dismiss dialog
     */
    private void dismissProgress() {
        // Does nothing if showProgressDialog was never called.
        if (progressDiag != null)
            progressDiag.dismiss();
    }

    /**
     * passes arguments to the appropriate view via home click event
     *
     * @param viewID   type of transition to initiate
     * @param viewType view load type
     * @param extra    additional item value
     * @param args     passed arguments
     */
    @Override
    public void homeItemClicked(String viewID, String viewType, String extra, String... args) {
        animSlideIn = R.animator.slide_in_left;
        animSlideOut = R.animator.slide_out_left;
        // Marks this as non-history navigation so that updateHistoryButton takes its first branch.
        nonHistoryButtonClick = true;
        isclickingHistoryTab = false;
        postHistorytabClick = false;

        // viewType must be numeric or parseInt throws. For 1014, a single argument is itself a
        // '#'-joined list, so "a#b#c" reaches loadView as three arguments.
        if (Integer.parseInt(viewType) == 1014 && args != null && args.length == 1) {

            String arr[] = args[0].split("#");
            loadView(Integer.parseInt(viewType), 1, (Object[]) arr);
        } else {
            loadView(Integer.parseInt(viewType), 1, (Object[]) args);
        }

    }

    /* opens content described by '#'-separated fields coming from the pharma home screen */
    private void loadDirectContentFromPharmaHome(String contentData, int loadType) {
        // An empty string opens nothing.
        if (!contentData.equals("")) {
            String[] fields = contentData.split("#");
            // The fields are "id#contentType#multipageFlag#fourth". For example, "G7#3#1#intro"
            // gives guidelineID "G7", contentType 3, multipagePDF true, and "intro" as the third
            // argument. A flag other than exactly 1 means a single-page PDF. Fewer than four
            // fields throws ArrayIndexOutOfBoundsException, and a non-numeric type or flag throws
            // NumberFormatException.
            boolean multipagePDF = Integer.valueOf(fields[2]) == 1;
            String guidelineID = fields[0];
            int contentType = Integer.valueOf(fields[1]);
            loadContentView(guidelineID, null, fields[3], contentType, loadType, multipagePDF);
        }
    }

    @Override
    public void onUpdateContentListener() {

        postHistorytabClick = false;

    }

    /* action given to be taken on continue button listener*/

    @Override
    public void onContinueButtonListener(Object... params) {

        // The splash counts as visible when the login is not enabled or is already verified.
        Constants.splashVisible = (!DocCheckBehavior.getInstance(mainCtx).isStarkLoginEnable()) || appInfoManager.isStarkLoginVarified();
        Constants.isMultilingual = baseBehavior.isMultilingual();

        // first check for docCheck login
        if (appInfoManager.getCurrentLanguage().equals("")) {
            // Without a stored language, the device locale is used, upper-cased like the codes
            // passed to onLanguageChange. A true result means the login flow took over, so the
            // rest of startup is skipped.
            if (docCheckLogin(Locale.getDefault().getLanguage().toUpperCase()))
                return;
        } else if (docCheckLogin(appInfoManager.getCurrentLanguage()))
            return;

        if (Constants.isMultilingual) {
            // The language prompt appears only on a first open, and only until one of its buttons
            // sets appFirstDialogStatus.
            if ((!appInfoManager.getFirstOpenStatus() && !Constants.appFirstDialogStatus)) {

                goToSettingView = false;
                MessageDialog languageDialogBehavior = null;
                try {
                    languageDialogBehavior = baseBehavior.getLanguageDialogBehaviorFromLanguageCode(Locale.getDefault().getLanguage());
                    if (languageDialogBehavior == null)
                        languageDialogBehavior = baseBehavior.getLanguageDialogBehaviorFromLanguageCode(baseBehavior.getDefaultLanguage());

                } catch (ResourceNotFoundOrCorruptException e) {
                    LogCatManager.printLog(e);
                    onResourceNotFoundOrCorrupt();
                }

                // "@language" in the message is replaced by the display name of the device
                // language.
                MessageAlertDialog dialog = new MessageAlertDialog(languageDialogBehavior.getMessage().getText().replace(
                        "@language", Locale.getDefault().getDisplayLanguage()),
                        new com.fr.sfcardio.supporting_modules.dialog.Callback() {
                            @Override
                            public Object callback(Object... params) {
                                goToSettingView = true;
                                Constants.appFirstDialogStatus = true;

                                // Positive answer: switches to the device language if it is
                                // available, otherwise to the default language, and sets
                                // goToSettingView.
                                if (baseBehavior.isLanguageAvailable(Locale.getDefault().getLanguage()))
                                    onLanguageChange(Locale.getDefault().getLanguage().toUpperCase());
                                else
                                    onLanguageChange(baseBehavior.getDefaultLanguage());
                                return null;
                            }
                        },
                        new com.fr.sfcardio.supporting_modules.dialog.Callback() {
                            @Override
                            public Object callback(Object... params) {
                                goToSettingView = false;
                                Constants.appFirstDialogStatus = true;

                                // Negative answer: switches only when the device language is
                                // available. Otherwise start-up goes on in the current language.
                                if (baseBehavior.isLanguageAvailable(Locale.getDefault().getLanguage()))
                                    onLanguageChange(Locale.getDefault().getLanguage().toUpperCase());
                                else
                                    loadAppInitialPackageData();
                                return null;
                            }
                        });
                dialog.setTitle(languageDialogBehavior.getTitle().getText());
                // Button index 1 labels the positive button and index 0 labels the negative one.
                dialog.setPositiveButtonText(languageDialogBehavior.
                        getButtons()[1].getText());
                dialog.setNegativeButtonText(languageDialogBehavior.
                        getButtons()[0].getText());
                dialog.show(getFragmentManager().beginTransaction(), "languageDialog1", true);
            } else
                loadAppInitialPackageData();
        } else
            if ((!appInfoManager.getCurrentLanguage().equals("")))
                loadAppInitialPackageData();
            else
                onContinueButtonListener(baseBehavior.getDefaultLanguage());
    }

    public void deleteOtherLanguageData() {
        if (appInfoManager.isLanguageJustChanged()) {
            // The flag is cleared before the prompt is shown, so the prompt appears at most once
            // per language change, whatever the answer.
            appInfoManager.setLanguageJustchanged(false);
            DeleteLangDataDialogBehavior behavior = DeleteLangDataDialogBehavior.getInstance();

            MessageAlertDialog dialog = new MessageAlertDialog(behavior.getMessage(),
                    new com.fr.sfcardio.supporting_modules.dialog.Callback() {
                        @Override
                        public Object callback(Object... params) {

                            try {
                                // Only confirming removes the previous language's resources. A
                                // missing folder is logged and ignored.
                                deleteRecursive(new File(Constants.getPreviousResoursePath(MainActivity.this)));
                                appInfoManager.setLanguageJustchanged(false);
                            } catch (FileNotFoundException e) {
                                LogCatManager.printLog(e);

                            }
                            return null;
                        }
                    }, new com.fr.sfcardio.supporting_modules.dialog.Callback() {
                @Override
                public Object callback(Object... params) {
                    appInfoManager.setLanguageJustchanged(false);
                    return null;
                }
            });
            dialog.setTitle(behavior.getTitle());
            dialog.setPositiveButtonText(behavior.getPositiveButtonText());
            dialog.setNegativeButtonText(behavior.getNegativeButtonText());
            dialog.show(getFragmentManager().beginTransaction(), "deleteLanguageTag1", true);

        }



    }

    /**
     * condition to be setup if resource is not available.
     *
     * @param params extra passed parameter
     */
    @Override
    public void onResourceNotFoundOrCorrupt(String... params) {
        try {
            if (params != null && params.length > 0)
                LogCatManager.printLog(params[0]);

        // loadView(1, -1, "") is attempted whatever the cause. Its exceptions are printed, not
        // rethrown.
        loadView(1, -1, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d("Show",modulesArrayList + " "+modulesImageMissing);
    }


    /**
     * To change language for app dynamically
     *
     * @param params passed params that are received to change languages
     */
    @Override
    public boolean onLanguageChange(Object... params) {

        // params[0] must be a String language code. Any non-null second element sets
        // goToSettingView, and a missing second element is caught.
        languageBeingDownloaded = (String) params[0];
        try {
            if (params[1] != null)
                goToSettingView = true;
        } catch (ArrayIndexOutOfBoundsException e) {
        }


        // A locally installed package switches at once and returns true. Otherwise a download is
        // started and false is returned.
        if (isCurrentLanguagePackageAvailable(languageBeingDownloaded)) {

            afterLanguageChange();
            appInfoManager.setCurrentLanguage(languageBeingDownloaded);
            appInfoManager.setLanguageJustchanged(true);
            // Re-runs the startup flow for the new language.
            onContinueButtonListener();
            isclickingHistoryTab = true;
            return true;

        } else {

            downloadLanguagePackage(languageBeingDownloaded);
            return false;
        }
    }

    private void downloadLanguagePackage(String lang) {
        Intent updateServiceIntent = new Intent(this, UpdateDownloadManager.class);

        ArrayList<String> urlQueue = new ArrayList<>();
        // The same link is sent both as a one-element list and as a single URL.
        urlQueue.add(baseBehavior.getPackageLinkFromLanguageCode(lang));
        updateServiceIntent.putExtra("content_download_url_list", urlQueue);
        updateServiceIntent.
                putExtra("content_download_url", baseBehavior.getPackageLinkFromLanguageCode(lang));

        updateServiceIntent.putExtra("device_destination_file_path",
                Constants.getBaseResoursePath(this));
        updateServiceIntent.putExtra("download_view_type", 0);
        updateServiceIntent.putExtra("download_view_user_message", "Downloading Package...");

        // The fragment's result comes back to this activity with request code 500.
        UpdateDownloadManager fragment = new UpdateDownloadManager();
        fragment.setArguments(updateServiceIntent.getExtras());
        getFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commitAllowingStateLoss();
    }

    /**
     * checks for current package availability
     *
     * @param lang current language code
     * @return true/false after completion of the task
     */
    private boolean isCurrentLanguagePackageAvailable(String lang) {
        // A package counts as installed when its behavioural file exists. For example, code "DE"
        // checks <base>/DE/BehavioralFile/BehavioralFile.json. The code is used verbatim, so its
        // case must match the folder name.
        File file = new File(Constants.getBaseResoursePath(this) +
                File.separator + lang + "/BehavioralFile/BehavioralFile.json");

        return file.exists();
    }

    /**
     * tasks that has to be done before language change.
     *
     * @param params extra passed params
     */
    @Override
    public void beforeLanguageChange(Object... params) {

        if (historyChangeFlag)
            try {
                // History is saved under the language that is still current. If the history is
                // empty, the exception skips clear() and leaves the manager as it was.
                historyManager.saveHistoryInDatabase(appInfoManager.getCurrentLanguage());
                historyManager.clear();
            } catch (EmptyHistoryException e) {
                LogCatManager.printLog(e);
            }
    }


    /**
     * tasks that has to be done after language change.
     *
     * @param params extra passed params
     */
    @Override
    public void afterLanguageChange(Object... params) {

        // With historyChangeFlag set, history is kept per language. Otherwise it is discarded.
        if (historyChangeFlag) {
            historyManager.loadHistory(appInfoManager.getCurrentLanguage());

        } else
            historyManager.flush();

    }

    /**
     * dialog configurations called when language changes go wrong
     *
     * @param params extra passed params
     */

    @Override
    public void onLanguageChangeError(Object... params) {
        MessageAlertDialog dialog = new MessageAlertDialog();
        dialog.setPositiveButton(true);
        dialog.setMessage(params[0].toString());
        dialog.show(getFragmentManager(), "downloadDialog1");
        // History is reloaded only when it is kept per language.
        if (historyChangeFlag)
            historyManager.loadHistory();
    }


    private void onDownloadError(final Intent data, Object... params) {
        MessageAlertDialog dialog = new MessageAlertDialog(params[0].toString(),
                new com.fr.sfcardio.supporting_modules.dialog.Callback<Boolean, Object>() {
                    @Override
                    public Boolean callback(Object... params) {
                        // Confirming removes all temporarily downloaded guidelines before
                        // installing the received data.
                        HomeScreenDatabaseHandler.getInstance(mainCtx).removeAllTempDownloadedGuidelines();
                        installGuideline(data);
                        return true;
                    }
                });
        dialog.setPositiveButton(true);
        dialog.show(getFragmentManager(), "downloadDialog1");
        if (historyChangeFlag)
            historyManager.loadHistory();

    }



    @Override
    public void onException(Exception e, int error_code) {
        // The message is always logged and may be null. Code 100 also logs the exception, and 102
        // logs it and closes this activity. Other codes log only the message.
        LogCatManager.printLog(e.getMessage());
        if (error_code == 100) {
            LogCatManager.printLog(e);

        } else if (error_code == 102) {
            LogCatManager.printLog(e);
            finish();

        }
    }

	@Override
	public void onPageChanged(boolean showButton) {
		// A page change counts as a non-history navigation. The history button state is the
		// inverse of showButton, and it is refreshed right away.
		nonHistoryButtonClick = true;
		postHistorytabClick = !showButton;
		this.updateHistoryButton();
	}

	private void doCheck() {
		mChecker.checkAccess(mLicenseCheckerCallback);
	}

	/**
	 * Runs on mHandler, so the dialog and preference work happen on the handler's thread whatever
	 * thread reports the result. Only reason 1 does anything here; other values are ignored.
	 */
	void displayResult(final String result, final int reason) {
		mHandler.post(new Runnable() {
			public void run() {
				if (reason == 1) {
					// Application is licensed
					proDialog.dismiss();
					// The flag is stored as the string "true", not as a boolean.
					securedSharedPreferences.put("isLicenseChecked", String.valueOf(true));
					// Storage permission is checked before the app start sequence begins.
					checkStoragePermission();
					triggerAppStart(); 

				}
			}
		});
	}

	/**
	 * Id 1 builds the retry dialog; any other id builds the buy dialog. The dialog cannot be
	 * cancelled, so the user has to retry, buy or quit.
	 */
	@SuppressWarnings("deprecation")
	@Override
	protected Dialog onCreateDialog(int id) {
		// Any running license-check progress dialog is dismissed before the result dialog appears.
		proDialog.dismiss();
		final boolean bRetry = id == 1;
		return new AlertDialog.Builder(this).setCancelable(false).setTitle(licenseDialogBehavior.getTitle()).setMessage(bRetry ? licenseDialogBehavior.getRetryBody() : licenseDialogBehavior.getBody()).setPositiveButton(bRetry ? licenseDialogBehavior
				.getRetryText() : licenseDialogBehavior.getBuyText(), new DialogInterface.OnClickListener() {
			// Copies the id decision into the listener so the click acts on the dialog that was
			// shown.
			boolean mRetry = bRetry;

			public void onClick(DialogInterface dialog, int which) {
				if (mRetry) {
					// Replaces proDialog with a new progress dialog, so the next onCreateDialog
					// dismisses this one.
					proDialog = ProgressDialog.show(MainActivity.this, "", licenseDialogBehavior.getCheckingLicense());
					doCheck();
				}
				else {
					// Opens this package's store page, then closes the activity.
					Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
					startActivity(marketIntent);
					finish();
				}
			}
		}).setNegativeButton(licenseDialogBehavior.getQuitText(), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				finish();
			}
		}).create();

	}

	void displayDialog(final boolean showRetry) {
		mHandler.post(new Runnable() {
			public void run() {
				setProgressBarIndeterminateVisibility(false);
				// Maps showRetry to the ids that onCreateDialog expects: 1 for retry, 0 for buy.
				showDialog(showRetry ? 1 : 0);
			}
		});
	}
	
	@Override
	public void onImprintTocItemClick(Target target) {
		// Clears the history flags so the target view is recorded in history. 24 is the imprint
		// view code also set by the imprint loaders.
		postHistorytabClick = false;
		isclickingHistoryTab = false;
		this.loadView(target.getId(), 24, (Object[]) target.getExtras());
	}

	private void loadMultiPageImprint(String numTree) {

		// History is saved before the fragment is replaced, except when the navigation itself
		// comes from the history tab.
		if (!isclickingHistoryTab)
			this.saveHistory();
		multipageImprintFragment = new MultiPageImprint();
		Bundle extras = new Bundle();
		extras.putString("NumTree", numTree);
		multipageImprintFragment.setArguments(extras);
		this.loadFragment(multipageImprintFragment);
		current_view = 24;
		// 121 marks the multi-page imprint; loadImprintToc uses 120 for the same view 24.
		currentFragment = 121;
		if (bottomTabBarView != null)
			bottomTabBarView.highLightTabBar(24);
	}

	private void loadImprintToc() {
		if (!isclickingHistoryTab)
			this.saveHistory();
		imprintTocFragment = new ImprintToc();
		this.loadFragment(imprintTocFragment);
		currentFragment = 120;

		current_view = 24;
		if (bottomTabBarView != null)
			bottomTabBarView.highLightTabBar(24);
	}

	

	@Override
	public void dropdownItemClicked(String type, int position, String itemID) {
		// Only dropdown types containing "#View" open a fragment; other types are ignored.
		if (type.contains("#View")) {
			isclickingHistoryTab = false;
			onLoadFragment(position, itemID);
		}

	}

	
	@Override
	public void openPdfFile(String path) {
		Intent intent = new Intent(Intent.ACTION_VIEW);

        // Screen name drops the extension, e.g. "guide.pdf" gives "pdf_guide".
        objGoogleAnalytics.catchOnLoadedViewScreen("pdf_" + path.replace(".pdf", ""));
		if(path.contains("http://")){
			intent.setData(Uri.parse(path));
		}
		else if(!path.contains(this.getPackageName())){
			File file = new File(Constants.getPDFFilePath(this) + File.separator + path);
			intent.setDataAndType(Uri.parse("content://"+this.getPackageName()+".FileContentProvider"+file),"application/pdf");
		}
			else{
			File file = new File(path);
			intent.setDataAndType(Uri.parse("content://"+this.getPackageName()+".FileContentProvider"+file),"application/pdf");

		}
		// Keeps the external viewer out of the activity history.
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		try {
			startActivity(intent);
		}
		catch (ActivityNotFoundException e) {
			AlertDialog.Builder builder = new AlertDialog.Builder(mainCtx);
			builder.setTitle("App not found!");
			builder.setMessage("Download app");
			builder.setPositiveButton("Confirm", new DialogInterface.OnClickListener(){
				@Override
				public void onClick(DialogInterface arg0,int arg1){
					final Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("market://search?q=pdf"));
					try {
						startActivity(intent);
					}
					catch (android.content.ActivityNotFoundException exception) {
					}
				}
			}
			);
			builder.setNegativeButton("Cancel",null);
			AlertDialog alert = builder.create();
			alert.show();
		}
	}

	private void createWebPrintJob(WebView webView) {

		// Get a PrintManager instance
		PrintManager printManager = (PrintManager) mainCtx.getSystemService(Context.PRINT_SERVICE);

		String jobName = getString(R.string.app_name) + " Document";

		// Get a print adapter instance

		PrintDocumentAdapter printAdapter;
		// From API 21 the adapter takes the job name; older versions use the unnamed adapter.
		if (Build.VERSION.SDK_INT >= 21) {

			printAdapter = webView.createPrintDocumentAdapter(jobName);
		}
		else {
			printAdapter = webView.createPrintDocumentAdapter();
		}

		// Create a print job with name and adapter instance
		printManager.print(jobName, printAdapter, null);
	}

	private void doWebViewPrint(String content) {
		// Create a WebView object specifically for printing
		if (Build.VERSION.SDK_INT >= 19) {
			WebView webView = new WebView(mainCtx);
			webView.setWebViewClient(new WebViewClient() {

				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					// Returning false lets this WebView load the URL itself.
					return false;
				}

				@Override
				public void onPageFinished(WebView view, String url) {

					// Printing waits until the HTML has finished loading, otherwise the job could
					// capture an empty page.
					createWebPrintJob(view);

					// The reference held in mWebView is released only after the print job has its
					// adapter.
					mWebView = null;
				}
			});

			// Wraps the fragment in a minimal document, e.g. "<p>x</p>" becomes
			// "<html><body><p>x</p></body></html>".
			String htmlDocument = "<html><body>" + content + "</body></html>";

			webView.loadDataWithBaseURL(null, htmlDocument, "text/HTML", "UTF-8", null);
			// Holds the WebView in a field so it stays referenced until onPageFinished runs.
			mWebView = webView;

		}
		else {
			Constants.showOkButtonText(this, "Your device is not supported for printing the documents from your device!!!");
		}

	}

	private void sendPdfFile(String path, String toAddress, String ccAddress, String mSubjectSalutation, String mBodySalutation) {

		// Without a connection no mail intent is built; an error dialog is shown instead.
		if (networkManager.isConnectedToInternet()) {

			File file;
			// Same path resolution as openPdfFile: bare names are resolved under the PDF folder.
			if(!path.contains(this.getPackageName()))
				file = new File(Constants.getPDFFilePath(this) + File.separator + path);
			else
				file = new File(path);

			final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
			emailIntent.setType("plain/text");
			emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { toAddress });
			emailIntent.putExtra(android.content.Intent.EXTRA_CC, new String[] { ccAddress });
			emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, mSubjectSalutation);
			emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, mBodySalutation);
			// The PDF is attached through a file URI, not through the content provider.
			emailIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
			emailIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
			try {
				startActivity(emailIntent);
			}
			catch (android.content.ActivityNotFoundException exception) {
				AlertDialog.Builder builder = new AlertDialog.Builder(getApplicationContext());
				builder.setTitle("App not found!");
				builder.setMessage("Download app");
				builder.setPositiveButton("Confirm", new DialogInterface.OnClickListener(){			
					@Override
					public void onClick(DialogInterface arg0,int arg1){
						final Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("market://search?q=pdf"));
						try {
							startActivity(intent);
						}
						catch (android.content.ActivityNotFoundException exception) {
						}
					}
				}
				);
				builder.setNegativeButton("Cancel",null);					
				AlertDialog alert = builder.create();					
				alert.show();

			}
		}
		else {
			showInternetErrorMsgDialog();
		}
	}

	private void installGuideline(Intent intent) {
		System.out.println("");
		// A missing extra leaves downloadItemList null and nothing is installed.
		downloadItemList = (ArrayList<DownloadItem>) intent.getSerializableExtra("guideline_download_item_list");
		if (downloadItemList != null) {
			// tocLen holds the number of downloaded items in this intent.
			tocLen = downloadItemList.size();
			this.addDownloadedGlToHomeScreen(intent);
		}
	}


	private void addDownloadedGlToHomeScreen(Intent intent) {
		// Reads the extra again and assumes it is not null; the only caller shown checks this
		// first.
		downloadItemList = (ArrayList<DownloadItem>) intent.getSerializableExtra("guideline_download_item_list");
		int toatalItems = downloadItemList.size();
		new LogDownloadedGuideline().execute(downloadItemList);
	}

	private void loadOnGuidelineIconClick(String itemID) {
		if (!isclickingHistoryTab)
			this.saveHistory();
		// Item ids containing "PDF" go to the PDF viewer; all other ids are looked up as
		// guidelines.
		if (itemID.contains("PDF")) {
			PDFItem pdfItem = HomeScreenDatabaseHandler.getInstance(this).getSubjectAreaPDFItem(itemID);
			loadPDFViewer(String.valueOf(pdfItem.getSubjectAreaID()), pdfItem.getPdfName(), pdfItem.getPdfURL());
		}
		else {
			GuidelineItem guidelineItem = HomeScreenDatabaseHandler.getInstance(mainCtx).getGuidelineItemFromID(itemID);
			if (!guidelineItem.isBlocked()) {
				if (guidelineItem.isDownloaded()) {
					if (guidelineItem.getViewID() > 0) {
						// Folder wins over landing page when both flags are set.
						if (guidelineItem.isFolderView)
							guidelineItem.extraParameter = "FolderView";
						else if (guidelineItem.isLandingPageView)
							guidelineItem.extraParameter = "LandingView";
						// View 30 is loaded with a boolean argument instead of the folder
						// arguments.
						if (guidelineItem.getViewID() == 30) {
							this.loadView(30, 1001, true);
						} else {
                            if(guidelineItem.viewID ==5){
                                objGoogleAnalytics.catchOnClickEvent("event_name", "my_tools", "my_tools");
                            }
							this.loadView(guidelineItem.getViewID(), 1001, "GuidelineFolder", itemID, guidelineItem.getExtraParameter());
                        }
					}
					else if (guidelineItem.isFolderView) {
						objGoogleAnalytics.catchOnLoadedViewScreen("folder_"+guidelineItem.getGuidelineName());
						this.loadFolderView(itemID);
					}
					else if (guidelineItem.isLandingPageView()) {
						objGoogleAnalytics.catchOnLoadedViewScreen("landing_guideline_"+guidelineItem.getGuidelineName());
						this.loadLandingPageView(itemID);
					}
				}
				else {
					// Popup type 8 is used when the "get more" option is enabled, 7 otherwise.
					if (GuidelineHomeViewBehaviour.getInstance(mainCtx).showGetMoreGL) {
						this.showGuidelineDownloadPermissionPopup(8, null, appCommonString.getGuidelineDownloadPermissionMsg(), appCommonString.getYesButtonTitle(), appCommonString.getNoButtonTitle(), guidelineItem);
					}
					else {
						this.showGuidelineDownloadPermissionPopup(7, null, appCommonString.getGuidelineDownloadPermissionMsg(), appCommonString.getYesButtonTitle(), appCommonString.getNoButtonTitle(), guidelineItem);
					}
				}
			}
			else {
				this.showContentBlockedMessage(guidelineItem.getGuidelineName() + " guideline");
			}
		}

	}

	private void loadFolderView(String guidelineID, String folderGuidelineID) {
		if (!isclickingHistoryTab)
			this.saveHistory();
		else {
			this.handleSubjectAreaFolderIconsClick(folderGuidelineID);
		}

		GuidelineItem guidelineItem = HomeScreenDatabaseHandler.getInstance(mainCtx).getGuidelineItemFromID(guidelineID);
		Bundle extras = new Bundle();
		extras.putString("ID", guidelineID);
		extras.putString("NAME", guidelineItem.getProductName());
		homeScreenFolder = new HomeScreenDialogFolder();
		homeScreenFolder.setArguments(extras);
		// Shown as a dialog over the current screen, not as a fragment replacement.
		homeScreenFolder.show(getFragmentManager(), "folder");

		if (bottomTabBarView != null)
			bottomTabBarView.highLightTabBar(1);
		// 6002/142 mark the open home folder; the tab bar highlights tab 1 (home).
		current_view = 6002;
		currentFragment = 142;
	}

	private void loadFolderView(String guidelineID) {
		if (!isclickingHistoryTab) {
			this.saveHistory();
		}
		else {
			// When reached from the history tab, view 1 is loaded under the folder dialog first.
			this.loadView(1, -1, (Object[]) null);
		}

		GuidelineItem guidelineItem = HomeScreenDatabaseHandler.getInstance(mainCtx).getGuidelineItemFromID(guidelineID);
		Bundle extras = new Bundle();
		extras.putString("ID", guidelineID);
		extras.putString("NAME", guidelineItem.getProductName());
		homeScreenFolder = new HomeScreenDialogFolder();
		homeScreenFolder.setArguments(extras);
		homeScreenFolder.show(getFragmentManager(), "folder");

		if (bottomTabBarView != null)
			bottomTabBarView.highLightTabBar(1);
		current_view = 6002;
		currentFragment = 142;
	}

	private void loadLandingPageView(String guidelineID) {
		if (!isclickingHistoryTab)
			this.saveHistory();
		GuidelineItem guidelineItem = HomeScreenDatabaseHandler.getInstance(mainCtx).getGuidelineItemFromID(guidelineID);
		// Guidelines that are not downloaded open nothing here; only history is saved.
		if (guidelineItem.isDownloaded()) {
			Bundle extras = new Bundle();
			extras.putString("ID", guidelineID);
			extras.putString("NAME", guidelineItem.getProductName());
			if (!isclickingHistoryTab)
				this.saveHistory();
			landingPageGridFragment = new LandingPageGridViewTablet();
			landingPageGridFragment.setArguments(extras);
			this.loadFragment(landingPageGridFragment);
			if (bottomTabBarView != null)
				bottomTabBarView.highLightTabBar(1);
			// 3004/158 mark the landing page grid.
			current_view = 3004;
			currentFragment = 158;
		}
	}

	private void showSubjectAreaPopup() {
		final SubjectAreaPopupViewBehavior subjectAreaPopupbehavior = SubjectAreaPopupViewBehavior.getInstance(mainCtx);
		if (subjectAreaPopupbehavior != null && subjectAreaPopupbehavior.isEnableSubjectAreaPopup()) {
			tempdataManager.connectDB();
			// The background flag is read from tempdataManager inside its own connectDB/closeDB
			// pair; the subject-area flags below come from the separate "SubjectAreaPreference"
			// store held in tempDataManager.
			final boolean appstate = tempdataManager.getBoolean("isAppOnBackground");
			tempdataManager.closeDB();

			tempDataManager = new com.fr.sfcardio.supporting_modules.utils.io.TemporaryDataManager(mainCtx,
					"SubjectAreaPreference");
			// Once the saved selection has been sent, this flag is true and every later call
			// returns without doing anything.
			if (!tempDataManager.getBoolean("is_subject_area_popup_show")) {
				final boolean isShowFirstTime = tempDataManager.getBoolean("is_subject_area_popup_show_first_time");
				final boolean isPopupOpened = tempDataManager.getBoolean("is_subject_area_popup_opend");
				notesBookmarksDatabaseHandler = NotesBookmarksDatabaseHandler.getInstance(this);
				subjectAreaPopup = new SubjectAreaPopup();
				subjectAreaPopup.setInstance(this);
				if (!notesBookmarksDatabaseHandler.isSubjectAreaRegistered()) {
					final String subjectAreaSelectedJson = tempDataManager.getString("subject_area_selected_json");

					if (subjectAreaSelectedJson == null || subjectAreaSelectedJson.isEmpty()) {// no subject area has
																								// been selected yet

						if (subjectAreaPopupbehavior.isEnableSubjectAreaLaunchTimeInterval()) {// show the popup after
																								// the configured delay
							if (isShowFirstTime && subjectAreaPopup.isTimeToShowSubjectAreaPopup()) {

								// Used as the CountDownTimer duration in milliseconds; the 100 ms
								// ticks do nothing.
								long time = subjectAreaPopupbehavior.getSubjectAreaViewLaunchIntervalTime();

								CountDownTimer subjectAreaPopuptimer = new CountDownTimer(time, 100) {

									@Override
									public void onTick(long millisUntilFinished) {
									}

									@Override
									public void onFinish() {
										new Thread(new Runnable() {
											@Override
											public void run() {
												// appstate and isPopupOpened were read before the
												// timer started, so a change during the delay is not
												// seen here.
												if (!appstate && !isPopupOpened)
													subjectAreaPopup.show(getFragmentManager(), "popup");
											}
										}).start();

									}
								};
								subjectAreaPopuptimer.start();
							} else if (!isShowFirstTime) {
								if (!appstate && !isPopupOpened)
									subjectAreaPopup.show(getFragmentManager(), "popup");
							}
						} else {
							// Without a launch interval only the background check applies;
							// isPopupOpened is ignored.
							if (!appstate)
								subjectAreaPopup.show(getFragmentManager(), "popup");
						}
					} else {// post the saved subject area
						// When offline nothing is sent and no flag changes, so the send is tried
						// again on a later call.
						if (networkManager.isConnectedToInternet()) {
							new Thread(new Runnable() {

								@Override
								public void run() {
									// Only a successful send marks the popup as done and registers
									// the subject area; a failed send leaves both unset, so it is
									// retried.
									if (SubjectAreaPopup.sendResponseInJSONObjectWithSOAPService(subjectAreaSelectedJson)) {
										tempDataManager.setBoolean("is_subject_area_popup_show", true);
										tempDataManager.commit();
										NotesBookmarksDatabaseHandler.getInstance(mainCtx).registerSubjectArea(1);
									}
								}
							}).start();
						}
					}
				}
			}
		}
	}

	@Override
	public void downloadSelectedGuideline(final ArrayList<GuidelineItem> selectedGuidelineListForDownload) {
		showAdSlider(false);
		downloadItemList = new ArrayList<DownloadItem>();
		networkManager = new com.fr.sfcardio.supporting_modules.utils.network.NetworkManager(mainCtx);
		Constants.downloadingContext = mainCtx;
		baseBehavior = BaseBehavior.getInstance();
		if (networkManager.isConnectedToInternet()) {
			int amount_file = 1;
			Bundle bundle = new Bundle();
			GuidelineDownloadManager downloadFragment = new GuidelineDownloadManager();
			int count = selectedGuidelineListForDownload.size();
			for (int it = 0; it < count; it++) {

				// Only selected items are queued; if none are selected, the download fragment is
				// still loaded with an empty list.
				if (selectedGuidelineListForDownload.get(it).isSelected) {
					DownloadItem downFile = new DownloadItem();
					downFile.setIsDownloaded(false);
					downFile.guidelineName = (selectedGuidelineListForDownload.get(it).guidelineName);
					downFile.guidelineLogName = (selectedGuidelineListForDownload.get(it).getLogName());
					downFile.glLanguage = (selectedGuidelineListForDownload.get(it).getLanguage());
					downFile.guidelineID = selectedGuidelineListForDownload.get(it).getGuidelineID();
					// The file name is the guideline id plus ".0.zip" under the current language
					// folder; id "12" gives ".../<language>/12.0.zip".
					downFile.onlineDataDownloadPath = Constants.SERVER_CONTENT_URL + appInfoManager.getCurrentLanguage()
							+ File.separator + selectedGuidelineListForDownload.get(it).getGuidelineID() + ".0.zip";
					downloadItemList.add(downFile);
				}
			}

			bundle.putParcelableArrayList("guideline_download_item_list", downloadItemList);
			bundle.putString("device_destination_file_path", Constants.getBaseResoursePath(this));
			bundle.putInt("download_view_type", 1);

			bundle.putInt("download_view_type", amount_file);
			bundle.putString("download_view_user_message", appCommonString.getPleaseWaitMsg());
			downloadFragment.setArguments(bundle);
			loadFragment(downloadFragment);

		} else {
			// Pressing the button loads view 1 with 1015, not just closing the alert.
			showOneButtonAlert(mainCtx, appCommonUI.getGeneralInformation().getAppName(),
					appCommonString.getInternetConnErrorMsg(), getString(R.string.okay));

		}
		// Both ids are set to 1015 whether the download started or the offline alert was shown.
		current_view = 1015;
		currentFragment = 1015;
	}

	private void downloadRemainningGuidelines(final ArrayList<GuidelineItem> selectedGuidelineListForDownload) {
		downloadItemList = new ArrayList<DownloadItem>();
		networkManager = new com.fr.sfcardio.supporting_modules.utils.network.NetworkManager(mainCtx);
		baseBehavior = BaseBehavior.getInstance();
		// A null or empty list does nothing. Otherwise downloadSelectedGuideline builds a new list
		// and network manager itself.
		if (selectedGuidelineListForDownload != null && selectedGuidelineListForDownload.size() > 0) {
			downloadSelectedGuideline(selectedGuidelineListForDownload);
		}
	}

	private void restartAppAfterContentUpdate() {
		// Static behaviour data is cleared before the restart so that the new start reloads it and
		// does not reuse the pre-update values.
		Constants.clearBehaviorStaticData();
		// delete cached data.
		SharedPreferences cacheManager = getSharedPreferences("clear_cache", 0);
		SharedPreferences.Editor editor = cacheManager.edit();
		editor.clear();
		// apply() writes the cleared preferences asynchronously; the in-memory state is already
		// empty when restartApp runs.
		editor.apply();
		// restart the fresh app
		restartApp();
	}

	private void showOneButtonAlert(Context ctx, final String title, final String message, final String buttonText) {
		MessageAlertDialog dialog = new MessageAlertDialog(message, new com.fr.sfcardio.supporting_modules.dialog.Callback() {
			@Override
			public Object callback(Object... args) {
				loadView(1, 1015, (Object[]) null);
				return true;
			}
		});
		dialog.setTitle(title);
		dialog.setPositiveButtonText(buttonText);
		dialog.show(getFragmentManager().beginTransaction(), "dialog", true);
	}

	public void showResumeDownloadFailAlert(final String title, final String message, final String buttonText) {
		MessageAlertDialog dialog = new MessageAlertDialog(message, new com.fr.sfcardio.supporting_modules.dialog.Callback() {
			@Override
			public Object callback(Object... args) {
				// Confirming drops every temporarily downloaded guideline, not just the one that
				// failed.
				HomeScreenDatabaseHandler.getInstance(mainCtx).removeAllTempDownloadedGuidelines();
				return true;
			}
		});
		dialog.setTitle(title);
		dialog.setPositiveButtonText(buttonText);
		dialog.show(getFragmentManager().beginTransaction(), "dialog", true);
	}

	/**
	 * 
	 * @param newsId
	 * @param from
	 * @param newsType
	 */
	private void loadNewsContent(String newsId, int from, int newsType) {
		// The current screen is saved to history before it is replaced, except when the navigation
		// comes from the history tab itself.
		if (!isclickingHistoryTab) {
			saveHistory();
		}
		newsToolContentView = new NewsToolContentView();
		final Bundle bundle = new Bundle();
		bundle.putInt("from", from);
		bundle.putString("newsId", newsId);
		bundle.putInt("newsType", newsType);
		newsToolContentView.setArguments(bundle);
		loadFragment(newsToolContentView);
		currentFragment = 136;
		current_view = 14;
		if (bottomTabBarView != null)
			bottomTabBarView.highLightTabBar(current_view);
	}

	public void showTwoButtonCustomAlert(final int viewId, final String title, String message, final String positiveText,
			final String negativeText, final String tocSelectedGl) {
		final MessageAlertDialog dialog = new MessageAlertDialog(message, new com.fr.sfcardio.supporting_modules.dialog.Callback() {
			@Override
			public Object callback(Object... args) {
				ArrayList<Integer> test = new ArrayList<Integer>();
				// tocSelectedGl must be a decimal integer string; otherwise parseInt throws
				// NumberFormatException when the positive button is pressed.
				test.add(Integer.parseInt(tocSelectedGl));
				onLoadFragment(viewId, test);
				return null;
			}
		}, new com.fr.sfcardio.supporting_modules.dialog.Callback() {
			@Override
			public Object callback(Object... args) {
				return null;
			}
		});
		// With a null title the dialog keeps its default title.
		if (title != null) {
			dialog.setTitle(title);
		}
		dialog.setPositiveButtonText(positiveText);
		dialog.setNegativeButtonText(negativeText);
		dialog.show(getFragmentManager().beginTransaction(), "guidelineNotDownloaded", true);
	}

	private void showGuidelineDownloadPermissionPopup(final int viewId, final String title, final String message,
			final String positiveText, final String negativeText, final GuidelineItem tocSelectedGl) {
		final MessageAlertDialog dialog = new MessageAlertDialog(message, new com.fr.sfcardio.supporting_modules.dialog.Callback() {
			@Override
			public Object callback(Object... args) {
				ArrayList<Object> test = new ArrayList<Object>();
				test.add(tocSelectedGl);
				onLoadFragment(viewId, test);
				return null;
			}
		}, new com.fr.sfcardio.supporting_modules.dialog.Callback() {
			@Override
			public Object callback(Object... args) {
				return null;
			}
		});
		if (title != null) {
			dialog.setTitle(title);
		}
		dialog.setPositiveButtonText(positiveText);
		dialog.setNegativeButtonText(negativeText);
		dialog.show(getFragmentManager().beginTransaction(), "");
	}

	private void showAlertForDownloadremainningGuidelines(final ArrayList<GuidelineItem> selectedGuidelineListForDownload) {
		MessageAlertDialog dialog = new MessageAlertDialog(CommonStringBehavior.getInstance().getRemainingGuidelinePopupMessage(),
				new com.fr.sfcardio.supporting_modules.dialog.Callback() {
					@Override
					public Object callback(Object... args) {
						downloadRemainningGuidelines(selectedGuidelineListForDownload);
						return true;
					}
				}, new com.fr.sfcardio.supporting_modules.dialog.Callback() {

					@Override
					public Object callback(Object... args) {
						// Declining clears the pending-download flag and the temporary guideline
						// entries, then returns to view 1015.
						tempdataManager.connectDB();
						tempdataManager.setBoolean("isRequstedGuidelineDownloaded", false);
						tempdataManager.closeDB();
						HomeScreenDatabaseHandler.getInstance(mainCtx).removeAllTempDownloadedGuidelines();
						loadView(1, 1015, (Object[]) null);
						return true;
					}
				});
		dialog.setTitle(appCommonUI.getGeneralInformation().getAppName());
		dialog.setPositiveButtonText(CommonStringBehavior.getInstance().getYesButtonTitle());
		dialog.setNegativeButtonText(CommonStringBehavior.getInstance().getNoButtonTitle());
		dialog.show(getFragmentManager().beginTransaction(), "guidelineNotDownloaded", true);
	}

	/**
	 * Builds the date as year, then two-digit day, then two-digit month.
	 */
	private String giveLogDate(int year, int month, int day) {
		String date = "";
		if (day < 10) {
			date = "0" + day;
		} else {
			date = String.valueOf(day);
		}
		if (month < 10) {
			date = date + "0" + month;
		} else {
			date = date + month;
		}
		// The year is prefixed as is, with no padding. Day 7 and month 3 give "0703" before the
		// year is added; values of 10 or more are used unpadded.
		date = year + date;
		return date;
	}

	private String getAppCorrentVersion() {
		String versionName;
		try {
			PackageInfo manager = getPackageManager().getPackageInfo(getPackageName(), 0);
			versionName = manager.versionName;
			return versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// If the package lookup fails, the version configured in the app's general information is
		// returned.
		return appCommonUI.getGeneralInformation().getAppVersion();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.fr.sfcardio.bb_modules.home.home_screen_association.common.OnGridItemClickListener
	 * #popUpItemClicked(int, java.lang.String)
	 */
	@Override
	public void popUpItemClicked(final int viewId, String message) {
		// These flags are set before loadView so that the view it loads records a normal
		// (non-history) click.
		nonHistoryButtonClick = true;
		postHistorytabClick = false;
		final SocialMediaPopupView popup = new SocialMediaPopupView(mainCtx);
		popup.dismissSocialMediaPopup();
		// -1 is passed in place of a view id for popup items.
		loadView(viewId, -1, message);
	}

	private void showRatePopup() {
		final RatePopupBehavior ratePopupBehavior = RatePopupBehavior.getInstance(mainCtx);
		// A count of 0 is excluded because 0 % n is 0 and would match. getOccurrence() must not
		// return 0, since int % 0 throws ArithmeticException. With an occurrence of 5 the popup
		// can show on opens 5, 10 and 15.
		if (ratePopupBehavior.isEnable() && appInfoManager.getAppOpenCount() != 0
				&& appInfoManager.getAppOpenCount() % ratePopupBehavior.getOccurrence() == 0
				&& !appInfoManager.hasUserRatedApp() && !appInfoManager.isRateNoThanks()) {
			final RateFragment fragment = RateFragment.newInstance();
			fragment.show(getFragmentManager(), "ratePopup");
		}
	}

	private boolean loadSubjectAreaGLGrid(int requestView, String subjectAreaId, String selectedGuidelineId) {
		if (!isclickingHistoryTab) {
			saveHistory();
		}
		Bundle bundle = new Bundle();
		objGoogleAnalytics.catchOnLoadedViewScreen("landing_subjectarea_"
				+ HomeScreenDatabaseHandler.getInstance(mainCtx).getDownloadedSANameByID(subjectAreaId));
		// Only 1001 and 6001 fill the bundle; any other requestView passes an empty bundle to the
		// grid.
		if (requestView == 1001) {
			bundle.putInt("requestView", requestView);
			bundle.putString("subjectAreaID", subjectAreaId);
			bundle.putString("subjectAreaName",
					HomeScreenDatabaseHandler.getInstance(mainCtx).getDownloadedSANameByID(subjectAreaId));
		}
		if (requestView == 6001) {
			// same as above, plus the selected guideline
			bundle.putInt("requestView", requestView);
			bundle.putString("subjectAreaID", subjectAreaId);
			bundle.putString("subjectAreaName",
					HomeScreenDatabaseHandler.getInstance(mainCtx).getDownloadedSANameByID(subjectAreaId));
			bundle.putString("guidelineID", selectedGuidelineId);

		}
		// The colour list is built from allGLToc only once and reused afterwards.
		clrsList = (clrsList == null) ? getColorsList(allGLToc) : clrsList;
		gridFragment = new GuidelineGridViewPagerFragment();
		gridFragment.setArguments(bundle);
		loadFragment(gridFragment);
		currentFragment = 100;
		current_view = 3004;
		postHistorytabClick = true;
		// Leaving for the subject-area grid clears the open guideline; the method always returns
		// true.
		guidelineId = null;
		landingGuidelineId = null;
		return true;
	}

	private void loadImagedrawingView(String title, String viewtype, String htmlPage) {
		ClockDrawing imageDrawing = new ClockDrawing();
		Bundle bundle = new Bundle();
		bundle.putInt("requestFrom", 1);

		// the title holds the patient name and the date, separated by "$$$@@@" or "_"
		String patientName = null;
		String dateAndTime = null;
		if (title != null && !title.equalsIgnoreCase("")) {
			try {
				// Both separators are reduced to "_", so "X$$$@@@Y" gives name "X" and date "Y".
				// An underscore inside the name also splits it: "A_B_C" gives name "A", date "B",
				// and "C" is dropped.
				patientName = title.replace("$$$@@@", "_").split("_")[0];
			} catch (IndexOutOfBoundsException e) {
			}

			try {
				// A title with no separator has a single part, and the IndexOutOfBoundsException
				// leaves dateAndTime null, which leads to the alert.
				dateAndTime = title.replace("$$$@@@", "_").split("_")[1];
			} catch (IndexOutOfBoundsException e) {
			}
		}

		// An empty name or date, for example from a leading "_", also leads to the alert.
		if (title != null && patientName != null && title != null && dateAndTime != null && patientName.length() > 0
				&& dateAndTime.length() > 0) {
			bundle.putString("patientName", patientName);
			bundle.putString("dateAndTime", dateAndTime);
			bundle.putString("viewtype", viewtype);
			bundle.putString("htmlPage", htmlPage);
			imageDrawing.setArguments(bundle);
			loadFullFragment(imageDrawing);
			saveHistory();
		} else {
			showAlert();
		}
		// These ids are set even when the alert is shown instead of the drawing view.
		currentFragment = 130;
		current_view = 2008;
	}

	private void showAlert() {
		MessageAlertDialog dialog = new MessageAlertDialog("No Values for Name and Date");
		dialog.show(mainCtx.getFragmentManager().beginTransaction(), "");
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.fr.sfcardio.bb_modules.home.home_screen_association.common.OnGridItemClickListener
	 * #handleHomeFolderIconsClick(java.lang.String)
	 */

	@Override
	public void handleHomeFolderIconsClick(String title) {
		// The progress indicator is shown only while the guideline icon click is being handled.
		showProgress(Constants.getPleaseWaitMsg(getResources(), Constants.LANGUAGE_NAME));
		currentFragment = 100;
		loadOnGuidelineIconClick(title);
		hideProgress();
	}

    /**
     * Used to load the dialog grids from home screen view
     * @param subjectAreaPosID - subject Area pos id
     * @param guidelineID - Gl ID.
     */
    private boolean loadSubjectAreaDailogGLGrid(int requestView, String subjectAreaPosID, String guidelineID) {
        Bundle bundle = new Bundle();
        // Only 1001 and 6001 fill the bundle. For any other value the dialog gets an empty bundle.
        // The guideline ID is passed only for 6001, so with 1001 the third argument is ignored.
        switch (requestView) {
            case 1001:
                bundle.putInt("requestView", requestView);
                bundle.putString("subjectAreaID", subjectAreaPosID);
                bundle.putString("subjectAreaName",
                        HomeScreenDatabaseHandler.getInstance(mainCtx).getDownloadedSANameByID(subjectAreaPosID));
                break;
            case 6001:
                bundle.putInt("requestView", requestView);
                bundle.putString("subjectAreaID", subjectAreaPosID);
                bundle.putString("subjectAreaName",
                        HomeScreenDatabaseHandler.getInstance(mainCtx).getDownloadedSANameByID(subjectAreaPosID));
                bundle.putString("guidelineID", guidelineID);
                break;
        }

        // The colour list is built once from allGLToc and then reused by later folder and home
        // loads.
        if (clrsList == null)
            clrsList = getColorsList(allGLToc);

        subjectAreaDialogFolder = new SubjectAreaDialogFolder();
        subjectAreaDialogFolder.setArguments(bundle);
        subjectAreaDialogFolder.show(getFragmentManager(), "folder");
        // The guideline selection is cleared once the folder dialog is shown.
        guidelineId = null;
        return true;
    }

    /**
     * Used to load the dialog grids from home screen view
     * @param posID - subject Area pos id
     */
    private void loadCustomGridFolderview(String posID) {
        // A new dialog instance is created on each call, and the field holds only the latest one.
        customFolderViewDialogFragment = CustomFolderViewDialogFragment.newInstance(posID);
        FragmentManager frgMgr = getFragmentManager();
        FragmentTransaction trn = frgMgr.beginTransaction();
        customFolderViewDialogFragment.show(trn, "Dialog");
    }


    @Override
    public void handleSubjectAreaFolderIconsClick(String subjectAreaIconPosName) {
        // Clicking any subject area icon ends guideline edit mode.
        if (isGLEdit) {
            isGLEdit = false;
        }
        this.subjectAreaIconPosName = subjectAreaIconPosName;

        // History is saved before navigating, except while the history tab is driving navigation,
        // so replaying an entry does not record a new one.
        if (!isclickingHistoryTab) {
            saveHistory();
        }

        SubjectAreaViewItem item = HomeScreenDatabaseHandler.getInstance(mainCtx).getDownloadedSAByID(subjectAreaIconPosName);

        // An unknown ID does nothing. A blocked item shows the blocked message. An item that is
        // not downloaded does nothing.
        if (item != null && !item.isBlocked()) {
            if (item.isDownloaded) {
                String subjectAreaName = item.getSubjectName();

                // Items with a positive view ID open that view. View 1006 uses the four-argument
                // loadView; the others also pass the icon ID.
                if (item.getViewID() > 0) {
                    // If both flags are set, the folder view wins.
                    if (item.isFolderView)
                        item.extraParameter = "FolderView";
                    else if (item.isLandingPageView)
                        item.extraParameter = "LandingView";

                    /**
                     * Used for Inside the Customised Subject Area,need to load the Grid view pager.
                     */
                    if (item.getViewID() == 1006) {

                        loadView(item.getViewID(), 1001, item.getExtraParameter(), "SubjectArea");

                    } else {
                        loadView(item.getViewID(), 1001, "SubjectArea", subjectAreaIconPosName, item.getExtraParameter());
                    }
                } else  {
                    // Items without a view ID open only if they have at least one guideline or a
                    // PDF item. The PDF key is built from the ID, e.g. subjectAreaID "12" gives
                    // "PDF_ITEM_12_SA". If neither the landing flag nor the folder flag is set,
                    // nothing opens.
                    if(HomeScreenDatabaseHandler.getInstance(mainCtx).getGuidelinesFromSA(item.subjectAreaID).size()!=0 || HomeScreenDatabaseHandler.getInstance(mainCtx).getSubjectAreaPDFItem("PDF_ITEM_"+item.subjectAreaID+"_SA") != null) {
                       if(item.isLandingPageView) {
                            loadSubjectAreaGLGrid(1001, subjectAreaIconPosName, subjectAreaName);
                      }else if(item.isFolderView){
                          loadSubjectAreaDailogGLGrid(1001, subjectAreaIconPosName, subjectAreaName);

                       }

                    }else {
                        showComingSoonPopUp();
                    }
                }
            }
        } else if (item != null && item.isBlocked()) {
            // The name is wrapped in single quotes and followed by " subject Area " before the
            // blocked text.
            showSABlockedMessage("'"+ item.getSubjectName() + "' "+"subject Area ");
        }
    }

    private void loadSubjectAreaHomeView(int requestView, String subjectAreaPosName) {
        if (!isclickingHistoryTab) {
            saveHistory();
        }

        /**
         * On the first app launch, the content update view is loaded
         * when the update is in auto mode.
         */
        if (isAppLaunch) {
            isAppLaunch = false;
            contentUpdateManager = new ContentUpdateManager(mainCtx);
            if (contentUpdateManager.isUpdateAutoMode()) {
                loadView(1015, -1);
            }
        }

        Bundle bundle = new Bundle();
        bundle.putInt("requestView", requestView);
        bundle.putString("subjectAreaID", subjectAreaPosName);
        if (clrsList == null)
            clrsList = getColorsList(allGLToc);
        subjectAreaHomeScreenFolderFragment = new SubjectAreaGridViewPagerFragment();
        subjectAreaHomeScreenFolderFragment.setArguments(bundle);
        loadFragment(subjectAreaHomeScreenFolderFragment);
        current_view = -1;
        current_view = 22222;
        currentFragment = 148;

        if (bottomTabBarView != null) {
            // Here the tab bar is highlighted with index 1, not with current_view as the TOC
            // loaders do.
            bottomTabBarView.highLightTabBar(1);
        }

        guidelineId = null;
        isSubjecctArea = true;
        landingGuidelineId = null;

        // adobeAnalyticsTracker must be set before this method runs, or this line throws.
        if (adobeAnalyticsTracker.isOn())
            sendAdobeAnalyticsScreenState(1);
    }


    private void showSABlockedMessage(String subjectAreaName) {
        CommonStringBehavior commonStringBehavior = CommonStringBehavior.getInstance();
        // The "%@" placeholder is removed, not filled in. The name is instead put in front of the
        // whole message.
        MessageAlertDialog messageDialog = new MessageAlertDialog(subjectAreaName + commonStringBehavior.getProductBlockedMsg().replaceAll("%@", ""),
                new com.fr.sfcardio.supporting_modules.dialog.Callback() {
                    @Override
                    public Object callback(Object... params) {
                        return null;
                    }
                });
        messageDialog.setTitle(null);
        messageDialog.setPositiveButtonText(commonStringBehavior.getOkButtonTitle());
        messageDialog.setNegativeButton(false);
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // All three message dialogs share the tag "guidelineNotDownloaded".
        messageDialog.show(ft, "guidelineNotDownloaded", true);
    }


    /**
     * Displays the dialog telling that the content is blocked.
     * @param subjectAreaName -subjectAreaName.
     */
    private void showContentBlockedMessage(String subjectAreaName) {
        CommonStringBehavior commonStringBehavior = CommonStringBehavior.getInstance();
        // Unlike the subject area message, the name here is wrapped in double quotes.
        MessageAlertDialog messageDialog = new MessageAlertDialog("\"" + subjectAreaName + "\"" + commonStringBehavior.getProductBlockedMsg().replaceAll("%@", ""),
                new com.fr.sfcardio.supporting_modules.dialog.Callback() {
                    @Override
                    public Object callback(Object... params) {
                        return null;
                    }
                });
        messageDialog.setTitle(null);
        messageDialog.setPositiveButtonText(commonStringBehavior.getOkButtonTitle());
        messageDialog.setNegativeButton(false);
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        messageDialog.show(ft, "guidelineNotDownloaded", true);
    }


    /**
     * Displays the dialog telling that the guideline was deleted from the server.
     * @param guidelineName -GuideLineName.
     */
    private void showContentDeletedMessage(String guidelineName) {
        CommonStringBehavior commonStringBehavior = CommonStringBehavior.getInstance();
        MessageAlertDialog messageDialog = new MessageAlertDialog("\"" + guidelineName + "\"" + commonStringBehavior.getMsgGuidelineDeletedFromServer().replaceAll("%@", ""),
                new com.fr.sfcardio.supporting_modules.dialog.Callback() {
                    @Override
                    public Object callback(Object... params) {
                        return null;
                    }
                });
        messageDialog.setTitle(null);
        messageDialog.setPositiveButtonText(commonStringBehavior.getOkButtonTitle());
        messageDialog.setNegativeButton(false);
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        messageDialog.show(ft, "guidelineNotDownloaded", true);
    }

    private void getWebView(String titleName) {
        String webviewFileName = Constants.getDialogWebViewHtmlFilePath(this) + File.separator + titleName;
        DialogWebView dialogWebView = new DialogWebView();
        Bundle bundle = new Bundle();
        bundle.putInt("requestFrom", 1);
        bundle.putString("htmlPage", webviewFileName);
        dialogWebView.setArguments(bundle);

        android.app.FragmentTransaction trn = getFragmentManager().beginTransaction();
        // Custom animations are only set when animations are enabled in settings.
        if (!Constants.isAnimationOff(this)) {
            int enterAnimation = R.animator.slide_in;
            int exitAnimation = R.animator.slide_in;
            trn.setCustomAnimations(enterAnimation, exitAnimation);
        }
        // The dialog replaces the whole android.R.id.content area, not a child container.
        // commitAllowingStateLoss lets the commit run after the state has been saved without
        // throwing, but then the change may be lost on restore.
        trn.setTransition(android.app.FragmentTransaction.TRANSIT_FRAGMENT_OPEN).replace(android.R.id.content, dialogWebView)
                .commitAllowingStateLoss();
        currentFragment = 141;
        current_view = 33;
    }


    /**
     * Fires extra html page.
     *
     * @param pathToHtml path of the html file, used only when longer than two characters
     * @param title title of the page, used only when longer than two characters
     */
    private void getExtraWebView(String pathToHtml, String title, boolean pflich) {
        // History is saved before the current fragment is replaced.
        if (!isclickingHistoryTab)
            saveHistory();
        extraHtmlViewFrag = new ExtraHtmlView();
        Bundle bundle = new Bundle();

        // pathToHtml and title must not be null. Values of two characters or fewer, such as "" or
        // "-", are not put in the bundle, so the fragment sees the key as missing.
        if (pathToHtml.length() > 2)
            bundle.putString("filePath", pathToHtml);
        if (title.length() > 2)
            bundle.putString("title", title);
        bundle.putBoolean("pflich", pflich);
        extraHtmlViewFrag.setArguments(bundle);
        loadFragment(extraHtmlViewFrag);

            currentFragment = 146;
        current_view = 27;
    }

    private void showToast(String s) {
        Toast.makeText(mainCtx, s, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void refreshContentWebView(WebView webView) {
        // This reloads the page the WebView already has. It does not load a new URL.
        webView.reload();
    }


    /**
     * Loads Stark loginView.
     */
    private void loadStarkView() {
        StarkLogin fragment = new StarkLogin();
        loadFullFragment(fragment);
    }

    /**
     * Shows the legend dialog.
     */
    private void showLegendeDialog() {

        CustomDialog customDialog = new CustomDialog(mainCtx);
        customDialog.setContentAsHtml(true);
        customDialog.setHtmlPage(Constants.getDiaclaimerHtmlFilePath(this) + "/legende.html");
        customDialog.setButton(DialogInterface.BUTTON_POSITIVE, appCommonString.getOkButtonTitle(),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Cancelling closes the legend dialog. Nothing else happens on OK.
                        dialog.cancel();
                    }
                });
        customDialog.show();
    }


    @Override
    public void onNewsItemClick(String filePath, int innerView) {
        // Both history flags are reset, so a news click always counts as fresh navigation and the
        // next load saves history.
        postHistorytabClick = false;
        isclickingHistoryTab = false;
        loadNewsContent(filePath, 3, innerView);
    }

    @Override
    public void onFavBookmarksListItemClick(String viewPath, String guidelineID, int currentView, int innerView) {

        // guidelineID must not be null. IDs starting with "interactive" open with current view 2,
        // whatever view the caller passed.
        if(guidelineID.startsWith("interactive")){
            loadContentView(viewPath, null, guidelineID, 2, 6, false);
        }else{
            loadContentView(viewPath, null, guidelineID, currentView, 6, false);
        }

        try{
            // The ad slider is shown only if the sponsor's view list contains "9", compared
            // case-insensitively. A null or empty list hides it. On a JSONException, showAdSlider
            // is not called.
            sponsor = SponsorImageBehaviour.init();
            String[] listOfViews = sponsor.getListOfViews();
            boolean show = false;
            if(listOfViews!= null && listOfViews.length > 0){
                for(int i = 0; i < listOfViews.length; i++){
                    if(String.valueOf(9).equalsIgnoreCase(listOfViews[i])){
                        show = true;
                        break;
                    }
                }
            }
            showAdSlider(show);
        } catch(JSONException e){
            e.printStackTrace();
        }

    }

    /**
     * Used to load the Ratgeber multi-level TOC
     *
     * @param viewID - type of view to be loaded
     * @param tocType       - view type to be loaded in toc
     *
     */
    private void loadRatgeberMultiToc( int viewID, int tocType) {
        if (!isclickingHistoryTab)
            saveHistory();

        // A new TOC instance is created on every call and replaces the current fragment.
        ratgeberMultiToc = RatgeberMultiToc.newInstance( viewID, tocType);

        loadFragment(ratgeberMultiToc);

        currentFragment = 150;
        current_view = 5003;

        if (bottomTabBarView != null)
            bottomTabBarView.highLightTabBar(current_view);
    }

    /**
     * Used to load the FAQ TOC
     *
     * @param viewID - type of view to be loaded
     * @param tocType       - view type to be loaded in toc
     *
     */

    private void loadFAQToc(int viewID, int tocType) {
        if (!isclickingHistoryTab)
            saveHistory();

        // The field keeps the latest FAQ TOC instance. Each call replaces it.
        FQATocFragment = FAQTocView.newInstance(viewID, tocType);

        loadFragment(FQATocFragment);

        currentFragment = 149;
        current_view = 5001;

        if (bottomTabBarView != null)
            bottomTabBarView.highLightTabBar(current_view);

    }

    /**
     * Used to load the Fach info TOC
     *
     * @param viewID - type of view to be loaded
     * @param tocType       - view type to be loaded in toc
     *
     */

    private void loadFachInfoToc( int viewID, int tocType) {
        if (!isclickingHistoryTab)
            saveHistory();

        loadFragment(FachInfoTocView.newInstance(viewID, tocType));

        currentFragment = 151;
        current_view = 5002;

        if (bottomTabBarView != null)
            bottomTabBarView.highLightTabBar(current_view);

    }

    /**
     * Used to load the Ratgeber TOC
     *
     */

    private void loadRatgeberToc() {
        // This shares the fragment and view numbers 150 and 5003 with the multi-level Ratgeber
        // TOC.
        if (!isclickingHistoryTab)
            saveHistory();

        loadFragment(RatgeberTocView.newInstance());

        currentFragment = 150;
        current_view = 5003;

        if (bottomTabBarView != null)
            bottomTabBarView.highLightTabBar(current_view);

    }
    /**
     * Listeners for Populating Tree view
     * This Listener populates tree view for FAQ, Fach info, Ratgeber and the content view.
     * 1. viewType - 1 for the TOC views chosen by sActivePath ("4" Ratgeber, "3" FAQ, "2" Fach info),
     *    2 for the content view TOC.
     * 2. sActivePath - path of the active view.
     * 3. optional para: for FAQ 0 for pathogen and 1 for general, for Fach info 0 for trade name and
     *    1 for pathogen, for view type 2 the value 4 loads the classic view TOC.
     *
     * @param viewType  view type
     * @param sActivePath
     * @param parameters
     * @return
     */
    @Override
    public TreeView<ContentNode> populateTreeView( int viewType, String sActivePath, Object... parameters) {

        TreeView<ContentNode> mTreeView = null;
        // Any viewType other than 1 or 2 returns null.
        switch (viewType) {

            case 1:
                // The tests run in order, so a path containing several digits takes the first
                // match. For example, "24" loads the Ratgeber tree, not Fach info.
                if (sActivePath.contains("4"))
                    mTreeView = RatgeberMultiTocBehavior.loadRatgeberToc(mainCtx);
                else if (sActivePath.contains("3")) {
                    // parameters[0] must be present and be an Integer here. A value other than 0
                    // or 1 leaves the result null.
                    int type = ((int) parameters[0]);
                    if (type == 1)
                        mTreeView = FAQTocBehavior.loadFAQGeneralToc(mainCtx);
                    else if (type == 0)
                        mTreeView = FAQTocBehavior.loadFAQPathogenToc(mainCtx);
                } else if (sActivePath.contains("2")) {
                    int type = ((int) parameters[0]);
                    if (type == 0)
                        mTreeView = FachInfoTocBehavior.loadTradeNameFachInfoTocTree(mainCtx);
                    else if (type == 1)
                        mTreeView = FachInfoTocBehavior.loadPathogenFachInfoTocTree(mainCtx);
                }
                break;
            case 2:
                // Only a first parameter of 4 selects the classic view tree. No parameters, or any
                // other value, loads the content view TOC for sActivePath.
                if (parameters != null && parameters.length > 0 && ((int) parameters[0]) == 4)
                    mTreeView = ClassicViewBehaviour.getInstance(mainCtx).loadTreeViewTocForClassicView();
                else
                    mTreeView = ContentViewBehavior.loadTreeViewToc(mainCtx, sActivePath);
                break;

        }

        return mTreeView;
    }


    @Override
    public void editPagerGrid(List<GuidelineGridViewFragment> fragmentList) {
        // The counter is shared by all pages, so home positions run on across pages. Pages with 3
        // and 2 items get positions 0 to 4. A page whose grid view is null is skipped and uses no
        // positions.
        int count = 0;
        for (int i = 0; i < fragmentList.size(); i++) {
            GuidelineGridViewFragment subjectAreaFragment = fragmentList.get(i);

            if (subjectAreaFragment.getGridView() != null) {
                int totalNumberOfItems = subjectAreaFragment.getGridView().getAdapter().getCount();
                for (int j = 0; j < totalNumberOfItems; j++) {
                    GridItem gridItem = (GridItem) subjectAreaFragment.getGridView().getAdapter().getItem(j);
                    HomeScreenDatabaseHandler.getInstance(mainCtx).updateGuidelineHomePosition(gridItem.getItemRealID(), count++);
                }
            }
        }
    }

	@Override
	public void editAllInteractiveLandingPagePagerGrid(
			String languageCode, List<AllInteractiveLandingPageGridAdapter> fragmentReferenceList) {
	}

	@Override
	public void editPagerSAGrid(List<SubjectAreaGridViewFragment> fragmentReferenceList) {
		int order = 0;
		// Positions run on across pages rather than restarting per page. Pages holding 4 and 3
		// items get positions 0 to 6, in page order and then adapter order.
		for (int i = 0; i < fragmentReferenceList.size(); i++) {
			SubjectAreaGridViewFragment fragment = fragmentReferenceList.get(i);
			int gridItemTotal = fragment.getGridView().getAdapter().getCount();
			for (int j = 0; j < gridItemTotal; j++) {
				GridItem gridItem = (GridItem) fragment.getGridView().getAdapter().getItem(j);
				HomeScreenDatabaseHandler.getInstance(mainCtx).updateSubjectAreaHomePosition(gridItem.getItemRealID(), order++);
			}
		}
	}


	@Override
	public void editLandingPagePagerGrid(String languageCode, List<LandingPageGridFragment> fragmentReferenceList) {
		// The numbering is continuous over all pages, as in editPagerSAGrid, but it is written as
		// guideline folder positions.
		int order = 0;
		for (int i = 0; i < fragmentReferenceList.size(); i++) {
			LandingPageGridFragment fragment = fragmentReferenceList.get(i);
			int gridItemTotal = fragment.getGridView().getAdapter().getCount();
			for (int j = 0; j < gridItemTotal; j++) {
				GridItem gridItem = (GridItem) fragment.getGridView().getAdapter().getItem(j);
				HomeScreenDatabaseHandler.getInstance(mainCtx).updateGuidelineFolderHomePosition(gridItem.getItemRealID(), order++);
			}
		}
	}

	@Override
	public void setOnItemDeleted(GridItem gridItem) {
		String itemID = gridItem.getItemRealID();
		// The database work runs off the UI thread, and a wait message is shown until it finishes.
		new DeleteHomeScreenItem().execute(itemID);
	}

	@Override
	public void onBottomBarUpdated(Object... values) {
		// The bar may not exist yet. The history button is refreshed either way.
		if (bottomTabBarView != null) {
			bottomTabBarView.highLightTabBar(current_view);
		}

		updateHistoryButton();
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		updateHistoryButton();
	}

	@Override
	public void onAppResume() {

	}

	/**
	 * for {@link AsyncTask} to delete HomeScreen items
	 *
	 */
	private class DeleteHomeScreenItem extends AsyncTask<String, Void, Integer> {

		@Override
		protected void onPreExecute() {

			super.onPreExecute();
			showProgress(getPleaseWaitMsg(Constants.LANGUAGE_NAME));
		}

		@Override
		protected Integer doInBackground(String... params) {
			// Only the first parameter is used. It deletes the guideline together with its history
			// entries.
			String guidelineID = params[0];
			HomeScreenDatabaseHandler.getInstance(mainCtx).deleteGuideline(guidelineID);
			HomeScreenDatabaseHandler.getInstance(mainCtx).deleteGuidelineHistory(guidelineID);
			// Only the first TOC node with this ID is marked as not downloaded. If no node
			// matches, the TOC is left unchanged.
			for (int i = 0, len = allGLToc.size(); i < len; i++) {
				if (allGLToc.get(i).guidelineID.equals(guidelineID)) {
					allGLToc.get(i).isdownloaded = false;
					break;
				}
			}

			return 0;
		}

		@Override
		protected void onPostExecute(Integer result) {

			super.onPostExecute(result);
			// Runs after the TOC flag has changed, so the available count includes the deletion.
			if (gridFragment != null) {

				gridFragment.setAvailableGLCount();
			}
			hideProgress();

		}


	}

	private class LogDownloadedGuideline extends AsyncTask<ArrayList<DownloadItem>, Long, Boolean> {


		@Override
		protected void onPreExecute() {
			// The login handler and web service constants are set up here, on the UI thread,
			// before doInBackground uses them.
			showProgress(Constants.getPleaseWaitMsg(getResources(), AppInfoManager.getInstance(mainCtx).getCurrentLanguage()));
			loginInfoManager = new LoginPrefrencesHandler(mainCtx);
			GuidelineLogManager.initializeGuidelineLogWebServiceConstants();
		}

		@Override
		protected Boolean doInBackground(ArrayList<DownloadItem>... params) {
			boolean result = true;

			// When download logging is disabled, nothing is removed or logged. The task still
			// returns true.
			if (GuidelineLogManager.isEnableGuidelineDownloadLog()) {
				ArrayList<DownloadItem> selectedWSDataList = params[0];
				if (selectedWSDataList != null && selectedWSDataList.size() > 0) {

					for (int i = 0; i < selectedWSDataList.size(); i++) {
						// Each selected guideline is removed from the temporary download list
						// before its download is logged.
						HomeScreenDatabaseHandler.getInstance(mainCtx).removeTempDownloadedGuideline(selectedWSDataList.get(i).guidelineID);
						GregorianCalendar calendar = new GregorianCalendar();
						// The arguments go as year, day, month. Calendar.MONTH is zero-based, so
						// the +1 turns it into 1 to 12, and March (2) is logged as 3.
						String dateLog = giveLogDate(calendar.get(Calendar.YEAR), (calendar.get(Calendar.DAY_OF_MONTH)), (calendar.get(Calendar.MONTH) + 1));
						String glLanguage = selectedWSDataList.get(i).glLanguage;
						String glLogName = selectedWSDataList.get(i).guidelineLogName;
						System.out.println("\nglLanguage:=" + glLanguage + "\nglLogName:-" + glLogName);
						GuidelineLogManager.AuthenticateLogDownloadMaker(loginInfoManager.getUserMemberID(), loginInfoManager.getUserName(), glLogName, dateLog, glLanguage, getAppCorrentVersion());
					}
				}

			}
			return result;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			// The result is always true, so the list is always cleared and the progress always
			// hidden.
			if (result) {

				downloadItemList = null;

				hideProgress();
			}


		}


	}

	/**
	 * {@inheritDoc}
	 */
	public void transferData(final boolean appDebug) {
		if (appDebug) {
			AppCommonUI.getInstance(mainCtx).getDesignInformation().getMainBar().setBgColor(new int[]{Color.RED});
		}

		// The main bar turns red only when appDebug is true. The stored flag is written before the
		// database is closed.
		tempdataManager.setBoolean("appDebugging", true);
		tempdataManager.closeDB();
	}


	private class RestoredDB extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showProgress(Constants.getPleaseWaitMsg(getResources(), appInfoManager.getCurrentLanguage()));
		}

		@Override
		protected Void doInBackground(Void... params) {
			// The restore result is stored under "backup_restore". Notes and bookmarks are
			// rescanned for the current language after setNBA runs.
			boolean isSuccess = setNBA();
			NotesBookmarksDatabaseHandler.getInstance(mainCtx).scanBookmarks(Constants.LANGUAGE_NAME);
			NotesBookmarksDatabaseHandler.getInstance(mainCtx).scanNotes(Constants.LANGUAGE_NAME);
			NotesBookmarksDatabaseHandler.getInstance(mainCtx).scanToolBookmarks(Constants.LANGUAGE_NAME);
			NotesBookmarksDatabaseHandler.getInstance(mainCtx).scanToolNotes(Constants.LANGUAGE_NAME);

			tempdataManager.connectDB();
			tempdataManager.setBoolean("backup_restore", isSuccess);
			tempdataManager.closeDB();
			tocLen = allGLToc.size();
			ArrayList<TocDataNode> list = new ArrayList();

			tempdataManager.connectDB();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			hideProgress();

		}
	}

	private String getPleaseWaitMsg(String language) {
		// The language must not be null. Any code other than "EN" or "DE" falls back to the
		// English message.
		if (language.equals("EN")) {
			return getResources().getString(R.string.EN_please_wait);
		} else if (language.equals("DE")) {
			return getResources().getString(R.string.DE_please_wait);
		}

		return getResources().getString(R.string.EN_please_wait);
	}

	private void showDownloadWebserviceResponseData(final com.fr.sfcardio.supporting_modules.dialog.Callback callback) {
		// Yes runs the caller's callback with no arguments. No only closes the dialog and returns
		// null.
		MessageAlertDialog messageAlertDialog = new MessageAlertDialog(appCommonString.getWebserviceResponseDataDownloadPermissionMessage(), new com.fr.sfcardio.supporting_modules.dialog.Callback() {
			@Override
			public Object callback(Object... args) {
				return callback.callback();
			}
		}, new com.fr.sfcardio.supporting_modules.dialog.Callback() {
			@Override
			public Object callback(Object... args) {
				return null;
			}
		});
		messageAlertDialog.setPositiveButtonText(appCommonString.getYesButtonTitle());
		messageAlertDialog.setNegativeButtonText(appCommonString.getNoButtonTitle());
		messageAlertDialog.show(getFragmentManager().beginTransaction(), "wsDataNoDownloaded", true);
	}

	@Override
	public Context getApplicationContext() {
		return super.getApplicationContext();
	}

	//Screens call for Adobe analytics
	private void sendAdobeAnalyticsScreenState(int screenTag) {

		// The lookup key is the tag written as a decimal string. An unmapped tag sends nothing.
		AdobeLogDataItem analyticData = (AdobeLogDataItem) AdobeAnalyticsBehaviour.getInstance().getEventAndViewObjectPairList().get(String.valueOf(screenTag));
		if (analyticData != null) {
			HashMap<String, String> contextData = new HashMap<String, String>();
			String screenName = analyticData.getViewName();
			// The same category name is sent as both page type and section.
			contextData.put("@pageType", analyticData.getCategoryName());
			contextData.put("@section", analyticData.getCategoryName());
			adobeAnalyticsTracker.sendAnalyticsState(screenName, contextData);
			Log.d("Adobe Analytics", "Screen Name ->" + screenName + " Category Name ->" + contextData.get("@pageType"));
		}
	}

	//Adobe analytics call for Action
	private void sendAdobeAnalyticsAction(int tag, String... eventName) {
		AdobeLogDataItem analyticData = (AdobeLogDataItem) AdobeAnalyticsBehaviour.getInstance().getEventAndViewObjectPairList().get(String.valueOf(tag));
		String mActionName = null;
		if (analyticData != null) {

			mActionName = analyticData.getEventName();

			// A non-empty first name is appended to the mapped event name. "Search:" with "x"
			// gives "Search:x", and "Open" with "x" gives "Open : x". The caller must always pass
			// at least one element, even a null one.
			if (eventName[0] != null && !eventName[0].isEmpty() && eventName[0].length() > 0) {

				if (mActionName.length() > 0) {
					if (mActionName.contains(":")) {
						mActionName += eventName[0];
					} else {
						mActionName += " : " + eventName[0];
					}
				} else {
					mActionName = eventName[0];
				}
			}

			HashMap<String, String> contextData = new HashMap<String, String>();

			String categoryName = analyticData.getCategoryName();

			// When the combined action name is empty, nothing is sent.
			if (mActionName.length() > 0) {
				// Tag 2001 reads a second element as the video name, so callers using this tag
				// must pass two names.
				if (tag == 2001) {
					contextData.put("@video", eventName[1]);
					adobeAnalyticsTracker.sendAnalyticsEvent(mActionName, contextData);
					Log.d("Adobe Analytics : ", "Video-> " + contextData.get("@video") + " Action-> " + mActionName);
				} else if (categoryName != null && categoryName.length() > 0) {
					contextData.put("@category", categoryName);
					Log.d("Adobe Analytics : ", "Category-> " + contextData.get("@category") + " Action-> " + mActionName);
					adobeAnalyticsTracker.sendAnalyticsEvent(mActionName, contextData);
				} else {
					adobeAnalyticsTracker.sendAnalyticsEvent(mActionName, contextData);
					Log.d("Adobe Analytics : ", " Action-> " + mActionName);
				}
			}
		}
	}


	@Override
	public void takeScreenShots(boolean trigger, View v1) {
		if(trigger) {
			Bitmap bitmap;
			DateFormat.format("yyyy-MM-dd_hh:mm:ss", new Date());
			// The drawing cache is on only long enough to copy it into a new bitmap. The copy
			// stays valid after the cache is turned off.
			v1.setDrawingCacheEnabled(true);

			bitmap = Bitmap.createBitmap(v1.getDrawingCache());
			v1.setDrawingCacheEnabled(false);

			Calendar cal = Calendar.getInstance();
			// Calendar.HOUR is the 12-hour field (0 to 11) and Calendar.MONTH is zero-based, and
			// no field is zero-padded, so 15:07:09 on day 5 of the third month gives "3:7:9_5_2_"
			// followed by the year. Two shots taken in the same second get the same name, and the
			// later one replaces the earlier.
			String date_time=cal.get(Calendar.HOUR)+":"+cal.get(Calendar.MINUTE)+":"+cal.get(Calendar.SECOND)+"_"+cal.get(Calendar.DAY_OF_MONTH)+"_"+cal.get(Calendar.MONTH)+"_"+cal.get(Calendar.YEAR);

			File path = new File(Constants.getBackupPath(), "ScreenShots");
			if (!path.exists()) {

				path.mkdirs();
			}
			String fileName ="ScreenShots"+"_"+date_time+".jpg";

			// Any failure, including running out of memory, is printed and otherwise ignored, so
			// no screenshot is written.
			try {
				FileOutputStream fileOutputStream = new FileOutputStream(path.getPath() + File.separator + fileName);
				// 100 means no compression, the lower you go, the stronger the compression
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
				fileOutputStream.flush();
				fileOutputStream.close();

			} catch(Throwable throwable) {
				// Several error may come out with file handling or OOM
				throwable.printStackTrace();
			}

		}
	}

	public ViewPager getPagerAdapter(int tab) {
		return null;
	}

	@Override
	public void onAnimationCancel(Animator animation) {
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
	}

	@Override
	public void onAnimationStart(Animator animation) {
	}

	@Override
	public void setPagerAdapter(int tab) {
	}

	@Override
	public void onFragmentStop() {

	}

	private class UnzipExeternalData extends AsyncTask<Integer, Long, Boolean> {

		@Override
		protected void onPreExecute() {
			// The file manager is created here so it exists before doInBackground calls it.
			fileManager = new FileManager(mainCtx);
			super.onPreExecute();
			// The wait message uses the device language if the app supports it, otherwise the app
			// default.
			if (baseBehavior.isLanguageAvailable(Locale.getDefault().getLanguage())) {
				showProgressDialog(Constants.getPleaseWaitMsg(getResources(), Locale.getDefault().getLanguage()));
			} else {
				showProgressDialog(Constants.getPleaseWaitMsg(getResources(), baseBehavior.getDefaultLanguage()));
			}
		}

		@Override
		protected Boolean doInBackground(Integer... params) {
			fileManager.createFolderOnSdCard();
			DownloadedFileManager downloadedFileManager = new DownloadedFileManager(mainCtx);

			// The asset is unpacked through a temporary copy of the zip under ".temp" on external
			// storage. Progress comes as (bytes so far, total size) pairs.
			boolean unzipResponse = downloadedFileManager.unzipDataFromAsset("resources.zip", Environment.getExternalStorageDirectory() + File.separator + ".temp" + File.separator + "resources.zip", Constants.getBaseResoursePath(MainActivity.this), new ProgressListener() {
				@Override
				public void onProgress(long progress, long size) {
					publishProgress(progress, size);
				}
			});
			// The temporary zip and its folder are removed whether or not the unzip succeeded.
			// Deleting the folder works only once it is empty.
			new File(Environment.getExternalStorageDirectory() + File.separator + ".temp" + File.separator + "resources.zip").delete();
			new File(Environment.getExternalStorageDirectory() + File.separator + ".temp").delete();

			return unzipResponse;

		}

		@Override
		protected void onPostExecute(Boolean result) {

			super.onPostExecute(result);
			dismissProgress();
			// Startup continues, and the temporary data manager is created, only after the
			// resources are unpacked.
			onContinueButtonListener();
			tempdataManager = new TemporaryDataManager(mainCtx);

		}

		@Override
		protected void onProgressUpdate(Long... values) {
			// values[0] is the progress and values[1] the total, as published above.
			updateProgress(values[0], values[1]);
			super.onProgressUpdate(values);
		}

	}
}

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
import com.fr.sfcardio.guidelines.MyLicenseCheckerCallback;
import com.fr.sfcardio.guidelines.ResourceNotFoundOrCorruptListener;
import com.fr.sfcardio.guidelines.SecuredSharedPreferences;
import com.fr.sfcardio.guidelines.SplashScreenFragment;
import com.fr.sfcardio.supporting_modules.utils.io.TemporaryDataManager;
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
import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.text.Html;
import com.fr.sfcardio.behavior.appbehavior.LicenseBehavior;
import com.fr.sfcardio.guidelines.GCMBehaviour;
import com.fr.sfcardio.guidelines.GCMConstants;
import com.fr.sfcardio.guidelines.R;
import com.fr.sfcardio.supporting_modules.dialog.Callback;
import com.fr.sfcardio.supporting_modules.dialog.MessageAlertDialog;
import com.fr.sfcardio.supporting_modules.utils.io.AssetsManager;
import com.fr.sfcardio.supporting_modules.utils.io.LogCatManager;
import com.google.android.vending.licensing.AESObfuscator;
import com.google.android.vending.licensing.ServerManagedPolicy;
import java.io.File;
import java.io.IOException;
import java.util.Locale;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.util.Patterns;
import com.fr.sfcardio.guidelines.ServerUtilities;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.regex.Pattern;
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
import com.fr.sfcardio.extra_modules.video_list.VideoManagerBehavior;
import com.fr.sfcardio.extra_modules.video_list.VideoManagerListAdapter;
import com.fr.sfcardio.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import org.json.JSONException;
import android.view.View;
import com.fr.sfcardio.bb_modules.history.exception.EmptyHistoryException;
import com.fr.sfcardio.bb_modules.history.exception.FirstElementReachedException;
import com.fr.sfcardio.bb_modules.history.exception.LastElementReachedException;
import com.fr.sfcardio.behavior.appbehavior.HistoryDialogBehavior;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.guidelines_pdf_manager.PDFItem;
import com.fr.sfcardio.bb_modules.home.home_screen_association.tools_and_extra.GuidelineFolderItem;
import com.fr.sfcardio.bb_modules.infoview.jumping.CrossAppManager;
import com.fr.sfcardio.bb_modules.login.LoginBehaviour;
import com.fr.sfcardio.bb_modules.toc.main_toc.EmailContentDataNode;
import com.fr.sfcardio.behavior.appbehavior.GoogleAnalyticsViewName;
import com.fr.sfcardio.behavior.appbehavior.SocialMediaPopupViewBehavior;
import com.fr.sfcardio.behavior.appbehavior.TocViewBehaviour;
import java.util.Arrays;
import com.fr.sfcardio.bb_modules.content.content_view.NavigationBar;
import com.fr.sfcardio.bb_modules.content.content_view.OnBarClickListener;
import com.fr.sfcardio.bb_modules.content.content_view.OnFlipPdfClickListener;
import com.fr.sfcardio.bb_modules.toc.toclib.TreeViewNode;
import com.fr.sfcardio.behavior.appbehavior.VideoViewBehaviour;
import com.fr.sfcardio.extra_modules.social_media.SocialMediaItem;
import com.fr.sfcardio.extra_modules.video_detail.VideoDetailsView;
import com.fr.sfcardio.extra_modules.video_detail.VideoListItem;
import com.fr.sfcardio.bb_modules.home.home_screen_association.guideline.GuidelineItem;
import com.fr.sfcardio.bb_modules.infoview.settings.SettingBackup;
import com.fr.sfcardio.bb_modules.login.docheck.DocCheckBehavior;
import com.fr.sfcardio.bb_modules.login.docheck.DocCheckLogin;
import com.fr.sfcardio.bb_modules.toc.fach_info_toc.FachInfoTocBehavior;
import com.fr.sfcardio.bb_modules.toc.faq_toc.FAQTocBehavior;
import com.fr.sfcardio.bb_modules.toc.ratgeber_multilevel_toc.RatgeberMultiTocBehavior;
import com.fr.sfcardio.bb_modules.toc.ratgeber_toc.RatgeberTocBehavior;
import com.fr.sfcardio.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import com.fr.sfcardio.behavior.appbehavior.ToolInfo;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.guidelines_pdf_manager.GuidelinesPDFManagerBehaviour;
import com.fr.sfcardio.app_start_modules.user_guide_tutorial.UserGuideBehaviour;
import com.fr.sfcardio.bb_modules.guideLine_log.GuidelineLogManager;
import com.fr.sfcardio.behavior.appbehavior.ExtraViewOnStart;
import com.fr.sfcardio.bb_modules.home.home_screen_association.subject_area.SubjectAreaTOCViewBehaviour;
import com.fr.sfcardio.bb_modules.infoview.settings.SettingBehaviour;
import com.fr.sfcardio.bb_modules.login.appLogin.AppLogin;
import com.fr.sfcardio.supporting_modules.DataBase.oldDatabaseBackupAndRestore.NewDBMappingAndMergingManager;
import com.fr.sfcardio.supporting_modules.get_more_view.DownloadViewBehaviour;
import com.fr.sfcardio.supporting_modules.guideline_update.CheckForUpdate;
import com.fr.sfcardio.bb_modules.home.home_screen_association.tools_and_extra.LandingPageBehavior;
import com.fr.sfcardio.bb_modules.toc.fach_info_toc.FachInfoTocView;
import com.fr.sfcardio.bb_modules.toc.faq_toc.FAQDataNode;
import com.fr.sfcardio.bb_modules.toc.ratgeber_multilevel_toc.RatgeberMultiTocDataNode;
import com.fr.sfcardio.behavior.appbehavior.ImpfcheckModuleBehavior;
import com.fr.sfcardio.supporting_modules.fragment_operation.FragmentLoader;
import org.json.JSONObject;
import android.content.pm.ActivityInfo;
import android.os.Environment;
import com.fr.sfcardio.behavior.appbehavior.ExternalLinkBehavior;
import com.fr.sfcardio.bb_modules.imprint.common_behaviour.ImprintBehaviour;
import com.fr.sfcardio.bb_modules.imprint.multipage.ImprintNode;
import com.fr.sfcardio.extra_modules.drug_view.QuickDrugView;
import com.fr.sfcardio.supporting_modules.email_handler.MailManager;
import com.fr.sfcardio.bb_modules.history.exception.RepeatedEntryException;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.nio.channels.FileChannel;
import android.util.Log;
import com.fr.sfcardio.behavior.appbehavior.DeleteLangDataDialogBehavior;
import com.fr.sfcardio.behavior.appbehavior.MessageDialog;
import com.fr.sfcardio.supporting_modules.guideline_update.UpdateDownloadManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.view.KeyEvent;
import com.fr.sfcardio.behavior.appbehavior.Target;
import android.os.CountDownTimer;
import com.fr.sfcardio.app_start_modules.subject_area_popup.SubjectAreaPopupViewBehavior;
import com.fr.sfcardio.bb_modules.home.home_screen_association.subject_area.SubjectAreaViewItem;
import com.fr.sfcardio.bb_modules.home.home_screen_pharma.DialogWebView;
import android.animation.LayoutTransition;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.widget.Toast;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.GridItem;
import com.fr.sfcardio.bb_modules.home.home_screen_association.guideline.GuidelineGridViewFragment;
import com.fr.sfcardio.bb_modules.home.home_screen_association.subject_area.SubjectAreaGridViewFragment;
import com.fr.sfcardio.bb_modules.home.home_screen_association.tools_and_extra.LandingPageGridFragment;
import com.fr.sfcardio.extra_modules.clockDrawing.ClockDrawing;
import com.fr.sfcardio.guidelines.StarkLogin;
import com.fr.sfcardio.supporting_modules.DataBase.notesBookmarks.NotesBookmarksDatabaseHandler;
import com.fr.sfcardio.supporting_modules.dialog.CustomDialog;
import com.fr.sfcardio.supporting_modules.get_more_view.GuidelineDownloadManager;
import java.util.List;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.format.DateFormat;
import android.util.TypedValue;
import android.view.Gravity;
import com.fr.sfcardio.bb_modules.content.content_view.ContentViewBehavior;
import com.fr.sfcardio.bb_modules.toc.main_toc.GuidelineSubjectAreaItem;
import com.fr.sfcardio.bb_modules.toc.main_toc.TocDataItemNode;
import com.fr.sfcardio.bb_modules.toc.toclib.TreeView;
import com.fr.sfcardio.extra_modules.classicView.ClassicViewBehaviour;
import java.util.Calendar;
import java.util.Date;
import android.support.v4.view.ViewPager;
import com.fr.sfcardio.extra_modules.adobe_analytics.AdobeAnalyticsBehaviour;
import com.fr.sfcardio.extra_modules.adobe_analytics.AdobeLogDataItem;
import com.fr.sfcardio.supporting_modules.dialog.AllInteractiveLandingPageGridAdapter;
import com.fr.sfcardio.supporting_modules.guideline_update.DownloadedFileManager;
import com.fr.sfcardio.supporting_modules.utils.network.ProgressListener;
import java.util.GregorianCalendar;
import java.util.HashMap;

/**
 * Tablet start-up activity.
 */
@SuppressWarnings({"ALL", "SpellCheckingInspection"})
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
    /**
     * Being static, this edit flag survives across activity instances and is written by several
     * click paths.
     */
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
    /**
     * View code set by each loader: 2 for the main TOC, 5001 to 5006 for FAQ, FachInfo and
     * Ratgeber views, 5010 for interactive pages, 155 for the tool view, or a history piece's id.
     */
    private int current_view;
    /**
     * Compared with 155 in loadFromHistory to tell whether the custom content fragment is already
     * shown.
     */
    private int currentFragment;
    private String languageBeingDownloaded;

    //Master View on Left hand side
    private FrameLayout masterViewFragment;

    private FrameLayout containerMaster;
    private RelativeLayout splashScreenContainer;
    private LinearLayout lltopview;
    private LinearLayout hideView;
    // variables to provide access to base layout which is common to all view
    private AppCompatActivity mainCtx;
    // full view
    private FrameLayout fullScreenFrame;
    private ImageView screenMovingDirectionImage;

    private Fragment fragment;

    /**
     * -1 means no master or detail view has been loaded yet.
     */
    private int currentMasterView = -1;
    // These integer codes are updated by every loader method. Each code is set alongside the
    private int currentSlaveView = -1;
    private String guidelineID;

    private BottomTabBarView bottomTabBarView;
    private TocFragment tocFragment;
    // Views
    private GuidelineGridViewPagerFragment gridFragment;
    private NewsToolFragment newsToolFragment;
    private NewsToolContentView newsToolContentView;
    /*History manager */
    private HistoryManager historyManager;
    private SearchViewFragment searchViewFragmentFragment;
    /**
     * This holds the last non-empty full-search term, reused when a later full-search click has an
     * empty or null term.
     */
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
    //home view fragments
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
    /**
     * Instance of Google analytics
     */
    private FirebaseAnalyticsTracker objGoogleAnalytics;

    // URI to call
    private String telUri;

    private static final int deviceType = 1;

    private static ArrayList<String> modulesArrayList;
    private static ArrayList<String> modulesImageMissing;

    /**
     * Instance of class implemented to cache images
     */
    private BitmapsHolder bitmapsHolder;

    private FileManager fileManager;

    private String gcm_email;
    /**
     * Instance of preferences database
     */
    private TemporaryDataManager tempdataManager;
    //others
    private AppInfoManager appInfoManager;

    private ProgressDialog proDialog ;
    private CheckForAppUpdate checkForAppUpdateStatus;

    // Numeric view codes; the save methods switch on the master and detail codes to pick which
    private int currentDetailFragment;
    // fragment records history.
    private int currentMasterFragment;
    private SettingFragment settingFragment;

    private com.fr.sfcardio.supporting_modules.dialog.ProgressDialog progressDiag;

    private BaseBehavior baseBehavior;
    private LicenseDialogBehavior licenseDialogBehavior;
    private LicensingConstants licConstants;
    private LicenseChecker mChecker;
    private Handler mHandler;
    private AsyncTask<Void, Void, Void> mRegisterTask;

    // variable to store animation effect
    private int animSlideIn = 0;
    //Animation Variables
    private int animSlideOut = 0;
    private LoginPrefrencesHandler loginInfoManager;

    private boolean isSubjecctArea;

    // Stored the Index Toc
    private Hashtable<?, ?> indexTocHash;

    // All toc GLs
    private ArrayList<TocDataNode> allGLToc;

    // Set when the history tab is clicked; the next onSaveHistory call reads it and clears it.
    private boolean isclickingHistoryTab;
    private boolean historyChangeFlag;
    private boolean nonHistoryButtonClick = false;
    private boolean isSearchClick;
    private boolean fromContentView;
    private boolean isGLLogEnable;

    private GuidelinesPDFTocFragment guidelinesPDFTocFragment;
    private ContentUpdateManager contentUpdateManager;
    /* -------------------------------------------------------------
     * Closes the application one second after a key press unless
     * the back key has been released in the meantime.
    -------------------------------------------------------------- */
    private static boolean closeApp;
    private SubjectAreaPopup subjectAreaPopup;
    private CustomFolderViewDialogFragment customFolderViewDialogFragment;
    // When true, the next onSaveHistory call records nothing. This keeps a save that follows a
    private boolean postHistorytabClick;
    /**
     * Default density folder, used until something else assigns it.
     */
    private String densityFolder = "hdpi";
    private AppCommonUI appCommonUI;
    /**
     * This is the fallback guideline id for search results whose identifier cannot be resolved.
     */
    private String glNo;
    /**
     * Read by loadFromHistory to decide whether an existing imprint (121) or content view (130) is
     * reused instead of building a new one.
     */
    private int previousFragment = -1;
    /**
     * The guideline used for the TOC. It is "1" in apps that are not association apps, and it is
     * kept across calls when a request gives no id.
     */
    private String guidelineId;
    private RatgeberMultiToc ratgeberMultiToc;
    private ContentView contentView;
    private com.fr.sfcardio.bb_modules.content.new_content_view.ContentView customContentViewFragment;
    private CommonStringBehavior appCommonString;
    /**
     * Set only by the language, guideline download and content update results, and not by the
     * login results or code 478.
     */
    private int lastRequestCode;
    // classes for adobe and google analytics
    private AdobeAnalyticsTracker adobeAnalyticsTracker;
    private AppAnalyticsBehaviour appAnalyticsBehaviour;
    private boolean goToSettingView;
    private SponsorFragment sponsorFragment;
    private boolean isRegistered;
    /**
     * The guideline id of the open content page. It survives loadView only while content is in
     * focus.
     */
    private String contentGuidelineID;
    /**
     * The guideline id recorded when a TOC was opened; search, notes, bookmarks, info and settings
     * clear it.
     */
    private String landingGuidelineId;
    private PDFViewer pdfViewer;
    private boolean isFullScreen = false;
    /**
     * masterViewLoaded tells which of recentMasterViewId and recentDetailViewId was set most
     * recently; onNotesListItemClick sets exactly one of them.
     */
    private boolean masterViewLoaded = false;
    /**
     * These hold the id of the view most recently placed in each pane, for example 5 for bookmarks
     * and 3 for search.
     */
    private int recentMasterViewId;
    private int recentDetailViewId;
    // Read only by the 142/158 branch of saveMasterViewHistory when current_view is 3004, then
    private String subjectAreaIconPosName;
    private OverlaySponsorView overlaySponsorView;
    private SecuredSharedPreferences securedSharedPreferences;
    private SponsorImageBehaviour sponsor;
    private ArrayList<ColorConfiguration> clrsList;
    private ArrayList<DownloadItem> downloadItemList;
    private int downloadItemLength;

    // GDPR for GooglePlay
    private GDPRSetup setup;

    /**
     * Each request code must match a case in onRequestPermissionsResult, or the user's answer is
     * dropped. Code 101 for the call permission is used there as a bare literal, so a new code
     * must avoid 101, 111 and 112.
     */
    private static final int INT_INTERNAL_STORAGE_PERMISSIONS_REQUEST_CODE = 111;
    private static final int INT_NOTIFICATION_PERMISSIONS_REQUEST_CODE = 112;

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


	private void updateConfiguration() {
		Configuration configuration = getResources().getConfiguration();

		if (Build.VERSION.SDK_INT >= 24) {
			// Configuration.setLocale is used from API 24, where the locale field is deprecated.
			// The stored language is lowercased first, so "DE" becomes the locale "de" and
			// resource lookup follows it.
			configuration.setLocale(new Locale(appInfoManager.getCurrentLanguage().toLowerCase()));
		} else {
			configuration.locale = new Locale(appInfoManager.getCurrentLanguage().toLowerCase());
		}

		// Resources fetched after this call, including the strings used by the permission popups,
		// resolve against the new locale.
		getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());

	}


	@TargetApi(Build.VERSION_CODES.M)
	private boolean checkStoragePermission() {

		if (Build.VERSION.SDK_INT >= 23) {


			tempdataManager.connectDB();
			boolean isPermissionDisclaimerShown = tempdataManager.getBoolean("storagePermissionDisclaimerShown");
			tempdataManager.closeDB();

			// set only when the disclaimer callback runs, which may be after this method returns
			final boolean[] permissionGranted = new boolean[1];

			if (!isPermissionDisclaimerShown) {

				if (Build.VERSION.SDK_INT >= 24) {

					// The two-argument Html.fromHtml exists only from API 24; flag 0 is the legacy
					// mode. Older devices use the one-argument form in the branch below.
					Constants.showOkForPermissions(mainCtx, String.valueOf(Html.fromHtml(CommonStringBehavior.getInstance().getInternalStoragePermissionPopup(), 0)), this, new Callback<Boolean, Object>() {
						@Override
						public Boolean callback(Object... param) {

							tempdataManager.connectDB();
							// The flag is stored before the permission request, so the disclaimer
							// is shown once per install and later calls take the direct request
							// path below.
							tempdataManager.setBoolean("storagePermissionDisclaimerShown", true);
							tempdataManager.closeDB();
							if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
								if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
									requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, INT_INTERNAL_STORAGE_PERMISSIONS_REQUEST_CODE);
								} else {
									requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, INT_INTERNAL_STORAGE_PERMISSIONS_REQUEST_CODE);
								}
								permissionGranted[0] = false;
							} else {
								loadSplashViewFragment(null, -1);
								permissionGranted[0] = true;
							}
							return null;
						}
					});
				} else {
					Constants.showOkForPermissions(mainCtx, String.valueOf(Html.fromHtml(CommonStringBehavior.getInstance().getInternalStoragePermissionPopup())), this, new Callback<Boolean, Object>() {
						@Override
						public Boolean callback(Object... param) {

							tempdataManager.connectDB();
							tempdataManager.setBoolean("storagePermissionDisclaimerShown", true);
							tempdataManager.closeDB();
							if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
								if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
									requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, INT_INTERNAL_STORAGE_PERMISSIONS_REQUEST_CODE);
								} else {
									requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, INT_INTERNAL_STORAGE_PERMISSIONS_REQUEST_CODE);
								}
								permissionGranted[0] = false;
							} else {
								loadSplashViewFragment(null, -1);
								permissionGranted[0] = true;
							}
							return null;
						}
					});
				}

				return permissionGranted[0];

			} else {

				if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
					if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
						requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, INT_INTERNAL_STORAGE_PERMISSIONS_REQUEST_CODE);
					} else {
						requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, INT_INTERNAL_STORAGE_PERMISSIONS_REQUEST_CODE);
					}
					return false;
				} else {
					// Returning true means the splash fragment has already been started by this
					// call; callers must not start it again.
					loadSplashViewFragment(null, -1);
					return true;
				}
			}
		} else {
			loadSplashViewFragment(null, -1);
			return true;
		}

	}

	private void showUserAuthenticationPopup() {

		MessageAlertDialog messageAlertDialog = new MessageAlertDialog(CommonStringBehavior.getInstance().getUserAuthenticateMessage(), new Callback<Object, Object>() {
			@Override
			public Object callback(Object... param) {
				// The storage check runs before the license check; accepting also sets the
				// first-open status, which copyAssetFilesToInternalStorage reads.
				checkStoragePermission();
				licenseCheckAndAppTrigger();
				appInfoManager.setFirstOpenStatus(true);
				return null;
			}
		}, new Callback<Object, Object>() {
			@Override
			public Object callback(Object... param) {
				// Declining the authentication prompt closes the activity.
				finish();
				return null;
			}
		});


		messageAlertDialog.setPositiveButtonText(CommonStringBehavior.getInstance().getOkButtonTitle());
		messageAlertDialog.setNegativeButtonText(CommonStringBehavior.getInstance().getNoButtonTitle());

		messageAlertDialog.show(getFragmentManager().beginTransaction(), "externalLink", true);
	}


	@TargetApi(Build.VERSION_CODES.M)
	private boolean checkContactsPermission() {

		if (Build.VERSION.SDK_INT >= 23) {

			tempdataManager.connectDB();
			boolean isPermissionDisclaimerShown = tempdataManager.getBoolean("accountPermissionDisclaimerShown");
			tempdataManager.closeDB();

			final boolean[] permissionGranted = new boolean[1];
			if (!isPermissionDisclaimerShown) {

				String contactPermissionPopupMsg = getResources().getString(R.string.contact_permission_popup);
				Constants.showOkForPermissions(mainCtx, contactPermissionPopupMsg, mainCtx, new Callback<Boolean, Object>() {
					@Override
					public Boolean callback(Object... param) {

						tempdataManager.connectDB();
						// As with storage, the disclaimer flag is stored before asking, so it is
						// never shown a second time.
						tempdataManager.setBoolean("accountPermissionDisclaimerShown", true);
						tempdataManager.closeDB();
						if (checkSelfPermission(Manifest.permission.GET_ACCOUNTS) != PackageManager.PERMISSION_GRANTED) {

							if (shouldShowRequestPermissionRationale(Manifest.permission.GET_ACCOUNTS)) {

								requestPermissions(new String[]{Manifest.permission.GET_ACCOUNTS}, INT_NOTIFICATION_PERMISSIONS_REQUEST_CODE);
							} else {

								requestPermissions(new String[]{Manifest.permission.GET_ACCOUNTS}, INT_NOTIFICATION_PERMISSIONS_REQUEST_CODE);
							}
							permissionGranted[0] = false;

						} else {
							registerGCM();
							permissionGranted[0] = true;
						}
						return null;
					}
				});
				return permissionGranted[0];

			} else {

				if (checkSelfPermission(Manifest.permission.GET_ACCOUNTS) != PackageManager.PERMISSION_GRANTED) {
					if (shouldShowRequestPermissionRationale(Manifest.permission.GET_ACCOUNTS)) {
						requestPermissions(new String[]{Manifest.permission.GET_ACCOUNTS}, INT_NOTIFICATION_PERMISSIONS_REQUEST_CODE);
					} else {
						requestPermissions(new String[]{Manifest.permission.GET_ACCOUNTS}, INT_NOTIFICATION_PERMISSIONS_REQUEST_CODE);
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

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

		switch (requestCode) {

			case 101:

				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					showAlertForCall(telUri);
				}
				break;

			// This case also receives the GET_ACCOUNTS result, because checkContactsPermission
			// requests that permission under INT_NOTIFICATION_PERMISSIONS_REQUEST_CODE. A grant
			// registers for push messages; a refusal only shows a notice and the app keeps
			// running.
			case INT_NOTIFICATION_PERMISSIONS_REQUEST_CODE:
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					registerGCM();
				} else {

					Constants.showHARDOkButton(getResources().getString(R.string.no_notification_receive_msg), mainCtx, new Callback<Boolean, Object>() {
						@Override
						public Boolean callback(Object... param) {

							return null;
						}
					});
				}

				break;

			case INT_INTERNAL_STORAGE_PERMISSIONS_REQUEST_CODE:

				// An empty grantResults array, such as when the request is interrupted, counts as
				// a refusal here.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					loadSplashViewFragment(null, -1);
				} else {

					// Storage access is required: refusing it closes the activity once the user
					// taps OK.
					Constants.showHARDOkButton(getResources().getString(R.string.app_close_msg), mainCtx, new Callback<Boolean, Object>() {
						@Override
						public Boolean callback(Object... param) {

							finish();
							return null;
						}
					});
				}

				break;
		}

	}

	private void showAlertForCall(final String uri) {

		MessageAlertDialog messageAlertDialog = new MessageAlertDialog(CommonStringBehavior.getInstance().getExternalLinkStandardMsg(), new Callback() {
			@Override
			public Object callback(Object... param) {
				Intent callIntent = new Intent(Intent.ACTION_CALL);
				callIntent.setData(Uri.parse(uri));
				// ACTION_CALL needs CALL_PHONE, so the permission is checked again at tap time;
				// without it the tap does nothing.
				if (ActivityCompat.checkSelfPermission(TabletViewActivity.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
					startActivity(callIntent);
				}
				return null;
			}
		}, new Callback() {
			@Override
			public Object callback(Object... param) {

				return null;
			}
		});
		messageAlertDialog.setPositiveButtonText(CommonStringBehavior.getInstance().getTxtCall());
		messageAlertDialog.setNegativeButtonText(CommonStringBehavior.getInstance().getNoButtonTitle());
		messageAlertDialog.show(getFragmentManager().beginTransaction(), "externalLink", true);
	}


	private void copyAssetFilesToInternalStorage() {

		AssetsManager assetsManager = new AssetsManager(mainCtx);

		// Assets are copied only while the first-open status is false, so the copy is skipped
		// after the first successful start.
		if (!appInfoManager.getFirstOpenStatus()) {

			try {
				// The two database schema files are copied before the rest of the resource tree.
				// An IOException from any copy skips every copy after it and is only logged.
				copyfileFromAssets("resource/DataBaseSchema/HomeDBStructure.json", Constants.getBaseResoursePath(getApplicationContext()) + File.separator
						+ "HomeDBStructure.json");

				copyfileFromAssets("resource/DataBaseSchema/NotesBookmarkDBStructure.json", Constants.getBaseResoursePath(getApplicationContext()) + File.separator
						+ "NotesBookmarkDBStructure.json");

				assetsManager.copyfilesFromAssets("resource",
						getResources().getAssets().list("resource"),
						Constants.getBaseResoursePath(getApplicationContext()),
						false);
			} catch (IOException e) {
				LogCatManager.printLog(e);
			}
		}
	}

	private void licenseCheckAndAppTrigger() {

		baseBehavior = BaseBehavior.getInstance();
		objGoogleAnalytics = new FirebaseAnalyticsTracker(this);

		adobeAnalyticsTracker = new AdobeAnalyticsTracker(this);
		appAnalyticsBehaviour = AppAnalyticsBehaviour.getInstance();
		securedSharedPreferences = new SecuredSharedPreferences(this, "bb_pocket_app", "<PREFERENCES_SECRET>", true);
		licConstants = new LicensingConstants();
		// The license check runs only for a paid app that has no stored "isLicenseChecked" entry.
		// Free apps, or paid apps with that entry, go straight to the storage check and app start.
		if (securedSharedPreferences.getString("isLicenseChecked") == null && baseBehavior.isPaidApp())

		{

			LicenseBehavior licenseBehavior = LicenseBehavior.getInstance(mainCtx);
			licenseDialogBehavior = licenseBehavior.getDialogBehavior();

			proDialog = ProgressDialog.show(this, "", licenseDialogBehavior.getCheckingLicense());
			// The progress dialog cannot be dismissed, so the user waits until the license check
			// reports back.
			proDialog.setCancelable(false);
			mHandler = new Handler();

			String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
			mHandler = new Handler();

			mChecker = new LicenseChecker(
					this, new ServerManagedPolicy(this,
					new AESObfuscator(LicensingConstants.SALT, getPackageName(), deviceId)),
					// Your public licensing key.
					licenseBehavior.getPublicKey());

			doCheck();
		} else {
			checkStoragePermission();
			triggerAppStart();
		}
	}

	private void showGCMConfirmationDialog() {

		GCMBehaviour gcmBehaviour = GCMBehaviour.getInstance();

		if (gcmBehaviour.isEnable()) {
			tempdataManager.connectDB();
			boolean status = tempdataManager.getBoolean("isGCMConfirmationAsked");
			tempdataManager.closeDB();

			// The dialog appears only when push is enabled and the question has not been recorded
			// as asked.
			if (!status) {

				gcmBehaviour = GCMBehaviour.getInstance();

				// The static GCM settings are filled in before the dialog so the registration
				// started from the Yes button sees them. The SOAP fields are set only for a
				// non-REST service and otherwise keep their earlier values.
				GCMConstants.DISPLAY_MESSAGE_ACTION_SERVICE_IDENTIFIER = gcmBehaviour.getDisplayMsgActionServiceIndentifier();
				GCMConstants.NOTIFICATION_GCM_SENDER_ID = gcmBehaviour.getGcmSenderID();
				GCMConstants.NOTIFICATION_REGISTRATION_WEBSERVICE = gcmBehaviour.getWebserviceURL();
				GCMConstants.isRestWebService = gcmBehaviour.isRestWebService();
				if (!gcmBehaviour.isRestWebService()) {
					GCMConstants.METHOD_NAME = gcmBehaviour.getMethodName();
					GCMConstants.NAME_SPACE = gcmBehaviour.getNamespace();
					GCMConstants.SOAP_ACTION = gcmBehaviour.getSoapAction();
				}
				MessageAlertDialog messageAlertDialog = new MessageAlertDialog(CommonStringBehavior.getInstance().getNotificationConfirmationDialogMessage(), new Callback() {
					@Override
					public Object callback(Object... param) {
                        checkContactsPermission();
						return null;
					}
				}, new Callback() {
					@Override
					public Object callback(Object... param) {
						// Only the No answer records that the question was asked; the Yes answer
						// goes to the contacts permission flow instead.
						tempdataManager.connectDB();
						tempdataManager.setBoolean("isGCMConfirmationAsked", true);
						tempdataManager.closeDB();
						return null;
					}
				});

				messageAlertDialog.setPositiveButtonText(CommonStringBehavior.getInstance().getYesButtonTitle());
				messageAlertDialog.setNegativeButtonText(CommonStringBehavior.getInstance().getNoButtonTitle());

				messageAlertDialog.show(getFragmentManager().beginTransaction(), "dialog", true);
				// The registration error text is assigned on every path that shows the dialog.
				GCMConstants.NOTIFICATION_REGISTER_ERROR_MESSAGE = CommonStringBehavior.getInstance().getNotificationRegistrationFailedMessage();

			}
		}
	}

    private void registerGCM() {
        Account[] accounts;
        Pattern pattern = Patterns.EMAIL_ADDRESS;
        // Without the GET_ACCOUNTS permission nothing is registered and the stored confirmation
        // flag is left unchanged.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.GET_ACCOUNTS) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        accounts = AccountManager.get(this).getAccounts();
        if (accounts.length != 0) {
            for (Account account : accounts) {
                // The first account whose name looks like an email address is used. If accounts
                // exist but none match, gcm_email keeps its previous value, possibly null, which
                // the check in onPostExecute later catches.
                if (pattern.matcher(account.name).matches()) {
                    gcm_email = account.name;
                    break;
                }
            }
        } else {
            // With no accounts on the device the confirmation flag is reset to false, and the
            // manufacturer name stands in as the identifier sent to the server.
            tempdataManager.connectDB();
            tempdataManager.setBoolean("isGCMConfirmationAsked", false);
            tempdataManager.closeDB();
            gcm_email = Build.MANUFACTURER;
        }

        // Check if Internet present
        if (!networkManager.isConnectedToInternet()) {
            return;
        }

        // This static value is set before the token arrives, so other code reading it sees the
        // email even if registration never completes.
        GCMConstants.NOTIFICATION_USER_EMAIL = gcm_email;

        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnSuccessListener(this, new OnSuccessListener<InstanceIdResult>() {
                    @Override
                    public void onSuccess(InstanceIdResult instanceIdResult) {
                        String finalRegId = instanceIdResult.getToken();
                        System.out.println("regId:- " + finalRegId);
                        // An empty token skips server registration entirely.
                        if (!finalRegId.equals("")) {
                            final Context context = TabletViewActivity.this;
                            mRegisterTask = new AsyncTask<Void, Void, Void>() {
                                @Override
                                protected Void doInBackground(Void... params) {
                                    // On the REST path, registration counts as successful as soon
                                    // as register returns without throwing. On the SOAP path, the
                                    // method's boolean result decides.
                                    if (GCMConstants.isRestWebService) {
                                        ServerUtilities.register(context,
                                                gcm_email,
                                                gcm_email,
                                                finalRegId, "Registered");
                                        isRegistered = true;
                                    } else {
                                        // Register on our server
                                        isRegistered = ServerUtilities.registerUserBySOAPWebService(
                                                context,
                                                finalRegId,
                                                gcm_email);
                                    }
                                    return null;
                                }

                                @Override
                                protected void onPostExecute(Void result) {
                                    // This runs on the main thread. Clearing the field marks that
                                    // no registration task is in flight.
                                    mRegisterTask = null;
                                    // The confirmation flag becomes true only when all three hold:
                                    // the email is non-empty, the token is longer than one
                                    // character, and the server reported success.
                                    if (gcm_email != null && !gcm_email.equals("")
                                            && finalRegId != null
                                            && finalRegId.length() > 1) {
                                        if (isRegistered) {
                                            tempdataManager.connectDB();
                                            tempdataManager.setBoolean("isGCMConfirmationAsked", true);
                                            tempdataManager.closeDB();
                                        }
                                    }
                                }
                            };
                            // Execute the registration task
                            AsyncTask<Void, Void, Void> asyncTask = mRegisterTask;
                            // doInBackground ignores its parameters, so these three nulls carry no
                            // data.
                            Void[] voidArr = new Void[3];
                            voidArr[0] = null;
                            voidArr[1] = null;
                            voidArr[2] = null;
                            asyncTask.execute(voidArr);
                        }
                    }
                });
    }

    private void triggerAppStart() {

        this.loginManager = LoginPrefrencesHandler.getInstance(this.mainCtx);
        // Package data is extracted here only when no splash screen is shown.
        if (!baseBehavior.isLoadSplashScreen()) {
            // extract the package data unless it is already present
            extractPackageData();
        }
    }

    /*
     * Copies a file from the asset directory to the given path
     */
    private void copyfileFromAssets(String fromAsset, String toCurrentDir) {
        try {
            InputStream inputStream = getResources().getAssets().open(fromAsset);
            FileOutputStream outputStream = new FileOutputStream(toCurrentDir);
            // The copy uses a 1 KB buffer. Only the count returned by read is written, so a short
            // final chunk is not padded. For example, a 2500-byte asset is written as 1024 + 1024
            // + 452 bytes.
            byte[] buffer = new byte[1024];
            int read;
            while ((read = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, read);
            }
            outputStream.close();
            inputStream.close();
        } catch (IOException e) {
            LogCatManager.printLog(e);
            onResourceNotFoundOrCorrupt();
        }
    }

    private String getPleaseWaitMsg(String language) {
        // Any language other than "DE", including lowercase codes, falls back to English. A null
        // language throws NullPointerException.
        if (language.equals("EN"))
            return this.getResources().getString(com.fr.sfcardio.guidelines.R.string.EN_please_wait);
        else if (language.equals("DE"))
            return this.getResources().getString(com.fr.sfcardio.guidelines.R.string.DE_please_wait);
        else
            return this.getResources().getString(com.fr.sfcardio.guidelines.R.string.EN_please_wait);
    }

    private void prepareLayout() {
        Fragment fragment = new Fragment();
        FragmentTransaction transaction = this.getFragmentManager().beginTransaction();
        transaction.add(com.fr.sfcardio.guidelines.R.id.frameTopContainer, fragment);
        // commitAllowingStateLoss does not throw when called after onSaveInstanceState. In that
        // case, however, this empty placeholder fragment may be missing after the activity is
        // recreated.
        transaction.commitAllowingStateLoss();
    }

	private void extractPackageData() {
		File file = new File(Constants.getBehavioralFilePath(this));
		// The behavior file's existence serves as the marker that package data is already
		// unpacked. If it is absent, the archive is extracted in the background; otherwise startup
		// continues directly.
		if (!file.exists()) {
			new UnzipExeternalData().execute(0);
		} else {
			onContinueButtonListener();
		}
	}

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
                                // The sequence id is used as a list index. A list that has since
                                // become shorter loads nothing, as on the phone. The details view
                                // opens only if the video file exists on the device, and otherwise
                                // nothing is loaded.
                                if (videoDataNode.getSequenceId() >= params[0].size()) {
                                    return null;
                                }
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

	/**
	 * Back (100100) and forward (200200) step through the history manager; every other id loads
	 * that view directly. Calls that skip a history entry re-enter this method on the same thread,
	 * which holds the same lock, so the synchronized modifier does not block them.
	 */
	@Override
	public synchronized void bottomBarItemClicked(int id) {
		// Slide in/out animations for history back/forward
		animSlideIn = com.fr.sfcardio.guidelines.R.animator.slide_in_left;
		animSlideOut = com.fr.sfcardio.guidelines.R.animator.slide_out_left;
		previousFragment = currentFragment;
		isclickingHistoryTab = false;

		// Only an id found at a position above 0 in the master view list slides hideView down. Any
		// other id slides it up and clears the slave view.
		if (Constants.getMasterViewList().indexOfKey(id) > 0) {
			if (hideView.getVisibility() != View.VISIBLE) {
				SlideToDown(hideView, 1);
			}
		} else {
			if (hideView.getVisibility() == View.VISIBLE) {
				SlideToAbove(hideView, 0);
			}

			currentSlaveView = -1;
		}
		try {
			if (id == 100100) {
				nonHistoryButtonClick = false;
				// History back -> Animations for slide in/out from right
				animSlideIn = com.fr.sfcardio.guidelines.R.animator.slide_in_right;
				animSlideOut = com.fr.sfcardio.guidelines.R.animator.slide_out_right;
				isclickingHistoryTab = true;
				// Unless postHistorytabClick is set, the current state is saved before stepping.
				// Each recursive skip passes this check again.
				if (!postHistorytabClick) {
					historyManager.setSaveOnHistoryBack(true);
					saveHistory();
					isclickingHistoryTab = true;
				}

				try {
					HistoryBase previousHistory = historyManager.previous();
					if (previousHistory != null) {
						if (previousHistory != null) {
							// An entry of the current master view is skipped by stepping again
							if (previousHistory.getType() == currentMasterFragment) {
								bottomBarItemClicked(id);
								return;
							} else {
								if (previousHistory == null) {
									previousHistory = historyManager.previous();
								}
								if (previousHistory != null) {
									loadFromHistory(previousHistory, id);
								}
							}
						}
					}
				} catch (FirstElementReachedException | EmptyHistoryException e) {
					updateHistoryButton();
					showHistoryEmptyDialog();
				}
			} else if (id == 200200) {
				nonHistoryButtonClick = false;
				isclickingHistoryTab = true;
				if (!postHistorytabClick) {
					historyManager.setSaveOnHistoryBack(true);
					saveHistory();
					isclickingHistoryTab = true;
				}
				try {
					HistoryBase previousHistory = historyManager.next();
					// A missing entry or one of the current master view is skipped by stepping again
					if (previousHistory == null || previousHistory.getType() == currentMasterFragment) {
						bottomBarItemClicked(id);
						return;
					} else {
						if (previousHistory == null) {
							previousHistory = historyManager.next();
						}

						if (previousHistory != null) {
							loadFromHistory(previousHistory, id);
						}
					}
				} catch (LastElementReachedException | EmptyHistoryException e) {
					updateHistoryButton();
					showHistoryEmptyDialog();
				}
			} else {
				// Any non-history click clears postHistorytabClick, so the next history click
				// saves the current state first.
				nonHistoryButtonClick = true;
				postHistorytabClick = false;
				// Id 6 also clears the slave view, even when the master view branch above left it
				// set.
				if (id == 6) {
					currentSlaveView = -1;
				}
				loadView(id, 2003);
			}
			// Runs after loads and after caught history exceptions. It is skipped by the early
			// returns, where the nested call has already run it.
			updateHistoryButton();
		} catch (NullPointerException e) {
			LogCatManager.printLog(e);
		}
	}

	/**
	 * Shared by both history ends. The title and message come from the HistoryDialogBehavior
	 * singleton, so the same text appears for back and forward.
	 */
	private void showHistoryEmptyDialog() {
		final HistoryDialogBehavior historyDialogBehavior = HistoryDialogBehavior.getInstance();
		MessageAlertDialog messageAlertDialog = new MessageAlertDialog(historyDialogBehavior.getMessage());
		messageAlertDialog.setTitle(historyDialogBehavior.getTitle());
		messageAlertDialog.setPositiveButton(true);
		messageAlertDialog.show(getFragmentManager(), "history");
    }

    /**
     * Loads the view or runs the action selected by requestcode. source tells where the request
     * came from and changes behaviour in cases 2, 3, 1005 and the 2001 video view. The meaning of
     * each params position depends on requestcode. A call with no extra arguments gives an empty
     * array; params is null only when a caller passes null.
     */
    private void loadView(int requestcode, int source, Object... params) {
        // Cleared on every navigation, whatever requestcode is loaded.
        ESCCalendarFragment.isESCCalendarLoaded = false;
        // contentGuidelineID survives only while both current_view and currentSlaveView are 9,
        // meaning a content page is open. Cases 2, 50001 and 50002 then reuse it as guidelineId,
        // so the TOC opened from content shows that content's guideline. Any other view change
        // drops it.
        if(!(current_view == 9 &&
                currentSlaveView == 9)){
            //do not erase id when contentview is in focus
            contentGuidelineID = null;
        }
        // Membership in HistoryBase.detailsViewList decides whether this request counts as a
        // detail or a master view. This runs before the switch, so it updates the recent ids and
        // masterViewLoaded even for codes that load nothing, such as 1021 or an unknown code. Case
        // 1017 relies on recentMasterViewId having just been set here.
        if (HistoryBase.detailsViewList.contains(requestcode)) {
            masterViewLoaded = false;
            recentDetailViewId = requestcode;
        } else {
            masterViewLoaded = true;
            recentMasterViewId = requestcode;
        }
        // Reset on every call, so a slide set by an earlier request never carries over.
        animSlideIn = com.fr.sfcardio.guidelines.R.animator.slide_in_left;
        animSlideOut = com.fr.sfcardio.guidelines.R.animator.slide_out_left;
        // Hidden before any view change so the keyboard does not stay over the new view.
        hideKeyboard();

        // Screen tracking needs a tracker that is switched on and a requestcode listed in
        // FIREBASE_SCREEN_NAMES. The name is looked up with the decimal text of requestcode, for
        // example 9 -> "9".
        if (objGoogleAnalytics != null && objGoogleAnalytics.isOn() &&
                Arrays.asList(FirebaseAnalyticsTracker.FIREBASE_SCREEN_NAMES).contains(requestcode)) {
            objGoogleAnalytics.catchOnLoadedViewScreen(String.valueOf(GoogleAnalyticsViewName
                    .getInstance().getGetGANameKeyValuePairList().get(String.valueOf(requestcode))));

        }
        // requestcode selects the view or action to load
        switch (requestcode) {
            case 1027:
                if (params != null) {
                    showLegendeDialog();
                }
                break;
            case 1028:
                if (params != null) {
                    // Needs at least five entries; each one is converted with toString().
                    sendPdfFile(params[0].toString(), params[1].toString(), params[2].toString(), params[3].toString(),
                            params[4].toString());
                }
                break;
            // Opens over the whole activity (android.R.id.content) rather than a pane, and is put
            // on the back stack so Back returns to the previous layout. commitAllowingStateLoss
            // lets this run after the activity state is saved, at the cost of losing the change if
            // the activity is restored.
            case 2001:
                if (currentSlaveView != requestcode) {
                    if (params != null && params.length > 0) {
                        FragmentTransaction fChange = getFragmentManager().beginTransaction();
                        // The same pair is used for enter and for pop, so going back also slides
                        // to the left.
                        fChange.setCustomAnimations(animSlideIn, animSlideOut, animSlideIn, animSlideOut);
                        fChange.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                                .replace(android.R.id.content, getVideoViewFragment(String.valueOf(params[0]), source))
                                .addToBackStack(null)
                                .commitAllowingStateLoss();
                    } else {
                        Fragment f = getVideoViewFragment(null, source);
                        FragmentTransaction fChange = getFragmentManager().beginTransaction();
                        // The back stack entry is named "tag.video.guide" here, so this entry can
                        // be popped by name.
                        fChange.setCustomAnimations(animSlideIn, animSlideOut, animSlideIn, animSlideOut)
                                .addToBackStack("tag.video.guide")
                                .replace(android.R.id.content, f)
                                .commitAllowingStateLoss();
                    }
                }
                currentFragment = 112;
                break;
            case 2002:
                if (params != null && params.length > 0) {
                    loadAudioView(String.valueOf(params[0]), source);
                }
                break;
            // 2004, 2005 and 100100 just forward to the bottom bar handlers using its own item
            // codes.
            case 2004:
                bottomBarItemClicked(200200);
                break;
            case 2005:
                bottomBarItemClicked(100100);
                break;
            case 1:
                try {
                    if (GuidelineHomeViewBehaviour.getInstance(mainCtx).isShowGuidelineHomeScreen()) {
                        if (SubjectAreaHomeViewBehaviour.getInstance(mainCtx).isSAViewEnable()) {
                            if (currentMasterView != 1) {
                                loadSubjectAreaHomeView(1005, "");
                            }
                            // A null or empty sponsor list hides the slider. Otherwise the slider
                            // shows when any entry equals "22222" ignoring case; for example
                            // {"1","22222"} shows it. Here the slider is re-evaluated even when
                            // home is already the master view.
                            String[] listOfViews = SponsorImageBehaviour.init().getListOfViews();
                            boolean isiInView;
                            if (listOfViews != null && listOfViews.length > 0) {
                                isiInView = false;
                                for (int i = 0; i < listOfViews.length; i++) {
                                    if (String.valueOf(22222).equalsIgnoreCase(listOfViews[i])) {
                                        isiInView = true;
                                    }
                                }
                            } else {
                                isiInView = false;
                            }
                            showAdSlider(isiInView);
                        } else {
                            // Load home view if it is not already shown
                            if (currentMasterView != 1) {
                                loadHomeView(1005, "");
                                // In this branch the slider is checked against "1" instead of
                                // "22222", and only when the home view is actually loaded.
                                String[] listOfViews = SponsorImageBehaviour.init().getListOfViews();
                                boolean isiInView;
                                if (listOfViews != null && listOfViews.length > 0) {
                                    isiInView = false;
                                    for (int i = 0; i < listOfViews.length; i++) {
                                        if (String.valueOf(1).equalsIgnoreCase(listOfViews[i])) {
                                            isiInView = true;
                                        }
                                    }
                                } else {
                                    isiInView = false;
                                }
                                showAdSlider(isiInView);
                            }
                        }
                    } else {
                        if (currentMasterView != requestcode) {
                            loadHomeViewPharma();
                        }
                        if (bottomTabBarView != null) {
                            bottomTabBarView.highLightTabBar(1);
                        }
                    }
                } catch (Exception e) {
                    LogCatManager.printLog(e);
                    if (bottomTabBarView != null) {
                        bottomTabBarView.highLightTabBar(1);
                    }
                }
                break;
            case 2:
                // Non-association apps open the guideline TOC with params[0] as the title, or ""
                // when it is null or empty.
                if (!appCommonUI.getGeneralInformation().isAssociationApp()) {
                    // Apps that are not association apps have a single guideline, so the id is
                    // always "1".
                    guidelineId = "1";
                    if (currentMasterView != 2) {
                        if (params != null && params.length > 0) {
                            onLoadMasterView(getGuidelineTocFragment(params[0] != null
                                    && params[0].toString().length() > 0 ?
                                    String.valueOf(params[0]) : ""), current_view);
                        } else {
                            onLoadMasterView(loadToc(), current_view);
                        }
                    }
                } else {
                    if (currentMasterView != 2) {
                        if (params != null && params.length > 0) {
                            String currentsubjectAreaTitle = "";

                            // There are two accepted layouts: [x, id, title] for three or more
                            // entries, and [id, title] for two. With a single entry neither
                            // matches, so guidelineId keeps its previous value and the title stays
                            // "".
                            if (params.length>2) {
                                guidelineId = (String) params[1];
                                currentsubjectAreaTitle = (String) params[2];
                            } else if (params.length>1) {
                                guidelineId = (String) params[0];
                                currentsubjectAreaTitle = (String) params[1];
                            }
                            // An empty or null id falls back to the generic TOC and clears
                            // guidelineId. The cast above throws ClassCastException if the entries
                            // are not Strings.
                            if (guidelineId != null && !guidelineId.equals("")) {

                                if (TocViewBehaviour.getInstance(mainCtx).isShowSplashBeforeTOC()) {
                                    // A request coming from source 1004 never shows the splash,
                                    // even when the TOC behaviour asks for one.
                                    if (source != 1004) {
                                        loadSplashView(guidelineId, 1);
                                    }
                                }
                                onLoadMasterView(getGuidelineTocFragment(currentsubjectAreaTitle), current_view);

                            } else {
                                guidelineId = null;
                                onLoadMasterView(loadToc(), current_view);
                            }

                        } else if ((guidelineId == null)) {
                            onLoadMasterView(loadToc(), current_view);
                        } else {
                            // setting the guidelineId from content open TOC
                            if (contentGuidelineID != null && contentGuidelineID.length() > 0) {
                                guidelineId = contentGuidelineID;
                            }
                            // Unlike the other branches, this one passes requestcode (2) as the
                            // view id instead of current_view.
                            onLoadMasterView(loadToc(), requestcode);
                        }
                    }

                }
                // These run even when the TOC is already the master view. landingGuidelineId and
                // the tab bar always follow the latest guidelineId.
                landingGuidelineId = guidelineId;
                currentMasterView = requestcode;
                onBottomTabBarUpdate(requestcode);
                break;
            case 3:
                if (currentMasterView != requestcode) {
                    // With three or more entries params[2] must be numeric text. From source 6002,
                    // params[0] must be a GuidelineFolderItem whose extra parameter is numeric.
                    if (params != null && params.length > 2) {
                        onLoadMasterView(getSearchViewFragment(source, Integer.parseInt(params[2].toString()), "", 0), requestcode);
                    } else {
                        if (source == 6002) {
                            GuidelineFolderItem guidelineFolderItem = (GuidelineFolderItem) params[0];
                            onLoadMasterView(getSearchViewFragment(source, Integer.parseInt(guidelineFolderItem.getExtraParameter()), "", 0), requestcode);
                        } else {
                            onLoadMasterView(getSearchViewFragment(source, 0, "", 0), requestcode);
                        }
                    }
                }
                // Cleared even when search was already the master view.
                landingGuidelineId = null;
                contentGuidelineID = null;
                currentFragment = 126;
                break;
            case 4:
                if (currentMasterView != requestcode) {
                    // The number comes from params[2], then params[1], then params[0]. params[0]
                    // is ignored when it is empty or one of the type labels "GuidelineFolder",
                    // "SubjectArea" or "Guideline" (any case), and then 1 is used. For example
                    // ("7") gives 7, ("Guideline") gives 1, and ("x","5") gives 5.
                    if (params != null && params.length > 2) {
                        onLoadMasterView(getNotesViewFragment(Integer.parseInt(params[2].toString())), requestcode);
                    } else {
                        if (params != null && params.length > 1) {
                            onLoadMasterView(getNotesViewFragment(Integer.parseInt(params[1].toString())), requestcode);
                        } else {
                            if (params != null && params.length > 0 && params[0].toString().length() > 0
                                    && !params[0].toString().equalsIgnoreCase("GuidelineFolder")
                                    && !params[0].toString().equalsIgnoreCase("SubjectArea")
                                    && !params[0].toString().equalsIgnoreCase("Guideline")) {
                                onLoadMasterView(getNotesViewFragment(Integer.parseInt(params[0].toString())), requestcode);
                            } else {
                                onLoadMasterView(getNotesViewFragment(1), requestcode);
                            }
                        }

                    }
                }
                currentFragment = 106;
                landingGuidelineId = null;
                contentGuidelineID = null;
                onBottomTabBarUpdate(requestcode);
                requestcode = 4;
                break;
            case 5:
                if (currentMasterView != requestcode) {
                    // Same parameter rules as notes: params[2], params[1], then params[0] unless
                    // it is empty or a type label, defaulting to 1.
                    if (params != null && params.length > 2) {
                        onLoadMasterView(getBookmarksViewFragment(Integer.parseInt(params[2].toString())), requestcode);
                    } else {
                        if (params != null && params.length > 1) {
                            onLoadMasterView(getBookmarksViewFragment(Integer.parseInt(params[1].toString())), requestcode);
                        } else {
                            if (params != null && params.length > 0 && params[0].toString().length() > 0
                                    && !params[0].toString().equalsIgnoreCase("GuidelineFolder")
                                    && !params[0].toString().equalsIgnoreCase("SubjectArea")
                                    && !params[0].toString().equalsIgnoreCase("Guideline")) {
                                onLoadMasterView(getBookmarksViewFragment(Integer.parseInt(params[0].toString())), requestcode);
                            } else {
                                onLoadMasterView(getBookmarksViewFragment(1), requestcode);
                            }
                        }
                    }
                }
                currentFragment = 108;
                onBottomTabBarUpdate(requestcode);
                requestcode = 5;
                landingGuidelineId = null;
                contentGuidelineID = null;
                break;
            case 6:
                // When the master view list gives key 6 an index above 0, info opens as the master
                // view and updates the tab bar. Otherwise it opens as the slave view.
                if (Constants.getMasterViewList().indexOfKey(6) > 0) {
                    if (currentMasterView != 6) {
                        onLoadMasterView(getInfoViewFragment(1), requestcode);
                    }
                    onBottomTabBarUpdate(requestcode);
                } else {
                    if (currentSlaveView != 6) {
                        onLoadSlaveView(getInfoViewFragment(1), requestcode);
                    }
                }
                landingGuidelineId = null;
                contentGuidelineID = null;
                currentFragment = 109;
                break;
            case 7:
                // Remember-me being on always leads to the plain login view. Otherwise, with
                // params, params[0] must be an ArrayList that goes to login or straight to
                // download, depending on whether login is enabled.
                if (params != null && params.length > 0 && !LoginPrefrencesHandler.getInstance(mainCtx).isRememberMeEnabled()) {
                    if (LoginBehaviour.getInstance(mainCtx).isEnableLogin())
                        loadLoginView((ArrayList) params[0]);
                    else
                        downloadSelectedGuideline((ArrayList) params[0]);
                } else {
                    loadLoginView();
                }
                break;
            case 8:
                // params must have at least one entry. A null or empty params[0] loads the view
                // with no list.
                if ((!(params[0] == null)) && String.valueOf(params[0]).length() > 0) {
                    loadAvailableGlDownloadView((ArrayList) params[0]);
                } else {
                    loadAvailableGlDownloadView(null);
                }
                break;
            case 9:
                // For association apps, content is always loaded into pane id 9. Three or more
                // params give the id in params[1] and the page in params[2]; a page containing
                // "interactive" uses mode 2, otherwise mode 3. With fewer params, params[0] must
                // be a GuidelineFolderItem.
                if (appCommonUI.getGeneralInformation().isAssociationApp() && GuidelineHomeViewBehaviour.getInstance(mainCtx).isShowGuidelineHomeScreen()) {
                    if (params != null && params.length > 2) {
                        if (params[2].toString().contains("interactive")) {
                            onLoadSlaveView(getContentViewFragment(params[1].toString(), null, params[2].toString(), 2,
                                    1, false), 9);
                        } else {
                            onLoadSlaveView(getContentViewFragment(params[1].toString(), null, params[2].toString(), 3,
                                    1, false), 9);
                        }
                    } else {
                        onLoadSlaveView(getContentViewFragment(((GuidelineFolderItem) params[0]).getGuidelineID(), null,
                                ((GuidelineFolderItem) params[0]).getExtraParameter(), 3,
                                1, false), 9);
                    }
                } else {
                    if (params != null) {
                        // A bare page name without "#" is wrapped into the "#"-separated form that
                        // direct loading expects. For example, "page.html" becomes
                        // "1#3#0#page.html". A value that already contains "#" is passed through
                        // unchanged.
                        if (!(params[0].toString().contains("#")) && params[0].toString().contains(".html")) {//if the params are for direct load of content
                            params[0] = "1" + "#" + "3" + "#" + "0" + "#" + params[0].toString();
                        }
                        loadDirectContentFromPharmaHome(String.valueOf(params[0]), source);
                    }
                }
                // Set even when nothing was loaded. Together with current_view == 9 this keeps
                // contentGuidelineID on the next call.
                currentSlaveView = requestcode;
                break;
            case 10:
                if (currentSlaveView != requestcode) {
                    onLoadSlaveView(getSettingsViewFragment(), requestcode);
                }
                landingGuidelineId = null;
                contentGuidelineID = null;
                break;
            case 11:
                if (currentSlaveView != 11) {
                    if (params == null || params.length == 0) {
                        Fragment f = getImprintFragment();
                        if (f != null) {
                            onLoadSlaveView(f, requestcode);
                        }
                    } else {
                        // Only a first entry containing "Information" selects a page-specific
                        // imprint. A null fragment leaves the current slave view in place.
                        if (String.valueOf(params[0]).contains("Information")) {
                            Fragment f = getImprintFragment(String.valueOf(params[0]));
                            if (f != null) {
                                onLoadSlaveView(f, requestcode);
                            }
                        } else {
                            Fragment f = getImprintFragment();
                            if (f != null) {
                                onLoadSlaveView(f, requestcode);
                            }
                        }

                    }
                }
                currentFragment = 111;
                break;
            case 12:
                // Follows the same master-or-slave rule as case 6, but does not touch the tab bar.
                if (Constants.getMasterViewList().indexOfKey(requestcode) > 0) {
                    if (currentMasterView != requestcode) {
                        onLoadMasterView(getHowToUseFragment(), 12);
                    }
                } else {
                    if (currentSlaveView != requestcode) {
                        onLoadSlaveView(getHowToUseFragment(), requestcode);
                    }
                }
                currentFragment = 129;
                break;
            case 13:
                // Loaded on every request, with no check against the current view.
                loadNewsTool(0);
                currentMasterView = requestcode;
                break;
            case 15:
                if (currentSlaveView != 15) {
                    onLoadSlaveView(loadBBToolsView(null), requestcode);
                }
                currentSlaveView = requestcode;
                break;
            case 16:
                // After the first run, and when an extra view on start is enabled, the user guide
                // fills the whole screen instead of the slave pane.
                if (!AppInfoManager.getInstance(mainCtx).isThisUserGuideFirstTern()
                        && AppCommonUI.getInstance(mainCtx).getDesignInformation().getExtraViewOnStart().isEnable()) {
                    loadFullFragment(getUserGuideFragment());
                } else if (currentSlaveView != requestcode) {
                    onLoadSlaveView(getUserGuideFragment(), requestcode);
                }
                currentFragment = 113;
                break;
            case 17:
                if (currentSlaveView != 17) {
                    Fragment f = getCalenderViewFragment();
                    if (f != null) {
                        onLoadSlaveView(f, requestcode);
                    }
                }
                currentFragment = 134;
                break;
            case 18:
                if (currentSlaveView != requestcode) {
                    onLoadSlaveView(getSupportFragmentFragment(), requestcode);
                }
                currentFragment = 114;
                break;
            case 19:
                if (currentSlaveView != requestcode) {
                    onLoadSlaveView(getMemberFragment(), requestcode);
                }
                currentFragment = 133;
                break;
            case 20:
                if (currentSlaveView != 20) {
                    onLoadSlaveView(getGlossorViewFragment(), requestcode);
                }
                currentFragment = 132;
                break;
            case 21:
                if (currentSlaveView != requestcode) {
                    onLoadSlaveView(getSponsorFragment(), requestcode);
                }
                currentFragment = 144;
                break;
            case 22:
                loadClassicView();
                break;
            case 23:
                onLoadMasterView(getLibraryFragment(), 23);
                currentFragment = 161;
                break;
            case 24:
                if (params != null) {
                    onLoadSlaveView(getMultiPageImprintFragment(String.valueOf(params[0])), requestcode);
                } else {
                    onLoadSlaveView(getMultiPageImprintFragment("1.0.0.0"), requestcode);
                }
                // The master view is recorded as 11, not 24.
                currentMasterView = 11;
                currentFragment = 121;
                break;
            case 25:
                if (params != null) {
                    loadProductPage(String.valueOf(params[0]));
                }
                break;
            case 26:
                // If video list is not a master view, info is loaded as the master view (as 6) and
                // the video list as the slave view.
                if (Constants.getMasterViewList().indexOfKey(requestcode) > 0) {
                    if (currentMasterView != requestcode) {
                        fragment = getListVideoViewFragment(1);
                        if (fragment != null) {
                            onLoadMasterView(fragment, requestcode);
                        }
                    }
                } else {
                    if (currentMasterView != 6) {
                        onLoadMasterView(getInfoViewFragment(1), 6);
                    }
                    if (currentSlaveView != requestcode) {
                        Fragment listVideoViewFragment = getListVideoViewFragment(1);
                        if (listVideoViewFragment != null) {
                            onLoadSlaveView(listVideoViewFragment, requestcode);
                        }
                    }
                }
                currentFragment = 141;
                break;
            case 27:
                // Two or more entries need a third one: params[2] becomes a flag, true only for
                // the text "true" in any case. A single entry is the first argument alone, with ""
                // when it is null.
                if (params != null && params.length > 1) {
                    onLoadSlaveView(getExtraWebView(params[0].toString(), params[1].toString(),
                            Boolean.parseBoolean(params[2].toString())), 27);
                } else if (params != null && params.length == 1) {
                    onLoadSlaveView(getExtraWebView(params[0] != null ? params[0].toString() : "", "", false), 27);
                } else {
                    onLoadSlaveView(getExtraWebView("", "", false), 27);
                }
                currentFragment = 146;
                break;
            case 28:
                if (params != null) {
                    openPdfFile(String.valueOf(params[0]));
                }
                break;
            case 29:
                loadQuickDrugView();
                break;
            case 30:
                if (params != null) {
                    // The number of entries selects the overload: one "true" entry gives no key,
                    // two pass params[1], and three non-null entries pass both params[1] and
                    // params[2].
                    if (params.length == 1 && Boolean.parseBoolean(params[0].toString())) {
                        fragment = getVideoManagerFragment(Boolean.parseBoolean(params[0].toString()), null);
                    } else if (params.length == 2) { // if audio
                        fragment = getVideoManagerFragment(Boolean.parseBoolean(params[0].toString()), params[1].toString());
                    } else if (params.length == 3 && params[1] != null && params[2] != null) {
                        //if audio with from option or search key option
                        fragment = getVideoManagerFragment(Boolean.parseBoolean(params[0].toString()), params[1].toString(), params[2].toString());
                    } else {
                        fragment = getVideoManagerFragment(Boolean.parseBoolean(params[0].toString()), params[1].toString());
                    }
                }
                if (currentMasterView != 30) {
                    onLoadMasterView(fragment, 30);
                }
                currentFragment = 141;
                break;
            case 31:
                // Acts only with exactly two entries, and params[0] must be numeric text. A null
                // params[1] is passed as null.
                if (params.length == 2) {
                    if (params[1] == null) {
                        onLoadSlaveView(getVideoDetailsViewFragment(Integer.parseInt(params[0].toString()), null), 31);
                    } else {
                        onLoadSlaveView(getVideoDetailsViewFragment(Integer.parseInt(params[0].toString()), params[1].toString()), 31);
                    }
                }
                break;
            case 32:
                // params[2] must be the View the popup anchors to, and params[0] is the key for
                // the popup item.
                if (params != null && params.length >= 3) {
                    socialMediaPopupView((View) params[2], SocialMediaPopupViewBehavior.getInstance()
                            .getPopupItemFromHashMap(params[0].toString()));
                }
                break;
            case 33:
                if (params != null && params.length > 0) {
                    getWebView(params[0].toString());
                }
                break;
            case 92:
                if (params != null) {
                    // The tool is looked up by the extra parameter of the GuidelineFolderItem,
                    // then shown as content in pane id 9 with mode 2.
                    onLoadSlaveView(getContentViewFragment(HomeScreenDatabaseHandler.getInstance(mainCtx)
                            .getToolByHTMLNumber(((GuidelineFolderItem) params[0]).getExtraParameter()).getGuidelineID(),
                            null, ((GuidelineFolderItem) params[0]).getExtraParameter(), 2, 1, false), 9);
                }
                current_view = 9;
                break;
            case 1012:
                if (params != null) {
                    loadExternalLinkHome(String.valueOf(params[0]));
                }
                break;
            case 1030:
                // Both 1030 and 1034 close this activity.
                finish();
                break;
            case 5001:
                onLoadMasterView(getFAQTocFragment(-1, 0), current_view);
                break;
            case 5002:
                onLoadMasterView(getFachInfoTocFragment(0, -1), current_view);
                break;
            case 5003:
                onLoadMasterView(getRatgeberMultiTocFragment(-1, 0), current_view);
                break;
            case 5004:
                // Shown in pane id 9, while currentSlaveView records the specific code 5004, 5005
                // or 5006. params[2] and params[3] must be Integer objects.
                onLoadSlaveView(getRatgeberHTMLContentView(params[0].toString(), params[1].toString(), (Integer) params[2], (Integer) params[3]), 9);
                currentSlaveView = requestcode;
                break;
            case 5005:
                onLoadSlaveView(getFAQContentView(params[0].toString(), params[1].toString(), (Integer) params[2]), 9);
                currentSlaveView = requestcode;
                break;
            case 5006:
                onLoadSlaveView(getFachInfoContentView(params[0].toString(), params[1].toString(), (Integer) params[2]), 9);
                currentSlaveView = requestcode;
                break;
            case 5009:
                loadLiefereFragment();
                break;
            case 5010:
                loadCustomContentView(params[0].toString());
                currentSlaveView = requestcode;
                break;
            case 5011:
                // Offline, only an error dialog is shown and currentSlaveView is left unchanged.
                if (networkManager.isConnectedToInternet()) {
                    loadContentToolViewWithWebserviceResponse();
                    currentSlaveView = requestcode;
                } else {
                    showInternetErrorMsgDialog();
                }
                break;
            case 5012:
                // Loads only when params[0] is a PDFItem; its guideline id is passed as text.
                if (params[0] != null && params[0] instanceof PDFItem) {
                    PDFItem pdfItem = (PDFItem) params[0];
                    loadPDFViewer(String.valueOf(pdfItem.guidelineID), pdfItem.pdfName, pdfItem.pdfURL);
                }
                break;
            case 33333:
                showInitialViews();
                break;
            case 50001:
                // Does nothing while current_view is 2; case 1018 sets that value. current_view is
                // still updated to the requestcode afterwards.
                if (current_view != 2) {
                    // Any non-null params, even an empty array, takes this branch. In that case
                    // guidelineId is kept and the splash and guideline TOC load only if it is
                    // already non-empty. An explicit id uses splash mode 2; a remembered id uses
                    // mode 1.
                    if (params != null) {
                        String currentsubjectAreaTitle = "";
                        if (params.length > 2) {
                            guidelineId = (String) params[1];
                            currentsubjectAreaTitle = (String) params[2];
                        } else if (params.length > 1) {
                            guidelineId = (String) params[0];
                            currentsubjectAreaTitle = (String) params[1];
                        }
                        if (guidelineId != null && !guidelineId.equals("")) {
                            loadSplashView(guidelineId, 2);
                            loadGuidelineToc(currentsubjectAreaTitle);
                        }
                    } else if (guidelineId == null) {
                        loadToc();
                    } else {
                        if (contentGuidelineID != null && contentGuidelineID.length() > 0) {
                            guidelineId = contentGuidelineID;
                        }
                        loadSplashView(guidelineId, 1);
                        loadToc();
                    }
                }
                current_view = requestcode;
                break;
            case 50002:
                if (current_view != 2) {
                    // Unlike 50001, this case requires at least one entry. An explicit id uses
                    // splash mode 3.
                    if (params != null && params.length > 0) {
                        String currentsubjectAreaTitle = "";
                        if (params.length > 2) {
                            guidelineId = (String) params[1];
                            currentsubjectAreaTitle = (String) params[2];
                        } else if (params.length > 1) {
                            guidelineId = (String) params[0];
                            currentsubjectAreaTitle = (String) params[1];
                        }
                        if (guidelineId != null && !guidelineId.equals("")) {
                            loadSplashView(guidelineId, 3);
                            loadGuidelineToc(currentsubjectAreaTitle);
                        }
                    } else if (guidelineId == null && contentGuidelineID == null) {
                        loadToc();
                    } else {
                        if (contentGuidelineID != null && contentGuidelineID.length() > 0) {
                            landingGuidelineId = guidelineId = contentGuidelineID;
                        }
                        loadSplashView(guidelineId, 1);
                        loadToc();
                    }
                }
                current_view = requestcode;
                break;
            case 100100:
                bottomBarItemClicked(100100);
                // Records that the history tab was opened through this code.
                postHistorytabClick = true;
                break;
            case 1000:
                // params[0] is not used. An optional text at params[1] is passed on, or null when
                // it is missing.
                if (params != null && params.length > 1 && params[1] != null) {
                    doRate(params[1].toString());
                } else {
                    doRate(null);
                }
                break;
            case 1001:
                if (params != null && params.length > 1 && params[1] != null) {
                    doRecommend(params[1].toString());
                } else {
                    doRecommend(null);
                }
                break;
            case 1002:
                if (params != null && params.length > 1 && params[1] != null) {
                    doFeedback(params[1].toString());
                } else {
                    doFeedback(null);
                }
                break;
            case 1003:
                goToClientWebsite();
                break;
            case 1004:
                if (params != null && params.length > 0) {
                    showPopUp(params[0].toString());
                }
                break;
            case 1005:
                // Source 3004 passes params[0] as text and leaves the switch early, so
                // currentMasterView is not recorded. For any other source params[0] must parse as
                // an int, or NumberFormatException is thrown.
                if (source == 3004) {
                    if (params != null && params.length > 1 && params[1] != null) {
                        new CrossAppManager(mainCtx, params[0].toString(), params[1].toString());
                    } else {
                        new CrossAppManager(mainCtx, params[0].toString(), "");
                    }
                    break;
                }
                if (params != null && params.length > 1 && params[1] != null) {
                    new CrossAppManager(mainCtx, Integer.parseInt(params[0].toString()), params[1].toString());
                } else {
                    new CrossAppManager(mainCtx, Integer.parseInt(params[0].toString()));
                }
                currentMasterView = requestcode;
                break;
            case 1006:
                if (params != null) {
                    if (params != null && params.length > 2) {
                        // Three or more entries use only params[2]. Two entries with a non-null
                        // params[1] use both; otherwise only params[0] is used.
                        loadExternalLink(params[2].toString());
                    } else if (params.length > 1 && params[1] != null) {
                        loadExternalLink(String.valueOf(params[0]), params[1].toString());
                    } else {
                        loadExternalLink(String.valueOf(params[0]));
                    }
                }
                break;
            case 1007:
                showComingSoonPopUp();
                break;
            case 1014:
                if (params != null) {
                    if (params != null && params.length > 1) {
                        loadValdoxanExternalView(String.valueOf(params[0]), String.valueOf(params[1]));
                    } else if (params != null && params.length > 0) {
                        loadValdoxanExternalView(String.valueOf(params[0]), null);
                    }
                }
                break;
            case 1015:
                // The language is recorded every time, but the update check is skipped while
                // lastRequestCode is 480.
                languageBeingDownloaded = Constants.LANGUAGE_NAME;
                if (lastRequestCode != 480) {
                    checkForUpdates();
                }
                break;
            case 1016:
                if (params != null && params.length > 0) {
                    sendMail((EmailContentDataNode) params[0]);
                }
                break;
            case 1017:
                // guidelineId comes from params[2] when there are three or more entries, otherwise
                // from params[0]. With no entries the previous guidelineId is kept.
                if (params != null && params.length > 2) {
                    guidelineId = params[2].toString();
                } else if (params != null && params.length > 0) {
                    guidelineId = params[0].toString();
                } else if (params != null && params[0] != null && params[0] instanceof GuidelineFolderItem) {
                    guidelineId = ((GuidelineFolderItem) params[0]).guidelineID;
                }
                // recentMasterViewId was set to 1017 at the top of this call unless 1017 is a
                // detail view code. In that case the last master id is reused.
                onLoadMasterView(getToolTocFragment(), recentMasterViewId);
                currentFragment = 127;
                // The tool TOC highlights the TOC tab (2), not a tab of its own.
                onBottomTabBarUpdate(2);
                break;
            case 1018:
                // The TOC is placed under view id 1006 and loadToc is called a second time.
                // current_view = 2 then makes 50001 and 50002 skip their TOC loading.
                onLoadMasterView(loadToc(), 1006);
                loadToc();
                current_view = 2;
                break;
            case 1019:
                if (params != null && params.length > 2) {
                    loadInteractiveToolsView((String) params[0], (String) params[1], (String) params[2]);
                } else if (params != null && params.length > 1) {
                    loadInteractiveToolsView("SubjectArea", (String) params[0], (String) params[1]);
                } else {
                    loadInteractiveToolsView("SubjectArea", "0", (String) params[0]);
                }
                break;
            case 1020:
                loadCustomGridFolderview((String) params[1]);
                break;
            case 1021:
                // Nothing happens in the switch; the bookkeeping before and after still runs.
                break;
            case 1022:
                if (params != null) {
                    loadCustomMessageDialog(String.valueOf(params[0]));
                }
                break;
            case 1023:
                if (params != null) {
                    showOneButtonAlert(mainCtx, appCommonUI.getGeneralInformation().getAppName(), params[0].toString(),
                            params[1].toString());
                }
                break;
            case 1024:
                if (params != null) {
                    if (params.length > 1 && params[1] != null) {
                        loadExternalLinkHomeUpdateNotification(String.valueOf(params[0]), params[1].toString());
                    } else {
                        loadExternalLinkHomeUpdateNotification(String.valueOf(params[0]));
                    }
                }
                break;
            case 1025:
                if (params != null) {
                    shareText(params[0].toString());
                }
                break;
            case 1033:
                // params must not be null. With exactly two entries, params[0] is passed for both
                // arguments; a single entry does nothing.
                if (params.length > 2 && params[2] != null && params[0] != null) {
                    doTechnicalSupportEmail(params[0].toString(), params[2].toString());
                } else if (params.length > 1 && params[0] != null) {
                    doTechnicalSupportEmail(params[0].toString(), params[0].toString());
                }
                break;
            case 1034:
                finish();
                break;
            case 1035:
                loadHealthCheckup(Integer.parseInt(params[0].toString()));
                break;
            case 1036:
                if (currentSlaveView != 1036) {
                    Fragment f = getESCCalenderViewFragment();
                    if (f != null) {
                        onLoadSlaveView(f, requestcode);
                    }
                }
                currentFragment = 167;
                break;
            case 2008:
                // params[2] must be numeric text.
                loadContentView(params[0].toString(), null, params[1].toString(),
                        Integer.parseInt(params[2].toString()), -1, false);
                break;
            case 2009:
                current_view = requestcode;
                if (params != null && params.length > 0) {
                    // params[0] must be numeric text. Only a NullPointerException, for example
                    // from a null params[0], falls back to page 1; non-numeric text throws
                    // NumberFormatException.
                    try {
                        loadBBUpdateViews(Integer.valueOf(params[0].toString()));
                    } catch (NullPointerException e) {
                        loadBBUpdateViews(1);
                    }
                } else {
                    loadBBUpdateViews(1);
                }
                break;
            case 2010:
                loadValdoxanView();
                break;
            case 3001:
                if (params != null) {
                    loadImagedrawingView(params[0].toString(), params[1].toString());
                } else {
                    // Defaults used when params is null.
                    loadImagedrawingView("", " ");
                }
                break;
            case 3002:
                showSubjectAreaPopup();
                currentFragment = 3002;
                break;
            case 3003:
                if (currentMasterView != 3003) {
                    loadSecondSearch(source, 0, "");
                }
                break;
            default:
                break;
        }
        // Runs for every request, including codes with no case and the early break in 1005.
        // previousFragment therefore always holds the last requestcode passed in.
        previousFragment = requestcode;
    }


    /**
     * Like the other loaders, this saves the current screen to history before switching, except
     * while navigating from the history tab.
     */
    private void loadLiefereFragment() {
        if (!isclickingHistoryTab)
            saveHistory();

        liefereFragment = new LiefereFragment();
        loadFragmentOnDetailView(liefereFragment);
        currentFragment = 162;
        currentDetailFragment = 162;
    }

    private void showComingSoonPopUp() {

        MessageAlertDialog messageAlertDialog = new MessageAlertDialog();
        messageAlertDialog.setMessage(CommonStringBehavior.getInstance().getComigSoomPopup());
        messageAlertDialog.setPositiveButtonText(CommonStringBehavior.getInstance().getOkButtonTitle());

        FragmentTransaction ft = getFragmentManager().beginTransaction();

        messageAlertDialog.show(ft, "", true);
    }

    private Fragment getLibraryFragment() {
        if (!isclickingHistoryTab)
            saveHistory();

        libraryFragment = LibraryFragment.newInstance();
        currentFragment = 161;
        current_view = 23;
        return libraryFragment;
    }
    private void loadHealthCheckup(int requestFrom) {
        if (!isclickingHistoryTab)
            saveHistory();
        DebugFragment debugFragment = new DebugFragment();
        debugFragment.getInstance(this);
        Bundle bundle = new Bundle();
        // requestFrom reaches the fragment under the key "reportType".
        bundle.putInt("reportType",requestFrom);
        debugFragment.setArguments(bundle);
        loadFullFragment(debugFragment);
        current_view = 1035;
    }

    private Fragment getVideoManagerFragment(boolean isOpenOnlyLocal, String language) {
        if (!isclickingHistoryTab)
            saveHistory();

        videoManagerFragment = VideoManager.newInstance(isOpenOnlyLocal, language);
        currentFragment = 141;
        return videoManagerFragment;
    }

    private Fragment getVideoManagerFragment(boolean isOpenOnlyLocal, String language, String currentDisease) {
        if (!isclickingHistoryTab)
            saveHistory();

        videoManagerFragment = VideoManager.newInstance(isOpenOnlyLocal, language,currentDisease);
        currentFragment = 141;
        return videoManagerFragment;
    }
    private Fragment getVideoDetailsViewFragment(int Id, String category) {
        if (!isclickingHistoryTab)
            saveHistory();

        VideoDetailsView videoDetailsViewFragment = VideoDetailsView.newInstance(Id, category);
        currentFragment = 156;
        return videoDetailsViewFragment;
    }


    private void socialMediaPopupView(View anchor, ArrayList<SocialMediaItem> mMediaItemList) {
        SocialMediaPopupView socialMediaPopupView = new SocialMediaPopupView(mainCtx);
        socialMediaPopupView.showPopup(mainCtx, anchor, mMediaItemList);
    }

    private void loadAudioView(String audioPath,int requestFrom) {
        // Audio paths are relative to the app's audio directory.
        File audioFile = new File(Constants.getAudioFilePath(this) + File.separator + audioPath);
        audioFile.exists();
        Intent audioIntent = new Intent(Intent.ACTION_VIEW);
        audioIntent.setDataAndType(Uri.parse("content://" + getPackageName() + ".FileContentProvider" + audioFile), "audio/*");
        audioIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        startActivity(audioIntent);
    }

    private void loadListVideoView(int requestFrom) {
        if (!isclickingHistoryTab)
            saveHistory();


        VideoViewBehaviour videoViewBehaviour = VideoViewBehaviour.getInstance(mainCtx);
        ArrayList<VideoListItem> mVideoItesmList = videoViewBehaviour.getVideoItemList();
        // More than one video opens the list, exactly one plays directly, and an empty list does
        // nothing.
        if (mVideoItesmList.size() > 1) {
            videoListViewFragment = new VideoListView();
            videoListViewFragment.setInstance(videoViewBehaviour, mVideoItesmList);

            Bundle bundle = new Bundle();
            // This must be read before current_view is overwritten below, so the list receives the
            // view it was opened from, not 26.
            bundle.putInt("requestFrom", current_view);
            videoListViewFragment.setArguments(bundle);

            onLoadMasterView(videoListViewFragment, current_view);
            currentFragment = 141;
            current_view = 26;
        } else {
            if (mVideoItesmList.size() != 0)
                loadVideoView(mVideoItesmList.get(0).getVideoFileName(), requestFrom);
        }
    }

    private void loadVideoView(String videoPath, int requestFrom) {
        postHistorytabClick = false;

        // Unlike the other loaders, this one always saves history, even from the history tab, and
        // disables saving on history back first.
        historyManager.setSaveOnHistoryBack(false);
        saveHistory();
        videoFragment = new VideoPlayerFragment();
        Bundle bundle = new Bundle();
        bundle.putString("videoPath", videoPath);
        bundle.putInt("requstFrom", requestFrom);
        videoFragment.setArguments(bundle);
        loadFragment(videoFragment);
        // The analytics screen id matches the current_view set below.
        if (adobeAnalyticsTracker.isOn())
            sendAdobeAnalyticsScreenState(2001);
        currentFragment = 112;
        current_view = 2001;


    }

    private void loadInteractiveToolsView(String fromWhichContainer, String SAOrGuiId, String folderOrList) {
        if (!isclickingHistoryTab)
            saveHistory();
        String NAME;
        allInteractiveLandingPageGridViewFragment = null;
        allInteractiveDialogFolder = null;

        // A value of "SubjectArea" in any case looks up a subject area name. Any other value is
        // treated as a guideline id.
        if (fromWhichContainer.equalsIgnoreCase("SubjectArea")) {
            NAME = HomeScreenDatabaseHandler.getInstance(mainCtx).getDownloadedSANameByID(SAOrGuiId);
        } else {
            NAME = HomeScreenDatabaseHandler.getInstance(mainCtx).getGuidelineName(SAOrGuiId);
        }
        Bundle bundle = new Bundle();
        bundle.putString("ID", SAOrGuiId);
        bundle.putString("NAME", NAME);
        bundle.putString("from", fromWhichContainer);

        // "FolderView" in any case shows a dialog tagged "folder", and anything else loads a full
        // fragment. Both references are cleared above, so only the one shown stays set.
        if (folderOrList.equalsIgnoreCase("FolderView")) {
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

    private Fragment getContentViewFragment(String mGuideLine, String mNumTree, String mHtmlPage, int whichToc, int requestFrom, boolean mIsPdfVisible) {
        // Normal navigation saves history before the new content opens. While replaying from the
        // history tab, history is saved only if a search click is pending, with
        // postHistorytabClick cleared first. isSearchClick is reset on both paths.
        if (!isclickingHistoryTab) {
            saveHistory();
            isSearchClick = false;
        } else if (isSearchClick) {
            postHistorytabClick = false;
            saveHistory();
            isSearchClick = false;
            postHistorytabClick = false;
        }
        Bundle bundle = new Bundle();
        bundle.putString("Guideline", mGuideLine);
        bundle.putInt("WhichToc", whichToc);
        bundle.putString("NumTree", mNumTree);
        bundle.putInt("requestFrom", requestFrom);
        bundle.putString("HtmlPage", mHtmlPage);
        contentView = new ContentView();


        bundle.putBoolean("PdfVisible", mIsPdfVisible);
        contentView.setBarClickListener(new OnBarClickListener() {
            @Override
            public void onBarClickListener(TreeViewNode node, NavigationBar navigationBar) {
                // Bar clicks on interactive pages leave the guideline ids and history flags
                // untouched.
                if (!node.getHtmlPage().contains("interactive")) {
                    nonHistoryButtonClick = true;
                    postHistorytabClick = false;
                    guidelineId = node.getGuidelineId();
                    contentGuidelineID = node.getGuidelineId();
                    fromContentView = true;
                }
            }
        });
        contentView.setOnHomeButtonClickListener(TabletViewActivity.this);
        contentView.setArguments(bundle);
        contentView.setOnFlipPdfClickListener(new OnFlipPdfClickListener() {
            @Override
            public void onFlipPdfClickListener() {
                isclickingHistoryTab = false;
                postHistorytabClick = false;
            }
        });


        currentFragment = 130;
        fromContentView = true;
        // This is always 130 here, because currentFragment is set on the line above.
        previousFragment = currentFragment;
        return contentView;
    }

    private void shareText(String shareId) {
        Intent shareNew = new Intent(android.content.Intent.ACTION_SEND);
        shareNew.setType("text/plain");

        // The share id is appended unencoded as the raw query string.
        String shareBody = "www.share.example/sharedcontent?" + shareId;
        shareNew.putExtra(Intent.EXTRA_TEXT, shareBody);
        startActivity(Intent.createChooser(shareNew,"Share"));
    }


    private boolean handleShareEvent(Uri data) {
        if (data == null)
            return false;
        // Only v=2008 counts as a share event. Null data returns false, but a missing or
        // non-numeric v makes parseInt throw NumberFormatException.
        int event = Integer.parseInt(data.getQueryParameter("v"));
        return event == 2008;
    }

    private void loadNewsTool(int requestFrom) {
        if (!isclickingHistoryTab)
            saveHistory();
        // saveHistory above runs even when the news tool is already the master view (13). In that
        // case nothing is replaced and the ids stay as they are.
        if (currentMasterView != 13) {
            newsToolFragment = new NewsToolFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("newsType", requestFrom);
            newsToolFragment.setArguments(bundle);
            // commitAllowingStateLoss lets the swap happen even after state is saved, but then the
            // swap may not survive a restore.
            getFragmentManager().beginTransaction().setCustomAnimations(animSlideIn, animSlideOut).replace(R.id.frameTopContainer, newsToolFragment).commitAllowingStateLoss();
            currentFragment = 135;
            currentMasterFragment = 135;
            currentMasterView = 13;
        }
    }

    private void loadBBUpdateViews(int requestFrom) {
        if (!isclickingHistoryTab)
            saveHistory();
        bbUpdateViewsFragment = new BBUpdateViews();
        Bundle bundle = new Bundle();
        bundle.putInt("newsType", requestFrom);
        bbUpdateViewsFragment.setArguments(bundle);
        getFragmentManager().beginTransaction().setCustomAnimations(animSlideIn, animSlideOut).replace(R.id.frameTopContainer, bbUpdateViewsFragment).commitAllowingStateLoss();
        currentFragment = 147;
                current_view = 2009;
        // The bottom bar may not exist yet if this runs before loadBottomBar.
        if (bottomTabBarView != null)
           bottomTabBarView.highLightTabBar(current_view);
    }

    private void loadBottomBar() {
        bottomTabBarView = new BottomTabBarView();
        // The empty placeholder is committed on its own first; the replace that follows removes it
        // and anything else in frameBottomContainer, so the container ends up holding only
        // bottomTabBarView.
        getFragmentManager().beginTransaction().add(R.id.frameBottomContainer, new Fragment()).commitAllowingStateLoss();
        getFragmentManager().beginTransaction().replace(R.id.frameBottomContainer, bottomTabBarView).commitAllowingStateLoss();
    }
    private void restartApp() {
        Intent intent = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    private void initializeMain() {

        lltopview = findViewById(R.id.lltopView);

        containerMaster = findViewById(R.id.frameTopContainer);
        masterViewFragment = findViewById(R.id.masterViewFragment);
        // The result is discarded. The call only creates the shared handler before later use.
        HomeScreenDatabaseHandler.getInstance(mainCtx);


        hideView = findViewById(R.id.hideView);
        hideView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               hideView.setVisibility(View.GONE);
            }
        });

        FrameLayout frameDetailContainer = findViewById(R.id.frameTopContainerSlave);
        fullScreenFrame = findViewById(R.id.frameFullScreen);
        screenMovingDirectionImage = findViewById(R.id.screenMovingDirectionImage);
        screenMovingDirectionImage.setImageResource(R.drawable.pre_arrow);

        fullScreenFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fullScreenMode();
            }
        });
        // The app's language, lower-cased, is applied to this activity's Resources before the
        // bottom bar and other fragments are loaded, so they pick up that locale. API 24 and newer
        // use setLocale, and older versions set the locale field.
        Configuration config = getResources().getConfiguration();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // An uppercase language code is lower-cased here before it becomes the Locale.
            config.setLocale(new Locale(appInfoManager.getCurrentLanguage().toLowerCase()));
        } else {
            config.locale = new Locale(appInfoManager.getCurrentLanguage().toLowerCase());
        }
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());


        // The master pane gets 35% of the screen width. Multiplying before dividing keeps
        // precision in integer math: 1280 px gives 1280 * 35 / 100 = 448, while dividing first
        // would give 12 * 35 = 420.
        masterViewFragment.getLayoutParams().width = ((getResources().getDisplayMetrics().widthPixels * 35) / 100);
        loadBottomBar();
        appInfoManager.setModularBuildUpdateNumber(600);
        // The activity is passed as the listener it implements,
        // DynamicTocLoader.onAsynchTaskConcluded.
        new DynamicTocLoader(TabletViewActivity.this, tempdataManager);
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction = getFragmentManager().beginTransaction();

    }


    @Override
    protected void onStart() {
        super.onStart();
        // Nothing here runs until authentication has completed.
        if (userAuthenticationCompleted) {
            // The update checker is created once, on the first authenticated start, and reused
            // after that. The status check runs only when isUpdate() reports true.
            if (checkForAppUpdateStatus != null) {
                if (checkForAppUpdateStatus.isUpdate()) {
                    checkForAppUpdateStatus.checkAppUpdateStatus();
                }
            } else {
                checkForAppUpdateStatus = new CheckForAppUpdate(mainCtx);
                if (checkForAppUpdateStatus.isUpdate()) {
                    checkForAppUpdateStatus.checkAppUpdateStatus();
                }
            }
            // The database is opened only for this single write and closed right after.
            tempdataManager.connectDB();
            tempdataManager.setBoolean("isAppOnBackground", false);
            tempdataManager.closeDB();

            // Popup on starting the app
            com.fr.sfcardio.supporting_modules.utils.io.TemporaryDataManager temporaryDataManager =
                    new com.fr.sfcardio.supporting_modules.utils.io.TemporaryDataManager(mainCtx, "SubjectAreaPreference");
            // The popup is shown only when the first-time flag is set and the opened flag is not.
            if (temporaryDataManager.getBoolean("is_subject_area_popup_show_first_time") && !temporaryDataManager.getBoolean("is_subject_area_popup_opend")) {
                temporaryDataManager.commit();
                showSubjectAreaPopup();
            }
        }

    }

	/**
	 * Returns whether a login step was started. DocCheck runs only for an unverified user whose
	 * hint code equals "DE" exactly, case included. If that user's DocCheck is disabled, this
	 * returns false and the Stark branch is not tried.
	 */
	private boolean docCheckLogin(String hintLangCode) {
		boolean isDocCheckEnable = false;
		DocCheckBehavior docCheckBehavior = DocCheckBehavior.getInstance(mainCtx);
		// hintLangCode must not be null, since equals is called on it. A verified user, or any
		// other code, falls through to the Stark check.
		if (!appInfoManager.isDocCheckVerified() && hintLangCode.equals("DE")) {
			isDocCheckEnable = docCheckBehavior.isEnable();
			if (isDocCheckEnable) {
				Intent intent = new Intent(mainCtx, DocCheckLogin.class);
				intent.putExtra("loginId", docCheckBehavior.getId());
				intent.putExtra("templateName", "s_mobile");
				intent.putExtra("countryCode", "de");
				// 11001 is the request code, so the result handler must match this same value.
				startActivityForResult(intent, 11001);
			}
		} else if (DocCheckBehavior.getInstance(mainCtx).isStarkLoginEnable()
				&& !appInfoManager.isStarkLoginVarified()) {
			// This re-reads the flag already tested in the condition, so this path always returns
			// true.
			isDocCheckEnable = DocCheckBehavior.getInstance(mainCtx).isStarkLoginEnable();
			loadStarkView();
		}
		return isDocCheckEnable;
	}

	@Override
	protected void onResume() {
		super.onResume();
		historyChangeFlag = false;
		isclickingHistoryTab = true;
		if (historyChangeFlag) {
			historyManager = HistoryManager.getInstance(mainCtx, baseBehavior.isMultilingual());
			historyManager.loadHistory(appInfoManager.getCurrentLanguage());
		} else {
			historyManager = HistoryManager.getInstance(mainCtx, false);
			historyManager.loadHistory();
		}
		hideKeyboard();

	}


	@Override
	protected void onPause() {
		super.onPause();
		isclickingHistoryTab = false;
		// Unless the pause follows a history tab click, the current page is added to history
		// before the database write below, so it is stored with it.
		if (!postHistorytabClick) {
			historyManager.setSaveOnHistoryBack(true);
			saveHistory();
		}
		try {
			// History is saved per current language only when historyChangeFlag is set. An empty
			// history throws EmptyHistoryException, which is ignored so the open count below still
			// increments.
			if (historyChangeFlag) {
				historyManager.saveHistoryInDatabase(appInfoManager.getCurrentLanguage());
			} else {
				historyManager.saveHistoryInDatabase();
			}
		} catch (EmptyHistoryException ignored) {
		}
		// This runs on every pause, not once per launch.
		appInfoManager.incrementAppOpenCount();
	}

	@Override
	public void onStop() {
		super.onStop();
		// The backup timestamp is read on a background thread that onStop does not wait for.
		// onDestroy starts an identical one.
		Thread thread = new Thread() {
			@Override
			public void run() {
				try {
					new SettingBackup(mainCtx).getDbDateTimeStamp();
				} catch (ResourceNotFoundOrCorruptException e) {
					LogCatManager.printLog(e);
					onResourceNotFoundOrCorrupt();
				}
			}
		};
		thread.start();
		// The temporary store is opened around the single write and closed right after it.
		tempdataManager.connectDB();
		tempdataManager.setBoolean("isAppOnBackground", true);
		tempdataManager.closeDB();
		com.fr.sfcardio.supporting_modules.utils.io.TemporaryDataManager temporaryDataManager =
				new com.fr.sfcardio.supporting_modules.utils.io.TemporaryDataManager(mainCtx,
				"SubjectAreaPreference");
		// Clearing this flag on stop and again on destroy leaves it false whenever the activity
		// leaves the foreground. commit() writes the change.
		temporaryDataManager.setBoolean("is_subject_area_popup_opend", false);
		temporaryDataManager.commit();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		final Thread thread = new Thread() {
			@Override
			public void run() {
				try {
					new SettingBackup(mainCtx).getDbDateTimeStamp();
				} catch (ResourceNotFoundOrCorruptException e) {
					LogCatManager.printLog(e);
					onResourceNotFoundOrCorrupt();
				}
			}
		};
		thread.start();
		AppInfoManager.getInstance(this).setUserGuideHasBeenDisplayed(true);
		com.fr.sfcardio.supporting_modules.utils.io.TemporaryDataManager temporaryDataManager =
				new com.fr.sfcardio.supporting_modules.utils.io.TemporaryDataManager(mainCtx,
				"SubjectAreaPreference");
		temporaryDataManager.setBoolean("is_subject_area_popup_opend", false);
		temporaryDataManager.commit();
		// mChecker is null when licensing was never set up, so it is only destroyed when present.
		if (mChecker != null) {
			mChecker.onDestroy();
		}
	}

	@Override
	public void onNotesListItemClick(String guideLineId,
	                                 String guideLineHTMLNo,
	                                 int type,
	                                 int contentType) {
		// Status 0 marks the guideline inactive: only the popup is shown, and none of the view or
		// history flags below change.
		HomeScreenDatabaseHandler db = HomeScreenDatabaseHandler.getInstance(this);
		int guidelineActiveStatus = db.getHtmlActiveStatusFromGuidelineManager(guideLineId);
		if (guidelineActiveStatus == 0) {
			showGuidelineInactivePop();
		} else {
			nonHistoryButtonClick = true;
			postHistorytabClick = false;
			isclickingHistoryTab = false;

			// View id 4 is recorded as the recent detail view when HistoryBase.detailsViewList
			// holds it, and as the master view otherwise.
			if (HistoryBase.detailsViewList.contains(4)) {
				masterViewLoaded = false;
				recentDetailViewId = 4;
			} else {
				masterViewLoaded = true;
				recentMasterViewId = 4;
			}

			final HomeScreenDatabaseHandler handler = HomeScreenDatabaseHandler.getInstance(mainCtx);
			final GuidelineItem guidelineItem = handler.getGuidelineItemFromID(guideLineId);
			// Both branches share the same special cases. When tools may be opened from
			// non-downloaded guidelines, the blocked and downloaded checks of the else branch are
			// skipped. Otherwise the guideline must be unblocked and downloaded first.
			if (ToolsViewBehaviour.getInstance(mainCtx).isAccessToolsFromNonDownloadedGLs()) {
				// An item with positionOnTOC -1 and id "4", "3" or "2" opens its own content view
				// as slave view 5010 and returns. Any other id falls through to the type handling.
				if (guidelineItem.positionOnTOC == -1) {
					if ("4".equals(guideLineId)) {
						// If the TOC cannot be loaded, a download dialog is shown instead, and its
						// callback loads fragment 5003. Ids "3" and "2" use 5001 and 5002 the same
						// way.
						if (RatgeberMultiTocBehavior.loadRatgeberToc(mainCtx) != null) {
							NewContentViewHistoryDataNode startupNode = new NewContentViewHistoryDataNode(null, guideLineId, 1, true);
							// This keeps the text after the first underscore, e.g. "12_345" gives
							// "345". Without an underscore indexOf returns -1, so the whole string
							// is kept.
							String htmlId = guideLineHTMLNo.substring(guideLineHTMLNo.indexOf("_") + 1);
							startupNode.setId(htmlId);
							startupNode.setTitle(guidelineItem.getGuidelineName());
							startupNode.setSpecificHtmlPage("open_pdf");
							startupNode.setRequestFrom(7);
							onLoadSlaveView(loadNewCustomContentView(startupNode), 5010);
						} else {
							showDownloadWebserviceResponseData(new com.fr.sfcardio.supporting_modules.dialog.Callback() {
								@Override
								public Object callback(Object... data) {
									TabletViewActivity.this.onLoadFragment(5003);
									return true;
								}
							});
						}
						return;
					} else if ("3".equals(guideLineId)) {
						// Both FAQ trees must load; one null sends the user to the download
						// dialog.
						if (FAQTocBehavior.loadFAQPathogenToc(mainCtx) != null &&
								FAQTocBehavior.loadFAQGeneralToc(mainCtx) != null) {
							NewContentViewHistoryDataNode startupNode = new NewContentViewHistoryDataNode(null, guideLineId, 1, true);
							String htmlId = guideLineHTMLNo.substring(guideLineHTMLNo.indexOf("_") + 1);
							startupNode.setId(htmlId);
							startupNode.setTitle(guidelineItem.getGuidelineName());
							// The FAQ node loads HTML data, while ids "4" and "2" request the
							// specific page "open_pdf".
							startupNode.setLoadHtmlData(true);
							startupNode.setRequestFrom(7);
							onLoadSlaveView(loadNewCustomContentView(startupNode), 5010);
						} else {
							showDownloadWebserviceResponseData(new com.fr.sfcardio.supporting_modules.dialog.Callback() {
								@Override
								public Object callback(Object... data) {
									TabletViewActivity.this.onLoadFragment(5001);
									return true;
								}
							});
						}
						return;
					} else if ("2".equals(guideLineId)) {
						if (FachInfoTocBehavior.loadPathogenFachInfoTocTree(mainCtx) != null &&
								FachInfoTocBehavior.loadTradeNameFachInfoTocTree(mainCtx) != null) {
							NewContentViewHistoryDataNode startupNode = new NewContentViewHistoryDataNode(null, guideLineId, 1, true);
							String htmlId = guideLineHTMLNo.substring(guideLineHTMLNo.indexOf("_") + 1);
							startupNode.setId(htmlId);
							startupNode.setTitle(guidelineItem.getGuidelineName());
							startupNode.setSpecificHtmlPage("open_pdf");
							startupNode.setRequestFrom(7);
							onLoadSlaveView(loadNewCustomContentView(startupNode), 5010);
						} else {
							showDownloadWebserviceResponseData(new com.fr.sfcardio.supporting_modules.dialog.Callback() {
								@Override
								public Object callback(Object... data) {
									TabletViewActivity.this.onLoadFragment(5002);
									return true;
								}
							});
						}
						return;
					}
				}

				// A type 1 item opens only when the index TOC map holds an entry for its HTML
				// number; otherwise nothing is shown. A type other than 1 or 2 does nothing.
				if (type == 1) {
					if (guidelineItem.isBlocked()) {
						showContentBlockedMessage(guidelineItem.getGuidelineName());
					} else if (DynamicTocLoader.getIndexTOCItemHashMap() != null &&
							DynamicTocLoader.getIndexTOCItemHashMap().size() > 0 &&
							DynamicTocLoader.getIndexTOCItemHashMap().get(guideLineHTMLNo) != null) {
						onLoadSlaveView(getContentViewFragment(guideLineId, null, guideLineHTMLNo, 1, 7, false), 9);
					}
				} else if (type == 2) {
					// This expects a tool record to exist for the HTML number, since its result is
					// used directly.
					ToolInfo toolInfo = handler.getToolByHTMLNumber(guideLineHTMLNo);
					if (toolInfo.isBlocked()) {
						showContentBlockedMessage(toolInfo.getNameTree());
					} else {
						onLoadSlaveView(getContentViewFragment(guideLineId, null, guideLineHTMLNo, 2, 7, false), 9);
					}
				}
			} else {
				if (!guidelineItem.isBlocked) {
					if (guidelineItem.isDownloaded) {
						if (guidelineItem.positionOnTOC == -1) {
							if ("4".equals(guideLineId)) {
								// This branch checks RatgeberTocBehavior, whereas the tools branch
								// above checks RatgeberMultiTocBehavior.
								if (RatgeberTocBehavior.loadRatgeberToc(mainCtx) != null) {
									NewContentViewHistoryDataNode startupNode = new NewContentViewHistoryDataNode(null, guideLineId, 1, true);
									String htmlId = guideLineHTMLNo.substring(guideLineHTMLNo.indexOf("_") + 1);
									startupNode.setId(htmlId);
									startupNode.setTitle(guidelineItem.getGuidelineName());
									startupNode.setSpecificHtmlPage("open_pdf");
									startupNode.setRequestFrom(7);
									onLoadSlaveView(loadNewCustomContentView(startupNode), 5010);
								} else {
									showDownloadWebserviceResponseData(new com.fr.sfcardio.supporting_modules.dialog.Callback() {
										@Override
										public Object callback(Object... data) {
											TabletViewActivity.this.onLoadFragment(5003);
											return true;
										}
									});
								}
								return;
							} else if ("3".equals(guideLineId)) {
								if (FAQTocBehavior.loadFAQPathogenToc(mainCtx) != null &&
										FAQTocBehavior.loadFAQGeneralToc(mainCtx) != null) {
									NewContentViewHistoryDataNode startupNode = new NewContentViewHistoryDataNode(null, guideLineId, 1, true);
									String htmlId = guideLineHTMLNo.substring(guideLineHTMLNo.indexOf("_") + 1);
									startupNode.setId(htmlId);
									startupNode.setTitle(guidelineItem.getGuidelineName());
									startupNode.setLoadHtmlData(true);
									startupNode.setRequestFrom(7);
									onLoadSlaveView(loadNewCustomContentView(startupNode), 5010);
								} else {
									showDownloadWebserviceResponseData(new com.fr.sfcardio.supporting_modules.dialog.Callback() {
										@Override
										public Object callback(Object... data) {
											TabletViewActivity.this.onLoadFragment(5001);
											return true;
										}
									});
								}
								return;
							} else if ("2".equals(guideLineId)) {
								if (FachInfoTocBehavior.loadPathogenFachInfoTocTree(mainCtx) != null &&
										FachInfoTocBehavior.loadTradeNameFachInfoTocTree(mainCtx) != null) {
									NewContentViewHistoryDataNode startupNode = new NewContentViewHistoryDataNode(null, guideLineId, 1, true);
									String htmlId = guideLineHTMLNo.substring(guideLineHTMLNo.indexOf("_") + 1);
									startupNode.setId(htmlId);
									startupNode.setTitle(guidelineItem.getGuidelineName());
									startupNode.setSpecificHtmlPage("open_pdf");
									startupNode.setRequestFrom(7);
									onLoadSlaveView(loadNewCustomContentView(startupNode), 5010);
								} else {
									showDownloadWebserviceResponseData(new com.fr.sfcardio.supporting_modules.dialog.Callback() {
										@Override
										public Object callback(Object... data) {
											TabletViewActivity.this.onLoadFragment(5002);
											return true;
										}
									});
								}
								return;
							}
						}

						if (type == 1) {
							if (guidelineItem.isBlocked()) {
								showContentBlockedMessage(guidelineItem.getGuidelineName());
							} else if (DynamicTocLoader.getIndexTOCItemHashMap() != null &&
									DynamicTocLoader.getIndexTOCItemHashMap().size() > 0 &&
									DynamicTocLoader.getIndexTOCItemHashMap().get(guideLineHTMLNo) != null) {
								onLoadSlaveView(getContentViewFragment(guideLineId, null, guideLineHTMLNo, 1, 7, false), 9);
							}
						} else if (type == 2) {
							ToolInfo toolInfo = handler.getToolByHTMLNumber(guideLineHTMLNo);
							if (toolInfo.isBlocked()) {
								showContentBlockedMessage(toolInfo.getNameTree());
							} else {
								onLoadSlaveView(getContentViewFragment(guideLineId, null, guideLineHTMLNo, 2, 7, false), 9);
							}
						}
					} else {
						// A guideline that is not downloaded is marked selected and passed alone,
						// in a one-element list, to the download permission prompt.
						ArrayList<GuidelineItem> listProducts = new ArrayList<>();
						guidelineItem.isSelected = true;
						listProducts.add(guidelineItem);
						showGuidelineDownloadPermissionMsg(guidelineItem.getGuidelineName(), listProducts);
					}
				} else {
					//Guideline is blocked, show blocking msg.
					showGuidelineBlockingMsg("\"" + guidelineItem.getGuidelineName() + "\" guideline");
				}
			}
		}
	}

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

    @Override
    public void onItemClicked(String itemType, String guidelineId) {
        isclickingHistoryTab = false;
        // This status is looked up for every item type, using the raw clicked id. Only the
        // Guideline and Extra branches use it.
        int htmlActiveStatusFromGuidelineManager = HomeScreenDatabaseHandler.getInstance(this).getHtmlActiveStatusFromGuidelineManager(guidelineId);
        try {
            switch (itemType) {
                // check type of item clicked
                case "SubjectArea":
                    // navigate to other folder

                    handleSubjectAreaFolderIconsClick(guidelineId);
                    break;
                case "GuidelineFolder":

                    // navigate to other folder
                    handleHomeFolderIconsClick(guidelineId);
                    break;
                case "Guideline": {
                    // load selected guideline
                    boolean openedFromFolder = homeScreenFolder != null;
                    if (openedFromFolder) {

                        if (GuidelinesPDFManagerBehaviour.getInstance(this).isGuidelinePDFManagerEnabled()) {
                            // The notification dot is cleared before the inactive check, so it is
                            // reset even when the guideline then refuses to open.
                            HomeScreenDatabaseHandler.getInstance(this).setNotificationDotForGuidelineItem("Guideline_" + guidelineId, 0);
                        }
                        // The inactive check applies only to clicks from a folder and only while
                        // the PDF manager is enabled. A status of 0 shows the inactive popup
                        // instead of loading.
                        if (htmlActiveStatusFromGuidelineManager == 0 && GuidelinesPDFManagerBehaviour.getInstance(this).isGuidelinePDFManagerEnabled()) {
                            showGuidelineInactivePop();
                            return;
                        }
                        // While the folder grid is in edit mode, a click only leaves edit mode and
                        // opens nothing. The result is stored in the static flag shared by every
                        // instance of this activity.
                        isGLEdit = HomeScreenDialogFolder.isGLEDit();
                        if (isGLEdit) {
                            homeScreenFolder.editFolderGRID(homeScreenFolder.homeviewIconsAdapter, homeScreenFolder.homeIconsGrid, false, true);
                            return;
                        }


                    }

                    // Both ids are set before any view is loaded so the loaded views see the
                    // clicked guideline.
                    this.guidelineId = guidelineId;
                    landingGuidelineId = guidelineId;

                    GuidelineFolderItem guidelineItem = HomeScreenDatabaseHandler.getInstance(mainCtx).getGuidelineFolderItem("Guideline_" + guidelineId);

                    // show the splash view before the TOC when configured
                    if (TocViewBehaviour.getInstance(mainCtx).isShowSplashBeforeTOC()) {
                        loadSplashView(this.guidelineId, 1);
                    }

                    // A non-empty extra parameter picks a TOC built from that parameter. Otherwise
                    // a folder click gets the default guideline TOC and any other click gets the
                    // main TOC. Every path loads the master view with id 1001.
                    if (guidelineItem != null && guidelineItem.getExtraParameter() != null && guidelineItem.getExtraParameter().length() > 0) {
                        onLoadMasterView(getGuidelineTocFragment(guidelineItem.getExtraParameter()), 1001);

                    } else if (openedFromFolder) {
                        onLoadMasterView(getGuidelineTocFragment(null), 1001);
                    } else {
                        onLoadMasterView(loadToc(), 1001);
                    }
                }
                break;
                case "Tool":
                    // open that view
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
                    loadToolHtmlPage(guidelineId);


                    break;
                case "Extra":
                    if (homeScreenFolder != null) {
                        if (htmlActiveStatusFromGuidelineManager == 0) {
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
                case "PDF_ITEM":
                    // The database key is "PDF_ITEM_<id>". If the lookup yields no item, the
                    // exception is caught below and reported with code 100.
                    GuidelineFolderItem folderItem = HomeScreenDatabaseHandler.getInstance(this).getGuidelineFolderItem(itemType + "_" + guidelineId);
                    loadPDFViewer(folderItem.getGuidelineID(), folderItem.getItemName(), folderItem.getExtraParameter());

                    break;
                case "CustumFragment":
                    if (customFolderViewDialogFragment != null) {
                        customFolderViewDialogFragment.dismiss();
                        String[] clickedExtra = guidelineId.split("/");
                        loadView(Integer.parseInt(clickedExtra[0]), -1, clickedExtra[1]);
                    }
                    break;
            }
        } catch (Exception e) {
            // Every failure while handling a click is reported with the same code, 100, whatever
            // the item type.
            onException(e, 100);
        }
    }

    private void loadToolHtmlPage(String guidelineId) {
        ToolInfo toolInfo = HomeScreenDatabaseHandler.getInstance(mainCtx).getToolByID(guidelineId);
        // The inactive status is read by the tool's own guideline id, not by the clicked tool id.
        int htmlActiveStatusFromGuidelineManager = HomeScreenDatabaseHandler.getInstance(this).getHtmlActiveStatusFromGuidelineManager(toolInfo.guidelineID);
        if (htmlActiveStatusFromGuidelineManager == 0) {
            showGuidelineInactivePop();
        } else {
            if (toolInfo != null) {
                // Tool content goes to the slave view with id 9, leaving the master view
                // unchanged.
                onLoadSlaveView(getContentViewFragment(toolInfo.getGuidelineID(), toolInfo.getNumTree(), toolInfo.getHtmlPage(), 2, 2, false), 9);


            }
        }
    }

    private boolean LoadExtraView(String extraCode) {

        // get the extra item from the DB
        GuidelineFolderItem item = HomeScreenDatabaseHandler.getInstance(mainCtx).getGuidelineFolderItem("Extra_" + extraCode);

        // handle the click for specific modules only, other modules should be handled by common method
        if (item.getViewID() != 2001 && item.getViewID() != 2002) {
            if (item.getViewID() == 1006) {
                loadView(item.getViewID(), 1, item.getExtraParameter());
            } else if (item.getViewID() == 2) {

                loadView(item.getViewID(), 1004, item.getGuidelineID(),item.getExtraParameter());

            }else if (item.getViewID() == 50001) {

                loadView(item.getViewID(), 50001, item.getGuidelineID(), item.getExtraParameter());

            }  else if (item.getViewID() == 50002) {

                loadView(item.getViewID(), 50002, item.getGuidelineID(), item.getExtraParameter());

            } else if (item.getViewID() == 1005) {
                // View 1005 is loaded with 3004 and also passes the analytics name.
                loadView(item.getViewID(), 3004, item.getExtraParameter(), item.getGoogleAnalyticsName());
            } else if (item.getViewID() == 30) {
                loadView(item.getViewID(), 30, item.getExtraParameter(), item.getGuidelineID(), item.getItemName());
            } else {
                // load the fragment
                loadView(item.getViewID(), 6002, item);
            }
        } else {
            loadView(item.getViewID(), 1, item.getExtraParameter());

        }


        // The return value is always true.
        return true;
    }

    /**
     * Leaves the edit mode of the open folders when the first position is clicked.
     *
     * @param position clicked position
     */
    @Override
    public void onParentClicked(int position) {

        // Only position 0 has an effect. It clears the static edit flag first and then asks each
        // open folder to redraw its grid outside edit mode.
        if (position == 0) {
            isGLEdit = false;
            if (homeScreenFolder != null) {
                homeScreenFolder.editFolderGRID(homeScreenFolder.homeviewIconsAdapter, homeScreenFolder.homeIconsGrid, false, true);
            }

            if (subjectAreaDialogFolder != null) {

                subjectAreaDialogFolder.editGRID(subjectAreaDialogFolder.homeIconsGrid, false, true);
            }
        }


    }
    private void showDownloadWebserviceResponseData(final com.fr.sfcardio.supporting_modules.dialog.Callback callback) {


        MessageAlertDialog msg = new MessageAlertDialog(appCommonString.getWebserviceResponseDataDownloadPermissionMessage(), new com.fr.sfcardio.supporting_modules.dialog.Callback() {

            @Override
            public Object callback(Object... arguments) {
                // Yes runs the caller's callback with no arguments and returns its result. No does
                // nothing.
                return callback.callback();
            }
        }, new com.fr.sfcardio.supporting_modules.dialog.Callback() {

            @Override
            public Object callback(Object... arguments) {
                return null;
            }
        });
        msg.setPositiveButtonText(appCommonString.getYesButtonTitle());
        msg.setNegativeButtonText(appCommonString.getNoButtonTitle());

        msg.show(getFragmentManager().beginTransaction(), "wsDataNoDownloaded", true);
    }

    private void showGuidelineBlockingMsg(String itemName) {

        final CommonStringBehavior commonStringBehavior = CommonStringBehavior.getInstance();

        // The item name is wrapped in quotes and placed before the message, and "%@" placeholders
        // are rewritten as "%s". For example, name Foo gives "\"Foo\"" followed by the message.
        MessageAlertDialog blockingMsg = new MessageAlertDialog("\"" +itemName+"\"" + commonStringBehavior.getProductBlockedMsg().replaceAll("%@", "%s"),
                new com.fr.sfcardio.supporting_modules.dialog.Callback<Boolean, Object>() {
                    @Override
                    public Boolean callback(Object... args) {

                        // Returning null means the OK button only closes the dialog.
                        return null;
                    }
                });
        blockingMsg.setTitle(null);
        blockingMsg.setPositiveButtonText(commonStringBehavior.getOkButtonTitle());
        blockingMsg.show(getFragmentManager().beginTransaction(), "guidelineBlocked", true);
    }

    private void showGuidelineDownloadPermissionMsg(String itemName, ArrayList<GuidelineItem> listProducts) {
        final CommonStringBehavior commonStringBehavior = CommonStringBehavior.getInstance();
        MessageAlertDialog updateMsg = new MessageAlertDialog("\"" + itemName+"\"" + commonStringBehavior.getGuidelineDownloadPermissionMsg().replaceAll("%@", "%s"),
                new com.fr.sfcardio.supporting_modules.dialog.Callback<Boolean, Object>() {
                    @Override
                    public Boolean callback(Object... args) {

                        // The permission answer opens fragment 8 when the get-more list is enabled
                        // and fragment 7 otherwise. Both receive the same product list.
                        if(GuidelineHomeViewBehaviour.getInstance(mainCtx).showGetMoreGL) {
                            onLoadFragment(8, listProducts);
                        }else {
                            onLoadFragment(7, listProducts);
                        }
                        return null;
                    }
                }, new com.fr.sfcardio.supporting_modules.dialog.Callback<Boolean, Object>() {
            @Override
            public Boolean callback(Object... args) {

                // Declining only closes the dialog, and no download view is opened.
                return null;
            }
        });
        updateMsg.setTitle(null);
        updateMsg.setPositiveButtonText(commonStringBehavior.getYesButtonTitle());
        updateMsg.setNegativeButtonText(commonStringBehavior.getNoButtonTitle());
        updateMsg.show(getFragmentManager().beginTransaction(), "guidelineNotDownloaded", true);
    }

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
                    // on the first-open language question loadAppInitialPackageData has not set it yet
                    appCommonString = CommonStringBehavior.getInstance();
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
                    // from the first-open question the start goes on in the current language, as "Nein" does
                    if (!appInfoManager.getFirstOpenStatus()) {
                        goToSettingView = false;
                        loadAppInitialPackageData();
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

	/**
	 * The popup is shown only while the "gaWarningPopup" flag is false. Only the positive button
	 * sets the flag, so cancelling lets it show again on the next call.
	 */
	private void loadGAWarningPopup() {

		MessageAlertDialog dialog = new MessageAlertDialog("gaWarningPopup");
		this.tempdataManager.connectDB();
		boolean isalertShown = this.tempdataManager
				.getBoolean("gaWarningPopup");
		CommonStringBehavior commonStringBehavior = CommonStringBehavior
				.getInstance();
		if (!isalertShown) {
			boolean canShow = AppCommonUI.getInstance(this.mainCtx)
					.getDesignInformation().isEnableGAWarningPopup();
			if (canShow) {
				dialog.setMessage(commonStringBehavior.getgAWarningMessage());

				dialog.setPositiveCallback(new Callback() {
					@Override
					public Object callback(Object[] results) {
						onLoadSlaveView(getSettingsViewFragment(), 10);
						SettingBehaviour settingBehaviour = SettingBehaviour.getInstance(TabletViewActivity.this);
						settingBehaviour.getAnalyticsSwitchBehavior().setByDefaultOn(true);
						tempdataManager.setBoolean("gaWarningPopup", true);
						// closeDB is called only here, after the flag is written.
						tempdataManager.closeDB();

						return null;
					}
				});
				dialog.setNegativeCallback(new Callback() {

					@Override
					public Object callback(Object[] results) {

						return null;
					}

				});
				dialog.setPositiveButtonText(commonStringBehavior
						.getgASelectSettingButtonText());
				dialog.setNegativeButtonText(commonStringBehavior
						.getgACancelButtonText());
				dialog.show(this.getFragmentManager(), "gaWarningPopup");
			}
		}

	}

	private void loadAppLoginView() {
		AppLogin appLogin = new AppLogin();
		loadFullFragment(appLogin);

	}

	private void loadSplashViewFragment(String guidelineID, int splashType) {
		// Set to true here and reset only in removeWelcomeSplash, so it stays true until the
		// splash is removed.
		Constants.splashVisible = true;
		splashScreenContainer = (RelativeLayout) findViewById(R.id.layoutSplashContainer);
		splashScreenContainer.setVisibility(View.VISIBLE);
		// Clears any views left in the container by an earlier splash before the new one is added.
		splashScreenContainer.removeAllViews();
		splashFragment = new SplashScreenFragment();
		Bundle bundle = new Bundle();
		bundle.putString("guidelineNO", guidelineID);
		bundle.putInt("splashType", splashType);
		splashFragment.setArguments(bundle);

		// An empty fragment is committed into the container first, so the replace below has a
		// fragment to swap out when it plays the slide-in and slide-out animations.
		final FragmentTransaction transaction3 = getFragmentManager()
				.beginTransaction().add(R.id.layoutSplashContainer,
						new Fragment());
		transaction3.commit();
		final FragmentTransaction transaction4 = getFragmentManager()
				.beginTransaction()
				.setCustomAnimations(R.animator.slide_in_bottom,
						R.animator.slide_out_bottom)
				.replace(R.id.layoutSplashContainer, splashFragment);
		// commitAllowingStateLoss lets the splash appear even after the activity state has been
		// saved. The splash transaction is then not restored with that state.
		transaction4.commitAllowingStateLoss();

	}

	/**
	 * Must run after loadSplashViewFragment, which sets splashFragment and splashScreenContainer.
	 */
	private void removeWelcomeSplash() {
		if (goToSettingView) {
			loadView(10, 6, "");
		} else {
			animSlideIn = R.animator.slide_in_bottom;
			animSlideOut = R.animator.slide_out_bottom;
		}

		final FragmentTransaction transaction5 = getFragmentManager()
				.beginTransaction().remove(splashFragment);
		transaction5.commit();
		splashScreenContainer.setVisibility(View.GONE);
		// Later fragment changes use the slide-left animations whichever branch ran above.
		animSlideIn = R.animator.slide_in_left;
		animSlideOut = R.animator.slide_out_left;
		Constants.splashVisible = false;
	}

	/**
	 * Wi-Fi needs server downloading enabled and canCheckUpdate. Cellular needs only
	 * canDownloadOverCellular. Errors are shown only for manual updates, so automatic checks fail
	 * silently.
	 */
	private void checkForUpdates() {

		contentUpdateManager = new ContentUpdateManager(mainCtx);
		DownloadViewBehaviour downloadViewBehaviour = DownloadViewBehaviour
				.getInstance(mainCtx);
		networkManager = new NetworkManager(mainCtx);
		if (networkManager.isInternetConnectedThroughWifi()) {
			if (downloadViewBehaviour.isEnableServerDownloading()) {

				if (contentUpdateManager.canCheckUpdate()) {
					updateContent(downloadViewBehaviour);
				}
			}

		} else if (networkManager.isInternetConnectedThroughMobile()) {
			boolean canDownload = appInfoManager.canDownloadOverCellular();
			if (canDownload) {
				updateContent(downloadViewBehaviour);
			} else {
				if (isManualUpdate) {
					showPopUp(appCommonString.getCellularNetworkMsg());
				}
			}
		} else {
			if (isManualUpdate) {
				showPopUp(appCommonString.getInternetConnErrorMsg());
			}
		}
	}

	private void updateContent(DownloadViewBehaviour downloadViewBehaviour) {
		// Replaces the activity's tempdataManager, so later calls use this new instance.
		tempdataManager = new TemporaryDataManager(mainCtx);
		CheckForUpdate checkForUpdate = new CheckForUpdate(mainCtx, this,
				tempdataManager, networkManager,
				downloadViewBehaviour.getDownloadingBasePath(), isManualUpdate);

	}

	/**
	 * The flag stays set while any requested temp guideline is not downloaded, so the check
	 * repeats on every call. It is cleared only once none remain.
	 */
	private void checkRequestedGuidelineDownloadedStatus() {
		tempdataManager.connectDB();
		boolean checkStatus = tempdataManager
				.getBoolean("isRequstedGuidelineDownloaded");
		if (checkStatus) {
			if (HomeScreenDatabaseHandler.getInstance(mainCtx)
					.getCountofUnDownloadedTempGuidelines() > 0) {
				ArrayList<GuidelineItem> selectedGuidelineListForDownload = HomeScreenDatabaseHandler
						.getInstance(mainCtx)
						.getUnDownloadedTempGuidelinesNumber();
				boolean canShowRemainingGLpopup = DownloadViewBehaviour
						.getInstance(mainCtx).isShowRemainingGLPopup();
				// Configuration decides whether the user is asked first or the remaining
				// guidelines download straight away.
				if (canShowRemainingGLpopup) {
					showAlertForDownloadremainningGuidelines(selectedGuidelineListForDownload);
				} else {
					downloadRemainningGuidelines(selectedGuidelineListForDownload);
				}

			} else {
				tempdataManager.setBoolean("isRequstedGuidelineDownloaded",
						false);
			}
		}

		tempdataManager.closeDB();
	}

	private Fragment getSettingsViewFragment() {
		// History is saved only when the change does not come from the history tab.
		if (!isclickingHistoryTab) {
			saveHistory();
		}
		settingFragment = new SettingFragment();
		try{
			if(bottomTabBarView != null){
				bottomTabBarView.highLightTabBar(10);
			}
		}catch (NullPointerException ex){
			onException(ex, 103);
		}

		boolean isOn = adobeAnalyticsTracker.isOn();
		if (isOn) {
			sendAdobeAnalyticsScreenState(10);
		}
		currentFragment = 110;

		return settingFragment;

	}

	private Fragment loadBBToolsView(ArrayList<Integer> expandedPosition) {
		if (!isclickingHistoryTab) {
			saveHistory();
		}
		bbAppsFragment = new BBAppsFragment();
		if (expandedPosition != null) {
			Bundle bundle = new Bundle();
			bundle.putIntegerArrayList("ExpandedItem", expandedPosition);
			bbAppsFragment.setArguments(bundle);
		}
		currentFragment = 119;

		return bbAppsFragment;
	}

	private Fragment loadSubjectAreaToc() {
		TocHistoryPiece tocHistoryPiece = new TocHistoryPiece(null,
				0, 107, null);

		// A guideline id of null, "0" or empty counts as none, and the piece keeps a null id.
		if (this.guidelineId != null && !this.guidelineId.equals("0")
				&& this.guidelineId.length() > 0) {
			tocHistoryPiece.id = this.guidelineId;
		}
		return getTocViewFragment(tocHistoryPiece);
	}

	private Fragment loadToc() {
		boolean isOn = adobeAnalyticsTracker.isOn();
		if (isOn) {
			sendAdobeAnalyticsScreenState(2);
		}
		// A requested guideline that is not downloaded is dropped. guidelineId is cleared first,
		// so getGuidelineTocFragment receives null.
		if (this.guidelineId != null && !this.guidelineId.equals("0")
				&& this.guidelineId.length() > 0
				&& !HomeScreenDatabaseHandler.getInstance(this)
						.isGuidelineDownloaded(this.guidelineId)) {
			this.guidelineId = null;
			return getGuidelineTocFragment(this.guidelineId);
		} else {
			// Association apps with the guideline TOC choose between the TOC view, the subject
			// area TOC and the guideline TOC, depending on the subject area flags.
			if (this.appCommonUI.getGeneralInformation().isAssociationApp()
					&& TocViewBehaviour.getInstance(mainCtx).isShowGuidelineTOC()) {

				if (!isSubjecctArea) {
					return getTocViewFragment(null);
				} else if (SubjectAreaTOCViewBehaviour.getInstance(mainCtx)
						.isEnable()
						&& TocViewBehaviour.getInstance(mainCtx)
								.isShowSubjectAreaTOC()) {
					return loadSubjectAreaToc();
				} else {
					return getGuidelineTocFragment(null);
				}

			} else {
				// guidelineId is set to "1" here, so the piece carries id "1" and currentFragment
				// becomes 101.
				this.guidelineId = "1";
				TocHistoryPiece tocHistoryPiece = new TocHistoryPiece(null,
						0, 106, null);
				if (this.guidelineId != null && !this.guidelineId.equals("0")
						&& this.guidelineId.length() > 0) {
					tocHistoryPiece.id = this.guidelineId;
					currentFragment = 101;
				} else {
					currentFragment = 127;
				}
				return getTocViewFragment(tocHistoryPiece);
			}

		}

	}

	/**
	 * html and the item looked up for guidelineNo must be non-null. A blocked, undownloaded or
	 * deleted guideline clears both guideline ids. After that, only interactive pages load.
	 */
	private void loadContentView(String guidelineNo, String tr, String html,
			int whichToc, int requestForm, boolean pdfVisible) {
		System.out.println("Analytics Screen Name:- " + GoogleAnalyticsViewName.getInstance().getGetGANameKeyValuePairList().get("9"));
		contentGuidelineID = guidelineNo;

		GuidelineItem gridItem = HomeScreenDatabaseHandler.getInstance(mainCtx)
				.getGuidelineItemFromID(contentGuidelineID);

		if (gridItem.isBlocked()
				|| !HomeScreenDatabaseHandler.getInstance(mainCtx)
						.getGuidelineItemFromID(contentGuidelineID)
						.isDownloaded()
				|| HomeScreenDatabaseHandler.getInstance(mainCtx)
						.getGuidelineItemFromID(contentGuidelineID)
						.isDeleted()) {
			contentGuidelineID = null;
			guidelineId = null;
		}

		// Interactive pages load regardless; other pages need a downloaded guideline
		if (!html.contains("interactive")) {
			if (contentGuidelineID == null
					|| !HomeScreenDatabaseHandler.getInstance(mainCtx)
							.getGuidelineItemFromID(contentGuidelineID)
							.isDownloaded()) {

				return;
			}
		}

		if (!isclickingHistoryTab) {
			saveHistory();
			isSearchClick = false;
		} else {

			// During history-tab navigation, history is saved only when the page was reached from
			// search. postHistorytabClick is cleared on both sides of the save.
			if (isSearchClick) {
				postHistorytabClick = false;
				saveHistory();
				isSearchClick = false;
				postHistorytabClick = false;
			}
		}

		Bundle data = new Bundle();
		// The bundle keeps the guidelineNo that was passed in, even when contentGuidelineID was
		// cleared above.
		data.putString("Guideline", guidelineNo);
		data.putInt("WhichToc", whichToc);
		data.putString("NumTree", tr);
		data.putInt("requestFrom", requestForm);
		data.putString("HtmlPage", html);
		ContentView contentView = new ContentView();

		data.putBoolean("PdfVisible", pdfVisible);
		contentView.setBarClickListener(new OnBarClickListener() {
			@Override
			public void onBarClickListener(TreeViewNode node,
					NavigationBar barView) {
				String htmlPage = node.getHtmlPage();

				// Only non-interactive nodes move guidelineId to the node's guideline and mark the
				// click as a non-history navigation.
				if (!htmlPage.contains("interactive")) {
					node.getNumTree();
					String.valueOf(node.getLevel() + 1);
					nonHistoryButtonClick = true;
					postHistorytabClick = false;
					guidelineId = node.getGuidelineId();

				}
			}

		});
		contentView.setOnHomeButtonClickListener(this);
		contentView.setArguments(data);

		contentView.setOnFlipPdfClickListener(new OnFlipPdfClickListener() {

			@Override
			public void onFlipPdfClickListener() {

				// Flipping to the PDF ends history-tab mode, so the next navigation saves history
				// again.
				isclickingHistoryTab = false;
				postHistorytabClick = false;

			}

		});

		loadFragmentOnDetailView(contentView);
		// The field is updated only after the fragment is handed to the detail view.
		this.contentView = contentView;
		this.currentFragment = 130;
		this.current_view = 9;
		if(bottomTabBarView != null){
			bottomTabBarView.highLightTabBar(6004);
		}
	}

	/**
	 * Creates a Handler on the calling thread, so this must be called on a thread with a Looper.
	 * The posted STIKO update then runs back on that thread.
	 */
	@Override
	public void onAsychCompleted(ArrayList<TocDataNode> dbLoadedTocDataNode,
                                 Hashtable htmlViewPagerTableList, Hashtable tocNodeTable) {
		this.allGLToc = dbLoadedTocDataNode;
		this.indexTocHash = htmlViewPagerTableList;

		onBackupRestore();
		final Handler handler = new Handler();
		// The database flag check and the merge run off the calling thread. The flag is read and
		// the connection closed before any merge starts.
		Thread thread = new Thread() {
			@Override
			public void run() {
				tempdataManager.connectDB();
				boolean isShifted = tempdataManager
						.getBoolean("nb_shifted_done");
				tempdataManager.closeDB();
				if (!isShifted)
					new NewDBMappingAndMergingManager(TabletViewActivity.this.mainCtx);

				// The STIKO id update runs only when the app's package name matches this exact
				// string.
				String stiko = "com.boerm.bruckmeier.robert_koch_institut_stiko";
				if (getPackageName().equals(stiko)) {
					handler.post(new Runnable() {

						@Override
						public void run() {
							updateNBGLIDForSTIKO();
						}
					});
				}
			}
		};
		thread.start();
		boolean showLoginAtLaunch = LoginBehaviour.getInstance(this.mainCtx)
				.isShowAtAppLaunch();
		// Auto-login needs all of these: login at launch, an existing login, remember-me and a
		// connection. Offline with remember-me on, the initial views show without authenticating.
		if (showLoginAtLaunch) {
			final LoginPrefrencesHandler loginPrefrencesHandler = LoginPrefrencesHandler
					.getInstance(this.mainCtx);
			boolean isLoggedIn = loginPrefrencesHandler.isLoggedIn();
			if (isLoggedIn) {
				boolean isChecked = loginPrefrencesHandler.isRememberMeEnabled();
				if (isChecked) {
					boolean isOnline = networkManager.isConnectedToInternet();
					if (isOnline) {
						String message2 = Constants.getPleaseWaitMsg(
								getResources(), Constants.LANGUAGE_NAME);
						showProgress(message2);
						// Authentication runs on a worker thread. The result is written to the
						// success field and read on the UI thread to pick the next view.
						Thread thread1 = new Thread() {
							@Override
							public void run() {
								AppLogin appLogin = new AppLogin();

								success = appLogin.authenticateLogin(
										TabletViewActivity.this,
										loginPrefrencesHandler.getUserName(),
										loginPrefrencesHandler.getPassword());
								hideProgress();
								runOnUiThread(new Runnable() {
									public void run() {
										if (success) {
											showInitialViews();
										} else {
											loadAppLoginView();
										}
									}
								});
							}
						};
						thread1.start();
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
		// These run at once and do not wait for the login thread or the login view.
		loadGAWarningPopup();
		checkRequestedGuidelineDownloadedStatus();
		showSubjectAreaPopup();
	}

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

    private Fragment getVideoViewFragment(String videoPath, int backFragement) {
        // History is saved before the view state changes, except while isclickingHistoryTab is
        // set.
        if (!isclickingHistoryTab) {
            saveHistory();
        }

        // Only the file name, not the full path, is sent as the analytics label.
        if (adobeAnalyticsTracker .isOn())
            sendAdobeAnalyticsAction(2001, "Video button clicked", new File(videoPath).getName());

        videoFragment = new VideoPlayerFragment();
        Bundle bundle = new Bundle();
        bundle.putString("videoPath", videoPath);
        bundle.putInt("requstFrom", backFragement);
        videoFragment.setArguments(bundle);
        // These state fields are updated here although the caller performs the fragment
        // transaction.
        currentFragment = 157;
        currentMasterView = 30;
        return videoFragment;
    }

    /**
     * With more than one video this returns a list fragment. With exactly one, the player is
     * loaded through loadView and null is returned, so callers must handle null.
     */
    private Fragment getListVideoViewFragment(int backFragement) {
        if (!isclickingHistoryTab) {
            saveHistory();
        }
        VideoViewBehaviour normalVideoViewBehaviour = null;
        try {

            normalVideoViewBehaviour = new VideoViewBehaviour(mainCtx);

        } catch (ResourceNotFoundOrCorruptException e) {
            e.printStackTrace();
        }
        ArrayList<VideoListItem> videoModels = normalVideoViewBehaviour.getVideoItemList();
        if (videoModels.size() > 1) {
            videoListViewFragment = new VideoListView();
            videoListViewFragment.setInstance(normalVideoViewBehaviour, videoModels);
            Bundle bundle = new Bundle();
            // The list view reads "requestFrom", while the player reads the differently spelled
            // "requstFrom"; each key has to match what its fragment reads.
            bundle.putInt("requestFrom", currentMasterView);
            videoListViewFragment.setArguments(bundle);
            return videoListViewFragment;
        } else {
            // a single video is played directly
            loadView(2001, backFragement, videoModels.get(0).getVideoFileName());
            return null;
        }
    }


    /**
     * The home view is rebuilt only when it is the current master view (1). App type 1 picks the
     * subject-area or the normal home, app type 2 the pharma home, and other app types do nothing.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        switch (appCommonUI.getGeneralInformation().getAppType()) {
            case 1:
                if (currentMasterView == 1) {
                    if (SubjectAreaTOCViewBehaviour.getInstance(mainCtx).isEnable())
                        loadSubjectAreaHomeView(1005, "");
                    else
                        loadHomeView(1005, "");


                    SponsorImageBehaviour sponsorImageBehaviour = null;
                    try {
                        sponsorImageBehaviour = SponsorImageBehaviour.init();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    boolean canShow = false;
                    String[] listOfView = sponsorImageBehaviour.getListOfViews();

                    // The ad slider is shown only if the sponsor list contains the view "1"; a
                    // null or empty list hides it.
                    if (listOfView != null && listOfView.length > 0) {
                        for (int i = 0; i < listOfView.length; i++)
                            if (String.valueOf(1).equalsIgnoreCase(listOfView[i]))
                                canShow = true;

                    }
                    showAdSlider(canShow);

                }
                break;
            case 2:
                if (currentMasterView == 1)
                    loadHomeViewPharma();
                break;
        }
    }

    private Fragment getNotesViewFragment(int toc) {
        if (!isclickingHistoryTab)
            saveHistory();
        Bundle bundle = new Bundle();
        bundle.putInt("whichTOC", toc);
        // The colour list is rebuilt from allGLToc each time notes or bookmarks open, so it
        // follows the current TOC.
        clrsList = getColorsList(allGLToc);
        notesViewFragment = new NotesViewFragment();
        notesViewFragment.setNotesClickInterface(this);
        notesViewFragment.setArguments(bundle);
        currentMasterView = 4;
        currentFragment = 106;
        return notesViewFragment;
    }

    private Fragment getBookmarksViewFragment(int toc) {
        if (!isclickingHistoryTab)
            saveHistory();
        Bundle bundle = new Bundle();
        bundle.putInt("whichTOC", toc);
        clrsList = getColorsList(allGLToc);
        bookmarksViewFragment = new BookmarksViewFragment();
        bookmarksViewFragment.setBookmarkClickInterface(this);
        bookmarksViewFragment.setArguments(bundle);
        currentMasterView = 5;
        currentFragment = 108;
        return bookmarksViewFragment;
    }


    /**
     * This will return the list of color present in TOC Attributes
     *
     * @param tocDataNodes TocDataNode
     * @return array list of colorConfiguration
     */
    private ArrayList<ColorConfiguration> getColorsList(ArrayList<TocDataNode> tocDataNodes) {

        // One entry per node, in the same order, so index i belongs to tocDataNodes.get(i); an
        // empty list gives an empty result.
        ArrayList<ColorConfiguration> colorConfigurations = new ArrayList<ColorConfiguration>();
        for (int xy = 0; xy < tocDataNodes.size(); xy++) {
            colorConfigurations.add(tocDataNodes.get(xy).colorList);

        }

        return colorConfigurations;
    }

    @Override
    public void onLoadFragment(int tag, Object... data) {
        // Every fragment load locks the activity to landscape before anything else happens.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // Tag 1031 carries a phone number in data[0]; the call dialog appears only once CALL_PHONE
        // is available.
        if (tag == 1031) {
            telUri = data[0].toString();
            if (telUri != null)
                checkCallPermission();


        } else if (tag == 200200 || tag == 2004) {

            // Tags 200200 and 2004 pass their data through unchanged with no request source and
            // without touching the history flags.
            loadView(tag, -1, data);
        } else if (tag != 100100 && tag != 2005) {

            // Any tag not handled above is a fresh navigation, so all three history flags are
            // reset before the view loads.
            nonHistoryButtonClick = true;
            isclickingHistoryTab = false;
            postHistorytabClick = false;

            int requestFromHome = -1;
            Object[] newData = null;

            // A first argument equal to "1015" marks the request as coming from the home view;
            // loadView then gets 1015 as the request source instead of -1.
            if (data != null && data.length > 0 && data[0] != null && data[0].toString().equals(String.valueOf(1015))) {
                requestFromHome = 1015;
            }
            // A single null argument counts as no data, so loadView receives null rather than a
            // one-element array holding null.
            if (!(data != null && data.length == 1 && data[0] == null)) {
                newData = data;
            }
            loadView(tag, requestFromHome, newData);


        } else {
            // Tags 100100 and 2005 end up here; only when they carry data is postHistorytabClick
            // set, and the flags are otherwise left as they were.
            if (data != null && data.length != 0) {
                postHistorytabClick = true;

            }
            loadView(tag, -1, data);


        }
    }


    /**
     * Returns true when the call alert was shown and false when a permission request (code 101)
     * was made instead. Below API 23 permissions are granted at install time, so the alert is
     * shown at once.
     */
    private boolean checkCallPermission() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if(checkSelfPermission(Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED){
                if (shouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE)) {
                    requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 101);
                } else {
                    requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 101);
                }
                return false;
            }else {
                showAlertForCall(telUri);
                return true;
            }
        }else {
            showAlertForCall(telUri);
        }
        return true;
    }


    private Fragment getGlossorViewFragment() {
        /* save history*/
        if (!isclickingHistoryTab)
            saveHistory();
        glosarFragment = new GlossarFragment();
        if (adobeAnalyticsTracker .isOn())
            sendAdobeAnalyticsScreenState(20);
        currentFragment = 132;
        return glosarFragment;

    }




    private void loadLoginView() {

      /*Save History*/
        if (!isclickingHistoryTab)
            saveHistory();
        loginFragment = new LoginFragment();
        // commitAllowingStateLoss lets the replace run even after state is saved; the change may
        // then be lost if the activity is restored.
        getFragmentManager().beginTransaction().setCustomAnimations(animSlideIn, animSlideOut).replace(R.id.frameTopContainer, loginFragment).commitAllowingStateLoss();
        currentMasterView = 7;
        currentFragment = 138;
        // Only this overload highlights the login tab; the overload with guideline items leaves
        // the tab bar as it is.
        bottomTabBarView.highLightTabBar(7);
    }

    /**
     * Coming from the history tab, history is moved to its end instead of being saved. The
     * guideline items reach the fragment under "GLItem".
     */
    private void loadLoginView(ArrayList<GuidelineItem> glDataList) {
        if (!isclickingHistoryTab)
            saveHistory();
        else
            historyManager.goToEnd();
        loginFragment = new LoginFragment();
        Bundle b = new Bundle();
        b.putParcelableArrayList("GLItem",glDataList);
        loginFragment.setArguments(b);
        getFragmentManager().beginTransaction().setCustomAnimations(animSlideIn, animSlideOut).replace(R.id.frameTopContainer, loginFragment).commitAllowingStateLoss();
        currentMasterView = 7;
        currentFragment = 138;

    }



    /**
     * Returns null when calendar.json is not in the hidden backup folder and there is no
     * connection; callers must not load anything then.
     */
    private Fragment getCalenderViewFragment() {
      
        /*Save History*/
        if (!isclickingHistoryTab)
            saveHistory();


        /*
        If the calendar is not stored in the backup folder, an internet connection is needed;
        without one an error dialog is shown.
         */
        if(!new File(Environment.getExternalStorageDirectory() + File.separator + "." + SettingBehaviour.getInstance(mainCtx).getBackUpFolder() + File.separator + "calendar.json")
                .exists()) {
            if (!networkManager.isConnectedToInternet()) {
                showInternetErrorMsgDialog();
                return null;
            }
        }

        // A cached calendar file allows opening offline; the network is checked only when the file
        // is missing.
        calendarFragment = new CalendarFragment();
        currentFragment = 134;

        if (adobeAnalyticsTracker .isOn())
            sendAdobeAnalyticsScreenState(17);

        return calendarFragment;


    }
    /**
     * Unlike the calendar view, this needs no cached file or network check and sends no analytics
     * screen state.
     */
    private Fragment getESCCalenderViewFragment() {

      
        /*Save History*/
        if (!isclickingHistoryTab)
            saveHistory();

        escCalendarFragment = new ESCCalendarFragment();
        currentFragment = 167;

        return escCalendarFragment;


    }


    private Fragment getMemberFragment() {
        if (!isclickingHistoryTab)
            saveHistory();
        memeberFragment = new Member();
      
        if (adobeAnalyticsTracker .isOn())
            sendAdobeAnalyticsScreenState(19);
        currentFragment = 133;
        return memeberFragment;
    }

    /**
     * Without internet only the error dialog is shown, and no analytics action is sent.
     */
    private void goToClientWebsite() {
        if (!networkManager.isConnectedToInternet()) {
            showInternetErrorMsgDialog();
            return;
        }

        final ExternalLinkBehavior externalLinkBehavior = ExternalLinkBehavior.getInstance();

        MessageAlertDialog customAlertDialog = new MessageAlertDialog(externalLinkBehavior.
                getMessage(), new Callback() {
            @Override
            public Object callback(Object... object) {

                String webUrl = appCommonUI.getGeneralInformation().getClientWebSite();
                // The outbound click is logged to Firebase only when Constants.isValidLogName
                // accepts the website string; the browser opens either way.
                if (Constants.isValidLogName(webUrl))
                    objGoogleAnalytics.catchOnClickEvent("event_name", webUrl,
                            "outbound_link");

                Intent viewIntent = new Intent("android.intent.action.VIEW");
                viewIntent.setData(Uri.parse("https://" + webUrl.substring(webUrl.indexOf("www."))));
                startActivity(viewIntent);
                return true;

            }
        }, new Callback() {
            @Override
            public Object callback(Object... object) {
                return true;
            }
        });
        customAlertDialog.setPositiveButtonText(externalLinkBehavior.getPositiveButtonText());
        customAlertDialog.setNegativeButtonText(externalLinkBehavior.getNegativeButtonText());

        customAlertDialog.show(getFragmentManager(), "externalLink");


        // The analytics action is sent when the dialog is shown, whatever the user then chooses.
        if (adobeAnalyticsTracker .isOn())
            sendAdobeAnalyticsAction(1003, appCommonUI.getGeneralInformation().getClientWebSite());


    }

    /**
     * A null message shows nothing.
     */
    private void loadCustomMessageDialog(String message) {
        if (message != null) {
            final MessageAlertDialog alertDialog = new MessageAlertDialog(message);

            alertDialog.setPositiveButtonText(appCommonString.getOkButtonTitle());
            alertDialog.setPositiveButton(true);
            alertDialog.show(getFragmentManager().beginTransaction(), "customMsgDialog", true);
        }
    }

    private void loadExternalLink(final String link) {

        if (!networkManager.isConnectedToInternet()) {
            showInternetErrorMsgDialog();
            return;
        }
        final String newLink = link.startsWith("www.") ? "https://" + link : link;

        ExternalLinkBehavior externalLinkBehavior = ExternalLinkBehavior.getInstance();

        MessageAlertDialog alertDialog = new MessageAlertDialog(externalLinkBehavior.getMessage(), new Callback() {
            @Override
            public Object callback(Object... object) {
                // The browser opens only on the positive button; the negative callback just closes
                // the dialog.
                if (newLink.length() > 0 && newLink != null)
                    if (newLink.contains("http://") || newLink.contains("https://")) {
                        Intent viewIntent = new Intent("android.intent.action.VIEW");
                        viewIntent.setData(Uri.parse(newLink));
                        startActivity(viewIntent);
                    }
                return true;
            }
        }, new Callback() {
            @Override
            public Object callback(Object... object) {
                return true;
            }
        });

        alertDialog.setPositiveButtonText(externalLinkBehavior.getPositiveButtonText());
        alertDialog.setNegativeButtonText(externalLinkBehavior.getNegativeButtonText());

        alertDialog.show(getFragmentManager(), "externalLink");

        if (adobeAnalyticsTracker .isOn())
            sendAdobeAnalyticsAction(1006, newLink);
    }

    /**
     * Unlike the one-argument version, there is no network check and no Adobe action. A confirmed
     * http or https link is also logged to Firebase when Constants.isValidLogName accepts it.
     */
    private void loadExternalLink(final String link, final String link_type) {

        final String newLink = link.startsWith("www.") ? "https://" + link : link;

        ExternalLinkBehavior externalLinkBehavior = ExternalLinkBehavior.getInstance();

        MessageAlertDialog alertDialog = new MessageAlertDialog(externalLinkBehavior.getMessage(), new Callback() {
            @Override
            public Object callback(Object... object) {
                if (newLink.length() > 0 && newLink != null)
                    if (newLink.contains("http://") || newLink.contains("https://"))

                    {
                        if (Constants.isValidLogName(newLink))
                            objGoogleAnalytics.catchOnClickEvent("event_name", newLink,
                                    "outbound_link");

                        Intent viewIntent = new Intent("android.intent.action.VIEW");
                        viewIntent.setData(Uri.parse(newLink));
                        startActivity(viewIntent);

                    }
                return true;
            }
        }, new Callback() {
            @Override
            public Object callback(Object... object) {
                return true;
            }
        });

        alertDialog.setPositiveButtonText(externalLinkBehavior.getPositiveButtonText());
        alertDialog.setNegativeButtonText(externalLinkBehavior.getNegativeButtonText());

        alertDialog.show(getFragmentManager(), "externalLink");
    }

    /**
     * Same flow as loadExternalLink, but with the home alert message and button texts, and no
     * network check.
     */
    private void loadExternalLinkHome(final String link) {

        final String newLink = link.startsWith("www.") ? "https://" + link : link;

        ExternalLinkBehavior externalLinkBehavior = ExternalLinkBehavior.getInstance();

        MessageAlertDialog alertDialog = new MessageAlertDialog(externalLinkBehavior.getHomeAlertMessage(), new Callback() {
            @Override
            public Object callback(Object... object) {
                if (newLink.length() > 0 && newLink != null)
                    if (newLink.contains("http://") || newLink.contains("https://")) {
                        Intent viewIntent = new Intent("android.intent.action.VIEW");
                        viewIntent.setData(Uri.parse(newLink));
                        startActivity(viewIntent);
                    }
                return true;
            }
        }, new Callback() {
            @Override
            public Object callback(Object... object) {
                return true;
            }
        });

        alertDialog.setPositiveButtonText(externalLinkBehavior.getHomeAlertPositiveButtonText());
        alertDialog.setNegativeButtonText(externalLinkBehavior.getHomeAlertNegativeButtonText());

        alertDialog.show(getFragmentManager(), "externalLink");


        if (adobeAnalyticsTracker .isOn())
            sendAdobeAnalyticsAction(1012, newLink);
    }




    // Pushes the current screen onto history unless the navigation came from the history tab. A
    // new fragment is created on every call, and the caller must attach it.
    private Fragment getSponsorFragment() {
        // Save history into stack to manage back show order
        if (!isclickingHistoryTab) {
            saveHistory();
        }
        sponsorFragment = new SponsorFragment();
        // adobeAnalyticsTracker must be set before any loader runs, since it is used here without
        // a null check.
        if (adobeAnalyticsTracker.isOn()) {
            sendAdobeAnalyticsScreenState(21);
        }
        currentFragment = 144;
        return sponsorFragment;
    }

    private Fragment getSupportFragmentFragment() {
        // Save history into stack to manage back show order
        if (!isclickingHistoryTab) {
            saveHistory();
        }
        supportFragmentFragment = new SupportFragment();
        if (adobeAnalyticsTracker.isOn()) {
            sendAdobeAnalyticsScreenState(18);
        }
        currentFragment = 114;
        return supportFragmentFragment;
    }

    private void loadValdoxanExternalView(String urlLink,String title) {
        // Save history into stack to manage back show order
        if (!isclickingHistoryTab) {
            saveHistory();
        }

        valdoxanExternalFragment = new ValdoxanExternalLinkView();
        Bundle bundle = new Bundle();
        // Values of at most two characters are replaced by a single space, so "ab" is sent as " "
        // and "abc" as "abc". urlLink and title must not be null.
        if (urlLink.length() > 2) {
            bundle.putString("urlLink", urlLink);
        }else{
            bundle.putString("urlLink", " ");
        }
        if (title.length() > 2) {
            bundle.putString("title", title);
        }else{
            bundle.putString("title", " ");
        }
        valdoxanExternalFragment.setArguments(bundle);

        // commitAllowingStateLoss lets the replace run even after the activity state has been
        // saved. The change can then be lost if the activity is restored.
        getFragmentManager().beginTransaction()
                .setCustomAnimations(animSlideIn, animSlideOut).replace(
                        R.id.frameTopContainerSlave, valdoxanExternalFragment)
                .commitAllowingStateLoss();
        currentFragment = 145;
        // The tab is highlighted with the same value that loadValdoxanView sends to Adobe
        // tracking.
        bottomTabBarView.highLightTabBar(2010);

    }


    private void loadValdoxanView() {
        // Save history into stack to manage back show order
        if (!isclickingHistoryTab) {
            saveHistory();
        }

        valdoxanFragment = new ValdoxanView();
        getFragmentManager().beginTransaction().setCustomAnimations(animSlideIn, animSlideOut).replace(R.id.frameTopContainerSlave, valdoxanFragment)
                .commitAllowingStateLoss();
        if (adobeAnalyticsTracker.isOn()) {
            sendAdobeAnalyticsScreenState(2010);
        }

        currentFragment = 145;
        bottomTabBarView.highLightTabBar(2010);


    }

    private void loadProductPage(String numtree) {

        // The hidden view is dismissed before history is saved and the product page replaces the
        // slave container.
        hideHideView();

        // Save history into stack to manage back show order
        if (!isclickingHistoryTab) {
            saveHistory();
        }
        ProductPageFragment = new Production();
        Bundle bundle = new Bundle();
        bundle.putString("NumTree", numtree);
        ProductPageFragment.setArguments(bundle);

        getFragmentManager().beginTransaction().setCustomAnimations(animSlideIn, animSlideOut).replace(R.id.frameTopContainerSlave, ProductPageFragment)
                .commitAllowingStateLoss();
        if (adobeAnalyticsTracker.isOn()) {
            sendAdobeAnalyticsScreenState(25);
        }

        currentFragment = 137;

    }

    // Builds the expected local path before deciding whether to ask the user. An id without "GL"
    // gets it prepended, so "12" becomes base + "GL12", while "GL12" is used as is. Any id
    // containing "GL" anywhere, such as "XGL3", is left unprefixed.
    private void loadPDFViewer(String guideLineId, String pdfName, String file_name) {

        // Save history into stack to manage back show order
        if (!isclickingHistoryTab) {
            saveHistory();
        }

        //Adding GL in the folder path if not available
        String downloadPDFPath = null;
        if (guideLineId.contains("GL")) {
            downloadPDFPath = Constants.getGuidelinePDFFilePath(TabletViewActivity.this) + guideLineId;
        } else {
            downloadPDFPath = Constants.getGuidelinePDFFilePath(TabletViewActivity.this) + "GL" + guideLineId;
        }

        String file_path = "";
        if (file_name.startsWith("https") || file_name.startsWith("http")) {
            file_path = file_name.substring(file_name.lastIndexOf('/'));
        }

        downloadPDFPath = downloadPDFPath + File.separator + file_path;


        pdfViewer = new PDFViewer();
        current_view = 5012;

        // Setting arguments to be sent to Guideline PDF Viewer Fragment
        Bundle args = new Bundle();
        args.putString("PDF_GUIDELINE", guideLineId);
        args.putString("PDF_NAME", pdfName);
        args.putString("PDF_URL", file_name);
        // Set before the file check, so currentFragment is 169 even when the user answers No.
        currentFragment = 169;


        pdfViewer.setArguments(args);
        File pdf_file = new File(downloadPDFPath);

        // An existing file opens at once. Otherwise a Yes/No dialog asks first: Yes opens the same
        // viewer with the same arguments, and No only dismisses.
        if (pdf_file.exists()) {
            onLoadSlaveView(pdfViewer, current_view);

        } else {
            final MessageAlertDialog dialog = new MessageAlertDialog(appCommonString.getDownloadPDFMessage());

            dialog.setPositiveButtonText(appCommonString.getYesButtonTitle());
            dialog.setPositiveCallback(new Callback() {
                @Override
                public Object callback(Object... params) {
                    // current_view is read when Yes is pressed, not when the dialog is built, so
                    // any later change to the field is what gets passed.
                    onLoadSlaveView(pdfViewer, current_view);
                    return null;
                }
            });
            dialog.setNegativeButtonText(appCommonString.getNoButtonTitle());
            dialog.setNegativeCallback(new Callback() {
                @Override
                public Object callback(Object... params) {
                    dialog.dismiss();
                    return null;
                }
            });
            dialog.show(getFragmentManager().beginTransaction(), "");
        }
    }


    private void sendMail(EmailContentDataNode emailContentData) {
        networkManager = new NetworkManager(this);
        if (networkManager.isConnectedToInternet()) {
            MailManager mailFeedBack = new MailManager(this);
            mailFeedBack.sendMail(emailContentData.gettoEmailId(), emailContentData.getccEmailId(), emailContentData.getSubjectText(),
                    emailContentData.getBodyText(), "file:///" + Constants.getBackupPath() + "/pdfs/" + emailContentData.getFilePath()
            );
        } else {
            showInternetErrorMsgDialog();
        }

    }

    // The Google Analytics event is skipped when the tracker or the tab title is null. Adobe
    // tracking runs whether or not the mail could be sent, and adobeAnalyticsTracker is
    // dereferenced without a null check.
    private void doFeedback(String tabTitle) {
        if (objGoogleAnalytics != null && objGoogleAnalytics.isOn() && tabTitle != null) {
            objGoogleAnalytics.catchOnClickEvent(tabTitle, "Feedback Button Clicked", "Feedback", null);
        }

        networkManager = new NetworkManager(this);
        if (networkManager.isConnectedToInternet()) {
            MailManager mailFeedBack = new MailManager(this);
            mailFeedBack.sendFeedbackMail();
        } else {
            showInternetErrorMsgDialog();
        }
        if (adobeAnalyticsTracker.isOn()) {
            // Tracking Feedback button
            sendAdobeAnalyticsScreenState(1002);

        }
    }

    // Both analytics events are sent before the connection check, so a click is counted even when
    // the device is offline.
    private void doTechnicalSupportEmail(String tabTitle, String email) {

        if (objGoogleAnalytics != null && objGoogleAnalytics.isOn() && tabTitle != null) {
            objGoogleAnalytics.catchOnClickEvent(tabTitle, "Feedback Email Clicked", "Feedback Email", null);
        }

        if (adobeAnalyticsTracker.isOn()) {
            sendAdobeAnalyticsScreenState(1033);
        }

        networkManager = new NetworkManager(this);
        if (networkManager.isConnectedToInternet()) {
            MailManager mailFeedBack = new MailManager(this);
            mailFeedBack.sendSupportEmail(email);
        } else {
            showInternetErrorMsgDialog();
        }
    }

    private void showInternetErrorMsgDialog() {
        showPopUp(appCommonString.getInternetConnErrorMsg());
    }

    // A single OK-button dialog tagged "popUp". It is shown through the FragmentManager rather
    // than a transaction.
    private void showPopUp(String message) {
        MessageAlertDialog dialog = new MessageAlertDialog(message);
        dialog.setPositiveButton(true);
        dialog.setPositiveButtonText(appCommonString.getOkButtonTitle());
        dialog.show(getFragmentManager(), "popUp");
    }

    // Unlike the other loaders, this replaces the master container frameTopContainer and sets
    // currentMasterView. It does not touch the slave container.
    private void loadQuickDrugView() {
        // Save history into stack to manage back show order
        if (!isclickingHistoryTab) {
            saveHistory();
        }

        QuickDrugView quickDrugView = new QuickDrugView();

        currentMasterView = 11;
        getFragmentManager().beginTransaction()
                .setCustomAnimations(animSlideIn, animSlideOut).replace(
                R.id.frameTopContainer, quickDrugView)
                .commitAllowingStateLoss();

        if (adobeAnalyticsTracker.isOn()) {
            sendAdobeAnalyticsScreenState(29);
        }
        currentFragment = 143;
        bottomTabBarView.highLightTabBar(29);

    }

    // In multi-page mode this loads the page itself and returns null, so callers must accept a
    // null fragment. If ImprintBehaviour throws ResourceNotFoundOrCorruptException, it is reported
    // with code 100 and the method falls through to the single-page fragment.
    private Fragment getImprintFragment(String numTree) {
        // Save history into stack to manage back show order
        if (!isclickingHistoryTab) {
            saveHistory();
        }
        try {
            ImprintBehaviour imprintBehaviour = ImprintBehaviour.getInstance(mainCtx);
            if (imprintBehaviour.isMultiPages()) {
                ArrayList<ImprintNode> tocList = imprintBehaviour.getTocList();
                String infoNumTree = numTree;
                // Open the imprint page whose name contains "Information", if any
                for (int i = 0; i < tocList.size(); i++) {
                    if (tocList.get(i).getNameTree().contains("Information")) {
                        infoNumTree = tocList.get(i).getNumTree();
                    }
                }
                loadView(24, 6, infoNumTree);
                if (adobeAnalyticsTracker.isOn()) {
                    sendAdobeAnalyticsScreenState(11);
                }
                return null;
            }
        } catch (ResourceNotFoundOrCorruptException e) {
            onException(e, 100);
        }
        // Save history into stack to manage back show order
        if (!isclickingHistoryTab) {
            saveHistory();
        }
        Bundle bundle = new Bundle();
        // The single-page fragment receives a JavaScript call under "KEY", which only this
        // overload passes.
        bundle.putString("KEY", "javascript:expandInformation()");
        imprintFragment = new SinglePageImprint();
        imprintFragment.setArguments(bundle);
        currentFragment = 111;
        return imprintFragment;
    }

    // Unlike the overload above, Adobe tracking is sent before history is saved, and the
    // multi-page case opens the imprint table of contents instead of a page. It also returns null
    // in that case.
    private Fragment getImprintFragment() {
        if (adobeAnalyticsTracker.isOn()) {
            sendAdobeAnalyticsScreenState(11);
        }
        // Save history into stack to manage back show order
        if (!isclickingHistoryTab) {
            saveHistory();
        }
        // Multi-page imprints open the table of contents directly and return null instead of a
        // fragment.
        if (ImprintBehaviour.getInstance(mainCtx).isMultiPages()) {
            loadImprintToc();
            return null;
        } else {
            // Save history into stack to manage back show order
            if (!isclickingHistoryTab) {
                saveHistory();
            }
            imprintFragment = new SinglePageImprint();
            currentFragment = 111;
            return imprintFragment;
        }

    }

    private void loadExternalLinkHomeUpdateNotification(final String httpLink,
                                                        final String sheetName) {
        if (networkManager == null) {
            networkManager = new NetworkManager(this);
        }
        if (networkManager.isConnectedToInternet()) {
            // If link does not have http string prepend then prepend
            final String apiUrlFinal = httpLink.startsWith("www.") ? "https://"
                    + httpLink : httpLink;
            String message;
            ExternalLinkBehavior outBound = ExternalLinkBehavior.getInstance();
            message = outBound.getMessage();

            final MessageAlertDialog dialog = new MessageAlertDialog(message,
                    new Callback() {

                        @Override
                        public Object callback(Object... params) {
                            if (apiUrlFinal.length() > 0
                                    && (apiUrlFinal.contains("http://") || apiUrlFinal
                                    .contains("https://"))) {
                                objGoogleAnalytics.catchOnClickEvent(
                                        sheetName, "External link clicked",
                                        apiUrlFinal, null);
                                // The update is marked as applied, with localVersion copied from
                                // onlineDataUpdateVersion and the flag cleared, before the browser
                                // is opened. connectDB and closeDB must bracket these writes.
                                tempdataManager.connectDB();
                                tempdataManager.setInt("localVersion",
                                        tempdataManager
                                                .getInt("onlineDataUpdateVersion"));
                                tempdataManager.setBoolean("isDataUpdateAvailable", false);
                                tempdataManager.closeDB();

                                // current_view is set to -1 before onLoadFragment(1, "") reloads,
                                // so that call sees -1 rather than the previous view.
                                current_view = -1;
                                onLoadFragment(1, "");

                                final Intent intent = new Intent(
                                        Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(apiUrlFinal));
                                TabletViewActivity.this.startActivity(intent);
                            }

                            return true;
                        }

                    }, new Callback() {

                @Override
                public Object callback(Object... params) {
                    return true;
                }
            });
            dialog.setTitle(appCommonUI.getGeneralInformation().getAppName());
            dialog.setPositiveButtonText(appCommonString.getYesButtonTitle());
            dialog.setNegativeButtonText(appCommonString.getNoButtonTitle());

            dialog.show(getFragmentManager().beginTransaction(),
                    "guidelineNotDownloaded", true);
        } else {
            showInternetErrorMsgDialog();
        }
    }

    // Same flow as the overload above, but no Google Analytics event is sent, so
    // objGoogleAnalytics is not touched here.
    private void loadExternalLinkHomeUpdateNotification(final String httpLink) {
        if (networkManager == null) {
            networkManager = new NetworkManager(this);
        }
        if (networkManager.isConnectedToInternet()) {
            // If link does not have http string prepend then prepend
            final String apiUrlFinal = httpLink.startsWith("www.") ? "https://"
                    + httpLink : httpLink;
            String message;
            ExternalLinkBehavior outBound = ExternalLinkBehavior.getInstance();
            message = outBound.getMessage();

            final MessageAlertDialog dialog = new MessageAlertDialog(message,
                    new Callback() {

                        @Override
                        public Object callback(Object... params) {
                            if (apiUrlFinal.length() > 0
                                    && (apiUrlFinal.contains("http://") || apiUrlFinal
                                    .contains("https://"))) {

                                tempdataManager.connectDB();
                                tempdataManager.setInt("localVersion",
                                        tempdataManager
                                                .getInt("onlineDataUpdateVersion"));
                                tempdataManager.setBoolean("isDataUpdateAvailable", false);
                                tempdataManager.closeDB();

                                current_view = -1;
                                onLoadFragment(1, "");

                                final Intent intent = new Intent(
                                        Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(apiUrlFinal));
                                TabletViewActivity.this.startActivity(intent);
                            }

                            return true;
                        }

                    }, new Callback() {

                @Override
                public Object callback(Object... params) {
                    return true;
                }
            });
            dialog.setTitle(appCommonUI.getGeneralInformation().getAppName());
            dialog.setPositiveButtonText(appCommonString.getYesButtonTitle());
            dialog.setNegativeButtonText(appCommonString.getNoButtonTitle());

            dialog.show(getFragmentManager().beginTransaction(),
                    "guidelineNotDownloaded", true);
        } else {
            showInternetErrorMsgDialog();
        }
    }


    private Fragment getUserGuideFragment() {

        // Save history into stack to manage back show order
        if (!isclickingHistoryTab) {
            saveHistory();
        }
        userGuideFragment = new UserGuideFragment();
        if (adobeAnalyticsTracker.isOn()) {
            sendAdobeAnalyticsScreenState(16);
        }
        currentFragment = 131;
        return userGuideFragment;
    }

    private Fragment getHowToUseFragment() {

        // Save history into stack to manage back show order
        if (!isclickingHistoryTab) {
            saveHistory();
        }
        howToUseFragment = new HowToUseFragment();
        if (adobeAnalyticsTracker.isOn()) {
            sendAdobeAnalyticsScreenState(12);
        }
        currentFragment = 129;
        return howToUseFragment;
    }

    // History is saved, but no analytics are sent and currentFragment is left unchanged.
    private GuidelineGridViewPagerFragment getGridFragment() {
        // Save history into stack to manage back show order
        if (!isclickingHistoryTab) {
            saveHistory();
        }
        gridFragment = new GuidelineGridViewPagerFragment();

        return gridFragment;

    }
        
    // Analytics are sent before the connectivity check, so a click is counted even when no mail is
    // sent. adobeAnalyticsTracker must be set here, because unlike the Firebase tracker it is not
    // checked for null.
    private void doRecommend(String labelName)
    {
        if(objGoogleAnalytics != null && objGoogleAnalytics.isOn())
        {
            if(labelName != null) {
                objGoogleAnalytics.catchOnClickEvent(labelName,"Recommend Button Clicked","Recommend",null);

            }
        }
        if(adobeAnalyticsTracker.isOn())
        {
            sendAdobeAnalyticsScreenState(1001);
        }
        // With no connection the user gets the error dialog instead of the recommend mail.
        NetworkManager networkManagerObj = new NetworkManager(this);
        if(networkManagerObj.isConnectedToInternet())
        {
            MailManager mailManagerObj = new MailManager(TabletViewActivity.this);
            mailManagerObj.sendRecommendMail();
        }
        else
        {
            showInternetErrorMsgDialog();
        }
    }

    // Works the same way as doRecommend, except that it reports screen state 1000 and starts the
    // rating flow instead of the mail.
    private void doRate(String labelName)
    {
        if(objGoogleAnalytics != null && objGoogleAnalytics.isOn())
        {
            if(labelName != null){
                objGoogleAnalytics.catchOnClickEvent(labelName,"Rate Button Clicked","Rate",null);

            }

        }
        if(adobeAnalyticsTracker.isOn())
        {
            sendAdobeAnalyticsScreenState(1000);
        }
        NetworkManager networkManagerObj = new NetworkManager(this);
        if(networkManagerObj.isConnectedToInternet())
        {
            MailManager mailManagerObj = new MailManager(TabletViewActivity.this);
            mailManagerObj.rateFunction();
        }
        else
        {
            showInternetErrorMsgDialog();
        }
    }

    @Override
    public void onSaveHistory(HistoryBase historyBase)
    {
        try
        {
            // The skip flag covers exactly one call. If isclickingHistoryTab was set again since,
            // the flag it copies keeps the following call skipped too.
            if(postHistorytabClick)
            {
                postHistorytabClick =isclickingHistoryTab;
                isclickingHistoryTab = false;
            }
            else
            {
                // Example: a tab click sets isclickingHistoryTab. This call still saves, then sets
                // postHistorytabClick, so the next call saves nothing.
                postHistorytabClick = isclickingHistoryTab;
                isclickingHistoryTab = false;
                // Both flags are already updated before this call, so a duplicate entry still uses
                // up the tab-click state.
                historyManager.saveHistory(historyBase);
            }
        }
        catch(RepeatedEntryException e){}
    }

    // The fragment field for the current code must be set, because it is dereferenced without a
    // null check. Synchronized with saveMasterViewHistory, so both switches lock the activity.
    private synchronized void saveSlaveViewHistory()
    {
        switch (currentDetailFragment)
        {
            //For detail fragment
            case 130:
                contentView.saveInHistory();
                break;
            case 157:
                videoManagerFragment.saveInHistory();
                break;
            case 145:
                valdoxanFragment.saveInHistory();
                break;
            case 146:
                extraHtmlViewFrag.saveInHistory();
                break;

            // Codes 113 and 131 both record history through the user guide fragment.
            case 113:
            case 131:
                userGuideFragment.saveInHistory();
                break;
            case 147:
                bbUpdateViewsFragment.saveInHistory();
                break;
            case 167:
                escCalendarFragment.saveInHistory();
                break;

            case 114:
                supportFragmentFragment.saveInHistory();
                break;
            case 132:
                glosarFragment.saveInHistory();
                break;
            case 133:
                memeberFragment.saveInHistory();
                break;
            case 134:
                calendarFragment.saveInHistory();
                break;
            case 110:
                settingFragment.saveInHistory();
                break;
            case 121:
                multipageImprintFragment.saveInHistory();
                break;

            case 119:
                bbAppsFragment.saveInHistory();
                break;
            case 111:
                imprintFragment.saveInHistory();
                break;
            case 137:
                ProductPageFragment.saveInHistory();
                break;
            // This view saves now and also marks history to be saved again from the pause-time
            // backup.
            case 165:
                valdoxanExternalFragment.saveInHistory();
                historyManager.setSaveOnHistoryBakOfOnPause(true);
                break;
            case 136:
                newsToolContentView.saveInHistory();
                break;
            default:
                // any other detail view leaves its history to be saved on pause
                historyManager.setSaveOnHistoryBakOfOnPause(true);
                break;
        }
    }

    // Each case expects its fragment field to be set. Only the folder, grid and dynamic-home cases
    // check for null.
    private synchronized void saveMasterViewHistory()
    {
            switch (currentMasterFragment)
            {
                case 106:
                    // The fragment must have arguments holding "whichTOC", which tells it which
                    // table of contents its notes belong to. Case 108 uses the same rule for
                    // bookmarks.
                    notesViewFragment.saveInHistory(notesViewFragment.getArguments().getInt("whichTOC"));
                    break;
                case 142:
                case 158:
                    // Order matters here. The landing page grid wins, then the subject-area folder
                    // (only in view 3004), then the home folder, and at most one of them saves.
                    if(landingPageGridFragment != null)landingPageGridFragment.saveInHistory();else
                    if(subjectAreaHomeScreenFolderFragment != null && current_view == 3004)
                    {
                        subjectAreaHomeScreenFolderFragment.saveInHistory(subjectAreaIconPosName);
                        subjectAreaIconPosName = "";
                    }else if(homeScreenFolder != null)homeScreenFolder.saveInHistory();
                    break;
                case 159:
                    // Unlike 142/158, both of these may save, which gives two entries when both
                    // fragments exist.
                    if(allInteractiveLandingPageGridViewFragment != null) allInteractiveLandingPageGridViewFragment.saveInHistory();
                    if(allInteractiveDialogFolder != null)allInteractiveDialogFolder.saveInHistory();
                    break;
                // Codes 157 and 121 also appear in the detail switch, so the same fragment can be
                // saved from either side.
                case 157:
                    videoManagerFragment.saveInHistory();
                    break;
                case 101:
                case 102:
                case 127:
                    tocFragment.saveInHistory();
                    break;
                case 161:
                    libraryFragment.saveInHistory();
                    break;
                case 135:
                    newsToolFragment.saveInHistory();
                    break;
                case 129:
                    howToUseFragment.saveInHistory();
                    break;
                case 139:
                    availableGlDownloadScreenFragment.saveInHistory();
                    break;
                case 109:
                   infoViewFragmentFragment.saveInHistory();
                    break;
                case 100:
                    // Which home fragment records history depends on whether the guideline home
                    // screen is shown, not on which fragment field is set.
                    if(!GuidelineHomeViewBehaviour.getInstance(mainCtx).isShowGuidelineHomeScreen()){
                        if(dynamicHome != null){
                            dynamicHome.saveInHistory();
                        }
                    }
                    else{
                        if(gridFragment != null && gridFragment.getArguments() != null)
                        {
                            // The subject area ID is passed for both parameters.
                            gridFragment.saveInHistory(gridFragment.getArguments().getString("subjectAreaID"),gridFragment.getArguments().getString("subjectAreaID"));
                        }
                        else
                        gridFragment.saveInHistory();
                    }
                    break;
                case 108:
                    bookmarksViewFragment.saveInHistory(bookmarksViewFragment.getArguments().getInt("whichTOC"));
                    break;

                case 148:
                    // An empty name is passed because no icon position is tracked for this view.
                    if(subjectAreaHomeScreenFolderFragment != null)subjectAreaHomeScreenFolderFragment.saveInHistory("");
                    break;
                case 126:
                    // The keyboard is hidden before the search view records its state.
                    hideKeyboard();
                    searchViewFragmentFragment.saveInHistory();
                    break;
                case 120:
                    imprintTocFragment.saveInHistory();
                    break;
                case 121:
                    multipageImprintFragment.saveInHistory();
                    break;
            }
    }

    /**
     * Saves the currently shown fragment into the history.<br>
     * If a case handles the fragment the method returns, otherwise the history manager
     * is told to save on pause.
     */
    private synchronized void saveHistory() {
        try {
            int tempHolder = masterViewLoaded ? currentMasterFragment : currentDetailFragment;
            if(previousFragment==currentDetailFragment) {
                tempHolder = currentDetailFragment;
            }
            switch (tempHolder) {
                case 100:
                    if(!GuidelineHomeViewBehaviour.getInstance(mainCtx).isShowGuidelineHomeScreen()) {
                        if(dynamicHome!=null) dynamicHome.saveInHistory();
                    }
                    else if(gridFragment!=null && gridFragment.getArguments()!=null){
                        gridFragment.saveInHistory(gridFragment.getArguments().getString("subjectAreaID"),
                                gridFragment.getArguments().getString("subjectAreaID"));
                    }else if(gridFragment!=null) {
                        gridFragment.saveInHistory();
                    }return;
                case 101:
                case 102:
                case 127: if(tocFragment!=null){ tocFragment.saveInHistory();} return;
                case 106: if(notesViewFragment!=null) {notesViewFragment.saveInHistory(notesViewFragment.getArguments().getInt("whichTOC"));} return;
                case 108: if(bookmarksViewFragment!=null){ bookmarksViewFragment.saveInHistory(bookmarksViewFragment.getArguments().getInt("whichTOC"));} return;
                case 109: if(infoViewFragmentFragment!=null){ infoViewFragmentFragment.saveInHistory();} return;
                case 110: if(settingFragment!=null) settingFragment.saveInHistory(); return;
                case 111: if(imprintFragment!=null) imprintFragment.saveInHistory(); return;
                case 113:
                case 131: if(userGuideFragment!=null) userGuideFragment.saveInHistory(); return;
                case 114: if(supportFragmentFragment!=null) supportFragmentFragment.saveInHistory(); return;
                case 119: if(bbAppsFragment!=null) bbAppsFragment.saveInHistory(); return;
                case 120: if(imprintTocFragment!=null) imprintTocFragment.saveInHistory(); return;
                case 121: if(multipageImprintFragment!=null) multipageImprintFragment.saveInHistory(); return;
                case 126: hideKeyboard();if(searchViewFragmentFragment!=null) searchViewFragmentFragment.saveInHistory(); return;
                case 129: if(howToUseFragment!=null) howToUseFragment.saveInHistory(); return;
                case 130: if(contentView!=null) contentView.saveInHistory(); return;
                case 132: if(glosarFragment!=null) glosarFragment.saveInHistory(); return;
                case 133: if(memeberFragment!=null) memeberFragment.saveInHistory(); return;
                case 134: if(calendarFragment!=null) calendarFragment.saveInHistory(); return;
                case 135: if(newsToolFragment!=null) newsToolFragment.saveInHistory(); return;
                case 136: if(newsToolContentView!=null) newsToolContentView.saveInHistory(); return;
                case 137: if(ProductPageFragment!=null) ProductPageFragment.saveInHistory(); return;
                case 139: if(availableGlDownloadScreenFragment!=null) availableGlDownloadScreenFragment.saveInHistory(); return;

                case 142:  if(landingPageGridFragment!= null) landingPageGridFragment.saveInHistory();
                else if(subjectAreaHomeScreenFolderFragment!=null && current_view == 3004){ subjectAreaHomeScreenFolderFragment.saveInHistory(subjectAreaIconPosName); subjectAreaIconPosName="";}
                else if(homeScreenFolder!=null) {
                    if(SubjectAreaHomeViewBehaviour.getInstance(mainCtx).isSAViewEnable() && subjectAreaIconPosName!=null) homeScreenFolder.saveInHistory(subjectAreaIconPosName);
                    else homeScreenFolder.saveInHistory();
                }
                return;
                case 144: if(sponsorFragment!=null) sponsorFragment.saveInHistory(); return;
                case 145: if(valdoxanFragment!=null) valdoxanFragment.saveInHistory(); return;
                case 146: if(extraHtmlViewFrag!=null) extraHtmlViewFrag.saveInHistory(); return;
                case 147: if(bbUpdateViewsFragment!=null) bbUpdateViewsFragment.saveInHistory(); return;
                case 148: if(subjectAreaHomeScreenFolderFragment!=null) subjectAreaHomeScreenFolderFragment.saveInHistory(""); return;
                case 157: if(videoManagerFragment!=null) videoManagerFragment.saveInHistory(); return;
                case 158: if(landingPageGridFragment!= null) landingPageGridFragment.saveInHistory();
                else if(subjectAreaHomeScreenFolderFragment!=null && current_view == 3004){ subjectAreaHomeScreenFolderFragment.saveInHistory(subjectAreaIconPosName); subjectAreaIconPosName="";}
                else if(homeScreenFolder!=null) { homeScreenFolder.saveInHistory();}return;
                case 159: if(allInteractiveLandingPageGridViewFragment!= null) allInteractiveLandingPageGridViewFragment.saveInHistory();
                if(allInteractiveDialogFolder!=null) { allInteractiveDialogFolder.saveInHistory();}return;
                case 161: if(libraryFragment!=null) libraryFragment.saveInHistory(); return;
                case 162: if(liefereFragment!=null)liefereFragment.saveInHistory(); return;
                case 165: if(valdoxanExternalFragment!=null) valdoxanExternalFragment.saveInHistory(); break;
                case 167: if(escCalendarFragment!=null) escCalendarFragment.saveInHistory(); return;
                case 168: guidelinesPDFTocFragment.saveInHistory(); return;
                case 169: pdfViewer.saveInHistory(); return;
                default: break;
            }
            if(historyManager!=null) historyManager.setSaveOnHistoryBakOfOnPause(true);
        }catch (NullPointerException e) {
            onException(e, 100);
        }
    }
    /**
     * Called every time the fragment has been changed; updates the history button
     * and the tab bar highlight.
     */
    @Override
    public void onFragmentChange() {
        updateHistoryButton();
        if(currentMasterView == 1){
            if(bottomTabBarView!=null) bottomTabBarView.highLightTabBar(currentMasterView);
        }
    }
    private void hideKeyboard() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
    /**
     * Handles the back press: lets the content views handle it first, otherwise saves
     * the current state and loads the previous history entry.
     */
    @Override
    public void onBackPressed() {
        animSlideIn =R.animator.slide_in_right;
        animSlideOut = R.animator.slide_out_right;
        previousFragment = currentFragment;
        int currentLoadedFragment = currentFragment ;

        if(currentLoadedFragment == 130) {
            if (contentView.onBackPressed())
                return;
        } else if(currentLoadedFragment == 136) {
            if(newsToolContentView.onBackPressed()) return;
        } else if(currentLoadedFragment == 112) {
            return;
        }
        isclickingHistoryTab = true;

        if(!postHistorytabClick){
            historyManager.setSaveOnHistoryBack(true);
            saveHistory();
            isclickingHistoryTab = true;
        }
        try {
            loadFromHistory(historyManager.previous(), 100100);
        } catch (FirstElementReachedException | EmptyHistoryException e) {
            super.onBackPressed();
        }
    }
    @Override
    public void onAnimationEnd(Animator animator) {
        updateHistoryButton();
    }

    @Override
    public void onBackupRestore()
    {
        fileManager = new FileManager(getApplicationContext());
        if(fileManager.ishavingSdCard()) {
            boolean isBackupAvailable = fileManager.isBackupFileexistsOnSd();
            if (!isBackupAvailable) {
                int isFolderCreated = fileManager.createNotesBookmarksDbBackup_file();
                if (isFolderCreated == 1)
                    isBackupAvailable = true;
                else
                    isBackupAvailable = false;
            }
            if (isBackupAvailable){
                tempdataManager.connectDB();
                boolean isRestoreDone = tempdataManager.getBoolean("backup_restore");
                tempdataManager.closeDB();

                if (isRestoreDone == false) {
                    RestoredDB rdb = new RestoredDB();
                    rdb.execute();

                }
            }
        }

    }

    /**
     * Copies the modular database backup from the external storage over the app's database.
     * @return true if any data was copied
     */
    public boolean restoreModularDb() {

        try {
            File data = Environment.getExternalStorageDirectory();
            if (data.canWrite()) {

                String currentDBPath = "."+SettingBehaviour.getInstance(getApplicationContext()).getBackUpFolder()+File.separator+"ModularDatabase.sqlite";

                File currentDB = getDatabasePath("ModularDatabase");
                File backupDB = new File(data, currentDBPath);

                if (currentDB.exists()) {

                    FileChannel src = new FileInputStream(backupDB).getChannel();
                    FileChannel dst = new FileOutputStream(currentDB).getChannel();
                    long signal = dst.transferFrom(src, 0, src.size());
                    src.close();
                    dst.close();
                    if(signal > 0)
                        return true;
                    else
                        return false;

                }


            }
        }catch (FileNotFoundException e)
        {
            LogCatManager.printLog(e);
        }
        catch (IOException e1) {
            LogCatManager.printLog(e1);
        }
        return false;

    }

	/**
	 * Restores the notes and bookmarks database from the backup folder on external storage
	 */
	private boolean setNBA(){
		boolean resultODB = false;
		try{
			File sdcard = Environment.getExternalStorageDirectory();
			if (sdcard.canWrite()) {
				String lsBackUpFolderPath = SettingBehaviour.getInstance(getApplicationContext()).getBackUpFolder();
				String isFilePath = "." + lsBackUpFolderPath + File.separator + "NotesBookmarks" +".sqlite";

				File currentDB = getDatabasePath("NotesBookmarks");
				File backupDB = new File(sdcard, isFilePath);


				// Creates an empty database file first so the output channel has a target when no
				// database exists yet.
				if(!currentDB.exists()){
					currentDB.createNewFile();
				}
				if (currentDB.exists()) {
					FileChannel src = new FileInputStream(backupDB).getChannel();
					FileChannel dst = new FileOutputStream(currentDB).getChannel();

					 // Copies the whole backup from position 0, replacing the current database
					 // contents.
					 long lNumberofbyteCopied = dst.transferFrom(src, 0, src.size());
					 src.close();
					 dst.close();
					 if(lNumberofbyteCopied>0)
						 resultODB=true;

				}
			}
		}catch (FileNotFoundException e) {
			LogCatManager.printLog(e);
		} catch (IOException e) {
			LogCatManager.printLog(e);
		}

		return resultODB;
	}

	/**
	 * Updating the History button on the Bottom Tab Bar
	 */
	private void updateHistoryButton() {
		try{
			// After a non-history click, the 200200 id is always added, and 100100 only when there
			// is no previous entry. In both branches the flag is cleared, so it affects just one
			// update.
			if(historyManager != null && bottomTabBarView != null && nonHistoryButtonClick){

				ArrayList<Integer> disableListItem = new ArrayList<Integer>();
				if(!historyManager.hasNext() || nonHistoryButtonClick)
					disableListItem.add(200200);

				if(!historyManager.hasPrevious() || !nonHistoryButtonClick)
					disableListItem.add(100100);

				bottomTabBarView.disableHistoryBtn(disableListItem);
				nonHistoryButtonClick = false;

			}else if(historyManager != null && bottomTabBarView != null){

				ArrayList<Integer> disableListItem = new ArrayList<Integer>();
				if(!historyManager.hasNext())
					disableListItem.add(200200);

				if(!historyManager.hasPrevious())
					disableListItem.add(100100);

				bottomTabBarView.disableHistoryBtn(disableListItem);
				nonHistoryButtonClick = false;
			}
		}catch(NullPointerException e){
			LogCatManager.printLog(e);
		}
	}

	/**
	 * Initializing all the app managers and base behaviour
	 */
	private void loadAppInitialPackageData(){
		Constants.clearBehaviorStaticData();
		Constants.initInitialData(mainCtx);

		SettingBehaviour appSetting = SettingBehaviour.getInstance(getApplicationContext());

		appCommonString = CommonStringBehavior.getInstance();
		appCommonUI = AppCommonUI.getInstance(mainCtx);

		Constants.APP_NAME = appCommonUI.getGeneralInformation().getAppName();
		Constants.BACKUP_FOLDER = appSetting.getBackUpFolder();
		Constants.LANGUAGE_NAME = appInfoManager.getCurrentLanguage();

		prepareLayout();
		initializeMain();

		// The splash removal is posted to layoutMain's queue, so it runs on the UI thread after
		// the layout work queued by prepareLayout and initializeMain.
		new Thread(new Runnable() {
			@Override
			public void run()
			{
				findViewById(com.fr.sfcardio.guidelines.R.id.layoutMain).post(new Runnable() {
					@Override
					public void run()
					{
						removeWelcomeSplash();
					}
				});
			}
		}).start();

		contentUpdateManager = new ContentUpdateManager(mainCtx);

		if(!appInfoManager.getFirstOpenStatus()) {

			SettingBehaviour appSettingBehavior = SettingBehaviour.getInstance(getApplicationContext());
			contentUpdateManager.setUpdateAutoMode(
					appSettingBehavior.getContentUpdateSwitch().isByDefaultOn());

			if (appSettingBehavior.getAnalyticsSwitchBehavior().isByDefaultOn()) {
				if (appAnalyticsBehaviour.isGoogleAnalyticsEnabled() && objGoogleAnalytics != null)
					objGoogleAnalytics.On();

				if (appAnalyticsBehaviour.isAdobeAnalyticsEnabled())
					adobeAnalyticsTracker.On();
			}
		}

		// && binds tighter than ||, so this is "not yet opened, or (DocCheck verified and settings
		// not yet configured from the behavioural file)".
		if(!appInfoManager.getFirstOpenStatus() || appInfoManager.isDocCheckVerified()
				&& !appInfoManager.isSettingsConfiguredFromBehavioural()){
			SettingBehaviour appSettingBehavior = SettingBehaviour.getInstance(getApplicationContext());

			appInfoManager.setDownloadOverCellular(
					appSettingBehavior.getNetworkSelectionSwitch().isByDefaultOn());
			tempdataManager.setBoolean("is_auto_backup",
					appSettingBehavior.getBackupSwitchBehavior().isByDefaultOn());
			tempdataManager.closeDB();

			contentUpdateManager.setUpdateAutoMode(appSettingBehavior.getContentUpdateSwitch().isByDefaultOn());

			objGoogleAnalytics.On(appSettingBehavior.getAnalyticsSwitchBehavior().isByDefaultOn()
					&& appAnalyticsBehaviour.isGoogleAnalyticsEnabled());
			adobeAnalyticsTracker.On(appSettingBehavior.getAnalyticsSwitchBehavior().isByDefaultOn()
					&& appAnalyticsBehaviour.isAdobeAnalyticsEnabled());

		}


		appInfoManager.setFirstOpenStatus(true);

	}

	/**
	 * This method recursively deletes the files and the data at a particular location;
	 * it stops deleting further children once one of them fails
	 * @param fileOrDirectory File Object
	 * @throws FileNotFoundException
	 */
	private boolean deleteRecursive(File fileOrDirectory) throws FileNotFoundException {

		if(!fileOrDirectory.exists()) throw new FileNotFoundException(fileOrDirectory.getAbsolutePath());

		boolean status = true;

		if(fileOrDirectory.isDirectory())
			for(File child : fileOrDirectory.listFiles())
				status = status && deleteRecursive(child);

		status = status && fileOrDirectory.delete();

		return status;
	}

	/**
	 * Displays progressbar dialog
	 * @param Message
	 */
	private void showProgress(String Message)
	{
		progressDialog = ProgressDialog.show(mainCtx, "", Message);
	}

	/**
	 * Hides the progressbar window
	 */
	private void hideProgress()
	{
		if (progressDialog != null)
			progressDialog.dismiss();
	}

	private void showProgressDialog(String message){
		progressDiag = new com.fr.sfcardio.supporting_modules.dialog.ProgressDialog(mainCtx, message);
		progressDiag.show();
	}

	private void updateProgress(long CurrentBytes, long percentageVal){
		if(progressDiag != null){
			progressDiag.UpdateProgress(CurrentBytes, percentageVal);
		}
	}

	private void dismissProgress(){
		if(progressDiag != null){
			progressDiag.dismiss();
		}
	}

	/**
	 * Expects at least four '#'-separated fields: id, an integer type, a flag where 1 means true,
	 * and a fourth passed through. For example, "42#3#1#X" gives id "42", type 3 and key true.
	 * Fewer fields or non-numeric numbers throw. An empty string loads nothing.
	 */
	private void loadDirectContentFromPharmaHome(String idTitlePath, int moduleId) {
		if(!idTitlePath.equals("")) {

			String[] arr = idTitlePath.split("#");

			boolean key = Integer.valueOf(arr[2]) == 1;

			String id = arr[0];
			int type = Integer.valueOf(arr[1]);

			onLoadSlaveView(getContentViewFragment(id, null, arr[3],
					type, moduleId, key), 9);
		}
	}

	@Override
	public void homeItemClicked(String moduleName, String moduleIdStr, String moduleProperties, String... args) {

		animSlideIn = com.fr.sfcardio.guidelines.R.animator.slide_in_left;
		animSlideOut = com.fr.sfcardio.guidelines.R.animator.slide_out_left;

		// Marks a non-history click, so the next updateHistoryButton call takes its first branch.
		nonHistoryButtonClick = true;
		isclickingHistoryTab = false;

		hideHideView();
		// Throws NumberFormatException when the id is not an integer.
		int moduleId = Integer.parseInt(moduleIdStr);

		if(moduleId == 1014){

			String moduleIdTitlePath[] = null ;

			// For 1014 a single argument is split on '#' into several; otherwise the arguments are
			// passed unchanged.
			if(args != null && args.length == 1){
				moduleIdTitlePath = args[0].split("#");
			}else{
				moduleIdTitlePath = args;
			}
			loadView(moduleId, 1, (Object[])moduleIdTitlePath);

		}else{
			loadView(moduleId, 1, (Object[])args);
		}

	}

	@Override
	public void onUpdateContentListener() {
		postHistorytabClick = false;
	}

	@Override
	public void onContinueButtonListener(Object... params) {

		// The splash is removed when stark login is off or already verified.
		Constants.splashVisible = (!DocCheckBehavior.getInstance(mainCtx).isStarkLoginEnable() ||
				appInfoManager.isStarkLoginVarified());

		// Fetching the multilingual flag
		Constants.isMultilingual	= baseBehavior.isMultilingual();


		if(Constants.splashVisible){
			removeWelcomeSplash();
		}


		// Start the doccheck authentication with the current or the device language

		String defaultDeviceLanguage = "";

		if(appInfoManager.getCurrentLanguage().equals("")){
			defaultDeviceLanguage = Locale.getDefault().getLanguage();
			defaultDeviceLanguage = defaultDeviceLanguage.toUpperCase();

			if(docCheckLogin(defaultDeviceLanguage))
				return;

		} else {
			defaultDeviceLanguage = appInfoManager.getCurrentLanguage();

			if (docCheckLogin(defaultDeviceLanguage))
				return;
		}


		if(Constants.isMultilingual){

			// The language dialog is shown only until the first open is recorded or a dialog
			// button has been pressed. Both buttons set appFirstDialogStatus, so the next call
			// loads the package data instead.
			if(appInfoManager.getFirstOpenStatus() || Constants.appFirstDialogStatus){
				loadAppInitialPackageData();
			}else{
				String suportedLanguage = Locale.getDefault().getDisplayLanguage();
				goToSettingView = false;
				MessageDialog behavior = null;
				try
				{
					// Falls back to the default language's dialog when the device language has
					// none.
					behavior = baseBehavior.getLanguageDialogBehaviorFromLanguageCode(Locale.getDefault().getLanguage());
					if(behavior == null)
						behavior = baseBehavior.getLanguageDialogBehaviorFromLanguageCode(baseBehavior.getDefaultLanguage());
				}
				catch (ResourceNotFoundOrCorruptException e)
				{
					LogCatManager.printLog(e);
					onResourceNotFoundOrCorrupt();
				}
				MessageAlertDialog alertFragmentFirst = new MessageAlertDialog(
						behavior.getMessage().getText().replace("@language",
								suportedLanguage), new com.fr.sfcardio.supporting_modules.dialog.Callback()
				{
					@Override
					public Object
							callback(Object... params)
					{
						// The positive button switches to the device language if a package exists
						// for it, otherwise to the default language. It also sets goToSettingView.
						goToSettingView = true;
						Constants.appFirstDialogStatus = true;
						if(baseBehavior.isLanguageAvailable(Locale.getDefault().getLanguage())){
							onLanguageChange(Locale.getDefault().getLanguage().toUpperCase());
						}else{
							onLanguageChange(baseBehavior.getDefaultLanguage());
						}
						return null;
					}
				}, new com.fr.sfcardio.supporting_modules.dialog.Callback()
				{

					@Override
					public Object
							callback(Object... params)
					{
						// The negative button switches only when the device language is available;
						// otherwise start-up goes on in the current language.
						goToSettingView = false;
						Constants.appFirstDialogStatus = true;
						if(baseBehavior.isLanguageAvailable(Locale.getDefault().getLanguage())){
							onLanguageChange(Locale.getDefault().getLanguage().toUpperCase());
						}else
							loadAppInitialPackageData();

						return true;
					}
				});
				alertFragmentFirst.setTitle(behavior.getTitle().getText());
				// Button index 1 supplies the positive text and index 0 the negative text.
				alertFragmentFirst.setPositiveButtonText(behavior.getButtons()[1].getText());
				alertFragmentFirst.setNegativeButtonText(behavior.getButtons()[0].getText());
				alertFragmentFirst.show(getFragmentManager().beginTransaction(), "languageDialog1", true);

			}
		}else{
			if(!appInfoManager.getCurrentLanguage().equals("")){
				loadAppInitialPackageData();
			}else{
				onContinueButtonListener(baseBehavior.getDefaultLanguage());
			}
		}
	}



	public void deleteOtherLanguageData(){
		// The flag is cleared before the dialog is shown, so the prompt appears once per language
		// change whichever button is pressed.
		if(appInfoManager.isLanguageJustChanged()){
			appInfoManager.setLanguageJustchanged(false);
			final DeleteLangDataDialogBehavior deleteDialog = DeleteLangDataDialogBehavior.getInstance();
			MessageAlertDialog alertDeleteOtherLanguageData = new MessageAlertDialog(deleteDialog.getMessage(),
					new com.fr.sfcardio.supporting_modules.dialog.Callback()
			{
				@Override
				public Object callback(Object... params)
				{
					try
					{
						// Deletes the whole resource folder of the previous language. If it is
						// already missing, the exception is only logged.
						File delFile = new File(
								Constants.getPreviousResoursePath(getApplicationContext()));
						deleteRecursive(delFile);

						appInfoManager
								.setLanguageJustchanged(false);
					}
					catch (FileNotFoundException e)
					{
						LogCatManager.printLog(e);
					}
					return true;
				}
			}, new com.fr.sfcardio.supporting_modules.dialog.Callback()
			{

				@Override
				public Object
						callback(Object... params)
				{
					appInfoManager.setLanguageJustchanged(false);
					return true;
				}
			});
			alertDeleteOtherLanguageData.setTitle(deleteDialog.getTitle());
			alertDeleteOtherLanguageData.setPositiveButtonText(deleteDialog.getPositiveButtonText());
			alertDeleteOtherLanguageData.setNegativeButtonText(deleteDialog.getNegativeButtonText());
			alertDeleteOtherLanguageData.show(getFragmentManager().beginTransaction(),
					"deleteLanguageTag1", true);
		}
	}

	@Override
	public void onResourceNotFoundOrCorrupt(String... messages) {
		// Only the first message is logged, then the view is reloaded with loadView(1, -1, "").
		// Any exception from that is printed and not passed on.
		try {
			if(messages != null && messages.length > 0){
				LogCatManager.printLog(messages[0]);
			}
			loadView(1, -1, "");


		} catch (Exception e) {
			e.printStackTrace();

		}
		Log.d("Show", modulesArrayList + " " + modulesImageMissing);
	}
	@Override
	public boolean onLanguageChange(Object... params)
	{
		// params[0] is the language code. A non-null params[1] sets goToSettingView, and when it
		// is absent the index exception is ignored.
		languageBeingDownloaded = (String)params[0];
		try
		{
			if(params[1] != null){
				goToSettingView = true;
			}
		}
		catch (ArrayIndexOutOfBoundsException e)
		{

		}

		// The language is stored and flagged as just changed before onContinueButtonListener runs,
		// so that flow uses the new language and deleteOtherLanguageData will prompt. When no
		// local package exists, a download starts and false is returned.
		if(isCurrentLanguagePackageAvailable(languageBeingDownloaded)){
			afterLanguageChange();
			appInfoManager.setCurrentLanguage(languageBeingDownloaded);
			appInfoManager.setLanguageJustchanged(true);
			onContinueButtonListener();
			isclickingHistoryTab = true;

		}else {
			downloadLanguagePackage(languageBeingDownloaded);
			return false;
		}

		return true;
	}

	/**
	 * The same package link is sent both as a one-item list and as a single URL. The result comes
	 * back with request code 500.
	 */
	private void downloadLanguagePackage(String languageCode){
		Intent intent = new Intent(this, UpdateDownloadManager.class);
		ArrayList<String> resourceAssociatedLists = new ArrayList<String>();
		resourceAssociatedLists.add(baseBehavior.getPackageLinkFromLanguageCode(languageCode));
		intent.putExtra("content_download_url_list", resourceAssociatedLists);
		intent.putExtra("content_download_url", baseBehavior.getPackageLinkFromLanguageCode(languageCode));
		intent.putExtra("device_destination_file_path", Constants.getBaseResoursePath(getApplicationContext()));
		intent.putExtra("download_view_type", 0);
		intent.putExtra("download_view_user_message", "Downloading Package...");
		UpdateDownloadManager fragment = new UpdateDownloadManager();
		fragment.setArguments(intent.getExtras());
		getFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commitAllowingStateLoss();
	}

	/**
	 * Only the presence of <base path>/<code>/BehavioralFile/BehavioralFile.json counts, for
	 * example ".../DE/BehavioralFile/BehavioralFile.json".
	 */
	private boolean isCurrentLanguagePackageAvailable(String languageCode){
		File file = new File(Constants.getBaseResoursePath(getApplicationContext()) + File.separator + languageCode + "/BehavioralFile/BehavioralFile.json");

		return file.exists();
	}

	/* -------------------------------------------------------------
	 * Handles events while language change in content view
	 -------------------------------------------------------------- */
	@Override
	public void beforeLanguageChange(Object... o) {
		// The outgoing language's history is stored under that language before the switch. It is
		// cleared so that afterLanguageChange can load the new language's list into an empty
		// manager.
		if(historyChangeFlag) {
			try {
				historyManager.saveHistoryInDatabase(appInfoManager.getCurrentLanguage());
				historyManager.clear();
			} catch (EmptyHistoryException ex) {
				// An EmptyHistoryException skips clear(). Nothing was saved, and the switch goes
				// on.
				LogCatManager.printLog(ex);
			}
		}
	}

	/* -------------------------------------------------------------
	 * Handles events after language change in content view
	 -------------------------------------------------------------- */
	@Override
	public void afterLanguageChange(Object... o) {

		// This mirrors beforeLanguageChange: with history tracking on, the list stored for the new
		// language is loaded. Otherwise any in-memory history is flushed.
		if(historyChangeFlag){
			historyManager.loadHistory(appInfoManager.getCurrentLanguage());
		} else {
			historyManager.flush();
		}
	}

	/* -------------------------------------------------------------
	 * Handles errors for language change
	 -------------------------------------------------------------- */
	@Override
	public void onLanguageChangeError(Object... o) {
		MessageAlertDialog msgDialog = new MessageAlertDialog();
		msgDialog.setPositiveButton(true);
		// o must hold at least one element, and o[0] must not be null. An empty call throws before
		// the dialog is shown.
		msgDialog.setMessage((o[0]).toString());
		msgDialog.show(getFragmentManager(), "downloadDialog1");
		if(historyChangeFlag){
			// The change failed, so history is reloaded with the no-argument overload instead of
			// for a new language.
			historyManager.loadHistory();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While the splash is visible, back is consumed here, so no close timer starts and the
		// superclass never sees the key.
		if(Constants.splashVisible && keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		// Any key press sets the flag, but only a back-key release clears it. A key other than
		// back therefore leaves the flag set, and the posted runnable finishes the activity.
		closeApp = true;
		final Handler handleCloseEvent = new Handler();
		final Runnable r = new Runnable(){
			public void run(){
				if(closeApp){
					finish();
				}
			}
		};
		// Each key press posts its own runnable on a new Handler. Every pending runnable reads the
		// same static flag when it fires 1000 ms later.
		handleCloseEvent.postDelayed(r, 1000);
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK ) {
			closeApp = false;
		}
		return super.onKeyUp(keyCode, event);
	}

	/* -------------------------------------------------------------
	 * Handles exceptions which are throw by the application.
	 -------------------------------------------------------------- */

	@Override
	public void onException(Exception e, int pException) {
		// The message is logged for every code. Only 100 and 102 log the exception itself, and 102
		// also finishes the activity. Other codes fall through the switch with no further action.
		LogCatManager.printLog(e.getMessage());
		switch (pException) {
			case 100:
				LogCatManager.printLog(e);
				break;
			case 102:
				LogCatManager.printLog(e);
				finish();
				break;
		}
	}

	/* -------------------------------------------------------------
	 * Listener which is called when page is changing in left
	 * html container.
	 -------------------------------------------------------------- */

	@Override
	public void onPageChanged(boolean isAllReadyTOCTreeLevel) {
		nonHistoryButtonClick = true;
		// The history button is refreshed from this flag, which is the inverse of whether the page
		// is already at TOC tree level.
		postHistorytabClick = !isAllReadyTOCTreeLevel;
		updateHistoryButton();
	}

	/* -------------------------------------------------------------
	 * Handles the license check result in the main UI thread.
	 -------------------------------------------------------------- */

	public void displayResult(String result, int RESULT_CODE) {
		// Posted through mHandler so the dialog and start-up work run on the handler's thread, not
		// the caller's. Only result code 1 has any effect.
		mHandler.post(new Runnable() {
			public void run() {
				switch (RESULT_CODE) {
					case 1:
						proDialog.dismiss();
						// The flag is stored as the string "true", not a boolean. Readers must
						// compare strings.
						securedSharedPreferences.put("isLicenseChecked", "true");
						triggerAppStart();
						break;
				}
			}
		});
	}

	/* -------------------------------------------------------------
	 * Method is to display dialog based on the license check and
	 * user click.
	 -------------------------------------------------------------- */
	@Override
	protected Dialog onCreateDialog(int id) {
		// Dialog id 1 gives the retry variant. Any other id gives the buy variant, and
		// displayDialog only passes 1 or 0. proDialog must be non-null here because it is
		// dismissed unconditionally.
		boolean retry = id == 1;
		proDialog.dismiss();
		return new AlertDialog.Builder(this).setCancelable(false).setTitle(licenseDialogBehavior.getTitle())
				.setMessage(retry ? licenseDialogBehavior.getRetryBody() : licenseDialogBehavior.getBody())
				.setPositiveButton(retry ? licenseDialogBehavior.getRetryText() : licenseDialogBehavior.getBuyText(),
						new DialogInterface.OnClickListener() {
							// The retry choice is captured in the listener so the click handler
							// branches on the dialog's variant.
							final boolean bRetry = retry;

							public void onClick(DialogInterface dialog, int which) {
								if (bRetry) {
									// A fresh progress dialog is assigned before the check runs,
									// so the next displayResult or onCreateDialog has one to
									// dismiss.
									proDialog = ProgressDialog.show(TabletViewActivity.this, "", licenseDialogBehavior.getCheckingLicense());
									doCheck();
								} else {
									// The buy path opens this package's store page and then
									// finishes the activity. An ActivityNotFoundException is not
									// caught here.
									Intent market = new Intent(Intent.ACTION_VIEW,
											Uri.parse("market://details?id=" + getPackageName()));
									startActivity(market);
									finish();
								}
							}
						}).setNegativeButton(licenseDialogBehavior.getQuitText(), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				}).create();
	}

	public void displayDialog(final boolean isRetry) {
		mHandler.post(new Runnable() {
			public void run() {
				setProgressBarIndeterminateVisibility(false);
				// This maps the boolean onto the dialog ids that onCreateDialog reads: true
				// becomes 1, false becomes 0.
				showDialog(isRetry ? 1 : 0);
			}
		});
	}

	@Override
	public void onImprintTocItemClick(Target target) {
		postHistorytabClick = false;
		isclickingHistoryTab = false;
		// Both history flags are cleared first, so the fragment built for view 24 saves the
		// current page into history.
		loadView(target.getId(), 24, (Object[]) target.getExtras());
	}

	private Fragment getMultiPageImprintFragment(String target) {
		// Pages opened from the history tab are not saved again, so replaying history does not
		// push new entries.
		if(!this.isclickingHistoryTab) {
			saveHistory();
		}
		multipageImprintFragment = new MultiPageImprint();
		Bundle b = new Bundle();
		b.putString("NumTree", target);
		multipageImprintFragment.setArguments(b);
		currentFragment = 24;
		return multipageImprintFragment;
	}

	private void loadImprintToc() {
		if(!isclickingHistoryTab){
			saveHistory();
		}
		imprintTocFragment = new ImprintToc();
		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		transaction.setCustomAnimations(animSlideIn, animSlideOut);

		// The transaction is added to the back stack so back returns to the previous top fragment.
		// commitAllowingStateLoss also commits after state has been saved, but then the change can
		// be lost on restore.
		transaction.replace(com.fr.sfcardio.guidelines.R.id.frameTopContainer, imprintTocFragment).addToBackStack(null).commitAllowingStateLoss();
		currentFragment = 120;
		currentMasterView = 24;
		// The tab bar may not exist yet, so highlighting is skipped when it is null.
		if(bottomTabBarView != null) {
			bottomTabBarView.highLightTabBar(currentMasterView);
		}

	}

	@Override
	public void onFragmentStop() {
		nonHistoryButtonClick = true;
	}

	@Override
	public void dropdownItemClicked(String item, int position, String id) {

		// Only items whose text contains "#View" load a fragment. All others are ignored.
		if(item.contains("#View")) {
			isclickingHistoryTab = false;
			onLoadFragment(position, id);
		}
	}

	@Override
	public void openPdfFile(String guidelineId) {

		Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
		if (guidelineId.contains("http://")) {
			pdfIntent.setData(Uri.parse(guidelineId));
		} else if(guidelineId.contains(getPackageName())) {
			File pdfFile = new File(guidelineId);
			pdfIntent.setDataAndType(Uri.parse("content://" + getPackageName() + ".FileContentProvider" + pdfFile), "application/pdf");
		} else {
			// Otherwise the id is a file name relative to the PDF folder.
			File pdfFile = new File(Constants.getPDFFilePath(this) + File.separator + guidelineId);
			pdfIntent.setDataAndType(Uri.parse("content://" + getPackageName() + ".FileContentProvider" + pdfFile), "application/pdf");
		}
		pdfIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
			try {
				startActivity(pdfIntent);
			} catch (ActivityNotFoundException e) {
				// The fallback dialog is built on mainCtx, not on this.
				AlertDialog.Builder alertDiagBuilder = new AlertDialog.Builder(mainCtx);

				alertDiagBuilder.setTitle("App not found!");

				alertDiagBuilder.setMessage("Download app");

				alertDiagBuilder.setPositiveButton("Confirm", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Intent myIntent = new Intent(Intent.ACTION_VIEW);
						// If no store app handles the search either, the failure is swallowed and
						// nothing happens.
						myIntent.setData(Uri.parse("market://search?q=pdf"));
						try {
							startActivity(myIntent);
						} catch (ActivityNotFoundException ignored) {
						}
					}
				});
				alertDiagBuilder.setNegativeButton("Cancel", null);
				AlertDialog myAlert = alertDiagBuilder.create();

				myAlert.show();
			}
	}

	private void sendPdfFile(String guidelineId, String receiver1, String receiver2, String subject, String content) {
		// Nothing is composed without a connection; the error dialog is shown instead.
		if(networkManager.isConnectedToInternet()) {
			File pdfFile;
			if (guidelineId.contains(getPackageName())) {
				pdfFile = new File(guidelineId);
			} else {
				pdfFile = new File(Constants.getPDFFilePath(this) + File.separator + guidelineId);
			}
			Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
			// set the type to 'email'
			emailIntent.setType("plain/text");
			String to[] = {receiver1};
			emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, to);
			String cc[] = {receiver2};
			emailIntent.putExtra(android.content.Intent.EXTRA_CC, cc);
			// the mail subject
			emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
			emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, content);
			// the attachment
			emailIntent.putExtra(android.content.Intent.EXTRA_STREAM, Uri.fromFile(pdfFile));
			emailIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
			try {
				startActivity(emailIntent);
			} catch (ActivityNotFoundException e) {
				AlertDialog.Builder alertDiagBuilder = new AlertDialog.Builder(this);
				alertDiagBuilder.setTitle("App not found!");
				alertDiagBuilder.setMessage("Download app");
				alertDiagBuilder.setPositiveButton("Confirm", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Intent myIntent = new Intent(Intent.ACTION_VIEW);
						myIntent.setData(Uri.parse("market://search?q=pdf"));
						try {
							startActivity(myIntent);
						} catch (ActivityNotFoundException ignored) {
						}
					}
				});
				alertDiagBuilder.setNegativeButton("Cancel", null);
				AlertDialog myAlert = alertDiagBuilder.create();
				myAlert.show();
			}
		} else {
			showInternetErrorMsgDialog();
		}

	}

	public void sendPdfFile(String guidelineId) {
		if(networkManager.isConnectedToInternet()) {
			File pdfFile;
				// This overload always resolves the id relative to the PDF folder, whatever it
				// contains.
				pdfFile = new File(Constants.getPDFFilePath(this) + File.separator + guidelineId);
			Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
			// set the type to 'email'
			emailIntent.setType("plain/text");
			String to[] = {"recipient@mail.example"};
			emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, to);
			// the mail subject
			emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "this is test");
			emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Test email");
			// the attachment
			emailIntent.putExtra(android.content.Intent.EXTRA_STREAM, Uri.parse("content://" + getPackageName() + ".provider/"+pdfFile));
			emailIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
			try {
				startActivity(emailIntent);
			} catch (ActivityNotFoundException e) {
				AlertDialog.Builder alertDiagBuilder = new AlertDialog.Builder(this);
				alertDiagBuilder.setTitle("App not found!");
				alertDiagBuilder.setMessage("Download app");
				alertDiagBuilder.setPositiveButton("Confirm", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Intent myIntent = new Intent(Intent.ACTION_VIEW);
						myIntent.setData(Uri.parse("market://search?q=pdf"));
						try {
							startActivity(myIntent);
						} catch (ActivityNotFoundException ignored) {
						}
					}
				});
				alertDiagBuilder.setNegativeButton("Cancel", null);
				AlertDialog myAlert = alertDiagBuilder.create();
				myAlert.show();
			}
		} else {
			showInternetErrorMsgDialog();
		}

	}

	private void onDownloadError(final Intent data, Object... o) {
		// o[0] is required. On confirm, temporary downloads are removed before installGuideline
		// runs with the same intent.
		MessageAlertDialog msgDialog = new MessageAlertDialog((o[0]).toString(),new com.fr.sfcardio.supporting_modules.dialog.Callback<Boolean,Object>() {
			@Override
			public Boolean callback(Object... params) {
				// The handler lookup is repeated for the removal call, so both calls depend on
				// getInstance returning the same non-null result.
				if (HomeScreenDatabaseHandler.getInstance(mainCtx) != null)
					HomeScreenDatabaseHandler.getInstance(mainCtx).removeAllTempDownloadedGuidelines();

				installGuideline(data);
				return true;
			}
		});
		msgDialog.setPositiveButton(true);
		msgDialog.show(getFragmentManager(), "downloadDialog1");
		if(historyChangeFlag){
			historyManager.loadHistory();
		}
	}

	private void installGuideline(Intent data) {
		System.out.println("");
		// A missing extra yields null, and nothing is installed.
		downloadItemList = (ArrayList<DownloadItem>) data.getSerializableExtra("guideline_download_item_list");
		if (downloadItemList != null) {
			addDownloadedGlToHomeScreen(data);
		}
	}

	private void addDownloadedGlToHomeScreen(Intent data) {
		// The list is read from the intent again, so it must be present. Callers reach this only
		// after installGuideline's null check.
		downloadItemList = (ArrayList<DownloadItem>) data.getSerializableExtra("guideline_download_item_list");
		// The count is recorded before the asynchronous task starts and does not track later
		// changes to the list.
		downloadItemLength = downloadItemList.size();
		new LogDownloadedGuideline().execute(downloadItemList);
	}

	public void onHomeInteractiveClick(String id, int depth, String parentId)
	{
		guidelineId = id;
		onLoadSlaveView(getContentViewFragment(String.valueOf(id), null, parentId, depth,
				2, false), 2008);
	}

	@Override
	public void onHomeItemClick(String parentId, String id) {
		onItemClicked(parentId, id);
	}

	@Override
	public void handleHomeFolderIconsClick(String id) {
		showProgress(Constants.getPleaseWaitMsg(getResources(), Constants.LANGUAGE_NAME));
		loadOnGuidelineIconClick(id);
		// The progress dialog is hidden as soon as loadOnGuidelineIconClick returns.
		hideProgress();
	}

	private boolean loadSubjectAreaGLGrid(int masterView, String id, String name) {
		if(!isclickingHistoryTab){
			saveHistory();
		}
		Bundle bundle = new Bundle();
		// Only masterView 1001 fills the bundle. Any other value gives the grid fragment empty
		// arguments.
		if (masterView == 1001) {
			bundle.putInt("requestView", masterView);
			bundle.putString("subjectAreaID", id);
			bundle.putString("subjectAreaName", name);
		}

		// Colours are computed from the TOC once and then reused on every later grid load.
		clrsList = clrsList == null ? getColorsList(allGLToc) : clrsList;

		gridFragment = new GuidelineGridViewPagerFragment();
		gridFragment.setArguments(bundle);
		loadFragment(gridFragment);

		postHistorytabClick = true;

		currentFragment = 100;
		currentMasterView = 3004;

		// Clearing both ids means no guideline is current once the grid is shown.
		guidelineId = null;
		landingGuidelineId = null;
		return true;
	}

	/**
	 * Unlike loadSubjectAreaGLGrid, this saves no history and leaves currentFragment and
	 * currentMasterView unchanged. It also clears guidelineId but not landingGuidelineId.
	 */
	private boolean loadSubjectAreaDailogGLGrid(int masterView, String id, String name) {
		Bundle bundle = new Bundle();
		if (masterView == 1001) {
			bundle.putInt("requestView", masterView);
			bundle.putString("subjectAreaID", id);
			bundle.putString("subjectAreaName", name);
		}

		subjectAreaDialogFolder = new SubjectAreaDialogFolder();
		subjectAreaDialogFolder.setArguments(bundle);
		subjectAreaDialogFolder.show(getFragmentManager(),"folder");

		guidelineId = null;
		return true;
	}

	private void loadCustomGridFolderview(String parentId) {
		customFolderViewDialogFragment = CustomFolderViewDialogFragment.newInstance(parentId);
		FragmentTransaction ft = getFragmentManager().beginTransaction();
		customFolderViewDialogFragment.show(ft, "Dialog");
	}

    /**
     * THIS METHOD IS USED TO LOAD SUBJECTAREA HOME VIEW
     *
     * @param requestView view from which the user comes back to the subject area
     * @param id          position name of the home icon clicked
     */
    private void loadSubjectAreaHomeView(int requestView, String id) {
        // History is recorded only when isclickingHistoryTab is false, so navigation made while
        // that flag is set does not add another entry.
        if (!isclickingHistoryTab)
            saveHistory();
        Bundle bundle = new Bundle();
        bundle.putInt("requestView", requestView);
        bundle.putString("home_icon_position_clicked", id);
        // The colour list is built from allGLToc only on first use and reused afterwards.
        clrsList = (clrsList == null ? getColorsList(allGLToc) : clrsList);
        subjectAreaHomeScreenFolderFragment = new SubjectAreaGridViewPagerFragment();
        subjectAreaHomeScreenFolderFragment.setArguments(bundle);
        loadFragment(subjectAreaHomeScreenFolderFragment);
        // The view codes are set after loadFragment is called. currentFragment 100 and
        // currentMasterView 1 match the values getWebView sets.
        current_view = -1;
        currentFragment = 100;
        currentMasterView = 1;
        if (bottomTabBarView != null)
            bottomTabBarView.highLightTabBar(1);
        if (isFullScreen)
            fullScreenMode();
        // Clears both guideline ids and marks subject-area mode, so later code does not treat this
        // as a guideline view.
        guidelineId = null;
        landingGuidelineId = null;
        isSubjecctArea = true;
        // adobeAnalyticsTracker is used without a null check, so it must be initialised before
        // this method is called.
        if (adobeAnalyticsTracker.isOn())
            sendAdobeAnalyticsScreenState(1);
    }

    /**
     * Loads ExtraHtmlView with filePath, title and pflicht parameters
     *
     * @param filePath path of the html file to be loaded
     * @param title    title to be shown within the Extrahtml view
     * @param pflich   if true then its mandatory to read else not mandatory
     */
    private Fragment getExtraWebView(String filePath, String title, boolean pflich) {
        if (!isclickingHistoryTab)
            saveHistory();
        extraHtmlViewFrag = new ExtraHtmlView();
        Bundle bundle = new Bundle();
        // Only values longer than two characters are stored. Shorter ones, including empty
        // strings, leave the key absent from the arguments. A null filePath or title throws here.
        if (filePath.length() > 2)
            bundle.putString("filePath", filePath);
        if (title.length() > 2)
            bundle.putString("title", title);
        bundle.putBoolean("pflich", pflich);
        extraHtmlViewFrag.setArguments(bundle);
        // The fragment is only built and returned here; the caller decides where it is shown.
        currentFragment = 146;
        return extraHtmlViewFrag;
    }

    /**
     * Show message alert dialog with the custom msg sa blocked msg
     *
     * @param subjectName name of the subjectArea whose click on and message need to popup along with subject area name
     */
    private void showSABlockedMessage(String subjectName) {
        CommonStringBehavior appCommonString = CommonStringBehavior.getInstance();
        // Unlike showContentBlockedMessage, the placeholder is deleted rather than filled, so
        // subjectName ends up in front of the whole message.
        MessageAlertDialog alertDialog = new MessageAlertDialog(subjectName + appCommonString.getProductBlockedMsg().replaceAll("%@", ""), new Callback() {
            @Override
            public Object callback(Object... data) {
                return null;
            }
        });
        alertDialog.setTitle(null);
        alertDialog.setPositiveButtonText(appCommonString.getOkButtonTitle());
        alertDialog.setNegativeButton(false);
        // Both blocked-content dialogs use the tag "guidelineNotDownloaded".
        alertDialog.show(getFragmentManager().beginTransaction(), "guidelineNotDownloaded", true);
    }

    /**
     * Show message alert dialog with the custom product blocked msg
     *
     * @param contentName name of the content which user want to click along with product name
     */
    private void showContentBlockedMessage(String contentName) {
        CommonStringBehavior appCommonString = CommonStringBehavior.getInstance();
        // Turns each "%@" placeholder into "%s" so String.format can insert contentName where the
        // placeholder stood. replaceAll takes a regex, but "%@" has no special characters.
        MessageAlertDialog alertDialog = new MessageAlertDialog(String.format(appCommonString.getProductBlockedMsg().replaceAll("%@", "%s"), contentName), new Callback() {
            @Override
            public Object callback(Object... data) {
                return true;
            }
        });
        alertDialog.setTitle(null);
        alertDialog.setPositiveButtonText(appCommonString.getOkButtonTitle());
        alertDialog.setNegativeButton(false);
        alertDialog.show(getFragmentManager().beginTransaction(), "guidelineNotDownloaded", true);
    }

    /**
     * Handling click events for subject areas
     *
     * @param iconPosClicked position of subjectArea which is clicked from grid view
     */
    @Override
    public void handleSubjectAreaFolderIconsClick(String iconPosClicked) {

        if (isGLEdit) {
            isGLEdit = false;
        }
        this.subjectAreaIconPosName = iconPosClicked;
        if (!isclickingHistoryTab)
            saveHistory();
        SubjectAreaViewItem subjectAreaItem = HomeScreenDatabaseHandler.getInstance(mainCtx).getDownloadedSAByID(iconPosClicked);
        // An id with no downloaded subject area does nothing. A blocked item shows a message. An
        // unblocked item that is not downloaded is ignored.
        if (subjectAreaItem != null) {
            if (!subjectAreaItem.isBlocked()) {
                if (subjectAreaItem.isDownloaded) {
                    String iconNameClicked = subjectAreaItem.getSubjectName();  //   icon title
                    // A positive view id takes precedence over the folder and landing flags. Those
                    // flags only choose the extraParameter stored on the item before loading.
                    if (subjectAreaItem.getViewID() > 0) {
                        if (subjectAreaItem.isFolderView) {
                            subjectAreaItem.extraParameter = "FolderView";
                        } else if (subjectAreaItem.isLandingPageView) {
                            subjectAreaItem.extraParameter = "LandingView";
                        }
                        // View 1006 goes through the four-argument loadView, with extraParameter
                        // placed before "SubjectArea". Every other view id also passes the icon
                        // position.
                        if (subjectAreaItem.getViewID() == 1006) {
                            loadView(subjectAreaItem.getViewID(), 1001, subjectAreaItem.getExtraParameter(), "SubjectArea");
                        } else
                            loadView(subjectAreaItem.getViewID(), 1001, "SubjectArea", iconPosClicked,
                                    subjectAreaItem.getExtraParameter());
                    } else if (subjectAreaItem.isLandingPageView) {
                        if (!loadSubjectAreaGLGrid(1001, iconPosClicked, iconNameClicked))
                            return;
                    } else if (subjectAreaItem.isFolderView) {
                        if (!loadSubjectAreaDailogGLGrid(1001,
                                iconPosClicked, iconNameClicked))
                            return;
                    }
                }
            } else {
                // The quoted subject name plus " subject Area " becomes the prefix of the blocked
                // message.
                showSABlockedMessage("'" + subjectAreaItem.getSubjectName() + "' subject Area ");
            }
        }

    }

    /**
     * Handling click events after guideline grid display
     *
     * @param iconPositionClicked position of guideline which is clicked from grid view
     */
    private void loadOnGuidelineIconClick(String iconPositionClicked) {
        if (!isclickingHistoryTab)
            saveHistory();
        // Unlike the subject-area lookup, the result is used without a null check, so the id must
        // resolve to a stored guideline.
        GuidelineItem tocSelectedGl = HomeScreenDatabaseHandler.getInstance(mainCtx).getGuidelineItemFromID(iconPositionClicked);
        if (!tocSelectedGl.isBlocked()) {
            if (tocSelectedGl.isDownloaded())   //if guideline is downloaded
            {
                if (tocSelectedGl.getViewID() > 0) {
                    if (tocSelectedGl.isFolderView)
                        tocSelectedGl.extraParameter = "FolderView";
                    else if (tocSelectedGl.isLandingPageView)
                        tocSelectedGl.extraParameter = "LandingView";
                    // View 30 uses the loadView overload with a boolean argument instead of the
                    // folder parameters.
                    if (tocSelectedGl.getViewID() == 30) {
                        loadView(30, 1001, true);
                    } else {
                        // Only view 5 logs the my_tools analytics event before loading.
                        if (tocSelectedGl.viewID == 5) {
                            objGoogleAnalytics.catchOnClickEvent("event_name", "my_tools", "my_tools");
                        }
                        loadView(tocSelectedGl.getViewID(), 1001, "GuidelineFolder",
                                iconPositionClicked, tocSelectedGl.getExtraParameter());
                    }
                } else if (tocSelectedGl.isFolderView) {
                    loadFolderView(iconPositionClicked);

                }
                // changes for landing page grid
                else if (tocSelectedGl.isLandingPageView()) {
                    loadLandingPageView(iconPositionClicked);
                }
            } else // if guideline is not downloaded
            {

                // Both branches show the same popup text and buttons. Only the first argument
                // differs, 8 or 7, depending on showGetMoreGL.
                if (GuidelineHomeViewBehaviour.getInstance(mainCtx).showGetMoreGL) {
                    showGuidelineDownloadPermissionPopup(8,
                            null,
                            appCommonString.getGuidelineDownloadPermissionMsg(),
                            appCommonString.getYesButtonTitle(),
                            appCommonString.getNoButtonTitle(), tocSelectedGl);
                } else {
                    showGuidelineDownloadPermissionPopup(7,
                            null,
                            appCommonString.getGuidelineDownloadPermissionMsg(),
                            appCommonString.getYesButtonTitle(),
                            appCommonString.getNoButtonTitle(), tocSelectedGl);
                }
            }
        } else {
            showContentBlockedMessage(tocSelectedGl.getGuidelineName() + " guideline");
        }

    }

    /**
     * Load folder view which is create inside all guideline
     *
     * @param iconPositionClicked position of folder from where onClick happned
     */
    private void loadFolderView(String iconPositionClicked) {
        // While replaying from the history tab, view 1 is loaded first. The folder dialog shown
        // below then opens over that view instead of whatever was on screen.
        if (!isclickingHistoryTab) {
            saveHistory();
        } else {
            loadView(1, -1, "");

        }
        GuidelineItem fItems = HomeScreenDatabaseHandler.getInstance(mainCtx)
                .getGuidelineItemFromID(iconPositionClicked);
        Bundle bundle = new Bundle();
        bundle.putString("ID", iconPositionClicked);
        bundle.putString("NAME", fItems.getProductName());
        homeScreenFolder = new HomeScreenDialogFolder();
        homeScreenFolder.setArguments(bundle);
        // Shown as a dialog tagged "folder"; the underlying view stays in place.
        homeScreenFolder.show(getFragmentManager(), "folder");
        if (bottomTabBarView != null)
            bottomTabBarView.highLightTabBar(1);
        // The master view code 6002 records that the folder dialog is open.
        currentMasterView = 6002;
        currentFragment = 142;
    }

    /**
     * loads the landing page screen for respective id
     *
     * @param iconPositionClicked position of folder from where onClick happned
     */
    private void loadLandingPageView(String iconPositionClicked) {
        if (!isclickingHistoryTab)
            saveHistory();
        GuidelineItem fItems = HomeScreenDatabaseHandler.getInstance(mainCtx)
                .getGuidelineItemFromID(iconPositionClicked);
        Bundle bundle = new Bundle();
        bundle.putString("ID", iconPositionClicked);
        bundle.putString("NAME", fItems.getProductName());
        if (!isclickingHistoryTab)
            saveHistory();
        landingPageGridFragment = new LandingPageGridViewTablet();
        landingPageGridFragment.setArguments(bundle);
        // The code 3004 passed here is also stored in current_view below, so the two stay in step.
        onLoadMasterView(landingPageGridFragment, 3004);
        if (bottomTabBarView != null)
            bottomTabBarView.highLightTabBar(1);
        current_view = 3004;
        currentFragment = 158;
    }

    /**
     * Alert dialog with a single button
     *
     * @param c                  context
     * @param title              dialog title
     * @param message            dialog message
     * @param positiveButtonName positive button label name
     */
    @SuppressWarnings("unused")
    private void showOneButtonAlert(Context c, String title, String message, String positiveButtonName) {
        //Display the alert dialog
        MessageAlertDialog alertDialog = new MessageAlertDialog(message, new Callback() {
            @Override
            public Object callback(Object... data) {
                return true;
            }
        });
        alertDialog.setTitle(title);
        alertDialog.setPositiveButtonText(positiveButtonName);
        alertDialog.show(getFragmentManager().beginTransaction(), "dialog", true);
    }


    /**
     * Alert dialog for showing resume download failed message
     *
     * @param title              dialog title
     * @param message            resume popup message
     * @param positiveButtonName positive button label name
     */
    @SuppressWarnings("unused")
    private void showResumeDownloadFailAlert(String title, String message, String positiveButtonName) {
        MessageAlertDialog alertDialog = new MessageAlertDialog(message, new Callback() {
            @Override
            public Object callback(Object... data) {
                // Confirming the dialog removes all temporarily downloaded guidelines, provided
                // the handler instance exists.
                if (HomeScreenDatabaseHandler.getInstance(mainCtx) != null)
                    HomeScreenDatabaseHandler.getInstance(mainCtx).removeAllTempDownloadedGuidelines();
                return true;
            }
        });
        alertDialog.setTitle(title);
        alertDialog.setPositiveButtonText(positiveButtonName);
        alertDialog.show(getFragmentManager().beginTransaction(), "dialog", true);
    }

    /**
     * Load newsToolContent View from chapterClick it display the newsToolContent View
     *
     * @param chapterID chapter id
     */
    private void loadNewsContent(String chapterID, int from, int newsType) {
        if (!isclickingHistoryTab) {
            saveHistory();
        }
        newsToolContentView = new NewsToolContentView();
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // The slide animations apply only to this replacement of the slave container.
        transaction.setCustomAnimations(animSlideIn, animSlideOut);
        Bundle bundle = new Bundle();
        bundle.putInt("from", from);
        bundle.putString("newsId", chapterID);
        bundle.putInt("newsType", newsType);
        newsToolContentView.setArguments(bundle);
        // commit() is asynchronous, so the news fragment appears after this method returns, while
        // hideView is hidden at once.
        transaction.replace(R.id.frameTopContainerSlave, newsToolContentView).commit();
        currentFragment = 136;
        currentSlaveView = 14;
        hideView.setVisibility(View.GONE);

    }

    /**
     * give current date along with month nd year
     *
     * @param annual year
     * @param day    current  day
     * @param month  month number
     * @return annual + month + day
     */
    private String giveLogDate(int annual, int day, int month) {

        // Because the ternaries yield Strings, the plus signs concatenate rather than add. Month
        // and day are zero-padded to two digits and appended after the year digits in year, month,
        // day order, even though day is passed before month; month 4 and day 9 add "0409".
        return annual + (month < 10 ? "0" + month : month + "") + ((day < 10) ? "0" + day : day + "");
    }

    /**
     * @return application version name
     */
    @SuppressWarnings("unused")
    private String getAppCorrentVersion() {
        try {
            // Returns null instead of throwing if the package name is not found.
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }
        return null;
    }


    @Override
    public void popUpItemClicked(int viewID, String extraParameter) {

        // Marks this as a navigation that did not come from the history tab, then clears the
        // pending history-click flag before loading.
        nonHistoryButtonClick = true;
        postHistorytabClick = false;
        loadView(viewID, -1, extraParameter);
    }


    private void showSubjectAreaPopup() {

        SubjectAreaPopupViewBehavior subjectAreaPopupViewBehavior = SubjectAreaPopupViewBehavior.getInstance(mainCtx);

        if (subjectAreaPopupViewBehavior != null) {
            if (subjectAreaPopupViewBehavior.isEnableSubjectAreaPopup()) {
                tempdataManager.connectDB();
                // These flags are read once, when this method runs. The delayed path below tests
                // the captured values when the timer finishes, not fresh ones.
                final boolean appstate = tempdataManager.getBoolean("isAppOnBackground");
                tempdataManager.closeDB();

                com.fr.sfcardio.supporting_modules.utils.io.TemporaryDataManager temporaryDataManager =
                        new com.fr.sfcardio.supporting_modules.utils.io.TemporaryDataManager(mainCtx, "SubjectAreaPreference");

                //Check if pop up needs to be shown
                if (!temporaryDataManager.getBoolean("is_subject_area_popup_show")) {

                    final boolean popupEnableInterval = temporaryDataManager.getBoolean("is_subject_area_popup_show_first_time");

                    final boolean isPopupOpened = temporaryDataManager.getBoolean("is_subject_area_popup_opend");

                    subjectAreaPopup = new SubjectAreaPopup();
                    // The popup is given this activity before any of the show calls below.
                    subjectAreaPopup.setInstance(this);

                    // Check if the popup is delayed by a launch time interval
                    if (subjectAreaPopupViewBehavior.isEnableSubjectAreaLaunchTimeInterval()) {
                        //Checks if its validInterval
                        if (popupEnableInterval) {
                            //Interval the dialog pop up from view creation
                            if (subjectAreaPopup.isTimeToShowSubjectAreaPopup()) {
                                // The interval comes from the behavior object and is taken as
                                // milliseconds. The 100 ms tick does nothing; only onFinish
                                // matters.
                                new CountDownTimer(subjectAreaPopupViewBehavior.getSubjectAreaViewLaunchIntervalTime(), 100) {

                                    @Override
                                    public void onTick(long millisUntilFinished) {
                                    }

                                    @Override
                                    public void onFinish() {
                                        new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (!appstate && !isPopupOpened)
                                                    subjectAreaPopup.show(getFragmentManager(), "popup");
                                            }
                                        }).start();
                                    }
                                }.start();
                            }

                        } else if (!appstate && !isPopupOpened) {
                            subjectAreaPopup.show(getFragmentManager(), "popup");
                        }
                    } else if (!appstate && !isPopupOpened) {
                        subjectAreaPopup.show(getFragmentManager(), "popup");
                    }
                }
            }
        }
    }

    private void getWebView(String htmlFile) {
        String htmlPath = Constants.getDialogWebViewHtmlFilePath(this);
        // htmlFile is joined to the dialog html directory with the platform separator, so it
        // should be a relative name without a leading separator.
        String modifiedPath = htmlPath + File.separator + htmlFile;
        DialogWebView dialog = new DialogWebView();
        Bundle extras = new Bundle();
        extras.putInt("requestFrom", 1);
        extras.putString("htmlPage", modifiedPath);
        dialog.setArguments(extras);
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // Uses the same animator for enter and exit. It is skipped entirely when animations are
        // switched off.
        if (!Constants.isAnimationOff(this))
            transaction.setCustomAnimations(R.animator.slide_in, R.animator.slide_in);
        // Replaces android.R.id.content, so the dialog web view takes over the activity's whole
        // content area, not one of the frame containers.
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).replace(
                android.R.id.content, dialog).commit();
        currentFragment = 100;
        currentMasterView = 1;
        currentSlaveView = 33;
    }

    private void loadImagedrawingView(String patientName, String viewtype) {

        ClockDrawing clockDrawingFragment = new ClockDrawing();

        Bundle data = new Bundle();
        data.putInt("requestFrom", 1);

        String patient_name = null;
        String dateandTime = null;

        // The input holds name and date joined by "$$$@@@"
        if(patientName != null && !patientName.equalsIgnoreCase("")) {
            try {
                patient_name = patientName.replace("$$$@@@","_").split("_")[0];
                // With no separator, or nothing after it ("A$$$@@@" becomes "A_", and split drops
                // the trailing empty piece), index 1 throws. dateandTime then stays null, so the
                // check below takes its else branch as well.
                dateandTime = patientName.replace("$$$@@@","_").split("_")[1];
            } catch (IndexOutOfBoundsException e) {
                showToast("Please enter name and date");
            }

        }

        if(patient_name != null && dateandTime != null && patient_name.length() > 0 && dateandTime.length() > 0) {
            data.putString("patientName",patient_name);
            data.putString("dateAndTime",dateandTime);
            data.putString("viewtype",viewtype);

            clockDrawingFragment.setArguments(data);
            loadFragment(clockDrawingFragment);

            saveHistory();
        } else {
            showToast("Please enter name and date");
        }

        // These codes are set whether or not the drawing view was loaded.
        currentFragment = 100;
        current_view = 1;

    }
    private void showToast(String toast_text) {
        Toast.makeText(mainCtx,toast_text,Toast.LENGTH_SHORT).show();
    }


    @Override
    public void refreshContentWebView(WebView webView) {
        webView.reload();
    }
    @Override
    public void downloadSelectedGuideline(ArrayList<GuidelineItem> selectedGuideLines) {

        showAdSlider(false);
        // Only items with isSelected set are queued. An empty selection still opens the download
        // screen with an empty list.
        downloadItemList = new ArrayList<>();
        networkManager = new NetworkManager(mainCtx);
        Constants.downloadingContext = mainCtx;

        baseBehavior = BaseBehavior.getInstance();

        if (networkManager.isConnectedToInternet()) {
            Bundle params = new Bundle();

            GuidelineDownloadManager fragment = new GuidelineDownloadManager();
            int selectedGuidelineCount = selectedGuideLines.size();

            ArrayList<String> files_path = new ArrayList<String>();
            ArrayList<String> name = new ArrayList<String>();

            for (int i = 0; i < selectedGuidelineCount; i++) {
                if (selectedGuideLines.get(i).isSelected) {
                    files_path.add(Constants.SERVER_CONTENT_URL + appInfoManager.getCurrentLanguage() + File.separator + selectedGuideLines.get(i).getGuidelineID() + ".zip");
                    name.add(selectedGuideLines.get(i).guidelineName);
                    DownloadItem downloadItem = new DownloadItem();
                    downloadItem.setIsDownloaded(false);
                    downloadItem.guidelineName = selectedGuideLines.get(i).guidelineName;
                    downloadItem.guidelineLogName = selectedGuideLines.get(i).getLogName();
                    downloadItem.glLanguage = appInfoManager.getCurrentLanguage();
                    downloadItem.guidelineID = selectedGuideLines.get(i).getGuidelineID();
                    // The download path ends in ".0.zip", unlike the ".zip" path in files_path.
                    // Example: SERVER_CONTENT_URL + language + "/" + ID + ".0.zip".
                    downloadItem.onlineDataDownloadPath = Constants.SERVER_CONTENT_URL + appInfoManager.getCurrentLanguage() + File.separator + selectedGuideLines.get(i).getGuidelineID()+ ".0.zip";
                    downloadItemList.add(downloadItem);
                }
            }

            params.putParcelableArrayList("guideline_download_item_list", downloadItemList);
            params.putString("device_destination_file_path", Constants.getBaseResoursePath(this));
            params.putInt("download_view_type", 1);
            params.putString("download_view_user_message", appCommonString.getPleaseWaitMsg());
            fragment.setArguments(params);
            // This replaces the whole content area, not one of the two panes.
            // commitAllowingStateLoss does not throw after onSaveInstanceState, but such a commit
            // can be lost on restore.
            getFragmentManager().beginTransaction().setCustomAnimations(animSlideIn, animSlideOut).replace(android.R.id.content, fragment).commitAllowingStateLoss();
            current_view = 6003;
            currentFragment = 6003;
            // With -1, no master code matches, so the next addBookmark takes the animated
            // onLoadMasterView path.
            currentMasterView = -1;
        } else {
            showOneButtonAlert(mainCtx, getString(R.string.guidelines_view), appCommonString.getInternetConnErrorMsg(), getString(R.string.okay));
        }
    }
    private void downloadRemainningGuidelines(ArrayList<GuidelineItem> remainningGuidelines){
        networkManager = new NetworkManager(mainCtx);
        baseBehavior = BaseBehavior.getInstance();
        // The connection is checked again inside downloadSelectedGuideline. Offline here shows the
        // resume-failure alert instead of the generic one.
        if(networkManager.isConnectedToInternet()){
            downloadSelectedGuideline(remainningGuidelines);
        } else{
            showResumeDownloadFailAlert(appCommonUI.getGeneralInformation().getAppName(),appCommonString.getInternetConnErrorMsg(), appCommonString.getOkButtonTitle());
        }
    }
    private void loadStarkView(){
        loadFragment(new StarkLogin());
    }
    private void showLegendeDialog() {
        final CustomDialog legendeWindow = new CustomDialog(mainCtx);
        legendeWindow.setContentAsHtml(true);
        legendeWindow.setHtmlPage(Constants.getDiaclaimerHtmlFilePath(this) + "/legende.html");
        legendeWindow.setButton(DialogInterface.BUTTON_POSITIVE, appCommonString.getOkButtonTitle(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int arg1) {
                legendeWindow.cancel();
            }
        });
        legendeWindow.show();
    }

    @Override
    public void onLoadMasterView(Fragment fragment, int requestFrom) {
        // When the call comes from the content view, the overlay is left as it is. The flag is
        // cleared at the end, so it only affects this one call.
        if (!fromContentView)
            showHideView();
        currentMasterView = requestFrom;
        // currentFragment is recorded as the master fragment before the replace commits.
        currentMasterFragment = currentFragment;
        getFragmentManager().beginTransaction().setCustomAnimations(animSlideIn, animSlideOut).replace(R.id.frameTopContainer, fragment).commitAllowingStateLoss();
        onBottomTabBarUpdate(requestFrom);
        try {
            sponsor = SponsorImageBehaviour.init();
            String[] specific_views = sponsor.getListOfViews();
            boolean sponsorVisiblity = false;

            // The ad slider is shown only when the decimal form of the request code appears in the
            // sponsor's view list. A JSONException leaves the slider as it was.
            if (specific_views != null && specific_views.length > 0) {

                for (int length = 0; length < specific_views.length; length++) {
                    if (String.valueOf(currentMasterView).equalsIgnoreCase(specific_views[length])) {
                        sponsorVisiblity = true;
                    }
                }
            }
            showAdSlider(sponsorVisiblity);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // fullScreenMode toggles the mode, so loading a master view always leaves full-screen mode
        // and shows the master pane again.
        if (isFullScreen)
            fullScreenMode();
        fromContentView= false;
    }

    /**
     * The blank animators swap the master pane with no visible transition. This path leaves
     * currentMasterView, the sponsor slider and fromContentView untouched, so a fromContentView
     * set by addBookmark stays true until the next onLoadMasterView.
     */
    private void onLoadMasterViewWithoutAnimation(Fragment fragment, int requestFrom) {
        ESCCalendarFragment.isESCCalendarLoaded = false;
        getFragmentManager().beginTransaction().setCustomAnimations(R.animator.animator_blank, R.animator.animator_blank).replace(R.id.frameTopContainer, fragment).commitAllowingStateLoss();
        onBottomTabBarUpdate(requestFrom);
        if (isFullScreen)
            fullScreenMode();
    }
    @Override
    public void onLoadSlaveView(Fragment fragment, int requestFrom) {
        ESCCalendarFragment.isESCCalendarLoaded = false;
        hideHideView();
        // The detail pane is replaced only when the fragment differs from the last one shown, or
        // for the listed codes. Otherwise the pane keeps its content, and the tab bar and
        // currentSlaveView still update.
        if (currentDetailFragment != currentFragment || requestFrom == 5010
                || currentFragment == 155
                || currentFragment == 130
                || requestFrom == 24
                || 27 == requestFrom
                ||currentDetailFragment == 146
                || requestFrom == 31) {

            currentDetailFragment = currentFragment;
            getFragmentManager().beginTransaction().setCustomAnimations(animSlideIn, animSlideOut).replace(R.id.frameTopContainerSlave, fragment).commitAllowingStateLoss();
        }
        onBottomTabBarUpdate(requestFrom);
        currentSlaveView = requestFrom;
    }

    private void showHideView() {
        // The view is looked up on first use and cached after that.
        if (hideView == null)
            hideView = findViewById(R.id.hideView);
        hideView.setVisibility(View.VISIBLE);
    }

    private void hideHideView() {
        if (hideView == null)
            hideView = findViewById(R.id.hideView);
        if (hideView.getVisibility() == View.VISIBLE)
            hideView.setVisibility(View.GONE);
    }

    @Override
    public void onBottomTabBarUpdate(int value) {
        if (bottomTabBarView != null) {
            bottomTabBarView.highLightTabBar(value);
        }
    }

    /**
     * Full screen means the master pane is GONE. Each call flips the state and the arrow icon.
     */
    private void fullScreenMode() {
        if (isFullScreen) {
            isFullScreen = false;
            screenMovingDirectionImage.setImageResource(R.drawable.pre_arrow);
            slideToRight(masterViewFragment, 0, 1000);
        } else {
            isFullScreen = true;
            screenMovingDirectionImage.setImageResource(R.drawable.next_arrow);
            slideToLeft(masterViewFragment, 0, 1000);
        }
    }

    private void slideToRight(View view, int height, int duration) {
        //Right slide
        LayoutTransition layoutTransition = new LayoutTransition();
        // The LayoutTransition on lltopview animates the visibility change of its child. The
        // height argument is not used.
        layoutTransition.setDuration(duration);

        lltopview.setLayoutTransition(layoutTransition);

        view.setVisibility(View.VISIBLE);
    }

    private void slideToLeft(View view, int height, int duration) {
        //LEFT SLIDE
        LayoutTransition lT = new LayoutTransition();
        lltopview.setLayoutTransition(lT);

        view.setVisibility(View.GONE);
    }

    private void SlideToAbove(final View hideView, final int type) {
        Animation slide = null;

        // The view starts 5 of its own heights above its place and moves to it. With fillAfter it
        // keeps the end position.
        slide = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -5.0f, Animation.RELATIVE_TO_SELF, 0.0f);

        slide.setDuration(1500);
        slide.setFillAfter(true);
        slide.setFillEnabled(true);
        hideView.startAnimation(slide);

        // The listener is attached right after startAnimation. The animation only runs on the next
        // draw, so onAnimationStart still fires.
        slide.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                // Visibility changes at the start, so a hide (type 0) removes the view before it
                // is seen moving. Types other than 0 and 1 leave visibility as it is.
                if (type == 1) {
                    hideView.setVisibility(View.VISIBLE);
                    hideView.setClickable(true);
                } else if (type == 0) {
                    hideView.setClickable(false);
                    hideView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                hideView.clearAnimation();
            }
        });
    }

    private void SlideToDown(final View hideView, final int type) {
        Animation slide = null;

        // The view starts 5.2 of its own heights below its place. Visibility is applied at the
        // end, so a hide (type 0) plays the full slide first.
        slide = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 5.2f, Animation.RELATIVE_TO_SELF, 0.0f);

        slide.setDuration(1000);
        slide.setFillAfter(true);
        slide.setFillEnabled(true);
        hideView.startAnimation(slide);

        slide.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (type == 1) {
                    hideView.setVisibility(View.VISIBLE);
                    hideView.setClickable(true);
                } else if (type == 0) {
                    hideView.setClickable(false);
                    hideView.setVisibility(View.GONE);
                }
                hideView.clearAnimation();
            }
        });
    }

    @Override
    public void editPagerGrid(List<GuidelineGridViewFragment> fragments) {
        // Positions are the adapter index on each page, so they restart at 0 for every page
        // fragment. Pages with no grid view yet are skipped.
        for (int i = 0; i < fragments.size(); i++) {
            GuidelineGridViewFragment guidelineGridViewFragment = fragments.get(i);
            if (guidelineGridViewFragment.getGridView() != null) {
                int cnt = guidelineGridViewFragment.getGridView().getAdapter().getCount();

                for (int j = 0; j < cnt; j++) {
                    GridItem gridItem = (GridItem) guidelineGridViewFragment.getGridView().getAdapter().getItem(j);

                    HomeScreenDatabaseHandler.getInstance(mainCtx).updateGuidelineHomePosition(gridItem.getItemRealID(), j);
                }
            }
        }
    }

    @Override
    public void editPagerSAGrid(List<SubjectAreaGridViewFragment> sa_fragments) {
        for (int i = 0; i < sa_fragments.size(); i++) {
            SubjectAreaGridViewFragment subjectAreaGridViewFragment = sa_fragments.get(i);
            // Unlike editPagerGrid, there is no null check here, so each fragment must already
            // have a grid view.
            int cnt = subjectAreaGridViewFragment.getGridView().getAdapter().getCount();
            for (int j = 0; j < cnt; j++) {
                GridItem gridItem = (GridItem) subjectAreaGridViewFragment.getGridView().getAdapter().getItem(j);

                HomeScreenDatabaseHandler.getInstance(mainCtx).updateSubjectAreaHomePosition(gridItem.getItemRealID(), j);
            }
        }
    }

    @Override
    public void editLandingPagePagerGrid(String viewType, List<LandingPageGridFragment> fragments) {
        for (int i = 0; i < fragments.size(); i++) {
            LandingPageGridFragment landingPageGridFragment = fragments.get(i);
            int cnt = landingPageGridFragment.getGridView().getAdapter().getCount();
            for (int j = 0; j < cnt; j++) {
                GridItem gridItem = (GridItem) landingPageGridFragment.getGridView().getAdapter().getItem(j);
                HomeScreenDatabaseHandler.getInstance(mainCtx).updateGuidelineFolderHomePosition(gridItem.getItemRealID(), j);

            }
        }
    }

    @Override
    public void setOnItemDeleted(GridItem item) {
        String guid = item.getItemRealID();
        // The delete runs on a background task, keyed by the item's real ID.
        new DeleteHomeScreenItem().execute(guid);
    }
    @Override
    public void onFavBookmarksListItemClick(String gid, String guidelinename, int requestFrom, int scrollposition) {
        // Names starting with "interactive" always open with request code 2, whatever requestFrom
        // was passed.
        Fragment fragment = getContentViewFragment(gid, null, guidelinename, guidelinename.startsWith("interactive") ? 2 : requestFrom, 6, false);
        onLoadSlaveView(fragment, 1);

        try {
            sponsor = SponsorImageBehaviour.init();
            String[] specific_views = sponsor.getListOfViews();
            boolean sponsorVisiblity = false;

            if (specific_views != null && specific_views.length > 0) {

                for (int length = 0; length < specific_views.length; length++) {
                    // The sponsor check uses code 1, matching the code passed to onLoadSlaveView
                    // above.
                    if (String.valueOf(1).equalsIgnoreCase(specific_views[length])) {
                        sponsorVisiblity = true;
                    }
                }

            }
            showAdSlider(sponsorVisiblity);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
    @Override
    public  boolean addBookmark(String language, String title, String moduleName, String fragmentRequesting, String helper) {
        // Setting this keeps the overlay from showing on the master reload.
        fromContentView = true;
        if(currentMasterView != 5) {
            // fragmentRequesting must be a decimal integer, or parseInt throws
            // NumberFormatException. The bookmarks list is shown before the new row is written.
            onLoadMasterView(getBookmarksViewFragment(Integer.parseInt(fragmentRequesting)),5);
        } else {
            onLoadMasterViewWithoutAnimation(getBookmarksViewFragment(Integer.parseInt(fragmentRequesting)),5);
        }
        if (NotesBookmarksDatabaseHandler.getInstance(mainCtx).addBookmark(language, title, moduleName,fragmentRequesting,helper)) {
            objGoogleAnalytics.catchOnClickEvent("bookmarked","bookmarked","bookmarks");
            return true;
        }

        // A false result from the database handler is reported as an unbookmark event.
        objGoogleAnalytics.catchOnClickEvent("unbookmarked","unbookmarked","bookmarks");
        return false;
    }

    /**
     * Updates notes from markup tool activity
     *
     * @param title Title of the note.
     * @param noteText :Descrption of the note.
     * @param guidelineKey : id of the guideline in which note is created
     * @param sectionKey : id of the section from which note is created.
     * @param pageKey : id of the page in which note is created.
     * @param itemKey  : BookmarkObj.ITEM_FAVORITE,BookmarkObj.ITEM_HISTORY, BookmarkObj.ITEM_BOOKMARK, BookmarkObj.ITEM_NOTES
     */
    @Override
    public boolean addNote(String title, String noteText, String guidelineKey,
                           String sectionKey, String pageKey, String itemKey) {

        // Set before the notes view is loaded so that view is opened as coming from the content
        // view.
        this.fromContentView = true;
        //Check current fragment
        if (currentMasterView != 4) {
            // The notes master view is loaded before the database write. It is therefore shown
            // even when addNote returns false. pageKey must be a decimal integer string, or
            // parseInt throws before the note is stored.
            onLoadMasterView(this.getNotesViewFragment(Integer.parseInt(pageKey)), 4);
        } else {
            onLoadMasterViewWithoutAnimation(this.getNotesViewFragment(Integer.parseInt(pageKey)), 4);
        }
        /*Creates New note if different one or Updates existing one if tittle of note already exists.*/
        if (NotesBookmarksDatabaseHandler.getInstance(mainCtx).addNote(title, noteText, guidelineKey, sectionKey, pageKey, itemKey)) {
            // The analytics event is sent only when the database reports the note as created or
            // updated.
            objGoogleAnalytics.catchOnClickEvent("name", "notes_created", "notes");
            return true;
        } else {
            return false;
        }
    }

    /**
     * When content view is loaded for a specific page of a guideline,this method is called
     * to check whether that page was marked as bookmark or not.
     *
     * @param sectionKey : id of the section from which bookmark is created.
     * @param pageKey : id of the page in which bookmark is created.
     * @param itemKey  : BookmarkObj.ITEM_FAVORITE,BookmarkObj.ITEM_HISTORY, BookmarkObj.ITEM_BOOKMARK, BookmarkObj.ITEM_NOTES
     */
    @Override
    public boolean isBookmark(String guidelineKey, String sectionKey,
                              String pageKey, String itemKey) {
        return NotesBookmarksDatabaseHandler.getInstance(mainCtx).isBookMark(guidelineKey, sectionKey, pageKey, itemKey);
    }

    /**
     * Deletes bookmarked object.
     *
     * @param guidelineKey : id of the guideline in which object belongs to.
     * @param sectionKey : id of the section from which object belongs to.
     * @param pageKey : id of the page in which object belongs to.
     * @param itemKey  : BookmarkObj.ITEM_FAVORITE,BookmarkObj.ITEM_HISTORY, BookmarkObj.ITEM_BOOKMARK, BookmarkObj.ITEM_NOTES
     */
    @Override
    public int deleteNote(String guidelineKey, String sectionKey, String pageKey, String itemKey) {
        /*Refresh fragment if any fragment other than notesview*/
        if (currentMasterView != 4) {
            // As in addNote, the notes view is reloaded before the note is deleted, and pageKey
            // must parse as an integer.
            onLoadMasterView(this.getNotesViewFragment(Integer.parseInt(pageKey)), 4);
        } else {
            onLoadMasterViewWithoutAnimation(this.getNotesViewFragment(Integer.parseInt(pageKey)), 4);
        }
        // Returns the value from the notes and bookmarks database handler unchanged.
        return NotesBookmarksDatabaseHandler.getInstance(mainCtx).deleteNote(guidelineKey, sectionKey, pageKey, itemKey);
    }

    /**
     * Checks whether the specific note already exits or not.
     *
     * @param guidelineKey : id of the guideline from which note is created.
     * @param sectionKey : id of the section from which note was created.
     * @param pageKey : id of the page in which note was created.
     * @param itemKey  : BookmarkObj.ITEM_FAVORITE,BookmarkObj.ITEM_HISTORY, BookmarkObj.ITEM_BOOKMARK, BookmarkObj.ITEM_NOTES
     */
    @Override
    public boolean isNoted(String guidelineKey, String sectionKey, String pageKey, String itemKey) {
        return NotesBookmarksDatabaseHandler.getInstance(mainCtx).isNoted(guidelineKey, sectionKey, pageKey, itemKey);
    }

    /**
     * Get text of already saved note, so it can be modified in markup tool.
     *
     * @param guidelineKey : id of the guideline containing note to be modified.
     * @param sectionKey : id of the section  containing note to be modified.
     * @param pageKey : id of the page in which note to be modified.
     * @param itemKey  : BookmarkObj.ITEM_FAVORITE,BookmarkObj.ITEM_HISTORY, BookmarkObj.ITEM_BOOKMARK, BookmarkObj.ITEM_NOTES
     */
    @Override
    public String getNotedText(String guidelineKey, String sectionKey, String pageKey,
                               String itemKey) {
        return NotesBookmarksDatabaseHandler.getInstance(mainCtx).getNoteText(
                guidelineKey, sectionKey, pageKey, itemKey);
    }

    /**
     * Loads news content,using the news id.
     *
     * @param newsId news id available in rss  feed
     * @param menuItemId access through : Favorite,History, News_Tool, Notes_Bookmarks, Search
     */
    @Override
    public void onNewsItemClick(String newsId, int menuItemId) {
        // Both history flags are cleared so that opening news is not treated as navigation from
        // the history tab.
        this.postHistorytabClick = false;
        this.isclickingHistoryTab = false;
        this.loadNewsContent(newsId, 3,menuItemId);
    }

    /**
     * This method is used to get guidelin id related to interactive view(application)
     * @param id :id of guideline
     * @return :guidelinid
     */
    private String getGuidelineIDFromInteractive(String id){
        // Returns the tool's guideline id in string form for the given interactive id.
        return String.valueOf(SubjectAreaTOCViewBehaviour.getInstance(mainCtx).getGuidelineIDFromToolHtmlPage(id));
    }
    /**
     * Used to get the guideline id from identifier .
     * Returns the id of guidline
     *
     * @param identifier
     *            Identifier of the guideline.
     */
    private String getguidelineIDFromIdentifier(String identifier) {

        // Returns the product item number for the identifier in string form, used as the guideline
        // id.
        return String.valueOf(SubjectAreaTOCViewBehaviour.getInstance(mainCtx).getProductsItemNumber(identifier));
    }



    /**
     * Custom alert dialog box for guideline download.
     *
     * @param viewId
     *            Id of the view opened
     * @param title
     *            Title for the popup box
     * @param msg
     *            Message text of the message box.
     * @param positive
     *            Name of positive button
     * @param negative
     *            Name of negative button
     * @param tocSelectedGl
     *            Guideline opted for download.
     */
    private void showGuidelineDownloadPermissionPopup(final int viewId,String title,String msg,String positive,String negative,final GuidelineItem tocSelectedGl) {

        MessageAlertDialog alertBox = new MessageAlertDialog(msg, new com.fr.sfcardio.supporting_modules.dialog.Callback() {
            @Override
            public Object callback(Object... arg0) {
                // onLoadFragment takes a list, so the single guideline chosen in the popup is
                // wrapped in a new one-item list.
                ArrayList<GuidelineItem> selectedGuidelineListForDownload = new ArrayList<GuidelineItem>();
                selectedGuidelineListForDownload.add(tocSelectedGl);
                TabletViewActivity.this.onLoadFragment(viewId, selectedGuidelineListForDownload);
                return true;
            }
        }, new com.fr.sfcardio.supporting_modules.dialog.Callback() {

            // Declining only closes the dialog and loads nothing.
            @Override
            public Object callback(Object... arg0) {

                return true;
            }

        });
        // A null title leaves the dialog's default title in place.
        if(title!=null){
            alertBox.setTitle(title);
        }

        alertBox.setPositiveButtonText(positive);
        alertBox.setNegativeButtonText(negative);
        // This popup and the remaining-guidelines popup both use the tag "guidelineNotDownloaded".
        alertBox.show(getFragmentManager().beginTransaction(), "guidelineNotDownloaded",true);

    }


    /**
     * This method is used for download remaining guidelines
     *
     * @param selectedGuidelineListForDownload
     *            :guideline items
     */
    private void showAlertForDownloadremainningGuidelines(final ArrayList<GuidelineItem> selectedGuidelineListForDownload) {

        MessageAlertDialog alertBox = new MessageAlertDialog(CommonStringBehavior.getInstance().getRemainingGuidelinePopupMessage(), new com.fr.sfcardio.supporting_modules.dialog.Callback() {

            @Override
            public Object callback(Object... args) {
                // Accepting starts the download of the remaining guidelines passed in.
                downloadRemainningGuidelines(selectedGuidelineListForDownload);
                return null;
            }
        }, new com.fr.sfcardio.supporting_modules.dialog.Callback() {

            @Override
            public Object callback(Object... args) {
                // Declining the download clears the request flag between connectDB and closeDB. It
                // also drops every temporarily downloaded guideline from the home screen database.
                tempdataManager.connectDB();
                tempdataManager.setBoolean("isRequstedGuidelineDownloaded",false);
                tempdataManager.closeDB();
                HomeScreenDatabaseHandler.getInstance(mainCtx).removeAllTempDownloadedGuidelines();
                return true;
            }
        });
        alertBox.setTitle(appCommonUI.getGeneralInformation().getAppName());
        alertBox.setPositiveButtonText(CommonStringBehavior.getInstance().getYesButtonTitle());
        alertBox.setNegativeButtonText(CommonStringBehavior.getInstance().getNoButtonTitle());
        alertBox.show(getFragmentManager().beginTransaction(), "guidelineNotDownloaded",true);

    }


    /**
     * This method is used for removing the table of contents data from cache and reload the application.
     */
    private void restartAppAfterContentUpdate() {
        // Static behaviour data is cleared before the restart so the restarted app reads the
        // updated content again. apply() clears the "clear_cache" preferences in memory at once
        // and writes them to disk in the background.
        Constants.clearBehaviorStaticData();
        SharedPreferences prefs = this.getSharedPreferences("clear_cache", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.clear();
        editor.apply();
        restartApp();
    }

    /**
     * This method is used to update history button when bottombar view is updated .This is
     * called from bottombar. This is a callback for {@link OnBottomTabBarUpdatedinterface} interface
     * @param obj : object passed from bottom bar view
     */
    @Override
    public void onBottomBarUpdated(Object... obj) {
        // Only when master view 10 is current is its tab highlighted again. bottomTabBarView may
        // still be null, so it is checked first. The history button is updated in every case.
        if(currentMasterView == 10) {
            if(bottomTabBarView!=null) {
                bottomTabBarView.highLightTabBar(10);
            }
        }
        updateHistoryButton();
    }


    /**
     * Callback for {@link TocFragment.TocItemClickListener}.Loads slave view
     * on plain toc item or multi toc item click
     *
     * @param selectedData  :{@link TocDataItemNode} containing information from plain toc json
     * @param viewId access through : Ratgeber,Favorite,History,Fach_information
     */
    @Override
    public void onSingleTocItemClick(TocDataItemNode selectedData, int viewId,int menuId,String gId) {
        // Marks this as a non-history click and clears both history-tab flags before loading
        // content.
        this.nonHistoryButtonClick = true;
        this.postHistorytabClick = false;
        this.isclickingHistoryTab = false;
        // landingGuidelineId and guidelineId are both set to gId, so the content view opens in the
        // guideline the item came from.
        this.landingGuidelineId = gId;
        this.guidelineId = gId;

        //Check if item is single tool or toc
        //viewId == 1 is used here when item is singletool
        if(viewId == 1){
            if(ToolsViewBehaviour.getInstance(mainCtx).isEnableToolNavigation()){
                this.onLoadSlaveView(this.getContentViewFragment(this.landingGuidelineId, selectedData.toString(), selectedData.getHtmlPage(), 3, 3, false), 9);
            }else{
                this.onLoadSlaveView(this.getContentViewFragment(this.landingGuidelineId, selectedData.toString(), selectedData.getHtmlPage(), 2, 2, false), 9);
            }
        }else{
            this.onLoadSlaveView(this.getContentViewFragment(this.landingGuidelineId, selectedData.toString(), selectedData.getHtmlPage(), 3, 3, false), 9);
        }
    }


    /**
     * Callback for {@link TocFragment.TocItemClickListener}.Loads toc on
     * guideline item click or subjectarea toc on subject area item click
     *
     * @param selectedData  :selected guideline/subject area item
     * @param position : selected position of item
     * @param menuItemId access through : Ratgeber,Favorite,History,Fach_information
     */
    @Override
    public void onGuidelineTocItemClick(GuidelineSubjectAreaItem selectedData, int position, int menuItemId) {
        this.nonHistoryButtonClick = true;

        this.postHistorytabClick = false;
        this.isclickingHistoryTab = false;
        this.guidelineId = selectedData.id;
        this.isSubjecctArea = selectedData.isSubjectArea;

        // A subject area opens its own TOC. A guideline may first show its splash view, then loads
        // its TOC into master view 2.
        if(selectedData.isSubjectArea) {
            this.loadSubjectAreaToc();
        }else{
            if (TocViewBehaviour.getInstance(mainCtx).isShowSplashBeforeTOC()) {
                loadSplashView(guidelineId, -1);
            }

            this.onLoadMasterView(this.getGuidelineTocFragment(null), 2);
        }
    }



    /**
     * This method is used for take the screen short of current screen
     *
     * @param v
     *
     */
    @Override
    public void takeScreenShots(boolean isImage, View v) {

        // Nothing is captured unless isImage is true.
        if (isImage) {

            DateFormat.format("yyyy-MM-dd_hh:mm:ss", new Date());
            // The drawing cache is enabled only long enough to copy it into a separate bitmap. The
            // copy stays usable after the cache is disabled again.
            v.setDrawingCacheEnabled(true);

            Bitmap picture = Bitmap.createBitmap(v.getDrawingCache());

            v.setDrawingCacheEnabled(false);

            Calendar calendar = Calendar.getInstance();
            // Calendar.HOUR is the 12-hour field (0 to 11) and Calendar.MONTH is zero-based.
            // Fields are not zero-padded. Hour 3, minute 5, second 9, day 7 and month index 2 give
            // "3:5:9_7_2_" followed by the year.
            int hour = calendar.get(Calendar.HOUR);
            int minute = calendar.get(Calendar.MINUTE);
            int second = calendar.get(Calendar.SECOND);


            int day = calendar.get(Calendar.DATE);
            int month = calendar.get(Calendar.MONTH) ;
             int year = calendar.get(Calendar.YEAR);
            String time = hour + ":" + minute + ":" + second + "_" + day + "_"
                    + month + "_" + year;



            // Screenshots go into a "ScreenShots" folder under the backup path, which is created
            // on first use.
            File file = new File(Constants.getBackupPath(), "ScreenShots");

            if (!file.exists()) {
                file.mkdirs();
            }

            String photoName = "ScreenShots"+"_"+time+".jpg";

            try {
                FileOutputStream outStream = new FileOutputStream(file
                        .getPath()
                        + File.separator + photoName);
                // Quality 100 is the highest JPEG quality setting.
                picture.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
                outStream.flush();
                outStream.close();

            } catch (Throwable e) {
                e.printStackTrace();
            }


        }
    }
    @Override
    public void transferData(boolean isVisible) {
        // The main bar turns red only when isVisible is true. The "appDebugging" flag is set to
        // true in both cases.
        if (isVisible)
        {
            AppCommonUI.getInstance(mainCtx).getDesignInformation().getMainBar().setBgColor(new int[]{Color.RED});
        }

        tempdataManager.setBoolean("appDebugging",true);
        tempdataManager.closeDB();
    }

    @Override
    public TreeView<ContentNode> populateTreeView(int type, String gId ,Object... data) {
        // Stays null for any type other than 1 or 2, or when no branch matches, so callers must
        // handle a null tree.
        TreeView<ContentNode> treeView = null;
        switch (type)
        {
            case 1:
                // gId is matched by substring in the order "4", "3", "2". An id containing both
                // "4" and "3" therefore always loads the Ratgeber tree.
                if(gId.contains("4")){
                    treeView = RatgeberMultiTocBehavior.loadRatgeberToc(mainCtx);
                }
                else if(gId.contains("3")){
                    // Here data must hold an Integer at index 0. An empty or null data array
                    // throws before any tree is built, and values other than 0 and 1 leave
                    // treeView null.
                    int i = (int) data[0];
                    if(i==1){
                        treeView = FAQTocBehavior.loadFAQGeneralToc(mainCtx);
                    }else if(i==0){
                        treeView = FAQTocBehavior.loadFAQPathogenToc(mainCtx);
                    }
                }
                else if(gId.contains("2")){
                    int i = (int) data[0];
                    if(i==0){
                        treeView = FachInfoTocBehavior.loadTradeNameFachInfoTocTree(mainCtx);
                    }else if(i == 1){
                        treeView = FachInfoTocBehavior.loadPathogenFachInfoTocTree(mainCtx);
                    }
                }
                break;

            case 2:

                    // Unlike type 1, this branch checks data before reading it. A data[0] of 4
                    // selects the classic-view tree, and anything else loads the content tree for
                    // gId.
                    if(data !=null && data.length > 0 && (int)data[0] == 4){
                        //load toc for classic view
                        treeView = ClassicViewBehaviour.getInstance(mainCtx).loadTreeViewTocForClassicView();
                    }else {
                        treeView = ContentViewBehavior.loadTreeViewToc(mainCtx, gId);
                    }
                break;
        }

        return treeView;
    }


    private void showGuidelineInactivePop(){
        // A message-only dialog with a single OK button and no title.
        MessageAlertDialog alertBox = new MessageAlertDialog(this.appCommonString.getInteractiveBlockedText());
        alertBox.setTitle(null);
        alertBox.setPositiveButtonText(CommonStringBehavior.getInstance().getOkButtonTitle());

        alertBox.show(getFragmentManager().beginTransaction(),"",true);
    }

    private void showAdSlider(boolean isAutomaticOpen){
        try {
            overlaySponsorView = (OverlaySponsorView) findViewById(com.fr.sfcardio.guidelines.R.id.ovrelaySponsor);
            sponsor = SponsorImageBehaviour.init();
            // The slider is only shown when a sponsor is configured, enabled and isAutomaticOpen
            // is true. Every other case hides the view.
            if (sponsor != null && sponsor.isEnable() && isAutomaticOpen) {
                overlaySponsorView.setVisibility(View.VISIBLE);
                String _path = Constants.getAdSliderImagesPath(this) + "/" + sponsor.getSponsorImage(mainCtx) + ".png";


                StringBuilder path2 = new StringBuilder();
                boolean isExist = new File(_path).exists();
                Drawable drawableImage = Drawable.createFromPath(Constants.getAdSliderImagesPath(this) + "/" + sponsor.getSponsorImage(mainCtx) + ".png");
                overlaySponsorView.setContentImageDrawable(drawableImage);

                String openingIcon = Constants.getAdSliderImagesPath(this) + "/" + sponsor.getDownArrow();
                boolean isExistOnIcon = new File(openingIcon).exists();
                // Converts the configured button size from dp to pixels. A size of 24 on a display
                // density of 2.0 gives 48 px.
                overlaySponsorView.setOpenCloseButtonHeight((int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        sponsor.getOpenCloseButtonSize(),
                        getResources().getDisplayMetrics()));


                // The down-arrow image is used as the close-slider image and the up-arrow image as
                // the open-slider image.
                overlaySponsorView.setCloseSliderImageDrawable(bitmapsHolder.loadBitmapSynch(Constants.getAdSliderImagesPath(this) + "/" + sponsor.getDownArrow()));

                String closingIcon = Constants.getAdSliderImagesPath(this) + "/" + sponsor.getUpArrow();
                boolean isExistOffIcon = new File(closingIcon).exists();

                overlaySponsorView.setOpenCloseButtonHeight((int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        sponsor.getOpenCloseButtonSize(),
                        getResources().getDisplayMetrics()));


                overlaySponsorView.setOpenSliderImageDrawable(bitmapsHolder.loadBitmapSynch(Constants.getAdSliderImagesPath(this) + "/" + sponsor.getUpArrow()));

                overlaySponsorView.setManualOpen(true);
                path2.toString().equalsIgnoreCase("");

                overlaySponsorView.setAutomaticOpen(false);

                // The counter is reset to 0 before the duration check, so a zero or negative
                // duration leaves no countdown and no automatic opening from duration.
                overlaySponsorView.setCounter(0);
                if (sponsor.getDuration() > 0) {
                    overlaySponsorView.setCounter(sponsor.getDuration());
                    overlaySponsorView.setAutomaticOpen(true);
                } else {
                    overlaySponsorView.setAutomaticOpen(false);
                }
                // With showOnOccurrence N, the automatic opening happens when (app open count - 1)
                // % N == 0. For N = 3 that is the 1st, 4th and 7th launch. It also needs
                // homeSponsorOpenState to be 0 or 100, so a slider the user closed (101) is not
                // reopened. Setting ishomeSponsorAutomicOpenAfterOccurance afterwards stops a
                // second automatic opening while that static flag stays true.
                if (sponsor.getShowOnOccurrence() != 0) {
                    if ((Constants.homeSponsorOpenState == 0
                            || Constants.homeSponsorOpenState == 100)
                            && !Constants.ishomeSponsorAutomicOpenAfterOccurance
                            && (AppInfoManager.getInstance(this).getAppOpenCount() - 1) % sponsor.getShowOnOccurrence() == 0) {
                        overlaySponsorView.setAutomaticOpen(true);

                        overlaySponsorView.setCounter(sponsor.getDuration());
                        // A zero duration on an occurrence-driven opening opens and closes with no
                        // countdown. The flag is reset in the other branch so it never carries
                        // over from an earlier call.
                        if (sponsor.getDuration() == 0) {
                            overlaySponsorView.setAutomaticOpenAndCloseWithNoneDuration(true);
                        } else {
                            overlaySponsorView.setAutomaticOpenAndCloseWithNoneDuration(false);
                        }
                        Constants.ishomeSponsorAutomicOpenAfterOccurance = true;
                    } else {
                        overlaySponsorView.setAutomaticOpen(false);
                        overlaySponsorView.setAutomaticOpenAndCloseWithNoneDuration(false);
                    }
                }

                overlaySponsorView.setOnViewOpenListener(new com.fr.sfcardio.supporting_modules.dialog.Callback() {
                    @Override
                    public Object callback(Object... object) {
                        // On every opening the countdown restarts from the sponsor duration.
                        // Without a duration, all automatic open and close behaviour is switched
                        // off so the slider stays under manual control.
                        if (sponsor.getDuration() > 0) {
                            overlaySponsorView.setCounter(sponsor.getDuration());
                        } else {
                            overlaySponsorView.setCounter(0);
                            overlaySponsorView.setAutomaticOpen(false);
                            overlaySponsorView.setAutomaticClose(false);
                            overlaySponsorView.setAutomaticOpenAndCloseWithNoneDuration(false);
                        }
                        // 100 marks the slider as opened and 101 as closed. These values feed the
                        // occurrence check above on the next call.
                        Constants.homeSponsorOpenState = 100;
                        return null;
                    }
                });
                overlaySponsorView.setOnViewCloseListener(new com.fr.sfcardio.supporting_modules.dialog.Callback() {
                    @Override
                    public Object callback(Object... object) {
                        Constants.homeSponsorOpenState = 101;
                        return null;
                    }
                });
                // RIGHT | END anchors the slider to the right edge, and to the end edge in layouts
                // that use start and end.
                overlaySponsorView.setGravity(Gravity.RIGHT | Gravity.END);
                overlaySponsorView.loadAdSlider();

            } else {
                overlaySponsorView.setVisibility(View.INVISIBLE);
            }
        } catch (JSONException e){
            e.printStackTrace();
        }

    }

    // saveHistory runs before current_view and currentFragment are changed, so it still sees the
    // screen being left. It is skipped when the switch comes from the history tab, so replaying
    // history does not add a new entry.
    private void loadGuidelinesPDFToc() {
        if (!isclickingHistoryTab) {
            saveHistory();
        }
        current_view = 5013;
        guidelinesPDFTocFragment = new GuidelinesPDFTocFragment();
        loadFragment(guidelinesPDFTocFragment);
        currentFragment = 168;
    }

    private void loadClassicView() {
        hideHideView();
        // Same rule as the PDF TOC: record history before the view fields change, unless the
        // switch came from the history tab.
        if (!isclickingHistoryTab) {
            saveHistory();
        }
        customContentViewFragment = com.fr.sfcardio.bb_modules.content.new_content_view.ContentView.newInstance("1.0.0.0", "1",
                2, 4, ClassicViewBehaviour.getInstance(mainCtx).getTitle(), ClassicViewBehaviour.getInstance(mainCtx).isShowTileNavigationBar());
        // The slave view is loaded with id 22, and current_view is set to the same value below, so
        // both stay in step.
        onLoadSlaveView(customContentViewFragment, 22);
        currentFragment = 155;
        current_view = 22;
    }

    /* Reassigns notes and bookmarks of the FAQ, Fachinfo and Ratgeber sections to their guideline ids */
    private void updateNBGLIDForSTIKO() {
        NotesBookmarksDatabaseHandler.getInstance(mainCtx).updateGuidelineIDINNBTable("Faq", "3");
        NotesBookmarksDatabaseHandler.getInstance(mainCtx).updateGuidelineIDINNBTable("FachInfo", "2");
        NotesBookmarksDatabaseHandler.getInstance(mainCtx).updateGuidelineIDINNBTable("Ratgeber", "4");
    }

    // Logs downloaded guidelines in the background, one entry per item. The progress message and
    // login handler are prepared in onPreExecute on the UI thread before doInBackground runs.
    private class LogDownloadedGuideline extends AsyncTask<ArrayList<DownloadItem>, Long, Boolean> {
        @Override
        protected void onPreExecute() {
            showProgress(Constants.getPleaseWaitMsg(getResources(), AppInfoManager.getInstance(mainCtx).getCurrentLanguage()));
            // Created here so doInBackground can read the member id and user name without building
            // it off the UI thread.
            loginInfoManager = new LoginPrefrencesHandler(mainCtx);
            GuidelineLogManager.initializeGuidelineLogWebServiceConstants();
        }

        @SafeVarargs
        @Override
        protected final Boolean doInBackground(ArrayList<DownloadItem>... DownloadedGuideline) {
            boolean isLogCompleted = true;

            // When download logging is disabled, the whole loop is skipped, so the temporary
            // download records are not removed either. A null or empty list likewise logs nothing.
            if (GuidelineLogManager.isEnableGuidelineDownloadLog()) {
                if (DownloadedGuideline[0] != null) {

                    ArrayList<DownloadItem> sentcustomGL = DownloadedGuideline[0];
                    int len = sentcustomGL.size();
                    String logDate;
                    GregorianCalendar calendar;

                    if (len > 0) {
                        for (int i = 0; i < len; i++) {
                            /* Remove temporal download guideline
                             * from database */
                            HomeScreenDatabaseHandler.getInstance(mainCtx).removeTempDownloadedGuideline(sentcustomGL.get(i).guidelineID);

                            // A fresh calendar per item gives each entry the current date at the
                            // moment it is logged.
                            calendar = new GregorianCalendar();
                            logDate = giveLogDate(calendar.get(Calendar.YEAR),
                                    calendar.get(Calendar.DATE),
                                    (calendar.get(Calendar.MONTH) + 1)
                            );

                            String glLanguage = sentcustomGL.get(i).glLanguage;
                            String glLogName = sentcustomGL.get(i).guidelineLogName;

                            System.out.println("\nglLanguage:="+glLanguage+"\nglLogName:-"+glLogName);

                            GuidelineLogManager.AuthenticateLogDownloadMaker(loginInfoManager.getUserMemberID(),
                                    loginInfoManager.getUserName(),
                                    glLogName,
                                    logDate,
                                    glLanguage,
                                    getAppCorrentVersion());
                        }
                    }
                }
            }
            return isLogCompleted;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // The pending download list is only cleared after a true result, so a false result
            // leaves it in place.
            if (result) {
                downloadItemList = null;
            }
        }
    }

    // Removes one guideline (param[0] is its id) from the home screen and its history, then marks
    // it as not downloaded in the TOC list.
    private class DeleteHomeScreenItem extends AsyncTask<String, Void, Integer> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgress(getPleaseWaitMsg(Constants.LANGUAGE_NAME));
        }

        @Override
        protected Integer doInBackground(String... param) {
            String guideline_id = param[0];
            /*Delete Guidelines from home screen*/
            HomeScreenDatabaseHandler.getInstance(mainCtx).deleteGuideline(guideline_id);
            HomeScreenDatabaseHandler.getInstance(mainCtx).deleteGuidelineHistory(guideline_id);
            int len = allGLToc.size();
            for (int i = 0; i < len; i++) {
                if (allGLToc.get(i).guidelineID.equals(guideline_id)) {
                    allGLToc.get(i).isdownloaded = false;
                    // Only the first TOC node with this id is updated; any later node with the
                    // same id keeps its downloaded flag.
                    break;
                }
            }
            return 0;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            // The grid fragment may not exist yet, so the available count is refreshed only when
            // it does.
            if (gridFragment != null) {
                gridFragment.setAvailableGLCount();
            }
            hideProgress();
        }
    }

    private class RestoredDB extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgress(getPleaseWaitMsg(appInfoManager.getCurrentLanguage()));
        }

        @Override
        protected Void doInBackground(Void... params) {
            boolean backUpCompleted = false;
            // The result of setNBA is kept so it can be stored under "backup_restore" after the
            // notes and bookmarks are rescanned.
            backUpCompleted = setNBA();
            /*Scan all notes and bookmarks*/
            NotesBookmarksDatabaseHandler.getInstance(mainCtx).scanBookmarks(Constants.LANGUAGE_NAME);
            NotesBookmarksDatabaseHandler.getInstance(mainCtx).scanNotes(Constants.LANGUAGE_NAME);
            NotesBookmarksDatabaseHandler.getInstance(mainCtx).scanToolBookmarks(Constants.LANGUAGE_NAME);
            NotesBookmarksDatabaseHandler.getInstance(mainCtx).scanToolNotes(Constants.LANGUAGE_NAME);

            tempdataManager.connectDB();
            tempdataManager.setBoolean("backup_restore", backUpCompleted);
            tempdataManager.closeDB();

            final ArrayList<String> _guidelineName = new ArrayList<>();

            tempdataManager.connectDB();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            hideProgress();
        }
    }

    // Unpacks the bundled resources.zip into the base resource path, showing progress in a dialog.
    private class UnzipExeternalData extends AsyncTask<Integer, Long, Boolean> {

        @Override
        protected void onPreExecute() {
            // Created before the background step, which uses it to create the folder on external
            // storage.
            fileManager = new FileManager(mainCtx);
            super.onPreExecute();
            // The wait message uses the device language when the app supports it, and the app's
            // default language otherwise.
            if (baseBehavior.isLanguageAvailable(Locale.getDefault().getLanguage()))
                showProgressDialog(Constants.getPleaseWaitMsg(getResources(), Locale.getDefault().getLanguage()));
            else
                showProgressDialog(Constants.getPleaseWaitMsg(getResources(), baseBehavior.getDefaultLanguage()));
        }

        @Override
        protected Boolean doInBackground(Integer... params) {
            boolean res = false;
            fileManager.createFolderOnSdCard();
            DownloadedFileManager dfm = new DownloadedFileManager(mainCtx);
            // The asset is copied to a .temp folder on external storage and unpacked from there
            // into the base resource path. Progress callbacks are forwarded through
            // publishProgress so they reach the UI thread.
            res = dfm.unzipDataFromAsset("resources.zip",
                    Environment.getExternalStorageDirectory() + File.separator + ".temp" + File.separator + "resources.zip",
                    Constants.getBaseResoursePath(TabletViewActivity.this),
                    new ProgressListener() {
                        @Override
                        public void onProgress(long current, long total) {
                            publishProgress(current, total);
                        }
                    });

            // The zip must be deleted first, because File.delete removes a directory only when it
            // is empty.
            File file = new File(Environment.getExternalStorageDirectory() + File.separator + ".temp" + File.separator + "resources.zip");
            file.delete();
            file = new File(Environment.getExternalStorageDirectory() + File.separator + ".temp");
            file.delete();
            return res;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            dismissProgress();
            onContinueButtonListener();
            tempdataManager = new TemporaryDataManager(mainCtx);
        }

        @Override
        protected void onProgressUpdate(Long... values) {
            // values[0] is the current byte count and values[1] the total, in the order passed to
            // publishProgress.
            updateProgress(values[0], values[1]);
            super.onProgressUpdate(values);
        }
    }

    // Looks up the view id as a string key. Ids without an entry send nothing.
    private void sendAdobeAnalyticsScreenState(int viewId) {
        AdobeLogDataItem logDataItem = AdobeAnalyticsBehaviour.getInstance().getEventAndViewObjectPairList().get(String.valueOf(viewId));
        if (logDataItem != null) {
            String viewName = logDataItem.getViewName();
            HashMap<String, String> hashMap = new HashMap<>();
            // Both @pageType and @section carry the category name.
            hashMap.put("@pageType", logDataItem.getCategoryName());
            hashMap.put("@section", logDataItem.getCategoryName());
            adobeAnalyticsTracker.sendAnalyticsState(viewName, hashMap);
            Log.d("Adobe Analytics", "Screen Name ->" + viewName + " Category Name ->" + hashMap.get("@pageType"));
        }
    }

    /**
     * An Action Event works on any trigger or Click.
     * Events and Action come with or without category name.
     * So this method takes an int value of a View Id and a variable number of Strings as arguments.
     *
     * @param eventId will be a unique view id
     * @param strings will be like 1. the event text or
     *                Click Name and 2. the video name for video events.
     */
    private void sendAdobeAnalyticsAction(int eventId, String... strings) {
        // At least one string must be passed, because strings[0] is read unconditionally; a null
        // or empty first string leaves the event name unchanged. With event name "Open" and
        // "Notes" the action becomes "Open : Notes". With "Open:" it becomes "Open:Notes". With an
        // empty event name it is just "Notes".
        AdobeLogDataItem logDataItem = AdobeAnalyticsBehaviour.getInstance().getEventAndViewObjectPairList().get(String.valueOf(eventId));
        if (logDataItem != null) {
            String action = logDataItem.getEventName();
            if (strings[0] != null && !strings[0].isEmpty() && strings[0].length() > 0) {
                if (action.length() > 0) {
                    if (action.contains(":")) {
                        action += strings[0];
                    } else
                        action += " : " + strings[0];
                } else action = strings[0];
            }

            HashMap<String, String> hashMap = new HashMap<>();
            String category = logDataItem.getCategoryName();
            // An empty action sends nothing at all.
            if (action.length() > 0) {
                // Event 2001 reads strings[1] as the @video value, so that id needs two strings.
                // It sends no category.
                if (eventId == 2001) {
                    hashMap.put("@video", strings[1]);
                    adobeAnalyticsTracker.sendAnalyticsEvent(action, hashMap);
                    Log.d("Adobe Analytics : ", "Video-> " + hashMap.get("@video") + " Action-> " + action);
                } else if (category != null && category.length() > 0) {
                    hashMap.put("@category", category);
                    Log.d("Adobe Analytics : ", "Category-> " + hashMap.get("@category") + " Action-> " + action);
                    adobeAnalyticsTracker.sendAnalyticsEvent(action, hashMap);
                } else {
                    adobeAnalyticsTracker.sendAnalyticsEvent(action, hashMap);
                    Log.d("Adobe Analytics : ", " Action-> " + action);
                }
            }
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void setPagerAdapter(int gridID) {
    }

    @Override
    public void onItemDeleted(String itemPosition, GuidelineGridAdapter adapter) {
    }

    // Always returns null here, so callers get no pager from this activity.
    public ViewPager getPagerAdapter(int gridID) {
        return null;
    }

    @Override
    public void editAllInteractiveLandingPagePagerGrid(String GL_id, List<AllInteractiveLandingPageGridAdapter> pageGridAdapters) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    private void doCheck() {
        mChecker.checkAccess(new MyLicenseCheckerCallback(this));
    }

    @Override
    public void onAppResume() {

    }
}

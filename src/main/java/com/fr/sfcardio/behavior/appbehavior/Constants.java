/*
 * Holds the app-wide state that the behaviour classes read. initInitialData parses the base
 * behavioural file and the current language's behavioural file into static JSON objects, and each
 * behaviour singleton then reads its module object from them on first use. clearBehaviorStaticData
 * nulls those objects and resets the cached singletons, so a reload must call it and then
 * initInitialData again before any getInstance. The path getters build every resource location
 * from the internal files folder and the language code. The rest are small helpers for html
 * wrapping, unit conversion, dialogs and fragments.
 */
package com.fr.sfcardio.behavior.appbehavior;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Environment;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.fr.sfcardio.app_start_modules.user_guide_tutorial.UserGuideBehaviour;
import com.fr.sfcardio.bb_modules.bottom_tab_bar.TabBarBehavior;
import com.fr.sfcardio.bb_modules.content.content_view.ContentViewBehavior;
import com.fr.sfcardio.bb_modules.content.content_view.ToolsViewBehaviour;
import com.fr.sfcardio.bb_modules.content.content_view.wordsToRecall.WordToRecallBehaviour;
import com.fr.sfcardio.bb_modules.home.home_screen_association.tools_and_extra.GuidelinesExtraIconsBehaviour;
import com.fr.sfcardio.bb_modules.imprint.common_behaviour.ImprintBehaviour;
import com.fr.sfcardio.bb_modules.infoview.infoviewscreen.InfoViewBehaviour;
import com.fr.sfcardio.bb_modules.newstool.NewsToolBehaviour;
import com.fr.sfcardio.bb_modules.newstool.NewsToolProfile;
import com.fr.sfcardio.bb_modules.search.SearchBehavior;
import com.fr.sfcardio.extra_modules.classicView.ClassicViewBehaviour;
import com.fr.sfcardio.extra_modules.email_alert.AlertEmailBehaviour;
import com.fr.sfcardio.extra_modules.glossar.GlossarBehavior;
import com.fr.sfcardio.extra_modules.liefere.LiefereBehaviour;
import com.fr.sfcardio.extra_modules.member.MemberBehavior;
import com.fr.sfcardio.extra_modules.product.ProductBehavior;
import com.fr.sfcardio.extra_modules.support.SupportBehaviour;
import com.fr.sfcardio.extra_modules.video_detail.VideoDetailsViewBehavior;
import com.fr.sfcardio.supporting_modules.user_account.UserAccountBehavior;
import com.fr.sfcardio.guidelines.R;
import com.fr.sfcardio.supporting_modules.dataholders.BitmapsHolder;
import com.fr.sfcardio.supporting_modules.dataholders.ToolsHandler;
import com.fr.sfcardio.supporting_modules.dialog.Callback;
import com.fr.sfcardio.supporting_modules.utils.io.JSONReader;
import com.fr.sfcardio.supporting_modules.utils.io.LogCatManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import com.fr.sfcardio.bb_modules.infoview.bbtools.BBAppsBehaviour;
import com.fr.sfcardio.bb_modules.bookmarks.BookmarkBehavior;
import com.fr.sfcardio.bb_modules.infoview.calendar.CalendarTocBehaviour;
import com.fr.sfcardio.bb_modules.infoview.jumping.CrossAppBehaviour;
import com.fr.sfcardio.app_start_modules.disclaimer.DisclaimerBehavior;
import com.fr.sfcardio.supporting_modules.get_more_view.DownloadViewBehaviour;
import com.fr.sfcardio.bb_modules.infoview.jumping.EmailConfigurationBehaviour;
import com.fr.sfcardio.bb_modules.infoview.how_to_use.HowToUseBehaviour;
import com.fr.sfcardio.bb_modules.login.LoginBehaviour;
import com.fr.sfcardio.bb_modules.newstool.NewsContentBehaviour;
import com.fr.sfcardio.bb_modules.notes.NotesBehavior;
import com.fr.sfcardio.app_start_modules.rate_pop_up.RatePopupBehavior;
import com.fr.sfcardio.bb_modules.infoview.settings.SettingBehaviour;
import com.fr.sfcardio.extra_modules.sponsor.SponsorBehavior;
import com.fr.sfcardio.app_start_modules.subject_area_popup.SubjectAreaPopupViewBehavior;
import com.fr.sfcardio.bb_modules.infoview.extra.ValdoxanBehaviour;
import com.fr.sfcardio.extra_modules.video_list.VideoManagerBehavior;
import com.fr.sfcardio.extra_modules.visionTest.VisionTest;

/**
 * App wide constants, the paths of the resource files under internal and external storage, the
 * behavioural JSON objects loaded by {@link #initInitialData(Context)} and small UI helpers.
 * <p>
 * Layout of the resource tree (base = getBaseResoursePath, the app's files folder, where
 * assets/resource is copied to):
 * <pre>
 * base/BaseBehavioralFile/BaseBehavioralFile.json      base behaviour (languages, paid app, splash)
 * base/BaseBehavioralFile/LicenseBehavioralFile.json   licence behaviour
 * base/&lt;LANG&gt;/BehavioralFile/BehavioralFile.json        module objects of one language
 * base/&lt;LANG&gt;/BehavioralFile/UserAccountBehavioralFile.json
 * base/&lt;LANG&gt;/Html, Images, Json, Pdf, Audio, Video  content of one language
 * </pre>
 */
public class Constants {

    // - Keys of the module objects inside the behavioral file
    private static final String APP_MODULES = "AppModules";
    private static final String APP_MODULES_EXTRA = "AppModulesExtra";
    private static final String APP_MODULES_CONTENT = "AppModulesContent";
    private static final String APP_MODULES_NEWS_TOOL = "AppModulesNewsTool";
    private static final String APP_MODULES_USER_GUIDE = "AppModulesUserGuide";
    private static final String NEW_REQUIREMENTS_APP_MODULES = "NewRequirementsAppModules";
    /**
     * Array of int view codes; initInitialData copies it into masterViewList.
     */
    private static final String TABLET_MASTER_VIEWS = "tabletMasterViews";

    /**
     * Folder directly under the base path, beside the language folders, holding the base and
     * licence files that all languages share.
     */
    private static final String BASE_BEHAVIORAL_FOLDER = "BaseBehavioralFile";

    // - Behavioural objects, loaded by initInitialData
    /** Root object of the base behavioural file (language independent). */
    public static JSONObject BaseBehavioralFileObject;
    /** Root object of the behavioural file of the current language. */
    public static JSONObject BehavioralFileObject;
    /**
     * Never null between initInitialData and the next clearBehaviorStaticData, since a missing key
     * is replaced by an empty object; the same holds for the five objects below.
     */
    public static JSONObject BehaviouralAppModuleObject;
    public static JSONObject BehaviouralAppModuleExtraObject;
    public static JSONObject BehaviouralAppModuleContentObject;
    public static JSONObject BehaviouralAppModuleNewsToolObject;
    public static JSONObject BehaviouralAppModuleUserGuideObject;
    public static JSONObject NewRequirementsBehaviouralAppModules;

    // - App state shared between the screens
    /** Code of the current language, e.g. "DE"; names the language folder. */
    public static String LANGUAGE_NAME = "";
    public static String APP_NAME = "";
    /** Name of the backup folder on the external storage (without the leading dot). */
    public static String BACKUP_FOLDER = "";
    /** Address of the guideline package folder (ends with "/"): "serverContentUrl" of the base behavioural file. */
    public static String SERVER_CONTENT_URL = "";
    public static String TemporaryModularBuildVersion = "";
    public static boolean isMultilingual;
    public static boolean splashVisible;
    public static boolean appFirstDialogStatus;
    public static boolean TAKE_SCREEN_SHOTS;
    /** 0 before the home sponsor slider is set up, then 100 (open) or 101 (closed). */
    public static int homeSponsorOpenState;
    public static boolean ishomeSponsorAutomicOpenAfterOccurance;
    public static Context downloadingContext;

    // - Analytics screen names
    public static final String TOC_CONTENT_SCREEN = "TOC_Content";
    public static final String TOOL_CONTENT_SCREEN = "Tool_Content";
    public static final String INFO_SUPPORT_SCREEN = "Info_Support";
    public static final String INFO_MEMBER_SCREEN = "Info_Member";
    public static final String INFO_IMPRINT_SCREEN = "Info_Imprint";
    public static final String INFO_NEWSTOOL_CONTENT_SCREEN = "Info_NewsTool_Content";
    public static String INDEX_SEARCH_SCREEN = "Index_Search";
    public static String FullText_SEARCH_SCREEN = "FullText_Search";

    /**
     * Used as a set: key and value are both the view code, so [3, 7] becomes {3:3, 7:7} and a
     * repeated code collapses into one entry.
     */
    private static SparseIntArray masterViewList;
    /**
     * Start empty so the getters return a list before the news tool has stored any.
     */
    private static ArrayList<NewsToolProfile> allBBNewsNodes = new ArrayList<>();
    private static ArrayList<NewsToolProfile> allClientNewsNodes = new ArrayList<>();
    private static Context appContext;

    /**
     * Loads the base behavioural file and the behavioural file of the current language and takes
     * the module objects out of it. A missing or corrupt file is logged and leaves empty objects,
     * so each behaviour reading them reports ResourceNotFoundOrCorruptException itself.
     */
    public static void initInitialData(Context context) {
        // The application context is stored rather than the given one, so the static field does
        // not hold on to an Activity.
        appContext = context.getApplicationContext();
        // The base file is read first because SERVER_CONTENT_URL comes from it; a missing base
        // file leaves an empty object and an empty url.
        BaseBehavioralFileObject = readObject(getBaseBehaviouralFilePath(context));
        SERVER_CONTENT_URL = BaseBehavioralFileObject.optString("serverContentUrl");
        // LANGUAGE_NAME is set before any content path is used, because getResoursePath and the
        // paths built on it read this field.
        LANGUAGE_NAME = AppInfoManager.getInstance(context).getCurrentLanguage();
        // getBehavioralFilePath asks AppInfoManager for the language itself, so it and
        // LANGUAGE_NAME agree here only because both come from getCurrentLanguage.
        BehavioralFileObject = readObject(getBehavioralFilePath(context));
        BehaviouralAppModuleObject = BehavioralFileObject.optJSONObject(APP_MODULES);
        BehaviouralAppModuleExtraObject = BehavioralFileObject.optJSONObject(APP_MODULES_EXTRA);
        BehaviouralAppModuleContentObject = BehavioralFileObject.optJSONObject(APP_MODULES_CONTENT);
        BehaviouralAppModuleNewsToolObject = BehavioralFileObject.optJSONObject(APP_MODULES_NEWS_TOOL);
        BehaviouralAppModuleUserGuideObject = BehavioralFileObject.optJSONObject(APP_MODULES_USER_GUIDE);
        NewRequirementsBehaviouralAppModules = BehavioralFileObject.optJSONObject(NEW_REQUIREMENTS_APP_MODULES);
        // Replacing a missing module object with an empty one lets the behaviours call opt methods
        // on these fields without null checks.
        if (BehaviouralAppModuleObject == null) BehaviouralAppModuleObject = new JSONObject();
        if (BehaviouralAppModuleExtraObject == null) BehaviouralAppModuleExtraObject = new JSONObject();
        if (BehaviouralAppModuleContentObject == null) BehaviouralAppModuleContentObject = new JSONObject();
        if (BehaviouralAppModuleNewsToolObject == null) BehaviouralAppModuleNewsToolObject = new JSONObject();
        if (BehaviouralAppModuleUserGuideObject == null) BehaviouralAppModuleUserGuideObject = new JSONObject();
        if (NewRequirementsBehaviouralAppModules == null) NewRequirementsBehaviouralAppModules = new JSONObject();

        // Rebuilt on every call, so codes from a previously loaded language do not remain after a
        // reload.
        masterViewList = new SparseIntArray();
        JSONArray masterViews = BehaviouralAppModuleObject.optJSONArray(TABLET_MASTER_VIEWS);
        if (masterViews != null) {
            for (int i = 0; i < masterViews.length(); i++) {
                // optInt gives 0 for an entry that is not a number, so such an entry adds the key
                // 0.
                masterViewList.put(masterViews.optInt(i), masterViews.optInt(i));
            }
        }
    }

    /** The application context, kept by initInitialData for the behaviours built without one. */
    static Context getApplicationContext() {
        // Null until initInitialData has run; clearBehaviorStaticData leaves it set.
        return appContext;
    }

    /**
     * Any failure, missing file or bad JSON alike, gives an empty object, which is why the
     * behaviours notice a bad file only when a required key is absent.
     */
    private static JSONObject readObject(String path) {
        try {
            return JSONReader.readJsonFileToObject(path);
        } catch (Exception e) {
            LogCatManager.printLog(e);
            return new JSONObject();
        }
    }

    /**
     * Drops the loaded behavioural objects and the cached behaviours built from them, so the next
     * initInitialData and getInstance calls read the files again.
     */
    public static void clearBehaviorStaticData() {
        // From here until initInitialData runs again these fields are null, so initInitialData
        // must run before the getInstance of any behaviour reset below, whose constructor reads
        // them.
        BaseBehavioralFileObject = null;
        BehavioralFileObject = null;
        BehaviouralAppModuleObject = null;
        BehaviouralAppModuleExtraObject = null;
        BehaviouralAppModuleContentObject = null;
        BehaviouralAppModuleNewsToolObject = null;
        BehaviouralAppModuleUserGuideObject = null;
        NewRequirementsBehaviouralAppModules = null;
        // getMasterViewList hands out a fresh empty array until initInitialData fills it again.
        masterViewList = null;
        // The cached behaviours are dropped so they are rebuilt from the reloaded objects instead
        // of keeping references into the old ones.
        BaseBehavior.reset();
        CommonStringBehavior.reset();
        AppCommonUI.reset();
        DeleteNoteBehavior.reset();
        DeleteLangDataDialogBehavior.reset();
        ToolsHandler.reset();
        // The screens' behaviours, so that they are built again from the reloaded objects
        // (e.g. in the new language).
        UserGuideBehaviour.reset();
        TabBarBehavior.reset();
        ContentViewBehavior.reset();
        ToolsViewBehaviour.reset();
        WordToRecallBehaviour.reset();
        GuidelinesExtraIconsBehaviour.reset();
        ImprintBehaviour.reset();
        InfoViewBehaviour.reset();
        NewsToolBehaviour.reset();
        SearchBehavior.reset();
        ClassicViewBehaviour.reset();
        AlertEmailBehaviour.reset();
        GlossarBehavior.reset();
        LiefereBehaviour.reset();
        MemberBehavior.reset();
        ProductBehavior.reset();
        SupportBehaviour.reset();
        VideoDetailsViewBehavior.reset();
        UserAccountBehavior.reset();
        BBAppsBehaviour.reset();
        BookmarkBehavior.reset();
        CalendarTocBehaviour.reset();
        CrossAppBehaviour.reset();
        CustomContentBehavior.reset();
        DisclaimerBehavior.reset();
        DownloadNewPackageDialogBehavior.reset();
        DownloadViewBehaviour.reset();
        EmailConfigurationBehaviour.reset();
        ExternalLinkBehavior.reset();
        HistoryDialogBehavior.reset();
        HowToUseBehaviour.reset();
        ImpfcheckModuleBehavior.reset();
        LoginBehaviour.reset();
        NewsContentBehaviour.reset();
        NotesBehavior.reset();
        RatePopupBehavior.reset();
        SettingBehaviour.reset();
        SocialMediaPopupViewBehavior.reset();
        SponsorBehavior.reset();
        SubjectAreaPopupViewBehavior.reset();
        TocViewBehaviour.reset();
        ValdoxanBehaviour.reset();
        VideoManagerBehavior.reset();
        VideoViewBehaviour.reset();
        VisionTest.reset();
    }

    /**
     * Codes of the views that a tablet shows in the master pane, from the "tabletMasterViews"
     * array of the app modules object.
     */
    public static SparseIntArray getMasterViewList() {
        // Created empty on demand so callers never receive null, even before initInitialData or
        // after clearBehaviorStaticData.
        if (masterViewList == null) {
            masterViewList = new SparseIntArray();
        }
        return masterViewList;
    }

    // ------------------------------------------------------------------------------------------
    // Paths
    // ------------------------------------------------------------------------------------------

    /** Internal folder that holds the copy of assets/resource and the downloaded packages. */
    public static String getBaseResoursePath(Context context) {
        // getFilesDir is the app's private internal folder, so reading and writing here needs no
        // storage permission.
        return context.getFilesDir().getAbsolutePath();
    }

    /** Folder of the current language's resources. */
    public static String getResoursePath(Context context) {
        // Example: LANGUAGE_NAME "DE" gives <files>/DE; before initInitialData the field is still
        // its initial value, so the path lacks a language folder.
        return getBaseResoursePath(context) + File.separator + LANGUAGE_NAME;
    }

    /** Folder of the language used before the last language change. */
    public static String getPreviousResoursePath(Context context) {
        // Reaches the old language's folder after a language change.
        return getBaseResoursePath(context) + File.separator + AppInfoManager.getInstance(context).getPreviousLanguage();
    }

    public static String getBaseBehaviouralFilePath(Context context) {
        return getBaseResoursePath(context) + File.separator + BASE_BEHAVIORAL_FOLDER + File.separator + "BaseBehavioralFile.json";
    }

    public static String getLicenseBehaviouralFilePath(Context context) {
        return getBaseResoursePath(context) + File.separator + BASE_BEHAVIORAL_FOLDER + File.separator + "LicenseBehavioralFile.json";
    }

    public static String getBehavioralFilePath(Context context) {
        // Reads the language from AppInfoManager instead of LANGUAGE_NAME, so it names the current
        // language's file even while LANGUAGE_NAME is stale; CommonStringBehavior also checks this
        // path for existence.
        return getBaseResoursePath(context) + File.separator + AppInfoManager.getInstance(context).getCurrentLanguage()
                + File.separator + "BehavioralFile" + File.separator + "BehavioralFile.json";
    }

    /** User account behavioural file of the current language. */
    public static String getUABehavioralFilePath(Context context) {
        // Unlike getBehavioralFilePath this goes through getResoursePath and so through
        // LANGUAGE_NAME.
        return getResoursePath(context) + File.separator + "BehavioralFile" + File.separator + "UserAccountBehavioralFile.json";
    }

    /** Backup folder on the external storage: &lt;external&gt;/.&lt;BACKUP_FOLDER&gt;. */
    public static String getBackupPath() {
        return Environment.getExternalStorageDirectory() + File.separator + "." + BACKUP_FOLDER;
    }

    // - Html: physical folder and the file:// url of it

    public static String getHtmlFilePhysicalPath(Context context) {
        return getResoursePath(context) + File.separator + "Html";
    }

    public static String getResourseHtmlPath(Context context) {
        return "file://" + getHtmlFilePhysicalPath(context);
    }

    public static String getInteractivesPath(Context context) {
        return getResourseHtmlPath(context) + File.separator + "Interactives";
    }

    public static String getExtraHtmlFilePath(Context context) {
        return getResourseHtmlPath(context) + File.separator + "Extra";
    }

    /** Ends with a separator: callers append the page name. */
    public static String getMemberHtmlFilePath(Context context) {
        // The trailing separator lets callers append the page name directly, e.g. ".../Member/" +
        // "page.html".
        return getExtraHtmlFilePath(context) + File.separator + "Member" + File.separator;
    }

    /** Ends with a separator: callers append the page name. */
    public static String getGlossarHtmlFilePath(Context context) {
        return getExtraHtmlFilePath(context) + File.separator + "Glossar" + File.separator;
    }

    /** Url of the support page. */
    public static String getSupportHtmlFilePath(Context context) {
        // Unlike its siblings this names a single page rather than a folder.
        return getExtraHtmlFilePath(context) + File.separator + "Support" + File.separator + "support.html";
    }

    public static String getQuickDrugViewHtmlFilePath(Context context) {
        return getExtraHtmlFilePath(context) + File.separator + "QuickDrugView";
    }

    public static String getProductPageHtmlFilePath(Context context) {
        return getExtraHtmlFilePath(context) + File.separator + "Product";
    }

    public static String getImprintHtmlPath(Context context) {
        return getResourseHtmlPath(context) + File.separator + "Imprint";
    }

    public static String getDialogWebViewHtmlFilePath(Context context) {
        return getResourseHtmlPath(context) + File.separator + "DialogWebView";
    }

    public static String getDiaclaimerHtmlFilePath(Context context) {
        return getResourseHtmlPath(context) + File.separator + "Disclaimer";
    }

    public static String getFIFilePath(Context context) {
        return getResourseHtmlPath(context) + File.separator + "FachInfo";
    }

    public static String getDaniRechnerFilePath(Context context) {
        return getResourseHtmlPath(context) + File.separator + "DaniRechner";
    }

    // - Images

    private static String getImagesPath(Context context) {
        // Every image folder getter below builds on this, so all images follow the current
        // language.
        return getResoursePath(context) + File.separator + "Images";
    }

    public static String getCommonImagesPath(Context context) {
        return getImagesPath(context) + File.separator + "Common";
    }

    public static String getHtmlViewImagesPath(Context context) {
        return getImagesPath(context) + File.separator + "HtmlView";
    }

    public static String getNotesViewImagesPath(Context context) {
        return getImagesPath(context) + File.separator + "Notes";
    }

    public static String getBookmarkImagesPath(Context context) {
        return getImagesPath(context) + File.separator + "Bookmarks";
    }

    public static String getAdSliderImagesPath(Context context) {
        return getImagesPath(context) + File.separator + "AdSlider";
    }

    public static String getLibraryImagesPath(Context context) {
        return getImagesPath(context) + File.separator + "Library";
    }

    public static String getImprintImagesPath(Context context) {
        return getImagesPath(context) + File.separator + "Imprint";
    }

    public static String getPharmaHomeViewImagesPath(Context context) {
        return getImagesPath(context) + File.separator + "PharmaHome";
    }

    public static String getSocialMediaPopViewImagesPath(Context context) {
        return getImagesPath(context) + File.separator + "SocialMedia";
    }

    public static String getVideoListImagesPath(Context context) {
        return getImagesPath(context) + File.separator + "VideoList";
    }

    // - Json

    public static String getJsonFilesPath(Context context) {
        return getResoursePath(context) + File.separator + "Json";
    }

    /** Table of contents of a guideline: Json/TOC/&lt;name&gt;.json. */
    public static String getTOCTreeFilePath(Context context, String name) {
        // Example: name "abc" gives <files>/<LANG>/Json/TOC/abc.json; the extension is added here,
        // so callers pass the bare name.
        return getJsonFilesPath(context) + File.separator + "TOC" + File.separator + name + ".json";
    }

    public static String getLibraryAndResourceCenterTOCTreeFilePath(Context context, String name) {
        return getJsonFilesPath(context) + File.separator + "Library" + File.separator + name + ".json";
    }

    public static String getEmailContentFilePath(Context context, String guidelineId) {
        return getJsonFilesPath(context) + File.separator + "EmailContent" + File.separator + guidelineId + ".json";
    }

    public static String getEmailContentToolFilePath(Context context) {
        return getJsonFilesPath(context) + File.separator + "EmailContent" + File.separator + "tools.json";
    }

    public static String getRatgeberTocJsonFilePath(Context context) {
        return getJsonFilesPath(context) + File.separator + "ratgeberToc.json";
    }

    public static String getVideoManagerListJsonFilePath(Context context) {
        return getJsonFilesPath(context) + File.separator + "videoList.json";
    }

    // - Pdf, audio, video

    /** Ends with a separator: callers append the guideline id. */
    public static String getGuidelinePDFFilePath(Context context) {
        // Trailing separator so the guideline id can be appended directly.
        return getPDFFilePath(context) + File.separator + "Guidelines" + File.separator;
    }

    public static String getPDFFilePath(Context context) {
        return getResoursePath(context) + File.separator + "Pdf";
    }

    public static String getFachInfoPDFFilePath(Context context, String fileName) {
        // The file name is appended as given, extension included.
        return getPDFFilePath(context) + File.separator + "FachInfo" + File.separator + fileName;
    }

    public static String getRatgeberPDFFilePath(Context context, String fileName) {
        return getPDFFilePath(context) + File.separator + "Ratgeber" + File.separator + fileName;
    }

    public static String getAudioFilePath(Context context) {
        return getResoursePath(context) + File.separator + "Audio";
    }

    public static String getVideoManagerViewVideoPath(Context context) {
        return getResoursePath(context) + File.separator + "Video";
    }

    /** Density qualifier of the screen ("mdpi" ... "xxxhdpi") naming the image folders. */
    public static String getDensityFolderName(Context context) {
        // densityDpi is the bucket value the system reports, such as 160, 240, 320, 420 or 480.
        int density = context.getResources().getDisplayMetrics().densityDpi;
        // Each band includes its upper constant, 160, 240, 320 and 480. Examples: 213 gives hdpi,
        // 420 gives xxhdpi, and anything above 480 gives xxxhdpi.
        if (density <= DisplayMetrics.DENSITY_MEDIUM) {
            return "mdpi";
        } else if (density <= DisplayMetrics.DENSITY_HIGH) {
            return "hdpi";
        } else if (density <= DisplayMetrics.DENSITY_XHIGH) {
            return "xhdpi";
        } else if (density <= DisplayMetrics.DENSITY_XXHIGH) {
            return "xxhdpi";
        }
        return "xxxhdpi";
    }

    // ------------------------------------------------------------------------------------------
    // Content helpers
    // ------------------------------------------------------------------------------------------

    /**
     * Abbreviation links of a guideline (link -> page), from Json/Abbreviations/&lt;id&gt;.json.
     * Returns null when the file is missing or corrupt.
     */
    public static HashMap<String, String> initAbbrList(Context context, String guidelineId) {
        // The guideline id names the file; a caller must handle null, not an empty map, when the
        // file is missing.
        return readStringMap(getJsonFilesPath(context) + File.separator + "Abbreviations" + File.separator + guidelineId + ".json");
    }

    /** Tips shown from the content pages (key -> text), from Json/tips.json; null when missing. */
    public static HashMap<String, String> initTipList(Context context) {
        return readStringMap(getJsonFilesPath(context) + File.separator + "tips.json");
    }

    /**
     * Every value is read as a string, and the map keeps the keys of the file object.
     */
    private static HashMap<String, String> readStringMap(String path) {
        try {
            JSONObject jsonObject = JSONReader.readJsonFileToObject(path);
            HashMap<String, String> map = new HashMap<>();
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, jsonObject.getString(key));
            }
            return map;
        } catch (Exception e) {
            LogCatManager.printLog(e);
            return null;
        }
    }

    /** Wraps an html fragment into a UTF-8 page. */
    public static String wrapHtmlData(String html) {
        // The charset meta makes non-ASCII text decode correctly, and the viewport meta fits the
        // page to the device width instead of a desktop-wide layout.
        return "<html><head><meta charset=\"utf-8\"/>"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"/></head><body>"
                + html + "</body></html>";
    }

    /** News of the publisher (news type 0), as the news tool loaded them last. */
    public static ArrayList<NewsToolProfile> getAllBBNewsnodes() {
        // Returns the stored list itself, so changes a caller makes are seen by every later
        // caller.
        return allBBNewsNodes;
    }

    public static void setAllBBNewsnodes(ArrayList<NewsToolProfile> news) {
        allBBNewsNodes = news;
    }

    /** News of the client (news type 1), as the news tool loaded them last. */
    public static ArrayList<NewsToolProfile> getAllClientNewsNodes() {
        return allClientNewsNodes;
    }

    public static void setAllClientNewsNodes(ArrayList<NewsToolProfile> news) {
        allClientNewsNodes = news;
    }

    /**
     * A name may be sent to analytics when it has text and fits the 100 characters of an
     * analytics value.
     */
    public static boolean isValidLogName(String name) {
        // Example: "   " trims to length 0 and fails; a 101-character name fails. Length is
        // measured before trimming, so surrounding spaces count toward the 100.
        return name != null && name.trim().length() > 0 && name.length() <= 100;
    }

    public static String getPleaseWaitMsg(Resources resources, String language) {
        // Only the exact "DE" selects German; "de" or any other code gives the English text.
        if ("DE".equals(language)) {
            return resources.getString(R.string.DE_please_wait);
        }
        return resources.getString(R.string.EN_please_wait);
    }

    // ------------------------------------------------------------------------------------------
    // UI helpers
    // ------------------------------------------------------------------------------------------

    public static BitmapsHolder getBitmapsHolder(Activity activity) {
        // Delegates to BitmapsHolder, which finds the activity's holder or creates one.
        return BitmapsHolder.findOrCreateBitmapHolder(activity);
    }

    public static int getDpValue(Context context, int dp) {
        // applyDimension multiplies dp by the density and the cast truncates, while dpToPx rounds.
        // Example: density 1.5 and 3 dp gives 4.5, so getDpValue returns 4 and dpToPx returns 5.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** True when the system animations are switched off in the developer settings. */
    public static boolean isAnimationOff(Context context) {
        // Default 1 when the setting is absent, so only an explicit scale of 0 counts as off.
        return Settings.Global.getFloat(context.getContentResolver(), Settings.Global.ANIMATOR_DURATION_SCALE, 1f) == 0f;
    }

    public static boolean isSimActive(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // A missing telephony service counts as no SIM, and only SIM_STATE_READY counts as active;
        // a locked or absent card gives false.
        return telephonyManager != null && telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // With nothing focused, the decor view still supplies a window token for
        // hideSoftInputFromWindow.
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void loadFragment(AppCompatActivity activity, int containerId, Fragment fragment) {
        // Uses the platform fragment manager to match android.app.Fragment.
        // commitAllowingStateLoss does not throw when called after the state was saved, but the
        // change can be lost if the activity is restored.
        activity.getFragmentManager().beginTransaction().replace(containerId, fragment).commitAllowingStateLoss();
    }

    public static Fragment findFragmentByTag(Activity activity, String tag) {
        return activity.getFragmentManager().findFragmentByTag(tag);
    }

    /** Message with an OK button. */
    public static void showOkButtonText(Context context, String message) {
        // Same as the overload below; only the argument order differs.
        showOkButtonText(message, context, null);
    }

    public static void showOkButtonText(String message, Context context) {
        showOkButtonText(message, context, null);
    }

    /** Message with an OK button; the callback, if any, runs when OK is pressed. */
    public static void showOkButtonText(String message, Context context, final Callback callback) {
        // The callback is optional here, unlike in the two non-cancelable variants below.
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(getOkText(context), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (callback != null) {
                            callback.callback();
                        }
                    }
                })
                .show();
    }

    /**
     * Explains a permission request; OK runs the callback (which asks for the permission). The
     * dialog cannot be cancelled.
     */
    public static void showOkForPermissions(Context context, String message, Activity activity, final Callback callback) {
        // The dialog is built on the activity argument, which must still be showing for the dialog
        // to appear.
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(getOkText(activity), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Called without a null check, so a callback is required.
                        callback.callback();
                    }
                })
                .show();
    }

    /** Like showOkButtonText with a callback, but the dialog cannot be cancelled. */
    public static void showHARDOkButton(String message, Context context, final Callback callback) {
        // Not cancelable, so back or a tap outside cannot skip the callback.
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(getOkText(context), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Called without a null check, so a callback is required here too.
                        callback.callback();
                    }
                })
                .show();
    }

    /** OK text of the behavioural file, or the system's when the file is not loaded. */
    private static String getOkText(Context context) {
        try {
            // Reached through CommonStringBehavior, which throws RuntimeException when a present
            // behavioural file lacks appCommonStrings.
            return CommonStringBehavior.getInstance().getOkButtonTitle();
        } catch (RuntimeException e) {
            LogCatManager.printLog(e);
            // The platform's own OK text keeps dialogs usable when the behavioural texts cannot be
            // loaded.
            return context.getString(android.R.string.ok);
        }
    }
}

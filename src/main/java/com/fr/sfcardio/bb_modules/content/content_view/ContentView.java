package com.fr.sfcardio.bb_modules.content.content_view;

import android.animation.Animator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.GestureDetector;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ViewAnimator;
import com.fr.sfcardio.bb_modules.google_analytics.FirebaseAnalyticsTracker;
import com.fr.sfcardio.bb_modules.history.listener.OnSaveHistoryListener;
import com.fr.sfcardio.bb_modules.home.home_screen_association.guideline.GuidelineItem;
import com.fr.sfcardio.bb_modules.toc.main_toc.EmailContentDataNode;
import com.fr.sfcardio.bb_modules.toc.main_toc.ToolTOCItemDesign;
import com.fr.sfcardio.bb_modules.toc.toclib.TreeView;
import com.fr.sfcardio.behavior.appbehavior.AppCommonUI;
import com.fr.sfcardio.behavior.appbehavior.CommonStringBehavior;
import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.fr.sfcardio.behavior.appbehavior.GuidelineTOCItemDesign;
import com.fr.sfcardio.behavior.viewBehavior.ButtonBehavior;
import com.fr.sfcardio.behavior.viewBehavior.EditTextBehavior;
import com.fr.sfcardio.behavior.viewBehavior.ImageButtonBehavior;
import com.fr.sfcardio.extra_modules.adobe_analytics.AdobeAnalyticsBehaviour;
import com.fr.sfcardio.extra_modules.adobe_analytics.AdobeAnalyticsTracker;
import com.fr.sfcardio.extra_modules.adobe_analytics.AdobeLogDataItem;
import com.fr.sfcardio.guidelines.ResourceNotFoundOrCorruptListener;
import com.fr.sfcardio.supporting_modules.animations.fragments.BaseFragment;
import com.fr.sfcardio.supporting_modules.customview.FlavouredToast;
import com.fr.sfcardio.supporting_modules.dataholders.BitmapsHolder;
import com.fr.sfcardio.supporting_modules.dialog.ProgressDialog;
import com.fr.sfcardio.supporting_modules.modules.ExceptionListener;
import com.fr.sfcardio.supporting_modules.modules.OnLoadFragment;
import com.fr.sfcardio.supporting_modules.utils.io.LogCatManager;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Fragment that shows content pages with a NavigationBar and receives that bar's ContentNode
 * events.
 */
public class ContentView extends BaseFragment implements NavigationBarEventListener<ContentNode> {

    public static final int STATE = 1;
    public static final int ACTION = 2;
    public static final int CONTENT_TOC = 3;
    /**
     * TOOL_TOC has the same value, 2, as ACTION. The client-logo checks in init compare whichToc
     * with the literals 3 and 2, so changing CONTENT_TOC or TOOL_TOC also means updating those
     * checks.
     */
    public static final int TOOL_TOC = 2;
    public static final int SEARCH_TOC = 5;
    public static final int BOOKMARK_TOC = 6;
    public static final int NOTE_TOC = 7;
    public static final int HISTORY_NEXT = 9;
    public static final int HISTORY_BACK = 10;
    public static final int ALL_TOOL_TOC = 11;
    private static final int INTERACTIVE_TOOL_TOC = 12;
    public static final String NUM_TREE = "NumTree";
    public static final String WHICH_TOC = "WhichToc";
    public static final String HTML_PAGE = "HtmlPage";
    public static final String REQUEST_FROM = "requestFrom";
    public static final String GUIDELINE = "Guideline";
    public static final String TAG_VISION_TEST_FRAGMENT = "tag.vision.test";
    public static final String PDF_VISIBLE = "PdfVisible";
    private static final String GUIDELINE_FOLDER_NAME_PREFIX = "GL";
    public static HashMap<String, String> clockDrawingImageMap = null;
    public static WebView tempWebView;
    public static boolean SIMPLE_CLOCK_DRAWING = false;
    public static int yTouch = 0;
    private static int Deafault_webview_font;
    private static final int SLIDE_LEFT = 1;
    private static final int SLIDE_RIGHT = 2;
    private static final int FLIP_LEFT = 3;
    private static final int FLIP_RIGHT = 4;
    /**
     * The letters A to Z.
     */
    private final Character[] alphabates = {'A','B','C','D','E','F','G','H','I',
            'J','K','L','M','N','O','P','Q','R','S','T','U','V','W','X','Y','Z'};
    private ToolsViewBehaviour toolsViewBehaviour;
    private CommonStringBehavior appCommonString;
    private NavigationBar navBar;
    private View indexListViewContainer;
    private ListView indexListView;
    private String indexPageNumTree;
    private int indexListWordColor;
    private ContentNode currentNode;
    private ContentViewBehavior contentViewBehavior;
    private GuidelineTOCItemDesign tocInfo;
    private ToolTOCItemDesign toolTOCItemDesign;
    private boolean isPdfVisible;
    private ArrayList<ContentNode> toolsMappingToc;
    private ArrayList<ContentNode> mappingToc;
    private ArrayList<NavigationBarColors> toolsTocNavigationColors;
    private String numTree;
    private String htmlPage;
    private ImageView HideKeyboard;
    private InputMethodManager inputMethodManager;
    private int requestFrom;
    private String wordToHighlight;
    private String id;
    private FirebaseAnalyticsTracker firebaseAnalytics;
    private AdobeAnalyticsTracker adobeAnalyticsTracker;
    private AdobeLogDataItem adobeLogDataItem;
    private String guidelineId;
    private AppCompatActivity activity;
    private int pageScrollY;
    private int scrollHeight;
    private String newPdfExportData;
    private String oldPdfExportData;
    private HashMap<String, String> abbrHashList;
    private FlavouredToast abbrTost;
    private Animator.AnimatorListener fragmentAnimatorListener;
    private final WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public boolean onJsAlert(WebView view, String url, String message,
                                 JsResult result) {
            // Shows the page's alert text in a non-cancelable dialog. It can be closed only with
            // the OK button, which does nothing beyond closing it.
            new AlertDialog.Builder(getActivity())
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok,
                            new AlertDialog.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                }
                            }).setCancelable(false).create().show();
            return false;
        }
    };
    private String elementId = "";
    private boolean abbrPopupState;
    private String previousGlID = "-1";
    private HashMap<String, String> hashMapTipList;
    private HashMap<String, String> htmlPageNumTreeMapping;
    private HashMap<String, String> interactiveHtmlPageNumTreeMapping;
    private View noteView;
    private EditText edittextNote;
    private StringBuilder stringBuilder;
    private boolean isNoteFrameVisible;
    private OnFlipPdfClickListener onFlipPdfClickListener;
    private boolean turn = true;
    private String prevUrl = "";
    private View noteFrame;
    private ImageView imgDeleteNote;
    private ImageView imgSaveNote;
    private NoteBookmarkInteface noteBookmarkHandler;
    private BitmapsHolder bitmapsHolder;
    private String noteText;
    private boolean notVisionTest = true;
    private int animationType;
    private GestureDetector detector;
    private ContentNavigator<ContentNode> contentNodeContentNavigatorList;
    private AppCommonUI appCommonUI;
    private boolean flag = true;
    private String interacitvePageName;
    private ViewAnimator viewAnimator;
    private float webviewScale;
    private float genericScaleValue = 2f;
    private ExceptionListener exceptionListener;
    private OnBarClickListener barClickListener;
    private WebView webview1NavContent;
    private WebView webView2NavContent;
    private int whichToc;
    private ProgressDialog progressDialog;
    private TreeView<ContentNode> guidelineTV;
    private OnSaveHistoryListener historyListener;
    private GuidelineItem glItem;
    private ResourceNotFoundOrCorruptListener resourceNotFoundListener;
    private ResourceNotFoundOrCorruptListener resourceNotFoundOrCorruptListener;
    private OnUpdateContentListener updateContentListener;
    private OnLoadFragment loadFragment;
    private PageChangedListener pageChangedListener;
    private EmailContentDataNode emailContentNode;
    AdobeLogDataItem emailLogItem;
    ProgressDialog emailProgressDialog;
    private EmailContentDataNode emailContentDataNode;
    AdobeAnalyticsTracker emailAdobeAnalytics;
    ButtonBehavior emailTextButtonBehaviour = null;
    ButtonBehavior printButtonBehaviour = null;
    EditTextBehavior popupEditTextBehaviour = null;
    WebView popUpHiddenWebView = null;
    boolean showSeparatorAboveTopButton = false;
    String firstBarText = "";

    /**
     * Converts pixels to density-independent pixels using the 160 dpi baseline. For example, 300
     * px on a 480 dpi screen gives 300 / 3 = 100 dp. A null context yields 0 rather than an
     * exception.
     */
    private static float convertPixelsToDp(float px, Context context) {
        if (context != null) {
            Resources resources = context.getResources();
            DisplayMetrics metrics = resources.getDisplayMetrics();
            return px / (metrics.densityDpi / 160f);
        } else {
            return 0f;
        }
    }

    /**
     * Pins the font scale to 1 so the system font-size setting does not enlarge text, and sets
     * scaledDensity equal to density to match. The passed configuration is changed in place. The
     * fragment must be attached, since getActivity() is dereferenced.
     */
    public void adjustFontScale(Configuration configuration) {
        configuration.fontScale = 1f;
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        Display display = ((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        display.getMetrics(metrics);
        metrics.scaledDensity = configuration.fontScale * metrics.density;
        getActivity().getBaseContext().getResources().updateConfiguration(configuration, metrics);
    }

    /**
     * Fills the fragment's collaborators and configures navBar from the content and tools
     * behaviour settings. It expects navBar, activity, whichToc, guidelineId and loadFragment to
     * be set already.
     */
    private void init(View view) {
        // This is done before anything else in init, so the configuration is already reset when
        // the rest of the setup runs.
        adjustFontScale(getResources().getConfiguration());
        bitmapsHolder = BitmapsHolder.findOrCreateBitmapHolder(getActivity());
        this.abbrTost = new FlavouredToast(getActivity(), view);

        // base path of the html view images
        String imagesDir = Constants.getHtmlViewImagesPath(activity) + "/";

        stringBuilder = new StringBuilder();
        try {
            firebaseAnalytics = new FirebaseAnalyticsTracker(activity);
            adobeAnalyticsTracker = new AdobeAnalyticsTracker(getActivity());
            adobeLogDataItem = (AdobeLogDataItem) AdobeAnalyticsBehaviour.getInstance().getEventAndViewObjectPairList().get(String.valueOf(9));
            contentViewBehavior = ContentViewBehavior.getInstance(activity);
            toolsViewBehaviour = com.fr.sfcardio.bb_modules.content.content_view.ToolsViewBehaviour
                    .getInstance(activity);
            appCommonString = CommonStringBehavior.getInstance();
            appCommonUI = AppCommonUI.getInstance(getActivity());
            toolTOCItemDesign = ToolTOCItemDesign.getInstance(getActivity());

            indexPageNumTree = contentViewBehavior.getIndexPageNumTree();
            indexListWordColor = contentViewBehavior.getIndexWordColor();

            // navBar must be assigned before init runs, because every step from here on
            // dereferences it without a check.
            navBar.setGuideLineExist(contentViewBehavior.isShowGuidelineNavigationBar());
            navBar.setPageNavigation(true);
            navBar.setRelativeButtonScheme(true);
            navBar.setRelativeButtonSchemeForTopBar(true);
            navBar.setRelativeTitleScheme(true);

            if (appCommonUI.getGeneralInformation().isRetgebarApp()) {
                navBar.setBookmarkVisible(true);
                navBar.setNotesVisible(false);
            } else {
                navBar.setBookmarkVisible(true);
                navBar.setNotesVisible(true);
            }
            navBar.setSendEmailVisible(contentViewBehavior.isEmailButtonEnable());
            navBar.setEmailBtnDrawable(Constants.getHtmlViewImagesPath(activity) + File.separator
                    + contentViewBehavior.getEmailButtonImage());

            // setting the colors of the nav bar.
            toolsTocNavigationColors = toolTOCItemDesign.getNavigationBarColorsArrayList();
            // When tools are shown inside the content view, whichToc becomes CONTENT_TOC whatever
            // it was before. The tool-specific bar setup below is then skipped and the content
            // home button is used.
            if (com.fr.sfcardio.bb_modules.content.content_view.ToolsViewBehaviour.getInstance(getActivity())
                    .isShowToolsInContentView()) {
                whichToc = CONTENT_TOC;
            }
            // Tool pages use the tools colours and always show home, with button type 4 and the
            // homeback image. They also hide the sticker and turn off the relative button scheme
            // that was enabled above.
            if (whichToc == TOOL_TOC) {
                if (appCommonUI.getDesignInformation().isOverlayTabEnable()) {
                    navBar.setColors(toolTOCItemDesign.getNavigationBarColorsArrayList());
                } else {
                    navBar.setColors(this.toolsTocNavigationColors);
                }
                navBar.setHomeVisible(true);
                navBar.setStickerVisible(false);
                navBar.setHomeButtonType(4);
                navBar.setRelativeButtonScheme(false);
                navBar.setHomeBtnImgDrawable(contentViewBehavior.getHomebackButtonImage());
            } else {
                navBar.setHomeVisible(contentViewBehavior.isHomeVisible());
                navBar.setHomeButtonType(contentViewBehavior.getHomeButtonType());
                navBar.setHomeBtnImgDrawable(contentViewBehavior.getHomeButtonImage());
                navBar.setStickerVisible(contentViewBehavior.isStickerEnable());
            }

            navBar.setInteractiveTitle(toolsViewBehaviour.getTitle());
            // Interactive navigation is on only when tool navigation is enabled and the tools are
            // swipable. Every other combination turns it off.
            if (toolsViewBehaviour.isEnableToolNavigation()) {
                if (toolsViewBehaviour.isSwipable()) {
                    navBar.setInteractiveNavigation(true);
                } else {
                    navBar.setInteractiveNavigation(false);
                }
            } else {
                navBar.setInteractiveNavigation(false);
            }
            navBar.setNotesBtnDrawable(Constants.getNotesViewImagesPath(activity) + "/"
                    + contentViewBehavior.getNoteImage());
            navBar.setNotedBtnDrawable(Constants.getNotesViewImagesPath(activity) + "/"
                    + contentViewBehavior.getNotedImage());
            navBar.setBookmarkBtnDrawable(Constants.getBookmarkImagesPath(activity) + "/"
                    + contentViewBehavior.getBookmarkImage());
            navBar.setBookmarkedBtnDrawable(Constants.getBookmarkImagesPath(activity) + "/"
                    + contentViewBehavior.getBookmarkedImage());
            navBar.setNotedBtnDrawable(Constants.getNotesViewImagesPath(activity) + "/"
                    + contentViewBehavior.getNoteImage());
            // This last call decides the noted-button image and overwrites the two
            // setNotedBtnDrawable calls above it. The plain note image is set only through
            // setNotesBtnDrawable.
            navBar.setNotedBtnDrawable(Constants.getNotesViewImagesPath(activity) + "/"
                    + contentViewBehavior.getNotedImage());
            navBar.setGuideLineExist(contentViewBehavior
                    .isShowGuidelineNavigationBar());
            navBar.setFlipPdfBtnDrawable(imagesDir + contentViewBehavior.getFlipPdfButtonImage());
            navBar.setNextBtnDrawable(Constants.getCommonImagesPath(activity) + "/"
                    + contentViewBehavior.getNextButtonImage());
            navBar.setBackBtnDrawable(Constants.getCommonImagesPath(activity) + "/"
                    + contentViewBehavior.getBackButtonImage());
            navBar.setFlippedPdfBtnDrawable(imagesDir + contentViewBehavior.getAlgoToolImage());

            // whichToc 3 is CONTENT_TOC. The content client logo is shown only when one is
            // configured and the home button type is not 5. App type 2 also switches the bar to
            // its secondary level.
            if (whichToc == 3 && contentViewBehavior.getClientIcon() != null && contentViewBehavior.getHomeButtonType() != 5) {
                ImageButtonBehavior clientIcon = contentViewBehavior.getClientIcon();
                navBar.setClientLogo(true);
                if (AppCommonUI.getInstance(getActivity()).getGeneralInformation().getAppType() == 2) {
                    navBar.setSecondryLevel(true);
                }
                navBar.setClientLogoImgDrawable(clientIcon.getImagePath());
                navBar.setOnClientLogoClickListener(clientIcon.getClickListener(loadFragment));
            }
            // whichToc 2 is TOOL_TOC. Here the logo comes from the tools configuration, with no
            // home-button-type condition.
            if (whichToc == 2 && toolsViewBehaviour.getClientIcon() != null) {
                ImageButtonBehavior clientIcon = toolsViewBehaviour
                        .getClientIcon();
                navBar.setClientLogo(true);
                if (AppCommonUI.getInstance(getActivity()).getGeneralInformation().getAppType() == 2) {
                    navBar.setSecondryLevel(true);
                }
                navBar.setClientLogoImgDrawable(clientIcon.getImagePath());
                navBar.setOnClientLogoClickListener(clientIcon.getClickListener(loadFragment));
            }
            // The list is loaded only on the first init of this instance. guidelineId has to be
            // set before then, because it selects the list.
            if (abbrHashList == null) {
                abbrHashList = Constants.initAbbrList(activity, guidelineId);
            }

        } catch (final Exception e) {
            // Any failure above stops the rest of the setup. Bar settings already applied stay in
            // place, and this handler only forces a visible home button and uses the launcher icon
            // for the home and flip-PDF buttons. navBar is used here as well, so if it is not set
            // the exception escapes.
            LogCatManager.printLog(e);
            // if any error occured, then set dummy icons to see onscreen
            navBar.setHomeVisible(true);
            navBar.setHomeBtnImgResource(com.fr.sfcardio.guidelines.R.drawable.ic_launcher);
            navBar.setFlipPdfBtnImgResource(com.fr.sfcardio.guidelines.R.drawable.ic_launcher);
        }
    }

    /**
     * Storage for a page's notes and bookmarks, identified by numTree, pageLink and id. Flags such
     * as isNote and isBookmark are passed as strings.
     */
    public interface NoteBookmarkInteface {
        public boolean addNote(String numTree, String pageLink, String id,
                               String noteString, String isNote, String pageName);

        public String getNotedText(String numTree, String pageLink, String id, String isNote);

        public int deleteNote(String numTree, String pageLink, String id, String isNote);

        public boolean addBookmark(String numTree, String pageLink, String id, String pageName, String isBookmark);

        public boolean isBookmark(String numTree, String pageLink, String id, String isBookmark);

        boolean isNoted(String tree, String pageLink, String id,
                        String isNote);
    }
}

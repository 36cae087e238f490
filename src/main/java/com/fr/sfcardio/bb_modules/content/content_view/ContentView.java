/*
 * Shows guideline content pages and interactive tool pages in two WebViews held by a ViewFlipper.
 * It also drives a navigation bar for next/back, switching to a page's static "flip" version,
 * bookmarks, notes, email and print. A page name is turned into a tree number through a flat
 * mapping list, and that number is looked up in a TreeView of ContentNode built from JSON TOC
 * files or from the tools database. A ContentNavigator holds the current node, and each move
 * records a history piece through the host activity. New pages load into the hidden web view, and
 * onPageFinished animates the flipper so that view is shown. onCreateView must run before anything
 * else, because it binds the views, reads the arguments and then resolves and loads the first page
 * after a progress dialog.
 */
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
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ViewFlipper;
import com.fr.sfcardio.bb_modules.bookmarks.BookmarkBehavior;
import com.fr.sfcardio.bb_modules.history.pieces.ContentViewHistoryPiece;
import com.fr.sfcardio.bb_modules.notes.NotesBehavior;
import com.fr.sfcardio.bb_modules.toc.toclib.FirstChildReached;
import com.fr.sfcardio.bb_modules.toc.toclib.LastChildReached;
import com.fr.sfcardio.bb_modules.toc.toclib.NoNodeFoundException;
import com.fr.sfcardio.behavior.appbehavior.CustomButtonIcon;
import com.fr.sfcardio.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import com.fr.sfcardio.extra_modules.visionTest.VisionTest;
import com.fr.sfcardio.guidelines.R;
import com.fr.sfcardio.supporting_modules.dialog.Callback;
import com.fr.sfcardio.supporting_modules.utils.io.BackgroundTaskRunner;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Picture;
import android.os.Build;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.PrintManager;
import android.widget.Button;
import android.widget.TextView;
import com.fr.sfcardio.extra_modules.email_alert.AlertEmailBehaviour;
import com.fr.sfcardio.supporting_modules.dataholders.ToolsHandler;
import com.fr.sfcardio.supporting_modules.email_handler.MailManager;
import com.fr.sfcardio.supporting_modules.utils.io.pdf.DROID_TEXT.GeneralisedPDFDataHolder;
import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.html.simpleparser.HTMLWorker;
import com.lowagie.text.pdf.PdfWriter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.util.Calendar;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import android.app.FragmentTransaction;
import android.support.v4.view.MotionEventCompat;
import android.view.MotionEvent;
import android.webkit.JavascriptInterface;
import com.fr.sfcardio.bb_modules.home.home_screen_pharma.DialogWebView;
import com.fr.sfcardio.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import com.fr.sfcardio.supporting_modules.dialog.MessageAlertDialog;
import com.fr.sfcardio.supporting_modules.utils.io.SdCardManager;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.InputStreamReader;
import android.text.format.DateFormat;
import android.util.TypedValue;
import android.view.animation.AnimationUtils;
import com.fr.sfcardio.behavior.appbehavior.ToolInfo;
import com.fr.sfcardio.tablet_view.AppViewType;
import java.util.Date;
import android.content.Intent;
import android.net.Uri;
import android.telephony.TelephonyManager;
import com.fr.sfcardio.bb_modules.history.HistoryBase;
import com.fr.sfcardio.supporting_modules.utils.io.JSONReader;
import android.app.Activity;
import android.os.AsyncTask;
import android.webkit.WebResourceRequest;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Toast;
import com.fr.sfcardio.bb_modules.infoview.extra.FontFeatureManager;
import com.fr.sfcardio.bb_modules.toc.toclib.TreeViewNode;
import com.fr.sfcardio.supporting_modules.customview.SimpleMessageView;
import java.util.Objects;
import android.app.FragmentManager;
import android.text.Html;
import com.fr.sfcardio.bb_modules.content.content_view.wordsToRecall.WordToRecallDialogFragment;
import com.fr.sfcardio.behavior.appbehavior.ExternalLinkBehavior;
import com.fr.sfcardio.behavior.viewBehavior.TextViewBehavior;
import com.fr.sfcardio.supporting_modules.utils.network.NetworkManager;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import com.fr.sfcardio.extra_modules.clockDrawing.ClockDrawing;
import com.fr.sfcardio.supporting_modules.animations.AnimationFactory;

public class ContentView extends BaseFragment implements NavigationBarEventListener<ContentNode> {

    public static final int STATE = 1;
    public static final int ACTION = 2;
    /**
     * Values compared against whichToc and requestFrom. Most of the code compares with the
     * literals instead: 3 means a guideline content page, 2 means a tool page, 5 means a search
     * request and 7 means a notes request.
     */
    public static final int CONTENT_TOC = 3;
    public static final int TOOL_TOC = 2;
    public static final int SEARCH_TOC = 5;
    public static final int BOOKMARK_TOC = 6;
    public static final int NOTE_TOC = 7;
    /**
     * HISTORY_NEXT and HISTORY_BACK are the animationType values loadFromHistory turns into the
     * left slide (1) and the right slide (2).
     */
    public static final int HISTORY_NEXT = 9;
    public static final int HISTORY_BACK = 10;
    public static final int ALL_TOOL_TOC = 11;
    private static final int INTERACTIVE_TOOL_TOC = 12;
    /**
     * Argument keys. onCreateView reads the same spellings as string literals, so renaming a key
     * here does not change what it reads.
     */
    public static final String NUM_TREE = "NumTree";
    public static final String WHICH_TOC = "WhichToc";
    public static final String HTML_PAGE = "HtmlPage";
    public static final String REQUEST_FROM = "requestFrom";
    public static final String GUIDELINE = "Guideline";
    public static final String TAG_VISION_TEST_FRAGMENT = "tag.vision.test";
    public static final String PDF_VISIBLE = "PdfVisible";
    private static final String GUIDELINE_FOLDER_NAME_PREFIX = "GL";
    /**
     * Maps an HTML page name to the path of a drawn clock image. It is static, so it outlives this
     * fragment, and onPageFinished shows the stored image again each time that page loads.
     */
    public static HashMap<String, String> clockDrawingImageMap = null;
    /**
     * Web view whose "clockDrawing_" or "slumClockDrawing_" link was tapped, stored just before
     * the drawing screen is requested.
     */
    public static WebView tempWebView;
    /**
     * Set to true by "clockDrawing_" links and to false by "slumClockDrawing_" links.
     * onPageFinished inserts ClockDrawing.imagePath into the page only while this is true.
     */
    public static boolean SIMPLE_CLOCK_DRAWING = false;
    /**
     * Vertical offset passed to the calendar popup. The shown code only reads it, so it stays 0
     * unless set elsewhere.
     */
    public static int yTouch = 0;
    /**
     * Text zoom read from the active web view when a tool page first loads. Later tool and flip
     * loads write it back onto the receiving web view, so the content font size set in
     * onPageFinished does not carry over to tool pages.
     */
    private static int Deafault_webview_font;
    /**
     * These match the animationType values: 1 and 2 pick the left or right slide in
     * onPageFinished, 3 and 4 the flip transition. -1 turns animation off for one load.
     */
    private static final int SLIDE_LEFT = 1;
    private static final int SLIDE_RIGHT = 2;
    private static final int FLIP_LEFT = 3;
    private static final int FLIP_RIGHT = 4;
    /**
     * The letters A to Z.
     */
    private final Character[] alphabates = {'A','B','C','D','E','F','G','H','I',
            'J','K','L','M','N','O','P','Q','R','S','T','U','V','W','X','Y','Z'};
    /**
     * Behaviour singletons, read once in init. They supply images, flags and prefixes for tools
     * and content pages.
     */
    private ToolsViewBehaviour toolsViewBehaviour;
    private CommonStringBehavior appCommonString;
    private NavigationBar navBar;
    private View indexListViewContainer;
    private ListView indexListView;
    private String indexPageNumTree;
    private int indexListWordColor;
    /**
     * Copy of the navigator's current node. Every navigation path reassigns it from
     * contentNodeContentNavigatorList, which holds the real position.
     */
    private ContentNode currentNode;
    private ContentViewBehavior contentViewBehavior;
    private GuidelineTOCItemDesign tocInfo;
    private ToolTOCItemDesign toolTOCItemDesign;
    /**
     * True while the static "_flip"/"-old" version of the page is shown. It is stored in history
     * pieces, and next, back and link jumps clear it.
     */
    private boolean isPdfVisible;
    private ArrayList<ContentNode> toolsMappingToc;
    /**
     * Flat node list used to build the page-to-numTree lookup. In tool mode it points at
     * toolsMappingToc.
     */
    private ArrayList<ContentNode> mappingToc;
    private ArrayList<NavigationBarColors> toolsTocNavigationColors;
    private String numTree;
    /**
     * Page name from the arguments. onCreateView removes ".html" and any "elementId=" part, and
     * performInitialTask removes any "#fullsearch_" part.
     */
    private String htmlPage;
    private ImageView HideKeyboard;
    private InputMethodManager inputMethodManager;
    /**
     * Where the request came from, with the same codes as whichToc. 5 makes onPageFinished
     * highlight wordToHighlight, and 7 makes prepareNotesView open an existing note.
     */
    private int requestFrom;
    /**
     * Word that onPageFinished highlights once through the page's letSearch script and then
     * clears.
     */
    private String wordToHighlight;
    /**
     * Literature reference number taken from a literature link. onPageFinished passes it to
     * jump_literature_reference after one second and then sets it back to null.
     */
    private String id;
    private FirebaseAnalyticsTracker firebaseAnalytics;
    private AdobeAnalyticsTracker adobeAnalyticsTracker;
    private AdobeLogDataItem adobeLogDataItem;
    private String guidelineId;
    // GUI
    private AppCompatActivity activity;
    /**
     * Scroll offset restored by onPageFinished after the next load and then reset to 0.
     * loadFromHistory fills it from the piece.
     */
    private int pageScrollY;
    /**
     * Measured height of the active web view, recorded by the pre-draw listener in onCreateView.
     */
    private int scrollHeight;
    /**
     * Tool result JSON handed over by the page's getToolResultData call. editHtmlPage and
     * getTextFromHtml parse it for the PDF and the mail text.
     */
    private String newPdfExportData;
    /**
     * Export string handed over by the page's getPDFExportData call. Only the interface writes it.
     */
    private String oldPdfExportData;
    /**
     * Abbreviation key to full text. It is loaded once for the guideline open at that moment and
     * is reloaded only while it is null.
     */
    private HashMap<String, String> abbrHashList;
    /**
     * Popup anchored to the fragment view. It shows abbreviation and calendar texts and is
     * dismissed through resetAbbreviationState.
     */
    private FlavouredToast abbrTost;
    private Animator.AnimatorListener fragmentAnimatorListener;
    /**
     * One chrome client shared by both web views, so page alerts look the same whichever view is
     * active.
     */
    private final WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public boolean onJsAlert(WebView view, String url, String message,
                                 final JsResult result) {
            // Shows the page's alert text in a non-cancelable dialog. It can be closed only with
            // the OK button, which also confirms the alert so that the page's script goes on.
            new AlertDialog.Builder(getActivity())
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok,
                            new AlertDialog.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    // Confirming releases the page script that is waiting on
                                    // alert().
                                    result.confirm();
                                }
                            }).setCancelable(false).create().show();
            return true;
        }
    };
    /**
     * Value after "elementId=" in the page argument. For one app type, onPageFinished passes it
     * unquoted to scrollOpenPara, so it must be a valid script expression such as a number.
     */
    private String elementId = "";
    /**
     * True right after a link opened a popup. With flag it decides whether the next single tap
     * keeps or dismisses the popup.
     */
    private boolean abbrPopupState;
    /**
     * Guideline id the lookup maps were last built for. The "-1" start value forces a build on
     * first use.
     */
    private String previousGlID = "-1";
    /**
     * Tip texts by key, loaded from Constants on the first raiseTippsToast call.
     */
    private HashMap<String, String> hashMapTipList;
    /**
     * Content page name to numTree, built from mappingToc by getNumTreeFromHtmlPage.
     */
    private HashMap<String, String> htmlPageNumTreeMapping;
    /**
     * Tool page name to numTree, built from toolsMappingToc by getInteractiveNumTreeFromHtmlPage.
     */
    private HashMap<String, String> interactiveHtmlPageNumTreeMapping;
    private View noteView;
    private EditText edittextNote;
    /**
     * Collects, one per line, the paths of note images that were not found on disk in
     * prepareNotesView.
     */
    private StringBuilder stringBuilder;
    private boolean isNoteFrameVisible;
    private OnFlipPdfClickListener onFlipPdfClickListener;
    /**
     * Which icon the flip button switches to on the next press. True means the regular page is
     * shown, so the flipped icon is set. Navigation sets it back to true, and loadFromHistory sets
     * it to the opposite of isPdfVisible.
     */
    private boolean turn = true;
    /**
     * URL of the last page loaded or clicked. overrideClicks compares against it to spot a tap on
     * a link to the same page, and onPageFinished reloads it for clock images.
     */
    private String prevUrl = "";
    private View noteFrame;
    private ImageView imgDeleteNote;
    private ImageView imgSaveNote;
    private NoteBookmarkInteface noteBookmarkHandler;
    private BitmapsHolder bitmapsHolder;
    /**
     * Note text as it was when the note frame opened. saveNote skips storing when the edited text
     * still equals it.
     */
    private String noteText;
    /**
     * Cleared during a double tap when the page is a vision-test page, so the tap shows the test
     * prompt instead of toggling full screen.
     */
    private boolean notVisionTest = true;
    //1 Next Animation
    private int animationType;
    private GestureDetector detector;
    /**
     * Holds the current node and steps through next/previous. Most reads of the page, guideline id
     * and node go through it, not through currentNode.
     */
    private ContentNavigator<ContentNode> contentNodeContentNavigatorList;
    private AppCommonUI appCommonUI;
    /**
     * Works with abbrPopupState. It is false right after a calendar popup, so the first single tap
     * only sets it back to true and leaves the popup up.
     */
    private boolean flag = true;
    /**
     * Page name under which saveData stores tool history. onPageFinished sets it only while tool
     * history saving is on.
     */
    private String interacitvePageName;
    private ViewAnimator viewAnimator;
    /**
     * Scale captured in prepareWebViews and taken as "not zoomed". Swipes navigate only while the
     * current scale is within 0.1 of it.
     */
    private float webviewScale;
    /**
     * Latest scale reported by onScaleChanged for either web view.
     */
    private float genericScaleValue = 2f;
    private ExceptionListener exceptionListener;
    private OnBarClickListener barClickListener;
    private WebView webview1NavContent;
    private WebView webView2NavContent;
    /**
     * 2 for tool pages, 3 for guideline content. Several paths force 3 when tools are configured
     * to show inside content view.
     */
    private int whichToc;
    private ProgressDialog progressDialog;
    //For Tools Implementation
    private TreeView<ContentNode> guidelineTV;
    private OnSaveHistoryListener historyListener;
    private GuidelineItem glItem;
    private ResourceNotFoundOrCorruptListener resourceNotFoundListener;
    private ResourceNotFoundOrCorruptListener resourceNotFoundOrCorruptListener;
    private OnUpdateContentListener updateContentListener;
    private OnLoadFragment loadFragment;
    private PageChangedListener pageChangedListener;
    /**
     * Email settings for the send in progress. It is taken from the current node on each email
     * tap, or built from the page name by sendPdfByMail when the node has none.
     */
    private EmailContentDataNode emailContentNode;
    AdobeLogDataItem emailLogItem;
    ProgressDialog emailProgressDialog;
    /**
     * Scratch value while a tree is built. loadToc and loadToolToc reset it for each entry before
     * handing it to that entry's ContentNode.
     */
    private EmailContentDataNode emailContentDataNode;
    AdobeAnalyticsTracker emailAdobeAnalytics;
    /**
     * Styling for the email dialog's optional buttons and text field. These are fields, so values
     * parsed on an earlier tap stay if a later parse fails.
     */
    ButtonBehavior emailTextButtonBehaviour = null;
    ButtonBehavior printButtonBehaviour = null;
    EditTextBehavior popupEditTextBehaviour = null;
    WebView popUpHiddenWebView = null;
    boolean showSeparatorAboveTopButton = false;
    /**
     * Section name sent with analytics data. onPageFinished sets it to the name of an ancestor of
     * the current page, or to "Interactive" for tools.
     */
    String firstBarText = "";

    /**
     * Converts pixels to dp as px / (densityDpi / 160). For example, 480 px on a 320 dpi screen
     * gives 240 dp. A null context gives 0.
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
     * Forces the font scale to 1 and makes scaledDensity equal to density. sp sizes then ignore
     * the system font-size setting, and page text size is set separately through setTextZoom.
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
     * Reads the behaviour singletons and configures navBar for content or tool mode. It needs
     * navBar bound and whichToc read from the arguments, as onCreateView does before calling it.
     * If any step throws, the catch shows a home button and puts the launcher icon on the home and
     * flip buttons so they can still be seen.
     */
    private void init(View view) {
        adjustFontScale(getResources().getConfiguration());
        // Bitmap loader used for every button image set later in this class.
        bitmapsHolder = BitmapsHolder.findOrCreateBitmapHolder(getActivity());
        this.abbrTost = new FlavouredToast(getActivity(), view);

        // base path of the html view images
        String imagesDir = Constants.getHtmlViewImagesPath(activity) + "/";

        stringBuilder = new StringBuilder();
        try {
            firebaseAnalytics = new FirebaseAnalyticsTracker(activity);
            adobeAnalyticsTracker = new AdobeAnalyticsTracker(getActivity());
            // Log item stored under key "9"; it can be null, and the analytics senders check it
            // before use.
            adobeLogDataItem = (AdobeLogDataItem) AdobeAnalyticsBehaviour.getInstance().getEventAndViewObjectPairList().get(String.valueOf(9));
            contentViewBehavior = ContentViewBehavior.getInstance(activity);
            toolsViewBehaviour = com.fr.sfcardio.bb_modules.content.content_view.ToolsViewBehaviour
                    .getInstance(activity);
            appCommonString = CommonStringBehavior.getInstance();
            appCommonUI = AppCommonUI.getInstance(getActivity());
            toolTOCItemDesign = ToolTOCItemDesign.getInstance(getActivity());

            indexPageNumTree = contentViewBehavior.getIndexPageNumTree();
            indexListWordColor = contentViewBehavior.getIndexWordColor();

            // The same guideline-bar flag is applied again further down.
            navBar.setGuideLineExist(contentViewBehavior.isShowGuidelineNavigationBar());
            navBar.setPageNavigation(true);
            navBar.setRelativeButtonScheme(true);
            navBar.setRelativeButtonSchemeForTopBar(true);
            navBar.setRelativeTitleScheme(true);

            // Both branches show the bookmark button. Only the notes button differs, hidden for
            // the Retgebar app type.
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
            // When tools are shown inside content view, tool pages are treated as content, so the
            // tool-mode styling below never applies.
            if (com.fr.sfcardio.bb_modules.content.content_view.ToolsViewBehaviour.getInstance(getActivity())
                    .isShowToolsInContentView()) {
                whichToc = CONTENT_TOC;
            }
            // Tool mode uses home button type 4 with the "home back" image and turns off the
            // relative button scheme.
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

            // Swipe navigation between tools is on only when tool navigation is enabled and
            // swiping is allowed.
            navBar.setInteractiveTitle(toolsViewBehaviour.getTitle());
            if (toolsViewBehaviour.isEnableToolNavigation()) {
                if (toolsViewBehaviour.isSwipable()) {
                    navBar.setInteractiveNavigation(true);
                } else {
                    navBar.setInteractiveNavigation(false);
                }
            } else {
                navBar.setInteractiveNavigation(false);
            }
            // The noted image is set three times in a row. The last call, with getNotedImage, is
            // the one that stays.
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

            // Client logo for content pages unless home button type is 5. App type 2 also marks
            // the bar as secondary level.
            if (whichToc == 3 && contentViewBehavior.getClientIcon() != null && contentViewBehavior.getHomeButtonType() != 5) {
                ImageButtonBehavior clientIcon = contentViewBehavior.getClientIcon();
                navBar.setClientLogo(true);
                if (AppCommonUI.getInstance(getActivity()).getGeneralInformation().getAppType() == 2) {
                    navBar.setSecondryLevel(true);
                }
                navBar.setClientLogoImgDrawable(clientIcon.getImagePath());
                navBar.setOnClientLogoClickListener(clientIcon.getClickListener(loadFragment));
            }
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
            // Loaded only once, for the guideline open at start. Later jumps to other guidelines
            // keep this list.
            if (abbrHashList == null) {
                abbrHashList = Constants.initAbbrList(activity, guidelineId);
            }

        } catch (final Exception e) {
            LogCatManager.printLog(e);
            // if any error occured, then set dummy icons to see onscreen
            navBar.setHomeVisible(true);
            navBar.setHomeBtnImgResource(com.fr.sfcardio.guidelines.R.drawable.ic_launcher);
            navBar.setFlipPdfBtnImgResource(com.fr.sfcardio.guidelines.R.drawable.ic_launcher);
        }
    }

    /**
     * Storage for notes and bookmarks, implemented by the host activity and taken in onAttach.
     * This class passes "1" for content entries and "2" for tool entries.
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

    /**
     * Resolves the page argument to a tree node and sets up the navigator. It runs as the middle
     * callback given to BackgroundTaskRunner, between showing the progress dialog and
     * performInitialUITask. A missing mapping throws MappingNotFoundException, which onCreateView
     * logs, and currentNode then stays null so no page is loaded.
     */
    private void performInitialTask() throws MappingNotFoundException {
        ContentNode child = null;
        // Tool mode: both tool structures come from the tools database, and the page's number is
        // looked up in the flat tool tree.
        if (whichToc == 2) {

            toolsMappingToc = loadToolsMappingToc();
            guidelineTV = loadToolToc();
            mappingToc = toolsMappingToc;
            try {
                // The lookup builds from toolsMappingToc, which was loaded just above.
                numTree = getInteractiveNumTreeFromHtmlPage(htmlPage);
                child = (ContentNode) guidelineTV.getNode(numTree);
                currentNode = child;
                if(appCommonUI.getDesignInformation().isOverlayTabEnable()){
                    navBar.setColors(toolTOCItemDesign.getNavigationBarColorsArrayList());
                }else{
                    navBar.setColors(toolsTocNavigationColors);
                }

            } catch (Exception e) {
                LogCatManager.printLog(e);
                // A missing tool page ends this step by calling onDestroy directly and leaves
                // child null.
                onDestroy();
            }

        } else {
            // a "#fullsearch_" suffix carries the word to highlight on the page
if(htmlPage.contains("#fullsearch_")) {
    // "p_3#fullsearch_heart" gives the page "p_3" and the word "heart".
    String[] str = htmlPage.split("#fullsearch_");
    htmlPage = str[0];
    wordToHighlight = str[1];
}else
    wordToHighlight = null;

            // Mapping must be loaded before getNumTreeFromHtmlPage, which builds its lookup from
            // mappingToc.
            mappingToc = loadMappingToc(guidelineId);
            numTree = getNumTreeFromHtmlPage(htmlPage);
            try {
                // Colours come from the guideline's own TOC design. A missing or corrupt resource
                // is reported to the host.
                tocInfo = new GuidelineTOCItemDesign(getActivity(), guidelineId);
                navBar.setColors(tocInfo.getNavigationBarColorsArrayList());
            } catch (ResourceNotFoundOrCorruptException e) {
                LogCatManager.printLog(e);
               resourceNotFoundListener.onResourceNotFoundOrCorrupt();
            }

            // Returns null when a file cannot be read; the lookup below then throws
            // NullPointerException, which is not caught here.
            guidelineTV = loadToc(guidelineId);

            try {
                // Looks the node up under root child 1 and then its child 1, the same path
                // loadFromHistory and jumpToContentPage use. Without a match, child stays null.
                child = (ContentNode) new TreeView<>(guidelineTV.getRootNode().getChildAt(1).getChildAt(1)).getNode(numTree);

            } catch (NoNodeFoundException e) {
                LogCatManager.printLog(e);
            }

        }
        // A fresh navigator is set only when a node was found. Otherwise getCurrentNode supplies
        // whatever its default is.
        contentNodeContentNavigatorList = new ContentNavigator<>();
        if (child != null) {
            contentNodeContentNavigatorList.setCurrentNode(child);
        }
        currentNode = contentNodeContentNavigatorList.getCurrentNode();

        navBar.setNotesBookmarkHandler(noteBookmarkHandler);

        // With no node, the PDF, flip, notes and bookmark setup is skipped, and
        // performInitialUITask loads nothing.
        if (currentNode == null) {
            return;
        }
        // A PDF page opens in the viewer and navigation moves on, so the flip and visibility setup
        // below is skipped.
        if (checkForPdfOnNext(currentNode.getHtmlPage())) {
        } else {

            // Uses the page argument, not the node's page, to decide whether the flip button
            // shows.
            checkForFlipPdf(htmlPage);

            // Notes and bookmarks are hidden for guidelines named in the behaviour's disable
            // lists.
            if (NotesBehavior.getInstance((AppCompatActivity) getActivity()).getDisableNotesCreationOnGuidelinesList() != null
                    && NotesBehavior.getInstance((AppCompatActivity) getActivity()).getDisableNotesCreationOnGuidelinesList().size() > 0
                    && NotesBehavior.getInstance((AppCompatActivity) getActivity()).getDisableNotesCreationOnGuidelinesList().contains(guidelineId)) {
                navBar.setNotesVisible(false);
            }
            if (BookmarkBehavior.getInstance(getActivity()).getDisableBookmarksCreationOnGuidelinesList() != null
                    && BookmarkBehavior.getInstance(getActivity()).getDisableBookmarksCreationOnGuidelinesList().size() > 0
                    && BookmarkBehavior.getInstance(getActivity()).getDisableBookmarksCreationOnGuidelinesList().contains(guidelineId)) {
                navBar.setBookmarkVisible(false);
            }

            navBar.setContentNode(currentNode);

        }

    }

    /**
     * Loads the first page straight into the active web view. animationType is still -1 from
     * prepareWebViews, so no transition plays. With isPdfVisible, the "_flip" file loads when it
     * exists, else the "-old" file, and the flip status becomes 3. Otherwise the normal page loads
     * with status 4. prevUrl is kept in step because overrideClicks compares links against it.
     */
    private void performInitialUITask() {

        if (isPdfVisible && currentNode != null) {
            if (ToolsViewBehaviour.getInstance(getActivity()).isShowToolsInContentView()) {
                whichToc = 3;
            }

            if (whichToc == 2) {
                // The file is checked on disk under the physical path, but loaded through the
                // resource URL path.
                if (new File(Constants.getHtmlFilePhysicalPath(activity) + "/Interactives/" + currentNode.getHtmlPage() + "_flip.html")
                        .exists()) {
                    getActiveWebview().loadUrl(Constants.getResourseHtmlPath(activity) + "/Interactives/" + currentNode.getHtmlPage()
                            + "_flip.html");

                    prevUrl = Constants.getResourseHtmlPath(activity) + "/Interactives/" + currentNode.getHtmlPage() + "_flip.html";

                } else {
                    getActiveWebview().loadUrl(Constants.getResourseHtmlPath(activity) + "/Interactives/" + currentNode.getHtmlPage()
                            + "-old.html");

                    prevUrl = Constants.getResourseHtmlPath(activity) + "/Interactives/" + currentNode.getHtmlPage() + "-old.html";
                }
                // Saved after loading the tool page so later tool and flip loads can restore this
                // zoom.
                Deafault_webview_font = getActiveWebview().getSettings().getTextZoom();
            } else {
                if (new File(Constants.getHtmlFilePhysicalPath(activity) + File.separator +"GL" + guidelineId + "/" + currentNode.getHtmlPage()
                        + "_flip.html").exists()) {
                    getActiveWebview().loadUrl(Constants.getResourseHtmlPath(activity) + File.separator +"GL" + guidelineId + "/"
                            + currentNode.getHtmlPage() + "_flip.html");
                    prevUrl = Constants.getResourseHtmlPath(activity) + File.separator +"GL" + guidelineId + "/" + currentNode.getHtmlPage()
                            + "_flip.html";

                }
                else {
                    getActiveWebview().loadUrl(Constants.getResourseHtmlPath(activity) + File.separator +"GL" + guidelineId + "/"
                            + currentNode.getHtmlPage() + "-old.html");

                     prevUrl = Constants.getResourseHtmlPath(activity) + File.separator +"GL" + guidelineId + "/" + currentNode.getHtmlPage()
                            + "-old.html";
                }
            }
            navBar.setFlipPdfStatus(3);

        } else {
            if (currentNode != null) {
                // Vision-test pages show the test prompt when they open.
                if (VisionTest.getInstance().isEnable()) {
                    for (String page : VisionTest.getInstance().getHtmlPagesNames()
                            ) {
                        if (currentNode.getHtmlPage().equals(page)) {
                            visionAlert(currentNode);
                        }
                    }
                }
                if (ToolsViewBehaviour.getInstance(getActivity()).isShowToolsInContentView()) {
                    whichToc = 3;
                }

                if (whichToc == 2) {
                    getActiveWebview().loadUrl(Constants.getResourseHtmlPath(activity) + "/Interactives/" + currentNode.getHtmlPage()
                            + ".html");
                    // Tool pages open zoomed out to fit. Initial scale 0 leaves the zoom to the
                    // WebView.
                    getActiveWebview().getSettings().setLoadWithOverviewMode(true);
                    getActiveWebview().setInitialScale(0);

                    prevUrl = Constants.getResourseHtmlPath(activity) + "/Interactives/" + currentNode.getHtmlPage() + ".html";
                    Deafault_webview_font = getActiveWebview().getSettings().getTextZoom();
                } else {

                    getActiveWebview().loadUrl(Constants.getResourseHtmlPath(activity) + File.separator +"GL"+ guidelineId + "/"
                            + currentNode.getHtmlPage() + ".html");
                    prevUrl = Constants.getResourseHtmlPath(activity) + File.separator +"GL"+ guidelineId + "/"
                            + currentNode.getHtmlPage() + ".html";
                }

                // 4 marks the regular page for the flip button, 3 the flipped one.
                navBar.setFlipPdfStatus(4);
            }
        }
    }


    /**
     * Binds views and reads the arguments first, because init and prepareWebViews use navBar,
     * whichToc and the web views. It then trims the page name and loads the first page through
     * BackgroundTaskRunner.
     */
    @Override

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        activity = (AppCompatActivity) getActivity();
        View view = inflater.inflate(R.layout.layout_contentview, container, false);

        webview1NavContent = (WebView) view.findViewById(R.id.webviewContentContentView);
        // Second page view; the two views take turns, one visible and one receiving the next page.
        webView2NavContent =view.findViewById(R.id.flipOutPageContentView);

        viewAnimator = (ViewFlipper) view.findViewById(R.id.animatorWebviewContentView);

        webview1NavContent.getSettings().setJavaScriptEnabled(true);
        webView2NavContent.getSettings().setJavaScriptEnabled(true);
        webview1NavContent.getSettings().setDomStorageEnabled(true);
        webView2NavContent.getSettings().setDomStorageEnabled(true);
        // With child 1 shown, getActiveWebview returns webview1NavContent and loadUrl writes into
        // webView2NavContent.
        viewAnimator.setDisplayedChild(1);

        navBar = view.findViewById(R.id.navBarContentView);
        indexListView = view.findViewById(R.id.listViewIndexListContentView);
        indexListViewContainer = view.findViewById(R.id.layoutIndexListContentView);
        noteFrame = view.findViewById(R.id.llNoteFrameContentView);
        noteView = view.findViewById(R.id.llNoteFrame1);
        edittextNote = view.findViewById(R.id.edittextNotes);
        edittextNote.setTypeface(null, Typeface.NORMAL);
        imgSaveNote = view.findViewById(R.id.btnSaveNote);
        HideKeyboard = view.findViewById(R.id.btnHideKeybord);
        imgDeleteNote = view.findViewById(R.id.btnDeleteNote);

        // The arguments must be present, because getInt is called on the bundle without a null
        // check.
        Bundle bundle = this.getArguments();
        whichToc = bundle.getInt("WhichToc");
        requestFrom = bundle.getInt("requestFrom");
        guidelineId = bundle.getString("Guideline");
        htmlPage = bundle.getString("HtmlPage");
        isPdfVisible = bundle.getBoolean("PdfVisible");

        progressDialog = new ProgressDialog(getActivity(), 0, null,
                Constants.getPleaseWaitMsg(getResources(), Constants.LANGUAGE_NAME));

        // init must come before prepareWebViews, which registers callbacks on the configured
        // navBar.
        init(view);
        prepareWebViews();




        // "p_4.htmlelementId=7" gives elementId "7" and then the page "p_4" once ".html" is
        // removed.
        try {
            if (htmlPage.contains("elementId=")) {
                String[] tempArr = htmlPage.split("elementId=");
                elementId = tempArr[1];
                htmlPage = tempArr[0];
            }
            // Only the last ".html" and what follows is cut, so "p.html#x" becomes "p".
            if (htmlPage.contains(".html"))
                htmlPage = htmlPage.substring(0, htmlPage.lastIndexOf(".html"));

        } catch (NullPointerException e) {
            exceptionListener.onException(e, 100);
        }

        // The same fragment gets the bar's events, such as next, back, flip and email, through the
        // listener interface.
        navBar.setWhichToc(whichToc);
        navBar.setNavigationBarEventListener(this);

        // Three callbacks: show the progress dialog, resolve the node with performInitialTask,
        // then load the page, set up full screen and notes, and dismiss the dialog.
        new BackgroundTaskRunner(new Callback() {
            @Override
            public Object callback(Object... params) {
                progressDialog.show();

                return null;
            }
        }, new Callback() {
            @Override
            public Object callback(Object... params) {
                try {
                    performInitialTask();
                } catch (MappingNotFoundException e) {
                    e.printStackTrace();
                }

                return null;
            }
        }, new Callback() {
            @Override
            public Object callback(Object... params) {
                performInitialUITask();
                setUpFullScreenEnvironment(getResources().getConfiguration());
                prepareNotesView();
                // Assigned again from the activity, the same object onAttach already stored.
                resourceNotFoundListener = (ResourceNotFoundOrCorruptListener)activity;
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }

                return null;
            }
        }).execute();
        // Waits for the first layout with a non-zero height. Returning false cancels each of those
        // draw passes until the listener removes itself.
        getActiveWebview().getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        scrollHeight = getActiveWebview().getMeasuredHeight();
                        if (scrollHeight != 0)
                            getActiveWebview().getViewTreeObserver().removeOnPreDrawListener(this);
                        return false;
                    }
                });


        return view;

    }


    /**
     * Background colour comes from the shared UI settings, and onConfigurationChanged applies it
     * again.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setBackGroundColorFromAppCommonUI();
    }

    /**
     * Bar clicks reach the host only when a listener was set through setBarClickListener.
     */
    @Override
    public void onNavigationBarClickListener(ContentNode currentNode, NavigationBar navigationBar) {
        if (barClickListener != null)
            barClickListener.onBarClickListener(currentNode, navigationBar);
    }

    public void setBarClickListener(OnBarClickListener barClickListener) {
        this.barClickListener = barClickListener;

    }

    /**
     * Saves and closes an open note, then goes back. For content reached from elsewhere, it places
     * the navigator on the previous sibling and steps forward once, so that the previous() inside
     * back() returns to that sibling. It loads it with the right-slide animation. With no previous
     * sibling or at the content's end, it moves forward with next() instead.
     */
    @Override
    public void onBackClickListener(ContentNode currentNode, NavigationBar navigationBar) {
        isPdfVisible = false;
        turn = true;
        if (isNoteFrameVisible) {
            saveNote();
            hideNoteFrame();
        }
        // Tool pages and requests with code 2 or 12 use plain linear navigation.
        if (requestFrom == 2 || requestFrom == 12 || whichToc == 2) {
            back();
        } else {
            try {
                // previousSibling can throw FirstChildReached, caught below.
                contentNodeContentNavigatorList.setCurrentNode((ContentNode) currentNode.previousSibling());
                contentNodeContentNavigatorList.next();
                back();
            } catch (EndOfGuidelineContentException | FirstChildReached e) {
                next();
            }
        }

    }

    /**
     * Mirror of onBackClickListener. It places the navigator on the next sibling and steps back
     * once, so next() lands on that sibling. At the end of content it goes back instead. When
     * there is no next sibling, the current page reloads with the slide animation and history is
     * saved.
     */
    @Override
    public void onNextClickListener(ContentNode node, NavigationBar navigationBar) {
        // Built before any movement, so the piece records the page being left.
        ContentViewHistoryPiece historyPiece = makeHistoryPiece();
        isPdfVisible = false;
        turn = true;
        try {

            if (isNoteFrameVisible) {
                saveNote();
                hideNoteFrame();
            }
            if (requestFrom == 2 || requestFrom == 12 || whichToc == 2) {
                next();
            } else {
                // nextSibling throws LastChildReached on the last child, which the outer catch
                // handles.
                contentNodeContentNavigatorList.setCurrentNode((ContentNode) node.nextSibling());

                try {
                    contentNodeContentNavigatorList.previous();
                    next();

                } catch (EndOfGuidelineContentException e) {
                    back();
                }
            }

        } catch (LastChildReached lastChildReached) {
            // Reload goes through the guideline folder even for tool pages.
            animationType = 1;
            loadUrl(Constants.getResourseHtmlPath(activity) + File.separator +"GL"+  guidelineId + "/"
                    + currentNode.getHtmlPage() + ".html");
            updateContentListener.onUpdateContentListener();
            saveHistoryPiece(historyPiece);

        }
    }



    /**
     * Home button type 3 passes 1 to the host's onLoadFragment, and type 5 passes 1003. Any other
     * type passes 2005.
     */
    @Override
    public void onHomeClickListener(ContentNode currentContentNode, NavigationBar navigationBar) {
        if (3 == navigationBar.getHomeButtonType()) {
            loadFragment.onLoadFragment(1);
        } else if (5 == navigationBar.getHomeButtonType()) {
            loadFragment.onLoadFragment(1003);
        } else {
            loadFragment.onLoadFragment(2005);
        }
    }


    public void setOnFlipPdfClickListener(OnFlipPdfClickListener onFlipPdfClickListener) {
        this.onFlipPdfClickListener = onFlipPdfClickListener;

    }

    /**
     * Swaps the flip button's image first, using turn to choose the flipped or the normal image.
     * It then toggles turn and switches the page in flipPdf.
     */
    @Override
    public void onFlipPdfClickListener(ContentNode currentNode, NavigationButton navigationButton) {
        @SuppressWarnings("ConstantConditions") String tag = navigationButton.getTag().toString();
        // The tag names which image pair the bar holds for this button.
        if (turn) {
            bitmapsHolder.setBitmap(navigationButton, navBar.getFlippedPdfImage(tag));
        } else {
            bitmapsHolder.setBitmap(navigationButton, navBar.getFlipPdfImage(tag));
        }
        turn = !turn;
        flipPdf();


    }

    /**
     * Opens whatever target and extra the current node's custom button carries.
     */
    @Override
    public void onGlossarClickListener(ContentNode currentNode, NavigationBar navigationBar) {

        CustomButtonIcon customButtonIcon = contentNodeContentNavigatorList.getCurrentNode().getButton();
        loadFragment.onLoadFragment(customButtonIcon.getTarget(), customButtonIcon.getExtra());


    }


    /**
     * Runs only for nodes marked with email content. It first asks the page scripts for PDF data
     * and the tool result, which arrive later through the "Android" interface. With alert-first
     * set, it shows a dialog offering PDF mail, text mail, print or cancel. Otherwise it mails the
     * PDF straight away with no user text.
     */
    @Override
    public void onSendEmailClickListener(ContentNode item, NavigationBar navBar) {

        // Uses the field currentNode, not the item passed in by the bar.
        if (currentNode.getEmailContent()) {

            // Both calls only start the scripts. newPdfExportData is filled when getToolResultData
            // comes back, which may be after the buttons below are pressed.
            getActiveWebview().loadUrl("javascript:getPDFDataAndroid()");
            getActiveWebview().loadUrl("javascript:getAndroidToolResult()");
            emailContentNode = currentNode.getEmailContentDataNode();

            // Progress dialog stays up until sendPdfByMail or printPdf dismisses it.
            emailProgressDialog = new ProgressDialog(getActivity(),0, getResources().getString(R.string.generating_pdf),getResources().getString(R.string.please_wait));

            emailAdobeAnalytics = new AdobeAnalyticsTracker(getActivity());
            // Log item under key "1016". Without it the state name falls back to "Email" with
            // empty context data.
            emailLogItem = (AdobeLogDataItem) AdobeAnalyticsBehaviour.getInstance().getEventAndViewObjectPairList().get(String.valueOf(1016));
            if (emailAdobeAnalytics.isOn()) {
                HashMap<String, Object> hm = new HashMap<>();
                String stateValue = "Email";
                if (emailLogItem != null) {
                    hm.put("@pageType", emailLogItem.getCategoryName());
                    hm.put("@section", emailLogItem.getCategoryName());
                    stateValue = (emailLogItem.getViewName()) + (emailContentNode != null ? emailContentNode.getSubjectText() : "");
                }
                emailAdobeAnalytics.sendAnalyticsState(stateValue, hm);



            }



            // Dialog look comes from the emailAlert settings plus the AlertEmailBehaviour
            // singleton.
            if (emailContentNode != null && emailContentNode.isShowAlertFirst()) {

                final AlertEmailBehaviour alertPopupBehaviour = AlertEmailBehaviour.getInstance(getActivity());

                try {

                    // getJSONObject throws when "emailAlert" is missing. The optional parts after
                    // it are then skipped and keep earlier values.
                    JSONObject emailAlertBehaviourJson = Constants.NewRequirementsBehaviouralAppModules.getJSONObject("emailAlert");
                    JSONObject sendEmailTextButtonJson = emailAlertBehaviourJson.optJSONObject("sendEmailTextButton");

                    if (sendEmailTextButtonJson!=null) {
                        emailTextButtonBehaviour = new ButtonBehavior(activity, sendEmailTextButtonJson);
                    }

                    JSONObject printButtonJson = emailAlertBehaviourJson.optJSONObject("printButton");

                    if (printButtonJson!=null) {
                        printButtonBehaviour = new ButtonBehavior(activity, printButtonJson);
                    }


                    JSONObject popupEditTextJson = emailAlertBehaviourJson.optJSONObject("popupEditText");

                    if (popupEditTextJson!=null) {
                        popupEditTextBehaviour = new EditTextBehavior(activity, popupEditTextJson);
                    }

                    // Missing key reads as false, hiding the separator.
                    showSeparatorAboveTopButton =  emailAlertBehaviourJson.optBoolean("showSeparatorAboveTopButton") ;

                } catch (JSONException e) {
                    e.printStackTrace();
                }


                // The dialog is shown before its views are styled, which works because the views
                // come from the inflated layout passed in.
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                LayoutInflater inflater = getActivity().getLayoutInflater();

                View view = inflater.inflate(R.layout.custom_email_dialog, null ,false);
                builder.setView(view);
                final AlertDialog alertDialog = builder.create();
                alertDialog.show();

                TextView emailHeader = (TextView) view.findViewById(R.id.emailHeader);
                alertPopupBehaviour.getHeaderTextBehaviour().apply(activity,emailHeader);
                // An empty header text hides the header view.
                if (alertPopupBehaviour.getHeaderTextBehaviour().getText().isEmpty()) {
                    emailHeader.setVisibility(View.GONE);
                }

                TextView emailContent = (TextView) view.findViewById(R.id.emailContent);
                alertPopupBehaviour.getContentTextBehaviour().apply(activity,emailContent);


                Button btnSendByMail = (Button) view.findViewById(R.id.btnSendPdfByMail);
                alertPopupBehaviour.getContinueButtonBehaviour().apply(getActivity(),btnSendByMail);

                Button btnSendTextByMail = (Button) view.findViewById(R.id.btnSendTextByMail);
                // Without a configured behaviour, the text-mail and print buttons keep their
                // layout defaults.
                if (emailTextButtonBehaviour!=null) {
                    emailTextButtonBehaviour.apply(getActivity(),btnSendTextByMail);
                }

                Button btnPrint = (Button) view.findViewById(R.id.btnPrint);
                if (printButtonBehaviour!=null) {
                    printButtonBehaviour.apply(getActivity(),btnPrint);
                }

                // The cancel button only closes the dialog, with no mail or print.
                final Button btnCancelContentView = (Button) view.findViewById(R.id.btnCancelContentView);
                alertPopupBehaviour.getCancelButtonBehaviour().apply(getActivity(),btnCancelContentView);
                final EditText popupEditText = (EditText)view.findViewById(R.id.popupEditText);

                if (popupEditTextBehaviour!=null) {
                    popupEditTextBehaviour.apply(getActivity(), popupEditText);
                }

                View separatorTopButton = view.findViewById(R.id.separatorTopButton);

                if (showSeparatorAboveTopButton) {
                    separatorTopButton.setVisibility(View.VISIBLE);
                } else {
                    separatorTopButton.setVisibility(View.GONE);
                }

                // The dialog closes right after starting the send, while the progress dialog stays
                // up.
                btnSendByMail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Typed text is passed on unless the edit-text behaviour hides the field
                        // (without a behaviour the field stays visible). Otherwise an empty string
                        // is used, so a hidden field's content never reaches the output.
                        if (popupEditTextBehaviour == null || popupEditTextBehaviour.isVisible()) {
                            emailProgressDialog.show();
                            sendPdfByMail(popupEditText.getText().toString());
                        } else {
                            emailProgressDialog.show();
                            sendPdfByMail("");
                        }


                        alertDialog.dismiss();
                    }
                });

                // Text mail needs no file, so no progress dialog is shown.
                btnSendTextByMail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (popupEditTextBehaviour == null || popupEditTextBehaviour.isVisible()) {
                            sendTextByMail(popupEditText.getText().toString());
                        } else {
                            sendTextByMail("");
                        }

                        alertDialog.dismiss();
                    }
                });

                // Prints the same generated PDF that the PDF mail attaches.
                btnPrint.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (popupEditTextBehaviour == null || popupEditTextBehaviour.isVisible()) {
                            emailProgressDialog.show();
                            printPdf(popupEditText.getText().toString());
                        } else {
                            emailProgressDialog.show();
                            printPdf( "");
                        }


                        alertDialog.dismiss();
                    }
                });

                // Only dismisses the dialog.
                btnCancelContentView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        alertDialog.dismiss();
                    }
                });

            } else {
                // No alert configured: mail goes out at once, with no user text in a generated
                // PDF.
                sendPdfByMail("");
            }

        }

    }

    /**
     * Fills the "pdfCreation/base_html.html" asset with the tool result from newPdfExportData. It
     * inserts the steps, the results, the user's text, today's date and the tool name, then
     * applies the replacements from replaceCustomTags. Any exception, such as data still null,
     * gives an empty string and so an empty PDF page.
     */
    private String editHtmlPage(String pdfAdditionalTextField) {

        try{

            // Throws when newPdfExportData is null or not JSON, ending in the catch below.
            JSONObject json = new JSONObject(newPdfExportData);

            GeneralisedPDFDataHolder obj = parseDataHolder(json);

            // The whole asset is read with one read sized by available().
            InputStream inputStream = getActivity().getAssets().open("pdfCreation/base_html.html");
            int size = inputStream.available();
            byte[] buffer = new byte[size];
            inputStream.read(buffer);
            inputStream.close();

            // Decoded as UTF-8 so umlauts and other non-ASCII template text survive.
            String htmlTable = new String(buffer,"UTF-8");

            StringBuilder  sb1 = new StringBuilder();

            // Each step becomes one line followed by <br>, so two steps give "a<br>b<br>".
            for (int i = 0;i<obj.getPdf_content().size();i++){
                sb1.append(obj.getPdf_content().get(i) + "<br>");
            }
            StringBuilder  sb2 = new StringBuilder();

            for (int i = 0;i<obj.getRecommendation().size();i++){
                sb2.append(obj.getRecommendation().get(i) + "<br>");
            }


            // Only the first occurrence-independent replace semantics of String.replace apply;
            // every "#Steps#" in the template is replaced.
            htmlTable = htmlTable.replace("#Steps#",sb1.toString());
            htmlTable = htmlTable.replace("#Result#",sb2.toString());
            htmlTable = htmlTable.replace("#USERTEXT#",pdfAdditionalTextField);


            Calendar c = Calendar.getInstance();
            int day = c.get(Calendar.DATE);
            // Calendar months are zero-based
            int month = c.get(Calendar.MONTH) + 1;
            int year = c.get(Calendar.YEAR);

            // Day and month are not zero-padded, so the fifth day of the third month gives "5.3."
            // followed by the year.
            htmlTable = htmlTable.replace("#DATE#",""+day+"."+month+"."+year);
            // Throws when htmlPage has no tool entry, which ends in the catch and an empty result.
            htmlTable = htmlTable.replace("#INTERACTIVENAME#",ToolsHandler.getInstance(getActivity()).getToolFromHtmlPage(htmlPage).getNameTree());

            //Parsing the Abbrevations
            htmlTable = replaceCustomTags(htmlTable);

            // Replace a "PATH_<name>.png" marker with an embedded image row
            String pathName =null;
            // Takes the text from the first "PATH_" up to and including the first ".png".
            // "PATH_curve.png" gives pathName "curve.png".
            if(htmlTable.contains("PATH")) {
                pathName = htmlTable.substring(htmlTable.indexOf("PATH_"), htmlTable.indexOf(".png") + 4);
                pathName = pathName.split("PATH_")[1];
            }

            // The marker is swapped for closing and opening table rows that carry the image from
            // the interactives folder at 400px wide.
            if(pathName!=null  && !pathName.isEmpty()) {
                String tdTag = "</td></tr><tr><td colspan=\"2\" style=\"font-size: 14px;\"> <img src=\"" + Constants.getInteractivesPath(activity) + File.separator + pathName + "\" width=400px></td></tr><tr><td colspan=\"2\" style=\"font-size: 14px;\">";
                htmlTable = htmlTable.replace("PATH_"+pathName, tdTag);



            }

            return htmlTable;

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after an exception; the caller then writes an empty PDF.
        return "";

    }

    /**
     * Applies text swaps from the "pdfCreation/replacement.json" asset to the page. The asset is
     * an array of one-key objects, each mapping text to find to its replacement. On an error, the
     * swaps made so far are kept and returned.
     */
    private String replaceCustomTags(String htmlTable) {

        try {

            InputStream inputStream = getActivity().getAssets().open("pdfCreation/replacement.json");
            int size = inputStream.available();
            byte[] buffer = new byte[size];
            inputStream.read(buffer);
            inputStream.close();

            String jsonString = new String(buffer, "UTF-8");


            JSONArray jsonArray = new JSONArray(jsonString);

            for (int i=0;i<jsonArray.length();i++) {

                JSONObject json = jsonArray.getJSONObject(i);

                // Only each object's first key is used; any further keys in the same object are
                // ignored.
                String key = json.keys().next();
                htmlTable = htmlTable.replace(key, json.getString(key));

            }

            return htmlTable;



        } catch (Exception e) {
            e.printStackTrace();
        }


        // Same string as passed in when reading or parsing failed before the loop.
        return htmlTable;

    }



    /**
     * Draws the web view's full captured picture onto a white RGB_565 bitmap of the picture's
     * size. That format has no alpha, so the white fill stands in for transparency.
     */
    private Bitmap getBitmapOfWebView(WebView webView){
        Picture picture = webView.capturePicture();
        Bitmap b = Bitmap.createBitmap(
                picture.getWidth(), picture.getHeight(), Bitmap.Config.RGB_565);
        Canvas c = new Canvas(b);

        c.drawColor(Color.WHITE);
        picture.draw(c);

        return b;
    }

    /**
     * Writes the tool-result PDF to the backup "pdfs" folder, then hands that file to the system
     * print service on KitKat and newer. With no tool result yet, nothing is written or printed.
     * The progress dialog is dismissed in every case.
     */
    private void printPdf(String editTextContent) {

        if (newPdfExportData!=null) {

            // Overwrites any earlier file with the same name, so the print shows the current
            // result.
            createAndSendPdf(emailContentNode.getFilePath(), editTextContent);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                PrintManager printManager = (PrintManager) activity.getSystemService(Context.PRINT_SERVICE);

                // Job name is the app name followed by " Document".
                String jobName = getString(com.downloader.R.string.app_name) + " Document";

                final File pdfFile = new File(Constants.getBackupPath() + "/pdfs/" + emailContentNode.getFilePath());


                // The adapter serves the finished PDF as it is, without using the chosen page
                // ranges or attributes.
                PrintDocumentAdapter pda = new PrintDocumentAdapter() {

                    @Override
                    public void onWrite(PageRange[] pageRanges, ParcelFileDescriptor destination, CancellationSignal cancellationSignal, WriteResultCallback callback) {
                        InputStream input = null;
                        OutputStream output = null;

                        try {

                            // Streams are closed in finally whether the copy worked or not.
                            input = new FileInputStream(pdfFile);
                            output = new FileOutputStream(destination.getFileDescriptor());

                            byte[] buf = new byte[1024];
                            int bytesRead;

                            // Copies in 1024-byte chunks until read returns -1 at the end of the
                            // file.
                            while ((bytesRead = input.read(buf)) > 0) {
                                output.write(buf, 0, bytesRead);
                            }

                            // Reports every page as written, as the file is passed on whole.
                            callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});

                        } catch (FileNotFoundException ee) {
                            //Catch exception
                            callback.onWriteFailed(ee.getMessage());
                        } catch (Exception e) {
                            //Catch exception
                            callback.onWriteFailed(e.getMessage());
                        } finally {
                            try {
                                if (input != null) {
                                    input.close();
                                }
                                if (output != null) {
                                    output.close();
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal cancellationSignal, LayoutResultCallback callback, Bundle extras) {

                        // A cancelled layout must be reported, or the print dialog waits.
                        if (cancellationSignal.isCanceled()) {
                            callback.onLayoutCancelled();
                            return;
                        }

                        // Document type with no page count, so the print service works it out from
                        // the PDF.
                        PrintDocumentInfo pdi = new PrintDocumentInfo.Builder("Name of file").setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT).build();

                        // true tells the service the content changed, so it asks for onWrite
                        // again.
                        callback.onLayoutFinished(pdi, true);
                    }

                };

                // No print service means nothing happens; the progress dialog is still dismissed
                // below.
                if (printManager != null) {
                    printManager.print(jobName, pda, null);
                }

            }
        }

        if (emailProgressDialog.isShowing()) {
            emailProgressDialog.dismiss();
        }

    }

    /**
     * Mails the tool result as text with no attachment, to the recipients and subject of the
     * current email node.
     */
    private void sendTextByMail(String editTextContent) {

        // Gives " " when there is no tool result yet, so the mail body is one space.
        String substance = getTextFromHtml(editTextContent);

        MailManager mailManager = new MailManager(getActivity());
        mailManager.sendMail(emailContentNode.gettoEmailId(), emailContentNode.getccEmailId(), emailContentNode.getSubjectText(), substance, null);

    }

    /**
     * Builds a simple HTML body from newPdfExportData: the tool name, the user's text, then "Steps
     * in process" and "Recommendation" with one line per item. It returns " " when the data is
     * missing, empty or fails to parse.
     */
    private String getTextFromHtml(String editTextContent) {

        try {

            if (newPdfExportData!=null && !newPdfExportData.isEmpty()) {

                JSONObject json = new JSONObject(newPdfExportData);

                GeneralisedPDFDataHolder obj = parseDataHolder(json);
                StringBuilder pdfTableBuilder = new StringBuilder();

                // Tool name is looked up by interacitvePageName, which is only set while tool
                // history saving is on.
                pdfTableBuilder.append(ToolsHandler.getInstance(activity).getToolFromHtmlPage(interacitvePageName).getNameTree() + "<br><br>");

                pdfTableBuilder.append(editTextContent + "<br><br>");

                pdfTableBuilder.append("<b>Steps in process</b><br><br>");
                for (int i = 0; i < obj.pdf_content.size(); i++) {
                    pdfTableBuilder.append(obj.pdf_content.get(i) + "<br>");
                }

                pdfTableBuilder.append("<b><br>Recommendation</b><br><br>");
                for (int i = 0; i < obj.recommendation.size(); i++) {
                    pdfTableBuilder.append(obj.recommendation.get(i) + "<br>");
                }

                return pdfTableBuilder.toString();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // A single space, not an empty string, is what callers get on failure.
        return " ";
    }


    /**
     * Copies the title, header URL and tool name from the JSON, each "" when absent. It then fills
     * the content from "input" and the recommendations from "output". Either array missing throws
     * JSONException to the caller.
     */
    private GeneralisedPDFDataHolder parseDataHolder(JSONObject json) throws  Exception{

        GeneralisedPDFDataHolder obj = new GeneralisedPDFDataHolder();

        // optString never returns null; a missing key becomes "".
        obj.pdf_title_name = json.optString("pdf_title");
        obj.pdf_header_url = json.optString("pdf_header_url");
        obj.interactive_name = json.optString("interactive_name");

        // Array items are read as strings, so numbers come out as their text form.
        JSONArray array = json.getJSONArray("input");
        JSONArray recommendationArray = json.getJSONArray("output");


        for (int i = 0;i<array.length();i++){
            obj.pdf_content.add(array.getString(i));
        }

        for (int i = 0;i<recommendationArray.length();i++){
            obj.recommendation.add(recommendationArray.getString(i));
        }

        return obj;

    }	
	
	/**
	 * Exposed to page scripts as "Android" in both web views. The WebView calls its methods on its
	 * own JavaScript thread, not the UI thread.
	 */
	public class InteractiveHistoryInterface {
		final Context mContext;

		/** Instantiate the interface and set the context */
		public InteractiveHistoryInterface(Context context) {
			mContext = context;
		}

		@JavascriptInterface
		public void saveData(String algorithmHistory2) {
			System.out.println("Algorithm history 2 : "+ algorithmHistory2);
			// Stores whatever history string the page sends under the current interactive page
			// name.
			HomeScreenDatabaseHandler.getInstance(getActivity()).saveInteractiveHistory(interacitvePageName, algorithmHistory2);

		}
		
		/**
		 * Kept only in oldPdfExportData; the mail and print paths read newPdfExportData.
		 */
		@JavascriptInterface
		public void getPDFExportData(String algorithmHistoryPdf) {
			oldPdfExportData=algorithmHistoryPdf;
			System.out.println("PDF exportdata : "+algorithmHistoryPdf);
		}
		/**
		 * Answer to the javascript:getAndroidToolResult() call made when the email button is
		 * tapped.
		 */
		@JavascriptInterface
		public void getToolResultData(String toolResult) {
            System.out.println(toolResult);
            // Holds the last result until the next one arrives, including across pages.
            newPdfExportData=toolResult;
		}
		
		/**
		 * Null messages are ignored.
		 */
		@JavascriptInterface
		public void showAlert(String message) {
			if (message != null)
				showPopUp(message);
		}

	}
	
	/**
	 * Exposed to page scripts as "tips" in both web views for tip and glossary popups.
	 */
	class WebviewInterface {

		final Context context;

		/**
		 * Instantiate the interface and set the context
		 *
		 * @param c Context
		 */
		public WebviewInterface(Context c) {
			context = c;
		}
		
		@JavascriptInterface
		public void raiseTippsToast(String s) {
			
			// Tips are loaded on first use. A key with no text, or a missing tip list, shows
			// nothing.
			if(hashMapTipList==null)
				hashMapTipList =Constants.initTipList(activity);
			if(hashMapTipList!=null){
				String str = hashMapTipList.get(s);
				if(str!=null)
				showPopUp(str);
			}
		}


		/**
		 * Shows the given glossary text as a popup.
		 *
		 * @param SearchForText the text to show
		 */
		@JavascriptInterface
		public void raiseGlossarToast(String SearchForText) {
			// Glossary text is shown as it is, with no lookup.
			showPopUp(SearchForText);
		}

	}
	
	/**
	 * Reads the current page's HTML file from the guideline folder and numbers its list items as
	 * questions. Each line starting with "<li>" raises the counter. "<li>Q</li>" becomes
	 * "<br/><li><b>1. </b>Q</li><br/><b>Ans.</b> ". Lines are joined with no line breaks. A read
	 * error returns what was read so far.
	 */
	private String readFileData() {
		String message = "";
		// Always reads from the "GL" + guidelineId folder, even for tool pages.
		try {
			FileInputStream fstream = new FileInputStream(new File(
					Constants.getResoursePath(activity) + "/Html/GL"
							+ guidelineId + "/" + currentNode.getHtmlPage()
							+ ".html"));
			// Get the object of DataInputStream
			DataInputStream in = new DataInputStream(fstream);
			BufferedReader br = new BufferedReader(new InputStreamReader(in));
			String strLine;
			// Read File Line By Line
			int qusNum = 0;
			// The counter rises only for lines starting with "<li>". Any later "<li>" on the same
			// line gets the same number.
			while ((strLine = br.readLine()) != null) {
				if (strLine.startsWith("<li>")) {
					qusNum++;
				}
				message += strLine.replace("<li>", "<br/><li><b>" + qusNum + ". </b>")
						.replace("</li>", "</li><br/><b>Ans.</b> ");
			}
			// Close the input stream
			in.close();
		} catch (IOException e) {//Catch exception if any
			e.printStackTrace();
		}
		// Empty string when the file could not be opened.
		return message;
	}	
	
	/**
	 * Prepares the PDF on a background thread, then mails it on the UI thread. A bundled PDF is
	 * copied once into the backup "pdfs" folder. An existing copy there is reused, not
	 * overwritten, and a dynamic PDF is generated from the tool result instead. A missing file on
	 * the UI side shows the not-found message. An empty file path sends the mail without an
	 * attachment.
	 */
	private void sendPdfByMail(final String data) {

		// File work happens off the UI thread. Every UI call below goes through runOnUiThread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Bundled PDFs sit in a "GL<id>" folder per guideline, or in "Tools" for tool
					// pages.
					String levelId = "GL" + guidelineId;
					if (whichToc == 2) {
						levelId = "Tools";
					}
                    // get Sdcard
                    SdCardManager sdManager = new SdCardManager(activity);

                    // save in sdcard
                    if (emailContentNode != null) {
                        // Copies only when the bundled file exists and no backup copy exists yet.
                        if (new File(Constants.getPDFFilePath(activity)
                                + File.separator
                                + levelId + "/"
                                + emailContentNode.getFilePath()).exists()
                                && !new File(Constants.getBackupPath()
                                + "/pdfs/"
                                + emailContentNode.getFilePath()).exists()) {
                            sdManager.writeOnSdCard(Constants
                                    .getPDFFilePath(activity)
                                    + File.separator
                                    + levelId + "/"
                                    + emailContentNode.getFilePath(),
                                    Constants.getBackupPath()
                                            + "/pdfs/"
                                            + emailContentNode.getFilePath());
                        } else if(emailContentNode.isDynamicPDF() && newPdfExportData!=null){
                            // Dynamic PDFs are written on every send, replacing the old file.
                            createAndSendPdf(emailContentNode.getFilePath(), data);
                        }
                    } else {
                        // With no email node, one is built from the current node's HTML page
                        // plus ".pdf". It stays in the field until the next tap of the email
                        // button reads the node's own again.
                        emailContentNode = new EmailContentDataNode(
                               currentNode.getHtmlPage() + ".pdf",
                                "", "", null, null, false, false, false);
                        // The fallback node uses the page name plus ".pdf" and has no recipients,
                        // subject or body.
                        if (new File(Constants.getPDFFilePath(activity)
                                + File.separator
                                + levelId + "/"
                                + emailContentNode.getFilePath()).exists()
                                && !new File(Constants.getBackupPath()
                                + "/pdfs/"
                                + emailContentNode.getFilePath()).exists()) {
                            sdManager.writeOnSdCard(Constants
                                    .getPDFFilePath(activity)
                                    + File.separator
                                    + levelId + "/"
                                    + emailContentNode.getFilePath(),
                                    Constants.getBackupPath()
                                            + "/pdfs/"
                                            + emailContentNode.getFilePath());
                        }
                    }
					// Body text is chosen here, off the UI thread, because readFileData reads a
					// file.
					final String textBody;
					
                    // Final local copy so the UI runnable uses the node chosen in this run, even
                    // if the field changes later.
                    final EmailContentDataNode emailNode = emailContentNode;
					if (emailNode.isGetEmailTextFromBody()) {
						textBody = readFileData();
					} else {
						textBody = emailNode.getBodyText();
					}
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {

							// An empty path means a plain mail; a non-empty path needs the backup
							// copy to exist.
							if (!emailNode.getFilePath().equals("")) {
								if (new File(Constants.getBackupPath()+"/pdfs/"+emailNode.getFilePath()).exists()) {
									new MailManager(activity)
											.sendMail(
													emailNode.gettoEmailId(),
													emailNode.getccEmailId(),
													emailNode.getSubjectText(),
													textBody,
													"file:///"
                                                            + Constants.getBackupPath()+"/pdfs/"
                                                            + emailNode
															.getFilePath());
								} else {
									Constants
											.showOkButtonText(
													activity,
													CommonStringBehavior
															.getInstance()
															.getFileNotFoundMessage());
								}
							} else {
								// No attachment path is passed for nodes without a PDF.
								new MailManager(activity).sendMail(
										emailNode.gettoEmailId(),
										emailNode.getccEmailId(),
										emailNode.getSubjectText(), textBody,
										null);
							}

							// The dialog created on the email tap closes once the mail app is
							// started.
							if (emailProgressDialog.isShowing()) {
								emailProgressDialog.dismiss();
							}

						}
					});
				} catch (IOException e) {
					// Copy failures end with the dialog closed and the file-not-found message
					// shown.
					e.printStackTrace();
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (emailProgressDialog != null && emailProgressDialog.isShowing()) {
								emailProgressDialog.dismiss();
							}
							Constants.showOkButtonText(activity,
									CommonStringBehavior.getInstance().getFileNotFoundMessage());
						}
					});
				}
			}
		}).start();
	}
	

    
    /**
     * Gives both web views the same chrome client, link handler and the two script interfaces,
     * "tips" and "Android". Either view can then show any page. It also wires the bar's bookmark
     * and note events, and the tap, double-tap and swipe gestures, through a GestureDetector fed
     * by one shared touch listener.
     */
    private void prepareWebViews(){
		webview1NavContent.setWebChromeClient(webChromeClient);
		webView2NavContent.setWebChromeClient(webChromeClient);
		
		webview1NavContent.setWebViewClient(new CustomWebviewClient());
		webView2NavContent.setWebViewClient(new CustomWebviewClient());
		
		// Each view gets its own interface objects, but both write the same fragment fields.
		webview1NavContent.addJavascriptInterface(new WebviewInterface(activity), "tips");
		webView2NavContent.addJavascriptInterface(new WebviewInterface(activity), "tips");
		
		webview1NavContent.addJavascriptInterface(new InteractiveHistoryInterface(activity), "Android");
		webView2NavContent.addJavascriptInterface(new InteractiveHistoryInterface(activity), "Android");

        // Event 1 adds a bookmark. Event 2 opens the note frame or closes it without saving.
        navBar.setOnNotesBookmarkEventListener(new Callback() {
            @Override
            public Object callback(Object... objects) {
                switch (Integer.parseInt(objects[0].toString())) {
                    case 1:
                        addBookmark();
                        break;
                    case 2:
                        if(!isNoteFrameVisible)
                            showNoteFrame();
                        else hideNoteFrame();
                        break;
                }
                return null;
            }
        });
		
		// Pinch zoom is on, but the on-screen zoom buttons are hidden.
		webview1NavContent.getSettings().setBuiltInZoomControls(true);
		webview1NavContent.getSettings().setDisplayZoomControls(false);
		webView2NavContent.getSettings().setBuiltInZoomControls(true);
		webView2NavContent.getSettings().setDisplayZoomControls(false);

		// Scale at setup is the unzoomed baseline for the swipe check.
		webviewScale = getActiveWebview().getScale();
		genericScaleValue=webviewScale;
		// -1 means the first page load plays no transition.
		animationType=-1;
		final TouchActionDetector contentDetector = new TouchActionDetector();
		detector = new GestureDetector(activity, contentDetector);
		// TouchActionDetector sends the action type first and, for swipes, the direction second.
		contentDetector.setAction(new Callback() {
            @Override
            public Object callback(Object... objects) {
                switch (Integer.parseInt(objects[0].toString())) {
                    // On a vision-test page the test prompt opens and full screen is not toggled.
                    case TouchActionDetector.DUOBLE_TAP: {
                        notVisionTest = true;
                        if (VisionTest.getInstance().isEnable()) {
                            for (String visionTestPage : VisionTest
                                    .getInstance().getHtmlPagesNames()) {
                                if (currentNode.getHtmlPage().equals(visionTestPage)) {
                                    visionAlert(currentNode);
                                    notVisionTest = false;
                                }
                            }
                        }
                        if (notVisionTest) {
                            // Leaving full screen is always allowed. Entering it is refused only
                            // when the node's level, plus 1 if the guideline bar exists, is 0.
                            if (navBar.isFullScreen()) {
                                navBar.toggleFullScreen();
                            } else if (currentNode.getLevel()
                                    + (navBar.isGuideLineExist() ? 1 : 0) == 0) {
                            } else {
                                navBar.toggleFullScreen();
                            }
                        }
                        break;
                    }
                    // The first tap after a calendar popup only sets flag back and keeps the
                    // popup. The next tap reaches resetAbbreviationState and dismisses it.
                    case TouchActionDetector.SINGLE_TAP:
                        if (abbrPopupState && !flag) {
                            flag = true;
                        } else {
                            resetAbbreviationState();
                            flag = false;
                        }
                        abbrPopupState = false;
                        break;
                    case TouchActionDetector.SWIPE:
                        // Swipes navigate only near the baseline zoom. With a baseline of 2.0 the
                        // scale must lie strictly between 1.9 and 2.1, so swiping a zoomed page
                        // pans instead.
                        if (genericScaleValue > webviewScale - 0.1
                                && genericScaleValue < webviewScale + 0.1) {
                            if (TouchActionDetector.SWIPE_NEXT == Integer.parseInt(objects[1].toString())) {
                                next();
                            } else if (TouchActionDetector.SWIPE_BACK == Integer.parseInt(objects[1]
                                    .toString())) {
                                back();
                            }
                        }
                        break;
                    default:
                        break;
                }
                return null;
            }
        });
		// One listener for both web views. It watches for a two-finger drag and passes every event
		// on to the gesture detector, whose result is returned.
		final View.OnTouchListener multiTouchListener = new View.OnTouchListener() {
			// Y of the first finger at ACTION_DOWN.
			int startY;
			// Distance of the pointer at the action index from startY, updated only while exactly
			// two pointers are down.
			int diff;

			@Override
			public boolean onTouch(final View v, final MotionEvent event) {
				// inital values
				final int action = MotionEventCompat.getActionMasked(event);
				int index = MotionEventCompat.getActionIndex(event);

				switch (action) {
				case MotionEvent.ACTION_DOWN:
					startY = (int) MotionEventCompat.getAxisValue(event, 1,
							index);
					break;

				// ACTION_UP comes when the last finger lifts, so the check runs once per gesture.
				case MotionEvent.ACTION_UP:
					// a two-finger downward swipe opens the history
					if (diff > 300){
						ContentViewHistoryPiece bookmarkHistoryPiece;
						// Piece type 125 for tools and 124 for content, the same split
						// makeHistoryPiece uses.
						if(whichToc==2){
							bookmarkHistoryPiece = new ContentViewHistoryPiece(
									125,
									contentNodeContentNavigatorList.getGuidelineID(),
									whichToc,
									contentNodeContentNavigatorList
											.getCurrentNode().getHtmlPage(), -1);
						}else {
							bookmarkHistoryPiece = new ContentViewHistoryPiece(
									124,
									contentNodeContentNavigatorList.getGuidelineID(),
									whichToc,
									contentNodeContentNavigatorList
											.getCurrentNode().getHtmlPage(), -1);
						}

						// The piece is passed as a string with code 1025 to the host.
						loadFragment.onLoadFragment(1025, bookmarkHistoryPiece.toString());
					}
					// Reset so the next gesture starts from zero.
					diff = 0;
					break;

				case MotionEvent.ACTION_MOVE:
					if (event.getPointerCount() == 2)
						diff = (int) (MotionEventCompat.getAxisValue(event, 1,
								index) - startY);
					break;
				}
				// The same event still reaches the gesture detector, so taps and swipes keep
				// working.
				return detector.onTouchEvent(event);
			}
		};
		webview1NavContent.setOnTouchListener(multiTouchListener);
		webView2NavContent.setOnTouchListener(multiTouchListener);
	}

    /**
     * Opens the current page from the interactives folder in a DialogWebView over the whole
     * content area, with request code 9. It is not added to the back stack.
     */
    public void openVisionTester() {
        String filePath = Constants.getResourseHtmlPath(activity)
                + "/Interactives/" + currentNode.getHtmlPage() + ".html";

        DialogWebView dailyQuiz = new DialogWebView();
        Bundle arg = new Bundle();
        arg.putInt("requestFrom", 9);
        arg.putString("htmlPage", filePath);
        dailyQuiz.setArguments(arg);
        FragmentTransaction ft = getActivity().getFragmentManager().beginTransaction();
        ft.setCustomAnimations(com.fr.sfcardio.guidelines.R.animator.slide_in,
                com.fr.sfcardio.guidelines.R.animator.slide_in);
        // commitAllowingStateLoss lets the change go through even after the activity saved its
        // state.
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .replace(android.R.id.content, dailyQuiz, "tag.vision.test")
                .commitAllowingStateLoss();
    }
	
    /**
     * Opens a page named by a link, possibly in another guideline. The CMS id is the text before
     * the first "_", so "abc_12.html" looks up guideline "abc". A page from a guideline that is
     * not downloaded only shows a download prompt. Otherwise the view switches to content mode,
     * records the page being left and loads the target with the slide animation. A code without
     * "_" throws StringIndexOutOfBoundsException.
     */
    private void jumpToContentPage (String htmlCode)throws NoNodeFoundException,MappingNotFoundException{
    	isPdfVisible=false;
    	if (htmlCode.contains(".html"))
			htmlCode=htmlCode.substring(0,htmlCode.lastIndexOf(".html"));
		currentNode=contentNodeContentNavigatorList.getCurrentNode();

    	// Taken before any state changes so the history entry is the page being left.
    	ContentViewHistoryPiece nextContentViewHistoryPiece=makeHistoryPiece();
    	String targetGuidelineCmsid=htmlCode.substring(0,htmlCode.indexOf("_"));
		// Tool pages carry "interactive" in the code, so their guideline comes from the tool
		// table.
		if(targetGuidelineCmsid.contains("interactive")){
			WebView active=getInActiveWebview();
			active.setInitialScale(0);
			// getToolFromHtmlPage may give null for unknown codes; the chained call then throws.
			guidelineId=ToolsHandler.getInstance(getActivity()).getToolFromHtmlPage(htmlCode).getGuidelineID();
			glItem = HomeScreenDatabaseHandler.getInstance(getActivity()).getGuidelineItemFromID(guidelineId);
		}else {
			// No guideline with that CMS id gives null and a NullPointerException on the next
			// line.
			glItem = HomeScreenDatabaseHandler.getInstance(getActivity()).getGuidelineItemFromCMSID(targetGuidelineCmsid);
			guidelineId = glItem.getGuidelineID();
		}
    	
		// The tree is loaded even for guidelines that are not downloaded, because the prompt uses
		// its guideline name.
		guidelineTV =  loadToc(guidelineId);
		
		// A yes answer passes the guideline item with code 8 to the host. A no answer only closes
		// the prompt.
		if(!HomeScreenDatabaseHandler.getInstance(getActivity()).isGuidelineDownloaded(guidelineId)){
			final MessageAlertDialog msgDialog = new MessageAlertDialog("\""+guidelineTV.getRootNode().getChildAt(1).getNameTree()+"\" "+appCommonString.getGuidelineDownloadPermissionMsg(),new Callback() {
				@Override
				public Object callback(Object... arg0) {
					ArrayList<GuidelineItem> argList = new ArrayList<>();
					argList.add(glItem);
					loadFragment.onLoadFragment(8,argList);
					return null;
				}
			});
			msgDialog.setNegativeCallback(new Callback() {
				@Override
				public Object callback(Object... arg0) {
					msgDialog.dismiss();
					return null;
				}
			});
			msgDialog.setPositiveButtonText(appCommonString.getYesButtonTitle());
			msgDialog.setNegativeButtonText(appCommonString.getNoButtonTitle());
			msgDialog.setTitle(appCommonUI.getGeneralInformation().getAppName());
			msgDialog.show(getFragmentManager(), "msgGlDownload");
			return ;
		}
		// Same content subtree path as performInitialTask.
		TreeView<ContentNode> contentTV = new TreeView<ContentNode>(guidelineTV.getRootNode().getChildAt(1).getChildAt(1));
		mappingToc = loadMappingToc(guidelineId);

		// Throws MappingNotFoundException for pages missing from the new guideline's mapping.
		numTree=getNumTreeFromHtmlPage(htmlCode);
		
		currentNode=(ContentNode)contentTV.getNode(numTree);
		// Link jumps always end in content mode with request code 3.
		whichToc=3;
		requestFrom=3;
		checkForFlipPdf(htmlCode);
		
		try {
			tocInfo = new GuidelineTOCItemDesign(getActivity(), guidelineId);
			navBar.setColors(tocInfo.getNavigationBarColorsArrayList());
		} catch (ResourceNotFoundOrCorruptException e) {
			LogCatManager.printLog(e);
		}
        navBar.setHomeVisible(contentViewBehavior.isHomeVisible());
        navBar.setHomeButtonType(contentViewBehavior.getHomeButtonType());
		navBar.setRelativeButtonScheme(true);
        navBar.setHomeBtnImgDrawable(contentViewBehavior.getHomeButtonImage());
		contentNodeContentNavigatorList.setCurrentNode(currentNode);
		currentNode=contentNodeContentNavigatorList.getCurrentNode();
		navBar.setContentNode(currentNode);
		navBar.setWhichToc(whichToc);
        navBar.setStickerVisible(contentViewBehavior.isStickerEnable());
        navBar.commit();
		// Saved only once the target node was found, so failed jumps add no history.
		saveHistoryPiece(nextContentViewHistoryPiece);
		loadUrl(Constants.getResourseHtmlPath(activity) + File.separator
                + "GL"
				+ guidelineId + "/" + currentNode.getHtmlPage()
				+ ".html");


	}

    /**
     * Opens a tool page named by a link. For app type 1 it switches to the flat tool tree.
     * Otherwise it finds the node in the open guideline's tree, under root child 1 if that is a
     * leaf, else under that child's child 1. A node not found is logged and rethrown. The page
     * loads into the hidden view with the tool text zoom and is saved to history.
     */
    private void jumpToInterative(String page) throws MappingNotFoundException, NoNodeFoundException {
        isPdfVisible = false;
        ContentViewHistoryPiece contentViewHistoryPiece = makeHistoryPiece();
        // A page missing from the tool mapping throws before any state changes.
        numTree = getInteractiveNumTreeFromHtmlPage(page);
        ContentNode node;
        //CHECK For tool view handler
        if (appCommonUI.getGeneralInformation().getAppType() == 1) {
            // App type 1 switches the bar and trees to tool mode before the lookup.
            navBar.setHomeVisible(true);
            navBar.setStickerVisible(false);
            navBar.setHomeButtonType(4);
            navBar.setRelativeButtonScheme(false);
            navBar.setHomeBtnImgDrawable(contentViewBehavior.getHomebackButtonImage());
            whichToc = 2;
            mappingToc = toolsMappingToc;
            guidelineTV = loadToolToc();
            try {
                node = guidelineTV.getNode(numTree);
            } catch (NoNodeFoundException e) {
                LogCatManager.printLog(e);
                throw e;
            }
        } else {
            // Guideline trees differ in depth, so the search root depends on whether the guideline
            // node has children.
            TreeView<ContentNode> temp;
            if (guidelineTV.getRootNode().getChildAt(1).isLeaf())
                temp = new TreeView<>(guidelineTV.getRootNode().getChildAt(1));
            else
                temp = new TreeView<>(guidelineTV.getRootNode().getChildAt(1).getChildAt(1));
            try {
                node = temp.getNode(numTree);
            } catch (NoNodeFoundException e) {
                LogCatManager.printLog(e);
                throw e;
            }
        }
        // Tool styling applies only when tool mode was already on here, for example after the app
        // type 1 branch.
        if (whichToc == 2) {
            navBar.setHomeVisible(true);
            navBar.setHomeButtonType(4);
            navBar.setRelativeButtonScheme(false);
            navBar.setHomeBtnImgDrawable(contentViewBehavior.getHomebackButtonImage());
            if (appCommonUI.getDesignInformation().isOverlayTabEnable()) {
                navBar.setColors(toolTOCItemDesign.getNavigationBarColorsArrayList());
            } else {
                navBar.setColors(toolsTocNavigationColors);
            }
        }
        // From here on the page counts as a tool page, whichever branch found it.
        whichToc = 2;
        contentNodeContentNavigatorList.setCurrentNode(node);
        currentNode = contentNodeContentNavigatorList.getCurrentNode();
        // Uses the link's page text, which still has its "interactive_" prefix.
        checkForFlipPdf(page);
        navBar.setContentNode(currentNode);
        navBar.setWhichToc(whichToc);
        navBar.commit();
        // Set on the view that is about to receive the page, so the tool keeps its own zoom.
        getInActiveWebview().getSettings().setTextZoom(Deafault_webview_font);
        loadUrl(Constants.getResourseHtmlPath(activity) + "/Interactives/" + currentNode.getHtmlPage() + ".html");
        saveHistoryPiece(contentViewHistoryPiece);
    }

    /**
     * Steps to the next page with the left-slide animation. It saves an open note first. PDF pages
     * open in the viewer and the step continues past them. At the end nothing is loaded, and in
     * tool mode the screenshot run is switched off. After a load it checks for vision tests,
     * notifies the host, saves history and dismisses abbreviation popups.
     */
    private void next() {
        isPdfVisible = false;
        turn = true;
        animationType = 1;
        if (isNoteFrameVisible) {
            saveNote();
            hideNoteFrame();
        }
        // The piece records the page being left, so history saved below points back to it.
        final ContentViewHistoryPiece contentViewHistoryPiece = makeHistoryPiece();
        // Tools shown inside content view load from guideline folders like content pages.
        if (ToolsViewBehaviour.getInstance(getActivity()).isShowToolsInContentView())
            whichToc = 3;
        if (whichToc == 2) {

            // Tool paging is off unless the bar allows swiping between tools.
            if (!navBar.isInteractiveNavigation()) {
                return;
            }

            try {
                // next() throws EndOfGuidelineContentException at the last node, caught below.
                navBar.setContentNode(contentNodeContentNavigatorList.next());
                currentNode = contentNodeContentNavigatorList.getCurrentNode();
                // When it returns true the page was a PDF, and the nested next() or back() has
                // done the rest.
                if (checkForPdfOnNext(currentNode.getHtmlPage())) {
                    return;
                }
                checkForFlipPdf(currentNode.getHtmlPage());
                navBar.commit();
                loadUrl(Constants.getResourseHtmlPath(activity) + "/Interactives/" + currentNode.getHtmlPage() + ".html");
            } catch (EndOfGuidelineContentException e) {
                // Ending the tool list also ends an automatic screenshot run.
                Constants.TAKE_SCREEN_SHOTS = false;
                return;
            }
        } else {
            try {
                // At the end of content nothing changes and no history is saved.
                navBar.setContentNode(contentNodeContentNavigatorList.next());
            } catch (EndOfGuidelineContentException e) {
                return;
            }
            currentNode = contentNodeContentNavigatorList.getCurrentNode();
            if (checkForPdfOnNext(currentNode.getHtmlPage())) {
                return;
            }
            checkForFlipPdf(currentNode.getHtmlPage());
            navBar.commit();
            loadUrl(Constants.getResourseHtmlPath(activity) + File.separator + "GL" + guidelineId + "/" + currentNode.getHtmlPage() + ".html");
        }
        // The vision-test prompt shows for each listed page name that equals the new page.
        if (VisionTest.getInstance().isEnable()) {
            for (String image: VisionTest.getInstance().getHtmlPagesNames()){
                if (currentNode.getHtmlPage().equals(image)) {
                    visionAlert(currentNode);
                }
            }
        }
        // The host is told after the load was started, not after it finished.
        updateContentListener.onUpdateContentListener();
        saveHistoryPiece(contentViewHistoryPiece);
        abbrPopupState = false;
        resetAbbreviationState();
        // In tablet mode the bar click listener is also called, so the other pane follows the new
        // page.
        if (AppViewType.getInstance(getActivity()).isTabletModeActivated()) {
            barClickListener.onBarClickListener(currentNode, navBar);
        }
    }

    /**
     * Screenshot step for TAKE_SCREEN_SHOTS runs. After 2 s off the UI thread, it works out the
     * page height in pixels from getContentHeight. A page within 10 px of the view height gets one
     * shot at the top. Otherwise it scrolls by the view height and shoots each position. For
     * example, 1000 dp at density 2 gives 2000 px, and an 800 px view gives shots at 0, 800 and
     * 1600. It then calls next(), whose page load starts the next run.
     */
    private void waitForView(final String page) {
        // The 2 s wait happens off the UI thread to let the page settle after loading.
        final Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Scrolling and capturing must happen on the UI thread.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int currentWebviewHeight = ContentView.this.getActiveWebview().getHeight();
                        int currentContentHeight = ContentView.this.getActiveWebview().getContentHeight();
                        System.out.println("Screenshot-" + "For page:" + page);
                        System.out.println("Screenshot-" + "web view height dip:" +
                                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, currentContentHeight, ContentView.this.getResources().getDisplayMetrics()));
                        System.out.println("Screenshot-" + "webview content height :" + currentContentHeight);
                        System.out.println("Screenshot-" + "webview height :" + currentWebviewHeight);
                        // getContentHeight is in dp, so it is converted to pixels before comparing
                        // with the view height.
                        float totalheight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, currentContentHeight, ContentView.this.getResources().getDisplayMetrics());
                        System.out.println("Screenshot-" + "scroll difference:" + (totalheight - (float) currentWebviewHeight));

                        // The 10 px tolerance treats nearly fitting pages as one screen.
                        if ((totalheight - currentWebviewHeight) < 10) {
                            ContentView.this.getActiveWebview().scrollTo(0, 0);
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            View v = ContentView.this.getActivity().getWindow().getDecorView().getRootView();
                            System.out.println("Screenshot-" + "scrolled to :" + "0" + "-" + totalheight);
                            takeScreenshot(true, v, page);
                        } else {
                            // Scroll page by page and capture each visible part
                            int counter = 0;
                            // Each pass moves one view height down, so consecutive shots meet
                            // without gaps.
                            do {
                                ContentView.this.getActiveWebview().scrollTo(0, counter);
                                try {
                                    Thread.sleep(1000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                View v = ContentView.this.getActivity().getWindow().getDecorView().getRootView();
                                System.out.println("Screenshot-" + "scrolled to :" + counter + "-" + totalheight);
                                takeScreenshot(true, v, page);
                                counter += currentWebviewHeight;
                            } while (counter < (totalheight));
                        }
                        // Moving on triggers another onPageFinished and so the next run, until
                        // next() reaches the end.
                        next();

                    }
                });
            }
        });
        thread.start();
    }

    /**
     * Saves the given view as a JPEG at quality 100 in the backup "ScreenShots" folder. The name
     * is the page, then "_ScreenShots_", then a time stamp. It does nothing once the activity is
     * destroyed. Write errors are printed and skipped.
     */
    private void takeScreenshot(boolean fullScreen, View v, String page) {
        if (!getActivity().isDestroyed()) {
            DateFormat.format("yyyy-MM-dd_hh:mm:ss", new Date());
            Bitmap bmp;
            // The drawing cache is turned on only for the copy and off again right after.
            v.setDrawingCacheEnabled(true); //v is the view that you want to convert to the bitmap
            bmp = Bitmap.createBitmap(v.getDrawingCache());
            v.setDrawingCacheEnabled(false);

            Calendar now = Calendar.getInstance();
            // HOUR is the 12-hour field and MONTH counts from 0, so the name shows the month one
            // lower than the calendar.
            String time = now.get(Calendar.HOUR) + ":" + now.get(Calendar.MINUTE) + ":" + now.get(Calendar.SECOND);
            time += "_" + now.get(Calendar.DAY_OF_MONTH) + "_" + now.get(Calendar.MONTH) + "_" + now.get(Calendar.YEAR);
            // Folder is created on first use.
            File f = new File(Constants.getBackupPath(), "ScreenShots");
            if (!f.exists())
                f.mkdirs();
            String file = page + "_" + "ScreenShots_" + time + ".jpg";
            try {
                FileOutputStream fos = new FileOutputStream(f.getPath() + File.separator + file); //name is name of jpg that you want to create
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                fos.close();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Mirror of next(). It steps to the previous page with the right-slide animation and skips PDF
     * pages backwards. At the start of the list nothing is loaded and no history is saved.
     */
    private void back() {
        isPdfVisible = false;
        turn = true;
        if (isNoteFrameVisible) {
            saveNote();
        }
        // Closes the note frame even when it was not open, which also hides the keyboard.
        hideNoteFrame();
        final ContentViewHistoryPiece contentViewHistoryPiece = makeHistoryPiece();
        // Set after the history piece, because makeHistoryPiece does not read it.
        animationType = 2;
        if (ToolsViewBehaviour.getInstance(getActivity()).isShowToolsInContentView())
            whichToc = 3;
        // Tool paging needs the bar's interactive navigation, the same as in next().
        if (whichToc == 2) {

            if (!navBar.isInteractiveNavigation()) {
                return;
            }
            try {
                navBar.setContentNode(contentNodeContentNavigatorList.previous());
                currentNode = contentNodeContentNavigatorList.getCurrentNode();
                // checkForPdfOnBack keeps moving backwards past PDF pages, or forwards when at the
                // start.
                if (checkForPdfOnBack(currentNode.getHtmlPage())) {
                    return;
                }
                checkForFlipPdf(currentNode.getHtmlPage());
                navBar.commit();
                loadUrl(Constants.getResourseHtmlPath(activity) + "/Interactives/" + currentNode.getHtmlPage() + ".html");
            } catch (EndOfGuidelineContentException e) {
                return;
            }
        } else {
            try {
                // previous() throws EndOfGuidelineContentException at the first node.
                navBar.setContentNode(contentNodeContentNavigatorList.previous());
            } catch (EndOfGuidelineContentException e) {
                return;
            }
            currentNode = contentNodeContentNavigatorList.getCurrentNode();
            if (checkForPdfOnBack(currentNode.getHtmlPage())) {
                return;
            }
            checkForFlipPdf(currentNode.getHtmlPage());
            navBar.commit();
            loadUrl(Constants.getResourseHtmlPath(activity) + File.separator + "GL" + guidelineId + "/" + currentNode.getHtmlPage() + ".html");
        }
        if (VisionTest.getInstance().isEnable()) {
            for (String image: VisionTest.getInstance().getHtmlPagesNames()){
                if (currentNode.getHtmlPage().equals(image)) {
                    visionAlert(currentNode);
                }
            }
        }
        updateContentListener.onUpdateContentListener();
        saveHistoryPiece(contentViewHistoryPiece);
        abbrPopupState = false;
        resetAbbreviationState();
        if (AppViewType.getInstance(getActivity()).isTabletModeActivated()) {
            barClickListener.onBarClickListener(currentNode, navBar);
        }
    }

    /**
     * Loads into the web view that is not shown, the one getInActiveWebview returns.
     * onPageFinished then animates the flipper so it becomes the shown one.
     */
    private void loadUrl(String url) {
        if (viewAnimator.getDisplayedChild() == 0)
            webview1NavContent.loadUrl(url);
        else
            webView2NavContent.loadUrl(url);
        // Recorded at once so a link to this same page is spotted even before the load finishes.
        prevUrl = url;
    }

    /**
     * Child 1 shown means webview1NavContent is active. Before the flipper is bound,
     * webView2NavContent is returned.
     */
    private WebView getActiveWebview() {
        // Reached only before onCreateView has bound the flipper.
        if (viewAnimator == null) {
            return webView2NavContent;
        }
        if (viewAnimator.getDisplayedChild() == 1)
            return webview1NavContent;
        else
            return webView2NavContent;
    }

    /**
     * Always the view loadUrl writes into, the opposite of getActiveWebview.
     */
    private WebView getInActiveWebview() {
        if (viewAnimator.getDisplayedChild() == 0)
            return webview1NavContent;
        else
            return webView2NavContent;
    }

    /**
     * Slides the bar's texts with the page so titles follow a next step. animateToRight does the
     * same for back steps.
     */
    private void animateToLeft(ArrayList<View> items) {
        for (View item : items) {
            item.startAnimation(AnimationUtils.loadAnimation(activity,
                    com.fr.sfcardio.guidelines.R.anim.anim_slide_right_to_left));
        }
    }

    private void animateToRight(ArrayList<View> items) {
        for (View item : items) {
            item.startAnimation(AnimationUtils.loadAnimation(activity,
                    com.fr.sfcardio.guidelines.R.anim.anim_slide_left_to_right));
        }
    }

    /**
     * Shows the flip button for content pages that have PDF flags and a static version. It looks
     * for "_flip.html", then "-old.html", first in the interactives folder and then in the current
     * node's guideline folder. It shows the button when either file exists and the node has a PDF.
     */
    private void checkForContentFlipPdf(String page) {
        // Cuts at the last dot of any kind, so "p.html" becomes "p".
        if (page.contains(".html"))
            page = page.substring(0, page.lastIndexOf("."));

        File file = new File(Constants.getHtmlFilePhysicalPath(activity) + "/Interactives/" + page + "_flip.html");
        if (!file.exists())
            file = new File(Constants.getHtmlFilePhysicalPath(activity) + "/Interactives/" + page + "-old.html");
        File file1 = null;
        // Without a current node only the interactives folder is checked, and the button is hidden
        // below.
        if (currentNode != null) {
            file1 = new File(Constants.getHtmlFilePhysicalPath(activity) + File.separator + "GL" + currentNode.getGuidelineId() + File.separator + page + "_flip.html");
            if (!file1.exists())
                file1 = new File(Constants.getHtmlFilePhysicalPath(activity) + File.separator + "GL" + currentNode.getGuidelineId() + File.separator + page + "-old.html");
        }
        // Pages without the PDF flag never show the button, even if a static file exists.
        if (currentNode != null && currentNode.isHasPDF()) {
            if (!file.exists() && (file1 == null || !file1.exists()))
                navBar.setFlipPdfVisible(false);
            else {
                navBar.setFlipPdfVisible(true);
                navBar.setFlipPdfStatus(4);
            }
        } else
            navBar.setFlipPdfVisible(false);
    }

    /**
     * Decides whether the flip button shows, then refreshes the email and extra buttons. Tool
     * pages with a PDF look only in the interactives folder. Everything else goes through
     * checkForContentFlipPdf. The email check needs currentNode, so a null node throws
     * NullPointerException, which loadFromHistory catches.
     */
    private void checkForFlipPdf(String page) {
        try {
            // Removes ".html" and anything after its last occurrence, such as an anchor.
            if (page.contains(".html")) {
                page = page.substring(0, page.lastIndexOf(".html"));
            }
            // Returns null for pages that are not tools, which sends them to the content check.
            ToolInfo tool = ToolsHandler.getInstance(getActivity()).getToolFromHtmlPage(page);
            if (tool != null && tool.isHasPdf()) {
                File file = new File(Constants.getHtmlFilePhysicalPath(activity) + "/Interactives/" + page + "_flip.html");
                if (!file.exists())
                    file = new File(Constants.getHtmlFilePhysicalPath(activity) + "/Interactives/" + page + "-old.html");
                if (file != null && file.exists()) {
                    navBar.setFlipPdfVisible(true);
                    navBar.setFlipPdfStatus(4);
                } else
                    navBar.setFlipPdfVisible(false);
            } else {
                // Content check also covers tools without the PDF flag.
                checkForContentFlipPdf(page);
            }
        } catch (Exception e) {
            LogCatManager.printLog(e);
        }
        // The argument is ignored; visibility follows currentNode's email flag.
        checkForEmailButton(currentNode.getNumTree());
        checkForExtraButton();
    }

    /**
     * A page name containing ".pdf" opens in the PDF viewer, with code 28 to the host. Navigation
     * then carries on: forward while there are more nodes, else back. It returns true so the
     * caller stops handling the page. Consecutive PDF pages each open the viewer as the recursion
     * passes them.
     */
    private boolean checkForPdfOnNext(String htmlPage) {
        if (htmlPage.contains(".pdf")) {
            // The page name is passed as it is, not as a full path.
            loadFragment.onLoadFragment(28, htmlPage);
            // Moving on keeps the web view on a normal page rather than on a PDF node.
            if (contentNodeContentNavigatorList.hasNext())
                next();
            else
                back();
            return true;
        }
        return false;
    }

    /**
     * Backward counterpart of checkForPdfOnNext. It keeps going back while there are earlier
     * nodes, else goes forward.
     */
    private boolean checkForPdfOnBack(String htmlPage) {
        if (htmlPage.contains(".pdf")) {
            loadFragment.onLoadFragment(28, htmlPage);
            if (contentNodeContentNavigatorList.hasPrevious())
                back();
            else
                next();
            return true;
        }
        return false;
    }

    // Switches between the regular page and its flip (PDF) version
    private void flipPdf()
    {
        // The listener set through setOnFlipPdfClickListener must be present, or this throws
        // NullPointerException.
        onFlipPdfClickListener.onFlipPdfClickListener();
        // Built before the switch so history records the version being left.
        ContentViewHistoryPiece piece = makeHistoryPiece();

        // Decides by the active view's URL: a "-old.html" or "_flip.html" page is flipped back,
        // anything else is flipped.
        String url = getActiveWebview().getUrl();
        if (url.contains("-old.html") || url.contains("_flip.html"))
        {
            // 4 plays the flip transition back to the regular page.
            animationType = 4;
            // Tool zoom goes onto the view receiving the page.
            getInActiveWebview().getSettings().setTextZoom(Deafault_webview_font);
            // Regular page comes from the interactives folder when it exists there, else from the
            // guideline folder.
            if (new File(Constants.getHtmlFilePhysicalPath(activity) + File.separator + "Interactives" + File.separator + contentNodeContentNavigatorList.getCurrentNode().getHtmlPage() + ".html").exists())
            {
                loadUrl(Constants.getResourseHtmlPath(activity) + File.separator + "Interactives" + File.separator + contentNodeContentNavigatorList.getCurrentNode().getHtmlPage() + ".html");
            }
            else
            {
                loadUrl(Constants.getResourseHtmlPath(activity) + File.separator + "GL" + guidelineId + File.separator + contentNodeContentNavigatorList.getCurrentNode().getHtmlPage() + ".html");
            }
            navBar.setFlipPdfStatus(4);
            isPdfVisible = false;

        }
        else
        {
            // 3 plays the flip transition to the static page.
            animationType = 3;

            // Tool URLs try the interactives "_flip" then "-old" files. The guideline folder is
            // tried only for the in-house app type. If none apply nothing loads, but isPdfVisible
            // is still set.
            if (url.contains("interactive"))
            {
                getInActiveWebview().getSettings().setTextZoom(Deafault_webview_font);
                if (new File(Constants.getHtmlFilePhysicalPath(activity) + File.separator + "Interactives" + File.separator + contentNodeContentNavigatorList.getCurrentNode().getHtmlPage() + "_flip.html").exists())
                {
                    loadUrl(Constants.getResourseHtmlPath(activity) + File.separator + "Interactives" + File.separator + contentNodeContentNavigatorList.getCurrentNode().getHtmlPage() + "_flip.html");
                }
                else if (new File(Constants.getHtmlFilePhysicalPath(activity) + File.separator + "Interactives" + File.separator + contentNodeContentNavigatorList.getCurrentNode().getHtmlPage() + "-old.html").exists())
                {

                    loadUrl(Constants.getResourseHtmlPath(activity) + File.separator + "Interactives" + File.separator + contentNodeContentNavigatorList.getCurrentNode().getHtmlPage() + "-old.html");
                }
                else if (AppCommonUI.getInstance(getActivity()).getGeneralInformation().isPharma_InHouse())
                {
                    // In-house apps keep static versions of tool pages in the guideline folder.
                    if (new File(Constants.getHtmlFilePhysicalPath(activity) + File.separator + "GL" + guidelineId + File.separator + contentNodeContentNavigatorList.getCurrentNode().getHtmlPage() + "_flip.html").exists())
                    {
                        loadUrl(Constants.getResourseHtmlPath(activity) + File.separator + "GL" + guidelineId + File.separator + contentNodeContentNavigatorList.getCurrentNode().getHtmlPage() + "_flip.html");
                    }
                    else
                    {
                        loadUrl(Constants.getResourseHtmlPath(activity) + File.separator + "GL" + guidelineId + File.separator + contentNodeContentNavigatorList.getCurrentNode().getHtmlPage() + "-old.html");
                    }
                }

            }
            else
            {
                // Content pages load "_flip" when present, else "-old", without checking that the
                // "-old" file exists.
                if (new File(Constants.getHtmlFilePhysicalPath(activity) + File.separator + "GL" + guidelineId + File.separator + contentNodeContentNavigatorList.getCurrentNode().getHtmlPage() + "_flip.html").exists())
                {
                    loadUrl(Constants.getResourseHtmlPath(activity) + File.separator + "GL" + guidelineId + File.separator + contentNodeContentNavigatorList.getCurrentNode().getHtmlPage() + "_flip.html");
                }
                else
                {
                    loadUrl(Constants.getResourseHtmlPath(activity) + File.separator + "GL" + guidelineId + File.separator + contentNodeContentNavigatorList.getCurrentNode().getHtmlPage() + "-old.html");
                }
            }

            // Set before the page finishes loading, so a history piece made meanwhile already says
            // flipped.
            isPdfVisible = true;
            navBar.setFlipPdfStatus(3);
        }
        // The piece made before the switch is saved after it.
        saveHistoryPiece(piece);
    }

    /**
     * Shows a dialog with the number and a "Call" button. On a device without telephony it shows a
     * notice instead. An empty or null number makes "Call" do nothing.
     */
    private void setAlertForCall(String phoneNo)
    {
        final String callno = phoneNo;
        MessageAlertDialog dialog = new MessageAlertDialog(phoneNo, new Callback()
        {
            @Override
            public Object callback(Object... args) {
                // Checked inside the callback, so the dialog opens even for an empty number.
                if (callno != null && callno.length() > 0)
                {
                    final TelephonyManager tm = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
                    // PHONE_TYPE_NONE means the device has no telephony radio.
                    if(tm.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE){
                        setAlertForNoCallingFeature();
                        System.out.println("no calling functionality");
                    }else{
                        // ACTION_CALL dials straight away, with no dialer screen in between.
                        final Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + callno));
                        startActivity(callIntent);
                    }
                }
                return null;
            }
        }, new Callback() {
            @Override
            public Object callback(Object... args) {
                return null;
            }
        });
        // The button labels are fixed English texts, not taken from the string behaviour.
        dialog.setPositiveButtonText("Call");
        dialog.setNegativeButtonText("Cancel");
        dialog.show(getFragmentManager(), "externalLink");
    }

    /**
     * Notice with one OK button. Its tag matches the call dialog's tag.
     */
    private void setAlertForNoCallingFeature()
    {
        MessageAlertDialog dialog = new MessageAlertDialog("our device do not have this feature", new Callback()
        {
            @Override
            public Object callback(Object... args)
            {
                return null;
            }
        });
        dialog.setPositiveButtonText("Ok");
        dialog.show(getFragmentManager(), "externalLink");
    }

    /**
     * Landscape puts the bar into full-screen mode, and any other orientation takes it out. A null
     * bar is skipped, as happens before onCreateView.
     */
    private void setUpFullScreenEnvironment(Configuration newConfig)
    {
        if (navBar != null)
        {
            int orientation = newConfig.orientation;
            if (orientation == Configuration.ORIENTATION_LANDSCAPE)
            {
                navBar.fullScreen();
            }
            else
            {
                navBar.disableFullScreen();
            }
        }
    }

    /**
     * Saves the current page to history unless the static version is shown. Flipped pages are not
     * recorded this way.
     */
    @Override
    public void saveInHistory()
    {
        // Active view's URL decides, so this must run after the page has started loading.
        String url = getActiveWebview().getUrl();
        if (url.contains("-old.html") || url.contains("_flip.html"))
        {

        }
        else
            historyListener.onSaveHistory(makeHistoryPiece());
    }

    /**
     * Makes the history entry for the current page, with guideline, page, scroll, mode and flip
     * state. Making it has side effects. It asks the page to send its tool history when saving is
     * on. A search request is recorded once and then switched to content mode. Any abbreviation
     * popup is dismissed.
     */
    private ContentViewHistoryPiece makeHistoryPiece()
    {
        // Page answers through the "Android" interface, so its data is saved apart from this
        // piece.
        if (ToolsViewBehaviour.getInstance(getActivity()).isSaveInteractiveToolHistory())
        {
            getActiveWebview().loadUrl("javascript:sendHistory()");
        }

        ContentViewHistoryPiece piece;
        // Type 125 marks tool entries and 124 content entries, as the two-finger gesture also
        // uses.
        if (whichToc == 2)
        {
            piece = new ContentViewHistoryPiece(125);
            piece.setRequestFrom(requestFrom);
        }
        else if (requestFrom == 5)
        {
            // Only the first piece after a search keeps the search word.
            piece = new ContentViewHistoryPiece(124);
            piece.setRequestFrom(requestFrom);
            piece.setSearchTag(wordToHighlight);
            // Later pieces and onPageFinished then see a plain content request, so the word is
            // highlighted only once.
            requestFrom = 3;
            whichToc = 3;
        }
        else
        {
            piece = new ContentViewHistoryPiece(124);
            piece.setRequestFrom(requestFrom);
        }

        // Guideline and page are set only once a navigator exists.
        if (contentNodeContentNavigatorList != null)
        {
            piece.setGuidelineId(contentNodeContentNavigatorList.getGuidelineID());
            piece.setHtmlPage(contentNodeContentNavigatorList.getCurrentNode().getHtmlPage());
        }
        // The scroll of the shown view is stored so loadFromHistory can restore it after the page
        // finishes.
        piece.setWebviewYScroll(getActiveWebview().getScrollY());
        piece.setWhichToc(whichToc);
        piece.setPdfVisible(isPdfVisible);
        // Making a piece also closes any abbreviation popup.
        abbrPopupState = false;
        resetAbbreviationState();
        return piece;
    }

    /**
     * Hands the piece to the host activity, which stores it.
     */
    private void saveHistoryPiece(HistoryBase piece)
    {
        historyListener.onSaveHistory(piece);
    }

    /**
     * Saves and closes the note frame if it is open; returns whether the back press was handled.
     */
    public boolean onBackPressed()
    {
        // Only an open note frame is handled here. Otherwise the host handles the back press.
        if (isNoteFrameVisible)
        {
            saveNote();
            hideNoteFrame();
            return true;
        }

        return false;
    }

    /**
     * Rebuilds the view from a history entry. It restores request, page, guideline, mode, search
     * word and flip state. It reloads the right tree and node, restyles the bar and loads the page
     * or its static version into the hidden view. HISTORY_NEXT (9) slides left and HISTORY_BACK
     * (10) slides right, and any other value keeps the current animation. A missing mapping or
     * node is thrown to the caller.
     */
    public void loadFromHistory(ContentViewHistoryPiece piece, int animationType)
            throws NoNodeFoundException, MappingNotFoundException
    {

        // An open note is saved before its page is replaced.
        if (isNoteFrameVisible)
        {
            saveNote();
            hideNoteFrame();
        }

        // 9 is HISTORY_NEXT and 10 is HISTORY_BACK.
        if (animationType == 9)
        {
            this.animationType = 1;

        }
        else if (animationType == 10)
        {
            this.animationType = 2;
        }
        resetAbbreviationState();
        requestFrom = piece.getRequestFrom();
        htmlPage = piece.getHtmlPage();
        guidelineId = piece.getGuidelineId();
        // The mode from the piece can be overridden to 3 below when tools show inside content
        // view.
        whichToc = piece.getWhichToc();

        ContentNode node = null;

        wordToHighlight = piece.getSearchTag();
        isPdfVisible = piece.isPdfVisible();
        // Keeps the flip button's next icon in step with the restored flip state.
        turn = !isPdfVisible;

        // Runs with the node of the page being left. A null node throws, and the throw is logged.
        try
        {
            checkForFlipPdf(htmlPage);
        }
        catch (NullPointerException e)
        {
            LogCatManager.printLog(e);
        }

        if (ToolsViewBehaviour.getInstance(getActivity()).isShowToolsInContentView())
        {
            whichToc = 3;
        }
        // Tool entries use the flat tool tree, and the piece's guideline id is written onto the
        // found node.
        if (whichToc == 2)
        {
            guidelineTV = loadToolToc();
            mappingToc = toolsMappingToc;
            numTree = getInteractiveNumTreeFromHtmlPage(htmlPage);
            // Throws NoNodeFoundException to the caller when the tool is gone.
            node = guidelineTV.getNode(numTree);
            node.setGuidelineId(guidelineId);
            navBar.setHomeVisible(true);
            navBar.setStickerVisible(false);
            navBar.setHomeButtonType(4);
            navBar.setRelativeButtonScheme(false);
            navBar.setColors(toolsTocNavigationColors);
            navBar.setHomeBtnImgDrawable(contentViewBehavior.getHomebackButtonImage());
        }
        else
        {
            // Content entries rebuild the mapping and tree for the piece's guideline.
            mappingToc = loadMappingToc(guidelineId);
            numTree = getNumTreeFromHtmlPage(htmlPage);
            try
            {
                tocInfo = new GuidelineTOCItemDesign(getActivity(), guidelineId);

            }
            catch (Exception o)
            {
                LogCatManager.printLog(o);
            }
            guidelineTV = loadToc(guidelineId);
            // Same content subtree path as performInitialTask.
            node = (new TreeView<ContentNode>(guidelineTV.getRootNode().getChildAt(1).getChildAt(1))).getNode(numTree);
            navBar.setHomeVisible(contentViewBehavior.isHomeVisible());
            navBar.setRelativeButtonScheme(true);
            navBar.setHomeButtonType(contentViewBehavior.getHomeButtonType());
            navBar.setStickerVisible(contentViewBehavior.isStickerEnable());
            try
            {
                // Design is loaded twice. Only this second load reports a failure to the host.
                tocInfo = new GuidelineTOCItemDesign(getActivity(), guidelineId);
                navBar.setColors(tocInfo.getNavigationBarColorsArrayList());
            }
            catch (Exception e)
            {
                LogCatManager.printLog(e);
                resourceNotFoundListener.onResourceNotFoundOrCorrupt();
            }
            navBar.setHomeBtnImgDrawable(contentViewBehavior.getHomeButtonImage());
        }
        // Set before the second flip check so the email and extra buttons follow the restored
        // node.
        currentNode = node;

        try
        {
            checkForFlipPdf(htmlPage);
        }
        catch (NullPointerException e)
        {
            LogCatManager.printLog(e);
        }
        // Client logo is shown or hidden here every time, unlike init, which only turns it on.
        if (whichToc == 3 && contentViewBehavior.getClientIcon() != null && contentViewBehavior.getHomeButtonType() != 5)
        {
            navBar.setClientLogo(true);
        }
        else if (whichToc == 2 && toolsViewBehaviour.getClientIcon() != null)
        {
            navBar.setClientLogo(true);
        }
        else
        {
            navBar.setClientLogo(false);
        }
        // A fresh navigator starts at the restored node.
        this.contentNodeContentNavigatorList = new ContentNavigator<>();
        this.contentNodeContentNavigatorList.setCurrentNode(node);
        currentNode = this.contentNodeContentNavigatorList.getCurrentNode();
        navBar.setContentNode(currentNode);
        navBar.setNotesBookmarkHandler(noteBookmarkHandler);
        navBar.setWhichToc(whichToc);
        // Checked again after the bar was given the stored mode.
        if (ToolsViewBehaviour.getInstance(getActivity()).isShowToolsInContentView())
        {
            whichToc = 3;
        }
        // Loads into the hidden view; onPageFinished then animates it in and applies pageScrollY.
        if (isPdfVisible)
        {
            if (whichToc == 2)
            {
                // Tool pages get the saved tool zoom before loading.
                getInActiveWebview().getSettings().setTextZoom(Deafault_webview_font);
                if (new File(Constants.getHtmlFilePhysicalPath(activity) + File.separator + "Interactives" + File.separator + currentNode.getHtmlPage() + "_flip.html").exists())
                {
                    getInActiveWebview().loadUrl(Constants.getResourseHtmlPath(activity) + File.separator + "Interactives" + File.separator + currentNode.getHtmlPage() + "_flip.html");
                    prevUrl = Constants.getResourseHtmlPath(activity) + File.separator + "Interactives" + File.separator + currentNode.getHtmlPage() + "_flip.html";
                }
                else
                {
                    getInActiveWebview().loadUrl(Constants.getResourseHtmlPath(activity) + File.separator + "Interactives" + File.separator + currentNode.getHtmlPage() + "-old.html");
                    prevUrl = Constants.getResourseHtmlPath(activity) + File.separator + "Interactives" + File.separator + currentNode.getHtmlPage() + "-old.html";
                }
            }
            else
            {
                if (new File(Constants.getHtmlFilePhysicalPath(activity) + File.separator + "GL" + guidelineId + File.separator + currentNode.getHtmlPage() + "_flip.html").exists())
                {
                    getInActiveWebview().loadUrl(Constants.getResourseHtmlPath(activity) + File.separator + "GL" + guidelineId + File.separator + currentNode.getHtmlPage() + "_flip.html");
                    prevUrl = Constants.getResourseHtmlPath(activity) + File.separator + "GL" + guidelineId + File.separator + currentNode.getHtmlPage() + "_flip.html";
                }
                else
                {
                    getInActiveWebview().loadUrl(Constants.getResourseHtmlPath(activity) + File.separator + "GL" + guidelineId + File.separator + currentNode.getHtmlPage() + "-old.html");
                    prevUrl = Constants.getResourseHtmlPath(activity) + File.separator + "GL" + guidelineId + File.separator + currentNode.getHtmlPage() + "-old.html";
                }
            }

            navBar.setFlipPdfStatus(3);
        }
        else
        {
            // Regular versions load with flip status 4.
            if (whichToc == 2)
            {
                getInActiveWebview().getSettings().setTextZoom(Deafault_webview_font);
                getInActiveWebview().loadUrl(Constants.getResourseHtmlPath(activity) + File.separator + "Interactives" + File.separator + currentNode.getHtmlPage() + ".html");
                prevUrl = Constants.getResourseHtmlPath(activity) + File.separator + "Interactives" + File.separator + currentNode.getHtmlPage() + ".html";
            }
            else
            {
                getInActiveWebview().loadUrl(Constants.getResourseHtmlPath(activity) + File.separator + "GL" + guidelineId + File.separator + currentNode.getHtmlPage() + ".html");
                prevUrl = Constants.getResourseHtmlPath(activity) + File.separator + "GL" + guidelineId + File.separator + currentNode.getHtmlPage() + ".html";
            }
            navBar.setFlipPdfStatus(4);
        }
        // to load navigation bar in landscape mode in full screen
        setUpFullScreenEnvironment(getResources().getConfiguration());
        // Applied by onPageFinished once the page has loaded, then reset to 0.
        pageScrollY = piece.getWebviewYScroll();
        // Asks the page to send its tool history right after the new page was requested.
        if (ToolsViewBehaviour.getInstance(getActivity()).isSaveInteractiveToolHistory())
        {
            getActiveWebview().loadUrl("javascript:sendHistory()");
        }
    }

    /**
     * Saves a bookmark for the current page. Mode 2 passes "2" as the kind, modes 1, 3 and 5 pass
     * "1", and any other mode saves nothing.
     */
    private void addBookmark()
    {
        // The host's addBookmark result is not used here.
        switch (whichToc)
        {
            case 1:
                noteBookmarkHandler.addBookmark(this.contentNodeContentNavigatorList.getCurrentNode().getHtmlPage(),
                        this.contentNodeContentNavigatorList.getCurrentNode().getNameTree(),
                        String.valueOf(contentNodeContentNavigatorList.getGuidelineID()), String.valueOf(1), Constants.LANGUAGE_NAME);
                break;

            case 3:
                noteBookmarkHandler.addBookmark(this.contentNodeContentNavigatorList.getCurrentNode().getHtmlPage(),
                        this.contentNodeContentNavigatorList.getCurrentNode().getNameTree(),
                        String.valueOf(contentNodeContentNavigatorList.getGuidelineID()), String.valueOf(1), Constants.LANGUAGE_NAME);
                break;

            // Tool pages are stored as kind "2".
            case 2:
                noteBookmarkHandler.addBookmark(this.contentNodeContentNavigatorList.getCurrentNode().getHtmlPage(),
                        this.contentNodeContentNavigatorList.getCurrentNode().getNameTree(),
                        String.valueOf(contentNodeContentNavigatorList.getGuidelineID()), String.valueOf(2), Constants.LANGUAGE_NAME);
                break;
            // Search requests (5) store a content bookmark like mode 3.
            case 5:
                noteBookmarkHandler.addBookmark(this.contentNodeContentNavigatorList.getCurrentNode().getHtmlPage(),
                        this.contentNodeContentNavigatorList.getCurrentNode().getNameTree(),
                        String.valueOf(contentNodeContentNavigatorList.getGuidelineID()), String.valueOf(1), Constants.LANGUAGE_NAME);

        }

    }

    /**
     * Stores the note being edited, with kind "2" for tools and "1" otherwise. It then closes the
     * frame, refreshes the bar's note icon and hides the keyboard. Blank or unchanged text only
     * closes the frame, so saving never removes a note.
     */
    private void saveNote()
    {
        // The skip applies only once noteText was set by showNoteFrame. Before that, even blank
        // text reaches addNote.
        if ((edittextNote != null && noteText != null) && (edittextNote.getText().toString().trim().equals("")
                || noteText.equals(edittextNote.getText().toString())))
        {
            hideNoteFrame();
            hideSoftKeyboard();
        }
        else if (whichToc == 2)
        {
            // The guideline id comes from the navigator, not from the tree walk that deletions
            // use.
            noteBookmarkHandler.addNote(this.contentNodeContentNavigatorList.getCurrentNode().getHtmlPage(),
                    this.contentNodeContentNavigatorList.getCurrentNode().getNameTree(),
                    edittextNote.getText().toString(),
                    String.valueOf(contentNodeContentNavigatorList.getGuidelineID()),
                    String.valueOf(2), Constants.LANGUAGE_NAME);
            hideNoteFrame();
            // Keeps the guidelineId field in step with the page the note was saved for.
            guidelineId = contentNodeContentNavigatorList.getGuidelineID();
            navBar.updateNoteBookmarkView();
            hideSoftKeyboard();
        }
        else
        {
            // Set before storing here, unlike the tool branch; the value is the same.
            guidelineId = contentNodeContentNavigatorList.getGuidelineID();
            noteBookmarkHandler.addNote(this.contentNodeContentNavigatorList.getCurrentNode().getHtmlPage(),
                    this.contentNodeContentNavigatorList.getCurrentNode().getNameTree(),
                    edittextNote.getText().toString(),
                    String.valueOf(contentNodeContentNavigatorList.getGuidelineID()),
                    String.valueOf(1), Constants.LANGUAGE_NAME);
            hideNoteFrame();
            navBar.updateNoteBookmarkView();
            hideSoftKeyboard();
        }
    }

    /**
     * Loads the note frame's button and background images, with fallbacks when files are missing.
     * It wires save, delete and keyboard buttons. For requests with code 7 it opens the frame at
     * once when the page already has a note. Runs in the final start-up callback, after the first
     * node is known.
     */
    private void prepareNotesView() {

        NotesBehavior notesBehavior = NotesBehavior.getInstance((AppCompatActivity) ContentView.this.getActivity());

        // Image folder with a trailing slash; some checks below add another separator, which file
        // paths accept.
        String imgPath = Constants.getNotesViewImagesPath(activity) + "/";
        // A missing save image is also listed in stringBuilder, and the next line sets the image
        // either way.
        if (new File(imgPath + File.separator + notesBehavior.getSaveNoteButtonImage()).exists()) {
            bitmapsHolder.setBitmap(imgSaveNote,imgPath + notesBehavior.getSaveNoteButtonImage());
        } else {
            stringBuilder.append(imgPath).append(notesBehavior.getSaveNoteButtonImage()).
                    append("\n");
        }

        bitmapsHolder.setBitmap(imgSaveNote,imgPath + notesBehavior.getSaveNoteButtonImage());
        // Background image when the file exists, else the first configured background colour.
        if (noteView != null) {
            if (new File(imgPath + "/" + NotesBehavior.getInstance((AppCompatActivity) getActivity()).getNotePadeBgImage()).exists()) {
                bitmapsHolder.setBitmapWithoutBound(noteView,Constants.getNotesViewImagesPath(activity) + "/" + NotesBehavior.getInstance((AppCompatActivity) getActivity()).
                        getNotePadeBgImage());

            } else {
                noteView.setBackgroundColor(notesBehavior.getNotePadTextBehaviour().getBgColor()[0]);
            }
        }
        // Saving blank text asks first and then deletes the stored note. Other text goes through
        // saveNote.
        imgSaveNote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (edittextNote.getText().toString().trim().equals("")) {

                    // Confirming clears noteText and deletes the note for the page's guideline,
                    // found by walking up the tree.
                    MessageAlertDialog messageAlertDialog = new MessageAlertDialog(CommonStringBehavior.getInstance().getEmpytNoteMsg(), new Callback() {
                        @Override
                        public Object callback(Object... result) {
                            noteText = null;
                            if (whichToc == 2) {
                                noteBookmarkHandler.deleteNote(contentNodeContentNavigatorList.getCurrentNode()
                                                .getHtmlPage(), String.valueOf(getGuidelineId(contentNodeContentNavigatorList.getCurrentNode())), String.valueOf(2),
                                        Constants.LANGUAGE_NAME);
                                hideNoteFrame();
                                navBar.updateNoteBookmarkView();
                            } else {

                                noteBookmarkHandler.deleteNote(contentNodeContentNavigatorList.getCurrentNode()
                                                .getHtmlPage(), String.valueOf(getGuidelineId(contentNodeContentNavigatorList.getCurrentNode())), String.valueOf(1), Constants.LANGUAGE_NAME);
                                hideNoteFrame();
                                navBar.updateNoteBookmarkView();
                            }
                            return true;
                        }
                    });
                    // Adds the negative button so the user can keep the note.
                    messageAlertDialog.setNegativeButton(true);
                    messageAlertDialog.setPositiveButtonText(appCommonString.getOkButtonTitle());
                    messageAlertDialog.show(activity.getFragmentManager().beginTransaction(), "tag2");

                } else {
                    saveNote();
                }
            }
        });
        // Image is set here and again below when the file exists.
        bitmapsHolder.setBitmap(HideKeyboard, imgPath + notesBehavior.getKeyboardHideButtonImage());
        HideKeyboard.setOnClickListener(new View.OnClickListener() {
            // Starts true, so the first tap hides the keyboard and the next one shows it.
            boolean isKeyboard = true;

            @Override
            public void onClick(View v) {

                if (isKeyboard) {
                    hideSoftKeyboard();
                } else {
                    showKeybord();
                }
                isKeyboard = !isKeyboard;
            }
        });

        if (new File(imgPath + File.separator + notesBehavior.getKeyboardHideButtonImage()).exists()) {
            bitmapsHolder.setBitmap(HideKeyboard,imgPath + notesBehavior.getKeyboardHideButtonImage());
        } else {
            stringBuilder.append(imgPath).append(notesBehavior.getKeyboardHideButtonImage()).append("\n");
        }

        // Falls back to the list-item delete image when the note-pad delete image is missing.
        if (new File(imgPath + "/" + notesBehavior.getDeleteNotePadImage()).exists()) {
            bitmapsHolder.setBitmap(imgDeleteNote,imgPath + "/" + notesBehavior.getDeleteNotePadImage());
        } else {
            stringBuilder.append(imgPath).append(notesBehavior.getDeleteListItemImage()).append("\n");
            bitmapsHolder.setBitmap(imgDeleteNote,imgPath + notesBehavior.getDeleteListItemImage());
        }
        // Deletes the stored note when the frame held text when it opened, else just closes the
        // frame.
        imgDeleteNote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tests the text loaded when the frame opened, not the text being edited.
                if (!noteText.trim().equals("")) {

                    // Logs the deletion with guideline and TOC names before deleting.
                    firebaseAnalytics.catchOnClickEvent("notes_deleted", "notes_deleted_" + HomeScreenDatabaseHandler.getInstance(getContext()).getGuidelineName(contentNodeContentNavigatorList.getGuidelineID()) + "_" + contentNodeContentNavigatorList.getCurrentNode().getTocNameTree(), "notes");

                    if (whichToc == 2) {
                        noteBookmarkHandler.deleteNote(contentNodeContentNavigatorList.getCurrentNode()
                                        .getHtmlPage(), String.valueOf(getGuidelineId(contentNodeContentNavigatorList.getCurrentNode())), String.valueOf(2),
                                Constants.LANGUAGE_NAME);
                        navBar.updateNoteBookmarkView();
                        hideNoteFrame();
                    } else {
                        noteBookmarkHandler.deleteNote(contentNodeContentNavigatorList.getCurrentNode()
                                        .getHtmlPage(), String.valueOf(getGuidelineId(contentNodeContentNavigatorList.getCurrentNode())), String.valueOf(1),
                                Constants.LANGUAGE_NAME);
                        navBar.updateNoteBookmarkView();
                        hideNoteFrame();
                    }
                } else {
                    hideNoteFrame();
                }

            }
        });
        // 7 matches NOTE_TOC. Either note kind opens the frame when its stored text is not empty.
        if (requestFrom == 7) {
            noteText = noteBookmarkHandler.getNotedText(currentNode.getHtmlPage(), getGuidelineId(contentNodeContentNavigatorList.getCurrentNode()), String.valueOf(1), Constants.LANGUAGE_NAME);
            String bookmarkNotePadText = noteBookmarkHandler.getNotedText(currentNode.getHtmlPage(), getGuidelineId(contentNodeContentNavigatorList.getCurrentNode()), String.valueOf(2), Constants.LANGUAGE_NAME);
            if (noteText.length() > 0 || bookmarkNotePadText.length() > 0)
                showNoteFrame();
        }
    }

    /**
     * Opens the note frame with the keyboard and loads the stored note for this page. It uses kind
     * "1" for modes 1, 3 and 5 and kind "2" for tools, or empty text when there is none. noteText
     * then holds what was loaded, so saveNote can spot changes. The cursor goes to the end.
     */
    private void showNoteFrame() {
        // Focus first, or showSoftInput has no target to show the keyboard for.
        edittextNote.requestFocus();
        showKeybord();
        noteFrame.setVisibility(View.VISIBLE);
        edittextNote.setVisibility(View.VISIBLE);
        // Note text style comes from the notes behaviour on every open.
        NotesBehavior.getInstance((AppCompatActivity) getActivity()).getNotePadTextBehaviour().apply(activity, edittextNote);

        // Other modes keep whatever text the field already holds.
        switch (whichToc) {
            case 3:
            case 5:
            case 1:
                if (noteBookmarkHandler.isNoted(contentNodeContentNavigatorList.getCurrentNode()
                                .getHtmlPage(), String.valueOf(contentNodeContentNavigatorList.getGuidelineID())
                        , String.valueOf(1), Constants.LANGUAGE_NAME)) {
                    noteText = noteBookmarkHandler.getNotedText(contentNodeContentNavigatorList.getCurrentNode().getHtmlPage(), contentNodeContentNavigatorList.getGuidelineID(), String.valueOf(1), Constants.LANGUAGE_NAME);
                    edittextNote.setText(noteText);
                } else {
                    edittextNote.setText("");
                }
                break;
            case 2:
                if (noteBookmarkHandler.isNoted(contentNodeContentNavigatorList.getCurrentNode()
                                .getHtmlPage(), String.valueOf(contentNodeContentNavigatorList.getGuidelineID())
                        , String.valueOf(2), Constants.LANGUAGE_NAME)) {
                    noteText = noteBookmarkHandler.getNotedText(contentNodeContentNavigatorList.getCurrentNode().getHtmlPage(), String.valueOf(contentNodeContentNavigatorList.getGuidelineID()), String.valueOf(2), Constants.LANGUAGE_NAME);
                    edittextNote.setText(noteText);
                } else {
                    edittextNote.setText("");
                }
                break;
        }

        // Marked visible before noteText is read back, so close paths know to save.
        isNoteFrameVisible = true;
        noteText = edittextNote.getText().toString();
        abbrPopupState = false;
        // Cursor goes after the last character.
        edittextNote.setSelection(noteText.length());
        resetAbbreviationState();
    }

    /**
     * Hides the frame and keyboard without saving; callers save first when needed.
     */
    private void hideNoteFrame() {
        noteFrame.setVisibility(View.GONE);
        isNoteFrameVisible = false;
        hideSoftKeyboard();
    }

    /**
     * Dismisses the popup only while abbrPopupState is false, then always clears it. Callers that
     * set the state false first therefore always dismiss.
     */
    private void resetAbbreviationState() {
        if (!abbrPopupState && abbrTost != null) {

            abbrTost.dismiss();
        }
        abbrPopupState = false;
    }

    /**
     * The email button follows the current node's email flag only.
     */
    private void checkForEmailButton(String guidlineID) {
        if (currentNode.getEmailContent()) {
            navBar.setSendEmailVisible(true);
        } else {
            navBar.setSendEmailVisible(false);
        }
    }

    private TreeView<ContentNode> loadToolToc() {
        TreeView<ContentNode> hT = new TreeView<>();
        try {
            JSONArray emailContentDataNodeJSONArray = null;
            // The email file is optional.
            if (new File(Constants.getEmailContentToolFilePath(activity)).exists())
                emailContentDataNodeJSONArray = JSONReader.readExternalJsonFileToArray(Constants.getEmailContentToolFilePath(activity));
            // A null array gives an empty map.
            HashMap<String, JSONObject> emaiContentJSONObjectHashMap = getHashMapforEmailContentFile(emailContentDataNodeJSONArray);
            ArrayList<ToolInfo> toolInfos = ToolsHandler.getInstance(getActivity()).getToolsFromDBForContentMapping();
            int i = 0;
            while (i < toolInfos.size()) {
                ToolInfo toolInfo = toolInfos.get(i);
                // Cleared so a tool without its own entry does not inherit the previous tool's
                // settings.
                emailContentDataNode = null;

                if (emailContentDataNodeJSONArray != null) {
                    // The lookup uses the numtree stored with the tool, not the position number
                    // given to the node.
                    JSONObject emailContentDataOb = emaiContentJSONObjectHashMap.get(toolInfo.getNumTree());
                    if (emailContentDataOb != null) {
                        JSONArray toJsonArray = emailContentDataOb.optJSONArray("to");
                        String[] tos = null;
                        // Missing "to" or "cc" arrays stay null, not empty.
                        if (toJsonArray != null) {
                            tos = new String[toJsonArray.length()];
                            for (int j = 0; j < toJsonArray.length(); j++) {
                                tos[j] = toJsonArray.getString(j);
                            }
                        }

                        JSONArray ccJsonArray = emailContentDataOb.optJSONArray("cc");
                        String[] ccs = null;
                        if (ccJsonArray != null) {
                            ccs = new String[ccJsonArray.length()];
                            for (int j = 0; j < ccJsonArray.length(); j++) {
                                ccs[j] = ccJsonArray.getString(j);
                            }
                        }
                        // Absent flags read as false, and absent texts as "".
                        emailContentDataNode = new EmailContentDataNode(emailContentDataOb.optString("pdfFilePath"), emailContentDataOb.optString("subject"), emailContentDataOb.optString("body"), tos, ccs, emailContentDataOb.optBoolean("isDynamicPDF"), emailContentDataOb.optBoolean("showAlertFirst"), emailContentDataOb.optBoolean("getEmailTextFromHtml"));
                    }
                }
                // Tool nodes are numbered from 1 in the order they come from the database
                String num = ++i + ".0.0.0";
                hT.addChild(new ContentNode(num, toolInfo.getNameTree(), toolInfo.getHtmlPage(), toolInfo.getId(), toolInfo.getEmailTool(), toolInfo.isHasPdf(), toolInfo.getNameTree(), emailContentDataNode, toolInfo.getGuidelineID()));
            }
        } catch (NoNodeFoundException e) {
            // showToast posts to the UI thread, so it works when this runs in the background task.
            showToast("Oops,Something went wrong!");
        } catch (JSONException | IOException e) {
            // Parse or read errors are printed, and the partial tree is returned.
            e.printStackTrace();
        }
        return hT;
    }

    /**
     * Indexes email entries by their "numtree" value. A later entry with the same numtree replaces
     * an earlier one. A null or empty array gives an empty map, and a parse error keeps the
     * entries read so far.
     */
    private HashMap<String, JSONObject> getHashMapforEmailContentFile(JSONArray emailContentDataNodeJSONArray) {
        HashMap<String, JSONObject> emaiContentJSONObjectHashMap = new HashMap<>();
        try {
            if (emailContentDataNodeJSONArray != null && emailContentDataNodeJSONArray.length() > 0) {
                for (int i = 0; i < emailContentDataNodeJSONArray.length(); i++) {
                    JSONObject object = emailContentDataNodeJSONArray.getJSONObject(i);
                    // getString throws when an entry has no "numtree", which stops the loop at
                    // that entry.
                    emaiContentJSONObjectHashMap.put(object.getString("numtree"), object);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return emaiContentJSONObjectHashMap;
    }

    private TreeView<ContentNode> loadToc(String guidelineID) {

        try {
            // A missing TOC file throws IOException, so the method returns null.
            JSONArray tocJSONArray = JSONReader.readExternalJsonFileToArray(Constants.getTOCTreeFilePath(activity, guidelineID));
            JSONArray emailContentDataNodeJSONArray = null;
            if (new File(Constants.getEmailContentFilePath(activity, guidelineID)).exists())
                emailContentDataNodeJSONArray = JSONReader.readExternalJsonFileToArray(Constants.getEmailContentFilePath(activity, guidelineID));
            HashMap<String, JSONObject> emaiContentJSONObjectHashMap = getHashMapforEmailContentFile(emailContentDataNodeJSONArray);
            TreeView<ContentNode> hT = new TreeView<>();
            // Entries are added in file order; each needs "numtree", "nametree", "htmlpage" and an
            // integer "id".
            for (int i = 0; i < tocJSONArray.length(); i++) {
                JSONObject object = tocJSONArray.getJSONObject(i);
                // Cleared for each entry so email settings never carry over to the next node.
                emailContentDataNode = null;

                if (emailContentDataNodeJSONArray != null) {
                    JSONObject emailContentDataOb = emaiContentJSONObjectHashMap.get(object.getString("numtree"));
                    if (emailContentDataOb != null) {
                        JSONArray toJsonArray = emailContentDataOb.optJSONArray("to");
                        String[] tos = null;
                        if (toJsonArray != null) {
                            tos = new String[toJsonArray.length()];
                            for (int j = 0; j < toJsonArray.length(); j++) {
                                tos[j] = toJsonArray.getString(j);
                            }
                        }

                        JSONArray ccJsonArray = emailContentDataOb.optJSONArray("cc");
                        String[] ccs = null;
                        if (ccJsonArray != null) {
                            ccs = new String[ccJsonArray.length()];
                            for (int j = 0; j < ccJsonArray.length(); j++) {
                                ccs[j] = ccJsonArray.getString(j);
                            }
                        }
                        emailContentDataNode = new EmailContentDataNode(emailContentDataOb.optString("pdfFilePath"), emailContentDataOb.optString("subject"), emailContentDataOb.optString("body"), tos, ccs, emailContentDataOb.optBoolean("isDynamicPDF"), emailContentDataOb.optBoolean("showAlertFirst"), emailContentDataOb.optBoolean("getEmailTextFromHtml"));
                    }
                }
                // Custom buttons come from each entry's "button" object through
                // CustomButtonIcon.init.
                hT.addChild(new ContentNode(object.getString("numtree"), object.getString("nametree"), object.getString("htmlpage"), "" + object.getInt("id"), object.optBoolean("emailContent"), object.optBoolean("haspdf"), object.optString("tocnametree"), CustomButtonIcon.init(object, "button"), emailContentDataNode, guidelineID));

            }

            TreeView<ContentNode> mainTree = new TreeView<>();

            // The guideline must be in the home database, or the name lookup below throws
            // NullPointerException, which is not caught.
            GuidelineItem guidelineItem = HomeScreenDatabaseHandler.getInstance(getActivity()).getGuidelineItemFromID(guidelineID);

            // Top node has the text "null" as its page and id "1".
            ContentNode mainNode = new ContentNode("1.0.0.0", guidelineItem.getProductName(), String.valueOf(("null")), "1", false, false, null, guidelineID);
            mainTree.addChild(mainNode);

            // The TOC tree's root sits under the guideline node, giving the root, then guideline,
            // then TOC shape the lookups walk.
            mainNode.insertChild(hT.getRootNode());


            return mainTree;
        } catch (IOException | NoNodeFoundException | JSONException e) {
            LogCatManager.printLog(e);
            return null;
        }
    }

    /**
     * Flat list of the guideline's TOC entries, in file order, for the page-to-numTree lookup. Any
     * error is logged and the entries read so far are returned, or an empty list.
     */
    private ArrayList<ContentNode> loadMappingToc(String guidelineID) {
        ArrayList<ContentNode> list = new ArrayList<>();
        try {
            JSONArray jsonArray = JSONReader.readExternalJsonFileToArray(Constants.getTOCTreeFilePath(activity, guidelineID));
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject tocNode = jsonArray.getJSONObject(i);
                // Same field names as loadToc, but without email or button data.
                list.add(new ContentNode(tocNode.getString("numtree"), tocNode.getString("nametree"), tocNode.getString("htmlpage"), "" + tocNode.getInt("id"), tocNode.optBoolean("emailContent"), tocNode.optBoolean("haspdf"), tocNode.optString("tocnametree"), guidelineID));
            }

        } catch (Exception e) {
            LogCatManager.printLog(e);
        }


        return list;
    }

    // Builds TOC nodes for the interactive tools, numbered "1.0.0.0", "2.0.0.0", ...
    private ArrayList<ContentNode> loadToolsMappingToc() {
        // Numbers follow the database order, as in loadToolToc, so both stay in step.
        ArrayList<ContentNode> list = new ArrayList<>();
        try {
            ArrayList<ToolInfo> toolsFromDBForContentMapping = ToolsHandler.getInstance(getActivity())
                    .getToolsFromDBForContentMapping();
            for (int index = 0; index < toolsFromDBForContentMapping.size(); index++) {
                ToolInfo info = toolsFromDBForContentMapping.get(index);
                list.add(new ContentNode((index + 1) + ".0.0.0", info.getNameTree(), info.getHtmlPage(), info.getId(),
                        info.getEmailTool(), info.isHasPdf(), info.getNameTree(), info.getGuidelineID()));
            }
        } catch (Exception e) {
            LogCatManager.printLog(e);
        }
        return list;
    }

    // Walks up the tree to the node just below the root and returns its guideline id
    private String getGuidelineId(TreeViewNode node) {
        // Stops at the node whose grandparent is null, just below the root. That node holds the
        // guideline id, which is why deeper nodes are walked upwards.
        if (node.getParent().getParent() == null) {
            return node.getGuidelineId();
        }
        // Each call moves one level up.
        return getGuidelineId(node.getParent());
    }

    /**
     * Turns on the extra (glossary) button with the node's image when the node defines one. Nodes
     * without a button leave the bar as it was.
     */
    private void checkForExtraButton() {
        ContentNode node = contentNodeContentNavigatorList.getCurrentNode();
        if (node.getButton() != null) {
            CustomButtonIcon button = node.getButton();
            navBar.setGlosserVisible(true);
            navBar.setGlossarBtnDrawable(Constants.getCommonImagesPath(activity) + File.separator + button.getImage());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen saves an open note, as closing it does.
        if (isNoteFrameVisible) {
            saveNote();
            hideNoteFrame();
        }
        // Cleared first so resetAbbreviationState dismisses any popup.
        abbrPopupState = false;
        resetAbbreviationState();
    }

    /**
     * Hides the keyboard tied to the note field's window.
     */
    private void hideSoftKeyboard() {
        inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(edittextNote.getWindowToken(), 0);
    }

    /**
     * Shows the keyboard for the note field, which showNoteFrame focuses first.
     */
    private void showKeybord() {
        inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(edittextNote, 0);
    }

    /**
     * The host activity must implement all seven interfaces, or a cast throws ClassCastException
     * here.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        noteBookmarkHandler = (NoteBookmarkInteface) activity;
        historyListener = (OnSaveHistoryListener) activity;
        updateContentListener = (OnUpdateContentListener) activity;
        resourceNotFoundListener = (ResourceNotFoundOrCorruptListener) activity;
        exceptionListener = (ExceptionListener) activity;
        pageChangedListener = (PageChangedListener) activity;
        loadFragment = (OnLoadFragment) activity;
    }

    private void showInternetConnectionDialog() {
        CommonStringBehavior commonString = appCommonString;
        MessageAlertDialog dialog = new MessageAlertDialog(commonString.getInternetConnErrorMsg(), new Callback() {
            @Override
            public Object callback(Object... args) {
                return null;
            }
        });
        dialog.setPositiveButtonText(commonString.getOkButtonTitle());
        // Shown through a fragment transaction with an extra true flag.
        dialog.show(activity.getFragmentManager().beginTransaction(), "internet", true);
    }

    /**
     * The bar bound in onCreateView, or one set through setNavBar.
     */
    public NavigationBar getNavBar() {
        return navBar;
    }

    /**
     * onCreateView rebinds navBar from the layout, which replaces any bar set here before it.
     */
    public void setNavBar(NavigationBar navBar) {
        this.navBar = navBar;
    }

    /**
     * Posts to the UI thread, so background code can call it.
     */
    private void showToast(final String text) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Message popup with one OK button, shown under the "tipsDialog" tag. Tips, glossary and page
     * alerts all use it.
     */
    private void showPopUp(String message) {
        MessageAlertDialog dialog = new MessageAlertDialog(message);
        dialog.setPositiveButton(true);
        dialog.setPositiveButtonText(appCommonString.getOkButtonTitle());
        dialog.show(activity.getFragmentManager().beginTransaction(), "tipsDialog");
    }

    // Shows the alphabet index only on the configured index page of the current guideline
    private void prepareIndexList() {
        // The web view height in dp is passed to the index list to fit its letters.
        int height = (int) convertPixelsToDp(webview1NavContent.getHeight(), getActivity());
        // Refreshes currentNode from the navigator before comparing.
        currentNode = contentNodeContentNavigatorList.getCurrentNode();
        // With no configured index page the container is left as it is.
        if (indexPageNumTree != null) {
            if (contentViewBehavior.isIndexListEnable()) {
                // The part before the first dot must equal the open guideline's id.
                if (guidelineId.equals(indexPageNumTree.substring(0, indexPageNumTree.indexOf(".", 0)))) {
                    String nodeNumTree = currentNode.getNumTree();
                    // The rest must equal the current node's numTree exactly.
                    if (nodeNumTree.equals(indexPageNumTree.substring(indexPageNumTree.indexOf(".", 0) + 1))) {
                        // Builds the A to Z list for the index page, coloured with
                        // indexListWordColor.
                        IndexList list = new IndexList(activity, com.fr.sfcardio.guidelines.R.layout.layout_alphabet,
                                indexListWordColor, alphabates, height);
                        indexListView.setAdapter(list);
                        indexListViewContainer.setVisibility(View.VISIBLE);
                        // A tapped letter shows a short 1 s message and calls the page's scrollTop
                        // script with that letter.
                        indexListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View itemView, int position, long itemId) {
                                SimpleMessageView messageView = new SimpleMessageView(activity);
                                messageView.setDuration(1000);
                                // The item's tag holds its TextView, whose text is the letter.
                                String letter = ((TextView) itemView.getTag()).getText().toString();
                                messageView.show(letter);
                                getActiveWebview().loadUrl("javascript:scrollTop('" + letter + "')");
                            }
                        });
                        // Returns before the hide below, so the list stays visible on the index
                        // page.
                        return;
                    }
                }
            }
            // Any other page, or index lists turned off, hides the list.
            indexListViewContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        // Full screen is set before the parent handles the change, then the background colour is
        // applied again.
        setUpFullScreenEnvironment(configuration);
        super.onConfigurationChanged(configuration);
        setBackGroundColorFromAppCommonUI();
    }

    @Override
    public void onStop() {
        // Asks the page to send its tool history before the fragment stops, so saveData can store
        // it.
        if (ToolsViewBehaviour.getInstance(getActivity()).isSaveInteractiveToolHistory()) {
            getActiveWebview().loadUrl("javascript:sendHistory()");
        }
        super.onStop();
    }

    /**
     * Prompt with the vision-test title and message. OK opens the test page in a DialogWebView
     * over the content area, with request code 9. Unlike openVisionTester, it adds the change to
     * the back stack.
     */
    private void visionAlert(final ContentNode node) {
        VisionTest visionTest = VisionTest.getInstance();
        MessageAlertDialog dialog = new MessageAlertDialog(visionTest.getPopupMessage());
        dialog.setTitle(visionTest.getPopupTitle());
        // Only the positive button is wired; the dialog has no other action.
        dialog.setPositiveCallback(new Callback() {
            @Override
            public Object callback(Object... args) {
                DialogWebView dialogWebView = new DialogWebView();
                Bundle bundle = new Bundle();
                bundle.putInt("requestFrom", 9);
                bundle.putString("htmlPage",
                        Constants.getResourseHtmlPath(activity) + "/Interactives/" + node.getHtmlPage() + ".html");
                bundle.putBoolean("isVisionTest", true);
                dialogWebView.setArguments(bundle);
                FragmentTransaction transaction = getActivity().getFragmentManager().beginTransaction();
                transaction.setCustomAnimations(com.fr.sfcardio.guidelines.R.animator.slide_in,
                        com.fr.sfcardio.guidelines.R.animator.slide_in);
                // Back then returns from the test to this page.
                transaction.addToBackStack("DialogWebView");
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                        .replace(android.R.id.content, dialogWebView).commitAllowingStateLoss();
                return null;
            }
        });
        dialog.setPositiveButtonText(CommonStringBehavior.getInstance().getOkButtonTitle());
        // Tagged "Vision Popup" with an extra true flag.
        dialog.show(getActivity().getFragmentManager().beginTransaction(), "Vision Popup", true);
    }

    /**
     * Sends the content view's state with its configured view name and the current page data.
     * Nothing is sent when no log item was found.
     */
    private void sendAdobeAnalyticsForOnStartContent() {
        if (adobeLogDataItem != null) {
            HashMap<String, Object> adobeLogData = getAdobeLogData(whichToc);
            sendAdobeAnalytics(1, adobeLogDataItem.getViewName(), adobeLogData);
        }
    }

    /**
     * Sends a state with the given name and the current page data, when a log item exists.
     */
    private void sendAdobeAnalyticsOnPageChangeContent(String viewName) {
        if (adobeLogDataItem != null) {
            sendAdobeAnalytics(1, viewName, getAdobeLogData(whichToc));
        }
    }

    /**
     * Sends an event named by the log item's event name plus the suffix.
     */
    private void sendEventAdobeTrack(String eventSuffix) {
        if (adobeLogDataItem != null) {
            new HashMap<>();
            sendAdobeAnalytics(2, adobeLogDataItem.getEventName() + eventSuffix, getAdobeLogData(whichToc));
        }
    }

    /**
     * Builds the context data for the current page. It includes the names, file, section, mode
     * ("Tool" for mode 2, else "Content"), email and PDF flags, guideline id and name, numTree and
     * CMS key. With no current node the map is empty. It needs adobeLogDataItem to be non-null,
     * which all callers check first.
     */
    HashMap<String, Object> getAdobeLogData(int tocType) {
        HashMap<String, Object> map = new HashMap<>();
        // A null node gives an empty map rather than an error.
        if (currentNode != null) {
            map.put("@pageType", adobeLogDataItem.getCategoryName());
            map.put("@pageName", currentNode.getNameTree());
            map.put("@screenName", "Content View");
            map.put("@fileName", currentNode.getHtmlPage());
            map.put("@section", firstBarText);
            map.put("@externalLink", "");
            // Uses the field whichToc; the tocType argument is ignored.
            map.put("@type", whichToc == 2 ? "Tool" : "Content");
            map.put("@isEmail", currentNode.isEmailContent());
            map.put("@isFlipPDF", currentNode.isHasPDF());
            // "Static" when the page name contains "_old"; "main" otherwise.
            map.put("@isStatic", currentNode.getHtmlPage().contains("_old") ? "Static" : "main");
            map.put("@guidelineID", currentNode.getGuidelineId());
            map.put("@numTree", currentNode.getNumTree());
            map.put("@guidelineName",
                    HomeScreenDatabaseHandler.getInstance(getActivity()).getGuidelineName(currentNode.getGuidelineId()));
            map.put("@cmsID",
                    HomeScreenDatabaseHandler.getInstance(getActivity())
                            .getGuidelineItemFromglID(currentNode.getGuidelineId()).getCMSUniqueKey());
            map.put("@isNoted", true);
            map.put("@isBookmarked", true);
        }
        return map;
    }

    // type 1 sends a state, any other type sends an event
    private void sendAdobeAnalytics(int type, String name, HashMap<String, Object> data) {
        // Nothing is sent while the tracker is switched off.
        if (adobeAnalyticsTracker.isOn()) {
            // 1 sends a state, any other type sends an event.
            if (type == 1) {
                adobeAnalyticsTracker.sendAnalyticsState(name, data);
            } else {
                adobeAnalyticsTracker.sendAnalyticsEvent(name, data);
            }
        }
    }

    /**
     * Writes the PDF of the tool result page (editHtmlPage) to the backup folder's "pdfs" folder,
     * where sendPdfByMail and printPdf read it.
     *
     * @param fileName name of the PDF file
     * @param userText the text the user typed, shown on the page
     */
    private void createAndSendPdf(String fileName, String userText) {
        // Same path sendPdfByMail and printPdf read from.
        File pdfFile = new File(Constants.getBackupPath() + "/pdfs/" + fileName);
        // Creates the "pdfs" folder when it does not exist yet.
        pdfFile.getParentFile().mkdirs();
        Document document = new Document();
        FileOutputStream pdfOutputStream = null;
        try {
            pdfOutputStream = new FileOutputStream(pdfFile);
            PdfWriter.getInstance(document, pdfOutputStream);
            document.open();
            // The template HTML is parsed into elements and added in order. An empty string from
            // editHtmlPage gives a document with no content.
            for (Object element : HTMLWorker.parseToList(new StringReader(editHtmlPage(userText)), null)) {
                document.add((Element) element);
            }
            // Closing the document finishes the PDF.
            document.close();
        } catch (Exception e) {
            // On any failure the stream is closed and the partial file deleted, so readers never
            // see half a PDF.
            LogCatManager.printLog(e);
            if (pdfOutputStream != null) {
                try {
                    pdfOutputStream.close();
                } catch (IOException closeException) {
                    LogCatManager.printLog(closeException);
                }
            }
            pdfFile.delete();
        }
    }

    @Override
    public void onPFLitchClickListener(ContentNode item, NavigationBar navBar) {

    }

    public void setOnHomeButtonClickListener(OnHomeClickListener homeClickListener) {

    }

    private class IOTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {

            return null;
        }
    }

    /**
     * Returns the numTree of a content page from the current mapping, ignoring a trailing ".html"
     * and anything after it. An unknown page throws MappingNotFoundException. The lookup is built
     * from mappingToc, so loadMappingToc must have run for the same guideline first.
     */
    private String getNumTreeFromHtmlPage(String htmlPage) throws MappingNotFoundException {
        // "p_2.html" and "p_2" map to the same entry.
        if (htmlPage != null && htmlPage.contains(".html")) {
            htmlPage = htmlPage.substring(0, htmlPage.lastIndexOf(".html"));
        }
        // Rebuilt when the map is missing, already filled, or was built for another guideline;
        // only an empty map from the same guideline is kept.
        if (htmlPageNumTreeMapping == null || htmlPageNumTreeMapping.size() > 0 || !previousGlID.equals(guidelineId)) {
            htmlPageNumTreeMapping = new HashMap<>();
            for (ContentNode node : mappingToc) {
                htmlPageNumTreeMapping.put(node.getHtmlPage(), node.getNumTree());
            }
            previousGlID = guidelineId;
        }
        // containsKey separates a missing page from a null numTree value.
        if (htmlPageNumTreeMapping.containsKey(htmlPage)) {
            return htmlPageNumTreeMapping.get(htmlPage);
        } else {
            throw new MappingNotFoundException("htmlpage to numtree entry not found!");
        }

    }

    /**
     * Tool counterpart of getNumTreeFromHtmlPage, built from toolsMappingToc, which it loads when
     * still null. The in-house app type falls back to the content mapping for pages that are not
     * tools, and anything else unknown throws MappingNotFoundException.
     */
    private String getInteractiveNumTreeFromHtmlPage(String htmlPage) throws MappingNotFoundException {
        if (htmlPage != null && htmlPage.contains(".html")) {
            htmlPage = htmlPage.substring(0, htmlPage.lastIndexOf(".html"));
        }
        // Same rebuild rule as the content map, using Objects.equals so a null guideline id
        // compares safely.
        if (interactiveHtmlPageNumTreeMapping == null || interactiveHtmlPageNumTreeMapping.size() > 0 || !Objects.equals(previousGlID, guidelineId)) {
            interactiveHtmlPageNumTreeMapping = new HashMap<>();
            if (toolsMappingToc == null) {
                toolsMappingToc = loadToolsMappingToc();
            }
            for (ContentNode node : toolsMappingToc) {
                interactiveHtmlPageNumTreeMapping.put(node.getHtmlPage(), node.getNumTree());
            }
            previousGlID = guidelineId;
        }
        if (interactiveHtmlPageNumTreeMapping.containsKey(htmlPage)) {
            return interactiveHtmlPageNumTreeMapping.get(htmlPage);
        } else if (AppCommonUI.getInstance(getActivity()).getGeneralInformation().isPharma_InHouse()) {
            return getNumTreeFromHtmlPage(htmlPage);
        } else {
            throw new MappingNotFoundException("htmlpage to numtree entry not found! " + htmlPage);
        }
    }

    /**
     * Link and load handler used by both web views. It sends link taps to app actions, and after
     * each load it applies highlights, history, images, font zoom, the page animation and
     * analytics.
     */
    class CustomWebviewClient extends WebViewClient {
        /**
         * Unused shadow of the outer tip map; WebviewInterface uses the outer field.
         */
        private HashMap<String, String> hashMapTipList;
        /**
         * Created in onPageFinished, so it is null until a page has finished loading.
         */
        private FontFeatureManager fontFeature;

        /**
         * Keeps the latest zoom so swipes can be ignored while zoomed.
         */
        @Override
        public void onScaleChanged(WebView view, float oldScale, float newScale) {
            super.onScaleChanged(view, oldScale, newScale);
            genericScaleValue = newScale;
        }

        /**
         * Older WebViews call this String form; both forms share overrideClicks.
         */
        @SuppressWarnings("deprecation")
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return overrideClicks(view, url);
        }

        /**
         * Newer WebViews call this request form with the same result.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return overrideClicks(view, request.getUrl().toString());
        }

        // Routes a clicked link in the web view to the matching action; always consumes the click.
        boolean overrideClicks(final WebView tempWebView, final String url) {
            // Holds the text shown by the dialogs below.
            String urlPage;
            try {
                String url1 = url.substring(url.lastIndexOf("/") + 1);
                // Popup links are checked on the whole URL, and the text after "popup_" (6
                // characters) goes with code 1022 to the host.
                if (url.contains("popup_")) {
                    try {
                        String breakUpUrl = URLDecoder.decode(url, "UTF-8");
                        //Add only the image name suffix to load after Popup the toast
                        breakUpUrl = breakUpUrl.substring(breakUpUrl.indexOf("popup_") + 6);
                        loadFragment.onLoadFragment(1022, breakUpUrl);
                    } catch (UnsupportedEncodingException e) {
                        LogCatManager.printLog(e);
                    }
                    return true;
                } else if (url1.startsWith("calenderAlert_")) {
                    try {
                        String calenderDateInfo = URLDecoder.decode(url1, "UTF-8");
                        // Decoding first turns %20 and similar into spaces before the text is cut.
                        calenderDateInfo = calenderDateInfo.substring(calenderDateInfo.indexOf("calenderAlert_") + 14);
                        TextViewBehavior textView = new TextViewBehavior(ContentViewBehavior.getInstance(getActivity()).getNavigationBarTitle());
                        textView.setText(calenderDateInfo);
                        abbrTost.setBackgroundColor(Color.WHITE);
                        abbrTost.setTextColor(Color.BLACK);
                        textView.setTextColor(Color.BLACK);
                        textView.setBgColor(new int[]{Color.WHITE});
                        // Popup is placed at yTouch.
                        abbrTost.show(textView, yTouch);
                        // With flag false, the first single tap afterwards keeps this popup.
                        abbrPopupState = true;
                        flag = false;
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    return true;
                } else if (url.startsWith("tel")) {
                    // Skips "tel" and one more character, so "tel: 12 34" gives " 12 34", trimmed
                    // before use.
                    String url2 = url.substring(url.indexOf("tel") + 4);
                    // Without an active SIM a notice is shown and nothing is dialled.
                    boolean isSIMAvailable = Constants.isSimActive(getActivity());
                    if (isSIMAvailable) {
                        url2 = "tel:" + url2.trim();
                        // The number goes with code 1031 to the host, prefixed with "tel:".
                        loadFragment.onLoadFragment(1031, url2);
                    } else {
                        Constants.showOkButtonText(CommonStringBehavior.getInstance().getNoSIMCardMessage(), getActivity());
                    }
                    return true;
                } else if (prevUrl.substring(prevUrl.lastIndexOf("/") + 1).equals(url1) && url.contains("file:")
                        && !prevUrl.contains(contentViewBehavior.getAbbreviationPrefix()) && !prevUrl.contains("WordToRecall") &&
                        !prevUrl.contains("clockDrawing")) {
                    // A tap on a link to the page already shown reloads it without animation.
                    // Pages holding abbreviation, word-recall or clock-drawing content are left
                    // out of this.
                    animationType = -1;//Animation disable
                    getActiveWebview().reload();
                    return true;
                }
                // Every branch below plays the slide animation on the next load unless it changes
                // animationType.
                animationType = 1;//Enable Animation
                if (url.contains("www.") || url.contains("http")) {
                    // Confirmation text comes from the external link settings.
                    urlPage = ExternalLinkBehavior.getInstance().getMessage();
                    MessageAlertDialog externalLinkDialog = new MessageAlertDialog(urlPage, new Callback() {
                        @Override
                        public Object callback(Object... args) {
                            // Tracking runs only after the user confirms.
                            if (firebaseAnalytics != null && firebaseAnalytics.isOn()) {
                                firebaseAnalytics.catchOnClickEvent("event_name", url, "outbound_link");
                            }
                            if (adobeAnalyticsTracker != null && adobeAnalyticsTracker.isOn()) {
                                String eventName;
                                // Event name from log item "1006", else a fixed English name.
                                AdobeLogDataItem adobeLogDataItem = AdobeAnalyticsBehaviour.getInstance().getEventAndViewObjectPairList().get(String.valueOf(1006));
                                if (adobeLogDataItem != null) {
                                    eventName = adobeLogDataItem.getViewName();
                                } else {
                                    eventName = "External link clicked";
                                }
                                // The event text joins guideline name, TOC name, event name and
                                // URL.
                                if (currentNode != null) {
                                    sendEventAdobeTrack(HomeScreenDatabaseHandler.getInstance(getActivity()).getGuidelineName(currentNode.getGuidelineId()) + ":" + currentNode.getTocNameTree() + " : " + eventName + " : " + url);
                                } else {
                                    sendEventAdobeTrack(eventName + " : " + url);
                                }
                            }

                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            if (url.contains("www.")) {
                                intent.setData(Uri.parse("https://" + url.substring(url.indexOf("www."))));
                            } else {
                                intent.setData(Uri.parse(url));
                            }
                            startActivity(intent);
                            return null;
                        }
                    }, new Callback() {
                        @Override
                        public Object callback(Object... args) {
                            return null;
                        }
                    });
                    ExternalLinkBehavior externalLinkBehavior = ExternalLinkBehavior.getInstance();
                    externalLinkDialog.setPositiveButtonText(externalLinkBehavior.getPositiveButtonText());
                    externalLinkDialog.setNegativeButtonText(externalLinkBehavior.getNegativeButtonText());

                    // Offline devices get the internet error instead of the confirmation.
                    NetworkManager networkManager = new NetworkManager(activity);
                    // The dialog is built either way, but shown only when connected.
                    if (!networkManager.isConnectedToInternet()) {
                        showInternetConnectionDialog();
                    } else {
                        externalLinkDialog.show(activity.getFragmentManager().beginTransaction(), "externalLink1", true);
                    }
                } else if (url.contains("clockDrawing_")) {
                    // Stored so the drawing screen can reach the web view that opened it.
                    ContentView.tempWebView = tempWebView;
                    // Text after "clockDrawing_" (13 characters). "slumClockDrawing_" links never
                    // match here because of the capital C.
                    url1 = url.substring(url.indexOf("clockDrawing_") + 13);
                    Object[] objExtra = {url1, "0", htmlPage};
                    // true lets onPageFinished put the finished image into the page.
                    SIMPLE_CLOCK_DRAWING = true;
                    loadFragment.onLoadFragment(3001, objExtra);
                } else if (url.contains("slumClockDrawing_")) {
                    ContentView.tempWebView = tempWebView;
                    // Text after "slumClockDrawing_" (17 characters), sent with mode "1".
                    url1 = url.substring(url.indexOf("slumClockDrawing_") + 17);
                    Object[] objExtra = {url1, "1", htmlPage};
                    SIMPLE_CLOCK_DRAWING = false;
                    loadFragment.onLoadFragment(3001, objExtra);
                } else if (url.contains("call_")) {

                    // Text after "call_" (5 characters) is the number shown in the call dialog.
                    String phNumber = url.substring(url.indexOf("call_") + 5);
                    setAlertForCall(phNumber);

                } else if (url.contains("WordToRecall")) {
                    // Any URL containing "WordToRecall" opens the recall dialog.
                    FragmentManager fm = getActivity().getFragmentManager();
                    WordToRecallDialogFragment dialogFragment = new WordToRecallDialogFragment();
                    dialogFragment.show(fm.beginTransaction(), "Word to recall");
                } else if (url.contains("mailto:")) {
                    // Text after "mailto:", with %20 and %27 turned back into a space and an
                    // apostrophe.
                    String stringUrl = url.substring(url.indexOf("mailto:") + 7);
                    String cc = null, to = null;
                    if (stringUrl.contains("%20")) {
                        stringUrl = stringUrl.replace("%20", " ");
                    }
                    if (stringUrl.contains("%27")) {
                        stringUrl = stringUrl.replace("%27", "\'");
                    }
                    // A send intent with recipients, subject and body taken from the link.
                    Intent i = new Intent("android.intent.action.SEND");
                    // Splitting on "?subject=" or "&subject=" gives one part without a subject and
                    // two with one.
                    String[] haveSubject = stringUrl.split("[?&]subject=");

                    //No subject, no message
                    if (haveSubject.length == 1) {
                        // For "A?cc=B", A goes to EXTRA_EMAIL and B to EXTRA_CC. Without "?cc="
                        // the whole part becomes the recipient.
                        if (haveSubject[0].contains("?cc=")) {
                            to = stringUrl.substring(haveSubject[0].indexOf("=") + 1, haveSubject[0].length());
                            cc = stringUrl.substring(0, haveSubject[0].indexOf("?"));
                        }
                        i.putExtra(Intent.EXTRA_EMAIL, new String[]{cc == null ? haveSubject[0] : cc});
                        if (to != null && !to.equals("")) {
                            i.putExtra(Intent.EXTRA_CC, new String[]{to});
                        }
                    }
                    //  2 items, with subject, no message
                    if (haveSubject.length == 2) {

                        if (haveSubject[0].contains("?cc=")) {
                            to = stringUrl.substring(haveSubject[0].indexOf("=") + 1, haveSubject[0].length());
                            cc = stringUrl.substring(0, haveSubject[0].indexOf("?"));
                        }

                        i.putExtra(Intent.EXTRA_EMAIL, new String[]{cc == null ? haveSubject[0] : cc});
                        if (to != null && !to.equals("")) {
                            i.putExtra(Intent.EXTRA_CC, new String[]{to});
                        }
                        // The subject is the rest after the marker and can still hold other
                        // parameters.
                        i.putExtra(Intent.EXTRA_SUBJECT, haveSubject[1]);
                    }
                    // Three parts come only when the subject marker appears twice; then only the
                    // body extra is set, from the last part.
                    if (haveSubject.length == 3) {

                        // FROM_HTML_MODE_LEGACY is needed on N and newer; older versions use the
                        // one-argument form.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            i.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(haveSubject[2], Html.FROM_HTML_MODE_LEGACY));
                        } else {
                            i.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(haveSubject[2]));
                        }
                    }
                    // The chooser lists apps that accept this type.
                    i.setType("plain/text");
                    startActivity(i);
                    // Tracks the mail with log item "1016", or with "Email" when it is missing.
                    emailAdobeAnalytics = new AdobeAnalyticsTracker(getActivity());
                    emailLogItem = AdobeAnalyticsBehaviour.getInstance().getEventAndViewObjectPairList().get(String.valueOf(1016));
                    if (emailAdobeAnalytics.isOn()) {
                        HashMap<String, Object> contextData = new HashMap<>();
                        String viewName;
                        if (emailLogItem != null) {
                            contextData.put("@pageType", emailLogItem.getCategoryName());
                            contextData.put("@section", emailLogItem.getCategoryName());
                            viewName = emailLogItem.getViewName() + currentNode.getTocNameTree();
                        } else {
                            viewName = "Email";
                        }
                        emailAdobeAnalytics.sendAnalyticsState(viewName, contextData);
                    }
                } else if (url.contains(contentViewBehavior.getGuidelinePrefix())) {
                    // Page name is whatever follows the last guideline prefix in the URL.
                    String guidelinePagePrefix = contentViewBehavior.getGuidelinePrefix();

                    // Cut by the configured prefix's length.
                    String htmlPage = url.substring(url.lastIndexOf(guidelinePagePrefix) + guidelinePagePrefix.length());
                    try {
                        // Errors from the jump are logged, and the page stays where it was.
                        jumpToContentPage(htmlPage);
                        // The host is told only when the jump did not throw.
                        pageChangedListener.onPageChanged(true);
                    } catch (MappingNotFoundException  | NoNodeFoundException e) {
                        LogCatManager.printLog(e);
                    }

                } else if (url.contains(contentViewBehavior.getReferencePrefix())) {
                    // The page is cut after the literal "ref_", whatever the configured reference
                    // prefix is.
                    String guidelinePagePrefix = "ref_";
                    // Without "ref_" in the URL, lastIndexOf gives -1, so the text from index 3 is
                    // used.
                    String htmlPage = url.substring(url.lastIndexOf(guidelinePagePrefix) + guidelinePagePrefix.length());
                    try {
                        jumpToContentPage(htmlPage);
                        pageChangedListener.onPageChanged(true);
                    } catch (MappingNotFoundException | NoNodeFoundException | StringIndexOutOfBoundsException e) {
                        LogCatManager.printLog(e);
                    }
                    // Apply the current font zoom unless an interactive page is shown
                    if (!contentNodeContentNavigatorList.getCurrentNode().getHtmlPage().contains("interactive_")) {
                        // Needs fontFeature from an earlier onPageFinished; it is applied to the
                        // web view that received the tap.
                        int currrentFontSize = fontFeature.getNewFontSize();
                        tempWebView.getSettings().setTextZoom(currrentFontSize);
                    }
                } else if (url.contains(toolsViewBehaviour.getInteractivePrefix())) {

                    // The page name keeps the "interactive_" prefix, as the tool lookups expect.
                    String interactivePrefix = "interactive_";
                    // Everything from the last "interactive_" on.
                    String htmlPage = url.substring(url.lastIndexOf(interactivePrefix));
                    try {
                        // Three routes: shown as content, opened straight away, or opened only
                        // when the tool's guideline is downloaded.
                        if (ToolsViewBehaviour.getInstance(getActivity()).isShowToolsInContentView()) {
                            jumpToContentPage(htmlPage);
                            pageChangedListener.onPageChanged(true);
                        } else if (ToolsViewBehaviour.getInstance(getActivity()).isAccessToolsFromNonDownloadedGLs()) {
                            jumpToInterative(htmlPage);
                            pageChangedListener.onPageChanged(true);
                        } else {
                            // The database lookup needs the name without ".html".
                            if (htmlPage.contains(".html")) {
                                htmlPage = htmlPage.substring(0, htmlPage.lastIndexOf(".html"));
                            }
                            // A tool not in the database gives null here and a
                            // NullPointerException on the next call.
                            final ToolInfo tool = HomeScreenDatabaseHandler.getInstance(getActivity())
                                    .getToolByHTMLNumber(htmlPage);

                            // The tool's guideline decides whether it may open.
                            final GuidelineItem guidelineItem = HomeScreenDatabaseHandler.getInstance(getActivity())
                                    .getGuidelineItemFromID(tool.getGuidelineID());


                            // A downloaded guideline opens the tool; otherwise the user is asked
                            // to download it.
                            if (guidelineItem != null && guidelineItem.isDownloaded()) {
                                jumpToInterative(htmlPage);
                                pageChangedListener.onPageChanged(true);
                            } else {

                                // The prompt names the guideline, or the tool when the guideline
                                // is not in the database.
                                String message;
                                if (guidelineItem != null) {
                                    message = "\"" + guidelineItem.getGuidelineName() + "\" " +
                                            appCommonString.getGuidelineDownloadPermissionMsg();
                                } else {
                                    message = "\"" + tool.getNameTree() + "\" " +
                                            appCommonString.getGuidelineDownloadPermissionMsg();
                                }

                                // Yes passes the guideline item with code 8 to the host; it can be
                                // null when the guideline is unknown.
                                final MessageAlertDialog dialog = new MessageAlertDialog(message,
                                        new Callback() {

                                            @Override
                                            public Object callback(Object... args) {
                                                ArrayList<GuidelineItem> guidelineItemList = new ArrayList<>();
                                                guidelineItemList.add(guidelineItem);
                                                // The list holds exactly one item.
                                                loadFragment.onLoadFragment(8, guidelineItemList);
                                                return null;
                                            }
                                        });
                                dialog.setNegativeCallback(new Callback() {
                                    @Override
                                    public Object callback(Object... args) {
                                        dialog.dismiss();
                                        return null;
                                    }
                                });
                                dialog.setPositiveButtonText(appCommonString.getYesButtonTitle());
                                dialog.setNegativeButtonText(appCommonString.getNoButtonTitle());
                                dialog.setTitle(appCommonUI.getGeneralInformation().getAppName());
                                // Tagged "msgGlDownload", as the prompt in jumpToContentPage is.
                                dialog.show(getFragmentManager(), "msgGlDownload");
                            }
                        }

                    } catch (MappingNotFoundException  | NoNodeFoundException e) {
                        LogCatManager.printLog(e);
                    }

                    // Apply the current font zoom unless an interactive page is shown
                    if (!contentNodeContentNavigatorList.getCurrentNode().getHtmlPage().contains("interactive_")) {
                        int currrentFontSize = fontFeature.getNewFontSize();
                        tempWebView.getSettings().setTextZoom(currrentFontSize);
                    }
                } else if (url.contains(contentViewBehavior.getFlipviewPrefix())) {
                    // When the flip button is shown, the link acts like a tap on it, icon change
                    // included. Otherwise only the page flips.
                    NavigationBar navigationBar = navBar;
                    // Checks the bar's current visibility, set by the last flip check.
                    if (navigationBar.isFlipPdfVisible()) {
                        onFlipPdfClickListener(currentNode, navigationBar.getFlipButton());
                    } else {
                        //Flip button clicked
                        flipPdf();
                    }
                } else if (url1.matches("[\\d]+[(%E2%80%93)-,]?(.*)") && !url1.matches("[\\w\\d]+_[\\d\\w\\.]+")) {
                    //For literature page click action
                    String literaturePageHtml;
                    // The pattern accepts any last segment that starts with a digit, because the
                    // optional character and "(.*)" accept whatever follows, except segments
                    // shaped like other guideline pages, which go to the last branch.
                    try {
                        // The literature page belongs to the current guideline.
                        GuidelineItem guidelineItem = HomeScreenDatabaseHandler.getInstance(getActivity()).getGuidelineItemFromID(guidelineId);
                        // Throws when the current guideline is not in the database.
                        literaturePageHtml = guidelineItem.getLiteraturePage();
                        // Reference number: the last segment without spaces, cut at the first
                        // encoded dash sequence, "-" or ",". "12-15" gives "12" and "3,4" gives
                        // "3".
                        id = url.substring(url.lastIndexOf("/") + 1).replace(" ", "").split("%E2%80%93")[0].split("%E2%80%94")[0].split("-")[0].split(",")[0];
                        // onPageFinished of the literature page then scrolls to the reference in
                        // id.
                        jumpToContentPage(literaturePageHtml);
                        pageChangedListener.onPageChanged(true);
                    } catch (NoNodeFoundException e) {
                        e.printStackTrace();
                    }

                } else if (url1.contains(contentViewBehavior.getAbbreviationPrefix())) {

                    // Text after the abbreviation prefix is the key, decoded from URL form.
                    url1 = url1.substring(url1.indexOf(contentViewBehavior.getAbbreviationPrefix()) + contentViewBehavior.getAbbreviationPrefix().length());

                    try {
                        // Decoding turns %20 into a space so keys match the list.
                        url1 = URLDecoder.decode(url1, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    // Association apps load the list here if init did not.
                    if (abbrHashList == null && appCommonUI.getGeneralInformation().isAssociationApp()) {
                        abbrHashList = Constants.initAbbrList(activity, guidelineId);
                    }
                    // An unknown key shows nothing and falls through to recording prevUrl.
                    if (abbrHashList != null) {
                        // The full text is looked up by the decoded key.
                        urlPage = abbrHashList.get(url1);
                        if (urlPage != null) {
                            firebaseAnalytics.catchOnClickEvent("abbrevation", urlPage, "abbrevation");
                            TextViewBehavior textView = new TextViewBehavior(contentViewBehavior.getNavigationBarTitle());
                            textView.setTextColor(Color.WHITE);
                            textView.setText(urlPage);
                            // Popup is placed at offset 0 with white text.
                            abbrTost.show(textView, 0);
                            // A single tap then clears the state before dismissing.
                            abbrPopupState = true;
                            // Returns before prevUrl is updated, so the shown page stays the last
                            // URL.
                            return true;
                        }
                    }
                } else if (url1.contains("PDF_")) {
                    // Text after the first "_", so "PDF_doc.pdf" gives "doc.pdf" in the
                    // guideline's PDF folder.
                    String fileName = url1.substring(url1.indexOf("_") + 1, url1.length());
                    String filePath = Constants.getPDFFilePath(activity);
                    String pdfPath = filePath + File.separator + "GL" + guidelineId + File.separator + fileName;
                    // Full path with code 28 to the host, as for PDF nodes.
                    loadFragment.onLoadFragment(28, pdfPath);
                } else if (!url1.matches("[\\w\\d]+_[\\d\\w\\.]+")) {
                    // Anything left that does not look like "<word>_<word>" is swallowed.
                    return true;

                } else {
                    // Cross-guideline links: the CMS id is the text before the first "_".
                    urlPage = url1.substring(0, url1.indexOf("_"));
                    // An unknown CMS id gives null and a NullPointerException here.
                    guidelineId = HomeScreenDatabaseHandler.getInstance(getActivity()).getGuidelineItemFromCMSID(urlPage).getGuidelineID();
                    // The returned list is not kept; jumpToContentPage loads the mapping again.
                    loadMappingToc(guidelineId);
                    // The last segment is the page, with or without ".html".
                    String htmlPage = url1;
                    try {
                        // MappingNotFoundException from here reaches the outer catch.
                        jumpToContentPage(htmlPage);
                    } catch (NoNodeFoundException e) {
                        LogCatManager.printLog(e);
                    }
                }
                // Branches that reach this line record the link as the last URL.
                prevUrl = url;
            } catch (MappingNotFoundException e) {
                // Mapping errors from any branch are only logged.
                LogCatManager.printLog(e);
            }
            // Every link is handled here, so the WebView never follows one itself.
            return true;
        }

        /**
         * Runs after each page load in either view. It refreshes guidelineId and the font helper,
         * applies search highlight or paragraph opening, tool history, clock images and font zoom.
         * It then plays the page animation, scrolls to the saved position and sends analytics.
         * Anchor-only loads inside the same page stop early.
         */
        @Override
        public void onPageFinished(final WebView view, String url) {
            // guidelineId follows the navigator after every load.
            guidelineId = contentNodeContentNavigatorList.getGuidelineID();
            // Created here, so overrideClicks can use it only after a first load.
            fontFeature = new FontFeatureManager(activity);

            // For "p.html#sec" the text after ".html" starts with "#", so the rest is skipped.
            if (url.contains("#")) {
                String[] piece = url.split(".html");
                // The split pattern treats "." as any character, which still separates at ".html".
                if (piece.length > 1 && piece[1].startsWith("#"))
                    return;
            }

            super.onPageFinished(view, url);

            // request coming from a search: highlight the searched word
            if (wordToHighlight != null && requestFrom == 5) {
                // Backslashes and single quotes are escaped so the word fits inside the quoted
                // script argument; "O'Brien" becomes "O\'Brien".
                String escapedWord = wordToHighlight.replace("\\", "\\\\").replace("'", "\\'");
                // Runs once; the word is cleared right after.
                view.loadUrl("javascript:letSearch('" + escapedWord + "')");
                wordToHighlight = null;
            }else if(appCommonUI.getGeneralInformation().isRetgebarApp() && !elementId.equals("")) {
                // Opens the paragraph named in the "elementId=" argument, for one app type.
                view.loadUrl("javascript:scrollOpenPara(" + elementId + ")");
            }

            // Stored history goes into the page through loadDataFile. Without history saving the
            // page gets an empty string.
            if (toolsViewBehaviour.isSaveInteractiveToolHistory()) {
                HomeScreenDatabaseHandler homeScreenDatabaseHandler = HomeScreenDatabaseHandler
                        .getInstance(getActivity());
                // The stored text is put between single quotes as it is.
                view.loadUrl("javascript:loadDataFile('"
                        + homeScreenDatabaseHandler
                        .getInteractiveHistory(currentNode.getHtmlPage())
                        + "')");
                // saveData and the mail text use this name.
                interacitvePageName = currentNode.getHtmlPage();
            } else {
                view.loadUrl("javascript:loadDataFile('')");
            }

            // A new clock drawing for a simple clock page is put into the page and stored for
            // later loads.
            if (ClockDrawing.imagePath != null) {
                String str = ClockDrawing.imagePath;
                File imgFile = new File(str);
                // Only simple clock drawings are inserted here.
                if (imgFile.exists() && SIMPLE_CLOCK_DRAWING) {
                    // Reloads the last URL, then asks the page to show the image.
                    view.loadUrl(prevUrl);
                    view.loadUrl("javascript:showImage('" + str + "')");
                    if (clockDrawingImageMap == null)
                        clockDrawingImageMap = new HashMap<>();
                    // Stored so the image comes back on later loads of this page.
                    clockDrawingImageMap.put(contentNodeContentNavigatorList.getCurrentNode().getHtmlPage(), str);
                    // Cleared so the same drawing is not inserted again.
                    ClockDrawing.imagePath = null;
                    System.out.println("str="+str);
                    // No transition for this reload.
                    animationType = -1;
                }
            }
            // A stored drawing for this page is shown again on every load.
            if (clockDrawingImageMap != null)
                if (clockDrawingImageMap.containsKey(contentNodeContentNavigatorList.
                        getCurrentNode().getHtmlPage())) {
                    view.loadUrl("javascript:showImage('" +
                            clockDrawingImageMap.get(contentNodeContentNavigatorList.
                                    getCurrentNode().getHtmlPage()) + "')");
                    System.out.println("str="+clockDrawingImageMap.get(contentNodeContentNavigatorList.
                            getCurrentNode().getHtmlPage()));
                }


            // Tool pages keep their own zoom; content pages get the user's font size.
            if (!contentNodeContentNavigatorList.getCurrentNode().getHtmlPage().contains("interactive_")) {
                int newFontSize = fontFeature.getNewFontSize();
                view.getSettings().setTextZoom(newFontSize);
            }

            // 1 and 2 slide the views and the bar texts, 3 and 4 flip. -1 and other values show no
            // transition.
            switch (animationType) {
                case 1:
                    viewAnimator.setInAnimation(activity, com.fr.sfcardio.guidelines.R.anim.anim_left_slide_in);
                    viewAnimator.setOutAnimation(activity, com.fr.sfcardio.guidelines.R.anim.anim_left_slide_out);
                    // showNext makes the view that just loaded the shown one.
                    viewAnimator.showNext();
                    animateToLeft(navBar.getTextViews());
                    break;
                case 2:
                    viewAnimator.setInAnimation(activity, com.fr.sfcardio.guidelines.R.anim.anim_right_slide_in);
                    viewAnimator.setOutAnimation(activity, com.fr.sfcardio.guidelines.R.anim.anim_right_slide_out);
                    viewAnimator.showNext();
                    animateToRight(navBar.getTextViews());
                    break;
                // Both flip directions use the same transition.
                case 3:
                case 4:
                    AnimationFactory.flipTransition(viewAnimator, AnimationFactory.FlipDirection.LEFT_RIGHT);
                    break;
            }

            // A pending literature reference is opened once the page has settled.
            if (id != null) {
                new Thread(new Runnable() {
                    public void run() {
                        // wait() needs the monitor of the object it is called on, here the
                        // runnable.
                        synchronized (this) {
                            try {
                                // Waits one second off the UI thread.
                                wait(1000);
                            } catch (InterruptedException e) {
                                LogCatManager.printLog(e);
                            }
                            // The script call must run on the UI thread, so it is posted to the
                            // view.
                            view.post(new Runnable() {
                                public void run() {
                                    view.loadUrl("javascript:jump_literature_reference(" + id + ")");
                                    // Cleared so later loads do not jump again.
                                    id = null;
                                }
                            });
                        }
                    }
                }).start();
            }

            // Index list is shown or hidden for the new page.
            prepareIndexList();
            prevUrl = url;
            // Next load slides unless something sets another value first.
            animationType = 1;
            // Restores the scroll saved in history, or 0 for new pages.
            view.scrollTo(0, pageScrollY);
            pageScrollY = 0;

            // animationType was set to 1 just above, so analytics run after every full load that
            // gets here.
            if (animationType == 1 || animationType == 2) {
                // Content pages are tracked with guideline and page names; tool pages use the tool
                // screen names below.
                if (whichToc != 2) {
                    if (firebaseAnalytics != null && firebaseAnalytics.isOn()) {
                        String guideLineName = HomeScreenDatabaseHandler.getInstance(getActivity()).getGuidelineName(contentNodeContentNavigatorList.getCurrentNode().getGuidelineId());
                        String tocName = contentNodeContentNavigatorList.getCurrentNode().getNameTree();
                        // Names must pass the log name check. Spaces then become "_" and the text
                        // is lowercased.
                        if (Constants.isValidLogName(guideLineName) && Constants.isValidLogName(tocName)) {
                            guideLineName = guideLineName.toLowerCase().replaceAll("\\s", "_");
                            tocName = tocName.toLowerCase().replaceAll("\\s", "_");
                            firebaseAnalytics.catchOnLoadedViewScreen(Constants.TOC_CONTENT_SCREEN + "_" + guideLineName + "_" + tocName);
                        }
                    }
                    // The section is the ancestor as many levels up as the node's level. A node at
                    // level 2 reports its grandparent, and at level 0 the node itself.
                    if (adobeAnalyticsTracker != null && adobeAnalyticsTracker.isOn()) {
                        ContentNode contentNode = null;
                        // The loop makes contentNode the current node and then moves it up once
                        // per level.
                        for (int i = 0; i < contentNodeContentNavigatorList.getCurrentNode().getLevel(); i++) {
                            if (i == 0) {
                                contentNode = contentNodeContentNavigatorList.getCurrentNode();
                            }
                            contentNode = (ContentNode) contentNode.getParent();
                        }
                        // A found ancestor adds its name between guideline and page.
                        if (contentNode != null) {
                            firstBarText = contentNode.getTocNameTree();
                            sendAdobeAnalyticsOnPageChangeContent(adobeLogDataItem.getViewName() + HomeScreenDatabaseHandler.getInstance(getActivity()).getGuidelineName(contentNodeContentNavigatorList.getCurrentNode().getGuidelineId()) + ":" + contentNode.getNameTree() + ":" + contentNodeContentNavigatorList.getCurrentNode().getNameTree());
                        } else {
                            // Top-level pages report their own name as the section.
                            firstBarText = contentNodeContentNavigatorList.getCurrentNode().getNameTree();
                            sendAdobeAnalyticsOnPageChangeContent(adobeLogDataItem.getViewName() + HomeScreenDatabaseHandler.getInstance(getActivity()).getGuidelineName(contentNodeContentNavigatorList.getCurrentNode().getGuidelineId()) + ":" + contentNodeContentNavigatorList.getCurrentNode().getNameTree());
                        }
                    }
                } else {
                    // Tool page names are lowercased with underscores.
                    if (firebaseAnalytics != null && firebaseAnalytics.isOn()) {
                        String tocName = contentNodeContentNavigatorList.getCurrentNode().getNameTree();
                        String guideLineName = HomeScreenDatabaseHandler.getInstance(getActivity()).getGuidelineName(contentNodeContentNavigatorList.getCurrentNode().getGuidelineId()).toLowerCase().replaceAll("\\s", "_");
                        tocName = tocName.toLowerCase().replaceAll("\\s", "_");
                        // Static versions are tracked as "_static_" screens.
                        if (url.contains("-old.html") || url.contains("_flip.html")) {
                            // Association apps add the guideline name to the screen name.
                            if (appCommonUI.getGeneralInformation().isAssociationApp()) {
                                if (Constants.isValidLogName(tocName) && Constants.isValidLogName(guideLineName)) {
                                    firebaseAnalytics.catchOnLoadedViewScreen(Constants.TOOL_CONTENT_SCREEN + "_static_" + guideLineName + "_" + tocName);
                                }
                            } else if (Constants.isValidLogName(tocName)) {
                                firebaseAnalytics.catchOnLoadedViewScreen(Constants.TOOL_CONTENT_SCREEN + "_static_" + tocName);
                            }
                        } else {
                            if (appCommonUI.getGeneralInformation().isAssociationApp()) {
                                if (Constants.isValidLogName(tocName) && Constants.isValidLogName(guideLineName)) {
                                    firebaseAnalytics.catchOnLoadedViewScreen(Constants.TOOL_CONTENT_SCREEN + "_" + guideLineName + "_" + tocName);
                                }
                            } else if (Constants.isValidLogName(tocName)) {
                                firebaseAnalytics.catchOnLoadedViewScreen(Constants.TOOL_CONTENT_SCREEN + "_" + guideLineName + "_" + Html.fromHtml(tocName, 0));
                            }
                        }
                    }
                    if (adobeAnalyticsTracker != null && adobeAnalyticsTracker.isOn()) {
                        // Tool pages always report "Interactive" as the section.
                        firstBarText = "Interactive";
                        String screenNameToBeSend;
                        // Static tool pages get ":Static:" in the screen name.
                        if (url.contains("-old.html") || url.contains("_flip.html")) {
                            if (appCommonUI.getGeneralInformation().isAssociationApp()) {
                                screenNameToBeSend = Constants.TOOL_CONTENT_SCREEN + ":Static:" + HomeScreenDatabaseHandler.getInstance(getActivity()).getGuidelineName(contentNodeContentNavigatorList.getCurrentNode().getGuidelineId())
                                        + ":" + contentNodeContentNavigatorList.getCurrentNode().getNameTree();
                            } else {
                                screenNameToBeSend = Constants.TOOL_CONTENT_SCREEN + ":Static:" + contentNodeContentNavigatorList.getCurrentNode().getNameTree();
                            }
                        } else {
                            if (appCommonUI.getGeneralInformation().isAssociationApp()) {
                                screenNameToBeSend = Constants.TOOL_CONTENT_SCREEN + ":" + HomeScreenDatabaseHandler.getInstance(getActivity()).getGuidelineName(contentNodeContentNavigatorList.getCurrentNode().getGuidelineId())
                                        + ":" + contentNodeContentNavigatorList.getCurrentNode().getNameTree();
                            } else {
                                screenNameToBeSend = Constants.TOOL_CONTENT_SCREEN + ":" + contentNodeContentNavigatorList.getCurrentNode().getNameTree();
                            }
                        }
                        // Sent as a state with the current page data.
                        sendAdobeAnalyticsOnPageChangeContent(screenNameToBeSend);
                    }
                }
            }

            // While screenshot mode is on, each finished page starts a screenshot run, which then
            // moves on with next().
            if (Constants.TAKE_SCREEN_SHOTS) {
                //taking a screenshot of the loaded page
                waitForView(contentNodeContentNavigatorList.getCurrentNode().getHtmlPage());
            }
        }
    }
}

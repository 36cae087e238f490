package com.fr.sfcardio.bb_modules.content.content_view;
import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import com.fr.sfcardio.bb_modules.history.listener.OnSaveHistoryListener;
import com.fr.sfcardio.bb_modules.home.home_screen_pharma.DialogWebView;
import com.fr.sfcardio.bb_modules.infoview.extra.FontFeatureManager;
import com.fr.sfcardio.bb_modules.toc.toclib.TreeViewNode;
import com.fr.sfcardio.behavior.appbehavior.AppCommonUI;
import com.fr.sfcardio.behavior.appbehavior.CommonStringBehavior;
import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.fr.sfcardio.behavior.appbehavior.CustomButtonIcon;
import com.fr.sfcardio.behavior.appbehavior.ToolInfo;
import com.fr.sfcardio.extra_modules.adobe_analytics.AdobeAnalyticsTracker;
import com.fr.sfcardio.extra_modules.adobe_analytics.AdobeLogDataItem;
import com.fr.sfcardio.extra_modules.visionTest.VisionTest;
import com.fr.sfcardio.guidelines.ResourceNotFoundOrCorruptListener;
import com.fr.sfcardio.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import com.fr.sfcardio.supporting_modules.animations.fragments.BaseFragment;
import com.fr.sfcardio.supporting_modules.customview.SimpleMessageView;
import com.fr.sfcardio.supporting_modules.dataholders.ToolsHandler;
import com.fr.sfcardio.supporting_modules.dialog.Callback;
import com.fr.sfcardio.supporting_modules.dialog.MessageAlertDialog;
import com.fr.sfcardio.supporting_modules.modules.ExceptionListener;
import com.fr.sfcardio.supporting_modules.modules.OnLoadFragment;
import com.fr.sfcardio.supporting_modules.utils.io.LogCatManager;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class ContentView extends BaseFragment implements NavigationBarEventListener<ContentNode> {
    private NavigationBar navBar;
    private AppCompatActivity activity;

    private ContentViewBehavior contentViewBehavior;

    private ContentNavigator<ContentNode> contentNodeContentNavigatorList;


    private String indexPageNumTree;
    private String guidelineId;
    private String id;
    private String numTree;
    private ContentNode currentNode;
    private WebView webview1NavContent;

    private ResourceNotFoundOrCorruptListener resourceNotFoundListener;
    private ExceptionListener exceptionListener;
    private OnUpdateContentListener updateContentListener;
    private OnSaveHistoryListener historyListener;
    private NoteBookmarkInteface noteBookmarkHandler;
    private PageChangedListener pageChangedListener;
    private OnLoadFragment loadFragment;

    private CommonStringBehavior appCommonString;

    private boolean isNoteFrameVisible;
    private String interacitvePageName;
    private EditText edittextNote;
    private InputMethodManager inputMethodManager;
    private int indexListWordColor;
    private View indexListViewContainer;
    private ListView indexListView;

    private final Character[] alphabates = {'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J',
            'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z'};
    private ArrayList<ContentNode> toolsMappingToc;
    private ArrayList<ContentNode> mappingToc;
    private HashMap<String, String> htmlPageNumTreeMapping;
    private HashMap<String, String> interactiveHtmlPageNumTreeMapping;
    private String oldPdfExportData;
    private String newPdfExportData;
    private String previousGlID = "-1";
    private boolean abbrPopupState;
    private int whichToc;
    private AdobeAnalyticsTracker adobeAnalyticsTracker;
    private AdobeLogDataItem adobeLogDataItem;
    private float genericScaleValue = 2f;
    String firstBarText = "";
    private HashMap<String, String> hashMapTipList;

    // Builds TOC nodes for the interactive tools, numbered "1.0.0.0", "2.0.0.0", ...
    private ArrayList<ContentNode> loadToolsMappingToc() {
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
            // A failing DB read is only logged. Nodes added before the failure are kept, and an
            // empty list is returned if it fails at once.
            LogCatManager.printLog(e);
        }
        return list;
    }

    // Walks up the tree to the node just below the root and returns its guideline id
    private String getGuidelineId(TreeViewNode node) {
        // Recursion stops at a child of the root. A node without a parent throws
        // NullPointerException.
        if (node.getParent().getParent() == null) {
            return node.getGuidelineId();
        }
        return getGuidelineId(node.getParent());
    }

    private void checkForExtraButton() {
        ContentNode node = contentNodeContentNavigatorList.getCurrentNode();
        if (node.getButton() != null) {
            CustomButtonIcon button = node.getButton();
            navBar.setGlosserVisible(true);
            // The image path is the common images directory plus the button's image name. The
            // button is only shown here and never hidden.
            navBar.setGlossarBtnDrawable(Constants.getCommonImagesPath(activity) + File.separator + button.getImage());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The note is saved before the frame is hidden, so typed text is stored first.
        if (isNoteFrameVisible) {
            saveNote();
            hideNoteFrame();
        }
        abbrPopupState = false;
        resetAbbreviationState();
    }

    private void hideSoftKeyboard() {
        inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(edittextNote.getWindowToken(), 0);
    }

    private void showKeybord() {
        inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(edittextNote, 0);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement all seven interfaces, or attaching throws
        // ClassCastException.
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
        dialog.show(activity.getFragmentManager().beginTransaction(), "internet", true);
    }

    public NavigationBar getNavBar() {
        return navBar;
    }

    public void setNavBar(NavigationBar navBar) {
        this.navBar = navBar;
    }

    private void showToast(final String text) {
        // Posting to the UI thread lets JavaScript bridge threads call this. getActivity() is null
        // once the fragment is detached.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void showPopUp(String message) {
        MessageAlertDialog dialog = new MessageAlertDialog(message);
        dialog.setPositiveButton(true);
        dialog.setPositiveButtonText(appCommonString.getOkButtonTitle());
        dialog.show(activity.getFragmentManager().beginTransaction(), "tipsDialog");
    }

    // Shows the alphabet index only on the configured index page of the current guideline
    private void prepareIndexList() {
        // The WebView height reads 0 until it has been laid out, so the alphabet list is sized
        // from the current layout.
        int height = (int) convertPixelsToDp(webview1NavContent.getHeight(), getActivity());
        currentNode = contentNodeContentNavigatorList.getCurrentNode();
        if (indexPageNumTree != null) {
            if (contentViewBehavior.isIndexListEnable()) {
                // indexPageNumTree holds "<guidelineId>.<numTree>", split at the first dot. For
                // example "3.2.1" gives guideline "3" and numTree "2.1". A value without a dot
                // makes substring(0, -1) throw StringIndexOutOfBoundsException.
                if (guidelineId.equals(indexPageNumTree.substring(0, indexPageNumTree.indexOf(".", 0)))) {
                    String nodeNumTree = currentNode.getNumTree();
                    if (nodeNumTree.equals(indexPageNumTree.substring(indexPageNumTree.indexOf(".", 0) + 1))) {
                        IndexList list = new IndexList(activity, com.fr.sfcardio.guidelines.R.layout.layout_alphabet,
                                indexListWordColor, alphabates, height);
                        indexListView.setAdapter(list);
                        indexListViewContainer.setVisibility(View.VISIBLE);
                        indexListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View itemView, int position, long itemId) {
                                SimpleMessageView messageView = new SimpleMessageView(activity);
                                messageView.setDuration(1000);
                                String letter = ((TextView) itemView.getTag()).getText().toString();
                                messageView.show(letter);
                                // The letter always comes from alphabates, so only A to Z is
                                // passed into the page's scrollTop function.
                                getActiveWebview().loadUrl("javascript:scrollTop('" + letter + "')");
                            }
                        });
                        // Returning here keeps the container visible; every other path below hides
                        // it.
                        return;
                    }
                }
            }
            // Reached when the index is disabled, the guideline differs or the page differs. When
            // indexPageNumTree is null, visibility is left as it was.
            indexListViewContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        setUpFullScreenEnvironment(configuration);
        super.onConfigurationChanged(configuration);
        setBackGroundColorFromAppCommonUI();
    }

    @Override
    public void onStop() {
        if (ToolsViewBehaviour.getInstance(getActivity()).isSaveInteractiveToolHistory()) {
            // Runs before super.onStop() so the page can still report its history. It does so
            // through the bridge's saveData.
            getActiveWebview().loadUrl("javascript:sendHistory()");
        }
        super.onStop();
    }

    private void visionAlert(final ContentNode node) {
        VisionTest visionTest = VisionTest.getInstance();
        MessageAlertDialog dialog = new MessageAlertDialog(visionTest.getPopupMessage());
        dialog.setTitle(visionTest.getPopupTitle());
        dialog.setPositiveCallback(new Callback() {
            @Override
            public Object callback(Object... args) {
                DialogWebView dialogWebView = new DialogWebView();
                Bundle bundle = new Bundle();
                bundle.putInt("requestFrom", 9);
                // The page path is <resource html path>/Interactives/<htmlPage>.html.
                bundle.putString("htmlPage",
                        Constants.getResourseHtmlPath(activity) + "/Interactives/" + node.getHtmlPage() + ".html");
                bundle.putBoolean("isVisionTest", true);
                dialogWebView.setArguments(bundle);
                FragmentTransaction transaction = getActivity().getFragmentManager().beginTransaction();
                // The same animator is used for enter and exit.
                transaction.setCustomAnimations(com.fr.sfcardio.guidelines.R.animator.slide_in,
                        com.fr.sfcardio.guidelines.R.animator.slide_in);
                transaction.addToBackStack("DialogWebView");
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                        .replace(android.R.id.content, dialogWebView).commitAllowingStateLoss();
                return null;
            }
        });
        dialog.setPositiveButtonText(CommonStringBehavior.getInstance().getOkButtonTitle());
        dialog.show(getActivity().getFragmentManager().beginTransaction(), "Vision Popup", true);
    }

    private void sendAdobeAnalyticsForOnStartContent() {
        if (adobeLogDataItem != null) {
            // Sent as a state (type 1) under the configured view name.
            HashMap<String, Object> adobeLogData = getAdobeLogData(whichToc);
            sendAdobeAnalytics(1, adobeLogDataItem.getViewName(), adobeLogData);
        }
    }

    private void sendAdobeAnalyticsOnPageChangeContent(String viewName) {
        if (adobeLogDataItem != null) {
            sendAdobeAnalytics(1, viewName, getAdobeLogData(whichToc));
        }
    }

    private void sendEventAdobeTrack(String eventSuffix) {
        if (adobeLogDataItem != null) {
            new HashMap<>();
            // The event name is the configured event name followed by the suffix.
            sendAdobeAnalytics(2, adobeLogDataItem.getEventName() + eventSuffix, getAdobeLogData(whichToc));
        }
    }

    /**
     * Returns an empty map while currentNode is null. Otherwise adobeLogDataItem must be non-null;
     * the callers check it before calling.
     */
    HashMap<String, Object> getAdobeLogData(int tocType) {
        HashMap<String, Object> map = new HashMap<>();
        if (currentNode != null) {
            map.put("@pageType", adobeLogDataItem.getCategoryName());
            map.put("@pageName", currentNode.getNameTree());
            map.put("@screenName", "Content View");
            map.put("@fileName", currentNode.getHtmlPage());
            map.put("@section", firstBarText);
            map.put("@externalLink", "");
            // whichToc 2 marks a tool page; every other value is reported as content.
            map.put("@type", whichToc == 2 ? "Tool" : "Content");
            map.put("@isEmail", currentNode.isEmailContent());
            map.put("@isFlipPDF", currentNode.isHasPDF());
            // Pages whose html name contains "_old" are reported as "Static".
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
        // Nothing is sent while the tracker is off.
        if (adobeAnalyticsTracker.isOn()) {
            if (type == 1) {
                adobeAnalyticsTracker.sendAnalyticsState(name, data);
            } else {
                adobeAnalyticsTracker.sendAnalyticsEvent(name, data);
            }
        }
    }

    private void createAndSendPdf(String first, String second) {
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

    public class InteractiveHistoryInterface {
        final Context mContext;

        /**
         * Instantiate the interface and set the context
         */
        public InteractiveHistoryInterface(Context c) {
            mContext = c;
        }

        @JavascriptInterface
        public void saveData(String selections) {
            System.out.println("Algorithm history 2 : " + selections);
            HomeScreenDatabaseHandler handler = HomeScreenDatabaseHandler.getInstance(getActivity());
            // The selections are stored under the interactive page name current at call time.
            handler.saveInteractiveHistory(interacitvePageName, selections);

        }

        @JavascriptInterface
        public void getPDFExportData(String str) {
            // Called from the page's script, which pushes the export data in; nothing is returned
            // to the page.
            oldPdfExportData = str;
            System.out.println("PDF exportdata : " + oldPdfExportData);
        }

        @JavascriptInterface
        public void getToolResultData(String str) {
            System.out.println(str);
            newPdfExportData = str;
        }

        @JavascriptInterface
        public void showAlert(String str) {
            // A null message from the page is ignored.
            if (str != null) {
                showPopUp(str);
            }
        }
    }

    private String getNumTreeFromHtmlPage(String htmlPage) throws MappingNotFoundException {
        // The text from the last ".html" onward is cut. For example "intro.html" becomes "intro"
        // and "a.html.html" becomes "a.html". null passes through and will not be found in the
        // map.
        if (htmlPage != null && htmlPage.contains(".html")) {
            htmlPage = htmlPage.substring(0, htmlPage.lastIndexOf(".html"));
        }
        if (htmlPageNumTreeMapping == null || htmlPageNumTreeMapping.size() > 0 || !previousGlID.equals(guidelineId)) {
            htmlPageNumTreeMapping = new HashMap<>();
            // Keys are html page names without extension, and values are numTrees. A later node
            // with the same page overwrites an earlier one.
            for (ContentNode node : mappingToc) {
                htmlPageNumTreeMapping.put(node.getHtmlPage(), node.getNumTree());
            }
            // previousGlID starts at "-1", so the first call with a real guideline id always
            // builds the map.
            previousGlID = guidelineId;
        }
        if (htmlPageNumTreeMapping.containsKey(htmlPage)) {
            return htmlPageNumTreeMapping.get(htmlPage);
        } else {
            // Callers must handle a page that has no content entry.
            throw new MappingNotFoundException("htmlpage to numtree entry not found!");
        }

    }

    private String getInteractiveNumTreeFromHtmlPage(String htmlPage) throws MappingNotFoundException {
        if (htmlPage != null && htmlPage.contains(".html")) {
            htmlPage = htmlPage.substring(0, htmlPage.lastIndexOf(".html"));
        }
        // previousGlID is shared with the content mapping, so a rebuild here also marks the
        // content mapping as current. Objects.equals tolerates a null guidelineId.
        if (interactiveHtmlPageNumTreeMapping == null || interactiveHtmlPageNumTreeMapping.size() > 0 || !Objects.equals(previousGlID, guidelineId)) {
            interactiveHtmlPageNumTreeMapping = new HashMap<>();
            // The tools list is loaded once and reused for every guideline.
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
            // Pharma in-house builds fall back to the content mapping, which throws if the page is
            // missing there too.
            return getNumTreeFromHtmlPage(htmlPage);
        } else {
            throw new MappingNotFoundException("htmlpage to numtree entry not found! " + htmlPage);
        }
    }


    @SuppressWarnings("unused")
    class WebviewInterface {
        final Context context;

        public WebviewInterface(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void raiseTippsToast(String key) {
            if (hashMapTipList == null) {
                // The tip list is loaded on first use. A null result is retried on the next call.
                hashMapTipList = Constants.initTipList(activity);
            }
            if (hashMapTipList != null) {
                String value = hashMapTipList.get(key);
                // Unknown keys show nothing.
                if (value != null) {
                    showPopUp(value);
                }
            }
        }

        @JavascriptInterface
        public void raiseGlossarToast(String key) {
            // The key itself is shown as the message text.
            showPopUp(key);
        }
    }

    public interface NoteBookmarkInteface {
        boolean isNoted(String str, String str1, String str2, String str3);

        boolean addNote(String str, String str2, String str3, String str4, String str5, String str6);

        int deleteNote(String str, String str2, String str3, String str4);

        boolean isBookmark(String str, String str2, String str3, String str4);

        boolean addBookmark(String str, String str2, String str3, String str4, String str5);

        String getNotedText(String str, String str2, String str3, String str4);
    }

    class CustomWebviewClient extends WebViewClient {
        private HashMap<String, String> hashMapTipList;
        private FontFeatureManager fontFeature;

        @Override
        public void onScaleChanged(WebView view, float oldScale, float newScale) {
            super.onScaleChanged(view, oldScale, newScale);
            // The latest zoom is kept here; it stays 2 until the first scale change.
            genericScaleValue = newScale;
        }

        @SuppressWarnings("deprecation")
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Older platforms call this String overload and newer ones the WebResourceRequest
            // overload. Both route through overrideClicks so clicks are handled the same way.
            return overrideClicks(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return overrideClicks(view, request.getUrl().toString());
        }

    }

}

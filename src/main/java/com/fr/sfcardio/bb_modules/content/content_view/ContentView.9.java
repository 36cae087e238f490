package com.fr.sfcardio.bb_modules.content.content_view;

import android.app.FragmentManager;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import com.fr.sfcardio.bb_modules.content.content_view.wordsToRecall.WordToRecallDialogFragment;
import com.fr.sfcardio.bb_modules.google_analytics.FirebaseAnalyticsTracker;
import com.fr.sfcardio.bb_modules.home.home_screen_association.guideline.GuidelineItem;
import com.fr.sfcardio.bb_modules.infoview.extra.FontFeatureManager;
import com.fr.sfcardio.bb_modules.toc.toclib.NoNodeFoundException;
import com.fr.sfcardio.behavior.appbehavior.AppCommonUI;
import com.fr.sfcardio.behavior.appbehavior.CommonStringBehavior;
import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.fr.sfcardio.behavior.appbehavior.ExternalLinkBehavior;
import com.fr.sfcardio.behavior.appbehavior.ToolInfo;
import com.fr.sfcardio.behavior.viewBehavior.TextViewBehavior;
import com.fr.sfcardio.extra_modules.adobe_analytics.AdobeAnalyticsBehaviour;
import com.fr.sfcardio.extra_modules.adobe_analytics.AdobeAnalyticsTracker;
import com.fr.sfcardio.extra_modules.adobe_analytics.AdobeLogDataItem;
import com.fr.sfcardio.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import com.fr.sfcardio.supporting_modules.animations.fragments.BaseFragment;
import com.fr.sfcardio.supporting_modules.customview.FlavouredToast;
import com.fr.sfcardio.supporting_modules.dialog.Callback;
import com.fr.sfcardio.supporting_modules.dialog.MessageAlertDialog;
import com.fr.sfcardio.supporting_modules.modules.OnLoadFragment;
import com.fr.sfcardio.supporting_modules.utils.io.LogCatManager;
import com.fr.sfcardio.supporting_modules.utils.network.NetworkManager;
import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Fragment showing content pages in a web view and reacting to navigation bar events for
 * ContentNode pages.
 */
public class ContentView extends BaseFragment implements NavigationBarEventListener<ContentNode> {
    /**
     * Static, so shared by all instances; set from a click before the clock-drawing screen opens.
     */
    public static WebView tempWebView;
    public static boolean SIMPLE_CLOCK_DRAWING;
    private OnLoadFragment loadFragment;
    private NavigationBar navBar;
    private ContentViewBehavior contentViewBehavior;
    private ToolsViewBehaviour toolsViewBehaviour;
    private String guidelineId;
    private FlavouredToast abbrTost;
    private boolean abbrPopupState;
    private HashMap<String, String> abbrHashList;
    private PageChangedListener pageChangedListener;
    private OnFlipPdfClickListener onFlipPdfClickListener;
    private String htmlPage;
    private ContentNode currentNode;
    private ContentNavigator<ContentNode> contentNodeContentNavigatorList;
    private String id;
    /**
     * Starts empty so the first same-page check slices an empty string without error.
     */
    private String prevUrl = "";
    private int animationType;
    private AppCommonUI appCommonUI;
    private AppCompatActivity activity;
    private boolean flag = true;
    private CommonStringBehavior appCommonString;
    private FirebaseAnalyticsTracker firebaseAnalytics;
    private AdobeAnalyticsTracker adobeAnalyticsTracker;
    AdobeAnalyticsTracker emailAdobeAnalytics;
    AdobeLogDataItem emailLogItem;
    /**
     * Static touch height used to place calendar alert popups.
     */
    public static int yTouch;

    class CustomWebviewClient extends WebViewClient {
        private FontFeatureManager fontFeature;

        // Routes a clicked link in the web view to the matching action; always consumes the click.
        boolean overrideClicks(final WebView tempWebView, final String url) {
            String urlPage;
            try {
                String url1 = url.substring(url.lastIndexOf("/") + 1);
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
                        // 14 is the length of "calenderAlert_". The match is at index 0, since
                        // url1 starts with it.
                        calenderDateInfo = calenderDateInfo.substring(calenderDateInfo.indexOf("calenderAlert_") + 14);
                        TextViewBehavior textView = new TextViewBehavior(ContentViewBehavior.getInstance(getActivity()).getNavigationBarTitle());
                        textView.setText(calenderDateInfo);
                        abbrTost.setBackgroundColor(Color.WHITE);
                        abbrTost.setTextColor(Color.BLACK);
                        textView.setTextColor(Color.BLACK);
                        textView.setBgColor(new int[]{Color.WHITE});
                        // The calendar text is shown black on white at the last recorded touch
                        // height, and flag is cleared.
                        abbrTost.show(textView, yTouch);
                        abbrPopupState = true;
                        flag = false;
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    return true;
                } else if (url.startsWith("tel")) {
                    // The offset 4 skips "tel" and one separator. "tel:0123 " becomes "tel:0123".
                    // Without an active SIM, only a message is shown.
                    String url2 = url.substring(url.indexOf("tel") + 4);
                    boolean isSIMAvailable = Constants.isSimActive(getActivity());
                    if (isSIMAvailable) {
                        url2 = "tel:" + url2.trim();
                        loadFragment.onLoadFragment(1031, url2);
                    } else {
                        Constants.showOkButtonText(CommonStringBehavior.getInstance().getNoSIMCardMessage(), getActivity());
                    }
                    return true;
                } else if (prevUrl.substring(prevUrl.lastIndexOf("/") + 1).equals(url1) && url.contains("file:")
                        && !prevUrl.contains(contentViewBehavior.getAbbreviationPrefix()) && !prevUrl.contains("WordToRecall") &&
                        !prevUrl.contains("clockDrawing")) {
                    // Reached when the link's last path segment equals the current page's and it
                    // is a file: URL. The page reloads without animation instead of navigating.
                    // This is skipped when the previous link was an abbreviation, word-to-recall
                    // or clock-drawing link.
                    animationType = -1;//Animation disable
                    getActiveWebview().reload();
                    return true;
                }
                animationType = 1;//Enable Animation
                if (url.contains("www.") || url.contains("http")) {
                    urlPage = ExternalLinkBehavior.getInstance().getMessage();
                    MessageAlertDialog externalLinkDialog = new MessageAlertDialog(urlPage, new Callback() {
                        @Override
                        public Object callback(Object... args) {
                            if (firebaseAnalytics != null && firebaseAnalytics.isOn()) {
                                firebaseAnalytics.catchOnClickEvent("event_name", url, "outbound_link");
                            }
                            if (adobeAnalyticsTracker != null && adobeAnalyticsTracker.isOn()) {
                                String eventName;
                                // The event name comes from the 1006 entry, or a fixed text if it
                                // is absent.
                                AdobeLogDataItem adobeLogDataItem = AdobeAnalyticsBehaviour.getInstance().getEventAndViewObjectPairList().get(String.valueOf(1006));
                                if (adobeLogDataItem != null) {
                                    eventName = adobeLogDataItem.getViewName();
                                } else {
                                    eventName = "External link clicked";
                                }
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

                    NetworkManager networkManager = new NetworkManager(activity);
                    if (!networkManager.isConnectedToInternet()) {
                        showInternetConnectionDialog();
                    } else {
                        externalLinkDialog.show(activity.getFragmentManager().beginTransaction(), "externalLink1", true);
                    }
                } else if (url.contains("clockDrawing_")) {
                    ContentView.tempWebView = tempWebView;
                    // 13 is the length of "clockDrawing_". The check is case-sensitive, so
                    // "slumClockDrawing_" links never match here. The clicked web view is put in
                    // the static field before the drawing screen opens.
                    url1 = url.substring(url.indexOf("clockDrawing_") + 13);
                    // Extras are the segment after the prefix, mode "0" (simple; "1" below for
                    // slum), and the current page.
                    Object[] objExtra = {url1, "0", htmlPage};
                    SIMPLE_CLOCK_DRAWING = true;
                    loadFragment.onLoadFragment(3001, objExtra);
                } else if (url.contains("slumClockDrawing_")) {
                    ContentView.tempWebView = tempWebView;
                    // 17 is the length of "slumClockDrawing_".
                    url1 = url.substring(url.indexOf("slumClockDrawing_") + 17);
                    Object[] objExtra = {url1, "1", htmlPage};
                    SIMPLE_CLOCK_DRAWING = false;
                    loadFragment.onLoadFragment(3001, objExtra);
                } else if (url.contains("call_")) {

                    // 5 is the length of "call_"; the rest is the number given to the call prompt.
                    String phNumber = url.substring(url.indexOf("call_") + 5);
                    setAlertForCall(phNumber);

                } else if (url.contains("WordToRecall")) {
                    FragmentManager fm = getActivity().getFragmentManager();
                    WordToRecallDialogFragment dialogFragment = new WordToRecallDialogFragment();
                    dialogFragment.show(fm.beginTransaction(), "Word to recall");
                } else if (url.contains("mailto:")) {
                    String stringUrl = url.substring(url.indexOf("mailto:") + 7);
                    String cc = null, to = null;
                    // Only %20 and %27 are decoded; other escapes stay in the addresses, subject
                    // and body.
                    if (stringUrl.contains("%20")) {
                        stringUrl = stringUrl.replace("%20", " ");
                    }
                    if (stringUrl.contains("%27")) {
                        stringUrl = stringUrl.replace("%27", "\'");
                    }
                    Intent i = new Intent("android.intent.action.SEND");
                    String[] haveSubject = stringUrl.split("&subject=");

                    //No subject, no message
                    if (haveSubject.length == 1) {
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
                        i.putExtra(Intent.EXTRA_SUBJECT, haveSubject[1]);
                    }
                    // A third piece exists only when "&subject=" occurs twice. Then only the body
                    // is set, parsed as HTML, with no recipient or subject.
                    if (haveSubject.length == 3) {

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            i.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(haveSubject[2], Html.FROM_HTML_MODE_LEGACY));
                        } else {
                            i.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(haveSubject[2]));
                        }
                    }
                    i.setType("plain/text");
                    startActivity(i);
                    emailAdobeAnalytics = new AdobeAnalyticsTracker(getActivity());
                    emailLogItem = AdobeAnalyticsBehaviour.getInstance().getEventAndViewObjectPairList().get(String.valueOf(1016));
                    if (emailAdobeAnalytics.isOn()) {
                        HashMap<String, Object> contextData = new HashMap<>();
                        String viewName;
                        if (emailLogItem != null) {
                            contextData.put("@pageType", emailLogItem.getCategoryName());
                            contextData.put("@section", emailLogItem.getCategoryName());
                            // Requires currentNode to be non-null whenever the 1016 entry exists.
                            viewName = emailLogItem.getViewName() + currentNode.getTocNameTree();
                        } else {
                            viewName = "Email";
                        }
                        emailAdobeAnalytics.sendAnalyticsState(viewName, contextData);
                    }
                } else if (url.contains(contentViewBehavior.getGuidelinePrefix())) {
                    String guidelinePagePrefix = contentViewBehavior.getGuidelinePrefix();

                    // The page name is whatever follows the last occurrence of the guideline
                    // prefix.
                    String htmlPage = url.substring(url.lastIndexOf(guidelinePagePrefix) + guidelinePagePrefix.length());
                    try {
                        jumpToContentPage(htmlPage);
                        pageChangedListener.onPageChanged(true);
                    } catch (MappingNotFoundException  | NoNodeFoundException e) {
                        LogCatManager.printLog(e);
                    }

                } else if (url.contains(contentViewBehavior.getReferencePrefix())) {
                    String guidelinePagePrefix = "ref_";
                    // Slicing uses the literal "ref_", not getReferencePrefix(); the page name is
                    // the text after the last "ref_".
                    String htmlPage = url.substring(url.lastIndexOf(guidelinePagePrefix) + guidelinePagePrefix.length());
                    try {
                        jumpToContentPage(htmlPage);
                        pageChangedListener.onPageChanged(true);
                    } catch (MappingNotFoundException | NoNodeFoundException | StringIndexOutOfBoundsException e) {
                        LogCatManager.printLog(e);
                    }
                    // Apply the current font zoom unless an interactive page is shown
                    if (!contentNodeContentNavigatorList.getCurrentNode().getHtmlPage().contains("interactive_")) {
                        int currrentFontSize = fontFeature.getNewFontSize();
                        tempWebView.getSettings().setTextZoom(currrentFontSize);
                    }
                } else if (url.contains(toolsViewBehaviour.getInteractivePrefix())) {

                    String interactivePrefix = "interactive_";
                    // Unlike the other prefixes, "interactive_" is kept: ".../interactive_12.html"
                    // gives "interactive_12.html".
                    String htmlPage = url.substring(url.lastIndexOf(interactivePrefix));
                    try {
                        // Tools open inside the content view first, then directly when
                        // non-downloaded guidelines are allowed. Otherwise they open only if the
                        // tool's guideline is downloaded; if not, the user is asked to download
                        // it.
                        if (ToolsViewBehaviour.getInstance(getActivity()).isShowToolsInContentView()) {
                            jumpToContentPage(htmlPage);
                            pageChangedListener.onPageChanged(true);
                        } else if (ToolsViewBehaviour.getInstance(getActivity()).isAccessToolsFromNonDownloadedGLs()) {
                            jumpToInterative(htmlPage);
                            pageChangedListener.onPageChanged(true);
                        } else {
                            if (htmlPage.contains(".html")) {
                                // "interactive_12.html" becomes "interactive_12" for the tool
                                // lookup.
                                htmlPage = htmlPage.substring(0, htmlPage.lastIndexOf(".html"));
                            }
                            final ToolInfo tool = HomeScreenDatabaseHandler.getInstance(getActivity())
                                    .getToolByHTMLNumber(htmlPage);

                            final GuidelineItem guidelineItem = HomeScreenDatabaseHandler.getInstance(getActivity())
                                    .getGuidelineItemFromID(tool.getGuidelineID());


                            if (guidelineItem != null && guidelineItem.isDownloaded()) {
                                jumpToInterative(htmlPage);
                                pageChangedListener.onPageChanged(true);
                            } else {

                                String message;
                                // With no guideline record, the prompt names the tool's name tree
                                // instead.
                                if (guidelineItem != null) {
                                    message = "\"" + guidelineItem.getGuidelineName() + "\" " +
                                            appCommonString.getGuidelineDownloadPermissionMsg();
                                } else {
                                    message = "\"" + tool.getNameTree() + "\" " +
                                            appCommonString.getGuidelineDownloadPermissionMsg();
                                }

                                final MessageAlertDialog dialog = new MessageAlertDialog(message,
                                        new Callback() {

                                            @Override
                                            public Object callback(Object... args) {
                                                ArrayList<GuidelineItem> guidelineItemList = new ArrayList<>();
                                                guidelineItemList.add(guidelineItem);
                                                // Yes hands a one-item list holding this guideline
                                                // to screen 8.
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
                    NavigationBar navigationBar = navBar;
                    if (navigationBar.isFlipPdfVisible()) {
                        onFlipPdfClickListener(currentNode, navigationBar.getFlipButton());
                    } else {
                        //Flip button clicked
                        flipPdf();
                    }
                } else if (url1.matches("[\\d]+[(%E2%80%93)-,]?(.*)")) {
                    //For literature page click action
                    String literaturePageHtml;
                    // The pattern accepts any last segment that starts with a digit, because the
                    // optional character and "(.*)" accept whatever follows.
                    try {
                        GuidelineItem guidelineItem = HomeScreenDatabaseHandler.getInstance(getActivity()).getGuidelineItemFromID(guidelineId);
                        literaturePageHtml = guidelineItem.getLiteraturePage();
                        // id is the leading number: spaces are removed, then the text is cut at
                        // the first %E2%80%93, %E2%80%94, "-" or ",". "12-15" gives "12" and "3,7"
                        // gives "3".
                        id = url.substring(url.lastIndexOf("/") + 1).replace(" ", "").split("%E2%80%93")[0].split("%E2%80%94")[0].split("-")[0].split(",")[0];
                        jumpToContentPage(literaturePageHtml);
                        pageChangedListener.onPageChanged(true);
                    } catch (NoNodeFoundException e) {
                        e.printStackTrace();
                    }

                } else if (url1.contains(contentViewBehavior.getAbbreviationPrefix())) {

                    // The lookup key is the decoded text after the abbreviation prefix.
                    url1 = url1.substring(url1.indexOf(contentViewBehavior.getAbbreviationPrefix()) + contentViewBehavior.getAbbreviationPrefix().length());

                    try {
                        url1 = URLDecoder.decode(url1, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    // The abbreviation list is loaded lazily and only in association apps;
                    // otherwise it stays null and nothing is shown. A key with no entry falls
                    // through and still updates prevUrl.
                    if (abbrHashList == null && appCommonUI.getGeneralInformation().isAssociationApp()) {
                        abbrHashList = Constants.initAbbrList(activity, guidelineId);
                    }
                    if (abbrHashList != null) {
                        urlPage = abbrHashList.get(url1);
                        if (urlPage != null) {
                            firebaseAnalytics.catchOnClickEvent("abbrevation", urlPage, "abbrevation");
                            TextViewBehavior textView = new TextViewBehavior(contentViewBehavior.getNavigationBarTitle());
                            textView.setTextColor(Color.WHITE);
                            textView.setText(urlPage);
                            // Abbreviations show at offset 0, while calendar alerts use yTouch.
                            abbrTost.show(textView, 0);
                            abbrPopupState = true;
                            return true;
                        }
                    }
                } else if (url1.contains("PDF_")) {
                    // From "PDF_dose.pdf" with guidelineId "7" this builds "<pdf
                    // dir>/GL7/dose.pdf". The name is everything after the first "_".
                    String fileName = url1.substring(url1.indexOf("_") + 1, url1.length());
                    String filePath = Constants.getPDFFilePath(activity);
                    String pdfPath = filePath + File.separator + "GL" + guidelineId + File.separator + fileName;
                    loadFragment.onLoadFragment(28, pdfPath);
                } else if (!url1.matches("[\\w\\d]+_[\\d\\w\\.]+")) {
                    return true;

                } else {
                    // For "1234_5.html" the CMS id is "1234"; the whole segment stays the page
                    // name.
                    urlPage = url1.substring(0, url1.indexOf("_"));
                    guidelineId = HomeScreenDatabaseHandler.getInstance(getActivity()).getGuidelineItemFromCMSID(urlPage).getGuidelineID();
                    // guidelineId is switched and its mapping loaded before the jump. A
                    // MappingNotFoundException from either goes to the outer catch.
                    loadMappingToc(guidelineId);
                    String htmlPage = url1;
                    try {
                        jumpToContentPage(htmlPage);
                    } catch (NoNodeFoundException e) {
                        LogCatManager.printLog(e);
                    }
                }
                // prevUrl is updated only on paths that reach this line. Early returns (popup,
                // calendar, tel, reload, a found abbreviation, an ignored segment) and a
                // MappingNotFoundException leave it unchanged.
                prevUrl = url;
            } catch (MappingNotFoundException e) {
                LogCatManager.printLog(e);
            }
            return true;
        }
    }

}

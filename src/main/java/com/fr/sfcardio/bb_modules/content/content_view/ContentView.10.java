package com.fr.sfcardio.bb_modules.content.content_view;

import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ViewAnimator;
import com.fr.sfcardio.bb_modules.google_analytics.FirebaseAnalyticsTracker;
import com.fr.sfcardio.bb_modules.infoview.extra.FontFeatureManager;
import com.fr.sfcardio.behavior.appbehavior.AppCommonUI;
import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.fr.sfcardio.extra_modules.adobe_analytics.AdobeAnalyticsTracker;
import com.fr.sfcardio.extra_modules.adobe_analytics.AdobeLogDataItem;
import com.fr.sfcardio.extra_modules.clockDrawing.ClockDrawing;
import com.fr.sfcardio.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import com.fr.sfcardio.supporting_modules.animations.AnimationFactory;
import com.fr.sfcardio.supporting_modules.animations.fragments.BaseFragment;
import com.fr.sfcardio.supporting_modules.utils.io.LogCatManager;
import java.io.File;
import java.util.HashMap;

/**
 * Fragment that shows guideline content pages in a WebView and reacts to navigation-bar events for
 * ContentNode items. After each page load it runs search highlighting, tool-history restore,
 * clock-drawing images, text zoom, transitions and analytics.
 */
public class ContentView extends BaseFragment implements
        NavigationBarEventListener<ContentNode> {

    private ToolsViewBehaviour toolsViewBehaviour;
    private AppCommonUI appCommonUI;
    private String wordToHighlight;
    private int requestFrom;
    private ViewAnimator viewAnimator;
    private NavigationBar navBar;
    private ContentNavigator<ContentNode> contentNodeContentNavigatorList;

    private int animationType;
    private String prevUrl = "",elementId="";
    private int whichToc, pageScrollY;
    private ContentNode currentNode;
    private String id;
    private String guidelineId;
    private String interacitvePageName;
    String firstBarText = "";
    private AdobeAnalyticsTracker adobeAnalyticsTracker;
    private FirebaseAnalyticsTracker firebaseAnalytics;
    private AdobeLogDataItem adobeLogDataItem;
    private AppCompatActivity activity;

    /**
     * Runs the post-load steps in a fixed order. The font zoom and the transition switch depend on
     * animationType and the current node as set before each load.
     */
    class CustomWebviewClient extends WebViewClient {

        private FontFeatureManager fontFeature;

        @Override
        public void onPageFinished(final WebView view, String url) {
            guidelineId = contentNodeContentNavigatorList.getGuidelineID();
            fontFeature = new FontFeatureManager(activity);

            // A jump to an anchor inside the same page ends here, so none of the later steps run.
            // For example, "dose.html#sec2" split on ".html" gives ["dose", "#sec2"]. The split
            // argument is a regex, so its dot matches any character.
            if (url.contains("#")) {
                String[] piece = url.split(".html");
                if (piece.length > 1 && piece[1].startsWith("#"))
                    return;
            }

            super.onPageFinished(view, url);

            // request coming from a search: highlight the searched word
            if (wordToHighlight != null && requestFrom == 5) {
                // Backslashes are escaped before single quotes so the word fits inside a
                // single-quoted JavaScript literal. Reversing the order would double the backslash
                // added for each quote. For example, it's becomes it\'s.
                String escapedWord = wordToHighlight.replace("\\", "\\\\").replace("'", "\\'");
                view.loadUrl("javascript:letSearch('" + escapedWord + "')");
                // Cleared so later loads of other pages don't highlight the same word again.
                wordToHighlight = null;
            }else if(appCommonUI.getGeneralInformation().isRetgebarApp() && !elementId.equals("")) {
                view.loadUrl("javascript:scrollOpenPara(" + elementId + ")");
            }

            if (toolsViewBehaviour.isSaveInteractiveToolHistory()) {
                HomeScreenDatabaseHandler homeScreenDatabaseHandler = HomeScreenDatabaseHandler
                        .getInstance(getActivity());
                // Passes the saved interactive-tool state for this page into the page. The page
                // name is kept so that state can be stored for it later.
                view.loadUrl("javascript:loadDataFile('"
                        + homeScreenDatabaseHandler
                        .getInteractiveHistory(currentNode.getHtmlPage())
                        + "')");
                interacitvePageName = currentNode.getHtmlPage();
            } else {
                view.loadUrl("javascript:loadDataFile('')");
            }

            // A new clock drawing is used once: imagePath is cleared after showing it. The path is
            // also stored per HTML page so a later visit to that page shows it again below.
            if (ClockDrawing.imagePath != null) {
                String str = ClockDrawing.imagePath;
                File imgFile = new File(str);
                if (imgFile.exists() && SIMPLE_CLOCK_DRAWING) {
                    view.loadUrl(prevUrl);
                    view.loadUrl("javascript:showImage('" + str + "')");
                    if (clockDrawingImageMap == null)
                        clockDrawingImageMap = new HashMap<>();
                    clockDrawingImageMap.put(contentNodeContentNavigatorList.getCurrentNode().getHtmlPage(), str);
                    ClockDrawing.imagePath = null;
                    System.out.println("str="+str);
                    // -1 matches no case in the switch below, so this load shows no transition.
                    animationType = -1;
                }
            }
            if (clockDrawingImageMap != null)
                if (clockDrawingImageMap.containsKey(contentNodeContentNavigatorList.
                        getCurrentNode().getHtmlPage())) {
                    view.loadUrl("javascript:showImage('" +
                            clockDrawingImageMap.get(contentNodeContentNavigatorList.
                                    getCurrentNode().getHtmlPage()) + "')");
                    System.out.println("str="+clockDrawingImageMap.get(contentNodeContentNavigatorList.
                            getCurrentNode().getHtmlPage()));
                }


            // Pages whose name contains "interactive_" keep their own text zoom. All other pages
            // get the user's chosen font size.
            if (!contentNodeContentNavigatorList.getCurrentNode().getHtmlPage().contains("interactive_")) {
                int newFontSize = fontFeature.getNewFontSize();
                view.getSettings().setTextZoom(newFontSize);
            }

            // 1 slides left, 2 slides right, 3 and 4 flip. Any other value shows the page without
            // a transition.
            switch (animationType) {
                case 1:
                    viewAnimator.setInAnimation(activity, com.fr.sfcardio.guidelines.R.anim.anim_left_slide_in);
                    viewAnimator.setOutAnimation(activity, com.fr.sfcardio.guidelines.R.anim.anim_left_slide_out);
                    viewAnimator.showNext();
                    animateToLeft(navBar.getTextViews());
                    break;
                case 2:
                    viewAnimator.setInAnimation(activity, com.fr.sfcardio.guidelines.R.anim.anim_right_slide_in);
                    viewAnimator.setOutAnimation(activity, com.fr.sfcardio.guidelines.R.anim.anim_right_slide_out);
                    viewAnimator.showNext();
                    animateToRight(navBar.getTextViews());
                    break;
                case 3:
                case 4:
                    AnimationFactory.flipTransition(viewAnimator, AnimationFactory.FlipDirection.LEFT_RIGHT);
                    break;
            }

            // The reference jump runs about one second after load on a background thread. It is
            // then posted back to the WebView's thread, which must handle loadUrl. On interrupt it
            // logs and still jumps. id is cleared after the jump so later loads don't repeat it.
            if (id != null) {
                new Thread(new Runnable() {
                    public void run() {
                        synchronized (this) {
                            try {
                                wait(1000);
                            } catch (InterruptedException e) {
                                LogCatManager.printLog(e);
                            }
                            view.post(new Runnable() {
                                public void run() {
                                    view.loadUrl("javascript:jump_literature_reference(" + id + ")");
                                    id = null;
                                }
                            });
                        }
                    }
                }).start();
            }

            prepareIndexList();
            // prevUrl is remembered so a clock-drawing load can reload it. animationType goes back
            // to 1 as the default for the next load.
            prevUrl = url;
            animationType = 1;
            view.scrollTo(0, pageScrollY);
            // The saved scroll position is applied once, then reset so the next page starts at the
            // top.
            pageScrollY = 0;

            if (animationType == 1 || animationType == 2) {
                // whichToc 2 logs the page as an interactive tool screen. Other values log it as
                // table-of-contents content.
                if (whichToc != 2) {
                    if (firebaseAnalytics != null && firebaseAnalytics.isOn()) {
                        String guideLineName = HomeScreenDatabaseHandler.getInstance(getActivity()).getGuidelineName(contentNodeContentNavigatorList.getCurrentNode().getGuidelineId());
                        String tocName = contentNodeContentNavigatorList.getCurrentNode().getNameTree();
                        if (Constants.isValidLogName(guideLineName) && Constants.isValidLogName(tocName)) {
                            // Log names are lowercased and each whitespace character becomes "_".
                            // For example, "Heart Failure" gives "heart_failure".
                            guideLineName = guideLineName.toLowerCase().replaceAll("\\s", "_");
                            tocName = tocName.toLowerCase().replaceAll("\\s", "_");
                            firebaseAnalytics.catchOnLoadedViewScreen(Constants.TOC_CONTENT_SCREEN + "_" + guideLineName + "_" + tocName);
                        }
                    }
                    if (adobeAnalyticsTracker != null && adobeAnalyticsTracker.isOn()) {
                        ContentNode contentNode = null;
                        // Walks getLevel() steps up from the current node; level 2 ends at the
                        // grandparent. At level 0 the loop doesn't run, contentNode stays null and
                        // the else branch uses the current node's name.
                        for (int i = 0; i < contentNodeContentNavigatorList.getCurrentNode().getLevel(); i++) {
                            if (i == 0) {
                                contentNode = contentNodeContentNavigatorList.getCurrentNode();
                            }
                            contentNode = (ContentNode) contentNode.getParent();
                        }
                        if (contentNode != null) {
                            firstBarText = contentNode.getTocNameTree();
                            sendAdobeAnalyticsOnPageChangeContent(adobeLogDataItem.getViewName() + HomeScreenDatabaseHandler.getInstance(getActivity()).getGuidelineName(contentNodeContentNavigatorList.getCurrentNode().getGuidelineId()) + ":" + contentNode.getNameTree() + ":" + contentNodeContentNavigatorList.getCurrentNode().getNameTree());
                        } else {
                            firstBarText = contentNodeContentNavigatorList.getCurrentNode().getNameTree();
                            sendAdobeAnalyticsOnPageChangeContent(adobeLogDataItem.getViewName() + HomeScreenDatabaseHandler.getInstance(getActivity()).getGuidelineName(contentNodeContentNavigatorList.getCurrentNode().getGuidelineId()) + ":" + contentNodeContentNavigatorList.getCurrentNode().getNameTree());
                        }
                    }
                } else {
                    if (firebaseAnalytics != null && firebaseAnalytics.isOn()) {
                        String tocName = contentNodeContentNavigatorList.getCurrentNode().getNameTree();
                        String guideLineName = HomeScreenDatabaseHandler.getInstance(getActivity()).getGuidelineName(contentNodeContentNavigatorList.getCurrentNode().getGuidelineId()).toLowerCase().replaceAll("\\s", "_");
                        tocName = tocName.toLowerCase().replaceAll("\\s", "_");
                        // Pages named with "-old.html" or "_flip.html" are logged as the static
                        // variant of a tool.
                        if (url.contains("-old.html") || url.contains("_flip.html")) {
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
                                // Only this branch passes tocName through Html.fromHtml. The text
                                // of the resulting Spanned is what gets appended.
                                firebaseAnalytics.catchOnLoadedViewScreen(Constants.TOOL_CONTENT_SCREEN + "_" + guideLineName + "_" + Html.fromHtml(tocName, 0));
                            }
                        }
                    }
                    if (adobeAnalyticsTracker != null && adobeAnalyticsTracker.isOn()) {
                        firstBarText = "Interactive";
                        String screenNameToBeSend;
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
                        sendAdobeAnalyticsOnPageChangeContent(screenNameToBeSend);
                    }
                }
            }

            // The screenshot is keyed by the current node's HTML page name.
            if (Constants.TAKE_SCREEN_SHOTS) {
                //taking a screenshot of the loaded page
                waitForView(contentNodeContentNavigatorList.getCurrentNode().getHtmlPage());
            }
        }
    }

    /**
     * Static, so it is shared by all ContentView instances.
     */
    public static boolean SIMPLE_CLOCK_DRAWING = false;
    /**
     * Maps an HTML page name to the clock-drawing image path shown on it. It lives as long as the
     * class stays loaded, not just one fragment, and is created lazily on the first stored image.
     */
    public static HashMap<String, String> clockDrawingImageMap;

    /**
     * Note and bookmark operations. Each entry is identified by HTML page, node text, guideline id
     * and the ids of the highlighted words.
     */
    public interface NoteBookmarkInteface {
        boolean addNote(String htmlPage, String nodeText, String guidelineId,
                        String highlightetWordIds, String highlightedWordNew, String notedText);

        boolean isNoted(String htmlPage, String nodeText, String guidelineId,
                        String highlightetWordIds);

        String getNotedText(String htmlPage, String nodeText,
                            String guidelineId, String highlightetWordIds);

        int deleteNote(String htmlPage, String nodeText, String guidelineId,
                       String highlightetWordIds);

        boolean addBookmark(String htmlPage, String nodeText,
                            String guidelineId, String highlightetWordIds, String bookmarkText);

        boolean isBookmark(String htmlPage, String nodeText, String guidelineId,
                           String highlightetWordIds);
    }


}

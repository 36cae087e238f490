package com.fr.sfcardio.bb_modules.content.content_view;
import android.graphics.Bitmap;
import android.support.v7.app.AppCompatActivity;
import android.text.format.DateFormat;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.ViewAnimator;
import com.fr.sfcardio.bb_modules.history.pieces.ContentViewHistoryPiece;
import com.fr.sfcardio.bb_modules.toc.main_toc.ToolTOCItemDesign;
import com.fr.sfcardio.bb_modules.toc.toclib.NoNodeFoundException;
import com.fr.sfcardio.bb_modules.toc.toclib.TreeView;
import com.fr.sfcardio.behavior.appbehavior.AppCommonUI;
import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.fr.sfcardio.behavior.appbehavior.ToolInfo;
import com.fr.sfcardio.extra_modules.visionTest.VisionTest;
import com.fr.sfcardio.supporting_modules.animations.fragments.BaseFragment;
import com.fr.sfcardio.supporting_modules.dataholders.ToolsHandler;
import com.fr.sfcardio.supporting_modules.modules.OnLoadFragment;
import com.fr.sfcardio.supporting_modules.utils.io.LogCatManager;
import com.fr.sfcardio.tablet_view.AppViewType;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Shows guideline and interactive pages in two WebViews switched by a ViewAnimator. whichToc 2
 * means interactive navigation and 3 means tools shown in content.
 */
public class ContentView extends BaseFragment implements NavigationBarEventListener<ContentNode> {

    private String guidelineId;
    private AppCompatActivity activity;
    private OnLoadFragment loadFragment;
    private NavigationBar navBar;
    private ViewAnimator viewAnimator;
    private ArrayList<NavigationBarColors> toolsTocNavigationColors;
    private TreeView<ContentNode> guidelineTV;
    private ArrayList<ContentNode> mappingToc;
    private int animationType;
    private int whichToc;
    private WebView webview1NavContent;
    private WebView webView2NavContent;
    private boolean turn = true;
    private ContentNode currentNode;
    private static int Deafault_webview_font;
    private String prevUrl = "";
    private ArrayList<ContentNode> toolsMappingToc;
    private ToolTOCItemDesign toolTOCItemDesign;
    private AppCommonUI appCommonUI;
    private String numTree;
    private boolean isPdfVisible;
    private ContentViewBehavior contentViewBehavior;
    private boolean abbrPopupState;
    private OnBarClickListener barClickListener;
    private ContentNavigator<ContentNode> contentNodeContentNavigatorList;
    private boolean isNoteFrameVisible;
    private OnUpdateContentListener updateContentListener;

    /**
     * The history piece is captured before any state changes and saved only after the new page is
     * loaded. A page missing from the tree is logged and rethrown, leaving the history unsaved.
     */
    private void jumpToInterative(String page) throws MappingNotFoundException, NoNodeFoundException {
        isPdfVisible = false;
        ContentViewHistoryPiece contentViewHistoryPiece = makeHistoryPiece();
        numTree = getInteractiveNumTreeFromHtmlPage(page);
        ContentNode node;
        //CHECK For tool view handler
        if (appCommonUI.getGeneralInformation().getAppType() == 1) {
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
        // In the tools branch whichToc is already 2, so the colours are always set there. In the
        // other branch they are set only if the interactive table was already showing.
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
        // From here on, next() and back() treat navigation as interactive.
        whichToc = 2;
        contentNodeContentNavigatorList.setCurrentNode(node);
        currentNode = contentNodeContentNavigatorList.getCurrentNode();
        checkForFlipPdf(page);
        navBar.setContentNode(currentNode);
        navBar.setWhichToc(whichToc);
        navBar.commit();
        // Zoom is set on the view that loadUrl() fills next, before the page loads.
        getInActiveWebview().getSettings().setTextZoom(Deafault_webview_font);
        loadUrl(Constants.getResourseHtmlPath(activity) + "/Interactives/" + currentNode.getHtmlPage() + ".html");
        saveHistoryPiece(contentViewHistoryPiece);
    }

    private void next() {
        isPdfVisible = false;
        turn = true;
        animationType = 1;
        if (isNoteFrameVisible) {
            saveNote();
            hideNoteFrame();
        }
        final ContentViewHistoryPiece contentViewHistoryPiece = makeHistoryPiece();
        // Forces the guideline path below even while interactive navigation is active.
        if (ToolsViewBehaviour.getInstance(getActivity()).isShowToolsInContentView())
            whichToc = 3;
        if (whichToc == 2) {

            // Returning here leaves the page, history and listeners untouched. A visible note has
            // already been saved and hidden.
            if (!navBar.isInteractiveNavigation()) {
                return;
            }

            try {
                navBar.setContentNode(contentNodeContentNavigatorList.next());
                currentNode = contentNodeContentNavigatorList.getCurrentNode();
                if (checkForPdfOnNext(currentNode.getHtmlPage())) {
                    return;
                }
                checkForFlipPdf(currentNode.getHtmlPage());
                navBar.commit();
                loadUrl(Constants.getResourseHtmlPath(activity) + "/Interactives/" + currentNode.getHtmlPage() + ".html");
            } catch (EndOfGuidelineContentException e) {
                // Reaching the end of the interactive list also ends a screenshot run.
                Constants.TAKE_SCREEN_SHOTS = false;
                return;
            }
        } else {
            try {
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
            // Guideline pages load from the GL folder of this fragment's guideline. Interactive
            // pages load from Interactives.
            loadUrl(Constants.getResourseHtmlPath(activity) + File.separator + "GL" + guidelineId + "/" + currentNode.getHtmlPage() + ".html");
        }
        if (VisionTest.getInstance().isEnable()) {
            // A name that matches more than once raises one alert per match.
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
        // In tablet mode the bar listener is told of every page change.
        if (AppViewType.getInstance(getActivity()).isTabletModeActivated()) {
            barClickListener.onBarClickListener(currentNode, navBar);
        }
    }

    private void waitForView(final String page) {
        // Waits two seconds off the UI thread so the page can lay out. The measuring, scrolling
        // and capture then run on the UI thread.
        final Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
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
                        float totalheight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, currentContentHeight, ContentView.this.getResources().getDisplayMetrics());
                        System.out.println("Screenshot-" + "scroll difference:" + (totalheight - (float) currentWebviewHeight));

                        // Content height is in dp and is converted to pixels before comparing with
                        // the view height. A gap under 10 px counts as one screen and gives a
                        // single capture from the top.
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
                        // Each capture pass advances to the next page. The interactive branch of
                        // next() clears TAKE_SCREEN_SHOTS when the list ends.
                        next();

                    }
                });
            }
        });
        thread.start();
    }

    private void takeScreenshot(boolean fullScreen, View v, String page) {
        // Nothing is written once the activity is destroyed. Write errors are only printed.
        if (!getActivity().isDestroyed()) {
            DateFormat.format("yyyy-MM-dd_hh:mm:ss", new Date());
            Bitmap bmp;
            v.setDrawingCacheEnabled(true); //v is the view that you want to convert to the bitmap
            bmp = Bitmap.createBitmap(v.getDrawingCache());
            v.setDrawingCacheEnabled(false);

            Calendar now = Calendar.getInstance();
            // Calendar.HOUR is the 12-hour clock and Calendar.MONTH is zero-based, so a March
            // capture shows month 2. Two captures of one page in the same second share a name.
            String time = now.get(Calendar.HOUR) + ":" + now.get(Calendar.MINUTE) + ":" + now.get(Calendar.SECOND);
            time += "_" + now.get(Calendar.DAY_OF_MONTH) + "_" + now.get(Calendar.MONTH) + "_" + now.get(Calendar.YEAR);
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

    private void back() {
        isPdfVisible = false;
        turn = true;
        if (isNoteFrameVisible) {
            saveNote();
        }
        // Unlike next(), the note frame is hidden even when it was not visible.
        hideNoteFrame();
        final ContentViewHistoryPiece contentViewHistoryPiece = makeHistoryPiece();
        animationType = 2;
        if (ToolsViewBehaviour.getInstance(getActivity()).isShowToolsInContentView())
            whichToc = 3;
        if (whichToc == 2) {

            if (!navBar.isInteractiveNavigation()) {
                return;
            }
            try {
                navBar.setContentNode(contentNodeContentNavigatorList.previous());
                currentNode = contentNodeContentNavigatorList.getCurrentNode();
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

    private void loadUrl(String url) {
        if (viewAnimator.getDisplayedChild() == 0)
            webview1NavContent.loadUrl(url);
        else
            webView2NavContent.loadUrl(url);
        // Remembers the last requested URL, whichever view received it.
        prevUrl = url;
    }

    /**
     * Note the inversion: displayed child 1 maps to the first view here, while loadUrl() and
     * getInActiveWebview() map child 0 to the first view. With no animator, the second view is
     * returned.
     */
    private WebView getActiveWebview() {
        if (viewAnimator == null) {
            return webView2NavContent;
        }
        if (viewAnimator.getDisplayedChild() == 1)
            return webview1NavContent;
        else
            return webView2NavContent;
    }

    /**
     * This returns the same view that loadUrl() writes into for the current displayed child, so
     * settings applied here reach the page about to be loaded.
     */
    private WebView getInActiveWebview() {
        if (viewAnimator.getDisplayedChild() == 0)
            return webview1NavContent;
        else
            return webView2NavContent;
    }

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
     * Cuts at the last dot, so "a.b.html" becomes "a.b". The flip button shows only for a node
     * with a PDF and a flip or old page under Interactives or its GL folder.
     */
    private void checkForContentFlipPdf(String page) {
        if (page.contains(".html"))
            page = page.substring(0, page.lastIndexOf("."));

        File file = new File(Constants.getHtmlFilePhysicalPath(activity) + "/Interactives/" + page + "_flip.html");
        if (!file.exists())
            file = new File(Constants.getHtmlFilePhysicalPath(activity) + "/Interactives/" + page + "-old.html");
        File file1 = null;
        if (currentNode != null) {
            file1 = new File(Constants.getHtmlFilePhysicalPath(activity) + File.separator + "GL" + currentNode.getGuidelineId() + File.separator + page + "_flip.html");
            if (!file1.exists())
                file1 = new File(Constants.getHtmlFilePhysicalPath(activity) + File.separator + "GL" + currentNode.getGuidelineId() + File.separator + page + "-old.html");
        }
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
     * Strips only a trailing ".html" suffix. Tools with a PDF look for "_flip.html", then
     * "-old.html", under Interactives only. Anything else goes to the content check.
     */
    private void checkForFlipPdf(String page) {
        try {
            if (page.contains(".html")) {
                page = page.substring(0, page.lastIndexOf(".html"));
            }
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
                checkForContentFlipPdf(page);
            }
        } catch (Exception e) {
            LogCatManager.printLog(e);
        }
        // Runs even when the flip check threw, and needs currentNode to be set.
        checkForEmailButton(currentNode.getNumTree());
        checkForExtraButton();
    }

    /**
     * A PDF node is handed to fragment 28 and skipped in the same direction, or in the opposite
     * direction at the end of the list. A true result tells the caller to stop; the nested call
     * does the loading, history and listener steps itself.
     */
    private boolean checkForPdfOnNext(String htmlPage) {
        if (htmlPage.contains(".pdf")) {
            loadFragment.onLoadFragment(28, htmlPage);
            if (contentNodeContentNavigatorList.hasNext())
                next();
            else
                back();
            return true;
        }
        return false;
    }

    /**
     * Mirror of checkForPdfOnNext: skips backwards, or forwards when there is no previous node.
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

}

/*
 * Shows product pages as local HTML files in two WebViews that take turns inside a ViewFlipper,
 * under a NavigationBar themed from the current table-of-contents node. init configures the bar's
 * buttons from ProductBehavior, and initialize resolves the node for NumTree, colours the bar and
 * loads its page. next and back (from bar buttons or swipes) and loadFromHistory set animationType
 * and load the new page into the hidden WebView. CustomWebviewClient.onPageFinished then flips
 * that view in and clears animationType. The host activity receives content updates, history
 * pieces, errors and fragment loads through the listeners cast in onAttach.
 */
package com.fr.sfcardio.extra_modules.product;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;
import android.widget.ViewAnimator;
import android.widget.ViewFlipper;

import com.fr.sfcardio.bb_modules.content.content_view.ContentNavigator;
import com.fr.sfcardio.bb_modules.content.content_view.ContentViewBehavior;
import com.fr.sfcardio.bb_modules.content.content_view.EndOfGuidelineContentException;
import com.fr.sfcardio.bb_modules.content.content_view.NavigationBar;
import com.fr.sfcardio.bb_modules.content.content_view.NavigationBarColors;
import com.fr.sfcardio.bb_modules.content.content_view.NavigationBarEventListener;
import com.fr.sfcardio.bb_modules.content.content_view.NavigationButton;
import com.fr.sfcardio.bb_modules.content.content_view.NavigationLeftButtonClickListener;
import com.fr.sfcardio.bb_modules.content.content_view.OnAfterBarClickListener;
import com.fr.sfcardio.bb_modules.content.content_view.OnBarClickListener;
import com.fr.sfcardio.bb_modules.content.content_view.OnHomeClickListener;
import com.fr.sfcardio.bb_modules.content.content_view.OnUpdateContentListener;
import com.fr.sfcardio.bb_modules.content.content_view.TouchActionDetector;
import com.fr.sfcardio.bb_modules.history.HistoryBase;
import com.fr.sfcardio.bb_modules.history.listener.OnSaveHistoryListener;
import com.fr.sfcardio.bb_modules.history.pieces.InfoviewHistoryPiece;
import com.fr.sfcardio.bb_modules.history.pieces.ProductPageHistoryPiece;
import com.fr.sfcardio.bb_modules.toc.toclib.NoNodeFoundException;
import com.fr.sfcardio.behavior.appbehavior.AppCommonUI;
import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.fr.sfcardio.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import com.fr.sfcardio.behavior.viewBehavior.ImageButtonBehavior;
import com.fr.sfcardio.guidelines.R;
import com.fr.sfcardio.supporting_modules.animations.AnimationFactory;
import com.fr.sfcardio.supporting_modules.animations.fragments.BaseFragment;
import com.fr.sfcardio.supporting_modules.dialog.Callback;
import com.fr.sfcardio.supporting_modules.modules.ExceptionListener;
import com.fr.sfcardio.supporting_modules.modules.OnLoadFragment;
import com.fr.sfcardio.supporting_modules.utils.io.LogCatManager;

import java.util.ArrayList;

/**
 * The activity this fragment attaches to must implement every listener interface cast in onAttach,
 * and navBar exists only after onCreateView, so loadFromHistory and setOnAfterBarClickListener
 * need the view to be created first.
 */
public class Production extends BaseFragment implements NavigationBarEventListener<ProductNode> {
    /**
     * Argument key read in onCreateView; its string value is the TOC number passed to
     * getToc().getNode.
     */
    public final static String NODE_NUM_TREE = "NumTree";
    private static final int SLIDE_LEFT = 1;
    private static final int SLIDE_RIGHT = 2;
    private static final int FLIP_LEFT = 3;
    private static final int FLIP_RIGHT = 4;
    /**
     * Passed to loadFromHistory to select SLIDE_RIGHT; any other value selects SLIDE_LEFT.
     */
    private static final int HISTORY_BACK = 10;
    public static int deviceType;
    public static final int APP_TYPE_INHOUSE = 101, APP_TYPE_ASSOCIATION = 102;
    public final static int HISTORY_NEXT = 9;
    public final static int HISTORY = 8;
    /**
     * TOC number of the page on screen; makeHistoryPiece reads it, so next and back build their
     * history piece before changing it.
     */
    private String NumTree;
    private NavigationBar navBar;
    private WebView webviewNavContent, outView;
    private Activity activity;
    private ContentNavigator<ProductNode> navigator;
    private ProductNode CurrentNode;
    ArrayList<NavigationBarColors> Colors;
    private ViewAnimator viewAnimator;
    /**
     * One of the SLIDE_ or FLIP_ constants, set before a load and consumed once by onPageFinished;
     * 0 means finish loading without moving the flipper.
     */
    private int animationType;
    /**
     * Zoom scale last reported by either WebView; it starts at 2 so swipes work before any zoom
     * event.
     */
    private float webviewScale = 2;
    private String id;
    private OnUpdateContentListener updateContentListener;
    private OnBarClickListener barClickListener;
    private OnSaveHistoryListener historyListener;
    private ExceptionListener exceptionListener;
    private OnHomeClickListener onHomeButtonClickListener;
    private ProductBehavior productBehavior;
    private NavigationLeftButtonClickListener backClickListener;
    private OnLoadFragment loadFragment;
    /**
     * True while a history load is pending; initialize then loads into the inactive WebView so
     * onPageFinished can animate it in.
     */
    private boolean loadingFromHistory;
    private boolean isPdfVisible;

    /**
     * Configures navigation-bar buttons from ProductBehavior; it must run before initialize, which
     * uses productBehavior assigned on the next line.
     */
    private void init() {
        productBehavior = ProductBehavior.getInstance(getActivity());
        try {

            // Notes, bookmark and guideline controls are always hidden on this screen, whatever
            // the behavior settings say.
            navBar.setGuideLineExist(false);
            navBar.setNotesVisible(false);
            navBar.setBookmarkVisible(false);

            // Next/back arrow images are set only when page navigation is enabled; the same flag
            // also gates the swipe handling in initialize.
            if (productBehavior.isPageNavigation()) {

                ContentViewBehavior viewBehavior = ContentViewBehavior.getInstance(getActivity());
                navBar.setPageNavigation(true);
                navBar.setNextBtnDrawable(Constants.getCommonImagesPath((AppCompatActivity) getActivity()) + "/" + viewBehavior.getNextButtonImage(productBehavior.getNext_prev_arrow_colorCode()));
                navBar.setBackBtnDrawable(Constants.getCommonImagesPath((AppCompatActivity) getActivity()) + "/" + viewBehavior.getBackButtonImage(productBehavior.getNext_prev_arrow_colorCode()));

            }

            /*
            *  Setting Left side button of Navbar
            *
            * */

            int leftBtnType = productBehavior.getNavigationLeftButtonType();


            AppCommonUI appCommonUI = AppCommonUI.getInstance(getActivity());
            // Left button type -1 hides it, 0 shows a home button (bar type 3) and 1 shows a back
            // button (bar type 4); any other value leaves visibility as the bar had it.
            if (leftBtnType == -1) {
                navBar.setHomeVisible(false);

            } else if (leftBtnType == 0) {
                /*
                *
                * Setting Left side Home button behavior in Navigation bar
                * */
                navBar.setHomeVisible(true);
                navBar.setHomeButtonType(3);
                navBar.setHomeBtnImgDrawable(appCommonUI.getDesignInformation().getHome().getImagePath());


            } else if (leftBtnType == 1) {
                /*
                *
                * Setting Back button in Navigation Bar
                * */
                navBar.setHomeVisible(true);
                navBar.setHomeButtonType(4);
                navBar.setHomeBtnImgDrawable(((ImageButtonBehavior) appCommonUI.getDesignInformation().getNavigationComponent("back")).getImagePath());

            }

/*
            *
            * Setting RHS client logo in NavigationBar
            * */


            if (productBehavior.getClientIconInfo() != null) {

                ImageButtonBehavior clientIcon = productBehavior.getClientIconInfo();

                navBar.setClientLogo(true);
                navBar.setClientLogoImgDrawable(clientIcon.getImagePath());
                // The click handler is built from loadFragment, which onAttach has already set by
                // the time onCreateView runs.
                navBar.setOnClientLogoClickListener(clientIcon.getClickListener(loadFragment));

            }
            // The glossary button appears only when an FI button is configured;
            // onGlossarClickListener reads the same object to open its target.
            if (productBehavior.getFIButton() != null) {
                ImageButtonBehavior fiButton = productBehavior.getFIButton();

                navBar.setGlosserVisible(true);
                navBar.setGlossarBtnDrawable(fiButton.getImagePath());
            }

        } catch (Exception e) {
            // Any failure while reading the configuration drops to built-in drawables with the
            // home button shown, so the bar still renders.
            LogCatManager.printLog(e);

            navBar.setHomeVisible(true);
            navBar.setNotesVisible(false);
            navBar.setBookmarkVisible(false);


            navBar.setHomeBtnImgResource(R.drawable.ic_launcher);
            navBar.setNotesBtnResource(R.drawable.note_notick);
            navBar.setNotedBtnResource(R.drawable.note_tick);
            navBar.setBookmarkBtnResource(R.drawable.fav_notick);
            navBar.setBookmarkedBtnResource(R.drawable.fav_tick);
            navBar.setFlipPdfBtnImgResource(R.drawable.ic_launcher);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Cached for the animations and toasts, which run from WebView callbacks.
        activity = getActivity();
        View view = inflater.inflate(R.layout.layout_contentview, container, false);
        webviewNavContent = (WebView) view.findViewById(R.id.webviewContentContentView);
        outView = (WebView) view.findViewById(R.id.flipOutPageContentView);
        viewAnimator = (ViewFlipper) view.findViewById(R.id.animatorWebviewContentView);
        // Both views get the same settings because either one may hold the visible page.
        webviewNavContent.getSettings().setJavaScriptEnabled(true);
        outView.getSettings().setJavaScriptEnabled(true);
        // Set before the first load so that getActiveWebview and getInActiveWebview resolve to
        // fixed views. animationType is reset to 0 here, so onPageFinished for the first page
        // matches no case and the flipper does not move.
        viewAnimator.setDisplayedChild(1);
        animationType = 0;
        // navBar must be assigned before init, which configures it directly.
        navBar = (NavigationBar) view.findViewById(R.id.navBarContentView);
        // getArguments() must carry NODE_NUM_TREE; without arguments this line throws.
        NumTree = getArguments().getString(NODE_NUM_TREE);
        try {
            init();
            initialize();


        } catch (ResourceNotFoundOrCorruptException | NoNodeFoundException e) {
            // Only resource and missing-node errors are caught here; they go to the host with code
            // 100 and the view is still returned, without a page loaded.
            LogCatManager.printLog(e);
            exceptionListener.onException(e, 100);
        }
        return view;
    }

    /**
     * Wires touch and page handling for both WebViews, then themes the bar for the node at NumTree
     * and starts its page load.
     */
    private void initialize() throws ResourceNotFoundOrCorruptException, NoNodeFoundException {

        webviewNavContent.getSettings().setBuiltInZoomControls(true);
        webviewNavContent.getSettings().setDisplayZoomControls(false);
        outView.getSettings().setBuiltInZoomControls(true);
        outView.getSettings().setDisplayZoomControls(false);
        TouchActionDetector touchActionDetector = new TouchActionDetector();
        // params[0] is the detected action and params[1] the swipe direction, both parsed from
        // their string form.
        touchActionDetector.setAction(new Callback() {
            @Override
            public Object callback(Object... params) {
                // Swipes turn the page only while the page is at its default zoom
                if (Integer.parseInt(params[0].toString()) == TouchActionDetector.SWIPE) {
                    // With webviewScale 2.0 a swipe turns the page; after a pinch reports 3.0 it
                    // is ignored until the user zooms back to about 2.
                    if ((webviewScale > 1.9) && (webviewScale < 2.1)) {
                        if (TouchActionDetector.SWIPE_NEXT == Integer.parseInt(params[1].toString())) {
                            if (productBehavior.isPageNavigation())
                                next();
                        } else if (TouchActionDetector.SWIPE_BACK == Integer.parseInt(params[1].toString())) {
                            if (productBehavior.isPageNavigation())
                                back();
                        }
                    }
                }
                return null;
            }
        });
        final GestureDetector gestureDetector = new GestureDetector(activity, touchActionDetector);
        View.OnTouchListener gestureTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                gestureDetector.onTouchEvent(event);
                // Returning false lets the WebView still handle the same event, so scrolling and
                // pinch zoom keep working alongside swipe detection.
                return false;
            }
        };
        webviewNavContent.setOnTouchListener(gestureTouchListener);
        outView.setOnTouchListener(gestureTouchListener);
        // Each view has its own client, but all of them write to this fragment's shared
        // webviewScale, animationType and loadingFromHistory.
        webviewNavContent.setWebViewClient(new CustomWebviewClient());
        outView.setWebViewClient(new CustomWebviewClient());
        // The cast assumes the TOC holds ProductNode objects; NoNodeFoundException from an unknown
        // NumTree propagates to the caller.
        CurrentNode = (ProductNode) productBehavior.getToc().getNode(NumTree);
        navigator = new ContentNavigator<>(CurrentNode);
        // The behavior's shared colour object is reused and overwritten: the list background takes
        // the node's whole colour array, while the bar background and text take element 0.
        NavigationBarColors NavColor = productBehavior.getNavigationBarColors();
        NavColor.setListItemBgColor(CurrentNode.getNavigationBarColor());
        NavColor.setNavigationBarBgColor(CurrentNode.getNavigationBarColor()[0]);
        NavColor.setNavigationBarTextColor(CurrentNode.getPageTopBarTextColor()[0]);
        ArrayList<NavigationBarColors> list = new ArrayList<>();
        list.add(NavColor);
        navBar.setColors(list);
        navBar.setContentNode(CurrentNode);
        navBar.setWhichToc(3);
        navBar.setNavigationBarEventListener(this);
        navBar.commit();
        // On first creation animationType is 0, so the page loads straight into the displayed
        // view; from history it loads into the hidden view and the flip shows it.
        if (loadingFromHistory) {
            getInActiveWebview().loadUrl(Constants.getProductPageHtmlFilePath((AppCompatActivity) getActivity()) + "/" + CurrentNode.getHtmlPage() + ".html");
        } else {
            getActiveWebview().loadUrl(Constants.getProductPageHtmlFilePath((AppCompatActivity) getActivity()) + "/" + CurrentNode.getHtmlPage() + ".html");
        }
        // Cleared right after the load call, so a later next or back is not treated as a history
        // load.
        loadingFromHistory = false;
    }


    /**
     * The single-view and list overloads run the same animation; the list form is used on the
     * bar's text views during a slide.
     */
    private void animateToLeft(View view) {
        view.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.anim_slide_right_to_left));
    }

    private void animateToLeft(ArrayList<View> views) {
        for (View v : views) {
            v.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.anim_slide_right_to_left));
        }
    }

    private void animateToRight(ArrayList<View> views) {
        for (View v : views) {
            v.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.anim_slide_left_to_right));
        }
    }

    private void animateToRight(View view) {
        view.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.anim_slide_left_to_right));
    }

    /**
     * Moves to the following node, reloads the bar and hidden WebView, and records the page being
     * left as history.
     */
    private void next() {
        animationType = SLIDE_LEFT;
        // Built before navigator.next changes NumTree, so the piece points at the page being left.
        HistoryBase history = makeHistoryPiece();
        try {
            // At the end of the content this throws: nothing is reloaded, notified or saved, and
            // only the log shows it.
            CurrentNode = navigator.next();
            NavigationBarColors NavColor = productBehavior.getNavigationBarColors();

            NavColor.setListItemBgColor(CurrentNode.getNavigationBarColor());
            NavColor.setNavigationBarBgColor(CurrentNode.getNavigationBarColor()[0]);

            NavColor.setNavigationBarTextColor(CurrentNode.getPageTopBarTextColor()[0]);
            ArrayList<NavigationBarColors> list = new ArrayList<>();
            list.add(NavColor);
            navBar.setColors(list);
            navBar.setContentNode(CurrentNode);
            navBar.setWhichToc(3);
            navBar.commit();
            // NumTree must follow CurrentNode so later history pieces and saveInHistory name the
            // new page.
            NumTree = CurrentNode.getNumTree();
            // The new page goes into the hidden view; the flipper shows it only after
            // onPageFinished runs.
            getInActiveWebview().loadUrl(Constants.getProductPageHtmlFilePath((AppCompatActivity) getActivity()) + "/" + CurrentNode.getHtmlPage() + ".html");
            // The host is told about the change before the page finishes loading.
            updateContentListener.onUpdateContentListener();
            saveHistoryPiece(history);
        } catch (EndOfGuidelineContentException e) {
            LogCatManager.printLog(e);
        }
    }

    /**
     * Mirror of next using navigator.previous and SLIDE_RIGHT, with the same history and
     * end-of-content handling.
     */
    private void back() {
        animationType = SLIDE_RIGHT;
        HistoryBase history = makeHistoryPiece();
        try {
            CurrentNode = navigator.previous();
            NavigationBarColors NavColor = productBehavior.getNavigationBarColors();
            NavColor.setListItemBgColor(CurrentNode.getNavigationBarColor());
            NavColor.setNavigationBarBgColor(CurrentNode.getNavigationBarColor()[0]);
            NavColor.setNavigationBarTextColor(CurrentNode.getPageTopBarTextColor()[0]);
            ArrayList<NavigationBarColors> list = new ArrayList<>();
            list.add(NavColor);
            navBar.setColors(list);
            navBar.setContentNode(CurrentNode);
            navBar.setWhichToc(3);
            navBar.commit();
            NumTree = CurrentNode.getNumTree();
            getInActiveWebview().loadUrl(Constants.getProductPageHtmlFilePath((AppCompatActivity) getActivity()) + "/" + CurrentNode.getHtmlPage() + ".html");
            updateContentListener.onUpdateContentListener();
            saveHistoryPiece(history);
        } catch (EndOfGuidelineContentException e) {
            LogCatManager.printLog(e);
        }
    }

    /**
     * Picks the same view that getInActiveWebview returns for the displayed child index.
     */
    private void loadUrl(String url) {
        if (viewAnimator.getDisplayedChild() == 0) {
            webviewNavContent.loadUrl(url);
        } else {

            outView.loadUrl(url);
        }
    }

    /**
     * Displayed child 1 maps to webviewNavContent and 0 to outView; getInActiveWebview uses the
     * opposite mapping, so the two always differ.
     */
    private WebView getActiveWebview() {
        if (viewAnimator.getDisplayedChild() == 1) {
            return webviewNavContent;
        }
        return outView;
    }

    private WebView getInActiveWebview() {
        if (viewAnimator.getDisplayedChild() == 0) {
            return webviewNavContent;
        }
        return outView;
    }

    @Override
    public void onNextClickListener(ProductNode productNode, NavigationBar navigationBar) {
        next();


    }

    @Override
    public void onHomeClickListener(ProductNode productNode, NavigationBar navigationBar) {
        // The left button's configured type is passed on with the constant 25, and the host
        // decides what happens.
        backClickListener.onNavigationLeftButtonClick(productBehavior.getNavigationLeftButtonType(), 25);

    }

    @Override
    public void onPFLitchClickListener(ProductNode productNode, NavigationBar navigationBar) {


    }

    @Override
    public void onSendEmailClickListener(ProductNode productNode, NavigationBar navigationBar) {

    }

    @Override
    public void onFlipPdfClickListener(ProductNode productNode, NavigationButton navigationButton) {

    }

    public OnBarClickListener getBarClickListener() {
        return barClickListener;
    }

    public void setBarClickListener(OnBarClickListener barClickListener) {
        this.barClickListener = barClickListener;
    }

    /**
     * Delegates straight to navBar, so it must be called after onCreateView.
     */
    public void setOnAfterBarClickListener(OnAfterBarClickListener afterBarClickListener) {
        navBar.setOnAfterBarClickLIstener(afterBarClickListener);
    }

    @Override
    public void onBackClickListener(ProductNode productNode, NavigationBar navigationBar) {

        back();


    }

    /**
     * Opens the FI button's target through the host by id and extras.
     */
    @Override
    public void onGlossarClickListener(ProductNode productNode, NavigationBar navigationBar) {
        ImageButtonBehavior fiBtn = productBehavior.getFIButton();
        loadFragment.onLoadFragment(fiBtn.getTarget().getId(), fiBtn.getTarget().getExtras());
    }

    @Override
    public void onNavigationBarClickListener(ProductNode productNode, NavigationBar navigationBar) {

        // Bar taps are forwarded only when a listener has been set; otherwise they are ignored.
        if (barClickListener != null) {
            barClickListener.onBarClickListener(productNode, navigationBar);
        }
    }

    private void showToast(String text) {
        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Saves the current page without navigating, unlike next and back, which save the page being
     * left.
     */
    @Override
    public void saveInHistory() {
        historyListener.onSaveHistory(makeHistoryPiece());
    }

    /**
     *
     * This method create a history piece by passing node number to its constructors
     * */
    private HistoryBase makeHistoryPiece() {

        return new ProductPageHistoryPiece(NumTree);
    }

    /**
     * This method passes the history piece to the history listener
     *
     * @param piece
     */
    private void saveHistoryPiece(HistoryBase piece) {
        historyListener.onSaveHistory(piece);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Each cast throws ClassCastException if the activity lacks that interface, so the host
        // must implement all six.
        historyListener = (OnSaveHistoryListener) activity;
        updateContentListener = (OnUpdateContentListener) activity;
        exceptionListener = (ExceptionListener) activity;
        onHomeButtonClickListener = (OnHomeClickListener) activity;
        backClickListener = (NavigationLeftButtonClickListener) activity;
        loadFragment = (OnLoadFragment) activity;


    }


    public OnHomeClickListener getOnHomeButtonClickListener() {
        return onHomeButtonClickListener;
    }

    public void setOnHomeButtonClickListener(OnHomeClickListener onHomeButtonClickListener) {
        this.onHomeButtonClickListener = onHomeButtonClickListener;
    }

    /**
     * This method provides navigation to the Production Fragment
     * according to information provided in the history piece
     *
     * @param piece
     * @param animationType
     */
    public void loadFromHistory(InfoviewHistoryPiece piece, int animationType) {
        // HISTORY_BACK (10) slides right; any other value, such as HISTORY_NEXT (9), slides left.
        if (animationType == HISTORY_BACK)
            this.animationType = SLIDE_RIGHT;
        else
            this.animationType = SLIDE_LEFT;
        NumTree = piece.getNumTree();
        // Makes initialize load into the hidden WebView so the slide set just above runs when the
        // page finishes.
        loadingFromHistory = true;
        // The whole setup is rerun for the new node; errors go to the host with code 100, as in
        // onCreateView.
        try {
            init();
            initialize();
        } catch (ResourceNotFoundOrCorruptException | NoNodeFoundException e) {
            exceptionListener.onException(e, 100);
        }
    }

    private class CustomWebviewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return overrideClicks(url);

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return overrideClicks(request.getUrl().toString());
        }

        /**
         * Because this always returns true, the WebView never follows a link by itself. Only URLs
         * containing "http:" or "https:" are handed to the host with 1006, and every other link is
         * dropped. A "https:" URL does not contain "http:", so both are checked.
         */
        boolean overrideClicks(String loadUrl){
            if (loadUrl.contains("http:") || loadUrl.contains("https:")) {
                loadFragment.onLoadFragment(1006, loadUrl);
            }
            return true;
        }

        @Override
        public void onScaleChanged(WebView view, float oldScale, float newScale) {
            super.onScaleChanged(view, oldScale, newScale);
            // The scale is shared, so a zoom in either view changes whether swipes are accepted.
            webviewScale = newScale;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Runs after each page load in either view; only the current animationType decides
            // whether the flipper moves.
            switch (animationType) {
                case SLIDE_LEFT:
                    viewAnimator.setInAnimation(activity, R.anim.anim_left_slide_in);
                    viewAnimator.setOutAnimation(activity, R.anim.anim_left_slide_out);
                    // With two children showNext toggles the displayed index between 0 and 1,
                    // which swaps the active and inactive views; both slides use it and differ
                    // only in their animations.
                    viewAnimator.showNext();
                    animateToLeft(navBar.getTextViews());
                    break;
                case SLIDE_RIGHT:
                    viewAnimator.setInAnimation(activity, R.anim.anim_right_slide_in);
                    viewAnimator.setOutAnimation(activity, R.anim.anim_right_slide_out);
                    viewAnimator.showNext();
                    animateToRight(navBar.getTextViews());
                    break;
                case FLIP_LEFT:
                    AnimationFactory.flipTransition(viewAnimator, AnimationFactory.FlipDirection.LEFT_RIGHT);
                    break;
                case FLIP_RIGHT:
                    AnimationFactory.flipTransition(viewAnimator, AnimationFactory.FlipDirection.LEFT_RIGHT);
                    break;
            }
            // Reset after every finished load so redirects or later loads in the visible view do
            // not flip again.
            animationType = 0;
            loadingFromHistory = false;
        }
    }

}

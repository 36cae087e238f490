/*
 * Displays a multi-page imprint as HTML pages in two WebViews held by a ViewFlipper, stepping
 * through the imprint tree with a ContentNavigator started at the node whose tree id arrives in
 * the fragment arguments. Each page change loads the new page into the hidden WebView, and the
 * client's onPageFinished then swaps it into view with the animation chosen beforehand in
 * animationType. Next/back clicks and horizontal swipes both go through next() and back(), which
 * rebuild the navigation bar for the new node and record the page left and the page reached
 * through the host activity's history listener. loadFromHistory re-runs the bar and swipe setup
 * for a stored tree id. Link taps inside the pages are intercepted and routed to other fragments,
 * a mail intent or a call intent.
 */
package com.fr.sfcardio.bb_modules.imprint.multipage;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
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
import com.fr.sfcardio.bb_modules.content.content_view.OnBarClickListener;
import com.fr.sfcardio.bb_modules.content.content_view.OnUpdateContentListener;
import com.fr.sfcardio.bb_modules.content.content_view.TouchActionDetector;
import com.fr.sfcardio.bb_modules.history.listener.OnSaveHistoryListener;
import com.fr.sfcardio.bb_modules.history.pieces.InfoviewHistoryPiece;
import com.fr.sfcardio.bb_modules.imprint.common_behaviour.ImprintBehaviour;
import com.fr.sfcardio.bb_modules.toc.toclib.NoNodeFoundException;
import com.fr.sfcardio.behavior.appbehavior.AppCommonUI;
import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.fr.sfcardio.behavior.appbehavior.CustomButtonIcon;
import com.fr.sfcardio.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import com.fr.sfcardio.behavior.viewBehavior.ImageButtonBehavior;
import com.fr.sfcardio.guidelines.R;
import com.fr.sfcardio.supporting_modules.animations.AnimationFactory;
import com.fr.sfcardio.supporting_modules.animations.fragments.BaseFragment;
import com.fr.sfcardio.supporting_modules.dialog.Callback;
import com.fr.sfcardio.supporting_modules.graphics.ResourceManager;
import com.fr.sfcardio.supporting_modules.modules.ExceptionListener;
import com.fr.sfcardio.supporting_modules.modules.OnLoadFragment;
import com.fr.sfcardio.supporting_modules.utils.io.LogCatManager;

import java.io.File;
import java.util.ArrayList;

/**
 * This class represent the imprint if it is not a single page imprint.
 */
public class MultiPageImprint extends BaseFragment implements NavigationBarEventListener<ImprintNode> {

    /* Constants */
    private static final int FLIP_LEFT = 3;
    private static final int FLIP_RIGHT = 4;
    /**
     * listId value that loadFromHistory maps to a right slide; every other id slides left.
     */
    private static final int HISTORY_BACK = 10;
    /**
     * Values stored in animationType and read in onPageFinished; the two flip values lead to the
     * same transition there.
     */
    private static final int SLIDE_LEFT = 1;
    private static final int SLIDE_RIGHT = 2;

    // The Arguments tag
    public static final String NODE_NUM_TREE = "NumTree";

    /* Member variables */
    private AppCommonUI appCommonUI;
    private ContentNavigator<ImprintNode> navigator;
    private ImprintBehaviour imprintBehavior;
    private NavigationBar navBar;
    private ViewAnimator viewAnimator;
    private WebView webViewNavContent, webViewOut;
    /**
     * Node currently on screen; replaced by each successful next() or back() and by every run of
     * configureSwipeEvents.
     */
    private ImprintNode CurrentNode;
    private Activity activity;
    private OnSaveHistoryListener historyListener;
    private OnUpdateContentListener updateContentListener;
    private NavigationLeftButtonClickListener navigationLeftButtonListener;
    private OnBarClickListener barClickListener;
    private OnLoadFragment loadFragmentListener;
    private ExceptionListener exceptionListener;
    private int animationType;
    /**
     * Screen density captured at view creation, used as the "not zoomed" reference scale when
     * filtering swipes.
     */
    private float webViewScale;
    private boolean homeVisible;
    /**
     * Set only by loadFromHistory; it makes configureSwipeEvents load into the hidden WebView so
     * the finished load slides in, and it is cleared again right after that load starts and in
     * onPageFinished.
     */
    private boolean loadingFromHistory;

    // The numeric tree id of the current node
    private String NumTree;

    /**
     * Builds the two WebViews and the navigation bar, then loads the start node. Exceptions from
     * the setup go to the activity's exception listener, which onAttach has already set because
     * attach precedes view creation.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        View view = inflater.inflate(R.layout.layout_contentview, container, false);
        webViewNavContent = (WebView) view.findViewById(R.id.webviewContentContentView);
        webViewNavContent.getSettings().setJavaScriptEnabled(true);
        webViewOut = (WebView) view.findViewById(R.id.flipOutPageContentView);
        webViewOut.getSettings().setJavaScriptEnabled(true);
        // Pinch zoom stays on but the on-screen zoom buttons are hidden; zooming away from
        // webViewScale disables swipe paging.
        webViewNavContent.getSettings().setBuiltInZoomControls(true);
        webViewNavContent.getSettings().setDisplayZoomControls(false);
        webViewOut.getSettings().setBuiltInZoomControls(true);
        webViewOut.getSettings().setDisplayZoomControls(false);
        webViewScale = getResources().getDisplayMetrics().density;
        viewAnimator = (ViewFlipper) view.findViewById(R.id.animatorWebviewContentView);
        // Child 1 is webViewNavContent, so it counts as the active view for the first load and
        // webViewOut as the hidden one.
        viewAnimator.setDisplayedChild(1);
        // 0 matches no transition, so the first page finishing does not trigger a swap.
        animationType = 0;
        navBar = (NavigationBar) view.findViewById(R.id.navBarContentView);
        NumTree = getArguments().getString(NODE_NUM_TREE);
        try {
            configureNavigationBar();
            configureSwipeEvents();
        } catch (ResourceNotFoundOrCorruptException | NoNodeFoundException e) {
            LogCatManager.printLog(e);
            exceptionListener.onException(e, 100);
        }
        return view;
    }

    /**
     * The host activity must implement all five listener interfaces, otherwise a cast here throws
     * ClassCastException during attach.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        historyListener = (OnSaveHistoryListener) activity;
        updateContentListener = (OnUpdateContentListener) activity;
        exceptionListener = (ExceptionListener) activity;
        loadFragmentListener = (OnLoadFragment) activity;
        navigationLeftButtonListener = (NavigationLeftButtonClickListener) activity;
    }

    @Override
    public void onNextClickListener(ImprintNode data, NavigationBar navigationBar) {
        next();
    }

    /**
     * Records the current page before handing the left-button type to the activity, so returning
     * can restore this page.
     */
    @Override
    public void onHomeClickListener(ImprintNode data, NavigationBar navigationBar) {
        saveInHistory();
        navigationLeftButtonListener.onNavigationLeftButtonClick(imprintBehavior.getNavigationLeftButtonType(), 24);
    }

    @Override
    public void onBackClickListener(ImprintNode data, NavigationBar navigationBar) {
        back();
    }

    @Override
    public void onNavigationBarClickListener(ImprintNode data, NavigationBar navigationBar) {

    }

    @Override
    public void onSendEmailClickListener(ImprintNode data, NavigationBar navigationBar) {

    }

    /**
     * Uses the extra button of CurrentNode rather than the node passed in; nothing happens when
     * the node defines none.
     */
    @Override
    public void onGlossarClickListener(ImprintNode data, NavigationBar navigationBar) {
        if (CurrentNode.getExtraButton() != null) {
            CustomButtonIcon cb = CurrentNode.getExtraButton();
            loadFragmentListener.onLoadFragment(cb.getTarget(), cb.getExtra());
        }
    }

    /**
     * Opens the view named by the clicked node, passing its extra, its title and the string
     * "true".
     */
    @Override
    public void onPFLitchClickListener(ImprintNode data, NavigationBar navigationBar) {
        loadFragmentListener.onLoadFragment(data.getViewId(), data.getExtra(), data.getpFLichTitle(), "true");
    }

    /**
     * This method is responsible for configuring the app navigation bar
     */
    private void configureNavigationBar() {
        // Fetches the shared behaviour and UI singletons that configureSwipeEvents, next() and
        // back() also read later, so this must run before them.
        imprintBehavior = ImprintBehaviour.getInstance(activity);
        appCommonUI = AppCommonUI.getInstance(getActivity());
        ContentViewBehavior contentViewBehavior = ContentViewBehavior.getInstance(getActivity());
        // If any setter below throws, the bar falls back to built-in drawables with the home
        // button shown.
        try {
            navBar.setGuideLineExist(false);
            navBar.setNotesVisible(false);
            navBar.setBookmarkVisible(false);
            navBar.setPageNavigation(true);
            navBar.setRelativeButtonScheme(false);
            navBar.setHomeVisible(false);
            // Button image paths are built as common image folder, "/", button image name, "_",
            // the imprint's navigation bar suffix and ".png".
            navBar.setNextBtnDrawable(Constants.getCommonImagesPath((AppCompatActivity) getActivity()) + "/" + contentViewBehavior.getNextButtonImage() + "_" + imprintBehavior.getNavigationBar() + ".png");
            navBar.setBackBtnDrawable(Constants.getCommonImagesPath((AppCompatActivity) getActivity()) + "/" + contentViewBehavior.getBackButtonImage() + "_" + imprintBehavior.getNavigationBar() + ".png");
            // The client logo is shown only when the imprint defines one; its click handler is
            // built around the fragment loader.
            if (imprintBehavior.getClientIconInfo() != null) {
                ImageButtonBehavior imageButtonBehaviour = imprintBehavior.getClientIconInfo();
                navBar.setClientLogo(true);
                navBar.setClientLogoImgDrawable(imageButtonBehaviour.getImagePath());
                navBar.setOnClientLogoClickListener(imageButtonBehaviour.getClickListener(loadFragmentListener));
            }
        } catch (Exception e) {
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
            navBar.setPfLItchBtnImgResource(R.drawable.note_delete);
        }
    }

    //-- This method is responsible for handling the swipe events on webviews.
    private void configureSwipeEvents() throws ResourceNotFoundOrCorruptException, NoNodeFoundException {
        // Set the touch and swipe listener on the webview for traversing data forward or backward
        TouchActionDetector touchActionDetector = new TouchActionDetector();
        // The detector passes the gesture kind in params[0] and the swipe direction in params[1];
        // both are parsed from their string form, so non-numeric values would throw
        // NumberFormatException.
        touchActionDetector.setAction(new Callback() {
            @Override
            public Object callback(Object... params) {
                int gesture = Integer.parseInt(params[0].toString());
                if (gesture == TouchActionDetector.SWIPE) {
                    // A swipe is honoured only while the visible page's scale stays strictly within
                    // 0.1 of the density captured in onCreateView. With a captured 2.0, that means
                    // between 1.9 and 2.1.
                    float currentScale = getActiveWebview().getScale();
                    // Only react to swipes while the page is not zoomed
                    if (currentScale > webViewScale - 0.1
                            && currentScale < webViewScale + 0.1) {
                        int flingStrength = Integer.parseInt(params[1].toString());
                        if (TouchActionDetector.SWIPE_NEXT == flingStrength) {
                            next();
                        } else if (TouchActionDetector.SWIPE_BACK == flingStrength) {
                            back();
                        }
                    }
                }
                return null;
            }
        });
        // One detector serves both WebViews, so whichever is on screen feeds the same callback.
        final GestureDetector detector = new GestureDetector(activity, touchActionDetector);
        // Returning false leaves every touch to the WebView as well, so scrolling, zooming and
        // link taps keep working alongside swipe detection.
        webViewNavContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                detector.onTouchEvent(event);
                return false;
            }
        });
        webViewOut.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                detector.onTouchEvent(event);
                return false;
            }
        });
        // Configure the webviews' clients
        webViewNavContent.setWebViewClient(new CustomWebviewClient());
        // Both clients route link taps through overrideClicks and perform the page swap when a
        // load finishes.
        webViewOut.setWebViewClient(new CustomWebviewClient());
        //---assign the ToC
        CurrentNode = (ImprintNode) imprintBehavior.getToc().getNode(NumTree);
        navigator = new ContentNavigator<>(CurrentNode);

        homeVisible = NumTree.equals("1.0.0.0");
        // The colour set from imprintBehavior is changed in place with this node's colours and
        // passed as a one-element list; the first entry of the node's colour array becomes the bar
        // background and the first stroke colour of the main bar becomes the divider.
        NavigationBarColors colors = imprintBehavior.getLevelBarColor();
        colors.setListItemBgColor(CurrentNode.getNavigationBarColor());
        colors.setNavigationBarBgColor(CurrentNode.getNavigationBarColor()[0]);
        colors.setNavigationBarTextColor(CurrentNode.getNavigationBarTextColor());
        colors.setDividerColor(AppCommonUI.getInstance(getActivity()).getDesignInformation().getMainBar().getStrokeColor()[0]);
        ArrayList<NavigationBarColors> list = new ArrayList<>();
        list.add(colors);
        navBar.setColors(list);
        navBar.setContentNode(CurrentNode);
        navBar.setWhichToc(3);
        if (AppCommonUI.getInstance(getActivity()).getGeneralInformation().isAssociationApp()) {
            navBar.setRelativeButtonScheme(false);
        }
        // Shows the extra (glossary) button only if the node defines one; this method only ever
        // turns it on.
        checkForExtraButton();
        navBar.setCustonButonText(imprintBehavior.getTitle());
        // The title button gets a rectangle built from the main bar background colours with a
        // 1-wide border in the first of those colours and corner value 5.
        navBar.setCustomButtonDrawable(ResourceManager.createRectangleShape(imprintBehavior.getMainNavBar().getBgColor(),new int[]{1,imprintBehavior.getMainNavBar().getBgColor()[0]},5));
        navBar.setCustomButtonTextColor(imprintBehavior.getNavigationBarTitle().getTextColor());
        navBar.setCustomButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadFragmentListener.onLoadFragment(11);
            }
        });
        // On the first page of the tree the title button replaces the home button.
        if (!navigator.hasPrevious()) {
            navBar.setHomeVisible(false);
            navBar.setCustomButtonVisible(true);
        } else {
            navBar.setHomeVisible(homeVisible);
        }
        navBar.setNavigationBarEventListener(this);
        // The pFLich image name gets ".png" appended unless it already contains it, so a name "x"
        // gives "x.png" and a missing pFLich text gives just ".png".
        String resourcePath = "";
        if (appCommonUI.getDesignInformation().getpFLichText() != null) {
            resourcePath = appCommonUI.getDesignInformation().getpFLichText().getImage();
        }
        if (!resourcePath.contains(".png")) {
            resourcePath += ".png";
        }
        navBar.setPfLitchBtnDrawable(Constants.getCommonImagesPath((AppCompatActivity) getActivity()) + File.separator + resourcePath);
        navBar.setPFLitchVisible(CurrentNode.isShowPFLichImage());
        // All bar setters above are applied by this commit, so any change to the bar must come
        // before it.
        navBar.commit();
        // From history the page goes into the hidden view and onPageFinished slides it in;
        // otherwise it replaces the visible page with no swap.
        if (loadingFromHistory) {
            getInActiveWebview().loadUrl(Constants.getImprintHtmlPath((AppCompatActivity) getActivity()) + File.separator + CurrentNode.getHtmlPage() + ".html");

        } else {
            getActiveWebview().loadUrl(Constants.getImprintHtmlPath((AppCompatActivity) getActivity()) + File.separator + CurrentNode.getHtmlPage() + ".html");
        }
        loadingFromHistory = false;
    }

    /**
     * This class is responsible for overriding the clicks.
     */
    private class CustomWebviewClient extends WebViewClient {
        /**
         * Both overloads feed the same handler; the request-based one is called on Android N and
         * later.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return overrideClicks(url);
        }

        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return overrideClicks(request.getUrl().toString());
        }

        /**
         * Checks run in order, so a mailto link containing "www" or "http" goes to the web branch
         * and any URL containing "Settings_View" opens settings. Every path returns true, so the
         * WebView never follows a link itself.
         */
        private boolean overrideClicks(String url) {
            if (url.contains("Settings_View")) {
                // Falls through to the final return true.
                loadFragmentListener.onLoadFragment(10);
            } else if (url.contains("http") || url.contains("www")) {
                // Web links open in a separate fragment with the full URL.
                loadFragmentListener.onLoadFragment(1006, url);
                return true;
            } else if (url.contains("mailto:")) {
                // Keeps everything after "mailto:" (7 characters). Only %20 and %27 are decoded
                // below; other escapes stay as they are.
                String urlString = url.substring(url.indexOf("mailto:") + 7);
                if (urlString.contains("%20")) {
                    urlString = urlString.replace("%20", " ");
                }
                if (urlString.contains("%27")) {
                    urlString = urlString.replace("%27", "\'");
                }
                Intent email = new Intent(android.content.Intent.ACTION_SEND);
                String[] emailIds = null;
                String[] extra = null;
                // Splits on "?subject=" or "&subject=". For "mailto:x?cc=y&subject=z" this gives
                // "x?cc=y" and "z"; String.split drops trailing empty pieces, so "x?subject="
                // yields one piece.
                emailIds = urlString.split("[?&]subject=");
                // With no subject the whole one-piece array becomes the recipient list, after a
                // "?cc=" part has been cut off.
                if (emailIds.length == 1) {
                    if (emailIds[0].contains("?cc=")) {
                        // Positions found in emailIds[0] also fit urlString because the piece is
                        // its prefix; for "x?cc=y" the "=" is at 4, so the cc value is
                        // urlString.substring(5, 6) = "y" and the recipient becomes "x".
                        extra = new String[]{urlString.substring((emailIds[0].indexOf("=") + 1), emailIds[0].length())};
                        emailIds[0] = urlString.substring(0, emailIds[0].indexOf("?"));
                    }
                    email.putExtra(Intent.EXTRA_EMAIL, emailIds);
                    if (extra != null && !extra[0].equals("")) {
                        email.putExtra(android.content.Intent.EXTRA_CC, extra);
                    }
                }
                // Two pieces mean recipient plus subject; the example above ends with recipient
                // "x", cc "y" and subject "z".
                if (emailIds.length == 2) {
                    if (emailIds[0].contains("?cc=")) {
                        extra = new String[]{urlString.substring((emailIds[0].indexOf("=") + 1), emailIds[0].length())};
                        emailIds[0] = urlString.substring(0, emailIds[0].indexOf("?"));
                    }
                    email.putExtra(Intent.EXTRA_EMAIL, new String[]{emailIds[0]});
                    if (extra != null && !extra[0].equals("")) {
                        email.putExtra(android.content.Intent.EXTRA_CC, extra);
                    }
                    email.putExtra(android.content.Intent.EXTRA_SUBJECT, emailIds[1]);
                }
                // With three pieces only the third is added, as body text parsed from HTML; no
                // recipient or subject is set on this path.
                if (emailIds.length == 3) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        email.putExtra(
                                android.content.Intent.EXTRA_TEXT,
                                Html.fromHtml(emailIds[2], 0));

                    } else {
                        email.putExtra(
                                android.content.Intent.EXTRA_TEXT,
                                Html.fromHtml(emailIds[2]));
                    }
                }
                email.setType("plain/text");
                startActivity(email);
                return true;
            } else if (url.startsWith("tel")) {
                // The text after the first "tel:" is trimmed and prefixed with "tel:" again.
                String number = url.substring(url.indexOf("tel") + 4);
                // A call is placed only when a SIM is active; otherwise a message dialog is shown
                // and the link is still consumed.
                if (Constants.isSimActive(getActivity())) {
                    String uri = "tel:" + number.trim();
                    Intent i = new Intent(Intent.ACTION_CALL);
                    i.setData(Uri.parse(uri));
                    startActivity(i);
                } else {
                    Constants.showOkButtonText("Please insert valid sim and try again", getActivity());
                }
            }
            return true;
        }


        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            // The swap to the freshly loaded page happens only after loading completes.
            // animationType is reset only when the view is made, so every later loadUrl repeats
            // the last transition. Before the first next, back or history load of a view it is 0,
            // which matches no case, so the first page appears without a swap.
            switch (animationType) {
                case SLIDE_LEFT:
                    viewAnimator.setInAnimation(activity, R.anim.anim_left_slide_in);
                    viewAnimator.setOutAnimation(activity, R.anim.anim_left_slide_out);
                    // With two children showNext alternates between them, so the just-loaded
                    // hidden view becomes the visible one and the navigation bar texts slide in
                    // the same direction.
                    viewAnimator.showNext();
                    animateToLeft(navBar.getTextViews());
                    break;
                case SLIDE_RIGHT:
                    viewAnimator.setInAnimation(activity, R.anim.anim_right_slide_in);
                    viewAnimator.setOutAnimation(activity, R.anim.anim_right_slide_out);
                    viewAnimator.showNext();
                    animateToRight(navBar.getTextViews());
                    break;
                // Both flip values use the same LEFT_RIGHT flip through AnimationFactory.
                case FLIP_LEFT:
                    AnimationFactory.flipTransition(viewAnimator, AnimationFactory.FlipDirection.LEFT_RIGHT);
                    break;
                case FLIP_RIGHT:
                    AnimationFactory.flipTransition(viewAnimator, AnimationFactory.FlipDirection.LEFT_RIGHT);
                    break;
            }
            loadingFromHistory = false;
        }
    }

    /**
     * Needs CurrentNode set; the icon path is the imprint image folder, "/" and the button's image
     * name.
     */
    private void checkForExtraButton() {
        if (CurrentNode.getExtraButton() != null) {
            CustomButtonIcon cb = CurrentNode.getExtraButton();
            navBar.setGlosserVisible(true);
            navBar.setGlossarBtnDrawable(Constants.getImprintImagesPath((AppCompatActivity) getActivity()) + "/" + cb.getImage());
        }
    }

    /**
     * Starts the right-to-left slide on each navigation bar text view; used with the left page
     * slide.
     */
    private void animateToLeft(ArrayList<View> textViews) {
        for (View view : textViews) {
            view.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.anim_slide_right_to_left));
        }
    }

    private void animateToRight(ArrayList<View> textViews) {
        for (View view : textViews) {
            view.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.anim_slide_left_to_right));
        }
    }

    /**
     * This method is responsible for loading the next page in the guidelines.
     */
    private void next() {
        // The home button is hidden even when there is no next page, because the exception is only
        // caught after this.
        animationType = SLIDE_LEFT;
        navBar.setHomeVisible(false);
        // Built before moving, so the piece holds the tree id of the page being left.
        InfoviewHistoryPiece infoviewHistoryPiece = makeHistoryPiece();
        try {
            // At the last node this throws EndOfGuidelineContentException; it is logged and the
            // page, bar and history stay unchanged.
            CurrentNode = navigator.next();
            navBar.setPFLitchVisible(CurrentNode.isShowPFLichImage());
            String rspath = "";
            if (appCommonUI.getDesignInformation().getpFLichText() != null) {
                rspath = appCommonUI.getDesignInformation().getpFLichText().getImage();
            }
            if (!rspath.contains(".png")) {
                rspath += ".png";
            }
            navBar.setPfLitchBtnDrawable(Constants.getCommonImagesPath((AppCompatActivity) getActivity()) + File.separator + rspath);
            navBar.setContentNode(CurrentNode);
            NavigationBarColors colors = imprintBehavior.getLevelBarColor();
            colors.setListItemBgColor(CurrentNode.getNavigationBarColor());
            colors.setNavigationBarBgColor(CurrentNode.getNavigationBarColor()[0]);
            colors.setDividerColor(AppCommonUI.getInstance(getActivity()).getDesignInformation().getMainBar().getStrokeColor()[0]);
            colors.setNavigationBarTextColor(CurrentNode.getNavigationBarTextColor());
            ArrayList<NavigationBarColors> list = new ArrayList<>();
            // Only forward navigation sets centred text gravity on the colour set.
            colors.setTextGravity(Gravity.CENTER | Gravity.CENTER_VERTICAL);
            list.add(colors);
            navBar.setColors(list);
            navBar.setWhichToc(3);
            checkForExtraButton();
            navBar.commit();
            // Updated before loading and saving so the arrival entry carries the new tree id.
            NumTree = CurrentNode.getNumTree();
            // Loads into the hidden view; the slide-left swap happens when this load finishes.
            getInActiveWebview().loadUrl(Constants.getImprintHtmlPath((AppCompatActivity) getActivity()) + "/" + CurrentNode.getHtmlPage() + ".html");
            updateContentListener.onUpdateContentListener();
            // Records the page left and then the page reached, so each move adds two history
            // entries.
            saveHistoryPiece(infoviewHistoryPiece);
            saveInHistory();
        } catch (EndOfGuidelineContentException e) {
            LogCatManager.printLog(e);
        }
    }

    /**
     * This method is responsible for loading the previous page in the guidelines.
     */
    private void back() {
        // Mirrors next() with a right slide; at the first node previous() throws, which is logged
        // with no other effect.
        animationType = SLIDE_RIGHT;
        InfoviewHistoryPiece infoviewHistoryPiece = makeHistoryPiece();
        try {
            CurrentNode = navigator.previous();
            // On reaching the first node the title button is shown; the home button stays hidden
            // in both cases.
            if (!navigator.hasPrevious()) {
                homeVisible = true;
                navBar.setHomeVisible(false);
                navBar.setCustomButtonVisible(true);
            } else {
                homeVisible = false;
                navBar.setHomeVisible(false);
                navBar.setCustomButtonVisible(false);
            }
            navBar.setPFLitchVisible(CurrentNode.isShowPFLichImage());
            String rspath = "";
            if (appCommonUI.getDesignInformation().getpFLichText() != null) {
                rspath = appCommonUI.getDesignInformation().getpFLichText().getImage();
            }
            if (!rspath.contains(".png")) {
                rspath += ".png";
            }
            navBar.setPfLitchBtnDrawable(Constants.getCommonImagesPath((AppCompatActivity) getActivity()) + File.separator + rspath);
            navBar.setContentNode(CurrentNode);
            navBar.setWhichToc(3);
            NavigationBarColors colors = imprintBehavior.getLevelBarColor();
            colors.setListItemBgColor(CurrentNode.getNavigationBarColor());
            colors.setNavigationBarBgColor(CurrentNode.getNavigationBarColor()[0]);
            colors.setDividerColor(AppCommonUI.getInstance(getActivity()).getDesignInformation().getMainBar().getStrokeColor()[0]);
            colors.setNavigationBarTextColor(CurrentNode.getNavigationBarTextColor());
            ArrayList<NavigationBarColors> list = new ArrayList<>();
            list.add(colors);
            navBar.setColors(list);
            checkForExtraButton();
            navBar.commit();
            NumTree = CurrentNode.getNumTree();
            getInActiveWebview().loadUrl(Constants.getImprintHtmlPath((AppCompatActivity) getActivity()) + File.separator + CurrentNode.getHtmlPage() + ".html");
            updateContentListener.onUpdateContentListener();
            saveHistoryPiece(infoviewHistoryPiece);
            saveInHistory();
        } catch (EndOfGuidelineContentException e) {
            LogCatManager.printLog(e);
        }
    }

    /**
     * Child index 1 maps to webViewNavContent and any other index to webViewOut.
     */
    private WebView getActiveWebview() {
        if (viewAnimator.getDisplayedChild() == 1) {
            return webViewNavContent;
        } else {
            return webViewOut;
        }
    }

    /**
     * Returns the opposite of getActiveWebview: with child 1 shown this gives webViewOut, with
     * child 0 webViewNavContent.
     */
    private WebView getInActiveWebview() {
        if (viewAnimator.getDisplayedChild() == 0) {
            return webViewNavContent;
        } else {
            return webViewOut;
        }
    }

    /**
     * This method is responsible for making the node to store in history.
     */
    private InfoviewHistoryPiece makeHistoryPiece() {
        // Captures only the current NumTree, so calling it before a move records the departing
        // page.
        InfoviewHistoryPiece piece = new InfoviewHistoryPiece(121);
        piece.setNumTree(NumTree);
        return piece;
    }

    @Override
    public void onFlipPdfClickListener(ImprintNode data, NavigationButton navigationBar) {

    }

    /**
     * This method is responsible for saving history in the case of
     * small jumps. For example inner navigation.
     *
     * @param infoviewHistoryPiece the piece of infoview history to store.
     */
    private void saveHistoryPiece(InfoviewHistoryPiece infoviewHistoryPiece) {
        // Passes the piece to the activity's history listener, the same sink that saveInHistory
        // uses.
        historyListener.onSaveHistory(infoviewHistoryPiece);
    }

    /**
     * called to load the history piece in the application
     *
     * @param infoviewHistoryPiece piece to be loaded.
     */
    public void loadFromHistory(InfoviewHistoryPiece infoviewHistoryPiece, int listId) {
        // A HISTORY_BACK list id slides right like back(); any other id slides left like next().
        if (listId == HISTORY_BACK) {
            animationType = SLIDE_RIGHT;
        } else {
            animationType = SLIDE_LEFT;
        }
        NumTree = infoviewHistoryPiece.getNumTree();
        // Makes configureSwipeEvents load into the hidden view so the restored page slides in when
        // loaded.
        loadingFromHistory = true;
        try {
            // Rebuilds the bar, touch handlers, clients and navigator at the stored node; unlike
            // onCreateView, failures here reach the exception listener without being logged.
            configureNavigationBar();
            configureSwipeEvents();
        } catch (ResourceNotFoundOrCorruptException | NoNodeFoundException e) {
            exceptionListener.onException(e, 100);
        }
    }

    /**
     * Records the page now on screen using its current NumTree.
     */
    @Override
    public void saveInHistory() {
        InfoviewHistoryPiece infoviewHistoryPiece = makeHistoryPiece();
        historyListener.onSaveHistory(infoviewHistoryPiece);
    }


}

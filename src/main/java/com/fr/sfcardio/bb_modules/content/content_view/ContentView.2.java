package com.fr.sfcardio.bb_modules.content.content_view;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ViewAnimator;
import android.widget.ViewFlipper;

import com.fr.sfcardio.bb_modules.bookmarks.BookmarkBehavior;
import com.fr.sfcardio.bb_modules.history.pieces.ContentViewHistoryPiece;
import com.fr.sfcardio.bb_modules.notes.NotesBehavior;
import com.fr.sfcardio.bb_modules.toc.main_toc.ToolTOCItemDesign;
import com.fr.sfcardio.bb_modules.toc.toclib.FirstChildReached;
import com.fr.sfcardio.bb_modules.toc.toclib.LastChildReached;
import com.fr.sfcardio.bb_modules.toc.toclib.NoNodeFoundException;
import com.fr.sfcardio.bb_modules.toc.toclib.TreeView;
import com.fr.sfcardio.behavior.appbehavior.AppCommonUI;
import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.fr.sfcardio.behavior.appbehavior.CustomButtonIcon;
import com.fr.sfcardio.behavior.appbehavior.GuidelineTOCItemDesign;
import com.fr.sfcardio.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import com.fr.sfcardio.extra_modules.visionTest.VisionTest;
import com.fr.sfcardio.guidelines.R;
import com.fr.sfcardio.guidelines.ResourceNotFoundOrCorruptListener;
import com.fr.sfcardio.supporting_modules.animations.fragments.BaseFragment;
import com.fr.sfcardio.supporting_modules.dataholders.BitmapsHolder;
import com.fr.sfcardio.supporting_modules.dialog.Callback;
import com.fr.sfcardio.supporting_modules.dialog.ProgressDialog;
import com.fr.sfcardio.supporting_modules.modules.ExceptionListener;
import com.fr.sfcardio.supporting_modules.modules.OnLoadFragment;
import com.fr.sfcardio.supporting_modules.utils.io.BackgroundTaskRunner;
import com.fr.sfcardio.supporting_modules.utils.io.LogCatManager;
import java.io.File;
import java.util.ArrayList;

public class ContentView extends BaseFragment implements NavigationBarEventListener<ContentNode> {
    /**
     * Static, so the last interactive page loaded in any instance sets it.
     */
    private static int Deafault_webview_font;
    private ImageView HideKeyboard;
    private AppCompatActivity activity;
    private int animationType;
    private AppCommonUI appCommonUI;
    private OnBarClickListener barClickListener;
    private BitmapsHolder bitmapsHolder;
    private ContentNavigator<ContentNode> contentNodeContentNavigatorList;
    private ContentNode currentNode;
    private EditText edittextNote;
    private ExceptionListener exceptionListener;
    private String guidelineId;
    private TreeView<ContentNode> guidelineTV;
    private String htmlPage;
    private String id;
    private ImageView imgDeleteNote;
    private ImageView imgSaveNote;
    private ListView indexListView;
    private View indexListViewContainer;
    private boolean isNoteFrameVisible;
    private boolean isPdfVisible;
    private OnLoadFragment loadFragment;
    private ArrayList<ContentNode> mappingToc;
    private NavigationBar navBar;
    private NoteBookmarkInteface noteBookmarkHandler;
    private View noteFrame;
    private View noteView;
    private String numTree;
    private OnFlipPdfClickListener onFlipPdfClickListener;
    private ProgressDialog progressDialog;
    private int requestFrom;
    private ResourceNotFoundOrCorruptListener resourceNotFoundListener;
    private int scrollHeight;
    private GuidelineTOCItemDesign tocInfo;
    private ToolTOCItemDesign toolTOCItemDesign;
    private ArrayList<ContentNode> toolsMappingToc;
    private ArrayList<NavigationBarColors> toolsTocNavigationColors;
    private OnUpdateContentListener updateContentListener;
    private ViewAnimator viewAnimator;
    private WebView webView2NavContent;
    private WebView webview1NavContent;
    private int whichToc;
    private String wordToHighlight;
    /**
     * Stays empty unless the page argument carries "elementId=".
     */
    private String elementId = "";
    /**
     * True means the next flip click shows the flipped icon.
     */
    private boolean turn = true;
    private String prevUrl = "";

    private void performInitialTask() throws MappingNotFoundException {
        ContentNode child = null;
        if (whichToc == 2) {

            toolsMappingToc = loadToolsMappingToc();
            guidelineTV = loadToolToc();
            mappingToc = toolsMappingToc;
            try {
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
                onDestroy();
            }

        } else {
            // a "#fullsearch_" suffix carries the word to highlight on the page
if(htmlPage.contains("#fullsearch_")) {
    // "p12#fullsearch_word" gives htmlPage "p12" and wordToHighlight "word". Without the marker,
    // the highlight is cleared to null.
    String[] str = htmlPage.split("#fullsearch_");
    htmlPage = str[0];
    wordToHighlight = str[1];
}else
    wordToHighlight = null;

            mappingToc = loadMappingToc(guidelineId);
            numTree = getNumTreeFromHtmlPage(htmlPage);
            try {
                tocInfo = new GuidelineTOCItemDesign(getActivity(), guidelineId);
                navBar.setColors(tocInfo.getNavigationBarColorsArrayList());
            } catch (ResourceNotFoundOrCorruptException e) {
                LogCatManager.printLog(e);
               resourceNotFoundListener.onResourceNotFoundOrCorrupt();
            }

            guidelineTV = loadToc(guidelineId);

            try {
                // numTree is resolved inside the subtree at the root's child 1, child 1, not
                // against the whole TOC. If no node matches, child stays null.
                child = (ContentNode) new TreeView<>(guidelineTV.getRootNode().getChildAt(1).getChildAt(1)).getNode(numTree);

            } catch (NoNodeFoundException e) {
                LogCatManager.printLog(e);
            }

        }
        // The navigator is built after either branch. currentNode is then re-read from it,
        // replacing the value set in the tools branch.
        contentNodeContentNavigatorList = new ContentNavigator<>();
        contentNodeContentNavigatorList.setCurrentNode(child);
        currentNode = contentNodeContentNavigatorList.getCurrentNode();

        navBar.setNotesBookmarkHandler(noteBookmarkHandler);

        if (checkForPdfOnNext(currentNode.getHtmlPage())) {
        } else {

            checkForFlipPdf(htmlPage);

            // Notes are hidden only when guidelineId appears in the disable list. A null or empty
            // list leaves them visible.
            if (NotesBehavior.getInstance((AppCompatActivity) getActivity()).getDisableNotesCreationOnGuidelinesList() != null
                    && NotesBehavior.getInstance((AppCompatActivity) getActivity()).getDisableNotesCreationOnGuidelinesList().size() > 0
                    && NotesBehavior.getInstance((AppCompatActivity) getActivity()).getDisableNotesCreationOnGuidelinesList().contains(guidelineId)) {
                navBar.setNotesVisible(false);
            }
            // Same rule as for notes, applied to bookmarks.
            if (BookmarkBehavior.getInstance(getActivity()).getDisableBookmarksCreationOnGuidelinesList() != null
                    && BookmarkBehavior.getInstance(getActivity()).getDisableBookmarksCreationOnGuidelinesList().size() > 0
                    && BookmarkBehavior.getInstance(getActivity()).getDisableBookmarksCreationOnGuidelinesList().contains(guidelineId)) {
                navBar.setBookmarkVisible(false);
            }

            navBar.setContentNode(currentNode);

        }

    }

    private void performInitialUITask() {

        // With tools shown in the content view, whichToc becomes 3, which overrides the bundle
        // value. The Interactives folder is then used only while whichToc is still 2.
        if (isPdfVisible) {
            if (ToolsViewBehaviour.getInstance(getActivity()).isShowToolsInContentView()) {
                whichToc = 3;
            }

            if (whichToc == 2) {
                // Existence is checked on the physical path, but the URL loaded comes from the
                // resource path. The "_flip.html" page wins over "-old.html" whenever it exists.
                if (new File(Constants.getHtmlFilePhysicalPath(activity) + "/Interactives/" + currentNode.getHtmlPage() + "_flip.html")
                        .exists()) {
                    getActiveWebview().loadUrl(Constants.getResourseHtmlPath(activity) + "/Interactives/" + currentNode.getHtmlPage()
                            + "_flip.html");

                    // prevUrl always mirrors the URL just loaded.
                    prevUrl = Constants.getResourseHtmlPath(activity) + "/Interactives/" + currentNode.getHtmlPage() + "_flip.html";

                } else {
                    getActiveWebview().loadUrl(Constants.getResourseHtmlPath(activity) + "/Interactives/" + currentNode.getHtmlPage()
                            + "-old.html");

                    prevUrl = Constants.getResourseHtmlPath(activity) + "/Interactives/" + currentNode.getHtmlPage() + "-old.html";
                }
                // The default text zoom is recorded only for interactive pages. It is stored in a
                // static field, so all instances share it.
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
            // When no node was resolved, nothing is loaded and the flip status is left unchanged.
            if (currentNode != null) {
                if (VisionTest.getInstance().isEnable()) {
                    // The alert fires once per matching entry, so a repeated page name shows it
                    // again.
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
                    getActiveWebview().getSettings().setLoadWithOverviewMode(true);
                    // An initial scale of 0 leaves scaling to the WebView default, together with
                    // overview mode.
                    getActiveWebview().setInitialScale(0);

                    prevUrl = Constants.getResourseHtmlPath(activity) + "/Interactives/" + currentNode.getHtmlPage() + ".html";
                    Deafault_webview_font = getActiveWebview().getSettings().getTextZoom();
                } else {

                    getActiveWebview().loadUrl(Constants.getResourseHtmlPath(activity) + File.separator +"GL"+ guidelineId + "/"
                            + currentNode.getHtmlPage() + ".html");
                    prevUrl = Constants.getResourseHtmlPath(activity) + File.separator +"GL"+ guidelineId + "/"
                            + currentNode.getHtmlPage() + ".html";
                }

                navBar.setFlipPdfStatus(4);
            }
        }
    }


    @Override

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        activity = (AppCompatActivity) getActivity();
        View view = inflater.inflate(R.layout.layout_contentview, container, false);

        webview1NavContent = (WebView) view.findViewById(R.id.webviewContentContentView);
        webView2NavContent =view.findViewById(R.id.flipOutPageContentView);

        viewAnimator = (ViewFlipper) view.findViewById(R.id.animatorWebviewContentView);

        webview1NavContent.getSettings().setJavaScriptEnabled(true);
        webView2NavContent.getSettings().setJavaScriptEnabled(true);
        webview1NavContent.getSettings().setDomStorageEnabled(true);
        webView2NavContent.getSettings().setDomStorageEnabled(true);
        // The flipper starts on its second child.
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

        Bundle bundle = this.getArguments();
        // A missing "WhichToc" or "requestFrom" reads as 0, and a missing "PdfVisible" reads as
        // false.
        whichToc = bundle.getInt("WhichToc");
        requestFrom = bundle.getInt("requestFrom");
        guidelineId = bundle.getString("Guideline");
        htmlPage = bundle.getString("HtmlPage");
        isPdfVisible = bundle.getBoolean("PdfVisible");

        progressDialog = new ProgressDialog(getActivity(), 0, null,
                Constants.getPleaseWaitMsg(getResources(), Constants.LANGUAGE_NAME));

        init(view);
        prepareWebViews();




        try {
            // Element id is split off before ".html" is stripped. For example,
            // "p5.htmlelementId=fig2" gives elementId "fig2", then htmlPage "p5.html", then "p5".
            if (htmlPage.contains("elementId=")) {
                String[] tempArr = htmlPage.split("elementId=");
                elementId = tempArr[1];
                htmlPage = tempArr[0];
            }
            // lastIndexOf cuts at the last ".html", so anything after it is dropped as well.
            if (htmlPage.contains(".html"))
                htmlPage = htmlPage.substring(0, htmlPage.lastIndexOf(".html"));

        } catch (NullPointerException e) {
            exceptionListener.onException(e, 100);
        }

        navBar.setWhichToc(whichToc);
        navBar.setNavigationBarEventListener(this);

        // Three callbacks: show the dialog, run performInitialTask, then the UI work.
        // performInitialUITask reads currentNode, so it must follow performInitialTask. The dialog
        // is dismissed only after that.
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
                // Assigned only in the final callback, after performInitialTask has run.
                resourceNotFoundListener = (ResourceNotFoundOrCorruptListener)activity;
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }

                return null;
            }
        }).execute();
        // Measures the active WebView's height before drawing. The listener removes itself once
        // the height is non-zero. Returning false cancels each pass it sees, including the one
        // that finds the height, so nothing is drawn until then.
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


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setBackGroundColorFromAppCommonUI();
    }

    @Override
    public void onNavigationBarClickListener(ContentNode currentNode, NavigationBar navigationBar) {
        if (barClickListener != null)
            barClickListener.onBarClickListener(currentNode, navigationBar);
    }

    public void setBarClickListener(OnBarClickListener barClickListener) {
        this.barClickListener = barClickListener;

    }

    @Override
    public void onBackClickListener(ContentNode currentNode, NavigationBar navigationBar) {
        // Navigating always leaves PDF mode. It also resets the flip toggle, so the next flip
        // shows the flipped icon.
        isPdfVisible = false;
        turn = true;
        // The note is saved before the frame is hidden and the page changes, so typed text is
        // kept.
        if (isNoteFrameVisible) {
            saveNote();
            hideNoteFrame();
        }
        // These request sources, and the tools TOC, use the navigator directly without sibling
        // realignment.
        if (requestFrom == 2 || requestFrom == 12 || whichToc == 2) {
            back();
        } else {
            try {
                // The navigator is moved to the previous sibling and then stepped forward, so
                // back() starts from a position matching the shown node.
                contentNodeContentNavigatorList.setCurrentNode((ContentNode) currentNode.previousSibling());
                contentNodeContentNavigatorList.next();
                back();
            } catch (EndOfGuidelineContentException | FirstChildReached e) {
                next();
            }
        }

    }

    @Override
    public void onNextClickListener(ContentNode node, NavigationBar navigationBar) {
        // Created before any navigation, so it records the page being left. Here it is saved only
        // when the last child is reached.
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
                // Mirrors the back case: step to the next sibling, step back, then advance.
                contentNodeContentNavigatorList.setCurrentNode((ContentNode) node.nextSibling());

                try {
                    contentNodeContentNavigatorList.previous();
                    next();

                } catch (EndOfGuidelineContentException e) {
                    back();
                }
            }

        } catch (LastChildReached lastChildReached) {
            // At the last child the current page is reloaded from the guideline folder, with
            // animation type 1.
            animationType = 1;
            loadUrl(Constants.getResourseHtmlPath(activity) + File.separator +"GL"+  guidelineId + "/"
                    + currentNode.getHtmlPage() + ".html");
            updateContentListener.onUpdateContentListener();
            saveHistoryPiece(historyPiece);

        }
    }



    @Override
    public void onHomeClickListener(ContentNode currentContentNode, NavigationBar navigationBar) {
        // Home button types 3 and 5 map to fragment ids 1 and 1003. Any other type maps to 2005.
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

    @Override
    public void onFlipPdfClickListener(ContentNode currentNode, NavigationButton navigationButton) {
        @SuppressWarnings("ConstantConditions") String tag = navigationButton.getTag().toString();
        // When turn is true the flipped icon is set, otherwise the normal one. The toggle happens
        // before flipPdf runs.
        if (turn) {
            bitmapsHolder.setBitmap(navigationButton, navBar.getFlippedPdfImage(tag));
        } else {
            bitmapsHolder.setBitmap(navigationButton, navBar.getFlipPdfImage(tag));
        }
        turn = !turn;
        flipPdf();


    }

    @Override
    public void onGlossarClickListener(ContentNode currentNode, NavigationBar navigationBar) {

        // The glossary target is taken from the navigator's current node, not from the currentNode
        // parameter.
        CustomButtonIcon customButtonIcon = contentNodeContentNavigatorList.getCurrentNode().getButton();
        loadFragment.onLoadFragment(customButtonIcon.getTarget(), customButtonIcon.getExtra());


    }


}

package com.fr.sfcardio.bb_modules.content.new_content_view;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.fr.sfcardio.bb_modules.content.content_view.ContentNavigator;
import com.fr.sfcardio.bb_modules.content.content_view.ContentNode;
import com.fr.sfcardio.bb_modules.content.content_view.EndOfGuidelineContentException;
import com.fr.sfcardio.bb_modules.history.HistoryBase;
import com.fr.sfcardio.bb_modules.history.listener.OnSaveHistoryListener;
import com.fr.sfcardio.bb_modules.history.pieces.NewContentViewHistoryDataNode;
import com.fr.sfcardio.bb_modules.toc.toclib.NoNodeFoundException;
import com.fr.sfcardio.bb_modules.toc.toclib.TreeView;
import com.fr.sfcardio.bb_modules.toc.toclib.TreeViewNode;
import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.fr.sfcardio.guidelines.R;
import com.fr.sfcardio.supporting_modules.animations.fragments.BaseFragment;
import com.fr.sfcardio.supporting_modules.email_handler.MailManager;
import com.fr.sfcardio.supporting_modules.modules.OnLoadFragment;
import com.fr.sfcardio.supporting_modules.utils.io.LogCatManager;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * Content screen (155) for pages that do not come from a guideline's content TOC:
 * <ul>
 * <li>tree pages: a node of a tree that the host activity builds ({@link PopulateTreeView}),
 * e.g. the classic view chapters (view type 2, sub type 4), the Ratgeber, FAQ and FachInfo
 * entries (view type 1, the guideline id "4", "3" or "2" names the tree, the sub type is the
 * FAQ/FachInfo list). A node shows its HTML page, the HTML a {@link LoadHtmlDataListener} makes
 * of it, or its PDF ("open_pdf"); the bar moves to the previous and next page of the tree;</li>
 * <li>single pages ("Iland" pages, view id 5010): an HTML page of the Interactives folder, with an
 * optional web service (the Impfcheck tool) and an email button.</li>
 * </ul>
 * Every state is described by a {@link NewContentViewHistoryDataNode}; moving to another page
 * saves the one left in the history.
 */
public class ContentView extends BaseFragment {

    /** History type of this screen. */
    public static final int HISTORY_TYPE = 155;
    static final int VIEW_TYPE_TOC = 1;
    static final int VIEW_TYPE_CONTENT = 2;
    static final int VIEW_MODE_TREE = 1;
    static final int VIEW_MODE_PAGE = 3;
    static final int VIEW_ID_PAGE = 5010;
    static final String OPEN_PDF = "open_pdf";
    private static final String ARG_NODE = "historyNode";

    /**
     * Implemented by the host activity: builds the tree of a view.
     *
     * @param <T> type of the tree's nodes
     */
    public interface PopulateTreeView<T extends TreeViewNode> {
        /**
         * @param viewType    1 for the TOC views named by sActivePath ("4" Ratgeber, "3" FAQ, "2"
         *                    FachInfo), 2 for a content TOC
         * @param sActivePath guideline id of the tree
         * @param parameters  the list type (view type 1) or the sub type (view type 2, 4: classic view)
         * @return the tree, or null when it cannot be built
         */
        TreeView<T> populateTreeView(int viewType, String sActivePath, Object... parameters);
    }

    /**
     * Makes the HTML a node is shown with.
     *
     * @param <T> type of the tree's nodes
     */
    public interface LoadHtmlDataListener<T> {
        String getHtmlDataToLoadInWebView(T node);
    }

    private NewContentViewHistoryDataNode state;
    private LoadHtmlDataListener<ContentNode> loadHtmlDataListener;
    private PopulateTreeView<ContentNode> populateTreeView;
    private OnSaveHistoryListener historyListener;
    private OnLoadFragment loadFragment;
    private ContentNavigator<ContentNode> navigator;
    private WebView webView;
    private TextView pageTitle;
    private View previousButton;
    private View nextButton;

    // ------------------------------------------------------------------------------------------
    // Factories
    // ------------------------------------------------------------------------------------------

    /**
     * A page of a content tree, e.g. the classic view: newInstance("1.0.0.0", "1", 2, 4, title,
     * true).
     *
     * @param numTree               node to show
     * @param guidelineId           guideline whose tree is built
     * @param viewType              view type handed to {@link PopulateTreeView}
     * @param subType               sub type handed to {@link PopulateTreeView} (4: classic view)
     * @param title                 title of the screen
     * @param showTileNavigationBar whether the bar with the page title and previous/next shows
     */
    public static ContentView newInstance(String numTree, String guidelineId, int viewType, int subType, String title,
                                          boolean showTileNavigationBar) {
        NewContentViewHistoryDataNode node = new NewContentViewHistoryDataNode(numTree, guidelineId, viewType,
                showTileNavigationBar);
        node.setSubType(subType);
        node.setTitle(title);
        node.setViewMode(VIEW_MODE_TREE);
        node.setViewId(subType == 4 ? 22 : VIEW_ID_PAGE);
        return newInstanceFromHistory(node);
    }

    /**
     * A page of the content tree of a guideline, with the page bar.
     */
    public static ContentView newInstance(String numTree, String guidelineId, int subType) {
        return newInstance(numTree, guidelineId, VIEW_TYPE_CONTENT, subType, null, true);
    }

    /**
     * An entry of a Ratgeber, FAQ or FachInfo tree, found by its HTML page (or id).
     *
     * @param loadHtmlData whether the page is the HTML the {@link LoadHtmlDataListener} makes
     * @param listType     list of the tree (FAQ: 0 pathogens, 1 general; FachInfo: 0 trade names,
     *                     1 pathogens)
     */
    public static ContentView newInstanceForRaw(String guidelineId, String htmlPage, String title, boolean loadHtmlData,
                                                int listType, boolean showTileNavigationBar) {
        return newInstanceForRaw(guidelineId, htmlPage, title, loadHtmlData, null, listType, showTileNavigationBar);
    }

    public static ContentView newInstanceForRaw(String guidelineId, String htmlPage, String title, boolean loadHtmlData,
                                                boolean showTileNavigationBar, int listType) {
        return newInstanceForRaw(guidelineId, htmlPage, title, loadHtmlData, null, listType, showTileNavigationBar);
    }

    /**
     * @param specificHtmlPage "open_pdf" opens the entry's PDF instead of showing a page
     */
    public static ContentView newInstanceForRaw(String guidelineId, String htmlPage, String title, String specificHtmlPage,
                                                int listType, boolean showTileNavigationBar) {
        return newInstanceForRaw(guidelineId, htmlPage, title, false, specificHtmlPage, listType, showTileNavigationBar);
    }

    private static ContentView newInstanceForRaw(String guidelineId, String htmlPage, String title, boolean loadHtmlData,
                                                 String specificHtmlPage, int listType, boolean showTileNavigationBar) {
        NewContentViewHistoryDataNode node = new NewContentViewHistoryDataNode(null, guidelineId, VIEW_TYPE_TOC,
                showTileNavigationBar);
        node.setId(htmlPage);
        node.setTitle(title);
        node.setLoadHtmlData(loadHtmlData);
        node.setSpecificHtmlPage(specificHtmlPage);
        node.setSubType(listType);
        node.setViewMode(VIEW_MODE_TREE);
        node.setViewId(getTocViewId(guidelineId));
        return newInstanceFromHistory(node);
    }

    /**
     * View code of a TOC view: 5004 Ratgeber, 5005 FAQ, 5006 FachInfo.
     */
    static int getTocViewId(String guidelineId) {
        if ("4".equals(guidelineId)) {
            return 5004;
        } else if ("3".equals(guidelineId)) {
            return 5005;
        } else if ("2".equals(guidelineId)) {
            return 5006;
        }
        return VIEW_ID_PAGE;
    }

    /**
     * A single page of the Interactives folder.
     */
    public static ContentView newInstanceForIlandHtmlPage(String title, String htmlPage, boolean showTileNavigationBar) {
        return newInstanceForIlandHtmlPage(title, htmlPage, null, false, null, showTileNavigationBar);
    }

    /**
     * A single page of the Interactives folder that asks a web service (the Impfcheck tool).
     *
     * @param webservice        address the page's script asks, or null
     * @param isEmail           whether an email button sends the page's result
     * @param vaccinationResult heading of the result, handed to the page
     */
    public static ContentView newInstanceForIlandHtmlPage(String title, String htmlPage, String webservice, boolean isEmail,
                                                          String vaccinationResult, boolean showTileNavigationBar) {
        NewContentViewHistoryDataNode node = new NewContentViewHistoryDataNode(null, null, VIEW_TYPE_TOC,
                showTileNavigationBar);
        node.setTitle(title);
        node.setSpecificHtmlPage(htmlPage);
        node.setWebServiceUrl(webservice);
        node.setLoadHtmlData(isEmail);
        node.setId(vaccinationResult);
        node.setViewMode(VIEW_MODE_PAGE);
        node.setViewId(VIEW_ID_PAGE);
        return newInstanceFromHistory(node);
    }

    public static ContentView newInstanceFromHistory(NewContentViewHistoryDataNode node) {
        ContentView contentView = new ContentView();
        Bundle arguments = new Bundle();
        arguments.putSerializable(ARG_NODE, node);
        contentView.setArguments(arguments);
        return contentView;
    }

    public void setLoadHtmlDataListener(LoadHtmlDataListener<ContentNode> loadHtmlDataListener) {
        this.loadHtmlDataListener = loadHtmlDataListener;
    }

    // ------------------------------------------------------------------------------------------
    // Life cycle
    // ------------------------------------------------------------------------------------------

    @Override
    @SuppressWarnings("unchecked")
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof PopulateTreeView) {
            populateTreeView = (PopulateTreeView<ContentNode>) activity;
        }
        if (activity instanceof OnSaveHistoryListener) {
            historyListener = (OnSaveHistoryListener) activity;
        }
        if (activity instanceof OnLoadFragment) {
            loadFragment = (OnLoadFragment) activity;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_new_content_view, container, false);
        webView = view.findViewById(R.id.webviewNewContentView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.addJavascriptInterface(new PageInterface(), "Android");
        pageTitle = view.findViewById(R.id.txtNewContentViewPageTitle);
        previousButton = view.findViewById(R.id.btnNewContentViewPrevious);
        nextButton = view.findViewById(R.id.btnNewContentViewNext);
        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                move(false);
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                move(true);
            }
        });
        Button emailButton = view.findViewById(R.id.btnNewContentViewEmail);
        emailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The page hands its result to PageInterface.sendResult.
                webView.loadUrl("javascript:getAndroidToolResult()");
            }
        });

        NewContentViewHistoryDataNode node = (NewContentViewHistoryDataNode) getArguments().getSerializable(ARG_NODE);
        ((TextView) view.findViewById(R.id.txtNewContentViewTitle)).setText(node.getTitle());
        emailButton.setVisibility(node.getViewMode() == VIEW_MODE_PAGE && node.isLoadHtmlData() ? View.VISIBLE : View.GONE);
        show(node);
        return view;
    }

    /**
     * Shows the state the history node describes (the activity calls it when going back to a
     * page of this screen).
     */
    public void loadFromHistory(NewContentViewHistoryDataNode node) {
        show(node);
    }

    private void show(NewContentViewHistoryDataNode node) {
        state = node;
        boolean tree = node.getViewMode() != VIEW_MODE_PAGE;
        if (tree) {
            ContentNode contentNode = findNode(node);
            if (contentNode == null) {
                LogCatManager.printLog("No page " + node.getNumTree() + " / " + node.getId() + " in tree " + node.getGuidelineId());
                return;
            }
            navigator = new ContentNavigator<>();
            navigator.setCurrentNode(contentNode);
            showNode(navigator.getCurrentNode());
        } else {
            navigator = null;
            String page = node.getSpecificHtmlPage();
            if (!page.endsWith(".html")) {
                page += ".html";
            }
            webView.loadUrl(Constants.getInteractivesPath(getActivity()) + File.separator + page);
        }
        // The page bar (title, previous, next) is the buttons' parent.
        ((View) previousButton.getParent()).setVisibility(tree && node.isShowTileNavigationBar() ? View.VISIBLE : View.GONE);
    }

    /**
     * The node of the state's tree: by num tree when it has one, else by its HTML page (the id). FAQ and
     * FachInfo entries are looked for in the other list of the guideline when the given list does
     * not hold them.
     */
    ContentNode findNode(NewContentViewHistoryDataNode node) {
        if (populateTreeView == null) {
            return null;
        }
        ContentNode found = findNode(populateTreeView.populateTreeView(node.getViewType(), node.getGuidelineId(),
                node.getSubType()), node);
        if (found == null && node.getViewType() == VIEW_TYPE_TOC && (node.getSubType() == 0 || node.getSubType() == 1)) {
            int otherList = 1 - node.getSubType();
            found = findNode(populateTreeView.populateTreeView(node.getViewType(), node.getGuidelineId(), otherList), node);
            if (found != null) {
                node.setSubType(otherList);
            }
        }
        return found;
    }

    private static ContentNode findNode(TreeView<ContentNode> tree, NewContentViewHistoryDataNode node) {
        if (tree == null) {
            return null;
        }
        if (node.getNumTree() != null) {
            try {
                return tree.getNode(node.getNumTree());
            } catch (NoNodeFoundException e) {
                LogCatManager.printLog(e);
                return null;
            }
        }
        ArrayList<ContentNode> leaves = ContentNavigator.getAllLeafNode(tree.getRootNode());
        for (ContentNode leaf : leaves) {
            if (matches(leaf, node.getId())) {
                return leaf;
            }
        }
        return leaves.isEmpty() || node.getId() != null ? null : leaves.get(0);
    }

    /**
     * A page is named by its HTML page, with or without ".html".
     */
    static boolean matches(ContentNode leaf, String page) {
        if (page == null) {
            return false;
        }
        String name = page.endsWith(".html") ? page.substring(0, page.lastIndexOf(".html")) : page;
        return name.equals(leaf.getHtmlPage());
    }

    private void showNode(ContentNode node) {
        state.setNumTree(node.getNumTree());
        pageTitle.setText(android.text.Html.fromHtml(node.getNameTree(), 0));
        previousButton.setEnabled(new ContentNavigator<>(node).hasPrevious());
        nextButton.setEnabled(new ContentNavigator<>(node).hasNext());
        if (state.isLoadHtmlData() && loadHtmlDataListener != null) {
            webView.loadDataWithBaseURL(Constants.getResourseHtmlPath(getActivity()) + File.separator,
                    loadHtmlDataListener.getHtmlDataToLoadInWebView(node), "text/html", "UTF-8", null);
        } else if (OPEN_PDF.equals(state.getSpecificHtmlPage())) {
            if (loadFragment != null) {
                loadFragment.onLoadFragment(28, getPdfPath(node));
            }
        } else {
            webView.loadUrl(getPageUrl(node));
        }
    }

    /**
     * Ratgeber ("4") and FachInfo entries have their PDF in their own folder.
     */
    private String getPdfPath(ContentNode node) {
        String pdf = node.getHtmlPage().endsWith(".pdf") ? node.getHtmlPage() : node.getHtmlPage() + ".pdf";
        return "4".equals(state.getGuidelineId()) ? Constants.getRatgeberPDFFilePath(getActivity(), pdf)
                : Constants.getFachInfoPDFFilePath(getActivity(), pdf);
    }

    /**
     * The page of a guideline's node is in its GL folder; a node of no guideline (classic view)
     * is in the Html folder itself.
     */
    private String getPageUrl(ContentNode node) {
        String folder = node.getGuidelineId() != null ? File.separator + "GL" + node.getGuidelineId() : "";
        return Constants.getResourseHtmlPath(getActivity()) + folder + File.separator + node.getHtmlPage() + ".html";
    }

    /**
     * Moves to the next or previous page of the tree; the page left is saved in the history.
     */
    private void move(boolean forward) {
        if (navigator == null) {
            return;
        }
        saveInHistory();
        try {
            ContentNode node = forward ? navigator.next() : navigator.previous();
            state = copy(state);
            showNode(node);
        } catch (EndOfGuidelineContentException e) {
            LogCatManager.printLog(e);
        }
    }

    /**
     * The history keeps the node it was given, so the shown state continues in a copy.
     */
    private static NewContentViewHistoryDataNode copy(NewContentViewHistoryDataNode node) {
        NewContentViewHistoryDataNode copy = new NewContentViewHistoryDataNode(node.getNumTree(), node.getGuidelineId(),
                node.getViewType(), node.isShowTileNavigationBar());
        copy.setSubType(node.getSubType());
        copy.setViewMode(node.getViewMode());
        copy.setViewId(node.getViewId());
        copy.setId(node.getId());
        copy.setTitle(node.getTitle());
        copy.setSpecificHtmlPage(node.getSpecificHtmlPage());
        copy.setWebServiceUrl(node.getWebServiceUrl());
        copy.setRequestFrom(node.getRequestFrom());
        copy.setLoadHtmlData(node.isLoadHtmlData());
        return copy;
    }

    @Override
    public void saveInHistory() {
        if (historyListener != null && state != null) {
            HistoryBase<Serializable> piece = new HistoryBase<>(HISTORY_TYPE);
            piece.setSubType(state.getSubType());
            piece.setDataNode(state);
            historyListener.onSaveHistory(piece);
        }
    }

    /**
     * Exposed to the page scripts as "Android".
     */
    class PageInterface {

        /** Address of the web service the page asks, or "". */
        @JavascriptInterface
        public String getWebservice() {
            return state.getWebServiceUrl() != null ? state.getWebServiceUrl() : "";
        }

        /** Heading of the page's result. */
        @JavascriptInterface
        public String getVaccinationResult() {
            return state.getId() != null ? state.getId() : "";
        }

        /** The page's result (HTML), sent by mail with the screen's title as subject. */
        @JavascriptInterface
        public void sendResult(String result) {
            new MailManager(getActivity()).sendMail(null, null, state.getTitle(), result, null);
        }
    }
}

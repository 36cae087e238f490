package com.fr.sfcardio.bb_modules.toc.main_toc;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.fr.sfcardio.bb_modules.content.content_view.NavigationBarColors;
import com.fr.sfcardio.bb_modules.history.HistoryBase;
import com.fr.sfcardio.bb_modules.history.listener.OnSaveHistoryListener;
import com.fr.sfcardio.bb_modules.history.pieces.TocHistoryPiece;
import com.fr.sfcardio.bb_modules.toc.toclib.toc_list_lib.MultilevelListAdaptor;
import com.fr.sfcardio.bb_modules.toc.toclib.toc_list_lib.MultilevelListView;
import com.fr.sfcardio.bb_modules.toc.toclib.toc_list_lib.MultilevelTreeView;
import com.fr.sfcardio.bb_modules.toc.toclib.toc_list_lib.TocListNode;
import com.fr.sfcardio.behavior.appbehavior.AppCommonUI;
import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.fr.sfcardio.behavior.appbehavior.GuidelineTOCItemDesign;
import com.fr.sfcardio.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import com.fr.sfcardio.behavior.appbehavior.TocViewBehaviour;
import com.fr.sfcardio.behavior.appbehavior.ToolInfo;
import com.fr.sfcardio.guidelines.R;
import com.fr.sfcardio.supporting_modules.animations.fragments.BaseFragment;
import com.fr.sfcardio.supporting_modules.dataholders.BitmapsHolder;
import com.fr.sfcardio.supporting_modules.utils.io.JSONReader;
import com.fr.sfcardio.supporting_modules.utils.io.LogCatManager;
import com.fr.sfcardio.supporting_modules.views.NavigationBarFragment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * The table of contents screen. It shows, by its arguments, one of: the guideline list (no id),
 * the subject area list (no id, workspace 107), the guidelines of a subject area (id, workspace
 * 107), the chapter tree of a guideline (id, workspace 106) or the tools list (TOC type 1).
 * Rows with children open and close in place; other rows go to the activity through
 * {@link TocItemClickListener}.
 */
public class TocFragment extends BaseFragment {

    /**
     * Implemented by the activity showing the TOC.
     */
    public interface TocItemClickListener {
        /**
         * A chapter page or a tool was chosen.
         *
         * @param tocItemDataNode the row; toString() is its num tree
         * @param itemType        TOC type: 0 guideline chapters, 1 tools
         * @param position        row position
         * @param guidelineId     guideline of the page or tool
         */
        void onSingleTocItemClick(TocDataItemNode tocItemDataNode, int itemType, int position, String guidelineId);

        /**
         * A guideline or subject area was chosen from a list.
         */
        void onGuidelineTocItemClick(GuidelineSubjectAreaItem item, int itemType, int position);
    }

    public static final int TOC_TYPE_GUIDELINE = 0;
    public static final int TOC_TYPE_TOOL = 1;
    public static final int WORKSPACE_GUIDELINE = 106;
    public static final int WORKSPACE_SUBJECT_AREA = 107;

    private static final String ARG_ID = "id";
    private static final String ARG_TOC_TYPE = "tocType";
    private static final String ARG_WORKSPACE = "workspace";
    private static final String ARG_ACTIVE_ITEM = "activeItemNumTree";

    private String id;
    private int tocType;
    private int workspace;
    private String activeItemNumTree;

    private TocPresenter presenter;
    private MultilevelListView listView;
    private TocListAdapter adapter;
    private ArrayList<ToolInfo> tools;
    private TocItemClickListener tocItemClickListener;
    private OnSaveHistoryListener historyListener;

    /**
     * @param id                guideline or subject area id, or null for the full lists
     * @param tocType           0 guideline TOC, 1 tools TOC
     * @param workspace         106 guidelines, 107 subject areas
     * @param activeItemNumTree num tree of the row to open and show, or null
     */
    public static TocFragment newInstance(String id, int tocType, int workspace, String activeItemNumTree) {
        TocFragment fragment = new TocFragment();
        Bundle args = new Bundle();
        args.putString(ARG_ID, id);
        args.putInt(ARG_TOC_TYPE, tocType);
        args.putInt(ARG_WORKSPACE, workspace);
        args.putString(ARG_ACTIVE_ITEM, activeItemNumTree);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same as {@link #newInstance(String, int, int, String)}; the activity is the one the
     * fragment will be shown in.
     */
    public static TocFragment newInstance(Activity activity, String id, int tocType, int workspace, String activeItemNumTree) {
        return newInstance(id, tocType, workspace, activeItemNumTree);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        tocItemClickListener = (TocItemClickListener) activity;
        historyListener = (OnSaveHistoryListener) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_toc, container, false);
        Bundle args = getArguments();
        id = args.getString(ARG_ID);
        tocType = args.getInt(ARG_TOC_TYPE);
        workspace = args.getInt(ARG_WORKSPACE);
        activeItemNumTree = args.getString(ARG_ACTIVE_ITEM);
        presenter = new TocPresenter();

        String title = null;
        if (id != null && tocType == TOC_TYPE_GUIDELINE) {
            title = workspace == WORKSPACE_SUBJECT_AREA ? presenter.getSubjectAreaName(id, getActivity())
                    : presenter.getProductName(id, getActivity());
        }
        NavigationBarFragment navigationFragment = new NavigationBarFragment(TocViewBehaviour.getInstance(getActivity()), title);
        navigationFragment.onCreateView(getActivity(), (ViewGroup) rootView.findViewById(R.id.navigation_bar));

        listView = (MultilevelListView) rootView.findViewById(R.id.listToc);
        listView.setDividerHeight(0);
        adapter = makeAdapter();
        listView.setAdapter(adapter);
        showActiveItem();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
                onRowClick(adapter.getItem(position), position);
            }
        });
        return rootView;
    }

    /**
     * Builds the rows this TOC shows, with their styles.
     */
    private TocListAdapter makeAdapter() {
        if (tocType == TOC_TYPE_TOOL) {
            tools = presenter.getAllTools(getActivity(), id);
            MultilevelTreeView<TocListNode> tree = new MultilevelTreeView<TocListNode>(new TocDataItemNode("0.0.0.0", null, null));
            for (int i = 0; i < tools.size(); i++) {
                tree.addChild(new TocDataItemNode((i + 1) + ".0.0.0", tools.get(i).getHtmlPage(), tools.get(i).getNameTree()));
            }
            ArrayList<TocListItemColorConfig> configs = new ArrayList<>();
            configs.add(presenter.getToolsColorConfig(getActivity()));
            return new TocListAdapter(getActivity(), tree, configs, false);
        }
        if (id == null || workspace == WORKSPACE_SUBJECT_AREA) {
            MultilevelTreeView<GuidelineSubjectAreaItem> list;
            ArrayList<TocListItemColorConfig> configs;
            if (id != null) {
                list = presenter.getAllGuidelineOfSubjectAreas(getActivity(), id);
                configs = new ArrayList<>();
                for (TocListNode node : list.getVisibleNodes()) {
                    configs.add(colorsOf(((GuidelineSubjectAreaItem) node).id, 0));
                }
            } else if (workspace == WORKSPACE_SUBJECT_AREA) {
                list = presenter.getAllSubjectAreas(getActivity());
                configs = presenter.getAllSubjectAreaColorConfig(getActivity());
            } else {
                list = presenter.getAllGlTocTree(getActivity());
                configs = presenter.getAllGuidelineColorConfig(getActivity());
            }
            return new TocListAdapter(getActivity(), new MultilevelTreeView<TocListNode>(list.getRootNode()), configs, false);
        }
        return new TocListAdapter(getActivity(), loadChapterTree(id), levelColors(id), true);
    }

    /**
     * Chapter tree of a guideline from its TOC file; a missing or corrupt file gives the entries
     * read before the error.
     */
    private MultilevelTreeView<TocListNode> loadChapterTree(String guidelineId) {
        MultilevelTreeView<TocListNode> tree = new MultilevelTreeView<TocListNode>(new TocDataItemNode("0.0.0.0", null, null));
        try {
            JSONArray tocArray = JSONReader.readJsonFileToArray(Constants.getTOCTreeFilePath(getActivity(), guidelineId));
            for (int i = 0; i < tocArray.length(); i++) {
                JSONObject entry = tocArray.getJSONObject(i);
                TocDataItemNode node = new TocDataItemNode(entry.getString("numtree"), entry.getString("htmlpage"),
                        entry.optString("tocnametree", entry.getString("nametree")));
                node.setNameTree(entry.getString("nametree"));
                tree.addChild(node);
            }
        } catch (IOException | JSONException e) {
            LogCatManager.printLog(e);
        }
        return tree;
    }

    /**
     * One row style per level from the guideline's design.
     */
    private ArrayList<TocListItemColorConfig> levelColors(String guidelineId) {
        ArrayList<TocListItemColorConfig> configs = new ArrayList<>();
        try {
            for (NavigationBarColors colors : new GuidelineTOCItemDesign(getActivity(), guidelineId).getNavigationBarColorsArrayList()) {
                configs.add(TocBehavior.makeColorItem(getActivity(), colors, 3));
            }
        } catch (ResourceNotFoundOrCorruptException e) {
            LogCatManager.printLog(e);
        }
        return configs;
    }

    private TocListItemColorConfig colorsOf(String guidelineId, int level) {
        ArrayList<TocListItemColorConfig> configs = levelColors(guidelineId);
        return configs.isEmpty() ? null : configs.get(Math.min(level, configs.size() - 1));
    }

    /**
     * Opens the rows above the active item and scrolls to it.
     */
    private void showActiveItem() {
        if (activeItemNumTree == null) {
            return;
        }
        for (int position = 0; position < adapter.getCount(); position++) {
            TocListNode node = adapter.getItem(position);
            String numTree = node.toString();
            if (numTree.equals(activeItemNumTree)) {
                listView.setSelection(position);
                return;
            }
            if (!node.isLeafNode() && !node.isExpanded() && isAncestor(numTree, activeItemNumTree)) {
                adapter.toggle(position);
            }
        }
    }

    /**
     * True when the first num tree is above the second in the tree ("1.0.0.0" above "1.2.0.0").
     */
    static boolean isAncestor(String numTree, String descendant) {
        int[] parts = com.fr.sfcardio.bb_modules.toc.toclib.Node.getParts(numTree);
        int[] other = com.fr.sfcardio.bb_modules.toc.toclib.Node.getParts(descendant);
        if (parts.length >= other.length) {
            return false;
        }
        for (int i = 0; i < parts.length; i++) {
            if (parts[i] != other[i]) {
                return false;
            }
        }
        return true;
    }

    /**
     * Rows with children are opened and closed by the list itself; the others go to the
     * activity.
     */
    private void onRowClick(TocListNode node, int position) {
        if (!node.isLeafNode()) {
            return;
        }
        if (node instanceof GuidelineSubjectAreaItem) {
            tocItemClickListener.onGuidelineTocItemClick((GuidelineSubjectAreaItem) node, tocType, position);
            return;
        }
        activeItemNumTree = node.toString();
        String guidelineId = id;
        if (tocType == TOC_TYPE_TOOL) {
            guidelineId = tools.get(com.fr.sfcardio.bb_modules.toc.toclib.Node.getParts(node.toString())[0] - 1).getGuidelineID();
        }
        tocItemClickListener.onSingleTocItemClick((TocDataItemNode) node, tocType, position, guidelineId);
    }

    @Override
    public void saveInHistory() {
        HistoryBase history = new HistoryBase(tocType == TOC_TYPE_TOOL ? 102 : 101);
        TocHistoryPiece piece = new TocHistoryPiece(activeItemNumTree, tocType, workspace, null);
        piece.id = id;
        history.setDataNode(piece);
        historyListener.onSaveHistory(history);
    }

    /**
     * Rows of the TOC: the label, the row style (by level for a chapter tree, by position for the
     * lists, the last style for rows beyond the styles) and the next arrow in the style's colour.
     */
    private static class TocListAdapter extends MultilevelListAdaptor<TocListNode> {

        private final AppCompatActivity activity;
        private final ArrayList<TocListItemColorConfig> configs;
        private final boolean styleByLevel;
        private final BitmapsHolder bitmapsHolder;

        TocListAdapter(Activity activity, MultilevelTreeView<TocListNode> tree, ArrayList<TocListItemColorConfig> configs, boolean styleByLevel) {
            super(activity, R.layout.layout_toc_list_item, tree);
            this.activity = (AppCompatActivity) activity;
            this.configs = configs;
            this.styleByLevel = styleByLevel;
            this.bitmapsHolder = BitmapsHolder.findOrCreateBitmapHolder(activity);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.layout_toc_list_item, parent, false);
            }
            TextView label = (TextView) convertView.findViewById(R.id.textViewLabel);
            ImageView navigator = (ImageView) convertView.findViewById(R.id.imgNavigator);
            TocListNode node = getItem(position);
            label.setText(node instanceof GuidelineSubjectAreaItem ? ((GuidelineSubjectAreaItem) node).name
                    : ((TocDataItemNode) node).getTocNameTree());
            if (!configs.isEmpty()) {
                int index = Math.min(styleByLevel ? node.getLevel() : position, configs.size() - 1);
                TocListItemColorConfig config = configs.get(index);
                if (config != null) {
                    config.background.apply(activity, convertView);
                    config.labelBehavior.apply(activity, label);
                    bitmapsHolder.setBitmap(navigator, Constants.getCommonImagesPath(activity) + File.separator
                            + AppCommonUI.getInstance(activity).getDesignInformation().getNextArrowImage(config.colorCode));
                }
            }
            return convertView;
        }
    }
}

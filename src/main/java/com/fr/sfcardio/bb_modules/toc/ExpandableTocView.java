/*
 * Shows a two-level list as an expandable list and keeps it current. onAttach takes the activity
 * as both page loader and history listener. onCreateView reads the open entry and list type,
 * builds the navigation bar, tabs and click listeners, then shows the stored list at once and
 * starts a fetch. A successful fetch writes the answer to the list's file, and showList reads that
 * file again. The expandedItem and listType fields are shared by the listeners, showList, the
 * fetch callback and saveInHistory, so the open entry survives reloads and goes into history.
 */
package com.fr.sfcardio.bb_modules.toc;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.fr.sfcardio.bb_modules.content.content_view.ContentNode;
import com.fr.sfcardio.bb_modules.content.content_view.NavigationBarColors;
import com.fr.sfcardio.bb_modules.history.HistoryBase;
import com.fr.sfcardio.bb_modules.history.listener.OnSaveHistoryListener;
import com.fr.sfcardio.bb_modules.toc.main_toc.TocBehavior;
import com.fr.sfcardio.bb_modules.toc.main_toc.TocListItemColorConfig;
import com.fr.sfcardio.bb_modules.toc.toclib.TreeView;
import com.fr.sfcardio.bb_modules.toc.toclib.TreeViewNode;
import com.fr.sfcardio.behavior.appbehavior.CommonStringBehavior;
import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.fr.sfcardio.behavior.appbehavior.GuidelineTOCItemDesign;
import com.fr.sfcardio.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import com.fr.sfcardio.guidelines.R;
import com.fr.sfcardio.supporting_modules.animations.fragments.BaseFragment;
import com.fr.sfcardio.supporting_modules.modules.OnLoadFragment;
import com.fr.sfcardio.supporting_modules.utils.io.LogCatManager;
import com.fr.sfcardio.supporting_modules.utils.io.SdCardManager;
import com.fr.sfcardio.supporting_modules.utils.network.NetworkManager;
import com.fr.sfcardio.supporting_modules.utils.network.WebserviceConsumerService;
import com.fr.sfcardio.supporting_modules.views.NavigationBarFragment;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Base of the two-level TOC screens of the web service lists (FAQ, FachInfo, Ratgeber): a header,
 * one tab per list when there are several, and the list's top-level entries, which open to show
 * their entries. The list is shown from the file it was last stored in and, when online, fetched
 * again, stored and shown anew. Entries without children open their page through the activity.
 */
public abstract class ExpandableTocView extends BaseFragment {

    /**
     * Argument keys written by withArguments and read back in onCreateView.
     */
    protected static final String ARG_EXPANDED_ITEM = "expandedItem";
    protected static final String ARG_LIST_TYPE = "listType";

    /**
     * Position of the open top-level entry, -1 for none.
     */
    protected int expandedItem;
    /**
     * Which list of the screen is shown, counted from 0.
     */
    protected int listType;
    /**
     * Cast from the activity in onAttach, so the activity must implement OnLoadFragment or
     * attaching throws ClassCastException.
     */
    protected OnLoadFragment loadFragment;
    /**
     * Set in onAttach and used only by saveInHistory.
     */
    private OnSaveHistoryListener historyListener;
    private ExpandableListView listView;
    /**
     * Current stored list; null while no list is stored, which fetchList uses to decide whether to
     * show the connection message. It is replaced on each showList.
     */
    private TreeView<ContentNode> tree;

    /**
     * Settings of the screen: its header, web service and the titles of its lists.
     */
    protected abstract WebserviceTocBehavior getBehavior();

    /**
     * Guideline id of the pages; its design styles the rows.
     */
    protected abstract String getGuidelineId();

    /**
     * The stored list, or null when none is stored.
     */
    protected abstract TreeView<ContentNode> loadTree(int listType);

    /**
     * File the list is stored in.
     */
    protected abstract String getFilePath(int listType);

    /**
     * Asks the web service for the list; the answer goes to the receiver.
     */
    protected abstract void fetchList(int listType, ResultReceiver receiver);

    /**
     * History entry of the screen with the open entry and the list shown.
     */
    protected abstract HistoryBase makeHistory(int expandedItem, int listType);

    /**
     * Opens the page of an entry without children.
     */
    protected abstract void openNode(ContentNode node);

    /**
     * Gives a new screen its arguments: the open entry (-1 for none) and the list shown.
     */
    protected static <T extends ExpandableTocView> T withArguments(T view, int expandedItem, int listType) {
        // The values are read back in onCreateView with the defaults -1 and 0 when a key is
        // absent.
        Bundle args = new Bundle();
        args.putInt(ARG_EXPANDED_ITEM, expandedItem);
        args.putInt(ARG_LIST_TYPE, listType);
        view.setArguments(args);
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Both casts apply to the same activity, so it must implement both interfaces.
        loadFragment = (OnLoadFragment) activity;
        historyListener = (OnSaveHistoryListener) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_expandable_toc, container, false);
        expandedItem = getArguments().getInt(ARG_EXPANDED_ITEM, -1);
        // Negative types are clamped, so -3 becomes list 0.
        listType = Math.max(getArguments().getInt(ARG_LIST_TYPE, 0), 0);

        new NavigationBarFragment(getBehavior()).onCreateView(getActivity(), (ViewGroup) rootView.findViewById(R.id.navigation_bar));
        listView = (ExpandableListView) rootView.findViewById(R.id.listExpandableToc);
        // Removes the built-in expand arrow from group rows.
        listView.setGroupIndicator(null);
        prepareTabs(inflater, (ViewGroup) rootView.findViewById(R.id.layout_tab_container));
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Group positions count from 0 but getChildAt is given position + 1, so group 0 is
                // root child 1. A leaf opens its page, and returning true consumes the click so
                // the group is not expanded. Returning false lets the list expand it.
                TreeViewNode node = tree.getRootNode().getChildAt(groupPosition + 1);
                if (node.isLeaf()) {
                    openNode((ContentNode) node);
                    return true;
                }
                return false;
            }
        });
        listView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // only one entry is open at a time
                if (expandedItem != groupPosition && expandedItem >= 0 && expandedItem < tree.getRootNode().getChildCount()) {
                    // The bounds check guards against an expandedItem from the arguments that
                    // exceeds the list's size. Collapsing fires onGroupCollapse, which sets -1
                    // first. For example, with group 2 open and group 4 tapped, 2 collapses,
                    // expandedItem goes to -1, then to 4.
                    listView.collapseGroup(expandedItem);
                }
                expandedItem = groupPosition;
            }
        });
        listView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {
                // Only the tracked entry clears the state, so collapsing any other group leaves it
                // unchanged.
                if (expandedItem == groupPosition) {
                    expandedItem = -1;
                }
            }
        });
        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Both positions are shifted by one for getChildAt, so child 0 of group 0 is child
                // 1 of root child 1.
                openNode((ContentNode) tree.getRootNode().getChildAt(groupPosition + 1).getChildAt(childPosition + 1));
                return true;
            }
        });
        // The stored list appears before the network answer. Running showList first also sets
        // tree, which fetchList checks for null.
        showList();
        fetchList();
        return rootView;
    }

    private void prepareTabs(LayoutInflater inflater, ViewGroup tabsContainer) {
        String[] titles = getBehavior().getTabsTitle();
        // With no titles or one title the tab bar is hidden, and listType stays as given in the
        // arguments.
        if (titles == null || titles.length <= 1) {
            tabsContainer.setVisibility(View.GONE);
            return;
        }
        for (int i = 0; i < titles.length; i++) {
            TextView tab = (TextView) inflater.inflate(R.layout.layout_toc_tab, tabsContainer, false);
            tab.setText(titles[i]);
            // Final copy of the index so each tab's click knows its list type.
            final int type = i;
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the shown tab does nothing. Switching resets the open entry, shows
                    // the new type's stored list, then fetches it.
                    if (listType != type) {
                        listType = type;
                        expandedItem = -1;
                        showList();
                        fetchList();
                    }
                }
            });
            tabsContainer.addView(tab);
        }
    }

    /**
     * Shows the stored list of the current type.
     */
    private void showList() {
        // Null when no list of this type is stored.
        tree = loadTree(listType);
        if (tree == null) {
            // An empty tree with no styles gives a list with no rows, while the tree field stays
            // null.
            listView.setAdapter(new TocAdapter(new TreeView<ContentNode>(), new ArrayList<TocListItemColorConfig>()));
            return;
        }
        listView.setAdapter(new TocAdapter(tree, rowStyles()));
        // The stored list may have fewer entries than the saved position, so the position is
        // range-checked before expanding.
        if (expandedItem >= 0 && expandedItem < tree.getRootNode().getChildCount()) {
            listView.expandGroup(expandedItem);
        }
    }

    /**
     * Row styles of level 0 and 1 from the guideline design; none when it is missing.
     */
    private ArrayList<TocListItemColorConfig> rowStyles() {
        // One style per design color entry. makeRow picks a style by row level, clamped to the
        // last style.
        ArrayList<TocListItemColorConfig> styles = new ArrayList<>();
        try {
            for (NavigationBarColors colors : new GuidelineTOCItemDesign(getActivity(), getGuidelineId()).getNavigationBarColorsArrayList()) {
                styles.add(TocBehavior.makeColorItem(getActivity(), colors, 3));
            }
        } catch (ResourceNotFoundOrCorruptException e) {
            // A missing or corrupt design is only logged. The styles added so far are returned,
            // possibly none, and rows are then left unstyled.
            LogCatManager.printLog(e);
        }
        return styles;
    }

    /**
     * When online, fetches the list, stores it and shows it. Offline, a message is shown only
     * while no list is stored.
     */
    private void fetchList() {
        // Offline, the method never fetches. A message appears only when nothing is shown.
        if (!new NetworkManager(getActivity()).isConnectedToInternet()) {
            if (tree == null) {
                Constants.showOkButtonText(CommonStringBehavior.getInstance().getInternetConnErrorMsg(), getActivity());
            }
            return;
        }
        // The requested type is captured so the answer is stored under its own file even if the
        // user switches tabs before it arrives.
        final int requestedType = listType;
        // new Handler() binds to the calling thread's Looper. Since fetchList runs from
        // onCreateView or a tab click, onReceiveResult runs on the UI thread.
        fetchList(requestedType, new ResultReceiver(new Handler()) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                // An answer arriving after the fragment is detached, or carrying no data, is
                // ignored.
                if (getActivity() == null || resultData == null) {
                    return;
                }
                if (resultCode == WebserviceConsumerService.RESULT_SUCCESS) {
                    try {
                        // A write failure is only logged. showList still runs and reads whatever
                        // the file holds.
                        new SdCardManager(getActivity()).writeToFile(resultData.getString(WebserviceConsumerService.EXTRA_RESULT_JSON), getFilePath(requestedType));
                    } catch (IOException e) {
                        LogCatManager.printLog(e);
                    }
                    // For example, if list 0 is requested and the user switches to list 1 before
                    // the answer, file 0 is written but list 1 stays on screen.
                    if (requestedType == listType) {
                        showList();
                    }
                } else if (tree == null) {
                    // The message appears only for failure reasons 1 and 2, and only while no list
                    // is stored. Other reasons stay silent.
                    int failedReason = resultData.getInt(WebserviceConsumerService.EXTRA_FAILED_REASON);
                    if (failedReason == 1 || failedReason == 2) {
                        Constants.showOkButtonText(CommonStringBehavior.getInstance().getInternetConnErrorMsg(), getActivity());
                    }
                }
            }
        });
    }

    @Override
    public void saveInHistory() {
        // Records the open entry and list type so makeHistory can describe how to rebuild this
        // screen.
        historyListener.onSaveHistory(makeHistory(expandedItem, listType));
    }

    /**
     * Rows of the two levels: the entry's name in the level's style.
     */
    private class TocAdapter extends BaseExpandableListAdapter {

        /**
         * The adapter holds its own reference, so it keeps drawing the tree it was built with
         * until showList sets a new adapter.
         */
        private final TreeView<ContentNode> tree;
        private final ArrayList<TocListItemColorConfig> styles;

        TocAdapter(TreeView<ContentNode> tree, ArrayList<TocListItemColorConfig> styles) {
            this.tree = tree;
            this.styles = styles;
        }

        @Override
        public int getGroupCount() {
            return tree.getRootNode().getChildCount();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Same one-based offset as the click listeners: group 0 is root child 1.
            return tree.getRootNode().getChildAt(groupPosition + 1).getChildCount();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return tree.getRootNode().getChildAt(groupPosition + 1);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return tree.getRootNode().getChildAt(groupPosition + 1).getChildAt(childPosition + 1);
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Ids are plain positions, and hasStableIds reports false, since a reload can change
            // what a position holds.
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // Groups are level 0 and children level 1, which selects the style in makeRow.
            return makeRow((TreeViewNode) getGroup(groupPosition), 0, convertView, parent);
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            return makeRow((TreeViewNode) getChild(groupPosition, childPosition), 1, convertView, parent);
        }

        private View makeRow(TreeViewNode node, int level, View convertView, ViewGroup parent) {
            // Both levels share one layout, so a recycled row of either level can be reused. The
            // text and style are set again on every call.
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_faq_list_item, parent, false);
            }
            TextView label = (TextView) convertView.findViewById(R.id.textLabelIndexList);
            label.setText(node.getNameTree());
            if (!styles.isEmpty()) {
                // For example, with one style both levels use index 0, and with three styles level
                // 1 uses index 1.
                TocListItemColorConfig style = styles.get(Math.min(level, styles.size() - 1));
                // The cast requires the hosting activity to be an AppCompatActivity.
                style.background.apply((AppCompatActivity) getActivity(), convertView);
                style.labelBehavior.apply((AppCompatActivity) getActivity(), label);
            }
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Children must be selectable for onChildClick to receive taps.
            return true;
        }
    }
}

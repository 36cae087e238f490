package com.fr.sfcardio.bb_modules.toc.toclib.toc_list_lib;

import android.app.Activity;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

/**
 * Adapter over the shown nodes of a {@link MultilevelTreeView}; subclasses draw the rows.
 * Expanding or collapsing a node changes the rows.
 *
 * @param <T> type of the nodes
 */
public abstract class MultilevelListAdaptor<T extends TocListNode> extends ArrayAdapter<T> {

    private final MultilevelTreeView<T> treeView;
    private final ArrayList<T> visibleNodes;

    public MultilevelListAdaptor(Activity activity, int resource, MultilevelTreeView<T> treeView) {
        this(activity, resource, treeView, treeView.getVisibleNodes());
    }

    private MultilevelListAdaptor(Activity activity, int resource, MultilevelTreeView<T> treeView, ArrayList<T> visibleNodes) {
        super(activity, resource, visibleNodes);
        this.treeView = treeView;
        this.visibleNodes = visibleNodes;
    }

    /**
     * Expands a collapsed node or collapses an expanded one (with everything under it) and
     * refreshes the rows. A leaf is left as it is.
     */
    public void toggle(int position) {
        T node = getItem(position);
        if (node == null || node.isLeafNode()) {
            return;
        }
        if (node.isExpanded()) {
            collapse(node);
        } else {
            node.setExpanded(true);
        }
        visibleNodes.clear();
        visibleNodes.addAll(treeView.getVisibleNodes());
        notifyDataSetChanged();
    }

    private void collapse(TocListNode node) {
        node.setExpanded(false);
        for (TocListNode child : node.getChildren()) {
            collapse(child);
        }
    }
}

package com.fr.sfcardio.bb_modules.toc.toclib.toc_list_lib;

import com.fr.sfcardio.bb_modules.toc.toclib.Node;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Tree of list nodes placed by their num trees under a given root, shown level by level in a
 * {@link MultilevelListView}.
 *
 * @param <T> type of the nodes
 */
public class MultilevelTreeView<T extends TocListNode> {

    private final T rootNode;

    public MultilevelTreeView(T rootNode) {
        this.rootNode = rootNode;
    }

    public T getRootNode() {
        return rootNode;
    }

    /**
     * Adds the node under the node whose num tree is its own with the last non-zero part set to
     * 0 ("1.2.0.0" under "1.0.0.0"). A node whose parent is not in the tree goes under the root.
     */
    public void addChild(T node) {
        int[] parts = Node.getParts(node.toString());
        TocListNode parent = null;
        if (parts.length > 1) {
            parent = find(rootNode, Arrays.copyOf(parts, parts.length - 1));
        }
        (parent == null ? rootNode : parent).addChildNode(node);
    }

    /**
     * The nodes shown in the list: the children of the root, and under each expanded node its
     * children, in tree order.
     */
    @SuppressWarnings("unchecked")
    public ArrayList<T> getVisibleNodes() {
        ArrayList<T> visible = new ArrayList<>();
        addVisible(rootNode, visible);
        return visible;
    }

    @SuppressWarnings("unchecked")
    private void addVisible(TocListNode node, ArrayList<T> visible) {
        for (TocListNode child : node.getChildren()) {
            visible.add((T) child);
            if (child.isExpanded()) {
                addVisible(child, visible);
            }
        }
    }

    private static TocListNode find(TocListNode from, int[] parts) {
        for (TocListNode child : from.getChildren()) {
            int[] childParts = Node.getParts(child.toString());
            if (Arrays.equals(childParts, parts)) {
                return child;
            }
            if (childParts.length < parts.length && Arrays.equals(childParts, Arrays.copyOf(parts, childParts.length))) {
                TocListNode found = find(child, parts);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

package com.fr.sfcardio.bb_modules.toc.toclib.toc_list_lib;

import com.fr.sfcardio.bb_modules.toc.toclib.Node;

import java.util.ArrayList;

/**
 * A node of a {@link MultilevelTreeView}: its num tree ("1.2.0.0"), its children and whether they
 * are shown in the list.
 */
public class TocListNode {

    private final String numTree;
    private final ArrayList<TocListNode> children = new ArrayList<>();
    private boolean expanded;

    public TocListNode(String numTree) {
        this.numTree = numTree;
    }

    /**
     * "1.0.0.0" is level 0, "1.2.0.0" level 1; the root "0.0.0.0" is level -1.
     */
    public int getLevel() {
        return Node.getParts(numTree).length - 1;
    }

    public boolean isLeafNode() {
        return children.isEmpty();
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public ArrayList<TocListNode> getChildren() {
        return children;
    }

    void addChildNode(TocListNode child) {
        children.add(child);
    }

    /**
     * @return the num tree
     */
    @Override
    public String toString() {
        return numTree;
    }
}

package com.fr.sfcardio.bb_modules.toc.toclib;

import java.util.ArrayList;

/**
 * A {@link Node} with its place in a tree: a parent and ordered children. Children are counted
 * from 1, as in the num tree ("1.2.0.0" is child 2 of child 1 of the root).
 */
public class TreeViewNode extends Node {

    private TreeViewNode parent;
    private final ArrayList<TreeViewNode> children = new ArrayList<>();

    /**
     * A new node, outside any tree, with the data of the given node.
     */
    public TreeViewNode(Node node) {
        super(node);
    }

    public TreeViewNode(String numTree, String nameTree, String htmlPage, String id, boolean emailContent, boolean hasPdf, String guidelineId) {
        super(numTree, nameTree, htmlPage, id, emailContent, hasPdf, guidelineId);
    }

    public TreeViewNode getParent() {
        return parent;
    }

    /**
     * @param index position counted from 1
     */
    public TreeViewNode getChildAt(int index) {
        return children.get(index - 1);
    }

    public int getChildCount() {
        return children.size();
    }

    public TreeViewNode getFirstChild() {
        return children.get(0);
    }

    public TreeViewNode getLastChild() {
        return children.get(children.size() - 1);
    }

    public boolean isLeaf() {
        return children.isEmpty();
    }

    /**
     * Adds a node (with the children it has) as the last child of this one.
     */
    public void insertChild(TreeViewNode child) {
        child.parent = this;
        children.add(child);
    }

    /**
     * @return the child of the same parent that follows this node
     * @throws LastChildReached when this node is the last child, or has no parent
     */
    public TreeViewNode nextSibling() throws LastChildReached {
        if (parent == null) {
            throw new LastChildReached(getNumTree());
        }
        int index = parent.children.indexOf(this);
        if (index + 1 >= parent.children.size()) {
            throw new LastChildReached(getNumTree());
        }
        return parent.children.get(index + 1);
    }

    /**
     * @return the child of the same parent that comes before this node
     * @throws FirstChildReached when this node is the first child, or has no parent
     */
    public TreeViewNode previousSibling() throws FirstChildReached {
        if (parent == null) {
            throw new FirstChildReached(getNumTree());
        }
        int index = parent.children.indexOf(this);
        if (index <= 0) {
            throw new FirstChildReached(getNumTree());
        }
        return parent.children.get(index - 1);
    }
}

package com.fr.sfcardio.bb_modules.toc.toclib;

/**
 * A tree of TOC nodes placed by their num trees. A new tree has a root named "#Root#" with num
 * tree "0.0.0.0"; a tree may also be opened on a node of another tree, which is then its root.
 *
 * @param <E> type of the nodes added
 */
public class TreeView<E extends TreeViewNode> {

    public static final String ROOT_NAME_TREE = "#Root#";

    private final TreeViewNode rootNode;

    public TreeView() {
        rootNode = new TreeViewNode("0.0.0.0", ROOT_NAME_TREE, null, null, false, false, null);
    }

    /**
     * A view on the subtree under the given node; nothing is copied.
     */
    public TreeView(TreeViewNode rootNode) {
        this.rootNode = rootNode;
    }

    public TreeViewNode getRootNode() {
        return rootNode;
    }

    /**
     * Adds the node under the node whose num tree is its own with the last non-zero part set to
     * 0 ("1.2.3.0" goes under "1.2.0.0", "1.0.0.0" under the root). Parents must be added
     * before their children; children keep the order they are added in.
     *
     * @throws NoNodeFoundException when the parent is not in the tree
     */
    public void addChild(E node) throws NoNodeFoundException {
        int[] parts = Node.getParts(node.getNumTree());
        TreeViewNode parent = rootNode;
        if (parts.length > 1) {
            int[] parentParts = new int[parts.length - 1];
            System.arraycopy(parts, 0, parentParts, 0, parentParts.length);
            parent = find(rootNode, parentParts);
            if (parent == null) {
                throw new NoNodeFoundException(node.getNumTree());
            }
        }
        parent.insertChild(node);
    }

    /**
     * @param numTree num tree of the node, e.g. "1.2.0.0"
     * @return the node under the root with that num tree
     * @throws NoNodeFoundException when there is none
     */
    @SuppressWarnings("unchecked")
    public E getNode(String numTree) throws NoNodeFoundException {
        TreeViewNode node = numTree == null ? null : find(rootNode, Node.getParts(numTree));
        if (node == null || node == rootNode) {
            throw new NoNodeFoundException(numTree);
        }
        return (E) node;
    }

    /**
     * Depth-first search below the given node for the node with the given num tree parts.
     */
    private static TreeViewNode find(TreeViewNode from, int[] parts) {
        for (int i = 1; i <= from.getChildCount(); i++) {
            TreeViewNode child = from.getChildAt(i);
            int[] childParts = Node.getParts(child.getNumTree());
            if (java.util.Arrays.equals(childParts, parts)) {
                return child;
            }
            if (isPrefix(childParts, parts)) {
                TreeViewNode found = find(child, parts);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static boolean isPrefix(int[] prefix, int[] parts) {
        if (prefix.length >= parts.length) {
            return false;
        }
        for (int i = 0; i < prefix.length; i++) {
            if (prefix[i] != parts[i]) {
                return false;
            }
        }
        return true;
    }
}

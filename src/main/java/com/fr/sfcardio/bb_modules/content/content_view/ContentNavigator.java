/*
 * Steps through the leaves of a TreeViewNode tree in order, forward or backward, keeping the
 * current leaf as state. Sibling moves rely on nextSibling and previousSibling throwing
 * LastChildReached or FirstChildReached at the edge of a level. The walk then climbs to the parent
 * and retries, stopping at the node named "#Root#". CurrentNodeBackup holds the last leaf reached
 * so that a failed move can restore it. Setting a non-leaf position resolves it to its first or
 * last leaf.
 */
package com.fr.sfcardio.bb_modules.content.content_view;

import com.fr.sfcardio.bb_modules.toc.toclib.FirstChildReached;
import com.fr.sfcardio.bb_modules.toc.toclib.LastChildReached;
import com.fr.sfcardio.bb_modules.toc.toclib.TreeViewNode;
import com.fr.sfcardio.supporting_modules.utils.io.LogCatManager;

import java.util.ArrayList;

public class ContentNavigator<E extends TreeViewNode> {
    /**
     * Last leaf landed on; restored whenever a walk climbs all the way to the root.
     */
    private E CurrentNodeBackup;
    private E CurrentNode;

    public ContentNavigator() {

    }

    public ContentNavigator(E tc) {
        if (tc.isLeaf()) {
            CurrentNode = tc;
        } else {
            CurrentNode = findFirstLeafNode(tc);
        }
        // The backup is the leaf the given node resolved to.
        CurrentNodeBackup = CurrentNode;
    }

    public static <T extends TreeViewNode> ArrayList<T> getAllLeafNode(TreeViewNode tc) {
        ArrayList<T> tfs = new ArrayList<>();
        // The walk starts at tc's first leaf but runs past tc's subtree to the end of the tree:
        // with the root holding A(a1, a2) and B(b1), starting from A gives a1, a2, b1.
        ContentNavigator<T> tcn = new ContentNavigator<>((T) tc);
        try {
            tfs.add((T) tcn.getCurrentNode());
            while (tcn.hasNext()) {
                tfs.add(tcn.next());
            }
        } catch (EndOfGuidelineContentException e) {
            e.printStackTrace();
        }
        return tfs;
    }

    private E findFirstLeafNode(E tc) {
        if (tc.isLeaf()) {
            return tc;
        } else {
            // Follows first children down until it reaches a leaf.
            return findFirstLeafNode((E) tc.getFirstChild());
        }
    }

    private E findLastLeafNode(E tc) {
        if (tc.isLeaf()) {
            return tc;
        } else {
            return findLastLeafNode((E) tc.getLastChild());
        }
    }

    /**
     * findLast picks the last leaf of tc instead of the first.
     */
    public void setCurrentNode(E tc, boolean findLast) {
        if (tc.isLeaf()) {
            CurrentNode = tc;
        } else {
            if (findLast) {
                CurrentNode = findLastLeafNode(tc);

            } else {
                CurrentNode = findFirstLeafNode(tc);
            }
        }
        CurrentNodeBackup = CurrentNode;
    }

    public E getCurrentNode() {
        return CurrentNode;
    }

    public void setCurrentNode(E tc) {
        if (tc.isLeaf()) {
            CurrentNode = tc;
        } else {
            CurrentNode = findFirstLeafNode(tc);

        }
        CurrentNodeBackup = CurrentNode;
    }

    public E next() throws EndOfGuidelineContentException {
        E node;
        try {
            // From a2 in the example above, nextSibling throws, CurrentNode climbs to A, which is
            // not the root, so next recurses from A, gets B and descends to b1.
            node = (E) CurrentNode.nextSibling();
        } catch (LastChildReached e) {
            LogCatManager.printLog(e);
            // Climb to the parent; reaching the root means there is no further content
            CurrentNode = (E) CurrentNode.getParent();
            if (CurrentNode.getNameTree().equals("#Root#")) {
                CurrentNode = CurrentNodeBackup;
                throw new EndOfGuidelineContentException();
            }
            node = next();
        }
        // A sibling that is a subtree is entered at its first leaf, so only leaves are returned.
        if (!node.isLeaf()) {
            node = findFirstLeafNode(node);
        }
        CurrentNode = node;
        CurrentNodeBackup = node;
        return node;
    }

    /**
     * A true result does not restore the position: if the current leaf is a last child,
     * CurrentNode is left on the ancestor that has a next sibling, and next continues correctly
     * from there. Only a false result restores the backup.
     */
    public boolean hasNext() {
        try {
            CurrentNode.nextSibling();
            return true;
        } catch (LastChildReached e) {
            CurrentNode = (E) CurrentNode.getParent();
            if (CurrentNode.getNameTree().equals("#Root#")) {
                CurrentNode = CurrentNodeBackup;
                return false;
            }
            return hasNext();
        }
    }

    /**
     * Mirrors next, entering subtrees at their last leaf and throwing at the start of the tree.
     */
    public E previous() throws EndOfGuidelineContentException {
        E node;
        try {
            node = (E) CurrentNode.previousSibling();
        } catch (FirstChildReached e) {
            LogCatManager.printLog(e);
            CurrentNode = (E) CurrentNode.getParent();
            if (CurrentNode.getNameTree().equals("#Root#")) {
                CurrentNode = CurrentNodeBackup;
                throw new EndOfGuidelineContentException();
            }
            node = previous();
        }
        if (!node.isLeaf()) {
            node = findLastLeafNode(node);
        }
        CurrentNode = node;
        CurrentNodeBackup = node;
        return node;

    }

    /**
     * As with hasNext, a true result may leave CurrentNode on an ancestor that has a previous
     * sibling.
     */
    public boolean hasPrevious() {
        try {
            CurrentNode.previousSibling();
            return true;
        } catch (FirstChildReached e) {
            LogCatManager.printLog(e);
            CurrentNode = (E) CurrentNode.getParent();
            if (CurrentNode.getNameTree().equals("#Root#")) {
                CurrentNode = CurrentNodeBackup;
                return false;
            }
            return hasPrevious();

        }
    }

    public String getGuidelineID() {
        return getGuidelineID(CurrentNode);
    }

    /**
     * Climbs to the node whose parent has no parent, the top-level entry under the root, and
     * returns its guideline id: from b1 it reaches B, sees that B's parent is the root, and
     * returns B's id. The node passed must have a parent.
     */
    private String getGuidelineID(TreeViewNode currentNode) {
        TreeViewNode parent = (TreeViewNode) currentNode.getParent();
        if (parent.getParent() == null) {
            return currentNode.getGuidelineId();
        }
        return getGuidelineID(parent);
    }
}

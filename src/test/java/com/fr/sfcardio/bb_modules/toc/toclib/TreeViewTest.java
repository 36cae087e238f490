/*
 * Tests the numTree-keyed tree behind a guideline's table of contents. guidelineTree builds a
 * small TOC and hangs its root under a guideline node in a second tree, and each test wraps that
 * subtree again as its own TreeView. The tests then check placement and lookup by numTree, the
 * sibling exceptions at both ends of a child list, and how ContentNavigator steps over leaf pages
 * and keeps its place when it runs off an end. getChildAt is 1-based throughout, as the asserted
 * pages show.
 */
package com.fr.sfcardio.bb_modules.toc.toclib;

import com.fr.sfcardio.bb_modules.content.content_view.ContentNavigator;
import com.fr.sfcardio.bb_modules.content.content_view.ContentNode;
import com.fr.sfcardio.bb_modules.content.content_view.EndOfGuidelineContentException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class TreeViewTest {

    /**
     * Only numTree and page vary: the name is derived from numTree, and the last argument, "1", is
     * what the navigator later reports as its guideline ID.
     */
    private static ContentNode node(String numTree, String page) {
        return new ContentNode(numTree, "name " + numTree, page, "0", false, false, "1");
    }

    /**
     * A guideline TOC as the content view builds it: the TOC tree under a guideline node.
     */
    private static TreeView<ContentNode> guidelineTree() throws NoNodeFoundException {
        TreeView<ContentNode> toc = new TreeView<>();
        toc.addChild(node("1.0.0.0", "p1"));
        toc.addChild(node("1.1.0.0", "p11"));
        toc.addChild(node("1.2.0.0", "p12"));
        toc.addChild(node("1.2.1.0", "p121"));
        toc.addChild(node("2.0.0.0", "p2"));
        TreeView<ContentNode> main = new TreeView<>();
        ContentNode guideline = node("1.0.0.0", "null");
        main.addChild(guideline);
        // Attaches the whole TOC root as a child of the guideline node, so the TOC sits two levels
        // under main's root: main root, then guideline, then TOC root.
        guideline.insertChild(toc.getRootNode());
        return main;
    }

    @Test
    public void nodesArePlacedByNumTreeAndFound() throws Exception {
        TreeView<ContentNode> main = guidelineTree();
        // getChildAt is 1-based: child 1 of main's root is the guideline, and its child 1 is the
        // TOC root, which becomes the root of the new view.
        TreeView<ContentNode> toc = new TreeView<>(main.getRootNode().getChildAt(1).getChildAt(1));
        ContentNode deep = toc.getNode("1.2.1.0");
        assertEquals("p121", deep.getHtmlPage());
        assertEquals(2, deep.getLevel());
        assertSame(toc.getNode("1.2.0.0"), deep.getParent());
        assertEquals("p12", toc.getRootNode().getChildAt(1).getChildAt(2).getHtmlPage());
        assertEquals(TreeView.ROOT_NAME_TREE, deep.getParent().getParent().getParent().getNameTree());
        try {
            toc.getNode("1.3.0.0");
            fail();
        } catch (NoNodeFoundException expected) {
            // no such node
        }
        try {
            toc.addChild(node("3.1.0.0", "p31"));
            fail();
        } catch (NoNodeFoundException expected) {
            // the parent 3.0.0.0 is not in the tree
        }
    }

    @Test
    public void siblingsEndWithFirstAndLastChildReached() throws Exception {
        TreeView<ContentNode> toc = new TreeView<>(guidelineTree().getRootNode().getChildAt(1).getChildAt(1));
        TreeViewNode first = toc.getNode("1.1.0.0");
        assertSame(toc.getNode("1.2.0.0"), first.nextSibling());
        assertSame(first, toc.getNode("1.2.0.0").previousSibling());
        try {
            first.previousSibling();
            fail();
        } catch (FirstChildReached expected) {
            // first child
        }
        try {
            toc.getNode("2.0.0.0").nextSibling();
            fail();
        } catch (LastChildReached expected) {
            // last child
        }
    }

    @Test
    public void navigatorWalksTheLeavesInOrderAndStopsAtTheEnds() throws Exception {
        TreeView<ContentNode> toc = new TreeView<>(guidelineTree().getRootNode().getChildAt(1).getChildAt(1));
        ContentNavigator<ContentNode> navigator = new ContentNavigator<>();
        navigator.setCurrentNode(toc.getNode("1.0.0.0"));
        assertEquals("p11", navigator.getCurrentNode().getHtmlPage());
        assertEquals("p121", navigator.next().getHtmlPage());
        assertEquals("p2", navigator.next().getHtmlPage());
        assertFalse(navigator.hasNext());
        try {
            navigator.next();
            fail();
        } catch (EndOfGuidelineContentException expected) {
            // A failed next leaves the current node on the last leaf.
            assertEquals("p2", navigator.getCurrentNode().getHtmlPage());
        }
        assertEquals("p121", navigator.previous().getHtmlPage());
        assertEquals("p11", navigator.previous().getHtmlPage());
        try {
            navigator.previous();
            fail();
        } catch (EndOfGuidelineContentException expected) {
            // A failed previous likewise leaves the current node on the first leaf.
            assertEquals("p11", navigator.getCurrentNode().getHtmlPage());
        }
        assertEquals("1", navigator.getGuidelineID());
    }
}

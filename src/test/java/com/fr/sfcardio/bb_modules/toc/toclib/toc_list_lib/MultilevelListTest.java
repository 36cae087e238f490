package com.fr.sfcardio.bb_modules.toc.toclib.toc_list_lib;

import android.app.Activity;

import com.fr.sfcardio.bb_modules.toc.main_toc.TocDataItemNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class MultilevelListTest {

    @Test
    public void rowsWithChildrenOpenAndCloseWithTheirSubtree() {
        MultilevelTreeView<TocDataItemNode> tree = new MultilevelTreeView<>(new TocDataItemNode("0.0.0.0", null, null));
        for (String numTree : new String[]{"1.0.0.0", "1.1.0.0", "1.1.1.0", "2.0.0.0", "3.4.0.0"}) {
            tree.addChild(new TocDataItemNode(numTree, "page" + numTree, numTree));
        }
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        // The empty braces make an anonymous subclass, so the adaptor is used with no overrides
        // and with resource 0.
        MultilevelListAdaptor<TocDataItemNode> adaptor = new MultilevelListAdaptor<TocDataItemNode>(activity, 0, tree) {
        };
        // a node whose parent is missing is shown at the top level
        assertEquals(3, adaptor.getCount());
        assertEquals("3.4.0.0", adaptor.getItem(2).toString());

        adaptor.toggle(0);
        adaptor.toggle(1);
        assertEquals(5, adaptor.getCount());
        assertEquals("1.1.1.0", adaptor.getItem(2).toString());
        assertEquals(2, adaptor.getItem(2).getLevel());

        // a leaf stays as it is; closing a row closes the rows under it too
        adaptor.toggle(2);
        assertEquals(5, adaptor.getCount());
        adaptor.toggle(0);
        assertEquals(3, adaptor.getCount());
        assertFalse(tree.getRootNode().getChildren().get(0).getChildren().get(0).isExpanded());
    }
}

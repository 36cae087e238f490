/*
 * Holds one product page as a table-of-contents node, adding the top bar colour and top bar text
 * colour that ProductBehavior.getToc fills from each ProductionPages entry.
 */
package com.fr.sfcardio.extra_modules.product;

import com.fr.sfcardio.bb_modules.toc.toclib.Node;
import com.fr.sfcardio.bb_modules.toc.toclib.TreeViewNode;

class ProductNode extends TreeViewNode {

    private int[] NavigationBarColor;
    private int CellTextColor;
    private int[] CellBackgroundColor;
    private int[] pageTopBarTextColor;

    public ProductNode(Node originalNode) {
        super(originalNode);
    }

    public ProductNode(String numTree, String nameTree, String htmlPage, int[] pageTopBarColor) {
        // Only the number, name and page are passed on; the other parent arguments are given as
        // null or false.
        super(numTree, nameTree, htmlPage, null, false, false, null);
        // The page top bar colour is stored as the navigation bar colour, so getNavigationBarColor
        // returns it.
        this.NavigationBarColor = pageTopBarColor;
    }

    /**
     * @return the NavigationBarColor
     */
    public int[] getNavigationBarColor() {
        return NavigationBarColor;
    }

    /**
     * @param vNavigationBarColor the NavigationBarColor to set
     */
    public void setNavigationBarColor(int[] vNavigationBarColor) {
        NavigationBarColor = vNavigationBarColor;
    }

    public int[] getPageTopBarTextColor() {
        return pageTopBarTextColor;
    }

    public void setPageTopBarTextColor(int[] pageTopBarTextColor) {
        // getToc sets this right after construction; before that it is null.
        this.pageTopBarTextColor = pageTopBarTextColor;
    }
}

/*
 * Holds the display settings of one entry in the imprint table of contents: its cell and
 * navigation bar colors, its text colors, the target it opens, an extra button, an optional title
 * and image flag, a view id and an extra string. The id and both names go to the TreeViewNode
 * base, and every other value is fixed when the node is built. TocAdapter reads the cell colors,
 * the nameTree text and the target of each node to draw and tag its rows.
 */
package com.fr.sfcardio.bb_modules.imprint.multipage;

import com.fr.sfcardio.bb_modules.toc.toclib.TreeViewNode;
import com.fr.sfcardio.behavior.appbehavior.CustomButtonIcon;
import com.fr.sfcardio.behavior.appbehavior.Target;

public class ImprintNode extends TreeViewNode {
    /**
     * The two color arrays are stored and returned as the same array objects, so a change made to
     * a getter's result shows up in every later read of that node.
     */
    private final int[] CellBackgroundColor;
    private final int CellTextColor;
    private final int[] NavigationBarColor;
    private final Target target;
    private final CustomButtonIcon extraButton;
    private final boolean showPFLichImage;
    private final int navigationBarTextColor;
    private final String pFLichTitle;
    private final String extra;
    private final int viewId;

    public ImprintNode(String id, String name, String nameTree, int[] cellBackgroundColor, int cellTextColor, int[] navigationBarColor, Target target,
                       CustomButtonIcon extraButton, boolean showPFLichImage, int viewId, String extra, String pFLichTitle, int navigationBarTextColor) {
        // Only id, name and nameTree change from entry to entry; the other four tree-node
        // arguments are always null or false for these nodes.
        super(id, name, nameTree, null, false, false, null);
        CellBackgroundColor = cellBackgroundColor;
        CellTextColor = cellTextColor;
        NavigationBarColor = navigationBarColor;
        this.target = target;
        this.extraButton = extraButton;
        this.showPFLichImage = showPFLichImage;
        this.viewId = viewId;
        this.extra = extra;
        this.pFLichTitle = pFLichTitle;
        this.navigationBarTextColor = navigationBarTextColor;
    }

    public boolean isShowPFLichImage() {
        return showPFLichImage;
    }

    public int getCellTextColor() {
        return CellTextColor;
    }

    public int[] getCellBackgroundColor() {
        return CellBackgroundColor;
    }

    public int[] getNavigationBarColor() {
        return NavigationBarColor;
    }

    public String getpFLichTitle() {
        return pFLichTitle;
    }

    public Target getTarget() {
        return target;
    }

    public CustomButtonIcon getExtraButton() {
        return extraButton;
    }

    public int getNavigationBarTextColor() {
        return navigationBarTextColor;
    }

    public String getExtra() {
        return extra;
    }

    public int getViewId() {
        return viewId;
    }
}

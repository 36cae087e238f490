package com.fr.sfcardio.bb_modules.history.pieces;

import java.io.Serializable;

/**
 * Base of the data nodes of the two-level TOC entries (FAQ, FachInfo, Ratgeber): the expanded
 * item and the list type shown.
 */
public abstract class ExpandableTocHistoryNode implements Serializable {

    private static final long serialVersionUID = 1L;

    private final int expandedItem;
    private final int listType;

    protected ExpandableTocHistoryNode(int expandedItem, int listType) {
        this.expandedItem = expandedItem;
        this.listType = listType;
    }

    public int getExpandedItem() {
        return expandedItem;
    }

    public int getListType() {
        return listType;
    }
}

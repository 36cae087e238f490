package com.fr.sfcardio.bb_modules.history.pieces;

import java.io.Serializable;

/**
 * Data node of a Ratgeber multi-level TOC (150, 166) entry: the expanded item and the list type shown.
 */
public class RatgeberMultiTocHistoryNode implements Serializable {

    private static final long serialVersionUID = 1L;

    private final int expandedItem;
    private final int listType;

    public RatgeberMultiTocHistoryNode(int expandedItem, int listType) {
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

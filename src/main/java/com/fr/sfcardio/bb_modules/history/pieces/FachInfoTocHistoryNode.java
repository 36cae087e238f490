package com.fr.sfcardio.bb_modules.history.pieces;

import java.io.Serializable;

/**
 * Data node of a FachInfo TOC (151) entry: the expanded item and the list type shown.
 */
public class FachInfoTocHistoryNode implements Serializable {

    private static final long serialVersionUID = 1L;

    private final int expandedItem;
    private final int listType;

    public FachInfoTocHistoryNode(int expandedItem, int listType) {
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

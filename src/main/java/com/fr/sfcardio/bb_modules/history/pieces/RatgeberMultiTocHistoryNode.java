package com.fr.sfcardio.bb_modules.history.pieces;

/**
 * Data node of a Ratgeber multi-level TOC (150, 166) entry: the expanded item and the list type shown.
 */
public class RatgeberMultiTocHistoryNode extends ExpandableTocHistoryNode {

    private static final long serialVersionUID = 1L;

    public RatgeberMultiTocHistoryNode(int expandedItem, int listType) {
        super(expandedItem, listType);
    }
}

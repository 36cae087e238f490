package com.fr.sfcardio.bb_modules.history.pieces;

/**
 * Data node of a FachInfo TOC (151) entry: the expanded item and the list type shown.
 */
public class FachInfoTocHistoryNode extends ExpandableTocHistoryNode {

    private static final long serialVersionUID = 1L;

    public FachInfoTocHistoryNode(int expandedItem, int listType) {
        super(expandedItem, listType);
    }
}

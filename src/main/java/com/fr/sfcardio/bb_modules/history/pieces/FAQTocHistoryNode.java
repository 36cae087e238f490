package com.fr.sfcardio.bb_modules.history.pieces;

/**
 * Data node of a FAQ TOC (149) entry: the expanded item and the list type shown.
 */
public class FAQTocHistoryNode extends ExpandableTocHistoryNode {

    private static final long serialVersionUID = 1L;

    public FAQTocHistoryNode(int expandedItem, int listType) {
        super(expandedItem, listType);
    }
}

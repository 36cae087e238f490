package com.fr.sfcardio.bb_modules.history.pieces;

import java.io.Serializable;

/**
 * Data node of a Ratgeber TOC entry: the first visible row of the list.
 */
public class RatgeberTocHistoryNode implements Serializable {

    private static final long serialVersionUID = 1L;

    private final int firstVisiblePosition;

    public RatgeberTocHistoryNode(int firstVisiblePosition) {
        this.firstVisiblePosition = firstVisiblePosition;
    }

    public int getFirstVisiblePosition() {
        return firstVisiblePosition;
    }
}

package com.fr.sfcardio.bb_modules.history.pieces;

import java.io.Serializable;

/**
 * Data node of a TOC history entry (101, 102): what the TOC fragment is rebuilt from. The
 * fields are public; the activity and FragmentLoader read and set them directly.
 */
public class TocHistoryPiece implements Serializable {

    private static final long serialVersionUID = 1L;

    /** guideline or subject area id, null for the list of all guidelines */
    public String id;
    /** 0 for the guideline TOC, 1 for the tools TOC */
    public int tocType;
    /** 106 for guidelines, 107 for subject areas */
    public int workspace;
    /** num tree of the item that was open in the TOC */
    public String activeItemNumTree;
    /** extra name shown with the guideline TOC (e.g. a link target), may be null */
    public String additionalName;

    public TocHistoryPiece(String activeItemNumTree, int tocType, int workspace, String additionalName) {
        this.activeItemNumTree = activeItemNumTree;
        this.tocType = tocType;
        this.workspace = workspace;
        this.additionalName = additionalName;
    }
}

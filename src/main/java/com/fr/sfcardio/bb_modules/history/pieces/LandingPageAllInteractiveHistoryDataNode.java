package com.fr.sfcardio.bb_modules.history.pieces;

import java.io.Serializable;

/**
 * Data node of the all-interactive-tools view (159): where it was opened from ("SubjectArea" or a
 * guideline), the item id and the extra parameter ("FolderView" when opened over a folder).
 */
public class LandingPageAllInteractiveHistoryDataNode implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String fromWhere;
    private final String itemID;
    private final String extraParameter;

    public LandingPageAllInteractiveHistoryDataNode(String fromWhere, String itemID, String extraParameter) {
        this.fromWhere = fromWhere;
        this.itemID = itemID;
        this.extraParameter = extraParameter;
    }

    public String getFromWhere() {
        return fromWhere;
    }

    public String getItemID() {
        return itemID;
    }

    public String getExtraParameter() {
        return extraParameter;
    }
}

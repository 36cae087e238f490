/*
 * Holds one guideline id, set once in the constructor and only read afterwards; being
 * Serializable, it can be stored inside a history entry.
 */
package com.fr.sfcardio.bb_modules.history.pieces;

import java.io.Serializable;

/**
 * Data node of a guideline landing page entry (158).
 */
public class LandingPageHistoryDataNode implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String guidelineId;

    public LandingPageHistoryDataNode(String guidelineId) {
        this.guidelineId = guidelineId;
    }

    public String getGuidelineId() {
        return guidelineId;
    }
}

package com.fr.sfcardio.bb_modules.history.pieces;

import java.io.Serializable;

/**
 * Data node of the video details view (156): the video's index in the list and its guideline
 * (null for the general videos).
 */
public class VideoDetailsViewHistoryDataNode implements Serializable {

    private static final long serialVersionUID = 1L;

    private final int sequenceId;
    private String guidelineId;

    public VideoDetailsViewHistoryDataNode(int sequenceId) {
        this.sequenceId = sequenceId;
    }

    public int getSequenceId() {
        return sequenceId;
    }

    public String getGuidelineId() {
        return guidelineId;
    }

    public void setGuidelineId(String guidelineId) {
        this.guidelineId = guidelineId;
    }
}

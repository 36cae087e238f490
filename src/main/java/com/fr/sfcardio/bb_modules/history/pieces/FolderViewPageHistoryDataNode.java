package com.fr.sfcardio.bb_modules.history.pieces;

import java.io.Serializable;

/**
 * Data node of a folder view entry (142): the guideline of the folder and, when the folder was
 * opened from a subject area, that subject area.
 */
public class FolderViewPageHistoryDataNode implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String guidelineId;
    private final String subjectAreaId;

    public FolderViewPageHistoryDataNode(String guidelineId, String subjectAreaId) {
        this.guidelineId = guidelineId;
        this.subjectAreaId = subjectAreaId;
    }

    public String getGuidelineId() {
        return guidelineId;
    }

    public String getSubjectAreaId() {
        return subjectAreaId;
    }
}

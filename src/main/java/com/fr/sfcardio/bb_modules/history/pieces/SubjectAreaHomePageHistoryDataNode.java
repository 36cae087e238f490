package com.fr.sfcardio.bb_modules.history.pieces;

import java.io.Serializable;

/**
 * Data node of a subject area home entry (148): the view it was shown in and the subject area.
 */
public class SubjectAreaHomePageHistoryDataNode implements Serializable {

    private static final long serialVersionUID = 1L;

    private final int viewId;
    private final String subjectAreaId;

    public SubjectAreaHomePageHistoryDataNode(int viewId, String subjectAreaId) {
        this.viewId = viewId;
        this.subjectAreaId = subjectAreaId;
    }

    public int getViewId() {
        return viewId;
    }

    public String getSubjectAreaId() {
        return subjectAreaId;
    }
}

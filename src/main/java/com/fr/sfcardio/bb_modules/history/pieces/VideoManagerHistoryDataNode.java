/*
 * Serializable snapshot of the video manager list. The first visible row is fixed at construction,
 * edit mode can be changed later through its setter, and the guideline id and name stay null until
 * their setters run.
 */
package com.fr.sfcardio.bb_modules.history.pieces;

import java.io.Serializable;

/**
 * Data node of the video manager (157): first visible row, edit mode, and the guideline (id and
 * name) whose videos were listed.
 */
public class VideoManagerHistoryDataNode implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Only the scroll row is final; the other three fields can still be changed after the node is
     * built.
     */
    private final int firstVisiblePosition;
    private boolean editMode;
    /**
     * Id and name are set separately, so one may be null while the other is set.
     */
    private String guidelineId;
    private String guidelineName;

    public VideoManagerHistoryDataNode(int firstVisiblePosition, boolean editMode) {
        this.firstVisiblePosition = firstVisiblePosition;
        this.editMode = editMode;
    }

    public int getFirstVisiblePosition() {
        return firstVisiblePosition;
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public String getGuidelineId() {
        return guidelineId;
    }

    public void setGuidelineId(String guidelineId) {
        this.guidelineId = guidelineId;
    }

    public String getGuidelineName() {
        return guidelineName;
    }

    public void setGuidelineName(String guidelineName) {
        this.guidelineName = guidelineName;
    }
}

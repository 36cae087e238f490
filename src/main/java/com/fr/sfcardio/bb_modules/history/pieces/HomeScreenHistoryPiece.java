package com.fr.sfcardio.bb_modules.history.pieces;

import com.fr.sfcardio.bb_modules.history.HistoryBase;

/**
 * History entry of the home screen (type 100). Sub type 1 is the guideline home, restored with its
 * subject area and folder configuration; any other sub type is the subject area home, restored
 * with the name of the item position that was open.
 */
public class HomeScreenHistoryPiece extends HistoryBase {

    private static final long serialVersionUID = 1L;

    private String subjectArea;
    private String folderConfig;
    private String posItemName;

    public HomeScreenHistoryPiece(int subType) {
        super(100);
        setSubType(subType);
    }

    public String getSubjectArea() {
        return subjectArea;
    }

    public void setSubjectArea(String subjectArea) {
        this.subjectArea = subjectArea;
    }

    public String getFolderConfig() {
        return folderConfig;
    }

    public void setFolderConfig(String folderConfig) {
        this.folderConfig = folderConfig;
    }

    public String getPosItemName() {
        return posItemName;
    }

    public void setPosItemName(String posItemName) {
        this.posItemName = posItemName;
    }
}

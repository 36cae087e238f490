/*
 * History entry for the PDF viewer that takes only its type at construction. The guideline id,
 * title and file path are filled afterwards through setters and stay null until then, so the entry
 * must be completed before it is saved.
 */
package com.fr.sfcardio.bb_modules.history.pieces;

import com.fr.sfcardio.bb_modules.history.HistoryBase;

/**
 * History entry of the PDF viewer (169): the guideline, the PDF title and its address.
 */
public class PDFViewerHistoryPiece extends HistoryBase {

    private static final long serialVersionUID = 1L;

    private String guidelineID;
    private String title;
    private String filePath;

    /**
     * The type is passed through rather than fixed here, so the caller must supply the PDF
     * viewer's type.
     */
    public PDFViewerHistoryPiece(int type) {
        super(type);
    }

    public String getGuidelineID() {
        return guidelineID;
    }

    public void setGuidelineID(String guidelineID) {
        this.guidelineID = guidelineID;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}

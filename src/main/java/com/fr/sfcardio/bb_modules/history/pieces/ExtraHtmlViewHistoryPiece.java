package com.fr.sfcardio.bb_modules.history.pieces;

import com.fr.sfcardio.bb_modules.history.HistoryBase;

/**
 * History entry of an extra HTML page (146): its file, title and whether it is the "Pflicht" page.
 */
public class ExtraHtmlViewHistoryPiece extends HistoryBase {

    private static final long serialVersionUID = 1L;

    private final String filePath;
    private final String title;
    private final boolean pflich;

    public ExtraHtmlViewHistoryPiece(String filePath, String title, boolean pflich) {
        super(146);
        this.filePath = filePath;
        this.title = title;
        this.pflich = pflich;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getTitle() {
        return title;
    }

    public boolean isPflich() {
        return pflich;
    }
}

package com.fr.sfcardio.bb_modules.history.pieces;

import com.fr.sfcardio.bb_modules.history.HistoryBase;

/**
 * History entry of the notes list (106) or the bookmarks list (108), with the tab that was shown.
 */
public class NotesBookmarksHistoryPiece extends HistoryBase {

    private static final long serialVersionUID = 1L;

    private int tabType;

    public NotesBookmarksHistoryPiece(int type, int tabType) {
        super(type);
        this.tabType = tabType;
    }

    public int getTabType() {
        return tabType;
    }
}

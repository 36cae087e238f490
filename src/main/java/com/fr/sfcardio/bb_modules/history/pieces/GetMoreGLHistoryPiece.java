package com.fr.sfcardio.bb_modules.history.pieces;

import com.fr.sfcardio.bb_modules.history.HistoryBase;

/**
 * History entry of the "get more guidelines" list (139). It carries no state.
 */
public class GetMoreGLHistoryPiece extends HistoryBase {

    private static final long serialVersionUID = 1L;

    public GetMoreGLHistoryPiece() {
        super(139);
    }
}

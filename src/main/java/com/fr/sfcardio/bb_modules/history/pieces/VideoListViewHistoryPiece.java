package com.fr.sfcardio.bb_modules.history.pieces;

import com.fr.sfcardio.bb_modules.history.HistoryBase;

/**
 * History entry of the video list (141). It carries no state.
 */
public class VideoListViewHistoryPiece extends HistoryBase {

    private static final long serialVersionUID = 1L;

    public VideoListViewHistoryPiece(int type) {
        super(type);
    }
}

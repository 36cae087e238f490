package com.fr.sfcardio.bb_modules.history.listener;

import com.fr.sfcardio.bb_modules.history.HistoryBase;

/**
 * Implemented by the host activity. Screens hand it the history entry of the view being left.
 */
public interface OnSaveHistoryListener {

    void onSaveHistory(HistoryBase historyBase);
}

package com.fr.sfcardio.bb_modules.content.content_view;

/**
 * Implemented by the host activity: told when a screen moved to another page of its own, so
 * that the history state follows.
 */
public interface OnUpdateContentListener {
    void onUpdateContentListener();
}

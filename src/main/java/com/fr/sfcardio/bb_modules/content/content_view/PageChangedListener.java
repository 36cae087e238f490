package com.fr.sfcardio.bb_modules.content.content_view;

/**
 * Implemented by the host activity: told when a content page changed.
 */
public interface PageChangedListener {

    /**
     * @param showButton whether the page is already at the table-of-contents tree level
     */
    void onPageChanged(boolean showButton);
}

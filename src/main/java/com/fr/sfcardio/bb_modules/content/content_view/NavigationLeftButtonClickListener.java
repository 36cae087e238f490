package com.fr.sfcardio.bb_modules.content.content_view;

/**
 * Implemented by the host activity: handles the left button (home or back) of a screen's
 * navigation bar.
 */
public interface NavigationLeftButtonClickListener {

    /**
     * @param viewType the button type from the screen's behaviour: 0 goes home, 1 goes back to
     *                 the screen that viewId leads back to
     * @param viewId   the view code of the screen whose button was pressed
     * @param objects  extra data of that screen
     */
    void onNavigationLeftButtonClick(int viewType, int viewId, Object... objects);
}

/*
 * Tells the host the bottom bar was updated; BottomTabBarView calls it with no arguments.
 */
package com.fr.sfcardio.bb_modules.bottom_tab_bar;

public interface OnBottomTabBarUpdatedinterface {
    void onBottomBarUpdated(Object... object);
}

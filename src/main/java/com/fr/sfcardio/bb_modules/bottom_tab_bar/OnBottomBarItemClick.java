/*
 * Callback for a bottom bar item click with untyped, caller-defined arguments.
 */
package com.fr.sfcardio.bb_modules.bottom_tab_bar;

public interface OnBottomBarItemClick {
    void onBottomBarItemClick(Object... args);
}

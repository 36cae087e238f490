package com.fr.sfcardio.tablet_view;

import android.app.Fragment;

/**
 * The two panes of the tablet activity: the master pane (left) and the detail pane (right).
 */
public interface OnTabletViewInterface {

    /**
     * Shows the fragment in the master pane.
     *
     * @param requestFrom view code of the screen, also highlighted in the bottom bar
     */
    void onLoadMasterView(Fragment fragment, int requestFrom);

    /**
     * Shows the fragment in the detail pane.
     *
     * @param requestFrom view code of the screen, also highlighted in the bottom bar
     */
    void onLoadSlaveView(Fragment fragment, int requestFrom);

    /**
     * Highlights the bottom bar item of the given view code.
     */
    void onBottomTabBarUpdate(int value);
}

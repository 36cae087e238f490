package com.fr.sfcardio.supporting_modules.modules;

import android.view.View;

/**
 * Implemented by the host activity to store a screen shot of a view.
 */
public interface TakeScreenShots {

    /**
     * @param trigger nothing is captured unless this is true
     * @param v1      the view to capture
     */
    void takeScreenShots(boolean trigger, View v1);
}

/*
 * A ProgressBar subclass with no behaviour of its own: each constructor only hands its arguments
 * to ProgressBar.
 */
package com.fr.sfcardio.supporting_modules.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The round progress indicator of a video download.
 */
public class CircularProgressBar extends ProgressBar {

    public CircularProgressBar(Context context) {
        super(context);
    }

    /**
     * Layout inflation uses this constructor, so the XML attributes reach ProgressBar's own
     * styling.
     */
    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

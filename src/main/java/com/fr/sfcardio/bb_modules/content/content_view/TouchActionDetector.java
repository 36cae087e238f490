/*
 * Turns gestures reported by Android's GestureDetector into integer action codes and passes them
 * to the single Callback set through setAction. A horizontal fling that is long and fast enough
 * becomes SWIPE together with a direction code. A double tap, a long press and a confirmed single
 * tap each send their own code. Fling, double tap and long press throw if no callback has been
 * set. Single tap skips the call instead.
 */
package com.fr.sfcardio.bb_modules.content.content_view;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.fr.sfcardio.supporting_modules.dialog.Callback;

/**
 * Detect what type of Action is performed by user i.e. Swipe, Single Tap, Double Tap or Long Press.
 * Send the detected ACTION type to the registered callback.
 */
public class TouchActionDetector extends GestureDetector.SimpleOnGestureListener {

    /**
     * A double tap sends only this code. A swipe sends SWIPE followed by SWIPE_NEXT or SWIPE_BACK
     * as the second argument.
     */
    public static final int DUOBLE_TAP = 100;
    public static final int SWIPE_BACK = 104;
    public static final int SINGLE_TAP = 101;
    public static final int SWIPE_NEXT = 103;
    public static final int SWIPE = 102;
    public static final int ACTION = 0;
    public static final int SWIPE_TYPE = 1;
    private static final int LONG_PRESS = 105;
    private Callback callback;
    public TouchActionDetector() {
        super();
    }

    /**
     * The finger must travel more than 270 px horizontally and the horizontal speed must exceed
     * 200. For example, moving from x=600 to x=300 at velocityX -500 gives 300 > 270, so
     * SWIPE_NEXT is sent. Any other fling returns false and is not consumed.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (callback == null)
            throw new RuntimeException("Action is not set.");
        if (e1.getX() - e2.getX() > 270 && Math.abs(velocityX) > 200) {
            callback.callback(SWIPE, SWIPE_NEXT);
            return true;
        } else if (e2.getX() - e1.getX() > 270 && Math.abs(velocityX) > 200) {
            callback.callback(SWIPE, SWIPE_BACK);
            return true;
        }
        // Vertical or short flings fall through here, so other listeners can still handle them.
        return false;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        if (callback == null)
            throw new RuntimeException("Action is not set.");
        callback.callback(DUOBLE_TAP);
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        if (callback == null)
            throw new RuntimeException("Action is not set.");
        callback.callback(LONG_PRESS);
        // The callback runs before the superclass handler.
        super.onLongPress(e);
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        // A single tap without a callback is ignored rather than treated as an error.
        if (callback != null)
            callback.callback(SINGLE_TAP);
        return super.onSingleTapConfirmed(e);
    }

    /**
     * This must be called before any fling, double tap or long press arrives, or those handlers
     * throw.
     */
    public void setAction(Callback callback) {
        this.callback = callback;
    }
}

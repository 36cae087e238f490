package com.fr.sfcardio.supporting_modules.dialog;

import android.content.Context;

/**
 * The app's progress dialog: a spinner with a message while work runs, or a bar that
 * follows the progress of an unzip or a download.
 */
public class ProgressDialog extends android.app.ProgressDialog {

    /**
     * A dialog with a progress bar, moved on by {@link #UpdateProgress(long, long)}.
     *
     * @param context the activity
     * @param message the text shown above the bar
     */
    public ProgressDialog(Context context, String message) {
        super(context);
        setProgressStyle(STYLE_HORIZONTAL);
        setMessage(message);
        setCancelable(false);
        setMax(100);
    }

    /**
     * @param context the activity
     * @param style   {@link #STYLE_SPINNER} (0) or {@link #STYLE_HORIZONTAL}
     * @param title   the title, or null for none
     * @param message the text shown
     */
    public ProgressDialog(Context context, int style, String title, String message) {
        super(context);
        setProgressStyle(style);
        if (title != null) {
            setTitle(title);
        }
        setMessage(message);
        setCancelable(false);
    }

    /**
     * Shows how far the work has come, in percent of the total.
     *
     * @param current the amount done
     * @param total   the whole amount; nothing moves while it is not known (0 or less)
     */
    public void UpdateProgress(long current, long total) {
        if (total <= 0) {
            return;
        }
        setProgress((int) (current * 100 / total));
    }
}

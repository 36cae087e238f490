package com.fr.sfcardio.supporting_modules.utils.io;

import android.util.Log;

/**
 * Writes the app's diagnostic messages and caught exceptions to logcat under one tag.
 */
public class LogCatManager {

    private static final String TAG = "sfcardio";

    /**
     * Logs a caught exception with its stack trace.
     */
    public static void printLog(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable.getMessage()), throwable);
    }

    public static void printLog(String message) {
        Log.d(TAG, String.valueOf(message));
    }
}

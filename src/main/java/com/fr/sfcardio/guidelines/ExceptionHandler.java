package com.fr.sfcardio.guidelines;

import android.app.Activity;

import com.fr.sfcardio.supporting_modules.modules.ExceptionListener;
import com.fr.sfcardio.supporting_modules.utils.io.LogCatManager;

/**
 * Builds the app's default handler for uncaught exceptions: the exception is logged, handed to
 * the activity's ExceptionListener (code 102: log and close), and then passed on to the handler
 * that was installed before, which ends the process as usual.
 */
public class ExceptionHandler {
    private final Activity activity;
    private final Thread.UncaughtExceptionHandler previousHandler;

    public ExceptionHandler(Activity activity) {
        this.activity = activity;
        this.previousHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    public Thread.UncaughtExceptionHandler getUncaughtExceptionHandler(final ExceptionListener listener) {
        return new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                LogCatManager.printLog(throwable);
                if (listener != null && !activity.isFinishing()) {
                    Exception exception = throwable instanceof Exception ? (Exception) throwable : new Exception(throwable);
                    listener.onException(exception, 102);
                }
                if (previousHandler != null && previousHandler != this)
                    previousHandler.uncaughtException(thread, throwable);
            }
        };
    }
}

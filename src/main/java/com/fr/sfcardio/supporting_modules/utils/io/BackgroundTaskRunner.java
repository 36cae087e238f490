package com.fr.sfcardio.supporting_modules.utils.io;

import android.os.AsyncTask;

import com.fr.sfcardio.supporting_modules.dialog.Callback;

/**
 * Runs work off the UI thread: the first callback runs on the UI thread before, the second in the
 * background and the third on the UI thread after it. Started with execute().
 */
public class BackgroundTaskRunner extends AsyncTask<Void, Void, Void> {

    private final Callback preExecute;
    private final Callback background;
    private final Callback postExecute;

    public BackgroundTaskRunner(Callback preExecute, Callback background, Callback postExecute) {
        this.preExecute = preExecute;
        this.background = background;
        this.postExecute = postExecute;
    }

    @Override
    protected void onPreExecute() {
        preExecute.callback();
    }

    @Override
    protected Void doInBackground(Void... voids) {
        background.callback();
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        postExecute.callback();
    }
}

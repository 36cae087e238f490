/*
 * Downloads a list of packages on a background task, one at a time, unpacks each into a
 * destination folder, flags it in the home database and then reports to the host activity.
 * onCreateView builds the progress view (or hides it) and starts a DownloadTask. The task calls
 * install for each item not yet downloaded, and install calls download into a cache file, then
 * DownloadedFileManager.unzip, then markInstalled. Progress goes from download through the task's
 * onProgress to onProgressUpdate on the UI thread. When the task ends or is cancelled, deliver
 * builds the result intent and finish sends it through a pending result and removes the fragment.
 * Subclasses change the item list, folder, kind and request code through the four protected
 * getters.
 */
package com.fr.sfcardio.supporting_modules.get_more_view;

import android.app.Activity;
import android.app.Fragment;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fr.sfcardio.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import com.fr.sfcardio.supporting_modules.guideline_update.DownloadedFileManager;
import com.fr.sfcardio.supporting_modules.utils.io.LogCatManager;
import com.fr.sfcardio.supporting_modules.utils.network.HttpConnections;
import com.fr.sfcardio.supporting_modules.utils.network.ProgressListener;
import com.fr.sfcardio.guidelines.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;

/**
 * Downloads packages one after the other, unpacks each into the destination folder and marks it
 * installed in the home database: a guideline as downloaded, a content update as done.
 * <p>
 * Arguments: "guideline_download_item_list" (DownloadItems), "device_destination_file_path",
 * "download_view_type" (0: in the background, the view stays hidden; 1: the progress view),
 * "download_view_user_message", "content_update" (true for content updates).
 * <p>
 * The activity gets the result in onActivityResult: request code 5000 for guidelines, 480 for
 * content updates (getRequestCode). Result 1 carries the downloaded items under
 * "guideline_download_item_list" (content updates: the last update's id under
 * "latest_version_data_update"); RESULT_CANCELED
 * carries the reason under "from_case": 84 connection lost, 90 no connection or server error,
 * 404 storage not available, 405 storage full, 200 cancelled by the user.
 */
public class GuidelineDownloadManager extends Fragment {
    /**
     * Request codes the result is sent under; the activity tells guideline downloads from content
     * updates by them.
     */
    public static final int REQUEST_GUIDELINE_DOWNLOAD = 5000;
    public static final int REQUEST_CONTENT_UPDATE = 480;
    /**
     * install returns these codes, with 0 meaning installed; a failure travels as the "from_case"
     * extra of a RESULT_CANCELED result.
     */
    public static final int RESULT_DOWNLOADED = 1;
    public static final int FAILED_CONNECTION_LOST = 84;
    public static final int FAILED_NO_CONNECTION = 90;
    public static final int FAILED_STORAGE_NOT_AVAILABLE = 404;
    public static final int FAILED_STORAGE_FULL = 405;
    public static final int FAILED_CANCELLED = 200;
    /**
     * Passed to HttpConnections.open for each package.
     */
    private static final int TIMEOUT = 20000;
    /**
     * Every package is downloaded into this one cache file, and it is deleted after each install,
     * so only one install may run at a time.
     */
    private static final String DOWNLOAD_FILE = "package_download.zip";

    /**
     * Reassigned on each onCreateView, so a retained task updates the views now on screen.
     */
    private TextView txtItemName;
    private ProgressBar progressBar;
    /**
     * The running or last download; the retained instance keeps it when the view is rebuilt.
     */
    private DownloadTask task;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_download_manager, container, false);
        Bundle arguments = getArguments();
        ((TextView) view.findViewById(R.id.txtDownloadMessage)).setText(arguments.getString("download_view_user_message"));
        txtItemName = (TextView) view.findViewById(R.id.txtDownloadItemName);
        progressBar = (ProgressBar) view.findViewById(R.id.progressDownload);
        Button btnCancel = (Button) view.findViewById(R.id.btnCancelDownload);
        String cancelText = DownloadViewBehaviour.getInstance(getActivity()).getCancelButtonText();
        // An empty text, as when the behaviour file gives none, keeps the layout's own label.
        if (!cancelText.isEmpty())
            btnCancel.setText(cancelText);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel(false) does not stop the package in progress: the task notices the cancel
                // before the next item, and AsyncTask then calls onCancelled instead of
                // onPostExecute.
                if (task != null)
                    task.cancel(false);
            }
        });
        // Type 0 hides the view while the download still runs; a missing type counts as 1, the
        // progress view.
        if (arguments.getInt("download_view_type", 1) == 0)
            view.setVisibility(View.GONE);

        // One task at a time: a view made again while it runs (after a rotation, as the
        // instance is retained) only shows its progress.
        if (task == null || task.getStatus() == AsyncTask.Status.FINISHED) {
            // The retained fragment survives a configuration change, so the task and the fragment
            // it reports through stay together.
            setRetainInstance(true);
            task = new DownloadTask(getActivity().getApplicationContext(), getDownloadItems(),
                    getDestinationPath(), isContentUpdate());
            task.execute();
        }
        return view;
    }

    /**
     * The packages to download.
     */
    protected ArrayList<DownloadItem> getDownloadItems() {
        // A missing list gives an empty one, which the task finishes at once with success.
        ArrayList<DownloadItem> items = getArguments().getParcelableArrayList("guideline_download_item_list");
        return items == null ? new ArrayList<DownloadItem>() : items;
    }

    /**
     * The folder the packages are unpacked into.
     */
    protected String getDestinationPath() {
        return getArguments().getString("device_destination_file_path");
    }

    protected boolean isContentUpdate() {
        return getArguments().getBoolean("content_update", false);
    }

    /**
     * The request code the result is sent under.
     */
    protected int getRequestCode() {
        return isContentUpdate() ? REQUEST_CONTENT_UPDATE : REQUEST_GUIDELINE_DOWNLOAD;
    }

    /**
     * Downloads the item's zip, unpacks it into destinationPath and marks it installed.
     *
     * @return 0 when installed, else the failure reason ("from_case")
     */
    static int install(Context context, DownloadItem item, String destinationPath, ProgressListener listener) {
        // The finally block deletes the cache file whether unpacking worked or not, and also when
        // the download failed part-way.
        File zip = new File(context.getCacheDir(), DOWNLOAD_FILE);
        try {
            int failure = download(item.onlineDataDownloadPath, zip, listener);
            if (failure != 0)
                return failure;
            // A failed unpack is put down to storage. If the space usable next to the destination
            // is less than twice the zip's size, it counts as full: a 30 MB zip with 50 MB free
            // gives 50 < 60, so FAILED_STORAGE_FULL. Otherwise the result is
            // FAILED_STORAGE_NOT_AVAILABLE.
            if (!new DownloadedFileManager(context).unzip(zip.getPath(), destinationPath, null)) {
                File destination = new File(destinationPath);
                return destination.getParentFile() != null && destination.getParentFile().getUsableSpace() < zip.length() * 2
                        ? FAILED_STORAGE_FULL : FAILED_STORAGE_NOT_AVAILABLE;
            }
        } finally {
            zip.delete();
        }
        // Reached only when both download and unpack succeeded; doInBackground skips items that
        // have this flag, and the flag goes back to the activity with the list.
        markInstalled(context, item);
        item.setIsDownloaded(true);
        return 0;
    }

    private static void markInstalled(Context context, DownloadItem item) {
        ContentValues values = new ContentValues();
        values.put("isDownloaded", 1);
        HomeScreenDatabaseHandler database = HomeScreenDatabaseHandler.getInstance(context);
        // An update id comes before a guideline id; an item with neither, such as a language
        // package, changes no row.
        if (item.getUpdateID() != null)
            database.getWritableDatabase().update(HomeScreenDatabaseHandler.TABLE_UPDATES, values,
                    "updateID = ?", new String[]{item.getUpdateID()});
        else if (item.guidelineID != null)
            database.getWritableDatabase().update(HomeScreenDatabaseHandler.TABLE_GUIDELINES, values,
                    "guidelineID = ?", new String[]{item.guidelineID});
    }

    /**
     * @return 0 when the file is complete, FAILED_NO_CONNECTION when the server cannot be reached
     * or answers with an error, FAILED_CONNECTION_LOST when the transfer breaks off
     */
    private static int download(String address, File target, ProgressListener listener) {
        HttpURLConnection connection;
        long size;
        InputStream in;
        try {
            connection = HttpConnections.open(address, TIMEOUT);
            // Any answer other than 200 counts as no connection, as does an IOException while
            // connecting.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                connection.disconnect();
                return FAILED_NO_CONNECTION;
            }
            // getContentLength gives -1 when the server sends no length, and the completeness
            // check below is then skipped.
            size = connection.getContentLength();
            in = connection.getInputStream();
        } catch (IOException e) {
            LogCatManager.printLog(e);
            return FAILED_NO_CONNECTION;
        }
        // The resources close the stream and the file, and the finally block disconnects on every
        // path.
        try (InputStream input = in; OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            long written = 0;
            int read;
            while ((read = input.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                written += read;
                // Called on the background thread after each buffer is written; the task turns it
                // into a UI update.
                if (listener != null)
                    listener.onProgress(written, size);
            }
            // A stream that ends early without an error is treated as a lost connection, for
            // example after 3,000,000 of 5,000,000 bytes.
            if (size >= 0 && written != size)
                throw new IOException("Connection lost after " + written + " of " + size + " bytes");
            return 0;
        } catch (IOException e) {
            LogCatManager.printLog(e);
            return FAILED_CONNECTION_LOST;
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Sends the result to the activity's onActivityResult and closes this view.
     */
    private void finish(int requestCode, int resultCode, Intent data) {
        Activity activity = getActivity();
        // With no activity attached, nothing is sent and the fragment stays.
        if (activity == null)
            return;
        try {
            // createPendingResult sends the result to the activity's onActivityResult under
            // requestCode; FLAG_ONE_SHOT lets it fire only once.
            activity.createPendingResult(requestCode, data, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE)
                    .send(resultCode);
        } catch (PendingIntent.CanceledException e) {
            LogCatManager.printLog(e);
        }
        // commitAllowingStateLoss lets the removal go through even after the activity has saved
        // its state, where commit would throw.
        getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }

    /**
     * Inner, not static: it uses the outer fragment's views, getRequestCode and finish.
     */
    private class DownloadTask extends AsyncTask<Void, Object, Integer> implements ProgressListener {
        private final Context context;
        private final ArrayList<DownloadItem> items;
        private final String destinationPath;
        private final boolean contentUpdate;

        DownloadTask(Context context, ArrayList<DownloadItem> items, String destinationPath, boolean contentUpdate) {
            this.context = context;
            this.items = items;
            this.destinationPath = destinationPath;
            this.contentUpdate = contentUpdate;
        }

        @Override
        protected Integer doInBackground(Void... voids) {
            // Stops at the first failure and leaves the later items undone; items installed before
            // it keep their flag and their database row.
            for (DownloadItem item : items) {
                if (isCancelled())
                    return FAILED_CANCELLED;
                if (item.isDownloaded())
                    continue;
                // The values are (name, progress, size); size -1 shows the new item's name with an
                // indeterminate bar until its first bytes arrive.
                publishProgress(item.guidelineName, 0L, -1L);
                int failure = install(context, item, destinationPath, this);
                if (failure != 0)
                    return failure;
            }
            return 0;
        }

        @Override
        public void onProgress(long progress, long size) {
            // A null name leaves the title as it is; publishProgress passes the values to
            // onProgressUpdate on the UI thread.
            publishProgress(null, progress, size);
        }

        @Override
        protected void onProgressUpdate(Object... values) {
            if (values[0] != null)
                txtItemName.setText((String) values[0]);
            long size = (Long) values[2];
            // An unknown or zero size keeps the bar indeterminate; otherwise it shows a
            // percentage, so 4096 of 8192 bytes gives 50.
            progressBar.setIndeterminate(size <= 0);
            if (size > 0)
                progressBar.setProgress((int) (100 * (Long) values[1] / size));
        }

        @Override
        protected void onPostExecute(Integer failure) {
            deliver(failure);
        }

        @Override
        protected void onCancelled(Integer failure) {
            // Runs instead of onPostExecute once cancel was called, whatever doInBackground
            // returned, so a cancel that arrives after the last item still reports
            // FAILED_CANCELLED.
            deliver(FAILED_CANCELLED);
        }

        private void deliver(int failure) {
            Intent data = new Intent();
            if (failure == 0) {
                if (contentUpdate) {
                    // The last item's update id is sent as the latest version, even when that item
                    // was skipped as already downloaded; an empty list sends null.
                    data.putExtra("latest_version_data_update", items.isEmpty() ? null : items.get(items.size() - 1).getUpdateID());
                } else {
                    // The whole list goes back, each item carrying the downloaded flag that
                    // install set.
                    data.putExtra("guideline_download_item_list", items);
                }
                finish(getRequestCode(), RESULT_DOWNLOADED, data);
            } else {
                data.putExtra("from_case", failure);
                finish(getRequestCode(), Activity.RESULT_CANCELED, data);
            }
        }
    }
}

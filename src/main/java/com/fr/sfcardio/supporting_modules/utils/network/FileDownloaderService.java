/*
 * Downloads one URL to a file on the service's worker thread and reports the outcome through the
 * ResultReceiver carried in the start intent. startAction packs the URL, target path and receiver
 * into the intent, and onHandleIntent unpacks them, runs download and turns its reason code into
 * RESULT_DOWNLOADED or RESULT_FAILED. The result Bundle holds the target path in both cases.
 * download writes through a temporary file, so an interrupted transfer leaves any existing target
 * as it was.
 */
package com.fr.sfcardio.supporting_modules.utils.network;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.fr.sfcardio.supporting_modules.utils.io.LogCatManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;

/**
 * Background service that downloads one URL to a file and reports to a ResultReceiver:
 * RESULT_DOWNLOADED (100) with "targetFilePath", or RESULT_FAILED (101) with the failure reason
 * (1 no connection, 2 server error).
 */
public class FileDownloaderService extends IntentService {
    public static final int RESULT_DOWNLOADED = 100;
    public static final int RESULT_FAILED = 101;
    public static final String EXTRA_TARGET_FILE_PATH = "targetFilePath";
    public static final String EXTRA_FAILED_REASON = "com.fr.bbi.utils.network.extra.failed.reason";
    private static final String EXTRA_URL = "com.fr.bbi.utils.network.extra.url";
    private static final String EXTRA_RECEIVER = "com.fr.bbi.utils.network.extra.receiver";
    /**
     * Milliseconds, used for both the connect timeout and the read timeout in
     * HttpConnections.open.
     */
    private static final int TIMEOUT = 20000;

    public FileDownloaderService() {
        super("FileDownloaderService");
    }

    /**
     * Starts the download of url to targetFilePath.
     */
    public static void startAction(Context context, String url, String targetFilePath, ResultReceiver resultReceiver) {
        // The receiver travels as a Parcelable extra, so results come back to the caller's
        // ResultReceiver even though the work runs in the service.
        Intent intent = new Intent(context, FileDownloaderService.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_TARGET_FILE_PATH, targetFilePath);
        intent.putExtra(EXTRA_RECEIVER, resultReceiver);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null)
            return;
        ResultReceiver receiver = intent.getParcelableExtra(EXTRA_RECEIVER);
        String target = intent.getStringExtra(EXTRA_TARGET_FILE_PATH);
        Bundle result = new Bundle();
        // The path goes in before the download, so both the success and the failure results carry
        // it.
        result.putString(EXTRA_TARGET_FILE_PATH, target);
        int reason = download(intent.getStringExtra(EXTRA_URL), new File(target));
        // 0 is download's success code. Any other value is forwarded as EXTRA_FAILED_REASON.
        if (reason == 0) {
            receiver.send(RESULT_DOWNLOADED, result);
        } else {
            result.putInt(EXTRA_FAILED_REASON, reason);
            receiver.send(RESULT_FAILED, result);
        }
    }

    /**
     * Downloads into a temporary file next to the target, which replaces the target only when
     * complete.
     *
     * @return 0 when done, 1 when the connection failed, 2 when the server answered with an error
     */
    static int download(String url, File target) {
        // For example, the target "/x/a.pdf" downloads first into "/x/a.pdf.part".
        File temp = new File(target.getPath() + ".part");
        HttpURLConnection connection = null;
        try {
            target.getParentFile().mkdirs();
            connection = HttpConnections.open(url, TIMEOUT);
            // Error statuses return 2 before the temporary file is opened, so nothing is written
            // or left behind.
            if (connection.getResponseCode() >= 400)
                return 2;
            // This is -1 when the server sends no length, and then the size check below is
            // skipped.
            long expected = connection.getContentLength();
            long written;
            // The try-with-resources closes the temporary file before its size is compared and the
            // file is renamed.
            try (OutputStream out = new FileOutputStream(temp)) {
                written = HttpConnections.copyAnswer(connection, out);
            }
            // For example, with 1000 bytes expected and 600 written, this throws. The catch below
            // deletes the temporary file and returns 1, and the target is unchanged.
            if (expected >= 0 && written != expected)
                throw new IOException("Connection lost after " + written + " of " + expected + " bytes");
            if (!temp.renameTo(target))
                throw new IOException("Cannot write " + target);
            return 0;
        } catch (IOException e) {
            LogCatManager.printLog(e);
            temp.delete();
            return 1;
        } finally {
            // connection stays null when open throws.
            if (connection != null)
                connection.disconnect();
        }
    }
}

/*
 * Stand-in for PRDownloader (com.downloader), which no package registry serves. Only the members
 * this app calls: a real download of a URL to a file on a background thread, with the result
 * reported on the main thread.
 */
package com.downloader.request;

import android.os.Handler;
import android.os.Looper;

import com.downloader.Error;
import com.downloader.OnDownloadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One download: the URL is fetched into dirPath/fileName.temp, renamed to fileName when
 * complete, and the listener is told on the main thread.
 */
public class DownloadRequest {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);
    private static final int TIMEOUT = 20000;
    private final String url;
    private final String dirPath;
    private final String fileName;
    private final int downloadId = NEXT_ID.getAndIncrement();

    DownloadRequest(DownloadRequestBuilder builder) {
        this.url = builder.url;
        this.dirPath = builder.dirPath;
        this.fileName = builder.fileName;
    }

    /**
     * Starts the download on a background thread.
     *
     * @return the id of this download
     */
    public int start(final OnDownloadListener listener) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread("PRDownloader-" + downloadId) {
            @Override
            public void run() {
                final Error error = download();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (error == null)
                            listener.onDownloadComplete();
                        else
                            listener.onError(error);
                    }
                });
            }
        }.start();
        return downloadId;
    }

    /**
     * @return null when the file is complete, else what went wrong
     */
    private Error download() {
        File directory = new File(dirPath);
        directory.mkdirs();
        File temp = new File(directory, fileName + ".temp");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            int status = connection.getResponseCode();
            if (status >= 400)
                return new Error(true, false, "HTTP " + status);
            long expected = connection.getContentLength();
            long written = 0;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    written += read;
                }
            }
            if (expected >= 0 && written != expected)
                throw new IOException("Connection lost after " + written + " of " + expected + " bytes");
            File target = new File(directory, fileName);
            if (target.exists())
                target.delete();
            if (!temp.renameTo(target))
                throw new IOException("Cannot move the download to " + target);
            return null;
        } catch (IOException e) {
            temp.delete();
            return new Error(false, true, e.getMessage());
        } finally {
            if (connection != null)
                connection.disconnect();
        }
    }
}

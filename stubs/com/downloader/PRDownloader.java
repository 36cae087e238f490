/*
 * Stand-in for PRDownloader (com.downloader), which no package registry serves. Only the members
 * this app calls: a real download of a URL to a file on a background thread, with the result
 * reported on the main thread.
 */
package com.downloader;

import android.content.Context;

import com.downloader.request.DownloadRequestBuilder;

/**
 * Entry point: initialize once, then download(url, dirPath, fileName).build().start(listener).
 */
public class PRDownloader {

    private PRDownloader() {
    }

    public static void initialize(Context context) {
        // nothing to set up: each download opens its own connection
    }

    public static DownloadRequestBuilder download(String url, String dirPath, String fileName) {
        return new DownloadRequestBuilder(url, dirPath, fileName);
    }
}

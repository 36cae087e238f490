/*
 * Stand-in for PRDownloader (com.downloader), which no package registry serves. Only the members
 * this app calls: a real download of a URL to a file on a background thread, with the result
 * reported on the main thread.
 */
package com.downloader;

/**
 * Told on the main thread how a download ended.
 */
public interface OnDownloadListener {
    void onDownloadComplete();

    void onError(Error error);
}

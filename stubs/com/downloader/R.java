/*
 * Stand-in for PRDownloader (com.downloader), which no package registry serves. Only the members
 * this app calls: a real download of a URL to a file on a background thread, with the result
 * reported on the main thread.
 */
package com.downloader;

/**
 * The library's resources as the app sees them once merged: its app_name is the app's own.
 */
public final class R {
    private R() {
    }

    public static final class string {
        public static final int app_name = com.fr.sfcardio.guidelines.R.string.app_name;

        private string() {
        }
    }
}

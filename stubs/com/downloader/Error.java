/*
 * Stand-in for PRDownloader (com.downloader), which no package registry serves. Only the members
 * this app calls: a real download of a URL to a file on a background thread, with the result
 * reported on the main thread.
 */
package com.downloader;

/**
 * Why a download failed: the server answered with an error status, or the connection failed.
 */
public class Error {
    private final boolean serverError;
    private final boolean connectionError;
    private final String message;

    public Error(boolean serverError, boolean connectionError, String message) {
        this.serverError = serverError;
        this.connectionError = connectionError;
        this.message = message;
    }

    public boolean isServerError() {
        return serverError;
    }

    public boolean isConnectionError() {
        return connectionError;
    }

    public String getServerErrorMessage() {
        return message;
    }
}

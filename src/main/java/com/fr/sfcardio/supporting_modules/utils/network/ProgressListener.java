package com.fr.sfcardio.supporting_modules.utils.network;

/**
 * Receives the progress of a long transfer (download or unzip).
 */
public interface ProgressListener {

    /**
     * @param progress bytes handled so far
     * @param size     total bytes, or -1 when unknown
     */
    void onProgress(long progress, long size);
}

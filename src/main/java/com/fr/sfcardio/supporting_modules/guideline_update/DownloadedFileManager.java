/*
 * Unpacks zip packages into a folder, either from a zip file or from an app asset that is first
 * copied to a file. unzip streams the zip one entry at a time and refuses any entry that would
 * land outside the destination. It reports progress through a counting stream placed under the zip
 * reader. Any IOException is logged and turned into false, which the download manager reads as a
 * storage failure.
 */
package com.fr.sfcardio.supporting_modules.guideline_update;

import android.content.Context;

import com.fr.sfcardio.supporting_modules.utils.io.LogCatManager;
import com.fr.sfcardio.supporting_modules.utils.network.ProgressListener;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unpacks content packages (the bundled resources.zip, downloaded guideline and language
 * packages) into the base resource path.
 */
public class DownloadedFileManager {
    private static final int BUFFER_SIZE = 8192;
    private final Context context;

    public DownloadedFileManager(Context context) {
        this.context = context;
    }

    /**
     * Copies the asset zip to tempZipPath, then unpacks it into destinationPath.
     *
     * @return true when every entry was unpacked
     */
    public boolean unzipDataFromAsset(String assetName, String tempZipPath, String destinationPath,
                                      ProgressListener listener) {
        File tempZip = new File(tempZipPath);
        // The asset is copied in full before unpacking starts.
        tempZip.getParentFile().mkdirs();
        try (InputStream in = context.getAssets().open(assetName);
             OutputStream out = new FileOutputStream(tempZip)) {
            copy(in, out);
        } catch (IOException e) {
            LogCatManager.printLog(e);
            return false;
        }
        return unzip(tempZipPath, destinationPath, listener);
    }

    /**
     * Unpacks the zip file into destinationPath, keeping its folders. Progress is reported as
     * (compressed bytes read, zip size).
     *
     * @return true when every entry was unpacked
     */
    public boolean unzip(String zipPath, String destinationPath, final ProgressListener listener) {
        final File zipFile = new File(zipPath);
        File destination = new File(destinationPath);
        // The result of mkdirs is not checked; a folder that cannot be made shows up as an
        // IOException when the first file is written, and unzip returns false.
        destination.mkdirs();
        final long size = zipFile.length();
        try (CountingInputStream counting = new CountingInputStream(new FileInputStream(zipFile));
             ZipInputStream zip = new ZipInputStream(new BufferedInputStream(counting))) {
            // The trailing separator makes the prefix test exact: with destination /data/res,
            // /data/res/a passes but /data/resources/a does not.
            String canonicalDestination = destination.getCanonicalPath() + File.separator;
            ZipEntry entry;
            // A failure stops the loop and returns false, leaving the entries already written in
            // place.
            while ((entry = zip.getNextEntry()) != null) {
                File target = new File(destination, entry.getName());
                // entries may not leave the destination folder
                if (!target.getCanonicalPath().startsWith(canonicalDestination))
                    throw new IOException("Zip entry outside the destination: " + entry.getName());
                if (entry.isDirectory()) {
                    target.mkdirs();
                } else {
                    target.getParentFile().mkdirs();
                    try (OutputStream out = new FileOutputStream(target)) {
                        // ZipInputStream returns -1 at the end of the current entry, so copy
                        // writes only that entry.
                        copy(zip, out);
                    }
                }
                zip.closeEntry();
                if (listener != null)
                    listener.onProgress(counting.count, size);
            }
            return true;
        } catch (IOException e) {
            LogCatManager.printLog(e);
            return false;
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[BUFFER_SIZE];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    /**
     * Counts the bytes read from the zip file, for the progress.
     */
    private static class CountingInputStream extends FilterInputStream {
        /**
         * Compressed bytes taken from the file so far, updated on the thread that reads the zip.
         */
        long count;

        CountingInputStream(InputStream in) {
            super(in);
        }

        @Override
        public int read() throws IOException {
            int b = super.read();
            if (b != -1)
                count++;
            return b;
        }

        @Override
        public int read(byte[] b, int off, int len) throws IOException {
            int n = super.read(b, off, len);
            // Only positive counts are added, so -1 at end of file leaves the total unchanged.
            if (n > 0)
                count += n;
            return n;
        }
    }
}

package com.fr.sfcardio.supporting_modules.utils.io;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Writes files on the storage, creating the folders they go into.
 */
public class SdCardManager {

    private final Context context;

    public SdCardManager(Context context) {
        this.context = context;
    }

    /**
     * Copies the file at source to destination.
     */
    public void writeOnSdCard(String source, String destination) throws IOException {
        write(new FileInputStream(source), new File(destination));
    }

    /**
     * Writes what the stream holds to the file, creating its folder, and closes the stream.
     */
    static void write(InputStream in, File target) throws IOException {
        if (target.getParentFile() != null) {
            target.getParentFile().mkdirs();
        }
        OutputStream out;
        try {
            out = new FileOutputStream(target);
        } catch (IOException e) {
            try {
                in.close();
            } catch (IOException ignored) {
            }
            throw e;
        }
        try {
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } finally {
            in.close();
            out.close();
        }
    }

    /** Writes the text (UTF-8) to the file, replacing what it held. */
    public void writeToFile(String data, String path) throws IOException {
        File target = new File(path);
        if (target.getParentFile() != null) {
            target.getParentFile().mkdirs();
        }
        OutputStream out = new FileOutputStream(target);
        try {
            out.write(data.getBytes("UTF-8"));
        } finally {
            out.close();
        }
    }
}

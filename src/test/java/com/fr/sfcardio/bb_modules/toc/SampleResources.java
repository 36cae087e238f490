/*
 * Copies every asset under resource, file by file, into the base resource path. It then has
 * Constants load its initial data from there, so tests call install before building any behaviour.
 */
package com.fr.sfcardio.bb_modules.toc;

import android.content.Context;
import android.content.res.AssetManager;

import com.fr.sfcardio.behavior.appbehavior.Constants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Puts the shipped assets/resource tree where the app keeps it after the first start and loads
 * the behavioural files, as the start-up does.
 */
public final class SampleResources {

    private SampleResources() {
    }

    public static void install(Context context) throws IOException {
        copy(context.getAssets(), "resource", new File(Constants.getBaseResoursePath(context)));
        Constants.initInitialData(context);
    }

    /**
     * Walks the asset tree recursively. A path with no listed children is copied as a file in 8 KB
     * chunks, after its parent folders are created; any other path has each of its children copied
     * under the same name.
     */
    private static void copy(AssetManager assets, String path, File target) throws IOException {
        String[] children = assets.list(path);
        if (children == null || children.length == 0) {
            target.getParentFile().mkdirs();
            InputStream in = assets.open(path);
            FileOutputStream out = new FileOutputStream(target);
            byte[] buffer = new byte[8192];
            int read;
            // read returns -1 at the end of the stream, and each pass writes only the bytes
            // actually read.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            out.close();
            in.close();
            return;
        }
        for (String child : children) {
            copy(assets, path + "/" + child, new File(target, child));
        }
    }
}

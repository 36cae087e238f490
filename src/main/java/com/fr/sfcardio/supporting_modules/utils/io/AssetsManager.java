package com.fr.sfcardio.supporting_modules.utils.io;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies the files shipped in the assets to the internal storage.
 */
public class AssetsManager {

    private final AssetManager assets;

    public AssetsManager(Context context) {
        this.assets = context.getAssets();
    }

    /**
     * Copies the named entries of an asset folder, folders with all they hold, into the
     * destination folder.
     *
     * @param assetFolder path of the folder in the assets, e.g. "resource"
     * @param names       entries of that folder to copy (AssetManager.list(assetFolder))
     * @param destination folder to copy into; created when absent
     * @param overwrite   false keeps files that already exist at the destination (e.g. content
     *                    downloaded since), true replaces them
     */
    public void copyfilesFromAssets(String assetFolder, String[] names, String destination, boolean overwrite) throws IOException {
        new File(destination).mkdirs();
        for (String name : names) {
            String assetPath = assetFolder + "/" + name;
            File target = new File(destination, name);
            String[] children = assets.list(assetPath);
            if (children != null && children.length > 0) {
                copyfilesFromAssets(assetPath, children, target.getAbsolutePath(), overwrite);
            } else if (overwrite || !target.exists()) {
                copyFile(assetPath, target);
            }
        }
    }

    private void copyFile(String assetPath, File target) throws IOException {
        target.getParentFile().mkdirs();
        InputStream in = assets.open(assetPath);
        OutputStream out = new FileOutputStream(target);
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
}

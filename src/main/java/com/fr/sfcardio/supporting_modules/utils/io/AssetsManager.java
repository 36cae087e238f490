package com.fr.sfcardio.supporting_modules.utils.io;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.File;
import java.io.IOException;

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
                SdCardManager.write(assets.open(assetPath), target);
            }
        }
    }
}

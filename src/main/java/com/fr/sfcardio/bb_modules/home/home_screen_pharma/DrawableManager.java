/*
 * Builds PNG paths for icons from an icon name and a storage mode chosen at construction. Mode 0
 * uses the app's pharma-home or social-media image folder, and mode 1 uses a HomeIcons folder on
 * external storage. setIconImage turns the path into a Bitmap through the activity's shared
 * BitmapsHolder, while createSocialMediaIconBitmap returns only the path. Mode 0 casts the stored
 * context to AppCompatActivity, so the activity passed in must be one.
 */
package com.fr.sfcardio.bb_modules.home.home_screen_pharma;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;

import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.fr.sfcardio.guidelines.R;
import com.fr.sfcardio.supporting_modules.dataholders.BitmapsHolder;

import java.io.File;

public class DrawableManager {
    /**
     * 0 selects internal storage and 1 selects external storage; any other value leaves the file
     * path null.
     */
    private int filestorage;
    private final Context context;
    private final BitmapsHolder bitmapsHolder;


    public DrawableManager(Activity activity, int filestorage) {
        this.filestorage = filestorage;
        context = activity;

        // One holder is found or created for the activity, so bitmaps are shared with other users
        // of that activity.
        bitmapsHolder = BitmapsHolder.findOrCreateBitmapHolder(activity);
    }

    public Bitmap setIconImage(String iconName) {
        return createIconBitmap(context, iconName);
    }

    /**
     * A null or empty name returns null before any path is built. For example, name "home" in mode
     * 1 gives <external>/<backup_folder_name>/<LANGUAGE_NAME>/HomeIcons/home.png.
     */
    private Bitmap createIconBitmap(Context context, String iconName) {
        String filePath = null;
        if (iconName == null) {
            return null;
        }

        if (iconName.equals("")) {
            return null;
        }

        switch (filestorage) {
            case 0://this internal shared directory
                filePath = Constants.getPharmaHomeViewImagesPath((AppCompatActivity) this.context) + File.separator + iconName + ".png";
                break;
            case 1: // from SD Card
                filePath = Environment.getExternalStorageDirectory() + File.separator
                        + context.getString(R.string.backup_folder_name) + File.separator + Constants.LANGUAGE_NAME
                        + File.separator + "HomeIcons" + File.separator + iconName + ".png";
                break;
        }

        return bitmapsHolder.loadBitmapSynch(filePath).getBitmap();
    }



    /**
     * Returns a path, not a bitmap. The context parameter is used only for the mode-1 folder name,
     * and mode 0 uses the stored activity; mode 1 reads from the same HomeIcons folder as the home
     * icons.
     */
    public String createSocialMediaIconBitmap(Context context, String iconName) {
        String filePath = null;
        if (iconName == null) {
            return null;
        }

        if (iconName.equals("")) {
            return null;
        }

        switch (filestorage) {
            case 0://this internal shared directory
                filePath =
                        Constants.getSocialMediaPopViewImagesPath((AppCompatActivity) this.context) + File.separator + iconName + ".png";
                break;
            case 1: // from SD Card
                filePath = Environment.getExternalStorageDirectory() + File.separator
                        + context.getString(R.string.backup_folder_name) + File.separator + Constants.LANGUAGE_NAME
                        + File.separator + "HomeIcons" + File.separator + iconName + ".png";
                break;
        }

        return filePath;
    }
}

package com.fr.sfcardio.supporting_modules.utils.io;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;

/**
 * Decodes image files at the size they are shown.
 */
public class BitmapsManager {

    /**
     * Decodes the file sampled down to about the given height in dp (keeping the aspect ratio).
     *
     * @return the image, or null when the file cannot be decoded
     */
    public static BitmapDrawable decodeSampledBitmapDrawableInDp(Resources resources, String path, int heightDp) {
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightDp, resources.getDisplayMetrics());
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        while (height > 0 && options.outHeight / (sampleSize * 2) >= height) {
            sampleSize *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        return bitmap == null ? null : new BitmapDrawable(resources, bitmap);
    }
}

package com.fr.sfcardio.bb_modules.content.content_view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.widget.ImageButton;

/**
 * An image button of the {@link NavigationBar}. Its image comes from a file of the content
 * (a path) or from an app resource.
 */
public class NavigationButton extends ImageButton {

    public NavigationButton(Context context) {
        super(context);
        setBackgroundColor(Color.TRANSPARENT);
        setScaleType(ScaleType.FIT_CENTER);
        setAdjustViewBounds(true);
    }

    /**
     * Shows the image file at the path, or the resource when the path is null or the file
     * cannot be read.
     *
     * @param path       the image file, or null
     * @param resourceId the fallback image resource, or 0 for none
     */
    void setImage(String path, int resourceId) {
        Bitmap bitmap = path != null ? BitmapFactory.decodeFile(path) : null;
        if (bitmap != null) {
            setImageBitmap(bitmap);
        } else if (resourceId != 0) {
            setImageResource(resourceId);
        } else {
            setImageDrawable(null);
        }
    }
}

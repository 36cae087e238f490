package com.fr.sfcardio.behavior.viewBehavior;

import android.content.Context;

import org.json.JSONObject;

/**
 * Look of an image view (see ViewBehavior).
 */
public class ImageViewBehavior extends ViewBehavior {

    public ImageViewBehavior(Context context, JSONObject jsonObject) {
        super(context, jsonObject);
    }
}

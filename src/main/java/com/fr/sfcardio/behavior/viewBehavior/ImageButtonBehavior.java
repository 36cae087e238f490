package com.fr.sfcardio.behavior.viewBehavior;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.fr.sfcardio.behavior.appbehavior.Target;
import com.fr.sfcardio.supporting_modules.dataholders.BitmapsHolder;
import com.fr.sfcardio.supporting_modules.modules.OnLoadFragment;
import com.fr.sfcardio.supporting_modules.utils.io.LogCatManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An image button. JSON: {"image": {"name": "home.png", ...ViewBehavior keys}, "onClick":
 * {"id": 1, "Extra": ""}}; the image file lies in the common images folder.
 */
public class ImageButtonBehavior extends ViewBehavior {

    private static final String IMAGE = "image";
    private static final String NAME = "name";
    private static final String ON_CLICK = "onClick";

    private final Context context;
    private String image;
    private Target target;

    public ImageButtonBehavior(Context context, JSONObject itemObject) {
        super(context, itemObject.optJSONObject(IMAGE) != null ? itemObject.optJSONObject(IMAGE) : itemObject);
        this.context = context;
        JSONObject imageObject = itemObject.optJSONObject(IMAGE);
        image = imageObject != null ? imageObject.optString(NAME) : itemObject.optString(NAME);
        JSONObject onClick = itemObject.optJSONObject(ON_CLICK);
        if (onClick != null) {
            try {
                target = Target.init(onClick);
            } catch (JSONException e) {
                LogCatManager.printLog(e);
            }
        }
    }

    /** File name of the image. */
    public String getImage() {
        return image;
    }

    /** Full path of the image in the common images folder. */
    public String getImagePath() {
        return Constants.getCommonImagesPath(context) + "/" + image;
    }

    public Target getTarget() {
        return target;
    }

    public void setTarget(Target target) {
        this.target = target;
    }

    /**
     * Sets the look and the image into the view. The image is decoded at once, because the header
     * bars measure their sides right after.
     */
    public void apply(Activity activity, BitmapsHolder bitmapsHolder, ImageView imageView) {
        super.apply(activity, imageView);
        BitmapDrawable image = bitmapsHolder.loadBitmapSynch(getImagePath());
        imageView.setImageBitmap(image != null ? image.getBitmap() : null);
    }

    /** Opens the target through the activity; a button without target does nothing. */
    public View.OnClickListener getClickListener(final OnLoadFragment loadFragment) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (target != null) {
                    loadFragment.onLoadFragment(target.getId(), target.getExtras());
                }
            }
        };
    }
}

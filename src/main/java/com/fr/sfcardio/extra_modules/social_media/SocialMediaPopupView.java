package com.fr.sfcardio.extra_modules.social_media;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.fr.sfcardio.guidelines.R;

import java.io.File;
import java.util.ArrayList;

/**
 * A small popup under an icon listing social media entries (view code 32). Tapping an entry
 * closes the popup and asks the host, an {@link OnPopupViewClick}, to load the entry's view code.
 * One popup is open at a time, app-wide.
 */
public class SocialMediaPopupView {

    /**
     * Implemented by the host activity to load what a popup entry stands for.
     */
    public interface OnPopupViewClick {
        void popUpItemClicked(int viewId, String message);
    }

    /**
     * The popup shown now, or null.
     */
    public static PopupWindow popup;
    /**
     * The host activity, which loads the tapped entries.
     */
    private final Context context;

    public SocialMediaPopupView(Context context) {
        this.context = context;
    }

    /**
     * Shows the entries in a popup below the anchor, replacing a popup that is still open.
     */
    public void showPopup(Context context, View anchor, ArrayList<SocialMediaItem> items) {
        dismissSocialMediaPopup();
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        LayoutInflater inflater = LayoutInflater.from(context);
        for (final SocialMediaItem item : items) {
            View row = inflater.inflate(R.layout.layout_social_media_item, list, false);
            ((TextView) row.findViewById(R.id.txtSocialMediaTitle)).setText(item.getTitle());
            Drawable icon = Drawable.createFromPath(Constants.getSocialMediaPopViewImagesPath(context)
                    + File.separator + item.getImage() + ".png");
            ((ImageView) row.findViewById(R.id.imgSocialMediaIcon)).setImageDrawable(icon);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissSocialMediaPopup();
                    ((OnPopupViewClick) SocialMediaPopupView.this.context).popUpItemClicked(item.getViewId(), item.getMessage());
                }
            });
            list.addView(row);
        }
        list.setBackgroundColor(Color.WHITE);
        popup = new PopupWindow(list, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setOutsideTouchable(true);
        popup.showAsDropDown(anchor, 0, 0, Gravity.CENTER_HORIZONTAL);
    }

    /**
     * Closes the open popup, if any.
     */
    public void dismissSocialMediaPopup() {
        if (popup != null) {
            if (popup.isShowing()) {
                popup.dismiss();
            }
            popup = null;
        }
    }
}

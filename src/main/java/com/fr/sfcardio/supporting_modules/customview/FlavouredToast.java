package com.fr.sfcardio.supporting_modules.customview;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fr.sfcardio.behavior.viewBehavior.TextViewBehavior;

/**
 * A toast-like popup over a screen that stays until it is dismissed, e.g. the explanation of an
 * abbreviation tapped in a page. Its text is styled by a {@link TextViewBehavior}.
 */
public class FlavouredToast {

    private final Activity activity;
    private final View anchor;
    private final PopupWindow popupWindow;
    private final TextView textView;
    private int backgroundColor = Color.DKGRAY;
    private int textColor = Color.WHITE;

    /**
     * @param anchor the screen's view the popup is shown over
     */
    public FlavouredToast(Activity activity, View anchor) {
        this.activity = activity;
        this.anchor = anchor;
        textView = new TextView(activity);
        int padding = (int) (12 * activity.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        popupWindow = new PopupWindow(textView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    /**
     * Shows the text, replacing what is shown.
     *
     * @param text the text and its style
     * @param y    the distance from the top of the screen's view; 0 shows it at the bottom
     */
    public void show(TextViewBehavior text, int y) {
        textView.setBackgroundColor(backgroundColor);
        textView.setTextColor(textColor);
        text.apply(activity, textView);
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        if (y > 0) {
            popupWindow.showAtLocation(anchor, Gravity.TOP, 0, y);
        } else {
            popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
        }
    }

    public void dismiss() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}

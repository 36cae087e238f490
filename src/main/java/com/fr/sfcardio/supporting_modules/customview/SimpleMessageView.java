package com.fr.sfcardio.supporting_modules.customview;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A short message in large letters in the middle of the screen that goes away by itself, e.g.
 * the letter picked in an A to Z index.
 */
public class SimpleMessageView {

    private static final int DEFAULT_DURATION = 1500;

    private final Activity activity;
    private int duration = DEFAULT_DURATION;

    public SimpleMessageView(Activity activity) {
        this.activity = activity;
    }

    /**
     * @param duration how long the message stays, in milliseconds
     */
    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void show(String message) {
        TextView textView = new TextView(activity);
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        textView.setPadding(padding * 2, padding, padding * 2, padding);
        textView.setTextSize(48);
        textView.setTextColor(Color.WHITE);
        textView.setBackgroundColor(0xCC333333);
        textView.setText(message);
        final PopupWindow popupWindow = new PopupWindow(textView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        }, duration);
    }
}

package com.fr.sfcardio.tablet_view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;

import com.fr.sfcardio.guidelines.R;

/**
 * Tells whether the app runs in tablet mode (the two-pane TabletViewActivity). Tablet mode is
 * chosen by the screen: large and bigger screens (values-large/bools.xml).
 */
public class AppViewType {

    private static AppViewType instance;
    private final Context context;

    private AppViewType(Context context) {
        this.context = context.getApplicationContext();
    }

    public static AppViewType getInstance(Context context) {
        if (instance == null) {
            instance = new AppViewType(context);
        }
        return instance;
    }

    public boolean isTabletModeActivated() {
        return context.getResources().getBoolean(R.bool.is_tablet);
    }

    /** True when the activity's screen is large or bigger. */
    public boolean isTablet(Activity activity) {
        int size = activity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}

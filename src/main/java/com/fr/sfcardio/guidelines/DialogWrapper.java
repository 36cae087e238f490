package com.fr.sfcardio.guidelines;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Gives the theme of the app's plain system dialogs.
 */
public class DialogWrapper {

    /**
     * @return the light device-default theme for an {@link AlertDialog} on the given context
     */
    public static int getThemeForDefaultDialog(Context context) {
        return AlertDialog.THEME_DEVICE_DEFAULT_LIGHT;
    }
}

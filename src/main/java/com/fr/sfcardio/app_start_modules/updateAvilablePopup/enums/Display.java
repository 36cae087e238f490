/*
 * Declares three ways to present a notice: dialog, snackbar or notification.
 */
package com.fr.sfcardio.app_start_modules.updateAvilablePopup.enums;

public enum Display {
    DIALOG,
    SNACKBAR,
    NOTIFICATION
}

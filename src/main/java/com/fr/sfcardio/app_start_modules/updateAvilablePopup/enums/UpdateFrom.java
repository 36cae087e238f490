/*
 * Declares six constants naming the places update data can come from.
 */
package com.fr.sfcardio.app_start_modules.updateAvilablePopup.enums;

public enum UpdateFrom {
    GOOGLE_PLAY,
    GITHUB,
    AMAZON,
    FDROID,
    XML,
    JSON
}

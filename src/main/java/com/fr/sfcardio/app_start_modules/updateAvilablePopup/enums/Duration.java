/*
 * Declares two display durations: a normal one and an indefinite one.
 */
package com.fr.sfcardio.app_start_modules.updateAvilablePopup.enums;

public enum Duration {
    NORMAL,
    INDEFINITE
}

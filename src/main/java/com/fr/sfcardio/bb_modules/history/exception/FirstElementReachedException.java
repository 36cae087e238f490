package com.fr.sfcardio.bb_modules.history.exception;

/**
 * Thrown when the history pointer stands on the first entry, so there is nothing before it.
 */
public class FirstElementReachedException extends Exception {

    public FirstElementReachedException() {
        super();
    }
}

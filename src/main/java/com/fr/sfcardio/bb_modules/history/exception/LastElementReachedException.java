package com.fr.sfcardio.bb_modules.history.exception;

/**
 * Thrown when the history pointer stands on the last entry, so there is nothing after it.
 */
public class LastElementReachedException extends Exception {

    public LastElementReachedException() {
        super();
    }
}

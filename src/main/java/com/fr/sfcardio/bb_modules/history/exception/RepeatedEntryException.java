package com.fr.sfcardio.bb_modules.history.exception;

/**
 * Thrown when the entry to save is the one the history pointer already stands on.
 */
public class RepeatedEntryException extends Exception {

    public RepeatedEntryException() {
        super();
    }
}

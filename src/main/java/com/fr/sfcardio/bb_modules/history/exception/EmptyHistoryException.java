package com.fr.sfcardio.bb_modules.history.exception;

/**
 * Thrown when the history list holds no entry.
 */
public class EmptyHistoryException extends Exception {

    public EmptyHistoryException() {
        super();
    }
}

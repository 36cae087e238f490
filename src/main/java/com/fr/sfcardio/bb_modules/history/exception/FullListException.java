package com.fr.sfcardio.bb_modules.history.exception;

/**
 * Thrown when the history list has reached its maximum size.
 */
public class FullListException extends Exception {

    public FullListException() {
        super();
    }
}

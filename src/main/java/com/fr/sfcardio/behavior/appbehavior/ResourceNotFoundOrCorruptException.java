package com.fr.sfcardio.behavior.appbehavior;

/**
 * Thrown when a behavioural or other resource file is missing or cannot be parsed.
 */
public class ResourceNotFoundOrCorruptException extends Exception {

    public ResourceNotFoundOrCorruptException() {
        super();
    }

    public ResourceNotFoundOrCorruptException(String message) {
        super(message);
    }
}

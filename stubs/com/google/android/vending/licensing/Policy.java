/*
 * Stand-in for the Google Play Licensing library (LVL, com.google.android.vending.licensing),
 * which no package registry serves. Only the members this app calls. No licensing server can be
 * reached here, so every check is refused: the app's own licence handling stays in force.
 */
package com.google.android.vending.licensing;

/**
 * Decides from the server's answer whether the app may run.
 */
public interface Policy {
    /** The server says the user holds a licence. */
    int LICENSED = 0x0100;
    /** The server says the user holds no licence. */
    int NOT_LICENSED = 0x0231;
    /** The server could not be asked; the check may be tried again. */
    int RETRY = 0x0123;

    /**
     * Takes the server's response code (LICENSED, NOT_LICENSED or RETRY).
     */
    void processServerResponse(int response);

    boolean allowAccess();
}

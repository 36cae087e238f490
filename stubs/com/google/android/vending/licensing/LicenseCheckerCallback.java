/*
 * Stand-in for the Google Play Licensing library (LVL, com.google.android.vending.licensing),
 * which no package registry serves. Only the members this app calls. No licensing server can be
 * reached here, so every check is refused: the app's own licence handling stays in force.
 */
package com.google.android.vending.licensing;

/**
 * Receives the result of a licence check.
 */
public interface LicenseCheckerCallback {

    /** Error codes for applicationError. */
    int ERROR_INVALID_PACKAGE_NAME = 1;
    int ERROR_NON_MATCHING_UID = 2;
    int ERROR_NOT_MARKET_MANAGED = 3;
    int ERROR_CHECK_IN_PROGRESS = 4;
    int ERROR_INVALID_PUBLIC_KEY = 5;
    int ERROR_MISSING_PERMISSION = 6;

    /**
     * @param reason Policy.LICENSED
     */
    void allow(int reason);

    /**
     * @param reason Policy.NOT_LICENSED or Policy.RETRY
     */
    void dontAllow(int reason);

    void applicationError(int errorCode);
}

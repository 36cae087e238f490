/*
 * Stand-in for the Google Play Licensing library (LVL, com.google.android.vending.licensing),
 * which no package registry serves. Only the members this app calls. No licensing server can be
 * reached here, so every check is refused: the app's own licence handling stays in force.
 */
package com.google.android.vending.licensing;

/**
 * Hides the values a policy stores on the device.
 */
public interface Obfuscator {
    String obfuscate(String original, String key);

    String unobfuscate(String obfuscated, String key);
}

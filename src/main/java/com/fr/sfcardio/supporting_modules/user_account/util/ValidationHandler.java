/*
 * Static regex checks on form text; each method tests the whole string, and a null argument throws
 * NullPointerException.
 */
package com.fr.sfcardio.supporting_modules.user_account.util;

public class ValidationHandler {

    public static boolean isNumber(String text) {
        // Requires one or more ASCII digits; an empty string returns false.
        return text.matches("^[0-9]+$");
    }

    public static boolean isAlphabate(String text) {
        return text.matches("^[a-zA-Z\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\\s]+$");
    }

    private static boolean isAlphaNemeric(String text) {
        return text.matches("^[a-zA-Z0-9\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\\s]+$");
    }
}

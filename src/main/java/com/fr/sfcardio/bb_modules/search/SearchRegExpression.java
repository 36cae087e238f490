package com.fr.sfcardio.bb_modules.search;

class SearchRegExpression {

    /**
     * Case-insensitive prefix test: ("Aspirin", "asp") is true, ("as", "asp") is false.
     */
    public static boolean startsWithIgnoreCase(String string, String compareString) {

        return startsWith(string, compareString, true);
    }

    private static boolean startsWith(String string, String compareString, boolean ignoreCase) {
        // null value check
        if ((string == null) || (compareString == null)) {

            // Two nulls count as a match; a single null never does.
            return (string == null) && (compareString == null);
        }

        // contains String is longer, never start with this string
        if (compareString.length() > string.length()) {

            return false;
        }

        // checking through pattern
        return string.regionMatches(ignoreCase, 0, compareString, 0, compareString.length());
    }


}

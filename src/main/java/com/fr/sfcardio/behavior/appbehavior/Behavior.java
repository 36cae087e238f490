package com.fr.sfcardio.behavior.appbehavior;

import android.graphics.Color;

import org.json.JSONArray;

/**
 * Base of the behaviours read from the behavioural files.
 */
public class Behavior {

    /**
     * Parses an array of colours ("#RRGGBB" or "#AARRGGBB"); an entry that is no colour throws
     * IllegalArgumentException.
     *
     * @return the colours, empty for a null array
     */
    public static int[] getColors(JSONArray colors) {
        if (colors == null) {
            return new int[0];
        }
        int[] result = new int[colors.length()];
        for (int i = 0; i < colors.length(); i++) {
            result[i] = Color.parseColor(colors.optString(i));
        }
        return result;
    }
}

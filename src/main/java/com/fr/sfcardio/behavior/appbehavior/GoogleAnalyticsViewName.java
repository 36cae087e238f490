/*
 * Builds the map once, on the first getInstance call, by copying every key of the JSON object;
 * reset discards it so the next call rebuilds from the current module object.
 */
package com.fr.sfcardio.behavior.appbehavior;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Singleton mapping loadView request codes (as decimal strings, e.g. "9") to the screen names
 * that Firebase analytics logs, read from the "GoogleAnalyticsViewName" object of
 * Constants.BehaviouralAppModuleObject.
 */
public class GoogleAnalyticsViewName {
    private static GoogleAnalyticsViewName instance;
    private static final String GOOGLE_ANALYTICS_VIEW_NAME = "GoogleAnalyticsViewName";
    private final HashMap<String, String> gaNameKeyValuePairList = new HashMap<>();

    private GoogleAnalyticsViewName() {
        JSONObject names = Constants.BehaviouralAppModuleObject.optJSONObject(GOOGLE_ANALYTICS_VIEW_NAME);
        // A missing or non-object entry leaves the map empty instead of failing, so lookups simply
        // find nothing.
        if (names != null) {
            Iterator<String> keys = names.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Keys are stored as written, so a code must match exactly, e.g. "9" but not "09".
                gaNameKeyValuePairList.put(key, names.optString(key));
            }
        }
    }

    public static GoogleAnalyticsViewName getInstance() {
        if (instance == null)
            instance = new GoogleAnalyticsViewName();
        return instance;
    }

    public static void reset() {
        instance = null;
    }

    /**
     * Returns the live map rather than a copy, so a caller's changes persist until reset.
     */
    public HashMap<String, String> getGetGANameKeyValuePairList() {
        return gaNameKeyValuePairList;
    }
}

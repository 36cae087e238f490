package com.fr.sfcardio.bb_modules.google_analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builds the Firebase analytics events the screens ask for (screen views, content pages, clicks)
 * and hands them to the log. Events pass only while the tracker is switched on (the settings
 * switch, kept in the "analytics" preferences) and the app's analytics behaviour enables Google
 * analytics.
 */
public class FirebaseAnalyticsTracker {

    /**
     * loadView request codes whose screens are logged, by their name in GoogleAnalyticsViewName.
     */
    public static final Integer[] FIREBASE_SCREEN_NAMES = {2, 3, 4, 5, 6, 8, 10, 11, 12, 13, 15, 16, 17,
            18, 19, 20, 21, 23, 24, 25, 26, 30};

    /**
     * Info view item ids whose taps are logged as events.
     */
    public static final Integer[] FIREBASE_INFOVIEW_EVENT_NAMES = {10, 11, 12, 13, 15, 16, 17, 18, 19, 20,
            21, 23, 24, 25, 26, 30, 1000, 1001, 1002, 1003, 1006, 1016, 1033};

    public static final String TAG = "FirebaseAnalytics";
    static final String PREFERENCES = "analytics";
    private static final String KEY_ON = "firebase_on";
    private static final int MAX_NAME_LENGTH = 40;
    private static final int MAX_VALUE_LENGTH = 100;

    private final SharedPreferences preferences;

    public FirebaseAnalyticsTracker(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /**
     * Switches tracking on.
     */
    public void On() {
        On(true);
    }

    /**
     * Switches tracking on or off; the choice is kept across starts.
     */
    public void On(boolean on) {
        preferences.edit().putBoolean(KEY_ON, on).apply();
    }

    public boolean isOn() {
        return preferences.getBoolean(KEY_ON, false)
                && AppAnalyticsBehaviour.getInstance().isGoogleAnalyticsEnabled();
    }

    /**
     * Logs a screen view.
     */
    public void catchOnLoadedViewScreen(String screenName) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("screen_name", value(screenName));
        logEvent("screen_view", params);
    }

    /**
     * Logs the opening of a content page (guideline page or interactive tool).
     */
    public void catchOnLoadedContentPageReport(String pageName) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("content_page", value(pageName));
        logEvent("content_page", params);
    }

    /**
     * Logs the event eventName with one parameter key = value.
     */
    public void catchOnClickEvent(String key, String value, String eventName) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put(name(key), value(value));
        logEvent(eventName, params);
    }

    /**
     * Logs the event eventName with its category and action, and the value when there is one.
     */
    public void catchOnClickEvent(String category, String action, String eventName, String value) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("category", value(category));
        params.put("action", value(action));
        if (value != null)
            params.put("value", value(value));
        logEvent(eventName, params);
    }

    private void logEvent(String eventName, Map<String, String> params) {
        if (!isOn())
            return;
        Log.i(TAG, name(eventName) + " " + params);
    }

    /**
     * Event and parameter names: letters, digits and underscores, starting with a letter, at most
     * 40 characters.
     */
    static String name(String raw) {
        String name = String.valueOf(raw).trim().toLowerCase().replaceAll("[^a-z0-9_]+", "_");
        if (name.isEmpty() || !Character.isLetter(name.charAt(0)))
            name = "e_" + name;
        return name.length() > MAX_NAME_LENGTH ? name.substring(0, MAX_NAME_LENGTH) : name;
    }

    private static String value(String raw) {
        String value = String.valueOf(raw);
        return value.length() > MAX_VALUE_LENGTH ? value.substring(0, MAX_VALUE_LENGTH) : value;
    }
}

package com.fr.sfcardio.extra_modules.adobe_analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.fr.sfcardio.bb_modules.google_analytics.AppAnalyticsBehaviour;

import java.util.Map;
import java.util.TreeMap;

/**
 * Builds the Adobe analytics calls the screens ask for (track state for a screen, track action
 * for an event, each with its context data) and hands them to the log. Calls pass only while the
 * tracker is switched on (the settings switch, kept in the "analytics" preferences) and the app's
 * analytics behaviour enables Adobe analytics.
 */
public class AdobeAnalyticsTracker {
    public static final String TAG = "AdobeAnalytics";
    private static final String PREFERENCES = "analytics";
    private static final String KEY_ON = "adobe_on";

    private final SharedPreferences preferences;

    public AdobeAnalyticsTracker(Context context) {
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
                && AppAnalyticsBehaviour.getInstance().isAdobeAnalyticsEnabled();
    }

    /**
     * Tracks a screen (state) with its context data, e.g. "@pageType" and "@section".
     */
    public void sendAnalyticsState(String stateName, Map<String, ?> contextData) {
        track("trackState", stateName, contextData);
    }

    /**
     * Tracks an action with its context data, e.g. "@category" or "@video".
     */
    public void sendAnalyticsEvent(String actionName, Map<String, ?> contextData) {
        track("trackAction", actionName, contextData);
    }

    private void track(String call, String name, Map<String, ?> contextData) {
        if (!isOn() || name == null)
            return;
        Map<String, Object> data = new TreeMap<>();
        if (contextData != null) {
            for (Map.Entry<String, ?> entry : contextData.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null)
                    data.put(entry.getKey(), entry.getValue());
            }
        }
        Log.i(TAG, call + " " + name + " " + data);
    }
}

/*
 * Builds its flags once, when getInstance first constructs the instance, and keeps them until
 * reset discards it. FirebaseAnalyticsTracker.isOn checks isGoogleAnalyticsEnabled before any
 * event is logged.
 */
package com.fr.sfcardio.bb_modules.google_analytics;

import com.fr.sfcardio.behavior.appbehavior.Constants;

import org.json.JSONObject;

/**
 * Singleton holding which analytics services the app may use, read from the "AppAnalytics"
 * object of Constants.BehaviouralAppModuleObject. A missing object leaves both services off.
 */
public class AppAnalyticsBehaviour {
    private static AppAnalyticsBehaviour instance;
    private static final String APP_ANALYTICS = "AppAnalytics";
    private static final String GOOGLE_ANALYTICS = "googleAnalytics";
    private static final String ADOBE_ANALYTICS = "adobeAnalytics";
    private boolean googleAnalyticsEnabled;
    private boolean adobeAnalyticsEnabled;

    private AppAnalyticsBehaviour() {
        // optJSONObject gives null when the key is absent or not an object, so both flags keep
        // their default false.
        JSONObject analytics = Constants.BehaviouralAppModuleObject.optJSONObject(APP_ANALYTICS);
        if (analytics != null) {
            // optBoolean reads an absent key as false, so each service must be enabled explicitly.
            googleAnalyticsEnabled = analytics.optBoolean(GOOGLE_ANALYTICS);
            adobeAnalyticsEnabled = analytics.optBoolean(ADOBE_ANALYTICS);
        }
    }

    public static AppAnalyticsBehaviour getInstance() {
        if (instance == null)
            instance = new AppAnalyticsBehaviour();
        return instance;
    }

    /**
     * The next getInstance call reads Constants.BehaviouralAppModuleObject again. Callers still
     * holding the old instance keep its old flags.
     */
    public static void reset() {
        instance = null;
    }

    public boolean isGoogleAnalyticsEnabled() {
        return googleAnalyticsEnabled;
    }

    public boolean isAdobeAnalyticsEnabled() {
        return adobeAnalyticsEnabled;
    }
}

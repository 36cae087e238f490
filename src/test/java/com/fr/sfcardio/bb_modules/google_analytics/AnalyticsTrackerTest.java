/*
 * Sets the behaviour JSON so that Google Analytics is enabled and Adobe is not, resets the
 * analytics behaviour and clears Robolectric's log before each test. The test then counts the log
 * lines each tracker writes under its own TAG. The Firebase tracker writes one line while switched
 * on and nothing once switched off, even from a new instance. The Adobe tracker writes nothing,
 * even after On(true).
 */
package com.fr.sfcardio.bb_modules.google_analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.fr.sfcardio.extra_modules.adobe_analytics.AdobeAnalyticsTracker;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;

/**
 * Events reach the log only while both the settings switch and the app's analytics behaviour
 * let them.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTrackerTest {
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // Replaces the shared static behaviour object, which the analytics behaviour reads to
        // decide which trackers may send.
        Constants.BehaviouralAppModuleObject = new JSONObject().put("AppAnalytics",
                new JSONObject().put("googleAnalytics", true).put("adobeAnalytics", false));
        // Reset after setting the JSON, so that the behaviour reflects the JSON just set rather
        // than state left by another test.
        AppAnalyticsBehaviour.reset();
        // Clears earlier output, so the log counts below start from zero.
        ShadowLog.clear();
    }

    @Test
    public void eventSentWhenSwitchedOnAndHeldBackWhenOffOrDisabled() {
        FirebaseAnalyticsTracker firebase = new FirebaseAnalyticsTracker(context);
        firebase.On(true);
        firebase.catchOnClickEvent("bookmarked", "bookmarked_Heart failure_12", "bookmarks");
        assertEquals(1, ShadowLog.getLogsForTag(FirebaseAnalyticsTracker.TAG).size());
        // The line starts with the screen name, followed by the parameter map, e.g. "bookmarks
        // {bookmarked=bookmarked_Heart failure_12}".
        assertTrue(ShadowLog.getLogsForTag(FirebaseAnalyticsTracker.TAG).get(0).msg
                .startsWith("bookmarks {bookmarked=bookmarked_Heart failure_12}"));

        // the user's settings switch, kept across trackers
        firebase.On(false);
        new FirebaseAnalyticsTracker(context).catchOnLoadedViewScreen("search");
        // Still one line: the off state set on the first tracker also holds for the new one.
        assertEquals(1, ShadowLog.getLogsForTag(FirebaseAnalyticsTracker.TAG).size());

        // Adobe is switched on but not enabled for this app
        AdobeAnalyticsTracker adobe = new AdobeAnalyticsTracker(context);
        adobe.On(true);
        adobe.sendAnalyticsState("Info", Collections.singletonMap("@section", "Info"));
        assertEquals(0, ShadowLog.getLogsForTag(AdobeAnalyticsTracker.TAG).size());
    }
}

/*
 * Checks SponsorImageBehaviour, which parses the adSlider entry of the static module extras, and
 * OverlaySponsorView, whose child 0 is the open/close button and child 1 the ad content. The view
 * test drives opening and closing with the main looper's clock and counts the open and close
 * callbacks.
 */
package com.fr.sfcardio.extra_modules.ad_slider;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.view.View;

import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.fr.sfcardio.supporting_modules.dialog.Callback;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The sponsor ad slider: the views it is listed for, and how it opens and closes.
 */
@RunWith(RobolectricTestRunner.class)
public class AdSliderTest {

    @Test
    public void readsTheViewsTheSliderIsShownOn() throws Exception {
        // Replaces the static extras object outright; later readers in the same process see this
        // object until it is replaced again.
        Constants.BehaviouralAppModuleExtraObject = new JSONObject("{\"adSlider\": {\"enable\": true,"
                + " \"sponsorImage\": \"sponsor\", \"upArrow\": \"up.png\", \"downArrow\": \"down.png\","
                + " \"openCloseButtonSize\": 40, \"duration\": 5, \"showOnOccurrence\": 3,"
                + " \"listOfViews\": [\"1\", \"9\"]}}");
        SponsorImageBehaviour sponsor = SponsorImageBehaviour.init();
        assertArrayEquals(new String[]{"1", "9"}, sponsor.getListOfViews());
        assertEquals(5, sponsor.getDuration());
        assertEquals(3, sponsor.getShowOnOccurrence());

        Constants.BehaviouralAppModuleExtraObject = new JSONObject("{\"adSlider\": {\"enable\": false,"
                + " \"sponsorImage\": \"sponsor\", \"upArrow\": \"up.png\", \"downArrow\": \"down.png\","
                + " \"openCloseButtonSize\": 40}}");
        // With enable false and no listOfViews key, no list is read.
        assertNull(SponsorImageBehaviour.init().getListOfViews());

        Constants.BehaviouralAppModuleExtraObject = new JSONObject();
        try {
            // An extras object without adSlider makes init throw JSONException instead of
            // returning a default.
            SponsorImageBehaviour.init();
            fail("a missing adSlider entry was accepted");
        } catch (JSONException expected) {
        }
    }

    @Test
    public void opensByItselfAndClosesWhenTheCounterRunsOut() {
        OverlaySponsorView slider = new OverlaySponsorView(RuntimeEnvironment.getApplication());
        // One-element arrays let the anonymous callbacks change the counts, since captured locals
        // must be effectively final.
        final int[] opened = {0};
        final int[] closed = {0};
        slider.setOnViewOpenListener(new Callback() {
            @Override
            public Object callback(Object... args) {
                opened[0]++;
                return null;
            }
        });
        slider.setOnViewCloseListener(new Callback() {
            @Override
            public Object callback(Object... args) {
                closed[0]++;
                return null;
            }
        });
        View content = slider.getChildAt(1);
        slider.setAutomaticOpen(true);
        // A counter of 3 closes the automatically opened slider after 3 seconds of looper time, as
        // the next checks show.
        slider.setCounter(3);
        slider.loadAdSlider();
        assertEquals(View.VISIBLE, content.getVisibility());
        assertEquals(1, opened[0]);

        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(View.GONE, content.getVisibility());
        assertEquals(1, closed[0]);

        // The button works only when manual opening is allowed.
        slider.getChildAt(0).performClick();
        assertEquals(View.GONE, content.getVisibility());
        slider.setManualOpen(true);
        slider.getChildAt(0).performClick();
        assertEquals(View.VISIBLE, content.getVisibility());

        // Opened by itself with no duration, it stays open until closed.
        slider.setCounter(0);
        slider.setAutomaticOpenAndCloseWithNoneDuration(true);
        slider.loadAdSlider();
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, content.getVisibility());
        assertEquals(1, closed[0]);
    }
}

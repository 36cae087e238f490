/*
 * Hosts a BaseFragment subclass in Robolectric activities to check the calls it makes to its host
 * and the background colour it applies later. HostActivity counts onFragmentChange and
 * onFragmentStop calls. Screen sets a colour inside onCreateView, before its view exists, and
 * returns a plain View. The test adds Screen with commitNow, checks the counters and the view's
 * background, then pauses and stops the activity. A second, plain Activity that implements neither
 * listener shows that stopping raises nothing when the host does not listen.
 */
package com.fr.sfcardio.supporting_modules.animations.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The screens' base: the host hears when a screen comes to the front and when it stops, and a
 * background colour set while the view is being built shows once it exists.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseFragmentTest {

    /**
     * Counts how often the fragment notifies its host; the test reads the two fields directly.
     */
    public static class HostActivity extends Activity implements BaseFragment.FragmentStopListener, FragmentChange {
        int stops;
        int changes;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // A container with a fixed framework id lets the test add the fragment without a
            // layout resource.
            FrameLayout container = new FrameLayout(this);
            container.setId(android.R.id.custom);
            setContentView(container);
        }

        @Override
        public void onFragmentStop() {
            stops++;
        }

        @Override
        public void onFragmentChange() {
            changes++;
        }
    }

    public static class Screen extends BaseFragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // The colour is set before the view is returned, yet the test expects it on the view
            // afterwards, so BaseFragment must apply it once the view exists.
            setBackgroudColor(new int[]{Color.BLUE});
            return new View(getActivity());
        }

        @Override
        public void saveInHistory() {
        }
    }

    @Test
    public void theHostHearsOfTheScreenComingAndStopping() {
        ActivityController<HostActivity> controller = Robolectric.buildActivity(HostActivity.class).setup();
        HostActivity host = controller.get();
        Screen screen = new Screen();
        // commitNow runs the transaction at once, so the counters can be checked on the next line.
        host.getFragmentManager().beginTransaction().add(android.R.id.custom, screen).commitNow();
        // At least one, since the exact number of change notices while adding is not fixed.
        assertTrue(host.changes >= 1);
        assertEquals(0, host.stops);
        assertEquals(Color.BLUE, ((ColorDrawable) screen.getView().getBackground()).getColor());

        // Pause comes before stop, as the lifecycle requires, and exactly one stop notice is
        // expected.
        controller.pause().stop();
        assertEquals(1, host.stops);

        // A host that does not listen is left alone.
        ActivityController<Activity> plain = Robolectric.buildActivity(Activity.class).setup();
        // Added by tag with no container.
        plain.get().getFragmentManager().beginTransaction().add(new Screen(), "screen").commitNow();
        // Nothing is asserted; this step passes as long as stopping raises nothing.
        plain.pause().stop();
    }
}

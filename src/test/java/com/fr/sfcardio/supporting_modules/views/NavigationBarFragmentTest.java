/*
 * Builds a NavigationBarFragment for the Glossary screen inside a Robolectric host activity and
 * inspects the row it adds to a container. setUp clears the app's static behaviour state, copies
 * the resource assets, reloads the behaviour and then overrides the Glossary bar's buttons. The
 * test checks the title, the number of left and right buttons, where each click goes (the bar's
 * back listener, or OnLoadFragment for the right button), and that building a second bar into the
 * same container replaces the first.
 */
package com.fr.sfcardio.supporting_modules.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fr.sfcardio.behavior.appbehavior.AppCommonUI;
import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.fr.sfcardio.extra_modules.glossar.GlossarBehavior;
import com.fr.sfcardio.supporting_modules.modules.OnLoadFragment;
import com.fr.sfcardio.supporting_modules.utils.io.AssetsManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * A screen's header bar built from its behaviour: the title and the configured buttons, which
 * open their targets unless the screen handles them itself.
 */
@RunWith(RobolectricTestRunner.class)
public class NavigationBarFragmentTest {

    /**
     * Records each code passed to onLoadFragment, so the test can see which screen a button asked
     * for.
     */
    public static class HostActivity extends AppCompatActivity implements OnLoadFragment {
        final List<Integer> loaded = new ArrayList<>();

        @Override
        public void onLoadFragment(int whatToLoad, Object... optData) {
            loaded.add(whatToLoad);
        }
    }

    private HostActivity activity;

    @Before
    public void setUp() throws Exception {
        // The app keeps behaviour, UI and glossary data in statics. These calls clear them so each
        // test loads them anew from the assets copied below.
        com.fr.sfcardio.guidelines.StartUpState.freshProcess();
        activity = Robolectric.setupActivity(HostActivity.class);
        Constants.clearBehaviorStaticData();
        AppCommonUI.reset();
        GlossarBehavior.reset();
        new AssetsManager(activity).copyfilesFromAssets("resource", activity.getAssets().list("resource"),
                Constants.getBaseResoursePath(activity), false);
        // Loads the behaviour, which gives BehaviouralAppModuleExtraObject the Glossary entry
        // changed on the next line.
        Constants.initInitialData(activity);
        // Fixes the bar to one back button on the left and one client button on the right, so the
        // counts below don't depend on the asset's own setting.
        Constants.BehaviouralAppModuleExtraObject.getJSONObject("Glossary").put("navigationBarContains",
                new JSONObject("{\"leftViews\": [\"back\"], \"rightViews\": [\"client\"]}"));
    }

    @Test
    public void buttonsComeFromTheBehaviourAndOpenTheirTargets() {
        FrameLayout container = new FrameLayout(activity);
        NavigationBarFragment bar = new NavigationBarFragment(GlossarBehavior.getInstance(activity));
        // Counts back clicks from inside the anonymous listener.
        final int[] backs = {0};
        bar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backs[0]++;
            }
        });
        // Called directly with the container, without a fragment transaction. The bar puts its row
        // into the container as child 0.
        bar.onCreateView(activity, container);

        // No title was passed to the constructor, so the text comes from the Glossary behaviour.
        assertEquals("Glossar", bar.getTitleView().getText().toString());
        // The bar: left buttons, title, right buttons.
        ViewGroup row = (ViewGroup) container.getChildAt(0);
        // Child 1 of the row is the title, so the button groups are at 0 and 2.
        ViewGroup left = (ViewGroup) row.getChildAt(0);
        ViewGroup right = (ViewGroup) row.getChildAt(2);
        assertEquals(1, left.getChildCount());
        assertEquals(1, right.getChildCount());

        // The screen handles its back button itself; the client logo opens its target (6).
        left.getChildAt(0).performClick();
        right.getChildAt(0).performClick();
        // The back click reaches only the listener. The single code recorded, 6, comes from the
        // right button.
        assertEquals(1, backs[0]);
        assertEquals(1, activity.loaded.size());
        assertEquals(6, (int) activity.loaded.get(0));

        // Built again, the bar replaces the old one and a given title wins over the behaviour's.
        NavigationBarFragment again = new NavigationBarFragment(GlossarBehavior.getInstance(activity), "A-Z");
        again.onCreateView(activity, container);
        // Still one child: the second build removed the first bar's row before adding its own.
        assertEquals(1, container.getChildCount());
        assertEquals("A-Z", again.getTitleView().getText().toString());
        // The new bar's back button has a click listener, though setBackListener was never called
        // on this instance.
        assertTrue(((ViewGroup) ((ViewGroup) container.getChildAt(0)).getChildAt(0)).getChildAt(0).hasOnClickListeners());
    }
}

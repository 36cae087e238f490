/*
 * Puts a two-app CrossApp list into the extra configuration and registers a launcher activity for
 * the first package only in Robolectric's package manager. It then constructs CrossAppManager
 * three times. Each construction is expected to start its activity at once, so every check reads
 * the next intent recorded by the shadow application.
 */
package com.fr.sfcardio.bb_modules.infoview.jumping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.fr.sfcardio.behavior.appbehavior.Constants;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;

/**
 * Jumping to another app: an installed app opens with the extra parameter, a missing one opens
 * its store page.
 */
@RunWith(RobolectricTestRunner.class)
public class CrossAppManagerTest {

    @Test
    public void opensTheAppOrItsStorePage() throws Exception {
        Constants.BehaviouralAppModuleExtraObject = new JSONObject("{\"CrossApp\": {\"apps\": ["
                + "{\"id\": 1, \"packageName\": \"com.example.installed\"},"
                + "{\"id\": 2, \"packageName\": \"com.example.missing\"}]}}");
        // Reset after the configuration is replaced, so no instance built from an earlier
        // configuration is reused.
        CrossAppBehaviour.reset();
        Application context = RuntimeEnvironment.getApplication();
        ComponentName launcher = new ComponentName("com.example.installed", "com.example.installed.Start");
        Shadows.shadowOf(context.getPackageManager()).addActivityIfNotPresent(launcher);
        // Registers the activity as a MAIN/LAUNCHER entry point, so the installed package has a
        // launchable activity in the shadow package manager.
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        Shadows.shadowOf(context.getPackageManager()).addIntentFilterForActivity(launcher, filter);
        ShadowApplication shadow = Shadows.shadowOf(context);

        new CrossAppManager(context, 1, "page_7");
        Intent opened = shadow.getNextStartedActivity();
        assertEquals(launcher, opened.getComponent());
        assertEquals("page_7", opened.getStringExtra(CrossAppManager.EXTRA_PARAMETER));

        // Id 2 has no registered activity, so the expected intent is a market URI built from its
        // package name.
        new CrossAppManager(context, 2);
        assertEquals("market://details?id=com.example.missing", shadow.getNextStartedActivity().getDataString());

        // Id 3 is not in the list. The constructor does not throw and no activity is started.
        new CrossAppManager(context, 3);
        assertNull(shadow.getNextStartedActivity());
    }
}

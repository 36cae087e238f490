/*
 * Shows the real RateFragment on a plain activity after installing a ratePopup config with
 * occurrence 5. It then answers three freshly shown popups in a row and checks the AppInfoManager
 * flags after each answer. The flags add up over the three steps, so the order of the answers
 * matters.
 */
package com.fr.sfcardio.app_start_modules.rate_pop_up;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.fr.sfcardio.behavior.appbehavior.AppInfoManager;
import com.fr.sfcardio.behavior.appbehavior.Constants;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/**
 * The rate popup's answers, which decide whether it shows again.
 */
@RunWith(RobolectricTestRunner.class)
public class RateFragmentTest {

    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // The config must be in place before the reset so RatePopupBehavior reads this occurrence
        // and these titles.
        Constants.BehaviouralAppModuleObject = new JSONObject("{\"ratePopup\": {\"enable\": true, \"occurrence\": 5,"
                + " \"title\": \"Rate\", \"message\": \"Do you like the app?\", \"rateButtonTitle\": \"Rate now\","
                + " \"laterButtonTitle\": \"Later\", \"noThanksButtonTitle\": \"No, thanks\"}}");
        RatePopupBehavior.reset();
        activity = Robolectric.setupActivity(Activity.class);
    }

    /**
     * Taps a button of a freshly shown popup; the dialog hands the tap on through the main looper.
     */
    private void answer(int button) {
        show().getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * executePendingTransactions makes the dialog fragment's transaction run at once, and idling
     * the looper lets the dialog be shown, so getDialog returns a usable AlertDialog.
     */
    private AlertDialog show() {
        RateFragment fragment = RateFragment.newInstance();
        fragment.show(activity.getFragmentManager(), "ratePopup");
        activity.getFragmentManager().executePendingTransactions();
        ShadowLooper.idleMainLooper();
        return (AlertDialog) fragment.getDialog();
    }

    @Test
    public void rateOpensTheStoreAndStopsThePopup() {
        // The occurrence comes straight from the installed config.
        assertEquals(5, RatePopupBehavior.getInstance(activity).getOccurrence());
        AppInfoManager appInfo = AppInfoManager.getInstance(activity);

        // The neutral answer sets neither flag, so the popup keeps its chance to show again.
        answer(DialogInterface.BUTTON_NEUTRAL);
        assertFalse(appInfo.hasUserRatedApp());
        assertFalse(appInfo.isRateNoThanks());

        // The positive answer marks the app as rated and starts a market intent for this package.
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(appInfo.hasUserRatedApp());
        // Robolectric keeps the intent passed to startActivity; the intent's data is the store
        // address.
        Intent store = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=" + activity.getPackageName(), store.getDataString());

        // The negative answer sets the "no thanks" flag.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(appInfo.isRateNoThanks());
    }
}

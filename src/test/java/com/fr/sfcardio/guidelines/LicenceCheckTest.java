/*
 * Each test resets the start-up state and stores a given consent. start() then builds MainActivity
 * through setup, runs the main looper so the posted start-up steps complete, and returns the last
 * alert dialog shown. The first test follows both buttons of the refusal dialog. The second stores
 * the check result first and looks through every shown dialog for the buy button.
 */
package com.fr.sfcardio.guidelines;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.fr.sfcardio.app_start_modules.gdpr.GDPR;
import com.fr.sfcardio.app_start_modules.gdpr.GDPRConsent;
import com.fr.sfcardio.app_start_modules.gdpr.GDPRConsentState;
import com.fr.sfcardio.app_start_modules.gdpr.GDPRLocation;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The licence check of the paid app at start: the licensing stand-in refuses, the app offers to
 * buy (store page) or quit; a stored check result lets a later start through without a check.
 */
@RunWith(RobolectricTestRunner.class)
public class LicenceCheckTest {
    private Context context;

    @Before
    public void setUp() throws Exception {
        StartUpState.freshProcess();
        context = RuntimeEnvironment.getApplication();
        // consent was given on an earlier start, so the start goes straight to the licence check
        GDPR.getInstance().init(context);
        GDPR.getInstance().setConsent(new GDPRConsentState(GDPRConsent.PERSONAL_CONSENT, GDPRLocation.IN_EAA_OR_UNKNOWN, 1L, 1));
    }

    private AlertDialog start() {
        Robolectric.buildActivity(MainActivity.class).setup();
        // Without idling, the steps the start-up posts to the main looper may not have run yet,
        // and the dialog may not exist.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void refusedLicenceOffersBuyOrQuit() {
        AlertDialog dialog = start();
        assertNotNull(dialog);
        assertEquals("Kaufen", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        // The activity is taken before the click, since the dialog's owner is the activity whose
        // finishing is checked afterwards.
        MainActivity activity = (MainActivity) dialog.getOwnerActivity();

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The buy button starts a view of this package's store page and finishes the activity.
        Intent market = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("market://details?id=" + context.getPackageName(), market.getDataString());
        assertTrue(activity.isFinishing());

        // A second full start shows the dialog again, and its negative button finishes that
        // activity.
        AlertDialog again = start();
        again.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((MainActivity) again.getOwnerActivity()).isFinishing());
    }

    @Test
    public void storedCheckResultLetsALaterStartThrough() {
        // Marks the licence as checked in the same preferences store the start reads, before the
        // activity is built.
        new SecuredSharedPreferences(context, "bb_pocket_app", "YOUR_PREFS_SECRET", true).put("isLicenseChecked", "true");
        start();
        // No dialog with a positive button may offer Kaufen; dialogs without a positive button are
        // skipped.
        for (Dialog shown : ShadowAlertDialog.getShownDialogs()) {
            if (shown instanceof AlertDialog && ((AlertDialog) shown).getButton(AlertDialog.BUTTON_POSITIVE) != null)
                assertFalse("Kaufen".equals(((AlertDialog) shown).getButton(AlertDialog.BUTTON_POSITIVE).getText().toString()));
        }
    }
}

/*
 * Drives the GDPR singleton through a ConsentActivity that records each callback. setUp installs a
 * GDPR behaviour config, resets the behaviour, initialises GDPR with a fresh activity, and builds
 * a setup that forces a selection and does not accept "no consent". Each test first calls
 * checkIfNeedsToBeShown, then shows the dialog for the requested location and clicks a button. It
 * idles the main looper before asserting so the result callback has arrived. A second activity,
 * built afterwards, stands for the next start and shows what the singleton kept.
 */
package com.fr.sfcardio.app_start_modules.gdpr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import com.fr.sfcardio.app_start_modules.gdpr.helper.GDPRPreperationData;
import com.fr.sfcardio.behavior.appbehavior.Constants;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The consent gate as the start-up uses it: asked when nothing valid is stored, the choice stored
 * and reported as the user's, a stored choice reported without asking.
 */
@RunWith(RobolectricTestRunner.class)
public class GDPRTest {

    /**
     * The fields hold the last callback's arguments; null means that callback never came, which is
     * why changedByUser is a boxed Boolean.
     */
    public static class ConsentActivity extends Activity implements GDPR.IGDPRCallback {
        GDPRPreperationData requested;
        GDPRConsentState reported;
        Boolean changedByUser;

        @Override
        public void onConsentNeedsToBeRequested(GDPRPreperationData data) {
            requested = data;
        }

        @Override
        public void onConsentInfoUpdate(GDPRConsentState consentState, boolean consentChangedByUser) {
            reported = consentState;
            changedByUser = consentChangedByUser;
        }
    }

    private ConsentActivity activity;
    private GDPRSetup setup;

    @Before
    public void setUp() throws Exception {
        // The config is set before the behaviour reset and before init, so the enable flag,
        // question and both consent labels come from this object.
        Constants.BehaviouralAppModuleObject = new JSONObject().put("GDPR", new JSONObject().put("enable", true)
                .put("question", "May we?").put("personalConsent", "Yes").put("nonPersonalConsent", "Anonymous"));
        GDPRBehaviour.reset();
        activity = Robolectric.buildActivity(ConsentActivity.class).setup().get();
        GDPR.getInstance().init(activity);
        // Forced selection without "no consent" is what the first test checks when it finds no
        // negative button.
        setup = new GDPRSetup(GDPRDefinitions.BBI_GDPR_POLICY).withAllowNoConsent(false).withForceSelection(true);
    }

    @Test
    public void consentGivenIsStoredAndLaterStartsGoOnWithoutAsking() {
        // With nothing stored, the gate asks through onConsentNeedsToBeRequested and reports no
        // state.
        GDPR.getInstance().checkIfNeedsToBeShown(activity, setup);
        assertNotNull(activity.requested);
        assertNull(activity.reported);

        AlertDialog dialog = GDPR.getInstance().showDialog(activity, setup, activity.requested.getLocation());
        // forced selection: no way out but a choice, and "no consent" is not offered
        assertFalse(dialog.getButton(AlertDialog.BUTTON_NEGATIVE).isShown());
        // The positive button gives personal consent, reported as the user's own change.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs the work the dialog posted, so reported is set before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(GDPRConsent.PERSONAL_CONSENT, activity.reported.getConsent());
        assertTrue(activity.changedByUser);

        // Same singleton, new activity: the stored consent is reported at once, not as a user
        // change, and nothing is requested.
        ConsentActivity later = Robolectric.buildActivity(ConsentActivity.class).setup().get();
        GDPR.getInstance().checkIfNeedsToBeShown(later, setup);
        assertNull(later.requested);
        assertEquals(GDPRConsent.PERSONAL_CONSENT, later.reported.getConsent());
        assertFalse(later.changedByUser);
    }

    @Test
    public void refusedConsentIsAskedAgainOnTheNextStart() {
        GDPR.getInstance().checkIfNeedsToBeShown(activity, setup);
        // The neutral button gives non-personal consent only.
        GDPR.getInstance().showDialog(activity, setup, activity.requested.getLocation())
                .getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(GDPRConsent.NON_PERSONAL_CONSENT_ONLY, activity.reported.getConsent());
        assertTrue(activity.changedByUser);

        // what the start-up stores for a refusal
        GDPR.getInstance().setConsent(new GDPRConsentState(GDPRConsent.NO_CONSENT, GDPRLocation.UNDEFINED, -1L, -1));
        // A stored NO_CONSENT does not satisfy a setup that disallows it, so the next start asks
        // again.
        ConsentActivity later = Robolectric.buildActivity(ConsentActivity.class).setup().get();
        GDPR.getInstance().checkIfNeedsToBeShown(later, setup);
        assertNotNull(later.requested);
        assertNull(later.reported);

        // a setup that accepts "no consent" keeps the refusal
        GDPR.getInstance().checkIfNeedsToBeShown(later, new GDPRSetup(GDPRDefinitions.BBI_GDPR_POLICY).withAllowNoConsent(true));
        // The same stored refusal is reported as is once the setup allows no consent.
        assertEquals(GDPRConsent.NO_CONSENT, later.reported.getConsent());
        assertFalse(later.changedByUser);
    }
}

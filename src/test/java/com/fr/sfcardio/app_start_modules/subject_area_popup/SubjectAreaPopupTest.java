/*
 * Runs SubjectAreaPopup offline against its own preference store. setUp installs a config with a
 * one-hour interval of 3600000 ms and two areas with ids "1" and "2", resets the behaviour, and
 * removes the active network. One test follows the "later" path through the put-off flags and
 * timestamp. The other selects an area and submits it. In that test the choice stays stored
 * because nothing can be sent.
 */
package com.fr.sfcardio.app_start_modules.subject_area_popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;

import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.fr.sfcardio.supporting_modules.utils.io.TemporaryDataManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/**
 * The subject-area popup: putting it off for the launch interval, and keeping the choice for
 * sending.
 */
@RunWith(RobolectricTestRunner.class)
public class SubjectAreaPopupTest {

    private Activity activity;

    @Before
    public void setUp() throws Exception {
        Constants.BehaviouralAppModuleObject = new JSONObject("{\"subjectAreaPopup\": {\"enable\": true,"
                + " \"launchTimeInterval\": {\"enable\": true, \"interval\": 3600000},"
                + " \"title\": \"Fachgebiete\", \"message\": \"?\", \"submitButtonTitle\": \"Senden\", \"laterButtonTitle\": \"Später\","
                + " \"subjectAreas\": [{\"id\": \"1\", \"title\": \"A\"}, {\"id\": \"2\", \"title\": \"B\"}],"
                + " \"webservice\": {\"url\": \"http://localhost:1/x\", \"namespace\": \"urn:x\", \"methodName\": \"m\", \"soapAction\": \"urn:x#m\"}}}");
        SubjectAreaPopupViewBehavior.reset();
        activity = Robolectric.setupActivity(Activity.class);
        // With no active network the submitted choice cannot be sent, which the second test relies
        // on.
        Shadows.shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
    }

    /**
     * Runs the show transaction at once and idles the looper so the dialog exists and its buttons
     * can be clicked.
     */
    private AlertDialog show(SubjectAreaPopup popup) {
        popup.show(activity.getFragmentManager(), "popup");
        activity.getFragmentManager().executePendingTransactions();
        ShadowLooper.idleMainLooper();
        return (AlertDialog) popup.getDialog();
    }

    @Test
    public void laterPutsThePopupOffForTheInterval() {
        SubjectAreaPopup popup = new SubjectAreaPopup();
        popup.setInstance(activity);
        // With empty preferences the popup is due.
        assertTrue(popup.isTimeToShowSubjectAreaPopup());
        TemporaryDataManager preference = new TemporaryDataManager(activity, SubjectAreaPopup.PREFERENCE);

        AlertDialog dialog = show(popup);
        // Showing the dialog marks it as opened in the preferences.
        assertTrue(preference.getBoolean(SubjectAreaPopup.KEY_POPUP_OPENED));
        // The negative button is the "later" answer.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();

        // "Later" clears the opened flag, sets the first-time flag and starts the put-off period.
        assertFalse(preference.getBoolean(SubjectAreaPopup.KEY_POPUP_OPENED));
        assertTrue(preference.getBoolean(SubjectAreaPopup.KEY_SHOW_FIRST_TIME));
        assertFalse(popup.isTimeToShowSubjectAreaPopup());
        // Moving the put-off time back one whole interval makes the elapsed time at least 3600000
        // ms, equal to the interval, so the popup is due again.
        preference.setLong(SubjectAreaPopup.KEY_PUT_OFF_TIME, System.currentTimeMillis() - 3600000);
        // Committing writes the value so the popup's own read of the preference sees it.
        preference.commit();
        assertTrue(popup.isTimeToShowSubjectAreaPopup());
    }

    @Test
    public void keepsTheChosenSubjectAreasWhenOffline() throws Exception {
        SubjectAreaPopup popup = new SubjectAreaPopup();
        popup.setInstance(activity);
        AlertDialog dialog = show(popup);
        // Clicking row position 1 selects the second area, id "2".
        dialog.getListView().performItemClick(dialog.getListView().getChildAt(1), 1, 1);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        TemporaryDataManager preference = new TemporaryDataManager(activity, SubjectAreaPopup.PREFERENCE);
        // The stored selection JSON keeps only the chosen id under subjectAreaIds.
        assertEquals("[\"2\"]", new JSONObject(preference.getString(SubjectAreaPopup.KEY_SELECTED_JSON))
                .getJSONArray("subjectAreaIds").toString());
        // Not sent yet, so the activity sends it on a later start.
        assertFalse(preference.getBoolean(SubjectAreaPopup.KEY_POPUP_SHOW));
    }
}

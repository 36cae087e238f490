/*
 * Shows a non-cancellable multi-choice dialog of the subject areas listed by
 * SubjectAreaPopupViewBehavior and tracks its state with flags in a TemporaryDataManager store.
 * KEY_POPUP_OPENED is true while the dialog exists. Submit stores the chosen ids as JSON and, when
 * online, sends them on a background thread; a confirmed send sets KEY_POPUP_SHOW and registers
 * with the notes database. "Later" stamps KEY_PUT_OFF_TIME, which isTimeToShowSubjectAreaPopup
 * compares with the configured interval. setInstance must run before isTimeToShowSubjectAreaPopup,
 * which opens the store through the static activity.
 */
package com.fr.sfcardio.app_start_modules.subject_area_popup;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import com.fr.sfcardio.supporting_modules.DataBase.notesBookmarks.NotesBookmarksDatabaseHandler;
import com.fr.sfcardio.supporting_modules.utils.io.LogCatManager;
import com.fr.sfcardio.supporting_modules.utils.io.TemporaryDataManager;
import com.fr.sfcardio.supporting_modules.utils.network.NetworkManager;
import com.fr.sfcardio.supporting_modules.utils.network.OnSoapResponse;
import com.fr.sfcardio.supporting_modules.utils.network.SoapWebserviceManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Popup asking for the user's subject areas of interest. The choice is kept in the
 * "SubjectAreaPreference" store and sent to the web service named by
 * SubjectAreaPopupViewBehavior; "later" puts the popup off for the launch interval.
 */
public class SubjectAreaPopup extends DialogFragment {

    /**
     * Name of the TemporaryDataManager store that holds every key below.
     */
    public static final String PREFERENCE = "SubjectAreaPreference";
    /**
     * Set true only after the web service has confirmed the selection with status 200.
     */
    public static final String KEY_POPUP_SHOW = "is_subject_area_popup_show";
    /**
     * Set true when the user picks "later".
     */
    public static final String KEY_SHOW_FIRST_TIME = "is_subject_area_popup_show_first_time";
    /**
     * True from onCreateDialog until onDismiss.
     */
    public static final String KEY_POPUP_OPENED = "is_subject_area_popup_opend";
    /**
     * Holds the last submitted selection, e.g. {"subjectAreaIds":["a","c"]}, kept even when it
     * could not be sent.
     */
    public static final String KEY_SELECTED_JSON = "subject_area_selected_json";
    /**
     * Holds System.currentTimeMillis() of the last "later" click.
     */
    public static final String KEY_PUT_OFF_TIME = "subject_area_popup_put_off_time";
    private static final String SUBJECT_AREA_IDS = "subjectAreaIds";
    private static final String DATA = "Data";
    private static final String QUERY_STATUS = "QueryStatus";

    /**
     * The activity that shows the popup; the static send method reads its settings through it.
     */
    private static Activity activity;

    public void setInstance(Activity activity) {
        SubjectAreaPopup.activity = activity;
    }

    /**
     * True when the popup has never been put off, or when the launch interval has passed since
     * the user last put it off.
     */
    public boolean isTimeToShowSubjectAreaPopup() {
        TemporaryDataManager preference = new TemporaryDataManager(activity, PREFERENCE);
        long putOffTime = preference.getLong(KEY_PUT_OFF_TIME);
        long interval = SubjectAreaPopupViewBehavior.getInstance(activity).getSubjectAreaViewLaunchIntervalTime();
        // For example, with an interval of 86400000 ms and a put-off 90000000 ms ago, the
        // difference passes and the popup is due; with a put-off 3600000 ms ago it is not.
        return System.currentTimeMillis() - putOffTime >= interval;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Context context = getActivity();
        final SubjectAreaPopupViewBehavior behavior = SubjectAreaPopupViewBehavior.getInstance(context);
        final ArrayList<String> ids = behavior.getSubjectAreaIds();
        // A new boolean array starts all false, so no area is preselected; index i matches index i
        // of ids and of the titles.
        final boolean[] checked = new boolean[ids.size()];
        // Marked open here and cleared in onDismiss, which also runs after each button click.
        setPopupOpened(true);
        // Set on the fragment so that back presses and outside touches do not dismiss the dialog.
        setCancelable(false);
        return new AlertDialog.Builder(context)
                .setTitle(behavior.getTitle())
                .setMultiChoiceItems(behavior.getSubjectAreaTitles().toArray(new String[0]), checked,
                        new DialogInterface.OnMultiChoiceClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                                checked[which] = isChecked;
                            }
                        })
                .setPositiveButton(behavior.getSubmitButtonTitle(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Ids are gathered in list order: ids [a, b, c] with checked [true, false,
                        // true] give ["a","c"]. With nothing ticked, an empty array is still saved
                        // and sent.
                        JSONArray selected = new JSONArray();
                        for (int i = 0; i < checked.length; i++) {
                            if (checked[i]) {
                                selected.put(ids.get(i));
                            }
                        }
                        saveSelection(context, selected);
                    }
                })
                .setNegativeButton(behavior.getLaterButtonTitle(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        TemporaryDataManager preference = new TemporaryDataManager(context, PREFERENCE);
                        // The put-off time is stamped now, so isTimeToShowSubjectAreaPopup stays
                        // false until the interval has passed.
                        preference.setBoolean(KEY_SHOW_FIRST_TIME, true);
                        preference.setLong(KEY_PUT_OFF_TIME, System.currentTimeMillis());
                        preference.commit();
                    }
                })
                .create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Clears the flag set in onCreateDialog before the fragment finishes its own dismissal.
        setPopupOpened(false);
        super.onDismiss(dialog);
    }

    private void setPopupOpened(boolean opened) {
        TemporaryDataManager preference = new TemporaryDataManager(getActivity(), PREFERENCE);
        preference.setBoolean(KEY_POPUP_OPENED, opened);
        preference.commit();
    }

    /**
     * Keeps the chosen subject areas and sends them at once when online; otherwise the activity
     * sends the kept choice on a later start.
     */
    private static void saveSelection(final Context context, JSONArray selected) {
        final String json;
        try {
            // On a JSON error, nothing is stored or sent.
            json = new JSONObject().put(SUBJECT_AREA_IDS, selected).toString();
        } catch (JSONException e) {
            LogCatManager.printLog(e);
            return;
        }
        final TemporaryDataManager preference = new TemporaryDataManager(context, PREFERENCE);
        // Stored before the network check, so the selection survives when the device is offline or
        // the call fails.
        preference.setString(KEY_SELECTED_JSON, json);
        preference.commit();
        if (new NetworkManager(context).isConnectedToInternet()) {
            // The SOAP call blocks until the reply comes, so it runs on its own thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (sendResponseInJSONObjectWithSOAPService(json)) {
                        // These steps run only after a confirmed send; a failure leaves
                        // KEY_POPUP_SHOW untouched and the stored JSON in place.
                        preference.setBoolean(KEY_POPUP_SHOW, true);
                        preference.commit();
                        NotesBookmarksDatabaseHandler.getInstance(context).registerSubjectArea(1);
                    }
                }
            }).start();
        }
    }

    /**
     * Sends the chosen subject areas (a JSON object) as the "Data" parameter of the configured
     * SOAP method. Blocks until the reply has come; call it off the main thread.
     *
     * @return true only when the service answers with a QueryStatus of 200
     */
    public static boolean sendResponseInJSONObjectWithSOAPService(String subjectAreaSelectedJson) {
        SubjectAreaPopupViewBehavior behavior = SubjectAreaPopupViewBehavior.getInstance(activity);
        // A one-element array is used because the anonymous callback cannot assign a local. The
        // value is read after executeWebservice returns, so it is true only if the callback ran by
        // then.
        final boolean[] success = {false};
        ContentValues soapParams = new ContentValues();
        soapParams.put(DATA, subjectAreaSelectedJson);
        try {
            new SoapWebserviceManager(behavior.getNamespace()).executeWebservice(behavior.getWebserviceUrl(),
                    behavior.getMethodName(), behavior.getSoapAction(), soapParams, new OnSoapResponse() {
                        @Override
                        public Object OnResponseComplete(SoapSerializationEnvelope result) {
                            // The reply's first property is expected to be a JSON string such as
                            // {"QueryStatus":200}; a parse failure or any other status leaves
                            // success false.
                            SoapObject soapObject = (SoapObject) result.bodyIn;
                            try {
                                JSONObject response = new JSONObject(soapObject.getPropertyAsString(0));
                                success[0] = response.getInt(QUERY_STATUS) == 200;
                            } catch (JSONException e) {
                                LogCatManager.printLog(e);
                            }
                            return null;
                        }
                    });
        } catch (IOException | XmlPullParserException e) {
            // Network and XML errors are logged and lead to a false result.
            LogCatManager.printLog(e);
        }
        return success[0];
    }
}

/*
 * Fills a profile form first from the copy kept on the device, then refreshes it from the
 * user-account service in the background and saves what arrives back to the device. The base class
 * runs init, setInitConfig, setDrawConfig and setEvents in that order, so the info manager, user
 * name and mode are set before the form is drawn and the fetch starts. Saving checks that the
 * three number fields hold digits, sends the form, stores it on the device only when the service
 * answers 200, and reports true or false to the caller's callback. The saved flag carries the
 * answer from the background step to the step after it.
 */
package com.fr.sfcardio.supporting_modules.user_account;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fr.sfcardio.guidelines.R;
import com.fr.sfcardio.supporting_modules.dialog.Callback;
import com.fr.sfcardio.supporting_modules.user_account.util.UserAccountInfoManager;
import com.fr.sfcardio.supporting_modules.user_account.util.ValidationHandler;
import com.fr.sfcardio.supporting_modules.utils.io.BackgroundTaskRunner;
import com.fr.sfcardio.supporting_modules.utils.io.LogCatManager;
import com.fr.sfcardio.supporting_modules.utils.network.OnSoapResponse;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

/**
 * The user's profile form (title, names, subject area, work place, home, telephones). Arguments:
 * "userName" and "mode" (1 inside the account settings, without header and next step). The
 * profile is fetched from the user-account service; saving sends it back, keeps it on the device
 * and, outside the settings, opens the profile viewer (4005).
 */
public class UserProfileFragment extends UserAccountScreenFragment {
    /**
     * Nothing to do before a background call.
     */
    private static final Callback NOTHING = new Callback() {
        @Override
        public Object callback(Object... params) {
            return null;
        }
    };
    private UserAccountInfoManager info;
    private String userName;
    /**
     * Stays normal when no arguments are given; the settings mode hides the navigation bar and
     * skips opening the viewer after saving.
     */
    private int mode = UserAccountSettingMode.MODE_NORMAL;
    private TextView textMessage;
    private EditText editTitle, editFirstName, editLastName, editSubjectArea, editClinic, editDepartment,
            editWorkStreet, editWorkCity, editWorkZip, editHomeStreet, editHomeCity, editHomeZip, editPhone1, editPhone2;
    private Button btnSave;
    /**
     * Written by the save request's response in the background and read in the step that runs
     * after it; reset before each save.
     */
    private boolean saved;

    public UserProfileFragment() {
        super(R.layout.layout_user_profile);
    }

    @Override
    public void init(View view) {
        textMessage = (TextView) view.findViewById(R.id.textProfileMessage);
        editTitle = (EditText) view.findViewById(R.id.editProfileTitle);
        editFirstName = (EditText) view.findViewById(R.id.editProfileFirstName);
        editLastName = (EditText) view.findViewById(R.id.editProfileLastName);
        editSubjectArea = (EditText) view.findViewById(R.id.editProfileSubjectArea);
        editClinic = (EditText) view.findViewById(R.id.editProfileClinic);
        editDepartment = (EditText) view.findViewById(R.id.editProfileDepartment);
        editWorkStreet = (EditText) view.findViewById(R.id.editProfileWorkStreet);
        editWorkCity = (EditText) view.findViewById(R.id.editProfileWorkCity);
        editWorkZip = (EditText) view.findViewById(R.id.editProfileWorkZip);
        editHomeStreet = (EditText) view.findViewById(R.id.editProfileHomeStreet);
        editHomeCity = (EditText) view.findViewById(R.id.editProfileHomeCity);
        editHomeZip = (EditText) view.findViewById(R.id.editProfileHomeZip);
        editPhone1 = (EditText) view.findViewById(R.id.editProfilePhone1);
        editPhone2 = (EditText) view.findViewById(R.id.editProfilePhone2);
        btnSave = (Button) view.findViewById(R.id.btnSaveProfile);
    }

    @Override
    public void setInitConfig() {
        info = new UserAccountInfoManager(getActivity());
        // Arguments are optional; without them the stored address is used as the user name.
        if (getArguments() != null) {
            userName = getArguments().getString("userName");
            mode = getArguments().getInt(UserAccountSettingMode.MODE, UserAccountSettingMode.MODE_NORMAL);
        }
        // An empty "userName" argument counts as none, so the profile of the address kept on the
        // device is edited.
        if (userName == null || userName.isEmpty())
            userName = info.getEmailAddress();
    }

    @Override
    public void setDrawConfig() {
        // Inside the account settings the whole navigation bar is hidden, header included.
        if (mode == UserAccountSettingMode.MODE_SETTING)
            navigationContainer.setVisibility(View.GONE);
        else
            setHeader(R.string.start_profile_title);
        // The device copy is shown at once, so the form is not empty while the service is asked.
        show(info.getProfileDataFromDevice());
    }

    @Override
    public void setEvents() {
        btnSave.setOnClickListener(this);
        // The fetch starts after the click listener is set, so the user may edit and save before
        // it returns; a late answer then overwrites the fields.
        fetchProfile();
    }

    private void show(UserDetails details) {
        editTitle.setText(details.getTitel());
        editFirstName.setText(details.getVorName());
        editLastName.setText(details.getName());
        // Number fields hold 0 for unset, shown as an empty field; read turns an empty field back
        // into 0.
        editSubjectArea.setText(details.getFachrichtung() == 0 ? "" : String.valueOf(details.getFachrichtung()));
        editClinic.setText(details.getArbeitKlinic());
        editDepartment.setText(details.getArbeitAbteilung());
        editWorkStreet.setText(details.getArbeitStrabeHausnummer());
        editWorkCity.setText(details.getArbeitOrt());
        editWorkZip.setText(details.getArbeitPostleitzahl() == 0 ? "" : String.valueOf(details.getArbeitPostleitzahl()));
        editHomeStreet.setText(details.getZuhauseStrabeHausnummer());
        editHomeCity.setText(details.getZuhauseOrt());
        editHomeZip.setText(details.getZuhausePostleitzahl() == 0 ? "" : String.valueOf(details.getZuhausePostleitzahl()));
        editPhone1.setText(details.getTelefon1());
        editPhone2.setText(details.getTelefon2());
    }

    /**
     * The form's values; null when a number field holds something else than digits.
     */
    private UserDetails read() {
        // Each number field must be empty or pass ValidationHandler.isNumber; "12a" in the work
        // zip makes the whole read null, while an empty home zip is accepted and stored as 0.
        String[] numbers = {editSubjectArea.getText().toString().trim(), editWorkZip.getText().toString().trim(),
                editHomeZip.getText().toString().trim()};
        for (String number : numbers) {
            if (!number.isEmpty() && !ValidationHandler.isNumber(number))
                return null;
        }
        UserDetails details = new UserDetails();
        // The user name also serves as the e-mail address of the details.
        details.setUsername(userName);
        details.setEmailId(userName);
        details.setTitel(editTitle.getText().toString().trim());
        details.setVorName(editFirstName.getText().toString().trim());
        details.setName(editLastName.getText().toString().trim());
        details.setFachrichtung(numbers[0].isEmpty() ? 0 : Integer.parseInt(numbers[0]));
        details.setArbeitKlinic(editClinic.getText().toString().trim());
        details.setArbeitAbteilung(editDepartment.getText().toString().trim());
        details.setArbeitStrabeHausnummer(editWorkStreet.getText().toString().trim());
        details.setArbeitOrt(editWorkCity.getText().toString().trim());
        details.setArbeitPostleitzahl(numbers[1].isEmpty() ? 0 : Integer.parseInt(numbers[1]));
        details.setZuhauseStrabeHausnummer(editHomeStreet.getText().toString().trim());
        details.setZuhauseOrt(editHomeCity.getText().toString().trim());
        details.setZuhausePostleitzahl(numbers[2].isEmpty() ? 0 : Integer.parseInt(numbers[2]));
        details.setTelefon1(editPhone1.getText().toString().trim());
        details.setTelefon2(editPhone2.getText().toString().trim());
        return details;
    }

    private void fetchProfile() {
        // A one-element array lets the anonymous response handler hand its result to the later
        // step; it stays null unless the service answers 200 with readable details.
        final UserDetails[] fetched = new UserDetails[1];
        new BackgroundTaskRunner(NOTHING, new Callback() {
            @Override
            public Object callback(Object... params) {
                new UserAccountManager().fetchProfileInfo(userName, new OnSoapResponse() {
                    @Override
                    public Object OnResponseComplete(SoapSerializationEnvelope envelope) {
                        try {
                            JSONObject answer = new JSONObject(((SoapObject) envelope.bodyIn).getPropertyAsString(0));
                            // Details are decoded only for status 200; other statuses and JSON
                            // errors leave the result null.
                            if (answer.getInt(UserAccountManager.RESULT_QUERY_STATUS) == 200)
                                fetched[0] = new UserAccountManager().decodeProfileInfo(answer.getJSONObject("UserDetails"));
                        } catch (JSONException e) {
                            LogCatManager.printLog(e);
                        }
                        return null;
                    }
                });
                return null;
            }
        }, new Callback() {
            @Override
            public Object callback(Object... params) {
                // A failed or refused fetch leaves the form and the device copy as they were, and
                // a detached fragment is not touched either.
                if (fetched[0] != null && isAdded()) {
                    info.saveProfileDataOnDevice(fetched[0]);
                    show(fetched[0]);
                }
                return null;
            }
        }).execute();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.btnSaveProfile)
            return;
        saveDetails(new Callback() {
            @Override
            public Object callback(Object... result) {
                // Opens the viewer only after a successful save, and never in settings mode.
                if ((Boolean) result[0] && mode != UserAccountSettingMode.MODE_SETTING)
                    loadFragment.onLoadFragment(UserAccountActivity.PROFILE_VIEWER);
                return null;
            }
        });
    }

    /**
     * Sends the form to the user-account service and, when it is stored there, keeps it on the
     * device. The callback gets true or false on the main thread.
     */
    public void saveDetails(final Callback callback) {
        // An invalid number field fails at once: the message is shown and the callback gets false
        // synchronously, without a service call.
        final UserDetails details = read();
        if (details == null) {
            textMessage.setText(R.string.start_profile_numbers_only);
            callback.callback(false);
            return;
        }
        saved = false;
        new BackgroundTaskRunner(NOTHING, new Callback() {
            @Override
            public Object callback(Object... params) {
                // The user name is passed twice, as the first two arguments of the save call.
                new UserAccountManager().saveProfileInfo(userName, userName, details, new OnSoapResponse() {
                    @Override
                    public Object OnResponseComplete(SoapSerializationEnvelope envelope) {
                        saved = queryStatus(envelope) == 200;
                        return null;
                    }
                });
                return null;
            }
        }, new Callback() {
            @Override
            public Object callback(Object... params) {
                // The device copy and the message change only while the fragment is attached, but
                // the caller's callback always gets the result.
                if (isAdded()) {
                    if (saved)
                        info.saveProfileDataOnDevice(details);
                    textMessage.setText(saved ? R.string.start_profile_saved : R.string.start_profile_not_saved);
                }
                callback.callback(saved);
                return null;
            }
        }).execute();
    }
}

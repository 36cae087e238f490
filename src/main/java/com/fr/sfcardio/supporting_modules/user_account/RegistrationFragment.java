/*
 * Checks the form on the device, then asks the user-account service in the background whether the
 * address is free and, only if it is, registers it. The outcome field carries the service's answer
 * from the background step to the step that runs after it, which either opens activation with the
 * address or shows a message. The register button stays disabled while this runs.
 */
package com.fr.sfcardio.supporting_modules.user_account;

import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fr.sfcardio.guidelines.R;
import com.fr.sfcardio.supporting_modules.dialog.Callback;
import com.fr.sfcardio.supporting_modules.utils.io.BackgroundTaskRunner;
import com.fr.sfcardio.supporting_modules.utils.network.OnSoapResponse;

import org.ksoap2.serialization.SoapSerializationEnvelope;

/**
 * Registration of a new account: e-mail address and password (twice). The user-account service
 * is asked whether the address is taken, then registers the account; the activation screen
 * (4001) follows.
 */
public class RegistrationFragment extends UserAccountScreenFragment {
    /**
     * Passwords shorter than this are refused before any service call.
     */
    private static final int MIN_PASSWORD_LENGTH = 6;
    private TextView textMessage;
    private EditText editEmail, editPassword, editRePassword;
    private Button btnRegister;
    /**
     * The service's answer: 0 not asked, 1 registered, 2 address taken, 3 refused or unreachable.
     */
    private int outcome;

    public RegistrationFragment() {
        super(R.layout.layout_registration);
    }

    @Override
    public void init(View view) {
        textMessage = (TextView) view.findViewById(R.id.textRegistrationMessage);
        editEmail = (EditText) view.findViewById(R.id.editRegistrationEmail);
        editPassword = (EditText) view.findViewById(R.id.editRegistrationPassword);
        editRePassword = (EditText) view.findViewById(R.id.editRegistrationRePassword);
        btnRegister = (Button) view.findViewById(R.id.btnRegistration);
    }

    @Override
    public void setInitConfig() {
    }

    @Override
    public void setDrawConfig() {
        setHeader(R.string.start_register_button);
    }

    @Override
    public void setEvents() {
        btnRegister.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.btnRegistration)
            return;
        // The address is trimmed but the password is taken exactly as typed, spaces included.
        final String email = editEmail.getText().toString().trim();
        final String password = editPassword.getText().toString();
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            textMessage.setText(R.string.start_registration_invalid_email);
            return;
        }
        // One message covers both cases: a five-character password, or two entries that differ.
        if (password.length() < MIN_PASSWORD_LENGTH || !password.equals(editRePassword.getText().toString())) {
            textMessage.setText(R.string.start_registration_invalid_password);
            return;
        }
        // Reset so that an answer from an earlier attempt cannot carry into this one.
        outcome = 0;
        new BackgroundTaskRunner(new Callback() {
            @Override
            public Object callback(Object... params) {
                btnRegister.setEnabled(false);
                return null;
            }
        }, new Callback() {
            @Override
            public Object callback(Object... params) {
                register(email, password);
                return null;
            }
        }, new Callback() {
            @Override
            public Object callback(Object... params) {
                // The fragment may have left its activity while the call ran; then its views and
                // loader are not touched and the button stays disabled.
                if (!isAdded())
                    return null;
                btnRegister.setEnabled(true);
                // 1 opens activation; 2 reports the taken address; 0 and 3 both show the general
                // failure.
                if (outcome == 1)
                    loadFragment.onLoadFragment(UserAccountActivity.ACTIVATE_EMAIL, email);
                else
                    textMessage.setText(outcome == 2 ? R.string.start_registration_email_taken : R.string.start_registration_failed);
                return null;
            }
        }).execute();
    }

    /**
     * Runs in the background: checks the address, then registers.
     */
    private void register(final String email, final String password) {
        final UserAccountManager manager = new UserAccountManager();
        // Assumed refused until a response says otherwise, so an unreadable answer (queryStatus
        // -1) or no answer ends as 3.
        outcome = 3;
        manager.isUsernameAlreasyExist(email, new OnSoapResponse() {
            @Override
            public Object OnResponseComplete(SoapSerializationEnvelope envelope) {
                // 200: the address is known already
                if (queryStatus(envelope) == 200) {
                    outcome = 2;
                    return null;
                }
                // Registration starts from inside the check's response, so it happens only once
                // the address is known not to be taken.
                manager.registerAccount(email, password, new OnSoapResponse() {
                    @Override
                    public Object OnResponseComplete(SoapSerializationEnvelope registration) {
                        // Any status but 200 leaves outcome at 3.
                        if (queryStatus(registration) == 200)
                            outcome = 1;
                        return null;
                    }
                });
                return null;
            }
        });
    }
}

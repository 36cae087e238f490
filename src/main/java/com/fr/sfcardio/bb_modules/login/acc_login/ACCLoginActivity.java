/*
 * Shows the shared login layout as a stand-alone activity and checks the typed credentials through
 * AppLogin.authenticateLogin on a background thread. The user name field is prefilled with the
 * last saved name. On acceptance the remember-me choice is stored and the activity finishes with
 * RESULT_OK; on refusal a toast is shown and the screen stays open for another try.
 */
package com.fr.sfcardio.bb_modules.login.acc_login;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.fr.sfcardio.bb_modules.login.LoginPrefrencesHandler;
import com.fr.sfcardio.bb_modules.login.appLogin.AppLogin;
import com.fr.sfcardio.guidelines.R;

/**
 * The app login asked before a content update is downloaded. Result: RESULT_OK once the login
 * service accepted the user, RESULT_CANCELED when the user leaves.
 */
public class ACCLoginActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_app_login);
        final EditText edtUserName = (EditText) findViewById(R.id.edtLoginUserName);
        final EditText edtPassword = (EditText) findViewById(R.id.edtLoginPassword);
        final CheckBox chkRememberMe = (CheckBox) findViewById(R.id.chkLoginRememberMe);
        edtUserName.setText(LoginPrefrencesHandler.getInstance(this).getUserName());
        // Set before any click, so that leaving by back, or in any way other than an accepted
        // login, reports RESULT_CANCELED to the caller.
        setResult(RESULT_CANCELED);
        findViewById(R.id.btnLogin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field values are read on the UI thread before the worker starts, because
                // views must not be touched from the worker; the name is trimmed, the password is
                // kept exactly as typed.
                final String userName = edtUserName.getText().toString().trim();
                final String password = edtPassword.getText().toString();
                final boolean rememberMe = chkRememberMe.isChecked();
                new Thread() {
                    @Override
                    public void run() {
                        // A fresh AppLogin fragment is used only for its blocking check, which
                        // also stores the login state and user data.
                        final boolean accepted = new AppLogin().authenticateLogin(ACCLoginActivity.this, userName, password);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (accepted) {
                                    LoginPrefrencesHandler.getInstance(ACCLoginActivity.this).setRememberMeStatus(rememberMe);
                                    setResult(RESULT_OK);
                                    finish();
                                } else {
                                    Toast.makeText(ACCLoginActivity.this, R.string.start_login_failed, Toast.LENGTH_LONG).show();
                                }
                            }
                        });
                    }
                }.start();
            }
        });
    }
}

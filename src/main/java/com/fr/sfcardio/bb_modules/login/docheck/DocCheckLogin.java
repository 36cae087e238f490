/*
 * Reuses the app login layout with the remember-me box hidden, and posts the typed credentials
 * together with the "loginId" extra to the address from DocCheckBehavior through
 * LoginService.signIn on a background thread. Unlike the app login, nothing is stored on the
 * device. The only outcome is the activity result, and a refusal leaves the screen open with a
 * toast.
 */
package com.fr.sfcardio.bb_modules.login.docheck;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.fr.sfcardio.bb_modules.login.LoginService;
import com.fr.sfcardio.guidelines.R;

/**
 * The DocCheck sign-in for professionals. Extras: "loginId" (the app's id), "templateName",
 * "countryCode". Result: RESULT_OK with "LOGIN_RESULT" true once the service accepted the user;
 * RESULT_CANCELED when the user leaves.
 */
public class DocCheckLogin extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_app_login);
        findViewById(R.id.chkLoginRememberMe).setVisibility(View.GONE);
        final EditText edtUserName = (EditText) findViewById(R.id.edtLoginUserName);
        final EditText edtPassword = (EditText) findViewById(R.id.edtLoginPassword);
        // Read once at creation and reused for every attempt.
        final String loginId = getIntent().getStringExtra("loginId");
        // Set first, so that backing out at any point reports RESULT_CANCELED.
        setResult(RESULT_CANCELED);
        findViewById(R.id.btnLogin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String userName = edtUserName.getText().toString().trim();
                final String password = edtPassword.getText().toString();
                new Thread() {
                    @Override
                    public void run() {
                        // The address is read from the settings at each attempt. An empty address
                        // makes signIn return false without sending a request, which shows here as
                        // the same toast as a refusal.
                        final boolean accepted = LoginService.signIn(
                                DocCheckBehavior.getInstance(DocCheckLogin.this).getLoginUrl(), loginId, userName, password);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (accepted) {
                                    setResult(RESULT_OK, new Intent().putExtra("LOGIN_RESULT", true));
                                    finish();
                                } else {
                                    Toast.makeText(DocCheckLogin.this, R.string.start_login_failed, Toast.LENGTH_LONG).show();
                                }
                            }
                        });
                    }
                }.start();
            }
        });
    }
}

/*
 * Shows a login screen, authenticates the entered credentials in the background and, on success,
 * stores them in preferences and closes with result code 2. onCreate styles the views from
 * LoginBehaviour, and the login button hides the keyboard before calling doLogin. doLogin copies
 * the typed email and password into fields and starts AuthenticateUser. Its background step calls
 * GuidelineLogManager and picks one of two Runnables, login_success or login_failed. onPostExecute
 * then closes the progress dialog and runs that Runnable on the UI thread, where the login state
 * in LoginPrefrencesHandler is updated.
 */
package com.fr.sfcardio.supporting_modules.recycle_bin;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.fr.sfcardio.bb_modules.guideLine_log.GuidelineLogManager;
import com.fr.sfcardio.bb_modules.login.AppUser;
import com.fr.sfcardio.bb_modules.login.LoginBehaviour;
import com.fr.sfcardio.bb_modules.login.LoginPrefrencesHandler;
import com.fr.sfcardio.behavior.appbehavior.CommonStringBehavior;
import com.fr.sfcardio.supporting_modules.utils.network.NetworkManager;
import com.fr.sfcardio.guidelines.R;
import com.fr.sfcardio.supporting_modules.utils.io.LogCatManager;

import java.util.regex.Pattern;

public class LoginManager extends Activity {
    private EditText edittextUsername;

    private EditText edittextPassword;

    private CheckBox chkboxRemembeLoginSettings;
    /**
     * Written on the UI thread by doLogin and read by doInBackground on a worker thread; the
     * Runnables later overwrite them.
     */
    private String login_email;
    private String login_password;
    /**
     * Set by doInBackground from the authentication call and read by login_success, which runs
     * only after that assignment.
     */
    private AppUser associationAppUser;
    private LoginPrefrencesHandler loginManager;
    private NetworkManager webManager;
    private LoginBehaviour loginBehaviour;
    boolean isLogin;

    private final Context context = this;

    private String uniqueUserDeviceID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.app_login);

        loginManager = LoginPrefrencesHandler.getInstance(this);

        // Any exception while styling is only logged, so the screen still opens with the layout's
        // default texts.
        try {
            initialise();
        } catch (Exception e) {
            LogCatManager.printLog(e);
        }

        /**
         * Login button click event
         */
        findViewById(R.id.btnLogin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getCurrentFocus can return null when no view has focus; the resulting exception
                // is swallowed so that doLogin still runs.
                try {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);

                } catch (Exception e) {
                }

                doLogin();
            }
        });

    }

    /**
     * Initialize All the Items
     */
    private void initialise() {
        try {
            loginBehaviour = LoginBehaviour.getInstance(getApplicationContext());
        } catch (Exception ex) {
            LogCatManager.printLog(ex);
        }

        edittextUsername = findViewById(R.id.userNameET);
        edittextPassword = findViewById(R.id.passwordET);

        chkboxRemembeLoginSettings = findViewById(R.id.checkRememberMe);

        webManager = new NetworkManager(context);

        TextView txtHeaderTitle = findViewById(R.id.header);
        // Each view takes its text and look from the matching LoginBehaviour entry, and the input
        // hints come from its label texts.
        loginBehaviour.getSubHeaderBarTextViewBehavior().apply(getApplicationContext(), txtHeaderTitle);

        edittextUsername.setHint(loginBehaviour.getUserNameLabelTextViewBehaviour().getText());
        edittextPassword.setHint(loginBehaviour.getPasswordLabelTextViewBehaviour().getText());

        Button btnLogin = findViewById(R.id.btnLogin);
        loginBehaviour.getLoginButtonBehaviour().apply(getApplicationContext(), btnLogin);
        loginBehaviour.getRememberMeTextViewBehaviour().apply(getApplicationContext(), chkboxRemembeLoginSettings);
        // Remember-me starts checked, so unless the user unchecks it, a successful login stores
        // remember-me as true.
        chkboxRemembeLoginSettings.setChecked(true);

    }

    /**
     * On Clicking Login Button
     */
    private void doLogin() {
        login_email = edittextUsername.getText().toString();
        login_password = edittextPassword.getText().toString();
        boolean saveAuthentication = chkboxRemembeLoginSettings.isChecked();

        // With no connection nothing happens: no request, no dialog and no message.
        if (webManager.isConnected()) {
            new AuthenticateUser().execute(0);
        }
    }

    private String appVersion;
    /**
     * Fills appVersion with the installed versionName; if the package lookup fails, appVersion
     * keeps its previous value, which is null on first use.
     */
    private void getVersionInfo() {
        try {
            PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);
            appVersion = pi.versionName;
        }
        catch(PackageManager.NameNotFoundException e) {}
    }

    private void getUniqueUserDeviceID() {
        Pattern emailPattern = Patterns.EMAIL_ADDRESS;

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.GET_ACCOUNTS) != PackageManager.PERMISSION_GRANTED) {
            Account[] accounts = AccountManager.get(this).getAccounts();
        }
    }

    /**
     * Clears the stored credential fields and marks the user logged out; the activity stays open
     * and the typed texts stay in the input fields.
     */
    private final Runnable login_failed = new Runnable() {
        public void run() {
            login_email = "";
            login_password = "";
            loginManager.setLogInStatus(false);
        }
    };

    /**
     * Runs on the UI thread after a successful check; the email and password it saves come from
     * the returned AppUser, not from the text fields.
     */
    private final Runnable login_success = new Runnable() {
        public void run() {
            edittextPassword.setText("");
            if (chkboxRemembeLoginSettings.isChecked()) {
                loginManager.setRememberMeStatus(true);
            } else {
                loginManager.setRememberMeStatus(false);
            }
            login_email = associationAppUser.email;
            login_password = associationAppUser.password;

            String userMemberID = associationAppUser.membershipNo;

            loginManager.setLogInStatus(true);
            loginManager.saveUserName(associationAppUser.email);
            loginManager.savePassword(login_password);
            loginManager.saveUserMemberID(userMemberID);

            if (chkboxRemembeLoginSettings.isChecked()) {
                associationAppUser.loginRemembered = true;
            }

            startDownloadGL();
        }
    };

    private void startDownloadGL() {
        // Result code 2 goes to whichever activity started this one for a result, and finish
        // closes the login screen.
        setResult(2);
        finish();
    }

    public class AuthenticateUser extends AsyncTask<Integer, String, Runnable> {
        GuidelineLogManager manager;
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog cannot be cancelled, so the user waits until onPostExecute dismisses it.
            progressDialog = ProgressDialog.show(context, "", CommonStringBehavior.getInstance().getPleaseWaitMsg());
            progressDialog.setCancelable(false);
        }

        @Override
        protected Runnable doInBackground(Integer... integers) {
            manager = new GuidelineLogManager(context);
            associationAppUser = manager.AuthenticateUser(login_email, login_password);

            // Only a successful login reports the authentication back through the manager; the
            // version is read first so that appVersion is set for that call.
            if (associationAppUser.loginStatus) {
                getVersionInfo();
                getUniqueUserDeviceID();

                manager.DemoLogUserAuthentication("DGIM", associationAppUser.membershipNo, associationAppUser.email, "2", android.os.Build.VERSION.RELEASE, Build.MANUFACTURER.toUpperCase() + "-" + Build.MODEL.toUpperCase(), appVersion, "country", uniqueUserDeviceID);
                return login_success;
            } else {
                return login_failed;
            }
        }

        @Override
        protected void onPostExecute(Runnable result) {
            progressDialog.dismiss();
            super.onPostExecute(result);
            // onPostExecute already runs on the UI thread, so runOnUiThread executes the chosen
            // Runnable at once.
            runOnUiThread(result);
        }

    }

}

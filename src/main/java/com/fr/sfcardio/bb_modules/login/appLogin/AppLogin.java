/*
 * Builds the login form from the shared layout, styles it with LoginBehaviour and prefills the
 * last saved user name. A click hands the field values to login, which runs authenticateLogin on a
 * new thread and then returns to the UI thread with the answer. Acceptance stores the remember-me
 * choice and calls onLoginSuccess, which subclasses override to go somewhere other than the home
 * view; refusal shows a toast. authenticateLogin is public and blocking, so other screens reuse
 * the same check and storage.
 */
package com.fr.sfcardio.bb_modules.login.appLogin;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.fr.sfcardio.bb_modules.guideLine_log.GuidelineLogManager;
import com.fr.sfcardio.bb_modules.login.AppUser;
import com.fr.sfcardio.bb_modules.login.LoginBehaviour;
import com.fr.sfcardio.bb_modules.login.LoginPrefrencesHandler;
import com.fr.sfcardio.guidelines.R;
import com.fr.sfcardio.supporting_modules.modules.OnLoadFragment;
import com.fr.sfcardio.supporting_modules.utils.io.TemporaryDataManager;

/**
 * The app login form shown at launch: the credentials are checked with the login service and,
 * when accepted, kept on the device and the home view opens.
 */
public class AppLogin extends Fragment {
    private EditText edtUserName;
    private EditText edtPassword;
    private CheckBox chkRememberMe;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_app_login, container, false);
        TextView txtHeader = (TextView) view.findViewById(R.id.txtLoginHeader);
        edtUserName = (EditText) view.findViewById(R.id.edtLoginUserName);
        edtPassword = (EditText) view.findViewById(R.id.edtLoginPassword);
        chkRememberMe = (CheckBox) view.findViewById(R.id.chkLoginRememberMe);
        Button btnLogin = (Button) view.findViewById(R.id.btnLogin);

        LoginBehaviour behaviour = LoginBehaviour.getInstance(getActivity());
        behaviour.getSubHeaderBarTextViewBehavior().apply(getActivity(), txtHeader);
        behaviour.getLoginButtonBehaviour().apply(getActivity(), btnLogin);
        behaviour.getRememberMeTextViewBehaviour().apply(getActivity(), chkRememberMe);
        // The username and password label texts are not shown as labels but become hints of the
        // input fields, and only when set, so an empty text keeps the layout's own hint.
        if (!behaviour.getUserNameLabelTextViewBehaviour().getText().isEmpty())
            edtUserName.setHint(behaviour.getUserNameLabelTextViewBehaviour().getText());
        if (!behaviour.getPasswordLabelTextViewBehaviour().getText().isEmpty())
            edtPassword.setHint(behaviour.getPasswordLabelTextViewBehaviour().getText());
        edtUserName.setText(LoginPrefrencesHandler.getInstance(getActivity()).getUserName());

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login(edtUserName.getText().toString().trim(), edtPassword.getText().toString(), chkRememberMe.isChecked());
            }
        });
        return view;
    }

    private void login(final String userName, final String password, final boolean rememberMe) {
        // The activity is captured before the thread starts, because getActivity() returns null
        // once the fragment is detached, which can happen while the request is running.
        final Activity activity = getActivity();
        new Thread() {
            @Override
            public void run() {
                final boolean success = authenticateLogin(activity, userName, password);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (success) {
                            // The remember-me flag is stored even if the fragment is gone; only
                            // the follow-up navigation is guarded by isAdded(), since
                            // onLoginSuccess uses getActivity().
                            LoginPrefrencesHandler.getInstance(activity).setRememberMeStatus(rememberMe);
                            if (isAdded())
                                onLoginSuccess();
                        } else {
                            String message = LoginBehaviour.getInstance(activity).getWrongCredentialsMessage();
                            // An empty configured message falls back to the app's default
                            // login-failed text.
                            Toast.makeText(activity, message.isEmpty() ? activity.getString(R.string.start_login_failed) : message,
                                    Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }
        }.start();
    }

    /**
     * Checks the credentials with the login service; blocks, so it runs off the main thread. When
     * they are accepted, the user is stored as logged in with his name, password and member id.
     *
     * @return true when the service accepted them
     */
    public boolean authenticateLogin(Context context, String userName, String password) {
        AppUser user = new GuidelineLogManager(context).AuthenticateUser(userName, password);
        LoginPrefrencesHandler preferences = LoginPrefrencesHandler.getInstance(context);
        // The logged-in flag is written on every attempt, so a refused login clears an earlier
        // true value. Name, password and member id are overwritten only on success, and the name
        // saved is the email the service returned, not the name typed.
        preferences.setLogInStatus(user.loginStatus);
        if (user.loginStatus) {
            preferences.saveUserName(user.email);
            preferences.savePassword(password);
            preferences.saveUserMemberID(user.membershipNo);
        }
        // The same status is also written as "loginStatus" into the temporary data store, which is
        // opened and closed around this single write.
        TemporaryDataManager temporaryDataManager = new TemporaryDataManager(context);
        temporaryDataManager.connectDB();
        temporaryDataManager.setBoolean("loginStatus", user.loginStatus);
        temporaryDataManager.closeDB();
        return user.loginStatus;
    }

    /**
     * After a login at launch the home view opens.
     */
    protected void onLoginSuccess() {
        ((OnLoadFragment) getActivity()).onLoadFragment(1);
    }
}

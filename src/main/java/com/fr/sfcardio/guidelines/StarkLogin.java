/*
 * Shows the sign-in layout and checks the entered user name and password with LoginService on a
 * separate thread, then handles the answer back on the UI thread. On acceptance it stores the
 * verified flag, removes itself and hands control to the host activity, which must implement
 * ContinueButtonListener. On refusal it lets the user try again.
 */
package com.fr.sfcardio.guidelines;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.fr.sfcardio.bb_modules.login.LoginService;
import com.fr.sfcardio.bb_modules.login.docheck.DocCheckBehavior;
import com.fr.sfcardio.behavior.appbehavior.AppInfoManager;

/**
 * The Stark sign-in shown over the whole app at start. Once the service accepts the user, this is
 * remembered and the start goes on through the activity's ContinueButtonListener.
 */
public class StarkLogin extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_app_login, container, false);
        // The remember-me box is hidden because an accepted sign-in is always stored through
        // AppInfoManager.
        view.findViewById(R.id.chkLoginRememberMe).setVisibility(View.GONE);
        final EditText edtUserName = (EditText) view.findViewById(R.id.edtLoginUserName);
        final EditText edtPassword = (EditText) view.findViewById(R.id.edtLoginPassword);
        view.findViewById(R.id.btnLogin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The button stays disabled while a sign-in runs, so a second tap cannot start
                // another one; only a failed attempt enables it again.
                v.setEnabled(false);
                final Activity activity = getActivity();
                // Only the user name is trimmed; spaces in the password are sent as typed.
                final String userName = edtUserName.getText().toString().trim();
                final String password = edtPassword.getText().toString();
                new Thread() {
                    @Override
                    public void run() {
                        final boolean accepted = LoginService.signIn(
                                DocCheckBehavior.getInstance(activity).getStarkLoginUrl(), "", userName, password);
                        // Views and fragment transactions are touched only on the UI thread, so
                        // the result is posted back there.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (accepted) {
                                    AppInfoManager.getInstance(activity).setStarkLoginVarified(true);
                                    // Allowing state loss lets the removal go through even if the
                                    // activity saved its state while the sign-in ran.
                                    getFragmentManager().beginTransaction().remove(StarkLogin.this).commitAllowingStateLoss();
                                    ((ContinueButtonListener) activity).onContinueButtonListener();
                                } else {
                                    // Re-enabling the button lets the user correct the entries and
                                    // retry.
                                    v.setEnabled(true);
                                    Toast.makeText(activity, R.string.start_login_failed, Toast.LENGTH_LONG).show();
                                }
                            }
                        });
                    }
                }.start();
            }
        });
        return view;
    }
}

/*
 * Hosts the user-account screens in one container and swaps fragments by screen code. Fragments
 * ask for the next screen through onLoadFragment. That call goes to loadView, whose loader for
 * each code builds the fragment, puts any username into a "userName" argument and replaces the
 * container with a slide animation. A fresh create shows the welcome screen. It first checks that
 * the app's start has run; if not, it launches the phone or tablet main activity and finishes.
 */
package com.fr.sfcardio.supporting_modules.user_account;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.fr.sfcardio.behavior.appbehavior.BaseBehavior;
import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.fr.sfcardio.guidelines.MainActivity;
import com.fr.sfcardio.guidelines.R;
import com.fr.sfcardio.guidelines.SecuredSharedPreferences;
import com.fr.sfcardio.tablet_view.TabletViewActivity;
import com.fr.sfcardio.supporting_modules.modules.OnLoadFragment;

public class UserAccountActivity extends AppCompatActivity implements OnLoadFragment {
    /**
     * Screen codes are only used as switch keys in loadView, so each must stay distinct.
     */
    public static final int ACTIVATE_EMAIL = 4001, SPONSOR_PROFILE = 4002, WELCOME_SCREEN = 4003,
            USER_PROFILE = 4004, PROFILE_VIEWER = 4005, LOGIN_SCREEN = 4006,
            USER_ACCOUNT_SETTING_SCREEN = 4007, REGISTRATION = 4008;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Started from its launcher entry before the app's own start (configuration, licence check)
        // has run in this process, it hands over to that start. The check's result is read with the
        // secret of the start that stored it.
        boolean phone = getResources().getBoolean(R.bool.is_phone);
        // && binds tighter than ||: the hand-over happens when the configuration is missing, or
        // when a paid app has no stored licence flag. Example: configuration loaded and a free
        // app, so setup continues. The return after finish keeps setContentView from running.
        if (Constants.BehavioralFileObject == null || BaseBehavior.getInstance().isPaidApp()
                && new SecuredSharedPreferences(this, "bb_pocket_app", phone ? "YOUR_PREFS_SECRET" : "<PREFERENCES_SECRET>", true).getString("isLicenseChecked") == null) {
            startActivity(new Intent(this, phone ? MainActivity.class : TabletViewActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.layout_user_account);
        // After recreation the fragment manager restores the shown fragment, so loading here again
        // would replace it. The welcome loader ignores the extra argument.
        if (savedInstanceState == null) loadView(WELCOME_SCREEN, "test.user@mail.example");
    }

    private void loadView(int screen, Object... params) {
        switch (screen) {
            case WELCOME_SCREEN:
                loadWelcomeScreen();
                break;
            case LOGIN_SCREEN:
                // Only the login screen accepts no parameters, falling back to "". The profile,
                // sponsor and activation codes need a String as params[0], or the cast or index
                // fails.
                if (params != null && params.length > 0) {
                    loadLoginScreen((String) params[0]);
                    break;
                }
                loadLoginScreen("");
                break;
            case SPONSOR_PROFILE:
                loadSponsorProfile((String) params[0]);
                break;
            case USER_PROFILE:
                loadUserProfile((String) params[0]);
                break;
            case PROFILE_VIEWER:
                loadProfileViewer();
                break;
            case ACTIVATE_EMAIL:
                loadAccountActivation((String) params[0]);
                break;
            case USER_ACCOUNT_SETTING_SCREEN:
                loadUserAccountSetting();
                break;
            case REGISTRATION:
                loadRegistration();
                break;
        }
    }

    private void loadWelcomeScreen() {
        loadNextFragment(new WelcomeScreenFragment());
    }

    private void loadLoginScreen(String username) {
        LoginFragment fragment = new LoginFragment();
        Bundle extras = new Bundle();
        extras.putString("userName", username);
        fragment.setArguments(extras);
        loadNextFragment(fragment);
    }

    private void loadSponsorProfile(String username) {
        SponsorInfoFragment fragment = new SponsorInfoFragment();
        Bundle extras = new Bundle();
        extras.putString("userName", username);
        fragment.setArguments(extras);
        loadNextFragment(fragment);
    }

    private void loadUserProfile(String username) {
        UserProfileFragment fragment = new UserProfileFragment();
        Bundle extras = new Bundle();
        extras.putString("userName", username);
        fragment.setArguments(extras);
        loadNextFragment(fragment);
    }

    private void loadProfileViewer() {
        loadNextFragment(new ProfileViewerFragment());
    }

    private void loadAccountActivation(String username) {
        AccountActivationFragment fragment = new AccountActivationFragment();
        Bundle extras = new Bundle();
        extras.putString("userName", username);
        fragment.setArguments(extras);
        loadNextFragment(fragment);
    }

    private void loadUserAccountSetting() {
        loadNextFragment(new UserAccountSetting());
    }

    private void loadRegistration() {
        loadNextFragment(new RegistrationFragment());
    }

    /**
     * replace keeps one fragment in the container, and nothing is added to the back stack, so Back
     * leaves the activity. commitAllowingStateLoss commits even after state was saved; such a
     * change can be lost on restore.
     */
    private void loadNextFragment(Fragment fragment) {
        getFragmentManager().beginTransaction()
                .setCustomAnimations(R.animator.slide_in_left, R.animator.slide_out_left)
                .replace(R.id.UserAccountContainer, fragment)
                .commitAllowingStateLoss();
    }

    @Override
    public void onLoadFragment(int screen, Object... params) {
        loadView(screen, params);
    }


}

/*
 * Stores the login state in two places: the logged-in and remember-me flags, user name and member
 * id go to plain SharedPreferences, while the password goes through SecuredSharedPreferences under
 * its own file name and secret. Callers share one instance through getInstance. Every getter falls
 * back to false or an empty string when nothing was saved, so a fresh install reads as logged out
 * with no remembered user.
 */
package com.fr.sfcardio.bb_modules.login;

import android.content.Context;
import android.content.SharedPreferences;

import com.fr.sfcardio.guidelines.SecuredSharedPreferences;

/**
 * Keeps the app login on the device: whether the user is logged in and wants to stay so, his
 * user name and member id, and his password (encrypted).
 */
public class LoginPrefrencesHandler {
    private static final String PREFERENCES = "login_preferences";
    private static final String SECURED_PREFERENCES = "login_secured_preferences";
    private static final String SECRET = "login_credentials";
    private static final String LOGGED_IN = "loggedIn";
    private static final String REMEMBER_ME = "rememberMe";
    private static final String USER_NAME = "userName";
    private static final String PASSWORD = "password";
    private static final String MEMBER_ID = "memberId";
    private static LoginPrefrencesHandler instance;
    private final SharedPreferences preferences;
    private final SecuredSharedPreferences securedPreferences;

    /**
     * Both stores are opened on the application context, so the instance kept in the static field
     * does not hold on to the activity that first asked for it.
     */
    public LoginPrefrencesHandler(Context context) {
        Context appContext = context.getApplicationContext();
        preferences = appContext.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        securedPreferences = new SecuredSharedPreferences(appContext, SECURED_PREFERENCES, SECRET, true);
    }

    public static LoginPrefrencesHandler getInstance(Context context) {
        // Built on the first call and then reused; the context passed to later calls is ignored.
        if (instance == null)
            instance = new LoginPrefrencesHandler(context);
        return instance;
    }

    public boolean isLoggedIn() {
        return preferences.getBoolean(LOGGED_IN, false);
    }

    /**
     * apply() queues the disk write and returns at once, while later reads through the same
     * SharedPreferences already see the new value.
     */
    public void setLogInStatus(boolean loggedIn) {
        preferences.edit().putBoolean(LOGGED_IN, loggedIn).apply();
    }

    public boolean isRememberMeEnabled() {
        return preferences.getBoolean(REMEMBER_ME, false);
    }

    public void setRememberMeStatus(boolean rememberMe) {
        preferences.edit().putBoolean(REMEMBER_ME, rememberMe).apply();
    }

    public String getUserName() {
        return preferences.getString(USER_NAME, "");
    }

    public void saveUserName(String userName) {
        preferences.edit().putString(USER_NAME, userName).apply();
    }

    public String getPassword() {
        // A null from the secured store is returned as an empty string, so password reads behave
        // like the other string getters.
        String password = securedPreferences.getString(PASSWORD);
        return password == null ? "" : password;
    }

    public void savePassword(String password) {
        securedPreferences.put(PASSWORD, password);
    }

    public String getUserMemberID() {
        return preferences.getString(MEMBER_ID, "");
    }

    public void saveUserMemberID(String memberId) {
        preferences.edit().putString(MEMBER_ID, memberId).apply();
    }
}

package com.fr.sfcardio.bb_modules.login;

import android.content.Context;

import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.fr.sfcardio.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import com.fr.sfcardio.behavior.viewBehavior.ButtonBehavior;
import com.fr.sfcardio.behavior.viewBehavior.TextViewBehavior;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lazily built singleton with the app login settings, read from the "Login" object of
 * Constants.BehaviouralAppModuleObject: whether login is used (before downloads) and shown at
 * launch, and the views of the login form.
 */
public class LoginBehaviour {
    private static LoginBehaviour instance;
    private static final String LOGIN = "Login";
    private static final String ENABLE_LOGIN = "enableLogin";
    private static final String SHOW_AT_APP_LAUNCH = "showAtAppLaunch";
    private static final String SUB_HEADER_BAR = "subHeaderBar";
    private static final String USER_NAME_LABEL = "userNameLabel";
    private static final String PASSWORD_LABEL = "passwordLabel";
    private static final String LOGIN_BUTTON = "loginButton";
    private static final String REMEMBER_ME = "rememberMe";
    private static final String WRONG_CREDENTIALS_MESSAGE = "wrongCredentialsMessage";
    private final boolean enableLogin;
    private final boolean showAtAppLaunch;
    private final TextViewBehavior subHeaderBarTextViewBehavior;
    private final TextViewBehavior userNameLabelTextViewBehaviour;
    private final TextViewBehavior passwordLabelTextViewBehaviour;
    private final ButtonBehavior loginButtonBehaviour;
    private final TextViewBehavior rememberMeTextViewBehaviour;
    private final String wrongCredentialsMessage;

    /**
     * A missing "Login" object means no login; a present one must hold every key.
     */
    private LoginBehaviour(Context context) throws ResourceNotFoundOrCorruptException {
        JSONObject login = Constants.BehaviouralAppModuleObject.optJSONObject(LOGIN);
        try {
            enableLogin = login != null && login.getBoolean(ENABLE_LOGIN);
            showAtAppLaunch = login != null && login.getBoolean(SHOW_AT_APP_LAUNCH);
            if (login == null)
                login = new JSONObject();
            subHeaderBarTextViewBehavior = new TextViewBehavior(context, part(login, SUB_HEADER_BAR));
            userNameLabelTextViewBehaviour = new TextViewBehavior(context, part(login, USER_NAME_LABEL));
            passwordLabelTextViewBehaviour = new TextViewBehavior(context, part(login, PASSWORD_LABEL));
            loginButtonBehaviour = new ButtonBehavior(context, part(login, LOGIN_BUTTON));
            rememberMeTextViewBehaviour = new TextViewBehavior(context, part(login, REMEMBER_ME));
            wrongCredentialsMessage = login.optString(WRONG_CREDENTIALS_MESSAGE);
        } catch (JSONException e) {
            throw new ResourceNotFoundOrCorruptException(e.getMessage());
        }
    }

    /**
     * The object under key, or an empty one (view left as the layout has it).
     */
    private static JSONObject part(JSONObject parent, String key) {
        JSONObject part = parent.optJSONObject(key);
        return part == null ? new JSONObject() : part;
    }

    /**
     * If construction fails, the instance stays null and the exception is rethrown unchecked.
     */
    public static LoginBehaviour getInstance(Context context) {
        if (instance == null) {
            try {
                instance = new LoginBehaviour(context);
            } catch (ResourceNotFoundOrCorruptException e) {
                throw new RuntimeException(e);
            }
        }
        return instance;
    }

    public static void reset() {
        instance = null;
    }

    /**
     * Whether the user logs in before guidelines are downloaded.
     */
    public boolean isEnableLogin() {
        return enableLogin;
    }

    /**
     * Whether the login is asked (or the remembered one checked) at every launch.
     */
    public boolean isShowAtAppLaunch() {
        return showAtAppLaunch;
    }

    public TextViewBehavior getSubHeaderBarTextViewBehavior() {
        return subHeaderBarTextViewBehavior;
    }

    public TextViewBehavior getUserNameLabelTextViewBehaviour() {
        return userNameLabelTextViewBehaviour;
    }

    public TextViewBehavior getPasswordLabelTextViewBehaviour() {
        return passwordLabelTextViewBehaviour;
    }

    public ButtonBehavior getLoginButtonBehaviour() {
        return loginButtonBehaviour;
    }

    public TextViewBehavior getRememberMeTextViewBehaviour() {
        return rememberMeTextViewBehaviour;
    }

    public String getWrongCredentialsMessage() {
        return wrongCredentialsMessage;
    }
}

package com.fr.sfcardio.bb_modules.login.docheck;

import android.content.Context;

import com.fr.sfcardio.behavior.appbehavior.Constants;

import org.json.JSONObject;

/**
 * Singleton with the professional sign-in settings, read from the "DocCheck" object of
 * Constants.BehaviouralAppModuleObject: the DocCheck login (German users) with the app's login id,
 * and the Stark login; each with the address of its sign-in service. A missing object turns both
 * off.
 */
public class DocCheckBehavior {
    private static DocCheckBehavior instance;
    private static final String DOC_CHECK = "DocCheck";
    private static final String ENABLE = "enable";
    private static final String ID = "id";
    private static final String LOGIN_URL = "loginUrl";
    private static final String STARK_LOGIN_ENABLE = "starkLoginEnable";
    private static final String STARK_LOGIN_URL = "starkLoginUrl";
    private final JSONObject docCheck;

    private DocCheckBehavior(Context context) {
        JSONObject object = Constants.BehaviouralAppModuleObject.optJSONObject(DOC_CHECK);
        docCheck = object == null ? new JSONObject() : object;
    }

    public static DocCheckBehavior getInstance(Context context) {
        if (instance == null)
            instance = new DocCheckBehavior(context);
        return instance;
    }

    public static void reset() {
        instance = null;
    }

    public boolean isEnable() {
        return docCheck.optBoolean(ENABLE);
    }

    /**
     * The app's login id at DocCheck.
     */
    public String getId() {
        return docCheck.optString(ID);
    }

    public String getLoginUrl() {
        return docCheck.optString(LOGIN_URL);
    }

    public boolean isStarkLoginEnable() {
        return docCheck.optBoolean(STARK_LOGIN_ENABLE);
    }

    public String getStarkLoginUrl() {
        return docCheck.optString(STARK_LOGIN_URL);
    }
}

package com.fr.sfcardio.behavior.appbehavior;

import org.json.JSONObject;

/**
 * Singleton with the store update check settings, read from the "AppUpdateStatus" object of
 * Constants.BehaviouralAppModuleObject: whether the check runs, the address of the status JSON and
 * the dialog texts. A missing object turns the check off.
 */
public class AppUpdateStatusBehaviour {
    private static AppUpdateStatusBehaviour instance;
    private static final String APP_UPDATE_STATUS = "AppUpdateStatus";
    private static final String ENABLE = "enable";
    private static final String STATUS_URL = "statusUrl";
    private static final String TITLE = "title";
    private static final String MESSAGE = "message";
    private static final String FORCE_MESSAGE = "forceMessage";
    private static final String UPDATE_BUTTON = "updateButton";
    private static final String LATER_BUTTON = "laterButton";
    private final JSONObject status;

    private AppUpdateStatusBehaviour() {
        JSONObject object = Constants.BehaviouralAppModuleObject.optJSONObject(APP_UPDATE_STATUS);
        status = object == null ? new JSONObject() : object;
    }

    public static AppUpdateStatusBehaviour getInstance() {
        if (instance == null)
            instance = new AppUpdateStatusBehaviour();
        return instance;
    }

    public static void reset() {
        instance = null;
    }

    public boolean isEnable() {
        return status.optBoolean(ENABLE);
    }

    /**
     * Address of the status JSON: {"latestVersionCode": n, "forceUpdate": true|false}.
     */
    public String getStatusUrl() {
        return status.optString(STATUS_URL);
    }

    public String getTitle() {
        return status.optString(TITLE);
    }

    /**
     * Message when the update may wait.
     */
    public String getMessage() {
        return status.optString(MESSAGE);
    }

    /**
     * Message when the installed version may no longer be used.
     */
    public String getForceMessage() {
        return status.optString(FORCE_MESSAGE);
    }

    public String getUpdateButton() {
        return status.optString(UPDATE_BUTTON);
    }

    public String getLaterButton() {
        return status.optString(LATER_BUTTON);
    }
}

/*
 * Keeps the "GCM" object of the loaded behaviour JSON and looks up each setting in it on every
 * getter call. The object is taken on the first getInstance call; reset drops the instance, so the
 * next call re-reads a newly loaded behaviour. Missing keys read as false or as empty text, except
 * isRestWebService, which defaults to true so that REST is used unless the JSON says otherwise.
 */
package com.fr.sfcardio.guidelines;

import com.fr.sfcardio.behavior.appbehavior.Constants;

import org.json.JSONObject;

/**
 * Singleton with the push registration settings, read from the "GCM" object of
 * Constants.BehaviouralAppModuleObject. A missing object turns push registration off.
 */
public class GCMBehaviour {
    private static GCMBehaviour instance;
    private static final String GCM = "GCM";
    private static final String ENABLE = "enable";
    private static final String DISPLAY_MESSAGE_ACTION = "displayMessageActionServiceIdentifier";
    private static final String SENDER_ID = "gcmSenderID";
    private static final String WEBSERVICE_URL = "webserviceURL";
    private static final String IS_REST = "isRestWebService";
    private static final String METHOD_NAME = "methodName";
    private static final String NAMESPACE = "namespace";
    private static final String SOAP_ACTION = "soapAction";
    private final JSONObject gcm;

    private GCMBehaviour() {
        // Constants.BehaviouralAppModuleObject has to be loaded before the first getInstance call.
        JSONObject object = Constants.BehaviouralAppModuleObject.optJSONObject(GCM);
        gcm = object == null ? new JSONObject() : object;
    }

    public static GCMBehaviour getInstance() {
        if (instance == null)
            instance = new GCMBehaviour();
        return instance;
    }

    public static void reset() {
        instance = null;
    }

    public boolean isEnable() {
        return gcm.optBoolean(ENABLE);
    }

    public String getDisplayMsgActionServiceIndentifier() {
        return gcm.optString(DISPLAY_MESSAGE_ACTION);
    }

    public String getGcmSenderID() {
        return gcm.optString(SENDER_ID);
    }

    public String getWebserviceURL() {
        return gcm.optString(WEBSERVICE_URL);
    }

    public boolean isRestWebService() {
        return gcm.optBoolean(IS_REST, true);
    }

    public String getMethodName() {
        return gcm.optString(METHOD_NAME);
    }

    public String getNamespace() {
        return gcm.optString(NAMESPACE);
    }

    public String getSoapAction() {
        return gcm.optString(SOAP_ACTION);
    }
}

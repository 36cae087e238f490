/*
 * Loads the subject-area popup settings once from the "subjectAreaPopup" object of
 * Constants.BehaviouralAppModuleObject: on/off flags, a launch interval, dialog texts, the offered
 * areas and a SOAP endpoint. Every key is required, and the first missing or mistyped one aborts
 * construction, which getInstance rethrows as a RuntimeException. SubjectAreaPopup builds its
 * dialog from the texts and areas and sends the user's choice to the endpoint.
 */
package com.fr.sfcardio.app_start_modules.subject_area_popup;

import android.content.Context;

import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.fr.sfcardio.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import com.fr.sfcardio.supporting_modules.utils.io.LogCatManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Cached singleton for the "subjectAreaPopup" entry of the app-module behaviour object: the
 * popup that asks the user for the subject areas of interest and the web service that receives
 * the choice.
 */
public class SubjectAreaPopupViewBehavior {

    private static final String SUBJECT_AREA_POPUP = "subjectAreaPopup";
    private static final String ENABLE = "enable";
    /**
     * Names a nested object of the form {"enable": ..., "interval": ...}, whose flag is read with
     * the same ENABLE key.
     */
    private static final String LAUNCH_TIME_INTERVAL = "launchTimeInterval";
    private static final String INTERVAL = "interval";
    /**
     * Also read as the title of each entry in the subjectAreas array.
     */
    private static final String TITLE = "title";
    private static final String MESSAGE = "message";
    private static final String SUBMIT_BUTTON_TITLE = "submitButtonTitle";
    private static final String LATER_BUTTON_TITLE = "laterButtonTitle";
    private static final String SUBJECT_AREAS = "subjectAreas";
    /**
     * Each subjectAreas entry has the form {"id": ..., "title": ...}.
     */
    private static final String ID = "id";
    private static final String WEBSERVICE = "webservice";
    private static final String URL = "url";
    private static final String NAMESPACE = "namespace";
    private static final String METHOD_NAME = "methodName";
    private static final String SOAP_ACTION = "soapAction";

    private static SubjectAreaPopupViewBehavior instance;
    /**
     * Fields are filled only in the constructor, and the instance is stored only when all of them
     * have loaded.
     */
    private boolean enableSubjectAreaPopup;
    private boolean enableSubjectAreaLaunchTimeInterval;
    private long subjectAreaViewLaunchIntervalTime;
    private String title;
    private String message;
    private String submitButtonTitle;
    private String laterButtonTitle;
    private ArrayList<String> subjectAreaIds;
    private ArrayList<String> subjectAreaTitles;
    private String webserviceUrl;
    private String namespace;
    private String methodName;
    private String soapAction;

    private SubjectAreaPopupViewBehavior(Context context) throws ResourceNotFoundOrCorruptException {
        try {
            JSONObject popup = Constants.BehaviouralAppModuleObject.getJSONObject(SUBJECT_AREA_POPUP);
            enableSubjectAreaPopup = popup.getBoolean(ENABLE);
            // For example, {"enable":true,"interval":86400000} inside launchTimeInterval gives a
            // one-day wait between a put-off and the next showing.
            JSONObject interval = popup.getJSONObject(LAUNCH_TIME_INTERVAL);
            enableSubjectAreaLaunchTimeInterval = interval.getBoolean(ENABLE);
            subjectAreaViewLaunchIntervalTime = interval.getLong(INTERVAL);
            title = popup.getString(TITLE);
            message = popup.getString(MESSAGE);
            submitButtonTitle = popup.getString(SUBMIT_BUTTON_TITLE);
            laterButtonTitle = popup.getString(LATER_BUTTON_TITLE);
            // The two lists grow together, one id and one title per array element, so index i
            // names the same area in both. An empty subjectAreas array yields an empty choice
            // list.
            subjectAreaIds = new ArrayList<>();
            subjectAreaTitles = new ArrayList<>();
            JSONArray subjectAreas = popup.getJSONArray(SUBJECT_AREAS);
            for (int i = 0; i < subjectAreas.length(); i++) {
                JSONObject subjectArea = subjectAreas.getJSONObject(i);
                subjectAreaIds.add(subjectArea.getString(ID));
                subjectAreaTitles.add(subjectArea.getString(TITLE));
            }
            // These four endpoint values feed SubjectAreaPopup's send: namespace goes to the
            // SoapWebserviceManager constructor, and url, methodName and soapAction go to
            // executeWebservice.
            JSONObject webservice = popup.getJSONObject(WEBSERVICE);
            webserviceUrl = webservice.getString(URL);
            namespace = webservice.getString(NAMESPACE);
            methodName = webservice.getString(METHOD_NAME);
            soapAction = webservice.getString(SOAP_ACTION);
        } catch (JSONException e) {
            LogCatManager.printLog(e);
            throw new ResourceNotFoundOrCorruptException(e.getMessage());
        }
    }

    /**
     * Built on the first call and kept until reset(); a load failure becomes unchecked.
     */
    public static SubjectAreaPopupViewBehavior getInstance(Context context) {
        // A failed build leaves instance null, so the next call retries the load.
        if (instance == null) {
            try {
                instance = new SubjectAreaPopupViewBehavior(context);
            } catch (ResourceNotFoundOrCorruptException e) {
                throw new RuntimeException(e);
            }
        }
        return instance;
    }

    /**
     * The next getInstance re-reads the object, so call this after
     * Constants.BehaviouralAppModuleObject changes.
     */
    public static void reset() {
        instance = null;
    }

    public boolean isEnableSubjectAreaPopup() {
        return enableSubjectAreaPopup;
    }

    /**
     * Whether the popup, once put off by the user, waits for the launch interval before it
     * shows again.
     */
    public boolean isEnableSubjectAreaLaunchTimeInterval() {
        return enableSubjectAreaLaunchTimeInterval;
    }

    /**
     * The launch interval in milliseconds.
     */
    public long getSubjectAreaViewLaunchIntervalTime() {
        return subjectAreaViewLaunchIntervalTime;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getSubmitButtonTitle() {
        return submitButtonTitle;
    }

    public String getLaterButtonTitle() {
        return laterButtonTitle;
    }

    /**
     * Ids of the subject areas offered, parallel to getSubjectAreaTitles().
     */
    public ArrayList<String> getSubjectAreaIds() {
        // Returns the cached list itself, so a caller's changes alter what every later caller
        // sees.
        return subjectAreaIds;
    }

    public ArrayList<String> getSubjectAreaTitles() {
        // Also returns the cached list itself; SubjectAreaPopup turns it into an array for the
        // choice items.
        return subjectAreaTitles;
    }

    public String getWebserviceUrl() {
        return webserviceUrl;
    }

    public String getNamespace() {
        return namespace;
    }

    public String getMethodName() {
        return methodName;
    }

    public String getSoapAction() {
        return soapAction;
    }
}

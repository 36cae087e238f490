/*
 * Loads the disclaimer settings once from the "Disclaimer" object of
 * Constants.BehaviouralAppModuleObject and keeps them in a static instance until reset() drops it.
 * getInstance builds the instance on first use. A missing or mistyped key makes construction fail,
 * and getInstance rethrows that as an unchecked RuntimeException.
 */
package com.fr.sfcardio.app_start_modules.disclaimer;

import android.content.Context;

import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.fr.sfcardio.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import com.fr.sfcardio.supporting_modules.utils.io.LogCatManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Cached singleton for the "Disclaimer" entry of the app-module behaviour object: whether the
 * disclaimer is on and its page in the disclaimer HTML folder.
 */
public class DisclaimerBehavior {

    private static final String DISCLAIMER = "Disclaimer";
    private static final String ENABLE = "enable";
    private static final String HTML_PAGE_NAME = "htmlPageName";
    private static DisclaimerBehavior instance;
    private boolean enable;
    private String htmlPageName;

    private DisclaimerBehavior(Context context) throws ResourceNotFoundOrCorruptException {
        try {
            // getJSONObject, getBoolean and getString throw JSONException when a key is missing or
            // has the wrong type, so a half-filled object is never returned.
            JSONObject disclaimer = Constants.BehaviouralAppModuleObject.getJSONObject(DISCLAIMER);
            enable = disclaimer.getBoolean(ENABLE);
            htmlPageName = disclaimer.getString(HTML_PAGE_NAME);
        } catch (JSONException e) {
            LogCatManager.printLog(e);
            throw new ResourceNotFoundOrCorruptException(e.getMessage());
        }
    }

    public static DisclaimerBehavior getInstance(Context context) {
        // When the constructor throws, instance stays null, so the next call tries the load again.
        if (instance == null) {
            try {
                instance = new DisclaimerBehavior(context);
            } catch (ResourceNotFoundOrCorruptException e) {
                throw new RuntimeException(e);
            }
        }
        return instance;
    }

    /**
     * The next getInstance re-reads Constants.BehaviouralAppModuleObject and picks up any change
     * made to it since.
     */
    public static void reset() {
        instance = null;
    }

    public boolean isEnable() {
        return enable;
    }

    public String getHtmlPageName() {
        return htmlPageName;
    }
}

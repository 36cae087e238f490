/*
 * Holds the six texts of the external-link warning and the home-link alert in one lazily built
 * shared instance. The constructor reads them all at once from Constants.BehavioralFileObject, so
 * a change to that object is seen only after reset and a fresh getInstance. Any read failure is
 * logged, wrapped in ResourceNotFoundOrCorruptException and surfaced by getInstance as an
 * unchecked RuntimeException.
 */
package com.fr.sfcardio.behavior.appbehavior;

import com.fr.sfcardio.supporting_modules.utils.io.LogCatManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Texts of the warning shown before a link leaves the app (a web link in a page, the client's
 * website) and of the alert before the home link, read once from the "appCommonStrings" section
 * of the behavioral file.
 */
public class ExternalLinkBehavior {

    /**
     * Null until a getInstance call succeeds, and null again after reset.
     */
    private static ExternalLinkBehavior instance;

    // - Messages keys
    private static final String APP_COMMON_STRINGS = "appCommonStrings";
    private static final String MESSAGE = "ExternalLinkStandardMsg";
    private static final String POSITIVE_BUTTON_TEXT = "ExternalLinkYes";
    private static final String NEGATIVE_BUTTON_TEXT = "ExternalLinkNo";
    private static final String HOME_ALERT_MESSAGE = "HomeLinkAlertMsg";
    private static final String HOME_ALERT_POSITIVE_BUTTON_TEXT = "HomeLinkAlertYes";
    private static final String HOME_ALERT_NEGATIVE_BUTTON_TEXT = "HomeLinkAlertNo";

    private final String message;
    private final String positiveButtonText;
    private final String negativeButtonText;
    private final String homeAlertMessage;
    private final String homeAlertPositiveButtonText;
    private final String homeAlertNegativeButtonText;

    private ExternalLinkBehavior() throws ResourceNotFoundOrCorruptException {
        try {
            // getJSONObject and getString throw JSONException when a key is missing, so all six
            // texts must be present or none of them is kept.
            JSONObject jsonObject = Constants.BehavioralFileObject.getJSONObject(APP_COMMON_STRINGS);
            message = jsonObject.getString(MESSAGE);
            positiveButtonText = jsonObject.getString(POSITIVE_BUTTON_TEXT);
            negativeButtonText = jsonObject.getString(NEGATIVE_BUTTON_TEXT);
            homeAlertMessage = jsonObject.getString(HOME_ALERT_MESSAGE);
            homeAlertPositiveButtonText = jsonObject.getString(HOME_ALERT_POSITIVE_BUTTON_TEXT);
            homeAlertNegativeButtonText = jsonObject.getString(HOME_ALERT_NEGATIVE_BUTTON_TEXT);
        } catch (JSONException jsonException) {
            LogCatManager.printLog(jsonException);
            // Only the JSON error's text goes into the exception; the JSONException itself is not
            // attached as its cause.
            throw new ResourceNotFoundOrCorruptException(jsonException.toString());
        }
    }

    public static ExternalLinkBehavior getInstance() {
        if (instance == null) {
            try {
                // The assignment happens only after the constructor returns, so a failed read
                // leaves instance null and the next call tries again.
                instance = new ExternalLinkBehavior();
            } catch (ResourceNotFoundOrCorruptException e) {
                // Only the message is carried over, so callers receive an unchecked exception
                // instead of the declared one.
                throw new RuntimeException(e.getMessage());
            }
        }
        return instance;
    }

    /**
     * Forces the next getInstance() to read the file again (after a language change).
     */
    public static void reset() {
        instance = null;
    }

    public String getMessage() {
        return message;
    }

    public String getPositiveButtonText() {
        return positiveButtonText;
    }

    public String getNegativeButtonText() {
        return negativeButtonText;
    }

    public String getHomeAlertMessage() {
        return homeAlertMessage;
    }

    public String getHomeAlertPositiveButtonText() {
        return homeAlertPositiveButtonText;
    }

    public String getHomeAlertNegativeButtonText() {
        return homeAlertNegativeButtonText;
    }
}

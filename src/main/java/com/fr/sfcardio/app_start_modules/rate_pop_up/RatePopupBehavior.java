/*
 * Loads the rate-popup settings once from the "ratePopup" object of
 * Constants.BehaviouralAppModuleObject into a static instance, which RateFragment reads for its
 * title, message and button texts. Every key is required: a missing or mistyped one aborts
 * construction, and getInstance rethrows that as a RuntimeException. reset() clears the cache so
 * the next call reads the object again.
 */
package com.fr.sfcardio.app_start_modules.rate_pop_up;

import android.content.Context;

import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.fr.sfcardio.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import com.fr.sfcardio.supporting_modules.utils.io.LogCatManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Cached singleton for the "ratePopup" entry of the app-module behaviour object: whether the
 * popup asking to rate the app is on, on which app starts it shows, and its texts.
 */
public class RatePopupBehavior {

    private static final String RATE_POPUP = "ratePopup";
    private static final String ENABLE = "enable";
    private static final String OCCURRENCE = "occurrence";
    private static final String TITLE = "title";
    private static final String MESSAGE = "message";
    private static final String RATE_BUTTON_TITLE = "rateButtonTitle";
    private static final String LATER_BUTTON_TITLE = "laterButtonTitle";
    private static final String NO_THANKS_BUTTON_TITLE = "noThanksButtonTitle";

    private static RatePopupBehavior instance;
    private boolean enable;
    private int occurrence;
    private String title;
    private String message;
    private String rateButtonTitle;
    private String laterButtonTitle;
    private String noThanksButtonTitle;

    private RatePopupBehavior(Context context) throws ResourceNotFoundOrCorruptException {
        try {
            // All seven keys are read with throwing accessors, so the fields are either all loaded
            // or the instance is never stored.
            JSONObject ratePopup = Constants.BehaviouralAppModuleObject.getJSONObject(RATE_POPUP);
            enable = ratePopup.getBoolean(ENABLE);
            // getInt also accepts a number given as a string or as a double, truncating it; for
            // example, "3" and 3.7 both give 3.
            occurrence = ratePopup.getInt(OCCURRENCE);
            title = ratePopup.getString(TITLE);
            message = ratePopup.getString(MESSAGE);
            rateButtonTitle = ratePopup.getString(RATE_BUTTON_TITLE);
            laterButtonTitle = ratePopup.getString(LATER_BUTTON_TITLE);
            noThanksButtonTitle = ratePopup.getString(NO_THANKS_BUTTON_TITLE);
        } catch (JSONException e) {
            LogCatManager.printLog(e);
            // The text of the JSON error is carried over as the message of the checked exception.
            throw new ResourceNotFoundOrCorruptException(e.getMessage());
        }
    }

    /**
     * Built on the first call and kept until reset(); a load failure becomes unchecked.
     */
    public static RatePopupBehavior getInstance(Context context) {
        // A failed build leaves instance null, so every later call retries the load and throws
        // again until the object is corrected.
        if (instance == null) {
            try {
                instance = new RatePopupBehavior(context);
            } catch (ResourceNotFoundOrCorruptException e) {
                throw new RuntimeException(e);
            }
        }
        return instance;
    }

    /**
     * The cached values are never refreshed otherwise, so call this after
     * Constants.BehaviouralAppModuleObject changes.
     */
    public static void reset() {
        instance = null;
    }

    public boolean isEnable() {
        return enable;
    }

    /**
     * The popup shows on every n-th app start; n is at least 1.
     */
    public int getOccurrence() {
        return occurrence;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getRateButtonTitle() {
        return rateButtonTitle;
    }

    public String getLaterButtonTitle() {
        return laterButtonTitle;
    }

    public String getNoThanksButtonTitle() {
        return noThanksButtonTitle;
    }
}

/*
 * Reads three required strings from the NoGuidelineDownloadedView object of the shared behavioural
 * configuration in Constants, at construction only, and keeps them in final fields for the
 * getters. The same configuration object and section name also go to HeaderBehavior. No instance
 * is cached, so each construction parses the section again.
 */
package com.fr.sfcardio.bb_modules.home.home_screen_association.guideline;

import android.content.Context;

import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.fr.sfcardio.behavior.appbehavior.HeaderBehavior;
import com.fr.sfcardio.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import com.fr.sfcardio.supporting_modules.utils.io.LogCatManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The "NoGuidelineDownloadedView" section of the behavioural configuration: the message and the
 * two buttons (download guidelines, access tools) shown on a home screen with no downloaded
 * guideline. Constructing it checks the section; a missing or broken one throws.
 */
public class NoGuidelineDownloadedViewBehaviour extends HeaderBehavior {

    private static final String NO_GUIDELINE_DOWNLOADED_VIEW = "NoGuidelineDownloadedView";
    private static final String MESSAGE = "message";
    private static final String DOWNLOAD_BUTTON_TEXT = "downloadButtonText";
    private static final String ACCESS_TOOLS_BUTTON_TEXT = "accessToolsButtonText";

    /**
     * All three are required: getString throws when a key is absent, so a constructed object never
     * holds a missing value.
     */
    private final String message;
    private final String downloadButtonText;
    private final String accessToolsButtonText;

    public NoGuidelineDownloadedViewBehaviour(Context context) throws ResourceNotFoundOrCorruptException {
        super(context, Constants.BehaviouralAppModuleObject, NO_GUIDELINE_DOWNLOADED_VIEW);
        try {
            // A missing section already fails here, before any of the three keys is read.
            JSONObject view = Constants.BehaviouralAppModuleObject.getJSONObject(NO_GUIDELINE_DOWNLOADED_VIEW);
            message = view.getString(MESSAGE);
            downloadButtonText = view.getString(DOWNLOAD_BUTTON_TEXT);
            accessToolsButtonText = view.getString(ACCESS_TOOLS_BUTTON_TEXT);
        } catch (JSONException e) {
            // The error is logged before it is turned into the checked exception, which keeps only
            // the message text.
            LogCatManager.printLog(e);
            throw new ResourceNotFoundOrCorruptException(e.getMessage());
        }
    }

    public String getMessage() {
        return message;
    }

    public String getDownloadButtonText() {
        return downloadButtonText;
    }

    public String getAccessToolsButtonText() {
        return accessToolsButtonText;
    }
}

/*
 * Supplies the four texts of a confirmation dialog: title, message, and yes and no button labels.
 * A single lazily built instance reads them once from the appCommonStrings section of the shared
 * behavioral JSON object. Later getInstance calls return those cached texts until reset is called.
 */
package com.fr.sfcardio.behavior.appbehavior;

import com.fr.sfcardio.supporting_modules.utils.io.LogCatManager;

import org.json.JSONException;
import org.json.JSONObject;

public class DeleteLangDataDialogBehavior {

    private static DeleteLangDataDialogBehavior instance;

    // - Messages keys
    private static final String APP_COMMON_STRINGS = "appCommonStrings";
    private static final String TITLE = "deletePackageTitle";
    private static final String MESSAGE = "deletePackageMsg";
    private static final String POSITIVE_BUTTON_TEXT = "YesButtonTitle";
    private static final String NEGATIVE_BUTTIN_TEXT= "NoButtonTitle";

    // - Dialog components
    private String Title;
    private String Message;
    private String PositiveButtonText;
    private String NegativeButtonText;


    /**
     * A missing key stops construction. The JSONException is logged, then rethrown as the checked
     * ResourceNotFoundOrCorruptException carrying its text, so a half-filled instance is never
     * stored.
     */
    private DeleteLangDataDialogBehavior() throws ResourceNotFoundOrCorruptException {
        try {
            JSONObject jsonObject = Constants.BehavioralFileObject.getJSONObject(APP_COMMON_STRINGS);
            this.Title = jsonObject.getString(TITLE);
            this.Message = jsonObject.getString(MESSAGE);
            this.PositiveButtonText = jsonObject.getString(POSITIVE_BUTTON_TEXT);
            this.NegativeButtonText = jsonObject.getString(NEGATIVE_BUTTIN_TEXT);
        }  catch (JSONException jsonException) {
            LogCatManager.printLog(jsonException);
            throw new ResourceNotFoundOrCorruptException(jsonException.toString());
        }
    }

    /**
     * Builds the instance on first use; a failed build leaves instance null, so the next call
     * retries the read. The checked failure becomes an unchecked RuntimeException holding only the
     * message.
     */
    public static DeleteLangDataDialogBehavior getInstance() {
        if (instance == null) {
            try {
                instance = new DeleteLangDataDialogBehavior();
            } catch (ResourceNotFoundOrCorruptException e) {
                throw new RuntimeException(e.getMessage());
            }
        }
        return instance;
    }

    /**
     * Drops the cached texts, including any changed through the setters, so the next getInstance
     * rereads the JSON.
     */
    public static void reset() {
        instance = null;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public String getPositiveButtonText() {
        return PositiveButtonText;
    }

    public void setPositiveButtonText(String positiveButtonText) {
        PositiveButtonText = positiveButtonText;
    }

    public String getNegativeButtonText() {
        return NegativeButtonText;
    }

    public void setNegativeButtonText(String negativeButtonText) {
        NegativeButtonText = negativeButtonText;
    }
}

/*
 * Holds the title, message and yes/no button labels of a confirmation dialog, read from the
 * deleteNoteTitle and deleteNoteMsg keys and the shared button keys of the appCommonStrings JSON
 * section. One instance is built lazily by getInstance and reused; the setters alter only that
 * cached copy, and reset forces a fresh read. The button keys are the same ones
 * DeleteLangDataDialogBehavior reads, so both dialogs show identical yes and no labels.
 */
package com.fr.sfcardio.behavior.appbehavior;

import com.fr.sfcardio.supporting_modules.utils.io.LogCatManager;

import org.json.JSONException;
import org.json.JSONObject;

public class DeleteNoteBehavior {

    private static DeleteNoteBehavior instance;

    // - Messages keys
    private static final String APP_COMMON_STRINGS = "appCommonStrings";
    private static final String TITLE = "deleteNoteTitle";
    private static final String MESSAGE = "deleteNoteMsg";
    private static final String POSITIVE_BUTTON_TEXT = "YesButtonTitle";
    private static final String NEGATIVE_BUTTIN_TEXT= "NoButtonTitle";

    // - Dialog components
    private String Title;
    private String Message;
    private String PositiveButtonText;
    private String NegativeButtonText;


    /**
     * All four keys must be present. The first failure is logged and rethrown as
     * ResourceNotFoundOrCorruptException.
     */
    private DeleteNoteBehavior() throws ResourceNotFoundOrCorruptException {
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
     * A failed build leaves instance null, so a later call retries. Callers see an unchecked
     * RuntimeException carrying the original message.
     */
    public static DeleteNoteBehavior getInstance() {
        if (instance == null) {
            try {
                instance = new DeleteNoteBehavior();
            } catch (ResourceNotFoundOrCorruptException e) {
                throw new RuntimeException(e.getMessage());
            }
        }
        return instance;
    }

    /**
     * Discards the cached copy and any setter changes.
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

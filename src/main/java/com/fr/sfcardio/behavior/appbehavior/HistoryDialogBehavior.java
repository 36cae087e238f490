/*
 * Keeps the title and message of the empty-history dialog in a lazily built shared instance, read
 * together from the common-strings object of Constants.BehavioralFileObject. A missing key is
 * logged and becomes ResourceNotFoundOrCorruptException, which getInstance rethrows unchecked.
 * reset drops the instance so the next call reads the object again.
 */
package com.fr.sfcardio.behavior.appbehavior;

import com.fr.sfcardio.supporting_modules.utils.io.LogCatManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Title and text of the dialog shown when a history button is pressed and there is no entry to go
 * to, read once from the "appCommonStrings" section of the behavioral file.
 */
public class HistoryDialogBehavior {

    private static HistoryDialogBehavior instance;

    private static final String APP_COMMON_STRINGS = "appCommonStrings";
    private static final String TITLE = "HistoryEmptyTitle";
    private static final String MESSAGE = "HistoryEmptyMsg";

    private final String title;
    private final String message;

    private HistoryDialogBehavior() throws ResourceNotFoundOrCorruptException {
        try {
            JSONObject jsonObject = Constants.BehavioralFileObject.getJSONObject(APP_COMMON_STRINGS);
            // Either key missing throws, so an instance never holds a title without its message.
            title = jsonObject.getString(TITLE);
            message = jsonObject.getString(MESSAGE);
        } catch (JSONException jsonException) {
            LogCatManager.printLog(jsonException);
            throw new ResourceNotFoundOrCorruptException(jsonException.toString());
        }
    }

    public static HistoryDialogBehavior getInstance() {
        if (instance == null) {
            try {
                // A failed read leaves instance null, so each later call tries the read again.
                instance = new HistoryDialogBehavior();
            } catch (ResourceNotFoundOrCorruptException e) {
                throw new RuntimeException(e.getMessage());
            }
        }
        return instance;
    }

    public static void reset() {
        instance = null;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }
}

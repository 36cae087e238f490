/*
 * Provides the shared UI texts from the appCommonStrings object of the current language's
 * behavioural file through a singleton that is built on first use. The instance keeps that object,
 * so its texts stay those of the language loaded when it was built until reset drops it.
 * Constants.clearBehaviorStaticData calls reset for exactly that reason. Building it needs
 * Constants.initInitialData to have run first, because both the application context used for the
 * file path and the parsed file object come from there.
 */
package com.fr.sfcardio.behavior.appbehavior;

import com.fr.sfcardio.supporting_modules.utils.io.LogCatManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

/**
 * The texts shared by the screens: the "appCommonStrings" object of the behavioral file. Each
 * getter reads the key named like it without "get" (getOkButtonTitle reads "OkButtonTitle"); a
 * missing key gives an empty text.
 */
public class CommonStringBehavior {

    private static final String APP_COMMON_STRINGS = "appCommonStrings";

    /**
     * Null until the first getInstance call, and again after reset.
     */
    private static CommonStringBehavior instance;
    /**
     * Either the appCommonStrings object itself or, when the behavioural file is absent, an empty
     * object; every getter reads from it with optString.
     */
    private final JSONObject strings;

    private CommonStringBehavior() throws ResourceNotFoundOrCorruptException {
        // Existence is checked on the file, not on the parsed object. A present but corrupt file
        // was turned into an empty object by Constants.readObject, so getJSONObject finds no
        // appCommonStrings and fails here exactly as a file lacking the key would.
        try {
            // an absent behavioural file (a start before the first-run install) gives empty texts
            strings = new File(Constants.getBehavioralFilePath(Constants.getApplicationContext())).exists()
                    ? Constants.BehavioralFileObject.getJSONObject(APP_COMMON_STRINGS) : new JSONObject();
        } catch (JSONException e) {
            // Logged here and rethrown as the checked exception, which getInstance turns into an
            // unchecked one.
            LogCatManager.printLog(e);
            throw new ResourceNotFoundOrCorruptException(e.getMessage());
        }
    }

    /**
     * Built on first use; a missing "appCommonStrings" object in a present behavioural file throws
     * RuntimeException and is tried again on the next call.
     */
    public static CommonStringBehavior getInstance() {
        // A failed build leaves instance null, so every later call tries the file again instead of
        // keeping a broken instance.
        if (instance == null) {
            try {
                instance = new CommonStringBehavior();
            } catch (ResourceNotFoundOrCorruptException e) {
                // Constants.getOkText catches this exception and falls back to the system OK text;
                // other callers get the exception.
                throw new RuntimeException(e.getMessage());
            }
        }
        return instance;
    }

    /**
     * After this, the next getInstance reads Constants.BehavioralFileObject again, which must
     * already hold the new language's file.
     */
    public static void reset() {
        instance = null;
    }

    public String getCellularNetworkMsg() {
        return strings.optString("CellularNetworkMsg");
    }

    public String getComigSoomPopup() {
        // The key is read with the spelling shown; renaming it here without the same change in the
        // behavioural file makes the getter return an empty text.
        return strings.optString("ComigSoomPopup");
    }

    public String getConnectionTimeOutMsg() {
        return strings.optString("ConnectionTimeOutMsg");
    }

    public String getDataDownloadedMessage() {
        return strings.optString("DataDownloadedMessage");
    }

    public String getDownloadPDFMessage() {
        return strings.optString("DownloadPDFMessage");
    }

    public String getEmpytNoteMsg() {
        // The key spelling must match the behavioural file exactly, as optString compares keys
        // case- and letter-exactly.
        return strings.optString("EmpytNoteMsg");
    }

    public String getExternalLinkStandardMsg() {
        return strings.optString("ExternalLinkStandardMsg");
    }

    public String getExternalLinkYes() {
        return strings.optString("ExternalLinkYes");
    }

    public String getGuidelineDeleteConfirmationMessage() {
        return strings.optString("GuidelineDeleteConfirmationMessage");
    }

    public String getGuidelineDownloadPermissionMsg() {
        return strings.optString("GuidelineDownloadPermissionMsg");
    }

    public String getInteractiveBlockedText() {
        return strings.optString("InteractiveBlockedText");
    }

    public String getInternalStoragePermissionPopup() {
        return strings.optString("InternalStoragePermissionPopup");
    }

    public String getInternetConnErrorMsg() {
        return strings.optString("InternetConnErrorMsg");
    }

    public String getMsgGuidelineDeletedFromServer() {
        return strings.optString("MsgGuidelineDeletedFromServer");
    }

    public String getNewGuidelineAvailableMessage() {
        return strings.optString("NewGuidelineAvailableMessage");
    }

    public String getNewUpdateAvailableMessage() {
        return strings.optString("NewUpdateAvailableMessage");
    }

    public String getNewUpdateAvailablePopupUrl() {
        return strings.optString("NewUpdateAvailablePopupUrl");
    }

    public String getNoButtonTitle() {
        return strings.optString("NoButtonTitle");
    }

    public String getNoGLSelectedMsg() {
        return strings.optString("NoGLSelectedMsg");
    }

    public String getNoMoreGlAvailablePopupMsg() {
        return strings.optString("NoMoreGlAvailablePopupMsg");
    }

    public String getNoSIMCardMessage() {
        return strings.optString("NoSIMCardMessage");
    }

    public String getNoUpdateAvailabale() {
        // Same spelling rule: the key shown is the one looked up, so a file using any other
        // spelling yields an empty text.
        return strings.optString("NoUpdateAvailabale");
    }

    public String getNotificationConfirmationDialogMessage() {
        return strings.optString("NotificationConfirmationDialogMessage");
    }

    public String getNotificationRegistrationFailedMessage() {
        return strings.optString("NotificationRegistrationFailedMessage");
    }

    public String getOkButtonTitle() {
        // Constants.getOkText uses this as the OK button label of its dialogs.
        return strings.optString("OkButtonTitle");
    }

    public String getPleaseWaitMsg() {
        return strings.optString("PleaseWaitMsg");
    }

    public String getProductBlockedMsg() {
        return strings.optString("ProductBlockedMsg");
    }

    public String getRemainingGuidelinePopupMessage() {
        return strings.optString("RemainingGuidelinePopupMessage");
    }

    public String getSdCardIsFullMsg() {
        return strings.optString("SdCardIsFullMsg");
    }

    public String getSdCardNotAvailableMsg() {
        return strings.optString("SdCardNotAvailableMsg");
    }

    public String getTxtCall() {
        return strings.optString("TxtCall");
    }

    public String getUserAuthenticateMessage() {
        return strings.optString("UserAuthenticateMessage");
    }

    public String getVideoMissingMessage() {
        return strings.optString("VideoMissingMessage");
    }

    public String getWebserviceResponseDataDownloadPermissionMessage() {
        return strings.optString("WebserviceResponseDataDownloadPermissionMessage");
    }

    public String getWordNotFoundMsg() {
        return strings.optString("WordNotFoundMsg");
    }

    public String getYesButtonTitle() {
        return strings.optString("YesButtonTitle");
    }

    /**
     * The three gA keys begin with a lower-case letter in the file, so the getter name keeps that
     * letter after "get".
     */
    public String getgAWarningMessage() {
        return strings.optString("gAWarningMessage");
    }

    public String getgACancelButtonText() {
        return strings.optString("gACancelButtonText");
    }

    public String getgASelectSettingButtonText() {
        return strings.optString("gASelectSettingButtonText");
    }

    public String getFileNotFoundMessage() {
        return strings.optString("FileNotFoundMessage");
    }

    public String getVideoComingSoonMSG() {
        return strings.optString("VideoComingSoonMSG");
    }
}

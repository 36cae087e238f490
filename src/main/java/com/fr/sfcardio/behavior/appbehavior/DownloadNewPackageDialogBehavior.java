package com.fr.sfcardio.behavior.appbehavior;

import org.json.JSONObject;

/**
 * Singleton with the dialog that offers to download a missing language package, read from the
 * "DownloadNewPackageDialog" object of Constants.BehaviouralAppModuleObject.
 */
public class DownloadNewPackageDialogBehavior {
    private static DownloadNewPackageDialogBehavior instance;
    private static final String DOWNLOAD_NEW_PACKAGE_DIALOG = "DownloadNewPackageDialog";
    private final JSONObject dialog;

    private DownloadNewPackageDialogBehavior() {
        JSONObject object = Constants.BehaviouralAppModuleObject.optJSONObject(DOWNLOAD_NEW_PACKAGE_DIALOG);
        dialog = object == null ? new JSONObject() : object;
    }

    public static DownloadNewPackageDialogBehavior getInstance() {
        if (instance == null)
            instance = new DownloadNewPackageDialogBehavior();
        return instance;
    }

    public static void reset() {
        instance = null;
    }
}

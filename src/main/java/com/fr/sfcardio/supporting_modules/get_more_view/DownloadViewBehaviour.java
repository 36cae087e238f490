package com.fr.sfcardio.supporting_modules.get_more_view;

import android.content.Context;

import com.fr.sfcardio.behavior.appbehavior.Constants;

import org.json.JSONObject;

/**
 * Singleton with the download settings, read from the "DownloadView" object of
 * Constants.BehaviouralAppModuleObject: where content and updates are downloaded from, when the
 * download runs in the background, which popups and logins come with it, and the download
 * view's texts.
 */
public class DownloadViewBehaviour {
    private static DownloadViewBehaviour instance;
    private static final String DOWNLOAD_VIEW = "DownloadView";
    private final JSONObject downloadView;

    private DownloadViewBehaviour(Context context) {
        JSONObject object = Constants.BehaviouralAppModuleObject.optJSONObject(DOWNLOAD_VIEW);
        downloadView = object == null ? new JSONObject() : object;
    }

    public static DownloadViewBehaviour getInstance(Context context) {
        if (instance == null)
            instance = new DownloadViewBehaviour(context);
        return instance;
    }

    public static void reset() {
        instance = null;
    }

    /**
     * Whether the content update may be checked and downloaded from the server at all.
     */
    public boolean isEnableServerDownloading() {
        return downloadView.optBoolean("enableServerDownloading");
    }

    /**
     * Address of the content update folder (ends with "/"; the language folder follows).
     */
    public String getDownloadingBasePath() {
        return downloadView.optString("downloadingBasePath");
    }

    /**
     * Address of the regular content update folder; a downloading base path that differs from it
     * is a test folder.
     */
    public String getBasePath() {
        return downloadView.optString("basePath");
    }

    public boolean isDownloadingOnBackground() {
        return downloadView.optBoolean("downloadingOnBackground");
    }

    public boolean isShowRemainingGLPopup() {
        return downloadView.optBoolean("showRemainingGLPopup");
    }

    public boolean isShowPopupAfterBackgroundUpdateCompleted() {
        return downloadView.optBoolean("showPopupAfterBackgroundUpdateCompleted");
    }

    public boolean isShowLoginBeforeDownload() {
        return downloadView.optBoolean("showLoginBeforeDownload");
    }

    public boolean isShowPopupForGuidelinesAvailable() {
        return downloadView.optBoolean("showPopupForGuidelinesAvailable");
    }

    /**
     * Text of the download view's cancel button.
     */
    public String getCancelButtonText() {
        return downloadView.optString("cancelButtonText");
    }
}

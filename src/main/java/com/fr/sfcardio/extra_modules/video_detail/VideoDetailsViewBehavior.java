package com.fr.sfcardio.extra_modules.video_detail;

import android.content.Context;

import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.fr.sfcardio.behavior.appbehavior.HeaderBehavior;
import com.fr.sfcardio.behavior.appbehavior.MessageDialog;
import com.fr.sfcardio.behavior.appbehavior.MessageDialogBehavior;
import com.fr.sfcardio.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import com.fr.sfcardio.tablet_view.AppViewType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Behavior class for {@link VideoDetailsView}. It loads the properties from given JSon object. The basic
 * properties are loaded using HeaderBehavior class and additional properties are initialized here.
 *
 */

public class VideoDetailsViewBehavior extends HeaderBehavior {
    private final static String VIDEO_CONTENT_VIEW = "DetailVideoManagerController";

    /**
     * instance of {@link VideoDetailsViewBehavior}
     */
    private static VideoDetailsViewBehavior instance;


    /**
     * This attribute gets the flag value to enable or disable Details view from Video List manager
     */
    private boolean isVideoDetailViewEnabled;
    private static final String VIDEO_NOT_AVAILABLE_DIALOG = "videoNotAvailDialog";
    private static final String HTML_PAGE_NAME = "htmlPageName";
    /**
     * The MessageDialog shown when a video is not available.
     */
    private MessageDialog videoNotAvailableDialog;
    private MessageDialog videoDownloadDialog;
    private String htmlPageName;
    /**
     * This method return the instance of this Class. If no instance is created, create an instance
     * and return the object
     *
     * @param context  {@link Context}
     * @return instance of this class.
     */
    public static VideoDetailsViewBehavior getInstance(Context context) {
        // Unlike SupportBehaviour, a construction failure is only logged and null is returned. The
        // next call then tries again because instance stays null.
        if (instance == null) {
            try {
                instance = new VideoDetailsViewBehavior(context);
            } catch (ResourceNotFoundOrCorruptException e) {
                e.printStackTrace();
            }
        }
        return instance;
    }

    /**
     * setting instance to null to force re-initialization.
     */
    public static void reset() {
        instance = null;
    }

    /**
     * Constructor to initialize the attributes from the given
     * behavioral object.
     *
     * @param context context of the activity {@link Context}.
     * @throws ResourceNotFoundOrCorruptException
     */
    private VideoDetailsViewBehavior(Context context)
            throws ResourceNotFoundOrCorruptException {
        // The common header attributes are read from DetailVideoManagerController first.
        super(context, Constants.BehaviouralAppModuleExtraObject,
                VIDEO_CONTENT_VIEW);
        try {
            // Each getJSONObject or getString throws when its key is missing. If the dialog entry
            // is missing, the tablet navigation change and htmlPageName are both skipped.
            JSONObject jsonObject = Constants.BehaviouralAppModuleExtraObject.getJSONObject(VIDEO_CONTENT_VIEW);
            videoNotAvailableDialog = MessageDialogBehavior.init(context,
                    jsonObject.getJSONObject(VIDEO_NOT_AVAILABLE_DIALOG));
            if (AppViewType.getInstance(context).isTabletModeActivated()) {
                removeNavigationHomeBackObjects();
            }
            // Unlike optString, getString throws when the key is absent, so this field is either
            // read or left untouched.
            htmlPageName = jsonObject.getString(HTML_PAGE_NAME);
         } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * method return the video not available dialog
     */
    public MessageDialog getVideoNotAvailableDialog() {
        return videoNotAvailableDialog;
    }

    /**
     * This method adds .html extension to file name if it does not contain
     * it.
     *
     * @return html page name
     */
    public String getHtmlPageName() {
        // A check with contains: "detail" becomes "detail.html", while "detail.html" is unchanged.
        if (htmlPageName.contains(".html")) {
            return htmlPageName;
        }
        return htmlPageName + ".html";
    }
}

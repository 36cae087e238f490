/*
 * Reads the user guide section of the shared behaviour JSON and exposes it through a lazily built
 * singleton. It provides the slide images, whether the guide shows on first launch, its background
 * colours, the first-launch buttons and the tutorial video settings. getInstance builds the object
 * on first use and caches it until reset is called. All parsing happens in the constructor, and
 * any missing required key makes construction fail.
 */
package com.fr.sfcardio.app_start_modules.user_guide_tutorial;

import android.content.Context;
import android.util.Log;

import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.fr.sfcardio.behavior.appbehavior.HeaderBehavior;
import com.fr.sfcardio.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import com.fr.sfcardio.behavior.viewBehavior.ButtonBehavior;
import com.fr.sfcardio.tablet_view.AppViewType;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserGuideBehaviour extends HeaderBehavior {
    /**
     * Cached singleton, null until the first getInstance call and again after reset.
     */
    private static UserGuideBehaviour instance;
    private static final String USER_GUIDE = "guideView";
    private static final String MULTI_IMAGE_USERGUIDE = "MultiImageUserGuide";
    private static final String ENABLE = "enable";
    private static final String IMAGES = "images";
    private static final String SINGLE_IMAGE_USER_GUIDE_NAME = "singleImageUserGuideName";
    private static final String SHOW_USER_GUIDE_AT_FIRST_TIME = "showUserGuideAtFirstTime";
    private static final String SHOW_USER_GUIDE_AT_FIRST_TIME_VIEW_BG_COLOR = "showUserGuideAtFirstTimeViewBgColor";
    private static final String SHOW_HOW_TO_USE_VIDEO_BTN = "showHowToUseVideoBtn";
    private static final String VIDEO_FILE_NAME = "videoFileName";
    private static final String DONE_BUTTON_TEXT_COLOR = "doneButtonTextColor";
    /**
     * Static, so it outlives reset and is replaced only when a new instance is constructed; it is
     * null before the first construction.
     */
    private static ArrayList<String> multiImageUserGuideList;
    private boolean isMultiImageUserGuide;
    private boolean isUserGuideAtFirst;
    /**
     * Colour values produced by the inherited getColors from the array under
     * showUserGuideAtFirstTimeViewBgColor.
     */
    private int[] userGuideAtFirstTimeViewBgColor;
    private String videoName;
    private static final String VIDEO_TUTORIAL = "videoTutorial";
    private static final String SLIDE_TUTORIAL = "slideTutorial";
    private JSONArray doneButtonTextColor;
    private static final String SKIP = "skip";
    private static final String NEXT = "next";
    private static final String VIDEO = "video";
    private boolean imageUserGuideType;
    /**
     * First-launch buttons in fixed order: skip, then next, then video when it is enabled.
     */
    private ButtonBehavior[] additionalButtons;

    private UserGuideBehaviour(Context context) throws ResourceNotFoundOrCorruptException {
        // The superclass gets the same shared config object and the guideView key that the body
        // below reads.
        super(context, Constants.BehaviouralAppModuleUserGuideObject, USER_GUIDE);
        // Recreated here, so a rebuild after reset starts from an empty list instead of appending
        // to the old one.
        multiImageUserGuideList = new ArrayList<>();
        try {
            // getJSONObject, getString, getBoolean and getJSONArray throw JSONException when a key
            // is missing or has the wrong type, so each key read that way is required. The opt
            // calls return null instead, or an empty string in the case of optString.
            JSONObject mainObject = Constants.BehaviouralAppModuleUserGuideObject.getJSONObject(USER_GUIDE);
            JSONObject slideTutorial = mainObject.getJSONObject(SLIDE_TUTORIAL);
            String singleImageUserGuide = slideTutorial.getString(SINGLE_IMAGE_USER_GUIDE_NAME);
            JSONObject multiImageUserGuideObj = slideTutorial.getJSONObject(MULTI_IMAGE_USERGUIDE);
            JSONObject showUserGuideAtFirstTimeObject = multiImageUserGuideObj.getJSONObject(SHOW_USER_GUIDE_AT_FIRST_TIME);
            isMultiImageUserGuide = multiImageUserGuideObj.getBoolean(ENABLE);
            // Optional: when it is absent, a multi-image guide ends up with an empty list.
            JSONArray images = multiImageUserGuideObj.optJSONArray(IMAGES);
            isUserGuideAtFirst = showUserGuideAtFirstTimeObject.getBoolean(ENABLE);
            userGuideAtFirstTimeViewBgColor = getColors(showUserGuideAtFirstTimeObject.getJSONArray(SHOW_USER_GUIDE_AT_FIRST_TIME_VIEW_BG_COLOR));
            boolean showHowToUseVideoBtn = showUserGuideAtFirstTimeObject.getBoolean(SHOW_HOW_TO_USE_VIDEO_BTN);
            JSONObject videoObject = mainObject.getJSONObject(VIDEO_TUTORIAL);
            videoName = videoObject.optString(VIDEO_FILE_NAME);
            doneButtonTextColor = videoObject.optJSONArray(DONE_BUTTON_TEXT_COLOR);
            // With showHowToUseVideoBtn true the array has three entries (skip at 0, next at 1,
            // video at 2); with false it has two. A missing skip, next or video object is passed
            // to ButtonBehavior as null.
            if (showHowToUseVideoBtn) {
                JSONObject skip = showUserGuideAtFirstTimeObject.optJSONObject(SKIP);
                JSONObject next = showUserGuideAtFirstTimeObject.optJSONObject(NEXT);
                JSONObject video = showUserGuideAtFirstTimeObject.optJSONObject(VIDEO);
                additionalButtons = new ButtonBehavior[3];
                additionalButtons[0] = new ButtonBehavior(context, skip);
                additionalButtons[1] = new ButtonBehavior(context, next);
                additionalButtons[2] = new ButtonBehavior(context, video);
            } else {
                JSONObject skip = showUserGuideAtFirstTimeObject.optJSONObject(SKIP);
                JSONObject next = showUserGuideAtFirstTimeObject.optJSONObject(NEXT);
                additionalButtons = new ButtonBehavior[2];
                additionalButtons[0] = new ButtonBehavior(context, skip);
                additionalButtons[1] = new ButtonBehavior(context, next);
            }
            if (isMultiImageUserGuide) {
                if (images != null) {
                    // The list is empty here, so adding at index i appends in order; for example,
                    // images ["a","b"] gives [a, b].
                    for (int i = 0; i < images.length(); i++) {
                        String userGuideImage = images.getString(i);
                        multiImageUserGuideList.add(i, userGuideImage);
                    }
                }
            } else {
                // Single-image mode yields a one-element list holding singleImageUserGuideName, a
                // key that is read and required even when multi-image is enabled.
                multiImageUserGuideList.add(0, singleImageUserGuide);
            }
            // Runs the inherited removeNavigationHomeBackObjects step only when AppViewType
            // reports tablet mode.
            if (AppViewType.getInstance(context).isTabletModeActivated()) {
                removeNavigationHomeBackObjects();
            }
        } catch (JSONException e) {
            // Logs the message at verbose level, then rethrows it as
            // ResourceNotFoundOrCorruptException so callers see one exception type for any
            // malformed or incomplete section.
            Log.v("Show", e.getMessage() + " ");
            throw new ResourceNotFoundOrCorruptException(e.getMessage());
        }
    }

    /**
     * Builds only on the first call; later calls ignore the context argument and return the cached
     * object. A construction failure surfaces as a RuntimeException wrapping
     * ResourceNotFoundOrCorruptException, and instance stays null, so the next call tries again.
     */
    public static UserGuideBehaviour getInstance(Context context) {
        if (instance == null) {
            try {
                instance = new UserGuideBehaviour(context);
            } catch (ResourceNotFoundOrCorruptException e) {
                throw new RuntimeException(e);
            }
        }
        return instance;
    }

    /**
     * Drops the cached instance so the next getInstance reparses the config; the static image list
     * stays as it is until that happens.
     */
    public static void reset() {
        instance = null;
    }

    /**
     * Returns the field itself, not a copy, so changes made by one caller are seen by later
     * readers.
     */
    public static ArrayList<String> getMultiImageUserGuideList() {
        return multiImageUserGuideList;
    }

    public ButtonBehavior[] getAdditionalButtons() {
        return additionalButtons;
    }

    public void setAdditionalButtons(ButtonBehavior[] additionalButtons) {
        this.additionalButtons = additionalButtons;
    }

    /**
     * Empty string when videoFileName is absent, since optString supplies that default.
     */
    public String getVideoName() {
        return videoName;
    }

    /**
     * Plain negation of the MultiImageUserGuide enable flag, independent of how many images were
     * loaded.
     */
    public boolean isSingleImageUserGuide() {
        return !isMultiImageUserGuide;
    }

    /**
     * Null when doneButtonTextColor is absent, because it was read with optJSONArray.
     */
    public JSONArray getDoneButtonTextColor() {
        return doneButtonTextColor;
    }

    public int[] getUserGuideAtFirstTimeViewBgColor() {
        return userGuideAtFirstTimeViewBgColor;
    }

    public boolean isUserGuideAtFirst()
    {
        return isUserGuideAtFirst;
    }
}

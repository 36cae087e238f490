package com.fr.sfcardio.extra_modules.ad_slider;

import android.content.Context;

import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.fr.sfcardio.tablet_view.AppViewType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Settings of the sponsor ad slider, read from the "adSlider" entry of the extra-module
 * behaviour object. The images named here lie in Constants.getAdSliderImagesPath.
 */
public class SponsorImageBehaviour {

    private static final String AD_SLIDER = "adSlider";
    private static final String ENABLE = "enable";
    private static final String SPONSOR_IMAGE = "sponsorImage";
    private static final String SPONSOR_IMAGE_TABLET = "sponsorImageTablet";
    private static final String UP_ARROW = "upArrow";
    private static final String DOWN_ARROW = "downArrow";
    private static final String OPEN_CLOSE_BUTTON_SIZE = "openCloseButtonSize";
    private static final String DURATION = "duration";
    private static final String SHOW_ON_OCCURRENCE = "showOnOccurrence";
    private static final String LIST_OF_VIEWS = "listOfViews";

    private boolean enable;
    private String sponsorImage;
    private String sponsorImageTablet;
    private String upArrow;
    private String downArrow;
    private int openCloseButtonSize;
    private int duration;
    private int showOnOccurrence;
    private String[] listOfViews;

    private SponsorImageBehaviour() throws JSONException {
        JSONObject adSlider = Constants.BehaviouralAppModuleExtraObject.getJSONObject(AD_SLIDER);
        enable = adSlider.getBoolean(ENABLE);
        sponsorImage = adSlider.getString(SPONSOR_IMAGE);
        // The tablet image is optional; without it the tablet shows the phone image.
        sponsorImageTablet = adSlider.optString(SPONSOR_IMAGE_TABLET, sponsorImage);
        upArrow = adSlider.getString(UP_ARROW);
        downArrow = adSlider.getString(DOWN_ARROW);
        openCloseButtonSize = adSlider.getInt(OPEN_CLOSE_BUTTON_SIZE);
        duration = adSlider.optInt(DURATION);
        showOnOccurrence = adSlider.optInt(SHOW_ON_OCCURRENCE);
        JSONArray views = adSlider.optJSONArray(LIST_OF_VIEWS);
        if (views != null) {
            listOfViews = new String[views.length()];
            for (int i = 0; i < views.length(); i++) {
                listOfViews[i] = views.getString(i);
            }
        }
    }

    /**
     * Reads the current configuration on every call, so a language change is seen at once.
     *
     * @throws JSONException when the "adSlider" entry or one of its required keys is missing
     */
    public static SponsorImageBehaviour init() throws JSONException {
        return new SponsorImageBehaviour();
    }

    public boolean isEnable() {
        return enable;
    }

    /**
     * Name of the sponsor image without its ".png" extension, for the tablet or the phone layout.
     */
    public String getSponsorImage(Context context) {
        if (AppViewType.getInstance(context).isTabletModeActivated()) {
            return sponsorImageTablet;
        }
        return sponsorImage;
    }

    /**
     * File name (with extension) of the image on the button that opens the slider.
     */
    public String getUpArrow() {
        return upArrow;
    }

    /**
     * File name (with extension) of the image on the button that closes the slider.
     */
    public String getDownArrow() {
        return downArrow;
    }

    /**
     * Height of the open/close button in dp.
     */
    public int getOpenCloseButtonSize() {
        return openCloseButtonSize;
    }

    /**
     * Seconds the slider stays open when it opened by itself; 0 means it stays until closed.
     */
    public int getDuration() {
        return duration;
    }

    /**
     * The slider opens by itself on every n-th app start; 0 turns this off.
     */
    public int getShowOnOccurrence() {
        return showOnOccurrence;
    }

    /**
     * The view codes (as text) on which the slider is shown; null when none are listed.
     */
    public String[] getListOfViews() {
        return listOfViews;
    }
}

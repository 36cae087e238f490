package com.fr.sfcardio.behavior.appbehavior;

import org.json.JSONObject;

/**
 * Reads the background image of a screen from the screen's behaviour object.
 */
public class BackgroundViewHandler {

    private static final String BACKGROUND_IMAGE = "backgroundImage";
    private static final String ENABLE = "enable";
    private static final String IMAGE_NAME = "imageName";
    private static final String ON_CLICK = "onClick";
    private static final String ID = "id";
    private static final String EXTRA = "Extra";

    /**
     * @param behaviourObject the screen's object, holding
     *                        "backgroundImage": {"enable", "imageName", "onClick": {"id", "Extra"}}
     * @return the image, or null when the screen has none
     */
    public static CustomViewBehavior init(JSONObject behaviourObject) {
        JSONObject background = behaviourObject.optJSONObject(BACKGROUND_IMAGE);
        if (background == null) {
            return null;
        }
        JSONObject onClick = background.optJSONObject(ON_CLICK);
        int id = onClick != null ? onClick.optInt(ID) : 0;
        String extra = onClick != null ? onClick.optString(EXTRA) : "";
        return new CustomViewBehavior(background.optBoolean(ENABLE), background.optString(IMAGE_NAME), id, extra);
    }
}

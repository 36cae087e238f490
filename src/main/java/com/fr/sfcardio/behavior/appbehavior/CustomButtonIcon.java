package com.fr.sfcardio.behavior.appbehavior;

import org.json.JSONObject;

/**
 * An extra button of a content or imprint page: its image and what it opens.
 */
public class CustomButtonIcon {

    private static final String IMAGE = "image";
    private static final String ON_CLICK = "onClick";
    private static final String ID = "id";
    private static final String EXTRA = "Extra";

    private final String image;
    private final int target;
    private final String extra;

    private CustomButtonIcon(String image, int target, String extra) {
        this.image = image;
        this.target = target;
        this.extra = extra;
    }

    /**
     * @param parent the page's object
     * @param key    key of the button in it: {"image": "x.png", "onClick": {"id", "Extra"}}
     * @return the button, or null when the page has none
     */
    public static CustomButtonIcon init(JSONObject parent, String key) {
        JSONObject button = parent.optJSONObject(key);
        if (button == null) {
            return null;
        }
        JSONObject onClick = button.optJSONObject(ON_CLICK);
        int id = onClick != null ? onClick.optInt(ID) : 0;
        String extra = onClick != null ? onClick.optString(EXTRA) : "";
        return new CustomButtonIcon(button.optString(IMAGE), id, extra);
    }

    /** File name of the image. */
    public String getImage() {
        return image;
    }

    /** View code to load on click. */
    public int getTarget() {
        return target;
    }

    public String getExtra() {
        return extra;
    }
}

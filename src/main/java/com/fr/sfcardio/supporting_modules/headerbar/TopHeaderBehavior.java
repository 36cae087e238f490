package com.fr.sfcardio.supporting_modules.headerbar;

import android.content.Context;
import android.content.res.Configuration;

import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.fr.sfcardio.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import com.fr.sfcardio.behavior.appbehavior.TabBehavior;
import com.fr.sfcardio.behavior.viewBehavior.ButtonBehavior;
import com.fr.sfcardio.behavior.viewBehavior.ImageButtonBehavior;
import com.fr.sfcardio.behavior.viewBehavior.TextViewBehavior;
import com.fr.sfcardio.behavior.viewBehavior.ViewBehavior;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;

/**
 * The settings of a screen with a toolbar header ({@link TopHeaderBar}), read from its section of
 * the "new requirements" app modules: the header's items, optional tabs and optional background
 * images.
 * <pre>
 * "Section": {
 *   "headerBarItems": [{"type": "text" | "button" | "imageButton", ...the view's keys}],
 *   "tabs": {...},                                       (optional, see TabBehavior)
 *   "bgImage": {"portrait": "a.png", "landscape": "b.png"} (optional, in the common images)
 * }
 * </pre>
 */
public class TopHeaderBehavior {

    private static final String HEADER_BAR_ITEMS = "headerBarItems";
    private static final String TYPE = "type";
    private static final String TYPE_TEXT = "text";
    private static final String TYPE_BUTTON = "button";
    private static final String TYPE_IMAGE_BUTTON = "imageButton";
    private static final String TABS = "tabs";
    private static final String BG_IMAGE = "bgImage";
    private static final String PORTRAIT = "portrait";
    private static final String LANDSCAPE = "landscape";

    /** The screen's section. */
    protected final JSONObject rootJsonObject;
    private final ArrayList<ViewBehavior> topHeaderBarItemList = new ArrayList<>();
    private final TabBehavior tabBehavior;
    private final String bgImagePortrait;
    private final String bgImageLandscape;
    private final String imagesPath;

    /**
     * @throws ResourceNotFoundOrCorruptException when the section is missing
     * @throws JSONException                      when an item or the tabs are malformed
     */
    public TopHeaderBehavior(Context context, String sectionName) throws JSONException, ResourceNotFoundOrCorruptException {
        JSONObject modules = Constants.NewRequirementsBehaviouralAppModules;
        if (modules == null || modules.optJSONObject(sectionName) == null) {
            throw new ResourceNotFoundOrCorruptException(sectionName + " not found");
        }
        rootJsonObject = modules.getJSONObject(sectionName);

        JSONArray items = rootJsonObject.optJSONArray(HEADER_BAR_ITEMS);
        if (items != null) {
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                String type = item.getString(TYPE);
                if (TYPE_TEXT.equals(type)) {
                    topHeaderBarItemList.add(new TextViewBehavior(context, item));
                } else if (TYPE_BUTTON.equals(type)) {
                    topHeaderBarItemList.add(new ButtonBehavior(context, item));
                } else if (TYPE_IMAGE_BUTTON.equals(type)) {
                    topHeaderBarItemList.add(new ImageButtonBehavior(context, item));
                }
            }
        }
        JSONObject tabs = rootJsonObject.optJSONObject(TABS);
        tabBehavior = tabs != null ? new TabBehavior(tabs) : null;
        JSONObject bgImage = rootJsonObject.optJSONObject(BG_IMAGE);
        bgImagePortrait = bgImage != null ? bgImage.optString(PORTRAIT, null) : null;
        bgImageLandscape = bgImage != null ? bgImage.optString(LANDSCAPE, null) : null;
        imagesPath = Constants.getCommonImagesPath(context);
    }

    /**
     * The header's items in their order: texts, buttons and image buttons.
     */
    public ArrayList<ViewBehavior> getTopHeaderBarItemList() {
        return topHeaderBarItemList;
    }

    /**
     * The tabs under the header; null when the section has none.
     */
    public TabBehavior getTabBehavior() {
        return tabBehavior;
    }

    /**
     * The background image file for the orientation; the portrait one serves both when no
     * landscape one is set. Null when there is none.
     *
     * @param orientation a Configuration.ORIENTATION_ value
     */
    public String getBgImage(int orientation) {
        String name = orientation == Configuration.ORIENTATION_LANDSCAPE && bgImageLandscape != null
                ? bgImageLandscape : bgImagePortrait;
        return name != null ? imagesPath + File.separator + name : null;
    }

    /**
     * The strings of a JSON array, in order.
     */
    protected static String[] getStrings(JSONArray array) throws JSONException {
        String[] strings = new String[array.length()];
        for (int i = 0; i < array.length(); i++) {
            strings[i] = array.getString(i);
        }
        return strings;
    }
}

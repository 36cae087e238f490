/*
 * Builds one shared object from the "appCommonUI" object of the behavioural JSON already held in
 * Constants.BehavioralFileObject and splits it into GeneralInformation and DesignInformation, both
 * read only in their constructors and kept in final fields. getInstance creates the object on
 * first use and caches it. reset clears the cache, so the next getInstance reads whatever
 * Constants.BehavioralFileObject holds at that moment. A JSONException from any required key
 * becomes a ResourceNotFoundOrCorruptException in the constructor, which getInstance then turns
 * into an unchecked exception.
 */
package com.fr.sfcardio.behavior.appbehavior;

import android.content.Context;
import android.content.res.Configuration;

import com.fr.sfcardio.behavior.viewBehavior.ButtonBehavior;
import com.fr.sfcardio.behavior.viewBehavior.ImageButtonBehavior;
import com.fr.sfcardio.behavior.viewBehavior.ViewBehavior;
import com.fr.sfcardio.supporting_modules.utils.io.LogCatManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

/**
 * The app-wide look and facts: the "appCommonUI" object of the behavioral file, with a
 * "generalInformation" and a "designInformation" object.
 */
public class AppCommonUI {

    private static final String APP_COMMON_UI = "appCommonUI";
    private static final String GENERAL_INFORMATION = "generalInformation";
    private static final String DESIGN_INFORMATION = "designInformation";

    private static AppCommonUI instance;

    private final GeneralInformation generalInformation;
    private final DesignInformation designInformation;

    private AppCommonUI(Context context) throws ResourceNotFoundOrCorruptException {
        try {
            // Constants.BehavioralFileObject must already be loaded; a null there gives a
            // NullPointerException, which this catch does not handle. A missing or non-object
            // "appCommonUI" throws JSONException into the catch below.
            JSONObject commonUI = Constants.BehavioralFileObject.getJSONObject(APP_COMMON_UI);
            generalInformation = new GeneralInformation(commonUI.getJSONObject(GENERAL_INFORMATION));
            // The context is passed down only so the navigation bar and button behaviours can be
            // built from it.
            designInformation = new DesignInformation(context, commonUI.getJSONObject(DESIGN_INFORMATION));
        } catch (JSONException e) {
            LogCatManager.printLog(e);
            // Only the message of the JSON error is passed on, not the exception object.
            throw new ResourceNotFoundOrCorruptException(e.getMessage());
        }
    }

    /**
     * Built on first use; a missing or corrupt object throws RuntimeException and is tried again
     * on the next call.
     */
    public static AppCommonUI getInstance(Context context) {
        if (instance == null) {
            try {
                instance = new AppCommonUI(context);
            } catch (ResourceNotFoundOrCorruptException e) {
                // Callers get an unchecked exception that carries only the message text, so
                // getInstance can be called without a try block.
                throw new RuntimeException(e.getMessage());
            }
        }
        return instance;
    }

    public static void reset() {
        // The next getInstance builds a new object. References already returned keep their old
        // values because every field is final.
        instance = null;
    }

    public GeneralInformation getGeneralInformation() {
        return generalInformation;
    }

    public DesignInformation getDesignInformation() {
        return designInformation;
    }

    /**
     * Facts about the app. Keys: "appName", "appVersion", "clientWebSite", "appType" (1, 2 ...),
     * "isAssociationApp", "isPharma", "isRetgebarApp", "isPharma_InHouse".
     */
    public static class GeneralInformation {
        private final String appName;
        private final String appVersion;
        private final String clientWebSite;
        private final int appType;
        private final boolean associationApp;
        private final boolean pharma;
        private final boolean retgebarApp;
        private final boolean pharmaInHouse;

        /**
         * appName is the only required key here: getString throws when it is missing, and that
         * fails the whole AppCommonUI. The other keys fall back to "", 0 or false, as org.json's
         * opt methods do.
         */
        GeneralInformation(JSONObject jsonObject) throws JSONException {
            appName = jsonObject.getString("appName");
            appVersion = jsonObject.optString("appVersion");
            clientWebSite = jsonObject.optString("clientWebSite");
            // appType is 0 when the key is missing or is not a number.
            appType = jsonObject.optInt("appType");
            associationApp = jsonObject.optBoolean("isAssociationApp");
            pharma = jsonObject.optBoolean("isPharma");
            retgebarApp = jsonObject.optBoolean("isRetgebarApp");
            pharmaInHouse = jsonObject.optBoolean("isPharma_InHouse");
        }

        public String getAppName() {
            return appName;
        }

        public String getAppVersion() {
            return appVersion;
        }

        public String getClientWebSite() {
            return clientWebSite;
        }

        public int getAppType() {
            return appType;
        }

        public boolean isAssociationApp() {
            return associationApp;
        }

        public boolean isPharma() {
            return pharma;
        }

        public boolean isRetgebarApp() {
            return retgebarApp;
        }

        /** A pharma app of the publisher itself. */
        public boolean isPharma_InHouse() {
            return pharmaInHouse;
        }
    }

    /**
     * The shared look. "NavigationBarComponents" holds the header bar parts by name ("mainBar",
     * "title", "home", "back", "client" ...); each is {"image": {...}, "onClick": {...}} (image
     * button), {"button": {...}, "onClick": {...}}, {"text": {...}} or {"view": {...}}.
     * Arrow and expand/collapse images are base names: with a colour code they give
     * "name_code.png". Colours are arrays of "#RRGGBB".
     */
    public static class DesignInformation {
        private final HashMap<String, ViewBehavior> navigationComponent = new HashMap<>();
        private final String nextArrowImage;
        private final String prevArrowImage;
        private final String expandButtonImage;
        private final String collapseButtonImage;
        private final int pageIndicatorActiveColor;
        private final int pageIndicatorPassiveColor;
        private final int[] subHeaderBarColor;
        private final int[] backgroundColor;
        private final String portraitBackgroundImage;
        private final String landscapeBackgroundImage;
        private ImageButtonBehavior pFLichText;
        private final boolean overlayTabEnable;
        private final boolean enableGAWarningPopup;
        private final ExtraViewOnStart extraViewOnStart;

        DesignInformation(Context context, JSONObject jsonObject) throws JSONException {
            // "NavigationBarComponents" is required. Without it the JSONException fails the whole
            // construction.
            JSONObject components = jsonObject.getJSONObject("NavigationBarComponents");
            Iterator<String> keys = components.keys();
            // Each key gets an entry. A value that is not a JSON object throws and fails
            // construction. An object of none of the known kinds is stored as a null entry.
            while (keys.hasNext()) {
                String key = keys.next();
                navigationComponent.put(key, createComponent(context, components.getJSONObject(key)));
            }
            nextArrowImage = jsonObject.optString("nextArrowImage");
            prevArrowImage = jsonObject.optString("prevArrowImage");
            expandButtonImage = jsonObject.optString("expandButtonImage");
            collapseButtonImage = jsonObject.optString("collapseButtonImage");
            pageIndicatorActiveColor = firstColor(jsonObject, "pageIndicatorActiveColor");
            pageIndicatorPassiveColor = firstColor(jsonObject, "pageIndicatorPassiveColor");
            subHeaderBarColor = Behavior.getColors(jsonObject.optJSONArray("subHeaderBarColor"));
            backgroundColor = Behavior.getColors(jsonObject.optJSONArray("backgroundColor"));
            JSONObject backgroundImage = jsonObject.optJSONObject("backgroundImage");
            // With no "backgroundImage" object, both image names are empty.
            portraitBackgroundImage = backgroundImage != null ? backgroundImage.optString("portrait") : "";
            // Landscape falls back to the portrait name: {"portrait": "bg.png"} gives "bg.png" for
            // both orientations.
            landscapeBackgroundImage = backgroundImage != null ? backgroundImage.optString("landscape", portraitBackgroundImage) : "";
            JSONObject pFLich = jsonObject.optJSONObject("pFLichText");
            // pFLichText is left null when the key is absent, which is why it is the one non-final
            // field.
            if (pFLich != null) {
                pFLichText = new ImageButtonBehavior(context, pFLich);
            }
            overlayTabEnable = jsonObject.optBoolean("overlayTabEnable");
            enableGAWarningPopup = jsonObject.optBoolean("enableGAWarningPopup");
            JSONObject extraView = jsonObject.optJSONObject("extraViewOnStart");
            if (extraView != null) {
                // "enable" defaults to false. Target.init receives the whole extraViewOnStart
                // object, not a child key.
                extraViewOnStart = new ExtraViewOnStart(extraView.optBoolean("enable"), Target.init(extraView));
            } else {
                // Without the key the feature is disabled with a null target. Both branches assign
                // an object, so getExtraViewOnStart never returns null.
                extraViewOnStart = new ExtraViewOnStart(false, null);
            }
        }

        private static int firstColor(JSONObject jsonObject, String key) {
            int[] colors = Behavior.getColors(jsonObject.optJSONArray(key));
            // Only the first colour of the array is kept. An empty array gives 0, which as an
            // Android colour int is fully transparent.
            return colors.length > 0 ? colors[0] : 0;
        }

        /**
         * The first key found decides the type: "image", "button", "text", "view"; null for
         * none of them.
         */
        private static ViewBehavior createComponent(Context context, JSONObject itemObject) {
            // The image button receives the whole item object, including its "onClick". The other
            // kinds receive only their inner object, so for a plain button the click target is set
            // here.
            if (itemObject.optJSONObject("image") != null) {
                return new ImageButtonBehavior(context, itemObject);
            }
            JSONObject buttonObject = itemObject.optJSONObject("button");
            if (buttonObject != null) {
                ButtonBehavior button = new ButtonBehavior(context, buttonObject);
                try {
                    // "onClick" is optional. If it is present but not an object, or Target.init
                    // fails with a JSONException, the error is logged and the button is returned
                    // without a target.
                    if (itemObject.has("onClick")) {
                        button.setTarget(Target.init(itemObject.getJSONObject("onClick")));
                    }
                } catch (JSONException e) {
                    LogCatManager.printLog(e);
                }
                return button;
            }
            JSONObject textObject = itemObject.optJSONObject("text");
            if (textObject != null) {
                // A "text" item is built as a ButtonBehavior with no target, so it never gets a
                // click action.
                return new ButtonBehavior(context, textObject);
            }
            JSONObject viewObject = itemObject.optJSONObject("view");
            if (viewObject != null) {
                return new ViewBehavior(context, viewObject);
            }
            // This null is stored in the map. The getters below therefore return null both for a
            // missing name and for an unknown kind.
            return null;
        }

        /** The header bar part of that name, or null. */
        public ViewBehavior getNavigationComponent(String name) {
            return navigationComponent.get(name);
        }

        /**
         * Returns the map field itself, so a caller that changes it changes it for every user of
         * the shared instance.
         */
        public HashMap<String, ViewBehavior> getNavigationComponent() {
            return navigationComponent;
        }

        public ViewBehavior getMainBar() {
            return navigationComponent.get("mainBar");
        }

        public ImageButtonBehavior getHome() {
            // Throws ClassCastException when "home" is configured as a button, text or view
            // instead of an image.
            return (ImageButtonBehavior) navigationComponent.get("home");
        }

        public ImageButtonBehavior getClientIcon() {
            return (ImageButtonBehavior) navigationComponent.get("client");
        }

        /** Base name of the next arrow, without colour code and extension. */
        public String getNextArrowImage() {
            return nextArrowImage;
        }

        public String getNextArrowImage(String colorCode) {
            // For example, base "arrow_next" with code "FF0000" gives "arrow_next_FF0000.png". The
            // other three coloured getters build their names the same way.
            return nextArrowImage + "_" + colorCode + ".png";
        }

        public String getPrevArrowImage() {
            return prevArrowImage;
        }

        public String getPrevArrowImage(String colorCode) {
            return prevArrowImage + "_" + colorCode + ".png";
        }

        public String getExpandButtonImage() {
            return expandButtonImage;
        }

        public String getExpandButtonImage(String colorCode) {
            return expandButtonImage + "_" + colorCode + ".png";
        }

        public String getCollapseButtonImage() {
            return collapseButtonImage;
        }

        public String getCollapseButtonImage(String colorCode) {
            return collapseButtonImage + "_" + colorCode + ".png";
        }

        public int getPageIndicatorActiveColor() {
            return pageIndicatorActiveColor;
        }

        public int getPageIndicatorPassiveColor() {
            return pageIndicatorPassiveColor;
        }

        public int[] getSubHeaderBarColor() {
            return subHeaderBarColor;
        }

        public int[] getBackgroundColor() {
            return backgroundColor;
        }

        /**
         * Name of the home background image in the common images folder for the orientation
         * (Configuration.ORIENTATION_...); empty when there is none. Key "backgroundImage":
         * {"portrait", "landscape"}.
         */
        public String getBackgroundImage(int orientation) {
            // Any value other than ORIENTATION_LANDSCAPE, including ORIENTATION_UNDEFINED, gives
            // the portrait image.
            return orientation == Configuration.ORIENTATION_LANDSCAPE ? landscapeBackgroundImage : portraitBackgroundImage;
        }

        /** The image of the Pflichttext button, or null when there is none. */
        public ImageButtonBehavior getpFLichText() {
            return pFLichText;
        }

        public boolean isOverlayTabEnable() {
            return overlayTabEnable;
        }

        public boolean isEnableGAWarningPopup() {
            return enableGAWarningPopup;
        }

        /** The view shown at start instead of the home view; disabled when not configured. */
        public ExtraViewOnStart getExtraViewOnStart() {
            return extraViewOnStart;
        }
    }
}

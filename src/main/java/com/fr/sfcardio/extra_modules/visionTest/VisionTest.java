package com.fr.sfcardio.extra_modules.visionTest;

import com.fr.sfcardio.behavior.appbehavior.Constants;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The vision test: the content pages that offer it, and the popup that opens it. The "VisionTest"
 * object of the new requirements modules:
 * <pre>
 * "VisionTest": {"enable": true, "htmlPages": ["interactive_5"], "popupTitle": "Sehtest",
 *                "popupMessage": "..."}
 * </pre>
 * Without the object the test is off.
 */
public class VisionTest {

    private static final String VISION_TEST = "VisionTest";
    private static final String ENABLE = "enable";
    private static final String HTML_PAGES = "htmlPages";
    private static final String POPUP_TITLE = "popupTitle";
    private static final String POPUP_MESSAGE = "popupMessage";

    private static VisionTest instance;

    private final boolean enable;
    private final ArrayList<String> htmlPagesNames = new ArrayList<>();
    private final String popupTitle;
    private final String popupMessage;

    private VisionTest(JSONObject visionTest) {
        enable = visionTest.optBoolean(ENABLE);
        JSONArray pages = visionTest.optJSONArray(HTML_PAGES);
        if (pages != null) {
            for (int i = 0; i < pages.length(); i++) {
                htmlPagesNames.add(pages.optString(i));
            }
        }
        popupTitle = visionTest.optString(POPUP_TITLE);
        popupMessage = visionTest.optString(POPUP_MESSAGE);
    }

    /**
     * Before the behavioural file is loaded this gives a switched-off test, which is not kept.
     */
    public static VisionTest getInstance() {
        if (instance == null) {
            JSONObject modules = Constants.NewRequirementsBehaviouralAppModules;
            if (modules == null) {
                return new VisionTest(new JSONObject());
            }
            JSONObject visionTest = modules.optJSONObject(VISION_TEST);
            instance = new VisionTest(visionTest != null ? visionTest : new JSONObject());
        }
        return instance;
    }

    public static void reset() {
        instance = null;
    }

    public boolean isEnable() {
        return enable;
    }

    /** Names (without ".html") of the pages that offer the test. */
    public ArrayList<String> getHtmlPagesNames() {
        return htmlPagesNames;
    }

    public String getPopupTitle() {
        return popupTitle;
    }

    public String getPopupMessage() {
        return popupMessage;
    }
}

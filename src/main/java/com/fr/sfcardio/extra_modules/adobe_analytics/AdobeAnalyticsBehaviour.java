package com.fr.sfcardio.extra_modules.adobe_analytics;

import com.fr.sfcardio.behavior.appbehavior.Constants;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * Singleton mapping screen and action codes (as decimal strings, e.g. "6") to what Adobe
 * analytics logs for them, read from the "AdobeAnalytics" object of
 * Constants.BehaviouralAppModuleObject: {"logItems": [{"id", "viewName", "eventName",
 * "categoryName"}, ...]}. A missing object gives an empty map, so nothing is logged.
 */
public class AdobeAnalyticsBehaviour {
    private static AdobeAnalyticsBehaviour instance;
    private static final String ADOBE_ANALYTICS = "AdobeAnalytics";
    private static final String LOG_ITEMS = "logItems";
    private static final String ID = "id";
    private static final String VIEW_NAME = "viewName";
    private static final String EVENT_NAME = "eventName";
    private static final String CATEGORY_NAME = "categoryName";
    private final HashMap<String, AdobeLogDataItem> eventAndViewObjectPairList = new HashMap<>();

    private AdobeAnalyticsBehaviour() {
        JSONObject adobe = Constants.BehaviouralAppModuleObject.optJSONObject(ADOBE_ANALYTICS);
        JSONArray items = adobe == null ? null : adobe.optJSONArray(LOG_ITEMS);
        if (items != null) {
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.optJSONObject(i);
                if (item == null)
                    continue;
                eventAndViewObjectPairList.put(item.optString(ID), new AdobeLogDataItem(
                        item.optString(VIEW_NAME), item.optString(EVENT_NAME), item.optString(CATEGORY_NAME)));
            }
        }
    }

    public static AdobeAnalyticsBehaviour getInstance() {
        if (instance == null)
            instance = new AdobeAnalyticsBehaviour();
        return instance;
    }

    public static void reset() {
        instance = null;
    }

    /**
     * @return the log items by code; a code without an entry is not logged
     */
    public HashMap<String, AdobeLogDataItem> getEventAndViewObjectPairList() {
        return eventAndViewObjectPairList;
    }
}

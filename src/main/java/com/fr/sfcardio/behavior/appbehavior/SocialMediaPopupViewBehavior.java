/*
 * Turns each key of the "socialMediaPopup" object into a list of SocialMediaItem entries and keeps
 * them in a map under that key, built lazily by getInstance. Each value must be an array of
 * objects with an int viewId and a title and image, while message is optional. Any JSONException
 * aborts the whole load: the constructor logs it and throws ResourceNotFoundOrCorruptException,
 * and getInstance wraps that in a RuntimeException, leaving instance null so the next call tries
 * again. reset() drops the cache so the next call reads Constants.BehaviouralAppModuleObject
 * afresh.
 */
package com.fr.sfcardio.behavior.appbehavior;

import com.fr.sfcardio.extra_modules.social_media.SocialMediaItem;
import com.fr.sfcardio.supporting_modules.utils.io.LogCatManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Cached singleton for the "socialMediaPopup" entry of the app-module behaviour object: the
 * popups that an icon can open (view code 32), each a list of entries under its own key.
 */
public class SocialMediaPopupViewBehavior {

    private static final String SOCIAL_MEDIA_POPUP = "socialMediaPopup";
    private static final String VIEW_ID = "viewId";
    private static final String TITLE = "title";
    private static final String IMAGE = "image";
    private static final String MESSAGE = "message";
    private static SocialMediaPopupViewBehavior instance;
    /**
     * A HashMap keeps no key order, so the popups can only be looked up by key, not listed in file
     * order.
     */
    private final HashMap<String, ArrayList<SocialMediaItem>> popupItems = new HashMap<>();

    private SocialMediaPopupViewBehavior() throws ResourceNotFoundOrCorruptException {
        try {
            // getJSONObject makes the section mandatory: without it getInstance fails rather than
            // yielding an empty map.
            JSONObject popups = Constants.BehaviouralAppModuleObject.getJSONObject(SOCIAL_MEDIA_POPUP);
            Iterator<String> keys = popups.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                JSONArray entries = popups.getJSONArray(key);
                ArrayList<SocialMediaItem> items = new ArrayList<>();
                for (int i = 0; i < entries.length(); i++) {
                    JSONObject entry = entries.getJSONObject(i);
                    // optString gives an empty string when an entry has no message, while a
                    // missing viewId, title or image throws and fails every popup.
                    items.add(new SocialMediaItem(entry.getInt(VIEW_ID), entry.getString(TITLE),
                            entry.getString(IMAGE), entry.optString(MESSAGE)));
                }
                popupItems.put(key, items);
            }
        } catch (JSONException e) {
            LogCatManager.printLog(e);
            throw new ResourceNotFoundOrCorruptException(e.getMessage());
        }
    }

    public static SocialMediaPopupViewBehavior getInstance() {
        if (instance == null) {
            try {
                instance = new SocialMediaPopupViewBehavior();
            } catch (ResourceNotFoundOrCorruptException e) {
                throw new RuntimeException(e);
            }
        }
        return instance;
    }

    public static void reset() {
        instance = null;
    }

    /**
     * The entries of the popup configured under the given key, or null when there is none.
     */
    public ArrayList<SocialMediaItem> getPopupItemFromHashMap(String key) {
        // Exact key match: for a key "share" holding two entries this returns a list of two, and
        // any unknown key returns null.
        return popupItems.get(key);
    }
}

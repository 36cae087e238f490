package com.fr.sfcardio.bb_modules.bookmarks;

import android.content.Context;

import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.fr.sfcardio.behavior.appbehavior.HeaderBehavior;
import com.fr.sfcardio.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import com.fr.sfcardio.behavior.viewBehavior.TextViewBehavior;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The bookmarks list screen: header, the styles of its guideline rows and chapter rows, the
 * message of an empty list, and the guidelines whose pages take no bookmarks. The "Bookmarks"
 * object of the app modules:
 * <pre>
 * "Bookmarks": {"title": "Lesezeichen", "listHeaderText": {...}, "listItemText": {...},
 *               "emptyListMsg": "...", "disableBookmarksCreationOnGuidelines": []}
 * </pre>
 */
public class BookmarkBehavior extends HeaderBehavior {

    private static final String BOOKMARKS = "Bookmarks";
    private static final String LIST_HEADER_TEXT = "listHeaderText";
    private static final String LIST_ITEM_TEXT = "listItemText";
    private static final String EMPTY_LIST_MSG = "emptyListMsg";
    private static final String DISABLE_BOOKMARKS_CREATION = "disableBookmarksCreationOnGuidelines";

    private static BookmarkBehavior instance;

    private final TextViewBehavior listHeaderTextBehaviour;
    private final TextViewBehavior listItemTextBehaviour;
    private final String emptyListMessage;
    private final ArrayList<String> disableBookmarksCreationOnGuidelinesList = new ArrayList<>();

    private BookmarkBehavior(Context context) throws ResourceNotFoundOrCorruptException {
        super(context, Constants.BehaviouralAppModuleObject, BOOKMARKS);
        JSONObject bookmarks = Constants.BehaviouralAppModuleObject.optJSONObject(BOOKMARKS);
        JSONObject header = bookmarks.optJSONObject(LIST_HEADER_TEXT);
        JSONObject item = bookmarks.optJSONObject(LIST_ITEM_TEXT);
        listHeaderTextBehaviour = new TextViewBehavior(context, header != null ? header : new JSONObject());
        listItemTextBehaviour = new TextViewBehavior(context, item != null ? item : new JSONObject());
        emptyListMessage = bookmarks.optString(EMPTY_LIST_MSG);
        JSONArray disabled = bookmarks.optJSONArray(DISABLE_BOOKMARKS_CREATION);
        if (disabled != null) {
            for (int i = 0; i < disabled.length(); i++) {
                disableBookmarksCreationOnGuidelinesList.add(disabled.optString(i));
            }
        }
    }

    /**
     * Lazily creates the shared instance. A missing "Bookmarks" object is rethrown unchecked.
     */
    public static BookmarkBehavior getInstance(Context context) {
        if (instance == null) {
            try {
                instance = new BookmarkBehavior(context);
            } catch (ResourceNotFoundOrCorruptException e) {
                throw new RuntimeException(e.getMessage());
            }
        }
        return instance;
    }

    public static void reset() {
        instance = null;
    }

    /** Style of the guideline rows. */
    public TextViewBehavior getListHeaderTextBehaviour() {
        return listHeaderTextBehaviour;
    }

    /** Style of the chapter rows. */
    public TextViewBehavior getListItemTextBehaviour() {
        return listItemTextBehaviour;
    }

    public String getEmptyListMessage() {
        return emptyListMessage;
    }

    /** Ids of the guidelines whose pages take no bookmarks; empty when all do. */
    public ArrayList<String> getDisableBookmarksCreationOnGuidelinesList() {
        return disableBookmarksCreationOnGuidelinesList;
    }
}

/*
 * Parses extraLinksTOC.json from the app's JSON files directory into a list of ExtraIconItem
 * objects. The work happens once, inside the private constructor of a lazily created singleton.
 * getInstance builds the instance on the first call and ignores the context on later calls. reset
 * drops the instance so the next getInstance reads the file again. getExtraItemList hands out the
 * stored list itself.
 */
package com.fr.sfcardio.bb_modules.home.home_screen_association.tools_and_extra;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;

import com.fr.sfcardio.behavior.appbehavior.Behavior;
import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.fr.sfcardio.supporting_modules.utils.io.JSONReader;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the list of Extra Icons from the extraLinksTOC file.
 */
public class GuidelinesExtraIconsBehaviour extends Behavior {

    /**
     * Holds the single shared instance; it is null until the first getInstance call and again
     * after reset.
     */
    private static GuidelinesExtraIconsBehaviour instance = null;


    private ArrayList<ExtraIconItem> extraItemList;

    private static final String ITEM_ID = "itemID";
    private static final String ICON_NAME = "iconName";
    private static final String GOOGLE_ANALYTICS_NAME = "googleAnalyticsName";
    private static final String ITEM_NAME = "itemName";
    private static final String IS_DOWNLOADED = "isDownloaded";
    private static final String POSITION_ON_HOME_SCREEN = "positionOnHomeScreen";
    private static final String VIEW_ID = "viewID";
    private static final String EXTRA_PARAMETER = "extraParameter";
    private static final String GUIDELINE_ID = "guidelineID";
    private static final String ON_CLICK = "onClick";

    /**
     * The context must be an AppCompatActivity, because it is cast to one to locate the JSON
     * directory.
     */
    private GuidelinesExtraIconsBehaviour(Context context) {
        try {

            JSONArray extraItemsListJsonArray = JSONReader.readJsonFileToArray(Constants.getJsonFilesPath((AppCompatActivity) context) + File.separator + "extraLinksTOC.json");
            // When the reader yields no array, the list is never created and getExtraItemList
            // returns null.
            if (extraItemsListJsonArray != null) {
                int size = extraItemsListJsonArray.length();
                extraItemList = new ArrayList<>();

                for (int i = 0; i < size; i++) {

                    JSONObject extraItemJsonObj = extraItemsListJsonArray.getJSONObject(i);
                    // viewID and extraParameter are read from the onClick object rather than from
                    // the entry itself; a missing onClick object yields their defaults.
                    JSONObject onClickObj = extraItemJsonObj.optJSONObject(ON_CLICK);
                    if (onClickObj == null) {
                        onClickObj = new JSONObject();
                    }
                    // Missing keys fall back to the org.json defaults: "" for strings, 0 for ints
                    // and false for booleans.
                    ExtraIconItem extraIconItem = new ExtraIconItem(
                            extraItemJsonObj.optString(GUIDELINE_ID),
                            extraItemJsonObj.optString(ITEM_ID),
                            extraItemJsonObj.optString(ITEM_NAME),
                            extraItemJsonObj.optInt(POSITION_ON_HOME_SCREEN),
                            extraItemJsonObj.optBoolean(IS_DOWNLOADED),
                            onClickObj.optInt(VIEW_ID),
                            onClickObj.optString(EXTRA_PARAMETER),
                            extraItemJsonObj.optString(ICON_NAME),
                            extraItemJsonObj.optString(GOOGLE_ANALYTICS_NAME));

                    GuidelinesExtraIconsBehaviour.this.extraItemList.add(extraIconItem);

                }
            }

        } catch (JSONException | IOException e) {
            // On a parse or read failure the error is only printed, and items added before the
            // failing entry stay in the list.
            e.printStackTrace();
        }
    }


    public static GuidelinesExtraIconsBehaviour getInstance(Context context) {

        if (instance == null) {
            instance = new GuidelinesExtraIconsBehaviour(context);
        }
        return instance;

    }

    public static void reset() {
        instance = null;
    }


    public ArrayList<ExtraIconItem> getExtraItemList() {
        return extraItemList;
    }


}

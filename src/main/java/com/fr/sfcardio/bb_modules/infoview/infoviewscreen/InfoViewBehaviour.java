/*
 * Reads the "InfoView" section of the shared behavioural module JSON into one lazily created
 * instance. That instance holds the grid items, the column count, the flags for the search bar,
 * the get-more button and the news count, the optional sub-header, and the analytics event
 * settings. The constructor first hands the same JSON and section name to HeaderBehavior, then
 * parses the section's own keys. A missing required key surfaces as
 * ResourceNotFoundOrCorruptException, which getInstance turns into a RuntimeException. The setters
 * change the single shared instance, so every caller of getInstance sees the change until reset()
 * drops it.
 */
package com.fr.sfcardio.bb_modules.infoview.infoviewscreen;

import android.content.Context;

import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.fr.sfcardio.behavior.appbehavior.HeaderBehavior;
import com.fr.sfcardio.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import com.fr.sfcardio.behavior.viewBehavior.TextViewBehavior;
import com.fr.sfcardio.supporting_modules.utils.io.LogCatManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InfoViewBehaviour extends HeaderBehavior {

    private static final String EXTRA = "extra";
    private static final String GOOGLE_LOG_TITLE = "googleLogTitle";
    private static final String ENABLE_SEARCH_VIEW = "enableSearchView";
    private static final String ID = "id";
    private static final String IMAGE = "image";
    private static final String INFO_VIEW = "InfoView";
    private static final String INFOVIEW_PROFILE = "infoViewGrid";
    private static final String SHOW_GET_MOTE_BUTTON = "showGetMoreButton";
    private static final String SHOW_NEWS_COUNT = "showNewsCountOnIcon";
    private static final String SUB_HEADER = "subHeader";
    private static final String ENABLE = "enable";
    private static final String GRID_COLOMNS = "gridColomns";
    private static final String EVENT_NAME = "viewName";
    private static final String OBJ_GA_EVENT = "googleAnalyticsEvent";
    /**
     * Shared by every getInstance caller until reset() sets it back to null.
     */
    private static InfoViewBehaviour instance;
    private boolean isEnableSubHeader;
    private boolean enableSearchView;
    private boolean getMoreButton;
    private boolean showNewsCountOnIcon;
    /**
     * Is 0 when "gridColomns" is absent, because optInt defaults to 0. InfoViewFragment then keeps
     * the layout's own column count.
     */
    private int noOfColomnsInGrid;
    private boolean isEnableInfoviewEventTracking;
    private ArrayList<InfoViewProfile> infoViewProfileArrayList;
    private TextViewBehavior subHeader;
    private String infoViewEventName;

    /**
     * Private, so that getInstance is the only way to build one; it parses everything eagerly,
     * once.
     */
    private InfoViewBehaviour(Context context) throws ResourceNotFoundOrCorruptException {
        super(context, Constants.BehaviouralAppModuleObject, INFO_VIEW);
        try {

            JSONObject infoViewJsonObject = Constants.BehaviouralAppModuleObject.getJSONObject(INFO_VIEW);
            // getBoolean makes these two keys required: if either is missing, construction fails.
            getMoreButton = infoViewJsonObject.getBoolean(SHOW_GET_MOTE_BUTTON);
            showNewsCountOnIcon = infoViewJsonObject.getBoolean(SHOW_NEWS_COUNT);
            // These two keys are optional; they read as false and 0 when absent.
            enableSearchView = infoViewJsonObject.optBoolean(ENABLE_SEARCH_VIEW);
            noOfColomnsInGrid = infoViewJsonObject.optInt(GRID_COLOMNS);
            // The sub-header block is optional. subHeader stays null unless the block exists and
            // its "enable" is true.
            JSONObject jsonObjSubHeader = infoViewJsonObject.optJSONObject(SUB_HEADER);
            if (jsonObjSubHeader != null) {
                isEnableSubHeader = jsonObjSubHeader.optBoolean(ENABLE);
                if (isEnableSubHeader)
                    subHeader = new TextViewBehavior(context, jsonObjSubHeader);
            }

            // "viewName" is only required when tracking is enabled; with tracking off,
            // infoViewEventName stays null.
            JSONObject objGoogleAnalyticsEvent = infoViewJsonObject.optJSONObject(OBJ_GA_EVENT);
            if (objGoogleAnalyticsEvent != null) {
                isEnableInfoviewEventTracking = objGoogleAnalyticsEvent.optBoolean(ENABLE);
                if (isEnableInfoviewEventTracking)
                    infoViewEventName = objGoogleAnalyticsEvent.getString(EVENT_NAME);
            }

            // "infoViewGrid" is required. An empty array gives an empty item list, not null.
            JSONArray jsonArrayInfoViewItems = infoViewJsonObject.getJSONArray(INFOVIEW_PROFILE);
            infoViewProfileArrayList = new ArrayList<>();
            for (int j = 0; j < jsonArrayInfoViewItems.length(); j++) {
                JSONObject infoViewItem = jsonArrayInfoViewItems.getJSONObject(j);
                // Each item must have an integer "id" and a string "image". "extra" and
                // "googleLogTitle" are optional and fall back to optString's default.
                InfoViewProfile infoViewItems = new InfoViewProfile(infoViewItem.getInt(ID), infoViewItem.getString(IMAGE), infoViewItem.optString(EXTRA), infoViewItem.optString(GOOGLE_LOG_TITLE));
                infoViewProfileArrayList.add(infoViewItems);
            }
        } catch (JSONException e) {
            // The error is logged, then rethrown as the checked resource exception. Because the
            // constructor throws, no half-built instance is ever stored.
            LogCatManager.printLog(e);
            throw new ResourceNotFoundOrCorruptException(e.getMessage());
        }
    }

    /**
     * The context is only used on the first call, or on the first call after reset(); later calls
     * return the cached instance and ignore it. When construction fails, instance stays null, so
     * the next call parses again.
     */
    public static InfoViewBehaviour getInstance(Context context) {
        if (instance == null) {
            try {
                instance = new InfoViewBehaviour(context);
            } catch (ResourceNotFoundOrCorruptException e) {
                throw new RuntimeException(e.getMessage());
            }
        }
        return instance;
    }


    /**
     * The next getInstance call re-reads the JSON, for example after
     * Constants.BehaviouralAppModuleObject changes.
     */
    public static void reset() {
        instance = null;
    }

    public boolean isGetMoreButton() {
        return getMoreButton;
    }

    public void setGetMoreButton(boolean getMoreButton) {
        this.getMoreButton = getMoreButton;
    }

    public ArrayList<InfoViewProfile> getInfoViewItemList() {
        return infoViewProfileArrayList;
    }

    public TextViewBehavior getSubHeader() {
        return subHeader;
    }

    public void setSubHeader(TextViewBehavior subHeader) {
        this.subHeader = subHeader;
    }

    public boolean isEnableInfoviewEventTracking() {
        return isEnableInfoviewEventTracking;
    }

    public void setEnableInfoviewEventTracking(boolean enableInfoviewEventTracking) {
        isEnableInfoviewEventTracking = enableInfoviewEventTracking;
    }

    public String getInfoViewEventName() {
        return infoViewEventName;
    }

    public void setInfoViewEventName(String infoViewEventName) {
        this.infoViewEventName = infoViewEventName;
    }

    public boolean isEnableSubHeader() {
        return isEnableSubHeader;
    }

    public void setEnableSubHeader(boolean enableSubHeader) {
        isEnableSubHeader = enableSubHeader;
    }

    public boolean isEnableSearchView() {
        return enableSearchView;
    }

    public void setEnableSearchView(boolean enableSearchView) {
        this.enableSearchView = enableSearchView;
    }

    public int getNoOfColomnsInGrid() {
        return noOfColomnsInGrid;
    }

    public boolean isShowNewsCountOnIcon() {
        return showNewsCountOnIcon;
    }
}

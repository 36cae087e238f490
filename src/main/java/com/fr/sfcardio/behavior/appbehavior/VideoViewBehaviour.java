/*
 * Loads the "VideoList" section of Constants.BehaviouralAppModuleExtraObject. The HeaderBehavior
 * constructor is handed that object and section key first, then this constructor reads the list
 * colours, the optional analytics settings and one VideoListItem per entry of "videos".
 * getInstance caches one instance until reset(), but the constructor is public, so a caller can
 * also build a fresh, uncached one. Any JSONException abandons the load as
 * ResourceNotFoundOrCorruptException, and in tablet mode the header's navigation home and back
 * objects are removed once parsing has succeeded.
 */
package com.fr.sfcardio.behavior.appbehavior;

import android.content.Context;

import com.fr.sfcardio.extra_modules.video_detail.VideoListItem;
import com.fr.sfcardio.supporting_modules.utils.io.LogCatManager;
import com.fr.sfcardio.tablet_view.AppViewType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The "VideoList" entry of the extra-module behaviour object: the videos offered by the video
 * list (view code 26), with each row's design, and the list's own header and colours.
 */
public class VideoViewBehaviour extends HeaderBehavior {

    private static final String VIDEO_LIST = "VideoList";
    private static final String VIDEOS = "videos";
    private static final String ID = "id";
    private static final String NAME = "name";
    private static final String VIDEO_FILE_NAME = "videoFileName";
    private static final String LEFT_IMAGE_NAME = "leftImageName";
    private static final String RIGHT_IMAGE_NAME = "rightImageName";
    private static final String EXTRA = "extra";
    private static final String BG_COLOR = "bgColor";
    private static final String TEXT_COLOR = "textColor";
    private static final String FONT_SIZE = "fontSize";
    private static final String FONT_FAMILY = "fontFamily";
    private static final String BOLD = "bold";
    private static final String LIST_VIEW_BG_COLOR = "listViewBgColor";
    private static final String LIST_DIVIDER_COLOR = "listDividerColor";
    private static final String OBJ_GA_EVENT = "googleAnalyticsEvent";
    private static final String ENABLE = "enable";
    private static final String EVENT_NAME = "viewName";
    private static final String ANALYTICS_LOG = "analyticsLog";

    private static VideoViewBehaviour instance;
    private final ArrayList<VideoListItem> videoItemList = new ArrayList<>();
    private int[] listViewBgColor;
    private int[] listDividerColor;
    private boolean enableVideoListEventTracking;
    private String videoListEventName;
    private String videoListAnalyticsLog;

    /**
     * Reads the configuration afresh; getInstance keeps one such object.
     */
    public VideoViewBehaviour(Context context) throws ResourceNotFoundOrCorruptException {
        super(context, Constants.BehaviouralAppModuleExtraObject, VIDEO_LIST);
        try {
            JSONObject videoList = Constants.BehaviouralAppModuleExtraObject.getJSONObject(VIDEO_LIST);
            // Both colour arrays are required keys, so either one missing aborts the whole load.
            listViewBgColor = getColors(videoList.getJSONArray(LIST_VIEW_BG_COLOR));
            listDividerColor = getColors(videoList.getJSONArray(LIST_DIVIDER_COLOR));
            // The analytics object is optional. Without it, tracking stays false and the event
            // name and log prefix stay null. With it, any missing key gives false or an empty
            // string instead.
            JSONObject gaEvent = videoList.optJSONObject(OBJ_GA_EVENT);
            if (gaEvent != null) {
                enableVideoListEventTracking = gaEvent.optBoolean(ENABLE);
                videoListEventName = gaEvent.optString(EVENT_NAME);
                videoListAnalyticsLog = gaEvent.optString(ANALYTICS_LOG);
            }
            // Rows keep the array order. In each row id, name, bgColor, textColor and fontSize are
            // required, and the other keys fall back to empty strings or false. A single
            // incomplete row therefore fails the entire list, not just that row.
            JSONArray videos = videoList.getJSONArray(VIDEOS);
            for (int i = 0; i < videos.length(); i++) {
                JSONObject video = videos.getJSONObject(i);
                videoItemList.add(new VideoListItem(video.getInt(ID), video.getString(NAME),
                        video.optString(VIDEO_FILE_NAME), video.optString(LEFT_IMAGE_NAME),
                        video.optString(RIGHT_IMAGE_NAME), video.optString(EXTRA),
                        getColors(video.getJSONArray(BG_COLOR)), getColors(video.getJSONArray(TEXT_COLOR)),
                        video.getInt(FONT_SIZE), video.optString(FONT_FAMILY), video.optBoolean(BOLD)));
            }
        } catch (JSONException e) {
            // Only the message survives the rethrow, and the partly filled videoItemList is
            // discarded along with the unfinished object.
            LogCatManager.printLog(e);
            throw new ResourceNotFoundOrCorruptException(e.getMessage());
        }
        // Reached only after a successful parse, so a failed load never changes the header
        // objects. Tablet mode is asked of AppViewType with the same context.
        if (AppViewType.getInstance(context).isTabletModeActivated()) {
            removeNavigationHomeBackObjects();
        }
    }

    /**
     * Built on the first call and kept until reset(); a load failure becomes unchecked. Once
     * built, the context is not used.
     */
    public static VideoViewBehaviour getInstance(Context context) {
        // A failed build leaves instance null, so the next call tries again and reads the JSON
        // afresh.
        if (instance == null) {
            try {
                instance = new VideoViewBehaviour(context);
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
     * The rows of the list; a row with id 2001 plays its video file.
     */
    public ArrayList<VideoListItem> getVideoItemList() {
        // The same list object is returned on every call, so changes made by a caller are seen by
        // later callers until reset().
        return videoItemList;
    }

    public int[] getListViewBgColor() {
        return listViewBgColor;
    }

    /**
     * A first colour of 0 keeps the list's default divider.
     */
    public int[] getListDividerColor() {
        return listDividerColor;
    }

    public boolean isEnableVideoListEventTracking() {
        return enableVideoListEventTracking;
    }

    public String getVideoListEventName() {
        return videoListEventName;
    }

    /**
     * Prefix of the logged name of a tapped row, e.g. "list" gives "list_Intro".
     */
    public String getVideoListAnalyticsLog() {
        return videoListAnalyticsLog;
    }
}

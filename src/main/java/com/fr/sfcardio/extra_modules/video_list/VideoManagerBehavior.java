package com.fr.sfcardio.extra_modules.video_list;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;

import com.fr.sfcardio.behavior.appbehavior.CommonStringBehavior;
import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.fr.sfcardio.behavior.appbehavior.HeaderBehavior;
import com.fr.sfcardio.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import com.fr.sfcardio.behavior.viewBehavior.TextViewBehavior;
import com.fr.sfcardio.supporting_modules.dialog.Callback;
import com.fr.sfcardio.supporting_modules.dialog.ProgressDialog;
import com.fr.sfcardio.supporting_modules.utils.io.JSONReader;
import com.fr.sfcardio.supporting_modules.utils.io.LogCatManager;
import com.fr.sfcardio.supporting_modules.utils.network.NetworkManager;
import com.fr.sfcardio.tablet_view.AppViewType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Cached singleton for the "VideoManagerController" entry of the extra-module behaviour object,
 * and the source of the video manager's list: the video list JSON kept on the device, fetched
 * from the configured URL when there is no copy yet or the user asks for an update.
 */
public class VideoManagerBehavior extends HeaderBehavior {

    private static final String VIDEO_MANAGER_CONTROLLER = "VideoManagerController";
    private static final String LIST_ITEM = "listItem";
    private static final String VIDEO_LIST_URL = "videoListUrl";
    private static final String LIST_VERSION = "listVersion";
    private static final String VIDEOS = "videos";
    private static final String TITLE = "title";
    private static final String DESCRIPTION = "description";
    private static final String VIDEO_LINK = "videoLink";
    private static final String VIDEO_FILE_NAME = "videoFileName";
    private static final String THUMBNAIL = "thumbnail";
    private static final String GUIDELINES = "guidelines";

    /**
     * Set once a video list has been fetched from the server, so that screens holding an older
     * list read it again from the device.
     */
    public static boolean anyUpdatesOnserver = false;
    private static VideoManagerBehavior instance;
    private final String originalTitle;
    private TextViewBehavior listItem;
    private String videoListUrl;
    private int listVersion;

    private VideoManagerBehavior(Context context) throws ResourceNotFoundOrCorruptException {
        super(context, Constants.BehaviouralAppModuleExtraObject, VIDEO_MANAGER_CONTROLLER);
        originalTitle = getTitle();
        try {
            JSONObject controller = Constants.BehaviouralAppModuleExtraObject.getJSONObject(VIDEO_MANAGER_CONTROLLER);
            listItem = new TextViewBehavior(context, controller.getJSONObject(LIST_ITEM));
            videoListUrl = controller.getString(VIDEO_LIST_URL);
            listVersion = controller.optInt(LIST_VERSION);
        } catch (JSONException e) {
            LogCatManager.printLog(e);
            throw new ResourceNotFoundOrCorruptException(e.getMessage());
        }
        if (AppViewType.getInstance(context).isTabletModeActivated()) {
            removeNavigationHomeBackObjects();
        }
    }

    public static VideoManagerBehavior getInstance(Context context) {
        if (instance == null) {
            try {
                instance = new VideoManagerBehavior(context);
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
     * The configured title, which setTitle does not change.
     */
    public String getOriginalTitle() {
        return originalTitle;
    }

    /**
     * The design of the list rows' titles.
     */
    public TextViewBehavior getListItem() {
        return listItem;
    }

    /**
     * Hands the videos of the guideline (all videos for a null or empty id) to the callback. The
     * list is fetched from the server when the device holds none or an update is asked for and
     * the device is online; otherwise it is read from the device. A fetched list that cannot be
     * read is reported as empty.
     */
    public void getVideoList(AppCompatActivity activity, String guidelineId, boolean manualUpdate,
                             Callback<Void, ArrayList<VideoManagerListAdapter.VideoManagerListNode>> callback) {
        File listFile = new File(Constants.getVideoManagerListJsonFilePath(activity));
        if ((manualUpdate || !listFile.exists()) && new NetworkManager(activity).isConnectedToInternet()) {
            ProgressDialog progressDialog = new ProgressDialog(activity, CommonStringBehavior.getInstance().getPleaseWaitMsg());
            progressDialog.show();
            anyUpdatesOnserver = true;
            new VideoListFromWebService(activity).downloadVideoListFromServer(videoListUrl, callback, guidelineId,
                    progressDialog, listVersion);
        } else {
            callback.callback(videoListForIndividualGuideline(loadListFromDevice(activity), guidelineId));
        }
    }

    /**
     * The video list JSON kept on the device; empty when there is none or it cannot be read.
     */
    public JSONObject loadListFromDevice(AppCompatActivity activity) {
        try {
            return JSONReader.readJsonFileToObject(Constants.getVideoManagerListJsonFilePath(activity));
        } catch (IOException | JSONException e) {
            LogCatManager.printLog(e);
            return new JSONObject();
        }
    }

    /**
     * The videos of a video list JSON ({"videos": [{"title", "description", "videoLink",
     * "videoFileName", "thumbnail", "guidelines": [ids]}]}) that belong to the guideline, in list
     * order; a null or empty id takes all videos. An entry that cannot be read is left out.
     */
    public ArrayList<VideoManagerListAdapter.VideoManagerListNode> videoListForIndividualGuideline(JSONObject videoList, String guidelineId) {
        ArrayList<VideoManagerListAdapter.VideoManagerListNode> nodes = new ArrayList<>();
        JSONArray videos = videoList.optJSONArray(VIDEOS);
        if (videos == null) {
            return nodes;
        }
        for (int i = 0; i < videos.length(); i++) {
            try {
                JSONObject video = videos.getJSONObject(i);
                JSONArray guidelines = video.optJSONArray(GUIDELINES);
                boolean belongs = guidelineId == null || guidelineId.equals("");
                for (int j = 0; !belongs && guidelines != null && j < guidelines.length(); j++) {
                    belongs = guidelineId.equals(guidelines.getString(j));
                }
                if (belongs) {
                    nodes.add(new VideoManagerListAdapter.VideoManagerListNode(video.getString(TITLE),
                            video.optString(DESCRIPTION), video.getString(VIDEO_LINK), video.getString(VIDEO_FILE_NAME),
                            video.optString(THUMBNAIL)));
                }
            } catch (JSONException e) {
                LogCatManager.printLog(e);
            }
        }
        return nodes;
    }
}

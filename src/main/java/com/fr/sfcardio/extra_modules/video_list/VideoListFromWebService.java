/*
 * Downloads a video-manager JSON file through FileDownloaderService and turns it into lists of
 * VideoManagerListNode. When a RESULT_DOWNLOADED result arrives, the file is read from the fixed
 * video-manager JSON path, filtered to one guideline and passed to the caller's callback. The
 * counter is then stored under "video_manager", the progress dialog is cancelled, and an
 * unfiltered list drives a background pass that deletes each file in the video folder that no
 * listed video names. Any other result code leaves the callback uncalled and the dialog open.
 */
package com.fr.sfcardio.extra_modules.video_list;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.fr.sfcardio.supporting_modules.utils.io.TemporaryDataManager;
import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.fr.sfcardio.supporting_modules.dialog.Callback;
import com.fr.sfcardio.supporting_modules.dialog.ProgressDialog;
import com.fr.sfcardio.supporting_modules.utils.io.JSONReader;
import com.fr.sfcardio.supporting_modules.utils.network.FileDownloaderService;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoListFromWebService {
    private TemporaryDataManager temporaryDataManager;
    private AppCompatActivity appCompatActivity;
    /**
     * Unfiltered list from the last successful parse; it is used only to decide which local video
     * files are kept.
     */
    private ArrayList<VideoManagerListAdapter.VideoManagerListNode> overallList;

    public VideoListFromWebService(AppCompatActivity appCompatActivity) {
        this.appCompatActivity = appCompatActivity;
    }

    /**
     * guidelineId selects which videos reach the callback, and videoCounterValue is stored
     * unchanged once reading and filtering succeed.
     */
    public void downloadVideoListFromServer(String url, final Callback<Void, ArrayList<VideoManagerListAdapter.VideoManagerListNode>> callback, final String guidelineId, final ProgressDialog progressDialog, final int videoCounterValue) {

        FileDownloaderService.startAction(appCompatActivity,
                url,
                Constants.getVideoManagerListJsonFilePath(appCompatActivity), new ResultReceiver(new Handler()) {
                    @Override
                    protected void onReceiveResult(int resultCode, Bundle resultData) {
                        JSONObject fileJsonObj = null;

                        if (resultCode == FileDownloaderService.RESULT_DOWNLOADED) {
                            String filePath = resultData.getString(FileDownloaderService.EXTRA_TARGET_FILE_PATH);
                            ArrayList<VideoManagerListAdapter.VideoManagerListNode> list = null;
                            try {
                                // Reads from the same fixed path that was passed above as the
                                // download target.
                                fileJsonObj = JSONReader.readJsonFileToObject(Constants.getVideoManagerListJsonFilePath(appCompatActivity));
                                list = VideoManagerBehavior.getInstance(appCompatActivity).
                                        videoListForIndividualGuideline(fileJsonObj, guidelineId);
                                // The callback runs before the counter is saved and the dialog is
                                // cancelled. If reading or parsing throws, the dialog is cancelled
                                // and the callback gets an empty list.
                                callback.callback(list);

                                //Saving the video counter value to mark the json as retrieved
                                temporaryDataManager = new TemporaryDataManager(appCompatActivity);
                                temporaryDataManager.connectDB();
                                temporaryDataManager.setInt("video_manager", videoCounterValue);
                                temporaryDataManager.closeDB();

                                progressDialog.cancel();

                                // Built again with a null guideline id and handed to the cleanup,
                                // so files are kept or deleted against this list and not against
                                // the per-guideline one.
                                overallList = VideoManagerBehavior.getInstance(appCompatActivity).
                                        videoListForIndividualGuideline(fileJsonObj, null);
                                checkForDeletedVideos(overallList);

                            } catch (IOException e) {
                                e.printStackTrace();
                                progressDialog.cancel();
                                // list is still null only if reading or filtering threw; the check
                                // stops a second callback when the failure happens after the
                                // callback already ran.
                                if (list == null) callback.callback(new ArrayList<VideoManagerListAdapter.VideoManagerListNode>());
                            } catch (JSONException e) {
                                e.printStackTrace();
                                progressDialog.cancel();
                                if (list == null) callback.callback(new ArrayList<VideoManagerListAdapter.VideoManagerListNode>());
                            }

                            if (filePath != null) {
                                Log.d("File Path", filePath);
                            }
                        }


                        // Called for every result code, whether downloaded or not.
                        super.onReceiveResult(resultCode, resultData);
                    }
                });
    }

    /**
     * Works on a new thread so the directory scan and deletes stay off the calling thread. A null
     * or empty list skips cleanup, so an empty parse never empties the folder.
     */
    private void checkForDeletedVideos(final ArrayList<VideoManagerListAdapter.VideoManagerListNode> overallList) {

        Thread objThread = new Thread(new Runnable() {
            @Override
            public void run() {
                int flag;
                if (overallList != null && overallList.size() > 0) {

                    String imagePath = Constants.getVideoManagerViewVideoPath(appCompatActivity);
                    // Directory path here
                    String path = imagePath;
                    File folder = new File(path);
                    // listFiles returns null when the folder is missing or cannot be read, which
                    // is treated as nothing to clean.
                    File[] listOfFiles = folder.listFiles();
                    if (listOfFiles != null) {
                        Log.d("Download Video Files", "Size: " + listOfFiles.length);
                        for (int i = 0; i < listOfFiles.length; i++) {
                            // flag starts at 1, meaning delete, for each file and becomes 0 once
                            // any node matches that file.
                            flag = 1;
                            Log.d("Files", "FileName:" + listOfFiles[i].getName());

                            for (int j = 0; j < overallList.size(); j++) {
                                // Compares full paths: a file is kept only if it equals the video
                                // folder, the separator and some node's video file name, e.g.
                                // folder /v with name a.mp4 keeps /v/a.mp4 and deletes /v/b.mp4;
                                // the loop keeps going after a match.
                                if (listOfFiles[i].toString().equals(imagePath + "" + java.io.File.separator + "" + overallList.get(j).getVideoFileName())) {
                                    flag = 0;
                                }
                            }
                            if (flag == 1) {
                                Log.d("File(Video Manager)", " : " + listOfFiles[i] + " deleted");
                                File file = new File(listOfFiles[i].toString());
                                file.delete();
                            }
                        }
                    }

                }

            }
        });

        objThread.start();
    }
}

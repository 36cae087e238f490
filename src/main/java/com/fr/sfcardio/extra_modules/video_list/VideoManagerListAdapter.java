/*
 * Binds each VideoManagerListNode to a recycled row, and picks the row's button by whether the
 * video's file exists in the video folder, so a row's state is read from disk on every redraw
 * rather than kept in memory. A download sets the static flag, redraws so the shown buttons are
 * disabled, and hands the transfer to FileDownloaderService; its result receiver clears the flag
 * and redraws again. A delete also redraws, and the row then offers the download again. Play and
 * details requests go out through the OnLoadFragment callback.
 */
package com.fr.sfcardio.extra_modules.video_list;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.fr.sfcardio.behavior.viewBehavior.TextViewBehavior;
import com.fr.sfcardio.extra_modules.video_detail.VideoDetailsViewBehavior;
import com.fr.sfcardio.guidelines.R;
import com.fr.sfcardio.supporting_modules.modules.OnLoadFragment;
import com.fr.sfcardio.supporting_modules.utils.network.FileDownloaderService;

import java.io.File;
import java.util.ArrayList;

/**
 * Rows of the video manager: a video's thumbnail and title, and a button that downloads the video
 * or, once it is on the device, plays it (in edit mode: deletes it). Tapping a row opens the
 * video's details (view code 31) when the details view is configured. One download runs at a time.
 */
public class VideoManagerListAdapter extends BaseAdapter {

    /**
     * True while a video is being downloaded; the list is not refreshed meanwhile.
     */
    public static boolean videoIsDownloading = false;
    private final AppCompatActivity activity;
    private final ArrayList<VideoManagerListNode> videoList;
    /**
     * Text style applied to the title on each bind.
     */
    private final TextViewBehavior listItem;
    /**
     * Fixed at construction: with true, a downloaded video's button deletes it instead of playing
     * it.
     */
    private final boolean editMode;
    private final OnLoadFragment loadFragment;
    /**
     * Null or empty sends the details request without a guideline id.
     */
    private final String guidelineId;

    public VideoManagerListAdapter(AppCompatActivity activity, ArrayList<VideoManagerListNode> videoList,
                                   TextViewBehavior listItem, boolean editMode, OnLoadFragment loadFragment,
                                   String guidelineId) {
        this.activity = activity;
        // The caller's list is kept as given, so changes to it show after notifyDataSetChanged.
        this.videoList = videoList;
        this.listItem = listItem;
        this.editMode = editMode;
        this.loadFragment = loadFragment;
        this.guidelineId = guidelineId;
    }

    @Override
    public int getCount() {
        return videoList.size();
    }

    @Override
    public Object getItem(int position) {
        return videoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are list positions, so they change when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Rows are recycled, so every view and listener below is set again on each bind to drop
        // the previous row's state.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.layout_video_manager_item, parent, false);
        }
        final VideoManagerListNode node = videoList.get(position);
        TextView title = (TextView) convertView.findViewById(R.id.txtVideoTitle);
        listItem.apply(activity, title);
        title.setText(node.getTitle());
        ImageView thumbnail = (ImageView) convertView.findViewById(R.id.imgVideoThumb);
        // A null thumbnail clears the image, so a recycled row does not keep another video's
        // picture.
        thumbnail.setImageBitmap(decodeThumbnail(node.getImageThumbBase64()));

        // The file's presence decides the row: a node whose file name already exists in the video
        // folder counts as downloaded.
        final File videoFile = new File(Constants.getVideoManagerViewVideoPath(activity), node.getVideoFileName());
        Button action = (Button) convertView.findViewById(R.id.btnVideoAction);
        // The flag is static and shared by all adapters, so while one download runs, no row can
        // start another.
        action.setEnabled(!videoIsDownloading);
        // A missing file is checked first, so in edit mode a video not yet on the device still
        // offers download.
        if (!videoFile.exists()) {
            action.setText(R.string.video_download);
            action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    downloadVideo(node, videoFile);
                }
            });
        } else if (editMode) {
            action.setText(R.string.video_delete);
            action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The delete result is not checked; the redraw re-reads the folder, so the row
                    // shows download only once the file is gone.
                    videoFile.delete();
                    notifyDataSetChanged();
                }
            });
        } else {
            action.setText(R.string.video_play);
            action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Code 2001 with the file path asks the host to play the video.
                    loadFragment.onLoadFragment(2001, videoFile.getPath());
                }
            });
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a configured details view, tapping a row does nothing.
                if (VideoDetailsViewBehavior.getInstance(activity) != null) {
                    if (guidelineId == null || guidelineId.equals("")) {
                        // The position goes as text; the receiver has to index the same list in
                        // the same order.
                        loadFragment.onLoadFragment(31, String.valueOf(position));
                    } else {
                        loadFragment.onLoadFragment(31, String.valueOf(position), guidelineId);
                    }
                }
            }
        });
        return convertView;
    }

    private void downloadVideo(VideoManagerListNode node, File videoFile) {
        // Set and redrawn before the service starts, so the buttons are disabled before any result
        // can arrive.
        videoIsDownloading = true;
        notifyDataSetChanged();
        FileDownloaderService.startAction(activity, node.getVideoLink(), videoFile.getPath(),
                new ResultReceiver(new Handler(Looper.getMainLooper())) {
                    @Override
                    protected void onReceiveResult(int resultCode, Bundle resultData) {
                        // Any result code clears the flag, so the buttons come back after a
                        // failure too; the redraw then shows play or download by whether the file
                        // now exists.
                        videoIsDownloading = false;
                        notifyDataSetChanged();
                    }
                });
    }

    /**
     * The thumbnail from its Base64 text, or null when there is none or it is no image.
     */
    static Bitmap decodeThumbnail(String base64) {
        // Null and empty text both give no image.
        if (base64 == null || base64.equals("")) {
            return null;
        }
        try {
            // Base64.decode throws IllegalArgumentException on text that is not Base64, and
            // decodeByteArray returns null for bytes that are no image; both cases end in null.
            byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * One video of the video manager's list.
     */
    public static class VideoManagerListNode {
        private final String title;
        private final String desc;
        private final String videoLink;
        /**
         * Resolved against the video folder; the file's existence picks the row's button.
         */
        private final String videoFileName;
        private final String imageThumbBase64;

        /**
         * @param videoLink        where the video is downloaded from
         * @param videoFileName    the video's file name in the video folder
         * @param imageThumbBase64 the thumbnail image as Base64 text, "" for none
         */
        public VideoManagerListNode(String title, String desc, String videoLink, String videoFileName,
                                    String imageThumbBase64) {
            this.title = title;
            this.desc = desc;
            this.videoLink = videoLink;
            this.videoFileName = videoFileName;
            this.imageThumbBase64 = imageThumbBase64;
        }

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }

        public String getVideoLink() {
            return videoLink;
        }

        public String getVideoFileName() {
            return videoFileName;
        }

        public String getImageThumbBase64() {
            return imageThumbBase64;
        }
    }
}

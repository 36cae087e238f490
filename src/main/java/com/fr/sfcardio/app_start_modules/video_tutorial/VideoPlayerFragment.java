package com.fr.sfcardio.app_start_modules.video_tutorial;

import android.app.Fragment;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;
import android.widget.VideoView;

import com.fr.sfcardio.behavior.appbehavior.Constants;

import java.io.File;

/**
 * Plays one video (view code 2001) full size with the platform's media controls. The argument
 * "videoPath" is a full path, or a file name in the video folder of the current language; when
 * the video ends the previous screen comes back.
 */
public class VideoPlayerFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        VideoView videoView = new VideoView(getActivity());
        String videoPath = getArguments().getString("videoPath");
        if (!videoPath.startsWith(File.separator)) {
            videoPath = Constants.getVideoManagerViewVideoPath(getActivity()) + File.separator + videoPath;
        }
        MediaController mediaController = new MediaController(getActivity());
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                if (isAdded()) {
                    getActivity().onBackPressed();
                }
            }
        });
        videoView.setVideoPath(videoPath);
        videoView.start();
        return videoView;
    }
}

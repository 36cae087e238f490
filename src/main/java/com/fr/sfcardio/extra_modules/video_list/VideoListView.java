/*
 * A fragment that shows the items of a VideoViewBehaviour as a styled list and reacts to taps. The
 * behaviour and item list come from the singleton unless setInstance supplies both. onCreateView
 * sets the background, then builds the navigation bar, the adapter and the divider. onItemClick
 * either asks the host activity to load the tapped video, logging an analytics event when enabled,
 * or shows the behaviour's video-missing message. The host must implement OnSaveHistoryListener
 * and OnLoadFragment, and saveInHistory records a VideoListViewHistoryPiece built with 141.
 */
package com.fr.sfcardio.extra_modules.video_list;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fr.sfcardio.bb_modules.google_analytics.FirebaseAnalyticsTracker;
import com.fr.sfcardio.bb_modules.history.listener.OnSaveHistoryListener;
import com.fr.sfcardio.bb_modules.history.pieces.VideoListViewHistoryPiece;
import com.fr.sfcardio.behavior.appbehavior.CommonStringBehavior;
import com.fr.sfcardio.behavior.appbehavior.VideoViewBehaviour;
import com.fr.sfcardio.extra_modules.video_detail.VideoListItem;
import com.fr.sfcardio.guidelines.R;
import com.fr.sfcardio.supporting_modules.animations.fragments.BaseFragment;
import com.fr.sfcardio.supporting_modules.dialog.Callback;
import com.fr.sfcardio.supporting_modules.dialog.MessageAlertDialog;
import com.fr.sfcardio.supporting_modules.modules.OnLoadFragment;
import com.fr.sfcardio.supporting_modules.views.NavigationBarFragment;

import java.util.ArrayList;

public class VideoListView extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    private OnSaveHistoryListener historyListener;
    private FirebaseAnalyticsTracker analytics;
    private AppCompatActivity context;
    private OnLoadFragment loadFragment;
    private VideoViewBehaviour videoBehavior = VideoViewBehaviour.getInstance(getActivity());
    private ArrayList<VideoListItem> videoItemList = videoBehavior.getVideoItemList();

    /**
     * Both arguments must be non-null to take effect; if either is null, both fields are reset to
     * the singleton and its list, so a partial override is never kept. It changes what is shown
     * only if called before onCreateView, which hands videoItemList to the adapter.
     */
    public void setInstance(VideoViewBehaviour instance, ArrayList<VideoListItem> videoItemList) {
        if (instance != null && videoItemList != null) {
            videoBehavior = instance;
            this.videoItemList = videoItemList;
        } else {
            videoBehavior = VideoViewBehaviour.getInstance(getActivity());
            this.videoItemList = videoBehavior.getVideoItemList();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.video_list_view, container,
                false);
        // The cast requires the host to be an AppCompatActivity; the adapter and the alert dialog
        // below use this reference.
        context = (AppCompatActivity) getActivity();
        setBackgroudColor(videoBehavior.getListViewBgColor());

        inititalizeAll(rootView);
        return rootView;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Both casts throw ClassCastException if the host activity does not implement both
        // interfaces.
        this.historyListener = (OnSaveHistoryListener) activity;
        this.loadFragment = (OnLoadFragment) activity;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, View view,
                            final int position, long id) {

        // Only taps from listVideo are handled; inititalizeAll registers this fragment as that
        // list's item click listener.
        if (parent.getId() == R.id.listVideo) {
            // Only an item whose id equals 2001 is passed to the host as its id plus video file
            // name; any other id shows the video-missing alert instead.
            if (videoItemList.get(position).getId() == 2001) {
                loadFragment.onLoadFragment(videoItemList.get(position).getId(), videoItemList.get(position).getVideoFileName());
                // The event fires only when the tracker exists, reports itself on and the
                // behaviour enables video-list tracking; the label is the log prefix, an
                // underscore and the item name, e.g. prefix "videos" and name "Intro" give
                // "videos_Intro".
                if (analytics != null && analytics.isOn() && videoBehavior.isEnableVideoListEventTracking()) {
                    analytics.catchOnClickEvent(videoBehavior.getVideoListEventName(), videoBehavior.getVideoListAnalyticsLog() + "_" + videoItemList.get(position).getName(), videoItemList.get(position).getName(), null);
                }
            } else {
                String videoMissingMessage = CommonStringBehavior.getInstance()
                        .getVideoMissingMessage();
                // The dialog callback does nothing, so confirming the alert only closes it.
                MessageAlertDialog messageAlertDialog = new MessageAlertDialog(videoMissingMessage, new Callback() {
                    public Object callback(Object... objects) {
                        return null;
                    }
                });
                messageAlertDialog.setPositiveButtonText(CommonStringBehavior.getInstance().getOkButtonTitle());
                // Uses the activity's framework FragmentManager, matching the
                // android.app.FragmentTransaction that the dialog takes.
                FragmentTransaction fragmentTransaction = context.getFragmentManager().beginTransaction();
                messageAlertDialog.show(fragmentTransaction, "internet", true);
            }
        }

    }

    private void inititalizeAll(View rootView) {
        analytics = new FirebaseAnalyticsTracker(getActivity());
        // The navigation bar is configured from the same behaviour and placed in the rllistTopBar
        // container.
        NavigationBarFragment navigationBarFragment = new NavigationBarFragment(videoBehavior);
        navigationBarFragment.onCreateView(getActivity(), rootView, R.id.rllistTopBar);

        ListView listView = (ListView) rootView.findViewById(R.id.listVideo);
        listView.setOnItemClickListener(this);

        VideoListAdapter adapter = new VideoListAdapter(context, R.layout.video_list_item,
                videoItemList);

        // Only the first entry of the divider colour array is used; 0 keeps the list's default
        // divider, and any other value draws a 3-pixel divider in that colour.
        int dividerColor = videoBehavior.getListDividerColor()[0];

        if (dividerColor != 0) {
            // Three equal stops make the gradient a solid colour.
            int[] colors = {dividerColor, dividerColor, dividerColor};
            listView.setDivider(new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, colors));
            listView.setDividerHeight(3);
        }

        listView.setAdapter(adapter);

    }

    @Override
    public void saveInHistory() {
        VideoListViewHistoryPiece videoListViewHistoryPiece = new VideoListViewHistoryPiece(141);
        historyListener.onSaveHistory(videoListViewHistoryPiece);
    }
}

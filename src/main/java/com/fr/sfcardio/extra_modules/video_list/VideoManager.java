/*
 * A fragment that lists the videos for one guideline through VideoManagerListAdapter and lets the
 * user refresh them with a swipe. Arguments from newInstance give the edit mode, the guideline id
 * and an optional name, and onCreate maps short ids to a CMS key. onCreateView runs init,
 * setDrawConfig, setInitConfig and setEvents in that order, so views and behaviour exist before
 * the list is requested. VideoManagerBehavior.getVideoList returns the list through a callback
 * that either installs a new adapter on the UI thread or shows a coming-soon alert. The adapter is
 * also published in the static adapterTemp, and onPause writes a history entry and clears
 * VideoDetailsView.list.
 */
package com.fr.sfcardio.extra_modules.video_list;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.fr.sfcardio.bb_modules.history.HistoryBase;
import com.fr.sfcardio.bb_modules.history.listener.OnSaveHistoryListener;
import com.fr.sfcardio.bb_modules.history.pieces.VideoManagerHistoryDataNode;
import com.fr.sfcardio.behavior.appbehavior.CommonStringBehavior;
import com.fr.sfcardio.extra_modules.video_detail.VideoDetailsView;
import com.fr.sfcardio.guidelines.R;
import com.fr.sfcardio.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import com.fr.sfcardio.supporting_modules.dialog.Callback;
import com.fr.sfcardio.supporting_modules.dialog.MessageAlertDialog;
import com.fr.sfcardio.supporting_modules.modules.OnLoadFragment;
import com.fr.sfcardio.supporting_modules.user_account.InitMathodsInterface;
import com.fr.sfcardio.supporting_modules.utils.network.NetworkManager;
import com.fr.sfcardio.supporting_modules.views.CircularProgressBar;
import com.fr.sfcardio.supporting_modules.views.NavigationBarFragment;

import java.util.ArrayList;

public class VideoManager extends Fragment implements InitMathodsInterface {
    /**
     * Static, so it is shared by every instance of this fragment; it holds the adapter most
     * recently installed or refreshed here.
     */
    public static VideoManagerListAdapter adapterTemp;
    // the fragment initialization parameters
    private static final String ARG_EDIT_MODE = "editMode";
    private static final String ARG_GUIDELINE_ID = "guidelineId";
    private static final String ARG_ITEM_NAME = "itemName";
    /**
     * Becomes true on the first swipe refresh and never returns to false; it is passed to
     * getVideoList on every later load by this instance.
     */
    private boolean manualUpdate = false;

    private boolean editMode;
    private String guidelineId;
    private ListView listVideo;
    private ViewGroup navigationContainer;
    private SwipeRefreshLayout swipeRefreshLayout;
    private VideoManagerListAdapter adapter;
    private ArrayList<VideoManagerListAdapter.VideoManagerListNode> videoList;
    private VideoManagerBehavior behavior;
    private OnLoadFragment loadFragment;
    private OnSaveHistoryListener historyListener;
    public static ArrayList<Integer> videoDownloadingStatus;
    public static SparseArray<CircularProgressBar> videoDownloadStatusHashMap;

    private String gudelineName;
    private NetworkManager networkManager;


    /**
     * The framework recreates fragments through a public no-argument constructor, so parameters
     * travel through the newInstance arguments instead.
     */
    public VideoManager() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param editMode,   Edit mode
     * @param guidelineId, guideline id to get video only for that guideline
     * @return A new instance of fragment VideoManager.
     */
    public static VideoManager newInstance(boolean editMode, String guidelineId) {
        VideoManager fragment = new VideoManager();
        Bundle args = new Bundle();
        args.putBoolean(ARG_EDIT_MODE, editMode);
        args.putString(ARG_GUIDELINE_ID, guidelineId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param editMode,   Edit mode
     * @param guidelineId, guideline id to get video only for that guideline
     * @param itemName,    Guideline name
     * @return A new instance of fragment VideoManager.
     */
    public static VideoManager newInstance(boolean editMode, String guidelineId, String itemName) {
        VideoManager fragment = new VideoManager();
        Bundle args = new Bundle();
        args.putBoolean(ARG_EDIT_MODE, editMode);
        args.putString(ARG_GUIDELINE_ID, guidelineId);
        args.putString(ARG_ITEM_NAME, itemName);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Must run before setDrawConfig and setEvents, which use behavior, navigationContainer and
     * swipeRefreshLayout.
     */
    @Override
    public void init(View containerView) {

        behavior = VideoManagerBehavior.getInstance(getActivity());

        navigationContainer = (ViewGroup) containerView.findViewById(R.id.navigation_bar);
        swipeRefreshLayout = (SwipeRefreshLayout) containerView.findViewById(R.id.swipe_refresh_list);
        listVideo = (ListView) containerView.findViewById(R.id.listVideo);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, editMode stays false and guidelineId stays null. With arguments, a
        // missing id becomes "", and an id shorter than four characters, e.g. "12", is replaced by
        // the CMS unique key of the matching guideline in the home-screen database; ids of four or
        // more characters are used as given.
        if (getArguments() != null) {
            editMode = getArguments().getBoolean(ARG_EDIT_MODE);
            //extracting the current guideline id from arguments
            guidelineId = getArguments().getString(ARG_GUIDELINE_ID);
            gudelineName = getArguments().getString(ARG_ITEM_NAME);
            if (guidelineId == null) {
                guidelineId = "";
            } else if (guidelineId.length() < 4) {
                //fetching the CMS guideline id from Database to use to get the videos
                HomeScreenDatabaseHandler instance = HomeScreenDatabaseHandler.getInstance(getActivity());
                guidelineId = instance.getGuidelineItemFromglID(guidelineId).getCMSUniqueKey();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View mainView = inflater.inflate(R.layout.fragment_video_manager, container, false);
        init(mainView);
        setDrawConfig();
        setInitConfig();
        setEvents();
        return mainView;
    }

    @Override
    public void setDrawConfig() {
        // In edit mode the title is the passed name when it is non-empty, otherwise the
        // behaviour's original title, so a name set earlier on the shared behaviour does not carry
        // over, and a navigation bar is drawn; outside edit mode the bar container is hidden.
        if (editMode) {
            if (gudelineName != null && !gudelineName.isEmpty()) {
                behavior.setTitle(gudelineName);
            } else {
                behavior.setTitle(behavior.getOriginalTitle());
            }
            new NavigationBarFragment(behavior).onCreateView(getActivity(), navigationContainer);
        } else {
            navigationContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void setInitConfig() {
        initVideoList();
    }

    /**
     * Reloads through initVideoList, then notifies the adapter that is current at this point and
     * republishes it; the load's callback installs a new adapter of its own when it delivers a
     * non-empty list.
     */
    private void refreshList() {
        initVideoList();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            adapterTemp = adapter;
        }
    }

    @Override
    public void setEvents() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //Refresh list only if download is not in progress
                if (!VideoManagerListAdapter.videoIsDownloading) {
                    // Set before the connectivity check, so even a refresh attempted offline marks
                    // later loads as manual.
                    manualUpdate = true;
                    networkManager = new NetworkManager(getActivity());
                    if (networkManager.isConnectedToInternet()) {
                        refreshList();
                    } else {
                        showNoInternetConnectionPopUp();
                    }
                } else {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }



    /**
     * The framework calls the Activity form of onAttach on some platform versions and the Context
     * form on others, so both are overridden; each requires the host to implement OnLoadFragment
     * and OnSaveHistoryListener.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        loadFragment = (OnLoadFragment) activity;
        historyListener = (OnSaveHistoryListener) activity;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        loadFragment = (OnLoadFragment) context;
        historyListener = (OnSaveHistoryListener) context;
    }

    private void initVideoList() {

        VideoManagerBehavior.getInstance(getActivity())
                .getVideoList((AppCompatActivity) getActivity(), guidelineId, manualUpdate, new Callback<Void, ArrayList<VideoManagerListAdapter.VideoManagerListNode>>() {
                    @Override
                    public Void callback(ArrayList<VideoManagerListAdapter.VideoManagerListNode>... lists) {
                        // Only the first list passed in is used; a null or empty list is treated
                        // as no videos.
                        videoList = lists[0];

                        //Checking for no of video scenarios
                        if (videoList != null && videoList.size() > 0) {
                            // The adapter is created and attached through runOnUiThread, so the
                            // list view is changed on the main thread whichever thread delivers
                            // the callback.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    adapter = new VideoManagerListAdapter((AppCompatActivity) getActivity(),
                                            videoList,
                                            behavior.getListItem(),
                                            editMode,
                                            loadFragment,
                                            guidelineId);
                                    adapterTemp = adapter;
                                    listVideo.setAdapter(adapter);

                                    // The spinner is cleared two seconds after the new adapter is
                                    // set, whether or not the load came from a swipe.
                                    swipeRefreshLayout.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            swipeRefreshLayout.setRefreshing(false);
                                        }
                                    }, 2000);
                                }
                            });
                        } else {
                            // With no videos, the spinner stops only when the user confirms the
                            // coming-soon alert.
                            String message = CommonStringBehavior.getInstance()
                                    .getVideoComingSoonMSG();
                            MessageAlertDialog messageAlertDialog = new MessageAlertDialog(message, new Callback() {
                                @Override
                                public Object callback(Object... objects) {
                                    swipeRefreshLayout.setRefreshing(false);
                                    return null;
                                }
                            });
                            messageAlertDialog.setPositiveButtonText(CommonStringBehavior.getInstance().getOkButtonTitle());
                            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                            messageAlertDialog.show(fragmentTransaction, "", true);
                        }
                        return null;
                    }
                });
    }

    public void saveInHistory() {
        // Reads listVideo, so this works only after onCreateView has run, and it needs
        // historyListener from onAttach.
        HistoryBase historyBase = new HistoryBase(157);
        // Saves the first visible row and edit mode. The guideline id is saved only when
        // non-empty, and the name only when this instance was built by the named factory.
        VideoManagerHistoryDataNode historyDataNode = new VideoManagerHistoryDataNode(listVideo.getFirstVisiblePosition(), editMode);
        if (guidelineId != null && !guidelineId.isEmpty()) {
            historyDataNode.setGuidelineId(guidelineId);
            if (getArguments() != null && getArguments().containsKey(ARG_ITEM_NAME)) {
                historyDataNode.setGuidelineName(gudelineName);
            }
        }
        historyBase.setDataNode(historyDataNode);
        historyListener.onSaveHistory(historyBase);
    }

    @Override
    public void onPause() {
        super.onPause();
        // History is saved on every pause, so each pause records the current first visible row.
        saveInHistory();
        // clearing data from static list in VideoDetailsView
        VideoDetailsView.list = null;
    }


    /* shows an alert when there is no internet connection */
    private void showNoInternetConnectionPopUp() {
        // Confirming the alert stops the spinner that the swipe started, since no reload happens
        // offline.
        MessageAlertDialog dialog = new MessageAlertDialog(CommonStringBehavior.getInstance()
                .getInternetConnErrorMsg(), new Callback() {
            @Override
            public Object callback(Object... objects) {
                swipeRefreshLayout.setRefreshing(false);
                return null;
            }
        });

        dialog.setPositiveButtonText(CommonStringBehavior.getInstance().getOkButtonTitle());
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        dialog.show(fragmentTransaction, "", true);
    }
}

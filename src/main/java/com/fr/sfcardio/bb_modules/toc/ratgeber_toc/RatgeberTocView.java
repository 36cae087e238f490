/*
 * Shows the Ratgeber guide list in a fragment and refreshes it from the webservice. onCreateView
 * inflates the layout, then calls init, setDrawConfig, setInitConfig and setEvents in that order,
 * since the later steps use views and objects set up in init. Each fetch, on creation or on
 * pull-to-refresh, asks StikoWebserviceManager for the list; on success the JSON is written to the
 * device file and read back through RatgeberTocBehavior into a new adapter. Item taps and history
 * saves go through the activity, which onAttach casts to OnLoadFragment and OnSaveHistoryListener.
 */
package com.fr.sfcardio.bb_modules.toc.ratgeber_toc;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fr.sfcardio.bb_modules.google_analytics.FirebaseAnalyticsTracker;
import com.fr.sfcardio.bb_modules.history.HistoryBase;
import com.fr.sfcardio.bb_modules.history.listener.OnSaveHistoryListener;
import com.fr.sfcardio.bb_modules.history.pieces.RatgeberTocHistoryNode;
import com.fr.sfcardio.behavior.appbehavior.CommonStringBehavior;
import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.fr.sfcardio.guidelines.R;
import com.fr.sfcardio.supporting_modules.animations.fragments.BaseFragment;
import com.fr.sfcardio.supporting_modules.dataholders.BitmapsHolder;
import com.fr.sfcardio.supporting_modules.modules.OnLoadFragment;
import com.fr.sfcardio.supporting_modules.stiko_webservices.StikoWebserviceManager;
import com.fr.sfcardio.supporting_modules.user_account.InitMathodsInterface;
import com.fr.sfcardio.supporting_modules.utils.io.SdCardManager;
import com.fr.sfcardio.supporting_modules.utils.network.NetworkManager;
import com.fr.sfcardio.supporting_modules.views.NavigationBarFragment;

import java.io.IOException;
import java.util.ArrayList;

public class RatgeberTocView extends BaseFragment implements InitMathodsInterface {

    private RatgeberTocBehavior             behavior;
    /**
     * Stays null until a download succeeds and the stored file is read; the offline branch of
     * fetchRatgeberToc uses null to decide whether to show an error.
     */
    private ArrayList<RatgeberTocBehavior.RatgeberNode>  list;

    private BitmapsHolder                   bitmapsHolder;
    private NetworkManager                  networkManager;
    private ViewGroup                       navigationContainer;
    private SwipeRefreshLayout              swipeRefreshLayout;
    private ListView                        listRatgeber;
    private RatgeberTocAdapter           adapter;
    private FirebaseAnalyticsTracker objGoogleAnalytics;
    private OnLoadFragment                  loadFragment;
    private OnSaveHistoryListener           historyListener;

    public static RatgeberTocView newInstance()
    {
        return new RatgeberTocView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.layout_ratgeber_toc, container, false);

        init(rootView);
        setDrawConfig();
        setInitConfig();
        setEvents();

        return rootView;
    }

    @Override
    public void init(View parent) {

        bitmapsHolder = BitmapsHolder.findOrCreateBitmapHolder(getActivity());
        objGoogleAnalytics          = new FirebaseAnalyticsTracker(getActivity());
        // The behaviour singleton is created here with this activity; if it already exists, its
        // earlier context is kept.
        behavior                    = RatgeberTocBehavior.getInstance(getActivity());
        networkManager                     = new NetworkManager(getActivity());

        listRatgeber      = (ListView)  parent.findViewById(R.id.listRatgeber);

        navigationContainer = (ViewGroup) parent.findViewById(R.id.navigation_bar);
        swipeRefreshLayout        = (SwipeRefreshLayout) parent.findViewById(R.id.swipe_refresh_list);

        // build the navigation bar into its container
        NavigationBarFragment navigationFragment = new NavigationBarFragment(behavior);
        navigationFragment.onCreateView(getActivity(), navigationContainer);

    }

    @Override
    public void setDrawConfig() {

    }

    @Override
    public void setInitConfig() {

        fetchRatgeberToc();
    }

    @Override
    public void setEvents() {
        // Swipe to download the list data
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefreshLayout.setRefreshing(true);
                fetchRatgeberToc();
            }
        });

        // The screen view is reported with the behaviour's title, only when tracking is on, once
        // per onCreateView.
        if (objGoogleAnalytics.isOn()) {
            // loaded Ratgeber screen
            objGoogleAnalytics.catchOnLoadedViewScreen(behavior.getTitle());
        }

        listRatgeber.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                RatgeberTocBehavior.RatgeberNode faqNode = (RatgeberTocBehavior.RatgeberNode) adapter.getItem(position);
                // The clicked node's numbering and id are handed to the activity along with the
                // fixed value 5004.
                loadFragment.onLoadFragment(5004, faqNode.getNumTree(), faqNode.getGuidelineId());
            }
        });
    }

    /**
     * Fetches the Ratgeber list from the webservice and stores it on the device.
     */
    private void fetchRatgeberToc() {
        // When offline, no request is made and the stored file is not read here; only a successful
        // download calls initRatgeberList.
        if (networkManager.isConnectedToInternet()) {

            // Posting to the layout's message queue runs setRefreshing(true) on the UI thread
            // after the current message.
            swipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    swipeRefreshLayout.setRefreshing(true);

                }
            });
            // send ResultReceiver (back to the main thread) to the service to get
            // information about it's completion
            StikoWebserviceManager.fetchRatgeberList(behavior.getWebserviceLink(), behavior.getWebserviceParameter(),
                                                          getActivity(), new ResultReceiver(new Handler()) {
                        @Override
                        protected void onReceiveResult(int resultCode,
                                                       Bundle resultData) {
                            // 1 = download succeeded
                            if (resultCode == 1) {
                                // The fragment may have been detached while the download ran, so
                                // the activity is checked before it is used.
                                if (resultData != null && getActivity() != null) {
                                    String data = resultData
                                            .getString("com.fr.bbi.utils.network.result.json");

                                    try {
                                        SdCardManager sdCardManager = new SdCardManager(getActivity());
                                        // A failed write is only printed; the list is then rebuilt
                                        // from whatever file is already on the device.
                                        sdCardManager.writeToFile(data, Constants.getRatgeberTocJsonFilePath((AppCompatActivity) getActivity()));
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                    // Checked again because initRatgeberList builds the adapter
                                    // with the activity.
                                    if(getActivity() != null) {
                                        initRatgeberList();
                                    }
                                    swipeRefreshLayout.setRefreshing(false);
                                }
                            }else{
                                if (resultData != null) {
                                    // Reasons 1 and 2 both show the connection error message; any
                                    // other reason shows nothing and only stops the indicator.
                                    int failedReason = resultData.getInt("com.fr.bbi.utils.network.extra.failed.reason");
                                        switch (failedReason) {
                                            case 1:
                                                Constants.showOkButtonText(CommonStringBehavior.getInstance().getInternetConnErrorMsg(), getActivity());
                                                break;

                                            case 2:
                                                Constants.showOkButtonText(CommonStringBehavior.getInstance().getInternetConnErrorMsg(), getActivity());
                                                break;
                                        }
                                }
                                swipeRefreshLayout.setRefreshing(false);
                            }
                        }
                    });

        } else {
            // The error is shown only when no list has been loaded yet, so an offline refresh over
            // an existing list shows no message.
            if (list == null) {
                Constants.showOkButtonText(CommonStringBehavior.getInstance().getInternetConnErrorMsg(), getActivity());
            }
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Method to load Ratgeber list from the sdcard and initialise Adapter
     */
    private void initRatgeberList() {
        // Each call rereads the file and replaces the adapter; a missing file leaves the previous
        // adapter in place. All rows use the first of the six row styles.
        list = behavior.loadFAQTocFromDevice();
        if(list != null) {
            adapter = new RatgeberTocAdapter(getActivity(),
                                           list,
                                           behavior.getListItem()[0],
                                           bitmapsHolder);
            listRatgeber.setAdapter(adapter);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The activity must implement both interfaces, or these casts throw ClassCastException
        // when the fragment attaches.
        loadFragment    = (OnLoadFragment) activity;
        historyListener = (OnSaveHistoryListener) activity;
    }

    @Override
    public void saveInHistory() {
        // HistoryBase is created with the fixed value 150 and holds the index of the first visible
        // row.
        HistoryBase history = new HistoryBase(150);
        RatgeberTocHistoryNode node = new RatgeberTocHistoryNode(listRatgeber.getFirstVisiblePosition());
        history.setDataNode(node);
        historyListener.onSaveHistory(history);

    }

    @Override
    public void onPause() {
        super.onPause();
        // A new history entry is created and passed to the listener on every pause.
        saveInHistory();
    }
}

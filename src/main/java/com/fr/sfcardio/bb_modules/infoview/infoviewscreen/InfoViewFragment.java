/*
 * Shows the info grid described by InfoViewBehaviour, with an optional search bar, an optional
 * sub-header and an optional get-more button with a badge count. onCreateView runs its steps in a
 * fixed order: it casts the activity, inflates the layout, builds the analytics objects, finds the
 * views, applies the behaviour, and finally wires the search bar and the button. Each step relies
 * on fields set by the one before it. The host activity has to implement the history,
 * fragment-loading and resource-error listeners. All navigation goes through OnLoadFragment with
 * numeric ids. A tap on a grid item may log to Firebase and to Adobe before it navigates.
 */
package com.fr.sfcardio.bb_modules.infoview.infoviewscreen;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fr.sfcardio.bb_modules.google_analytics.FirebaseAnalyticsTracker;
import com.fr.sfcardio.bb_modules.history.listener.OnSaveHistoryListener;
import com.fr.sfcardio.bb_modules.history.pieces.InfoviewHistoryPiece;
import com.fr.sfcardio.bb_modules.home.home_screen_association.guideline.GuidelineHomeViewBehaviour;
import com.fr.sfcardio.bb_modules.infoview.esc_calendar.view.ESCCalendarFragment;
import com.fr.sfcardio.bb_modules.search.SearchBehavior;
import com.fr.sfcardio.behavior.appbehavior.AppCommonUI;
import com.fr.sfcardio.behavior.appbehavior.CommonStringBehavior;
import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.fr.sfcardio.extra_modules.adobe_analytics.AdobeAnalyticsBehaviour;
import com.fr.sfcardio.extra_modules.adobe_analytics.AdobeAnalyticsTracker;
import com.fr.sfcardio.extra_modules.adobe_analytics.AdobeLogDataItem;
import com.fr.sfcardio.guidelines.R;
import com.fr.sfcardio.guidelines.ResourceNotFoundOrCorruptListener;
import com.fr.sfcardio.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import com.fr.sfcardio.supporting_modules.animations.fragments.BaseFragment;
import com.fr.sfcardio.supporting_modules.dialog.Callback;
import com.fr.sfcardio.supporting_modules.dialog.MessageAlertDialog;
import com.fr.sfcardio.supporting_modules.graphics.ResourceManager;
import com.fr.sfcardio.supporting_modules.modules.OnLoadFragment;
import com.fr.sfcardio.supporting_modules.views.NavigationBarFragment;
import com.fr.sfcardio.tablet_view.AppViewType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class InfoViewFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    public static final String REQUEST_FROM = "requestFrom";
    private FirebaseAnalyticsTracker analytics;
    private View searchBar;
    private EditText searchEditText;
    private LinearLayout llGLGetMore;
    private TextView availableGuidelineCount;
    private GridView infoViewGrid;
    private TextView subHeaderTextView;
    private AdobeAnalyticsTracker adobeAnalytics;
    private AdobeLogDataItem adobeLogDataItem;
    private AdobeAnalyticsBehaviour adobeAnalyticsBehaviour;
    /**
     * Only set in setAvailableGLCount, which runs only when the get-more button is enabled.
     * Otherwise it stays 0.
     */
    private int noOfAvailableGuideline;
    private OnSaveHistoryListener historyListener;
    private OnLoadFragment loadFragment;
    private ResourceNotFoundOrCorruptListener resourceNotFoundListener;
    private InfoViewBehaviour infoViewBehaviour;

    private AppCompatActivity activity;
    private HomeScreenDatabaseHandler homeScreenDatabaseHandler;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Must come first, because initAnalyticsObjects and initializeView both use activity.
        activity = (AppCompatActivity) getActivity();

        View view = inflater.inflate(R.layout.layout_infoscreen, container, false);
        initAnalyticsObjects();

        initializeView(view);
        // settingBehaviour sets infoViewBehaviour, which settingSearchBar reads, so the two calls
        // cannot be swapped.
        settingBehaviour(view);
        settingSearchBar();
        return view;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement all three interfaces fails here with a
        // ClassCastException.
        this.historyListener = (OnSaveHistoryListener) context;
        this.loadFragment = (OnLoadFragment) context;
        this.resourceNotFoundListener = (ResourceNotFoundOrCorruptListener) context;
    }

    /**
     * This overload casts the same three listeners for hosts that deliver an Activity instead of a
     * Context.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.historyListener = (OnSaveHistoryListener) activity;
        this.loadFragment = (OnLoadFragment) activity;
        this.resourceNotFoundListener = (ResourceNotFoundOrCorruptListener) activity;
    }


    /**
     * Any exception while looking up the views is reported to the host listener. Views that were
     * not reached yet stay null.
     */
    private void initializeView(View view) {
        try {
            this.homeScreenDatabaseHandler = HomeScreenDatabaseHandler.getInstance(activity);
            analytics = new FirebaseAnalyticsTracker(getActivity());
            searchBar = view.findViewById(R.id.search_view_search_bar);
            searchEditText = (EditText) view.findViewById(R.id.edittextSearch);
            subHeaderTextView = (TextView) view.findViewById(R.id.textInfoViewSubHeader);
            llGLGetMore = (LinearLayout) view.findViewById(R.id.llGetMoreGL);
            availableGuidelineCount = (TextView) view.findViewById(R.id.txtNewGLCnt);
            infoViewGrid = (GridView) view.findViewById(R.id.GridViewInfoView);
        } catch (Exception exc) {
            resourceNotFoundListener.onResourceNotFoundOrCorrupt();
        }
    }

    void initAnalyticsObjects() {
        adobeAnalytics = new AdobeAnalyticsTracker(activity);
        adobeAnalyticsBehaviour = AdobeAnalyticsBehaviour.getInstance();
        // Fetches the Adobe log item stored under the key "6". Its category name is the default
        // category in sendAdobeEventsFromInfoView.
        adobeLogDataItem = (AdobeLogDataItem) adobeAnalyticsBehaviour.getEventAndViewObjectPairList().get(String.valueOf(6));
    }

    /**
     * Reads the count from the database when the button is set up. For example, 3 shows a badge
     * reading "3", while 0 or a negative count hides the badge.
     */
    private void setAvailableGLCount() {
        noOfAvailableGuideline = homeScreenDatabaseHandler.getAvailableGLForDownloadCount();
        if (noOfAvailableGuideline > 0) {
            availableGuidelineCount.setVisibility(View.VISIBLE);
            availableGuidelineCount.setText(String.valueOf(noOfAvailableGuideline));
        } else {
            availableGuidelineCount.setVisibility(View.GONE);
        }
    }

    private void settingBehaviour(View view) {
        infoViewBehaviour = InfoViewBehaviour.getInstance(getActivity());
        // When search is enabled, the bar gets a gradient in the app's sub-header colour;
        // otherwise it is removed from the layout.
        if (!infoViewBehaviour.isEnableSearchView()) {
            searchBar.setVisibility(View.GONE);
        } else {
            ResourceManager.setDrawable(searchBar, ResourceManager.createGradientDrawable(AppCommonUI.getInstance(getActivity()).getDesignInformation().getSubHeaderBarColor()));
        }
        // The column count is only overridden when it is positive, so a configured 0 keeps the
        // layout's default.
        if (infoViewBehaviour.getNoOfColomnsInGrid() > 0) {
            infoViewGrid.setNumColumns(infoViewBehaviour.getNoOfColomnsInGrid());
        }
        try {
            // The navigation bar is built from the same behaviour object, which also extends
            // HeaderBehavior, and is placed into the infoviewHeader container.
            NavigationBarFragment navigationBarFragment = new NavigationBarFragment(infoViewBehaviour);
            navigationBarFragment.onCreateView(getActivity(), view, R.id.infoviewHeader);
            ArrayList<InfoViewProfile> infoViewItemList = infoViewBehaviour.getInfoViewItemList();
            infoViewGrid.setAdapter(new InfoViewGridAdapter(activity, infoViewItemList));
            // This fragment handles item taps itself through onItemClick.
            infoViewGrid.setOnItemClickListener(this);
            // When the behaviour built no sub-header, the view's visibility is left as the layout
            // defines it.
            if (infoViewBehaviour.getSubHeader() != null) {
                if (infoViewBehaviour.isEnableSubHeader()) {
                    subHeaderTextView.setVisibility(View.VISIBLE);
                    infoViewBehaviour.getSubHeader().apply(getActivity(), subHeaderTextView);
                } else {
                    subHeaderTextView.setVisibility(View.GONE);
                }
            }
            // The background image is chosen for the current orientation.
            setBackgroundImage(infoViewBehaviour.getBgImage(getResources().getConfiguration().orientation));
        } catch (Exception exc) {
            resourceNotFoundListener.onResourceNotFoundOrCorrupt();
        }
    }


    private void settingSearchBar() {
        SearchBehavior.getInstance(getActivity()).getSearchEditTextBehavior().apply(getActivity(), searchEditText);
        searchEditText.setHint(SearchBehavior.getInstance(getActivity()).getSearchBarHintText());
        // Only the first entry of the configured hint colour array is used.
        searchEditText.setHintTextColor(SearchBehavior.getInstance(getActivity()).getSearchBarHintTextColor()[0]);
        searchEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the field asks the host to load fragment 3 instead of typing in place.
                loadFragment.onLoadFragment(3);
            }
        });

        llGLGetMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks the count captured at setup; it is not re-read on each click.
                if (noOfAvailableGuideline <= 0) {
                    showOneButtonAlert(getActivity(), AppCommonUI.getInstance(getActivity()).getGeneralInformation().getAppName(), CommonStringBehavior.getInstance().getNoMoreGlAvailablePopupMsg(), CommonStringBehavior.getInstance().getOkButtonTitle());
                } else {
                    String params = "";
                    // Loads fragment 8 with an empty parameter string.
                    loadFragment.onLoadFragment(8, params);
                }
            }
        });
        if (infoViewBehaviour.isGetMoreButton()) {
            llGLGetMore.setVisibility(View.VISIBLE);
            ResourceManager.setDrawable(llGLGetMore, ResourceManager.createRectangleShape(GuidelineHomeViewBehaviour.getInstance(getActivity()).getMoreglBgColor(), null, GuidelineHomeViewBehaviour.getInstance(getActivity()).getMoreGlBtnRediousCorners()));
            TextView btnGetMoreTextView = (TextView) llGLGetMore.findViewById(R.id.txtgetGLMoreText);
            btnGetMoreTextView.setText(GuidelineHomeViewBehaviour.getInstance(getActivity()).getMoreGlBtnText());
            btnGetMoreTextView.setTextColor(GuidelineHomeViewBehaviour.getInstance(getActivity()).getMoreGlBtnTextColor());
            // In half-width mode the search field gets the button's corner radius too, and the
            // button width depends on the device. On a 1200 px tablet in portrait, (int)(1200 *
            // .4) / 2 = 240. On a 1920 px tablet in landscape, (int)(1920 * .35) / 2 = 336. On a
            // 1080 px phone, 1080 / 2 = 540.
            if (GuidelineHomeViewBehaviour.getInstance(getActivity()).isGLMoreButtonHalfWidth()) {
                int screenWidth = getResources().getDisplayMetrics().widthPixels;
                ResourceManager.setDrawable(searchEditText, ResourceManager.createSearchBarRectangleShape(null, GuidelineHomeViewBehaviour.getInstance(getActivity()).getMoreGlBtnRediousCorners()));
                if (AppViewType.getInstance(getActivity()).isTabletModeActivated()) {
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                        llGLGetMore.getLayoutParams().width = (int) (screenWidth * .4) / 2;
                    } else {
                        llGLGetMore.getLayoutParams().width = (int) (screenWidth * .35) / 2;
                    }
                } else {
                    llGLGetMore.getLayoutParams().width = screenWidth / 2;
                }
                llGLGetMore.setGravity(Gravity.CENTER_HORIZONTAL);

            }
            // The badge is only filled in while the button is visible.
            setAvailableGLCount();
        } else
            llGLGetMore.setVisibility(View.GONE);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row holder comes from the view tag set by InfoViewGridAdapter; it carries the item's
        // id, extra and log name.
        InfoViewGridAdapter.ListRowHolder holder = (InfoViewGridAdapter.ListRowHolder) view.getTag();
        String actionName = null;
        // Firebase logging needs an active tracker, tracking enabled in the behaviour, and the
        // item id present in FIREBASE_INFOVIEW_EVENT_NAMES.
        if (analytics != null && analytics.isOn() && infoViewBehaviour.isEnableInfoviewEventTracking() &&
                Arrays.asList(FirebaseAnalyticsTracker.FIREBASE_INFOVIEW_EVENT_NAMES).contains(holder.id)) {
            // When isValidLogName rejects the name, nothing is logged here and the name is passed
            // on as actionName for navigation. Otherwise it is logged in lower case.
            if (!Constants.isValidLogName(holder.googleLogName))
                actionName = holder.googleLogName;
            else {
                analytics.catchOnClickEvent("event_name", holder.googleLogName.toLowerCase(), holder.googleLogName.toLowerCase());
            }
        }
        //Adobe Analytics Action Tracker call
        if (adobeAnalytics != null && adobeAnalytics.isOn() && infoViewBehaviour.isEnableInfoviewEventTracking()) {
            // The action name is the log name followed by " clicked", for example "X" becomes "X
            // clicked".
            String currentActionName = String.valueOf(holder.googleLogName + " clicked");
            sendAdobeEventsFromInfoView(currentActionName, holder);
        }
        // The four-argument load, which also receives the tapped view, is used when an action name
        // was set or the id is 32.
        if (actionName != null || holder.id == 32) {
            loadFragment.onLoadFragment(holder.id, holder.extra, actionName, view);
        } else {
            // Id 1036 sets ESCCalendarFragment's static loaded flag before the fragment is
            // requested.
            if (holder.id == 1036) {
                ESCCalendarFragment.isESCCalendarLoaded = true;
            }
            loadFragment.onLoadFragment(holder.id, holder.extra);
        }
    }


    /**
     * Records this screen in history as a piece built with 109.
     */
    @Override
    public void saveInHistory() {
        InfoviewHistoryPiece historyPiece = new InfoviewHistoryPiece(109);
        historyListener.onSaveHistory(historyPiece);
    }


    /**
     * The callback only returns true, so the button just closes the dialog. It is shown through
     * the activity's framework FragmentManager under the tag "dialog".
     */
    private void showOneButtonAlert(Context context, String title, String message, String buttonText) {
        MessageAlertDialog alertDialog = new MessageAlertDialog(message, new Callback() {
            @Override
            public Object callback(Object... args) {
                return true;
            }
        });
        alertDialog.setTitle(title);
        alertDialog.setPositiveButtonText(buttonText);

        FragmentManager fm = activity.getFragmentManager();
        android.app.FragmentTransaction ft = fm.beginTransaction();
        alertDialog.show(ft, "dialog", true);
    }

    private void sendAdobeEventsFromInfoView(String actionName, InfoViewGridAdapter.ListRowHolder holder) {
        // The category defaults to the shared Adobe log item's category. Id 28 replaces it with
        // the item's extra and sends it under "@pdf"; every other id sends the default under
        // "@category".
        String categoryName = adobeLogDataItem.getCategoryName();
        HashMap<String, Object> contextDataFrmInfo = new HashMap<>();
        if (holder.id == 28) {
            categoryName = holder.extra;
            contextDataFrmInfo.put("@pdf", categoryName);
        } else
            contextDataFrmInfo.put("@category", categoryName);

        adobeAnalytics.sendAnalyticsEvent(actionName, contextDataFrmInfo);
        Log.d("Adobe Analytics : ", "Action Name ->" + actionName + " Category Name -> " + categoryName);
    }
}

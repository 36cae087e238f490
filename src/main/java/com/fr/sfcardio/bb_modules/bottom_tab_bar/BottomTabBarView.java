/*
 * Builds the app's bottom tab bar as a legacy Fragment whose host activity must implement both
 * OnBottomTabBarUpdatedinterface and AppResumeListener. onCreateView picks the phone or tablet
 * layout, creates a BottomTabBarManager and lets it fill the view. The host is told of the update
 * once the view exists, and is told of a resume on each start. The host drives highlighting and
 * history-button state through the public methods, which do nothing until the fragment is
 * attached. On a configuration change in tablet mode the bar is rebuilt and the last highlighted
 * item is applied again.
 */
package com.fr.sfcardio.bb_modules.bottom_tab_bar;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fr.sfcardio.guidelines.AppResumeListener;
import com.fr.sfcardio.guidelines.R;
import com.fr.sfcardio.supporting_modules.utils.io.LogCatManager;
import com.fr.sfcardio.tablet_view.AppViewType;

import java.util.ArrayList;

public class BottomTabBarView extends Fragment {
    private AppResumeListener appResumeListener;
    private OnBottomTabBarUpdatedinterface onBottomTabBarUpdatedinterface;

    /**
     * Last id passed to highLightTabBar, kept so onConfigurationChanged can highlight it again
     * after rebuilding the bar.
     */
    private int highLightTabItemId;
    private BottomTabBarManager bottomTabBarManager;
    private DisplayMetrics displayMetrics;
    private int deviceType;
    private Activity activity;
    /**
     * Inflated root view, reused when the tablet bar is rebuilt on a configuration change.
     */
    private View v;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        activity = getActivity();
        if (AppViewType.getInstance(activity).isTabletModeActivated()) {
            v = inflater.inflate(R.layout.ll_bottom_bar_tablet, container, false);
        } else {
            v = inflater.inflate(R.layout.ll_bottom_bar, container, false);
        }

        displayMetrics = activity.getResources().getDisplayMetrics();
        showTabBar(v, activity.getResources().getConfiguration());
        // Only the first entry of the separator-line colour array from TabBarBehavior is used, as
        // the bar's background.
        v.setBackgroundColor(TabBarBehavior.getInstance(activity).getBottomBarSepratorlineColor()[0]);

        return v;
    }


    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Posting to the view runs the callback on the UI thread, later than onViewCreated
                // itself returns.
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        onBottomTabBarUpdatedinterface.onBottomBarUpdated();
                    }
                });
            }
        }).start();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Both overloads cast the host to both interfaces, so a host that lacks either one fails
        // here with a ClassCastException.
        onBottomTabBarUpdatedinterface = (OnBottomTabBarUpdatedinterface) activity;
        appResumeListener = (AppResumeListener) activity;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        onBottomTabBarUpdatedinterface = (OnBottomTabBarUpdatedinterface) context;
        appResumeListener = (AppResumeListener) context;
    }


    @Override
    public void onStart() {
        // The host's resume hook runs before the fragment's own onStart.
        appResumeListener.onAppResume();
        super.onStart();
    }

    private void showTabBar(View view, Configuration configuration) {
        // Each call replaces any previous manager with a new one; 5 goes to the constructor's last
        // argument and, in tablet mode, to createTabletbar.
        bottomTabBarManager = new BottomTabBarManager(activity, displayMetrics, deviceType, 5);
        if (AppViewType.getInstance(activity).isTabletModeActivated()) {
            bottomTabBarManager.createTabletbar(5, view, configuration);
        } else {
            bottomTabBarManager.createPhonebar(view);
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        activity = getActivity();
        // Display metrics are refreshed only when the new orientation is portrait, so in landscape
        // the last stored metrics are reused; phone mode keeps the bar built in onCreateView.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            displayMetrics = activity.getResources().getDisplayMetrics();
        }
        if (AppViewType.getInstance(activity).isTabletModeActivated()) {
            showTabBar(v, newConfig);
            highLightTabBar(highLightTabItemId);
        }
    }

    public void highLightTabBar(int itemId) {
        if (onBottomTabBarUpdatedinterface != null) {
            // An incoming id of 22222 is stored and highlighted as item 1; before attachment the
            // call is ignored and the id is not stored.
            if (itemId == 22222) {
                itemId = 1;
            }
            highLightTabItemId = itemId;
            if (bottomTabBarManager != null) {
                bottomTabBarManager.highLight(itemId);
            }
        }
 }
   public void disableHistoryBtn(ArrayList<Integer> historyIdLIst){
     if (onBottomTabBarUpdatedinterface != null) {
       try {
         // Any exception from the manager, including one from a call made before onCreateView
         // created it, is logged and swallowed.
         bottomTabBarManager.disableHistoryBtn(historyIdLIst);

       }catch (Exception e){
           LogCatManager.printLog(e);
       }
     }
   }
    /**
     * Callback for reporting which bar item id was tapped.
     */
    public interface OnBottomBarItemClickInterface {
        void bottomBarItemClicked(int itemId);
    }

}

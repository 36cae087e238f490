/*
 * Shows the guidelines that are not yet downloaded in a grid, lets the user select them, and hands
 * the list to the host activity for download. onAttach casts the host to four listener interfaces.
 * onCreateView then builds the view behaviour from configuration, wires the navigation bar and
 * buttons, and starts an AsyncTask that reads undownloaded guidelines from the database,
 * preselects IDs passed in the arguments and sets the grid adapter. Grid taps and the select-all
 * button keep selectedGuidelineCount, isSelectAll and each item's selected flag in step, and
 * recolour the download button. The download button either downloads directly, asks the host to
 * load another fragment, or first checks the stored credentials on a worker thread, depending on
 * the login settings.
 */
package com.fr.sfcardio.supporting_modules.get_more_view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.fr.sfcardio.bb_modules.guideLine_log.GuidelineLogManager;
import com.fr.sfcardio.bb_modules.history.listener.OnSaveHistoryListener;
import com.fr.sfcardio.bb_modules.history.pieces.GetMoreGLHistoryPiece;
import com.fr.sfcardio.bb_modules.home.home_screen_association.guideline.GuidelineItem;
import com.fr.sfcardio.bb_modules.login.LoginBehaviour;
import com.fr.sfcardio.bb_modules.login.LoginPrefrencesHandler;
import com.fr.sfcardio.behavior.appbehavior.AppCommonUI;
import com.fr.sfcardio.behavior.appbehavior.CommonStringBehavior;
import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.fr.sfcardio.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import com.fr.sfcardio.guidelines.R;
import com.fr.sfcardio.guidelines.ResourceNotFoundOrCorruptListener;
import com.fr.sfcardio.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import com.fr.sfcardio.supporting_modules.animations.fragments.BaseFragment;
import com.fr.sfcardio.supporting_modules.dialog.Callback;
import com.fr.sfcardio.supporting_modules.dialog.MessageAlertDialog;
import com.fr.sfcardio.supporting_modules.modules.OnLoadFragment;
import com.fr.sfcardio.supporting_modules.utils.io.LogCatManager;
import com.fr.sfcardio.supporting_modules.utils.network.NetworkManager;
import com.fr.sfcardio.supporting_modules.views.NavigationBarFragment;

import java.util.ArrayList;

public class  AvailableGuidelineScreen extends BaseFragment implements View.OnClickListener,AdapterView.OnItemClickListener {

    /**
     * Starts as "hdpi" and is replaced in onCreateView by Constants.getDensityFolderName, then
     * passed to the grid adapter.
     */
    private String densityFolder="hdpi";
    private OnSaveHistoryListener historyListener;
    private OnSelectedGLDownload onSelectedGLDownload;
    private OnLoadFragment loadFragment;
    /**
     * Argument key holding the string list of guideline IDs to preselect. onCreateView calls
     * getStringArrayList on getArguments() directly, so the fragment needs an arguments Bundle.
     */
    public static final String SELECTED_GUIDELINES_IDS_KEY = "selectedGuidelinesID";
    /**
     * Set in onAttach from the host; used for the density folder, the dialogs' fragment manager
     * and runOnUiThread.
     */
    private AppCompatActivity activity;
    /**
     * onAttach sets this to the application context; onCreateView then overwrites it with
     * getActivity(), which every later use sees.
     */
    private Context context;
    private HomeScreenDatabaseHandler homeScreenDatabaseHandler;
    private ResourceNotFoundOrCorruptListener resourceNotFoundListener;
    private AvailableGuidelineViewBehaviour availableGuidelineViewBehaviour;
    private AppCommonUI appCommonUI;
    private CommonStringBehavior appCommonString;
    /**
     * Filled on a background thread by LoadAvailableGLGrid and null until then. Each item's
     * selected flag, not this fragment's counters, carries the selection handed to the host.
     */
    private ArrayList<GuidelineItem> avalaibleGLDataSet;
    private GridView gridView;
    private Button btnDownload;
    private Button btnSelectAll;
    /**
     * Becomes true when select-all is pressed, or when taps bring the count up to the list size.
     * It decides the select-all button's label and action.
     */
    private boolean isSelectAll;
    /**
     * Number of items currently selected. A value above zero lets the download proceed and gives
     * the download button its on-press colour.
     */
    private int selectedGuidelineCount;
    /**
     * Recomputed from the data set size at the start of each selection handler.
     */
    private int tocLength;
    private AvailableGuidelineViewGridAdapter availableGuidelineViewGridAdapter;
    private NetworkManager networkManager;
    /**
     * IDs read from the arguments. It may be null, and the loader checks for that before use.
     */
    private ArrayList<String> tocSelectedGuidelines;
    /**
     * Holds the most recently shown progress dialog; hideProgress dismisses it.
     */
    private ProgressDialog progressDialog;
    private LoginPrefrencesHandler loginManager;



    /**
     * Must run after availableGuidelineViewBehaviour is built, because the navigation bar and both
     * buttons read their styling from it.
     */
    private void initialiseAllHome(View view){
        homeScreenDatabaseHandler = HomeScreenDatabaseHandler.getInstance(context);
        appCommonUI = AppCommonUI.getInstance(context);
        appCommonString = CommonStringBehavior.getInstance();
        networkManager = new NetworkManager(context);
        loginManager = LoginPrefrencesHandler.getInstance(context);
        setNavigationBarHeader(view);
        setAndInitializeTabBar(view);
        // Grid taps go to this fragment's onItemClick.
        gridView = (GridView)view.findViewById(R.id.availableGLGrid);
        gridView.setOnItemClickListener(this);
    }

    /**
     * Calls NavigationBarFragment.onCreateView directly to fill rl_getMoreTopBar inside this
     * fragment's view, styled by the screen behaviour.
     */
    private void setNavigationBarHeader(View view){
        NavigationBarFragment navBarFragment = new NavigationBarFragment(availableGuidelineViewBehaviour);
        navBarFragment.onCreateView(getActivity(), view, R.id.rl_getMoreTopBar);
    }

    /**
     * Styles the download and select-all buttons from their ButtonBehavior and attaches their
     * click handlers.
     */
    private void setAndInitializeTabBar(View view) {
        btnDownload = (Button) view.findViewById(R.id.btnDownload);
        availableGuidelineViewBehaviour.getDownloadButtonBehavior().apply(context, btnDownload);
        btnDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Temporary downloaded guidelines are cleared on every press, before the selection
                // count is checked.
                HomeScreenDatabaseHandler.getInstance(getActivity()).removeAllTempDownloadedGuidelines();

                // With a selection there are three paths. Remember-me plus login enabled leads to
                // an online credential check. Login enabled alone loads fragment 7. Login disabled
                // downloads at once.
                boolean loginMode = loginManager.isRememberMeEnabled();
                if(selectedGuidelineCount>0){
                    if (loginMode && LoginBehaviour.getInstance(context).isEnableLogin()) {
                        // The progress dialog is shown before the connectivity test, so the
                        // offline branch hides it again after raising its alert.
                        showProgress(getString(R.string.please_wait));
                        if (networkManager.isConnectedToInternet()) {
                            // verifyUser runs on a new thread so the click handler returns at
                            // once; only the fallback fragment load is posted back with
                            // runOnUiThread.
                            Thread _thread = new Thread () {
                                @Override
                                public void run() {
                                     if(verifyUser()){ //verify right credentials
                                         hideProgress();
                                         // The full list, including unselected items, goes to the
                                         // host; the choice travels in each item's selected flag.
                                         onSelectedGLDownload.downloadSelectedGuideline(avalaibleGLDataSet);
                                     }
                                    else{ //user not logged in, so log back in.
                                         hideProgress();
                                         activity.runOnUiThread(new Runnable() {
                                             @Override
                                             public void run() {
                                                 // When verification fails, the host is asked on the
                                                 // UI thread to load fragment 7 with the same data
                                                 // set.
                                                 loadFragment.onLoadFragment(7,avalaibleGLDataSet);

                                             }
                                         });

                                     }

                                }
                            };
                            _thread.start();
                        } else {
                            // Offline: an alert titled with the app name shows the connection
                            // error message.
                            showOneButtonAlert(context, appCommonUI.getGeneralInformation().getAppName(), appCommonString.getInternetConnErrorMsg(), appCommonString.getOkButtonTitle());
                            hideProgress();
                        }

                    }
                    else if(LoginBehaviour.getInstance(context).isEnableLogin()){
                        // Login is enabled but remember-me is off, so the host loads fragment 7
                        // without a credential check.
                        loadFragment.onLoadFragment(7,avalaibleGLDataSet);
                    }
                    else {  // Login not enabled.
                        onSelectedGLDownload.downloadSelectedGuideline(avalaibleGLDataSet);
                    }
                }
                else{
                    // Nothing selected: no download or fragment load happens, only the configured
                    // no-selection message.
                    showOneButtonAlert(context, appCommonUI.getGeneralInformation().getAppName(), availableGuidelineViewBehaviour.getNoGLSelectedMsg(), appCommonString.getOkButtonTitle());
                }
            }
        });
        btnSelectAll = (Button) view.findViewById(R.id.btnSelectAll);
        availableGuidelineViewBehaviour.getSelectAllButtonBehavior().apply(context, btnSelectAll);
        btnSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Presses are ignored until the background load has set both the data set and the
                // adapter.
                if (avalaibleGLDataSet == null || availableGuidelineViewGridAdapter == null) {
                    return;
                }
                tocLength = avalaibleGLDataSet.size();
                // The current isSelectAll value decides the direction: a second press undoes the
                // first and flips the label back.
                if (isSelectAll) { //action deselecting all
                    selectedGuidelineCount = 0;
                    isSelectAll = false;
                    btnSelectAll.setText(availableGuidelineViewBehaviour.getSelectAllButtonBehavior().getText());
                } else { //action selecting all
                    // The count is first set to the full size, then the loop below subtracts one
                    // per blocked item. For example, 5 items with 2 blocked end at a count of 3.
                    selectedGuidelineCount = tocLength;
                    isSelectAll = true;
                    btnSelectAll.setText(availableGuidelineViewBehaviour.getDeSelectAllBtnText());
                }

                if (selectedGuidelineCount > 0) {
                    // Index 0 of each colour array is used. The on-press colour marks the download
                    // as available, and the plain background marks it as empty.
                    btnDownload.setBackgroundColor(availableGuidelineViewBehaviour.getDownloadButtonBehavior().getOnPressBgColor()[0]);
                } else {
                    btnDownload.setBackgroundColor(availableGuidelineViewBehaviour.getDownloadButtonBehavior().getBgColor()[0]);
                }
                for (int i = 0; i < tocLength; i++) {
                    // Blocked items are always left unselected, whichever way the toggle goes.
                    if (avalaibleGLDataSet.get(i).isBlocked()) {
                        if(isSelectAll){
                            selectedGuidelineCount--;
                        }
                        avalaibleGLDataSet.get(i).setSelected(false);
                    } else {
                        avalaibleGLDataSet.get(i).setSelected(isSelectAll);
                    }
                }
                // Redraws the grid so the changed selected flags show.
                availableGuidelineViewGridAdapter.notifyDataSetChanged();
            }
        });

    }

    // mandatory public constructor
    public AvailableGuidelineScreen() {
    }

    public Intent intent;


    /**
     * Builds the behaviour first. If configuration is missing or corrupt, the listener is told and
     * the bare inflated view is returned with no buttons, grid or data wired.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        context = getActivity();
        View view = inflater.inflate(R.layout.available_guidelines_download_screen, container, false);
        try {
            availableGuidelineViewBehaviour = new AvailableGuidelineViewBehaviour(context);
        } catch (ResourceNotFoundOrCorruptException e) {
            LogCatManager.printLog(e);
            resourceNotFoundListener.onResourceNotFoundOrCorrupt(e.getMessage());
            return view;
        }
        initialiseAllHome(view);
        densityFolder = Constants.getDensityFolderName(activity);
        // Must be read before the load task starts, since doInBackground uses it to preselect
        // items.
        tocSelectedGuidelines = getArguments().getStringArrayList(SELECTED_GUIDELINES_IDS_KEY);
        loadAvailableGuidelineGrid();

        return view;
    }


    /**
     * Starts the background load. The 0 argument is not read by doInBackground.
     */
    private void loadAvailableGuidelineGrid() {
        LoadAvailableGLGrid loadAvailableGLGrid = new LoadAvailableGLGrid();
        loadAvailableGLGrid.execute(0);
    }


    /**
     * The database read, preselection and adapter creation run in the background; only setAdapter
     * runs on the UI thread in onPostExecute.
     */
    private class LoadAvailableGLGrid extends AsyncTask<Integer, Void, Void> {

        @Override
        protected Void doInBackground(Integer... params) {
            avalaibleGLDataSet = homeScreenDatabaseHandler.getUndownloadedGuidelines();
            int size = avalaibleGLDataSet.size();
            for (int i = 0; i < size; i++) {
                // Selects an item only if its ID is in the argument list and it is not blocked.
                // For example, arguments [A, C] with items A, B and C, where C is blocked, select
                // only A, leaving a count of 1.
                if (tocSelectedGuidelines != null && tocSelectedGuidelines.contains(avalaibleGLDataSet.get(i).getGuidelineID()) && !avalaibleGLDataSet.get(i).isBlocked()) {
                    avalaibleGLDataSet.get(i).setSelected(true);
                    selectedGuidelineCount++;
                }
            }
            // The adapter shares the same list object, so later flag changes show after
            // notifyDataSetChanged.
            availableGuidelineViewGridAdapter = new AvailableGuidelineViewGridAdapter(context, avalaibleGLDataSet, null,densityFolder);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            gridView.setAdapter(availableGuidelineViewGridAdapter);

        }
    }

    /**
     * Reads the display density and gives the grid FILL_PARENT width and height. Every branch,
     * including 560 and default, applies the same parameters.
     */
    private void setSizes(View view) {

        DisplayMetrics dm = new DisplayMetrics();
        LinearLayout.LayoutParams listViewParams = null;
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);

        switch (dm.densityDpi) {
            case DisplayMetrics.DENSITY_XXHIGH:

                listViewParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.FILL_PARENT,
                        LinearLayout.LayoutParams.FILL_PARENT);

                gridView.setLayoutParams(listViewParams);

                break;

            case DisplayMetrics.DENSITY_MEDIUM:

                listViewParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.FILL_PARENT,
                        LinearLayout.LayoutParams.FILL_PARENT);

                gridView.setLayoutParams(listViewParams);

                break;

            case DisplayMetrics.DENSITY_HIGH:

                listViewParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.FILL_PARENT,
                        LinearLayout.LayoutParams.FILL_PARENT);

                gridView.setLayoutParams(listViewParams);

                break;

            case 560:

                listViewParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.FILL_PARENT,
                        LinearLayout.LayoutParams.FILL_PARENT);

                gridView.setLayoutParams(listViewParams);

                break;

            case DisplayMetrics.DENSITY_XXXHIGH:

                listViewParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.FILL_PARENT,
                        LinearLayout.LayoutParams.FILL_PARENT);

                gridView.setLayoutParams(listViewParams);

                break;

            case DisplayMetrics.DENSITY_XHIGH:

                listViewParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.FILL_PARENT,
                        LinearLayout.LayoutParams.FILL_PARENT);

                gridView.setLayoutParams(listViewParams);

                break;

            default:

                listViewParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.FILL_PARENT,
                        LinearLayout.LayoutParams.FILL_PARENT);

                gridView.setLayoutParams(listViewParams);
                gridView.setLayoutParams(listViewParams);

                break;
        }

    }


    /**
     * Shows an alert dialog with a single button
     *
     * @param context the specified context for the alert dialog
     * @param title   the title of Alert dialog
     * @param msg     the message of alert dialog
     * @param button1 button label
     */
    private void showOneButtonAlert(Context context, String title, String msg, String button1) {


        // The dismiss callback only returns true and takes no other action.
        Callback dismissCallback = new Callback() {

            @Override
            public Object callback(Object... objects) {
                return true;
            }
        };

        MessageAlertDialog messageAlertDialog = new  MessageAlertDialog(msg,dismissCallback);
        messageAlertDialog.setTitle(title);
        messageAlertDialog.setPositiveButtonText(button1);
        // Shown through a transaction on the host activity's fragment manager under the tag
        // "dialog".
        messageAlertDialog.show(activity.getFragmentManager().beginTransaction(),"dialog",true);

    }


    /**
     * Get the orientation of gradient
     */
    public GradientDrawable.Orientation getGradientOrientation(int orientation) {
        // Maps 1 to TOP_BOTTOM, 2 to BOTTOM_TOP, 3 to LEFT_RIGHT and 4 to RIGHT_LEFT. Any other
        // value, such as 0 or 5, keeps the TOP_BOTTOM default.
        GradientDrawable.Orientation grandientOrientation = GradientDrawable.Orientation.TOP_BOTTOM;
        switch (orientation) {
            case 1:
                grandientOrientation = GradientDrawable.Orientation.TOP_BOTTOM;
                break;
            case 2:
                grandientOrientation = GradientDrawable.Orientation.BOTTOM_TOP;
                break;
            case 3:
                grandientOrientation = GradientDrawable.Orientation.LEFT_RIGHT;
                break;
            case 4:
                grandientOrientation = GradientDrawable.Orientation.RIGHT_LEFT;
                break;
        }


        return grandientOrientation;
    }


    /**
     * Runs on the download worker thread. It reloads the login preferences, reads the stored user
     * name and password, and returns GuidelineLogManager's verifyUserCredential result.
     */
    private boolean verifyUser() {
        loginManager = LoginPrefrencesHandler.getInstance(getActivity());
        String userName = loginManager.getUserName();
        String password = loginManager.getPassword();
        GuidelineLogManager glManager = new GuidelineLogManager(activity);
        return glManager.verifyUserCredential(userName, password);
    }


    /**
     * Uses an empty title and replaces the stored reference with the new dialog.
     */
    private void showProgress(String msg) {
        progressDialog = ProgressDialog.show(getActivity(), "", msg);
    }

    /**
     * Does nothing if no dialog was ever shown.
     */
    private void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * The host must be an AppCompatActivity that implements OnSaveHistoryListener,
     * OnSelectedGLDownload, ResourceNotFoundOrCorruptListener and OnLoadFragment, or the casts
     * throw ClassCastException when attached.
     */
    @Override
    public void onAttach(Activity activity1) {
        super.onAttach(activity1);

        activity = (AppCompatActivity) activity1;
        context = activity1.getApplicationContext();
        historyListener = (OnSaveHistoryListener)activity;
        onSelectedGLDownload = (OnSelectedGLDownload)activity;
        resourceNotFoundListener = (ResourceNotFoundOrCorruptListener)activity;
        loadFragment = (OnLoadFragment)activity;
    }

    /**
     * Records a fresh GetMoreGLHistoryPiece with no fields set, through the host's history
     * listener.
     */
    @Override
    public void saveInHistory() {
        GetMoreGLHistoryPiece piece=new GetMoreGLHistoryPiece();
        historyListener.onSaveHistory(piece);
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * A selected item is deselected, which clears isSelectAll and decrements the count. An
     * unselected blocked item only shows a message. Any other item is selected and counted, and
     * when the count equals the list size the button switches to deselect-all. For example, with 4
     * items and 3 selected, tapping the fourth gives 4 == 4.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(parent.getId() == R.id.availableGLGrid){
            tocLength = avalaibleGLDataSet.size();
            if (avalaibleGLDataSet.get(position).isSelected()) { //action deselecting
                avalaibleGLDataSet.get(position).setSelected(false);
                isSelectAll = false;
                btnSelectAll.setText(availableGuidelineViewBehaviour.getSelectAllButtonBehavior().getText());
                selectedGuidelineCount--;
            } else {
                if (avalaibleGLDataSet.get(position).isBlocked()) {
                    showContentBlockedMessage(avalaibleGLDataSet.get(position).getGuidelineName());
                } else {
                    selectedGuidelineCount++;
                    if (selectedGuidelineCount == tocLength) {
                        btnSelectAll.setText(availableGuidelineViewBehaviour.getDeSelectAllBtnText());
                        isSelectAll = true;
                    }
                    avalaibleGLDataSet.get(position).setSelected(true);
                }

            }
            // Recolours the download button after every tap so it follows the new count.
            if (selectedGuidelineCount > 0) {
                btnDownload.setBackgroundColor(availableGuidelineViewBehaviour.getDownloadButtonBehavior().getOnPressBgColor()[0]);
            } else {
                btnDownload.setBackgroundColor(availableGuidelineViewBehaviour.getDownloadButtonBehavior().getBgColor()[0]);
            }
            availableGuidelineViewGridAdapter.notifyDataSetChanged();
        }
    }

    private void showContentBlockedMessage(String productName) {
        CommonStringBehavior commonStringBehavior = CommonStringBehavior.getInstance();
        // The configured message uses "%@" placeholders, which become "%s" so String.format can
        // insert the product name. For example, "%@ is blocked" becomes "%s is blocked".
        String localString = commonStringBehavior.getProductBlockedMsg().replaceAll("%@", "%s");
        localString = String.format(localString, productName);

        Callback dismissCallback = new Callback() {
            @Override
            public Object callback(Object... objects) {
                return true;
            }
        };

        MessageAlertDialog messageAlertDialog = new  MessageAlertDialog(localString, dismissCallback);
        // Shown with no title and no negative button, under the tag "guidelineNotDownloaded".
        messageAlertDialog.setTitle(null);
        messageAlertDialog.setPositiveButtonText(commonStringBehavior.getOkButtonTitle());
        messageAlertDialog.setNegativeButton(false);
        messageAlertDialog.show(activity.getFragmentManager().beginTransaction(),"guidelineNotDownloaded",true);

    }
}

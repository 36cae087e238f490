/*
 * Checks a remote content-update manifest and, if any updates are pending, offers to download
 * them. The constructor starts the inner AsyncTask right away. Its background step saves
 * content_update_status.json locally, keeps the entries allowed for this build whose update time
 * has passed, and records each one through HomeScreenDatabaseHandler. When it finishes,
 * onPostExecute picks a popup. Accepting that popup either opens the login screen or calls
 * startDownloading, which puts a GuidelineDownloadManager fragment in place of the activity's
 * content. The popup text fields are filled on the background thread and read later on the UI
 * thread, and the "content_update_status" flag in tempdataManager carries a finished download over
 * to the next check.
 */
package com.fr.sfcardio.supporting_modules.guideline_update;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.fr.sfcardio.bb_modules.home.home_screen_association.common.guidelines_pdf_manager.GuidelinePDFManager;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.guidelines_pdf_manager.GuidelinesPDFManagerBehaviour;
import com.fr.sfcardio.bb_modules.login.acc_login.ACCLoginActivity;
import com.fr.sfcardio.behavior.appbehavior.AppCommonUI;
import com.fr.sfcardio.behavior.appbehavior.AppInfoManager;
import com.fr.sfcardio.behavior.appbehavior.CommonStringBehavior;
import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.fr.sfcardio.guidelines.DialogWrapper;
import com.fr.sfcardio.supporting_modules.utils.io.TemporaryDataManager;
import com.fr.sfcardio.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import com.fr.sfcardio.supporting_modules.dialog.Callback;
import com.fr.sfcardio.supporting_modules.dialog.MessageAlertDialog;
import com.fr.sfcardio.supporting_modules.get_more_view.DownloadItem;
import com.fr.sfcardio.supporting_modules.get_more_view.DownloadViewBehaviour;
import com.fr.sfcardio.supporting_modules.get_more_view.GuidelineDownloadManager;
import com.fr.sfcardio.supporting_modules.modules.OnLoadFragment;
import com.fr.sfcardio.supporting_modules.utils.io.JSONReader;
import com.fr.sfcardio.supporting_modules.utils.io.LogCatManager;
import com.fr.sfcardio.supporting_modules.utils.network.NetworkManager;
import com.fr.sfcardio.tablet_view.AppViewType;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CheckForUpdate {

    /**
     * When true, the "downloaded" and "no update" result popups are shown even if the
     * background-popup setting is off; startDownloading also sets the status flag then.
     */
    private final boolean isMaualUpdate;
    private ProgressDialog progressdialog;
    private final NetworkManager networkManager;
    private final String contentUpdateBasePathOnBucket;
    private final AppCompatActivity activity;
    private final Context context;
    /**
     * Set to 480 whenever the user declines a popup or no download begins after the check.
     */
    private int lastRequestCode;
    private final OnLoadFragment onLoadFragment;
    private TemporaryDataManager tempdataManager;
    private final CommonStringBehavior appCommonString;
    /**
     * The popup text and list settings in these fields come from the "updateAvailable" object of
     * manifest entries. Each later allowed entry that has one overwrites the earlier values. They
     * stay null or false when no entry has that object.
     */
    private String singleItemHeader;
    private String multiItemHeader;
    private String singleItemMessageBodyFormat;
    private String multiItemMessageBodyFormat;
    private String positiveButton;
    private String dismissButton;
    private boolean reverseList;
    private boolean minimumItemEnable;
    private int minimumItemCount;
    /**
     * Counts the allowed, time-valid entries that carry an "updateAvailable" object. A value above
     * 1 selects the multi-item header and body format.
     */
    private int updateForThisBuildCount;

    /**
     * Descriptions of the entries recorded during this check, in manifest order. It is recreated
     * in doInBackground and may be reversed in place by the popup.
     */
    private ArrayList<String> updateText;

    /**
     * The single activity argument is cast both to AppCompatActivity and to OnLoadFragment, so it
     * must be both or the constructor throws ClassCastException. The task starts at once, so
     * construct this on the main thread, as AsyncTask.execute requires.
     */
    public CheckForUpdate(Context context, Activity activityInstance, TemporaryDataManager tempdataManager, NetworkManager networkManager, String contentUpdateBasePathOnBucket, boolean isManualUpdate) {
        this.networkManager = networkManager;
        this.tempdataManager = tempdataManager;
        activity = (AppCompatActivity) activityInstance;
        this.context = context;
        this.onLoadFragment = (OnLoadFragment) activityInstance;
        this.contentUpdateBasePathOnBucket = contentUpdateBasePathOnBucket;
        DialogWrapper.getThemeForDefaultDialog(context);
        this.appCommonString = CommonStringBehavior.getInstance();
        this.isMaualUpdate = isManualUpdate;
        CheckForUpdates checkForUpdates = new CheckForUpdates();
        checkForUpdates.execute();
    }

    /**
     * Returns true for IDs that start with "getMore_" or contain no dot. Otherwise it cuts the ID
     * at its last dot and returns the database's downloaded state for that name, so "abc.v2" looks
     * up "abc". Only guideline_content entries are filtered through this method.
     */
    private boolean isGuidelineUpdateDownloadNeeded(String updateID) {
        if(!updateID.startsWith("getMore_") && updateID.contains(".")){
            String guidelineName = updateID.substring(0, updateID.lastIndexOf("."));
            HomeScreenDatabaseHandler sysdbHandler = HomeScreenDatabaseHandler.getInstance(context);
            return sysdbHandler.isGuidelineDownloaded(guidelineName);
        }
        return true;
    }

    /**
     * Builds one DownloadItem per undownloaded update held in the database, not just those from
     * this check. The list is reversed, and the fragment replaces android.R.id.content, so it must
     * run on the UI thread.
     */
    private void startDownloading() {

        Bundle bundle = new Bundle();
        GuidelineDownloadManager downloadfrag = new GuidelineDownloadManager();
        ArrayList<DownloadItem> guidelineItemList = new ArrayList<>();
        HomeScreenDatabaseHandler sysdbHandler = HomeScreenDatabaseHandler.getInstance(context);
        ArrayList<UpdateItem> updateItemList = sysdbHandler.getUndownloadedUpdates();
        // The cast means the context passed in must be an Activity.
        Constants.downloadingContext = (Activity) context;
        for (int i = 0; i < updateItemList.size(); i++) {
            DownloadItem item = new DownloadItem();
            item.setIsDownloaded(false);
            item.guidelineName = updateItemList.get(i).updateText;
            item.setUpdateID(updateItemList.get(i).updateID);
            item.onlineDataDownloadPath = updateItemList.get(i).zipPath;
            guidelineItemList.add(item);
        }

        // The database order is reversed before the items are handed to the download fragment.
        Collections.reverse(guidelineItemList);

        bundle.putParcelableArrayList("guideline_download_item_list", guidelineItemList);
        bundle.putString("device_destination_file_path", Constants.getBaseResoursePath(context));

        // View type 0 is used while downloading runs in the background, and 1 otherwise.
        if (DownloadViewBehaviour.getInstance(context).isDownloadingOnBackground()) {
            bundle.putInt("download_view_type", 0);
        } else {
            bundle.putInt("download_view_type", 1);
        }

        bundle.putString("download_view_user_message", appCommonString.getPleaseWaitMsg());
        bundle.putBoolean("content_update", true); //To know whether it is guidelineupdate or content update
        downloadfrag.setArguments(bundle);

        if (AppViewType.getInstance(activity).isTabletModeActivated()) {

            activity.getFragmentManager().beginTransaction()
                    .replace(android.R.id.content, downloadfrag)
                    .commitAllowingStateLoss();
        } else {
            activity.getFragmentManager().beginTransaction()
                    .replace(android.R.id.content, downloadfrag)
                    .commitAllowingStateLoss();
        }
        // Setting the flag here lets a later check show the "data downloaded" message once and
        // then clear the flag.
        if (isMaualUpdate || DownloadViewBehaviour.getInstance(context).isShowPopupAfterBackgroundUpdateCompleted()) {
            setContentUpdateStatus(true);
        }
    }

    /**
     * Linear exact-string search. An empty array gives false, and a JSONException on any element
     * also ends the search with false.
     */
    private boolean isAllowedForModulesBuildNumber(JSONArray allowedModulesBuildVersions, String updateID) {
        try {
            for (int i = 0; i < allowedModulesBuildVersions.length(); i++) {
                if (updateID.equals(allowedModulesBuildVersions.getString(i))) {
                    return true;
                }
            }
        } catch (JSONException e) {

        }
        return false;
    }

    /**
     * Parses the text with the lenient Date(String) parser, then formats it and the current time
     * through a default SimpleDateFormat set to GMT and parses both back. Both values go through
     * the same steps, so their order is kept, but the default pattern drops seconds. Returns true
     * only when the present minute is strictly later; the same minute or any parse exception gives
     * false.
     */
    public boolean isTimeForUpdate(String actualUpdateTime) {
        Date presentDate = null;
        Date updateTimeInGmt = null;
        try {
            DateFormat df = new SimpleDateFormat();
            df.setTimeZone(TimeZone.getTimeZone("GMT"));
            String gmtUpdatetime = df.format(new Date(actualUpdateTime));
            String gmtPresentTime = df.format(new Date());
            updateTimeInGmt = new Date(gmtUpdatetime);
            presentDate = new Date(gmtPresentTime);
            if (presentDate.after(updateTimeInGmt)) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private Date cvtToGmt(Date date) {
        TimeZone tz = TimeZone.getDefault();
        Date ret = new Date(date.getTime() - tz.getRawOffset());
        // if we are now in DST, back off by the delta.  Note that we are checking the GMT date, this is the KEY.
        if (tz.inDaylightTime(ret)) {
            Date dstDate = new Date(ret.getTime() - tz.getDSTSavings());
            // check to make sure we have not crossed back into standard time
            // this happens when we are on the cusp of DST (7pm the day before the change for PDT)
            if (tz.inDaylightTime(dstDate)) {
                ret = dstDate;
            }
        }
        return ret;
    }

    /**
     * Returns true, meaning login must be shown first, only when login-before-download is
     * configured and neither the "loginStatus" nor the "loginNotRequired" flag is set. The
     * temporary store is opened and closed around the two reads.
     */
    private boolean checkForLogin() {
        boolean updateOverLogin = DownloadViewBehaviour.getInstance(context).isShowLoginBeforeDownload();
        if (updateOverLogin) {
            tempdataManager.connectDB();
            boolean isLoginEnabled = tempdataManager.getBoolean("loginStatus");
            boolean isLoginNotRequired = tempdataManager.getBoolean("loginNotRequired");
            tempdataManager.closeDB();
            if (!isLoginEnabled && !isLoginNotRequired) {
                return true;
            }
        }
        return false;
    }

    /**
     * Starts the login screen for a result with request code 6666. Nothing here continues the
     * download after login.
     */
    private void showLogin() {
        Intent loginActivityIntent = new Intent(context, ACCLoginActivity.class);
        activity.startActivityForResult(loginActivityIntent, 6666);
    }

    /**
     * True only when the guideline-available popup is enabled and the database reports at least
     * one undownloaded guideline update.
     */
    private boolean checkForGuidelineAlert() {
        boolean isUpdateAvailable = DownloadViewBehaviour.getInstance(context).isShowPopupForGuidelinesAvailable();
        if (isUpdateAvailable) {
            HomeScreenDatabaseHandler sysdb = HomeScreenDatabaseHandler.getInstance(context);
            ArrayList<UpdateItem> downloadGuidelineList = sysdb.getUndownloadedGuidelineUpdates();
            if (downloadGuidelineList.size() > 0) {
                return true;
            }
        }
        return false;
    }

    private void showGuidelineDownloadAlert() {
        HomeScreenDatabaseHandler sysdb = HomeScreenDatabaseHandler.getInstance(context);
        ArrayList<UpdateItem> downloadGuidelineList = sysdb.getUndownloadedGuidelineUpdates();
        final CommonStringBehavior commonStringBehaviour = CommonStringBehavior.getInstance();
        // The body is the pending count followed by the localized message, for example "2 " plus
        // the text.
        String dialogBody = downloadGuidelineList.size() + " " + commonStringBehaviour.getNewGuidelineAvailableMessage();
        MessageAlertDialog updateAvailableDialog = new MessageAlertDialog(dialogBody,
                new Callback() {
                    @Override
                    public Object callback(Object... params) {
                        // Accepting routes through the login gate first; declining only records
                        // request code 480.
                        if (checkForLogin()) {
                            showLogin();
                        } else {
                            startDownloading();
                        }
                        return null;
                    }
                }, new Callback() {

            @Override
            public Object callback(Object... params) {
                lastRequestCode = 480;
                return null;
            }
        });

        String appname = AppCommonUI.getInstance(context).getGeneralInformation().getAppName();
        updateAvailableDialog.setTitle(appname);
        updateAvailableDialog.setPositiveButtonText(commonStringBehaviour.getYesButtonTitle());
        updateAvailableDialog.setNegativeButtonText(commonStringBehaviour.getNoButtonTitle());
        updateAvailableDialog.show(activity.getFragmentManager().beginTransaction(), "", true);
    }

    /**
     * Chooses the multi- or single-item texts by updateForThisBuildCount. With a count of 3 and a
     * header of "<update-count> updates", removing the token leaves " updates", and prefixing
     * gives "3" + " " + " updates".
     */
    private void showNewContentUpdatePopup() {
        String title, messageFormat;

        if (updateForThisBuildCount > 1) {
            title = multiItemHeader;
            messageFormat = multiItemMessageBodyFormat;
        } else {
            title = singleItemHeader;
            messageFormat = singleItemMessageBodyFormat;
        }

        // Process title
        if (title != null && title.contains("<update-count>")) {
            title = title.replace("<update-count>", "");
            title = String.valueOf(updateForThisBuildCount).concat(" " + title);
        }

        StringBuilder bodyStringBuilder = new StringBuilder();

        // Add update messages
        if (reverseList)
            Collections.reverse(updateText);

        // Process body
        if (title != null) {
            for (int i = 0; i < updateText.size(); i++) {
                if (minimumItemEnable && i >= minimumItemCount)
                    break;
                bodyStringBuilder.append(updateText.get(i));
                bodyStringBuilder.append(System.getProperty("line.separator"));
            }
        } else {
            bodyStringBuilder.append(updateText.size() + " " + appCommonString.getNewUpdateAvailableMessage());
        }

        // org.json optString returns an empty string for a missing key, so these fallbacks apply
        // only when no entry supplied an "updateAvailable" object.
        if (positiveButton == null) {
            positiveButton = appCommonString.getYesButtonTitle();
        }

        if (dismissButton == null) {
            dismissButton = appCommonString.getNoButtonTitle();
        }

        // The body format text is appended as-is after the lines; nothing is substituted into it.
        bodyStringBuilder.append(messageFormat == null ? "" : messageFormat);

        MessageAlertDialog updateAvailableDialog = new MessageAlertDialog(bodyStringBuilder.toString(),
                new Callback() {
                    @Override
                    public Object callback(Object... params) {
                        if (checkForLogin())
                            showLogin();
                        else
                            startDownloading();
                        return null;
                    }
                }, new Callback() {

            @Override
            public Object callback(Object... params) {
                lastRequestCode = 480;
                return null;
            }
        });

        // Without a title the dialog is shown with no title set.
        if (title != null) {
            updateAvailableDialog.setTitle(title);
        }
        updateAvailableDialog.setPositiveButtonText(positiveButton);
        updateAvailableDialog.setNegativeButtonText(dismissButton);
        updateAvailableDialog.show(activity.getFragmentManager().beginTransaction(), "", true);
    }

    /**
     * Shows the count of undownloaded updates. Unlike the other popups, accepting starts the
     * download without the login check.
     */
    private void showNoOfUpdatePopup() {

        HomeScreenDatabaseHandler sysdb = HomeScreenDatabaseHandler.getInstance(context);
        ArrayList<UpdateItem> updateItemList = sysdb.getUndownloadedUpdates();
        final CommonStringBehavior commonStringBehaviour = CommonStringBehavior.getInstance();

        String dialogBody = updateItemList.size() + " " + commonStringBehaviour.getNewUpdateAvailableMessage();

        MessageAlertDialog updateAvailableDialog = new MessageAlertDialog(dialogBody,
                new Callback() {
                    @Override
                    public Object callback(Object... params) {
                        startDownloading();
                        return null;
                    }
                }, new Callback() {

            @Override
            public Object callback(Object... params) {
                lastRequestCode = 480;
                return null;
            }
        });

        String appname = AppCommonUI.getInstance(context).getGeneralInformation().getAppName();
        updateAvailableDialog.setTitle(appname);
        updateAvailableDialog.setPositiveButtonText(commonStringBehaviour.getYesButtonTitle());
        updateAvailableDialog.setNegativeButtonText(commonStringBehaviour.getNoButtonTitle());
        updateAvailableDialog.show(activity.getFragmentManager().beginTransaction(), "", true);
    }

    /**
     * Runs the manifest check off the UI thread. contentUpdateItemList holds the database's
     * undownloaded updates once the background step ends.
     */
    class CheckForUpdates extends AsyncTask<Void, Void, Boolean> {
        private ArrayList<UpdateItem> contentUpdateItemList;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog cannot be cancelled, and onPostExecute dismisses it on every path,
            // including failures, because a false result still reaches it.
            progressdialog = ProgressDialog.show(context, "", getPleaseWaitMsg(AppInfoManager.getInstance(context).getCurrentLanguage()));
            progressdialog.setCancelable(false);
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            try {
                // Fetch the guideline PDF list when the PDF manager is enabled
                if (GuidelinesPDFManagerBehaviour.getInstance(context).isGuidelinePDFManagerEnabled()) {
                    GuidelinePDFManager guidelinesPDFManager = new GuidelinePDFManager(context, onLoadFragment);
                    guidelinesPDFManager.fetchPDFList();
                }
                // The base path is joined directly to the language name and then
                // "/content_update_status.json", so the base path must already end with a
                // separator.
                String getBasePath = String.format("%1$s%2$s/content_update_status.json",
                        contentUpdateBasePathOnBucket, Constants.LANGUAGE_NAME);

                URL url = new URL(getBasePath);

                ((HttpURLConnection) url.openConnection()).connect();

                // download the file
                InputStream input = new BufferedInputStream(url.openStream());
                OutputStream output = null;
                try {
                    // Overwrites the manifest copy in internal storage on each check.
                    output = new FileOutputStream(context.getFilesDir().getPath() + File.separator + "content_update_status.json");

                    byte data[] = new byte[1024];
                    int count;
                    while ((count = input.read(data)) != -1) {
                        output.write(data, 0, count);

                        // After each chunk of up to 1024 bytes, the download stops with false
                        // unless Wi-Fi is connected, or cellular is connected and cellular
                        // downloads are allowed. The finally block still closes both streams.
                        if (!networkManager.isInternetConnectedThroughWifi()
                                && !(networkManager.isInternetConnectedThroughMobile()
                                && AppInfoManager.getInstance(activity).canDownloadOverCellular())) {
                            return false;
                        }
                    }
                } finally {
                    if (output != null) {
                        output.close();
                    }
                    input.close();
                }

                JSONArray contentUpdateJson;
                // get the updates available count
                contentUpdateJson = JSONReader.readInternalJsonFileToArray(context.getFilesDir().getPath() + File.separator + "content_update_status.json");

                int updateCount = contentUpdateJson.length();
                contentUpdateItemList = new ArrayList<>();
                updateText = new ArrayList<>();

                for (int i = 0; i < updateCount; i++) {
                    // Every entry must have allowedModulesBuildVersions.android. If it is missing,
                    // the JSONException aborts the whole check and false is returned.
                    JSONArray allowedModulesBuildVersions = contentUpdateJson.getJSONObject(i).getJSONObject("allowedModulesBuildVersions").getJSONArray("android");
                    JSONObject updateAvailable = null;
                    String gitBuildNumber;
                    // When the downloading base path equals the base path, entries are matched
                    // against the literal "6.34"; otherwise they are matched against
                    // Constants.TemporaryModularBuildVersion. Entries that do not match are
                    // skipped.
                    if (DownloadViewBehaviour.getInstance(context).getDownloadingBasePath().equals(DownloadViewBehaviour.getInstance(context).getBasePath())) {
                        gitBuildNumber = "6.34";
                        boolean isAllowed = isAllowedForModulesBuildNumber(allowedModulesBuildVersions, gitBuildNumber);
                        if (!isAllowed)
                            continue;
                    } else {
                        boolean isAllowed = isAllowedForModulesBuildNumber(allowedModulesBuildVersions, Constants.TemporaryModularBuildVersion);
                        if (!isAllowed)
                            continue;
                    }

                    // An empty updateTime, or a missing one (whose JSONException is only printed),
                    // leaves the entry valid. Only a time that has not yet passed skips it.
                    boolean isUpdateTimeValid = true;
                    try {
                        if (!contentUpdateJson.getJSONObject(i).getString("updateTime").isEmpty())
                            isUpdateTimeValid = isTimeForUpdate(contentUpdateJson.getJSONObject(i).getString("updateTime"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    if (!isUpdateTimeValid)
                        continue;

                    // Popup settings are optional per entry. minimumItem values keep their
                    // previous state when an entry lacks that object.
                    updateAvailable = contentUpdateJson.getJSONObject(i).optJSONObject("updateAvailable");
                    if (updateAvailable != null) {
                        singleItemHeader = updateAvailable.optString("singleItemHeader");
                        multiItemHeader = updateAvailable.optString("multiItemHeader");
                        singleItemMessageBodyFormat = updateAvailable.optString("singleItemMessageBodyFormat");
                        multiItemMessageBodyFormat = updateAvailable.optString("multiItemMessageBodyFormat");
                        positiveButton = updateAvailable.optString("positiveButton");
                        dismissButton = updateAvailable.optString("dismissButton");
                        reverseList = updateAvailable.optBoolean("reverseList");
                        JSONObject minimumItemObj = updateAvailable.optJSONObject("minimumItem");
                        if (minimumItemObj != null) {
                            minimumItemEnable = minimumItemObj.optBoolean("enable");
                            minimumItemCount = minimumItemObj.optInt("count");
                        }
                        updateForThisBuildCount++;
                    }

                    // updateID, updateType, updateText, updateDescription and updateDate are
                    // required; a missing key aborts the check with false. The zip path is base
                    // path + language + "/" + updateID + ".zip".
                    String updateID = contentUpdateJson.getJSONObject(i).getString("updateID");
                    String updateType = contentUpdateJson.getJSONObject(i).getString("updateType");
                    String zipPath;

                    // Guideline content (type compared case-insensitively) is recorded only when
                    // isGuidelineUpdateDownloadNeeded allows it. Every other type is always
                    // recorded, and its description is added to updateText.
                    if (updateType.equalsIgnoreCase("guideline_content")) {
                        if (isGuidelineUpdateDownloadNeeded(updateID)) {
                            String url_formatted = "%1$s%2$s/";
                            String contentUpdateURL = String.format(url_formatted,
                                    contentUpdateBasePathOnBucket, Constants.LANGUAGE_NAME);
                            zipPath = contentUpdateURL + updateID + ".zip";

                            HomeScreenDatabaseHandler sysdbHandler = HomeScreenDatabaseHandler.getInstance(context);
                            sysdbHandler.addUpdate(updateID, contentUpdateJson.getJSONObject(i).getString("updateText"),
                                    updateType, contentUpdateJson.getJSONObject(i).getString("updateDescription"),
                                    contentUpdateJson.getJSONObject(i).getString("updateDate"), "", zipPath, false);
                            updateText.add(contentUpdateJson.getJSONObject(i).getString("updateDescription"));
                        }
                    } else {
                        String url_formatted = "%1$s%2$s/";
                        String contentUpdateURL = String.format(url_formatted,
                                contentUpdateBasePathOnBucket, Constants.LANGUAGE_NAME);
                        zipPath = contentUpdateURL + updateID + ".zip";
                        updateText.add(contentUpdateJson.getJSONObject(i).getString("updateDescription"));
                        HomeScreenDatabaseHandler sysdbHandler = HomeScreenDatabaseHandler.getInstance(context);
                        sysdbHandler.addUpdate(updateID, contentUpdateJson.getJSONObject(i).getString("updateText"),
                                updateType, contentUpdateJson.getJSONObject(i).getString("updateDescription"),
                                contentUpdateJson.getJSONObject(i).getString("updateDate"), "", zipPath, false);
                    }
                }

                // The result comes from the database, so undownloaded updates recorded by earlier
                // checks also count as available even if this run added none.
                HomeScreenDatabaseHandler HomeScreenDatabaseHandler = com.fr.sfcardio.supporting_modules.DataBase.home.HomeScreenDatabaseHandler.getInstance(context);
                contentUpdateItemList = HomeScreenDatabaseHandler.getUndownloadedUpdates();

                if (contentUpdateItemList != null && contentUpdateItemList.size() > 0) {
                    return true;
                } else {
                    return false;
                }
            } catch (JSONException | IOException e) {
                LogCatManager.printLog(e);
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean isUpdateAvailable) {
            super.onPostExecute(isUpdateAvailable);
            progressdialog.dismiss();
            // checkForInternetConnection may show its own cellular popup before returning false,
            // after which the connection error popup below is also shown.
            if (checkForInternetConnection()) {
                if (isUpdateAvailable) {
                    NetworkManager networkManager = new NetworkManager(context);
                    if (networkManager.isConnectedToInternet()) {
                        showNewContentUpdatePopup();
                    } else {
                        lastRequestCode = 480;
                        if (isMaualUpdate || DownloadViewBehaviour.getInstance(context).isShowPopupAfterBackgroundUpdateCompleted()) {
                            if (getContentUpdateStatus()) {
                                String dataDownloadedMsg = CommonStringBehavior.getInstance().getDataDownloadedMessage();
                                showOkButtonPopUp(dataDownloadedMsg);
                                setContentUpdateStatus(false);
                            } else {
                                String noNewUpdate = CommonStringBehavior.getInstance().getNoUpdateAvailabale();
                                showOkButtonPopUp(noNewUpdate);
                            }
                        }
                    }
                } else {
                    lastRequestCode = 480;
                    // In a silent background check with no updates, the fragment is loaded
                    // directly, unless both the PDF manager and the subject-area PDF option are
                    // enabled.
                    if (!isMaualUpdate && !DownloadViewBehaviour.getInstance(context).isShowPopupAfterBackgroundUpdateCompleted()) {
                        if (!GuidelinesPDFManagerBehaviour.getInstance(context).isGuidelinePDFManagerEnabled() || !GuidelinesPDFManagerBehaviour.getInstance(context).isPdfEnableOnSubjectArea()) {
                            onLoadFragment.onLoadFragment(1, 1015);
                        }
                    } else {
                        // The flag is cleared right after its message, so "data downloaded" is
                        // shown once per completed download.
                        if (getContentUpdateStatus()) {
                            String dataDownloadedMsg = CommonStringBehavior.getInstance().getDataDownloadedMessage();
                            showOkButtonPopUp(dataDownloadedMsg);
                            setContentUpdateStatus(false);
                        } else {
                            String noNewUpdate = CommonStringBehavior.getInstance().getNoUpdateAvailabale();
                            showOkButtonPopUp(noNewUpdate);
                        }
                    }
                }

            } else {
                showOkButtonPopUp(appCommonString.getInternetConnErrorMsg());
            }
        }
    }

    /**
     * Wi-Fi gives true. Cellular gives true only when cellular downloads are allowed; otherwise a
     * cellular popup is shown and false is returned. With neither connection, it returns false
     * silently.
     */
    private boolean checkForInternetConnection() {
        boolean isWifiConnected = networkManager.isInternetConnectedThroughWifi();
        if (!isWifiConnected) {
            boolean isCellularConnected = networkManager.isInternetConnectedThroughMobile();
            if (isCellularConnected) {

                boolean canDownloadOverCellularNetwork = AppInfoManager.getInstance(activity)
                        .canDownloadOverCellular();

                if (canDownloadOverCellularNetwork) {
                    return true;
                } else {
                    String cellularNetworkMsg = appCommonString.getCellularNetworkMsg();
                    showOkButtonPopUp(cellularNetworkMsg);
                    return false;
                }
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    /**
     * A single-button dialog whose OK action calls onLoadFragment(1, 1015), the same call the
     * silent no-update path makes.
     */
    private void showOkButtonPopUp(String message) {
        MessageAlertDialog internetErrorMsg = new MessageAlertDialog(message,
                new Callback() {
                    @Override
                    public Object callback(Object[] obj) {
                        onLoadFragment.onLoadFragment(1, 1015);
                        return null;
                    }
                }
        );
        internetErrorMsg.setPositiveButton(true);
        internetErrorMsg.setPositiveButtonText(appCommonString.getOkButtonTitle());
        internetErrorMsg.show(activity.getFragmentManager().beginTransaction(), "dialog", true);
    }

    /**
     * Only "EN" and "DE" are matched exactly; any other language code falls back to the English
     * string.
     */
    private String getPleaseWaitMsg(String currentLanguage) {
        if (currentLanguage.equals("EN"))
            return context.getResources().getString(com.fr.sfcardio.guidelines.R.string.EN_please_wait);
        else if (currentLanguage.equals("DE"))
            return context.getResources().getString(com.fr.sfcardio.guidelines.R.string.DE_please_wait);
        else
            return context.getResources().getString(com.fr.sfcardio.guidelines.R.string.EN_please_wait);
    }

    /**
     * Reads the flag set by startDownloading, opening and closing the temporary store around the
     * read.
     */
    private boolean getContentUpdateStatus() {
        tempdataManager.connectDB();
        boolean status = tempdataManager.getBoolean("content_update_status");
        tempdataManager.closeDB();
        return status;
    }

    /**
     * Writes the same flag under the connect/close pair, so each call is self-contained.
     */
    private void setContentUpdateStatus(boolean status){
        tempdataManager.connectDB();
        tempdataManager.setBoolean("content_update_status", status);
        tempdataManager.closeDB();
    }

}

package com.fr.sfcardio.guidelines;
import android.animation.Animator;
import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.fr.sfcardio.app_start_modules.gdpr.GDPR;
import com.fr.sfcardio.bb_modules.bookmarks.BookmarksViewFragment;
import com.fr.sfcardio.bb_modules.bottom_tab_bar.BottomTabBarView;
import com.fr.sfcardio.bb_modules.bottom_tab_bar.OnBottomTabBarUpdatedinterface;
import com.fr.sfcardio.bb_modules.content.content_view.ContentNode;
import com.fr.sfcardio.bb_modules.content.content_view.ContentView;
import com.fr.sfcardio.bb_modules.content.content_view.NavigationLeftButtonClickListener;
import com.fr.sfcardio.bb_modules.content.content_view.OnHomeClickListener;
import com.fr.sfcardio.bb_modules.content.content_view.OnUpdateContentListener;
import com.fr.sfcardio.bb_modules.content.content_view.PageChangedListener;
import com.fr.sfcardio.bb_modules.content.content_view.onRefreshContentWebView;
import com.fr.sfcardio.bb_modules.google_analytics.AppAnalyticsBehaviour;
import com.fr.sfcardio.bb_modules.google_analytics.FirebaseAnalyticsTracker;
import com.fr.sfcardio.bb_modules.history.HistoryManager;
import com.fr.sfcardio.bb_modules.history.exception.EmptyHistoryException;
import com.fr.sfcardio.bb_modules.history.listener.OnSaveHistoryListener;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.OnGridItemClickListener;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.OnGridItemDeletedInterface;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.OnLoadViewInterface;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.PagerAdapterData;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.guidelines_pdf_manager.pdf_viewer.PDFViewer;
import com.fr.sfcardio.bb_modules.home.home_screen_pharma.DynamicDropDown;
import com.fr.sfcardio.bb_modules.home.home_screen_pharma.PharmaHomeViewFragment;
import com.fr.sfcardio.bb_modules.imprint.multipage.ImprintTocItemClickListener;
import com.fr.sfcardio.bb_modules.infoview.extra.LanguageChangeListener;
import com.fr.sfcardio.bb_modules.infoview.settings.SettingBehaviour;
import com.fr.sfcardio.bb_modules.login.docheck.DocCheckBehavior;
import com.fr.sfcardio.bb_modules.newstool.NewsToolFragment;
import com.fr.sfcardio.bb_modules.notes.NotesViewFragment;
import com.fr.sfcardio.bb_modules.search.SearchViewFragment;
import com.fr.sfcardio.bb_modules.toc.main_toc.DynamicTocLoader;
import com.fr.sfcardio.bb_modules.toc.main_toc.TocFragment;
import com.fr.sfcardio.behavior.appbehavior.AppCommonUI;
import com.fr.sfcardio.behavior.appbehavior.AppInfoManager;
import com.fr.sfcardio.behavior.appbehavior.BaseBehavior;
import com.fr.sfcardio.behavior.appbehavior.CommonStringBehavior;
import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.fr.sfcardio.behavior.appbehavior.DeleteLangDataDialogBehavior;
import com.fr.sfcardio.behavior.appbehavior.MessageDialog;
import com.fr.sfcardio.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import com.fr.sfcardio.extra_modules.HealthDebug.DebugFragment;
import com.fr.sfcardio.extra_modules.adobe_analytics.AdobeAnalyticsTracker;
import com.fr.sfcardio.extra_modules.social_media.SocialMediaPopupView;
import com.fr.sfcardio.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import com.fr.sfcardio.supporting_modules.animations.fragments.BaseFragment;
import com.fr.sfcardio.supporting_modules.animations.fragments.FragmentChange;
import com.fr.sfcardio.supporting_modules.dialog.MessageAlertDialog;
import com.fr.sfcardio.supporting_modules.drag_drop_pager_home_screen.DragDropGrid;
import com.fr.sfcardio.supporting_modules.drag_drop_pager_home_screen.DragDropGridHomeFolder;
import com.fr.sfcardio.supporting_modules.get_more_view.OnSelectedGLDownload;
import com.fr.sfcardio.supporting_modules.guideline_update.UpdateDownloadManager;
import com.fr.sfcardio.supporting_modules.modules.ExceptionListener;
import com.fr.sfcardio.supporting_modules.modules.OnLoadFragment;
import com.fr.sfcardio.supporting_modules.modules.TakeScreenShots;
import com.fr.sfcardio.supporting_modules.update.ContentUpdateManager;
import com.fr.sfcardio.supporting_modules.utils.io.LogCatManager;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Receives the callbacks of every interface listed here, so most navigation, language, download
 * and history events end in this class.
 */
public class MainActivity extends AppCompatActivity implements onRefreshContentWebView, PagerAdapterData,
        OnGridItemDeletedInterface, NotesViewFragment.NotesClickInterface, BookmarksViewFragment.BookmarkClickInterface,
        DragDropGridHomeFolder.ClickMessenger, DragDropGrid.ClickMessenger, ContentView.NoteBookmarkInteface,
        OnHomeClickListener, SearchViewFragment.OnSearchItemClick, DynamicTocLoader.onAsynchTaskConcluded,
        OnLoadViewInterface, BottomTabBarView.OnBottomBarItemClickInterface, OnLoadFragment, OnSaveHistoryListener,
        Animator.AnimatorListener, OnGridItemClickListener, PharmaHomeViewFragment.HomeViewClick,
        SocialMediaPopupView.OnPopupViewClick, DynamicDropDown.DropDownViewClick, OnUpdateContentListener,
        ResourceNotFoundOrCorruptListener, ContinueButtonListener, LanguageChangeListener,
        OnBottomTabBarUpdatedinterface, FragmentChange, ExceptionListener, PageChangedListener, AppResumeListener,
        ImprintTocItemClickListener, BaseFragment.FragmentStopListener, NavigationLeftButtonClickListener, pdfViewer,
        onBackupRestoreCall, OnSelectedGLDownload, NewsToolFragment.NewsClickInterface,
        com.fr.sfcardio.bb_modules.content.new_content_view.ContentView.PopulateTreeView<ContentNode>,
        TocFragment.TocItemClickListener, DebugFragment.DebugDataPassingInterface, TakeScreenShots, GDPR.IGDPRCallback {

    private int animSlideIn;
    private int animSlideOut;
    private AppAnalyticsBehaviour appAnalyticsBehaviour;
    private CommonStringBehavior appCommonString;
    private AppInfoManager appInfoManager;
    private BaseBehavior baseBehavior;
    private BottomTabBarView bottomTabBarView;
    private ContentUpdateManager contentUpdateManager;
    private AppCompatActivity mainCtx;
    private PDFViewer pdfViewer;

    private TemporaryDataManager tempdataManager;

    // for navigation button disable
    private void updateHistoryButton() {

        try {
            // Navigation from outside the history buttons sets nonHistoryButtonClick, which
            // selects this branch once. Both branches reset the flag, so the next call only
            // reflects hasNext and hasPrevious.
            if (historyManager != null && bottomTabBarView != null && nonHistoryButtonClick) {

                ArrayList<Integer> arrlst = new ArrayList<>();

                // Inside this branch nonHistoryButtonClick is true, so 200200 is always added
                // here. Only 100100 depends on the history state.
                if (!historyManager.hasNext() || nonHistoryButtonClick) {

                    arrlst.add(200200);
                }
                if (!historyManager.hasPrevious() || !nonHistoryButtonClick) {
                    arrlst.add(100100);
                }

                bottomTabBarView.disableHistoryBtn(arrlst);

                nonHistoryButtonClick = false;
            }
            else if (historyManager != null && bottomTabBarView != null) {
                ArrayList<Integer> arrlst = new ArrayList<>();
                if (!historyManager.hasNext())
                    arrlst.add(200200);
                if (!historyManager.hasPrevious())
                    arrlst.add(100100);

                bottomTabBarView.disableHistoryBtn(arrlst);
                nonHistoryButtonClick = false;
            }
        } catch (NullPointerException e) {
            // A NullPointerException from the history or the tab bar is only logged, and the
            // buttons keep their previous state.
            LogCatManager.printLog(e);
        }
    }

    private boolean goToSettingView;

    /**
     * Removes the splash screen, initializes behaviors and applies the
     * default settings of the Setting view on first open.
     */
    private void loadAppInitialPackageData() {

        removeWelcomeSplash();

        Constants.clearBehaviorStaticData();
        Constants.initInitialData(this);

        SettingBehaviour settingBehaviour = SettingBehaviour.getInstance(getApplicationContext());
        appCommonString = CommonStringBehavior.getInstance();

        Constants.APP_NAME = AppCommonUI.getInstance(mainCtx).getGeneralInformation().getAppName();
        Constants.BACKUP_FOLDER = settingBehaviour.getBackUpFolder();
        Constants.LANGUAGE_NAME = appInfoManager.getCurrentLanguage();

        prepareLayout();

        initializeMain();

        contentUpdateManager = new ContentUpdateManager(mainCtx);

        // getFirstOpenStatus stays false until the last line of this method, so this block applies
        // the behavioural defaults only on the very first open.
        if (!appInfoManager.getFirstOpenStatus()) {

            SettingBehaviour behaviour = SettingBehaviour.getInstance(getApplicationContext());

            contentUpdateManager.setUpdateAutoMode(behaviour.getContentUpdateSwitch().isByDefaultOn());

            if (behaviour.getAnalyticsSwitchBehavior().isByDefaultOn()) {
                if (appAnalyticsBehaviour.isGoogleAnalyticsEnabled() && objGoogleAnalytics != null)
                    objGoogleAnalytics.On();

                if (appAnalyticsBehaviour.isAdobeAnalyticsEnabled())
                    adobeAnalyticsTracker.On();
            }


        }

        // This block also runs once after a DocCheck verification if the defaults were not yet
        // applied. settingsConfiguredFromBehavioural(true) keeps that second path from repeating.
        if (!appInfoManager.getFirstOpenStatus() ||
                ((appInfoManager.isDocCheckVerified()) &&
                        !appInfoManager.isSettingsConfiguredFromBehavioural())) {
            appInfoManager.setDownloadOverCellular(SettingBehaviour.getInstance(getApplicationContext())
                    .getNetworkSelectionSwitch().isByDefaultOn());

            appInfoManager.settingsConfiguredFromBehavioural(true);
            tempdataManager.setBoolean("is_auto_backup",SettingBehaviour
                    .getInstance(getApplicationContext()).getBackupSwitchBehavior().isByDefaultOn());
            // The temporary store is closed right after its single write.
            tempdataManager.closeDB();
            contentUpdateManager.setUpdateAutoMode(SettingBehaviour.getInstance(getApplicationContext()).
                    getContentUpdateSwitch().isByDefaultOn());
            objGoogleAnalytics.On(SettingBehaviour.getInstance(getApplicationContext())
                    .getAnalyticsSwitchBehavior().isByDefaultOn() &&
                    appAnalyticsBehaviour.isGoogleAnalyticsEnabled());
            adobeAnalyticsTracker.On(SettingBehaviour.getInstance(getApplicationContext()).
                    getAnalyticsSwitchBehavior().isByDefaultOn() &&
                    appAnalyticsBehaviour.isAdobeAnalyticsEnabled());

            appInfoManager.setAppOpenCount(1);
        }


        if (!appInfoManager.getFirstOpenStatus()) {

            appInfoManager.setDownloadOverCellular(SettingBehaviour.getInstance(getApplicationContext())
                    .getNetworkSelectionSwitch().isByDefaultOn());
        }

        // This is set last so every first-open check above still sees the old value.
        appInfoManager.setFirstOpenStatus(true);
    }

    /**
     * deletes folder and its internal contents recursively
     *
     * @param fileOrDirectory filepath
     * @return true or false after removal of files
     * @throws FileNotFoundException exception thrown, if the specified file doesn't exists
     */
    private boolean deleteRecursive(File fileOrDirectory) throws FileNotFoundException {
        if (fileOrDirectory.exists()) {
            boolean finish = true;

            if (fileOrDirectory.isDirectory())
                for (File child : fileOrDirectory.listFiles())
                    finish = finish && deleteRecursive(child);

            return finish && fileOrDirectory.delete();
        } else {
            // A missing path throws instead of returning false. This also applies to a child that
            // disappears during the walk.
            throw new FileNotFoundException(fileOrDirectory.getAbsolutePath());
        }
    }



    private ProgressDialog progressDialog;
    private com.fr.sfcardio.supporting_modules.dialog.ProgressDialog progressDiag;

    /**
     * shows progress dialog
     *
     * @param message message displayed as progress update
     */
    private void showProgress(String message) {

        // A new dialog is created only when none is showing, so a second call while one is visible
        // keeps the first message.
        if (progressDialog == null || !progressDialog.isShowing())
            progressDialog = ProgressDialog.show(mainCtx, "", message);

    }

    /**
     * hides progress dialog
     */
    private void hideProgress() {
        // Does nothing when no dialog is showing.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * Shows progress dialog
     *
     * @param message message displayed while progress update
     */
    private void showProgressDialog(String message) {
        progressDiag = new com.fr.sfcardio.supporting_modules.dialog.ProgressDialog(mainCtx, message);
        progressDiag.show();
    }

    /**
     * Updates progress dialog
     *
     * @param currentProgress current progress
     * @param totalProgress   MAximum length of progress
     */
    private void updateProgress(long currentProgress, long totalProgress) {
        // Ignored until showProgressDialog has run.
        if (progressDiag != null)
            progressDiag.UpdateProgress(currentProgress, totalProgress);
    }

    /**
     * dismiss dialog
     */
    private void dismissProgress() {
        // Does nothing if showProgressDialog was never called.
        if (progressDiag != null)
            progressDiag.dismiss();
    }

    /**
     * passes arguments to the appropriate view via home click event
     *
     * @param viewID   type of transition to initiate
     * @param viewType view load type
     * @param extra    additional item value
     * @param args     passed arguments
     */
    @Override
    public void homeItemClicked(String viewID, String viewType, String extra, String... args) {
        animSlideIn = R.animator.slide_in_left;
        animSlideOut = R.animator.slide_out_left;
        // Marks this as non-history navigation so that updateHistoryButton takes its first branch.
        nonHistoryButtonClick = true;
        isclickingHistoryTab = false;
        postHistorytabClick = false;

        // viewType must be numeric or parseInt throws. For 1014, a single argument is itself a
        // '#'-joined list, so "a#b#c" reaches loadView as three arguments.
        if (Integer.parseInt(viewType) == 1014 && args != null && args.length == 1) {

            String arr[] = args[0].split("#");
            loadView(Integer.parseInt(viewType), 1, (Object[]) arr);
        } else {
            loadView(Integer.parseInt(viewType), 1, (Object[]) args);
        }

    }

    /* opens content described by '#'-separated fields coming from the pharma home screen */
    private void loadDirectContentFromPharmaHome(String contentData, int loadType) {
        // An empty string opens nothing.
        if (!contentData.equals("")) {
            String[] fields = contentData.split("#");
            // The fields are "id#contentType#multipageFlag#fourth". For example, "G7#3#1#intro"
            // gives guidelineID "G7", contentType 3, multipagePDF true, and "intro" as the third
            // argument. A flag other than exactly 1 means a single-page PDF. Fewer than four
            // fields throws ArrayIndexOutOfBoundsException, and a non-numeric type or flag throws
            // NumberFormatException.
            boolean multipagePDF = Integer.valueOf(fields[2]) == 1;
            String guidelineID = fields[0];
            int contentType = Integer.valueOf(fields[1]);
            loadContentView(guidelineID, null, fields[3], contentType, loadType, multipagePDF);
        }
    }

    @Override
    public void onUpdateContentListener() {

        postHistorytabClick = false;

    }

    /**
     * Language code of the latest onLanguageChange call, kept even when its package must be
     * downloaded first.
     */
    private String languageBeingDownloaded;

    /* action given to be taken on continue button listener*/

    @Override
    public void onContinueButtonListener(Object... params) {

        // The splash counts as visible when the login is not enabled or is already verified.
        Constants.splashVisible = (!DocCheckBehavior.getInstance(mainCtx).isStarkLoginEnable()) || appInfoManager.isStarkLoginVarified();
        Constants.isMultilingual = baseBehavior.isMultilingual();

        // first check for docCheck login
        if (appInfoManager.getCurrentLanguage().equals("")) {
            // Without a stored language, the device locale is used, upper-cased like the codes
            // passed to onLanguageChange. A true result means the login flow took over, so the
            // rest of startup is skipped.
            if (docCheckLogin(Locale.getDefault().getLanguage().toUpperCase()))
                return;
        } else if (docCheckLogin(appInfoManager.getCurrentLanguage()))
            return;

        if (Constants.isMultilingual) {
            // The language prompt appears only on a first open, and only until one of its buttons
            // sets appFirstDialogStatus.
            if ((!appInfoManager.getFirstOpenStatus() && !Constants.appFirstDialogStatus)) {

                goToSettingView = false;
                MessageDialog languageDialogBehavior = null;
                try {
                    languageDialogBehavior = baseBehavior.getLanguageDialogBehaviorFromLanguageCode(Locale.getDefault().getLanguage());
                    if (languageDialogBehavior == null)
                        languageDialogBehavior = baseBehavior.getLanguageDialogBehaviorFromLanguageCode(baseBehavior.getDefaultLanguage());

                } catch (ResourceNotFoundOrCorruptException e) {
                    LogCatManager.printLog(e);
                    onResourceNotFoundOrCorrupt();
                }

                // "@language" in the message is replaced by the display name of the device
                // language.
                MessageAlertDialog dialog = new MessageAlertDialog(languageDialogBehavior.getMessage().getText().replace(
                        "@language", Locale.getDefault().getDisplayLanguage()),
                        new com.fr.sfcardio.supporting_modules.dialog.Callback() {
                            @Override
                            public Object callback(Object... params) {
                                goToSettingView = true;
                                Constants.appFirstDialogStatus = true;

                                // Positive answer: switches to the device language if it is
                                // available, otherwise to the default language, and sets
                                // goToSettingView.
                                if (baseBehavior.isLanguageAvailable(Locale.getDefault().getLanguage()))
                                    onLanguageChange(Locale.getDefault().getLanguage().toUpperCase());
                                else
                                    onLanguageChange(baseBehavior.getDefaultLanguage());
                                return null;
                            }
                        },
                        new com.fr.sfcardio.supporting_modules.dialog.Callback() {
                            @Override
                            public Object callback(Object... params) {
                                goToSettingView = false;
                                Constants.appFirstDialogStatus = true;

                                // Negative answer: switches only when the device language is
                                // available. Otherwise the current language is kept.
                                if (baseBehavior.isLanguageAvailable(Locale.getDefault().getLanguage()))
                                    onLanguageChange(Locale.getDefault().getLanguage().toUpperCase());
                                return null;
                            }
                        });
                dialog.setTitle(languageDialogBehavior.getTitle().getText());
                // Button index 1 labels the positive button and index 0 labels the negative one.
                dialog.setPositiveButtonText(languageDialogBehavior.
                        getButtons()[1].getText());
                dialog.setNegativeButtonText(languageDialogBehavior.
                        getButtons()[0].getText());
                dialog.show(getFragmentManager().beginTransaction(), "languageDialog1", true);
            } else
                loadAppInitialPackageData();
        } else
            if ((!appInfoManager.getCurrentLanguage().equals("")))
                loadAppInitialPackageData();
            else
                onContinueButtonListener(baseBehavior.getDefaultLanguage());
    }

    public void deleteOtherLanguageData() {
        if (appInfoManager.isLanguageJustChanged()) {
            // The flag is cleared before the prompt is shown, so the prompt appears at most once
            // per language change, whatever the answer.
            appInfoManager.setLanguageJustchanged(false);
            DeleteLangDataDialogBehavior behavior = DeleteLangDataDialogBehavior.getInstance();

            MessageAlertDialog dialog = new MessageAlertDialog(behavior.getMessage(),
                    new com.fr.sfcardio.supporting_modules.dialog.Callback() {
                        @Override
                        public Object callback(Object... params) {

                            try {
                                // Only confirming removes the previous language's resources. A
                                // missing folder is logged and ignored.
                                deleteRecursive(new File(Constants.getPreviousResoursePath(MainActivity.this)));
                                appInfoManager.setLanguageJustchanged(false);
                            } catch (FileNotFoundException e) {
                                LogCatManager.printLog(e);

                            }
                            return null;
                        }
                    }, new com.fr.sfcardio.supporting_modules.dialog.Callback() {
                @Override
                public Object callback(Object... params) {
                    appInfoManager.setLanguageJustchanged(false);
                    return null;
                }
            });
            dialog.setTitle(behavior.getTitle());
            dialog.setPositiveButtonText(behavior.getPositiveButtonText());
            dialog.setNegativeButtonText(behavior.getNegativeButtonText());
            dialog.show(getFragmentManager().beginTransaction(), "deleteLanguageTag1", true);

        }



    }

    /**
     * Static, so these lists are shared by all instances of this activity.
     */
    public static ArrayList<String> modulesArrayList;
    public static ArrayList<String> modulesImageMissing;

    /**
     * condition to be setup if resource is not available.
     *
     * @param params extra passed parameter
     */
    @Override
    public void onResourceNotFoundOrCorrupt(String... params) {
        try {
            if (params != null && params.length > 0)
                LogCatManager.printLog(params[0]);

        // loadView(1, -1, "") is attempted whatever the cause. Its exceptions are printed, not
        // rethrown.
        loadView(1, -1, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d("Show",modulesArrayList + " "+modulesImageMissing);
    }


    /**
     * To change language for app dynamically
     *
     * @param params passed params that are received to change languages
     */
    @Override
    public boolean onLanguageChange(Object... params) {

        // params[0] must be a String language code. Any non-null second element sets
        // goToSettingView, and a missing second element is caught.
        languageBeingDownloaded = (String) params[0];
        try {
            if (params[1] != null)
                goToSettingView = true;
        } catch (ArrayIndexOutOfBoundsException e) {
        }


        // A locally installed package switches at once and returns true. Otherwise a download is
        // started and false is returned.
        if (isCurrentLanguagePackageAvailable(languageBeingDownloaded)) {

            afterLanguageChange();
            appInfoManager.setCurrentLanguage(languageBeingDownloaded);
            appInfoManager.setLanguageJustchanged(true);
            // Re-runs the startup flow for the new language.
            onContinueButtonListener();
            isclickingHistoryTab = true;
            return true;

        } else {

            downloadLanguagePackage(languageBeingDownloaded);
            return false;
        }
    }

    private void downloadLanguagePackage(String lang) {
        Intent updateServiceIntent = new Intent(this, UpdateDownloadManager.class);

        ArrayList<String> urlQueue = new ArrayList<>();
        // The same link is sent both as a one-element list and as a single URL.
        urlQueue.add(baseBehavior.getPackageLinkFromLanguageCode(lang));
        updateServiceIntent.putExtra("content_download_url_list", urlQueue);
        updateServiceIntent.
                putExtra("content_download_url", baseBehavior.getPackageLinkFromLanguageCode(lang));

        updateServiceIntent.putExtra("device_destination_file_path",
                Constants.getBaseResoursePath(this));
        updateServiceIntent.putExtra("download_view_type", 0);
        updateServiceIntent.putExtra("download_view_user_message", "Downloading Package...");

        // The result comes back to this activity with request code 500.
        startActivityForResult(updateServiceIntent, 500);
    }

    /**
     * checks for current package availability
     *
     * @param lang current language code
     * @return true/false after completion of the task
     */
    private boolean isCurrentLanguagePackageAvailable(String lang) {
        // A package counts as installed when its behavioural file exists. For example, code "DE"
        // checks <base>/DE/BehavioralFile/BehavioralFile.json. The code is used verbatim, so its
        // case must match the folder name.
        File file = new File(Constants.getBaseResoursePath(this) +
                File.separator + lang + "/BehavioralFile/BehavioralFile.json");

        return file.exists();
    }

    /**
     * tasks that has to be done before language change.
     *
     * @param params extra passed params
     */
    @Override
    public void beforeLanguageChange(Object... params) {

        if (historyChangeFlag)
            try {
                // History is saved under the language that is still current. If the history is
                // empty, the exception skips clear() and leaves the manager as it was.
                historyManager.saveHistoryInDatabase(appInfoManager.getCurrentLanguage());
                historyManager.clear();
            } catch (EmptyHistoryException e) {
                LogCatManager.printLog(e);
            }
    }


    /**
     * tasks that has to be done after language change.
     *
     * @param params extra passed params
     */
    @Override
    public void afterLanguageChange(Object... params) {

        // With historyChangeFlag set, history is kept per language. Otherwise it is discarded.
        if (historyChangeFlag) {
            historyManager.loadHistory(appInfoManager.getCurrentLanguage());

        } else
            historyManager.flush();

    }

    /**
     * dialog configurations called when language changes go wrong
     *
     * @param params extra passed params
     */

    @Override
    public void onLanguageChangeError(Object... params) {
        MessageAlertDialog dialog = new MessageAlertDialog();
        dialog.setPositiveButton(true);
        dialog.setMessage(params[0].toString());
        dialog.show(getFragmentManager(), "downloadDialog1");
        // History is reloaded only when it is kept per language.
        if (historyChangeFlag)
            historyManager.loadHistory();
    }

    private FirebaseAnalyticsTracker objGoogleAnalytics;
    private AdobeAnalyticsTracker adobeAnalyticsTracker;
    private HistoryManager historyManager;

    private boolean historyChangeFlag;
    private boolean nonHistoryButtonClick;


    private void onDownloadError(final Intent data, Object... params) {
        MessageAlertDialog dialog = new MessageAlertDialog(params[0].toString(),
                new com.fr.sfcardio.supporting_modules.dialog.Callback<Boolean, Object>() {
                    @Override
                    public Boolean callback(Object... params) {
                        // Confirming removes all temporarily downloaded guidelines before
                        // installing the received data.
                        HomeScreenDatabaseHandler.getInstance(mainCtx).removeAllTempDownloadedGuidelines();
                        installGuideline(data);
                        return true;
                    }
                });
        dialog.setPositiveButton(true);
        dialog.show(getFragmentManager(), "downloadDialog1");
        if (historyChangeFlag)
            historyManager.loadHistory();

    }



    @Override
    public void onException(Exception e, int error_code) {
        // The message is always logged and may be null. Code 100 also logs the exception, and 102
        // logs it and closes this activity. Other codes log only the message.
        LogCatManager.printLog(e.getMessage());
        if (error_code == 100) {
            LogCatManager.printLog(e);

        } else if (error_code == 102) {
            LogCatManager.printLog(e);
            finish();

        }
    }

    private boolean isclickingHistoryTab;

    private boolean postHistorytabClick;
}

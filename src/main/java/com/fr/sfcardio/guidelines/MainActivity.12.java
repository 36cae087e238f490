package com.fr.sfcardio.guidelines;

import android.animation.Animator;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.fr.sfcardio.app_start_modules.gdpr.GDPR;
import com.fr.sfcardio.app_start_modules.user_guide_tutorial.UserGuideBehaviour;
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
import com.fr.sfcardio.bb_modules.guideLine_log.GuidelineLogManager;
import com.fr.sfcardio.bb_modules.history.listener.OnSaveHistoryListener;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.OnGridItemClickListener;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.OnGridItemDeletedInterface;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.OnLoadViewInterface;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.PagerAdapterData;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.guidelines_pdf_manager.pdf_viewer.PDFViewer;
import com.fr.sfcardio.bb_modules.home.home_screen_association.guideline.GuidelineHomeViewBehaviour;
import com.fr.sfcardio.bb_modules.home.home_screen_association.guideline.GuidelineItem;
import com.fr.sfcardio.bb_modules.home.home_screen_association.subject_area.SubjectAreaHomeViewBehaviour;
import com.fr.sfcardio.bb_modules.home.home_screen_pharma.DynamicDropDown;
import com.fr.sfcardio.bb_modules.home.home_screen_pharma.PharmaHomeViewFragment;
import com.fr.sfcardio.bb_modules.imprint.multipage.ImprintTocItemClickListener;
import com.fr.sfcardio.bb_modules.infoview.extra.LanguageChangeListener;
import com.fr.sfcardio.bb_modules.infoview.infoviewscreen.InfoViewFragment;
import com.fr.sfcardio.bb_modules.infoview.settings.SettingBehaviour;
import com.fr.sfcardio.bb_modules.login.LoginBehaviour;
import com.fr.sfcardio.bb_modules.login.LoginPrefrencesHandler;
import com.fr.sfcardio.bb_modules.login.appLogin.AppLogin;
import com.fr.sfcardio.bb_modules.newstool.NewsToolFragment;
import com.fr.sfcardio.bb_modules.notes.NotesViewFragment;
import com.fr.sfcardio.bb_modules.search.SearchViewFragment;
import com.fr.sfcardio.bb_modules.toc.main_toc.DynamicTocLoader;
import com.fr.sfcardio.bb_modules.toc.main_toc.TocDataNode;
import com.fr.sfcardio.bb_modules.toc.main_toc.TocFragment;
import com.fr.sfcardio.behavior.appbehavior.AppCommonUI;
import com.fr.sfcardio.behavior.appbehavior.AppInfoManager;
import com.fr.sfcardio.behavior.appbehavior.CommonStringBehavior;
import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.fr.sfcardio.behavior.appbehavior.ExtraViewOnStart;
import com.fr.sfcardio.extra_modules.HealthDebug.DebugFragment;
import com.fr.sfcardio.extra_modules.ad_slider.SponsorImageBehaviour;
import com.fr.sfcardio.extra_modules.adobe_analytics.AdobeAnalyticsTracker;
import com.fr.sfcardio.extra_modules.social_media.SocialMediaPopupView;
import com.fr.sfcardio.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import com.fr.sfcardio.supporting_modules.DataBase.notesBookmarks.NotesBookmarksDatabaseHandler;
import com.fr.sfcardio.supporting_modules.DataBase.oldDatabaseBackupAndRestore.NewDBMappingAndMergingManager;
import com.fr.sfcardio.supporting_modules.animations.fragments.BaseFragment;
import com.fr.sfcardio.supporting_modules.animations.fragments.FragmentChange;
import com.fr.sfcardio.supporting_modules.dialog.MessageAlertDialog;
import com.fr.sfcardio.supporting_modules.drag_drop_pager_home_screen.DragDropGrid;
import com.fr.sfcardio.supporting_modules.drag_drop_pager_home_screen.DragDropGridHomeFolder;
import com.fr.sfcardio.supporting_modules.get_more_view.AvailableGuidelineScreen;
import com.fr.sfcardio.supporting_modules.get_more_view.DownloadItem;
import com.fr.sfcardio.supporting_modules.get_more_view.DownloadViewBehaviour;
import com.fr.sfcardio.supporting_modules.get_more_view.OnSelectedGLDownload;
import com.fr.sfcardio.supporting_modules.modules.ExceptionListener;
import com.fr.sfcardio.supporting_modules.modules.OnLoadFragment;
import com.fr.sfcardio.supporting_modules.modules.TakeScreenShots;
import com.fr.sfcardio.supporting_modules.utils.io.LogCatManager;
import com.google.firebase.iid.FirebaseInstanceId;

import java.io.BufferedWriter;
import java.util.ArrayList;
import java.util.Hashtable;

public class MainActivity extends AppCompatActivity 
	implements 
		onRefreshContentWebView, 
		PagerAdapterData,
		/*  Home interfaces */
		OnGridItemDeletedInterface,
		/*  My_Notes , bookmarks interfaces */
		NotesViewFragment.NotesClickInterface,
		BookmarksViewFragment.BookmarkClickInterface,		
		DragDropGridHomeFolder.ClickMessenger,
		DragDropGrid.ClickMessenger,
		/* View listener of content_view */
		ContentView.NoteBookmarkInteface,

		/* Navigation and bottombar interfaces*/
		OnHomeClickListener,
		SearchViewFragment.OnSearchItemClick,
		DynamicTocLoader.onAsynchTaskConcluded,
		OnLoadViewInterface,
		BottomTabBarView.OnBottomBarItemClickInterface,
		OnLoadFragment,
		OnSaveHistoryListener,
		Animator.AnimatorListener,
		OnGridItemClickListener,
		PharmaHomeViewFragment.HomeViewClick,
		SocialMediaPopupView.OnPopupViewClick,
                DynamicDropDown.DropDownViewClick,
                OnUpdateContentListener,
                ResourceNotFoundOrCorruptListener,
                ContinueButtonListener,
                LanguageChangeListener,
                OnBottomTabBarUpdatedinterface,
                FragmentChange,
                ExceptionListener,
                PageChangedListener,
                AppResumeListener,
                ImprintTocItemClickListener,
                BaseFragment.FragmentStopListener,
                NavigationLeftButtonClickListener,
                pdfViewer,
                onBackupRestoreCall,
                OnSelectedGLDownload,
                NewsToolFragment.NewsClickInterface,
                com.fr.sfcardio.bb_modules.content.new_content_view.ContentView.PopulateTreeView<ContentNode>,
                TocFragment.TocItemClickListener,
        DebugFragment.DebugDataPassingInterface,
        TakeScreenShots,
        GDPR.IGDPRCallback{

    /*  Main Manager Class reference */
    private TemporaryDataManager tempdataManager;
    private AppInfoManager appInfoManager;
    private AdobeAnalyticsTracker adobeAnalyticsTracker;

    private boolean success;

    /*  View references */
    private SearchViewFragment searchViewFragment;
    private InfoViewFragment infoViewFragmentFragment;
    private AvailableGuidelineScreen availableGlDownloadScreenFragment;
    private PDFViewer pdfViewer;

    /*  View containing Bottom BAr */
    private BottomTabBarView bottomTabBarView;

    /*  Common UI Reference */
    private AppCommonUI appCommonUI;

    /*  Navigation fields */
    private Hashtable<?, ?> indexTocHash, indexToolHash;
    private ArrayList<TocDataNode> allGLToc;
    private AppCompatActivity mainCtx;

    /*  Different Views Identifier themselves */
    private int current_view;
    private int currentFragment;

    /*  Flag to check if the view is invoked from History view*/
    private boolean isclickingHistoryTab;
    private com.fr.sfcardio.supporting_modules.utils.network.NetworkManager networkManager;

    private ArrayList<DownloadItem> downloadItemList;

    /*  Flag to check app is restart or not  */
    private static boolean appRestart;

    private static BufferedWriter out;

    private boolean goToSettingView;

    // History is saved for the view being left unless isclickingHistoryTab is set. The same guard
    // starts each loader below.
    private void loadSecondSearch(int current, int which, String value) {
        if (!isclickingHistoryTab)
            saveHistory();
        searchViewFragment = new SearchViewFragment();
        // The TOC data is handed over before the fragment is loaded, so it is present when the
        // fragment starts.
        searchViewFragment.setInstance(allGLToc,
                (Hashtable<?, ?>) indexTocHash);
        Bundle bundle = new Bundle();
        // These argument keys must match the keys SearchViewFragment reads back.
        bundle.putInt("requestFrom", current);
        bundle.putInt("whichSearch", which);
        bundle.putString("searchedTerm", value);
        bundle.putBoolean("secondSearch", true);
        searchViewFragment.setArguments(bundle);
        loadFragment(searchViewFragment);
        currentFragment = 126;
        current_view = 3003;
        // The tab bar may not exist yet, so highlighting is skipped when it is null.
        if (bottomTabBarView != null) {
            bottomTabBarView.highLightTabBar(current_view);
        }
    }

    private void loadInfoView(int requester) {
        if (!isclickingHistoryTab)
            saveHistory();
        if (!isclickingHistoryTab)
            saveHistory();
        infoViewFragmentFragment = new InfoViewFragment();
        Bundle extrabundle = new Bundle();
        extrabundle.putInt("requestFrom", requester);

        loadFragment(infoViewFragmentFragment);

        // adobeAnalyticsTracker is used without a null check, so it must be initialized before any
        // info view is loaded.
        if (adobeAnalyticsTracker.isOn())
            sendAdobeAnalyticsScreenState(6);

        currentFragment = 109;
        current_view = 6;
        if (bottomTabBarView != null) {
            bottomTabBarView.highLightTabBar(current_view);
        }
    }

    private void loadAvailableGlDownloadView(ArrayList<GuidelineItem> selectedGuidelinesID) {
        if (!isclickingHistoryTab)
            saveHistory();
        availableGlDownloadScreenFragment = new AvailableGuidelineScreen();
        Bundle bundle = new Bundle();
        ArrayList<String> selectedGuidelinesIDList = new ArrayList<String>();
        // A null selection still yields an empty list, so the fragment always receives the key.
        if (selectedGuidelinesID != null) {
            for (int index = 0; index < selectedGuidelinesID.size(); index++) {
                selectedGuidelinesIDList.add(selectedGuidelinesID.get(index)
                        .getGuidelineID());
            }
        }
        bundle.putStringArrayList("selectedGuidelinesID",
                selectedGuidelinesIDList);
        availableGlDownloadScreenFragment.setArguments(bundle);
        loadFragment(availableGlDownloadScreenFragment);
        currentFragment = 139;
        current_view = 8;
        if (bottomTabBarView != null) {
            // -1 is passed instead of current_view.
            bottomTabBarView.highLightTabBar(-1);
        }
    }

    /**
     * This Method will load views and functionality of starting time such as
     * handling projects, Extra views which need to show at the starting of app
     */
    private void showInitialViews() {
        showSubjectAreaPopup();
        // appCommonUI is assigned before the share check because the rest of this method reads it.
        appCommonUI = AppCommonUI.getInstance(mainCtx);
        Intent appLinkIntent = getIntent();
        Uri appLinkData = appLinkIntent.getData();
        // When a shared link is handled, this returns early. hideProgress, the version update and
        // the appRestart reset are then all skipped for this pass.
        if (handleShareEvent(appLinkData)) {
            return;
        }
        ExtraViewOnStart extraViewOnStart = appCommonUI.getDesignInformation()
                .getExtraViewOnStart();

        if (AppInfoManager.getInstance(MainActivity.this)
                .isUserGuideDisplayedAfterDocCheck())
            AppInfoManager.getInstance(MainActivity.this).setUserGuideHasBeenDisplayed(
                    false);
        if (!AppInfoManager.getInstance(MainActivity.this).isThisUserGuideFirstTern()
                && extraViewOnStart != null && extraViewOnStart.isEnable()) {
            // A start target with id 16 is loaded only when the user guide goes first. The
            // doc-check flag is cleared before that load.
            if (extraViewOnStart.getTarget().getId() == 16) {
                if (UserGuideBehaviour.getInstance(mainCtx).isUserGuideAtFirst()) {
                    AppInfoManager.getInstance(MainActivity.this)
                            .serUserGuideAfterDocCheck(false);
                    loadView(16, -1);
                }
            } else
                loadView(extraViewOnStart.getTarget().getId(),
                        -1, (Object[]) extraViewOnStart.getTarget()
                                .getExtras());
        } else {
            if (goToSettingView) {
                loadSettingsView();
            } else {
                try {
                    if (GuidelineHomeViewBehaviour.getInstance(mainCtx).isShowGuidelineHomeScreen()) {
                        new GuidelineLogManager(getApplicationContext());
                        GuidelineLogManager.initializeGuidelineLogWebServiceConstants();
                        // The download log is sent only when logging is enabled, the list is
                        // non-empty and the device is online.
                        if (GuidelineLogManager.isEnableGuidelineDownloadLog() && downloadItemList != null && downloadItemList.size() > 0 &&
                                networkManager != null && networkManager.isConnectedToInternet()) {
                            new LogDownloadedGuideline().execute(downloadItemList);
                        }
                        // isclickingHistoryTab is set before the home load, so the start
                        // transition is not recorded with saveHistory.
                        if (current_view != 1) {
                            isclickingHistoryTab = true;
                            if (SubjectAreaHomeViewBehaviour.getInstance(mainCtx).isSAViewEnable()) {
                                loadSubjectAreaHomeView(1, "");
                                SponsorImageBehaviour obj = SponsorImageBehaviour.init();
                                String listOfViews[] = obj.getListOfViews();
                                boolean exist = false;
                                // exist becomes true when any entry equals "22222", ignoring case.
                                // A null or empty list leaves it false.
                                if (listOfViews != null && listOfViews.length > 0) {
                                    for (int i = 0; i < listOfViews.length; i++) {
                                        if (String.valueOf(22222).equalsIgnoreCase(listOfViews[i])) {
                                            exist = true;
                                        }

                                    }
                                }
                                showAdSlider(exist);

                            } else {
                                loadHomeView(0, "", "");
                                SponsorImageBehaviour.init();
                            }
                        }
                    } else {
                        if (current_view != 1) {
                            isclickingHistoryTab = true;
                            loadHomeViewPharma();
                        }
                    }
                    // Disabling the start view here makes a later call in the same session take
                    // this home branch instead of the branch at the top.
                    appCommonUI.getDesignInformation()
                            .getExtraViewOnStart().setEnable(false);
                    AppInfoManager.getInstance(MainActivity.this).setUserGuideHasBeenDisplayed(true);
                    showGCMConfirmationDialog();
                } catch (Exception e) {
                    LogCatManager.printLog(e);
                }
            }
        }
        // This is reached on every path except the share-link return.
        hideProgress();
        //update current app version
        appInfoManager.updateAppVersion();
        appInfoManager.setModularBuildVersion("6.34");
        appInfoManager.setModularBuildUpdateNumber(600);
        // appRestart is static, so it outlives this activity instance. It is cleared after being
        // read, which shows the rate popup at most once each time the flag is set.
        if (appRestart) {
            showRatePopup();
        }
        appRestart = false;
    }

    private void showGCMConfirmationDialog() {
        if (GCMBehaviour.getInstance().isEnable()) {
            // The device token is requested but kept out of the log
            FirebaseInstanceId.getInstance().getToken();
            tempdataManager.connectDB();
            // The flag is read and the database is closed before the dialog opens. The callbacks
            // reopen it themselves.
            boolean flag = tempdataManager
                    .getBoolean("isGCMConfirmationAsked");

            tempdataManager.closeDB();
            if (!flag) {
                final GCMBehaviour instance = GCMBehaviour.getInstance();
                // These static GCMConstants fields are filled before the dialog is shown, so code
                // started from either choice sees the current configuration.
                GCMConstants.DISPLAY_MESSAGE_ACTION_SERVICE_IDENTIFIER = instance
                        .getDisplayMsgActionServiceIndentifier();

                GCMConstants.NOTIFICATION_GCM_SENDER_ID = instance.getGcmSenderID();
                GCMConstants.NOTIFICATION_REGISTRATION_WEBSERVICE = instance.getWebserviceURL();
                GCMConstants.isRestWebService = instance.isRestWebService();
                // The SOAP fields are assigned only for a non-REST service. For REST they keep
                // whatever values they already held.
                if (!instance.isRestWebService()) {
                    GCMConstants.METHOD_NAME = instance.getMethodName();
                    GCMConstants.NAME_SPACE = instance.getNamespace();
                    GCMConstants.SOAP_ACTION = instance.getSoapAction();
                }
                MessageAlertDialog dialog = new MessageAlertDialog(CommonStringBehavior
                        .getInstance().getNotificationConfirmationDialogMessage(),
                        new com.fr.sfcardio.supporting_modules.dialog.Callback() {

                    @Override
                    public Object callback(Object... params) {
                        MainActivity.this.checkContactsPermission();
                        return null;
                    }
                }, new com.fr.sfcardio.supporting_modules.dialog.Callback() {
                    @Override
                    public Object callback(Object... params) {
                        // Declining stores isGCMConfirmationAsked as true, so the question is not
                        // asked again.
                        tempdataManager.connectDB();
                        tempdataManager.setBoolean(
                                "isGCMConfirmationAsked", true);
                        tempdataManager.closeDB();
                        return null;
                    }
                });
                dialog.setPositiveButtonText(CommonStringBehavior
                        .getInstance().getYesButtonTitle());
                dialog.setNegativeButtonText(CommonStringBehavior
                        .getInstance().getNoButtonTitle());
                dialog.show(getFragmentManager().beginTransaction(), "dialog", true);

                GCMConstants.NOTIFICATION_REGISTER_ERROR_MESSAGE = CommonStringBehavior.getInstance().getNotificationRegistrationFailedMessage();
            }
        }
    }


    /**
     * Data evaluation from TOC data class
     */
    @SuppressWarnings("unused")
    @Override
    public void onAsychCompleted(ArrayList<TocDataNode> allGLToc,
                                 Hashtable indexTocHash, Hashtable indexToolHash) {
        // The TOC data is stored first because the search views built later read allGLToc and
        // indexTocHash.
        this.allGLToc = allGLToc;
        this.indexTocHash = indexTocHash;
        this.indexToolHash = indexToolHash;

        onBackupRestore();

        // The Handler is bound to the looper of the thread that calls this method. The
        // package-specific update is therefore posted back to that thread instead of running on t,
        // while the flag read and the mapping run on t.
        final Handler handler = new Handler();
        Thread t = new Thread() {
            @Override
            public void run() {
			/* db name space change */
                tempdataManager.connectDB();
                boolean isDbShifted = tempdataManager
                        .getBoolean("nb_shifted_done");
                tempdataManager.closeDB();
                // The mapping manager is constructed only while nb_shifted_done is still false.
                if (!isDbShifted) {
                    NewDBMappingAndMergingManager dbMappingHandler = new NewDBMappingAndMergingManager(
                            mainCtx);
                }

                if (getPackageName().equals("com.example.publisher.stiko")) {
                    handler.post(new Runnable() {
                        public void run() {
                            updateNBGLIDForSTIKO();
                        }
                    });
                }
            }
        };

        t.start();

        // Login decision tree. If a remembered login exists and the device is online, the
        // credentials are re-checked on a worker thread. If it is offline, the app starts without
        // a check. If there is no login, or remember-me is off, the login view opens. If launch
        // login is disabled, the start views open directly.
        if (LoginBehaviour.getInstance(mainCtx).isShowAtAppLaunch()) {
            final LoginPrefrencesHandler loginPrefrencesHandler = LoginPrefrencesHandler
                    .getInstance(mainCtx);
            if (loginPrefrencesHandler.isLoggedIn()) {
                if (loginPrefrencesHandler.isRememberMeEnabled()) {
                    // networkManager is dereferenced here without a null check, so it must be set
                    // before this callback runs.
                    if (networkManager.isConnectedToInternet()) {
                        showProgress(Constants.getPleaseWaitMsg(getResources(), Constants.LANGUAGE_NAME));
                        new Thread() {
                            public void run() {
                                AppLogin login = new AppLogin();
                                // success is written on the login thread before the result
                                // runnable is posted, and is then read on the UI thread.
                                success = login.authenticateLogin(
                                        MainActivity.this,
                                        loginPrefrencesHandler.getUserName(),
                                        loginPrefrencesHandler.getPassword());
                                hideProgress();
                                runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        if (success) {
                                            showInitialViews();
                                        } else {
                                            loadAppLoginView();
                                        }

                                    }
                                });
                            };
                        }.start();
                    } else {
                        showInitialViews();
                    }
                } else {
                    loadAppLoginView();
                }
            } else {
                loadAppLoginView();
            }
        } else {
            showInitialViews();
        }
        // This runs on every login path, without waiting for the re-authentication thread to
        // finish.
        loadGAWarningPopup();
    }

    private void updateNBGLIDForSTIKO() {
        // Three fixed rows of the notes and bookmarks table get new guideline ids. The method is
        // posted only for one package name.
        NotesBookmarksDatabaseHandler.getInstance(mainCtx).updateGuidelineIDINNBTable("Faq", "3");
        NotesBookmarksDatabaseHandler.getInstance(mainCtx).updateGuidelineIDINNBTable("FachInfo", "2");
        NotesBookmarksDatabaseHandler.getInstance(mainCtx).updateGuidelineIDINNBTable("Ratgeber", "4");
    }

    /**
     * Shows the GA warning popup once, if it is enabled in the design information.
     */

    private void loadGAWarningPopup() {
        final MessageAlertDialog dialog = new MessageAlertDialog("gaWarningPopup");
        tempdataManager.connectDB();
        boolean isgAWarningPopupShowOnce = tempdataManager
                .getBoolean("gaWarningPopup");
        final CommonStringBehavior instance = CommonStringBehavior.getInstance();
        // The popup appears only while gaWarningPopup is false. Only the positive choice stores
        // true, so cancelling shows it again on the next call.
        if (!isgAWarningPopupShowOnce
                && AppCommonUI.getInstance(mainCtx).getDesignInformation()
                .isEnableGAWarningPopup()) {
            dialog.setMessage(instance
                    .getgAWarningMessage());
            dialog.setPositiveCallback(new com.fr.sfcardio.supporting_modules.dialog.Callback() {

                @Override
                public Object callback(Object[] params) {
                    MainActivity.this.loadSettingsView();
                    // Choosing settings also switches the analytics default to on, in addition to
                    // opening the settings view.
                    SettingBehaviour.getInstance(MainActivity.this).getAnalyticsSwitchBehavior().setByDefaultOn(true);
                    tempdataManager
                            .setBoolean(
                                    "gaWarningPopup",
                                    true);
                    tempdataManager.closeDB();
                    return null;
                }
            });
            dialog.setNegativeCallback(new com.fr.sfcardio.supporting_modules.dialog.Callback() {

                @Override
                public Object callback(Object[] params) {
                    return null;
                }
            });
            dialog.setPositiveButtonText(instance
                    .getgASelectSettingButtonText());
            dialog.setNegativeButtonText(instance
                    .getgACancelButtonText());
            dialog.show(getFragmentManager(), "gaWarningPopup");
        }
    }

    private void loadAppLoginView() {
        loadFragment(new AppLogin());
    }

    private void checkRequestedGuidelineDownloadedStatus() {
        tempdataManager.connectDB();
        boolean isRequestedGLDownloadedFully = tempdataManager.getBoolean("isRequstedGuidelineDownloaded");
        // This flag stays true while temporary guidelines remain undownloaded. It is reset only
        // once their count reaches zero.
        if (isRequestedGLDownloadedFully) {
            if (HomeScreenDatabaseHandler.getInstance(mainCtx).getCountofUnDownloadedTempGuidelines() > 0) {
                ArrayList<GuidelineItem> unDownloadedTempGLs =
                        HomeScreenDatabaseHandler.getInstance(mainCtx).getUnDownloadedTempGuidelinesNumber();

                // When the remaining-guidelines popup is disabled, the view is opened directly
                // instead of asking the user.
                if (DownloadViewBehaviour.getInstance(mainCtx).isShowRemainingGLPopup())
                //call download remainning alert popup
                {
                    showAlertForDownloadremainningGuidelines(unDownloadedTempGLs);
                } else
                {
                    loadView(1, 1015, (Object[]) null);
                }

            } else {
                tempdataManager.setBoolean("isRequstedGuidelineDownloaded", false);
            }
        }

        // The database opened at the top is closed on every path through this method.
        tempdataManager.closeDB();
    }

}

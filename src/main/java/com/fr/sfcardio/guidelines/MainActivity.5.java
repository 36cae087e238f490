package com.fr.sfcardio.guidelines;
import android.animation.Animator;
import android.content.pm.ActivityInfo;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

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
import com.fr.sfcardio.bb_modules.google_analytics.FirebaseAnalyticsTracker;
import com.fr.sfcardio.bb_modules.history.HistoryBase;
import com.fr.sfcardio.bb_modules.history.HistoryManager;
import com.fr.sfcardio.bb_modules.history.exception.EmptyHistoryException;
import com.fr.sfcardio.bb_modules.history.exception.FirstElementReachedException;
import com.fr.sfcardio.bb_modules.history.exception.LastElementReachedException;
import com.fr.sfcardio.bb_modules.history.listener.OnSaveHistoryListener;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.OnGridItemClickListener;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.OnGridItemDeletedInterface;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.OnLoadViewInterface;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.PagerAdapterData;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.guidelines_pdf_manager.PDFItem;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.guidelines_pdf_manager.pdf_viewer.PDFViewer;
import com.fr.sfcardio.bb_modules.home.home_screen_association.guideline.GuidelineHomeViewBehaviour;
import com.fr.sfcardio.bb_modules.home.home_screen_association.subject_area.SubjectAreaHomeViewBehaviour;
import com.fr.sfcardio.bb_modules.home.home_screen_association.tools_and_extra.GuidelineFolderItem;
import com.fr.sfcardio.bb_modules.home.home_screen_pharma.DynamicDropDown;
import com.fr.sfcardio.bb_modules.home.home_screen_pharma.PharmaHomeViewFragment;
import com.fr.sfcardio.bb_modules.imprint.multipage.ImprintTocItemClickListener;
import com.fr.sfcardio.bb_modules.infoview.esc_calendar.view.ESCCalendarFragment;
import com.fr.sfcardio.bb_modules.infoview.extra.LanguageChangeListener;
import com.fr.sfcardio.bb_modules.infoview.jumping.CrossAppManager;
import com.fr.sfcardio.bb_modules.infoview.jumping.EmailConfigurationBehaviour;
import com.fr.sfcardio.bb_modules.login.LoginBehaviour;
import com.fr.sfcardio.bb_modules.login.LoginPrefrencesHandler;
import com.fr.sfcardio.bb_modules.newstool.NewsToolFragment;
import com.fr.sfcardio.bb_modules.notes.NotesViewFragment;
import com.fr.sfcardio.bb_modules.search.SearchViewFragment;
import com.fr.sfcardio.bb_modules.toc.main_toc.DynamicTocLoader;
import com.fr.sfcardio.bb_modules.toc.main_toc.EmailContentDataNode;
import com.fr.sfcardio.bb_modules.toc.main_toc.TocFragment;
import com.fr.sfcardio.behavior.appbehavior.AppCommonUI;
import com.fr.sfcardio.behavior.appbehavior.AppInfoManager;
import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.fr.sfcardio.behavior.appbehavior.GoogleAnalyticsViewName;
import com.fr.sfcardio.behavior.appbehavior.HistoryDialogBehavior;
import com.fr.sfcardio.behavior.appbehavior.SocialMediaPopupViewBehavior;
import com.fr.sfcardio.behavior.appbehavior.TocViewBehaviour;
import com.fr.sfcardio.extra_modules.HealthDebug.DebugFragment;
import com.fr.sfcardio.extra_modules.ad_slider.SponsorImageBehaviour;
import com.fr.sfcardio.extra_modules.social_media.SocialMediaPopupView;
import com.fr.sfcardio.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import com.fr.sfcardio.supporting_modules.animations.fragments.BaseFragment;
import com.fr.sfcardio.supporting_modules.animations.fragments.FragmentChange;
import com.fr.sfcardio.supporting_modules.dialog.MessageAlertDialog;
import com.fr.sfcardio.supporting_modules.drag_drop_pager_home_screen.DragDropGrid;
import com.fr.sfcardio.supporting_modules.drag_drop_pager_home_screen.DragDropGridHomeFolder;
import com.fr.sfcardio.supporting_modules.get_more_view.OnSelectedGLDownload;
import com.fr.sfcardio.supporting_modules.modules.ExceptionListener;
import com.fr.sfcardio.supporting_modules.modules.OnLoadFragment;
import com.fr.sfcardio.supporting_modules.modules.TakeScreenShots;
import com.fr.sfcardio.supporting_modules.utils.io.LogCatManager;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONException;

/**
 * Single activity that hosts every module and receives all of their callbacks. Navigation runs
 * through loadView by numeric request code, and the history buttons on the bottom bar walk the
 * HistoryManager.
 */
public class MainActivity extends AppCompatActivity implements onRefreshContentWebView, PagerAdapterData,
        OnGridItemDeletedInterface, NotesViewFragment.NotesClickInterface, BookmarksViewFragment.BookmarkClickInterface,
        DragDropGridHomeFolder.ClickMessenger, DragDropGrid.ClickMessenger, ContentView.NoteBookmarkInteface,
        OnHomeClickListener, SearchViewFragment.OnSearchItemClick, DynamicTocLoader.onAsynchTaskConcluded,
        OnLoadViewInterface, BottomTabBarView.OnBottomBarItemClickInterface, OnLoadFragment, OnSaveHistoryListener,
        Animator.AnimatorListener, OnGridItemClickListener, PharmaHomeViewFragment.HomeViewClick,
        SocialMediaPopupView.OnPopupViewClick, DynamicDropDown.DropDownViewClick,
        OnUpdateContentListener, ResourceNotFoundOrCorruptListener, ContinueButtonListener,
        LanguageChangeListener, OnBottomTabBarUpdatedinterface, FragmentChange, ExceptionListener,
        PageChangedListener, AppResumeListener, ImprintTocItemClickListener,
        BaseFragment.FragmentStopListener, NavigationLeftButtonClickListener, pdfViewer, onBackupRestoreCall,
        OnSelectedGLDownload,
        NewsToolFragment.NewsClickInterface, com.fr.sfcardio.bb_modules.content.new_content_view.ContentView.PopulateTreeView<ContentNode>,
        TocFragment.TocItemClickListener,
        DebugFragment.DebugDataPassingInterface, TakeScreenShots, GDPR.IGDPRCallback {
    private String languageBeingDownloaded;
    private AppCompatActivity mainCtx;
    private AppCommonUI appCommonUI;
    private FirebaseAnalyticsTracker objGoogleAnalytics;
    private HistoryManager historyManager;
    private PDFViewer pdfViewer;
    /**
     * nonHistoryButtonClick is true after a plain bottom-bar navigation and false after a history
     * step.
     */
    private boolean nonHistoryButtonClick = false;
    /**
     * isclickingHistoryTab is true while a history step is in progress.
     */
    private boolean isclickingHistoryTab = false;
    /**
     * When postHistorytabClick is true, the next history step does not save the current screen
     * first.
     */
    private boolean postHistorytabClick = false;
    private String contentGuidelineID = null;
    private int animSlideIn;
    private int animSlideOut;

    private int lastRequestCode = 0;
    private String guidelineId;
    private int previousFragment;
    private com.fr.sfcardio.supporting_modules.utils.network.NetworkManager networkManager;
    private SponsorImageBehaviour sponsor;
    /**
     * Request code of the view shown last. Most loadView cases compare against it so they do not
     * reload a view that is already on screen.
     */
    private int current_view = 0;
    private int currentFragment = 0;
    String landingGuidelineId;

    @Override
    public synchronized void bottomBarItemClicked(int which) {
        this.animSlideIn = R.animator.slide_in_left;
        this.animSlideOut = R.animator.slide_out_left;
        previousFragment = this.currentFragment;
        this.isclickingHistoryTab = false;
        // These two codes must match what loadView forwards: cases 100100 and 2005 call back with
        // 100100, and case 2004 calls back with 200200. Any other value is handled as an ordinary
        // view request.
        final int request_code_forward = 100100;
        final int request_code_backward = 200200;
        try {
            // Code 100100 walks to the previous history entry with right-side slide animations.
            // Code 200200 walks to the next entry and keeps the left-side defaults set above.
            if (which == request_code_forward) {
                this.nonHistoryButtonClick = false;

                this.animSlideIn = R.animator.slide_in_right;
                this.animSlideOut = R.animator.slide_out_right;
                this.isclickingHistoryTab = true;
                // The screen being left is stored before moving, so the opposite history button
                // can return to it. When postHistorytabClick is set, the save is skipped.
                if (!this.postHistorytabClick) {
                    this.historyManager.setSaveOnHistoryBack(true);
                    saveHistory();
                    this.isclickingHistoryTab = true;
                }
                try {
                    // A null result is retried once. If the second call is also null, nothing is
                    // loaded, but the history button is still refreshed below.
                    HistoryBase hb = historyManager.previous();
                    if (hb == null)
                        hb = historyManager.previous();
                    if (hb != null) {
                        // skip an entry of the same search view that is currently shown
                        if (this.currentFragment == 129 && hb.getType() == this.currentFragment)
                            hb = historyManager.previous();
                        loadFromHistory(hb, which);
                    }
                } catch (FirstElementReachedException | EmptyHistoryException e1) {
                    updateHistoryButton();
                    showHistoryEmptyDialog();
                }

            } else if (which == request_code_backward) {
                this.nonHistoryButtonClick = false;
                this.isclickingHistoryTab = true;
                if (!this.postHistorytabClick) {
                    this.historyManager.setSaveOnHistoryBack(true);
                    saveHistory();
                    this.isclickingHistoryTab = true;
                }
                try {
                    HistoryBase nextHistoryData = historyManager.next();
                    if (nextHistoryData == null) {
                        nextHistoryData = historyManager.next();
                    }
                    if (nextHistoryData != null) {
                        loadFromHistory(nextHistoryData, which);
                    }
                } catch (LastElementReachedException | EmptyHistoryException e) {
                    updateHistoryButton();
                    showHistoryEmptyDialog();
                }
            } else {
                // Any other code is a plain navigation. It clears postHistorytabClick, so the next
                // history click saves the current screen again, and it always passes 2003 as the
                // follow-up code.
                this.nonHistoryButtonClick = true;
                if (this.postHistorytabClick)
                    this.postHistorytabClick = false;
                loadView(which, 2003);
            }
            // Runs after every branch, including after the end-of-history dialogs, so the button
            // state follows the manager's position.
            this.updateHistoryButton();
        } catch (NullPointerException e) {
            LogCatManager.printLog(e);
        }
    }

    /**
     * Uses the platform fragment manager, not the support one, with the tag "history".
     */
    private void showHistoryEmptyDialog() {
        HistoryDialogBehavior dialogBehavior = HistoryDialogBehavior.getInstance();
        MessageAlertDialog dialog = new MessageAlertDialog(dialogBehavior.getMessage());
        dialog.setTitle(dialogBehavior.getTitle());
        dialog.setPositiveButton(true);
        dialog.show(this.getFragmentManager(), "history");
    }

    /**
     * Central dispatcher. requestCode picks the view, nextRequestCode tells some views where the
     * request came from or what comes next, and args carry view-specific parameters whose position
     * and type each case fixes. Most cases that show a full view skip the reload when current_view
     * already equals their code, but still record the code. Casts and Integer.parseInt on args
     * throw ClassCastException or NumberFormatException out of this method. Only case 1 and case
     * 1016 catch them.
     */
    private void loadView(int requestCode, int nextRequestCode, Object... args) {
        // Every navigation resets the calendar flag, the left-side animations, the keyboard and
        // the portrait orientation.
        ESCCalendarFragment.isESCCalendarLoaded = false;
        this.animSlideIn = R.animator.slide_in_left;
        this.animSlideOut = R.animator.slide_out_left;
        hideKeyboard();
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Only request codes listed in FIREBASE_SCREEN_NAMES are logged. The screen name is looked
        // up with the code as a string, and String.valueOf turns a missing name into the text
        // "null".
        if (this.objGoogleAnalytics != null && this.objGoogleAnalytics.isOn()) {
            if (Arrays.asList(FirebaseAnalyticsTracker.FIREBASE_SCREEN_NAMES)
                    .contains(requestCode)) {
                this.objGoogleAnalytics.catchOnLoadedViewScreen(String.
                        valueOf(GoogleAnalyticsViewName.getInstance().getGetGANameKeyValuePairList()
                                .get(String.valueOf(requestCode))));

            }
        }
        // contentGuidelineID survives only while the content view (code 9) is current. This lets
        // the TOC cases 2, 50001 and 50002 fall back to the guideline of the content just shown;
        // coming from any other view, they see null.
        if (this.current_view != 9)
            this.contentGuidelineID = null;

        switch (requestCode) {


            case 3:
                if (this.current_view != 3) {
                    // Argument priority: a third argument is parsed as the id. Otherwise, with
                    // follow-up 6002, args[0] must be a GuidelineFolderItem whose extra parameter
                    // is numeric. Failing both, the id is 0.
                    if (args != null && args.length > 2)
                        loadSearch(nextRequestCode, Integer.parseInt(args[2].toString()), "", 0);
                    else if (nextRequestCode == 6002) {
                        int id = Integer.parseInt(((GuidelineFolderItem) args[0]).getExtraParameter());
                        loadSearch(nextRequestCode, id, "", 0);
                    } else {
                        loadSearch(nextRequestCode, 0, "", 0);
                    }

                }
                this.current_view = requestCode;
                this.landingGuidelineId = null;
                this.contentGuidelineID = null;
                break;
            case 4:
                if (this.current_view != 4) {
                    // Id priority is args[2], then args[1], then args[0] unless it is empty or one
                    // of "GuidelineFolder", "SubjectArea" or "Guideline". With follow-up 6002,
                    // args[0] must be a GuidelineFolderItem. Without a usable id, 1 is used.
                    if (args != null && args.length > 2) {
                        loadNotesView(Integer.parseInt(args[2].toString()));
                    } else if (args != null && args.length > 1) {
                        loadNotesView(Integer.parseInt(args[1].toString()));
                    } else {
                        if (args != null && args.length > 0 && args[0].toString().length() > 0
                                && !args[0].toString().equalsIgnoreCase("GuidelineFolder")
                                && !args[0].toString().equalsIgnoreCase("SubjectArea")
                                && !args[0].toString().equalsIgnoreCase("Guideline")) {
                            if (nextRequestCode == 6002) {
                                int id = Integer.parseInt(((GuidelineFolderItem) args[0]).getExtraParameter());
                                loadNotesView(id);
                            } else
                                loadNotesView(Integer.parseInt(args[0].toString()));
                        } else
                            loadNotesView(1);
                    }

                }
                this.current_view = requestCode;
                this.landingGuidelineId = null;
                this.contentGuidelineID = null;
                requestCode = 4;
                break;
            case 5:
                if (this.current_view != 5) {
                    // Same id priority and the same fallback to 1 as the notes case above.
                    if (args != null && args.length > 2)
                        loadBookmarksView(Integer.valueOf(args[2].toString()));
                    else if (args != null && args.length > 1) {
                        loadBookmarksView(Integer.valueOf(args[1].toString()));
                    } else {
                        if (args != null && args.length > 0 && args[0].toString().length() > 0
                                && !args[0].toString().equalsIgnoreCase("GuidelineFolder")
                                && !args[0].toString().equalsIgnoreCase("SubjectArea")
                                && !args[0].toString().equalsIgnoreCase("Guideline")) {
                            if (nextRequestCode == 6002) {
                                int id = Integer.parseInt(((GuidelineFolderItem) args[0]).getExtraParameter());
                                loadBookmarksView(id);
                            } else {
                                loadBookmarksView(Integer.valueOf(args[0].toString()));
                            }
                        } else
                            loadBookmarksView(1);
                    }
                }
                this.current_view = requestCode;
                this.landingGuidelineId = null;
                this.contentGuidelineID = null;
                requestCode = 5;
                break;

            case 2:
                // Without guideline TOCs the id is fixed at "1". An argument of "1" opens the tool
                // TOC; any other value opens the guideline TOC for that value.
                if (!TocViewBehaviour.getInstance(this.mainCtx).isShowGuidelineTOC()) {
                    this.guidelineId = "1";
                    if (this.current_view != 2) {
                        if (args != null && args.length > 0) {
                            String magId = String.valueOf(args[0]);
                            if (magId.equalsIgnoreCase(String.valueOf(1))) {
                                loadToolToc();
                            } else {
                                loadGuidelineToc(magId);
                            }
                        } else
                            loadToc();
                    }
                } else {
                    if (this.current_view != 2) {
                        if (args != null && args.length > 0) {

                            String magId = "";
                            // With three or more arguments, args[1] is the guideline id and
                            // args[2] the mag id; with two, they are args[0] and args[1]. With
                            // exactly one, guidelineId keeps its earlier value and magId stays
                            // empty. The casts require String arguments.
                            if (args.length > 2) {
                                this.guidelineId = (String) args[1];
                                magId = (String) args[2];
                            } else if (args.length > 1) {
                                this.guidelineId = (String) args[0];
                                magId = (String) args[1];
                            }

                            if (this.guidelineId != null && !this.guidelineId.equals("")) {
                                if (TocViewBehaviour.getInstance(this.mainCtx).isShowSplashBeforeTOC()) {
                                    // The splash is skipped when the follow-up code is 1004.
                                    if (nextRequestCode != 1004) {
                                        loadSplashView(this.guidelineId, 1);
                                    }

                                }

                                loadGuidelineToc(magId);
                            } else {
                                this.guidelineId = null;
                                loadToc();
                            }

                        } else {
                            // Both branches load the TOC. The content guideline only decides which
                            // guideline id the TOC is tied to.
                            if ((this.contentGuidelineID != null) && (this.contentGuidelineID.length() > 0)) {
                                this.guidelineId = this.contentGuidelineID;
                                loadToc();
                            } else
                                loadToc();
                        }

                    }
                }
                // landingGuidelineId takes whatever guideline id this case left behind, including
                // "1" or null.
                this.landingGuidelineId = this.guidelineId;
                this.current_view = requestCode;
                break;
            case 11:
                if (args != null && args.length != 0)
                    if (String.valueOf(args[0]).contains("Information"))
                        loadImprint(String.valueOf(args[0]));
                    else
                        loadImprint();
                else
                    loadImprint();
                this.current_view = requestCode;
                break;
            case 13:
                this.current_view = requestCode;
                loadNewsTool(0);
                break;


            case 9:
                if (args != null) {
                    if (!GuidelineHomeViewBehaviour.getInstance(mainCtx).isShowGuidelineHomeScreen()) {
                        // A bare .html reference without any '#' gets the "1#3#0#" prefix, so
                        // loadDirectContentFromPharmaHome always receives a '#'-separated value.
                        // At least one argument is required here.
                        if(!args[0].toString().contains("#") && args[0].toString().contains(".html"))
                            args[0] ="1#3#0#"+args[0].toString();
                        loadDirectContentFromPharmaHome(String.valueOf(args[0]), nextRequestCode);
                    } else if (args != null && args.length > 2) {
                        // The third argument selects the content type passed on: 2 when it
                        // contains "interactive", otherwise 3.
                        if (args[2].toString().contains("interactive")) {
                            loadContentView(args[1].toString(), null, args[2].toString(), 2, 1, false);
                        } else {
                            loadContentView(args[1].toString(), null, args[2].toString(), 3, 1, false);
                        }
                    } else {
                        // With fewer than three arguments, args[0] must be a GuidelineFolderItem.
                        loadContentView(((GuidelineFolderItem) args[0])
                                .getGuidelineID(), null, ((GuidelineFolderItem) args[0]).getExtraParameter(),
                                3, 1, false);
                    }
                }
                this.current_view = requestCode;
                break;
            case 1:
                try {
                    if (GuidelineHomeViewBehaviour.getInstance(mainCtx).isShowGuidelineHomeScreen()) {

                        if (SubjectAreaHomeViewBehaviour.getInstance(mainCtx).isSAViewEnable()) {
                            if (this.current_view != 1)
                                loadSubjectAreaHomeView(1005, "");
                        } else {

                            // Follow-up code 1015 reloads the home view even when it is already
                            // shown, then checks the download state of the requested guideline.
                            if (this.current_view != 1 || nextRequestCode == 1015) {
                                loadHomeView(1005, "","");
                                if (nextRequestCode == 1015) {
                                    checkRequestedGuidelineDownloadedStatus();
                                }
                            }

                        }

                    } else {
                        if (this.current_view != 1)
                            loadHomeViewPharma();
                    }

                    // When the start screen shows an extra view and the user guide comes first,
                    // the guide is recorded as displayed.
                    if (appCommonUI.getDesignInformation().getExtraViewOnStart().isEnable()) {
                        if (UserGuideBehaviour.getInstance(mainCtx)
                                .isUserGuideAtFirst()) {
                            AppInfoManager.getInstance(MainActivity.this)
                                    .setUserGuideHasBeenDisplayed(true);
                        }
                    }
                } catch (Exception e) {
                    LogCatManager.printLog(e);
                }
                break;
            case 31:
                if (args != null && args.length > 0) {
                    if (args.length == 1) {
                        // args[0] must be a numeric video id; args[1] is optional.
                        loadVideoDetailsView(Integer.parseInt(args[0].toString()), null);
                    } else {
                        loadVideoDetailsView(Integer.parseInt(args[0].toString()), args[1].toString());
                    }
                }
                break;
            case 30:
                if (args != null) {
                    if ((args.length == 1) && (args[0] != null)) {
                        loadVideoManager(Boolean.parseBoolean(args[0].toString()), null);
                    } else if (args.length == 2) {
                        loadVideoManager(Boolean.parseBoolean(args[0].toString()), args[1].toString());
                    } else if ((args.length == 3) && (args[2] != null && args[1] != null)) {
                        loadVideoManager(Boolean.parseBoolean(args[0].toString()), args[1].toString(), args[2].toString());
                    } else {
                        loadVideoManager(Boolean.parseBoolean(args[2].toString()), null);
                    }
                } else {
                    // With no arguments, the video manager opens with true and no second
                    // parameter.
                    loadVideoManager(true, null);
                }
                break;
            case 10:
                if (this.current_view != 10)
                    loadSettingsView();

                this.current_view = requestCode;
                break;
            case 1027:
                if (args != null) {

                    showLegendeDialog();
                }
                break;
            case 2001:
                if (args != null && args.length > 0) {
                    loadVideoView(String.valueOf(args[0]), nextRequestCode);

                } else {
                    loadVideoView(null, nextRequestCode);
                }
                break;
            case 2002:
                if (args != null && args.length > 0) {
                    loadAudioView(String.valueOf(args[0]), nextRequestCode);
                }
                break;

            case 6:
                if (this.current_view != 6)
                    loadInfoView(nextRequestCode);
                this.current_view = requestCode;
                this.landingGuidelineId = null;
                this.contentGuidelineID = null;
                break;

            case 23:
                loadLibrary();
                break;
            case 15:
                if (this.current_view != 15) {
                    loadBBToolsView(null);
                }

                this.current_view = requestCode;
                break;
            case 1030:
                this.finish();
                break;
            case 7:
                if (args != null && args.length > 0) {
                    // With login enabled, the download goes ahead only when "remember me" is set;
                    // otherwise the login view receives the selection. args[0] must be an
                    // ArrayList.
                    if (LoginBehaviour.getInstance(mainCtx).isEnableLogin()) {
                        if (LoginPrefrencesHandler.getInstance(mainCtx).isRememberMeEnabled())
                            downloadSelectedGuideline((ArrayList) args[0]);
                        else {
                            loadLoginView((ArrayList) args[0]);
                        }
                    } else {
                        downloadSelectedGuideline((ArrayList) args[0]);
                    }
                } else
                    loadLoginView();
                break;

            case 8:
                if (args != null && args[0] != null) {
                    // An argument whose text is empty opens the download view without a
                    // preselection.
                    if (String.valueOf(args[0]).length() > 0) {
                        loadAvailableGlDownloadView((ArrayList) args[0]);
                    } else {
                        loadAvailableGlDownloadView(null);
                    }
                } else {
                    loadAvailableGlDownloadView(null);
                }
                break;
            case 5011:
                // This view is filled from a web service response. Offline, the user only gets an
                // error dialog.
                if (networkManager.isConnectedToInternet()) {
                    loadContentToolViewWithWebserviceResponse();
                } else {
                    showInternetErrorMsgDialog();
                }
                break;
            case 17:
                this.loadCalenderView();
                break;
            case 16:
                this.loadUserGuide();
                this.current_view = requestCode;
                break;
            case 29:
                this.loadQuickDrugView();
                break;
            case 21:
                this.current_view = requestCode;
                this.loadSponsor();
                break;
            case 22:
                this.loadClassicView();
                break;
            case 28:
                if (args != null && args[0] != null && args[0] instanceof GuidelineFolderItem) {
                    GuidelineFolderItem item = (GuidelineFolderItem) args[0];
                    String url = item.getExtraParameter();
                    // The path is relative to the guideline folder. For example, guideline id 12
                    // with extra parameter "a.pdf" gives "GL12/a.pdf" on Android.
                    url = "GL" + item.getGuidelineID() + File.separator + url;
                    this.openPdfFile(url);
                } else if (args != null)
                    this.openPdfFile(String.valueOf(args[0]));
                break;
            case 1028:
                if (args != null)
                    this.sendPdfFile(args[0].toString(), args[1].toString(),
                            args[2].toString(), args[3].toString(), args[4].toString());
                break;
            case 27:
                if (args != null && args.length > 1)

                {
                    // More than one argument also reads args[2], so callers pass three: two
                    // strings and a boolean as text.
                    this.getExtraWebView(args[0].toString(), args[1].toString(), Boolean.parseBoolean(args[2].toString()));
                } else if (args != null && args.length == 1) {
                    this.getExtraWebView(args[0] != null ? args[0].toString() : "", "", false);
                } else
                    this.getExtraWebView("", "", false);
                break;
            case 50001:
                // Like case 2 with guideline TOCs, but a splash in mode 2 is always shown when ids
                // are given. Without arguments, a content guideline id, if any, replaces
                // guidelineId before the splash and TOC. A null guidelineId loads the plain TOC
                // without a splash.
                if (this.current_view != 2) {
                    if (args != null) {
                        String magId = "";
                        if (args.length > 2) {
                            this.guidelineId = (String) args[1];
                            magId = (String) args[2];
                        } else if (args.length > 1) {
                            this.guidelineId = (String) args[0];
                            magId = (String) args[1];
                        }
                        if (this.guidelineId != null && !this.guidelineId.equals("")) {
                            loadSplashView(this.guidelineId, 2);
                            loadGuidelineToc(magId);
                        }
                    } else {
                        if (this.guidelineId == null)
                            loadToc();
                        else {
                            if ((this.contentGuidelineID != null) && (this.contentGuidelineID.length() > 0)) {
                                this.guidelineId = this.contentGuidelineID;
                            }
                            loadSplashView(this.guidelineId, 1);
                            loadToc();
                        }
                    }
                }
                this.current_view = requestCode;
                break;
            case 50002:
                if (this.current_view != 2) {
                    if (args != null && args.length > 0) {
                        String magId = "";
                        if (args.length > 2) {
                            this.guidelineId = (String) args[1];
                            magId = (String) args[2];
                        } else if (args.length > 1) {
                            this.guidelineId = (String) args[0];
                            magId = (String) args[1];
                        }
                        if (this.guidelineId != null && !this.guidelineId.equals("")) {
                            // Same as 50001 with splash mode 3. Without arguments, the plain TOC
                            // is loaded only when neither guideline id is known, and a content
                            // guideline id also becomes the landing id.
                            loadSplashView(this.guidelineId, 3);

                            loadGuidelineToc(magId);
                        }
                    } else

                    {
                        if (this.guidelineId == null && this.contentGuidelineID == null) {
                            loadToc();
                        } else {
                            if ((this.contentGuidelineID != null) && (this.contentGuidelineID.length() > 0)) {
                                this.guidelineId = this.contentGuidelineID;
                                landingGuidelineId = this.guidelineId;
                            }

                            loadSplashView(this.guidelineId, 1);
                            loadToc();
                        }
                    }
                }
                this.current_view = requestCode;
                break;
            case 3001:
                if (args != null)
                    loadImagedrawingView(args[0].toString(), args[1].toString(), args[2].toString());
                else
                    loadImagedrawingView("", " ", " ");
                break;
            case 1000:
                // The optional second argument is passed through; a missing or null one becomes
                // null.
                if (args != null && args.length > 1 && args[1] != null)
                    this.doRate(args[1].toString());
                else
                    this.doRate(null);


                break;
            case 1001:
                if (args != null && args.length > 1 && args[1] != null)
                    this.doRecommend(args[1].toString());
                else
                    this.doRecommend(null);


                break;
            case 1002:
                if (args != null && args.length > 1 && args[1] != null)
                    this.doFeedback(args[1].toString());
                else
                    this.doFeedback(null);
                break;
            case 1003:
                this.goToClientWebsite();
                break;
            case 1006:

                if (args != null)
                {
                    // Three or more arguments use only args[2] as the link. Two arguments with a
                    // non-null second pass both; otherwise args[0] is used alone.
                    if (args != null && args.length > 2)
                    {
                        this.loadExternalLink(String.valueOf(args[2]));
                    }
                    else if (args.length > 1 && args[1] != null)
                    {
                        this.loadExternalLink(String.valueOf(args[0]), args[1].toString());
                    } else
                        this.loadExternalLink(String.valueOf(args[0]));
                }
                break;
            case 1012:
                if (args != null)
                    this.loadExternalLinkHome(String.valueOf(args[0]));
                break;
            case 1024:
                if (args != null) {
                    if (args.length > 1 && args[1] != null)
                        this.loadExternalLinkHomeUpdateNotification(String.valueOf(args[0]), args[1].toString());
                    else
                        this.loadExternalLinkHomeUpdateNotification(String.valueOf(args[0]));
                }

                break;
            case 12:
                this.loadHowToUse();
                break;
            case 1020:
                // args must hold at least two entries, and the second must be a String.
                loadCustomGridFolderview((String) args[1]);
                break;
            case 18:
                this.current_view = requestCode;
                loadSupport();
                break;
            case 19:
                this.current_view = requestCode;
                loadMember();
                break;
            case 20:
                loadGlossor();
                break;
            case 24:
                if (args != null)
                    loadMultiPageImprint(String.valueOf(args[0]));
                else
                    loadMultiPageImprint("1.0.0.0");
                break;
            case 25:
                if (args != null)
                    loadProductPage(String.valueOf(args[0]));
                break;
            case 26:
                loadListVideoView(nextRequestCode);
                break;
            case 32:
                if (args != null && args.length >= 3) {
                    socialMediaPopupView((View) args[2],
                            SocialMediaPopupViewBehavior.getInstance().getPopupItemFromHashMap(args[0].toString()));
                }
                break;
            case 33:
                if (args != null && args.length > 0)
                    getWebView(args[0].toString());
                break;
            case 92:
                if (args != null) {
                    GuidelineFolderItem item = (GuidelineFolderItem) args[0];
                    // The tool is resolved by the HTML number in the item's extra parameter.
                    // current_view becomes 9, so this counts as a content view and
                    // contentGuidelineID is kept on the next navigation.
                    loadContentView(HomeScreenDatabaseHandler.getInstance(mainCtx)
                            .getToolByHTMLNumber(item.getExtraParameter()).getGuidelineID(), null,
                            item.getExtraParameter(), 2, 1, false);
                }
                this.current_view = 9;
                break;
            case 5001:
                loadFAQToc(-1, 0);
                break;
            case 5002:
                loadFachInfoToc(0, -1);
                break;
            case 5003:
                loadRatgeberMultiToc(-1, 0);
                break;
            case 5004:
                // Fixed argument layout: two strings and two Integer objects. A missing or
                // differently typed argument throws.
                loadRatgeberHTMLContentView(args[0].toString(), args[1].toString(),
                        (Integer) args[2], (Integer) args[3]);
                break;
            case 5005:
                loadFAQContentView(args[0].toString(), args[1].toString(), (Integer) args[2]);
                break;
            case 5006:
                loadFachInfoContentView(args[0].toString(), args[1].toString(), (Integer) args[2]);
                break;
            case 5007:
                loadResourcesCenterContentView(args[0].toString(), args[1].toString(), args[2].toString());
                break;
            case 5008:
                loadResoureCenterToc();
                break;
            case 5009:
                loadLiefere();
                break;
            case 5010:
                loadCustomContentView(args[0].toString());
                break;
            case 5012:
                // args must be non-null. Anything other than a PDFItem is ignored.
                if (args[0] != null && args[0] instanceof PDFItem) {
                    PDFItem item = (PDFItem) args[0];
                    loadPDFViewer(String.valueOf(item.guidelineID), item.pdfName, item.pdfURL);
                }
                break;
            case 5013:
                loadGuidelinesPDFToc();
                break;
            case 33333:
                showInitialViews();
                break;
            case 100100:
                this.postHistorytabClick = true;
                // postHistorytabClick is set before stepping back, so bottomBarItemClicked does
                // not save the current screen to history a second time. The call re-enters a
                // synchronized method on the same thread, which Java monitors allow.
                bottomBarItemClicked(100100);
                break;
            case 1004:
                if (args != null && args.length > 0)
                    showPopUp(args[0].toString());
                break;
            case 1005:
                if (nextRequestCode == 3004) {
                    // With follow-up 3004, args[0] is passed as text; otherwise it must parse as
                    // an int. args[1] is optional in both forms.
                    if (args != null && args.length > 1 && args[1] != null)
                        new CrossAppManager(mainCtx, args[0].toString(), args[1].toString());
                    else
                        new CrossAppManager(mainCtx, args[0].toString(), "");
                } else if (args != null && args.length > 1 && args[1] != null) {
                    new CrossAppManager(mainCtx, Integer.parseInt(args[0].toString()), args[1].toString());
                } else {
                    new CrossAppManager(mainCtx, Integer.parseInt(args[0].toString()));
                }
                this.current_view = requestCode;
                break;
            case 1007:
                showComingSoonPopUp();
                break;
            case 1014:
                if (networkManager.isConnectedToInternet()) {
                    if (args != null && args.length > 1) {
                        loadValdoxanExternalView(String.valueOf(args[0]), String.valueOf(args[1]));
                    } else if (args != null && args.length > 0) {
                        loadValdoxanExternalView(String.valueOf(args[0]), null);
                    }
                } else {
                    showInternetErrorMsgDialog();
                }
                break;
            case 1015:
                languageBeingDownloaded = Constants.LANGUAGE_NAME;
                // Records the language being downloaded. The update check is skipped when
                // lastRequestCode is 480.
                if (lastRequestCode != 480) {
                    checkForUpdates();
                }
                break;
            case 1016:
                try {
                    // A String argument makes the cast fail, which sends the call into the catch
                    // below.
                    if (args != null && args.length > 0)
                        sendMail((EmailContentDataNode) args[0]);
                } catch (Exception e) {
                    // fall back to the configured e-mail entry at the given 1-based position
                    if (args != null && args.length > 0 && !args[0].equals("")) {
                        // For example, args[0] of "2" selects element 1 of the configured list.
                        sendMail((EmailContentDataNode) EmailConfigurationBehaviour.getInstance(mainCtx)
                                .getEmailConfigurationList().get(Integer.parseInt((String) args[0]) - 1));
                    }
                }
                break;
            case 1017:
                if (args != null && args.length > 2) {
                    // Three or more arguments take the guideline id from args[2]; fewer take it
                    // from args[0].
                    this.guidelineId = args[2].toString();
                } else if (args != null && args.length > 0) {
                    this.guidelineId = args[0].toString();
                } else if (args != null && args[0] != null && args[0] instanceof GuidelineFolderItem) {
                    this.guidelineId = ((GuidelineFolderItem) args[0]).guidelineID;
                }
                loadToolToc();
                break;
            case 1018:
                loadToolToc();
                // Marked as view 2, so a following TOC request does not reload the TOC.
                this.current_view = 2;
                break;
            case 1019:
                if (args != null && args.length > 2) {
                    loadInteractiveToolsView((String) args[0], (String) args[1], (String) args[2]);
                } else if (args != null && args.length > 1) {
                    // Two arguments default the type to "SubjectArea". A single argument also
                    // defaults the middle value to "0".
                    loadInteractiveToolsView("SubjectArea", (String) args[0], (String) args[1]);
                } else {
                    loadInteractiveToolsView("SubjectArea", "0", (String) args[0]);
                }
                break;
            case 1021:
                break;
            case 1022:
                if (args != null)
                    loadCustomMessageDialog(String.valueOf(args[0]));
                break;
            case 1023:
                if (args != null) {
                    showOneButtonAlert(mainCtx, appCommonUI.getGeneralInformation().getAppName(),
                            args[0].toString(), args[1].toString());
                }
                break;
            case 1025:
                if (args != null)
                    shareText(args[0].toString());
                break;
            case 1032:
                doWebViewPrint(args[0].toString());
                break;
            case 1033:
                // args must be non-null. With three or more entries, args[0] and args[2] are used;
                // with exactly two, args[0] fills both parameters.
                if (args.length > 2 && args[2] != null && args[0] != null) {
                    doTechnicalSupportEmail(args[0].toString(), args[2].toString());
                } else if (args.length > 1 && args[0] != null) {
                    doTechnicalSupportEmail(args[0].toString(), args[0].toString());
                }
                break;
            case 1034:
                this.finish();
                break;
            case 1035:
                loadHealthCheckup((Integer) args[0]);
                break;
            case 1036:
                loadESCCalenderView();
                break;
            case 2004:
                // Steps to the next history entry. postHistorytabClick is left as it is, so
                // whether the current screen gets saved depends on the last history or bottom-bar
                // click.
                bottomBarItemClicked(200200);
                break;
            case 2005:
                this.postHistorytabClick = false;
                // Unlike case 100100, this clears the flag first, so the screen being left is
                // saved to history before stepping back.
                bottomBarItemClicked(100100);
                break;
            case 2008:
                loadContentView(args[0].toString(), null, args[1].toString(),
                        Integer.parseInt(args[2].toString()), -1, false);
                break;
            case 2009:
                this.current_view = requestCode;
                // Defaults to 1 without an argument.
                if (args != null && args.length > 0)
                    loadBBUpdateViews(Integer.valueOf(args[0].toString()));
                else
                    loadBBUpdateViews(1);
                break;
            case 2010:
                loadValdoxanView();
                break;
            case 3002:
                showSubjectAreaPopup();
                // Sets currentFragment, not current_view, so the reload guard of the previous view
                // is unchanged.
                this.currentFragment = 3002;
                break;
            case 3003:
                if (this.current_view != 3003)
                    loadSecondSearch(nextRequestCode, 0, "");
                break;


            default:
                break;

        }

        // show the ad slider only on views listed by the sponsor configuration
        try {
            sponsor = SponsorImageBehaviour.init();
            String[] listOfViews = sponsor.getListOfViews();
            boolean find_ = false;
            // A null or empty list leaves find_ false, which hides the slider.
            if (listOfViews != null && listOfViews.length > 0) {
                for (int i = 0; i < listOfViews.length; i++) {
                    // Codes are compared as text, so the list must hold the decimal form, e.g.
                    // "9". The check uses requestCode after the switch and runs for every code,
                    // even 1030, which finishes the activity.
                    if (String.valueOf(requestCode).equalsIgnoreCase(listOfViews[i]))
                        find_ = true;
                }
            }
            showAdSlider(find_);
        } catch (JSONException e) {
            e.printStackTrace();

        }
    }


}

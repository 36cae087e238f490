package com.fr.sfcardio.tablet_view;
import android.animation.Animator;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;

import com.fr.sfcardio.app_start_modules.gdpr.GDPR;
import com.fr.sfcardio.app_start_modules.subject_area_popup.SubjectAreaPopup;
import com.fr.sfcardio.app_start_modules.subject_area_popup.SubjectAreaPopupViewBehavior;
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
import com.fr.sfcardio.bb_modules.history.listener.OnSaveHistoryListener;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.GuidelineGridAdapter;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.OnGridItemClickListener;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.OnGridItemDeletedInterface;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.OnLoadViewInterface;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.PagerAdapterData;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.guidelines_pdf_manager.pdf_viewer.PDFViewer;
import com.fr.sfcardio.bb_modules.home.home_screen_association.guideline.GuidelineHomeViewBehaviour;
import com.fr.sfcardio.bb_modules.home.home_screen_association.guideline.GuidelineItem;
import com.fr.sfcardio.bb_modules.home.home_screen_association.subject_area.SubjectAreaGridViewPagerFragment;
import com.fr.sfcardio.bb_modules.home.home_screen_association.subject_area.SubjectAreaViewItem;
import com.fr.sfcardio.bb_modules.home.home_screen_association.tools_and_extra.HomeScreenDialogFolder;
import com.fr.sfcardio.bb_modules.home.home_screen_association.tools_and_extra.LandingPageGridViewTablet;
import com.fr.sfcardio.bb_modules.home.home_screen_pharma.DialogWebView;
import com.fr.sfcardio.bb_modules.home.home_screen_pharma.DynamicDropDown;
import com.fr.sfcardio.bb_modules.home.home_screen_pharma.PharmaHomeViewFragment;
import com.fr.sfcardio.bb_modules.imprint.multipage.ImprintTocItemClickListener;
import com.fr.sfcardio.bb_modules.infoview.extra.LanguageChangeListener;
import com.fr.sfcardio.bb_modules.newstool.NewsToolContentView;
import com.fr.sfcardio.bb_modules.newstool.NewsToolFragment;
import com.fr.sfcardio.bb_modules.notes.NotesViewFragment;
import com.fr.sfcardio.bb_modules.search.SearchViewFragment;
import com.fr.sfcardio.bb_modules.toc.main_toc.DynamicTocLoader;
import com.fr.sfcardio.bb_modules.toc.main_toc.TocDataNode;
import com.fr.sfcardio.bb_modules.toc.main_toc.TocFragment;
import com.fr.sfcardio.behavior.appbehavior.CommonStringBehavior;
import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.fr.sfcardio.extra_modules.HealthDebug.DebugFragment;
import com.fr.sfcardio.extra_modules.adobe_analytics.AdobeAnalyticsTracker;
import com.fr.sfcardio.extra_modules.social_media.SocialMediaPopupView;
import com.fr.sfcardio.guidelines.AppResumeListener;
import com.fr.sfcardio.guidelines.ContinueButtonListener;
import com.fr.sfcardio.guidelines.R;
import com.fr.sfcardio.guidelines.ResourceNotFoundOrCorruptListener;
import com.fr.sfcardio.guidelines.TemporaryDataManager;
import com.fr.sfcardio.guidelines.onBackupRestoreCall;
import com.fr.sfcardio.guidelines.pdfViewer;
import com.fr.sfcardio.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import com.fr.sfcardio.supporting_modules.animations.fragments.BaseFragment;
import com.fr.sfcardio.supporting_modules.animations.fragments.FragmentChange;
import com.fr.sfcardio.supporting_modules.dialog.Callback;
import com.fr.sfcardio.supporting_modules.dialog.MessageAlertDialog;
import com.fr.sfcardio.supporting_modules.drag_drop_pager_home_screen.DragDropGrid;
import com.fr.sfcardio.supporting_modules.drag_drop_pager_home_screen.DragDropGridHomeFolder;
import com.fr.sfcardio.supporting_modules.get_more_view.OnSelectedGLDownload;
import com.fr.sfcardio.supporting_modules.modules.ExceptionListener;
import com.fr.sfcardio.supporting_modules.modules.OnLoadFragment;
import com.fr.sfcardio.supporting_modules.modules.TakeScreenShots;
import com.fr.sfcardio.supporting_modules.notes_bookmarks.ColorConfiguration;
import com.fr.sfcardio.supporting_modules.views.ExtraHtmlView;

import java.io.File;
import java.util.ArrayList;

/**
 * One activity acts as the listener for every home, content, toolbar and dialog callback. It
 * tracks what is on screen through integer codes in the fields below.
 */
@SuppressWarnings({"SpellCheckingInspection"})
public class TabletViewActivity extends AppCompatActivity implements OnGridItemDeletedInterface, PagerAdapterData,
        OnTabletViewInterface, onRefreshContentWebView, NotesViewFragment.NotesClickInterface,
        BookmarksViewFragment.BookmarkClickInterface, DragDropGrid.ClickMessenger,
        DragDropGridHomeFolder.ClickMessenger, GuidelineGridAdapter.MsgSender, ContentView.NoteBookmarkInteface,
        OnHomeClickListener, SearchViewFragment.OnSearchItemClick, DynamicTocLoader.onAsynchTaskConcluded,
        OnLoadViewInterface, BottomTabBarView.OnBottomBarItemClickInterface, OnLoadFragment, OnSaveHistoryListener,
        Animator.AnimatorListener, OnGridItemClickListener, PharmaHomeViewFragment.HomeViewClick,
        SocialMediaPopupView.OnPopupViewClick, DynamicDropDown.DropDownViewClick, OnUpdateContentListener,
        ResourceNotFoundOrCorruptListener, ContinueButtonListener, LanguageChangeListener,
        OnBottomTabBarUpdatedinterface, FragmentChange, ExceptionListener, PageChangedListener, AppResumeListener,
        ImprintTocItemClickListener, BaseFragment.FragmentStopListener, NavigationLeftButtonClickListener, pdfViewer,
        onBackupRestoreCall, OnSelectedGLDownload, NewsToolFragment.NewsClickInterface,
        TocFragment.TocItemClickListener, TakeScreenShots, DebugFragment.DebugDataPassingInterface,
        com.fr.sfcardio.bb_modules.content.new_content_view.ContentView.PopulateTreeView<ContentNode>,
        GDPR.IGDPRCallback {

    // These integer codes are updated by every loader method. Each code is set alongside the
    // fragment or dialog that the loader shows.
    private int currentMasterView, currentSlaveView, current_view, currentFragment;
    private AppCompatActivity mainCtx;
    private NewsToolContentView newsToolContentView;
    private LinearLayout hideView;
    private ExtraHtmlView extraHtmlViewFrag;
    private LandingPageGridViewTablet landingPageGridFragment;
    private String guidelineId;
    private String landingGuidelineId;
    private SubjectAreaGridViewPagerFragment subjectAreaHomeScreenFolderFragment;
    private PDFViewer pdfViewer;
    private CommonStringBehavior appCommonString;
    private boolean isclickingHistoryTab;
    private boolean postHistorytabClick;
    private BottomTabBarView bottomTabBarView;
    // classes for adobe and google analytics
    private AdobeAnalyticsTracker adobeAnalyticsTracker;
    private FirebaseAnalyticsTracker objGoogleAnalytics;
    private TemporaryDataManager tempdataManager;
    private boolean isSubjecctArea;
    private ArrayList<ColorConfiguration> clrsList;
    private ArrayList<TocDataNode> allGLToc;
    private String subjectAreaIconPosName;
    private SubjectAreaPopup subjectAreaPopup;
    private int animSlideIn, animSlideOut;
    private HomeScreenDialogFolder homeScreenFolder;
    private boolean nonHistoryButtonClick;

    // Static, so the value is shared by every instance of this activity and lasts as long as the
    // process. Any subject-area click resets it.
    private static boolean isGLEdit;
    private boolean isFullScreen;

    /**
     * THIS METHOD IS USED TO LOAD SUBJECTAREA HOME VIEW
     *
     * @param requestView view from which the user comes back to the subject area
     * @param id          position name of the home icon clicked
     */
    private void loadSubjectAreaHomeView(int requestView, String id) {
        // History is recorded only when isclickingHistoryTab is false, so navigation made while
        // that flag is set does not add another entry.
        if (!isclickingHistoryTab)
            saveHistory();
        Bundle bundle = new Bundle();
        bundle.putInt("requestView", requestView);
        bundle.putString("home_icon_position_clicked", id);
        // The colour list is built from allGLToc only on first use and reused afterwards.
        clrsList = (clrsList == null ? getColorsList(allGLToc) : clrsList);
        subjectAreaHomeScreenFolderFragment = new SubjectAreaGridViewPagerFragment();
        subjectAreaHomeScreenFolderFragment.setArguments(bundle);
        loadFragment(subjectAreaHomeScreenFolderFragment);
        // The view codes are set after loadFragment is called. currentFragment 100 and
        // currentMasterView 1 match the values getWebView sets.
        current_view = -1;
        currentFragment = 100;
        currentMasterView = 1;
        if (bottomTabBarView != null)
            bottomTabBarView.highLightTabBar(1);
        if (isFullScreen)
            fullScreenMode();
        // Clears both guideline ids and marks subject-area mode, so later code does not treat this
        // as a guideline view.
        guidelineId = null;
        landingGuidelineId = null;
        isSubjecctArea = true;
        // adobeAnalyticsTracker is used without a null check, so it must be initialised before
        // this method is called.
        if (adobeAnalyticsTracker.isOn())
            sendAdobeAnalyticsScreenState(1);
    }

    /**
     * Loads ExtraHtmlView with filePath, title and pflicht parameters
     *
     * @param filePath path of the html file to be loaded
     * @param title    title to be shown within the Extrahtml view
     * @param pflich   if true then its mandatory to read else not mandatory
     */
    private Fragment getExtraWebView(String filePath, String title, boolean pflich) {
        if (!isclickingHistoryTab)
            saveHistory();
        extraHtmlViewFrag = new ExtraHtmlView();
        Bundle bundle = new Bundle();
        // Only values longer than two characters are stored. Shorter ones, including empty
        // strings, leave the key absent from the arguments. A null filePath or title throws here.
        if (filePath.length() > 2)
            bundle.putString("filePath", filePath);
        if (title.length() > 2)
            bundle.putString("title", title);
        bundle.putBoolean("pflich", pflich);
        extraHtmlViewFrag.setArguments(bundle);
        // The fragment is only built and returned here; the caller decides where it is shown.
        currentFragment = 146;
        return extraHtmlViewFrag;
    }

    /**
     * Show message alert dialog with the custom msg sa blocked msg
     *
     * @param subjectName name of the subjectArea whose click on and message need to popup along with subject area name
     */
    private void showSABlockedMessage(String subjectName) {
        CommonStringBehavior appCommonString = CommonStringBehavior.getInstance();
        // Unlike showContentBlockedMessage, the placeholder is deleted rather than filled, so
        // subjectName ends up in front of the whole message.
        MessageAlertDialog alertDialog = new MessageAlertDialog(subjectName + appCommonString.getProductBlockedMsg().replaceAll("%@", ""), new Callback() {
            @Override
            public Object callback(Object... data) {
                return null;
            }
        });
        alertDialog.setTitle(null);
        alertDialog.setPositiveButtonText(appCommonString.getOkButtonTitle());
        alertDialog.setNegativeButton(false);
        // Both blocked-content dialogs use the tag "guidelineNotDownloaded".
        alertDialog.show(getFragmentManager().beginTransaction(), "guidelineNotDownloaded", true);
    }

    /**
     * Show message alert dialog with the custom product blocked msg
     *
     * @param contentName name of the content which user want to click along with product name
     */
    private void showContentBlockedMessage(String contentName) {
        CommonStringBehavior appCommonString = CommonStringBehavior.getInstance();
        // Turns each "%@" placeholder into "%s" so String.format can insert contentName where the
        // placeholder stood. replaceAll takes a regex, but "%@" has no special characters.
        MessageAlertDialog alertDialog = new MessageAlertDialog(String.format(appCommonString.getProductBlockedMsg().replaceAll("%@", "%s"), contentName), new Callback() {
            @Override
            public Object callback(Object... data) {
                return true;
            }
        });
        alertDialog.setTitle(null);
        alertDialog.setPositiveButtonText(appCommonString.getOkButtonTitle());
        alertDialog.setNegativeButton(false);
        alertDialog.show(getFragmentManager().beginTransaction(), "guidelineNotDownloaded", true);
    }

    /**
     * Handling click events for subject areas
     *
     * @param iconPosClicked position of subjectArea which is clicked from grid view
     */
    @Override
    public void handleSubjectAreaFolderIconsClick(String iconPosClicked) {

        if (isGLEdit) {
            isGLEdit = false;
        }
        this.subjectAreaIconPosName = iconPosClicked;
        if (!isclickingHistoryTab)
            saveHistory();
        SubjectAreaViewItem subjectAreaItem = HomeScreenDatabaseHandler.getInstance(mainCtx).getDownloadedSAByID(iconPosClicked);
        // An id with no downloaded subject area does nothing. A blocked item shows a message. An
        // unblocked item that is not downloaded is ignored.
        if (subjectAreaItem != null) {
            if (!subjectAreaItem.isBlocked()) {
                if (subjectAreaItem.isDownloaded) {
                    String iconNameClicked = subjectAreaItem.getSubjectName();  //   icon title
                    // A positive view id takes precedence over the folder and landing flags. Those
                    // flags only choose the extraParameter stored on the item before loading.
                    if (subjectAreaItem.getViewID() > 0) {
                        if (subjectAreaItem.isFolderView) {
                            subjectAreaItem.extraParameter = "FolderView";
                        } else if (subjectAreaItem.isLandingPageView) {
                            subjectAreaItem.extraParameter = "LandingView";
                        }
                        // View 1006 goes through the four-argument loadView, with extraParameter
                        // placed before "SubjectArea". Every other view id also passes the icon
                        // position.
                        if (subjectAreaItem.getViewID() == 1006) {
                            loadView(subjectAreaItem.getViewID(), 1001, subjectAreaItem.getExtraParameter(), "SubjectArea");
                        } else
                            loadView(subjectAreaItem.getViewID(), 1001, "SubjectArea", iconPosClicked,
                                    subjectAreaItem.getExtraParameter());
                    } else if (subjectAreaItem.isLandingPageView) {
                        if (!loadSubjectAreaGLGrid(1001, iconPosClicked, iconNameClicked))
                            return;
                    } else if (subjectAreaItem.isFolderView) {
                        if (!loadSubjectAreaDailogGLGrid(1001,
                                iconPosClicked, iconNameClicked))
                            return;
                    }
                }
            } else {
                // The quoted subject name plus " subject Area " becomes the prefix of the blocked
                // message.
                showSABlockedMessage("'" + subjectAreaItem.getSubjectName() + "' subject Area ");
            }
        }

    }

    /**
     * Handling click events after guideline grid display
     *
     * @param iconPositionClicked position of guideline which is clicked from grid view
     */
    private void loadOnGuidelineIconClick(String iconPositionClicked) {
        if (!isclickingHistoryTab)
            saveHistory();
        // Unlike the subject-area lookup, the result is used without a null check, so the id must
        // resolve to a stored guideline.
        GuidelineItem tocSelectedGl = HomeScreenDatabaseHandler.getInstance(mainCtx).getGuidelineItemFromID(iconPositionClicked);
        if (!tocSelectedGl.isBlocked()) {
            if (tocSelectedGl.isDownloaded())   //if guideline is downloaded
            {
                if (tocSelectedGl.getViewID() > 0) {
                    if (tocSelectedGl.isFolderView)
                        tocSelectedGl.extraParameter = "FolderView";
                    else if (tocSelectedGl.isLandingPageView)
                        tocSelectedGl.extraParameter = "LandingView";
                    // View 30 uses the loadView overload with a boolean argument instead of the
                    // folder parameters.
                    if (tocSelectedGl.getViewID() == 30) {
                        loadView(30, 1001, true);
                    } else {
                        // Only view 5 logs the my_tools analytics event before loading.
                        if (tocSelectedGl.viewID == 5) {
                            objGoogleAnalytics.catchOnClickEvent("event_name", "my_tools", "my_tools");
                        }
                        loadView(tocSelectedGl.getViewID(), 1001, "GuidelineFolder",
                                iconPositionClicked, tocSelectedGl.getExtraParameter());
                    }
                } else if (tocSelectedGl.isFolderView) {
                    loadFolderView(iconPositionClicked);

                }
                // changes for landing page grid
                else if (tocSelectedGl.isLandingPageView()) {
                    loadLandingPageView(iconPositionClicked);
                }
            } else // if guideline is not downloaded
            {

                // Both branches show the same popup text and buttons. Only the first argument
                // differs, 8 or 7, depending on showGetMoreGL.
                if (GuidelineHomeViewBehaviour.getInstance(mainCtx).showGetMoreGL) {
                    showGuidelineDownloadPermissionPopup(8,
                            null,
                            appCommonString.getGuidelineDownloadPermissionMsg(),
                            appCommonString.getYesButtonTitle(),
                            appCommonString.getNoButtonTitle(), tocSelectedGl);
                } else {
                    showGuidelineDownloadPermissionPopup(7,
                            null,
                            appCommonString.getGuidelineDownloadPermissionMsg(),
                            appCommonString.getYesButtonTitle(),
                            appCommonString.getNoButtonTitle(), tocSelectedGl);
                }
            }
        } else {
            showContentBlockedMessage(tocSelectedGl.getGuidelineName() + " guideline");
        }

    }

    /**
     * Load folder view which is create inside all guideline
     *
     * @param iconPositionClicked position of folder from where onClick happned
     */
    private void loadFolderView(String iconPositionClicked) {
        // While replaying from the history tab, view 1 is loaded first. The folder dialog shown
        // below then opens over that view instead of whatever was on screen.
        if (!isclickingHistoryTab) {
            saveHistory();
        } else {
            loadView(1, -1, "");

        }
        GuidelineItem fItems = HomeScreenDatabaseHandler.getInstance(mainCtx)
                .getGuidelineItemFromID(iconPositionClicked);
        Bundle bundle = new Bundle();
        bundle.putString("ID", iconPositionClicked);
        bundle.putString("NAME", fItems.getProductName());
        homeScreenFolder = new HomeScreenDialogFolder();
        homeScreenFolder.setArguments(bundle);
        // Shown as a dialog tagged "folder"; the underlying view stays in place.
        homeScreenFolder.show(getFragmentManager(), "folder");
        if (bottomTabBarView != null)
            bottomTabBarView.highLightTabBar(1);
        // The master view code 6002 records that the folder dialog is open.
        currentMasterView = 6002;
        currentFragment = 142;
    }

    /**
     * loads the landing page screen for respective id
     *
     * @param iconPositionClicked position of folder from where onClick happned
     */
    private void loadLandingPageView(String iconPositionClicked) {
        if (!isclickingHistoryTab)
            saveHistory();
        GuidelineItem fItems = HomeScreenDatabaseHandler.getInstance(mainCtx)
                .getGuidelineItemFromID(iconPositionClicked);
        Bundle bundle = new Bundle();
        bundle.putString("ID", iconPositionClicked);
        bundle.putString("NAME", fItems.getProductName());
        if (!isclickingHistoryTab)
            saveHistory();
        landingPageGridFragment = new LandingPageGridViewTablet();
        landingPageGridFragment.setArguments(bundle);
        // The code 3004 passed here is also stored in current_view below, so the two stay in step.
        onLoadMasterView(landingPageGridFragment, 3004);
        if (bottomTabBarView != null)
            bottomTabBarView.highLightTabBar(1);
        current_view = 3004;
        currentFragment = 158;
    }

    /**
     * Alert dialog with a single button
     *
     * @param c                  context
     * @param title              dialog title
     * @param message            dialog message
     * @param positiveButtonName positive button label name
     */
    @SuppressWarnings("unused")
    private void showOneButtonAlert(Context c, String title, String message, String positiveButtonName) {
        //Display the alert dialog
        MessageAlertDialog alertDialog = new MessageAlertDialog(message, new Callback() {
            @Override
            public Object callback(Object... data) {
                return true;
            }
        });
        alertDialog.setTitle(title);
        alertDialog.setPositiveButtonText(positiveButtonName);
        alertDialog.show(getFragmentManager().beginTransaction(), "dialog", true);
    }


    /**
     * Alert dialog for showing resume download failed message
     *
     * @param title              dialog title
     * @param message            resume popup message
     * @param positiveButtonName positive button label name
     */
    @SuppressWarnings("unused")
    private void showResumeDownloadFailAlert(String title, String message, String positiveButtonName) {
        MessageAlertDialog alertDialog = new MessageAlertDialog(message, new Callback() {
            @Override
            public Object callback(Object... data) {
                // Confirming the dialog removes all temporarily downloaded guidelines, provided
                // the handler instance exists.
                if (HomeScreenDatabaseHandler.getInstance(mainCtx) != null)
                    HomeScreenDatabaseHandler.getInstance(mainCtx).removeAllTempDownloadedGuidelines();
                return true;
            }
        });
        alertDialog.setTitle(title);
        alertDialog.setPositiveButtonText(positiveButtonName);
        alertDialog.show(getFragmentManager().beginTransaction(), "dialog", true);
    }

    /**
     * Load newsToolContent View from chapterClick it display the newsToolContent View
     *
     * @param chapterID chapter id
     */
    private void loadNewsContent(String chapterID, int from, int newsType) {
        if (!isclickingHistoryTab) {
            saveHistory();
        }
        newsToolContentView = new NewsToolContentView();
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // The slide animations apply only to this replacement of the slave container.
        transaction.setCustomAnimations(animSlideIn, animSlideOut);
        Bundle bundle = new Bundle();
        bundle.putInt("from", from);
        bundle.putString("newsId", chapterID);
        bundle.putInt("newsType", newsType);
        newsToolContentView.setArguments(bundle);
        // commit() is asynchronous, so the news fragment appears after this method returns, while
        // hideView is hidden at once.
        transaction.replace(R.id.frameTopContainerSlave, newsToolContentView).commit();
        currentFragment = 136;
        currentSlaveView = 14;
        hideView.setVisibility(View.GONE);

    }

    /**
     * give current date along with month nd year
     *
     * @param annual year
     * @param day    current  day
     * @param month  month number
     * @return annual + month + day
     */
    private String giveLogDate(int annual, int day, int month) {

        // Because the ternaries yield Strings, the plus signs concatenate rather than add. Month
        // and day are zero-padded to two digits and appended after the year digits in year, month,
        // day order, even though day is passed before month; month 4 and day 9 add "0409".
        return annual + (month < 10 ? "0" + month : month + "") + ((day < 10) ? "0" + day : day + "");
    }

    /**
     * @return application version name
     */
    @SuppressWarnings("unused")
    private String getAppCorrentVersion() {
        try {
            // Returns null instead of throwing if the package name is not found.
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }
        return null;
    }


    @Override
    public void popUpItemClicked(int viewID, String extraParameter) {

        // Marks this as a navigation that did not come from the history tab, then clears the
        // pending history-click flag before loading.
        nonHistoryButtonClick = true;
        postHistorytabClick = false;
        loadView(viewID, -1, extraParameter);
    }


    private void showSubjectAreaPopup() {

        SubjectAreaPopupViewBehavior subjectAreaPopupViewBehavior = SubjectAreaPopupViewBehavior.getInstance(mainCtx);

        if (subjectAreaPopupViewBehavior != null) {
            if (subjectAreaPopupViewBehavior.isEnableSubjectAreaPopup()) {
                tempdataManager.connectDB();
                // These flags are read once, when this method runs. The delayed path below tests
                // the captured values when the timer finishes, not fresh ones.
                final boolean appstate = tempdataManager.getBoolean("isAppOnBackground");
                tempdataManager.closeDB();

                com.fr.sfcardio.supporting_modules.utils.io.TemporaryDataManager temporaryDataManager =
                        new com.fr.sfcardio.supporting_modules.utils.io.TemporaryDataManager(mainCtx, "SubjectAreaPreference");

                //Check if pop up needs to be shown
                if (!temporaryDataManager.getBoolean("is_subject_area_popup_show")) {

                    final boolean popupEnableInterval = temporaryDataManager.getBoolean("is_subject_area_popup_show_first_time");

                    final boolean isPopupOpened = temporaryDataManager.getBoolean("is_subject_area_popup_opend");

                    subjectAreaPopup = new SubjectAreaPopup();
                    // The popup is given this activity before any of the show calls below.
                    subjectAreaPopup.setInstance(this);

                    // Check if the popup is delayed by a launch time interval
                    if (subjectAreaPopupViewBehavior.isEnableSubjectAreaLaunchTimeInterval()) {
                        //Checks if its validInterval
                        if (popupEnableInterval) {
                            //Interval the dialog pop up from view creation
                            if (subjectAreaPopup.isTimeToShowSubjectAreaPopup()) {
                                // The interval comes from the behavior object and is taken as
                                // milliseconds. The 100 ms tick does nothing; only onFinish
                                // matters.
                                new CountDownTimer(subjectAreaPopupViewBehavior.getSubjectAreaViewLaunchIntervalTime(), 100) {

                                    @Override
                                    public void onTick(long millisUntilFinished) {
                                    }

                                    @Override
                                    public void onFinish() {
                                        new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (!appstate && !isPopupOpened)
                                                    subjectAreaPopup.show(getFragmentManager(), "popup");
                                            }
                                        }).start();
                                    }
                                }.start();
                            }

                        } else if (!appstate && !isPopupOpened) {
                            subjectAreaPopup.show(getFragmentManager(), "popup");
                        }
                    } else if (!appstate && !isPopupOpened) {
                        subjectAreaPopup.show(getFragmentManager(), "popup");
                    }
                }
            }
        }
    }

    private void getWebView(String htmlFile) {
        String htmlPath = Constants.getDialogWebViewHtmlFilePath(this);
        // htmlFile is joined to the dialog html directory with the platform separator, so it
        // should be a relative name without a leading separator.
        String modifiedPath = htmlPath + File.separator + htmlFile;
        DialogWebView dialog = new DialogWebView();
        Bundle extras = new Bundle();
        extras.putInt("requestFrom", 1);
        extras.putString("htmlPage", modifiedPath);
        dialog.setArguments(extras);
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // Uses the same animator for enter and exit. It is skipped entirely when animations are
        // switched off.
        if (!Constants.isAnimationOff(this))
            transaction.setCustomAnimations(R.animator.slide_in, R.animator.slide_in);
        // Replaces android.R.id.content, so the dialog web view takes over the activity's whole
        // content area, not one of the frame containers.
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).replace(
                android.R.id.content, dialog).commit();
        currentFragment = 100;
        currentMasterView = 1;
        currentSlaveView = 33;
    }

}

package com.fr.sfcardio.guidelines;
import android.animation.Animator;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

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
import com.fr.sfcardio.bb_modules.google_analytics.FirebaseAnalyticsTracker;
import com.fr.sfcardio.bb_modules.history.listener.OnSaveHistoryListener;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.OnGridItemClickListener;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.OnGridItemDeletedInterface;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.OnLoadViewInterface;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.PagerAdapterData;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.guidelines_pdf_manager.GuidelinesPDFManagerBehaviour;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.guidelines_pdf_manager.pdf_viewer.PDFViewer;
import com.fr.sfcardio.bb_modules.home.home_screen_association.guideline.GuidelineHomeViewBehaviour;
import com.fr.sfcardio.bb_modules.home.home_screen_association.guideline.GuidelineItem;
import com.fr.sfcardio.bb_modules.home.home_screen_association.subject_area.SubjectAreaTOCViewBehaviour;
import com.fr.sfcardio.bb_modules.home.home_screen_pharma.DynamicDropDown;
import com.fr.sfcardio.bb_modules.home.home_screen_pharma.PharmaHomeViewFragment;
import com.fr.sfcardio.bb_modules.imprint.multipage.ImprintTocItemClickListener;
import com.fr.sfcardio.bb_modules.infoview.extra.LanguageChangeListener;
import com.fr.sfcardio.bb_modules.login.docheck.DocCheckBehavior;
import com.fr.sfcardio.bb_modules.newstool.NewsToolFragment;
import com.fr.sfcardio.bb_modules.notes.NotesViewFragment;
import com.fr.sfcardio.bb_modules.search.SearchViewFragment;
import com.fr.sfcardio.bb_modules.toc.main_toc.DynamicTocLoader;
import com.fr.sfcardio.bb_modules.toc.main_toc.TocDataNode;
import com.fr.sfcardio.bb_modules.toc.main_toc.TocFragment;
import com.fr.sfcardio.behavior.appbehavior.AppCommonUI;
import com.fr.sfcardio.behavior.appbehavior.AppInfoManager;
import com.fr.sfcardio.behavior.appbehavior.BaseBehavior;
import com.fr.sfcardio.behavior.appbehavior.CommonStringBehavior;
import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.fr.sfcardio.extra_modules.HealthDebug.DebugFragment;
import com.fr.sfcardio.extra_modules.social_media.SocialMediaPopupView;
import com.fr.sfcardio.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import com.fr.sfcardio.supporting_modules.DataBase.notesBookmarks.NotesBookmarksDatabaseHandler;
import com.fr.sfcardio.supporting_modules.animations.fragments.BaseFragment;
import com.fr.sfcardio.supporting_modules.animations.fragments.FragmentChange;
import com.fr.sfcardio.supporting_modules.drag_drop_pager_home_screen.DragDropGrid;
import com.fr.sfcardio.supporting_modules.drag_drop_pager_home_screen.DragDropGridHomeFolder;
import com.fr.sfcardio.supporting_modules.get_more_view.DownloadViewBehaviour;
import com.fr.sfcardio.supporting_modules.get_more_view.OnSelectedGLDownload;
import com.fr.sfcardio.supporting_modules.guideline_update.UpdateDownloadManager;
import com.fr.sfcardio.supporting_modules.modules.ExceptionListener;
import com.fr.sfcardio.supporting_modules.modules.OnLoadFragment;
import com.fr.sfcardio.supporting_modules.modules.TakeScreenShots;
import com.fr.sfcardio.supporting_modules.update.ContentUpdateManager;
import java.util.ArrayList;
import java.util.Hashtable;

public class MainActivity extends AppCompatActivity implements onRefreshContentWebView, PagerAdapterData,
        OnGridItemDeletedInterface, NotesViewFragment.NotesClickInterface, BookmarksViewFragment.BookmarkClickInterface,
        DragDropGridHomeFolder.ClickMessenger, DragDropGrid.ClickMessenger, ContentView.NoteBookmarkInteface,
        OnHomeClickListener, SearchViewFragment.OnSearchItemClick,
        DynamicTocLoader.onAsynchTaskConcluded, OnLoadViewInterface, BottomTabBarView.OnBottomBarItemClickInterface,
        OnLoadFragment, OnSaveHistoryListener, Animator.AnimatorListener, OnGridItemClickListener,
        PharmaHomeViewFragment.HomeViewClick, SocialMediaPopupView.OnPopupViewClick, DynamicDropDown.DropDownViewClick,
        OnUpdateContentListener, ResourceNotFoundOrCorruptListener, ContinueButtonListener, LanguageChangeListener,
        OnBottomTabBarUpdatedinterface, FragmentChange, ExceptionListener, PageChangedListener, AppResumeListener,
        ImprintTocItemClickListener, BaseFragment.FragmentStopListener, NavigationLeftButtonClickListener, pdfViewer,
        onBackupRestoreCall, OnSelectedGLDownload, NewsToolFragment.NewsClickInterface,
        com.fr.sfcardio.bb_modules.content.new_content_view.ContentView.PopulateTreeView<ContentNode>,
        TocFragment.TocItemClickListener, DebugFragment.DebugDataPassingInterface, TakeScreenShots, GDPR.IGDPRCallback {
    private int current_view;

    private int lastRequestCode;
    private String languageBeingDownloaded;
    private String glNo;
    private AppCompatActivity mainCtx;
    private BottomTabBarView bottomTabBarView;
    private SearchViewFragment searchViewFragment;
    private ArrayList<TocDataNode> allGLToc;
    private Hashtable<?, ?> indexTocHash;
    private int animSlideIn, animSlideOut;
    private boolean nonHistoryButtonClick, isclickingHistoryTab, postHistorytabClick;
    private boolean isSearchClick;
    private String tempSearchTerm;
    private TemporaryDataManager tempdataManager;
    private AppInfoManager appInfoManager;
    private FirebaseAnalyticsTracker objGoogleAnalytics;
    private CommonStringBehavior appCommonString;
    private AppCommonUI appCommonUI;
    private int currentFragment;
    private BaseBehavior baseBehavior;
    private PDFViewer pdfViewer;
    public static boolean isManualUpdate;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Login result: (re)start of the app
        if (requestCode == 11002) {

            // Result code 2 continues the start-up, either through the splash screen or by
            // extracting the package data directly. Any other result closes the activity.
            if (resultCode == 2) {
                if (baseBehavior.isLoadSplashScreen()) {
                    setContentView(R.layout.layout_main_mobile);
                    loadSplashViewFragment(null, -1);
                } else extractPackageData();

            }
            else finish();

            // This is Login response
        } else if (requestCode == 11001) {

            if (resultCode == RESULT_OK) {
                // Only an explicit LOGIN_RESULT of true continues; a missing extra counts as false
                // and leaves the activity as it is. The flags are written before the restart so
                // the next start sees a verified login in "DE" with the user guide still pending.
                if (  data.getBooleanExtra("LOGIN_RESULT",false)) {

                    appInfoManager.updateAppVersion();
                    appInfoManager.setFirstOpenStatus(true);
                    appInfoManager.setDocCheckVarified(true);
                    appInfoManager.setCurrentLanguage("DE");
                    appInfoManager.serUserGuideAfterDocCheck(true);
                    appInfoManager.setUserGuideHasBeenDisplayed(false);
                    //Restart App
                    if (DocCheckBehavior.getInstance(mainCtx).isStarkLoginEnable()) {
                        if (!appInfoManager.isStarkLoginVarified()) {
                            //Take to STARK view
                            loadStarkView();
                        } else {
                            restartApp();
                        }
                    } else {
                        restartApp();
                    }
                }
            } else if (resultCode == RESULT_CANCELED) {
                finish();
            }
        }

        // This chain is separate from the login chain above, so a login result is also tested
        // here. None of these codes match it, so nothing more happens for 11001 or 11002.
        if (requestCode
                == 5000) { // if this is response of guideline downloading manager.
            lastRequestCode = requestCode;
            // The download result is only handled when an Intent comes back. Without data, neither
            // installation nor the error message happens.
            if (data != null) {
                if (resultCode == 1) {
                    // start guideline installation after download complete
                    installGuideline(data);
                    // The temporary download entries and the requested-download flag are cleared
                    // only after installGuideline has been called with the result data.
                    HomeScreenDatabaseHandler.getInstance(mainCtx).removeAllTempDownloadedGuidelines();
                    tempdataManager.connectDB();
                    tempdataManager.setBoolean("isRequstedGuidelineDownloaded", false);
                    tempdataManager.closeDB();
                } else if (resultCode == RESULT_CANCELED) {
                    int failReason = data.getIntExtra("from_case", 0);
                    switch (failReason) {

                        // Reason codes 84 and 505 both map to the connection time-out message.
                        case 84:
                        case 505:
                            onDownloadError(data, appCommonString.getConnectionTimeOutMsg());
                            break;
                        case 404:
                            onDownloadError(data, appCommonString.getSdCardNotAvailableMsg());
                            break;
                        case 405:
                            onDownloadError(data, appCommonString.getSdCardIsFullMsg());
                            break;
                        case 200:
                            onDownloadError(data, "cancel download by user");
                        default:
                            onDownloadError(data, appCommonString.getInternetConnErrorMsg());
                    }

                }

            }

        } else if (requestCode == 6666) { // update manager used for checking for update
            if (resultCode == RESULT_OK) {
                // now set current update date
                ContentUpdateManager contentUpdateManager = new ContentUpdateManager(mainCtx);
                contentUpdateManager.setCurrentUpdateDate();
                startUpdatesDownloading();
            } else {
                loadAppInitialPackageData();
            }

        } else if (requestCode == 478) {
            if (resultCode == 1) {
                loadAppInitialPackageData();
            } else
                loadAppInitialPackageData();
        } else
        if (requestCode == 480) { // update manager for application
            // update
            lastRequestCode = requestCode;
            if (resultCode == 1) {

                lastRequestCode = requestCode;
                String messgage = Constants.getPleaseWaitMsg(getResources(),
                        appInfoManager.getCurrentLanguage());
                showProgress(messgage);

                // now set current update
                tempdataManager.connectDB();
                // The reported version text is stored before the update date is recorded and the
                // app restarts, so the restarted app reads the new version number.
                String newUpdateTxt = data
                        .getStringExtra("latest_version_data_update");
                tempdataManager.setString("current_data_update_version_no",
                        newUpdateTxt);
                tempdataManager.closeDB();
                ContentUpdateManager contentUpdateManager = new ContentUpdateManager(mainCtx);
                contentUpdateManager.setCurrentUpdateDate();
                restartAppAfterContentUpdate();

            } else if (resultCode == RESULT_CANCELED) {
                int failReason = data.getIntExtra("from_case", 0);

                switch (failReason) {
                    case 90:
                        onLanguageChangeError(appCommonString
                                .getInternetConnErrorMsg());
                        break;

                    case 404:
                        onLanguageChangeError(appCommonString
                                .getSdCardNotAvailableMsg());
                        break;
                    case 405:
                        onLanguageChangeError(appCommonString
                                .getSdCardIsFullMsg());
                        break;
                    case 84:
                    case 505:
                        onLanguageChangeError(appCommonString
                                .getConnectionTimeOutMsg());
                        break;
                }
            }
        } else if (requestCode
                == 500) { // Download manager for updating language specific
            // data
            // e.g if user change the language in settings then this needs to
            // update language related date
            lastRequestCode = requestCode;

            // languageBeingDownloaded must already hold the language requested from the download;
            // only this field tells onLanguageChange which language to switch to.
            if (resultCode == 1) {
                onLanguageChange(languageBeingDownloaded);
            } else if (resultCode == RESULT_CANCELED) {
                int failReason = data.getIntExtra("from_case", 0);

                switch (failReason) {
                    case 404:
                        onLanguageChangeError(appCommonString
                                .getSdCardNotAvailableMsg());
                        break;

                    case 405:
                        onLanguageChangeError(appCommonString
                                .getSdCardIsFullMsg());
                        break;

                    case 84:
                    case 505:
                        onLanguageChangeError(appCommonString
                                .getConnectionTimeOutMsg());
                        break;

                    default:
                        onLanguageChangeError(appCommonString
                                .getInternetConnErrorMsg());
                        break;
                }

            }
        }
    }

    private void startUpdatesDownloading() {
        UpdateDownloadManager fragment = new UpdateDownloadManager();

        Bundle bundle = new Bundle();
        // View type 0 means the download runs in the background and type 1 means it runs in the
        // foreground view.
        if (DownloadViewBehaviour.getInstance(mainCtx).isDownloadingOnBackground())
            bundle.putInt("download_view_type", 0);

        else
            bundle.putInt("download_view_type", 1);

        bundle.putString("download_view_user_message", appCommonString.getPleaseWaitMsg());

        fragment.setArguments(bundle);
        // commitAllowingStateLoss is used because this runs from onActivityResult, possibly after
        // the activity state was saved, where a plain commit() throws IllegalStateException.
        // Replacing android.R.id.content swaps out the whole content area, not a single container.
        getFragmentManager().beginTransaction().replace(android.R.id.content,fragment).commitAllowingStateLoss();

        // isManualUpdate is static, so it is shared across instances and kept while the process
        // lives. Only when it is set is the update status stored as true.
        if (isManualUpdate)
            setContentUpdateStatus(true);
    }

    /**
     * Each write opens and closes the temporary store, so callers need no open connection.
     */
    private void setContentUpdateStatus(boolean status) {
        tempdataManager.connectDB();
        tempdataManager.setBoolean("content_update_status", status);
        tempdataManager.closeDB();
    }

    @Override
    public boolean addBookmark(String page_html, String guideline_identifier,
                               String chapter_identifier, String toc_htm, String metadata) {
        // The analytics label combines the guideline name and identifier. A name "X" with
        // identifier "12" gives "bookmarked_X_12". When the store reports false, the same label
        // with "unbookmarked_" is logged and false is returned.
        boolean bookMarkFlag = NotesBookmarksDatabaseHandler.getInstance(this)
                .addBookmark(page_html, guideline_identifier, chapter_identifier,
                        toc_htm, metadata);
        if (bookMarkFlag) {
            objGoogleAnalytics.catchOnClickEvent(
                    "bookmarked",
                    "bookmarked_"
                            + HomeScreenDatabaseHandler.getInstance(this)
                            .getGuidelineName(chapter_identifier) + "_"
                            + guideline_identifier, "bookmarks");

            return true;
        } else {
            objGoogleAnalytics.catchOnClickEvent(
                    "unbookmarked",
                    "unbookmarked_"
                            + HomeScreenDatabaseHandler.getInstance(this)
                            .getGuidelineName(chapter_identifier) + "_"
                            + guideline_identifier, "bookmarks");

        }
        return false;
    }

    @Override
    public boolean addNote(String identifier, String guideline_identifier,
                           String chapter_identifier, String toc_html, String noteText,
                           String headerText) {
        // An analytics event is only logged when the note was stored; a failed add returns false
        // silently.
        boolean noteresult = NotesBookmarksDatabaseHandler
                .getInstance(this)
                .addNote(identifier, guideline_identifier, chapter_identifier,
                        toc_html, noteText, headerText);
        if (noteresult) {
            objGoogleAnalytics.catchOnClickEvent(
                    "notes_created",
                    "notes_created_"
                            + HomeScreenDatabaseHandler.getInstance(this)
                            .getGuidelineName(toc_html) + "_"
                            + guideline_identifier, "notes");
            return noteresult;
        } else {
            return false;
        }

    }

    @Override
    public boolean isBookmark(String guidelineID, String page_html,
                              String chapter_identifier, String toc_html) {

        return NotesBookmarksDatabaseHandler.getInstance(this).isBookMark(
                guidelineID, page_html, chapter_identifier, toc_html);
    }

    @Override
    public int deleteNote(String guidelineID, String page_html,
                          String chapter_identifier, String toc_html) {
        return NotesBookmarksDatabaseHandler.getInstance(this).deleteNote(
                guidelineID, page_html, chapter_identifier, toc_html);
    }

    @Override
    public boolean isNoted(String guidelineID, String page_html,
                           String chapter_identifier, String toc_html) {
        return NotesBookmarksDatabaseHandler.getInstance(this).isNoted(
                guidelineID, page_html, chapter_identifier, toc_html);
    }

    @Override
    public String getNotedText(String guidelineID, String page_html,
                               String chapter_identifier, String toc_html) {
        return NotesBookmarksDatabaseHandler.getInstance(this).getNoteText(
                guidelineID, page_html, chapter_identifier, toc_html);
    }

    @Override
    public void onNavigationLeftButtonClick(int viewType, int viewId,
                                            Object... objects) {
        // View type 0 always loads fragment 1. View type 1 maps the view ID to a fragment, with 6
        // as the fallback. Any other view type does nothing.
        if (viewType == 0) {
            onLoadFragment(1);
        } else if (viewType == 1) {
            switch (viewId) {
                case 1:
                    onLoadFragment(1);
                    break;
                case 6:
                    onLoadFragment(1);
                    break;
                case 14:
                    onLoadFragment(13);
                    break;
                case 26: {
                    onLoadFragment(26);
                    break;
                }
                case 2001: {
                    onLoadFragment(12);
                    break;
                }
                default: {
                    onLoadFragment(6);
                    break;
                }
            }
        }
    }

    @Override
    public void onHomeClickListener(int requestFrom, Object... objects) {
        // The slide-left animations and the history flags are set before loadView so the
        // transition and the history handling use them.
        postHistorytabClick = false;
        animSlideIn = R.animator.slide_in_left;
        animSlideOut = R.animator.slide_out_left;
        nonHistoryButtonClick = true;

        // Apps that are not association apps always go to view 1. Association apps go to view 6
        // only for the listed request sources.
        if (!appCommonUI.getGeneralInformation().isAssociationApp()) {
            loadView(1, requestFrom, "");
        } else {

            //onclick on search or back button of home screen
            switch (requestFrom) {
                case 11:
                case 1036:
                case 17:
                case 18:
                    loadView(6, requestFrom, "");
                    break;

                default:
                    loadView(1, requestFrom, "");
                    break;
            }
        }

    }

    @Override
    public void onSearchItemClick(String page_Html, String fullSearchTerm, boolean isSortBySR, String searchTerm) {
        // These flags mark the next view change as coming from a search and not from the history
        // tab.
        isSearchClick = true;
        nonHistoryButtonClick = true;
        postHistorytabClick = false;
        animSlideIn = R.animator.slide_in_left;
        animSlideOut = R.animator.slide_out_left;

        String guidelineID = null;
        if (!page_Html.contains("interactive_"))
            guidelineID = getguidelineIDFromIdentifier(page_Html.substring(0, page_Html.indexOf("_")));
        else guidelineID = getGuidelineIDFromInteractive(page_Html);

        // If no ID can be derived from the page, the guideline number held in glNo is used
        // instead. If both are null, the active status is looked up with a null ID.
        if (guidelineID == null && glNo != null)
            guidelineID = glNo;
        GuidelineItem guidelineItem = null;
        boolean isDownloaded = false;

        // An active status of 0 shows the inactive popup instead of opening anything. When the PDF
        // manager is on for subject areas, the popup is given the subject area of the guideline.
        if (HomeScreenDatabaseHandler.getInstance(this).getHtmlActiveStatusFromGuidelineManager(guidelineID)
                == 0) {

            if (GuidelinesPDFManagerBehaviour.getInstance(this).isGuidelinePDFManagerEnabled() &&
                    GuidelinesPDFManagerBehaviour.getInstance(this).isPdfEnableOnSubjectArea()) {
                showGuidelineInactivePop(HomeScreenDatabaseHandler.getInstance(this).getSubjectAreaIDByGuidelineID(guidelineID));
            } else showGuidelineInactivePop();
        } else {

            if (guidelineID != null)
                guidelineItem = HomeScreenDatabaseHandler.getInstance(mainCtx)
                        .getGuidelineItemFromID(guidelineID);

            // If no item is found for the ID, the click does nothing. Otherwise a deleted item
            // takes precedence over a blocked one, and a blocked one over the download check.
            if (guidelineItem != null) {
                if (!guidelineItem.isDeleted()) {
                    if (!guidelineItem.isBlocked()) {
                        isDownloaded = guidelineItem.isDownloaded();
                        // Interactive pages open even when the guideline is not downloaded; every
                        // other page requires the download.
                        if (isDownloaded || page_Html.contains("interactive_")) {

                            if (!isSortBySR) {
                                if (page_Html.contains("interactive_"))
                                    loadContentView(guidelineID,
                                            null,
                                            page_Html,
                                            2,
                                            5,
                                            false);
                                else if (appCommonUI.getGeneralInformation().isRetgebarApp()) {
                                    loadContentView(guidelineID,
                                            null,
                                            page_Html + (!searchTerm.equals("") ? ("elementId=" + searchTerm)
                                                    : ""),
                                            5,
                                            5,
                                            false);
                                } else
                                    loadContentView(guidelineID,
                                            null,
                                            page_Html,
                                            5,
                                            5,
                                            false);
                            } else {
                                String term;
                                // An empty or null full search term reuses the last non-empty one,
                                // so the same anchor is rebuilt when returning to a hit. For
                                // example, page "abc_12.html" with term "heart" opens
                                // "abc_12.html#fullsearch_heart".
                                if ((fullSearchTerm == null)
                                        || (fullSearchTerm.equals(""))) {
                                    // fall back to the last used full search term
                                    term = tempSearchTerm;
                                } else {
                                    tempSearchTerm = fullSearchTerm;
                                    term = fullSearchTerm;
                                }
                                if (page_Html.contains("interactive_"))
                                    loadContentView(guidelineID,
                                            null,
                                            page_Html + "#fullsearch_" + term,
                                            5,
                                            5,
                                            false);
                                else
                                    loadContentView(
                                            guidelineID,
                                            null,
                                            page_Html
                                                    + "#fullsearch_" + term,
                                            5,
                                            5,
                                            false);
                            }
                        } else {
                            // Popup type 8 is used when the get-more-guidelines view is enabled
                            // and type 7 otherwise. The message starts with the guideline name in
                            // double quotes.
                            if (GuidelineHomeViewBehaviour.getInstance(mainCtx).showGetMoreGL)
                                showGuidelineDownloadPermissionPopup(
                                        8,
                                        null,
                                        "\"" + guidelineItem.getGuidelineName() + "\"" + appCommonString.getGuidelineDownloadPermissionMsg(),
                                        appCommonString.getYesButtonTitle(),
                                        appCommonString.getNoButtonTitle(),
                                        guidelineItem);
                            else
                                showGuidelineDownloadPermissionPopup(
                                        7,
                                        null,
                                        "\"" + guidelineItem.getGuidelineName() + "\"" + appCommonString.getGuidelineDownloadPermissionMsg(),
                                        appCommonString.getYesButtonTitle(),
                                        appCommonString.getNoButtonTitle(),
                                        guidelineItem);

                        }
                    } else {
                        showContentBlockedMessage(guidelineItem.getGuidelineName() + " guideline");
                    }
                } else
                    showContentDeletedMessage(guidelineItem.getGuidelineName() + " ");
            }
        }
    }

    private String getGuidelineIDFromInteractive(String page_Html) {
        return String.valueOf(SubjectAreaTOCViewBehaviour.getInstance(mainCtx)
                .getGuidelineIDFromToolHtmlPage(page_Html));
    }

    private String getguidelineIDFromIdentifier(String identifier) {
        return String.valueOf(SubjectAreaTOCViewBehaviour.getInstance(mainCtx)
                .getProductsItemNumber(identifier));
    }

    private void loadSearch(int intExtra, int whichSearch,
                            String searchedTerm, int itemPosition) {

        // Opening the search from the history tab does not save a new history entry, so history
        // browsing does not record itself.
        if (!isclickingHistoryTab ){//History feature
            saveHistory();
        }

        searchViewFragment = new SearchViewFragment();
        // The search fragment gets the table of contents and the index table by reference before
        // its arguments are set.
        searchViewFragment.setInstance(allGLToc, indexTocHash);
        Bundle inx = new Bundle();
        inx.putInt("requestFrom", intExtra);
        inx.putInt("whichSearch", whichSearch);
        inx.putString("searchedTerm", searchedTerm);
        inx.putInt("itemPosition", itemPosition);
        searchViewFragment.setArguments(inx);
        loadFragment(searchViewFragment);
        // The fragment and view IDs are set after loading so the bottom bar highlights tab 3. The
        // bar may still be null, for example during start-up.
        currentFragment = 126;
        current_view = 3;
        if (bottomTabBarView != null)
            bottomTabBarView.highLightTabBar(current_view);
    }


}

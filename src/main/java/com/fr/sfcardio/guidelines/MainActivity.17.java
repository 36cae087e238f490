package com.fr.sfcardio.guidelines;

import android.animation.Animator;
import android.app.Fragment;
import android.content.Context;
import android.os.CountDownTimer;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.fr.sfcardio.app_start_modules.gdpr.GDPR;
import com.fr.sfcardio.app_start_modules.user_guide_tutorial.UserGuideFragment;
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
import com.fr.sfcardio.bb_modules.history.HistoryManager;
import com.fr.sfcardio.bb_modules.history.exception.EmptyHistoryException;
import com.fr.sfcardio.bb_modules.history.exception.FirstElementReachedException;
import com.fr.sfcardio.bb_modules.history.listener.OnSaveHistoryListener;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.OnGridItemClickListener;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.OnGridItemDeletedInterface;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.OnLoadViewInterface;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.PagerAdapterData;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.guidelines_pdf_manager.pdf_toc.GuidelinesPDFTocFragment;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.guidelines_pdf_manager.pdf_viewer.PDFViewer;
import com.fr.sfcardio.bb_modules.home.home_screen_association.guideline.GuidelineGridViewPagerFragment;
import com.fr.sfcardio.bb_modules.home.home_screen_association.guideline.GuidelineHomeViewBehaviour;
import com.fr.sfcardio.bb_modules.home.home_screen_association.subject_area.SubjectAreaGridViewPagerFragment;
import com.fr.sfcardio.bb_modules.home.home_screen_association.subject_area.SubjectAreaHomeViewBehaviour;
import com.fr.sfcardio.bb_modules.home.home_screen_association.tools_and_extra.HomeScreenDialogFolder;
import com.fr.sfcardio.bb_modules.home.home_screen_association.tools_and_extra.LandingPageGridViewTablet;
import com.fr.sfcardio.bb_modules.home.home_screen_pharma.DynamicDropDown;
import com.fr.sfcardio.bb_modules.home.home_screen_pharma.PharmaHomeViewFragment;
import com.fr.sfcardio.bb_modules.imprint.multipage.ImprintToc;
import com.fr.sfcardio.bb_modules.imprint.multipage.ImprintTocItemClickListener;
import com.fr.sfcardio.bb_modules.imprint.multipage.MultiPageImprint;
import com.fr.sfcardio.bb_modules.imprint.singlepage.SinglePageImprint;
import com.fr.sfcardio.bb_modules.infoview.bbtools.BBAppsFragment;
import com.fr.sfcardio.bb_modules.infoview.calendar.CalendarFragment;
import com.fr.sfcardio.bb_modules.infoview.esc_calendar.view.ESCCalendarFragment;
import com.fr.sfcardio.bb_modules.infoview.extra.LanguageChangeListener;
import com.fr.sfcardio.bb_modules.infoview.extra.ValdoxanExternalLinkView;
import com.fr.sfcardio.bb_modules.infoview.extra.ValdoxanView;
import com.fr.sfcardio.bb_modules.infoview.how_to_use.HowToUseFragment;
import com.fr.sfcardio.bb_modules.infoview.infoviewscreen.InfoViewFragment;
import com.fr.sfcardio.bb_modules.infoview.settings.SettingBehaviour;
import com.fr.sfcardio.bb_modules.infoview.settings.SettingFragment;
import com.fr.sfcardio.bb_modules.newstool.NewsToolContentView;
import com.fr.sfcardio.bb_modules.newstool.NewsToolFragment;
import com.fr.sfcardio.bb_modules.notes.NotesViewFragment;
import com.fr.sfcardio.bb_modules.search.SearchViewFragment;
import com.fr.sfcardio.bb_modules.toc.main_toc.DynamicTocLoader;
import com.fr.sfcardio.bb_modules.toc.main_toc.TocFragment;
import com.fr.sfcardio.behavior.appbehavior.AppCommonUI;
import com.fr.sfcardio.behavior.appbehavior.AppInfoManager;
import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.fr.sfcardio.extra_modules.HealthDebug.DebugFragment;
import com.fr.sfcardio.extra_modules.glossar.GlossarFragment;
import com.fr.sfcardio.extra_modules.member.Member;
import com.fr.sfcardio.extra_modules.product.Production;
import com.fr.sfcardio.extra_modules.social_media.SocialMediaPopupView;
import com.fr.sfcardio.extra_modules.support.SupportFragment;
import com.fr.sfcardio.extra_modules.video_list.VideoListView;
import com.fr.sfcardio.supporting_modules.animations.fragments.BaseFragment;
import com.fr.sfcardio.supporting_modules.animations.fragments.FragmentChange;
import com.fr.sfcardio.supporting_modules.bb_update_views.BBUpdateViews;
import com.fr.sfcardio.supporting_modules.dialog.AllInteractiveDialogFolder;
import com.fr.sfcardio.supporting_modules.dialog.AllInteractiveLandingPageGridViewFragment;
import com.fr.sfcardio.supporting_modules.drag_drop_pager_home_screen.DragDropGrid;
import com.fr.sfcardio.supporting_modules.drag_drop_pager_home_screen.DragDropGridHomeFolder;
import com.fr.sfcardio.supporting_modules.get_more_view.AvailableGuidelineScreen;
import com.fr.sfcardio.supporting_modules.get_more_view.OnSelectedGLDownload;
import com.fr.sfcardio.supporting_modules.library.LibraryFragment;
import com.fr.sfcardio.supporting_modules.modules.ExceptionListener;
import com.fr.sfcardio.supporting_modules.modules.OnLoadFragment;
import com.fr.sfcardio.supporting_modules.modules.TakeScreenShots;
import com.fr.sfcardio.supporting_modules.utils.io.FileManager;
import com.fr.sfcardio.supporting_modules.utils.io.LogCatManager;
import com.fr.sfcardio.supporting_modules.views.ExtraHtmlView;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class MainActivity extends AppCompatActivity implements onRefreshContentWebView, PagerAdapterData,
        OnGridItemDeletedInterface, NotesViewFragment.NotesClickInterface, BookmarksViewFragment.BookmarkClickInterface,
        DragDropGridHomeFolder.ClickMessenger, DragDropGrid.ClickMessenger, ContentView.NoteBookmarkInteface,
        OnHomeClickListener, SearchViewFragment.OnSearchItemClick, DynamicTocLoader.onAsynchTaskConcluded,
        OnLoadViewInterface, BottomTabBarView.OnBottomBarItemClickInterface, OnLoadFragment, OnSaveHistoryListener,
        Animator.AnimatorListener, OnGridItemClickListener, PharmaHomeViewFragment.HomeViewClick,
        SocialMediaPopupView.OnPopupViewClick, DynamicDropDown.DropDownViewClick, OnUpdateContentListener, ResourceNotFoundOrCorruptListener,
        ContinueButtonListener, LanguageChangeListener, OnBottomTabBarUpdatedinterface, FragmentChange, ExceptionListener, PageChangedListener,
        AppResumeListener, ImprintTocItemClickListener, BaseFragment.FragmentStopListener, NavigationLeftButtonClickListener, pdfViewer, onBackupRestoreCall,
        OnSelectedGLDownload, NewsToolFragment.NewsClickInterface, com.fr.sfcardio.bb_modules.content.new_content_view.ContentView.PopulateTreeView<ContentNode>,
        TocFragment.TocItemClickListener, DebugFragment.DebugDataPassingInterface, TakeScreenShots, GDPR.IGDPRCallback {

    private int animSlideIn;
    private int animSlideOut;
    private boolean isclickingHistoryTab, postHistorytabClick;
    private boolean isFullScreen;
    private HistoryManager historyManager;
    private TemporaryDataManager tempdataManager;
    private Member memberFragment;
    private HowToUseFragment howToUseFragment;
    /**
     * Numeric screen code that drives saveHistory and the back handling; kept apart from
     * current_view.
     */
    private int currentFragment;
    private SearchViewFragment searchViewFragment;
    private int previousFragment;
    private CalendarFragment calendarFragment;
    private Production ProductPageFragment;
    private ContentView contentView;
    private String subjectAreaIconPosName;
    private AppCommonUI appCommonUI;
    private TocFragment tocFragment;
    private GlossarFragment glosarFragment;
    private SinglePageImprint imprintFragment;
    private ImprintToc imprintTocFragment;
    private MultiPageImprint multipageImprintFragment;
    private ESCCalendarFragment escCalendarFragment;
    private GuidelinesPDFTocFragment guidelinesPDFTocFragment;
    private PDFViewer pdfViewer;
    private SubjectAreaGridViewPagerFragment subjectAreaHomeScreenFolderFragment;
    private BBAppsFragment bbAppsFragment;
    private LibraryFragment libraryFragment;
    private NewsToolFragment newsToolFragment;
    private VideoListView videoListViewFragment;
    private AvailableGuidelineScreen availableGlDownloadScreenFragment;
    private FrameLayout containerMaster;
    private LinearLayout lltopview;
    /**
     * Screen code used for tab highlighting and back handling, for example 16, 2001 and 3004.
     */
    private int current_view;
    private GuidelineGridViewPagerFragment gridFragment;
    private AppCompatActivity mainCtx;
    private SettingFragment settingFragment;
    private UserGuideFragment userGuideFragment;
    private SupportFragment supportFragmentFragment;
    private NotesViewFragment notesViewFragment;
    private BookmarksViewFragment bookmarksViewFragment;
    private AllInteractiveLandingPageGridViewFragment allInteractiveLandingPageGridViewFragment;
    private InfoViewFragment infoViewFragmentFragment;
    private PharmaHomeViewFragment dynamicHome;
    private LandingPageGridViewTablet landingPageGridFragment;
    private HomeScreenDialogFolder homeScreenFolder;
    private AllInteractiveDialogFolder allInteractiveDialogFolder;
    private BBUpdateViews bbUpdateViewsFragment;
    private ValdoxanView valdoxanFragment;
    private ValdoxanExternalLinkView valdoxanExternalFragment;
    private ExtraHtmlView extraHtmlViewFrag;
    private BottomTabBarView bottomTabBarView;
    /**
     * Static, so it is shared by every instance of this activity and outlives a recreated one.
     */
    private static NewsToolContentView newsToolContentView;
    File file;


    /**
     * Saves a history entry for the screen identified by currentFragment. Each known code asks its
     * own fragment to save, then returns. Only code 165 and unknown codes fall through to
     * setSaveOnHistoryBakOfOnPause(true). The method is synchronized, so calls on one activity
     * never interleave.
     */
    private synchronized void saveHistory() {
        try {
            switch (currentFragment) {

                case 148:
                    if (subjectAreaHomeScreenFolderFragment != null) {
                        subjectAreaHomeScreenFolderFragment.saveInHistory("");
                    }
                    return;

                // Order of preference matters: the landing grid first, then the subject-area
                // folder (only while current_view is 3004), then the home folder. Only the first
                // non-null match saves.
                case 142:
                    if (landingPageGridFragment != null) {
                        landingPageGridFragment.saveInHistory();
                    } else if (subjectAreaHomeScreenFolderFragment != null && current_view == 3004) {
                        subjectAreaHomeScreenFolderFragment.saveInHistory(subjectAreaIconPosName);
                        // Cleared after use so a later save does not reuse this icon position.
                        subjectAreaIconPosName = "";
                    } else if (homeScreenFolder != null) {
                        // The icon position name is passed only when the subject-area view is
                        // enabled and a name exists. Otherwise the folder saves without it.
                        if (SubjectAreaHomeViewBehaviour.getInstance(mainCtx).isSAViewEnable() && subjectAreaIconPosName != null) {
                            homeScreenFolder.saveInHistory(subjectAreaIconPosName);
                        } else {
                            homeScreenFolder.saveInHistory();
                        }
                    }
                    return;
                // Same chain as 142, except that the home folder always saves without the icon
                // position name.
                case 158:
                    if (landingPageGridFragment != null) {
                        landingPageGridFragment.saveInHistory();
                    } else if (subjectAreaHomeScreenFolderFragment != null && current_view == 3004) {
                        subjectAreaHomeScreenFolderFragment.saveInHistory(subjectAreaIconPosName);
                        subjectAreaIconPosName = "";
                    } else if (homeScreenFolder != null) {
                        homeScreenFolder.saveInHistory();
                    }
                    return;
                // When the guideline home screen is off, the pharma home is the visible screen and
                // saves instead of the grid.
                case 100:
                    GuidelineHomeViewBehaviour HomeViewBehaviour;
                    HomeViewBehaviour = GuidelineHomeViewBehaviour.getInstance(mainCtx);
                    if (!HomeViewBehaviour.isShowGuidelineHomeScreen()) {
                        if (dynamicHome != null) {
                            dynamicHome.saveInHistory();
                        }
                    } else {
                        // Arguments are read only when the grid has a bundle; without one the grid
                        // saves with no subject area.
                        if (gridFragment != null && gridFragment.getArguments() != null) {
                            gridFragment.saveInHistory(gridFragment.getArguments().getString("subjectAreaID"), gridFragment.getArguments().getString("subjectAreaID"));
                        } else {
                            gridFragment.saveInHistory();
                        }
                    }
                    return;
                case 109:
                    infoViewFragmentFragment.saveInHistory();
                    return;

                case 110:
                    settingFragment.saveInHistory();
                    return;

                case 111:
                    imprintFragment.saveInHistory();
                    return;

                case 113:
                    userGuideFragment.saveInHistory();
                    return;

                case 114:
                    supportFragmentFragment.saveInHistory();
                    return;

                case 134:
                    calendarFragment.saveInHistory();
                    return;


                case 137:
                    ProductPageFragment.saveInHistory();
                    return;

                case 161:
                    libraryFragment.saveInHistory();
                    return;

                case 145:
                    valdoxanFragment.saveInHistory();
                    return;
                case 165:
                    // the only case that also marks the history as saved
                    valdoxanExternalFragment.saveInHistory();
                    break;

                case 146:
                    extraHtmlViewFrag.saveInHistory();
                    return;

                case 133:
                    memberFragment.saveInHistory();
                    return;

                case 135:
                    newsToolFragment.saveInHistory();
                    return;
                case 136:
                    newsToolContentView.saveInHistory();
                    return;

                // The keyboard is hidden before the search screen saves its state.
                case 126:
                    hideKeyboard();
                    searchViewFragment.saveInHistory();
                    return;

                case 139:
                    availableGlDownloadScreenFragment.saveInHistory();
                    return;
                case 147:
                    bbUpdateViewsFragment.saveInHistory();
                    return;
                case 119:
                    bbAppsFragment.saveInHistory();
                    return;
                case 130:
                    contentView.saveInHistory();
                    return;
                case 127:
                    tocFragment.saveInHistory();
                    return;
                // Not exclusive: both the landing grid and the dialog folder save when both exist.
                case 159:
                    if (allInteractiveLandingPageGridViewFragment != null) {
                        allInteractiveLandingPageGridViewFragment.saveInHistory();
                    }
                    if (allInteractiveDialogFolder != null) {
                        allInteractiveDialogFolder.saveInHistory();
                    }
                    return;
                case 129:
                    howToUseFragment.saveInHistory();
                    return;
                // The saved entry carries the TOC index the bookmarks screen was opened with.
                case 108:
                    bookmarksViewFragment.saveInHistory(bookmarksViewFragment.getArguments().getInt("whichTOC"));
                    return;
                // The saved entry carries the TOC index the notes screen was opened with.
                case 106:
                    notesViewFragment.saveInHistory(notesViewFragment.getArguments().getInt("whichTOC"));
                    return;
                case 168:
                    guidelinesPDFTocFragment.saveInHistory();
                    return;
                case 167:
                    escCalendarFragment.saveInHistory();
                    return;
                case 169:
                    pdfViewer.saveInHistory();
                    return;
                case 121:
                    multipageImprintFragment.saveInHistory();
                    return;
                case 120:
                    imprintTocFragment.saveInHistory();
                    return;
                case 132:
                    glosarFragment.saveInHistory();
                    return;
                case 141:
                    videoListViewFragment.saveInHistory();
                    return;
                default:
                    break;
            }

            historyManager.setSaveOnHistoryBakOfOnPause(true);
        } catch (NullPointerException pointerException) {
            onException(pointerException, 100);
        }
    }

    /**
     * Refreshes the history button, then highlights the tab for current_view when the tab bar
     * exists.
     */
    @Override
    public void onFragmentChange() {
        updateHistoryButton();
        if (bottomTabBarView != null)
            bottomTabBarView.highLightTabBar(current_view);
    }

    /**
     * Acts only when a view has focus. The window mode is set to always hidden so the keyboard
     * stays down when focus returns. HIDE_NOT_ALWAYS leaves it open if the user opened it
     * explicitly.
     */
    private void hideKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Toggles full screen. Leaving it slides the container in from -400 px over 500 ms. Entering
     * it slides lltopview out over 1000 ms and hides the container afterwards.
     */
    private void fullScreenMode() {
        if (isFullScreen) {
            isFullScreen = false;
            TranslateAnimation animation = new TranslateAnimation(-400.0F, 0.0F, 0.0F, 0.0F);
            animation.setDuration(500L);
            containerMaster.setAnimation(animation);
            containerMaster.setVisibility(View.VISIBLE);
        } else {
            isFullScreen = true;
            slideToLeft(lltopview, 0, 1000);
        }
    }

    /**
     * Slides the given view left by its own width over duration milliseconds. A view not yet laid
     * out has width 0 and does not move.
     */
    private void slideToLeft(View view, int position, int duration) {
        TranslateAnimation animation = new TranslateAnimation(0.0F, -view.getWidth(), 0.0F, 0.0F);
        long interval = duration;
        animation.setDuration(interval);
        view.startAnimation(animation);
        // hide the master container once the slide has finished
        new CountDownTimer(1300L, interval) {
            @Override
            public void onFinish() {
                containerMaster.setVisibility(View.GONE);
            }

            @Override
            public void onTick(long millisUntilFinished) {
            }
        }.start();
    }


    /**
     * Back handling runs in this order. First, an open "tag.vision.test" fragment is dismissed.
     * Next come the user-guide screen (16) and the extra start view (2001). Everything else steps
     * back through history.
     */
    @Override
    public void onBackPressed() {
        animSlideIn = R.animator.slide_in_right;
        animSlideOut = R.animator.slide_out_right;
        String tag = "tag.vision.test";
        Fragment fragment = Constants.findFragmentByTag(this, tag);
        if (fragment != null) {
            // commitAllowingStateLoss lets the removal go through even after the activity state
            // has been saved.
            getFragmentManager().beginTransaction().setCustomAnimations(animSlideOut, animSlideIn).remove(fragment).commitAllowingStateLoss();
        } else {
            // On the user-guide screen outside the first run, the guide is marked as shown and the
            // activity finishes. On the first run, back steps through history instead.
            if (current_view == 16) {
                if (!AppInfoManager.getInstance(this).isThisUserGuideFirstTern()) {
                    AppInfoManager.getInstance(this).setUserGuideHasBeenDisplayed(true);
                    finish();
                } else {
                    try {
                        loadFromHistory(historyManager.previous(), 100100);
                    } catch (FirstElementReachedException | EmptyHistoryException e) {
                        super.onBackPressed();
                    }
                }

            } else if (current_view == 2001) {
                if (appCommonUI.getDesignInformation().getExtraViewOnStart().isEnable()) {
                    onLoadFragment(16);
                } else {
                    getFragmentManager().popBackStackImmediate();
                }
            } else {
                // Recorded before any of the early returns below, so it changes even when back is
                // swallowed.
                previousFragment = currentFragment;

                // The content view gets the first chance at back; true means it consumed the
                // press.
                if (currentFragment == 130) {
                    if (contentView.onBackPressed()) {
                        return;
                    }
                } else if (currentFragment == 127) {

                    return;
                } else if (currentFragment == 136 && newsToolContentView != null && newsToolContentView.onBackPressed()) {
                    return;
                } else if (currentFragment == 152 || currentFragment == 153 || currentFragment == 154) {
                    return;
                } else if (currentFragment == 1015) {
                    return;
                }

                isclickingHistoryTab = true;

                // The current screen is saved before leaving it, unless postHistorytabClick is
                // set. The manager is flagged as saving for a back step first, so it can tell this
                // save apart from one made on pause.
                if (!postHistorytabClick) {
                    historyManager.setSaveOnHistoryBack(true);
                    saveHistory();
                    isclickingHistoryTab = true;
                }


                // previous() throws at the first or an empty entry. Back then falls to the default
                // handling and the activity finishes.
                try {
                    loadFromHistory(historyManager.previous(), 100100);
                } catch (FirstElementReachedException | EmptyHistoryException e) {
                    super.onBackPressed();
                    finish();
                }
            }
        }
    }


    /**
     * Runs only with an SD card. A missing backup file is created first, where a return of 1 means
     * it was created. The restore task starts only while the "backup_restore" flag in the
     * temporary data is false.
     */
    @Override
    public void onBackupRestore() {
        fileManager = new FileManager(getApplicationContext());
        boolean validateBackUp = false;
        boolean sdCardAvailable = fileManager.ishavingSdCard();
        if (sdCardAvailable) {
            validateBackUp = fileManager.isBackupFileexistsOnSd();
            if (!validateBackUp) {
                boolean notewasCreated = fileManager.createNotesBookmarksDbBackup_file() == 1;
                validateBackUp = notewasCreated;
            }
            if (validateBackUp) {
                tempdataManager.connectDB();
                boolean backUpResotrePerformed = tempdataManager.getBoolean("backup_restore");
                tempdataManager.closeDB();
                if (!backUpResotrePerformed) {
                    RestoredDB restoredDB = new RestoredDB();
                    restoredDB.execute();
                }
            }
        }
    }

    /**
     * Copies the ModularDatabase backup from external storage over the app's database file. It
     * needs writable external storage and an existing database file; otherwise it returns false
     * without copying. It returns true only when at least one byte was copied.
     */
    public boolean restoreModularDb() {
        try {
            File sd = Environment.getExternalStorageDirectory();
            boolean backUpStatus = false;
            if (sd.canWrite()) {
                // The path is relative to the external storage root, with "." joined directly to
                // the configured backup folder name.
                String currentDBPath = "." + SettingBehaviour.getInstance(getApplicationContext()).getBackUpFolder() + File.separator + "ModularDatabase.sqlite";
                File currentDB = getDatabasePath("ModularDatabase");
                File backupDB = new File(sd, currentDBPath);
                if (currentDB.exists()) {
                    // The backup is opened before the target. A missing backup therefore throws
                    // here before FileOutputStream truncates the current database. An empty backup
                    // still truncates it and returns false.
                    FileChannel src = new FileInputStream(backupDB).getChannel();
                    FileChannel dst = new FileOutputStream(currentDB).getChannel();
                    long bytesTransffered = dst.transferFrom(src, 0, src.size());
                    src.close();
                    dst.close();
                    if (bytesTransffered > 0) {
                        backUpStatus = true;
                    } else {
                        backUpStatus = false;
                    }
                }

            }
            return backUpStatus;

        } catch (FileNotFoundException exception) {
            LogCatManager.printLog(exception);
            return false;
        } catch (IOException exception) {
            LogCatManager.printLog(exception);
            return false;
        }
    }


    /**
     * Same restore for NotesBookmarks, except that the target file is created when absent so a
     * first install can also be restored. If the backup is missing, the newly created empty file
     * stays behind and false is returned.
     */
    private boolean setNBA() {
        try {
            boolean backUpStatus = false;
            File sd = Environment.getExternalStorageDirectory();

            if (sd.canWrite()) {
                String currentDBPath = "." + SettingBehaviour.getInstance(getApplicationContext()).getBackUpFolder() + File.separator + "NotesBookmarks.sqlite";
                File currentDB = getDatabasePath("NotesBookmarks");
                File backupDB = new File(sd, currentDBPath);
                if (!currentDB.exists()) {
                    currentDB.createNewFile();
                }
                if (currentDB.exists()) {
                    FileChannel src = new FileInputStream(backupDB).getChannel();
                    FileChannel dst = new FileOutputStream(currentDB).getChannel();
                    long bytesTransffered = dst.transferFrom(src, 0, src.size());
                    src.close();
                    dst.close();
                    if (bytesTransffered > 0) {
                        backUpStatus = true;
                    } else {
                        backUpStatus = false;
                    }
                }

            }
            return backUpStatus;
        } catch (FileNotFoundException exception) {
            LogCatManager.printLog(exception);
            return false;
        } catch (IOException exception) {
            LogCatManager.printLog(exception);
            return false;
        }
    }

    /**
     * Assigned anew on every call to onBackupRestore.
     */
    private FileManager fileManager;

}

package com.fr.sfcardio.tablet_view;
import android.animation.Animator;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fr.sfcardio.app_start_modules.gdpr.GDPR;
import com.fr.sfcardio.app_start_modules.video_tutorial.VideoPlayerFragment;
import com.fr.sfcardio.bb_modules.bookmarks.BookmarksViewFragment;
import com.fr.sfcardio.bb_modules.bottom_tab_bar.BottomTabBarView;
import com.fr.sfcardio.bb_modules.bottom_tab_bar.OnBottomTabBarUpdatedinterface;
import com.fr.sfcardio.bb_modules.content.content_view.ContentNode;
import com.fr.sfcardio.bb_modules.content.content_view.ContentView;
import com.fr.sfcardio.bb_modules.content.content_view.NavigationBar;
import com.fr.sfcardio.bb_modules.content.content_view.NavigationLeftButtonClickListener;
import com.fr.sfcardio.bb_modules.content.content_view.OnBarClickListener;
import com.fr.sfcardio.bb_modules.content.content_view.OnFlipPdfClickListener;
import com.fr.sfcardio.bb_modules.content.content_view.OnHomeClickListener;
import com.fr.sfcardio.bb_modules.content.content_view.OnUpdateContentListener;
import com.fr.sfcardio.bb_modules.content.content_view.PageChangedListener;
import com.fr.sfcardio.bb_modules.content.content_view.onRefreshContentWebView;
import com.fr.sfcardio.bb_modules.history.HistoryManager;
import com.fr.sfcardio.bb_modules.history.listener.OnSaveHistoryListener;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.GuidelineGridAdapter;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.OnGridItemClickListener;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.OnGridItemDeletedInterface;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.OnLoadViewInterface;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.PagerAdapterData;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.guidelines_pdf_manager.pdf_viewer.PDFViewer;
import com.fr.sfcardio.bb_modules.home.home_screen_pharma.DynamicDropDown;
import com.fr.sfcardio.bb_modules.home.home_screen_pharma.PharmaHomeViewFragment;
import com.fr.sfcardio.bb_modules.imprint.multipage.ImprintTocItemClickListener;
import com.fr.sfcardio.bb_modules.infoview.extra.LanguageChangeListener;
import com.fr.sfcardio.bb_modules.newstool.NewsToolFragment;
import com.fr.sfcardio.bb_modules.notes.NotesViewFragment;
import com.fr.sfcardio.bb_modules.search.SearchViewFragment;
import com.fr.sfcardio.bb_modules.toc.main_toc.DynamicTocLoader;
import com.fr.sfcardio.bb_modules.toc.main_toc.TocFragment;
import com.fr.sfcardio.bb_modules.toc.toclib.TreeViewNode;
import com.fr.sfcardio.behavior.appbehavior.AppInfoManager;
import com.fr.sfcardio.behavior.appbehavior.CommonStringBehavior;
import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.fr.sfcardio.behavior.appbehavior.VideoViewBehaviour;
import com.fr.sfcardio.extra_modules.HealthDebug.DebugFragment;
import com.fr.sfcardio.extra_modules.adobe_analytics.AdobeAnalyticsTracker;
import com.fr.sfcardio.extra_modules.liefere.LiefereFragment;
import com.fr.sfcardio.extra_modules.social_media.SocialMediaItem;
import com.fr.sfcardio.extra_modules.social_media.SocialMediaPopupView;
import com.fr.sfcardio.extra_modules.video_detail.VideoDetailsView;
import com.fr.sfcardio.extra_modules.video_detail.VideoListItem;
import com.fr.sfcardio.extra_modules.video_list.VideoListView;
import com.fr.sfcardio.extra_modules.video_list.VideoManager;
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
import com.fr.sfcardio.supporting_modules.app_update.CheckForAppUpdate;
import com.fr.sfcardio.supporting_modules.bb_update_views.BBUpdateViews;
import com.fr.sfcardio.supporting_modules.dialog.AllInteractiveDialogFolder;
import com.fr.sfcardio.supporting_modules.dialog.AllInteractiveLandingPageGridViewFragment;
import com.fr.sfcardio.supporting_modules.dialog.MessageAlertDialog;
import com.fr.sfcardio.supporting_modules.drag_drop_pager_home_screen.DragDropGrid;
import com.fr.sfcardio.supporting_modules.drag_drop_pager_home_screen.DragDropGridHomeFolder;
import com.fr.sfcardio.supporting_modules.get_more_view.OnSelectedGLDownload;
import com.fr.sfcardio.supporting_modules.library.LibraryFragment;
import com.fr.sfcardio.supporting_modules.modules.ExceptionListener;
import com.fr.sfcardio.supporting_modules.modules.OnLoadFragment;
import com.fr.sfcardio.supporting_modules.modules.TakeScreenShots;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Tablet host with a master pane, a detail pane, a full-screen frame and a bottom tab bar. The
 * activity implements the callbacks of the fragments it hosts. currentFragment, currentMasterView
 * and current_view record the shown screen as numeric ids, and the history and analytics calls
 * read them.
 */
public class TabletViewActivity extends AppCompatActivity implements OnGridItemDeletedInterface, PagerAdapterData, OnTabletViewInterface,
        onRefreshContentWebView, NotesViewFragment.NotesClickInterface,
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


    private TemporaryDataManager tempdataManager;
    private PDFViewer pdfViewer;

    //large view
    private FrameLayout masterViewFragment;
    private FrameLayout containerMaster;

    //others
    private AppInfoManager appInfoManager;
    private CheckForAppUpdate checkForAppUpdateStatus;

    private int currentMasterFragment;

    // full view
    private FrameLayout fullScreenFrame;
    private ImageView screenMovingDirectionImage;
    private ContentView contentView;

    private HistoryManager historyManager;
    private AppCompatActivity mainCtx;
    private LinearLayout hideView;
    private boolean isSearchClick;
    private AdobeAnalyticsTracker adobeAnalyticsTracker;

    private boolean isclickingHistoryTab, postHistorytabClick, nonHistoryButtonClick, fromContentView;
    private int currentFragment, currentDetailFragment, current_view, previousFragment;
    private boolean userAuthenticationCompleted;
    //Animation Variables
    private int animSlideIn, animSlideOut;

    private int currentMasterView;
    private String guidelineId,contentGuidelineID;
    private LinearLayout lltopview;
    private LibraryFragment libraryFragment;
    private VideoManager videoManagerFragment;
    private BottomTabBarView bottomTabBarView;
    private AllInteractiveLandingPageGridViewFragment allInteractiveLandingPageGridViewFragment;
    private AllInteractiveDialogFolder allInteractiveDialogFolder;
    private VideoPlayerFragment videoFragment;
    private VideoListView videoListViewFragment;
    private NewsToolFragment newsToolFragment;
    private BBUpdateViews bbUpdateViewsFragment;
    private LiefereFragment liefereFragment;


    /**
     * Like the other loaders, this saves the current screen to history before switching, except
     * while navigating from the history tab.
     */
    private void loadLiefereFragment() {
        if (!isclickingHistoryTab)
            saveHistory();

        liefereFragment = new LiefereFragment();
        loadFragmentOnDetailView(liefereFragment);
        currentFragment = 162;
        currentDetailFragment = 162;
    }

    private void showComingSoonPopUp() {

        MessageAlertDialog messageAlertDialog = new MessageAlertDialog();
        messageAlertDialog.setMessage(CommonStringBehavior.getInstance().getComigSoomPopup());
        messageAlertDialog.setPositiveButtonText(CommonStringBehavior.getInstance().getOkButtonTitle());

        FragmentTransaction ft = getFragmentManager().beginTransaction();

        messageAlertDialog.show(ft, "", true);
    }

    private Fragment getLibraryFragment() {
        if (!isclickingHistoryTab)
            saveHistory();

        libraryFragment = LibraryFragment.newInstance();
        currentFragment = 161;
        current_view = 23;
        return libraryFragment;
    }
    private void loadHealthCheckup(int requestFrom) {
        if (!isclickingHistoryTab)
            saveHistory();
        DebugFragment debugFragment = new DebugFragment();
        debugFragment.getInstance(this);
        Bundle bundle = new Bundle();
        // requestFrom reaches the fragment under the key "reportType".
        bundle.putInt("reportType",requestFrom);
        debugFragment.setArguments(bundle);
        loadFullFragment(debugFragment);
        current_view = 1035;
    }

    private Fragment getVideoManagerFragment(boolean isOpenOnlyLocal, String language) {
        if (!isclickingHistoryTab)
            saveHistory();

        videoManagerFragment = VideoManager.newInstance(isOpenOnlyLocal, language);
        currentFragment = 141;
        return videoManagerFragment;
    }

    private Fragment getVideoManagerFragment(boolean isOpenOnlyLocal, String language, String currentDisease) {
        if (!isclickingHistoryTab)
            saveHistory();

        videoManagerFragment = VideoManager.newInstance(isOpenOnlyLocal, language,currentDisease);
        currentFragment = 141;
        return videoManagerFragment;
    }
    private Fragment getVideoDetailsViewFragment(int Id, String category) {
        if (!isclickingHistoryTab)
            saveHistory();

        VideoDetailsView videoDetailsViewFragment = VideoDetailsView.newInstance(Id, category);
        currentFragment = 156;
        return videoDetailsViewFragment;
    }


    private void socialMediaPopupView(View anchor, ArrayList<SocialMediaItem> mMediaItemList) {
        SocialMediaPopupView socialMediaPopupView = new SocialMediaPopupView(mainCtx);
        socialMediaPopupView.showPopup(mainCtx, anchor, mMediaItemList);
    }

    private void loadAudioView(String audioPath,int requestFrom) {
        // Audio paths are relative to the app's audio directory.
        File audioFile = new File(Constants.getAudioFilePath(this) + File.separator + audioPath);
        audioFile.exists();
        Intent audioIntent = new Intent(Intent.ACTION_VIEW);
        audioIntent.setDataAndType(Uri.parse("content://" + getPackageName() + ".FileContentProvider" + audioFile), "audio/*");
        audioIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        startActivity(audioIntent);
    }

    private void loadListVideoView(int requestFrom) {
        if (!isclickingHistoryTab)
            saveHistory();


        VideoViewBehaviour videoViewBehaviour = VideoViewBehaviour.getInstance(mainCtx);
        ArrayList<VideoListItem> mVideoItesmList = videoViewBehaviour.getVideoItemList();
        // More than one video opens the list, exactly one plays directly, and an empty list does
        // nothing.
        if (mVideoItesmList.size() > 1) {
            videoListViewFragment = new VideoListView();
            videoListViewFragment.setInstance(videoViewBehaviour, mVideoItesmList);

            Bundle bundle = new Bundle();
            // This must be read before current_view is overwritten below, so the list receives the
            // view it was opened from, not 26.
            bundle.putInt("requestFrom", current_view);
            videoListViewFragment.setArguments(bundle);

            onLoadMasterView(videoListViewFragment, current_view);
            currentFragment = 141;
            current_view = 26;
        } else {
            if (mVideoItesmList.size() != 0)
                loadVideoView(mVideoItesmList.get(0).getVideoFileName(), requestFrom);
        }
    }

    private void loadVideoView(String videoPath, int requestFrom) {
        postHistorytabClick = false;

        // Unlike the other loaders, this one always saves history, even from the history tab, and
        // disables saving on history back first.
        historyManager.setSaveOnHistoryBack(false);
        saveHistory();
        videoFragment = new VideoPlayerFragment();
        Bundle bundle = new Bundle();
        bundle.putString("videoPath", videoPath);
        bundle.putInt("requstFrom", requestFrom);
        videoFragment.setArguments(bundle);
        loadFragment(videoFragment);
        // The analytics screen id matches the current_view set below.
        if (adobeAnalyticsTracker.isOn())
            sendAdobeAnalyticsScreenState(2001);
        currentFragment = 112;
        current_view = 2001;


    }

    private void loadInteractiveToolsView(String fromWhichContainer, String SAOrGuiId, String folderOrList) {
        if (!isclickingHistoryTab)
            saveHistory();
        String NAME;
        allInteractiveLandingPageGridViewFragment = null;
        allInteractiveDialogFolder = null;

        // A value of "SubjectArea" in any case looks up a subject area name. Any other value is
        // treated as a guideline id.
        if (fromWhichContainer.equalsIgnoreCase("SubjectArea")) {
            NAME = HomeScreenDatabaseHandler.getInstance(mainCtx).getDownloadedSANameByID(SAOrGuiId);
        } else {
            NAME = HomeScreenDatabaseHandler.getInstance(mainCtx).getGuidelineName(SAOrGuiId);
        }
        Bundle bundle = new Bundle();
        bundle.putString("ID", SAOrGuiId);
        bundle.putString("NAME", NAME);
        bundle.putString("from", fromWhichContainer);

        // "FolderView" in any case shows a dialog tagged "folder", and anything else loads a full
        // fragment. Both references are cleared above, so only the one shown stays set.
        if (folderOrList.equalsIgnoreCase("FolderView")) {
            allInteractiveDialogFolder = new AllInteractiveDialogFolder();
            allInteractiveDialogFolder.setArguments(bundle);
            allInteractiveDialogFolder.show(getFragmentManager(), "folder");
        } else {
            allInteractiveLandingPageGridViewFragment = new AllInteractiveLandingPageGridViewFragment();
            allInteractiveLandingPageGridViewFragment.setArguments(bundle);
            loadFragment(allInteractiveLandingPageGridViewFragment);
        }
        currentFragment = 159;
        current_view = 1019;
    }

    private Fragment getContentViewFragment(String mGuideLine, String mNumTree, String mHtmlPage, int whichToc, int requestFrom, boolean mIsPdfVisible) {
        // Normal navigation saves history before the new content opens. While replaying from the
        // history tab, history is saved only if a search click is pending, with
        // postHistorytabClick cleared first. isSearchClick is reset on both paths.
        if (!isclickingHistoryTab) {
            saveHistory();
            isSearchClick = false;
        } else if (isSearchClick) {
            postHistorytabClick = false;
            saveHistory();
            isSearchClick = false;
            postHistorytabClick = false;
        }
        Bundle bundle = new Bundle();
        bundle.putString("Guideline", mGuideLine);
        bundle.putInt("WhichToc", whichToc);
        bundle.putString("NumTree", mNumTree);
        bundle.putInt("requestFrom", requestFrom);
        bundle.putString("HtmlPage", mHtmlPage);
        contentView = new ContentView();


        bundle.putBoolean("PdfVisible", mIsPdfVisible);
        contentView.setBarClickListener(new OnBarClickListener() {
            @Override
            public void onBarClickListener(TreeViewNode node, NavigationBar navigationBar) {
                // Bar clicks on interactive pages leave the guideline ids and history flags
                // untouched.
                if (!node.getHtmlPage().contains("interactive")) {
                    nonHistoryButtonClick = true;
                    postHistorytabClick = false;
                    guidelineId = node.getGuidelineId();
                    contentGuidelineID = node.getGuidelineId();
                    fromContentView = true;
                }
            }
        });
        contentView.setOnHomeButtonClickListener(TabletViewActivity.this);
        contentView.setArguments(bundle);
        contentView.setOnFlipPdfClickListener(new OnFlipPdfClickListener() {
            @Override
            public void onFlipPdfClickListener() {
                isclickingHistoryTab = false;
                postHistorytabClick = false;
            }
        });


        currentFragment = 130;
        fromContentView = true;
        // This is always 130 here, because currentFragment is set on the line above.
        previousFragment = currentFragment;
        return contentView;
    }

    private void shareText(String shareId) {
        Intent shareNew = new Intent(android.content.Intent.ACTION_SEND);
        shareNew.setType("text/plain");

        // The share id is appended unencoded as the raw query string.
        String shareBody = "www.share.example/sharedcontent?" + shareId;
        shareNew.putExtra(Intent.EXTRA_TEXT, shareBody);
        startActivity(Intent.createChooser(shareNew,"Share"));
    }


    private boolean handleShareEvent(Uri data) {
        if (data == null)
            return false;
        // Only v=2008 counts as a share event. Null data returns false, but a missing or
        // non-numeric v makes parseInt throw NumberFormatException.
        int event = Integer.parseInt(data.getQueryParameter("v"));
        return event == 2008;
    }

    private void loadNewsTool(int requestFrom) {
        if (!isclickingHistoryTab)
            saveHistory();
        // saveHistory above runs even when the news tool is already the master view (13). In that
        // case nothing is replaced and the ids stay as they are.
        if (currentMasterView != 13) {
            newsToolFragment = new NewsToolFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("newsType", requestFrom);
            newsToolFragment.setArguments(bundle);
            // commitAllowingStateLoss lets the swap happen even after state is saved, but then the
            // swap may not survive a restore.
            getFragmentManager().beginTransaction().setCustomAnimations(animSlideIn, animSlideOut).replace(R.id.frameTopContainer, newsToolFragment).commitAllowingStateLoss();
            currentFragment = 135;
            currentMasterFragment = 135;
            currentMasterView = 13;
        }
    }

    private void loadBBUpdateViews(int requestFrom) {
        if (!isclickingHistoryTab)
            saveHistory();
        bbUpdateViewsFragment = new BBUpdateViews();
        Bundle bundle = new Bundle();
        bundle.putInt("newsType", requestFrom);
        bbUpdateViewsFragment.setArguments(bundle);
        getFragmentManager().beginTransaction().setCustomAnimations(animSlideIn, animSlideOut).replace(R.id.frameTopContainer, bbUpdateViewsFragment).commitAllowingStateLoss();
        currentFragment = 147;
                current_view = 2009;
        // The bottom bar may not exist yet if this runs before loadBottomBar.
        if (bottomTabBarView != null)
           bottomTabBarView.highLightTabBar(current_view);
    }

    private void loadBottomBar() {
        bottomTabBarView = new BottomTabBarView();
        // The empty placeholder is committed on its own first; the replace that follows removes it
        // and anything else in frameBottomContainer, so the container ends up holding only
        // bottomTabBarView.
        getFragmentManager().beginTransaction().add(R.id.frameBottomContainer, new Fragment()).commitAllowingStateLoss();
        getFragmentManager().beginTransaction().replace(R.id.frameBottomContainer, bottomTabBarView).commitAllowingStateLoss();
    }
    private void restartApp() {
        Intent intent = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    private void initializeMain() {

        lltopview = findViewById(R.id.lltopView);

        containerMaster = findViewById(R.id.frameTopContainer);
        masterViewFragment = findViewById(R.id.masterViewFragment);
        // The result is discarded. The call only creates the shared handler before later use.
        HomeScreenDatabaseHandler.getInstance(mainCtx);


        hideView = findViewById(R.id.hideView);
        hideView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               hideView.setVisibility(View.GONE);
            }
        });

        FrameLayout frameDetailContainer = findViewById(R.id.frameTopContainerSlave);
        fullScreenFrame = findViewById(R.id.frameFullScreen);
        screenMovingDirectionImage = findViewById(R.id.screenMovingDirectionImage);
        screenMovingDirectionImage.setImageResource(R.drawable.pre_arrow);

        fullScreenFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fullScreenMode();
            }
        });
        // The app's language, lower-cased, is applied to this activity's Resources before the
        // bottom bar and other fragments are loaded, so they pick up that locale. API 24 and newer
        // use setLocale, and older versions set the locale field.
        Configuration config = getResources().getConfiguration();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // An uppercase language code is lower-cased here before it becomes the Locale.
            config.setLocale(new Locale(appInfoManager.getCurrentLanguage().toLowerCase()));
        } else {
            config.locale = new Locale(appInfoManager.getCurrentLanguage().toLowerCase());
        }
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());


        // The master pane gets 35% of the screen width. Multiplying before dividing keeps
        // precision in integer math: 1280 px gives 1280 * 35 / 100 = 448, while dividing first
        // would give 12 * 35 = 420.
        masterViewFragment.getLayoutParams().width = ((getResources().getDisplayMetrics().widthPixels * 35) / 100);
        loadBottomBar();
        appInfoManager.setModularBuildUpdateNumber(600);
        // The activity is passed as the listener it implements,
        // DynamicTocLoader.onAsynchTaskConcluded.
        new DynamicTocLoader(TabletViewActivity.this, tempdataManager);
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction = getFragmentManager().beginTransaction();

    }


    @Override
    protected void onStart() {
        super.onStart();
        // Nothing here runs until authentication has completed.
        if (userAuthenticationCompleted) {
            // The update checker is created once, on the first authenticated start, and reused
            // after that. The status check runs only when isUpdate() reports true.
            if (checkForAppUpdateStatus != null) {
                if (checkForAppUpdateStatus.isUpdate()) {
                    checkForAppUpdateStatus.checkAppUpdateStatus();
                }
            } else {
                checkForAppUpdateStatus = new CheckForAppUpdate(mainCtx);
                if (checkForAppUpdateStatus.isUpdate()) {
                    checkForAppUpdateStatus.checkAppUpdateStatus();
                }
            }
            // The database is opened only for this single write and closed right after.
            tempdataManager.connectDB();
            tempdataManager.setBoolean("isAppOnBackground", false);
            tempdataManager.closeDB();

            // Popup on starting the app
            com.fr.sfcardio.supporting_modules.utils.io.TemporaryDataManager temporaryDataManager =
                    new com.fr.sfcardio.supporting_modules.utils.io.TemporaryDataManager(mainCtx, "SubjectAreaPreference");
            // The popup is shown only when the first-time flag is set and the opened flag is not.
            if (temporaryDataManager.getBoolean("is_subject_area_popup_show_first_time") && !temporaryDataManager.getBoolean("is_subject_area_popup_opend")) {
                temporaryDataManager.commit();
                showSubjectAreaPopup();
            }
        }

    }
}

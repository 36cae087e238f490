package com.fr.sfcardio.tablet_view;
import android.animation.Animator;
import android.animation.LayoutTransition;
import android.app.Fragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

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
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.GridItem;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.GuidelineGridAdapter;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.OnGridItemClickListener;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.OnGridItemDeletedInterface;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.OnLoadViewInterface;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.PagerAdapterData;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.guidelines_pdf_manager.pdf_viewer.PDFViewer;
import com.fr.sfcardio.bb_modules.home.home_screen_association.guideline.GuidelineGridViewFragment;
import com.fr.sfcardio.bb_modules.home.home_screen_association.guideline.GuidelineItem;
import com.fr.sfcardio.bb_modules.home.home_screen_association.subject_area.SubjectAreaGridViewFragment;
import com.fr.sfcardio.bb_modules.home.home_screen_association.tools_and_extra.LandingPageGridFragment;
import com.fr.sfcardio.bb_modules.home.home_screen_pharma.DynamicDropDown;
import com.fr.sfcardio.bb_modules.home.home_screen_pharma.PharmaHomeViewFragment;
import com.fr.sfcardio.bb_modules.imprint.multipage.ImprintTocItemClickListener;
import com.fr.sfcardio.bb_modules.infoview.esc_calendar.view.ESCCalendarFragment;
import com.fr.sfcardio.bb_modules.infoview.extra.LanguageChangeListener;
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
import com.fr.sfcardio.extra_modules.HealthDebug.DebugFragment;
import com.fr.sfcardio.extra_modules.ad_slider.SponsorImageBehaviour;
import com.fr.sfcardio.extra_modules.clockDrawing.ClockDrawing;
import com.fr.sfcardio.extra_modules.social_media.SocialMediaPopupView;
import com.fr.sfcardio.guidelines.AppResumeListener;
import com.fr.sfcardio.guidelines.ContinueButtonListener;
import com.fr.sfcardio.guidelines.R;
import com.fr.sfcardio.guidelines.ResourceNotFoundOrCorruptListener;
import com.fr.sfcardio.guidelines.StarkLogin;
import com.fr.sfcardio.guidelines.onBackupRestoreCall;
import com.fr.sfcardio.guidelines.pdfViewer;
import com.fr.sfcardio.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import com.fr.sfcardio.supporting_modules.DataBase.notesBookmarks.NotesBookmarksDatabaseHandler;
import com.fr.sfcardio.supporting_modules.animations.fragments.BaseFragment;
import com.fr.sfcardio.supporting_modules.animations.fragments.FragmentChange;
import com.fr.sfcardio.supporting_modules.dialog.CustomDialog;
import com.fr.sfcardio.supporting_modules.drag_drop_pager_home_screen.DragDropGrid;
import com.fr.sfcardio.supporting_modules.drag_drop_pager_home_screen.DragDropGridHomeFolder;
import com.fr.sfcardio.supporting_modules.get_more_view.DownloadItem;
import com.fr.sfcardio.supporting_modules.get_more_view.GuidelineDownloadManager;
import com.fr.sfcardio.supporting_modules.get_more_view.OnSelectedGLDownload;
import com.fr.sfcardio.supporting_modules.modules.ExceptionListener;
import com.fr.sfcardio.supporting_modules.modules.OnLoadFragment;
import com.fr.sfcardio.supporting_modules.modules.TakeScreenShots;
import com.fr.sfcardio.supporting_modules.utils.network.NetworkManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Tablet host that shows a master pane (frameTopContainer) next to a detail pane
 * (frameTopContainerSlave) and routes the callbacks of its fragments between them. The int codes
 * kept in the fields below decide which pane is replaced and which tab is highlighted.
 */
public class TabletViewActivity extends AppCompatActivity implements OnGridItemDeletedInterface, PagerAdapterData, OnTabletViewInterface, onRefreshContentWebView, NotesViewFragment.NotesClickInterface, BookmarksViewFragment.BookmarkClickInterface, DragDropGrid.ClickMessenger, DragDropGridHomeFolder.ClickMessenger,  GuidelineGridAdapter.MsgSender, ContentView.NoteBookmarkInteface, OnHomeClickListener, SearchViewFragment.OnSearchItemClick, DynamicTocLoader.onAsynchTaskConcluded, OnLoadViewInterface, BottomTabBarView.OnBottomBarItemClickInterface, OnLoadFragment, OnSaveHistoryListener, Animator.AnimatorListener, OnGridItemClickListener, PharmaHomeViewFragment.HomeViewClick, SocialMediaPopupView.OnPopupViewClick, DynamicDropDown.DropDownViewClick, OnUpdateContentListener, ResourceNotFoundOrCorruptListener, ContinueButtonListener, LanguageChangeListener, OnBottomTabBarUpdatedinterface, FragmentChange, ExceptionListener, PageChangedListener, AppResumeListener, ImprintTocItemClickListener, BaseFragment.FragmentStopListener, NavigationLeftButtonClickListener, pdfViewer, onBackupRestoreCall, OnSelectedGLDownload, NewsToolFragment.NewsClickInterface, TocFragment.TocItemClickListener, TakeScreenShots, DebugFragment.DebugDataPassingInterface, com.fr.sfcardio.bb_modules.content.new_content_view.ContentView.PopulateTreeView<ContentNode>, GDPR.IGDPRCallback {

    private AppCompatActivity mainCtx;
    private int currentFragment, current_view;
    private boolean isFullScreen, fromContentView;
    private int currentMasterFragment, currentDetailFragment, currentMasterView, currentSlaveView;
    private Fragment fragment;
    private int animSlideIn, animSlideOut;
    private LinearLayout lltopview;
    private FrameLayout masterViewFragment;
    private ImageView screenMovingDirectionImage;
    private BaseBehavior baseBehavior;
    private NetworkManager networkManager;
    private PDFViewer pdfViewer;
    private ArrayList<DownloadItem> downloadItemList;
    private LinearLayout hideView;
    private CommonStringBehavior appCommonString;
    private AppInfoManager appInfoManager;
    private FirebaseAnalyticsTracker objGoogleAnalytics;
    private BottomTabBarView bottomTabBarView;
    private AppCommonUI appCommonUI;
    private SponsorImageBehaviour sponsor;

    private void loadImagedrawingView(String patientName, String viewtype) {

        ClockDrawing clockDrawingFragment = new ClockDrawing();

        Bundle data = new Bundle();
        data.putInt("requestFrom", 1);

        String patient_name = null;
        String dateandTime = null;

        // The input holds name and date joined by "$$$@@@"
        if(patientName != null && !patientName.equalsIgnoreCase("")) {
            try {
                patient_name = patientName.replace("$$$@@@","_").split("_")[0];
                // With no separator, or nothing after it ("A$$$@@@" becomes "A_", and split drops
                // the trailing empty piece), index 1 throws. dateandTime then stays null, so the
                // check below takes its else branch as well.
                dateandTime = patientName.replace("$$$@@@","_").split("_")[1];
            } catch (IndexOutOfBoundsException e) {
                showToast("Please enter name and date");
            }

        }

        if(patient_name != null && dateandTime != null && patient_name.length() > 0 && dateandTime.length() > 0) {
            data.putString("patientName",patient_name);
            data.putString("dateAndTime",dateandTime);
            data.putString("viewtype",viewtype);

            clockDrawingFragment.setArguments(data);
            loadFragment(clockDrawingFragment);

            saveHistory();
        } else {
            showToast("Please enter name and date");
        }

        // These codes are set whether or not the drawing view was loaded.
        currentFragment = 100;
        current_view = 1;

    }
    private void showToast(String toast_text) {
        Toast.makeText(mainCtx,toast_text,Toast.LENGTH_SHORT).show();
    }


    @Override
    public void refreshContentWebView(WebView webView) {
        webView.reload();
    }
    @Override
    public void downloadSelectedGuideline(ArrayList<GuidelineItem> selectedGuideLines) {

        showAdSlider(false);
        // Only items with isSelected set are queued. An empty selection still opens the download
        // screen with an empty list.
        downloadItemList = new ArrayList<>();
        networkManager = new NetworkManager(mainCtx);
        Constants.downloadingContext = mainCtx;

        baseBehavior = BaseBehavior.getInstance();

        if (networkManager.isConnectedToInternet()) {
            Bundle params = new Bundle();

            GuidelineDownloadManager fragment = new GuidelineDownloadManager();
            int selectedGuidelineCount = selectedGuideLines.size();

            ArrayList<String> files_path = new ArrayList<String>();
            ArrayList<String> name = new ArrayList<String>();

            for (int i = 0; i < selectedGuidelineCount; i++) {
                if (selectedGuideLines.get(i).isSelected) {
                    files_path.add(Constants.SERVER_CONTENT_URL + appInfoManager.getCurrentLanguage() + File.separator + selectedGuideLines.get(i).getGuidelineID() + ".zip");
                    name.add(selectedGuideLines.get(i).guidelineName);
                    DownloadItem downloadItem = new DownloadItem();
                    downloadItem.setIsDownloaded(false);
                    downloadItem.guidelineName = selectedGuideLines.get(i).guidelineName;
                    downloadItem.guidelineLogName = selectedGuideLines.get(i).getLogName();
                    downloadItem.glLanguage = appInfoManager.getCurrentLanguage();
                    downloadItem.guidelineID = selectedGuideLines.get(i).getGuidelineID();
                    // The download path ends in ".0.zip", unlike the ".zip" path in files_path.
                    // Example: SERVER_CONTENT_URL + language + "/" + ID + ".0.zip".
                    downloadItem.onlineDataDownloadPath = Constants.SERVER_CONTENT_URL + appInfoManager.getCurrentLanguage() + File.separator + selectedGuideLines.get(i).getGuidelineID()+ ".0.zip";
                    downloadItemList.add(downloadItem);
                }
            }

            params.putParcelableArrayList("guideline_download_item_list", downloadItemList);
            params.putString("device_destination_file_path", Constants.getBaseResoursePath(this));
            params.putInt("download_view_type", 1);
            params.putString("download_view_user_message", appCommonString.getPleaseWaitMsg());
            fragment.setArguments(params);
            // This replaces the whole content area, not one of the two panes.
            // commitAllowingStateLoss does not throw after onSaveInstanceState, but such a commit
            // can be lost on restore.
            getFragmentManager().beginTransaction().setCustomAnimations(animSlideIn, animSlideOut).replace(android.R.id.content, fragment).commitAllowingStateLoss();
            current_view = 6003;
            currentFragment = 6003;
            // With -1, no master code matches, so the next addBookmark takes the animated
            // onLoadMasterView path.
            currentMasterView = -1;
        } else {
            showOneButtonAlert(mainCtx, getString(R.string.guidelines_view), appCommonString.getInternetConnErrorMsg(), getString(R.string.okay));
        }
    }
    private void downloadRemainningGuidelines(ArrayList<GuidelineItem> remainningGuidelines){
        networkManager = new NetworkManager(mainCtx);
        baseBehavior = BaseBehavior.getInstance();
        // The connection is checked again inside downloadSelectedGuideline. Offline here shows the
        // resume-failure alert instead of the generic one.
        if(networkManager.isConnectedToInternet()){
            downloadSelectedGuideline(remainningGuidelines);
        } else{
            showResumeDownloadFailAlert(appCommonUI.getGeneralInformation().getAppName(),appCommonString.getInternetConnErrorMsg(), appCommonString.getOkButtonTitle());
        }
    }
    private void loadStarkView(){
        loadFragment(new StarkLogin());
    }
    private void showLegendeDialog() {
        final CustomDialog legendeWindow = new CustomDialog(mainCtx);
        legendeWindow.setContentAsHtml(true);
        legendeWindow.setHtmlPage(Constants.getDiaclaimerHtmlFilePath(this) + "/legende.html");
        legendeWindow.setButton(DialogInterface.BUTTON_POSITIVE, appCommonString.getOkButtonTitle(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int arg1) {
                legendeWindow.cancel();
            }
        });
        legendeWindow.show();
    }

    @Override
    public void onLoadMasterView(Fragment fragment, int requestFrom) {
        // When the call comes from the content view, the overlay is left as it is. The flag is
        // cleared at the end, so it only affects this one call.
        if (!fromContentView)
            showHideView();
        currentMasterView = requestFrom;
        // currentFragment is recorded as the master fragment before the replace commits.
        currentMasterFragment = currentFragment;
        getFragmentManager().beginTransaction().setCustomAnimations(animSlideIn, animSlideOut).replace(R.id.frameTopContainer, fragment).commitAllowingStateLoss();
        onBottomTabBarUpdate(requestFrom);
        try {
            sponsor = SponsorImageBehaviour.init();
            String[] specific_views = sponsor.getListOfViews();
            boolean sponsorVisiblity = false;

            // The ad slider is shown only when the decimal form of the request code appears in the
            // sponsor's view list. A JSONException leaves the slider as it was.
            if (specific_views != null && specific_views.length > 0) {

                for (int length = 0; length < specific_views.length; length++) {
                    if (String.valueOf(currentMasterView).equalsIgnoreCase(specific_views[length])) {
                        sponsorVisiblity = true;
                    }
                }
            }
            showAdSlider(sponsorVisiblity);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // fullScreenMode toggles the mode, so loading a master view always leaves full-screen mode
        // and shows the master pane again.
        if (isFullScreen)
            fullScreenMode();
        fromContentView= false;
    }

    /**
     * The blank animators swap the master pane with no visible transition. This path leaves
     * currentMasterView, the sponsor slider and fromContentView untouched, so a fromContentView
     * set by addBookmark stays true until the next onLoadMasterView.
     */
    private void onLoadMasterViewWithoutAnimation(Fragment fragment, int requestFrom) {
        ESCCalendarFragment.isESCCalendarLoaded = false;
        getFragmentManager().beginTransaction().setCustomAnimations(R.animator.animator_blank, R.animator.animator_blank).replace(R.id.frameTopContainer, fragment).commitAllowingStateLoss();
        onBottomTabBarUpdate(requestFrom);
        if (isFullScreen)
            fullScreenMode();
    }
    @Override
    public void onLoadSlaveView(Fragment fragment, int requestFrom) {
        ESCCalendarFragment.isESCCalendarLoaded = false;
        hideHideView();
        // The detail pane is replaced only when the fragment differs from the last one shown, or
        // for the listed codes. Otherwise the pane keeps its content, and the tab bar and
        // currentSlaveView still update.
        if (currentDetailFragment != currentFragment || requestFrom == 5010
                || currentFragment == 155
                || currentFragment == 130
                || requestFrom == 24
                || 27 == requestFrom
                ||currentDetailFragment == 146
                || requestFrom == 31) {

            currentDetailFragment = currentFragment;
            getFragmentManager().beginTransaction().setCustomAnimations(animSlideIn, animSlideOut).replace(R.id.frameTopContainerSlave, fragment).commitAllowingStateLoss();
        }
        onBottomTabBarUpdate(requestFrom);
        currentSlaveView = requestFrom;
    }

    private void showHideView() {
        // The view is looked up on first use and cached after that.
        if (hideView == null)
            hideView = findViewById(R.id.hideView);
        hideView.setVisibility(View.VISIBLE);
    }

    private void hideHideView() {
        if (hideView == null)
            hideView = findViewById(R.id.hideView);
        if (hideView.getVisibility() == View.VISIBLE)
            hideView.setVisibility(View.GONE);
    }

    @Override
    public void onBottomTabBarUpdate(int value) {
        if (bottomTabBarView != null) {
            bottomTabBarView.highLightTabBar(value);
        }
    }

    /**
     * Full screen means the master pane is GONE. Each call flips the state and the arrow icon.
     */
    private void fullScreenMode() {
        if (isFullScreen) {
            isFullScreen = false;
            screenMovingDirectionImage.setImageResource(R.drawable.pre_arrow);
            slideToRight(masterViewFragment, 0, 1000);
        } else {
            isFullScreen = true;
            screenMovingDirectionImage.setImageResource(R.drawable.next_arrow);
            slideToLeft(masterViewFragment, 0, 1000);
        }
    }

    private void slideToRight(View view, int height, int duration) {
        //Right slide
        LayoutTransition layoutTransition = new LayoutTransition();
        // The LayoutTransition on lltopview animates the visibility change of its child. The
        // height argument is not used.
        layoutTransition.setDuration(duration);

        lltopview.setLayoutTransition(layoutTransition);

        view.setVisibility(View.VISIBLE);
    }

    private void slideToLeft(View view, int height, int duration) {
        //LEFT SLIDE
        LayoutTransition lT = new LayoutTransition();
        lltopview.setLayoutTransition(lT);

        view.setVisibility(View.GONE);
    }

    private void SlideToAbove(final View hideView, final int type) {
        Animation slide = null;

        // The view starts 5 of its own heights above its place and moves to it. With fillAfter it
        // keeps the end position.
        slide = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -5.0f, Animation.RELATIVE_TO_SELF, 0.0f);

        slide.setDuration(1500);
        slide.setFillAfter(true);
        slide.setFillEnabled(true);
        hideView.startAnimation(slide);

        // The listener is attached right after startAnimation. The animation only runs on the next
        // draw, so onAnimationStart still fires.
        slide.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                // Visibility changes at the start, so a hide (type 0) removes the view before it
                // is seen moving. Types other than 0 and 1 leave visibility as it is.
                if (type == 1) {
                    hideView.setVisibility(View.VISIBLE);
                    hideView.setClickable(true);
                } else if (type == 0) {
                    hideView.setClickable(false);
                    hideView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                hideView.clearAnimation();
            }
        });
    }

    private void SlideToDown(final View hideView, final int type) {
        Animation slide = null;

        // The view starts 5.2 of its own heights below its place. Visibility is applied at the
        // end, so a hide (type 0) plays the full slide first.
        slide = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 5.2f, Animation.RELATIVE_TO_SELF, 0.0f);

        slide.setDuration(1000);
        slide.setFillAfter(true);
        slide.setFillEnabled(true);
        hideView.startAnimation(slide);

        slide.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (type == 1) {
                    hideView.setVisibility(View.VISIBLE);
                    hideView.setClickable(true);
                } else if (type == 0) {
                    hideView.setClickable(false);
                    hideView.setVisibility(View.GONE);
                }
                hideView.clearAnimation();
            }
        });
    }

    @Override
    public void editPagerGrid(List<GuidelineGridViewFragment> fragments) {
        // Positions are the adapter index on each page, so they restart at 0 for every page
        // fragment. Pages with no grid view yet are skipped.
        for (int i = 0; i < fragments.size(); i++) {
            GuidelineGridViewFragment guidelineGridViewFragment = fragments.get(i);
            if (guidelineGridViewFragment.getGridView() != null) {
                int cnt = guidelineGridViewFragment.getGridView().getAdapter().getCount();

                for (int j = 0; j < cnt; j++) {
                    GridItem gridItem = (GridItem) guidelineGridViewFragment.getGridView().getAdapter().getItem(j);

                    HomeScreenDatabaseHandler.getInstance(mainCtx).updateGuidelineHomePosition(gridItem.getItemRealID(), j);
                }
            }
        }
    }

    @Override
    public void editPagerSAGrid(List<SubjectAreaGridViewFragment> sa_fragments) {
        for (int i = 0; i < sa_fragments.size(); i++) {
            SubjectAreaGridViewFragment subjectAreaGridViewFragment = sa_fragments.get(i);
            // Unlike editPagerGrid, there is no null check here, so each fragment must already
            // have a grid view.
            int cnt = subjectAreaGridViewFragment.getGridView().getAdapter().getCount();
            for (int j = 0; j < cnt; j++) {
                GridItem gridItem = (GridItem) subjectAreaGridViewFragment.getGridView().getAdapter().getItem(j);

                HomeScreenDatabaseHandler.getInstance(mainCtx).updateSubjectAreaHomePosition(gridItem.getItemRealID(), j);
            }
        }
    }

    @Override
    public void editLandingPagePagerGrid(String viewType, List<LandingPageGridFragment> fragments) {
        for (int i = 0; i < fragments.size(); i++) {
            LandingPageGridFragment landingPageGridFragment = fragments.get(i);
            int cnt = landingPageGridFragment.getGridView().getAdapter().getCount();
            for (int j = 0; j < cnt; j++) {
                GridItem gridItem = (GridItem) landingPageGridFragment.getGridView().getAdapter().getItem(j);
                HomeScreenDatabaseHandler.getInstance(mainCtx).updateGuidelineFolderHomePosition(gridItem.getItemRealID(), j);

            }
        }
    }

    @Override
    public void setOnItemDeleted(GridItem item) {
        String guid = item.getItemRealID();
        // The delete runs on a background task, keyed by the item's real ID.
        new DeleteHomeScreenItem().execute(guid);
    }
    @Override
    public void onFavBookmarksListItemClick(String gid, String guidelinename, int requestFrom, int scrollposition) {
        // Names starting with "interactive" always open with request code 2, whatever requestFrom
        // was passed.
        Fragment fragment = getContentViewFragment(gid, null, guidelinename, guidelinename.startsWith("interactive") ? 2 : requestFrom, 6, false);
        onLoadSlaveView(fragment, 1);

        try {
            sponsor = SponsorImageBehaviour.init();
            String[] specific_views = sponsor.getListOfViews();
            boolean sponsorVisiblity = false;

            if (specific_views != null && specific_views.length > 0) {

                for (int length = 0; length < specific_views.length; length++) {
                    // The sponsor check uses code 1, matching the code passed to onLoadSlaveView
                    // above.
                    if (String.valueOf(1).equalsIgnoreCase(specific_views[length])) {
                        sponsorVisiblity = true;
                    }
                }

            }
            showAdSlider(sponsorVisiblity);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
    @Override
    public  boolean addBookmark(String language, String title, String moduleName, String fragmentRequesting, String helper) {
        // Setting this keeps the overlay from showing on the master reload.
        fromContentView = true;
        if(currentMasterView != 5) {
            // fragmentRequesting must be a decimal integer, or parseInt throws
            // NumberFormatException. The bookmarks list is shown before the new row is written.
            onLoadMasterView(getBookmarksViewFragment(Integer.parseInt(fragmentRequesting)),5);
        } else {
            onLoadMasterViewWithoutAnimation(getBookmarksViewFragment(Integer.parseInt(fragmentRequesting)),5);
        }
        if (NotesBookmarksDatabaseHandler.getInstance(mainCtx).addBookmark(language, title, moduleName,fragmentRequesting,helper)) {
            objGoogleAnalytics.catchOnClickEvent("bookmarked","bookmarked","bookmarks");
            return true;
        }

        // A false result from the database handler is reported as an unbookmark event.
        objGoogleAnalytics.catchOnClickEvent("unbookmarked","unbookmarked","bookmarks");
        return false;
    }
}

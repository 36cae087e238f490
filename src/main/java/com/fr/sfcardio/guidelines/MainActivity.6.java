package com.fr.sfcardio.guidelines;
import android.animation.Animator;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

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
import com.fr.sfcardio.bb_modules.content.content_view.ToolsViewBehaviour;
import com.fr.sfcardio.bb_modules.content.content_view.onRefreshContentWebView;
import com.fr.sfcardio.bb_modules.google_analytics.FirebaseAnalyticsTracker;
import com.fr.sfcardio.bb_modules.history.listener.OnSaveHistoryListener;
import com.fr.sfcardio.bb_modules.history.pieces.TocHistoryPiece;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.OnGridItemClickListener;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.OnGridItemDeletedInterface;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.OnLoadViewInterface;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.PagerAdapterData;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.guidelines_pdf_manager.GuidelinesPDFManagerBehaviour;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.guidelines_pdf_manager.PDFItem;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.guidelines_pdf_manager.pdf_viewer.PDFViewer;
import com.fr.sfcardio.bb_modules.home.home_screen_association.guideline.GuidelineItem;
import com.fr.sfcardio.bb_modules.home.home_screen_pharma.DynamicDropDown;
import com.fr.sfcardio.bb_modules.home.home_screen_pharma.PharmaHomeViewFragment;
import com.fr.sfcardio.bb_modules.imprint.multipage.ImprintTocItemClickListener;
import com.fr.sfcardio.bb_modules.infoview.extra.LanguageChangeListener;
import com.fr.sfcardio.bb_modules.newstool.NewsToolFragment;
import com.fr.sfcardio.bb_modules.notes.NotesViewFragment;
import com.fr.sfcardio.bb_modules.search.SearchViewFragment;
import com.fr.sfcardio.bb_modules.toc.main_toc.DynamicTocLoader;
import com.fr.sfcardio.bb_modules.toc.main_toc.TocDataItemNode;
import com.fr.sfcardio.bb_modules.toc.main_toc.TocFragment;
import com.fr.sfcardio.bb_modules.toc.resource_center_toc.ResourceCenterToc;
import com.fr.sfcardio.behavior.appbehavior.AppInfoManager;
import com.fr.sfcardio.behavior.appbehavior.CommonStringBehavior;
import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.fr.sfcardio.behavior.appbehavior.ToolInfo;
import com.fr.sfcardio.extra_modules.HealthDebug.DebugFragment;
import com.fr.sfcardio.extra_modules.ad_slider.OverlaySponsorView;
import com.fr.sfcardio.extra_modules.ad_slider.SponsorImageBehaviour;
import com.fr.sfcardio.extra_modules.classicView.ClassicViewBehaviour;
import com.fr.sfcardio.extra_modules.liefere.LiefereFragment;
import com.fr.sfcardio.extra_modules.social_media.SocialMediaItem;
import com.fr.sfcardio.extra_modules.social_media.SocialMediaPopupView;
import com.fr.sfcardio.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import com.fr.sfcardio.supporting_modules.animations.fragments.BaseFragment;
import com.fr.sfcardio.supporting_modules.animations.fragments.FragmentChange;
import com.fr.sfcardio.supporting_modules.dataholders.BitmapsHolder;
import com.fr.sfcardio.supporting_modules.dialog.AllInteractiveDialogFolder;
import com.fr.sfcardio.supporting_modules.dialog.AllInteractiveLandingPageGridViewFragment;
import com.fr.sfcardio.supporting_modules.dialog.Callback;
import com.fr.sfcardio.supporting_modules.dialog.MessageAlertDialog;
import com.fr.sfcardio.supporting_modules.drag_drop_pager_home_screen.DragDropGrid;
import com.fr.sfcardio.supporting_modules.drag_drop_pager_home_screen.DragDropGridHomeFolder;
import com.fr.sfcardio.supporting_modules.get_more_view.OnSelectedGLDownload;
import com.fr.sfcardio.supporting_modules.library.LibraryFragment;
import com.fr.sfcardio.supporting_modules.modules.ExceptionListener;
import com.fr.sfcardio.supporting_modules.modules.OnLoadFragment;
import com.fr.sfcardio.supporting_modules.modules.TakeScreenShots;
import com.fr.sfcardio.supporting_modules.update.ContentUpdateManager;
import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;

/**
 * The main screen. It hosts the content fragments and acts as the listener for most of their
 * callbacks. currentFragment and current_view record which screen was loaded last.
 */
public class MainActivity extends AppCompatActivity implements onRefreshContentWebView,
        PagerAdapterData, OnGridItemDeletedInterface,
        NotesViewFragment.NotesClickInterface, BookmarksViewFragment.BookmarkClickInterface,
        DragDropGridHomeFolder.ClickMessenger, DragDropGrid.ClickMessenger,
        ContentView.NoteBookmarkInteface,
        OnHomeClickListener, SearchViewFragment.OnSearchItemClick, DynamicTocLoader.onAsynchTaskConcluded,
        OnLoadViewInterface, BottomTabBarView.OnBottomBarItemClickInterface, OnLoadFragment, OnSaveHistoryListener,
        Animator.AnimatorListener, OnGridItemClickListener, PharmaHomeViewFragment.HomeViewClick, SocialMediaPopupView.OnPopupViewClick,
        DynamicDropDown.DropDownViewClick, OnUpdateContentListener,
        ResourceNotFoundOrCorruptListener, ContinueButtonListener, LanguageChangeListener,
        OnBottomTabBarUpdatedinterface, FragmentChange, ExceptionListener, PageChangedListener, AppResumeListener, ImprintTocItemClickListener,
        BaseFragment.FragmentStopListener, NavigationLeftButtonClickListener, pdfViewer, onBackupRestoreCall, OnSelectedGLDownload,
        NewsToolFragment.NewsClickInterface,
        com.fr.sfcardio.bb_modules.content.new_content_view.ContentView.PopulateTreeView<ContentNode>,
        TocFragment.TocItemClickListener, DebugFragment.DebugDataPassingInterface,
        TakeScreenShots, GDPR.IGDPRCallback
{

    private AllInteractiveDialogFolder allInteractiveDialogFolder;
    private AllInteractiveLandingPageGridViewFragment allInteractiveLandingPageGridViewFragment;
    private int lastRequestCode;
    private com.fr.sfcardio.bb_modules.content.new_content_view.ContentView customContentViewFragment;

    private CommonStringBehavior appCommonString;
    private String activeItemNumTree;

    private LiefereFragment liefereFragment;

    private boolean isclickingHistoryTab;

    private OverlaySponsorView overlaySponsorView;
    private SponsorImageBehaviour sponsor;
    private BitmapsHolder bitmapsHolder;
    private static boolean isAppLaunch;
    private ContentUpdateManager contentUpdateManager;
    private String languageBeingDownloaded;
    private LibraryFragment libraryFragment;
    private PDFViewer pdfViewer;

    private AppCompatActivity mainCtx;

    private BottomTabBarView bottomTabBarView;

    private int currentFragment, current_view;
    private FirebaseAnalyticsTracker objGoogleAnalytics;

    private void showComingSoonPopUp() {
        final MessageAlertDialog messageAlertDialog = new MessageAlertDialog();
        messageAlertDialog.setMessage(CommonStringBehavior.getInstance().getComigSoomPopup());
        messageAlertDialog.setPositiveButtonText(CommonStringBehavior.getInstance().getOkButtonTitle());
        messageAlertDialog.show(getFragmentManager().beginTransaction(), "", true);
    }

    private void showGuidelineInactivePop() {
        final MessageAlertDialog messageAlertDialog = new MessageAlertDialog(appCommonString.getInteractiveBlockedText());
        messageAlertDialog.setTitle(null);
        messageAlertDialog.setPositiveButtonText(CommonStringBehavior.getInstance().getOkButtonTitle());
        messageAlertDialog.show(getFragmentManager().beginTransaction(), "", true);
    }

    /**
     * This variant offers to open the subject area's PDF instead of only informing the user.
     */
    private void showGuidelineInactivePop(final String SAID) {
        final MessageAlertDialog messageAlertDialog = new MessageAlertDialog(CommonStringBehavior.getInstance().getInteractiveBlockedText());
        messageAlertDialog.setTitle(null);
        messageAlertDialog.setPositiveButtonText("Visit PDF");
        messageAlertDialog.setPositiveCallback(new Callback() {
            @Override
            public Object callback(Object... args) {
                // The PDF key is built from the subject area ID. For example, "12" becomes
                // "PDF_ITEM_12_SA".
                PDFItem pdfItem = HomeScreenDatabaseHandler.getInstance(getBaseContext()).getSubjectAreaPDFItem("PDF_ITEM_" + SAID + "_SA");

                loadPDFViewer(SAID, pdfItem.getPdfName(), pdfItem.getPdfURL());
                return null;
            }
        });
        messageAlertDialog.setNegativeButtonText("Cancel");
        messageAlertDialog.setNegativeCallback(new Callback() {
            @Override
            public Object callback(Object... args) {
                messageAlertDialog.dismiss();
                return null;
            }
        });

        messageAlertDialog.show(getFragmentManager().beginTransaction(), "", true);
    }

    /**
     * Sets up the overlay sponsor slider, decides whether it opens by itself, and schedules the
     * first content update check of this launch.
     */
    private void showAdSlider(boolean skip)
    {
        try {

            Log.v("AdSlider",skip+"");

            overlaySponsorView = (OverlaySponsorView) findViewById(R.id.ovrelaySponsor);
            sponsor = SponsorImageBehaviour.init();

            // The slider is only shown when the caller passes skip as true and the sponsor config
            // exists and is enabled. In every other case the view is hidden.
            if (sponsor != null && sponsor.isEnable() && skip)
            {

                overlaySponsorView.setVisibility(View.VISIBLE);

                // The sponsor image name gets ".png" appended, while the arrow image names below
                // are used as given.
                String fileUri = Constants.getAdSliderImagesPath(this) + "/" + sponsor.getSponsorImage(mainCtx) + ".png";
                StringBuilder strBuilder = new StringBuilder();

                new File(fileUri).exists();
                Drawable d = Drawable.createFromPath(Constants.getAdSliderImagesPath(this) + "/" + sponsor.getSponsorImage(mainCtx) + ".png");
                overlaySponsorView.setContentImageDrawable(d);

                fileUri = Constants.getAdSliderImagesPath(this) + "/" + sponsor.getDownArrow();
                new File(fileUri).exists();
                // The button size is given in dp and converted to pixels, then truncated by the
                // int cast. For example, 40 dp at density 2.0 gives 80 px.
                overlaySponsorView.setOpenCloseButtonHeight((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, sponsor.getOpenCloseButtonSize(), getResources().getDisplayMetrics()));
                overlaySponsorView.setCloseSliderImageDrawable(bitmapsHolder.loadBitmapSynch(Constants.getAdSliderImagesPath(this) + "/" + sponsor.getDownArrow()));

                fileUri = Constants.getAdSliderImagesPath(this) + "/" + sponsor.getUpArrow();
                new File(fileUri).exists();
                overlaySponsorView.setOpenCloseButtonHeight((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, sponsor.getOpenCloseButtonSize(), getResources().getDisplayMetrics()));
                overlaySponsorView.setOpenSliderImageDrawable(bitmapsHolder.loadBitmapSynch(Constants.getAdSliderImagesPath(this) + "/" + sponsor.getUpArrow()));


                overlaySponsorView.setManualOpen(true);
                if(strBuilder.toString().equalsIgnoreCase("")){
                    overlaySponsorView.setAutomaticOpen(false);
                }
                else{
                    overlaySponsorView.setAutomaticOpen(false);
                }
                // The counter is reset first, so a duration of 0 or less leaves it at zero with
                // automatic opening off.
                overlaySponsorView.setCounter(0);
                if(sponsor.getDuration()>0)
                {
                    overlaySponsorView.setCounter(sponsor.getDuration());
                    overlaySponsorView.setAutomaticOpen(true);
                } else
                {
                    overlaySponsorView.setAutomaticOpen(false);
                }

                if(sponsor.getShowOnOccurrence()!=0)
                {
                    // Any state other than 0 or 100, such as the 101 written by the close
                    // listener, stops the slider from opening by itself again.
                    if((Constants.homeSponsorOpenState!=0)&&(Constants.homeSponsorOpenState!=100))
                    {
                        Log.v("Adslider","already initialised"+Constants.homeSponsorOpenState+"homesponsorautomic"+Constants.ishomeSponsorAutomicOpenAfterOccurance+"count "+AppInfoManager.getInstance(this).getAppOpenCount()+"Occurance"+sponsor.getShowOnOccurrence());
                        overlaySponsorView.setAutomaticOpen(false);
                        overlaySponsorView.setAutomaticOpenAndCloseWithNoneDuration(false);
                    } else
                    {
                        Log.v("Ad.","Come here");
                        // Automatic opening after an occurrence happens at most once per flag
                        // reset: the flag is set below, and the open count is offset by one. With
                        // an occurrence of 3, open counts 1, 4, 7 and so on qualify.
                        if((Constants.ishomeSponsorAutomicOpenAfterOccurance==false)&&((AppInfoManager.getInstance(this).getAppOpenCount()-1)%sponsor.getShowOnOccurrence()==0))
                        {
                            overlaySponsorView.setAutomaticOpen(true);
                            overlaySponsorView.setCounter(sponsor.getDuration());
                            if(sponsor.getDuration()==0)
                            {
                                // With occurrence-based opening and a duration of 0, the slider is
                                // told to open and close without a countdown.
                                overlaySponsorView.setAutomaticOpenAndCloseWithNoneDuration(true);
                            }
                            else
                                overlaySponsorView.setAutomaticOpenAndCloseWithNoneDuration(false);
                            Constants.ishomeSponsorAutomicOpenAfterOccurance=true;
                        } else
                        {
                            overlaySponsorView.setAutomaticOpen(false);
                            overlaySponsorView.setCounter(sponsor.getDuration());
                        }
                    }
                }
                // The update check runs here only when the slider will not open by itself.
                // Otherwise the close listener starts it, so the check waits until the slider is
                // dismissed.
                if((overlaySponsorView.isAutomaticOpen()==false)&&(isAppLaunch==true))
                {
                    // isAppLaunch is static and is cleared before the check, so the check starts
                    // at most once per launch, whether from here or from the close listener.
                    isAppLaunch=false;
                    contentUpdateManager= new ContentUpdateManager(mainCtx);
                    if (contentUpdateManager.isUpdateAutoMode())
                    {
                        languageBeingDownloaded=Constants.LANGUAGE_NAME;
                        // No update check is started while lastRequestCode is 480.
                        if(lastRequestCode!=480)
                        checkForUpdates();
                    }
                }
                overlaySponsorView.setOnViewOpenListener(new Callback() {
                    @Override
                    public Object callback(Object... args) {
                        // Each open restarts the countdown from the configured duration. A
                        // duration of 0 turns off every automatic open and close behaviour from
                        // then on.
                        if(sponsor.getDuration()>0)
                        {
                            overlaySponsorView.setCounter(sponsor.getDuration());
                        }
                        else
                        {
                            overlaySponsorView.setCounter(0);
                            overlaySponsorView.setAutomaticOpen(false);
                            overlaySponsorView.setAutomaticClose(false);
                            overlaySponsorView.setAutomaticOpenAndCloseWithNoneDuration(false);
                        }
                        // Records that the slider has been opened. The occurrence check above
                        // reads this value on the next call.
                        Constants.homeSponsorOpenState=100;
                        return null;
                    }
                });

                overlaySponsorView.setOnViewCloseListener(new Callback() {
                    @Override
                    public Object callback(Object... args) {
                        // After closing, the view stays visible, so the slider handle remains on
                        // screen.
                        Constants.homeSponsorOpenState=101;
                        overlaySponsorView.setVisibility(View.VISIBLE);
                        if(isAppLaunch==true)
                        {
                            isAppLaunch=false;
                            contentUpdateManager= new ContentUpdateManager(mainCtx);
                            if (contentUpdateManager.isUpdateAutoMode())
                            {
                                languageBeingDownloaded=Constants.LANGUAGE_NAME;
                                if(lastRequestCode!=480)
                                    checkForUpdates();
                            }
                        }
                        return null;
                    }
                });
                overlaySponsorView.setGravity(Gravity.END);
                overlaySponsorView.loadAdSlider();
            } else {
                overlaySponsorView.setVisibility(View.INVISIBLE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void loadResourcesCenterContentView(String toolNumTree, String toolType,
            String htmlNumTreeForTool) {
        // The screen name is logged only when a tracker exists and is on. For example, "1.2" and
        // "tool" are logged as "1.2_tool".
        if(objGoogleAnalytics != null && objGoogleAnalytics.isOn()) {
            objGoogleAnalytics.catchOnLoadedViewScreen(toolNumTree + "_" + toolType);
        }
        openPdfFile(htmlNumTreeForTool);
    }

    private void loadResoureCenterToc() {
        // The current screen is saved to history before switching, except when the switch comes
        // from the history tab.
        if (!isclickingHistoryTab) {
            saveHistory();
        }
        loadFragment(ResourceCenterToc.newInstance());
        currentFragment = 163;
        current_view = 5008;
    }

    private void loadLiefere() {
        if (!isclickingHistoryTab) {
            saveHistory();
        }
        liefereFragment = new LiefereFragment();
        loadFragment(liefereFragment);
        currentFragment = 162;

    }

    private void loadLibrary() {
        if (!isclickingHistoryTab) {
            saveHistory();
        }

        libraryFragment = LibraryFragment.newInstance();
        loadFragment(libraryFragment);
        currentFragment = 161;
        current_view = 23;
        // The tab bar may not exist yet, and the highlighted tab matches current_view.
        if (bottomTabBarView != null) {
            bottomTabBarView.highLightTabBar(23);
        }
    }

    private void socialMediaPopupView(View pivotView, ArrayList<SocialMediaItem> socialMediaData) {
        SocialMediaPopupView socialMediaPopupView = new SocialMediaPopupView(mainCtx);
        socialMediaPopupView.showPopup(mainCtx, pivotView, socialMediaData);
    }

    private void loadHealthCheckup(int reportType) {
        if (!isclickingHistoryTab) {
            saveHistory();
        }

        DebugFragment debugFragment = new DebugFragment();
        // The fragment receives this activity before it is loaded, and reportType travels as a
        // fragment argument.
        debugFragment.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putInt("reportType", reportType);
        debugFragment.setArguments(bundle);
        loadFragment(debugFragment);
        current_view = 1035;
    }
    /**
     * Opens a tool's content, subject to its guideline state. An inactive guideline shows a popup,
     * a blocked one shows a message, and a guideline that is not downloaded asks for download
     * permission unless tools may be opened without it.
     */
    private void loadToolContent(String numTree) {
        // historyPiece only supplies tocType and workspace for the TOC click below.
        TocHistoryPiece historyPiece = new TocHistoryPiece(null, 1, 106, null);
        ToolInfo toolInfoFromDatabase = HomeScreenDatabaseHandler.getInstance(this).getToolByID(numTree);
        int isActive = HomeScreenDatabaseHandler.getInstance(this).getHtmlActiveStatusFromGuidelineManager(toolInfoFromDatabase.guidelineID);
        if (isActive == 0) {
            // The PDF variant of the popup needs both the PDF manager and PDF-on-subject-area
            // enabled.
            if (GuidelinesPDFManagerBehaviour.getInstance(this).isGuidelinePDFManagerEnabled() && GuidelinesPDFManagerBehaviour.getInstance(this).isPdfEnableOnSubjectArea()) {
                showGuidelineInactivePop(HomeScreenDatabaseHandler.getInstance(this).getSubjectAreaIDByGuidelineID(toolInfoFromDatabase.guidelineID));
            } else {
                showGuidelineInactivePop();
            }
        }
        else {
            GuidelineItem guidelineItem = HomeScreenDatabaseHandler.getInstance(this).getGuidelineItemFromID(toolInfoFromDatabase.guidelineID);
            if (guidelineItem.isBlocked()){
                showGuidelineBlockingMsg(guidelineItem.getGuidelineName());
                return;
            }

            // When tools may be opened from guidelines that are not downloaded, the download state
            // is not checked at all.
            if (ToolsViewBehaviour.getInstance(this).isAccessToolsFromNonDownloadedGLs()) {
                activeItemNumTree = toolInfoFromDatabase.getNumTree();
                onSingleTocItemClick(new TocDataItemNode(toolInfoFromDatabase.getNumTree(), toolInfoFromDatabase.getHtmlPage(),
                                ""),
                        historyPiece.tocType, historyPiece.workspace, toolInfoFromDatabase.getGuidelineID());
            } else {
                if (guidelineItem.isDownloaded) {
                    activeItemNumTree = toolInfoFromDatabase.getNumTree();
                    onSingleTocItemClick(new TocDataItemNode(toolInfoFromDatabase.getNumTree(), toolInfoFromDatabase.getHtmlPage(),
                                    ""),
                            historyPiece.tocType, historyPiece.workspace, toolInfoFromDatabase.getGuidelineID());
                } else {
                    ArrayList<GuidelineItem> guidelineItems = new ArrayList<>();

                    // The download prompt receives a one-item list with that guideline
                    // preselected.
                    guidelineItem.isSelected = true;
                    guidelineItems.add(guidelineItem);
                    showGuidelineDownloadPermissionMsg(guidelineItem.getGuidelineName(), guidelineItems);
                }
            }
        }
    }


    private void loadClassicView() {
        if (!isclickingHistoryTab) {
            saveHistory();
        }

        customContentViewFragment = com.fr.sfcardio.bb_modules.content.new_content_view.ContentView
                .newInstance("1.0.0.0", "1",
                        2, 4, ClassicViewBehaviour.getInstance(mainCtx).getTitle(),
                        ClassicViewBehaviour.getInstance(mainCtx).isShowTileNavigationBar());
        loadFragment(customContentViewFragment);
        currentFragment = 155;
        current_view = 22;
    }

    /**
     * Unlike the no-argument overload, this one does not save history before loading.
     */
    void loadClassicView(String numTree, String title) {

        customContentViewFragment = com.fr.sfcardio.bb_modules.content.new_content_view.ContentView
                .newInstance(numTree, title,
                        2, 4, ClassicViewBehaviour.getInstance(mainCtx).getTitle(),
                        ClassicViewBehaviour.getInstance(mainCtx).isShowTileNavigationBar());
        loadFragment(customContentViewFragment);
        currentFragment = 155;
        current_view = 22;
    }

    private void loadInteractiveToolsView(String viewArgsName, String argsValue, String interactiveViewType) {
        if (!isclickingHistoryTab) {
            saveHistory();
        }
        // Both references are cleared so that only the view created in this call is held.
        allInteractiveLandingPageGridViewFragment = null;
        allInteractiveDialogFolder = null;
        // The name lookup depends on viewArgsName. "SubjectArea", in any case, uses the downloaded
        // subject area name, and anything else is treated as a guideline ID.
        String guidelineName = viewArgsName.equalsIgnoreCase("SubjectArea") ?
                HomeScreenDatabaseHandler.getInstance(mainCtx).getDownloadedSANameByID(argsValue)
                :
                HomeScreenDatabaseHandler.getInstance(mainCtx).getGuidelineName(argsValue);
        Bundle bundle = new Bundle();
        bundle.putString("ID", argsValue);
        bundle.putString("NAME", guidelineName);
        bundle.putString("from", viewArgsName);
        // The folder variant is shown as a dialog over the current screen, not through
        // loadFragment.
        if (interactiveViewType.equalsIgnoreCase("FolderView")) {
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

    private void loadNewContentView(String numTree, String type, int display) {
        if (!isclickingHistoryTab) {
            saveHistory();
        }
        loadFragment(com.fr.sfcardio.bb_modules.content.new_content_view.ContentView.newInstance(numTree, type, display));
    }
}

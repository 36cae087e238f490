package com.fr.sfcardio.guidelines;
import android.animation.Animator;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.widget.Toast;

import com.fr.sfcardio.app_start_modules.gdpr.GDPR;
import com.fr.sfcardio.bb_modules.bookmarks.BookmarksViewFragment;
import com.fr.sfcardio.bb_modules.bottom_tab_bar.BottomTabBarView;
import com.fr.sfcardio.bb_modules.bottom_tab_bar.OnBottomTabBarUpdatedinterface;
import com.fr.sfcardio.bb_modules.content.content_view.ContentNode;
import com.fr.sfcardio.bb_modules.content.content_view.ContentView;
import com.fr.sfcardio.bb_modules.content.content_view.ContentViewBehavior;
import com.fr.sfcardio.bb_modules.content.content_view.NavigationLeftButtonClickListener;
import com.fr.sfcardio.bb_modules.content.content_view.OnHomeClickListener;
import com.fr.sfcardio.bb_modules.content.content_view.OnUpdateContentListener;
import com.fr.sfcardio.bb_modules.content.content_view.PageChangedListener;
import com.fr.sfcardio.bb_modules.content.content_view.onRefreshContentWebView;
import com.fr.sfcardio.bb_modules.history.listener.OnSaveHistoryListener;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.GridItem;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.OnGridItemClickListener;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.OnGridItemDeletedInterface;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.OnLoadViewInterface;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.PagerAdapterData;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.guidelines_pdf_manager.pdf_viewer.PDFViewer;
import com.fr.sfcardio.bb_modules.home.home_screen_association.guideline.GuidelineGridViewFragment;
import com.fr.sfcardio.bb_modules.home.home_screen_association.subject_area.SubjectAreaDialogFolder;
import com.fr.sfcardio.bb_modules.home.home_screen_association.subject_area.SubjectAreaGridViewPagerFragment;
import com.fr.sfcardio.bb_modules.home.home_screen_association.subject_area.SubjectAreaViewItem;
import com.fr.sfcardio.bb_modules.home.home_screen_pharma.DialogWebView;
import com.fr.sfcardio.bb_modules.home.home_screen_pharma.DynamicDropDown;
import com.fr.sfcardio.bb_modules.home.home_screen_pharma.PharmaHomeViewFragment;
import com.fr.sfcardio.bb_modules.imprint.multipage.ImprintTocItemClickListener;
import com.fr.sfcardio.bb_modules.infoview.extra.LanguageChangeListener;
import com.fr.sfcardio.bb_modules.newstool.NewsToolFragment;
import com.fr.sfcardio.bb_modules.notes.NotesViewFragment;
import com.fr.sfcardio.bb_modules.search.SearchViewFragment;
import com.fr.sfcardio.bb_modules.toc.fach_info_toc.FachInfoTocBehavior;
import com.fr.sfcardio.bb_modules.toc.fach_info_toc.FachInfoTocView;
import com.fr.sfcardio.bb_modules.toc.faq_toc.FAQTocBehavior;
import com.fr.sfcardio.bb_modules.toc.faq_toc.FAQTocView;
import com.fr.sfcardio.bb_modules.toc.main_toc.DynamicTocLoader;
import com.fr.sfcardio.bb_modules.toc.main_toc.TocDataNode;
import com.fr.sfcardio.bb_modules.toc.main_toc.TocFragment;
import com.fr.sfcardio.bb_modules.toc.ratgeber_multilevel_toc.RatgeberMultiToc;
import com.fr.sfcardio.bb_modules.toc.ratgeber_multilevel_toc.RatgeberMultiTocBehavior;
import com.fr.sfcardio.bb_modules.toc.ratgeber_toc.RatgeberTocView;
import com.fr.sfcardio.bb_modules.toc.toclib.TreeView;
import com.fr.sfcardio.behavior.appbehavior.CommonStringBehavior;
import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.fr.sfcardio.extra_modules.HealthDebug.DebugFragment;
import com.fr.sfcardio.extra_modules.ad_slider.SponsorImageBehaviour;
import com.fr.sfcardio.extra_modules.adobe_analytics.AdobeAnalyticsTracker;
import com.fr.sfcardio.extra_modules.classicView.ClassicViewBehaviour;
import com.fr.sfcardio.extra_modules.social_media.SocialMediaPopupView;
import com.fr.sfcardio.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import com.fr.sfcardio.supporting_modules.animations.fragments.BaseFragment;
import com.fr.sfcardio.supporting_modules.animations.fragments.FragmentChange;
import com.fr.sfcardio.supporting_modules.dialog.CustomDialog;
import com.fr.sfcardio.supporting_modules.dialog.CustomFolderViewDialogFragment;
import com.fr.sfcardio.supporting_modules.dialog.MessageAlertDialog;
import com.fr.sfcardio.supporting_modules.drag_drop_pager_home_screen.DragDropGrid;
import com.fr.sfcardio.supporting_modules.drag_drop_pager_home_screen.DragDropGridHomeFolder;
import com.fr.sfcardio.supporting_modules.get_more_view.OnSelectedGLDownload;
import com.fr.sfcardio.supporting_modules.modules.ExceptionListener;
import com.fr.sfcardio.supporting_modules.modules.OnLoadFragment;
import com.fr.sfcardio.supporting_modules.modules.TakeScreenShots;
import com.fr.sfcardio.supporting_modules.notes_bookmarks.ColorConfiguration;
import com.fr.sfcardio.supporting_modules.update.ContentUpdateManager;
import com.fr.sfcardio.supporting_modules.views.ExtraHtmlView;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * The activity receives callbacks from its fragments, dialogs and views, and keeps the navigation
 * state in currentFragment and current_view. Every loader below sets both after it replaces the
 * fragment.
 */
public class MainActivity extends AppCompatActivity implements
        onRefreshContentWebView,
        PagerAdapterData,
        OnGridItemDeletedInterface,
        NotesViewFragment.NotesClickInterface,
        BookmarksViewFragment.BookmarkClickInterface,
        DragDropGridHomeFolder.ClickMessenger,
        DragDropGrid.ClickMessenger,
        ContentView.NoteBookmarkInteface, OnHomeClickListener, SearchViewFragment.OnSearchItemClick,
        DynamicTocLoader.onAsynchTaskConcluded,
        OnLoadViewInterface,
        BottomTabBarView.OnBottomBarItemClickInterface,
        OnLoadFragment,
        OnSaveHistoryListener,
        Animator.AnimatorListener, OnGridItemClickListener, PharmaHomeViewFragment.HomeViewClick,
        SocialMediaPopupView.OnPopupViewClick, DynamicDropDown.DropDownViewClick,
        OnUpdateContentListener,
        ResourceNotFoundOrCorruptListener,
        ContinueButtonListener, LanguageChangeListener,
        OnBottomTabBarUpdatedinterface,
        FragmentChange,
        ExceptionListener,
        PageChangedListener,
        AppResumeListener,
        ImprintTocItemClickListener,
        BaseFragment.FragmentStopListener,
        NavigationLeftButtonClickListener, pdfViewer,
        onBackupRestoreCall, OnSelectedGLDownload, NewsToolFragment.NewsClickInterface,
        com.fr.sfcardio.bb_modules.content.new_content_view.ContentView.PopulateTreeView<ContentNode>,
        TocFragment.TocItemClickListener,
        DebugFragment.DebugDataPassingInterface,
        TakeScreenShots,
        GDPR.IGDPRCallback {

    private int currentFragment;
    private boolean isSubjecctArea;

    String landingGuidelineId ;

    /**
     * Used for saveing history
     */
    private boolean isclickingHistoryTab;
    private boolean postHistorytabClick;

    /**
     * Used to handle guidelineEdit Mode in Subject Area.
     */
    private static boolean isGLEdit;

    private String guidelineId;

    private AppCompatActivity mainCtx;

    private RatgeberMultiToc ratgeberMultiToc;

    // Static, so it holds per process, not per activity instance.
    private static boolean isAppLaunch;
    private FAQTocView FQATocFragment;


    private BottomTabBarView bottomTabBarView;
    private ArrayList<TocDataNode> allGLToc;
    private ContentUpdateManager contentUpdateManager;
    private CommonStringBehavior appCommonString;

    private int current_view;

    private SubjectAreaGridViewPagerFragment subjectAreaHomeScreenFolderFragment;

    private SubjectAreaDialogFolder subjectAreaDialogFolder;
    private CustomFolderViewDialogFragment customFolderViewDialogFragment;
    private ExtraHtmlView extraHtmlViewFrag;
    private SponsorImageBehaviour sponsor;

    private AdobeAnalyticsTracker adobeAnalyticsTracker;

    private PDFViewer pdfViewer;
    private String subjectAreaIconPosName;

    private ArrayList<ColorConfiguration> clrsList;

    /**
     * Used to load the dialog grids from home screen view
     * @param subjectAreaPosID - subject Area pos id
     * @param guidelineID - Gl ID.
     */
    private boolean loadSubjectAreaDailogGLGrid(int requestView, String subjectAreaPosID, String guidelineID) {
        Bundle bundle = new Bundle();
        // Only 1001 and 6001 fill the bundle. For any other value the dialog gets an empty bundle.
        // The guideline ID is passed only for 6001, so with 1001 the third argument is ignored.
        switch (requestView) {
            case 1001:
                bundle.putInt("requestView", requestView);
                bundle.putString("subjectAreaID", subjectAreaPosID);
                bundle.putString("subjectAreaName",
                        HomeScreenDatabaseHandler.getInstance(mainCtx).getDownloadedSANameByID(subjectAreaPosID));
                break;
            case 6001:
                bundle.putInt("requestView", requestView);
                bundle.putString("subjectAreaID", subjectAreaPosID);
                bundle.putString("subjectAreaName",
                        HomeScreenDatabaseHandler.getInstance(mainCtx).getDownloadedSANameByID(subjectAreaPosID));
                bundle.putString("guidelineID", guidelineID);
                break;
        }

        // The colour list is built once from allGLToc and then reused by later folder and home
        // loads.
        if (clrsList == null)
            clrsList = getColorsList(allGLToc);

        subjectAreaDialogFolder = new SubjectAreaDialogFolder();
        subjectAreaDialogFolder.setArguments(bundle);
        subjectAreaDialogFolder.show(getFragmentManager(), "folder");
        // The guideline selection is cleared once the folder dialog is shown.
        guidelineId = null;
        return true;
    }

    /**
     * Used to load the dialog grids from home screen view
     * @param posID - subject Area pos id
     */
    private void loadCustomGridFolderview(String posID) {
        // A new dialog instance is created on each call, and the field holds only the latest one.
        customFolderViewDialogFragment = CustomFolderViewDialogFragment.newInstance(posID);
        FragmentManager frgMgr = getFragmentManager();
        FragmentTransaction trn = frgMgr.beginTransaction();
        customFolderViewDialogFragment.show(trn, "Dialog");
    }


    @Override
    public void handleSubjectAreaFolderIconsClick(String subjectAreaIconPosName) {
        // Clicking any subject area icon ends guideline edit mode.
        if (isGLEdit) {
            isGLEdit = false;
        }
        this.subjectAreaIconPosName = subjectAreaIconPosName;

        // History is saved before navigating, except while the history tab is driving navigation,
        // so replaying an entry does not record a new one.
        if (!isclickingHistoryTab) {
            saveHistory();
        }

        SubjectAreaViewItem item = HomeScreenDatabaseHandler.getInstance(mainCtx).getDownloadedSAByID(subjectAreaIconPosName);

        // An unknown ID does nothing. A blocked item shows the blocked message. An item that is
        // not downloaded does nothing.
        if (item != null && !item.isBlocked()) {
            if (item.isDownloaded) {
                String subjectAreaName = item.getSubjectName();

                // Items with a positive view ID open that view. View 1006 uses the four-argument
                // loadView; the others also pass the icon ID.
                if (item.getViewID() > 0) {
                    // If both flags are set, the folder view wins.
                    if (item.isFolderView)
                        item.extraParameter = "FolderView";
                    else if (item.isLandingPageView)
                        item.extraParameter = "LandingView";

                    /**
                     * Used for Inside the Customised Subject Area,need to load the Grid view pager.
                     */
                    if (item.getViewID() == 1006) {

                        loadView(item.getViewID(), 1001, item.getExtraParameter(), "SubjectArea");

                    } else {
                        loadView(item.getViewID(), 1001, "SubjectArea", subjectAreaIconPosName, item.getExtraParameter());
                    }
                } else  {
                    // Items without a view ID open only if they have at least one guideline or a
                    // PDF item. The PDF key is built from the ID, e.g. subjectAreaID "12" gives
                    // "PDF_ITEM_12_SA". If neither the landing flag nor the folder flag is set,
                    // nothing opens.
                    if(HomeScreenDatabaseHandler.getInstance(mainCtx).getGuidelinesFromSA(item.subjectAreaID).size()!=0 || HomeScreenDatabaseHandler.getInstance(mainCtx).getSubjectAreaPDFItem("PDF_ITEM_"+item.subjectAreaID+"_SA") != null) {
                       if(item.isLandingPageView) {
                            loadSubjectAreaGLGrid(1001, subjectAreaIconPosName, subjectAreaName);
                      }else if(item.isFolderView){
                          loadSubjectAreaDailogGLGrid(1001, subjectAreaIconPosName, subjectAreaName);

                       }

                    }else {
                        showComingSoonPopUp();
                    }
                }
            }
        } else if (item != null && item.isBlocked()) {
            // The name is wrapped in single quotes and followed by " subject Area " before the
            // blocked text.
            showSABlockedMessage("'"+ item.getSubjectName() + "' "+"subject Area ");
        }
    }

    private void loadSubjectAreaHomeView(int requestView, String subjectAreaPosName) {
        if (!isclickingHistoryTab) {
            saveHistory();
        }

        /**
         * On the first app launch, the content update view is loaded
         * when the update is in auto mode.
         */
        if (isAppLaunch) {
            isAppLaunch = false;
            contentUpdateManager = new ContentUpdateManager(mainCtx);
            if (contentUpdateManager.isUpdateAutoMode()) {
                loadView(1015, -1);
            }
        }

        Bundle bundle = new Bundle();
        bundle.putInt("requestView", requestView);
        bundle.putString("subjectAreaID", subjectAreaPosName);
        if (clrsList == null)
            clrsList = getColorsList(allGLToc);
        subjectAreaHomeScreenFolderFragment = new SubjectAreaGridViewPagerFragment();
        subjectAreaHomeScreenFolderFragment.setArguments(bundle);
        loadFragment(subjectAreaHomeScreenFolderFragment);
        current_view = -1;
        current_view = 22222;
        currentFragment = 148;

        if (bottomTabBarView != null) {
            // Here the tab bar is highlighted with index 1, not with current_view as the TOC
            // loaders do.
            bottomTabBarView.highLightTabBar(1);
        }

        guidelineId = null;
        isSubjecctArea = true;
        landingGuidelineId = null;

        // adobeAnalyticsTracker must be set before this method runs, or this line throws.
        if (adobeAnalyticsTracker.isOn())
            sendAdobeAnalyticsScreenState(1);
    }


    private void showSABlockedMessage(String subjectAreaName) {
        CommonStringBehavior commonStringBehavior = CommonStringBehavior.getInstance();
        // The "%@" placeholder is removed, not filled in. The name is instead put in front of the
        // whole message.
        MessageAlertDialog messageDialog = new MessageAlertDialog(subjectAreaName + commonStringBehavior.getProductBlockedMsg().replaceAll("%@", ""),
                new com.fr.sfcardio.supporting_modules.dialog.Callback() {
                    @Override
                    public Object callback(Object... params) {
                        return null;
                    }
                });
        messageDialog.setTitle(null);
        messageDialog.setPositiveButtonText(commonStringBehavior.getOkButtonTitle());
        messageDialog.setNegativeButton(false);
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // All three message dialogs share the tag "guidelineNotDownloaded".
        messageDialog.show(ft, "guidelineNotDownloaded", true);
    }


    /**
     * Displays the dialog telling that the content is blocked.
     * @param subjectAreaName -subjectAreaName.
     */
    private void showContentBlockedMessage(String subjectAreaName) {
        CommonStringBehavior commonStringBehavior = CommonStringBehavior.getInstance();
        // Unlike the subject area message, the name here is wrapped in double quotes.
        MessageAlertDialog messageDialog = new MessageAlertDialog("\"" + subjectAreaName + "\"" + commonStringBehavior.getProductBlockedMsg().replaceAll("%@", ""),
                new com.fr.sfcardio.supporting_modules.dialog.Callback() {
                    @Override
                    public Object callback(Object... params) {
                        return null;
                    }
                });
        messageDialog.setTitle(null);
        messageDialog.setPositiveButtonText(commonStringBehavior.getOkButtonTitle());
        messageDialog.setNegativeButton(false);
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        messageDialog.show(ft, "guidelineNotDownloaded", true);
    }


    /**
     * Displays the dialog telling that the guideline was deleted from the server.
     * @param guidelineName -GuideLineName.
     */
    private void showContentDeletedMessage(String guidelineName) {
        CommonStringBehavior commonStringBehavior = CommonStringBehavior.getInstance();
        MessageAlertDialog messageDialog = new MessageAlertDialog("\"" + guidelineName + "\"" + commonStringBehavior.getMsgGuidelineDeletedFromServer().replaceAll("%@", ""),
                new com.fr.sfcardio.supporting_modules.dialog.Callback() {
                    @Override
                    public Object callback(Object... params) {
                        return null;
                    }
                });
        messageDialog.setTitle(null);
        messageDialog.setPositiveButtonText(commonStringBehavior.getOkButtonTitle());
        messageDialog.setNegativeButton(false);
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        messageDialog.show(ft, "guidelineNotDownloaded", true);
    }

    private void getWebView(String titleName) {
        String webviewFileName = Constants.getDialogWebViewHtmlFilePath(this) + File.separator + titleName;
        DialogWebView dialogWebView = new DialogWebView();
        Bundle bundle = new Bundle();
        bundle.putInt("requestFrom", 1);
        bundle.putString("htmlPage", webviewFileName);
        dialogWebView.setArguments(bundle);

        android.app.FragmentTransaction trn = getFragmentManager().beginTransaction();
        // Custom animations are only set when animations are enabled in settings.
        if (!Constants.isAnimationOff(this)) {
            int enterAnimation = R.animator.slide_in;
            int exitAnimation = R.animator.slide_in;
            trn.setCustomAnimations(enterAnimation, exitAnimation);
        }
        // The dialog replaces the whole android.R.id.content area, not a child container.
        // commitAllowingStateLoss lets the commit run after the state has been saved without
        // throwing, but then the change may be lost on restore.
        trn.setTransition(android.app.FragmentTransaction.TRANSIT_FRAGMENT_OPEN).replace(android.R.id.content, dialogWebView)
                .commitAllowingStateLoss();
        currentFragment = 141;
        current_view = 33;
    }


    /**
     * Fires extra html page.
     *
     * @param pathToHtml path of the html file, used only when longer than two characters
     * @param title title of the page, used only when longer than two characters
     */
    private void getExtraWebView(String pathToHtml, String title, boolean pflich) {
        // History is saved before the current fragment is replaced.
        if (!isclickingHistoryTab)
            saveHistory();
        extraHtmlViewFrag = new ExtraHtmlView();
        Bundle bundle = new Bundle();

        // pathToHtml and title must not be null. Values of two characters or fewer, such as "" or
        // "-", are not put in the bundle, so the fragment sees the key as missing.
        if (pathToHtml.length() > 2)
            bundle.putString("filePath", pathToHtml);
        if (title.length() > 2)
            bundle.putString("title", title);
        bundle.putBoolean("pflich", pflich);
        extraHtmlViewFrag.setArguments(bundle);
        loadFragment(extraHtmlViewFrag);

            currentFragment = 146;
        current_view = 27;
    }

    private void showToast(String s) {
        Toast.makeText(mainCtx, s, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void refreshContentWebView(WebView webView) {
        // This reloads the page the WebView already has. It does not load a new URL.
        webView.reload();
    }


    /**
     * Loads Stark loginView.
     */
    private void loadStarkView() {
        StarkLogin fragment = new StarkLogin();
        loadFullFragment(fragment);
    }

    /**
     * Shows the legend dialog.
     */
    private void showLegendeDialog() {

        CustomDialog customDialog = new CustomDialog(mainCtx);
        customDialog.setContentAsHtml(true);
        customDialog.setHtmlPage(Constants.getDiaclaimerHtmlFilePath(this) + "/legende.html");
        customDialog.setButton(DialogInterface.BUTTON_POSITIVE, appCommonString.getOkButtonTitle(),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Cancelling closes the legend dialog. Nothing else happens on OK.
                        dialog.cancel();
                    }
                });
        customDialog.show();
    }


    @Override
    public void onNewsItemClick(String filePath, int innerView) {
        // Both history flags are reset, so a news click always counts as fresh navigation and the
        // next load saves history.
        postHistorytabClick = false;
        isclickingHistoryTab = false;
        loadNewsContent(filePath, 3, innerView);
    }

    @Override
    public void onFavBookmarksListItemClick(String viewPath, String guidelineID, int currentView, int innerView) {

        // guidelineID must not be null. IDs starting with "interactive" open with current view 2,
        // whatever view the caller passed.
        if(guidelineID.startsWith("interactive")){
            loadContentView(viewPath, null, guidelineID, 2, 6, false);
        }else{
            loadContentView(viewPath, null, guidelineID, currentView, 6, false);
        }

        try{
            // The ad slider is shown only if the sponsor's view list contains "9", compared
            // case-insensitively. A null or empty list hides it. On a JSONException, showAdSlider
            // is not called.
            sponsor = SponsorImageBehaviour.init();
            String[] listOfViews = sponsor.getListOfViews();
            boolean show = false;
            if(listOfViews!= null && listOfViews.length > 0){
                for(int i = 0; i < listOfViews.length; i++){
                    if(String.valueOf(9).equalsIgnoreCase(listOfViews[i])){
                        show = true;
                        break;
                    }
                }
            }
            showAdSlider(show);
        } catch(JSONException e){
            e.printStackTrace();
        }

    }

    /**
     * Used to load the Ratgeber multi-level TOC
     *
     * @param viewID - type of view to be loaded
     * @param tocType       - view type to be loaded in toc
     *
     */
    private void loadRatgeberMultiToc( int viewID, int tocType) {
        if (!isclickingHistoryTab)
            saveHistory();

        // A new TOC instance is created on every call and replaces the current fragment.
        ratgeberMultiToc = RatgeberMultiToc.newInstance( viewID, tocType);

        loadFragment(ratgeberMultiToc);

        currentFragment = 150;
        current_view = 5003;

        if (bottomTabBarView != null)
            bottomTabBarView.highLightTabBar(current_view);
    }

    /**
     * Used to load the FAQ TOC
     *
     * @param viewID - type of view to be loaded
     * @param tocType       - view type to be loaded in toc
     *
     */

    private void loadFAQToc(int viewID, int tocType) {
        if (!isclickingHistoryTab)
            saveHistory();

        // The field keeps the latest FAQ TOC instance. Each call replaces it.
        FQATocFragment = FAQTocView.newInstance(viewID, tocType);

        loadFragment(FQATocFragment);

        currentFragment = 149;
        current_view = 5001;

        if (bottomTabBarView != null)
            bottomTabBarView.highLightTabBar(current_view);

    }

    /**
     * Used to load the Fach info TOC
     *
     * @param viewID - type of view to be loaded
     * @param tocType       - view type to be loaded in toc
     *
     */

    private void loadFachInfoToc( int viewID, int tocType) {
        if (!isclickingHistoryTab)
            saveHistory();

        loadFragment(FachInfoTocView.newInstance(viewID, tocType));

        currentFragment = 151;
        current_view = 5002;

        if (bottomTabBarView != null)
            bottomTabBarView.highLightTabBar(current_view);

    }

    /**
     * Used to load the Ratgeber TOC
     *
     */

    private void loadRatgeberToc() {
        // This shares the fragment and view numbers 150 and 5003 with the multi-level Ratgeber
        // TOC.
        if (!isclickingHistoryTab)
            saveHistory();

        loadFragment(RatgeberTocView.newInstance());

        currentFragment = 150;
        current_view = 5003;

        if (bottomTabBarView != null)
            bottomTabBarView.highLightTabBar(current_view);

    }
    /**
     * Listeners for Populating Tree view
     * This Listener populates tree view for FAQ, Fach info, Ratgeber and the content view.
     * 1. viewType - 1 for the TOC views chosen by sActivePath ("4" Ratgeber, "3" FAQ, "2" Fach info),
     *    2 for the content view TOC.
     * 2. sActivePath - path of the active view.
     * 3. optional para: for FAQ 0 for pathogen and 1 for general, for Fach info 0 for trade name and
     *    1 for pathogen, for view type 2 the value 4 loads the classic view TOC.
     *
     * @param viewType  view type
     * @param sActivePath
     * @param parameters
     * @return
     */
    @Override
    public TreeView<ContentNode> populateTreeView( int viewType, String sActivePath, Object... parameters) {

        TreeView<ContentNode> mTreeView = null;
        // Any viewType other than 1 or 2 returns null.
        switch (viewType) {

            case 1:
                // The tests run in order, so a path containing several digits takes the first
                // match. For example, "24" loads the Ratgeber tree, not Fach info.
                if (sActivePath.contains("4"))
                    mTreeView = RatgeberMultiTocBehavior.loadRatgeberToc(mainCtx);
                else if (sActivePath.contains("3")) {
                    // parameters[0] must be present and be an Integer here. A value other than 0
                    // or 1 leaves the result null.
                    int type = ((int) parameters[0]);
                    if (type == 1)
                        mTreeView = FAQTocBehavior.loadFAQGeneralToc(mainCtx);
                    else if (type == 0)
                        mTreeView = FAQTocBehavior.loadFAQPathogenToc(mainCtx);
                } else if (sActivePath.contains("2")) {
                    int type = ((int) parameters[0]);
                    if (type == 0)
                        mTreeView = FachInfoTocBehavior.loadTradeNameFachInfoTocTree(mainCtx);
                    else if (type == 1)
                        mTreeView = FachInfoTocBehavior.loadPathogenFachInfoTocTree(mainCtx);
                }
                break;
            case 2:
                // Only a first parameter of 4 selects the classic view tree. No parameters, or any
                // other value, loads the content view TOC for sActivePath.
                if (parameters != null && parameters.length > 0 && ((int) parameters[0]) == 4)
                    mTreeView = ClassicViewBehaviour.getInstance(mainCtx).loadTreeViewTocForClassicView();
                else
                    mTreeView = ContentViewBehavior.loadTreeViewToc(mainCtx, sActivePath);
                break;

        }

        return mTreeView;
    }


    @Override
    public void editPagerGrid(List<GuidelineGridViewFragment> fragmentList) {
        // The counter is shared by all pages, so home positions run on across pages. Pages with 3
        // and 2 items get positions 0 to 4. A page whose grid view is null is skipped and uses no
        // positions.
        int count = 0;
        for (int i = 0; i < fragmentList.size(); i++) {
            GuidelineGridViewFragment subjectAreaFragment = fragmentList.get(i);

            if (subjectAreaFragment.getGridView() != null) {
                int totalNumberOfItems = subjectAreaFragment.getGridView().getAdapter().getCount();
                for (int j = 0; j < totalNumberOfItems; j++) {
                    GridItem gridItem = (GridItem) subjectAreaFragment.getGridView().getAdapter().getItem(j);
                    HomeScreenDatabaseHandler.getInstance(mainCtx).updateGuidelineHomePosition(gridItem.getItemRealID(), count++);
                }
            }
        }
    }

}

package com.fr.sfcardio.tablet_view;
import android.animation.Animator;
import android.support.v7.app.AppCompatActivity;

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
import com.fr.sfcardio.bb_modules.google_analytics.FirebaseAnalyticsTracker;
import com.fr.sfcardio.bb_modules.history.HistoryBase;
import com.fr.sfcardio.bb_modules.history.HistoryManager;
import com.fr.sfcardio.bb_modules.history.exception.RepeatedEntryException;
import com.fr.sfcardio.bb_modules.history.listener.OnSaveHistoryListener;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.GuidelineGridAdapter;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.OnGridItemClickListener;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.OnGridItemDeletedInterface;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.OnLoadViewInterface;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.PagerAdapterData;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.guidelines_pdf_manager.pdf_viewer.PDFViewer;
import com.fr.sfcardio.bb_modules.home.home_screen_association.guideline.GuidelineGridViewPagerFragment;
import com.fr.sfcardio.bb_modules.home.home_screen_association.guideline.GuidelineHomeViewBehaviour;
import com.fr.sfcardio.bb_modules.home.home_screen_association.subject_area.SubjectAreaGridViewPagerFragment;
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
import com.fr.sfcardio.bb_modules.infoview.settings.SettingFragment;
import com.fr.sfcardio.bb_modules.newstool.NewsToolContentView;
import com.fr.sfcardio.bb_modules.newstool.NewsToolFragment;
import com.fr.sfcardio.bb_modules.notes.NotesViewFragment;
import com.fr.sfcardio.bb_modules.search.SearchViewFragment;
import com.fr.sfcardio.bb_modules.toc.main_toc.DynamicTocLoader;
import com.fr.sfcardio.bb_modules.toc.main_toc.TocFragment;
import com.fr.sfcardio.extra_modules.HealthDebug.DebugFragment;
import com.fr.sfcardio.extra_modules.adobe_analytics.AdobeAnalyticsTracker;
import com.fr.sfcardio.extra_modules.glossar.GlossarFragment;
import com.fr.sfcardio.extra_modules.member.Member;
import com.fr.sfcardio.extra_modules.product.Production;
import com.fr.sfcardio.extra_modules.social_media.SocialMediaPopupView;
import com.fr.sfcardio.extra_modules.support.SupportFragment;
import com.fr.sfcardio.extra_modules.video_list.VideoManager;
import com.fr.sfcardio.guidelines.AppResumeListener;
import com.fr.sfcardio.guidelines.ContinueButtonListener;
import com.fr.sfcardio.guidelines.ResourceNotFoundOrCorruptListener;
import com.fr.sfcardio.guidelines.onBackupRestoreCall;
import com.fr.sfcardio.guidelines.pdfViewer;
import com.fr.sfcardio.supporting_modules.animations.fragments.BaseFragment;
import com.fr.sfcardio.supporting_modules.animations.fragments.FragmentChange;
import com.fr.sfcardio.supporting_modules.bb_update_views.BBUpdateViews;
import com.fr.sfcardio.supporting_modules.dialog.AllInteractiveDialogFolder;
import com.fr.sfcardio.supporting_modules.dialog.AllInteractiveLandingPageGridViewFragment;
import com.fr.sfcardio.supporting_modules.drag_drop_pager_home_screen.DragDropGrid;
import com.fr.sfcardio.supporting_modules.drag_drop_pager_home_screen.DragDropGridHomeFolder;
import com.fr.sfcardio.supporting_modules.email_handler.MailManager;
import com.fr.sfcardio.supporting_modules.get_more_view.AvailableGuidelineScreen;
import com.fr.sfcardio.supporting_modules.get_more_view.OnSelectedGLDownload;
import com.fr.sfcardio.supporting_modules.library.LibraryFragment;
import com.fr.sfcardio.supporting_modules.modules.ExceptionListener;
import com.fr.sfcardio.supporting_modules.modules.OnLoadFragment;
import com.fr.sfcardio.supporting_modules.modules.TakeScreenShots;
import com.fr.sfcardio.supporting_modules.utils.network.NetworkManager;
import com.fr.sfcardio.supporting_modules.views.ExtraHtmlView;

/**
 * Tablet activity that receives callbacks from its fragments and views, and records history for
 * whichever master and detail fragment is current.
 */
public class TabletViewActivity extends AppCompatActivity
    implements OnGridItemDeletedInterface,
    PagerAdapterData,
    OnTabletViewInterface,
    onRefreshContentWebView,
    NotesViewFragment.NotesClickInterface,
    BookmarksViewFragment.BookmarkClickInterface,
    DragDropGrid.ClickMessenger,
    DragDropGridHomeFolder.ClickMessenger,
    GuidelineGridAdapter.MsgSender,
    ContentView.NoteBookmarkInteface,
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
    NavigationLeftButtonClickListener,pdfViewer,onBackupRestoreCall,
    OnSelectedGLDownload,
    NewsToolFragment.NewsClickInterface,TocFragment.TocItemClickListener,
    TakeScreenShots,
    DebugFragment.DebugDataPassingInterface,
    com.fr.sfcardio.bb_modules.content.new_content_view.ContentView.PopulateTreeView<ContentNode>,GDPR.IGDPRCallback {
    
    // Set when the history tab is clicked; the next onSaveHistory call reads it and clears it.
    private boolean isclickingHistoryTab;
    // When true, the next onSaveHistory call records nothing. This keeps a save that follows a
    // history-tab click out of the history.
    private boolean postHistorytabClick;
    // Numeric view codes; the save methods switch on the master and detail codes to pick which
    // fragment records history.
    private int currentMasterFragment,currentDetailFragment,current_view;
    // Read only by the 142/158 branch of saveMasterViewHistory when current_view is 3004, then
    // reset to "", so each value is used once.
    private String subjectAreaIconPosName;
    private AppCompatActivity mainCtx;
    private NotesViewFragment notesViewFragment;
    private NewsToolFragment newsToolFragment;
    private ContentView contentView;
    private NewsToolContentView newsToolContentView;
    private TocFragment tocFragment;
    private BookmarksViewFragment bookmarksViewFragment;
    private VideoManager videoManagerFragment;
    private LibraryFragment libraryFragment;
    private LandingPageGridViewTablet landingPageGridFragment;
    private AllInteractiveLandingPageGridViewFragment allInteractiveLandingPageGridViewFragment;
    private HomeScreenDialogFolder homeScreenFolder;
    private AllInteractiveDialogFolder allInteractiveDialogFolder;
    private SubjectAreaGridViewPagerFragment subjectAreaHomeScreenFolderFragment;
    private GuidelineGridViewPagerFragment gridFragment;
    private PharmaHomeViewFragment dynamicHome;
    private InfoViewFragment infoViewFragmentFragment;
    private SettingFragment settingFragment;
    private BBAppsFragment bbAppsFragment;
    private ImprintToc imprintTocFragment;
    private MultiPageImprint multipageImprintFragment;
    private SinglePageImprint imprintFragment;
    private SearchViewFragment searchViewFragmentFragment;
    private Production ProductPageFragment;
    ESCCalendarFragment escCalendarFragment;
    private SupportFragment supportFragmentFragment;
    private Member memeberFragment;
    private GlossarFragment glosarFragment;
    private ValdoxanView valdoxanFragment;

    private ExtraHtmlView extraHtmlViewFrag;
    
    private CalendarFragment calendarFragment;
    private BBUpdateViews bbUpdateViewsFragment;
    private ValdoxanExternalLinkView valdoxanExternalFragment;
    
    private HowToUseFragment howToUseFragment;
    private UserGuideFragment userGuideFragment;
    private AvailableGuidelineScreen availableGlDownloadScreenFragment;
    private PDFViewer pdfViewer;

    private HistoryManager historyManager;
    private FirebaseAnalyticsTracker objGoogleAnalytics;
    private AdobeAnalyticsTracker adobeAnalyticsTracker;
        
    // Analytics are sent before the connectivity check, so a click is counted even when no mail is
    // sent. adobeAnalyticsTracker must be set here, because unlike the Firebase tracker it is not
    // checked for null.
    private void doRecommend(String labelName)
    {
        if(objGoogleAnalytics != null && objGoogleAnalytics.isOn())
        {
            if(labelName != null) {
                objGoogleAnalytics.catchOnClickEvent(labelName,"Recommend Button Clicked","Recommend",null);

            }
        }
        if(adobeAnalyticsTracker.isOn())
        {
            sendAdobeAnalyticsScreenState(1001);
        }
        // With no connection the user gets the error dialog instead of the recommend mail.
        NetworkManager networkManagerObj = new NetworkManager(this);
        if(networkManagerObj.isConnectedToInternet())
        {
            MailManager mailManagerObj = new MailManager(TabletViewActivity.this);
            mailManagerObj.sendRecommendMail();
        }
        else
        {
            showInternetErrorMsgDialog();
        }
    }

    // Works the same way as doRecommend, except that it reports screen state 1000 and starts the
    // rating flow instead of the mail.
    private void doRate(String labelName)
    {
        if(objGoogleAnalytics != null && objGoogleAnalytics.isOn())
        {
            if(labelName != null){
                objGoogleAnalytics.catchOnClickEvent(labelName,"Rate Button Clicked","Rate",null);

            }

        }
        if(adobeAnalyticsTracker.isOn())
        {
            sendAdobeAnalyticsScreenState(1000);
        }
        NetworkManager networkManagerObj = new NetworkManager(this);
        if(networkManagerObj.isConnectedToInternet())
        {
            MailManager mailManagerObj = new MailManager(TabletViewActivity.this);
            mailManagerObj.rateFunction();
        }
        else
        {
            showInternetErrorMsgDialog();
        }
    }

    @Override
    public void onSaveHistory(HistoryBase historyBase)
    {
        try
        {
            // The skip flag covers exactly one call. If isclickingHistoryTab was set again since,
            // the flag it copies keeps the following call skipped too.
            if(postHistorytabClick)
            {
                postHistorytabClick =isclickingHistoryTab;
                isclickingHistoryTab = false;
            }
            else
            {
                // Example: a tab click sets isclickingHistoryTab. This call still saves, then sets
                // postHistorytabClick, so the next call saves nothing.
                postHistorytabClick = isclickingHistoryTab;
                isclickingHistoryTab = false;
                // Both flags are already updated before this call, so a duplicate entry still uses
                // up the tab-click state.
                historyManager.saveHistory(historyBase);
            }
        }
        catch(RepeatedEntryException e){}
    }

    // The fragment field for the current code must be set, because it is dereferenced without a
    // null check. Synchronized with saveMasterViewHistory, so both switches lock the activity.
    private synchronized void saveSlaveViewHistory()
    {
        switch (currentDetailFragment)
        {
            //For detail fragment
            case 130:
                contentView.saveInHistory();
                break;
            case 157:
                videoManagerFragment.saveInHistory();
                break;
            case 145:
                valdoxanFragment.saveInHistory();
                break;
            case 146:
                extraHtmlViewFrag.saveInHistory();
                break;

            // Codes 113 and 131 both record history through the user guide fragment.
            case 113:
            case 131:
                userGuideFragment.saveInHistory();
                break;
            case 147:
                bbUpdateViewsFragment.saveInHistory();
                break;
            case 167:
                escCalendarFragment.saveInHistory();
                break;

            case 114:
                supportFragmentFragment.saveInHistory();
                break;
            case 132:
                glosarFragment.saveInHistory();
                break;
            case 133:
                memeberFragment.saveInHistory();
                break;
            case 134:
                calendarFragment.saveInHistory();
                break;
            case 110:
                settingFragment.saveInHistory();
                break;
            case 121:
                multipageImprintFragment.saveInHistory();
                break;

            case 119:
                bbAppsFragment.saveInHistory();
                break;
            case 111:
                imprintFragment.saveInHistory();
                break;
            case 137:
                ProductPageFragment.saveInHistory();
                break;
            // This view saves now and also marks history to be saved again from the pause-time
            // backup.
            case 165:
                valdoxanExternalFragment.saveInHistory();
                historyManager.setSaveOnHistoryBakOfOnPause(true);
                break;
            case 136:
                newsToolContentView.saveInHistory();
                break;
            default:
                // any other detail view leaves its history to be saved on pause
                historyManager.setSaveOnHistoryBakOfOnPause(true);
                break;
        }
    }

    // Each case expects its fragment field to be set. Only the folder, grid and dynamic-home cases
    // check for null.
    private synchronized void saveMasterViewHistory()
    {
            switch (currentMasterFragment)
            {
                case 106:
                    // The fragment must have arguments holding "whichTOC", which tells it which
                    // table of contents its notes belong to. Case 108 uses the same rule for
                    // bookmarks.
                    notesViewFragment.saveInHistory(notesViewFragment.getArguments().getInt("whichTOC"));
                    break;
                case 142:
                case 158:
                    // Order matters here. The landing page grid wins, then the subject-area folder
                    // (only in view 3004), then the home folder, and at most one of them saves.
                    if(landingPageGridFragment != null)landingPageGridFragment.saveInHistory();else
                    if(subjectAreaHomeScreenFolderFragment != null && current_view == 3004)
                    {
                        subjectAreaHomeScreenFolderFragment.saveInHistory(subjectAreaIconPosName);
                        subjectAreaIconPosName = "";
                    }else if(homeScreenFolder != null)homeScreenFolder.saveInHistory();
                    break;
                case 159:
                    // Unlike 142/158, both of these may save, which gives two entries when both
                    // fragments exist.
                    if(allInteractiveLandingPageGridViewFragment != null) allInteractiveLandingPageGridViewFragment.saveInHistory();
                    if(allInteractiveDialogFolder != null)allInteractiveDialogFolder.saveInHistory();
                    break;
                // Codes 157 and 121 also appear in the detail switch, so the same fragment can be
                // saved from either side.
                case 157:
                    videoManagerFragment.saveInHistory();
                    break;
                case 101:
                case 102:
                case 127:
                    tocFragment.saveInHistory();
                    break;
                case 161:
                    libraryFragment.saveInHistory();
                    break;
                case 135:
                    newsToolFragment.saveInHistory();
                    break;
                case 129:
                    howToUseFragment.saveInHistory();
                    break;
                case 139:
                    availableGlDownloadScreenFragment.saveInHistory();
                    break;
                case 109:
                   infoViewFragmentFragment.saveInHistory();
                    break;
                case 100:
                    // Which home fragment records history depends on whether the guideline home
                    // screen is shown, not on which fragment field is set.
                    if(!GuidelineHomeViewBehaviour.getInstance(mainCtx).isShowGuidelineHomeScreen()){
                        if(dynamicHome != null){
                            dynamicHome.saveInHistory();
                        }
                    }
                    else{
                        if(gridFragment != null && gridFragment.getArguments() != null)
                        {
                            // The subject area ID is passed for both parameters.
                            gridFragment.saveInHistory(gridFragment.getArguments().getString("subjectAreaID"),gridFragment.getArguments().getString("subjectAreaID"));
                        }
                        else
                        gridFragment.saveInHistory();
                    }
                    break;
                case 108:
                    bookmarksViewFragment.saveInHistory(bookmarksViewFragment.getArguments().getInt("whichTOC"));
                    break;

                case 148:
                    // An empty name is passed because no icon position is tracked for this view.
                    if(subjectAreaHomeScreenFolderFragment != null)subjectAreaHomeScreenFolderFragment.saveInHistory("");
                    break;
                case 126:
                    // The keyboard is hidden before the search view records its state.
                    hideKeyboard();
                    searchViewFragmentFragment.saveInHistory();
                    break;
                case 120:
                    imprintTocFragment.saveInHistory();
                    break;
                case 121:
                    multipageImprintFragment.saveInHistory();
                    break;
            }
    }
}

package com.fr.sfcardio.tablet_view;
import android.animation.Animator;
import android.content.Context;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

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
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.GuidelineGridAdapter;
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
import com.fr.sfcardio.extra_modules.HealthDebug.DebugFragment;
import com.fr.sfcardio.extra_modules.glossar.GlossarFragment;
import com.fr.sfcardio.extra_modules.liefere.LiefereFragment;
import com.fr.sfcardio.extra_modules.member.Member;
import com.fr.sfcardio.extra_modules.product.Production;
import com.fr.sfcardio.extra_modules.social_media.SocialMediaPopupView;
import com.fr.sfcardio.extra_modules.sponsor.SponsorFragment;
import com.fr.sfcardio.extra_modules.support.SupportFragment;
import com.fr.sfcardio.extra_modules.video_list.VideoManager;
import com.fr.sfcardio.guidelines.AppResumeListener;
import com.fr.sfcardio.guidelines.ContinueButtonListener;
import com.fr.sfcardio.guidelines.R;
import com.fr.sfcardio.guidelines.ResourceNotFoundOrCorruptListener;
import com.fr.sfcardio.guidelines.TemporaryDataManager;
import com.fr.sfcardio.guidelines.onBackupRestoreCall;
import com.fr.sfcardio.guidelines.pdfViewer;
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

public class TabletViewActivity extends AppCompatActivity implements
        OnGridItemDeletedInterface, PagerAdapterData, OnTabletViewInterface,onRefreshContentWebView,
        NotesViewFragment.NotesClickInterface, BookmarksViewFragment.BookmarkClickInterface,
        DragDropGrid.ClickMessenger, DragDropGridHomeFolder.ClickMessenger,
        GuidelineGridAdapter.MsgSender, ContentView.NoteBookmarkInteface, OnHomeClickListener,
        SearchViewFragment.OnSearchItemClick, DynamicTocLoader.onAsynchTaskConcluded, OnLoadViewInterface,
        BottomTabBarView.OnBottomBarItemClickInterface, OnLoadFragment,
        OnSaveHistoryListener, Animator.AnimatorListener, OnGridItemClickListener,
        PharmaHomeViewFragment.HomeViewClick, SocialMediaPopupView.OnPopupViewClick,DynamicDropDown.DropDownViewClick, OnUpdateContentListener, ResourceNotFoundOrCorruptListener,
        ContinueButtonListener,LanguageChangeListener, OnBottomTabBarUpdatedinterface,FragmentChange,ExceptionListener,
        PageChangedListener,AppResumeListener,ImprintTocItemClickListener,BaseFragment.FragmentStopListener, NavigationLeftButtonClickListener,pdfViewer,onBackupRestoreCall,OnSelectedGLDownload,
        NewsToolFragment.NewsClickInterface, TocFragment.TocItemClickListener, TakeScreenShots, DebugFragment.DebugDataPassingInterface,com.fr.sfcardio.bb_modules.content.new_content_view.ContentView.PopulateTreeView<ContentNode>, GDPR.IGDPRCallback {

    private AppCompatActivity mainCtx;
    private FileManager fileManager;

    private BottomTabBarView bottomTabBarView;

    private TocFragment tocFragment;
    private BookmarksViewFragment bookmarksViewFragment;
    private NotesViewFragment notesViewFragment;
    private SearchViewFragment searchViewFragmentFragment;
    private VideoManager videoManagerFragment;
    private SubjectAreaGridViewPagerFragment subjectAreaHomeScreenFolderFragment;
    private CalendarFragment calendarFragment;
    ESCCalendarFragment escCalendarFragment;
    private NewsToolFragment newsToolFragment;
    private ValdoxanExternalLinkView valdoxanExternalFragment ;
    private ValdoxanView valdoxanFragment;
    private SettingFragment settingFragment;
    private UserGuideFragment userGuideFragment;
    private SupportFragment supportFragmentFragment;
    private LibraryFragment libraryFragment;
    private SponsorFragment sponsorFragment;
    private Member memeberFragment ;
    private BBUpdateViews bbUpdateViewsFragment;
    private Production ProductPageFragment ;
    private LiefereFragment liefereFragment ;
    private InfoViewFragment infoViewFragmentFragment;
    private BBAppsFragment bbAppsFragment;
    private HomeScreenDialogFolder homeScreenFolder;
    private ContentView contentView;
    private ExtraHtmlView extraHtmlViewFrag;

    private ImprintToc imprintTocFragment;
    private MultiPageImprint multipageImprintFragment;
    private SinglePageImprint imprintFragment ;
    private GlossarFragment glosarFragment ;
    private HowToUseFragment howToUseFragment ;
    private AllInteractiveLandingPageGridViewFragment allInteractiveLandingPageGridViewFragment;
    private AllInteractiveDialogFolder allInteractiveDialogFolder;
    private GuidelineGridViewPagerFragment gridFragment;
    private NewsToolContentView newsToolContentView;
    private GuidelinesPDFTocFragment guidelinesPDFTocFragment;
    private PDFViewer pdfViewer;
    private AvailableGuidelineScreen availableGlDownloadScreenFragment;

    private int currentFragment;

    private int currentMasterFragment;

    private int currentDetailFragment;
    private int previousFragment;
    private int current_view;
    /**
     * Set while the history is being navigated (e.g. on back press).
     */
    private boolean isclickingHistoryTab;

    //home view fragments
    private LandingPageGridViewTablet landingPageGridFragment;
    private PharmaHomeViewFragment dynamicHome ;
    //home view fragment data end

    /*animation on the fragments*/
    private int animSlideIn ;
    private int animSlideOut ;

    private boolean masterViewLoaded ;

    private TemporaryDataManager tempdataManager;

    private String subjectAreaIconPosName ;

    /*History manager */
    private HistoryManager historyManager;
    private boolean postHistorytabClick ;
    private int currentMasterView ;

    /**
     * Saves the currently shown fragment into the history.<br>
     * If a case handles the fragment the method returns, otherwise the history manager
     * is told to save on pause.
     */
    private synchronized void saveHistory() {
        try {
            int tempHolder = masterViewLoaded ? currentMasterFragment : currentDetailFragment;
            if(previousFragment==currentDetailFragment) {
                tempHolder = currentDetailFragment;
            }
            switch (tempHolder) {
                case 100:
                    if(!GuidelineHomeViewBehaviour.getInstance(mainCtx).isShowGuidelineHomeScreen()) {
                        if(dynamicHome!=null) dynamicHome.saveInHistory();
                    }
                    else if(gridFragment!=null && gridFragment.getArguments()!=null){
                        gridFragment.saveInHistory(gridFragment.getArguments().getString("subjectAreaID"),
                                gridFragment.getArguments().getString("subjectAreaID"));
                    }else if(gridFragment!=null) {
                        gridFragment.saveInHistory();
                    }return;
                case 101:
                case 102:
                case 127: if(tocFragment!=null){ tocFragment.saveInHistory();} return;
                case 106: if(notesViewFragment!=null) {notesViewFragment.saveInHistory(notesViewFragment.getArguments().getInt("whichTOC"));} return;
                case 108: if(bookmarksViewFragment!=null){ bookmarksViewFragment.saveInHistory(bookmarksViewFragment.getArguments().getInt("whichTOC"));} return;
                case 109: if(infoViewFragmentFragment!=null){ infoViewFragmentFragment.saveInHistory();} return;
                case 110: if(settingFragment!=null) settingFragment.saveInHistory(); return;
                case 111: if(imprintFragment!=null) imprintFragment.saveInHistory(); return;
                case 113:
                case 131: if(userGuideFragment!=null) userGuideFragment.saveInHistory(); return;
                case 114: if(supportFragmentFragment!=null) supportFragmentFragment.saveInHistory(); return;
                case 119: if(bbAppsFragment!=null) bbAppsFragment.saveInHistory(); return;
                case 120: if(imprintTocFragment!=null) imprintTocFragment.saveInHistory(); return;
                case 121: if(multipageImprintFragment!=null) multipageImprintFragment.saveInHistory(); return;
                case 126: hideKeyboard();if(searchViewFragmentFragment!=null) searchViewFragmentFragment.saveInHistory(); return;
                case 129: if(howToUseFragment!=null) howToUseFragment.saveInHistory(); return;
                case 130: if(contentView!=null) contentView.saveInHistory(); return;
                case 132: if(glosarFragment!=null) glosarFragment.saveInHistory(); return;
                case 133: if(memeberFragment!=null) memeberFragment.saveInHistory(); return;
                case 134: if(calendarFragment!=null) calendarFragment.saveInHistory(); return;
                case 135: if(newsToolFragment!=null) newsToolFragment.saveInHistory(); return;
                case 136: if(newsToolContentView!=null) newsToolContentView.saveInHistory(); return;
                case 137: if(ProductPageFragment!=null) ProductPageFragment.saveInHistory(); return;
                case 139: if(availableGlDownloadScreenFragment!=null) availableGlDownloadScreenFragment.saveInHistory(); return;

                case 142:  if(landingPageGridFragment!= null) landingPageGridFragment.saveInHistory();
                else if(subjectAreaHomeScreenFolderFragment!=null && current_view == 3004){ subjectAreaHomeScreenFolderFragment.saveInHistory(subjectAreaIconPosName); subjectAreaIconPosName="";}
                else if(homeScreenFolder!=null) {
                    if(SubjectAreaHomeViewBehaviour.getInstance(mainCtx).isSAViewEnable() && subjectAreaIconPosName!=null) homeScreenFolder.saveInHistory(subjectAreaIconPosName);
                    else homeScreenFolder.saveInHistory();
                }
                return;
                case 144: if(sponsorFragment!=null) sponsorFragment.saveInHistory(); return;
                case 145: if(valdoxanFragment!=null) valdoxanFragment.saveInHistory(); return;
                case 146: if(extraHtmlViewFrag!=null) extraHtmlViewFrag.saveInHistory(); return;
                case 147: if(bbUpdateViewsFragment!=null) bbUpdateViewsFragment.saveInHistory(); return;
                case 148: if(subjectAreaHomeScreenFolderFragment!=null) subjectAreaHomeScreenFolderFragment.saveInHistory(""); return;
                case 157: if(videoManagerFragment!=null) videoManagerFragment.saveInHistory(); return;
                case 158: if(landingPageGridFragment!= null) landingPageGridFragment.saveInHistory();
                else if(subjectAreaHomeScreenFolderFragment!=null && current_view == 3004){ subjectAreaHomeScreenFolderFragment.saveInHistory(subjectAreaIconPosName); subjectAreaIconPosName="";}
                else if(homeScreenFolder!=null) { homeScreenFolder.saveInHistory();}return;
                case 159: if(allInteractiveLandingPageGridViewFragment!= null) allInteractiveLandingPageGridViewFragment.saveInHistory();
                if(allInteractiveDialogFolder!=null) { allInteractiveDialogFolder.saveInHistory();}return;
                case 161: if(libraryFragment!=null) libraryFragment.saveInHistory(); return;
                case 162: if(liefereFragment!=null)liefereFragment.saveInHistory(); return;
                case 165: if(valdoxanExternalFragment!=null) valdoxanExternalFragment.saveInHistory(); break;
                case 167: if(escCalendarFragment!=null) escCalendarFragment.saveInHistory(); return;
                case 168: guidelinesPDFTocFragment.saveInHistory(); return;
                case 169: pdfViewer.saveInHistory(); return;
                default: break;
            }
            if(historyManager!=null) historyManager.setSaveOnHistoryBakOfOnPause(true);
        }catch (NullPointerException e) {
            onException(e, 100);
        }
    }
    /**
     * Called every time the fragment has been changed; updates the history button
     * and the tab bar highlight.
     */
    @Override
    public void onFragmentChange() {
        updateHistoryButton();
        if(currentMasterView == 1){
            if(bottomTabBarView!=null) bottomTabBarView.highLightTabBar(currentMasterView);
        }
    }
    private void hideKeyboard() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
    /**
     * Handles the back press: lets the content views handle it first, otherwise saves
     * the current state and loads the previous history entry.
     */
    @Override
    public void onBackPressed() {
        animSlideIn =R.animator.slide_in_right;
        animSlideOut = R.animator.slide_out_right;
        previousFragment = currentFragment;
        int currentLoadedFragment = currentFragment ;

        if(currentLoadedFragment == 130) {
            if (contentView.onBackPressed())
                return;
        } else if(currentLoadedFragment == 136) {
            if(newsToolContentView.onBackPressed()) return;
        } else if(currentLoadedFragment == 112) {
            return;
        }
        isclickingHistoryTab = true;

        if(!postHistorytabClick){
            historyManager.setSaveOnHistoryBack(true);
            saveHistory();
            isclickingHistoryTab = true;
        }
        try {
            loadFromHistory(historyManager.previous(), 100100);
        } catch (FirstElementReachedException | EmptyHistoryException e) {
            super.onBackPressed();
        }
    }
    @Override
    public void onAnimationEnd(Animator animator) {
        updateHistoryButton();
    }

    @Override
    public void onBackupRestore()
    {
        fileManager = new FileManager(getApplicationContext());
        if(fileManager.ishavingSdCard()) {
            boolean isBackupAvailable = fileManager.isBackupFileexistsOnSd();
            if (!isBackupAvailable) {
                int isFolderCreated = fileManager.createNotesBookmarksDbBackup_file();
                if (isFolderCreated == 1)
                    isBackupAvailable = true;
                else
                    isBackupAvailable = false;
            }
            if (isBackupAvailable){
                tempdataManager.connectDB();
                boolean isRestoreDone = tempdataManager.getBoolean("backup_restore");
                tempdataManager.closeDB();

                if (isRestoreDone == false) {
                    RestoredDB rdb = new RestoredDB();
                    rdb.execute();

                }
            }
        }

    }

    /**
     * Copies the modular database backup from the external storage over the app's database.
     * @return true if any data was copied
     */
    public boolean restoreModularDb() {

        try {
            File data = Environment.getExternalStorageDirectory();
            if (data.canWrite()) {

                String currentDBPath = "."+SettingBehaviour.getInstance(getApplicationContext()).getBackUpFolder()+File.separator+"ModularDatabase.sqlite";

                File currentDB = getDatabasePath("ModularDatabase");
                File backupDB = new File(data, currentDBPath);

                if (currentDB.exists()) {

                    FileChannel src = new FileInputStream(backupDB).getChannel();
                    FileChannel dst = new FileOutputStream(currentDB).getChannel();
                    long signal = dst.transferFrom(src, 0, src.size());
                    src.close();
                    dst.close();
                    if(signal > 0)
                        return true;
                    else
                        return false;

                }


            }
        }catch (FileNotFoundException e)
        {
            LogCatManager.printLog(e);
        }
        catch (IOException e1) {
            LogCatManager.printLog(e1);
        }
        return false;

    }

}

package com.fr.sfcardio.guidelines;
import android.animation.Animator;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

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
import com.fr.sfcardio.bb_modules.history.HistoryManager;
import com.fr.sfcardio.bb_modules.history.exception.EmptyHistoryException;
import com.fr.sfcardio.bb_modules.history.listener.OnSaveHistoryListener;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.OnGridItemClickListener;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.OnGridItemDeletedInterface;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.OnLoadViewInterface;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.PagerAdapterData;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.guidelines_pdf_manager.pdf_viewer.PDFViewer;
import com.fr.sfcardio.bb_modules.home.home_screen_association.guideline.GuidelineGridViewPagerFragment;
import com.fr.sfcardio.bb_modules.home.home_screen_pharma.DynamicDropDown;
import com.fr.sfcardio.bb_modules.home.home_screen_pharma.PharmaHomeViewFragment;
import com.fr.sfcardio.bb_modules.imprint.multipage.ImprintTocItemClickListener;
import com.fr.sfcardio.bb_modules.infoview.extra.LanguageChangeListener;
import com.fr.sfcardio.bb_modules.infoview.settings.SettingBackup;
import com.fr.sfcardio.bb_modules.login.docheck.DocCheckBehavior;
import com.fr.sfcardio.bb_modules.login.docheck.DocCheckLogin;
import com.fr.sfcardio.bb_modules.newstool.NewsToolFragment;
import com.fr.sfcardio.bb_modules.notes.NotesViewFragment;
import com.fr.sfcardio.bb_modules.search.SearchViewFragment;
import com.fr.sfcardio.bb_modules.toc.main_toc.DynamicTocLoader;
import com.fr.sfcardio.bb_modules.toc.main_toc.GuidelineSubjectAreaItem;
import com.fr.sfcardio.bb_modules.toc.main_toc.TocDataItemNode;
import com.fr.sfcardio.bb_modules.toc.main_toc.TocFragment;
import com.fr.sfcardio.behavior.appbehavior.AppInfoManager;
import com.fr.sfcardio.behavior.appbehavior.BaseBehavior;
import com.fr.sfcardio.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import com.fr.sfcardio.behavior.appbehavior.TocViewBehaviour;
import com.fr.sfcardio.extra_modules.HealthDebug.DebugFragment;
import com.fr.sfcardio.extra_modules.social_media.SocialMediaPopupView;
import com.fr.sfcardio.supporting_modules.animations.fragments.BaseFragment;
import com.fr.sfcardio.supporting_modules.animations.fragments.FragmentChange;
import com.fr.sfcardio.supporting_modules.app_update.CheckForAppUpdate;
import com.fr.sfcardio.supporting_modules.drag_drop_pager_home_screen.DragDropGrid;
import com.fr.sfcardio.supporting_modules.drag_drop_pager_home_screen.DragDropGridHomeFolder;
import com.fr.sfcardio.supporting_modules.get_more_view.OnSelectedGLDownload;
import com.fr.sfcardio.supporting_modules.modules.ExceptionListener;
import com.fr.sfcardio.supporting_modules.modules.OnLoadFragment;
import com.fr.sfcardio.supporting_modules.modules.TakeScreenShots;
import com.fr.sfcardio.supporting_modules.utils.io.LogCatManager;
import com.google.android.vending.licensing.LicenseChecker;

public class MainActivity extends AppCompatActivity implements onRefreshContentWebView,
        PagerAdapterData, OnGridItemDeletedInterface, NotesViewFragment.NotesClickInterface, BookmarksViewFragment.BookmarkClickInterface, DragDropGridHomeFolder.ClickMessenger, DragDropGrid.ClickMessenger, ContentView.NoteBookmarkInteface, OnHomeClickListener, SearchViewFragment.OnSearchItemClick, DynamicTocLoader.onAsynchTaskConcluded, OnLoadViewInterface, BottomTabBarView.OnBottomBarItemClickInterface, OnLoadFragment, OnSaveHistoryListener, Animator.AnimatorListener, OnGridItemClickListener, PharmaHomeViewFragment.HomeViewClick, SocialMediaPopupView.OnPopupViewClick, DynamicDropDown.DropDownViewClick, OnUpdateContentListener, ResourceNotFoundOrCorruptListener, ContinueButtonListener, LanguageChangeListener, OnBottomTabBarUpdatedinterface, FragmentChange, ExceptionListener, PageChangedListener, AppResumeListener, ImprintTocItemClickListener, BaseFragment.FragmentStopListener, NavigationLeftButtonClickListener, pdfViewer, onBackupRestoreCall, OnSelectedGLDownload, NewsToolFragment.NewsClickInterface, com.fr.sfcardio.bb_modules.content.new_content_view.ContentView.PopulateTreeView<ContentNode>, TocFragment.TocItemClickListener, DebugFragment.DebugDataPassingInterface,TakeScreenShots, GDPR.IGDPRCallback {

    private static boolean appRestart = false;
    private TemporaryDataManager tempdataManager;

    private HistoryManager historyManager;
    private boolean historyChangeFlag, isclickingHistoryTab, postHistorytabClick;
    private boolean nonHistoryButtonClick;
    private BaseBehavior baseBehavior;

    private AppCompatActivity mainCtx;

    private AppInfoManager appInfoManager;

    private boolean userAuthenticationCompleted;
    private boolean isSubjecctArea;
    private String guidelineId;
    String landingGuidelineId;
    private CheckForAppUpdate checkForAppUpdateStatus;

    private PDFViewer pdfViewer;

    private LicenseChecker mChecker;

    @Override
    protected void onStart() {
        super.onStart();
        // Update checks and the foreground flag are skipped until the user has authenticated. The
        // update checker is built lazily once and reused on later starts.
        if (userAuthenticationCompleted) {

            if (checkForAppUpdateStatus != null) {
                if(checkForAppUpdateStatus.isUpdate()){
                    checkForAppUpdateStatus.checkAppUpdateStatus();
                }

            } else {
                checkForAppUpdateStatus = new CheckForAppUpdate(MainActivity.this);
                if(checkForAppUpdateStatus.isUpdate()){
                    checkForAppUpdateStatus.checkAppUpdateStatus();
                }
            }

            tempdataManager.connectDB();
            tempdataManager.setBoolean("isAppOnBackground", false);
            tempdataManager.closeDB();
        }
    }


    private void restartApp() {
        // setFlags replaces any flags already on the launch intent, then CLEAR_TASK is added.
        Intent mStartActivity = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());

        mStartActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(mStartActivity);
    }

    /**
     * Same restart as restartApp; always returns true.
     */
    boolean restartsApp() {
        Intent mStartActivity = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());

        mStartActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(mStartActivity);
        return true;
    }


    private boolean docCheckLogin(String language) {
        DocCheckBehavior docCheckBehavior = DocCheckBehavior.getInstance(getApplicationContext());
        boolean isDocCheckEnable = false;

        // DocCheck applies only while unverified and when language is exactly "DE"
        // (case-sensitive). If that holds but DocCheck is disabled, the Stark branch is never
        // tried. language is dereferenced only when DocCheck is unverified, so it must be non-null
        // then.
        if (!appInfoManager.isDocCheckVerified() && language.equals("DE")) {
            isDocCheckEnable = docCheckBehavior.isEnable();
            if (isDocCheckEnable) {
                Intent i = new Intent(mainCtx, DocCheckLogin.class);
                i.putExtra("loginId", docCheckBehavior.getId());
                i.putExtra("templateName", "s_mobile");
                i.putExtra("countryCode", "de");
                // The login result comes back to this activity under request code 11001.
                startActivityForResult(i, 11001);
            }


        } else if (DocCheckBehavior.getInstance(getApplicationContext()).isStarkLoginEnable()
                && !appInfoManager.isStarkLoginVarified()) {

            isDocCheckEnable = DocCheckBehavior.getInstance(getApplicationContext()).isStarkLoginEnable();
            loadStarkView();

        }
        // True when a login flow was started (DocCheck screen or Stark view), false when neither
        // branch applies.
        return isDocCheckEnable;
    }

    @Override
    protected void onResume() {
        super.onResume();
        historyChangeFlag = false;
        isclickingHistoryTab = true; // This tag is responsible to define isclikcingHistoryTab with true at onResume
        // historyManager is created once, on the first resume, and kept for later resumes.
        if (historyManager == null) {
            if (historyChangeFlag) {
                historyManager = HistoryManager.getInstance(mainCtx, baseBehavior.isMultilingual());
                historyManager.loadHistory(appInfoManager.getCurrentLanguage());
            } else {
                historyManager = HistoryManager.getInstance(mainCtx, false);
                historyManager.loadHistory();
            }
        }

        // Reset on every resume, not only the first.
        GuidelineGridViewPagerFragment.firstLoad = true;
        // appRestart is static, so it survives activity recreation within the process. It
        // suppresses the rate popup while set.
        if (!appRestart)
            showRatePopup();

        hideKeyboard();
    }

    @Override
    protected void onPause() {
        super.onPause();
        isclickingHistoryTab = false; //at onPause isclickingTab flag will be false
        // A history-tab click sets postHistorytabClick, which skips re-saving the current page.
        // Any TOC click clears it again, so the next pause saves.
        if (!postHistorytabClick) {
            historyManager.setSaveOnHistoryBack(true);
            saveHistory();
        }
        // Relies on onResume having created historyManager, which the activity lifecycle
        // guarantees before any onPause. The language-keyed save must match the load branch chosen
        // in onResume.
        try {
            if (historyChangeFlag)
                historyManager.saveHistoryInDatabase(appInfoManager.getCurrentLanguage());
            else
                historyManager.saveHistoryInDatabase();
            Log.i("History", "Saved");
        } catch (EmptyHistoryException e) {
            e.printStackTrace();
        }

        appInfoManager.incrementAppOpenCount();

    }

    @Override
    public void onStop() {
        super.onStop();

        // Runs off the main thread, so onResourceNotFoundOrCorrupt is called from this worker
        // thread, not the UI thread.
        new Thread() {
            @Override
            public void run() {
                try {

                    SettingBackup updateSettingBackup = new SettingBackup(mainCtx);
                    updateSettingBackup.getDbDateTimeStamp();

                } catch (ResourceNotFoundOrCorruptException e) {
                    LogCatManager.printLog(e);
                    onResourceNotFoundOrCorrupt();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();


        // Counterpart of onStart: marks the app as backgrounded. Each write is bracketed by
        // connectDB and closeDB.
        tempdataManager.connectDB();
        tempdataManager.setBoolean("isAppOnBackground", true);
        tempdataManager.closeDB();

        // Resets the subject-area popup flag so the popup may open again on the next visit.
        com.fr.sfcardio.supporting_modules.utils.io.TemporaryDataManager tDataManager = new com.fr.sfcardio.supporting_modules.utils.io.TemporaryDataManager(mainCtx, "SubjectAreaPreference");
        tDataManager.setBoolean("is_subject_area_popup_opend", false);
        tDataManager.commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();


        // Only ResourceNotFoundOrCorruptException is caught on this thread, unlike the onStop
        // variant.
        new Thread() {
            @Override
            public void run() {
                try {

                    SettingBackup updateSettingBackup = new SettingBackup(mainCtx);
                    updateSettingBackup.getDbDateTimeStamp();

                } catch (ResourceNotFoundOrCorruptException e) {
                    LogCatManager.printLog(e);
                    onResourceNotFoundOrCorrupt();
                }
            }
        }.start();

        AppInfoManager.getInstance(this).setUserGuideHasBeenDisplayed(true);
        com.fr.sfcardio.supporting_modules.utils.io.TemporaryDataManager tDataManager = new com.fr.sfcardio.supporting_modules.utils.io.TemporaryDataManager(mainCtx, "SubjectAreaPreference");
        tDataManager.setBoolean("is_subject_area_popup_opend", false);
        tDataManager.commit();

        // mChecker is released only if it was created.
        if(mChecker!=null)
            mChecker.onDestroy();

    }


    @Override
    public void onSingleTocItemClick(TocDataItemNode tocItemDataNode, int itemType, int position, String guidelineId) {
        // Any TOC navigation counts as a non-history click, so history tracking resumes at the
        // next pause.
        nonHistoryButtonClick = true;

        postHistorytabClick = false;
        isclickingHistoryTab = false;
        landingGuidelineId = guidelineId;
        this.guidelineId = guidelineId;


        // Only type 1 items depend on tool navigation (3,3 versus 2,2); every other type uses 3,3.
        if (itemType == 1)
            if (ToolsViewBehaviour.getInstance(mainCtx).isEnableToolNavigation()) {
                loadContentView(guidelineId, tocItemDataNode.toString(),
                        tocItemDataNode.getHtmlPage(), 3, 3, false);
            } else {
                loadContentView(guidelineId, tocItemDataNode.toString(),
                        tocItemDataNode.getHtmlPage(), 2, 2, false);
            }
        else {
            loadContentView(guidelineId, tocItemDataNode.toString(),
                    tocItemDataNode.getHtmlPage(), 3, 3, false);
        }
    }

    @Override
    public void onGuidelineTocItemClick(GuidelineSubjectAreaItem item, int itemType, int position) {


        nonHistoryButtonClick = true;
        postHistorytabClick = false;
        isclickingHistoryTab = false;

        guidelineId = item.id;
        isSubjecctArea = item.isSubjectArea;

        // Subject areas open their own TOC. Plain guidelines optionally show a splash first, and
        // the TOC is loaded right after it either way.
        if (item.isSubjectArea)
            loadSubjectAreaToc();
        else {
            if (TocViewBehaviour.getInstance(getApplicationContext()).isShowSplashBeforeTOC()) {
                //show SplashView
                loadSplashView(guidelineId, -1);
            }
            //load Toc View
            loadGuidelineToc(null);
        }
    }


    public void onHomeInteractiveClick(String guidelineId, int viewPosition, String htmlPage) {
        //this method is used for handling home item click
        this.guidelineId = guidelineId;
        // String.valueOf yields "null" for a null id rather than throwing.
        loadContentView(String.valueOf(guidelineId), null,
                htmlPage, viewPosition, 2, false);
    }

    @Override
    public void onHomeItemClick(String clickItemTitle, String htmlPage) {
        this.onItemClicked(clickItemTitle, htmlPage);
    }

    private void loadSplashView(String guidelineId, int position) {
        loadSplashViewFragment(guidelineId, position);
        // The splash also becomes the landing guideline, matching what onSingleTocItemClick
        // records.
        this.guidelineId = guidelineId;
        landingGuidelineId = guidelineId;

    }

}

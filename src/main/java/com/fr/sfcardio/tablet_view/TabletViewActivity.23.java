package com.fr.sfcardio.tablet_view;
import android.animation.Animator;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.v4.view.ViewPager;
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
import com.fr.sfcardio.bb_modules.content.content_view.onRefreshContentWebView;
import com.fr.sfcardio.bb_modules.guideLine_log.GuidelineLogManager;
import com.fr.sfcardio.bb_modules.history.listener.OnSaveHistoryListener;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.GuidelineGridAdapter;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.OnGridItemClickListener;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.OnGridItemDeletedInterface;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.OnLoadViewInterface;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.PagerAdapterData;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.guidelines_pdf_manager.pdf_toc.GuidelinesPDFTocFragment;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.guidelines_pdf_manager.pdf_viewer.PDFViewer;
import com.fr.sfcardio.bb_modules.home.home_screen_association.guideline.GuidelineGridViewPagerFragment;
import com.fr.sfcardio.bb_modules.home.home_screen_pharma.DynamicDropDown;
import com.fr.sfcardio.bb_modules.home.home_screen_pharma.PharmaHomeViewFragment;
import com.fr.sfcardio.bb_modules.imprint.multipage.ImprintTocItemClickListener;
import com.fr.sfcardio.bb_modules.infoview.extra.LanguageChangeListener;
import com.fr.sfcardio.bb_modules.login.LoginPrefrencesHandler;
import com.fr.sfcardio.bb_modules.newstool.NewsToolFragment;
import com.fr.sfcardio.bb_modules.notes.NotesViewFragment;
import com.fr.sfcardio.bb_modules.search.SearchViewFragment;
import com.fr.sfcardio.bb_modules.toc.main_toc.DynamicTocLoader;
import com.fr.sfcardio.bb_modules.toc.main_toc.TocDataNode;
import com.fr.sfcardio.bb_modules.toc.main_toc.TocFragment;
import com.fr.sfcardio.behavior.appbehavior.AppInfoManager;
import com.fr.sfcardio.behavior.appbehavior.BaseBehavior;
import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.fr.sfcardio.extra_modules.HealthDebug.DebugFragment;
import com.fr.sfcardio.extra_modules.adobe_analytics.AdobeAnalyticsBehaviour;
import com.fr.sfcardio.extra_modules.adobe_analytics.AdobeAnalyticsTracker;
import com.fr.sfcardio.extra_modules.adobe_analytics.AdobeLogDataItem;
import com.fr.sfcardio.extra_modules.classicView.ClassicViewBehaviour;
import com.fr.sfcardio.extra_modules.social_media.SocialMediaPopupView;
import com.fr.sfcardio.guidelines.AppResumeListener;
import com.fr.sfcardio.guidelines.ContinueButtonListener;
import com.fr.sfcardio.guidelines.ResourceNotFoundOrCorruptListener;
import com.fr.sfcardio.guidelines.TemporaryDataManager;
import com.fr.sfcardio.guidelines.onBackupRestoreCall;
import com.fr.sfcardio.guidelines.pdfViewer;
import com.fr.sfcardio.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import com.fr.sfcardio.supporting_modules.DataBase.notesBookmarks.NotesBookmarksDatabaseHandler;
import com.fr.sfcardio.supporting_modules.animations.fragments.BaseFragment;
import com.fr.sfcardio.supporting_modules.animations.fragments.FragmentChange;
import com.fr.sfcardio.supporting_modules.dialog.AllInteractiveLandingPageGridAdapter;
import com.fr.sfcardio.supporting_modules.drag_drop_pager_home_screen.DragDropGrid;
import com.fr.sfcardio.supporting_modules.drag_drop_pager_home_screen.DragDropGridHomeFolder;
import com.fr.sfcardio.supporting_modules.get_more_view.DownloadItem;
import com.fr.sfcardio.supporting_modules.get_more_view.OnSelectedGLDownload;
import com.fr.sfcardio.supporting_modules.guideline_update.DownloadedFileManager;
import com.fr.sfcardio.supporting_modules.modules.ExceptionListener;
import com.fr.sfcardio.supporting_modules.modules.OnLoadFragment;
import com.fr.sfcardio.supporting_modules.modules.TakeScreenShots;
import com.fr.sfcardio.supporting_modules.utils.io.FileManager;
import com.fr.sfcardio.supporting_modules.utils.network.ProgressListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Central host for the screens: it implements the callbacks of the fragments, grids, bottom bar,
 * content views and the GDPR dialog, so those components report back through this activity.
 */
public class TabletViewActivity extends AppCompatActivity implements OnGridItemDeletedInterface,
        PagerAdapterData, OnTabletViewInterface,
        onRefreshContentWebView, NotesViewFragment.NotesClickInterface,
        BookmarksViewFragment.BookmarkClickInterface,
        DragDropGrid.ClickMessenger, DragDropGridHomeFolder.ClickMessenger,
        GuidelineGridAdapter.MsgSender, ContentView.NoteBookmarkInteface,
        OnHomeClickListener, SearchViewFragment.OnSearchItemClick,
        DynamicTocLoader.onAsynchTaskConcluded, OnLoadViewInterface,
        BottomTabBarView.OnBottomBarItemClickInterface, OnLoadFragment,
        OnSaveHistoryListener, Animator.AnimatorListener,
        OnGridItemClickListener, PharmaHomeViewFragment.HomeViewClick,
        SocialMediaPopupView.OnPopupViewClick,
        DynamicDropDown.DropDownViewClick, OnUpdateContentListener,
        ResourceNotFoundOrCorruptListener, ContinueButtonListener,
        LanguageChangeListener, OnBottomTabBarUpdatedinterface, FragmentChange,
        ExceptionListener, PageChangedListener, AppResumeListener,
        ImprintTocItemClickListener, BaseFragment.FragmentStopListener,
        NavigationLeftButtonClickListener,pdfViewer, onBackupRestoreCall,
        OnSelectedGLDownload,
        NewsToolFragment.NewsClickInterface, TocFragment.TocItemClickListener,
        TakeScreenShots, DebugFragment.DebugDataPassingInterface,
		com.fr.sfcardio.bb_modules.content.new_content_view.ContentView.PopulateTreeView<ContentNode>,
        GDPR.IGDPRCallback {

    private int currentFragment, current_view;
    private String guidelineID;
    private com.fr.sfcardio.bb_modules.content.new_content_view.ContentView customContentViewFragment;
    private GuidelineGridViewPagerFragment gridFragment;
    private LoginPrefrencesHandler loginInfoManager;
    private ArrayList<TocDataNode> allGLToc;
    private boolean isclickingHistoryTab;
    private ArrayList<DownloadItem> downloadItemList;
    private TemporaryDataManager tempdataManager;
    private GuidelinesPDFTocFragment guidelinesPDFTocFragment;
    private FileManager fileManager;
    private BaseBehavior baseBehavior;
    private AppInfoManager appInfoManager;
    private AdobeAnalyticsTracker adobeAnalyticsTracker;
    private AppCompatActivity mainCtx;
    private PDFViewer pdfViewer;

    // saveHistory runs before current_view and currentFragment are changed, so it still sees the
    // screen being left. It is skipped when the switch comes from the history tab, so replaying
    // history does not add a new entry.
    private void loadGuidelinesPDFToc() {
        if (!isclickingHistoryTab) {
            saveHistory();
        }
        current_view = 5013;
        guidelinesPDFTocFragment = new GuidelinesPDFTocFragment();
        loadFragment(guidelinesPDFTocFragment);
        currentFragment = 168;
    }

    private void loadClassicView() {
        hideHideView();
        // Same rule as the PDF TOC: record history before the view fields change, unless the
        // switch came from the history tab.
        if (!isclickingHistoryTab) {
            saveHistory();
        }
        customContentViewFragment = com.fr.sfcardio.bb_modules.content.new_content_view.ContentView.newInstance("1.0.0.0", "1",
                2, 4, ClassicViewBehaviour.getInstance(mainCtx).getTitle(), ClassicViewBehaviour.getInstance(mainCtx).isShowTileNavigationBar());
        // The slave view is loaded with id 22, and current_view is set to the same value below, so
        // both stay in step.
        onLoadSlaveView(customContentViewFragment, 22);
        currentFragment = 155;
        current_view = 22;
    }

    /* Reassigns notes and bookmarks of the FAQ, Fachinfo and Ratgeber sections to their guideline ids */
    private void updateNBGLIDForSTIKO() {
        NotesBookmarksDatabaseHandler.getInstance(mainCtx).updateGuidelineIDINNBTable("Faq", "3");
        NotesBookmarksDatabaseHandler.getInstance(mainCtx).updateGuidelineIDINNBTable("FachInfo", "2");
        NotesBookmarksDatabaseHandler.getInstance(mainCtx).updateGuidelineIDINNBTable("Ratgeber", "4");
    }

    // Logs downloaded guidelines in the background, one entry per item. The progress message and
    // login handler are prepared in onPreExecute on the UI thread before doInBackground runs.
    private class LogDownloadedGuideline extends AsyncTask<ArrayList<DownloadItem>, Long, Boolean> {
        @Override
        protected void onPreExecute() {
            showProgress(Constants.getPleaseWaitMsg(getResources(), AppInfoManager.getInstance(mainCtx).getCurrentLanguage()));
            // Created here so doInBackground can read the member id and user name without building
            // it off the UI thread.
            loginInfoManager = new LoginPrefrencesHandler(mainCtx);
            GuidelineLogManager.initializeGuidelineLogWebServiceConstants();
        }

        @SafeVarargs
        @Override
        protected final Boolean doInBackground(ArrayList<DownloadItem>... DownloadedGuideline) {
            boolean isLogCompleted = true;

            // When download logging is disabled, the whole loop is skipped, so the temporary
            // download records are not removed either. A null or empty list likewise logs nothing.
            if (GuidelineLogManager.isEnableGuidelineDownloadLog()) {
                if (DownloadedGuideline[0] != null) {

                    ArrayList<DownloadItem> sentcustomGL = DownloadedGuideline[0];
                    int len = sentcustomGL.size();
                    String logDate;
                    GregorianCalendar calendar;

                    if (len > 0) {
                        for (int i = 0; i < len; i++) {
                            /* Remove temporal download guideline
                             * from database */
                            HomeScreenDatabaseHandler.getInstance(mainCtx).removeTempDownloadedGuideline(sentcustomGL.get(i).guidelineID);

                            // A fresh calendar per item gives each entry the current date at the
                            // moment it is logged.
                            calendar = new GregorianCalendar();
                            logDate = giveLogDate(calendar.get(Calendar.YEAR),
                                    calendar.get(Calendar.DATE),
                                    (calendar.get(Calendar.MONTH) + 1)
                            );

                            String glLanguage = sentcustomGL.get(i).glLanguage;
                            String glLogName = sentcustomGL.get(i).guidelineLogName;

                            System.out.println("\nglLanguage:="+glLanguage+"\nglLogName:-"+glLogName);

                            GuidelineLogManager.AuthenticateLogDownloadMaker(loginInfoManager.getUserMemberID(),
                                    loginInfoManager.getUserName(),
                                    glLogName,
                                    logDate,
                                    glLanguage,
                                    getAppCorrentVersion());
                        }
                    }
                }
            }
            return isLogCompleted;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // The pending download list is only cleared after a true result, so a false result
            // leaves it in place.
            if (result) {
                downloadItemList = null;
            }
        }
    }

    // Removes one guideline (param[0] is its id) from the home screen and its history, then marks
    // it as not downloaded in the TOC list.
    private class DeleteHomeScreenItem extends AsyncTask<String, Void, Integer> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgress(getPleaseWaitMsg(Constants.LANGUAGE_NAME));
        }

        @Override
        protected Integer doInBackground(String... param) {
            String guideline_id = param[0];
            /*Delete Guidelines from home screen*/
            HomeScreenDatabaseHandler.getInstance(mainCtx).deleteGuideline(guideline_id);
            HomeScreenDatabaseHandler.getInstance(mainCtx).deleteGuidelineHistory(guideline_id);
            int len = allGLToc.size();
            for (int i = 0; i < len; i++) {
                if (allGLToc.get(i).guidelineID.equals(guideline_id)) {
                    allGLToc.get(i).isdownloaded = false;
                    // Only the first TOC node with this id is updated; any later node with the
                    // same id keeps its downloaded flag.
                    break;
                }
            }
            return 0;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            // The grid fragment may not exist yet, so the available count is refreshed only when
            // it does.
            if (gridFragment != null) {
                gridFragment.setAvailableGLCount();
            }
            hideProgress();
        }
    }

    private class RestoredDB extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgress(getPleaseWaitMsg(appInfoManager.getCurrentLanguage()));
        }

        @Override
        protected Void doInBackground(Void... params) {
            boolean backUpCompleted = false;
            // The result of setNBA is kept so it can be stored under "backup_restore" after the
            // notes and bookmarks are rescanned.
            backUpCompleted = setNBA();
            /*Scan all notes and bookmarks*/
            NotesBookmarksDatabaseHandler.getInstance(mainCtx).scanBookmarks(Constants.LANGUAGE_NAME);
            NotesBookmarksDatabaseHandler.getInstance(mainCtx).scanNotes(Constants.LANGUAGE_NAME);
            NotesBookmarksDatabaseHandler.getInstance(mainCtx).scanToolBookmarks(Constants.LANGUAGE_NAME);
            NotesBookmarksDatabaseHandler.getInstance(mainCtx).scanToolNotes(Constants.LANGUAGE_NAME);

            tempdataManager.connectDB();
            tempdataManager.setBoolean("backup_restore", backUpCompleted);
            tempdataManager.closeDB();

            final ArrayList<String> _guidelineName = new ArrayList<>();

            tempdataManager.connectDB();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            hideProgress();
        }
    }

    // Unpacks the bundled resources.zip into the base resource path, showing progress in a dialog.
    private class UnzipExeternalData extends AsyncTask<Integer, Long, Boolean> {

        @Override
        protected void onPreExecute() {
            // Created before the background step, which uses it to create the folder on external
            // storage.
            fileManager = new FileManager(mainCtx);
            super.onPreExecute();
            // The wait message uses the device language when the app supports it, and the app's
            // default language otherwise.
            if (baseBehavior.isLanguageAvailable(Locale.getDefault().getLanguage()))
                showProgressDialog(Constants.getPleaseWaitMsg(getResources(), Locale.getDefault().getLanguage()));
            else
                showProgressDialog(Constants.getPleaseWaitMsg(getResources(), baseBehavior.getDefaultLanguage()));
        }

        @Override
        protected Boolean doInBackground(Integer... params) {
            boolean res = false;
            fileManager.createFolderOnSdCard();
            DownloadedFileManager dfm = new DownloadedFileManager(mainCtx);
            // The asset is copied to a .temp folder on external storage and unpacked from there
            // into the base resource path. Progress callbacks are forwarded through
            // publishProgress so they reach the UI thread.
            res = dfm.unzipDataFromAsset("resources.zip",
                    Environment.getExternalStorageDirectory() + File.separator + ".temp" + File.separator + "resources.zip",
                    Constants.getBaseResoursePath(TabletViewActivity.this),
                    new ProgressListener() {
                        @Override
                        public void onProgress(long current, long total) {
                            publishProgress(current, total);
                        }
                    });

            // The zip must be deleted first, because File.delete removes a directory only when it
            // is empty.
            File file = new File(Environment.getExternalStorageDirectory() + File.separator + ".temp" + File.separator + "resources.zip");
            file.delete();
            file = new File(Environment.getExternalStorageDirectory() + File.separator + ".temp");
            file.delete();
            return res;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            dismissProgress();
            onContinueButtonListener();
            tempdataManager = new TemporaryDataManager(mainCtx);
        }

        @Override
        protected void onProgressUpdate(Long... values) {
            // values[0] is the current byte count and values[1] the total, in the order passed to
            // publishProgress.
            updateProgress(values[0], values[1]);
            super.onProgressUpdate(values);
        }
    }

    // Looks up the view id as a string key. Ids without an entry send nothing.
    private void sendAdobeAnalyticsScreenState(int viewId) {
        AdobeLogDataItem logDataItem = AdobeAnalyticsBehaviour.getInstance().getEventAndViewObjectPairList().get(String.valueOf(viewId));
        if (logDataItem != null) {
            String viewName = logDataItem.getViewName();
            HashMap<String, String> hashMap = new HashMap<>();
            // Both @pageType and @section carry the category name.
            hashMap.put("@pageType", logDataItem.getCategoryName());
            hashMap.put("@section", logDataItem.getCategoryName());
            adobeAnalyticsTracker.sendAnalyticsState(viewName, hashMap);
            Log.d("Adobe Analytics", "Screen Name ->" + viewName + " Category Name ->" + hashMap.get("@pageType"));
        }
    }

    /**
     * An Action Event works on any trigger or Click.
     * Events and Action come with or without category name.
     * So this method takes an int value of a View Id and a variable number of Strings as arguments.
     *
     * @param eventId will be a unique view id
     * @param strings will be like 1. the event text or
     *                Click Name and 2. the video name for video events.
     */
    private void sendAdobeAnalyticsAction(int eventId, String... strings) {
        // At least one string must be passed, because strings[0] is read unconditionally; a null
        // or empty first string leaves the event name unchanged. With event name "Open" and
        // "Notes" the action becomes "Open : Notes". With "Open:" it becomes "Open:Notes". With an
        // empty event name it is just "Notes".
        AdobeLogDataItem logDataItem = AdobeAnalyticsBehaviour.getInstance().getEventAndViewObjectPairList().get(String.valueOf(eventId));
        if (logDataItem != null) {
            String action = logDataItem.getEventName();
            if (strings[0] != null && !strings[0].isEmpty() && strings[0].length() > 0) {
                if (action.length() > 0) {
                    if (action.contains(":")) {
                        action += strings[0];
                    } else
                        action += " : " + strings[0];
                } else action = strings[0];
            }

            HashMap<String, String> hashMap = new HashMap<>();
            String category = logDataItem.getCategoryName();
            // An empty action sends nothing at all.
            if (action.length() > 0) {
                // Event 2001 reads strings[1] as the @video value, so that id needs two strings.
                // It sends no category.
                if (eventId == 2001) {
                    hashMap.put("@video", strings[1]);
                    adobeAnalyticsTracker.sendAnalyticsEvent(action, hashMap);
                    Log.d("Adobe Analytics : ", "Video-> " + hashMap.get("@video") + " Action-> " + action);
                } else if (category != null && category.length() > 0) {
                    hashMap.put("@category", category);
                    Log.d("Adobe Analytics : ", "Category-> " + hashMap.get("@category") + " Action-> " + action);
                    adobeAnalyticsTracker.sendAnalyticsEvent(action, hashMap);
                } else {
                    adobeAnalyticsTracker.sendAnalyticsEvent(action, hashMap);
                    Log.d("Adobe Analytics : ", " Action-> " + action);
                }
            }
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void setPagerAdapter(int gridID) {
    }

    @Override
    public void onItemDeleted(String itemPosition, GuidelineGridAdapter adapter) {
    }

    // Always returns null here, so callers get no pager from this activity.
    public ViewPager getPagerAdapter(int gridID) {
        return null;
    }

    @Override
    public void editAllInteractiveLandingPagePagerGrid(String GL_id, List<AllInteractiveLandingPageGridAdapter> pageGridAdapters) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    private void doCheck() {
    }

    @Override
    public void onAppResume() {

    }
}

package com.fr.sfcardio.tablet_view;
import android.animation.Animator;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.app.AppCompatActivity;
import android.text.format.DateFormat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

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
import com.fr.sfcardio.bb_modules.content.content_view.ToolsViewBehaviour;
import com.fr.sfcardio.bb_modules.content.content_view.onRefreshContentWebView;
import com.fr.sfcardio.bb_modules.google_analytics.FirebaseAnalyticsTracker;
import com.fr.sfcardio.bb_modules.history.listener.OnSaveHistoryListener;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.GuidelineGridAdapter;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.OnGridItemClickListener;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.OnGridItemDeletedInterface;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.OnLoadViewInterface;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.PagerAdapterData;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.guidelines_pdf_manager.pdf_viewer.PDFViewer;
import com.fr.sfcardio.bb_modules.home.home_screen_association.guideline.GuidelineItem;
import com.fr.sfcardio.bb_modules.home.home_screen_association.subject_area.SubjectAreaTOCViewBehaviour;
import com.fr.sfcardio.bb_modules.home.home_screen_pharma.DynamicDropDown;
import com.fr.sfcardio.bb_modules.home.home_screen_pharma.PharmaHomeViewFragment;
import com.fr.sfcardio.bb_modules.imprint.multipage.ImprintTocItemClickListener;
import com.fr.sfcardio.bb_modules.infoview.extra.LanguageChangeListener;
import com.fr.sfcardio.bb_modules.newstool.NewsToolFragment;
import com.fr.sfcardio.bb_modules.notes.NotesViewFragment;
import com.fr.sfcardio.bb_modules.search.SearchViewFragment;
import com.fr.sfcardio.bb_modules.toc.fach_info_toc.FachInfoTocBehavior;
import com.fr.sfcardio.bb_modules.toc.faq_toc.FAQTocBehavior;
import com.fr.sfcardio.bb_modules.toc.main_toc.DynamicTocLoader;
import com.fr.sfcardio.bb_modules.toc.main_toc.GuidelineSubjectAreaItem;
import com.fr.sfcardio.bb_modules.toc.main_toc.TocDataItemNode;
import com.fr.sfcardio.bb_modules.toc.main_toc.TocFragment;
import com.fr.sfcardio.bb_modules.toc.ratgeber_multilevel_toc.RatgeberMultiTocBehavior;
import com.fr.sfcardio.bb_modules.toc.toclib.TreeView;
import com.fr.sfcardio.behavior.appbehavior.AppCommonUI;
import com.fr.sfcardio.behavior.appbehavior.AppInfoManager;
import com.fr.sfcardio.behavior.appbehavior.CommonStringBehavior;
import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.fr.sfcardio.behavior.appbehavior.TocViewBehaviour;
import com.fr.sfcardio.extra_modules.HealthDebug.DebugFragment;
import com.fr.sfcardio.extra_modules.ad_slider.OverlaySponsorView;
import com.fr.sfcardio.extra_modules.ad_slider.SponsorImageBehaviour;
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
import com.fr.sfcardio.supporting_modules.dataholders.BitmapsHolder;
import com.fr.sfcardio.supporting_modules.dialog.MessageAlertDialog;
import com.fr.sfcardio.supporting_modules.drag_drop_pager_home_screen.DragDropGrid;
import com.fr.sfcardio.supporting_modules.drag_drop_pager_home_screen.DragDropGridHomeFolder;
import com.fr.sfcardio.supporting_modules.get_more_view.OnSelectedGLDownload;
import com.fr.sfcardio.supporting_modules.modules.ExceptionListener;
import com.fr.sfcardio.supporting_modules.modules.OnLoadFragment;
import com.fr.sfcardio.supporting_modules.modules.TakeScreenShots;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;

/**
 * This class contains MasterView and Slave View
 */
public class TabletViewActivity extends AppCompatActivity implements
        OnGridItemDeletedInterface, PagerAdapterData, OnTabletViewInterface,
        onRefreshContentWebView, NotesViewFragment.NotesClickInterface,
        BookmarksViewFragment.BookmarkClickInterface,
        DragDropGrid.ClickMessenger,
        DragDropGridHomeFolder.ClickMessenger,
        GuidelineGridAdapter.MsgSender,
        ContentView.NoteBookmarkInteface, OnHomeClickListener, SearchViewFragment.OnSearchItemClick,
        DynamicTocLoader.onAsynchTaskConcluded,
        OnLoadViewInterface, BottomTabBarView.OnBottomBarItemClickInterface, OnLoadFragment, OnSaveHistoryListener, Animator.AnimatorListener,OnGridItemClickListener,
        PharmaHomeViewFragment.HomeViewClick, SocialMediaPopupView.OnPopupViewClick, DynamicDropDown.DropDownViewClick, OnUpdateContentListener,
        ResourceNotFoundOrCorruptListener, ContinueButtonListener, LanguageChangeListener,
        OnBottomTabBarUpdatedinterface, FragmentChange, ExceptionListener, PageChangedListener,
        AppResumeListener, ImprintTocItemClickListener, BaseFragment.FragmentStopListener, NavigationLeftButtonClickListener,
        pdfViewer,onBackupRestoreCall,OnSelectedGLDownload, NewsToolFragment.NewsClickInterface, TocFragment.TocItemClickListener, TakeScreenShots,
        DebugFragment.DebugDataPassingInterface,
        com.fr.sfcardio.bb_modules.content.new_content_view.ContentView.PopulateTreeView<ContentNode>,
        GDPR.IGDPRCallback {

    private boolean postHistorytabClick;

    /**
     * Instance of preferences database
     */
    private TemporaryDataManager tempdataManager;
    /**
     * Instance of Google analytics
     */
    private FirebaseAnalyticsTracker objGoogleAnalytics;
    /**
     * Id of the master view last loaded. addNote and deleteNote load the notes view under 4, and
     * onBottomBarUpdated re-highlights tab 10 when view 10 is current.
     */
    private int currentMasterView;
    private AppCompatActivity mainCtx;
    private PDFViewer pdfViewer;
    private boolean isSubjecctArea;
    private boolean nonHistoryButtonClick;
    private boolean fromContentView;
    private String guidelineId;
    private String landingGuidelineId;
    private CommonStringBehavior appCommonString;

    private BottomTabBarView bottomTabBarView;
    private AppCommonUI appCommonUI;

    private OverlaySponsorView overlaySponsorView;
    private SponsorImageBehaviour sponsor;
    private boolean isclickingHistoryTab;


    /**
     * Instance of class implemented to cache images
     */
    private BitmapsHolder bitmapsHolder;

    /**
     * Updates notes from markup tool activity
     *
     * @param title Title of the note.
     * @param noteText :Descrption of the note.
     * @param guidelineKey : id of the guideline in which note is created
     * @param sectionKey : id of the section from which note is created.
     * @param pageKey : id of the page in which note is created.
     * @param itemKey  : BookmarkObj.ITEM_FAVORITE,BookmarkObj.ITEM_HISTORY, BookmarkObj.ITEM_BOOKMARK, BookmarkObj.ITEM_NOTES
     */
    @Override
    public boolean addNote(String title, String noteText, String guidelineKey,
                           String sectionKey, String pageKey, String itemKey) {

        // Set before the notes view is loaded so that view is opened as coming from the content
        // view.
        this.fromContentView = true;
        //Check current fragment
        if (currentMasterView != 4) {
            // The notes master view is loaded before the database write. It is therefore shown
            // even when addNote returns false. pageKey must be a decimal integer string, or
            // parseInt throws before the note is stored.
            onLoadMasterView(this.getNotesViewFragment(Integer.parseInt(pageKey)), 4);
        } else {
            onLoadMasterViewWithoutAnimation(this.getNotesViewFragment(Integer.parseInt(pageKey)), 4);
        }
        /*Creates New note if different one or Updates existing one if tittle of note already exists.*/
        if (NotesBookmarksDatabaseHandler.getInstance(mainCtx).addNote(title, noteText, guidelineKey, sectionKey, pageKey, itemKey)) {
            // The analytics event is sent only when the database reports the note as created or
            // updated.
            objGoogleAnalytics.catchOnClickEvent("name", "notes_created", "notes");
            return true;
        } else {
            return false;
        }
    }

    /**
     * When content view is loaded for a specific page of a guideline,this method is called
     * to check whether that page was marked as bookmark or not.
     *
     * @param sectionKey : id of the section from which bookmark is created.
     * @param pageKey : id of the page in which bookmark is created.
     * @param itemKey  : BookmarkObj.ITEM_FAVORITE,BookmarkObj.ITEM_HISTORY, BookmarkObj.ITEM_BOOKMARK, BookmarkObj.ITEM_NOTES
     */
    @Override
    public boolean isBookmark(String guidelineKey, String sectionKey,
                              String pageKey, String itemKey) {
        return NotesBookmarksDatabaseHandler.getInstance(mainCtx).isBookMark(guidelineKey, sectionKey, pageKey, itemKey);
    }

    /**
     * Deletes bookmarked object.
     *
     * @param guidelineKey : id of the guideline in which object belongs to.
     * @param sectionKey : id of the section from which object belongs to.
     * @param pageKey : id of the page in which object belongs to.
     * @param itemKey  : BookmarkObj.ITEM_FAVORITE,BookmarkObj.ITEM_HISTORY, BookmarkObj.ITEM_BOOKMARK, BookmarkObj.ITEM_NOTES
     */
    @Override
    public int deleteNote(String guidelineKey, String sectionKey, String pageKey, String itemKey) {
        /*Refresh fragment if any fragment other than notesview*/
        if (currentMasterView != 4) {
            // As in addNote, the notes view is reloaded before the note is deleted, and pageKey
            // must parse as an integer.
            onLoadMasterView(this.getNotesViewFragment(Integer.parseInt(pageKey)), 4);
        } else {
            onLoadMasterViewWithoutAnimation(this.getNotesViewFragment(Integer.parseInt(pageKey)), 4);
        }
        // Returns the value from the notes and bookmarks database handler unchanged.
        return NotesBookmarksDatabaseHandler.getInstance(mainCtx).deleteNote(guidelineKey, sectionKey, pageKey, itemKey);
    }

    /**
     * Checks whether the specific note already exits or not.
     *
     * @param guidelineKey : id of the guideline from which note is created.
     * @param sectionKey : id of the section from which note was created.
     * @param pageKey : id of the page in which note was created.
     * @param itemKey  : BookmarkObj.ITEM_FAVORITE,BookmarkObj.ITEM_HISTORY, BookmarkObj.ITEM_BOOKMARK, BookmarkObj.ITEM_NOTES
     */
    @Override
    public boolean isNoted(String guidelineKey, String sectionKey, String pageKey, String itemKey) {
        return NotesBookmarksDatabaseHandler.getInstance(mainCtx).isNoted(guidelineKey, sectionKey, pageKey, itemKey);
    }

    /**
     * Get text of already saved note, so it can be modified in markup tool.
     *
     * @param guidelineKey : id of the guideline containing note to be modified.
     * @param sectionKey : id of the section  containing note to be modified.
     * @param pageKey : id of the page in which note to be modified.
     * @param itemKey  : BookmarkObj.ITEM_FAVORITE,BookmarkObj.ITEM_HISTORY, BookmarkObj.ITEM_BOOKMARK, BookmarkObj.ITEM_NOTES
     */
    @Override
    public String getNotedText(String guidelineKey, String sectionKey, String pageKey,
                               String itemKey) {
        return NotesBookmarksDatabaseHandler.getInstance(mainCtx).getNoteText(
                guidelineKey, sectionKey, pageKey, itemKey);
    }

    /**
     * Loads news content,using the news id.
     *
     * @param newsId news id available in rss  feed
     * @param menuItemId access through : Favorite,History, News_Tool, Notes_Bookmarks, Search
     */
    @Override
    public void onNewsItemClick(String newsId, int menuItemId) {
        // Both history flags are cleared so that opening news is not treated as navigation from
        // the history tab.
        this.postHistorytabClick = false;
        this.isclickingHistoryTab = false;
        this.loadNewsContent(newsId, 3,menuItemId);
    }

    /**
     * This method is used to get guidelin id related to interactive view(application)
     * @param id :id of guideline
     * @return :guidelinid
     */
    private String getGuidelineIDFromInteractive(String id){
        // Returns the tool's guideline id in string form for the given interactive id.
        return String.valueOf(SubjectAreaTOCViewBehaviour.getInstance(mainCtx).getGuidelineIDFromToolHtmlPage(id));
    }
    /**
     * Used to get the guideline id from identifier .
     * Returns the id of guidline
     *
     * @param identifier
     *            Identifier of the guideline.
     */
    private String getguidelineIDFromIdentifier(String identifier) {

        // Returns the product item number for the identifier in string form, used as the guideline
        // id.
        return String.valueOf(SubjectAreaTOCViewBehaviour.getInstance(mainCtx).getProductsItemNumber(identifier));
    }



    /**
     * Custom alert dialog box for guideline download.
     *
     * @param viewId
     *            Id of the view opened
     * @param title
     *            Title for the popup box
     * @param msg
     *            Message text of the message box.
     * @param positive
     *            Name of positive button
     * @param negative
     *            Name of negative button
     * @param tocSelectedGl
     *            Guideline opted for download.
     */
    private void showGuidelineDownloadPermissionPopup(final int viewId,String title,String msg,String positive,String negative,final GuidelineItem tocSelectedGl) {

        MessageAlertDialog alertBox = new MessageAlertDialog(msg, new com.fr.sfcardio.supporting_modules.dialog.Callback() {
            @Override
            public Object callback(Object... arg0) {
                // onLoadFragment takes a list, so the single guideline chosen in the popup is
                // wrapped in a new one-item list.
                ArrayList<GuidelineItem> selectedGuidelineListForDownload = new ArrayList<GuidelineItem>();
                selectedGuidelineListForDownload.add(tocSelectedGl);
                TabletViewActivity.this.onLoadFragment(viewId, selectedGuidelineListForDownload);
                return true;
            }
        }, new com.fr.sfcardio.supporting_modules.dialog.Callback() {

            // Declining only closes the dialog and loads nothing.
            @Override
            public Object callback(Object... arg0) {

                return true;
            }

        });
        // A null title leaves the dialog's default title in place.
        if(title!=null){
            alertBox.setTitle(title);
        }

        alertBox.setPositiveButtonText(positive);
        alertBox.setNegativeButtonText(negative);
        // This popup and the remaining-guidelines popup both use the tag "guidelineNotDownloaded".
        alertBox.show(getFragmentManager().beginTransaction(), "guidelineNotDownloaded",true);

    }


    /**
     * This method is used for download remaining guidelines
     *
     * @param selectedGuidelineListForDownload
     *            :guideline items
     */
    private void showAlertForDownloadremainningGuidelines(final ArrayList<GuidelineItem> selectedGuidelineListForDownload) {

        MessageAlertDialog alertBox = new MessageAlertDialog(CommonStringBehavior.getInstance().getRemainingGuidelinePopupMessage(), new com.fr.sfcardio.supporting_modules.dialog.Callback() {

            @Override
            public Object callback(Object... args) {
                // Accepting starts the download of the remaining guidelines passed in.
                downloadRemainningGuidelines(selectedGuidelineListForDownload);
                return null;
            }
        }, new com.fr.sfcardio.supporting_modules.dialog.Callback() {

            @Override
            public Object callback(Object... args) {
                // Declining the download clears the request flag between connectDB and closeDB. It
                // also drops every temporarily downloaded guideline from the home screen database.
                tempdataManager.connectDB();
                tempdataManager.setBoolean("isRequstedGuidelineDownloaded",false);
                tempdataManager.closeDB();
                HomeScreenDatabaseHandler.getInstance(mainCtx).removeAllTempDownloadedGuidelines();
                return true;
            }
        });
        alertBox.setTitle(appCommonUI.getGeneralInformation().getAppName());
        alertBox.setPositiveButtonText(CommonStringBehavior.getInstance().getYesButtonTitle());
        alertBox.setNegativeButtonText(CommonStringBehavior.getInstance().getNoButtonTitle());
        alertBox.show(getFragmentManager().beginTransaction(), "guidelineNotDownloaded",true);

    }


    /**
     * This method is used for removing the table of contents data from cache and reload the application.
     */
    private void restartAppAfterContentUpdate() {
        // Static behaviour data is cleared before the restart so the restarted app reads the
        // updated content again. apply() clears the "clear_cache" preferences in memory at once
        // and writes them to disk in the background.
        Constants.clearBehaviorStaticData();
        SharedPreferences prefs = this.getSharedPreferences("clear_cache", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.clear();
        editor.apply();
        restartApp();
    }

    /**
     * This method is used to update history button when bottombar view is updated .This is
     * called from bottombar. This is a callback for {@link OnBottomTabBarUpdatedinterface} interface
     * @param obj : object passed from bottom bar view
     */
    @Override
    public void onBottomBarUpdated(Object... obj) {
        // Only when master view 10 is current is its tab highlighted again. bottomTabBarView may
        // still be null, so it is checked first. The history button is updated in every case.
        if(currentMasterView == 10) {
            if(bottomTabBarView!=null) {
                bottomTabBarView.highLightTabBar(10);
            }
        }
        updateHistoryButton();
    }


    /**
     * Callback for {@link TocFragment.TocItemClickListener}.Loads slave view
     * on plain toc item or multi toc item click
     *
     * @param selectedData  :{@link TocDataItemNode} containing information from plain toc json
     * @param viewId access through : Ratgeber,Favorite,History,Fach_information
     */
    @Override
    public void onSingleTocItemClick(TocDataItemNode selectedData, int viewId,int menuId,String gId) {
        // Marks this as a non-history click and clears both history-tab flags before loading
        // content.
        this.nonHistoryButtonClick = true;
        this.postHistorytabClick = false;
        this.isclickingHistoryTab = false;
        // landingGuidelineId and guidelineId are both set to gId, so the content view opens in the
        // guideline the item came from.
        this.landingGuidelineId = gId;
        this.guidelineId = gId;

        //Check if item is single tool or toc
        //viewId == 1 is used here when item is singletool
        if(viewId == 1){
            if(ToolsViewBehaviour.getInstance(mainCtx).isEnableToolNavigation()){
                this.onLoadSlaveView(this.getContentViewFragment(this.landingGuidelineId, selectedData.toString(), selectedData.getHtmlPage(), 3, 3, false), 9);
            }else{
                this.onLoadSlaveView(this.getContentViewFragment(this.landingGuidelineId, selectedData.toString(), selectedData.getHtmlPage(), 2, 2, false), 9);
            }
        }else{
            this.onLoadSlaveView(this.getContentViewFragment(this.landingGuidelineId, selectedData.toString(), selectedData.getHtmlPage(), 3, 3, false), 9);
        }
    }


    /**
     * Callback for {@link TocFragment.TocItemClickListener}.Loads toc on
     * guideline item click or subjectarea toc on subject area item click
     *
     * @param selectedData  :selected guideline/subject area item
     * @param position : selected position of item
     * @param menuItemId access through : Ratgeber,Favorite,History,Fach_information
     */
    @Override
    public void onGuidelineTocItemClick(GuidelineSubjectAreaItem selectedData, int position, int menuItemId) {
        this.nonHistoryButtonClick = true;

        this.postHistorytabClick = false;
        this.isclickingHistoryTab = false;
        this.guidelineId = selectedData.id;
        this.isSubjecctArea = selectedData.isSubjectArea;

        // A subject area opens its own TOC. A guideline may first show its splash view, then loads
        // its TOC into master view 2.
        if(selectedData.isSubjectArea) {
            this.loadSubjectAreaToc();
        }else{
            if (TocViewBehaviour.getInstance(mainCtx).isShowSplashBeforeTOC()) {
                loadSplashView(guidelineId, -1);
            }

            this.onLoadMasterView(this.getGuidelineTocFragment(null), 2);
        }
    }



    /**
     * This method is used for take the screen short of current screen
     *
     * @param v
     *
     */
    @Override
    public void takeScreenShots(boolean isImage, View v) {

        // Nothing is captured unless isImage is true.
        if (isImage) {

            DateFormat.format("yyyy-MM-dd_hh:mm:ss", new Date());
            // The drawing cache is enabled only long enough to copy it into a separate bitmap. The
            // copy stays usable after the cache is disabled again.
            v.setDrawingCacheEnabled(true);

            Bitmap picture = Bitmap.createBitmap(v.getDrawingCache());

            v.setDrawingCacheEnabled(false);

            Calendar calendar = Calendar.getInstance();
            // Calendar.HOUR is the 12-hour field (0 to 11) and Calendar.MONTH is zero-based.
            // Fields are not zero-padded. Hour 3, minute 5, second 9, day 7 and month index 2 give
            // "3:5:9_7_2_" followed by the year.
            int hour = calendar.get(Calendar.HOUR);
            int minute = calendar.get(Calendar.MINUTE);
            int second = calendar.get(Calendar.SECOND);


            int day = calendar.get(Calendar.DATE);
            int month = calendar.get(Calendar.MONTH) ;
             int year = calendar.get(Calendar.YEAR);
            String time = hour + ":" + minute + ":" + second + "_" + day + "_"
                    + month + "_" + year;



            // Screenshots go into a "ScreenShots" folder under the backup path, which is created
            // on first use.
            File file = new File(Constants.getBackupPath(), "ScreenShots");

            if (!file.exists()) {
                file.mkdirs();
            }

            String photoName = "ScreenShots"+"_"+time+".jpg";

            try {
                FileOutputStream outStream = new FileOutputStream(file
                        .getPath()
                        + File.separator + photoName);
                // Quality 100 is the highest JPEG quality setting.
                picture.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
                outStream.flush();
                outStream.close();

            } catch (Throwable e) {
                e.printStackTrace();
            }


        }
    }
    @Override
    public void transferData(boolean isVisible) {
        // The main bar turns red only when isVisible is true. The "appDebugging" flag is set to
        // true in both cases.
        if (isVisible)
        {
            AppCommonUI.getInstance(mainCtx).getDesignInformation().getMainBar().setBgColor(new int[]{Color.RED});
        }

        tempdataManager.setBoolean("appDebugging",true);
        tempdataManager.closeDB();
    }

    @Override
    public TreeView<ContentNode> populateTreeView(int type, String gId ,Object... data) {
        // Stays null for any type other than 1 or 2, or when no branch matches, so callers must
        // handle a null tree.
        TreeView<ContentNode> treeView = null;
        switch (type)
        {
            case 1:
                // gId is matched by substring in the order "4", "3", "2". An id containing both
                // "4" and "3" therefore always loads the Ratgeber tree.
                if(gId.contains("4")){
                    treeView = RatgeberMultiTocBehavior.loadRatgeberToc(mainCtx);
                }
                else if(gId.contains("3")){
                    // Here data must hold an Integer at index 0. An empty or null data array
                    // throws before any tree is built, and values other than 0 and 1 leave
                    // treeView null.
                    int i = (int) data[0];
                    if(i==1){
                        treeView = FAQTocBehavior.loadFAQGeneralToc(mainCtx);
                    }else if(i==0){
                        treeView = FAQTocBehavior.loadFAQPathogenToc(mainCtx);
                    }
                }
                else if(gId.contains("2")){
                    int i = (int) data[0];
                    if(i==0){
                        treeView = FachInfoTocBehavior.loadTradeNameFachInfoTocTree(mainCtx);
                    }else if(i == 1){
                        treeView = FachInfoTocBehavior.loadPathogenFachInfoTocTree(mainCtx);
                    }
                }
                break;

            case 2:

                    // Unlike type 1, this branch checks data before reading it. A data[0] of 4
                    // selects the classic-view tree, and anything else loads the content tree for
                    // gId.
                    if(data !=null && data.length > 0 && (int)data[0] == 4){
                        //load toc for classic view
                        treeView = ClassicViewBehaviour.getInstance(mainCtx).loadTreeViewTocForClassicView();
                    }else {
                        treeView = ContentViewBehavior.loadTreeViewToc(mainCtx, gId);
                    }
                break;
        }

        return treeView;
    }


    private void showGuidelineInactivePop(){
        // A message-only dialog with a single OK button and no title.
        MessageAlertDialog alertBox = new MessageAlertDialog(this.appCommonString.getInteractiveBlockedText());
        alertBox.setTitle(null);
        alertBox.setPositiveButtonText(CommonStringBehavior.getInstance().getOkButtonTitle());

        alertBox.show(getFragmentManager().beginTransaction(),"",true);
    }

    private void showAdSlider(boolean isAutomaticOpen){
        try {
            overlaySponsorView = (OverlaySponsorView) findViewById(com.fr.sfcardio.guidelines.R.id.ovrelaySponsor);
            sponsor = SponsorImageBehaviour.init();
            // The slider is only shown when a sponsor is configured, enabled and isAutomaticOpen
            // is true. Every other case hides the view.
            if (sponsor != null && sponsor.isEnable() && isAutomaticOpen) {
                overlaySponsorView.setVisibility(View.VISIBLE);
                String _path = Constants.getAdSliderImagesPath(this) + "/" + sponsor.getSponsorImage(mainCtx) + ".png";


                StringBuilder path2 = new StringBuilder();
                boolean isExist = new File(_path).exists();
                Drawable drawableImage = Drawable.createFromPath(Constants.getAdSliderImagesPath(this) + "/" + sponsor.getSponsorImage(mainCtx) + ".png");
                overlaySponsorView.setContentImageDrawable(drawableImage);

                String openingIcon = Constants.getAdSliderImagesPath(this) + "/" + sponsor.getDownArrow();
                boolean isExistOnIcon = new File(openingIcon).exists();
                // Converts the configured button size from dp to pixels. A size of 24 on a display
                // density of 2.0 gives 48 px.
                overlaySponsorView.setOpenCloseButtonHeight((int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        sponsor.getOpenCloseButtonSize(),
                        getResources().getDisplayMetrics()));


                // The down-arrow image is used as the close-slider image and the up-arrow image as
                // the open-slider image.
                overlaySponsorView.setCloseSliderImageDrawable(bitmapsHolder.loadBitmapSynch(Constants.getAdSliderImagesPath(this) + "/" + sponsor.getDownArrow()));

                String closingIcon = Constants.getAdSliderImagesPath(this) + "/" + sponsor.getUpArrow();
                boolean isExistOffIcon = new File(closingIcon).exists();

                overlaySponsorView.setOpenCloseButtonHeight((int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        sponsor.getOpenCloseButtonSize(),
                        getResources().getDisplayMetrics()));


                overlaySponsorView.setOpenSliderImageDrawable(bitmapsHolder.loadBitmapSynch(Constants.getAdSliderImagesPath(this) + "/" + sponsor.getUpArrow()));

                overlaySponsorView.setManualOpen(true);
                path2.toString().equalsIgnoreCase("");

                overlaySponsorView.setAutomaticOpen(false);

                // The counter is reset to 0 before the duration check, so a zero or negative
                // duration leaves no countdown and no automatic opening from duration.
                overlaySponsorView.setCounter(0);
                if (sponsor.getDuration() > 0) {
                    overlaySponsorView.setCounter(sponsor.getDuration());
                    overlaySponsorView.setAutomaticOpen(true);
                } else {
                    overlaySponsorView.setAutomaticOpen(false);
                }
                // With showOnOccurrence N, the automatic opening happens when (app open count - 1)
                // % N == 0. For N = 3 that is the 1st, 4th and 7th launch. It also needs
                // homeSponsorOpenState to be 0 or 100, so a slider the user closed (101) is not
                // reopened. Setting ishomeSponsorAutomicOpenAfterOccurance afterwards stops a
                // second automatic opening while that static flag stays true.
                if (sponsor.getShowOnOccurrence() != 0) {
                    if ((Constants.homeSponsorOpenState == 0
                            || Constants.homeSponsorOpenState == 100)
                            && !Constants.ishomeSponsorAutomicOpenAfterOccurance
                            && (AppInfoManager.getInstance(this).getAppOpenCount() - 1) % sponsor.getShowOnOccurrence() == 0) {
                        overlaySponsorView.setAutomaticOpen(true);

                        overlaySponsorView.setCounter(sponsor.getDuration());
                        // A zero duration on an occurrence-driven opening opens and closes with no
                        // countdown. The flag is reset in the other branch so it never carries
                        // over from an earlier call.
                        if (sponsor.getDuration() == 0) {
                            overlaySponsorView.setAutomaticOpenAndCloseWithNoneDuration(true);
                        } else {
                            overlaySponsorView.setAutomaticOpenAndCloseWithNoneDuration(false);
                        }
                        Constants.ishomeSponsorAutomicOpenAfterOccurance = true;
                    } else {
                        overlaySponsorView.setAutomaticOpen(false);
                        overlaySponsorView.setAutomaticOpenAndCloseWithNoneDuration(false);
                    }
                }

                overlaySponsorView.setOnViewOpenListener(new com.fr.sfcardio.supporting_modules.dialog.Callback() {
                    @Override
                    public Object callback(Object... object) {
                        // On every opening the countdown restarts from the sponsor duration.
                        // Without a duration, all automatic open and close behaviour is switched
                        // off so the slider stays under manual control.
                        if (sponsor.getDuration() > 0) {
                            overlaySponsorView.setCounter(sponsor.getDuration());
                        } else {
                            overlaySponsorView.setCounter(0);
                            overlaySponsorView.setAutomaticOpen(false);
                            overlaySponsorView.setAutomaticClose(false);
                            overlaySponsorView.setAutomaticOpenAndCloseWithNoneDuration(false);
                        }
                        // 100 marks the slider as opened and 101 as closed. These values feed the
                        // occurrence check above on the next call.
                        Constants.homeSponsorOpenState = 100;
                        return null;
                    }
                });
                overlaySponsorView.setOnViewCloseListener(new com.fr.sfcardio.supporting_modules.dialog.Callback() {
                    @Override
                    public Object callback(Object... object) {
                        Constants.homeSponsorOpenState = 101;
                        return null;
                    }
                });
                // RIGHT | END anchors the slider to the right edge, and to the end edge in layouts
                // that use start and end.
                overlaySponsorView.setGravity(Gravity.RIGHT | Gravity.END);
                overlaySponsorView.loadAdSlider();

            } else {
                overlaySponsorView.setVisibility(View.INVISIBLE);
            }
        } catch (JSONException e){
            e.printStackTrace();
        }

    }
}

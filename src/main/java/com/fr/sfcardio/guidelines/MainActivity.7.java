package com.fr.sfcardio.guidelines;
import android.animation.Animator;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.fr.sfcardio.app_start_modules.gdpr.GDPR;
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
import com.fr.sfcardio.bb_modules.google_analytics.FirebaseAnalyticsTracker;
import com.fr.sfcardio.bb_modules.history.listener.OnSaveHistoryListener;
import com.fr.sfcardio.bb_modules.history.pieces.NewContentViewHistoryDataNode;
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
import com.fr.sfcardio.bb_modules.toc.fach_info_toc.FachInfoTocBehavior;
import com.fr.sfcardio.bb_modules.toc.faq_toc.FAQDataNode;
import com.fr.sfcardio.bb_modules.toc.faq_toc.FAQTocBehavior;
import com.fr.sfcardio.bb_modules.toc.main_toc.DynamicTocLoader;
import com.fr.sfcardio.bb_modules.toc.main_toc.TocFragment;
import com.fr.sfcardio.bb_modules.toc.ratgeber_multilevel_toc.RatgeberMultiTocBehavior;
import com.fr.sfcardio.bb_modules.toc.ratgeber_multilevel_toc.RatgeberMultiTocDataNode;
import com.fr.sfcardio.bb_modules.toc.toclib.TreeViewNode;
import com.fr.sfcardio.behavior.appbehavior.AppInfoManager;
import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.fr.sfcardio.behavior.appbehavior.GoogleAnalyticsViewName;
import com.fr.sfcardio.behavior.appbehavior.ImpfcheckModuleBehavior;
import com.fr.sfcardio.extra_modules.HealthDebug.DebugFragment;
import com.fr.sfcardio.extra_modules.adobe_analytics.AdobeAnalyticsTracker;
import com.fr.sfcardio.extra_modules.social_media.SocialMediaPopupView;
import com.fr.sfcardio.extra_modules.video_detail.VideoDetailsView;
import com.fr.sfcardio.extra_modules.video_list.VideoManager;
import com.fr.sfcardio.extra_modules.video_list.VideoManagerBehavior;
import com.fr.sfcardio.extra_modules.video_list.VideoManagerListAdapter;
import com.fr.sfcardio.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import com.fr.sfcardio.supporting_modules.animations.fragments.BaseFragment;
import com.fr.sfcardio.supporting_modules.animations.fragments.FragmentChange;
import com.fr.sfcardio.supporting_modules.bb_update_views.BBUpdateViews;
import com.fr.sfcardio.supporting_modules.drag_drop_pager_home_screen.DragDropGrid;
import com.fr.sfcardio.supporting_modules.drag_drop_pager_home_screen.DragDropGridHomeFolder;
import com.fr.sfcardio.supporting_modules.get_more_view.OnSelectedGLDownload;
import com.fr.sfcardio.supporting_modules.modules.ExceptionListener;
import com.fr.sfcardio.supporting_modules.modules.OnLoadFragment;
import com.fr.sfcardio.supporting_modules.modules.TakeScreenShots;
import com.fr.sfcardio.supporting_modules.utils.io.LogCatManager;

import java.io.BufferedWriter;
import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hosts every screen as a fragment swapped in through loadFragment. After each swap it records the
 * screen in currentFragment and current_view and highlights the matching bottom tab when the bar
 * exists.
 */
public class MainActivity extends AppCompatActivity
        implements onRefreshContentWebView, PagerAdapterData, OnGridItemDeletedInterface,
        NotesViewFragment.NotesClickInterface, BookmarksViewFragment.BookmarkClickInterface,
        DragDropGridHomeFolder.ClickMessenger, DragDropGrid.ClickMessenger, ContentView.NoteBookmarkInteface,
        OnHomeClickListener, SearchViewFragment.OnSearchItemClick, DynamicTocLoader.onAsynchTaskConcluded,
        OnLoadViewInterface, BottomTabBarView.OnBottomBarItemClickInterface,
        OnLoadFragment, OnSaveHistoryListener, Animator.AnimatorListener, OnGridItemClickListener,
        PharmaHomeViewFragment.HomeViewClick, SocialMediaPopupView.OnPopupViewClick, DynamicDropDown.DropDownViewClick,
        OnUpdateContentListener, ResourceNotFoundOrCorruptListener,
        ContinueButtonListener, LanguageChangeListener, OnBottomTabBarUpdatedinterface, FragmentChange,
        ExceptionListener, PageChangedListener, AppResumeListener, ImprintTocItemClickListener,
        BaseFragment.FragmentStopListener, NavigationLeftButtonClickListener, pdfViewer, onBackupRestoreCall,
        OnSelectedGLDownload, NewsToolFragment.NewsClickInterface,
        com.fr.sfcardio.bb_modules.content.new_content_view.ContentView.PopulateTreeView<ContentNode>,
        TocFragment.TocItemClickListener, DebugFragment.DebugDataPassingInterface, TakeScreenShots,
        GDPR.IGDPRCallback {

    private static BufferedWriter out;
    private AdobeAnalyticsTracker adobeAnalyticsTracker;
    private AppInfoManager appInfoManager;
    private BBUpdateViews bbUpdateViewsFragment;
    private BottomTabBarView bottomTabBarView;
    private String contentGuidelineID;
    private ContentView contentView;
    private com.fr.sfcardio.bb_modules.content.new_content_view.ContentView customContentViewFragment;
    private String guidelineId;
    private boolean isSearchClick;
    private AppCompatActivity mainCtx;
    private NewsToolFragment newsToolFragment;
    VideoManagerListAdapter.VideoManagerListNode node;
    private boolean nonHistoryButtonClick;
    private FirebaseAnalyticsTracker objGoogleAnalytics;
    private PDFViewer pdfViewer;
    private TemporaryDataManager tempdataManager;
    /**
     * While true, the load methods skip saveHistory, so replaying a history entry does not record
     * a new one.
     */
    private boolean isclickingHistoryTab;
    private boolean postHistorytabClick;
    private int current_view;
    private int currentFragment;

        /**
         * Opens a Ratgeber question and answer page titled from RatgeberMultiTocBehavior.
         * requestFrom is not used in this method.
         */
        private void loadRatgeberHTMLContentView(String guidelineId, String htmlPage, int WhichToc, int requestFrom) {
        if (!isclickingHistoryTab)
            saveHistory();

        customContentViewFragment = com.fr.sfcardio.bb_modules.content.new_content_view.ContentView.newInstanceForRaw(guidelineId, htmlPage, RatgeberMultiTocBehavior.getInstance(getApplicationContext()).getTitle(), true, WhichToc, true);

        customContentViewFragment.setLoadHtmlDataListener(new com.fr.sfcardio.bb_modules.content.new_content_view.ContentView.LoadHtmlDataListener<ContentNode>() {

            @Override
            public String getHtmlDataToLoadInWebView(ContentNode contentData) {

                LogCatManager.printLog("printing html");
                // Nodes delivered here must be RatgeberMultiTocDataNode instances, or the cast
                // throws.
                String html = Constants.wrapHtmlData(((RatgeberMultiTocDataNode) contentData).makeQAHtmlData());

                return html;
            }
        });

        loadFragment(customContentViewFragment);
        currentFragment = 155;
        current_view = 5004;
        if (null != bottomTabBarView) {
            bottomTabBarView.highLightTabBar(current_view);
        }
    }

    /**
     * Opens an FAQ page titled from FAQTocBehavior. Its HTML is built from FAQDataNode question
     * and answer data.
     */
    private void loadFAQContentView(String guidelineId , String htmlPage, int WhichToc) {
        if (!isclickingHistoryTab)
            saveHistory();

        customContentViewFragment = com.fr.sfcardio.bb_modules.content.new_content_view.ContentView.newInstanceForRaw(guidelineId,
                htmlPage,
                FAQTocBehavior.getInstance(getApplicationContext()).getTitle(),
                true,
                true,
                WhichToc);

        customContentViewFragment.setLoadHtmlDataListener(new com.fr.sfcardio.bb_modules.content.new_content_view.ContentView.LoadHtmlDataListener<ContentNode>() {

            @Override
            public String getHtmlDataToLoadInWebView(ContentNode contentData) {


                String html = Constants.wrapHtmlData(((FAQDataNode) contentData).makeQAHtmlData());

                return html;
            }
        });

        loadFragment(customContentViewFragment);
        currentFragment = 155;
        current_view = 5005;
        if (null != bottomTabBarView) {
            bottomTabBarView.highLightTabBar(current_view);
        }
    }
    /**
     * Opens a FachInfo page with the "open_pdf" option. No HTML listener is set, so the fragment
     * supplies its own content.
     */
    private void loadFachInfoContentView(String guidelineId, String htmlPage, int WhichToc) {
        if (!isclickingHistoryTab)
            saveHistory();

        customContentViewFragment = com.fr.sfcardio.bb_modules.content.new_content_view.ContentView.newInstanceForRaw(
                guidelineId, htmlPage,
                FachInfoTocBehavior.getInstance(getApplicationContext()).getTitle(),
                "open_pdf", WhichToc , true);
        loadFragment(customContentViewFragment);
        currentFragment = 155;
        current_view = 5006;
        if (null != bottomTabBarView) {
            bottomTabBarView.highLightTabBar(current_view);
        }
    }

    /**
     * data must be a JSON object with "title" and "htmlPage".
     */
    private void loadCustomContentView(String data) {


        try {
            // Parsing happens before saveHistory, so malformed JSON leaves history untouched. A
            // missing key throws only after history was saved, and then no fragment is loaded.
            JSONObject obj = new JSONObject(data);

            if (!isclickingHistoryTab)
                saveHistory();

            customContentViewFragment = com.fr.sfcardio.bb_modules.content.new_content_view.ContentView.newInstanceForIlandHtmlPage(obj.getString("title"), obj.getString("htmlPage"), true);
            loadFragment(customContentViewFragment);
            currentFragment = 155;
            current_view = 5010;
            if (bottomTabBarView != null) {
                bottomTabBarView.highLightTabBar(current_view);
            }
            if (objGoogleAnalytics != null && objGoogleAnalytics.isOn()) {
                // The analytics label is "Interactive_" plus the title, for example
                // "Interactive_Dosing".
                objGoogleAnalytics.catchOnLoadedContentPageReport("Interactive_" + obj.getString("title"));
            }
        } catch (JSONException exp) {
            exp.printStackTrace();
        }

    }

    /**
     * Same screen as loadCustomContentView, but title and page come straight from a history entry,
     * so no JSON is parsed.
     */
    private void loadCustomContentViewFromHistory(String title, String htmlPage) {
        if (!isclickingHistoryTab)
            saveHistory();

        customContentViewFragment = com.fr.sfcardio.bb_modules.content.new_content_view.ContentView.newInstanceForIlandHtmlPage(title, htmlPage, true);
        loadFragment(customContentViewFragment);
        if (null != objGoogleAnalytics && objGoogleAnalytics.isOn())
            objGoogleAnalytics.catchOnLoadedContentPageReport("Interactive_" + title);
        currentFragment = 155;
        current_view = 5010;
        if (bottomTabBarView != null) {
            bottomTabBarView.highLightTabBar(current_view);
        }

    }


    /**
     * Rebuilds a content screen from a stored history node.
     */
    private void loadNewCustomContentView(NewContentViewHistoryDataNode node) {
        if (!isclickingHistoryTab)
            saveHistory();

        customContentViewFragment = com.fr.sfcardio.bb_modules.content.new_content_view.ContentView.newInstanceFromHistory(node);

        customContentViewFragment.setLoadHtmlDataListener(new com.fr.sfcardio.bb_modules.content.new_content_view.ContentView.LoadHtmlDataListener<ContentNode>() {

            @Override
            public String getHtmlDataToLoadInWebView(ContentNode contentData) {
                // Every node delivered here must be an FAQDataNode, or the cast throws
                // ClassCastException.
                String html = Constants.wrapHtmlData(((FAQDataNode) contentData).makeQAHtmlData());
                return html;
            }
        });

        loadFragment(customContentViewFragment);
        currentFragment = 155;
        current_view = 5010;
        if (bottomTabBarView != null) {
            bottomTabBarView.highLightTabBar(current_view);
        }


    }

    /**
     * Does nothing when ImpfcheckModuleBehavior has no instance. Title, page, webservice, email
     * flag and vaccination result all come from that behavior.
     */
    private void loadContentToolViewWithWebserviceResponse() {

        if (ImpfcheckModuleBehavior.getInstance(getApplicationContext()) != null) {

            ImpfcheckModuleBehavior behavior = ImpfcheckModuleBehavior.getInstance(getApplicationContext());

            if (!isclickingHistoryTab)
                saveHistory();

            com.fr.sfcardio.bb_modules.content.new_content_view.ContentView obj = com.fr.sfcardio.bb_modules.content.new_content_view.ContentView.newInstanceForIlandHtmlPage(behavior.getTitle(), behavior.getHtmlPage(),
                    behavior.getWebservice(),
                    behavior.isEmail(),
                    behavior.getVaccinationResult(), true);

            currentFragment = 155;
            // Here current_view equals currentFragment, so the tab bar is highlighted with 155.
            current_view = 155;
            loadFragment(obj);

            if (null != bottomTabBarView) {
                bottomTabBarView.highLightTabBar(current_view);
            }

            if (objGoogleAnalytics != null && objGoogleAnalytics.isOn()) {
                // The analytics label is TOOL_CONTENT_SCREEN, "_", then the tool title.
                objGoogleAnalytics
                        .catchOnLoadedContentPageReport(Constants.TOOL_CONTENT_SCREEN
                                + "_" + behavior.getTitle());
            }

        }
    }

    /**
     * adobeAnalyticsTracker must be set before this is called, because isOn is read without a null
     * check.
     */
    private void loadVideoManager(boolean promoVideo, String directedFrom) {

        if (!isclickingHistoryTab)
            saveHistory();

        loadFragment(VideoManager.newInstance(promoVideo, directedFrom));

        if (adobeAnalyticsTracker.isOn()) {

            sendAdobeAnalyticsScreenState(30);
        }

        currentFragment = 141;
        current_view = 26;
        if (null != bottomTabBarView) {
            bottomTabBarView.highLightTabBar(current_view);
        }


    }

    /**
     * Unlike the two-argument overload, this one sends no Adobe screen state.
     */
    private void loadVideoManager(boolean promoVideo, String directedFrom, String guidelineName) {

        if (!isclickingHistoryTab)
            saveHistory();

        loadFragment(VideoManager.newInstance(promoVideo, directedFrom, guidelineName));

        currentFragment = 141;
        current_view = 26;
        if (null != bottomTabBarView) {
            bottomTabBarView.highLightTabBar(current_view);
        }


    }

    /**
     * The video list arrives through a callback. An index at or past the list size opens nothing.
     */
    private void loadVideoDetailsView(final int SequenceId, final String guidelineId) {

        VideoManagerBehavior.getInstance(mainCtx).getVideoList(mainCtx, guidelineId, false, new com.fr.sfcardio.supporting_modules.dialog.Callback<Void, ArrayList<VideoManagerListAdapter.VideoManagerListNode>>
                () {
            @Override
            public Void callback(ArrayList<VideoManagerListAdapter.VideoManagerListNode>... input) {

                if (SequenceId < input[0].size()) {
                    node = input[0].get(SequenceId);

                    File videoFile = new File(Constants.getVideoManagerViewVideoPath(MainActivity.this) + "/" + node.getVideoFileName());

                    // Only open the details view for videos that are already on the device
                    if (!videoFile.exists()) {
                        return null;
                    }

                    VideoDetailsView videoDetailsView = VideoDetailsView.newInstance(SequenceId, guidelineId);

                    loadFragment(videoDetailsView);

                }

                return null;
            }
        });


        // These fields and the tab highlight are set whether or not the callback opens the details
        // view.
        currentFragment = 156;
        current_view = 31;
        if (null != bottomTabBarView) {
            bottomTabBarView.highLightTabBar(current_view);
        }

        // Here history is saved after the load request, not before it as in the other load
        // methods.
        if (!isclickingHistoryTab)
            saveHistory();

    }

    /**
     * Opens a guideline page in the classic ContentView. If the page cannot be shown, nothing
     * happens: no history, no fragment and no tab change.
     */
    private void loadContentView(String guidelineId, String numTree, String htmlPage, int WhichToc,
                                 int requestFrom, boolean openPdf) {
        System.out.println("Analytics Screen Name:- "
                + GoogleAnalyticsViewName.getInstance().getGetGANameKeyValuePairList().get("9"));

        // The id is checked against the database before use. The bundle below still receives the
        // method argument, not this field.
        contentGuidelineID = guidelineId;

        // Blocked, missing or deleted guidelines are not opened
        if (HomeScreenDatabaseHandler.getInstance(mainCtx).getGuidelineItemFromID(contentGuidelineID).isBlocked() ||
                !HomeScreenDatabaseHandler.getInstance(mainCtx).getGuidelineItemFromID(contentGuidelineID).isDownloaded() ||
                HomeScreenDatabaseHandler.getInstance(mainCtx).getGuidelineItemFromID(contentGuidelineID).isDeleted()) {
            contentGuidelineID = null;
            this.guidelineId = null;
        }

        // && binds tighter than ||, so a page whose name contains "interactive" opens even when
        // the guideline was rejected above. Any other page needs a guideline that is still set and
        // downloaded. htmlPage must not be null.
        if (htmlPage.contains("interactive") || contentGuidelineID != null
                && HomeScreenDatabaseHandler.getInstance(mainCtx).getGuidelineItemFromID(contentGuidelineID)
                .isDownloaded()) {
            if (!isclickingHistoryTab) {
                saveHistory();
                isSearchClick = false;
            } else {
                // During history-tab navigation, a pending search click still saves history once.
                // It then clears both flags so later replays stay unrecorded.
                if (isSearchClick) {
                    postHistorytabClick = false;
                    saveHistory();
                    isSearchClick = false;
                    postHistorytabClick = false;
                }
            }

            Bundle args = new Bundle();
            args.putString("Guideline", guidelineId);
            args.putInt("WhichToc", WhichToc);
            args.putString("NumTree", numTree);
            args.putInt("requestFrom", requestFrom);
            args.putString("HtmlPage", htmlPage);

            ContentView view = new ContentView();
            args.putBoolean("PdfVisible", openPdf);
            view.setBarClickListener(new OnBarClickListener() {

                @Override
                public void onBarClickListener(TreeViewNode node, NavigationBar header) {
                    // Bar taps on interactive nodes are ignored. Other taps reopen the guideline
                    // table of contents at that node.
                    if (!node.getHtmlPage().contains("interactive")) {
                        String numTree = node.getNumTree();
                        String level = String.valueOf(node.getLevel() + 1);
                        nonHistoryButtonClick = true;
                        postHistorytabClick = false;
                        // The activity's guidelineId is set before loadGuidelineToc so the reload
                        // uses the tapped node's guideline.
                        MainActivity.this.guidelineId = node.getGuidelineId();

                        loadGuidelineToc(numTree);
                    }
                }
            });

            view.setOnHomeButtonClickListener(this);
            view.setArguments(args);

            // Flipping to the PDF clears both history flags, so the next load saves history again.
            view.setOnFlipPdfClickListener(new OnFlipPdfClickListener() {

                @Override
                public void onFlipPdfClickListener() {
                    isclickingHistoryTab = false;
                    postHistorytabClick = false;
                }
            });

            loadFragment(view);
            contentView = view;

            currentFragment = 130;
            current_view = 9;
            if (null != bottomTabBarView) {
                // The tab highlight uses 6004 while current_view is 9, so the highlighted tab and
                // the recorded view differ here.
                bottomTabBarView.highLightTabBar(6004);
            }
        }
    }

    /**
     * The shared text is the fixed content address, then "?", then digit, unencoded. For example,
     * digit "v=2008" produces a link that handleShareEvent accepts.
     */
    private void shareText(String digit) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        final String text = "www.guidelines.example/content" + "?" + digit;

        intent.putExtra(Intent.EXTRA_TEXT, text);

        startActivity(Intent.createChooser(intent, "Share"));
    }

    /**
     * Returns true only when the query parameter v parses to exactly 2008. A missing v gives
     * getQueryParameter a null, and Integer.parseInt(null) throws NumberFormatException, so that
     * case returns false like any non-numeric value.
     */
    private boolean handleShareEvent(Uri uri) {

        if (uri == null) {
            return false;
        } else {
            // Shared links carry the parameter v=2008
            int v;
            try {
                v = Integer.parseInt(uri.getQueryParameter("v"));
            } catch (NumberFormatException e) {
                return false;
            }
            if (v == 2008)
                return true;
        }

        return false;
    }


    /**
     * newsType is passed to NewsToolFragment as the "newsType" argument.
     */
    private void loadNewsTool(int newsType) {
        if (!isclickingHistoryTab)
            saveHistory();

        newsToolFragment = new NewsToolFragment();
        Bundle args = new Bundle();

        args.putInt("newsType", newsType);
        newsToolFragment.setArguments(args);

        loadFragment(newsToolFragment);
        currentFragment = 135;
        current_view = 13;
        if (null != bottomTabBarView) {
            bottomTabBarView.highLightTabBar(current_view);
        }
    }


    /**
     * Passes newsType to BBUpdateViews under the same "newsType" key that the news tool uses.
     */
    private void loadBBUpdateViews(int newsType) {
        if (!isclickingHistoryTab)
            saveHistory();

        bbUpdateViewsFragment = new BBUpdateViews();
        Bundle args = new Bundle();

        args.putInt("newsType", newsType);
        bbUpdateViewsFragment.setArguments(args);

        loadFragment(bbUpdateViewsFragment);
        currentFragment = 147;
        current_view = 2009;
        if (null != bottomTabBarView) {
            bottomTabBarView.highLightTabBar(current_view);
        }

    }


    private void loadBottomBar() {
        bottomTabBarView = new BottomTabBarView();
        // commitAllowingStateLoss lets this run even after the activity state was saved. The tab
        // bar is then not restored with that state.
        getFragmentManager().beginTransaction().replace(R.id.frameBottomContainer, bottomTabBarView).commitAllowingStateLoss();
    }

    /**
     * The bottom bar is created first, before any content load tries to highlight a tab.
     */
    private void initializeMain() {
        loadBottomBar();
        appInfoManager.setModularBuildUpdateNumber(600);
        DynamicTocLoader loader = new DynamicTocLoader(this, tempdataManager);
        // The database is opened only around this one read and closed again right after.
        tempdataManager.connectDB();
        boolean isDebugEnabled = tempdataManager.getBoolean("appDebugging");
        tempdataManager.closeDB();
    }


    /**
     * Applies the app's chosen language to this activity's resources.
     */
    private void updateConfiguration() {
        Configuration conf = getResources().getConfiguration();

        // setLocale exists from API 24. Older versions only have the locale field.
        if (Build.VERSION.SDK_INT >= 24) {
            // The language code is lowercased before building the Locale, so "DE" becomes "de".
            conf.setLocale(new Locale(appInfoManager.getCurrentLanguage().toLowerCase()));
        } else {
            conf.locale = new Locale(appInfoManager.getCurrentLanguage().toLowerCase());
        }
        getResources().updateConfiguration(conf, getResources().getDisplayMetrics());
    }






}

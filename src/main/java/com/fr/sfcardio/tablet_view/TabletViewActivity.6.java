package com.fr.sfcardio.tablet_view;
import android.animation.Animator;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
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
import com.fr.sfcardio.bb_modules.content.content_view.onRefreshContentWebView;
import com.fr.sfcardio.bb_modules.google_analytics.FirebaseAnalyticsTracker;
import com.fr.sfcardio.bb_modules.history.HistoryBase;
import com.fr.sfcardio.bb_modules.history.listener.OnSaveHistoryListener;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.GuidelineGridAdapter;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.OnGridItemClickListener;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.OnGridItemDeletedInterface;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.OnLoadViewInterface;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.PagerAdapterData;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.guidelines_pdf_manager.PDFItem;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.guidelines_pdf_manager.pdf_viewer.PDFViewer;
import com.fr.sfcardio.bb_modules.home.home_screen_association.guideline.GuidelineHomeViewBehaviour;
import com.fr.sfcardio.bb_modules.home.home_screen_association.subject_area.SubjectAreaHomeViewBehaviour;
import com.fr.sfcardio.bb_modules.home.home_screen_association.tools_and_extra.GuidelineFolderItem;
import com.fr.sfcardio.bb_modules.home.home_screen_pharma.DynamicDropDown;
import com.fr.sfcardio.bb_modules.home.home_screen_pharma.PharmaHomeViewFragment;
import com.fr.sfcardio.bb_modules.imprint.multipage.ImprintTocItemClickListener;
import com.fr.sfcardio.bb_modules.imprint.singlepage.SinglePageImprint;
import com.fr.sfcardio.bb_modules.infoview.esc_calendar.view.ESCCalendarFragment;
import com.fr.sfcardio.bb_modules.infoview.extra.LanguageChangeListener;
import com.fr.sfcardio.bb_modules.infoview.jumping.CrossAppManager;
import com.fr.sfcardio.bb_modules.login.LoginBehaviour;
import com.fr.sfcardio.bb_modules.login.LoginPrefrencesHandler;
import com.fr.sfcardio.bb_modules.newstool.NewsToolFragment;
import com.fr.sfcardio.bb_modules.notes.NotesViewFragment;
import com.fr.sfcardio.bb_modules.search.SearchViewFragment;
import com.fr.sfcardio.bb_modules.toc.main_toc.DynamicTocLoader;
import com.fr.sfcardio.bb_modules.toc.main_toc.EmailContentDataNode;
import com.fr.sfcardio.bb_modules.toc.main_toc.TocFragment;
import com.fr.sfcardio.behavior.appbehavior.AppCommonUI;
import com.fr.sfcardio.behavior.appbehavior.AppInfoManager;
import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.fr.sfcardio.behavior.appbehavior.GoogleAnalyticsViewName;
import com.fr.sfcardio.behavior.appbehavior.SocialMediaPopupViewBehavior;
import com.fr.sfcardio.behavior.appbehavior.TocViewBehaviour;
import com.fr.sfcardio.extra_modules.HealthDebug.DebugFragment;
import com.fr.sfcardio.extra_modules.ad_slider.SponsorImageBehaviour;
import com.fr.sfcardio.extra_modules.social_media.SocialMediaPopupView;
import com.fr.sfcardio.guidelines.AppResumeListener;
import com.fr.sfcardio.guidelines.ContinueButtonListener;
import com.fr.sfcardio.guidelines.ResourceNotFoundOrCorruptListener;
import com.fr.sfcardio.guidelines.onBackupRestoreCall;
import com.fr.sfcardio.guidelines.pdfViewer;
import com.fr.sfcardio.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import com.fr.sfcardio.supporting_modules.animations.fragments.BaseFragment;
import com.fr.sfcardio.supporting_modules.animations.fragments.FragmentChange;
import com.fr.sfcardio.supporting_modules.drag_drop_pager_home_screen.DragDropGrid;
import com.fr.sfcardio.supporting_modules.drag_drop_pager_home_screen.DragDropGridHomeFolder;
import com.fr.sfcardio.supporting_modules.get_more_view.OnSelectedGLDownload;
import com.fr.sfcardio.supporting_modules.modules.ExceptionListener;
import com.fr.sfcardio.supporting_modules.modules.OnLoadFragment;
import com.fr.sfcardio.supporting_modules.modules.TakeScreenShots;
import com.fr.sfcardio.supporting_modules.utils.io.LogCatManager;
import com.fr.sfcardio.supporting_modules.utils.network.NetworkManager;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Tablet screen that hosts master and slave views and implements the callback interfaces of its
 * fragments and views. Navigation requests are routed through loadView by request code.
 */
public class TabletViewActivity extends AppCompatActivity implements OnGridItemDeletedInterface, PagerAdapterData,
        OnTabletViewInterface, onRefreshContentWebView, NotesViewFragment.NotesClickInterface, BookmarksViewFragment.BookmarkClickInterface,
        DragDropGrid.ClickMessenger, DragDropGridHomeFolder.ClickMessenger, GuidelineGridAdapter.MsgSender, ContentView.NoteBookmarkInteface,
        OnHomeClickListener, SearchViewFragment.OnSearchItemClick, DynamicTocLoader.onAsynchTaskConcluded, OnLoadViewInterface,
        BottomTabBarView.OnBottomBarItemClickInterface, OnLoadFragment, OnSaveHistoryListener, Animator.AnimatorListener,
        OnGridItemClickListener, PharmaHomeViewFragment.HomeViewClick, SocialMediaPopupView.OnPopupViewClick,
        DynamicDropDown.DropDownViewClick, OnUpdateContentListener, ResourceNotFoundOrCorruptListener, ContinueButtonListener,
        LanguageChangeListener, OnBottomTabBarUpdatedinterface, FragmentChange, ExceptionListener, PageChangedListener,
        AppResumeListener, ImprintTocItemClickListener, BaseFragment.FragmentStopListener, NavigationLeftButtonClickListener,
        pdfViewer, onBackupRestoreCall, OnSelectedGLDownload, NewsToolFragment.NewsClickInterface,
        TocFragment.TocItemClickListener, TakeScreenShots, DebugFragment.DebugDataPassingInterface,
        com.fr.sfcardio.bb_modules.content.new_content_view.ContentView.PopulateTreeView<ContentNode>, GDPR.IGDPRCallback {

    /**
     * Request code of the view in focus. Cases 50001, 50002, 2009, 92 and 1018 set it, and content
     * keeps its id only while this is 9.
     */
    private int current_view;
    /**
     * The requestcode of the last loadView call, stored at the end of every call.
     */
    private int previousFragment;
    private Fragment fragment;
    private int recentMasterViewId;
    private int recentDetailViewId;
    private PDFViewer pdfViewer;
    private AppCompatActivity mainCtx;
    private BottomTabBarView bottomTabBarView;
    private NetworkManager networkManager;
    private int currentFragment;
    private boolean masterViewLoaded;
    private SinglePageImprint imprintFragment;
    /**
     * Most cases compare this with the requestcode so that an already-shown master view is not
     * loaded again.
     */
    private int currentMasterView;
    private int currentSlaveView;
    private AppCommonUI appCommonUI;
    /**
     * While this is 480, request 1015 skips the update check.
     */
    private int lastRequestCode;
    private boolean postHistorytabClick;
    private String languageBeingDownloaded;
    /**
     * The guideline id recorded when a TOC was opened; search, notes, bookmarks, info and settings
     * clear it.
     */
    private String landingGuidelineId;
    /**
     * The guideline id of the open content page. It survives loadView only while content is in
     * focus.
     */
    private String contentGuidelineID;
    /**
     * The guideline used for the TOC. It is "1" in apps that are not association apps, and it is
     * kept across calls when a request gives no id.
     */
    private String guidelineId;
    /**
     * The slide animations for fragment transactions, reset at the start of every loadView.
     */
    private int animSlideIn;
    private int animSlideOut;
    private FirebaseAnalyticsTracker objGoogleAnalytics;

    /**
     * Loads the view or runs the action selected by requestcode. source tells where the request
     * came from and changes behaviour in cases 2, 3, 1005 and the 2001 video view. The meaning of
     * each params position depends on requestcode. A call with no extra arguments gives an empty
     * array; params is null only when a caller passes null.
     */
    private void loadView(int requestcode, int source, Object... params) {
        // Cleared on every navigation, whatever requestcode is loaded.
        ESCCalendarFragment.isESCCalendarLoaded = false;
        // contentGuidelineID survives only while both current_view and currentSlaveView are 9,
        // meaning a content page is open. Cases 2, 50001 and 50002 then reuse it as guidelineId,
        // so the TOC opened from content shows that content's guideline. Any other view change
        // drops it.
        if(!(current_view == 9 &&
                currentSlaveView == 9)){
            //do not erase id when contentview is in focus
            contentGuidelineID = null;
        }
        // Membership in HistoryBase.detailsViewList decides whether this request counts as a
        // detail or a master view. This runs before the switch, so it updates the recent ids and
        // masterViewLoaded even for codes that load nothing, such as 1021 or an unknown code. Case
        // 1017 relies on recentMasterViewId having just been set here.
        if (HistoryBase.detailsViewList.contains(requestcode)) {
            masterViewLoaded = false;
            recentDetailViewId = requestcode;
        } else {
            masterViewLoaded = true;
            recentMasterViewId = requestcode;
        }
        // Reset on every call, so a slide set by an earlier request never carries over.
        animSlideIn = com.fr.sfcardio.guidelines.R.animator.slide_in_left;
        animSlideOut = com.fr.sfcardio.guidelines.R.animator.slide_out_left;
        // Hidden before any view change so the keyboard does not stay over the new view.
        hideKeyboard();

        // Screen tracking needs a tracker that is switched on and a requestcode listed in
        // FIREBASE_SCREEN_NAMES. The name is looked up with the decimal text of requestcode, for
        // example 9 -> "9".
        if (objGoogleAnalytics != null && objGoogleAnalytics.isOn() &&
                Arrays.asList(FirebaseAnalyticsTracker.FIREBASE_SCREEN_NAMES).contains(requestcode)) {
            objGoogleAnalytics.catchOnLoadedViewScreen(String.valueOf(GoogleAnalyticsViewName
                    .getInstance().getGetGANameKeyValuePairList().get(String.valueOf(requestcode))));

        }
        // requestcode selects the view or action to load
        switch (requestcode) {
            case 1027:
                if (params != null) {
                    showLegendeDialog();
                }
                break;
            case 1028:
                if (params != null) {
                    // Needs at least five entries; each one is converted with toString().
                    sendPdfFile(params[0].toString(), params[1].toString(), params[2].toString(), params[3].toString(),
                            params[4].toString());
                }
                break;
            // Opens over the whole activity (android.R.id.content) rather than a pane, and is put
            // on the back stack so Back returns to the previous layout. commitAllowingStateLoss
            // lets this run after the activity state is saved, at the cost of losing the change if
            // the activity is restored.
            case 2001:
                if (currentSlaveView != requestcode) {
                    if (params != null && params.length > 0) {
                        FragmentTransaction fChange = getFragmentManager().beginTransaction();
                        // The same pair is used for enter and for pop, so going back also slides
                        // to the left.
                        fChange.setCustomAnimations(animSlideIn, animSlideOut, animSlideIn, animSlideOut);
                        fChange.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                                .replace(android.R.id.content, getVideoViewFragment(String.valueOf(params[0]), source))
                                .addToBackStack(null)
                                .commitAllowingStateLoss();
                    } else {
                        Fragment f = getVideoViewFragment(null, source);
                        FragmentTransaction fChange = getFragmentManager().beginTransaction();
                        // The back stack entry is named "tag.video.guide" here, so this entry can
                        // be popped by name.
                        fChange.setCustomAnimations(animSlideIn, animSlideOut, animSlideIn, animSlideOut)
                                .addToBackStack("tag.video.guide")
                                .replace(android.R.id.content, f)
                                .commitAllowingStateLoss();
                    }
                }
                currentFragment = 112;
                break;
            case 2002:
                if (params != null && params.length > 0) {
                    loadAudioView(String.valueOf(params[0]), source);
                }
                break;
            // 2004, 2005 and 100100 just forward to the bottom bar handlers using its own item
            // codes.
            case 2004:
                bottomBarItemClicked(200200);
                break;
            case 2005:
                bottomBarItemClicked(100100);
                break;
            case 1:
                try {
                    if (GuidelineHomeViewBehaviour.getInstance(mainCtx).isShowGuidelineHomeScreen()) {
                        if (SubjectAreaHomeViewBehaviour.getInstance(mainCtx).isSAViewEnable()) {
                            if (currentMasterView != 1) {
                                loadSubjectAreaHomeView(1005, "");
                            }
                            // A null or empty sponsor list hides the slider. Otherwise the slider
                            // shows when any entry equals "22222" ignoring case; for example
                            // {"1","22222"} shows it. Here the slider is re-evaluated even when
                            // home is already the master view.
                            String[] listOfViews = SponsorImageBehaviour.init().getListOfViews();
                            boolean isiInView;
                            if (listOfViews != null && listOfViews.length > 0) {
                                isiInView = false;
                                for (int i = 0; i < listOfViews.length; i++) {
                                    if (String.valueOf(22222).equalsIgnoreCase(listOfViews[i])) {
                                        isiInView = true;
                                    }
                                }
                            } else {
                                isiInView = false;
                            }
                            showAdSlider(isiInView);
                        } else {
                            // Load home view if it is not already shown
                            if (currentMasterView != 1) {
                                loadHomeView(1005, "");
                                // In this branch the slider is checked against "1" instead of
                                // "22222", and only when the home view is actually loaded.
                                String[] listOfViews = SponsorImageBehaviour.init().getListOfViews();
                                boolean isiInView;
                                if (listOfViews != null && listOfViews.length > 0) {
                                    isiInView = false;
                                    for (int i = 0; i < listOfViews.length; i++) {
                                        if (String.valueOf(1).equalsIgnoreCase(listOfViews[i])) {
                                            isiInView = true;
                                        }
                                    }
                                } else {
                                    isiInView = false;
                                }
                                showAdSlider(isiInView);
                            }
                        }
                    } else {
                        if (currentMasterView != requestcode) {
                            loadHomeViewPharma();
                        }
                        if (bottomTabBarView != null) {
                            bottomTabBarView.highLightTabBar(1);
                        }
                    }
                } catch (Exception e) {
                    LogCatManager.printLog(e);
                    if (bottomTabBarView != null) {
                        bottomTabBarView.highLightTabBar(1);
                    }
                }
                break;
            case 2:
                // Non-association apps open the guideline TOC with params[0] as the title, or ""
                // when it is null or empty.
                if (!appCommonUI.getGeneralInformation().isAssociationApp()) {
                    // Apps that are not association apps have a single guideline, so the id is
                    // always "1".
                    guidelineId = "1";
                    if (currentMasterView != 2) {
                        if (params != null && params.length > 0) {
                            onLoadMasterView(getGuidelineTocFragment(params[0] != null
                                    && params[0].toString().length() > 0 ?
                                    String.valueOf(params[0]) : ""), current_view);
                        } else {
                            onLoadMasterView(loadToc(), current_view);
                        }
                    }
                } else {
                    if (currentMasterView != 2) {
                        if (params != null && params.length > 0) {
                            String currentsubjectAreaTitle = "";

                            // There are two accepted layouts: [x, id, title] for three or more
                            // entries, and [id, title] for two. With a single entry neither
                            // matches, so guidelineId keeps its previous value and the title stays
                            // "".
                            if (params.length>2) {
                                guidelineId = (String) params[1];
                                currentsubjectAreaTitle = (String) params[2];
                            } else if (params.length>1) {
                                guidelineId = (String) params[0];
                                currentsubjectAreaTitle = (String) params[1];
                            }
                            // An empty or null id falls back to the generic TOC and clears
                            // guidelineId. The cast above throws ClassCastException if the entries
                            // are not Strings.
                            if (guidelineId != null && !guidelineId.equals("")) {

                                if (TocViewBehaviour.getInstance(mainCtx).isShowSplashBeforeTOC()) {
                                    // A request coming from source 1004 never shows the splash,
                                    // even when the TOC behaviour asks for one.
                                    if (source != 1004) {
                                        loadSplashView(guidelineId, 1);
                                    }
                                }
                                onLoadMasterView(getGuidelineTocFragment(currentsubjectAreaTitle), current_view);

                            } else {
                                guidelineId = null;
                                onLoadMasterView(loadToc(), current_view);
                            }

                        } else if ((guidelineId == null)) {
                            onLoadMasterView(loadToc(), current_view);
                        } else {
                            // setting the guidelineId from content open TOC
                            if (contentGuidelineID != null && contentGuidelineID.length() > 0) {
                                guidelineId = contentGuidelineID;
                            }
                            // Unlike the other branches, this one passes requestcode (2) as the
                            // view id instead of current_view.
                            onLoadMasterView(loadToc(), requestcode);
                        }
                    }

                }
                // These run even when the TOC is already the master view. landingGuidelineId and
                // the tab bar always follow the latest guidelineId.
                landingGuidelineId = guidelineId;
                currentMasterView = requestcode;
                onBottomTabBarUpdate(requestcode);
                break;
            case 3:
                if (currentMasterView != requestcode) {
                    // With three or more entries params[2] must be numeric text. From source 6002,
                    // params[0] must be a GuidelineFolderItem whose extra parameter is numeric.
                    if (params != null && params.length > 2) {
                        onLoadMasterView(getSearchViewFragment(source, Integer.parseInt(params[2].toString()), "", 0), requestcode);
                    } else {
                        if (source == 6002) {
                            GuidelineFolderItem guidelineFolderItem = (GuidelineFolderItem) params[0];
                            onLoadMasterView(getSearchViewFragment(source, Integer.parseInt(guidelineFolderItem.getExtraParameter()), "", 0), requestcode);
                        } else {
                            onLoadMasterView(getSearchViewFragment(source, 0, "", 0), requestcode);
                        }
                    }
                }
                // Cleared even when search was already the master view.
                landingGuidelineId = null;
                contentGuidelineID = null;
                currentFragment = 126;
                break;
            case 4:
                if (currentMasterView != requestcode) {
                    // The number comes from params[2], then params[1], then params[0]. params[0]
                    // is ignored when it is empty or one of the type labels "GuidelineFolder",
                    // "SubjectArea" or "Guideline" (any case), and then 1 is used. For example
                    // ("7") gives 7, ("Guideline") gives 1, and ("x","5") gives 5.
                    if (params != null && params.length > 2) {
                        onLoadMasterView(getNotesViewFragment(Integer.parseInt(params[2].toString())), requestcode);
                    } else {
                        if (params != null && params.length > 1) {
                            onLoadMasterView(getNotesViewFragment(Integer.parseInt(params[1].toString())), requestcode);
                        } else {
                            if (params != null && params.length > 0 && params[0].toString().length() > 0
                                    && !params[0].toString().equalsIgnoreCase("GuidelineFolder")
                                    && !params[0].toString().equalsIgnoreCase("SubjectArea")
                                    && !params[0].toString().equalsIgnoreCase("Guideline")) {
                                onLoadMasterView(getNotesViewFragment(Integer.parseInt(params[0].toString())), requestcode);
                            } else {
                                onLoadMasterView(getNotesViewFragment(1), requestcode);
                            }
                        }

                    }
                }
                currentFragment = 106;
                landingGuidelineId = null;
                contentGuidelineID = null;
                onBottomTabBarUpdate(requestcode);
                requestcode = 4;
                break;
            case 5:
                if (currentMasterView != requestcode) {
                    // Same parameter rules as notes: params[2], params[1], then params[0] unless
                    // it is empty or a type label, defaulting to 1.
                    if (params != null && params.length > 2) {
                        onLoadMasterView(getBookmarksViewFragment(Integer.parseInt(params[2].toString())), requestcode);
                    } else {
                        if (params != null && params.length > 1) {
                            onLoadMasterView(getBookmarksViewFragment(Integer.parseInt(params[1].toString())), requestcode);
                        } else {
                            if (params != null && params.length > 0 && params[0].toString().length() > 0
                                    && !params[0].toString().equalsIgnoreCase("GuidelineFolder")
                                    && !params[0].toString().equalsIgnoreCase("SubjectArea")
                                    && !params[0].toString().equalsIgnoreCase("Guideline")) {
                                onLoadMasterView(getBookmarksViewFragment(Integer.parseInt(params[0].toString())), requestcode);
                            } else {
                                onLoadMasterView(getBookmarksViewFragment(1), requestcode);
                            }
                        }
                    }
                }
                currentFragment = 108;
                onBottomTabBarUpdate(requestcode);
                requestcode = 5;
                landingGuidelineId = null;
                contentGuidelineID = null;
                break;
            case 6:
                // When the master view list gives key 6 an index above 0, info opens as the master
                // view and updates the tab bar. Otherwise it opens as the slave view.
                if (Constants.getMasterViewList().indexOfKey(6) > 0) {
                    if (currentMasterView != 6) {
                        onLoadMasterView(getInfoViewFragment(1), requestcode);
                    }
                    onBottomTabBarUpdate(requestcode);
                } else {
                    if (currentSlaveView != 6) {
                        onLoadSlaveView(getInfoViewFragment(1), requestcode);
                    }
                }
                landingGuidelineId = null;
                contentGuidelineID = null;
                currentFragment = 109;
                break;
            case 7:
                // Remember-me being on always leads to the plain login view. Otherwise, with
                // params, params[0] must be an ArrayList that goes to login or straight to
                // download, depending on whether login is enabled.
                if (params != null && params.length > 0 && !LoginPrefrencesHandler.getInstance(mainCtx).isRememberMeEnabled()) {
                    if (LoginBehaviour.getInstance(mainCtx).isEnableLogin())
                        loadLoginView((ArrayList) params[0]);
                    else
                        downloadSelectedGuideline((ArrayList) params[0]);
                } else {
                    loadLoginView();
                }
                break;
            case 8:
                // params must have at least one entry. A null or empty params[0] loads the view
                // with no list.
                if ((!(params[0] == null)) && String.valueOf(params[0]).length() > 0) {
                    loadAvailableGlDownloadView((ArrayList) params[0]);
                } else {
                    loadAvailableGlDownloadView(null);
                }
                break;
            case 9:
                // For association apps, content is always loaded into pane id 9. Three or more
                // params give the id in params[1] and the page in params[2]; a page containing
                // "interactive" uses mode 2, otherwise mode 3. With fewer params, params[0] must
                // be a GuidelineFolderItem.
                if (appCommonUI.getGeneralInformation().isAssociationApp() && GuidelineHomeViewBehaviour.getInstance(mainCtx).isShowGuidelineHomeScreen()) {
                    if (params != null && params.length > 2) {
                        if (params[2].toString().contains("interactive")) {
                            onLoadSlaveView(getContentViewFragment(params[1].toString(), null, params[2].toString(), 2,
                                    1, false), 9);
                        } else {
                            onLoadSlaveView(getContentViewFragment(params[1].toString(), null, params[2].toString(), 3,
                                    1, false), 9);
                        }
                    } else {
                        onLoadSlaveView(getContentViewFragment(((GuidelineFolderItem) params[0]).getGuidelineID(), null,
                                ((GuidelineFolderItem) params[0]).getExtraParameter(), 3,
                                1, false), 9);
                    }
                } else {
                    if (params != null) {
                        // A bare page name without "#" is wrapped into the "#"-separated form that
                        // direct loading expects. For example, "page.html" becomes
                        // "1#3#0#page.html". A value that already contains "#" is passed through
                        // unchanged.
                        if (!(params[0].toString().contains("#")) && params[0].toString().contains(".html")) {//if the params are for direct load of content
                            params[0] = "1" + "#" + "3" + "#" + "0" + "#" + params[0].toString();
                        }
                        loadDirectContentFromPharmaHome(String.valueOf(params[0]), source);
                    }
                }
                // Set even when nothing was loaded. Together with current_view == 9 this keeps
                // contentGuidelineID on the next call.
                currentSlaveView = requestcode;
                break;
            case 10:
                if (currentSlaveView != requestcode) {
                    onLoadSlaveView(getSettingsViewFragment(), requestcode);
                }
                landingGuidelineId = null;
                contentGuidelineID = null;
                break;
            case 11:
                if (currentSlaveView != 11) {
                    if (params == null || params.length == 0) {
                        Fragment f = getImprintFragment();
                        if (f != null) {
                            onLoadSlaveView(f, requestcode);
                        }
                    } else {
                        // Only a first entry containing "Information" selects a page-specific
                        // imprint. A null fragment leaves the current slave view in place.
                        if (String.valueOf(params[0]).contains("Information")) {
                            Fragment f = getImprintFragment(String.valueOf(params[0]));
                            if (f != null) {
                                onLoadSlaveView(f, requestcode);
                            }
                        } else {
                            Fragment f = getImprintFragment();
                            if (f != null) {
                                onLoadSlaveView(f, requestcode);
                            }
                        }

                    }
                }
                currentFragment = 111;
                break;
            case 12:
                // Follows the same master-or-slave rule as case 6, but does not touch the tab bar.
                if (Constants.getMasterViewList().indexOfKey(requestcode) > 0) {
                    if (currentMasterView != requestcode) {
                        onLoadMasterView(getHowToUseFragment(), 12);
                    }
                } else {
                    if (currentSlaveView != requestcode) {
                        onLoadSlaveView(getHowToUseFragment(), requestcode);
                    }
                }
                currentFragment = 129;
                break;
            case 13:
                // Loaded on every request, with no check against the current view.
                loadNewsTool(0);
                currentMasterView = requestcode;
                break;
            case 15:
                if (currentSlaveView != 15) {
                    onLoadSlaveView(loadBBToolsView(null), requestcode);
                }
                currentSlaveView = requestcode;
                break;
            case 16:
                // After the first run, and when an extra view on start is enabled, the user guide
                // fills the whole screen instead of the slave pane.
                if (!AppInfoManager.getInstance(mainCtx).isThisUserGuideFirstTern()
                        && AppCommonUI.getInstance(mainCtx).getDesignInformation().getExtraViewOnStart().isEnable()) {
                    loadFullFragment(getUserGuideFragment());
                } else if (currentSlaveView != requestcode) {
                    onLoadSlaveView(getUserGuideFragment(), requestcode);
                }
                currentFragment = 113;
                break;
            case 17:
                if (currentSlaveView != 17) {
                    Fragment f = getCalenderViewFragment();
                    if (f != null) {
                        onLoadSlaveView(f, requestcode);
                    }
                }
                currentFragment = 134;
                break;
            case 18:
                if (currentSlaveView != requestcode) {
                    onLoadSlaveView(getSupportFragmentFragment(), requestcode);
                }
                currentFragment = 114;
                break;
            case 19:
                if (currentSlaveView != requestcode) {
                    onLoadSlaveView(getMemberFragment(), requestcode);
                }
                currentFragment = 133;
                break;
            case 20:
                if (currentSlaveView != 20) {
                    onLoadSlaveView(getGlossorViewFragment(), requestcode);
                }
                currentFragment = 132;
                break;
            case 21:
                if (currentSlaveView != requestcode) {
                    onLoadSlaveView(getSponsorFragment(), requestcode);
                }
                currentFragment = 144;
                break;
            case 22:
                loadClassicView();
                break;
            case 23:
                onLoadMasterView(getLibraryFragment(), 23);
                currentFragment = 161;
                break;
            case 24:
                if (params != null) {
                    onLoadSlaveView(getMultiPageImprintFragment(String.valueOf(params[0])), requestcode);
                } else {
                    onLoadSlaveView(getMultiPageImprintFragment("1.0.0.0"), requestcode);
                }
                // The master view is recorded as 11, not 24.
                currentMasterView = 11;
                currentFragment = 121;
                break;
            case 25:
                if (params != null) {
                    loadProductPage(String.valueOf(params[0]));
                }
                break;
            case 26:
                // If video list is not a master view, info is loaded as the master view (as 6) and
                // the video list as the slave view.
                if (Constants.getMasterViewList().indexOfKey(requestcode) > 0) {
                    if (currentMasterView != requestcode) {
                        fragment = getListVideoViewFragment(1);
                        if (fragment != null) {
                            onLoadMasterView(fragment, requestcode);
                        }
                    }
                } else {
                    if (currentMasterView != 6) {
                        onLoadMasterView(getInfoViewFragment(1), 6);
                    }
                    if (currentSlaveView != requestcode) {
                        Fragment listVideoViewFragment = getListVideoViewFragment(1);
                        if (listVideoViewFragment != null) {
                            onLoadSlaveView(listVideoViewFragment, requestcode);
                        }
                    }
                }
                currentFragment = 141;
                break;
            case 27:
                // Two or more entries need a third one: params[2] becomes a flag, true only for
                // the text "true" in any case. A single entry is the first argument alone, with ""
                // when it is null.
                if (params != null && params.length > 1) {
                    onLoadSlaveView(getExtraWebView(params[0].toString(), params[1].toString(),
                            Boolean.parseBoolean(params[2].toString())), 27);
                } else if (params != null && params.length == 1) {
                    onLoadSlaveView(getExtraWebView(params[0] != null ? params[0].toString() : "", "", false), 27);
                } else {
                    onLoadSlaveView(getExtraWebView("", "", false), 27);
                }
                currentFragment = 146;
                break;
            case 28:
                if (params != null) {
                    openPdfFile(String.valueOf(params[0]));
                }
                break;
            case 29:
                loadQuickDrugView();
                break;
            case 30:
                if (params != null) {
                    // The number of entries selects the overload: one "true" entry gives no key,
                    // two pass params[1], and three non-null entries pass both params[1] and
                    // params[2].
                    if (params.length == 1 && Boolean.parseBoolean(params[0].toString())) {
                        fragment = getVideoManagerFragment(Boolean.parseBoolean(params[0].toString()), null);
                    } else if (params.length == 2) { // if audio
                        fragment = getVideoManagerFragment(Boolean.parseBoolean(params[0].toString()), params[1].toString());
                    } else if (params.length == 3 && params[1] != null && params[2] != null) {
                        //if audio with from option or search key option
                        fragment = getVideoManagerFragment(Boolean.parseBoolean(params[0].toString()), params[1].toString(), params[2].toString());
                    } else {
                        fragment = getVideoManagerFragment(Boolean.parseBoolean(params[0].toString()), params[1].toString());
                    }
                }
                if (currentMasterView != 30) {
                    onLoadMasterView(fragment, 30);
                }
                currentFragment = 141;
                break;
            case 31:
                // Acts only with exactly two entries, and params[0] must be numeric text. A null
                // params[1] is passed as null.
                if (params.length == 2) {
                    if (params[1] == null) {
                        onLoadSlaveView(getVideoDetailsViewFragment(Integer.parseInt(params[0].toString()), null), 31);
                    } else {
                        onLoadSlaveView(getVideoDetailsViewFragment(Integer.parseInt(params[0].toString()), params[1].toString()), 31);
                    }
                }
                break;
            case 32:
                // params[2] must be the View the popup anchors to, and params[0] is the key for
                // the popup item.
                if (params != null && params.length >= 3) {
                    socialMediaPopupView((View) params[2], SocialMediaPopupViewBehavior.getInstance()
                            .getPopupItemFromHashMap(params[0].toString()));
                }
                break;
            case 33:
                if (params != null && params.length > 0) {
                    getWebView(params[0].toString());
                }
                break;
            case 92:
                if (params != null) {
                    // The tool is looked up by the extra parameter of the GuidelineFolderItem,
                    // then shown as content in pane id 9 with mode 2.
                    onLoadSlaveView(getContentViewFragment(HomeScreenDatabaseHandler.getInstance(mainCtx)
                            .getToolByHTMLNumber(((GuidelineFolderItem) params[0]).getExtraParameter()).getGuidelineID(),
                            null, ((GuidelineFolderItem) params[0]).getExtraParameter(), 2, 1, false), 9);
                }
                current_view = 9;
                break;
            case 1012:
                if (params != null) {
                    loadExternalLinkHome(String.valueOf(params[0]));
                }
                break;
            case 1030:
                // Both 1030 and 1034 close this activity.
                finish();
                break;
            case 5001:
                onLoadMasterView(getFAQTocFragment(-1, 0), current_view);
                break;
            case 5002:
                onLoadMasterView(getFachInfoTocFragment(0, -1), current_view);
                break;
            case 5003:
                onLoadMasterView(getRatgeberMultiTocFragment(-1, 0), current_view);
                break;
            case 5004:
                // Shown in pane id 9, while currentSlaveView records the specific code 5004, 5005
                // or 5006. params[2] and params[3] must be Integer objects.
                onLoadSlaveView(getRatgeberHTMLContentView(params[0].toString(), params[1].toString(), (Integer) params[2], (Integer) params[3]), 9);
                currentSlaveView = requestcode;
                break;
            case 5005:
                onLoadSlaveView(getFAQContentView(params[0].toString(), params[1].toString(), (Integer) params[2]), 9);
                currentSlaveView = requestcode;
                break;
            case 5006:
                onLoadSlaveView(getFachInfoContentView(params[0].toString(), params[1].toString(), (Integer) params[2]), 9);
                currentSlaveView = requestcode;
                break;
            case 5009:
                loadLiefereFragment();
                break;
            case 5010:
                loadCustomContentView(params[0].toString());
                currentSlaveView = requestcode;
                break;
            case 5011:
                // Offline, only an error dialog is shown and currentSlaveView is left unchanged.
                if (networkManager.isConnectedToInternet()) {
                    loadContentToolViewWithWebserviceResponse();
                    currentSlaveView = requestcode;
                } else {
                    showInternetErrorMsgDialog();
                }
                break;
            case 5012:
                // Loads only when params[0] is a PDFItem; its guideline id is passed as text.
                if (params[0] != null && params[0] instanceof PDFItem) {
                    PDFItem pdfItem = (PDFItem) params[0];
                    loadPDFViewer(String.valueOf(pdfItem.guidelineID), pdfItem.pdfName, pdfItem.pdfURL);
                }
                break;
            case 33333:
                showInitialViews();
                break;
            case 50001:
                // Does nothing while current_view is 2; case 1018 sets that value. current_view is
                // still updated to the requestcode afterwards.
                if (current_view != 2) {
                    // Any non-null params, even an empty array, takes this branch. In that case
                    // guidelineId is kept and the splash and guideline TOC load only if it is
                    // already non-empty. An explicit id uses splash mode 2; a remembered id uses
                    // mode 1.
                    if (params != null) {
                        String currentsubjectAreaTitle = "";
                        if (params.length > 2) {
                            guidelineId = (String) params[1];
                            currentsubjectAreaTitle = (String) params[2];
                        } else if (params.length > 1) {
                            guidelineId = (String) params[0];
                            currentsubjectAreaTitle = (String) params[1];
                        }
                        if (guidelineId != null && !guidelineId.equals("")) {
                            loadSplashView(guidelineId, 2);
                            loadGuidelineToc(currentsubjectAreaTitle);
                        }
                    } else if (guidelineId == null) {
                        loadToc();
                    } else {
                        if (contentGuidelineID != null && contentGuidelineID.length() > 0) {
                            guidelineId = contentGuidelineID;
                        }
                        loadSplashView(guidelineId, 1);
                        loadToc();
                    }
                }
                current_view = requestcode;
                break;
            case 50002:
                if (current_view != 2) {
                    // Unlike 50001, this case requires at least one entry. An explicit id uses
                    // splash mode 3.
                    if (params != null && params.length > 0) {
                        String currentsubjectAreaTitle = "";
                        if (params.length > 2) {
                            guidelineId = (String) params[1];
                            currentsubjectAreaTitle = (String) params[2];
                        } else if (params.length > 1) {
                            guidelineId = (String) params[0];
                            currentsubjectAreaTitle = (String) params[1];
                        }
                        if (guidelineId != null && !guidelineId.equals("")) {
                            loadSplashView(guidelineId, 3);
                            loadGuidelineToc(currentsubjectAreaTitle);
                        }
                    } else if (guidelineId == null && contentGuidelineID == null) {
                        loadToc();
                    } else {
                        if (contentGuidelineID != null && contentGuidelineID.length() > 0) {
                            landingGuidelineId = guidelineId = contentGuidelineID;
                        }
                        loadSplashView(guidelineId, 1);
                        loadToc();
                    }
                }
                current_view = requestcode;
                break;
            case 100100:
                bottomBarItemClicked(100100);
                // Records that the history tab was opened through this code.
                postHistorytabClick = true;
                break;
            case 1000:
                // params[0] is not used. An optional text at params[1] is passed on, or null when
                // it is missing.
                if (params != null && params.length > 1 && params[1] != null) {
                    doRate(params[1].toString());
                } else {
                    doRate(null);
                }
                break;
            case 1001:
                if (params != null && params.length > 1 && params[1] != null) {
                    doRecommend(params[1].toString());
                } else {
                    doRecommend(null);
                }
                break;
            case 1002:
                if (params != null && params.length > 1 && params[1] != null) {
                    doFeedback(params[1].toString());
                } else {
                    doFeedback(null);
                }
                break;
            case 1003:
                goToClientWebsite();
                break;
            case 1004:
                if (params != null && params.length > 0) {
                    showPopUp(params[0].toString());
                }
                break;
            case 1005:
                // Source 3004 passes params[0] as text and leaves the switch early, so
                // currentMasterView is not recorded. For any other source params[0] must parse as
                // an int, or NumberFormatException is thrown.
                if (source == 3004) {
                    if (params != null && params.length > 1 && params[1] != null) {
                        new CrossAppManager(mainCtx, params[0].toString(), params[1].toString());
                    } else {
                        new CrossAppManager(mainCtx, params[0].toString(), "");
                    }
                    break;
                }
                if (params != null && params.length > 1 && params[1] != null) {
                    new CrossAppManager(mainCtx, Integer.parseInt(params[0].toString()), params[1].toString());
                } else {
                    new CrossAppManager(mainCtx, Integer.parseInt(params[0].toString()));
                }
                currentMasterView = requestcode;
                break;
            case 1006:
                if (params != null) {
                    if (params != null && params.length > 2) {
                        // Three or more entries use only params[2]. Two entries with a non-null
                        // params[1] use both; otherwise only params[0] is used.
                        loadExternalLink(params[2].toString());
                    } else if (params.length > 1 && params[1] != null) {
                        loadExternalLink(String.valueOf(params[0]), params[1].toString());
                    } else {
                        loadExternalLink(String.valueOf(params[0]));
                    }
                }
                break;
            case 1007:
                showComingSoonPopUp();
                break;
            case 1014:
                if (params != null) {
                    if (params != null && params.length > 1) {
                        loadValdoxanExternalView(String.valueOf(params[0]), String.valueOf(params[1]));
                    } else if (params != null && params.length > 0) {
                        loadValdoxanExternalView(String.valueOf(params[0]), null);
                    }
                }
                break;
            case 1015:
                // The language is recorded every time, but the update check is skipped while
                // lastRequestCode is 480.
                languageBeingDownloaded = Constants.LANGUAGE_NAME;
                if (lastRequestCode != 480) {
                    checkForUpdates();
                }
                break;
            case 1016:
                if (params != null && params.length > 0) {
                    sendMail((EmailContentDataNode) params[0]);
                }
                break;
            case 1017:
                // guidelineId comes from params[2] when there are three or more entries, otherwise
                // from params[0]. With no entries the previous guidelineId is kept.
                if (params != null && params.length > 2) {
                    guidelineId = params[2].toString();
                } else if (params != null && params.length > 0) {
                    guidelineId = params[0].toString();
                } else if (params != null && params[0] != null && params[0] instanceof GuidelineFolderItem) {
                    guidelineId = ((GuidelineFolderItem) params[0]).guidelineID;
                }
                // recentMasterViewId was set to 1017 at the top of this call unless 1017 is a
                // detail view code. In that case the last master id is reused.
                onLoadMasterView(getToolTocFragment(), recentMasterViewId);
                currentFragment = 127;
                // The tool TOC highlights the TOC tab (2), not a tab of its own.
                onBottomTabBarUpdate(2);
                break;
            case 1018:
                // The TOC is placed under view id 1006 and loadToc is called a second time.
                // current_view = 2 then makes 50001 and 50002 skip their TOC loading.
                onLoadMasterView(loadToc(), 1006);
                loadToc();
                current_view = 2;
                break;
            case 1019:
                if (params != null && params.length > 2) {
                    loadInteractiveToolsView((String) params[0], (String) params[1], (String) params[2]);
                } else if (params != null && params.length > 1) {
                    loadInteractiveToolsView("SubjectArea", (String) params[0], (String) params[1]);
                } else {
                    loadInteractiveToolsView("SubjectArea", "0", (String) params[0]);
                }
                break;
            case 1020:
                loadCustomGridFolderview((String) params[1]);
                break;
            case 1021:
                // Nothing happens in the switch; the bookkeeping before and after still runs.
                break;
            case 1022:
                if (params != null) {
                    loadCustomMessageDialog(String.valueOf(params[0]));
                }
                break;
            case 1023:
                if (params != null) {
                    showOneButtonAlert(mainCtx, appCommonUI.getGeneralInformation().getAppName(), params[0].toString(),
                            params[1].toString());
                }
                break;
            case 1024:
                if (params != null) {
                    if (params.length > 1 && params[1] != null) {
                        loadExternalLinkHomeUpdateNotification(String.valueOf(params[0]), params[1].toString());
                    } else {
                        loadExternalLinkHomeUpdateNotification(String.valueOf(params[0]));
                    }
                }
                break;
            case 1025:
                if (params != null) {
                    shareText(params[0].toString());
                }
                break;
            case 1033:
                // params must not be null. With exactly two entries, params[0] is passed for both
                // arguments; a single entry does nothing.
                if (params.length > 2 && params[2] != null && params[0] != null) {
                    doTechnicalSupportEmail(params[0].toString(), params[2].toString());
                } else if (params.length > 1 && params[0] != null) {
                    doTechnicalSupportEmail(params[0].toString(), params[0].toString());
                }
                break;
            case 1034:
                finish();
                break;
            case 1035:
                loadHealthCheckup((Integer) params[0]);
                break;
            case 1036:
                if (currentSlaveView != 1036) {
                    Fragment f = getESCCalenderViewFragment();
                    if (f != null) {
                        onLoadSlaveView(f, requestcode);
                    }
                }
                currentFragment = 167;
                break;
            case 2008:
                // params[2] must be numeric text.
                loadContentView(params[0].toString(), null, params[1].toString(),
                        Integer.parseInt(params[2].toString()), -1, false);
                break;
            case 2009:
                current_view = requestcode;
                if (params != null && params.length > 0) {
                    // params[0] must be numeric text. Only a NullPointerException, for example
                    // from a null params[0], falls back to page 1; non-numeric text throws
                    // NumberFormatException.
                    try {
                        loadBBUpdateViews(Integer.valueOf(params[0].toString()));
                    } catch (NullPointerException e) {
                        loadBBUpdateViews(1);
                    }
                } else {
                    loadBBUpdateViews(1);
                }
                break;
            case 2010:
                loadValdoxanView();
                break;
            case 3001:
                if (params != null) {
                    loadImagedrawingView(params[0].toString(), params[1].toString());
                } else {
                    // Defaults used when params is null.
                    loadImagedrawingView("", " ");
                }
                break;
            case 3002:
                showSubjectAreaPopup();
                currentFragment = 3002;
                break;
            case 3003:
                if (currentMasterView != 3003) {
                    loadSecondSearch(source, 0, "");
                }
                break;
            default:
                break;
        }
        // Runs for every request, including codes with no case and the early break in 1005.
        // previousFragment therefore always holds the last requestcode passed in.
        previousFragment = requestcode;
    }
}

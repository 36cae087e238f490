package com.fr.sfcardio.tablet_view;
import android.Manifest;
import android.animation.Animator;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;

import com.fr.sfcardio.app_start_modules.gdpr.GDPR;
import com.fr.sfcardio.app_start_modules.video_tutorial.VideoPlayerFragment;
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
import com.fr.sfcardio.bb_modules.history.HistoryManager;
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
import com.fr.sfcardio.bb_modules.infoview.calendar.CalendarFragment;
import com.fr.sfcardio.bb_modules.infoview.esc_calendar.view.ESCCalendarFragment;
import com.fr.sfcardio.bb_modules.infoview.extra.LanguageChangeListener;
import com.fr.sfcardio.bb_modules.infoview.settings.SettingBehaviour;
import com.fr.sfcardio.bb_modules.login.LoginFragment;
import com.fr.sfcardio.bb_modules.newstool.NewsToolFragment;
import com.fr.sfcardio.bb_modules.notes.NotesViewFragment;
import com.fr.sfcardio.bb_modules.search.SearchViewFragment;
import com.fr.sfcardio.bb_modules.toc.main_toc.DynamicTocLoader;
import com.fr.sfcardio.bb_modules.toc.main_toc.TocDataNode;
import com.fr.sfcardio.bb_modules.toc.main_toc.TocFragment;
import com.fr.sfcardio.behavior.appbehavior.AppCommonUI;
import com.fr.sfcardio.behavior.appbehavior.CommonStringBehavior;
import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.fr.sfcardio.behavior.appbehavior.ExternalLinkBehavior;
import com.fr.sfcardio.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import com.fr.sfcardio.behavior.appbehavior.VideoViewBehaviour;
import com.fr.sfcardio.extra_modules.HealthDebug.DebugFragment;
import com.fr.sfcardio.extra_modules.ad_slider.SponsorImageBehaviour;
import com.fr.sfcardio.extra_modules.adobe_analytics.AdobeAnalyticsTracker;
import com.fr.sfcardio.extra_modules.glossar.GlossarFragment;
import com.fr.sfcardio.extra_modules.member.Member;
import com.fr.sfcardio.extra_modules.social_media.SocialMediaPopupView;
import com.fr.sfcardio.extra_modules.video_detail.VideoListItem;
import com.fr.sfcardio.extra_modules.video_list.VideoListView;
import com.fr.sfcardio.guidelines.AppResumeListener;
import com.fr.sfcardio.guidelines.ContinueButtonListener;
import com.fr.sfcardio.guidelines.R;
import com.fr.sfcardio.guidelines.ResourceNotFoundOrCorruptListener;
import com.fr.sfcardio.guidelines.onBackupRestoreCall;
import com.fr.sfcardio.guidelines.pdfViewer;
import com.fr.sfcardio.supporting_modules.animations.fragments.BaseFragment;
import com.fr.sfcardio.supporting_modules.animations.fragments.FragmentChange;
import com.fr.sfcardio.supporting_modules.dialog.Callback;
import com.fr.sfcardio.supporting_modules.dialog.MessageAlertDialog;
import com.fr.sfcardio.supporting_modules.drag_drop_pager_home_screen.DragDropGrid;
import com.fr.sfcardio.supporting_modules.drag_drop_pager_home_screen.DragDropGridHomeFolder;
import com.fr.sfcardio.supporting_modules.get_more_view.OnSelectedGLDownload;
import com.fr.sfcardio.supporting_modules.modules.ExceptionListener;
import com.fr.sfcardio.supporting_modules.modules.OnLoadFragment;
import com.fr.sfcardio.supporting_modules.modules.TakeScreenShots;
import com.fr.sfcardio.supporting_modules.notes_bookmarks.ColorConfiguration;
import com.fr.sfcardio.supporting_modules.utils.network.NetworkManager;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;

public class TabletViewActivity extends AppCompatActivity implements OnGridItemDeletedInterface,
        PagerAdapterData, OnTabletViewInterface, onRefreshContentWebView,
        NotesViewFragment.NotesClickInterface, BookmarksViewFragment.BookmarkClickInterface,
        DragDropGrid.ClickMessenger, DragDropGridHomeFolder.ClickMessenger,
        GuidelineGridAdapter.MsgSender, ContentView.NoteBookmarkInteface, OnHomeClickListener, SearchViewFragment.OnSearchItemClick,
        DynamicTocLoader.onAsynchTaskConcluded, OnLoadViewInterface, BottomTabBarView.OnBottomBarItemClickInterface, OnLoadFragment,
        OnSaveHistoryListener, Animator.AnimatorListener, OnGridItemClickListener, PharmaHomeViewFragment.HomeViewClick,
        SocialMediaPopupView.OnPopupViewClick, DynamicDropDown.DropDownViewClick, OnUpdateContentListener,
        ResourceNotFoundOrCorruptListener, ContinueButtonListener, LanguageChangeListener, OnBottomTabBarUpdatedinterface,
        FragmentChange, ExceptionListener, PageChangedListener, AppResumeListener, ImprintTocItemClickListener,
        BaseFragment.FragmentStopListener, NavigationLeftButtonClickListener, pdfViewer, onBackupRestoreCall, OnSelectedGLDownload,
        NewsToolFragment.NewsClickInterface, TocFragment.TocItemClickListener, TakeScreenShots, DebugFragment.DebugDataPassingInterface,
        com.fr.sfcardio.bb_modules.content.new_content_view.ContentView.PopulateTreeView<ContentNode>, GDPR.IGDPRCallback {


    private VideoPlayerFragment videoFragment;
    private VideoListView videoListViewFragment;

    private Fragment getVideoViewFragment(String videoPath, int backFragement) {
        // History is saved before the view state changes, except while isclickingHistoryTab is
        // set.
        if (!isclickingHistoryTab) {
            saveHistory();
        }

        // Only the file name, not the full path, is sent as the analytics label.
        if (adobeAnalyticsTracker .isOn())
            sendAdobeAnalyticsAction(2001, "Video button clicked", new File(videoPath).getName());

        videoFragment = new VideoPlayerFragment();
        Bundle bundle = new Bundle();
        bundle.putString("videoPath", videoPath);
        bundle.putInt("requstFrom", backFragement);
        videoFragment.setArguments(bundle);
        // These state fields are updated here although the caller performs the fragment
        // transaction.
        currentFragment = 157;
        currentMasterView = 30;
        return videoFragment;
    }

    /**
     * With more than one video this returns a list fragment. With exactly one, the player is
     * loaded through loadView and null is returned, so callers must handle null.
     */
    private Fragment getListVideoViewFragment(int backFragement) {
        if (!isclickingHistoryTab) {
            saveHistory();
        }
        VideoViewBehaviour normalVideoViewBehaviour = null;
        try {

            normalVideoViewBehaviour = new VideoViewBehaviour(mainCtx);

        } catch (ResourceNotFoundOrCorruptException e) {
            e.printStackTrace();
        }
        ArrayList<VideoListItem> videoModels = normalVideoViewBehaviour.getVideoItemList();
        if (videoModels.size() > 1) {
            videoListViewFragment = new VideoListView();
            videoListViewFragment.setInstance(normalVideoViewBehaviour, videoModels);
            Bundle bundle = new Bundle();
            // The list view reads "requestFrom", while the player reads the differently spelled
            // "requstFrom"; each key has to match what its fragment reads.
            bundle.putInt("requestFrom", currentMasterView);
            videoListViewFragment.setArguments(bundle);
            return videoListViewFragment;
        } else {
            // a single video is played directly
            loadView(2001, backFragement, videoModels.get(0).getVideoFileName());
            return null;
        }
    }

    private AdobeAnalyticsTracker adobeAnalyticsTracker;
    private CommonStringBehavior appCommonString;
    private AppCompatActivity mainCtx;
    private int currentFragment;
    private LoginFragment loginFragment;
    private AppCommonUI appCommonUI;
    private int currentMasterView;
    private GlossarFragment glosarFragment;
    private ArrayList<ColorConfiguration> clrsList;
    ESCCalendarFragment escCalendarFragment;
    private int animSlideOut;
    private int animSlideIn;
    private Member memeberFragment;
    private CalendarFragment calendarFragment;
    private BookmarksViewFragment bookmarksViewFragment;
    private NotesViewFragment notesViewFragment;
    private BottomTabBarView bottomTabBarView;
    private HistoryManager historyManager;
    private boolean isclickingHistoryTab;
    private NetworkManager networkManager;
    private FirebaseAnalyticsTracker objGoogleAnalytics;
    private PDFViewer pdfViewer;


    private ArrayList<TocDataNode> allGLToc;
    private boolean nonHistoryButtonClick;
    private boolean postHistorytabClick;
    private String telUri;


    /**
     * The home view is rebuilt only when it is the current master view (1). App type 1 picks the
     * subject-area or the normal home, app type 2 the pharma home, and other app types do nothing.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        switch (appCommonUI.getGeneralInformation().getAppType()) {
            case 1:
                if (currentMasterView == 1) {
                    if (SubjectAreaTOCViewBehaviour.getInstance(mainCtx).isEnable())
                        loadSubjectAreaHomeView(1005, "");
                    else
                        loadHomeView(1005, "");


                    SponsorImageBehaviour sponsorImageBehaviour = null;
                    try {
                        sponsorImageBehaviour = SponsorImageBehaviour.init();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    boolean canShow = false;
                    String[] listOfView = sponsorImageBehaviour.getListOfViews();

                    // The ad slider is shown only if the sponsor list contains the view "1"; a
                    // null or empty list hides it.
                    if (listOfView != null && listOfView.length > 0) {
                        for (int i = 0; i < listOfView.length; i++)
                            if (String.valueOf(1).equalsIgnoreCase(listOfView[i]))
                                canShow = true;

                    }
                    showAdSlider(canShow);

                }
                break;
            case 2:
                if (currentMasterView == 1)
                    loadHomeViewPharma();
                break;
        }
    }

    private Fragment getNotesViewFragment(int toc) {
        if (!isclickingHistoryTab)
            saveHistory();
        Bundle bundle = new Bundle();
        bundle.putInt("whichTOC", toc);
        // The colour list is rebuilt from allGLToc each time notes or bookmarks open, so it
        // follows the current TOC.
        clrsList = getColorsList(allGLToc);
        notesViewFragment = new NotesViewFragment();
        notesViewFragment.setNotesClickInterface(this);
        notesViewFragment.setArguments(bundle);
        currentMasterView = 4;
        currentFragment = 106;
        return notesViewFragment;
    }

    private Fragment getBookmarksViewFragment(int toc) {
        if (!isclickingHistoryTab)
            saveHistory();
        Bundle bundle = new Bundle();
        bundle.putInt("whichTOC", toc);
        clrsList = getColorsList(allGLToc);
        bookmarksViewFragment = new BookmarksViewFragment();
        bookmarksViewFragment.setBookmarkClickInterface(this);
        bookmarksViewFragment.setArguments(bundle);
        currentMasterView = 5;
        currentFragment = 108;
        return bookmarksViewFragment;
    }


    /**
     * This will return the list of color present in TOC Attributes
     *
     * @param tocDataNodes TocDataNode
     * @return array list of colorConfiguration
     */
    private ArrayList<ColorConfiguration> getColorsList(ArrayList<TocDataNode> tocDataNodes) {

        // One entry per node, in the same order, so index i belongs to tocDataNodes.get(i); an
        // empty list gives an empty result.
        ArrayList<ColorConfiguration> colorConfigurations = new ArrayList<ColorConfiguration>();
        for (int xy = 0; xy < tocDataNodes.size(); xy++) {
            colorConfigurations.add(tocDataNodes.get(xy).colorList);

        }

        return colorConfigurations;
    }

    @Override
    public void onLoadFragment(int tag, Object... data) {
        // Every fragment load locks the activity to landscape before anything else happens.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // Tag 1031 carries a phone number in data[0]; the call dialog appears only once CALL_PHONE
        // is available.
        if (tag == 1031) {
            telUri = data[0].toString();
            if (telUri != null)
                checkCallPermission();


        } else if (tag == 200200 || tag == 2004) {

            // Tags 200200 and 2004 pass their data through unchanged with no request source and
            // without touching the history flags.
            loadView(tag, -1, data);
        } else if (tag != 100100 && tag != 2005) {

            // Any tag not handled above is a fresh navigation, so all three history flags are
            // reset before the view loads.
            nonHistoryButtonClick = true;
            isclickingHistoryTab = false;
            postHistorytabClick = false;

            int requestFromHome = -1;
            Object[] newData = null;

            // A first argument equal to "1015" marks the request as coming from the home view;
            // loadView then gets 1015 as the request source instead of -1.
            if (data != null && data.length > 0 && data[0] != null && data[0].toString().equals(String.valueOf(1015))) {
                requestFromHome = 1015;
            }
            // A single null argument counts as no data, so loadView receives null rather than a
            // one-element array holding null.
            if (!(data != null && data.length == 1 && data[0] == null)) {
                newData = data;
            }
            loadView(tag, requestFromHome, newData);


        } else {
            // Tags 100100 and 2005 end up here; only when they carry data is postHistorytabClick
            // set, and the flags are otherwise left as they were.
            if (data != null && data.length != 0) {
                postHistorytabClick = true;

            }
            loadView(tag, -1, data);


        }
    }


    /**
     * Returns true when the call alert was shown and false when a permission request (code 101)
     * was made instead. Below API 23 permissions are granted at install time, so the alert is
     * shown at once.
     */
    private boolean checkCallPermission() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if(checkSelfPermission(Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED){
                if (shouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE)) {
                    requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 101);
                } else {
                    requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 101);
                }
                return false;
            }else {
                showAlertForCall(telUri);
                return true;
            }
        }else {
            showAlertForCall(telUri);
        }
        return true;
    }


    private Fragment getGlossorViewFragment() {
        /* save history*/
        if (!isclickingHistoryTab)
            saveHistory();
        glosarFragment = new GlossarFragment();
        if (adobeAnalyticsTracker .isOn())
            sendAdobeAnalyticsScreenState(20);
        currentFragment = 132;
        return glosarFragment;

    }




    private void loadLoginView() {

      /*Save History*/
        if (!isclickingHistoryTab)
            saveHistory();
        loginFragment = new LoginFragment();
        // commitAllowingStateLoss lets the replace run even after state is saved; the change may
        // then be lost if the activity is restored.
        getFragmentManager().beginTransaction().setCustomAnimations(animSlideIn, animSlideOut).replace(R.id.frameTopContainer, loginFragment).commitAllowingStateLoss();
        currentMasterView = 7;
        currentFragment = 138;
        // Only this overload highlights the login tab; the overload with guideline items leaves
        // the tab bar as it is.
        bottomTabBarView.highLightTabBar(7);
    }

    /**
     * Coming from the history tab, history is moved to its end instead of being saved. The
     * guideline items reach the fragment under "GLItem".
     */
    private void loadLoginView(ArrayList<GuidelineItem> glDataList) {
        if (!isclickingHistoryTab)
            saveHistory();
        else
            historyManager.goToEnd();
        loginFragment = new LoginFragment();
        Bundle b = new Bundle();
        b.putParcelableArrayList("GLItem",glDataList);
        loginFragment.setArguments(b);
        getFragmentManager().beginTransaction().setCustomAnimations(animSlideIn, animSlideOut).replace(R.id.frameTopContainer, loginFragment).commitAllowingStateLoss();
        currentMasterView = 7;
        currentFragment = 138;

    }



    /**
     * Returns null when calendar.json is not in the hidden backup folder and there is no
     * connection; callers must not load anything then.
     */
    private Fragment getCalenderViewFragment() {
      
        /*Save History*/
        if (!isclickingHistoryTab)
            saveHistory();


        /*
        If the calendar is not stored in the backup folder, an internet connection is needed;
        without one an error dialog is shown.
         */
        if(!new File(Environment.getExternalStorageDirectory() + File.separator + "." + SettingBehaviour.getInstance(mainCtx).getBackUpFolder() + File.separator + "calendar.json")
                .exists()) {
            if (!networkManager.isConnectedToInternet()) {
                showInternetErrorMsgDialog();
                return null;
            }
        }

        // A cached calendar file allows opening offline; the network is checked only when the file
        // is missing.
        calendarFragment = new CalendarFragment();
        currentFragment = 134;

        if (adobeAnalyticsTracker .isOn())
            sendAdobeAnalyticsScreenState(17);

        return calendarFragment;


    }
    /**
     * Unlike the calendar view, this needs no cached file or network check and sends no analytics
     * screen state.
     */
    private Fragment getESCCalenderViewFragment() {

      
        /*Save History*/
        if (!isclickingHistoryTab)
            saveHistory();

        escCalendarFragment = new ESCCalendarFragment();
        currentFragment = 167;

        return escCalendarFragment;


    }


    private Fragment getMemberFragment() {
        if (!isclickingHistoryTab)
            saveHistory();
        memeberFragment = new Member();
      
        if (adobeAnalyticsTracker .isOn())
            sendAdobeAnalyticsScreenState(19);
        currentFragment = 133;
        return memeberFragment;
    }

    /**
     * Without internet only the error dialog is shown, and no analytics action is sent.
     */
    private void goToClientWebsite() {
        if (!networkManager.isConnectedToInternet()) {
            showInternetErrorMsgDialog();
            return;
        }

        final ExternalLinkBehavior externalLinkBehavior = ExternalLinkBehavior.getInstance();

        MessageAlertDialog customAlertDialog = new MessageAlertDialog(externalLinkBehavior.
                getMessage(), new Callback() {
            @Override
            public Object callback(Object... object) {

                String webUrl = appCommonUI.getGeneralInformation().getClientWebSite();
                // The outbound click is logged to Firebase only when Constants.isValidLogName
                // accepts the website string; the browser opens either way.
                if (Constants.isValidLogName(webUrl))
                    objGoogleAnalytics.catchOnClickEvent("event_name", webUrl,
                            "outbound_link");

                Intent viewIntent = new Intent("android.intent.action.VIEW");
                viewIntent.setData(Uri.parse("https://" + webUrl.substring(webUrl.indexOf("www."))));
                startActivity(viewIntent);
                return true;

            }
        }, new Callback() {
            @Override
            public Object callback(Object... object) {
                return true;
            }
        });
        customAlertDialog.setPositiveButtonText(externalLinkBehavior.getPositiveButtonText());
        customAlertDialog.setNegativeButtonText(externalLinkBehavior.getNegativeButtonText());

        customAlertDialog.show(getFragmentManager(), "externalLink");


        // The analytics action is sent when the dialog is shown, whatever the user then chooses.
        if (adobeAnalyticsTracker .isOn())
            sendAdobeAnalyticsAction(1003, appCommonUI.getGeneralInformation().getClientWebSite());


    }

    /**
     * A null message shows nothing.
     */
    private void loadCustomMessageDialog(String message) {
        if (message != null) {
            final MessageAlertDialog alertDialog = new MessageAlertDialog(message);

            alertDialog.setPositiveButtonText(appCommonString.getOkButtonTitle());
            alertDialog.setPositiveButton(true);
            alertDialog.show(getFragmentManager().beginTransaction(), "customMsgDialog", true);
        }
    }

    private void loadExternalLink(final String link) {

        if (!networkManager.isConnectedToInternet()) {
            showInternetErrorMsgDialog();
            return;
        }
        final String newLink = link.startsWith("www.") ? "https://" + link : link;

        ExternalLinkBehavior externalLinkBehavior = ExternalLinkBehavior.getInstance();

        MessageAlertDialog alertDialog = new MessageAlertDialog(externalLinkBehavior.getMessage(), new Callback() {
            @Override
            public Object callback(Object... object) {
                // The browser opens only on the positive button; the negative callback just closes
                // the dialog.
                if (newLink.length() > 0 && newLink != null)
                    if (newLink.contains("http://") || newLink.contains("https://")) {
                        Intent viewIntent = new Intent("android.intent.action.VIEW");
                        viewIntent.setData(Uri.parse(newLink));
                        startActivity(viewIntent);
                    }
                return true;
            }
        }, new Callback() {
            @Override
            public Object callback(Object... object) {
                return true;
            }
        });

        alertDialog.setPositiveButtonText(externalLinkBehavior.getPositiveButtonText());
        alertDialog.setNegativeButtonText(externalLinkBehavior.getNegativeButtonText());

        alertDialog.show(getFragmentManager(), "externalLink");

        if (adobeAnalyticsTracker .isOn())
            sendAdobeAnalyticsAction(1006, newLink);
    }

    /**
     * Unlike the one-argument version, there is no network check and no Adobe action. A confirmed
     * http or https link is also logged to Firebase when Constants.isValidLogName accepts it.
     */
    private void loadExternalLink(final String link, final String link_type) {

        final String newLink = link.startsWith("www.") ? "https://" + link : link;

        ExternalLinkBehavior externalLinkBehavior = ExternalLinkBehavior.getInstance();

        MessageAlertDialog alertDialog = new MessageAlertDialog(externalLinkBehavior.getMessage(), new Callback() {
            @Override
            public Object callback(Object... object) {
                if (newLink.length() > 0 && newLink != null)
                    if (newLink.contains("http://") || newLink.contains("https://"))

                    {
                        if (Constants.isValidLogName(newLink))
                            objGoogleAnalytics.catchOnClickEvent("event_name", newLink,
                                    "outbound_link");

                        Intent viewIntent = new Intent("android.intent.action.VIEW");
                        viewIntent.setData(Uri.parse(newLink));
                        startActivity(viewIntent);

                    }
                return true;
            }
        }, new Callback() {
            @Override
            public Object callback(Object... object) {
                return true;
            }
        });

        alertDialog.setPositiveButtonText(externalLinkBehavior.getPositiveButtonText());
        alertDialog.setNegativeButtonText(externalLinkBehavior.getNegativeButtonText());

        alertDialog.show(getFragmentManager(), "externalLink");
    }

    /**
     * Same flow as loadExternalLink, but with the home alert message and button texts, and no
     * network check.
     */
    private void loadExternalLinkHome(final String link) {

        final String newLink = link.startsWith("www.") ? "https://" + link : link;

        ExternalLinkBehavior externalLinkBehavior = ExternalLinkBehavior.getInstance();

        MessageAlertDialog alertDialog = new MessageAlertDialog(externalLinkBehavior.getHomeAlertMessage(), new Callback() {
            @Override
            public Object callback(Object... object) {
                if (newLink.length() > 0 && newLink != null)
                    if (newLink.contains("http://") || newLink.contains("https://")) {
                        Intent viewIntent = new Intent("android.intent.action.VIEW");
                        viewIntent.setData(Uri.parse(newLink));
                        startActivity(viewIntent);
                    }
                return true;
            }
        }, new Callback() {
            @Override
            public Object callback(Object... object) {
                return true;
            }
        });

        alertDialog.setPositiveButtonText(externalLinkBehavior.getHomeAlertPositiveButtonText());
        alertDialog.setNegativeButtonText(externalLinkBehavior.getHomeAlertNegativeButtonText());

        alertDialog.show(getFragmentManager(), "externalLink");


        if (adobeAnalyticsTracker .isOn())
            sendAdobeAnalyticsAction(1012, newLink);
    }
}

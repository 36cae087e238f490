package com.fr.sfcardio.guidelines;
import android.animation.Animator;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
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
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.OnGridItemClickListener;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.OnGridItemDeletedInterface;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.OnLoadViewInterface;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.PagerAdapterData;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.guidelines_pdf_manager.pdf_toc.GuidelinesPDFTocFragment;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.guidelines_pdf_manager.pdf_viewer.PDFViewer;
import com.fr.sfcardio.bb_modules.home.home_screen_association.guideline.GuidelineHomeViewBehaviour;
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
import com.fr.sfcardio.behavior.appbehavior.VideoViewBehaviour;
import com.fr.sfcardio.extra_modules.HealthDebug.DebugFragment;
import com.fr.sfcardio.extra_modules.ad_slider.SponsorImageBehaviour;
import com.fr.sfcardio.extra_modules.adobe_analytics.AdobeAnalyticsTracker;
import com.fr.sfcardio.extra_modules.glossar.GlossarFragment;
import com.fr.sfcardio.extra_modules.member.Member;
import com.fr.sfcardio.extra_modules.social_media.SocialMediaPopupView;
import com.fr.sfcardio.extra_modules.video_detail.VideoListItem;
import com.fr.sfcardio.extra_modules.video_list.VideoListView;
import com.fr.sfcardio.supporting_modules.animations.fragments.BaseFragment;
import com.fr.sfcardio.supporting_modules.animations.fragments.FragmentChange;
import com.fr.sfcardio.supporting_modules.dialog.MessageAlertDialog;
import com.fr.sfcardio.supporting_modules.drag_drop_pager_home_screen.DragDropGrid;
import com.fr.sfcardio.supporting_modules.drag_drop_pager_home_screen.DragDropGridHomeFolder;
import com.fr.sfcardio.supporting_modules.get_more_view.OnSelectedGLDownload;
import com.fr.sfcardio.supporting_modules.modules.ExceptionListener;
import com.fr.sfcardio.supporting_modules.modules.OnLoadFragment;
import com.fr.sfcardio.supporting_modules.modules.TakeScreenShots;
import com.fr.sfcardio.supporting_modules.notes_bookmarks.ColorConfiguration;
import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;

/**
 * Central screen router: the listener interfaces it implements feed fragment and view requests
 * back here. The screen shown is tracked by the numeric codes in current_view and currentFragment.
 */
@SuppressWarnings("deprecation")
public class MainActivity extends AppCompatActivity implements onRefreshContentWebView, PagerAdapterData,
        OnGridItemDeletedInterface, NotesViewFragment.NotesClickInterface, BookmarksViewFragment.BookmarkClickInterface, DragDropGridHomeFolder.ClickMessenger,
        DragDropGrid.ClickMessenger, ContentView.NoteBookmarkInteface, OnHomeClickListener, SearchViewFragment.OnSearchItemClick, DynamicTocLoader.onAsynchTaskConcluded, OnLoadViewInterface,
        BottomTabBarView.OnBottomBarItemClickInterface, OnLoadFragment, OnSaveHistoryListener, Animator.AnimatorListener, OnGridItemClickListener, PharmaHomeViewFragment.HomeViewClick, SocialMediaPopupView.OnPopupViewClick, DynamicDropDown.DropDownViewClick,
        OnUpdateContentListener, ResourceNotFoundOrCorruptListener, ContinueButtonListener, LanguageChangeListener, OnBottomTabBarUpdatedinterface, FragmentChange,
        ExceptionListener, PageChangedListener, AppResumeListener, ImprintTocItemClickListener, BaseFragment.FragmentStopListener, NavigationLeftButtonClickListener, pdfViewer,
        onBackupRestoreCall, OnSelectedGLDownload, NewsToolFragment.NewsClickInterface,
        com.fr.sfcardio.bb_modules.content.new_content_view.ContentView.PopulateTreeView<ContentNode>,
        TocFragment.TocItemClickListener, DebugFragment.DebugDataPassingInterface, TakeScreenShots, GDPR.IGDPRCallback {

    private CommonStringBehavior appCommonString;
    private boolean nonHistoryButtonClick;
    private AppCompatActivity mainCtx;
    private GlossarFragment glosarFragment;
    private CalendarFragment calendarFragment;
    private Member memberFragment;
    private LoginFragment loginFragment;
    /**
     * Numeric code of the visible screen, written by each load method. onConfigurationChanged
     * rebuilds the home screen only when this is 1.
     */
    private int current_view = 0;
    private ESCCalendarFragment escCalendarFragment;
    private GuidelinesPDFTocFragment guidelinesPDFTocFragment;

    private com.fr.sfcardio.supporting_modules.utils.network.NetworkManager networkManager;
    private AppCommonUI appCommonUI;
    private HistoryManager historyManager;
    private int animSlideIn;
    private int animSlideOut;
    private NotesViewFragment notesViewFragment;
    private BookmarksViewFragment bookmarksViewFragment;
    private ArrayList<ColorConfiguration> clrsList;
    private ArrayList<TocDataNode> allGLToc;
    /**
     * Separate code per loaded fragment, always set together with current_view in the loaders
     * below.
     */
    private int currentFragment;
    /**
     * While true, the loaders skip saveHistory(), so navigating through history does not push a
     * new entry.
     */
    private boolean isclickingHistoryTab;
    private boolean postHistorytabClick;
    private FirebaseAnalyticsTracker objGoogleAnalytics;
    private BottomTabBarView bottomTabBarView;
    private String telUri;
    private PDFViewer pdfViewer;
    private AdobeAnalyticsTracker adobeAnalyticsTracker;
    private VideoListView videoListViewFragment;

    private void loadVideoView(String videoUrl, int requestFrom) {
        postHistorytabClick = false;
        historyManager.setSaveOnHistoryBack(false);
        current_view = 2001;
        saveHistory();
        VideoPlayerFragment fragment = new VideoPlayerFragment();
        Bundle bundle = new Bundle();
        bundle.putString("videoPath", videoUrl);
        bundle.putInt("requstFrom", requestFrom);
        fragment.setArguments(bundle);
        android.app.FragmentTransaction transaction = getFragmentManager()
                .beginTransaction();
        transaction.setCustomAnimations(animSlideIn, animSlideOut,
                animSlideIn, animSlideOut);
        transaction.setTransition(android.app.FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // The custom animations run the same slide on push and on pop. The tag lets the player be
        // found again by name. addToBackStack makes Back return to the previous screen.
        // commitAllowingStateLoss does not throw if called after the state is saved, but the
        // change can be lost on restore.
        transaction.replace(R.id.frameTopContainer, fragment, "tag.video.guide").addToBackStack(null).commitAllowingStateLoss();
        if (adobeAnalyticsTracker.isOn()) {
            // Only the file name is reported. For example, "/a/b/clip.mp4" is sent as "clip.mp4".
            sendAdobeAnalyticsAction(2001, "Video button clicked", new File(videoUrl).getName());
        }
    }

    private void loadAudioView(String audioPath, int requestFrom) {

        String strPath = Constants.getAudioFilePath(this) + File.separator+audioPath;
        File file = new File(strPath);
        file.exists();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse("content://" + getPackageName() + ".FileContentProvider" + file), "audio/*");
        // The launched activity is not kept in the back stack once the user leaves it. setFlags
        // replaces any flags already on the intent.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        startActivity(intent);
    }

    /**
     * Shows the video list when there is more than one video, otherwise opens the single video
     * straight in the player.
     */
    private void loadListVideoView(int requestFrom) {

        VideoViewBehaviour videoViewBehaviour = VideoViewBehaviour.getInstance(mainCtx);
        ArrayList<VideoListItem> videoListItem = videoViewBehaviour.getVideoItemList();

        if (videoListItem.size() > 1) {
            videoListViewFragment = new VideoListView();
            videoListViewFragment.setInstance(videoViewBehaviour, videoListItem);
            Bundle bundle = new Bundle();
            // This passes the screen being left, because current_view is only changed to 26
            // further down.
            bundle.putInt("requestFrom", current_view);
            videoListViewFragment.setArguments(bundle);
            loadFragment(videoListViewFragment);
            currentFragment = 141;
            current_view = 26;
        } else {
            loadVideoView(videoListItem.get(0).getVideoFileName(), requestFrom);
        }

        if (!isclickingHistoryTab) {
            saveHistory();
        }
    }

    /**
     * The home screen is rebuilt after a rotation or other config change. The subject area TOC is
     * chosen first, then the guideline home, then the pharma home.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (current_view == 1) {
            int isShowAdSlider = 0;
            if (SubjectAreaTOCViewBehaviour.getInstance(mainCtx).isEnable()) {
                loadSubjectAreaHomeView(1005, "");
            } else if (GuidelineHomeViewBehaviour.getInstance(mainCtx).isShowGuidelineHomeScreen()) {
                loadHomeView(1005, "", "");
            } else {
                loadHomeViewPharma();
            }

            // The ad slider is handled only for app type 1. It is shown only if the sponsor list
            // contains an entry equal to "1". A null or empty list, or a JSONException, leaves
            // isShowAdSlider at 0 and hides it.
            if (appCommonUI.getGeneralInformation().getAppType() == 1) {
                try {
                    String[] str = SponsorImageBehaviour.init().getListOfViews();
                    if (str != null && str.length > 0) {
                        for (String strSingle : str) {
                            if (String.valueOf(1).equalsIgnoreCase(strSingle)) {
                                isShowAdSlider = 1;
                            }
                        }
                    }
                } catch (JSONException ignored) {
                    ignored.printStackTrace();
                }

                if (isShowAdSlider == 1) {
                    showAdSlider(true);
                } else {
                    showAdSlider(false);
                }
            }
        }
        // popup is a static field. The null check makes sure the dismiss call only runs when a
        // popup was opened.
        if ((current_view == 6 || current_view == 1) && SocialMediaPopupView.popup != null) {
            new SocialMediaPopupView(mainCtx).dismissSocialMediaPopup();
        }
    }

    /**
     * History is saved first, while current_view still holds the screen being left.
     */
    private void loadBookmarksView(int whichToc) {

        if (!isclickingHistoryTab) {
            saveHistory();
        }
        current_view = 5;
        Bundle bundle = new Bundle();
        bundle.putInt("whichTOC", whichToc);

        // The colours are rebuilt from the current TOC on every load, so allGLToc must be non-null
        // here.
        clrsList = getColorsList(allGLToc);
        bookmarksViewFragment = new BookmarksViewFragment();
        bookmarksViewFragment.setBookmarkClickInterface(this);
        bookmarksViewFragment.setArguments(bundle);
        loadFragment(bookmarksViewFragment);
        currentFragment = 108;
        if (bottomTabBarView != null) {
            bottomTabBarView.highLightTabBar(current_view);
        }
    }

    private void loadNotesView(int whichToc) {

        if (!isclickingHistoryTab) {
            saveHistory();
        }
        current_view = 4;
        Bundle bundle = new Bundle();
        bundle.putInt("whichTOC", whichToc);

        clrsList = getColorsList(allGLToc);
        notesViewFragment = new NotesViewFragment();
        notesViewFragment.setNotesClickInterface(this);
        notesViewFragment.setArguments(bundle);
        loadFragment(notesViewFragment);
        currentFragment = 106;
        if (bottomTabBarView != null) {
            bottomTabBarView.highLightTabBar(current_view);
        }
    }

    /**
     * Returns one colour entry per TOC node in the same order, so index i matches node i. An empty
     * TOC gives an empty list.
     */
    private ArrayList<ColorConfiguration> getColorsList(ArrayList<TocDataNode> allGLToc2) {
        ArrayList<ColorConfiguration> clrsList = new ArrayList<>();
        for (int i = 0; i < allGLToc2.size(); i++) {
            TocDataNode tocDataNode = allGLToc2.get(i);
            clrsList.add(tocDataNode.colorList);
        }
        return clrsList;
    }

    /**
     * Dispatches a fragment request by code. 100100 shares the 2005 branch and 200200 shares the
     * 2004 branch.
     */
    @Override
    public void onLoadFragment(int whatToLoad, Object... optData) {
        switch (whatToLoad) {
            case 100100:
                // fall through
            case 2005: {
                // Every branch calls loadView the same way. Non-empty extra data additionally
                // clears postHistorytabClick.
                if (optData != null) {
                    if (optData.length == 0) {
                        loadView(whatToLoad, -1, optData);
                    } else {
                        postHistorytabClick = false;
                        loadView(whatToLoad, -1, optData);
                    }

                } else {
                    loadView(whatToLoad, -1, optData);

                }
                break;
            }

            case 200200:
                // fall through
            case 2004: {
                loadView(whatToLoad,
                        -1, optData);
                break;
            }
            // Needs at least one non-null element in optData, because toString() is called on it.
            // The number is then handed to the permission check.
            case 1031: {
                telUri = optData[0].toString();
                if (telUri != null) {
                    checkCallPermission();
                }
                break;
            }
            default: {
                // This is a normal button navigation, so the history-tab flags are reset.
                nonHistoryButtonClick = true;
                isclickingHistoryTab = false;
                postHistorytabClick = false;
                // The second argument becomes 1015 only when the first element's text is "1015";
                // otherwise it is -1. A lone null element, as in {null}, is passed on as null
                // data.
                loadView(
                        whatToLoad,
                        optData != null && optData.length > 0 && optData[0] != null && optData[0].toString().equals(String.valueOf(1015)) ? 1015 : -1,
                        optData != null && optData.length == 1 && optData[0] == null ? null : optData);
                break;
            }
        }
    }

    /**
     * Asks for confirmation before dialling. telUri is final so the anonymous callback can capture
     * it.
     */
    private void showAlertForCall(final String telUri) {
        CommonStringBehavior commonStringBehavior = CommonStringBehavior.getInstance();
        MessageAlertDialog alertDialog = new MessageAlertDialog(commonStringBehavior.getExternalLinkStandardMsg(), new com.fr.sfcardio.supporting_modules.dialog.Callback() {

            @Override
            public Object callback(Object... args) {
                Intent intent = new Intent(Intent.ACTION_CALL);
                intent.setData(Uri.parse(telUri));
                // CALL_PHONE is checked again at tap time, since it can be revoked while the
                // dialog is open. Without the permission, confirming does nothing.
                if (ActivityCompat.checkSelfPermission(MainActivity.this, android.Manifest.permission.CALL_PHONE) == android.content.pm.PackageManager.PERMISSION_GRANTED) {
                    startActivity(intent);
                }
                return null;
            }
        }, new com.fr.sfcardio.supporting_modules.dialog.Callback() {
            @Override
            public Object callback(Object... args) {
                return null;
            }

        });

        alertDialog.setPositiveButtonText(commonStringBehavior.getTxtCall());
        alertDialog.setNegativeButtonText(commonStringBehavior.getNoButtonTitle());

        alertDialog.show(getFragmentManager().beginTransaction(), "externalLink", true);
    }

    /**
     * History is saved before switching, unless navigating from the history tab.
     */
    private void loadGlossor() {

        if (!isclickingHistoryTab) {
            saveHistory();
        }
        glosarFragment = new GlossarFragment();
        current_view = 20;
        loadFragment(glosarFragment);
        if (adobeAnalyticsTracker.isOn())
            sendAdobeAnalyticsScreenState(20);
        currentFragment = 132;
        bottomTabBarView.highLightTabBar(20);

    }

    private void loadLoginView() {
        if (!isclickingHistoryTab) {
            saveHistory();
        }
        loginFragment = new LoginFragment();
        loadFragment(loginFragment);
        current_view = 7;
        currentFragment = 138;
        bottomTabBarView.highLightTabBar(7);
    }

    /**
     * Coming from history, the history position is moved to its end instead of saving a new entry.
     */
    private void loadLoginView(ArrayList<GuidelineItem> GdlItemList) {
        if (!isclickingHistoryTab) {
            saveHistory();
        } else {
            historyManager.goToEnd();
        }

        loginFragment = new LoginFragment();
        Bundle bundel = new Bundle();
        // The guideline items go to the fragment as a parcelable list under "GLItem". Unlike the
        // no-argument overload, no tab is highlighted here.
        bundel.putParcelableArrayList("GLItem", GdlItemList);
        loginFragment.setArguments(bundel);
        loadFragment(loginFragment);
        current_view = 7;
        currentFragment = 138;
    }

    private void loadCalenderView() {

        if (!isclickingHistoryTab) {
            saveHistory();
        }

        // Despite its name, this flag means the calendar can be shown. A cached calendar.json is
        // enough even offline; otherwise a connection is required.
        boolean isNetworkConnected = false;
        // For backup folder "X", the path is <external storage>/.X/calendar.json; the leading dot
        // is part of the folder name.
        File json = new File(Environment.getExternalStorageDirectory() + File.separator + "."
                + SettingBehaviour.getInstance(mainCtx).getBackUpFolder() + File.separator + "calendar.json");
        if (json != null && json.exists()) {
            isNetworkConnected = true;
        } else {
            isNetworkConnected = networkManager.isConnectedToInternet();
        }

        // Without a cache and without a connection, only the error dialog is shown. current_view
        // and currentFragment keep their old values.
        if (!isNetworkConnected) {
            showInternetErrorMsgDialog();
        } else {
            calendarFragment = new CalendarFragment();
            current_view = 17;
            loadFragment(calendarFragment);
            currentFragment = 134;
            if (adobeAnalyticsTracker.isOn())
                sendAdobeAnalyticsScreenState(17);

        }
    }

    private void loadESCCalenderView() {

        if (!isclickingHistoryTab) {
            saveHistory();
        }
        escCalendarFragment = new ESCCalendarFragment();
        current_view = 1036;
        loadFragment(escCalendarFragment);
        currentFragment = 167;

    }

    private void loadGuidelinesPDFToc() {
        if (!isclickingHistoryTab) {
            saveHistory();
        }
        current_view = 5013;
        guidelinesPDFTocFragment = new GuidelinesPDFTocFragment();
        loadFragment(guidelinesPDFTocFragment);
        currentFragment = 168;
    }

    private void loadMember() {
        if (!isclickingHistoryTab) {
            saveHistory();
        }
        memberFragment = new Member();
        current_view = 19;
        loadFragment(memberFragment);
        if (adobeAnalyticsTracker.isOn())
            sendAdobeAnalyticsScreenState(19);
        currentFragment = 133;
    }

    /**
     * Opens the client website after a caution dialog. Nothing happens offline except the error
     * dialog.
     */
    private void goToClientWebsite() {
        boolean isNetworkConnected = networkManager.isConnectedToInternet();
        if (!isNetworkConnected) {
            showInternetErrorMsgDialog();
        } else {
            // Call alert for caution
            ExternalLinkBehavior externalLinkBehavior = ExternalLinkBehavior.getInstance();
            MessageAlertDialog alertDialog = new MessageAlertDialog(externalLinkBehavior.getMessage(), new com.fr.sfcardio.supporting_modules.dialog.Callback() {
                @Override
                public Object callback(Object... args) {
                    String url = appCommonUI.getGeneralInformation().getClientWebSite();

                    String logByUrl = url;
                    if (Constants.isValidLogName(logByUrl)) {
                        objGoogleAnalytics.catchOnClickEvent("event_name", logByUrl, "outbound_link");
                    }

                    url = url.substring(url.indexOf("www."));
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("https://" + url));
                    startActivity(intent);
                    return null;
                }
            }, new com.fr.sfcardio.supporting_modules.dialog.Callback() {
                @Override
                public Object callback(Object... args) {
                    return null;
                }

            }
            );

            alertDialog.setPositiveButtonText(externalLinkBehavior.getPositiveButtonText());
            alertDialog.setNegativeButtonText(externalLinkBehavior.getNegativeButtonText());

            alertDialog.show(getFragmentManager(), "externalLink");
            // The Adobe action is sent when the dialog is shown, whereas the Firebase event is
            // sent only on confirm.
            if (adobeAnalyticsTracker.isOn())
                sendAdobeAnalyticsAction(1003, appCommonUI.getGeneralInformation().getClientWebSite());
        }
    }

    private void loadCustomMessageDialog(String message) {
        // A null message shows no dialog at all.
        if (message != null) {
            MessageAlertDialog alertDialog = new MessageAlertDialog(message);
            alertDialog.setPositiveButtonText(appCommonString.getOkButtonTitle());
            alertDialog.setPositiveButton(true);
            alertDialog.show(getFragmentManager().beginTransaction(), "customMsgDialog", true);
        }
    }

    private void loadExternalLink(String url) {

        boolean isNetworkConnected = networkManager.isConnectedToInternet();

        if (!isNetworkConnected) {
            showInternetErrorMsgDialog();
        } else {
            if (url.startsWith("www.")) {
                url = "https://".concat(url);
            }
            // The final copy is needed for capture in the callback, since url itself is reassigned
            // above.
            final String externalUrl = url;
            // Call alert for caution
            ExternalLinkBehavior externalLinkBehavior = ExternalLinkBehavior.getInstance();
            MessageAlertDialog alertDialog = new MessageAlertDialog(externalLinkBehavior.getMessage(), new com.fr.sfcardio.supporting_modules.dialog.Callback() {
                @Override
                public Object callback(Object... args) {
                    if (externalUrl.length() > 0 && (externalUrl != null && (externalUrl.contains("http://") || externalUrl.contains("https://")))) {
                        String logByUrl = externalUrl;

                        if (Constants.isValidLogName(logByUrl)) {
                            objGoogleAnalytics.catchOnClickEvent("event_name", logByUrl, "outbound_link");
                        }

                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(externalUrl));
                        startActivity(intent);
                    }
                    return null;
                }
            }, new com.fr.sfcardio.supporting_modules.dialog.Callback() {

                @Override
                public Object callback(Object... args) {
                    return null;
                }
            }
            );
            alertDialog.setPositiveButtonText(externalLinkBehavior.getPositiveButtonText());
            alertDialog.setNegativeButtonText(externalLinkBehavior.getNegativeButtonText());
            alertDialog.show(getFragmentManager(), "externalLink");
            if (adobeAnalyticsTracker.isOn())
                sendAdobeAnalyticsAction(1006, url);
        }

    }

}

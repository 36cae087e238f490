package com.fr.sfcardio.tablet_view;

import android.animation.Animator;
import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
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
import com.fr.sfcardio.bb_modules.history.listener.OnSaveHistoryListener;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.GuidelineGridAdapter;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.OnGridItemClickListener;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.OnGridItemDeletedInterface;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.OnLoadViewInterface;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.PagerAdapterData;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.guidelines_pdf_manager.pdf_viewer.PDFViewer;
import com.fr.sfcardio.bb_modules.home.home_screen_association.guideline.GuidelineGridViewPagerFragment;
import com.fr.sfcardio.bb_modules.home.home_screen_pharma.DynamicDropDown;
import com.fr.sfcardio.bb_modules.home.home_screen_pharma.PharmaHomeViewFragment;
import com.fr.sfcardio.bb_modules.imprint.common_behaviour.ImprintBehaviour;
import com.fr.sfcardio.bb_modules.imprint.multipage.ImprintNode;
import com.fr.sfcardio.bb_modules.imprint.multipage.ImprintTocItemClickListener;
import com.fr.sfcardio.bb_modules.imprint.singlepage.SinglePageImprint;
import com.fr.sfcardio.bb_modules.infoview.extra.LanguageChangeListener;
import com.fr.sfcardio.bb_modules.infoview.extra.ValdoxanExternalLinkView;
import com.fr.sfcardio.bb_modules.infoview.extra.ValdoxanView;
import com.fr.sfcardio.bb_modules.infoview.how_to_use.HowToUseFragment;
import com.fr.sfcardio.bb_modules.newstool.NewsToolFragment;
import com.fr.sfcardio.bb_modules.notes.NotesViewFragment;
import com.fr.sfcardio.bb_modules.search.SearchViewFragment;
import com.fr.sfcardio.bb_modules.toc.main_toc.DynamicTocLoader;
import com.fr.sfcardio.bb_modules.toc.main_toc.EmailContentDataNode;
import com.fr.sfcardio.bb_modules.toc.main_toc.TocFragment;
import com.fr.sfcardio.behavior.appbehavior.AppCommonUI;
import com.fr.sfcardio.behavior.appbehavior.CommonStringBehavior;
import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.fr.sfcardio.behavior.appbehavior.ExternalLinkBehavior;
import com.fr.sfcardio.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import com.fr.sfcardio.extra_modules.HealthDebug.DebugFragment;
import com.fr.sfcardio.extra_modules.adobe_analytics.AdobeAnalyticsTracker;
import com.fr.sfcardio.extra_modules.drug_view.QuickDrugView;
import com.fr.sfcardio.extra_modules.product.Production;
import com.fr.sfcardio.extra_modules.social_media.SocialMediaPopupView;
import com.fr.sfcardio.extra_modules.sponsor.SponsorFragment;
import com.fr.sfcardio.extra_modules.support.SupportFragment;
import com.fr.sfcardio.guidelines.AppResumeListener;
import com.fr.sfcardio.guidelines.ContinueButtonListener;
import com.fr.sfcardio.guidelines.R;
import com.fr.sfcardio.guidelines.ResourceNotFoundOrCorruptListener;
import com.fr.sfcardio.guidelines.TemporaryDataManager;
import com.fr.sfcardio.guidelines.onBackupRestoreCall;
import com.fr.sfcardio.guidelines.pdfViewer;
import com.fr.sfcardio.supporting_modules.animations.fragments.BaseFragment;
import com.fr.sfcardio.supporting_modules.animations.fragments.FragmentChange;
import com.fr.sfcardio.supporting_modules.dialog.Callback;
import com.fr.sfcardio.supporting_modules.dialog.MessageAlertDialog;
import com.fr.sfcardio.supporting_modules.drag_drop_pager_home_screen.DragDropGrid;
import com.fr.sfcardio.supporting_modules.drag_drop_pager_home_screen.DragDropGridHomeFolder;
import com.fr.sfcardio.supporting_modules.email_handler.MailManager;
import com.fr.sfcardio.supporting_modules.get_more_view.OnSelectedGLDownload;
import com.fr.sfcardio.supporting_modules.modules.ExceptionListener;
import com.fr.sfcardio.supporting_modules.modules.OnLoadFragment;
import com.fr.sfcardio.supporting_modules.modules.TakeScreenShots;
import com.fr.sfcardio.supporting_modules.utils.network.NetworkManager;

import java.io.File;
import java.util.ArrayList;

/**
 * Tablet host activity. Views are placed either in the master container frameTopContainer or in
 * the slave container frameTopContainerSlave, and the many implemented callback interfaces let
 * fragments and views report back here.
 */
public class TabletViewActivity extends AppCompatActivity implements OnGridItemDeletedInterface, PagerAdapterData,

        OnTabletViewInterface, onRefreshContentWebView,


        NotesViewFragment.NotesClickInterface, BookmarksViewFragment.BookmarkClickInterface,

        DragDropGrid.ClickMessenger, DragDropGridHomeFolder.ClickMessenger,

        GuidelineGridAdapter.MsgSender, ContentView.NoteBookmarkInteface,

        OnHomeClickListener,

        SearchViewFragment.OnSearchItemClick,

        DynamicTocLoader.onAsynchTaskConcluded,

        OnLoadViewInterface,

        BottomTabBarView.OnBottomBarItemClickInterface,

        OnLoadFragment, OnSaveHistoryListener,

        Animator.AnimatorListener,


        OnGridItemClickListener,

        PharmaHomeViewFragment.HomeViewClick,

        SocialMediaPopupView.OnPopupViewClick,

        DynamicDropDown.DropDownViewClick, OnUpdateContentListener,

        ResourceNotFoundOrCorruptListener,

        ContinueButtonListener, LanguageChangeListener, OnBottomTabBarUpdatedinterface, FragmentChange, ExceptionListener,
        PageChangedListener, AppResumeListener, ImprintTocItemClickListener,

        BaseFragment.FragmentStopListener, NavigationLeftButtonClickListener,

        // Interface for PDF viewer
        pdfViewer,

        // Interface to handle backup/restore
        onBackupRestoreCall,

        OnSelectedGLDownload, NewsToolFragment.NewsClickInterface,TocFragment.TocItemClickListener, TakeScreenShots
, DebugFragment.DebugDataPassingInterface,
        com.fr.sfcardio.bb_modules.content.new_content_view.ContentView.PopulateTreeView<ContentNode>,GDPR.IGDPRCallback {

    private Production ProductPageFragment;
    private CommonStringBehavior appCommonString;
    private AppCommonUI appCommonUI;
    private BottomTabBarView bottomTabBarView;

    private FirebaseAnalyticsTracker objGoogleAnalytics;
    private AdobeAnalyticsTracker adobeAnalyticsTracker;
    private NetworkManager networkManager;

    // Views
    private GuidelineGridViewPagerFragment gridFragment;

    private HowToUseFragment howToUseFragment;
    private UserGuideFragment userGuideFragment;
    private ValdoxanView valdoxanFragment;
    private ValdoxanExternalLinkView valdoxanExternalFragment;

    private SponsorFragment sponsorFragment;
    private SinglePageImprint imprintFragment;
    private SupportFragment supportFragmentFragment;

    private int current_view;

    private PDFViewer pdfViewer;

    private TemporaryDataManager tempdataManager;

    // This flag is used to check whether the click is on the history or not
    private boolean isclickingHistoryTab;
    // Code of the screen most recently opened. Each loader below writes its own value.
    private int currentFragment;

    private int animSlideIn;
    private int animSlideOut;
    private int currentMasterView;

    private AppCompatActivity mainCtx;




    // Pushes the current screen onto history unless the navigation came from the history tab. A
    // new fragment is created on every call, and the caller must attach it.
    private Fragment getSponsorFragment() {
        // Save history into stack to manage back show order
        if (!isclickingHistoryTab) {
            saveHistory();
        }
        sponsorFragment = new SponsorFragment();
        // adobeAnalyticsTracker must be set before any loader runs, since it is used here without
        // a null check.
        if (adobeAnalyticsTracker.isOn()) {
            sendAdobeAnalyticsScreenState(21);
        }
        currentFragment = 144;
        return sponsorFragment;
    }

    private Fragment getSupportFragmentFragment() {
        // Save history into stack to manage back show order
        if (!isclickingHistoryTab) {
            saveHistory();
        }
        supportFragmentFragment = new SupportFragment();
        if (adobeAnalyticsTracker.isOn()) {
            sendAdobeAnalyticsScreenState(18);
        }
        currentFragment = 114;
        return supportFragmentFragment;
    }

    private void loadValdoxanExternalView(String urlLink,String title) {
        // Save history into stack to manage back show order
        if (!isclickingHistoryTab) {
            saveHistory();
        }

        valdoxanExternalFragment = new ValdoxanExternalLinkView();
        Bundle bundle = new Bundle();
        // Values of at most two characters are replaced by a single space, so "ab" is sent as " "
        // and "abc" as "abc". urlLink and title must not be null.
        if (urlLink.length() > 2) {
            bundle.putString("urlLink", urlLink);
        }else{
            bundle.putString("urlLink", " ");
        }
        if (title.length() > 2) {
            bundle.putString("title", title);
        }else{
            bundle.putString("title", " ");
        }
        valdoxanExternalFragment.setArguments(bundle);

        // commitAllowingStateLoss lets the replace run even after the activity state has been
        // saved. The change can then be lost if the activity is restored.
        getFragmentManager().beginTransaction()
                .setCustomAnimations(animSlideIn, animSlideOut).replace(
                        R.id.frameTopContainerSlave, valdoxanExternalFragment)
                .commitAllowingStateLoss();
        currentFragment = 145;
        // The tab is highlighted with the same value that loadValdoxanView sends to Adobe
        // tracking.
        bottomTabBarView.highLightTabBar(2010);

    }


    private void loadValdoxanView() {
        // Save history into stack to manage back show order
        if (!isclickingHistoryTab) {
            saveHistory();
        }

        valdoxanFragment = new ValdoxanView();
        getFragmentManager().beginTransaction().setCustomAnimations(animSlideIn, animSlideOut).replace(R.id.frameTopContainerSlave, valdoxanFragment)
                .commitAllowingStateLoss();
        if (adobeAnalyticsTracker.isOn()) {
            sendAdobeAnalyticsScreenState(2010);
        }

        currentFragment = 145;
        bottomTabBarView.highLightTabBar(2010);


    }

    private void loadProductPage(String numtree) {

        // The hidden view is dismissed before history is saved and the product page replaces the
        // slave container.
        hideHideView();

        // Save history into stack to manage back show order
        if (!isclickingHistoryTab) {
            saveHistory();
        }
        ProductPageFragment = new Production();
        Bundle bundle = new Bundle();
        bundle.putString("NumTree", numtree);
        ProductPageFragment.setArguments(bundle);

        getFragmentManager().beginTransaction().setCustomAnimations(animSlideIn, animSlideOut).replace(R.id.frameTopContainerSlave, ProductPageFragment)
                .commitAllowingStateLoss();
        if (adobeAnalyticsTracker.isOn()) {
            sendAdobeAnalyticsScreenState(25);
        }

        currentFragment = 137;

    }

    // Builds the expected local path before deciding whether to ask the user. An id without "GL"
    // gets it prepended, so "12" becomes base + "GL12", while "GL12" is used as is. Any id
    // containing "GL" anywhere, such as "XGL3", is left unprefixed.
    private void loadPDFViewer(String guideLineId, String pdfName, String file_name) {

        // Save history into stack to manage back show order
        if (!isclickingHistoryTab) {
            saveHistory();
        }

        //Adding GL in the folder path if not available
        String downloadPDFPath = null;
        if (guideLineId.contains("GL")) {
            downloadPDFPath = Constants.getGuidelinePDFFilePath(TabletViewActivity.this) + guideLineId;
        } else {
            downloadPDFPath = Constants.getGuidelinePDFFilePath(TabletViewActivity.this) + "GL" + guideLineId;
        }

        String file_path = "";
        if (file_name.startsWith("https") || file_name.startsWith("http")) {
            file_path = file_name.substring(file_name.lastIndexOf('/'));
        }

        downloadPDFPath = downloadPDFPath + File.separator + file_path;


        pdfViewer = new PDFViewer();
        current_view = 5012;

        // Setting arguments to be sent to Guideline PDF Viewer Fragment
        Bundle args = new Bundle();
        args.putString("PDF_GUIDELINE", guideLineId);
        args.putString("PDF_NAME", pdfName);
        args.putString("PDF_URL", file_name);
        // Set before the file check, so currentFragment is 169 even when the user answers No.
        currentFragment = 169;


        pdfViewer.setArguments(args);
        File pdf_file = new File(downloadPDFPath);

        // An existing file opens at once. Otherwise a Yes/No dialog asks first: Yes opens the same
        // viewer with the same arguments, and No only dismisses.
        if (pdf_file.exists()) {
            onLoadSlaveView(pdfViewer, current_view);

        } else {
            final MessageAlertDialog dialog = new MessageAlertDialog(appCommonString.getDownloadPDFMessage());

            dialog.setPositiveButtonText(appCommonString.getYesButtonTitle());
            dialog.setPositiveCallback(new Callback() {
                @Override
                public Object callback(Object... params) {
                    // current_view is read when Yes is pressed, not when the dialog is built, so
                    // any later change to the field is what gets passed.
                    onLoadSlaveView(pdfViewer, current_view);
                    return null;
                }
            });
            dialog.setNegativeButtonText(appCommonString.getNoButtonTitle());
            dialog.setNegativeCallback(new Callback() {
                @Override
                public Object callback(Object... params) {
                    dialog.dismiss();
                    return null;
                }
            });
            dialog.show(getFragmentManager().beginTransaction(), "");
        }
    }


    private void sendMail(EmailContentDataNode emailContentData) {
        networkManager = new NetworkManager(this);
        if (networkManager.isConnectedToInternet()) {
            MailManager mailFeedBack = new MailManager(this);
            mailFeedBack.sendMail(emailContentData.gettoEmailId(), emailContentData.getccEmailId(), emailContentData.getSubjectText(),
                    emailContentData.getBodyText(), "file:///" + Constants.getBackupPath() + "/pdfs/" + emailContentData.getFilePath()
            );
        } else {
            showInternetErrorMsgDialog();
        }

    }

    // The Google Analytics event is skipped when the tracker or the tab title is null. Adobe
    // tracking runs whether or not the mail could be sent, and adobeAnalyticsTracker is
    // dereferenced without a null check.
    private void doFeedback(String tabTitle) {
        if (objGoogleAnalytics != null && objGoogleAnalytics.isOn() && tabTitle != null) {
            objGoogleAnalytics.catchOnClickEvent(tabTitle, "Feedback Button Clicked", "Feedback", null);
        }

        networkManager = new NetworkManager(this);
        if (networkManager.isConnectedToInternet()) {
            MailManager mailFeedBack = new MailManager(this);
            mailFeedBack.sendFeedbackMail();
        } else {
            showInternetErrorMsgDialog();
        }
        if (adobeAnalyticsTracker.isOn()) {
            // Tracking Feedback button
            sendAdobeAnalyticsScreenState(1002);

        }
    }

    // Both analytics events are sent before the connection check, so a click is counted even when
    // the device is offline.
    private void doTechnicalSupportEmail(String tabTitle, String email) {

        if (objGoogleAnalytics != null && objGoogleAnalytics.isOn() && tabTitle != null) {
            objGoogleAnalytics.catchOnClickEvent(tabTitle, "Feedback Email Clicked", "Feedback Email", null);
        }

        if (adobeAnalyticsTracker.isOn()) {
            sendAdobeAnalyticsScreenState(1033);
        }

        networkManager = new NetworkManager(this);
        if (networkManager.isConnectedToInternet()) {
            MailManager mailFeedBack = new MailManager(this);
            mailFeedBack.sendSupportEmail(email);
        } else {
            showInternetErrorMsgDialog();
        }
    }

    private void showInternetErrorMsgDialog() {
        showPopUp(appCommonString.getInternetConnErrorMsg());
    }

    // A single OK-button dialog tagged "popUp". It is shown through the FragmentManager rather
    // than a transaction.
    private void showPopUp(String message) {
        MessageAlertDialog dialog = new MessageAlertDialog(message);
        dialog.setPositiveButton(true);
        dialog.setPositiveButtonText(appCommonString.getOkButtonTitle());
        dialog.show(getFragmentManager(), "popUp");
    }

    // Unlike the other loaders, this replaces the master container frameTopContainer and sets
    // currentMasterView. It does not touch the slave container.
    private void loadQuickDrugView() {
        // Save history into stack to manage back show order
        if (!isclickingHistoryTab) {
            saveHistory();
        }

        QuickDrugView quickDrugView = new QuickDrugView();

        currentMasterView = 11;
        getFragmentManager().beginTransaction()
                .setCustomAnimations(animSlideIn, animSlideOut).replace(
                R.id.frameTopContainer, quickDrugView)
                .commitAllowingStateLoss();

        if (adobeAnalyticsTracker.isOn()) {
            sendAdobeAnalyticsScreenState(29);
        }
        currentFragment = 143;
        bottomTabBarView.highLightTabBar(29);

    }

    // In multi-page mode this loads the page itself and returns null, so callers must accept a
    // null fragment. If ImprintBehaviour throws ResourceNotFoundOrCorruptException, it is reported
    // with code 100 and the method falls through to the single-page fragment.
    private Fragment getImprintFragment(String numTree) {
        // Save history into stack to manage back show order
        if (!isclickingHistoryTab) {
            saveHistory();
        }
        try {
            ImprintBehaviour imprintBehaviour = ImprintBehaviour.getInstance(mainCtx);
            if (imprintBehaviour.isMultiPages()) {
                ArrayList<ImprintNode> tocList = imprintBehaviour.getTocList();
                String infoNumTree = numTree;
                // Open the imprint page whose name contains "Information", if any
                for (int i = 0; i < tocList.size(); i++) {
                    if (tocList.get(i).getNameTree().contains("Information")) {
                        infoNumTree = tocList.get(i).getNumTree();
                    }
                }
                loadView(24, 6, infoNumTree);
                if (adobeAnalyticsTracker.isOn()) {
                    sendAdobeAnalyticsScreenState(11);
                }
                return null;
            }
        } catch (ResourceNotFoundOrCorruptException e) {
            onException(e, 100);
        }
        // Save history into stack to manage back show order
        if (!isclickingHistoryTab) {
            saveHistory();
        }
        Bundle bundle = new Bundle();
        // The single-page fragment receives a JavaScript call under "KEY", which only this
        // overload passes.
        bundle.putString("KEY", "javascript:expandInformation()");
        imprintFragment = new SinglePageImprint();
        imprintFragment.setArguments(bundle);
        currentFragment = 111;
        return imprintFragment;
    }

    // Unlike the overload above, Adobe tracking is sent before history is saved, and the
    // multi-page case opens the imprint table of contents instead of a page. It also returns null
    // in that case.
    private Fragment getImprintFragment() {
        if (adobeAnalyticsTracker.isOn()) {
            sendAdobeAnalyticsScreenState(11);
        }
        // Save history into stack to manage back show order
        if (!isclickingHistoryTab) {
            saveHistory();
        }
        // Multi-page imprints open the table of contents directly and return null instead of a
        // fragment.
        if (ImprintBehaviour.getInstance(mainCtx).isMultiPages()) {
            loadImprintToc();
            return null;
        } else {
            // Save history into stack to manage back show order
            if (!isclickingHistoryTab) {
                saveHistory();
            }
            imprintFragment = new SinglePageImprint();
            currentFragment = 111;
            return imprintFragment;
        }

    }

    private void loadExternalLinkHomeUpdateNotification(final String httpLink,
                                                        final String sheetName) {
        if (networkManager == null) {
            networkManager = new NetworkManager(this);
        }
        if (networkManager.isConnectedToInternet()) {
            // If link does not have http string prepend then prepend
            final String apiUrlFinal = httpLink.startsWith("www.") ? "https://"
                    + httpLink : httpLink;
            String message;
            ExternalLinkBehavior outBound = ExternalLinkBehavior.getInstance();
            message = outBound.getMessage();

            final MessageAlertDialog dialog = new MessageAlertDialog(message,
                    new Callback() {

                        @Override
                        public Object callback(Object... params) {
                            if (apiUrlFinal.length() > 0
                                    && (apiUrlFinal.contains("http://") || apiUrlFinal
                                    .contains("https://"))) {
                                objGoogleAnalytics.catchOnClickEvent(
                                        sheetName, "External link clicked",
                                        apiUrlFinal, null);
                                // The update is marked as applied, with localVersion copied from
                                // onlineDataUpdateVersion and the flag cleared, before the browser
                                // is opened. connectDB and closeDB must bracket these writes.
                                tempdataManager.connectDB();
                                tempdataManager.setInt("localVersion",
                                        tempdataManager
                                                .getInt("onlineDataUpdateVersion"));
                                tempdataManager.setBoolean("isDataUpdateAvailable", false);
                                tempdataManager.closeDB();

                                // current_view is set to -1 before onLoadFragment(1, "") reloads,
                                // so that call sees -1 rather than the previous view.
                                current_view = -1;
                                onLoadFragment(1, "");

                                final Intent intent = new Intent(
                                        Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(apiUrlFinal));
                                TabletViewActivity.this.startActivity(intent);
                            }

                            return true;
                        }

                    }, new Callback() {

                @Override
                public Object callback(Object... params) {
                    return true;
                }
            });
            dialog.setTitle(appCommonUI.getGeneralInformation().getAppName());
            dialog.setPositiveButtonText(appCommonString.getYesButtonTitle());
            dialog.setNegativeButtonText(appCommonString.getNoButtonTitle());

            dialog.show(getFragmentManager().beginTransaction(),
                    "guidelineNotDownloaded", true);
        } else {
            showInternetErrorMsgDialog();
        }
    }

    // Same flow as the overload above, but no Google Analytics event is sent, so
    // objGoogleAnalytics is not touched here.
    private void loadExternalLinkHomeUpdateNotification(final String httpLink) {
        if (networkManager == null) {
            networkManager = new NetworkManager(this);
        }
        if (networkManager.isConnectedToInternet()) {
            // If link does not have http string prepend then prepend
            final String apiUrlFinal = httpLink.startsWith("www.") ? "https://"
                    + httpLink : httpLink;
            String message;
            ExternalLinkBehavior outBound = ExternalLinkBehavior.getInstance();
            message = outBound.getMessage();

            final MessageAlertDialog dialog = new MessageAlertDialog(message,
                    new Callback() {

                        @Override
                        public Object callback(Object... params) {
                            if (apiUrlFinal.length() > 0
                                    && (apiUrlFinal.contains("http://") || apiUrlFinal
                                    .contains("https://"))) {

                                tempdataManager.connectDB();
                                tempdataManager.setInt("localVersion",
                                        tempdataManager
                                                .getInt("onlineDataUpdateVersion"));
                                tempdataManager.setBoolean("isDataUpdateAvailable", false);
                                tempdataManager.closeDB();

                                current_view = -1;
                                onLoadFragment(1, "");

                                final Intent intent = new Intent(
                                        Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(apiUrlFinal));
                                TabletViewActivity.this.startActivity(intent);
                            }

                            return true;
                        }

                    }, new Callback() {

                @Override
                public Object callback(Object... params) {
                    return true;
                }
            });
            dialog.setTitle(appCommonUI.getGeneralInformation().getAppName());
            dialog.setPositiveButtonText(appCommonString.getYesButtonTitle());
            dialog.setNegativeButtonText(appCommonString.getNoButtonTitle());

            dialog.show(getFragmentManager().beginTransaction(),
                    "guidelineNotDownloaded", true);
        } else {
            showInternetErrorMsgDialog();
        }
    }


    private Fragment getUserGuideFragment() {

        // Save history into stack to manage back show order
        if (!isclickingHistoryTab) {
            saveHistory();
        }
        userGuideFragment = new UserGuideFragment();
        if (adobeAnalyticsTracker.isOn()) {
            sendAdobeAnalyticsScreenState(16);
        }
        currentFragment = 131;
        return userGuideFragment;
    }

    private Fragment getHowToUseFragment() {

        // Save history into stack to manage back show order
        if (!isclickingHistoryTab) {
            saveHistory();
        }
        howToUseFragment = new HowToUseFragment();
        if (adobeAnalyticsTracker.isOn()) {
            sendAdobeAnalyticsScreenState(12);
        }
        currentFragment = 129;
        return howToUseFragment;
    }

    // History is saved, but no analytics are sent and currentFragment is left unchanged.
    private GuidelineGridViewPagerFragment getGridFragment() {
        // Save history into stack to manage back show order
        if (!isclickingHistoryTab) {
            saveHistory();
        }
        gridFragment = new GuidelineGridViewPagerFragment();

        return gridFragment;

    }

}

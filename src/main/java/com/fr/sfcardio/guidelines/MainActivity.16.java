package com.fr.sfcardio.guidelines;
import android.animation.Animator;
import android.app.AlertDialog;
import android.app.FragmentTransaction;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;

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
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.OnGridItemClickListener;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.OnGridItemDeletedInterface;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.OnLoadViewInterface;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.PagerAdapterData;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.guidelines_pdf_manager.pdf_viewer.PDFViewer;
import com.fr.sfcardio.bb_modules.home.home_screen_pharma.DynamicDropDown;
import com.fr.sfcardio.bb_modules.home.home_screen_pharma.PharmaHomeViewFragment;
import com.fr.sfcardio.bb_modules.imprint.multipage.ImprintTocItemClickListener;
import com.fr.sfcardio.bb_modules.infoview.extra.LanguageChangeListener;
import com.fr.sfcardio.bb_modules.infoview.how_to_use.HowToUseFragment;
import com.fr.sfcardio.bb_modules.newstool.NewsToolFragment;
import com.fr.sfcardio.bb_modules.notes.NotesViewFragment;
import com.fr.sfcardio.bb_modules.search.SearchViewFragment;
import com.fr.sfcardio.bb_modules.toc.main_toc.DynamicTocLoader;
import com.fr.sfcardio.bb_modules.toc.main_toc.EmailContentDataNode;
import com.fr.sfcardio.bb_modules.toc.main_toc.TocFragment;
import com.fr.sfcardio.behavior.appbehavior.CommonStringBehavior;
import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.fr.sfcardio.extra_modules.HealthDebug.DebugFragment;
import com.fr.sfcardio.extra_modules.adobe_analytics.AdobeAnalyticsBehaviour;
import com.fr.sfcardio.extra_modules.adobe_analytics.AdobeAnalyticsTracker;
import com.fr.sfcardio.extra_modules.adobe_analytics.AdobeLogDataItem;
import com.fr.sfcardio.extra_modules.social_media.SocialMediaPopupView;
import com.fr.sfcardio.supporting_modules.animations.fragments.BaseFragment;
import com.fr.sfcardio.supporting_modules.animations.fragments.FragmentChange;
import com.fr.sfcardio.supporting_modules.dialog.MessageAlertDialog;
import com.fr.sfcardio.supporting_modules.drag_drop_pager_home_screen.DragDropGrid;
import com.fr.sfcardio.supporting_modules.drag_drop_pager_home_screen.DragDropGridHomeFolder;
import com.fr.sfcardio.supporting_modules.email_handler.MailManager;
import com.fr.sfcardio.supporting_modules.get_more_view.OnSelectedGLDownload;
import com.fr.sfcardio.supporting_modules.modules.ExceptionListener;
import com.fr.sfcardio.supporting_modules.modules.OnLoadFragment;
import com.fr.sfcardio.supporting_modules.modules.TakeScreenShots;
import com.fr.sfcardio.supporting_modules.utils.io.SdCardManager;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;

/**
 * Main host activity: swaps screens into R.id.frameTopContainer and receives callbacks from the
 * listener interfaces it implements.
 */
public class MainActivity extends AppCompatActivity implements onRefreshContentWebView, PagerAdapterData,
OnGridItemDeletedInterface, NotesViewFragment.NotesClickInterface, BookmarksViewFragment.BookmarkClickInterface,
        DragDropGridHomeFolder.ClickMessenger, DragDropGrid.ClickMessenger, ContentView.NoteBookmarkInteface,
        OnHomeClickListener, SearchViewFragment.OnSearchItemClick, DynamicTocLoader.onAsynchTaskConcluded,
        OnLoadViewInterface, BottomTabBarView.OnBottomBarItemClickInterface, OnLoadFragment, OnSaveHistoryListener,
        Animator.AnimatorListener, OnGridItemClickListener, PharmaHomeViewFragment.HomeViewClick,
        SocialMediaPopupView.OnPopupViewClick, DynamicDropDown.DropDownViewClick, OnUpdateContentListener,
        ResourceNotFoundOrCorruptListener, ContinueButtonListener, LanguageChangeListener,
        OnBottomTabBarUpdatedinterface, FragmentChange, ExceptionListener, PageChangedListener, AppResumeListener,
        ImprintTocItemClickListener, BaseFragment.FragmentStopListener, NavigationLeftButtonClickListener,pdfViewer,
        onBackupRestoreCall, OnSelectedGLDownload, NewsToolFragment.NewsClickInterface,
        com.fr.sfcardio.bb_modules.content.new_content_view.ContentView.PopulateTreeView<ContentNode>,
        TocFragment.TocItemClickListener, DebugFragment.DebugDataPassingInterface, TakeScreenShots, GDPR.IGDPRCallback {

    private AdobeAnalyticsTracker adobeAnalyticsTracker;
    /**
     * Setting up Animation for transition
     ***/
    private int animSlideIn, animSlideOut;
    private CommonStringBehavior appCommonString;
    private HistoryManager historyManager;
    private HowToUseFragment howToUseFragment;
    private com.fr.sfcardio.supporting_modules.utils.network.NetworkManager networkManager;
    private FirebaseAnalyticsTracker objGoogleAnalytics;
    private PDFViewer pdfViewer;
    private UserGuideFragment userGuideFragment;
    /**
     * Set while a screen is opened from the history tab; the load methods then skip saveHistory()
     * so that switch is not recorded again.
     */
    private boolean isclickingHistoryTab;
    /**
     * True when the previous onSaveHistory ran during a history-tab click; the next save is then
     * dropped.
     */
    private boolean postHistorytabClick;
    private int current_view;
    private int currentFragment;

    /**
     * Records the current screen in history first, unless this call comes from the history tab,
     * then replaces the top container.
     */
    private void loadHowToUse() {
        if (!isclickingHistoryTab) {
            saveHistory();
        }
        howToUseFragment = new HowToUseFragment();
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.setCustomAnimations(animSlideIn, animSlideOut);
        // commitAllowingStateLoss lets the switch happen after the state is saved, but the change
        // can be lost if the activity is recreated.
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).replace(R.id.frameTopContainer, howToUseFragment)
                .commitAllowingStateLoss();
        if (adobeAnalyticsTracker.isOn()) {
            sendAdobeAnalyticsScreenState(12);
        }
        // currentFragment and current_view are set only after the commit; current_view equals the
        // screen id sent to Adobe above.
        currentFragment = 129;
        current_view = 12;
    }

    private void loadUserGuide() {
        if (!isclickingHistoryTab) {
            saveHistory();
        }

        userGuideFragment = new UserGuideFragment();

        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.setCustomAnimations(animSlideIn, animSlideOut);
        // The tag lets this fragment be looked up again by "tag.user.guide".
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).replace(R.id.frameTopContainer, userGuideFragment, "tag.user.guide")
                .commitAllowingStateLoss();
        if (adobeAnalyticsTracker.isOn()) {
            sendAdobeAnalyticsScreenState(16);
        }
        currentFragment = 113;
        // current_view matches the Adobe screen id 16 sent above.
        current_view = 16;
    }

    private void showInternetErrorMsgDialog() {
        showPopUp(appCommonString.getInternetConnErrorMsg());
    }

    /**
     * Shows a single OK button titled from the common strings; the dialog is added with the tag
     * "popUp".
     */
    private void showPopUp(String message) {
        MessageAlertDialog alertDialog = new MessageAlertDialog(message);
        alertDialog.setPositiveButton(true);
        alertDialog.setPositiveButtonText(appCommonString.getOkButtonTitle());
        alertDialog.show(getFragmentManager(), "popUp");
    }

    private void doTechnicalSupportEmail(String screen_id, String techSupportTitle) {

        // Firebase tracking is optional and skipped for a null screen_id; adobeAnalyticsTracker
        // has no null check, so it must be set before this runs.
        if (objGoogleAnalytics != null && objGoogleAnalytics.isOn()) {
            if (screen_id != null)
                objGoogleAnalytics.catchOnClickEvent(screen_id,
                        "Feedback Email Clicked", "Feedback Email", null);
        }
        if (adobeAnalyticsTracker.isOn()) {
            sendAdobeAnalyticsScreenState(1033);
        }
        // A new NetworkManager is made on each call, so connectivity is checked at click time.
        networkManager = new com.fr.sfcardio.supporting_modules.utils.network.NetworkManager(MainActivity.this);

        if (networkManager.isConnectedToInternet()) {
            MailManager mailManager = new MailManager(MainActivity.this);
            mailManager.sendSupportEmail(techSupportTitle);
        } else {
            // When offline, only the error dialog is shown and no mail is started.
            showInternetErrorMsgDialog();
        }
    }

    private void sendMail(EmailContentDataNode node) {

        try {
            networkManager = new com.fr.sfcardio.supporting_modules.utils.network.NetworkManager(MainActivity.this);

            if (networkManager.isConnectedToInternet()) {
                SdCardManager sdCardManager = new SdCardManager(MainActivity.this);

                if (node.getFilePath() != null) {
                    if (!node.getFilePath().equals("null")) {
                        // The attachment is first copied into the backup "pdfs" folder under its
                        // own file name, e.g. ".../guide.pdf" becomes getBackupPath() +
                        // "/pdfs/guide.pdf".
                        sdCardManager.writeOnSdCard(node.getFilePath(), Constants.getBackupPath() + "/pdfs/" + new File(node.getFilePath()).getName());
                    }
                }

                //send mail with or without attachment
                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                emailIntent.setType("text/html");
                emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, node.getToEmailId());
                emailIntent.putExtra(android.content.Intent.EXTRA_CC, node.getCcEmailId());
                emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, node.getSubjectText());

                // FROM_HTML_MODE_LEGACY only exists from API 24; older devices use the
                // one-argument form.
                if (Build.VERSION.SDK_INT >= 24) {
                    emailIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(node.getBodyText(), Html.FROM_HTML_MODE_LEGACY));
                } else {
                    emailIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(node.getBodyText()));
                }
                if (node.getFilePath() != null) {
                    if (!node.getFilePath().equals("")) {
                        // This must build the same path as the copy above, or the mail points at a
                        // file that was never written.
                        emailIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + Constants.getBackupPath() + "/pdfs/" + new File(node.getFilePath()).getName()));
                    }
                }

                emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                emailIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

                try {
                    // Throws ActivityNotFoundException when no installed app handles ACTION_SEND
                    // with "text/html".
                    startActivity(emailIntent);
                } catch (ActivityNotFoundException e) {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(getApplicationContext());
                    builder.setTitle("App not found!");
                    builder.setMessage("Download app");
                    builder.setPositiveButton("Confirm", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // open the store search so the user can install a suitable app
                            Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                            // Opens a store search; if no store app exists the exception is
                            // ignored and nothing happens.
                            browserIntent.setData(Uri.parse("market://search?q=pdf"));
                            try {
                                startActivity(browserIntent);
                            } catch (
                                    ActivityNotFoundException e)

                            {

                            }

                        }
                    });
                    builder.setNegativeButton("Cancel", null);
                    AlertDialog dialog = builder.create();

                    dialog.show();
                }

                // Tracking runs whether or not the email app was found, as long as the device is
                // online.
                AdobeAnalyticsTracker analyticsTracker = new AdobeAnalyticsTracker(MainActivity.this);
                AdobeLogDataItem dataItem = (AdobeLogDataItem) AdobeAnalyticsBehaviour.getInstance().getEventAndViewObjectPairList().get(String.valueOf(1016));
                if (analyticsTracker.isOn()) {
                    HashMap<String, Object> context_vars = new HashMap<String, Object>();
                    String pageName = "Email";
                    if (dataItem != null) {
                        context_vars.put("@pageType", dataItem.getCategoryName());
                        context_vars.put("@section", dataItem.getCategoryName());
                        // The subject is appended directly to the view name with no separator,
                        // e.g. "Mail" + "Guide" gives "MailGuide".
                        pageName = dataItem.getViewName() + node.getSubjectText();
                    }

                    analyticsTracker.sendAnalyticsState(pageName, context_vars);
                }
            } else {
                showInternetErrorMsgDialog();

            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    private void doFeedback(String screen_id) {

        if (objGoogleAnalytics != null && objGoogleAnalytics.isOn()) {
            if (screen_id != null)
                objGoogleAnalytics.catchOnClickEvent(screen_id,
                        "Feedback Button Clicked", "Feedback", null);
        }
        networkManager = new com.fr.sfcardio.supporting_modules.utils.network.NetworkManager(MainActivity.this);

        if (networkManager.isConnectedToInternet()) {
            MailManager mailManager = new MailManager(MainActivity.this);
            mailManager.sendFeedbackMail();
        } else {
            showInternetErrorMsgDialog();
        }

        // The Adobe state is sent even when offline, after the error dialog has been shown.
        AdobeAnalyticsTracker analyticsTracker = new AdobeAnalyticsTracker(MainActivity.this);
        AdobeLogDataItem dataItem = (AdobeLogDataItem) AdobeAnalyticsBehaviour.getInstance().getEventAndViewObjectPairList().get(String.valueOf(1002));
        if (analyticsTracker.isOn()) {
            HashMap<String, Object> context_vars = new HashMap<String, Object>();
            String pageName = "Email";
            if (dataItem != null) {
                context_vars.put("@pageType", dataItem.getCategoryName());
                context_vars.put("@section", dataItem.getCategoryName());
                pageName = dataItem.getViewName();
            }

            analyticsTracker.sendAnalyticsState(pageName, context_vars);
        }
    }

    private void doRecommend(String screen_id) {

        if (objGoogleAnalytics != null && objGoogleAnalytics.isOn()) {
            if (screen_id != null)
                objGoogleAnalytics.catchOnClickEvent(screen_id,
                        "Recommend Button Clicked", "Recommend", null);
        }
        if (adobeAnalyticsTracker.isOn()) {
            sendAdobeAnalyticsScreenState(1001);
        }

        if (new com.fr.sfcardio.supporting_modules.utils.network.NetworkManager(MainActivity.this).isConnectedToInternet()) {
            MailManager mailManager = new MailManager(MainActivity.this);
            mailManager.sendRecommendMail();
        } else {
            showInternetErrorMsgDialog();
        }


        AdobeAnalyticsTracker analyticsTracker = new AdobeAnalyticsTracker(MainActivity.this);
        // Looks up view data under the same id 1001 that was just sent as a screen state.
        AdobeLogDataItem dataItem = (AdobeLogDataItem) AdobeAnalyticsBehaviour.getInstance().getEventAndViewObjectPairList().get(String.valueOf(1001));
        if (analyticsTracker.isOn()) {
            HashMap<String, Object> context_vars = new HashMap<String, Object>();
            String pageName = "Email";
            if (dataItem != null) {
                context_vars.put("@pageType", dataItem.getCategoryName());
                context_vars.put("@section", dataItem.getCategoryName());
                pageName = dataItem.getViewName();
            }

            analyticsTracker.sendAnalyticsState(pageName, context_vars);
        }
    }

    private void doRate(String screen_id) {
        if (objGoogleAnalytics != null && objGoogleAnalytics.isOn()) {
            if (screen_id != null)
                objGoogleAnalytics.catchOnClickEvent(screen_id,
                        "Rate Button Clicked", "Rate", null);
        }
        // The click is tracked before connectivity is checked, so offline taps are counted too.
        if (adobeAnalyticsTracker.isOn()) {
            sendAdobeAnalyticsScreenState(1000);
        }

        if (new com.fr.sfcardio.supporting_modules.utils.network.NetworkManager(MainActivity.this).isConnectedToInternet()) {
            MailManager mailManager = new MailManager(MainActivity.this);
            mailManager.rateFunction();
        } else {
            showInternetErrorMsgDialog();
        }
    }

    @Override
    public void onSaveHistory(HistoryBase historyBase) {
        try {
            // the save that follows a history tab click is skipped
            if (postHistorytabClick) {
                // On the skipped call postHistorytabClick takes the current click flag, so a
                // history-tab click in between causes one more skip.
                postHistorytabClick = isclickingHistoryTab;
                isclickingHistoryTab = false;
                return;
            }
            // The flag is copied and cleared before saving, so it moves on even when the save
            // throws. For example, a save made while isclickingHistoryTab is true is stored and
            // sets postHistorytabClick; the next call only clears it and returns.
            postHistorytabClick = isclickingHistoryTab;
            isclickingHistoryTab = false;

            // A RepeatedEntryException from here is swallowed, so a duplicate entry is not stored
            // and no error reaches the caller.
            historyManager.saveHistory(historyBase);
        } catch (RepeatedEntryException e) {
        }
    }




}

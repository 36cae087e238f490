package com.fr.sfcardio.tablet_view;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.animation.Animator;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Patterns;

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
import com.fr.sfcardio.bb_modules.history.listener.OnSaveHistoryListener;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.GuidelineGridAdapter;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.OnGridItemClickListener;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.OnGridItemDeletedInterface;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.OnLoadViewInterface;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.PagerAdapterData;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.guidelines_pdf_manager.pdf_viewer.PDFViewer;
import com.fr.sfcardio.bb_modules.home.home_screen_pharma.DynamicDropDown;
import com.fr.sfcardio.bb_modules.home.home_screen_pharma.PharmaHomeViewFragment;
import com.fr.sfcardio.bb_modules.imprint.multipage.ImprintTocItemClickListener;
import com.fr.sfcardio.bb_modules.infoview.extra.LanguageChangeListener;
import com.fr.sfcardio.bb_modules.login.LoginPrefrencesHandler;
import com.fr.sfcardio.bb_modules.newstool.NewsToolFragment;
import com.fr.sfcardio.bb_modules.notes.NotesViewFragment;
import com.fr.sfcardio.bb_modules.search.SearchViewFragment;
import com.fr.sfcardio.bb_modules.toc.main_toc.DynamicTocLoader;
import com.fr.sfcardio.bb_modules.toc.main_toc.TocFragment;
import com.fr.sfcardio.behavior.appbehavior.BaseBehavior;
import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.fr.sfcardio.extra_modules.HealthDebug.DebugFragment;
import com.fr.sfcardio.extra_modules.social_media.SocialMediaPopupView;
import com.fr.sfcardio.guidelines.AppResumeListener;
import com.fr.sfcardio.guidelines.ContinueButtonListener;
import com.fr.sfcardio.guidelines.GCMConstants;
import com.fr.sfcardio.guidelines.ResourceNotFoundOrCorruptListener;
import com.fr.sfcardio.guidelines.ServerUtilities;
import com.fr.sfcardio.guidelines.TemporaryDataManager;
import com.fr.sfcardio.guidelines.onBackupRestoreCall;
import com.fr.sfcardio.guidelines.pdfViewer;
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
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Pattern;

/*
 * Main tablet activity; implements the callbacks of the views and fragments it hosts.
 */
public class TabletViewActivity extends AppCompatActivity
        implements
        OnGridItemDeletedInterface,
        PagerAdapterData, OnTabletViewInterface, onRefreshContentWebView, NotesViewFragment.NotesClickInterface,
        BookmarksViewFragment.BookmarkClickInterface, DragDropGrid.ClickMessenger, DragDropGridHomeFolder.ClickMessenger, GuidelineGridAdapter.MsgSender, ContentView.NoteBookmarkInteface,
        OnHomeClickListener, SearchViewFragment.OnSearchItemClick,
        DynamicTocLoader.onAsynchTaskConcluded, OnLoadViewInterface, BottomTabBarView.OnBottomBarItemClickInterface,
        OnLoadFragment, OnSaveHistoryListener, Animator.AnimatorListener,
        OnGridItemClickListener, PharmaHomeViewFragment.HomeViewClick, SocialMediaPopupView.OnPopupViewClick, DynamicDropDown.DropDownViewClick,
        OnUpdateContentListener, ResourceNotFoundOrCorruptListener, ContinueButtonListener,
        LanguageChangeListener, OnBottomTabBarUpdatedinterface, FragmentChange, ExceptionListener,
        PageChangedListener, AppResumeListener, ImprintTocItemClickListener, BaseFragment.FragmentStopListener,
        NavigationLeftButtonClickListener,pdfViewer, onBackupRestoreCall, OnSelectedGLDownload,
        NewsToolFragment.NewsClickInterface, TocFragment.TocItemClickListener,TakeScreenShots,DebugFragment.DebugDataPassingInterface,
                    com.fr.sfcardio.bb_modules.content.new_content_view.ContentView.PopulateTreeView<ContentNode>,
                    GDPR.IGDPRCallback

    {

    private BaseBehavior baseBehavior;
    private LoginPrefrencesHandler loginManager;
    private PDFViewer pdfViewer;
    private TemporaryDataManager tempdataManager;
    private AppCompatActivity mainCtx;
    private AsyncTask<Void, Void, Void> mRegisterTask;
    private String gcm_email;
    private NetworkManager networkManager;
    private boolean isRegistered;

    private void registerGCM() {
        Account[] accounts;
        Pattern pattern = Patterns.EMAIL_ADDRESS;
        // Without the GET_ACCOUNTS permission nothing is registered and the stored confirmation
        // flag is left unchanged.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.GET_ACCOUNTS) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        accounts = AccountManager.get(this).getAccounts();
        if (accounts.length != 0) {
            for (Account account : accounts) {
                // The first account whose name looks like an email address is used. If accounts
                // exist but none match, gcm_email keeps its previous value, possibly null, which
                // the check in onPostExecute later catches.
                if (pattern.matcher(account.name).matches()) {
                    gcm_email = account.name;
                    break;
                }
            }
        } else {
            // With no accounts on the device the confirmation flag is reset to false, and the
            // manufacturer name stands in as the identifier sent to the server.
            tempdataManager.connectDB();
            tempdataManager.setBoolean("isGCMConfirmationAsked", false);
            tempdataManager.closeDB();
            gcm_email = Build.MANUFACTURER;
        }

        // Check if Internet present
        if (!networkManager.isConnectedToInternet()) {
            return;
        }

        // This static value is set before the token arrives, so other code reading it sees the
        // email even if registration never completes.
        GCMConstants.NOTIFICATION_USER_EMAIL = gcm_email;

        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnSuccessListener(this, new OnSuccessListener<InstanceIdResult>() {
                    @Override
                    public void onSuccess(InstanceIdResult instanceIdResult) {
                        String finalRegId = instanceIdResult.getToken();
                        System.out.println("regId:- " + finalRegId);
                        // An empty token skips server registration entirely.
                        if (!finalRegId.equals("")) {
                            final Context context = TabletViewActivity.this;
                            mRegisterTask = new AsyncTask<Void, Void, Void>() {
                                @Override
                                protected Void doInBackground(Void... params) {
                                    // On the REST path, registration counts as successful as soon
                                    // as register returns without throwing. On the SOAP path, the
                                    // method's boolean result decides.
                                    if (GCMConstants.isRestWebService) {
                                        ServerUtilities.register(context,
                                                gcm_email,
                                                gcm_email,
                                                finalRegId, "Registered");
                                        isRegistered = true;
                                    } else {
                                        // Register on our server
                                        isRegistered = ServerUtilities.registerUserBySOAPWebService(
                                                context,
                                                finalRegId,
                                                gcm_email);
                                    }
                                    return null;
                                }

                                @Override
                                protected void onPostExecute(Void result) {
                                    // This runs on the main thread. Clearing the field marks that
                                    // no registration task is in flight.
                                    mRegisterTask = null;
                                    // The confirmation flag becomes true only when all three hold:
                                    // the email is non-empty, the token is longer than one
                                    // character, and the server reported success.
                                    if (gcm_email != null && !gcm_email.equals("")
                                            && finalRegId != null
                                            && finalRegId.length() > 1) {
                                        if (isRegistered) {
                                            tempdataManager.connectDB();
                                            tempdataManager.setBoolean("isGCMConfirmationAsked", true);
                                            tempdataManager.closeDB();
                                        }
                                    }
                                }
                            };
                            // Execute the registration task
                            AsyncTask<Void, Void, Void> asyncTask = mRegisterTask;
                            // doInBackground ignores its parameters, so these three nulls carry no
                            // data.
                            Void[] voidArr = new Void[3];
                            voidArr[0] = null;
                            voidArr[1] = null;
                            voidArr[2] = null;
                            asyncTask.execute(voidArr);
                        }
                    }
                });
    }

    private void triggerAppStart() {

        this.loginManager = LoginPrefrencesHandler.getInstance(this.mainCtx);
        // Package data is extracted here only when no splash screen is shown.
        if (!baseBehavior.isLoadSplashScreen()) {
            // extract the package data unless it is already present
            extractPackageData();
        }
    }

    /*
     * Copies a file from the asset directory to the given path
     */
    private void copyfileFromAssets(String fromAsset, String toCurrentDir) {
        try {
            InputStream inputStream = getResources().getAssets().open(fromAsset);
            FileOutputStream outputStream = new FileOutputStream(toCurrentDir);
            // The copy uses a 1 KB buffer. Only the count returned by read is written, so a short
            // final chunk is not padded. For example, a 2500-byte asset is written as 1024 + 1024
            // + 452 bytes.
            byte[] buffer = new byte[1024];
            int read;
            while ((read = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, read);
            }
            outputStream.close();
            inputStream.close();
        } catch (IOException e) {
            LogCatManager.printLog(e);
            onResourceNotFoundOrCorrupt();
        }
    }

    private String getPleaseWaitMsg(String language) {
        // Any language other than "DE", including lowercase codes, falls back to English. A null
        // language throws NullPointerException.
        if (language.equals("EN"))
            return this.getResources().getString(com.fr.sfcardio.guidelines.R.string.EN_please_wait);
        else if (language.equals("DE"))
            return this.getResources().getString(com.fr.sfcardio.guidelines.R.string.DE_please_wait);
        else
            return this.getResources().getString(com.fr.sfcardio.guidelines.R.string.EN_please_wait);
    }

    private void prepareLayout() {
        Fragment fragment = new Fragment();
        FragmentTransaction transaction = this.getFragmentManager().beginTransaction();
        transaction.add(com.fr.sfcardio.guidelines.R.id.frameTopContainer, fragment);
        // commitAllowingStateLoss does not throw when called after onSaveInstanceState. In that
        // case, however, this empty placeholder fragment may be missing after the activity is
        // recreated.
        transaction.commitAllowingStateLoss();
    }

	private void extractPackageData() {
		File file = new File(Constants.getBehavioralFilePath(this));
		// The behavior file's existence serves as the marker that package data is already
		// unpacked. If it is absent, the archive is extracted in the background; otherwise startup
		// continues directly.
		if (!file.exists()) {
			new UnzipExeternalData().execute(0);
		} else {
			onContinueButtonListener();
		}
	}

}

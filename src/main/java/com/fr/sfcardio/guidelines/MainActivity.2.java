package com.fr.sfcardio.guidelines;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.animation.Animator;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.Patterns;

import com.fr.sfcardio.app_start_modules.gdpr.GDPR;
import com.fr.sfcardio.app_start_modules.gdpr.GDPRConsent;
import com.fr.sfcardio.app_start_modules.gdpr.GDPRConsentState;
import com.fr.sfcardio.app_start_modules.gdpr.GDPRLocation;
import com.fr.sfcardio.app_start_modules.gdpr.GDPRSetup;
import com.fr.sfcardio.app_start_modules.gdpr.helper.GDPRPreperationData;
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
import com.fr.sfcardio.bb_modules.google_analytics.AppAnalyticsBehaviour;
import com.fr.sfcardio.bb_modules.google_analytics.FirebaseAnalyticsTracker;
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
import com.fr.sfcardio.bb_modules.newstool.NewsToolFragment;
import com.fr.sfcardio.bb_modules.notes.NotesViewFragment;
import com.fr.sfcardio.bb_modules.search.SearchViewFragment;
import com.fr.sfcardio.bb_modules.toc.main_toc.DynamicTocLoader;
import com.fr.sfcardio.bb_modules.toc.main_toc.TocFragment;
import com.fr.sfcardio.behavior.appbehavior.AppInfoManager;
import com.fr.sfcardio.behavior.appbehavior.BaseBehavior;
import com.fr.sfcardio.behavior.appbehavior.CommonStringBehavior;
import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.fr.sfcardio.behavior.appbehavior.LicenseBehavior;
import com.fr.sfcardio.behavior.appbehavior.LicenseDialogBehavior;
import com.fr.sfcardio.extra_modules.HealthDebug.DebugFragment;
import com.fr.sfcardio.extra_modules.adobe_analytics.AdobeAnalyticsTracker;
import com.fr.sfcardio.extra_modules.social_media.SocialMediaPopupView;
import com.fr.sfcardio.supporting_modules.animations.fragments.BaseFragment;
import com.fr.sfcardio.supporting_modules.animations.fragments.FragmentChange;
import com.fr.sfcardio.supporting_modules.dialog.MessageAlertDialog;
import com.fr.sfcardio.supporting_modules.drag_drop_pager_home_screen.DragDropGrid;
import com.fr.sfcardio.supporting_modules.drag_drop_pager_home_screen.DragDropGridHomeFolder;
import com.fr.sfcardio.supporting_modules.get_more_view.OnSelectedGLDownload;
import com.fr.sfcardio.supporting_modules.modules.ExceptionListener;
import com.fr.sfcardio.supporting_modules.modules.OnLoadFragment;
import com.fr.sfcardio.supporting_modules.modules.TakeScreenShots;
import com.fr.sfcardio.supporting_modules.utils.io.AssetsManager;
import com.fr.sfcardio.supporting_modules.utils.io.LogCatManager;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.vending.licensing.AESObfuscator;
import com.google.android.vending.licensing.LicenseChecker;
import com.google.android.vending.licensing.LicenseCheckerCallback;
import com.google.android.vending.licensing.ServerManagedPolicy;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.util.regex.Pattern;

/**
 * Entry activity that also receives the callbacks of the fragments, grids, dialogs and pickers
 * listed here. Startup runs in this order: GDPR consent, then either the license check or the
 * storage permission step, then the splash view.
 */
public class MainActivity extends AppCompatActivity implements onRefreshContentWebView, PagerAdapterData,
     OnGridItemDeletedInterface, NotesViewFragment.NotesClickInterface,
        BookmarksViewFragment.BookmarkClickInterface, DragDropGridHomeFolder.ClickMessenger,
        DragDropGrid.ClickMessenger, ContentView.NoteBookmarkInteface, OnHomeClickListener,
        SearchViewFragment.OnSearchItemClick, DynamicTocLoader.onAsynchTaskConcluded,
        OnLoadViewInterface, BottomTabBarView.OnBottomBarItemClickInterface, OnLoadFragment,
        OnSaveHistoryListener, Animator.AnimatorListener, OnGridItemClickListener, PharmaHomeViewFragment.HomeViewClick,
        SocialMediaPopupView.OnPopupViewClick, DynamicDropDown.DropDownViewClick,
        OnUpdateContentListener, ResourceNotFoundOrCorruptListener, ContinueButtonListener,
        LanguageChangeListener, OnBottomTabBarUpdatedinterface, FragmentChange, ExceptionListener,
        PageChangedListener, AppResumeListener, ImprintTocItemClickListener,
        BaseFragment.FragmentStopListener, NavigationLeftButtonClickListener,
        pdfViewer, onBackupRestoreCall, OnSelectedGLDownload, NewsToolFragment.NewsClickInterface,
        com.fr.sfcardio.bb_modules.content.new_content_view.ContentView.PopulateTreeView<ContentNode>,
        TocFragment.TocItemClickListener, DebugFragment.DebugDataPassingInterface,
        TakeScreenShots, GDPR.IGDPRCallback {
    private static BufferedWriter out;
    private FirebaseAnalyticsTracker objGoogleAnalytics;
    private AppInfoManager appInfoManager;
    private String telUri;
    private AppAnalyticsBehaviour appAnalyticsBehaviour;
    private PDFViewer pdfViewer;

    private com.fr.sfcardio.supporting_modules.utils.network.NetworkManager networkManager;

    private String gcm_email;
    private boolean isRegistered;
    private AsyncTask<Void, Void, Void> mRegisterTask;

    private TemporaryDataManager tempdataManager;

    private AdobeAnalyticsTracker adobeAnalyticsTracker;
    private AppCompatActivity mainCtx;

    private SecuredSharedPreferences securedSharedPreferences;
    private LicensingConstants licConstants;
    private BaseBehavior baseBehavior;
    private ProgressDialog proDialog;
    private Handler mHandler;
    private LicenseChecker mChecker;
    private LicenseCheckerCallback mLicenseCheckerCallback;
    LicenseDialogBehavior licenseDialogBehavior;

    GDPRSetup setup;

    @Override
    public void onConsentNeedsToBeRequested(GDPRPreperationData data) {
        // Passes the location from the preparation data so the dialog matches the region the
        // consent state was worked out for.
        GDPR.getInstance().showDialog(this, setup, data.getLocation());
    }

    @Override
    public void onConsentInfoUpdate(GDPRConsentState consentState, boolean consentChangedByUser) {
        // The switch only handles changes the user just made. A consent that is already stored, or
        // that was not changed by the user, always goes on to the license check.
        if (consentChangedByUser) {
            switch (consentState.getConsent()) {
                case NO_CONSENT:
                    // Without consent the activity closes and startup goes no further.
                    finish();
                    break;
                case PERSONAL_CONSENT:
                    licenseCheckAndAppTrigger();
                    break;
                case NON_PERSONAL_CONSENT_ONLY:
                    finish();
                    // Non-personal consent is not accepted. The activity closes and the stored
                    // state becomes NO_CONSENT with an undefined location, so it is not kept as
                    // non-personal consent.
                    GDPR.getInstance().setConsent(new GDPRConsentState(GDPRConsent.NO_CONSENT, GDPRLocation.UNDEFINED, -1L, -1));
                    break;
                default:
                    break;
            }
        } else {
            licenseCheckAndAppTrigger();
        }
    }

    /**
     * Sets up the behaviour and analytics objects, then takes one of two paths. A paid app with no
     * stored check result starts a license check, whose result arrives through
     * MyLicenseCheckerCallback. Any other app goes straight to the storage permission step and app
     * start.
     */
    private void licenseCheckAndAppTrigger() {
        baseBehavior = BaseBehavior.getInstance();
        objGoogleAnalytics = new FirebaseAnalyticsTracker(this);
        adobeAnalyticsTracker = new AdobeAnalyticsTracker(this);
        appAnalyticsBehaviour = AppAnalyticsBehaviour.getInstance();

        securedSharedPreferences = new SecuredSharedPreferences(this, "bb_pocket_app", "YOUR_PREFS_SECRET", true);
        licConstants = new LicensingConstants();
        // Run the license check only for paid apps that have not been checked yet
        if (securedSharedPreferences.getString("isLicenseChecked") == null && baseBehavior.isPaidApp()) {
            LicenseBehavior licBehavior = LicenseBehavior.getInstance(this.mainCtx);
            licenseDialogBehavior = licBehavior.getDialogBehavior();

            proDialog = ProgressDialog.show(this,
                    "",
                    licenseDialogBehavior.getCheckingLicense());
            // The progress dialog cannot be dismissed, so the user waits until the license check
            // reports back.
            proDialog.setCancelable(false);
            mHandler = new Handler();

            mLicenseCheckerCallback = new MyLicenseCheckerCallback(this);
            String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            mHandler = new Handler();
            mChecker = new LicenseChecker(this, new ServerManagedPolicy(this, new AESObfuscator(LicensingConstants.SALT, getPackageName(), deviceId)), licBehavior.getPublicKey());
            doCheck();
        } else {
            // The return value is not used. The splash view is loaded either inside this call or
            // later from onRequestPermissionsResult once the permission is granted.
            checkStoragePermission();
            triggerAppStart();
        }
    }

    /**
     * Package data is extracted here only when the splash screen is turned off.
     */
    private void triggerAppStart() {
        if (!baseBehavior.isLoadSplashScreen()) {
            extractPackageData();
        }
    }

    // Starts a background thread that never finishes.
    private void wrongWay(){
        new Thread(){
            @Override
            public void run() {
                super.run();
                while(true){
                    SystemClock.sleep(100);
                }
            }
        }.start();
    }

    /**
     * The fragment is built and run through doDebug without being added to the activity.
     */
    private void loadDebugging() {
        DebugFragment debugFragment = new DebugFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("reportType", 0);
        debugFragment.setArguments(bundle);
        debugFragment.doDebug();
    }

    /**
     * OK reruns the license check and app start, then records that the first open has happened. No
     * closes the activity.
     */
    private void showUserAuthenticationPopup() {
        MessageAlertDialog customDialogBox = new MessageAlertDialog(CommonStringBehavior.getInstance().getUserAuthenticateMessage(), new com.fr.sfcardio.supporting_modules.dialog.Callback() {
            @Override
            public Object callback(Object... data) {
                licenseCheckAndAppTrigger();
                appInfoManager.setFirstOpenStatus(true);
                return null;
            }
        }, new com.fr.sfcardio.supporting_modules.dialog.Callback() {
            @Override
            public Object callback(Object... data) {
                finish();
                return null;
            }
        });

        customDialogBox.setPositiveButtonText(CommonStringBehavior.getInstance().getOkButtonTitle());
        customDialogBox.setNegativeButtonText(CommonStringBehavior.getInstance().getNoButtonTitle());
        android.app.FragmentTransaction ft = getFragmentManager().beginTransaction();
        customDialogBox.show(ft, "externalLink", true);
    }

    /**
     * Asks for WRITE_EXTERNAL_STORAGE from API 23 on. The explanation popup is shown only once per
     * install, and the splash view is loaded only when the permission is already granted. Below
     * API 23 the permission comes with the install, so the splash view loads at once.
     */
    private boolean checkStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            tempdataManager.connectDB();
            // Every access to the temporary data store opens and closes the connection around the
            // single read or write.
            final boolean isDisclaimerShown = tempdataManager.getBoolean("storagePermissionDisclaimerShown");
            tempdataManager.closeDB();
            // This is a one-element array so the anonymous callback can write a result that the
            // enclosing method reads.
            final boolean[] returnBoolean = new boolean[1];
            if (!isDisclaimerShown) {
                // Html.fromHtml(String, int) exists from API 24. Older versions use the
                // one-argument form. Flag 0 is the legacy mode.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Constants.showOkForPermissions(mainCtx, String.valueOf(Html.fromHtml(CommonStringBehavior.getInstance().getInternalStoragePermissionPopup(), 0)), this, new com.fr.sfcardio.supporting_modules.dialog.Callback<Boolean, Object>() {
                        @Override
                        public Boolean callback(Object... data) {
                            tempdataManager.connectDB();
                            // The flag is stored before the permission request. A denial therefore
                            // does not bring the explanation popup back on the next start.
                            tempdataManager.setBoolean("storagePermissionDisclaimerShown", true);
                            tempdataManager.closeDB();
                            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                    // Request code 111 must match the storage case in
                                    // onRequestPermissionsResult, where the result is handled.
                                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 111);
                                } else {
                                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 111);
                                }
                                returnBoolean[0] = false;
                            } else {
                                loadSplashViewFragment(null, -1);
                                returnBoolean[0] = true;
                            }
                            return null;
                        }
                    });
                } else {
                    Constants.showOkForPermissions(mainCtx, String.valueOf(Html.fromHtml(CommonStringBehavior.getInstance().getInternalStoragePermissionPopup())), this, new com.fr.sfcardio.supporting_modules.dialog.Callback<Boolean, Object>() {
                        @Override
                        public Boolean callback(Object... data) {
                            tempdataManager.connectDB();
                            tempdataManager.setBoolean("storagePermissionDisclaimerShown", true);
                            tempdataManager.closeDB();
                            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 111);
                                } else {
                                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 111);
                                }
                                returnBoolean[0] = false;
                            } else {
                                loadSplashViewFragment(null, -1);
                                returnBoolean[0] = true;
                            }
                            return null;
                        }
                    });
                }
                // Returns whatever the callback has written by this point. If the user has not
                // confirmed the popup yet, this is the array default, false.
                return returnBoolean[0];
            } else {
                if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 111);
                    } else {
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 111);
                    }
                    return false;
                } else {
                    loadSplashViewFragment(null, -1);
                    return true;
                }
            }
        } else {
            loadSplashViewFragment(null, -1);
            return true;
        }
    }

    /**
     * Same pattern as the storage check, but for GET_ACCOUNTS with request code 112. Success leads
     * to push registration instead of the splash view.
     */
    private boolean checkContactsPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            tempdataManager.connectDB();
            final boolean isDisclaimerShown = tempdataManager.getBoolean("accountPermissionDisclaimerShown");
            tempdataManager.closeDB();
            final boolean[] returnBoolean = new boolean[1];
            if (!isDisclaimerShown) {
                Constants.showOkForPermissions(mainCtx, getResources().getString(R.string.contact_permission_popup), this, new com.fr.sfcardio.supporting_modules.dialog.Callback<Boolean, Object>() {
                    @Override
                    public Boolean callback(Object... data) {
                        tempdataManager.connectDB();
                        tempdataManager.setBoolean("accountPermissionDisclaimerShown", true);
                        tempdataManager.closeDB();
                        if (checkSelfPermission(Manifest.permission.GET_ACCOUNTS) != PackageManager.PERMISSION_GRANTED) {
                            if (shouldShowRequestPermissionRationale(Manifest.permission.GET_ACCOUNTS)) {
                                requestPermissions(new String[]{Manifest.permission.GET_ACCOUNTS}, 112);
                            } else {
                                requestPermissions(new String[]{Manifest.permission.GET_ACCOUNTS}, 112);
                            }
                            returnBoolean[0] = false;
                        } else {
                            registerGCM();
                            returnBoolean[0] = true;
                        }
                        return null;
                    }
                });
                return returnBoolean[0];
            } else {
                if (checkSelfPermission(Manifest.permission.GET_ACCOUNTS) != PackageManager.PERMISSION_GRANTED) {
                    if (shouldShowRequestPermissionRationale(Manifest.permission.GET_ACCOUNTS)) {
                        requestPermissions(new String[]{Manifest.permission.GET_ACCOUNTS}, 112);
                    } else {
                        requestPermissions(new String[]{Manifest.permission.GET_ACCOUNTS}, 112);
                    }
                    return false;
                } else {
                    registerGCM();
                    return true;
                }
            }
        } else {
            registerGCM();
            return true;
        }
    }

    /**
     * telUri must be set before this is called. After a grant it is read again in
     * onRequestPermissionsResult.
     */
    private boolean checkCallPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                if (shouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE)) {
                    requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 101);
                } else {
                    requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 101);
                }
                return false;
            } else {
                showAlertForCall(telUri);
                return true;
            }
        } else {
            showAlertForCall(telUri);
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            // storage
            case 111:
                // An empty result array arrives when the request was interrupted. It is treated
                // like a denial, because the app cannot start without storage access and offers
                // only a closing dialog.
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        loadSplashViewFragment(null, -1);
                    } else {
                        Constants.showHARDOkButton(getResources().getString(R.string.app_close_msg), this, new com.fr.sfcardio.supporting_modules.dialog.Callback<Boolean, Object>() {
                            @Override
                            public Boolean callback(Object... data) {
                                finish();
                                return null;
                            }
                        });
                    }
                } else {
                    Constants.showHARDOkButton(getResources().getString(R.string.app_close_msg), this, new com.fr.sfcardio.supporting_modules.dialog.Callback<Boolean, Object>() {
                        @Override
                        public Boolean callback(Object... data) {
                            finish();
                            return null;
                        }
                    });
                }
                break;
            // call
            case 101:
                // A denied call permission is dropped without any message. The call is only
                // offered after a grant.
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        showAlertForCall(telUri);
                    }
                }
                break;
            // contacts
            case 112:
                // A denied contacts permission shows an information dialog whose OK does nothing.
                // The app keeps running without push registration.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    registerGCM();
                } else {
                    Constants.showHARDOkButton(getResources().getString(R.string.no_notification_receive_msg), this, new com.fr.sfcardio.supporting_modules.dialog.Callback<Boolean, Object>() {

                        @Override
                        public Boolean callback(Object... data) {

                            return null;
                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    private void copyAssetFilesToInternalStorage() {
        AssetsManager assetsManager = new AssetsManager(mainCtx);
        // Copies only while the first open status is still false, so the assets are not copied
        // again on later starts.
        if (!appInfoManager.getFirstOpenStatus()) {
            try {
                copyfileFromAssets("resource/DataBaseSchema/HomeDBStructure.json", Constants.getBaseResoursePath(this) + File.separator + "HomeDBStructure.json");
                copyfileFromAssets("resource/DataBaseSchema/NotesBookmarkDBStructure.json", Constants.getBaseResoursePath(this) + File.separator + "NotesBookmarkDBStructure.json");
                // The last argument is passed as false to the bulk copy of the resource folder.
                assetsManager.copyfilesFromAssets("resource", this.getResources().getAssets().list("resource"), Constants.getBaseResoursePath(this), false);
            } catch (IOException e) {
                LogCatManager.printLog(e);
            }
        }
    }

    private void registerGCM() {
        Pattern emailPattern = Patterns.EMAIL_ADDRESS;
        // Without GET_ACCOUNTS this returns without registering and without a message.
        if (ActivityCompat.checkSelfPermission(MainActivity.this, Manifest.permission.GET_ACCOUNTS) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        Account[] accounts = AccountManager.get(MainActivity.this).getAccounts();

        // The first account whose name matches the email pattern is used. If accounts exist but
        // none match, gcm_email keeps its earlier value, which may be null.
        if (accounts.length != 0) {
            for (Account account : accounts) {
                if (emailPattern.matcher(account.name).matches()) {
                    gcm_email = account.name;
                    break;
                }
            }
        } else {
            tempdataManager.connectDB();
            tempdataManager.setBoolean("isGCMConfirmationAsked", false);
            tempdataManager.closeDB();
            // With no accounts at all, the device manufacturer stands in as the registration name,
            // and the confirmation flag is reset to false.
            gcm_email = Build.MANUFACTURER;
        }
        // When offline nothing is registered, and nothing here retries later.
        if (networkManager.isConnectedToInternet()) {
            // The static email is set before the token request, so it holds the chosen value even
            // if no token ever arrives.
            GCMConstants.NOTIFICATION_USER_EMAIL = gcm_email;
            FirebaseInstanceId.getInstance().getInstanceId()
                    .addOnSuccessListener(MainActivity.this, new OnSuccessListener<InstanceIdResult>() {
                        @Override
                        public void onSuccess(InstanceIdResult instanceIdResult) {
                            final String finalRegId = instanceIdResult.getToken();
                            System.out.println("regId:- " + finalRegId);
                            // An empty token skips server registration completely.
                            if (!finalRegId.equals("")) {
                                final Context context = MainActivity.this;
                                mRegisterTask = new AsyncTask<Void, Void, Void>() {
                                    @Override
                                    protected Void doInBackground(Void... params) {
                                        // The REST path marks the user as registered no matter
                                        // what register returns. The SOAP path uses the result of
                                        // its call.
                                        if (GCMConstants.isRestWebService) {
                                            ServerUtilities.register(context, gcm_email, gcm_email, finalRegId, "Registered");
                                            isRegistered = true;
                                        } else {
                                            isRegistered = ServerUtilities.registerUserBySOAPWebService(context, finalRegId, gcm_email);
                                        }
                                        return null;
                                    }

                                    @Override
                                    protected void onPostExecute(Void result) {
                                        // The reference is cleared once the task has finished.
                                        mRegisterTask = null;
                                        if (gcm_email != null) {
                                            if (!gcm_email.equals("")) {
                                                if (finalRegId != null) {
                                                    // The confirmation flag is set only when the email
                                                    // is non-empty, the token has at least two
                                                    // characters and registration was reported as
                                                    // successful. The manufacturer fallback also counts
                                                    // as an email here.
                                                    if (finalRegId.length() > 1 && isRegistered) {
                                                        tempdataManager.connectDB();
                                                        tempdataManager.setBoolean("isGCMConfirmationAsked", true);
                                                        tempdataManager.closeDB();
                                                    }
                                                }
                                            }
                                        }
                                    }
                                };
                                // The three nulls fill the Void varargs parameter of
                                // doInBackground.
                                mRegisterTask.execute(null, null, null);
                            }
                        }
                    });
        }
    }
}

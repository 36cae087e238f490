package com.fr.sfcardio.tablet_view;
import android.Manifest;
import android.animation.Animator;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;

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
import com.fr.sfcardio.bb_modules.google_analytics.AppAnalyticsBehaviour;
import com.fr.sfcardio.bb_modules.google_analytics.FirebaseAnalyticsTracker;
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
import com.fr.sfcardio.guidelines.AppResumeListener;
import com.fr.sfcardio.guidelines.ContinueButtonListener;
import com.fr.sfcardio.guidelines.GCMBehaviour;
import com.fr.sfcardio.guidelines.GCMConstants;
import com.fr.sfcardio.guidelines.LicensingConstants;
import com.fr.sfcardio.guidelines.R;
import com.fr.sfcardio.guidelines.ResourceNotFoundOrCorruptListener;
import com.fr.sfcardio.guidelines.SecuredSharedPreferences;
import com.fr.sfcardio.guidelines.TemporaryDataManager;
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
import com.fr.sfcardio.supporting_modules.utils.io.AssetsManager;
import com.fr.sfcardio.supporting_modules.utils.io.LogCatManager;
import com.google.android.vending.licensing.AESObfuscator;
import com.google.android.vending.licensing.LicenseChecker;
import com.google.android.vending.licensing.ServerManagedPolicy;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

// for TABLET VIEW
public class TabletViewActivity extends AppCompatActivity implements OnGridItemDeletedInterface, PagerAdapterData,
		OnTabletViewInterface, onRefreshContentWebView, NotesViewFragment.NotesClickInterface,
		BookmarksViewFragment.BookmarkClickInterface, DragDropGrid.ClickMessenger,
		DragDropGridHomeFolder.ClickMessenger, GuidelineGridAdapter.MsgSender, ContentView.NoteBookmarkInteface,
		OnHomeClickListener, SearchViewFragment.OnSearchItemClick, DynamicTocLoader.onAsynchTaskConcluded,
		OnLoadViewInterface, BottomTabBarView.OnBottomBarItemClickInterface, OnLoadFragment, OnSaveHistoryListener,
		Animator.AnimatorListener, OnGridItemClickListener, PharmaHomeViewFragment.HomeViewClick,
		SocialMediaPopupView.OnPopupViewClick, DynamicDropDown.DropDownViewClick, OnUpdateContentListener,
		ResourceNotFoundOrCorruptListener, ContinueButtonListener, LanguageChangeListener,
		OnBottomTabBarUpdatedinterface, FragmentChange, ExceptionListener, PageChangedListener, AppResumeListener,
		ImprintTocItemClickListener, BaseFragment.FragmentStopListener, NavigationLeftButtonClickListener, pdfViewer,
		onBackupRestoreCall, OnSelectedGLDownload, NewsToolFragment.NewsClickInterface,
		TocFragment.TocItemClickListener, TakeScreenShots, DebugFragment.DebugDataPassingInterface,
		com.fr.sfcardio.bb_modules.content.new_content_view.ContentView.PopulateTreeView<ContentNode>,
		GDPR.IGDPRCallback {

    /**
     * Each request code must match a case in onRequestPermissionsResult, or the user's answer is
     * dropped. Code 101 for the call permission is used there as a bare literal, so a new code
     * must avoid 101, 111 and 112.
     */
    private static final int INT_INTERNAL_STORAGE_PERMISSIONS_REQUEST_CODE = 111;
	private static final int INT_NOTIFICATION_PERMISSIONS_REQUEST_CODE = 112;

	private AppCompatActivity mainCtx;
	private PDFViewer pdfViewer;
    private AppInfoManager appInfoManager;

    private BaseBehavior baseBehavior;
    private AppAnalyticsBehaviour appAnalyticsBehaviour;
	private FirebaseAnalyticsTracker objGoogleAnalytics;
	private AdobeAnalyticsTracker adobeAnalyticsTracker;
	private TemporaryDataManager tempdataManager;
	private String telUri;
	private LicensingConstants licConstants;
	private LicenseDialogBehavior licenseDialogBehavior;
	private LicenseChecker mChecker;
	private Handler mHandler;
	private ProgressDialog proDialog;
	private SecuredSharedPreferences securedSharedPreferences;


	private void updateConfiguration() {
		Configuration configuration = getResources().getConfiguration();

		if (Build.VERSION.SDK_INT >= 24) {
			// Configuration.setLocale is used from API 24, where the locale field is deprecated.
			// The stored language is lowercased first, so "DE" becomes the locale "de" and
			// resource lookup follows it.
			configuration.setLocale(new Locale(appInfoManager.getCurrentLanguage().toLowerCase()));
		} else {
			configuration.locale = new Locale(appInfoManager.getCurrentLanguage().toLowerCase());
		}

		// Resources fetched after this call, including the strings used by the permission popups,
		// resolve against the new locale.
		getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());

	}


	@TargetApi(Build.VERSION_CODES.M)
	private boolean checkStoragePermission() {

		if (Build.VERSION.SDK_INT >= 23) {


			tempdataManager.connectDB();
			boolean isPermissionDisclaimerShown = tempdataManager.getBoolean("storagePermissionDisclaimerShown");
			tempdataManager.closeDB();

			// set only when the disclaimer callback runs, which may be after this method returns
			final boolean[] permissionGranted = new boolean[1];

			if (!isPermissionDisclaimerShown) {

				if (Build.VERSION.SDK_INT >= 24) {

					// The two-argument Html.fromHtml exists only from API 24; flag 0 is the legacy
					// mode. Older devices use the one-argument form in the branch below.
					Constants.showOkForPermissions(mainCtx, String.valueOf(Html.fromHtml(CommonStringBehavior.getInstance().getInternalStoragePermissionPopup(), 0)), this, new Callback<Boolean, Object>() {
						@Override
						public Boolean callback(Object... param) {

							tempdataManager.connectDB();
							// The flag is stored before the permission request, so the disclaimer
							// is shown once per install and later calls take the direct request
							// path below.
							tempdataManager.setBoolean("storagePermissionDisclaimerShown", true);
							tempdataManager.closeDB();
							if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
								if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
									requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, INT_INTERNAL_STORAGE_PERMISSIONS_REQUEST_CODE);
								} else {
									requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, INT_INTERNAL_STORAGE_PERMISSIONS_REQUEST_CODE);
								}
								permissionGranted[0] = false;
							} else {
								loadSplashViewFragment(null, -1);
								permissionGranted[0] = true;
							}
							return null;
						}
					});
				} else {
					Constants.showOkForPermissions(mainCtx, String.valueOf(Html.fromHtml(CommonStringBehavior.getInstance().getInternalStoragePermissionPopup())), this, new Callback<Boolean, Object>() {
						@Override
						public Boolean callback(Object... param) {

							tempdataManager.connectDB();
							tempdataManager.setBoolean("storagePermissionDisclaimerShown", true);
							tempdataManager.closeDB();
							if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
								if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
									requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, INT_INTERNAL_STORAGE_PERMISSIONS_REQUEST_CODE);
								} else {
									requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, INT_INTERNAL_STORAGE_PERMISSIONS_REQUEST_CODE);
								}
								permissionGranted[0] = false;
							} else {
								loadSplashViewFragment(null, -1);
								permissionGranted[0] = true;
							}
							return null;
						}
					});
				}

				return permissionGranted[0];

			} else {

				if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
					if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
						requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, INT_INTERNAL_STORAGE_PERMISSIONS_REQUEST_CODE);
					} else {
						requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, INT_INTERNAL_STORAGE_PERMISSIONS_REQUEST_CODE);
					}
					return false;
				} else {
					// Returning true means the splash fragment has already been started by this
					// call; callers must not start it again.
					loadSplashViewFragment(null, -1);
					return true;
				}
			}
		} else {
			loadSplashViewFragment(null, -1);
			return true;
		}

	}

	private void showUserAuthenticationPopup() {

		MessageAlertDialog messageAlertDialog = new MessageAlertDialog(CommonStringBehavior.getInstance().getUserAuthenticateMessage(), new Callback<Object, Object>() {
			@Override
			public Object callback(Object... param) {
				// The storage check runs before the license check; accepting also sets the
				// first-open status, which copyAssetFilesToInternalStorage reads.
				checkStoragePermission();
				licenseCheckAndAppTrigger();
				appInfoManager.setFirstOpenStatus(true);
				return null;
			}
		}, new Callback<Object, Object>() {
			@Override
			public Object callback(Object... param) {
				// Declining the authentication prompt closes the activity.
				finish();
				return null;
			}
		});


		messageAlertDialog.setPositiveButtonText(CommonStringBehavior.getInstance().getOkButtonTitle());
		messageAlertDialog.setNegativeButtonText(CommonStringBehavior.getInstance().getNoButtonTitle());

		messageAlertDialog.show(getFragmentManager().beginTransaction(), "externalLink", true);
	}


	@TargetApi(Build.VERSION_CODES.M)
	private boolean checkContactsPermission() {

		if (Build.VERSION.SDK_INT >= 23) {

			tempdataManager.connectDB();
			boolean isPermissionDisclaimerShown = tempdataManager.getBoolean("accountPermissionDisclaimerShown");
			tempdataManager.closeDB();

			final boolean[] permissionGranted = new boolean[1];
			if (!isPermissionDisclaimerShown) {

				String contactPermissionPopupMsg = getResources().getString(R.string.contact_permission_popup);
				Constants.showOkForPermissions(mainCtx, contactPermissionPopupMsg, mainCtx, new Callback<Boolean, Object>() {
					@Override
					public Boolean callback(Object... param) {

						tempdataManager.connectDB();
						// As with storage, the disclaimer flag is stored before asking, so it is
						// never shown a second time.
						tempdataManager.setBoolean("accountPermissionDisclaimerShown", true);
						tempdataManager.closeDB();
						if (checkSelfPermission(Manifest.permission.GET_ACCOUNTS) != PackageManager.PERMISSION_GRANTED) {

							if (shouldShowRequestPermissionRationale(Manifest.permission.GET_ACCOUNTS)) {

								requestPermissions(new String[]{Manifest.permission.GET_ACCOUNTS}, INT_NOTIFICATION_PERMISSIONS_REQUEST_CODE);
							} else {

								requestPermissions(new String[]{Manifest.permission.GET_ACCOUNTS}, INT_NOTIFICATION_PERMISSIONS_REQUEST_CODE);
							}
							permissionGranted[0] = false;

						} else {
							registerGCM();
							permissionGranted[0] = true;
						}
						return null;
					}
				});
				return permissionGranted[0];

			} else {

				if (checkSelfPermission(Manifest.permission.GET_ACCOUNTS) != PackageManager.PERMISSION_GRANTED) {
					if (shouldShowRequestPermissionRationale(Manifest.permission.GET_ACCOUNTS)) {
						requestPermissions(new String[]{Manifest.permission.GET_ACCOUNTS}, INT_NOTIFICATION_PERMISSIONS_REQUEST_CODE);
					} else {
						requestPermissions(new String[]{Manifest.permission.GET_ACCOUNTS}, INT_NOTIFICATION_PERMISSIONS_REQUEST_CODE);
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

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

		switch (requestCode) {

			case 101:

				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					showAlertForCall(telUri);
				}
				break;

			// This case also receives the GET_ACCOUNTS result, because checkContactsPermission
			// requests that permission under INT_NOTIFICATION_PERMISSIONS_REQUEST_CODE. A grant
			// registers for push messages; a refusal only shows a notice and the app keeps
			// running.
			case INT_NOTIFICATION_PERMISSIONS_REQUEST_CODE:
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					registerGCM();
				} else {

					Constants.showHARDOkButton(getResources().getString(R.string.no_notification_receive_msg), mainCtx, new Callback<Boolean, Object>() {
						@Override
						public Boolean callback(Object... param) {

							return null;
						}
					});
				}

				break;

			case INT_INTERNAL_STORAGE_PERMISSIONS_REQUEST_CODE:

				// An empty grantResults array, such as when the request is interrupted, counts as
				// a refusal here.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					loadSplashViewFragment(null, -1);
				} else {

					// Storage access is required: refusing it closes the activity once the user
					// taps OK.
					Constants.showHARDOkButton(getResources().getString(R.string.app_close_msg), mainCtx, new Callback<Boolean, Object>() {
						@Override
						public Boolean callback(Object... param) {

							finish();
							return null;
						}
					});
				}

				break;
		}

	}

	private void showAlertForCall(final String uri) {

		MessageAlertDialog messageAlertDialog = new MessageAlertDialog(CommonStringBehavior.getInstance().getExternalLinkStandardMsg(), new Callback() {
			@Override
			public Object callback(Object... param) {
				Intent callIntent = new Intent(Intent.ACTION_CALL);
				callIntent.setData(Uri.parse(uri));
				// ACTION_CALL needs CALL_PHONE, so the permission is checked again at tap time;
				// without it the tap does nothing.
				if (ActivityCompat.checkSelfPermission(TabletViewActivity.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
					startActivity(callIntent);
				}
				return null;
			}
		}, new Callback() {
			@Override
			public Object callback(Object... param) {

				return null;
			}
		});
		messageAlertDialog.setPositiveButtonText(CommonStringBehavior.getInstance().getTxtCall());
		messageAlertDialog.setNegativeButtonText(CommonStringBehavior.getInstance().getNoButtonTitle());
		messageAlertDialog.show(getFragmentManager().beginTransaction(), "externalLink", true);
	}


	private void copyAssetFilesToInternalStorage() {

		AssetsManager assetsManager = new AssetsManager(mainCtx);

		// Assets are copied only while the first-open status is false, so the copy is skipped
		// after the first successful start.
		if (!appInfoManager.getFirstOpenStatus()) {

			try {
				// The two database schema files are copied before the rest of the resource tree.
				// An IOException from any copy skips every copy after it and is only logged.
				copyfileFromAssets("resource/DataBaseSchema/HomeDBStructure.json", Constants.getBaseResoursePath(getApplicationContext()) + File.separator
						+ "HomeDBStructure.json");

				copyfileFromAssets("resource/DataBaseSchema/NotesBookmarkDBStructure.json", Constants.getBaseResoursePath(getApplicationContext()) + File.separator
						+ "NotesBookmarkDBStructure.json");

				assetsManager.copyfilesFromAssets("resource",
						getResources().getAssets().list("resource"),
						Constants.getBaseResoursePath(getApplicationContext()),
						false);
			} catch (IOException e) {
				LogCatManager.printLog(e);
			}
		}
	}

	private void licenseCheckAndAppTrigger() {

		baseBehavior = BaseBehavior.getInstance();
		objGoogleAnalytics = new FirebaseAnalyticsTracker(this);

		adobeAnalyticsTracker = new AdobeAnalyticsTracker(this);
		appAnalyticsBehaviour = AppAnalyticsBehaviour.getInstance();
		securedSharedPreferences = new SecuredSharedPreferences(this, "bb_pocket_app", "<PREFERENCES_SECRET>", true);
		licConstants = new LicensingConstants();
		// The license check runs only for a paid app that has no stored "isLicenseChecked" entry.
		// Free apps, or paid apps with that entry, go straight to the storage check and app start.
		if (securedSharedPreferences.getString("isLicenseChecked") == null && baseBehavior.isPaidApp())

		{

			LicenseBehavior licenseBehavior = LicenseBehavior.getInstance(mainCtx);
			licenseDialogBehavior = licenseBehavior.getDialogBehavior();

			proDialog = ProgressDialog.show(this, "", licenseDialogBehavior.getCheckingLicense());
			// The progress dialog cannot be dismissed, so the user waits until the license check
			// reports back.
			proDialog.setCancelable(false);
			mHandler = new Handler();

			String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
			mHandler = new Handler();

			mChecker = new LicenseChecker(
					this, new ServerManagedPolicy(this,
					new AESObfuscator(LicensingConstants.SALT, getPackageName(), deviceId)),
					// Your public licensing key.
					licenseBehavior.getPublicKey());

			doCheck();
		} else {
			checkStoragePermission();
			triggerAppStart();
		}
	}

	private void showGCMConfirmationDialog() {

		GCMBehaviour gcmBehaviour = GCMBehaviour.getInstance();

		if (gcmBehaviour.isEnable()) {
			tempdataManager.connectDB();
			boolean status = tempdataManager.getBoolean("isGCMConfirmationAsked");
			tempdataManager.closeDB();

			// The dialog appears only when push is enabled and the question has not been recorded
			// as asked.
			if (!status) {

				gcmBehaviour = GCMBehaviour.getInstance();

				// The static GCM settings are filled in before the dialog so the registration
				// started from the Yes button sees them. The SOAP fields are set only for a
				// non-REST service and otherwise keep their earlier values.
				GCMConstants.DISPLAY_MESSAGE_ACTION_SERVICE_IDENTIFIER = gcmBehaviour.getDisplayMsgActionServiceIndentifier();
				GCMConstants.NOTIFICATION_GCM_SENDER_ID = gcmBehaviour.getGcmSenderID();
				GCMConstants.NOTIFICATION_REGISTRATION_WEBSERVICE = gcmBehaviour.getWebserviceURL();
				GCMConstants.isRestWebService = gcmBehaviour.isRestWebService();
				if (!gcmBehaviour.isRestWebService()) {
					GCMConstants.METHOD_NAME = gcmBehaviour.getMethodName();
					GCMConstants.NAME_SPACE = gcmBehaviour.getNamespace();
					GCMConstants.SOAP_ACTION = gcmBehaviour.getSoapAction();
				}
				MessageAlertDialog messageAlertDialog = new MessageAlertDialog(CommonStringBehavior.getInstance().getNotificationConfirmationDialogMessage(), new Callback() {
					@Override
					public Object callback(Object... param) {
                        checkContactsPermission();
						return null;
					}
				}, new Callback() {
					@Override
					public Object callback(Object... param) {
						// Only the No answer records that the question was asked; the Yes answer
						// goes to the contacts permission flow instead.
						tempdataManager.connectDB();
						tempdataManager.setBoolean("isGCMConfirmationAsked", true);
						tempdataManager.closeDB();
						return null;
					}
				});

				messageAlertDialog.setPositiveButtonText(CommonStringBehavior.getInstance().getYesButtonTitle());
				messageAlertDialog.setNegativeButtonText(CommonStringBehavior.getInstance().getNoButtonTitle());

				messageAlertDialog.show(getFragmentManager().beginTransaction(), "dialog", true);
				// The registration error text is assigned on every path that shows the dialog.
				GCMConstants.NOTIFICATION_REGISTER_ERROR_MESSAGE = CommonStringBehavior.getInstance().getNotificationRegistrationFailedMessage();

			}
		}
	}

}

package com.fr.sfcardio.guidelines;
import android.animation.Animator;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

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
import com.fr.sfcardio.bb_modules.history.listener.OnSaveHistoryListener;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.OnGridItemClickListener;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.OnGridItemDeletedInterface;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.OnLoadViewInterface;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.PagerAdapterData;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.guidelines_pdf_manager.PDFItem;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.guidelines_pdf_manager.pdf_viewer.PDFViewer;
import com.fr.sfcardio.bb_modules.home.home_screen_association.guideline.GuidelineHomeViewBehaviour;
import com.fr.sfcardio.bb_modules.home.home_screen_association.guideline.GuidelineItem;
import com.fr.sfcardio.bb_modules.home.home_screen_association.tools_and_extra.HomeScreenDialogFolder;
import com.fr.sfcardio.bb_modules.home.home_screen_association.tools_and_extra.LandingPageGridViewTablet;
import com.fr.sfcardio.bb_modules.home.home_screen_pharma.DynamicDropDown;
import com.fr.sfcardio.bb_modules.home.home_screen_pharma.PharmaHomeViewFragment;
import com.fr.sfcardio.bb_modules.imprint.multipage.ImprintToc;
import com.fr.sfcardio.bb_modules.imprint.multipage.ImprintTocItemClickListener;
import com.fr.sfcardio.bb_modules.imprint.multipage.MultiPageImprint;
import com.fr.sfcardio.bb_modules.infoview.extra.LanguageChangeListener;
import com.fr.sfcardio.bb_modules.newstool.NewsToolFragment;
import com.fr.sfcardio.bb_modules.notes.NotesViewFragment;
import com.fr.sfcardio.bb_modules.search.SearchViewFragment;
import com.fr.sfcardio.bb_modules.toc.main_toc.DynamicTocLoader;
import com.fr.sfcardio.bb_modules.toc.main_toc.TocFragment;
import com.fr.sfcardio.behavior.appbehavior.CommonStringBehavior;
import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.fr.sfcardio.behavior.appbehavior.LicenseDialogBehavior;
import com.fr.sfcardio.behavior.appbehavior.Target;
import com.fr.sfcardio.extra_modules.HealthDebug.DebugFragment;
import com.fr.sfcardio.extra_modules.social_media.SocialMediaPopupView;
import com.fr.sfcardio.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import com.fr.sfcardio.supporting_modules.animations.fragments.BaseFragment;
import com.fr.sfcardio.supporting_modules.animations.fragments.FragmentChange;
import com.fr.sfcardio.supporting_modules.drag_drop_pager_home_screen.DragDropGrid;
import com.fr.sfcardio.supporting_modules.drag_drop_pager_home_screen.DragDropGridHomeFolder;
import com.fr.sfcardio.supporting_modules.get_more_view.DownloadItem;
import com.fr.sfcardio.supporting_modules.get_more_view.OnSelectedGLDownload;
import com.fr.sfcardio.supporting_modules.modules.ExceptionListener;
import com.fr.sfcardio.supporting_modules.modules.OnLoadFragment;
import com.fr.sfcardio.supporting_modules.modules.TakeScreenShots;
import com.google.android.vending.licensing.LicenseChecker;
import com.google.android.vending.licensing.LicenseCheckerCallback;
import java.io.File;
import java.util.ArrayList;

/**
 * Hosts every screen and receives callbacks from many fragments and views. The current screen is
 * tracked as two codes: current_view (also used for the bottom tab highlight) and currentFragment.
 */
public class MainActivity extends AppCompatActivity implements onRefreshContentWebView, PagerAdapterData, OnGridItemDeletedInterface, NotesViewFragment.NotesClickInterface, BookmarksViewFragment.BookmarkClickInterface, DragDropGridHomeFolder.ClickMessenger,
		DragDropGrid.ClickMessenger, ContentView.NoteBookmarkInteface, OnHomeClickListener, SearchViewFragment.OnSearchItemClick, DynamicTocLoader.onAsynchTaskConcluded, OnLoadViewInterface,
		BottomTabBarView.OnBottomBarItemClickInterface, OnLoadFragment, OnSaveHistoryListener, Animator.AnimatorListener, OnGridItemClickListener, PharmaHomeViewFragment.HomeViewClick,
		SocialMediaPopupView.OnPopupViewClick, DynamicDropDown.DropDownViewClick, OnUpdateContentListener, ResourceNotFoundOrCorruptListener, ContinueButtonListener,
		LanguageChangeListener, OnBottomTabBarUpdatedinterface, FragmentChange, ExceptionListener, PageChangedListener, AppResumeListener, ImprintTocItemClickListener, BaseFragment.FragmentStopListener, NavigationLeftButtonClickListener, pdfViewer, onBackupRestoreCall, OnSelectedGLDownload,
		NewsToolFragment.NewsClickInterface, com.fr.sfcardio.bb_modules.content.new_content_view.ContentView.PopulateTreeView<ContentNode>, TocFragment.TocItemClickListener, DebugFragment.DebugDataPassingInterface, TakeScreenShots, GDPR.IGDPRCallback {

	private AppCompatActivity mainCtx;
	private LandingPageGridViewTablet landingPageGridFragment;

	private PDFViewer pdfViewer;

	private WebView mWebView;
	private boolean isclickingHistoryTab;
	private ArrayList<DownloadItem> downloadItemList;
	private MultiPageImprint multipageImprintFragment;
	private ImprintToc imprintTocFragment;

	private SecuredSharedPreferences securedSharedPreferences;
	LicenseDialogBehavior licenseDialogBehavior;
	File file;
	private BottomTabBarView bottomTabBarView;
	private FirebaseAnalyticsTracker objGoogleAnalytics;
	private com.fr.sfcardio.supporting_modules.utils.network.NetworkManager networkManager;
	private CommonStringBehavior appCommonString;

	private LicenseChecker mChecker;
	private LicenseCheckerCallback mLicenseCheckerCallback;
	private Handler mHandler;
	private ProgressDialog proDialog;
	private LicensingConstants licConstants;

	private int currentFragment;
	private boolean postHistorytabClick;
	private boolean nonHistoryButtonClick;
	private int tocLen;

	@Override
	public void onPageChanged(boolean showButton) {
		// A page change counts as a non-history navigation. The history button state is the
		// inverse of showButton, and it is refreshed right away.
		nonHistoryButtonClick = true;
		postHistorytabClick = !showButton;
		this.updateHistoryButton();
	}

	private void doCheck() {
		mChecker.checkAccess(mLicenseCheckerCallback);
	}

	/**
	 * Runs on mHandler, so the dialog and preference work happen on the handler's thread whatever
	 * thread reports the result. Only reason 1 does anything here; other values are ignored.
	 */
	void displayResult(final String result, final int reason) {
		mHandler.post(new Runnable() {
			public void run() {
				if (reason == 1) {
					// Application is licensed
					proDialog.dismiss();
					// The flag is stored as the string "true", not as a boolean.
					securedSharedPreferences.put("isLicenseChecked", String.valueOf(true));
					// Storage permission is checked before the app start sequence begins.
					checkStoragePermission();
					triggerAppStart(); 

				}
			}
		});
	}

	/**
	 * Id 1 builds the retry dialog; any other id builds the buy dialog. The dialog cannot be
	 * cancelled, so the user has to retry, buy or quit.
	 */
	@SuppressWarnings("deprecation")
	@Override
	protected Dialog onCreateDialog(int id) {
		// Any running license-check progress dialog is dismissed before the result dialog appears.
		proDialog.dismiss();
		final boolean bRetry = id == 1;
		return new AlertDialog.Builder(this).setCancelable(false).setTitle(licenseDialogBehavior.getTitle()).setMessage(bRetry ? licenseDialogBehavior.getRetryBody() : licenseDialogBehavior.getBody()).setPositiveButton(bRetry ? licenseDialogBehavior
				.getRetryText() : licenseDialogBehavior.getBuyText(), new DialogInterface.OnClickListener() {
			// Copies the id decision into the listener so the click acts on the dialog that was
			// shown.
			boolean mRetry = bRetry;

			public void onClick(DialogInterface dialog, int which) {
				if (mRetry) {
					// Replaces proDialog with a new progress dialog, so the next onCreateDialog
					// dismisses this one.
					proDialog = ProgressDialog.show(MainActivity.this, "", licenseDialogBehavior.getCheckingLicense());
					doCheck();
				}
				else {
					// Opens this package's store page, then closes the activity.
					Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
					startActivity(marketIntent);
					finish();
				}
			}
		}).setNegativeButton(licenseDialogBehavior.getQuitText(), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				finish();
			}
		}).create();

	}

	void displayDialog(final boolean showRetry) {
		mHandler.post(new Runnable() {
			public void run() {
				setProgressBarIndeterminateVisibility(false);
				// Maps showRetry to the ids that onCreateDialog expects: 1 for retry, 0 for buy.
				showDialog(showRetry ? 1 : 0);
			}
		});
	}
	
	@Override
	public void onImprintTocItemClick(Target target) {
		// Clears the history flags so the target view is recorded in history. 24 is the imprint
		// view code also set by the imprint loaders.
		postHistorytabClick = false;
		isclickingHistoryTab = false;
		this.loadView(target.getId(), 24, (Object[]) target.getExtras());
	}

	private void loadMultiPageImprint(String numTree) {

		// History is saved before the fragment is replaced, except when the navigation itself
		// comes from the history tab.
		if (!isclickingHistoryTab)
			this.saveHistory();
		multipageImprintFragment = new MultiPageImprint();
		Bundle extras = new Bundle();
		extras.putString("NumTree", numTree);
		multipageImprintFragment.setArguments(extras);
		this.loadFragment(multipageImprintFragment);
		current_view = 24;
		// 121 marks the multi-page imprint; loadImprintToc uses 120 for the same view 24.
		currentFragment = 121;
		if (bottomTabBarView != null)
			bottomTabBarView.highLightTabBar(24);
	}

	private void loadImprintToc() {
		if (!isclickingHistoryTab)
			this.saveHistory();
		imprintTocFragment = new ImprintToc();
		this.loadFragment(imprintTocFragment);
		currentFragment = 120;

		current_view = 24;
		if (bottomTabBarView != null)
			bottomTabBarView.highLightTabBar(24);
	}

	

	@Override
	public void dropdownItemClicked(String type, int position, String itemID) {
		// Only dropdown types containing "#View" open a fragment; other types are ignored.
		if (type.contains("#View")) {
			isclickingHistoryTab = false;
			onLoadFragment(position, itemID);
		}

	}

	
	@Override
	public void openPdfFile(String path) {
		Intent intent = new Intent(Intent.ACTION_VIEW);

        // Screen name drops the extension, e.g. "guide.pdf" gives "pdf_guide".
        objGoogleAnalytics.catchOnLoadedViewScreen("pdf_" + path.replace(".pdf", ""));
		if(path.contains("http://")){
			intent.setData(Uri.parse(path));
		}
		else if(!path.contains(this.getPackageName())){
			File file = new File(Constants.getPDFFilePath(this) + File.separator + path);
			intent.setDataAndType(Uri.parse("content://"+this.getPackageName()+".FileContentProvider"+file),"application/pdf");
		}
			else{
			File file = new File(path);
			intent.setDataAndType(Uri.parse("content://"+this.getPackageName()+".FileContentProvider"+file),"application/pdf");

		}
		// Keeps the external viewer out of the activity history.
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		try {
			startActivity(intent);
		}
		catch (ActivityNotFoundException e) {
			AlertDialog.Builder builder = new AlertDialog.Builder(mainCtx);
			builder.setTitle("App not found!");
			builder.setMessage("Download app");
			builder.setPositiveButton("Confirm", new DialogInterface.OnClickListener(){
				@Override
				public void onClick(DialogInterface arg0,int arg1){
					final Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("market://search?q=pdf"));
					try {
						startActivity(intent);
					}
					catch (android.content.ActivityNotFoundException exception) {
					}
				}
			}
			);
			builder.setNegativeButton("Cancel",null);
			AlertDialog alert = builder.create();
			alert.show();
		}
	}

	private void createWebPrintJob(WebView webView) {

		// Get a PrintManager instance
		PrintManager printManager = (PrintManager) mainCtx.getSystemService(Context.PRINT_SERVICE);

		String jobName = getString(R.string.app_name) + " Document";

		// Get a print adapter instance

		PrintDocumentAdapter printAdapter;
		// From API 21 the adapter takes the job name; older versions use the unnamed adapter.
		if (Build.VERSION.SDK_INT >= 21) {

			printAdapter = webView.createPrintDocumentAdapter(jobName);
		}
		else {
			printAdapter = webView.createPrintDocumentAdapter();
		}

		// Create a print job with name and adapter instance
		printManager.print(jobName, printAdapter, null);
	}

	private void doWebViewPrint(String content) {
		// Create a WebView object specifically for printing
		if (Build.VERSION.SDK_INT >= 19) {
			WebView webView = new WebView(mainCtx);
			webView.setWebViewClient(new WebViewClient() {

				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					// Returning false lets this WebView load the URL itself.
					return false;
				}

				@Override
				public void onPageFinished(WebView view, String url) {

					// Printing waits until the HTML has finished loading, otherwise the job could
					// capture an empty page.
					createWebPrintJob(view);

					// The reference held in mWebView is released only after the print job has its
					// adapter.
					mWebView = null;
				}
			});

			// Wraps the fragment in a minimal document, e.g. "<p>x</p>" becomes
			// "<html><body><p>x</p></body></html>".
			String htmlDocument = "<html><body>" + content + "</body></html>";

			webView.loadDataWithBaseURL(null, htmlDocument, "text/HTML", "UTF-8", null);
			// Holds the WebView in a field so it stays referenced until onPageFinished runs.
			mWebView = webView;

		}
		else {
			Constants.showOkButtonText(this, "Your device is not supported for printing the documents from your device!!!");
		}

	}

	private void sendPdfFile(String path, String toAddress, String ccAddress, String mSubjectSalutation, String mBodySalutation) {

		// Without a connection no mail intent is built; an error dialog is shown instead.
		if (networkManager.isConnectedToInternet()) {

			File file;
			// Same path resolution as openPdfFile: bare names are resolved under the PDF folder.
			if(!path.contains(this.getPackageName()))
				file = new File(Constants.getPDFFilePath(this) + File.separator + path);
			else
				file = new File(path);

			final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
			emailIntent.setType("plain/text");
			emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { toAddress });
			emailIntent.putExtra(android.content.Intent.EXTRA_CC, new String[] { ccAddress });
			emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, mSubjectSalutation);
			emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, mBodySalutation);
			// The PDF is attached through a file URI, not through the content provider.
			emailIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
			emailIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
			try {
				startActivity(emailIntent);
			}
			catch (android.content.ActivityNotFoundException exception) {
				AlertDialog.Builder builder = new AlertDialog.Builder(getApplicationContext());
				builder.setTitle("App not found!");
				builder.setMessage("Download app");
				builder.setPositiveButton("Confirm", new DialogInterface.OnClickListener(){			
					@Override
					public void onClick(DialogInterface arg0,int arg1){
						final Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("market://search?q=pdf"));
						try {
							startActivity(intent);
						}
						catch (android.content.ActivityNotFoundException exception) {
						}
					}
				}
				);
				builder.setNegativeButton("Cancel",null);					
				AlertDialog alert = builder.create();					
				alert.show();

			}
		}
		else {
			showInternetErrorMsgDialog();
		}
	}

	private void installGuideline(Intent intent) {
		System.out.println("");
		// A missing extra leaves downloadItemList null and nothing is installed.
		downloadItemList = (ArrayList<DownloadItem>) intent.getSerializableExtra("guideline_download_item_list");
		if (downloadItemList != null) {
			// tocLen holds the number of downloaded items in this intent.
			tocLen = downloadItemList.size();
			this.addDownloadedGlToHomeScreen(intent);
		}
	}


	private void addDownloadedGlToHomeScreen(Intent intent) {
		// Reads the extra again and assumes it is not null; the only caller shown checks this
		// first.
		downloadItemList = (ArrayList<DownloadItem>) intent.getSerializableExtra("guideline_download_item_list");
		int toatalItems = downloadItemList.size();
		new LogDownloadedGuideline().execute(downloadItemList);
	}

	private void loadOnGuidelineIconClick(String itemID) {
		if (!isclickingHistoryTab)
			this.saveHistory();
		// Item ids containing "PDF" go to the PDF viewer; all other ids are looked up as
		// guidelines.
		if (itemID.contains("PDF")) {
			PDFItem pdfItem = HomeScreenDatabaseHandler.getInstance(this).getSubjectAreaPDFItem(itemID);
			loadPDFViewer(String.valueOf(pdfItem.getSubjectAreaID()), pdfItem.getPdfName(), pdfItem.getPdfURL());
		}
		else {
			GuidelineItem guidelineItem = HomeScreenDatabaseHandler.getInstance(mainCtx).getGuidelineItemFromID(itemID);
			if (!guidelineItem.isBlocked()) {
				if (guidelineItem.isDownloaded()) {
					if (guidelineItem.getViewID() > 0) {
						// Folder wins over landing page when both flags are set.
						if (guidelineItem.isFolderView)
							guidelineItem.extraParameter = "FolderView";
						else if (guidelineItem.isLandingPageView)
							guidelineItem.extraParameter = "LandingView";
						// View 30 is loaded with a boolean argument instead of the folder
						// arguments.
						if (guidelineItem.getViewID() == 30) {
							this.loadView(30, 1001, true);
						} else {
                            if(guidelineItem.viewID ==5){
                                objGoogleAnalytics.catchOnClickEvent("event_name", "my_tools", "my_tools");
                            }
							this.loadView(guidelineItem.getViewID(), 1001, "GuidelineFolder", itemID, guidelineItem.getExtraParameter());
                        }
					}
					else if (guidelineItem.isFolderView) {
						objGoogleAnalytics.catchOnLoadedViewScreen("folder_"+guidelineItem.getGuidelineName());
						this.loadFolderView(itemID);
					}
					else if (guidelineItem.isLandingPageView()) {
						objGoogleAnalytics.catchOnLoadedViewScreen("landing_guideline_"+guidelineItem.getGuidelineName());
						this.loadLandingPageView(itemID);
					}
				}
				else {
					// Popup type 8 is used when the "get more" option is enabled, 7 otherwise.
					if (GuidelineHomeViewBehaviour.getInstance(mainCtx).showGetMoreGL) {
						this.showGuidelineDownloadPermissionPopup(8, null, appCommonString.getGuidelineDownloadPermissionMsg(), appCommonString.getYesButtonTitle(), appCommonString.getNoButtonTitle(), guidelineItem);
					}
					else {
						this.showGuidelineDownloadPermissionPopup(7, null, appCommonString.getGuidelineDownloadPermissionMsg(), appCommonString.getYesButtonTitle(), appCommonString.getNoButtonTitle(), guidelineItem);
					}
				}
			}
			else {
				this.showContentBlockedMessage(guidelineItem.getGuidelineName() + " guideline");
			}
		}

	}

	private HomeScreenDialogFolder homeScreenFolder;

	private int current_view;

	private void loadFolderView(String guidelineID, String folderGuidelineID) {
		if (!isclickingHistoryTab)
			this.saveHistory();
		else {
			this.handleSubjectAreaFolderIconsClick(folderGuidelineID);
		}

		GuidelineItem guidelineItem = HomeScreenDatabaseHandler.getInstance(mainCtx).getGuidelineItemFromID(guidelineID);
		Bundle extras = new Bundle();
		extras.putString("ID", guidelineID);
		extras.putString("NAME", guidelineItem.getProductName());
		homeScreenFolder = new HomeScreenDialogFolder();
		homeScreenFolder.setArguments(extras);
		// Shown as a dialog over the current screen, not as a fragment replacement.
		homeScreenFolder.show(getFragmentManager(), "folder");

		if (bottomTabBarView != null)
			bottomTabBarView.highLightTabBar(1);
		// 6002/142 mark the open home folder; the tab bar highlights tab 1 (home).
		current_view = 6002;
		currentFragment = 142;
	}

	private void loadFolderView(String guidelineID) {
		if (!isclickingHistoryTab) {
			this.saveHistory();
		}
		else {
			// When reached from the history tab, view 1 is loaded under the folder dialog first.
			this.loadView(1, -1, (Object[]) null);
		}

		GuidelineItem guidelineItem = HomeScreenDatabaseHandler.getInstance(mainCtx).getGuidelineItemFromID(guidelineID);
		Bundle extras = new Bundle();
		extras.putString("ID", guidelineID);
		extras.putString("NAME", guidelineItem.getProductName());
		homeScreenFolder = new HomeScreenDialogFolder();
		homeScreenFolder.setArguments(extras);
		homeScreenFolder.show(getFragmentManager(), "folder");

		if (bottomTabBarView != null)
			bottomTabBarView.highLightTabBar(1);
		current_view = 6002;
		currentFragment = 142;
	}

	private void loadLandingPageView(String guidelineID) {
		if (!isclickingHistoryTab)
			this.saveHistory();
		GuidelineItem guidelineItem = HomeScreenDatabaseHandler.getInstance(mainCtx).getGuidelineItemFromID(guidelineID);
		// Guidelines that are not downloaded open nothing here; only history is saved.
		if (guidelineItem.isDownloaded()) {
			Bundle extras = new Bundle();
			extras.putString("ID", guidelineID);
			extras.putString("NAME", guidelineItem.getProductName());
			if (!isclickingHistoryTab)
				this.saveHistory();
			landingPageGridFragment = new LandingPageGridViewTablet();
			landingPageGridFragment.setArguments(extras);
			this.loadFragment(landingPageGridFragment);
			if (bottomTabBarView != null)
				bottomTabBarView.highLightTabBar(1);
			// 3004/158 mark the landing page grid.
			current_view = 3004;
			currentFragment = 158;
		}
	}

}

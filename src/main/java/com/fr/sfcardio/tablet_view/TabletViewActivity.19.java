package com.fr.sfcardio.tablet_view;
import android.animation.Animator;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;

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
import com.fr.sfcardio.bb_modules.history.HistoryManager;
import com.fr.sfcardio.bb_modules.history.exception.EmptyHistoryException;
import com.fr.sfcardio.bb_modules.history.listener.OnSaveHistoryListener;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.GuidelineGridAdapter;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.OnGridItemClickListener;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.OnGridItemDeletedInterface;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.OnLoadViewInterface;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.PagerAdapterData;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.guidelines_pdf_manager.pdf_viewer.PDFViewer;
import com.fr.sfcardio.bb_modules.home.home_screen_association.guideline.GuidelineGridViewPagerFragment;
import com.fr.sfcardio.bb_modules.home.home_screen_association.subject_area.SubjectAreaDialogFolder;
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
import com.fr.sfcardio.bb_modules.toc.main_toc.TocDataNode;
import com.fr.sfcardio.bb_modules.toc.main_toc.TocFragment;
import com.fr.sfcardio.behavior.appbehavior.AppInfoManager;
import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.fr.sfcardio.behavior.appbehavior.LicenseDialogBehavior;
import com.fr.sfcardio.behavior.appbehavior.Target;
import com.fr.sfcardio.extra_modules.HealthDebug.DebugFragment;
import com.fr.sfcardio.extra_modules.social_media.SocialMediaPopupView;
import com.fr.sfcardio.guidelines.AppResumeListener;
import com.fr.sfcardio.guidelines.ContinueButtonListener;
import com.fr.sfcardio.guidelines.LicensingConstants;
import com.fr.sfcardio.guidelines.ResourceNotFoundOrCorruptListener;
import com.fr.sfcardio.guidelines.SecuredSharedPreferences;
import com.fr.sfcardio.guidelines.onBackupRestoreCall;
import com.fr.sfcardio.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import com.fr.sfcardio.supporting_modules.animations.fragments.BaseFragment;
import com.fr.sfcardio.supporting_modules.animations.fragments.FragmentChange;
import com.fr.sfcardio.supporting_modules.dialog.CustomFolderViewDialogFragment;
import com.fr.sfcardio.supporting_modules.dialog.MessageAlertDialog;
import com.fr.sfcardio.supporting_modules.drag_drop_pager_home_screen.DragDropGrid;
import com.fr.sfcardio.supporting_modules.drag_drop_pager_home_screen.DragDropGridHomeFolder;
import com.fr.sfcardio.supporting_modules.get_more_view.DownloadItem;
import com.fr.sfcardio.supporting_modules.get_more_view.OnSelectedGLDownload;
import com.fr.sfcardio.supporting_modules.modules.ExceptionListener;
import com.fr.sfcardio.supporting_modules.modules.OnLoadFragment;
import com.fr.sfcardio.supporting_modules.modules.TakeScreenShots;
import com.fr.sfcardio.supporting_modules.notes_bookmarks.ColorConfiguration;
import com.fr.sfcardio.supporting_modules.utils.io.LogCatManager;
import com.fr.sfcardio.supporting_modules.utils.network.NetworkManager;

import java.io.File;
import java.util.ArrayList;

public class TabletViewActivity extends AppCompatActivity
		implements OnGridItemDeletedInterface, PagerAdapterData, OnTabletViewInterface, onRefreshContentWebView,
		NotesViewFragment.NotesClickInterface, BookmarksViewFragment.BookmarkClickInterface,
		DragDropGrid.ClickMessenger, DragDropGridHomeFolder.ClickMessenger, GuidelineGridAdapter.MsgSender,
		ContentView.NoteBookmarkInteface, OnHomeClickListener, SearchViewFragment.OnSearchItemClick,
		DynamicTocLoader.onAsynchTaskConcluded, OnLoadViewInterface, BottomTabBarView.OnBottomBarItemClickInterface, OnLoadFragment,
		OnSaveHistoryListener, Animator.AnimatorListener, OnGridItemClickListener, PharmaHomeViewFragment.HomeViewClick,
		SocialMediaPopupView.OnPopupViewClick, DynamicDropDown.DropDownViewClick, OnUpdateContentListener,
		ResourceNotFoundOrCorruptListener, ContinueButtonListener, LanguageChangeListener, OnBottomTabBarUpdatedinterface,
		FragmentChange, ExceptionListener, PageChangedListener, AppResumeListener, ImprintTocItemClickListener,
		BaseFragment.FragmentStopListener, NavigationLeftButtonClickListener, com.fr.sfcardio.guidelines.pdfViewer,
		onBackupRestoreCall, OnSelectedGLDownload, NewsToolFragment.NewsClickInterface, TocFragment.TocItemClickListener,
		TakeScreenShots, DebugFragment.DebugDataPassingInterface, com.fr.sfcardio.bb_modules.content.new_content_view.ContentView.PopulateTreeView<ContentNode>, GDPR.IGDPRCallback
{

	private BottomTabBarView bottomTabBarView;
	private GuidelineGridViewPagerFragment gridFragment;
	private String guidelineId;
	private String landingGuidelineId;
	private int currentMasterView;
	private AppCompatActivity mainCtx;
	private Handler mHandler;
	private ProgressDialog proDialog;
	private ArrayList<TocDataNode> allGLToc;
	private ArrayList<ColorConfiguration> clrsList;
	private HistoryManager historyManager;
	private boolean isclickingHistoryTab;
	private boolean postHistorytabClick;
	private boolean nonHistoryButtonClick;
	private int currentFragment;
	private boolean historyChangeFlag;
	private NetworkManager networkManager;
	private LicensingConstants licConstants;
	private SecuredSharedPreferences securedSharedPreferences;
	private LicenseDialogBehavior licenseDialogBehavior;
	private MultiPageImprint multipageImprintFragment;
	private ImprintToc imprintTocFragment;
	private SubjectAreaDialogFolder subjectAreaDialogFolder;
	private CustomFolderViewDialogFragment customFolderViewDialogFragment;
	private ArrayList<DownloadItem> downloadItemList;
	private int downloadItemLength;
	private AppInfoManager appInfoManager;
	private PDFViewer pdfViewer;
	private int animSlideIn;
	private int animSlideOut;

	/* -------------------------------------------------------------
	 * Handles events while language change in content view
	 -------------------------------------------------------------- */
	@Override
	public void beforeLanguageChange(Object... o) {
		// The outgoing language's history is stored under that language before the switch. It is
		// cleared so that afterLanguageChange can load the new language's list into an empty
		// manager.
		if(historyChangeFlag) {
			try {
				historyManager.saveHistoryInDatabase(appInfoManager.getCurrentLanguage());
				historyManager.clear();
			} catch (EmptyHistoryException ex) {
				// An EmptyHistoryException skips clear(). Nothing was saved, and the switch goes
				// on.
				LogCatManager.printLog(ex);
			}
		}
	}

	/* -------------------------------------------------------------
	 * Handles events after language change in content view
	 -------------------------------------------------------------- */
	@Override
	public void afterLanguageChange(Object... o) {

		// This mirrors beforeLanguageChange: with history tracking on, the list stored for the new
		// language is loaded. Otherwise any in-memory history is flushed.
		if(historyChangeFlag){
			historyManager.loadHistory(appInfoManager.getCurrentLanguage());
		} else {
			historyManager.flush();
		}
	}

	/* -------------------------------------------------------------
	 * Handles errors for language change
	 -------------------------------------------------------------- */
	@Override
	public void onLanguageChangeError(Object... o) {
		MessageAlertDialog msgDialog = new MessageAlertDialog();
		msgDialog.setPositiveButton(true);
		// o must hold at least one element, and o[0] must not be null. An empty call throws before
		// the dialog is shown.
		msgDialog.setMessage((o[0]).toString());
		msgDialog.show(getFragmentManager(), "downloadDialog1");
		if(historyChangeFlag){
			// The change failed, so history is reloaded with the no-argument overload instead of
			// for a new language.
			historyManager.loadHistory();
		}
	}

	/* -------------------------------------------------------------
	 * Closes the application one second after a key press unless
	 * the back key has been released in the meantime.
	 -------------------------------------------------------------- */
	private static boolean closeApp;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While the splash is visible, back is consumed here, so no close timer starts and the
		// superclass never sees the key.
		if(Constants.splashVisible && keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		// Any key press sets the flag, but only a back-key release clears it. A key other than
		// back therefore leaves the flag set, and the posted runnable finishes the activity.
		closeApp = true;
		final Handler handleCloseEvent = new Handler();
		final Runnable r = new Runnable(){
			public void run(){
				if(closeApp){
					finish();
				}
			}
		};
		// Each key press posts its own runnable on a new Handler. Every pending runnable reads the
		// same static flag when it fires 1000 ms later.
		handleCloseEvent.postDelayed(r, 1000);
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK ) {
			closeApp = false;
		}
		return super.onKeyUp(keyCode, event);
	}

	/* -------------------------------------------------------------
	 * Handles exceptions which are throw by the application.
	 -------------------------------------------------------------- */

	@Override
	public void onException(Exception e, int pException) {
		// The message is logged for every code. Only 100 and 102 log the exception itself, and 102
		// also finishes the activity. Other codes fall through the switch with no further action.
		LogCatManager.printLog(e.getMessage());
		switch (pException) {
			case 100:
				LogCatManager.printLog(e);
				break;
			case 102:
				LogCatManager.printLog(e);
				finish();
				break;
		}
	}

	/* -------------------------------------------------------------
	 * Listener which is called when page is changing in left
	 * html container.
	 -------------------------------------------------------------- */

	@Override
	public void onPageChanged(boolean isAllReadyTOCTreeLevel) {
		nonHistoryButtonClick = true;
		// The history button is refreshed from this flag, which is the inverse of whether the page
		// is already at TOC tree level.
		postHistorytabClick = !isAllReadyTOCTreeLevel;
		updateHistoryButton();
	}

	/* -------------------------------------------------------------
	 * Handles the license check result in the main UI thread.
	 -------------------------------------------------------------- */

	void displayResult(String result, int RESULT_CODE) {
		// Posted through mHandler so the dialog and start-up work run on the handler's thread, not
		// the caller's. Only result code 1 has any effect.
		mHandler.post(new Runnable() {
			public void run() {
				switch (RESULT_CODE) {
					case 1:
						proDialog.dismiss();
						// The flag is stored as the string "true", not a boolean. Readers must
						// compare strings.
						securedSharedPreferences.put("isLicenseChecked", "true");
						triggerAppStart();
						break;
				}
			}
		});
	}

	/* -------------------------------------------------------------
	 * Method is to display dialog based on the license check and
	 * user click.
	 -------------------------------------------------------------- */
	@Override
	protected Dialog onCreateDialog(int id) {
		// Dialog id 1 gives the retry variant. Any other id gives the buy variant, and
		// displayDialog only passes 1 or 0. proDialog must be non-null here because it is
		// dismissed unconditionally.
		boolean retry = id == 1;
		proDialog.dismiss();
		return new AlertDialog.Builder(this).setCancelable(false).setTitle(licenseDialogBehavior.getTitle())
				.setMessage(retry ? licenseDialogBehavior.getRetryBody() : licenseDialogBehavior.getBody())
				.setPositiveButton(retry ? licenseDialogBehavior.getRetryText() : licenseDialogBehavior.getBuyText(),
						new DialogInterface.OnClickListener() {
							// The retry choice is captured in the listener so the click handler
							// branches on the dialog's variant.
							final boolean bRetry = retry;

							public void onClick(DialogInterface dialog, int which) {
								if (bRetry) {
									// A fresh progress dialog is assigned before the check runs,
									// so the next displayResult or onCreateDialog has one to
									// dismiss.
									proDialog = ProgressDialog.show(TabletViewActivity.this, "", licenseDialogBehavior.getCheckingLicense());
									doCheck();
								} else {
									// The buy path opens this package's store page and then
									// finishes the activity. An ActivityNotFoundException is not
									// caught here.
									Intent market = new Intent(Intent.ACTION_VIEW,
											Uri.parse("market://details?id=" + getPackageName()));
									startActivity(market);
									finish();
								}
							}
						}).setNegativeButton(licenseDialogBehavior.getQuitText(), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				}).create();
	}

	void displayDialog(final boolean isRetry) {
		mHandler.post(new Runnable() {
			public void run() {
				setProgressBarIndeterminateVisibility(false);
				// This maps the boolean onto the dialog ids that onCreateDialog reads: true
				// becomes 1, false becomes 0.
				showDialog(isRetry ? 1 : 0);
			}
		});
	}

	@Override
	public void onImprintTocItemClick(Target target) {
		postHistorytabClick = false;
		isclickingHistoryTab = false;
		// Both history flags are cleared first, so the fragment built for view 24 saves the
		// current page into history.
		loadView(target.getId(), 24, (Object[]) target.getExtras());
	}

	private Fragment getMultiPageImprintFragment(String target) {
		// Pages opened from the history tab are not saved again, so replaying history does not
		// push new entries.
		if(!this.isclickingHistoryTab) {
			saveHistory();
		}
		multipageImprintFragment = new MultiPageImprint();
		Bundle b = new Bundle();
		b.putString("NumTree", target);
		multipageImprintFragment.setArguments(b);
		currentFragment = 24;
		return multipageImprintFragment;
	}

	private void loadImprintToc() {
		if(!isclickingHistoryTab){
			saveHistory();
		}
		imprintTocFragment = new ImprintToc();
		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		transaction.setCustomAnimations(animSlideIn, animSlideOut);

		// The transaction is added to the back stack so back returns to the previous top fragment.
		// commitAllowingStateLoss also commits after state has been saved, but then the change can
		// be lost on restore.
		transaction.replace(com.fr.sfcardio.guidelines.R.id.frameTopContainer, imprintTocFragment).addToBackStack(null).commitAllowingStateLoss();
		currentFragment = 120;
		currentMasterView = 24;
		// The tab bar may not exist yet, so highlighting is skipped when it is null.
		if(bottomTabBarView != null) {
			bottomTabBarView.highLightTabBar(currentMasterView);
		}

	}

	@Override
	public void onFragmentStop() {
		nonHistoryButtonClick = true;
	}

	@Override
	public void dropdownItemClicked(String item, int position, String id) {

		// Only items whose text contains "#View" load a fragment. All others are ignored.
		if(item.contains("#View")) {
			isclickingHistoryTab = false;
			onLoadFragment(position, id);
		}
	}

	@Override
	public void openPdfFile(String guidelineId) {

		Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
		if (guidelineId.contains("http://")) {
			pdfIntent.setData(Uri.parse(guidelineId));
		} else if(guidelineId.contains(getPackageName())) {
			File pdfFile = new File(guidelineId);
			pdfIntent.setDataAndType(Uri.parse("content://" + getPackageName() + ".FileContentProvider" + pdfFile), "application/pdf");
		} else {
			// Otherwise the id is a file name relative to the PDF folder.
			File pdfFile = new File(Constants.getPDFFilePath(this) + File.separator + guidelineId);
			pdfIntent.setDataAndType(Uri.parse("content://" + getPackageName() + ".FileContentProvider" + pdfFile), "application/pdf");
		}
		pdfIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
			try {
				startActivity(pdfIntent);
			} catch (ActivityNotFoundException e) {
				// The fallback dialog is built on mainCtx, not on this.
				AlertDialog.Builder alertDiagBuilder = new AlertDialog.Builder(mainCtx);

				alertDiagBuilder.setTitle("App not found!");

				alertDiagBuilder.setMessage("Download app");

				alertDiagBuilder.setPositiveButton("Confirm", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Intent myIntent = new Intent(Intent.ACTION_VIEW);
						// If no store app handles the search either, the failure is swallowed and
						// nothing happens.
						myIntent.setData(Uri.parse("market://search?q=pdf"));
						try {
							startActivity(myIntent);
						} catch (ActivityNotFoundException ignored) {
						}
					}
				});
				alertDiagBuilder.setNegativeButton("Cancel", null);
				AlertDialog myAlert = alertDiagBuilder.create();

				myAlert.show();
			}
	}

	private void sendPdfFile(String guidelineId, String receiver1, String receiver2, String subject, String content) {
		// Nothing is composed without a connection; the error dialog is shown instead.
		if(networkManager.isConnectedToInternet()) {
			File pdfFile;
			if (guidelineId.contains(getPackageName())) {
				pdfFile = new File(guidelineId);
			} else {
				pdfFile = new File(Constants.getPDFFilePath(this) + File.separator + guidelineId);
			}
			Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
			// set the type to 'email'
			emailIntent.setType("plain/text");
			String to[] = {receiver1};
			emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, to);
			String cc[] = {receiver2};
			emailIntent.putExtra(android.content.Intent.EXTRA_CC, cc);
			// the mail subject
			emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
			emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, content);
			// the attachment
			emailIntent.putExtra(android.content.Intent.EXTRA_STREAM, Uri.fromFile(pdfFile));
			emailIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
			try {
				startActivity(emailIntent);
			} catch (ActivityNotFoundException e) {
				AlertDialog.Builder alertDiagBuilder = new AlertDialog.Builder(this);
				alertDiagBuilder.setTitle("App not found!");
				alertDiagBuilder.setMessage("Download app");
				alertDiagBuilder.setPositiveButton("Confirm", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Intent myIntent = new Intent(Intent.ACTION_VIEW);
						myIntent.setData(Uri.parse("market://search?q=pdf"));
						try {
							startActivity(myIntent);
						} catch (ActivityNotFoundException ignored) {
						}
					}
				});
				alertDiagBuilder.setNegativeButton("Cancel", null);
				AlertDialog myAlert = alertDiagBuilder.create();
				myAlert.show();
			}
		} else {
			showInternetErrorMsgDialog();
		}

	}

	public void sendPdfFile(String guidelineId) {
		if(networkManager.isConnectedToInternet()) {
			File pdfFile;
				// This overload always resolves the id relative to the PDF folder, whatever it
				// contains.
				pdfFile = new File(Constants.getPDFFilePath(this) + File.separator + guidelineId);
			Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
			// set the type to 'email'
			emailIntent.setType("plain/text");
			String to[] = {"recipient@mail.example"};
			emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, to);
			// the mail subject
			emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "this is test");
			emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Test email");
			// the attachment
			emailIntent.putExtra(android.content.Intent.EXTRA_STREAM, Uri.parse("content://" + getPackageName() + ".provider/"+pdfFile));
			emailIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
			try {
				startActivity(emailIntent);
			} catch (ActivityNotFoundException e) {
				AlertDialog.Builder alertDiagBuilder = new AlertDialog.Builder(this);
				alertDiagBuilder.setTitle("App not found!");
				alertDiagBuilder.setMessage("Download app");
				alertDiagBuilder.setPositiveButton("Confirm", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Intent myIntent = new Intent(Intent.ACTION_VIEW);
						myIntent.setData(Uri.parse("market://search?q=pdf"));
						try {
							startActivity(myIntent);
						} catch (ActivityNotFoundException ignored) {
						}
					}
				});
				alertDiagBuilder.setNegativeButton("Cancel", null);
				AlertDialog myAlert = alertDiagBuilder.create();
				myAlert.show();
			}
		} else {
			showInternetErrorMsgDialog();
		}

	}

	private void onDownloadError(final Intent data, Object... o) {
		// o[0] is required. On confirm, temporary downloads are removed before installGuideline
		// runs with the same intent.
		MessageAlertDialog msgDialog = new MessageAlertDialog((o[0]).toString(),new com.fr.sfcardio.supporting_modules.dialog.Callback<Boolean,Object>() {
			@Override
			public Boolean callback(Object... params) {
				// The handler lookup is repeated for the removal call, so both calls depend on
				// getInstance returning the same non-null result.
				if (HomeScreenDatabaseHandler.getInstance(mainCtx) != null)
					HomeScreenDatabaseHandler.getInstance(mainCtx).removeAllTempDownloadedGuidelines();

				installGuideline(data);
				return true;
			}
		});
		msgDialog.setPositiveButton(true);
		msgDialog.show(getFragmentManager(), "downloadDialog1");
		if(historyChangeFlag){
			historyManager.loadHistory();
		}
	}

	private void installGuideline(Intent data) {
		System.out.println("");
		// A missing extra yields null, and nothing is installed.
		downloadItemList = (ArrayList<DownloadItem>) data.getSerializableExtra("guideline_download_item_list");
		if (downloadItemList != null) {
			addDownloadedGlToHomeScreen(data);
		}
	}

	private void addDownloadedGlToHomeScreen(Intent data) {
		// The list is read from the intent again, so it must be present. Callers reach this only
		// after installGuideline's null check.
		downloadItemList = (ArrayList<DownloadItem>) data.getSerializableExtra("guideline_download_item_list");
		// The count is recorded before the asynchronous task starts and does not track later
		// changes to the list.
		downloadItemLength = downloadItemList.size();
		new LogDownloadedGuideline().execute(downloadItemList);
	}

	public void onHomeInteractiveClick(String id, int depth, String parentId)
	{
		guidelineId = id;
		onLoadSlaveView(getContentViewFragment(String.valueOf(id), null, parentId, depth,
				2, false), 2008);
	}

	@Override
	public void onHomeItemClick(String parentId, String id) {
		onItemClicked(parentId, id);
	}

	@Override
	public void handleHomeFolderIconsClick(String id) {
		showProgress(Constants.getPleaseWaitMsg(getResources(), Constants.LANGUAGE_NAME));
		loadOnGuidelineIconClick(id);
		// The progress dialog is hidden as soon as loadOnGuidelineIconClick returns.
		hideProgress();
	}

	private boolean loadSubjectAreaGLGrid(int masterView, String id, String name) {
		if(!isclickingHistoryTab){
			saveHistory();
		}
		Bundle bundle = new Bundle();
		// Only masterView 1001 fills the bundle. Any other value gives the grid fragment empty
		// arguments.
		if (masterView == 1001) {
			bundle.putInt("requestView", masterView);
			bundle.putString("subjectAreaID", id);
			bundle.putString("subjectAreaName", name);
		}

		// Colours are computed from the TOC once and then reused on every later grid load.
		clrsList = clrsList == null ? getColorsList(allGLToc) : clrsList;

		gridFragment = new GuidelineGridViewPagerFragment();
		gridFragment.setArguments(bundle);
		loadFragment(gridFragment);

		postHistorytabClick = true;

		currentFragment = 100;
		currentMasterView = 3004;

		// Clearing both ids means no guideline is current once the grid is shown.
		guidelineId = null;
		landingGuidelineId = null;
		return true;
	}

	/**
	 * Unlike loadSubjectAreaGLGrid, this saves no history and leaves currentFragment and
	 * currentMasterView unchanged. It also clears guidelineId but not landingGuidelineId.
	 */
	private boolean loadSubjectAreaDailogGLGrid(int masterView, String id, String name) {
		Bundle bundle = new Bundle();
		if (masterView == 1001) {
			bundle.putInt("requestView", masterView);
			bundle.putString("subjectAreaID", id);
			bundle.putString("subjectAreaName", name);
		}

		subjectAreaDialogFolder = new SubjectAreaDialogFolder();
		subjectAreaDialogFolder.setArguments(bundle);
		subjectAreaDialogFolder.show(getFragmentManager(),"folder");

		guidelineId = null;
		return true;
	}

	private void loadCustomGridFolderview(String parentId) {
		customFolderViewDialogFragment = CustomFolderViewDialogFragment.newInstance(parentId);
		FragmentTransaction ft = getFragmentManager().beginTransaction();
		customFolderViewDialogFragment.show(ft, "Dialog");
	}
}

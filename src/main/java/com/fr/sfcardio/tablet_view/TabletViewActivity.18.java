package com.fr.sfcardio.tablet_view;

import android.animation.Animator;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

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
import com.fr.sfcardio.bb_modules.history.HistoryManager;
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
import com.fr.sfcardio.bb_modules.infoview.settings.SettingBehaviour;
import com.fr.sfcardio.bb_modules.login.docheck.DocCheckBehavior;
import com.fr.sfcardio.bb_modules.newstool.NewsToolFragment;
import com.fr.sfcardio.bb_modules.notes.NotesViewFragment;
import com.fr.sfcardio.bb_modules.search.SearchViewFragment;
import com.fr.sfcardio.bb_modules.toc.main_toc.DynamicTocLoader;
import com.fr.sfcardio.bb_modules.toc.main_toc.TocFragment;
import com.fr.sfcardio.behavior.appbehavior.AppCommonUI;
import com.fr.sfcardio.behavior.appbehavior.AppInfoManager;
import com.fr.sfcardio.behavior.appbehavior.BaseBehavior;
import com.fr.sfcardio.behavior.appbehavior.CommonStringBehavior;
import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.fr.sfcardio.behavior.appbehavior.DeleteLangDataDialogBehavior;
import com.fr.sfcardio.behavior.appbehavior.MessageDialog;
import com.fr.sfcardio.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import com.fr.sfcardio.extra_modules.HealthDebug.DebugFragment;
import com.fr.sfcardio.extra_modules.adobe_analytics.AdobeAnalyticsTracker;
import com.fr.sfcardio.extra_modules.social_media.SocialMediaPopupView;
import com.fr.sfcardio.guidelines.AppResumeListener;
import com.fr.sfcardio.guidelines.ContinueButtonListener;
import com.fr.sfcardio.guidelines.ResourceNotFoundOrCorruptListener;
import com.fr.sfcardio.guidelines.TemporaryDataManager;
import com.fr.sfcardio.guidelines.onBackupRestoreCall;
import com.fr.sfcardio.guidelines.pdfViewer;
import com.fr.sfcardio.supporting_modules.animations.fragments.BaseFragment;
import com.fr.sfcardio.supporting_modules.animations.fragments.FragmentChange;
import com.fr.sfcardio.supporting_modules.dialog.MessageAlertDialog;
import com.fr.sfcardio.supporting_modules.drag_drop_pager_home_screen.DragDropGrid;
import com.fr.sfcardio.supporting_modules.drag_drop_pager_home_screen.DragDropGridHomeFolder;
import com.fr.sfcardio.supporting_modules.get_more_view.OnSelectedGLDownload;
import com.fr.sfcardio.supporting_modules.guideline_update.UpdateDownloadManager;
import com.fr.sfcardio.supporting_modules.modules.ExceptionListener;
import com.fr.sfcardio.supporting_modules.modules.OnLoadFragment;
import com.fr.sfcardio.supporting_modules.modules.TakeScreenShots;
import com.fr.sfcardio.supporting_modules.update.ContentUpdateManager;
import com.fr.sfcardio.supporting_modules.utils.io.LogCatManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Locale;

public class TabletViewActivity extends AppCompatActivity implements
		OnGridItemDeletedInterface,
		PagerAdapterData, OnTabletViewInterface, onRefreshContentWebView,
		NotesViewFragment.NotesClickInterface, BookmarksViewFragment.BookmarkClickInterface, DragDropGrid.ClickMessenger,
		DragDropGridHomeFolder.ClickMessenger, GuidelineGridAdapter.MsgSender, ContentView.NoteBookmarkInteface,
		OnHomeClickListener,
		SearchViewFragment.OnSearchItemClick,
		DynamicTocLoader.onAsynchTaskConcluded,
		OnLoadViewInterface,
		BottomTabBarView.OnBottomBarItemClickInterface,
		OnLoadFragment, OnSaveHistoryListener, Animator.AnimatorListener,
		OnGridItemClickListener, PharmaHomeViewFragment.HomeViewClick, SocialMediaPopupView.OnPopupViewClick,
		DynamicDropDown.DropDownViewClick, OnUpdateContentListener,
		ResourceNotFoundOrCorruptListener, ContinueButtonListener, LanguageChangeListener, OnBottomTabBarUpdatedinterface,
		FragmentChange, ExceptionListener, PageChangedListener, AppResumeListener, ImprintTocItemClickListener,
		BaseFragment.FragmentStopListener,
		NavigationLeftButtonClickListener, pdfViewer, onBackupRestoreCall, OnSelectedGLDownload,
		NewsToolFragment.NewsClickInterface, TocFragment.TocItemClickListener, TakeScreenShots,
		DebugFragment.DebugDataPassingInterface,
		com.fr.sfcardio.bb_modules.content.new_content_view.ContentView.PopulateTreeView<ContentNode>,
		GDPR.IGDPRCallback
{

	private static ArrayList<String> modulesArrayList;
	private static ArrayList<String> modulesImageMissing;

	private BottomTabBarView bottomTabBarView;
	private AppCommonUI appCommonUI;
	private BaseBehavior baseBehavior;
	private ContentUpdateManager contentUpdateManager;
	private HistoryManager historyManager;
	private ProgressDialog progressDialog;
	private com.fr.sfcardio.supporting_modules.dialog.ProgressDialog progressDiag;
	private AppInfoManager appInfoManager;
	private TemporaryDataManager tempdataManager;
	private PDFViewer pdfViewer;
	private AppAnalyticsBehaviour appAnalyticsBehaviour;
	private FirebaseAnalyticsTracker objGoogleAnalytics;
	private AdobeAnalyticsTracker adobeAnalyticsTracker;

	private CommonStringBehavior appCommonString;

	// variable to store animation effect
	private int animSlideIn = 0;
	private int animSlideOut = 0;
	private boolean nonHistoryButtonClick = false;

	// variables to provide access to base layout which is common to all view
	// present in the tablet view
	private AppCompatActivity mainCtx;

	private String languageBeingDownloaded;

	/**
	 * Restores the notes and bookmarks database from the backup folder on external storage
	 */
	private boolean setNBA(){
		boolean resultODB = false;
		try{
			File sdcard = Environment.getExternalStorageDirectory();
			if (sdcard.canWrite()) {
				String lsBackUpFolderPath = SettingBehaviour.getInstance(getApplicationContext()).getBackUpFolder();
				String isFilePath = "." + lsBackUpFolderPath + File.separator + "NotesBookmarks" +".sqlite";

				File currentDB = getDatabasePath("NotesBookmarks");
				File backupDB = new File(sdcard, isFilePath);


				// Creates an empty database file first so the output channel has a target when no
				// database exists yet.
				if(!currentDB.exists()){
					currentDB.createNewFile();
				}
				if (currentDB.exists()) {
					FileChannel src = new FileInputStream(backupDB).getChannel();
					FileChannel dst = new FileOutputStream(currentDB).getChannel();

					 // Copies the whole backup from position 0, replacing the current database
					 // contents.
					 long lNumberofbyteCopied = dst.transferFrom(src, 0, src.size());
					 src.close();
					 dst.close();
					 if(lNumberofbyteCopied>0)
						 resultODB=true;

				}
			}
		}catch (FileNotFoundException e) {
			LogCatManager.printLog(e);
		} catch (IOException e) {
			LogCatManager.printLog(e);
		}

		return resultODB;
	}

	private boolean isclickingHistoryTab, postHistorytabClick;

	/**
	 * Updating the History button on the Bottom Tab Bar
	 */
	private void updateHistoryButton() {
		try{
			// After a non-history click, the 200200 id is always added, and 100100 only when there
			// is no previous entry. In both branches the flag is cleared, so it affects just one
			// update.
			if(historyManager != null && bottomTabBarView != null && nonHistoryButtonClick){

				ArrayList<Integer> disableListItem = new ArrayList<Integer>();
				if(!historyManager.hasNext() || nonHistoryButtonClick)
					disableListItem.add(200200);

				if(!historyManager.hasPrevious() || !nonHistoryButtonClick)
					disableListItem.add(100100);

				bottomTabBarView.disableHistoryBtn(disableListItem);
				nonHistoryButtonClick = false;

			}else if(historyManager != null && bottomTabBarView != null){

				ArrayList<Integer> disableListItem = new ArrayList<Integer>();
				if(!historyManager.hasNext())
					disableListItem.add(200200);

				if(!historyManager.hasPrevious())
					disableListItem.add(100100);

				bottomTabBarView.disableHistoryBtn(disableListItem);
				nonHistoryButtonClick = false;
			}
		}catch(NullPointerException e){
			LogCatManager.printLog(e);
		}
	}

	/**
	 * Initializing all the app managers and base behaviour
	 */
	private void loadAppInitialPackageData(){
		Constants.clearBehaviorStaticData();
		Constants.initInitialData(mainCtx);

		SettingBehaviour appSetting = SettingBehaviour.getInstance(getApplicationContext());

		appCommonString = CommonStringBehavior.getInstance();
		appCommonUI = AppCommonUI.getInstance(mainCtx);

		Constants.APP_NAME = appCommonUI.getGeneralInformation().getAppName();
		Constants.BACKUP_FOLDER = appSetting.getBackUpFolder();
		Constants.LANGUAGE_NAME = appInfoManager.getCurrentLanguage();

		prepareLayout();
		initializeMain();

		// The splash removal is posted to layoutMain's queue, so it runs on the UI thread after
		// the layout work queued by prepareLayout and initializeMain.
		new Thread(new Runnable() {
			@Override
			public void run()
			{
				findViewById(com.fr.sfcardio.guidelines.R.id.layoutMain).post(new Runnable() {
					@Override
					public void run()
					{
						removeWelcomeSplash();
					}
				});
			}
		}).start();

		contentUpdateManager = new ContentUpdateManager(mainCtx);

		if(!appInfoManager.getFirstOpenStatus()) {

			SettingBehaviour appSettingBehavior = SettingBehaviour.getInstance(getApplicationContext());
			contentUpdateManager.setUpdateAutoMode(
					appSettingBehavior.getContentUpdateSwitch().isByDefaultOn());

			if (appSettingBehavior.getAnalyticsSwitchBehavior().isByDefaultOn()) {
				if (appAnalyticsBehaviour.isGoogleAnalyticsEnabled() && objGoogleAnalytics != null)
					objGoogleAnalytics.On();

				if (appAnalyticsBehaviour.isAdobeAnalyticsEnabled())
					adobeAnalyticsTracker.On();
			}
		}

		// && binds tighter than ||, so this is "not yet opened, or (DocCheck verified and settings
		// not yet configured from the behavioural file)".
		if(!appInfoManager.getFirstOpenStatus() || appInfoManager.isDocCheckVerified()
				&& !appInfoManager.isSettingsConfiguredFromBehavioural()){
			SettingBehaviour appSettingBehavior = SettingBehaviour.getInstance(getApplicationContext());

			appInfoManager.setDownloadOverCellular(
					appSettingBehavior.getNetworkSelectionSwitch().isByDefaultOn());
			tempdataManager.setBoolean("is_auto_backup",
					appSettingBehavior.getBackupSwitchBehavior().isByDefaultOn());
			tempdataManager.closeDB();

			contentUpdateManager.setUpdateAutoMode(appSettingBehavior.getContentUpdateSwitch().isByDefaultOn());

			objGoogleAnalytics.On(appSettingBehavior.getAnalyticsSwitchBehavior().isByDefaultOn()
					&& appAnalyticsBehaviour.isGoogleAnalyticsEnabled());
			adobeAnalyticsTracker.On(appSettingBehavior.getAnalyticsSwitchBehavior().isByDefaultOn()
					&& appAnalyticsBehaviour.isAdobeAnalyticsEnabled());

		}


		appInfoManager.setFirstOpenStatus(true);

	}

	/**
	 * This method recursively deletes the files and the data at a particular location;
	 * it stops deleting further children once one of them fails
	 * @param fileOrDirectory File Object
	 * @throws FileNotFoundException
	 */
	private boolean deleteRecursive(File fileOrDirectory) throws FileNotFoundException {

		if(!fileOrDirectory.exists()) throw new FileNotFoundException(fileOrDirectory.getAbsolutePath());

		boolean status = true;

		if(fileOrDirectory.isDirectory())
			for(File child : fileOrDirectory.listFiles())
				status = status && deleteRecursive(child);

		status = status && fileOrDirectory.delete();

		return status;
	}

	/**
	 * Displays progressbar dialog
	 * @param Message
	 */
	private void showProgress(String Message)
	{
		progressDialog = ProgressDialog.show(mainCtx, "", Message);
	}

	/**
	 * Hides the progressbar window
	 */
	private void hideProgress()
	{
		if (progressDialog != null)
			progressDialog.dismiss();
	}

	private void showProgressDialog(String message){
		progressDiag = new com.fr.sfcardio.supporting_modules.dialog.ProgressDialog(mainCtx, message);
		progressDiag.show();
	}

	private void updateProgress(long CurrentBytes, long percentageVal){
		if(progressDiag != null){
			progressDiag.UpdateProgress(CurrentBytes, percentageVal);
		}
	}

	private void dismissProgress(){
		if(progressDiag != null){
			progressDiag.dismiss();
		}
	}

	/**
	 * Expects at least four '#'-separated fields: id, an integer type, a flag where 1 means true,
	 * and a fourth passed through. For example, "42#3#1#X" gives id "42", type 3 and key true.
	 * Fewer fields or non-numeric numbers throw. An empty string loads nothing.
	 */
	private void loadDirectContentFromPharmaHome(String idTitlePath, int moduleId) {
		if(!idTitlePath.equals("")) {

			String[] arr = idTitlePath.split("#");

			boolean key = Integer.valueOf(arr[2]) == 1;

			String id = arr[0];
			int type = Integer.valueOf(arr[1]);

			onLoadSlaveView(getContentViewFragment(id, null, arr[3],
					type, moduleId, key), 9);
		}
	}

	@Override
	public void homeItemClicked(String moduleName, String moduleIdStr, String moduleProperties, String... args) {

		animSlideIn = com.fr.sfcardio.guidelines.R.animator.slide_in_left;
		animSlideOut = com.fr.sfcardio.guidelines.R.animator.slide_out_left;

		// Marks a non-history click, so the next updateHistoryButton call takes its first branch.
		nonHistoryButtonClick = true;
		isclickingHistoryTab = false;

		hideHideView();
		// Throws NumberFormatException when the id is not an integer.
		int moduleId = Integer.parseInt(moduleIdStr);

		if(moduleId == 1014){

			String moduleIdTitlePath[] = null ;

			// For 1014 a single argument is split on '#' into several; otherwise the arguments are
			// passed unchanged.
			if(args != null && args.length == 1){
				moduleIdTitlePath = args[0].split("#");
			}else{
				moduleIdTitlePath = args;
			}
			loadView(moduleId, 1, (Object[])moduleIdTitlePath);

		}else{
			loadView(moduleId, 1, (Object[])args);
		}

	}

	@Override
	public void onUpdateContentListener() {
		postHistorytabClick = false;
	}

	@Override
	public void onContinueButtonListener(Object... params) {

		// The splash is removed when stark login is off or already verified.
		Constants.splashVisible = (!DocCheckBehavior.getInstance(mainCtx).isStarkLoginEnable() ||
				appInfoManager.isStarkLoginVarified());

		// Fetching the multilingual flag
		Constants.isMultilingual	= baseBehavior.isMultilingual();


		if(Constants.splashVisible){
			removeWelcomeSplash();
		}


		// Start the doccheck authentication with the current or the device language

		String defaultDeviceLanguage = "";

		if(appInfoManager.getCurrentLanguage().equals("")){
			defaultDeviceLanguage = Locale.getDefault().getLanguage();
			defaultDeviceLanguage = defaultDeviceLanguage.toUpperCase();

			if(docCheckLogin(defaultDeviceLanguage))
				return;

		} else {
			defaultDeviceLanguage = appInfoManager.getCurrentLanguage();

			if (docCheckLogin(defaultDeviceLanguage))
				return;
		}


		if(Constants.isMultilingual){

			// The language dialog is shown only until the first open is recorded or a dialog
			// button has been pressed. Both buttons set appFirstDialogStatus, so the next call
			// loads the package data instead.
			if(appInfoManager.getFirstOpenStatus() || Constants.appFirstDialogStatus){
				loadAppInitialPackageData();
			}else{
				String suportedLanguage = Locale.getDefault().getDisplayLanguage();
				goToSettingView = false;
				MessageDialog behavior = null;
				try
				{
					// Falls back to the default language's dialog when the device language has
					// none.
					behavior = baseBehavior.getLanguageDialogBehaviorFromLanguageCode(Locale.getDefault().getLanguage());
					if(behavior == null)
						behavior = baseBehavior.getLanguageDialogBehaviorFromLanguageCode(baseBehavior.getDefaultLanguage());
				}
				catch (ResourceNotFoundOrCorruptException e)
				{
					LogCatManager.printLog(e);
					onResourceNotFoundOrCorrupt();
				}
				MessageAlertDialog alertFragmentFirst = new MessageAlertDialog(
						behavior.getMessage().getText().replace("@language",
								suportedLanguage), new com.fr.sfcardio.supporting_modules.dialog.Callback()
				{
					@Override
					public Object
							callback(Object... params)
					{
						// The positive button switches to the device language if a package exists
						// for it, otherwise to the default language. It also sets goToSettingView.
						goToSettingView = true;
						Constants.appFirstDialogStatus = true;
						if(baseBehavior.isLanguageAvailable(Locale.getDefault().getLanguage())){
							onLanguageChange(Locale.getDefault().getLanguage().toUpperCase());
						}else{
							onLanguageChange(baseBehavior.getDefaultLanguage());
						}
						return null;
					}
				}, new com.fr.sfcardio.supporting_modules.dialog.Callback()
				{

					@Override
					public Object
							callback(Object... params)
					{
						// The negative button switches only when the device language is available;
						// otherwise the current language is kept.
						goToSettingView = false;
						Constants.appFirstDialogStatus = true;
						if(baseBehavior.isLanguageAvailable(Locale.getDefault().getLanguage())){
							onLanguageChange(Locale.getDefault().getLanguage().toUpperCase());
						}

						return true;
					}
				});
				alertFragmentFirst.setTitle(behavior.getTitle().getText());
				// Button index 1 supplies the positive text and index 0 the negative text.
				alertFragmentFirst.setPositiveButtonText(behavior.getButtons()[1].getText());
				alertFragmentFirst.setNegativeButtonText(behavior.getButtons()[0].getText());
				alertFragmentFirst.show(getFragmentManager().beginTransaction(), "languageDialog1", true);

			}
		}else{
			if(!appInfoManager.getCurrentLanguage().equals("")){
				loadAppInitialPackageData();
			}else{
				onContinueButtonListener(baseBehavior.getDefaultLanguage());
			}
		}
	}



	public void deleteOtherLanguageData(){
		// The flag is cleared before the dialog is shown, so the prompt appears once per language
		// change whichever button is pressed.
		if(appInfoManager.isLanguageJustChanged()){
			appInfoManager.setLanguageJustchanged(false);
			final DeleteLangDataDialogBehavior deleteDialog = DeleteLangDataDialogBehavior.getInstance();
			MessageAlertDialog alertDeleteOtherLanguageData = new MessageAlertDialog(deleteDialog.getMessage(),
					new com.fr.sfcardio.supporting_modules.dialog.Callback()
			{
				@Override
				public Object callback(Object... params)
				{
					try
					{
						// Deletes the whole resource folder of the previous language. If it is
						// already missing, the exception is only logged.
						File delFile = new File(
								Constants.getPreviousResoursePath(getApplicationContext()));
						deleteRecursive(delFile);

						appInfoManager
								.setLanguageJustchanged(false);
					}
					catch (FileNotFoundException e)
					{
						LogCatManager.printLog(e);
					}
					return true;
				}
			}, new com.fr.sfcardio.supporting_modules.dialog.Callback()
			{

				@Override
				public Object
						callback(Object... params)
				{
					appInfoManager.setLanguageJustchanged(false);
					return true;
				}
			});
			alertDeleteOtherLanguageData.setTitle(deleteDialog.getTitle());
			alertDeleteOtherLanguageData.setPositiveButtonText(deleteDialog.getPositiveButtonText());
			alertDeleteOtherLanguageData.setNegativeButtonText(deleteDialog.getNegativeButtonText());
			alertDeleteOtherLanguageData.show(getFragmentManager().beginTransaction(),
					"deleteLanguageTag1", true);
		}
	}

	@Override
	public void onResourceNotFoundOrCorrupt(String... messages) {
		// Only the first message is logged, then the view is reloaded with loadView(1, -1, "").
		// Any exception from that is printed and not passed on.
		try {
			if(messages != null && messages.length > 0){
				LogCatManager.printLog(messages[0]);
			}
			loadView(1, -1, "");


		} catch (Exception e) {
			e.printStackTrace();

		}
		Log.d("Show", modulesArrayList + " " + modulesImageMissing);
	}

	private boolean goToSettingView;
	@Override
	public boolean onLanguageChange(Object... params)
	{
		// params[0] is the language code. A non-null params[1] sets goToSettingView, and when it
		// is absent the index exception is ignored.
		languageBeingDownloaded = (String)params[0];
		try
		{
			if(params[1] != null){
				goToSettingView = true;
			}
		}
		catch (ArrayIndexOutOfBoundsException e)
		{

		}

		// The language is stored and flagged as just changed before onContinueButtonListener runs,
		// so that flow uses the new language and deleteOtherLanguageData will prompt. When no
		// local package exists, a download starts and false is returned.
		if(isCurrentLanguagePackageAvailable(languageBeingDownloaded)){
			afterLanguageChange();
			appInfoManager.setCurrentLanguage(languageBeingDownloaded);
			appInfoManager.setLanguageJustchanged(true);
			onContinueButtonListener();
			isclickingHistoryTab = true;

		}else {
			downloadLanguagePackage(languageBeingDownloaded);
			return false;
		}

		return true;
	}

	/**
	 * The same package link is sent both as a one-item list and as a single URL. The result comes
	 * back with request code 500.
	 */
	private void downloadLanguagePackage(String languageCode){
		Intent intent = new Intent(this, UpdateDownloadManager.class);
		ArrayList<String> resourceAssociatedLists = new ArrayList<String>();
		resourceAssociatedLists.add(baseBehavior.getPackageLinkFromLanguageCode(languageCode));
		intent.putExtra("content_download_url_list", resourceAssociatedLists);
		intent.putExtra("content_download_url", baseBehavior.getPackageLinkFromLanguageCode(languageCode));
		intent.putExtra("device_destination_file_path", Constants.getBaseResoursePath(getApplicationContext()));
		intent.putExtra("download_view_type", 0);
		intent.putExtra("download_view_user_message", "Downloading Package...");
		startActivityForResult(intent, 500);
	}

	/**
	 * Only the presence of <base path>/<code>/BehavioralFile/BehavioralFile.json counts, for
	 * example ".../DE/BehavioralFile/BehavioralFile.json".
	 */
	private boolean isCurrentLanguagePackageAvailable(String languageCode){
		File file = new File(Constants.getBaseResoursePath(getApplicationContext()) + File.separator + languageCode + "/BehavioralFile/BehavioralFile.json");

		return file.exists();
	}

}

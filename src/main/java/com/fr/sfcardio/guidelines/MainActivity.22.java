package com.fr.sfcardio.guidelines;
import android.animation.Animator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;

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
import com.fr.sfcardio.bb_modules.guideLine_log.GuidelineLogManager;
import com.fr.sfcardio.bb_modules.history.listener.OnSaveHistoryListener;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.GridItem;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.OnGridItemClickListener;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.OnGridItemDeletedInterface;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.OnLoadViewInterface;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.PagerAdapterData;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.guidelines_pdf_manager.pdf_viewer.PDFViewer;
import com.fr.sfcardio.bb_modules.home.home_screen_association.guideline.GuidelineGridViewPagerFragment;
import com.fr.sfcardio.bb_modules.home.home_screen_association.subject_area.SubjectAreaGridViewFragment;
import com.fr.sfcardio.bb_modules.home.home_screen_association.tools_and_extra.LandingPageGridFragment;
import com.fr.sfcardio.bb_modules.home.home_screen_pharma.DynamicDropDown;
import com.fr.sfcardio.bb_modules.home.home_screen_pharma.PharmaHomeViewFragment;
import com.fr.sfcardio.bb_modules.imprint.multipage.ImprintTocItemClickListener;
import com.fr.sfcardio.bb_modules.infoview.extra.LanguageChangeListener;
import com.fr.sfcardio.bb_modules.login.LoginPrefrencesHandler;
import com.fr.sfcardio.bb_modules.newstool.NewsToolFragment;
import com.fr.sfcardio.bb_modules.notes.NotesViewFragment;
import com.fr.sfcardio.bb_modules.search.SearchViewFragment;
import com.fr.sfcardio.bb_modules.toc.main_toc.DynamicTocLoader;
import com.fr.sfcardio.bb_modules.toc.main_toc.TocDataNode;
import com.fr.sfcardio.bb_modules.toc.main_toc.TocFragment;
import com.fr.sfcardio.behavior.appbehavior.AppCommonUI;
import com.fr.sfcardio.behavior.appbehavior.AppInfoManager;
import com.fr.sfcardio.behavior.appbehavior.BaseBehavior;
import com.fr.sfcardio.behavior.appbehavior.CommonStringBehavior;
import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.fr.sfcardio.extra_modules.HealthDebug.DebugFragment;
import com.fr.sfcardio.extra_modules.adobe_analytics.AdobeAnalyticsBehaviour;
import com.fr.sfcardio.extra_modules.adobe_analytics.AdobeAnalyticsTracker;
import com.fr.sfcardio.extra_modules.adobe_analytics.AdobeLogDataItem;
import com.fr.sfcardio.extra_modules.social_media.SocialMediaPopupView;
import com.fr.sfcardio.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import com.fr.sfcardio.supporting_modules.DataBase.notesBookmarks.NotesBookmarksDatabaseHandler;
import com.fr.sfcardio.supporting_modules.animations.fragments.BaseFragment;
import com.fr.sfcardio.supporting_modules.animations.fragments.FragmentChange;
import com.fr.sfcardio.supporting_modules.dialog.AllInteractiveLandingPageGridAdapter;
import com.fr.sfcardio.supporting_modules.dialog.MessageAlertDialog;
import com.fr.sfcardio.supporting_modules.drag_drop_pager_home_screen.DragDropGrid;
import com.fr.sfcardio.supporting_modules.drag_drop_pager_home_screen.DragDropGridHomeFolder;
import com.fr.sfcardio.supporting_modules.get_more_view.DownloadItem;
import com.fr.sfcardio.supporting_modules.get_more_view.OnSelectedGLDownload;
import com.fr.sfcardio.supporting_modules.guideline_update.DownloadedFileManager;
import com.fr.sfcardio.supporting_modules.modules.ExceptionListener;
import com.fr.sfcardio.supporting_modules.modules.OnLoadFragment;
import com.fr.sfcardio.supporting_modules.modules.TakeScreenShots;
import com.fr.sfcardio.supporting_modules.utils.io.FileManager;
import com.fr.sfcardio.supporting_modules.utils.network.ProgressListener;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

@SuppressWarnings(value ={"unchecked","rawtypes"})
public class MainActivity extends  AppCompatActivity implements onRefreshContentWebView,PagerAdapterData,OnGridItemDeletedInterface, NotesViewFragment.NotesClickInterface, BookmarksViewFragment.BookmarkClickInterface, DragDropGridHomeFolder.ClickMessenger, DragDropGrid.ClickMessenger,ContentView.NoteBookmarkInteface,OnHomeClickListener,SearchViewFragment.OnSearchItemClick,DynamicTocLoader.onAsynchTaskConcluded, OnLoadViewInterface, BottomTabBarView.OnBottomBarItemClickInterface,OnLoadFragment,OnSaveHistoryListener, Animator.AnimatorListener,OnGridItemClickListener, PharmaHomeViewFragment.HomeViewClick, SocialMediaPopupView.OnPopupViewClick, DynamicDropDown.DropDownViewClick,OnUpdateContentListener,ResourceNotFoundOrCorruptListener,ContinueButtonListener,LanguageChangeListener, OnBottomTabBarUpdatedinterface,FragmentChange,ExceptionListener,PageChangedListener,AppResumeListener,ImprintTocItemClickListener,BaseFragment.FragmentStopListener,NavigationLeftButtonClickListener,pdfViewer,onBackupRestoreCall,OnSelectedGLDownload,NewsToolFragment.NewsClickInterface,com.fr.sfcardio.bb_modules.content.new_content_view.ContentView.PopulateTreeView<ContentNode>,TocFragment.TocItemClickListener,DebugFragment.DebugDataPassingInterface,TakeScreenShots,GDPR.IGDPRCallback{

	String glLanguage;
	private  AppCompatActivity mainCtx;
	private  int tocLen;
	private GregorianCalendar calendar;
	private  BottomTabBarView bottomTabBarView;
	private  CommonStringBehavior appCommonString;
	private LoginPrefrencesHandler loginInfoManager;
	private AdobeAnalyticsTracker adobeAnalyticsTracker;
	private GuidelineGridViewPagerFragment gridFragment;
	private FileManager fileManager;
	private AppInfoManager appInfoManager;
	private static BufferedWriter out;
	private BaseBehavior baseBehavior;
	private TemporaryDataManager tempdataManager;
	private ArrayList<TocDataNode> allGLToc;
	File file;
	private PDFViewer pdfViewer;
	private int current_view;

	@Override
	public void editAllInteractiveLandingPagePagerGrid(
			String languageCode, List<AllInteractiveLandingPageGridAdapter> fragmentReferenceList) {
	}

	@Override
	public void editPagerSAGrid(List<SubjectAreaGridViewFragment> fragmentReferenceList) {
		int order = 0;
		// Positions run on across pages rather than restarting per page. Pages holding 4 and 3
		// items get positions 0 to 6, in page order and then adapter order.
		for (int i = 0; i < fragmentReferenceList.size(); i++) {
			SubjectAreaGridViewFragment fragment = fragmentReferenceList.get(i);
			int gridItemTotal = fragment.getGridView().getAdapter().getCount();
			for (int j = 0; j < gridItemTotal; j++) {
				GridItem gridItem = (GridItem) fragment.getGridView().getAdapter().getItem(j);
				HomeScreenDatabaseHandler.getInstance(mainCtx).updateSubjectAreaHomePosition(gridItem.getItemRealID(), order++);
			}
		}
	}


	@Override
	public void editLandingPagePagerGrid(String languageCode, List<LandingPageGridFragment> fragmentReferenceList) {
		// The numbering is continuous over all pages, as in editPagerSAGrid, but it is written as
		// guideline folder positions.
		int order = 0;
		for (int i = 0; i < fragmentReferenceList.size(); i++) {
			LandingPageGridFragment fragment = fragmentReferenceList.get(i);
			int gridItemTotal = fragment.getGridView().getAdapter().getCount();
			for (int j = 0; j < gridItemTotal; j++) {
				GridItem gridItem = (GridItem) fragment.getGridView().getAdapter().getItem(j);
				HomeScreenDatabaseHandler.getInstance(mainCtx).updateGuidelineFolderHomePosition(gridItem.getItemRealID(), order++);
			}
		}
	}

	@Override
	public void setOnItemDeleted(GridItem gridItem) {
		String itemID = gridItem.getItemRealID();
		// The database work runs off the UI thread, and a wait message is shown until it finishes.
		new DeleteHomeScreenItem().execute(itemID);
	}

	@Override
	public void onBottomBarUpdated(Object... values) {
		// The bar may not exist yet. The history button is refreshed either way.
		if (bottomTabBarView != null) {
			bottomTabBarView.highLightTabBar(current_view);
		}

		updateHistoryButton();
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		updateHistoryButton();
	}

	@Override
	public void onAppResume() {

	}

	/**
	 * for {@link AsyncTask} to delete HomeScreen items
	 *
	 */
	private class DeleteHomeScreenItem extends AsyncTask<String, Void, Integer> {

		@Override
		protected void onPreExecute() {

			super.onPreExecute();
			showProgress(getPleaseWaitMsg(Constants.LANGUAGE_NAME));
		}

		@Override
		protected Integer doInBackground(String... params) {
			// Only the first parameter is used. It deletes the guideline together with its history
			// entries.
			String guidelineID = params[0];
			HomeScreenDatabaseHandler.getInstance(mainCtx).deleteGuideline(guidelineID);
			HomeScreenDatabaseHandler.getInstance(mainCtx).deleteGuidelineHistory(guidelineID);
			// Only the first TOC node with this ID is marked as not downloaded. If no node
			// matches, the TOC is left unchanged.
			for (int i = 0, len = allGLToc.size(); i < len; i++) {
				if (allGLToc.get(i).guidelineID.equals(guidelineID)) {
					allGLToc.get(i).isdownloaded = false;
					break;
				}
			}

			return 0;
		}

		@Override
		protected void onPostExecute(Integer result) {

			super.onPostExecute(result);
			// Runs after the TOC flag has changed, so the available count includes the deletion.
			if (gridFragment != null) {

				gridFragment.setAvailableGLCount();
			}
			hideProgress();

		}


	}

	//Download Guideline section

	private ArrayList<DownloadItem> downloadItemList;

	private class LogDownloadedGuideline extends AsyncTask<ArrayList<DownloadItem>, Long, Boolean> {


		@Override
		protected void onPreExecute() {
			// The login handler and web service constants are set up here, on the UI thread,
			// before doInBackground uses them.
			showProgress(Constants.getPleaseWaitMsg(getResources(), AppInfoManager.getInstance(mainCtx).getCurrentLanguage()));
			loginInfoManager = new LoginPrefrencesHandler(mainCtx);
			GuidelineLogManager.initializeGuidelineLogWebServiceConstants();
		}

		@Override
		protected Boolean doInBackground(ArrayList<DownloadItem>... params) {
			boolean result = true;

			// When download logging is disabled, nothing is removed or logged. The task still
			// returns true.
			if (GuidelineLogManager.isEnableGuidelineDownloadLog()) {
				ArrayList<DownloadItem> selectedWSDataList = params[0];
				if (selectedWSDataList != null && selectedWSDataList.size() > 0) {

					for (int i = 0; i < selectedWSDataList.size(); i++) {
						// Each selected guideline is removed from the temporary download list
						// before its download is logged.
						HomeScreenDatabaseHandler.getInstance(mainCtx).removeTempDownloadedGuideline(selectedWSDataList.get(i).guidelineID);
						GregorianCalendar calendar = new GregorianCalendar();
						// The arguments go as year, day, month. Calendar.MONTH is zero-based, so
						// the +1 turns it into 1 to 12, and March (2) is logged as 3.
						String dateLog = giveLogDate(calendar.get(Calendar.YEAR), (calendar.get(Calendar.DAY_OF_MONTH)), (calendar.get(Calendar.MONTH) + 1));
						String glLanguage = selectedWSDataList.get(i).glLanguage;
						String glLogName = selectedWSDataList.get(i).guidelineLogName;
						System.out.println("\nglLanguage:=" + glLanguage + "\nglLogName:-" + glLogName);
						GuidelineLogManager.AuthenticateLogDownloadMaker(loginInfoManager.getUserMemberID(), loginInfoManager.getUserName(), glLogName, dateLog, glLanguage, getAppCorrentVersion());
					}
				}

			}
			return result;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			// The result is always true, so the list is always cleared and the progress always
			// hidden.
			if (result) {

				downloadItemList = null;

				hideProgress();
			}


		}


	}

	/**
	 * {@inheritDoc}
	 */
	public void transferData(final boolean appDebug) {
		if (appDebug) {
			AppCommonUI.getInstance(mainCtx).getDesignInformation().getMainBar().setBgColor(new int[]{Color.RED});
		}

		// The main bar turns red only when appDebug is true. The stored flag is written before the
		// database is closed.
		tempdataManager.setBoolean("appDebugging", true);
		tempdataManager.closeDB();
	}


	private class RestoredDB extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showProgress(Constants.getPleaseWaitMsg(getResources(), appInfoManager.getCurrentLanguage()));
		}

		@Override
		protected Void doInBackground(Void... params) {
			// The restore result is stored under "backup_restore". Notes and bookmarks are
			// rescanned for the current language after setNBA runs.
			boolean isSuccess = setNBA();
			NotesBookmarksDatabaseHandler.getInstance(mainCtx).scanBookmarks(Constants.LANGUAGE_NAME);
			NotesBookmarksDatabaseHandler.getInstance(mainCtx).scanNotes(Constants.LANGUAGE_NAME);
			NotesBookmarksDatabaseHandler.getInstance(mainCtx).scanToolBookmarks(Constants.LANGUAGE_NAME);
			NotesBookmarksDatabaseHandler.getInstance(mainCtx).scanToolNotes(Constants.LANGUAGE_NAME);

			tempdataManager.connectDB();
			tempdataManager.setBoolean("backup_restore", isSuccess);
			tempdataManager.closeDB();
			tocLen = allGLToc.size();
			ArrayList<TocDataNode> list = new ArrayList();

			tempdataManager.connectDB();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			hideProgress();

		}
	}

	private String getPleaseWaitMsg(String language) {
		// The language must not be null. Any code other than "EN" or "DE" falls back to the
		// English message.
		if (language.equals("EN")) {
			return getResources().getString(R.string.EN_please_wait);
		} else if (language.equals("DE")) {
			return getResources().getString(R.string.DE_please_wait);
		}

		return getResources().getString(R.string.EN_please_wait);
	}

	private void showDownloadWebserviceResponseData(final com.fr.sfcardio.supporting_modules.dialog.Callback callback) {
		// Yes runs the caller's callback with no arguments. No only closes the dialog and returns
		// null.
		MessageAlertDialog messageAlertDialog = new MessageAlertDialog(appCommonString.getWebserviceResponseDataDownloadPermissionMessage(), new com.fr.sfcardio.supporting_modules.dialog.Callback() {
			@Override
			public Object callback(Object... args) {
				return callback.callback();
			}
		}, new com.fr.sfcardio.supporting_modules.dialog.Callback() {
			@Override
			public Object callback(Object... args) {
				return null;
			}
		});
		messageAlertDialog.setPositiveButtonText(appCommonString.getYesButtonTitle());
		messageAlertDialog.setNegativeButtonText(appCommonString.getNoButtonTitle());
		messageAlertDialog.show(getFragmentManager().beginTransaction(), "wsDataNoDownloaded", true);
	}

	@Override
	public Context getApplicationContext() {
		return super.getApplicationContext();
	}

	//Screens call for Adobe analytics
	private void sendAdobeAnalyticsScreenState(int screenTag) {

		// The lookup key is the tag written as a decimal string. An unmapped tag sends nothing.
		AdobeLogDataItem analyticData = (AdobeLogDataItem) AdobeAnalyticsBehaviour.getInstance().getEventAndViewObjectPairList().get(String.valueOf(screenTag));
		if (analyticData != null) {
			HashMap<String, String> contextData = new HashMap<String, String>();
			String screenName = analyticData.getViewName();
			// The same category name is sent as both page type and section.
			contextData.put("@pageType", analyticData.getCategoryName());
			contextData.put("@section", analyticData.getCategoryName());
			adobeAnalyticsTracker.sendAnalyticsState(screenName, contextData);
			Log.d("Adobe Analytics", "Screen Name ->" + screenName + " Category Name ->" + contextData.get("@pageType"));
		}
	}

	//Adobe analytics call for Action
	private void sendAdobeAnalyticsAction(int tag, String... eventName) {
		AdobeLogDataItem analyticData = (AdobeLogDataItem) AdobeAnalyticsBehaviour.getInstance().getEventAndViewObjectPairList().get(String.valueOf(tag));
		String mActionName = null;
		if (analyticData != null) {

			mActionName = analyticData.getEventName();

			// A non-empty first name is appended to the mapped event name. "Search:" with "x"
			// gives "Search:x", and "Open" with "x" gives "Open : x". The caller must always pass
			// at least one element, even a null one.
			if (eventName[0] != null && !eventName[0].isEmpty() && eventName[0].length() > 0) {

				if (mActionName.length() > 0) {
					if (mActionName.contains(":")) {
						mActionName += eventName[0];
					} else {
						mActionName += " : " + eventName[0];
					}
				} else {
					mActionName = eventName[0];
				}
			}

			HashMap<String, String> contextData = new HashMap<String, String>();

			String categoryName = analyticData.getCategoryName();

			// When the combined action name is empty, nothing is sent.
			if (mActionName.length() > 0) {
				// Tag 2001 reads a second element as the video name, so callers using this tag
				// must pass two names.
				if (tag == 2001) {
					contextData.put("@video", eventName[1]);
					adobeAnalyticsTracker.sendAnalyticsEvent(mActionName, contextData);
					Log.d("Adobe Analytics : ", "Video-> " + contextData.get("@video") + " Action-> " + mActionName);
				} else if (categoryName != null && categoryName.length() > 0) {
					contextData.put("@category", categoryName);
					Log.d("Adobe Analytics : ", "Category-> " + contextData.get("@category") + " Action-> " + mActionName);
					adobeAnalyticsTracker.sendAnalyticsEvent(mActionName, contextData);
				} else {
					adobeAnalyticsTracker.sendAnalyticsEvent(mActionName, contextData);
					Log.d("Adobe Analytics : ", " Action-> " + mActionName);
				}
			}
		}
	}


	@Override
	public void takeScreenShots(boolean trigger, View v1) {
		if(trigger) {
			Bitmap bitmap;
			DateFormat.format("yyyy-MM-dd_hh:mm:ss", new Date());
			// The drawing cache is on only long enough to copy it into a new bitmap. The copy
			// stays valid after the cache is turned off.
			v1.setDrawingCacheEnabled(true);

			bitmap = Bitmap.createBitmap(v1.getDrawingCache());
			v1.setDrawingCacheEnabled(false);

			Calendar cal = Calendar.getInstance();
			// Calendar.HOUR is the 12-hour field (0 to 11) and Calendar.MONTH is zero-based, and
			// no field is zero-padded, so 15:07:09 on day 5 of the third month gives "3:7:9_5_2_"
			// followed by the year. Two shots taken in the same second get the same name, and the
			// later one replaces the earlier.
			String date_time=cal.get(Calendar.HOUR)+":"+cal.get(Calendar.MINUTE)+":"+cal.get(Calendar.SECOND)+"_"+cal.get(Calendar.DAY_OF_MONTH)+"_"+cal.get(Calendar.MONTH)+"_"+cal.get(Calendar.YEAR);

			File path = new File(Constants.getBackupPath(), "ScreenShots");
			if (!path.exists()) {

				path.mkdirs();
			}
			String fileName ="ScreenShots"+"_"+date_time+".jpg";

			// Any failure, including running out of memory, is printed and otherwise ignored, so
			// no screenshot is written.
			try {
				FileOutputStream fileOutputStream = new FileOutputStream(path.getPath() + File.separator + fileName);
				// 100 means no compression, the lower you go, the stronger the compression
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
				fileOutputStream.flush();
				fileOutputStream.close();

			} catch(Throwable throwable) {
				// Several error may come out with file handling or OOM
				throwable.printStackTrace();
			}

		}
	}

	public ViewPager getPagerAdapter(int tab) {
		return null;
	}

	@Override
	public void onAnimationCancel(Animator animation) {
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
	}

	@Override
	public void onAnimationStart(Animator animation) {
	}

	@Override
	public void setPagerAdapter(int tab) {
	}

	@Override
	public void onFragmentStop() {

	}

	private class UnzipExeternalData extends AsyncTask<Integer, Long, Boolean> {

		@Override
		protected void onPreExecute() {
			// The file manager is created here so it exists before doInBackground calls it.
			fileManager = new FileManager(mainCtx);
			super.onPreExecute();
			// The wait message uses the device language if the app supports it, otherwise the app
			// default.
			if (baseBehavior.isLanguageAvailable(Locale.getDefault().getLanguage())) {
				showProgressDialog(Constants.getPleaseWaitMsg(getResources(), Locale.getDefault().getLanguage()));
			} else {
				showProgressDialog(Constants.getPleaseWaitMsg(getResources(), baseBehavior.getDefaultLanguage()));
			}
		}

		@Override
		protected Boolean doInBackground(Integer... params) {
			fileManager.createFolderOnSdCard();
			DownloadedFileManager downloadedFileManager = new DownloadedFileManager(mainCtx);

			// The asset is unpacked through a temporary copy of the zip under ".temp" on external
			// storage. Progress comes as (bytes so far, total size) pairs.
			boolean unzipResponse = downloadedFileManager.unzipDataFromAsset("resources.zip", Environment.getExternalStorageDirectory() + File.separator + ".temp" + File.separator + "resources.zip", Constants.getBaseResoursePath(MainActivity.this), new ProgressListener() {
				@Override
				public void onProgress(long progress, long size) {
					publishProgress(progress, size);
				}
			});
			// The temporary zip and its folder are removed whether or not the unzip succeeded.
			// Deleting the folder works only once it is empty.
			new File(Environment.getExternalStorageDirectory() + File.separator + ".temp" + File.separator + "resources.zip").delete();
			new File(Environment.getExternalStorageDirectory() + File.separator + ".temp").delete();

			return unzipResponse;

		}

		@Override
		protected void onPostExecute(Boolean result) {

			super.onPostExecute(result);
			dismissProgress();
			// Startup continues, and the temporary data manager is created, only after the
			// resources are unpacked.
			onContinueButtonListener();
			tempdataManager = new TemporaryDataManager(mainCtx);

		}

		@Override
		protected void onProgressUpdate(Long... values) {
			// values[0] is the progress and values[1] the total, as published above.
			updateProgress(values[0], values[1]);
			super.onProgressUpdate(values);
		}

	}
}

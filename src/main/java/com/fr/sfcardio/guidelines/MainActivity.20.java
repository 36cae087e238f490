package com.fr.sfcardio.guidelines;

import android.animation.Animator;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;

import com.fr.sfcardio.app_start_modules.gdpr.GDPR;
import com.fr.sfcardio.app_start_modules.rate_pop_up.RateFragment;
import com.fr.sfcardio.app_start_modules.rate_pop_up.RatePopupBehavior;
import com.fr.sfcardio.app_start_modules.subject_area_popup.SubjectAreaPopup;
import com.fr.sfcardio.app_start_modules.subject_area_popup.SubjectAreaPopupViewBehavior;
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
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.guidelines_pdf_manager.pdf_viewer.PDFViewer;
import com.fr.sfcardio.bb_modules.home.home_screen_association.guideline.GuidelineGridViewPagerFragment;
import com.fr.sfcardio.bb_modules.home.home_screen_association.guideline.GuidelineItem;
import com.fr.sfcardio.bb_modules.home.home_screen_pharma.DynamicDropDown;
import com.fr.sfcardio.bb_modules.home.home_screen_pharma.PharmaHomeViewFragment;
import com.fr.sfcardio.bb_modules.imprint.multipage.ImprintTocItemClickListener;
import com.fr.sfcardio.bb_modules.infoview.extra.LanguageChangeListener;
import com.fr.sfcardio.bb_modules.newstool.NewsToolContentView;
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
import com.fr.sfcardio.extra_modules.clockDrawing.ClockDrawing;
import com.fr.sfcardio.extra_modules.social_media.SocialMediaPopupView;
import com.fr.sfcardio.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import com.fr.sfcardio.supporting_modules.DataBase.notesBookmarks.NotesBookmarksDatabaseHandler;
import com.fr.sfcardio.supporting_modules.animations.fragments.BaseFragment;
import com.fr.sfcardio.supporting_modules.animations.fragments.FragmentChange;
import com.fr.sfcardio.supporting_modules.dialog.MessageAlertDialog;
import com.fr.sfcardio.supporting_modules.drag_drop_pager_home_screen.DragDropGrid;
import com.fr.sfcardio.supporting_modules.drag_drop_pager_home_screen.DragDropGridHomeFolder;
import com.fr.sfcardio.supporting_modules.get_more_view.DownloadItem;
import com.fr.sfcardio.supporting_modules.get_more_view.GuidelineDownloadManager;
import com.fr.sfcardio.supporting_modules.get_more_view.OnSelectedGLDownload;
import com.fr.sfcardio.supporting_modules.modules.ExceptionListener;
import com.fr.sfcardio.supporting_modules.modules.OnLoadFragment;
import com.fr.sfcardio.supporting_modules.modules.TakeScreenShots;
import com.fr.sfcardio.supporting_modules.notes_bookmarks.ColorConfiguration;
import java.io.File;
import java.util.ArrayList;

/**
 * Single activity that receives the callbacks of its fragments, dialogs and popups and swaps the
 * shown fragment; currentFragment and current_view keep the numeric id of the screen now shown.
 */
@SuppressWarnings("unchecked")
public class MainActivity extends AppCompatActivity implements onRefreshContentWebView, PagerAdapterData, OnGridItemDeletedInterface,
		NotesViewFragment.NotesClickInterface, BookmarksViewFragment.BookmarkClickInterface, DragDropGridHomeFolder.ClickMessenger,
		DragDropGrid.ClickMessenger, ContentView.NoteBookmarkInteface, OnHomeClickListener, SearchViewFragment.OnSearchItemClick,
		DynamicTocLoader.onAsynchTaskConcluded, OnLoadViewInterface, BottomTabBarView.OnBottomBarItemClickInterface, OnLoadFragment,
		OnSaveHistoryListener, Animator.AnimatorListener, OnGridItemClickListener, PharmaHomeViewFragment.HomeViewClick,
		SocialMediaPopupView.OnPopupViewClick, DynamicDropDown.DropDownViewClick, OnUpdateContentListener,
		ResourceNotFoundOrCorruptListener, ContinueButtonListener, LanguageChangeListener, OnBottomTabBarUpdatedinterface,
		FragmentChange, ExceptionListener, PageChangedListener, AppResumeListener, ImprintTocItemClickListener,
		BaseFragment.FragmentStopListener, NavigationLeftButtonClickListener, pdfViewer, onBackupRestoreCall,
		OnSelectedGLDownload, NewsToolFragment.NewsClickInterface,
		com.fr.sfcardio.bb_modules.content.new_content_view.ContentView.PopulateTreeView<ContentNode>,
		TocFragment.TocItemClickListener, DebugFragment.DebugDataPassingInterface, TakeScreenShots, GDPR.IGDPRCallback {
	private ArrayList<TocDataNode> allGLToc;
	private ArrayList<ColorConfiguration> clrsList;
	private CommonStringBehavior appCommonString;
	private AppInfoManager appInfoManager;
	private String guidelineId;
	private AppCommonUI appCommonUI;
	private BaseBehavior baseBehavior;

	private GuidelineGridViewPagerFragment gridFragment;
	private BottomTabBarView bottomTabBarView;
	private SubjectAreaPopup subjectAreaPopup;

	private int currentFragment;
	private com.fr.sfcardio.supporting_modules.utils.network.NetworkManager networkManager;
	private NotesBookmarksDatabaseHandler notesBookmarksDatabaseHandler;
	private static NewsToolContentView newsToolContentView;
	private boolean nonHistoryButtonClick;
	private boolean postHistorytabClick;
	private boolean isclickingHistoryTab;

	private ArrayList<DownloadItem> downloadItemList;

	com.fr.sfcardio.supporting_modules.utils.io.TemporaryDataManager tempDataManager;

	private AppCompatActivity mainCtx;

	private TemporaryDataManager tempdataManager;
	private FirebaseAnalyticsTracker objGoogleAnalytics;
	private PDFViewer pdfViewer;
	String landingGuidelineId;
	private int current_view;

	private void showSubjectAreaPopup() {
		final SubjectAreaPopupViewBehavior subjectAreaPopupbehavior = SubjectAreaPopupViewBehavior.getInstance(mainCtx);
		if (subjectAreaPopupbehavior != null && subjectAreaPopupbehavior.isEnableSubjectAreaPopup()) {
			tempdataManager.connectDB();
			// The background flag is read from tempdataManager inside its own connectDB/closeDB
			// pair; the subject-area flags below come from the separate "SubjectAreaPreference"
			// store held in tempDataManager.
			final boolean appstate = tempdataManager.getBoolean("isAppOnBackground");
			tempdataManager.closeDB();

			tempDataManager = new com.fr.sfcardio.supporting_modules.utils.io.TemporaryDataManager(mainCtx,
					"SubjectAreaPreference");
			// Once the saved selection has been sent, this flag is true and every later call
			// returns without doing anything.
			if (!tempDataManager.getBoolean("is_subject_area_popup_show")) {
				final boolean isShowFirstTime = tempDataManager.getBoolean("is_subject_area_popup_show_first_time");
				final boolean isPopupOpened = tempDataManager.getBoolean("is_subject_area_popup_opend");
				notesBookmarksDatabaseHandler = NotesBookmarksDatabaseHandler.getInstance(this);
				subjectAreaPopup = new SubjectAreaPopup();
				subjectAreaPopup.setInstance(this);
				if (!notesBookmarksDatabaseHandler.isSubjectAreaRegistered()) {
					final String subjectAreaSelectedJson = tempDataManager.getString("subject_area_selected_json");

					if (subjectAreaSelectedJson == null || subjectAreaSelectedJson.isEmpty()) {// no subject area has
																								// been selected yet

						if (subjectAreaPopupbehavior.isEnableSubjectAreaLaunchTimeInterval()) {// show the popup after
																								// the configured delay
							if (isShowFirstTime && subjectAreaPopup.isTimeToShowSubjectAreaPopup()) {

								// Used as the CountDownTimer duration in milliseconds; the 100 ms
								// ticks do nothing.
								long time = subjectAreaPopupbehavior.getSubjectAreaViewLaunchIntervalTime();

								CountDownTimer subjectAreaPopuptimer = new CountDownTimer(time, 100) {

									@Override
									public void onTick(long millisUntilFinished) {
									}

									@Override
									public void onFinish() {
										new Thread(new Runnable() {
											@Override
											public void run() {
												// appstate and isPopupOpened were read before the
												// timer started, so a change during the delay is not
												// seen here.
												if (!appstate && !isPopupOpened)
													subjectAreaPopup.show(getFragmentManager(), "popup");
											}
										}).start();

									}
								};
								subjectAreaPopuptimer.start();
							} else if (!isShowFirstTime) {
								if (!appstate && !isPopupOpened)
									subjectAreaPopup.show(getFragmentManager(), "popup");
							}
						} else {
							// Without a launch interval only the background check applies;
							// isPopupOpened is ignored.
							if (!appstate)
								subjectAreaPopup.show(getFragmentManager(), "popup");
						}
					} else {// post the saved subject area
						// When offline nothing is sent and no flag changes, so the send is tried
						// again on a later call.
						if (networkManager.isConnectedToInternet()) {
							new Thread(new Runnable() {

								@Override
								public void run() {
									// Only a successful send marks the popup as done and registers
									// the subject area; a failed send leaves both unset, so it is
									// retried.
									if (SubjectAreaPopup.sendResponseInJSONObjectWithSOAPService(subjectAreaSelectedJson)) {
										tempDataManager.setBoolean("is_subject_area_popup_show", true);
										tempDataManager.commit();
										NotesBookmarksDatabaseHandler.getInstance(mainCtx).registerSubjectArea(1);
									}
								}
							}).start();
						}
					}
				}
			}
		}
	}

	@Override
	public void downloadSelectedGuideline(final ArrayList<GuidelineItem> selectedGuidelineListForDownload) {
		showAdSlider(false);
		downloadItemList = new ArrayList<DownloadItem>();
		networkManager = new com.fr.sfcardio.supporting_modules.utils.network.NetworkManager(mainCtx);
		Constants.downloadingContext = mainCtx;
		baseBehavior = BaseBehavior.getInstance();
		if (networkManager.isConnectedToInternet()) {
			int amount_file = 1;
			Bundle bundle = new Bundle();
			GuidelineDownloadManager downloadFragment = new GuidelineDownloadManager();
			int count = selectedGuidelineListForDownload.size();
			for (int it = 0; it < count; it++) {

				// Only selected items are queued; if none are selected, the download fragment is
				// still loaded with an empty list.
				if (selectedGuidelineListForDownload.get(it).isSelected) {
					DownloadItem downFile = new DownloadItem();
					downFile.setIsDownloaded(false);
					downFile.guidelineName = (selectedGuidelineListForDownload.get(it).guidelineName);
					downFile.guidelineLogName = (selectedGuidelineListForDownload.get(it).getLogName());
					downFile.glLanguage = (selectedGuidelineListForDownload.get(it).getLanguage());
					downFile.guidelineID = selectedGuidelineListForDownload.get(it).getGuidelineID();
					// The file name is the guideline id plus ".0.zip" under the current language
					// folder; id "12" gives ".../<language>/12.0.zip".
					downFile.onlineDataDownloadPath = Constants.SERVER_CONTENT_URL + appInfoManager.getCurrentLanguage()
							+ File.separator + selectedGuidelineListForDownload.get(it).getGuidelineID() + ".0.zip";
					downloadItemList.add(downFile);
				}
			}

			bundle.putParcelableArrayList("guideline_download_item_list", downloadItemList);
			bundle.putString("device_destination_file_path", Constants.getBaseResoursePath(this));
			bundle.putInt("download_view_type", 1);

			bundle.putInt("download_view_type", amount_file);
			bundle.putString("download_view_user_message", appCommonString.getPleaseWaitMsg());
			downloadFragment.setArguments(bundle);
			loadFragment(downloadFragment);

		} else {
			// Pressing the button loads view 1 with 1015, not just closing the alert.
			showOneButtonAlert(mainCtx, appCommonUI.getGeneralInformation().getAppName(),
					appCommonString.getInternetConnErrorMsg(), getString(R.string.okay));

		}
		// Both ids are set to 1015 whether the download started or the offline alert was shown.
		current_view = 1015;
		currentFragment = 1015;
	}

	private void downloadRemainningGuidelines(final ArrayList<GuidelineItem> selectedGuidelineListForDownload) {
		downloadItemList = new ArrayList<DownloadItem>();
		networkManager = new com.fr.sfcardio.supporting_modules.utils.network.NetworkManager(mainCtx);
		baseBehavior = BaseBehavior.getInstance();
		// A null or empty list does nothing. Otherwise downloadSelectedGuideline builds a new list
		// and network manager itself.
		if (selectedGuidelineListForDownload != null && selectedGuidelineListForDownload.size() > 0) {
			downloadSelectedGuideline(selectedGuidelineListForDownload);
		}
	}

	private void restartAppAfterContentUpdate() {
		// Static behaviour data is cleared before the restart so that the new start reloads it and
		// does not reuse the pre-update values.
		Constants.clearBehaviorStaticData();
		// delete cached data.
		SharedPreferences cacheManager = getSharedPreferences("clear_cache", 0);
		SharedPreferences.Editor editor = cacheManager.edit();
		editor.clear();
		// apply() writes the cleared preferences asynchronously; the in-memory state is already
		// empty when restartApp runs.
		editor.apply();
		// restart the fresh app
		restartApp();
	}

	private void showOneButtonAlert(Context ctx, final String title, final String message, final String buttonText) {
		MessageAlertDialog dialog = new MessageAlertDialog(message, new com.fr.sfcardio.supporting_modules.dialog.Callback() {
			@Override
			public Object callback(Object... args) {
				loadView(1, 1015, (Object[]) null);
				return true;
			}
		});
		dialog.setTitle(title);
		dialog.setPositiveButtonText(buttonText);
		dialog.show(getFragmentManager().beginTransaction(), "dialog", true);
	}

	public void showResumeDownloadFailAlert(final String title, final String message, final String buttonText) {
		MessageAlertDialog dialog = new MessageAlertDialog(message, new com.fr.sfcardio.supporting_modules.dialog.Callback() {
			@Override
			public Object callback(Object... args) {
				// Confirming drops every temporarily downloaded guideline, not just the one that
				// failed.
				HomeScreenDatabaseHandler.getInstance(mainCtx).removeAllTempDownloadedGuidelines();
				return true;
			}
		});
		dialog.setTitle(title);
		dialog.setPositiveButtonText(buttonText);
		dialog.show(getFragmentManager().beginTransaction(), "dialog", true);
	}

	/**
	 * 
	 * @param newsId
	 * @param from
	 * @param newsType
	 */
	private void loadNewsContent(String newsId, int from, int newsType) {
		// The current screen is saved to history before it is replaced, except when the navigation
		// comes from the history tab itself.
		if (!isclickingHistoryTab) {
			saveHistory();
		}
		newsToolContentView = new NewsToolContentView();
		final Bundle bundle = new Bundle();
		bundle.putInt("from", from);
		bundle.putString("newsId", newsId);
		bundle.putInt("newsType", newsType);
		newsToolContentView.setArguments(bundle);
		loadFragment(newsToolContentView);
		currentFragment = 136;
		current_view = 14;
		if (bottomTabBarView != null)
			bottomTabBarView.highLightTabBar(current_view);
	}

	public void showTwoButtonCustomAlert(final int viewId, final String title, String message, final String positiveText,
			final String negativeText, final String tocSelectedGl) {
		final MessageAlertDialog dialog = new MessageAlertDialog(message, new com.fr.sfcardio.supporting_modules.dialog.Callback() {
			@Override
			public Object callback(Object... args) {
				ArrayList<Integer> test = new ArrayList<Integer>();
				// tocSelectedGl must be a decimal integer string; otherwise parseInt throws
				// NumberFormatException when the positive button is pressed.
				test.add(Integer.parseInt(tocSelectedGl));
				onLoadFragment(viewId, test);
				return null;
			}
		}, new com.fr.sfcardio.supporting_modules.dialog.Callback() {
			@Override
			public Object callback(Object... args) {
				return null;
			}
		});
		// With a null title the dialog keeps its default title.
		if (title != null) {
			dialog.setTitle(title);
		}
		dialog.setPositiveButtonText(positiveText);
		dialog.setNegativeButtonText(negativeText);
		dialog.show(getFragmentManager().beginTransaction(), "guidelineNotDownloaded", true);
	}

	private void showGuidelineDownloadPermissionPopup(final int viewId, final String title, final String message,
			final String positiveText, final String negativeText, final GuidelineItem tocSelectedGl) {
		final MessageAlertDialog dialog = new MessageAlertDialog(message, new com.fr.sfcardio.supporting_modules.dialog.Callback() {
			@Override
			public Object callback(Object... args) {
				ArrayList<Object> test = new ArrayList<Object>();
				test.add(tocSelectedGl);
				onLoadFragment(viewId, test);
				return null;
			}
		}, new com.fr.sfcardio.supporting_modules.dialog.Callback() {
			@Override
			public Object callback(Object... args) {
				return null;
			}
		});
		if (title != null) {
			dialog.setTitle(title);
		}
		dialog.setPositiveButtonText(positiveText);
		dialog.setNegativeButtonText(negativeText);
		dialog.show(getFragmentManager().beginTransaction(), "");
	}

	private void showAlertForDownloadremainningGuidelines(final ArrayList<GuidelineItem> selectedGuidelineListForDownload) {
		MessageAlertDialog dialog = new MessageAlertDialog(CommonStringBehavior.getInstance().getRemainingGuidelinePopupMessage(),
				new com.fr.sfcardio.supporting_modules.dialog.Callback() {
					@Override
					public Object callback(Object... args) {
						downloadRemainningGuidelines(selectedGuidelineListForDownload);
						return true;
					}
				}, new com.fr.sfcardio.supporting_modules.dialog.Callback() {

					@Override
					public Object callback(Object... args) {
						// Declining clears the pending-download flag and the temporary guideline
						// entries, then returns to view 1015.
						tempdataManager.connectDB();
						tempdataManager.setBoolean("isRequstedGuidelineDownloaded", false);
						tempdataManager.closeDB();
						HomeScreenDatabaseHandler.getInstance(mainCtx).removeAllTempDownloadedGuidelines();
						loadView(1, 1015, (Object[]) null);
						return true;
					}
				});
		dialog.setTitle(appCommonUI.getGeneralInformation().getAppName());
		dialog.setPositiveButtonText(CommonStringBehavior.getInstance().getYesButtonTitle());
		dialog.setNegativeButtonText(CommonStringBehavior.getInstance().getNoButtonTitle());
		dialog.show(getFragmentManager().beginTransaction(), "guidelineNotDownloaded", true);
	}

	/**
	 * Builds the date as year, then two-digit day, then two-digit month.
	 */
	private String giveLogDate(int year, int month, int day) {
		String date = "";
		if (day < 10) {
			date = "0" + day;
		} else {
			date = String.valueOf(day);
		}
		if (month < 10) {
			date = date + "0" + month;
		} else {
			date = date + month;
		}
		// The year is prefixed as is, with no padding. Day 7 and month 3 give "0703" before the
		// year is added; values of 10 or more are used unpadded.
		date = year + date;
		return date;
	}

	private String getAppCorrentVersion() {
		String versionName;
		try {
			PackageInfo manager = getPackageManager().getPackageInfo(getPackageName(), 0);
			versionName = manager.versionName;
			return versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// If the package lookup fails, the version configured in the app's general information is
		// returned.
		return appCommonUI.getGeneralInformation().getAppVersion();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.fr.sfcardio.bb_modules.home.home_screen_association.common.OnGridItemClickListener
	 * #popUpItemClicked(int, java.lang.String)
	 */
	@Override
	public void popUpItemClicked(final int viewId, String message) {
		// These flags are set before loadView so that the view it loads records a normal
		// (non-history) click.
		nonHistoryButtonClick = true;
		postHistorytabClick = false;
		final SocialMediaPopupView popup = new SocialMediaPopupView(mainCtx);
		popup.dismissSocialMediaPopup();
		// -1 is passed in place of a view id for popup items.
		loadView(viewId, -1, message);
	}

	private void showRatePopup() {
		final RatePopupBehavior ratePopupBehavior = RatePopupBehavior.getInstance(mainCtx);
		// A count of 0 is excluded because 0 % n is 0 and would match. getOccurrence() must not
		// return 0, since int % 0 throws ArithmeticException. With an occurrence of 5 the popup
		// can show on opens 5, 10 and 15.
		if (ratePopupBehavior.isEnable() && appInfoManager.getAppOpenCount() != 0
				&& appInfoManager.getAppOpenCount() % ratePopupBehavior.getOccurrence() == 0
				&& !appInfoManager.hasUserRatedApp() && !appInfoManager.isRateNoThanks()) {
			final RateFragment fragment = RateFragment.newInstance();
			fragment.show(getFragmentManager(), "ratePopup");
		}
	}

	private boolean loadSubjectAreaGLGrid(int requestView, String subjectAreaId, String selectedGuidelineId) {
		if (!isclickingHistoryTab) {
			saveHistory();
		}
		Bundle bundle = new Bundle();
		objGoogleAnalytics.catchOnLoadedViewScreen("landing_subjectarea_"
				+ HomeScreenDatabaseHandler.getInstance(mainCtx).getDownloadedSANameByID(subjectAreaId));
		// Only 1001 and 6001 fill the bundle; any other requestView passes an empty bundle to the
		// grid.
		if (requestView == 1001) {
			bundle.putInt("requestView", requestView);
			bundle.putString("subjectAreaID", subjectAreaId);
			bundle.putString("subjectAreaName",
					HomeScreenDatabaseHandler.getInstance(mainCtx).getDownloadedSANameByID(subjectAreaId));
		}
		if (requestView == 6001) {
			// same as above, plus the selected guideline
			bundle.putInt("requestView", requestView);
			bundle.putString("subjectAreaID", subjectAreaId);
			bundle.putString("subjectAreaName",
					HomeScreenDatabaseHandler.getInstance(mainCtx).getDownloadedSANameByID(subjectAreaId));
			bundle.putString("guidelineID", selectedGuidelineId);

		}
		// The colour list is built from allGLToc only once and reused afterwards.
		clrsList = (clrsList == null) ? getColorsList(allGLToc) : clrsList;
		gridFragment = new GuidelineGridViewPagerFragment();
		gridFragment.setArguments(bundle);
		loadFragment(gridFragment);
		currentFragment = 100;
		current_view = 3004;
		postHistorytabClick = true;
		// Leaving for the subject-area grid clears the open guideline; the method always returns
		// true.
		guidelineId = null;
		landingGuidelineId = null;
		return true;
	}

	private void loadImagedrawingView(String title, String viewtype, String htmlPage) {
		ClockDrawing imageDrawing = new ClockDrawing();
		Bundle bundle = new Bundle();
		bundle.putInt("requestFrom", 1);

		// the title holds the patient name and the date, separated by "$$$@@@" or "_"
		String patientName = null;
		String dateAndTime = null;
		if (title != null && !title.equalsIgnoreCase("")) {
			try {
				// Both separators are reduced to "_", so "X$$$@@@Y" gives name "X" and date "Y".
				// An underscore inside the name also splits it: "A_B_C" gives name "A", date "B",
				// and "C" is dropped.
				patientName = title.replace("$$$@@@", "_").split("_")[0];
			} catch (IndexOutOfBoundsException e) {
			}

			try {
				// A title with no separator has a single part, and the IndexOutOfBoundsException
				// leaves dateAndTime null, which leads to the alert.
				dateAndTime = title.replace("$$$@@@", "_").split("_")[1];
			} catch (IndexOutOfBoundsException e) {
			}
		}

		// An empty name or date, for example from a leading "_", also leads to the alert.
		if (title != null && patientName != null && title != null && dateAndTime != null && patientName.length() > 0
				&& dateAndTime.length() > 0) {
			bundle.putString("patientName", patientName);
			bundle.putString("dateAndTime", dateAndTime);
			bundle.putString("viewtype", viewtype);
			bundle.putString("htmlPage", htmlPage);
			imageDrawing.setArguments(bundle);
			loadFullFragment(imageDrawing);
			saveHistory();
		} else {
			showAlert();
		}
		// These ids are set even when the alert is shown instead of the drawing view.
		currentFragment = 130;
		current_view = 2008;
	}

	private void showAlert() {
		MessageAlertDialog dialog = new MessageAlertDialog("No Values for Name and Date");
		dialog.show(mainCtx.getFragmentManager().beginTransaction(), "");
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.fr.sfcardio.bb_modules.home.home_screen_association.common.OnGridItemClickListener
	 * #handleHomeFolderIconsClick(java.lang.String)
	 */

	@Override
	public void handleHomeFolderIconsClick(String title) {
		// The progress indicator is shown only while the guideline icon click is being handled.
		showProgress(Constants.getPleaseWaitMsg(getResources(), Constants.LANGUAGE_NAME));
		currentFragment = 100;
		loadOnGuidelineIconClick(title);
		hideProgress();
	}
}

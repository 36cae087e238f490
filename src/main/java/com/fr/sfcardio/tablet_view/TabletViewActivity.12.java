package com.fr.sfcardio.tablet_view;

import android.animation.Animator;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;

import com.fr.sfcardio.app_start_modules.gdpr.GDPR;
import com.fr.sfcardio.bb_modules.bookmarks.BookmarksViewFragment;
import com.fr.sfcardio.bb_modules.bottom_tab_bar.BottomTabBarView;
import com.fr.sfcardio.bb_modules.bottom_tab_bar.OnBottomTabBarUpdatedinterface;
import com.fr.sfcardio.bb_modules.content.content_view.ContentNode;
import com.fr.sfcardio.bb_modules.content.content_view.ContentView;
import com.fr.sfcardio.bb_modules.content.content_view.NavigationBar;
import com.fr.sfcardio.bb_modules.content.content_view.NavigationLeftButtonClickListener;
import com.fr.sfcardio.bb_modules.content.content_view.OnBarClickListener;
import com.fr.sfcardio.bb_modules.content.content_view.OnFlipPdfClickListener;
import com.fr.sfcardio.bb_modules.content.content_view.OnHomeClickListener;
import com.fr.sfcardio.bb_modules.content.content_view.OnUpdateContentListener;
import com.fr.sfcardio.bb_modules.content.content_view.PageChangedListener;
import com.fr.sfcardio.bb_modules.content.content_view.onRefreshContentWebView;
import com.fr.sfcardio.bb_modules.history.listener.OnSaveHistoryListener;
import com.fr.sfcardio.bb_modules.history.pieces.TocHistoryPiece;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.GuidelineGridAdapter;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.OnGridItemClickListener;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.OnGridItemDeletedInterface;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.OnLoadViewInterface;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.PagerAdapterData;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.guidelines_pdf_manager.pdf_viewer.PDFViewer;
import com.fr.sfcardio.bb_modules.home.home_screen_association.guideline.GuidelineItem;
import com.fr.sfcardio.bb_modules.home.home_screen_association.subject_area.SubjectAreaTOCViewBehaviour;
import com.fr.sfcardio.bb_modules.home.home_screen_pharma.DynamicDropDown;
import com.fr.sfcardio.bb_modules.home.home_screen_pharma.PharmaHomeViewFragment;
import com.fr.sfcardio.bb_modules.imprint.multipage.ImprintTocItemClickListener;
import com.fr.sfcardio.bb_modules.infoview.bbtools.BBAppsFragment;
import com.fr.sfcardio.bb_modules.infoview.extra.LanguageChangeListener;
import com.fr.sfcardio.bb_modules.infoview.settings.SettingBehaviour;
import com.fr.sfcardio.bb_modules.infoview.settings.SettingFragment;
import com.fr.sfcardio.bb_modules.login.LoginBehaviour;
import com.fr.sfcardio.bb_modules.login.LoginPrefrencesHandler;
import com.fr.sfcardio.bb_modules.login.appLogin.AppLogin;
import com.fr.sfcardio.bb_modules.newstool.NewsToolFragment;
import com.fr.sfcardio.bb_modules.notes.NotesViewFragment;
import com.fr.sfcardio.bb_modules.search.SearchViewFragment;
import com.fr.sfcardio.bb_modules.toc.main_toc.DynamicTocLoader;
import com.fr.sfcardio.bb_modules.toc.main_toc.TocDataNode;
import com.fr.sfcardio.bb_modules.toc.main_toc.TocFragment;
import com.fr.sfcardio.bb_modules.toc.toclib.TreeViewNode;
import com.fr.sfcardio.behavior.appbehavior.AppCommonUI;
import com.fr.sfcardio.behavior.appbehavior.AppInfoManager;
import com.fr.sfcardio.behavior.appbehavior.CommonStringBehavior;
import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.fr.sfcardio.behavior.appbehavior.GoogleAnalyticsViewName;
import com.fr.sfcardio.behavior.appbehavior.TocViewBehaviour;
import com.fr.sfcardio.extra_modules.HealthDebug.DebugFragment;
import com.fr.sfcardio.extra_modules.adobe_analytics.AdobeAnalyticsTracker;
import com.fr.sfcardio.extra_modules.social_media.SocialMediaPopupView;
import com.fr.sfcardio.guidelines.AppResumeListener;
import com.fr.sfcardio.guidelines.ContinueButtonListener;
import com.fr.sfcardio.guidelines.R;
import com.fr.sfcardio.guidelines.ResourceNotFoundOrCorruptListener;
import com.fr.sfcardio.guidelines.SplashScreenFragment;
import com.fr.sfcardio.guidelines.TemporaryDataManager;
import com.fr.sfcardio.guidelines.onBackupRestoreCall;
import com.fr.sfcardio.guidelines.pdfViewer;
import com.fr.sfcardio.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import com.fr.sfcardio.supporting_modules.DataBase.oldDatabaseBackupAndRestore.NewDBMappingAndMergingManager;
import com.fr.sfcardio.supporting_modules.animations.fragments.BaseFragment;
import com.fr.sfcardio.supporting_modules.animations.fragments.FragmentChange;
import com.fr.sfcardio.supporting_modules.dialog.Callback;
import com.fr.sfcardio.supporting_modules.dialog.MessageAlertDialog;
import com.fr.sfcardio.supporting_modules.drag_drop_pager_home_screen.DragDropGrid;
import com.fr.sfcardio.supporting_modules.drag_drop_pager_home_screen.DragDropGridHomeFolder;
import com.fr.sfcardio.supporting_modules.get_more_view.DownloadViewBehaviour;
import com.fr.sfcardio.supporting_modules.get_more_view.OnSelectedGLDownload;
import com.fr.sfcardio.supporting_modules.guideline_update.CheckForUpdate;
import com.fr.sfcardio.supporting_modules.modules.ExceptionListener;
import com.fr.sfcardio.supporting_modules.modules.OnLoadFragment;
import com.fr.sfcardio.supporting_modules.modules.TakeScreenShots;
import com.fr.sfcardio.supporting_modules.update.ContentUpdateManager;
import com.fr.sfcardio.supporting_modules.utils.network.NetworkManager;
import java.util.ArrayList;
import java.util.Hashtable;

public class TabletViewActivity extends AppCompatActivity implements
		OnGridItemDeletedInterface, PagerAdapterData,
		OnTabletViewInterface, onRefreshContentWebView,
		NotesViewFragment.NotesClickInterface,
		BookmarksViewFragment.BookmarkClickInterface,
		DragDropGrid.ClickMessenger, DragDropGridHomeFolder.ClickMessenger,
		GuidelineGridAdapter.MsgSender, ContentView.NoteBookmarkInteface,
		OnHomeClickListener, SearchViewFragment.OnSearchItemClick,
		DynamicTocLoader.onAsynchTaskConcluded, OnLoadViewInterface,
		BottomTabBarView.OnBottomBarItemClickInterface, OnLoadFragment,
		OnSaveHistoryListener, Animator.AnimatorListener,
		OnGridItemClickListener, PharmaHomeViewFragment.HomeViewClick,
		SocialMediaPopupView.OnPopupViewClick,
		DynamicDropDown.DropDownViewClick, OnUpdateContentListener,
		ResourceNotFoundOrCorruptListener, ContinueButtonListener,
		LanguageChangeListener, OnBottomTabBarUpdatedinterface,
		FragmentChange, ExceptionListener, PageChangedListener,
		AppResumeListener, ImprintTocItemClickListener,
		BaseFragment.FragmentStopListener, NavigationLeftButtonClickListener,
		pdfViewer, onBackupRestoreCall, OnSelectedGLDownload,
		NewsToolFragment.NewsClickInterface, TocFragment.TocItemClickListener,
		TakeScreenShots, DebugFragment.DebugDataPassingInterface,
		com.fr.sfcardio.bb_modules.content.new_content_view.ContentView.PopulateTreeView<ContentNode>,
		GDPR.IGDPRCallback {

	private BBAppsFragment bbAppsFragment;
	private boolean isSearchClick;
	private PDFViewer pdfViewer;
	private AdobeAnalyticsTracker adobeAnalyticsTracker;
	public static boolean isManualUpdate;
	private boolean postHistorytabClick;
	private boolean goToSettingView;
	private AppCompatActivity mainCtx;
	private RelativeLayout splashScreenContainer;
	private SplashScreenFragment splashFragment;
	private boolean success;
	private CommonStringBehavior appCommonString;
	private NetworkManager networkManager;
	private ContentUpdateManager contentUpdateManager;
	private TemporaryDataManager tempdataManager;
	private AppInfoManager appInfoManager;
	private ArrayList<TocDataNode> allGLToc;
	private Hashtable<?, ?> indexTocHash;
	private String contentGuidelineID;
	private String guidelineId;
	private boolean nonHistoryButtonClick;
	private boolean isclickingHistoryTab;
	private AppCommonUI appCommonUI;
	private int currentFragment;
	private SettingFragment settingFragment;
	private int animSlideIn;
	private int animSlideOut;
	private ContentView contentView;
	private boolean isSubjecctArea;
	private int current_view;
	private BottomTabBarView bottomTabBarView;

	/**
	 * The popup is shown only while the "gaWarningPopup" flag is false. Only the positive button
	 * sets the flag, so cancelling lets it show again on the next call.
	 */
	private void loadGAWarningPopup() {

		MessageAlertDialog dialog = new MessageAlertDialog("gaWarningPopup");
		this.tempdataManager.connectDB();
		boolean isalertShown = this.tempdataManager
				.getBoolean("gaWarningPopup");
		CommonStringBehavior commonStringBehavior = CommonStringBehavior
				.getInstance();
		if (!isalertShown) {
			boolean canShow = AppCommonUI.getInstance(this.mainCtx)
					.getDesignInformation().isEnableGAWarningPopup();
			if (canShow) {
				dialog.setMessage(commonStringBehavior.getgAWarningMessage());

				dialog.setPositiveCallback(new Callback() {
					@Override
					public Object callback(Object[] results) {
						onLoadSlaveView(getSettingsViewFragment(), 10);
						SettingBehaviour settingBehaviour = SettingBehaviour.getInstance(TabletViewActivity.this);
						settingBehaviour.getAnalyticsSwitchBehavior().setByDefaultOn(true);
						tempdataManager.setBoolean("gaWarningPopup", true);
						// closeDB is called only here, after the flag is written.
						tempdataManager.closeDB();

						return null;
					}
				});
				dialog.setNegativeCallback(new Callback() {

					@Override
					public Object callback(Object[] results) {

						return null;
					}

				});
				dialog.setPositiveButtonText(commonStringBehavior
						.getgASelectSettingButtonText());
				dialog.setNegativeButtonText(commonStringBehavior
						.getgACancelButtonText());
				dialog.show(this.getFragmentManager(), "gaWarningPopup");
			}
		}

	}

	private void loadAppLoginView() {
		AppLogin appLogin = new AppLogin();
		loadFullFragment(appLogin);

	}

	private void loadSplashViewFragment(String guidelineID, int splashType) {
		// Set to true here and reset only in removeWelcomeSplash, so it stays true until the
		// splash is removed.
		Constants.splashVisible = true;
		splashScreenContainer = (RelativeLayout) findViewById(R.id.layoutSplashContainer);
		splashScreenContainer.setVisibility(View.VISIBLE);
		// Clears any views left in the container by an earlier splash before the new one is added.
		splashScreenContainer.removeAllViews();
		splashFragment = new SplashScreenFragment();
		Bundle bundle = new Bundle();
		bundle.putString("guidelineNO", guidelineID);
		bundle.putInt("splashType", splashType);
		splashFragment.setArguments(bundle);

		// An empty fragment is committed into the container first, so the replace below has a
		// fragment to swap out when it plays the slide-in and slide-out animations.
		final FragmentTransaction transaction3 = getFragmentManager()
				.beginTransaction().add(R.id.layoutSplashContainer,
						new Fragment());
		transaction3.commit();
		final FragmentTransaction transaction4 = getFragmentManager()
				.beginTransaction()
				.setCustomAnimations(R.animator.slide_in_bottom,
						R.animator.slide_out_bottom)
				.replace(R.id.layoutSplashContainer, splashFragment);
		// commitAllowingStateLoss lets the splash appear even after the activity state has been
		// saved. The splash transaction is then not restored with that state.
		transaction4.commitAllowingStateLoss();

	}

	/**
	 * Must run after loadSplashViewFragment, which sets splashFragment and splashScreenContainer.
	 */
	private void removeWelcomeSplash() {
		if (goToSettingView) {
			loadView(10, 6, "");
		} else {
			animSlideIn = R.animator.slide_in_bottom;
			animSlideOut = R.animator.slide_out_bottom;
		}

		final FragmentTransaction transaction5 = getFragmentManager()
				.beginTransaction().remove(splashFragment);
		transaction5.commit();
		splashScreenContainer.setVisibility(View.GONE);
		// Later fragment changes use the slide-left animations whichever branch ran above.
		animSlideIn = R.animator.slide_in_left;
		animSlideOut = R.animator.slide_out_left;
		Constants.splashVisible = false;
	}

	/**
	 * Wi-Fi needs server downloading enabled and canCheckUpdate. Cellular needs only
	 * canDownloadOverCellular. Errors are shown only for manual updates, so automatic checks fail
	 * silently.
	 */
	private void checkForUpdates() {

		contentUpdateManager = new ContentUpdateManager(mainCtx);
		DownloadViewBehaviour downloadViewBehaviour = DownloadViewBehaviour
				.getInstance(mainCtx);
		networkManager = new NetworkManager(mainCtx);
		if (networkManager.isInternetConnectedThroughWifi()) {
			if (downloadViewBehaviour.isEnableServerDownloading()) {

				if (contentUpdateManager.canCheckUpdate()) {
					updateContent(downloadViewBehaviour);
				}
			}

		} else if (networkManager.isInternetConnectedThroughMobile()) {
			boolean canDownload = appInfoManager.canDownloadOverCellular();
			if (canDownload) {
				updateContent(downloadViewBehaviour);
			} else {
				if (isManualUpdate) {
					showPopUp(appCommonString.getCellularNetworkMsg());
				}
			}
		} else {
			if (isManualUpdate) {
				showPopUp(appCommonString.getInternetConnErrorMsg());
			}
		}
	}

	private void updateContent(DownloadViewBehaviour downloadViewBehaviour) {
		// Replaces the activity's tempdataManager, so later calls use this new instance.
		tempdataManager = new TemporaryDataManager(mainCtx);
		CheckForUpdate checkForUpdate = new CheckForUpdate(mainCtx, this,
				tempdataManager, networkManager,
				downloadViewBehaviour.getDownloadingBasePath(), isManualUpdate);

	}

	/**
	 * The flag stays set while any requested temp guideline is not downloaded, so the check
	 * repeats on every call. It is cleared only once none remain.
	 */
	private void checkRequestedGuidelineDownloadedStatus() {
		tempdataManager.connectDB();
		boolean checkStatus = tempdataManager
				.getBoolean("isRequstedGuidelineDownloaded");
		if (checkStatus) {
			if (HomeScreenDatabaseHandler.getInstance(mainCtx)
					.getCountofUnDownloadedTempGuidelines() > 0) {
				ArrayList<GuidelineItem> selectedGuidelineListForDownload = HomeScreenDatabaseHandler
						.getInstance(mainCtx)
						.getUnDownloadedTempGuidelinesNumber();
				boolean canShowRemainingGLpopup = DownloadViewBehaviour
						.getInstance(mainCtx).isShowRemainingGLPopup();
				// Configuration decides whether the user is asked first or the remaining
				// guidelines download straight away.
				if (canShowRemainingGLpopup) {
					showAlertForDownloadremainningGuidelines(selectedGuidelineListForDownload);
				} else {
					downloadRemainningGuidelines(selectedGuidelineListForDownload);
				}

			} else {
				tempdataManager.setBoolean("isRequstedGuidelineDownloaded",
						false);
			}
		}

		tempdataManager.closeDB();
	}

	private Fragment getSettingsViewFragment() {
		// History is saved only when the change does not come from the history tab.
		if (!isclickingHistoryTab) {
			saveHistory();
		}
		settingFragment = new SettingFragment();
		try{
			if(bottomTabBarView != null){
				bottomTabBarView.highLightTabBar(10);
			}
		}catch (NullPointerException ex){
			onException(ex, 103);
		}

		boolean isOn = adobeAnalyticsTracker.isOn();
		if (isOn) {
			sendAdobeAnalyticsScreenState(10);
		}
		currentFragment = 110;

		return settingFragment;

	}

	private Fragment loadBBToolsView(ArrayList<Integer> expandedPosition) {
		if (!isclickingHistoryTab) {
			saveHistory();
		}
		bbAppsFragment = new BBAppsFragment();
		if (expandedPosition != null) {
			Bundle bundle = new Bundle();
			bundle.putIntegerArrayList("ExpandedItem", expandedPosition);
			bbAppsFragment.setArguments(bundle);
		}
		currentFragment = 119;

		return bbAppsFragment;
	}

	private Fragment loadSubjectAreaToc() {
		TocHistoryPiece tocHistoryPiece = new TocHistoryPiece(null,
				0, 107, null);

		// A guideline id of null, "0" or empty counts as none, and the piece keeps a null id.
		if (this.guidelineId != null && !this.guidelineId.equals("0")
				&& this.guidelineId.length() > 0) {
			tocHistoryPiece.id = this.guidelineId;
		}
		return getTocViewFragment(tocHistoryPiece);
	}

	private Fragment loadToc() {
		boolean isOn = adobeAnalyticsTracker.isOn();
		if (isOn) {
			sendAdobeAnalyticsScreenState(2);
		}
		// A requested guideline that is not downloaded is dropped. guidelineId is cleared first,
		// so getGuidelineTocFragment receives null.
		if (this.guidelineId != null && !this.guidelineId.equals("0")
				&& this.guidelineId.length() > 0
				&& !HomeScreenDatabaseHandler.getInstance(this)
						.isGuidelineDownloaded(this.guidelineId)) {
			this.guidelineId = null;
			return getGuidelineTocFragment(this.guidelineId);
		} else {
			// Association apps with the guideline TOC choose between the TOC view, the subject
			// area TOC and the guideline TOC, depending on the subject area flags.
			if (this.appCommonUI.getGeneralInformation().isAssociationApp()
					&& TocViewBehaviour.getInstance(mainCtx).isShowGuidelineTOC()) {

				if (!isSubjecctArea) {
					return getTocViewFragment(null);
				} else if (SubjectAreaTOCViewBehaviour.getInstance(mainCtx)
						.isEnable()
						&& TocViewBehaviour.getInstance(mainCtx)
								.isShowSubjectAreaTOC()) {
					return loadSubjectAreaToc();
				} else {
					return getGuidelineTocFragment(null);
				}

			} else {
				// guidelineId is set to "1" here, so the piece carries id "1" and currentFragment
				// becomes 101.
				this.guidelineId = "1";
				TocHistoryPiece tocHistoryPiece = new TocHistoryPiece(null,
						0, 106, null);
				if (this.guidelineId != null && !this.guidelineId.equals("0")
						&& this.guidelineId.length() > 0) {
					tocHistoryPiece.id = this.guidelineId;
					currentFragment = 101;
				} else {
					currentFragment = 127;
				}
				return getTocViewFragment(tocHistoryPiece);
			}

		}

	}

	/**
	 * html and the item looked up for guidelineNo must be non-null. A blocked, undownloaded or
	 * deleted guideline clears both guideline ids. After that, only interactive pages load.
	 */
	private void loadContentView(String guidelineNo, String tr, String html,
			int whichToc, int requestForm, boolean pdfVisible) {
		System.out.println("Analytics Screen Name:- " + GoogleAnalyticsViewName.getInstance().getGetGANameKeyValuePairList().get("9"));
		contentGuidelineID = guidelineNo;

		GuidelineItem gridItem = HomeScreenDatabaseHandler.getInstance(mainCtx)
				.getGuidelineItemFromID(contentGuidelineID);

		if (gridItem.isBlocked()
				|| !HomeScreenDatabaseHandler.getInstance(mainCtx)
						.getGuidelineItemFromID(contentGuidelineID)
						.isDownloaded()
				|| HomeScreenDatabaseHandler.getInstance(mainCtx)
						.getGuidelineItemFromID(contentGuidelineID)
						.isDeleted()) {
			contentGuidelineID = null;
			guidelineId = null;
		}

		// Interactive pages load regardless; other pages need a downloaded guideline
		if (!html.contains("interactive")) {
			if (contentGuidelineID == null
					|| !HomeScreenDatabaseHandler.getInstance(mainCtx)
							.getGuidelineItemFromID(contentGuidelineID)
							.isDownloaded()) {

				return;
			}
		}

		if (!isclickingHistoryTab) {
			saveHistory();
			isSearchClick = false;
		} else {

			// During history-tab navigation, history is saved only when the page was reached from
			// search. postHistorytabClick is cleared on both sides of the save.
			if (isSearchClick) {
				postHistorytabClick = false;
				saveHistory();
				isSearchClick = false;
				postHistorytabClick = false;
			}
		}

		Bundle data = new Bundle();
		// The bundle keeps the guidelineNo that was passed in, even when contentGuidelineID was
		// cleared above.
		data.putString("Guideline", guidelineNo);
		data.putInt("WhichToc", whichToc);
		data.putString("NumTree", tr);
		data.putInt("requestFrom", requestForm);
		data.putString("HtmlPage", html);
		ContentView contentView = new ContentView();

		data.putBoolean("PdfVisible", pdfVisible);
		contentView.setBarClickListener(new OnBarClickListener() {
			@Override
			public void onBarClickListener(TreeViewNode node,
					NavigationBar barView) {
				String htmlPage = node.getHtmlPage();

				// Only non-interactive nodes move guidelineId to the node's guideline and mark the
				// click as a non-history navigation.
				if (!htmlPage.contains("interactive")) {
					node.getNumTree();
					String.valueOf(node.getLevel() + 1);
					nonHistoryButtonClick = true;
					postHistorytabClick = false;
					guidelineId = node.getGuidelineId();

				}
			}

		});
		contentView.setOnHomeButtonClickListener(this);
		contentView.setArguments(data);

		contentView.setOnFlipPdfClickListener(new OnFlipPdfClickListener() {

			@Override
			public void onFlipPdfClickListener() {

				// Flipping to the PDF ends history-tab mode, so the next navigation saves history
				// again.
				isclickingHistoryTab = false;
				postHistorytabClick = false;

			}

		});

		loadFragmentOnDetailView(contentView);
		// The field is updated only after the fragment is handed to the detail view.
		this.contentView = contentView;
		this.currentFragment = 130;
		this.current_view = 9;
		if(bottomTabBarView != null){
			bottomTabBarView.highLightTabBar(6004);
		}
	}

	/**
	 * Creates a Handler on the calling thread, so this must be called on a thread with a Looper.
	 * The posted STIKO update then runs back on that thread.
	 */
	@Override
	public void onAsychCompleted(ArrayList<TocDataNode> dbLoadedTocDataNode,
                                 Hashtable htmlViewPagerTableList, Hashtable tocNodeTable) {
		this.allGLToc = dbLoadedTocDataNode;
		this.indexTocHash = htmlViewPagerTableList;

		onBackupRestore();
		final Handler handler = new Handler();
		// The database flag check and the merge run off the calling thread. The flag is read and
		// the connection closed before any merge starts.
		Thread thread = new Thread() {
			@Override
			public void run() {
				tempdataManager.connectDB();
				boolean isShifted = tempdataManager
						.getBoolean("nb_shifted_done");
				tempdataManager.closeDB();
				if (!isShifted)
					new NewDBMappingAndMergingManager(TabletViewActivity.this.mainCtx);

				// The STIKO id update runs only when the app's package name matches this exact
				// string.
				String stiko = "com.boerm.bruckmeier.robert_koch_institut_stiko";
				if (getPackageName().equals(stiko)) {
					handler.post(new Runnable() {

						@Override
						public void run() {
							updateNBGLIDForSTIKO();
						}
					});
				}
			}
		};
		thread.start();
		boolean showLoginAtLaunch = LoginBehaviour.getInstance(this.mainCtx)
				.isShowAtAppLaunch();
		// Auto-login needs all of these: login at launch, an existing login, remember-me and a
		// connection. Offline with remember-me on, the initial views show without authenticating.
		if (showLoginAtLaunch) {
			final LoginPrefrencesHandler loginPrefrencesHandler = LoginPrefrencesHandler
					.getInstance(this.mainCtx);
			boolean isLoggedIn = loginPrefrencesHandler.isLoggedIn();
			if (isLoggedIn) {
				boolean isChecked = loginPrefrencesHandler.isRememberMeEnabled();
				if (isChecked) {
					boolean isOnline = networkManager.isConnectedToInternet();
					if (isOnline) {
						String message2 = Constants.getPleaseWaitMsg(
								getResources(), Constants.LANGUAGE_NAME);
						showProgress(message2);
						// Authentication runs on a worker thread. The result is written to the
						// success field and read on the UI thread to pick the next view.
						Thread thread1 = new Thread() {
							@Override
							public void run() {
								AppLogin appLogin = new AppLogin();

								success = appLogin.authenticateLogin(
										TabletViewActivity.this,
										loginPrefrencesHandler.getUserName(),
										loginPrefrencesHandler.getPassword());
								hideProgress();
								runOnUiThread(new Runnable() {
									public void run() {
										if (success) {
											showInitialViews();
										} else {
											loadAppLoginView();
										}
									}
								});
							}
						};
						thread1.start();
					} else {
						showInitialViews();
					}
				} else {
					loadAppLoginView();
				}
			} else {
				loadAppLoginView();
			}
		} else {
			showInitialViews();
		}
		// These run at once and do not wait for the login thread or the login view.
		loadGAWarningPopup();
		checkRequestedGuidelineDownloadedStatus();
		showSubjectAreaPopup();
	}

}

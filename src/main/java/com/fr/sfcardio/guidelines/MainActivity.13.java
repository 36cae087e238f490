package com.fr.sfcardio.guidelines;
import android.animation.Animator;
import android.app.ActivityManager;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;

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
import com.fr.sfcardio.bb_modules.history.pieces.TocHistoryPiece;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.OnGridItemClickListener;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.OnGridItemDeletedInterface;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.OnLoadViewInterface;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.PagerAdapterData;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.guidelines_pdf_manager.GuidelinesPDFManagerBehaviour;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.guidelines_pdf_manager.pdf_viewer.PDFViewer;
import com.fr.sfcardio.bb_modules.home.home_screen_association.guideline.GuidelineGridViewPagerFragment;
import com.fr.sfcardio.bb_modules.home.home_screen_association.subject_area.SubjectAreaTOCViewBehaviour;
import com.fr.sfcardio.bb_modules.home.home_screen_association.tools_and_extra.LandingPageBehavior;
import com.fr.sfcardio.bb_modules.home.home_screen_pharma.DynamicDropDown;
import com.fr.sfcardio.bb_modules.home.home_screen_pharma.PharmaHomeViewFragment;
import com.fr.sfcardio.bb_modules.imprint.multipage.ImprintTocItemClickListener;
import com.fr.sfcardio.bb_modules.infoview.bbtools.BBAppsFragment;
import com.fr.sfcardio.bb_modules.infoview.extra.LanguageChangeListener;
import com.fr.sfcardio.bb_modules.infoview.settings.SettingFragment;
import com.fr.sfcardio.bb_modules.newstool.NewsToolFragment;
import com.fr.sfcardio.bb_modules.notes.NotesViewFragment;
import com.fr.sfcardio.bb_modules.search.SearchViewFragment;
import com.fr.sfcardio.bb_modules.toc.main_toc.DynamicTocLoader;
import com.fr.sfcardio.bb_modules.toc.main_toc.TocDataNode;
import com.fr.sfcardio.bb_modules.toc.main_toc.TocFragment;
import com.fr.sfcardio.behavior.appbehavior.AppCommonUI;
import com.fr.sfcardio.behavior.appbehavior.AppInfoManager;
import com.fr.sfcardio.behavior.appbehavior.CommonStringBehavior;
import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.fr.sfcardio.behavior.appbehavior.TocViewBehaviour;
import com.fr.sfcardio.extra_modules.HealthDebug.DebugFragment;
import com.fr.sfcardio.extra_modules.ad_slider.SponsorImageBehaviour;
import com.fr.sfcardio.extra_modules.adobe_analytics.AdobeAnalyticsTracker;
import com.fr.sfcardio.extra_modules.social_media.SocialMediaPopupView;
import com.fr.sfcardio.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import com.fr.sfcardio.supporting_modules.animations.fragments.BaseFragment;
import com.fr.sfcardio.supporting_modules.animations.fragments.FragmentChange;
import com.fr.sfcardio.supporting_modules.drag_drop_pager_home_screen.DragDropGrid;
import com.fr.sfcardio.supporting_modules.drag_drop_pager_home_screen.DragDropGridHomeFolder;
import com.fr.sfcardio.supporting_modules.fragment_operation.FragmentLoader;
import com.fr.sfcardio.supporting_modules.get_more_view.DownloadViewBehaviour;
import com.fr.sfcardio.supporting_modules.get_more_view.OnSelectedGLDownload;
import com.fr.sfcardio.supporting_modules.guideline_update.CheckForUpdate;
import com.fr.sfcardio.supporting_modules.modules.ExceptionListener;
import com.fr.sfcardio.supporting_modules.modules.OnLoadFragment;
import com.fr.sfcardio.supporting_modules.modules.TakeScreenShots;
import com.fr.sfcardio.supporting_modules.notes_bookmarks.ColorConfiguration;
import com.fr.sfcardio.supporting_modules.update.ContentUpdateManager;
import java.util.ArrayList;

import org.json.JSONException;

public class MainActivity extends AppCompatActivity implements onRefreshContentWebView,
    PagerAdapterData, OnGridItemDeletedInterface, NotesViewFragment.NotesClickInterface,
    BookmarksViewFragment.BookmarkClickInterface, DragDropGridHomeFolder.ClickMessenger,
    DragDropGrid.ClickMessenger, ContentView.NoteBookmarkInteface, OnHomeClickListener,
    SearchViewFragment.OnSearchItemClick, DynamicTocLoader.onAsynchTaskConcluded, OnLoadViewInterface,
    BottomTabBarView.OnBottomBarItemClickInterface,
    OnLoadFragment, OnSaveHistoryListener, Animator.AnimatorListener
    , OnGridItemClickListener, PharmaHomeViewFragment.HomeViewClick, SocialMediaPopupView.OnPopupViewClick,
    DynamicDropDown.DropDownViewClick, OnUpdateContentListener, ResourceNotFoundOrCorruptListener,
    ContinueButtonListener, LanguageChangeListener, OnBottomTabBarUpdatedinterface, FragmentChange, ExceptionListener,
		PageChangedListener, AppResumeListener, ImprintTocItemClickListener, BaseFragment.FragmentStopListener,
		NavigationLeftButtonClickListener, pdfViewer, onBackupRestoreCall,
		OnSelectedGLDownload, NewsToolFragment.NewsClickInterface,
		com.fr.sfcardio.bb_modules.content.new_content_view.ContentView.PopulateTreeView<ContentNode>,
		TocFragment.TocItemClickListener, DebugFragment.DebugDataPassingInterface, TakeScreenShots,
		GDPR.IGDPRCallback {


	/**
	 * This static flag decides whether network problems during an update check are shown to the
	 * user.
	 */
	public static boolean isManualUpdate = false;
	private ArrayList<TocDataNode> allGLToc;
	private static boolean isAppLaunch = false;

	private int current_view;
	private boolean goToSettingView = false;

	private ArrayList<ColorConfiguration> clrsList;
	private String guidelineId;
	String landingGuidelineId;
	private AdobeAnalyticsTracker adobeAnalyticsTracker;
	private String contentGuidelineID;
	private FirebaseAnalyticsTracker objGoogleAnalytics;
	private RelativeLayout  splashScreenContainer;
	private ContentUpdateManager contentUpdateManager;
	private int currentFragment;

	//fragment objects
	private GuidelineGridViewPagerFragment gridFragment;
	private SettingFragment settingFragment;
	private BBAppsFragment bbAppsFragment;
	private com.fr.sfcardio.bb_modules.toc.main_toc.TocFragment tocFragment;
	private PharmaHomeViewFragment dynamicHome;
	private AppInfoManager appInfoManager;
	private CommonStringBehavior appCommonString;
	private AppCommonUI appCommonUI;
	private boolean isSubjecctArea;
	private TemporaryDataManager tempdataManager;
	private AppCompatActivity mainCtx;
	private BottomTabBarView bottomTabBarView;
	private PDFViewer pdfViewer;

	private int animSlideIn;
	private int animSlideOut;
	private SplashScreenFragment splashFragment;
	private void loadSplashViewFragment(String guidelineNO_UV, int splashType){

		// The flag stays true until removeWelcomeSplash clears it.
		Constants.splashVisible = true;
		splashScreenContainer = (RelativeLayout) findViewById(R.id.layoutSplashContainer);
		splashScreenContainer.setVisibility(View.VISIBLE);
		// Clearing the container first keeps views from an earlier splash from stacking under the
		// new one.
		splashScreenContainer.removeAllViews();
		animSlideIn=R.animator.slide_in_bottom;
		animSlideOut=R.animator.slide_out_bottom;
		splashFragment = new SplashScreenFragment();
		Bundle mBundle = new Bundle();
		mBundle.putString("guidelineNO",guidelineNO_UV);
		mBundle.putInt("splashType",splashType);
		splashFragment.setArguments(mBundle);
		Fragment frag=new Fragment();
		getFragmentManager().beginTransaction().add(R.id.layoutSplashContainer, frag);
		// commitAllowingStateLoss avoids an exception if this runs after the activity state has
		// been saved, but the transaction can be lost on restore.
		getFragmentManager()
				.beginTransaction()
				.setCustomAnimations(animSlideIn,animSlideOut)
				.replace(R.id.layoutSplashContainer, splashFragment)
				.commitAllowingStateLoss();
	}

	private void removeWelcomeSplash(){
		// The settings view is loaded while the bottom slide animations are still set, so it
		// enters the same way the splash did. Later screens use the left slide set at the end of
		// this method.
		if(goToSettingView){
			loadSettingsView();
		}else {
			animSlideIn = R.animator.slide_in_bottom;
			animSlideOut = R.animator.slide_out_bottom;
		}

		getFragmentManager().beginTransaction().remove(splashFragment).commitAllowingStateLoss();
		splashScreenContainer.setVisibility(View.GONE);
		// These are set only after the splash is removed. Every later loadFragment call then
		// slides from the left.
		animSlideIn=R.animator.slide_in_left;
		animSlideOut=R.animator.slide_out_left;
		Constants.splashVisible = false;
	}

	/**
	 * The launch flag is static, so it is shared by every instance of this activity.
	 */
	public static boolean getAppLaunch(){return isAppLaunch;}
	public static void setAppLaunch(boolean value){ isAppLaunch = value;}

	private boolean isclickingHistoryTab;


	private com.fr.sfcardio.supporting_modules.utils.network.NetworkManager networkManager;

	private void checkForUpdates(){

	contentUpdateManager=new ContentUpdateManager(mainCtx);
	mainCtx=this;
	final DownloadViewBehaviour updateBeh = DownloadViewBehaviour.getInstance(mainCtx);
	networkManager=new com.fr.sfcardio.supporting_modules.utils.network.NetworkManager(mainCtx);
	// Every outcome first hides the progress shown below. A message with what == 1 goes through
	// the network checks; any other value counts as a poor connection and drops back to the home
	// view.
	Handler handlerUpdateNetwork=new Handler (){
		@Override
		public void handleMessage(Message msg) {
			hideProgress();
			if(msg.what==1)
			{

				// Over Wi-Fi the update runs only when server downloading is enabled and the
				// update manager allows a check. Over cellular it needs only the cellular-download
				// setting.
				if(networkManager.isInternetConnectedThroughWifi())
				{
						if (updateBeh.isEnableServerDownloading()) {
							if (contentUpdateManager.canCheckUpdate()) {
								updateContent(updateBeh);
							}
						}

				}
				else if(networkManager.isInternetConnectedThroughMobile())
				{
					if(appInfoManager.canDownloadOverCellular())
					{
						updateContent(updateBeh);
					}
					else
					{
						// Network popups appear only for a manual update, so an automatic check
						// stays silent.
						if (isManualUpdate)
							showPopUp(appCommonString.getCellularNetworkMsg());
					}
				}
				else
				{
					if (isManualUpdate)
						showPopUp(appCommonString.getInternetConnErrorMsg());
				}
			} else {
				showPopUp("Sorry , poor internet connection");
                // Clearing the launch flag first stops the home view from starting another
                // automatic update check.
                setAppLaunch(false);
				loadViews(1, 0);
			}
		}
	};
		// Hiding before showing leaves only one progress indicator, even if this runs while
		// another is still up.
		hideProgress();
		showProgress("Please wait");
	// The PDF-manager case uses the overload with an extra string argument and waits 3000 instead
	// of 2000 before the handler is called.
	if(GuidelinesPDFManagerBehaviour.getInstance(MainActivity.this).isGuidelinePDFManagerEnabled())
	{
		networkManager.isNetworkAvailable(handlerUpdateNetwork,
				3000,"");
	}
	else
	{
		networkManager.isNetworkAvailable(
				handlerUpdateNetwork, 2000);

	}

}

	private void updateContent(DownloadViewBehaviour beh) {
		tempdataManager=new TemporaryDataManager(mainCtx);
		new CheckForUpdate(mainCtx, this,tempdataManager,
				networkManager, beh.getDownloadingBasePath(), isManualUpdate);
		// Both view trackers are set to 1015 while the update check is running.
		currentFragment = 1015;
		current_view = 1015;
	}

	private void loadSettingsView() {
		if (!isclickingHistoryTab) {
			saveHistory();
		}
		current_view=10;
		settingFragment = new SettingFragment();
		loadFragment(settingFragment);
		if(adobeAnalyticsTracker.isOn())sendAdobeAnalyticsScreenState(10);
		currentFragment=110;

		try {
			if(bottomTabBarView!=null)
				bottomTabBarView.highLightTabBar(10);
		}
		catch (NullPointerException e)
		{
			onException(e,103);
		}
	}

	/**
	 * When expandedItem is null no arguments are set on the fragment.
	 */
	private void loadBBToolsView(ArrayList<Integer> expandedItem) {
		if (!isclickingHistoryTab) {
			saveHistory();
		}
		bbAppsFragment=new BBAppsFragment();
		if(expandedItem!=null){
			Bundle mBundle = new Bundle();
			mBundle.putIntegerArrayList("ExpandedItem",expandedItem);
			bbAppsFragment.setArguments(mBundle);
		}
		loadFragment(bbAppsFragment);
		currentFragment=119;
		current_view=15;
        if(bottomTabBarView!=null)
		bottomTabBarView.highLightTabBar(15);
	}

	private void loadFragment(Fragment fragment) {
		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		// Passing four animations also applies them when this entry is popped from the back stack.
		transaction.setCustomAnimations(animSlideIn,animSlideOut,animSlideIn,animSlideOut);
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		// Each call adds a back-stack entry, so Back returns to the previous screen in the top
		// container.
		transaction.replace(R.id.frameTopContainer, fragment)
				.addToBackStack(null)
				.commitAllowingStateLoss();
	}
	private void loadSlaveFragment(Fragment fragment) {
		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		transaction.setCustomAnimations(animSlideIn,animSlideOut,animSlideIn,animSlideOut);
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.replace(R.id.frameTopContainerSlave, fragment)
				.addToBackStack(null)
				.commitAllowingStateLoss();
	}
	private void loadFullFragment(Fragment fragment) {
		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		transaction.setCustomAnimations(animSlideIn,animSlideOut,animSlideIn,animSlideOut);
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.replace(android.R.id.content, fragment)
				.addToBackStack(null)
				.commitAllowingStateLoss();
	}

	private void loadPrevFragment(Fragment fragment) {
		loadFragment(fragment);
	}

	private void loadSubjectAreaToc(){
		TocHistoryPiece _tocHistoryPiece = new TocHistoryPiece(null,0, 107,null);
		// Only a non-null, non-empty id other than "0" is copied onto the piece.
		if(guidelineId != null && !guidelineId.equals("0") && guidelineId.length() > 0)
			_tocHistoryPiece.id = guidelineId;

		LoadTocView(_tocHistoryPiece);
	}



	private void loadToc() {

		// A selected guideline that is not downloaded is cleared before any TOC is chosen.
		if(guidelineId != null && !guidelineId.equals("0") && guidelineId.length() > 0) {
			if (!HomeScreenDatabaseHandler.getInstance(this).isGuidelineDownloaded(guidelineId)) {
				guidelineId = null;
				loadGuidelineToc(null);
			}
		}

				if(appCommonUI.getGeneralInformation().isAssociationApp() &&
						TocViewBehaviour.getInstance(mainCtx).isShowGuidelineTOC()) {

					if(!isSubjecctArea)
						loadGuidelineToc(null);
					else
					if(SubjectAreaTOCViewBehaviour.getInstance(mainCtx).isEnable() &&
								TocViewBehaviour.getInstance(mainCtx).isShowSubjectAreaTOC()) {
							loadSubjectAreaToc();
					} else
						loadGuidelineToc(null);
				}
				else {
					guidelineId = "1";
					loadGuidelineToc(null);
				}



		}



	private void loadGuidelineToc(String guAdditionalName) {

		TocHistoryPiece _tocHistoryPiece = new TocHistoryPiece(null,0, 106,guAdditionalName);
		if(guidelineId != null && !guidelineId.equals("0") && guidelineId.length() > 0)

					_tocHistoryPiece.id = guidelineId;

		LoadTocView(_tocHistoryPiece);

	}

	private void loadToolToc() {
		TocHistoryPiece _tocHistoryPiece = new TocHistoryPiece(null, 1, 106,null);
		if(guidelineId != null && !guidelineId.equals("0") && guidelineId.length() > 0)
			_tocHistoryPiece.id = guidelineId;
		LoadTocView(_tocHistoryPiece);
	}

	private void LoadTocView(TocHistoryPiece data){
		if (!isclickingHistoryTab) {
			saveHistory();
		}
        // The analytics screen name is sent only when a guideline id is set. Otherwise the piece
        // keeps the null id from its constructor.
        if(data.id != null)
		objGoogleAnalytics.catchOnLoadedViewScreen("table_of_contents_"
				+ HomeScreenDatabaseHandler.getInstance(this).getGuidelineName(data.id));

		tocFragment = FragmentLoader.getTocFragment(data);
		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		transaction.setCustomAnimations(animSlideIn,animSlideOut);
		// Unlike loadFragment, this replace is not added to the back stack and has no pop
		// animations.
		transaction.replace(R.id.frameTopContainer, tocFragment).commitAllowingStateLoss();
		current_view=2;
		currentFragment= 127;
		if(bottomTabBarView!=null)
			bottomTabBarView.highLightTabBar(2);
	}

	private void loadHomeView(int val, String SubjectArea, String homeIconPositionClicked) {
		// Landing-page navigation takes precedence over the grid. landingGuidelineId wins over
		// contentGuidelineID, and both are cleared so the next home tap shows the grid.
		if((landingGuidelineId != null || contentGuidelineID!=null) && LandingPageBehavior.getInstance(mainCtx).isHomeNavigationThroughLanding()) {
			if(landingGuidelineId != null){
				loadLandingPageView(landingGuidelineId);
				 guidelineId = landingGuidelineId;
				landingGuidelineId = null;
                contentGuidelineID=null;
			}else if(contentGuidelineID!=null)
			{
				loadLandingPageView(contentGuidelineID);
				 guidelineId = contentGuidelineID;
				landingGuidelineId = null;
                contentGuidelineID=null;
			}
			else
			{
				loadLandingPageView(guidelineId);
				landingGuidelineId = null;
				contentGuidelineID=null;
			}
		}
		else {
			// History is not saved while a history-tab item is being replayed, so replaying does
			// not record itself again.
			if (!isclickingHistoryTab) {
				saveHistory();
			}
			boolean isAdsliderEnable = false;
			try
			{
				String[] allViews =SponsorImageBehaviour.init().getListOfViews();
				if(allViews != null && allViews.length > 0)
				{
					for(int i=0;i<allViews.length;i++)
					{
						// The ad slider is enabled when any configured view entry equals "1",
						// ignoring case. A JSONException leaves it off.
						if(String.valueOf(1).equalsIgnoreCase(allViews[i]))
						{
							isAdsliderEnable = true;
						}
					}
				}
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}

			if (isAdsliderEnable)
				showAdSlider(isAdsliderEnable);
			    else
			{
				// The automatic update check runs at most once per launch, on the first home view
				// without an ad slider, because the flag is cleared here.
				if(isAppLaunch){
					isAppLaunch = false;
					contentUpdateManager=new ContentUpdateManager(mainCtx);
					if(contentUpdateManager.isUpdateAutoMode())
						this.loadView(1015,-1);
				}
			}

			Bundle bundle = new Bundle();

			// Only 60001, 1003 and 1005 put values in the bundle. For example, 60001 gets the
			// guideline and subject-area ids, 1003 gets the clicked icon position, and 1005 gets
			// only requestView.
			if(val != 1003 && val != 1005)
			{
				if (val == 60001)
				{
					bundle.putInt("requestView", val);
					bundle.putString("guidelineID", homeIconPositionClicked);
					bundle.putString("subjectAreaID", SubjectArea);
				}
			}
			else
			{
				if(val == 1005)
				{
					bundle.putInt("requestView", val);
				}
				else
				{
					bundle.putInt("requestView", val);
					bundle.putString("home_icon_position_clicked", homeIconPositionClicked);
				}
			}

			// The colour list is built from allGLToc only the first time and reused after that.
			this.clrsList = (this.clrsList == null)?getColorsList(allGLToc):this.clrsList;
			gridFragment = new GuidelineGridViewPagerFragment();
			loadFragment(gridFragment);
			currentFragment = 100;
			current_view = 1;
			if(bottomTabBarView!=null)
				bottomTabBarView.highLightTabBar(1);//home Tab
			// Going home clears the selected guideline and landing ids and sets the subject-area
			// flag, so the next TOC load takes the subject-area branch.
			this.guidelineId = null;
			this.isSubjecctArea=true;
			contentGuidelineID=null;
			landingGuidelineId = null;

            if(adobeAnalyticsTracker.isOn())sendAdobeAnalyticsScreenState(1);

		}
	}

	/**
	 * Fills a new MemoryInfo from ActivityManager on each call, with no caching.
	 */
	private ActivityManager.MemoryInfo getAvailableMemory() {
		ActivityManager activityManager = (ActivityManager) getSystemService(MainActivity.this.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
		activityManager.getMemoryInfo(memoryInfo);
		return memoryInfo;
	}

	private void loadHomeViewPharma(){

		if(!isclickingHistoryTab) {
			saveHistory();
		}
        // Unlike the association home, this runs the once-per-launch auto-update check with no
        // ad-slider condition.
        if(isAppLaunch){
            isAppLaunch = false;
            contentUpdateManager=new ContentUpdateManager(mainCtx);
            if(contentUpdateManager.isUpdateAutoMode())
                this.loadView(1015,-1);
        }
		dynamicHome = new PharmaHomeViewFragment();
		loadFragment(dynamicHome);
		if(adobeAnalyticsTracker.isOn())sendAdobeAnalyticsScreenState(1);
		current_view=1;
		currentFragment=100;
		if(bottomTabBarView!=null)
			bottomTabBarView.highLightTabBar(1);
		this.guidelineId = null;
		this.landingGuidelineId = null;
		this.contentGuidelineID=null;
        hideKeyboard();
	}

}

package com.fr.sfcardio.guidelines;
import android.animation.Animator;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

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
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.guidelines_pdf_manager.GuidelinesPDFManagerBehaviour;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.guidelines_pdf_manager.pdf_viewer.PDFViewer;
import com.fr.sfcardio.bb_modules.home.home_screen_pharma.DynamicDropDown;
import com.fr.sfcardio.bb_modules.home.home_screen_pharma.PharmaHomeViewFragment;
import com.fr.sfcardio.bb_modules.imprint.common_behaviour.ImprintBehaviour;
import com.fr.sfcardio.bb_modules.imprint.multipage.ImprintNode;
import com.fr.sfcardio.bb_modules.imprint.multipage.ImprintTocItemClickListener;
import com.fr.sfcardio.bb_modules.imprint.singlepage.SinglePageImprint;
import com.fr.sfcardio.bb_modules.infoview.extra.LanguageChangeListener;
import com.fr.sfcardio.bb_modules.infoview.extra.ValdoxanExternalLinkView;
import com.fr.sfcardio.bb_modules.infoview.extra.ValdoxanView;
import com.fr.sfcardio.bb_modules.newstool.NewsToolFragment;
import com.fr.sfcardio.bb_modules.notes.NotesViewFragment;
import com.fr.sfcardio.bb_modules.search.SearchViewFragment;
import com.fr.sfcardio.bb_modules.toc.main_toc.DynamicTocLoader;
import com.fr.sfcardio.bb_modules.toc.main_toc.TocFragment;
import com.fr.sfcardio.behavior.appbehavior.AppCommonUI;
import com.fr.sfcardio.behavior.appbehavior.CommonStringBehavior;
import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.fr.sfcardio.behavior.appbehavior.ExternalLinkBehavior;
import com.fr.sfcardio.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import com.fr.sfcardio.extra_modules.HealthDebug.DebugFragment;
import com.fr.sfcardio.extra_modules.adobe_analytics.AdobeAnalyticsTracker;
import com.fr.sfcardio.extra_modules.drug_view.QuickDrugView;
import com.fr.sfcardio.extra_modules.product.Production;
import com.fr.sfcardio.extra_modules.social_media.SocialMediaPopupView;
import com.fr.sfcardio.extra_modules.sponsor.SponsorFragment;
import com.fr.sfcardio.extra_modules.support.SupportFragment;
import com.fr.sfcardio.supporting_modules.animations.fragments.BaseFragment;
import com.fr.sfcardio.supporting_modules.animations.fragments.FragmentChange;
import com.fr.sfcardio.supporting_modules.dialog.MessageAlertDialog;
import com.fr.sfcardio.supporting_modules.drag_drop_pager_home_screen.DragDropGrid;
import com.fr.sfcardio.supporting_modules.drag_drop_pager_home_screen.DragDropGridHomeFolder;
import com.fr.sfcardio.supporting_modules.get_more_view.OnSelectedGLDownload;
import com.fr.sfcardio.supporting_modules.modules.ExceptionListener;
import com.fr.sfcardio.supporting_modules.modules.OnLoadFragment;
import com.fr.sfcardio.supporting_modules.modules.TakeScreenShots;
import java.io.File;
import java.util.ArrayList;

/**
 * Hosts every screen as a fragment and receives the callbacks of the listed interfaces.
 * current_view and currentFragment carry numeric codes for the screen that was loaded last.
 */
public class MainActivity extends AppCompatActivity
		implements
		onRefreshContentWebView,
		PagerAdapterData,
		OnGridItemDeletedInterface,
		NotesViewFragment.NotesClickInterface,
		BookmarksViewFragment.BookmarkClickInterface,
		DragDropGridHomeFolder.ClickMessenger,
		DragDropGrid.ClickMessenger,
		ContentView.NoteBookmarkInteface,
		OnHomeClickListener,
		SearchViewFragment.OnSearchItemClick,
		DynamicTocLoader.onAsynchTaskConcluded,
		OnLoadViewInterface,
		BottomTabBarView.OnBottomBarItemClickInterface,
		OnLoadFragment,
		OnSaveHistoryListener,
		Animator.AnimatorListener,
		OnGridItemClickListener,
		PharmaHomeViewFragment.HomeViewClick,
		SocialMediaPopupView.OnPopupViewClick,
		DynamicDropDown.DropDownViewClick,
		OnUpdateContentListener,
		ResourceNotFoundOrCorruptListener,
		ContinueButtonListener,
		LanguageChangeListener,
		OnBottomTabBarUpdatedinterface
		, FragmentChange, ExceptionListener, PageChangedListener, AppResumeListener, ImprintTocItemClickListener,
		BaseFragment.FragmentStopListener,
		NavigationLeftButtonClickListener,
		pdfViewer
		, onBackupRestoreCall
		, OnSelectedGLDownload, NewsToolFragment.NewsClickInterface
		, com.fr.sfcardio.bb_modules.content.new_content_view.ContentView.PopulateTreeView<ContentNode>
		, TocFragment.TocItemClickListener
		, DebugFragment.DebugDataPassingInterface
		, TakeScreenShots
		, GDPR.IGDPRCallback
{
	private com.fr.sfcardio.supporting_modules.utils.network.NetworkManager networkManager;
	private FirebaseAnalyticsTracker objGoogleAnalytics;

	private TemporaryDataManager tempdataManager;
	private CommonStringBehavior appCommonString;
	private BottomTabBarView bottomTabBarView;
	private AppCompatActivity mainCtx;

	/**
	 * When true, the load methods skip saveHistory so that replaying a history entry does not
	 * record it again.
	 */
	private boolean isclickingHistoryTab = false;
	private int currentFragment;
	private int current_view;
	private AdobeAnalyticsTracker adobeAnalyticsTracker;
	private SinglePageImprint imprintFragment;
	private SupportFragment supportFragmentFragment;
	private Production ProductPageFragment;
	private ValdoxanView valdoxanFragment;
	private ValdoxanExternalLinkView valdoxanExternalFragment;
	private AppCommonUI appCommonUI;
	private PDFViewer pdfViewer;

	private void loadExternalLink(String rawUrl, String fileName) {
		// getActiveNetworkInfo returns null when no network is active. isConnectedOrConnecting
		// also accepts a link that is still being set up, so the dialog can appear before traffic
		// flows.
		ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnectedOrConnecting()) {
			final String url = rawUrl.startsWith("www.") ? "https://".concat(rawUrl) : rawUrl;
			MessageAlertDialog dialog = new MessageAlertDialog(ExternalLinkBehavior.getInstance()
					.getMessage(), new com.fr.sfcardio.supporting_modules.dialog.Callback() {

				@Override
				public Object callback(Object... arg0) {
					// rawUrl must be non-null, since startsWith on it throws before the dialog is
					// built.
					if (url.length() > 0 && url != null
							&& (url.contains("http://") || url.contains("https://"))) {
						if (objGoogleAnalytics != null
								&& objGoogleAnalytics.isOn()) {
							objGoogleAnalytics.catchOnClickEvent(fileName,
									"External link clicked", url, null);
						}
						Intent browserIntent = new Intent(
								Intent.ACTION_VIEW, Uri.parse(url));
						startActivity(browserIntent);
					}
					return null;
				}
			},

					new com.fr.sfcardio.supporting_modules.dialog.Callback() {
						@Override
						public Object callback(Object... args) {
							return null;
						}
					});
			dialog.setPositiveButtonText(ExternalLinkBehavior.getInstance()
					.getPositiveButtonText());
			dialog.setNegativeButtonText(ExternalLinkBehavior.getInstance()
					.getNegativeButtonText());
			dialog.show(getFragmentManager(), "externalLink");

		} else
			showInternetErrorMsgDialog();
	}

	/**
	 * Same dialog as loadExternalLink but with no connectivity check and no Firebase event, so it
	 * shows even offline.
	 */
	private void loadDocCheckExternalLink(String rawUrl, String fileName) {
		final String url = rawUrl.startsWith("www.") ? "https://".concat(rawUrl) : rawUrl;
		MessageAlertDialog dialog = new MessageAlertDialog(ExternalLinkBehavior.getInstance()
				.getMessage(), new com.fr.sfcardio.supporting_modules.dialog.Callback() {

			@Override
			public Object callback(Object... arg0) {
				if (url.length() > 0 && url != null
						&& (url.contains("http://") || url.contains("https://"))) {
					Intent browserIntent = new Intent(
							Intent.ACTION_VIEW, Uri.parse(url));
					startActivity(browserIntent);
				}
				return null;
			}
		},

				new com.fr.sfcardio.supporting_modules.dialog.Callback() {
					@Override
					public Object callback(Object... args) {
						return null;
					}
				});
		dialog.setPositiveButtonText(ExternalLinkBehavior.getInstance()
				.getPositiveButtonText());
		dialog.setNegativeButtonText(ExternalLinkBehavior.getInstance()
				.getNegativeButtonText());
		dialog.show(getFragmentManager(), "externalLink");
	}

	/**
	 * Uses the home-alert texts. adobeAnalyticsTracker must be non-null here.
	 */
	private void loadExternalLinkHome(String rawUrl) {
		final String url = rawUrl.startsWith("www.") ? "https://".concat(rawUrl) : rawUrl;
		MessageAlertDialog dialog = new MessageAlertDialog(ExternalLinkBehavior.getInstance()
				.getHomeAlertMessage(), new com.fr.sfcardio.supporting_modules.dialog.Callback() {
			@Override
					public Object callback(Object... arg0) {
						if (url.length() > 0 && url != null && (url.contains("http://") || url.contains("https://"))) {
							Intent browserIntent = new Intent(
									Intent.ACTION_VIEW, Uri.parse(url));
							startActivity(browserIntent);
						}
				return null;
			}
		},

				new com.fr.sfcardio.supporting_modules.dialog.Callback() {
					@Override
					public Object callback(Object... args) {
						return null;
					}
				});
		dialog.setPositiveButtonText(ExternalLinkBehavior.getInstance()
				.getHomeAlertPositiveButtonText());
		dialog.setNegativeButtonText(ExternalLinkBehavior.getInstance()
				.getHomeAlertNegativeButtonText());
		dialog.show(getFragmentManager(), "externalLink");
		// Action 1012 is sent when the dialog is shown, whether or not the user confirms.
		if (adobeAnalyticsTracker.isOn()) {
			sendAdobeAnalyticsAction(1012, url);
		}
	}

	/**
	 * Lazily creates networkManager on first use; later calls reuse it.
	 */
	private void loadExternalLinkHomeUpdateNotification(String rawUrl, String fileName) {
		if(networkManager == null) {
			networkManager = new com.fr.sfcardio.supporting_modules.utils.network.NetworkManager(this);
		}
		if(networkManager.isConnectedToInternet()) {
			final String url = rawUrl.startsWith("www.") ? "https://".concat(rawUrl) : rawUrl;
			MessageAlertDialog dialog = new MessageAlertDialog(ExternalLinkBehavior.getInstance()
					.getMessage(), new com.fr.sfcardio.supporting_modules.dialog.Callback() {

				@Override
				public Object callback(Object... arg0) {
					if (url.length() > 0 && url != null
							&& (url.contains("http://") || url.contains("https://"))) {
						if (objGoogleAnalytics != null
								&& objGoogleAnalytics.isOn()) {
							objGoogleAnalytics.catchOnClickEvent(fileName,
									"External link clicked", url, null);
						}
						// the update is treated as seen once the user follows the link
						tempdataManager.connectDB();
						tempdataManager.setInt("localVersion",
								tempdataManager.getInt("onlineDataUpdateVersion"));
						tempdataManager.setBoolean("isDataUpdateAvailable", false);
						tempdataManager.closeDB();
						// Reset before onLoadFragment(1, "") so that call already sees -1. The
						// browser intent starts only after the in-app reload is requested.
						current_view = -1;
						onLoadFragment(1,"");
						Intent browserIntent = new Intent(
								Intent.ACTION_VIEW, Uri.parse(url));
						startActivity(browserIntent);
					}
					return null;
				}
			},

					new com.fr.sfcardio.supporting_modules.dialog.Callback() {
						@Override
						public Object callback(Object... args) {
							return null;
						}
					});
		dialog.setTitle(appCommonUI.getGeneralInformation().getAppName());
			dialog.setPositiveButtonText(appCommonString.getYesButtonTitle());
			dialog.setNegativeButtonText(appCommonString.getNoButtonTitle());
			dialog.show(getFragmentManager().beginTransaction(), "guidelineNotDownloaded",
					true);

		}else{
			showInternetErrorMsgDialog();
		}
	}
	/**
	 * Same flow as the overload above, without the Firebase click event.
	 */
	private void loadExternalLinkHomeUpdateNotification(String rawUrl) {
		if(networkManager == null) {
			networkManager = new com.fr.sfcardio.supporting_modules.utils.network.NetworkManager(this);
		}
		if(networkManager.isConnectedToInternet()) {
			final String url = rawUrl.startsWith("www.") ? "https://".concat(rawUrl) : rawUrl;
			MessageAlertDialog dialog = new MessageAlertDialog(ExternalLinkBehavior.getInstance()
					.getMessage(), new com.fr.sfcardio.supporting_modules.dialog.Callback() {

				@Override
				public Object callback(Object... arg0) {
					if (url.length() > 0 && url != null
							&& (url.contains("http://") || url.contains("https://"))) {
						// the update is treated as seen once the user follows the link
						tempdataManager.connectDB();
						tempdataManager.setInt("localVersion",
								tempdataManager.getInt("onlineDataUpdateVersion"));
						tempdataManager.setBoolean("isDataUpdateAvailable", false);
						tempdataManager.closeDB();
						current_view = -1;
						onLoadFragment(1,"");
						Intent browserIntent = new Intent(
								Intent.ACTION_VIEW, Uri.parse(url));
						startActivity(browserIntent);
					}
					return null;
				}
			},

					new com.fr.sfcardio.supporting_modules.dialog.Callback() {
						@Override
						public Object callback(Object... args) {
							return null;
						}
					});
			dialog.setTitle(appCommonUI.getGeneralInformation().getAppName());
			dialog.setPositiveButtonText(appCommonString.getYesButtonTitle());
			dialog.setNegativeButtonText(appCommonString.getNoButtonTitle());
			dialog.show(getFragmentManager().beginTransaction(), "guidelineNotDownloaded",
					true);

		}else{
			showInternetErrorMsgDialog();
		}
	}
	//***************************Imprint*****************************//


	private void loadImprint(String numTree) {
		if (adobeAnalyticsTracker.isOn()) {
			sendAdobeAnalyticsScreenState(11);
		}
		// First check either imprint is multipage  of normal page.
		try {
			ImprintBehaviour imprinBehaviour = ImprintBehaviour.getInstance(mainCtx);
			if (imprinBehaviour.isMultiPages()) {
				ArrayList<ImprintNode> tocnodes = imprinBehaviour.getTocList();
				// The last TOC node whose name contains "Information" wins. If none matches, the
				// numTree passed in is used.
				for (int i = 0; i < tocnodes.size(); i++) {
					if (tocnodes.get(i).getNameTree().contains("Information")) {
						numTree = tocnodes.get(i).getNumTree();
					}
				}
				loadMultiPageImprint(numTree);
				return;
			}
		} catch (ResourceNotFoundOrCorruptException e) {
			// Reports code 100 and then falls through to the single-page imprint, so a failed
			// multipage check still shows something.
			onException(e, 100);
		}

		// Skipped while navigating from the history tab. It runs before current_view and
		// currentFragment change, so they still describe the outgoing screen.
		if (!isclickingHistoryTab) {
			saveHistory();
		}

		Bundle bundle = new Bundle();
		// The single-page path ignores numTree and always passes this script string under "KEY".
		String NumTree = "javascript:expandInformation()";
		bundle.putString("KEY", NumTree);
		imprintFragment = new SinglePageImprint();
		imprintFragment.setArguments(bundle);
		current_view = 11;
		loadFragment(imprintFragment);
		currentFragment = 111;

		//update bottombar
		bottomTabBarView.highLightTabBar(11);
	}

	/**
	 * Unlike the overload above, a multipage imprint opens its TOC here rather than a specific
	 * page. No exception handler wraps the ImprintBehaviour calls.
	 */
	private void loadImprint() {
		if (adobeAnalyticsTracker.isOn()) {
			sendAdobeAnalyticsScreenState(11);
		}
		// First check either imprint is multipage  of normal page.
		ImprintBehaviour imprinBehaviour = ImprintBehaviour.getInstance(mainCtx);
		if (imprinBehaviour.isMultiPages()) {
			loadImprintToc();
			return;
		}
		if (!isclickingHistoryTab) {
			saveHistory();
		}

		imprintFragment = new SinglePageImprint();
		current_view = 11;
		loadFragment(imprintFragment);
		currentFragment = 111;
		bottomTabBarView.highLightTabBar(11);
	}

	private void loadQuickDrugView() {

		if (!isclickingHistoryTab) {
			saveHistory();
		}

		QuickDrugView quickDrugViewfragment = new QuickDrugView();
		// Shares current_view 11 with the imprint, but has its own currentFragment (143) and
		// highlights tab 29.
		current_view = 11;
		loadFragment(quickDrugViewfragment);
		if (adobeAnalyticsTracker.isOn()) {
			sendAdobeAnalyticsScreenState(29);
		}
		currentFragment = 143;
		bottomTabBarView.highLightTabBar(29);
	}

	private void loadProductPage(String guideLineNum) {

		if (!isclickingHistoryTab) {
			saveHistory();
		}

		// No bottom-bar tab is highlighted for the product page.
		ProductPageFragment = new Production();
		Bundle bundle = new Bundle();
		bundle.putString("NumTree", guideLineNum);
		ProductPageFragment.setArguments(bundle);
		current_view = 11;
		loadFragment(ProductPageFragment);
		if (adobeAnalyticsTracker.isOn()) {
			sendAdobeAnalyticsScreenState(25);
		}
		currentFragment = 137;
	}
	private void loadSupport() {

		if (!isclickingHistoryTab) {
			saveHistory();
		}

		supportFragmentFragment = new SupportFragment();
		current_view = 18;
		loadFragment(supportFragmentFragment);
		if (adobeAnalyticsTracker.isOn()) {
			sendAdobeAnalyticsScreenState(18);
		}
		currentFragment = 114;
		bottomTabBarView.highLightTabBar(18);
	}

	private void loadPDFViewer(String NumTree, String pdfName, String pdfURL) {
		// objGoogleAnalytics must be non-null; unlike the link handlers, this call has no null or
		// isOn check.
		objGoogleAnalytics.catchOnLoadedViewScreen("pdf_" + pdfName);
		if (!isclickingHistoryTab) {
			saveHistory();
		}
		String guidelinePath = "";
		if (GuidelinesPDFManagerBehaviour.getInstance(MainActivity.this)
				.isGuidelinePDFManagerEnabled()
			&& GuidelinesPDFManagerBehaviour.getInstance(MainActivity.this)
						.isPdfEnableOnSubjectArea()
				
			) {
			// When both PDF-manager flags are on, the folder is "SA" + NumTree. Otherwise "GL" is
			// prefixed unless NumTree already contains "GL", e.g. "12" gives "<pdf dir>GL12" and
			// "GL12" stays "<pdf dir>GL12".
			guidelinePath = Constants
					.getGuidelinePDFFilePath(MainActivity.this) + "SA" + NumTree;
		} else {
			guidelinePath = NumTree.contains("GL") ? Constants.getGuidelinePDFFilePath(MainActivity.this) + NumTree : Constants.getGuidelinePDFFilePath(MainActivity.this) + "GL" + NumTree;
		}
		String fileName = pdfURL.startsWith("https") || pdfURL.startsWith("http") ? pdfURL.substring(pdfURL.lastIndexOf('/')) : "";
		String filePath = guidelinePath+ File.separator + fileName;
		pdfViewer = new PDFViewer();
		// current_view and currentFragment change before the download prompt, so they hold the PDF
		// values even if the user answers No.
		current_view = 5012;
		Bundle bundle = new Bundle();
		bundle.putString("PDF_GUIDELINE", NumTree);
		bundle.putString("PDF_NAME", pdfName);
		bundle.putString("PDF_URL", pdfURL);
		currentFragment = 169;
		pdfViewer.setArguments(bundle);

		// ask before opening a PDF that has not been downloaded yet
		if (!new File(filePath).exists()) {
			final MessageAlertDialog dialog = new MessageAlertDialog(appCommonString.getDownloadPDFMessage());
			dialog.setPositiveButtonText(appCommonString.getYesButtonTitle());
			dialog.setPositiveCallback(new com.fr.sfcardio.supporting_modules.dialog.Callback() {
				@Override
				public Object callback(Object... arg0) {
					loadFragment(pdfViewer);
					return null;
				}
			});
			dialog.setNegativeButtonText(appCommonString.getNoButtonTitle());
			dialog.setNegativeCallback(new com.fr.sfcardio.supporting_modules.dialog.Callback() {
				@Override
				public Object callback(Object... arg0) {
					dialog.dismiss();
					return null;
				}
			});
			dialog.show(getFragmentManager().beginTransaction(), "");

		} else {
			loadFragment(pdfViewer);
		}
	}

	private void loadSponsor() {

		if (!isclickingHistoryTab) {
			saveHistory();
		}
		SponsorFragment sponsorFragment = new SponsorFragment();
		current_view = 18;
		loadFragment(sponsorFragment);
		if (adobeAnalyticsTracker.isOn()) {
			sendAdobeAnalyticsScreenState(21);
		}
		currentFragment = 144;
		bottomTabBarView.highLightTabBar(21);
	}

	private void loadValdoxanView() {
		if (!isclickingHistoryTab) {
			saveHistory();
		}
		valdoxanFragment = new ValdoxanView();
		current_view = 2010;
		loadFragment(valdoxanFragment);
		if (adobeAnalyticsTracker.isOn()) {
			sendAdobeAnalyticsScreenState(2010);
		}
		currentFragment = 145;
		bottomTabBarView.highLightTabBar(2010);
	}

	private void loadValdoxanExternalView(String urlLink, String urlTitle) {

		if (!isclickingHistoryTab) {
			saveHistory();
		}
		// networkManager must already exist here; this method does not create it. History is saved
		// even when the offline dialog ends up shown instead.
		if(networkManager.isConnectedToInternet()){
			valdoxanExternalFragment = new ValdoxanExternalLinkView();
			Bundle bundle = new Bundle();
			// A link or title of two characters or fewer, e.g. "" or "ab", is replaced by a single
			// space. A null argument throws on length().
			if(urlLink.length() <= 2) {
				bundle.putString("urlLink",  " ");
			}else{
				bundle.putString("urlLink",  urlLink);	
			}
			if(urlTitle.length() <= 2) {
				bundle.putString("title", " ");
			}else{
				bundle.putString("title",  urlTitle);	
			}
			valdoxanExternalFragment.setArguments(bundle);
			current_view = 1014;
			loadFragment(valdoxanExternalFragment);
			currentFragment = 165;
			// Highlights the same tab as loadValdoxanView, although current_view differs (1014 vs
			// 2010).
			bottomTabBarView.highLightTabBar(2010);
		}else{
			showInternetErrorMsgDialog();
		}
	}

}

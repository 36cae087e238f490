package com.fr.sfcardio.tablet_view;
import android.animation.Animator;
import android.content.Intent;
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
import com.fr.sfcardio.bb_modules.content.content_view.ToolsViewBehaviour;
import com.fr.sfcardio.bb_modules.content.content_view.onRefreshContentWebView;
import com.fr.sfcardio.bb_modules.history.HistoryBase;
import com.fr.sfcardio.bb_modules.history.HistoryManager;
import com.fr.sfcardio.bb_modules.history.exception.EmptyHistoryException;
import com.fr.sfcardio.bb_modules.history.listener.OnSaveHistoryListener;
import com.fr.sfcardio.bb_modules.history.pieces.NewContentViewHistoryDataNode;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.GuidelineGridAdapter;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.OnGridItemClickListener;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.OnGridItemDeletedInterface;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.OnLoadViewInterface;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.PagerAdapterData;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.guidelines_pdf_manager.pdf_viewer.PDFViewer;
import com.fr.sfcardio.bb_modules.home.home_screen_association.guideline.GuidelineItem;
import com.fr.sfcardio.bb_modules.home.home_screen_pharma.DynamicDropDown;
import com.fr.sfcardio.bb_modules.home.home_screen_pharma.PharmaHomeViewFragment;
import com.fr.sfcardio.bb_modules.imprint.multipage.ImprintTocItemClickListener;
import com.fr.sfcardio.bb_modules.infoview.extra.LanguageChangeListener;
import com.fr.sfcardio.bb_modules.infoview.settings.SettingBackup;
import com.fr.sfcardio.bb_modules.login.docheck.DocCheckBehavior;
import com.fr.sfcardio.bb_modules.login.docheck.DocCheckLogin;
import com.fr.sfcardio.bb_modules.newstool.NewsToolFragment;
import com.fr.sfcardio.bb_modules.notes.NotesViewFragment;
import com.fr.sfcardio.bb_modules.search.SearchViewFragment;
import com.fr.sfcardio.bb_modules.toc.fach_info_toc.FachInfoTocBehavior;
import com.fr.sfcardio.bb_modules.toc.faq_toc.FAQTocBehavior;
import com.fr.sfcardio.bb_modules.toc.main_toc.DynamicTocLoader;
import com.fr.sfcardio.bb_modules.toc.main_toc.TocFragment;
import com.fr.sfcardio.bb_modules.toc.ratgeber_multilevel_toc.RatgeberMultiTocBehavior;
import com.fr.sfcardio.bb_modules.toc.ratgeber_toc.RatgeberTocBehavior;
import com.fr.sfcardio.behavior.appbehavior.AppInfoManager;
import com.fr.sfcardio.behavior.appbehavior.BaseBehavior;
import com.fr.sfcardio.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import com.fr.sfcardio.behavior.appbehavior.ToolInfo;
import com.fr.sfcardio.extra_modules.HealthDebug.DebugFragment;
import com.fr.sfcardio.extra_modules.social_media.SocialMediaPopupView;
import com.fr.sfcardio.guidelines.AppResumeListener;
import com.fr.sfcardio.guidelines.ContinueButtonListener;
import com.fr.sfcardio.guidelines.ResourceNotFoundOrCorruptListener;
import com.fr.sfcardio.guidelines.TemporaryDataManager;
import com.fr.sfcardio.guidelines.onBackupRestoreCall;
import com.fr.sfcardio.guidelines.pdfViewer;
import com.fr.sfcardio.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import com.fr.sfcardio.supporting_modules.animations.fragments.BaseFragment;
import com.fr.sfcardio.supporting_modules.animations.fragments.FragmentChange;
import com.fr.sfcardio.supporting_modules.drag_drop_pager_home_screen.DragDropGrid;
import com.fr.sfcardio.supporting_modules.drag_drop_pager_home_screen.DragDropGridHomeFolder;
import com.fr.sfcardio.supporting_modules.get_more_view.OnSelectedGLDownload;
import com.fr.sfcardio.supporting_modules.modules.ExceptionListener;
import com.fr.sfcardio.supporting_modules.modules.OnLoadFragment;
import com.fr.sfcardio.supporting_modules.modules.TakeScreenShots;
import com.fr.sfcardio.supporting_modules.utils.io.LogCatManager;
import com.google.android.vending.licensing.LicenseChecker;
import java.util.ArrayList;

/**
 * Tablet host activity that receives the callbacks of the fragments and views listed below, along
 * with the GDPR and DocCheck login results.
 */
public class TabletViewActivity
		extends AppCompatActivity
		implements
		OnGridItemDeletedInterface,
		PagerAdapterData,
		OnTabletViewInterface,
		onRefreshContentWebView,
		NotesViewFragment.NotesClickInterface,
		BookmarksViewFragment.BookmarkClickInterface,
		DragDropGrid.ClickMessenger,
		DragDropGridHomeFolder.ClickMessenger,
		GuidelineGridAdapter.MsgSender,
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
		OnBottomTabBarUpdatedinterface,
		FragmentChange,
		ExceptionListener,
		PageChangedListener,
		AppResumeListener,
		ImprintTocItemClickListener,
		BaseFragment.FragmentStopListener,
		NavigationLeftButtonClickListener,
		pdfViewer,
		onBackupRestoreCall,
		OnSelectedGLDownload,
		NewsToolFragment.NewsClickInterface,
		TocFragment.TocItemClickListener,
		TakeScreenShots,
		DebugFragment.DebugDataPassingInterface,
		com.fr.sfcardio.bb_modules.content.new_content_view.ContentView.PopulateTreeView<ContentNode>,
		GDPR.IGDPRCallback{

	private AppCompatActivity mainCtx;
	private LicenseChecker mChecker;
	private TemporaryDataManager tempdataManager;
	private HistoryManager historyManager;
	/**
	 * masterViewLoaded tells which of recentMasterViewId and recentDetailViewId was set most
	 * recently; onNotesListItemClick sets exactly one of them.
	 */
	private boolean masterViewLoaded;
	private int recentDetailViewId;
	private int recentMasterViewId;
	private boolean nonHistoryButtonClick;
	private PDFViewer pdfViewer;
	private boolean isclickingHistoryTab;
	private boolean historyChangeFlag;
	private boolean postHistorytabClick;
	private AppInfoManager appInfoManager;
	private BaseBehavior baseBehavior;

	/**
	 * Returns whether a login step was started. DocCheck runs only for an unverified user whose
	 * hint code equals "DE" exactly, case included. If that user's DocCheck is disabled, this
	 * returns false and the Stark branch is not tried.
	 */
	private boolean docCheckLogin(String hintLangCode) {
		boolean isDocCheckEnable = false;
		DocCheckBehavior docCheckBehavior = DocCheckBehavior.getInstance(mainCtx);
		// hintLangCode must not be null, since equals is called on it. A verified user, or any
		// other code, falls through to the Stark check.
		if (!appInfoManager.isDocCheckVerified() && hintLangCode.equals("DE")) {
			isDocCheckEnable = docCheckBehavior.isEnable();
			if (isDocCheckEnable) {
				Intent intent = new Intent(mainCtx, DocCheckLogin.class);
				intent.putExtra("loginId", docCheckBehavior.getId());
				intent.putExtra("templateName", "s_mobile");
				intent.putExtra("countryCode", "de");
				// 11001 is the request code, so the result handler must match this same value.
				startActivityForResult(intent, 11001);
			}
		} else if (DocCheckBehavior.getInstance(mainCtx).isStarkLoginEnable()
				&& !appInfoManager.isStarkLoginVarified()) {
			// This re-reads the flag already tested in the condition, so this path always returns
			// true.
			isDocCheckEnable = DocCheckBehavior.getInstance(mainCtx).isStarkLoginEnable();
			loadStarkView();
		}
		return isDocCheckEnable;
	}

	@Override
	protected void onResume() {
		super.onResume();
		historyChangeFlag = false;
		isclickingHistoryTab = true;
		if (historyChangeFlag) {
			historyManager = HistoryManager.getInstance(mainCtx, baseBehavior.isMultilingual());
			historyManager.loadHistory(appInfoManager.getCurrentLanguage());
		} else {
			historyManager = HistoryManager.getInstance(mainCtx, false);
			historyManager.loadHistory();
		}
		hideKeyboard();

	}


	@Override
	protected void onPause() {
		super.onPause();
		isclickingHistoryTab = false;
		// Unless the pause follows a history tab click, the current page is added to history
		// before the database write below, so it is stored with it.
		if (!postHistorytabClick) {
			historyManager.setSaveOnHistoryBack(true);
			saveHistory();
		}
		try {
			// History is saved per current language only when historyChangeFlag is set. An empty
			// history throws EmptyHistoryException, which is ignored so the open count below still
			// increments.
			if (historyChangeFlag) {
				historyManager.saveHistoryInDatabase(appInfoManager.getCurrentLanguage());
			} else {
				historyManager.saveHistoryInDatabase();
			}
		} catch (EmptyHistoryException ignored) {
		}
		// This runs on every pause, not once per launch.
		appInfoManager.incrementAppOpenCount();
	}

	@Override
	public void onStop() {
		super.onStop();
		// The backup timestamp is read on a background thread that onStop does not wait for.
		// onDestroy starts an identical one.
		Thread thread = new Thread() {
			@Override
			public void run() {
				try {
					new SettingBackup(mainCtx).getDbDateTimeStamp();
				} catch (ResourceNotFoundOrCorruptException e) {
					LogCatManager.printLog(e);
					onResourceNotFoundOrCorrupt();
				}
			}
		};
		thread.start();
		// The temporary store is opened around the single write and closed right after it.
		tempdataManager.connectDB();
		tempdataManager.setBoolean("isAppOnBackground", true);
		tempdataManager.closeDB();
		com.fr.sfcardio.supporting_modules.utils.io.TemporaryDataManager temporaryDataManager =
				new com.fr.sfcardio.supporting_modules.utils.io.TemporaryDataManager(mainCtx,
				"SubjectAreaPreference");
		// Clearing this flag on stop and again on destroy leaves it false whenever the activity
		// leaves the foreground. commit() writes the change.
		temporaryDataManager.setBoolean("is_subject_area_popup_opend", false);
		temporaryDataManager.commit();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		final Thread thread = new Thread() {
			@Override
			public void run() {
				try {
					new SettingBackup(mainCtx).getDbDateTimeStamp();
				} catch (ResourceNotFoundOrCorruptException e) {
					LogCatManager.printLog(e);
					onResourceNotFoundOrCorrupt();
				}
			}
		};
		thread.start();
		AppInfoManager.getInstance(this).setUserGuideHasBeenDisplayed(true);
		com.fr.sfcardio.supporting_modules.utils.io.TemporaryDataManager temporaryDataManager =
				new com.fr.sfcardio.supporting_modules.utils.io.TemporaryDataManager(mainCtx,
				"SubjectAreaPreference");
		temporaryDataManager.setBoolean("is_subject_area_popup_opend", false);
		temporaryDataManager.commit();
		// mChecker is null when licensing was never set up, so it is only destroyed when present.
		if (mChecker != null) {
			mChecker.onDestroy();
		}
	}

	@Override
	public void onNotesListItemClick(String guideLineId,
	                                 String guideLineHTMLNo,
	                                 int type,
	                                 int contentType) {
		// Status 0 marks the guideline inactive: only the popup is shown, and none of the view or
		// history flags below change.
		HomeScreenDatabaseHandler db = HomeScreenDatabaseHandler.getInstance(this);
		int guidelineActiveStatus = db.getHtmlActiveStatusFromGuidelineManager(guideLineId);
		if (guidelineActiveStatus == 0) {
			showGuidelineInactivePop();
		} else {
			nonHistoryButtonClick = true;
			postHistorytabClick = false;
			isclickingHistoryTab = false;

			// View id 4 is recorded as the recent detail view when HistoryBase.detailsViewList
			// holds it, and as the master view otherwise.
			if (HistoryBase.detailsViewList.contains(4)) {
				masterViewLoaded = false;
				recentDetailViewId = 4;
			} else {
				masterViewLoaded = true;
				recentMasterViewId = 4;
			}

			final HomeScreenDatabaseHandler handler = HomeScreenDatabaseHandler.getInstance(mainCtx);
			final GuidelineItem guidelineItem = handler.getGuidelineItemFromID(guideLineId);
			// Both branches share the same special cases. When tools may be opened from
			// non-downloaded guidelines, the blocked and downloaded checks of the else branch are
			// skipped. Otherwise the guideline must be unblocked and downloaded first.
			if (ToolsViewBehaviour.getInstance(mainCtx).isAccessToolsFromNonDownloadedGLs()) {
				// An item with positionOnTOC -1 and id "4", "3" or "2" opens its own content view
				// as slave view 5010 and returns. Any other id falls through to the type handling.
				if (guidelineItem.positionOnTOC == -1) {
					if ("4".equals(guideLineId)) {
						// If the TOC cannot be loaded, a download dialog is shown instead, and its
						// callback loads fragment 5003. Ids "3" and "2" use 5001 and 5002 the same
						// way.
						if (RatgeberMultiTocBehavior.loadRatgeberToc(mainCtx) != null) {
							NewContentViewHistoryDataNode startupNode = new NewContentViewHistoryDataNode(null, guideLineId, 1, true);
							// This keeps the text after the first underscore, e.g. "12_345" gives
							// "345". Without an underscore indexOf returns -1, so the whole string
							// is kept.
							String htmlId = guideLineHTMLNo.substring(guideLineHTMLNo.indexOf("_") + 1);
							startupNode.setId(htmlId);
							startupNode.setTitle(guidelineItem.getGuidelineName());
							startupNode.setSpecificHtmlPage("open_pdf");
							startupNode.setRequestFrom(7);
							onLoadSlaveView(loadNewCustomContentView(startupNode), 5010);
						} else {
							showDownloadWebserviceResponseData(new com.fr.sfcardio.supporting_modules.dialog.Callback() {
								@Override
								public Object callback(Object... data) {
									TabletViewActivity.this.onLoadFragment(5003);
									return true;
								}
							});
						}
						return;
					} else if ("3".equals(guideLineId)) {
						// Both FAQ trees must load; one null sends the user to the download
						// dialog.
						if (FAQTocBehavior.loadFAQPathogenToc(mainCtx) != null &&
								FAQTocBehavior.loadFAQGeneralToc(mainCtx) != null) {
							NewContentViewHistoryDataNode startupNode = new NewContentViewHistoryDataNode(null, guideLineId, 1, true);
							String htmlId = guideLineHTMLNo.substring(guideLineHTMLNo.indexOf("_") + 1);
							startupNode.setId(htmlId);
							startupNode.setTitle(guidelineItem.getGuidelineName());
							// The FAQ node loads HTML data, while ids "4" and "2" request the
							// specific page "open_pdf".
							startupNode.setLoadHtmlData(true);
							startupNode.setRequestFrom(7);
							onLoadSlaveView(loadNewCustomContentView(startupNode), 5010);
						} else {
							showDownloadWebserviceResponseData(new com.fr.sfcardio.supporting_modules.dialog.Callback() {
								@Override
								public Object callback(Object... data) {
									TabletViewActivity.this.onLoadFragment(5001);
									return true;
								}
							});
						}
						return;
					} else if ("2".equals(guideLineId)) {
						if (FachInfoTocBehavior.loadPathogenFachInfoTocTree(mainCtx) != null &&
								FachInfoTocBehavior.loadTradeNameFachInfoTocTree(mainCtx) != null) {
							NewContentViewHistoryDataNode startupNode = new NewContentViewHistoryDataNode(null, guideLineId, 1, true);
							String htmlId = guideLineHTMLNo.substring(guideLineHTMLNo.indexOf("_") + 1);
							startupNode.setId(htmlId);
							startupNode.setTitle(guidelineItem.getGuidelineName());
							startupNode.setSpecificHtmlPage("open_pdf");
							startupNode.setRequestFrom(7);
							onLoadSlaveView(loadNewCustomContentView(startupNode), 5010);
						} else {
							showDownloadWebserviceResponseData(new com.fr.sfcardio.supporting_modules.dialog.Callback() {
								@Override
								public Object callback(Object... data) {
									TabletViewActivity.this.onLoadFragment(5002);
									return true;
								}
							});
						}
						return;
					}
				}

				// A type 1 item opens only when the index TOC map holds an entry for its HTML
				// number; otherwise nothing is shown. A type other than 1 or 2 does nothing.
				if (type == 1) {
					if (guidelineItem.isBlocked()) {
						showContentBlockedMessage(guidelineItem.getGuidelineName());
					} else if (DynamicTocLoader.getIndexTOCItemHashMap() != null &&
							DynamicTocLoader.getIndexTOCItemHashMap().size() > 0 &&
							DynamicTocLoader.getIndexTOCItemHashMap().get(guideLineHTMLNo) != null) {
						onLoadSlaveView(getContentViewFragment(guideLineId, null, guideLineHTMLNo, 1, 7, false), 9);
					}
				} else if (type == 2) {
					// This expects a tool record to exist for the HTML number, since its result is
					// used directly.
					ToolInfo toolInfo = handler.getToolByHTMLNumber(guideLineHTMLNo);
					if (toolInfo.isBlocked()) {
						showContentBlockedMessage(toolInfo.getNameTree());
					} else {
						onLoadSlaveView(getContentViewFragment(guideLineId, null, guideLineHTMLNo, 2, 7, false), 9);
					}
				}
			} else {
				if (!guidelineItem.isBlocked) {
					if (guidelineItem.isDownloaded) {
						if (guidelineItem.positionOnTOC == -1) {
							if ("4".equals(guideLineId)) {
								// This branch checks RatgeberTocBehavior, whereas the tools branch
								// above checks RatgeberMultiTocBehavior.
								if (RatgeberTocBehavior.loadRatgeberToc(mainCtx) != null) {
									NewContentViewHistoryDataNode startupNode = new NewContentViewHistoryDataNode(null, guideLineId, 1, true);
									String htmlId = guideLineHTMLNo.substring(guideLineHTMLNo.indexOf("_") + 1);
									startupNode.setId(htmlId);
									startupNode.setTitle(guidelineItem.getGuidelineName());
									startupNode.setSpecificHtmlPage("open_pdf");
									startupNode.setRequestFrom(7);
									onLoadSlaveView(loadNewCustomContentView(startupNode), 5010);
								} else {
									showDownloadWebserviceResponseData(new com.fr.sfcardio.supporting_modules.dialog.Callback() {
										@Override
										public Object callback(Object... data) {
											TabletViewActivity.this.onLoadFragment(5003);
											return true;
										}
									});
								}
								return;
							} else if ("3".equals(guideLineId)) {
								if (FAQTocBehavior.loadFAQPathogenToc(mainCtx) != null &&
										FAQTocBehavior.loadFAQGeneralToc(mainCtx) != null) {
									NewContentViewHistoryDataNode startupNode = new NewContentViewHistoryDataNode(null, guideLineId, 1, true);
									String htmlId = guideLineHTMLNo.substring(guideLineHTMLNo.indexOf("_") + 1);
									startupNode.setId(htmlId);
									startupNode.setTitle(guidelineItem.getGuidelineName());
									startupNode.setLoadHtmlData(true);
									startupNode.setRequestFrom(7);
									onLoadSlaveView(loadNewCustomContentView(startupNode), 5010);
								} else {
									showDownloadWebserviceResponseData(new com.fr.sfcardio.supporting_modules.dialog.Callback() {
										@Override
										public Object callback(Object... data) {
											TabletViewActivity.this.onLoadFragment(5001);
											return true;
										}
									});
								}
								return;
							} else if ("2".equals(guideLineId)) {
								if (FachInfoTocBehavior.loadPathogenFachInfoTocTree(mainCtx) != null &&
										FachInfoTocBehavior.loadTradeNameFachInfoTocTree(mainCtx) != null) {
									NewContentViewHistoryDataNode startupNode = new NewContentViewHistoryDataNode(null, guideLineId, 1, true);
									String htmlId = guideLineHTMLNo.substring(guideLineHTMLNo.indexOf("_") + 1);
									startupNode.setId(htmlId);
									startupNode.setTitle(guidelineItem.getGuidelineName());
									startupNode.setSpecificHtmlPage("open_pdf");
									startupNode.setRequestFrom(7);
									onLoadSlaveView(loadNewCustomContentView(startupNode), 5010);
								} else {
									showDownloadWebserviceResponseData(new com.fr.sfcardio.supporting_modules.dialog.Callback() {
										@Override
										public Object callback(Object... data) {
											TabletViewActivity.this.onLoadFragment(5002);
											return true;
										}
									});
								}
								return;
							}
						}

						if (type == 1) {
							if (guidelineItem.isBlocked()) {
								showContentBlockedMessage(guidelineItem.getGuidelineName());
							} else if (DynamicTocLoader.getIndexTOCItemHashMap() != null &&
									DynamicTocLoader.getIndexTOCItemHashMap().size() > 0 &&
									DynamicTocLoader.getIndexTOCItemHashMap().get(guideLineHTMLNo) != null) {
								onLoadSlaveView(getContentViewFragment(guideLineId, null, guideLineHTMLNo, 1, 7, false), 9);
							}
						} else if (type == 2) {
							ToolInfo toolInfo = handler.getToolByHTMLNumber(guideLineHTMLNo);
							if (toolInfo.isBlocked()) {
								showContentBlockedMessage(toolInfo.getNameTree());
							} else {
								onLoadSlaveView(getContentViewFragment(guideLineId, null, guideLineHTMLNo, 2, 7, false), 9);
							}
						}
					} else {
						// A guideline that is not downloaded is marked selected and passed alone,
						// in a one-element list, to the download permission prompt.
						ArrayList<GuidelineItem> listProducts = new ArrayList<>();
						guidelineItem.isSelected = true;
						listProducts.add(guidelineItem);
						showGuidelineDownloadPermissionMsg(guidelineItem.getGuidelineName(), listProducts);
					}
				} else {
					//Guideline is blocked, show blocking msg.
					showGuidelineBlockingMsg("\"" + guidelineItem.getGuidelineName() + "\" guideline");
				}
			}
		}
	}

}

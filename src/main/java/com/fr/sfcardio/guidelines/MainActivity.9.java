package com.fr.sfcardio.guidelines;
import android.animation.Animator;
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
import com.fr.sfcardio.bb_modules.history.listener.OnSaveHistoryListener;
import com.fr.sfcardio.bb_modules.history.pieces.NewContentViewHistoryDataNode;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.OnGridItemClickListener;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.OnGridItemDeletedInterface;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.OnLoadViewInterface;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.PagerAdapterData;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.guidelines_pdf_manager.GuidelinesPDFManagerBehaviour;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.guidelines_pdf_manager.pdf_viewer.PDFViewer;
import com.fr.sfcardio.bb_modules.home.home_screen_association.guideline.GuidelineItem;
import com.fr.sfcardio.bb_modules.home.home_screen_pharma.DynamicDropDown;
import com.fr.sfcardio.bb_modules.home.home_screen_pharma.PharmaHomeViewFragment;
import com.fr.sfcardio.bb_modules.imprint.multipage.ImprintTocItemClickListener;
import com.fr.sfcardio.bb_modules.infoview.extra.LanguageChangeListener;
import com.fr.sfcardio.bb_modules.newstool.NewsToolFragment;
import com.fr.sfcardio.bb_modules.notes.NotesViewFragment;
import com.fr.sfcardio.bb_modules.search.SearchViewFragment;
import com.fr.sfcardio.bb_modules.toc.fach_info_toc.FachInfoTocBehavior;
import com.fr.sfcardio.bb_modules.toc.faq_toc.FAQTocBehavior;
import com.fr.sfcardio.bb_modules.toc.main_toc.DynamicTocLoader;
import com.fr.sfcardio.bb_modules.toc.main_toc.TocFragment;
import com.fr.sfcardio.bb_modules.toc.main_toc.TocItem;
import com.fr.sfcardio.bb_modules.toc.ratgeber_multilevel_toc.RatgeberMultiTocBehavior;
import com.fr.sfcardio.bb_modules.toc.ratgeber_toc.RatgeberTocBehavior;
import com.fr.sfcardio.behavior.appbehavior.ToolInfo;
import com.fr.sfcardio.extra_modules.HealthDebug.DebugFragment;
import com.fr.sfcardio.extra_modules.social_media.SocialMediaPopupView;
import com.fr.sfcardio.extra_modules.video_list.VideoManagerListAdapter;
import com.fr.sfcardio.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import com.fr.sfcardio.supporting_modules.animations.fragments.BaseFragment;
import com.fr.sfcardio.supporting_modules.animations.fragments.FragmentChange;
import com.fr.sfcardio.supporting_modules.dialog.Callback;
import com.fr.sfcardio.supporting_modules.drag_drop_pager_home_screen.DragDropGrid;
import com.fr.sfcardio.supporting_modules.drag_drop_pager_home_screen.DragDropGridHomeFolder;
import com.fr.sfcardio.supporting_modules.get_more_view.OnSelectedGLDownload;
import com.fr.sfcardio.supporting_modules.modules.ExceptionListener;
import com.fr.sfcardio.supporting_modules.modules.OnLoadFragment;
import com.fr.sfcardio.supporting_modules.modules.TakeScreenShots;
import java.util.ArrayList;

/**
 * The single activity that receives the click, load and navigation callbacks of the fragments and
 * views listed below and routes each to the matching screen.
 */
public class MainActivity extends AppCompatActivity implements onRefreshContentWebView, PagerAdapterData,
		OnGridItemDeletedInterface, NotesViewFragment.NotesClickInterface,
		BookmarksViewFragment.BookmarkClickInterface,
		DragDropGridHomeFolder.ClickMessenger, DragDropGrid.ClickMessenger,
		ContentView.NoteBookmarkInteface, OnHomeClickListener,
		SearchViewFragment.OnSearchItemClick, DynamicTocLoader.onAsynchTaskConcluded,
		OnLoadViewInterface, BottomTabBarView.OnBottomBarItemClickInterface, OnLoadFragment, OnSaveHistoryListener, Animator.AnimatorListener,
		OnGridItemClickListener, PharmaHomeViewFragment.HomeViewClick, SocialMediaPopupView.OnPopupViewClick, DynamicDropDown.DropDownViewClick, OnUpdateContentListener,
		ResourceNotFoundOrCorruptListener, ContinueButtonListener, LanguageChangeListener,
		OnBottomTabBarUpdatedinterface, FragmentChange, ExceptionListener, PageChangedListener, AppResumeListener,
		ImprintTocItemClickListener, BaseFragment.FragmentStopListener, NavigationLeftButtonClickListener, pdfViewer,
        onBackupRestoreCall, OnSelectedGLDownload, NewsToolFragment.NewsClickInterface,com.fr.sfcardio.bb_modules.content.new_content_view.ContentView.PopulateTreeView<ContentNode>,TocFragment.TocItemClickListener, DebugFragment.DebugDataPassingInterface,TakeScreenShots,GDPR.IGDPRCallback {

	private AppCompatActivity mainCtx;

	private PDFViewer pdfViewer;

    VideoManagerListAdapter.VideoManagerListNode node;

	private boolean nonHistoryButtonClick;


	private boolean postHistorytabClick;
	
	private boolean isclickingHistoryTab;

	/**
	 * Opens a guideline chosen from the bookmarks list: checks whether the guideline is
	 * active and downloaded, then loads the matching content, TOC or download prompt.
	 */
	@Override
	public void onBookmarksListItemClick(String guidelineID, String htmlID,
			int pageType, int headerItemPosition) {

		// A stored status of 0 means the guideline is inactive. Any other value counts as active.
		boolean checkHtmlGlManagerActiveStatus = HomeScreenDatabaseHandler.getInstance(this).getHtmlActiveStatusFromGuidelineManager(guidelineID)==0? false:true;
		if (!checkHtmlGlManagerActiveStatus){
			 // The subject-area variant of the popup is used only when both the PDF manager and
			 // PDF on the subject area are enabled. Otherwise the plain popup is shown.
			 if (GuidelinesPDFManagerBehaviour.getInstance(this).isGuidelinePDFManagerEnabled() && GuidelinesPDFManagerBehaviour.getInstance(this).isPdfEnableOnSubjectArea()){
				String segmentID=HomeScreenDatabaseHandler.getInstance(this).getSubjectAreaIDByGuidelineID(guidelineID);
				showGuidelineInactivePop(segmentID);
			}else
				showGuidelineInactivePop();
			// Returning here leaves the history flags below untouched, so an inactive guideline
			// does not change history state.
			return;
		}

		// Marks this navigation as not coming from the history tab, so the load that follows is
		// treated as a normal forward navigation.
		nonHistoryButtonClick=true;
		this.postHistorytabClick = false;
		isclickingHistoryTab=false;

		HomeScreenDatabaseHandler dbHandler= HomeScreenDatabaseHandler.getInstance(mainCtx);
		GuidelineItem s = dbHandler.getGuidelineItemFromID(guidelineID);
				
		// With this behaviour on, entries open without the downloaded and blocked checks on the
		// guideline that the else branch applies. Only per-page blocking is checked here.
		if (ToolsViewBehaviour.getInstance(mainCtx).isAccessToolsFromNonDownloadedGLs()) {
			// IDs "4", "3" and "2" with positionOnTOC -1 are JSON-backed entries, not normal
			// guidelines. Each needs its own TOC loaded before its landing page can open. This
			// branch loads the Ratgeber TOC through RatgeberMultiTocBehavior, while the downloaded
			// branch uses RatgeberTocBehavior.
			if (s.positionOnTOC == -1 && "4".equals(guidelineID)){//RATGEBER Json
				if(RatgeberMultiTocBehavior.loadRatgeberToc(mainCtx) != null) {
					//open ratgeber landing page
					NewContentViewHistoryDataNode ratgeberNode = new NewContentViewHistoryDataNode(null,guidelineID, 1,true);
					// Keeps the part after the first underscore, e.g. "4_12" gives "12". With no
					// underscore, indexOf returns -1, so the whole htmlID is kept.
					String ratgeberJSonHtmlID = htmlID.substring(htmlID.indexOf("_")+1);
					ratgeberNode.setId(ratgeberJSonHtmlID);
					ratgeberNode.setTitle(s.getGuidelineName());
					// Ratgeber and FachInfo open through the "open_pdf" page, while FAQ sets
					// load-HTML-data instead.
					ratgeberNode.setSpecificHtmlPage("open_pdf");
					loadNewCustomContentView(ratgeberNode);
				}else
					showDownloadWebserviceResponseData(new Callback() {
						@Override
						public Object callback(Object... objects) {
							onLoadFragment(5003);
							return true;
						}
					});

			}else if (s.positionOnTOC == -1 && "3".equals(guidelineID)){//FAQ Json
				// FAQ needs both the pathogen and the general TOC. If either is null, the download
				// dialog is shown instead.
				if(FAQTocBehavior.loadFAQPathogenToc(mainCtx)!= null && FAQTocBehavior.loadFAQGeneralToc(mainCtx) != null) {
					//open FAQ landing page
					NewContentViewHistoryDataNode FacheInfoNode = new NewContentViewHistoryDataNode(null,guidelineID, 1,true);
					String faqJSonHtmlID = htmlID.substring(htmlID.indexOf("_")+1);
					FacheInfoNode.setId(faqJSonHtmlID);
					FacheInfoNode.setTitle(s.getGuidelineName());
					FacheInfoNode.setLoadHtmlData(true);
					loadNewCustomContentView(FacheInfoNode);
				}else
					showDownloadWebserviceResponseData(new Callback() {
						@Override
						public Object callback(Object... objects) {
							onLoadFragment(5001);
							return true;
						}
					});
			}else if (s.positionOnTOC == -1 && "2".equals(guidelineID)){//FachInfo Json
				// FachInfo needs both the pathogen and the trade-name TOC trees.
				if(FachInfoTocBehavior.loadPathogenFachInfoTocTree(mainCtx)!= null && FachInfoTocBehavior.loadTradeNameFachInfoTocTree(mainCtx) != null) {
					//open FachInfo landing page
					NewContentViewHistoryDataNode FacheInfoNode = new NewContentViewHistoryDataNode(null,guidelineID, 1,true);
					String faqJSonHtmlID = htmlID.substring(htmlID.indexOf("_")+1);
					FacheInfoNode.setId(faqJSonHtmlID);
					FacheInfoNode.setTitle(s.getGuidelineName());
					FacheInfoNode.setSpecificHtmlPage("open_pdf");
					loadNewCustomContentView(FacheInfoNode);
				}else
					showDownloadWebserviceResponseData(new Callback() {
						@Override
						public Object callback(Object... objects) {
							onLoadFragment(5002);
							return true;
						}
					});
			}else {//Normal guidelines
				// Only page types 1 (guideline) and 2 (tools) are handled. Any other value does
				// nothing.
				if (pageType == 1) {// guideline
					if (s.isBlocked()) {
						String message = s.getGuidelineName();
						showContentBlockedMessage(message);
					} else {
						// If the TOC index map is null or empty, or has no item for htmlID,
						// nothing is loaded and no message is shown.
						if (DynamicTocLoader.getIndexTOCItemHashMap() != null && DynamicTocLoader.getIndexTOCItemHashMap().size() > 0) {
							TocItem toc_item = DynamicTocLoader.getIndexTOCItemHashMap().get(htmlID);
							if (toc_item != null)
								loadContentView(guidelineID, null, htmlID, pageType, 6,false);
						}
					}
				} else if (pageType == 2) {// tools
					// Tools are looked up by their HTML number, and their own blocked state
					// decides whether they open.
					ToolInfo tInfo = dbHandler.getToolByHTMLNumber(htmlID);
					if (tInfo.isBlocked()) {
						String message = tInfo.getNameTree();
						showContentBlockedMessage(message);
					} else {
						loadContentView(guidelineID, null, htmlID, pageType, 6,false);
					}

				}
			}

		}else{
			// Outside the tools-access mode, a blocked guideline never opens and an undownloaded
			// one triggers the download prompt.
			if (!s.isBlocked) {
				if (s.isDownloaded) {
					if (s.positionOnTOC == -1 && "4".equals(guidelineID)){//RATGEBER Json
						if(RatgeberTocBehavior.loadRatgeberToc(mainCtx)!= null) {
							//open ratgeber landing page
							NewContentViewHistoryDataNode ratgeberNode = new NewContentViewHistoryDataNode(null,guidelineID, 1,true);
							String ratgeberJSonHtmlID = htmlID.substring(htmlID.indexOf("_")+1);
							ratgeberNode.setId(ratgeberJSonHtmlID);
							ratgeberNode.setTitle(s.getGuidelineName());
							ratgeberNode.setSpecificHtmlPage("open_pdf");
							loadNewCustomContentView(ratgeberNode);
						}else
							showDownloadWebserviceResponseData(new Callback() {
								@Override
								public Object callback(Object... objects) {
									onLoadFragment(5003);
									return true;
								}
							});

					}else if (s.positionOnTOC == -1 && "3".equals(guidelineID)){//FAQ Json
						if(FAQTocBehavior.loadFAQPathogenToc(mainCtx)!= null && FAQTocBehavior.loadFAQGeneralToc(mainCtx) != null) {
							//open FAQ landing page
							NewContentViewHistoryDataNode FacheInfoNode = new NewContentViewHistoryDataNode(null,guidelineID, 1,true);
							String faqJSonHtmlID = htmlID.substring(htmlID.indexOf("_")+1);
							FacheInfoNode.setId(faqJSonHtmlID);
							FacheInfoNode.setTitle(s.getGuidelineName());
							FacheInfoNode.setLoadHtmlData(true);
							loadNewCustomContentView(FacheInfoNode);
						}else
							showDownloadWebserviceResponseData(new Callback() {
								@Override
								public Object callback(Object... objects) {
									onLoadFragment(5001);
									return true;
								}
							});
					}else if (s.positionOnTOC == -1 && "2".equals(guidelineID)){//FachInfo Json
						if(FachInfoTocBehavior.loadPathogenFachInfoTocTree(mainCtx)!= null && FachInfoTocBehavior.loadTradeNameFachInfoTocTree(mainCtx) != null) {
							//open FachInfo landing page
							NewContentViewHistoryDataNode FacheInfoNode = new NewContentViewHistoryDataNode(null,guidelineID, 1,true);
							String faqJSonHtmlID = htmlID.substring(htmlID.indexOf("_")+1);
							FacheInfoNode.setId(faqJSonHtmlID);
							FacheInfoNode.setTitle(s.getGuidelineName());
							FacheInfoNode.setSpecificHtmlPage("open_pdf");
							loadNewCustomContentView(FacheInfoNode);
						}else
							showDownloadWebserviceResponseData(new Callback() {
								@Override
								public Object callback(Object... objects) {
									onLoadFragment(5002);
									return true;
								}
							});
					}else {//Normal guidelines
						if (pageType == 1) {// guideline
							if (s.isBlocked()) {
								showContentBlockedMessage(s.getGuidelineName());
							} else {
								if (DynamicTocLoader.getIndexTOCItemHashMap() != null && DynamicTocLoader.getIndexTOCItemHashMap().size() > 0) {
									TocItem toc_item = DynamicTocLoader.getIndexTOCItemHashMap().get(htmlID);
									if (toc_item != null) {
										loadContentView(guidelineID, null, htmlID, pageType, 6,false);
									}
								}
							}
						} else if (pageType == 2) {// tools
							ToolInfo tInfo = dbHandler.getToolByHTMLNumber(htmlID);
							if (tInfo.isBlocked()) {
								showContentBlockedMessage(tInfo.getNameTree());
							} else {
								loadContentView(guidelineID, null, htmlID, pageType, 6,false);
							}

						}
					}
				} else {
					// need to be downloaded
					ArrayList<GuidelineItem> tempGL = new ArrayList<GuidelineItem>();
					// The item is marked selected and wrapped in a one-element list, so the
					// download prompt offers exactly this guideline.
					s.isSelected = true;
					tempGL.add(s);
					showGuidelineDownloadPermissionMsg(s.getGuidelineName(),tempGL);
					// display guideline download dialog
				}

			} else {
				// The name is wrapped in quotes, e.g. Heart gives "Heart" guideline.
				String message = "\"" + s.getGuidelineName() + "\" guideline";
				showGuidelineBlockingMsg(message);
			}
		}

	}

}

package com.fr.sfcardio.guidelines;

import android.animation.Animator;
import android.support.v7.app.AppCompatActivity;

import com.fr.sfcardio.app_start_modules.gdpr.GDPR;
import com.fr.sfcardio.bb_modules.bookmarks.BookmarksViewFragment;
import com.fr.sfcardio.bb_modules.bottom_tab_bar.BottomTabBarView;
import com.fr.sfcardio.bb_modules.bottom_tab_bar.OnBottomTabBarUpdatedinterface;
import com.fr.sfcardio.bb_modules.content.content_view.ContentNode;
import com.fr.sfcardio.bb_modules.content.content_view.ContentView;
import com.fr.sfcardio.bb_modules.content.content_view.MappingNotFoundException;
import com.fr.sfcardio.bb_modules.content.content_view.NavigationLeftButtonClickListener;
import com.fr.sfcardio.bb_modules.content.content_view.OnHomeClickListener;
import com.fr.sfcardio.bb_modules.content.content_view.OnUpdateContentListener;
import com.fr.sfcardio.bb_modules.content.content_view.PageChangedListener;
import com.fr.sfcardio.bb_modules.content.content_view.ToolsViewBehaviour;
import com.fr.sfcardio.bb_modules.content.content_view.onRefreshContentWebView;
import com.fr.sfcardio.bb_modules.history.HistoryBase;
import com.fr.sfcardio.bb_modules.history.listener.OnSaveHistoryListener;
import com.fr.sfcardio.bb_modules.history.pieces.ContentViewHistoryPiece;
import com.fr.sfcardio.bb_modules.history.pieces.ExtraHtmlViewHistoryPiece;
import com.fr.sfcardio.bb_modules.history.pieces.FAQTocHistoryNode;
import com.fr.sfcardio.bb_modules.history.pieces.FachInfoTocHistoryNode;
import com.fr.sfcardio.bb_modules.history.pieces.FolderViewPageHistoryDataNode;
import com.fr.sfcardio.bb_modules.history.pieces.HomeScreenHistoryPiece;
import com.fr.sfcardio.bb_modules.history.pieces.InfoviewHistoryPiece;
import com.fr.sfcardio.bb_modules.history.pieces.LandingPageAllInteractiveHistoryDataNode;
import com.fr.sfcardio.bb_modules.history.pieces.LandingPageHistoryDataNode;
import com.fr.sfcardio.bb_modules.history.pieces.NewContentViewHistoryDataNode;
import com.fr.sfcardio.bb_modules.history.pieces.NewsContentHistoryData;
import com.fr.sfcardio.bb_modules.history.pieces.NotesBookmarksHistoryPiece;
import com.fr.sfcardio.bb_modules.history.pieces.PDFViewerHistoryPiece;
import com.fr.sfcardio.bb_modules.history.pieces.ProductPageHistoryPiece;
import com.fr.sfcardio.bb_modules.history.pieces.RatgeberMultiTocHistoryNode;
import com.fr.sfcardio.bb_modules.history.pieces.SearchHistoryPiece;
import com.fr.sfcardio.bb_modules.history.pieces.SubjectAreaHomePageHistoryDataNode;
import com.fr.sfcardio.bb_modules.history.pieces.TocHistoryPiece;
import com.fr.sfcardio.bb_modules.history.pieces.ValdoxanExternalLinkHistoryDataNode;
import com.fr.sfcardio.bb_modules.history.pieces.VideoDetailsViewHistoryDataNode;
import com.fr.sfcardio.bb_modules.history.pieces.VideoManagerHistoryDataNode;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.OnGridItemClickListener;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.OnGridItemDeletedInterface;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.OnLoadViewInterface;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.PagerAdapterData;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.guidelines_pdf_manager.pdf_viewer.PDFViewer;
import com.fr.sfcardio.bb_modules.home.home_screen_association.guideline.GuidelineHomeViewBehaviour;
import com.fr.sfcardio.bb_modules.home.home_screen_association.subject_area.SubjectAreaHomeViewBehaviour;
import com.fr.sfcardio.bb_modules.home.home_screen_pharma.DynamicDropDown;
import com.fr.sfcardio.bb_modules.home.home_screen_pharma.PharmaHomeViewFragment;
import com.fr.sfcardio.bb_modules.imprint.multipage.ImprintTocItemClickListener;
import com.fr.sfcardio.bb_modules.imprint.multipage.MultiPageImprint;
import com.fr.sfcardio.bb_modules.infoview.extra.LanguageChangeListener;
import com.fr.sfcardio.bb_modules.newstool.NewsToolContentView;
import com.fr.sfcardio.bb_modules.newstool.NewsToolFragment;
import com.fr.sfcardio.bb_modules.notes.NotesViewFragment;
import com.fr.sfcardio.bb_modules.search.SearchViewFragment;
import com.fr.sfcardio.bb_modules.toc.main_toc.DynamicTocLoader;
import com.fr.sfcardio.bb_modules.toc.main_toc.TocFragment;
import com.fr.sfcardio.bb_modules.toc.toclib.NoNodeFoundException;
import com.fr.sfcardio.extra_modules.HealthDebug.DebugFragment;
import com.fr.sfcardio.extra_modules.ad_slider.SponsorImageBehaviour;
import com.fr.sfcardio.extra_modules.social_media.SocialMediaPopupView;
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

import org.json.JSONException;

public class MainActivity extends AppCompatActivity implements onRefreshContentWebView, PagerAdapterData,
		OnGridItemDeletedInterface, NotesViewFragment.NotesClickInterface, BookmarksViewFragment.BookmarkClickInterface,
		DragDropGridHomeFolder.ClickMessenger, DragDropGrid.ClickMessenger, ContentView.NoteBookmarkInteface,
		OnHomeClickListener, SearchViewFragment.OnSearchItemClick, DynamicTocLoader.onAsynchTaskConcluded,
		OnLoadViewInterface,BottomTabBarView.OnBottomBarItemClickInterface,OnLoadFragment,OnSaveHistoryListener,
		Animator.AnimatorListener, OnGridItemClickListener, PharmaHomeViewFragment.HomeViewClick, SocialMediaPopupView.OnPopupViewClick,
		DynamicDropDown.DropDownViewClick,OnUpdateContentListener,ResourceNotFoundOrCorruptListener,ContinueButtonListener,
		LanguageChangeListener, OnBottomTabBarUpdatedinterface,FragmentChange,ExceptionListener,PageChangedListener,AppResumeListener,
		ImprintTocItemClickListener, BaseFragment.FragmentStopListener, NavigationLeftButtonClickListener, pdfViewer, onBackupRestoreCall, OnSelectedGLDownload,
		NewsToolFragment.NewsClickInterface, com.fr.sfcardio.bb_modules.content.new_content_view.ContentView.PopulateTreeView<ContentNode>, TocFragment.TocItemClickListener,
		DebugFragment.DebugDataPassingInterface,TakeScreenShots, GDPR.IGDPRCallback {

	private ContentView contentView;
	private com.fr.sfcardio.bb_modules.content.new_content_view.ContentView customContentViewFragment;
	private SponsorImageBehaviour sponsor;
	private AppCompatActivity mainCtx;
	private static NewsToolContentView newsToolContentView;
	private String guidelineId;
	private String contentGuidelineID;
	String landingGuidelineId;
	private PDFViewer pdfViewer;

	private MultiPageImprint multipageImprintFragment;

	private int previousFragment;
	private int currentFragment;
	private int current_view;

	/**
	 * Restores the view stored in a history entry, then refreshes the ad slider
	 * for the view now shown.
	 */
	private void loadFromHistory(HistoryBase historyPesistent, int lastItemType) {
		// Only the types listed here restore a view; any other type falls through to the ad slider
		// refresh at the end, leaving the current view unchanged.
		switch (historyPesistent.getType()) {
		case 100:
			HomeScreenHistoryPiece hp = (HomeScreenHistoryPiece) historyPesistent;
			try {
				if (GuidelineHomeViewBehaviour.getInstance(mainCtx).
						isShowGuidelineHomeScreen()) {
					// When current_view is already 1, nothing is reloaded for a home entry.
					if (current_view!=1) {
						if (historyPesistent.getSubType()==1){
							// The guideline ids are cleared before the home view loads, so later
							// steps do not carry over the guideline that was open before.
							guidelineId = null;
							landingGuidelineId = null;
							contentGuidelineID = null;
							loadHomeView(60001, hp.getSubjectArea(), hp.getFolderConfig());
							// This flag is checked against the fixed key "1". The check after the
							// switch calls showAdSlider again using current_view, and that later
							// call decides the final state.
							String[] list = SponsorImageBehaviour.init().getListOfViews();
							boolean showFlag = false;
							if (list != null && list.length > 0) {
								for (int i = 0; i < list.length; i++) {
									if (String.valueOf(1).equalsIgnoreCase(list[i])) {
										showFlag = true;
									}
								}
							}
							showAdSlider(showFlag);
						}else {
							if (SubjectAreaHomeViewBehaviour.getInstance(mainCtx).isSAViewEnable()) {
								loadSubjectAreaHomeView(1003,hp.getPosItemName());
								// Same as above, with the fixed key "22222". The check after the
								// switch still overrides it.
								String[] list = SponsorImageBehaviour.init().getListOfViews();
								boolean showFlag = false;
								if (list != null && list.length > 0) {
									for (int i = 0; i < list.length; i++) {
										if (String.valueOf(22222).equalsIgnoreCase(list[i])) {
											showFlag = true;
										}
									}
								}
								showAdSlider(showFlag);
							}
						}
					}
				} else {
					loadHomeViewPharma();
				}
			} catch (Exception e) {
				LogCatManager.printLog(e);
			}
			break;
		case 101:
		case 102:
			LoadTocView((TocHistoryPiece) historyPesistent.getDataNode());
			break;
		case 103:
		case 104:
			SearchHistoryPiece sp = (SearchHistoryPiece) historyPesistent;
			// The entry's own type, 103 or 104, is passed through as the search type.
			loadSearch(6004, sp.getType(),sp.getSearchTag(), sp.getScrollY());
			break;
		case 106:
			NotesBookmarksHistoryPiece np = (NotesBookmarksHistoryPiece) historyPesistent;
			loadNotesView(np.getTabType());
			break;
		case 108:
			NotesBookmarksHistoryPiece bp = (NotesBookmarksHistoryPiece) historyPesistent;
			loadBookmarksView(bp.getTabType());
			break;
		case 109:
			InfoviewHistoryPiece ir = (InfoviewHistoryPiece) historyPesistent;
			loadInfoView(6004);
			break;
		case 110:
			loadSettingsView();
			break;
		case 111:
			loadImprint();
			break;
		case 113:
			loadUserGuide();
			break;
		case 114:
			loadSupport();
			break;
		case 119:
			InfoviewHistoryPiece toolsPiece = (InfoviewHistoryPiece) historyPesistent;
			loadBBToolsView(toolsPiece.getExpandedItem());
			break;
		case 120:
			loadImprint();
			break;
		case 121:
			InfoviewHistoryPiece iv = (InfoviewHistoryPiece) historyPesistent;
			// When the multi-page imprint is already the previous fragment, it restores in place
			// instead of being rebuilt. The mode is 10 when the last item type is 100100,
			// otherwise 9.
			if(previousFragment==121){
				if(lastItemType==100100){
					multipageImprintFragment.loadFromHistory(iv,10);
				}else {
					multipageImprintFragment.loadFromHistory(iv, 9);
				}
			}else {
				loadMultiPageImprint(iv.getNumTree());
			}
			break;
		case 124:
		case 125:
			// With 130 as the previous fragment, the existing content view restores in place.
			// Because && binds tighter than ||, the test reads: id not null and (downloaded, or
			// page contains "interactive" with tool access allowed). When it fails, nothing is
			// restored.
			if(previousFragment==130){
				try {
					ContentViewHistoryPiece his = (ContentViewHistoryPiece) historyPesistent;
					if(his.getGuidelineId()!=null &&
							(HomeScreenDatabaseHandler.getInstance(mainCtx).isGuidelineDownloaded(his.getGuidelineId()) ||
							his.getHtmlPage().contains("interactive") &&
							ToolsViewBehaviour.getInstance(mainCtx).isAccessToolsFromNonDownloadedGLs())){
						contentView.loadFromHistory(his,lastItemType==100100?10:9);
					}
				} catch (NoNodeFoundException | MappingNotFoundException e) {
					LogCatManager.printLog(e);
				}
			}else {
				ContentViewHistoryPiece htpp = (ContentViewHistoryPiece) historyPesistent;
				// A stored search tag becomes a fragment on the page. For example, page "a.html"
				// with tag "x" gives "a.html#fullsearch_x".
				String htmlP = htpp.getSearchTag()!=null? htpp.getHtmlPage() + "#fullsearch_" + htpp.getSearchTag() :htpp.getHtmlPage();
				// Concatenating with "" turns a null guideline id into the string "null".
				loadContentView(htpp.getGuidelineId()+"", null, htmlP, htpp.getWhichToc(),htpp.getRequestFrom(), htpp.isPdfVisible());
			}
			break;
		case 129:
			loadHowToUse();
			break;
		case 132:
			loadGlossor();
			break;
		case 133:
			loadMember();
			break;
		case 134:
			loadCalenderView();
			break;
		case 135:
			InfoviewHistoryPiece newsPiece = (InfoviewHistoryPiece) historyPesistent;
			loadNewsTool(((NewsContentHistoryData) newsPiece.getDataNode()).getNewsType());
			break;
		case 136:
			InfoviewHistoryPiece obj = (InfoviewHistoryPiece) historyPesistent;
			NewsContentHistoryData data = ((NewsContentHistoryData) ((InfoviewHistoryPiece) historyPesistent)
					.getDataNode());
			// When current_view is 14, the news tool already shown reloads the item itself instead
			// of a new view being created.
			if(current_view==14){

				newsToolContentView.loadFromHistory(data.getNewsId());

			}else {
				loadNewsContent(data.getNewsId(), 0, data.getNewsType());
			}
			break;
		case 137:
			ProductPageHistoryPiece p = (ProductPageHistoryPiece) historyPesistent;
			loadProductPage(p.getProductPage());
			break;
		case 139:
			loadAvailableGlDownloadView(null);
			break;

		case 140:
			loadSecondSearch(6004, 0, "");
			break;
		case 141:
			loadListVideoView(6004);
			break;
		case 142:
				// A non-empty subject area id selects the two-argument overload; a null or empty
				// one selects the guideline-only overload.
				FolderViewPageHistoryDataNode lhp = (FolderViewPageHistoryDataNode) historyPesistent.getDataNode();
				if (lhp.getSubjectAreaId() != null && lhp.getSubjectAreaId().length() > 0){
					loadFolderView(lhp.getGuidelineId(),lhp.getSubjectAreaId());
				}else {
					loadFolderView(lhp.getGuidelineId());
				}
			break;
		case 145:
			loadValdoxanView();
			break;
		case 146:
			ExtraHtmlViewHistoryPiece extra = (ExtraHtmlViewHistoryPiece) historyPesistent;
			getExtraWebView(extra.getFilePath(), extra.getTitle(), extra.isPflich());
			break;
		case 147:
			InfoviewHistoryPiece infoh = (InfoviewHistoryPiece) historyPesistent;
			loadBBUpdateViews(((NewsContentHistoryData) infoh.getDataNode()).getNewsType());
			break;
		case 148:
			SubjectAreaHomePageHistoryDataNode s1Data = (SubjectAreaHomePageHistoryDataNode) historyPesistent.getDataNode();
			if (SubjectAreaHomeViewBehaviour.getInstance(mainCtx).isSAViewEnable()) {
				loadSubjectAreaHomeView(1003, s1Data.getSubjectAreaId());
			}
			break;
		case 149:
			FAQTocHistoryNode s1Data1=(FAQTocHistoryNode) historyPesistent.getDataNode();
			loadFAQToc(s1Data1.getExpandedItem(),s1Data1.getListType());
			break;
		case 150:
			RatgeberMultiTocHistoryNode s1Data2=(RatgeberMultiTocHistoryNode) historyPesistent.getDataNode();
			loadRatgeberMultiToc(s1Data2.getExpandedItem(),s1Data2.getListType());
			break;
		case 151:
			FachInfoTocHistoryNode s1Data3=(FachInfoTocHistoryNode) historyPesistent.getDataNode();
			loadFachInfoToc(s1Data3.getListType(),s1Data3.getExpandedItem());
			break;
		case 155:
			NewContentViewHistoryDataNode dataNode = (NewContentViewHistoryDataNode) historyPesistent.getDataNode();
			// When 155 is already current, subType 4 is checked before the 5010 tool view. In the
			// else branch the order is reversed, so a node matching both takes a different path
			// depending on the current fragment.
			if(currentFragment ==155){
				if(dataNode.getSubType()==4 ) {
					// This overwrites the guideline id on the stored history node itself, not on a
					// copy.
					dataNode.setGuidelineId("1");
					if (customContentViewFragment != null && dataNode != null) {
						customContentViewFragment.loadFromHistory(dataNode);
					}
				}
				else if(dataNode.getViewType()==1 && dataNode.getViewMode()==3 &&
						dataNode.getViewId()==5010){
					// A node without a web service URL is rebuilt from its title and HTML page.
					// Otherwise it is reloaded from the web service response.
					if(dataNode.getWebServiceUrl()==null) {
						loadCustomContentViewFromHistory(dataNode.getTitle(),dataNode.getSpecificHtmlPage());
					}
					else {
						loadContentToolViewWithWebserviceResponse();
					}
				}
			}else {
				if(dataNode.getViewType()==1 && dataNode.getViewMode()==3 &&
						dataNode.getViewId()==5010){
					if(dataNode.getWebServiceUrl()==null) {
						loadCustomContentViewFromHistory(dataNode.getTitle(),dataNode.getSpecificHtmlPage());
					}
					else {
						loadContentToolViewWithWebserviceResponse();
					}
				}
				else if(dataNode.getSubType()==4 ){
					loadClassicView();
				}
			}
			break;

		case 156:
			// The details view is not reloaded if it is already the current fragment.
			if(currentFragment !=156) {
				VideoDetailsViewHistoryDataNode videoDetailsDataNode = (VideoDetailsViewHistoryDataNode) historyPesistent.getDataNode();
				loadVideoDetailsView(videoDetailsDataNode.getSequenceId(), videoDetailsDataNode.getGuidelineId());
			}
			break;

		case 157:
			VideoManagerHistoryDataNode videoManagerDataNode = (VideoManagerHistoryDataNode) historyPesistent.getDataNode();
			// A null guideline id forces edit mode on the stored node before the manager loads.
			if (videoManagerDataNode.getGuidelineId()==null)
			{   boolean mIsVideoManagerMode = true;
				videoManagerDataNode.setEditMode(mIsVideoManagerMode);
			}
			// A non-empty guideline name selects the three-argument overload; a null or empty name
			// selects the two-argument one.
			if (videoManagerDataNode.getGuidelineName()!=null && !videoManagerDataNode.getGuidelineName().isEmpty())
			{
				loadVideoManager(videoManagerDataNode.isEditMode(),videoManagerDataNode.getGuidelineId(),videoManagerDataNode.getGuidelineName());
			}
			else
				loadVideoManager(videoManagerDataNode.isEditMode(), videoManagerDataNode.getGuidelineId());

			break;
		case 158:
			LandingPageHistoryDataNode dataobject =
					((LandingPageHistoryDataNode) historyPesistent.getDataNode());
			loadLandingPageView(dataobject.getGuidelineId());
			break;
		case 159:
			LandingPageAllInteractiveHistoryDataNode dataNode1 = (LandingPageAllInteractiveHistoryDataNode) historyPesistent.getDataNode();
			// For "FolderView", the home or subject area view is loaded first, so the interactive
			// tools view opens above it. Both string comparisons ignore case.
			if (dataNode1.getExtraParameter().equalsIgnoreCase("FolderView")) {
				if (dataNode1.getFromWhere().equalsIgnoreCase("SubjectArea")) {
					loadSubjectAreaHomeView(6004, dataNode1.getItemID());
				} else {
					loadHomeView(6004, null, null);
				}
			}
			loadInteractiveToolsView(dataNode1.getFromWhere(),
					dataNode1.getItemID(), dataNode1.getExtraParameter());
			break;
		case 161:
			loadLibrary();
			break;
		case 165:
			ValdoxanExternalLinkHistoryDataNode valdoxanDataNode =
					(ValdoxanExternalLinkHistoryDataNode) historyPesistent.getDataNode();
			loadValdoxanExternalView(valdoxanDataNode.getUrl(),valdoxanDataNode.getTitle());
			break;
		case 166:
			RatgeberMultiTocHistoryNode s1Data4=(RatgeberMultiTocHistoryNode) historyPesistent.getDataNode();
			loadRatgeberMultiToc(s1Data4.getExpandedItem(),s1Data4.getListType());
			break;
		case 167:
			loadESCCalenderView();
			break;
		case 168:
			loadGuidelinesPDFToc();
			break;
		case 169:
			PDFViewerHistoryPiece pdfViewerHistoryPiece = (PDFViewerHistoryPiece) historyPesistent;
			loadPDFViewer(pdfViewerHistoryPiece.getGuidelineID(),
					pdfViewerHistoryPiece.getTitle(),pdfViewerHistoryPiece.getFilePath());
			break;
		default:
			break;
		}

		// Runs for every entry type. The slider is shown when any configured entry equals
		// current_view as text, ignoring case. For example, current_view 14 matches "14".
		try {
			sponsor = SponsorImageBehaviour.init();
			String[] list = sponsor.getListOfViews();
			boolean showFlag = false;
			if (list != null && list.length > 0) {
				for (int i = 0; i < list.length; i++) {
					if (String.valueOf(current_view).equalsIgnoreCase(list[i])) {
						showFlag = true;
					}
				}
			}
			showAdSlider(showFlag);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}

package com.fr.sfcardio.tablet_view;
import android.animation.Animator;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;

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
import com.fr.sfcardio.bb_modules.history.HistoryBase;
import com.fr.sfcardio.bb_modules.history.HistoryManager;
import com.fr.sfcardio.bb_modules.history.exception.EmptyHistoryException;
import com.fr.sfcardio.bb_modules.history.exception.FirstElementReachedException;
import com.fr.sfcardio.bb_modules.history.exception.LastElementReachedException;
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
import com.fr.sfcardio.bb_modules.newstool.NewsToolFragment;
import com.fr.sfcardio.bb_modules.notes.NotesViewFragment;
import com.fr.sfcardio.bb_modules.search.SearchViewFragment;
import com.fr.sfcardio.bb_modules.toc.main_toc.DynamicTocLoader;
import com.fr.sfcardio.bb_modules.toc.main_toc.TocFragment;
import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.fr.sfcardio.behavior.appbehavior.HistoryDialogBehavior;
import com.fr.sfcardio.extra_modules.HealthDebug.DebugFragment;
import com.fr.sfcardio.extra_modules.social_media.SocialMediaPopupView;
import com.fr.sfcardio.guidelines.AppResumeListener;
import com.fr.sfcardio.guidelines.ContinueButtonListener;
import com.fr.sfcardio.guidelines.ResourceNotFoundOrCorruptListener;
import com.fr.sfcardio.guidelines.onBackupRestoreCall;
import com.fr.sfcardio.guidelines.pdfViewer;
import com.fr.sfcardio.supporting_modules.animations.fragments.BaseFragment;
import com.fr.sfcardio.supporting_modules.animations.fragments.FragmentChange;
import com.fr.sfcardio.supporting_modules.dialog.MessageAlertDialog;
import com.fr.sfcardio.supporting_modules.drag_drop_pager_home_screen.DragDropGrid;
import com.fr.sfcardio.supporting_modules.drag_drop_pager_home_screen.DragDropGridHomeFolder;
import com.fr.sfcardio.supporting_modules.get_more_view.OnSelectedGLDownload;
import com.fr.sfcardio.supporting_modules.modules.ExceptionListener;
import com.fr.sfcardio.supporting_modules.modules.OnLoadFragment;
import com.fr.sfcardio.supporting_modules.modules.TakeScreenShots;
import com.fr.sfcardio.supporting_modules.utils.io.LogCatManager;

public class TabletViewActivity extends AppCompatActivity
		implements OnGridItemDeletedInterface, PagerAdapterData, OnTabletViewInterface,
		onRefreshContentWebView, NotesViewFragment.NotesClickInterface, BookmarksViewFragment.BookmarkClickInterface, DragDropGrid.ClickMessenger,
		DragDropGridHomeFolder.ClickMessenger, GuidelineGridAdapter.MsgSender, ContentView.NoteBookmarkInteface,
		OnHomeClickListener, SearchViewFragment.OnSearchItemClick, DynamicTocLoader.onAsynchTaskConcluded, OnLoadViewInterface,
		BottomTabBarView.OnBottomBarItemClickInterface, OnLoadFragment, OnSaveHistoryListener,
		Animator.AnimatorListener, OnGridItemClickListener, PharmaHomeViewFragment.HomeViewClick, SocialMediaPopupView.OnPopupViewClick,
		DynamicDropDown.DropDownViewClick, OnUpdateContentListener, ResourceNotFoundOrCorruptListener, ContinueButtonListener,
		LanguageChangeListener, OnBottomTabBarUpdatedinterface, FragmentChange,
		ExceptionListener, PageChangedListener, AppResumeListener, ImprintTocItemClickListener,
		BaseFragment.FragmentStopListener, NavigationLeftButtonClickListener, pdfViewer, onBackupRestoreCall,
		OnSelectedGLDownload, NewsToolFragment.NewsClickInterface, TocFragment.TocItemClickListener, TakeScreenShots,
		DebugFragment.DebugDataPassingInterface,
		com.fr.sfcardio.bb_modules.content.new_content_view.ContentView.PopulateTreeView<ContentNode>, GDPR.IGDPRCallback {
	private boolean isclickingHistoryTab;
    private int previousFragment, currentSlaveView, currentFragment;
	private int currentMasterFragment;
	private boolean nonHistoryButtonClick, postHistorytabClick;
	private PDFViewer pdfViewer;

	private LinearLayout hideView;

    private HistoryManager historyManager;

    private int animSlideIn, animSlideOut;

	/**
	 * Back (100100) and forward (200200) step through the history manager; every other id loads
	 * that view directly. Calls that skip a history entry re-enter this method on the same thread,
	 * which holds the same lock, so the synchronized modifier does not block them.
	 */
	@Override
	public synchronized void bottomBarItemClicked(int id) {
		// Slide in/out animations for history back/forward
		animSlideIn = com.fr.sfcardio.guidelines.R.animator.slide_in_left;
		animSlideOut = com.fr.sfcardio.guidelines.R.animator.slide_out_left;
		previousFragment = currentFragment;
		isclickingHistoryTab = false;

		// Only an id found at a position above 0 in the master view list slides hideView down. Any
		// other id slides it up and clears the slave view.
		if (Constants.getMasterViewList().indexOfKey(id) > 0) {
			if (hideView.getVisibility() != View.VISIBLE) {
				SlideToDown(hideView, 1);
			}
		} else {
			if (hideView.getVisibility() == View.VISIBLE) {
				SlideToAbove(hideView, 0);
			}

			currentSlaveView = -1;
		}
		try {
			if (id == 100100) {
				nonHistoryButtonClick = false;
				// History back -> Animations for slide in/out from right
				animSlideIn = com.fr.sfcardio.guidelines.R.animator.slide_in_right;
				animSlideOut = com.fr.sfcardio.guidelines.R.animator.slide_out_right;
				isclickingHistoryTab = true;
				// Unless postHistorytabClick is set, the current state is saved before stepping.
				// Each recursive skip passes this check again.
				if (!postHistorytabClick) {
					historyManager.setSaveOnHistoryBack(true);
					saveHistory();
					isclickingHistoryTab = true;
				}

				try {
					HistoryBase previousHistory = historyManager.previous();
					if (previousHistory != null) {
						if (previousHistory != null) {
							// An entry of the current master view is skipped by stepping again
							if (previousHistory.getType() == currentMasterFragment) {
								bottomBarItemClicked(id);
								return;
							} else {
								if (previousHistory == null) {
									previousHistory = historyManager.previous();
								}
								if (previousHistory != null) {
									loadFromHistory(previousHistory, id);
								}
							}
						}
					}
				} catch (FirstElementReachedException | EmptyHistoryException e) {
					updateHistoryButton();
					showHistoryEmptyDialog();
				}
			} else if (id == 200200) {
				nonHistoryButtonClick = false;
				isclickingHistoryTab = true;
				if (!postHistorytabClick) {
					historyManager.setSaveOnHistoryBack(true);
					saveHistory();
					isclickingHistoryTab = true;
				}
				try {
					HistoryBase previousHistory = historyManager.next();
					// A missing entry or one of the current master view is skipped by stepping again
					if (previousHistory == null || previousHistory.getType() == currentMasterFragment) {
						bottomBarItemClicked(id);
						return;
					} else {
						if (previousHistory == null) {
							previousHistory = historyManager.next();
						}

						if (previousHistory != null) {
							loadFromHistory(previousHistory, id);
						}
					}
				} catch (LastElementReachedException | EmptyHistoryException e) {
					updateHistoryButton();
					showHistoryEmptyDialog();
				}
			} else {
				// Any non-history click clears postHistorytabClick, so the next history click
				// saves the current state first.
				nonHistoryButtonClick = true;
				postHistorytabClick = false;
				// Id 6 also clears the slave view, even when the master view branch above left it
				// set.
				if (id == 6) {
					currentSlaveView = -1;
				}
				loadView(id, 2003);
			}
			// Runs after loads and after caught history exceptions. It is skipped by the early
			// returns, where the nested call has already run it.
			updateHistoryButton();
		} catch (NullPointerException e) {
			LogCatManager.printLog(e);
		}
	}

	/**
	 * Shared by both history ends. The title and message come from the HistoryDialogBehavior
	 * singleton, so the same text appears for back and forward.
	 */
	private void showHistoryEmptyDialog() {
		final HistoryDialogBehavior historyDialogBehavior = HistoryDialogBehavior.getInstance();
		MessageAlertDialog messageAlertDialog = new MessageAlertDialog(historyDialogBehavior.getMessage());
		messageAlertDialog.setTitle(historyDialogBehavior.getTitle());
		messageAlertDialog.setPositiveButton(true);
		messageAlertDialog.show(getFragmentManager(), "history");
    }

}

/*
 * Loads guideline folders from HomeScreenDatabaseHandler, turns the downloaded ones into
 * GuidelineFolder Items, groups them into pages of IconsPerPage, and inflates one page indicator
 * per page into pagerButtons. The paged drag-and-drop grid then calls back into the adapter for an
 * icon view per item, for swaps within a page, for moves to an adjacent page and for deletes. Each
 * move and setPagerIndex call runs setPager, which colours the indicator of the current page.
 * Deletes first report the item's real ID through MsgSender and then remove it from its page.
 */
package com.fr.sfcardio.bb_modules.home.home_screen_association.common;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fr.sfcardio.bb_modules.home.home_screen_association.guideline.GuidelineItem;
import com.fr.sfcardio.bb_modules.toc.main_toc.DrawableManager;
import com.fr.sfcardio.behavior.appbehavior.AppCommonUI;
import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.fr.sfcardio.behavior.viewBehavior.ViewBehavior;
import com.fr.sfcardio.guidelines.MainActivity;
import com.fr.sfcardio.guidelines.R;
import com.fr.sfcardio.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import com.fr.sfcardio.supporting_modules.dataholders.BitmapsHolder;
import com.fr.sfcardio.supporting_modules.drag_drop_pager_home_screen.PagedDragDropGridAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Splits the downloaded guideline folders into pages of icons and performs
 * basic operations on them.
 * 
 */
public class GuidelineGridAdapter implements PagedDragDropGridAdapter {

	private final Context context;
	private final List<Page> pages;
	private final LinearLayout pagerButtons;
	private final MsgSender msgSender;
	/**
	 * When false, deleteItem does nothing and giveAllowingIconDeleteState reports the same value.
	 */
	public final boolean isIconDeleteAllowed;
	private final BitmapsHolder bitmapsHolder;

	public interface MsgSender {
		void onItemDeleted(String itemCode, GuidelineGridAdapter adapter);
	}

	public GuidelineGridAdapter(MsgSender msgSender, Context context, LinearLayout pBtns, String SAcode, int IconsPerPage, String type, boolean isIconDeleteAllowed) {

		this.context = context;
		this.isIconDeleteAllowed = isIconDeleteAllowed;
		this.pagerButtons = pBtns;
		this.msgSender = msgSender;
		pages = new ArrayList<Page>();
		// Requires context to be an AppCompatActivity; the later casts in this class rely on the
		// same requirement.
		bitmapsHolder = Constants.getBitmapsHolder((AppCompatActivity) this.context);
		
		ArrayList<GuidelineItem> guidelineFolderArrayList = null;
		// A non-null SAcode limits the list to that code's guidelines; null takes every downloaded
		// guideline.
		if (SAcode != null) {
			guidelineFolderArrayList = (HomeScreenDatabaseHandler.getInstance(this.context)).getGuidelinesFromSA(SAcode);
		} else {
			guidelineFolderArrayList = (HomeScreenDatabaseHandler.getInstance(this.context)).getAllDownloadedGuidelines();
		}
		GuidelineItem guideline;

		/**
		 * Fill pages of IconsPerPage items with the downloaded guidelines.
		 */
		Page page = new Page();
		List<Item> items = new ArrayList<Item>();
		try {
			for (int j = 0; j < guidelineFolderArrayList.size(); j++) {
				guideline = guidelineFolderArrayList.get(j);
				// Entries that are not downloaded are skipped, but j still advances, so each
				// Item's id is its index in the full database list; for example, if entry 0 is
				// skipped, the first icon gets id 1.
				if (guideline.isDownloaded) {

					String guidelineName = guideline.getProductName();
					String iconNameFromDb = guideline.getIconName();
					String guidelineFolderId = guideline.getGuidelineID();
					String bitmapPath = null;
					
					bitmapPath = DrawableManager.getGuidelineFolderDrawableBitmapPath((AppCompatActivity) this.context, guideline.getGuidelineID(), iconNameFromDb, type,
							new MainActivity());
					items.add(new Item(j, guidelineFolderId, guidelineName, 0, bitmapPath, "GuidelineFolder", guideline.getPositionOnHomeScreen(), 0));

					// Breaks count the items added to the open page. With IconsPerPage 4 and 8
					// downloaded entries, the fourth item closes page one. At j = 7, 8 - 7 = 1 fails
					// the last test, so the final four are added after the loop instead of leaving
					// an empty page.
					if (items.size() % IconsPerPage == 0 && guidelineFolderArrayList.size() - j > 1) {
						page.setItems(items);
						pages.add(page);

						page = new Page();
						items = new ArrayList<Item>();
						items.clear();

					}

				}
			}
			// The open page is always added after the loop, so an empty result still yields one
			// page with no items and one indicator.
			page.setItems(items);
			pages.add(page);

		} catch (Exception e) {
			e.printStackTrace();
		}

		// setPager indexes the pagerButtons children by page number, so one indicator per page
		// must be added in page order.
		for (int i = 0; i < this.pages.size(); i++) {
			LayoutInflater mInflater = (LayoutInflater) ((AppCompatActivity) this.context).getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View v = mInflater.inflate(R.layout.page_indicator, null);
			((LinearLayout) this.pagerButtons).addView(v);
		}
	}

	/*
	 * Finds out the corresponding page and returns the items contained in it.
	 */
	public List<Item> itemsInPage(int page) {
		// Indexes at or past the end return an empty immutable list instead of throwing.
		if (pages.size() > page) {
			return pages.get(page).getItems();
		}
		return Collections.emptyList();
	}

	/*
	 * No need for layout inflater just return an image.
	 */
	public View view(int page, int position) {
		ImageView iv = new ImageView(context);
		Item item = getItem(page, position);
		bitmapsHolder.setBitmapWithoutBound(iv, item.getBitmap());
		iv.setPadding(3, 5, 3, 15);
		// The tag has the form type#realID; for example, a folder with real ID 42 is tagged
		// GuidelineFolder#42.
		iv.setTag(item.getType() + "#" + item.getItemRealID());
		
		return iv;
	}

	/**
	 * @param page
	 *            in which item is located
	 * @param position
	 *            of the introduced item in the supplied page (index)
	 * @return item at the given position
	 */
	private Item getItem(int page, int position) {
		// Throws IndexOutOfBoundsException for a position outside the page, which includes every
		// position on a page that does not exist.
		return itemsInPage(page).get(position);
	}

	public int pageCount() {
		return pages.size();
	}

	/**
	 * The parameter is used as a page index, not as a count.
	 */
	public int itemCountInPage(int count) {
		return itemsInPage(count).size();
	}

	public void printLayout() {
		int page = 0;
		for (Page p : pages) {
			Log.d("Page", Integer.toString(page++));
			for (Item item : p.getItems()) {
				Log.d("Item", Long.toString(item.getId()));
			}
		}
	}

	/**
	 * Easy way to get required page
	 * 
	 * @param index
	 * @return
	 */
	private Page getPage(int index) {
		return pages.get(index);
	}

	/**
	 * swap items inside a page
	 */
	@Override
	public void swapItems(int page, int position1, int position2) {
		getPage(page).swapItems(position1, position2);

	}

	/**
	 * to previous
	 */
	@Override
	public void moveItemToPreviousPage(int currentPage, int position) {
		// Acts only when a previous page exists. The item is removed from the source page, passed
		// to the destination page's addItem, and the indicator switches to the destination.
		int newIndex = currentPage - 1;
		if (newIndex >= 0) {
			Page sourcePage = getPage(currentPage);
			Page destPage = getPage(newIndex);
			Item item = sourcePage.removeItem(position);
			destPage.addItem(item);
			setPager(newIndex);

		}
	}

	private void setPager(int newIndex) {

		// With a single page its indicator is hidden, although the loop below still sets that
		// indicator's background.
		if (pageCount() == 1) {
			View l = pagerButtons.getChildAt(0);
			l.setVisibility(View.INVISIBLE);
		}
		for (int i = 0; i < pageCount(); i++) {
			if ((newIndex == i)) {
				// setBackgroundResource runs first so that getBackground returns the new active
				// drawable. That drawable must be a GradientDrawable, and it is filled with the
				// first background colour of the mainBar navigation component.
				pagerButtons.getChildAt(i).findViewById(R.id.btnGLPage_1).setBackgroundResource(R.drawable.pager_indicator_active);

				GradientDrawable bgShape = (GradientDrawable) pagerButtons.getChildAt(i).findViewById(R.id.btnGLPage_1).getBackground();
				bgShape.setColor(((ViewBehavior) AppCommonUI.getInstance((AppCompatActivity) this.context).getDesignInformation().getNavigationComponent().get("mainBar")).getBgColor()[0]);
			} else {
				pagerButtons.getChildAt(i).findViewById(R.id.btnGLPage_1).setBackgroundResource(R.drawable.pager_indicator_passive);
			}
		}
	}

	/**
	 * to next
	 */
	@Override
	public void moveItemToNextPage(int currentPage, int position) {
		int newIndex = currentPage + 1;
		// Mirrors moveItemToPreviousPage; a move from the last page does nothing.
		if (newIndex < pageCount()) {
			Page sourcePage = getPage(currentPage);
			Page destPage = getPage(newIndex);
			Item item = sourcePage.removeItem(position);
			destPage.addItem(item);
			setPager(newIndex);
		}
		
	}

	/**
	 * delete the item
	 */
	@Override
	public void deleteItem(int currentPage, int position) {
		if (isIconDeleteAllowed) {
			Item item = getItem(currentPage, position);

			// The callback fires with the real ID while the item is still on its page; the page
			// removes it only afterwards.
			msgSender.onItemDeleted(item.getItemRealID(), this);
			Page sourcePage = getPage(currentPage);
			sourcePage.deleteItem(position);
		}

	}

	/**
	 * Set pager index on current page action
	 */
	@Override
	public void setPagerIndex(int mCurrentPage) {
		setPager(mCurrentPage);

	}

	@Override
	public boolean giveAllowingIconDeleteState() {
		return isIconDeleteAllowed;
	}

	@Override
	public int rowCount() {

		return -1;
	}

	@Override
	public int columnCount() {

		return -1;
	}

	@Override
	public int hashCode() {
		return 0;
	}

	@Override
	public void setGridinEditMode(boolean b) {

	}

	
}

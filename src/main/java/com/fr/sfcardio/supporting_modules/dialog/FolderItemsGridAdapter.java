/*
 * Holds a folder's icons as a list of Page objects, built once in the constructor from the given
 * items, and serves them to the drag and drop grid. The grid asks for counts and icon views and
 * reports swaps and moves between neighbouring pages, which change only this in-memory list. The
 * page indicator dots are created in the constructor and moved by setPagerIndex. Edit mode is only
 * a flag, set by setGridinEditMode and read by isEditMode.
 */
package com.fr.sfcardio.supporting_modules.dialog;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fr.sfcardio.bb_modules.home.home_screen_association.common.Item;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.Page;
import com.fr.sfcardio.bb_modules.home.home_screen_association.tools_and_extra.LandingPagePagerFragment;
import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.fr.sfcardio.supporting_modules.drag_drop_pager_home_screen.PagedDragDropGridAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of icons of a folder dialog built from a fixed list of items (the interactive tools, the
 * items of a custom folder). Icons can be moved but not deleted; the order is not stored.
 */
public class FolderItemsGridAdapter implements PagedDragDropGridAdapter {

	private final Activity activity;
	private final LinearLayout pagerButtons;
	/**
	 * Right after construction, every page except the last holds exactly itemsPerPage items; later
	 * moves can change those counts.
	 */
	private final List<Page> pages = new ArrayList<>();
	private boolean editMode;

	public FolderItemsGridAdapter(Activity activity, LinearLayout pagerButtons, List<Item> items, int itemsPerPage) {
		this.activity = activity;
		this.pagerButtons = pagerButtons;
		Page page = new Page();
		for (Item item : items) {
			// A full page is closed only when another item arrives, so an exact multiple leaves no
			// empty trailing page: 18 items at 9 per page give two pages.
			if (page.getItems().size() == itemsPerPage) {
				pages.add(page);
				page = new Page();
			}
			page.addItem(item);
		}
		// The last page is always added, so an empty item list still gives one empty page and
		// pageCount is at least 1.
		pages.add(page);
		LandingPagePagerFragment.addPageIndicators(activity, pagerButtons, pages.size());
	}

	public List<Item> itemsInPage(int page) {
		return pages.get(page).getItems();
	}

	public boolean isEditMode() {
		return editMode;
	}

	@Override
	public int pageCount() {
		return pages.size();
	}

	@Override
	public int itemCountInPage(int page) {
		return itemsInPage(page).size();
	}

	/**
	 * The icon, tagged "type#id" for the grid's ClickMessenger.
	 */
	@Override
	public View view(int page, int index) {
		ImageView imageView = new ImageView(activity);
		Item item = itemsInPage(page).get(index);
		// The item's bitmap value is a file path, decoded in the background at full size by the
		// activity's BitmapsHolder.
		Constants.getBitmapsHolder(activity).setBitmapWithoutBound(imageView, item.getBitmap());
		imageView.setPadding(3, 5, 3, 15);
		// For a tool the tag is "Tool#" followed by its real id; the grid hands this tag on when
		// the icon is tapped.
		imageView.setTag(item.getType() + "#" + item.getItemRealID());
		return imageView;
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
	public void printLayout() {
		// Logs each page index followed by the ids of its items, in order.
		for (int i = 0; i < pages.size(); i++) {
			Log.d("Page", Integer.toString(i));
			for (Item item : pages.get(i).getItems()) {
				Log.d("Item", Long.toString(item.getId()));
			}
		}
	}

	@Override
	public void swapItems(int page, int index1, int index2) {
		// A swap stays within one page, so page sizes are unchanged.
		pages.get(page).swapItems(index1, index2);
	}

	@Override
	public void moveItemToPreviousPage(int page, int index) {
		// On the first page the request is ignored; otherwise the item is appended to the end of
		// the previous page and the current page shrinks by one.
		if (page > 0) {
			pages.get(page - 1).addItem(pages.get(page).removeItem(index));
		}
	}

	@Override
	public void moveItemToNextPage(int page, int index) {
		// On the last page the request is ignored, since no next page exists.
		if (page + 1 < pages.size()) {
			pages.get(page + 1).addItem(pages.get(page).removeItem(index));
		}
	}

	/**
	 * Folder items are not deleted: giveAllowingIconDeleteState is false, so the grid offers no
	 * delete zone and never calls this.
	 */
	@Override
	public void deleteItem(int page, int index) {
	}

	@Override
	public void setPagerIndex(int page) {
		// Moves the highlighted indicator dot to the page now shown.
		LandingPagePagerFragment.setPageIndicator(activity, pagerButtons, page);
	}

	@Override
	public boolean giveAllowingIconDeleteState() {
		return false;
	}

	@Override
	public void setGridinEditMode(boolean editMode) {
		// This only stores the flag; the grid's own edit state is set separately, as in
		// AllInteractiveDialogFolder.editFolderGRID.
		this.editMode = editMode;
	}
}

package com.fr.sfcardio.supporting_modules.drag_drop_pager_home_screen;

import android.view.View;

/**
 * Data of a {@link DragDropGrid}: pages of icon views and the moves the grid makes on them while
 * the user drags an icon in edit mode.
 */
public interface PagedDragDropGridAdapter {

	public int pageCount();

	public int itemCountInPage(int page);

	/**
	 * The icon view of an item. Its tag is "type#id"; the grid hands both parts to its
	 * ClickMessenger on a tap.
	 */
	public View view(int page, int index);

	/**
	 * Rows of a page, or -1 to let the grid work them out from the item count.
	 */
	public int rowCount();

	/**
	 * Columns of a page, or -1 for the grid's own column count.
	 */
	public int columnCount();

	public void printLayout();

	public void swapItems(int page, int index1, int index2);

	public void moveItemToPreviousPage(int page, int index);

	public void moveItemToNextPage(int page, int index);

	public void deleteItem(int page, int index);

	/**
	 * Marks the page now shown in the page indicator.
	 */
	public void setPagerIndex(int page);

	public boolean giveAllowingIconDeleteState();

	public void setGridinEditMode(boolean editMode);
}

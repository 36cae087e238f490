package com.fr.sfcardio.bb_modules.home.home_screen_association.common;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One page of icons of a paged drag and drop grid.
 */
public class Page {

	private List<Item> items = new ArrayList<Item>();

	public List<Item> getItems() {
		return items;
	}

	public void setItems(List<Item> items) {
		this.items = items;
	}

	public void addItem(Item item) {
		items.add(item);
	}

	/**
	 * Takes the item out of the page and hands it back, for a move to another page.
	 */
	public Item removeItem(int position) {
		return items.remove(position);
	}

	public void deleteItem(int position) {
		items.remove(position);
	}

	public void swapItems(int position1, int position2) {
		Collections.swap(items, position1, position2);
	}
}

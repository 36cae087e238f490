/*
 * Callbacks to load views by position and item type, and to handle list-item clicks.
 */
package com.fr.sfcardio.bb_modules.home.home_screen_association.common;

public interface OnLoadViewInterface {
	
	public void loadViews(int position,int itemType);
	
	public void onFavBookmarksListItemClick(String realID, String itemType, int height, int View);

}

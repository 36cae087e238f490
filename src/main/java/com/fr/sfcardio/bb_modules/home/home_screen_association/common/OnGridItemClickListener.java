/*
 * Callbacks for home grid icon taps; each one receives the tapped item's real ID.
 */
package com.fr.sfcardio.bb_modules.home.home_screen_association.common;

public interface OnGridItemClickListener {
	public void onHomeItemClick(String realId, String type);

	public void handleSubjectAreaFolderIconsClick(String realId);

	public void handleHomeFolderIconsClick(String realId);

}

/*
 * A single callback through which a deleted GridItem is passed to its listener.
 */
package com.fr.sfcardio.bb_modules.home.home_screen_association.common;

public interface OnGridItemDeletedInterface {

	public void setOnItemDeleted(GridItem item);
}

/*
 * Holds one home-screen icon: a numeric id, real ID, name, type, bitmap path and notification-dot
 * value. Only the dot value can be changed after construction.
 */
package com.fr.sfcardio.bb_modules.home.home_screen_association.common;

/**
 * Basic container that contains info by each item click
 */
public class Item {

	private final long id;
	private String name;
	private String type;
	private String itemRealID;
	private final String bitmap;
	 
	
	/**
	 * Stays 0 unless a constructor or the setter gives another value.
	 */
	private int showNotificationDot = 0;

	/**
	 * Leaves name, type and itemRealID null and the dot value at 0.
	 */
	public Item(long id, String bitmap) {
		this.id = id;
		this.bitmap = bitmap;
	}

	public Item(long id, String itemRealID, String name, int lastUpdate, String bitmap, String type, int positionOnHomeScreen, int showNotificationDot) {
		this.id = id;
		this.itemRealID = itemRealID;
		this.name = name;
		this.bitmap = bitmap;
		
		this.type = type;
		this.showNotificationDot = showNotificationDot;

	}

	/**
	 * @return the id
	 */
	public long getId() {
		return id;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @return the type
	 */
	
	public String getType() {
		return type;
	}
	

	public String getBitmap() {
		return bitmap;
	}

	public String getItemRealID() {
		return itemRealID;
	}

	public int getShowNotificationDotValue() {
		return showNotificationDot;
	}

	public void setShowNotificationDotValue(int showNotificationDot) {
		this.showNotificationDot = showNotificationDot;
	}
	

}

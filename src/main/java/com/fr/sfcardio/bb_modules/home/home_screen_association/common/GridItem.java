package com.fr.sfcardio.bb_modules.home.home_screen_association.common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One icon of a home grid page. It is handed to the page fragments in their argument bundle, so it
 * is Parcelable.
 */
public class GridItem implements Parcelable {

	private final long id;
	private final String itemRealID;
	private final String name;
	private final int lastUpdate;
	private final String bitmap;
	private final String type;
	private final int positionOnHomeScreen;

	/**
	 * @param itemRealID database id of the guideline, subject area or folder item
	 * @param bitmap     path of the icon file
	 * @param type       "GuidelineFolder", "SubjectArea", "Guideline", "Tool", "Extra" or "PDF_ITEM"
	 */
	public GridItem(long id, String itemRealID, String name, int lastUpdate, String bitmap, String type, int positionOnHomeScreen) {
		this.id = id;
		this.itemRealID = itemRealID;
		this.name = name;
		this.lastUpdate = lastUpdate;
		this.bitmap = bitmap;
		this.type = type;
		this.positionOnHomeScreen = positionOnHomeScreen;
	}

	protected GridItem(Parcel in) {
		this(in.readLong(), in.readString(), in.readString(), in.readInt(), in.readString(), in.readString(), in.readInt());
	}

	public static final Creator<GridItem> CREATOR = new Creator<GridItem>() {
		@Override
		public GridItem createFromParcel(Parcel in) {
			return new GridItem(in);
		}

		@Override
		public GridItem[] newArray(int size) {
			return new GridItem[size];
		}
	};

	public long getId() {
		return id;
	}

	public String getItemRealID() {
		return itemRealID;
	}

	public String getName() {
		return name;
	}

	public String getBitmap() {
		return bitmap;
	}

	public String getType() {
		return type;
	}

	public int getPositionOnHomeScreen() {
		return positionOnHomeScreen;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(id);
		dest.writeString(itemRealID);
		dest.writeString(name);
		dest.writeInt(lastUpdate);
		dest.writeString(bitmap);
		dest.writeString(type);
		dest.writeInt(positionOnHomeScreen);
	}
}

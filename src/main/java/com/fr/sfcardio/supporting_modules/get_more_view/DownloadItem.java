package com.fr.sfcardio.supporting_modules.get_more_view;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * One package to download and install: a guideline (guidelineID), a content update (updateID)
 * or a language package (neither), with the address of its zip. Passed to the download view as a
 * parcel and returned to the activity as a serializable list.
 */
public class DownloadItem implements Parcelable, Serializable {
    private static final long serialVersionUID = 1L;
    public String guidelineID;
    public String guidelineName;
    public String guidelineLogName;
    public String glLanguage;
    public String onlineDataDownloadPath;
    private String updateID;
    private boolean isDownloaded;

    public DownloadItem() {
    }

    protected DownloadItem(Parcel in) {
        guidelineID = in.readString();
        guidelineName = in.readString();
        guidelineLogName = in.readString();
        glLanguage = in.readString();
        onlineDataDownloadPath = in.readString();
        updateID = in.readString();
        isDownloaded = in.readByte() != 0;
    }

    public static final Creator<DownloadItem> CREATOR = new Creator<DownloadItem>() {
        @Override
        public DownloadItem createFromParcel(Parcel in) {
            return new DownloadItem(in);
        }

        @Override
        public DownloadItem[] newArray(int size) {
            return new DownloadItem[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(guidelineID);
        dest.writeString(guidelineName);
        dest.writeString(guidelineLogName);
        dest.writeString(glLanguage);
        dest.writeString(onlineDataDownloadPath);
        dest.writeString(updateID);
        dest.writeByte((byte) (isDownloaded ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean isDownloaded() {
        return isDownloaded;
    }

    public void setIsDownloaded(boolean isDownloaded) {
        this.isDownloaded = isDownloaded;
    }

    /**
     * @return the content update this package brings, or null for a guideline
     */
    public String getUpdateID() {
        return updateID;
    }

    public void setUpdateID(String updateID) {
        this.updateID = updateID;
    }
}

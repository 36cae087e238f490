package com.fr.sfcardio.bb_modules.home.home_screen_association.guideline;

import android.os.Parcel;
import android.os.Parcelable;

import com.fr.sfcardio.bb_modules.home.home_screen_association.common.HomeScreenItem;

/**
 * Row of the guidelines table of the home screen database, with public mutable fields. The no-arg
 * constructor lets the database handler fill those fields directly. Lists of guidelines to
 * download travel to the login screen in a Bundle, so it is Parcelable.
 */
public class GuidelineItem extends HomeScreenItem implements Parcelable {
    public String guidelineID;
    public String guidelineName;
    /**
     * Name shown under the home icon and in the folder title.
     */
    public String productName;
    public String language;
    public String literaturePage;
    /**
     * Name sent with the download log and the analytics events.
     */
    public String logName;
    public String cmsUniqueKey;
    /**
     * A negative position means the guideline is not listed in the TOC. Such guidelines can not be
     * deleted from the home screen.
     */
    public int positionOnTOC;
    /**
     * Selection state in the download list.
     */
    public boolean isSelected;

    public GuidelineItem() {
    }

    protected GuidelineItem(Parcel in) {
        guidelineID = in.readString();
        guidelineName = in.readString();
        productName = in.readString();
        iconName = in.readString();
        language = in.readString();
        literaturePage = in.readString();
        logName = in.readString();
        cmsUniqueKey = in.readString();
        positionOnHomeScreen = in.readInt();
        positionOnTOC = in.readInt();
        viewID = in.readInt();
        boolean[] flags = new boolean[6];
        in.readBooleanArray(flags);
        isBlocked = flags[0];
        isDeleted = flags[1];
        isDownloaded = flags[2];
        isFolderView = flags[3];
        isLandingPageView = flags[4];
        isSelected = flags[5];
        extraParameter = in.readString();
    }

    public static final Creator<GuidelineItem> CREATOR = new Creator<GuidelineItem>() {
        @Override
        public GuidelineItem createFromParcel(Parcel in) {
            return new GuidelineItem(in);
        }

        @Override
        public GuidelineItem[] newArray(int size) {
            return new GuidelineItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(guidelineID);
        dest.writeString(guidelineName);
        dest.writeString(productName);
        dest.writeString(iconName);
        dest.writeString(language);
        dest.writeString(literaturePage);
        dest.writeString(logName);
        dest.writeString(cmsUniqueKey);
        dest.writeInt(positionOnHomeScreen);
        dest.writeInt(positionOnTOC);
        dest.writeInt(viewID);
        dest.writeBooleanArray(new boolean[]{isBlocked, isDeleted, isDownloaded, isFolderView, isLandingPageView, isSelected});
        dest.writeString(extraParameter);
    }

    public String getGuidelineID() {
        return guidelineID;
    }

    public String getGuidelineName() {
        return guidelineName;
    }

    public String getProductName() {
        return productName;
    }

    public String getLanguage() {
        return language;
    }

    public String getLiteraturePage() {
        return literaturePage;
    }

    public String getLogName() {
        return logName;
    }

    public String getCMSUniqueKey() {
        return cmsUniqueKey;
    }

    public int getPositionOnTOC() {
        return positionOnTOC;
    }

    public boolean isDeleted() {
        return isDeleted;
    }

    public boolean isLandingPageView() {
        return isLandingPageView;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}

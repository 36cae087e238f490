package com.fr.sfcardio.bb_modules.home.home_screen_association.common;

/**
 * The columns that the guidelines and the subject areas tables of the home screen database share,
 * as public mutable fields that the database handler fills directly.
 */
public abstract class HomeScreenItem {
    public String iconName;
    public int positionOnHomeScreen;
    /**
     * A value above 0 opens that view instead of the item's own screen (a guideline's folder or
     * landing page, a subject area's guideline grid).
     */
    public int viewID;
    public boolean isBlocked;
    public boolean isDeleted;
    public boolean isDownloaded;
    public boolean isFolderView;
    public boolean isLandingPageView;
    public String extraParameter;

    public String getIconName() {
        return iconName;
    }

    public int getPositionOnHomeScreen() {
        return positionOnHomeScreen;
    }

    public int getViewID() {
        return viewID;
    }

    public boolean isBlocked() {
        return isBlocked;
    }

    public boolean isDownloaded() {
        return isDownloaded;
    }

    public String getExtraParameter() {
        return extraParameter;
    }
}

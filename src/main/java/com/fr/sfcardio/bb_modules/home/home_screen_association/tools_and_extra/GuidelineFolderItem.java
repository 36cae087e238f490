/*
 * Carries one row of a home screen folder. HomeFolderGridAdapter reads its public fields both
 * directly and through the getters to decide whether and how to show the icon. The no-argument
 * constructor leaves every field at its default so the fields can be filled one by one. The full
 * constructor sets every field except itemName, which can only be set by assigning the public
 * field.
 */
package com.fr.sfcardio.bb_modules.home.home_screen_association.tools_and_extra;

public class GuidelineFolderItem {
    public String itemName;
    public String itemID;
    public String guidelineID;
    public String iconName;
    public String itemType;
    public int positionOnHomeScreen;
    public boolean isDownloaded;
    public int viewID;
    public String googleAnalyticsName;
    /**
     * Copied into the grid Item; the adapter shows the icon's dot only when this is exactly 1, and
     * any other value hides it.
     */
    public int showNotificationDot;
    public String extraParameter;

    public GuidelineFolderItem() {
    }

    public GuidelineFolderItem(String itemID, String guidelineID, String iconName, String itemType,
                               int positionOnHomeScreen, boolean isDownloaded, int viewID, String extraParameter, String googleAnalyticsName, int showNotificationDot) {
        this.itemID = itemID;
        this.guidelineID = guidelineID;
        this.iconName = iconName;
        this.iconName = iconName;
        this.itemType = itemType;
        this.positionOnHomeScreen = positionOnHomeScreen;
        this.isDownloaded = isDownloaded;
        this.viewID = viewID;
        this.extraParameter = extraParameter;
        this.googleAnalyticsName = googleAnalyticsName;
        this.showNotificationDot = showNotificationDot;
    }

    public String getItemID() {
        return itemID;
    }

    public String getItemName() {
        return itemName;
    }

    public String getIconName() {
        return iconName;
    }

    public String getItemType() {
        return itemType;
    }

    public int getPositionOnHomeScreen() {
        return positionOnHomeScreen;
    }


    public int getViewID() {
        return viewID;
    }

    public String getGoogleAnalyticsName() {
        return googleAnalyticsName;
    }

    public String getExtraParameter() {
        return extraParameter;
    }

    public String getGuidelineID() {
        return guidelineID;
    }
}

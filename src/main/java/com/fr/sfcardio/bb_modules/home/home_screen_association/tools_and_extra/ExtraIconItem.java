/*
 * Holds one extra icon entry as parsed by GuidelinesExtraIconsBehaviour from the extra links file.
 * The constructor sets each value once and the getters only read it back. The constructor's
 * parameter order (guideline ID, item ID, name, position, downloaded flag, view ID, extra
 * parameter, icon, analytics name) differs from the field order, so callers must match it by
 * position.
 */
package com.fr.sfcardio.bb_modules.home.home_screen_association.tools_and_extra;

import com.fr.sfcardio.behavior.appbehavior.Target;

public class ExtraIconItem {
    private String extra;
    private String name;
    private String icon;
    private String googleAnalyticsLogName;
    private String id;
    private String guidelineID;
    private int positionOnHome;
    private boolean isDownloaded;
    private int viewID;
    private Target target;
    private final String extraParameter;

    public ExtraIconItem(String guidelineID, String id, String name, int positionOnHomeScreen, boolean isDownloaded , int viewID, String extraParameter, String icon,String googleAnalyticsLogName) {
        this.guidelineID = guidelineID;
        this.id = id;
        this.icon = icon;
        this.name = name;
        this.positionOnHome = positionOnHomeScreen;
        this.isDownloaded = isDownloaded;
        this.viewID = viewID;
        this.extraParameter = extraParameter;
        // A null or empty analytics name leaves the field null, so getGoogleAnalyticsLogName
        // returns null rather than "". This matters because the JSON reader passes "" when the key
        // is missing.
        if(googleAnalyticsLogName!=null && googleAnalyticsLogName.length()>0) {
            this.googleAnalyticsLogName = googleAnalyticsLogName;
        }
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getGoogleAnalyticsLogName() {
        return googleAnalyticsLogName;
    }


    public String getId() {
        return id;
    }


    public String getGuidelineID() {
        return guidelineID;
    }

    public int getPositionOnHome() {
        return positionOnHome;
    }
    public boolean isDownloaded() {
        return isDownloaded;
    }
    public int getViewID() {
        return viewID;
    }

    public String getExtraParameter() {
        return extraParameter;
    }
}

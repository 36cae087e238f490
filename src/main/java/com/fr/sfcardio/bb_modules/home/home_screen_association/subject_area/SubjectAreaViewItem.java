package com.fr.sfcardio.bb_modules.home.home_screen_association.subject_area;

import android.content.Context;

import com.fr.sfcardio.bb_modules.home.home_screen_association.guideline.GuidelineItem;
import com.fr.sfcardio.behavior.appbehavior.ToolInfo;
import com.fr.sfcardio.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;

import java.util.ArrayList;

/**
 * Row of the subject areas table of the home screen database, with public mutable fields. The
 * no-arg constructor lets the database handler fill those fields directly.
 */
public class SubjectAreaViewItem {
    public String subjectAreaID;
    public String subjectName;
    public String iconName;
    public int positionOnHomeScreen;
    /**
     * A value above 0 opens that view instead of the subject area's guideline grid.
     */
    public int viewID;
    public boolean isBlocked;
    public boolean isDeleted;
    public boolean isDownloaded;
    public boolean isFolderView;
    public boolean isLandingPageView;
    public String extraParameter;

    public SubjectAreaViewItem() {
    }

    public String getSubjectAreaID() {
        return subjectAreaID;
    }

    public String getSubjectName() {
        return subjectName;
    }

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

    /**
     * The interactive tools of every guideline of this subject area, in the order of the
     * guidelines and then of their tools.
     */
    public ArrayList<ToolInfo> getInteractiveTools(Context context) {
        ArrayList<ToolInfo> tools = new ArrayList<>();
        HomeScreenDatabaseHandler handler = HomeScreenDatabaseHandler.getInstance(context);
        for (GuidelineItem guideline : handler.getGuidelinesFromSA(subjectAreaID)) {
            tools.addAll(handler.getGuidelineTools(guideline.getGuidelineID()));
        }
        return tools;
    }
}

package com.fr.sfcardio.bb_modules.home.home_screen_association.subject_area;

import android.content.Context;

import com.fr.sfcardio.bb_modules.home.home_screen_association.common.HomeScreenItem;
import com.fr.sfcardio.bb_modules.home.home_screen_association.guideline.GuidelineItem;
import com.fr.sfcardio.behavior.appbehavior.ToolInfo;
import com.fr.sfcardio.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;

import java.util.ArrayList;

/**
 * Row of the subject areas table of the home screen database, with public mutable fields. The
 * no-arg constructor lets the database handler fill those fields directly.
 */
public class SubjectAreaViewItem extends HomeScreenItem {
    public String subjectAreaID;
    public String subjectName;

    public SubjectAreaViewItem() {
    }

    public String getSubjectAreaID() {
        return subjectAreaID;
    }

    public String getSubjectName() {
        return subjectName;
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

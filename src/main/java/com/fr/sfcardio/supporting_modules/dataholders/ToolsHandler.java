package com.fr.sfcardio.supporting_modules.dataholders;

import android.content.Context;

import com.fr.sfcardio.behavior.appbehavior.ToolInfo;
import com.fr.sfcardio.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;

import java.util.ArrayList;

/**
 * The interactive tools of the installed guidelines, read once from the home screen database.
 */
public class ToolsHandler {

    private static ToolsHandler instance;
    private final ArrayList<ToolInfo> tools;

    private ToolsHandler(Context context) {
        tools = HomeScreenDatabaseHandler.getInstance(context).getAllTools();
    }

    public static ToolsHandler getInstance(Context context) {
        if (instance == null) {
            instance = new ToolsHandler(context);
        }
        return instance;
    }

    /** Forgets the tools, so the next getInstance reads them again (e.g. after a content update). */
    public static void reset() {
        instance = null;
    }

    /** The tool shown on that html page, or null. */
    public ToolInfo getToolFromHtmlPage(String htmlPage) {
        for (ToolInfo tool : tools) {
            if (tool.getHtmlPage().equals(htmlPage)) {
                return tool;
            }
        }
        return null;
    }

    /** All tools, in database order, for the tools' table of contents. */
    public ArrayList<ToolInfo> getToolsFromDBForContentMapping() {
        return tools;
    }
}

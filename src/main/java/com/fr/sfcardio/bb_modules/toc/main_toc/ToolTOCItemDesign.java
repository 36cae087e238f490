package com.fr.sfcardio.bb_modules.toc.main_toc;

import android.content.Context;

import com.fr.sfcardio.bb_modules.content.content_view.NavigationBarColors;
import com.fr.sfcardio.behavior.appbehavior.GuidelineTOCItemDesign;
import com.fr.sfcardio.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import com.fr.sfcardio.supporting_modules.utils.io.LogCatManager;

import java.util.ArrayList;

/**
 * Singleton with the look of the tools TOC rows and tool page bars, read from the design file
 * "tools" (same form as a guideline's design file).
 */
public class ToolTOCItemDesign {

    private static final String TOOLS_DESIGN = "tools";
    private static ToolTOCItemDesign instance;
    private final ArrayList<NavigationBarColors> navigationBarColorsArrayList;

    private ToolTOCItemDesign(Context context) throws ResourceNotFoundOrCorruptException {
        navigationBarColorsArrayList = GuidelineTOCItemDesign.readNavigationBarColors(
                GuidelineTOCItemDesign.getDesignFilePath(context, TOOLS_DESIGN));
    }

    /**
     * Built once; a missing or corrupt design file throws a RuntimeException.
     */
    public static ToolTOCItemDesign getInstance(Context context) {
        if (instance == null) {
            try {
                instance = new ToolTOCItemDesign(context);
            } catch (ResourceNotFoundOrCorruptException e) {
                LogCatManager.printLog(e);
                throw new RuntimeException(e.getMessage());
            }
        }
        return instance;
    }

    public ArrayList<NavigationBarColors> getNavigationBarColorsArrayList() {
        return navigationBarColorsArrayList;
    }
}

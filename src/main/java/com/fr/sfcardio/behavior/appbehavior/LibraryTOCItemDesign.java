package com.fr.sfcardio.behavior.appbehavior;

import android.content.Context;

import com.fr.sfcardio.bb_modules.content.content_view.NavigationBarColors;

import java.io.File;
import java.util.ArrayList;

/**
 * The look of the levels of a library or resource centre TOC, one {@link NavigationBarColors} per
 * level, read from Json/Library/Colors/&lt;TOC name&gt;.json (same form as the guideline design
 * files).
 */
public class LibraryTOCItemDesign {

    private final ArrayList<NavigationBarColors> navigationBarColorsArrayList;

    /**
     * @param context  context
     * @param fileName name of the library TOC ("Professional", "Patient", "ResourceCenter")
     * @throws ResourceNotFoundOrCorruptException when the design file is missing or corrupt
     */
    public LibraryTOCItemDesign(Context context, String fileName) throws ResourceNotFoundOrCorruptException {
        navigationBarColorsArrayList = GuidelineTOCItemDesign.readNavigationBarColors(
                Constants.getJsonFilesPath(context) + File.separator + "Library" + File.separator + "Colors"
                        + File.separator + fileName + ".json");
    }

    public ArrayList<NavigationBarColors> getNavigationBarColorsArrayList() {
        return navigationBarColorsArrayList;
    }
}

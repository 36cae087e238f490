package com.fr.sfcardio.behavior.appbehavior;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;

import com.fr.sfcardio.bb_modules.content.content_view.NavigationBarColors;
import com.fr.sfcardio.supporting_modules.utils.io.JSONReader;
import com.fr.sfcardio.supporting_modules.utils.io.LogCatManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * The look of a guideline's TOC levels and of its content page bars: one {@link NavigationBarColors}
 * per level (entry 0 for the top level), read from the guideline's design file
 * Json/TOC/Colors/&lt;guideline id&gt;.json.
 */
public class GuidelineTOCItemDesign {

    private static final String DIVIDER_COLOR = "dividerColor";
    private static final String LEFT_PADDING = "leftPadding";
    private static final String TEXT_COLOR = "textColor";
    private static final String TEXT_SIZE = "textSize";
    private static final String LIST_ITEM_BG_COLOR = "listItemBgColor";
    private static final String COLOR_CODE = "colorCode";
    private static final String FONT_WEIGHT = "fontWeight";
    private static final String FONT_FAMILY = "fontFamily";

    private final ArrayList<NavigationBarColors> navigationBarColorsArrayList;

    /**
     * @param context     context
     * @param guidelineId guideline whose design is read
     * @throws ResourceNotFoundOrCorruptException when the design file is missing or corrupt
     */
    public GuidelineTOCItemDesign(Context context, String guidelineId) throws ResourceNotFoundOrCorruptException {
        navigationBarColorsArrayList = readNavigationBarColors(getDesignFilePath(context, guidelineId));
    }

    /**
     * Design file of a guideline, or of the tools TOC with the name "tools".
     */
    public static String getDesignFilePath(Context context, String name) {
        return Constants.getJsonFilesPath(context) + File.separator + "TOC" + File.separator + "Colors"
                + File.separator + name + ".json";
    }

    /**
     * Reads a design file: a JSON array with one object per level. Colours are "#RRGGBB" strings;
     * listItemBgColor is an array (one colour or the stops of a gradient). fontFamily is optional.
     *
     * @throws ResourceNotFoundOrCorruptException when the file is missing or a key is missing
     */
    public static ArrayList<NavigationBarColors> readNavigationBarColors(String filePath) throws ResourceNotFoundOrCorruptException {
        ArrayList<NavigationBarColors> list = new ArrayList<>();
        try {
            JSONArray levels = JSONReader.readJsonFileToArray(filePath);
            for (int i = 0; i < levels.length(); i++) {
                JSONObject level = levels.getJSONObject(i);
                JSONArray bgArray = level.getJSONArray(LIST_ITEM_BG_COLOR);
                int[] bgColors = new int[bgArray.length()];
                for (int j = 0; j < bgColors.length; j++) {
                    bgColors[j] = Color.parseColor(bgArray.getString(j));
                }
                NavigationBarColors colors = new NavigationBarColors(Color.parseColor(level.getString(DIVIDER_COLOR)),
                        level.getInt(LEFT_PADDING), Color.parseColor(level.getString(TEXT_COLOR)),
                        Gravity.CENTER_VERTICAL | Gravity.START, level.getInt(TEXT_SIZE), bgColors,
                        level.getString(COLOR_CODE), level.getInt(FONT_WEIGHT));
                colors.setTextFontFamily(level.optString(FONT_FAMILY, null));
                list.add(colors);
            }
        } catch (IOException | JSONException | IllegalArgumentException e) {
            LogCatManager.printLog(e);
            throw new ResourceNotFoundOrCorruptException(filePath);
        }
        return list;
    }

    public ArrayList<NavigationBarColors> getNavigationBarColorsArrayList() {
        return navigationBarColorsArrayList;
    }
}

package com.fr.sfcardio.bb_modules.toc.main_toc;

import android.content.Context;

import com.fr.sfcardio.bb_modules.content.content_view.NavigationBarColors;
import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.fr.sfcardio.behavior.viewBehavior.TextViewBehavior;
import com.fr.sfcardio.behavior.viewBehavior.ViewBehavior;

/**
 * Turns the look of a TOC level into the styles of its list rows.
 */
public class TocBehavior {

    /**
     * Row style for one TOC level: the level's background, a divider of width 3 on the border
     * side given by colorNumber (0 left, 1 top, 2 right, 3 bottom), the left padding converted
     * from dp, and the level's text style.
     *
     * @param context     context
     * @param colors      look of the level; null for a guideline without a design file
     * @param colorNumber border side of the divider
     * @return the row style; null (the list's default look) when colors is null
     */
    public static TocListItemColorConfig makeColorItem(Context context, NavigationBarColors colors, int colorNumber) {
        if (colors == null)
            return null;
        int[] borderColors = new int[4];
        int[] borderWidths = new int[4];
        borderColors[colorNumber] = colors.getDividerColor();
        borderWidths[colorNumber] = 3;
        ViewBehavior backgroundBehavior = new ViewBehavior(colors.getListItemBgColor(), borderColors, borderWidths);
        backgroundBehavior.setPadding(new int[]{Constants.dpToPx(context, colors.getLeftPadding()), 0, 0, 0});
        TextViewBehavior textViewBehavior = new TextViewBehavior(null, colors.getTextColor(), colors.getTextSize(), null, colors.getFontWeight());
        textViewBehavior.setFontFamily(colors.getTextFontFamily());
        return new TocListItemColorConfig(backgroundBehavior, textViewBehavior, colors.getColorCode());
    }
}

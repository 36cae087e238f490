package com.fr.sfcardio.supporting_modules.graphics;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

/**
 * Builds the backgrounds and colour states of the views from the colour arrays of the
 * behavioural files.
 */
public class ResourceManager {

    /**
     * One colour gives a plain fill, two or more a top-to-bottom gradient.
     */
    public static GradientDrawable createGradientDrawable(int[] colors) {
        GradientDrawable drawable;
        if (colors.length > 1) {
            drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
        } else {
            drawable = new GradientDrawable();
            drawable.setColor(colors.length == 1 ? colors[0] : Color.TRANSPARENT);
        }
        return drawable;
    }

    /**
     * Background with a normal (colors[0]) and a pressed or selected (colors[1]) colour; one
     * colour serves both states.
     */
    public static StateListDrawable createSelectors(int[] colors) {
        int normal = colors[0];
        int pressed = colors.length > 1 ? colors[1] : colors[0];
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_pressed}, createGradientDrawable(new int[]{pressed}));
        drawable.addState(new int[]{android.R.attr.state_selected}, createGradientDrawable(new int[]{pressed}));
        drawable.addState(new int[]{}, createGradientDrawable(new int[]{normal}));
        return drawable;
    }

    /**
     * Text colour with a normal (colors[0]) and a pressed or selected (colors[1]) colour.
     */
    public static ColorStateList createSelectorsForTextView(int[] colors) {
        int normal = colors[0];
        int pressed = colors.length > 1 ? colors[1] : colors[0];
        return new ColorStateList(
                new int[][]{{android.R.attr.state_pressed}, {android.R.attr.state_selected}, {}},
                new int[]{pressed, pressed, normal});
    }

    /**
     * Rectangle with rounded corners.
     *
     * @param bgColors fill colours as for createGradientDrawable; null leaves it unfilled
     * @param stroke   {width in px, colour} of the border; null for none
     * @param radius   corner radius in px
     */
    public static GradientDrawable createRectangleShape(int[] bgColors, int[] stroke, int radius) {
        GradientDrawable drawable = bgColors != null ? createGradientDrawable(bgColors) : new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(radius);
        if (stroke != null) {
            drawable.setStroke(stroke[0], stroke[1]);
        }
        return drawable;
    }

    /**
     * Rounded search field: white unless colours are given, with a light grey border.
     */
    public static GradientDrawable createSearchBarRectangleShape(int[] bgColors, int radius) {
        return createRectangleShape(bgColors != null ? bgColors : new int[]{Color.WHITE},
                new int[]{1, Color.LTGRAY}, radius);
    }

    public static void setDrawable(View view, Drawable drawable) {
        view.setBackground(drawable);
    }

    public static void setDrawable(View view, int[] colors) {
        view.setBackground(createGradientDrawable(colors));
    }
}

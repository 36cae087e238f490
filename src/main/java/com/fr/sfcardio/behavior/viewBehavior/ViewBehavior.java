package com.fr.sfcardio.behavior.viewBehavior;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.fr.sfcardio.behavior.appbehavior.Behavior;
import com.fr.sfcardio.behavior.appbehavior.Constants;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Look of a view as the behavioural files describe it. JSON keys, all optional:
 * "bgColor" (array of "#RRGGBB"; two or more make a gradient), "visible" (default true),
 * "padding" ([left, top, right, bottom] in dp), "borderColor" and "borderWidth" (arrays of
 * [left, top, right, bottom]; a border is drawn when one of the widths is above 0).
 */
public class ViewBehavior {

    protected static final String BG_COLOR = "bgColor";
    protected static final String VISIBLE = "visible";
    protected static final String PADDING = "padding";
    protected static final String BORDER_COLOR = "borderColor";
    protected static final String BORDER_WIDTH = "borderWidth";

    protected int[] bgColor;
    protected int[] borderColors;
    protected int[] borderWidths;
    protected int[] padding;
    protected boolean visible = true;

    public ViewBehavior(Context context, JSONObject jsonObject) {
        JSONArray colors = jsonObject.optJSONArray(BG_COLOR);
        if (colors != null) {
            bgColor = Behavior.getColors(colors);
        }
        visible = jsonObject.optBoolean(VISIBLE, true);
        JSONArray paddingArray = jsonObject.optJSONArray(PADDING);
        if (paddingArray != null) {
            padding = new int[4];
            for (int i = 0; i < 4; i++) {
                padding[i] = Constants.dpToPx(context, paddingArray.optInt(i));
            }
        }
        JSONArray borderColorArray = jsonObject.optJSONArray(BORDER_COLOR);
        JSONArray borderWidthArray = jsonObject.optJSONArray(BORDER_WIDTH);
        if (borderColorArray != null && borderWidthArray != null) {
            borderColors = Behavior.getColors(borderColorArray);
            borderWidths = new int[borderWidthArray.length()];
            for (int i = 0; i < borderWidths.length; i++) {
                borderWidths[i] = borderWidthArray.optInt(i);
            }
        }
    }

    public ViewBehavior(int[] bgColor) {
        this.bgColor = bgColor;
    }

    /**
     * @param borderColors colours of the [left, top, right, bottom] borders
     * @param borderWidths widths in px of the [left, top, right, bottom] borders
     */
    public ViewBehavior(int[] bgColor, int[] borderColors, int[] borderWidths) {
        this.bgColor = bgColor;
        this.borderColors = borderColors;
        this.borderWidths = borderWidths;
    }

    /** Takes over the look of another behaviour. */
    protected void copyViewStyle(ViewBehavior other) {
        this.bgColor = other.bgColor;
        this.borderColors = other.borderColors;
        this.borderWidths = other.borderWidths;
        this.padding = other.padding;
        this.visible = other.visible;
    }

    /**
     * Sets visibility, padding and background (colour and border) on the view.
     */
    public void apply(Context context, View view) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (padding != null) {
            view.setPadding(padding[0], padding[1], padding[2], padding[3]);
        }
        if (bgColor != null && bgColor.length > 0) {
            view.setBackground(createBackground());
        }
    }

    /**
     * The background: the colour (or gradient) with the widest configured border around it.
     */
    protected GradientDrawable createBackground() {
        GradientDrawable drawable;
        if (bgColor.length > 1) {
            drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, bgColor);
        } else {
            drawable = new GradientDrawable();
            drawable.setColor(bgColor[0]);
        }
        if (borderWidths != null && borderColors != null) {
            int widest = -1;
            for (int i = 0; i < borderWidths.length && i < borderColors.length; i++) {
                if (borderWidths[i] > 0 && (widest < 0 || borderWidths[i] >= borderWidths[widest])) {
                    widest = i;
                }
            }
            if (widest >= 0) {
                drawable.setStroke(borderWidths[widest], borderColors[widest]);
            }
        }
        return drawable;
    }

    public int[] getBgColor() {
        return bgColor;
    }

    public void setBgColor(int[] bgColor) {
        this.bgColor = bgColor;
    }

    /** Colours of the [left, top, right, bottom] borders, or null. */
    public int[] getStrokeColor() {
        return borderColors;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /** @param padding [left, top, right, bottom] in px */
    public void setPadding(int[] padding) {
        this.padding = padding;
    }
}

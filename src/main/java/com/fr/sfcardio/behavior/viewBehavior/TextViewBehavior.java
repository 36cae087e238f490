package com.fr.sfcardio.behavior.viewBehavior;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.fr.sfcardio.behavior.appbehavior.Behavior;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Look and text of a text view. JSON keys besides those of ViewBehavior, all optional:
 * "text", "textColor" (array, the first entry is used), "fontSize" (sp), "fontWeightBold",
 * "fontFamily", "gravity" ("left", "center" or "right").
 */
public class TextViewBehavior extends ViewBehavior {

    protected static final String TEXT = "text";
    protected static final String TEXT_COLOR = "textColor";
    protected static final String FONT_SIZE = "fontSize";
    protected static final String FONT_WEIGHT_BOLD = "fontWeightBold";
    protected static final String FONT_FAMILY = "fontFamily";
    protected static final String GRAVITY = "gravity";

    protected String text;
    protected int textColor = Color.BLACK;
    /** In sp; 0 keeps the view's own size. */
    protected int textSize;
    /** A Typeface style (Typeface.NORMAL, BOLD ...), or -1 to keep the view's own. */
    protected int style = -1;
    protected String fontFamily;
    /** A Gravity value, or -1 to keep the view's own. */
    protected int gravity = -1;

    public TextViewBehavior(Context context, JSONObject jsonObject) {
        super(context, jsonObject);
        text = jsonObject.optString(TEXT);
        JSONArray colors = jsonObject.optJSONArray(TEXT_COLOR);
        if (colors != null && colors.length() > 0) {
            textColor = Behavior.getColors(colors)[0];
        }
        textSize = jsonObject.optInt(FONT_SIZE);
        if (jsonObject.has(FONT_WEIGHT_BOLD)) {
            style = jsonObject.optBoolean(FONT_WEIGHT_BOLD) ? Typeface.BOLD : Typeface.NORMAL;
        }
        if (jsonObject.has(FONT_FAMILY)) {
            fontFamily = jsonObject.optString(FONT_FAMILY);
        }
        if (jsonObject.has(GRAVITY)) {
            setGravity(jsonObject.optString(GRAVITY));
        }
    }

    public TextViewBehavior(String text, int textColor, int textSize, int[] bgColor, boolean bold) {
        this(text, textColor, textSize, bgColor, bold ? Typeface.BOLD : Typeface.NORMAL);
    }

    /**
     * @param style a Typeface style, or -1 to keep the view's own
     */
    public TextViewBehavior(String text, int textColor, int textSize, int[] bgColor, int style) {
        super(bgColor);
        this.text = text;
        this.textColor = textColor;
        this.textSize = textSize;
        this.style = style;
    }

    public TextViewBehavior(String text, int textColor, int textSize, int[] bgColor, int style, String fontFamily) {
        this(text, textColor, textSize, bgColor, style);
        this.fontFamily = fontFamily;
    }

    /** A copy, so the text or colours can be changed without touching the shared original. */
    public TextViewBehavior(TextViewBehavior other) {
        super(other.bgColor);
        copyViewStyle(other);
        copyStyle(other);
        this.text = other.text;
    }

    /** Takes over the look (not the text) of another behaviour. */
    public void copyStyle(TextViewBehavior other) {
        copyViewStyle(other);
        this.textColor = other.textColor;
        this.textSize = other.textSize;
        this.style = other.style;
        this.fontFamily = other.fontFamily;
        this.gravity = other.gravity;
    }

    /**
     * Sets the look and, when this behaviour has a text, the text on the view.
     */
    public void apply(Context context, TextView textView) {
        super.apply(context, (View) textView);
        if (text != null && !text.equals("")) {
            textView.setText(text);
        }
        textView.setTextColor(textColor);
        if (textSize > 0) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        }
        if (fontFamily != null && !fontFamily.equals("")) {
            textView.setTypeface(Typeface.create(fontFamily, style >= 0 ? style : Typeface.NORMAL));
        } else if (style >= 0) {
            textView.setTypeface(textView.getTypeface(), style);
        }
        if (gravity >= 0) {
            textView.setGravity(gravity);
        }
    }

    public String getText() {
        return text;
    }

    public TextViewBehavior setText(String text) {
        this.text = text;
        return this;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getTextSize() {
        return textSize;
    }

    public int getStyle() {
        return style;
    }

    public void setFontFamily(String fontFamily) {
        this.fontFamily = fontFamily;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    /** "left", "center" or "right"; other values keep the view's own gravity. */
    public void setGravity(String gravity) {
        if ("left".equalsIgnoreCase(gravity)) {
            this.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
        } else if ("center".equalsIgnoreCase(gravity)) {
            this.gravity = Gravity.CENTER;
        } else if ("right".equalsIgnoreCase(gravity)) {
            this.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        }
    }
}

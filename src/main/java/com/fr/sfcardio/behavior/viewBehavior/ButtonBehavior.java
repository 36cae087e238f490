/*
 * Reads a button's pressed background colour and click target from JSON, on top of the text-view
 * look. When both colours are set, apply swaps the plain background for a state list so the
 * pressed colour shows while the button is held. copyStyle copies the pressed colour but not the
 * target.
 */
package com.fr.sfcardio.behavior.viewBehavior;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.widget.Button;
import android.widget.TextView;

import com.fr.sfcardio.behavior.appbehavior.Behavior;
import com.fr.sfcardio.behavior.appbehavior.Target;
import com.fr.sfcardio.supporting_modules.utils.io.LogCatManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Look, text and target of a button. JSON keys besides those of TextViewBehavior, all optional:
 * "onPressBgColor" (background while pressed) and "onClick" (the target, see Target.init).
 */
public class ButtonBehavior extends TextViewBehavior {

    private static final String ON_PRESS_BG_COLOR = "onPressBgColor";
    private static final String ON_CLICK = "onClick";

    private int[] onPressBgColor;
    private Target target;

    public ButtonBehavior(Context context, JSONObject jsonObject) {
        super(context, jsonObject);
        JSONArray pressColors = jsonObject.optJSONArray(ON_PRESS_BG_COLOR);
        if (pressColors != null) {
            onPressBgColor = Behavior.getColors(pressColors);
        }
        JSONObject onClick = jsonObject.optJSONObject(ON_CLICK);
        if (onClick != null) {
            try {
                // A malformed onClick object is logged and leaves target null, so construction
                // still succeeds.
                target = Target.init(onClick);
            } catch (JSONException e) {
                LogCatManager.printLog(e);
            }
        }
    }

    public void copyStyle(ButtonBehavior other) {
        super.copyStyle(other);
        // The array reference is shared with other, not copied.
        this.onPressBgColor = other.onPressBgColor;
    }

    /**
     * Like TextViewBehavior.apply; with a pressed colour the background changes while pressed.
     */
    public void apply(Context context, Button button) {
        super.apply(context, (TextView) button);
        // The state list is built only when both colours are set; otherwise the background stays
        // as super.apply left it.
        if (bgColor != null && bgColor.length > 0 && onPressBgColor != null && onPressBgColor.length > 0) {
            GradientDrawable pressed = new GradientDrawable();
            // Only the first pressed colour is used, so the pressed state is flat, with no
            // gradient or border.
            pressed.setColor(onPressBgColor[0]);
            StateListDrawable states = new StateListDrawable();
            // StateListDrawable picks the first matching entry, and an empty state set matches
            // every state, so the pressed entry must come first or it never shows.
            states.addState(new int[]{android.R.attr.state_pressed}, pressed);
            states.addState(new int[]{}, createBackground());
            button.setBackground(states);
        }
    }

    public int[] getOnPressBgColor() {
        return onPressBgColor;
    }

    public Target getTarget() {
        return target;
    }

    public void setTarget(Target target) {
        this.target = target;
    }
}

package com.fr.sfcardio.behavior.viewBehavior;

import android.content.Context;
import android.graphics.drawable.LayerDrawable;
import android.widget.Switch;
import android.widget.TextView;

import org.json.JSONObject;

/**
 * Look of a switch: its label as a TextViewBehavior, and the background drawable the screen
 * gives it.
 */
public class SwitchBehavior extends TextViewBehavior {

    private LayerDrawable backgroundDrawable;

    public SwitchBehavior(Context context, JSONObject jsonObject) {
        super(context, jsonObject);
    }

    public void copyStyle(SwitchBehavior other) {
        super.copyStyle(other);
        this.backgroundDrawable = other.backgroundDrawable;
    }

    /** The background of the switch, e.g. a border; returns this for chaining with apply. */
    public SwitchBehavior setBackgroundDrawable(LayerDrawable backgroundDrawable) {
        this.backgroundDrawable = backgroundDrawable;
        return this;
    }

    public void apply(Context context, Switch switchView) {
        super.apply(context, (TextView) switchView);
        if (backgroundDrawable != null) {
            switchView.setBackground(backgroundDrawable);
        }
    }
}

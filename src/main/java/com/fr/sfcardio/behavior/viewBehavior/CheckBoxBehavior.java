package com.fr.sfcardio.behavior.viewBehavior;

import android.content.Context;
import android.content.res.ColorStateList;
import android.widget.CheckBox;
import android.widget.TextView;

import org.json.JSONObject;

/**
 * Look of a check box: its label as a TextViewBehavior; the box takes the text colour.
 */
public class CheckBoxBehavior extends TextViewBehavior {

    public CheckBoxBehavior(Context context, JSONObject jsonObject) {
        super(context, jsonObject);
    }

    public void copyStyle(CheckBoxBehavior other) {
        super.copyStyle(other);
    }

    public void apply(Context context, CheckBox checkBox) {
        super.apply(context, (TextView) checkBox);
        checkBox.setButtonTintList(ColorStateList.valueOf(textColor));
    }
}

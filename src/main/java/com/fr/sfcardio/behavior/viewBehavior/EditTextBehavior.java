package com.fr.sfcardio.behavior.viewBehavior;

import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import com.fr.sfcardio.behavior.appbehavior.Behavior;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Look of a text field. JSON keys besides those of TextViewBehavior, all optional: "hintText",
 * "hintTextColor" (array, the first entry is used) and "imageOnRightSide" (names of the images shown
 * at the right end of the field, e.g. the two states of a show-password button).
 */
public class EditTextBehavior extends TextViewBehavior {

    private static final String HINT = "hintText";
    private static final String HINT_COLOR = "hintTextColor";
    private static final String IMAGE_ON_RIGHT_SIDE = "imageOnRightSide";

    private String hint;
    private int[] hintColor;
    private String[] imageOnRightSide;

    public EditTextBehavior(Context context, JSONObject jsonObject) {
        super(context, jsonObject);
        hint = jsonObject.optString(HINT);
        JSONArray hintColors = jsonObject.optJSONArray(HINT_COLOR);
        if (hintColors != null) {
            hintColor = Behavior.getColors(hintColors);
        }
        JSONArray images = jsonObject.optJSONArray(IMAGE_ON_RIGHT_SIDE);
        if (images != null) {
            imageOnRightSide = new String[images.length()];
            for (int i = 0; i < images.length(); i++) {
                imageOnRightSide[i] = images.optString(i);
            }
        }
    }

    public void copyStyle(EditTextBehavior other) {
        super.copyStyle(other);
        this.hintColor = other.hintColor;
    }

    /** Sets the look and the hint; the text the user typed is kept. */
    public void apply(Context context, EditText editText) {
        String typed = editText.getText().toString();
        super.apply(context, (TextView) editText);
        editText.setText(typed);
        if (hint != null && !hint.equals("")) {
            editText.setHint(hint);
        }
        if (hintColor != null && hintColor.length > 0) {
            editText.setHintTextColor(hintColor[0]);
        }
    }

    /** Names of the images at the right end of the field, or null when there are none. */
    public String[] getImageOnRightSide() {
        return imageOnRightSide;
    }
}

package com.fr.sfcardio.behavior.appbehavior;

import android.content.Context;

import com.fr.sfcardio.behavior.viewBehavior.ButtonBehavior;
import com.fr.sfcardio.behavior.viewBehavior.TextViewBehavior;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads a message dialog's description from the behavioural JSON.
 */
public class MessageDialogBehavior {

    private static final String TITLE = "title";
    private static final String MESSAGE = "message";
    private static final String BUTTONS = "buttons";

    /**
     * @param dialogObject an object with a "title" and a "message" text view and a "buttons" array
     *                     of buttons; all three are required
     * @throws JSONException when one of them is missing or malformed
     */
    public static MessageDialog init(Context context, JSONObject dialogObject) throws JSONException {
        TextViewBehavior title = new TextViewBehavior(context, dialogObject.getJSONObject(TITLE));
        TextViewBehavior message = new TextViewBehavior(context, dialogObject.getJSONObject(MESSAGE));
        JSONArray buttonArray = dialogObject.getJSONArray(BUTTONS);
        ButtonBehavior[] buttons = new ButtonBehavior[buttonArray.length()];
        for (int i = 0; i < buttonArray.length(); i++) {
            buttons[i] = new ButtonBehavior(context, buttonArray.getJSONObject(i));
        }
        return new MessageDialog(title, message, buttons);
    }
}

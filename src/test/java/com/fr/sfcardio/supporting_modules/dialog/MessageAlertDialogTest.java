/*
 * Shows MessageAlertDialog through both of its show overloads and presses its buttons, recording
 * which Callback ran in the shared calls list. The show helper flushes fragment transactions and
 * the main looper so getDialog returns the built AlertDialog. The press helper idles the looper
 * after a click, so callbacks and dismissal finish before the asserts. As tested, the
 * constructor's callbacks map to buttons as follows: with two, the second belongs to the negative
 * button; with three, the second belongs to the neutral button; with one, only the positive button
 * is visible. A message-only dialog with setPositiveButton(true) gets an OK that just closes it.
 */
package com.fr.sfcardio.supporting_modules.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The message box: each button runs its own call back and closes the box, and only the buttons
 * that were given something to show appear.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageAlertDialogTest {

    private Activity activity;
    /**
     * Grows across all dialogs in one test, so later asserts include earlier entries.
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(Activity.class);
    }

    /**
     * Builds a Callback that appends name to calls and returns null.
     */
    private Callback record(final String name) {
        return new Callback() {
            @Override
            public Object callback(Object... params) {
                calls.add(name);
                return null;
            }
        };
    }

    /**
     * throughTransaction picks between the two show overloads, so both paths are covered.
     */
    private AlertDialog show(MessageAlertDialog dialog, boolean throughTransaction) {
        if (throughTransaction) {
            dialog.show(activity.getFragmentManager().beginTransaction(), "t", true);
        } else {
            dialog.show(activity.getFragmentManager(), "t");
        }
        // Without this, the dialog fragment may not have created its dialog yet, and getDialog
        // would return null.
        activity.getFragmentManager().executePendingTransactions();
        ShadowLooper.idleMainLooper();
        return (AlertDialog) dialog.getDialog();
    }

    private void press(AlertDialog dialog, int button) {
        // Clicks the real button view, so its listener and the dialog's dismissal both run.
        dialog.getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void eachButtonRunsItsOwnCallbackAndClosesTheBox() {
        MessageAlertDialog yesNo = new MessageAlertDialog("Download?", record("yes"), record("no"));
        yesNo.setPositiveButtonText("Ja");
        yesNo.setNegativeButtonText("Nein");
        // The button text comes from setPositiveButtonText, not a default label.
        AlertDialog shown = show(yesNo, true);
        assertEquals("Ja", shown.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        press(shown, DialogInterface.BUTTON_NEGATIVE);
        // Only "no": pressing negative leaves the positive callback unrun.
        assertEquals(Arrays.asList("no"), calls);
        assertFalse(shown.isShowing());

        MessageAlertDialog three = new MessageAlertDialog("Member?", record("first"), record("second"), record("third"));
        three.setPositiveButtonText("1").setNeutralButtonText("2").setNegativeButtonText("3");
        // The second of three callbacks belongs to the neutral button.
        press(show(three, false), DialogInterface.BUTTON_NEUTRAL);
        assertEquals(Arrays.asList("no", "second"), calls);
    }

    @Test
    public void onlyButtonsWithACallbackTextOrSwitchAppear() {
        // A single callback makes only the positive button visible.
        AlertDialog oneCallback = show(new MessageAlertDialog("Blocked", record("ok")), true);
        assertEquals(View.VISIBLE, oneCallback.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
        assertEquals(View.GONE, oneCallback.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        assertEquals(View.GONE, oneCallback.getButton(DialogInterface.BUTTON_NEUTRAL).getVisibility());
        press(oneCallback, DialogInterface.BUTTON_POSITIVE);
        assertEquals(Arrays.asList("ok"), calls);

        // A plain message switched on has an OK button that only closes the box.
        AlertDialog info = show(new MessageAlertDialog("No connection").setPositiveButton(true), false);
        // No text was set, so the label is a non-empty default.
        assertTrue(info.getButton(DialogInterface.BUTTON_POSITIVE).getText().length() > 0);
        press(info, DialogInterface.BUTTON_POSITIVE);
        assertFalse(info.isShowing());
        // Still only "ok": this OK button runs no callback.
        assertEquals(Arrays.asList("ok"), calls);
    }
}

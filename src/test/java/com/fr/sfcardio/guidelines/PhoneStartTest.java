/*
 * Tests run in name order, and each begins from the fresh-process state set by the @Before method.
 * start() builds and settles the launcher activity. show() then prints and captures whatever is on
 * top, returning the showing dialog or null. The tests walk the start-up dialogs by clicking each
 * one's positive button and calling settle() after every click. settle() must follow each action,
 * because the next dialog or fragment appears only once queued main-looper and background work has
 * run.
 */
package com.fr.sfcardio.guidelines;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Fragment;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fr.sfcardio.bb_modules.home.home_screen_association.guideline.GuidelineGridViewPagerFragment;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the phone app the way the device does (launcher activity created, started and resumed,
 * main looper and background work run until start-up settles), prints the screen that shows and
 * its texts, and saves a screenshot of it under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PhoneStartTest {

    @Before
    public void freshProcess() throws Exception {
        // Runs before every test, so that no singleton, FirebaseApp instance or background-task
        // count carries over from an earlier test.
        StartUpState.freshProcess();
    }

    /** Fresh install: the consent question, then (consent given) the licence check, which is refused. */
    @Test
    public void freshInstall() throws Exception {
        // setup() takes the activity through create, start and resume before settle() runs the
        // start-up work this queues.
        MainActivity activity = start();
        // show returns the dialog showing on top, or null, so the instanceof check also fails when
        // no dialog showed.
        Dialog consent = show(activity, "target/phone-start-1-consent.png");
        assertTrue(consent instanceof AlertDialog);
        ((AlertDialog) consent).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Without settling, the follow-up dialog would not be created yet and show would capture
        // the consent dialog again.
        settle();
        Dialog licence = show(activity, "target/phone-start-2-licence.png");
        // The licence dialog must be a new dialog object and still showing after start-up has
        // settled.
        assertTrue(licence != consent && licence.isShowing());
    }

    /** Behind the licence check (the state a passed check leaves, set here): start-up runs to home. */
    @Test
    public void startBehindTheLicenceCheck() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StartUpState.passedLicenceCheck(app);
        // Granted before start(), so the permission already holds when the activity first runs.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity activity = start();
        // Clicks through at most 5 showing dialogs, numbering the screenshots from 1, and stops as
        // soon as none shows. The cast assumes each of these dialogs is an AlertDialog.
        for (int i = 0; topDialog() != null && i < 5; i++) {
            ((AlertDialog) show(activity, "target/phone-start-3-dialog-" + (i + 1) + ".png")).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            settle();
        }
        show(activity, "target/phone-start-4-home.png");
        // Printed before the assertion, so the logged errors appear in the output even when home
        // is not reached.
        printLoggedErrors();
        boolean home = false;
        for (Fragment f : activity.getFragmentManager().getFragments())
            home |= f instanceof GuidelineGridViewPagerFragment && f.isVisible();
        assertTrue(home);
    }

    static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        return activity;
    }

    /** Runs the main looper until start-up settles (BackgroundWork). */
    static void settle() {
        BackgroundWork.settle();
    }

    static Dialog topDialog() {
        // getLatestDialog can return a dialog that was already dismissed, so only one still
        // showing counts as the top dialog.
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    /** Prints the top dialog or else the shown fragments, with their texts; saves the screenshot. */
    static Dialog show(MainActivity activity, String png) throws Exception {
        Dialog dialog = topDialog();
        View root;
        if (dialog != null) {
            // A dialog draws in its own window, so its decor view is captured rather than the
            // activity's.
            root = dialog.getWindow().getDecorView();
            System.out.println("SCREEN: dialog " + dialog.getClass().getSimpleName());
        } else {
            root = activity.getWindow().getDecorView();
            StringBuilder names = new StringBuilder();
            for (Fragment f : activity.getFragmentManager().getFragments())
                if (f.isVisible()) names.append(' ').append(f.getClass().getSimpleName());
            System.out.println("SCREEN: fragments" + names);
        }
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        for (String t : texts) System.out.println("  TEXT: " + t);
        // A root that was never laid out has zero size, and Bitmap.createBitmap rejects a zero
        // width or height, so no screenshot is taken then.
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            // Under NATIVE graphics mode this draws real pixels into the bitmap.
            root.draw(new Canvas(bitmap));
            try (OutputStream out = new FileOutputStream(new File(png))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("  SCREENSHOT: " + png);
        }
        return dialog;
    }

    /** Prints the errors the app logged on the way (caught exceptions). */
    static void printLoggedErrors() {
        // Keeps entries logged at WARN or above under the app's "sfcardio" tag, with the throwable
        // appended when one was logged.
        for (ShadowLog.LogItem item : ShadowLog.getLogs())
            if (item.type >= Log.WARN && "sfcardio".equals(item.tag))
                System.out.println("LOGGED: " + item.tag + " " + item.msg + (item.throwable == null ? "" : " " + item.throwable));
    }

    static void collectTexts(View v, List<String> texts) {
        // isShown is false when the view or any ancestor is hidden, so a hidden subtree is skipped
        // as a whole.
        if (!v.isShown()) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0)
            texts.add(((TextView) v).getText().toString().replace('\n', ' '));
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collectTexts(((ViewGroup) v).getChildAt(i), texts);
    }
}

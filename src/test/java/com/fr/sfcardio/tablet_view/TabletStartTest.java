package com.fr.sfcardio.tablet_view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Fragment;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fr.sfcardio.app_start_modules.gdpr.GDPR;
import com.fr.sfcardio.app_start_modules.gdpr.GDPRConsent;
import com.fr.sfcardio.app_start_modules.gdpr.GDPRConsentState;
import com.fr.sfcardio.app_start_modules.gdpr.GDPRLocation;
import com.fr.sfcardio.guidelines.SecuredSharedPreferences;
import com.fr.sfcardio.guidelines.BackgroundWork;
import com.fr.sfcardio.guidelines.StartUpState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Starts the tablet app as the device does on a large screen (values-large makes
 * TabletViewActivity the launcher): created, started, resumed, main looper and background work run
 * until start-up settles. Prints what the master and detail panes (or a dialog on top) show, with
 * their texts, and saves a screenshot under target/.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-large-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TabletStartTest {

    /** Fresh install: the consent question, then (consent given) the licence check, which is refused. */
    @Test
    public void freshInstall() throws Exception {
        TabletViewActivity activity = start();
        Dialog consent = show(activity, "target/tablet-start-1-consent.png");
        assertTrue(consent instanceof AlertDialog);
        ((AlertDialog) consent).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        Dialog licence = show(activity, "target/tablet-start-2-licence.png");
        assertTrue(licence instanceof AlertDialog && licence != consent);
    }

    /** Behind the licence check: home in the master pane, the user guide in the detail pane. */
    @Test
    public void behindLicenceCheck() throws Exception {
        TabletViewActivity activity = startBehindLicenceCheck();
        // the one-time questions on the way: the storage note confirmed, the subject-area question put off
        for (int i = 1; topDialog() instanceof AlertDialog && i < 5; i++) {
            show(activity, "target/tablet-start-3-dialog-" + i + ".png");
            answer();
        }
        assertEquals(null, show(activity, "target/tablet-start-4-home.png"));
        assertNotNull(pane(activity, "frameTopContainer"));
        assertEquals("UserGuideFragment", pane(activity, "frameTopContainerSlave").getClass().getSimpleName());
    }

    /**
     * The state a passed licence check leaves (consent given, the check's result stored as
     * displayResult stores it), storage permission granted; then start and settle.
     */
    static TabletViewActivity startBehindLicenceCheck() throws Exception {
        StartUpState.freshProcess();
        Application app = RuntimeEnvironment.getApplication();
        GDPR.getInstance().init(app);
        GDPR.getInstance().setConsent(new GDPRConsentState(GDPRConsent.PERSONAL_CONSENT, GDPRLocation.IN_EAA_OR_UNKNOWN, 1L, 1));
        new SecuredSharedPreferences(app, "bb_pocket_app", "<PREFERENCES_SECRET>", true).put("isLicenseChecked", "true");
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return start();
    }

    /** A fresh process (the app's singletons dropped, the stored state kept), then the start. */
    static TabletViewActivity start() throws Exception {
        StartUpState.freshProcess();
        TabletViewActivity activity = Robolectric.buildActivity(TabletViewActivity.class).setup().get();
        settle();
        return activity;
    }

    /** Answers the dialog on top as a first-time user does: "later" where offered, else OK. */
    static void answer() {
        AlertDialog dialog = (AlertDialog) topDialog();
        View later = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        (later != null && later.isShown() ? later : dialog.getButton(AlertDialog.BUTTON_POSITIVE)).performClick();
        settle();
    }

    /** Runs the main looper, with the clock moving on as on a device, and waits for the background work (BackgroundWork). */
    static void settle() {
        BackgroundWork.settle();
    }

    /** The fragment in the pane with the given id name (frameTopContainer: master, frameTopContainerSlave: detail). */
    static Fragment pane(TabletViewActivity activity, String idName) {
        return activity.getFragmentManager().findFragmentById(activity.getResources().getIdentifier(idName, "id", activity.getPackageName()));
    }

    static Dialog topDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    /** Prints the dialog on top or else both panes, with their texts; saves the screenshot. */
    static Dialog show(TabletViewActivity activity, String png) throws Exception {
        Dialog dialog = topDialog();
        View root = activity.getWindow().getDecorView();
        Fragment master = pane(activity, "frameTopContainer"), detail = pane(activity, "frameTopContainerSlave");
        System.out.println("MASTER: " + (master == null ? "-" : master.getClass().getSimpleName()) + texts(master == null ? null : master.getView()));
        System.out.println("DETAIL: " + (detail == null ? "-" : detail.getClass().getSimpleName()) + texts(detail == null ? null : detail.getView()));
        if (dialog != null)
            System.out.println("DIALOG: " + dialog.getClass().getSimpleName() + texts(dialog.getWindow().getDecorView()));
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        if (dialog != null) {
            View d = dialog.getWindow().getDecorView();
            canvas.drawColor(0x99000000);
            canvas.translate((root.getWidth() - d.getWidth()) / 2f, (root.getHeight() - d.getHeight()) / 2f);
            d.draw(canvas);
        }
        try (OutputStream out = new FileOutputStream(new File(png))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("SCREENSHOT: " + png);
        return dialog;
    }

    static String texts(View v) {
        if (v == null || !v.isShown())
            return "";
        String s = v instanceof TextView && ((TextView) v).getText().length() > 0
                ? "\n  TEXT: " + ((TextView) v).getText().toString().replace('\n', ' ') : "";
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                s += texts(((ViewGroup) v).getChildAt(i));
        return s;
    }
}

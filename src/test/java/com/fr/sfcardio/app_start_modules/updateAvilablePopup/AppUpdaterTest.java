/*
 * Serves an update JSON from a local JDK HttpServer and runs AppUpdater against it in dialog mode.
 * check writes the JSON with the given version code and starts a new updater. It waits up to 5 s
 * for the request, then polls the main looper up to 100 times at 20 ms for the dialog, about 2 s.
 * The single test checks that version code 2 shows the dialog and version code 1 shows none.
 */
package com.fr.sfcardio.app_start_modules.updateAvilablePopup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import com.fr.sfcardio.app_start_modules.updateAvilablePopup.enums.Display;
import com.fr.sfcardio.app_start_modules.updateAvilablePopup.enums.UpdateFrom;
import com.fr.sfcardio.behavior.appbehavior.CommonStringBehavior;
import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The update-available dialog: shown for a version newer than the installed one (versionCode 1 in
 * the manifest), not for the same version.
 */
@RunWith(RobolectricTestRunner.class)
public class AppUpdaterTest {
    private HttpServer server;
    /**
     * Both fields are volatile because the server's handler reads them on its own thread while the
     * test thread writes them.
     */
    private volatile String updateJson;
    private volatile CountDownLatch served;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, read back later through getAddress.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/app_update.json", exchange -> {
            byte[] body = updateJson.getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
            // The latch opens only after the body is written and the stream closed, so the updater
            // has the whole response.
            served.countDown();
        });
        server.start();
        // CommonStringBehavior is reset after the config is set so it reads these common strings.
        Constants.BehavioralFileObject = new JSONObject().put("appCommonStrings", new JSONObject().put("NoButtonTitle", "Later"));
        CommonStringBehavior.reset();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private AppUpdater check(int latestVersionCode) throws Exception {
        updateJson = new JSONObject().put("latestVersion", latestVersionCode + ".0").put("latestVersionCode", latestVersionCode)
                .put("releaseHeader", "New version").put("releaseNotes", "Better guidelines")
                .put("updateButtonText", "Update").toString();
        // A latch opens only once, so each check needs a fresh one.
        served = new CountDownLatch(1);
        AppUpdater updater = new AppUpdater(activity).setDisplay(Display.DIALOG).setUpdateFrom(UpdateFrom.JSON)
                .setUpdateJSON("http://127.0.0.1:" + server.getAddress().getPort() + "/app_update.json")
                .setCancelable(false).start();
        assertTrue(served.await(5, TimeUnit.SECONDS));
        // Parsing and showing happen off the test thread, so the loop keeps idling the looper
        // until a dialog appears or the tries run out.
        for (int i = 0; i < 100 && updater.getDialog() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return updater;
    }

    @Test
    public void newerVersionShowsTheDialogTheSameVersionDoesNot() throws Exception {
        AlertDialog dialog = check(2).getDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Update", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());

        // Version code 1 matches the installed one; the poll runs its full 2 s and getDialog stays
        // null.
        assertNull(check(1).getDialog());
    }
}

package com.fr.sfcardio.guidelines.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.fr.sfcardio.bb_modules.home.home_screen_association.guideline.GuidelineItem;
import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.fr.sfcardio.guidelines.MainActivity;
import com.fr.sfcardio.supporting_modules.ContentServerStandIn;
import com.fr.sfcardio.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The phone's jobs that end outside the app or at a server: login, get more guidelines, content
 * update, share, e-mail, PDF, call, external link, subject-area popup; from the start behind the
 * licence check, through MainActivity, against the content stand-in on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public class ExtraJobsActionsTest extends ExtraJobsBase {

    private static void write(File file, String text) throws Exception {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    private Intent nextIntent() {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The shown dialogs by their texts, once at least the given number of them is shown. */
    private java.util.Map<String, AlertDialog> shownDialogs(int atLeast) {
        java.util.Map<String, AlertDialog> shown = new java.util.HashMap<>();
        for (int i = 0; i < 250 && shown.size() < atLeast; i++) {
            sleep(20);
            settle();
            shown.clear();
            for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs())
                if (d.isShowing())
                    shown.put(texts(d.getWindow().getDecorView()).toString(), (AlertDialog) d);
        }
        return shown;
    }

    private void pressOn(java.util.Map<String, AlertDialog> dialogs, String text) {
        for (java.util.Map.Entry<String, AlertDialog> dialog : dialogs.entrySet())
            if (dialog.getKey().contains(text))
                dialog.getValue().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
    }

    /** Taps the check box of the grid's first guideline, as a finger would. */
    private void tapFirstCheckBox(GridView grid) {
        View item = grid.getChildAt(0), box = item.findViewById(activity.getResources().getIdentifier("chkAvailableGLSelected", "id", activity.getPackageName()));
        float x = item.getLeft() + box.getLeft() + box.getWidth() / 2f, y = item.getTop() + box.getTop() + box.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }

    /**
     * Get more: a tap on a guideline's check box selects it and a second one deselects it; all
     * picked, it is downloaded from the content server; the download is logged.
     */
    @Test
    public void getMoreGuidelines() throws Exception {
        HomeScreenDatabaseHandler db = HomeScreenDatabaseHandler.getInstance(activity);
        db.getWritableDatabase().execSQL("UPDATE Guidelines SET isDownloaded = 0 WHERE guidelineID = ?", new Object[]{"1"});
        File root = temp.newFolder("root");
        File state = temp.newFolder("state");
        write(new File(root, "content/DE/1.0/DE/Html/GL1/fresh.html"), "<p>Frisch</p>");
        try (ContentServerStandIn server = new ContentServerStandIn(root, state)) {
            // the address settings, pointed at this test's stand-in
            Constants.SERVER_CONTENT_URL = server.url("content/");
            Constants.BehaviouralAppModuleObject.getJSONObject("GuidelineLog").put("downloadLogUrl", server.url("log/download"));
            assertEquals("AvailableGuidelineScreen", open(8, ""));
            GridView grid = (GridView) view("availableGLGrid");
            tapFirstCheckBox(grid);
            assertTrue(((GuidelineItem) grid.getItemAtPosition(0)).isSelected());
            tapFirstCheckBox(grid);
            assertFalse(((GuidelineItem) grid.getItemAtPosition(0)).isSelected());
            view("btnSelectAll").performClick();
            view("btnDownload").performClick();
            settle();
            waitForBackgroundWork();
        }
        assertTrue(new File(Constants.getBaseResoursePath(activity), "DE/Html/GL1/fresh.html").exists());
        assertTrue(db.isGuidelineDownloaded("1"));
        assertTrue(new File(state, "downloads.log").isFile());
    }

    /**
     * A rotation while the guideline's package downloads starts no second download: the held
     * download then fails, its failure is shown, and the package is not fetched again.
     */
    @Test
    public void getMoreGuidelinesRotated() throws Exception {
        putOffSubjectAreaPopup();
        HomeScreenDatabaseHandler.getInstance(activity).getWritableDatabase()
                .execSQL("UPDATE Guidelines SET isDownloaded = 0 WHERE guidelineID = ?", new Object[]{"1"});
        AtomicInteger requests = new AtomicInteger();
        CountDownLatch release = new CountDownLatch(1);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/content/DE/1.0.zip", exchange -> {
            requests.incrementAndGet();
            try {
                release.await(20, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
            }
            exchange.sendResponseHeaders(503, -1);
            exchange.close();
        });
        server.start();
        try {
            Constants.SERVER_CONTENT_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/content/";
            assertEquals("AvailableGuidelineScreen", open(8, ""));
            view("btnSelectAll").performClick();
            view("btnDownload").performClick();
            shadowOf(Looper.getMainLooper()).idle(); // not settle(), which would wait for the held download
            for (int i = 0; i < 200 && requests.get() == 0; i++)
                sleep(50);
            activity.recreate();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10)); // the new activity's start-up
            release.countDown();
            settle();
        } finally {
            server.stop(0);
        }
        assertEquals(1, requests.get());
        assertTrue(dialogText(), dialogText().startsWith("[Keine Internetverbindung"));
    }

    /** Content update: the check finds an update, the user takes it, it is installed and the app restarts. */
    @Test
    public void contentUpdate() throws Exception {
        wifi();
        File root = temp.newFolder("root");
        write(new File(root, "content/DE/upd_1/DE/Html/GL1/new.html"), "<p>Neu</p>");
        JSONObject update = new JSONObject().put("updateID", "upd_1").put("updateType", "content")
                .put("updateText", "Neue Inhalte").put("updateDescription", "Neue Inhalte")
                .put("updateDate", "2026-12-01").put("updateTime", "")
                .put("allowedModulesBuildVersions", new JSONObject().put("android", new JSONArray().put("6.34")));
        write(new File(root, "content/DE/content_update_status.json"), new JSONArray().put(update).toString());
        try (ContentServerStandIn server = new ContentServerStandIn(root, temp.newFolder("state"))) {
            Constants.BehaviouralAppModuleObject.getJSONObject("DownloadView")
                    .put("downloadingBasePath", server.url("content/")).put("basePath", server.url("content/"));
            activity.onLoadFragment(1015);
            for (int i = 0; i < 100 && !(topDialog() instanceof AlertDialog && dialogText().contains("Inhalte")); i++) {
                sleep(20);
                shadowOf(android.os.Looper.getMainLooper()).idle();
            }
            assertTrue(dialogText(), dialogText().startsWith("[1 Eine neue Version der Inhalte"));
            ((AlertDialog) topDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            settle();
            waitForBackgroundWork();
        }
        assertTrue(new File(Constants.getBaseResoursePath(activity), "DE/Html/GL1/new.html").exists());
        assertEquals(0, HomeScreenDatabaseHandler.getInstance(activity).getUndownloadedUpdates().size());
        assertEquals(MainActivity.class.getName(), nextIntent().getComponent().getClassName());
    }

    /**
     * On a later start both update checks ask the stand-in (the address settings pointed at
     * it); a newer version shows the update popup and the store notice, whose button opens the store.
     */
    @Test
    public void appUpdate() throws Exception {
        File root = temp.newFolder("root");
        write(new File(root, "app_update.json"), new JSONObject().put("latestVersion", "2.0").put("latestVersionCode", 2)
                .put("releaseHeader", "Version 2.0").put("releaseNotes", new JSONArray().put("Neue Leitlinien")).toString());
        write(new File(root, "app_status.json"), new JSONObject().put("latestVersionCode", 2).toString());
        JSONObject settings = settings();
        try (ContentServerStandIn server = new ContentServerStandIn(root, temp.newFolder("state"))) {
            settings.getJSONObject("appCommonStrings").put("NewUpdateAvailablePopupUrl", server.url("app_update.json"));
            settings.getJSONObject("AppModules").getJSONObject("AppUpdateStatus").put("statusUrl", server.url("app_status.json"));
            restartWith(settings);
            java.util.Map<String, AlertDialog> shown = shownDialogs(2);
            String texts = shown.keySet().toString();
            assertTrue(texts, texts.contains("Version 2.0") && texts.contains("- Neue Leitlinien"));
            assertTrue(texts, texts.contains("Eine neue Version der App ist im Store"));
            pressOn(shown, "Store");
        }
        assertEquals("market://details?id=" + activity.getPackageName(), nextIntent().getDataString());
    }

    /**
     * The login view: the stand-in accepts the user, the app keeps him logged in and goes home;
     * on a later start with the login asked at launch, the remembered user is checked again at the
     * stand-in and goes home.
     */
    @Test
    public void login() throws Exception {
        try (ContentServerStandIn server = new ContentServerStandIn(new File("stubs/server/root"), temp.newFolder("state"))) {
            Constants.BehaviouralAppModuleObject.getJSONObject("GuidelineLog").put("authenticateUrl", server.url("login/authenticate"));
            assertEquals("LoginFragment", open(7));
            ((EditText) view("edtLoginUserName")).setText("test.user@mail.example");
            ((EditText) view("edtLoginPassword")).setText("test1234");
            ((android.widget.CheckBox) view("chkLoginRememberMe")).setChecked(true);
            view("btnLogin").performClick();
            waitForHome();
            assertEquals("GuidelineGridViewFragment", shownName());
            JSONObject settings = settings();
            JSONObject modules = settings.getJSONObject("AppModules");
            modules.getJSONObject("GuidelineLog").put("authenticateUrl", server.url("login/authenticate"));
            modules.getJSONObject("Login").put("showAtAppLaunch", true);
            restartWith(settings);
            waitForHome();
        }
        assertEquals("GuidelineGridViewFragment", shownName());
        assertTrue(com.fr.sfcardio.bb_modules.login.LoginPrefrencesHandler.getInstance(activity).isLoggedIn());
    }

    private void waitForHome() {
        for (int i = 0; i < 100 && !"GuidelineGridViewFragment".equals(shownName()); i++) {
            sleep(20);
            settle();
        }
    }

    /** Share a text link through the share sheet. */
    @Test
    public void shareText() {
        open(1025, "12");
        Intent chooser = nextIntent();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("?12"));
    }

    /**
     * The configured mail, feedback, recommend and technical support mails go to the email app
     * with the recipients, subject and text that the configuration gives (the support text followed
     * by the app and device); rate opens the store.
     */
    @Test
    public void emailAndRate() {
        open(1016, "1");
        assertMail("[feedback@example.com]", "Feedback zur App", "Ihr Feedback:");
        open(1002);
        assertMail("[feedback@example.org]", "Feedback zur App", "Mein Feedback zur App:");
        open(1001);
        assertMail("null", "Empfehlung: Leitlinien-App", "Ich empfehle Ihnen diese Leitlinien-App.");
        open(1033, "support@example.org", "x", "Problem");
        assertMail("[support@example.org]", "Problem", "Bitte beschreiben Sie das Problem:\n\nApp: ");
        open(1000);
        assertEquals("market", nextIntent().getData().getScheme());
    }

    /** The next started activity is a mail to these recipients (as a list) with this subject, whose text starts with this one. */
    private void assertMail(String to, String subject, String textStart) {
        Intent mail = nextIntent();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals(to, java.util.Arrays.toString(mail.getStringArrayExtra(Intent.EXTRA_EMAIL)));
        assertEquals(subject, mail.getStringExtra(Intent.EXTRA_SUBJECT));
        String text = mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString();
        assertTrue(text, text.startsWith(textStart));
    }

    /** A PDF of the app opened in a PDF app, and sent by mail. */
    @Test
    public void pdfOpenAndSend() {
        open(28, "GLProfessional/sample_guideline.pdf");
        Intent view = nextIntent();
        assertEquals("application/pdf", view.getType());
        assertTrue(new File(view.getData().getPath()).isFile());
        open(1028, "GLProfessional/sample_guideline.pdf", "to@example.org", "cc@example.org", "Betreff", "Text");
        Intent send = nextIntent();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(new File(((android.net.Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).isFile());
    }

    /** A phone call, confirmed, goes to the dialer. */
    @Test
    public void phoneCall() {
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        open(1031, "tel:0301234");
        press(AlertDialog.BUTTON_POSITIVE);
        Intent call = nextIntent();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0301234", call.getDataString());
    }

    /** An external link, and the client website (code 1003), open in the browser after the warning. */
    @Test
    public void externalLink() {
        open(1006, "http://example.org/");
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals("http://example.org/", nextIntent().getDataString());
        open(1003);
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals("https://www.guidelines.example/", nextIntent().getDataString());
    }

    /**
     * Push opt-in on a later start: the user agrees and allows the accounts, and the device's
     * account goes to the push registration, up to Firebase (which the app sets up at its start from
     * its google-services values).
     */
    @Test
    public void pushOptIn() throws Exception {
        shadowOf(android.accounts.AccountManager.get(app)).addAccount(new android.accounts.Account("arzt@mail.example", "com.google"));
        JSONObject settings = settings();
        settings.getJSONObject("AppModules").getJSONObject("GCM").put("enable", true);
        restartWith(settings);
        pressOn(shownDialogs(1), "Benachrichtigungen");
        pressOn(shownDialogs(1), "Konten dieses Geräts");
        assertEquals(Manifest.permission.GET_ACCOUNTS, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(app).grantPermissions(Manifest.permission.GET_ACCOUNTS);
        activity.onRequestPermissionsResult(112, new String[]{Manifest.permission.GET_ACCOUNTS}, new int[]{0});
        assertEquals("arzt@mail.example", com.fr.sfcardio.guidelines.GCMConstants.NOTIFICATION_USER_EMAIL);
    }

    /** The subject-area popup: the user's choice is kept (and sent when online). */
    @Test
    public void subjectAreaPopup() throws Exception {
        assertEquals("[Ihre Fachgebiete, Herzinsuffizienz, Rhythmologie, Prävention, Später, Senden]", dialogText());
        try (ContentServerStandIn server = new ContentServerStandIn(new File("stubs/server/root"), temp.newFolder("state"))) {
            Constants.BehaviouralAppModuleObject.getJSONObject("subjectAreaPopup").getJSONObject("webservice")
                    .put("url", server.url("subjectArea/SubjectAreaRequestHandler.php"));
            com.fr.sfcardio.app_start_modules.subject_area_popup.SubjectAreaPopupViewBehavior.reset();
            AlertDialog popup = (AlertDialog) topDialog();
            popup.getListView().performItemClick(popup.getListView().getChildAt(1), 1, 1);
            press(AlertDialog.BUTTON_POSITIVE);
            File log = new File(temp.getRoot(), "state/subject_areas.log");
            for (int i = 0; i < 100 && !log.exists(); i++) sleep(20);
            sleep(100);
            assertEquals("{\"subjectAreaIds\": [\"2\"]}", new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8).trim());
        }
        // the sent choice is not asked for again
        assertTrue(new com.fr.sfcardio.supporting_modules.utils.io.TemporaryDataManager(activity, "SubjectAreaPreference").getBoolean("is_subject_area_popup_show"));
    }
}

package com.fr.sfcardio.guidelines.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.fr.sfcardio.bb_modules.content.content_view.ContentView;
import com.fr.sfcardio.behavior.appbehavior.AppInfoManager;
import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.fr.sfcardio.extra_modules.clockDrawing.ClockDrawing;
import com.fr.sfcardio.guidelines.PhoneStartJobsTest;
import com.fr.sfcardio.supporting_modules.ContentServerStandIn;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;
import com.fr.sfcardio.supporting_modules.DataBase.notesBookmarks.NotesBookmarksDatabaseHandler;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;


/**
 * The phone's content jobs (reading a page, tools, assessment dialogs, custom content, search,
 * notes and bookmarks, history, settings, help, other apps, popups), from the start behind the
 * licence check, through MainActivity and what its own screens send.
 */
@RunWith(RobolectricTestRunner.class)
public class ContentJobsTest extends ExtraJobsBase {

    /** The page view's web view that shows the page. */
    private WebView activeWebView() {
        return ReflectionHelpers.callInstanceMethod(shown(), "getActiveWebview");
    }

    private String pageUrl() {
        // the first page goes straight into the shown view; later ones through loadUrl, which notes prevUrl
        String requested = (String) ReflectionHelpers.getField(shown(), "prevUrl");
        if (requested != null && requested.length() > 0)
            return requested;
        return shadowOf(activeWebView()).getLastLoadedUrl();
    }

    private void click(Object owner, String name) {
        ((View) ReflectionHelpers.getField(owner, name)).performClick();
        settle();
    }

    /** A TOC page opens in the page view; the bar's next button turns to the following page. */
    @Test
    public void readPage() throws Exception {
        assertEquals("ContentView", open(9, "Guideline", "1", "1_1_1"));
        assertTrue(pageUrl(), pageUrl().endsWith("GL1/1_1_1.html"));
        click(ReflectionHelpers.getField(shown(), "navBar"), "nextButton");
        assertTrue(pageUrl(), pageUrl().endsWith("GL1/1_1_2.html"));
    }

    /**
     * On a page, an abbreviation link shows what it stands for, a reference link opens the page it
     * names, and a link to another page of the guideline ("1_1_2.html") opens that page, not the
     * literature page.
     */
    @Test
    public void pageLinks() throws Exception {
        open(9, "Guideline", "1", "1_1_2");
        WebView web = activeWebView();
        String folder = pageUrl().substring(0, pageUrl().lastIndexOf('/') + 1);
        // Robolectric loads no page: the test reports the load and hands over the links of 1_1_2.html, as the WebView would
        shadowOf(web).getWebViewClient().onPageFinished(web, pageUrl());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, folder + "abbr_mmHg");
        Object popup = ReflectionHelpers.getField(ReflectionHelpers.getField(shown(), "abbrTost"), "popupWindow");
        assertTrue(((android.widget.PopupWindow) popup).isShowing());
        assertEquals("Millimeter Quecksilbersäule", ((android.widget.TextView) ((android.widget.PopupWindow) popup).getContentView()).getText().toString());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, folder + "ref_1_1_1.html");
        settle();
        assertEquals("1_1_1", ((com.fr.sfcardio.bb_modules.content.content_view.ContentNode) ReflectionHelpers.getField(shown(), "currentNode")).getHtmlPage());
        web = activeWebView();
        shadowOf(web).getWebViewClient().onPageFinished(web, pageUrl());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, folder + "1_1_2.html");
        settle();
        assertEquals("1_1_2", ((com.fr.sfcardio.bb_modules.content.content_view.ContentNode) ReflectionHelpers.getField(shown(), "currentNode")).getHtmlPage());
        assertTrue(pageUrl(), pageUrl().endsWith("GL1/1_1_2.html"));
    }

    /** A tool from the tool TOC opens its interactive page from the Interactives folder. */
    @Test
    public void interactiveTool() throws Exception {
        open(1018);
        assertEquals("ContentView", tap("BMI-Rechner"));
        assertTrue(pageUrl(), pageUrl().endsWith("Interactives/interactive_1.html"));
    }

    /** Page view: a tool page that is not in the tools list opens the page view with no page, its start does not fail. */
    @Test
    public void unknownToolPage() {
        assertEquals("ContentView", open(9, "Guideline", "1", "interactive_99"));
        assertNull(ReflectionHelpers.getField(shown(), "currentNode"));
    }

    /**
     * Once the tool page has loaded and handed over its result through the "Android" bridge (as its
     * getAndroidToolResult() does), the email button's choice sends it with the user's note to the email
     * app as a PDF or as text, or hands it to the print service (Robolectric has none: PrintManager.print
     * logs that).
     */
    @Test
    public void emailToolResult() throws Exception {
        open(1018);
        tap("BMI-Rechner");
        Fragment page = shown();
        WebView web = activeWebView();
        // Robolectric loads no page and runs no script: the test reports the load and the script's call, as the WebView would
        shadowOf(web).getWebViewClient().onPageFinished(web, pageUrl());
        ((ContentView.InteractiveHistoryInterface) shadowOf(web).getJavascriptInterface("Android"))
                .getToolResultData("{\"input\":[\"Gewicht: 80 kg\"],\"output\":[\"BMI: 24.7\"]}");
        View emailButton = (View) ReflectionHelpers.getField(ReflectionHelpers.getField(page, "navBar"), "emailButton");
        assertTrue(emailButton.isShown());
        emailButton.performClick();
        settle();
        ((EditText) topDialog().findViewById(id("popupEditText"))).setText("Kontrolle in 4 Wochen");
        topDialog().findViewById(id("btnSendPdfByMail")).performClick();
        Intent pdfMail = null;
        // the PDF is made on a thread of its own, which then hands the mail to the UI thread
        for (int i = 0; i < 200 && (pdfMail = shadowOf(activity).getNextStartedActivity()) == null; i++) {
            sleep(50);
            settle();
        }
        assertEquals("application/pdf", pdfMail.getType());
        // read as the email app reads the attachment
        String pdf = new PdfTextExtractor(new PdfReader(activity.getContentResolver()
                .openInputStream((Uri) pdfMail.getParcelableExtra(Intent.EXTRA_STREAM)))).getTextFromPage(1);
        assertTrue(pdf, pdf.contains("Kontrolle in 4 Wochen") && pdf.contains("Gewicht: 80 kg") && pdf.contains("24.7"));
        emailButton.performClick();
        settle();
        ((EditText) topDialog().findViewById(id("popupEditText"))).setText("Kontrolle in 4 Wochen");
        topDialog().findViewById(id("btnSendTextByMail")).performClick();
        settle();
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("Ergebnis BMI-Rechner", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        String text = mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString();
        assertTrue(text, text.startsWith("BMI-Rechner") && text.contains("Kontrolle in 4 Wochen") && text.contains("Gewicht: 80 kg") && text.contains("BMI: 24.7"));
        assertTrue(printRequests().isEmpty());
        emailButton.performClick();
        settle();
        topDialog().findViewById(id("btnPrint")).performClick();
        settle();
        assertEquals(1, printRequests().size());
    }

    /**
     * A guideline page with its email flag on and no email entry sends the PDF named after its HTML
     * page, from the app's PDF folder of the guideline, to the email app.
     */
    @Test
    public void emailPagePdf() throws Exception {
        java.nio.file.Path toc = new File(Constants.getTOCTreeFilePath(activity, "1")).toPath();
        JSONArray nodes = new JSONArray(new String(java.nio.file.Files.readAllBytes(toc), "UTF-8"));
        nodes.getJSONObject(1).put("emailContent", true); // 1_1_1
        java.nio.file.Files.write(toc, nodes.toString().getBytes("UTF-8"));
        File pdf = new File(Constants.getPDFFilePath(activity), "GL1/1_1_1.pdf");
        pdf.getParentFile().mkdirs();
        java.nio.file.Files.write(pdf.toPath(), "%PDF-1.4 Geltungsbereich".getBytes("UTF-8"));
        open(9, "Guideline", "1", "1_1_1");
        click(ReflectionHelpers.getField(shown(), "navBar"), "emailButton");
        Intent mail = null;
        // the PDF is copied on a thread of its own, which then hands the mail to the UI thread
        for (int i = 0; i < 200 && (mail = shadowOf(activity).getNextStartedActivity()) == null && topDialog() == null; i++) {
            sleep(50);
            settle();
        }
        assertNotNull(topDialog() == null ? null : dialogText(), mail);
        java.io.InputStream attachment = activity.getContentResolver().openInputStream((Uri) mail.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("%PDF-1.4 Geltungsbereich", new String(attachment.readAllBytes(), "UTF-8"));
    }

    /** An HTML snippet is loaded into a print WebView, which hands it to the print service once loaded. */
    @Test
    public void printSnippet() throws Exception {
        open(1032, "<p>Dosis 5 mg</p>");
        WebView web = (WebView) ReflectionHelpers.getField(activity, "mWebView");
        assertEquals("<html><body><p>Dosis 5 mg</p></body></html>", shadowOf(web).getLastLoadDataWithBaseURL().data);
        assertTrue(printRequests().isEmpty());
        shadowOf(web).getWebViewClient().onPageFinished(web, null); // the load finished, as the WebView would report it
        assertEquals(1, printRequests().size());
    }

    private int id(String name) {
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }

    /** Calls of PrintManager.print: with no print service (as under Robolectric) each logs that and returns. */
    private static java.util.List<ShadowLog.LogItem> printRequests() {
        return ShadowLog.getLogsForTag("PrintManager");
    }

    /**
     * A clock-drawing link opens the drawing test; "Speichern" stores the sheet as a PNG picture in the
     * app's drawings folder, named by patient, date and page, and hands its path to the page.
     */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void clockDrawing() {
        assertEquals("ClockDrawing", open(3001, "Muster_2026-01-05", "0", "clock_1"));
        View sheet = ((ViewGroup) view("layoutClockDrawingSheet")).getChildAt(0);
        // a finger draws a line across the middle of the sheet
        int w = sheet.getWidth(), y = sheet.getHeight() / 2;
        sheet.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, w / 4f, y, 0));
        sheet.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 10, android.view.MotionEvent.ACTION_MOVE, w * 3 / 4f, y, 0));
        sheet.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 20, android.view.MotionEvent.ACTION_UP, w * 3 / 4f, y, 0));
        tap("Speichern");
        java.io.File saved = new java.io.File(activity.getFilesDir(), "ClockDrawing/clock_1_Muster_2026-01-05.png");
        assertEquals(saved.getAbsolutePath(), ClockDrawing.imagePath);
        android.graphics.Bitmap drawing = android.graphics.BitmapFactory.decodeFile(saved.getPath());
        assertEquals(android.graphics.Color.BLACK, drawing.getPixel(w / 2, y));
        assertEquals(android.graphics.Color.WHITE, drawing.getPixel(w / 2, y / 4));
    }

    /** Custom content from its JSON opens as a page with its title; the Impfcheck (5011) opens its page. */
    @Test
    public void customContent() throws Exception {
        assertEquals("ContentView", open(5010, "{\"title\":\"Dosierung\",\"htmlPage\":\"interactive_1\"}"));
        assertTrue(shown().getClass().getName().contains("new_content_view"));
        assertTrue(screenText().contains("Dosierung"));
        assertEquals("ContentView", open(5011));
        assertTrue(screenText().contains("Impfcheck"));
        assertEquals("impfcheck.html", shownPage());
    }

    /** A typed word lists its full-text hits (the app offers full-text search only); a hit opens its page. */
    @Test
    public void search() throws Exception {
        assertEquals("SearchViewFragment", open(3));
        ((EditText) view("editSearch")).setText("Ruhe");
        settle();
        assertEquals("[Messung nach fünf Minuten Ruhe im Sitzen, beim ersten Besuch an beiden Armen.]", hits().toString());
        ((android.view.ViewGroup) view("recyclerSearch")).getChildAt(0).performClick();
        settle();
        assertEquals("ContentView", shownName());
        assertTrue(pageUrl(), pageUrl().endsWith("GL1/1_2_1.html"));
    }

    /** Texts of the search hits, laid out as on a screen. */
    private java.util.List<String> hits() {
        View list = view("recyclerSearch");
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return texts(list);
    }

    /** A note written on a page and a bookmark are stored and listed; a list row opens the page. */
    @Test
    public void notesAndBookmarks() throws Exception {
        open(9, "Guideline", "1", "1_1_2");
        Fragment page = shown();
        click(ReflectionHelpers.getField(page, "navBar"), "notesButton");
        ((EditText) ReflectionHelpers.getField(page, "edittextNote")).setText("Kontrolle in 4 Wochen");
        click(page, "imgSaveNote");
        click(ReflectionHelpers.getField(page, "navBar"), "bookmarkButton");
        assertEquals("NotesViewFragment", open(4));
        assertTrue(screenText().contains("Kontrolle in 4 Wochen"));
        assertEquals("BookmarksViewFragment", open(5));
        assertEquals("ContentView", tap("Definitionen"));
        assertTrue(pageUrl(), pageUrl().endsWith("1_1_2.html"));
    }

    /**
     * The settings' backup button copies the notes database to external storage (mounted, as on
     * a device); a note deleted after the backup comes back with the restore button.
     */
    @Test
    public void backup() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        NotesBookmarksDatabaseHandler notes = NotesBookmarksDatabaseHandler.getInstance(activity);
        notes.addNote("1_1_2", "Definitionen", "Kontrolle in 4 Wochen", "1", "1", Constants.LANGUAGE_NAME);
        open(10);
        tap("Notizen jetzt sichern");
        assertTrue(new java.io.File(Constants.getBackupPath(), "NotesBookmarks.sqlite").isFile());
        notes.deleteNote("1_1_2", "1", "1", Constants.LANGUAGE_NAME);
        tap("Sicherung wiederherstellen");
        open(4);
        assertTrue(screenText(), screenText().contains("Kontrolle in 4 Wochen"));
    }

    /** The back key goes to the screen before, the history tab's forward and back codes step through the screens visited. */
    @Test
    public void history() {
        open(10);
        open(12);
        activity.onBackPressed();
        settle();
        assertEquals("SettingFragment", shownName());
        assertEquals("HowToUseFragment", open(2004));
        assertEquals("SettingFragment", open(2005));
    }

    /** The settings screen shows its options; a switch stores its setting (downloads over the mobile network). */
    @Test
    public void settingsScreen() {
        assertEquals("SettingFragment", open(10));
        assertTrue(screenText().contains("Notizen automatisch sichern"));
        com.fr.sfcardio.behavior.appbehavior.AppInfoManager info = com.fr.sfcardio.behavior.appbehavior.AppInfoManager.getInstance(activity);
        boolean before = info.canDownloadOverCellular();
        assertTrue(view("switchCellularDownload").isShown());
        view("switchCellularDownload").performClick();
        assertEquals(!before, info.canDownloadOverCellular());
    }

    /**
     * In an app with a second language (PhoneStartJobsTest.addEnglish) whose package lies on the
     * content server, the settings' language button downloads and installs it and switches to it:
     * stored, its behavioural file loaded. A failed download leaves the settings under its message.
     */
    @Test
    public void switchLanguage() throws Exception {
        PhoneStartJobsTest.addEnglish(activity);
        java.nio.file.Path base = java.nio.file.Paths.get(Constants.getBaseResoursePath(activity));
        File root = temp.newFolder("root");
        java.nio.file.Files.move(base.resolve("EN"), java.nio.file.Files.createDirectories(root.toPath().resolve("content/EN/resources")).resolve("EN"));
        // while its link reaches no server, the failure is reported and the settings stay
        restartWith(settings());
        open(10);
        assertEquals("SettingFragment", tap("English"));
        assertNotNull(activity.getFragmentManager().findFragmentByTag("downloadDialog1"));
        try (ContentServerStandIn server = new ContentServerStandIn(root, temp.newFolder("state"))) {
            // the base file, as the next start reads it, links the EN package on the server
            java.nio.file.Path baseFile = java.nio.file.Paths.get(Constants.getBaseBehaviouralFilePath(activity));
            JSONObject baseSettings = new JSONObject(new String(java.nio.file.Files.readAllBytes(baseFile), "UTF-8"));
            baseSettings.getJSONArray("languages").getJSONObject(1).put("packageLink", server.url("content/EN/resources.zip"));
            java.nio.file.Files.write(baseFile, baseSettings.toString().getBytes("UTF-8"));
            restartWith(settings());
            open(10);
            assertTrue(screenText().contains("Notizen automatisch sichern"));
            tap("English");
        }
        assertTrue(new File(base.toFile(), "EN/BehavioralFile/BehavioralFile.json").exists());
        assertEquals("EN", AppInfoManager.getInstance(app).getCurrentLanguage());
        assertEquals("EN", Constants.LANGUAGE_NAME);
        open(10);
        assertTrue(screenText(), screenText().contains("Back up notes automatically"));
    }

    /** How-to-use page and user guide. */
    @Test
    public void help() {
        assertEquals("HowToUseFragment", open(12));
        assertEquals("howtouse.html", shownPage());
        assertEquals("UserGuideFragment", open(16));
        assertTrue(((android.support.v4.view.ViewPager) view("pagerUserGuide")).getAdapter().getCount() > 0);
    }

    /** The publisher's apps list; jumping to one not installed sends the store intent. */
    @Test
    public void otherApps() {
        assertEquals("BBAppsFragment", open(15));
        assertTrue(screenText().contains("Werkzeuge"));
        open(1005, "1");
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString(), store.getDataString().startsWith("market://details"));
    }

    /** The popups show their texts. */
    @Test
    public void popups() {
        open(1022, "Neue Inhalte");
        assertTrue(dialogText().contains("Neue Inhalte"));
        topDialog().dismiss();
        open(1023, "Titel", "Hinweis");
        assertTrue(dialogText().contains("Hinweis"));
        topDialog().dismiss();
        open(1007);
        assertTrue(dialogText().contains("folgt"));
        topDialog().dismiss();
        open(1027, "legende");
        assertEquals("legende.html", page(topDialog().getWindow().getDecorView()));
        topDialog().dismiss();
        assertEquals("DialogWebView", open(33, "impressum.html"));
        assertEquals("impressum.html", shownPage());
    }
}

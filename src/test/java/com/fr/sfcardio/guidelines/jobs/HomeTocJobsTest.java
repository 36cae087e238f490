package com.fr.sfcardio.guidelines.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.ContentValues;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.fr.sfcardio.bb_modules.home.home_screen_association.guideline.GuidelineGridViewFragment;
import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.fr.sfcardio.supporting_modules.ContentServerStandIn;
import com.fr.sfcardio.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import com.fr.sfcardio.supporting_modules.dialog.MessageAlertDialog;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.GridItem;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The phone's home jobs (edit, subject-area and pharma homes, folders, tab bar, info hub) and its TOC / list jobs (guideline and tool
 * TOCs, FAQ, FachInfo, Ratgeber, library, PDF list, classic view), from the start behind the
 * licence check, through MainActivity and what its own screens send.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTocJobsTest extends ExtraJobsBase {

    /** A guideline icon dragged onto the delete zone below the grid, the deletion confirmed, leaves the home database. */
    @Test
    public void editHomeDeletesGuideline() {
        android.widget.GridView grid = ((GuidelineGridViewFragment) shown()).getGridView();
        assertEquals("1", ((GridItem) grid.getItemAtPosition(0)).getItemRealID());
        assertTrue(HomeScreenDatabaseHandler.getInstance(app).isGuidelineDownloaded("1"));
        dragIcon(grid, grid.getChildAt(0), centreX(grid.getChildAt(0)), grid.getBottom() - 10);
        assertTrue(dialogText(), dialogText().contains("Beispiel-Leitlinie?"));
        press(AlertDialog.BUTTON_POSITIVE);
        assertFalse(HomeScreenDatabaseHandler.getInstance(app).isGuidelineDownloaded("1"));
    }

    /** A dragged icon's new place is stored as the guidelines' home positions. */
    @Test
    public void editHomeReordersIcons() {
        addGuideline("2", "Zweite Leitlinie", null, 1);
        open(6);
        open(1);
        android.widget.GridView grid = ((GuidelineGridViewFragment) shown()).getGridView();
        View second = grid.getChildAt(1);
        dragIcon(grid, grid.getChildAt(0), centreX(second), centreY(second));
        assertEquals("2", HomeScreenDatabaseHandler.getInstance(app).getAllDownloadedGuidelines().get(0).getGuidelineID());
        assertEquals(1, HomeScreenDatabaseHandler.getInstance(app).getGuidelineItemFromID("1").getPositionOnHomeScreen());
    }

    /** Holds the icon until the grid is in edit mode, drags it to (x, y) in the grid and lets go there. */
    private static void dragIcon(android.widget.GridView grid, View icon, float x, float y) {
        long now = android.os.SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, centreX(icon), centreY(icon), 0));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertTrue(((com.drag_and_drop.grid_view.DynamicGridView) grid).isEditMode());
        grid.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 1100, android.view.MotionEvent.ACTION_MOVE, x, y, 0));
        grid.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 1200, android.view.MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }

    /**
     * With the subject-area home switched on, the app starts into the subject areas and shows
     * the membership popup; a subject area opens its guidelines as a folder dialog or as a grid,
     * one without guidelines is coming soon and a blocked one says so.
     */
    @Test
    public void subjectAreaHome() throws Exception {
        addSubjectArea("SA1", "Kardiologie", 0, "isFolderView", 1);
        addSubjectArea("SA2", "Neurologie", 1, "isLandingPageView", 1);
        addSubjectArea("SA3", "Pädiatrie", 2, "isFolderView", 1);
        addSubjectArea("SA4", "Urologie", 3, "isBlocked", 1);
        ContentValues sa = new ContentValues();
        sa.put("subjectAreaID", "SA1");
        HomeScreenDatabaseHandler.getInstance(app).getWritableDatabase().update(HomeScreenDatabaseHandler.TABLE_GUIDELINES, sa, "guidelineID = ?", new String[]{"1"});
        addGuideline("2", "Zweite Leitlinie", "SA2", 1);
        JSONObject settings = settings();
        JSONObject modules = settings.getJSONObject("AppModules");
        modules.put("SubjectAreaHomeView", new JSONObject().put("enable", true).put("itemsInPage", 9).put("showGetMoreGL", false)
                .put("getMoreGLButton", new JSONObject().put("text", "Mehr").put("textColor", new JSONArray().put("#FFFFFF"))
                        .put("bgColor", new JSONArray().put("#B71C1C")).put("fontSize", 14)));
        JSONArray buttons = new JSONArray();
        for (String text : new String[]{"Später", "Mitglied werden", "Nicht mehr fragen"})
            buttons.put(new JSONObject().put("text", text).put("onClick", -1));
        modules.put("MembershipAlertPopup", new JSONObject().put("enable", true).put("message", "Werden Sie Mitglied!")
                .put("doNotAskMeAgainMessage", "Sie werden nicht mehr gefragt.").put("buttons", buttons));
        restartWith(settings);

        assertEquals("SubjectAreaGridViewFragment", shownName());
        assertTrue(dialogText().contains("Werden Sie Mitglied!"));
        press(AlertDialog.BUTTON_POSITIVE);
        tapIcon("Urologie");
        assertTrue(dialogText(), dialogText().contains("'Urologie' subject Area"));
        press(AlertDialog.BUTTON_POSITIVE);
        tapIcon("Pädiatrie");
        assertTrue(dialogText(), dialogText().contains("Dieser Inhalt folgt in Kürze."));
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals("SubjectAreaDialogFolder", tapIcon("Kardiologie"));
        assertTrue(screenText().contains("Kardiologie"));
        assertTrue(shown().getView().findViewWithTag("GuidelineFolder#1") != null);
        ((android.app.DialogFragment) shown()).dismiss();
        settle();
        assertEquals("GuidelineGridViewFragment", tapIcon("Neurologie"));
        android.widget.GridView areaGrid = ((GuidelineGridViewFragment) shown()).getGridView();
        assertEquals(1, areaGrid.getCount());
        assertEquals("Zweite Leitlinie", ((GridItem) areaGrid.getItemAtPosition(0)).getName());
    }

    /**
     * With the guideline home switched off, the app starts into the pharma home; its content
     * link (code 9) opens the page, and its dropdown menu's entry opens that entry's view.
     */
    @Test
    public void pharmaHome() throws Exception {
        JSONObject settings = settings();
        settings.getJSONObject("AppModules").getJSONObject("GuidelineHomeView").put("showGuidelineHomeScreen", false);
        restartWith(settings);

        assertEquals("PharmaHomeViewFragment", shownName());
        assertEquals("ContentView", tap("Leitlinie"));
        String url = lastLoadedUrl(shown().getView());
        assertTrue(url, url.endsWith("/GL1/1_1_1.html"));
        assertEquals("PharmaHomeViewFragment", open(1));
        tap("Service");
        android.widget.PopupWindow menu = shadowOf(app).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        android.widget.ListView list = (android.widget.ListView) menu.getContentView().findViewById(
                activity.getResources().getIdentifier("dropdownPopup", "id", activity.getPackageName()));
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        settle();
        assertEquals("InfoViewFragment", shownName());
    }

    /**
     * A guideline folder icon opens the folder over the home grid with its items, and a tap
     * on an item opens it; the all-interactive-tools view (1019); the sample custom folder (1020)
     * shows its items, and a tap on one opens its view.
     */
    @Test
    public void folders() {
        activity.onItemClicked("GuidelineFolder", "1");
        settle();
        assertEquals("HomeScreenDialogFolder", shownName());
        assertTrue(screenText().contains("Beispiel-Leitlinie"));
        tapFirstFolderIcon();
        assertEquals("TocFragment", shownName());
        assertEquals("AllInteractiveLandingPageGridAdapter", open(1019, "SubjectArea", "0", "1"));
        assertEquals("CustomFolderViewDialogFragment", open(1020, "SubjectArea", "1"));
        assertTrue(screenText().contains("Service"));
        assertEquals(2, folderGrid().getChildCount());
        tapFirstFolderIcon();
        assertEquals("SinglePageImprint", shownName());
    }

    /** The icon grid of the shown folder dialog. */
    private ViewGroup folderGrid() {
        return shown().getView().findViewById(activity.getResources().getIdentifier("homeFolderGrid", "id", activity.getPackageName()));
    }

    /** Taps the first icon of the shown folder dialog, as a finger would. */
    private void tapFirstFolderIcon() {
        ViewGroup grid = folderGrid();
        View icon = grid.getChildAt(0);
        float x = icon.getLeft() + icon.getWidth() / 2f, y = icon.getTop() + icon.getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        grid.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }

    /** Each of the tab bar's five tabs opens its screen (tapped from the last to the first, so each tap changes the screen). */
    @Test
    public void tabBar() {
        List<View> tabs = new ArrayList<>();
        for (Fragment f : activity.getFragmentManager().getFragments())
            if (f.getClass().getSimpleName().equals("BottomTabBarView")) collectClickable(f.getView(), tabs);
        String[] screens = {"GuidelineGridViewFragment", "TocFragment", "SearchViewFragment", "NotesViewFragment", "InfoViewFragment"};
        assertEquals(screens.length, tabs.size());
        for (int i = screens.length - 1; i >= 0; i--) {
            tabs.get(i).performClick();
            settle();
            assertEquals(screens[i], shownName());
        }
    }

    /** The info hub lists its menu items; a tap opens the item's screen. */
    @Test
    public void infoHub() {
        assertEquals("InfoViewFragment", open(6));
        assertTrue(screenText().contains("Einstellungen"));
        assertEquals("SinglePageImprint", tap("Impressum"));
    }

    /** A guideline icon on the home grid opens its TOC (its design file gone: the default look); a TOC row opens the page. */
    @Test
    public void guidelineToc() {
        assertTrue(new File(com.fr.sfcardio.behavior.appbehavior.GuidelineTOCItemDesign.getDesignFilePath(activity, "1")).delete());
        activity.onItemClicked("Guideline", "1");
        settle();
        assertEquals("TocFragment", shownName());
        assertTrue(screenText().contains("Beispiel-Leitlinie"));
        tap("Beispiel-Leitlinie");
        tap("Einleitung");
        assertEquals("ContentView", tap("Geltungsbereich"));
        assertEquals("1_1_1.html", shownPage());
    }

    /** The tool TOC lists the guideline's tools; a tap opens the tool page. */
    @Test
    public void toolToc() {
        assertEquals("TocFragment", open(1018));
        assertEquals("ContentView", tap("BMI-Rechner"));
        assertEquals("interactive_1.html", shownPage());
    }

    /** The FAQ TOC; a question opens its answer page. */
    @Test
    public void faqToc() {
        assertEquals("FAQTocView", open(5001));
        tap("Masern");
        assertEquals("ContentView", tap("Wer sollte geimpft werden?"));
        assertTrue(screenText().contains("FAQ"));
        assertTrue(shownData().contains("Alle Kinder, in zwei Dosen."));
    }

    /** The FachInfo TOC by trade name; an entry opens its PDF in a PDF app. */
    @Test
    public void fachInfoToc() {
        assertEquals("FachInfoTocView", open(5002));
        assertEquals("ContentView", tap("Beispiel-Impfstoff"));
        assertTrue(screenText().contains("Fachinformationen"));
        assertEquals("sample_vaccine.pdf", pdfHandedOn());
    }

    /** The Ratgeber multi-level TOC; an entry opens the next level or its page. */
    @Test
    public void ratgeberToc() {
        assertEquals("RatgeberMultiToc", open(5003));
        tap("Reiseimpfungen");
        assertEquals("ContentView", tap("Wann sollte ich beginnen?"));
        assertTrue(screenText().contains("Ratgeber"));
        assertTrue(shownData().contains("Sechs bis acht Wochen vor der Reise."));
    }

    /** The library with its tabs, and the resource centre. */
    @Test
    public void library() {
        assertEquals("LibraryFragment", open(23));
        tap("Leitlinien");
        tap("Beispiel-Leitlinie (PDF)");
        assertEquals("sample_guideline.pdf", pdfHandedOn());
        assertEquals("ResourceCenterToc", open(5008));
        tap("Formulare");
        tap("Blutdruck-Tagebuch (PDF)");
        assertEquals("bp_diary.pdf", pdfHandedOn());
    }

    /**
     * The PDF list shows the stored active PDFs; a tap asks to download, Yes opens the PDF
     * viewer, which fetches the file from the PDF's address (the stand-in server) into the
     * guideline's PDF folder.
     */
    @Test
    public void pdfList() throws Exception {
        File root = temp.newFolder("root");
        new File(root, "pdf").mkdirs();
        Files.write(new File(root, "pdf/1.pdf").toPath(), "%PDF-1.4".getBytes());
        try (ContentServerStandIn server = new ContentServerStandIn(root, temp.newFolder("state"))) {
            openPdf(server.url("pdf/1.pdf"));
            assertEquals("PDFViewer", shownName());
            File pdf = new File(Constants.getGuidelinePDFFilePath(activity) + "GL1", "1.pdf");
            for (int i = 0; i < 100 && !pdf.exists(); i++) {
                sleep(50);
                settle();
            }
            assertTrue(pdf.exists());
        }
    }

    /** A PDF download whose result comes after a rotation (the activity recreated) stores the file and clears the PDF's dot. */
    @Test
    public void pdfDownloadEndsAfterRotation() throws Exception {
        putOffSubjectAreaPopup();
        ContentValues dot = new ContentValues();
        dot.put("itemID", "PDF_ITEM_1_GuidelinePDF");
        dot.put("showNotificationDot", 1);
        HomeScreenDatabaseHandler.getInstance(app).getWritableDatabase().insert(HomeScreenDatabaseHandler.TABLE_FOLDER_ITEMS, null, dot);
        CountDownLatch requested = new CountDownLatch(1);
        CountDownLatch release = new CountDownLatch(1);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/1.pdf", exchange -> {
            requested.countDown();
            try {
                release.await(20, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
            }
            exchange.sendResponseHeaders(200, 8);
            exchange.getResponseBody().write("%PDF-1.4".getBytes());
            exchange.close();
        });
        server.start();
        try {
            openPdf("http://127.0.0.1:" + server.getAddress().getPort() + "/1.pdf");
            assertTrue(requested.await(10, TimeUnit.SECONDS));
            activity.recreate(); // queued on the main thread, before the download's result
            release.countDown();
            for (Thread t : Thread.getAllStackTraces().keySet())
                if (t.getName().startsWith("PRDownloader"))
                    t.join(10000);
            settle();
        } finally {
            server.stop(0);
        }
        assertTrue(new File(Constants.getGuidelinePDFFilePath(activity) + "GL1", "1.pdf").exists());
        assertEquals(0, HomeScreenDatabaseHandler.getInstance(app).isNotificationDotEnabledForGuidelineItem("PDF_ITEM_1_GuidelinePDF"));
    }

    /** Stores an active PDF of guideline 1 at this address, taps it in the PDF list and confirms the download. */
    private void openPdf(String url) {
        ContentValues row = new ContentValues();
        row.put("itemID", "PDF_1");
        row.put("guidelineID", 1);
        row.put("pdfName", "Beispiel-PDF");
        row.put("pdfURL", url);
        HomeScreenDatabaseHandler.getInstance(app).getWritableDatabase().insert(HomeScreenDatabaseHandler.TABLE_GUIDELINE_PDFS, null, row);
        assertEquals("GuidelinesPDFTocFragment", open(5013));
        tap("Beispiel-PDF");
        for (Fragment f : activity.getFragmentManager().getFragments())
            if (f instanceof MessageAlertDialog)
                ((AlertDialog) ((MessageAlertDialog) f).getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
    }

    /** The classic view shows the chapter tree. */
    @Test
    public void classicView() {
        assertEquals("ContentView", open(22));
        assertTrue(screenText().contains("Klassische Ansicht"));
        assertEquals("ClassicView_Einleitung.html", shownPage());
        view("btnNewContentViewNext").performClick();
        settle();
        assertEquals("ClassicView_Diagnostik.html", shownPage());
    }

    private void addGuideline(String id, String name, String subjectAreaID, int position) {
        ContentValues row = new ContentValues();
        row.put("guidelineID", id);
        row.put("guidelineName", name);
        row.put("productName", name);
        row.put("iconName", "gl_sample");
        row.put("subjectAreaID", subjectAreaID);
        row.put("positionOnHomeScreen", position);
        row.put("positionOnTOC", position);
        row.put("isDownloaded", 1);
        row.put("isFolderView", 1);
        HomeScreenDatabaseHandler.getInstance(app).getWritableDatabase().insert(HomeScreenDatabaseHandler.TABLE_GUIDELINES, null, row);
    }

    private void addSubjectArea(String id, String name, int position, String flag, int value) {
        ContentValues row = new ContentValues();
        row.put("subjectAreaID", id);
        row.put("subjectName", name);
        row.put("iconName", "gl_sample");
        row.put("positionOnHomeScreen", position);
        row.put("isDownloaded", 1);
        row.put(flag, value);
        HomeScreenDatabaseHandler.getInstance(app).getWritableDatabase().insert(HomeScreenDatabaseHandler.TABLE_SUBJECT_AREAS, null, row);
    }

    /** The name of the PDF file that the app handed to a PDF app, if the app has that file. */
    private String pdfHandedOn() {
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals("application/pdf", viewer.getType());
        File pdf = new File(viewer.getData().getPath());
        return pdf.isFile() ? pdf.getName() : null;
    }

    /** The HTML that the shown page's web view was given. */
    private String shownData() {
        return shadowOf((android.webkit.WebView) view("webviewNewContentView")).getLastLoadDataWithBaseURL().data;
    }

    /** Taps the home grid icon of this name (the icons show their names in their images). */
    private String tapIcon(String name) {
        android.widget.GridView grid = ((com.fr.sfcardio.bb_modules.home.home_screen_association.common.DynamicGridPageFragment) shown()).getGridView();
        for (int i = 0; i < grid.getCount(); i++)
            if (name.equals(((GridItem) grid.getItemAtPosition(i)).getName())) {
                grid.performItemClick(grid.getChildAt(i), i, grid.getItemIdAtPosition(i));
                settle();
                return shownName();
            }
        throw new AssertionError("no icon " + name);
    }

    private static float centreX(View v) {
        return v.getLeft() + v.getWidth() / 2f;
    }

    private static float centreY(View v) {
        return v.getTop() + v.getHeight() / 2f;
    }

    private static void collectClickable(View v, List<View> out) {
        if (v.hasOnClickListeners()) {
            out.add(v);
            return;
        }
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collectClickable(((ViewGroup) v).getChildAt(i), out);
    }
}

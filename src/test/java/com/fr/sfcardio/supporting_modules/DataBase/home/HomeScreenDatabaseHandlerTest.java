/*
 * Builds the home database from the app's own structure asset, after putting test rows under
 * "rows" for five of its tables, writing the edited JSON where the handler reads it and only then
 * asking for the handler. The tests check guideline lookups and ordering, folder and PDF
 * notification dots, tools, interactive history, home order, deletion, download requests and
 * recorded updates. Each test gets a fresh handler because the singleton is dropped before and
 * after it.
 */
package com.fr.sfcardio.supporting_modules.DataBase.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.fr.sfcardio.bb_modules.home.home_screen_association.guideline.GuidelineItem;
import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.fr.sfcardio.supporting_modules.DataBase.DataBaseTestSupport;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * The main database built from the shipped structure file, with rows added the way a package
 * ships them (the "rows" of a table in the copied structure file).
 */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenDatabaseHandlerTest {

    private Context context;
    private HomeScreenDatabaseHandler db;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // Dropped first, so getInstance below builds a new database from the file written here
        // instead of returning a handler an earlier test left behind.
        DataBaseTestSupport.resetSingleton(HomeScreenDatabaseHandler.class);
        JSONObject structure = new JSONObject(readAsset("resource/DataBaseSchema/HomeDBStructure.json"));
        JSONArray tables = structure.getJSONArray("tables");
        // Tables are matched by name; the rows set here replace any the asset lists for that
        // table, and every other table keeps what it ships with.
        for (int i = 0; i < tables.length(); i++) {
            JSONObject table = tables.getJSONObject(i);
            switch (table.getString("name")) {
                case "Guidelines":
                    // TOC positions are 1, 0 and -1 and home positions 0, 1 and 2; guideline 3 is
                    // the only one not downloaded and the only one in SA2.
                    table.put("rows", new JSONArray()
                            .put(guideline("1", "Heart failure", 1, 0, true, "SA1"))
                            .put(guideline("2", "Atrial fibrillation", 0, 1, true, "SA1"))
                            .put(guideline("3", "Hypertension", -1, 2, false, "SA2")));
                    break;
                case "GuidelineFolderItems":
                    table.put("rows", new JSONArray().put(new JSONObject().put("itemID", "Guideline_1")
                            .put("folderName", "Cardio").put("itemName", "Heart failure").put("guidelineID", "1")
                            .put("showNotificationDot", 1)));
                    break;
                case "GuidelinePDFs":
                    // This row's htmlActiveStatus of 0 is what the status lookup later reports for
                    // guideline 2.
                    table.put("rows", new JSONArray().put(new JSONObject().put("itemID", "PDF_ITEM_2_GuidelinePDF")
                            .put("guidelineID", 2).put("htmlActiveStatus", 0).put("pdfName", "AF pocket")
                            .put("pdfURL", "http://localhost/af.pdf")));
                    break;
                case "SubjectAreaPDFs":
                    table.put("rows", new JSONArray().put(new JSONObject().put("itemID", "PDF_ITEM_SA1_SA")
                            .put("subjectAreaID", "SA1").put("pdfName", "SA pocket").put("showNotificationDot", 1)));
                    break;
                case "Tools":
                    table.put("rows", new JSONArray().put(new JSONObject().put("id", "7").put("guidelineID", "1")
                            .put("numTree", "1.0.0.0").put("nameTree", "Score").put("htmlPage", "interactive_score")
                            .put("hasPdf", true)));
                    break;
                default:
                    break;
            }
        }
        File copy = new File(Constants.getBaseResoursePath(context), HomeScreenDatabaseHandler.STRUCTURE_FILE);
        // The parent folder may not exist yet in a fresh application, and the write would fail
        // without it.
        copy.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(copy);
        out.write(structure.toString().getBytes("UTF-8"));
        out.close();
        db = HomeScreenDatabaseHandler.getInstance(context);
    }

    @After
    public void tearDown() throws Exception {
        // Closes the open database too, so no connection stays open into the next test.
        DataBaseTestSupport.resetSingleton(HomeScreenDatabaseHandler.class);
    }

    @Test
    public void shippedStructureServesGuidelinesFoldersPdfsAndTools() {
        GuidelineItem item = db.getGuidelineItemFromID("2");
        assertEquals("Atrial fibrillation", item.getGuidelineName());
        assertTrue(item.isDownloaded());
        // An unknown ID gives null rather than an empty item.
        assertNull(db.getGuidelineItemFromID("99"));
        assertFalse(db.isGuidelineDownloaded("3"));
        assertEquals("SA2", db.getSubjectAreaIDByGuidelineID("3"));

        // only guidelines with a TOC position, in TOC order
        ArrayList<GuidelineItem> toc = db.getAllTOCGuidelines();
        // Guideline 3 (TOC position -1) is left out, and 2 (position 0) comes before 1 (position
        // 1).
        assertEquals(2, toc.size());
        assertEquals("2", toc.get(0).getGuidelineID());
        // Both guidelines 1 and 2 were stored under SA1.
        assertEquals(2, db.getGuidelinesFromSA("SA1").size());

        // a PDF manager row decides the html status; no row means active
        assertEquals(0, db.getHtmlActiveStatusFromGuidelineManager("2"));
        // Guideline 1 has no PDF manager row, so it falls back to 1.
        assertEquals(1, db.getHtmlActiveStatusFromGuidelineManager("1"));

        assertEquals("Heart failure", db.getGuidelineFolderItem("Guideline_1").getItemName());
        assertEquals(1, db.isNotificationDotEnabledForGuidelineItem("Guideline_1"));
        db.setNotificationDotForGuidelineItem("Guideline_1", 0);
        assertEquals(0, db.isNotificationDotEnabledForGuidelineItem("Guideline_1"));
        // The subject-area dot is read by the subject area ID but cleared below by the PDF item ID
        // of that area's row.
        assertEquals(1, db.isNotificationDotEnabledForSubjectAreaItem("SA1"));
        db.setNotificationDotForSubjectAreaItem("PDF_ITEM_SA1_SA", 0);
        assertEquals(0, db.isNotificationDotEnabledForSubjectAreaItem("SA1"));
        assertEquals("SA pocket", db.getSubjectAreaPDFItem("PDF_ITEM_SA1_SA").getPdfName());
        assertEquals(1, db.getAllActivePDFs().size());

        // The tool is found by its htmlPage value, and its guidelineID leads back to guideline 1.
        assertEquals("1", db.getToolByHTMLNumber("interactive_score").getGuidelineID());
        assertTrue(db.getToolByID("7").isHasPdf());
        assertEquals(1, db.getGuidelineTools("1").size());
        // Only guideline 1 has a tool row.
        assertEquals(0, db.getGuidelineTools("2").size());

        // With nothing saved yet the history reads as an empty string, not null.
        assertEquals("", db.getInteractiveHistory("interactive_score"));
        db.saveInteractiveHistory("interactive_score", "{\"a\":1}");
        // A second save for the same page replaces the first.
        db.saveInteractiveHistory("interactive_score", "{\"a\":2}");
        assertEquals("{\"a\":2}", db.getInteractiveHistory("interactive_score"));
    }

    @Test
    public void homeOrderDeletionDownloadRequestsAndUpdates() {
        // Home positions were 0 for guideline 1 and 1 for guideline 2; moving 1 to 5 puts 2 first
        // and 1 second.
        db.updateGuidelineHomePosition("1", 5);
        ArrayList<GuidelineItem> home = db.getAllDownloadedGuidelines();
        assertEquals("2", home.get(0).getGuidelineID());
        assertEquals("1", home.get(1).getGuidelineID());

        // a deleted guideline is offered for download again
        assertEquals(1, db.getAvailableGLForDownloadCount());
        // Before this only guideline 3 is not downloaded, giving the count of 1; deleting 2 raises
        // it to 2.
        db.deleteGuideline("2");
        assertFalse(db.isGuidelineDownloaded("2"));
        assertEquals(2, db.getAvailableGLForDownloadCount());
        // Guideline 3 was never downloaded, so only guideline 1 remains.
        assertEquals(1, db.getAllDownloadedGuidelines().size());

        // guidelines asked for download count until downloaded or removed
        db.addTempDownloadedGuideline("3");
        // Guideline 1 is already downloaded, so of the two requests only 3 is counted.
        db.addTempDownloadedGuideline("1");
        assertEquals(1, db.getCountofUnDownloadedTempGuidelines());
        assertTrue(db.getUnDownloadedTempGuidelinesNumber().get(0).isSelected);
        db.removeTempDownloadedGuideline("3");
        assertEquals(0, db.getCountofUnDownloadedTempGuidelines());
        db.addTempDownloadedGuideline("3");
        // Clears all requests, whichever guideline they name.
        db.removeAllTempDownloadedGuidelines();
        assertEquals(0, db.getCountofUnDownloadedTempGuidelines());

        // an update recorded twice is kept once; guideline updates are the getMore_ ones
        db.addUpdate("1.2", "Heart failure", "guideline_content", "new chapter", "2026-01-01", "", "http://localhost/1.2.zip", false);
        // The same update ID recorded again does not add a second entry.
        db.addUpdate("1.2", "Heart failure", "guideline_content", "new chapter", "2026-01-01", "", "http://localhost/1.2.zip", false);
        db.addUpdate("getMore_4", "Valves", "guideline", "new guideline", "2026-01-02", "", "http://localhost/4.zip", false);
        // This update is marked downloaded, so with the duplicate kept once only 1.2 and getMore_4
        // count as undownloaded.
        db.addUpdate("1.1", "Heart failure", "guideline_content", "old", "2025-01-01", "", "http://localhost/1.1.zip", true);
        assertEquals(2, db.getUndownloadedUpdates().size());
        assertEquals("1.2", db.getUndownloadedUpdates().get(0).updateID);
        assertEquals(1, db.getUndownloadedGuidelineUpdates().size());
        // Of those two, only the ID with the getMore_ prefix is listed as a guideline update.
        assertEquals("getMore_4", db.getUndownloadedGuidelineUpdates().get(0).updateID);
    }

    /**
     * Builds one Guidelines row with keys matching the table's columns; the download flag goes in
     * as a JSON boolean.
     */
    private static JSONObject guideline(String id, String name, int positionOnTOC, int positionOnHomeScreen,
                                        boolean downloaded, String subjectAreaID) throws Exception {
        return new JSONObject().put("guidelineID", id).put("guidelineName", name).put("positionOnTOC", positionOnTOC)
                .put("positionOnHomeScreen", positionOnHomeScreen).put("isDownloaded", downloaded)
                .put("subjectAreaID", subjectAreaID);
    }

    /**
     * Reads the whole asset in 4 KB chunks and decodes it as UTF-8 into the JSON text parsed in
     * setUp.
     */
    private String readAsset(String path) throws Exception {
        InputStream in = context.getAssets().open(path);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        in.close();
        return out.toString("UTF-8");
    }
}

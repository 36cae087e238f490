package com.fr.sfcardio.supporting_modules.DataBase.home;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fr.sfcardio.bb_modules.history.HistoryManager;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.HomeScreenItem;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.guidelines_pdf_manager.PDFItem;
import com.fr.sfcardio.bb_modules.home.home_screen_association.guideline.GuidelineItem;
import com.fr.sfcardio.bb_modules.home.home_screen_association.subject_area.SubjectAreaViewItem;
import com.fr.sfcardio.bb_modules.home.home_screen_association.tools_and_extra.GuidelineFolderItem;
import com.fr.sfcardio.behavior.appbehavior.ToolInfo;
import com.fr.sfcardio.supporting_modules.DataBase.DatabaseStructure;
import com.fr.sfcardio.supporting_modules.guideline_update.UpdateItem;

import java.util.ArrayList;

/**
 * The main database of the app ("ModularDatabase"): guidelines, subject areas, tools, home folder
 * items, guideline and subject area PDFs, content updates, the saved history and the saved state
 * of interactive tools. Its tables, and the rows a package ships, come from HomeDBStructure.json
 * (see {@link DatabaseStructure}); the column names are the field names of the row classes.
 */
public class HomeScreenDatabaseHandler extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "ModularDatabase";
    public static final String STRUCTURE_FILE = "HomeDBStructure.json";

    public static final String TABLE_GUIDELINES = "Guidelines";
    public static final String TABLE_SUBJECT_AREAS = "SubjectAreas";
    public static final String TABLE_TOOLS = "Tools";
    public static final String TABLE_FOLDER_ITEMS = "GuidelineFolderItems";
    public static final String TABLE_GUIDELINE_PDFS = "GuidelinePDFs";
    public static final String TABLE_SUBJECT_AREA_PDFS = "SubjectAreaPDFs";
    public static final String TABLE_UPDATES = "Updates";
    public static final String TABLE_HISTORY = "History";
    public static final String TABLE_INTERACTIVE_HISTORY = "InteractiveHistory";

    private static HomeScreenDatabaseHandler instance;

    private final DatabaseStructure structure;

    private HomeScreenDatabaseHandler(Context context, DatabaseStructure structure) {
        super(context, DATABASE_NAME, null, structure.getVersion());
        this.structure = structure;
    }

    public static synchronized HomeScreenDatabaseHandler getInstance(Context context) {
        if (instance == null) {
            Context appContext = context.getApplicationContext();
            instance = new HomeScreenDatabaseHandler(appContext, new DatabaseStructure(appContext, STRUCTURE_FILE));
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        structure.create(db);
    }

    /**
     * A newer structure file adds the tables the database does not have yet.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        structure.create(db);
    }

    // ------------------------------------------------------------------------------------------
    // Guidelines
    // ------------------------------------------------------------------------------------------

    /**
     * @return the guideline with this id, or null when there is none
     */
    public GuidelineItem getGuidelineItemFromID(String guidelineID) {
        return first(queryGuidelines("guidelineID = ?", new String[]{guidelineID}, null));
    }

    /**
     * Same row as {@link #getGuidelineItemFromID(String)}: home grid items carry the guideline id
     * as their real id.
     */
    public GuidelineItem getGuidelineItemFromglID(String guidelineID) {
        return getGuidelineItemFromID(guidelineID);
    }

    /**
     * @return the guideline with this CMS key (the key cross-guideline links use), or null
     */
    public GuidelineItem getGuidelineItemFromCMSID(String cmsUniqueKey) {
        return first(queryGuidelines("cmsUniqueKey = ?", new String[]{cmsUniqueKey}, null));
    }

    /**
     * @return the guideline's name, or null for an unknown id
     */
    public String getGuidelineName(String guidelineID) {
        return queryString(TABLE_GUIDELINES, "guidelineName", "guidelineID = ?", guidelineID);
    }

    public boolean isGuidelineDownloaded(String guidelineID) {
        GuidelineItem item = getGuidelineItemFromID(guidelineID);
        return item != null && item.isDownloaded;
    }

    /**
     * Guidelines listed in the TOC (position on TOC 0 or more), in TOC order.
     */
    public ArrayList<GuidelineItem> getAllTOCGuidelines() {
        return queryGuidelines("positionOnTOC >= 0", null, "positionOnTOC");
    }

    /**
     * Downloaded guidelines that were not deleted from the home screen, in home screen order.
     */
    public ArrayList<GuidelineItem> getAllDownloadedGuidelines() {
        return queryGuidelines("isDownloaded = 1 AND isDeleted = 0", null, "positionOnHomeScreen");
    }

    /**
     * Guidelines that are not on the device, in TOC order: the ones the user can download.
     */
    public ArrayList<GuidelineItem> getUndownloadedGuidelines() {
        return queryGuidelines("isDownloaded = 0", null, "positionOnTOC");
    }

    public int getAvailableGLForDownloadCount() {
        return count(TABLE_GUIDELINES, "isDownloaded = 0", null);
    }

    /**
     * Guidelines of a subject area, in home screen order.
     */
    public ArrayList<GuidelineItem> getGuidelinesFromSA(String subjectAreaID) {
        return queryGuidelines("subjectAreaID = ?", new String[]{subjectAreaID}, "positionOnHomeScreen");
    }

    public String getSubjectAreaIDByGuidelineID(String guidelineID) {
        return queryString(TABLE_GUIDELINES, "subjectAreaID", "guidelineID = ?", guidelineID);
    }

    public void updateGuidelineHomePosition(String guidelineID, int position) {
        updateColumn(TABLE_GUIDELINES, "positionOnHomeScreen", position, "guidelineID = ?", guidelineID);
    }

    /**
     * Removes a guideline from the device: it is no longer downloaded, so it is offered for
     * download again.
     */
    public void deleteGuideline(String guidelineID) {
        updateColumn(TABLE_GUIDELINES, "isDownloaded", 0, "guidelineID = ?", guidelineID);
    }

    /**
     * Removes the guideline's entries from the saved history and from the history in memory.
     */
    public void deleteGuidelineHistory(String guidelineID) {
        getWritableDatabase().delete(TABLE_HISTORY, "guidelineID = ?", new String[]{guidelineID});
        HistoryManager.removeGuidelineEntries(guidelineID);
    }

    /**
     * Html status of the guideline in the guideline PDF manager: 0 when the guideline's pages are
     * inactive (only its PDF is offered). A guideline without a PDF manager row is active (1).
     */
    public int getHtmlActiveStatusFromGuidelineManager(String guidelineID) {
        return firstInt(getReadableDatabase().query(TABLE_GUIDELINE_PDFS, new String[]{"htmlActiveStatus"},
                "guidelineID = ?", new String[]{guidelineID}, null, null, null), 1);
    }

    // ------------------------------------------------------------------------------------------
    // Guidelines asked for download (kept until their download is logged)
    // ------------------------------------------------------------------------------------------

    /**
     * Marks a guideline as asked for download.
     */
    public void addTempDownloadedGuideline(String guidelineID) {
        setTempDownload(guidelineID, 1);
    }

    public void removeTempDownloadedGuideline(String guidelineID) {
        setTempDownload(guidelineID, 0);
    }

    public void removeAllTempDownloadedGuidelines() {
        updateColumn(TABLE_GUIDELINES, "isTempDownload", 0, null, null);
    }

    public int getCountofUnDownloadedTempGuidelines() {
        return count(TABLE_GUIDELINES, "isTempDownload = 1 AND isDownloaded = 0", null);
    }

    /**
     * Guidelines asked for download that are not downloaded yet, all selected for the download
     * list.
     */
    public ArrayList<GuidelineItem> getUnDownloadedTempGuidelinesNumber() {
        ArrayList<GuidelineItem> list = queryGuidelines("isTempDownload = 1 AND isDownloaded = 0", null, "positionOnTOC");
        for (GuidelineItem item : list) {
            item.isSelected = true;
        }
        return list;
    }

    private void setTempDownload(String guidelineID, int value) {
        updateColumn(TABLE_GUIDELINES, "isTempDownload", value, "guidelineID = ?", guidelineID);
    }

    // ------------------------------------------------------------------------------------------
    // Subject areas
    // ------------------------------------------------------------------------------------------

    /**
     * @return the subject area with this id, downloaded or not, or null when there is none
     */
    public SubjectAreaViewItem getDownloadedSAByID(String subjectAreaID) {
        return first(querySubjectAreas("subjectAreaID = ?", new String[]{subjectAreaID}, null));
    }

    public String getDownloadedSANameByID(String subjectAreaID) {
        return queryString(TABLE_SUBJECT_AREAS, "subjectName", "subjectAreaID = ?", subjectAreaID);
    }

    public String getSubjectAreaName(String subjectAreaID) {
        return getDownloadedSANameByID(subjectAreaID);
    }

    /**
     * Subject areas listed in the TOC, in TOC order.
     */
    public ArrayList<SubjectAreaViewItem> getTOCSubjectArealList() {
        return querySubjectAreas("positionOnTOC >= 0", null, "positionOnTOC");
    }

    /**
     * Subject areas shown on the home screen, in home screen order.
     */
    public ArrayList<SubjectAreaViewItem> getHomeScreenSubjectAreaItems() {
        return querySubjectAreas("positionOnHomeScreen >= 0 AND isDeleted = 0", null, "positionOnHomeScreen");
    }

    public void updateSubjectAreaHomePosition(String subjectAreaID, int position) {
        updateColumn(TABLE_SUBJECT_AREAS, "positionOnHomeScreen", position, "subjectAreaID = ?", subjectAreaID);
    }

    // ------------------------------------------------------------------------------------------
    // Home folder items
    // ------------------------------------------------------------------------------------------

    /**
     * @param itemID e.g. "Guideline_5", "Extra_12", "PDF_ITEM_5_GuidelinePDF"
     * @return the folder item, or null when there is none
     */
    public GuidelineFolderItem getGuidelineFolderItem(String itemID) {
        return first(queryFolderItems("itemID = ?", new String[]{itemID}));
    }

    /**
     * Items of a home folder, in home screen order.
     */
    public ArrayList<GuidelineFolderItem> getGuidelineFolderItemList(String folderName) {
        return queryFolderItems("folderName = ?", new String[]{folderName});
    }

    public void updateGuidelineFolderHomePosition(String itemID, int position) {
        updateColumn(TABLE_FOLDER_ITEMS, "positionOnHomeScreen", position, "itemID = ?", itemID);
    }

    public void setNotificationDotForGuidelineItem(String itemID, int showNotificationDot) {
        updateColumn(TABLE_FOLDER_ITEMS, "showNotificationDot", showNotificationDot, "itemID = ?", itemID);
    }

    /**
     * @return the folder item's dot value (1 shows the dot), 0 for an unknown item
     */
    public int isNotificationDotEnabledForGuidelineItem(String itemID) {
        return queryInt(TABLE_FOLDER_ITEMS, "showNotificationDot", "itemID = ?", itemID);
    }

    /**
     * @param itemID the subject area PDF's item id, "PDF_ITEM_&lt;subject area&gt;_SA"
     */
    public void setNotificationDotForSubjectAreaItem(String itemID, int showNotificationDot) {
        updateColumn(TABLE_SUBJECT_AREA_PDFS, "showNotificationDot", showNotificationDot, "itemID = ?", itemID);
    }

    /**
     * @return above 0 when a PDF of the subject area still shows its dot
     */
    public int isNotificationDotEnabledForSubjectAreaItem(String subjectAreaID) {
        return firstInt(getReadableDatabase().rawQuery("SELECT SUM(showNotificationDot) FROM "
                + TABLE_SUBJECT_AREA_PDFS + " WHERE subjectAreaID = ?", new String[]{subjectAreaID}), 0);
    }

    // ------------------------------------------------------------------------------------------
    // PDFs
    // ------------------------------------------------------------------------------------------

    /**
     * Active guideline PDFs, in TOC order.
     */
    public ArrayList<PDFItem> getAllActivePDFs() {
        return queryRows(TABLE_GUIDELINE_PDFS, "isActive = 1", null, "positionOnToc", new RowReader<PDFItem>() {
            @Override
            public PDFItem read(Cursor cursor) {
                PDFItem item = new PDFItem(getString(cursor, "cmsID"), getInt(cursor, "guidelineID"),
                        getInt(cursor, "htmlActiveStatus"), getInt(cursor, "guidelineCounter"),
                        getString(cursor, "pdfType"), getString(cursor, "pdfName"),
                        getString(cursor, "pdfURL"), getInt(cursor, "positionOnToc"));
                item.itemID = getString(cursor, "itemID");
                return item;
            }
        });
    }

    /**
     * @param itemID "PDF_ITEM_&lt;subject area&gt;_SA"
     * @return the subject area's PDF, or null when there is none
     */
    public PDFItem getSubjectAreaPDFItem(final String itemID) {
        return first(queryRows(TABLE_SUBJECT_AREA_PDFS, "itemID = ?", new String[]{itemID}, null, new RowReader<PDFItem>() {
            @Override
            public PDFItem read(Cursor cursor) {
                PDFItem item = new PDFItem(getString(cursor, "subjectAreaID"), getString(cursor, "pdfName"),
                        getString(cursor, "pdfURL"), getInt(cursor, "positionOnToc"), getInt(cursor, "isVisited"));
                item.itemID = itemID;
                return item;
            }
        }));
    }

    // ------------------------------------------------------------------------------------------
    // Tools
    // ------------------------------------------------------------------------------------------

    public ToolInfo getToolByID(String id) {
        return first(queryTools("id = ?", new String[]{id}));
    }

    /**
     * @return the tool whose page is this HTML page, or null
     */
    public ToolInfo getToolByHTMLNumber(String htmlPage) {
        return first(queryTools("htmlPage = ?", new String[]{htmlPage}));
    }

    public ArrayList<ToolInfo> getAllTools() {
        return queryTools(null, null);
    }

    public ArrayList<ToolInfo> getGuidelineTools(String guidelineID) {
        return queryTools("guidelineID = ?", new String[]{guidelineID});
    }

    // ------------------------------------------------------------------------------------------
    // Content updates
    // ------------------------------------------------------------------------------------------

    /**
     * Records an update from the update list; an update already recorded is replaced.
     */
    public void addUpdate(String updateID, String updateText, String updateType, String updateDescription,
                          String updateDate, String downloadedPath, String zipPath, boolean isDownloaded) {
        ContentValues values = new ContentValues();
        values.put("updateID", updateID);
        values.put("updateText", updateText);
        values.put("updateType", updateType);
        values.put("updateDescription", updateDescription);
        values.put("updateDate", updateDate);
        values.put("downloadedPath", downloadedPath);
        values.put("zipPath", zipPath);
        values.put("isDownloaded", isDownloaded ? 1 : 0);
        getWritableDatabase().insertWithOnConflict(TABLE_UPDATES, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Every update not downloaded yet, in the order they were recorded.
     */
    public ArrayList<UpdateItem> getUndownloadedUpdates() {
        return queryUpdates("isDownloaded = 0", null);
    }

    /**
     * Not downloaded updates that bring new guidelines (ids starting with "getMore_").
     */
    public ArrayList<UpdateItem> getUndownloadedGuidelineUpdates() {
        return queryUpdates("isDownloaded = 0 AND substr(updateID, 1, 8) = ?", new String[]{"getMore_"});
    }

    // ------------------------------------------------------------------------------------------
    // Interactive tools
    // ------------------------------------------------------------------------------------------

    /**
     * Stores the state an interactive tool page sends, replacing the page's earlier state.
     */
    public void saveInteractiveHistory(String pageName, String history) {
        ContentValues values = new ContentValues();
        values.put("pageName", pageName);
        values.put("history", history);
        getWritableDatabase().insertWithOnConflict(TABLE_INTERACTIVE_HISTORY, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * @return the page's stored state, "" when there is none
     */
    public String getInteractiveHistory(String pageName) {
        String history = queryString(TABLE_INTERACTIVE_HISTORY, "history", "pageName = ?", pageName);
        return history == null ? "" : history;
    }

    // ------------------------------------------------------------------------------------------
    // Row readers
    // ------------------------------------------------------------------------------------------

    private ArrayList<GuidelineItem> queryGuidelines(String selection, String[] args, String orderBy) {
        return queryRows(TABLE_GUIDELINES, selection, args, orderBy, new RowReader<GuidelineItem>() {
            @Override
            public GuidelineItem read(Cursor cursor) {
                GuidelineItem item = new GuidelineItem();
                item.guidelineID = getString(cursor, "guidelineID");
                item.guidelineName = getString(cursor, "guidelineName");
                item.productName = getString(cursor, "productName");
                item.language = getString(cursor, "language");
                item.literaturePage = getString(cursor, "literaturePage");
                item.logName = getString(cursor, "logName");
                item.cmsUniqueKey = getString(cursor, "cmsUniqueKey");
                item.positionOnTOC = getInt(cursor, "positionOnTOC");
                readHomeScreenItem(cursor, item);
                return item;
            }
        });
    }

    private ArrayList<SubjectAreaViewItem> querySubjectAreas(String selection, String[] args, String orderBy) {
        return queryRows(TABLE_SUBJECT_AREAS, selection, args, orderBy, new RowReader<SubjectAreaViewItem>() {
            @Override
            public SubjectAreaViewItem read(Cursor cursor) {
                SubjectAreaViewItem item = new SubjectAreaViewItem();
                item.subjectAreaID = getString(cursor, "subjectAreaID");
                item.subjectName = getString(cursor, "subjectName");
                readHomeScreenItem(cursor, item);
                return item;
            }
        });
    }

    /**
     * Reads the columns that the guidelines and the subject areas share.
     */
    private static void readHomeScreenItem(Cursor cursor, HomeScreenItem item) {
        item.iconName = getString(cursor, "iconName");
        item.positionOnHomeScreen = getInt(cursor, "positionOnHomeScreen");
        item.viewID = getInt(cursor, "viewID");
        item.isBlocked = getInt(cursor, "isBlocked") == 1;
        item.isDeleted = getInt(cursor, "isDeleted") == 1;
        item.isDownloaded = getInt(cursor, "isDownloaded") == 1;
        item.isFolderView = getInt(cursor, "isFolderView") == 1;
        item.isLandingPageView = getInt(cursor, "isLandingPageView") == 1;
        item.extraParameter = getString(cursor, "extraParameter");
    }

    private ArrayList<GuidelineFolderItem> queryFolderItems(String selection, String[] args) {
        return queryRows(TABLE_FOLDER_ITEMS, selection, args, "positionOnHomeScreen", new RowReader<GuidelineFolderItem>() {
            @Override
            public GuidelineFolderItem read(Cursor cursor) {
                GuidelineFolderItem item = new GuidelineFolderItem(getString(cursor, "itemID"),
                        getString(cursor, "guidelineID"), getString(cursor, "iconName"),
                        getString(cursor, "itemType"), getInt(cursor, "positionOnHomeScreen"),
                        getInt(cursor, "isDownloaded") == 1, getInt(cursor, "viewID"),
                        getString(cursor, "extraParameter"), getString(cursor, "googleAnalyticsName"),
                        getInt(cursor, "showNotificationDot"));
                item.itemName = getString(cursor, "itemName");
                return item;
            }
        });
    }

    private ArrayList<ToolInfo> queryTools(String selection, String[] args) {
        return queryRows(TABLE_TOOLS, selection, args, "numTree", new RowReader<ToolInfo>() {
            @Override
            public ToolInfo read(Cursor cursor) {
                return new ToolInfo(getString(cursor, "id"), getString(cursor, "numTree"),
                        getString(cursor, "nameTree"), getString(cursor, "htmlPage"),
                        getString(cursor, "guidelineID"), getInt(cursor, "emailTool") == 1,
                        getInt(cursor, "hasPdf") == 1, getInt(cursor, "isBlocked") == 1);
            }
        });
    }

    private ArrayList<UpdateItem> queryUpdates(String selection, String[] args) {
        return queryRows(TABLE_UPDATES, selection, args, "rowid", new RowReader<UpdateItem>() {
            @Override
            public UpdateItem read(Cursor cursor) {
                UpdateItem item = new UpdateItem();
                item.updateID = getString(cursor, "updateID");
                item.updateText = getString(cursor, "updateText");
                item.zipPath = getString(cursor, "zipPath");
                return item;
            }
        });
    }

    /**
     * Reads one row of a query.
     */
    private interface RowReader<T> {
        T read(Cursor cursor);
    }

    /**
     * The rows of the table that the selection picks, in the given order, each read by reader.
     */
    private <T> ArrayList<T> queryRows(String table, String selection, String[] args, String orderBy, RowReader<T> reader) {
        ArrayList<T> list = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query(table, null, selection, args, null, null, orderBy);
        try {
            while (cursor.moveToNext()) {
                list.add(reader.read(cursor));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    private String queryString(String table, String column, String selection, String arg) {
        Cursor cursor = getReadableDatabase().query(table, new String[]{column}, selection, new String[]{arg},
                null, null, null);
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    private int queryInt(String table, String column, String selection, String arg) {
        return firstInt(getReadableDatabase().query(table, new String[]{column}, selection, new String[]{arg},
                null, null, null), 0);
    }

    private int count(String table, String selection, String[] args) {
        return firstInt(getReadableDatabase().query(table, new String[]{"COUNT(*)"}, selection, args,
                null, null, null), 0);
    }

    /**
     * The first column of the cursor's first row, or none when it has no row; closes the cursor.
     */
    private static int firstInt(Cursor cursor, int none) {
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : none;
        } finally {
            cursor.close();
        }
    }

    /**
     * Sets one column of the rows that the selection, with its one argument (none when null), picks.
     */
    private void updateColumn(String table, String column, int value, String selection, String arg) {
        ContentValues values = new ContentValues();
        values.put(column, value);
        getWritableDatabase().update(table, values, selection, arg == null ? null : new String[]{arg});
    }

    /**
     * The first row read, or null when none was.
     */
    private static <T> T first(ArrayList<T> list) {
        return list.isEmpty() ? null : list.get(0);
    }

    private static String getString(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 || cursor.isNull(index) ? null : cursor.getString(index);
    }

    private static int getInt(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 ? 0 : cursor.getInt(index);
    }
}

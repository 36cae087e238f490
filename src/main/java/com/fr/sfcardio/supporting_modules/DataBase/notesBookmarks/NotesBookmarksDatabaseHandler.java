package com.fr.sfcardio.supporting_modules.DataBase.notesBookmarks;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fr.sfcardio.bb_modules.bookmarks.BookmarkItem;
import com.fr.sfcardio.supporting_modules.DataBase.DatabaseStructure;

import java.util.ArrayList;

/**
 * The user's database ("NotesBookmarks", the file the backup copies): notes and bookmarks of
 * content pages (type "1") and tool pages (type "2"), visited news items and the subject area
 * registration. Its tables come from NotesBookmarkDBStructure.json (see {@link DatabaseStructure}).
 * A note or bookmark is keyed by its HTML page, guideline id, type and language, as the content
 * view passes them.
 */
public class NotesBookmarksDatabaseHandler extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "NotesBookmarks";
    public static final String STRUCTURE_FILE = "NotesBookmarkDBStructure.json";

    public static final String TABLE_NOTES = "Notes";
    public static final String TABLE_BOOKMARKS = "Bookmarks";
    public static final String TABLE_NEWS_VISITED = "NewsToolVisited";
    public static final String TABLE_SUBJECT_AREA_REGISTRATION = "SubjectAreaRegistration";

    private static final String KEY = "htmlPage = ? AND guidelineID = ? AND type = ? AND language = ?";

    private static NotesBookmarksDatabaseHandler instance;

    private final DatabaseStructure structure;

    private NotesBookmarksDatabaseHandler(Context context, DatabaseStructure structure) {
        super(context, DATABASE_NAME, null, structure.getVersion());
        this.structure = structure;
    }

    public static synchronized NotesBookmarksDatabaseHandler getInstance(Context context) {
        if (instance == null) {
            Context appContext = context.getApplicationContext();
            instance = new NotesBookmarksDatabaseHandler(appContext, new DatabaseStructure(appContext, STRUCTURE_FILE));
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        structure.create(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        structure.create(db);
    }

    // ------------------------------------------------------------------------------------------
    // Bookmarks
    // ------------------------------------------------------------------------------------------

    /**
     * Toggles the bookmark of a page.
     *
     * @return true when the bookmark was added, false when the page was bookmarked and the
     * bookmark was removed
     */
    public boolean addBookmark(String htmlPage, String nameTree, String guidelineID, String type, String language) {
        SQLiteDatabase db = getWritableDatabase();
        String[] key = {htmlPage, guidelineID, type, language};
        if (db.delete(TABLE_BOOKMARKS, KEY, key) > 0) {
            return false;
        }
        ContentValues values = keyValues(htmlPage, guidelineID, type, language);
        values.put("nameTree", nameTree);
        return db.insert(TABLE_BOOKMARKS, null, values) != -1;
    }

    public boolean isBookMark(String htmlPage, String guidelineID, String type, String language) {
        return exists(TABLE_BOOKMARKS, new String[]{htmlPage, guidelineID, type, language});
    }

    /**
     * Bookmarks of content pages of the language, one item per guideline.
     */
    public ArrayList<BookmarkItem> giveAllContentBookmarks(String type, String language) {
        return giveBookmarks(type, language);
    }

    /**
     * Bookmarks of tool pages of the language, one item per guideline.
     */
    public ArrayList<BookmarkItem> giveAllToolBookmarks(String type, String language) {
        return giveBookmarks(type, language);
    }

    private ArrayList<BookmarkItem> giveBookmarks(String type, String language) {
        ArrayList<BookmarkItem> items = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query(TABLE_BOOKMARKS, new String[]{"guidelineID", "nameTree", "htmlPage"},
                "type = ? AND language = ?", new String[]{type, language}, null, null, "guidelineID, id");
        try {
            BookmarkItem item = null;
            while (cursor.moveToNext()) {
                String guidelineID = cursor.getString(0);
                if (item == null || !item.guidelineID.equals(guidelineID)) {
                    item = new BookmarkItem();
                    item.guidelineID = guidelineID;
                    items.add(item);
                }
                item.bookmarkChapterNameList.add(cursor.getString(1));
                item.bookmarkHtmlPageList.add(cursor.getString(2));
            }
        } finally {
            cursor.close();
        }
        return items;
    }

    // ------------------------------------------------------------------------------------------
    // Notes
    // ------------------------------------------------------------------------------------------

    /**
     * Creates the page's note, or replaces its text when the page has one.
     *
     * @return true when the note was stored
     */
    public boolean addNote(String htmlPage, String nameTree, String noteText, String guidelineID, String type,
                           String language) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = keyValues(htmlPage, guidelineID, type, language);
        values.put("nameTree", nameTree);
        values.put("noteText", noteText);
        if (db.update(TABLE_NOTES, values, KEY, new String[]{htmlPage, guidelineID, type, language}) > 0) {
            return true;
        }
        return db.insert(TABLE_NOTES, null, values) != -1;
    }

    /**
     * @return the number of notes deleted (0 or 1)
     */
    public int deleteNote(String htmlPage, String guidelineID, String type, String language) {
        return getWritableDatabase().delete(TABLE_NOTES, KEY, new String[]{htmlPage, guidelineID, type, language});
    }

    public boolean isNoted(String htmlPage, String guidelineID, String type, String language) {
        return exists(TABLE_NOTES, new String[]{htmlPage, guidelineID, type, language});
    }

    /**
     * @return the page's note text, "" when the page has no note
     */
    public String getNoteText(String htmlPage, String guidelineID, String type, String language) {
        Cursor cursor = getReadableDatabase().query(TABLE_NOTES, new String[]{"noteText"}, KEY,
                new String[]{htmlPage, guidelineID, type, language}, null, null, null);
        try {
            return cursor.moveToFirst() && !cursor.isNull(0) ? cursor.getString(0) : "";
        } finally {
            cursor.close();
        }
    }

    // ------------------------------------------------------------------------------------------
    // Restored and older rows
    // ------------------------------------------------------------------------------------------

    /**
     * Gives the notes and bookmarks stored under a module name instead of a guideline id (e.g.
     * "Faq") that guideline id.
     */
    public void updateGuidelineIDINNBTable(String oldGuidelineID, String newGuidelineID) {
        ContentValues values = new ContentValues();
        values.put("guidelineID", newGuidelineID);
        SQLiteDatabase db = getWritableDatabase();
        db.update(TABLE_NOTES, values, "guidelineID = ?", new String[]{oldGuidelineID});
        db.update(TABLE_BOOKMARKS, values, "guidelineID = ?", new String[]{oldGuidelineID});
    }

    /**
     * After a restore: content bookmarks stored without a language get the given one.
     */
    public void scanBookmarks(String language) {
        setMissingLanguage(TABLE_BOOKMARKS, "1", language);
    }

    public void scanNotes(String language) {
        setMissingLanguage(TABLE_NOTES, "1", language);
    }

    public void scanToolBookmarks(String language) {
        setMissingLanguage(TABLE_BOOKMARKS, "2", language);
    }

    public void scanToolNotes(String language) {
        setMissingLanguage(TABLE_NOTES, "2", language);
    }

    private void setMissingLanguage(String table, String type, String language) {
        ContentValues values = new ContentValues();
        values.put("language", language);
        getWritableDatabase().update(table, values, "type = ? AND (language IS NULL OR language = '')",
                new String[]{type});
    }

    // ------------------------------------------------------------------------------------------
    // News and subject area registration
    // ------------------------------------------------------------------------------------------

    public void addNewsToolVisited(String newsId) {
        ContentValues values = new ContentValues();
        values.put("newsId", newsId);
        getWritableDatabase().insertWithOnConflict(TABLE_NEWS_VISITED, null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }

    public boolean isSubjectAreaRegistered() {
        Cursor cursor = getReadableDatabase().query(TABLE_SUBJECT_AREA_REGISTRATION, new String[]{"registered"},
                "registered > 0", null, null, null, null);
        try {
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    /**
     * Stores the registration state (1: the subject areas were chosen and registered).
     */
    public void registerSubjectArea(int registered) {
        ContentValues values = new ContentValues();
        values.put("id", 1);
        values.put("registered", registered);
        getWritableDatabase().insertWithOnConflict(TABLE_SUBJECT_AREA_REGISTRATION, null, values,
                SQLiteDatabase.CONFLICT_REPLACE);
    }

    private boolean exists(String table, String[] key) {
        Cursor cursor = getReadableDatabase().query(table, new String[]{"id"}, KEY, key, null, null, null);
        try {
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    private static ContentValues keyValues(String htmlPage, String guidelineID, String type, String language) {
        ContentValues values = new ContentValues();
        values.put("htmlPage", htmlPage);
        values.put("guidelineID", guidelineID);
        values.put("type", type);
        values.put("language", language);
        return values;
    }
}

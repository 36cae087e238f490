package com.fr.sfcardio.supporting_modules.DataBase.oldDatabaseBackupAndRestore;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.fr.sfcardio.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import com.fr.sfcardio.supporting_modules.DataBase.notesBookmarks.NotesBookmarksDatabaseHandler;
import com.fr.sfcardio.supporting_modules.utils.io.LogCatManager;
import com.fr.sfcardio.supporting_modules.utils.io.TemporaryDataManager;

import java.io.File;

/**
 * One-time move of the notes and bookmarks of an older app version into the current database.
 * The older database ({@link #OLD_DATABASE_NAME}) named the guideline of a row by its name; each
 * row is mapped to the guideline id the home database has for that name (rows of unknown names
 * keep the name, as updateGuidelineIDINNBTable expects) and merged into the current tables,
 * leaving out rows already there. The older database is deleted afterwards and the flag
 * "nb_shifted_done" is set, so the move runs once. Constructing the manager does the move.
 */
public class NewDBMappingAndMergingManager {

    public static final String OLD_DATABASE_NAME = "NotesBookmarksOld";

    private final Context context;

    public NewDBMappingAndMergingManager(Context context) {
        this.context = context;
        File oldDatabase = context.getDatabasePath(OLD_DATABASE_NAME);
        if (oldDatabase.exists()) {
            try {
                SQLiteDatabase oldDb = SQLiteDatabase.openDatabase(oldDatabase.getPath(), null,
                        SQLiteDatabase.OPEN_READONLY);
                try {
                    merge(oldDb, NotesBookmarksDatabaseHandler.TABLE_NOTES);
                    merge(oldDb, NotesBookmarksDatabaseHandler.TABLE_BOOKMARKS);
                } finally {
                    oldDb.close();
                }
                SQLiteDatabase.deleteDatabase(oldDatabase);
            } catch (SQLiteException e) {
                LogCatManager.printLog(e);
                return;
            }
        }
        TemporaryDataManager temporaryDataManager = new TemporaryDataManager(context);
        temporaryDataManager.connectDB();
        temporaryDataManager.setBoolean("nb_shifted_done", true);
        temporaryDataManager.closeDB();
    }

    /**
     * Copies the rows of one table of the older database (columns htmlPage, nameTree, noteText
     * for notes, guidelineName, type, language) into the table of the same name.
     */
    private void merge(SQLiteDatabase oldDb, String table) {
        SQLiteDatabase newDb = NotesBookmarksDatabaseHandler.getInstance(context).getWritableDatabase();
        boolean notes = NotesBookmarksDatabaseHandler.TABLE_NOTES.equals(table);
        Cursor cursor = oldDb.query(table, null, null, null, null, null, null);
        newDb.beginTransaction();
        try {
            while (cursor.moveToNext()) {
                String htmlPage = cursor.getString(cursor.getColumnIndexOrThrow("htmlPage"));
                String guidelineID = mapGuideline(cursor.getString(cursor.getColumnIndexOrThrow("guidelineName")));
                String type = cursor.getString(cursor.getColumnIndexOrThrow("type"));
                String language = cursor.getString(cursor.getColumnIndexOrThrow("language"));
                String[] key = {htmlPage, guidelineID, type, language};
                Cursor existing = newDb.query(table, new String[]{"id"},
                        "htmlPage = ? AND guidelineID = ? AND type = ? AND language = ?", key, null, null, null);
                boolean present = existing.moveToFirst();
                existing.close();
                if (present) {
                    continue;
                }
                ContentValues values = new ContentValues();
                values.put("htmlPage", htmlPage);
                values.put("guidelineID", guidelineID);
                values.put("type", type);
                values.put("language", language);
                values.put("nameTree", cursor.getString(cursor.getColumnIndexOrThrow("nameTree")));
                if (notes) {
                    values.put("noteText", cursor.getString(cursor.getColumnIndexOrThrow("noteText")));
                }
                newDb.insert(table, null, values);
            }
            newDb.setTransactionSuccessful();
        } finally {
            newDb.endTransaction();
            cursor.close();
        }
    }

    private String mapGuideline(String guidelineName) {
        SQLiteDatabase homeDb = HomeScreenDatabaseHandler.getInstance(context).getReadableDatabase();
        Cursor cursor = homeDb.query(HomeScreenDatabaseHandler.TABLE_GUIDELINES, new String[]{"guidelineID"},
                "guidelineName = ?", new String[]{guidelineName}, null, null, null);
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : guidelineName;
        } finally {
            cursor.close();
        }
    }
}

/*
 * Checks the one-time migration of the older notes and bookmarks database into the current one.
 * The test seeds a home guideline row that maps "Heart failure" to id "5" and a current note on
 * p1. It then writes a database in the older layout, keyed by guideline name, at the path named
 * OLD_DATABASE_NAME. Constructing NewDBMappingAndMergingManager runs the migration. The assertions
 * cover name-to-id mapping, that a key already present is neither overwritten nor duplicated, that
 * an unknown name is copied unchanged, that the old file is deleted, and that the
 * "nb_shifted_done" flag is stored. Both singletons are reset around the test.
 */
package com.fr.sfcardio.supporting_modules.DataBase.oldDatabaseBackupAndRestore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fr.sfcardio.supporting_modules.DataBase.DataBaseTestSupport;
import com.fr.sfcardio.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import com.fr.sfcardio.supporting_modules.DataBase.notesBookmarks.NotesBookmarksDatabaseHandler;
import com.fr.sfcardio.supporting_modules.utils.io.TemporaryDataManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The one-time move of the older database's notes and bookmarks into the current one.
 */
@RunWith(RobolectricTestRunner.class)
public class NewDBMappingAndMergingManagerTest {

    /**
     * The Robolectric application, used for the handlers, the database path and
     * TemporaryDataManager.
     */
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // Both handlers are reset so the getInstance calls in this test build fresh ones.
        DataBaseTestSupport.resetSingleton(HomeScreenDatabaseHandler.class);
        DataBaseTestSupport.resetSingleton(NotesBookmarksDatabaseHandler.class);
    }

    @After
    public void tearDown() throws Exception {
        DataBaseTestSupport.resetSingleton(HomeScreenDatabaseHandler.class);
        DataBaseTestSupport.resetSingleton(NotesBookmarksDatabaseHandler.class);
    }

    @Test
    public void oldRowsAreMappedMergedOnceAndTheOldDatabaseIsRemoved() {
        // This row is what lets the migration turn the old guidelineName "Heart failure" into
        // guidelineID "5".
        ContentValues guideline = new ContentValues();
        guideline.put("guidelineID", "5");
        guideline.put("guidelineName", "Heart failure");
        HomeScreenDatabaseHandler.getInstance(context).getWritableDatabase()
                .insert(HomeScreenDatabaseHandler.TABLE_GUIDELINES, null, guideline);
        NotesBookmarksDatabaseHandler notes = NotesBookmarksDatabaseHandler.getInstance(context);
        // Occupies the key p1/5/1/DE, so the old row for p1 collides with it.
        notes.addNote("p1", "Chapter 1", "already here", "5", "1", "DE");

        // Created at the path the manager reads. The old layout stores guidelineName where the
        // current tables store the guideline id.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(
                context.getDatabasePath(NewDBMappingAndMergingManager.OLD_DATABASE_NAME), null);
        old.execSQL("CREATE TABLE Notes (htmlPage TEXT, nameTree TEXT, noteText TEXT, guidelineName TEXT, type TEXT, language TEXT)");
        old.execSQL("CREATE TABLE Bookmarks (htmlPage TEXT, nameTree TEXT, guidelineName TEXT, type TEXT, language TEXT)");
        old.execSQL("INSERT INTO Notes VALUES ('p1', 'Chapter 1', 'old text', 'Heart failure', '1', 'DE')");
        old.execSQL("INSERT INTO Notes VALUES ('p2', 'Chapter 2', 'moved', 'Heart failure', '1', 'DE')");
        old.execSQL("INSERT INTO Bookmarks VALUES ('faq_1', 'Question', 'Faq', '1', 'DE')");
        // Closed before the migration runs, so the rows are on disk and the file can be removed.
        old.close();

        // Construction alone runs the whole migration; the object is not kept.
        new NewDBMappingAndMergingManager(context);

        // the name maps to the guideline id; a row already present is kept as it was
        assertEquals("moved", notes.getNoteText("p2", "5", "1", "DE"));
        assertEquals("already here", notes.getNoteText("p1", "5", "1", "DE"));
        // A raw count proves the colliding old row was not inserted beside the existing one, which
        // getNoteText alone would not show.
        assertEquals(1, count(notes, "Notes", "p1"));
        // an unknown name is kept for updateGuidelineIDINNBTable
        assertTrue(notes.isBookMark("faq_1", "Faq", "1", "DE"));
        // After migrating, the old database file is gone.
        assertFalse(context.getDatabasePath(NewDBMappingAndMergingManager.OLD_DATABASE_NAME).exists());
        // The flag is read through a separate manager, which needs connectDB before getBoolean and
        // closeDB after.
        TemporaryDataManager temporaryDataManager = new TemporaryDataManager(context);
        temporaryDataManager.connectDB();
        assertTrue(temporaryDataManager.getBoolean("nb_shifted_done"));
        temporaryDataManager.closeDB();
    }

    /**
     * Counts the rows in table whose htmlPage equals the argument, using a bound selection
     * argument. The cursor is closed before returning.
     */
    private static int count(NotesBookmarksDatabaseHandler db, String table, String htmlPage) {
        Cursor cursor = db.getReadableDatabase().query(table, null, "htmlPage = ?", new String[]{htmlPage},
                null, null, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }
}

/*
 * Checks NotesBookmarksDatabaseHandler in three areas: bookmark toggling, replacing and deleting
 * notes, and filling in the guideline id and language on rows stored without them. Every lookup
 * passes the same four keys (page, guideline id, type, language). A change to any single key, such
 * as type "2" or language "EN", must therefore miss. setUp resets the singleton before getInstance
 * so each test gets a handler built anew on the Robolectric application, and tearDown resets it
 * again so the next test class starts clean.
 */
package com.fr.sfcardio.supporting_modules.DataBase.notesBookmarks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fr.sfcardio.bb_modules.bookmarks.BookmarkItem;
import com.fr.sfcardio.supporting_modules.DataBase.DataBaseTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/**
 * Notes and bookmarks keyed as the content view keys them: page, guideline id, type ("1" content,
 * "2" tool) and language.
 */
@RunWith(RobolectricTestRunner.class)
public class NotesBookmarksDatabaseHandlerTest {

    /**
     * Rebuilt in setUp for each test.
     */
    private NotesBookmarksDatabaseHandler db;

    @Before
    public void setUp() throws Exception {
        // Without this reset, getInstance could hand back the handler built for an earlier test.
        DataBaseTestSupport.resetSingleton(NotesBookmarksDatabaseHandler.class);
        db = NotesBookmarksDatabaseHandler.getInstance(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        DataBaseTestSupport.resetSingleton(NotesBookmarksDatabaseHandler.class);
    }

    @Test
    public void bookmarkTogglesPerPageTypeAndLanguage() {
        assertTrue(db.addBookmark("p1", "Chapter 1", "5", "1", "DE"));
        assertTrue(db.addBookmark("p2", "Chapter 2", "5", "1", "DE"));
        // Guideline "6" makes this a different key from the first add, so p1 is added again rather
        // than toggled off.
        assertTrue(db.addBookmark("p1", "Chapter 1", "6", "1", "DE"));
        // Type "2" is a tool bookmark, so it stays out of the content list below.
        assertTrue(db.addBookmark("tool", "Score", "5", "2", "DE"));
        assertTrue(db.isBookMark("p1", "5", "1", "DE"));
        assertFalse(db.isBookMark("p1", "5", "1", "EN"));
        assertFalse(db.isBookMark("p1", "5", "2", "DE"));

        // content bookmarks come one item per guideline, tool bookmarks apart
        ArrayList<BookmarkItem> content = db.giveAllContentBookmarks("1", "DE");
        // Two items: guideline 5 holds p1 and p2, guideline 6 holds p1. The tool row is not
        // counted, and the test expects guideline 5 to come first.
        assertEquals(2, content.size());
        assertEquals("5", content.get(0).guidelineID);
        assertEquals(2, content.get(0).getBookmarkChapterNameList().size());
        assertEquals(1, db.giveAllToolBookmarks("2", "DE").size());

        // the second add of the same page removes the bookmark
        assertFalse(db.addBookmark("p1", "Chapter 1", "5", "1", "DE"));
        assertFalse(db.isBookMark("p1", "5", "1", "DE"));
        // Only p2 is left under guideline 5, so its chapter list drops from 2 to 1.
        assertEquals(1, db.giveAllContentBookmarks("1", "DE").get(0).getBookmarkChapterNameList().size());
    }

    @Test
    public void noteIsCreatedReplacedAndDeleted() {
        // A missing note reads as an empty string, not null.
        assertEquals("", db.getNoteText("p1", "5", "1", "DE"));
        assertTrue(db.addNote("p1", "Chapter 1", "first", "5", "1", "DE"));
        // Unlike addBookmark, a second addNote on the same key returns true and replaces the text
        // rather than toggling.
        assertTrue(db.addNote("p1", "Chapter 1", "second", "5", "1", "DE"));
        assertTrue(db.isNoted("p1", "5", "1", "DE"));
        assertFalse(db.isNoted("p1", "5", "2", "DE"));
        assertEquals("second", db.getNoteText("p1", "5", "1", "DE"));
        // deleteNote returns the number of rows removed: 1 the first time and 0 once the note is
        // gone.
        assertEquals(1, db.deleteNote("p1", "5", "1", "DE"));
        assertEquals(0, db.deleteNote("p1", "5", "1", "DE"));
        assertEquals("", db.getNoteText("p1", "5", "1", "DE"));
    }

    @Test
    public void olderRowsGetGuidelineIdAndLanguage() {
        // Rows are stored as older rows were, with the guideline name "Faq" and an empty language.
        db.addNote("faq_1", "Question", "text", "Faq", "1", "");
        db.addBookmark("faq_2", "Question 2", "Faq", "1", "");
        db.addNote("tool", "Score", "text", "Faq", "2", "");

        // Rewrites guideline "Faq" to "3" in both notes and bookmarks, so the lookups below use
        // "3".
        db.updateGuidelineIDINNBTable("Faq", "3");
        // The scans set the empty language to "DE". Until then, a lookup with "DE" would not find
        // these rows.
        db.scanNotes("DE");
        db.scanBookmarks("DE");
        assertEquals("text", db.getNoteText("faq_1", "3", "1", "DE"));
        assertTrue(db.isBookMark("faq_2", "3", "1", "DE"));
        // tool rows are left to the tool scan
        assertFalse(db.isNoted("tool", "3", "2", "DE"));
        // Only this scan fills in the language of type "2" rows.
        db.scanToolNotes("DE");
        assertTrue(db.isNoted("tool", "3", "2", "DE"));

        // The subject-area flag starts unset on a fresh handler and is set by registerSubjectArea.
        assertFalse(db.isSubjectAreaRegistered());
        db.registerSubjectArea(1);
        assertTrue(db.isSubjectAreaRegistered());
    }
}

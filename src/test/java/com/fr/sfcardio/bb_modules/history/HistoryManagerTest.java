/*
 * Drives the HistoryManager singleton under Robolectric. The HistoryManager and
 * HomeScreenDatabaseHandler singletons are reset before and after each test, so neither the
 * in-memory list nor the database handler leaks between tests. The first test covers walking the
 * list in memory, with a distinct exception for an empty list, the first entry, the last entry and
 * a repeated entry. The second test covers saving to the database, reloading through a fresh
 * singleton, losing a deleted guideline's entries, and flush. Entries are InfoviewHistoryPiece
 * objects built from a type number, or content pages built by page().
 */
package com.fr.sfcardio.bb_modules.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import com.fr.sfcardio.bb_modules.history.exception.EmptyHistoryException;
import com.fr.sfcardio.bb_modules.history.exception.FirstElementReachedException;
import com.fr.sfcardio.bb_modules.history.exception.LastElementReachedException;
import com.fr.sfcardio.bb_modules.history.exception.RepeatedEntryException;
import com.fr.sfcardio.bb_modules.history.pieces.ContentViewHistoryPiece;
import com.fr.sfcardio.bb_modules.history.pieces.InfoviewHistoryPiece;
import com.fr.sfcardio.bb_modules.history.pieces.NewsContentHistoryData;
import com.fr.sfcardio.supporting_modules.DataBase.DataBaseTestSupport;
import com.fr.sfcardio.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The back/forward list as the activity drives it: the view being left is saved, a back step
 * saves the current view first (setSaveOnHistoryBack) and then walks with previous() / next().
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryManagerTest {

    private Context context;
    private HistoryManager history;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        DataBaseTestSupport.resetSingleton(HomeScreenDatabaseHandler.class);
        DataBaseTestSupport.resetSingleton(HistoryManager.class);
        // Fetched after the reset, so each test starts with an empty list.
        history = HistoryManager.getInstance(context, false);
    }

    @After
    public void tearDown() throws Exception {
        DataBaseTestSupport.resetSingleton(HistoryManager.class);
        DataBaseTestSupport.resetSingleton(HomeScreenDatabaseHandler.class);
    }

    @Test
    public void backAndForwardStopAtBothEnds() throws Exception {
        // With nothing saved, both stepping back and persisting throw EmptyHistoryException.
        try {
            history.previous();
            fail();
        } catch (EmptyHistoryException expected) {
        }
        try {
            history.saveHistoryInDatabase();
            fail();
        } catch (EmptyHistoryException expected) {
        }

        // A -> B, then back from B
        history.saveHistory(new InfoviewHistoryPiece(109));
        assertTrue(history.hasPrevious());
        assertFalse(history.hasNext());
        // With the flag set, saving B before stepping back gives the list A, B, and previous then
        // lands on A (type 109).
        history.setSaveOnHistoryBack(true);
        history.saveHistory(page("5", "p1"));
        assertEquals(109, history.previous().getType());
        try {
            history.previous();
            fail();
        } catch (FirstElementReachedException expected) {
        }
        // saving the view the pointer stands on is refused
        try {
            history.saveHistory(new InfoviewHistoryPiece(109));
            fail();
        } catch (RepeatedEntryException expected) {
        }
        assertEquals("p1", ((ContentViewHistoryPiece) history.next()).getHtmlPage());
        try {
            history.next();
            fail();
        } catch (LastElementReachedException expected) {
        }

        // back to A, then on to C: going back from C returns to A, then to B
        history.previous();
        history.setSaveOnHistoryBack(true);
        history.saveHistory(page("6", "p9"));
        assertEquals(109, history.previous().getType());
        assertEquals("p1", ((ContentViewHistoryPiece) history.previous()).getHtmlPage());
    }

    @Test
    public void historyLastsAcrossRunsWithoutDeletedGuidelines() throws Exception {
        // A news entry of type 136, carrying the news id "42" as its data node.
        InfoviewHistoryPiece news = new InfoviewHistoryPiece(136);
        news.setDataNode(new NewsContentHistoryData("42", 1));
        history.saveHistory(news);
        history.saveHistory(page("5", "p1"));
        history.saveHistory(page("6", "p2"));
        // Persists all three entries: the news entry, then p1 and p2.
        history.saveHistoryInDatabase();

        // Resetting both singletons acts like a new run; only what loadHistory reads from the
        // database is left.
        DataBaseTestSupport.resetSingleton(HistoryManager.class);
        DataBaseTestSupport.resetSingleton(HomeScreenDatabaseHandler.class);
        history = HistoryManager.getInstance(context, false);
        history.loadHistory();
        // Stepping back from the reloaded end gives the newest entry first: p2, then p1, then the
        // news entry.
        assertEquals("p2", ((ContentViewHistoryPiece) history.previous()).getHtmlPage());
        assertEquals("p1", ((ContentViewHistoryPiece) history.previous()).getHtmlPage());
        HistoryBase first = history.previous();
        assertEquals("42", ((NewsContentHistoryData) first.getDataNode()).getNewsId());

        // deleting a guideline drops its entries from the list and from the database
        HomeScreenDatabaseHandler.getInstance(context).deleteGuidelineHistory("5");
        history.goToEnd();
        assertEquals(136, history.previous().getType());
        history.loadHistory();
        assertEquals("p2", ((ContentViewHistoryPiece) history.previous()).getHtmlPage());
        assertEquals(136, history.previous().getType());

        // Clears both the list and the stored rows, so the next reload has nothing to step back
        // to.
        history.flush();
        history.loadHistory();
        assertFalse(history.hasPrevious());
    }

    /**
     * Builds a content-page entry of type 124 with the given guideline id and HTML page name.
     */
    private static ContentViewHistoryPiece page(String guidelineId, String htmlPage) {
        ContentViewHistoryPiece piece = new ContentViewHistoryPiece(124);
        piece.setGuidelineId(guidelineId);
        piece.setHtmlPage(htmlPage);
        return piece;
    }
}

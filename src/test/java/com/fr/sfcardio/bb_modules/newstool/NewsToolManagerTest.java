/*
 * Parses one fixed three-item news JSON through NewsToolManager and checks the order, the date
 * formatting and the read state. The read-state test expects applyReadState to add items it has
 * not seen to NewsDataBaseHandler as unread, separately for each news type. It also expects
 * updateNewsReadStatus to mark an id as read. Unread counts are taken from that database after
 * each step.
 */
package com.fr.sfcardio.bb_modules.newstool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

/**
 * The news list read from its JSON and the read state of its items.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsToolManagerTest {

    /**
     * Items a and c share a date, so their relative order shows how items with equal dates are
     * ordered.
     */
    private static final String NEWS = "{\"news\": ["
            + "{\"id\": \"a\", \"title\": \"A\", \"date\": \"2027-01-10\"},"
            + "{\"id\": \"b\", \"title\": \"B\", \"date\": \"2027-03-05\", \"url\": \"https://b.example\"},"
            + "{\"id\": \"c\", \"title\": \"C\", \"date\": \"2027-01-10\", \"content\": \"<p>c</p>\"}]}";

    /**
     * Joins the ids in list order, so one string compares a whole ordering; for example b, a, c
     * gives "bac".
     */
    private static String ids(ArrayList<NewsToolProfile> news) {
        StringBuilder ids = new StringBuilder();
        for (NewsToolProfile item : news) {
            ids.append(item.getId());
        }
        return ids.toString();
    }

    @Test
    public void ordersTheListByDate() throws Exception {
        // With true, the newest comes first: b (5 March), then a and c (10 January) in file order.
        // With false, the oldest comes first: a, c, b.
        assertEquals("bac", ids(NewsToolManager.parseNews(new JSONObject(NEWS), true)));
        assertEquals("acb", ids(NewsToolManager.parseNews(new JSONObject(NEWS), false)));

        Locale before = Locale.getDefault();
        // The month name follows the default locale, so the locale is pinned to German and
        // restored in finally for later tests.
        Locale.setDefault(Locale.GERMANY);
        try {
            assertEquals("05. März 2027", NewsToolManager.formatDate("2027-03-05", true, "dd. MMMM yyyy"));
            // With false the text comes back unchanged. Text that does not parse as a date also
            // comes back as it is instead of throwing.
            assertEquals("2027-03-05", NewsToolManager.formatDate("2027-03-05", false, "dd. MMMM yyyy"));
            assertEquals("soon", NewsToolManager.formatDate("soon", true, "dd. MMMM yyyy"));
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void newItemsCountAsUnreadUntilOpened() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ArrayList<NewsToolProfile> news = NewsToolManager.parseNews(new JSONObject(NEWS), true);
        // Type 0 is used for all three items, and none is read yet, so the count below is 3.
        NewsToolManager.applyReadState(context, news, 0);
        for (NewsToolProfile item : news) {
            assertFalse(item.isIsvisited());
        }
        NewsDataBaseHandler database = new NewsDataBaseHandler(context);
        assertEquals(3, database.getAllNewsUnReadCount());

        // Opening an item records it as read; reading the list again keeps that and adds nothing.
        database.updateNewsReadStatus("b", 0, true);
        // The list is parsed again newest first, so index 0 is b, the item just marked read, and
        // index 1 is a.
        ArrayList<NewsToolProfile> again = NewsToolManager.parseNews(new JSONObject(NEWS), true);
        NewsToolManager.applyReadState(context, again, 0);
        assertTrue(again.get(0).isIsvisited());
        assertFalse(again.get(1).isIsvisited());
        assertEquals(2, database.getAllNewsUnReadCount());

        // The same ids of the other news type are other items.
        NewsToolManager.applyReadState(context, new ArrayList<>(Arrays.asList(again.get(0))), 1);
        assertEquals(3, database.getAllNewsUnReadCount());
    }
}

/*
 * Adds two content bookmarks of guideline "1" to a fresh bookmarks database and builds the list
 * adapter over them. It then taps the second child, and a recording click interface captures what
 * the tap reports.
 */
package com.fr.sfcardio.bb_modules.bookmarks;

import com.fr.sfcardio.bb_modules.content.ContentHostActivity;
import com.fr.sfcardio.bb_modules.toc.SampleResources;
import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.fr.sfcardio.supporting_modules.DataBase.DataBaseTestSupport;
import com.fr.sfcardio.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import com.fr.sfcardio.supporting_modules.DataBase.notesBookmarks.NotesBookmarksDatabaseHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;

/**
 * The bookmarks list built from the database opens the tapped page with its type.
 */
@RunWith(RobolectricTestRunner.class)
public class BookmarksListAdapterTest {

    @Test
    public void listsBookmarksByGuidelineAndOpensTheTappedPage() throws Exception {
        ContentHostActivity activity = Robolectric.buildActivity(ContentHostActivity.class).setup().get();
        // Sample resources go in before any database handler is created.
        SampleResources.install(activity);
        // Resetting the singletons makes getInstance build new handlers for this activity instead
        // of reusing those of an earlier test.
        DataBaseTestSupport.resetSingleton(NotesBookmarksDatabaseHandler.class);
        DataBaseTestSupport.resetSingleton(HomeScreenDatabaseHandler.class);
        BookmarkBehavior.reset();
        NotesBookmarksDatabaseHandler db = NotesBookmarksDatabaseHandler.getInstance(activity);
        db.addBookmark("1_1_1", "Geltungsbereich", "1", "1", Constants.LANGUAGE_NAME);
        db.addBookmark("1_3", "Therapie", "1", "1", Constants.LANGUAGE_NAME);

        BookmarksViewFragment fragment = new BookmarksViewFragment();
        final ArrayList<Object[]> clicks = new ArrayList<>();
        fragment.setBookmarkClickInterface(new BookmarksViewFragment.BookmarkClickInterface() {
            @Override
            public void onBookmarksListItemClick(String guidelineID, String htmlID, int pageType, int headerItemPosition) {
                clicks.add(new Object[]{guidelineID, htmlID, pageType, headerItemPosition});
            }
        });
        // The adapter gets only guideline "1"'s content bookmarks in this language.
        BookmarksListAdapter adapter = new BookmarksListAdapter(activity, fragment, 1,
                db.giveAllContentBookmarks("1", Constants.LANGUAGE_NAME));

        // Both bookmarks belong to guideline "1", so they form one group named by the home-screen
        // database.
        assertEquals(1, adapter.getGroupCount());
        assertEquals(HomeScreenDatabaseHandler.getInstance(activity).getGuidelineName("1"), adapter.getGroup(0).guidelineName);
        // "Therapie" is the second bookmark added and appears as child 1.
        assertEquals("Therapie", adapter.getChild(0, 1));
        // The click is forwarded once to the fragment's bookmark interface.
        adapter.onChildClick(0, 1);
        assertEquals(1, clicks.size());
        assertEquals("1", clicks.get(0)[0]);
        // The tapped child reports its html id "1_3" and page type 1.
        assertEquals("1_3", clicks.get(0)[1]);
        assertEquals(1, clicks.get(0)[2]);
    }
}

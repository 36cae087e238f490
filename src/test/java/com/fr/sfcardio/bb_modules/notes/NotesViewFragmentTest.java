/*
 * Resets the notes, home-screen and behaviour singletons, writes five notes straight into the
 * notes database, then calls NotesViewFragment.loadNotes for type 1 and for type 2. The notes
 * differ in guideline, type and language so that each filter is exercised. Only the current
 * language and the requested type are kept, grouped by guideline, and each group carries that
 * guideline's name from the home-screen database.
 */
package com.fr.sfcardio.bb_modules.notes;

import android.os.Bundle;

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
 * The notes list read from the notes database: by type and language, grouped by guideline.
 */
@RunWith(RobolectricTestRunner.class)
public class NotesViewFragmentTest {

    @Test
    public void listsTheNotesOfTheTypeAndLanguageByGuideline() throws Exception {
        ContentHostActivity activity = Robolectric.buildActivity(ContentHostActivity.class).setup().get();
        SampleResources.install(activity);
        // Both handlers are reset before getInstance, so they open over this test's installed
        // files instead of reusing an instance from an earlier test.
        DataBaseTestSupport.resetSingleton(NotesBookmarksDatabaseHandler.class);
        DataBaseTestSupport.resetSingleton(HomeScreenDatabaseHandler.class);
        NotesBehavior.reset();
        NotesBookmarksDatabaseHandler db = NotesBookmarksDatabaseHandler.getInstance(activity);
        String language = Constants.LANGUAGE_NAME;
        // As used here, addNote takes the page, title, note text, guideline id, type and language.
        db.addNote("1_2_1", "Blutdruckmessung", "beide Arme", "1", "1", language);
        db.addNote("2_1", "Anderes", "zweite Leitlinie", "2", "1", language);
        db.addNote("1_1_1", "Geltungsbereich", "Erwachsene", "1", "1", language);
        db.addNote("interactive_1", "BMI-Rechner", "Werkzeug", "1", "2", language);
        // This note has the same guideline and type as the first, but language EN, and the test
        // expects it to be left out.
        db.addNote("1_3", "Therapie", "andere Sprache", "1", "1", "EN");

        NotesViewFragment fragment = new NotesViewFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("whichTOC", 1);
        fragment.setArguments(arguments);
        activity.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        // For type 1 the test expects guideline 1 with two notes and guideline 2 with one. Within
        // guideline 1, page 1_2_1 comes before 1_1_1, which is the order the notes were added, not
        // page order.
        ArrayList<NotesViewFragment.NoteGroup> groups = fragment.loadNotes(1);
        assertEquals(2, groups.size());
        assertEquals("1", groups.get(0).guidelineID);
        assertEquals(HomeScreenDatabaseHandler.getInstance(activity).getGuidelineName("1"), groups.get(0).guidelineName);
        assertEquals(2, groups.get(0).notes.size());
        assertEquals("beide Arme", groups.get(0).notes.get(0).noteText);
        assertEquals("1_1_1", groups.get(0).notes.get(1).htmlPage);
        assertEquals("2", groups.get(1).guidelineID);

        // Type 2 holds only the tool note, in a single group.
        ArrayList<NotesViewFragment.NoteGroup> tools = fragment.loadNotes(2);
        assertEquals(1, tools.size());
        assertEquals("interactive_1", tools.get(0).notes.get(0).htmlPage);
    }
}

/*
 * Adds SearchViewFragment to a host activity over the installed sample, then calls its index and
 * full-text search methods. These fill header and target lists passed in by the caller, and the
 * test clears those lists between searches.
 */
package com.fr.sfcardio.bb_modules.search;

import android.os.Bundle;
import com.fr.sfcardio.bb_modules.content.ContentHostActivity;

import com.fr.sfcardio.bb_modules.toc.SampleResources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Index and full-text hits of the sample guideline's search files.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchViewFragmentTest {

    @Test
    public void findsIndexAndFullTextHitsOfTheSample() throws Exception {
        ContentHostActivity activity = Robolectric.buildActivity(ContentHostActivity.class).setup().get();
        SampleResources.install(activity);
        SearchBehavior.reset();
        SearchViewFragment fragment = new SearchViewFragment();
        fragment.setArguments(new Bundle());
        activity.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        // Index: names starting with the term, ignoring case, in name order.
        ArrayList<String> headers = new ArrayList<>();
        ArrayList<String> targets = new ArrayList<>();
        // Leading spaces and mixed case still find Blutdruckmessung, so the term is expected to be
        // trimmed and compared without regard to case.
        fragment.findIndexHits("  bLUT", headers, targets);
        assertEquals(Arrays.asList("Blutdruckmessung"), headers);
        assertEquals(Arrays.asList("1_2_1"), targets);
        headers.clear();
        targets.clear();
        // The letter e occurs inside Blutdruckmessung but is not a prefix of it, so nothing is
        // added; an empty term adds nothing either.
        fragment.findIndexHits("e", headers, targets);
        assertTrue(headers.isEmpty());
        fragment.findIndexHits("", headers, targets);
        assertTrue(headers.isEmpty());

        // Full text: passages containing the term anywhere, in file order, with their pages.
        fragment.findFullTextHits("BLUTDRUCK", headers, targets);
        assertEquals(Arrays.asList("1_1_1", "1_1_2"), targets);
        assertTrue(headers.get(1).startsWith("Hypertonie: Praxisblutdruck"));
        targets.clear();
        // Targets were cleared but headers were not, so only the targets list can show that
        // nothing was found.
        fragment.findFullTextHits("kein Treffer", headers, targets);
        assertTrue(targets.isEmpty());
    }
}

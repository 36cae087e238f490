/*
 * Runs a NavigationBar inside a Robolectric activity against a chain of four nodes (root,
 * guideline, chapter, page) and two colour schemes. setUp links the chain, sets the colours and
 * registers two listeners. Both listeners append tagged strings to one shared list, so the tests
 * can check the order of callbacks as well as their content. The first test checks the level bars'
 * texts and backgrounds, that switching the guideline level off removes a bar, and the full-screen
 * toggle. The second test checks that tapping a level bar and the flip button reaches the
 * listeners with the node of that level.
 */
package com.fr.sfcardio.bb_modules.content.content_view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.fr.sfcardio.bb_modules.toc.toclib.TreeViewNode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The bar above a page: one level bar per level of the shown node in the configured colours,
 * the flip button as set, and taps handed to the screen with the right node.
 */
@RunWith(RobolectricTestRunner.class)
public class NavigationBarTest {

    /**
     * Rebuilt by setUp before each test, so no state carries over from one test to the next.
     */
    private NavigationBar bar;
    private TreeViewNode chapter;
    private TreeViewNode page;
    /**
     * Listener calls in the order they happened, as "kind name" strings; the tests read it by
     * index, so the order of the taps matters.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        bar = new NavigationBar(activity);
        // The root sits above every level bar: with the guideline level shown, the page gets three
        // bars (Guideline, Chapter, Page) and none for "#Root#".
        TreeViewNode root = new TreeViewNode("0.0.0.0", "#Root#", null, "0", false, false, null);
        TreeViewNode guideline = new TreeViewNode("1.0.0.0", "Guideline", null, "1", false, false, "7");
        // Kept as a field alongside the page; the tests expect its name on the first bar whenever
        // the guideline level is hidden.
        chapter = new TreeViewNode("1.2.0.0", "Chapter", null, "2", false, false, null);
        page = new TreeViewNode("1.2.3.0", "Page", "p1", "3", false, false, null);
        root.insertChild(guideline);
        guideline.insertChild(chapter);
        chapter.insertChild(page);
        // Scheme 0 (red) goes to the first bar and scheme 1 (green) to the second; per the test,
        // any deeper bar reuses the last scheme, so the page's third bar is green too.
        ArrayList<NavigationBarColors> colors = new ArrayList<>();
        colors.add(new NavigationBarColors(0, 0, Color.WHITE, Gravity.START, 16, new int[]{Color.RED}, "red", 0));
        colors.add(new NavigationBarColors(0, 0, Color.BLACK, Gravity.START, 14, new int[]{Color.GREEN}, "green", 0));
        bar.setColors(colors);
        // Only the bar-tap and flip callbacks record anything, because the tests tap nothing else;
        // the other callbacks stay empty.
        bar.setNavigationBarEventListener(new NavigationBarEventListener<TreeViewNode>() {
            public void onNextClickListener(TreeViewNode data, NavigationBar navigationBar) {
            }

            public void onHomeClickListener(TreeViewNode data, NavigationBar navigationBar) {
            }

            public void onBackClickListener(TreeViewNode data, NavigationBar navigationBar) {
            }

            public void onNavigationBarClickListener(TreeViewNode data, NavigationBar navigationBar) {
                events.add("bar " + data.getNameTree());
            }

            public void onSendEmailClickListener(TreeViewNode data, NavigationBar navigationBar) {
            }

            public void onGlossarClickListener(TreeViewNode data, NavigationBar navigationBar) {
            }

            public void onPFLitchClickListener(TreeViewNode data, NavigationBar navigationBar) {
            }

            public void onFlipPdfClickListener(TreeViewNode data, NavigationButton navigationButton) {
                events.add("flip " + data.getNameTree());
            }
        });
        // Runs after the bar-tap callback for the same tap, which is why "after" follows "bar" in
        // the events list.
        bar.setOnAfterBarClickLIstener(new OnAfterBarClickListener() {
            public void onAfterBarClickListener(TreeViewNode node, NavigationBar navigationBar) {
                events.add("after " + node.getNameTree());
            }
        });
    }

    /**
     * Reads the text of the level bar at the given index; the cast assumes each entry in
     * getTextViews is a TextView.
     */
    private String textOf(int bar) {
        return ((TextView) this.bar.getTextViews().get(bar)).getText().toString();
    }

    /**
     * The colour sits on the text view's parent, not on the text itself; the ColorDrawable cast
     * holds only while the bar background is a plain colour.
     */
    private int backgroundOf(int bar) {
        return ((ColorDrawable) ((View) this.bar.getTextViews().get(bar).getParent()).getBackground()).getColor();
    }

    @Test
    public void levelBarsFollowTheShownNodeInTheirColours() {
        // Set before the node so that the first layout already counts the guideline level: three
        // bars for the page.
        bar.setGuideLineExist(true);
        bar.setContentNode(page);
        assertEquals(3, bar.getTextViews().size());
        assertEquals("Guideline", textOf(0));
        assertEquals("Page", textOf(2));
        assertEquals(Color.RED, backgroundOf(0));
        // Deeper levels than configured take the last colours.
        assertEquals(Color.GREEN, backgroundOf(1));
        assertEquals(Color.GREEN, backgroundOf(2));

        // Changing the flag after the node is set rebuilds the bars at once: two bars, now
        // starting at Chapter.
        bar.setGuideLineExist(false);
        assertEquals(2, bar.getTextViews().size());
        assertEquals("Chapter", textOf(0));

        // fullScreen turns the state on, and toggleFullScreen switches it back off.
        bar.fullScreen();
        assertTrue(bar.isFullScreen());
        bar.toggleFullScreen();
        assertFalse(bar.isFullScreen());
    }

    @Test
    public void tapsReachTheScreenWithTheirNode() {
        // The guideline flag is not set in this test, and the first bar shows Chapter, so by
        // default the guideline level has no bar.
        bar.setContentNode(page);
        ((View) bar.getTextViews().get(0).getParent()).performClick();
        // Made visible before it is tapped, and the visibility is checked before the click.
        bar.setFlipPdfVisible(true);
        assertEquals(View.VISIBLE, bar.getFlipButton().getVisibility());
        bar.getFlipButton().performClick();
        // One bar tap gives "bar" and then "after" for the chapter; the flip tap that follows
        // reports the page itself.
        assertEquals("bar Chapter", events.get(0));
        assertEquals("after Chapter", events.get(1));
        assertEquals("flip Page", events.get(2));
        // The flip button names the colour scheme of the page's level.
        assertEquals("green", bar.getFlipButton().getTag());

        // Hiding uses GONE, not INVISIBLE, so the button also gives up its space.
        bar.setFlipPdfVisible(false);
        assertEquals(View.GONE, bar.getFlipButton().getVisibility());
    }
}

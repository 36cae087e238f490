/*
 * Shows ContentView fragments in ContentHostActivity after the sample resources are installed and
 * the host holds the tree of guideline "1". The helpers add a fragment to the content frame
 * synchronously, find its child views by resource name, and read the last URL that the Robolectric
 * shadow saw loaded into its WebView. The first test walks next and previous over the guideline's
 * pages and checks button states, the history entries the host collected, and restoring a page
 * from history. The second test checks a raw page rendered through a LoadHtmlDataListener, and a
 * PDF-flagged raw page passed to the host's onLoadFragment.
 */
package com.fr.sfcardio.bb_modules.content.new_content_view;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;

import com.fr.sfcardio.bb_modules.content.ContentHostActivity;
import com.fr.sfcardio.bb_modules.content.content_view.ContentNode;
import com.fr.sfcardio.bb_modules.content.content_view.ContentViewBehavior;
import com.fr.sfcardio.bb_modules.history.pieces.NewContentViewHistoryDataNode;
import com.fr.sfcardio.bb_modules.toc.SampleResources;
import com.fr.sfcardio.behavior.appbehavior.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Pages of a tree in the content screen: previous and next through the sample guideline and at
 * its ends, the history of the pages left, and pages made from the node's HTML.
 */
@RunWith(RobolectricTestRunner.class)
public class NewContentViewTest {

    /**
     * Records the history and the loaded views. It must hold the tree before any ContentView is
     * shown, because populateTreeView returns that field.
     */
    private ContentHostActivity activity;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(ContentHostActivity.class).setup().get();
        SampleResources.install(activity);
        // Stored on the host, which hands this same tree to every ContentView that asks through
        // populateTreeView.
        activity.tree = ContentViewBehavior.loadTreeViewToc(activity, "1");
    }

    private ContentView show(ContentView contentView) {
        // commitNow runs the fragment's lifecycle immediately, so getView is already non-null when
        // this returns.
        activity.getFragmentManager().beginTransaction().add(android.R.id.content, contentView).commitNow();
        return contentView;
    }

    private View view(ContentView contentView, String name) {
        return contentView.getView().findViewById(id(activity, name));
    }

    /**
     * Looks up ids by name at runtime; getIdentifier returns 0 for an unknown name, and
     * findViewById then gives null.
     */
    private static int id(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    private String lastUrl(ContentView contentView) {
        return shadowOf((WebView) view(contentView, "webviewNewContentView")).getLastLoadedUrl();
    }

    @Test
    public void movesThroughTheSampleGuidelineAndStopsAtItsEnds() {
        ContentView contentView = show(ContentView.newInstance("1.0.0.0", "1", 2, 0, "Leitlinie", true));
        View previous = view(contentView, "btnNewContentViewPrevious");
        View next = view(contentView, "btnNewContentViewNext");
        // Each expected URL is the HTML resource path, then the "GL1" folder, then the page file
        // name.
        String base = Constants.getResourseHtmlPath(activity) + "/GL1/";

        // A chapter opens at its first page.
        assertEquals(base + "1_1_1.html", lastUrl(contentView));
        assertFalse(previous.isEnabled());
        assertTrue(next.isEnabled());

        // Two steps go from 1_1_1 to 1_2_1. The third step reaches 1_3, the last page, which
        // disables next and enables previous.
        next.performClick();
        next.performClick();
        assertEquals(base + "1_2_1.html", lastUrl(contentView));
        next.performClick();
        assertEquals(base + "1_3.html", lastUrl(contentView));
        assertFalse(next.isEnabled());
        assertTrue(previous.isEnabled());

        // A step back from the last page returns to 1_2_1.
        previous.performClick();
        assertEquals(base + "1_2_1.html", lastUrl(contentView));

        // Every move saved the page it left.
        assertEquals(4, activity.history.size());
        // The history holds four entries: three next steps and one previous, each saving the page
        // it left. Entry 2 came from the third next, leaving 1_2_1.
        NewContentViewHistoryDataNode left = (NewContentViewHistoryDataNode) activity.history.get(2).getDataNode();
        assertEquals(ContentView.HISTORY_TYPE, activity.history.get(2).getType());
        assertEquals("2.1.0.0", left.getNumTree());
        assertEquals("1", left.getGuidelineId());

        // Going back in the history shows the saved page again.
        contentView.loadFromHistory(left);
        assertEquals(base + "1_2_1.html", lastUrl(contentView));
    }

    @Test
    public void showsTheHtmlMadeOfTheNodeOrItsPdf() {
        // The listener is set before show, so the first render already uses it instead of loading
        // the page file.
        ContentView contentView = ContentView.newInstanceForRaw("1", "1_1_2.html", "FAQ", true, 0, true);
        contentView.setLoadHtmlDataListener(new ContentView.LoadHtmlDataListener<ContentNode>() {
            @Override
            public String getHtmlDataToLoadInWebView(ContentNode node) {
                // The node for "1_1_2.html" is named "Definitionen" in the sample, so the WebView
                // gets the wrapped "<p>Definitionen</p>".
                return Constants.wrapHtmlData("<p>" + node.getNameTree() + "</p>");
            }
        });
        show(contentView);
        ShadowWebView.LoadDataWithBaseURL data = shadowOf((WebView) view(contentView, "webviewNewContentView"))
                .getLastLoadDataWithBaseURL();
        assertEquals(Constants.wrapHtmlData("<p>Definitionen</p>"), data.data);
        assertEquals("text/html", data.mimeType);

        // This raw page passes "open_pdf" where the first call passed a boolean. The host then
        // receives view 28, with the Ratgeber PDF path built from "1_3" plus ".pdf".
        show(ContentView.newInstanceForRaw("4", "1_3", "Ratgeber", "open_pdf", 0, true));
        // The last request the host received; its second slot is the optData array, whose first
        // element is the file path.
        Object[] pdf = activity.loadedViews.get(activity.loadedViews.size() - 1);
        assertEquals(28, pdf[0]);
        assertEquals(Constants.getRatgeberPDFFilePath(activity, "1_3.pdf"), ((Object[]) pdf[1])[0]);
    }
}

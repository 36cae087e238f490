/*
 * Runs DynamicTocLoader over the installed sample with AsyncTask work executed inline. Its results
 * then arrive through the host activity's callback once the main looper is idled. One test checks
 * the single guideline node and the page and tool indexes. The other deletes the guideline's TOC
 * file first.
 */
package com.fr.sfcardio.bb_modules.toc.main_toc;

import android.app.Activity;
import android.os.Looper;

import com.fr.sfcardio.bb_modules.toc.SampleResources;
import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.fr.sfcardio.behavior.appbehavior.ToolInfo;
import com.fr.sfcardio.supporting_modules.DataBase.DataBaseTestSupport;
import com.fr.sfcardio.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.util.ArrayList;
import java.util.Hashtable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The TOC load of the start-up over the shipped sample guideline.
 */
@RunWith(RobolectricTestRunner.class)
public class DynamicTocLoaderTest {

    /**
     * Public and static so Robolectric can instantiate it. It only keeps the three callback
     * arguments for the assertions.
     */
    public static class Host extends Activity implements DynamicTocLoader.onAsynchTaskConcluded {
        ArrayList<TocDataNode> allGLToc;
        Hashtable indexTocHash;
        Hashtable indexToolHash;

        @Override
        public void onAsychCompleted(ArrayList<TocDataNode> allGLToc, Hashtable indexTocHash, Hashtable indexToolHash) {
            this.allGLToc = allGLToc;
            this.indexTocHash = indexTocHash;
            this.indexToolHash = indexToolHash;
        }
    }

    private Host host;

    @Before
    public void setUp() throws Exception {
        // The activity is built but not started, since the test needs only a Context and a
        // callback target.
        host = Robolectric.buildActivity(Host.class).get();
        // Reset before install so the home-screen database opens over this test's files; tearDown
        // resets it again so later tests do not reuse it.
        DataBaseTestSupport.resetSingleton(HomeScreenDatabaseHandler.class);
        SampleResources.install(host);
        // AsyncTask background work runs on the calling thread, so only the posted result waits
        // for the looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void tearDown() throws Exception {
        // Restores the default executor, so other tests get normal AsyncTask behaviour.
        ShadowPausedAsyncTask.reset();
        DataBaseTestSupport.resetSingleton(HomeScreenDatabaseHandler.class);
    }

    private void load() {
        // The loader is given the host and null, and the results are read only from the host's
        // callback fields.
        new DynamicTocLoader(host, null);
        // Idling the main looper delivers the completion callback; until then the Host fields stay
        // null.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void sampleGuidelineGivesItsNodeAndThePageAndToolIndexes() {
        load();
        assertEquals(1, host.allGLToc.size());
        TocDataNode guideline = host.allGLToc.get(0);
        assertEquals("1", guideline.getGuidelineID());
        assertTrue(guideline.isdownloaded());
        assertNotNull(guideline.getGuidelineTOCItemDesign());
        assertNotNull(guideline.getColorList());

        // every page of the TOC file, placed by its num tree under guideline index 0
        TocItem page = (TocItem) host.indexTocHash.get("1_2_1");
        // For key 1_2_1 the test expects ggpar 0 (the guideline's index), gpar 2 and par 1,
        // matching the 2 and 1 in the key, and child 0.
        assertEquals(0, page.getGgpar());
        assertEquals(2, page.getGpar());
        assertEquals(1, page.getPar());
        assertEquals(0, page.getChild());
        assertEquals("Blutdruckmessung", page.getLastbarHeader());
        // The static accessor returns the same table the callback received, not a copy.
        assertSame(host.indexTocHash, DynamicTocLoader.getIndexTOCItemHashMap());
        assertEquals("1", ((ToolInfo) host.indexToolHash.get("interactive_1")).getGuidelineID());
    }

    @Test
    public void guidelineWithoutTocFileKeepsItsNodeButHasNoPages() {
        // Only the TOC file is removed. The guideline node is still produced, but the page index
        // stays empty and the load does not fail.
        assertTrue(new File(Constants.getTOCTreeFilePath(host, "1")).delete());
        load();
        assertEquals(1, host.allGLToc.size());
        assertTrue(host.indexTocHash.isEmpty());
    }
}

/*
 * Hosts home-screen fragments in a HostActivity that implements every callback interface they use.
 * Only saving history, loading a fragment and a home item click record anything. setUp clears the
 * static behaviour data and the UI state, resets the database singleton, installs the sample and
 * only then fetches the database handler. The tests check how the home grid splits into pages and
 * what it shows with nothing downloaded, guideline "1"'s folder pages, a new folder order saved
 * through edit mode, and a rendered home pager whose item click reaches onHomeItemClick.
 */
package com.fr.sfcardio.bb_modules.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;

import com.fr.sfcardio.bb_modules.history.HistoryBase;
import com.fr.sfcardio.bb_modules.history.listener.OnSaveHistoryListener;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.GridItem;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.OnGridItemClickListener;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.OnGridItemDeletedInterface;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.OnLoadViewInterface;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.PagerAdapterData;
import com.fr.sfcardio.bb_modules.home.home_screen_association.guideline.GuidelineGridViewFragment;
import com.fr.sfcardio.bb_modules.home.home_screen_association.guideline.GuidelineGridViewPagerFragment;
import com.fr.sfcardio.bb_modules.home.home_screen_association.tools_and_extra.GuidelineFolderItem;
import com.fr.sfcardio.bb_modules.home.home_screen_association.tools_and_extra.HomeScreenDialogFolder;
import com.fr.sfcardio.bb_modules.home.home_screen_association.subject_area.SubjectAreaGridViewFragment;
import com.fr.sfcardio.bb_modules.home.home_screen_association.tools_and_extra.LandingPageGridFragment;
import com.fr.sfcardio.bb_modules.home.home_screen_association.tools_and_extra.LandingPageGridViewTablet;
import com.fr.sfcardio.bb_modules.toc.SampleResources;
import com.fr.sfcardio.behavior.appbehavior.AppCommonUI;
import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.fr.sfcardio.guidelines.ResourceNotFoundOrCorruptListener;
import com.fr.sfcardio.supporting_modules.dialog.AllInteractiveLandingPageGridAdapter;
import com.fr.sfcardio.supporting_modules.DataBase.DataBaseTestSupport;
import com.fr.sfcardio.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import com.fr.sfcardio.supporting_modules.drag_drop_pager_home_screen.DragDropGridHomeFolder;
import com.fr.sfcardio.supporting_modules.modules.OnLoadFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The home grid and a guideline's folder filled from the home database of the shipped sample, and
 * a new folder order kept after edit mode.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeGridTest {

    /**
     * Implements every callback interface that the home fragments under test call on their
     * activity. The callbacks left empty are not exercised by these tests.
     */
    public static class HostActivity extends AppCompatActivity implements OnSaveHistoryListener,
            DragDropGridHomeFolder.ClickMessenger, OnLoadFragment, OnLoadViewInterface, ResourceNotFoundOrCorruptListener,
            OnGridItemClickListener, PagerAdapterData, OnGridItemDeletedInterface {
        /**
         * Collects the history entries the fragments hand over through onSaveHistory.
         */
        final ArrayList<HistoryBase> saved = new ArrayList<>();
        /**
         * What the fragments asked to open, in call order: "view:N" from onLoadFragment, or
         * "type:realId" from a home item click.
         */
        final ArrayList<String> opened = new ArrayList<>();

        public void onLoadFragment(int whatToLoad, Object... optData) {
            opened.add("view:" + whatToLoad);
        }

        public void loadViews(int position, int itemType) {
        }

        public void onFavBookmarksListItemClick(String realID, String itemType, int height, int view) {
        }

        public void onResourceNotFoundOrCorrupt(String... params) {
        }

        /**
         * Recorded as "type:realId"; the home screen test expects "GuidelineFolder:1".
         */
        public void onHomeItemClick(String type, String realId) {
            opened.add(type + ":" + realId);
        }

        public void handleSubjectAreaFolderIconsClick(String realId) {
        }

        public void handleHomeFolderIconsClick(String realId) {
        }

        public void setPagerAdapter(int count) {
        }

        public void editPagerGrid(List<GuidelineGridViewFragment> pages) {
        }

        public void editLandingPagePagerGrid(String id, List<LandingPageGridFragment> pages) {
        }

        public void editAllInteractiveLandingPagePagerGrid(String id, List<AllInteractiveLandingPageGridAdapter> pages) {
        }

        public void editPagerSAGrid(List<SubjectAreaGridViewFragment> pages) {
        }

        public void setOnItemDeleted(GridItem item) {
        }

        @Override
        public void onSaveHistory(HistoryBase historyBase) {
            saved.add(historyBase);
        }

        @Override
        public void onItemClicked(String type, String id) {
        }

        @Override
        public void onParentClicked(int index) {
        }
    }

    private HostActivity activity;
    private HomeScreenDatabaseHandler db;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.setupActivity(HostActivity.class);
        // Clears the static behaviour data and the UI state first, so nothing from an earlier test
        // shapes the screens.
        Constants.clearBehaviorStaticData();
        AppCommonUI.reset();
        DataBaseTestSupport.resetSingleton(HomeScreenDatabaseHandler.class);
        SampleResources.install(activity);
        // Fetched only after the singleton reset and the install, so this is a fresh handler
        // rather than one kept from an earlier test.
        db = HomeScreenDatabaseHandler.getInstance(activity);
    }

    @After
    public void tearDown() throws Exception {
        DataBaseTestSupport.resetSingleton(HomeScreenDatabaseHandler.class);
    }

    @Test
    public void homePagesHoldTheDownloadedGuidelinesInHomeOrder() throws Exception {
        // Asks for pages of up to 9 items each. The sample's one guideline fills one page, whose
        // first item is guideline "1" shown as a GuidelineFolder.
        ArrayList<ArrayList<GridItem>> pages = GuidelineGridViewPagerFragment.getGridPages(activity, null, 9);
        assertEquals(1, pages.size());
        assertEquals("1", pages.get(0).get(0).getItemRealID());
        assertEquals("GuidelineFolder", pages.get(0).get(0).getType());

        // nothing downloaded still gives one, empty page
        db.deleteGuideline("1");
        pages = GuidelineGridViewPagerFragment.getGridPages(activity, null, 9);
        assertEquals(1, pages.size());
        assertTrue(pages.get(0).isEmpty());
    }

    @Test
    public void folderPagesAndNewOrderAfterEditing() throws Exception {
        // With one item per page, the folder's two items become two pages: Guideline_1 first, then
        // a Tool.
        ArrayList<ArrayList<GridItem>> pages = LandingPageGridViewTablet.getGridPages(activity, "1", 1);
        assertEquals(2, pages.size());
        assertEquals("Guideline_1", pages.get(0).get(0).getItemRealID());
        assertEquals("Tool", pages.get(1).get(0).getType());

        // The folder dialog takes the guideline's id and display name from its arguments, under
        // the keys "ID" and "NAME".
        HomeScreenDialogFolder folder = new HomeScreenDialogFolder();
        Bundle args = new Bundle();
        args.putString("ID", "1");
        args.putString("NAME", "Beispiel-Leitlinie");
        folder.setArguments(args);
        // commitNow creates the dialog's views at once, so homeIconsGrid and homeviewIconsAdapter
        // are set before the next line uses them.
        activity.getFragmentManager().beginTransaction().add(folder, "folder").commitNow();
        // Edit mode on the grid also sets the static flag that isGLEDit reports.
        folder.homeIconsGrid.setEditMode(true);
        assertTrue(HomeScreenDialogFolder.isGLEDit());
        // After this swap and the save below, the database lists Tool_1 before Guideline_1, the
        // reverse of the start.
        folder.homeviewIconsAdapter.swapItems(0, 0, 1);
        // Writes the adapter's order to the database and leaves edit mode, as the false from
        // isGLEDit below shows.
        folder.editFolderGRID(folder.homeviewIconsAdapter, folder.homeIconsGrid, false, true);
        ArrayList<GuidelineFolderItem> items = db.getGuidelineFolderItemList("1");
        assertEquals("Tool_1", items.get(0).getItemID());
        assertEquals("Guideline_1", items.get(1).getItemID());
        assertFalse(HomeScreenDialogFolder.isGLEDit());
    }

    @Test
    public void homeScreenShowsTheSampleGuidelineAndOpensItsFolder() {
        GuidelineGridViewPagerFragment home = new GuidelineGridViewPagerFragment();
        activity.getFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        // Runs the work posted to the main looper, which fills the static fragmentsTemp list read
        // on the next line.
        shadowOf(Looper.getMainLooper()).idle();
        GuidelineGridViewFragment page = GuidelineGridViewPagerFragment.fragmentsTemp.get(0);
        assertEquals(1, page.getGridView().getAdapter().getCount());
        // A click on the first cell, the sample guideline, reaches the host as
        // "GuidelineFolder:1".
        page.getGridView().performItemClick(null, 0, 0);
        assertEquals("GuidelineFolder:1", activity.opened.get(0));
    }
}

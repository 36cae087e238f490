package com.fr.sfcardio.tablet_view;

import static com.fr.sfcardio.tablet_view.TabletStartTest.pane;
import static com.fr.sfcardio.tablet_view.TabletStartTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.fr.sfcardio.guidelines.PhoneStartJobsTest;
import com.fr.sfcardio.guidelines.jobs.ExtraJobsUserAccountTest;
import com.fr.sfcardio.supporting_modules.user_account.UserAccountActivity;
import com.fr.sfcardio.supporting_modules.user_account.WelcomeScreenFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * The tablet's own paths of the jobs, behind the licence check: which pane a job's screen goes
 * to, the history across both panes, the full-screen toggle of the detail pane.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-large-land-mdpi")
public class TabletJobsTest {
    private TabletViewActivity activity;

    @Before
    public void setUp() throws Exception {
        activity = TabletStartTest.startBehindLicenceCheck();
        while (TabletStartTest.topDialog() instanceof android.app.AlertDialog)
            TabletStartTest.answer();
    }

    private String open(int code, Object... data) {
        activity.onLoadFragment(code, data);
        settle();
        return shown();
    }

    /** A tab of the bottom bar (100100 back, 200200 forward). */
    private String tab(int id) {
        activity.bottomBarItemClicked(id);
        settle();
        return shown();
    }

    private String shown() {
        Fragment master = pane(activity, "frameTopContainer"), detail = pane(activity, "frameTopContainerSlave");
        return master.getClass().getSimpleName() + " | " + detail.getClass().getSimpleName();
    }

    private View view(String idName) {
        return activity.findViewById(activity.getResources().getIdentifier(idName, "id", activity.getPackageName()));
    }

    @Test
    public void jobsOpenInTheirPanes() {
        assertEquals("GuidelineGridViewPagerFragment | UserGuideFragment", shown());
        // lists and tables of contents go to the master pane, the detail pane keeps its screen
        assertEquals("SearchViewFragment | UserGuideFragment", open(3));
        assertEquals("NotesViewFragment | UserGuideFragment", open(4));
        assertEquals("BookmarksViewFragment | UserGuideFragment", open(5));
        assertEquals("TocFragment | UserGuideFragment", open(2));
        assertEquals("LibraryFragment | UserGuideFragment", open(23));
        // pages go to the detail pane, the master pane keeps its list
        assertEquals("LibraryFragment | SettingFragment", open(10));
        assertEquals("LibraryFragment | SinglePageImprint", open(11));
        assertEquals("LibraryFragment | SupportFragment", open(18));
        assertEquals("LibraryFragment | GlossarFragment", open(20));
        assertEquals("LibraryFragment | ContentView", open(9, "", "1", "1_3.html"));
        // the video list opens beside the info list
        assertEquals("InfoViewFragment | VideoListView", open(26));
    }

    @Test
    public void historyGoesBackThroughBothPanes() throws Exception {
        open(3);
        open(10);
        // back: the detail pane's page before settings, then the master pane's home
        assertEquals("SearchViewFragment | UserGuideFragment", tab(100100));
        assertEquals("GuidelineGridViewPagerFragment | UserGuideFragment", tab(100100));
        // forward again: the user guide, then settings in the detail pane
        assertEquals("GuidelineGridViewPagerFragment | UserGuideFragment", tab(200200));
        assertEquals("GuidelineGridViewPagerFragment | SettingFragment", tab(200200));
    }

    @Test
    public void fullScreenToggleHidesAndBringsBackTheMasterPane() {
        View toggle = view("frameFullScreen");
        View master = view("masterViewFragment");
        assertEquals(View.VISIBLE, toggle.getVisibility());
        toggle.performClick();
        assertEquals(View.GONE, master.getVisibility());
        toggle.performClick();
        assertEquals(View.VISIBLE, master.getVisibility());
        // a screen for the master pane leaves full screen
        toggle.performClick();
        open(3);
        assertEquals(View.VISIBLE, master.getVisibility());
    }

    /** On a multilingual app's first open, yes to a language whose package can't be downloaded reports the failure, then home shows. */
    @Test
    public void firstOpenLanguageDownloadFailureIsReported() throws Exception {
        activity.finish();
        PhoneStartJobsTest.addEnglish(activity);
        Path en = Paths.get(Constants.getBaseResoursePath(activity), "EN");
        Files.move(en, en.resolveSibling("EN-aside"));
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).versionCode++;
        activity = TabletStartTest.start();
        DialogFragment question = (DialogFragment) activity.getFragmentManager().findFragmentByTag("languageDialog1");
        ((AlertDialog) question.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("Keine Internetverbindung. Bitte versuchen Sie es später erneut.",
                ((TextView) ((DialogFragment) activity.getFragmentManager().findFragmentByTag("downloadDialog1")).getDialog().findViewById(android.R.id.message)).getText().toString());
        assertEquals("GuidelineGridViewPagerFragment", pane(activity, "frameTopContainer").getClass().getSimpleName());
    }

    /** Behind the licence check, the launcher entry "Benutzerkonto" opens the account screens on a tablet too. */
    @Test
    public void userAccountEntryOpensBehindTheLicenceCheck() throws Exception {
        UserAccountActivity account = (UserAccountActivity) ExtraJobsUserAccountTest.launch();
        assertFalse("handed over to the start", account.isFinishing());
        assertEquals(WelcomeScreenFragment.class, account.getFragmentManager().findFragmentById(
                account.getResources().getIdentifier("UserAccountContainer", "id", account.getPackageName())).getClass());
    }
}

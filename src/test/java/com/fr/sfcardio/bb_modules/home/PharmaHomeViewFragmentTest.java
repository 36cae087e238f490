/*
 * Builds PharmaHomeViewFragment from a JSON layout, inside a host whose two click callbacks record
 * each call as a string. The test puts one row into the behaviour object: a "Leitlinie" button
 * that opens a content view, and a "Mehr" button with a dropdown of two single-button rows. It
 * then taps the first button, opens the dropdown, taps its second entry, and checks the recorded
 * strings and that the popup closed.
 */
package com.fr.sfcardio.bb_modules.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.fr.sfcardio.bb_modules.history.HistoryBase;
import com.fr.sfcardio.bb_modules.history.listener.OnSaveHistoryListener;
import com.fr.sfcardio.bb_modules.home.home_screen_pharma.DynamicDropDown;
import com.fr.sfcardio.bb_modules.home.home_screen_pharma.PharmaHomeViewFragment;
import com.fr.sfcardio.bb_modules.toc.SampleResources;
import com.fr.sfcardio.behavior.appbehavior.AppCommonUI;
import com.fr.sfcardio.behavior.appbehavior.Constants;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The pharma home built from its JSON: a button opens its view, a dropdown button shows its menu
 * and a menu entry opens its target.
 */
@RunWith(RobolectricTestRunner.class)
public class PharmaHomeViewFragmentTest {

    public static class HostActivity extends AppCompatActivity implements OnSaveHistoryListener,
            PharmaHomeViewFragment.HomeViewClick, DynamicDropDown.DropDownViewClick {
        /**
         * Clicks in call order, as colon-joined strings from either callback.
         */
        final ArrayList<String> opened = new ArrayList<>();

        @Override
        public void onSaveHistory(HistoryBase historyBase) {
        }

        @Override
        public void homeItemClicked(String viewID, String viewType, String extra, String... args) {
            // The first button yields "9:content:[1#3#0#1_1]": the parameter named viewType
            // receives the viewId "9", and viewID receives the name "content".
            opened.add(viewType + ":" + viewID + ":" + Arrays.toString(args));
        }

        @Override
        public void dropdownItemClicked(String actionType, int targetId, String target) {
            // Recorded as "actionType:targetId:target"; the Support entry gives
            // "#View:18:support", from its id 18 and its Extra value.
            opened.add(actionType + ":" + targetId + ":" + target);
        }
    }

    private HostActivity activity;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.setupActivity(HostActivity.class);
        // Clears static behaviour data before the sample is installed, so the behaviour object the
        // test adds to comes from the install alone.
        Constants.clearBehaviorStaticData();
        AppCommonUI.reset();
        SampleResources.install(activity);
    }

    @Test
    public void buttonsOpenTheirViewOrTheirDropdownMenu() throws Exception {
        // Added before the fragment is attached, so the layout is already in place when the
        // fragment builds its rows.
        Constants.BehaviouralAppModuleObject.put("PharmaHomeView", new JSONObject("{\"rows\": [["
                + "{\"title\": {\"text\": \"Leitlinie\"}, \"onClick\": {\"android\": {\"name\": \"content\","
                + " \"viewId\": \"9\", \"args\": [\"1#3#0#1_1\"]}}},"
                + "{\"title\": {\"text\": \"Mehr\"}, \"menuName\": \"Mehr\", \"dropdown\": {\"position\": \"bottom\","
                + " \"buttonsOnRows\": [[{\"title\": {\"text\": \"Impressum\", \"textColor\": [\"#000000\"]},"
                + " \"onClick\": {\"android\": {\"id\": 11, \"Extra\": \"imprint\"}}}],"
                + " [{\"title\": {\"text\": \"Support\", \"textColor\": [\"#000000\"]},"
                + " \"onClick\": {\"android\": {\"id\": 18, \"Extra\": \"support\"}}}]]}}]]}"));
        PharmaHomeViewFragment home = new PharmaHomeViewFragment();
        activity.getFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        // the screen scrolls its column of rows
        ViewGroup row = (ViewGroup) ((ViewGroup) ((ViewGroup) home.getView()).getChildAt(0)).getChildAt(0);

        row.getChildAt(0).performClick();
        assertEquals("9:content:[1#3#0#1_1]", activity.opened.get(0));

        // The dropdown button opens a PopupWindow; the shadow application returns the most recent
        // one.
        row.getChildAt(1).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The menu list is the popup content's first child, with one entry per dropdown row: two
        // here.
        ListView menu = (ListView) ((ViewGroup) popup.getContentView()).getChildAt(0);
        assertEquals(2, menu.getAdapter().getCount());
        // Position 1 is Support. The click reaches the host and closes the popup.
        menu.performItemClick(null, 1, 1);
        assertEquals("#View:18:support", activity.opened.get(1));
        assertFalse(popup.isShowing());
    }
}

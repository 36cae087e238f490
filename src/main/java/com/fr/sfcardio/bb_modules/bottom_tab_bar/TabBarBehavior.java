/*
 * Reads the bottom bar's configuration from the "BottomBar" object of
 * Constants.BehaviouralAppModuleObject into a lazily created singleton. It holds background, strip
 * and separator colours, flags for icon dividers and news counts, and the ordered list of tab
 * items. Tablet mode is checked once, at construction, and decides whether items come from the
 * "phone" array or from the tablet master and detail tabs. A JSON error while reading makes
 * construction fail, and getInstance turns that into a RuntimeException. reset drops the instance
 * so the next getInstance reads everything again.
 */
package com.fr.sfcardio.bb_modules.bottom_tab_bar;

import android.content.Context;

import com.fr.sfcardio.behavior.appbehavior.Behavior;
import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.fr.sfcardio.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import com.fr.sfcardio.supporting_modules.utils.io.LogCatManager;
import com.fr.sfcardio.tablet_view.AppViewType;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TabBarBehavior extends Behavior {

    /**
     * Built by the first getInstance call with that call's context; contexts passed later are
     * ignored until reset.
     */
    private static TabBarBehavior instance;
    private static ArrayList<Integer> tabletMasterView;
    /**
     * Missing flags read as false through optBoolean.
     */
    private final boolean isIconDivider;
    private boolean isNewsCounterInInfoview;
    private int[] bottomBarSepratorlineColor;
    private static final String BOTTOM_BAR = "BottomBar";
    private static final String IMAGE = "image";
    private static final String ENABLE = "enable";
    private static final String COLOR = "color";
    private static final String ID = "id";
    private static final String TAB_BAR_PROFILE = "phone";
    private static final String TAB_BAR_BACKGROUND_COLORS = "backgroundColor";
    private static final String BOTTOM_STRIP = "bottomStrip";
    private static final String IS_ICON_DIVIDER = "isIconDivider";
    private static final String TABLET_TAB_BAR_PROFILE = "tablet";
    private static final String SHOW_NEWS_COUNT_ON_TAB = "showNewsCountOnTab";
    private static final String TAB_BAR_SEPRATOR_LINE_COLOR = "bottomBarSepratorlineColor";
    private int[] bottomStrinpColor;
    private int[] BackgroundColors;
    private ArrayList<TabBarItem> Items;
    private boolean bottomStrip;

    private TabBarBehavior(Context context) throws ResourceNotFoundOrCorruptException {
        try {
            JSONObject obj = Constants.BehaviouralAppModuleObject.getJSONObject(BOTTOM_BAR);
            BackgroundColors = getColors(obj.getJSONArray(TAB_BAR_BACKGROUND_COLORS));

            isIconDivider = obj.optBoolean(IS_ICON_DIVIDER);

            isNewsCounterInInfoview = obj.optBoolean(SHOW_NEWS_COUNT_ON_TAB);
            // bottomStrip is required and must hold an "enable" boolean and a "color" array.
            JSONObject bottomStripObj = obj.getJSONObject(BOTTOM_STRIP);
            if (AppViewType.getInstance(context).isTabletModeActivated()) {
                // tabletMasterView is refilled only in tablet mode; it gets the integers of
                // "tablet" only when that entry is an array, otherwise it is left empty.
                JSONArray tabletTabBarProfile = obj.optJSONArray(TABLET_TAB_BAR_PROFILE);
                tabletMasterView = new ArrayList<>();
                if (tabletTabBarProfile != null) {
                    for (int i = 0; i < tabletTabBarProfile.length(); i++) {
                        tabletMasterView.add(tabletTabBarProfile.getInt(i));
                    }
                }
            }
            bottomStrip = bottomStripObj.getBoolean(ENABLE);
            bottomStrinpColor = getColors(bottomStripObj.getJSONArray(COLOR));
            // This key is optional, so when it is missing getColors receives null.
            bottomBarSepratorlineColor = getColors(obj.optJSONArray(TAB_BAR_SEPRATOR_LINE_COLOR));
            Items = new ArrayList<>();
            JSONArray TabBarProfile;
            if (AppViewType.getInstance(context).isTabletModeActivated()) {
                // Tablet tabs are the master view tabs followed by the detail view tabs
                JSONObject tablet = obj.getJSONObject(TABLET_TAB_BAR_PROFILE);
                TabBarProfile = new JSONArray();
                // Both masterViewTab and detailViewTab are required; with 2 master and 3 detail
                // entries there are 5 items, the master ones first at indices 0 and 1. Master
                // entries are copied without a type check but must still be objects with "id" and
                // "image" when read below.
                JSONArray masterTabs = tablet.getJSONArray("masterViewTab");
                for (int i = 0; i < masterTabs.length(); i++) {
                    TabBarProfile.put(masterTabs.get(i));
                }
                JSONArray Tabs = tablet.getJSONArray("detailViewTab");
                for (int i = 0; i < Tabs.length(); i++) {
                    TabBarProfile.put(Tabs.getJSONObject(i));
                }
            } else {
                TabBarProfile = obj.getJSONArray(TAB_BAR_PROFILE);
            }
            for (int i = 0; i < TabBarProfile.length(); i++) {
                JSONObject temp = TabBarProfile.getJSONObject(i);
                // Each entry needs an integer "id" and a string "image"; a missing one throws
                // JSONException and aborts the whole build.
                Items.add(new TabBarItem(temp.getInt(ID), temp.getString(IMAGE)));
            }
        } catch (JSONException e) {
            LogCatManager.printLog(e);
            // The JSON cause is only logged; the thrown exception carries none of it.
            throw new ResourceNotFoundOrCorruptException();
        }
    }

    public static TabBarBehavior getInstance(Context context) {
        if (instance == null) {
            try {
                instance = new TabBarBehavior(context);
            } catch (ResourceNotFoundOrCorruptException e) {
                // Turns the checked failure into an unchecked one, so callers such as
                // BottomTabBarView need no try block but fail at runtime on bad configuration.
                throw new RuntimeException(e.getMessage());
            }
        }
        return instance;
    }
    public static void reset() {
        instance = null;
    }
    /**
     * Getters return the stored arrays and list themselves, so a caller's change is seen by every
     * user of the singleton.
     */
    public int[] getBackgroundColors() {
        return BackgroundColors;
    }

    public ArrayList<TabBarItem> getItems() {
        return Items;
    }

    public boolean isBottomStrip() {
        return bottomStrip;
    }

    public int[] getBottomStrinpColor() {
        return bottomStrinpColor;
    }

    public boolean isNewsCounterInInfoview() {
        return isNewsCounterInInfoview;
    }

    public boolean getIsIconDivider() {
        return isIconDivider;
    }

    public int[] getBottomBarSepratorlineColor() {
        return bottomBarSepratorlineColor;
    }

    /**
     * Replaces the array on the shared instance; BottomTabBarView reads its first entry for its
     * background.
     */
    public void setBottomBarSepratorlineColor(int[] bottomBarSepratorlineColor) {
        this.bottomBarSepratorlineColor = bottomBarSepratorlineColor;
    }

    /**
     * Inner, non-static class, so each item is created through a TabBarBehavior instance.
     */
    public class TabBarItem {
        public final int Id;
        public final String Image;

        public TabBarItem(int id, String image) {
            Id = id;
            Image = image;

        }
    }
}

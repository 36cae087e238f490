package com.fr.sfcardio.bb_modules.bottom_tab_bar;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.fr.sfcardio.guidelines.R;
import com.fr.sfcardio.supporting_modules.utils.io.TemporaryDataManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds the tabs of the bottom bar from {@link TabBarBehavior} into the bar's layout
 * (ll_bottom_bar or ll_bottom_bar_tablet): one image tab per configured item, with an optional
 * strip under the highlighted tab and, on the info view tab, the count of unread news. A tap on a
 * tab hands its id to the activity's {@link BottomTabBarView.OnBottomBarItemClickInterface}.
 */
public class BottomTabBarManager {

    /** The info view tab, which shows the unread news count. */
    private static final int INFO_VIEW_TAB_ID = 6;
    private static final float DISABLED_ALPHA = 0.3f;

    /**
     * The unread news badge of the info view tab; null until a bar with that tab is built. The
     * news screen updates it when news are read.
     */
    public static TextView newscountText;

    private final Activity activity;
    private final DisplayMetrics displayMetrics;
    private final int visibleTabs;
    private final TabBarBehavior behavior;
    private final List<Tab> tabs = new ArrayList<>();

    /**
     * @param displayMetrics the screen's metrics, for the width of the tabs
     * @param deviceType     the device type of the caller
     * @param visibleTabs    how many tabs share the phone bar's width at most
     */
    public BottomTabBarManager(Activity activity, DisplayMetrics displayMetrics, int deviceType, int visibleTabs) {
        this.activity = activity;
        this.displayMetrics = displayMetrics;
        this.visibleTabs = visibleTabs;
        this.behavior = TabBarBehavior.getInstance(activity);
    }

    private static class Tab {
        final int id;
        final View view;
        final View strip;

        Tab(int id, View view, View strip) {
            this.id = id;
            this.view = view;
            this.strip = strip;
        }
    }

    /**
     * Builds the phone bar: the tabs share the screen's width, at most visibleTabs of them; more
     * tabs scroll.
     */
    public void createPhonebar(View view) {
        int count = behavior.getItems().size();
        int tabWidth = displayMetrics.widthPixels / Math.max(1, Math.min(count, visibleTabs));
        createTabs(view, tabWidth);
    }

    /**
     * Builds the tablet bar: the master and detail view tabs share the width of the screen in
     * its current orientation, but are never wider than the screen's width over noOfTabs.
     */
    public void createTabletbar(int noOfTabs, View view, Configuration configuration) {
        int width = (int) (configuration.screenWidthDp * displayMetrics.density);
        if (width <= 0) {
            width = displayMetrics.widthPixels;
        }
        int count = Math.max(1, behavior.getItems().size());
        int tabWidth = Math.min(width / count, width / Math.max(1, noOfTabs));
        createTabs(view, tabWidth);
    }

    private void createTabs(View view, int tabWidth) {
        LinearLayout container = (LinearLayout) view.findViewById(R.id.bottomTabContainer);
        container.removeAllViews();
        tabs.clear();
        int[] background = behavior.getBackgroundColors();
        if (background.length > 1) {
            container.setBackground(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, background));
        } else if (background.length == 1) {
            container.setBackgroundColor(background[0]);
        }
        int[] separator = behavior.getBottomBarSepratorlineColor();
        int tabHeight = dp(48);
        ArrayList<TabBarBehavior.TabBarItem> items = behavior.getItems();
        for (int i = 0; i < items.size(); i++) {
            final TabBarBehavior.TabBarItem item = items.get(i);
            if (i > 0 && behavior.getIsIconDivider() && separator != null && separator.length > 0) {
                View divider = new View(activity);
                divider.setBackgroundColor(separator[0]);
                container.addView(divider, new LinearLayout.LayoutParams(dp(1), tabHeight));
            }
            FrameLayout tabView = new FrameLayout(activity);
            ImageView image = new ImageView(activity);
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            int padding = dp(8);
            image.setPadding(padding, padding, padding, padding);
            Bitmap bitmap = BitmapFactory.decodeFile(getImagePath(item.Image));
            if (bitmap != null) {
                image.setImageBitmap(bitmap);
            }
            tabView.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, tabHeight));

            View strip = new View(activity);
            int[] stripColor = behavior.getBottomStrinpColor();
            strip.setBackgroundColor(stripColor != null && stripColor.length > 0 ? stripColor[0] : Color.WHITE);
            strip.setVisibility(View.INVISIBLE);
            tabView.addView(strip, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(3), Gravity.BOTTOM));

            if (item.Id == INFO_VIEW_TAB_ID && behavior.isNewsCounterInInfoview()) {
                tabView.addView(createNewsCount(), new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            }

            tabView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (activity instanceof BottomTabBarView.OnBottomBarItemClickInterface) {
                        ((BottomTabBarView.OnBottomBarItemClickInterface) activity).bottomBarItemClicked(item.Id);
                    }
                }
            });
            container.addView(tabView, new LinearLayout.LayoutParams(tabWidth, tabHeight));
            tabs.add(new Tab(item.Id, tabView, strip));
        }
    }

    /**
     * The unread news badge, showing the count the news screen stored last.
     */
    private TextView createNewsCount() {
        newscountText = new TextView(activity);
        newscountText.setTextColor(Color.WHITE);
        newscountText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        newscountText.setGravity(Gravity.CENTER);
        newscountText.setMinWidth(dp(16));
        newscountText.setPadding(dp(3), 0, dp(3), 0);
        GradientDrawable badge = new GradientDrawable();
        badge.setColor(Color.RED);
        badge.setCornerRadius(dp(8));
        newscountText.setBackground(badge);
        TemporaryDataManager temporaryDataManager = new TemporaryDataManager(activity);
        temporaryDataManager.connectDB();
        String count = temporaryDataManager.getString("news_counter");
        temporaryDataManager.closeDB();
        if (count == null || count.equals("") || count.equals("0")) {
            newscountText.setVisibility(View.GONE);
        } else {
            newscountText.setText(Integer.parseInt(count) > 99 ? "99+" : count);
        }
        return newscountText;
    }

    /**
     * The image file of a tab in the common images; ".png" is added to a name without extension.
     */
    private String getImagePath(String image) {
        String name = image.contains(".") ? image : image + ".png";
        return Constants.getCommonImagesPath(activity) + File.separator + name;
    }

    /**
     * Marks the tab with the given id as the current one (a strip under it, when the bar has
     * strips); no tab is marked when none has the id.
     */
    public void highLight(int itemId) {
        for (Tab tab : tabs) {
            boolean current = tab.id == itemId;
            tab.strip.setVisibility(current && behavior.isBottomStrip() ? View.VISIBLE : View.INVISIBLE);
            tab.view.setSelected(current);
        }
    }

    /**
     * Greys out and disables the tabs with the given ids (the history back and forward tabs when
     * there is nowhere to go); every other tab is enabled.
     */
    public void disableHistoryBtn(ArrayList<Integer> historyIdList) {
        for (Tab tab : tabs) {
            boolean disabled = historyIdList.contains(tab.id);
            tab.view.setEnabled(!disabled);
            tab.view.setAlpha(disabled ? DISABLED_ALPHA : 1f);
        }
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, displayMetrics);
    }
}

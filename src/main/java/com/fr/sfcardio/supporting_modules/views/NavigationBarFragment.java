package com.fr.sfcardio.supporting_modules.views;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.fr.sfcardio.behavior.appbehavior.HeaderBehavior;
import com.fr.sfcardio.behavior.appbehavior.Target;
import com.fr.sfcardio.behavior.viewBehavior.ButtonBehavior;
import com.fr.sfcardio.behavior.viewBehavior.ImageButtonBehavior;
import com.fr.sfcardio.behavior.viewBehavior.ViewBehavior;
import com.fr.sfcardio.guidelines.R;
import com.fr.sfcardio.supporting_modules.dataholders.BitmapsHolder;
import com.fr.sfcardio.supporting_modules.modules.OnLoadFragment;

import java.util.ArrayList;

/**
 * Builds a screen's header bar from its {@link HeaderBehavior}: the title (and an optional sub
 * title), the bar's background and the configured left and right buttons. A button opens its
 * target through the activity's {@link OnLoadFragment}, unless the screen handles it itself:
 * "back" ({@link #setBackListener}), "expand" ({@link #setExpandCollaseClickListener}) and
 * "share" ({@link RightButtonsFragment#setShareButtonClickListener}).
 * <p>
 * It is not a framework fragment: the screen calls {@link #onCreateView(Activity, ViewGroup)}
 * with the container the bar goes into.
 */
public class NavigationBarFragment {

    /** Names of the header's views that the screen may handle itself. */
    private static final String BACK = "back";
    private static final String EXPAND = "expand";
    private static final String SHARE = "share";

    private final HeaderBehavior behavior;
    private final String title;
    private final String subTitle;
    private final RightButtonsFragment rightButtonsFragment = new RightButtonsFragment();
    private View.OnClickListener backListener;
    private View.OnClickListener expandCollapseClickListener;
    private TextView titleView;

    public NavigationBarFragment(HeaderBehavior behavior) {
        this(behavior, null, null);
    }

    /**
     * @param title shown instead of the behaviour's title when not null or empty
     */
    public NavigationBarFragment(HeaderBehavior behavior, String title) {
        this(behavior, title, null);
    }

    /**
     * @param title    shown instead of the behaviour's title when not null or empty
     * @param subTitle shown under the title when not null or empty
     */
    public NavigationBarFragment(HeaderBehavior behavior, String title, String subTitle) {
        this.behavior = behavior;
        this.title = title;
        this.subTitle = subTitle;
    }

    /**
     * The buttons on the right side that a screen handles itself.
     */
    public static class RightButtonsFragment {
        private View.OnClickListener shareButtonClickListener;

        public void setShareButtonClickListener(View.OnClickListener shareButtonClickListener) {
            this.shareButtonClickListener = shareButtonClickListener;
        }
    }

    public RightButtonsFragment getRightButtonsFragment() {
        return rightButtonsFragment;
    }

    /**
     * Replaces the target of the "back" button, e.g. with the screen's own back step.
     */
    public void setBackListener(View.OnClickListener backListener) {
        this.backListener = backListener;
    }

    /**
     * Handles the "expand" button (expand or collapse all sections of the page).
     */
    public void setExpandCollaseClickListener(View.OnClickListener expandCollapseClickListener) {
        this.expandCollapseClickListener = expandCollapseClickListener;
    }

    /**
     * The title's text view; null until the bar is built.
     */
    public TextView getTitleView() {
        return titleView;
    }

    /**
     * Builds the bar into the view with the given id inside root.
     */
    public View onCreateView(Activity activity, View root, int containerId) {
        return onCreateView(activity, (ViewGroup) root.findViewById(containerId));
    }

    /**
     * Builds the bar into the container, replacing what it held. The activity must implement
     * {@link OnLoadFragment} and be an AppCompatActivity.
     */
    public View onCreateView(Activity activity, ViewGroup container) {
        container.removeAllViews();
        View bar = LayoutInflater.from(activity).inflate(R.layout.layout_navigation_bar, container, false);
        container.addView(bar);

        titleView = (TextView) bar.findViewById(R.id.textHeader);
        String text = title != null && !title.equals("") ? title : behavior.getTitle();
        behavior.getNavigationBarTitle().setText(text).apply(activity, titleView);
        TextView subTitleView = (TextView) bar.findViewById(R.id.textSubHeader);
        if (subTitle != null && !subTitle.equals("")) {
            subTitleView.setText(subTitle);
            subTitleView.setTextColor(titleView.getCurrentTextColor());
            subTitleView.setVisibility(View.VISIBLE);
        } else {
            subTitleView.setVisibility(View.GONE);
        }
        behavior.getMainNavBar().apply(activity, bar);

        OnLoadFragment loadFragment = (OnLoadFragment) activity;
        BitmapsHolder bitmapsHolder = BitmapsHolder.findOrCreateBitmapHolder(activity);
        ViewGroup leftPart = (ViewGroup) bar.findViewById(R.id.layoutNavLeft);
        ViewGroup rightPart = (ViewGroup) bar.findViewById(R.id.layoutNavRight);

        LinearLayout.LayoutParams leftParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        leftParams.leftMargin = Constants.getDpValue((AppCompatActivity) activity, 5);
        createViews(activity, loadFragment, bitmapsHolder, leftPart, behavior.getLeftViews(),
                behavior.getLeftViewsNames(), leftParams);
        LinearLayout.LayoutParams rightParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        rightParams.rightMargin = Constants.getDpValue((AppCompatActivity) activity, 5);
        createViews(activity, loadFragment, bitmapsHolder, rightPart, behavior.getRightViews(),
                behavior.getRightViewsNames(), rightParams);

        // Both sides get the wider width so that the title stays in the middle.
        int width = Math.max(leftPart.getMeasuredWidth(), rightPart.getMeasuredWidth());
        leftPart.getLayoutParams().width = width;
        rightPart.getLayoutParams().width = width;
        return bar;
    }

    /**
     * Adds a button for each visible button or image button of the list; other view types are
     * skipped.
     */
    private void createViews(Activity activity, OnLoadFragment loadFragment, BitmapsHolder bitmapsHolder,
                             ViewGroup part, ArrayList<ViewBehavior> views, ArrayList<String> names,
                             LinearLayout.LayoutParams layoutParams) {
        for (int i = 0; i < views.size(); i++) {
            ViewBehavior viewBehavior = views.get(i);
            if (viewBehavior == null || !viewBehavior.isVisible()) {
                continue;
            }
            View view;
            final Target target;
            if (viewBehavior instanceof ButtonBehavior) {
                Button button = new Button(activity);
                ((ButtonBehavior) viewBehavior).apply(activity, button);
                button.setPadding(0, 0, 0, 0);
                view = button;
                target = ((ButtonBehavior) viewBehavior).getTarget();
            } else if (viewBehavior instanceof ImageButtonBehavior) {
                ImageView imageView = new ImageView(activity);
                ((ImageButtonBehavior) viewBehavior).apply(activity, bitmapsHolder, imageView);
                view = imageView;
                target = ((ImageButtonBehavior) viewBehavior).getTarget();
            } else {
                continue;
            }
            String name = names != null && i < names.size() ? names.get(i) : "";
            view.setOnClickListener(getClickListener(name, target, loadFragment));
            part.addView(view, layoutParams);
        }
        part.measure(0, 0);
    }

    private View.OnClickListener getClickListener(String name, final Target target, final OnLoadFragment loadFragment) {
        if (BACK.equals(name) && backListener != null) {
            return backListener;
        }
        if (EXPAND.equals(name) && expandCollapseClickListener != null) {
            return expandCollapseClickListener;
        }
        if (SHARE.equals(name) && rightButtonsFragment.shareButtonClickListener != null) {
            return rightButtonsFragment.shareButtonClickListener;
        }
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A button with no target does nothing.
                if (target != null) {
                    loadFragment.onLoadFragment(target.getId(), target.getExtras());
                }
            }
        };
    }
}

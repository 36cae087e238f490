/*
 * Builds a landing page screen: onCreateView inflates the layout, sets a background drawable made
 * from the design's background colour, builds the navigation bar from the landing page behaviour
 * and the "NAME" argument, then asks the subclass for its page fragments through createPages. The
 * one returned list backs both the pager adapter and the indicator row, so the number of
 * indicators always equals the number of pages. Swiping calls setPageIndicator to recolour the
 * indicators. The host activity must implement OnSaveHistoryListener, because onAttach casts it.
 */
package com.fr.sfcardio.bb_modules.home.home_screen_association.tools_and_extra;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v13.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.fr.sfcardio.bb_modules.history.listener.OnSaveHistoryListener;
import com.fr.sfcardio.behavior.appbehavior.AppCommonUI;
import com.fr.sfcardio.guidelines.R;
import com.fr.sfcardio.supporting_modules.animations.fragments.BaseFragment;
import com.fr.sfcardio.supporting_modules.graphics.ResourceManager;
import com.fr.sfcardio.supporting_modules.views.NavigationBarFragment;

import java.util.List;

/**
 * A landing page screen: pages of icons in a pager with page indicators, under a header with the
 * "NAME" argument. Subclasses make the pages.
 */
public abstract class LandingPagePagerFragment extends BaseFragment {

    /**
     * Protected so that subclasses can report their history entry to the host activity from
     * saveInHistory.
     */
    protected OnSaveHistoryListener historyListener;
    private LinearLayout pagerButtons;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException when the host activity does not implement
        // OnSaveHistoryListener.
        historyListener = (OnSaveHistoryListener) activity;
    }

    /**
     * The page fragments, at least one, each with its items under
     * DynamicGridPageFragment.GRID_ITEM_LIST_KEY.
     */
    protected abstract List<? extends Fragment> createPages();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.landing_page_pager, container, false);
        ResourceManager.setDrawable(view, ResourceManager.createGradientDrawable(
                AppCommonUI.getInstance(getActivity()).getDesignInformation().getBackgroundColor()));
        new NavigationBarFragment(LandingPageBehavior.getInstance(getActivity()), getArguments().getString("NAME"))
                .onCreateView(getActivity(), view, R.id.rlLandingTopBar);

        // The pages are created before the indicators, because addPageIndicators needs their
        // count. The list is final so that the anonymous adapter below can read it.
        final List<? extends Fragment> fragments = createPages();
        pagerButtons = (LinearLayout) view.findViewById(R.id.llLandingPageIndicator);
        addPageIndicators(getActivity(), pagerButtons, fragments.size());
        ViewPager viewPager = (ViewPager) view.findViewById(R.id.landingPager);
        // Uses the child fragment manager because the pages are nested inside this fragment.
        // getItem hands back the instances from the list instead of building new ones.
        viewPager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setPageIndicator(getActivity(), pagerButtons, position);
            }
        });
        // Marks page 0 active at start, because ViewPager does not call onPageSelected for the
        // initial page. Without this call, no indicator would be active until the first swipe.
        setPageIndicator(getActivity(), pagerButtons, 0);
        return view;
    }

    /**
     * Adds one page indicator per page to pagerButtons; a single page shows none.
     */
    public static void addPageIndicators(Context context, LinearLayout pagerButtons, int pages) {
        for (int i = 0; i < pages; i++) {
            pagerButtons.addView(LayoutInflater.from(context).inflate(R.layout.page_indicator, pagerButtons, false));
        }
        // With a single page, the one indicator is made INVISIBLE rather than removed, so it still
        // keeps its space in the layout.
        if (pages == 1) {
            pagerButtons.getChildAt(0).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Marks the indicator of the page at position as active, the others as passive.
     */
    public static void setPageIndicator(Context context, LinearLayout pagerButtons, int position) {
        for (int i = 0; i < pagerButtons.getChildCount(); i++) {
            View indicator = pagerButtons.getChildAt(i).findViewById(R.id.btnGLPage_1);
            // The resource is set before recolouring so that getBackground returns that drawable.
            // The cast means both indicator drawables must be GradientDrawable shapes.
            indicator.setBackgroundResource(i == position ? R.drawable.pager_indicator_active : R.drawable.pager_indicator_passive);
            ((GradientDrawable) indicator.getBackground()).setColor(i == position
                    ? AppCommonUI.getInstance(context).getDesignInformation().getPageIndicatorActiveColor()
                    : AppCommonUI.getInstance(context).getDesignInformation().getPageIndicatorPassiveColor());
        }
    }
}

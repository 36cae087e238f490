package com.fr.sfcardio.supporting_modules.dialog;

import android.app.Activity;
import android.app.Fragment;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v13.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.fr.sfcardio.bb_modules.history.HistoryBase;
import com.fr.sfcardio.bb_modules.history.listener.OnSaveHistoryListener;
import com.fr.sfcardio.bb_modules.history.pieces.LandingPageAllInteractiveHistoryDataNode;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.DynamicGridPageFragment;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.GridItem;
import com.fr.sfcardio.bb_modules.home.home_screen_association.subject_area.SubjectAreaViewItem;
import com.fr.sfcardio.bb_modules.home.home_screen_association.tools_and_extra.LandingPageBehavior;
import com.fr.sfcardio.bb_modules.toc.main_toc.DrawableManager;
import com.fr.sfcardio.behavior.appbehavior.AppCommonUI;
import com.fr.sfcardio.behavior.appbehavior.ToolInfo;
import com.fr.sfcardio.guidelines.R;
import com.fr.sfcardio.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import com.fr.sfcardio.supporting_modules.animations.fragments.BaseFragment;
import com.fr.sfcardio.supporting_modules.graphics.ResourceManager;
import com.fr.sfcardio.supporting_modules.views.NavigationBarFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * All interactive tools of a subject area or a guideline ("from", "ID" and "NAME" arguments) as
 * pages of icons under a header with the name.
 */
public class AllInteractiveLandingPageGridViewFragment extends BaseFragment {

    /**
     * The pages and item of the most recently built view, handed to the host after a drag.
     */
    public static List<AllInteractiveLandingPageGridAdapter> fragmentsTemp;
    public static String itemIdTemp;

    private OnSaveHistoryListener historyListener;
    private LinearLayout pagerButtons;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        historyListener = (OnSaveHistoryListener) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.landing_page_pager, container, false);
        ResourceManager.setDrawable(view, ResourceManager.createGradientDrawable(
                AppCommonUI.getInstance(getActivity()).getDesignInformation().getBackgroundColor()));
        new NavigationBarFragment(LandingPageBehavior.getInstance(getActivity()), getArguments().getString("NAME"))
                .onCreateView(getActivity(), view, R.id.rlLandingTopBar);

        int itemsInPage = LandingPageBehavior.getInstance(getActivity()).getItemsInPage();
        ArrayList<GridItem> tools = getToolItems((AppCompatActivity) getActivity(), getArguments().getString("from"),
                getArguments().getString("ID"));
        final List<AllInteractiveLandingPageGridAdapter> fragments = new ArrayList<>();
        for (int start = 0; start == 0 || start < tools.size(); start += itemsInPage) {
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList(DynamicGridPageFragment.GRID_ITEM_LIST_KEY,
                    new ArrayList<>(tools.subList(start, Math.min(start + itemsInPage, tools.size()))));
            AllInteractiveLandingPageGridAdapter fragment = new AllInteractiveLandingPageGridAdapter();
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        fragmentsTemp = fragments;
        itemIdTemp = getArguments().getString("ID");

        pagerButtons = (LinearLayout) view.findViewById(R.id.llLandingPageIndicator);
        for (int i = 0; i < fragments.size(); i++) {
            pagerButtons.addView(inflater.inflate(R.layout.page_indicator, pagerButtons, false));
        }
        if (fragments.size() == 1) {
            pagerButtons.getChildAt(0).setVisibility(View.INVISIBLE);
        }
        ViewPager viewPager = (ViewPager) view.findViewById(R.id.landingPager);
        viewPager.setAdapter(new FragmentStatePagerAdapter(getActivity().getFragmentManager()) {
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
                setPageIndicator(position);
            }
        });
        setPageIndicator(0);
        return view;
    }

    /**
     * The tools as icons: for "SubjectArea" those of its guidelines (all tools for the id "0"),
     * otherwise those of the guideline with that id.
     */
    static ArrayList<GridItem> getToolItems(AppCompatActivity activity, String from, String id) {
        HomeScreenDatabaseHandler handler = HomeScreenDatabaseHandler.getInstance(activity);
        ArrayList<ToolInfo> tools;
        if ("SubjectArea".equalsIgnoreCase(from)) {
            SubjectAreaViewItem subjectArea = "0".equals(id) ? null : handler.getDownloadedSAByID(id);
            tools = subjectArea == null ? handler.getAllTools() : subjectArea.getInteractiveTools(activity);
        } else {
            tools = handler.getGuidelineTools(id);
        }
        ArrayList<GridItem> items = new ArrayList<>();
        for (int i = 0; i < tools.size(); i++) {
            ToolInfo tool = tools.get(i);
            items.add(new GridItem(i, tool.getId(), tool.getNameTree(), 0,
                    DrawableManager.getToolDrawableBitmapPath(activity, 1, tool.getGuidelineID(), tool.getHtmlPage(),
                            tool.getGuidelineID(), activity), "Tool", i));
        }
        return items;
    }

    private void setPageIndicator(int position) {
        for (int i = 0; i < pagerButtons.getChildCount(); i++) {
            View indicator = pagerButtons.getChildAt(i).findViewById(R.id.btnGLPage_1);
            indicator.setBackgroundResource(i == position ? R.drawable.pager_indicator_active : R.drawable.pager_indicator_passive);
            ((GradientDrawable) indicator.getBackground()).setColor(i == position
                    ? AppCommonUI.getInstance(getActivity()).getDesignInformation().getPageIndicatorActiveColor()
                    : AppCommonUI.getInstance(getActivity()).getDesignInformation().getPageIndicatorPassiveColor());
        }
    }

    @Override
    public void saveInHistory() {
        HistoryBase<LandingPageAllInteractiveHistoryDataNode> history = new HistoryBase<>(159);
        history.setDataNode(new LandingPageAllInteractiveHistoryDataNode(getArguments().getString("from"),
                getArguments().getString("ID"), "LandingView"));
        historyListener.onSaveHistory(history);
    }
}

package com.fr.sfcardio.bb_modules.home.home_screen_association.tools_and_extra;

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
import com.fr.sfcardio.bb_modules.history.pieces.LandingPageHistoryDataNode;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.DynamicGridPageFragment;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.GridItem;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.guidelines_pdf_manager.GuidelinesPDFManagerBehaviour;
import com.fr.sfcardio.bb_modules.toc.main_toc.DrawableManager;
import com.fr.sfcardio.behavior.appbehavior.AppCommonUI;
import com.fr.sfcardio.guidelines.R;
import com.fr.sfcardio.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import com.fr.sfcardio.supporting_modules.animations.fragments.BaseFragment;
import com.fr.sfcardio.supporting_modules.graphics.ResourceManager;
import com.fr.sfcardio.supporting_modules.views.NavigationBarFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The landing page of a guideline ("ID" and "NAME" arguments): the items of its folder
 * (guidelines, tools, extras, PDFs) as pages of icons under a header with its name.
 */
public class LandingPageGridViewTablet extends BaseFragment {

    /**
     * The pages and guideline of the most recently built landing page; a page reads them to
     * store the new icon order after a drag.
     */
    public static List<LandingPageGridFragment> fragmentsTemp;
    public static String guidelineIdTemp;

    private OnSaveHistoryListener historyListener;
    private LinearLayout pagerButtons;
    private String guidelineID;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        historyListener = (OnSaveHistoryListener) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.landing_page_pager, container, false);
        guidelineID = getArguments().getString("ID");
        ResourceManager.setDrawable(view, ResourceManager.createGradientDrawable(
                AppCommonUI.getInstance(getActivity()).getDesignInformation().getBackgroundColor()));
        new NavigationBarFragment(LandingPageBehavior.getInstance(getActivity()), getArguments().getString("NAME"))
                .onCreateView(getActivity(), view, R.id.rlLandingTopBar);

        final List<LandingPageGridFragment> fragments = new ArrayList<>();
        for (ArrayList<GridItem> page : getGridPages((AppCompatActivity) getActivity(), guidelineID,
                LandingPageBehavior.getInstance(getActivity()).getItemsInPage())) {
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList(DynamicGridPageFragment.GRID_ITEM_LIST_KEY, page);
            LandingPageGridFragment fragment = new LandingPageGridFragment();
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        fragmentsTemp = fragments;
        guidelineIdTemp = guidelineID;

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
     * The downloaded items of the guideline's folder, in folder position order, cut into pages of
     * itemsInPage icons; PDF items only while the PDF manager shows them on guideline level.
     * There is always at least one page.
     */
    public static ArrayList<ArrayList<GridItem>> getGridPages(AppCompatActivity activity, String guidelineID, int itemsInPage) {
        ArrayList<GuidelineFolderItem> folderItems = HomeScreenDatabaseHandler.getInstance(activity).getGuidelineFolderItemList(guidelineID);
        GuidelinesPDFManagerBehaviour pdfManager = GuidelinesPDFManagerBehaviour.getInstance(activity);
        ArrayList<ArrayList<GridItem>> pages = new ArrayList<>();
        ArrayList<GridItem> page = new ArrayList<>();
        for (int i = 0; i < folderItems.size(); i++) {
            GuidelineFolderItem item = folderItems.get(i);
            String type = item.getItemType();
            String gridType;
            String bitmapPath;
            if (!item.isDownloaded) {
                continue;
            } else if (type.equalsIgnoreCase("Guideline")) {
                gridType = "Guideline";
                bitmapPath = DrawableManager.getGuidelineDrawableBitmapPath(activity, 1, item.getGuidelineID(), item.getIconName(), guidelineID, activity);
            } else if (type.equalsIgnoreCase("Tool")) {
                gridType = "Tool";
                bitmapPath = DrawableManager.getToolDrawableBitmapPath(activity, 1, item.getGuidelineID(), item.getIconName(), guidelineID, activity);
            } else if (type.equalsIgnoreCase("Extra")) {
                gridType = "Extra";
                bitmapPath = DrawableManager.getExtraFolderDrawableBitmapPath(activity, 1, item.getGuidelineID(), item.getIconName(), guidelineID, activity);
            } else if (type.equalsIgnoreCase("PDF_ITEM") && pdfManager.isGuidelinePDFManagerEnabled() && !pdfManager.isPdfEnableOnSubjectArea()) {
                gridType = "PDF_ITEM";
                bitmapPath = DrawableManager.getPdfFolderDrawableBitmapPath(activity, 1, item.getGuidelineID(), item.getIconName(), guidelineID, activity);
            } else {
                continue;
            }
            if (page.size() == itemsInPage) {
                pages.add(page);
                page = new ArrayList<>();
            }
            page.add(new GridItem(i, item.getItemID(), item.getItemName(), 0, bitmapPath, gridType, item.getPositionOnHomeScreen()));
        }
        pages.add(page);
        return pages;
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
        HistoryBase<LandingPageHistoryDataNode> history = new HistoryBase<>(158);
        history.setDataNode(new LandingPageHistoryDataNode(guidelineID));
        historyListener.onSaveHistory(history);
    }
}

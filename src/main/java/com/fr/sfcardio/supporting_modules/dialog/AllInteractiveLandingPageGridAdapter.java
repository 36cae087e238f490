package com.fr.sfcardio.supporting_modules.dialog;

import com.fr.sfcardio.bb_modules.home.home_screen_association.common.DynamicGridPageFragment;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.GridItem;

/**
 * One page of the interactive tools view: a tap opens the tool, a drop hands the pages to the host
 * activity.
 */
public class AllInteractiveLandingPageGridAdapter extends DynamicGridPageFragment {

    @Override
    protected void onGridItemClick(GridItem item) {
        homeItemClickListener.onHomeItemClick("Tool", item.getItemRealID());
    }

    @Override
    protected void onOrderChanged() {
        pagerAdapterData.editAllInteractiveLandingPagePagerGrid(AllInteractiveLandingPageGridViewFragment.itemIdTemp,
                AllInteractiveLandingPageGridViewFragment.fragmentsTemp);
    }
}

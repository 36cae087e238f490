package com.fr.sfcardio.bb_modules.home.home_screen_association.tools_and_extra;

import com.fr.sfcardio.bb_modules.home.home_screen_association.common.DynamicGridPageFragment;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.GridItem;

/**
 * One page of a guideline's landing page. Its items keep their folder ids ("Tool_12"); a tap opens
 * the item by type and bare id, a drop stores the new order of all pages as folder positions.
 */
public class LandingPageGridFragment extends DynamicGridPageFragment {

    @Override
    protected void onGridItemClick(GridItem item) {
        homeItemClickListener.onHomeItemClick(item.getType(), item.getItemRealID().replace(item.getType() + "_", ""));
    }

    @Override
    protected void onOrderChanged() {
        pagerAdapterData.editLandingPagePagerGrid(LandingPageGridViewTablet.guidelineIdTemp, LandingPageGridViewTablet.fragmentsTemp);
    }
}

package com.fr.sfcardio.bb_modules.home.home_screen_association.subject_area;

import com.fr.sfcardio.bb_modules.home.home_screen_association.common.DynamicGridPageFragment;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.GridItem;

/**
 * One page of the subject area home: a tap opens the subject area, a drop stores the new order of
 * all pages as the subject areas' home positions.
 */
public class SubjectAreaGridViewFragment extends DynamicGridPageFragment {

    @Override
    protected void onGridItemClick(GridItem item) {
        homeItemClickListener.onHomeItemClick("SubjectArea", item.getItemRealID());
    }

    @Override
    protected void onOrderChanged() {
        pagerAdapterData.editPagerSAGrid(SubjectAreaGridViewPagerFragment.fragmentsTemp);
    }
}

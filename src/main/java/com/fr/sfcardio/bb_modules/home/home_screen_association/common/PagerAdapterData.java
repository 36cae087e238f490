/*
 * Contract for the object that owns the home pager. setPagerAdapter receives the total page count.
 * Each edit method receives the page list for one grid kind: guideline fragments, landing-page
 * fragments, all-interactive landing-page adapters or subject-area fragments, and both
 * landing-page methods also take an SAId.
 */
package com.fr.sfcardio.bb_modules.home.home_screen_association.common;

import com.fr.sfcardio.bb_modules.home.home_screen_association.guideline.GuidelineGridViewFragment;
import com.fr.sfcardio.bb_modules.home.home_screen_association.subject_area.SubjectAreaGridViewFragment;
import com.fr.sfcardio.bb_modules.home.home_screen_association.tools_and_extra.LandingPageGridFragment;
import com.fr.sfcardio.supporting_modules.dialog.AllInteractiveLandingPageGridAdapter;

import java.util.List;

public interface PagerAdapterData {
	
	public void setPagerAdapter(int TotalPagerCount);
	public void editPagerGrid(List<GuidelineGridViewFragment> PagerStateList);
	public void editLandingPagePagerGrid(String SAId, List<LandingPageGridFragment> PagerStateList);
	public void editAllInteractiveLandingPagePagerGrid(String SAId, List<AllInteractiveLandingPageGridAdapter> PagerStateList);
	public void editPagerSAGrid(List<SubjectAreaGridViewFragment> PagerStateList);


}

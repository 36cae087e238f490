/*
 * Reads the "DrugView" entry of the shared extra-module JSON and exposes what QuickDrugView needs:
 * the HTML page name, plus the navigation bar styling inherited from HeaderBehavior. The
 * constructor passes the same entry to the superclass and then reads it again directly for the
 * page name and the background image data. A missing entry or a missing htmlPageName key turns
 * into ResourceNotFoundOrCorruptException, so no partly filled object reaches the caller. There is
 * no static cache, so each construction rereads the JSON.
 */
package com.fr.sfcardio.extra_modules.drug_view;

import android.content.Context;
import android.view.Gravity;

import com.fr.sfcardio.bb_modules.content.content_view.NavigationBarColors;
import com.fr.sfcardio.behavior.appbehavior.AppCommonUI;
import com.fr.sfcardio.behavior.appbehavior.BackgroundViewHandler;
import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.fr.sfcardio.behavior.appbehavior.CustomViewBehavior;
import com.fr.sfcardio.behavior.appbehavior.HeaderBehavior;
import com.fr.sfcardio.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import com.fr.sfcardio.supporting_modules.utils.io.LogCatManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Consists of the view logic behaviour and custom elements(if present) not
 * mentioned in behavior package. Parses for UI assets from JSON and adds to
 * this object
 * 
 */
class QuickDrugViewBehaviour extends HeaderBehavior {

	private static final String DRUG_VIEW = "DrugView";
	private static final String HTML_PAGE_NAME = "htmlPageName";
	private boolean expandButton = true;
	/**
	 * Stored without an extension; getHtmlPageName appends ".html".
	 */
	private String htmlPageName;
	/**
	 * Parsed from the DrugView object by BackgroundViewHandler.init.
	 */
	private CustomViewBehavior backgroundImageInfo;
	Context context;

	public QuickDrugViewBehaviour(Context context)
			throws ResourceNotFoundOrCorruptException {
		super(context, Constants.BehaviouralAppModuleExtraObject, DRUG_VIEW);

		JSONObject behaviourObject;
		try {
			behaviourObject = Constants.BehaviouralAppModuleExtraObject
					.getJSONObject(DRUG_VIEW);
			// getString throws JSONException when the key is absent, which leads to the catch
			// below.
			htmlPageName = behaviourObject.getString(HTML_PAGE_NAME);

			AppCommonUI instance = AppCommonUI.getInstance(context);
			instance.getDesignInformation().getExpandButtonImage();
			instance.getDesignInformation().getCollapseButtonImage();

			// Parse for background image information
			backgroundImageInfo = BackgroundViewHandler
					.init(behaviourObject);
		} catch (JSONException e) {
			LogCatManager.printLog(e);
			// The original JSON error goes only to the log; the caller sees the resource
			// exception.
			throw new ResourceNotFoundOrCorruptException();
		}

	}

	/**
	 * Navigation bar colours with a centered title, using fixed values for
	 * the remaining properties
	 */
	public NavigationBarColors getLevelBarColor() {
		// Title text colour and size come from the inherited navigation bar title, and the
		// background comes from the main navigation bar, so editing those JSON values also changes
		// this bar.
		return new NavigationBarColors(0, 0,
				getNavigationBarTitle().getTextColor(), Gravity.CENTER,
				getNavigationBarTitle().getTextSize(), getMainNavBar()
						.getBgColor(), null, 0);

	}

	public CustomViewBehavior getBackgroundImageInfo() {
		return backgroundImageInfo;
	}

	public void setBackgroundImageInfo(CustomViewBehavior backgroundImageInfo) {
		this.backgroundImageInfo = backgroundImageInfo;
	}

	public String getHtmlPageName() {
		// A stored name of "quickdrug" yields "quickdrug.html". The suffix is added
		// unconditionally, unlike in GlossarBehavior, which first checks for it.
		return htmlPageName + ".html";
	}

	public void setHtmlPageName(String htmlPageName) {
		// The getter adds ".html" to whatever is stored here.
		this.htmlPageName = htmlPageName;
	}

}

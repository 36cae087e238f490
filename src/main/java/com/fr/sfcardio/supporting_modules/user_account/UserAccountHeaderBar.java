/*
 * Describes one screen's navigation bar by combining a per-screen JSON section with the shared
 * components from UserAccountCommonUI. The constructor reads the title and optional left and right
 * lists of component tags, resolves each tag to a shared ViewBehavior, and keeps the tags in
 * parallel name lists at matching indexes. Because components come from the shared object, every
 * header bar holds the same title and item instances.
 */
package com.fr.sfcardio.supporting_modules.user_account;

import android.content.Context;

import com.fr.sfcardio.behavior.appbehavior.Behavior;
import com.fr.sfcardio.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import com.fr.sfcardio.behavior.viewBehavior.TextViewBehavior;
import com.fr.sfcardio.behavior.viewBehavior.ViewBehavior;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserAccountHeaderBar extends Behavior {


	private static final String NAVIGATION_BAR_CONTAINS = "navigationBarContains";
	private static final String LEFT_VIEWS = "leftViews";
	private static final String RIGHT_VIEWS = "rightViews";

	private ArrayList<ViewBehavior> rightViews;
	private ArrayList<ViewBehavior> leftViews;
	private String Title;
	private TextViewBehavior navigationBarTitle;
	private ViewBehavior mainNavBar;


	private ArrayList<String> rightViewsNames;
	private ArrayList<String> leftViewsNames;

	/**
	 * descriptionFile is used as a key into behavior, not as a path; the selected section holds
	 * the title and the optional item lists.
	 */
	UserAccountHeaderBar(Context context, JSONObject behavior, String descriptionFile) throws ResourceNotFoundOrCorruptException {
		// getInstance throws an unchecked exception if the common UI cannot be loaded.
		UserAccountCommonUI commonUI = UserAccountCommonUI.getInstance(context);
		try {
			JSONObject navigationBar = behavior.getJSONObject(descriptionFile);
			// optString gives an empty string when the section has no "title".
			this.Title = navigationBar.optString("title");
			// The common navigation components must contain a "title" entry that is a
			// TextViewBehavior, since the result is cast and then has setText called on it.
			this.navigationBarTitle = (TextViewBehavior) commonUI.getNavigationBarComponent("title");
			// This writes into the shared title component, so it shows the title of whichever
			// header bar was built last.
			this.navigationBarTitle.setText(Title);

			this.mainNavBar = commonUI.getNavigationBarComponent("mainBar");

			this.leftViews = new ArrayList<>();
			this.rightViews = new ArrayList<>();

			this.rightViewsNames = new ArrayList<>();
			this.leftViewsNames = new ArrayList<>();

			// Without "navigationBarContains" both item lists stay empty; when it is present, both
			// "leftViews" and "rightViews" arrays are required.
			JSONObject subObject = navigationBar.optJSONObject(NAVIGATION_BAR_CONTAINS);
			if (subObject != null){
				JSONArray left = subObject.getJSONArray(LEFT_VIEWS);
				JSONArray right = subObject.getJSONArray(RIGHT_VIEWS);
				this.leftViews = new ArrayList<>();
				this.rightViews = new ArrayList<>();
				for (int i = 0 ; i < left.length(); i++) {
					// Unknown tags add null, keeping indexes aligned with the name list; for
					// example ["back","x"] with no "x" entry gives views [back, null] and names
					// ["back","x"].
					ViewBehavior component = commonUI.getNavigationBarComponent(left.getString(i));
					leftViews.add(component);
					leftViewsNames.add(left.getString(i));
				}

				for (int j = 0 ; j < right.length(); j++){
					ViewBehavior component1 = commonUI.getNavigationBarComponent(right.getString(j));
					rightViews.add(component1);
					rightViewsNames.add(right.getString(j));
				}
			}
		}catch (JSONException e) {
			// Keeps only the JSON error message, not the exception itself.
			throw new ResourceNotFoundOrCorruptException(e.getMessage());
		}
	}


	public ArrayList<ViewBehavior> getLeftViews() {
		return leftViews;
	}

	public void setLeftViews(ArrayList<ViewBehavior> leftViews) {
		this.leftViews = leftViews;
	}

	public ArrayList<ViewBehavior> getRightViews() {
		return rightViews;
	}

	public void setRightViews(ArrayList<ViewBehavior> rightViews) {
		this.rightViews = rightViews;
	}

	public ArrayList<String> getRightViewsNames() {
		return rightViewsNames;
	}

	public void setRightViewsNames(ArrayList<String> rightViewsNames) {
		this.rightViewsNames = rightViewsNames;
	}

	public ArrayList<String> getLeftViewsNames() {
		return leftViewsNames;
	}

	public void setLeftViewsNames(ArrayList<String> leftViewsNames) {
		this.leftViewsNames = leftViewsNames;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public TextViewBehavior getNavigationBarTitle() {
		return navigationBarTitle;
	}

	public void setNavigationBarTitle(TextViewBehavior navigationBarTitle) {
		this.navigationBarTitle = navigationBarTitle;
	}

	public ViewBehavior getMainNavBar() {
		return mainNavBar;
	}

	public void setMainNavBar(ViewBehavior mainNavBar) {
		this.mainNavBar = mainNavBar;
	}
}

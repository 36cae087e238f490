/*
 * Builds the shared set of view behaviors that user-account screens style themselves from, read
 * from the "appCommonUI" section of the user-account behavioral JSON. The private constructor
 * turns the "primaryView" block into one behavior per widget kind plus a background color array.
 * It then turns each entry of "NavigationBarComponents" into a ViewBehavior keyed by that entry's
 * JSON key. getInstance caches the result in a static field until clear() drops it, and header
 * bars look up navigation components by tag through getNavigationBarComponent.
 */
package com.fr.sfcardio.supporting_modules.user_account;

import android.content.Context;

import com.fr.sfcardio.behavior.appbehavior.Behavior;
import com.fr.sfcardio.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import com.fr.sfcardio.behavior.appbehavior.Target;
import com.fr.sfcardio.behavior.viewBehavior.ButtonBehavior;
import com.fr.sfcardio.behavior.viewBehavior.CheckBoxBehavior;
import com.fr.sfcardio.behavior.viewBehavior.EditTextBehavior;
import com.fr.sfcardio.behavior.viewBehavior.ImageButtonBehavior;
import com.fr.sfcardio.behavior.viewBehavior.SwitchBehavior;
import com.fr.sfcardio.behavior.viewBehavior.TextViewBehavior;
import com.fr.sfcardio.behavior.viewBehavior.ViewBehavior;
import com.fr.sfcardio.supporting_modules.utils.io.LogCatManager;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class UserAccountCommonUI extends Behavior {

	private TextViewBehavior textView;
	private EditTextBehavior editText;
	private TextViewBehavior subHeaderTextView;
	private CheckBoxBehavior checkBox;
	private ButtonBehavior button;
	private int[] backgroundColor;
	/**
	 * Cached shared object; null before the first getInstance call and again after clear().
	 */
	private static UserAccountCommonUI instance;


	private static final String SWITCH = "switch";
	private static final String CHECK_BOX = "checkBox";
	private static final String BUTTON = "button";
	private static final String BACKGROUND_COLOR = "backgroundColor";
	private static final String TEXT_BOX = "textBox";
	private static final String PRIMARY_VIEW = "primaryView";
	private static final String LABEL = "label";
	private static final String SUB_HEADER = "subHeading";
	private static final String USRE_ACCOUNT_COMMON_UI = "appCommonUI";

	private SwitchBehavior switchView;
	/**
	 * Keyed by each entry's JSON key; a value is null when the entry had none of the sub-objects
	 * getViewObject recognises.
	 */
	private HashMap<String , ViewBehavior> navigationBarComponent;

	private UserAccountCommonUI(Context context) throws ResourceNotFoundOrCorruptException {
		super();
		JSONObject behavior = UserAccountBehavioralFile.getInstance(context);
		try {
			// Any missing key or wrong value type in these lookups throws JSONException, so
			// construction either completes with every field set or throws.
			JSONObject commonUI = behavior.getJSONObject(USRE_ACCOUNT_COMMON_UI);
			JSONObject primaryView = commonUI.getJSONObject(PRIMARY_VIEW);
			editText = new EditTextBehavior(context, primaryView.getJSONObject(TEXT_BOX));
			textView = new TextViewBehavior(context, primaryView.getJSONObject(LABEL));
			checkBox = new CheckBoxBehavior(context, primaryView.getJSONObject(CHECK_BOX));
			button = new ButtonBehavior(context, primaryView.getJSONObject(BUTTON));
			subHeaderTextView = new TextViewBehavior(context, primaryView.getJSONObject(SUB_HEADER));
			// getColors is not declared here, so it comes from Behavior; it converts the JSON
			// color array into the int array kept in backgroundColor.
			backgroundColor = getColors(primaryView.getJSONArray(BACKGROUND_COLOR));
			switchView = new SwitchBehavior(context, primaryView.getJSONObject(SWITCH));
			navigationBarComponent = getNavigatioBarComponents(context, commonUI.getJSONObject("NavigationBarComponents"));
		}catch (JSONException e) {
			LogCatManager.printLog(e);
			// The JSONException is logged and replaced, so the thrown exception carries no cause.
			throw new ResourceNotFoundOrCorruptException();
		}
	}

	/**
	 * returns the shared instance, creating it on first use
	 *
	 * @param context
	 * @return {@link UserAccountCommonUI} instance to user account UI module
	 */
	public static UserAccountCommonUI getInstance(Context context){
		// Only the first call builds the object; the context passed on later calls is ignored
		// until clear() resets the field.
		if (instance == null) {
			try {
				instance = new UserAccountCommonUI(context);
			}catch (ResourceNotFoundOrCorruptException e) {
				// The checked exception becomes an unchecked one with no message, so callers need
				// no throws clause, but the failure propagates to whoever first asked for the
				// instance.
				throw new RuntimeException(); // when the behavior file is missing or corrupt
			}
		}
		return instance;
	}

	public static void clear(){
		// After this, the next getInstance re-reads the behavioral file and builds fresh
		// components.
		instance = null;
	}

	/**
	 * Each value under a key must itself be a JSON object or getJSONObject throws; key order does
	 * not matter because results land in a HashMap.
	 */
	private HashMap<String, ViewBehavior> getNavigatioBarComponents(Context context, JSONObject jsonObject) throws JSONException {
		HashMap<String, ViewBehavior> items = new HashMap<>();
		Iterator<String> keys = jsonObject.keys();
		while (keys.hasNext()){
			String key = keys.next();
			JSONObject itemObject = jsonObject.getJSONObject(key);
			items.put(key, getViewObject(context, itemObject));
		}
		return items;
	}

	/**
	 * Tries the sub-objects in fixed order "image", "button", "text", "view" and the first one
	 * present wins; for example an item holding both "image" and "button" becomes an
	 * ImageButtonBehavior.
	 */
	private ViewBehavior getViewObject(Context context, JSONObject itemObject) throws JSONException {
		ViewBehavior instance;
		/**
		 * check item type
		 */
		JSONObject imageViewObject = itemObject.optJSONObject("image");
		if (imageViewObject != null){
			// Unlike the branches below, this one passes the whole item rather than the
			// sub-object, and like the "button" branch it requires an "onClick" object or throws.
			instance = new ImageButtonBehavior(context, itemObject);
			((ImageButtonBehavior) instance).setTarget(Target.init(itemObject.getJSONObject("onClick")));
			return instance;
		}

		JSONObject buttonObject = itemObject.optJSONObject("button");
		if (buttonObject != null){
			instance = new ButtonBehavior(context, buttonObject);
			((ButtonBehavior) instance).setTarget(Target.init(itemObject.getJSONObject("onClick")));
			return instance;
		}

		// "text" and "view" items also become ButtonBehavior, built from the sub-object, with no
		// click target attached.
		JSONObject textObject =  itemObject.optJSONObject("text");
		if (textObject != null){
			instance = new ButtonBehavior(context, textObject);
			return instance;
		}

		JSONObject viewObject = itemObject.optJSONObject("view");
		if (viewObject != null){
			instance = new ButtonBehavior(context, viewObject);
			return instance;
		}
		// Items with none of the four keys are kept in the map with a null value.
		return null;
	}

	public TextViewBehavior getTextView() {
		return textView;
	}

	public void setTextView(TextViewBehavior textView) {
		this.textView = textView;
	}

	public EditTextBehavior getEditText() {
		return editText;
	}

	public void setEditText(EditTextBehavior editText) {
		this.editText = editText;
	}

	public TextViewBehavior getSubHeaderTextView() {
		return subHeaderTextView;
	}

	public void setSubHeaderTextView(TextViewBehavior subHeaderTextView) {
		this.subHeaderTextView = subHeaderTextView;
	}

	public CheckBoxBehavior getCheckBox() {
		return checkBox;
	}

	public void setCheckBox(CheckBoxBehavior checkBox) {
		this.checkBox = checkBox;
	}

	public ButtonBehavior getButton() {
		return button;
	}

	public void setButton(ButtonBehavior button) {
		this.button = button;
	}

	public int[] getBackgroundColor() {
		return backgroundColor;
	}

	public void setBackgroundColor(int[] backgroundColor) {
		this.backgroundColor = backgroundColor;
	}

	public SwitchBehavior getSwitchView() {
		return switchView;
	}

	public void setSwitchView(SwitchBehavior switchView) {
		this.switchView = switchView;
	}

	public ViewBehavior getNavigationBarComponent(String tag){
		// Returns null both for an unknown tag and for an entry that matched no item type.
		return navigationBarComponent.get(tag);
	}

	public void setNavigationBarComponent(HashMap<String, ViewBehavior> navigationBarComponent) {
		this.navigationBarComponent = navigationBarComponent;
	}
}

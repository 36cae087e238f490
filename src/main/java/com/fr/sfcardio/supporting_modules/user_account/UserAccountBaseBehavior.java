/*
 * Extends the header-bar behavior with an optional "secondaryView" section from the behavior JSON.
 * The constructor lets the superclass read first, then looks up object[behaviour].secondaryView.
 * When the section exists, "enable" and "backgroundColor" are required, and a missing key or wrong
 * type becomes ResourceNotFoundOrCorruptException. Without the section, the enable flag stays
 * false and backgroundColor stays null.
 */
package com.fr.sfcardio.supporting_modules.user_account;

import android.content.Context;

import com.fr.sfcardio.behavior.appbehavior.ResourceNotFoundOrCorruptException;

import org.json.JSONException;
import org.json.JSONObject;

class UserAccountBaseBehavior extends UserAccountHeaderBar {
	private boolean secondryViewEnable;
	private static final String SECONDARY_VIEW = "secondaryView", BACKGROUND_COLOR = "backgroundColor";
	JSONObject secondryView;
	int backgroundColor[];

	UserAccountBaseBehavior(Context context, JSONObject object, String behaviour)
			throws ResourceNotFoundOrCorruptException {
		super(context, object, behaviour);
		try {
			// getJSONObject throws when the behaviour key is absent, while optJSONObject returns
			// null for a missing section.
			secondryView = object.getJSONObject(behaviour).optJSONObject(SECONDARY_VIEW);
			if (secondryView != null) {
				secondryViewEnable = secondryView.getBoolean("enable");
				backgroundColor = getColors(secondryView.getJSONArray(BACKGROUND_COLOR));
			}
		} catch (JSONException e) {
			throw new ResourceNotFoundOrCorruptException(e.getMessage());
		}
	}

	boolean isSecondryViewEnable() {
		return secondryViewEnable;
	}

	public void setSecondryViewEnable(boolean secondryViewEnable) {
		this.secondryViewEnable = secondryViewEnable;
	}

	/**
	 * Returns the stored array itself, null when no secondaryView section was read.
	 */
	public int[] getBackgroundColor() {
		return backgroundColor;
	}

	public void setBackgroundColor(int[] backgroundColor) {
		this.backgroundColor = backgroundColor;
	}

}

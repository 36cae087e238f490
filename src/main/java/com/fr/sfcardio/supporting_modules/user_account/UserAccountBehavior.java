/*
 * Lazily built singleton that holds whether the user-account feature is enabled, read from
 * "userAccount"."enable" in Constants.BehavioralFileObject. getInstance builds it on first use and
 * wraps a JSON failure in a RuntimeException. reset drops it, so the next call rereads the flag.
 */
package com.fr.sfcardio.supporting_modules.user_account;

import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.fr.sfcardio.behavior.appbehavior.ResourceNotFoundOrCorruptException;

import org.json.JSONException;

public class UserAccountBehavior {
	private boolean enable;
	private static UserAccountBehavior instance;
	private static final String USER_ACCOUNT = "userAccount", USER_ACCOUNT_ENABLE = "enable";

	private UserAccountBehavior() throws ResourceNotFoundOrCorruptException {
		try {
			// Constants.BehavioralFileObject must already be loaded; this code only catches
			// JSONException.
			enable = Constants.BehavioralFileObject.getJSONObject(USER_ACCOUNT).getBoolean(USER_ACCOUNT_ENABLE);
		} catch (JSONException e) {
			e.printStackTrace();
			throw new ResourceNotFoundOrCorruptException(e.getMessage());
		}
	}

	public static UserAccountBehavior getInstance() {
		if (instance == null) {
			try {
				instance = new UserAccountBehavior();
			} catch (ResourceNotFoundOrCorruptException e) {
				throw new RuntimeException(e);
			}
		}
		return instance;
	}

	public static void reset() {
		instance = null;
	}

	public boolean isEnable() {
		return enable;
	}

	/**
	 * Changes only the in-memory value; the next reset and getInstance rereads the file object.
	 */
	public void setEnable(boolean enable) {
		this.enable = enable;
	}

}

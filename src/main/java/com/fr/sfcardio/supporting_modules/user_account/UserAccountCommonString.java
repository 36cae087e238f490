/*
 * Lazily built singleton with four user-account messages: password mismatch, password length,
 * invalid email and licence agreement. They are read from the "appCommonString" object of the
 * user-account behavior JSON. All four keys are required; a missing one becomes a RuntimeException
 * with the JSON error's message. reset only drops this object, so the next getInstance rereads the
 * JSON cached in UserAccountBehavioralFile unless that cache is reset too.
 */
package com.fr.sfcardio.supporting_modules.user_account;

import android.content.Context;

import com.fr.sfcardio.behavior.appbehavior.Behavior;
import com.fr.sfcardio.behavior.appbehavior.ResourceNotFoundOrCorruptException;

import org.json.JSONException;
import org.json.JSONObject;

public class UserAccountCommonString extends Behavior {

	private static final String UA_APP_COMMON_STRING = "appCommonString",
			PASSWORD_MISSMATCH_MESSAGE = "passwordMismatchMsg", PASSWORD_LENGTH_MESSAGE = "passwordLengthMsg",
			INVALID_EMAIL_MESSAGE = "invalidEmailMsg", LICENSE_AGREEMENT_MESSAGE = "licenseAgreementMsg";
	private static UserAccountCommonString instance;
	private String passwordMisMatchMessage, passwordLengthMessage, invalidEmailMessage, licenseAgreementMessage;

	private UserAccountCommonString(Context context) throws ResourceNotFoundOrCorruptException {
		// The context is passed on to the file loader, so the first call needs an
		// AppCompatActivity.
		JSONObject object = UserAccountBehavioralFile.getInstance(context);
		try {
			JSONObject commonString = object.getJSONObject(UA_APP_COMMON_STRING);
			passwordMisMatchMessage = commonString.getString(PASSWORD_MISSMATCH_MESSAGE);
			passwordLengthMessage = commonString.getString(PASSWORD_LENGTH_MESSAGE);
			invalidEmailMessage = commonString.getString(INVALID_EMAIL_MESSAGE);
			licenseAgreementMessage = commonString.getString(LICENSE_AGREEMENT_MESSAGE);
		} catch (JSONException e) {
			throw new ResourceNotFoundOrCorruptException(e.getMessage());
		}
	}

	public static UserAccountCommonString getInstance(Context context) {
		if (instance == null) {
			try {
				instance = new UserAccountCommonString(context);
			} catch (ResourceNotFoundOrCorruptException e) {
				// Only the message is kept; the original exception is not attached as the cause.
				throw new RuntimeException(e.getMessage());
			}
		}
		return instance;
	}

	public static void reset() {
		instance = null;
	}

	public String getPasswordMisMatchMessage() {
		return passwordMisMatchMessage;
	}

	/**
	 * Setters change only the in-memory copy, which reset and a fresh getInstance replace with the
	 * JSON value.
	 */
	public void setPasswordMisMatchMessage(String passwordMisMatchMessage) {
		this.passwordMisMatchMessage = passwordMisMatchMessage;
	}

	public String getPasswordLengthMessage() {
		return passwordLengthMessage;
	}

	public void setPasswordLengthMessage(String passwordLengthMessage) {
		this.passwordLengthMessage = passwordLengthMessage;
	}

	public String getInvalidEmailMessage() {
		return invalidEmailMessage;
	}

	public void setInvalidEmailMessage(String invalidEmailMessage) {
		this.invalidEmailMessage = invalidEmailMessage;
	}

	public String getLicenseAgreementMessage() {
		return licenseAgreementMessage;
	}

	public void setLicenseAgreementMessage(String licenseAgreementMessage) {
		this.licenseAgreementMessage = licenseAgreementMessage;
	}

}

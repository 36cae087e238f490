/*
 * Parses the user-account behavior JSON file once and keeps the result in a static field shared by
 * every caller. A read or parse failure becomes a RuntimeException carrying only the message.
 */
package com.fr.sfcardio.supporting_modules.user_account;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;

import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.fr.sfcardio.supporting_modules.utils.io.JSONReader;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

class UserAccountBehavioralFile {
	private static JSONObject instance;

	public static JSONObject getInstance(Context context) {
		try {
			if (instance == null) {
				instance = JSONReader
						.readJsonFileToObject(Constants.getUABehavioralFilePath((AppCompatActivity) context));
			}
		} catch (IOException | JSONException e) {
			throw new RuntimeException(e.getMessage());
		}
		return instance;
	}

	/**
	 * Clears the shared cache, so the next getInstance reads the file from disk again.
	 */
	public void reset() {
		instance = null;
	}

}

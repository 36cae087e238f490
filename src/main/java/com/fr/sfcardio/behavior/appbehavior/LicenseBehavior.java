package com.fr.sfcardio.behavior.appbehavior;

import android.content.Context;

import com.fr.sfcardio.supporting_modules.utils.io.JSONReader;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

/**
 * Singleton with the Play licence settings, read from the licence behavioural file
 * (Constants.getLicenseBehaviouralFilePath): the app's public licensing key and the dialog texts.
 */
public class LicenseBehavior {
    private static LicenseBehavior instance;
    private static final String LICENSE = "License";
    private static final String PUBLIC_KEY = "publicKey";
    private static final String DIALOG = "dialog";
    private final String publicKey;
    private final LicenseDialogBehavior dialogBehavior;

    private LicenseBehavior(Context context) throws ResourceNotFoundOrCorruptException {
        try {
            JSONObject license = JSONReader.readJsonFileToObject(Constants.getLicenseBehaviouralFilePath(context))
                    .getJSONObject(LICENSE);
            publicKey = license.getString(PUBLIC_KEY);
            dialogBehavior = new LicenseDialogBehavior(license.getJSONObject(DIALOG));
        } catch (IOException | JSONException e) {
            throw new ResourceNotFoundOrCorruptException(e.getMessage());
        }
    }

    /**
     * If the file is missing or corrupt, the instance stays null and the exception is rethrown
     * unchecked.
     */
    public static LicenseBehavior getInstance(Context context) {
        if (instance == null) {
            try {
                instance = new LicenseBehavior(context);
            } catch (ResourceNotFoundOrCorruptException e) {
                throw new RuntimeException(e);
            }
        }
        return instance;
    }

    public static void reset() {
        instance = null;
    }

    /**
     * Base64 public key of the app's Play licence.
     */
    public String getPublicKey() {
        return publicKey;
    }

    public LicenseDialogBehavior getDialogBehavior() {
        return dialogBehavior;
    }
}

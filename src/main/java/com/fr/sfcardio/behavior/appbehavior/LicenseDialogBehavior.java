/*
 * Holds the seven texts of the licence check, each read once from the "dialog" object of the
 * licence file and then kept unchanged. LicenseBehavior builds it inside its own constructor and
 * hands it out through getDialogBehavior, so the texts live as long as that singleton does and are
 * read again only after LicenseBehavior.reset().
 */
package com.fr.sfcardio.behavior.appbehavior;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Texts of the licence check: the progress message and the buy / retry dialog.
 */
public class LicenseDialogBehavior {
    private static final String CHECKING_LICENSE = "checkingLicense";
    private static final String TITLE = "title";
    private static final String BODY = "body";
    private static final String RETRY_BODY = "retryBody";
    private static final String BUY_TEXT = "buyText";
    private static final String RETRY_TEXT = "retryText";
    private static final String QUIT_TEXT = "quitText";
    private final String checkingLicense;
    private final String title;
    private final String body;
    private final String retryBody;
    private final String buyText;
    private final String retryText;
    private final String quitText;

    /**
     * Package-private, so only code in this package can build it. Every key is required: the first
     * missing one throws JSONException, which LicenseBehavior rethrows as
     * ResourceNotFoundOrCorruptException, so no half-filled instance is ever kept.
     */
    LicenseDialogBehavior(JSONObject dialog) throws JSONException {
        checkingLicense = dialog.getString(CHECKING_LICENSE);
        title = dialog.getString(TITLE);
        body = dialog.getString(BODY);
        retryBody = dialog.getString(RETRY_BODY);
        buyText = dialog.getString(BUY_TEXT);
        retryText = dialog.getString(RETRY_TEXT);
        quitText = dialog.getString(QUIT_TEXT);
    }

    public String getCheckingLicense() {
        return checkingLicense;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Message of the buy dialog (no licence).
     */
    public String getBody() {
        return body;
    }

    /**
     * Message of the retry dialog (the server could not be asked).
     */
    public String getRetryBody() {
        return retryBody;
    }

    public String getBuyText() {
        return buyText;
    }

    public String getRetryText() {
        return retryText;
    }

    public String getQuitText() {
        return quitText;
    }
}

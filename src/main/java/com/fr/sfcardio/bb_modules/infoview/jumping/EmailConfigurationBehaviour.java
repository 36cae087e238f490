/*
 * Reads the extra-module "EmailConfiguration" array once into a list of EmailContentDataNode
 * objects, which getInstance shares until reset drops it. Each entry turns a PDF attachment name
 * into a full path, needs a subject and body, and may have to and cc lists. Any JSON error while
 * parsing ends up as an unchecked exception from getInstance.
 */
package com.fr.sfcardio.bb_modules.infoview.jumping;

import android.content.Context;

import com.fr.sfcardio.bb_modules.toc.main_toc.EmailContentDataNode;
import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.fr.sfcardio.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import com.fr.sfcardio.supporting_modules.utils.io.LogCatManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;

/**
 * Cached singleton for the "EmailConfiguration" list of the extra-module behaviour object: the
 * mails the app can prepare (view code 1016 with a 1-based position in this list).
 */
public class EmailConfigurationBehaviour {

    private static final String EMAIL_CONFIGURATION = "EmailConfiguration";
    private static final String ATTACHMENT = "attachment";
    private static final String SUBJECT = "subject";
    private static final String BODY = "body";
    private static final String TO = "to";
    private static final String CC = "cc";
    private static EmailConfigurationBehaviour instance;
    /**
     * Entries keep the order of the JSON array, so a 1-based position n used with view code 1016
     * is index n - 1 here.
     */
    private final ArrayList<EmailContentDataNode> emailConfigurationList = new ArrayList<>();

    private EmailConfigurationBehaviour(Context context) throws ResourceNotFoundOrCorruptException {
        try {
            // A missing or non-array "EmailConfiguration" throws JSONException here, which becomes
            // ResourceNotFoundOrCorruptException below.
            JSONArray mails = Constants.BehaviouralAppModuleExtraObject.getJSONArray(EMAIL_CONFIGURATION);
            for (int i = 0; i < mails.length(); i++) {
                JSONObject mail = mails.getJSONObject(i);
                // The attachment is named within the PDF folder; a mail without one has no file.
                String attachment = mail.optString(ATTACHMENT);
                // optString gives "" for a missing key, so a mail with no "attachment" gets a null
                // path rather than the bare PDF folder.
                String filePath = attachment.equals("") ? null
                        : Constants.getPDFFilePath(context) + File.separator + attachment;
                // Only subject and body are required; a missing one aborts the whole list, not
                // just this entry.
                emailConfigurationList.add(new EmailContentDataNode(filePath, mail.getString(SUBJECT),
                        mail.getString(BODY), toArray(mail.optJSONArray(TO)), toArray(mail.optJSONArray(CC)),
                        false, false, false));
            }
        } catch (JSONException e) {
            LogCatManager.printLog(e);
            throw new ResourceNotFoundOrCorruptException(e.getMessage());
        }
    }

    /**
     * Returns null, not an empty array, when "to" or "cc" is absent, so the mail node must accept
     * null recipients.
     */
    private static String[] toArray(JSONArray array) throws JSONException {
        if (array == null) {
            return null;
        }
        String[] values = new String[array.length()];
        for (int i = 0; i < array.length(); i++) {
            values[i] = array.getString(i);
        }
        return values;
    }

    /**
     * The context is only used on the first call; later calls return the cached list whatever
     * context they pass.
     */
    public static EmailConfigurationBehaviour getInstance(Context context) {
        if (instance == null) {
            try {
                instance = new EmailConfigurationBehaviour(context);
            } catch (ResourceNotFoundOrCorruptException e) {
                throw new RuntimeException(e);
            }
        }
        return instance;
    }

    /**
     * The next getInstance call parses the configuration again, for example after it has been
     * reloaded.
     */
    public static void reset() {
        instance = null;
    }

    /**
     * Returns the field itself, so a caller that changes the list changes it for every later
     * caller.
     */
    public ArrayList<EmailContentDataNode> getEmailConfigurationList() {
        return emailConfigurationList;
    }
}

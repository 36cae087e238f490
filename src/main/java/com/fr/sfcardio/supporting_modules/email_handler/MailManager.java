package com.fr.sfcardio.supporting_modules.email_handler;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.Html;

import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.fr.sfcardio.supporting_modules.utils.io.LogCatManager;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Prepares mails in the user's email app: any mail (with an optional attachment), the feedback,
 * recommendation and technical support mails of the "Mails" object of the extra modules, and
 * opens the app's store page for a rating.
 * <pre>
 * "Mails": {"feedback": {"to": ["feedback@host"], "subject": "...", "body": "..."},
 *           "recommend": {"subject": "...", "body": "..."},
 *           "support": {"to": ["support@host"], "body": "..."}}
 * </pre>
 */
public class MailManager {

    private static final String MAILS = "Mails";
    private static final String FEEDBACK = "feedback";
    private static final String RECOMMEND = "recommend";
    private static final String SUPPORT = "support";
    private static final String TO = "to";
    private static final String CC = "cc";
    private static final String SUBJECT = "subject";
    private static final String BODY = "body";
    private static final String FILE_SCHEME = "file://";

    private final Context context;

    public MailManager(Context context) {
        this.context = context;
    }

    /**
     * Opens the email app with the mail.
     *
     * @param body       HTML text of the mail
     * @param attachment "file://" URL of a file to attach, or null; the file is handed out through
     *                   the app's FileContentProvider
     */
    public void sendMail(String[] to, String[] cc, String subject, String body, String attachment) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        if (to != null) {
            intent.putExtra(Intent.EXTRA_EMAIL, to);
        }
        if (cc != null) {
            intent.putExtra(Intent.EXTRA_CC, cc);
        }
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body != null ? fromHtml(body) : "");
        if (attachment != null) {
            intent.putExtra(Intent.EXTRA_STREAM, toContentUri(attachment));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setType("application/pdf");
        } else {
            intent.setType("message/rfc822");
        }
        start(intent);
    }

    /**
     * "file:///path" becomes "content://&lt;package&gt;.FileContentProvider/path", the form the
     * app's provider serves to other apps.
     */
    Uri toContentUri(String attachment) {
        String path = attachment;
        if (path.startsWith(FILE_SCHEME)) {
            path = path.substring(FILE_SCHEME.length());
            while (path.startsWith("//")) {
                path = path.substring(1);
            }
        }
        return Uri.parse("content://" + context.getPackageName() + ".FileContentProvider" + path);
    }

    public void sendFeedbackMail() {
        sendConfiguredMail(FEEDBACK, null);
    }

    public void sendRecommendMail() {
        sendConfiguredMail(RECOMMEND, null);
    }

    /**
     * The technical support mail: the title as subject, the configured text followed by the app
     * version and the device, so that support can tell them.
     */
    public void sendSupportEmail(String title) {
        sendConfiguredMail(SUPPORT, title);
    }

    private void sendConfiguredMail(String key, String subject) {
        JSONObject mails = Constants.BehaviouralAppModuleExtraObject != null
                ? Constants.BehaviouralAppModuleExtraObject.optJSONObject(MAILS) : null;
        JSONObject mail = mails != null ? mails.optJSONObject(key) : null;
        if (mail == null) {
            mail = new JSONObject();
        }
        String body = mail.optString(BODY);
        if (SUPPORT.equals(key)) {
            body += "<br><br>" + getDeviceInformation();
        } else {
            subject = mail.optString(SUBJECT);
        }
        sendMail(toArray(mail.optJSONArray(TO)), toArray(mail.optJSONArray(CC)), subject, body, null);
    }

    private String getDeviceInformation() {
        String version = "";
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            LogCatManager.printLog(e);
        }
        return "App: " + Constants.APP_NAME + " " + version + "<br>Device: " + Build.MANUFACTURER + " " + Build.MODEL
                + "<br>Android: " + Build.VERSION.RELEASE;
    }

    /**
     * Opens the app's page in the store app, or in the browser when there is no store app.
     */
    public void rateFunction() {
        String packageName = context.getPackageName();
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            start(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    private void start(Intent intent) {
        try {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            LogCatManager.printLog(e);
        }
    }

    private static CharSequence fromHtml(String html) {
        return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
    }

    private static String[] toArray(JSONArray array) {
        if (array == null) {
            return null;
        }
        ArrayList<String> values = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            values.add(array.optString(i));
        }
        return values.toArray(new String[0]);
    }
}

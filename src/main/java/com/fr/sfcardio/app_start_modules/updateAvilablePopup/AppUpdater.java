/*
 * Checks a remote JSON description of the latest release against the installed package and, when
 * it is newer, offers the update in a dialog. The setters only store options. start() reads the
 * URL on a background thread and parses it with fetchUpdate. It then posts back to the main
 * thread, where isUpdateAvailable compares version codes or names and showDialog builds the
 * dialog.
 */
package com.fr.sfcardio.app_start_modules.updateAvilablePopup;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.fr.sfcardio.app_start_modules.updateAvilablePopup.enums.AppUpdaterError;
import com.fr.sfcardio.app_start_modules.updateAvilablePopup.enums.Display;
import com.fr.sfcardio.app_start_modules.updateAvilablePopup.enums.UpdateFrom;
import com.fr.sfcardio.app_start_modules.updateAvilablePopup.objects.Update;
import com.fr.sfcardio.behavior.appbehavior.CommonStringBehavior;
import com.fr.sfcardio.supporting_modules.utils.io.LogCatManager;
import com.fr.sfcardio.supporting_modules.utils.network.HttpConnections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Tells the user that a newer version of the app is out. Built with the set* methods, then
 * start(): the update JSON ({"latestVersion", "latestVersionCode", "releaseNotes", "url",
 * "releaseHeader", "updateButtonText"}) is fetched in the background and, when it names a newer
 * version than the installed one, the update dialog is shown. Only the JSON source and the dialog
 * display are offered.
 */
public class AppUpdater {
    /**
     * Passed to the JSON download of every check as its timeout.
     */
    private static final int TIMEOUT = 15000;
    private final Context context;
    private Display display = Display.DIALOG;
    private UpdateFrom updateFrom = UpdateFrom.JSON;
    private String updateJSON;
    private boolean cancelable = true;
    private AlertDialog dialog;

    public AppUpdater(Context context) {
        this.context = context;
    }

    public AppUpdater setDisplay(Display display) {
        this.display = display;
        return this;
    }

    public AppUpdater setUpdateFrom(UpdateFrom updateFrom) {
        this.updateFrom = updateFrom;
        return this;
    }

    /**
     * @param url address of the update JSON
     */
    public AppUpdater setUpdateJSON(String url) {
        this.updateJSON = url;
        return this;
    }

    public AppUpdater setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    /**
     * Starts the check. Without an update JSON address nothing is checked.
     */
    public AppUpdater start() {
        // Any other display or source, a null URL, or one that is blank after trimming (such as "
        // ") returns at once with no thread started.
        if (updateFrom != UpdateFrom.JSON || display != Display.DIALOG || updateJSON == null || updateJSON.trim().isEmpty())
            return this;
        // Created before the worker starts and bound to the main looper, so the comparison and the
        // dialog run on the UI thread while the download does not.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread("AppUpdater") {
            @Override
            public void run() {
                final Update update;
                try {
                    update = fetchUpdate(updateJSON);
                } catch (MalformedURLException e) {
                    LogCatManager.printLog(AppUpdaterError.JSON_URL_MALFORMED + ": " + e.getMessage());
                    return;
                } catch (IOException e) {
                    LogCatManager.printLog(AppUpdaterError.NETWORK_NOT_AVAILABLE + ": " + e.getMessage());
                    return;
                } catch (JSONException e) {
                    LogCatManager.printLog(AppUpdaterError.JSON_ERROR + ": " + e.getMessage());
                    return;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on the main thread after the download, and only a newer release
                        // opens the dialog.
                        if (isUpdateAvailable(update))
                            showDialog(update);
                    }
                });
            }
        }.start();
        return this;
    }

    /**
     * @return the dialog shown by the last check, or null
     */
    public AlertDialog getDialog() {
        return dialog;
    }

    static Update fetchUpdate(String address) throws IOException, JSONException {
        JSONObject json = HttpConnections.getJson(address, TIMEOUT);
        String notes;
        // An array of notes becomes one bulleted line each: ["Fix", "New"] gives "- Fix\n- New". A
        // plain string is taken as it is, and a missing key gives an empty string.
        JSONArray notesArray = json.optJSONArray("releaseNotes");
        if (notesArray != null) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < notesArray.length(); i++) {
                if (i > 0)
                    builder.append('\n');
                builder.append("- ").append(notesArray.getString(i));
            }
            notes = builder.toString();
        } else {
            notes = json.optString("releaseNotes");
        }
        // An absent or empty "url" gives null, so the dialog falls back to the store page. A value
        // that is not a URL throws MalformedURLException.
        URL url = json.optString("url").isEmpty() ? null : new URL(json.getString("url"));
        // A missing code stays null, so the names are compared instead. A value that is not an int
        // throws JSONException, as does a missing "latestVersion" below.
        Integer versionCode = json.has("latestVersionCode") ? json.getInt("latestVersionCode") : null;
        return new Update(json.getString("latestVersion"), versionCode, notes, url,
                json.optString("releaseHeader"), json.optString("updateButtonText"));
    }

    /**
     * Newer when the update's version code is above the installed one or, without a code, when
     * its version name is above the installed one (compared number by number: 1.10 > 1.9).
     */
    boolean isUpdateAvailable(Update update) {
        PackageInfo info;
        try {
            info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            LogCatManager.printLog(e);
            return false;
        }
        // The code wins whenever the JSON has one: code 12 against an installed 11 counts as
        // newer, whatever the names say.
        if (update.getLatestVersionCode() != null)
            return update.getLatestVersionCode() > info.versionCode;
        return compareVersions(update.getLatestVersion(), info.versionName) > 0;
    }

    static int compareVersions(String a, String b) {
        // Splitting on runs of non-digits keeps only the numbers, so "v1.2-beta" yields "", "1",
        // "2". String.valueOf turns a null name into text with no digits.
        String[] partsA = String.valueOf(a).split("[^0-9]+");
        String[] partsB = String.valueOf(b).split("[^0-9]+");
        for (int i = 0; i < Math.max(partsA.length, partsB.length); i++) {
            // Missing or empty parts count as 0, so "1.2" equals "1.2.0". "1.10" against "1.9"
            // first differs at 10 versus 9 and returns 1. A digit run beyond int range makes
            // parseInt throw NumberFormatException.
            int numberA = i < partsA.length && !partsA[i].isEmpty() ? Integer.parseInt(partsA[i]) : 0;
            int numberB = i < partsB.length && !partsB[i].isEmpty() ? Integer.parseInt(partsB[i]) : 0;
            if (numberA != numberB)
                return numberA < numberB ? -1 : 1;
        }
        return 0;
    }

    private void showDialog(final Update update) {
        // The result arrives after the download, by which time the activity may be closing; no
        // dialog is attached to it then.
        if (context instanceof Activity && ((Activity) context).isFinishing())
            return;
        CommonStringBehavior strings = CommonStringBehavior.getInstance();
        // An empty or missing header falls back to the version name, and an empty button label to
        // the shared OK title.
        String header = update.getReleaseHeader() == null || update.getReleaseHeader().isEmpty()
                ? update.getLatestVersion() : update.getReleaseHeader();
        String button = update.getUpdateButtonText() == null || update.getUpdateButtonText().isEmpty()
                ? strings.getOkButtonTitle() : update.getUpdateButtonText();
        dialog = new AlertDialog.Builder(context)
                .setTitle(header)
                .setMessage(update.getReleaseNotes())
                .setCancelable(cancelable)
                .setPositiveButton(button, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // Without a download URL, the store page of this package is opened through
                        // a market: link.
                        Uri uri = update.getUrlToDownload() != null
                                ? Uri.parse(update.getUrlToDownload().toString())
                                : Uri.parse("market://details?id=" + context.getPackageName());
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        // Needed because the context may not be an Activity, and starting an
                        // activity from another context requires a new task.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                })
                .setNegativeButton(strings.getNoButtonTitle(), null)
                .create();
        dialog.show();
    }
}

package com.fr.sfcardio.supporting_modules.app_update;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;

import com.fr.sfcardio.behavior.appbehavior.AppUpdateStatusBehaviour;
import com.fr.sfcardio.supporting_modules.utils.io.LogCatManager;
import com.fr.sfcardio.supporting_modules.utils.network.HttpConnections;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

/**
 * Checks, once per activity, whether the store holds a newer version of the app than the
 * installed one (status JSON from AppUpdateStatusBehaviour.getStatusUrl) and then asks the user
 * to update: the store page, or later. A forced update offers no "later" and cannot be
 * cancelled; the activity closes once the store page opens.
 */
public class CheckForAppUpdate {
    private static final int TIMEOUT = 15000;
    private final Context context;
    private boolean checked;

    public CheckForAppUpdate(Context context) {
        this.context = context;
    }

    /**
     * @return true while the check is configured and has not run yet for this activity
     */
    public boolean isUpdate() {
        AppUpdateStatusBehaviour behaviour = AppUpdateStatusBehaviour.getInstance();
        return !checked && behaviour.isEnable() && !behaviour.getStatusUrl().isEmpty();
    }

    /**
     * Fetches the status in the background and shows the dialog when there is a newer version.
     */
    public void checkAppUpdateStatus() {
        checked = true;
        new AsyncTask<String, Void, JSONObject>() {
            @Override
            protected JSONObject doInBackground(String... urls) {
                try {
                    return HttpConnections.getJson(urls[0], TIMEOUT);
                } catch (IOException | JSONException e) {
                    LogCatManager.printLog(e);
                    return null;
                }
            }

            @Override
            protected void onPostExecute(JSONObject status) {
                if (status != null && isNewer(status))
                    showDialog(status.optBoolean("forceUpdate"));
            }
        }.execute(AppUpdateStatusBehaviour.getInstance().getStatusUrl());
    }

    private boolean isNewer(JSONObject status) {
        try {
            int installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            return status.optInt("latestVersionCode", 0) > installed;
        } catch (PackageManager.NameNotFoundException e) {
            LogCatManager.printLog(e);
            return false;
        }
    }

    private void showDialog(final boolean forceUpdate) {
        if (context instanceof Activity && ((Activity) context).isFinishing())
            return;
        AppUpdateStatusBehaviour behaviour = AppUpdateStatusBehaviour.getInstance();
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(behaviour.getTitle())
                .setMessage(forceUpdate ? behaviour.getForceMessage() : behaviour.getMessage())
                .setCancelable(!forceUpdate)
                .setPositiveButton(behaviour.getUpdateButton(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        context.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + context.getPackageName())));
                        if (forceUpdate && context instanceof Activity)
                            ((Activity) context).finish();
                    }
                });
        if (!forceUpdate)
            builder.setNegativeButton(behaviour.getLaterButton(), null);
        builder.create().show();
    }
}

package com.fr.sfcardio.bb_modules.infoview.jumping;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.fr.sfcardio.supporting_modules.utils.io.LogCatManager;

/**
 * Jumps to another app (view code 1005): opens it when it is installed, handing it the extra
 * parameter, and otherwise opens its page in the store. The jump happens on construction.
 */
public class CrossAppManager {

    /**
     * Name of the intent extra that carries the extra parameter to the other app.
     */
    public static final String EXTRA_PARAMETER = "extraParameter";

    /**
     * Jumps to the app configured under the given id in CrossAppBehaviour.
     */
    public CrossAppManager(Context context, int appId) {
        this(context, appId, "");
    }

    public CrossAppManager(Context context, int appId, String extraParameter) {
        String packageName = CrossAppBehaviour.getInstance().getPackageName(appId);
        if (packageName == null) {
            LogCatManager.printLog("No app configured under id " + appId);
            return;
        }
        openApp(context, packageName, extraParameter);
    }

    /**
     * Jumps to the app with the given package name.
     */
    public CrossAppManager(Context context, String packageName, String extraParameter) {
        openApp(context, packageName, extraParameter);
    }

    private void openApp(Context context, String packageName, String extraParameter) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            if (extraParameter != null && !extraParameter.equals("")) {
                intent.putExtra(EXTRA_PARAMETER, extraParameter);
            }
        } else {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogCatManager.printLog(e);
        }
    }
}

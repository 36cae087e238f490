/*
 * Builds the rate dialog from RatePopupBehavior's texts with three buttons, two of which record
 * the user's answer through AppInfoManager. The activity captured at creation is the context for
 * both the store intent and the stored flags.
 */
package com.fr.sfcardio.app_start_modules.rate_pop_up;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.fr.sfcardio.behavior.appbehavior.AppInfoManager;
import com.fr.sfcardio.supporting_modules.utils.io.LogCatManager;

/**
 * Popup asking the user to rate the app in the store. "Rate" opens the app's store page and
 * "no thanks" stops the popup for good; "later" only closes it until its next occurrence.
 */
public class RateFragment extends DialogFragment {

    public static RateFragment newInstance() {
        return new RateFragment();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The click listeners below use this captured context when they run, after the dialog has
        // been built.
        final Context context = getActivity();
        RatePopupBehavior behavior = RatePopupBehavior.getInstance(context);
        return new AlertDialog.Builder(context)
                .setTitle(behavior.getTitle())
                .setMessage(behavior.getMessage())
                .setPositiveButton(behavior.getRateButtonTitle(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The rated flag is stored before the store is opened, so it stays set
                        // even when no app can handle the link.
                        AppInfoManager.getInstance(context).setUserRatedApp(true);
                        // The market: scheme needs an installed app that handles it. Without one,
                        // startActivity throws ActivityNotFoundException, which is only logged.
                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + context.getPackageName()));
                        try {
                            context.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            LogCatManager.printLog(e);
                        }
                    }
                })
                .setNeutralButton(behavior.getLaterButtonTitle(), null)
                .setNegativeButton(behavior.getNoThanksButtonTitle(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only this flag marks a refusal; the "later" button above has a null
                        // listener, so it just closes the dialog and stores nothing.
                        AppInfoManager.getInstance(context).setRateNoThanks(true);
                    }
                })
                .create();
    }
}

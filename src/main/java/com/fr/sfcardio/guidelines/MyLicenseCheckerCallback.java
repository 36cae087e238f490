package com.fr.sfcardio.guidelines;

import android.app.Activity;

import com.fr.sfcardio.tablet_view.TabletViewActivity;
import com.google.android.vending.licensing.LicenseCheckerCallback;
import com.google.android.vending.licensing.Policy;

/**
 * Hands the result of the Play licence check to the activity that started it (MainActivity on a
 * phone, TabletViewActivity on a tablet): a licence leads to displayResult with reason 1 (stored,
 * start goes on); a refusal to the buy dialog, or to the retry dialog when the server could not be
 * asked.
 */
public class MyLicenseCheckerCallback implements LicenseCheckerCallback {
    private final Activity activity;

    public MyLicenseCheckerCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void allow(int reason) {
        if (activity.isFinishing())
            return;
        if (activity instanceof TabletViewActivity)
            ((TabletViewActivity) activity).displayResult("allow", 1);
        else
            ((MainActivity) activity).displayResult("allow", 1);
    }

    @Override
    public void dontAllow(int reason) {
        if (activity.isFinishing())
            return;
        displayDialog(reason == Policy.RETRY);
    }

    @Override
    public void applicationError(int errorCode) {
        if (activity.isFinishing())
            return;
        displayDialog(false);
    }

    private void displayDialog(boolean retry) {
        if (activity instanceof TabletViewActivity)
            ((TabletViewActivity) activity).displayDialog(retry);
        else
            ((MainActivity) activity).displayDialog(retry);
    }
}

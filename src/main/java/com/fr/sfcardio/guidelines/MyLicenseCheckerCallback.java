package com.fr.sfcardio.guidelines;

import com.google.android.vending.licensing.LicenseCheckerCallback;
import com.google.android.vending.licensing.Policy;

/**
 * Hands the result of the Play licence check to MainActivity: a licence leads to displayResult
 * with reason 1 (stored, start goes on); a refusal to the buy dialog, or to the retry dialog when
 * the server could not be asked.
 */
public class MyLicenseCheckerCallback implements LicenseCheckerCallback {
    private final MainActivity activity;

    public MyLicenseCheckerCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void allow(int reason) {
        if (activity.isFinishing())
            return;
        activity.displayResult("allow", 1);
    }

    @Override
    public void dontAllow(int reason) {
        if (activity.isFinishing())
            return;
        activity.displayDialog(reason == Policy.RETRY);
    }

    @Override
    public void applicationError(int errorCode) {
        if (activity.isFinishing())
            return;
        activity.displayDialog(false);
    }
}

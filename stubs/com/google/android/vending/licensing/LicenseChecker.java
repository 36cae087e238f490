/*
 * Stand-in for the Google Play Licensing library (LVL, com.google.android.vending.licensing),
 * which no package registry serves. Only the members this app calls. No licensing server can be
 * reached here, so every check is refused: the app's own licence handling stays in force.
 */
package com.google.android.vending.licensing;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Asks the licensing server whether the user holds a licence. Here no server can be reached: the
 * answer handed to the policy is always NOT_LICENSED, so the callback always gets dontAllow.
 */
public class LicenseChecker {
    private final Policy policy;
    private final Handler handler;

    public LicenseChecker(Context context, Policy policy, String encodedPublicKey) {
        this.policy = policy;
        this.handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Runs a check; the result reaches the callback on the main thread.
     */
    public synchronized void checkAccess(final LicenseCheckerCallback callback) {
        policy.processServerResponse(Policy.NOT_LICENSED);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (policy.allowAccess())
                    callback.allow(Policy.LICENSED);
                else
                    callback.dontAllow(Policy.NOT_LICENSED);
            }
        });
    }

    /**
     * Releases the checker when the activity goes away.
     */
    public synchronized void onDestroy() {
        handler.removeCallbacksAndMessages(null);
    }
}

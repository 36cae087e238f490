/*
 * Gives the activity a working pending result: a single-use broadcast receiver keyed to the
 * request is registered, and a broadcast PendingIntent aimed at it is returned. When that intent
 * is sent, the receiver forwards the result to onActivityResult.
 */
package com.fr.sfcardio.guidelines;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/**
 * Test-only, for every test (robolectric.properties): Robolectric answers
 * Activity.createPendingResult with null. Here, as on a device, a result sent through the pending
 * result reaches the activity's onActivityResult.
 */
@Implements(Activity.class)
public class ShadowActivityResults extends ShadowActivity {

    @Implementation
    protected PendingIntent createPendingResult(final int requestCode, final Intent data, int flags) {
        // The request code and the identity of data make the action distinct: for request 7,
        // pending results built from different Intent objects get different actions and receivers.
        String action = "result." + requestCode + "." + System.identityHashCode(data);
        realActivity.getApplicationContext().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Unregistering on the first broadcast delivers each pending result once.
                context.unregisterReceiver(this);
                // The result code is the one the sender passed with the broadcast. The data handed
                // on is the Intent given at creation.
                callOnActivityResult(requestCode, getResultCode(), data);
            }
        }, new IntentFilter(action), Context.RECEIVER_NOT_EXPORTED);
        // setPackage keeps the broadcast inside the app, where the non-exported receiver can still
        // get it.
        return PendingIntent.getBroadcast(realActivity, requestCode, new Intent(action).setPackage(realActivity.getPackageName()), flags);
    }
}

/*
 * Stand-in for the Google Play Licensing library (LVL, com.google.android.vending.licensing),
 * which no package registry serves. Only the members this app calls. No licensing server can be
 * reached here, so every check is refused: the app's own licence handling stays in force.
 */
package com.google.android.vending.licensing;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the last server response (obfuscated) and allows access only after a LICENSED response.
 */
public class ServerManagedPolicy implements Policy {
    private static final String PREFS_FILE = "com.google.android.vending.licensing.ServerManagedPolicy";
    private static final String PREF_LAST_RESPONSE = "lastResponse";
    private final SharedPreferences preferences;
    private final Obfuscator obfuscator;
    private int lastResponse;

    public ServerManagedPolicy(Context context, Obfuscator obfuscator) {
        this.preferences = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
        this.obfuscator = obfuscator;
        int stored = RETRY;
        try {
            stored = Integer.parseInt(obfuscator.unobfuscate(
                    preferences.getString(PREF_LAST_RESPONSE, obfuscator.obfuscate(String.valueOf(RETRY), PREF_LAST_RESPONSE)),
                    PREF_LAST_RESPONSE));
        } catch (IllegalArgumentException e) {
            // stored value unreadable: treated as not yet asked
        }
        lastResponse = stored;
    }

    @Override
    public void processServerResponse(int response) {
        lastResponse = response;
        preferences.edit().putString(PREF_LAST_RESPONSE,
                obfuscator.obfuscate(String.valueOf(response), PREF_LAST_RESPONSE)).apply();
    }

    @Override
    public boolean allowAccess() {
        return lastResponse == LICENSED;
    }
}

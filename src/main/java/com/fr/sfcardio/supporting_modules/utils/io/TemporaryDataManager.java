package com.fr.sfcardio.supporting_modules.utils.io;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small key/value store of the app's flags and counters, kept in shared preferences.
 * <p>
 * Values are read at any time. Writes go through an open session: connectDB() opens it,
 * commit() writes what was set so far and closeDB() writes the rest and closes it. A value set
 * without an open session opens one, which the next commit() or closeDB() writes.
 */
public class TemporaryDataManager {

    private static final String DEFAULT_NAME = "TemporaryData";

    private final SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    public TemporaryDataManager(Context context) {
        this(context, DEFAULT_NAME);
    }

    /**
     * @param name name of the store; each name is a separate set of keys
     */
    public TemporaryDataManager(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public void connectDB() {
        if (editor == null) {
            editor = preferences.edit();
        }
    }

    public void commit() {
        if (editor != null) {
            editor.commit();
        }
    }

    public void closeDB() {
        if (editor != null) {
            editor.commit();
            editor = null;
        }
    }

    private SharedPreferences.Editor getEditor() {
        connectDB();
        return editor;
    }

    public void setBoolean(String key, boolean value) {
        getEditor().putBoolean(key, value);
    }

    /** False when the key was never set. */
    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public void setInt(String key, int value) {
        getEditor().putInt(key, value);
    }

    public int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    public void setLong(String key, long value) {
        getEditor().putLong(key, value);
    }

    public long getLong(String key) {
        return preferences.getLong(key, 0);
    }

    public void setString(String key, String value) {
        getEditor().putString(key, value);
    }

    /** Empty when the key was never set. */
    public String getString(String key) {
        return preferences.getString(key, "");
    }
}

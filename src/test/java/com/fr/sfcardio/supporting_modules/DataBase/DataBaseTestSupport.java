package com.fr.sfcardio.supporting_modules.DataBase;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

import java.lang.reflect.Field;

/**
 * Drops the singletons the app keeps for the whole process, so every test starts from a new
 * database of its own Robolectric application.
 */
public final class DataBaseTestSupport {

    private DataBaseTestSupport() {
    }

    public static void resetSingleton(Class<?> type) throws Exception {
        Field field = type.getDeclaredField("instance");
        field.setAccessible(true);
        Object instance = field.get(null);
        if (instance instanceof SQLiteOpenHelper) {
            ((SQLiteOpenHelper) instance).close();
        }
        field.set(null, null);
    }

    public static void deleteDatabase(Context context, String name) {
        context.deleteDatabase(name);
    }
}

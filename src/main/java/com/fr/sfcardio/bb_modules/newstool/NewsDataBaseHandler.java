package com.fr.sfcardio.bb_modules.newstool;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Read state of the news items ("NewsDatabase"): one row per news item and news type, read or
 * unread. The unread count drives the news counter of the tab bar.
 */
public class NewsDataBaseHandler extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "NewsDatabase";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_NEWS = "News";

    public NewsDataBaseHandler(Context context) {
        super(context.getApplicationContext(), DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_NEWS + " (newsId TEXT, newsType INTEGER, isRead INTEGER, "
                + "PRIMARY KEY (newsId, newsType))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // version 1 is the only version: there is nothing to migrate
    }

    /**
     * Sets the read state of a news item, adding the item when it is not known yet.
     */
    public void updateNewsReadStatus(String newsId, int newsType, boolean isRead) {
        ContentValues values = new ContentValues();
        values.put("newsId", newsId);
        values.put("newsType", newsType);
        values.put("isRead", isRead ? 1 : 0);
        getWritableDatabase().insertWithOnConflict(TABLE_NEWS, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * @return the number of unread news items of all types
     */
    public int getAllNewsUnReadCount() {
        Cursor cursor = getReadableDatabase().query(TABLE_NEWS, new String[]{"COUNT(*)"}, "isRead = 0",
                null, null, null, null);
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }
}

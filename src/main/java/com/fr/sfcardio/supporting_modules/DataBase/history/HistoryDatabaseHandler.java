package com.fr.sfcardio.supporting_modules.DataBase.history;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fr.sfcardio.bb_modules.history.HistoryBase;
import com.fr.sfcardio.bb_modules.history.pieces.ContentViewHistoryPiece;
import com.fr.sfcardio.bb_modules.history.pieces.PDFViewerHistoryPiece;
import com.fr.sfcardio.bb_modules.history.pieces.TocHistoryPiece;
import com.fr.sfcardio.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import com.fr.sfcardio.supporting_modules.utils.io.LogCatManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the history list across runs in the History table of the main database: one row per
 * entry, in list order, with the entry in serialized form. A multilingual app keeps one list per
 * language; otherwise the language is ignored.
 */
public class HistoryDatabaseHandler {

    private final Context context;
    private final boolean multilingual;

    public HistoryDatabaseHandler(Context context, boolean multilingual) {
        this.context = context;
        this.multilingual = multilingual;
    }

    /**
     * Replaces the stored list of the language with the given one.
     */
    public void saveHistory(List<HistoryBase> entries, String language) {
        SQLiteDatabase db = getDatabase();
        String key = languageKey(language);
        db.beginTransaction();
        try {
            db.delete(HomeScreenDatabaseHandler.TABLE_HISTORY, "language = ?", new String[]{key});
            for (int i = 0; i < entries.size(); i++) {
                HistoryBase entry = entries.get(i);
                ContentValues values = new ContentValues();
                values.put("language", key);
                values.put("position", i);
                values.put("type", String.valueOf(entry.getType()));
                values.put("guidelineID", guidelineIdOf(entry));
                values.put("piece", serialize(entry));
                db.insert(HomeScreenDatabaseHandler.TABLE_HISTORY, null, values);
            }
            db.setTransactionSuccessful();
        } catch (IOException e) {
            LogCatManager.printLog(e);
        } finally {
            db.endTransaction();
        }
    }

    /**
     * @return the stored list of the language, in order; entries that can no longer be read are
     * left out
     */
    public ArrayList<HistoryBase> loadHistory(String language) {
        ArrayList<HistoryBase> entries = new ArrayList<>();
        Cursor cursor = getDatabase().query(HomeScreenDatabaseHandler.TABLE_HISTORY, new String[]{"piece"},
                "language = ?", new String[]{languageKey(language)}, null, null, "position");
        try {
            while (cursor.moveToNext()) {
                try {
                    entries.add(deserialize(cursor.getBlob(0)));
                } catch (IOException | ClassNotFoundException | ClassCastException e) {
                    LogCatManager.printLog(e);
                }
            }
        } finally {
            cursor.close();
        }
        return entries;
    }

    /**
     * Deletes the stored history of every language.
     */
    public void flush() {
        getDatabase().delete(HomeScreenDatabaseHandler.TABLE_HISTORY, null, null);
    }

    /**
     * Deletes the stored entries of one history type (e.g. "124").
     */
    public void flush(String type) {
        getDatabase().delete(HomeScreenDatabaseHandler.TABLE_HISTORY, "type = ?", new String[]{type});
    }

    private SQLiteDatabase getDatabase() {
        return HomeScreenDatabaseHandler.getInstance(context).getWritableDatabase();
    }

    private String languageKey(String language) {
        return multilingual && language != null ? language : "";
    }

    /**
     * The guideline an entry shows, so deleting a guideline can delete its entries.
     */
    public static String guidelineIdOf(HistoryBase entry) {
        if (entry instanceof ContentViewHistoryPiece) {
            return ((ContentViewHistoryPiece) entry).getGuidelineId();
        }
        if (entry instanceof PDFViewerHistoryPiece) {
            return ((PDFViewerHistoryPiece) entry).getGuidelineID();
        }
        if (entry.getDataNode() instanceof TocHistoryPiece) {
            return ((TocHistoryPiece) entry.getDataNode()).id;
        }
        return null;
    }

    /**
     * @return the entry in serialized form; equal forms mean equal entries
     */
    public static byte[] serialize(HistoryBase entry) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        out.writeObject(entry);
        out.close();
        return bytes.toByteArray();
    }

    private static HistoryBase deserialize(byte[] data) throws IOException, ClassNotFoundException {
        ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data));
        try {
            return (HistoryBase) in.readObject();
        } finally {
            in.close();
        }
    }
}

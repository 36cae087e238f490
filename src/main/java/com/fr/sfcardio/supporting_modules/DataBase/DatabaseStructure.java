package com.fr.sfcardio.supporting_modules.DataBase;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.fr.sfcardio.supporting_modules.utils.io.LogCatManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;

/**
 * Structure of a database as its JSON structure file describes it:
 * <pre>
 * { "version": 1,
 *   "tables": [ { "name": "Guidelines",
 *                 "columns": [ "guidelineID TEXT PRIMARY KEY", "guidelineName TEXT", ... ],
 *                 "rows": [ { "guidelineID": "1", "guidelineName": "...", ... } ] } ] }
 * </pre>
 * The file is read from the base resource path, where the app copies it on first start, and from
 * assets/resource/DataBaseSchema when that copy is not there. "rows" are optional: they are
 * inserted once, when the table is created; a boolean value is stored as 1 or 0.
 */
public class DatabaseStructure {

    private static final String ASSET_FOLDER = "resource/DataBaseSchema/";

    private final JSONObject structure;

    public DatabaseStructure(Context context, String fileName) {
        this.structure = read(context, fileName);
    }

    public int getVersion() {
        return structure.optInt("version", 1);
    }

    /**
     * Creates every table of the structure that does not exist yet and inserts the rows of the
     * tables it created.
     */
    public void create(SQLiteDatabase db) {
        JSONArray tables = structure.optJSONArray("tables");
        if (tables == null) {
            return;
        }
        for (int i = 0; i < tables.length(); i++) {
            JSONObject table = tables.optJSONObject(i);
            String name = table.optString("name");
            if (exists(db, name)) {
                continue;
            }
            JSONArray columns = table.optJSONArray("columns");
            StringBuilder sql = new StringBuilder("CREATE TABLE ").append(name).append(" (");
            for (int c = 0; c < columns.length(); c++) {
                if (c > 0) {
                    sql.append(", ");
                }
                sql.append(columns.optString(c));
            }
            db.execSQL(sql.append(")").toString());
            JSONArray rows = table.optJSONArray("rows");
            if (rows != null) {
                for (int r = 0; r < rows.length(); r++) {
                    db.insert(name, null, toContentValues(rows.optJSONObject(r)));
                }
            }
        }
    }

    private static boolean exists(SQLiteDatabase db, String table) {
        android.database.Cursor cursor = db.rawQuery(
                "SELECT name FROM sqlite_master WHERE type = 'table' AND name = ?", new String[]{table});
        try {
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    private static ContentValues toContentValues(JSONObject row) {
        ContentValues values = new ContentValues();
        Iterator<String> keys = row.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = row.opt(key);
            if (value == null || value == JSONObject.NULL) {
                values.putNull(key);
            } else if (value instanceof Boolean) {
                values.put(key, ((Boolean) value) ? 1 : 0);
            } else if (value instanceof Integer || value instanceof Long) {
                values.put(key, ((Number) value).longValue());
            } else if (value instanceof Number) {
                values.put(key, ((Number) value).doubleValue());
            } else {
                values.put(key, value.toString());
            }
        }
        return values;
    }

    private static JSONObject read(Context context, String fileName) {
        InputStream in = null;
        try {
            File copy = new File(Constants.getBaseResoursePath(context), fileName);
            in = copy.exists() ? new FileInputStream(copy) : context.getAssets().open(ASSET_FOLDER + fileName);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return new JSONObject(out.toString("UTF-8"));
        } catch (IOException | JSONException e) {
            LogCatManager.printLog(e);
            return new JSONObject();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    LogCatManager.printLog(e);
                }
            }
        }
    }
}

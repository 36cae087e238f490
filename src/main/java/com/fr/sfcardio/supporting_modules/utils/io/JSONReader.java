package com.fr.sfcardio.supporting_modules.utils.io;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads JSON files (UTF-8) from the file system into org.json objects.
 */
public class JSONReader {

    private static String readFile(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    public static JSONObject readJsonFileToObject(String path) throws IOException, JSONException {
        return readJsonFileToObject(new File(path));
    }

    public static JSONObject readJsonFileToObject(File file) throws IOException, JSONException {
        return new JSONObject(readFile(file));
    }

    public static JSONArray readJsonFileToArray(String path) throws IOException, JSONException {
        return new JSONArray(readFile(new File(path)));
    }

    /**
     * Reads an array from a file on the external or internal storage given by its full path.
     */
    public static JSONArray readExternalJsonFileToArray(String path) throws IOException, JSONException {
        return readJsonFileToArray(path);
    }

    /**
     * Reads an array from a file of the app's internal storage. A file that cannot be read is
     * reported as a JSONException, like one that cannot be parsed.
     */
    public static JSONArray readInternalJsonFileToArray(String path) throws JSONException {
        try {
            return readJsonFileToArray(path);
        } catch (IOException e) {
            LogCatManager.printLog(e);
            throw new JSONException(e.toString());
        }
    }
}

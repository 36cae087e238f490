package com.fr.sfcardio.supporting_modules.utils.network;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The steps the app's plain HTTP calls share: opening a connection with a timeout, posting a form,
 * reading an answer.
 */
public final class HttpConnections {

    private HttpConnections() {
    }

    /**
     * A connection to address whose connect and read timeouts are timeout milliseconds.
     */
    public static HttpURLConnection open(String address, int timeout) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        connection.setConnectTimeout(timeout);
        connection.setReadTimeout(timeout);
        return connection;
    }

    /**
     * Sends body, a URL-encoded UTF-8 form, as the connection's POST request.
     */
    public static void postForm(HttpURLConnection connection, byte[] body) throws IOException {
        connection.setDoOutput(true);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
        connection.setFixedLengthStreamingMode(body.length);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body);
        }
    }

    /**
     * Copies the answer's body to out, which stays open.
     *
     * @return the number of bytes copied
     */
    public static long copyAnswer(HttpURLConnection connection, OutputStream out) throws IOException {
        long written = 0;
        try (InputStream in = connection.getInputStream()) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                written += read;
            }
        }
        return written;
    }

    /**
     * The answer's body read as UTF-8.
     */
    public static String readAnswer(HttpURLConnection connection) throws IOException {
        ByteArrayOutputStream answer = new ByteArrayOutputStream();
        copyAnswer(connection, answer);
        return answer.toString("UTF-8");
    }

    /**
     * GETs the JSON object at address.
     *
     * @throws IOException when the server cannot be reached or does not answer HTTP 200
     */
    public static JSONObject getJson(String address, int timeout) throws IOException, JSONException {
        HttpURLConnection connection = open(address, timeout);
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
                throw new IOException("HTTP " + connection.getResponseCode());
            return new JSONObject(readAnswer(connection));
        } finally {
            connection.disconnect();
        }
    }
}

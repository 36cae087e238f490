package com.fr.sfcardio.bb_modules.login;

import com.fr.sfcardio.supporting_modules.utils.io.LogCatManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Asks a sign-in service (DocCheck, Stark) whether a user may log in: the credentials are posted
 * as a form and the service answers with JSON whose "QueryStatus" is 200 when they are accepted.
 * Blocks, so it runs off the main thread.
 */
public final class LoginService {
    private static final int TIMEOUT = 20000;

    private LoginService() {
    }

    /**
     * @param loginId the app's id at the service (may be empty)
     * @return true when the service accepted the credentials
     */
    public static boolean signIn(String address, String loginId, String userName, String password) {
        if (address == null || address.isEmpty())
            return false;
        HttpURLConnection connection = null;
        try {
            byte[] body = ("loginId=" + URLEncoder.encode(String.valueOf(loginId), "UTF-8")
                    + "&user=" + URLEncoder.encode(userName, "UTF-8")
                    + "&password=" + URLEncoder.encode(password, "UTF-8")).getBytes("UTF-8");
            connection = (HttpURLConnection) new URL(address).openConnection();
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
            connection.setFixedLengthStreamingMode(body.length);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
                return false;
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    answer.write(buffer, 0, read);
                }
            }
            return new JSONObject(answer.toString("UTF-8")).optInt("QueryStatus") == 200;
        } catch (IOException | JSONException e) {
            LogCatManager.printLog(e);
            return false;
        } finally {
            if (connection != null)
                connection.disconnect();
        }
    }
}

package com.fr.sfcardio.bb_modules.login;

import com.fr.sfcardio.supporting_modules.utils.io.LogCatManager;
import com.fr.sfcardio.supporting_modules.utils.network.HttpConnections;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.HttpURLConnection;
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
            connection = HttpConnections.open(address, TIMEOUT);
            HttpConnections.postForm(connection, body);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
                return false;
            return new JSONObject(HttpConnections.readAnswer(connection)).optInt("QueryStatus") == 200;
        } catch (IOException | JSONException e) {
            LogCatManager.printLog(e);
            return false;
        } finally {
            if (connection != null)
                connection.disconnect();
        }
    }
}

package com.fr.sfcardio.bb_modules.guideLine_log;

import android.content.Context;

import com.fr.sfcardio.bb_modules.login.AppUser;
import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.fr.sfcardio.supporting_modules.utils.io.LogCatManager;
import com.fr.sfcardio.supporting_modules.utils.network.HttpConnections;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URLEncoder;

/**
 * Client of the association's web services: the log of downloaded guidelines, the user
 * authentication and the log of user logins. The addresses and the download-log switch come from
 * the "GuidelineLog" object of Constants.BehaviouralAppModuleObject, loaded by
 * initializeGuidelineLogWebServiceConstants. The calls block, so they run off the main thread;
 * each answers with a JSON object whose "QueryStatus" is 200 on success.
 */
public class GuidelineLogManager {
    private static final String GUIDELINE_LOG = "GuidelineLog";
    private static final int TIMEOUT = 20000;
    private static boolean enableGuidelineDownloadLog;
    private static String downloadLogUrl = "";
    private static String authenticateUrl = "";
    private static String userLogUrl = "";
    public GuidelineLogManager(Context context) {
        initializeGuidelineLogWebServiceConstants();
    }

    /**
     * Reads the switch and the addresses from the behavioural data.
     */
    public static void initializeGuidelineLogWebServiceConstants() {
        JSONObject log = Constants.BehaviouralAppModuleObject.optJSONObject(GUIDELINE_LOG);
        if (log == null)
            log = new JSONObject();
        enableGuidelineDownloadLog = log.optBoolean("enableDownloadLog");
        downloadLogUrl = log.optString("downloadLogUrl");
        authenticateUrl = log.optString("authenticateUrl");
        userLogUrl = log.optString("userLogUrl");
    }

    public static boolean isEnableGuidelineDownloadLog() {
        return enableGuidelineDownloadLog;
    }

    /**
     * Logs one downloaded guideline.
     *
     * @return true when the service stored the entry
     */
    public static boolean AuthenticateLogDownloadMaker(String memberId, String userName, String guidelineLogName,
                                                       String date, String language, String appVersion) {
        return succeeded(post(downloadLogUrl, "memberId", memberId, "userName", userName, "guideline", guidelineLogName,
                "date", date, "language", language, "appVersion", appVersion));
    }

    /**
     * Asks the service whether the credentials are valid.
     *
     * @return the user; loginStatus tells whether the service accepted him
     */
    public AppUser AuthenticateUser(String email, String password) {
        AppUser user = new AppUser();
        user.email = email;
        user.password = password;
        JSONObject answer = post(authenticateUrl, "email", email, "password", password);
        if (succeeded(answer)) {
            user.loginStatus = true;
            user.membershipNo = answer.optString("membershipNo");
            user.email = answer.optString("email", email);
        }
        return user;
    }

    public boolean verifyUserCredential(String userName, String password) {
        return AuthenticateUser(userName, password).loginStatus;
    }

    /**
     * Logs a user's login with his app and device.
     */
    public boolean DemoLogUserAuthentication(String appName, String membershipNo, String email, String platform,
                                             String osVersion, String device, String appVersion, String country,
                                             String deviceId) {
        return succeeded(post(userLogUrl, "app", appName, "membershipNo", membershipNo, "email", email,
                "platform", platform, "osVersion", osVersion, "device", device, "appVersion", appVersion,
                "country", country, "deviceId", deviceId));
    }

    /**
     * Whether the service answered and accepted the call (QueryStatus 200).
     */
    private static boolean succeeded(JSONObject answer) {
        return answer != null && answer.optInt("QueryStatus") == 200;
    }

    /**
     * Posts the parameters, given as name, value, name, value ..., as a form.
     *
     * @return the JSON answer, or null when the service could not be reached or answered no JSON
     */
    private static JSONObject post(String address, String... params) {
        if (address == null || address.isEmpty())
            return null;
        HttpURLConnection connection = null;
        try {
            byte[] body = formEncode(params).getBytes("UTF-8");
            connection = HttpConnections.open(address, TIMEOUT);
            HttpConnections.postForm(connection, body);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
                return null;
            return new JSONObject(HttpConnections.readAnswer(connection));
        } catch (IOException | JSONException e) {
            LogCatManager.printLog(e);
            return null;
        } finally {
            if (connection != null)
                connection.disconnect();
        }
    }

    private static String formEncode(String... params) throws UnsupportedEncodingException {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < params.length; i += 2) {
            if (form.length() > 0)
                form.append('&');
            form.append(URLEncoder.encode(params[i], "UTF-8")).append('=')
                    .append(URLEncoder.encode(String.valueOf(params[i + 1]), "UTF-8"));
        }
        return form.toString();
    }
}

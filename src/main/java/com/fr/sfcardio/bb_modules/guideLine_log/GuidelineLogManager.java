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
import java.util.LinkedHashMap;
import java.util.Map;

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
        Map<String, String> params = new LinkedHashMap<>();
        params.put("memberId", memberId);
        params.put("userName", userName);
        params.put("guideline", guidelineLogName);
        params.put("date", date);
        params.put("language", language);
        params.put("appVersion", appVersion);
        JSONObject answer = post(downloadLogUrl, params);
        return answer != null && answer.optInt("QueryStatus") == 200;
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
        Map<String, String> params = new LinkedHashMap<>();
        params.put("email", email);
        params.put("password", password);
        JSONObject answer = post(authenticateUrl, params);
        if (answer != null && answer.optInt("QueryStatus") == 200) {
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
        Map<String, String> params = new LinkedHashMap<>();
        params.put("app", appName);
        params.put("membershipNo", membershipNo);
        params.put("email", email);
        params.put("platform", platform);
        params.put("osVersion", osVersion);
        params.put("device", device);
        params.put("appVersion", appVersion);
        params.put("country", country);
        params.put("deviceId", deviceId);
        JSONObject answer = post(userLogUrl, params);
        return answer != null && answer.optInt("QueryStatus") == 200;
    }

    /**
     * Posts the parameters as a form.
     *
     * @return the JSON answer, or null when the service could not be reached or answered no JSON
     */
    private static JSONObject post(String address, Map<String, String> params) {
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

    private static String formEncode(Map<String, String> params) throws UnsupportedEncodingException {
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (form.length() > 0)
                form.append('&');
            form.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
        }
        return form.toString();
    }
}

/*
 * Sends the push token to the app server in one of two ways; both read the endpoint and SOAP
 * settings from GCMConstants, so those fields must be filled before either call. register posts a
 * URL-encoded form through HttpConnections and logs any status other than HTTP 200.
 * registerUserBySOAPWebService wraps the token and email in a JSON string under the "Data"
 * parameter and reads QueryStatus from the answer in a callback. Neither call retries, and errors
 * are logged rather than thrown.
 */
package com.fr.sfcardio.guidelines;

import android.content.ContentValues;
import android.content.Context;

import com.fr.sfcardio.supporting_modules.utils.io.LogCatManager;
import com.fr.sfcardio.supporting_modules.utils.network.HttpConnections;
import com.fr.sfcardio.supporting_modules.utils.network.OnSoapResponse;
import com.fr.sfcardio.supporting_modules.utils.network.SoapWebserviceManager;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URLEncoder;

/**
 * Registers the device's push token with the app's own server, at
 * GCMConstants.NOTIFICATION_REGISTRATION_WEBSERVICE: by a form POST (REST) or a SOAP call. Both
 * block, so they run off the main thread.
 */
public final class ServerUtilities {
    /**
     * Passed to HttpConnections.open; 20000 ms is 20 seconds.
     */
    private static final int TIMEOUT = 20000;

    private ServerUtilities() {
    }

    /**
     * Posts name, email, regId and status as a form. A failure is logged.
     */
    public static void register(Context context, String name, String email, String regId, String status) {
        HttpURLConnection connection = null;
        try {
            // String.valueOf turns a null name or email into the text "null"; a name "A B" is sent
            // as name=A+B.
            String body = "name=" + URLEncoder.encode(String.valueOf(name), "UTF-8")
                    + "&email=" + URLEncoder.encode(String.valueOf(email), "UTF-8")
                    + "&regId=" + URLEncoder.encode(regId, "UTF-8")
                    + "&status=" + URLEncoder.encode(status, "UTF-8");
            byte[] bytes = body.getBytes("UTF-8");
            connection = HttpConnections.open(GCMConstants.NOTIFICATION_REGISTRATION_WEBSERVICE, TIMEOUT);
            HttpConnections.postForm(connection, bytes);
            int statusCode = connection.getResponseCode();
            // Only the status code is checked; the response body is not read.
            if (statusCode != HttpURLConnection.HTTP_OK)
                LogCatManager.printLog("Push registration failed: HTTP " + statusCode);
        } catch (IOException e) {
            LogCatManager.printLog(e);
        } finally {
            // In finally, so the connection is released after errors too.
            if (connection != null)
                connection.disconnect();
        }
    }

    /**
     * Calls GCMConstants.METHOD_NAME with the token and email (as a "Data" JSON, like the app's
     * other SOAP calls).
     *
     * @return true when the server answers with QueryStatus 200
     */
    public static boolean registerUserBySOAPWebService(Context context, String regId, String email) {
        // A one-element array lets the anonymous callback set the result, since it can only
        // capture effectively final locals; it stays false unless the callback sees QueryStatus
        // 200.
        final boolean[] registered = new boolean[1];
        ContentValues params = new ContentValues();
        // JSONObject.quote escapes and quotes each value, so quotes in the token or email still
        // give valid JSON, e.g. {"regId":"abc","emailAddress":"x","platform":"android"}.
        params.put("Data", "{\"regId\":" + JSONObject.quote(regId) + ",\"emailAddress\":" + JSONObject.quote(email)
                + ",\"platform\":\"android\"}");
        try {
            new SoapWebserviceManager(GCMConstants.NAME_SPACE).executeWebservice(
                    GCMConstants.NOTIFICATION_REGISTRATION_WEBSERVICE, GCMConstants.METHOD_NAME,
                    GCMConstants.SOAP_ACTION, params, new OnSoapResponse() {
                        @Override
                        public Object OnResponseComplete(SoapSerializationEnvelope envelope) {
                            try {
                                // The answer is taken as the first property of the SOAP body,
                                // holding JSON text.
                                String response = ((SoapObject) envelope.bodyIn).getPropertyAsString(0);
                                registered[0] = new JSONObject(response).getInt("QueryStatus") == 200;
                            } catch (JSONException | RuntimeException e) {
                                LogCatManager.printLog(e);
                            }
                            return null;
                        }
                    });
        } catch (IOException | XmlPullParserException e) {
            LogCatManager.printLog(e);
        }
        return registered[0];
    }
}

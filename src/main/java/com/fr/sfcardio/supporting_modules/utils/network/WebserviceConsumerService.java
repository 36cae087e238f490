/*
 * Fetches a REST resource on the service's worker thread and sends its body, as a string, to the
 * ResultReceiver carried in the intent. startRESTAction joins the service URL and path and packs
 * the result with the receiver. onHandleIntent opens the connection through HttpConnections. It
 * maps HTTP error statuses to reason 2 and I/O failures to reason 1, and it disconnects whatever
 * the outcome.
 */
package com.fr.sfcardio.supporting_modules.utils.network;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.fr.sfcardio.supporting_modules.utils.io.LogCatManager;

import java.io.IOException;
import java.net.HttpURLConnection;

/**
 * Background service that fetches a REST resource (service URL + path) and reports to a
 * ResultReceiver: RESULT_SUCCESS (1) with the body under EXTRA_RESULT_JSON, or RESULT_FAILED (0)
 * with EXTRA_FAILED_REASON (1 no connection, 2 server error).
 */
public class WebserviceConsumerService extends IntentService {
    public static final int RESULT_FAILED = 0;
    public static final int RESULT_SUCCESS = 1;
    public static final String EXTRA_RESULT_JSON = "com.fr.bbi.utils.network.result.json";
    public static final String EXTRA_FAILED_REASON = "com.fr.bbi.utils.network.extra.failed.reason";
    private static final String EXTRA_URL = "com.fr.bbi.utils.network.extra.url";
    private static final String EXTRA_RECEIVER = "com.fr.bbi.utils.network.extra.receiver";
    /**
     * Milliseconds, used for both the connect timeout and the read timeout.
     */
    private static final int TIMEOUT = 20000;

    public WebserviceConsumerService() {
        super("WebserviceConsumerService");
    }

    /**
     * Starts a GET of serviceURL followed by servicePath (none when null).
     */
    public static void startRESTAction(Context context, ResultReceiver resultReceiver, String serviceURL, String servicePath) {
        Intent intent = new Intent(context, WebserviceConsumerService.class);
        intent.putExtra(EXTRA_URL, servicePath == null ? serviceURL : serviceURL + servicePath);
        intent.putExtra(EXTRA_RECEIVER, resultReceiver);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null)
            return;
        ResultReceiver receiver = intent.getParcelableExtra(EXTRA_RECEIVER);
        Bundle result = new Bundle();
        HttpURLConnection connection = null;
        try {
            connection = HttpConnections.open(intent.getStringExtra(EXTRA_URL), TIMEOUT);
            // Statuses of 400 and above fail with reason 2 without reading a body. Every status
            // below 400 counts as success.
            if (connection.getResponseCode() >= 400) {
                result.putInt(EXTRA_FAILED_REASON, 2);
                receiver.send(RESULT_FAILED, result);
                return;
            }
            // The body is decoded as UTF-8 and sent unparsed. Turning it into JSON is left to the
            // receiver.
            result.putString(EXTRA_RESULT_JSON, HttpConnections.readAnswer(connection));
            receiver.send(RESULT_SUCCESS, result);
        } catch (IOException e) {
            LogCatManager.printLog(e);
            result.putInt(EXTRA_FAILED_REASON, 1);
            receiver.send(RESULT_FAILED, result);
        } finally {
            // connection is null when open threw.
            if (connection != null)
                connection.disconnect();
        }
    }
}

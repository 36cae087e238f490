package com.fr.sfcardio.supporting_modules.utils.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;

import com.fr.sfcardio.supporting_modules.utils.io.LogCatManager;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Tells whether and how the device is connected.
 */
public class NetworkManager {

    private final Context context;

    public NetworkManager(Context context) {
        this.context = context;
    }

    private NetworkInfo getActiveNetworkInfo() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
    }

    public boolean isConnectedToInternet() {
        NetworkInfo info = getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Same as isConnectedToInternet. */
    public boolean isConnected() {
        return isConnectedToInternet();
    }

    /**
     * @return the ConnectivityManager type (TYPE_WIFI, TYPE_MOBILE ...) of the active connection,
     * or -1 when there is none
     */
    public int getConnectedNetworkType() {
        NetworkInfo info = getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return -1;
        }
        return info.getType();
    }

    public boolean isInternetConnectedThroughWifi() {
        return getConnectedNetworkType() == ConnectivityManager.TYPE_WIFI;
    }

    public boolean isInternetConnectedThroughMobile() {
        return getConnectedNetworkType() == ConnectivityManager.TYPE_MOBILE;
    }

    /**
     * Checks the connection on a background thread and sends message what=1 to the handler when
     * the device is connected, what=0 otherwise.
     */
    public void isNetworkAvailable(Handler handler, int timeout) {
        isNetworkAvailable(handler, timeout, "");
    }

    /**
     * Like {@link #isNetworkAvailable(Handler, int)}; when url is not empty the server there must
     * also answer within timeout milliseconds.
     */
    public void isNetworkAvailable(final Handler handler, final int timeout, final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean available = isConnectedToInternet();
                if (available && url != null && !url.equals("")) {
                    try {
                        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                        try {
                            connection.setConnectTimeout(timeout);
                            connection.setReadTimeout(timeout);
                            available = connection.getResponseCode() < HttpURLConnection.HTTP_BAD_REQUEST;
                        } finally {
                            connection.disconnect();
                        }
                    } catch (IOException e) {
                        LogCatManager.printLog(e);
                        available = false;
                    }
                }
                handler.sendEmptyMessage(available ? 1 : 0);
            }
        }).start();
    }
}

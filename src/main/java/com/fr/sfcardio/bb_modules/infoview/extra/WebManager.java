package com.fr.sfcardio.bb_modules.infoview.extra;

import android.content.Context;

import com.fr.sfcardio.supporting_modules.utils.network.NetworkManager;

/**
 * Tells the web pages shown in the app whether a link to the internet can be followed.
 */
public class WebManager {

    private final Context context;

    public WebManager(Context context) {
        this.context = context;
    }

    /**
     * True when the device is connected to the internet now.
     */
    public boolean isConnected() {
        return new NetworkManager(context).isConnectedToInternet();
    }
}

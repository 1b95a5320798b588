/*
 * Reports whether the device has a connected active network, using ConnectivityManager.
 */
package com.zalmefen.connect.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectionDetector {

    /**
     * True when the active network is connected.
     */
    public static boolean checkInternetConnection(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        // getActiveNetworkInfo is null when there is no default network, e.g. in airplane mode,
        // and that counts as not connected.
        return networkInfo != null && networkInfo.isConnected();
    }
}

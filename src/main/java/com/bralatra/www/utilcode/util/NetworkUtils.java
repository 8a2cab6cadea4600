/*
 * Classifies the active network using the ConnectivityManager of AppUtils.app, so AppUtils.init
 * must have run first. No network, or one that is not connected, gives NETWORK_NO. Wi-Fi and
 * mobile map to their own types, and any other type maps to NETWORK_UNKNOWN.
 */
package com.bralatra.www.utilcode.util;

import android.content.Context;
import android.net.*;

public final class NetworkUtils {

    public enum NetworkType {
        NETWORK_WIFI, NETWORK_MOBILE, NETWORK_NO, NETWORK_UNKNOWN
    }

    public static NetworkType getNetworkType() {
        NetworkInfo info = ((ConnectivityManager) AppUtils.app.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NetworkType.NETWORK_NO;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NetworkType.NETWORK_WIFI
                : info.getType() == ConnectivityManager.TYPE_MOBILE ? NetworkType.NETWORK_MOBILE : NetworkType.NETWORK_UNKNOWN;
    }
}

/*
 * Reduces the active connection to one code, none, wifi or other, and derives both boolean checks
 * from that single value.
 */
package com.calvera.baselibrary.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 */
public final class NetworkUtils {

    public static boolean isNetworkAvailable(Context context) {
        return getNetworkType(context) != 0;
    }

    public static boolean isWifiConnected(Context context) {
        return getNetworkType(context) == 1;
    }

    /**
     * 0 without a network, 1 on wifi, 2 on any other network.
     */
    public static int getNetworkType(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // A null result means there is no active network, and a network that is present but not
        // connected also counts as none.
        if (info == null || !info.isConnected()) {
            return 0;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
    }
}

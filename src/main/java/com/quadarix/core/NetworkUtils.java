/*
 * Reports whether the device has usable connectivity, gated by a static download switch that
 * setAllowedToDownloadData sets and isOnline checks first.
 */
package com.quadarix.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

class NetworkUtils {

    static final String TAG = AuthService.class.getSimpleName();

    /**
     * Starts true, so online checks run until a caller disables downloads.
     */
    private static boolean isAllowedToDownloadData = true;

    static boolean isOnline(Context ctx) {
        // When downloads are disabled this returns false and logs, without querying
        // ConnectivityManager.
        if (!isAllowedToDownloadData) {
            MPDebugLog.LogD(TAG, "\nisOnline(): online check invoked but denied because QuadaRix.sIsAllowedToDownloadData is set to FALSE\n");
            return false;
        }

        // Any exception during the lookup is logged and treated as offline.
        try {
            // A null context falls back to the application context from the QuadaRix singleton; if
            // that is also null, execution reaches the final false.
            if (ctx == null) {
                // lets get the application context from the QuadaRix instance
                ctx = QuadaRix.getInstance().getApplicationContext();
            }

            if (ctx != null) {
                ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);

                Network network = cm.getActiveNetwork();
                // No active network counts as offline.
                if (network == null) return false;
                NetworkCapabilities activeNetwork = cm.getNetworkCapabilities(network);

                // Online only when the active network reports Wi-Fi, cellular, Ethernet or
                // Bluetooth transport; any other transport gives false.
                return activeNetwork != null
                    && (activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                    || activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                    || activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                    || activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH));
            }
        } catch (Exception e) {
            MPDebugLog.LogE(TAG, "Failed network availability checking!");
            // ignore any exceptions, assume network is not available
        }
        return false;
    }


    static void setAllowedToDownloadData(boolean allowed) {
        isAllowedToDownloadData = allowed;
    }

    static boolean isAllowedToDownloadData() {
        return isAllowedToDownloadData;
    }

}

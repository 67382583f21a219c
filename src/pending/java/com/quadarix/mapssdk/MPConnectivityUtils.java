package com.quadarix.mapssdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Connectivity helpers used by the SDK.
 */
public class MPConnectivityUtils {

    /**
     * The tag names PendingResultRegistry, so log lines from this class appear under that name.
     */
    static final String TAG = PendingResultRegistry.class.getSimpleName();
    /**
     * Static for the whole process; when false, isOnline always reports offline.
     */
    private static boolean allowedToDownload = true;

    /**
     * Sets whether the SDK is allowed to download data.
     *
     * @param allowed TRUE if allowed, FALSE if not.
     */
    static void setAllowedToDownload(boolean allowed) {
        MPConnectivityUtils.allowedToDownload = allowed;
    }

    /**
     * Check if the SDK is allowed to download data.
     * @return TRUE if allowed, FALSE if not.
     */
    static boolean isAllowedToDownload() {
        return MPConnectivityUtils.allowedToDownload;
    }
    /**
     * Returns TRUE if the device is online, FALSE otherwise. Always returns FALSE while downloading is not allowed
     * (see {@link #setAllowedToDownload(boolean)}).
     *
     * @return TRUE if an internet connection is available.
     */
    public static boolean isOnline() {
        if (!allowedToDownload) {
            if (dbglog.isDeveloperMode()) {

                dbglog.Log(TAG, "\nisOnline(): online check invoked but denied because QuadaRix.sIsAllowedToDownloadData is set to FALSE\n");
            }
            return false;
        }

        // Any exception during the lookup, such as a missing permission, is treated as offline.
        try {
            Context ctx = QuadaRix.getAppContext();
            if (ctx != null) {
                ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (cm != null) {
                    NetworkInfo netInfo = cm.getActiveNetworkInfo();
                    // A connecting network also counts as online, so a request may still fail
                    // right after this check.
                    if (netInfo != null && netInfo.isConnectedOrConnecting()) {
                        return true;
                    }
                }
            }
        }
        catch (Exception e) {
            return false;
        }
        return false;
    }
}

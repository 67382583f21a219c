/*
 * Reads the version name and version code from the generated BuildConfig.
 */
package com.quadarix.core;

/**
 * The version of the SDK.
 */
public class MPSDKVersion {
    public static String getSDKVersion() {
        return BuildConfig.VERSION_NAME;
    }

    public static int getSDKVersionCode() {
        return BuildConfig.VERSION_CODE;
    }
}

/*
 * Saves the SDK version name and code to a private SharedPreferences file, handing the write to a
 * lazily created SerialExecutor.
 */
package com.quadarix.core;

import android.content.Context;

final class SdkVersionStore {

    static SerialExecutor executor;

    static void saveSdkVersion(Context context, String sdkVersion, int sdkVersionCode) {

        if (SdkVersionStore.executor == null) {
            executor = new SerialExecutor();
        }

        executor.execute(() -> writeVersionPrefs(context, sdkVersion, sdkVersionCode));
    }

    private static void writeVersionPrefs(Context context, String sdkVersion, int sdkVersionCode) {
        // apply() stores the values in memory at once and writes them to disk asynchronously.
        context.getSharedPreferences("com.quadarix.core.SettingsSharedPreferences", Context.MODE_PRIVATE)
                .edit()
                .putString("MISDKVersion", sdkVersion)
                .putInt("MISDKVersionCode", sdkVersionCode)
                .apply();
    }

}

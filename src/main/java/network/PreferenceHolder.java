/*
 * Opening is synchronized, so concurrent requests share one IOTPreferences. The Context of the
 * first call builds it, and the contexts passed later are ignored.
 */
package network;

import android.content.Context;

import com.galnolix.jaltero.data.preference.IOTPreferences;

/**
 * Opens the stored preferences once, on the first request, for the network interceptors.
 */
public class PreferenceHolder {
    private IOTPreferences preferences;

    public synchronized IOTPreferences getPreferences(Context context) {
        if (preferences == null) {
            preferences = new IOTPreferences(context);
        }
        return preferences;
    }
}

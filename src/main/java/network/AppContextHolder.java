/*
 * Stores the Context it is given once and returns that same object on every getContext call.
 */
package network;

import android.content.Context;

/**
 * Keeps the application context for the network interceptors.
 */
public class AppContextHolder {
    private final Context context;

    public AppContextHolder(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}

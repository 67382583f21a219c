/*
 * Registers as a component callback that passes each configuration change straight to the QuadaRix
 * singleton; low-memory and trim-memory notifications are received and ignored.
 */
package com.quadarix.core;

import android.content.ComponentCallbacks2;
import android.content.res.Configuration;

//NotifiesOnConfigurationChanged
class ConfigurationCallbacks implements ComponentCallbacks2 {
    /**
     * Forwards configuration changes to the QuadaRix singleton.
     */
    @Override
    public void onConfigurationChanged(Configuration config) {
        QuadaRix.getInstance().onConfigurationChanged(config);
    }

    @Override
    public void onLowMemory() {
    }

    @Override
    public void onTrimMemory(int level) {
    }
}

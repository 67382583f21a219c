/*
 * Supplies IOTPreferences to Dagger from a Context provider. The static create and newInstance
 * methods build the factory or the store directly.
 */
package com.galnolix.jaltero.data.preference;

import android.content.Context;
import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Builds a new IOTPreferences on each get.
 */
public final class IOTPreferencesFactory implements Factory<IOTPreferences> {
    private final Provider<Context> contextProvider;

    public IOTPreferencesFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public IOTPreferences get() {
        // Reads the Context only when get is called and keeps no instance; every new store opens
        // the same named preferences file.
        return newInstance(contextProvider.get());
    }

    public static IOTPreferencesFactory create(Provider<Context> contextProvider) {
        return new IOTPreferencesFactory(contextProvider);
    }

    public static IOTPreferences newInstance(Context context) {
        return new IOTPreferences(context);
    }
}

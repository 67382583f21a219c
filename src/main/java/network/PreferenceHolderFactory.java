/*
 * Dagger factory for PreferenceHolder. It needs no inputs, and each get makes a new holder, so
 * each holder opens its own preferences on first use.
 */
package network;

import dagger.internal.Factory;

/**
 * Builds the holder of the preferences the interceptors read.
 */
public final class PreferenceHolderFactory implements Factory<PreferenceHolder> {

    public PreferenceHolderFactory() {
    }

    @Override
    public PreferenceHolder get() {
        return newInstance();
    }

    public static PreferenceHolderFactory create() {
        return new PreferenceHolderFactory();
    }

    public static PreferenceHolder newInstance() {
        return new PreferenceHolder();
    }
}

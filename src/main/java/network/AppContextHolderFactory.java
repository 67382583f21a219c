/*
 * Dagger factory for AppContextHolder. get resolves the Context provider and wraps the result
 * through the static newInstance, so each get makes a new holder.
 */
package network;

import android.content.Context;
import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Builds the holder of the application context.
 */
public final class AppContextHolderFactory implements Factory<AppContextHolder> {
    private final Provider<Context> contextProvider;

    public AppContextHolderFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public AppContextHolder get() {
        return newInstance(contextProvider.get());
    }

    public static AppContextHolderFactory create(Provider<Context> contextProvider) {
        return new AppContextHolderFactory(contextProvider);
    }

    /**
     * Wraps the given context unchanged, so callers that already have a Context can skip the
     * factory.
     */
    public static AppContextHolder newInstance(Context context) {
        return new AppContextHolder(context);
    }
}

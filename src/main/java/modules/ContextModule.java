/*
 * Dagger factory for the Context of ApplicationModule. Both get and the static provideContext end
 * in the module's provideContext, which gives the application context.
 */
package modules;

import android.content.Context;
import dagger.internal.Factory;

/**
 * Provides Context from ApplicationModule.
 */
public final class ContextModule implements Factory<Context> {
    private final ApplicationModule module;

    public ContextModule(ApplicationModule module) {
        this.module = module;
    }

    @Override
    public Context get() {
        return provideContext(module);
    }

    public static ContextModule create(ApplicationModule module) {
        return new ContextModule(module);
    }

    /**
     * Usable without a factory instance.
     */
    public static Context provideContext(ApplicationModule module) {
        return module.provideContext();
    }
}

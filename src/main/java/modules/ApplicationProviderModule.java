/*
 * Dagger factory that hands out the Application held by ApplicationModule. get goes through the
 * static provideApplication, so code that has a module but no factory gets the same result.
 */
package modules;

import android.app.Application;
import dagger.internal.Factory;

/**
 * Provides Application from ApplicationModule.
 */
public final class ApplicationProviderModule implements Factory<Application> {
    private final ApplicationModule module;

    public ApplicationProviderModule(ApplicationModule module) {
        this.module = module;
    }

    @Override
    public Application get() {
        return provideApplication(module);
    }

    public static ApplicationProviderModule create(ApplicationModule module) {
        return new ApplicationProviderModule(module);
    }

    /**
     * Returns the same instance on every call.
     */
    public static Application provideApplication(ApplicationModule module) {
        return module.provideApplication();
    }
}

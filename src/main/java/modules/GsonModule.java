/*
 * Dagger factory for the Gson that PersistenceModule configures. get delegates through the static
 * provideGson.
 */
package modules;

import com.google.gson.Gson;
import dagger.internal.Factory;

/**
 * Provides Gson from PersistenceModule.
 */
public final class GsonModule implements Factory<Gson> {
    private final PersistenceModule module;

    public GsonModule(PersistenceModule module) {
        this.module = module;
    }

    @Override
    public Gson get() {
        return provideGson(module);
    }

    public static GsonModule create(PersistenceModule module) {
        return new GsonModule(module);
    }

    /**
     * Builds a new Gson on every call, each with the module's type adapter factory registered.
     */
    public static Gson provideGson(PersistenceModule module) {
        return module.provideGson();
    }
}

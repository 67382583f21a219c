/*
 * Dagger factory for RoomModeRepository, which is built from IOTPreferences and a UserDataApi.
 * Both Providers are kept as given. On every call get reads the preferences first and the api
 * second, and passes them to newInstance, which calls the constructor in the same order.
 */
package repository;

import api.UserDataApi;
import app.repository.RoomModeRepository;
import com.galnolix.jaltero.data.preference.IOTPreferences;
import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Builds a new RoomModeRepository on each get.
 */
public final class RoomModeRepositoryFactory implements Factory<RoomModeRepository> {
    private final Provider<IOTPreferences> preferencesProvider;
    private final Provider<UserDataApi> userDataApiProvider;

    public RoomModeRepositoryFactory(Provider<IOTPreferences> preferencesProvider, Provider<UserDataApi> userDataApiProvider) {
        this.preferencesProvider = preferencesProvider;
        this.userDataApiProvider = userDataApiProvider;
    }

    @Override
    public RoomModeRepository get() {
        // Each get gives a fresh repository; the providers alone decide whether the preferences
        // object is shared.
        return newInstance(preferencesProvider.get(), userDataApiProvider.get());
    }

    public static RoomModeRepositoryFactory create(Provider<IOTPreferences> preferencesProvider, Provider<UserDataApi> userDataApiProvider) {
        return new RoomModeRepositoryFactory(preferencesProvider, userDataApiProvider);
    }

    public static RoomModeRepository newInstance(IOTPreferences preferences, UserDataApi userDataApi) {
        return new RoomModeRepository(preferences, userDataApi);
    }
}

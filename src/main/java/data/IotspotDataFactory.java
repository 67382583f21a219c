package data;

import app.data.JalteroData;
import com.galnolix.jaltero.data.preference.IOTPreferences;
import com.google.gson.Gson;
import dagger.internal.Factory;
import dagger.internal.Provider;
import retrofit2.Retrofit;

/**
 * Builds the data facade.
 */
public final class IotspotDataFactory implements Factory<JalteroData> {
    private final Provider<Retrofit> retrofitProvider;
    private final Provider<Gson> gsonProvider;
    private final Provider<IOTPreferences> preferencesProvider;

    public IotspotDataFactory(Provider<Retrofit> retrofitProvider, Provider<Gson> gsonProvider, Provider<IOTPreferences> preferencesProvider) {
        this.retrofitProvider = retrofitProvider;
        this.gsonProvider = gsonProvider;
        this.preferencesProvider = preferencesProvider;
    }

    @Override
    public JalteroData get() {
        return newInstance(retrofitProvider.get(), gsonProvider.get(), preferencesProvider.get());
    }

    public static IotspotDataFactory create(Provider<Retrofit> retrofitProvider, Provider<Gson> gsonProvider, Provider<IOTPreferences> preferencesProvider) {
        return new IotspotDataFactory(retrofitProvider, gsonProvider, preferencesProvider);
    }

    public static JalteroData newInstance(Retrofit retrofit, Gson gson, IOTPreferences preferences) {
        return new JalteroData(retrofit, gson, preferences);
    }
}

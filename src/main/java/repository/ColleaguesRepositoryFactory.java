/*
 * Dagger factory for ColleaguesRepository. It keeps providers for the Context, TeamsApi and
 * IOTPreferences and resolves all three, in that order, only when get runs. It then passes them to
 * newInstance.
 */
package repository;

import android.content.Context;
import api.TeamsApi;
import app.repository.ColleaguesRepository;
import com.galnolix.jaltero.data.preference.IOTPreferences;
import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Builds a new ColleaguesRepository on each get.
 */
public final class ColleaguesRepositoryFactory implements Factory<ColleaguesRepository> {
    private final Provider<Context> contextProvider;
    private final Provider<TeamsApi> teamsApiProvider;
    private final Provider<IOTPreferences> preferencesProvider;

    public ColleaguesRepositoryFactory(Provider<Context> contextProvider, Provider<TeamsApi> teamsApiProvider, Provider<IOTPreferences> preferencesProvider) {
        this.contextProvider = contextProvider;
        this.teamsApiProvider = teamsApiProvider;
        this.preferencesProvider = preferencesProvider;
    }

    @Override
    public ColleaguesRepository get() {
        return newInstance(contextProvider.get(), teamsApiProvider.get(), preferencesProvider.get());
    }

    public static ColleaguesRepositoryFactory create(Provider<Context> contextProvider, Provider<TeamsApi> teamsApiProvider, Provider<IOTPreferences> preferencesProvider) {
        return new ColleaguesRepositoryFactory(contextProvider, teamsApiProvider, preferencesProvider);
    }

    /**
     * Lets code that already holds the three values build a repository without providers.
     */
    public static ColleaguesRepository newInstance(Context context, TeamsApi teamsApi, IOTPreferences preferences) {
        return new ColleaguesRepository(context, teamsApi, preferences);
    }
}

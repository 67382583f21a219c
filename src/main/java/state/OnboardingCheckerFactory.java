/*
 * Dagger factory for OnboardingChecker, built from IOTPreferences. create only keeps the Provider.
 * Each get reads it and passes the preferences to newInstance, which builds a new checker. So no
 * checker is shared between gets, and whether the preferences are shared is left to the provider.
 */
package state;

import app.state.OnboardingChecker;
import com.galnolix.jaltero.data.preference.IOTPreferences;
import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Builds a new OnboardingChecker on each get.
 */
public final class OnboardingCheckerFactory implements Factory<OnboardingChecker> {
    private final Provider<IOTPreferences> preferencesProvider;

    public OnboardingCheckerFactory(Provider<IOTPreferences> preferencesProvider) {
        this.preferencesProvider = preferencesProvider;
    }

    @Override
    public OnboardingChecker get() {
        return newInstance(preferencesProvider.get());
    }

    public static OnboardingCheckerFactory create(Provider<IOTPreferences> preferencesProvider) {
        return new OnboardingCheckerFactory(preferencesProvider);
    }

    public static OnboardingChecker newInstance(IOTPreferences preferences) {
        return new OnboardingChecker(preferences);
    }
}

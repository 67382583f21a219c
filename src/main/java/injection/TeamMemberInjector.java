/*
 * Dagger members injector that sets a TeamMembersFragment's preferences and view model factory
 * fields. injectMembers asks each provider for a value on every call, preferences first, and
 * passes it to the matching static setter, which callers can also use on its own.
 */
package injection;

import app.data.JalteroData;
import app.viewmodel.ViewModelFactory;

import com.galnolix.jaltero.ui.teammember.TeamMembersFragment;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class TeamMemberInjector implements MembersInjector<TeamMembersFragment> {
    private final Provider<JalteroData> preferencesProvider;
    private final Provider<ViewModelFactory> viewModelFactoryProvider;

    public TeamMemberInjector(Provider<JalteroData> preferencesProvider, Provider<ViewModelFactory> viewModelFactoryProvider) {
        this.preferencesProvider = preferencesProvider;
        this.viewModelFactoryProvider = viewModelFactoryProvider;
    }

    @Override
    public void injectMembers(TeamMembersFragment fragment) {
        injectPreferences(fragment, preferencesProvider.get());
        injectViewModelFactory(fragment, viewModelFactoryProvider.get());
    }

    public static void injectPreferences(TeamMembersFragment fragment, JalteroData data) {
        // Direct field assignment, so these fields must be visible from this package.
        fragment.preferences = data;
    }

    public static void injectViewModelFactory(TeamMembersFragment fragment, ViewModelFactory factory) {
        fragment.viewModelFactory = factory;
    }
}

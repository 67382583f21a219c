package injection;

import app.data.JalteroData;
import app.viewmodel.ViewModelFactory;

import com.galnolix.jaltero.ui.teammember.TeamMembersFragment;

import qe.a_2;

/**
 * Assigns dependencies straight into the fragment's fields.
 */
public final class TeamMemberInjector implements a_2<TeamMembersFragment> {
    public static void injectPreferences(TeamMembersFragment fragment, JalteroData data) {
        fragment.preferences = data;
    }

    public static void injectViewModelFactory(TeamMembersFragment fragment, ViewModelFactory factory) {
        fragment.viewModelFactory = factory;
    }
}

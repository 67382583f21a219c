package memberdetail;

import app.data.JalteroData;
import app.viewmodel.ViewModelFactory;

/**
 * Fills the injected fields of TeamMemberDetail.
 */
public final class TeamMemberDetailMembersInjector {

    public static void injectViewModelFactory(TeamMemberDetail instance, ViewModelFactory value) {
        instance.viewModelFactory = value;
    }

    public static void injectJalteroData(TeamMemberDetail instance, JalteroData value) {
        instance.jalteroData = value;
    }
}

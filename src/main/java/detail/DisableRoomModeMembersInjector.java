package detail;

import app.viewmodel.ViewModelFactory;
import app.workspaces.detail.DisableRoomModeDialogFragment;

/**
 * Fills the injected fields of DisableRoomModeDialogFragment.
 */
public final class DisableRoomModeMembersInjector {

    public static void injectViewModelFactory(DisableRoomModeDialogFragment instance, ViewModelFactory value) {
        instance.viewModelFactory = value;
    }
}

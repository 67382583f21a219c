package detail;

import app.data.JalteroData;
import app.viewmodel.ViewModelFactory;
import app.workspaces.detail.WorkspaceDetailFragment;

/**
 * Fills the injected fields of WorkspaceDetailFragment.
 */
public final class WorkspaceDetailMembersInjector {

    public static void injectViewModelFactory(WorkspaceDetailFragment instance, ViewModelFactory value) {
        instance.viewModelFactory = value;
    }

    public static void injectJalteroData(WorkspaceDetailFragment instance, JalteroData value) {
        instance.jalteroData = value;
    }
}

/*
 * One static setter that writes a ViewModelFactory, unchanged, into WorkspacesListFragment's
 * public viewModelFactory field.
 */
package stickyheaders;

import app.stickyheaders.WorkspacesListFragment;
import app.viewmodel.ViewModelFactory;

/**
 * Fills the injected fields of WorkspacesListFragment.
 */
public final class WorkspacesListMembersInjector {

    public static void injectViewModelFactory(WorkspacesListFragment instance, ViewModelFactory value) {
        instance.viewModelFactory = value;
    }
}

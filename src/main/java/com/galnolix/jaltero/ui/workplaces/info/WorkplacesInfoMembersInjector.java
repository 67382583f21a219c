/*
 * Gives a WorkplacesInfoActivity its WorkspacePresenter by writing the presenter field directly; a
 * later call overwrites an earlier one.
 */
package com.galnolix.jaltero.ui.workplaces.info;

import workspaceinfo.WorkspacePresenter;

public final class WorkplacesInfoMembersInjector {

    /**
     * Assigns directly to the package-private field; this class must stay in the activity's
     * package.
     */
    public static void injectPresenter(WorkplacesInfoActivity instance, WorkspacePresenter presenter) {
        instance.presenter = presenter;
    }
}

/*
 * Assigns the repository and presenter straight into WorkspacesInfoActivity's package-private
 * fields; the presenter must be in place before onCreate calls attach.
 */
package com.galnolix.jaltero.ui.workspaces.info;

import app.data.JalteroData;

import workspaceinfo.WorkspacePresenter;

public final class WorkspacesInfoMembersInjector {

    public static void injectWorkspaceRepository(WorkspacesInfoActivity instance, JalteroData repository) {
        instance.repository = repository;
    }

    public static void injectPresenter(WorkspacesInfoActivity instance, WorkspacePresenter presenter) {
        instance.presenter = presenter;
    }
}

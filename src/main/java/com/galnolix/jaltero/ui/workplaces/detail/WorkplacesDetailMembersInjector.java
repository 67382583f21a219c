/*
 * Puts the given WorkplacesDetailPresenter into a WorkplacesDetailActivity's presenter field;
 * nothing else happens, and a null presenter is written as it is.
 */
package com.galnolix.jaltero.ui.workplaces.detail;

import workplacedetails.WorkplacesDetailPresenter;

public final class WorkplacesDetailMembersInjector {

    /**
     * Assigns directly to the package-private field; this class must stay in the activity's
     * package.
     */
    public static void injectPresenter(WorkplacesDetailActivity instance, WorkplacesDetailPresenter presenter) {
        instance.presenter = presenter;
    }
}

/*
 * Writes the given UserPresenter into a UserActivity's presenter field, replacing whatever was
 * there; it returns nothing.
 */
package com.galnolix.jaltero.ui.user;

import userdetails.UserPresenter;

public final class UserMembersInjector {

    /**
     * Assigns directly to the package-private field; this class must stay in the activity's
     * package.
     */
    public static void injectPresenter(UserActivity instance, UserPresenter presenter) {
        instance.presenter = presenter;
    }
}

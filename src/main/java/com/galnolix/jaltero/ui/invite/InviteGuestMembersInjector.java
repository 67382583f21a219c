/*
 * Writes the given InvitePresenter into an InviteGuestActivity's presenter field, replacing any
 * earlier value; nothing is checked or returned.
 */
package com.galnolix.jaltero.ui.invite;

import invitation.InvitePresenter;

public final class InviteGuestMembersInjector {

    /**
     * Assigns directly to the package-private field; this class must stay in the activity's
     * package.
     */
    public static void injectPresenter(InviteGuestActivity instance, InvitePresenter presenter) {
        instance.presenter = presenter;
    }
}

/*
 * Assigns the presenter into RequestDataActivity's package-private field, which onCreate later
 * attaches.
 */
package com.galnolix.jaltero.ui.request;

import requestdata.RequestPresenter;

public final class RequestDataMembersInjector {

    public static void injectPresenter(RequestDataActivity instance, RequestPresenter presenter) {
        instance.presenter = presenter;
    }
}

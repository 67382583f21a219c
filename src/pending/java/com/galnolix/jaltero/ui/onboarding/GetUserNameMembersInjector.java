package com.galnolix.jaltero.ui.onboarding;

import app.profile.UserProfilePresenter;

public final class GetUserNameMembersInjector {
    public static void injectPresenter(GetUserNameActivity instance, UserProfilePresenter presenter) {
        instance.presenter = presenter;
    }
}

/*
 * Its one method, injectRxViewModelFactory, stores a UserProfilePresenter unchanged in
 * GetUserNameActivity's public presenter field.
 */
package username;

import app.profile.UserProfilePresenter;
import com.galnolix.jaltero.ui.onboarding.GetUserNameActivity;

/**
 * Fills the injected fields of GetUserNameActivity.
 */
public final class GetUserNameMembersInjector {

    public static void injectRxViewModelFactory(GetUserNameActivity instance, UserProfilePresenter value) {
        instance.presenter = value;
    }
}

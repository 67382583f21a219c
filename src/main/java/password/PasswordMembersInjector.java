/*
 * Assigns injected values straight into the fragment's fields. The fields are set only when these
 * methods are called, so the fragment must be injected before it reads them.
 */
package password;

import app.viewmodel.ViewModelFactory;
import com.galnolix.jaltero.ui.onboarding.password.OnboardingPasswordFragment;
import app.data.JalteroData;

/**
 * Fills the injected fields of OnboardingPasswordFragment.
 */
public final class PasswordMembersInjector {

    public static void injectViewModelFactory(OnboardingPasswordFragment instance, ViewModelFactory value) {
        instance.viewModelFactory = value;
    }

    public static void injectJalteroData(OnboardingPasswordFragment instance, JalteroData value) {
        instance.jalteroData = value;
    }
}

/*
 * Static setters for OnboardingSignInFragment's public fields, each storing its value unchanged.
 */
package signin;

import app.viewmodel.ViewModelFactory;
import com.galnolix.jaltero.ui.onboarding.signin.OnboardingSignInFragment;
import app.data.JalteroData;

/**
 * Fills the injected fields of OnboardingSignInFragment.
 */
public final class SignInMembersInjector {

    public static void injectViewModelFactory(OnboardingSignInFragment instance, ViewModelFactory value) {
        instance.viewModelFactory = value;
    }

    public static void injectJalteroData(OnboardingSignInFragment instance, JalteroData value) {
        // The JalteroData lands in the fragment's field named settings.
        instance.settings = value;
    }
}

package signin;

import app.viewmodel.ViewModelFactory;
import com.galnolix.jaltero.ui.onboarding.signin.OnboardingSignInFragment;
import data.IotspotData;

/**
 * Fills the injected fields of OnboardingSignInFragment.
 */
public final class SignInMembersInjector {

    public static void injectViewModelFactory(OnboardingSignInFragment instance, ViewModelFactory value) {
        instance.viewModelFactory = value;
    }

    public static void injectJalteroData(OnboardingSignInFragment instance, IotspotData value) {
        instance.settings = value;
    }
}

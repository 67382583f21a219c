/*
 * One static setter that stores a JalteroData, as given, in OnboardingTutorialFragment's public
 * jalteroData field.
 */
package tutorial;

import com.galnolix.jaltero.ui.onboarding.tutorial.OnboardingTutorialFragment;
import app.data.JalteroData;

/**
 * Fills the injected fields of OnboardingTutorialFragment.
 */
public final class TutorialMembersInjector {

    public static void injectJalteroData(OnboardingTutorialFragment instance, JalteroData value) {
        instance.jalteroData = value;
    }
}

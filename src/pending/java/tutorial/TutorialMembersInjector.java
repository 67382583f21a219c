package tutorial;

import com.galnolix.jaltero.ui.onboarding.tutorial.OnboardingTutorialFragment;
import data.IotspotData;

/**
 * Fills the injected fields of OnboardingTutorialFragment.
 */
public final class TutorialMembersInjector {

    public static void injectJalteroData(OnboardingTutorialFragment instance, IotspotData value) {
        instance.jalteroData = value;
    }
}

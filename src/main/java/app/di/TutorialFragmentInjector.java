package app.di;

import com.galnolix.jaltero.ui.onboarding.tutorial.OnboardingTutorialFragment;

public interface TutorialFragmentInjector {
    void injectTutorialFragment(OnboardingTutorialFragment onboardingTutorialFragment);
}

package app.state

import com.galnolix.jaltero.data.model.OnboardingStep
import com.galnolix.jaltero.data.preference.IOTPreferences

class OnboardingChecker(private val preferences: IOTPreferences) {
    fun isOnboardingNeeded(): Boolean {
        // True as soon as any one step is due, or when no id token is stored.
        return (isStepDue(OnboardingStep.SEND_EMAIL)
                || isStepDue(OnboardingStep.CODE)
                || isStepDue(OnboardingStep.TUTORIAL)
                || isStepDue(OnboardingStep.SIGN_IN)
                || preferences.idToken.isEmpty())
    }

    fun isStepDue(step: OnboardingStep): Boolean {
        return when (step) {
            OnboardingStep.TUTORIAL -> preferences.isTutorialDue()

            OnboardingStep.SIGN_IN -> preferences.isSignInDue()

            OnboardingStep.CODE -> preferences.isCodeDue()

            // Due only when no email was sent and the id token is empty.
            OnboardingStep.SEND_EMAIL -> !preferences.isEmailSent() && preferences.idToken.isEmpty()
        }
    }
}

package app.state

import com.galnolix.jaltero.data.model.OnboardingStep
import com.galnolix.jaltero.data.preference.IOTPreferences

class OnboardingChecker(private val preferences: IOTPreferences) {
    fun isOnboardingComplete(): Boolean {
        // True as soon as any one step reports complete, or when no id token is stored.
        return (isStepComplete(OnboardingStep.SEND_EMAIL)
                || isStepComplete(OnboardingStep.CODE)
                || isStepComplete(OnboardingStep.TUTORIAL)
                || isStepComplete(OnboardingStep.SIGN_IN)
                || preferences.idToken.isEmpty())
    }

    fun isStepComplete(step: OnboardingStep): Boolean {
        return when (step) {
            OnboardingStep.TUTORIAL -> preferences.isTutorialComplete()

            OnboardingStep.SIGN_IN -> preferences.isSignInComplete()

            OnboardingStep.CODE -> preferences.isCodeComplete()

            // Complete only when no email was sent and the id token is empty.
            OnboardingStep.SEND_EMAIL -> !preferences.isEmailSent() && preferences.idToken.isEmpty()
        }
    }
}

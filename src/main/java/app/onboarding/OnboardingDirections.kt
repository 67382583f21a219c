/*
 * Wraps the onboarding action from sign-in to the password screen as NavDirections without
 * arguments, ready for navigation.
 */
package app.onboarding

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.vodafone.officespaces.R

internal class OnboardingDirections {
    companion object {
        fun toPasswordAction(): NavDirections {
            return ActionOnlyNavDirections(R.id.action_onboardingSignInFragment_to_onboardingPasswordFragment)
        }
    }
}

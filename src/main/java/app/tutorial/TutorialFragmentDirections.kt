/*
 * Supplies the navigation action from the tutorial screen to the send-email onboarding screen, as
 * NavDirections that carry no arguments.
 */
package app.tutorial

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.vodafone.officespaces.R

class TutorialFragmentDirections {
    companion object {
        fun toOnboardingSendEmailFragment(): NavDirections =
            ActionOnlyNavDirections(
                R.id.action_onboardingTutorialFragment_to_onboardingSendEmailFragment
            )
    }
}

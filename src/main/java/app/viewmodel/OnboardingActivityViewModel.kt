/*
 * Decides which onboarding screen comes next and sends that decision to the UI as one-shot events.
 * nextOnboardingStep asks the checker about SEND_EMAIL, CODE and SIGN_IN in that order and emits
 * the first one that is due on onboardingSteps. When none is due, it refreshes the user's time
 * zone and messaging token and then signals timeZoneFlow. Both flows are shared flows with no
 * replay, so an event only reaches collectors that are already subscribed when it is emitted.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repository.UserRepository
import app.state.OnboardingChecker
import com.galnolix.jaltero.data.model.OnboardingStep
import com.galnolix.jaltero.notifications.NotificationMessagingService
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class OnboardingActivityViewModel(
    private val onboardingManager: OnboardingChecker,
    private val userRepository: UserRepository
) : ViewModel() {

    private val stepChannel = MutableSharedFlow<OnboardingStep>()
    val onboardingSteps: SharedFlow<OnboardingStep> = stepChannel.asSharedFlow()

    private val timeZoneChannel = MutableSharedFlow<Unit>()
    val timeZoneFlow: SharedFlow<Unit> = timeZoneChannel.asSharedFlow()

    fun nextOnboardingStep() {
        viewModelScope.launch {
            // The order of the branches sets priority. If SEND_EMAIL and CODE are both due, only
            // SEND_EMAIL is emitted.
            when {
                onboardingManager.isStepDue(OnboardingStep.SEND_EMAIL) ->
                    stepChannel.emit(OnboardingStep.SEND_EMAIL)

                onboardingManager.isStepDue(OnboardingStep.CODE) ->
                    stepChannel.emit(OnboardingStep.CODE)

                onboardingManager.isStepDue(OnboardingStep.SIGN_IN) ->
                    stepChannel.emit(OnboardingStep.SIGN_IN)

                else -> loadUserDataAndUpdateTimeZone()
            }
        }
    }

    private suspend fun loadUserDataAndUpdateTimeZone() {
        // The time zone update and token upload only run when a user record is returned. With
        // null, both are skipped.
        if (userRepository.getUserV3() != null) {
            userRepository.updateUserV3Timezone()
            NotificationMessagingService.uploadFirebaseToken()
        }
        // Emitted whether or not a user was found, so the UI gets the signal to continue either
        // way.
        timeZoneChannel.emit(Unit)
    }

    /**
     * True while the checker reports the TUTORIAL step as still due, as for the other steps.
     */
    fun shouldShowTutorial(): Boolean =
        onboardingManager.isStepDue(OnboardingStep.TUTORIAL)
}

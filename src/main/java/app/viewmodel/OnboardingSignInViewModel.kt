/*
 * Drives the onboarding sign-in step for the email already kept in preferences: signIn passes a
 * password to CognitoHelper, and forgotPassword starts a password reset. Both set a loading flag
 * first and clear it when done, and both report a move onward through the navigation flow. signIn
 * reports failure text through a message flow instead. Both paths mark onboarding as no longer
 * active, signIn only when it succeeds.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.JalteroData
import app.evviza.CognitoHelper
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class OnboardingSignInViewModel(private val jalteroData: JalteroData) : ViewModel() {

    private val _isLoading = MutableStateFlow(false)
    val loadingState: StateFlow<Boolean> = _isLoading.asStateFlow()

    /**
     * Has no replay, so an emit suspends until a collector takes it and a navigation sent with no
     * collector active is never seen.
     */
    private val _navigationEvents = MutableSharedFlow<Unit>()
    val navigationEvents: SharedFlow<Unit> = _navigationEvents.asSharedFlow()

    /**
     * Carries the sign-in failure text for the screen to show.
     */
    private val _messages = MutableSharedFlow<String>()
    val messages: SharedFlow<String> = _messages.asSharedFlow()

    /**
     * Read from preferences on each call, so both flows use whatever email is stored at that
     * moment.
     */
    fun getUserEmail(): String {
        return jalteroData.preferences.userEmail
    }

    fun forgotPassword() {
        // Set before launching so the spinner shows at once; it is cleared only after the reset
        // request returns.
        _isLoading.value = true
        viewModelScope.launch {
            jalteroData.preferences.let {
                // Both flags are written before the request, so they stay set even if the reset
                // call fails.
                it.setOnboardingActive(false)
                it.setForgotPasswordRequested(true)
            }
            // The result of the reset call is not checked, so navigation follows as soon as the
            // call returns.
            CognitoHelper.forgotPassword(getUserEmail())
            _navigationEvents.emit(Unit)
            _isLoading.value = false
        }
    }

    fun signIn(password: String) {
        _isLoading.value = true
        // The result arrives through a callback, so each outcome gets its own coroutine to emit
        // from and clears loading on either branch.
        CognitoHelper.signIn(getUserEmail(), password, jalteroData) { success, _, msg ->
            viewModelScope.launch {
                if (success) {
                    jalteroData.preferences
                        .setOnboardingActive(false)
                    _navigationEvents.emit(Unit)
                } else {
                    _messages.emit(msg)
                }
                _isLoading.value = false
            }
        }
    }
}

/*
 * Loads and saves the user's visibility flag through the repository, and delivers each loaded
 * value on a shared flow.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repository.UserRepository
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

internal class VisibilityActivityViewModel(
    private val userRepository: UserRepository
) : ViewModel() {
    /**
     * With no replay, a value emitted while nothing collects is dropped, so collectors must
     * subscribe before getVisibility runs.
     */
    private val visibilityFlow = MutableSharedFlow<Boolean>()
    val visibilityUpdates = visibilityFlow.asSharedFlow()

    fun getVisibility() {
        viewModelScope.launch {
            // A null user, or any stored value other than 1, emits false.
            visibilityFlow.emit(userRepository.getUserV3()?.visible == 1)
        }
    }

    fun onContinueClicked(visible: Boolean) {
        viewModelScope.launch {
            saveVisibility(visible)
        }
    }

    private suspend fun saveVisibility(visible: Boolean) {
        userRepository.updateUserVisibility(visible)
    }
}

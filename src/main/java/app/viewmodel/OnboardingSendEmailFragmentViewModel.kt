/*
 * Looks up how an email address should sign in and publishes the result. getLoginState calls the
 * repository and marks the login options as loaded. It then parses the returned state string into
 * a LoginState and stores the client id and login method, then emits the state on loginState. Any
 * failure puts an Int on errorFlow instead.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.JalteroData
import app.profile.LoginType
import app.errors.ApiException
import app.repository.UserRepository
import com.galnolix.jaltero.data.model.LoginState
import com.vodafone.officespaces.R
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class OnboardingSendEmailFragmentViewModel(
    private val jalteroData: JalteroData,
    private val userRepository: UserRepository
) : ViewModel() {

    private val loginStateChannel = MutableSharedFlow<LoginState>()
    val loginState: SharedFlow<LoginState> = loginStateChannel.asSharedFlow()

    /**
     * Carries either an ApiException code or the unknown-error string resource id, both as Int.
     */
    private val errorChannel = MutableSharedFlow<Int>()
    val errorFlow: SharedFlow<Int> = errorChannel.asSharedFlow()


    fun getLoginState(email: String) {
        viewModelScope.launch {
            val result = runCatching { userRepository.getLoginState(email) }
            result.onSuccess { options ->
                jalteroData.user.isLoginOptionsLoaded = true
                // valueOf throws IllegalArgumentException for an unknown state string; that
                // case is reported on errorFlow as an unknown error.
                val sessionState = runCatching { LoginState.valueOf(options.state) }.getOrElse { e ->
                    e.printStackTrace()
                    errorChannel.emit(R.string.unknown_error_try_again)
                    // Leaves the lambda early, so clientId and loginMethod are not updated and no
                    // login state is emitted.
                    return@onSuccess
                }
                jalteroData.user.clientId = options.clientId
                // Only SSO maps to LoginType.SSO. Every other parsed state is stored as PASSWORD.
                jalteroData.user.loginMethod = when (sessionState) {
                    LoginState.SSO -> LoginType.SSO
                    else -> LoginType.PASSWORD
                }
                loginStateChannel.emit(sessionState)
            }.onFailure { e ->
                e.printStackTrace()
                // ApiException failures send their own code. Any other throwable sends the generic
                // unknown-error resource id.
                if (e is ApiException) {
                    errorChannel.emit(e.code)
                } else {
                    errorChannel.emit(R.string.unknown_error_try_again)
                }
            }
        }
    }
}

/*
 * Backs the password-reset screen. resendEmail starts a 25-second countdown on emailButtonState
 * and asks CognitoHelper to send the reset email again. setPassword sends the code and new
 * password to CognitoHelper and raises loading until the callback arrives. Success is reported on
 * resendEvents and the error text on passwordEvents. State flows hold the latest button and
 * loading values. Shared flows carry one-shot events with no replay. openEmailApp builds a chooser
 * from the installed apps that handle mailto links.
 */
package app.viewmodel

import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.LabeledIntent
import android.net.Uri
import android.widget.Toast
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.JalteroData
import app.evviza.CognitoHelper
import com.galnolix.jaltero.data.model.EmailButtonState
import com.vodafone.officespaces.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.seconds

class OnboardingPasswordFragmentViewModel (
    private val application: Application,
    private val jalteroData: JalteroData
) : ViewModel() {

    private val loadingState = MutableStateFlow(false)
    val loading: StateFlow<Boolean> = loadingState.asStateFlow()

    private val resendChannel = MutableSharedFlow<Unit>()
    val resendEvents: SharedFlow<Unit> = resendChannel.asSharedFlow()

    private val passwordChannel = MutableSharedFlow<String>()
    val passwordEvents: SharedFlow<String> = passwordChannel.asSharedFlow()

    /**
     * Starts with the plain resend label. The countdown replaces it and restores it at the end.
     */
    private val emailButtonStateFlow = MutableStateFlow(
        EmailButtonState(
            buttonText = application.getString(R.string.resend_email)
        )
    )
    val emailButtonState: StateFlow<EmailButtonState> = emailButtonStateFlow.asStateFlow()

    private fun startResendEmailTimer() {
        viewModelScope.launch {
            // Counts 25, 24, …, 1 with a one-second delay after each value. At i == 1 it uses the
            // singular string, and every other value uses the plural one. The button is disabled
            // at every tick.
            for (i in 25 downTo 1) {
                val text = application.getString(
                    if (i == 1) R.string.resend_email_timer_text_second
                    else R.string.resend_email_timer_text_seconds,
                    i
                )
                emailButtonStateFlow.value = EmailButtonState(text, enabled = false)
                delay(1.seconds)
            }
            // Runs after the last one-second wait, so the label returns to the plain resend text
            // about 25 seconds after the call.
            emailButtonStateFlow.value = EmailButtonState(
                application.getString(R.string.resend_email)
            )
        }
    }

    fun resendEmail() {
        startResendEmailTimer()
        // Reads the stored user email, not one passed in, so the email must already be set on
        // jalteroData.user.
        viewModelScope.launch {
            val email = jalteroData.user.userEmail
            CognitoHelper.forgotPassword(email)
        }
    }

    fun setPassword(code: String, password: String) {
        // Set before the call and cleared only inside the callback at the end of both branches.
        // Loading stays true until CognitoHelper invokes the callback.
        loadingState.value = true
        CognitoHelper.confirmForgotPassword(
            code,
            password,
            jalteroData,
            { result, _, errMgs ->
                viewModelScope.launch {
                    if (result) {
                        // On success the password-change-required flag is cleared before the event
                        // is emitted. Collectors therefore see the updated flag.
                        jalteroData.user.setPasswordChangeRequired(false)
                        resendChannel.emit(Unit)
                    } else {
                        // The callback's error message is forwarded as is. Its second argument is
                        // ignored.
                        passwordChannel.emit(errMgs)
                    }
                    loadingState.value = false
                }
            }
        )
    }

    fun getUserEmail(): String = jalteroData.user.userEmail

    fun openEmailApp(context: Context) {
        val emailIntent = Intent(Intent.ACTION_VIEW, Uri.parse("mailto:"))
        val pm = context.packageManager
        // A null package manager gives an empty list, which takes the toast branch.
        val emailApps = pm?.queryIntentActivities(emailIntent, 0) ?: emptyList()
        if (emailApps.isNotEmpty()) {
            // The first mail app opens the chooser; the others are offered as extra choices
            val chooserIntent = Intent.createChooser(
                pm?.getLaunchIntentForPackage(emailApps[0].activityInfo.packageName),
                "Email"
            )
            val labeled = mutableListOf<LabeledIntent>()
            // Starts at index 1 because the app at index 0 is already the chooser's main target.
            // With one mail app, the list of extras stays empty.
            for (i in 1 until emailApps.size) {
                val resolve = emailApps[i]
                val pkg = resolve.activityInfo.packageName
                labeled += LabeledIntent(
                    pm?.getLaunchIntentForPackage(pkg),
                    pkg,
                    resolve.loadLabel(pm),
                    resolve.icon
                )
            }
            // The other mail apps are shown as extra labelled entries in the same chooser.
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, labeled.toTypedArray())
            context.startActivity(chooserIntent)
        } else {
            // Shown when no app handles mailto links.
            Toast.makeText(
                context,
                context.getString(R.string.unknown_error_try_again),
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}

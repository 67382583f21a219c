/*
 * Collects an email address during onboarding, validates it, and stores it along with the
 * environment derived from it. It then asks the view model for that user's login state. A
 * collector started in onCreate handles each login state: it initializes CognitoHelper and picks
 * password, code or hosted SSO login, then asks OnboardingActivity to move to the next step. View
 * model errors re-enable the form and show an alert. setLoading locks the form while a request
 * runs, and pendingAuth lets onResume unlock it after hosted sign-in.
 */
package com.galnolix.jaltero.ui.onboarding.send_email

import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.env.ApiConfig
import ui.binding.ViewBindingProperty
import app.data.JalteroData
import logging.Logger
import app.evviza.AccessibilityUtils
import app.evviza.CognitoHelper
import app.evviza.ConnectionHelper
import app.evviza.EmailValidator
import app.evviza.KeyboardUtils
import app.evviza.setVisible
import app.ui.base.BaseActivity
import app.ui.base.BaseFragment
import app.viewmodel.OnboardingSendEmailFragmentViewModel
import app.viewmodel.ViewModelFactory
import co.jaltero.databinding.FragmentOnboardingSendEmailBinding
import com.galnolix.jaltero.JalteroApplication
import com.galnolix.jaltero.data.model.CognitoMethod
import com.galnolix.jaltero.data.model.LoginState
import com.galnolix.jaltero.ui.onboarding.OnboardingActivity
import com.vodafone.officespaces.R
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class OnboardingSendEmailFragment : BaseFragment() {
    @Inject
    lateinit var jalteroData: JalteroData
    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    /**
     * Set only by startSsoLogin and cleared only by the delayed coroutine in onResume, so a single
     * return from hosted sign-in schedules the unlock.
     */
    private var pendingAuth = false

    private val binding: FragmentOnboardingSendEmailBinding by ViewBindingProperty(FragmentOnboardingSendEmailBinding::class.java, this)

    private val viewModel: OnboardingSendEmailFragmentViewModel by viewModels { viewModelFactory }

    /**
     * Tints the field with the accent colour while it has focus and back to the font colour on
     * blur. Views that are not EditText are ignored.
     */
    private var onFocusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
        if (view is EditText) {
            view.setTextColor(ResourcesCompat.getColor(resources, if (hasFocus) R.color.accent else R.color.font_colour, null))
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context.applicationContext as JalteroApplication).appComponent.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Collectors are registered once per fragment instance. repeatOnLifecycle starts them at
        // STARTED and cancels them at STOP, so continueLogin and the error handler only run while
        // the fragment is started.
        initFlows()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.fragment_onboarding_send_email, container, false)

    override fun onResume() {
        super.onResume()
        // After returning from the hosted sign-in, re-enable the form after a delay
        if (pendingAuth) {
            // The coroutine is tied to lifecycleScope and is cancelled if the fragment is
            // destroyed. For example, after coming back from the hosted page, the form unlocks and
            // the flag clears 5000 ms later.
            lifecycleScope.launch {
                delay(TIMEOUT_MS)
                setLoading(false)
                pendingAuth = false
            }
        }
    }

    override fun onStart() {
        super.onStart()
        (activity as? OnboardingActivity)?.setToolbarVisible(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? OnboardingActivity)?.run {
            setNavigationVisible(false)
            setBackButtonVisible(true)
        }

        AccessibilityUtils.scaleChildren(
            binding.root
        )

        setupViews()
    }

    /**
     * Checks run in order: empty text sets the required-field error, then EmailValidator decides
     * the format. Text is not trimmed here, so whitespace-only input reaches EmailValidator
     * instead of counting as empty.
     */
    private fun validateEmail(): Boolean {
        val text = binding.emailTextInput.text
        var isValid = text.toString() != ""
        if (!isValid) {
            binding.emailTextInput.setError(getString(R.string.required_field))
            return isValid
        }

        isValid = EmailValidator.isValidEmail(text.toString())
        if (!isValid) {
            binding.emailTextInput.setError(getString(R.string.invalid_email))
            return isValid
        }
        return isValid
    }

    private fun saveEmail() {
        activity ?: return

        // Removes leading and trailing characters at or below the space character, like Java's
        // String.trim.
        val email = binding.emailTextInput.text.toString().trim { it <= ' ' }
        // The full email and the suffix-stripped userId are stored separately, and only userId is
        // sent to the login-state lookup.
        val userId = ApiConfig.stripEnvironmentSuffix(email)


        jalteroData.preferences.setEmail(email)
        jalteroData.preferences.setUserEmail(userId)

        Logger.info("saving useremail to $userId")

        // The environment is derived from the same trimmed email and saved before getLoginState is
        // called.
        val credentials = ApiConfig.environmentFromEmail(email)
        ApiConfig.saveEnvironment(credentials)

        viewModel.getLoginState(userId)
    }

    private fun continueLogin(state: LoginState) {
        // Initializes CognitoHelper with the stored app client id and logged-in type. If
        // initialization fails, or the state is not PASSWORD, CODE or SSO, loading is cleared and
        // a generic error is shown. Password and code choices leave loading on while navigation
        // advances.
        CognitoHelper.initialize(
            requireContext(),
            jalteroData.preferences.appClientId,
            jalteroData.preferences.loggedInType
        ) { isSuccess ->

            if (!isSuccess) {
                setLoading(false)
                showMessageResource(R.string.unknown_error_try_again)

                return@initialize
            }

            when (state) {
                LoginState.PASSWORD -> selectPasswordLogin()
                LoginState.CODE -> selectCodeLogin()
                LoginState.SSO -> startSsoLogin()
                else -> {
                    setLoading(false)
                    showMessageResource(R.string.unknown_error_try_again)
                }
            }
        }
    }

    private fun selectCodeLogin() {
        // Exactly one of the code and password flags is enabled before advancing.
        jalteroData.preferences.setCodeLoginEnabled(true)
        jalteroData.preferences.setPasswordLoginEnabled(false)
        updateNavigation()
    }

    private fun selectPasswordLogin() {
        jalteroData.preferences.setPasswordLoginEnabled(true)
        jalteroData.preferences.setCodeLoginEnabled(false)
        updateNavigation()
    }

    private fun startSsoLogin() {
        // Set before the hosted UI launches, so onResume on return sees it. On success both login
        // flags are cleared and navigation advances; on failure the form is unlocked at once.
        pendingAuth = true
        CognitoHelper.signInWithHostedUi(
            requireActivity(),
            jalteroData
        ) { isSuccess: Boolean, _: CognitoMethod, _: String ->
            if (isSuccess) {
                jalteroData.preferences.setPasswordLoginEnabled(false)
                jalteroData.preferences.setCodeLoginEnabled(false)
                updateNavigation()
            } else {
                setLoading(false)
            }
        }
    }

    private fun initFlows() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.loginState.collect { state ->
                        continueLogin(state)
                    }
                }

                launch {
                    viewModel.errorFlow.collect { messageId ->
                        setLoading(false)
                        showMessageResource(messageId)
                    }
                }
            }
        }
    }

    private fun setupViews() {
        binding.emailTextInput.onFocusChangeListener = onFocusChangeListener
        binding.emailTextInput.setText(jalteroData.preferences.email)

        binding.proceedButton.setOnClickListener { onSubmitClicked() }
    }

    private fun updateNavigation() {
        (activity as? OnboardingActivity)?.goToNextStep()
    }

    private fun onSubmitClicked() {
        // Nothing happens when offline: no message is shown and the form stays enabled.
        activity?.let { KeyboardUtils.hideKeyboard(it) }

        val isValid = validateEmail()
        if (isValid) {
            val isOnline = ConnectionHelper.hasInternet(requireContext())
            if (isOnline) {
                setLoading(true)
                saveEmail()
            }
        }
    }

    private fun showMessageResource(@StringRes messageId: Int) {
        showToast(getString(messageId))
    }

    private fun showToast(message: String) {
        // Wraps the alert in runOnUiThread, so it can be called from the CognitoHelper and
        // coroutine callbacks above.
        runOnUiThread {
            (activity as? BaseActivity)?.showAlertMessage(message)
        }
    }

    private fun setLoading(isLoading: Boolean) {
        runOnUiThread {
            binding.progressBar.setVisible(isLoading)
            binding.proceedButton.isEnabled = !isLoading
            binding.emailTextInput.isEnabled = !isLoading
            // Applies the disabled tint while loading. Setting null drops the override, so the
            // button's own tint applies again.
            binding.proceedButton.backgroundTintList = if (isLoading) {
                ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.disabled_button))
            } else {
                null
            }
        }
    }

    companion object {
        /**
         * Delay before onResume unlocks the form after hosted sign-in: 5000 ms, or 5 seconds.
         */
        const val TIMEOUT_MS = 5000L
    }
}

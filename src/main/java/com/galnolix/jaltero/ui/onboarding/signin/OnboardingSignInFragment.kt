/*
 * Runs the sign-in step of onboarding: it shows the user's email, takes a password and passes it
 * to the view model, then reacts to what the view model emits. Button clicks call into the view
 * model. Three flows are collected while the view is started. Navigation events move the hosting
 * onboarding activity to its next step, loading state toggles the progress bar, and messages are
 * shown as errors by the host activity.
 */
package com.galnolix.jaltero.ui.onboarding.signin

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.ui.base.BaseActivity
import app.ui.base.BaseFragment
import co.jaltero.databinding.FragmentOnboardingSignInBinding
import com.galnolix.jaltero.JalteroApplication
import com.galnolix.jaltero.ui.onboarding.OnboardingActivity
import com.vodafone.officespaces.R
import app.data.JalteroData
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.evviza.AccessibilityUtils
import app.evviza.KeyboardUtils
import app.evviza.setVisible
import ui.binding.ViewBindingProperty
import app.viewmodel.OnboardingSignInViewModel
import app.viewmodel.ViewModelFactory

class OnboardingSignInFragment : BaseFragment() {

    private val binding by ViewBindingProperty(FragmentOnboardingSignInBinding::class.java, this)

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    private val viewModel by viewModels<OnboardingSignInViewModel> { viewModelFactory }

    @Inject
    lateinit var settings: JalteroData

    companion object {}

    /**
     * Injection must run here, before onViewCreated reads viewModel, because the lazy viewModels
     * delegate resolves viewModelFactory on first access.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context.applicationContext as JalteroApplication).appComponent.inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_onboarding_sign_in, container, false)

    override fun onStart() {
        super.onStart()
        (activity as? OnboardingActivity)?.setToolbarVisible(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AccessibilityUtils.scaleChildren(binding.root)

        // With a safe cast, a host that is not an OnboardingActivity gives null, so the
        // back-button and progress calls are skipped.
        val activity = (activity as? OnboardingActivity)

        activity?.setBackButtonVisible(true)
        activity?.setProgressVisible(false)

        bindTitle()
        setupClickListeners()
        initFlows()
    }

    private fun setupClickListeners() {
        binding.signInButton.setOnClickListener { submitPassword() }
        binding.forgotPasswordButton.setOnClickListener { viewModel.forgotPassword() }
    }

    private fun initFlows() {
        viewLifecycleOwner.lifecycleScope.launch {
            // The three collectors are cancelled when the view drops below STARTED and restarted
            // when it returns, so no emission touches a stopped view. Each runs in its own launch
            // because collect suspends until its flow ends.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    // Every navigation event, whatever its value, hides the keyboard and advances
                    // onboarding.
                    viewModel.navigationEvents.collect { onNavigateAway() }
                }
                launch {
                    viewModel.loadingState.collect { setLoading(it) }
                }
                launch {
                    viewModel.messages.collect { showMessage(it) }
                }
            }
        }
    }

    private fun bindTitle() {
        binding.emailInput.setText(viewModel.getUserEmail())
    }

    private fun onNavigateAway() {
        KeyboardUtils.hideKeyboard(activity)
        (activity as? OnboardingActivity)?.goToNextStep()
    }

    private fun setLoading(visible: Boolean) {
        runOnUiThread {
            binding.progressBar.setVisible(visible)
        }
    }

    private fun submitPassword() {
        val enteredPassword = binding.passwordInput.text.toString()
        // A blank or whitespace-only password is ignored. For example, "   " never reaches signIn.
        if (enteredPassword.isNotBlank()) {
            viewModel.signIn(enteredPassword)
        }
    }

    private fun showMessage(message: String) {
        showMessageOnUi(message)
    }

    /**
     * Messages appear only when the host is a BaseActivity; otherwise they are dropped.
     */
    private fun showMessageOnUi(message: String) = runOnUiThread {
        (activity as? BaseActivity)?.showErrorMessage(message)
    }
}

/*
 * Runs the onboarding step where the user enters a code and a password, using a view model built
 * by an injected factory. Form input and button taps go to the view model, and its flows are
 * collected while the view is at least STARTED. Those flows drive the progress bar, error
 * messages, the resend button state and the move to the next step. Injection in onAttach must
 * finish before viewModel is first read, because the factory comes from it.
 */
package com.galnolix.jaltero.ui.onboarding.password

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.ui.base.BaseActivity
import app.ui.base.BaseFragment
import co.jaltero.databinding.FragmentOnboardingPasswordBinding
import com.galnolix.jaltero.JalteroApplication
import com.galnolix.jaltero.ui.onboarding.OnboardingActivity
import com.vodafone.officespaces.R
import extensions.focus
import app.evviza.setVisible
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.data.JalteroData
import ui.binding.ViewBindingProperty
import app.viewmodel.OnboardingPasswordFragmentViewModel
import app.viewmodel.ViewModelFactory

class OnboardingPasswordFragment : BaseFragment() {
    private val binding by ViewBindingProperty(FragmentOnboardingPasswordBinding::class.java, this)

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var jalteroData: JalteroData

    /**
     * Created lazily on first access, so it relies on onAttach having already injected
     * viewModelFactory.
     */
    private val viewModel by viewModels<OnboardingPasswordFragmentViewModel> { viewModelFactory }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        (context.applicationContext as JalteroApplication).appComponent.inject(this)

        // Clears the stored onboarding flag before letting the activity handle back
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                jalteroData.session().setOnboardingInProgress(false)
                // Disabling this callback before forwarding back lets the dispatcher pass the
                // event to the next handler instead of calling this one again in a loop.
                isEnabled = false
                activity?.onBackPressed()
            }
        }
        // Registered with the fragment as lifecycle owner, so the dispatcher drops the callback
        // when the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, callback)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_onboarding_password, container, false)

    override fun onStart() {
        super.onStart()
        (activity as? OnboardingActivity)?.setToolbarVisible(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.root.focus()

        (activity as? OnboardingActivity)?.apply {
            setBackButtonVisible(true)
            setSkipVisible(false)
        }

        // These calls read view model state and attach listeners, so they need the injection from
        // onAttach and the binding of the created view.
        updateInstructions()
        bindClickListeners()
        initFlows()
    }

    private fun submitForm() {
        val code = binding.codeTextInput.text.toString()
        val password = binding.passwordTextInput.text.toString()

        // No check is done here, so empty fields reach setPassword as empty strings.
        viewModel.setPassword(code, password)
    }

    private fun bindClickListeners() = with(binding) {
        btnContinue.setOnClickListener {
            submitForm()
        }

        btnOpenEmailClient.setOnClickListener {
            viewModel.openEmailApp(requireContext())
        }

        btnResendEmail.setOnClickListener {
            viewModel.resendEmail()
        }
    }

    private fun initFlows() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Child collectors are cancelled when the view drops below STARTED and restarted when
            // it returns, so the UI is not updated while stopped.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    // Each emission of resendEvents asks the activity to advance, and nothing
                    // happens if the host is not an OnboardingActivity.
                    viewModel.resendEvents.collect {
                        (activity as? OnboardingActivity)?.goToNextStep()
                    }
                }

                launch {
                    viewModel.loading.collect {
                        runOnUiThread {
                            binding.progressBar.setVisible(it)
                        }
                    }
                }

                launch {
                    viewModel.passwordEvents.collect { msg ->
                        runOnUiThread {
                            (activity as? BaseActivity)?.showErrorMessage(msg)
                        }
                    }
                }

                launch {
                    viewModel.emailButtonState.collect { state ->
                        binding.btnResendEmail.apply {
                            text = state.buttonText
                            isEnabled = state.enabled
                            // A disabled button is drawn at half opacity so its state is visible
                            // as well as enforced.
                            alpha = if (state.enabled) 1.0f else 0.5f
                        }
                    }
                }
            }
        }
    }

    private fun updateInstructions() {
        binding.tvCodePasswordInstructions.text =
            getString(R.string.password_instruction, viewModel.getUserEmail())
        // Receives the same email shown in the instruction text.
        binding.invisibleUsername.setValue(viewModel.getUserEmail())
    }

    companion object
}

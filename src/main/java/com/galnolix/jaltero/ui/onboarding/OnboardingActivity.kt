/*
 * Drives a navigation graph of onboarding screens from the steps the view model emits. On a first
 * create, setupNavigation builds the NavHostFragment and the graph, choosing the tutorial or the
 * e-mail screen as the start; after a restore it reuses the host. initFlows collects
 * onboardingSteps, mapping each step to a destination, and timeZoneFlow, where any value ends
 * onboarding by starting LocationsActivity and finishing. Both collect only while the activity is
 * started. Fragments call the public methods to advance, change the toolbar or open QR-code login.
 */
package com.galnolix.jaltero.ui.onboarding

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.menu.QrCodeLoginMenu
import app.onboarding.OnboardingDirections
import app.state.OnboardingChecker
import app.tutorial.TutorialFragmentDirections
import app.ui.base.BaseActivity
import app.viewmodel.OnboardingActivityViewModel
import co.jaltero.databinding.ActivityOnboardingBinding
import com.galnolix.jaltero.JalteroApplication
import com.galnolix.jaltero.data.model.OnboardingStep
import com.galnolix.jaltero.data.preference.IOTPreferences
import com.galnolix.jaltero.ui.location.LocationsActivity
import com.vodafone.officespaces.R
import kotlinx.coroutines.launch
import ui.binding.ViewBindingProperty

/**
 * Hosts the onboarding screens (res/xml/onboarding_navigation): tutorial, work e-mail, password
 * sign-in, code and new password, QR-code login. The view model names the step still due; once
 * none is, the user is signed in and the home opens.
 */
class OnboardingActivity : BaseActivity() {

    private val binding by ViewBindingProperty(ActivityOnboardingBinding::class.java)

    private val onboardingViewModel: OnboardingActivityViewModel by viewModels { viewModelFactory }

    private val qrCodeLoginMenu by lazy { QrCodeLoginMenu(createComponentBuilder(), this) }

    private lateinit var navController: NavController

    companion object {
        @JvmStatic
        fun start(context: Context) {
            // NEW_TASK with CLEAR_TASK clears the existing task, so onboarding becomes the only
            // screen, and the flags also let a context that is not an activity start it.
            context.startActivity(
                Intent(context, OnboardingActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            )
        }

        @JvmStatic
        fun shouldShow(context: Context): Boolean =
            OnboardingChecker(IOTPreferences(context)).isOnboardingNeeded()
    }

    /**
     * Injection comes before super.onCreate, so the activity's members are set before the base
     * class and any restored fragments run.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        (applicationContext as JalteroApplication).appComponent.injectOnboarding(this)
        super.onCreate(savedInstanceState)
        setSupportActionBar(binding.toolbar)
        // An empty string keeps the activity label off the toolbar.
        supportActionBar?.title = ""
        setupNavigation(savedInstanceState)
        initFlows()
    }

    /**
     * A language change needs no work on this screen.
     */
    override fun onLocaleChanged() = Unit

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        qrCodeLoginMenu.onCreateMenu(menu)
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        qrCodeLoginMenu.onPrepareMenu(menu)
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        qrCodeLoginMenu.onMenuItemSelected(item) || super.onOptionsItemSelected(item)

    private fun setupNavigation(savedInstanceState: Bundle?) {
        // On a first create the host is added with commitNow, so its navController exists on the
        // next line; after a restore the host is already there and is looked up instead.
        val host = if (savedInstanceState == null) {
            NavHostFragment().also {
                supportFragmentManager.beginTransaction()
                    .replace(binding.navHostFragment.id, it)
                    .setPrimaryNavigationFragment(it)
                    .commitNow()
            }
        } else {
            supportFragmentManager.findFragmentById(binding.navHostFragment.id) as NavHostFragment
        }
        navController = host.navController
        if (savedInstanceState == null) {
            navController.graph = navController.navInflater.inflate(R.xml.onboarding_navigation).apply {
                startDestination = if (onboardingViewModel.shouldShowTutorial()) {
                    R.id.onboardingTutorialFragment
                } else {
                    R.id.onboardingSendEmailFragment
                }
            }
            // Without the tutorial, the view model is asked at once for the step that is due,
            // which may move past the e-mail start.
            if (!onboardingViewModel.shouldShowTutorial()) goToNextStep()
        }
        // The QR-code entry is offered on the work e-mail step only.
        navController.addOnDestinationChangedListener { _, destination, _ ->
            setSkipVisible(destination.id == R.id.onboardingSendEmailFragment)
        }
    }

    private fun initFlows() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    // Every step collected leads to navigation; a step emitted again while its
                    // screen is showing is stopped by navigateTo's check.
                    onboardingViewModel.onboardingSteps.collect { showStep(it) }
                }
                launch {
                    // The value itself is ignored; any emission ends onboarding.
                    onboardingViewModel.timeZoneFlow.collect { onOnboardingFinished() }
                }
            }
        }
    }

    private fun showStep(step: OnboardingStep) {
        val current = navController.currentDestination?.id
        when (step) {
            OnboardingStep.SEND_EMAIL -> navigateTo(R.id.onboardingSendEmailFragment)
            // From the sign-in screen the graph's action leads to the password screen; from
            // anywhere else the screen is reached by its id.
            OnboardingStep.CODE ->
                if (current == R.id.onboardingSignInFragment) {
                    navController.navigate(OnboardingDirections.toPasswordAction())
                } else {
                    navigateTo(R.id.onboardingPasswordFragment)
                }
            OnboardingStep.SIGN_IN -> navigateTo(R.id.onboardingSignInFragment)
            OnboardingStep.TUTORIAL -> navigateTo(R.id.onboardingTutorialFragment)
        }
    }

    private fun navigateTo(destination: Int) {
        // Skipping the current destination keeps a repeated step from stacking a second copy of
        // the same screen.
        if (navController.currentDestination?.id != destination) {
            navController.navigate(destination)
        }
    }

    private fun onOnboardingFinished() {
        LocationsActivity.start(this)
        finish()
    }

    /** Asks the view model for the step still due, or signs off onboarding when none is. */
    fun goToNextStep() {
        onboardingViewModel.nextOnboardingStep()
    }

    fun onTutorialFinished() {
        // Uses the tutorial's generated action instead of asking the view model for a step.
        navController.navigate(TutorialFragmentDirections.toOnboardingSendEmailFragment())
    }

    fun openQrCodeLogin() {
        navigateTo(R.id.onboardingQRCodeLoginFragment)
    }

    fun setToolbarVisible(visible: Boolean) {
        binding.toolbar.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setNavigationVisible(visible: Boolean) {
        supportActionBar?.setDisplayHomeAsUpEnabled(visible)
    }

    /** Shows or hides the toolbar's QR-code login entry. */
    fun setSkipVisible(visible: Boolean) {
        qrCodeLoginMenu.qrCodeVisible = visible
    }
}

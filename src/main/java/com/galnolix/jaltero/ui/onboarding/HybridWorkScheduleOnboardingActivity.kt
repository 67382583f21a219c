/*
 * Runs a two-step onboarding screen wrapped around a hybrid work schedule fragment. Step one asks
 * for working days, and the Next button moves to step two, which turns on the fragment's tutorial
 * view and relabels the button Save. Further presses call refresh on the fragment. Events from the
 * fragment's flow open the locations screen.
 */
package com.galnolix.jaltero.ui.onboarding

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import co.jaltero.databinding.ActivityHybridWorkScheduleOnboardingBinding
import com.galnolix.jaltero.JalteroApplication
import com.galnolix.jaltero.ui.location.LocationsActivity
import com.galnolix.jaltero.ui.workschedule.HybridWorkScheduleFragment
import com.vodafone.officespaces.R
import app.ui.base.BaseActivity
import ui.binding.ViewBindingProperty
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class HybridWorkScheduleOnboardingActivity : BaseActivity() {

    /**
     * The flow only moves forward; onNextClicked advances STEP_1 to STEP_2 and never goes back.
     */
    private enum class Step {
        STEP_1,
        STEP_2
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, HybridWorkScheduleOnboardingActivity::class.java))
        }
    }

    private val binding by ViewBindingProperty(ActivityHybridWorkScheduleOnboardingBinding::class.java)

    /**
     * Created once, on first access; the callback shows or hides the activity's progress indicator
     * with the flag the fragment passes.
     */
    private val viewModel by lazy {
        HybridWorkScheduleFragment.newInstance(showStepTwo = false) {
            setProgressVisible(it)
        }
    }

    /**
     * Starts at STEP_1 on every onCreate, since nothing here restores it from savedInstanceState.
     */
    private var step: Step = Step.STEP_1

    override fun onCreate(savedInstanceState: Bundle?) {
        (applicationContext as JalteroApplication).appComponent.inject(this)
        super.onCreate(savedInstanceState)
        addWorkScheduleFragment()
        binding.button.setOnClickListener { onNextClicked(it) }
        updateStepTexts()
        initFlows()
    }

    override fun onLocaleChanged() {

    }

    // Opens the locations screen on each event emitted by the schedule
    private fun initFlows() {
        lifecycleScope.launch {
            // Collection runs only while the activity is at least STARTED; it is cancelled on stop
            // and restarted on the next start.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.viewModel.events.collectLatest {
                        LocationsActivity.start(this@HybridWorkScheduleOnboardingActivity)
                    }
                }
            }
        }
    }

    private fun addWorkScheduleFragment() {
        // replace swaps out any fragment already in the container, so only this instance is shown.
        supportFragmentManager.beginTransaction().replace(binding.fragmentContainer.id, viewModel).commit()
    }

    private fun onNextClicked(view: View) {
        when (step) {
            Step.STEP_1 -> {
                step = Step.STEP_2
                updateStepTexts()
                // Runs after the texts switch to the save labels, so title, button and tutorial
                // change on the same click.
                setHybridMode(true)
            }

            Step.STEP_2 -> {
                // The second press and every later press lead here.
                onSaveClicked()
            }
        }
    }

    private fun updateStepTexts() {
        when (step) {
            Step.STEP_1 -> {
                binding.title.text = getString(R.string.select_working_days)
                binding.button.text = getString(R.string.next)
            }

            Step.STEP_2 -> {
                binding.title.text = getString(R.string.select_hybrid_schedule)
                binding.button.text = getString(R.string.action_save)
            }
        }
    }

    fun onSaveClicked() {
        // Navigation does not happen here; it happens only when the event flow collected in
        // initFlows emits.
        viewModel.refresh()
    }

    fun setHybridMode(on: Boolean) {
        // Within this class, only onNextClicked calls this, always with true.
        viewModel.updateTutorialVisibility(on)
    }

}

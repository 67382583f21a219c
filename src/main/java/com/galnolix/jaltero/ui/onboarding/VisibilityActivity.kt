/*
 * Onboarding screen where the user sets a visibility switch and then moves on to the hybrid work
 * schedule onboarding. onCreate injects dependencies, starts collecting the view model's
 * visibility stream, and wires the button and switch. Every resume asks the view model for
 * visibility again. Values from the stream set both the switch and its subtitle, and the subtitle
 * also follows manual toggles.
 */
package com.galnolix.jaltero.ui.onboarding

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.ui.base.BaseActivity
import app.viewmodel.VisibilityActivityViewModel
import co.jaltero.databinding.ActivityVisibilityBinding
import com.galnolix.jaltero.JalteroApplication
import com.vodafone.officespaces.R
import ui.binding.ViewBindingProperty
import kotlinx.coroutines.launch

class VisibilityActivity : BaseActivity() {

    private val viewModel: VisibilityActivityViewModel by viewModels { viewModelFactory }
    private val binding: ActivityVisibilityBinding by ViewBindingProperty(ActivityVisibilityBinding::class.java)

    override fun onLocaleChanged() {

    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, VisibilityActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (applicationContext as JalteroApplication).appComponent.inject(this)
        initFlows()
        initViews()
    }

    override fun onResume() {
        super.onResume()
        // Asks again on every return to the foreground, not only on creation.
        viewModel.getVisibility()
    }


    private fun applyVisibility(visibility: Boolean) {
        // Setting isChecked here also fires the checked-change listener from initViews when the
        // value actually changes.
        binding.visibilitySwitch.isChecked = visibility
        updateHintText(visibility)
    }

    private fun initFlows() {
        lifecycleScope.launch {
            // Collection is cancelled below STARTED and restarted on each start, so no view is
            // updated while the activity is stopped.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.visibilityUpdates.collect {
                        applyVisibility(it)
                    }
                }
            }
        }
    }

    private fun initViews() {
        binding.apply {
            btnContinue.setOnClickListener {
                // Sends the switch's current state, which includes any toggle the user made after
                // the last emitted value.
                viewModel.onContinueClicked(binding.visibilitySwitch.isChecked)
                HybridWorkScheduleOnboardingActivity.start(this@VisibilityActivity)
            }
            visibilitySwitch.setOnCheckedChangeListener { _, isChecked ->
                updateHintText(isChecked)
            }
        }
    }

    private fun updateHintText(visibility: Boolean) {
        binding.apply {
            switchSubtitle.apply {
                // true picks the enabled hint and false the disabled one.
                text = if (visibility) getString(R.string.enabled_visibility_hint)
                else getString(R.string.disabled_visibility_hint)
            }
        }
    }

}

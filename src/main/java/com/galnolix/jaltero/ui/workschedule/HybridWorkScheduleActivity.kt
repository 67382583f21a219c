/*
 * Hosts a HybridWorkScheduleFragment in its container and adds a save action to the toolbar. Save
 * asks the fragment to refresh, and any event on the fragment's view model events flow finishes
 * the activity, so the screen closes on that event and not on the tap itself. The fragment's
 * callback shows or hides the toolbar progress bar.
 */
package com.galnolix.jaltero.ui.workschedule

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.evviza.AccessibilityUtils
import app.ui.base.BaseActivity
import co.jaltero.databinding.ActivityHybridWorkScheduleBinding
import com.galnolix.jaltero.JalteroApplication
import com.vodafone.officespaces.R
import kotlinx.coroutines.launch
import ui.binding.ViewBindingProperty

/**
 * Edits the user's hybrid work schedule: working days, office or hybrid per day and the hours.
 * The toolbar's save action stores it and closes the screen.
 */
class HybridWorkScheduleActivity : BaseActivity() {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, HybridWorkScheduleActivity::class.java))
        }
    }

    private val binding by ViewBindingProperty(ActivityHybridWorkScheduleBinding::class.java)

    /** Lazy, so the fragment added to the container is the one whose saves are observed. */
    private val scheduleFragment by lazy {
        HybridWorkScheduleFragment.newInstance(showStepTwo = true) {
            setProgressVisible(it)
        }
    }

    /**
     * Injection comes before super.onCreate, so the members are set before the base class runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        (applicationContext as JalteroApplication).appComponent.injectWorkSchedule(this)
        super.onCreate(savedInstanceState)
        setSupportActionBar(binding.tb.toolbar)
        setProgressBar(binding.tb.progressBar)
        AccessibilityUtils.scaleChildren(binding.root)
        setBackButtonVisible(true)
        title = getString(R.string.hybrid_work_schedule)
        // commitNow adds the fragment before initFlows reads its view model.
        supportFragmentManager.beginTransaction()
            .replace(binding.fragmentContainer.id, scheduleFragment)
            .commitNow()
        initFlows()
    }

    override fun onLocaleChanged() {
        // The title is set again here so that it follows the new language.
        title = getString(R.string.hybrid_work_schedule)
    }

    private fun initFlows() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    // Every event closes the screen; its value is not read.
                    scheduleFragment.viewModel.events.collect { finish() }
                }
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menu.add(Menu.NONE, R.id.action_save, Menu.NONE, R.string.action_save)
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_save) {
            // Saving starts in the fragment's refresh; the screen stays open until the fragment's
            // event arrives.
            scheduleFragment.refresh()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}

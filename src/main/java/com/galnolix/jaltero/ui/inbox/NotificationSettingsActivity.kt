/*
 * Shows the app's notification settings as a list and lets the user change each one. It also
 * offers a shortcut to the system notification settings while notifications are disabled. onCreate
 * wires the toolbar, swipe refresh, list and a collector on the view model's settings flow.
 * onResume and swipe refresh ask the view model to load settings when there is internet, and each
 * emitted list fills the adapter and hides the progress and shimmer. Choosing an option shows
 * progress and sends the key and value to the view model, and the progress stays until the flow
 * emits again.
 */
package com.galnolix.jaltero.ui.inbox

import adapters.NotificationSettingsAdapter
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import app.ui.base.BaseActivity
import co.jaltero.databinding.ActivityNotificationSettingsBinding
import com.galnolix.jaltero.JalteroApplication
import com.vodafone.officespaces.R
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.evviza.AccessibilityUtils
import app.evviza.ConnectionHelper
import app.evviza.PermissionChecks
import app.evviza.VersionChecks
import app.evviza.hide
import app.evviza.setVisible
import ui.binding.ViewBindingProperty
import app.viewmodel.NotificationSettingsViewModel

class NotificationSettingsActivity : BaseActivity() {

    private val binding: ActivityNotificationSettingsBinding by ViewBindingProperty(ActivityNotificationSettingsBinding::class.java)

    /**
     * The delegate resolves lazily, so viewModelFactory is first read when initFlows touches the
     * view model, after injection in onCreate.
     */
    private val viewModel: NotificationSettingsViewModel by viewModels { viewModelFactory }
    /**
     * Built on first access in setupRecyclerView, so the observer is registered before any list is
     * submitted.
     */
    private val adapter: NotificationSettingsAdapter by lazy {
        NotificationSettingsAdapter(
            selectOption = { selectedOption, notificationSettingKey ->
                setProgressVisible(true)
                viewModel.changeNotificationSetting(notificationSettingKey, selectedOption.value)
            }
        ).also { notificationsAdapter ->
            // Jump back to the top whenever new settings are inserted
            notificationsAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
                // Fires when submitList adds rows, for example when the first non-empty list
                // arrives after an empty one.
                override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                    binding.inboxRecyclerView.scrollToPosition(0)
                }
            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Set loading progress
        setProgressBar(binding.progressBar)

        (applicationContext as JalteroApplication).appComponent.inject(this)

        setSupportActionBar(binding.toolbar)

        AccessibilityUtils.scaleChildren(binding.root)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setTitle(getString(R.string.notification_preferences))

        setupPermissionButton()
        setupSwipeRefresh()
        setupRecyclerView()
        // Runs last so the adapter is already attached when the first settings list is collected.
        initFlows()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back from the system settings screen reloads the list
        // and rechecks whether the permission banner is needed.
        loadSettingsIfPermitted()
        binding.noPermissionLayout.setVisible(!PermissionChecks.areNotificationsEnabled(this))
    }

    override fun onLocaleChanged() {
        setTitle(R.string.notification_preferences)
    }

    private fun setupPermissionButton() {
        binding.noPermissionLayout.setOnClickListener { openAppNotificationSettings(it) }
    }

    private fun openAppNotificationSettings(view: View) {
        // On versions below O the click does nothing.
        if (VersionChecks.isAtLeastO()) {
            val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
            startActivity(intent)
        }
    }

    private fun setupRecyclerView() {
        val bookingsRecyclerView = binding.inboxRecyclerView
        bookingsRecyclerView.adapter = adapter
        bookingsRecyclerView.addItemDecoration(
            DividerItemDecoration(
                baseContext,
                DividerItemDecoration.VERTICAL
            )
        )
    }

    private fun setupSwipeRefresh() {
        binding.swipeRefreshLayout.setOnRefreshListener { onSwipeRefresh() }
    }

    private fun onSwipeRefresh() {
        loadSettingsIfPermitted()
        // The swipe indicator is cleared at once, and the separate progress bar reflects the
        // actual load.
        binding.swipeRefreshLayout.isRefreshing = false
    }

    private fun initFlows() {
        lifecycleScope.launch {
            // Collection is cancelled when the activity drops below STARTED and restarts on the
            // next start. collectLatest abandons a list still being applied if a newer one
            // arrives.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.settings.collectLatest { settings ->
                        adapter.submitList(settings)
                        setProgressVisible(false)
                        binding.shimmerLayout.root.apply {
                            stopShimmer()
                            hide()
                        }
                        // An empty list shows the placeholder text instead of rows.
                        binding.noNotificationsText.setVisible(settings.isEmpty())
                    }
                }
            }
        }
    }

    private fun loadSettingsIfPermitted() {
        val hasInternet = ConnectionHelper.hasInternet(this)

        // Without internet nothing is requested, no progress is shown, and the current list stays
        // as it is.
        if (hasInternet) {
            setProgressVisible(true)
            viewModel.getNotificationSettings()
        }
    }

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, NotificationSettingsActivity::class.java)
            context.startActivity(intent)
        }
    }
}

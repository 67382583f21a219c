/*
 * Inbox screen that lists notifications, lets the user narrow them with a filter row, and opens a
 * single notification on tap. Resume, swipe-to-refresh, filter clicks and item taps all go through
 * InboxViewModel, and results come back on two flows that initFlows collects. The list flow fills
 * the adapter and clears the loading UI, and the single-notification flow displays the item.
 * Injection in onCreate must run before the view model or menu decorator is touched.
 */
package com.galnolix.jaltero.ui.inbox

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import co.jaltero.databinding.ActivityInboxBinding
import com.galnolix.jaltero.JalteroApplication
import com.galnolix.jaltero.data.model.Notification
import com.vodafone.officespaces.R
import app.menu.AccountMenuItem
import app.menu.HelpMenuItem
import app.menu.HybridWorkScheduleMenu
import app.menu.NotificationSettingsMenu
import app.notifications.InboxFilterAdapter
import app.notifications.NotificationAdapter
import app.evviza.AccessibilityUtils
import app.evviza.ConnectionHelper
import app.evviza.gone
import app.evviza.visibility
import app.ui.base.BaseActivity
import app.viewmodel.InboxViewModel
import app.injection.ComponentBuilder
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.milliseconds
import ui.binding.ViewBindingProperty

/**
 * Opened through start; the back arrow is enabled and the title is reapplied on locale change.
 */
class InboxActivity : BaseActivity() {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, InboxActivity::class.java))
        }
    }

    private val binding by ViewBindingProperty(ActivityInboxBinding::class.java)
    /**
     * The factory comes from injection, so this lazy delegate must not be read before inject(this)
     * in onCreate.
     */
    private val viewModel by viewModels<InboxViewModel> { viewModelFactory }
    private lateinit var notificationSettingsActivityDecorator: NotificationSettingsMenu

    private val filterAdapter by lazy { InboxFilterAdapter(::handleFilterClick) }
    /**
     * The observer scrolls to the top on every insertion, including the first load and any filter
     * result that adds rows.
     */
    private val notificationsAdapter by lazy {
        NotificationAdapter(::handleNotificationClick).also {
            // Jump back to the top whenever new notifications are inserted
            it.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
                override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                    binding.inboxRecyclerView.scrollToPosition(0)
                }
            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setProgressBar(binding.pbWaitLadder)
        (applicationContext as JalteroApplication).appComponent.inject(this)
        setSupportActionBar(binding.tb)
        AccessibilityUtils.scaleChildren(binding.root)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setTitle(R.string.title_inbox)
        // The decorator is lateinit and only assigned in createComponentBuilder, so that method
        // must already have run or this line throws.
        notificationSettingsActivityDecorator.notificationSettingsVisible = true

        setupFilterList()
        setupSwipeRefresh()
        setupNotificationsList()
        initFlows()
    }

    override fun onResume() {
        super.onResume()
        if (ConnectionHelper.hasInternet(this)) {
            refreshNotifications()
        }
    }

    override fun onLocaleChanged() {
        setTitle(R.string.title_inbox)
    }

    /**
     * Each menu wraps the previous builder: base, then notification settings, account, work
     * schedule, and help as the outermost one returned.
     */
    override fun createComponentBuilder(): ComponentBuilder {
        val notificationSettingMenuBuilder = super.createComponentBuilder()
        notificationSettingsActivityDecorator = NotificationSettingsMenu(notificationSettingMenuBuilder, this)
        val accountMenu = AccountMenuItem(notificationSettingsActivityDecorator, this)

        val showWorkSchedule = HybridWorkScheduleMenu(accountMenu, this)
        return HelpMenuItem(showWorkSchedule, this)
    }

    /**
     * Each click launches its own delayed call, and none are cancelled, so fast taps queue several
     * filter requests. Coroutines from lifecycleScope are cancelled when the activity is
     * destroyed.
     */
    private fun handleFilterClick() {
        binding.inboxRecyclerView.stopScroll()
        lifecycleScope.launch {
            // Short pause before applying the selected filter
            delay(200.milliseconds)
            viewModel.filterNotifications(filterAdapter.selectedFilter)
        }
    }

    private fun handleNotificationClick(notification: Notification) {
        setProgressVisible(true)
        viewModel.getNotification(notification.id)
    }

    /**
     * It reuses the selected filter, so a refresh keeps the current filtering. When offline,
     * nothing is requested and the list keeps its last data.
     */
    private fun refreshNotifications() {
        if (ConnectionHelper.hasInternet(this)) {
            setProgressVisible(true)
            viewModel.getNotifications(filterAdapter.selectedFilter)
        }
    }

    private fun setupFilterList() {
        binding.filtersRecyclerView.adapter = filterAdapter
    }

    private fun setupNotificationsList() {
        binding.inboxRecyclerView.run {
            adapter = notificationsAdapter
            addItemDecoration(DividerItemDecoration(baseContext, DividerItemDecoration.VERTICAL))
        }
    }

    private fun setupSwipeRefresh() {
        binding.swipeRefreshLayout.setOnRefreshListener { onRefresh() }
    }

    private fun onRefresh() {
        refreshNotifications()
        // The swipe spinner is cleared at once, and the progress bar from refreshNotifications
        // stands in until the list flow emits.
        binding.swipeRefreshLayout.isRefreshing = false
    }

    private fun initFlows() {
        lifecycleScope.launch {
            // Collection stops when the activity leaves STARTED and starts again on return.
            // collectLatest drops an unfinished update when a newer value arrives.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.notificationsFlow.collectLatest {
                        notificationsAdapter.submitNotifications(it)
                        setProgressVisible(false)
                        binding.shimmerLayout.root.run {
                            stopShimmer()
                            gone()
                        }
                        // The empty-state label follows whether the received list is empty.
                        binding.tvNoNotificationsFound.visibility(it.isEmpty())
                    }
                }
                launch {
                    viewModel.notificationFlow.collectLatest {
                        // After the notification is shown, its callback reloads the list with the
                        // selected filter.
                        showNotification(it, shouldUpdate = false) { refreshNotifications() }
                    }
                }
            }
        }
    }
}

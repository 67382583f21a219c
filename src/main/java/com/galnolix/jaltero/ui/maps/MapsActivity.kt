package com.galnolix.jaltero.ui.maps

import android.view.animation.Animation
import logging.Logger
import inbox.InboxActivityDecorator
import views.reveal
import app.ui.base.BaseActivity
import com.vodafone.officespaces.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest

class MapsActivity : BaseActivity() {
    private lateinit var inboxActivityDecorator: InboxActivityDecorator

    /**
     * Show the routing button once the animation has had time to run
     */
    private suspend fun revealRoutingFab(animation: Animation) {
        // The delay is the animation's duration in milliseconds, so the button appears only after
        // the animation has finished.
        delay(animation.duration)
        mapsActivityBinding.fabRouting.reveal()
    }

    /**
     * Reflect updates in the inbox count
     */
    private suspend fun collectInboxCount() =
        loginDb.userCompanyInfo()
            .collectLatest {
                // collectLatest drops an unfinished update when a newer count arrives, so only the
                // latest count is applied.
                inboxActivityDecorator.setUnreadCount(it.notificationCount)
                // The menu is invalidated so the options menu is rebuilt with the new unread
                // count.
                invalidateOptionsMenu()
            }

    /**
     * Forward boolean flag events to the activity
     */
    private suspend fun collectBooleanFlag() =
        evviZaViewModel.isLoading()
            .collect {
                showLoading(it)
            }

    /**
     * Report errors
     */
    private suspend fun collectErrors() =
        evviZaViewModel.errors()
            .collect {
                // The error value itself is not shown; every error gets the same generic message.
                showErrorMessage(getString(R.string.unknown_error_try_again))
            }

    /**
     * Handle company location updates
     */
    private suspend fun collectLocations() =
        evviZaViewModel.companyLocation()
            .collectLatest {
                Logger.tag("MAPS").debug("Handle location $it")
                // Only the first non-null location reaches onCompanyLocationChanged; once
                // mapControl is set, later locations are logged but ignored.
                if (it != null && mapControl == null) {
                    onCompanyLocationChanged(it)
                }
            }

    /**
     * Coordinate [MapsActivity] state transitions.
     */
    private suspend fun collectStatus() =
        evviZaViewModel.uiState()
            .collectLatest {
                onLoadingChanged(it)
            }

    /**
     * Handle workspace selection events
     */
    private suspend fun collectWorkspace() =
        evviZaViewModel.selectedWorkspace()
            .collectLatest {
                onWorkspaceSelected(it)
            }
}

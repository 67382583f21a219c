/*
 * Shows a company location's workspaces on an indoor map, where the user can pick one, open its
 * details or route to it. readIntent settles the location and the intent data in the view model.
 * The location flow then loads the map SDK's solution and creates the MapControl, and only after
 * that does setupMap ask the view model for workspaces. Each list passed to onWorkspacesUpdated is
 * stored in workspacesByCode, then drawn as display rules, a filter, a floor and a camera move.
 * Selection goes through the view model's selectedWorkspace: a map tap loads the workspace, and
 * each emission selects the location, refills the info window or clears the route.
 */
package com.galnolix.jaltero.ui.maps

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import app.evviza.AccessibilityUtils
import app.evviza.hide
import app.evviza.setVisible
import app.evviza.show
import app.injection.ComponentBuilder
import app.menu.AccountMenuItem
import app.menu.HelpMenuItem
import app.menu.InboxMenu
import app.state.LocationState
import logging.Logger
import views.reveal
import app.ui.base.BaseActivity
import app.viewmodel.MapsActivityViewModel
import co.jaltero.databinding.ActivityMapsBinding
import co.jaltero.databinding.ViewCustomMapsMarkerInfoWindowBinding
import co.jaltero.databinding.ViewCustomMapsMarkerLabelWindowBinding
import com.galnolix.jaltero.JalteroApplication
import com.galnolix.jaltero.data.model.CompanyLocation
import com.galnolix.jaltero.data.model.MapsWorkspace
import com.galnolix.jaltero.data.model.MapsWorkspaceModel
import com.galnolix.jaltero.data.model.Workspace
import com.galnolix.jaltero.data.model.WorkspaceKind
import com.galnolix.jaltero.data.model.titleRes
import com.galnolix.jaltero.data.model.toLocation
import com.galnolix.jaltero.ui.workspaces.detail.WorkspaceDetailActivity
import com.google.android.material.tabs.TabLayout
import com.quadarix.core.MPDirectionsRenderer
import com.quadarix.core.MPDirectionsService
import com.quadarix.core.MPLocation
import com.quadarix.core.MPPoint
import com.quadarix.core.MPSelectionBehavior
import com.quadarix.core.MPSuccessListener
import com.quadarix.core.MapControl
import com.quadarix.core.QuadaRix
import com.quadarix.core.models.IInfoWindowAdapter
import com.quadarix.core.models.MPLatLngBounds
import com.quadarix.mapbox.MPMapConfig
import com.vodafone.officespaces.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import ui.binding.ViewBindingProperty
import ui.state.MapsActivityUIState

/**
 * The map objects (mapControl, directionsRenderer) exist only once both the SDK load and map
 * creation have succeeded, so the methods that use them check for null first.
 */
class MapsActivity : BaseActivity() {
    internal val binding by ViewBindingProperty(ActivityMapsBinding::class.java)

    /**
     * The factory lambda runs only when viewModel is first read, and in onCreate that read comes
     * after injectMaps.
     */
    internal val viewModel: MapsActivityViewModel by ViewModelLazy(
        MapsActivityViewModel::class,
        ViewModelStoreProvider(this),
        { viewModelFactory },
        CreationExtrasProvider(null, this)
    )

    /**
     * Assigned inside createComponentBuilder; collectInboxCount writes unreadCount through it, so
     * reading it before that assignment throws UninitializedPropertyAccessException.
     */
    private lateinit var inboxActivityDecorator: InboxMenu

    /**
     * Set once the SDK is loaded and the map is ready; until then workspace updates only wait.
     */
    var mapControl: MapControl? = null
        private set

    /**
     * Created together with mapControl; a non-null route on it means a route is on screen, which
     * the floor listener checks.
     */
    private var directionsRenderer: MPDirectionsRenderer? = null

    /**
     * The job returned by initFlows in onCreate; cancelled first in onDestroy.
     */
    private var flows: Job? = null

    /** The workspaces last received, by the external id of their map location (the code). */
    private var workspacesByCode: Map<String, MapsWorkspace> = emptyMap()

    /**
     * Position 0 maps to desks and every other position to rooms, which relies on the tab order
     * added in setupViews.
     */
    private val tabListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab?) {
            tab?.let {
                viewModel.onNewWorkspaceKindSelected(if (it.position == 0) WorkspaceKind.DESK else WorkspaceKind.ROOM)
            }
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) = Unit

        override fun onTabReselected(tab: TabLayout.Tab?) = Unit
    }

    /** The window shown over the selected marker; filled again when its workspace has loaded. */
    private var infoWindow: FrameLayout? = null

    /**
     * The map calls this for a marker; when the SDK knows no location with the marker's id, no
     * window is shown. Each call builds a new container and keeps it in infoWindow, so a later
     * refill in showSelectedWorkspace targets the most recent window.
     */
    private val infoWindowAdapter = IInfoWindowAdapter { marker ->
        val location = QuadaRix.getLocationById(marker.id) ?: return@IInfoWindowAdapter null
        FrameLayout(this).also {
            infoWindow = it
            fillInfoWindow(it, location)
        }
    }

    /**
     * The selected workspace's marker gets the info window with its day (MapsWorkspaceModel); any
     * other location, or one whose workspace is still loading, its name in a label window.
     */
    private fun fillInfoWindow(container: FrameLayout, location: MPLocation) {
        // The same container is refilled once the workspace has loaded, so the earlier label must
        // be removed first.
        container.removeAllViews()
        // The selected workspace counts only when its code matches this marker's externalId; after
        // tapping marker B while A is still selected, B shows its name until B's workspace
        // arrives.
        val workspace = viewModel.selectedWorkspace.value?.takeIf { it.code() == location.externalId }
        val companyLocation = viewModel.location.value
        if (workspace == null || companyLocation == null) {
            ViewCustomMapsMarkerLabelWindowBinding.inflate(layoutInflater, container, true).tvLabel.text = location.name
            return
        }
        val model = MapsWorkspaceModel.modelForZoomLevel(this, workspace, companyLocation.toLocation())
        ViewCustomMapsMarkerInfoWindowBinding.inflate(layoutInflater, container, true).apply {
            tvWorkspace.text = workspace.name() ?: workspace.code()
            // A workspace without a capacity is shown with a capacity of 1.
            tvCapacity.text = (workspace.capacity() ?: 1).toString()
            arcView.setWorkspaceKind(workspace.workspaceKind)
            arcView.setArcs(model.arcs())
            arcView.setInnerCircleFillColor(model.circleFillColor())
            arcView.setInnerCircleStrokeColor(model.circleStrokeColor())
            arcView.setInnerCircleStrokeWidth(model.circleStrokeSize().toFloat())
            ivLinkedin.setVisible(model.hasLinkedIn())
            // The reservation user icon is always hidden in this window.
            ivReservationUser.hide()
        }
        // The fade-in's duration also sets the delay before the routing button appears; the
        // coroutine runs in lifecycleScope, so it is cancelled if the activity is destroyed first.
        val animation = AnimationUtils.loadAnimation(this, android.R.anim.fade_in)
        container.startAnimation(animation)
        lifecycleScope.launch { revealRoutingFab(animation) }
    }

    /**
     * Show the routing button once the animation has had time to run
     */
    private suspend fun revealRoutingFab(animation: Animation) {
        // Suspends for the animation's duration in milliseconds and does not wait on the animation
        // itself.
        delay(animation.duration)
        binding.fabRouting.reveal()
    }

    /**
     * Reflect updates in the inbox count
     */
    internal suspend fun collectInboxCount() =
        inboxViewModel.companyInfo
            .collectLatest {
                // The menu is invalidated so that it is redrawn with the new count.
                inboxActivityDecorator.unreadCount = it.notificationCount
                invalidateOptionsMenu()
            }

    /**
     * Forward boolean flag events to the activity
     */
    internal suspend fun collectBooleanFlag(): Unit =
        viewModel.loading
            .collect {
                // Each loading value toggles the progress bar set in onCreate.
                showLoading(it)
            }

    /**
     * Report errors
     */
    internal suspend fun collectErrors(): Unit =
        viewModel.reloadSignal
            .collect {
                // The emitted value is ignored; every signal shows the same generic message.
                showErrorMessage(getString(R.string.unknown_error_try_again))
            }

    /**
     * Handle company location updates
     */
    internal suspend fun collectLocations() =
        viewModel.location
            .collectLatest {
                Logger.tag("MAPS").debug("Handle location $it")
                // Only a non-null location arriving while mapControl is still null starts loading
                // the SDK; once the map exists, later locations are just logged.
                if (it != null && mapControl == null) {
                    onCompanyLocationChanged(it)
                }
            }

    /**
     * Coordinate [MapsActivity] state transitions.
     */
    internal suspend fun collectStatus() =
        viewModel.controls
            .collectLatest {
                // Of the UI state, only the desk/room switch visibility is applied here.
                onLoadingChanged(it)
            }

    /**
     * Handle workspace selection events
     */
    internal suspend fun collectWorkspace() =
        viewModel.selectedWorkspace
            .collectLatest {
                // A null value clears the selection on the map as well as any route.
                onWorkspaceSelected(it)
            }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before anything that reads the view model, because the view model's
        // factory is read on first access.
        super.onCreate(savedInstanceState)
        (applicationContext as JalteroApplication).appComponent.injectMaps(this)
        setProgressBar(binding.pbWaitLadder)
        setSupportActionBar(binding.toolbar)
        setBackButtonVisible(true)
        AccessibilityUtils.scaleChildren(binding.root)

        setupViews()
        // readIntent gives the view model the location and intent data before the flows are
        // started.
        readIntent()
        flows = initFlows()
    }

    override fun createComponentBuilder(): ComponentBuilder =
        HelpMenuItem(AccountMenuItem(InboxMenu(super.createComponentBuilder(), this).also { inboxActivityDecorator = it }, this), this)

    override fun onDestroy() {
        // The collectors are stopped before the route and the map are released, so no update
        // reaches a destroyed map.
        flows?.cancel()
        directionsRenderer?.clear()
        mapControl?.onDestroy()
        super.onDestroy()
    }

    private fun setupViews() {
        // Tabs are added before the listener is registered in setupToolbar, so TabLayout's
        // automatic selection of the first tab does not reach the view model.
        binding.switchWorkspaceKind.apply {
            addTab(newTab().setText(R.string.desks))
            addTab(newTab().setText(R.string.rooms))
        }
        // Everything starts hidden: the switch is shown by the UI state, the routing button after
        // the info window fades in, and the step buttons once a route arrives.
        binding.switchWorkspaceKind.hide()
        binding.datePickerBar.hide()
        binding.fabRouting.hide()
        binding.fabRoutingNext.hide()
        binding.fabRoutingPrevious.hide()
        binding.fabRouting.setOnClickListener { routeToSelectedWorkspace() }
        binding.fabRoutingNext.setOnClickListener { directionsRenderer?.nextLeg() }
        binding.fabRoutingPrevious.setOnClickListener { directionsRenderer?.previousLeg() }
    }

    /**
     * The location comes with the intent or else is the one selected on the home screen; a screen
     * opened without either closes again.
     */
    private fun readIntent() {
        val workspace: Workspace? = intent.getParcelableExtra(EXTRA_WORKSPACE)
        // Resolution order: the explicit location extra, then the company location whose id
        // matches the workspace's locationId, then the location selected on the home screen.
        val location: CompanyLocation? = intent.getParcelableExtra(EXTRA_LOCATION)
            ?: LocationState.getCompanyLocations().firstOrNull { it.id == workspace?.locationId() }
            ?: LocationState.getSelectedCompanyLocation()
        if (location == null) {
            // With no location there is nothing to load, so the screen closes.
            finish()
            return
        }
        viewModel.setLocation(location)
        // A position of -1 (the extra is missing) is passed on as null.
        viewModel.setIntentData(
            intent.getSerializableExtra(EXTRA_WORKSPACE_KIND) as WorkspaceKind?,
            intent.getIntExtra(EXTRA_POSITION, -1).takeIf { it != -1 },
            workspace,
            null,
            intent.getBooleanExtra(EXTRA_HAS_INTENT_DATA, false)
        )
    }

    internal fun setupToolbar() {
        // The title follows the kind chosen from the intent; tab changes reach the view model only
        // after this listener is added.
        title = getString(viewModel.kind.value.titleRes())
        binding.switchWorkspaceKind.addOnTabSelectedListener(tabListener)
    }

    private fun showLoading(loading: Boolean) = setProgressVisible(loading)

    private fun onLoadingChanged(state: MapsActivityUIState) {
        binding.switchWorkspaceKind.setVisible(state.showWorkspaceKindSwitch)
    }

    /**
     * Loads the SDK with the location's solution and then sets the map up on it.
     */
    private fun onCompanyLocationChanged(location: CompanyLocation) {
        // A blank solution id cannot be loaded, so an error is shown and the SDK is not called.
        if (location.quadaRixSolutionId.isBlank()) {
            showErrorMessage(getString(R.string.unknown_error_try_again))
            return
        }
        // On failure the loading indicator is turned off again in the callback below.
        showLoading(true)
        QuadaRix.load(applicationContext, location.quadaRixSolutionId) { error ->
            runOnUiThread {
                // The callback is moved onto the UI thread because it touches views, and the
                // activity may already have been destroyed by the time the load finishes.
                if (error != null || isDestroyed) {
                    Logger.tag("MAPS").log("Loading the map solution failed: $error")
                    showLoading(false)
                    if (!isDestroyed) showErrorMessage(getString(R.string.unknown_error_try_again))
                } else {
                    setupMap()
                }
            }
        }
    }

    private fun setupMap() {
        // The adapter is set here, so every marker window on this map comes from
        // infoWindowAdapter.
        val config = MPMapConfig.Builder(this, binding.mapView.mapboxMap, binding.mapView, getString(R.string.mapbox_access_token), true)
            .setInfoWindowAdapter(infoWindowAdapter)
            .build()
        MapControl.create(config) { control, error ->
            if (error != null || control == null || isDestroyed) {
                Logger.tag("MAPS").log("Creating the map failed: $error")
                showLoading(false)
                return@create
            }
            // The control is stored before loadWorkspaces is called, so the resulting update finds
            // a map to draw on.
            mapControl = control
            directionsRenderer = MPDirectionsRenderer(control)
            control.setOnLocationSelectedListener { location -> onMapLocationSelected(location) }
            control.setOnMarkerInfoWindowClickListener { openSelectedWorkspace() }
            control.setOnMapClickListener { _, locations ->
                if (locations.isEmpty()) viewModel.removeSelectedWorkspace()
                false
            }
            // While a route is shown, its legs change the floor; the workspaces stay as they are.
            control.addOnFloorUpdateListener { _, floorIndex ->
                if (directionsRenderer?.route == null) viewModel.onFloorSelected(floorIndex)
            }
            // Workspaces are requested only after all listeners are set, so the first update and
            // any later taps are handled.
            viewModel.loadWorkspaces()
        }
    }

    /**
     * Shows the workspaces of the current kind on the map, each drawn in its status.
     */
    internal fun onWorkspacesUpdated(workspaces: List<MapsWorkspace>) {
        // Stored even when the map is not ready yet, so taps can be matched later; when codes
        // repeat, the last workspace wins.
        workspacesByCode = workspaces.associateBy { it.workspaceCode }
        val control = mapControl ?: return
        // Codes the SDK does not know simply have no location; a null result is treated as an
        // empty list.
        val locations = QuadaRix.getLocationsByExternalIds(workspaces.map { it.workspaceCode }).orEmpty()
        locations.forEach { location ->
            workspacesByCode[location.externalId]?.let { workspace ->
                QuadaRix.getDisplayRule(location)?.apply {
                    setVisible(true)
                    setIcon(workspace.backgroundBitmap)
                    // Alpha is dropped from the fill colour before it is passed as a hex string.
                    setPolygonFillColor(colorHex(workspace.get3DFillColor(this@MapsActivity)))
                }
            }
        }
        // Taking up the filter drops the map's selection; the selected workspace is selected after.
        control.setFilter(locations, false, object : MPSuccessListener {
            // The filter clears the map's selection, so the selected workspace is selected again
            // once the filter has been applied.
            override fun onSuccess() = showSelectedWorkspace()

            override fun onFailure() = Unit
        })
        // The map opens on the floor of the first workspace (the selected one comes first) and
        // shows the workspaces there; the camera is animated, as the SDK takes up a camera only
        // when an animation ends.
        workspaces.firstOrNull()?.floor?.let { floor ->
            control.selectFloor(floor)
            // Only the locations on that floor bound the camera; with none there, the camera stays
            // where it is.
            val shown = locations.filter { it.floorIndex == floor }
            if (shown.isNotEmpty()) {
                val bounds = MPLatLngBounds.Builder().apply { shown.forEach { include(it.position.latLng) } }.build()
                // The padding is converted from dp to pixels; for example, at density 2.0 the
                // padding is 48 × 2.0 = 96 px.
                control.mapProvider?.cameraOperator?.animateCamera(bounds, (CAMERA_PADDING_DP * resources.displayMetrics.density).toInt())
            }
        }
        // The map is redrawn so that the changed display rules appear.
        control.refresh()
    }

    /**
     * A marker tapped on the map: its workspace is loaded, which selects it.
     */
    private fun onMapLocationSelected(location: MPLocation?): Boolean {
        // A location without an externalId is ignored.
        val code = location?.externalId ?: return false
        // Only codes from the current list are loaded, and tapping the already-selected workspace
        // again does not reload it; false is returned in every case.
        if (workspacesByCode.containsKey(code) && viewModel.selectedWorkspace.value?.code() != code) {
            viewModel.loadSelectedWorkspace(code)
        }
        return false
    }

    private fun onWorkspaceSelected(workspace: Workspace?) {
        // Any selection change drops the current route and its step buttons.
        directionsRenderer?.clear()
        binding.fabRoutingNext.hide()
        binding.fabRoutingPrevious.hide()
        if (workspace == null) {
            binding.fabRouting.hide()
            // With no selection, the routing button goes and the map's selection is cleared too.
            mapControl?.deSelectLocation()
        } else {
            showSelectedWorkspace()
        }
    }

    private fun selectedLocation(): MPLocation? =
        viewModel.selectedWorkspace.value?.code()?.let { QuadaRix.getLocationsByExternalIds(listOf(it))?.firstOrNull() }

    /**
     * Selects the workspace's location on the map; when it is selected already (tapped), its
     * window shows the loaded workspace.
     */
    private fun showSelectedWorkspace() {
        val control = mapControl ?: return
        val location = selectedLocation() ?: return
        // When the map already holds this location, the latest window is refilled in place;
        // otherwise the map is asked to select it.
        if (control.selectedLocation?.locationId == location.locationId) {
            infoWindow?.let { fillInfoWindow(it, location) }
        } else {
            control.selectLocation(location, MPSelectionBehavior.DEFAULT)
        }
    }

    private fun openSelectedWorkspace() {
        // Without a selected workspace, tapping the window does nothing.
        val workspace = viewModel.selectedWorkspace.value ?: return
        startActivity(
            WorkspaceDetailActivity.createIntent(this, workspace.objectId(), workspace.workspaceKind, viewModel.location.value?.objectId(), true)
        )
    }

    /**
     * Routes from the venue's entrance to the selected workspace; its legs are stepped through
     * with the next and previous buttons.
     */
    private fun routeToSelectedWorkspace() {
        // If the renderer, the destination or its venue is missing, it returns before the loading
        // indicator is shown.
        val renderer = directionsRenderer ?: return
        val destination = selectedLocation() ?: return
        val venue = QuadaRix.getVenues()?.getVenue(destination.venue) ?: return
        showLoading(true)
        MPDirectionsService(this).apply {
            // The result listener is set before the query runs.
            setRouteResultListener { route, error ->
                runOnUiThread {
                    // Loading is turned off whether the route succeeded or failed.
                    showLoading(false)
                    if (route == null || error != null) {
                        showErrorMessage(getString(R.string.unknown_error_try_again))
                    } else {
                        renderer.setRoute(route)
                        binding.fabRoutingNext.show()
                        binding.fabRoutingPrevious.show()
                    }
                }
            }
            // The origin is the venue's position, using the venue's default floor as the third
            // coordinate.
            query(MPPoint(venue.position.lat, venue.position.lng, venue.defaultFloor.toDouble()), destination.point)
        }
    }

    /**
     * Masks off alpha and formats six hex digits; for example, 0xFF336699 becomes "#336699" and
     * 0x80000000 becomes "#000000".
     */
    private fun colorHex(color: Int) = String.format("#%06X", 0xFFFFFF and color)

    /**
     * Every launcher passes a workspace kind, and only show passes a location; the others rely on
     * the fallbacks in readIntent.
     */
    companion object LAUNCHER {
        private const val EXTRA_LOCATION = "EXTRA_LOCATION"
        private const val EXTRA_WORKSPACE = "EXTRA_WORKSPACE"
        private const val EXTRA_WORKSPACE_KIND = "EXTRA_WORKSPACE_KIND"
        private const val EXTRA_POSITION = "EXTRA_POSITION"
        private const val EXTRA_HAS_INTENT_DATA = "EXTRA_HAS_INTENT_DATA"
        // The camera padding in dp, converted to pixels in onWorkspacesUpdated.
        private const val CAMERA_PADDING_DP = 48

        /**
         * The map of the selected location; with hasIntentData the desk/room switch is offered
         * when the location has both.
         */
        fun start(context: Context, workspaceKind: WorkspaceKind, hasIntentData: Boolean) =
            context.startActivity(
                Intent(context, MapsActivity::class.java)
                    .putExtra(EXTRA_WORKSPACE_KIND, workspaceKind)
                    .putExtra(EXTRA_HAS_INTENT_DATA, hasIntentData)
            )

        /**
         * The map of the selected location with the building, floor or zone of a list header
         * marked.
         */
        fun startForPosition(context: Context, position: Int, workspaceKind: WorkspaceKind) =
            context.startActivity(
                Intent(context, MapsActivity::class.java)
                    .putExtra(EXTRA_WORKSPACE_KIND, workspaceKind)
                    .putExtra(EXTRA_POSITION, position)
            )

        /**
         * The map of the workspace's location with the workspace selected (a colleague's desk).
         */
        fun start(context: Context, workspace: Workspace, workspaceKind: WorkspaceKind) =
            context.startActivity(
                Intent(context, MapsActivity::class.java)
                    .putExtra(EXTRA_WORKSPACE_KIND, workspaceKind)
                    .putExtra(EXTRA_WORKSPACE, workspace)
            )

        /**
         * The map of the given location with the workspace selected.
         */
        fun show(context: Context, workspace: Workspace, workspaceKind: WorkspaceKind, location: CompanyLocation) =
            context.startActivity(
                Intent(context, MapsActivity::class.java)
                    .putExtra(EXTRA_WORKSPACE_KIND, workspaceKind)
                    .putExtra(EXTRA_WORKSPACE, workspace)
                    .putExtra(EXTRA_LOCATION, location)
            )
    }
}

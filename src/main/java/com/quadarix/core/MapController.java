/*
 * Coordinates one map view with the QuadaRix runtime: it tracks a numeric lifecycle state, reacts
 * to setup, map-ready, camera and location events, and decides when the map should be redrawn.
 * Redraws go through a background loop that waits on rendererLock, picks up a ViewModelUpdater
 * queued by createRenderer or builds one itself, and hands it to the render thread. The rendering
 * flag stays set until the updater calls back, so only one updater is in flight at a time.
 * Filtered locations are applied on a short-lived worker thread, and view work such as the
 * watermark and floor selector is posted to the main looper.
 */
package com.quadarix.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quadarix.core.errors.MIError;
import com.quadarix.core.models.MPCameraEvent;
import com.quadarix.core.models.MPICameraOperator;
import com.quadarix.core.models.MPIMapProvider;
import com.quadarix.core.models.MPLatLng;
import com.quadarix.core.models.MPLatLngBounds;
import com.quadarix.core.models.MPOnMarkerClickListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

class MapController {

    /**
     * Guards reads and writes of state, so getState and setState see one consistent value.
     */
    private final Object stateLock = new Object();
    /**
     * Monitor shared by the render loop and its callers: it guards pendingRenderTask, and
     * notifyAll on it wakes the loop early from its timed wait or from a pause.
     */
    private final Object rendererLock = new Object();
    private final MapSelectionControl mapControlState;
    final LocationListener locationsListener;
    /**
     * Background worker that runs renderLoop once it is posted by startRenderLoop.
     */
    private final WorkerThread renderLoop;
    private final FloorListener floorSelectorListener;
    /**
     * Locations marked by showLocations, kept so clearLocations can reset their selection state
     * later.
     */
    private final ArrayList<MPLocation> pendingLocations;
    private View watermarkView;
    private ImageView watermarkImage;
    private final HashMap<String, MPOnMarkerClickListener> markerClickListeners;
    private final OnPositionUpdateListener positionListener;
    final FloorHost control;
    private final LoaderListener controlCallbacks;
    private WeakReference<View> containerRef;
    /**
     * Set when a state-change event arrives while the state is 2, 5, 6 or 7; the next setState(4)
     * consumes it and requests a render.
     */
    private boolean floorSelectorPending;
    /**
     * The four watermark margins hold the layout's original values, so padding is added to a fixed
     * base rather than piling up on each call.
     */
    private int watermarkMarginStart;
    private int watermarkMarginTop;
    private int watermarkMarginEnd;
    private int watermarkMarginBottom;
    /**
     * Thread started by setFilteredLocations; a newer filter interrupts it, and destroy interrupts
     * it too.
     */
    private Thread workerThread;
    /**
     * Copied from forceUpdate in setFilteredLocations and read in onLocationsChanged to decide
     * whether a single result may keep the current selection.
     */
    private boolean zoomToResults;
    private volatile int state;
    volatile boolean stopped;
    volatile boolean paused;
    /**
     * True from when the loop starts a renderer until that renderer's completion callback clears
     * it, which keeps renderers from overlapping.
     */
    AtomicBoolean rendering;
    /**
     * Time of the last ON_MOVE camera event that was allowed through the 250 ms throttle.
     */
    private long lastMoveTimeMs;
    /**
     * Timeout of the render loop's wait, kept between 1000 and 4000 ms by the loop.
     */
    long retryDelayMs;
    private ViewModelUpdater pendingRenderTask;
    /**
     * Set once startRenderLoop posts the loop, so the loop is posted at most once.
     */
    boolean renderScheduled;
    MPClusterIconAdapter clusterAdapter;
    ArrayList<MPLocation> locations;

    /**
     * Passed to renderers built by createRenderer as their completion callback; clearing the flag
     * and notifying lets the loop consider the next renderer at once.
     */
    private void releaseRenderLock() {
        synchronized (rendererLock) {
            rendering.set(false);
            rendererLock.notifyAll();
        }
    }

    /**
     * Runs on the main looper and only queues work: the loop picks the task up later. If the map,
     * display rule manager or camera operator is missing, nothing is queued, and the loop builds a
     * renderer itself once its wait times out.
     */
    private void createRenderer() {
        WeakReference<DisplayRuleManager> displayRuleManagerReference = QuadaRix.getInternal().getDisplayRuleManager();
        DisplayRuleManager displayRuleManager = displayRuleManagerReference.get();

        if (((MapControl.MapControlAdapter)this.control).getMapControl().getMap() == null || displayRuleManager == null) {
            return;
        }

        MPICameraOperator cameraOperator = ((MapControl.MapControlAdapter)this.control).getMapControl().getMap().getCameraOperator();
        if (cameraOperator == null) {
            return;
        }

        // Without a solution, defaults are used: the default collision handling, labels and all
        // walls and extrusions off, and both 3D scales at 1.0.
        MPMapRendererConfig.Builder builder = new MPMapRendererConfig.Builder()
                .setProjection(cameraOperator.getProjection())
                .setDisplayRule(displayRuleManager.getDisplayRule(MPSolutionDisplayRule.SELECTION_HIGHLIGHT))
                .setCollisionHandling(QuadaRix.getSolution() == null ? SolutionConfigDefaults.COLLISION_HANDLING : QuadaRix.getSolution().getConfig().getCollisionHandling())
                .setLabelsEnabled(QuadaRix.getSolution() == null ? false : QuadaRix.getSolution().getConfig().isLabelsEnabled())
                .setMaxScale(QuadaRix.getSolution() == null ? 1.0 : QuadaRix.getSolution().getConfig().getSettings3D().getMaxScale())
                .setMinScale(QuadaRix.getSolution() == null ? 1.0 : QuadaRix.getSolution().getConfig().getSettings3D().getMinScale())
                .setWalls2D(QuadaRix.getSolution() == null ? false : QuadaRix.getSolution().is2DWallsEnabled())
                .setWalls3D(QuadaRix.getSolution() == null ? false : QuadaRix.getSolution().is3DWallsEnabled())
                .setExtrusions3D(QuadaRix.getSolution() == null ? false : QuadaRix.getSolution().is3DExtrusionsEnabled());


        MPMapRendererConfig config = builder.build();

        ViewModelUpdater task = new ViewModelUpdater(config,
                this,
                this::releaseRenderLock,
                control,
                QuadaRix.getInternal().getDisplayRuleManager());

        // A newer task replaces a queued one that the loop has not taken yet, so only the latest
        // config is rendered.
        synchronized (rendererLock) {
            pendingRenderTask = task;
            rendererLock.notifyAll();
        }
    }

    /**
     * Must run on the main looper because it attaches a view to the container. The venue refresh
     * runs even when there is no context.
     */
    private void showFloorSelector() {
        Context context = ((MapControl.MapControlAdapter)this.control).getMapControl().getContext();
        if (context != null) {
            MPDefaultFloorSelector floorSelector = new MPDefaultFloorSelector(context);
            FloorSelectionController controller = ((MapControl.SelectionAdapter)mapControlState).getFloorSelectionController();
            controller.attach(floorSelector, (ViewGroup) containerRef.get());
            controller.setFloorListener(floorSelectorListener);
        }
        this.refreshVenues();
    }

    /**
     * The notify wakes the render loop out of its paused wait so it goes back to its timed wait.
     */
    void resumeRendering() {
        paused = false;
        synchronized (rendererLock) {
            rendererLock.notifyAll();
        }
    }

    void startRenderLoop() {
        if (renderScheduled) {
            return;
        }
        renderScheduled = true;
        renderLoop.post(this::renderLoop);
    }

    /**
     * Makes sure the loop is running, then queues a fresh renderer built from the current camera
     * and solution settings.
     */
    void requestRender() {
        if (!renderScheduled) {
            startRenderLoop();
        }

        AppThreads.runOnMainLooper(this::createRenderer);
    }

    /**
     * Nothing happens until QuadaRix is ready, the state is renderable, buildings are loaded
     * and a map exists.
     */
    final void refreshVenues() {
        if (!QuadaRix.isReady()) {
            return;
        }
        final MPBuildingCollection buildings = QuadaRix.getBuildings();
        // The state check rejects states 0 to 3, so venues are only looked up once the controller
        // has reached a renderable state.
        if (!isRenderable() || buildings == null || ((MapControl.MapControlAdapter)this.control).getMapState().getMapHandle().getMap() == null) {
            return;
        }
        // The listener from the selection adapter receives the nearest visible venue, or null.
        findVenueAtCameraTarget(((MapControl.SelectionAdapter)mapControlState).getVenueFoundListener());
    }

    /**
     * No-op until a container reference exists and the state is at least 4. Either QuadaRix
     * READY or an AVAILABLE location source is enough to go on.
     */
    void requestRenderIfReady() {
        if (containerRef == null) {
            return;
        }
        // Start rendering only once the controller is ready and either
        // QuadaRix is ready or the location source is available.
        if (getState() < 4) {
            // States 0 to 3 stop here, the same states that isRenderable rejects.
            return;
        }

        QuadaRixInternal internal = QuadaRix.getInternal();
        if (internal.getState() != QuadaRixState.READY
                && internal.getLocationService().getSourceStatus() != MPLocationSourceStatus.AVAILABLE) {
            return;
        }
        requestRender();
    }

    void showLocationInfo()
    {
        MPLocation selectedLocation = ((MapControl.MapControlAdapter)this.control).getMapState().getSelectedLocation();
        if (selectedLocation != null) {
            FloorSelectionController controller = ((MapControl.SelectionAdapter)mapControlState).getFloorSelectionController();
            // Integer.MAX_VALUE is treated as floor 0. For example, with the selector at MAX_VALUE
            // and the selected location on floor 0, the info window is shown with true; on floor 2
            // it gets false.
            int index = controller.selectedFloorIndex;
            selectedLocation.showInfoWindow(selectedLocation.getFloorIndex()
                    == (index == Integer.MAX_VALUE ? 0 : index));
        }
    }

    @SuppressLint("InflateParams")
    final void showWatermark() {
        if (!((MapControl.MapControlAdapter)this.control).getControlState().isWatermarkEnabled()) {
            return;
        }
        Context context = ((MapControl.MapControlAdapter)this.control).getMapControl().getContext();
        if (context == null) {
            return;
        }
        // The watermark is inflated and laid out on the main looper because addWatermark creates
        // and changes views.
        AppThreads.runOnMainLooper(() -> addWatermark(context));
    }

    private void showFloorSelectorIfNeeded() {
        if (((MapControl.MapControlAdapter)this.control).getFloorSelector() == null
            && ((MapControl.MapControlAdapter)this.control).getMapControl().isFloorSelectorHidden() != true) {
            // Runs only when no floor selector is set yet and the map control does not hide it.
            AppThreads.runOnMainLooper(this::showFloorSelector);
        }
    }

    /**
     * After this, getContainer returns null, because the weak reference is cleared whether or not
     * a watermark was present.
     */
    private void removeWatermark() {
        if (containerRef != null) {
            if (watermarkView != null) {
                ViewGroup parent = (ViewGroup) containerRef.get();
                parent.removeView(watermarkView);
                watermarkView = null;
                watermarkImage = null;
            }
            containerRef.clear();
        }
    }

    /**
     * Completion callback for renderers built by createRendererFrom; createRendererFrom also calls
     * it directly when there is no map.
     */
    private void unlockRendering() {
        synchronized (rendererLock) {
            rendering.set(false);
            rendererLock.notifyAll();
        }
    }

    /**
     * Holds rendererLock for its whole life, but each wait releases the monitor, so other threads
     * can queue a task or notify in between. A loop pass ends either on a notify or when
     * retryDelayMs runs out.
     */
    private void renderLoop() {
        synchronized (rendererLock) {
            ViewModelUpdater task;
            while (!stopped) {
                // Taken before the pause wait, so a long pause makes the timeout test below pass
                // on the next pass.
                long loopStart = System.currentTimeMillis();
                while (paused) {
                    try {
                        rendererLock.wait();
                    } catch (InterruptedException ignored) { }
                }
                try {
                    rendererLock.wait(retryDelayMs);

                } catch (InterruptedException ignored) { }

                WeakReference<DisplayRuleManager> displayRuleManagerReference = QuadaRix.getInternal().getDisplayRuleManager();

                // A pass does nothing while a renderer is still in flight, so at most one
                // ViewModelUpdater runs at a time.
                if (!paused && !stopped && !rendering.get() && displayRuleManagerReference.get() != null) {
                    rendering.set(true);
                    task = pendingRenderTask;
                    pendingRenderTask = null;

                    if (task != null) {
                        // Hand the pending renderer over right away
                        AppThreads.runOnRenderThread(task);
                        // A queued renderer resets the backoff to its base of 1000 ms.
                        retryDelayMs = 1000L;
                    } else {
                        // No renderer was requested within the delay: build one from the current display rules.
                        // Otherwise release the lock and back off, up to 4 seconds
                        if (loopStart + retryDelayMs <= System.currentTimeMillis()) {
                            AppThreads.runOnMainLooper(() -> createRendererFrom(displayRuleManagerReference));
                        } else {
                            rendering.set(false);
                            // An early wake-up with no task doubles the wait, for example 1000 to
                            // 2000 to 4000, and then stays at 4000.
                            retryDelayMs = Math.min(retryDelayMs * 2, 4000L);
                        }
                    }
                }
            }
        }
    }

    final void onSetupComplete(MIError error) {
        // If QuadaRix failed to set up stop here
        if (error != null) {
            // State 3 is not renderable, so later render requests and camera handling stop early.
            setState(3);
            return;
        }

        // From here on, position updates are forwarded to the map state; destroy removes this
        // listener.
        QuadaRix.getInternal().addOnPositionUpdateListener(positionListener);

        final MPSolution solution = QuadaRix.getSolution();
        ((MapControl.MapControlAdapter)this.control).getControlState().setWatermarkEnabled(solution != null ? !solution.isWatermarkHidden() : true);

        showWatermark();

        showFloorSelectorIfNeeded();

        // Moves the state to 4 and notifies the control callbacks that setup completed without
        // error.
        resetState();

        MPVenueCollection venues = QuadaRix.getVenues();
        if (venues != null && venues.getDefaultVenue() != null) {
            TileOverlayManager venueListener = ((MapControl.MapControlAdapter)this.control).getMapState().getVenueListener();
            if (venueListener != null) {
                // The default venue is set only when there is a venue listener to receive it.
                venueListener.setVenue(venues.getDefaultVenue());
            }
        }
    }

    void onMapReady() {
        // Must run on the main thread; it returns early until a context exists and QuadaRix is
        // ready.
        Preconditions.checkMainThread();
        if (((MapControl.MapControlAdapter)this.control).getMapControl().getContext() == null
                || !QuadaRix.isReady()) {
            return;
        }

        ((MapControl.MapControlAdapter)this.control).getMapState().setLocations(new ArrayList<MPLocation>());
        ((MapControl.SelectionAdapter)mapControlState).clearSelection();
        // Empties the map's locations and selection before moving to state 4, so the first render
        // starts from nothing shown.
        setState(4);
        requestRenderIfReady();
    }

    void clearLocations() {
        for (MPLocation location: pendingLocations) {
            // Undoes the selection state 3 set by showLocations, then requests a render so the
            // change shows.
            location.updateSelectionState(3, false);
        }
        pendingLocations.clear();
        requestRenderIfReady();
    }

    /**
     * Unregisters the global listeners so QuadaRix no longer calls back into this controller.
     * The watermark is removed on the main looper because it touches views.
     */
    void destroy() {
        QuadaRixInternal internal = QuadaRix.getInternal();
        // Each listener registered elsewhere in this controller is removed here so QuadaRix stops
        // calling back into it.
        internal.removeOnPositionUpdateListener(positionListener);
        internal.removeLocationsUpdatedListener(locationsListener);
        internal.clearOnInternalStateChangedListener();

        clusterAdapter = null;
        if (this.markerClickListeners != null) {
            markerClickListeners.clear();
        }
        if (workerThread != null) {
            // Interrupts the filter worker thread if one was started.
            workerThread.interrupt();
        }
        AppThreads.runOnMainLooper(this::removeWatermark);
    }

    /**
     * Called from onSetupComplete on a successful setup. It leaves the controller in state 4 and
     * tells the control callbacks that setup finished.
     */
    final void resetState() {
        final MPSolution solution = QuadaRix.getSolution();
        final MapStateManager state = ((MapControl.MapControlAdapter)this.control).getMapState();
        ((MapControl.MapControlAdapter)this.control).getControlState().setWatermarkEnabled(solution != null ? !solution.isWatermarkHidden() : false);

        // When the map state is suspended, the current locations list is kept and only emptied;
        // otherwise position is locked and a new list is made.
        if (!state.isSuspended()) {
            state.setPositionLocked(true);

            locations = new ArrayList<>(128);
        }
        locations.clear();

        setState(4);

        ((MapControl.MapControlCallbacks)controlCallbacks).notifySetupComplete((MIError) null);
    }

    /**
     * Forwards floor changes from the default floor selector as a floor index. The floor-selected
     * listener is looked up on each change, so one set later is still used.
     */
    private static class FloorSelectedAdapter implements FloorListener {
        private final LoaderListener controlCallbacks;

        FloorSelectedAdapter(LoaderListener controlCallbacks) {
            this.controlCallbacks = controlCallbacks;
        }

        @Override
        public void onFloorChanged(MPFloor newFloor) {
            if (((MapControl.MapControlCallbacks)controlCallbacks).getFloorSelectedListener() != null) {
                ((MapControl.MapControlCallbacks)controlCallbacks).getFloorSelectedListener().onFloorSelected(newFloor.getFloorIndex());
            }
        }
    }

    /**
     * Builds all listeners and the render worker before moving to state 1 and calling
     * onControllerCreated, so the callbacks find a complete controller. The render loop is not
     * started here; requestRender starts it.
     */
    MapController(FloorHost control, LoaderListener controlCallbacks, MapSelectionControl mapControlState) {

        this.control = control;

        // Only position updates are acted on; they are stored in the map state for drawing.
        this.positionListener = new OnPositionUpdateListener() {
            @Override
            public void onPositionUpdate(MPPositionResultInterface position) {
                ((MapControl.MapControlAdapter)control).getMapState().setPositionResult(position);
            }

            @Override
            public void onPositionFailed(MPPositionProvider errorState) {}

            @Override
            public void onPositioningStarted(MPPositionProvider provider) {}
        };
        this.renderScheduled = false;
        this.stopped = false;
        this.paused = false;
        this.rendering = new AtomicBoolean(false);
        this.retryDelayMs = 1000;
        this.containerRef = new WeakReference<>(null);
        this.state = 0;

        this.locationsListener = new LocationListener() {
            @Override
            public void onLocationsLoaded(final List<MPLocation> locations, int nLocations) {
                // Loaded locations are queued with the notifier so notifyLocationUpdater can
                // report them before they are drawn.
                LocationUpdateNotifier.getInstance().addPending(locations);
                onRendererStateChanged();
            }

            @Override
            public void onLocationsUpdated(final List<MPLocation> locations, int nLocations) {
                onRendererStateChanged();
            }

            @Override
            public void onStatusChanged(MPLocationSourceStatus status, int statusType) {
                // Other status values are ignored; an available source may allow a render that
                // requestRenderIfReady refused before.
                if (status == MPLocationSourceStatus.AVAILABLE) {
                    onRendererStateChanged();
                }
            }
        };

        // The thread name ends with this controller's string form.
        this.renderLoop = new WorkerThread("MISDKRenderLoop" + this);
        this.pendingLocations = new ArrayList<>();
        this.controlCallbacks = controlCallbacks;
        this.mapControlState = mapControlState;

        this.floorSelectorListener = new FloorSelectedAdapter(controlCallbacks);

        // Moves from the initial state 0 to 1; no render is requested because that happens only on
        // a change to 4.
        this.setState(1);
        this.markerClickListeners = new HashMap<>();
        this.floorSelectorPending = false;

        ((MapControl.MapControlCallbacks)controlCallbacks).onControllerCreated();


        setSolutionFlag(true);
    }

    /**
     * Reports the locations about to be drawn to the will-update listener, for those queued when
     * they were loaded.
     */
    void notifyLocationUpdater(List<MPLocation> locations) {
        // Forwards the locations about to be drawn to the notifier, which reports the ones it
        // queued in onLocationsLoaded.
        LocationUpdateNotifier.getInstance().dispatchPending(locations);
    }

    HashMap<String, MPOnMarkerClickListener> getMarkerClickListeners() {
        return markerClickListeners;
    }

    View getContainer() {
        return containerRef.get();
    }

    final int getState() {
        synchronized (stateLock) {
            return state;
        }
    }

    /**
     * Returns true only in state 4, after a render request. It returns false at once when the map
     * state reports ready. In states 2, 5, 6 and 7 it sets floorSelectorPending so the next change
     * to 4 triggers a render; state 6 also requests one right away.
     */
    boolean onRendererStateChanged() {
        if (((MapControl.MapControlAdapter)this.control).getMapState().isReady()) {
            return false;
        }
        switch (getState()) {
            case 4:
                requestRenderIfReady();
                return true;
            case 6:
                requestRenderIfReady();
                floorSelectorPending = true;
                break;
            case 2:
            case 5:
            case 7:
                floorSelectorPending = true;
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Runs on the filter worker thread. It stores the locations in the map state, then posts the
     * selection and state update to the main looper.
     */
    private void updateLocations(final List<MPLocation> locations) {
        Context context = ((MapControl.MapControlAdapter)this.control).getMapControl().getContext();
        final MapStateManager state = ((MapControl.MapControlAdapter)this.control).getMapState();
        if (context == null) {
            return;
        }
        if (state.getMapHandle().getMap() == null) {
            return;
        }
        state.setLocations(locations);
        AppThreads.runOnMainLooper(() -> onLocationsChanged(locations, state));
    }

    void setSolutionFlag(boolean enable) {
    }

    void onCameraEvent(MPCameraEvent event) {
        final MapStateManager state = ((MapControl.MapControlAdapter)this.control).getMapState();
        if (state.getMapHandle().getMap() == null) {
            return;
        }

        // Camera position and visible region are refreshed before the zoom is read, so the zoom
        // below is current.
        state.getMapHandle().updateCameraPosition();
        state.getMapHandle().updateVisibleRegion();

        boolean updateFloorSelector = true;
        boolean updateColorScheme = true;


        float newZoom = state.getMapHandle().getCameraPosition().getZoom();
        // The camera data is still refreshed in states 0 to 3; only the follow-up work is skipped.
        if (!isRenderable()) {
           return;
        }

        switch (event) {
            // A gesture starting does nothing more: no floor selector update, no venue lookup and
            // no render.
            case MOVE_STARTED_GESTURE: // User interaction
                updateFloorSelector = false;
                updateColorScheme = false;
                break;
            case MOVE_STARTED_DEVELOPER_ANIMATION:
            case MOVE_STARTED_API_ANIMATION:
                updateColorScheme = false;
                break;
            // Throttled to one update per 250 ms. For example, with the last accepted move at 1000
            // ms, a move at 1200 is skipped and one at 1300 is accepted and becomes the new base.
            case ON_MOVE:
                updateColorScheme = false;
                long currTimeMs = System.currentTimeMillis();
                if (currTimeMs - lastMoveTimeMs <= 250L) {
                    updateFloorSelector = false;
                }
                else {
                    lastMoveTimeMs = currTimeMs;
                }
                break;
            default:
                break;
        }

        // A zoom of 0 skips the floor selector, but the render below still runs.
        if (updateFloorSelector && newZoom != 0) {
                ((MapControl.SelectionAdapter)mapControlState).getFloorSelectionController().onZoomChanged(newZoom);
        }

        if (updateColorScheme) {
            if (QuadaRix.getVenues() != null) {
                findVenueAtCameraTarget(((MapControl.SelectionAdapter)mapControlState).getVenueFoundListener());
            }
        }

        if (updateFloorSelector) {
            requestRenderIfReady();
        }
    }

    /**
     * Reports the venue nearest the camera target among those in the visible region, or null when
     * the region is unavailable, no venues are loaded or none are visible. A target of exactly 0,0
     * returns without calling the listener.
     */
    void findVenueAtCameraTarget(final OnVenueFoundAtCameraTargetListener listener) {
        final MPIMapProvider map = ((MapControl.MapControlAdapter)this.control).getMapState().getMapHandle().getMap();
        MPLatLngBounds visibleBounds = null;
        try {
            visibleBounds = map.getCameraOperator().getProjection().getVisibleRegion().latLngBounds;
        } catch (IllegalStateException ex) {
            MPDebugLog.LogE ("x3", "IllegalStateException caught: " + ex.getMessage());
        }

        MPLatLng target = map.getCameraOperator().getCameraPosition().getTarget();
        if (target.getLat() == 0 && target.getLng() == 0) {
            return;
        }

        MPVenue venueNearTarget = null;

        MPVenueCollection venues = QuadaRix.getVenues();
        if (visibleBounds != null && venues != null) {
            List<MPVenue> venuesInBounds = venues.getVenuesInBounds(visibleBounds);
            if (venuesInBounds != null && !venuesInBounds.isEmpty()) {
                venueNearTarget = MPVenueCollection.getVenueClosestToCameraTarget (
                        target,
                        venuesInBounds
                );
            }
        }

        listener.onVenueFoundAtCameraTargetListener(venueNearTarget);
    }

    /**
     * Only a real change counts. Entering 4 with floorSelectorPending set triggers a render and
     * clears the flag; the nested getState call does not block because Java monitors are
     * reentrant.
     */
    void setState(int state) {
        synchronized (stateLock) {
            if (state != this.state) {
                this.state = state;
                if (state == 4 && floorSelectorPending) {
                    requestRenderIfReady();
                    floorSelectorPending = false;
                }
            }
        }
    }

    /**
     * Runs on the main looper when the loop timed out without a queued task. With no map, it
     * releases the render flag at once, so the loop is not left waiting for a renderer that will
     * never call back.
     */
    private void createRendererFrom(WeakReference<DisplayRuleManager> displayRuleManagerReference) {
        MPIMapProvider map = ((MapControl.MapControlAdapter)this.control).getMapControl().getMap();
        if (map != null) {
            MPMapRendererConfig.Builder builder = new MPMapRendererConfig.Builder()
                    .setProjection(map.getCameraOperator().getProjection())
                    .setDisplayRule (displayRuleManagerReference.get().getDisplayRule(MPSolutionDisplayRule.SELECTION_HIGHLIGHT))
                    .setCollisionHandling(QuadaRix.getSolution() == null ? SolutionConfigDefaults.COLLISION_HANDLING : QuadaRix.getSolution().getConfig().getCollisionHandling())
                    .setLabelsEnabled(QuadaRix.getSolution() == null ? false : QuadaRix.getSolution().getConfig().isLabelsEnabled())
                    .setMaxScale(QuadaRix.getSolution() == null ? 1.0 : QuadaRix.getSolution().getConfig().getSettings3D().getMaxScale())
                    .setMinScale(QuadaRix.getSolution() == null ? 1.0 : QuadaRix.getSolution().getConfig().getSettings3D().getMinScale())
                    .setWalls2D(QuadaRix.getSolution() == null ? false : QuadaRix.getSolution().is2DWallsEnabled())
                    .setWalls3D(QuadaRix.getSolution() == null ? false : QuadaRix.getSolution().is3DWallsEnabled())
                    .setExtrusions3D(QuadaRix.getSolution() == null ? false : QuadaRix.getSolution().is3DExtrusionsEnabled());


            MPMapRendererConfig config = builder.build();

            AppThreads.runOnRenderThread(new ViewModelUpdater(config,
                    this,
                    this::unlockRendering,
                    control,
                    QuadaRix.getInternal().getDisplayRuleManager()
            ));
        } else {
            unlockRendering();
        }
    }

    /**
     * A weak reference, so this controller does not keep the container view alive.
     */
    void setContainer(View container) {
        containerRef = new WeakReference<>(container);
    }

    /**
     * The first call inflates the watermark, picks its alignment from the layout direction,
     * records the layout's margins and adds it to the container. Later calls only update the
     * margins. For example, an original bottom margin of 8 with bottom padding 40 gives 48 each
     * time, not a growing sum.
     */
    private void addWatermark(Context context) {
        ViewGroup.MarginLayoutParams params;
        if (watermarkView == null) {
            watermarkView = LayoutInflater.from(context)
                    .inflate(R.layout.misdk_control_watermark, null, false);

            watermarkImage = watermarkView.findViewById(R.id.mp_watermark);

            int layoutDir = context.getResources().getConfiguration().getLayoutDirection();
            if (layoutDir == View.LAYOUT_DIRECTION_LTR) {
                watermarkImage.setScaleType(ImageView.ScaleType.FIT_END);
            } else if (layoutDir == View.LAYOUT_DIRECTION_RTL) {
                watermarkImage.setScaleType(ImageView.ScaleType.FIT_START);
            }
            params = (ViewGroup.MarginLayoutParams) watermarkImage.getLayoutParams();

            watermarkMarginStart = params.getMarginStart();
            watermarkMarginTop = params.topMargin;
            watermarkMarginEnd = params.getMarginEnd();
            watermarkMarginBottom = params.bottomMargin;

            if (containerRef != null) {
                ((ViewGroup) containerRef.get()).addView(watermarkView);
            }
        } else {
            params = (ViewGroup.MarginLayoutParams) watermarkImage.getLayoutParams();
        }
        Bounds padding = ((MapControl.MapControlAdapter)this.control).getControlState().getPadding();
        params.setMarginStart(watermarkMarginStart + padding.getStart());
        params.topMargin = watermarkMarginTop + padding.getTop();
        params.setMarginEnd(watermarkMarginEnd + padding.getEnd());
        params.bottomMargin = watermarkMarginBottom + padding.getBottom();

        watermarkImage.setLayoutParams(params);
    }

    /**
     * True for any state other than 0 to 3.
     */
    boolean isRenderable() {
        final int state = getState();
        return state != 0
                && state != 1
                && state != 2
                && state != 3;
    }

    /**
     * Replaces any previously shown set: the old set is cleared first, then each new location is
     * marked with selection state 3 and tracked for clearLocations. The camera is fitted only when
     * the list is non-empty and autoZoom is set.
     */
    void showLocations(final List<MPLocation> locations, final boolean autoZoom,
                              final int animationDurationMs, final boolean animated
    ) {
        final MapStateManager state = ((MapControl.MapControlAdapter)this.control).getMapState();
        if (!pendingLocations.isEmpty()) {
            clearLocations();
        }
        if (!locations.isEmpty() && autoZoom && state != null) {
            final MPLatLngBounds.Builder llbc = new MPLatLngBounds.Builder();
            for (MPLocation l : locations) {
                llbc.include(l.getPoint().getLatLng());
            }
            AppThreads.runOnMainLooper(() -> moveToLocationBounds(state, llbc, animated, animationDurationMs, false));
        }
        for (MPLocation l : locations) {
            l.updateSelectionState(3, true);
            pendingLocations.add(l);
        }

    }

    private static void moveToLocationBounds(MapStateManager state, MPLatLngBounds.Builder llbc,
                                             boolean animate, int duration, boolean bypassForbidden) {
        // Fits the camera to the bounds with zero padding and no callback; the map is checked
        // again because this runs later on the main looper.
        if (state.getMapHandle().getMap() != null) {
            CameraMoves.moveToBounds (
                    state.getMapHandle().getMap (),
                    llbc.build (),
                    0,
                    animate,
                    duration,
                    null,
                    bypassForbidden
            );
        }
    }

    void applyFilter(final MPFilter filter, final boolean autoZoom,
                            final boolean forceUpdate,
                            final int autoZoomDurationMs, final boolean autoZoomCancelable,
                            final MPSuccessListener onCompleteListener, final boolean autoZoomBypassCameraForbidden)
    {

        // A null result reports failure to the listener; otherwise the list goes to
        // setFilteredLocations.
        QuadaRix.getLocationsAsync(null, filter, (locations, error) -> {
            if (locations != null) {
                setFilteredLocations(locations, autoZoom, forceUpdate, autoZoomDurationMs, onCompleteListener, autoZoomBypassCameraForbidden);
            }
            else if (onCompleteListener != null) {
                onCompleteListener.onFailure();
            }
        });
    }

    /**
     * Checks context, map and a non-negative duration in that order; each failed check calls
     * onFailure and returns false. Nulls are removed from the caller's list in place. With
     * autoZoom, success is reported after the camera move is issued; otherwise it is reported at
     * once. Either way, the locations are applied later on a new worker thread.
     */
    boolean setFilteredLocations(List<MPLocation> locations, final boolean autoZoom, final boolean forceUpdate,
                                        final int autoZoomDurationMs, final MPSuccessListener onCompleteListener, final boolean autoZoomBypassCameraForbidden)
    {
        Context context = ((MapControl.MapControlAdapter)this.control).getMapControl().getContext();
        final MapStateManager state = ((MapControl.MapControlAdapter)this.control).getMapState();
        if (context == null) {
            MPDebugLog.LogE("x3", "setFilter() - Context is null");
            if (onCompleteListener != null) {
                onCompleteListener.onFailure();
            }
            return false;
        }
        if (state.getMapHandle().getMap() == null) {
            MPDebugLog.LogE("x3", "setFilter() - Map is null");
            if (onCompleteListener != null) {
                onCompleteListener.onFailure();
            }
            return false;
        }
        if (!Preconditions.checkArgument (autoZoomDurationMs >= 0, "durationMs can't be negative")) {
            if (onCompleteListener != null) {
                onCompleteListener.onFailure();
            }
            return false;
        }

        // Remove null values.
        locations.removeAll(Collections.singletonList((MPLocation)null));
        zoomToResults = forceUpdate;

        // Forcing state 4 makes the controller renderable while the new filter is applied.
        setState(4);

        if (workerThread != null && workerThread.isAlive()) {
            workerThread.interrupt();
            MPDebugLog.LogW("x3", "setFilter() - Interrupted");
        }

        if (state.getMapHandle().getMap() != null && !locations.isEmpty() && autoZoom) {
            final MPLatLngBounds.Builder llbc = new MPLatLngBounds.Builder();
            for (MPLocation l : locations) {
                llbc.include(l.getPoint().getLatLng());
            }
            // Success is reported from the main looper after the camera move is issued, not when
            // the locations appear.
            AppThreads.runOnMainLooper(() -> moveToLocationBoundsAndNotify(state, llbc, autoZoom, autoZoomDurationMs, autoZoomBypassCameraForbidden, onCompleteListener));
        }
        else {
            if (onCompleteListener != null) {
                onCompleteListener.onSuccess ();
            }
        }


        workerThread = new Thread(()-> showFilteredLocations(locations));
        workerThread.start();

        return true;
    }

    /**
     * Only called when autoZoom is true, so the camera move is always animated. Success is
     * reported even if the map is gone by the time this runs.
     */
    private static void moveToLocationBoundsAndNotify(MapStateManager state,
                                                      MPLatLngBounds.Builder llbc, boolean autoZoom,
                                                      int duration,  boolean bypassForbidden, MPSuccessListener onCompleteListener) {
        if (state.getMapHandle().getMap() != null) {
            CameraMoves.moveToBounds (
                    state.getMapHandle().getMap(),
                    llbc.build(),
                    0,
                    autoZoom,
                    duration,
                    null,
                    bypassForbidden
            );
        }

        if (onCompleteListener != null) {
            onCompleteListener.onSuccess();
        }
    }

    /**
     * Body of the filter worker thread.
     */
    private void showFilteredLocations(List<MPLocation> toShow) {

        updateLocations(toShow);
    }

    /**
     * Keeps the current selection only when one exists, zoomToResults is set, there is exactly one
     * result and it has the same index. For example, selected index 12 with a single result of
     * index 12 keeps it, and a result of index 7 clears it. Then the state moves to 6 and a render
     * is requested.
     */
    private void onLocationsChanged(List<MPLocation> locations, MapStateManager state) {
        int nItems = locations.size();
        MPLocation loc = state.getSelectedLocation();
        if (loc != null && zoomToResults && nItems == 1) {
            loc = locations.get(0);
            if (state.getSelectedLocation().getIndex() != loc.getIndex()) {
                ((MapControl.SelectionAdapter)mapControlState).clearSelection();
            }
        } else {
            ((MapControl.SelectionAdapter)mapControlState).clearSelection();
        }
        setState(6);
        requestRenderIfReady();
    }
}

/*
 * Routes user interaction on a map to the right handlers: clicks on the map, on markers, on
 * features and on info windows, camera events, and floor changes. It passes them on to the
 * selection control, the state manager, the route callbacks and the listeners the app registered.
 * The constructor only stores the three collaborators. initInternalListeners must then create the
 * internal handlers before bindToProvider attaches them to a map provider; otherwise the provider
 * receives nulls. Every collaborator is cast to a MapControl inner type (MapControlAdapter,
 * MapControlCallbacks, MapSelectionAdapter), so other implementations of FloorHost, RouteListener
 * or MapSelectionControl fail at the first cast. reset detaches handlers from the provider and
 * clears most of the held listeners.
 */
package com.quadarix.core;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

import com.quadarix.core.errors.MIError;
import com.quadarix.core.models.IOnMapClickListener;
import com.quadarix.core.models.MPCameraEvent;
import com.quadarix.core.models.MPCameraEventListener;
import com.quadarix.core.models.MPIMapProvider;
import com.quadarix.core.models.MPIMarker;
import com.quadarix.core.models.MPLatLng;
import com.quadarix.core.models.MPOnFeatureClickListener;
import com.quadarix.core.models.MPOnInfoWindowClickListener;
import com.quadarix.core.models.MPOnMarkerClickListener;

import java.lang.ref.WeakReference;

final class MapListenerRegistry {

    private MPCameraEventListener cameraEventListener;
    private final MapSelectionControl mapSelectionControl;
    private MPOnMapClickListener mapClickListener;
    private OnLocationSelectedListener locationSelectedListener;
    private OnMapControlReadyListener mapControlReadyListener;
    private OnBuildingFoundAtCameraTargetListener buildingFoundListener;
    private OnVenueFoundAtCameraTargetListener venueFoundListener;
    private RouteListener routeListener;
    private MPOnInfoWindowClickListener infoWindowClickListener;
    /**
     * Despite its name, this listener receives info window close events:
     * fireSecondaryInfoWindowClick forwards to it and is bound as the provider's close listener.
     */
    private MPOnInfoWindowClickListener infoWindowClickListenerExtra;
    private MPOnMarkerClickListener markerClickListener;
    private OnLocationClusterClickListener clusterClickListener;
    /**
     * Receives every floor index change, together with the state manager's current building, which
     * is null when there is no state manager.
     */
    private ListenerCollectionUnit<OnFloorUpdateListener> floorUpdateListeners;
    /**
     * Forwards position results to the state manager and ignores failure and start events. reset
     * removes it from QuadaRix's internal instance and nulls it, so the removal runs at most once.
     */
    private OnPositionUpdateListener positionUpdateListener = new OnPositionUpdateListener() {
        @Override
        public void onPositionUpdate(MPPositionResultInterface positionResult) {
            ((MapControl.MapControlAdapter) floorHost).getStateManager().onPositionUpdate(positionResult);
        }

        @Override
        public void onPositionFailed(MPPositionProvider provider) {}

        @Override
        public void onPositioningStarted(MPPositionProvider provider) {}
    };
    /**
     * External camera listeners. Each one receives every camera event after the route callbacks
     * have seen the events they handle.
     */
    private final ListenerCollectionUnit<MPCameraEventListener> cameraEventListeners;
    private FloorHost floorHost;
    /**
     * Turns an MPFloor into its index for floorSelectedListener. Once reset has nulled that
     * listener, floor changes are dropped here. The floor must be non-null.
     */
    private final FloorListener floorListener = floor -> onFloorChanged(floor);
    private IOnMapClickListener iMapClickListener;
    private MPOnMarkerClickListener internalMarkerClickListener;
    private MPOnFeatureClickListener groundOverlayClickListener;
    private MPOnFeatureClickListener extrusionClickListener;
    private MPOnFeatureClickListener model3DClickListener;
    private MPOnInfoWindowClickListener infoWindowClickHandler;
    private MPOnInfoWindowClickListener infoWindowCloseHandler;

    /**
     * The context argument is not kept. The internal handlers are not built here, so callers must
     * run initInternalListeners before bindToProvider.
     */
    public MapListenerRegistry(FloorHost floorHost,
                               RouteListener routeListener,
                               MapSelectionControl mapSelectionControl,
                               WeakReference<Context> context) {
        this.mapSelectionControl = mapSelectionControl;
        this.routeListener = routeListener;
        this.floorHost = floorHost;
        // Both collections are created eagerly so that add and remove calls work before any
        // handler exists.
        cameraEventListeners = new ListenerCollectionUnit<>();
        floorUpdateListeners = new ListenerCollectionUnit<>();
    }

    void removeCameraEventListener(MPCameraEventListener mpCameraEventListener) {
        synchronized (cameraEventListeners) {
            cameraEventListeners.remove(mpCameraEventListener);
        }
    }

    OnMapControlReadyListener getMapControlReadyListener() {
        return mapControlReadyListener;
    }

    OnBuildingFoundAtCameraTargetListener getBuildingFoundListener() {
        return buildingFoundListener;
    }

    OnFloorSelectedListener getFloorSelectedListener() {
        return floorSelectedListener;
    }

    OnLocationSelectedListener getLocationSelectedListener() {
        return locationSelectedListener;
    }

    OnVenueFoundAtCameraTargetListener getVenueFoundListener() {
        return venueFoundListener;
    }

    /**
     * Hands any sync result error to MapControlCallbacks.onSyncDataReady, whatever the name of the
     * target method suggests.
     */
    private final OnSyncDataReadyListener syncDataReadyListener = this::onMapControlError;

    /**
     * Creates the handlers as method references on this instance. The ground overlay, extrusion
     * and 3D model click handlers all select a location by id without zoom-to-fit.
     */
    void initInternalListeners() {
        iMapClickListener = this::onMapClick;
        groundOverlayClickListener = this::selectMarkerId;
        extrusionClickListener = this::selectId;
        model3DClickListener = this::selectLocationId;
        internalMarkerClickListener = this::onMarkerClick;
        infoWindowClickHandler = this::firePrimaryInfoWindowClick;
        infoWindowCloseHandler = this::fireSecondaryInfoWindowClick;
        cameraEventListener = this::onCameraEvent;
    }

    /**
     * Set at construction rather than in initInternalListeners, so floor changes are handled from
     * the start until reset nulls this field.
     */
    private OnFloorSelectedListener floorSelectedListener = this::onFloorIndexChanged;

    /**
     * Runs three steps in order: update the floor selector, notify the floor update listeners,
     * then tell the route callbacks whether the view change came from a floor switch. For example,
     * if the state manager reports floor 2 and the new index is 3, onMapViewChanged(true) is
     * called; if both are 3, onMapViewChanged(false) is called.
     */
    private void onFloorIndexChanged(int newFloorIndex) {
        MapStateManager stateManager;
        boolean floorBasedCall;
        stateManager = ((MapControl.MapControlAdapter) floorHost).getStateManager();
        FloorSelectorHandler floorSelector = stateManager != null ? stateManager.getFloorSelector() : null;
        if (floorSelector != null) {
            floorSelector.setSelectedFloor(newFloorIndex);
        }
        // Floor update listeners are notified even without a state manager; they then get a null
        // building.
        floorUpdateListeners.invoke(l -> notifyFloorUpdate(stateManager, newFloorIndex, l));
        // Without a state manager there is no floor index to compare, so the route callbacks are
        // skipped.
        if (stateManager == null) {
            return;
        }
        floorBasedCall = stateManager.getFloorIndex() != newFloorIndex;
        ((MapControl.MapControlCallbacks) routeListener).onMapViewChanged(floorBasedCall);
    }

    private void onMapControlError(MIError error) {
        MapControl.MapControlCallbacks controlCallbacks = (MapControl.MapControlCallbacks) routeListener;
        controlCallbacks.onSyncDataReady(error);
    }

    private void fireSecondaryInfoWindowClick(MPIMarker data) {
        if (infoWindowClickListenerExtra != null) {
            infoWindowClickListenerExtra.onInfoWindowClick(data);
        }
    }

    private void onFloorChanged(MPFloor floor) {
        if (floorSelectedListener != null) {
            floorSelectedListener.onFloorSelected(floor.getFloorIndex());
        }
    }

    /**
     * Fits the camera to the cluster bounds, with 1000 as the timing argument and the padding
     * computed in onMarkerClick. The animation reports back through onCameraAnimationEvent.
     */
    private void animateToCluster(LocationCluster data, int viewPortPadding) {
        ((MapControl.MapControlAdapter) floorHost).mapControl.getMapProvider().getCameraOperator().animateCamera(
                data.getBounds(),
                1000,
                viewPortPadding,
                this::onCameraAnimationEvent
        );
    }

    /**
     * Only a finished animation counts as a view change; every other animation event is ignored.
     */
    private void onCameraAnimationEvent(MPCameraEvent event) {
        if (event == MPCameraEvent.FINISHED) {
            MapControl.MapControlCallbacks controlCallbacks = (MapControl.MapControlCallbacks) routeListener;
            controlCallbacks.onMapViewChanged(true);
        }
    }

    private void selectMarkerId(String markerId) {
        ((MapControl.MapSelectionAdapter) mapSelectionControl).selectLocationById(markerId, new MPSelectionBehavior.Builder()
                .setZoomToFit(false)
                .build());
    }

    private void selectId(String id) {
        ((MapControl.MapSelectionAdapter) mapSelectionControl).selectLocationById(id, new MPSelectionBehavior.Builder()
                .setZoomToFit(false)
                .build());
    }

    /**
     * Replaces the provider's current handlers with the internal ones. If initInternalListeners
     * has not run yet, nulls are passed.
     */
    void bindToProvider(MPIMapProvider provider) {
        provider.setOnMapClickListener(iMapClickListener);
        provider.setOnMarkerClickListener(internalMarkerClickListener);
        provider.setOnGroundoverlayClickListener(groundOverlayClickListener);
        provider.setOnExtrusionClickListener(extrusionClickListener);
        provider.setOnModel3DClickListener(model3DClickListener);
        provider.setOnInfoWindowClickListener(infoWindowClickHandler);
        provider.setOnInfoWindowCloseListener(infoWindowCloseHandler);
        provider.setOnCameraEventListener(cameraEventListener);
    }

    FloorListener getFloorListener() {
        return floorListener;
    }

    void removeFloorUpdateListener(OnFloorUpdateListener listener){
        floorUpdateListeners.remove(listener);
    }

    void addFloorUpdateListener(OnFloorUpdateListener listener){
        floorUpdateListeners.add(listener);
    }

    /**
     * Each set method below keeps a single listener: a later call replaces the earlier one, and
     * passing null clears it.
     */
    void setLocationSelectedListener(OnLocationSelectedListener listener){
        locationSelectedListener = listener;
    }

    void setVenueFoundListener(OnVenueFoundAtCameraTargetListener listener){
        venueFoundListener = listener;
    }

    void addCameraEventListener(MPCameraEventListener listener){
        cameraEventListeners.add(listener);
    }

    void setBuildingFoundListener(OnBuildingFoundAtCameraTargetListener listener){
        buildingFoundListener = listener;
    }

    void setClusterClickListener(OnLocationClusterClickListener listener){
        clusterClickListener = listener;
    }

    OnSyncDataReadyListener getSyncDataReadyListener(){
        return syncDataReadyListener;
    }

    void setMapClickListener(MPOnMapClickListener listener){
        mapClickListener = listener;
    }
    void setMarkerClickListener(MPOnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    void setInfoWindowClickListener(MPOnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    // Notified when an info window is closed
    void setInfoWindowClickListenerExtra(MPOnInfoWindowClickListener listener) {
        infoWindowClickListenerExtra = listener;
    }

    void setMapControlReadyListener(OnMapControlReadyListener listener){
        mapControlReadyListener = listener;
    }

    /**
     * Posts to the main looper only when a ready listener exists and the map control still has a
     * context; otherwise the error is dropped.
     */
    void onMapError(MIError error){
        if(mapControlReadyListener != null && ((MapControl.MapControlAdapter)floorHost).mapControl.getContext() != null){
            AppThreads.runOnMainLooper(() -> notifyMapControlReady(error));
        }
    }

    /**
     * Assumes the state manager is non-null. Only the map click, marker click, info window click,
     * info window close and camera handlers are detached from the provider. The two listener
     * collections, venueFoundListener and routeListener are left as they are.
     */
    void reset(){
        MapStateManager stateManager = ((MapControl.MapControlAdapter)floorHost).getStateManager();
        if(stateManager.getFeatureSettings().getMapProvider() != null) {
            MPIMapProvider provider = stateManager.getFeatureSettings().getMapProvider();
            provider.setOnMapClickListener(null);
            provider.setOnMarkerClickListener(null);
            provider.setOnInfoWindowClickListener(null);
            provider.setOnInfoWindowCloseListener(null);
            provider.setOnCameraEventListener(null);
        }
        mapControlReadyListener = null;
        floorSelectedListener = null;
        mapClickListener = null;
        markerClickListener = null;
        infoWindowClickListener = null;
        infoWindowClickListenerExtra = null;
        buildingFoundListener = null;
        iMapClickListener = null;
        internalMarkerClickListener = null;
        groundOverlayClickListener = null;
        extrusionClickListener = null;
        model3DClickListener = null;
        infoWindowClickHandler = null;
        infoWindowCloseHandler = null;
        cameraEventListener = null;
        clusterClickListener = null;
        locationSelectedListener = null;
        if(positionUpdateListener != null) {
            QuadaRix.getInternal().removeOnPositionUpdateListener(positionUpdateListener);
            positionUpdateListener = null;
        }
    }

    /**
     * Checks the listener again because reset may have cleared it before this posted task runs.
     * The listener is nulled after the call, so readiness is reported only once. A synthetic IDLE
     * event then gives the route callbacks and camera listeners an initial idle state.
     */
    private void notifyMapControlReady(MIError error) {
        if (mapControlReadyListener != null) {
            mapControlReadyListener.onMapControlReady(((MapControl.MapControlAdapter) floorHost).mapControl, error);
            mapControlReadyListener = null;
            cameraEventListener.onCameraEvent(MPCameraEvent.IDLE);
        }
    }

    /**
     * The listed events go to the route callbacks; any other value skips only that step. Every
     * event, whichever it is, then reaches cameraEventListeners.
     */
    private void onCameraEvent(MPCameraEvent event) {
        switch (event) {
            case ON_MOVE:
            case IDLE:
            case MOVE_STARTED_API_ANIMATION:
            case MOVE_STARTED_DEVELOPER_ANIMATION:
            case MOVE_STARTED_GESTURE:
            case MOVE_CANCELLED:
                MapControl.MapControlCallbacks controlCallbacks = (MapControl.MapControlCallbacks) routeListener;
                controlCallbacks.onCameraEvent(event);
                break;
            default:
                break;
        }
        cameraEventListeners.invoke(l -> notifyCameraEvent(event, l));
    }

    /**
     * Returns kotlin.Unit because ListenerCollectionUnit.invoke takes a Kotlin function type.
     */
    private static kotlin.Unit notifyCameraEvent(MPCameraEvent event, MPCameraEventListener l) {
        l.onCameraEvent(event);
        return kotlin.Unit.INSTANCE;
    }

    private void selectLocationId(String locationId){
        ((MapControl.MapSelectionAdapter) mapSelectionControl).selectLocationById(locationId, new MPSelectionBehavior.Builder()
                .setZoomToFit(false)
                .build());
    }

    /**
     * A null location selects nothing yet still returns true. A marker click that reaches this
     * method is therefore always reported as consumed. The info window is shown only when the
     * location is not ignoredForDisplay and the config enables showInfoWindowOnClick. The camera
     * moves without animation (duration 0), and the floor may change.
     */
    boolean selectLocation(MPLocation location){
        if (location != null) {
            LogEntry logEvent = LogEntry.create(LogDomain.MAP, Event.MAP_CLICKED).addParameter("location_type", location.getType());
            LogManager.getInstance().addEvent(logEvent);
            boolean showWindow = !location.ignoredForDisplay && ((MapControl.MapControlAdapter) floorHost).getConfig().showInfoWindowOnClick();
            MPSelectionBehavior behavior = new MPSelectionBehavior.Builder()
                    .setMoveCamera(true)
                    .setShowInfoWindow(showWindow)
                    .setAnimationDuration(0)
                    .setZoomToFit(false)
                    .setAllowFloorChange(true)
                    .build();
            ((MapControl.MapSelectionAdapter) mapSelectionControl).selectLocation(location, behavior);
        }
        return true;
    }

    /**
     * Deselects first, so a click with a null position still clears the selection. The click
     * position is stored before hit-testing, and the hit test runs on the location thread through
     * MapClickResolver. mapClickListener is captured when the resolver is built.
     */
    private void onMapClick(MPLatLng latLng) {
        LogManager.getInstance().addEvent(LogEntry.create(LogDomain.MAP, Event.MAP_CLICKED));
        ((MapControl.MapSelectionAdapter) mapSelectionControl).deselectLocation();
        if(latLng == null){
            return;
        }
        ((MapControl.MapControlAdapter)floorHost).getStateManager().getFeatureSettings().setLastClickPosition(latLng);

        MapStateManager stateManager = ((MapControl.MapControlAdapter) floorHost).getStateManager();

        // Without a map provider there is no projection to hit-test against, so the click stops
        // after being recorded.
        if(stateManager.getFeatureSettings().getMapProvider() == null){
            return;
        }
        MapClickResolver transformer = new MapClickResolver(
                stateManager.getFeatureSettings().getVisibleLocations(),
                stateManager.getFeatureSettings().getMapProvider().getCameraOperator().getProjection(),
                this::onLocationClickedAsync,
                ((MapControl.MapControlAdapter) floorHost).mapControl.getContext(),
                stateManager.getSelectedFloor(),
                ((MapControl.MapControlCallbacks) routeListener).getRouteState(),
                mapClickListener
        );
        AppThreads.runOnLocationThread(transformer);
    }

    private void handleLocationClick(MPLocation selectedLoc) {
        selectLocation(selectedLoc);
    }

    /**
     * Always returns false. The selection itself happens later, on the main looper, through
     * handleLocationClick.
     */
    private boolean onLocationClickedAsync(MPLocation location) {
        AppThreads.runOnMainLooper(() -> handleLocationClick(location));
        return false;
    }

    /**
     * Decides in this order: route start or end markers, the reserved id, cluster markers, the app
     * listener for known locations, selecting the location, and finally the app listener for any
     * other marker. For example, with a known location id and an app listener that returns false,
     * the click falls through to selectLocation and returns true.
     */
    private boolean onMarkerClick(MPIMarker marker) {
        // Start by seeing if we have a route listener which could capture this click.
        String markerId = marker.getId();
        // A switch on a null String throws, so null ids skip the switch and go on to the location
        // and listener checks.
        if (markerId != null) {
            switch (markerId) {
                case "START_MARKER":
                case "END_MARKER": {
                    // If a route marker has no route-specific listener, the break lets it be
                    // handled like any other marker.
                    MPOnMarkerClickListener clickListener = ((MapControl.MapControlCallbacks) routeListener).getRouteMarkerClickListener(markerId);
                    if (clickListener != null) {
                        clickListener.onMarkerClick(marker);
                        return true;
                    }
                    break;
                }
                // Markers with this id are consumed with no further action.
                case "-<MIBD>-":
                    return true;
                default:
                    break;
            }
        }

        MPLocation loc = QuadaRix.getLocationById(markerId);

        // Cluster marker ids contain the LocationCluster class name. Unless a cluster
        // listener handles the click, the camera zooms to the cluster with padding of 10% of the
        // shorter window side, for example 108 px for a 1080x2400 window.
        if(markerId != null && markerId.contains(LocationCluster.class.getSimpleName())) {
            LocationCluster clusteredLocationGroup = ((MapControl.MapControlAdapter) floorHost).getStateManager().getLocationCluster(markerId);
            // If no cluster is found for the id, the click falls through to the location and
            // listener checks below.
            if (clusteredLocationGroup != null) {
                if (clusterClickListener == null || !clusterClickListener.onLocationClusterClick(clusteredLocationGroup.getCenter(), clusteredLocationGroup.getLocations())) {
                    WindowManager wm = (WindowManager) ((MapControl.MapControlAdapter) floorHost).mapControl.getContext().getSystemService(Context.WINDOW_SERVICE);
                    Point size;
                    // On API level 31 and above the current window bounds are used; older versions
                    // read the default display size.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        Rect bounds = wm.getCurrentWindowMetrics().getBounds();
                        size = new Point(bounds.width(), bounds.height());
                    } else {
                        Display display = wm.getDefaultDisplay();
                        size = new Point();
                        display.getSize(size);
                    }
                    int viewportPadding = (int) (Math.min(size.x, size.y) * 0.1);
                    // The animation is queued only when a map provider exists, but the click is
                    // consumed in either case.
                    if (((MapControl.MapControlAdapter) floorHost).mapControl.getMapProvider() != null) {
                        AppThreads.runOnMainLooper(() -> animateToCluster(clusteredLocationGroup, viewportPadding));
                    }
                }
                return true;
            }
        } else if (loc != null) {
            if (markerClickListener != null) {
                // When the app listener consumes a location marker click, the click is logged with
                // the location type and no selection happens.
                if(markerClickListener.onMarkerClick(marker)){
                    LogEntry logEvent = LogEntry.create(LogDomain.MAP, Event.MAP_CLICKED).addParameter("location_type", loc.getType());
                    LogManager.getInstance().addEvent(logEvent);
                    return true;
                }
            }
        }
        // Reached when there is no app listener, when it returned false, or when the cluster
        // lookup failed.
        if (loc != null) {
            return selectLocation(loc);
        }

        // For markers that are not locations, the app listener's answer decides the result;
        // without a listener the result is false.
        if (markerClickListener != null) {
            return markerClickListener.onMarkerClick(marker);
        }
        return false;
    }

    private void firePrimaryInfoWindowClick(MPIMarker data) {
        if (infoWindowClickListener != null) {
            infoWindowClickListener.onInfoWindowClick(data);
        }
    }

    /**
     * Passes a null building when there is no state manager, along with the new floor index.
     */
    private static kotlin.Unit notifyFloorUpdate(MapStateManager stateManager, int newFloorIndex, OnFloorUpdateListener onFloorUpdateListener) {
        onFloorUpdateListener.onFloorUpdate(stateManager != null ? stateManager.getCurrentBuilding() : null, newFloorIndex);
        return kotlin.Unit.INSTANCE;
    }
}

package com.quadarix.core;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quadarix.core.errors.MIError;
import com.quadarix.core.models.MPCameraEventListener;
import com.quadarix.core.models.MPCameraPosition;
import com.quadarix.core.models.MPIMapProvider;
import com.quadarix.core.models.MPLatLngBounds;
import com.quadarix.core.models.MPMapStyle;
import com.quadarix.core.models.MPOnInfoWindowClickListener;
import com.quadarix.core.models.MPOnMarkerClickListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The indoor map on top of a renderer's map view. Created with {@link #create}, from a config
 * built by the renderer package (mapbox.MPMapConfig.Builder). It draws the locations of the
 * loaded solution floor by floor, follows the camera to find the current venue and building,
 * shows a floor selector, handles selection and filtering, and shows the user's position.
 *
 * <p>The internal classes (MapController, MapSelectionController, MapListenerRegistry,
 * LiveDataOverlay, ...) reach this control through the nested adapters: {@link FloorHostImpl}
 * (a {@link FloorHost}), {@link MapControlCallbacks} (their RouteListener and LoaderListener) and
 * {@link MapSelectionAdapter} (their MapSelectionControl).
 */
public class MapControl {

    private final WeakReference<Context> contextRef;
    private final MPIMapConfig config;
    private final MPIMapProvider mapProvider;
    private final View mapView;
    private final MapStateManager stateManager;
    private final FloorState floorState = new FloorState();
    private final ControlState controlState = new ControlState();
    private final FloorHostImpl floorHost;
    private final MapControlCallbacks callbacks;
    private final MapSelectionAdapter selectionAdapter;
    private final MapListenerRegistry listenerRegistry;
    private final MapSelectionController selectionController;
    private final MapController mapController;
    private final PositionController positionController;
    private final RendererAccess rendererAccess = new RendererAccess();
    private final FilterController filterController = new FilterController();
    private final List<OnWillUpdateLocationsOnMap> willUpdateListeners = new CopyOnWriteArrayList<>();
    private OnVenueFoundAtCameraTargetListener internalVenueListener;
    private LiveDataOverlay liveDataOverlay;
    private OnQuadaRixReadyListener pendingReadyListener;
    /** Told when the map has taken up the locations of the last setFilter. */
    private volatile MPSuccessListener filterListener;
    /** The control whose listener the LocationUpdateNotifier holds. */
    private static MapControl willUpdateOwner;
    private boolean floorSelectorHidden;
    private boolean setupDone;
    private volatile boolean destroyed;

    private MapControl(@NonNull MPIMapConfig config) {
        this.config = config;
        this.contextRef = new WeakReference<>(config.getContext());
        this.mapProvider = config.getMapProvider();
        this.mapView = config.getMapView();
        this.floorSelectorHidden = !config.isFloorSelectorShown();

        stateManager = new MapStateManager(this);
        floorHost = new FloorHostImpl(this);
        callbacks = new MapControlCallbacks(this);
        selectionAdapter = new MapSelectionAdapter(this);

        listenerRegistry = new MapListenerRegistry(floorHost, callbacks, selectionAdapter, contextRef);
        selectionController = new MapSelectionController(floorHost, callbacks, callbacks,
                config.getBuildingSelectionMode(), config.getFloorSelectionMode(), config.getInitialFloorIndex());

        stateManager.getFeatureSettings().setMapProvider(mapProvider);
        Context context = config.getContext();
        String cacheDir = context != null ? context.getCacheDir().getPath() + "/quadarix_tiles" : null;
        TileOverlayManager tiles = new TileOverlayManager(cacheDir, mapProvider);
        tiles.setFadeIn2(config.isTileFadeInEnabled());
        stateManager.setVenueListener(tiles);

        mapController = new MapController(floorHost, callbacks, selectionAdapter);
        mapController.clusterAdapter = config.getClusterIconAdapter();
        mapController.setContainer(mapView);

        stateManager.getFeatureSettings().setShowUserPosition(Boolean.TRUE.equals(config.getShowUserPosition()));
        positionController = new PositionController(floorHost, config);

        LocationUpdateNotifier.getInstance().setWillUpdateListener(this::dispatchWillUpdate);
        willUpdateOwner = this;

        if (mapProvider != null) {
            listenerRegistry.initInternalListeners();
            listenerRegistry.bindToProvider(mapProvider);
            if (config.getInfoWindowAdapter() != null) {
                mapProvider.setInfoWindowAdapter(config.getInfoWindowAdapter());
            }
        }
        QuadaRix.getInternal().addLocationsUpdatedListener(mapController.locationsListener);
        QuadaRix.getInternal().registerMapControlInstance(this);
    }

    /**
     * Creates a MapControl for the map in the config. The listener is called on the main thread
     * once QuadaRix has loaded (right away if it already has) and the map is set up; a load
     * error is passed on to it.
     *
     * @param config   the config built by the renderer package
     * @param listener called with the control, or with an error
     */
    public static void create(@NonNull MPIMapConfig config, @Nullable OnMapControlReadyListener listener) {
        // The SDK's threads (the main looper one included) exist once QuadaRix is loaded; they are
        // made here too, so the error below can be posted before that.
        AppThreads.getInstance();
        if (!QuadaRix.isInitialized()) {
            if (listener != null) {
                AppThreads.runOnMainLooper(() -> listener.onMapControlReady(null,
                        new MIError(com.quadarix.core.errors.MIErrorEnum.SDK_NOT_INITIALIZED, "QuadaRix.load must be called before MapControl.create")));
            }
            return;
        }
        AppThreads.runOnMainLooper(() -> {
            MapControl control = new MapControl(config);
            control.listenerRegistry.setMapControlReadyListener(listener);
            if (QuadaRix.isReady()) {
                control.onSetup(null);
            } else {
                control.pendingReadyListener = error -> AppThreads.runOnMainLooper(() -> control.onSetup(error));
                QuadaRix.addOnQuadaRixReadyListener(control.pendingReadyListener);
            }
        });
    }

    private void onSetup(@Nullable MIError error) {
        if (pendingReadyListener != null) {
            QuadaRix.removeOnQuadaRixReadyListener(pendingReadyListener);
            pendingReadyListener = null;
        }
        if (destroyed || setupDone) {
            return;
        }
        if (error != null && !QuadaRix.isReady()) {
            listenerRegistry.onMapError(error);
            return;
        }
        setupDone = true;
        MPFloorSelectorInterface custom = config.getFloorSelector();
        if (custom != null) {
            selectionController.getBuildingSelector().attach(custom, mapView instanceof ViewGroup ? (ViewGroup) mapView : null);
            selectionController.getBuildingSelector().setFloorListener(listenerRegistry.getFloorListener());
            if (floorSelectorHidden) {
                selectionController.getBuildingSelector().setSuppressed(true);
            }
        }
        mapController.onSetupComplete(null);
        mapController.onMapReady();
    }

    //region internal access

    MPIMapProvider getMap() {
        return mapProvider;
    }

    MapStateManager getMapStateManager() {
        return stateManager;
    }

    MapListenerRegistry getListenerRegistry() {
        return listenerRegistry;
    }

    SelectionAdapter getSelectionController() {
        return selectionAdapter;
    }

    RendererAccess getMapRenderer() {
        return rendererAccess;
    }

    FilterController getFilterController() {
        return filterController;
    }

    /** Called by QuadaRix when its data has been (re)loaded. */
    void onDataLoaded() {
        AppThreads.runOnMainLooper(() -> {
            if (destroyed) {
                return;
            }
            if (!setupDone) {
                onSetup(null);
            } else {
                mapController.refreshVenues();
                mapController.onRendererStateChanged();
                mapController.requestRenderIfReady();
            }
        });
    }

    /** Sets (or, with null, removes) what a click on a route marker does. */
    void setRouteMarkerClickListener(String markerId, @Nullable MPOnMarkerClickListener listener) {
        if (listener == null) {
            mapController.getMarkerClickListeners().remove(markerId);
        } else {
            mapController.getMarkerClickListeners().put(markerId, listener);
        }
    }

    /** @return the locations drawn in the last render pass */
    List<MPLocation> getVisibleLocations() {
        return callbacks.getLocationsOnMap();
    }

    private void dispatchWillUpdate(List<MPLocation> locations) {
        for (OnWillUpdateLocationsOnMap l : willUpdateListeners) {
            l.willUpdateLocationsOnMap(locations);
        }
    }

    /**
     * Makes the floor the map shows: state, floor selector, tile overlay and position marker.
     */
    private void applyFloor(int floorIndex) {
        stateManager.setCurrentFloorIndex(floorIndex);
        selectionController.setFloor(floorIndex);
        positionController.updatePosition(null);
        if (liveDataOverlay != null) {
            liveDataOverlay.onCameraIdle();
        }
    }

    //endregion

    //region public API

    /** @return the renderer's map provider */
    public MPIMapProvider getMapProvider() {
        return mapProvider;
    }

    @Nullable
    public Context getContext() {
        return contextRef.get();
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public boolean isReady() {
        return setupDone && !destroyed;
    }

    /** Redraws the locations, e.g. after display rules were changed. */
    public void refresh() {
        if (destroyed) {
            return;
        }
        mapController.requestRenderIfReady();
    }

    /** Shows the given floor. */
    public void selectFloor(int floorIndex) {
        if (destroyed) {
            return;
        }
        AppThreads.runOnMainLooper(() -> {
            applyFloor(floorIndex);
            OnFloorSelectedListener l = listenerRegistry.getFloorSelectedListener();
            if (l != null) {
                l.onFloorSelected(floorIndex);
            } else {
                mapController.requestRenderIfReady();
            }
        });
    }

    public void selectFloor(@Nullable MPFloor floor) {
        if (floor != null) {
            selectFloor(floor.getFloorIndex());
        }
    }

    /** @return the floor index shown, or Integer.MAX_VALUE before any floor was chosen */
    public int getCurrentFloorIndex() {
        return stateManager.getCurrentFloorIndex();
    }

    @Nullable
    public MPVenue getCurrentVenue() {
        return stateManager.getVenue();
    }

    @Nullable
    public MPBuilding getCurrentBuilding() {
        return stateManager.getBuilding();
    }

    @Nullable
    public MPFloor getCurrentBuildingFloor() {
        MPBuilding b = stateManager.getBuilding();
        return b != null ? b.getFloorByIndex(stateManager.getCurrentFloorIndex()) : null;
    }

    /** Selects the location with the default behaviour (camera moves, info window shown). */
    public void selectLocation(@Nullable MPLocation location) {
        selectLocation(location, MPSelectionBehavior.DEFAULT);
    }

    public void selectLocation(@Nullable MPLocation location, @NonNull MPSelectionBehavior behavior) {
        AppThreads.runOnMainLooper(() -> selectionAdapter.selectLocation(location, behavior));
    }

    public void selectLocation(@NonNull String locationId, @NonNull MPSelectionBehavior behavior) {
        AppThreads.runOnMainLooper(() -> selectionAdapter.selectLocationById(locationId, behavior));
    }

    public void deSelectLocation() {
        AppThreads.runOnMainLooper(selectionAdapter::deselectLocation);
    }

    @Nullable
    public MPLocation getSelectedLocation() {
        return stateManager.getSelectedLocation();
    }

    /** Moves the camera to the entity (a location, building, venue or floor) and its floor. */
    public void goTo(@Nullable MPEntity entity) {
        if (entity == null || mapProvider == null) {
            return;
        }
        AppThreads.runOnMainLooper(() -> {
            if (entity.getFloorIndex() != Integer.MAX_VALUE) {
                selectFloor(entity.getFloorIndex());
            }
            MPLatLngBounds bounds = entity.getBounds();
            if (bounds != null && !entity.isPoint()) {
                CameraMoves.moveOrAnimateToBounds(mapProvider, bounds, true, 0);
            } else if (entity.getPosition() != null) {
                mapProvider.getCameraOperator().animateCamera(entity.getPosition().getLatLng(), 19f);
            }
        });
    }

    /**
     * Shows only the locations matching the filter.
     *
     * @param autoZoom whether the camera fits the result
     */
    public void setFilter(@NonNull MPFilter filter, boolean autoZoom, @Nullable MPSuccessListener listener) {
        mapController.applyFilter(filter, autoZoom, true, 500, true, listener, false);
    }

    /**
     * Shows only the given locations. The map takes them up later, on the main looper, and drops
     * the selection then; the listener is told after that, so a selection made in it stays.
     */
    public boolean setFilter(@NonNull List<MPLocation> locations, boolean autoZoom, @Nullable MPSuccessListener listener) {
        filterListener = listener;
        boolean applied = mapController.setFilteredLocations(new ArrayList<>(locations), autoZoom, true, 500, null, false);
        if (!applied) {
            filterListener = null;
        }
        if (!applied && listener != null) {
            listener.onFailure();
        }
        return applied;
    }

    /** Shows all locations again. */
    public void clearFilter() {
        filterController.reset();
    }

    /** Sets how the locations' floor is chosen (AUTOMATIC follows the camera). */
    public MPSelectionMode getFloorSelectionMode() {
        MPSelectionMode mode = selectionController.getSecondarySelectionMode();
        return mode != null ? mode : MPSelectionMode.AUTOMATIC;
    }

    public void setFloorSelectionMode(@NonNull MPSelectionMode mode) {
        selectionController.setSecondarySelectionMode(mode);
    }

    public MPSelectionMode getBuildingSelectionMode() {
        return selectionController.getSelectionMode();
    }

    public void setBuildingSelectionMode(@NonNull MPSelectionMode mode) {
        selectionController.setSelectionMode(mode);
    }

    /** In MANUAL building selection mode, sets the building the floor selector shows. */
    public void selectBuilding(@Nullable MPBuilding building) {
        AppThreads.runOnMainLooper(() -> selectionController.selectBuilding(building));
    }

    @Nullable
    public MPFloorSelectorInterface getFloorSelector() {
        return selectionController.getBuildingSelector().getFloorSelector();
    }

    public boolean isFloorSelectorHidden() {
        return floorSelectorHidden;
    }

    public void hideFloorSelector(boolean hide) {
        floorSelectorHidden = hide;
        AppThreads.runOnMainLooper(() -> selectionController.getBuildingSelector().setSuppressed(hide));
    }

    /** @return the QuadaRix position provider */
    @Nullable
    public MPPositionProvider getPositionProvider() {
        return QuadaRix.getPositionProvider();
    }

    /** Shows or hides the user's position (from QuadaRix.setPositionProvider). */
    public void showUserPosition(boolean show) {
        DisplayRuleManager rules = QuadaRix.getInternal().getDisplayRuleManager().get();
        if (rules != null) {
            rules.setDisplayRuleVisible(new WeakReference<>(rules.getPositionIndicatorRule()), show);
        }
        stateManager.getFeatureSettings().setShowUserPosition(show);
        positionController.updateDisplayRule();
        if (show) {
            positionController.updatePosition(null);
        } else {
            positionController.clearPositionAsync();
        }
    }

    public boolean isUserPositionShown() {
        return stateManager.getFeatureSettings().isShowUserPosition();
    }

    /** Padding in pixels; the camera and the watermark keep clear of it. */
    public void setMapPadding(int start, int top, int end, int bottom) {
        controlState.setPadding(new Bounds(start, top, end, bottom));
        if (mapProvider != null) {
            mapProvider.setPadding(start, top, end, bottom);
        }
        mapController.showWatermark();
    }

    public int getMapViewPaddingStart() {
        return controlState.getPadding().getStart();
    }

    public int getMapViewPaddingTop() {
        return controlState.getPadding().getTop();
    }

    public int getMapViewPaddingEnd() {
        return controlState.getPadding().getEnd();
    }

    public int getMapViewPaddingBottom() {
        return controlState.getPadding().getBottom();
    }

    @Nullable
    public MPMapStyle getMapStyle() {
        TileOverlayManager tiles = stateManager.getVenueListener();
        return tiles != null ? tiles.getMapStyle() : null;
    }

    public void setMapStyle(@NonNull MPMapStyle mapStyle) {
        TileOverlayManager tiles = stateManager.getVenueListener();
        if (tiles != null) {
            AppThreads.runOnMainLooper(() -> tiles.setMapStyle(mapStyle));
        }
    }

    public List<MPFeatureType> getHiddenFeatures() {
        return mapProvider != null ? stateManager.getHiddenFeatures2() : Collections.emptyList();
    }

    public void setHiddenFeatures(@NonNull List<MPFeatureType> features) {
        if (mapProvider != null) {
            stateManager.setHiddenFeatures2(features);
        }
    }

    public void setClusterIconAdapter(@Nullable MPClusterIconAdapter adapter) {
        mapController.clusterAdapter = adapter;
        refresh();
    }

    /** Starts showing live data (availability, occupancy, ...) of the given domain type. */
    public void enableLiveData(@NonNull String domainType) {
        enableLiveData(domainType, null);
    }

    public void enableLiveData(@NonNull String domainType, @Nullable OnLiveLocationUpdateListener listener) {
        AppThreads.runOnMainLooper(() -> {
            if (liveDataOverlay == null) {
                liveDataOverlay = new LiveDataOverlay(floorHost, callbacks, callbacks, contextRef);
            }
            liveDataOverlay.subscribeDomain(domainType, true, listener);
        });
    }

    public void disableLiveData(@NonNull String domainType) {
        if (liveDataOverlay != null) {
            liveDataOverlay.unsubscribe(domainType);
        }
    }

    //region listeners

    public void setOnLocationSelectedListener(@Nullable OnLocationSelectedListener listener) {
        listenerRegistry.setLocationSelectedListener(listener);
    }

    public void setOnMapClickListener(@Nullable MPOnMapClickListener listener) {
        listenerRegistry.setMapClickListener(listener);
    }

    public void setOnMarkerClickListener(@Nullable MPOnMarkerClickListener listener) {
        listenerRegistry.setMarkerClickListener(listener);
    }

    public void setOnMarkerInfoWindowClickListener(@Nullable MPOnInfoWindowClickListener listener) {
        listenerRegistry.setInfoWindowClickListener(listener);
    }

    public void setOnMarkerInfoWindowCloseListener(@Nullable MPOnInfoWindowClickListener listener) {
        listenerRegistry.setInfoWindowClickListenerExtra(listener);
    }

    public void setOnCurrentVenueChangedListener(@Nullable OnVenueFoundAtCameraTargetListener listener) {
        listenerRegistry.setVenueFoundListener(listener);
    }

    public void setOnCurrentBuildingChangedListener(@Nullable OnBuildingFoundAtCameraTargetListener listener) {
        listenerRegistry.setBuildingFoundListener(listener);
    }

    public void setOnLocationClusterClickListener(@Nullable OnLocationClusterClickListener listener) {
        listenerRegistry.setClusterClickListener(listener);
    }

    public void addOnFloorUpdateListener(@NonNull OnFloorUpdateListener listener) {
        listenerRegistry.addFloorUpdateListener(listener);
    }

    public void removeOnFloorUpdateListener(@NonNull OnFloorUpdateListener listener) {
        listenerRegistry.removeFloorUpdateListener(listener);
    }

    public void addOnCameraEventListener(@NonNull MPCameraEventListener listener) {
        listenerRegistry.addCameraEventListener(listener);
    }

    public void removeOnCameraEventListener(@NonNull MPCameraEventListener listener) {
        listenerRegistry.removeCameraEventListener(listener);
    }

    //endregion

    /** Releases the map, its listeners and views. Call from the activity's onDestroy. */
    public void onDestroy() {
        if (destroyed) {
            return;
        }
        destroyed = true;
        if (pendingReadyListener != null) {
            QuadaRix.removeOnQuadaRixReadyListener(pendingReadyListener);
            pendingReadyListener = null;
        }
        mapController.stopped = true;
        mapController.resumeRendering();
        mapController.destroy();
        if (liveDataOverlay != null) {
            liveDataOverlay.unsubscribeAll();
        }
        selectionController.getBuildingSelector().release();
        positionController.dispose();
        TileOverlayManager tiles = stateManager.getVenueListener();
        if (tiles != null) {
            tiles.reset();
        }
        listenerRegistry.reset();
        if (willUpdateOwner == this) {
            LocationUpdateNotifier.getInstance().setWillUpdateListener(null);
            willUpdateOwner = null;
        }
        willUpdateListeners.clear();
        if (mapProvider != null) {
            mapProvider.destroyMap(mapView);
        }
        QuadaRix.getInternal().unregisterMapControlInstance(this);
    }

    //endregion

    //region nested adapters

    /** The floor the floor selector last reported; MapStateManager holds the floor shown. */
    static final class FloorState {
        private int floorIndex = Integer.MAX_VALUE;

        int getFloorIndex() {
            return floorIndex;
        }

        void setFloorIndex(int floorIndex) {
            this.floorIndex = floorIndex;
        }
    }

    /** The watermark switch and the map padding. */
    static final class ControlState {
        private boolean watermarkEnabled = true;
        private Bounds padding = new Bounds(0, 0, 0, 0);

        boolean isWatermarkEnabled() {
            return watermarkEnabled;
        }

        void setWatermarkEnabled(boolean watermarkEnabled) {
            this.watermarkEnabled = watermarkEnabled;
        }

        Bounds getPadding() {
            return padding;
        }

        void setPadding(Bounds padding) {
            this.padding = padding;
        }
    }

    /** The floor host handed to the internal controllers. */
    static class MapControlAdapter implements FloorHost {
        final MapControl mapControl;

        MapControlAdapter(MapControl mapControl) {
            this.mapControl = mapControl;
        }

        @Override
        public MapControl getMapControl() {
            return mapControl;
        }

        @Override
        public MapStateManager getMapStateManager() {
            return mapControl.stateManager;
        }

        MapStateManager getStateManager() {
            return mapControl.stateManager;
        }

        MapStateManager getMapState() {
            return mapControl.stateManager;
        }

        FloorState getFloorState() {
            return mapControl.floorState;
        }

        ControlState getControlState() {
            return mapControl.controlState;
        }

        MPIMapConfig getConfig() {
            return mapControl.config;
        }

        /** @return the floor selector attached to the map, or null */
        MPFloorSelectorInterface getFloorSelector() {
            return mapControl.selectionController.getBuildingSelector().getFloorSelector();
        }
    }

    /** Adds the filtered location list for the view model updater. */
    static class FloorHostImpl extends MapControlAdapter {
        FloorHostImpl(MapControl mapControl) {
            super(mapControl);
        }

        /** @return the locations the filter leaves, empty when no filter is set */
        List<MPLocation> getLocations() {
            return mapControl.stateManager.getLocations();
        }
    }

    /** Selection state reached from the map controller. */
    static class SelectionAdapter {
        final MapControl mapControl;
        private final FloorSelectorAccess floorSelectorAccess;

        SelectionAdapter(MapControl mapControl) {
            this.mapControl = mapControl;
            this.floorSelectorAccess = new FloorSelectorAccess(mapControl);
        }

        FloorSelectionController getFloorSelectionController() {
            return mapControl.selectionController.getBuildingSelector();
        }

        OnVenueFoundAtCameraTargetListener getVenueFoundListener() {
            OnVenueFoundAtCameraTargetListener l = mapControl.internalVenueListener;
            return l != null ? l : mapControl.selectionController.venueFoundListener;
        }

        /** The map's locations were set anew (a filter taken up), which drops the selection. */
        void clearSelection() {
            mapControl.selectionController.clearSelectedLocation();
            MPSuccessListener listener = mapControl.filterListener;
            mapControl.filterListener = null;
            if (listener != null) {
                listener.onSuccess();
            }
        }

        FloorSelectorAccess getFloorSelector() {
            return floorSelectorAccess;
        }
    }

    /** Selection by the listener registry (clicks on markers, features and the map). */
    static final class MapSelectionAdapter extends SelectionAdapter implements MapSelectionControl {
        MapSelectionAdapter(MapControl mapControl) {
            super(mapControl);
        }

        void selectLocationById(String id, MPSelectionBehavior behavior) {
            MPLocation location = id != null ? QuadaRix.getLocationById(id) : null;
            if (location != null) {
                selectLocation(location, behavior);
            }
        }

        @Override
        public void selectLocation(MPLocation location, MPSelectionBehavior behavior) {
            mapControl.selectionController.selectLocation2(location, behavior != null ? behavior : MPSelectionBehavior.DEFAULT);
        }

        @Override
        public void deselectLocation() {
            mapControl.selectionController.clearSelectedLocation();
        }
    }

    /**
     * The floor selector as the state manager and listener registry use it: marking the selected
     * floor, and marking the floor of the user's position.
     */
    static final class FloorSelectorAccess implements FloorSelectorHandler {
        private final MapControl mapControl;

        FloorSelectorAccess(MapControl mapControl) {
            this.mapControl = mapControl;
        }

        @Override
        public void setSelectedFloor(int floorIndex) {
            mapControl.selectionController.getBuildingSelector().setFloorIndex(floorIndex);
        }

        /** Marks the floor of the user's position in the selector. */
        void selectFloorIndex(int floorIndex) {
            mapControl.selectionController.getBuildingSelector().setUserFloorIndex(floorIndex);
        }
    }

    /** What the state manager asks of the renderer side: position results and redraws. */
    final class RendererAccess {
        void setPositionResult(MPPositionResultInterface positionResult) {
            positionController.updatePosition(positionResult);
        }

        void refresh() {
            mapController.requestRenderIfReady();
        }
    }

    /** Filter state; reset shows all locations again. */
    final class FilterController {
        void reset() {
            stateManager.setLocations(new ArrayList<>());
            mapController.clearLocations();
            mapController.requestRenderIfReady();
        }
    }

    /** Camera events a LiveDataOverlay subscribes to. */
    interface MapControlEvents {
        void addCameraEventListener(MPCameraEventListener listener);

        void addOnWillUpdateLocationsOnMapListener(OnWillUpdateLocationsOnMap listener);
    }

    /** The app's selection listener, for the selection controller. */
    interface MapControlListeners {
        OnLocationSelectedListener getLocationSelectedListener();
    }

    /** Callbacks from the internal controllers into this control. */
    static final class MapControlCallbacks implements RouteListener, LoaderListener, MapControlEvents, MapControlListeners {
        private final MapControl mapControl;

        MapControlCallbacks(MapControl mapControl) {
            this.mapControl = mapControl;
        }

        /** @return the locations drawn in the last render pass */
        List<MPLocation> getLocationsOnMap() {
            ArrayList<MPLocation> drawn = mapControl.mapController != null ? mapControl.mapController.locations : null;
            return drawn != null ? new ArrayList<>(drawn) : new ArrayList<>();
        }

        List<MPLocation> getDisplayedLocations() {
            return getLocationsOnMap();
        }

        void redrawLocations() {
            mapControl.refresh();
        }

        void setVenueFoundListener(OnVenueFoundAtCameraTargetListener listener) {
            mapControl.internalVenueListener = listener;
        }

        boolean isMapReady() {
            return mapControl.setupDone && mapControl.mapProvider != null && !mapControl.destroyed;
        }

        void refreshMap() {
            mapControl.refresh();
        }

        /** Redraws the position marker, whose opacity depends on the floor shown. */
        void updateOverlays() {
            mapControl.positionController.updatePosition(null);
        }

        View getMapView() {
            return mapControl.mapView;
        }

        MPCameraPosition getCameraPosition() {
            return mapControl.stateManager.getFeatureSettings().getCameraPosition2();
        }

        void notifySetupComplete(MIError error) {
            mapControl.listenerRegistry.onMapError(error);
        }

        OnFloorSelectedListener getFloorSelectedListener() {
            return mapControl.listenerRegistry.getFloorSelectedListener();
        }

        /** The MapController constructor calls this; nothing else is set up yet then. */
        void onControllerCreated() {
            MPDebugLog.LogI("MapControl", "map controller created");
        }

        /**
         * After a floor change from the floor selector, or after a camera animation: shows the
         * floor the selector reported, then redraws.
         */
        void onMapViewChanged(boolean changed) {
            if (mapControl.destroyed) {
                return;
            }
            int selected = mapControl.floorState.getFloorIndex();
            if (changed && selected != Integer.MAX_VALUE && selected != mapControl.stateManager.getCurrentFloorIndex()) {
                mapControl.applyFloor(selected);
            }
            mapControl.mapController.requestRenderIfReady();
        }

        /** The view state holding the last click position, read by MapClickResolver. */
        MapViewState getRouteState() {
            return mapControl.stateManager.getFeatureSettings();
        }

        MPOnMarkerClickListener getRouteMarkerClickListener(String markerId) {
            return mapControl.mapController.getMarkerClickListeners().get(markerId);
        }

        void onCameraEvent(com.quadarix.core.models.MPCameraEvent event) {
            if (mapControl.destroyed) {
                return;
            }
            mapControl.mapController.onCameraEvent(event);
        }

        void onSyncDataReady(MIError error) {
            mapControl.onDataLoaded();
        }

        @Override
        public void addCameraEventListener(MPCameraEventListener listener) {
            mapControl.listenerRegistry.addCameraEventListener(listener);
        }

        @Override
        public void addOnWillUpdateLocationsOnMapListener(OnWillUpdateLocationsOnMap listener) {
            mapControl.willUpdateListeners.add(listener);
        }

        @Override
        public OnLocationSelectedListener getLocationSelectedListener() {
            return mapControl.listenerRegistry.getLocationSelectedListener();
        }
    }

    //endregion
}

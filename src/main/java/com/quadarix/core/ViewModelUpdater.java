/*
 * Runs one render pass. It gathers the current floor's locations inside the visible extent,
 * optionally clusters them, and builds view models for the locations, the selected floor outline
 * and the floor plans. It then hands that list to the map provider and signals the ready listener.
 * Inputs come from the config's projection, the floor host's map state and the QuadaRix singleton,
 * and the map controller's location list is cleared and refilled as a side effect. The pass stops
 * early when QuadaRix is terminating or uninitialised, both at the start and just before delivery.
 */
package com.quadarix.core;

import com.quadarix.core.models.MPIMapProvider;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Calculates view models for rendering and sends them to the map provider to draw.
 */
final class ViewModelUpdater implements Runnable
{
    private final MPMapRendererConfig config;
    private final FloorHost floorHost;
    private final MapController mapController;
    private final MPReadyListener readyListener;
    /**
     * Held weakly; each use re-reads get(), and a null result means rules are not looked up.
     */
    private WeakReference<DisplayRuleManager> displayRuleManagerRef;
    MPDisplayRule floorplanRule;
    MPDisplayRule buildingOutlineRule;


    ViewModelUpdater(
        MPMapRendererConfig config,
        MapController mapController,
        MPReadyListener readyListener,
        FloorHost floorHost,
        WeakReference<DisplayRuleManager> displayRuleManagerRef)
    {
        this.config = config;
        this.mapController = mapController;
        this.readyListener = readyListener;
        this.floorHost = floorHost;
        this.displayRuleManagerRef = displayRuleManagerRef;

        // The outline and floorplan rules are fetched once here; if the manager is already gone
        // they stay null, and run() then skips the floor outline and floor plans.
        if (this.displayRuleManagerRef.get() != null) {
            buildingOutlineRule = this.displayRuleManagerRef.get().getRule(MPSolutionDisplayRule.BUILDING_OUTLINE);
            floorplanRule = this.displayRuleManagerRef.get().getRule("FLOORPLAN");
        }
    }


    @Override
    public void run() {
        // Returning here also skips the ready listener, so no draw-complete signal is sent for
        // this pass.
        if (QuadaRix.getInstance().isTerminating() || !QuadaRix.isInitialized()) {
            return;
        }

        final MPIProjection projection = config.getProjection();
        // floorHost is cast to MapControl.FloorHostImpl throughout; run() depends on that type for
        // map state, locations and the map control.
        final float dpiScaleFactor = ((MapControl.FloorHostImpl) floorHost).getMapState().getFeatureSettings().getDpiScaleFactor();
        final float zoomLevel = projection.getZoom();
        final float maxZoomLevel = projection.getMaxZoom();
        final MPMapExtend extend = new MPMapExtend(projection.getVisibleRegion().latLngBounds);
        final int lastSelectedFloorIndex = ((MapControl.FloorHostImpl) floorHost).getMapState().getCurrentFloorIndex();
        final DerivedGeometryMap derivedGeometryMap = QuadaRix.getInstance().getDerivedWalls();
        final DerivedGeometryMap derivedExtrusionMap = QuadaRix.getInstance().getDerivedExtrusions();

        final LocationSourceManager ls = QuadaRix.getInstance().getLocationService();
        // Without a location service the pass ends with no view models sent and no ready callback.
        if (ls == null)
            return;

        final List<MPLocation> locations;
        // When the floor host holds locations, only those also on the current floor inside the
        // visible extent survive; for example, ten floor locations and three held ones, two of
        // them on the floor, leave two. retainAll changes the list that getLocationsOnFloor
        // returned.
        if (!(((MapControl.FloorHostImpl) floorHost).getLocations().isEmpty())) {
            final List<MPLocation> selectedLocations = ((MapControl.FloorHostImpl) floorHost).getLocations();
            locations = ls.getLocationsOnFloor(extend, lastSelectedFloorIndex, true);
            locations.retainAll(selectedLocations);
        } else {
            locations = ls.getLocationsOnFloor(extend, lastSelectedFloorIndex, true);
        }

        // Notify location update listeners (if any).
        if (!locations.isEmpty()) {
            mapController.notifyLocationUpdater(locations);
        }

        // Reset the set of locations tracked by the map controller
        ArrayList<MPViewModel> viewModelList = new ArrayList<>(mapController.locations.size());
        mapController.locations.clear();

        if (!MPDebugLog.isRenderAll()) {
            // Clustering:
            // Remove locations that are not active
            final ArrayList<MPLocation> rejects = new ArrayList<>();
            // Hidden flags are reset first because LocationCluster marks its members hidden, and
            // each clustering pass skips hidden locations.
            for (MPLocation location : locations) {
                // reset the hidden state before clustering
                location.hidden = false;
                if (!location.isActive()) {
                    rejects.add(location);
                }
            }

            // Inactive locations leave this list, so they are neither clustered nor rendered
            // below.
            locations.removeAll(rejects);

            if (config.isClusteringEnabled()) {
                // Clustering is skipped at maximum zoom; with a max zoom of 21, a projection at 21
                // shows every location individually.
                if (zoomLevel < maxZoomLevel) {
                    LocationClusterer locationClusterer = new LocationClusterer(((MapControl.FloorHostImpl) floorHost).getMapState(), mapController.clusterAdapter, config.getProjection());
                    // Cluster view models go into the list before the per-location ones; member
                    // locations stay in locations, marked hidden by LocationCluster.
                    viewModelList.addAll(locationClusterer.cluster(locations));
                }
            }
        }

        for (MPLocation location : locations) {
            // Re-checked for each location because the manager is only weakly held.
            if (displayRuleManagerRef.get() == null) continue;
            MPDisplayRule displayRule = displayRuleManagerRef.get().getRuleFor(location);

            // Holds at most two entries, the derived walls and the derived extrusion for this
            // location, each added only when its map has one and the matching config flag is
            // exactly Boolean.TRUE, so null counts as off.
            ArrayList<MPDerivedGeometry> derivedGeometryArrayList = new ArrayList<>(2);

            if (derivedGeometryMap != null &&
                Boolean.TRUE.equals(config.renderWalls) &&
                derivedGeometryMap.containsGeometry(location.getLocationId()))
            {
                derivedGeometryArrayList.add(derivedGeometryMap.getGeometry(location.getLocationId()));
            }

            if (derivedExtrusionMap != null &&
                Boolean.TRUE.equals(config.renderExtrusions) &&
                derivedExtrusionMap.containsGeometry(location.getLocationId()))
            {
                derivedGeometryArrayList.add(derivedExtrusionMap.getGeometry(location.getLocationId()));
            }

            // Debug render-all mode tracks and draws every location, even one with a null display
            // rule, using the eight-argument constructor.
            if (MPDebugLog.isRenderAll()) {
                mapController.locations.add(location);
                viewModelList.add(new MPLocationViewModel(location, displayRule, "MIGeojson", zoomLevel, dpiScaleFactor, true, derivedGeometryArrayList, true));
            } else if (displayRule != null && location == ((MapControl.FloorHostImpl) floorHost).getMapState().getSelectedLocation()) {
                // Selected Location:
                mapController.locations.add(location);
                // The map state's selected location is drawn whenever it has a rule, whatever its
                // visibility or zoom, and passes true where ordinary locations pass false.
                viewModelList.add(new MPLocationViewModel(location, displayRule, "MIGeojson", zoomLevel, dpiScaleFactor, true, derivedGeometryArrayList));
            } else if (displayRule != null && displayRule.isVisible() && (displayRule.isIconVisibleAt(zoomLevel) ||
                        displayRule.isPolygonVisibleAt(zoomLevel) || displayRule.isLabelVisibleAt(zoomLevel) ||
                        displayRule.isWallVisibleAt(zoomLevel) || displayRule.isExtrusionVisibleAt(zoomLevel) ||
                        displayRule.isModelVisibleAt(zoomLevel)) ) {
                // A location with any element visible at this zoom level is added to the view model list.
                if (displayRule.isPolygonVisibleAt(zoomLevel)) {
                    // Only locations with a polygon visible at this zoom are tracked in
                    // mapController.locations; icon-only or label-only locations are drawn but not
                    // tracked.
                    mapController.locations.add(location);
                }

                viewModelList.add(new MPLocationViewModel(location, displayRule, "MIGeojson", zoomLevel, dpiScaleFactor, false, derivedGeometryArrayList));
            }
        }

        // Add selected floor outline
        if (((MapControl.FloorHostImpl) floorHost).getMapState().getBuilding() != null && ((MapControl.FloorHostImpl) floorHost).getMapState().getBuilding().outline != null) {
            // The outline needs the current building's floor at the current floor index and an
            // outline rule that shows polygons at this zoom.
            MPFloor selectedFloor = ((MapControl.FloorHostImpl) floorHost).getMapState().getBuilding().getFloorByIndex(((MapControl.FloorHostImpl) floorHost).getMapState().getCurrentFloorIndex());
            if (selectedFloor != null && buildingOutlineRule != null && buildingOutlineRule.isPolygonVisibleAt(zoomLevel)) {
                FloorOutlineViewModel areaViewModel = new FloorOutlineViewModel(((MapControl.FloorHostImpl) floorHost).getMapState().getBuilding().outline, buildingOutlineRule, "MIGeojson", zoomLevel, "area", selectedFloor);
                viewModelList.add(areaViewModel);
            }
        }

        if (Boolean.TRUE.equals(config.renderFloorPlans) && floorplanRule != null) {
            DerivedGeometryMap derivedFloorplanMap = QuadaRix.getInstance().getDerivedFloorplans();

            if (derivedFloorplanMap != null) {
                // Floor plans cover every building in the visible bounds, not only the current
                // one, each using that building's floor at the current index when a derived
                // floorplan exists for it.
                for(MPBuilding building : QuadaRix.getBuildings().getBuildingsInBounds(projection.getVisibleRegion().latLngBounds)) {
                    MPFloor floor = building.getFloorByIndex(((MapControl.FloorHostImpl) floorHost).getMapState().getCurrentFloorIndex());
                    if (floor != null && derivedFloorplanMap.containsGeometry(floor.getFloorId())) {
                        viewModelList.add(new MPFloorPlanViewModel(floor.asLocation(building.getVenueId()), floorplanRule, "MIGeojson", "floorPlan", derivedFloorplanMap.getGeometry(floor.getFloorId())));
                    }
                }
            }
        }

        // A null map provider skips delivery, but the ready listener below still fires.
        final MPIMapProvider mapProvider = ((MapControl.FloorHostImpl) floorHost).mapControl.getMapProvider();
        if (mapProvider != null) {
            // Termination is checked again after the build, so a shutdown during it stops the view
            // models from being pushed, and the ready listener is not called either.
            if (QuadaRix.getInstance().isTerminating() || !QuadaRix.isInitialized()) {
                return;
            }
            mapProvider.setViewModels(viewModelList, config);
        }

        // draw complete, call ready listener
        readyListener.onResult();
    }
}

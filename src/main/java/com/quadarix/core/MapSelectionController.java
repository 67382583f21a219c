/*
 * Tracks which venue, building, floor and location are selected and moves the camera to show a
 * selected location. The map control and map view are cast to MapControl interfaces to reach the
 * shared MapStateManager, the map provider and the view callbacks. requestVenueUpdate registers
 * venueFoundListener on the main looper. onVenueFound stores a changed venue and picks the
 * building nearest the camera target, which onBuildingFound passes on. selectLocation2 stores and
 * announces a selection, highlights it and pans the camera so its marker sits inside the view.
 */
package com.quadarix.core;

import com.quadarix.core.MapControl.MapControlAdapter;
import com.quadarix.core.MapControl.MapControlCallbacks;
import com.quadarix.core.MapControl.MapControlEvents;
import com.quadarix.core.MapControl.MapControlListeners;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.View;

import com.quadarix.core.models.MPIMapProvider;
import com.quadarix.core.models.MPLatLng;
import com.quadarix.core.models.MPLatLngBounds;

import java.util.List;

class MapSelectionController {

    /**
     * Only AUTOMATIC lets onBuildingFound write a newly found building into the state manager.
     */
    private MPSelectionMode selectionMode;
    private MPSelectionMode secondarySelectionMode;
    private FloorHost mapControl;
    private final FloorSelectionController buildingSelector;
    private final RouteListener mapView;
    private final LoaderListener selectionListenerHolder;

    /**
     * Held in a field so the same listener object is handed over each time registerVenueListener
     * runs.
     */
    final OnVenueFoundAtCameraTargetListener venueFoundListener = this::onVenueFound;


    MapSelectionController (FloorHost mapControl, RouteListener mapView, LoaderListener selectionListenerHolder,
                            MPSelectionMode selectionMode, MPSelectionMode secondarySelectionMode, Integer initialFloor) {

        buildingSelector = new FloorSelectionController(mapControl, initialFloor);
        this.selectionMode = selectionMode;
        this.secondarySelectionMode = secondarySelectionMode;
        this.mapControl = mapControl;
        this.mapView = mapView;
        this.selectionListenerHolder = selectionListenerHolder;
    }

    private void registerVenueListener() {
        ((MapControlCallbacks) mapView).setVenueFoundListener(venueFoundListener);
    }

    FloorSelectionController getBuildingSelector() {
        return buildingSelector;
    }

    /**
     * Does nothing until the SDK is ready. Registration needs a ready map, loaded buildings and a
     * map provider, and it runs on the main looper.
     */
    void requestVenueUpdate() {
        if (! QuadaRix.isReady()) return;

        MPBuildingCollection buildingCollection = QuadaRix.getBuildings();
        MapStateManager mapStateManager = ((MapControlAdapter) mapControl).getStateManager();
        if (((MapControlCallbacks) mapView).isMapReady() && buildingCollection != null && mapStateManager.getFeatureSettings().getMapProvider() != null) {
            AppThreads.runOnMainLooper(this::registerVenueListener);
        }
    }

    private void onVenueFound(MPVenue venue) {
        boolean hasVenue = venue != null;

        String newVenueId = hasVenue ? venue.getId() : "";
        MapStateManager mapStateManager = ((MapControlAdapter) mapControl).getStateManager();
        MPVenue currentVenue = mapStateManager.getVenue();
        // A null venue counts as the empty id on both sides, so no venue after no venue is no
        // change; a change to no venue stores null.
        boolean venueChanged = !newVenueId.equals(currentVenue != null ? currentVenue.getId() : "");
        if (venueChanged) {
            mapStateManager.setVenue(venue);
        }

        if (hasVenue) {
            OnBuildingFoundAtCameraTargetListener buildingFoundListener = this::onBuildingFound;
            MPBuilding foundBuilding = null;
            MPIMapProvider provider = ((MapControlAdapter) mapControl).getStateManager().getFeatureSettings().getMapProvider();
            MPLatLngBounds visibleBounds = null;
            // If the visible region can't be read, the exception is logged and visibleBounds stays
            // null, so no building is searched and null is reported.
            try {
                visibleBounds = provider.getCameraOperator().getProjection().getVisibleRegion().latLngBounds;
            }
            catch (IllegalStateException ise) {
                MPDebugLog.LogE("b4", "IllegalStateException caught: " + ise.getMessage());
            }
            MPLatLng cameraTarget = provider.getCameraOperator().getCameraPosition().getTarget();
            MPBuildingCollection bc = QuadaRix.getBuildings();
            // Only buildings inside the visible bounds are candidates; of those, the one closest
            // to the camera target is chosen.
            if (bc != null && visibleBounds != null) {
                List<MPBuilding> buildingsInBounds = bc.getBuildingsInBounds(visibleBounds);
                if (buildingsInBounds != null && !buildingsInBounds.isEmpty()) {
                    foundBuilding = MPBuildingCollection.getBuildingClosestToCameraTarget(cameraTarget, buildingsInBounds);
                }
            }
            // The listener reference calls onBuildingFound, just like the null branch below.
            buildingFoundListener.onBuildingFoundAtCameraTargetListener(foundBuilding);
        } else {
            onBuildingFound((MPBuilding)null);
        }
    }

    MPSelectionMode getSelectionMode() {
        return selectionMode;
    }

    public MPSelectionMode getSecondarySelectionMode() {
        return secondarySelectionMode;
    }

    public void setSecondarySelectionMode(MPSelectionMode secondarySelectionMode) {
        this.secondarySelectionMode = secondarySelectionMode;
    }

    /**
     * Sets the building on the floor selector and in the shared state, whatever the selection
     * mode.
     */
    void selectBuilding(MPBuilding building) {
        buildingSelector.setBuilding(building);
        ((MapControlAdapter) mapControl).getStateManager().setBuilding(building);
    }

    public void setSelectionMode(MPSelectionMode selectionMode) {
        this.selectionMode = selectionMode;
    }

    /**
     * The provider is told to deselect even when nothing was selected. The info window is closed
     * and the map refreshed only when a location was selected.
     */
    void clearSelectedLocation() {
        MapStateManager map = ((MapControlAdapter) mapControl).getStateManager();
        MPLocation old = map.getSelectedLocation();
        if (((MapControlAdapter) mapControl).mapControl.getMapProvider() != null) {
            ((MapControlAdapter) mapControl).mapControl.getMapProvider().deselectLocation();
        }
        if (old != null) {
            map.setSelectedLocation(null);
            old.setInfoWindowState(false, false);
            ((MapControlCallbacks) mapView).refreshMap();
        }
    }

    /**
     * Sets the floor index, re-checks the venue and refreshes overlays. When a provider and tile
     * manager exist, it also updates the tile zoom level for the state manager's current floor
     * index.
     */
    void setFloor(int floor) {
        MapStateManager mapStateManager = ((MapControlAdapter) mapControl).getStateManager();
        buildingSelector.setFloorIndex(floor);
        requestVenueUpdate();
        ((MapControlCallbacks) mapView).updateOverlays();
        if (mapStateManager.getFeatureSettings().getMapProvider() != null) {
            TileOverlayManager helper = mapStateManager.getVenueListener();
            if (helper != null) {
                helper.updateZoomLevel(mapStateManager.getCurrentFloorIndex());
            }
        }
    }

    private void onBuildingFound(MPBuilding building) {
        MapStateManager mapStateManager = ((MapControlAdapter) mapControl).getStateManager();
        String newBuildingId = building != null ? building.getId() : "";
        MPBuilding currentBuilding = mapStateManager.getBuilding();
        // Building ids are compared ignoring case, with null as the empty id. The floor selector
        // always gets a changed building, but the shared state follows only in AUTOMATIC mode.
        boolean buildingChanged = !newBuildingId.equalsIgnoreCase(currentBuilding != null ? currentBuilding.getId() : "");
        if (buildingChanged) {
            buildingSelector.setBuilding(building);
            if (selectionMode == MPSelectionMode.AUTOMATIC) {
                mapStateManager.setBuilding(building);
            }
        }
    }

    /**
     * Selects the given location with highlighted effect.
     * @param location      the location to highlight, null if the current location is to be deselected
     * @param behavior      the behavior of the selection
     */
    final void selectLocation2(MPLocation location, MPSelectionBehavior behavior) {

        // All behavior flags are read before the null check, so behavior is needed even when
        // clearing.
        boolean moveCamera = behavior.getMoveCamera();
        boolean showInfoWindow = behavior.getShowInfoWindow();
        int animationDuration = behavior.getAnimationDuration();
        boolean changeFloorIfRequired = behavior.getAllowFloorChange();
        boolean zoomToFit = behavior.getZoomToFit();

        // A null location clears the selection and skips the main-thread check.
        if (location == null) {
            clearSelectedLocation();
            return;
        }
        Preconditions.checkMainThread();

        MapStateManager mapStateManager = ((MapControlAdapter) mapControl).getStateManager();

        // The selection is stored and the listener told before any map work, so it is announced
        // even without a map provider.
        mapStateManager.setSelectedLocation(location);
        OnLocationSelectedListener selectLocationListener = ((MapControlListeners) selectionListenerHolder).getLocationSelectedListener();
        if (selectLocationListener != null) {
            selectLocationListener.onLocationSelected(location);
        }

        // Without a map provider nothing more can be shown
        if (mapStateManager.getFeatureSettings().getMapProvider() == null) {
            return;
        }

        if (changeFloorIfRequired) {
            setFloor(location.getFloorIndex());
        }

        // Highlighting and camera movement need both a provider and a display rule manager;
        // without them only the stored selection and listener call take effect.
        if (((MapControlAdapter) mapControl).mapControl.getMapProvider() != null && QuadaRix.getCore().getDisplayRuleManager().get() != null) {
            MPDisplayRule rule = ((DisplayRuleManager)QuadaRix.getCore().getDisplayRuleManager().get()).getDisplayRule(location);
            MPIProjection projection = ((MapControlAdapter) mapControl).mapControl.getMapProvider().getCameraOperator().getProjection();
            // Without a display rule the provider still selects the location, but with no view
            // model.
            if (rule != null) {
                // Make sure to give the InfoWindow the data it needs for formatting:
                MPLocationViewModel vm = new MPLocationViewModel(
                        location,
                        rule,
                        "MIGeojson",
                        projection.getZoom(),
                        ((MapControlAdapter) mapControl).getStateManager().getFeatureSettings().getDisplayOptions(),
                        true);
                ((MapControlAdapter) mapControl).mapControl.getMapProvider().selectLocation(location.getLocationId(), showInfoWindow, vm);
            } else {
                ((MapControlAdapter) mapControl).mapControl.getMapProvider().selectLocation(location.getLocationId(), showInfoWindow, null);
            }

            // changePosition only matters together with zoomToFit: when both hold, the camera fits
            // the location's bounds; otherwise it goes to the point, adjusted or not.
            boolean changePosition = true;

            Point pointOnMapNative = ((MapControlAdapter) mapControl).mapControl.getMapProvider().getCameraOperator().getProjection().toScreenLocation(location.getPosition().getLatLng());
            MPPoint position = location.getPosition();
            MPLatLng originalLatLng = position.getLatLng();
            if (pointOnMapNative != null) {
                int x = pointOnMapNative.x;
                int y = pointOnMapNative.y;

                View v = ((MapControlCallbacks) mapView).getMapView();
                // Without a map view the method ends here, before any camera move.
                if (v == null) {
                    return;
                }
                int width = v.getWidth();
                int height = v.getHeight();

                // The marker counts as inside the view when it is at least this inset from every
                // edge. Example: with a 48 px inset, x=30 is too near the left edge, so
                // changePosition becomes true.
                int itemHalfHeight = DimensionUtils.dpToPx(LabelConstants.iconHeightScaled);
                changePosition = !((x >= itemHalfHeight) && (x <= (width - itemHalfHeight)) && (y >= itemHalfHeight) && (y <= height - itemHalfHeight));

                if (changePosition) {
                    int spaceVGap, spaceHGap;
                    int halfMarkerWidth, markerHeight;
                    Bitmap marker = location.getMarkerBitmap();
                    int markerWidth = marker.getWidth();
                    int markerHeightPlusShadowHeight = marker.getHeight();
                    halfMarkerWidth = (int)(markerWidth * 0.5f);
                    markerHeight = (int)(markerHeightPlusShadowHeight * 0.5f);
                    spaceVGap = DimensionUtils.dpToPx(((DisplayRuleManager) QuadaRix.getCore().getDisplayRuleManager().get()).getDefaultRule().getIconSize().getHeight());
                    spaceHGap = DimensionUtils.dpToPx(((DisplayRuleManager) QuadaRix.getCore().getDisplayRuleManager().get()).getDefaultRule().getIconSize().getHeight());
                    // Each value measures overhang past a margin of the default icon height in
                    // pixels. Left and top go negative, and right and bottom positive, when the
                    // marker passes that side's margin. Example: width 1080, margin 48, marker 40
                    // wide at x=1070 gives right = 40-20+1070-1032 = 58 px.
                    int freeSpaceHLeft = x - halfMarkerWidth - spaceHGap;
                    int freeSpaceHRight = markerWidth - halfMarkerWidth + x - (width - spaceHGap);
                    int freeSpaceVTop = y - markerHeight - spaceVGap;
                    int freeSpaceVBottom = markerHeightPlusShadowHeight - markerHeight + y - (height - spaceVGap);

                    // Despite their names, these flags are true when space is lacking on that
                    // side.
                    boolean spaceOnLeft = freeSpaceHLeft < 0;
                    boolean spaceOnTop = freeSpaceVTop < 0;
                    boolean spaceOnRight = freeSpaceHRight > 0;
                    boolean spaceOnBottom = freeSpaceVBottom > 0;

                    boolean isSpaceMissing = spaceOnLeft || spaceOnTop || spaceOnRight || spaceOnBottom;

                    if (isSpaceMissing) {
                        com.quadarix.core.MPIProjection projection2 = ((MapControlAdapter) mapControl).getStateManager().getFeatureSettings().getMapProvider().getCameraOperator().getProjection();

                        // _dw and _dh form the vector from the marker to the screen centre; the
                        // shift below keeps its direction, so the marker moves straight toward the
                        // centre.
                        float _w = width >> 1;
                        float _h = height >> 1;
                        float _dw = (_w - x);
                        float _dh = (_h - y);

                        ScreenOffset _diffPoint = null;
                        boolean spaceOnRightAndLeft = !spaceOnLeft && !spaceOnRight;
                        boolean spaceOnTopAndBottom = !spaceOnTop && !spaceOnBottom;
                        float acos = (float) _dh / (float) _dw;
                        float asin = (float) _dw / (float) _dh;
                        // When top and bottom fit, only the horizontal overhang sets the shift;
                        // when left and right fit, only the vertical one does.
                        if (spaceOnTopAndBottom) {
                            // Shift W or E
                            float vW = (spaceOnLeft ? -freeSpaceHLeft : -freeSpaceHRight);
                            float vH = acos * vW;
                            _diffPoint = new ScreenOffset(vW, vH);
                        } else if (spaceOnRightAndLeft) {
                            // Shift N or S
                            float vH = (spaceOnTop ? -freeSpaceVTop : -freeSpaceVBottom);
                            float vW = asin * vH;
                            _diffPoint = new ScreenOffset(vW, vH);
                        } else {
                            // When both axes overhang, each gives a candidate shift along the same
                            // line, and the larger component on each axis is kept.
                            float point1Diff_dw = (spaceOnLeft ? -freeSpaceHLeft : -freeSpaceHRight);
                            float point1Diff_dh = acos * point1Diff_dw;

                            float point2Diff_dh = (spaceOnTop ? -freeSpaceVTop : -freeSpaceVBottom);
                            float point2Diff_dw = asin * point2Diff_dh;

                            float vW = (Math.abs(point1Diff_dw) > Math.abs(point2Diff_dw) ? point1Diff_dw : point2Diff_dw);
                            float vH = (Math.abs(point1Diff_dh) > Math.abs(point2Diff_dh) ? point1Diff_dh : point2Diff_dh);
                            _diffPoint = new ScreenOffset(vW, vH);
                        }
                        // Negated so the offset points from the centre toward the marker's side;
                        // moving the camera target that way shifts the marker back inside.
                        _diffPoint.x = -_diffPoint.x;
                        _diffPoint.y = -_diffPoint.y;

                        // Example: a 58 px overhang on the right, with the marker level with the
                        // centre, gives a target 58 px right of centre, so the marker lands on the
                        // margin.
                        Point newPoint = new Point((int) (_w + _diffPoint.x), (int) (_h + _diffPoint.y));
                        MPLatLng newPosition = projection2.fromScreenLocation(newPoint);
                        // Temporarily sets the location's own position object to the adjusted
                        // camera target; the original is restored after the camera move.
                        position.setLatLng(newPosition);
                    } else {
                        // Outside the inset test but within every margin, so no shift is made.
                        changePosition = false;
                    }
                }
                else {
                    // A marker already inside the inset also ends with changePosition true, as
                    // does one with no screen point, so zoomToFit still fits the bounds.
                    changePosition = true;
                }
            } else {
                changePosition = true;
            }

            // moveCamera is passed as the animate flag, so false jumps without animation. Padding
            // 0 and zoom 0 leave bounds unpadded and keep the current zoom.
            if (zoomToFit && changePosition) {
                CameraMoves.moveOrAnimateToBounds(mapStateManager.getFeatureSettings().getMapProvider(), location.getBounds(), moveCamera, 0);
            } else {
                CameraMoves.animateOrMoveToPoint(mapStateManager.getFeatureSettings().getMapProvider(), ((MapControlCallbacks) mapView).getCameraPosition(), position, moveCamera, 0, animationDuration, null);
            }
            position.setLatLng(originalLatLng);
        }
    }
}

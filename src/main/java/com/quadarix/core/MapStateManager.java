/*
 * Holds the mutable state behind a MapControl: current and previous floor indices, venue,
 * building, selected location, a position-lock flag, the last position result and an id-keyed
 * cache of LocationCluster items. The venue and building setters compare old and new ids. They
 * notify the matching listener from mapControl's listener registry only when the id changes, and
 * in automatic selection mode they choose a default floor while no floor has been picked yet.
 * Position results go from onPositionUpdate through setPositionResult to schedulePositionUpdate,
 * which posts applyPositionResult to the main looper. The locations list is guarded by its own
 * lock; the other fields are not synchronized.
 */
package com.quadarix.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Internal class for keeping vital map state.
 */
class MapStateManager {

    /**
     * putItem replaces any cluster that has the same id, and entries are removed only by
     * clearItems.
     */
    private final HashMap<String, LocationCluster> itemsById = new HashMap<>();

    private final MapControl mapControl;
    /**
     * Integer.MAX_VALUE means no floor has been chosen yet; setVenue and setBuilding check for it
     * before selecting a default floor.
     */
    private int currentFloorIndex = Integer.MAX_VALUE;
    private boolean suspended;
    private boolean ready;
    private MPVenue venue;
    private MPBuilding building;
    private TileOverlayManager venueListener;
    /**
     * Every read and write synchronizes on this list itself; callers only ever receive copies of
     * it.
     */
    private final List<MPLocation> locations;
    private MPLocation selectedLocation;
    private boolean positionLocked;
    /**
     * Receives the value that setCurrentFloorIndex replaces, so it also starts at
     * Integer.MAX_VALUE until the first floor change.
     */
    private int previousFloorIndex;
    /**
     * Stored before schedulePositionUpdate runs, so it is updated even when that method returns
     * early.
     */
    private MPPositionResultInterface lastPositionResult;

    /**
     * Built from mapControl in the constructor; hidden feature lists are read and written through
     * its map provider.
     */
    private final MapViewState featureSettings;

    MapStateManager(MapControl mapControl) {
        this.mapControl = mapControl;
        locations = new ArrayList<>(6);
        previousFloorIndex = Integer.MAX_VALUE;
        currentFloorIndex = Integer.MAX_VALUE;
        featureSettings = new MapViewState(mapControl);
    }

    /**
     * Called only from the runnable that schedulePositionUpdate posts to the main looper; the
     * floor is selected before the renderer receives the result, which may be null.
     */
    private void applyPositionResult(MPPositionResultInterface pr) {
        boolean hasFloor = false;
        int floorIndex = 0;
        if (pr != null) {
            hasFloor = pr.hasFloor();
            if (hasFloor) {
                floorIndex = pr.getFloorIndex();
            }
        }

        // Set the selected floor to the floor of the position result if a postion result is provided,
        // or if no posititon result has been provided, set the selected floor to be the ground floor (index 0)
        mapControl.getSelectionController().getFloorSelector().selectFloorIndex(hasFloor ? floorIndex : 0);
        mapControl.getMapRenderer().setPositionResult(pr);
    }

    MPBuilding getBuilding() {
        return building;
    }


    int getCurrentFloorIndex() {
        return currentFloorIndex;
    }

    MPVenue getVenue() {
        return venue;
    }

    /**
     * Copies under the list lock, so callers can iterate the result while setLocations replaces
     * the contents.
     */
    List<MPLocation> getLocations() {
        synchronized (locations) {
            return new ArrayList<>(locations);
        }
    }

    boolean isSuspended() {
        return suspended;
    }

    List<MPFeatureType> getHiddenFeatures2() {
        return featureSettings.getMapProvider().getHiddenFeatures();
    }

    MapViewState getFeatureSettings() {
        return featureSettings;
    }

    /** The map provider and camera cache; the same object as getFeatureSettings. */
    MapViewState getMapHandle() {
        return featureSettings;
    }

    void onPositionUpdate(MPPositionResultInterface pr) {
        setPositionResult(pr);
    }

    MapControl.FloorSelectorAccess getFloorSelector() {
        return mapControl.getSelectionController().getFloorSelector();
    }

    int getFloorIndex() {
        return currentFloorIndex;
    }

    int getSelectedFloor() {
        return currentFloorIndex;
    }

    MPBuilding getCurrentBuilding() {
        return building;
    }

    LocationCluster getLocationCluster(String id) {
        return getItem(id);
    }

    int getPreviousFloorIndex() {
        return previousFloorIndex;
    }

    MPLocation getSelectedLocation() {
        return selectedLocation;
    }

    boolean isPositionLocked() {
        return positionLocked;
    }

    TileOverlayManager getVenueListener() {
        return venueListener;
    }

    void clearItems() {
        itemsById.clear();
    }

    void setPositionResult(MPPositionResultInterface pr) {
        lastPositionResult = pr;
        schedulePositionUpdate(pr);
    }

    void putItem(LocationCluster item) {
        itemsById.put(item.getId(), item);
    }

    LocationCluster getItem(String id) {
        return itemsById.get(id);
    }

    /**
     * Asks the map renderer to refresh on every call, even when the flag keeps its value.
     */
    void setSuspended(boolean suspended) {
        this.suspended = suspended;
        mapControl.getMapRenderer().refresh();
    }

    void setVenueListener(TileOverlayManager venueListener) {
        this.venueListener = venueListener;
    }

    boolean isReady() {
        return ready;
    }

    /**
     * Example: going from floor 2 to floor 3 leaves previous 2 and current 3; the first call
     * records Integer.MAX_VALUE as the previous index.
     */
    void setCurrentFloorIndex(int currentFloorIndex) {
        previousFloorIndex = this.currentFloorIndex;
        this.currentFloorIndex = currentFloorIndex;
    }

    void setPositionLocked(boolean positionLocked) {
        this.positionLocked = positionLocked;
    }

    void setHiddenFeatures2(List<MPFeatureType> featureList) {
        featureSettings.getMapProvider().setHiddenFeatures(featureList);
    }

    /**
     * A non-null location becomes selected and gets setInfoWindowState(true, false); null calls
     * setInfoWindowState(false, false) on the current selection, if any, and then clears it.
     */
    void setSelectedLocation(MPLocation location) {
        if (location != null) {
            selectedLocation = location;
            selectedLocation.setInfoWindowState(true, false);
        } else {
            if (selectedLocation != null) {
                selectedLocation.setInfoWindowState(false, false);
            }
            selectedLocation = null;
        }
    }

    /**
     * Null venues count as an empty id for the comparison. The venue listener receives only
     * non-null venues, but the found-at-camera-target listener fires whenever the id differs,
     * possibly with null.
     */
    void setVenue(MPVenue venue) {
        String oldVenueId = "";
        String venId = "";
        if (venue != null) {
            venId = venue.getId();
        }
        if (this.venue != null) {
            oldVenueId = this.venue.getId();
        }
        if (venueListener != null && venue != null) {
            venueListener.setVenue(venue);
        }
        this.venue = venue;
        // A default floor is chosen only while no floor has been selected and the mode is
        // AUTOMATIC; later venue changes keep the current floor.
        if (venue != null && currentFloorIndex == Integer.MAX_VALUE) {
            MPSelectionMode mode = mapControl.getFloorSelectionMode();
            if (mode == MPSelectionMode.AUTOMATIC) {
                mapControl.selectFloor(venue.getDefaultFloor());
            }
        }
        if (!venId.equals(oldVenueId)) {
            OnVenueFoundAtCameraTargetListener venueFoundAtCameraListener = mapControl.getListenerRegistry().getVenueFoundListener();
            if (venueFoundAtCameraListener != null) {
                venueFoundAtCameraListener.onVenueFoundAtCameraTargetListener(venue);
            }
        }
    }

    /**
     * Follows the same rules as setVenue, using the building's default floor index and the
     * building-found listener.
     */
    void setBuilding(MPBuilding building) {
        String oldBuildingId = "";
        String buildingId = "";
        if (building != null) {
            buildingId = building.getId();
        }
        if (this.building != null) {
            oldBuildingId = this.building.getId();
        }
        this.building = building;
        if (building != null && currentFloorIndex == Integer.MAX_VALUE) {
            MPSelectionMode mode = mapControl.getFloorSelectionMode();
            if (mode == MPSelectionMode.AUTOMATIC) {
                mapControl.selectFloor(building.getDefaultFloorIndex());
            }
        }
        if (!buildingId.equals(oldBuildingId)) {
            OnBuildingFoundAtCameraTargetListener buildingFoundAtCameraListener = mapControl.getListenerRegistry().getBuildingFoundListener();
            if (buildingFoundAtCameraListener != null) {
                buildingFoundAtCameraListener.onBuildingFoundAtCameraTargetListener(building);
            }
        }
    }

    /**
     * Does nothing when mapControl has no context or featureSettings has no map provider.
     * Otherwise it hands the same result to applyPositionResult on the main looper, so the floor
     * change and renderer update happen on that thread.
     */
    final void schedulePositionUpdate(final MPPositionResultInterface pr) {

        /* Bail if we do not have a context yet. */
        if (mapControl.getContext() == null) {
            return;
        }

        if (featureSettings.getMapProvider() != null) {

            AppThreads.runOnMainLooper(() -> applyPositionResult(pr));
            return;
        }
    }

    /**
     * The list is cleared and refilled under the lock, so getLocations never sees it half-updated.
     * A null argument throws from addAll after the list has already been emptied.
     */
    void setLocations(List<MPLocation> newLocations) {
        synchronized (locations) {
            locations.clear();
            locations.addAll(newLocations);
        }
    }

    void setReady(boolean ready) {
        this.ready = ready;
    }
}

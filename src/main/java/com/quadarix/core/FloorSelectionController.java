/*
 * Keeps an optional floor selector widget in step with the current building and the selected floor
 * index. Index changes arrive from setFloorIndex, setBuilding and user picks, land in
 * selectedFloorIndex and go on to the map control's floor state; user picks also reach
 * floorListener. The host must be a MapControl.MapControlAdapter, since every host access casts to
 * it. attach installs the selector, its view and its listener, release undoes them, and the
 * selector is shown only while it is not suppressed and both selector and building are set.
 */
package com.quadarix.core;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.List;
import java.util.Map;

final class FloorSelectionController {
    private final FloorHost mapControl;
    FloorListener floorListener;
    private MPFloorSelectorInterface floorSelector;
    /**
     * Runs only while floorListener is set: it records the picked floor's index, pushes it to the
     * floor state, then notifies floorListener. With no listener, a pick changes nothing here.
     */
    private final OnFloorSelectionChangedListener floorSelectionListener = new OnFloorSelectionChangedListener() {
        @Override
        public void onFloorSelectionChanged(MPFloor selectedFloor) {
            if (FloorSelectionController.this.floorListener != null) {
                selectedFloorIndex = selectedFloor.getFloorIndex();
                MapControl.MapControlAdapter fm = (MapControl.MapControlAdapter) FloorSelectionController.this.mapControl;
                if (fm != null) {
                    fm.getFloorState().setFloorIndex(selectedFloorIndex);
                }
                FloorSelectionController.this.floorListener.onFloorChanged(selectedFloor);
            }
        }
    };

    private boolean suppressed = false;
    /**
     * Last requested floor index; it is Integer.MAX_VALUE when the constructor gets a null initial
     * index, and the constructor seeds the host's floor state with it.
     */
    int selectedFloorIndex;
    MPBuilding building;

    FloorSelectionController(FloorHost mapControl, Integer initIndex) {
        selectedFloorIndex = initIndex != null ? initIndex : Integer.MAX_VALUE;

        building = null;
        this.mapControl = mapControl;

        if (mapControl != null && ((MapControl.MapControlAdapter) mapControl).getFloorState() != null) {
            ((MapControl.MapControlAdapter) mapControl).getFloorState().setFloorIndex(selectedFloorIndex);
        }
    }

    /**
     * In AUTOMATIC mode the choice falls back from the exact index, to the building's default
     * floor (MAX_VALUE marks none), to the floor with the nearest index. For example, index 5 in a
     * building with floors 0, 1 and 2 and no default picks 2 at distance 3. Other modes accept
     * only an exact match.
     */
    private void selectFloor(MPBuilding building) {
        MPSelectionMode floorSelMode = ((MapControl.MapControlAdapter) mapControl).mapControl.getFloorSelectionMode();
        MPFloor floorToBeSelected = null;
        if (floorSelMode == MPSelectionMode.AUTOMATIC) {
            int zIndex = selectedFloorIndex;

            if (building != null) {
                if (building.hasFloorIndex(zIndex)) {
                    floorToBeSelected = building.getFloorByIndex(zIndex);
                } else {
                    int defaultFloorIndex = building.getDefaultFloorIndex();
                    if (defaultFloorIndex != Integer.MAX_VALUE) {
                        floorToBeSelected = building.getDefaultFloor();
                    } else {
                        // Pick the floor closest to the current floor index
                        int smallestDistance = Integer.MAX_VALUE;

                        Map<Integer, MPFloor> bfMap = building.getFloorsByIndex();
                        for (Map.Entry<Integer, MPFloor> bf : bfMap.entrySet()) {
                            int distance = zIndex - bf.getKey();
                            distance = Math.abs(distance);

                            // The strict comparison keeps the first floor seen at the smallest
                            // distance, so a tie such as index 1 between floors 0 and 2 depends on
                            // the map's iteration order.
                            if (distance < smallestDistance) {
                                smallestDistance = distance;
                                MPFloor floor = bf.getValue();
                                floorToBeSelected = floor;
                            }
                        }
                    }
                }
            }
        } else {
            if (building != null && building.hasFloorIndex(selectedFloorIndex)) {
                floorToBeSelected = building.getFloorByIndex(selectedFloorIndex);
            }
        }
        // A found floor becomes the new selectedFloorIndex, so a fallback choice replaces the
        // requested index.
        if (floorToBeSelected != null) {
            selectedFloorIndex = floorToBeSelected.getFloorIndex();

            if (floorSelector != null) {
                floorSelector.setSelectedFloor(floorToBeSelected);
            }

            MapControl.MapControlAdapter fm = (MapControl.MapControlAdapter) mapControl;
            if (fm.getFloorState() != null) {
                fm.getFloorState().setFloorIndex(selectedFloorIndex);
            }
        } else if (building != null) {
            if (((MapControl.MapControlAdapter) mapControl).mapControl.getFloorSelectionMode() != MPSelectionMode.AUTOMATIC
                    && floorSelector != null) {
                floorSelector.setSelectedFloorByZIndex(selectedFloorIndex);
            }
        }
    }

    MPFloorSelectorInterface getFloorSelector() {
        return floorSelector;
    }

    /**
     * Clears the selector's listener before removing its view, so no pick reaches floorListener
     * during teardown. floorListener is cleared too, but only when a selector was attached.
     */
    void release() {
        if (floorSelector != null) {
            floorSelector.setOnFloorSelectionChangedListener(null);

            // Remove the floor selector from the mapview 
            View view = floorSelector.getView();
            if (view != null) {
                ViewParent v = view.getParent();
                if (v instanceof ViewGroup) {
                    ((ViewGroup) v).removeView(view);
                }
            }
            floorSelector = null;
            setFloorListener(null);
        }
    }

    /**
     * Reads the host's floor state index without a null check, so the floor state must exist.
     * Passing null only clears the stored selector; call release first to remove an attached view.
     * Selection runs here only in AUTOMATIC mode.
     */
    void attach(MPFloorSelectorInterface floorSelector, ViewGroup viewParent) {
        this.floorSelector = floorSelector;

        if (floorSelector != null) {
            if (viewParent != null) {
                // Add the floor selector to the mapview if it has a view
                View floorSelectorView = floorSelector.getView();
                if (floorSelectorView != null) {
                    viewParent.addView(floorSelectorView);
                }
            }

            floorSelector.setSelectedFloorByZIndex(((MapControl.MapControlAdapter) mapControl).getFloorState().getFloorIndex());

            floorSelector.setOnFloorSelectionChangedListener(floorSelectionListener);

            updateFloorList(building);

            if (((MapControl.MapControlAdapter) mapControl).mapControl.getFloorSelectionMode() == MPSelectionMode.AUTOMATIC) {
                selectFloor(building);
            }
        }
    }

    void setUserFloorIndex(int index) {
        if (floorSelector != null) {
            floorSelector.setUserPositionFloor(index);
        }
    }

    /**
     * Sends the building's floors, or null for a missing building or one without floors, then
     * shows or hides the selector according to isActive.
     */
    void updateFloorList(MPBuilding building) {
        if (floorSelector == null) {
            return;
        }

        if (building != null && !building.getFloors().isEmpty()) {
            List<MPFloor> list = building.getFloors();
            floorSelector.setList(list);
        } else {
            floorSelector.setList(null);
        }
        floorSelector.show(isActive(), true);
    }

    void setFloorListener(FloorListener floorListener) {
        if (floorListener == null) {
            this.floorListener = null;
        } else {
            this.floorListener = floorListener;
        }
    }

    /**
     * The floor list and selection refresh only when the building ID changes, compared ignoring
     * case; a null building compares as an empty ID.
     */
    void setBuilding(MPBuilding aBuilding) {
        String buildingID = aBuilding != null ? aBuilding.getId() : "";
        String oldBuildingID = building != null ? building.getId() : "";

        building = aBuilding;

        if (!buildingID.equalsIgnoreCase(oldBuildingID)) {
            updateFloorList(building);

            selectFloor(building);
        }
    }

    void onZoomChanged(float zoomLevel) {
        if (isActive()) {
            floorSelector.zoomLevelChanged(zoomLevel);
        }
    }

    /**
     * Always records the index and pushes it to the floor state. The selector follows only when
     * active and when its auto floor change is enabled.
     */
    void setFloorIndex(int zIndex) {
        selectedFloorIndex = zIndex;

        if (floorSelector != null && isActive() && floorSelector.isAutoFloorChangeEnabled()) {
            floorSelector.setSelectedFloorByZIndex(zIndex);
        }

        if (((MapControl.MapControlAdapter) mapControl).getFloorState() != null) {
            ((MapControl.MapControlAdapter) mapControl).getFloorState().setFloorIndex(selectedFloorIndex);
        }
    }

    boolean isSuppressed() {
        return suppressed;
    }

    private boolean isActive() {
        // Active means not suppressed, a selector attached and a building set; onZoomChanged,
        // updateFloorList and setSuppressed all gate on it.
        return !suppressed && floorSelector != null & building != null;
    }

    /**
     * Unsuppressing shows the selector only if it is also active; otherwise an attached selector
     * is hidden.
     */
    void setSuppressed(boolean isSuppressed) {
        suppressed = isSuppressed;

        if (isActive()) {
            floorSelector.show(true, true);
        } else if (floorSelector != null) {
            floorSelector.show(false, false);
        }
    }
}

/*
 * Holds the solution's buildings and answers lookups on them: by id, by administrative id, by
 * overlap with a map area, and by nearness to a camera target. The constructor drops null entries
 * and calls prepare on each building it keeps, so every building in the list is prepared before
 * any lookup runs. merge changes the list in place, which is why same-package code gets the live
 * list through iGetBuildings while public callers only get copies.
 */
package com.quadarix.core;

import com.quadarix.core.models.MPLatLng;
import com.quadarix.core.models.MPLatLngBounds;

import java.util.ArrayList;
import java.util.List;

/**
 * The buildings of the solution.
 */
public class MPBuildingCollection {

    final List<MPBuilding> buildings;

    public MPBuildingCollection(List<MPBuilding> buildings) {
        // The argument must not be null, since its size is read first to size the new list.
        this.buildings = new ArrayList<>(buildings.size());
        for (MPBuilding building : buildings) {
            if (building != null) {
                building.prepare();
                this.buildings.add(building);
            }
        }
    }

    public List<MPBuilding> getBuildings() {
        // A copy, so callers cannot add or remove buildings here, though the building objects
        // themselves are shared.
        return new ArrayList<>(buildings);
    }

    List<MPBuilding> iGetBuildings() {
        return buildings;
    }

    public MPBuilding getBuilding(String id) {
        for (MPBuilding building : buildings) {
            // An exact, case-sensitive match on id; the first match wins and buildings without an
            // id are skipped, so a null id returns null.
            if (building.getId() != null && building.getId().equals(id)) {
                return building;
            }
        }
        return null;
    }

    public MPBuilding getBuildingByAdminId(String administrativeId) {
        if (administrativeId == null) {
            return null;
        }
        for (MPBuilding building : buildings) {
            // Calling equalsIgnoreCase on the argument means a building with no administrative id
            // simply fails to match, and case differences are ignored.
            if (administrativeId.equalsIgnoreCase(building.getAdministrativeId())) {
                return building;
            }
        }
        return null;
    }

    /**
     * The buildings whose outline lies at least partly in the bounds.
     */
    public List<MPBuilding> getBuildingsInBounds(MPLatLngBounds bounds) {
        List<MPBuilding> result = new ArrayList<>();
        if (bounds == null) {
            return result;
        }
        for (MPBuilding building : buildings) {
            MPLatLngBounds b = building.getBounds();
            // A building with bounds is tested by rectangle overlap; one without falls back to
            // whether its position point lies inside; one with neither is left out.
            if (b != null ? intersects(bounds, b) : building.getPosition() != null && bounds.contains(building.getPosition().getLatLng())) {
                result.add(building);
            }
        }
        return result;
    }

    /**
     * Merges a newer load: buildings with a known id replace the old ones, new ones are added.
     */
    void merge(MPBuildingCollection other) {
        if (other == null) {
            return;
        }
        for (MPBuilding building : other.buildings) {
            // Matching uses MPBuilding.equals; a match keeps its old slot, so the order of
            // existing buildings is kept and only unmatched ones are appended.
            int index = buildings.indexOf(building);
            if (index >= 0) {
                buildings.set(index, building);
            } else {
                buildings.add(building);
            }
        }
    }

    /**
     * The building the target lies in; when it lies in none, the one whose position is nearest.
     */
    static MPBuilding getBuildingClosestToCameraTarget(MPLatLng target, List<MPBuilding> candidates) {
        MPBuilding closest = null;
        double best = Double.MAX_VALUE;
        for (MPBuilding building : candidates) {
            // A target inside a building returns that building at once, even when an earlier
            // candidate was nearer by distanceTo.
            if (building.isInside(new MPPoint(target))) {
                return building;
            }
            double distance = building.distanceTo(target);
            if (distance < best) {
                best = distance;
                closest = building;
            }
        }
        // Null when the candidate list is empty; on equal distances the first candidate is kept,
        // because only a strictly smaller distance replaces it.
        return closest;
    }

    static boolean intersects(MPLatLngBounds a, MPLatLngBounds b) {
        // The ranges are closed, so rectangles that only share an edge still count: a spanning lat
        // 0 to 1 and b spanning lat 1 to 2 give 0 <= 2 and 1 >= 1, which is true.
        return a.getSouthWest().getLat() <= b.getNorthEast().getLat() && a.getNorthEast().getLat() >= b.getSouthWest().getLat()
                && a.getSouthWest().getLng() <= b.getNorthEast().getLng() && a.getNorthEast().getLng() >= b.getSouthWest().getLng();
    }
}

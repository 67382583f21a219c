/*
 * Groups the locations that contain a point into five lists, one per kind of location. Each list
 * is created empty with the object, and the getters return the lists themselves.
 */
package com.quadarix.core.models;

import com.quadarix.core.MPLocation;

import java.util.ArrayList;
import java.util.List;

/**
 * The locations that contain a point, by kind.
 */
public class MPGeoCodeResult {
    /**
     * The lists are never null; the getters return these same lists, so code that fills a result
     * adds to them directly.
     */
    private final List<MPLocation> venues = new ArrayList<>();
    private final List<MPLocation> buildings = new ArrayList<>();
    private final List<MPLocation> floors = new ArrayList<>();
    private final List<MPLocation> rooms = new ArrayList<>();
    private final List<MPLocation> areas = new ArrayList<>();

    public List<MPLocation> getVenues() {
        return venues;
    }

    public List<MPLocation> getBuildings() {
        return buildings;
    }

    public List<MPLocation> getFloors() {
        return floors;
    }

    public List<MPLocation> getRooms() {
        return rooms;
    }

    public List<MPLocation> getAreas() {
        return areas;
    }
}

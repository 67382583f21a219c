/*
 * Wraps a RouteLayer and exposes its ids and polygon geometry, reading the layer on every call.
 */
package com.quadarix.core;

import java.util.List;

/**
 * An area a route must go around, and the rooms it lies in.
 */
public class MPRouteObstacle {

    private final RouteLayer layer;

    MPRouteObstacle(RouteLayer layer) {
        this.layer = layer;
    }

    public List<String> getAffectedLocationIds() {
        return layer.getIds();
    }

    public MPPolygonGeometry getPolygonGeometry() {
        return layer.geometry;
    }
}

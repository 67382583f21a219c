/*
 * Holds an immutable reference to an array of route layers. merge concatenates sets, and
 * findObstacles turns the layers matching given ids into obstacles.
 */
package com.quadarix.core;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RouteLayerSet {
    private final RouteLayer[] layers;

    RouteLayerSet(RouteLayer[] layers) {
        this.layers = layers;
    }

    RouteLayerSet() {
        this.layers = new RouteLayer[0];
    }

    static RouteLayerSet merge(List<RouteLayerSet> layers) {
        List<RouteLayer> list = new ArrayList<>();
        // Null sets are skipped. An empty list gives an empty set, and layer order follows list
        // order.
        for(RouteLayerSet set : layers) {
            if(set != null) {
                list.addAll(Arrays.asList(set.layers));
            }
        }

        return new RouteLayerSet(list.toArray(new RouteLayer[0]));
    }

    List<MPRouteObstacle> findObstacles(List<String> ids) {
        List<MPRouteObstacle> list = new ArrayList<>();
        for (RouteLayer layer : layers) {
            // Adds one obstacle per matching id. A layer whose ids contain both "a" and "b",
            // queried with ["a","b"], yields two obstacles.
            for(String i : ids) {
                if (layer.getIds().contains(i)) {
                    list.add(new MPRouteObstacle(layer));
                }
            }
        }

        return list;
    }
}

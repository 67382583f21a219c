/*
 * Holds the route graphs read from the "graphs" JSON array. It offers a lookup by graph id that
 * ignores case, and it can merge several collections into one.
 */
package com.quadarix.core;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GraphCollection {

    @SerializedName("graphs")
    private final RouteGraph[] graphs;

    GraphCollection(RouteGraph[] graphs) {
        this.graphs = graphs;
    }

    RouteGraph[] getGraphs() {
        return graphs;
    }

    /**
     * Returns the first graph whose id matches ignoring case, or null when none does.
     */
    RouteGraph getGraphByName(String graphName) {
        for (RouteGraph g : graphs) {
            if (g.getGraphId().equalsIgnoreCase(graphName)) {
                return g;
            }
        }
        return null;
    }

    /**
     * Null collections are skipped, graphs are concatenated in list order, and duplicates are
     * kept.
     */
    static GraphCollection merge(List<GraphCollection> collections) {
        List<RouteGraph> graphs = new ArrayList<>();

        for (GraphCollection col : collections) {
            if (col != null) {
                graphs.addAll(Arrays.asList(col.graphs));
            }
        }

        return new GraphCollection(graphs.toArray(new RouteGraph[0]));
    }
}

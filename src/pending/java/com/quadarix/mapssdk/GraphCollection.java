package com.quadarix.mapssdk;

/**
 * Holds the graphs parsed from json data.
 */
@SuppressWarnings("WeakerAccess")
class GraphCollection implements MPModelBase {
    // Parsed from the 'graphs' json field
    @ca.c_2("graphs")
    Graph[] graphs;

    GraphCollection(Graph[] graphs) {
        this.graphs = graphs;
    }

    final Graph findGraph(String graphName) {
        // Throws if graphs is null or if a graph has a null name; matching ignores case and the
        // first match wins.
        for (Graph g : graphs) {
            if (g.name.equalsIgnoreCase(graphName)) {
                return g;
            }
        }
        return null;
    }
}

package com.quadarix.core;

import java.util.List;

/**
 * Called when a route/edge calculation has finished.
 */
@FunctionalInterface
interface DataCallback {

    /**
     * Called when the route calculation has finished.
     *
     * @param route   the walking route edges.
     * @param nodeSet the found nodes, in order from the start node to the end node.
     */
    void onResult(List<RouteEdge> route, List<MPNodeData> nodeSet);
}

/*
 * Mutable per-node search state; distance starts at Double.MAX_VALUE and index at -1.
 */
package com.quadarix.core;

class SearchNode {
    RouteEdge edge;
    int index = -1;
    double distance = Double.MAX_VALUE;
    MPNodeData nodeData;
    MPNodeData parentNodeData;
    boolean visited = false;
}

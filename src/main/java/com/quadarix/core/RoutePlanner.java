/*
 * Finds least-cost routes over route graphs with a Dijkstra-style search. The static initialize
 * step turns each RouteGraph of a GraphCollection into arrays of MPNodeData and RouteEdge keyed by
 * graph id, linking both endpoints of each edge segment to each other. It must run first, because
 * a constructor that finds no initialized data returns with no search state. Each constructor call
 * searches from one start node in one graph, skipping restricted or blocked parts and adding cost
 * penalties, and records a parent node and an edge per reached node. getPath and getPathEdges then
 * follow those links back to the start. Node and edge indices at or above the raw array lengths
 * are read from per-key overlay SparseArrays.
 */
package com.quadarix.core;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.PriorityQueue;

final class RoutePlanner {

    /**
     * Holds one SearchNode per raw or overlay node. It stays null when the constructor returns
     * early, in which case getPath returns null.
     */
    private SearchNode[] nodes = null;
    /**
     * These static tables are shared by every planner, keyed by graph id, and replaced wholesale
     * by each initialize call.
     */
    private static HashMap<String, MPNodeData[]> nodeDataByKey;
    private static HashMap<String, RouteEdge[]> edgesByKey;
    /**
     * Overlay entries are indexed from the raw node or edge count upward; a key with no node
     * overlay counts as zero extra nodes.
     */
    private static final HashMap<String, SparseArray<RouteEdge>> edgeOverlays = new HashMap<>();
    private static final HashMap<String, SparseArray<MPNodeData>> nodeOverlays = new HashMap<>();
    private int startNodeId = -1;
    private static GraphCollection graph;
    /**
     * Set only at the end of initialize; constructors return early while it is false.
     */
    private static boolean initialized = false;
    private static HashMap<String, List<MPNodeData>> nodeListByKey;

    /**
     * Runs the whole search eagerly, so on return each reached SearchNode holds its cost, parent
     * and incoming edge. startNodeId must lie within the node count or the array access throws.
     */
    RoutePlanner(int startNodeId, String key, List<String> transportations, List<String> blockedEdgeTypes, List<String> restrictions) {


        GraphCollection gr = graph;
        if (!initialized || !nodeDataByKey.containsKey(key) || gr == null) {
            return;
        }

        RouteEdge[] edges = edgesByKey.get(key);
        MPNodeData[] nodeData = nodeDataByKey.get(key);
        SparseArray<RouteEdge> edgeOverlay = edgeOverlays.get(key);
        SparseArray<MPNodeData> nodeOverlay = nodeOverlays.get(key);

        int rawNodesCount = nodeData.length;
        int edgesCount = edges.length;
        // Example: 50 raw nodes plus an overlay of 3 gives 53 SearchNodes, with indices 50 to 52
        // served by the overlay.
        int nodesCount = nodeData.length + (nodeOverlay == null ? 0 : nodeOverlay.size());

        SearchNode[] nodes = new SearchNode[nodesCount];
        RouteGraph routeGraph = gr.getGraphByName(key);

        // A min-heap on accumulated distance; the capacity of 128 only sizes the initial backing
        // array.
        PriorityQueue<SearchNode> nodeQueue = new PriorityQueue<>(128, (n1, n2) -> Double.compare(n1.distance, n2.distance));

        this.nodes = nodes;
        this.startNodeId = startNodeId;

        // Each SearchNode's index equals its array position, and its nodeData comes from the raw
        // array or the overlay by that index.
        for (int n = 0; n < nodesCount; n++) {
            SearchNode s = new SearchNode();
            nodes[n] = s;
            s.index = n;
            s.nodeData = getNodeData(nodeData, nodeOverlay, rawNodesCount, n);
        }

        // True when transportations contains steps, ladder or escalator; a null list throws here.
        boolean verticalMovementAllowed = transportations.contains("steps") || transportations.contains("ladder") || transportations.contains("escalator");

        SearchNode t = nodes[startNodeId];
        t.distance = 0;
        nodeQueue.add(t);

        // Processes all nodes in order of shortest distance.
        // Avoids any restricted or blocked parts.
        for (int i = 0; i < nodesCount; i++) {
            if (nodeQueue.size() == 0) {
                break;
            }
            SearchNode u = nodeQueue.poll();
            int nodeIndex = u != null ? u.index : -1;
            if (nodeIndex < 0) {
                break;
            }
            u = nodes[nodeIndex];
            if (u.distance == Double.MAX_VALUE) {
                // all remaining vertices are inaccessible from source
                break;
            }

            // A settled node is never relaxed again, because the update below requires end.visited
            // to be false.
            u.visited = true;

            // Raw nodes that lie on no edge stay null in initialize's array, so they have no
            // neighbours to expand.
            MPNodeData from = getNodeData(nodeData, nodeOverlay, rawNodesCount, nodeIndex);
            if (from != null) {
                // toNodesIds and viaEdgesIds are parallel lists: entry c pairs a neighbour index
                // with the edge that reaches it.
                for (int c = 0, size = from.toNodesIds.size(); c < size; c++) {

                    int toNodeIndex = from.toNodesIds.get(c);
                    int viaEdge = from.viaEdgesIds.get(c);

                    SearchNode end = nodes[toNodeIndex];
                    // A node is marked visited, and so never relaxed, when isNodeRestricted
                    // returns true for it; overlay nodes are never checked.
                    if (isNodeRestricted(end.index, restrictions, routeGraph, rawNodesCount)) {
                        end.visited = true;
                    }

                    // Restricted raw edges are skipped entirely; overlay edges never are, because
                    // isEdgeRestricted returns false for indices at or above edgesCount.
                    if (!isEdgeRestricted(viaEdge, restrictions, routeGraph, edgesCount)) {

                        double dist = getEdgeDistance(viaEdge, routeGraph, edgesCount, edgeOverlay);
                        String transportation = getEdgeType(viaEdge, routeGraph, edgesCount, edgeOverlay);
                        // The cost starts as the edge distance divided by MPHighway.toSpeed of its
                        // highway type. Example: a distance of 0.1 at speed 2 gives 0.05 before
                        // penalties.
                        double validTransport = MPHighway.toSpeed(getEdgeType(viaEdge, routeGraph, edgesCount, edgeOverlay)) * 1.0;
                        dist = dist / validTransport;
                        // Check for any penalties to the edge
                        int edgePenalty = getEdgePenalty(viaEdge, routeGraph, edgesCount, edgeOverlay) + getWaitTime(toNodeIndex, routeGraph, rawNodesCount, nodeOverlay);
                        boolean blockedEdge = false;
                        String endBarrierType = getNodeType(toNodeIndex, routeGraph, rawNodesCount);
                        // An edge whose highway type equals any entry of blockedEdgeTypes is never
                        // relaxed.
                        for (String blockedEdgeType : blockedEdgeTypes) {
                            if (transportation.equals(blockedEdgeType)) {
                                blockedEdge = true;
                                break;
                            }
                        }
                        if (!blockedEdge) {
                            // The destination's barrier type adds a fixed cost of 2 for gate and
                            // 20 for gateElevator; overlay nodes report an empty type and add
                            // nothing.
                            if (endBarrierType.equals("gate")) {
                                // Penalty for passing a gate
                                dist += 2;
                            } else if (endBarrierType.equals("gateElevator")) {
                                dist += 20;
                            }
                            if (verticalMovementAllowed && (transportation.equals("steps") || transportation.equals("ladder") || transportation.equals("escalator"))) {
                                dist += 300;
                            }
                            if (!verticalMovementAllowed && (transportation.equals("wheelchairlift") || transportation.equals("wheelchairramp"))) {
                                dist += 300;
                            }
                            // The penalty is the edge wait time plus the destination node's wait
                            // time, and it is added only when positive. Example: 5 plus 10 adds
                            // 15.
                            if (edgePenalty > 0)
                                dist = dist + edgePenalty;

                            // Example: with u.distance 4.0 and dist 1.5, an unvisited end whose
                            // distance is above 5.5 is set to 5.5 and gets u as its parent and
                            // this edge as its incoming edge, which getPath and getPathEdges later
                            // follow.
                            if (!end.visited && end.distance > u.distance + dist) {
                                // Update distance of adjacent vertex.
                                end.distance = u.distance + dist;
                                end.parentNodeData = getNodeData(nodeData, nodeOverlay, rawNodesCount, nodeIndex);
                                end.edge = getEdge(edges, edgeOverlay, edgesCount, viaEdge);
                                // add to queue if it was not already added
                                if (!nodeQueue.contains(end)) {
                                    nodeQueue.add(end);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Indices at or above edgesCount read waitTime from the overlay entry, and that entry must
     * exist or this throws.
     */
    private int getEdgePenalty(int edgeIndex, RouteGraph routeGraph, int edgesCount, SparseArray<RouteEdge> edgeOverlay) {
        return edgeIndex >= edgesCount ? edgeOverlay.get(edgeIndex).waitTime : routeGraph.getEdgeWaitTime(edgeIndex);
    }

    /**
     * Uses the same raw-or-overlay split as getEdgePenalty, but for node wait times.
     */
    private int getWaitTime(int nodeId, RouteGraph routeGraph, int nodesCount, SparseArray<MPNodeData> nodeOverlay) {
        return nodeId >= nodesCount ? nodeOverlay.get(nodeId).waitTime : routeGraph.getNodeWaitTime(nodeId);
    }

    /**
     * Must run before any planner is constructed. A null graphCollection throws; a collection with
     * no graphs leaves the tables empty but still sets initialized.
     */
    public static void initialize(GraphCollection graphCollection) {
        graph = graphCollection;
        RouteGraph[] routeGraphs = graph.getGraphs();
        int graphsCount = routeGraphs != null ? routeGraphs.length : 0;
        nodeDataByKey = new HashMap<>(graphsCount);
        edgesByKey = new HashMap<>(graphsCount);
        nodeListByKey = new HashMap<>();

        if (routeGraphs != null) {
            for (RouteGraph routeGraph : Collections.synchronizedList(Arrays.asList(routeGraphs))) {

                // Node entries are created only when a node appears on some edge, so nodes on no
                // edge remain null.
                int rawNodesCount = routeGraph.getNodeData().length;
                MPNodeData[] nodes = new MPNodeData[rawNodesCount];
                RouteEdge[] edges = new RouteEdge[routeGraph.getEdgeData().length];
                List<MPNodeData> nodeList = new ArrayList<>();

                int edgesCount = routeGraph.getEdgeData().length;
                for (int i = 0; i < edgesCount; i++) {
                    // Consecutive pairs in the edge's node list are linked. Example: [3, 7, 9]
                    // links 3 with 7 and 7 with 9 in both directions, and e.nodes becomes [n3, n7,
                    // n9].
                    int[] nodesOnEdge = routeGraph.getEdgeNodes(i);

                    // All edges in the graph get a RouteEdge to connect to the node graph.
                    RouteEdge e = new RouteEdge();
                    edges[i] = e;
                    e.nodes = new MPNodeData[nodesOnEdge.length];
                    e.index = i;
                    e.context = routeGraph.getEdgeContext(i);

                    List<String> restrictions = null;

                    List<String> tempList;
                    // The restriction map is built once from edgeAccess and cached on the
                    // RouteGraph; edges of graphs without access data get null tags.
                    if (routeGraph.edgeAccess != null) {
                        if (routeGraph.edgeRestrictions == null) {
                            routeGraph.edgeRestrictions = routeGraph.buildRestrictionMap(routeGraph.edgeAccess);
                        }
                        tempList = routeGraph.edgeRestrictions != null ? routeGraph.edgeRestrictions.get(i) : null;
                        restrictions = tempList;
                    }
                    e.tags = restrictions;
                    e.distanceKm = routeGraph.getEdgeDistance(i);
                    e.highwayType = routeGraph.getEdgeHighway(i);
                    e.waitTime = routeGraph.getEdgeWaitTime(i);

                    // Connect nodes to edge
                    for (int c = 0, dataCount = nodesOnEdge.length - 1; c < dataCount; ++c) {
                        int startNodeIndex = nodesOnEdge[c];
                        int endNodeIndex = nodesOnEdge[c + 1];
                        // Pairs whose start index is beyond the node array are skipped.
                        if (startNodeIndex <= (rawNodesCount - 1)) {
                            MPNodeData startNodeData = nodes[startNodeIndex];
                            if (startNodeData == null) {
                                startNodeData = new MPNodeData();
                                nodes[startNodeIndex] = startNodeData;
                            }

                            // A node's fields are read again from the graph each time it appears
                            // on an edge: scalar fields are overwritten and the adjacency lists
                            // are appended.
                            startNodeData.nodeId = startNodeIndex;
                            routeGraph.getNodeBoundaryName(startNodeIndex);
                            startNodeData.boundary = routeGraph.getNodeBoundary(startNodeIndex);
                            startNodeData.restrictions = routeGraph.getNodeRestrictions(startNodeIndex);
                            startNodeData.waitTime = routeGraph.getNodeWaitTime(startNodeIndex);
                            startNodeData.coordinate = routeGraph.getNodeCoordinate(startNodeIndex);
                            startNodeData.allowPathOptimization = routeGraph.isNodeMutable(startNodeIndex);
                            // Start gains end here and end gains start below, each through edge i,
                            // so a node gets one adjacency entry per segment it ends.
                            startNodeData.toNodesIds.add(endNodeIndex);
                            startNodeData.viaEdgesIds.add(i);

                            // Labelled nodes are gathered into nodeList, and the contains check
                            // keeps each node from being added twice.
                            if (startNodeData.hasLabels()) {
                                startNodeData.labels = routeGraph.getNodeLabels(startNodeIndex);
                                if (!nodeList.contains(startNodeData)) {
                                    nodeList.add(startNodeData);
                                }
                            }

                            e.nodes[c] = startNodeData;


                            MPNodeData endNodeData = nodes[endNodeIndex];
                            if (endNodeData == null) {
                                endNodeData = new MPNodeData();
                                nodes[endNodeIndex] = endNodeData;
                            }

                            endNodeData.nodeId = endNodeIndex;
                            routeGraph.getNodeBoundaryName(endNodeIndex);
                            endNodeData.boundary = routeGraph.getNodeBoundary(endNodeIndex);
                            endNodeData.restrictions = routeGraph.getNodeRestrictions(endNodeIndex);
                            endNodeData.waitTime = routeGraph.getNodeWaitTime(endNodeIndex);
                            endNodeData.coordinate = routeGraph.getNodeCoordinate(endNodeIndex);
                            endNodeData.allowPathOptimization = routeGraph.isNodeMutable(endNodeIndex);
                            endNodeData.toNodesIds.add(startNodeIndex);
                            endNodeData.viaEdgesIds.add(i);

                            if (endNodeData.hasLabels()) {
                                endNodeData.labels = routeGraph.getNodeLabels(endNodeIndex);
                                if (!nodeList.contains(endNodeData)) {
                                    nodeList.add(endNodeData);
                                }
                            }

                            e.nodes[c + 1] = endNodeData;

                            // Register the edge on the node to allow retrieving all edges from a specific node
                            startNodeData.edgesList.add(e);
                            endNodeData.edgesList.add(e);
                        }
                    }
                }
                // Keyed by graph id, so a later graph with the same id replaces the earlier
                // entries.
                nodeListByKey.put(routeGraph.getGraphId(), nodeList);
                nodeDataByKey.put(routeGraph.getGraphId(), nodes);
                edgesByKey.put(routeGraph.getGraphId(), edges);
            }
        }

        initialized = true;
    }

    private String getEdgeType(int edgeIndex, RouteGraph routeGraph, int edgesCount, SparseArray<RouteEdge> edgeOverlay) {
        return edgeIndex >= edgesCount ? edgeOverlay.get(edgeIndex).highwayType : routeGraph.getEdgeHighway(edgeIndex);
    }

    /**
     * Overlay nodes, at or above rawNodesCount, are never treated as restricted.
     */
    private boolean isNodeRestricted(int nodeId, List<String> restriction, RouteGraph routeGraph, int rawNodesCount) {
        return nodeId < rawNodesCount && routeGraph.isNodeRestricted(nodeId, restriction);
    }

    /**
     * Returns the shared static map itself, so changes made by callers affect every planner.
     */
    static HashMap<String, MPNodeData[]> getNodeDataByKey() {
        return nodeDataByKey;
    }

    /**
     * Returns null for an unknown graph id, and throws if initialize has not run.
     */
    static List<MPNodeData> getNodeList(String graphId) {
        return nodeListByKey.get(graphId);
    }

    private MPNodeData getNodeData(MPNodeData[] nodeData, SparseArray<MPNodeData> nodeOverlay, int rawNodesCount, int n) {
        return n >= rawNodesCount ? nodeOverlay.get(n) : nodeData[n];
    }

    private RouteEdge getEdge(RouteEdge[] edges, SparseArray<RouteEdge> edgeOverlay, int rawEdgesCount, int edgeIndex) {
        return edgeIndex >= rawEdgesCount ? edgeOverlay.get(edgeIndex) : edges[edgeIndex];
    }

    /**
     * Overlay nodes report an empty barrier type, so they add no gate cost.
     */
    private String getNodeType(int nodeId, RouteGraph routeGraph, int nodesCount) {
        return nodeId >= nodesCount ? "" : routeGraph.getNodeBarrier(nodeId);
    }

    private double getEdgeDistance(int edgeIndex, RouteGraph routeGraph, int edgesCount, SparseArray<RouteEdge> edgeOverlay) {
        return edgeIndex >= edgesCount ? edgeOverlay.get(edgeIndex).distanceKm : routeGraph.getEdgeDistance(edgeIndex);
    }

    private boolean isEdgeRestricted(int edgeIndex, List<String> restrictions, RouteGraph routeGraph, int egdesCount) {
        return edgeIndex < egdesCount && routeGraph.isEdgeRestricted(edgeIndex, restrictions);
    }

    /**
     * Walks the path from its last node down to the second one and prepends each node's incoming
     * edge, so edge k joins path[k] and path[k+1]. Example: 4 nodes give 3 edges; an empty path
     * gives an empty list.
     */
    List<RouteEdge> getPathEdges(List<MPNodeData> path) {
        List<RouteEdge> edges;
        if (path.size() != 0) {
            edges = new ArrayList<>(path.size() - 1);
            SearchNode[] nodes = this.nodes;
            for (int i = path.size() - 1; i != 0; --i) {
                RouteEdge r = nodes[path.get(i).nodeId].edge;
                edges.add(0, r);
            }
        } else {
            edges = new ArrayList<>(0);
        }
        return edges;
    }

    /**
     * Follows parent links from nodeIndex back to the start and prepends each node. Example: a
     * chain S, P, T yields [S, P, T]. The target is added first, and the duplicate check only
     * stops it from being added a second time.
     */
    List<MPNodeData> getPath(int nodeIndex) {
        List<MPNodeData> path = new ArrayList<>();
        SearchNode[] nodes = this.nodes;
        if (nodes == null) {
            return null;
        }
        MPNodeData nodeData = nodes[nodeIndex].nodeData;
        // Traverse through the optimal path from destination to source.
        path.add(0, nodeData);
        while (nodeData != null) {
            if (nodeData.nodeId == startNodeId) {
                break;
            }
            if (nodeData.nodeId < 0) {
                break;
            }

            SearchNode t = nodes[nodeData.nodeId];
            if (!(path.size() != 0 && path.get(path.size() - 1).nodeId == nodeData.nodeId) && nodeData.nodeId >= 0) {
                path.add(0, nodeData);
            }
            nodeData = t.parentNodeData;
        }
        // A null nodeData means the parent chain ran out before reaching the start, so no route
        // exists and the result is null.
        if (nodeData != null) {
            path.add(0, nodes[startNodeId].nodeData);
        } else {
            path = null;
        }
        return path;
    }

}

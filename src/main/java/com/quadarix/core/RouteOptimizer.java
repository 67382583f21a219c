package com.quadarix.core;

import com.quadarix.core.errors.MIError;
import com.mapspeople.micommon.MICoordinate;
import com.mapspeople.micommon.MIEdge;
import com.mapspeople.micommon.MIPath;
import com.mapspeople.micommon.MIPathOptimization;
import com.mapspeople.micommon.MIPathOptimizationStrategy;
import com.mapspeople.micommon.MIPolygon;
import com.mapspeople.micommon.MIRoomPathSegment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * Reduces a route to per-room segments and hands them to the native path optimizer; results always
 * arrive through the callback.
 */
final class RouteOptimizer {

    static {NativeLoader.loadLibrary();}

    /**
     * All strategies start disabled, so without setOptions no optimization strategy is requested.
     */
    private RouteOptimizerOptions options = new RouteOptimizerOptions();

    public void setOptions(RouteOptimizerOptions options) {
        this.options = options;
    }

    public void optimize(List<RouteEdge> route, List<MPNodeData> placeNodes,
                         RouteLayerSet policy, boolean needsNodeResolution,
                         DataCallback callback) {
        // When nodes need no resolution the route and nodes are passed through unchanged and no
        // optimization runs.
        if (!needsNodeResolution) {
            callback.onResult(route, placeNodes);
            return;
        }

        // For each node from the nodes argument, find the location that it
        // coincides with.
        RouteNodeFinder.findLocationsForNodes(placeNodes, (locations, e) -> {
            buildOptimizedPath(route, placeNodes, policy, callback, locations,
                e);
        });
    }

    /**
     * Expects placeNodes to hold one node per edge start plus the final node, and locations to
     * line up with placeNodes index for index.
     */
    private void buildOptimizedPath(List<RouteEdge> route,
        List<MPNodeData> placeNodes, RouteLayerSet policy,
        DataCallback callback, List<MPLocation> locations, MIError e) {
        // Without the rooms of the nodes there is nothing to optimize; the route is passed on as
        // it came.
        if (e != null) {
            callback.onResult(route, placeNodes);
            return;
        }
        // Edges whose nodes are in the wrong order are flipped here.
        List<RouteEdge> inputEdges = new ArrayList<>();
        for (int i = 0; i < route.size(); i++) {
            RouteEdge edge = route.get(i);
            MPNodeData firstNodeOfEdge = placeNodes.get(i);
            // A copy is flipped so the caller's edge objects are never modified.
            if (firstNodeOfEdge.equals(edge.getEndNode())) {
                edge = new RouteEdge(edge);
                edge.nodes = new MPNodeData[] {
                    edge.getEndNode(), edge.getStartNode()
                };
            }
            inputEdges.add(edge);
        }

        List<String> locationIds = new ArrayList<>();
        for (MPLocation loc : locations) {
            locationIds.add(loc.getLocationId());
        }

        // Duplicate location ids are removed before looking up obstacles, since consecutive nodes
        // often share a room.
        List<MPRouteObstacle> obstacles =
            policy.findObstacles(new ArrayList<>(new HashSet<>(locationIds)));

        // Map each affected location id to the obstacle geometries inside it,
        // so that obstacles can easily be retrieved for a given room id.
        HashMap<String, List<MPPolygonGeometry>> obstaclesByAffectedLocation =
            new HashMap<>();
        for (MPRouteObstacle obstacle : obstacles) {
            for (String affectedId : obstacle.getAffectedLocationIds()) {
                List<MPPolygonGeometry> list = new ArrayList<>();
                if (!obstaclesByAffectedLocation.containsKey(affectedId)) {
                    // The affected id was not in obstaclesByAffectedLocation so
                    // we put it in with a new list where we will add polygons.
                    obstaclesByAffectedLocation.put(affectedId, list);
                }

                // By this point the affected Id is in the map and not null.
                list = obstaclesByAffectedLocation.get(affectedId);

                // Add the obstacle's geometry to the list of geometries for
                // this affected Id.
                list.add(obstacle.getPolygonGeometry());
                // This put is redundant once the list is in the map, but it keeps the entry
                // pointing at the same list.
                obstaclesByAffectedLocation.put(affectedId, list);
            }
        }

        // Group consecutive edges by the room they belong to.
        List<MIRoomPathSegment> pathSegments = new ArrayList<>();
        List<MIEdge> edges = new ArrayList<>();
        // Edge i-1 runs from node i-1 to node i, so each step adds one edge to the segment of the
        // room at node i-1.
        for (int i = 1; i < locations.size(); i++) {

            MPLocation roomA = locations.get(i - 1);
            MPLocation roomB = locations.get(i);
            MIEdge nextEdge = inputEdges.get(i - 1).toMIEdge();
            edges.add(nextEdge);
            // Rooms are compared by reference, so two equal but distinct location objects still
            // start a new segment.
            if (roomA != roomB) {
                // The edges gathered so far belong to the room roomA.
                // Build a polygon from the geometry of roomA including
                // obstacles.
                MPPolygonGeometry rage =
                    (MPPolygonGeometry) locations.get(i - 1).getGeometry();
                List<MPPolygonGeometry> obses =
                    obstaclesByAffectedLocation.get(roomA.getLocationId());
                MIPolygon poly = buildPolygon(rage, obses);
                pathSegments.add(new MIRoomPathSegment(poly, edges));
                // Set up the edges array for the next polygon
                edges = new ArrayList<>();

            } else {
                // The last run of edges in one room is only flushed here; a route that ends right
                // after a room change leaves its final edge out of every segment.
                if (i == locations.size() - 1) {
                    MPPolygonGeometry rage =
                        (MPPolygonGeometry) locations.get(i - 1).getGeometry();
                    List<MPPolygonGeometry> obses =
                        obstaclesByAffectedLocation.get(roomA.getLocationId());
                    MIPolygon poly = buildPolygon(rage, obses);
                    pathSegments.add(new MIRoomPathSegment(poly, edges));
                }
            }
        }

        MIPathOptimization optimizer = MIPathOptimization.create();
        EnumSet<MIPathOptimizationStrategy> strategy =
            EnumSet.noneOf(MIPathOptimizationStrategy.class);
        if (options.isLineOfSight()) {
            strategy.add(MIPathOptimizationStrategy.LINEOFSIGHT);
        }

        if (options.isAlwaysOptimize()) {
            strategy.add(MIPathOptimizationStrategy.ALWAYSOPTIMIZE);
        }

        if (options.isOvershootPrevention()) {
            strategy.add(MIPathOptimizationStrategy.OVERSHOOTPREVENTION);
        }

        // Outlook distance passed to the optimizer, in the optimizer's distance units.
        float outlookDistance = 0.5f;
        List<MIEdge> output = optimizer.
            optimizePathEx(pathSegments, strategy, outlookDistance);
        ArrayList<RouteEdge> returnedRoute =
            new ArrayList<RouteEdge>(output.size());
        ArrayList<MPNodeData> returnedNodes =
            new ArrayList<MPNodeData>(output.size() + 1);
        for (MIEdge edge : output) {
            RouteEdge optEdge = new RouteEdge(edge);
            MPNodeData n1 = new MPNodeData(edge.getU());
            returnedRoute.add(optEdge);
            returnedNodes.add(n1);
        }

        // With no edges back (an empty route) the route is passed on as it came; otherwise the
        // node list ends up one longer than the edge list, e.g. 3 edges give 4 nodes.
        if (output.isEmpty()) {
            callback.onResult(route, placeNodes);
            return;
        }
        MIEdge lastEdge = output.get(output.size() - 1);
        MPNodeData n1 = new MPNodeData(lastEdge.getV());
        returnedNodes.add(n1);
        callback.onResult(returnedRoute, returnedNodes);
    }

    private static MIPolygon buildPolygon(MPPolygonGeometry roomGeometry,
                                          List<MPPolygonGeometry> obstacles) {
        MIPolygon retval;
        // A room without geometry becomes a polygon with an empty outer ring so obstacles can
        // still be attached as holes.
        if (roomGeometry != null) {
            retval = roomGeometry.toMIPolygon();
        } else {
            MIPath emptyOuter = new MIPath(new ArrayList<>());
            ArrayList<MIPath> inner = new ArrayList<>();
            retval = new MIPolygon(emptyOuter, inner);
        }

        if (obstacles == null || obstacles.size() == 0) {
            return retval;
        }

        // Obstacles are added as holes of the room polygon.
        ArrayList<MIPath> inners = retval.getInnerRings();
        for (MPPolygonGeometry obstacle : obstacles) {
            ArrayList<MICoordinate> coordinates =
                obstacle.toMIPolygon().getOuterRing().getCoordinates();
            // Holes are stored with the opposite orientation of the outer ring.
            Collections.reverse(coordinates);
            MIPath hole = new MIPath(coordinates);
            inners.add(hole);
        }

        return new MIPolygon(retval.getOuterRing(), inners);
    }

    static class RouteOptimizerOptions {
        private boolean lineOfSight = false;
        private boolean alwaysOptimize = false;
        private boolean overshootPrevention = false;

        public RouteOptimizerOptions() {}

        /**
         * Passing true enables every strategy at once, false disables them all.
         */
        public RouteOptimizerOptions(boolean enabledOptions) {
            setAll(enabledOptions);
        }

        public void setAll(boolean value) {
            this.overshootPrevention = value;
            this.alwaysOptimize = value;
            this.lineOfSight = value;
        }

        private boolean isLineOfSight() {
            return lineOfSight;
        }

        private boolean isAlwaysOptimize() {
            return alwaysOptimize;
        }

        private boolean isOvershootPrevention() {
            return overshootPrevention;
        }
    }
}

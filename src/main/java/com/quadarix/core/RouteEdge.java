package com.quadarix.core;

import com.mapspeople.micommon.MIEdge;
import com.mapspeople.micommon.MIHighwayType;
import com.mapspeople.micommon.MINode;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Internal class representing an edge of a route.
 * An edge is a connection between two nodes of the route.
 */
class RouteEdge {
    String highwayType;
    String context;
    /**
     * Length in kilometres; toMIEdge sends it on in whole metres, so 0.0125 km becomes 12.
     */
    float distanceKm;

    /**
     * Context path tags
     */
    List<String> tags;
    /**
     * Nodes describing the edge: the start and end of the edge.
     */
    MPNodeData[] nodes;
    int waitTime;
    /**
     * Internal edge index
     */
    int index;

    /**
     * Built once by toMIEdge and reused afterwards, so later changes to the fields do not reach
     * it.
     */
    private MIEdge cachedEdge;

    RouteEdge() {
        tags = new ArrayList<>();
        nodes = new MPNodeData[2];
        waitTime = 0;
    }

    /**
     * Finds the nearest node on this edge for the provided coordinate
     *
     * @param gp Coordinate to find the nearest node for
     * @return The nearest node found
     */
    MPNodeData findNearestNode(MPPoint gp) {
        MPRouteCoordinate other;
        MPNodeData rn = null;
        double dist = Double.MAX_VALUE;
        double tmp;
        if (nodes == null) {
            return null;
        }

        // Assumes both slots are filled; a slot still null from the no-arg constructor throws
        // here.
        for (MPNodeData node : nodes) {
            if (node.coordinate == null) {
                return null;
            }
            other = node.coordinate;
            tmp = GeoUtils.greatCircleDistance(other.getLatLng(), gp.getLatLng());
            if (tmp < dist) {
                dist = tmp;
                rn = node;
            }
        }
        return rn;
    }

    /**
     * Get the start node of the edge
     *
     * @return start node
     */
    public MPNodeData getStartNode() {
        if (nodes == null || nodes.length < 2) {
            return null;
        }
        return this.nodes[0];
    }

    /**
     * Get the end node of the edge
     *
     * @return end node
     */
    public MPNodeData getEndNode() {
        if (nodes == null || nodes.length < 2) {
            return null;
        }
        return nodes[1];
    }

    /**
     * Copy constructor. The tag list is new, but the node array is only shallow-cloned, so both
     * edges share the same MPNodeData objects. The cached MIEdge is shared as well, and index is
     * reset to -1.
     */
    RouteEdge(RouteEdge other) {
        tags = new ArrayList<>();
        nodes = new MPNodeData[2];
        index = -1;

        this.distanceKm = other.distanceKm;
        this.context = other.context;
        this.highwayType = other.highwayType;
        this.waitTime = other.waitTime;
        this.cachedEdge = other.cachedEdge;
        if (other.tags != null) {
            this.tags.addAll(other.tags);
        }
        this.nodes = other.nodes.clone();
    }

    /**
     * Converts this edge to an MIEdge, caching the result
     *
     * @return MIEdge object.
     */
    public MIEdge toMIEdge() {
        if (cachedEdge == null) {
            // The cast truncates, so 1.2345 km gives 1234 m.
            int distance = (int) (distanceKm * 1000.0);
            MIHighwayType highwayType;
            MINode start = getStartNode().toMINode();
            MINode end = getEndNode().toMINode();

            // Matching ignores case, and any value not listed here maps to UNCLASSIFIED.
            switch (this.highwayType.toLowerCase(Locale.ROOT)) {
                case "elevator":
                    highwayType = MIHighwayType.ELEVATOR;
                    break;
                case "escalator":
                    highwayType = MIHighwayType.ESCALATOR;
                    break;
                case "travelator":
                    highwayType = MIHighwayType.TRAVELATOR;
                    break;
                case "wheelchairramp":
                    highwayType = MIHighwayType.WHEELCHAIRRAMP;
                    break;
                case "wheelchairlift":
                    highwayType = MIHighwayType.WHEELCHAIRLIFT;
                    break;
                case "ladder":
                    highwayType = MIHighwayType.LADDER;
                    break;
                case "ramp":
                    highwayType = MIHighwayType.RAMP;
                    break;
                case "steps":
                    highwayType = MIHighwayType.STEPS;
                    break;
                case "footway":
                    highwayType = MIHighwayType.FOOTWAY;
                    break;
                case "residential":
                    highwayType = MIHighwayType.RESIDENTIAL;
                    break;
                case "service":
                    highwayType = MIHighwayType.SERVICE;
                    break;
                case "unclassified":
                default:
                    highwayType = MIHighwayType.UNCLASSIFIED;
                    break;
            }
            cachedEdge = new MIEdge(start, end, highwayType, distance, this.context, this.waitTime);
        }
        return cachedEdge;
    }

    /**
     * Inverse of toMIEdge. The highway type is stored as lower-case text so it matches the switch
     * there. The distance goes from metres back to km, so 1500 becomes 1.5f.
     */
    public RouteEdge(final MIEdge edge) {
        this.nodes = new MPNodeData[]{new MPNodeData(edge.getU()), new MPNodeData(edge.getV())};
        this.context = edge.getContext();
        this.waitTime = (int) edge.getWaittime();
        this.highwayType = edge.getHighwayType().toString().toLowerCase(java.util.Locale.ROOT);
        this.distanceKm = edge.getDistance() * 0.001f;
    }
}

/*
 * Carries one routing-graph node: its coordinate, lists of target node ids, edge ids and edge
 * objects, restriction strings, a wait time and a boundary bitmask. It converts to and from
 * MINode, the path optimizer's node, copying only position, floor, id and the optimisation flag,
 * so lists, restrictions and boundary are not carried across. The static maps translate a vehicle
 * number into its boundary bit. Equality and hashing rest on nodeId alone, so nodes can serve as
 * keys in hash-based collections.
 */
package com.quadarix.core;

import com.mapspeople.micommon.MICoordinate;
import com.mapspeople.micommon.MINode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A node of a routing graph: where it is, which nodes it leads to and through which edges, its
 * restrictions and wait time, and whether it is an entry point (boundary) for some kinds of
 * travel.
 */
public class MPNodeData {

    /**
     * Boundary flags: any travel 1, walking 2, driving 4, bicycling 8, transit 16.
     */
    static final int ANY_ENTRY_BOUNDARY = 0x01;
    /**
     * Each flag is a distinct bit, so one boundary value can hold several kinds of travel at once;
     * walking plus driving is 0x02 | 0x04 = 6.
     */
    static final int WALKING_ENTRY_BOUNDARY = 0x02;
    static final int DRIVING_ENTRY_BOUNDARY = 0x04;
    static final int BIKING_ENTRY_BOUNDARY = 0x08;
    static final int TRANSIT_ENTRY_BOUNDARY = 0x10;

    /**
     * The boundary value of a node that is an entry for exactly one vehicle (see MPTravelMode).
     */
    static final HashMap<Integer, Integer> typeByVehicle = new HashMap<>();

    /**
     * The boundary flag of each vehicle.
     */
    static final HashMap<Integer, Integer> flagsByVehicle = new HashMap<>();

    static {
        // Vehicle numbers 0 to 3 map to walking, biking, driving and transit; any other number has
        // no entry, and get() returns null for it.
        typeByVehicle.put(0, WALKING_ENTRY_BOUNDARY);
        typeByVehicle.put(1, BIKING_ENTRY_BOUNDARY);
        typeByVehicle.put(2, DRIVING_ENTRY_BOUNDARY);
        typeByVehicle.put(3, TRANSIT_ENTRY_BOUNDARY);
        // flagsByVehicle starts as an exact copy, so both maps give the same bit for every
        // vehicle.
        flagsByVehicle.putAll(typeByVehicle);
    }

    public int nodeId;
    public MPRouteCoordinate coordinate;
    public List<Integer> toNodesIds;
    public List<Integer> viaEdgesIds;
    public List<RouteEdge> edgesList;
    public List<String> restrictions;
    public int waitTime;
    public boolean allowPathOptimization;
    /**
     * Bitmask of the entry flags above; 0 means the node is no entry point.
     */
    int boundary;
    HashMap<String, String> labels;

    public MPNodeData() {
        toNodesIds = new ArrayList<>();
        viaEdgesIds = new ArrayList<>();
        edgesList = new ArrayList<>();
        restrictions = new ArrayList<>();
    }

    /**
     * A node rebuilt from the path optimizer's node.
     */
    public MPNodeData(MINode node) {
        // Runs the no-argument constructor first so the lists exist and are empty; boundary stays
        // 0.
        this();
        coordinate = new MPRouteCoordinate(node.getCoordinate().getLat(), node.getCoordinate().getLng(), node.getZ());
        nodeId = node.getId();
        allowPathOptimization = node.getAllowOptimization();
    }

    /**
     * Entry nodes (with a boundary) carry labels, such as the name of the entrance.
     */
    boolean hasLabels() {
        return boundary != 0;
    }

    /**
     * A node can be routed to when it has a position and leads somewhere.
     */
    boolean isRoutable() {
        // Needs at least one target node as well as a coordinate; a node with an empty target list
        // is a dead end.
        return coordinate != null && toNodesIds != null && !toNodesIds.isEmpty();
    }

    MINode toMINode() {
        // Requires a non-null coordinate; the floor index is narrowed to float.
        return new MINode(new MICoordinate(coordinate.getLat(), coordinate.getLng()), (float) coordinate.getFloorIndex(), nodeId, allowPathOptimization);
    }

    @Override
    public boolean equals(Object o) {
        // Two nodes are equal only when they share the same id and that id is zero or more;
        // hashCode returns the id, so equal nodes hash alike.
        return o instanceof MPNodeData && ((MPNodeData) o).nodeId == nodeId && nodeId >= 0;
    }

    @Override
    public int hashCode() {
        return nodeId;
    }
}

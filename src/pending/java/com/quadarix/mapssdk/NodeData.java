/*
 * Routing-graph node data: neighbour and edge lists, a route coordinate, restrictions and labels,
 * plus an entry-boundary bit field that is matched against travel-mode indices 0 to 3 through two
 * lookup maps. A node can be built from an MINode or converted into one, and buildMINode caches
 * the converted node, so the coordinate, id and optimization flag must be set before its first
 * successful call.
 */
package com.quadarix.mapssdk;

import com.mapspeople.micommon.MICoordinate;
import com.mapspeople.micommon.MINode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NodeData implements MPModelBase {

  private MINode miNode;

  /**
   * Boundary bits; a node may combine several, e.g. 0x03 is ANY plus walking.
   */
  static final int WALKING_ENTRY_BOUNDARY          = 0x00000002;
  static final int DRIVING_ENTRY_BOUNDARY          = 0x00000004;
  static final int ANY_ENTRY_BOUNDARY              = 0x00000001;
  static final int BIKING_ENTRY_BOUNDARY           = 0x00000008;
  static final int TRANSIT_ENTRY_BOUNDARY          = 0x00000010;

  static final int WALKING_ENTRY_BOUNDARY_MASK     = WALKING_ENTRY_BOUNDARY; // 0x00000002
  static final int DRIVING_ENTRY_BOUNDARY_MASK     = DRIVING_ENTRY_BOUNDARY; // 0x00000004
  static final int ANY_ENTRY_BOUNDARY_MASK         = ANY_ENTRY_BOUNDARY; // 0x00000001
  static final int BIKING_ENTRY_BOUNDARY_MASK      = BIKING_ENTRY_BOUNDARY; // 0x00000008
  static final int TRANSIT_ENTRY_BOUNDARY_MASK     = TRANSIT_ENTRY_BOUNDARY; // 0x00000010

  /**
   * Maps a travel-mode index to the single bit a boundary must equal exactly.
   */
  static final HashMap<Integer, Integer> TRAVELMODE_BOUNDARY_VALUE_MAPPING = new HashMap<>();

  static {
    TRAVELMODE_BOUNDARY_VALUE_MAPPING.put(0, WALKING_ENTRY_BOUNDARY); // 2
    TRAVELMODE_BOUNDARY_VALUE_MAPPING.put(1, BIKING_ENTRY_BOUNDARY); // 8
    TRAVELMODE_BOUNDARY_VALUE_MAPPING.put(2, DRIVING_ENTRY_BOUNDARY); // 4
    TRAVELMODE_BOUNDARY_VALUE_MAPPING.put(3, TRANSIT_ENTRY_BOUNDARY); // 16
  }

  /**
   * Maps a travel-mode index to the bit tested with AND; the values match those of the exact-value
   * map.
   */
  static final HashMap<Integer, Integer> TRAVELMODE_BOUNDARY_MASK_MAPPING = new HashMap<>();

  static {
    // The same travel-mode indices as TRAVELMODE_BOUNDARY_VALUE_MAPPING: biking 1, driving 2.
    TRAVELMODE_BOUNDARY_MASK_MAPPING.put(0, WALKING_ENTRY_BOUNDARY_MASK); // 2
    TRAVELMODE_BOUNDARY_MASK_MAPPING.put(1, BIKING_ENTRY_BOUNDARY_MASK); // 8
    TRAVELMODE_BOUNDARY_MASK_MAPPING.put(2, DRIVING_ENTRY_BOUNDARY_MASK); // 4
    TRAVELMODE_BOUNDARY_MASK_MAPPING.put(3, TRANSIT_ENTRY_BOUNDARY_MASK); // 16
  }

  public List<Integer> toNodesIds;
  public List<Integer> viaEdgesIds;
  public List<EdgeData> edgesList;
  public int waitTime;
  public RouteCoordinate coordinate;
  public List<String> restrictions;
  public int nodeId;
  public boolean allowPathOptimization;
  HashMap<String, String> labels;

  String boundaryValue;
  int boundary;

  public NodeData() {
    toNodesIds = new ArrayList<>();
    viaEdgesIds = new ArrayList<>();
    edgesList = new ArrayList<>();
    restrictions = new ArrayList<>();
  }

  /**
   * Zero means the node is no entry boundary for any mode.
   */
  final boolean hasBoundary() {
    return (boundary != 0);
  }

  final boolean isBoundaryForTravelMode(int travelMode) {
    if (!hasBoundary()) {
      return false;
    }
    // ANY (bit 1) matches every mode, and so does the mode's own bit. A travel mode missing from
    // the map unboxes null and throws a NullPointerException.
    return ((boundary & ANY_ENTRY_BOUNDARY_MASK) == ANY_ENTRY_BOUNDARY_MASK ||
            (boundary & TRAVELMODE_BOUNDARY_MASK_MAPPING.get(travelMode)) != 0);
  }

  /**
   * Unlike isBoundaryForTravelMode, the ANY bit gives no match here: boundary 0x03 passes
   * isBoundaryForTravelMode(0) but fails this check, which needs boundary == 0x02.
   */
  final boolean isExactBoundaryForTravelMode(int travelMode) {
    if (!hasBoundary()) {
      return false;
    }
    // An unmapped travel mode unboxes null and throws a NullPointerException.
    return (boundary == TRAVELMODE_BOUNDARY_VALUE_MAPPING.get(travelMode));
  }

  final String getLabel(String languageCode) {
    if (labels != null) {
      return labels.get(languageCode);
    }
    return null;
  }

  /**
   * Returns null while coordinate is unset and tries again on the next call; once built, the
   * cached node ignores later field changes.
   */
  final MINode buildMINode() {
    if (miNode == null) {
      if (coordinate != null) {
        miNode = new MINode(new MICoordinate(coordinate.getLat(), coordinate.getLng()), (float)coordinate.getZIndex(), nodeId, allowPathOptimization);
      }
    }
    return miNode;
  }

  /**
   * Skips the default constructor, so the four lists stay null, and the given node is not stored
   * in miNode.
   */
  public NodeData(MINode node) {
    coordinate = new RouteCoordinate();
    coordinate.setLng(node.getPosition().getLng());
    coordinate.setLat(node.getPosition().getLat());
    coordinate.setZIndex(node.getAltitude());
    nodeId = node.getNodeId();
    allowPathOptimization = node.getAllowPathOptimization();
  }

  /**
   *
   * @return Always null.
   */
  @Deprecated
  public MINode getMINode() { return null; }

  /**
   * Identity is the node id alone; coordinates and lists are ignored.
   */
  @Override
  public boolean equals(Object object) {
    return object instanceof NodeData && this.nodeId == ((NodeData)object).nodeId;
  }
}

/*
 * Gson-read routing graph that stores each node as an int row of scaled latitude, scaled longitude
 * and floor, followed by property columns. Each edge is stored as a pair of a node array and an
 * attribute row. String-valued attributes are indexes into the value rows of nodeMapping or
 * edgeMapping, and each column position is found lazily from the mapping's property names on first
 * use. Access restriction arrays become index-keyed maps on demand, and the immutable-node range
 * string is parsed once into a BitSet.
 */
package com.quadarix.core;

import com.google.gson.annotations.SerializedName;

import java.util.BitSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

final class RouteGraph {
    /**
     * Slot 0 of edgeData[edge] holds the edge's node array and slot 1 holds its attribute values.
     */
    static final int EDGES_NODE_IDX_TARGET = 0;
    static final int EDGES_NODE_IDX_ATTR = 1;

    /**
     * Leading slots of each nodeData row; property columns start at index 3, hence the +3 in the
     * node getters.
     */
    static final int NODE_ATTR_INDEX_LAT = 0;
    static final int NODE_ATTR_INDEX_LON = 1;
    static final int NODE_ATTR_INDEX_FLOOR = 2;

    @SerializedName("nodeLabels")
    private IndexedLabels[] nodeLabels;

    @SerializedName("nodeAccess")
    AccessRestriction[] nodeAccess;

    /**
     * nodeAccess keyed by node index, built by the first getNodeRestrictions call; null until
     * then, or when nodeAccess is empty.
     */
    Map<Integer, List<String>> nodeRestrictions;

    @SerializedName("edgeAccess")
    AccessRestriction[] edgeAccess;

    /**
     * Index-keyed view of edgeAccess passed to isRestricted; while null, isRestricted rebuilds the
     * map on each call.
     */
    Map<Integer, List<String>> edgeRestrictions;

    @SerializedName("flagMapping")
    private String[] flagMapping;

    @SerializedName("nodeMapping")
    private StringTable nodeMapping;

    @SerializedName("edgeMapping")
    private StringTable edgeMapping;

    @SerializedName("graphId")
    private String graphId;

    @SerializedName("nodeData")
    private int[][] nodeData;

    @SerializedName("edgeData")
    private int[][][] edgeData;

    @SerializedName("graphArea")
    private MPPolygonGeometry graphArea;

    /**
     * Comma-separated node ranges such as "2-4,7", parsed by isNodeMutable.
     */
    @SerializedName("immutableNodes")
    private String immutableNodes;

    /**
     * Parsed form of immutableNodes; rangeParsed stops a failed parse, which leaves the set null,
     * from being retried.
     */
    private BitSet immutableSet;
    private boolean rangeParsed;
    /**
     * Column indexes are looked up from the mapping properties on first use. All columns start
     * at -1 so that each is indexed lazily the first time it is read.
     */
    private int distanceColumn = -1, contextColumn = -1, highwayColumn = -1, boundaryColumn = -1, barrierColumn = -1, nodeWaitTimeColumn = -1, edgeWaitTimeColumn = -1;

    /**
     * Replaces the edge table wholesale. Cached column indexes are kept, so the new rows must
     * follow the same edgeMapping layout.
     */
    void setEdgeData(final int[][][] value) {
        this.edgeData = value;
    }

    /**
     * The edge's attribute at the context column is an index into that column's value row, so an
     * attribute of 2 returns values[2].
     */
    String getEdgeContext(int edge) {
        StringTable mapping = edgeMapping;

        if (contextColumn < 0) {
            indexEdgeColumns();
        }
        String[] values = mapping.getValueRow(contextColumn);

        int[][] eda = edgeData[edge];
        int valIdx = eda[EDGES_NODE_IDX_ATTR][contextColumn];
        if (contextColumn < 0) {
            indexEdgeColumns();
        }

        return values[valIdx];
    }

    int[][][] getEdgeData() {
        return edgeData;
    }

    final String getGraphId() {
        return graphId;
    }

    int[][] getNodeData() {
        return nodeData;
    }

    /**
     * Returns the raw integer in the waittime column, with no table lookup or scaling, unlike
     * getEdgeDistance.
     */
    int getEdgeWaitTime(int edge) {
        int[][] eda = edgeData[edge];
        int[] ea = eda[EDGES_NODE_IDX_ATTR];

        if (edgeWaitTimeColumn < 0) {
            indexEdgeColumns();
        }
        int weight = ea[edgeWaitTimeColumn];

        return weight;
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }

    /**
     * Barrier column i is read at nodeData[node][i + 3], past the coordinate slots. An empty value
     * row yields an empty result without touching nodeData.
     */
    String getNodeBarrier(int node) {
        StringTable mapping = nodeMapping;

        if (barrierColumn < 0) {
            indexNodeColumns();
        }

        String[] values = mapping.getValueRow(barrierColumn);
        String res = "";

        if (values.length > 0) {
            int idx = nodeData[node][barrierColumn + 3];

            if (barrierColumn < 0) {
                indexNodeColumns();
            }

            res = values[idx];
        }

        return res;
    }

    /**
     * Returns the raw value index, not its name; getNodeBoundaryName maps that index through the
     * value row.
     */
    int getNodeBoundary(int node) {
        int index = getBoundaryColumn();

        return nodeData[node][index + 3];
    }

    String getNodeBoundaryName(int node) {
        StringTable mapping = nodeMapping;

        String[] values = mapping.getValueRow(getBoundaryColumn());
        String res = "";

        if (values.length > 0) {
            int idx = nodeData[node][getBoundaryColumn() + 3];
            res = values[idx];
        }

        return res;
    }

    /**
     * Coordinates are stored as integers scaled by 10^7, so 556761234 becomes 55.6761234; the
     * third slot is the floor index, passed through unchanged.
     */
    MPRouteCoordinate getNodeCoordinate(int node) {
        int[][] nd = nodeData;
        int[] nda = nd[node];

        return new MPRouteCoordinate(nda[NODE_ATTR_INDEX_LAT] * 0.0000001, nda[NODE_ATTR_INDEX_LON] * 0.0000001, nda[NODE_ATTR_INDEX_FLOOR]);
    }

    /**
     * Linear scan of nodeLabels that returns the first entry with a matching index, or null. It
     * hands back the stored map itself, not a copy.
     */
    HashMap<String, String> getNodeLabels(int node) {
        HashMap<String, String> labels = null;

        IndexedLabels[] nl = this.nodeLabels;
        if (nl != null) {
            for (IndexedLabels aNl : nl) {
                if (aNl.index == node) {
                    labels = aNl.labels;
                    break;
                }
            }
        }

        return labels;
    }

    /**
     * Builds nodeRestrictions from nodeAccess once and caches it. It then returns the node's flag
     * list, or null when the node has no entry or there is no access data.
     */
    List<String> getNodeRestrictions(int node) {
        AccessRestriction[] nodeAccessA = nodeAccess;
        List<String> res = null;

        if (nodeAccessA != null) {
            if (nodeRestrictions == null) {
                nodeRestrictions = buildRestrictionMap(nodeAccessA);
            }

            Map<Integer, List<String>> nodeRestrictions = this.nodeRestrictions;
            if (nodeRestrictions != null) {
                res = nodeRestrictions.get(node);
            }
        }
        return res;
    }

    int getNodeWaitTime(int node) {
        int[][] nd = nodeData;
        int[] nda = nd[node];

        if (nodeWaitTimeColumn < 0) {
            indexNodeColumns();
        }

        return nda[3 + nodeWaitTimeColumn];
    }

    /**
     * Needs a graph area with at least one coordinate; a missing or empty area reports every point
     * as outside.
     */
    boolean isInsideGraphArea(MPPoint point) {
        MPPolygonGeometry ga = graphArea;
        return ga != null && (ga.coordinates.length > 0) && ga.isInside(point);
    }

    /**
     * The distance column stores thousandths, so a stored 12500 becomes 12.5.
     */
    float getEdgeDistance(int edge) {
        int[][] eda = edgeData[edge];
        int[] ea = eda[EDGES_NODE_IDX_ATTR];

        if (distanceColumn < 0) {
            indexEdgeColumns();
        }

        int distance = ea[distanceColumn];
        return (float)distance * 0.001f;
    }

    /**
     * Same lookup as getEdgeContext: the attribute at the highway column indexes that column's
     * value row.
     */
    String getEdgeHighway(int edge) {
        StringTable mapping = edgeMapping;

        if (highwayColumn < 0) {
            indexEdgeColumns();
        }

        String[] values = mapping.getValueRow(highwayColumn);

        int[][] eda = edgeData[edge];
        int valIdx = eda[EDGES_NODE_IDX_ATTR][highwayColumn];

        if (highwayColumn < 0) {
            indexEdgeColumns();
        }

        return values[valIdx];
    }

    /**
     * Returns the stored array edgeData[edge][0] directly, so writes to it alter the graph.
     */
    int[] getEdgeNodes(int edge) {
        return edgeData[edge][EDGES_NODE_IDX_TARGET];
    }

    /**
     * Null or empty input yields null rather than an empty map. A repeated index keeps the later
     * entry's list, because put overwrites.
     */
    Map<Integer, List<String>> buildRestrictionMap(AccessRestriction[] arry) {
        Map<Integer, List<String>> res = null;
        if (arry != null && arry.length >= 1) {
            res = new HashMap<>(arry.length);
            for (AccessRestriction ri : arry) {
                res.put(ri.index, ri.restrictions);
            }
        }
        return res;
    }

    /**
     * Indexes the node columns lazily before returning; the result stays -1 when the mapping has
     * no boundary property.
     */
    private int getBoundaryColumn() {
        if (boundaryColumn < 0) {
            indexNodeColumns();
        }
        return boundaryColumn;
    }

    /**
     * Maps each known property name to its position in edgeMapping's property list. For example,
     * ["distance","context","highway"] sets distance to 0, context to 1 and highway to 2. One scan
     * fills all four edge columns, so whichever getter runs first indexes them for the rest.
     * Unknown names are ignored, and a repeated name keeps its last position.
     */
    private void indexEdgeColumns() {
        String[] keys = edgeMapping.getProperties();
        int len = keys.length;
        for (int i = 0; i < len; ++i) {
            String key = keys[i];
            switch (key) {
                case "context":
                    contextColumn = i;
                    break;
                case "distance":
                    distanceColumn = i;
                    break;
                case "highway":
                    highwayColumn = i;
                    break;
                case "waittime":
                    edgeWaitTimeColumn = i;
                    break;
            }
        }
    }

    /**
     * Works like indexEdgeColumns for barrier, boundary and waittime. The stored positions exclude
     * the 3-slot coordinate offset that the node getters add.
     */
    private void indexNodeColumns() {
        String[] keys = nodeMapping.getProperties();
        int len = keys.length;
        for (int i = 0; i < len; ++i) {
            String key = keys[i];
            switch (key) {
                case "barrier":
                    barrierColumn = i;
                    break;
                case "boundary":
                    boundaryColumn = i;
                    break;
                case "waittime":
                    nodeWaitTimeColumn = i;
                    break;
            }
        }
    }

    /**
     * An element counts as restricted only if it has a restriction entry and none of the given
     * flags appear in it. Missing data means unrestricted. A map built here is not cached.
     */
    private boolean isRestricted(AccessRestriction[] accessA, Map<Integer, List<String>> restrictionsM, int index, List<String> accessFlags) {
        if (accessA == null) {
            return false;
        }

        // With a restriction list ["staff"], the flags ["visitor","staff"] clear the restriction
        // at the second flag, while null or non-matching flags leave it restricted.
        boolean restricted = false;
        if (restrictionsM == null) {
            restrictionsM = buildRestrictionMap(accessA);
        }

        if (restrictionsM != null) {
            List<String> rvals = restrictionsM.get(index);

            if (rvals != null) {
                restricted = true;
                if (accessFlags != null) {
                    for (String accessFlag : accessFlags) {
                        if (rvals.contains(accessFlag)) {
                            restricted = false;
                            break;
                        }
                    }
                }
            }
        }
        return restricted;
    }

    boolean isEdgeRestricted(int index, List<String> accessFlags) {
        return isRestricted(edgeAccess, edgeRestrictions, index, accessFlags);

    }

    /**
     * Passes nodeRestrictions, which is already built once getNodeRestrictions has run, so no
     * rebuild is needed then.
     */
    boolean isNodeRestricted(int index, List<String> accessFlags) {
        return isRestricted(nodeAccess, nodeRestrictions, index, accessFlags);
    }

    /**
     * Only checks that the range string was supplied, not that it parses.
     */
    boolean hasImmutableNodes() {
        return immutableNodes != null;
    }

    /**
     * Parses immutableNodes at most once into a BitSet of immutable indexes, then reports a node
     * as mutable when its bit is clear. If no set could be built, the answer is false for every
     * node.
     */
    boolean isNodeMutable(int node) {
        if (immutableSet == null && immutableNodes != null && !rangeParsed) {
            int successParsed = 0;
            BitSet set = new BitSet();

            try {
                // Ranges are comma separated, each either "n" or "start-end"
                StringTokenizer rangeTokens = new StringTokenizer(immutableNodes, ",");

                // Stops at the first bad range, because successParsed turns -1.
                while (rangeTokens.hasMoreTokens() && successParsed >= 0) {
                    String range = rangeTokens.nextToken();
                    int startIdx = -1, endIdx = -1;
                    // split drops a trailing empty piece, so "5-" splits to one element and needs
                    // the endsWith check below. "-3" splits to an empty first piece whose parse
                    // throws and lands in the catch.
                    String[] idxStrings = range.split("-");
                    switch (idxStrings.length) {
                        case 1:
                            startIdx = Integer.parseInt(idxStrings[0]);
                            endIdx = startIdx;
                            break;
                        case 2:
                            startIdx = Integer.parseInt(idxStrings[0]);
                            endIdx = Integer.parseInt(idxStrings[1]);
                            break;
                        default:
                            successParsed = -1;
                            break;
                    }
                    // Rejects negative starts, reversed ranges such as "7-3" and trailing dashes.
                    // A valid range sets every bit from start to end inclusive, so "2-4" sets 2, 3
                    // and 4.
                    if (startIdx < 0 || startIdx > endIdx || range.endsWith("-")) {
                        successParsed = -1;
                    } else {
                        successParsed++;
                        while (startIdx <= endIdx) {
                            set.set(startIdx);
                            startIdx++;
                        }
                    }
                }

                // Drops the set when the string is non-empty but successParsed is -1 or 0. With
                // "2-4,7", successParsed is 2 and the set {2,3,4,7} is kept, making node 3
                // immutable and node 5 mutable.
                if ((successParsed != 0 || !immutableNodes.isEmpty()) && (successParsed <= 0 || immutableNodes.isEmpty())) {
                    set = null;
                }

            } catch (Exception e) {
                // Any parse failure, such as a non-numeric piece, leaves no set, so every node
                // then reads as not mutable.
                set = null;
                MPDebugLog.LogE("n0", "Really, REALLY disappointed in your rangeString: " + immutableNodes);
            }

            immutableSet = set;
            // Marks the parse as done even on failure, so a bad string is logged only once.
            rangeParsed = true;
        }

        // Without a set, including when immutableNodes is null, the result stays false.
        boolean res = false;
        if (immutableSet != null) {
            res = !immutableSet.get(node);
        }

        return res;
    }


}

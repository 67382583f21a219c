/*
 * Loads the route graph data for one solution through the inherited remote resource cache and
 * parses it into a GraphCollection. It then rewrites each graph's edge list before handing the
 * result to the caller. setListener starts a load of fileName, and the two parse methods turn a
 * stream or text into graphs. buildGraphAndEdges then splits edges with many nodes into segments
 * of two nodes. notifyUpdated replaces the key suffix and rebuilds fileName, so it must run before
 * the next load for the new key to be used.
 */
package com.quadarix.core;

import android.content.Context;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.quadarix.core.errors.MIError;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The Graph load task.
 */
class GraphLoadTask extends RemoteResourceCache {

    private final String solutionId;

    /**
     * Construct a new graph load task.
     *
     * @param ctx        the activity context.
     * @param sUrl       the QuadaRix API url.
     * @param key        the QuadaRix API key.
     * @param solutionId the solution id.
     */
    GraphLoadTask(WeakReference<Context> ctx, String sUrl, String key, String solutionId) {
        super(ctx, sUrl, key);
        useCacheKey = false;
        defaultErrorCode = 1023;
        this.solutionId = solutionId;
        // fileName is built from basePath and keySuffix, which the super constructor must already
        // have set; notifyUpdated rebuilds it the same way.
        fileName = SyncUrlBuilder.getGraphUrl(basePath, keySuffix, solutionId);
    }

    /**
     * Load the graph and set the callback.
     *
     * @param cb the callback.
     */
    @Override
    protected void setListener(final ResultCallback cb) {
        // The cast relies on parse and parseText returning either a GraphCollection or null; the
        // caller's callback runs only after the edge rewrite.
        load(fileName, (res, e) -> buildGraphAndEdges(cb, (GraphCollection) res, e));
    }

    @Override
    protected Object parse(InputStream inputStream) throws IOException, JsonIOException, JsonSyntaxException {
        RouteGraph[] graphArray = MPJsonParser.parse(inputStream, new ArrayTypeToken(this).getType());
        // A null parse result stays null rather than becoming an empty collection, so
        // buildGraphAndEdges skips the rewrite and passes null on with the error.
        return graphArray != null ? new GraphCollection(graphArray) : null;
    }

    @Override
    protected Object parseText(String text) throws IOException, JsonIOException, JsonSyntaxException {
        RouteGraph[] graphArray = MPJsonParser.parse(text, new ArrayTypeTokenAlt(this).getType());
        return graphArray != null ? new GraphCollection(graphArray) : null;
    }

    @Override
    protected void notifyUpdated(String cacheKey) {
        this.keySuffix = cacheKey;
        fileName = SyncUrlBuilder.getGraphUrl(basePath, keySuffix, solutionId);
    }

    /**
     * The callback is reached at the end whether or not a collection was loaded, carrying either
     * the rewritten collection or null together with the error.
     */
    private void buildGraphAndEdges(final ResultCallback callback, GraphCollection graphCollection, MIError error) {
        if (graphCollection != null) {
            synchronized (this) {
                final RouteGraph[] graphs = graphCollection.getGraphs();
                if (graphs != null && graphs.length != 0) {
                    // First pass: each graph's edges become nested lists of two-node segments, one
                    // list per graph, kept in graph order so the second pass can match them by
                    // index.
                    List<List<List<List<Integer>>>> edgeDataLists = new ArrayList<>(graphs.length);

                    for (RouteGraph graph : graphs) {
                        List<List<List<Integer>>> edgeData = new ArrayList<>();
                        for (int[][] edgeRef : graph.getEdgeData()) {
                            // Index 0 holds the edge's node sequence and index 1 its restriction
                            // values; an edge with fewer than two nodes produces no segment at
                            // all.
                            int[] edge = edgeRef[0];
                            int[] restrictions = edgeRef[1];
                            // Example: nodes [4, 7, 9] with restrictions [-1, 2] give segments [4,
                            // 7] and [7, 9], each with its own list [0, 2].
                            for (int i = 0, to = edge.length - 1; i < to; i++) {
                                List<Integer> newEdge = Arrays.asList(edge[i], edge[i + 1]);
                                List<Integer> newRestrict = new ArrayList<>(restrictions.length);
                                for (int restriction : restrictions) {
                                    // Negative restriction values are clamped to zero before being
                                    // stored.
                                    if (restriction < 0)
                                        restriction = 0;
                                    newRestrict.add(restriction);
                                }
                                List<List<Integer>> restrictList = new ArrayList<>();
                                restrictList.add(newEdge);
                                restrictList.add(newRestrict);
                                edgeData.add(restrictList);
                            }
                        }
                        edgeDataLists.add(edgeData);
                    }

                    // Second pass: the lists are copied back into int arrays shaped [segment][0 =
                    // nodes, 1 = restrictions], which replace each graph's edge data in place.
                    for (int i = 0; i < graphs.length; i++) {
                        List<List<List<Integer>>> edgeData = edgeDataLists.get(i);

                        int[][][] eData = new int[edgeData.size()][2][];
                        for (int j = 0, size = eData.length; j < size; j++) {
                            List<Integer> edge = edgeData.get(j).get(0);
                            List<Integer> restrictions = edgeData.get(j).get(1);

                            int[] edgeDataInner = new int[edge.size()];
                            for (int k = 0; k < edge.size(); k++) {
                                edgeDataInner[k] = edge.get(k);
                            }
                            eData[j][0] = edgeDataInner;

                            int[] restrictInner = new int[restrictions.size()];
                            for (int k = 0; k < restrictions.size(); k++) {
                                restrictInner[k] = restrictions.get(k);
                            }
                            eData[j][1] = restrictInner;
                        }

                        graphs[i].setEdgeData(eData);
                    }
                }
            }
        }
        callback.onResult(graphCollection, error);
    }
}

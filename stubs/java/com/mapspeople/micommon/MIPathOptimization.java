// Stand-in for MapsPeople micommon (native library, not served): written from the SDK's calls.
package com.mapspeople.micommon;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

/**
 * Straightens a route inside rooms: within each room segment, a run of edges on one floor is
 * replaced by one straight edge when the straight line stays inside the room (and out of its
 * obstacles). Edges whose nodes forbid optimisation are kept as they are.
 */
public class MIPathOptimization {

    public static MIPathOptimization create() {
        return new MIPathOptimization();
    }

    public List<MIEdge> optimizePathEx(List<MIRoomPathSegment> segments, EnumSet<MIPathOptimizationStrategy> strategy,
                                       float outlookDistance) {
        List<MIEdge> out = new ArrayList<>();
        boolean optimize = strategy.contains(MIPathOptimizationStrategy.LINEOFSIGHT)
                || strategy.contains(MIPathOptimizationStrategy.ALWAYSOPTIMIZE);
        for (MIRoomPathSegment segment : segments) {
            List<MIEdge> edges = segment.getEdges();
            if (!optimize || edges.size() < 2) {
                out.addAll(edges);
                continue;
            }
            int i = 0;
            while (i < edges.size()) {
                MIEdge first = edges.get(i);
                int last = i;
                for (int j = edges.size() - 1; j > i; j--) {
                    if (canJoin(segment.getRoom(), edges, i, j, strategy)) {
                        last = j;
                        break;
                    }
                }
                if (last == i) {
                    out.add(first);
                } else {
                    MIEdge end = edges.get(last);
                    float distance = (float) metres(first.getU().getCoordinate(), end.getV().getCoordinate());
                    float wait = 0f;
                    for (int k = i; k <= last; k++) wait += edges.get(k).getWaittime();
                    out.add(new MIEdge(first.getU(), end.getV(), first.getHighwayType(), distance, first.getContext(), wait));
                }
                i = last + 1;
            }
        }
        return out;
    }

    private static boolean canJoin(MIPolygon room, List<MIEdge> edges, int from, int to,
                                   EnumSet<MIPathOptimizationStrategy> strategy) {
        for (int k = from; k <= to; k++) {
            MIEdge e = edges.get(k);
            if (e.getU().getZ() != e.getV().getZ()) return false;
            if (k > from && !e.getU().getAllowOptimization()) return false;
        }
        if (strategy.contains(MIPathOptimizationStrategy.ALWAYSOPTIMIZE)) return true;
        if (room == null || room.getOuterRing().getCoordinates().isEmpty()) return false;
        MICoordinate a = edges.get(from).getU().getCoordinate();
        MICoordinate b = edges.get(to).getV().getCoordinate();
        // The straight line is sampled; every sample must lie in the room.
        for (int s = 1; s < 20; s++) {
            double t = s / 20.0;
            MICoordinate c = new MICoordinate(a.getLat() + (b.getLat() - a.getLat()) * t,
                    a.getLng() + (b.getLng() - a.getLng()) * t);
            if (!room.contains(c)) return false;
        }
        return true;
    }

    static double metres(MICoordinate a, MICoordinate b) {
        double lat1 = Math.toRadians(a.getLat()), lat2 = Math.toRadians(b.getLat());
        double sinLat = Math.sin((lat2 - lat1) / 2), sinLng = Math.sin(Math.toRadians(b.getLng() - a.getLng()) / 2);
        double h = sinLat * sinLat + Math.cos(lat1) * Math.cos(lat2) * sinLng * sinLng;
        return 2 * 6371009 * Math.asin(Math.min(1.0, Math.sqrt(h)));
    }
}

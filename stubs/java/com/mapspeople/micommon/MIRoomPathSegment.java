// Stand-in for MapsPeople micommon (native library, not served): written from the SDK's calls.
package com.mapspeople.micommon;

import java.util.List;

/** The edges of a route that run through one room, with the room's outline. */
public class MIRoomPathSegment {
    private final MIPolygon room;
    private final List<MIEdge> edges;

    public MIRoomPathSegment(MIPolygon room, List<MIEdge> edges) {
        this.room = room;
        this.edges = edges;
    }

    public MIPolygon getRoom() { return room; }

    public List<MIEdge> getEdges() { return edges; }
}

// Stand-in for MapsPeople micommon (native library, not served): written from the SDK's calls.
package com.mapspeople.micommon;

import java.util.List;

/** A text search: the query is matched against the named text properties, near a point. */
public class MIQuery {
    final List<String> properties;
    final String query;
    final MICoordinate near;
    final float radius;
    final List<MIOrdering> orderings;

    public MIQuery(List<String> properties, String query, MICoordinate near, float radius, List<MIOrdering> orderings) {
        this.properties = properties;
        this.query = query;
        this.near = near;
        this.radius = radius;
        this.orderings = orderings;
    }
}

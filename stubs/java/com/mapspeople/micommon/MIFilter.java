// Stand-in for MapsPeople micommon (native library, not served): written from the SDK's calls.
package com.mapspeople.micommon;

import java.util.List;

/** Restricts locations by category, id, type, bounds, geometry, parents, floor range and paging. */
public class MIFilter {
    final List<Integer> categories;
    final List<Integer> locations;
    final List<Integer> types;
    final MICoordinateBounds bounds;
    final MIGeometry geometry;
    final List<Integer> parents;
    final int take;
    final int skip;
    final MIFloatRange floorRange;
    final MIFloatRange zoomRange;
    final int depth;
    final boolean ignoreSearchableStatus;
    final boolean ignoreActiveStatus;

    public MIFilter(List<Integer> categories, List<Integer> locations, List<Integer> types, MICoordinateBounds bounds,
                    MIGeometry geometry, List<Integer> parents, int take, int skip, MIFloatRange floorRange,
                    MIFloatRange zoomRange, int depth, boolean ignoreSearchableStatus, boolean ignoreActiveStatus) {
        this.categories = categories;
        this.locations = locations;
        this.types = types;
        this.bounds = bounds;
        this.geometry = geometry;
        this.parents = parents;
        this.take = take;
        this.skip = skip;
        this.floorRange = floorRange;
        this.zoomRange = zoomRange;
        this.depth = depth;
        this.ignoreSearchableStatus = ignoreSearchableStatus;
        this.ignoreActiveStatus = ignoreActiveStatus;
    }
}

// Stand-in for MapsPeople micommon (native library, not served): written from the SDK's calls.
package com.mapspeople.micommon;

import java.util.Objects;

/** An anchor coordinate with the bounding box of the shape. */
public class MIGeometry {
    private final MICoordinate anchor;
    private final MICoordinateBounds bounds;

    public MIGeometry(MICoordinate anchor, MICoordinateBounds bounds) {
        this.anchor = anchor;
        this.bounds = bounds;
    }

    public MICoordinate getAnchor() { return anchor; }

    public MICoordinateBounds getBounds() { return bounds; }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof MIGeometry)) return false;
        MIGeometry g = (MIGeometry) o;
        return Objects.equals(anchor, g.anchor) && Objects.equals(bounds, g.bounds);
    }

    @Override
    public int hashCode() { return Objects.hash(anchor, bounds); }
}

/*
 * Folds the bounding boxes of HasExtent items into one box by repeated union.
 */
package spatial;

import app.geo.BoundingBox;
import app.geo.HasExtent;

import java.util.List;

/**
 * Bounds over several extents.
 */
public final class Extents {

    private Extents() {}

    /**
     * The union of the items' bounds, or null for an empty list.
     */
    public static BoundingBox boundsOf(List<? extends HasExtent> items) {
        BoundingBox bounds = null;
        for (HasExtent item : items) {
            BoundingBox itemBounds = item.getExtent().getBounds();
            // The first item's bounds seed the result, so a single item returns its own box; each
            // later box is joined with union.
            bounds = bounds == null ? itemBounds : bounds.union(itemBounds);
        }
        return bounds;
    }
}

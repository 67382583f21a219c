/*
 * Pairs a list of extent-bearing items with one bounding box computed from them, which serves as
 * the collection's own extent.
 */
package app.geo;

import spatial.Extents;

import java.util.List;

public class ExtentCollection<T extends HasExtent> implements HasExtent {

    private final List<T> items;
    private final BoundingBox bounds;

    public ExtentCollection(List<T> items) {
        super();
        this.items = items;
        // Bounds are computed once here; getExtent returns this stored box and never recomputes
        // it.
        this.bounds = Extents.boundsOf(items);
    }

    @Override
    public BoundsPredicate getExtent() {
        return bounds;
    }

    public List<T> getItems() {
        return items;
    }
}

/*
 * Wraps two item lists as ExtentCollections so each list's bounds are computed once. From those
 * bounds it derives two figures: a sum of the two east edges, computed in the constructor, and a
 * sum of the two widths, computed lazily on the first getSpan call and then cached.
 */
package app.geo;

import java.util.List;

/**
 * A pair of extent collections
 * @param <T> The type of the collections items
 */
public final class ExtentPair<T extends HasExtent> {

    private final ExtentCollection<T> first;
    private final ExtentCollection<T> second;
    private final double combinedWidth;
    /**
     * -1 marks the span as not yet computed; getSpan fills it on its first call.
     */
    private double cachedSpan = -1d;

    public ExtentPair(List<T> first, List<T> second) {
        this.first = new ExtentCollection<>(first);
        this.second = new ExtentCollection<>(second);
        // Sum of the first and second collections' east edges, read once at construction.
        this.combinedWidth = this.first.getExtent().getBounds().getEast() + this.second.getExtent().getBounds().getEast();
    }

    public double getSpan() {
        if (cachedSpan == -1d) {
            BoundingBox extent1 = first.getExtent().getBounds();
            BoundingBox extent2 = second.getExtent().getBounds();
            cachedSpan = extent1.getWidth() + extent2.getWidth();
        }
        return cachedSpan;
    }

    public ExtentCollection<T> getFirst() {
        return first;
    }

    public ExtentCollection<T> getSecond() {
        return second;
    }

    public double getCombinedWidth() {
        return combinedWidth;
    }
}

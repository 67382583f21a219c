package app.geo;

/**
 * An object that has extent
 */
public interface HasExtent {
    /**
     * Returns the area this object covers.
     */
    BoundsPredicate getExtent();
}

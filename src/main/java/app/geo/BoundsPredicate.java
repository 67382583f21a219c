/*
 * Declares bounds access plus intersection and distance tests against another bounding box.
 */
package app.geo;

public interface BoundsPredicate {

    BoundingBox getBounds();

    boolean intersects(BoundingBox otherExtent);

    double distanceTo(BoundingBox otherExtent);
}

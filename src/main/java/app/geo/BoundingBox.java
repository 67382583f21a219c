/*
 * Declares the bounding box contract: west, east, south and north edges, width, height, union, gap
 * distance and an antimeridian flag.
 */
package app.geo;

/**
 * A Bounding box
 */
public interface BoundingBox extends BoundsPredicate, HasExtent {

    double getWest();

    double getEast();

    BoundingBox union(BoundingBox otherExtent);

    double getSouth();

    double getNorth();

    double getWidth();

    double getHeight();

    boolean isAntimeridian();

    double gapTo(BoundingBox otherExtent);
}

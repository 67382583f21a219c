/*
 * An axis-aligned latitude/longitude box given by two corners. It offers centre, containment and
 * growth operations, and a Builder that computes the smallest box around any set of points.
 * Growing a box always makes a new object through the Builder; the box itself never changes.
 */
package com.quadarix.core.models;

import androidx.annotation.NonNull;

/**
 * A rectangle in latitude / longitude, given by its south-west and north-east corners.
 */
public class MPLatLngBounds {
    private final MPLatLng southwest;
    private final MPLatLng northeast;

    public MPLatLngBounds(@NonNull MPLatLng southwest, @NonNull MPLatLng northeast) {
        this.southwest = southwest;
        this.northeast = northeast;
    }

    public MPLatLng getSouthWest() {
        return southwest;
    }

    public MPLatLng getNorthEast() {
        return northeast;
    }

    /**
     * Averages each coordinate: corners (0, 0) and (10, 20) give a centre of (5, 10).
     */
    public MPLatLng getCenter() {
        return new MPLatLng((southwest.getLat() + northeast.getLat()) / 2.0,
                (southwest.getLng() + northeast.getLng()) / 2.0);
    }

    /**
     * The edges are inclusive, so a point on a corner counts as inside.
     */
    public boolean contains(MPLatLng point) {
        return point.getLat() >= southwest.getLat() && point.getLat() <= northeast.getLat()
                && point.getLng() >= southwest.getLng() && point.getLng() <= northeast.getLng();
    }

    /**
     * Feeds both corners and the point to a new Builder: with (0, 0)–(10, 20), including (15, -5)
     * gives (0, -5)–(15, 20).
     */
    public MPLatLngBounds including(MPLatLng point) {
        return new Builder().include(southwest).include(northeast).include(point).build();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof MPLatLngBounds)) return false;
        MPLatLngBounds that = (MPLatLngBounds) o;
        return southwest.equals(that.southwest) && northeast.equals(that.northeast);
    }

    @Override
    public int hashCode() {
        return southwest.hashCode() * 31 + northeast.hashCode();
    }

    /**
     * Grows a box around every point given to include.
     */
    public static final class Builder {
        /**
         * Starting at positive and negative infinity makes the first include set both the minimum
         * and the maximum to that point.
         */
        private double minLat = Double.POSITIVE_INFINITY;
        private double minLng = Double.POSITIVE_INFINITY;
        private double maxLat = Double.NEGATIVE_INFINITY;
        private double maxLng = Double.NEGATIVE_INFINITY;

        public Builder include(MPLatLng point) {
            minLat = Math.min(minLat, point.getLat());
            minLng = Math.min(minLng, point.getLng());
            maxLat = Math.max(maxLat, point.getLat());
            maxLng = Math.max(maxLng, point.getLng());
            return this;
        }

        public MPLatLngBounds build() {
            // The minimum is still above the maximum only when include was never called, so an
            // empty builder throws instead of returning an inverted box.
            if (minLat > maxLat) {
                throw new IllegalStateException("no included points");
            }
            return new MPLatLngBounds(new MPLatLng(minLat, minLng), new MPLatLng(maxLat, maxLng));
        }
    }
}

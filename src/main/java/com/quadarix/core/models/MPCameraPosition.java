/*
 * An immutable camera state with a mutable Builder for making a new one. A Builder can start empty
 * or be seeded from an existing position, so one field can be changed while the others are kept.
 * build takes a snapshot of the Builder's current values.
 */
package com.quadarix.core.models;

import androidx.annotation.NonNull;

/**
 * Where the map camera looks: its target, zoom level, bearing and tilt.
 */
public class MPCameraPosition {
    private final MPLatLng target;
    private final float zoom;
    private final float bearing;
    private final float tilt;

    public MPCameraPosition(MPLatLng target, float zoom, float bearing, float tilt) {
        this.target = target;
        this.zoom = zoom;
        this.bearing = bearing;
        this.tilt = tilt;
    }

    public MPLatLng getTarget() {
        return target;
    }

    public float getZoom() {
        return zoom;
    }

    public float getBearing() {
        return bearing;
    }

    public float getTilt() {
        return tilt;
    }

    /**
     * Includes the target's own toString, so the result shows the target's coordinates.
     */
    @NonNull
    @Override
    public String toString() {
        return "MPCameraPosition{" + target + ", zoom=" + zoom + ", bearing=" + bearing + ", tilt=" + tilt + "}";
    }

    /**
     * Fluent builder: each setter returns the same Builder, so calls can be chained before build.
     */
    public static class Builder {
        /**
         * Defaults to (0, 0), so build never gives a null target unless setTarget(null) was
         * called; zoom, bearing and tilt default to 0.
         */
        private MPLatLng target = new MPLatLng(0, 0);
        private float zoom;
        private float bearing;
        private float tilt;

        public Builder() {
        }

        /**
         * Copies all four values, so setting one field and building changes only that field.
         */
        public Builder(MPCameraPosition position) {
            this.target = position.target;
            this.zoom = position.zoom;
            this.bearing = position.bearing;
            this.tilt = position.tilt;
        }

        public Builder setTarget(MPLatLng target) {
            this.target = target;
            return this;
        }

        public Builder setZoom(float zoom) {
            this.zoom = zoom;
            return this;
        }

        public Builder setBearing(float bearing) {
            this.bearing = bearing;
            return this;
        }

        public Builder setTilt(float tilt) {
            this.tilt = tilt;
            return this;
        }

        public MPCameraPosition build() {
            return new MPCameraPosition(target, zoom, bearing, tilt);
        }
    }
}

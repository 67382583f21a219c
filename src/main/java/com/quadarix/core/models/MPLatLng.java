/*
 * Value type for a coordinate, with equality, hashing and a fixed-format string.
 */
package com.quadarix.core.models;

import androidx.annotation.NonNull;

import java.util.Locale;

/**
 * An immutable latitude / longitude pair in degrees.
 */
public class MPLatLng {
    private final double lat;
    private final double lng;

    public MPLatLng(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }

    public MPLatLng(MPLatLng other) {
        this(other.lat, other.lng);
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    @Override
    public boolean equals(Object o) {
        // Compares with Double.compare, so NaN equals NaN while 0.0 and -0.0 differ.
        if (this == o) return true;
        if (!(o instanceof MPLatLng)) return false;
        MPLatLng that = (MPLatLng) o;
        return Double.compare(that.lat, lat) == 0 && Double.compare(that.lng, lng) == 0;
    }

    @Override
    public int hashCode() {
        // Double.hashCode follows the same bit-level equality, so equal points always have equal
        // hashes.
        return Double.hashCode(lat) * 31 + Double.hashCode(lng);
    }

    @NonNull
    @Override
    public String toString() {
        // Locale.US keeps a dot as the decimal sign, and %f prints six decimals, e.g.
        // "MPLatLng(55.000000, 9.500000)".
        return String.format(Locale.US, "MPLatLng(%f, %f)", lat, lng);
    }
}

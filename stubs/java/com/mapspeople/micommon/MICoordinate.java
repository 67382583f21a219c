// Stand-in for MapsPeople micommon (native library, not served): a plain coordinate.
package com.mapspeople.micommon;

public class MICoordinate {
    private final double lat;
    private final double lng;

    public MICoordinate(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof MICoordinate)) return false;
        MICoordinate c = (MICoordinate) o;
        return c.lat == lat && c.lng == lng;
    }

    @Override
    public int hashCode() {
        return Double.hashCode(lat) * 31 + Double.hashCode(lng);
    }
}

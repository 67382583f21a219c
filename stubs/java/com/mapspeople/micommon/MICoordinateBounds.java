// Stand-in for MapsPeople micommon (native library, not served): a south-west / north-east box.
package com.mapspeople.micommon;

public class MICoordinateBounds {
    private final MICoordinate southWest;
    private final MICoordinate northEast;

    public MICoordinateBounds(MICoordinate southWest, MICoordinate northEast) {
        this.southWest = southWest;
        this.northEast = northEast;
    }

    public MICoordinate getSouthwest() {
        return southWest;
    }

    public MICoordinate getNortheast() {
        return northEast;
    }

    public boolean contains(MICoordinate c) {
        return c.getLat() >= southWest.getLat() && c.getLat() <= northEast.getLat()
                && c.getLng() >= southWest.getLng() && c.getLng() <= northEast.getLng();
    }

    public boolean intersects(MICoordinateBounds b) {
        return b.southWest.getLat() <= northEast.getLat() && b.northEast.getLat() >= southWest.getLat()
                && b.southWest.getLng() <= northEast.getLng() && b.northEast.getLng() >= southWest.getLng();
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof MICoordinateBounds)) return false;
        MICoordinateBounds b = (MICoordinateBounds) o;
        return southWest.equals(b.southWest) && northEast.equals(b.northEast);
    }

    @Override
    public int hashCode() {
        return southWest.hashCode() * 31 + northEast.hashCode();
    }
}

package com.quadarix.mapssdk;

import com.google.android.gms.maps.model.LatLng;

/**
 * MultiLineString geometry; prepare does nothing and containment tests throw.
 */
public class MultiLineStringGeometry extends Geometry {
    @ca.c_2("coordinates")
    protected LineStringGeometry[] coordinates;
    @ca.c_2("bbox")
    protected double[] bbox;

    public MultiLineStringGeometry() {
        super();
        this.type = "MultiLineString";
        iType = 3;
    }

    @Override
    final void prepare() { }


    public double[] getBBox() {
        return bbox;
    }

    public LineStringGeometry[] getCoordinates() {
        return coordinates;
    }

    @Override
    public boolean isInside(LatLng coordinate) {
        throw new UnsupportedOperationException();
    }
}

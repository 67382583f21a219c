/*
 * Represents a LineString with an optional bounding box and coordinate rows in lng, lat order. The
 * constructor sets both the type string and the type code, and any containment test throws.
 */
package com.quadarix.mapssdk;

import com.google.gson.annotations.SerializedName;
import com.google.android.gms.maps.model.LatLng;

@SuppressWarnings({"unused", "WeakerAccess"})
public class LineStringGeometry extends Geometry {

    @SerializedName("bbox")
    protected double[] bbox;

    @SerializedName("coordinates")
    protected double[][] coordinates;

    public LineStringGeometry() {
        type = Geometry.LINESTRING;
        iType = Geometry.TYPE_LINESTRING;
    }

    @Override
    public boolean isInside(LatLng location) {
        throw new UnsupportedOperationException();
    }

    @Override
    final void prepare() {}

    // The arrays are returned by reference, so changes a caller makes also alter this geometry.
    public double[] getBBox() { return bbox; }

    public double[][] getCoordinates() { return coordinates; }

}

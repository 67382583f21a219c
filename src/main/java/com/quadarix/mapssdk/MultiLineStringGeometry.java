/*
 * Models a MultiLineString geometry whose coordinates are line-string geometries plus an optional
 * bounding box, both filled by Gson.
 */
package com.quadarix.mapssdk;

import com.google.gson.annotations.SerializedName;
import com.google.android.gms.maps.model.LatLng;

public class MultiLineStringGeometry extends Geometry {
    @SerializedName("coordinates")
    protected LineStringGeometry[] coordinates;
    @SerializedName("bbox")
    protected double[] bbox;

    public MultiLineStringGeometry() {
        super();
        this.type = "MultiLineString";
        // Type tag 3 identifies this geometry kind next to the "MultiLineString" type string.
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

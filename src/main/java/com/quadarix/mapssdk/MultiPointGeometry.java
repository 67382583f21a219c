/*
 * Models a MultiPoint geometry holding raw coordinate pairs and an optional bounding box filled by
 * Gson.
 */
package com.quadarix.mapssdk;

import com.google.gson.annotations.SerializedName;
import com.google.android.gms.maps.model.LatLng;

public class MultiPointGeometry extends Geometry {
    @SerializedName("coordinates")
    protected double[][] coordinates;
    @SerializedName("bbox")
    protected double[] bbox;

    public MultiPointGeometry() {
        super();
        this.type = "MultiPoint";
        // Type tag 1 pairs with the "MultiPoint" type string.
        iType = 1;
    }

    @Override
    final void prepare() { throw new UnsupportedOperationException(); }


    public double[] getBBox() {
        return bbox;
    }

    public double[][] getCoordinates() {
        return coordinates;
    }

    @Override
    public boolean isInside(LatLng coordinate) {
        throw new UnsupportedOperationException();
    }
}

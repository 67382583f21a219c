/*
 * Gson routes every MPGeometry through MPGeometryAdapter, which picks the subclass; subclasses
 * give area, containment and a position, and iType lets callers branch on an int.
 */
package com.quadarix.core;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.quadarix.core.models.MPLatLng;

/**
 * Base of the GeoJSON geometries a location can have. iType codes: 0 point, 4 polygon,
 * 5 multipolygon.
 */
@JsonAdapter(MPGeometryAdapter.class)
public abstract class MPGeometry {
    static final int TYPE_POINT = 0;
    static final int TYPE_POLYGON = 4;
    static final int TYPE_MULTIPOLYGON = 5;

    @SerializedName("type")
    protected String type;

    /**
     * Transient, so it is never read from JSON: MPGeometryAdapter sets it, and a geometry made
     * otherwise keeps 0, the point code.
     */
    transient int iType;

    public int getIType() {
        return iType;
    }

    public String getType() {
        return type;
    }

    /**
     * Area in square metres.
     */
    public abstract double getArea();

    public abstract boolean isInside(MPPoint point);

    public boolean isInside(MPLatLng latLng) {
        // A null latLng gives false without reaching the abstract check.
        return latLng != null && isInside(new MPPoint(latLng));
    }

    public abstract MPPoint getPosition();

    /**
     * Drops cached derived values; they are made again on demand.
     */
    void release() {
    }
}

/*
 * Base type for GeoJSON-style shapes. Each shape carries its type twice: as the JSON "type" string
 * and as the int code iType. Both conversion methods map an int code back to a type name. The
 * fixed index constants say where longitude, latitude, altitude and bounding-box corners sit
 * inside the raw double arrays. Subclasses must implement containment testing and a prepare step.
 */
package com.quadarix.mapssdk;

import com.google.gson.annotations.SerializedName;
import androidx.annotation.IntDef;
import androidx.annotation.StringDef;

import com.google.android.gms.maps.model.LatLng;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public abstract class Geometry implements MPModelBase {
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({GEOMETRYCOLLECTION, LINESTRING, MULTILINESTRING, MULTIPOINT, MULTIPOLYGON, POINT, POLYGON})
    public @interface GeometryTypeName {}

    public static final String GEOMETRYCOLLECTION = "GeometryCollection";
    public static final String LINESTRING = "LineString";
    public static final String MULTILINESTRING = "MultiLineString";
    public static final String MULTIPOINT = "MultiPoint";
    public static final String MULTIPOLYGON = "MultiPolygon";
    public static final String POINT = "Point";
    public static final String POLYGON = "Polygon";

    /**
     * These are positions inside one coordinate array, with longitude first: a point [12.5, 55.6]
     * has lng at index 0 and lat at index 1.
     */
    public static final int LNG = 0;
    public static final int LAT = 1;
    public static final int Z = 2;

    /**
     * These are positions in a four-element bbox array, ordered south-west lng, south-west lat,
     * north-east lng, north-east lat.
     */
    public static final int BBOX_SW_LNG = 0;
    public static final int BBOX_SW_LAT = 1;
    public static final int BBOX_NE_LNG = 2;
    public static final int BBOX_NE_LAT = 3;

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({TYPE_GEOMETRYCOLLECTION, TYPE_LINESTRING, TYPE_MULTILINESTRING, TYPE_MULTIPOINT, TYPE_MULTIPOLYGON, TYPE_POINT, TYPE_POLYGON})
    public @interface GeometryType {}

    /**
     * The codes run from 0 to 6 but are not declared in numeric order; TYPE_POINT is 0 and
     * TYPE_GEOMETRYCOLLECTION is 6.
     */
    public static final int TYPE_GEOMETRYCOLLECTION = 6;
    public static final int TYPE_LINESTRING = 2;
    public static final int TYPE_MULTILINESTRING = 3;
    public static final int TYPE_MULTIPOINT = 1;
    public static final int TYPE_MULTIPOLYGON = 5;
    public static final int TYPE_POINT = 0;
    public static final int TYPE_POLYGON = 4;

    public static final float POINT_AREA = 0.5f;

    @SerializedName("type")
    protected String type;

    /**
     * iType is set by subclass constructors; LineStringGeometry, for example, sets
     * TYPE_LINESTRING.
     */
    int iType;    // the geometry type as an int

    public int getIType() {
        return iType;
    }

    public String getType() {
        return type;
    }

    /**
     * Any code outside 0 to 6 falls through to default, so asString(7) returns "Point" rather than
     * failing.
     */
    public static String asString(int iType) {
        switch (iType) {
            case TYPE_GEOMETRYCOLLECTION:
                return GEOMETRYCOLLECTION;
            case TYPE_LINESTRING:
                return LINESTRING;
            case TYPE_MULTILINESTRING:
                return MULTILINESTRING;
            case TYPE_MULTIPOINT:
                return MULTIPOINT;
            case TYPE_MULTIPOLYGON:
                return MULTIPOLYGON;
            case TYPE_POLYGON:
                return POLYGON;
            case TYPE_POINT:
            default:
                return POINT;
        }
    }

    /**
     * This reads iType, not the type string, so it can differ from getType() if the two fields
     * disagree; unknown codes yield "Point".
     */
    public String asString() {
        switch (iType) {
            case TYPE_GEOMETRYCOLLECTION:
                return GEOMETRYCOLLECTION;
            case TYPE_LINESTRING:
                return LINESTRING;
            case TYPE_MULTILINESTRING:
                return MULTILINESTRING;
            case TYPE_MULTIPOINT:
                return MULTIPOINT;
            case TYPE_MULTIPOLYGON:
                return MULTIPOLYGON;
            case TYPE_POLYGON:
                return POLYGON;
            case TYPE_POINT:
            default:
                return POINT;
        }
    }

    /**
     * LineStringGeometry implements this by throwing UnsupportedOperationException.
     */
    abstract boolean isInside(LatLng location);
    abstract void prepare();

}

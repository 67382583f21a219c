package com.quadarix.mapssdk;

import com.quadarix.core.MPFastSphericalUtils;
import com.quadarix.core.MPDebugLog;
import com.google.gson.annotations.SerializedName;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.mapspeople.micommon.MICoordinate;
import com.mapspeople.micommon.MICoordinateBounds;
import com.mapspeople.micommon.MIPath;
import com.mapspeople.micommon.MIPolygon;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A {@link Geometry} object for Polygon objects (areas).
 * Essentially a simple wrapper of the "coordinates" property of a polygon GeoJSON object.
 */
public class PolygonGeometry extends Geometry {

    @SerializedName( "bbox" )
    protected double[] bbox;

    @SerializedName( "coordinates" )
    protected double[][][] coordinates;

    private Point point;
    private List<List<Point>> points;
    private List<List<LatLng>> gmsPath;
    protected float area;
    private LatLngBounds latLngBounds;
    private MICoordinateBounds miCoordinateBounds;
    private MIPolygon miPolygon;
    private MPFastSphericalUtils sphericalUtils;

    /**
     * The Polygon Geometry constructor.
     * Initializes the Geometry instance to be of Polygon type.
     */
    public PolygonGeometry() {
        // Marks this geometry as a polygon; the value 4 is the polygon type code this class relies
        // on.
        this.iType = 4;
        // A negative area means "not computed yet"; getArea computes it on first use and caches
        // it.
        this.area = -1;
    }

    /** {@inheritDoc} */
    @Override
    final void prepare() {
        // Every derived value is cached lazily, so changing bbox or coordinates must clear all
        // caches or stale shapes and bounds would be returned.
        this.point = null;
        this.points = null;
        this.gmsPath = null;
        this.latLngBounds = null;
        this.miCoordinateBounds = null;
        this.miPolygon = null;
        // Resetting to -1 forces getArea to recompute from the new coordinates.
        this.area = -1;
    }

    /**
     * Retrieves the opposite point coordinates from the bbox property.
     *
     * @return the COordinateBounds object built from the opposite points.
     */
    final MICoordinateBounds getMiCoordinateBounds() {
        if( this.miCoordinateBounds == null ) {
            // bbox follows the GeoJSON order [west, south, east, north], so the corners passed are
            // (north, east) and (south, west) as (lat, lng) pairs. Fails if bbox is null or has
            // fewer than four values.
            this.miCoordinateBounds = new MICoordinateBounds( new MICoordinate( bbox[3], bbox[2] ), new MICoordinate( bbox[1], bbox[0] ) );
        }
        return this.miCoordinateBounds;
    }

    /**
     * Retrieves a polygon from the coordinates property, consisting of the first ring as its external ring of coordinates
     * and every following ring as a hole.
     *
     * @return the polygon constrained by coordinates held from the coordinates property.
     */
    final MIPolygon getMiPolygon() {
        if( this.miPolygon == null ) {

            double[][][] coordinates = this.getCoordinates();

            // The sign of the computed area reflects ring winding; a positive area reverses every
            // ring so MIPolygon always receives the same orientation.
            boolean clockwise = this.computeArea() > 0;

            MIPath path = null;
            ArrayList<MICoordinate> coordinateList;
            ArrayList<MIPath> holes = new ArrayList<>();
            for( int cInx = 0, cLen = coordinates.length; cInx < cLen; cInx++ ) {

                double[][] currentCoordinates = coordinates[ cInx ];
                coordinateList = new ArrayList<MICoordinate>( currentCoordinates.length );

                if( clockwise ) {
                    for( int i2 = currentCoordinates.length - 1; i2 >= 0; i2-- ) {
                        double[] coord = currentCoordinates[ i2 ];
                        // GeoJSON stores [lng, lat], while MICoordinate takes lat first, hence
                        // index 1 before index 0.
                        coordinateList.add( new MICoordinate( coord[ 1 ], coord[ 0 ] ) );
                    }
                } else {
                    for( double[] coord : currentCoordinates ) {
                        coordinateList.add( new MICoordinate( coord[ 1 ], coord[ 0 ] ) );
                    }
                }

                // The first ring is the outer boundary and every later ring is a hole; with no
                // rings, path stays null.
                if( cInx > 0 ) {
                    holes.add( new MIPath( coordinateList ) );
                } else {
                    path = new MIPath( coordinateList );
                }
            }
            this.miPolygon = new MIPolygon( path, holes );
        }
        return this.miPolygon;
    }

    /**
     * Returns the square surface area of the polygon, using a spherical projection.
     *
     * @return the area.
     */
    public float getArea() {
        if( this.area < 0 ) {
            double lat = bbox[1];
            // The reference latitude taken from bbox[1] (the southern edge) tunes the spherical
            // approximation before the area is measured.
            float area = ( float )MPFastSphericalUtils.get().updateReferenceLatitude( lat ).area( coordinates );
            // Zero or negative areas are clamped to 0.001 so the "-1 = not computed" sentinel is
            // never stored again and callers never see a non-positive area.
            this.area = ( area <= 0 )? 0.001f : area;
        }

        return this.area;
    }

    /**
     * Returns the bounding box coordinates as a List of double objects.
     *
     * @return a List of Double objects.
     */
    public List<Double> getBBoxAsList() {
        if( bbox == null ) {
            return null;
        }
        ArrayList<Double> boxList = new ArrayList<>( bbox.length );
        for( double b : bbox ) {
            boxList.add( b );
        }
        return boxList;
    }

    /**
     * Retrieves a List of Lists of LatLng Google Maps objects, one List for every ring of coordinates held by the getCoordinates method.
     *
     * @return a route of LatLng Google Maps objects.
     * @see #getCoordinates()
     */
    public List<List<LatLng>> getGMSPath() {
        if( gmsPath == null ) {
            // Rings keep their GeoJSON order, so index 0 is the outer ring and later entries are
            // holes.
            gmsPath = new ArrayList<>( this.coordinates.length );

            for( double[][] ring : this.coordinates ) {

                ArrayList<LatLng> coordinates = new ArrayList<>( ring.length );

                for( double[] coord : ring ) {
                    coordinates.add( new LatLng( coord[ 1 ], coord[ 0 ] ) );
                }
                gmsPath.add( coordinates );
            }
        }
        return gmsPath;
    }

    /**
     * Returns a LatLngBounds Google Maps object, calculated from the actual polygon coordinates.
     *
     * @return the computed LatLngBounds from the polygon coordinates.
     */
    public LatLngBounds getLatLngBounds() {

        if( this.latLngBounds == null ) {
            double[][] externalCoordinates = this.coordinates[ 0 ];

            // The ±1000 sentinels lie outside any valid latitude or longitude, so the first vertex
            // always replaces them. An empty outer ring would leave them in place.
            double south = 1000d, north = -1000d, west = 1000d, east = -1000d;

            // Only the outer ring is scanned, because holes lie inside it and cannot widen the
            // bounds.
            for( double[] coord : externalCoordinates ) {

                double lng = coord[ 0 ];
                double lat = coord[ 1 ];

                if( lng < west ) {
                    west = lng;
                }
                if( lng > east ) {
                    east = lng;
                }
                if( lat < south ) {
                    south = lat;
                }
                if( lat > north ) {
                    north = lat;
                }
            }

            LatLngBounds.Builder builder = LatLngBounds.builder();
            builder.include( new LatLng( south, west ) );
            builder.include( new LatLng( north, east ) );

            this.latLngBounds = builder.build();
        }
        return this.latLngBounds;
    }

    /**
     * Retrieves a List of Points, consisting of one List of Points for every set of coordinates held in the getCoordinates property, in the GeoJSON model.
     *
     * @return the list of Points for every set of coordinates held.
     */
    public List<List<Point>> getPoints() {

        if( this.points == null ) {
            this.points = new ArrayList<>( coordinates.length );

            for( double[][] ring : this.coordinates ) {

                ArrayList<Point> coordinates = new ArrayList<>( ring.length );

                for( double[] coord : ring ) {
                    // Point is built as (lat, lng) from the [lng, lat] pair.
                    coordinates.add( new Point( coord[ 1 ], coord[ 0 ] ) );
                }
                this.points.add( coordinates );
            }
        }

        return points;
    }

    /**
     * retrieves the center position for this PolygonGeometry instance, defined by a nested array of coordinates.
     * The first ring only is used for calculation.
     * The spherical projection is not taken into account.
     *
     * @return the position defined as the first ring of all coordinates only.
     */
    public Point getPosition() {
        if( point == null ) {
            double[][] coordinates = this.coordinates[ 0 ];
            // An empty outer ring yields null, and point stays uncached, so the check repeats on
            // each call.
            if( coordinates == null || coordinates.length == 0 ) {
                return null;
            }
            double lat = 0.0;
            double lng = 0.0;

            for( double[] coord : coordinates ) {
                lat += coord[ 1 ];
                lng += coord[ 0 ];
            }
            // Plain vertex average; e.g. vertices at lat 0, 0, 2, 2 give 4 × 0.25 = 1. A closed
            // ring that repeats its first vertex counts that vertex twice.
            double len = 1d / (double)coordinates.length;
            point = new Point( lat * len, lng * len );
        }
        return point;
    }

    /**
     * Returns the squared distance between a Google Maps Latlng coordinate and the closest point on the edge of this PolygonGeometry instance.
     * This method computes the distance to the edges, regardless of whether the point is inside the polygon also or not,
     * but returns -1 if the point lies outside the bounding box.
     *
     * @param aLatlng - the LatLng to test.
     * @return the squared distance to the closest edge on this polygon.
     */
    public float getSquaredDistanceToClosestEdge( final LatLng aLatlng ) {
        // The bbox check is on, so points outside the bounding box return -1 instead of a
        // distance.
        return this.squaredDistanceToEdge( aLatlng.latitude, aLatlng.longitude, true );
    }

    /**
     * Checks whether the given LatLng Google Maps coordinate resides inside this polygon.
     *
     * @param location - The latlng object to lookup.
     * @return true if location is inside this polygon, otherwise false.
     */
    @Override
    public boolean isInside( LatLng location ) {
        return containsPoint( location.latitude, location.longitude );
    }

    public void setBBox( double[] bbox ) {
        this.bbox = bbox;
        // Clears every cached value derived from the old bbox.
        prepare();
    }

    public void setCoordinates( double[][][] coordinates ) {
        this.coordinates = coordinates;
        // Clears every cached value derived from the old coordinates.
        prepare();
    }

    @Override
    public String toString() {
        if( MPDebugLog.isDeveloperMode() ) {
            // This format reads bbox[0..3] directly, so it needs a four-element bbox while
            // developer mode is on.
            return String.format( Locale.ROOT, "BBOX: [%.4f, %.4f, %.4f, %.4f] / a: %.2f", bbox[ 0 ], bbox[ 1 ], bbox[ 2 ], bbox[ 3 ], area );
        } else {
            return super.toString();
        }
    }

    public float getSquaredDistanceToClosestEdge( final Point aPoint ) {
        return this.squaredDistanceToEdge( aPoint.getLat(), aPoint.getLng(), true );
    }

    /**
     * Checks whether the passed Point resides inside this polygon, also taking into account "holes" in the polygon.
     *
     * @param point - The Point instance to lookup.
     * @return true if point is inside this polygon - also considering any underlying polygon "holes".
     */
    public boolean isInside( Point point ) {
        return containsPoint( point.getLat(), point.getLng() );
    }

    private boolean containsPoint( final double aLat, final double aLng ) {

        // A fast rejection against the bbox before the per-edge ray casting runs.
        if( aLat > bbox[ 3 ] || aLat < bbox[ 1 ] || aLng > bbox[ 2 ] || aLng < bbox[ 0 ] ) {
            return false;
        }

        double[][][] coordinates = this.coordinates;

        boolean result = isInsideRing( aLat, aLng, coordinates[ 0 ] );

        // A point inside any hole is outside the polygon; the loop stops as soon as result turns
        // false.
        for( int p = 1, pLen = coordinates.length; result && p < pLen; p++ ) {
            if( isInsideRing( aLat, aLng, coordinates[ p ] ) ) {
                result = false;
            }
        }
        return result;
    }

    // Ray casting: the result toggles for every edge crossed by a ray from the point.
    private static boolean isInsideRing( final double aLat, final double aLng, final double[][] coordinates ) {

        boolean result = false;


        // prev starts at the last vertex, so the closing edge from the last vertex to the first is
        // always included.
        for( int current = 0, cLen = coordinates.length, prev = cLen - 1; current < cLen; prev = current++ ) {

            double[] coordCurrent = coordinates[ current ];
            double[] coordPrev = coordinates[ prev ];

            double cLng = coordCurrent[ 0 ];
            double cLat = coordCurrent[ 1 ];
            double pLng = coordPrev[ 0 ];
            double pLat = coordPrev[ 1 ];

            // An edge counts only if its endpoints fall on opposite sides of the point's latitude,
            // which also keeps the division below from ever dividing by zero.
            boolean isLastSideUp = cLat > aLat;
            boolean isNextSideUp = pLat > aLat;

            if( isLastSideUp != isNextSideUp ) {
                // Computes the longitude where the edge meets the horizontal line through the
                // point, and counts a crossing when the point lies west of it.
                if( aLng < ( pLng - cLng ) * ( aLat - cLat ) / ( pLat - cLat ) + cLng ) {
                    result = !result;
                }
            }
        }
        return result;
    }

    final float squaredDistanceFromEdges( final LatLng aLatLng ) {
        return this.squaredDistanceToEdge( aLatLng.latitude, aLatLng.longitude, false );
    }

    private float squaredDistanceToEdge( final double aLat, final double aLng, boolean aChkBBox ) {

        if( aChkBBox && ( aLat > bbox[ 3 ] || aLat < bbox[ 1 ] || aLng > bbox[ 2 ] || aLng < bbox[ 0 ] ) ) {
            return -1;
        }

        double minDist = Double.MAX_VALUE;
        boolean hasLine = false;

        double[][][] coordinates = this.coordinates;
        // The field is set for the duration of this call only, so squaredDistanceToSegment can use
        // it; it is cleared before returning.
        sphericalUtils = MPFastSphericalUtils.get().updateReferenceLatitude( aLat );

        for( int c = coordinates.length; --c >= 0; ) {
            double[][] coords = coordinates[ c ];
            for( int p = coords.length; --p >= 0; ) {
                double[] coord = coords[ p ];
                // For p = 0, the previous vertex wraps around to the last one, closing the ring.
                double[] prevCoord = coords[ p > 0 ? ( p - 1 ) : ( coords.length - 1 ) ];

                double dist = this.squaredDistanceToSegment( aLng, aLat, coord[ 0 ], coord[ 1 ], prevCoord[ 0 ], prevCoord[ 1 ] );

                // Segments return -1 when the perpendicular foot falls outside the segment; those
                // are skipped.
                if( dist >= 0 && dist < minDist ) {
                    minDist = dist;
                    hasLine = true;
                }
            }
        }

        // If no segment had a perpendicular foot on it, the nearest vertex is used instead, scaled
        // by the same 0.25 factor so both kinds of result stay comparable.
        if( !hasLine ) {

            for( double[][] coordinates1 : coordinates ) {
                for( double[] coord : coordinates1 ) {
                    double dist = sphericalUtils.sqrDistance( aLat, aLng, coord[ 1 ], coord[ 0 ] );
                    dist *= 0.25;

                    if( dist >= 0 && dist < minDist ) {
                        minDist = dist;
                    }
                }
            }
        }
        sphericalUtils = null;

        // If there are no coordinates at all, this returns Double.MAX_VALUE cast to float, which
        // becomes infinity.
        return (float)minDist;
    }

    private double squaredDistanceToSegment( double aX, double aY, double aX1, double aY1, double aX2, double aY2 ) {

        double aDiffX = aX2 - aX1;
        double aDiffY = aY2 - aY1;
        // u is the projection of the point onto the segment, in the range 0..1 along it. A
        // zero-length segment makes the divisor zero and u NaN; NaN fails both comparisons below
        // and falls through to the degenerate case.
        double u = ( ( aX - aX1 ) * aDiffX + ( aY - aY1 ) * aDiffY ) / ( aDiffX * aDiffX + aDiffY * aDiffY );

        if( u < 0 || u > 1 ) {
            return -1;
        }

        double cX, cY;
        // Both the segment start and the degenerate zero-length case snap to the first endpoint.
        if( u == 0 || aX1 == aX2 && aY1 == aY2 ) {
            cX = aX1;
            cY = aY1;
        } else {
            if( u == 1 ) {
                cX = aX2;
                cY = aY2;
            } else {
                cX = aX1 + u * aDiffX;
                cY = aY1 + u * aDiffY;
            }
        }
        // x is longitude and y is latitude here, so the arguments are passed back in (lat, lng)
        // order.
        double distance = sphericalUtils.sqrDistance( aY, aX, cY, cX );
        distance *= 0.25; // ~ (1/4)

        return distance;
    }

    private float computeArea() {
        // Uses the same reference latitude as getArea, so the two agree in sign.
        double lat = bbox[1];
        MPFastSphericalUtils sphericalUtils = MPFastSphericalUtils.get().updateReferenceLatitude( lat );
        return ( float )sphericalUtils.area( coordinates );
    }

    /**
     * Exposes the bbox property, as described in the GeoJSON model.
     *
     * @return the bounding box coordinates
     */
    public double[] getBBox() {
        return this.bbox;
    }

    /**
     * Exposes the coordinates property, as described in the GeoJSON model.
     *
     * @return a three-dimensional array of rings of [longitude, latitude] coordinates.
     */
    public double[][][] getCoordinates() {
        return this.coordinates;
    }
}

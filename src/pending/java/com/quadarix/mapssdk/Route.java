package com.quadarix.mapssdk;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class Route implements MPModelBase {

    /**
     * Nested map form of latLngBounds written by boundsToMap; null when no legs were given.
     */
    @ca.c_2("bounds") private final Object bounds;
    private final LatLngBounds latLngBounds;
    @ca.c_2("copyrights") private String copyrights;
    @ca.c_2("legs") private final List<RouteLeg> legs;
    @ca.c_2("overview_polyline") private RoutePolyline overview_polyline;
    @ca.c_2("warnings") private String[] warnings;
    @ca.c_2("summary") private String summary;
    @Deprecated @ca.c_2("waypoint_order") private int[] waypoint_order;
    @ca.c_2("restrictions") String[] restrictions;

    Route(List<RouteLeg> legs) {
        this.legs   = legs;
        latLngBounds = calculateLatLngBounds(legs);
        bounds = boundsToMap(latLngBounds);
        copyrights = "Map data \u00A92019 Example Cartography";
    }

    /**
     * Calculates the GMS LatLngBounds from a given List<RouteLeg>
     * @param routeLegs the route legs for which the LatLngBounds should be calculated
     * @return if routeLegs is empty or null, null is returned.
     */
    private static LatLngBounds calculateLatLngBounds(List<RouteLeg> routeLegs) {
        // Every LatLng of every leg is included, so the box spans the whole route with no floor
        // filter.
        if( routeLegs != null && !routeLegs.isEmpty() ) {
            LatLngBounds.Builder builder = LatLngBounds.builder();

            for (RouteLeg routeLeg : routeLegs) {
                for (LatLng latLng : routeLeg.getLatLngs()) {
                    builder.include( latLng );
                }
            }
            return builder.build();
        }
        return null; // No legs given, nothing we can do.
    }

    /**
     * Projects the point onto each segment between consecutive coordinates of the steps ending on
     * floorIndex and keeps the closest projection with its leg and step indexes; with no such
     * segment, bestResult is returned as constructed.
     */
    public RouteSegmentPath findNearestSegmentPathFromPoint( Point point, int floorIndex ) {
        RouteSegmentPath bestResult = new RouteSegmentPath();
        double min = Double.MAX_VALUE;

        for( int i = 0; i < legs.size(); i++ ) {
            RouteLeg l = legs.get(i);

            for( int j = 0; j < l.getSteps().size(); j++ ) {
                RouteStep s = l.getSteps().get( j );

                // Only the step's end location is checked, so a step that starts on another floor
                // is still searched.
                if( s.getEndLocation().getZIndex() != floorIndex ) continue;

                List<RouteCoordinate> coordinates = s.getGeometry();
                for( int k = 1; k < coordinates.size(); k++ ) {

                    LatLng coord1, coord2;

                    coord1 = coordinates.get( k-1 ).getLatLng();
                    coord2 = coordinates.get( k ).getLatLng();

                    LatLng pos = SegmentGeometry.closestPointOnSegment( point.getLatLng(), coord1, coord2 );
                    double dist = SphericalUtil.distanceTo( point.getLatLng(), pos );

                    // Example: distances 5, 3, 3 in that order set the match at the second
                    // segment, and the equal third replaces only the projection.
                    if( dist < min ) {
                        bestResult.leg = i;

                        bestResult.projection = pos;

                        // The step index is recorded only for legs that are not QuadaRix legs.
                        // For QuadaRix legs it keeps whatever an earlier match set.
                        if( !l.isQuadaRix() ) {
                            bestResult.step = j;
                        }

                        min = dist;
                    } else if( dist == min ) {
                        bestResult.projection = pos;
                    }
                }
            }
        }

        return bestResult;
    }

    /**
     * Flattens the steps in leg order into a new list sized to the total count, while the step
     * objects stay shared with the legs.
     */
    public List<RouteStep> getCollapsedSteps() {
        int numSteps = 0;
        for( RouteLeg l: legs ) numSteps += l.getSteps().size();
        List<RouteStep> res = new ArrayList<>( numSteps );
        for( RouteLeg l: legs ) res.addAll( l.getSteps() );

        return res;
    }

    /**
     * Returns the distance for the entire route.
     *
     * @return the distance of the route.
     */
    public int getDistance() {
        int distance = 0;
        for (RouteLeg leg : legs) {
            // The compound assignment truncates to int after each leg, so distances 1.6 and 1.6
            // give 1 and then 2, not 3.
            distance += leg.getDistance();
        }
        return distance;
    }

    /**
     * Returns the duration for the entire route.
     *
     * @return the duration of the route.
     */
    public int getDuration() {
        int duration = 0;
        for (RouteLeg leg : legs) {
            // Truncated to int after each leg, as in getDistance.
            duration += leg.getDuration();
        }
        return duration;
    }

    /**
     * Returns the latLngBounds.
     * @return The latLngBounds.
     */
    public LatLngBounds getLatLngBounds() {
        // Falls back to the bounds map, where the unchecked cast expects southwest and northeast
        // keys, each holding lat and lng as Double.
        if( latLngBounds == null ){
            if( bounds == null )
                return null;
            da.h_2<String,da.h_2<String,Double>> jsonMap = (da.h_2<String,da.h_2<String,Double>>)bounds;

            LatLng sw = new LatLng((Double)jsonMap.get("southwest").get("lat"), (Double)jsonMap.get("southwest").get("lng"));
            LatLng ne = new LatLng((Double)jsonMap.get("northeast").get("lat"), (Double)jsonMap.get("northeast").get("lng"));

            return new LatLngBounds(sw, ne);
        }
        return latLngBounds;
    }

    Route( List<RouteLeg> legs, Route leg1Route, Route leg2Route) {

        this.legs   = legs;
        latLngBounds = calculateLatLngBounds(legs);
        bounds = boundsToMap(latLngBounds);

        // Copyrights
        if( leg1Route.getCopyrights() != null ) {
            copyrights =
                    !leg1Route.getCopyrights().equals(leg2Route.getCopyrights()) ?
                            leg1Route.getCopyrights() + ", " + leg2Route.getCopyrights() :
                            leg1Route.getCopyrights();
        } else if( leg2Route.getCopyrights() != null ) {
            copyrights = leg2Route.getCopyrights();
        }

        // Overview polyline
        List<LatLng> latlngs = new ArrayList<>();
        latlngs.addAll(Arrays.asList(leg1Route.getOverviewPolyline().getLatLngs()));
        latlngs.addAll(Arrays.asList(leg2Route.getOverviewPolyline().getLatLngs()));
        // Both polylines are decoded, joined with the first route's points first, and re-encoded
        // as one string.
        overview_polyline = new RoutePolyline(PolyUtil.encode(latlngs));

        // Warnings, restrictions and summary
        warnings = concatStrings(leg1Route.getWarnings(), leg2Route.getWarnings());
        // Either array may be null, and a null array adds no elements.
        restrictions = concatStrings(leg1Route.getRestrictions(), leg2Route.getRestrictions());
        summary = leg1Route.getSummary();
    }

    /**
     * Maps the LatLngBounds to the format required by the bounds member
     */
    private static da.h_2<String, da.h_2<String, Double>> boundsToMap(LatLngBounds latLngBounds) {
        if (latLngBounds == null) {
            return null;
        }
        // Keys southwest and northeast each map lat and lng to that corner, the layout
        // getLatLngBounds reads back.
        da.h_2<String, da.h_2<String, Double>> boundsMap = new da.h_2<>();
        da.h_2<String, Double> boundsSouthwest = new da.h_2<>();
        da.h_2<String, Double> boundsNortheast = new da.h_2<>();

        boundsSouthwest.put( "lat", latLngBounds.southwest.latitude);
        boundsSouthwest.put( "lng", latLngBounds.southwest.longitude);

        boundsNortheast.put("lat", latLngBounds.northeast.latitude);
        boundsNortheast.put("lng", latLngBounds.northeast.longitude);

        boundsMap.put( "southwest", boundsSouthwest);
        boundsMap.put( "northeast", boundsNortheast);

        return boundsMap;
    }

    /**
     * Keeps a1's elements before a2's, and two null arrays give an empty array, not null.
     */
    private static String[] concatStrings(String[] a1, String[] a2) {
        List<String> stringList = new ArrayList<>();
        if (a1 != null) Collections.addAll(stringList, a1);
        if (a2 != null) Collections.addAll(stringList, a2);

        String[] result = new String[stringList.size()];
        stringList.toArray(result);

        return result;
    }

    public Object getBounds() {
        return bounds;
    }

    public String getCopyrights() {
        return copyrights;
    }

    public List<RouteLeg> getLegs() {
        return legs;
    }

    public RoutePolyline getOverviewPolyline() {
        return overview_polyline;
    }

    public String[] getRestrictions() {

        return restrictions;
    }

    public String getSummary() {
        return summary;
    }

    public String[] getWarnings() {
        return warnings;
    }

    @Deprecated
    public int[] getWaypoint_order() {
        return waypoint_order;
    }
}

/*
 * Declares package-private routing operations: route queries against a given directions URL,
 * matrix and contains requests over point lists, and travel mode, user role, date-time and
 * restriction settings, with a separate listener setter for route, matrix and contains results.
 */
package com.quadarix.mapssdk;

import java.util.List;

interface RoutingProviderInternal {

    void query(final Point origin, final Point destination, final String gisServerDirectionsURL );
    void getMatrix( final String gisServerDirectionsURL, final List<Point> origins, final List<Point> destinations, final String filterString );
    void getMatrixExternal( final List<Point> origins, final List<Point> destinations, final boolean faultTolerant );
    void queryMultipleDestinations(final Point origin, final List<Point> destinations);
    void contains( final List<Point> points );

    String getTravelMode();

    void setTravelMode( String travelMode );
    void setUserRoles( List<UserRole> userRemoteRoles );
    /**
     * The flag name marks true as an arrival time and false as a departure time.
     */
    void setDateTime( int timeAndDate, boolean arrivalTrueDepartureFalse );

    void addRouteRestriction( final String restrictionString );
    void clearRouteRestrictions();

    void setOnDirectionMatrixResultListener( OnDirectionMatrixResultListener directionMatrixListener );
    void setOnContainsResultListener( OnDirectionContainsResultListener directionContainsListener );
    void setOnRouteResultListener( OnRouteResultListener directionsListener );

}

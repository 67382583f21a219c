package com.quadarix.mapssdk;

import com.quadarix.core.MPUserRole;
import com.quadarix.core.OnRouteResultListener;
import java.util.List;

/**
 * Main class for querying routing such as turn by turn navigation data
 */
public interface RoutingProvider {

        /**
         * Query directions between an origin and a destination Point, using the currently set travel mode.
         * @param origin The origin Point location.
         * @param destination The destination Point location.
         */
    void query(Point origin, Point destination);

        /**
         * Query for directions between an origin and one or more Points.
         * @deprecated Use query(Point, Point) instead
         * @param origin Origin Point location
         * @param destinations List of Point locations that will be tries to find a route to.
         */
    @Deprecated
    void queryMultipleDestinations(final Point origin, final List<Point> destinations);

        /**
         * Sets which language to use for navigation.
         */
    void setLanguage(final String language);

        /**
         * Sets the travel mode that should be used. See TravelMode for available travel modes
         */
    void setTravelMode(final String travelMode);

        /**
         * Sets the user roles to use for routing.
         * @param userRoles a list of user roles
         */
    void setUserRoles(List<MPUserRole> userRoles);

        /**
         * Sets the time and date to use for the departure or for the arrival.
         */
    void setDateTime(final int timeAndDateInSeconds, final boolean arrivalDepartureFlag);

        /**
         * Adds a route restriction.
         *
         * @param restriction A restriction keyword
         */
    void addRouteRestriction(String restriction);

        /**
         * Clears all added route restrictions.
         */
    void clearRouteRestrictions();

    /**
     * Sets an OnRouteResultListener that will receive data for the query event.
     * @param directionsListener an OnRouteResultListener to receive data
     */
    void setOnRouteResultListener(final OnRouteResultListener directionsListener);
}

/*
 * query returns nothing; whatever it finds for the two points reaches the listener passed with the
 * request.
 */
package com.quadarix.core;

/**
 * Finds routes outside the venues, through the map provider's routing service.
 */
public interface MPDirectionsServiceExternalInterface {
    void query(MPPoint origin, MPPoint destination, MPDirectionsConfig config, OnRouteResultListener listener);
}

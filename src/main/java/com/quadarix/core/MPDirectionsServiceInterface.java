/*
 * Its one call, query, takes no listener and returns nothing.
 */
package com.quadarix.core;

/**
 * Finds a route between two points.
 */
public interface MPDirectionsServiceInterface {
    void query(MPPoint start, MPPoint destination);
}

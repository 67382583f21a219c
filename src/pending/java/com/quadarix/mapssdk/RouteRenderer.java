/*
 * Contract for drawing a route on a map, optionally for one floor, and removing it.
 */
package com.quadarix.mapssdk;

import java.util.List;

/**
 * Internal renderer for route
 */
interface RouteRenderer {
    public List<d8.m_2> render(final Route route, final b8.c_2 map );

    public List<d8.m_2> render( final Route route, final b8.c_2 map, int floorIndex );

    public void remove();
}

/*
 * Immutable holder for a route result together with its origin, destination, timestamp, label and
 * tag. Every field is final, set once by the constructor and read through getters.
 */
package com.quadarix.core;

/**
* Wrapper (container) for a route result and necessary meta data.
*/
final class RouteData {

    private final MPRouteResult route;

    private final MPPoint origin;

    private final MPPoint destination;

    private final long timestamp;

    private final String label;

    private final String tag;

    /**
     * No argument is checked; each value is stored and returned as given, including null.
     */
    public RouteData(MPRouteResult route, MPPoint origin, MPPoint destination, long timestamp, String label, String tag) {
        this.route       = route;
        this.origin      = origin;
        this.destination = destination;
        this.timestamp   = timestamp;
        this.label       = label;
        this.tag         = tag;
    }

    public MPPoint getOrigin() {
        return this.origin;
    }

    public String getTag() {
        return this.tag;
    }

    public MPRouteResult getRoute() {
        return this.route;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public MPPoint getDestination() {
        return this.destination;
    }

    public String getLabel() {
        return this.label;
    }

}

/*
 * Represents one leg of a route: distance and duration values, start and end locations and
 * addresses, and an ordered list of steps. Geometry, LatLng and Point lists are flattened from the
 * steps on first request and cached until setSteps replaces the list. Start and end points come
 * from the first and last steps, while floor names prefer the stored locations. Route reads the
 * isQuadaRix flag when matching a point to steps.
 */
package com.quadarix.mapssdk;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class RouteLeg implements MPModelBase {

    @ca.c_2("arrival_time")     private RouteProperty               arrivalTime;

    @ca.c_2("departure_time")   private RouteProperty               departureTime;

    @ca.c_2("distance")         private RouteProperty               distance;

    @ca.c_2("duration")         private RouteProperty               duration;

    @ca.c_2("start_address")    private String                      startAddress;

    @ca.c_2("start_location")   private RouteCoordinate             startLocation;

    @ca.c_2("end_address")      private String                      endAddress;

    @ca.c_2("end_location")     private RouteCoordinate             endLocation;

    @ca.c_2("steps")
    private List<RouteStep> steps;

    /**
     * These caches are cleared only by setSteps, so changing the step list in place leaves them
     * stale.
     */
    private List<LatLng> cachedLatLngList;
    private List<Point>  cachedPointList;
    private List<RouteCoordinate> cachecRouteCoordinatesList;
    /**
     * No constructor here sets it, so its default is false.
     */
    boolean isQuadaRix;

    /**
     * Arrival and departure times are left null, and the step list is kept as given, not copied.
     */
    public RouteLeg(float distance, float duration, Point start_point, Point end_point, List<RouteStep> steps) {
        this.distance = new RouteProperty(distance);
        this.duration = new RouteProperty(duration);
        this.startLocation = new RouteCoordinate(start_point);
        this.endLocation = new RouteCoordinate(end_point);
        this.arrivalTime = null;
        this.departureTime = null;
        this.steps = steps;
    }

    /**
     * Distance, duration and locations stay null, so setDistance and setDuration must be called
     * before getDistance or getDuration.
     */
    public RouteLeg(){
        steps = new ArrayList<>();
    }

    /**
     * The copy keeps distance, duration, addresses and a shallow copy of the step list. Its start
     * and end locations come from the first and last steps, not from the other leg's locations.
     * Times and the isQuadaRix flag are not copied.
     */
    public RouteLeg(RouteLeg leg){
        this.distance = new RouteProperty(leg.getDistance());
        this.duration = new RouteProperty(leg.getDuration());
        this.startLocation = (leg.getStartPoint() == null) ? null :  new RouteCoordinate(leg.getStartPoint());
        this.endLocation = (leg.getEndPoint() == null) ? null : new RouteCoordinate(leg.getEndPoint());
        this.arrivalTime = null;
        this.departureTime = null;
        this.startAddress = leg.getStartAddress();
        this.endAddress = leg.getEndAddress();
        this.steps = new ArrayList<>(leg.getSteps());
    }

    /**
     * Prefers the stored end location, then the last step's end location, and returns an empty
     * string when neither exists.
     */
    public String getEndFloorName() {
        String ret;

        if (endLocation != null) {
            ret = endLocation.getFloorName();

        } else if (steps != null && steps.size() > 0) {
            ret = steps.get(steps.size() - 1).getEndLocation().getFloorName();

        } else {
            ret = "";
        }

        return ret;
    }

    public List<RouteCoordinate> getGeometry() {
        if( cachecRouteCoordinatesList == null ) {
            cachecRouteCoordinatesList = new ArrayList<>();

            // Null steps and steps without geometry are skipped here, unlike in getLatLngs and
            // getPoints.
            for( RouteStep s: steps ) {
                if( s == null ) {
                    continue;
                }

                final List<RouteCoordinate> geometry = s.getGeometry();
                if( geometry == null ) {
                    continue;
                }

                cachecRouteCoordinatesList.addAll( geometry );
            }
        }

        return cachecRouteCoordinatesList;
    }

    /**
     * Returns the LatLngs of all steps on this leg.
     *
     * @return List of LatLngs
     */
    public List<LatLng> getLatLngs() {
        if( cachedLatLngList == null ) {
            // The capacity is the step count, only a starting size, and the list grows as each
            // step's LatLngs are added.
            cachedLatLngList = new ArrayList<>( steps.size() );

            for (RouteStep step : steps) {
                cachedLatLngList.addAll(step.getLatLngs());
            }
        }

        return cachedLatLngList;
    }

    /**
     * Returns all Points on this leg.
     *
     * @return List of Points
     */
    public List<Point> getPoints() {
        if( cachedPointList == null ) {
            cachedPointList = new ArrayList<>();

            for( RouteStep step: steps ) {
                cachedPointList.addAll( step.getPoints() );
            }
        }

        return cachedPointList;
    }

    /**
     * Mirrors getEndFloorName using the stored start location or the first step's start location.
     */
    public String getStartFloorName() {
        String ret;

        if (startLocation != null) {
            ret = startLocation.getFloorName();

        } else if (steps != null && steps.size() > 0) {
            ret = steps.get(0).getStartLocation().getFloorName();

        } else {
            ret = "";
        }

        return ret;
    }

    public void setDistance(RouteProperty distance) {
        this.distance = distance;
    }

    public void setDuration(RouteProperty duration) {
        this.duration = duration;
    }

    public void setSteps(List<RouteStep> steps) {
        this.steps = steps;

        // Reset all cached objects that are a sum of the contents of 'steps'
        this.cachecRouteCoordinatesList = null;
        this.cachedPointList = null;
        this.cachedLatLngList = null;
    }

    public float getDistance() {
        return distance.getValue();
    }

    public float getDuration() {
        return duration.getValue();
    }

    public String getEndAddress() {
        return endAddress;
    }

    public RouteCoordinate getEndLocation() {
        return endLocation;
    }

    public Point getEndPoint() {
        // Taken from the last step, not from endLocation; null when there are no steps.
        if (steps.size() > 0) {
            return steps.get(steps.size() - 1).getEndPoint();
        } else {
            return null;
        }
    }

    public String getStartAddress() {
        return startAddress;
    }

    public RouteCoordinate getStartLocation() {
        return startLocation;
    }

    public Point getStartPoint() {
        // Taken from the first step, independent of startLocation; null when the list is empty.
        if (this.steps.size() > 0) {
            return this.steps.get(0).getStartPoint();
        } else {
            return null;
        }
    }

    public List<RouteStep> getSteps() {
        return steps;
    }

    public boolean isQuadaRix() {
        return isQuadaRix;
    }
}

/*
 * A step read from JSON with its measures, end points, coordinate geometry, way and place kinds,
 * instruction text and nested sub-steps. Getters fill gaps instead of returning null where they
 * can. Missing end points fall back to the ends of the geometry, missing lists are created empty,
 * and a missing highway or abutters reads as empty text. The place tests compare abutters with two
 * fixed names, ignoring case; any other value counts as outside the venue.
 */
package com.quadarix.core;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A step of a route leg: a stretch of one kind of way (highway) in one place (abutters), ending
 * with a maneuver.
 */
public class MPRouteStep {

    /**
     * Compared with abutters ignoring case, so "insidebuilding" also matches.
     */
    private static final String INSIDE_BUILDING = "InsideBuilding";
    private static final String OUTSIDE_ON_VENUE = "OutsideOnVenue";

    @SerializedName("distance")
    private MPRouteProperty distance;
    @SerializedName("duration")
    private MPRouteProperty duration;
    @SerializedName("start_location")
    private MPRouteCoordinate startLocation;
    @SerializedName("end_location")
    private MPRouteCoordinate endLocation;
    @SerializedName("geometry")
    private List<MPRouteCoordinate> geometry;
    @SerializedName("highway")
    private String highway;
    @SerializedName("abutters")
    private String abutters;
    @SerializedName("html_instructions")
    private String htmlInstructions;
    @SerializedName("maneuver")
    private String maneuver;
    @SerializedName("travel_mode")
    private String travelMode;
    @SerializedName("steps")
    private List<MPRouteStep> steps;

    /**
     * Gson uses this constructor, so a step whose JSON has no geometry or steps starts with empty
     * lists rather than null.
     */
    public MPRouteStep() {
        geometry = new ArrayList<>();
        steps = new ArrayList<>();
    }

    public float getDistance() {
        return distance != null ? distance.getValue() : 0f;
    }

    public float getDuration() {
        return duration != null ? duration.getValue() : 0f;
    }

    public void setDistanceProperty(MPRouteProperty distance) {
        this.distance = distance;
    }

    public void setDurationProperty(MPRouteProperty duration) {
        this.duration = duration;
    }

    public MPRouteCoordinate getStartLocation() {
        // A stored start location always wins. Only when it is missing is the first geometry point
        // used, and with no geometry the result is null.
        if (startLocation == null && geometry != null && !geometry.isEmpty()) {
            return geometry.get(0);
        }
        return startLocation;
    }

    public MPRouteCoordinate getEndLocation() {
        if (endLocation == null && geometry != null && !geometry.isEmpty()) {
            // Example: with geometry A, B, C and no end_location, the step ends at C.
            return geometry.get(geometry.size() - 1);
        }
        return endLocation;
    }

    public void setStartLocation(MPRouteCoordinate startLocation) {
        this.startLocation = startLocation;
    }

    public void setEndLocation(MPRouteCoordinate endLocation) {
        this.endLocation = endLocation;
    }

    public MPPoint getStartPoint() {
        MPRouteCoordinate c = getStartLocation();
        return c != null ? c.getPoint() : null;
    }

    public MPPoint getEndPoint() {
        MPRouteCoordinate c = getEndLocation();
        return c != null ? c.getPoint() : null;
    }

    public List<MPRouteCoordinate> getGeometry() {
        // setGeometry can store null, so the list is recreated here; addGeometry and getPoints
        // both go through this getter.
        if (geometry == null) {
            geometry = new ArrayList<>();
        }
        return geometry;
    }

    public void setGeometry(List<MPRouteCoordinate> geometry) {
        this.geometry = geometry;
    }

    public void addGeometry(MPRouteCoordinate coordinate) {
        getGeometry().add(coordinate);
    }

    public List<MPPoint> getPoints() {
        // Sized up front to the geometry size. Each coordinate becomes a new MPPoint, in the same
        // order.
        List<MPPoint> points = new ArrayList<>(getGeometry().size());
        for (MPRouteCoordinate c : getGeometry()) {
            points.add(c.getPoint());
        }
        return points;
    }

    public String getHighway() {
        // Null reads as empty text, so callers can compare or print the value without a null
        // check.
        return highway != null ? highway : "";
    }

    public void setHighway(String highway) {
        this.highway = highway;
    }

    public String getAbutters() {
        return abutters != null ? abutters : "";
    }

    public void setAbutters(String abutters) {
        this.abutters = abutters;
    }

    public String getHtmlInstructions() {
        return htmlInstructions;
    }

    public void setHtmlInstructions(String htmlInstructions) {
        this.htmlInstructions = htmlInstructions;
    }

    public String getManeuver() {
        return maneuver;
    }

    public void setManeuver(String maneuver) {
        this.maneuver = maneuver;
    }

    public String getTravelMode() {
        return travelMode;
    }

    public void setTravelMode(String travelMode) {
        this.travelMode = travelMode;
    }

    public int getTravelModeVehicle() {
        return MPTravelMode.toVehicle(travelMode);
    }

    public List<MPRouteStep> getSteps() {
        if (steps == null) {
            steps = new ArrayList<>();
        }
        return steps;
    }

    public void setSteps(List<MPRouteStep> steps) {
        this.steps = steps;
    }

    public boolean isInsideBuilding() {
        // equalsIgnoreCase returns false for a null abutters, so a step without one is neither
        // inside a building nor outside on the venue.
        return INSIDE_BUILDING.equalsIgnoreCase(abutters);
    }

    public boolean isOutsideOnVenue() {
        return OUTSIDE_ON_VENUE.equalsIgnoreCase(abutters);
    }

    public boolean isOutsideVenue() {
        // True for any abutters that matches neither name, including null.
        return !isInsideBuilding() && !isOutsideOnVenue();
    }

    @Override
    public String toString() {
        // The root locale keeps the decimal point a dot. A distance of 12.34 prints as "12.3 m",
        // and a missing distance as "0.0 m".
        return String.format(Locale.ROOT, "MPRouteStep{%s, %s, %.1f m}", maneuver, highway, getDistance());
    }
}

/*
 * A leg read from JSON with its distance, duration, end points and steps. It also carries
 * transient flags and reasons that are not part of the JSON and are filled in through
 * package-private setters. Its points come from walking the steps in order. Its distance and
 * duration values are what MPRoute adds up for its totals.
 */
package com.quadarix.core;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A leg of a route: the steps between two points where the route changes floor, building or
 * kind of travel.
 */
public class MPRouteLeg {

    @SerializedName("distance")
    private MPRouteProperty distance;
    @SerializedName("duration")
    private MPRouteProperty duration;
    @SerializedName("start_address")
    private String startAddress;
    @SerializedName("end_address")
    private String endAddress;
    @SerializedName("start_location")
    private MPRouteCoordinate startLocation;
    @SerializedName("end_location")
    private MPRouteCoordinate endLocation;
    @SerializedName("steps")
    private List<MPRouteStep> steps;

    /**
     * Gson skips the transient fields below, so a deserialized leg has them at their defaults:
     * false, null, and a stopIndex of -1.
     */
    private transient boolean venueLeg;
    private transient boolean interpolatePath;
    private transient String legStartReason;
    private transient String legEndReason;
    private transient int stopIndex = -1;

    public MPRouteLeg() {
        this.steps = new ArrayList<>();
    }

    public MPRouteLeg(float distance, float duration, MPPoint startPoint, MPPoint endPoint, List<MPRouteStep> steps) {
        // Only the numeric values are set; the text and time zone of both properties stay null.
        this.distance = new MPRouteProperty(distance, null, null);
        this.duration = new MPRouteProperty(duration, null, null);
        this.startLocation = startPoint != null ? new MPRouteCoordinate(startPoint) : null;
        this.endLocation = endPoint != null ? new MPRouteCoordinate(endPoint) : null;
        // The given step list is kept as it is, not copied, so later changes to that list show up
        // in the leg.
        this.steps = steps != null ? steps : new ArrayList<>();
    }

    public float getDistance() {
        // A leg with no distance property reports 0, and MPRoute.getDistance adds it as 0.
        return distance != null ? distance.getValue() : 0f;
    }

    public float getDuration() {
        return duration != null ? duration.getValue() : 0f;
    }

    public void setDistance(MPRouteProperty distance) {
        this.distance = distance;
    }

    public void setDuration(MPRouteProperty duration) {
        this.duration = duration;
    }

    public String getStartAddress() {
        return startAddress;
    }

    public String getEndAddress() {
        return endAddress;
    }

    public MPRouteCoordinate getStartLocation() {
        return startLocation;
    }

    public MPRouteCoordinate getEndLocation() {
        return endLocation;
    }

    public MPPoint getStartPoint() {
        // Builds a new MPPoint from the stored coordinate on every call; a missing start location
        // gives null.
        return startLocation != null ? startLocation.getPoint() : null;
    }

    public MPPoint getEndPoint() {
        return endLocation != null ? endLocation.getPoint() : null;
    }

    void setStartPoint(MPRouteCoordinate startLocation) {
        this.startLocation = startLocation;
    }

    void setEndPoint(MPRouteCoordinate endLocation) {
        this.endLocation = endLocation;
    }

    public List<MPRouteStep> getSteps() {
        // Created on first read in case the JSON set steps to null, so getPoints can always loop
        // over it.
        if (steps == null) {
            steps = new ArrayList<>();
        }
        return steps;
    }

    /**
     * All points of the leg, in order.
     */
    public List<MPPoint> getPoints() {
        // The points of consecutive steps are appended as they are. A coordinate present at both
        // the end of one step and the start of the next appears twice.
        List<MPPoint> points = new ArrayList<>();
        for (MPRouteStep step : getSteps()) {
            points.addAll(step.getPoints());
        }
        return points;
    }

    public boolean isVenueLeg() {
        return venueLeg;
    }

    void setIsVenueLeg(boolean venueLeg) {
        this.venueLeg = venueLeg;
    }

    boolean isInterpolatePath() {
        return interpolatePath;
    }

    void setInterpolatePath(boolean interpolatePath) {
        this.interpolatePath = interpolatePath;
    }

    public String getLegStartReason() {
        return legStartReason;
    }

    void setLegStartReason(String legStartReason) {
        this.legStartReason = legStartReason;
    }

    public String getLegEndReason() {
        return legEndReason;
    }

    void setLegEndReason(String legEndReason) {
        this.legEndReason = legEndReason;
    }

    public int getStopIndex() {
        return stopIndex;
    }

    void setStopIndex(int stopIndex) {
        this.stopIndex = stopIndex;
    }
}

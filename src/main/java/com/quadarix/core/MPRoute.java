/*
 * Holds the legs of a route read from JSON, together with its summary, warnings and restrictions.
 * Totals and bounds are worked out by walking the legs each time they are asked for. The avoid
 * lists are transient, so they are never read from or written to JSON. They are set through the
 * package-private setters or taken over when two routes are merged.
 */
package com.quadarix.core;

import com.google.gson.annotations.SerializedName;
import com.quadarix.core.models.MPLatLngBounds;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * A route: its legs, total distance and duration, and the way types it avoids.
 */
public class MPRoute {

    @SerializedName("legs")
    private List<MPRouteLeg> legs;

    @SerializedName("summary")
    private String summary;

    @SerializedName("warnings")
    private String[] warnings;

    @SerializedName("restrictions")
    private String[] restrictions;

    private transient String[] avoids;
    private transient String[] avoidWayTypes;

    public MPRoute(List<MPRouteLeg> legs) {
        this.legs = legs != null ? legs : new ArrayList<>();
    }

    /**
     * A route made of the given legs that keeps the restrictions of both routes it was merged
     * from.
     */
    public MPRoute(List<MPRouteLeg> legs, MPRoute first, MPRoute second) {
        this(legs);
        // A LinkedHashSet keeps the first-seen order and drops repeats, so restrictions ["a","b"]
        // and ["b","c"] merge to ["a","b","c"]. A null route or a null array adds nothing.
        LinkedHashSet<String> merged = new LinkedHashSet<>();
        for (MPRoute r : new MPRoute[]{first, second}) {
            if (r != null && r.restrictions != null) {
                merged.addAll(Arrays.asList(r.restrictions));
            }
        }
        this.restrictions = merged.toArray(new String[0]);
        // Only the first route's avoid lists are kept; the second route's are never looked at.
        this.avoids = first != null ? first.avoids : null;
        this.avoidWayTypes = first != null ? first.avoidWayTypes : null;
    }

    public List<MPRouteLeg> getLegs() {
        // JSON can leave legs null, so an empty list is created and stored on first read. The
        // distance, duration and bounds all go through this getter.
        if (legs == null) {
            legs = new ArrayList<>();
        }
        return legs;
    }

    /**
     * The total distance in metres.
     */
    public float getDistance() {
        float distance = 0;
        // A leg without a distance property counts as 0, so a route with no legs has distance 0.
        for (MPRouteLeg leg : getLegs()) {
            distance += leg.getDistance();
        }
        return distance;
    }

    /**
     * The total duration in seconds.
     */
    public float getDuration() {
        float duration = 0;
        for (MPRouteLeg leg : getLegs()) {
            duration += leg.getDuration();
        }
        return duration;
    }

    public MPLatLngBounds getBounds() {
        MPLatLngBounds.Builder builder = new MPLatLngBounds.Builder();
        for (MPRouteLeg leg : getLegs()) {
            for (MPPoint point : leg.getPoints()) {
                builder.include(point.getLatLng());
            }
        }
        return builder.build();
    }

    public String getSummary() {
        return summary;
    }

    public String[] getWarnings() {
        return warnings;
    }

    public String[] getRestrictions() {
        return restrictions;
    }

    public String[] getAvoids() {
        return avoids;
    }

    void setAvoids(String[] avoids) {
        this.avoids = avoids;
    }

    public String[] getAvoidWayTypes() {
        return avoidWayTypes;
    }

    void setAvoidWayTypes(String[] avoidWayTypes) {
        this.avoidWayTypes = avoidWayTypes;
    }
}

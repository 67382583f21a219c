/*
 * Holds the settings of a directions request, and only Builder can create it. The builder collects
 * the values and build copies them into a config whose fields are final. The time is stored with a
 * flag that says whether it is a departure time or an arrival time.
 */
package com.quadarix.core;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The settings of a directions request: travel mode, way types to avoid, the time of departure or
 * arrival and the language of the instructions.
 */
public class MPDirectionsConfig {

    private final String travelMode;
    private final List<String> avoidWayTypes;
    private final Date time;
    private final boolean departure;
    private final String language;

    private MPDirectionsConfig(String travelMode, List<String> avoidWayTypes, Date time, boolean departure, String language) {
        this.travelMode = travelMode;
        this.avoidWayTypes = avoidWayTypes;
        this.time = time;
        this.departure = departure;
        this.language = language;
    }

    public String getTravelMode() {
        return travelMode;
    }

    public List<String> getAvoidWayTypes() {
        // Returns the config's own list; build gave each config a separate copy.
        return avoidWayTypes;
    }

    public Date getTime() {
        return time;
    }

    public boolean isDeparture() {
        return departure;
    }

    public String getLanguage() {
        return language;
    }

    public static class Builder {
        /**
         * Defaults are walking, no avoided way types, no time, departure and "en", so build() with
         * no setter calls is valid.
         */
        private String travelMode = MPTravelMode.WALKING;
        private final List<String> avoidWayTypes = new ArrayList<>();
        private Date time;
        private boolean departure = true;
        private String language = "en";

        public Builder addAvoidWayType(String wayType) {
            // Duplicates are kept as given.
            avoidWayTypes.add(wayType);
            return this;
        }

        public Builder setTravelMode(String travelMode) {
            this.travelMode = travelMode;
            return this;
        }

        public Builder setDepartureTime(Date time) {
            this.time = time;
            // Departure and arrival share one time field, so whichever setter runs last decides
            // both the time and the flag.
            this.departure = true;
            return this;
        }

        public Builder setArrivalTime(Date time) {
            this.time = time;
            this.departure = false;
            return this;
        }

        public Builder setLanguage(String language) {
            this.language = language;
            return this;
        }

        public MPDirectionsConfig build() {
            // The list is copied, so adding way types after build does not change configs already
            // built.
            return new MPDirectionsConfig(travelMode, new ArrayList<>(avoidWayTypes), time, departure, language);
        }
    }
}

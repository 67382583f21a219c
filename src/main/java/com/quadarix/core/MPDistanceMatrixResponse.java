/*
 * Gson fills the status, the rows and each row's elements straight from the response JSON by their
 * serialized names; the getters hand back these lists as read, and each element turns its distance
 * and duration into whole numbers.
 */
package com.quadarix.core;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The answer of a distance matrix request: one row per origin, each with one element per
 * destination.
 */
public class MPDistanceMatrixResponse {

    @SerializedName("status")
    private String status;

    @SerializedName("rows")
    private List<Row> rows;

    public String getStatus() {
        return status;
    }

    public List<Row> getRows() {
        return rows;
    }

    /**
     * Element i of a row belongs to destination i of the request.
     */
    public static class Row {
        @SerializedName("elements")
        private List<DistanceMatrixElement> elements;

        public List<DistanceMatrixElement> getElements() {
            return elements;
        }
    }

    public static class DistanceMatrixElement {
        @SerializedName("status")
        private String status;

        @SerializedName("distance")
        private MPRouteProperty distance;

        @SerializedName("duration")
        private MPRouteProperty duration;

        public String getStatus() {
            return status;
        }

        /**
         * The distance in metres.
         */
        public int getDistance() {
            // Rounded to the nearest whole metre, halves up: 12.5 gives 13; a missing distance
            // gives 0, the same as a real distance of zero.
            return distance != null ? Math.round(distance.getValue()) : 0;
        }

        /**
         * The duration in seconds.
         */
        public int getDuration() {
            // Rounded the same way, with 0 when the duration is missing.
            return duration != null ? Math.round(duration.getValue()) : 0;
        }
    }
}

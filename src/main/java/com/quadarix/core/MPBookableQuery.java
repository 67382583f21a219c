package com.quadarix.core;

import java.util.Date;

/**
 * Describes a query for bookable locations.
 */
public class MPBookableQuery {

    /**
     * Builds a {@link MPBookableQuery} instance.
     */
    public static class Builder {

        /**
         * This one instance is reused for every build, which copies it so later setter calls do
         * not change queries already built.
         */
        private QueryData data;

        public Builder() {
            data = new QueryData();
        }

        public MPBookableQuery build() {
            // Returns null unless at least one of the start or end time is set. Other criteria
            // alone do not make a query.
            return (data.startTime == null && data.endTime == null) ? null : new MPBookableQuery(new QueryData(data));
        }

        /**
         * Sets both times together. Either one may be null.
         */
        public Builder setTimespan(Date startTime, Date endTime) {
            data.startTime = startTime;
            data.endTime = endTime;
            return this;
        }

        /**
         * Set a building object.
         *
         * @param building The building object.
         * @return the query builder object for easy property chaining.
         */
        public Builder setBuilding(MPBuilding building) {
            data.building = building;
            return this;
        }

        /**
         * Set a locations category.
         *
         * @param category The category attached to the locations.
         * @return the query builder object for easy property chaining.
         */
        public Builder setCategory(String category) {
            data.category = category;
            return this;
        }

        /**
         * Set a end time parameter.
         *
         * @param endTime <code>Date</code> Defines the time of query to that specific time.
         * @return the query builder object for easy property chaining.
         */
        public Builder setEndTime(Date endTime) {
            data.endTime = endTime;
            return this;
        }

        /**
         * Set a floor index.
         *
         * @param floorIndex The floor index that the Location object is placed on.
         * @return the query builder object for easy property chaining.
         */
        public Builder setFloorIndex(Integer floorIndex) {
            data.floorIndex = floorIndex;
            return this;
        }

        /**
         * Set a location object for the query.
         *
         * @param location <code>Location</code> to query for.
         * @return the query builder object for easy property chaining.
         */
        public Builder setLocation(MPLocation location) {
            data.location = location;
            return this;
        }

        /**
         * Set a type of locations to find.
         *
         * @param type The location type (e.g. "Conference").
         * @return the query builder object for easy property chaining.
         */
        public Builder setLocationType(String type) {
            data.locationType = type;
            return this;
        }

        /**
         * Set a start time parameter.
         *
         * @param startTime <code>Date</code> Defines the time of query from that specific time.
         * @return the query builder object for easy property chaining.
         */
        public Builder setStartTime(Date startTime) {
            data.startTime = startTime;
            return this;
        }

        /**
         * Set a venue object.
         *
         * @param venue The venue object.
         * @return the query builder object for easy property chaining.
         */
        public Builder setVenue(MPVenue venue) {
            data.venue = venue;
            return this;
        }
    }

    static final class QueryData {
        public QueryData() {

        }

        /**
         * Shallow copy: the Date objects and the referenced objects are shared with the builder.
         */
        public QueryData(QueryData other) {
            this.startTime = other.startTime;
            this.endTime = other.endTime;
            this.venue = other.venue;
            this.building = other.building;
            this.floorIndex = other.floorIndex;
            this.location = other.location;
            this.category = other.category;
            this.locationType = other.locationType;
        }

        public Date startTime;
        public Date endTime;
        public MPVenue venue;
        public MPBuilding building;
        public Integer floorIndex;
        public MPLocation location;
        public String category;
        public String locationType;
    }

    private QueryData data;


    private MPBookableQuery(QueryData data) {
        // The first assignment is discarded. The query keeps the copy it is given.
        this.data = new QueryData();
        this.data = data;
    }

    /**
     * Get set building object or null.
     *
     * @return The building.
     */
    public MPBuilding getBuilding() {
        return this.data.building;
    }

    /**
     * Get set location category or null.
     *
     * @return The location category.
     */
    public String getCategory() {
        return this.data.category;
    }

    /**
     * Get set end time or null.
     *
     * @return The end time <code>Date</code> format.
     */
    public Date getEndTime() {
        return this.data.endTime;
    }

    /**
     * Get set floor index or null.
     *
     * @return The floor index.
     */
    public Integer getFloorIndex() {
        return this.data.floorIndex;
    }

    /**
     * Get set location object or null.
     *
     * @return The location object.
     */
    public MPLocation getLocation() {
        return this.data.location;
    }

    /**
     * Get set location type.
     *
     * @return The location type.
     */
    public String getLocationType() {
        return this.data.locationType;
    }

    /**
     * Get set start time or null.
     *
     * @return The start time <code>Date</code> format.
     */
    public Date getStartTime() {
        return this.data.startTime;
    }

    /**
     * Get set venue object or null.
     *
     * @return The venue.
     */
    public MPVenue getVenue() {
        return this.data.venue;
    }

}

package com.quadarix.core;

import java.util.Date;

/**
 * Booking query class, which could be passed in to the
 * {@link MPBookingService#getBookingsUsingQuery(MPBookingsQuery, OnResultAndDataReadyListener)} method. <p>The setter methods
 * allow specification of the optional query search parameters.</p>
 */
public class MPBookingsQuery {

    /**
     * Mutable fields shared by the builder. build() copies them so that later builder changes do
     * not affect queries already built.
     */
    private static class QueryFields {
        public Date endTime;
        public MPLocation location;
        public String ownerId;
        public Date startTime;

        public QueryFields() {}

        public QueryFields(QueryFields q) {
            this.location = q.location;
            this.ownerId = q.ownerId;
            this.startTime = q.startTime;
            this.endTime = q.endTime;
        }
    }

    public static class Builder {

        private final QueryFields query;

        public Builder() {
            query = new QueryFields();
        }

        /**
         * Returns null when no field is set, and getBookingsUsingQuery then rejects the null query
         * with error 7002. Setting only one of the two times still builds a query, but the service
         * rejects it.
         */
        public MPBookingsQuery build() {
            if ( query.startTime == null &&
                    query.endTime == null &&
                    query.ownerId == null &&
                    query.location == null) {
                return null;
            }
            return new MPBookingsQuery(new QueryFields(query));
        }

        /**
         * Set the end time for the query time span
         * @param endTime End of the time span
         * @return This Builder instance
         */

        public Builder setEndTime(Date endTime) {
            query.endTime = endTime;
            return this;
        }

        /**
         * Set location for which query is needed
         * @param location Location for which bookings are queried
         * @return This Builder instance
         */

        public Builder setLocation(MPLocation location) {
            this.query.location = location;
            return this;
        }

        /**
         * Set the identifier of the user to search bookings for
         * @param ownerId Identifier of the user to search bookings for
         * @return This Builder instance
         */

        public Builder setOwnerId(String ownerId) {
            this.query.ownerId = ownerId;
            return this;
        }

        /**
         * Set the start time for the query time span
         * @param startTime Start of the time span
         * @return This Builder instance
         */

        public Builder setStartTime(Date startTime) {
            this.query.startTime = startTime;
            return this;
        }

        /**
         * Set bookings time span for the query
         * @param startTime Start time for bookings search
         * @param endTime End time for bookings search
         * @return This Builder instance
         */

        public Builder setTimespan(Date startTime, Date endTime) {
            // Sets both bounds together, which the service requires for time-filtered lookups.
            query.startTime = startTime;
            query.endTime = endTime;
            return this;
        }
    }

    private QueryFields query;

    MPBookingsQuery(QueryFields query) {
        this.query = query;
    }

    /**
     * @return Date set for search end time
     */

    public Date getEndTime() {
        return query.endTime;
    }

    /**
     * @return Location set for the booking search
     */

    public MPLocation getLocation() {
        return query.location;
    }

    /**
     * @return Set owner ID for the queried bookings
     */

    public String getOwnerID() {
        return query.ownerId;
    }

    /**
     * @return Date set for the search start time
     */

    public Date getStartTime() {
        return query.startTime;
    }
}

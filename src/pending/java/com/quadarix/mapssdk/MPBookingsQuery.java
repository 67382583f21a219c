package com.quadarix.mapssdk;

import java.util.Date;

/**
 *{@link MPBookingsQuery} is a class that can represents one or more filter parameters used for a query to the Booking service.<br>
 * Use {@link Builder} to create a query.
 * <pre>
 *     <code>
 *     MPBookingsQuery query = new MPBookingsQuery.Builder()
 *        .setOwnerId("jdoe@example.com")
 *        .setStartTime(new Date())
 *        .setEndTime(new Date())
 *        .build();*
 *     </code>
 * </pre>
 */
public class MPBookingsQuery {

    /**
     * Builder class for building a query to the Booking service.<br>
     * Use this class to construct a myriad of query types. A valid query must have one or more of the following parameters defined:
     * <ul>
     *     <li>ownerId</li>
     *     <li>location</li>
     *     <li>startTime or endTime</li>
     * </ul>
     *
     * The query is built by using the various setter methods and then finally calling {@link #build()}.
     *
     * <pre>
     *     <code>
     *     MPBookingsQuery.Builder builder = new MPBookingsQuery.Builder();
     *     MPBookingsQuery query = builder
     *          .setStartTime(startTime)
     *          .setEndTime(endTime)
     *          .setLocation(someMPLocation)
     *          .build();
     *     </code>
     * </pre>
     * <br>
     * Once the query object is built, pass it to a method in the {@link MPBookingService}:<br>
     *
     * <pre>
     *     <code>
     *         MPBookingService bookingService = MPBookingService.getInstance();
     *         bookingService.getBookingsUsingQuery(query, this);
     *      </code>
     *  </pre>
     *
     *  <br>
     *  To receive the response, supply a {@link OnResultAndDataReadyListener} to the booking service method.<br>
     *
     * For the booking service method {@link MPBookingService#getBookingsUsingQuery(MPBookingsQuery, OnResultAndDataReadyListener)}, the listener
     * returned type param is a {@link List} of {@link MPBooking} objects, the error is of type {@link MIError}.
     * The listener can be implemented anonymously:
     *
     * <pre>
     *     <code>
     *     OnResultAndDataReadyListener listener =
     *     new OnResultAndDataReadyListener&lt;List&lt;MPBooking&gt;&gt;() {
     *         {@literal @}Override
     *         public void onResultReady(List&lt;MPBooking&gt; list, MIError error) {
     *             if (list.size() >0) {
     *                   // do stuff
     *             }
     *         }
     *          };
     *     </code>
     * </pre>
     * ... or it can be implemented by the calling class:
     *
     * <pre>
     *     <code>
     *          public class MyActivity extends AppCompatActivity implements OnResultAndDataReadyListener&lt;List&lt;MPBooking&gt;&gt; {
     *              {@literal @}Override
     *              public void onResultReady(List&lt;MPBooking&gt; result, MIError error) {
     *              if (result != null) {
     *                   // do stuff
     *                  }
     *              }
     *          }
     *     </code>
     * </pre>
     *
     */
    public static class Builder {
        public Builder() {
            fields = new QueryFields();
        }

        /**
         * Validate and build the {@link MPBookingsQuery} instance.<br>
         * A valid query must have one or more of the following parameters defined:
         * <ul>
         *     <li>ownerId</li>
         *     <li>location</li>
         *     <li>startTime or endTime</li>
         * </ul>
         *
         * @return A valid {@link MPBookingsQuery} object, implementing the query built with this {@link Builder}.
         * If the fields in the builder object are not set appropriately (see above), we return null.
         *
         */
        public MPBookingsQuery build() {
            if (fields.startTime == null && fields.endTime == null &&
                    fields.ownerId == null && fields.location == null) {
                return null;
            }
            // The builder's fields are copied, so changing the builder afterwards does not alter a
            // query already built.
            return new MPBookingsQuery(new QueryFields(fields));
        }

        /**
         * Sets both start and end time for when to look for bookings
         * @param startTime The start time
         * @param endTime The end time
         */
        public Builder setTimespan(Date startTime, Date endTime) {
            fields.startTime = startTime;
            fields.endTime = endTime;
            return this;
        }

        /**
         * Set the end time for when to look for bookings
         * @param endTime The end time
         */
        public Builder setEndTime(Date endTime) {
            fields.endTime = endTime;
            return this;
        }

        /**
         * When looking for bookings, this is set to only search for bookings at this specific location
         * @param location The location
         */
        public Builder setLocation(MPLocation location) {
            fields.location = location;
            return this;
        }

        /**
         * When looking for bookings, this is set to only search for bookings for this owner
         * @param ownerId The owner id
         */
        public Builder setOwnerId(String ownerId) {
            fields.ownerId = ownerId;
            return this;
        }

        /**
         * Set the start time for when to look for bookings
         * @param startTime The start time
         */
        public Builder setStartTime(Date startTime) {
            fields.startTime = startTime;
            return this;
        }

        private QueryFields fields;
    }


    public Date getEndTime() {
        return fields.endTime;
    }

    public MPLocation getLocation() {
        return fields.location;
    }

    public String getOwnerID() {
        return fields.ownerId;
    }

    public Date getStartTime() {
        return fields.startTime;
    }

    private QueryFields fields;
    private MPBookingsQuery(QueryFields fields) {
        // This first allocation is overwritten at once by the next line, which stores the copy
        // passed in from build.
        this.fields = new QueryFields();
        this.fields = fields;
    }


    /**
     * Plain holder shared by the builder and the query. The copy constructor is shallow, so Date
     * and MPLocation objects are shared.
     */
    static final class QueryFields {
        public QueryFields(QueryFields fields) {
            this.location = fields.location;
            this.ownerId = fields.ownerId;
            this.startTime = fields.startTime;
            this.endTime = fields.endTime;
        }

        public QueryFields() {

        }

        public MPLocation location;
        public String ownerId;
        public Date startTime;
        public Date endTime;
    }
}

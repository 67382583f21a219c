/*
 * Holds one booking: its time span, title, description, invite list, management flag and location,
 * with Gson annotations mapping each field to a JSON key such as fromUtc or inviteList. Both
 * constructors are private, so code builds instances through the nested Builder. The Builder edits
 * one working MPBooking in place, and build() hands out a field-by-field copy. Setting a location
 * object also sets its id, and setting an id that does not match drops the stored location.
 */
package com.quadarix.core;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class MPBooking {
    public static class Builder {
        private MPBooking booking;

        public Builder() {
            booking = new MPBooking();
        }

        /**
         * Wraps an existing booking, so the setters write straight into that object instead of a
         * fresh one.
         */
        protected Builder(MPBooking booking) {
            this.booking = booking;
        }

        public MPBooking build() {
            // Each call returns a new object copied field by field, so later setter calls on this
            // builder do not change bookings already built. The Date objects and the participants
            // array are shared by reference, not cloned.
            return new MPBooking(new MPBooking(booking));
        }

        /**
         * Protected, so only subclasses or classes in this package can set the id; the parameter
         * name differs from the field it fills.
         */
        protected Builder setBookingID(String meetingID) {
            booking.mBookingID = meetingID;
            return this;
        }

        public Builder setDescription(String description) {
            booking.mDescription = description;
            return this;
        }

        public Builder setEndTime(Date endTime) {
            booking.mEndTime = endTime;
            return this;
        }

        public Builder setParticipants(String[] participants) {
            booking.mParticipants = participants;
            return this;
        }

        public Builder setStartTime(Date startTime) {
            booking.mStartTime = startTime;
            return this;
        }

        public Builder setTitle(String title) {
            booking.mTitle = title;
            return this;
        }

        public Builder setLocation(MPLocation location) {
            booking.mLocation = location;
            // Keeps mLocationID in step with the object; passing null clears both fields.
            booking.mLocationID = (location != null) ? location.getLocationId() : null;
            return this;
        }

        /**
         * For example, with a location whose id is "A" already set, setLocationID("B") drops that
         * location and keeps "B", while setLocationID("A") keeps it.
         */
        public Builder setLocationID(String locationID) {
            booking.mLocationID = locationID;
            // Clear the referenced MPLocation if it does not match
            if (booking.mLocation != null &&
                    (locationID == null ||
                            !booking.mLocation.getLocationId().equals(locationID))) {
                booking.mLocation = null;
            }
            return this;
        }

        public Builder setTimespan(Date startTime, Date endTime) {
            booking.mStartTime = startTime;
            booking.mEndTime = endTime;
            return this;
        }
    }

    @SerializedName("fromUtc")
    protected Date mStartTime;
    @SerializedName("toUtc")
    protected Date mEndTime;
    @SerializedName("title")
    protected String mTitle;
    @SerializedName("description")
    protected String mDescription;
    @SerializedName("id")
    protected String mBookingID;
    @SerializedName("locationId")
    protected String mLocationID;
    @SerializedName("managed")
    protected Boolean mIsManaged;
    @SerializedName("inviteList")
    protected String[] mParticipants;

    protected MPLocation mLocation;

    /**
     * No Builder setter writes mIsManaged, so it is null unless the source booking got it another
     * way, such as through Gson.
     */
    private MPBooking(MPBooking copy_from) {
        this.mBookingID     = copy_from.mBookingID;
        this.mLocation      = copy_from.mLocation;
        this.mLocationID    = copy_from.mLocationID;
        this.mStartTime     = copy_from.mStartTime;
        this.mEndTime       = copy_from.mEndTime;
        this.mParticipants  = copy_from.mParticipants;
        this.mTitle         = copy_from.mTitle;
        this.mDescription   = copy_from.mDescription;
        this.mIsManaged     = copy_from.mIsManaged;
    }

    public String getBookingID()            { return this.mBookingID; }
    public String getDescription()          { return this.mDescription;  }
    public Date getEndTime()                { return this.mEndTime; }
    public Boolean getIsManaged()           { return this.mIsManaged; }
    public MPLocation getLocation()         { return this.mLocation; }
    public String getLocationID()           { return this.mLocationID; }
    public String[] getParticipants()       { return this.mParticipants; }
    public Date getStartTime()              { return this.mStartTime; }
    public String getTitle()                { return this.mTitle; }


    /**
     * Used by Builder(); every field starts null.
     */
    private MPBooking() {}
}

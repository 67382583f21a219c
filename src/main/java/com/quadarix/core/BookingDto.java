/*
 * Flattens an MPBooking into the field layout Gson writes under the shown JSON names. Start and
 * end times are formatted by HttpDateParser with the ISO8601 format. The participant array is
 * shared by reference rather than copied, and the constructor leaves userId null.
 */
package com.quadarix.core;

import com.google.gson.annotations.SerializedName;

class BookingDto {
    @SerializedName("id")
    String bookingId;
    @SerializedName("locationId")
    String locationId;
    @SerializedName("userID")
    String userId;
    @SerializedName("fromUtc")
    String startUtc;
    @SerializedName("toUtc")
    String endUtc;
    @SerializedName("inviteList")
    String[] invitees;
    @SerializedName("title")
    String title;
    @SerializedName("description")
    String description;

    BookingDto(MPBooking booking) {
        bookingId = booking.mBookingID;
        locationId = booking.mLocationID;
        startUtc = HttpDateParser.formatDate(booking.mStartTime, "ISO8601");
        endUtc = HttpDateParser.formatDate(booking.mEndTime, "ISO8601");
        invitees = booking.mParticipants;
        title = booking.mTitle;
        description = booking.mDescription;
    }
}

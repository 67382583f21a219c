/*
 * Builds the request URLs and the JSON body that the booking service sends. Every URL starts from
 * the same booking base path with the API key as a path segment, then appends a sub-path and query
 * parameters by string concatenation. Dates pass through one shared per-thread UTC formatter, and
 * free-text query values pass through encodeQueryValue. The two query builders return null when a
 * required field is missing, and MPBookingService then reports error 7002 without sending a
 * request; the configured-locations, delete and create builders never return null.
 */
package com.quadarix.mapssdk;

import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class MPBookingServiceUrlBuilder {

    /**
     * Per-thread formatter that is created lazily. SimpleDateFormat keeps mutable state, so
     * each thread gets its own instance.
     */
    private static final ThreadLocal<SimpleDateFormat> dateFormat = new ThreadLocal<SimpleDateFormat>();
    /**
     * Returns this thread's formatter, creating and storing it on first use. The zone is fixed to
     * UTC, so the X field prints Z and every fromUtc/toUtc value is in UTC whatever the device
     * zone.
     */
    private static SimpleDateFormat getDateFormat() {
        SimpleDateFormat format = dateFormat.get();
        if (format == null) {
            // A fixed locale keeps digits and separators in the formatted date independent of the
            // device locale.
            format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssX", Locale.UK);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            dateFormat.set(format);
        }
        return format;
    }

    /**
     * Form-encodes a value as UTF-8, so Main Hall & Annex becomes Main+Hall+%26+Annex. A null
     * input returns null, which String.format later prints as the text null.
     */
    private static String encodeQueryValue(String value) {
        if (value == null) {
            return null;
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }




    /**
     * Serialization shape of a booking for the create request. The FieldName annotations give each
     * field the key the service expects, and the constructor copies the booking's fields,
     * formatting the start and end times with the shared UTC formatter.
     */
    static final class BookingPayload {
        public BookingPayload(MPBooking booking) {
            bookingId = booking.mBookingID;
            locationId = booking.mLocationID;
            startTimeUtc = getDateFormat().format(booking.mStartTime);
            endTimeUtc = getDateFormat().format(booking.mEndTime);
            inviteList = booking.mParticipants;
            title = booking.mTitle;
            description = booking.mDescription;
        }

        @JsonAnnotations.FieldName("userID") protected String userId;
        @JsonAnnotations.FieldName("id") protected String bookingId;
        @JsonAnnotations.FieldName("locationId") protected String locationId;
        @JsonAnnotations.FieldName("fromUtc") protected String startTimeUtc;
        @JsonAnnotations.FieldName("toUtc") protected String endTimeUtc;
        @JsonAnnotations.FieldName("inviteList") protected String[] inviteList;
        @JsonAnnotations.FieldName("title") protected String title;
        @JsonAnnotations.FieldName("description") protected String description;

    }

    /**
     * Wraps the booking in a BookingPayload and serializes it through MPJsonParser with an
     * explicit type token. performBooking treats a null result as an invalid booking and sends no
     * request.
     */
    protected static String getJsonStringForBooking(MPBooking booking) {
        MPBookingServiceUrlBuilder.BookingPayload payload = new MPBookingServiceUrlBuilder.BookingPayload(booking);
        Type type = new TypeToken<MPBookingServiceUrlBuilder.BookingPayload>(){}.getType();
        return MPJsonParser.toJson(payload, type);
    }

    /**
     * Produces nothing unless the query and both its start and end times are present. In that case
     * fromUtc and toUtc always come first, followed by each non-null filter in the order venue,
     * floor, building, room, category, locationType. For example, a query with both times and only
     * a floor index of 2 yields .../available?fromUtc=...&toUtc=...&floor=2.
     */
    protected static String getUrlForBookableLocationsUsingQuery(MPBookableQuery mpbq, String apiKey) {
        String url = null;
        if (mpbq != null) {
            Date startTime = mpbq.getStartTime();
            Date endTime = mpbq.getEndTime();
            if (startTime != null && endTime != null) {
                url = String.format("https://booking.venue-service.example/%s/api/booking", apiKey);
                url = url.concat("/available");
                url = url.concat(String.format("?fromUtc=%s", getDateFormat().format(startTime)));
                url = url.concat(String.format("&toUtc=%s", getDateFormat().format(endTime)));
                Venue venue = mpbq.getVenue();
                if(venue != null) {
                    // The venue name is URL encoded so spaces or '&' do not change the query
                    // string.
                    url = url.concat(String.format("&venue=%s", encodeQueryValue(venue.getName())));
                }
                String floorIndex = mpbq.getFloorIndex();
                if (floorIndex != null) {
                    url = url.concat(String.format("&floor=%s", floorIndex));
                }
                MPBuilding building = mpbq.getBuilding();
                // The building filter uses the building's administrative id, while the room filter
                // below uses the location id.
                if (building != null) {
                    url = url.concat(String.format("&building=%s", building.getAdministrativeId()));
                }
                // Optional params
                MPLocation location = mpbq.getLocation();
                if (location != null) {
                    url = url.concat(String.format("&room=%s", location.getId()));
                }
                String categories = mpbq.getCategory();
                if (categories != null) {
                    url = url.concat(String.format("&category=%s", encodeQueryValue(categories)));
                }
                String locationTypes = mpbq.getLocationType();
                if (locationTypes != null) {
                    url = url.concat(String.format("&locationType=%s", locationTypes));
                }
            }
        }
        return url;
    }

    /**
     * Lists the locations configured for booking; it takes no query parameters, so the URL is the
     * base path plus /bookable.
     */
    protected static String getUrlForBookingConfiguredLocations(String apiKey) {
        String url = String.format("https://booking.venue-service.example/%s/api/booking", apiKey);
        url = url.concat("/bookable");
        return url;
    }

    /**
     * Picks the endpoint by which filter is set. With both times present, a non-null owner id
     * selects /userbookings and takes precedence over a location, which otherwise selects
     * /locationbookings. If either time is missing, or neither owner nor location is set, the
     * result is null.
     */
    protected static String getUrlForBookingsUsingQuery(MPBookingsQuery mpbq, String apiKey) {
        String url = null;
        if (mpbq != null) {
            Date startTime = mpbq.getStartTime();
            Date endTime = mpbq.getEndTime();
            String ownerId = mpbq.getOwnerID();
            MPLocation location = mpbq.getLocation();
            if (startTime != null && endTime != null && (ownerId != null || location != null)) {
                if (ownerId != null) {
                    url = String.format("https://booking.venue-service.example/%s/api/booking", apiKey);
                    url = url.concat("/userbookings");
                    // Both branches format the start and end times, which the condition above
                    // requires to be set.
                    url = url.concat(String.format("?fromUtc=%s", getDateFormat().format(startTime)));
                    url = url.concat(String.format("&toUtc=%s", getDateFormat().format(endTime)));
                    url = url.concat(String.format("&userId=%s", ownerId));
                } else if (location != null) {
                    url = String.format("https://booking.venue-service.example/%s/api/booking", apiKey);
                    url = url.concat("/locationbookings");
                    url = url.concat(String.format("?fromUtc=%s", getDateFormat().format(startTime)));
                    url = url.concat(String.format("&toUtc=%s", getDateFormat().format(endTime)));
                    url = url.concat(String.format("&locationId=%s", location.getId()));
                }
            }
        }
        return url;
    }

    /**
     * Deletion targets the base booking path itself and identifies the booking by the bookingId
     * and locationId query parameters. The DELETE method that cancelBooking sets is what
     * distinguishes this request from creation.
     */
    protected static String getUrlForDeletingBooking(MPBooking booking, String apiKey) {
        String url = String.format("https://booking.venue-service.example/%s/api/booking", apiKey);
        url = url.concat(String.format("?bookingId=%s", booking.getBookingID()));
        url = url.concat(String.format("&locationId=%s", booking.getLocationID()));
        return url;
    }

    /**
     * Creation posts the JSON payload to the bare base path; the booking argument does not affect
     * the URL.
     */
    protected static String getUrlForCreatingBooking(MPBooking booking, String apiKey) {
        String url = String.format("https://booking.venue-service.example/%s/api/booking", apiKey);
        return url;
    }


}

package com.quadarix.mapssdk;

import com.google.gson.reflect.TypeToken;
import com.quadarix.mapssdk.errors.MIError;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 *
 * The MPBookingService class, a singleton, is the main interface to the booking service. Use it to:
 *
 *<ul>
 *     <li>Fetch information about bookable locations</li>
 *     <li>Fetch bookings performed by/ for a user</li>
 *     <li>Fetch a list of bookable locations, constrained to a time interval and possibly a location type (must fulfill categories provided by {@link MPBookableQuery})</li>
 *     <li>Perform a booking with {@link MPBooking}
 *     <li>Cancel an existing booking</li>
 *
 *</ul>
 *
 * to display current bookable location information or allow the user to perform a booking/ reservation.
 * <p>
 * Booking service API methods use {@link  OnResultAndDataReadyListener}s to return data and error information, please
 * implement this to receive data necessary to update a given UI element, or respond to an error.
 */
public class MPBookingService {


    /**
     * Key supplied through setApiKey; when it stays null, resolveApiKey falls back to the
     * QuadaRix key on every call, so a later change to that key is picked up.
     */
    private String apiKey;
    protected void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }
    private String resolveApiKey() {
        // first choice - apiKey supplied by MPBookingService caller
        if (apiKey != null)
            return apiKey;
        // second choice - QuadaRix API key
        return com.quadarix.mapssdk.QuadaRix.getAPIKey();
    }

    /**
     * Created lazily by getInstance; the field is not volatile, so the double-checked lock there
     * relies on the synchronized block for the second check only.
     */
    private static MPBookingService instance;
    /**
     * Attached to every request this service builds; null until setAuthConfig is called, and
     * requests are then sent with a null auth config.
     */
    private MPBookingAuthConfig authConfig;

    private MPBookingService() {}

    /**
     * Handles the response to a booking request.
     *
     * @param callback Receives the booking or an error
     * @param halResponse The request this response belongs to
     * @param jsonString Response json string
     * @param statusCode http status code
     * @param statusText http status text (short description)
     */
    private void onBookingResponse(final OnResultAndDataReadyListener<MPBooking> callback, final UriRequest halResponse, final String jsonString, int statusCode, final String statusText) {
        // Exactly one of result and error ends up non-null on every path except success codes
        // other than 200, 201 and 206, which deliver neither.
        MIError error = null;
        MPBooking result;

        // The normalized body is what gets parsed, while the error objects below carry the raw
        // jsonString instead.
        String content = ResponseUtils.Body.normalize(jsonString);
        if (statusCode >= 400) {
            // Any status of 400 or above is reported as 7000 with the raw body, and no parsing is
            // attempted.
            error = new MIError(7000, jsonString, statusCode);
            result = null;
        } else {
            // parse the returned booking
            try {
                Type typeToken = new TypeToken<MPBooking>() {}.getType();
                result = MPJsonParser.parse(content, typeToken);
            } catch (com.google.gson.o_2 parseError) {
                // A parse failure returns early so the callback is called exactly once, with 7001.
                callback.onResultReady(null, new MIError(7001, jsonString, statusCode));
                return;
            }
            // Only these codes carry a booking; 202, 204 and other 2xx or 3xx codes fall through
            // to a null result with no error.
            if (statusCode == 200 || statusCode == 201 || statusCode == 206) {
                // booking success, attach the location information
                if (result != null) {
                    // The parsed booking holds only a location id, so the full location is looked
                    // up locally and attached through the builder.
                    MPLocation location = QuadaRix.getLocationById(result.getLocationID());
                    MPBooking.Builder builder = new MPBooking.Builder(result);
                    result =  builder.setLocation(location).build();
                    // The builder may reject the booking, for example when the location is unknown
                    // locally, and that is reported as a parse error 7001.
                    if(result == null) {
                        error = new MIError(7001, jsonString, statusCode);
                    }
                } else {
                    // parsing failure
                    error = new MIError(7001, jsonString, statusCode);
                }
            } else {
                // other success codes deliver no booking
                result = null;
            }

        }
        callback.onResultReady(result, error);
    }

    /**
     * Static because it touches no instance state. Status 200 or 204 counts as success; a 204 has
     * no body, so the parsed result there may be null with no error.
     */
    private static void onCancelResponse(final OnResultAndDataReadyListener<MPBooking> callback, UriRequest response, String jsonString, int statusCode, String statusText) {
        MIError error = null;
        MPBooking result = null;
        String content = ResponseUtils.Body.normalize(jsonString);
        if (statusCode == 200 || statusCode == 204) {
            result = MPJsonParser.parse(content, MPBooking.class);
        } else {
            // error condition
            error = new MIError(7000, statusCode);
        }
        callback.onResultReady(result, error);
    }
    private void onBookingsResponse(final OnResultAndDataReadyListener<List<MPBooking>> callback, final UriRequest halResponse, final String jsonString, int statusCode, final String statusText) {
        MIError error = null;
        List<MPBooking> resultList = null;

        String content = ResponseUtils.Body.normalize(jsonString);
        if (statusCode >= 400) {
            error = new MIError(7000, jsonString, statusCode);
        } else {
            // Any status below 400 yields a non-null list, empty unless the status is exactly 200.
            resultList = new ArrayList<>();
            if (statusCode == 200) {
                // parse the bookings and attach their locations
                try {
                    Type itemType = new TypeToken<List<MPBooking>>() {}.getType();
                    List<MPBooking> parsedList = MPJsonParser.parse(content, itemType);
                    for(MPBooking booking : parsedList) {
                        MPLocation location = QuadaRix.getLocationById(booking.getLocationID());
                        MPBooking.Builder bookingBuilder = new MPBooking.Builder(booking);
                        booking = bookingBuilder.setLocation(location).build();
                        // Bookings the builder rejects are dropped silently, so the list can be
                        // shorter than the response.
                        if(booking != null) {
                            resultList.add(booking);
                        }
                    }
                } catch (com.google.gson.l_2 | com.google.gson.t_2 parseError) {
                    // On a parse error the callback gets both a partly filled or empty list and an
                    // error.
                    error = new MIError(7001, parseError.getMessage(), statusCode);
                }
            }
        }
        callback.onResultReady(resultList, error);
    }

    private void onLocationsResponse(final OnResultAndDataReadyListener<List<MPLocation>> callback, final UriRequest halResponse, final String jsonString, int statusCode, final String statusText) {
        MIError error = null;
        List<MPLocation> resultList = null;

        // Only 200 counts as success here; any other status, even another 2xx, is reported as
        // error 7000.
        if (statusCode == 200) {
            List<String> locationIds = null;
            try {
                Type itemType = new TypeToken<List<String>>() {}.getType();
                // The response is a list of location ids, not location objects; each id is then
                // resolved against the locally loaded locations.
                locationIds = MPJsonParser.parse(ResponseUtils.Body.normalize(jsonString), itemType);
                resultList = new ArrayList<>();
                for (String locationId : locationIds) {
                    MPLocation location = QuadaRix.getLocationById(locationId);
                    // Ids with no local location are skipped, so the result can be shorter than
                    // the response.
                    if (location != null) {
                        resultList.add(location);
                    }
                }
            } catch (com.google.gson.l_2 | com.google.gson.t_2 parseError) {
                error = new MIError(7001, parseError.getMessage(), statusCode);
            }

        } else {
            error = new MIError(7000, jsonString, statusCode);
        }
        callback.onResultReady(resultList, error);
    }


    /**
     * Get the singleton instance of MPBookingService.
     *
     * @return The MPBookingService singleton instance.
     */
    public static MPBookingService getInstance() {
        // Double-checked locking avoids taking the lock once the instance exists.
        if (instance == null) {
            synchronized (MPBookingService.class) {
                if (instance == null) instance = new MPBookingService();
            }
        }
        return instance;
    }

    /**
     * Cancel an existing booking.
     *
     * @param booking The booking to cancel.
     * @param callback A callback providing the outcome once the cancellation is completed.
     */
    public void cancelBooking(MPBooking booking, final OnResultAndDataReadyListener<MPBooking> callback) {
        String apiKey = resolveApiKey();
        // Booking id and location id go into the query string; a null booking throws here before
        // any request is made.
        final String url = MPBookingServiceUrlBuilder.getUrlForDeletingBooking(booking, apiKey);

        UriRequest.Builder builder = new UriRequest.Builder(url);
        builder.authConfig = authConfig;
        builder.method = UriRequest.Method.DELETE;

        final UriRequest request = builder.build();
        PendingResultRegistry.load(request, (response, jsonString, statusCode, statusText) ->
                onCancelResponse(callback, response, jsonString, statusCode, statusText));
    }

    /**
     * Fetch locations configured for booking.
     * Returns an array of {@link MPLocation} objects.
     *
     * @param callback A callback to handle the outcome of this method call.
     */
    public void getLocationsConfiguredForBooking(final OnResultAndDataReadyListener<List<MPLocation>> callback) {

        String apiKey = resolveApiKey();
        final String url = MPBookingServiceUrlBuilder.getUrlForBookingConfiguredLocations(apiKey);
        fetchLocations(url, callback);
    }

    /**
     * Fetch the list of bookable locations for a given venue and set of query parameters.
     * Returns an array of {@link MPLocation} objects.
     *
     * @param query An {@link MPBookableQuery}, encapsulating the parameters of the query.
     * @param callback A callback to handle the outcome of this method call.
     */
    public void getBookableLocations(MPBookableQuery query, final OnResultAndDataReadyListener<List<MPLocation>> callback) {

        String apiKey = resolveApiKey();
        final String url = MPBookingServiceUrlBuilder.getUrlForBookableLocationsUsingQuery(query, apiKey);
        fetchLocations(url, callback);
    }


    /**
     * Fetch the bookings matching an {@link MPBookingsQuery}, e.g. those of an owner/ user or of a location.
     * Returns a list of {@link MPBooking} objects.
     *
     * @param query An {@link MPBookingsQuery}, encapsulating the parameters of the query.
     * @param callback A callback to handle the outcome of this method call.
     */
    public void getBookingsUsingQuery(MPBookingsQuery query, final OnResultAndDataReadyListener<List<MPBooking>> callback) {
        String apiKey = resolveApiKey();
        final String url = MPBookingServiceUrlBuilder.getUrlForBookingsUsingQuery(query, apiKey);
        // A null url means the query failed URL building, for example when it was null or held no
        // usable filter; that is reported at once as 7002 without a request.
        if (url != null) {
            UriRequest.Builder builder = new UriRequest.Builder(url);
            builder.authConfig = authConfig;
            final UriRequest request = builder.build();
            PendingResultRegistry.load(request, (response, jsonString, statusCode, statusText) ->
                    onBookingsResponse(callback, response, jsonString, statusCode, statusText));

        } else {
            MIError error = new MIError(7002, "Invalid query object", 400);
            callback.onResultReady(null, error);
        }
    }

    /**
     * Use this method to place a booking request for a given location.
     *
     * @param booking A MPBooking instance, constructed using the {@link MPBooking.Builder} builder
     * @param callback A callback that provides the process outcome, or an error if the booking failed for some reason.
     */
    public void performBooking(final MPBooking booking, final OnResultAndDataReadyListener<MPBooking> callback) {
        String apiKey = resolveApiKey();
        // The create url ignores the booking; the booking data is sent only in the body.
        final String url = MPBookingServiceUrlBuilder.getUrlForCreatingBooking(booking, apiKey);
        final String jsonData = MPBookingServiceUrlBuilder.getJsonStringForBooking(booking);
        // When serialization gives null, the callback gets error 7002 and no request is made.
        if (jsonData == null) {
            callback.onResultReady(null, new MIError(7002, "Invalid booking object", 400));
            return;
        }
        UriRequest.Builder builder = new UriRequest.Builder(url);
        builder.authConfig = authConfig;
        builder.body = jsonData;
        builder.contentType = UriRequest.ContentType.JSON;
        builder.method = UriRequest.Method.POST;
        final UriRequest request = builder.build();
        PendingResultRegistry.load(request, (response, jsonString, statusCode, statusText) ->
                onBookingResponse(callback, response, jsonString, statusCode, statusText));
    }

    /**
     * Applies only to requests built after this call; requests already queued keep the config they
     * were built with.
     */
    public void setAuthConfig(MPBookingAuthConfig authConfig) {
        this.authConfig = authConfig;
    }


    /**
     * Shared by both location queries so they get the same null-url handling and the same response
     * parsing.
     */
    private void fetchLocations(String url, final OnResultAndDataReadyListener<List<MPLocation>> callback) {
        if (url != null) {
            UriRequest.Builder builder = new UriRequest.Builder(url);
            builder.authConfig = authConfig;
            final UriRequest request = builder.build();
            PendingResultRegistry.load(request, (response, jsonString, statusCode, statusText) ->
                    onLocationsResponse(callback, response, jsonString, statusCode, statusText));
        } else {
            MIError error = new MIError(7002, "Invalid query object", 400);
            callback.onResultReady(null, error);
        }
    }


}

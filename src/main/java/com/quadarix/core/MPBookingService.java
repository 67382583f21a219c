package com.quadarix.core;

import com.google.gson.JsonIOException;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.quadarix.core.errors.MIError;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

/**
 * Class for accessing the QuadaRix Room booking API. New
 * bookings can be created, cancelled and queried. For all of these operations, an asynchronous call is made to the backend REST API for the
 * passed query or data object.
 * <p>
 * </p>
 * Each booking object is associated with a MPLocation object, which is the item to be booked.
 */
public class MPBookingService {


    private MPBookingAuthConfig authConfig;

    private String apiKey;

    /**
     * Set API key to be used in the call to the booking backend REST server.
     * @param apiKey API key of the currently used QuadaRix solution.
     */

    protected void setApiKey(final String apiKey) {
        this.apiKey = apiKey;
    }

    /**
     *
     * Configuration setter for the MPBookingService. Use this method to pass extra configuration if needed.
     * @param authConfig
     */
    public void setAuthConfig(MPBookingAuthConfig authConfig) {
        this.authConfig = authConfig;
    }

    /**
     * An explicitly set key takes precedence over the global QuadaRix key.
     */
    private String resolveApiKey() {
        return apiKey == null ? QuadaRix.getAPIKey() : apiKey;
    }

    private static MPBookingService instance;

    private MPBookingService() {}

    /**
     * @return Booking service singleton instance
     */

    public static MPBookingService getInstance() {
        // Double-checked lazy initialization. Without volatile on instance, another thread may
        // read a partly constructed object.
        if (instance == null) {
            synchronized (MPBookingService.class) {
                if (instance == null)
                    instance = new MPBookingService();
            }
        }
        return instance;
    }

    /**
     * Retrieve the list of locations that have been configured to support booking.
     * @param listener Results listener object for passing output of the request. The output object is a list of
     *                               MPLocation objects configured for booking.
     */

    public void getLocationsConfiguredForBooking(OnResultAndDataReadyListener<List<MPLocation>> listener) {

        // bookingApiUrl has a %s slot for the API key. The path is appended after formatting.
        final String apiUrl = String.format(BuildConfig.bookingApiUrl, resolveApiKey()).concat("/bookable");
        fetchBookableLocations(apiUrl, listener);
    }

    /**
     * Create and submit a booking.<p>
     * The callback will pass the booking as received from the backend, or an error object in case of failures.</p>
     * @param booking Definition of the booking to be created by the QuadaRix backend.
     * @param listener Results listener object for passing results back. Output object is the created
     * booking object. The delivery
     * listener reports back an error, if the booking operation could not be performed.
     */

    public void performBooking(MPBooking booking,
                               OnResultAndDataReadyListener<MPBooking> listener) {

        final String apiUrl     = String.format(BuildConfig.bookingApiUrl,resolveApiKey());

        // If serialization fails, the listener gets error 7002 and no request is made.
        String requestBody = MPJsonParser.toJson(new BookingDto(booking),new BookingTypeToken().getType());
        if(requestBody == null) {
            listener.onResult(null,new MIError(7002,"Invalid booking object",HttpURLConnection.HTTP_BAD_REQUEST));
            return;
        }
        // The booking is sent with method code 2 and cache policy 1.
        AuthService.fetch(
                new HttpRequest.RequestBuilder(apiUrl)
                        .setBody(requestBody)
                        .setCachePolicy(1)
                        .setMethod(2)
                        .setAuthConfig(authConfig)
                        .build(),
                (EventCallback) (request, response, statusCode, statusText) -> handlePerformBookingResponse(listener, request, response, statusCode, statusText));
    }
    /**
     * Fetches bookings
     * @param query Definition of bookings to be retrieved via the call to the backend
     * @param listener Results listener invoked with the booking info provided by the service. Callbacks will either be the result on success
     *                 or a null booking list and an error instance.
     *                 Result output is a List of booking objects retrieved for the query.
     */

    public void getBookingsUsingQuery(MPBookingsQuery query,
                                      OnResultAndDataReadyListener<List<MPBooking>> listener) {
        String bookingUrl = null;

        final String apiUrl     = String.format(BuildConfig.bookingApiUrl,resolveApiKey());

        // A query is usable if it has both start and end times and an owner or a location. The
        // owner takes precedence over the location. Any other query gets the invalid-query error.
        if (     query != null
                && query.getStartTime() != null  && query.getEndTime() != null
                && (query.getOwnerID() != null || query.getLocation() != null)   ) {
            if ( query.getOwnerID() != null) {
                bookingUrl = apiUrl.concat("/userbookings")
                        .concat(String.format("?fromUtc=%s", HttpDateParser.formatDate(query.getStartTime(), "ISO8601")))
                        .concat(String.format("&toUtc=%s",HttpDateParser.formatDate(query.getEndTime(),"ISO8601")))
                        .concat(String.format("&userId=%s",query.getOwnerID()));
            } else if (query.getLocation() != null) {
                bookingUrl = apiUrl.concat("/locationbookings")
                        .concat(String.format("?fromUtc=%s", HttpDateParser.formatDate(query.getStartTime(), "ISO8601")))
                        .concat(String.format("&toUtc=%s",HttpDateParser.formatDate(query.getEndTime(),"ISO8601")))
                        .concat(String.format("&locationId=%s",query.getLocation().getLocationId()));
            }
        }

        if (bookingUrl != null) {
            AuthService.fetch(
                    new HttpRequest.RequestBuilder(bookingUrl)
                            .setAuthConfig(authConfig)
                            .build(),
                    (EventCallback) (request, response, statusCode, statusText) -> handleBookingsResponse(listener, request, response, statusCode, statusText));
        } else {
            // Invalid queries are reported synchronously with error 7002 and HTTP 400, with no
            // network call.
            listener.onResult(null,new MIError(7002,"Invalid query object",HttpURLConnection.HTTP_BAD_REQUEST));
        }
    }

    /**
     * Cancels a booking.
     * @param booking Information for the booking to be cancelled. Its booking ID and location ID are sent to the backend.
     * @param listener Result listener to be notified about the outcome of the cancel operation
     */

    public void cancelBooking(MPBooking booking,
                              OnResultAndDataReadyListener<MPBooking> listener) {

        // Reads booking without a null check. The booking and location IDs go in the query string,
        // and the request uses method code 3.
        final String apiUrl     = String.format(BuildConfig.bookingApiUrl,resolveApiKey())
                                    .concat(String.format("?bookingId=%s",booking.getBookingID()))
                                    .concat(String.format("&locationId=%s",booking.getLocationID()));

        AuthService.fetch(
                new HttpRequest.RequestBuilder(apiUrl)
                        .setMethod(3)
                        .setAuthConfig(authConfig)
                        .build(),
                (EventCallback) (request, response, statusCode, statusText) -> handleCancelResponse(listener, request, response, statusCode, statusText));

    }


    /**
     * Make call to get rooms that are available for the specified query object.
     * @param query Search criteria structure. Start and end time are required.
     * @param listener Results listener object for passing output of the request. Result output is
     * a List of location objects <i>QuadaRix</i> objects as per the passed in search criteria.
     */

    public void getBookableLocations(MPBookableQuery query,
                                     OnResultAndDataReadyListener<List<MPLocation>> listener) {

        String url = null;

        final String apiUrl     = String.format(BuildConfig.bookingApiUrl,resolveApiKey());

        // Start and end time are required. Every other filter is optional and appended only when
        // present.
        if ( query != null && query.getStartTime() != null && query.getEndTime() != null ) {

            url = apiUrl.concat("/available")
                        .concat(String.format("?fromUtc=%s",HttpDateParser.formatDate(query.getStartTime(),"ISO8601")))
                        .concat(String.format("&toUtc=%s", HttpDateParser.formatDate(query.getEndTime(), "ISO8601")));

            if ( query.getVenue() != null ) {
                url = url.concat(String.format("&venue=%s", query.getVenue().getAdministrativeId()));
            }
            if ( query.getFloorIndex() != null ) {
                url = url.concat(String.format("&floor=%s", query.getFloorIndex()));

            }
            if ( query.getBuilding() != null ) {
                url = url.concat(String.format("&building=%s", query.getBuilding().getAdministrativeId()));
            }
            if ( query.getLocation() != null ) {
                url = url.concat(String.format("&room=%s", query.getLocation().getLocationId()));
            }
            if ( query.getCategory() != null ) {
                url = url.concat(String.format("&category=%s", query.getCategory()));
            }
            if ( query.getLocationType() != null ) {
                url = url.concat(String.format("&locationType=%s",query.getLocationType()));
            }
        }

        if ( url != null ) {
            fetchBookableLocations(url, listener);
        } else {
            listener.onResult(null,new MIError(7002,"Invalid query object",HttpURLConnection.HTTP_BAD_REQUEST));
        }
    }

    private void fetchBookableLocations(String url, OnResultAndDataReadyListener<List<MPLocation>> listener) {
        AuthService.fetch(
                new HttpRequest.RequestBuilder(url)
                        .setAuthConfig(authConfig)
                        .build(),
                (EventCallback) (request, response, statusCode, statusText) -> handleBookableLocationsResponse(listener, request, response, statusCode, statusText));
    }

    private void handleBookableLocationsResponse(OnResultAndDataReadyListener<List<MPLocation>> listener, HttpRequest request, String response, int statusCode, String statusText) {

        // The raw response is passed through ResponseText.normalize before parsing and before being used in
        // error messages.
        String responseMessage = ResponseText.normalize(response);

        MIError error = null;
        List<MPLocation> result = null;

        switch (statusCode) {
            case 200:
                try {
                    // The endpoint returns location IDs. IDs that do not resolve to a loaded
                    // MPLocation are dropped silently.
                    List<String> locationIds = MPJsonParser.parse(responseMessage,new TypeToken<List<String>>(){}.getType());
                    result = new ArrayList<>();
                    for(String locationId : locationIds) {
                        MPLocation loc = QuadaRix.getLocationById(locationId);
                        if ( loc != null ) {
                            result.add(loc);
                        }
                    }
                } catch (JsonIOException | JsonSyntaxException e) {
                    // On a parse failure the result stays null. Other parse exceptions are not
                    // caught here.
                    error = new MIError(7001, e.getMessage(), statusCode);
                }
                break;

            default:
                error = new MIError(7000,responseMessage,statusCode);
                break;
        }
        listener.onResult(result,error);
    }

    private void handleBookingsResponse(OnResultAndDataReadyListener<List<MPBooking>> listener, HttpRequest request, String response, int statusCode, String statusText) {

        String responseMessage = ResponseText.normalize(response);

        MIError error = null;
        List<MPBooking> result = null;

        if (statusCode < 400) {
            // Any non-error status yields a list, which stays empty unless the status is 200
            result = new ArrayList<>();
            if (statusCode == 200) {
                try {
                    List<MPBooking> bookings = MPJsonParser.parse(responseMessage,new TypeToken<List<MPBooking>>(){}.getType());
                    for(MPBooking b : bookings) {
                        // Each booking is rebuilt with its resolved location, which may be null if
                        // the location is not loaded.
                        MPLocation loc = QuadaRix.getLocationById(b.getLocationID());
                        b = new MPBooking.Builder(b).setLocation(loc).build();
                        if ( b  != null ) {
                            result.add(b);
                        }
                    }
                } catch (JsonIOException | JsonSyntaxException e) {
                    error = new MIError(7001, e.getMessage(), statusCode);
                }
            }
        } else {
            error = new MIError(7000,responseMessage,statusCode);
        }
        listener.onResult(result,error);
    }

    private static void handleCancelResponse(OnResultAndDataReadyListener<MPBooking> listener, HttpRequest request, String response, int statusCode, String statusText) {
        MIError error = null;
        MPBooking result = null;

        switch (statusCode) {

            case 200:
            case 204:
                // This parses the raw response instead of the processed message. A 204 usually has
                // no body, which can produce a null result with no error.
                result  = MPJsonParser.parse(response,MPBooking.class);
                break;

            default:
                error = new MIError(7000,statusCode);
        }

        listener.onResult(result,error);
    }

    private void handlePerformBookingResponse(OnResultAndDataReadyListener<MPBooking> listener, HttpRequest request, String response, int statusCode, String statusText) {

        String responseMessage = ResponseText.normalize(response);

        MIError error = null;
        MPBooking result = null;

        if (statusCode < 400) {
            MPBooking parsed;
            try {
                // Parsing happens for any status below 400. Failure is reported immediately with
                // error 7001.
                parsed  = MPJsonParser.parse(response,new TypeToken<MPBooking>() {}.getType());
            } catch (JsonParseException e) {
                listener.onResult(null, new MIError(7001, responseMessage, statusCode));
                return;
            }
            // Only these statuses deliver a booking; other non-error statuses report neither result nor error
            if (statusCode == 201 || statusCode == 200 || statusCode == 206) {
                // A null parse result or a failed rebuild on a success status counts as a parse
                // error, 7001.
                if ( parsed != null ) {
                    MPLocation loc = QuadaRix.getLocationById(parsed.getLocationID());
                    result = new MPBooking.Builder(parsed).setLocation(loc).build();
                    if ( null == result ) {
                        error = new MIError(7001,response,statusCode);
                    }
                } else {
                    error = new MIError(7001,responseMessage,statusCode);
                }
            }
        } else {
            // Statuses of 400 and above report 7000 with the response text.
            error = new MIError(7000,responseMessage,statusCode);
        }

        listener.onResult(result,error);
    }
}

/*
 * Constants for the SDK's numeric error codes; the private constructor keeps the class from being
 * created, so callers use only the static values.
 */
package com.quadarix.core.errors;

/**
 * Error codes of the SDK. Codes without a name here are passed as plain numbers by the callers
 * (100 invalid API key, 1000 several provider errors, 3xxx routing, 6xxx live data,
 * 7xxx bookings, 8xxx authentication).
 */
public final class MIErrorEnum {
    public static final int UNKNOWN_ERROR = 1;
    public static final int NETWORK_ERROR = 10;
    public static final int SDK_NOT_INITIALIZED = 20;
    public static final int DATALOADER_LOCATIONS_NETWORK_ERROR = 2001;
    public static final int ROUTING_DISTANCE_MATRIX_RESPONSE_ERROR = 3003;
    public static final int ROUTING_ROUTE_RESULT_PARSE_ERROR = 3004;

    private MIErrorEnum() {
    }
}

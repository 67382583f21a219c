/*
 * Enumerates the states getAvailabilityNow reports for a workplace at the current moment.
 */
package com.galnolix.jaltero.data.model;

public enum WorkplaceAvailability {
    UNAVAILABLE,
    PARTIALLY_RESERVED,
    OCCUPIED,
    AVAILABLE,
    OUTSIDE_OFFICE_HOURS
}

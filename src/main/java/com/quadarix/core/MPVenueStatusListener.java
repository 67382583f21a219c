/*
 * Callback receiving a venue's id and its new status.
 */
package com.quadarix.core;

public interface MPVenueStatusListener {
    void OnVenueStatusChanged(String venueId, MPVenueStatus status);
}

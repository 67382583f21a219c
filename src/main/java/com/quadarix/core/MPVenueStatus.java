/*
 * Values passed to venue status listeners for a venue's state.
 */
package com.quadarix.core;

/**
 * The state of a venue that is synchronized on its own.
 */
public enum MPVenueStatus {
    NO_VENUE,
    LOADED,
    UNAVAILABLE
}

/*
 * A map marker, identified only by its id string.
 */
package com.quadarix.core.models;

/**
 * A marker on the map, identified by the id of what it shows.
 */
public interface MPIMarker {
    String getId();
}

/*
 * Interface a location provider implements. getSourceId identifies the source, and each registered
 * MPLocationsObserver receives its updates, deletions and status changes. clearCache does nothing
 * by default.
 */
package com.quadarix.core;

import java.util.List;

/**
 * A source of locations. Observers hear of added, changed and deleted locations and of status
 * changes.
 */
public interface MPLocationSource {

    List<MPLocation> getLocations();

    void addLocationsObserver(MPLocationsObserver observer);

    void removeLocationsObserver(MPLocationsObserver observer);

    MPLocationSourceStatus getStatus();

    int getSourceId();

    /**
     * Drops the locations kept in memory; they are loaded again on the next fetch.
     */
    default void clearCache() {
    }

    void terminate();
}

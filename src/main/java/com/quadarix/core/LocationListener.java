package com.quadarix.core;

import java.util.List;

/**
 * Internal interface listening for locations updates
 * 
 */
public interface LocationListener
{
    void onLocationsUpdated( List<MPLocation> updatedLocations, int solutionId );
    
    void onStatusChanged( MPLocationSourceStatus status, int solutionId );

    void onLocationsLoaded( List<MPLocation> locations, int solutionId );

    /**
     * Locations were removed from a source; the remaining set changed like on an update.
     */
    default void onLocationsRemoved( List<MPLocation> removedLocations, int solutionId ) {
        onLocationsUpdated( removedLocations, solutionId );
    }
}

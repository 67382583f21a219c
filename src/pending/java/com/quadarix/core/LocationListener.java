package com.quadarix.core;

import java.util.List;

/**
 * Internal interface listening for locations updates
 * 
 */
interface LocationListener
{
    void onLocationsUpdated( List<MPLocation> updatedLocations, int solutionId );
    
    void onStatusChanged( MPLocationSourceStatus status, int solutionId );

    void onLocationsLoaded( List<MPLocation> locations, int solutionId );
}

/*
 * A location source that also refreshes live data. Each time the location service asks for a live
 * refresh, it runs a fetch, but only after the first load has made the source available.
 */
package com.quadarix.livesdk;

import android.content.Context;

import com.quadarix.core.MPLocationSourceStatus;
import com.quadarix.core.MPQuadaRixLocationSource;

import java.lang.ref.WeakReference;

/**
 * The QuadaRix location source that follows live data: on every refresh the location service
 * asks for, it fetches the changes since the last load from the server, so locations whose data
 * changed (moved, opened, closed) are updated on the map.
 */
public class MPQuadaRixLiveLocationSource extends MPQuadaRixLocationSource {

    /**
     * @param contextRef the application context
     * @param venueId    the venue whose locations are loaded, or null for the whole solution
     */
    public MPQuadaRixLiveLocationSource(WeakReference<Context> contextRef, String venueId) {
        super(contextRef, venueId);
    }

    /**
     * Fetches the latest changes once the first load has finished.
     *
     * @return true, this source follows live updates
     */
    @Override
    protected boolean refreshLiveUpdates() {
        // Before the source is AVAILABLE, no fetch is started, so a refresh never runs alongside
        // the first load.
        if (getStatus() == MPLocationSourceStatus.AVAILABLE) {
            fetchLocations(null);
        }
        // The result is true whether or not a fetch was started.
        return true;
    }
}

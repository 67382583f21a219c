/*
 * Callbacks from an MPLocationSource. Each passes the affected locations along with the source, so
 * one observer can serve several sources.
 */
package com.quadarix.core;

import java.util.List;

public interface MPLocationsObserver {
    void onLocationsUpdated(List<MPLocation> locations, MPLocationSource source);

    void onLocationsDeleted(List<MPLocation> locations, MPLocationSource source);

    void onStatusChanged(MPLocationSourceStatus status, MPLocationSource source);
}

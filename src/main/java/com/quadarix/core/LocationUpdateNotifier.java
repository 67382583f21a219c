/*
 * Collects locations that are about to change on the map and reports them to one listener, on the
 * main thread, once they turn up in a later list. A lazily created singleton holds them by id.
 * addPending queues them and dispatchPending matches, removes and reports them.
 */
package com.quadarix.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Class for listening to when location will next be updated.
 */
class LocationUpdateNotifier {
    private static LocationUpdateNotifier instance;
    private OnWillUpdateLocationsOnMap willUpdateListener;

    /**
     * Keyed by location id; the first location queued for an id is kept until it is dispatched.
     */
    private final HashMap<String, MPLocation> pendingLocations;

	private LocationUpdateNotifier() {
	    pendingLocations = new HashMap<>();
    }

    private void notifyWillUpdate(List<MPLocation> locations) {
	    willUpdateListener.willUpdateLocationsOnMap(locations);
    }

    /**
     * Only pending ids found in the given list are reported and removed; the others stay pending.
     * With no listener set, nothing is removed.
     */
    void dispatchPending(final List<MPLocation> locationList) {
	    if (willUpdateListener == null) return;

	    if (pendingLocations.size() == 0) return;

	    final List<MPLocation> eventLocations = new ArrayList<>(pendingLocations.size());
        for (MPLocation loc : locationList) {
            if (pendingLocations.containsKey(loc.getLocationId())) {
                eventLocations.add(loc);
                pendingLocations.remove(loc.getLocationId());
            }
        }

        if (eventLocations.size() > 0) {
        AppThreads.runOnMainThread(() -> notifyWillUpdate(eventLocations));
    }
    }

    static LocationUpdateNotifier getInstance() {
        if (instance == null) {
            instance = new LocationUpdateNotifier();
        }
        return instance;
    }

    void setWillUpdateListener(OnWillUpdateLocationsOnMap listener) {
        this.willUpdateListener = listener;
    }

    void addPending(List<MPLocation> locations) {
	    for(MPLocation location : locations) {
	        if(!pendingLocations.containsKey(location.getLocationId())) {
	            pendingLocations.put(location.getLocationId(), location);
            }
        }
    }
}

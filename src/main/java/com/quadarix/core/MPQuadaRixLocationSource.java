/*
 * Keeps an id-keyed, insertion-ordered map of locations that a LocationContentLoader fills, and
 * passes each batch of deletions and of additions or updates on to its observers. Adding the first
 * observer while the status is NOT_INITIALIZED calls fetchLocations, which moves the status to
 * INITIALISING and registers onLoaded as the loader's callback. That callback ends in AVAILABLE,
 * or in UNAVAILABLE on a failure before any success. The map is guarded by the object's monitor,
 * and the observer list is copy-on-write so notifications can run while observers change.
 * terminate() stops all later loads and callbacks.
 */
package com.quadarix.core;

import android.content.Context;

import com.quadarix.core.errors.MIError;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The locations of the solution, or of one venue of it, loaded from the SDK's server. The first
 * observer starts the load; later fetches report what was added, changed and deleted since.
 */
public class MPQuadaRixLocationSource implements MPLocationSource {

    /**
     * Hears the source's own status changes: the new status and the ordinal of the old one.
     */
    public interface OnStatusChangeListener {
        void onStatusChanged(MPLocationSourceStatus newStatus, int oldStatus);
    }

    /**
     * Shared by all sources, so each instance gets a distinct id starting at 1.
     */
    private static final AtomicInteger nextSourceId = new AtomicInteger(1);

    private final int sourceId = nextSourceId.getAndIncrement();
    /**
     * Held weakly so that the source does not keep the context alive.
     */
    private final WeakReference<Context> contextRef;
    private final String venueId;
    private final List<MPLocationsObserver> observers = new CopyOnWriteArrayList<>();
    private final LinkedHashMap<String, MPLocation> locations = new LinkedHashMap<>();
    /**
     * Volatile so that reads outside synchronized blocks, such as getStatus, see the newest write.
     */
    private volatile MPLocationSourceStatus status = MPLocationSourceStatus.NOT_INITIALIZED;
    private OnStatusChangeListener internalStatusListener;
    private LocationContentLoader loader;
    private boolean terminated;

    protected MPQuadaRixLocationSource(WeakReference<Context> contextRef, String venueId) {
        this.contextRef = contextRef;
        this.venueId = venueId;
    }

    @Override
    public int getSourceId() {
        return sourceId;
    }

    /**
     * The id of the venue this source loads, or null for the whole solution.
     */
    public String getVenue() {
        return venueId;
    }

    @Override
    public synchronized List<MPLocation> getLocations() {
        // Returns a copy so callers can iterate while loads change the map.
        return new ArrayList<>(locations.values());
    }

    @Override
    public MPLocationSourceStatus getStatus() {
        return status;
    }

    @Override
    public void addLocationsObserver(MPLocationsObserver observer) {
        // Null and duplicate observers are ignored, so each observer is notified once per event.
        if (observer == null || observers.contains(observer)) {
            return;
        }
        observers.add(observer);
        // Only the first observer of an unloaded source starts a load; later observers are told
        // only of later changes and see the current set through getLocations.
        if (status == MPLocationSourceStatus.NOT_INITIALIZED) {
            fetchLocations(null);
        }
    }

    @Override
    public void removeLocationsObserver(MPLocationsObserver observer) {
        observers.remove(observer);
    }

    void setInternalOnStatusChangeListener(OnStatusChangeListener listener) {
        this.internalStatusListener = listener;
    }

    /**
     * Loads the locations from the server (or the cache when offline) and reports the changes.
     */
    protected void fetchLocations(OnResultReadyListener listener) {
        // The terminated check and the lazy creation of the loader share the monitor with
        // terminate, so no loader is created after termination.
        synchronized (this) {
            if (terminated) {
                return;
            }
            if (loader == null) {
                loader = new LocationContentLoader(contextRef, QuadaRix.getAPIKey(), QuadaRix.getLanguage(), venueId);
            }
        }
        // A source that has already loaded stays AVAILABLE during a refresh, so observers do not
        // see it drop out.
        if (status != MPLocationSourceStatus.AVAILABLE) {
            setStatus(MPLocationSourceStatus.INITIALISING);
        }
        loader.setListener((result, error) -> onLoaded((LocationCollection) result, error, listener));
    }

    /** Drops the loader, so the next load is built from the current key, language and roles. */
    synchronized void resetLoader() {
        // Resets the old loader before dropping it; fetchLocations then builds a new one from the
        // current API key and language.
        if (loader != null) {
            loader.reset();
            loader = null;
        }
    }

    /** Loads the locations again with a new loader (new language, key or user roles). */
    void reload() {
        resetLoader();
        // A source that has never been asked for locations stays idle; it loads with a new loader
        // when its first observer arrives.
        if (status != MPLocationSourceStatus.NOT_INITIALIZED) {
            fetchLocations(null);
        }
    }

    private void onLoaded(LocationCollection collection, MIError error, OnResultReadyListener listener) {
        // Results that arrive after terminate are dropped.
        if (terminated) {
            return;
        }
        // A null collection is a failed load. A source that already has data stays AVAILABLE and
        // keeps its locations, and the caller gets the loader's error, or MIError 1015 when there
        // is none.
        if (collection == null) {
            if (status != MPLocationSourceStatus.AVAILABLE) {
                setStatus(MPLocationSourceStatus.UNAVAILABLE);
            }
            if (listener != null) {
                listener.onResultReady(error != null ? error : new MIError(1015));
            }
            return;
        }
        List<MPLocation> changed = new ArrayList<>();
        List<MPLocation> deleted = new ArrayList<>();
        synchronized (this) {
            // Deletions are applied before additions and updates, so an id that is both deleted
            // and added ends up present; only ids the map actually held are reported as deleted.
            for (String id : collection.getDeletedIds()) {
                MPLocation removed = locations.remove(id);
                if (removed != null) {
                    deleted.add(removed);
                }
            }
            for (MPLocation location : collection.getAddedLocations()) {
                // put replaces any location with the same id, and the replaced entry keeps its
                // place in the insertion order.
                locations.put(location.getLocationId(), location);
                changed.add(location);
            }
            for (MPLocation location : collection.getUpdatedLocations()) {
                locations.put(location.getLocationId(), location);
                changed.add(location);
            }
        }
        // Observers are notified outside the lock, deletions before updates, and only for
        // non-empty lists.
        if (!deleted.isEmpty()) {
            for (MPLocationsObserver observer : observers) {
                observer.onLocationsDeleted(deleted, this);
            }
        }
        if (!changed.isEmpty()) {
            for (MPLocationsObserver observer : observers) {
                observer.onLocationsUpdated(changed, this);
            }
        }
        // AVAILABLE is set even when nothing changed, so an empty first load still moves the
        // source out of INITIALISING.
        setStatus(MPLocationSourceStatus.AVAILABLE);
        if (listener != null) {
            listener.onResultReady(null);
        }
    }

    /**
     * Removes locations from this source and tells the observers.
     */
    void removeLocations(List<MPLocation> toRemove) {
        // Locations are matched by id and only ones actually held are reported, so an absent or
        // repeated location produces no extra deletion event.
        List<MPLocation> removed = new ArrayList<>();
        synchronized (this) {
            for (MPLocation location : toRemove) {
                if (locations.remove(location.getLocationId()) != null) {
                    removed.add(location);
                }
            }
        }
        if (!removed.isEmpty()) {
            for (MPLocationsObserver observer : observers) {
                observer.onLocationsDeleted(removed, this);
            }
        }
    }

    /**
     * Applies the newest live updates to this source's locations.
     *
     * @return true when this source follows live updates.
     */
    protected boolean refreshLiveUpdates() {
        // This base source follows no live updates and always returns false.
        return false;
    }

    @Override
    public void clearCache() {
        synchronized (this) {
            if (loader != null) {
                // Only the loader's memory is cleared; the locations already in this source stay.
                loader.clearMemory();
            }
        }
    }

    @Override
    public void terminate() {
        synchronized (this) {
            // Set under the lock so that fetchLocations cannot create a new loader after this
            // point.
            terminated = true;
            if (loader != null) {
                loader.reset();
                loader = null;
            }
        }
        // Observers are dropped, so no further events reach them; the locations map is kept.
        observers.clear();
    }

    private void setStatus(MPLocationSourceStatus newStatus) {
        MPLocationSourceStatus old = status;
        // A repeated status is swallowed, so listeners fire only on real transitions.
        if (old == newStatus) {
            return;
        }
        status = newStatus;
        for (MPLocationsObserver observer : observers) {
            observer.onStatusChanged(newStatus, this);
        }
        OnStatusChangeListener listener = internalStatusListener;
        if (listener != null) {
            // Runs after all observers, and receives the old status as its enum ordinal rather
            // than as the value.
            listener.onStatusChanged(newStatus, old.ordinal());
        }
    }
}

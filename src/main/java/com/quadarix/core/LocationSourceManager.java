/*
 * Keeps a registry of the locations reported by several location sources and indexes them by
 * location id, by external id, by a numeric index and by position in an R-tree. It exposes all of
 * them to a native location service through a single adapter source. Sources report updates,
 * deletions and status changes to one internal observer, which copies each list and replays it on
 * the location thread. There it updates the spatial index and the maps, then forwards the changes
 * to the native observers as numeric indices. Queries go to the native service, which answers with
 * numeric indices that are mapped back through locationIdsByIndex and locationsById. Categories,
 * venues and buildings get consecutive group indices. A terminated flag makes queued and
 * long-running work stop early.
 */
package com.quadarix.core;

import android.text.TextUtils;
import android.util.SparseArray;

import com.quadarix.core.errors.MIError;
import com.quadarix.core.errors.MIErrorEnum;
import com.quadarix.core.errors.QuadaRixException;
import com.quadarix.core.models.MPLatLng;
import com.quadarix.livesdk.MPQuadaRixLiveLocationSource;
import com.mapspeople.micommon.MICoordinateBounds;
import com.mapspeople.micommon.MIGroup;
import com.mapspeople.micommon.MILocation;
import com.mapspeople.micommon.MILocationService;
import com.mapspeople.micommon.MILocationSource;
import com.mapspeople.micommon.MILocationSourceStatus;
import com.mapspeople.micommon.MILocationStatus;
import com.mapspeople.micommon.MILocationsObserver;
import com.mapspeople.micommon.MITextProperty;

import com.github.davidmoten.rtree.geometry.Rectangle;
import com.github.davidmoten.rtree.geometry.Geometry;
import com.github.davidmoten.rtree.geometry.Geometries;
import com.github.davidmoten.rtree.Entry;
import com.github.davidmoten.rtree.RTree;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The internal observer changes the maps and the spatial index on the location thread;
 * getAllLocations is the one synchronized method.
 */
public class LocationSourceManager
{
    /**
     * When the micommon native library is not loaded, locationService, the adapter and the
     * internal observer all stay null and sourceStatus stays unset, so the methods that use them
     * need a loaded library.
     */
    LocationSourceManager()
    {
        if (NativeLoader.isLoaded("micommon")) {
            locationService = MILocationService.create();
            // h() sets the starting status and builds the adapter; g() builds the observer whose
            // posted work forwards changes to the observers registered on that adapter.
            h();
            g();
        }
    }

    static {
        // Runs once when the class loads, before any constructor checks NativeLoader.isLoaded.
        NativeLoader.loadLibrary();
    }

    /**
     * terminate sets this flag and no shown code clears it; observer callbacks and the query and
     * group loops check it to drop their work.
     */
    private final AtomicBoolean terminated = new AtomicBoolean();

    /**
     * The R-tree is immutable: add and delete return a new tree, which is why every change
     * reassigns this field.
     */
    private RTree<MPLocation, Geometry> spatialIndex = RTree.star().create();
    /**
     * Holds a copy of the position each location had when it was last indexed, so notifyUpdated
     * can skip re-indexing when the position is unchanged.
     */
    private final HashMap<MPLocation, MPLatLng> coordinatesByLocation = new HashMap<>();
    /**
     * Holds the exact geometry each location is stored under in the tree; an R-tree delete needs
     * both the value and that same geometry to find the entry.
     */
    private final HashMap<MPLocation, Geometry> geometryByLocation = new HashMap<>();

    /**
     * Per-external-id sources created by getOrCreateLiveSources and updateLiveSources, keyed by
     * that external id.
     */
    private final HashMap<String, MPLocationSource> sourcesByKey = new HashMap<>(16);
    /**
     * Maps one external id to the ids of every location that carries it; entries are removed once
     * their list becomes empty.
     */
    private final HashMap<String, ArrayList<String>> locationIdsByExternalId = new HashMap<>(1024);


    /**
     * Stays null unless the native library was loaded when the constructor ran.
     */
    private MILocationService               locationService = null;
    /**
     * Native observers added through the adapter; delivery goes over this list in insertion order.
     */
    private final List<MILocationsObserver> observers = new ArrayList<>();
    /**
     * The active sources. terminate sets this to null, and notifyStatusChanged reports
     * NOT_INITIALIZED in that case.
     */
    private List<MPLocationSource> sources = new ArrayList<>();
    /**
     * Aggregate status computed by notifyStatusChanged and translated to the native enum by the
     * adapter's status().
     */
    private MPLocationSourceStatus sourceStatus;

    // Live Source Adaptation
    private MILocationSource                                    locationSourceAdapter = null;
    /**
     * Created lazily by getLiveLocationSource with a null external id, and cleared again by
     * terminate.
     */
    private MPLocationSource                                    liveLocationSource = null;
    /**
     * Set through setExternalObserver; updateLiveSources attaches it to new sources and sends it
     * deletions.
     */
    private MPLocationsObserver                                 externalObserver;
    /**
     * Built once in g(); the same instance is attached to every source.
     */
    private MPLocationsObserver                                 locationsObserver = null;
    /**
     * The put result shows whether a location id is new, which decides whether registerLocations
     * assigns it an index.
     */
    private final HashMap<String, MPLocation>                   locationsById = new HashMap<>();
    /**
     * The native service identifies locations by numeric index; this turns those indices back into
     * location ids.
     */
    private final SparseArray<String>                           locationIdsByIndex = new SparseArray<>();
    /**
     * Group index to category key, venue administrative id or building administrative id, filled
     * by populateGroups.
     */
    private SparseArray<String>                                 sourceKeys = new SparseArray<>();
    /**
     * Like sourceKeys, but holds only the venue and building entries.
     */
    private SparseArray<String>                                 venueKeys = new SparseArray<>();
    /**
     * Position of each type in the last list passed to setPoiTypes, mapped to its name.
     */
    private final SparseArray<String>                           categoryNames = new SparseArray<>();
    /**
     * Reused across populateGroups calls (cleared, not replaced) and passed whole to setGroups.
     */
    private ArrayList<MIGroup>                                  groups;


    /**
     * Each location is stored by id. A location id seen for the first time gets the next global
     * index and the source id as its priority. When the same id arrives again, the map entry is
     * replaced but setIndex and setPriority are skipped, so the index already on the object passed
     * in is used.
     */
    void registerLocations(List<MPLocation> locations, MPLocationSource source)
    {
        MPLocation location;
        int i;
        int cachedIndex;
        String externalId;
        // The source id doubles as the priority of every location this source registers for the
        // first time.
        final int sourceId = source.getSourceId();
        // cachedIndex holds the list size for the loop bound, not an index.
        for (i = 0, cachedIndex = locations.size(); i < cachedIndex; i++) {

            location = locations.get(i);


            // put returns null only when no location had this id yet; that is when the index and
            // priority are assigned.
            if (locationsById.put(location.getLocationId(), location) == null) {
                location.setIndex(DimensionUtils.getNextIndex());
                location.setPriority(sourceId);
            }


            // Runs for every location, new or repeated, so the index of the object passed last
            // always maps to its id.
            locationIdsByIndex.put(location.getIndex(), location.getLocationId());


            externalId = location.getExternalId();

            // Locations without an external id are only reachable by id and index.
            if (externalId == null) {
                continue;
            }
            // The same external id can map to several location ids. A location registered twice is
            // appended only once.
            if (locationIdsByExternalId.containsKey(externalId)) {
                List<String> list = locationIdsByExternalId.get(externalId);
                if (!list.contains(location.getLocationId())) {
                    list.add(location.getLocationId());
                }
            } else {
                ArrayList<String> list = new ArrayList<>();
                list.add(location.getLocationId());
                locationIdsByExternalId.put(externalId, list);
            }

        }
    }

    /**
     * Builds the internal observer once; the null guard makes later calls do nothing. Every
     * callback only checks its input and posts the real work to the location thread, so the
     * spatial index and maps are changed there and not on the caller's thread.
     */
    private void g() {
        if (locationsObserver != null) {
            return;
        }

        locationsObserver = new MPLocationsObserver() {
            @Override
            public void onLocationsDeleted(List<MPLocation> deleted, MPLocationSource source) {
                // A null list or a terminated manager drops the callback before anything is
                // queued.
                if (deleted == null || terminated.get()) {
                    return;
                }

                // Copy the list, as it is handed over to another thread
                final List<MPLocation> list = new ArrayList<>(deleted);

                // The posted task works only on the copy, so later changes by the source to its
                // own list do not reach it.
                AppThreads.runOnLocationThread(() -> notifyDeleted(list, source));
            }

            @Override
            public void onLocationsUpdated(List<MPLocation> updated, MPLocationSource source) {
                // Same guard as for deletions: null input or termination ends the callback here.
                if (updated == null || terminated.get()) {
                    return;
                }

                // Copy the list, as it is handed over to another thread
                final List<MPLocation> list = new ArrayList<>(updated);

                // Only the copy is used on the location thread, by the spatial index loop,
                // registration and observer delivery.
                AppThreads.runOnLocationThread(() -> notifyUpdated(list, source));
            }

            @Override
            public void onStatusChanged(MPLocationSourceStatus status, MPLocationSource source) {
                // The status and source arguments are not used; the aggregate is recomputed from
                // all active sources.
                AppThreads.runOnLocationThread(this::notifyStatusChanged);
            }


            // Works in three phases: update the spatial index, register the locations so new ones
            // get indices, then convert them and forward them to the native observers.
            private void notifyUpdated(List<MPLocation> clone, MPLocationSource source) {


                MPLatLng coordinate;
                // Update the spatial index with the new locations
                for (final MPLocation location : clone) {

                    // Works on a local reference and writes it back to spatialIndex once this
                    // location is done.
                    RTree<MPLocation, Geometry> index = spatialIndex;

                    // Becomes true when the cached position equals the current one, which skips
                    // all index work for this location.
                    boolean bCoordCache = false;

                    if (coordinatesByLocation.containsKey(location))
                    {
                        coordinate = coordinatesByLocation.get(location);
                        // Exact double comparison: cached 55.0/12.0 against current 55.0/12.0
                        // skips the location, while 55.0001/12.0 re-indexes it. Polygons are
                        // compared by position too, so a changed outline with the same position is
                        // not re-indexed.
                        if (coordinate != null && coordinate.getLat() == location.getPosition().getLat() && coordinate.getLng() == location.getPosition().getLng())
                            bCoordCache = true;

                    }

                    // A moved location has its entry under the old bounds deleted before it is
                    // added under its new bounds.
                    if (!bCoordCache) {

                        final Geometry previous = geometryByLocation.remove(location);
                        if (previous != null) {
                            index = index.delete(location, previous);
                        }

                        // Polygons are indexed by their bounding rectangle and every other
                        // geometry by its position as a point, with longitude as x and latitude as
                        // y.
                        if (location.getGeometry() instanceof MPPolygonGeometry) {

                            MICoordinateBounds geomBounds =((MPPolygonGeometry) location.getGeometry()).getBounds();

                            // The rectangle runs from the southwest corner (x1 = lng, y1 = lat) to
                            // the northeast corner (x2 = lng, y2 = lat).
                            Rectangle boundingBox = Geometries.rectangle(geomBounds.getSouthwest().getLng(),
                                    geomBounds.getSouthwest().getLat(),
                                    geomBounds.getNortheast().getLng(),
                                    geomBounds.getNortheast().getLat());

                            // Taking a copy of the coordinate in case that it changes
                            MPLatLng copiedCoords = new MPLatLng(location.getPosition().getLatLng());

                            // For polygons the cached value is the position, not the bounds; it is
                            // only used for the unchanged-position check.
                            coordinatesByLocation.put(location,copiedCoords);

                            index = index.add(location, boundingBox);
                            // Recording the rectangle lets a later update or delete remove exactly
                            // this entry.
                            geometryByLocation.put(location, boundingBox);


                        } else {


                            coordinatesByLocation.put(location, new MPLatLng(location.getPosition().getLatLng()));

                            // Point geometry uses the same axis order as the rectangles: x is
                            // longitude, y is latitude.
                            final Geometry point = Geometries.point(location.getPosition().getLng(),
                                    location.getPosition().getLat());
                            index = index.add(location, point);
                            geometryByLocation.put(location, point);
                        }

                        // Written back after each location, so every iteration starts from the
                        // latest tree.
                        spatialIndex = index;
                    }
                }

                // Registration comes before conversion so that locations seen for the first time
                // already have their index when toMILocation runs.
                registerLocations(clone, source);
                final ArrayList<MILocation> iLocations = new ArrayList<>(clone.size());

                for (final MPLocation location : clone) {

                    final MILocation iLcoation = location.toMILocation(LocationSourceManager.this);


                    // Remove-then-add keeps a single entry when two converted locations are equal
                    // under MILocation.equals; the later one stays and moves to the end.
                    iLocations.remove(iLcoation);
                    iLocations.add(iLcoation);
                }

                for (final MILocationsObserver observer : observers) {
                    // Observers are told the change came from the adapter, not from the source
                    // that reported it.
                    observer.onLocationsUpdated(iLocations, locationSourceAdapter);
                }
            }

            // Deletes the locations from the spatial index, then from the id, index and
            // external-id maps, and finally reports their indices to the native observers.
            private void notifyDeleted(final List<MPLocation> deletedClone, MPLocationSource source) {

                // Remove the locations from the spatial index
                for (final MPLocation location : deletedClone) {

                    RTree<MPLocation, Geometry> index = spatialIndex;

                    // A location is deleted under the bounds it was last indexed with.
                    final Geometry indexed = geometryByLocation.remove(location);
                    // When the geometry the location was indexed under is known, it is used for
                    // the delete and the fallback below is skipped.
                    if (indexed != null) {
                        coordinatesByLocation.remove(location);
                        spatialIndex = index.delete(location, indexed);
                        continue;
                    }

                    // Fallback for locations with no recorded geometry: the tree key is rebuilt
                    // from the current geometry. Polygons are deleted only when they have a
                    // position; other geometries always use their position as a point.
                    if (location.getGeometry() instanceof MPPolygonGeometry) {

                        if (((MPPolygonGeometry) location.getGeometry()).getPosition() != null) {

                            MICoordinateBounds geomBounds =((MPPolygonGeometry) location.getGeometry()).getBounds();

                            Rectangle boundingBox = Geometries.rectangle(geomBounds.getSouthwest().getLng(),
                                    geomBounds.getSouthwest().getLat(),
                                    geomBounds.getNortheast().getLng(),
                                    geomBounds.getNortheast().getLat());

                            coordinatesByLocation.remove(location);


                            index = index.delete(location, boundingBox);
                        }


                    } else {

                        coordinatesByLocation.remove(location);

                        index = index.delete(location, Geometries.point(location.getPosition().getLng(),
                                location.getPosition().getLat()));
                    }

                    spatialIndex = index;
                }

                int i;
                int count;
                MPLocation location;
                // Second pass: drops the locations from the lookup maps once the spatial index is
                // updated.
                for (i = 0, count = deletedClone.size(); i < count; i++) {
                    location = deletedClone.get(i);

                    locationsById.remove(location.getLocationId());
                    // Removed by the index stored on the location object, which is still readable
                    // after the map removals.
                    locationIdsByIndex.remove(location.getIndex());
                    if (location.getExternalId() != null) {
                        // Only this location's id is dropped; ids of other locations that share
                        // that external id stay.
                        ArrayList<String> ids = locationIdsByExternalId.get(location.getExternalId());
                        // A missing list means no location with this external id is registered, so
                        // there is nothing to remove.
                        if (ids != null) {
                            ids.remove(location.getLocationId());
                            if (ids.isEmpty()) {
                                locationIdsByExternalId.remove(location.getExternalId());
                            }
                        }
                    }

                }

                // Deletions go to native observers as numeric indices, the same keys the native
                // service uses in query results.
                final ArrayList<Integer> deleted = new ArrayList<>(deletedClone.size());

                for (final MPLocation deletedLocation : deletedClone) {
                    deleted.add(deletedLocation.getIndex());
                }

                for (final MILocationsObserver observer : observers) {
                    // As with updates, the adapter is passed as the source.
                    observer.onLocationsDeleted(deleted, locationSourceAdapter);
                }
            }

            // Counts the sources per status and folds the counts into one status. The order of the
            // checks matters: with one INITIALISING and two AVAILABLE sources, numWorking > 0
            // gives INITIALISING. With two UNAVAILABLE and one NOT_INITIALIZED, no count equals
            // the total and numAvailable is 0, so the result is UNAVAILABLE. An empty list gives 0
            // == 0 on the first check and so UNAVAILABLE.
            private void notifyStatusChanged() {

                final MPLocationSourceStatus newSourceStatus;

                if (sources == null) {
                    newSourceStatus = MPLocationSourceStatus.NOT_INITIALIZED;
                } else {
                    int numUnavailable = 0;
                    int numWorking = 0;
                    int numIdle = 0;
                    int numAvailable = 0;
                    final int sourceCount = sources.size();
                    for (final MPLocationSource source : sources) {
                        switch (source.getStatus()) {
                            // AVAILABLE, and any status not listed below, counts as available.
                            default:
                                numAvailable++;
                                break;
                            case INITIALISING:
                                numWorking++;
                                break;
                            case NOT_INITIALIZED:
                                numIdle++;
                                break;
                            case UNAVAILABLE:
                                numUnavailable++;
                                break;
                        }
                    }

                    // The first three checks need every source to agree; the checks after them
                    // handle mixed states.
                    if (numUnavailable == sourceCount) {
                        newSourceStatus = MPLocationSourceStatus.UNAVAILABLE;
                    } else if (numWorking == sourceCount) {
                        newSourceStatus = MPLocationSourceStatus.INITIALISING;
                    } else if (numIdle == sourceCount) {
                        newSourceStatus = MPLocationSourceStatus.NOT_INITIALIZED;
                    } else if (numWorking > 0) {
                        newSourceStatus = MPLocationSourceStatus.INITIALISING;
                    } else if (numAvailable == 0) {
                        newSourceStatus = MPLocationSourceStatus.UNAVAILABLE;
                    } else {
                        newSourceStatus = MPLocationSourceStatus.AVAILABLE;
                    }
                }
                // Only writes when the value changes; nothing else happens on a change.
                if (newSourceStatus != sourceStatus) {
                    sourceStatus = newSourceStatus;
                }
            }
        };
    }

    /**
     * Resets the aggregate status and builds the adapter the native service sees as its one
     * location source. The adapter reads the shared observers, sources and sourceStatus fields
     * when called, so later changes to them show through.
     */
    private void h() {
        sourceStatus = MPLocationSourceStatus.NOT_INITIALIZED;


        locationSourceAdapter = new MILocationSource() {
            @Override
            public int sourceId() {
                // The adapter always reports source id 0.
                return 0;
            }

            @Override
            public void addLocationsObserver(final MILocationsObserver observer) {
                // Remove-then-add keeps one entry per observer and moves a repeated one to the
                // end; null is ignored.
                if (observer != null) {
                    observers.remove(observer);
                    observers.add(observer);
                }
            }

            @Override
            public ArrayList<MILocation> getLocations() {

                // Before QuadaRix is initialized this returns an empty list, presized to 512.
                if (!QuadaRix.isInitialized())
                {
                    return new ArrayList<>(512);
                }

                // First pass only counts locations to size the result; with zero locations the
                // list starts at 512 instead.
                int locCount = 0;
                for (MPLocationSource source : Collections.unmodifiableList(sources)) {
                    locCount += source.getLocations().size();
                }

                final ArrayList<MILocation> new_locations = new ArrayList<>(locCount > 0 ? locCount : 512);
                for (MPLocationSource source : Collections.unmodifiableList(sources))
                {
                    final List<MPLocation> locations = source.getLocations();
                    // Registers every location before converting it, so each one has an index when
                    // toMILocation runs, even if no update callback has delivered it yet.
                    registerLocations(locations, source);
                    for (final MPLocation location : locations) {
                        new_locations.add(location.toMILocation(LocationSourceManager.this));
                    }
                }

                return new_locations;
            }

            @Override
            public void removeLocationsObserver(MILocationsObserver observer) {
                if (observer != null) {
                    observers.remove(observer);
                }
            }

            @Override
            public MILocationSourceStatus status() {

                switch (sourceStatus) {
                    case AVAILABLE:
                        return MILocationSourceStatus.AVAILABLE;
                    case INITIALISING:
                        return MILocationSourceStatus.INITIALISING;
                    case NOT_INITIALIZED:
                        return MILocationSourceStatus.NOT_INITIALIZED;
                    default:
                        return MILocationSourceStatus.UNAVAILABLE;
                }
            }

        };
    }


    /**
     * Created on first use with a weak reference to the application context and a null external
     * id; later calls return the same instance until terminate clears it.
     */
    final MPLocationSource getLiveLocationSource() {
        if (liveLocationSource == null) {
            liveLocationSource = new MPQuadaRixLiveLocationSource(new WeakReference<>(QuadaRix.getContext().getApplicationContext()), null);
        }
        return liveLocationSource;
    }

    MPLocationSourceStatus getSourceStatus() {
        return sourceStatus;
    }

    /**
     * Position i in the list becomes category index i. Clearing first keeps no old names when the
     * new list is shorter.
     */
    final void setPoiTypes(final List<MPPOIType> poitypes) {
        categoryNames.clear();

        for (int i = 0; i < poitypes.size(); i++) {
            categoryNames.put(i, poitypes.get(i).getName());
        }
    }

    final boolean hasSources()
    {
        return !sources.isEmpty();
    }

    /**
     * Concatenates each active source's locations in source order; a location reported by two
     * sources appears twice.
     */
    final synchronized List<MPLocation> getAllLocations() {
        final List<MPLocation> ret = new ArrayList<>();
        for (MPLocationSource source : sources) {
            ret.addAll(source.getLocations());
        }

        return ret;
    }

    /**
     * Generally ensures that the instance will terminate it's components properly, and get finalised when appropriate.
     */
    final void terminate() {

        // Set first, so location-thread work that starts after this point returns early.
        terminated.set(true);

        if (sources != null )
        {
            // Terminating a source of type MPQuadaRixLocationSource also terminates and clears the
            // live source, once, inside this loop.
            for (MPLocationSource source : sources) {
                source.terminate();

                if (source instanceof MPQuadaRixLocationSource)
                {
                    if (liveLocationSource != null)
                    {
                        liveLocationSource.terminate();
                        liveLocationSource = null;
                    }
                }
            }
            // The list is cleared and then replaced by null; later callers that iterate sources
            // depend on it not being null.
            sources.clear();
            sources = null;

        }

        // Covers a live source that was created but never added to the active list.
        if (liveLocationSource != null)
        {
            liveLocationSource.terminate();
            liveLocationSource = null;
        }

        if(sourcesByKey != null)
        {
            // Keyed sources are terminated too, whether or not they are also in the active list.
            for (MPLocationSource source : sourcesByKey.values()) {
                source.terminate();
            }
            sourcesByKey.clear();
        }
    }

    /**
     * Keyed sources are cast to MPQuadaRixLocationSource without a check; with no keyed sources
     * the live source is used when it has that type. The boolean each call returns is ignored
     * here.
     */
    void refreshSources() {
        if (!sourcesByKey.isEmpty()) {
            for (MPLocationSource source : sourcesByKey.values()) {
                ((MPQuadaRixLocationSource) source).refreshLiveUpdates();
            }
        }
        else {
            MPLocationSource source = getLiveLocationSource();
            if (source instanceof MPQuadaRixLocationSource) {
                ((MPQuadaRixLocationSource) source).refreshLiveUpdates();
            }
        }
    }

    /**
     * With no keyed sources, the result is what refreshLiveUpdates returns on the live source.
     * Otherwise it is true when that call returns true for at least one keyed source of the right
     * type; every such source is called even after a true.
     */
    boolean isLiveUpdating() {
        boolean ret = false;

        if (sourcesByKey.isEmpty()) {

            MPLocationSource source = getLiveLocationSource();

            if (source instanceof MPQuadaRixLocationSource) {
                ret = ((MPQuadaRixLocationSource) source).refreshLiveUpdates();
            }

        } else {
            for (MPLocationSource source : sourcesByKey.values()) {
                if (source instanceof MPQuadaRixLocationSource && ((MPQuadaRixLocationSource)source).refreshLiveUpdates()) {
                    ret = true;
                }
            }
        }
        return ret;
    }


    /**
     * Returns the index of a category, based on name
     *
     * @param categoryName
     *
     * @return the index of the category, or -1 if the category doesn't exist.
     */
    final int indexOfCategory(String categoryName) {

        if (categoryName == null) {
            return -1;
        }

        // As in indexOfSourceKey, matching ignores case.
        categoryName = categoryName.toLowerCase(Locale.ROOT);

        for (int i = 0; i < categoryNames.size(); i++) {
            String category = categoryNames.get(i);
            if (category != null && category.equalsIgnoreCase(categoryName)) {
                return i;
            }
        }

        return -1;
    }



    /**
     * Retrieves a location by its location id (Not the external id).
     */
    final MPLocation getLocationById(String id) {

        if (TextUtils.isEmpty(id)) {
            return null;
        }
        MPLocation data = locationsById.get(id);
        return data;
    }


    /**
     * Returns a read-only view of the active list; changes made later to the list show through it.
     */
    final List<MPLocationSource> getSources()
    {
        return Collections.unmodifiableList(sources);
    }


    /**
     * Releases the geometry of every location in all sources
     */
    final void releaseLocationGeometries(final String buildingAdminId) {
        for (MPLocationSource source : sources) {
            for (MPLocation location : source.getLocations()) {
                location.releaseGeometry();
            }
        }
    }


    /**
     * Walks the external ids in order and appends the locations for every location id mapped to
     * each one. Unknown ids add nothing, and an id given twice adds its locations twice. Example:
     * "x" mapped to ids a and b gives [a, b]; the input ["x", "y"] with "y" unknown gives the
     * same.
     */
    final List<MPLocation> getLocationsByExternalIds(final List<String> externalIds) {

        String id;
        List<MPLocation> foundLocations = new ArrayList<>();

        for (Iterator<String> iter = externalIds.iterator(); iter.hasNext(); ) {
            id = iter.next();

            if (locationIdsByExternalId.containsKey(id)) {

                List<String> locIds = locationIdsByExternalId.get(id);

                if (locIds != null) {
                    for (String locId : locIds) {
                        foundLocations.add(getLocationById(locId));
                    }
                }
            }
        }

        return foundLocations;
    }


    /**
     * Keys with no source are ignored. For a known key, its locations are removed from the source
     * and its cache is cleared before the key is dropped from the map.
     */
    void removeSources(List<String> sourceKeys) {
        for (String key : sourceKeys) {
            // The cast assumes every keyed source is an MPQuadaRixLocationSource.
            MPQuadaRixLocationSource source = (MPQuadaRixLocationSource) sourcesByKey.get(key);
            if (source != null) {
                final List<MPLocation> locations = source.getLocations();
                source.removeLocations(locations);
                source.clearCache();
                sourcesByKey.remove(key);
            }
        }
    }


    /**
     * Delivers the result with a null error.
     */
    private static void notifyCallback(LocationsReadyListener callback, List<List<MPLocation>> result) {
        callback.onLocationsReady(result, null);
    }

    /**
     * Same as notifyCallback, for a single list.
     */
    private static void notifyListener(OnLocationsReadyListener listener, List<MPLocation> result) {
        listener.onLocationsReady(result, null);
    }



    /**
     * Builds the group mappings for categories, venues and buildings
     */
    final void populateGroups(List<MPVenue> venues, List<MPBuilding> buildings, List<MPCategory> categories) {
        Preconditions.checkBackgroundThread();

        if (terminated.get()) {
            return;
        }

        final int venueCount = venues.size();
        final int buildingCount = buildings.size();
        final int catCount = categories.size();
        final int size = venueCount + buildingCount + catCount;

        // Reuses the existing arrays when present and only allocates them, sized for all entries,
        // otherwise.
        if (sourceKeys == null) {

            sourceKeys = new SparseArray<>(size);
            venueKeys = new SparseArray<>(venueCount + buildingCount);
        } else {
            sourceKeys.clear();
            venueKeys.clear();
        }
        int idx = 0;

        if (groups == null) {

            groups = new ArrayList<>(size);
        } else {

            groups.clear();
        }

        // All group names are tagged with the current language, so it is read once before the
        // loops.
        final String language = QuadaRix.getLanguage();

        if (language == null) {
            throw new QuadaRixException("Current language is null, when it shouldn't be! Please report this issue to MapsPeople");
        }


        String categoryName;
        MPCategory category;

        // idx advances in the loop header here, while the venue and building loops advance it by
        // post-increment.
        for (int i = 0; i < catCount; i++, idx++) {
            category = categories.get(i);

            categoryName = category.getKey();
            String categoryValue = category.getValue();

            if (categoryValue == null) {
                throw new QuadaRixException("Category value is null, when it shouldn't be! Please report this issue to MapsPeople");
            }

            sourceKeys.put(idx, categoryName);

            // The group index is written back to the category so other code can find its group.
            category.groupIndex = idx;
            final List<MITextProperty> names = new ArrayList<>();
            names.add(new MITextProperty(language, "name", categoryValue));

            final EnumSet<MILocationStatus> statuses = EnumSet.of(MILocationStatus.ACTIVE);

            // Category groups have no aliases.
            final MIGroup group = new MIGroup(category.groupIndex, new ArrayList<>(0), names, statuses);

            groups.add(group);
        }

        if (terminated.get()) {
            return;
        }


        for (MPVenue venue : venues) {

            String name = venue.getAdministrativeId();

            if (name == null) {
                throw new QuadaRixException("Venue name is null, when it shouldn't be! Please report this issue to MapsPeople");
            }

            sourceKeys.put(idx, name);
            venueKeys.put(idx, name);

            // Post-increment: the venue gets the current idx and the next entry gets idx + 1.
            venue.groupIndex = idx++;
            final String[] aliasArray = venue.getVenueInfo().getAliases();
            final List<String> aliases;

            if (aliasArray != null) {
                aliases = new ArrayList<>(aliasArray.length);

                // Walks the aliases from the end, so they are stored reversed: ["A", "B"] becomes
                // ["B", "A"].
                for (int j = aliasArray.length; --j >= 0; ) {
                    String alias = aliasArray[j];

                    if (alias == null) {
                        throw new QuadaRixException("Venue alias is null, when it shouldn't be! Please report this issue to MapsPeople");
                    }

                    aliases.add(alias);
                }
            } else {
                aliases = new ArrayList<>(0);
            }

            final List<MITextProperty> names = new ArrayList<>(1);
            // The venue group's name is its administrative id.
            names.add(new MITextProperty(language, "name", name));

            final EnumSet<MILocationStatus> statuses = EnumSet.of(MILocationStatus.ACTIVE);

            final MIGroup group = new MIGroup(venue.groupIndex, aliases, names, statuses);

            groups.add(group);
        }

        if (terminated.get()) {
            return;
        }

        String buildingAdminId;

        for (MPBuilding building : buildings) {

            final String[] aliasArray = building.getAliases();
            final List<String> aliases;

            if (aliasArray != null) {



                aliases = new ArrayList<>(aliasArray.length);

                // Same reversed copy as for venues.
                for (int j = aliasArray.length; --j >= 0; ) {
                    String alias = aliasArray[j];

                    if (alias == null) {
                        throw new QuadaRixException("Building alias is null, when it shouldn't be! Please report this issue to MapsPeople");
                    }

                    aliases.add(alias);
                }
            } else {
                aliases = new ArrayList<>(0);
            }

            buildingAdminId = building.getAdministrativeId();

            if (buildingAdminId == null) {
                throw new QuadaRixException("Building admin id is null, when it shouldn't be! Please report this issue to MapsPeople");
            }

            // Buildings are recorded in both key arrays, like venues, with the administrative id
            // as the key.
            sourceKeys.put(idx, buildingAdminId);
            venueKeys.put(idx, buildingAdminId);


            building.groupIndex = idx++;
            final List<MITextProperty> names = new ArrayList<>();
            names.add(new MITextProperty(language, "name", buildingAdminId));

            final EnumSet<MILocationStatus> statuses = EnumSet.of(MILocationStatus.ACTIVE);

            final MIGroup group = new MIGroup(building.groupIndex, aliases, names, statuses);

            groups.add(group);
        }

        if (terminated.get()) {
            return;
        }

        // Reached only when every phase finished without termination; the groups list is then
        // handed over in one call.
        locationService.setGroups(groups);
    }


    /**
     * Returns the index of a source key
     */
    final int indexOfSourceKey(String sourceKey) {

        if (sourceKey == null) {
            return -1;
        }

        sourceKey = sourceKey.toLowerCase(Locale.ROOT);

        for (int i = sourceKeys.size(); --i >= 0; ) {
            String key = sourceKeys.valueAt(i);
            if (key != null && key.equalsIgnoreCase(sourceKey)) {
                return i;
            }
        }

        return -1;
    }


    /**
     * Sets up the sources and their observers
     */
    final void setSources(List<MPLocationSource> sources, MPLocationsObserver observer, Collection<String> externalIds, final OnResultReadyListener locationReadyListener) {
        // Detaching uses the observer passed in this call; a different observer from an earlier
        // call stays attached to the old sources.
        if (!this.sources.isEmpty()) {
            for (MPLocationSource source : this.sources) {
                source.removeLocationsObserver(observer);
            }
            this.sources.clear();
        }

        if (sources != null && sources.size() > 0) {
            for (MPLocationSource source : sources) {
                if (!this.sources.contains(source)) {
                    this.sources.add(source);
                }
            }
        } else if (externalIds == null) {
            MPLocationSource liveSource = getLiveLocationSource();
            this.sources.remove(liveSource);
            this.sources.add(liveSource);
        } else {
            // getOrCreateLiveSources returns every keyed source, including ones created for
            // earlier external ids, not only those named here.
            this.sources.addAll(getOrCreateLiveSources(externalIds));
        }

        for (MPLocationSource source : this.sources) {
            // Remove-then-add keeps each observer attached once even when a source was already in
            // the list before.
            source.removeLocationsObserver(observer);
            source.addLocationsObserver(observer);
            source.removeLocationsObserver(locationsObserver);
            source.addLocationsObserver(locationsObserver);
        }

        // The native service sees one source, the adapter, which covers all active sources.
        locationService.registerLocationSources(new ArrayList<>(Collections.singletonList(locationSourceAdapter)));

        // With false nothing is fetched: the listener hears null right away only when no active
        // source is an MPQuadaRixLocationSource; otherwise this call does not notify it.
        checkSourcesReady(false, locationReadyListener);
    }

    /**
     * Reports the first AVAILABLE (null error) or UNAVAILABLE (network error) and then unhooks
     * itself; any other status leaves the hook in place. oldStatus is not used.
     */
    private static void onSourceStatusChanged(final OnResultReadyListener locationReadyListener, final MPQuadaRixLocationSource source, final MPLocationSourceStatus newStatus, final int oldStatus) {
        if (newStatus == MPLocationSourceStatus.AVAILABLE) {
            locationReadyListener.onResultReady(null);
            source.setInternalOnStatusChangeListener(null);
        } else if (newStatus == MPLocationSourceStatus.UNAVAILABLE) {
            locationReadyListener.onResultReady(new MIError(MIErrorEnum.DATALOADER_LOCATIONS_NETWORK_ERROR));
            source.setInternalOnStatusChangeListener(null);
        }
    }

    /**
     * Collects the MPQuadaRixLocationSource sources. With retrieveInitialData, each one is
     * checked: UNAVAILABLE reports a network error, AVAILABLE starts fetchLocations with the
     * listener, and any other status waits through a status hook. The listener can be called once
     * per source.
     */
    final void checkSourcesReady(boolean retrieveInitialData, final OnResultReadyListener locationReadyListener) {

        if (!sources.isEmpty()) {

            final ArrayList<MPQuadaRixLocationSource> workers = new ArrayList<>();
            for (MPLocationSource source : sources) {
                if (source instanceof MPQuadaRixLocationSource) {
                    workers.add(((MPQuadaRixLocationSource) source));
                }
            }

            if (retrieveInitialData && !workers.isEmpty()) {
                boolean consumed = false;
                for (final MPQuadaRixLocationSource source : workers) {
                    // An UNAVAILABLE source reports its error and still gets a status hook,
                    // because consumed stays false.
                    switch (source.getStatus()) {
                        case UNAVAILABLE:
                            locationReadyListener.onResultReady(new MIError(MIErrorEnum.DATALOADER_LOCATIONS_NETWORK_ERROR));
                            break;
                        case AVAILABLE:
                            consumed = true;
                            source.fetchLocations(locationReadyListener);
                            break;
                        default:
                            break;
                    }
                    // Once a source is AVAILABLE, consumed stays true for the rest of the loop, so
                    // sources checked after it get no status hook.
                    if (!consumed) {
                        source.setInternalOnStatusChangeListener((newStatus, oldStatus) -> onSourceStatusChanged(locationReadyListener, source, newStatus, oldStatus));
                    }
                }
            }

            // Reports success at once when there is no source that could load locations.
            if (workers.isEmpty()) {
                locationReadyListener.onResultReady(null);
            }
        } else {
            // An empty source list also reports success at once.
            locationReadyListener.onResultReady(null);
        }
    }

    /**
     * Creates a source for each external id not yet keyed, reusing existing ones. The returned
     * list is a new snapshot of all keyed sources; null input only returns that snapshot.
     */
    final List<MPLocationSource> getOrCreateLiveSources(Collection<String> externalIds) {
        if (externalIds != null) {
            for (String externalId : externalIds) {
                if (!sourcesByKey.containsKey(externalId)) {
                    sourcesByKey.put(externalId, new MPQuadaRixLiveLocationSource(new WeakReference<>(QuadaRix.getContext().getApplicationContext()), externalId));
                }
            }
        }

        return new ArrayList<>(sourcesByKey.values());
    }

    /**
     * This retrieves actual <code>MPLocation</code> entities given a <code>MPQuery</code>
     * and <code>MPFilter</code>.
     * <p>
     * It should never be executed on UI thread. It needs to be manually
     * dispatched back unto the UI thread, if such is desired.
     */
    final List<MPLocation> queryLocations(final MPQuery query, final MPFilter filters) {
        Preconditions.checkBackgroundThread();

        // Local references to the two lookup maps used by the loop below.
        final HashMap<String, MPLocation> l = this.locationsById;
        final SparseArray<String> i = this.locationIdsByIndex;

        final List<Integer> filtered = locationService.getLocations(query.miQuery, filters.miFilter);


        final List<MPLocation> result = new ArrayList<>(filtered.size());

        for (Integer index : filtered) {

            String id = i.get(index);

            if (id == null) {
                continue;
            }

            MPLocation data = l.get(id);

            if (data == null) {
                MPDebugLog.LogE("b2", "SHOULDN'T REFER TO LOCATION ID " + id + " THAT ARE NOT IN STORE");
                continue;
            }

            result.add(data);

        }

        return result;
    }

    final void fetchFiltered(final List<MPFilter> filters,
                             final LocationsReadyListener locationsReady) {

        // Read on the caller's thread before posting, because the posted task runs on the location
        // thread.
        final boolean notifyMainThread = AppThreads.isMainThread();
        AppThreads.runOnLocationThread(() ->
                deliverFiltered(locationsReady, filters, notifyMainThread)
        );
    }

    /**
     * Runs one query per filter with an empty query, so the result lists follow the order of the
     * filters. When termination is seen between filters, the method returns and the callback is
     * not called. A null callback ends it before any query.
     */
    private void deliverFiltered(final LocationsReadyListener locationsReady,
                                final List<MPFilter> filters,
                                final boolean notifyMainThread) {

        if (locationsReady == null) {
            return;
        }

        final List<List<MPLocation>> result = new ArrayList<>();

        // No geometry...
        final MPQuery query = new MPQuery.Builder().build();

        List<MPLocation> aFilter;
        for (MPFilter filter : filters) {

            if (terminated.get()) {
                return;
            }
            aFilter = queryLocations(query, filter);
            result.add(aFilter);
        }

        if (notifyMainThread) {
            AppThreads.runOnMainLooper(() -> deliverCallback(locationsReady, result));
        } else {
            AppThreads.runOnMainThread(() -> notifyCallback(locationsReady, result));
        }
    }

    private static void deliverCallback(final LocationsReadyListener locationsReady, List<List<MPLocation>> result) {
        locationsReady.onLocationsReady(result, null);
    }

    /**
     * Queries the locations on the location thread and delivers them to the listener.
     *
     * @param locationsReady
     *         Callback to get the data back asynchronously. Nothing is done if it is null.
     */
    final void getLocationsAsync(
            MPQuery query,
            MPFilter filter,
            OnLocationsReadyListener locationsReady) {

        // Read on the caller's thread before posting, as in fetchFiltered.
        final boolean notifyMainThread = AppThreads.isMainThread();

        // Missing query or filter is replaced by an empty one, so queryLocations always gets both.
        if (query == null) {
            query = new MPQuery();
        }

        if (filter == null) {
            filter = new MPFilter();
        }

        // Final copies, because the lambda below cannot capture the reassigned parameters.
        final MPQuery queries = query;
        final MPFilter filters = filter;

        AppThreads.runOnLocationThread(() ->
                deliverLocations(locationsReady, queries, filters, notifyMainThread)
        );
    }

    /**
     * A null listener skips the query entirely.
     */
    private void deliverLocations(OnLocationsReadyListener locationsReady, MPQuery query, MPFilter filter, boolean notifyMainThread) {
        if (locationsReady == null) {
            return;
        }

        List<MPLocation> result = queryLocations(query, filter);

        // Checked after the query, so a query that finishes after terminate is not delivered.
        if (terminated.get()) {
            return;
        }

        if (notifyMainThread) {
            AppThreads.runOnMainLooper(() -> deliverList(locationsReady, result));
        } else {
            AppThreads.runOnMainThread(() -> notifyListener(locationsReady, result));
        }
    }

    private static void deliverList(OnLocationsReadyListener locationsReady, List<MPLocation> result) {
        locationsReady.onLocationsReady(result, null);
    }

    /**
     * Clears the data and the caches
     */
    final void clearLocations() {

        locationsById.clear();
        locationIdsByIndex.clear();
        sourceKeys.clear();
        venueKeys.clear();

        for (MPLocationSource source : sources) {
            source.clearCache();
        }

    }

    /**
     * evaluateBounds scores an entry 0 when its geometry intersects the box and Double.MAX_VALUE
     * otherwise, so with a limit of 0.1 only intersecting entries are collected.
     */
    List<MPLocation> getLocationsInBounds(Rectangle bounds) {
        final List<MPLocation> ret = new ArrayList<>(100);
        spatialIndex.search(bounds, 0.1, LocationSourceManager::evaluateBounds).forEach((entry) -> addEntry(ret, entry));
        return ret;
    }

    private static Double evaluateBounds(Geometry predicate, Rectangle box) {
        if (predicate.intersects(box)) {
            return 0.0;
        }
        return Double.MAX_VALUE;
    }

    private static void addEntry(List<MPLocation> ret, Entry entry) {
        ret.add((MPLocation) entry.value());
    }

    /**
     * The panel's lat/lng bounds become the search rectangle with longitude as x. A location is
     * kept when its floor index equals zIndex, or, with includeInsideBuilding, when it has no
     * building. With zIndex 1, a location on floor 0 with no building is kept only if
     * includeInsideBuilding is true.
     */
    List<MPLocation> getLocationsOnFloor(MPMapExtend panel, int zIndex, boolean includeInsideBuilding) {

        final List<MPLocation> locations = getLocationsInBounds(Geometries.rectangle(panel.toLatLngBounds().getSouthWest().getLng(), panel.toLatLngBounds().getSouthWest().getLat(), panel.toLatLngBounds().getNorthEast().getLng(), panel.toLatLngBounds().getNorthEast().getLat()));
        final ArrayList<MPLocation> ret = new ArrayList<>(locations.size());

        for (final MPLocation location : locations) {
            if (location.getFloorIndex() == zIndex || (includeInsideBuilding && !location.hasBuilding())) {
                ret.add(location);
            }
        }
        return ret;
    }

    /**
     * When the live source is active, it is detached and its locations are sent as deletions to
     * both observers. Then a source is created, attached, keyed, added and fetched for each new
     * external id, while sources already keyed are fetched again. The fetches run with a null
     * listener.
     */
    void updateLiveSources(List<String> externalIds) {

        if (sources.contains(liveLocationSource)) {
            sources.remove(liveLocationSource);
            liveLocationSource.removeLocationsObserver(locationsObserver);
            liveLocationSource.removeLocationsObserver(externalObserver);
            // Sending the deletion through the internal observer posts the removal from the
            // spatial index and maps to the location thread.
            locationsObserver.onLocationsDeleted(liveLocationSource.getLocations(), liveLocationSource);
            externalObserver.onLocationsDeleted(liveLocationSource.getLocations(), liveLocationSource);
        }

        for (String externalId : externalIds) {
            if (!sourcesByKey.containsKey(externalId)) {
                MPQuadaRixLocationSource tmpSource = new MPQuadaRixLiveLocationSource(new WeakReference<>(QuadaRix.getContext().getApplicationContext()), externalId);
                tmpSource.addLocationsObserver(locationsObserver);
                if (externalObserver != null) {
                    tmpSource.addLocationsObserver(externalObserver);
                }
                sourcesByKey.put(externalId, tmpSource);
                sources.add(tmpSource);
                tmpSource.fetchLocations((OnResultReadyListener) null);
            } else {
                MPQuadaRixLocationSource tmpSource = (MPQuadaRixLocationSource) sourcesByKey.get(externalId);
                if (tmpSource != null) {
                    tmpSource.fetchLocations((OnResultReadyListener) null);
                }
            }
        }
    }

    /**
     * Only stored here; setSources does not use it, but updateLiveSources does.
     */
    void setExternalObserver(MPLocationsObserver observer) {
        this.externalObserver = observer;
    }

    // The names QuadaRixInternal calls the location service by.

    final List<MPLocationSource> getLocationSources() {
        return getSources();
    }

    final boolean hasLocationSources() {
        return hasSources();
    }

    final List<MPLocation> getLocations() {
        return getAllLocations();
    }

    final List<MPLocation> getLocations(MPQuery query, MPFilter filter) {
        return queryLocations(query, filter);
    }

    final MPLocationSource getQuadaRixLocationSource() {
        return getLiveLocationSource();
    }

    /**
     * The venue ids serve as external ids for the keyed sources.
     */
    final List<MPLocationSource> getVenueLocationSources(Collection<String> venueIds) {
        return getOrCreateLiveSources(venueIds);
    }

    final void setTypes(List<MPPOIType> types) {
        setPoiTypes(types);
    }

    final void setCollections(List<MPVenue> venues, List<MPBuilding> buildings, List<MPCategory> categories) {
        populateGroups(venues, buildings, categories);
    }

    final void registerObserver(MPLocationsObserver observer) {
        setExternalObserver(observer);
    }

    final void setLocationSources(List<MPLocationSource> sources, MPLocationsObserver observer,
                                  Collection<String> venueIds, OnResultReadyListener listener) {
        // The venue ids take the place of the external ids in setSources.
        setSources(sources, observer, venueIds, listener);
    }

    final void removeVenues(List<String> venueIds) {
        removeSources(venueIds);
    }

    final void addVenues(List<String> venueIds) {
        // New venue ids get a source and a fetch; already known ones are fetched again.
        updateLiveSources(venueIds);
    }

    final void reloadLocations(boolean retrieveInitialData, OnResultReadyListener listener) {
        // Passing true fetches from sources that are already AVAILABLE and hooks the others.
        checkSourcesReady(retrieveInitialData, listener);
    }

    /** The QuadaRix sources: the live one and the per-venue ones. */
    private List<MPQuadaRixLocationSource> quadaRixSources() {
        // The linked set drops duplicates while keeping the order: active sources first, then
        // keyed sources, then the live source.
        java.util.LinkedHashSet<MPLocationSource> all = new java.util.LinkedHashSet<>(sources);
        if (sourcesByKey != null) {
            all.addAll(sourcesByKey.values());
        }
        if (liveLocationSource != null) {
            all.add(liveLocationSource);
        }
        List<MPQuadaRixLocationSource> result = new ArrayList<>();
        for (MPLocationSource source : all) {
            if (source instanceof MPQuadaRixLocationSource) {
                result.add((MPQuadaRixLocationSource) source);
            }
        }
        return result;
    }

    /** Drops the sources' cached location data. */
    final void clearCache() {
        // Iterates a copy of the active list; a keyed source that is also in the active list has
        // its cache cleared twice.
        for (MPLocationSource source : new ArrayList<>(sources)) {
            source.clearCache();
        }
        if (sourcesByKey != null) {
            for (MPLocationSource source : sourcesByKey.values()) {
                source.clearCache();
            }
        }
    }

    /** After a language change: loads the locations again with the new language. */
    final void updateUrls() {
        // Each source reloads once, thanks to the deduplication in quadaRixSources.
        for (MPQuadaRixLocationSource source : quadaRixSources()) {
            source.reload();
        }
    }

    /** After an API key change: the next load uses the new key. */
    final void setApiKey(String apiKey) {
        // Each source's loader is reset; the value of apiKey itself is not passed on here.
        for (MPQuadaRixLocationSource source : quadaRixSources()) {
            source.resetLoader();
        }
    }

    /**
     * Loads the locations again for the applied user roles. The changes reach the observers when
     * they arrive, so this returns false: nothing is left for the caller to wait for.
     */
    final boolean refreshForUserRoles() {
        for (MPQuadaRixLocationSource source : quadaRixSources()) {
            source.reload();
        }
        return false;
    }
}

/*
 * Loads a mapping solution's data in stages: the solution first, then app config, venues,
 * categories, user roles and data sets, plus either whole-solution geometry, buildings, graphs and
 * route layers, or one MapDataLoader per synced venue. Each resource sits in a lazily created
 * RemoteResourceCache. Its listener reports through recordSyncError, which collects failures into
 * errors and counts down a shared CountDownLatch. The syncing thread blocks on that latch, then
 * passes the errors to quadaRix.onAllDataReady, and retryLoadingData later replays only the loads
 * whose error codes were kept. Getters prefer merged per-venue handler data when any handler
 * exists and otherwise use the provider's in-memory copy.
 */
package com.quadarix.core

import android.annotation.SuppressLint
import com.quadarix.core.errors.MIError
import com.quadarix.core.errors.MIErrorEnum
import java.util.concurrent.CountDownLatch

/**
 * Holds the shared QuadaRixInternal for API key, language, context reference, synced venues and
 * state changes; every provider created here reads those values only at creation time, while
 * updateDataProviderUrls pushes later language changes.
 */
internal class QuadaRixLoader(private val quadaRix: QuadaRixInternal) {
    private val TAG = QuadaRixLoader::class.java.simpleName
    /**
     * Provider fields stay null until their load method first runs and are set back to null by
     * terminateDataProviders, so every getter must tolerate a missing provider.
     */
    private var appConfigProvider: RemoteResourceCache<MPAppConfig>? = null
    private var solutionProvider: RemoteResourceCache<MPSolution>? = null
    private var venuesProvider: RemoteResourceCache<MPVenueCollection>? = null
    private var buildingsProvider: RemoteResourceCache<MPBuildingCollection>? = null
    private var categoriesProvider: RemoteResourceCache<MPCategoryCollection>? = null
    private var userRolesProvider: RemoteResourceCache<MPUserRoleCollection>? = null
    private var graphsProvider: RemoteResourceCache<GraphCollection>? = null
    private var wallsProvider: RemoteResourceCache<DerivedGeometryMap>? = null
    private var extrusionsProvider: RemoteResourceCache<DerivedGeometryMap>? = null
    private var floorplansProvider: RemoteResourceCache<DerivedGeometryMap>? = null
    private var routeLayersProvider: RemoteResourceCache<RouteLayerSet>? = null
    private var dataSetProvider: RemoteResourceCache<MPDataSet>? = null
    /**
     * Set by onDataSetReady when the data set load reports back, whether or not it failed;
     * getDataSet only logs a warning while this is false.
     */
    private var dataSetReady = false

    /**
     * Errors from the current sync or retry pass; syncData replaces the list, retryLoadingData
     * copies and clears it, and recordSyncError appends to it from the listeners.
     */
    private var errors = ArrayList<MIError>()

    /**
     * Per-venue loaders keyed by venue name; it becomes null after terminateDataProviders, and
     * only onSyncComplete in specific-venue mode creates a new map.
     */
    private var venueHandlers: HashMap<String, MapDataLoader>? = HashMap(1)
    /**
     * Loaded data sets keyed by the value of quadaRix.resolveCurrentDataKeyNoLang() at load time;
     * getDataSet reads them back by solution id.
     */
    private var dataSets: HashMap<String, MPDataSet>? = HashMap(1)

    /**
     * Silently ignores the call when the map has been dropped by terminateDataProviders or either
     * argument is null; an existing handler under the same name is replaced.
     */
    fun addVenueHandler(venueName: String?, venueHandler: MapDataLoader?) {
        if (venueHandlers != null && venueName != null && venueHandler != null) {
            venueHandlers!![venueName] = venueHandler
        }
    }

    /**
     * Returns null both for an unknown venue name and after the handler map has been dropped.
     */
    fun getVenueHandler(venueName: String?): MapDataLoader? {
        return if (venueHandlers != null && venueName != null) {
            venueHandlers!![venueName]
        } else {
            null
        }
    }

    /**
     * Returns a new list copied from the map's values, so callers can hold it while handlers are
     * added or removed; order follows HashMap iteration and is not insertion order.
     */
    fun getVenueHandlers() : List<MapDataLoader> {
        return if (venueHandlers != null) {
            ArrayList<MapDataLoader>(venueHandlers!!.values)
        } else {
            ArrayList()
        }
    }

    fun removeVenueHandler(venueName: String?) {
        if (venueHandlers != null && venueName != null) {
            venueHandlers!!.remove(venueName)
        }
    }

    /**
     * Only checks that cache files exist, not their contents; returns true as soon as every
     * required provider exists and has a cached file.
     */
    fun checkOfflineDataAvailability(): Boolean {

        // With no synced venues, all eight whole-solution resources must be cached (solution, app
        // config, categories, venues, buildings, user roles, graphs and route layers); walls,
        // extrusions, floorplans and the data set are not checked.
        if (quadaRix.syncedVenues.isEmpty()) {
            // Only checking that we got a cached file.
            if (solutionProvider == null || !solutionProvider!!.hasCachedFile()) {
                return false
            }
            if (appConfigProvider == null || !appConfigProvider!!.hasCachedFile()) {
                return false
            }
            if (categoriesProvider == null || !categoriesProvider!!.hasCachedFile()) {
                return false
            }
            if (venuesProvider == null || !venuesProvider!!.hasCachedFile()) {
                return false
            }
            if (buildingsProvider == null || !buildingsProvider!!.hasCachedFile()) {
                return false
            }
            if (userRolesProvider == null || !userRolesProvider!!.hasCachedFile()) {
                return false
            }
            if (graphsProvider == null || !graphsProvider!!.hasCachedFile()) {
                return false
            }
            if (routeLayersProvider == null || !routeLayersProvider!!.hasCachedFile()) {
                return false
            }
        } else {
            // With specific venues synced, only the five shared resources are checked, since
            // buildings, graphs and route layers then come from the per-venue handlers.
            if (solutionProvider == null || !solutionProvider!!.hasCachedFile()) {
                return false
            }
            if (appConfigProvider == null || !appConfigProvider!!.hasCachedFile()) {
                return false
            }
            if (categoriesProvider == null || !categoriesProvider!!.hasCachedFile()) {
                return false
            }
            if (venuesProvider == null || !venuesProvider!!.hasCachedFile()) {
                return false
            }
            if (userRolesProvider == null || !userRolesProvider!!.hasCachedFile()) {
                return false
            }
        }

        return true
    }

    /**
     * Frees the in-memory copies of nine providers, including the data set provider, but keeps the
     * providers themselves, so later loads reuse them; walls, extrusions and floorplans are not
     * cleared here.
     */
    fun clearDataProvidersCache() {
        if (solutionProvider != null) {
            solutionProvider?.clearMemory()
        }
        if (appConfigProvider != null) {
            appConfigProvider?.clearMemory()
        }
        if (venuesProvider != null) {
            venuesProvider?.clearMemory()
        }
        if (buildingsProvider != null) {
            buildingsProvider?.clearMemory()
        }
        if (categoriesProvider != null) {
            categoriesProvider?.clearMemory()
        }
        if (graphsProvider != null) {
            graphsProvider?.clearMemory()
        }
        if (routeLayersProvider != null) {
            routeLayersProvider?.clearMemory()
        }
        if (userRolesProvider != null) {
            userRolesProvider?.clearMemory()
        }
        if (dataSetProvider != null) {
            dataSetProvider?.clearMemory()
        }

        // Each venue handler is asked to clear its own cache as well, so per-venue getters lose
        // their merged data too.
        venueHandlers?.let { venueHandlers ->
            for ((_, value) in venueHandlers) {
                value.clearCache()
            }
        }
    }

    /**
     * Only terminates providers; the errors list and stored data sets are left as they are.
     */
    fun destroy() {
        terminateDataProviders()
    }

    fun getAppConfig(): MPAppConfig? {
        return appConfigProvider?.fromMemory
    }

    /**
     * When at least one venue handler exists, the result is rebuilt on every call from the
     * handlers; the whole-solution provider is consulted only when the map is null or empty.
     */
    fun getBuildings(): MPBuildingCollection? {
        venueHandlers?.let {
            // Example: two handlers with 3 and 2 buildings give a collection of 5, and a handler
            // whose buildings are still null adds nothing instead of failing.
            if (venueHandlers!!.isNotEmpty()) {
                val collections: MutableList<MPBuildingCollection?> = ArrayList()
                for (handler in venueHandlers!!.values) {
                    collections.add(handler.buildings)
                }
                val buildings: MutableList<MPBuilding> = ArrayList()
                for (collection in collections) {
                    if (collection != null) {
                        buildings.addAll(collection.buildings)
                    }
                }
                // A new collection is returned even when every handler contributed nothing, so
                // callers get an empty collection, not null, in venue mode.
                return MPBuildingCollection(buildings)
            }
        }

        return buildingsProvider?.fromMemory
    }

    fun getCategories(): MPCategoryCollection? {
        return categoriesProvider?.fromMemory
    }

    /**
     * The lookup still runs when the data set is not ready, so a null result may only mean loading
     * has not finished.
     */
    fun getDataSet(solutionId: String?): MPDataSet? {
        if (!dataSetReady) {
            MPDebugLog.LogW(TAG, "DataSet is not ready yet")
        }

        if (dataSets != null && solutionId != null) {
            return dataSets!![solutionId]
        }

        return null
    }

    /**
     * Like getBuildings, merges per-venue maps when handlers exist; the string passed to merge
     * names the geometry kind, and null entries from unfinished handlers are handed to merge as
     * they are.
     */
    fun getDerivedExtrusions(): DerivedGeometryMap? {
        venueHandlers?.let {
            if (venueHandlers!!.isNotEmpty()) {
                val maps: MutableList<DerivedGeometryMap?> = ArrayList()
                for (handler in venueHandlers!!.values) {
                    maps.add(handler.extrusions)
                }
                return DerivedGeometryMap.merge(maps, "extrusion")
            }
        }

        return extrusionsProvider?.fromMemory
    }

    fun getDerivedFloorplans(): DerivedGeometryMap? {
        venueHandlers?.let {
            if (venueHandlers!!.isNotEmpty()) {
                val maps: MutableList<DerivedGeometryMap?> = ArrayList()
                for (handler in venueHandlers!!.values) {
                    maps.add(handler.floorPlans)
                }
                return DerivedGeometryMap.merge(maps, "floorplan")
            }
        }

        return floorplansProvider?.fromMemory
    }

    fun getDerivedWalls(): DerivedGeometryMap? {
        venueHandlers?.let {
            if (venueHandlers!!.isNotEmpty()) {
                val maps: MutableList<DerivedGeometryMap?> = ArrayList()
                for (handler in venueHandlers!!.values) {
                    maps.add(handler.walls)
                }
                return DerivedGeometryMap.merge(maps, "wall")
            }
        }

        return wallsProvider?.fromMemory
    }

    /**
     * Collects each handler's solution property, which is typed as a GraphCollection, and merges
     * them into one collection for routing.
     */
    fun getGraphs(): GraphCollection? {
        venueHandlers?.let {
            if (venueHandlers!!.isNotEmpty()) {
                val graphs: MutableList<GraphCollection> = ArrayList()
                for (handler in venueHandlers!!.values) {
                    graphs.add(handler.solution)
                }
                return GraphCollection.merge(graphs)
            }
        }

        return graphsProvider?.fromMemory
    }

    /**
     * Merges each handler's authData, which is typed as a RouteLayerSet, into one set; without
     * handlers it returns the whole-solution copy.
     */
    fun getRouteLayers(): RouteLayerSet? {
        venueHandlers?.let {
            if (venueHandlers!!.isNotEmpty()) {
                val routeLayerSets: MutableList<RouteLayerSet> = ArrayList()
                for (handler in venueHandlers!!.values) {
                    routeLayerSets.add(handler.authData)
                }
                return RouteLayerSet.merge(routeLayerSets)
            }
        }

        return routeLayersProvider?.fromMemory
    }

    fun getSolution(): MPSolution? {
        return solutionProvider?.fromMemory
    }

    fun getUserRoles(): MPUserRoleCollection? {
        return userRolesProvider?.fromMemory
    }

    fun getVenues(): MPVenueCollection? {
        return venuesProvider?.fromMemory
    }

    /**
     * The first stage of every sync: the solution provider is created once and reused, and only
     * the error is forwarded to the listener, so callers read the solution through getSolution.
     */
    fun initSolutionData(onResultReadyListener: OnResultReadyListener) {
        if (solutionProvider == null) {
            // Without an application context reference this returns before a listener is
            // registered, so the given listener is not called.
            val contextReference = quadaRix.applicationContextReference ?: return
            val apiKey = quadaRix.aPIKey
            solutionProvider = SolutionLoader(contextReference, apiKey) as RemoteResourceCache<MPSolution>
        }

        // Registering a new listener replaces the callback for this provider, so a second sync
        // routes results to the newest listener.
        solutionProvider?.setListener { result: MPSolution?, error: MIError? -> onSolutionResult(onResultReadyListener, result, error) }
    }

    private fun onSolutionResult(listener: OnResultReadyListener, result: MPSolution?, error: MIError?) {
        listener.onResultReady(error)
    }

    /**
     * Follows the same pattern as the other load methods: the provider is created lazily from the
     * API key and language, then the listener is set and only the error is passed on.
     */
    private fun loadAppConfig(listener: OnResultReadyListener) {
        if (appConfigProvider == null) {
            val contextReference = quadaRix.applicationContextReference ?: return
            val apiKey = quadaRix.aPIKey
            val language = quadaRix.language
            appConfigProvider = AppConfigLoader(contextReference, apiKey, language) as RemoteResourceCache<MPAppConfig>
        }
        appConfigProvider?.setListener { result: MPAppConfig?, error: MIError? ->
            onAppConfigResult(listener, result, error)
        }
    }

    /**
     * Shares recordSyncError with the other retry callbacks: it counts the latch down once and
     * keeps the error for the next retry if one arrived.
     */
    private fun retryAppConfig(quadaRixLoader: QuadaRixLoader, retryLatch: CountDownLatch, quadaRixError: MIError?) {
        quadaRixLoader.recordSyncError(retryLatch, quadaRixError, quadaRixLoader.errors)
    }

    private fun onAppConfigResult(listener: OnResultReadyListener, result: MPAppConfig?, error: MIError?) {
        listener.onResultReady(error)
    }

    private fun loadCategories(listener: OnResultReadyListener) {
        if (categoriesProvider == null) {
            val contextReference = quadaRix.applicationContextReference ?: return
            val apiKey = quadaRix.aPIKey
            val language = quadaRix.language
            categoriesProvider = CategoryCollectionLoader(contextReference, apiKey, language) as RemoteResourceCache<MPCategoryCollection>
        }
        categoriesProvider?.setListener { result: MPCategoryCollection?, error: MIError? ->
            onCategoriesResult(listener, result, error)
        }
    }

    private fun onCategoriesResult(listener: OnResultReadyListener, result: MPCategoryCollection?, error: MIError?) {
        listener.onResultReady(error)
    }

    /**
     * Reads quadaRix.currentDataSetCache on each call, so a retry picks up whichever cache is
     * current at that moment.
     */
    private fun loadCachedDataSet(listener: OnResultReadyListener) {
        val cache = quadaRix.currentDataSetCache

        if (cache != null) {
            // The completion callback passes both the cache and this loader so
            // onCachedDataSetReady can decide whether to run another sync task.
            cache.createSyncTask().execute(null) { this.onCachedDataSetReady(cache, this, listener) }
        } else {
            listener.onResultReady(MIError(MIErrorEnum.UNKNOWN_ERROR, "Current dataset cache was unexpected null!"))
        }
    }

    /**
     * Each time the cache reports failure, a new sync task is started, with no cap; the listener
     * fires only with null, once a sync succeeds.
     */
    private fun onCachedDataSetReady(cache: MPDataSetCache, quadaRixLoader: QuadaRixLoader, listener: OnResultReadyListener) {
        if (cache.hasFailed()) {
            // Sync the cached data set again
            quadaRixLoader.loadCachedDataSet(listener)
        } else {
            listener.onResultReady(null)
        }
    }

    /**
     * The provider is built with the synced venue list at creation time; later changes to the
     * synced venues do not reach an existing provider.
     */
    private fun loadDataSet(listener: OnResultReadyListener) {
        if (dataSetProvider == null) {
            val contextReference = quadaRix.applicationContextReference ?: return
            val apiKey = quadaRix.aPIKey
            val language = quadaRix.language
            val venues = quadaRix.syncedVenues
            dataSetProvider = DataSetLoader(contextReference, apiKey, language, venues) as RemoteResourceCache<MPDataSet>
        }

        dataSetProvider?.setListener { result: MPDataSet?, error: MIError? -> onDataSetLoaded(this, listener, result, error) }
    }

    /**
     * On success the result is stored under the current data key; when the result is null but no
     * entry exists yet, the provider's in-memory copy is stored instead, so a cache-only load
     * still fills dataSets.
     */
    private fun onDataSetLoaded(quadaRixLoader: QuadaRixLoader, listener: OnResultReadyListener?, result: MPDataSet?, error: MIError?) {
        if (error == null) {
            // The key is taken at callback time, not at load time, so a key change during loading
            // files the data under the new key.
            val dataKey = quadaRix.resolveCurrentDataKeyNoLang()
            if (result != null) {
                if (quadaRixLoader.dataSets == null) {
                    return
                }

                quadaRixLoader.dataSets!![dataKey] = result
            } else {
                if (quadaRixLoader.dataSets == null) {
                    return
                }

                if (quadaRixLoader.dataSets!![dataKey] == null) {
                    if (quadaRixLoader.dataSetProvider == null) {
                        return
                    }

                    val dataSet = quadaRixLoader.dataSetProvider!!.fromMemory

                    if (dataSet != null) {
                        if (quadaRixLoader.dataSets == null) {
                            return
                        }

                        quadaRixLoader.dataSets!![dataKey] = dataSet
                    }
                }
            }
        }

        // The listener is also called on error, with the error itself; in that case nothing is
        // stored.
        listener?.onResultReady(error)
    }

    /**
     * Extrusions are only fetched when the loaded solution enables 3D extrusions; otherwise the
     * listener gets null at once, so the sync latch still counts down for this slot.
     */
    private fun loadExtrusions(listener: OnResultReadyListener) {
        if (extrusionsProvider == null) {
            val contextReference = quadaRix.applicationContextReference ?: return
            val apiKey = quadaRix.aPIKey
            extrusionsProvider = GeometryLoader(contextReference, "extrusion", apiKey, null) as RemoteResourceCache<DerivedGeometryMap>
        }

        // Depends on the solution being loaded first, which onSyncComplete guarantees by running
        // only after initSolutionData succeeds.
        if (getSolution() != null && getSolution()!!.is3DExtrusionsEnabled) {
            extrusionsProvider?.setListener { result: DerivedGeometryMap?, error: MIError? ->
                onExtrusionsResult(listener, result, error)
            }
        } else {
            listener.onResultReady(null)
        }
    }

    private fun onExtrusionsResult(listener: OnResultReadyListener, result: DerivedGeometryMap?, error: MIError?) {
        listener.onResultReady(error)
    }

    /**
     * Floorplans are gated on the solution's is2DWallsEnabled flag, not on a floorplan-specific
     * flag; when it is off, the load reports success immediately.
     */
    private fun loadFloorplans(listener: OnResultReadyListener) {
        if (floorplansProvider == null) {
            val contextReference = quadaRix.applicationContextReference ?: return
            val apiKey = quadaRix.aPIKey
            floorplansProvider = GeometryLoader(contextReference, "floorplan", apiKey, null) as RemoteResourceCache<DerivedGeometryMap>
        }

        if (getSolution() != null && getSolution()!!.is2DWallsEnabled) {
            floorplansProvider?.setListener { result: DerivedGeometryMap?, error: MIError? ->
                onFloorplansResult(listener, result, error)
            }
        } else {
            listener.onResultReady(null)
        }
    }

    private fun onFloorplansResult(listener: OnResultReadyListener, result: DerivedGeometryMap?, error: MIError?) {
        listener.onResultReady(error)
    }

    /**
     * Unlike the other loaders, this one passes the context reference even when it is null instead
     * of returning early.
     */
    private fun loadBuildings(listener: OnResultReadyListener) {
        if (buildingsProvider == null) {
            buildingsProvider = BuildingCollectionLoader(quadaRix.applicationContextReference, quadaRix.aPIKey, quadaRix.language, null) as RemoteResourceCache<MPBuildingCollection>
        }

        buildingsProvider?.setListener { result: MPBuildingCollection?, error: MIError? ->
            onBuildingsResult(listener, result, error)
        }
    }

    private fun onBuildingsResult(listener: OnResultReadyListener, result: MPBuildingCollection?, error: MIError?) {
        listener.onResultReady(error)
    }

    /**
     * The graph result is not only cached but also pushed into MPDirectionsService by
     * onGraphsResult before the listener is told.
     */
    private fun loadGraphs(listener: OnResultReadyListener) {
        if (graphsProvider == null) {
            val contextReference = quadaRix.applicationContextReference ?: return
            val apiKey = quadaRix.aPIKey
            val language = quadaRix.language
            graphsProvider = GraphLoadTask(contextReference, apiKey, language, null) as RemoteResourceCache<GraphCollection>
        }

        graphsProvider?.setListener { result: GraphCollection?, error: MIError? ->
            this.onGraphsResult(this,
                    listener, result, error)
        }
    }

    private fun onGraphsRetried(quadaRixLoader: QuadaRixLoader, retryLatch: CountDownLatch, quadaRixError: MIError?) {
        quadaRixLoader.recordSyncError(retryLatch, quadaRixError, quadaRixLoader.errors)
    }

    /**
     * On success, a null result means the provider answered from memory, so the memory copy is
     * used; on error, directions data is left unchanged but the error is still forwarded.
     */
    private fun onGraphsResult(quadaRixLoader: QuadaRixLoader, listener: OnResultReadyListener, result: GraphCollection?, error: MIError?) {
        if (error == null) {
            var useGraph = result
            val setDefault = useGraph == null

            if (useGraph == null) {
                if (quadaRixLoader.graphsProvider != null) {
                    useGraph = quadaRixLoader.graphsProvider!!.fromMemory
                }
            }

            // Example: if the provider returns null and the directions service already has graph
            // data, the existing graph is kept; a non-null result always replaces it.
            if (setDefault && MPDirectionsService.hasGraphData()) {
                // Default case, graph data already set, do nothing.
            } else if (useGraph != null) {
                MPDirectionsService.setGraphData(useGraph)
            } else {
                // Reached only when neither the result nor the memory copy holds a graph; it
                // asserts in debug logging and still reports success to the listener.
                MPDebugLog.Assert(false, "loadGraphData() --> No graph to be set")
            }
        }

        listener.onResultReady(error)
    }

    private fun loadRouteLayers(listener: OnResultReadyListener) {
        if (routeLayersProvider == null) {
            val contextReference = quadaRix.applicationContextReference ?: return
            val apiKey = quadaRix.aPIKey
            val language = quadaRix.language
            routeLayersProvider = RouteLayerLoader(contextReference, apiKey, language, null) as RemoteResourceCache<RouteLayerSet>
        }
        routeLayersProvider?.setListener { result: RouteLayerSet?, error: MIError? ->
            onRouteLayersResult(this, listener, result, error)
        }
    }

    /**
     * Mirrors onGraphsResult but targets the directions service's external graph.
     */
    private fun onRouteLayersResult(quadaRixLoader: QuadaRixLoader, listener: OnResultReadyListener, result: RouteLayerSet?, error: MIError?) {
        if (error == null) {
            var useLayerSet = result
            val setDefault = useLayerSet == null

            if (useLayerSet == null) {
                if (quadaRixLoader.routeLayersProvider != null) {
                    useLayerSet = quadaRixLoader.routeLayersProvider!!.fromMemory
                }
            }

            // Because && binds tighter than ||, a non-null result is always applied, while a null
            // result applies the memory copy only when no external graph is set yet and that copy
            // exists.
            if (!setDefault || !MPDirectionsService.hasExternalGraph() && useLayerSet != null) {
                if (useLayerSet == null) {
                    return
                }
                MPDirectionsService.setExternalGraph(useLayerSet)
            }
        }

        listener.onResultReady(error)
    }

    /**
     * Venue data is loaded in both sync modes, as one of the five slots that are always counted.
     */
    private fun loadVenues(listener: OnResultReadyListener) {
        if (venuesProvider == null) {
            val contextReference = quadaRix.applicationContextReference ?: return
            val apiKey = quadaRix.aPIKey
            val language = quadaRix.language
            venuesProvider = VenueLoader(contextReference, apiKey, language) as RemoteResourceCache<MPVenueCollection>
        }
        venuesProvider?.setListener { result: MPVenueCollection?, error: MIError? ->
            onVenuesResult(listener, result, error)
        }
    }

    private fun onVenuesResult(listener: OnResultReadyListener, result: MPVenueCollection?, error: MIError?) {
        listener.onResultReady(error)
    }

    /**
     * User roles are also always loaded, whether or not specific venues are synced.
     */
    private fun loadUserRoles(listener: OnResultReadyListener) {
        if (userRolesProvider == null) {
            val contextReference = quadaRix.applicationContextReference ?: return
            val apiKey = quadaRix.aPIKey
            val language = quadaRix.language
            userRolesProvider = UserRoleLoader(contextReference, apiKey, language) as RemoteResourceCache<MPUserRoleCollection>
        }
        userRolesProvider?.setListener { result: MPUserRoleCollection?, error: MIError? ->
            onUserRolesResult(listener, result, error)
        }
    }

    private fun onUserRolesResult(listener: OnResultReadyListener, result: MPUserRoleCollection?, error: MIError?) {
        listener.onResultReady(error)
    }

    /**
     * Replays only the loads that failed in the last pass; the calling thread blocks until each
     * replay reports back, then hands the new error list to onAllDataReady.
     */
    @SuppressLint("SwitchIntDef")
    fun retryLoadingData() {
        val errorsSize = errors.size
        // One count per stored error; with no errors the latch starts at zero, await returns
        // immediately and onAllDataReady gets an empty list.
        val retryLatch = CountDownLatch(errorsSize)

        // The snapshot is taken before clearing, so the retry callbacks can append fresh errors to
        // the same list without changing the loop being iterated.
        val errorsCopy: List<MIError> = ArrayList(errors)
        errors.clear()
        // Sets the connection and read timeouts to 100000 for all later requests before any load
        // is replayed; this stays in effect after the retry.
        quadaRix.setNetworkOptions(MPNetworkOptions.Builder().setConnectionTimeout(100000).setReadTimeout(100000).build())
        errorsCopy.forEach { error: MIError ->
            when (error.code) {
                // Each known code reruns exactly one load with a callback that counts down once; a
                // code seen twice reruns the same load twice and registers the listener twice.
                1003 -> loadAppConfig { quadaRixError: MIError? -> retryAppConfig(this, retryLatch, quadaRixError) }
                1007 -> loadVenues { quadaRixError: MIError? -> onVenuesRetried(this, retryLatch, quadaRixError) }
                1009 -> loadBuildings { quadaRixError: MIError? -> onBuildingsRetried(this, retryLatch, quadaRixError) }
                1011 -> loadCategories { quadaRixError: MIError? -> onCategoriesRetried(this, retryLatch, quadaRixError) }
                1022 -> loadGraphs { quadaRixError: MIError? -> onGraphsRetried(this, retryLatch, quadaRixError) }
                1038 -> loadUserRoles { quadaRixError: MIError? -> onUserRolesRetried(this, retryLatch, quadaRixError) }
                1041 -> loadRouteLayers { quadaRixError: MIError? -> onRouteLayersRetried(this, retryLatch, quadaRixError) }
                1043 -> loadFloorplans { quadaRixError: MIError? -> onFloorplansRetried(this, retryLatch, quadaRixError) }
                1045 -> loadWalls { quadaRixError: MIError? -> onWallsRetried(this, retryLatch, quadaRixError) }
                1046 -> loadExtrusions { quadaRixError: MIError? -> onExtrusionsRetried(this, retryLatch, quadaRixError) }
                else -> {
                    // Codes without a matching load cannot be retried, so the error is kept for
                    // the next pass and its count is released right away so await does not wait
                    // for it.
                    errors.add(error)
                    retryLatch.countDown()
                }
            }
        }

        // If the thread is interrupted, waiting stops early and onAllDataReady receives whatever
        // errors have arrived so far.
        try {
            retryLatch.await()
        } catch (ignored: InterruptedException) {
        }
        quadaRix.onAllDataReady(errors)
    }

    /**
     * Same behavior as the other retry callbacks; the per-resource methods differ only in name.
     */
    private fun onCategoriesRetried(quadaRixLoader: QuadaRixLoader, retryLatch: CountDownLatch, quadaRixError: MIError?) {
        quadaRixLoader.recordSyncError(retryLatch, quadaRixError, quadaRixLoader.errors)
    }

    private fun onVenuesRetried(quadaRixLoader: QuadaRixLoader, retryLatch: CountDownLatch, quadaRixError: MIError?) {
        quadaRixLoader.recordSyncError(retryLatch, quadaRixError, quadaRixLoader.errors)
    }

    private fun onBuildingsRetried(quadaRixLoader: QuadaRixLoader, retryLatch: CountDownLatch, quadaRixError: MIError?) {
        quadaRixLoader.recordSyncError(retryLatch, quadaRixError, quadaRixLoader.errors)
    }

    private fun onUserRolesRetried(quadaRixLoader: QuadaRixLoader, retryLatch: CountDownLatch, quadaRixError: MIError?) {
        quadaRixLoader.recordSyncError(retryLatch, quadaRixError, quadaRixLoader.errors)
    }

    private fun onRouteLayersRetried(quadaRixLoader: QuadaRixLoader, retryLatch: CountDownLatch, quadaRixError: MIError?) {
        quadaRixLoader.recordSyncError(retryLatch, quadaRixError, quadaRixLoader.errors)
    }

    private fun onFloorplansRetried(quadaRixLoader: QuadaRixLoader, retryLatch: CountDownLatch, quadaRixError: MIError?) {
        quadaRixLoader.recordSyncError(retryLatch, quadaRixError, quadaRixLoader.errors)
    }

    private fun onExtrusionsRetried(quadaRixLoader: QuadaRixLoader, retryLatch: CountDownLatch, quadaRixError: MIError?) {
        quadaRixLoader.recordSyncError(retryLatch, quadaRixError, quadaRixLoader.errors)
    }

    /**
     * Walls are fetched only when the solution enables 3D walls, and otherwise report success
     * immediately.
     */
    private fun loadWalls(listener: OnResultReadyListener) {
        if (wallsProvider == null) {
            val contextReference = quadaRix.applicationContextReference ?: return
            val apiKey = quadaRix.aPIKey
            wallsProvider = GeometryLoader(contextReference, "wall", apiKey, null) as RemoteResourceCache<DerivedGeometryMap>
        }

        if (getSolution() != null && getSolution()!!.is3DWallsEnabled) {
            wallsProvider?.setListener { result: DerivedGeometryMap?, error: MIError? ->
                onWallsResult(listener, result, error)
            }
        } else {
            listener.onResultReady(null)
        }
    }

    private fun onWallsResult(listener: OnResultReadyListener, result: DerivedGeometryMap?, error: MIError?) {
        listener.onResultReady(error)
    }

    private fun onWallsRetried(quadaRixLoader: QuadaRixLoader, retryLatch: CountDownLatch, quadaRixError: MIError?) {
        quadaRixLoader.recordSyncError(retryLatch, quadaRixError, quadaRixLoader.errors)
    }

    /**
     * The single place where load callbacks meet the latch: a non-null error is reported to
     * quadaRix and kept, and the count drops in every case, so each callback must call this
     * exactly once.
     */
    private fun recordSyncError(retryLatch: CountDownLatch, quadaRixError: MIError?, errorMIErrors: MutableList<MIError>) {
        quadaRixError?.let {
            quadaRix.handleSyncError(quadaRixError)
            errorMIErrors.add(quadaRixError)
        }

        retryLatch.countDown()
    }

    /**
     * Starts a full sync, which ends in onSyncComplete; that method blocks on a latch, so the
     * whole chain runs on whichever thread delivers the solution callback.
     */
    fun syncData(listener: OnQuadaRixReadyListener) {
        // Returns without calling the listener or changing state while quadaRix is terminating.
        if (quadaRix.isTerminating()) {
            // Application is being terminated so stop immediately.
            return
        }

        quadaRix.setState(QuadaRixState.DATA_SYNCHRONIZING, null, false)

        // A new list rather than clear(), so a list already handed to onAllDataReady by an earlier
        // pass is not emptied.
        errors = ArrayList()

        initSolutionData { quadaRixError: MIError? -> onSyncComplete(listener, this, quadaRixError) }

    }

    /**
     * Resets and drops the same nine providers that clearDataProvidersCache clears; walls,
     * extrusions and floorplans keep their providers. Later load calls create new instances.
     */
    fun terminateDataProviders() {
        if (solutionProvider != null) {
            solutionProvider?.reset()
            solutionProvider = null
        }
        if (appConfigProvider != null) {
            appConfigProvider?.reset()
            appConfigProvider = null
        }
        if (venuesProvider != null) {
            venuesProvider?.reset()
            venuesProvider = null
        }
        if (buildingsProvider != null) {
            buildingsProvider?.reset()
            buildingsProvider = null
        }
        if (categoriesProvider != null) {
            categoriesProvider?.reset()
            categoriesProvider = null
        }
        if (graphsProvider != null) {
            graphsProvider?.reset()
            graphsProvider = null
        }
        if (routeLayersProvider != null) {
            routeLayersProvider?.reset()
            routeLayersProvider = null
        }
        if (userRolesProvider != null) {
            userRolesProvider?.reset()
            userRolesProvider = null
        }
        if (dataSetProvider != null) {
            dataSetProvider?.reset()
            dataSetProvider = null
        }

        // Outstanding per-venue loads are cancelled before the map is cleared, so their callbacks
        // should not reach the old sync.
        venueHandlers?.let {
            for ((_, value) in venueHandlers!!) {
                value.cancelLoads()
            }

            venueHandlers!!.clear()
        }

        // Dropping the map turns addVenueHandler into a no-op and makes getters fall back to
        // providers until onSyncComplete creates a new map in venue mode.
        venueHandlers = null
    }

    /**
     * Forwards a language change to existing providers and venue handlers only; providers not
     * created yet take the language from quadaRix when created.
     */
    fun updateDataProviderUrls(language: String?) {
        solutionProvider?.notifyUpdated(language)
        appConfigProvider?.notifyUpdated(language)
        venuesProvider?.notifyUpdated(language)
        buildingsProvider?.notifyUpdated(language)
        categoriesProvider?.notifyUpdated(language)
        graphsProvider?.notifyUpdated(language)
        routeLayersProvider?.notifyUpdated(language)
        userRolesProvider?.notifyUpdated(language)
        dataSetProvider?.notifyUpdated(language)

        venueHandlers?.let {
            for ((_, value) in venueHandlers!!) {
                value.setLanguage(language)
            }
        }
    }

    /**
     * Runs after the solution load; on failure it stops the sync and sets a state, and on success
     * it starts every remaining load and waits for them.
     */
    private fun onSyncComplete(listener: OnQuadaRixReadyListener, quadaRixLoader: QuadaRixLoader, quadaRixError: MIError?) {
        if (quadaRixError != null) {
            listener.onQuadaRixReady(quadaRixError)
            // Status 408 moves to NO_DATA_SYNCHRONIZED with no error, while 403 and every other
            // status move to DATA_SYNCHRONIZATION_ERROR with MIError(10, status); the listener has
            // already been told before the state changes.
            when (quadaRixError.status) {
                403 -> quadaRixLoader.quadaRix.setState(QuadaRixState.DATA_SYNCHRONIZATION_ERROR, MIError(10, quadaRixError.status))
                408 -> quadaRixLoader.quadaRix.setState(QuadaRixState.NO_DATA_SYNCHRONIZED, null)
                else -> quadaRixLoader.quadaRix.setState(QuadaRixState.DATA_SYNCHRONIZATION_ERROR, MIError(10, quadaRixError.status))
            }
            return
        }

        LanguageManager.getInstance().onSolutionLoaded()

        // Five slots are always counted: app config, venues, categories, user roles and cached
        // data set. Venue mode adds one per synced venue, and whole-solution mode adds six; for
        // example, 3 venues give 8 and no venues give 11.
        val waitCount = if (quadaRix.isSpecificVenueLoaded()) 5 + quadaRix.syncedVenues.size else 11

        // Each callback below must reach recordSyncError exactly once; a load that never calls
        // back keeps await from returning.
        val retryLatch = CountDownLatch(waitCount)

        // The error is recorded before the log config is applied, and the config comes from the
        // provider's memory copy, not from the callback result.
        loadAppConfig { error: MIError? ->
            quadaRixLoader.recordSyncError(retryLatch, error, quadaRixLoader.errors)
            if (error == null) {
                quadaRixLoader.getAppConfig()?.let {
                    LogManager.getInstance().setConfig(it.logConfig)
                }
            }
        }
        loadVenues { quadaRixError2: MIError? -> onVenuesLoaded(this, retryLatch, quadaRixError2) }
        loadCategories { quadaRixError3: MIError? -> onCategoriesLoaded(this, retryLatch, quadaRixError3) }
        loadUserRoles { quadaRixError4: MIError? -> onUserRolesLoaded(this, retryLatch, quadaRixError4) }
        // The cached data set load counts toward the latch, but because it restarts on failure it
        // reports back only after a successful sync.
        loadCachedDataSet { dataSetError: MIError? -> onCacheRetried(this, retryLatch, dataSetError) }
        // The remote data set load is deliberately outside the latch: its callback only sets
        // dataSetReady, so sync completion does not wait for it.
        loadDataSet { quadaRixError7: MIError? -> onDataSetReady(this, quadaRixError7) }

        // This branch decides the wait count above; both must change together when a load is added
        // or removed.
        if (quadaRix.isSpecificVenueLoaded()) {
            if (venueHandlers == null) {
                venueHandlers = HashMap()
            }

            for (venueName in quadaRix.syncedVenues) {
                venueHandlers?.let {
                    // An existing handler is reused and reloaded, while a new one gets the
                    // counting callback through its constructor; either way each venue releases
                    // one count.
                    if (venueHandlers?.containsKey(venueName)!!) {
                        // Already exists, set a listener.
                        venueHandlers?.get(venueName)?.loadAll { error: MIError? -> quadaRixLoader.recordSyncError(retryLatch, error, quadaRixLoader.errors) }
                    } else {
                        // Need to create the handler first.

                        venueHandlers?.let {
                            val handler = MapDataLoader(venueName) { error: MIError? -> this.onVenueHandlerCreated(this, retryLatch, error) }
                            venueHandlers?.put(venueName, handler)
                        }
                    }
                }
            }
        } else {
            // Whole-solution mode loads the six resources whose getters otherwise merge per-venue
            // data; gated geometry loads still count down when disabled.
            loadFloorplans { quadaRixError6: MIError? -> onFloorplansLoaded(this, retryLatch, quadaRixError6) }
            loadExtrusions { quadaRixError5: MIError? -> onExtrusionsLoaded(this, retryLatch, quadaRixError5) }
            loadWalls { quadaRixError8: MIError? -> onWallsLoaded(this, retryLatch, quadaRixError8) }
            loadBuildings { quadaRixError9: MIError? -> onBuildingsLoaded(this, retryLatch, quadaRixError9) }
            loadGraphs { quadaRixError10: MIError? -> onGraphsLoaded(this, retryLatch, quadaRixError10) }
            loadRouteLayers { quadaRixError11: MIError? -> onRouteLayersLoaded(this, retryLatch, quadaRixError11) }
        }

        // An interrupt ends the wait early, and onAllDataReady then gets only the errors recorded
        // so far.
        try {
            retryLatch.await()
        } catch (ignored: InterruptedException) {
        }
        // Called from onSyncComplete's own thread once all counted loads have reported back, or
        // after an interrupt.
        quadaRixLoader.quadaRix.onAllDataReady(quadaRixLoader.errors)
    }

    /**
     * The whole-solution and per-venue load callbacks below all forward to recordSyncError; only
     * their names differ.
     */
    private fun onFloorplansLoaded(quadaRixLoader: QuadaRixLoader, retryLatch: CountDownLatch, quadaRixError6: MIError?) {
        quadaRixLoader.recordSyncError(retryLatch, quadaRixError6, quadaRixLoader.errors)
    }

    private fun onWallsLoaded(quadaRixLoader: QuadaRixLoader, retryLatch: CountDownLatch, error: MIError?) {
        quadaRixLoader.recordSyncError(retryLatch, error, quadaRixLoader.errors)
    }

    private fun onGraphsLoaded(quadaRixLoader: QuadaRixLoader, retryLatch: CountDownLatch, quadaRixError10: MIError?) {
        quadaRixLoader.recordSyncError(retryLatch, quadaRixError10, quadaRixLoader.errors)
    }

    private fun onExtrusionsLoaded(quadaRixLoader: QuadaRixLoader, retryLatch: CountDownLatch, quadaRixError5: MIError?) {
        quadaRixLoader.recordSyncError(retryLatch, quadaRixError5, quadaRixLoader.errors)
    }

    private fun onBuildingsLoaded(quadaRixLoader: QuadaRixLoader, retryLatch: CountDownLatch, quadaRixError9: MIError?) {
        quadaRixLoader.recordSyncError(retryLatch, quadaRixError9, quadaRixLoader.errors)
    }

    /**
     * Used as the constructor callback for a newly created MapDataLoader, so its single invocation
     * covers that venue's slot in the latch.
     */
    private fun onVenueHandlerCreated(quadaRixLoader: QuadaRixLoader, retryLatch: CountDownLatch, error: MIError?) {
        quadaRixLoader.recordSyncError(retryLatch, error, quadaRixLoader.errors)
    }

    private fun onRouteLayersLoaded(quadaRixLoader: QuadaRixLoader, retryLatch: CountDownLatch, quadaRixError11: MIError?) {
        quadaRixLoader.recordSyncError(retryLatch, quadaRixError11, quadaRixLoader.errors)
    }

    /**
     * The error is ignored; the flag only tells getDataSet that the load has reported back.
     */
    private fun onDataSetReady(quadaRixLoader: QuadaRixLoader, quadaRixError: MIError?) {
        quadaRixLoader.dataSetReady = true
    }

    /**
     * Receives only null, since loadCachedDataSet keeps retrying until the cache succeeds, so this
     * callback always adds no error and just counts down.
     */
    private fun onCacheRetried(quadaRixLoader: QuadaRixLoader, retryLatch: CountDownLatch, quadaRixError: MIError?) {
        quadaRixLoader.recordSyncError(retryLatch, quadaRixError, quadaRixLoader.errors)
    }

    private fun onCategoriesLoaded(quadaRixLoader: QuadaRixLoader, retryLatch: CountDownLatch, quadaRixError3: MIError?) {
        quadaRixLoader.recordSyncError(retryLatch, quadaRixError3, quadaRixLoader.errors)
    }

    private fun onUserRolesLoaded(quadaRixLoader: QuadaRixLoader, retryLatch: CountDownLatch, quadaRixError4: MIError?) {
        quadaRixLoader.recordSyncError(retryLatch, quadaRixError4, quadaRixLoader.errors)
    }

    private fun onVenuesLoaded(quadaRixLoader: QuadaRixLoader, retryLatch: CountDownLatch, quadaRixError2: MIError?) {
        quadaRixLoader.recordSyncError(retryLatch, quadaRixError2, quadaRixLoader.errors)
    }
}

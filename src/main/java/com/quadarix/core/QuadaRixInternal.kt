package com.quadarix.core

import android.app.Application
import android.content.Context
import android.content.res.Configuration
import android.text.TextUtils
import com.quadarix.core.errors.MIError
import com.quadarix.core.errors.MIErrorEnum
import com.quadarix.core.errors.QuadaRixException
import com.quadarix.core.models.MPGeoCodeResult
import com.quadarix.core.models.MPLatLng
import com.quadarix.core.models.MPMapStyle
import com.quadarix.livesdk.LiveDataManager
import com.google.android.gms.security.ProviderInstaller
import java.lang.ref.WeakReference
import java.util.Collections
import java.util.Locale

/**
 * Internal controller driving the QuadaRix SDK lifecycle, event dispatching, and data provider integration.
 */
class QuadaRixInternal {
    private val statusFlags: StatusFlags = StatusFlags()
    private var mLocationService: LocationSourceManager? = LocationSourceManager()

    /**
     * The memory manager registered as component callbacks on the application context.
     */
    var memoryManager: MemoryManager? = null
        private set
    private var syncRequested = false
    private var terminating = false
    private var pendingLoadAction: Runnable? = null
    private var mAuthToken: String? = null
    private var apiKey: String? = null
    private val readyListeners: MutableList<OnQuadaRixReadyListener> =
        Collections.synchronizedList(ArrayList<OnQuadaRixReadyListener>(2))
    private var internalReadyListener: OnQuadaRixReadyListener? = null
    private var pendingStateListener: OnInternalStateChangedListener? = null
    private var syncedVenueIds: MutableSet<String>? = null
    private var specificVenueLoaded = false
    private var languageChanging = false
    private var pendingSyncResultListener: OnResultReadyListener? = null
    private var gatewaySyncListener: OnSyncDataReadyListener? = null
    private var venueAndBuildingReadyListener: OnSyncDataReadyListener? = null
    private var defaultQuery: MPQuery? = null
    private var defaultFilter: MPFilter? = null
    private var locationsObserver: MPLocationsObserver? = null
    private var mPositionProvider: MPPositionProvider? = null

    /**
     * Returns the configured position provider or `null` if none is set.
     *
     * @return The current position provider.
     */
    val positionProvider: MPPositionProvider?
        get() = if (!Preconditions.isInitialized()) null else mPositionProvider

    private val syncDataReadyListeners: MutableList<OnSyncDataReadyListener> = ArrayList<OnSyncDataReadyListener>(2)
    private val positionUpdateListeners: MutableList<OnPositionUpdateListener> = ArrayList<OnPositionUpdateListener>(2)
    private val locationsUpdatedListeners: MutableList<LocationListener> = ArrayList<LocationListener>(2)

    @Volatile
    var state: QuadaRixState = QuadaRixState.NOT_INITIALIZED
        private set
    var applicationContextReference: WeakReference<Context?>? = null
        private set
    private val locationSourceStatusListeners: MutableList<MPLocationSourceOnStatusChangedListener> = ArrayList<MPLocationSourceOnStatusChangedListener>(2)
    private val mapControls: MutableList<MapControl> = ArrayList<MapControl>(1)
    private var mDisplayRuleManager: DisplayRuleManager? = null
    private var mImageProvider: MPImageProvider? = null

    /**
     * Adds a [MPDisplayRule] for a location through the display rule manager.
     *
     * @param location    The location to add the DisplayRule to
     * @param displayRule The DisplayRule you want to add
     * @return The result of the display rule manager, or false if not initialized
     */
    fun addDisplayRuleForLocation(location: MPLocation, displayRule: MPDisplayRule): Boolean {
        if (!Preconditions.isInitialized()) return false

        return if (mDisplayRuleManager != null) {
            mDisplayRuleManager!!.addDisplayRule(location, displayRule)
        } else false
    }

    /**
     * Adds a listener that is notified when the status of a location source changes.
     *
     * @param listener The listener to add
     */
    fun addLocationSourceOnStatusChangedListener(listener: MPLocationSourceOnStatusChangedListener?) {
        if (listener != null && Preconditions.isInitialized()) {
            locationSourceStatusListeners.remove(listener)
            locationSourceStatusListeners.add(listener)
        }
    }

    /**
     * Adds sources to the current ones.
     *
     * @param locationSources    List of sources to apply
     * @param resultReadyHandler The listener to fire when the LocationSource implementation has been executed
     */
    fun addLocationSources(locationSources: List<MPLocationSource>, resultReadyHandler: OnResultReadyListener?) {
        if (!Preconditions.isInitialized()) {
            resultReadyHandler?.onResultReady(MIError(MIErrorEnum.SDK_NOT_INITIALIZED))
            return
        }

        if (locationSources.isEmpty()) {
            resultReadyHandler?.onResultReady(MIError(MIErrorEnum.UNKNOWN_ERROR, "NO SOURCES GIVEN"))
            return
        }

        // Existing sources are copied into a HashSet, so the merged order does not follow the
        // original. With no existing sources, a LinkedHashSet keeps the given order.
        val existingSet: MutableSet<MPLocationSource>
        val existing = mLocationService?.getLocationSources()
        existingSet = if (existing != null) {
            HashSet<MPLocationSource>(existing)
        } else {
            LinkedHashSet<MPLocationSource>()
        }
        existingSet.addAll(locationSources)
        val merged: MutableList<MPLocationSource> = ArrayList<MPLocationSource>(existingSet)

        // An unchanged size means every given source was already present. For example, existing
        // [A, B] plus [B] gives size 2 and reports "NO SOURCES CHANGED".
        if (existing != null && merged.size == existing.size) {
            resultReadyHandler?.onResultReady(MIError(MIErrorEnum.UNKNOWN_ERROR, "NO SOURCES CHANGED"))
            return
        }

        applyLocationSourcesWhenReady(merged, resultReadyHandler)
    }

    /**
     * Add a listener to be notified of changes to locations, adding, updating or removing.
     *
     * @param locationsUpdatedListener The listener to notify of locations changes
     */
    fun addLocationsUpdatedListener(locationsUpdatedListener: LocationListener) {
        locationsUpdatedListeners.remove(locationsUpdatedListener)
        locationsUpdatedListeners.add(locationsUpdatedListener)
    }

    /**
     * Adds an internal state change listener functionality.
     *
     * @param listener The listener that will receive the internal state call-backs
     */
    @Synchronized
    fun addOnInternalStateChangedListener(listener: OnInternalStateChangedListener) {
        stateChangedListeners.remove(listener)
        stateChangedListeners.add(listener)
    }

    /**
     * Adds a [OnQuadaRixReadyListener] which will be notified when QuadaRix is ready for use.
     *
     * @param listener the listener
     */
    fun addOnQuadaRixReadyListener(listener: OnQuadaRixReadyListener) {
        synchronized(readyListeners) {
            readyListeners.remove(listener)
            readyListeners.add(listener)
        }
    }

    /**
     * Sets a listener to be notified of position updates. If a position is already known, it is handed to the
     * listener at once.
     *
     * @param onPositionUpdateListener The listener to notify on position updates.
     */
    fun addOnPositionUpdateListener(onPositionUpdateListener: OnPositionUpdateListener) {
        positionUpdateListeners.remove(onPositionUpdateListener)
        positionUpdateListeners.add(onPositionUpdateListener)
        dispatchPositionListeners(true)
    }

    /**
     * Adds a [OnSyncDataReadyListener] which will be notified when QuadaRix has finished synchronizing data.
     *
     * @param onSyncDataReadyListener listener
     */
    @Synchronized
    fun addOnSyncDataReadyListener(onSyncDataReadyListener: OnSyncDataReadyListener) {
        syncDataReadyListeners.remove(onSyncDataReadyListener)
        syncDataReadyListeners.add(onSyncDataReadyListener)
    }

    /**
     * Adds the venue status changed listener
     *
     * @param venueStatusListener the listener for venue status changed events
     */
    fun addOnVenueStatusChangedListener(venueStatusListener: MPVenueStatusListener) {
        synchronized(venueStatusLock) {
            venueStatusListeners.add(venueStatusListener)
        }
    }

    /**
     * Adds venues to the set of venues to synchronize with.
     *
     * @param venueIds The venues to selectively sync with.
     */
    fun addVenuesToSync(venueIds: List<String>) {
        specificVenueLoaded = true
        val mergedVenueIds: Collection<String> =
            syncedVenueIds?.union(venueIds) ?: venueIds
        syncedVenueIds = LinkedHashSet<String>(mergedVenueIds)
        LogManager.getInstance().addEvent(
            LogEntry.create(LogDomain.VENUE_SYNC, Event.VENUES_ADDED).addParameter("venue_count", venueIds.size.toString())
        )

        for (venueId in venueIds) {
            // A handler is added only for venues that do not have one yet, so repeated ids do not
            // reload.
            if (loader.getVenueHandler(venueId) == null) loader.addVenueHandler(
                venueId, MapDataLoader(
                    venueId
                ) { error ->
                    afterVenueAdded(
                        venueId,
                        error
                    )
                })
        }
    }

    /**
     * Apply a list of [MPUserRole]s to QuadaRix and update its data.
     *
     * @param permitedUserRoles List of [MPUserRole] objects to apply to the QuadaRix instance.
     */
    fun applyUserRoles(permitedUserRoles: List<MPUserRole>?) {
        if (!QuadaRix.getInternal().isOnline()) {
            MPDebugLog.LogE(TAG, "applyUserRoles is not available offline.")
            return
        }

        UserRoleHolder.getInstance().setUserRoles(permitedUserRoles)

        // A direct apply requires READY. Any other state that is not already syncing throws
        // instead of waiting.
        if (!isSynchronizingContent && state != QuadaRixState.APPUSERROLES_SYNCHRONIZING) {
            if (state != QuadaRixState.READY) {
                throw QuadaRixException(
                    "QuadaRix is not ready yet. Use the onReadyListener on the QuadaRix to see and apply the user roles"
                )
            }
            // The change is not announced to state listeners. State returns to READY here only
            // when the refresh reports it did not start.
            setState(QuadaRixState.APPUSERROLES_SYNCHRONIZING, null, false)
            AppThreads.execute(Runnable {
                val mapControl = activeMapControlInstance
                if (mapControl != null) {
                    AppThreads.runOnMainLooper(Runnable { mapControl.deSelectLocation() })
                }
                val locSrcMgr = this.mLocationService
                if (locSrcMgr != null && !locSrcMgr.refreshForUserRoles()) {
                    setState(QuadaRixState.READY, null, false)
                }
            })
            return
        }

        // Is already syncing or has synced
        if (hasSynchronizeContentBeenCalled()) {
            val listener = OnQuadaRixReadyListener label@{ error: MIError? ->
                applyUserRolesAfterSync(permitedUserRoles, error)
            }
            QuadaRix.getInternal().setInternalOnQuadaRixReadyListener(listener)
        }
    }

    /**
     * Checks whether the offline data of the solution is available.
     *
     * @return False until the offline solution is available.
     */
    fun checkOfflineDataAvailability(): Boolean {
        if (!Preconditions.checkInitializedOr {
                MPDebugLog.LogW(
                    TAG,
                    "checkOfflineDataAvailability: QuadaRix not initialized"
                )
            }
        ) return false
        return loader.checkOfflineDataAvailability()
    }

    /**
     * This method clears the cache of images and data cached in QuadaRix.
     *
     * @param force If false, nothing is cleared while QuadaRix is initializing or synchronizing
     */
    fun clearCachedData(force: Boolean) {
        if (!force) {
            // Unless forced, clearing is refused while initializing or synchronizing, and only
            // logged and asserted. The cleared state NO_DATA_SYNCHRONIZED can itself start a
            // background sync through setState.
            val message: String? = when (state) {
                QuadaRixState.NOT_INITIALIZED,
                QuadaRixState.DATA_SYNCHRONIZATION_ERROR,
                QuadaRixState.NO_DATA_SYNCHRONIZED,
                QuadaRixState.READY -> null
                QuadaRixState.INITIALIZING,
                QuadaRixState.INITIALIZING_RESOLVING_GATEWAY,
                QuadaRixState.INITIALIZING_RESOLVING_GATEWAY_SYNCHRONIZING ->
                    "clearCachedData: QuadaRix is still initializing"
                QuadaRixState.DATA_SYNCHRONIZING,
                QuadaRixState.APPUSERROLES_SYNCHRONIZING ->
                    "clearCachedData: QuadaRix is still synchronizing"
            }
            if (message != null) {
                MPDebugLog.LogW(TAG, message)
                MPDebugLog.Assert(false, "" + message)
                return
            }
        }

        imageProvider.clearCache()
        clearDataProvidersCache()
        setState(QuadaRixState.NO_DATA_SYNCHRONIZED, null)
    }

    /**
     * Clears the caches in data providers
     */
    fun clearDataProvidersCache() {
        if (mLocationService != null) {
            mLocationService!!.clearCache()
        }
        loader.clearDataProvidersCache()
    }

    /**
     * Clears all internal State change listeners.
     */
    @Synchronized
    fun clearOnInternalStateChangedListener() {
        stateChangedListeners.clear()
        stateChangedListener = null
    }

    /**
     * Terminates the current instance and runs a load that was requested while terminating.
     */
    fun destroy() {
        // terminating makes load() calls made during teardown wait and run only afterwards.
        terminating = true
        onApplicationTerminate()
        terminating = false
        if (pendingLoadAction != null) pendingLoadAction!!.run()
    }

    /**
     * Disable/Enable logging with LogManager.
     */
    fun disableEventLogging(disable: Boolean) {
        val settings = LoggingConfig()
        settings.setEventLoggingEnabled(!disable)
        LogManager.getInstance().setConfig(settings)
    }

    val aPIKey: String
        /**
         * This method returns the current API Key
         *
         * @return The current API Key, or an empty string if none is set
         */
        get() {
            // Never returns null; a missing key becomes an empty string after the debug assertion.
            val key = apiKey
            MPDebugLog.Assert(key != null && !key.isEmpty(), ERROR_MSG_API_KEY_NOT_SET)
            return if (key == null || key.isEmpty()) {
                ""
            } else {
                key
            }
        }

    val activeMapControlInstance: MapControl?
        /**
         * Get the currently active MapControl instance
         *
         * @return The currently active MapControl
         */
        get() {
            return if (mapControls.size > 0) mapControls.get(0) else null
        }

    val appConfig: MPAppConfig?
        /**
         * Returns the [MPAppConfig] from the current solution.
         *
         * @return The AppConfig
         */
        get() {
            return if (!Preconditions.isInitialized() || isTerminating()) null else loader.getAppConfig()
        }

    val applicationContext: Context?
        /**
         * Returns the Android Application Context associated with QuadaRix.
         *
         * @return An instance of the Application Context
         */
        get() {
            return if (applicationContextReference != null) applicationContextReference!!.get() else null
        }

    /**
     * This method returns the currently applied [MPUserRole] list.
     *
     * @return List of currently applied [MPUserRole] objects.
     * @see .applyUserRoles
     */
    fun getAppliedUserRoles(): MutableList<MPUserRole?>? {
        return UserRoleHolder.getInstance().getUserRoles()
    }

    /**
     * The authentication token, or null if none has been set.
     */
    val authToken: String?
        get() = mAuthToken

    /**
     * This method resolves the authentication details of the API Key by loading the gateway.
     *
     * @param apiKey                     The API key that you want to query.
     * @param onAuthDetailsReadyListener listener that will be invoked when the request is complete.
     * @see OnAuthDetailsReadyListener.onAuthDetailsReady
     */
    fun getAuthenticationDetails(
        apiKey: String,
        onAuthDetailsReadyListener: OnAuthDetailsReadyListener
    ) {
        AuthService.loadGateway(
            apiKey
        ) { error: MIError? ->
            if (error == null) onAuthDetailsReadyListener.onAuthDetailsReady(AuthService.getGateway().toAuthDetails())
            else onAuthDetailsReadyListener.onAuthDetailsReady(null)
        }
    }

    val availableLanguages: MutableList<String?>?
        /**
         * @return The current set of available languages
         */
        get() {
            return LanguageManager.getInstance().availableLanguages
        }

    val buildings: MPBuildingCollection?
        /**
         * Get Collection of all available Buildings from the QuadaRix dataset.
         *
         * @return The collection of Buildings
         */
        get() {
            return if (!Preconditions.isInitialized() || isTerminating()) null else loader.getBuildings()
        }

    val categories: MPCategoryCollection?
        /**
         * Get Collection of all available Categories from the QuadaRix dataset.
         *
         * @return The collection of Categories
         */
        get() {
            return if (!Preconditions.isInitialized() || isTerminating()) null else loader.getCategories()
        }

    /**
     * The current [MPDataSetCache].
     */
    var currentDataSetCache: MPDataSetCache? = null
        private set

    val dataSet: MPDataSet?
        /**
         * Get the dataset for the current API key from the data loader.
         *
         * @return The dataset or null if not initialized.
         */
        get() {
            return if (!Preconditions.isInitialized() || isTerminating()) null else loader.getDataSet(resolveCurrentDataKeyNoLang())
        }

    val defaultDisplayRule: MPDisplayRule?
        /**
         * @return The default display rule or null if not initialized.
         */
        get() {
            if (Preconditions.isInitialized()) {
                if (mDisplayRuleManager != null) {
                    return mDisplayRuleManager!!.getDefaultDisplayRule()
                }
            }
            return null
        }

    val defaultLanguage: String?
        /**
         * @return The default language
         */
        get() {
            return LanguageManager.getInstance().defaultLanguage
        }

    val derivedExtrusions: DerivedGeometryMap?
        /**
         * Returns a collection of all derived extrusions.
         *
         * @return - [DerivedGeometryMap]
         */
        get() {
            return if (!Preconditions.isInitialized() || isTerminating()) null else loader.getDerivedExtrusions()
        }

    val derivedFloorplans: DerivedGeometryMap?
        /**
         * This method returns a collection that holds all available derived floorplans for the solution.
         *
         * @return The Derived floorplans for the solution's venues.
         */
        get() {
            return if (!Preconditions.isInitialized() || isTerminating()) null else loader.getDerivedFloorplans()
        }

    val derivedWalls: DerivedGeometryMap?
        /**
         * Returns a collection of all derived walls.
         *
         * @return - [DerivedGeometryMap]
         */
        get() {
            return if (!Preconditions.isInitialized() || isTerminating()) null else loader.getDerivedWalls()
        }

    /**
     * @return The style associated with this location or null if none.
     */
    fun getDisplayRule(location: MPLocation): MPDisplayRule? {
        if (Preconditions.isInitialized()) {
            if (location.ignoredForDisplay && location.getType() != null) {
                val displayRule = location.getType()
                if (displayRule == null) return null
                return getDisplayRule(displayRule)
            }

            return if (mDisplayRuleManager != null) mDisplayRuleManager!!.getDisplayRule(location) else null
        }
        return null
    }

    /**
     * @return A WeakReference to the DisplayRuleManager.
     */
    val displayRuleManager: WeakReference<DisplayRuleManager?>
        get() {
            return WeakReference<DisplayRuleManager?>(mDisplayRuleManager)
        }

    val graphs: GraphCollection?
        get() {
            return if (!Preconditions.isInitialized() || isTerminating()) null else loader.getGraphs()
        }

    val imageProvider: MPImageProviderInterface
        get() {
            if (!Preconditions.isInitialized()) {
                // Before initialization a no-op provider is returned, so callers never need a null
                // check. The real provider is created lazily.
                return object : MPImageProviderInterface {
                }
            }
            if (mImageProvider == null) {
                mImageProvider = MPImageProvider()
            }
            return mImageProvider!!
        }

    val language: String
        /**
         * @return The current language
         */
        get() {
            return LanguageManager.getInstance().currentLanguage
        }

    /**
     * [MPLocation] getter.
     *
     * @param id The id of the [MPLocation]
     * @return The location or null
     */
    fun getLocationById(id: String?): MPLocation? {
        if (!Preconditions.isInitialized()) return null

        if (TextUtils.isEmpty(id)) return null

        return if (mLocationService == null) null else mLocationService!!.getLocationById(id!!)
    }

    val locationService: LocationSourceManager
        /**
         * Returns the current locationService, or a new instance if none is set.
         *
         * @return The locationService.
         */
        get() {
            // When no service exists, a fresh instance is returned but not stored, so calls on it
            // do not affect this instance.
            return if (mLocationService != null) mLocationService!! else LocationSourceManager()
        }

    val locations: List<MPLocation>
        /**
         * Returns the collection of [MPLocation] objects from the locationService.
         *
         * @return The collection of locations
         */
        get() {
            if (!Preconditions.isInitialized()) return emptyList()

            return Collections.unmodifiableList<MPLocation>(
                mLocationService?.getLocations() ?: emptyList()
            )
        }

    /**
     * Fetch MPLocation data matching the specified query and filter parameters.
     *
     * @param query          The locations query
     * @param filter         The locations filter
     * @param resultListener The listener that should receive the result of this action
     */
    fun getLocationsAsync(
        query: MPQuery?,
        filter: MPFilter?,
        resultListener: OnLocationsReadyListener?
    ) {
        if (!Preconditions.isInitialized()) return

        mLocationService =
            if (mLocationService != null) mLocationService!! else LocationSourceManager()

        val event = LogEntry.create(LogDomain.SEARCH, Event.SEARCH_PERFORMED)

        // With both query and filter, the filter and query strings are joined by a comma, for
        // example "floor=1,q=cafe". If the filter string is empty, the query object itself is
        // logged.
        if (filter != null && query != null) {
            val parameters = StringBuilder()
            val queryParameters = query.toLogString()
            val filterParameters = filter.toLogString()
            if (filterParameters.length != 0 && queryParameters.length != 0) {
                parameters.append(filterParameters)
                parameters.append(",")
                parameters.append(queryParameters)
            } else if (filterParameters.length != 0) {
                parameters.append(filterParameters)
            } else {
                parameters.append(query)
            }
            event.addParameter("parameters_used", parameters.toString())
        } else if (query != null) {
            event.addParameter("parameters_used", query.toLogString())
        } else if (filter != null) {
            event.addParameter("parameters_used", filter.toLogString())
        }

        LogManager.getInstance().addEvent(event)
        // A call without a listener is only logged; no search runs.
        if (resultListener != null) {
            if (mLocationService != null) {
                mLocationService!!.getLocationsAsync(query, filter, resultListener)
            }
        }
    }

    /**
     * Returns all locations with the given `externalKeys` from the underlying LocationSourceManager.
     *
     * @param externalKeys the external keys to look for.
     * @return The collection of [MPLocation] objects that matches the provided `externalKeys`.
     * @throws QuadaRixException In developer mode, if the LocationSourceManager hasn't been set-up.
     */
    fun getLocationsByExternalIds(externalKeys: List<String>): List<MPLocation> {
        if (!Preconditions.isInitialized()) return ArrayList<MPLocation>()

        var locations: List<MPLocation>? =
            if (mLocationService != null) mLocationService!!.getLocationsByExternalIds(externalKeys) else null
        if (locations == null) {
            if (MPDebugLog.isDeveloperMode()) {
                throw QuadaRixException(MPDebugLog.sGeneralTag + TAG + ".getLocationsByIds() - [internal] locationService is null")
            } else {
                locations = emptyList()
            }
        }
        return locations
    }

    /**
     * Gets a collection of Locations that intersect with the provided geographical frame and given floor index.
     *
     * @param mapExtend  Latlng BoundingBox
     * @param floorIndex The floor index to filter by
     * @return The collection of MPLocations that matches the given filter parameters.
     * @throws QuadaRixException In developer mode, if the locationService hasn't been set-up.
     */
    fun getLocationsOverlappingRect(
        mapExtend: MPMapExtend,
        floorIndex: Int
    ): List<MPLocation> {
        if (mLocationService == null) {
            if (MPDebugLog.isDeveloperMode()) {
                throw QuadaRixException(MPDebugLog.sGeneralTag + TAG + ".getLocationsOverlappingRect() - locationService hasn't been setup yet")
            } else {
                return ArrayList<MPLocation>(0)
            }
        }

        // Each call replaces the shared defaultFilter. Searchable status is ignored so that
        // non-searchable locations are found too.
        this.defaultFilter = MPFilter.Builder()
            .setMapExtend(mapExtend)
            .setFloorIndex(floorIndex)
            .setIgnoreLocationSearchableStatus(true)
            .build()

        val res: List<MPLocation>? =
            if (mLocationService != null) mLocationService!!.getLocations(
                this.defaultQuery!!,
                this.defaultFilter!!
            ) else null
        return res ?: emptyList()
    }

    /**
     * Returns The main DisplayRule fetched from the [DisplayRuleManager]
     *
     * @return The main DisplayRule or null if not initialized.
     */
    fun getMainDisplayRule(): MPDisplayRule? {
        if (Preconditions.isInitialized()) {
            if (mDisplayRuleManager != null) {
                return mDisplayRuleManager!!.getMainDisplayRule()
            }
        }
        return null
    }

    /**
     * Get the list of MapStyles set on the default venue.
     *
     * @return The list of MapStyles
     */
    fun getMapStyles(): List<MPMapStyle> {
        if (isReady()) {
            val venueCollection = venues
            if (venueCollection != null && venueCollection.getDefaultVenue() != null) {
                return venueCollection.getDefaultVenue()!!.getMapStyles()
            }
        }
        return ArrayList(1)
    }

    val quadaRixLocationSource: MPLocationSource?
        /**
         * Get the QuadaRix location source.
         *
         * @return The QuadaRix location source or null if not initialized
         */
        get() {
            if (!Preconditions.isInitialized()) return null

            if (MPDebugLog.isDeveloperMode() && state == QuadaRixState.NOT_INITIALIZED) {
                throw QuadaRixException(MPDebugLog.sGeneralTag + TAG + ".getQuadaRixLocationSource(): " + ERROR_MSG_CALLED_BEFORE_INITIALIZED)
            }

            return if (mLocationService != null) mLocationService!!.getQuadaRixLocationSource() else null
        }

    /**
     * Get list of QuadaRix Venue location sources.
     *
     * @return The list of location sources.
     */
    fun getQuadaRixVenueLocationSources(): List<MPLocationSource> {
        if (!Preconditions.isInitialized()) return ArrayList<MPLocationSource>()

        if (MPDebugLog.isDeveloperMode() && state == QuadaRixState.NOT_INITIALIZED) {
            throw QuadaRixException("MI_SDK_" + TAG + ".getQuadaRixLocationSource(): " + ERROR_MSG_CALLED_BEFORE_INITIALIZED)
        }

        val locations = if (mLocationService != null) mLocationService!!.getVenueLocationSources(
            syncedVenueIds
        ) else null
        return (locations ?: emptyList())
    }

    /**
     * Method for getting associate network options.
     *
     * @return [MPNetworkOptions]
     */
    fun getNetworkOptions(): MPNetworkOptions? {
        return AuthService.getNetworkOptions()
    }

    /**
     * Get Solution
     *
     * @return The current [MPSolution]
     * @see MPSolution
     */
    fun getSolution(): MPSolution? {
        return if (Preconditions.isInitialized() && !isTerminating()) loader.getSolution() else null
    }

    val syncedVenues: List<String>
        /**
         * Returns the synchronized venues.
         *
         * @return A copy of the list of synchronized venues.
         */
        get() {
            return syncedVenueIds?.toList() ?: emptyList()
        }

    val userRoles: MPUserRoleCollection?
        /**
         * Get Collection of all available UserRoles from the QuadaRix dataset.
         *
         * @return The collection of UserRoles
         */
        get() {
            return if (!Preconditions.isInitialized() || isTerminating()) null else loader.getUserRoles()
        }

    val venues: MPVenueCollection?
        /**
         * Get Collection of all available Venues from the QuadaRix dataset.
         *
         * @return The collection of Venues
         */
        get() {
            return if (!Preconditions.isInitialized() || isTerminating()) null else loader.getVenues()
        }

    /**
     * Resets the state to not initialized and notifies the ready listeners of the error.
     */
    fun handleSyncError(e: MIError?) {
        setState(QuadaRixState.NOT_INITIALIZED, e)
        notifyReadyListeners(e, true)
    }

    /**
     * @see QuadaRix.hasInitializationFailed
     */
    fun hasInitializationFailed(): Boolean {
        return state == QuadaRixState.DATA_SYNCHRONIZATION_ERROR
    }

    /**
     * Checks if [QuadaRix.synchronizeContent] has been called already.
     *
     * @return true if [QuadaRix.synchronizeContent] was previously called, otherwise false.
     */
    fun hasSynchronizeContentBeenCalled(): Boolean {
        if (!Preconditions.checkInitializedOr {
                MPDebugLog.LogW(
                    TAG,
                    "hasSynchronizeContentBeenCalled: QuadaRix not initialized"
                )
            }) return false

        return when (state) {
            QuadaRixState.NOT_INITIALIZED,
            QuadaRixState.INITIALIZING,
            QuadaRixState.INITIALIZING_RESOLVING_GATEWAY,
            QuadaRixState.INITIALIZING_RESOLVING_GATEWAY_SYNCHRONIZING,
            QuadaRixState.DATA_SYNCHRONIZATION_ERROR,
            QuadaRixState.NO_DATA_SYNCHRONIZED -> false

            QuadaRixState.DATA_SYNCHRONIZING,
            QuadaRixState.APPUSERROLES_SYNCHRONIZING,
            QuadaRixState.READY -> true
        }
    }

    /**
     * Returns whether QuadaRix has been initialized
     */
    fun iIsInitialized(): Boolean {
        // Depends on NOT_INITIALIZED being declared first in QuadaRixState, so every other
        // state counts as initialized.
        return state.compareTo(QuadaRixState.NOT_INITIALIZED) > 0
    }

    /**
     * Sets the data ready listener for the `venues`, `categories` and `buildings` data
     */
    fun iSetVenueAndBuildingDataReadyListener(listener: OnSyncDataReadyListener?) {
        MPDebugLog.LogI(
            TAG,
            "Setting onSyncVenueAndBuildingDataReadyListener: " + listener
        )
        venueAndBuildingReadyListener = listener
    }

    /**
     * Notifies the locations updated listeners of removed locations.
     *
     * @param locations  List of removed [MPLocation] objects.
     * @param sourceType The id of the source the locations came from
     */
    @Synchronized
    fun invokeLocationsRemoved(
        locations: List<MPLocation>,
        sourceType: Int
    ) {
        for (locUpdateListener in locationsUpdatedListeners) {
            locUpdateListener.onLocationsRemoved(locations, sourceType)
        }
    }

    /**
     * Notifies the locations updated listeners and the location source status listeners of a status change.
     *
     * @param status     The current [MPLocationSourceStatus]
     * @param sourceType The id of the source whose status changed
     */
    @Synchronized
    fun invokeLocationsStatusChanged(
        status: MPLocationSourceStatus,
        sourceType: Int
    ) {
        for (locUpdateListener in locationsUpdatedListeners) {
            locUpdateListener.onStatusChanged(status, sourceType)
        }

        for (listener in locationSourceStatusListeners) {
            listener.onStatusChanged(status, sourceType)
        }
    }

    /**
     * Notifies the locations updated listeners of updated locations.
     *
     * @param locations  List of updated [MPLocation] objects.
     * @param sourceType The id of the source the locations came from
     */
    @Synchronized
    fun invokeLocationsUpdated(
        locations: List<MPLocation>,
        sourceType: Int
    ) {
        for (locUpdateListener in locationsUpdatedListeners) {
            locUpdateListener.onLocationsUpdated(locations, sourceType)
        }
    }

    /**
     * Invokes all the onSyncDataReady listeners on the main thread with the provided error and clears them.
     *
     * @param error The error to drop with the event.
     */
    @Synchronized
    fun invokeOnSyncDataReadyListener(error: MIError?) {
        AppThreads.runOnMainThread(Runnable { this.notifySyncDataListeners(error) })
    }

    /**
     * Returns the API key validity stored in the shared preferences.
     *
     * @return false if the stored validity of the API key is false, otherwise true
     */
    fun isAPIKeyValid(): Boolean {
        if (!Preconditions.checkInitializedOr(Preconditions.Callback2({
                    MPDebugLog.LogW(
                        TAG,
                        "isAPIKeyValid: QuadaRix not initialized"
                    )
                })
            )
        ) return false

        val applicationContext = applicationContext
        if (applicationContext != null) {
            val key = aPIKey
            // The validity is stored per API key. A key that was never checked counts as valid.
            val preferences = applicationContext.getSharedPreferences(
                "com.quadarix.core.SettingsSharedPreferences",
                Context.MODE_PRIVATE
            )
            // Without a context the key is also treated as valid.
            return preferences.getBoolean("APIKeyValidity_" + key, true)
        }

        return true
    }

    val isInitialized: Boolean
        /**
         * @return True if QuadaRix has been initialized, otherwise false.
         */
        get() {
            return Preconditions.checkInitializedOr(Preconditions.Callback2({
                MPDebugLog.LogW(
                    TAG,
                    "isInitialized: QuadaRix not initialized"
                )
            }))
        }

    /**
     * @return `true` if QuadaRix is not initialized or downloading of data is not allowed, otherwise `false`
     */
    val isOfflineMode: Boolean
        get() {
            if (!Preconditions.checkInitializedOr(Preconditions.Callback2({
                    MPDebugLog.LogW(
                        TAG,
                        "isAllowedToDownloadData: QuadaRix not initialized"
                    )
                }))
            ) return true

            return !NetworkUtils.isAllowedToDownloadData()
        }

    /**
     * Returns true if the device has a connection to a QuadaRix endpoint.
     *
     * @return true if the device has a connection, or if QuadaRix is not initialized
     */
    fun isOnline(): Boolean {
        if (!Preconditions.checkInitializedOr(Preconditions.Callback2({
                MPDebugLog.LogW(
                    TAG,
                    "isOnline: QuadaRix not initialized"
                )
            }))
        ) return true

        return NetworkUtils.isOnline(null)
    }

    fun isReady(): Boolean {
        return Preconditions.checkInitializedOr(Preconditions.Callback2({
            MPDebugLog.LogW(
                TAG,
                "isReady: QuadaRix not initialized"
            )
        })) && this.state == QuadaRixState.READY
    }

    /**
     * @see QuadaRix.isResolvingGateway
     */
    fun isResolvingGateway(): Boolean {
        return Preconditions.isInitialized() && (state == QuadaRixState.INITIALIZING_RESOLVING_GATEWAY ||
            state == QuadaRixState.INITIALIZING_RESOLVING_GATEWAY_SYNCHRONIZING)
    }

    /**
     * Checks if QuadaRix is resolving the gateway after synchronizeContent was called.
     *
     * @return True if QuadaRix is currently resolving the gateway from a sync, otherwise false.
     */
    fun isResolvingGatewayFromSync(): Boolean {
        return Preconditions.isInitialized() && state == QuadaRixState.INITIALIZING_RESOLVING_GATEWAY_SYNCHRONIZING
    }

    internal fun isSpecificVenueLoaded(): Boolean {
        return specificVenueLoaded
    }

    val isSynchronizingContent: Boolean
        /**
         * Checks whether QuadaRix is currently executing [QuadaRix.synchronizeContent].
         *
         * @return True if QuadaRix is currently synchronizing, otherwise false.
         */
        get() {
            return Preconditions.checkInitializedOr(Preconditions.Callback2({
                MPDebugLog.LogW(
                    TAG,
                    "isSynchronizingContent: QuadaRix not initialized"
                )
            })) && this.state == QuadaRixState.DATA_SYNCHRONIZING
        }

    /**
     * @return true while the application is terminating.
     */
    @Synchronized
    fun isTerminating(): Boolean {
        // Reads the same bit that setAsTerminating sets. A new load clears it again.
        return statusFlags.isSet(512)
    }

    fun load(appContext: Context, apikey: String, listener: OnQuadaRixReadyListener?) {

        if ((appContext is Application) == false) {
            throw QuadaRixException("Provided context was not an application context!")
        }

        // A load requested while destroy() is running is deferred. Only the last such request is
        // kept, and it runs when destroy finishes.
        if (terminating) {
            pendingLoadAction = Runnable { load(appContext, apikey, listener) }
            return
        }

        // Held weakly so this object never keeps the application context alive.
        this.applicationContextReference =
            WeakReference<Context?>(appContext)
        // The state is set before the key is applied so that state listeners see INITIALIZING
        // first.
        setState(QuadaRixState.INITIALIZING, null)
        applyApiKey(apikey)

        if (listener != null) {
            addOnQuadaRixReadyListener(listener)
        }

        // Creates the executor if needed, since onApplicationTerminate shuts it down.
        AppThreads.getInstance()
        AppThreads.runOnMainLooper(Runnable { this.initializeDataProviders(appContext, apikey) })
    }

    /**
     * Loads location data to the locationService
     *
     * @param resultReadyListener The listener that should receive the result of this action
     */
    fun loadLocationData(resultReadyListener: OnResultReadyListener) {
        // Skipped when the context was collected or QuadaRix is terminating.
        // resultReadyListener is then never called.
        if (applicationContext == null || isTerminating()) return

        if (mLocationService == null) {
            mLocationService = LocationSourceManager()
        }

        // The first time, the default sources are installed and the listener is answered on the
        // main thread. Later, locations are only reloaded and the listener is not called.
        if (mLocationService != null && !mLocationService!!.hasLocationSources()) {
            setLocationSourcesInternal(null, OnResultReadyListener { error: MIError? ->
                AppThreads.runOnMainThread(Runnable {
                    if (isTerminating()) return@Runnable
                    resultReadyListener.onResultReady(
                        error
                    )
                })
            })
        } else {
            AppThreads.runOnLocationThread(Runnable {
                mLocationService?.reloadLocations(true) { }
            })
        }
    }

    /**
     * Callback handler for when all the data providers are ready (or failed). This method is responsible for finishing
     * the loading process.
     */
    fun onAllDataReady(errors: List<MIError>) {
        // Does nothing once terminating, so providers that finish late cannot restart loading.
        if (isTerminating() || !isInitialized) return

        // Any provider error triggers a retry and returns. READY is not reached on this path, and
        // the errors are not passed on.
        if (!errors.isEmpty()) {
            this.loader.retryLoadingData()
            return
        }

        val handlers = this.loader.getVenueHandlers()
        if (!handlers.isEmpty()) {
            val graphs: MutableList<GraphCollection?> = ArrayList<GraphCollection?>()
            val policies: MutableList<RouteLayerSet?> = ArrayList<RouteLayerSet?>()
            for (handler in handlers) {
                graphs.add(handler.getSolution())
                policies.add(handler.getAuthData())
            }

            // Route graphs and policies of all venue handlers are merged into one set for the
            // directions service. A new merge replaces the earlier one.
            MPDirectionsService.setGraphData(GraphCollection.merge(graphs))
            MPDirectionsService.setExternalGraph(RouteLayerSet.merge(policies))
        }

        // The venue and building listener is one-shot. It is cleared on the main thread after it
        // is called.
        if (venueAndBuildingReadyListener != null) {
            AppThreads.runOnMainThread(Runnable {
                venueAndBuildingReadyListener?.onSyncReady(null)
                venueAndBuildingReadyListener = null
            })
        }

        loadLocationData(OnResultReadyListener({ error: MIError? ->
            onLocationDataLoaded(errors, error)
        }))

        // Venues, buildings and categories are pushed on the location thread, which may run before
        // or after the location load started just above.
        pushCollectionsToLocationService()
    }

    /**
     * Should be called when the host application terminates.
     */
    fun onApplicationTerminate() {
        MPDebugLog.LogI(TAG, "EXTERNAL EVENT - iOnApplicationTerminate - ( BEGIN )")

        // The state is set directly, without setState, so no state or ready listener is told about
        // termination.
        state = QuadaRixState.NOT_INITIALIZED
        syncDataReadyListeners.clear()
        locationsUpdatedListeners.clear()
        positionUpdateListeners.clear()
        // Marks terminating before the providers are torn down, so getters and callbacks that
        // check isTerminating() stop using the loader.
        setAsTerminating()

        this.loader.terminateDataProviders()
        if (mLocationService != null) {
            mLocationService!!.terminate()
            mLocationService = null
        }
        setPositionProvider(null)

        if (mapControls.size > 0) {
            for (mapControl in mapControls.toList()) {
                if (mapControl.isDestroyed() == false) {
                    mapControl.onDestroy()
                }
            }
        }

        this.loader.destroy()

        // Posted before the executor shutdown at the end, so the auth shutdown is queued first.
        AppThreads.runOnIoThread(Runnable { AuthService.shutdown() })

        if (mImageProvider != null) {
            mImageProvider!!.terminate()
        }

        if (isInitialized) {
            clearCachedData(true)
        }

        locationsObserver = null
        LanguageManager.reset()
        if (applicationContextReference != null) {
            val context: Context? = applicationContextReference!!.get()
            if (context != null) {
                // Undoes the registration done in setUpServices, so the memory manager does not
                // stay registered on the application.
                context.unregisterComponentCallbacks(memoryManager)
            }
        }

        val mapControl = activeMapControlInstance
        if (mapControl != null) {
            AppThreads.runOnMainLooper(Runnable { mapControl.onDestroy() })
        }
        mDisplayRuleManager = null
        IconFactory.reset()
        ModelCache.reset()
        MPDebugLog.LogI(TAG, "EXTERNAL EVENT - iOnApplicationTerminate - ( END )")
        // Shuts down last, because the steps above still post work to the executor.
        AppThreads.getInstance().shutdown()
    }

    /**
     * This method is called when the configuration is changed in the running QuadaRix instance.
     *
     * @param config The new configuration.
     */
    fun onConfigurationChanged(config: Configuration?) {
        MPDebugLog.LogI(TAG, "EXTERNAL EVENT - onApplicationConfigurationChanged: " + config)
    }

    /**
     * This method registers a MapControl instance.
     *
     * @param mapControlInstance The MapControl instance
     * @return - True if success otherwise false
     */
    fun registerMapControlInstance(mapControlInstance: MapControl): Boolean {
        // Return false if the mapControl instance has been added already
        if (!mapControls.add(mapControlInstance)) return false

        return true
    }

    /**
     * Removes the DisplayRule of the given location through the display rule manager.
     *
     * @return always false
     */
    fun removeDisplayRuleForLocation(location: MPLocation): Boolean {
        if (Preconditions.isInitialized() && mDisplayRuleManager != null) {
            mDisplayRuleManager!!.removeDisplayRule(location)
        }

        return false
    }

    /**
     * Removes a location source status listener.
     *
     * @param listener the listener to remove
     */
    fun removeLocationSourceOnStatusChangedListener(listener: MPLocationSourceOnStatusChangedListener?) {
        if (listener == null) {
            return
        }

        locationSourceStatusListeners.remove(listener)
    }

    /**
     * Removes the given location sources from the current ones.
     *
     * @param locationSources         List of sources to remove
     * @param removeLocationsListener The listener to fire when the LocationSource implementation has been executed
     */
    fun removeLocationSources(
        locationSources: List<MPLocationSource>,
        removeLocationsListener: OnResultReadyListener?
    ) {
        if (!Preconditions.isInitialized()) {
            removeLocationsListener?.onResultReady(MIError(MIErrorEnum.SDK_NOT_INITIALIZED))
            return
        }

        if (locationSources.isEmpty()) {
            removeLocationsListener?.onResultReady(
                MIError(
                    MIErrorEnum.UNKNOWN_ERROR,
                    "NO SOURCES GIVEN"
                )
            )
            return
        }

        val existing = mLocationService?.getLocationSources()
        val sources = if (existing != null) ArrayList<MPLocationSource>(existing) else ArrayList<MPLocationSource>()
        // Sources are matched by equals. For example, existing [A, B] minus [C] stays at size 2
        // and reports "NO SOURCES CHANGED". With no existing sources, an empty list is applied.
        sources.removeAll(locationSources.toSet())

        if (existing != null && sources.size == existing.size) {
            removeLocationsListener?.onResultReady(
                MIError(
                    MIErrorEnum.UNKNOWN_ERROR,
                    "NO SOURCES CHANGED"
                )
            )
            return
        }

        applyLocationSourcesWhenReady(sources, removeLocationsListener)
    }

    /**
     * Removes a [LocationListener].
     *
     * @param locationsUpdatedListener the listener instance
     */
    fun removeLocationsUpdatedListener(locationsUpdatedListener: LocationListener) {
        locationsUpdatedListeners.remove(locationsUpdatedListener)
    }

    /**
     * Removes an internal state change listener functionality.
     *
     * @param listener The listener that previously should receive the internal state call-backs
     */
    @Synchronized
    fun removeOnInternalStateChangedListener(listener: OnInternalStateChangedListener) {
        stateChangedListeners.remove(listener)
    }

    /**
     * Removes a [OnQuadaRixReadyListener] from QuadaRix.
     *
     * @param listener listener
     */
    fun removeOnQuadaRixReadyListener(listener: OnQuadaRixReadyListener) {
        synchronized(readyListeners) {
            readyListeners.remove(listener)
        }
    }

    /**
     * Removes a position update listener.
     *
     * @param onPositionUpdateListener The listener to remove
     */
    fun removeOnPositionUpdateListener(onPositionUpdateListener: OnPositionUpdateListener) {
        positionUpdateListeners.remove(onPositionUpdateListener)
        mPositionProvider?.removeOnPositionUpdateListener(onPositionUpdateListener)
    }

    /**
     * Removes a [OnSyncDataReadyListener] from QuadaRix.
     *
     * @param onSyncDataReadyListener listener
     */
    @Synchronized
    fun removeOnSyncDataReadyListener(onSyncDataReadyListener: OnSyncDataReadyListener) {
        syncDataReadyListeners.remove(onSyncDataReadyListener)
    }

    /**
     * Removes the venue status changed listener
     *
     * @param venueStatusListener the venue status listener to remove
     */
    fun removeOnVenueStatusChangedListener(venueStatusListener: MPVenueStatusListener) {
        synchronized(venueStatusLock) {
            venueStatusListeners.remove(venueStatusListener)
        }
    }

    /**
     * Removes venues from the synchronizable venues
     *
     * @param venueIds - The venues to remove.
     */
    fun removeVenuesFromSync(venueIds: List<String>) {
        LogManager.getInstance().addEvent(
            LogEntry.create(LogDomain.VENUE_SYNC, Event.VENUES_REMOVED)
                .addParameter("venue_count", venueIds.size.toString())
        )

        if (syncedVenueIds != null) {
            syncedVenueIds!!.removeAll(venueIds.toSet())
            // An emptied selection becomes null, so getters see no venue selection at all.
            if (syncedVenueIds!!.isEmpty()) {
                syncedVenueIds = null
            }
        } else return

        for (venueId in venueIds) {
            val handler = loader.getVenueHandler(venueId)
            if (handler != null) {
                // Clear up load operations of specific venue
                handler.cancelLoads()
                loader.removeVenueHandler(venueId)
            }
        }

        mLocationService?.removeVenues(venueIds)

        val graphs: MutableList<GraphCollection?> = ArrayList<GraphCollection?>()
        for (handler in loader.getVenueHandlers()) {
            graphs.add(handler.getSolution())
        }

        val policies: MutableList<RouteLayerSet?> = ArrayList<RouteLayerSet?>()
        for (handler in loader.getVenueHandlers()) {
            policies.add(handler.getAuthData())
        }

        // The directions data is rebuilt from the remaining handlers only.
        MPDirectionsService.setGraphData(GraphCollection.merge(graphs))
        MPDirectionsService.setExternalGraph(RouteLayerSet.merge(policies))

        pushCollectionsToLocationService()

        for (venueId in venueIds) {
            // Notify any MPVenueStatusListeners that the venue status has changed to no venue
            synchronized(venueStatusLock) {
                for (listener in venueStatusListeners) {
                    listener.OnVenueStatusChanged(venueId, MPVenueStatus.NO_VENUE)
                }
            }
        }
    }

    /**
     * This method generates the key based on the current api key and language
     *
     * @return Key for caching data based on API key and set language
     */
    fun resolveCurrentDataKey(): String {
        // A pending language wins over the current one, so cache keys already use the new language
        // during a switch.
        var language = LanguageManager.getInstance().currentLanguage
        if (LanguageManager.getInstance().pendingLanguageChange != null) {
            // If a language change is pending, use that language
            language = LanguageManager.getInstance().pendingLanguageChange
        }

        if (MPDebugLog.isDeveloperMode()) {
            val apiKeyEmpty = QuadaRix.getAPIKey().length == 0
            val languageEmpty = language.length == 0
            if (apiKeyEmpty && languageEmpty) {
                throw IllegalStateException("iResolveCurrentDataKey(): API Key and language haven't been set yet!")
            } else if (apiKeyEmpty) {
                throw IllegalStateException("iResolveCurrentDataKey(): The API Key hasn't been set yet!")
            } else if (languageEmpty) {
                throw IllegalStateException("iResolveCurrentDataKey(): The language hasn't been set yet!")
            }
        }

        // For example, key "abc" with language "en" gives "abc_en".
        return QuadaRix.getAPIKey() + "_" + language
    }

    /**
     * This method generates the key based on the current api key. The language will be ignored!
     *
     * @return Key for caching data based on API key
     */
    fun resolveCurrentDataKeyNoLang(): String {
        if ((apiKey == null || apiKey!!.isEmpty()) && MPDebugLog.isDeveloperMode()) {
            throw IllegalStateException("iResolveCurrentDataKeyNoLang(): The API Key hasn't been set yet!")
        }

        // Outside developer mode an unset key makes !! throw a NullPointerException, and an empty
        // key is returned as it is.
        return apiKey!!
    }

    /**
     * Sorts the locations that contain the input [MPPoint] into a result grouped by location base type.
     *
     * @param point                        The point to look up.
     * @param onGeoCodeResultReadyListener The listener to invoke when the result is ready.
     */
    fun reverseGeoCode(
        point: MPPoint,
        onGeoCodeResultReadyListener: OnGeoCodeResultReadyListener
    ) {
        // Runs on the location thread, and the listener is called on that thread.
        AppThreads.runOnLocationThread(Runnable {
            val locations = getLocationsOverlappingRect(
                MPMapExtend(
                    point.getLatLng(),
                    point.getLatLng()
                ), Int.MAX_VALUE
            )

            val geoCodeLocationResult = MPGeoCodeResult()
            for (currentLocation in locations) {
                if (currentLocation.getGeometry() != null
                    && currentLocation.getGeometry() != null && currentLocation.getGeometry()!!
                        .isInside(point.getLatLng())
                ) {
                    when (currentLocation.getBaseType()) {
                        MPLocationBaseType.VENUE -> geoCodeLocationResult.getVenues().add(currentLocation)
                        MPLocationBaseType.BUILDING -> geoCodeLocationResult.getBuildings().add(currentLocation)
                        // Floors, rooms and areas are kept only when the point has no floor
                        // (Int.MAX_VALUE) or is on the same floor. Venues and buildings match on
                        // any floor.
                        MPLocationBaseType.FLOOR -> if (point.getFloorIndex() == Int.MAX_VALUE || point.getFloorIndex() == currentLocation.getFloorIndex()
                        ) {
                            geoCodeLocationResult.getFloors().add(currentLocation)
                        }

                        MPLocationBaseType.ROOM -> if (point.getFloorIndex() == Int.MAX_VALUE || point.getFloorIndex() == currentLocation.getFloorIndex()
                        ) {
                            geoCodeLocationResult.getRooms().add(currentLocation)
                        }

                        MPLocationBaseType.AREA -> if (point.getFloorIndex() == Int.MAX_VALUE || point.getFloorIndex() == currentLocation.getFloorIndex()
                        ) {
                            geoCodeLocationResult.getAreas().add(currentLocation)
                        }

                        else -> {}
                    }
                }
            }

            onGeoCodeResultReadyListener.onGeoCodeResultReady(geoCodeLocationResult)
        })
    }

    /**
     * Set the application as terminating.
     */
    @Synchronized
    fun setAsTerminating() {
        statusFlags.set(512)
    }

    fun setAuthToken(authToken: String) {
        if (authToken.length > 0) {
            this.mAuthToken = authToken
        }
    }

    /**
     * Sets the QuadaRix internal Android Context.
     *
     * @param context the android context
     */
    fun setContext(context: Context) {
        applicationContextReference = WeakReference<Context?>(context)
    }

    fun setInternalOnQuadaRixReadyListener(listener: OnQuadaRixReadyListener) {
        this.internalReadyListener = listener
    }

    /**
     * Method for setting the language for QuadaRix.
     *
     * @param language The new language code e.g. en, nl, fr, el ,sv.
     * @return True if the operation was successful, otherwise false.
     */
    fun setLanguage(language: String): Boolean {
        return if (!Preconditions.checkArgument(
                language.length > 0,
                "Given value cannot be null or an empty string"
            )
        ) false else LanguageManager.getInstance().setLanguage(language)
    }

    /**
     * Sets locationSources
     *
     * @param locationSources    List of sources to apply
     * @param resultReadyHandler The listener to fire when the LocationSource implementation has been executed
     */
    fun setLocationSources(
        locationSources: List<MPLocationSource>,
        resultReadyHandler: OnResultReadyListener?
    ) {
        if (!Preconditions.isInitialized()) {
            resultReadyHandler?.onResultReady(MIError(MIErrorEnum.SDK_NOT_INITIALIZED))
            return
        }

        applyLocationSourcesWhenReady(locationSources, resultReadyHandler)
    }

    /**
     * Method for setting associated network options.
     *
     * @param networkOptions provided [MPNetworkOptions]
     */
    fun setNetworkOptions(networkOptions: MPNetworkOptions) {
        AuthService.setNetworkOptions(networkOptions)
    }

    /**
     * Sets offline mode. To set back to online, use `setOfflineMode(false)`.
     *
     * @param offline - Offline mode on or off - true or false.
     */
    fun setOfflineMode(offline: Boolean) {
        if (!Preconditions.isInitialized()) return

        NetworkUtils.setAllowedToDownloadData(!offline)
    }

    /**
     * Set the provider of the positions and move the position update listeners to it.
     *
     * @param positionProvider the new MPPositionProvider or null
     */
    fun setPositionProvider(positionProvider: MPPositionProvider?) {
        if (!Preconditions.checkInitializedOr(Preconditions.Callback2({
                MPDebugLog.LogW(
                    TAG,
                    "setPositionProvider: QuadaRix not initialized"
                )
            }))
        ) return

        // The provider is stored before dispatching, so listeners are detached from a provider
        // being replaced only when it is the one stored.
        this.mPositionProvider = positionProvider
        // Flag 128 marks that a position provider is in use
        if (positionProvider != null) {
            dispatchPositionListeners(true)
            statusFlags.set(128)
        } else {
            dispatchPositionListeners(false)
            statusFlags.clear(128)
        }
    }

    /**
     * Triggers an internal state change and notifies the internal state listeners.
     *
     * @param internalState the [QuadaRixState]
     */
    fun setState(internalState: QuadaRixState, error: MIError?) {
        setState(internalState, error, true)
    }

    /**
     * Sets API Key for tests.
     */
    fun setTestAPIKey(testAPIKey: String?) {
        applyApiKey(testAPIKey ?: "")
    }

    /**
     * Method for syncing the QuadaRix instance data with the QuadaRix Cloud Solution.
     */
    fun synchronizeContent(listener: OnSyncDataReadyListener?): Boolean {
        if (!Preconditions.isInitialized()) return false
        MPDebugLog.LogI(TAG, "synchronizeContent()")
        return synchronizeContent(false, listener)
    }

    /**
     * Removes a previously registered map control instance
     *
     * @param mapControlInstance The MapControl instance to unregister
     */
    fun unregisterMapControlInstance(mapControlInstance: MapControl) {
        if (mapControls.size == 0) return

        mapControls.remove(mapControlInstance)
    }

    /**
     * Updates the base url of all the multi-language data providers
     */
    internal fun updateDataProviderUrls() {
        if (mLocationService != null) {
            mLocationService!!.updateUrls()
        }
        this.loader.updateDataProviderUrls(this.language)
    }

    /**
     * Starts the data synchronization in the background.
     *
     * @param state    the current [QuadaRixState]
     * @param listener the listener to notify when the data has been synchronized
     */
    internal fun continueSynchronizeContent(
        state: QuadaRixState,
        listener: OnSyncDataReadyListener?
    ) {
        MPDebugLog.LogI(TAG, "continueSynchronizeContent() state:" + state)
        if (listener != null) {
            addOnSyncDataReadyListener(listener)
        }
        // Clears flag 64 before syncing. Nothing else in this class sets or reads that flag.
        statusFlags.clear(64)

        val mapControl = activeMapControlInstance
        if (mapControl != null) {
            AppThreads.runOnMainLooper(Runnable {
                mapControl.deSelectLocation()
            })
            // The filter reset runs on the calling thread, while deselection is posted to the main
            // looper, so the two may happen in either order.
            mapControl.getFilterController().reset()
        }

        AppThreads.runOnIoThread(Runnable {
            loader.syncData { error: MIError? ->
                this.onSyncDataDone(
                    error
                )
            }
            // The flag is set after syncData is started, which blocks a later syncDataOnce from
            // starting a duplicate sync.
            syncRequested = true
            MPDebugLog.LogI(TAG, "continueSynchronizeContent() done")
        })
    }

    /**
     * Triggers an internal state change.
     *
     * @param internalState the [QuadaRixState]
     * @param notify        Whether the internal state listeners should be notified
     */
    fun setState(internalState: QuadaRixState, error: MIError?, notify: Boolean) {
        // State changes are serialized on stateLock. The field is also volatile, so reads outside
        // the lock see the latest value.
        synchronized(stateLock) {
            // Setting the current state again does nothing at all. In particular, entering READY a
            // second time in a row does not fire the ready listeners again.
            if (state === internalState) return

            val previousState = state
            state = internalState

            // Listeners are told before the READY and NO_DATA_SYNCHRONIZED side effects below run.
            if (notify) notifyStateChanged(internalState, previousState)

            if (internalState == QuadaRixState.READY) {
                LogManager.getInstance().addEvent(
                    LogEntry.create(
                        LogDomain.APP_LIFE_TIME,
                        Event.SDK_LOADED
                    )
                )

                // The internal ready listener is one-shot. It is called before the public ready
                // listeners and then cleared.
                if (internalReadyListener != null) {
                    internalReadyListener!!.onQuadaRixReady(error)
                }
                internalReadyListener = null
                notifyReadyListeners(error, true)
            } else if (internalState == QuadaRixState.NO_DATA_SYNCHRONIZED && !NetworkUtils.isOnline(
                    null
                )
            ) {
                continueSynchronizeContent(internalState, null)
            } else if (internalState == QuadaRixState.NO_DATA_SYNCHRONIZED) {
                // Online, the sync continues here only when there is no map control or the active
                // one is destroyed. Otherwise the path through InternalStateChangedListener
                // applies.
                if (activeMapControlInstance != null) {
                    val mapControl = activeMapControlInstance
                    // Only continue the sync process in the background if the active map control is destroyed
                    if (mapControl != null && mapControl.isDestroyed()) {
                        continueSynchronizeContent(internalState, null)
                    }
                } else {
                    // if there's no mapcontrol, continue sync process in background
                    continueSynchronizeContent(internalState, null)
                }
            }
        }
    }

    private fun updateSolutionTypes() {
        AppThreads.runOnLocationThread(Runnable {
            val solution = getSolution()
            if (solution != null && solution.getTypes() != null) mLocationService?.setTypes(solution.getTypes())
        })
    }

    private fun runCollectionsPush(
        venues: List<MPVenue>,
        buildings: List<MPBuilding>,
        categories: List<MPCategory>
    ) {
        AppThreads.runOnLocationThread(Runnable {
            if (mLocationService != null) {
                mLocationService!!.setCollections(venues, buildings, categories)
            } else {
                MPDebugLog.LogW("MAPS:", "locationService is null")
            }
        })
    }

    /**
     * Notifies the ready listeners, each on its own thread.
     */
    private fun notifyReadyListeners(error: MIError?, clear: Boolean) {
        // Each listener runs on a new thread, so callback order is not defined and callbacks may
        // run after the list is cleared. Clearing makes the notification one-shot.
        synchronized(readyListeners) {
            for (readyListener in readyListeners) {
                Thread(Runnable {
                    readyListener.onQuadaRixReady(
                        error
                    )
                }).start()
            }

            if (clear) {
                readyListeners.clear()
            }
        }
    }

    /**
     * Must run on the main thread; invokeOnSyncDataReadyListener posts it there. The list is
     * cleared, so each listener gets one result.
     */
    private fun notifySyncDataListeners(e: MIError?) {
        for (syncDataReadyListener in syncDataReadyListeners) {
            syncDataReadyListener.onSyncReady(e)
        }
        syncDataReadyListeners.clear()
    }

    private fun onSyncDataDone(error: MIError?) {
        notifyReadyListeners(error, true)
    }

    private fun applyLocationSources(
        initInForBackground: Boolean,
        locationSources: List<MPLocationSource>?,
        resultReadyHandler: OnResultReadyListener?
    ) {
        val listen = OnResultReadyListener { resultMIError: MIError? ->
            if (resultReadyHandler == null) return@OnResultReadyListener

            if (initInForBackground) {
                AppThreads.runOnMainLooper(Runnable {
                    resultReadyHandler.onResultReady(
                        resultMIError
                    )
                })
            } else {
                AppThreads.runOnMainThread(Runnable {
                    resultReadyHandler.onResultReady(
                        resultMIError
                    )
                })
            }
        }

        setLocationSourcesInternal(locationSources, listen)
    }

    /**
     * A null source list means only the QuadaRix location source.
     */
    private fun setLocationSourcesInternal(
        customLocationSources: List<MPLocationSource>?,
        listener: OnResultReadyListener?
    ) {
        if (mLocationService == null) mLocationService = LocationSourceManager()

        // The observer is created once and keeps the listener of the first call. Listeners passed
        // in later calls are only used for the empty venue case below.
        if (locationsObserver == null) {
            val observer = InternalLocationsObserver(listener)
            locationsObserver = observer
            mLocationService?.registerObserver(observer)
        }

        val locationService = mLocationService ?: return
        val observer = locationsObserver ?: return

        locationService.setLocationSources(
            customLocationSources,
            observer,
            syncedVenueIds
        ) { error: MIError? ->
            if (error == null) {
                // Flag 1 marks the QuadaRix location source, flag 2 custom location sources
                statusFlags.clear(3)

                if (customLocationSources != null) {
                    for (source in customLocationSources) {
                        if (source is MPQuadaRixLocationSource) {
                            statusFlags.set(1)
                        } else {
                            statusFlags.set(2)
                        }
                    }
                } else {
                    statusFlags.set(1)
                }

                // With an empty venue selection no location source will report AVAILABLE, so the
                // listener is answered here directly.
                if (syncedVenueIds != null && syncedVenueIds!!.isEmpty() && listener != null) {
                    listener.onResultReady(null)
                }
            }
        }
    }

    /**
     * Each listener is removed before it may be added again, so switching providers or attaching
     * twice never registers a listener twice. With false the listeners are only detached.
     */
    private fun dispatchPositionListeners(isAttach: Boolean) {
        if (mPositionProvider == null) {
            return
        }

        for (listener in positionUpdateListeners) {
            mPositionProvider?.removeOnPositionUpdateListener(listener)
            if (!isAttach) {
                continue
            }
            mPositionProvider?.addOnPositionUpdateListener(listener)
            // A listener added while a position is already known gets it at once instead of
            // waiting for the next update.
            if (mPositionProvider?.latestPosition == null) {
                continue
            }
            // Hand the latest known position to the listener directly
            val latestPosition = mPositionProvider?.latestPosition ?: break
            listener.onPositionUpdate(latestPosition)
        }
    }

    private fun notifyStateChanged(
        internalState: QuadaRixState,
        previousState: QuadaRixState
    ) {
        // Iterates over a copy because listeners may remove themselves during the callback, as
        // onStateReadyForLocations does. Iterating the live list would then fail.
        val iterator: MutableIterator<OnInternalStateChangedListener> =
            ArrayList<OnInternalStateChangedListener>(stateChangedListeners).iterator()
        while (iterator.hasNext()) {
            iterator.next().onStateChanged(internalState)
        }

        // Only logs the transition once per registered map control; map controls are not notified
        // here.
        for (mapControl in mapControls) {
            MPDebugLog.LogI(
                "MapControl", "onQuadaRixStateChanged() - " + QuadaRixState.getStateNameDebug(
                    previousState
                ) + " -> " + QuadaRixState.getStateNameDebug(internalState)
            )
        }
    }

    /**
     * Synchronizes the data once, unless a synchronization has already been requested.
     */
    private fun syncDataOnce() {
        // Guards against a second loader.syncData call. The flag is also set by
        // continueSynchronizeContent and is never cleared in this class.
        if (syncRequested) {
            return
        }
        syncRequested = true
        loader.syncData { error: MIError? -> this.notifyReadyListeners(error, true) }
    }

    /**
     * The state is read once, so a concurrent change during this call does not change which branch
     * runs.
     */
    fun synchronizeContent(force: Boolean, listener: OnSyncDataReadyListener?): Boolean {
        val currentState = state
        var error: MIError? = null
        var msg: String? = null
        when (currentState) {
            QuadaRixState.NOT_INITIALIZED -> {
                error = MIError(
                    20,
                    TAG + ".synchronizeContent() was called before calling QuadaRix.initialize() or after QuadaRix.onApplicationTerminate() was called"
                )
                msg =
                    "synchronizeContent: QuadaRix hasn't been initialized yet (state = STATE_NOT_INITIALIZED)"
            }

            QuadaRixState.INITIALIZING_RESOLVING_GATEWAY,
            QuadaRixState.INITIALIZING_RESOLVING_GATEWAY_SYNCHRONIZING,
            QuadaRixState.INITIALIZING -> msg =
                "synchronizeContent: QuadaRix is still initializing, setting up a listener for when it's done..."

            QuadaRixState.DATA_SYNCHRONIZING -> {
                error = MIError(
                    20,
                    TAG + ".synchronizeContent() called while the previous call to synchronizeContent() didn't finish"
                )
                msg =
                    "synchronizeContent: QuadaRix is still synchronizing (state = STATE_DATA_SYNCHRONIZING)"
            }

            QuadaRixState.DATA_SYNCHRONIZATION_ERROR -> {
                error = MIError(
                    100,
                    TAG + ".synchronizedContent() called with invalid API key"
                )
                msg =
                    "synchronizeContent: QuadaRix has failed initialization with the current API key (state = STATE_DATA_SYNCHRONIZATION_ERROR)"
            }

            QuadaRixState.NO_DATA_SYNCHRONIZED,
            QuadaRixState.READY,
            QuadaRixState.APPUSERROLES_SYNCHRONIZING -> {}
        }
        // A state that has both an error and a message rejects the call, and the listener gets the
        // error at once. The initializing states set only a message and fall through to wait.
        if (msg != null && error != null) {
            MPDebugLog.LogW(TAG, msg)
            if (listener != null) listener.onSyncReady(error)
            return false
        }

        // If a language is currently being changed syncContent need to wait
        if (force == false && languageChanging) {
            pendingSyncResultListener =
                OnResultReadyListener { error1: MIError? ->
                    this.synchronizeContent(false, listener)
                    pendingSyncResultListener = null
                }
            return true
        }

        // While the gateway is resolving, the sync is parked. The listener is stored in
        // gatewaySyncListener and run by InternalStateChangedListener once NO_DATA_SYNCHRONIZED is
        // reached. A second call replaces the earlier listener.
        if (currentState == QuadaRixState.INITIALIZING_RESOLVING_GATEWAY ||
            currentState == QuadaRixState.INITIALIZING_RESOLVING_GATEWAY_SYNCHRONIZING
        ) {
            setState(
                QuadaRixState.INITIALIZING_RESOLVING_GATEWAY_SYNCHRONIZING,
                null,
                false
            )
            gatewaySyncListener = listener
            val stateListener = stateChangedListener
            if (stateListener != null) {
                // Removing and then adding moves the internal listener to the end of the list, so
                // it runs after listeners that were added earlier.
                removeOnInternalStateChangedListener(stateListener)
                addOnInternalStateChangedListener(stateListener)
            }
            return true
        }

        // A forced sync skips reloading the solution data. Otherwise the solution is loaded first,
        // and its error is ignored in favor of continuing.
        if (force) {
            continueSynchronizeContent(currentState, listener)
        } else {
            loader.initSolutionData { solutionError: MIError? -> this.continueSynchronizeContent(currentState, listener) }
        }

        return true
    }

    /**
     * @return The style associated with this locations type or null if none.
     */
    fun getDisplayRule(type: String): MPDisplayRule? {
        if (Preconditions.isInitialized()) {
            if (mDisplayRuleManager != null) {
                return mDisplayRuleManager!!.getDisplayRule(type)
            }
        }
        return null
    }

    /**
     * @return The MPDisplayRule that originates from this MPSolutionDisplayRule
     */
    fun getDisplayRule(displayRuleData: MPSolutionDisplayRule): MPDisplayRule? {
        if (Preconditions.isInitialized()) {
            if (mDisplayRuleManager != null) {
                return mDisplayRuleManager!!.getDisplayRule(displayRuleData)
            }
        }

        return null
    }

    /**
     * Starts loading QuadaRix with the given API key, only synchronizing the given venues.
     *
     * @param appContext the android application context
     * @param apikey     the API Key
     * @param venueIds   the venue ids for selectively loading specific venues.
     * @param listener   the listener to notify when QuadaRix is ready
     */
    fun load(
        appContext: Context,
        apikey: String,
        venueIds: List<String>,
        listener: OnQuadaRixReadyListener?
    ) {
        if ((appContext is Application) == false) {
            throw QuadaRixException("Provided context was not an application context!")
        }

        if (terminating) {
            pendingLoadAction = Runnable { load(appContext, apikey, venueIds, listener) }
            return
        }

        this.applicationContextReference =
            WeakReference<Context?>(appContext)
        // Marks that only the selected venues are loaded. Their ids replace any earlier selection.
        specificVenueLoaded = true

        this.syncedVenueIds = LinkedHashSet<String>(venueIds)
        setState(QuadaRixState.INITIALIZING, null)
        applyApiKey(apikey)

        if (listener != null) {
            addOnQuadaRixReadyListener(listener)
        }

        AppThreads.getInstance()
        AppThreads.runOnMainLooper(Runnable { this.initializeDataProviders(appContext, apikey) })
    }

    /**
     * Runs on the main looper, posted from load(). The loader is rebuilt here, so any loader state
     * from an earlier load is dropped before the API key is checked.
     */
    private fun initializeDataProviders(context: Context, apikey: String) {
        try {
            ProviderInstaller.installIfNeeded(context)
        } catch (e: com.google.android.gms.common.GooglePlayServicesRepairableException) {
        } catch (e: com.google.android.gms.common.GooglePlayServicesNotAvailableException) {
            MPDebugLog.LogE("SecurityException", "Google Play Services not available.")
        }

        MPDataSetCacheManager.initialize(context)

        synchronized(this) { statusFlags.clear(512) }
        this.loader = QuadaRixLoader(this)

        // When the device is offline the API key cannot be validated, so the services are set up
        // straight away. Offline data then decides whether loading can succeed.
        if (!NetworkUtils.isOnline(context)) {
            setUpServices(context, apikey)
        } else {
            // When online, the services are set up only after the validation result comes in.
            // onApiKeyValidated decides whether a failed validation still lets loading go on.
            MPApiKeyValidator.checkAPIKeyValidity(apikey) { e: MIError? ->
                this.onApiKeyValidated(
                    context,
                    apikey,
                    e
                )
            }
        }
    }

    /**
     * Posts results to the main looper when called on the main thread, otherwise to the main
     * thread.
     */
    private fun applyLocationSourcesWhenReady(
        locationSources: List<MPLocationSource>,
        resultReadyHandler: OnResultReadyListener?
    ) {
        val initInForBackground = AppThreads.isMainThread()
        val currState = state
        when (currState) {
            QuadaRixState.NOT_INITIALIZED,
            QuadaRixState.INITIALIZING,
            QuadaRixState.INITIALIZING_RESOLVING_GATEWAY,
            QuadaRixState.INITIALIZING_RESOLVING_GATEWAY_SYNCHRONIZING,
            QuadaRixState.DATA_SYNCHRONIZATION_ERROR -> {
                // Wait with applying the locationSources until at least the NO_DATA_SYNCHRONIZED state is reached
                val stateListener = OnInternalStateChangedListener { state1 ->
                    this.onStateReadyForLocations(
                        initInForBackground,
                        locationSources, resultReadyHandler, state1
                    )
                }
                pendingStateListener = stateListener
                addOnInternalStateChangedListener(stateListener)
            }

            QuadaRixState.READY,
            QuadaRixState.APPUSERROLES_SYNCHRONIZING,
            QuadaRixState.NO_DATA_SYNCHRONIZED,
            QuadaRixState.DATA_SYNCHRONIZING ->
                applyLocationSources(
                    initInForBackground,
                    locationSources, resultReadyHandler
                )
        }
    }

    /**
     * Sets up the services. It resets the default query and filter and clears the sync, locations
     * and position listener lists, so listeners added before this point are dropped. It then moves
     * the state to INITIALIZING_RESOLVING_GATEWAY.
     */
    private fun setUpServices(context: Context, apikey: String) {
        FileCache2.initPaths(context)

        // getLocationsOverlappingRect dereferences defaultQuery with !!. It must be set here
        // before any geometry query runs.
        defaultQuery = MPQuery.Builder().build()

        defaultFilter = MPFilter.Builder()
            .setMapExtend(MPMapExtend(MPLatLng(0.0, 0.0), MPLatLng(0.0, 0.0)))
            .setFloorIndex(0)
            .build()

        syncDataReadyListeners.clear()
        locationsUpdatedListeners.clear()
        positionUpdateListeners.clear()

        mImageProvider = MPImageProvider()

        val appContext = applicationContext
        if (appContext != null) {
            MPDataSetCacheManager.initialize(appContext)

            // Setup DataSet Caching
            val cacheManager = MPDataSetCacheManager.getInstance()
            // The data set cache is looked up by API key. It is only created when missing, so a
            // cached scope from an earlier run is kept as it is.
            var dataSetCache = cacheManager.getDataSetByID(apikey)

            // If no DataSetCache have been created yet
            if (dataSetCache == null) {
                // With no selected venues the cache gets a BASIC scope over the whole solution.
                // Otherwise it is limited to a copy of the selected venue ids.
                if (syncedVenueIds == null) {
                    dataSetCache =
                        cacheManager.addDataSetWithCachingScope(apikey, MPDataSetCacheScope.BASIC)
                } else {
                    dataSetCache = cacheManager.addDataSetWithCachingScope(
                        apikey,
                        ArrayList<String>(syncedVenueIds!!),
                        MPDataSetCacheScope.BASIC
                    )
                }
            }

            currentDataSetCache = dataSetCache
        }

        // The version check and cache sync listener run on the IO thread, in parallel with gateway
        // resolving below.
        AppThreads.runOnIoThread(Runnable { this.onServicesReady(context) })

        // Register the memory manager as component callbacks on the application context
        memoryManager = MemoryManager()
        if (applicationContextReference != null) {
            val context: Context? = applicationContextReference!!.get()
            if (context != null) {
                context.registerComponentCallbacks(memoryManager)
            }
        }

        val resultReadyHandler = OnResultReadyListener { error: MIError? ->
            loader.initSolutionData { solutionError: MIError? ->
                this.onSolutionDataReady(error, solutionError)
            }
        }
        setState(QuadaRixState.INITIALIZING_RESOLVING_GATEWAY, null)

        // The gateway is resolved only when the device is online and no data set is cached for the
        // key. In every other case the handler runs at once with no error, and solution data loads
        // from what is available.
        if (NetworkUtils.isOnline(null) &&
            MPDataSetCacheManager.getInstance().getDataSetByID(aPIKey) == null
        ) {
            // Only resolve gateway when we have a connection and no cached data set
            AuthService.loadGateway(aPIKey, resultReadyHandler)
        } else {
            MPDebugLog.LogI(TAG, "Device is offline - skipping gateway resolving")
            resultReadyHandler.onResultReady(null)
        }

        LiveDataManager.initialize(context, apikey)
    }

    /**
     * Continues the initialization once the solution data has been loaded after resolving the gateway.
     */
    private fun onSolutionDataReady(gatewayError: MIError?, solutionError: MIError?) {
        // A solution error resets the state to NOT_INITIALIZED through handleSyncError, and the
        // ready listeners are told and cleared.
        if (solutionError != null) {
            handleSyncError(solutionError)
        } else {
            val solution = getSolution()
            if (solution != null) {
                LanguageManager.getInstance().setSolution(solution)
            }
            // The language listeners are registered before resolveLanguage() runs, so the first
            // language resolution already reaches them.
            val stateHandler = OnResultReadyListener { error: MIError? ->
                setState(QuadaRixState.NO_DATA_SYNCHRONIZED, error)
            }
            LanguageManager.getInstance().addLanguageDidChangeListener(iDidChangeLanguageListener)
            LanguageManager.getInstance().addLanguageWillChangeListener(willChangeLanguageListener)
            // The state moves to NO_DATA_SYNCHRONIZED before the language is resolved. That move
            // can start a background sync through setState or InternalStateChangedListener.
            stateHandler.onResultReady(null)
            LanguageManager.getInstance().resolveLanguage()
            updateSolutionTypes()
            // A gateway error does not stop initialization. It is only passed on to the ready
            // listeners, which are then cleared.
            if (gatewayError != null) {
                notifyReadyListeners(gatewayError, true)
            }
        }
    }

    /**
     * Runs on the IO thread. It returns early if QuadaRix was terminated in the meantime.
     */
    private fun onServicesReady(context: Context) {
        if (!QuadaRix.isInitialized()) return

        // Delete the existing files if the SDK has been upgraded to a newer version
        val newSdkVersion = MPSDKVersion.getSDKVersion()
        val newSdkVersionCode = MPSDKVersion.getSDKVersionCode()
        val prefs = context.getSharedPreferences(
            "com.quadarix.core.SettingsSharedPreferences",
            Context.MODE_PRIVATE
        )
        val oldSdkVersion = prefs.getString("MISDKVersion", null)
        val oldSdkVersionCode = prefs.getInt("MISDKVersionCode", 0)
        // Stored files are wiped only when a version was stored before, the version name differs,
        // and the version code went up. For example, stored "4.1"/41 and running "4.2"/42 deletes
        // the file tree. A first run (nothing stored, code 0) or a downgrade deletes nothing.
        if (oldSdkVersion != null && oldSdkVersionCode != 0) {
            if (!oldSdkVersion.contentEquals(newSdkVersion) && newSdkVersionCode > oldSdkVersionCode) {
                // upgrade was performed
                FileCache2.deleteFileTree("")
            }
        }
        // The current version is always stored afterwards, so the wipe happens at most once per
        // upgrade.
        SdkVersionStore.saveSdkVersion(context, MPSDKVersion.getSDKVersion(), MPSDKVersion.getSDKVersionCode())

        // A finished sync of the active data set cache triggers syncDataOnce. Syncs of other data
        // set ids are ignored.
        MPDataSetCacheManager.getInstance()
            .addMPDataSetCacheSyncListener { cache: MPDataSetCache, syncState: Int ->
                AppThreads.runOnIoThread(Runnable {
                    // Sync state 2 marks a finished data set cache synchronization
                    if (syncState == 2 && currentDataSetCache != null && cache.getDataSetId() == currentDataSetCache?.getDataSetId()) {
                        syncDataOnce()
                    }
                })
            }
    }

    /**
     * Keys are stored lowercased with Locale.ROOT, so the result does not depend on the device
     * locale. Keys that differ only in case count as the same key.
     */
    private fun applyApiKey(newKey: String) {
        val newKeyLowerCase = newKey.lowercase(Locale.ROOT)
        val previousApiKey = this.apiKey

        // Early out if an API key is set and it is empty or has not changed
        if (previousApiKey != null && (previousApiKey.length <= 0 ||
                newKeyLowerCase.equals(previousApiKey, ignoreCase = true))
        ) {
            if (previousApiKey.length > 0) {
                val eventLogger = LogManager.getInstance()
                if (!eventLogger.hasCurrentLog()) {
                    eventLogger.start(applicationContext)
                    // Make sure the quadarix instantiated event is logged
                    eventLogger.addEvent(
                        LogEntry.create(
                            LogDomain.APP_LIFE_TIME,
                            Event.QUADARIX_INSTANTIATED
                        )
                    )
                }
            }
            return
        }

        // The location service gets the new key before the field changes.
        mLocationService?.setApiKey(newKeyLowerCase)
        this.apiKey = newKeyLowerCase

        // The event logger is restarted so that events after this point belong to the new key.
        val eventLogger = LogManager.getInstance()
        if (eventLogger.hasCurrentLog()) {
            eventLogger.rotateLog()
        }

        eventLogger.start(applicationContext)
        eventLogger.addEvent(
            LogEntry.create(
                LogDomain.APP_LIFE_TIME,
                Event.QUADARIX_INSTANTIATED
            )
        )

        for (mapControl in mapControls) {
            MPDebugLog.LogI(
                "MapControl",
                "onQuadaRixAPIKeyChanged() - " + previousApiKey + " -> " + newKeyLowerCase
            )
        }

        // The location cache is cleared only when a previous key existed. On the first key there
        // is nothing stale to drop.
        if (previousApiKey != null) {
            if (mLocationService != null) {
                mLocationService!!.clearCache()
            }
        }
    }

    private val stateLock = Any()

    private var loader: QuadaRixLoader = QuadaRixLoader(this)

    private var stateChangedListener: OnInternalStateChangedListener? = InternalStateChangedListener()
    private val stateChangedListeners: MutableList<OnInternalStateChangedListener> = ArrayList(2)

    private val venueStatusLock = Any()
    private val venueStatusListeners: MutableList<MPVenueStatusListener> = ArrayList<MPVenueStatusListener>(2)
    private val willChangeLanguageListener: LanguageChangeListener2 = InternalLanguageWillChangeListener()
    private val iDidChangeLanguageListener: LanguageChangeListener = InternalLanguageDidChangeListener()

    inner class InternalLocationsObserver(private val listener: OnResultReadyListener?) : MPLocationsObserver {
        override fun onLocationsDeleted(locations: List<MPLocation>?, source: MPLocationSource) {
            if (locations != null) {
                if (mDisplayRuleManager != null) mDisplayRuleManager!!.onLocationsDeleted(locations)

                invokeLocationsRemoved(locations, source.getSourceId())
            }
        }

        override fun onLocationsUpdated(locations: List<MPLocation>?, source: MPLocationSource) {
            if (locations != null) {
                invokeLocationsUpdated(locations, source.getSourceId())
            }
        }

        override fun onStatusChanged(status: MPLocationSourceStatus, source: MPLocationSource) {
            AppThreads.runOnMainThread(Runnable {
                invokeLocationsStatusChanged(status, source.getSourceId())

                // Only the QuadaRix source answers the load listener and drives venue status.
                // AVAILABLE also feeds the loaded locations to the display rule manager.
                if (source is MPQuadaRixLocationSource) {
                    if (status == MPLocationSourceStatus.AVAILABLE && this.listener != null) {
                        this.listener.onResultReady(null)
                        if (mDisplayRuleManager != null) mDisplayRuleManager!!.onLocationsLoaded(source.getLocations())
                    } else if (status == MPLocationSourceStatus.UNAVAILABLE) {
                        if (this.listener != null) this.listener.onResultReady(MIError(MIErrorEnum.DATALOADER_LOCATIONS_NETWORK_ERROR))
                    }

                    // The emptiness check is read outside the lock, and the iteration happens
                    // under venueStatusLock.
                    if (venueStatusListeners.isNotEmpty()) {
                        synchronized(venueStatusLock) {
                            for (listener in venueStatusListeners) {
                                if (status == MPLocationSourceStatus.AVAILABLE) {
                                    listener.OnVenueStatusChanged(source.getVenue(), MPVenueStatus.LOADED)
                                } else if (status == MPLocationSourceStatus.UNAVAILABLE) {
                                    listener.OnVenueStatusChanged(source.getVenue(), MPVenueStatus.UNAVAILABLE)
                                }
                            }
                        }
                    }
                }
            })
        }
    }

    inner class InternalStateChangedListener : OnInternalStateChangedListener {
        override fun onStateChanged(newState: QuadaRixState) {
            // Continues a sync that was parked during gateway resolving, using the stored
            // listener.
            if (newState == QuadaRixState.NO_DATA_SYNCHRONIZED) {
                continueSynchronizeContent(QuadaRixState.NO_DATA_SYNCHRONIZED, gatewaySyncListener)
            }
        }
    }

    inner class InternalLanguageWillChangeListener : LanguageChangeListener2 {
        override fun onLanguageWillChange(previous: String?, newLanguage: String) {
            languageChanging = true
        }
    }

    inner class InternalLanguageDidChangeListener : LanguageChangeListener {
        override fun onLanguageDidChange(newLang: String, previous: String?) {
            if (previous != null && previous != newLang) {
                // Only log a language change when there was a different previous language
                LogManager.getInstance()
                    .addEvent(
                        LogEntry.create(LogDomain.CONFIGURATION, Event.LANGUAGE_CHANGED)
                            .addParameter("language", newLang)
                    )
            }

            for (mapControl in mapControls) {
                MPDebugLog.LogI(
                    "MapControl",
                    "onQuadaRixLanguageChanged() - " + previous + " -> " + newLang
                )
            }

            // Data is reloaded only for an actual switch from an earlier language. The first
            // resolution has no previous language.
            if (previous != null) {
                if (mLocationService != null) {
                    mLocationService!!.clearCache()
                }

                updateDataProviderUrls()
                clearDataProvidersCache()

                languageChanging = false
                // Forward the result to a synchronizeContent call that waited for the language change
                synchronizeContent(OnSyncDataReadyListener { error ->
                    pendingSyncResultListener?.onResultReady(error)
                })
            }
        }
    }

    private fun notifyAppStateChanged() {
        for (mapControl in mapControls) mapControl.onDataLoaded()
        if (LiveDataManager.isInitialized()) LiveDataManager.getInstance().onApplicationStateChanged(true)
    }

    private fun pushCollectionsToLocationService() {
        val v = venues
        val b = buildings
        val c = categories

        if (v != null && b != null && c != null) {
            val venues = v.iGetVenues()
            val buildings = b.iGetBuildings()
            val categories = c.iGetCategories()

            runCollectionsPush(venues, buildings, categories)
        }
    }

    private fun afterVenueAdded(venueId: String, error: MIError?) {
        pushCollectionsToLocationService()
        mLocationService?.addVenues(listOf(venueId))

        val graphs: MutableList<GraphCollection?> = ArrayList<GraphCollection?>()
        for (handler in loader.getVenueHandlers()) {
            graphs.add(handler.getSolution())
        }

        val policies: MutableList<RouteLayerSet?> = ArrayList<RouteLayerSet?>()
        for (handler in loader.getVenueHandlers()) {
            policies.add(handler.getAuthData())
        }

        MPDirectionsService.setGraphData(GraphCollection.merge(graphs))
        MPDirectionsService.setExternalGraph(RouteLayerSet.merge(policies))
    }

    private fun applyUserRolesAfterSync(permitedUserRoles: List<MPUserRole>?, error: MIError?) {
        applyUserRoles(permitedUserRoles)
    }

    /**
     * Sets up the services once the API key has been validated, or when a cached data set exists for it.
     */
    private fun onApiKeyValidated(appContext: Context, apikey: String, error: MIError?) {
        // If validation failed, loading still goes on when a data set for this key is already
        // cached. Otherwise the ready listeners get the error but are not cleared, so they stay
        // registered for a later load.
        if (error == null) {
            setUpServices(appContext, apikey)
        } else {
            // A cached data set for the API key allows continuing despite the validation error
            if (MPDataSetCacheManager.getInstance().getDataSetByID(apikey) != null) {
                setUpServices(appContext, apikey)
            } else {
                notifyReadyListeners(error, false)
                MPDebugLog.LogE(TAG, "Invalid QuadaRix API key")
            }
        }
    }

    /**
     * Applies the pending location sources once the state has reached at least NO_DATA_SYNCHRONIZED.
     */
    private fun onStateReadyForLocations(
        initInForBackground: Boolean,
        locationSources: List<MPLocationSource>?,
        resultReadyHandler: OnResultReadyListener?,
        state: QuadaRixState
    ) {
        // Fires at most once. The listener unregisters itself on the first state change it sees.
        if (pendingStateListener == null) return

        removeOnInternalStateChangedListener(pendingStateListener!!)
        pendingStateListener = null

        // This depends on the declaration order of QuadaRixState. States ordered at or after
        // NO_DATA_SYNCHRONIZED apply the sources. An earlier state, such as a fall back to
        // NOT_INITIALIZED, drops the request without calling resultReadyHandler.
        if (state.compareTo(QuadaRixState.NO_DATA_SYNCHRONIZED) >= 0) {
            applyLocationSources(initInForBackground, locationSources, resultReadyHandler)
        }
    }

    /**
     * Creates the display rule manager if needed and finishes loading once the location data has been loaded.
     */
    private fun onLocationDataLoaded(errors: List<MIError>, error: MIError?) {
        // Errors from the providers, the location load and display rule loading are gathered into
        // one list, which becomes a single error in finishLoadingData.
        val allErrors: MutableList<MIError> = ArrayList<MIError>(errors)
        if (error != null) {
            allErrors.add(error)
        }

        val ruleManager = mDisplayRuleManager
        // The key is compared by reference (===). A manager built for an equal but different
        // String instance is rebuilt and reloads its rules.
        if (ruleManager != null && ruleManager.getApiKey() === QuadaRix.getAPIKey()) {
            finishLoadingData(allErrors)
        } else {
            mDisplayRuleManager = DisplayRuleManager(QuadaRix.getAPIKey())
            val solution = QuadaRix.getSolution()
            if (solution != null) {
                mDisplayRuleManager?.loadDisplayRules(
                    solution,
                    QuadaRix.getLocations()
                ) { displayRuleSetLoadingError: MIError? ->
                    if (displayRuleSetLoadingError != null) allErrors.add(
                        displayRuleSetLoadingError
                    )
                    finishLoadingData(allErrors)
                }
            } else {
                // Without a solution, no display rules can be loaded. Error 1035 is recorded and
                // loading still finishes.
                allErrors.add(MIError(1035))
                finishLoadingData(allErrors)
            }
        }
    }

    private fun finishLoadingData(errors: List<MIError>) {
        // A non-empty list is wrapped in one MIError with code 1000. For example, two provider
        // errors give one error holding both. An empty list gives null.
        val initError: MIError? = if (!errors.isEmpty()) MIError(1000, errors) else null
        // Moving to READY fires the ready listeners. notifyAppStateChanged then tells map controls
        // and live data, and the sync listeners are told last.
        setState(QuadaRixState.READY, initError)
        notifyAppStateChanged()
        invokeOnSyncDataReadyListener(initError)
    }

    companion object {
        const val ERROR_MSG_CALLED_BEFORE_INITIALIZED: String =
            "Must be called AFTER calling QuadaRix.initialize()"
        const val ERROR_MSG_SDK_NOT_INITIALIZED: String = "QuadaRix not initialized"

        val TAG: String =
            QuadaRixInternal::class.java.getSimpleName()

        /**
         * The native library is loaded when the class is first used, before any instance exists.
         */
        init {
            NativeLoader.loadLibrary()
        }

        val ERROR_MSG_API_KEY_NOT_SET: String = "QuadaRix" + " Error: QuadaRix API Key hasn't been set!"
    }
}

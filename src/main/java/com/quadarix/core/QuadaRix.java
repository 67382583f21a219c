package com.quadarix.core;

import android.annotation.SuppressLint;
import android.content.Context;

import com.quadarix.core.models.MPMapStyle;

import java.util.List;

/**
 * This is the main class for interacting with QuadaRix on Android.
 * <p>
 * All access goes through static methods that delegate to a lazily created internal instance.
 * </p>
 */
public final class QuadaRix {

    private QuadaRix() {}

    /**
     * The held instance keeps an application context, so the static field outlives any single
     * activity; the lint warning is suppressed on purpose.
     */
    @SuppressLint("StaticFieldLeak")
    static volatile QuadaRixInternal instance;

    /**
     * Lazily creates the single internal instance with double-checked locking. The volatile field
     * makes a fully built instance visible to other threads. The inner null check stops two
     * threads that both saw null from creating two instances.
     */
    static QuadaRixInternal getInternal() {
        if (instance == null) {
            synchronized (QuadaRix.class) {
                if (instance == null) {
                    instance = new QuadaRixInternal();
                }
            }
        }
        return instance;
    }

    static QuadaRixInternal getInstance() {
        return getInternal();
    }

    static QuadaRixInternal getCore() {
        return getInternal();
    }

    static QuadaRixInternal getNetworkMonitor() {
        return getInternal();
    }

    static Context getContext() {
        return getApplicationContext();
    }

    static Context getApplicationContext() {
        return getInternal().getApplicationContext();
    }

    static boolean isOnline() {
        return getInternal().isOnline();
    }

    public static boolean addDisplayRuleForLocation(MPLocation location, MPDisplayRule displayRule) {
        return getInternal().addDisplayRuleForLocation(location, displayRule);
    }

    public static void addLocationSourceOnStatusChangedListener(MPLocationSourceOnStatusChangedListener locationSourceOnStatusChangedListener) {
        getInternal().addLocationSourceOnStatusChangedListener(locationSourceOnStatusChangedListener);
    }

    public static void addLocationSources(List<MPLocationSource> locationSources, OnResultReadyListener resultListener) {
        getInternal().addLocationSources(locationSources, resultListener);
    }

    /**
     * Add a listener that is called when QuadaRix is ready for use.
     */
    public static void addOnQuadaRixReadyListener(OnQuadaRixReadyListener onQuadaRixReadyListener) {
        getInternal().addOnQuadaRixReadyListener(onQuadaRixReadyListener);
    }

    public static void addOnVenueStatusChangedListener(MPVenueStatusListener onVenueStatusChangedListener) {
        // Calls through QuadaRix.getInternal, which is the same lazily created instance the
        // other methods use.
        QuadaRix.getInternal().addOnVenueStatusChangedListener(onVenueStatusChangedListener);
    }

    /**
     * Add a list of venues to synchronize content from.
     *
     * @param venues The list of venues to add
     */
    public static void addVenuesToSync(List<String> venues) {
        getInternal().addVenuesToSync(venues);
    }

    public static void applyUserRoles(List<MPUserRole> userRoles) {
        getInternal().applyUserRoles(userRoles);
    }

    /**
     * Checks whether necessary offline data is available on the device.
     *
     * @return true if offline data is available
     */
    public static boolean checkOfflineDataAvailability() {
        return getInternal().checkOfflineDataAvailability();
    }

    /**
     * Destroy and clean up any objects in QuadaRix. Once destroy() is called the QuadaRix instance is released.
     */
    public static void destroy() {
        // Destroys whatever instance exists, creating a fresh one first if none does, and then
        // drops the reference. The next static call therefore starts over with a new, unloaded
        // internal instance.
        getInternal().destroy();
        QuadaRix.instance = null;
    }

    /**
     * Disables the internal logging mechanism in QuadaRix.
     *
     * @param disabled true if event logging should be disabled
     */
    public static void disableEventLogging(boolean disabled) {
        getInternal().disableEventLogging(disabled);
    }

    /**
     * Get the api-key that the QuadaRix instance is configured with.
     *
     * @return the api-key
     */
    public static String getAPIKey() {
        return getInternal().getAPIKey();
    }

    public static MPAppConfig getAppConfig() {
        return getInternal().getAppConfig();
    }

    public static List<MPUserRole> getAppliedUserRoles() {
        return getInternal().getAppliedUserRoles();
    }

    /**
     * Gets the current auth token used by the QuadaRix SDK.
     * @return the current auth token.
     */
    public static String getAuthToken() {
        return getInternal().getAuthToken();
    }

    public static void getAuthenticationDetails(String identifier, OnAuthDetailsReadyListener onAuthDetailsReadyListener) {
        getInternal().getAuthenticationDetails(identifier, onAuthDetailsReadyListener);
    }

    public static List<String> getAvailableLanguages() {
        return getInternal().getAvailableLanguages();
    }

    /**
     * Gets the MPBuildingCollection object.
     *
     * @return the MPBuildingCollection object
     * @see MPBuildingCollection
     */
    public static MPBuildingCollection getBuildings() {
        return getInternal().getBuildings();
    }

    /**
     * Gets the MPCategoryCollection object containing all QuadaRix categories.
     *
     * @return the MPCategoryCollection object
     * @see MPCategoryCollection
     */
    public static MPCategoryCollection getCategories() {
        return getInternal().getCategories();
    }

    /**
     * Gets the {@link MPDataSet} object.
     *
     * @return the {@link MPDataSet} object
     */
    public static MPDataSet getDataSet() {
        return getInternal().getDataSet();
    }

    /**
     * Gets the default {@link MPDisplayRule}.
     */
    public static MPDisplayRule getDefaultDisplayRule() {
        return getInternal().getDefaultDisplayRule();
    }

    /**
     * Gets the default language code.
     */
    public static String getDefaultLanguage() {
        return getInternal().getDefaultLanguage();
    }

    /**
     * Gets a DisplayRule for a specific location
     *
     * @param location The MPLocation to get the DisplayRule for
     */
    public static MPDisplayRule getDisplayRule(MPLocation location) {
        return getInternal().getDisplayRule(location);
    }

    /**
     * Gets a DisplayRule for a specific location
     *
     * @param locationID The id of the location to get the DisplayRule for
     */
    public static MPDisplayRule getDisplayRule(String locationID) {
        return getInternal().getDisplayRule(locationID);
    }

    /**
     * Gets a DisplayRule for a {@link MPSolutionDisplayRule}.
     *
     * @param displayRule The MPSolutionDisplayRule to get the DisplayRule for
     */
    public static MPDisplayRule getDisplayRule(MPSolutionDisplayRule displayRule) {
        return getInternal().getDisplayRule(displayRule);
    }

    public static MPImageProviderInterface getImageProvider() {
        return getInternal().getImageProvider();
    }

    /**
     * Gets the currently set language code.
     */
    public static String getLanguage() {
        return getInternal().getLanguage();
    }

    /**
     * Gets a location based on its id.
     *
     * @param id The id of the requested location.
     * @return The found location.
     */
    public static MPLocation getLocationById(String id) {
        return getInternal().getLocationById(id);
    }

    public static List<MPLocation> getLocations() {
        return getInternal().getLocations();
    }

    /**
     * Async Get Locations object filtered by a MPQuery and a MPFilter.
     *
     * @param query the MPQuery object.
     * @param filter the MPFilter object.
     */
    public static void getLocationsAsync(MPQuery query, MPFilter filter, OnLocationsReadyListener onLocationsReadyListener) {
        getInternal().getLocationsAsync(query, filter, onLocationsReadyListener);
    }

    /**
     * Gets the list of locations based on their external ids.
     * @param ids The list of external ids of the requested locations
     * @return A list of locations from the given ids
     */
    public static List<MPLocation> getLocationsByExternalIds(List<String> ids) {
        return getInternal().getLocationsByExternalIds(ids);
    }

    /**
     * Gets the main default {@link MPDisplayRule}.
     *
     * @see MPDisplayRule
     */
    public static MPDisplayRule getMainDisplayRule() {
        return getInternal().getMainDisplayRule();
    }

    public static List<MPMapStyle> getMapStyles() {
        return getInternal().getMapStyles();
    }

    public static MPLocationSource getQuadaRixLocationSource() {
        return getInternal().getQuadaRixLocationSource();
    }

    public static List<MPLocationSource> getQuadaRixVenueLocationSources() {
        return getInternal().getQuadaRixVenueLocationSources();
    }

    /**
     * Gets the current MPNetworkOptions object of the API
     *
     * @see MPNetworkOptions
     */
    public static MPNetworkOptions getNetworkOptions() {
        return getInternal().getNetworkOptions();
    }

    public static MPPositionProvider getPositionProvider() {
        return getInternal().getPositionProvider();
    }

    /**
     * Gets the solution object.
     */
    public static MPSolution getSolution() {
        return getInternal().getSolution();
    }

    /**
     * The MPSolutionInfo object that represents the API-key used for the solution.
     *
     * @return the MPSolutionInfo object, or null if not available
     */
    @Deprecated(since = "4.1.0")
    public static MPSolutionInfo getSolutionInfo() {
        // Returns null before QuadaRix is initialized instead of touching solution data that is
        // not there yet.
        if (!Preconditions.isInitialized()) {
            return null;
        }
        MPSolution solution = getInternal().getSolution();
        // The solution can still be null after initialization, for example before content has
        // loaded, so null is returned in that case too.
        if (solution != null) {
            return solution.getSolutionInfo();
        }
        return null;
    }

    /**
     * Gets the list of venues to be synched.
     */
    public static List<String> getSyncedVenues() {
        return getInternal().getSyncedVenues();
    }

    public static MPUserRoleCollection getUserRoles() {
        return getInternal().getUserRoles();
    }

    public static MPVenueCollection getVenues() {
        return getInternal().getVenues();
    }

    /**
     * Check whether or not the API-key used for initializing QuadaRix is valid for this usage.
     *
     * @return true if the used api-key is valid
     */
    public static boolean isAPIKeyValid() {
        return getInternal().isAPIKeyValid();
    }

    public static boolean isInitialized() {
        return getInternal().isInitialized();
    }

    public static boolean isOfflineMode() {
        return getInternal().isOfflineMode();
    }

    public static boolean isReady() {
        return getInternal().isReady();
    }

    /**
     * Initialize the QuadaRix instance. Any existing instance is destroyed first.
     *
     * @param applicationContext             the Application (Context) the QuadaRix instance is related to
     * @param apiKey                         your api-key
     * @param onQuadaRixReadyListener     the listener for ready event
     */
    public static void load(Context applicationContext, String apiKey, OnQuadaRixReadyListener onQuadaRixReadyListener) {
        // Destroy runs first so that a second load never reuses state, listeners or an API key
        // from an earlier load. The getInternal call that follows then creates a new instance.
        destroy();
        getInternal().load(applicationContext, apiKey, onQuadaRixReadyListener);
    }

    /**
     * Initialize the QuadaRix instance with a list of venues to sync. Any existing instance is destroyed first.
     *
     * @param applicationContext             the Application (Context) the QuadaRix instance is related to
     * @param apiKey                         your api-key
     * @param venues                         the list of venues to sync
     * @param onQuadaRixReadyListener     the listener for ready event
     */
    public static void load(Context applicationContext, String apiKey, List<String> venues, OnQuadaRixReadyListener onQuadaRixReadyListener) {
        // Same ordering as the other load overload: the old instance is released before the new
        // one is created and loaded with the venue list.
        destroy();
        getInternal().load(applicationContext, apiKey, venues, onQuadaRixReadyListener);
    }

    public static boolean removeDisplayRuleForLocation(MPLocation location) {
        return getInternal().removeDisplayRuleForLocation(location);
    }

    public static void removeLocationSourceOnStatusChangedListener(MPLocationSourceOnStatusChangedListener locationSourceOnStatusChangedListener) {
        getInternal().removeLocationSourceOnStatusChangedListener(locationSourceOnStatusChangedListener);
    }

    public static void removeLocationSources(List<MPLocationSource> locationSourceList, OnResultReadyListener resultListener) {
        getInternal().removeLocationSources(locationSourceList, resultListener);
    }

    public static void removeOnQuadaRixReadyListener(OnQuadaRixReadyListener onQuadaRixReadyListener) {
        getInternal().removeOnQuadaRixReadyListener(onQuadaRixReadyListener);
    }

    public static void removeOnVenueStatusChangedListener(MPVenueStatusListener onVenueStatusChangedListener) {
        QuadaRix.getInternal().removeOnVenueStatusChangedListener(onVenueStatusChangedListener);
    }

    /**
     * Remove the list of venues from the list of venues to be synced.
     *
     * @param venues The list of venues to remove
     */
    public static void removeVenuesToSync(List<String> venues) {
        // The public name says "ToSync" but it delegates to removeVenuesFromSync on the internal
        // instance.
        getInternal().removeVenuesFromSync(venues);
    }

    public static void reverseGeoCode(MPPoint coordinates, OnGeoCodeResultReadyListener onGeoCodeResultReadyListener) {
        getInternal().reverseGeoCode(coordinates, onGeoCodeResultReadyListener);
    }

    /**
     * Sets the authentication token.
     * @param authToken the auth token
     */
    public static void setAuthToken(String authToken) {
        getInternal().setAuthToken(authToken);
    }

    public static boolean setLanguage(String languageCode) {
        return getInternal().setLanguage(languageCode);
    }

    /**
     * Sets the list of locationSources and replaces the existing ones.
     *
     * @param locationSources The list of MPLocationSources to assign.
     * @param listener        The listener that is notified when all location sources have been added.
     */
    public static void setLocationSources(List<MPLocationSource> locationSources, OnResultReadyListener listener) {
        getInternal().setLocationSources(locationSources, listener);
    }

    /**
     * Assigns the provided MPNetworkOptions
     *
     * @param networkOptions networkOptions
     * @see MPNetworkOptions
     */
    public static void setNetworkOptions(MPNetworkOptions networkOptions) {
        getInternal().setNetworkOptions(networkOptions);
    }

    /**
     * Sets the offline mode.
     *
     * @param offlineMode the offline mode.
     */
    public static void setOfflineMode(boolean offlineMode) {
        getInternal().setOfflineMode(offlineMode);
    }

    public static void setPositionProvider(MPPositionProvider positionProvider) {
        getInternal().setPositionProvider(positionProvider);
    }

    /**
     * Synchronizes content from the QuadaRix content server.
     *
     * @param onSyncReadyListener an initialized OnSyncDataReadyListener
     * @see OnSyncDataReadyListener
     */
    public static boolean synchronizeContent(OnSyncDataReadyListener onSyncReadyListener) {
        return getInternal().synchronizeContent(onSyncReadyListener);
    }

    @Deprecated(since = "4.2.5")
    public interface OnAPIKeyErrorListener {
        /**
         * Called when there is an issue with the provided API Key
         */
        void onAPIKeyError();
    }

}

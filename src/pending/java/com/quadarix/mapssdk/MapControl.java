package com.quadarix.mapssdk;

import android.content.Context;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.google.android.gms.maps.model.CameraPosition;
import com.quadarix.livesdk.MPLiveTopic;
import com.quadarix.mapssdk.errors.MIError;
import com.quadarix.mapssdk.errors.QuadaRixException;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import mapengine.CameraUpdate;
import mapengine.MapDelegate;
import mapengine.MapViewContainer;
import mapobjects.LocationCluster;
import mapobjects.MapPolygon;
import mapobjects.TileOverlay;

/**
 *
 * MapControl is the API for QuadaRix and is used as the main control towards the map. </p>
 *
 * When binding to a map, use {@link MapControl#setGoogleMap(MapDelegate map, View mapView)}.
 *
 * Among other things, MapControl provides methods for:<br><br>
 *
 * <ul>
 *     <li>Binding MapControl to a map.</li>
 *     <li>Display one or more Locations ({@link MPLocation} objects) on the map.</li>
 *     <li>Selecting a Location.</li>
 *     <li>Displaying search results Locations.</li>
 * </ul><br>
 *
 * <b>Note:</b> MapControl must be {@link MapControl#setGoogleMap(MapDelegate, View) bound} to a map.
 *
 */
public final class MapControl
{
    @Deprecated
    @Retention(RetentionPolicy.SOURCE)
    public @interface TileCacheScheme {}

    /**
     * @deprecated Tile cache schemes are deprecated.
     */
    @Deprecated
    public static final int TILE_CACHESCHEME_NONE       = 0;
    /**
     * @deprecated Tile cache schemes are deprecated.
     */
    @Deprecated
    public static final int TILE_CACHESCHEME_TEMPORARY  = 1;
    /**
     * @deprecated Tile cache schemes are deprecated.
     */
    @Deprecated
    public static final int TILE_CACHESCHEME_PERSISTENT = 2;
    /**
     * @deprecated Tile cache schemes are deprecated.
     */
    @Deprecated
    public static final int TILE_CACHESCHEME_OFFLINE    = 3;


    @Deprecated
    @Retention(RetentionPolicy.SOURCE)
    public @interface FloorTileSize {}

    /**
     * @deprecated Tile sizes are deprecated.
     */
    @Deprecated
    public static final int TILE_SIZE_X1 = 256;
    /**
     * @deprecated Tile sizes are deprecated.
     */
    @Deprecated
    public static final int TILE_SIZE_X2 = 512;

    static final String     TAG       = MapControl.class.getSimpleName();

    private    WeakReference<Context>       contextRef;
    MapState                mapState;
    MapAttributes           mapAttributes;
    MapController           mapController;
    private QuadaRix quadaRix;
    MapListeners            mapListeners;
    DisplayRules            displayRules;
    LocationSelectionManager selectionManager;
    private LiveDataSubscriptions     liveDataManager;

    private long     creationTime;
    // Tile size set before a map is bound
    TileSize tileSize          = null;

    static
    {
        // Ensure our JNI lib is loaded
        NativeLibraryLoader.load( "micommon" );
    }

    /**
     * Creates a new MapControl.
     *
     * <p>Must be called after QuadaRix has been initialized. Call {@link MapControl#init(OnLoadingDataReadyListener)}
     * to be notified when loading data is ready.
     *
     * @param context The context.
     */
    public MapControl( Context context )
    {
        String tag = MapControl.class.getSimpleName();
        String s = dbglog.GENERAL_TAG + tag + " ERROR: Must be called AFTER calling QuadaRix.initialize()";
        // Outside developer mode, a missing or uninitialized QuadaRix does not stop
        // construction; only developer mode throws.
        if( QuadaRix.instance == null || !QuadaRix.isInitialized() )
        {
            if( dbglog.isDeveloperMode() )
            {
                throw new QuadaRixException( dbglog.GENERAL_TAG + s );
            }
        }

        Preconditions.checkMainThread();

        this.contextRef = new WeakReference<>( context );

        mapState = new MapState( this );
        mapAttributes = new MapAttributes( this );
        quadaRix = QuadaRix.peekInstance();
        mapListeners = new MapListeners( stateCallbacks, mapCallbacks, selectionCallbacks );
        displayRules = new DisplayRules();
        selectionManager = new LocationSelectionManager( stateCallbacks, mapCallbacks, listenerCallbacks );
        // hashCode() is passed as an identifier for the controller, so it is taken before
        // registration.
        mapController = new MapController( stateCallbacks, listenerCallbacks, selectionCallbacks, hashCode() );

        creationTime = System.currentTimeMillis();

        /*
         *  Register this MapControl with the QuadaRix object.
         *  Fails if this MapControl has already been registered.
         */
        if( !quadaRix.registerMapControl( this ) )
        {
            throw new QuadaRixException( "ERROR: This instance has already been registered, it will not be initialized" );
        }
    }

    /**
     * Outside developer mode, this check neither logs nor throws.
     */
    private static void verifyInitialized()
    {
        if( dbglog.isDeveloperMode() )
        {
            String tag = MapControl.class.getSimpleName();
            dbglog.LogE( tag, "MapControl.init() was called before calling QuadaRix.initialize() or after QuadaRix.onApplicationTerminate() was called" );
            throw new QuadaRixException( dbglog.GENERAL_TAG + tag + " ERROR: Must be called AFTER calling QuadaRix.initialize()" );
        }
    }

    /**
     * Add a display rule to the map.
     * @param displayRule The display rule.
     */
    public void addDisplayRule( LocationDisplayRule displayRule )
    {
        if( displayRule == null )
        {
            return;
        }
        displayRules.displayRuleManager.addDisplayRule( displayRule );
    }

    /**
     * Add a display rule to the map.
     * @param displayRule The display rule.
     * @param listener    Notified once the display rule has been added.
     */
    public void addDisplayRule( LocationDisplayRule displayRule, OnResultReadyListener listener )
    {
        // A null rule returns early, and the listener is not notified.
        if( displayRule == null )
        {
            return;
        }
        displayRules.displayRuleManager.addDisplayRule( displayRule );
        if( listener != null )
        {
            // The listener is called synchronously with a null result, right after the rule is
            // added.
            listener.onResultReady( null );
        }
    }

    /**
     * Add a list of display rules to the map.
     * @param displayRules A List of MPLocationDisplayRule.
     */
    public void addDisplayRules( List<LocationDisplayRule> displayRules )
    {
        // The empty check here and in the two-argument overload means an empty list is ignored
        // without notifying anything.
        if( displayRules == null || displayRules.isEmpty() )
        {
            return;
        }
        addDisplayRules( displayRules, null );
    }

    /**
     * Add a list of display rules to the map.
     * @param displayRuleList A List of MPLocationDisplayRule.
     * @param listener        Notified once the display rules have been added.
     */
    public void addDisplayRules( List<LocationDisplayRule> displayRuleList, OnResultReadyListener listener )
    {
        if( displayRuleList == null || displayRuleList.isEmpty() )
        {
            return;
        }

        DisplayRuleManager displayRuleManager = displayRules.displayRuleManager;

        // The duplicate-name check runs only in developer mode. It collects every clash before
        // throwing, so the message lists all of them, each followed by a comma.
        if( dbglog.isDeveloperMode() )
        {
            // Display rule names must not already be in use
            List<String> usedNames = new ArrayList<>();
            for( LocationDisplayRule displayRule : displayRuleList )
            {
                String name = displayRule.getName();
                if( displayRuleManager.getDisplayRule( name ) != null )
                {
                    usedNames.add( name );
                }
            }

            if( !usedNames.isEmpty() )
            {
                StringBuilder builder = new StringBuilder();
                for( String usedName : usedNames )
                {
                    builder.append( usedName );
                    builder.append( ',' );
                }
                throw new IllegalArgumentException( TAG + " Error: one or more of the given display rules are using names already used by other(s) -> " + builder.toString() );
            }
        }

        displayRuleManager.addDisplayRules( displayRuleList );
        if( listener != null )
        {
            listener.onResultReady( null );
        }
    }

    /**
     * Registers a callback to be invoked when the camera has stopped moving on the map.
     *
     * @param listener The callback to invoke.
     */
    public void addOnCameraIdleListener( MapDelegate.CameraIdleListener listener )
    {
        // addIfAbsent keeps each camera listener registered at most once.
        Utils.addIfAbsent( mapListeners.cameraIdleListeners, listener );
    }

    /**
     * Registers a callback to be invoked when a camera move is cancelled.
     *
     * @param listener The callback to invoke.
     */
    public void addOnCameraMoveCanceledListener( MapDelegate.CameraMoveCanceledListener listener )
    {
        Utils.addIfAbsent( mapListeners.cameraMoveCanceledListeners, listener );
    }

    /**
     * Registers a callback to be invoked when the map's camera is being moved.
     *
     * @param listener The callback to invoke.
     */
    public void addOnCameraMoveListener( MapDelegate.CameraMoveListener listener )
    {
        Utils.addIfAbsent( mapListeners.cameraMoveListeners, listener );
    }

    /**
     * Registers a callback to be invoked when a camera motion begins.
     *
     * @param listener The callback to invoke.
     */
    public void addOnCameraMoveStartedListener( MapDelegate.CameraMoveStartedListener listener )
    {
        Utils.addIfAbsent( mapListeners.cameraMoveStartedListeners, listener );
    }

    /**
     * Binds this MapControl to a map. Has no effect if a map is already bound.
     *
     * @param map The map.
     * @param mapView The map view.
     * @deprecated This is superseded by {@link MapControl#setGoogleMap(MapDelegate,View)}.
     */
    @Deprecated
    public void bindToMap( MapDelegate map, View mapView )
    {
        Preconditions.checkMainThread();

        GoogleMapHolder googleMapHolder = mapState.googleMapHolder;

        // This older binding path creates no tile overlay manager and attaches no listeners. After
        // it, getMapStyle returns null and setMapStyle does nothing.
        if( googleMapHolder.mapDelegate == null && mapController.mapView == null )
        {
            if( MapDelegateRegistry.enabled )
            {
                MapDelegateRegistry.mapDelegate = map;
            }

            googleMapHolder.setMapDelegate( map );

            mapController.setMapView( mapView );

            mapController.setupMap();
        }
    }

    /**
     * Clears the map from icons and overlays drawn by QuadaRix.
     */
    public void clearMap()
    {
        MapController mapController = this.mapController;
        Preconditions.checkMainThread();
        // Clearing needs a live context and a ready QuadaRix. Otherwise the call does nothing,
        // including the deselection.
        if( mapController.stateCallbacks.getContext() != null && QuadaRix.isReady() )
        {
            mapController.selectionCallbacks.deselectLocation();
            // 4: map state
            mapController.setState( 4 );
            // The selection is cleared and the state set to 4 before locations are updated, so the
            // update runs in the map state.
            mapController.updateLocations( null, 16, null );
        }
    }

    /**
     *
     * Deselects the currently selected Location.
     */
    public void deSelectLocation()
    {
        selectionManager.deselectLocation();
    }

    /**
     * Disable LiveData messaging for the given domain.
     *
     * @param    domain        The LiveData domain.
     */
    public void disableLiveData( String domain )
    {
        LiveDataSubscriptions liveData = liveDataManager;
        // Before enableLiveData has run at least once, there is nothing to disable and the call
        // returns.
        if( liveData == null )
        {
            return;
        }

        // The domain must not be null, because a switch on a null string throws
        // NullPointerException. Unknown domains do nothing.
        switch( domain )
        {
            case "occupancy":
                if( liveData.occupancyTopics != null )
                {
                    for( MPLiveTopic topic : liveData.occupancyTopics )
                    {
                        liveData.liveClient.unsubscribeTopic( topic );
                    }
                    liveData.occupancyTopics = null;
                }
                liveData.occupancyListener = null;
                break;
            case "temperature":
                if( liveData.temperatureTopics != null )
                {
                    for( MPLiveTopic topic : liveData.temperatureTopics )
                    {
                        liveData.liveClient.unsubscribeTopic( topic );
                    }
                    liveData.temperatureTopics = null;
                }
                // Disabling temperature falls through and also unsubscribes and clears count, co2
                // and humidity.
                liveData.temperatureListener = null;
                // Falls through to the following domains
            case "count":
                if( liveData.countTopics != null )
                {
                    for( MPLiveTopic topic : liveData.countTopics )
                    {
                        liveData.liveClient.unsubscribeTopic( topic );
                    }
                    liveData.countTopics = null;
                }
                liveData.countListener = null;
                // Falls through to the following domains
            case "co2":
                if( liveData.co2Topics != null )
                {
                    for( MPLiveTopic topic : liveData.co2Topics )
                    {
                        liveData.liveClient.unsubscribeTopic( topic );
                    }
                    liveData.co2Topics = null;
                }
                liveData.co2Listener = null;
                // Falls through to the following domains
            case "humidity":
                if( liveData.humidityTopics != null )
                {
                    for( MPLiveTopic topic : liveData.humidityTopics )
                    {
                        liveData.liveClient.unsubscribeTopic( topic );
                    }
                    liveData.humidityTopics = null;
                }
                liveData.humidityListener = null;
                break;
            case "position":
                if( liveData.positionTopics != null )
                {
                    for( MPLiveTopic topic : liveData.positionTopics )
                    {
                        liveData.liveClient.unsubscribeTopic( topic );
                    }
                    liveData.positionTopics = null;
                }
                liveData.positionListener = null;
                break;
            case "availability":
                if( liveData.availabilityTopics != null )
                {
                    for( MPLiveTopic topic : liveData.availabilityTopics )
                    {
                        liveData.liveClient.unsubscribeTopic( topic );
                    }
                    liveData.availabilityTopics = null;
                }
                liveData.availabilityListener = null;
                break;
            default:
                break;
        }
    }

    /**
     * Displays a List of MPLocation in a visible bounding area.
     *
     * @param locations    A list of MPLocation to display in bounding area.
     */
    public boolean displaySearchResults( List<MPLocation> locations )
    {
        return displaySearchResults( locations, true, 0, true, null, 0, null, null);
    }

    /**
     * Enables or disables the clicked POI highlighter on the map.
     *
     * @param enabled True, if enabled.
     */
    public void enableClickedPOIHighlight( boolean enabled )
    {
        mapAttributes.clickedPOIHighlight.enabled = enabled;
        mapAttributes.clickedPOIHighlight.update();
    }

    /**
     * Enable or disable the FloorSelector on the map.
     *
     * @param enabled true to show the floor selector when possible, false to hide it.
     *
     */
    public void enableFloorSelector( boolean enabled )
    {
        final FloorSelectorManager floorSelectorManager = selectionManager.floorSelectorManager;

        floorSelectorManager.enabled = enabled;

        // The selector is shown only when the manager allows it. Otherwise it is hidden, but only
        // if a selector has been set.
        if( floorSelectorManager.shouldShowFloorSelector() )
        {
            floorSelectorManager.floorSelector.show( true, true );
        }
        else
        {
            if( floorSelectorManager.floorSelector != null )
            {
                floorSelectorManager.floorSelector.show( false, false );
            }
        }
    }

    /**
     * Enable LiveData messaging for the selected domain.
     *
     * @param domain    The domain for which to enable LiveData.
     */
    public void enableLiveData( String domain )
    {
        enableLiveData( domain, null );
    }

    /**
     * Enable LiveData messaging for the selected domain with location update callback.
     *
     * @param domain    The domain for which to enable LiveData.
     * @param listener  The listener that will be notified whenever an update is received.
     *
     */
    public void enableLiveData( final String domain, final OnLiveLocationUpdateListener listener )
    {
        // The subscription manager is created on first use and then reused by later enable and
        // disable calls.
        if( liveDataManager == null )
        {
            liveDataManager = new LiveDataSubscriptions( stateCallbacks, mapCallbacks, listenerCallbacks );
        }

        // Set analytics
        if( domain != null )
        {
            AnalyticsEvent eventUpdated = AnalyticsEvent.create( LogDomain.LIVE_DATA, Event.LIVEDATEA_ENABLED_FOR_MAP );
            eventUpdated.addProperty( "domain_type", domain );
            AnalyticsTracker.getInstance().track( eventUpdated );
        }

        LiveDataSubscriptions liveData = liveDataManager;
        switch( domain )
        {
            case "occupancy":
                // Each call replaces the domain's topic list with a new empty one, and any
                // previous listener is overwritten.
                liveData.occupancyTopics = new ArrayList<>();
                liveData.occupancyListener = listener;
                break;
            case "temperature":
                liveData.temperatureTopics = new ArrayList<>();
                // Enabling temperature falls through and also resets count, co2 and humidity,
                // assigning them the same listener.
                liveData.temperatureListener = listener;
                // Falls through to the following domains
            case "count":
                liveData.countTopics = new ArrayList<>();
                liveData.countListener = listener;
                // Falls through to the following domains
            case "co2":
                liveData.co2Topics = new ArrayList<>();
                liveData.co2Listener = listener;
                // Falls through to the following domains
            case "humidity":
                liveData.humidityTopics = new ArrayList<>();
                liveData.humidityListener = listener;
                break;
            case "position":
                liveData.positionTopics = new ArrayList<>();
                liveData.positionListener = listener;
                break;
            case "availability":
                liveData.availabilityTopics = new ArrayList<>();
                liveData.availabilityListener = listener;
                break;
            default:
                break;
        }

        AnalyticsEvent eventSubscribed = AnalyticsEvent.create( LogDomain.LIVE_DATA, Event.SUBSCRIPTION_STARTED );
        eventSubscribed.addProperty( "domain_type", domain );
        AnalyticsTracker.getInstance().track( eventSubscribed );

        // subscribe runs on every call, even for a domain that matched no case.
        liveData.subscribe();
    }

    /**
     * Get the highlighted clicked POI fill color.
     *
     * @return The fill color.
     */
    public int getClickedPOIHighlightFillColor()
    {
        return mapAttributes.clickedPOIHighlight.fillColor;
    }

    /**
     * Get the highlighted clicked POI stroke color.
     *
     * @return The stroke color.
     */
    public int getClickedPOIHighlightOutlineStrokeColor()
    {
        return mapAttributes.clickedPOIHighlight.strokeColor;
    }

    /**
     * Get the highlighted clicked POI stroke width.
     *
     * @return The stroke width.
     */
    public float getClickedPOIHighlightOutlineStrokeWidth()
    {
        return mapAttributes.clickedPOIHighlight.strokeWidth;
    }

    /**
     * Get the highlighted clicked POI zoom level.
     *
     * @return The highlighted zoom level.
     */
    public float getClickedPOIHighlightShowingZoomLevel()
    {
        return mapAttributes.clickedPOIHighlight.showingZoomLevel;
    }

    /**
     * Returns the current {@link Building} for the MapControl instance.
     * @return the current {@link Building} Object.
     */
    public Building getCurrentBuilding()
    {
        return mapState.currentBuilding;
    }

    /**
     * Returns the currently selected buildings floor.
     * @return the Floor object, or null.
     */
    public Floor getCurrentBuildingFloor()
    {
        final FloorSelectorManager floorSelectorManager = selectionManager.floorSelectorManager;
        final Building building = floorSelectorManager.currentBuilding;
        // A floor is returned only when the building has the selector's current floor index.
        // Otherwise the result is null.
        if( building != null && building.hasFloorIndex( floorSelectorManager.currentFloorIndex ) )
        {
            return floorSelectorManager.currentBuilding.getFloorByZIndex( floorSelectorManager.currentFloorIndex );
        }
        return null;
    }

    /**
     * Get the current floor index.
     * @return The floor index.
     */
    public int getCurrentFloorIndex()
    {
        return mapState.currentFloorIndex;
    }

    /**
     * Returns the last set position as a {@link PositionResult} object.
     * @return The current {@link PositionResult}.
     *
     */
    public PositionResult getCurrentPosition()
    {
        return mapState.currentPosition;
    }

    /**
     * Retrieve the current default display rule.
     * @return The default display rule.
     */
    public LocationDisplayRule getDefaultDisplayRule()
    {
        return displayRules.displayRuleManager.getDefaultDisplayRule();
    }

    /**
     * Get the display rule with the given name.
     * @param name The name of the display rule.
     * @return The display rule.
     */
    public LocationDisplayRule getDisplayRule( String name )
    {
        return displayRules.displayRuleManager.getDisplayRule( name );
    }

    /**
     * Get the display rule used for the given location.
     * @param location The location.
     * @return The display rule.
     */
    public LocationDisplayRule getDisplayRule( MPLocation location )
    {
        return displayRules.displayRuleManager.getDisplayRule( location );
    }

    /**
     * Get the list of available display rules.
     * @return A List of MPLocationDisplayRule.
     */
    public List<LocationDisplayRule> getDisplayRules()
    {
        return displayRules.displayRuleManager.getDisplayRules();
    }

    /**
     * Get the display rules associated to the given locations.
     *
     * @param locations A List of MPLocation.
     * @return A Map of MPLocationDisplayRule.
     */
    public HashMap<String, LocationDisplayRule> getDisplayRulesForLocations( List<MPLocation> locations )
    {
        return displayRules.displayRuleManager.getDisplayRulesForLocations( locations );
    }

    /**
     * Returns the currently specified FloorSelectorInterface for the MapControl instance.
     * @return the current FloorSelectorInterface.
     */
    public FloorSelectorInterface getFloorSelector()
    {
        return selectionManager.floorSelectorManager.floorSelector;
    }

    /**
     * Get the Location associated to the cluster.
     *
     * @param cluster The LocationCluster in question.
     * @return the MPLocation associated with the supplied LocationCluster.
     */
    public MPLocation getLocation( LocationCluster cluster )
    {
        return mapController.getLocation( cluster );
    }

    /**
     * Returns the current map style in use.
     * @return a MapStyle object representing the current map style, or null if it could not be determined.
     * @see MapStyle
     */
    public MapStyle getMapStyle()
    {
        if( mapState.tileOverlayManager != null )
        {
            return mapState.tileOverlayManager.mapStyle;
        }

        return null;
    }

    /**
     * Returns the available map styles.
     * @return The map styles.
     */
    public List<MapStyle> getMapStyles()
    {
        return QuadaRix.getMapStyles();
    }

    /**
     * Get the bottom padding of the map.
     *
     * @return The bottom padding.
     */
    public int getMapViewPaddingBottom()
    {
        return mapAttributes.mapPadding.bottom;
    }

    /**
     * Get the end padding of the map.
     *
     * @return The end padding.
     */
    public int getMapViewPaddingEnd()
    {
        return mapAttributes.mapPadding.end;
    }

    /**
     * Get the start padding of the map.
     *
     * @return The start padding.
     */
    public int getMapViewPaddingStart()
    {
        return mapAttributes.mapPadding.start;
    }

    /**
     * Get the top padding of the map.
     *
     * @return The top padding.
     */
    public int getMapViewPaddingTop()
    {
        return mapAttributes.mapPadding.top;
    }

    /**
     * Gets the position indicator of the MapControl.
     * @return a {@link PositionIndicator} containing the position marker.
     */
    public PositionIndicator getPositionIndicator()
    {
        return mapController.positionIndicator;
    }

    /**
     * @deprecated This is superseded by {@link MapControl#getPositionIndicator()}
     * <p>
     * Gets the position indicator of the MapControl.
     * @return a {@link PositionIndicator} containing the position marker.
     */
    @Deprecated
    public PositionIndicator getPositionMarker()
    {
        return mapController.positionIndicator;
    }


    /**
     * Get the number of current search results.
     *
     * @return The number of search results.
     */
    public int getSearchResultCount()
    {
        // A missing search result list counts as zero results.
        List<MPLocation> list = mapState.searchResults;
        if( list != null )
        {
            return list.size();
        }
        return 0;
    }

    /**
     * Get the current search results.
     * @return a list of Location objects currently being used as search results in MapControl.
     */
    public List<MPLocation> getSearchResults()
    {
        return mapState.searchResults;
    }

    /**
     * Initialize this MapControl instance.
     *
     * @param listener This OnLoadingDataReadyListener will be notified when loading has finished,
     *                 or with an error if the MapControl cannot be initialized.
     * @see OnLoadingDataReadyListener
     */
    public void init( OnLoadingDataReadyListener listener )
    {
        // The failure check runs before the listener is stored, so this error reaches the caller
        // directly and leaves mapListeners untouched.
        if( QuadaRix.instance != null && QuadaRix.hasInitializationFailed() )
        {
            listener.onLoadingDataReady( new MIError( 10, "QuadaRix has failed initialization due to network issues" ) );
            return;
        }

        // Set the callback
        mapListeners.loadingDataReadyListener = listener;

        // Make sure we are still initialized
        if( !Preconditions.checkInitialized( MapControl::verifyInitialized ) )
        {
            if( mapListeners.loadingDataReadyListener != null )
            {
                mapListeners.loadingDataReadyListener.onLoadingDataReady( new MIError( 20, "MapControl.init() was called before calling QuadaRix.initialize() or after QuadaRix.onApplicationTerminate() was called" ) );
                mapListeners.loadingDataReadyListener = null;
            }
            return;
        }
        // If we're in an invalid state we error
        Preconditions.checkMainThread();

        // init may run only from state 0, 1 or 3. Any other state reports error 20 once and then
        // clears the listener, so it is not notified again.
        int currentState = mapController.getState();
        // Valid states: 0 (not initialized), 1 (data not synchronized), 3 (data sync failed)
        boolean isInvalidState = (currentState != 0
                && currentState != 1
                && currentState != 3);
        if( isInvalidState )
        {
            if( dbglog.isDeveloperMode() )
            {
                dbglog.LogE( TAG, " MapControl.init() was called while in an invalid state: " + QuadaRixState.getStateName( currentState ) );
            }
            if( mapListeners.loadingDataReadyListener != null )
            {
                mapListeners.loadingDataReadyListener.onLoadingDataReady( new MIError( 20, "MapControl.init() was called while in an invalid state" ) );
                mapListeners.loadingDataReadyListener = null;
            }
            return;
        }

        // Add our internal location list listener
        QuadaRix indoors = QuadaRix.getInstance();
        LocationsUpdatedListener locationsListener = mapController.locationsUpdatedListener;
        if( indoors.locationsUpdatedListeners == null )
        {
            indoors.locationsUpdatedListeners = new ArrayList<>( 2 );
        }
        // The listener is removed before it is added, so repeated init calls keep exactly one copy
        // in the shared list.
        indoors.locationsUpdatedListeners.remove( locationsListener );
        indoors.locationsUpdatedListeners.add( locationsListener );

        // Cache values to avoid race conditions
        boolean lsc = QuadaRix.hasSynchronizeContentBeenCalled();
        boolean isSyncing = QuadaRix.isSynchronizingContent() || QuadaRix.isSyncPending();

        // If sync is running or already requested, setup proceeds right away. When sync is
        // running, the state is first moved to 2 and syncListener is registered to pick up the
        // result.
        if( isSyncing || lsc )
        {
            if( isSyncing )
            {
                // Content synchronizing (2: data synchronizing)
                mapController.setState( 2 );
                QuadaRix.getInstance().addSyncListener( mapListeners.syncListener );
            }

            // Log map instantiated event
            final AnalyticsEvent event = AnalyticsEvent.create( LogDomain.APP_LIFE_TIME, Event.MAP_INSTANTIATED );
            AnalyticsTracker.getInstance().track( event );

            mapCallbacks.doInitialMapControllerSetup( null );
        }
        else if( !QuadaRix.getInstance().isSyncInProgress() && getContext2() != null && !mapState.destroyed )
        {
            // 2: data synchronizing
            mapController.setState( 2 );

            // Start synchronizing content
            QuadaRix.getInstance().startSynchronization( true, mapListeners.syncListener );
        }
        else
        {
            listenerCallbacks.invokeLoadingDataReadyCallback( new MIError( 20 ) );
        }
    }

    /**
     * Get if the FloorSelector is enabled or disabled.
     * @return True, if enabled.
     */
    public boolean isFloorSelectorEnabled()
    {
        return selectionManager.floorSelectorManager.enabled;
    }

    /**
     * Check if the Clicked POI highlight is enabled or disabled.
     *
     * @return The enabled boolean.
     */
    public boolean isPOIHighlightEnabled()
    {
        return mapAttributes.clickedPOIHighlight.enabled;
    }

    /**
     * Whether the MapControl is in the map, navigation, search or render route state.
     *
     * @return True if initialization has finished.
     */
    public boolean isReady()
    {
        // States 4 to 7 count as ready. Everything else, including 2 (synchronizing), does not.
        final int state = mapController.getState();
        // 4: map, 5: navigation, 6: search, 7: render route
        return state == 4
                || state == 5
                || state == 6
                || state == 7;
    }

    /**
     * Check if the Map tracks the user position.
     * @return True if the Map tracks the user position.
     */
    public boolean isTrackingPosition()
    {
        return mapState.trackingPosition;
    }

    /**
     * Check if the position of the user is displayed.
     * @return True, if the user position is shown.
     */
    public boolean isUserPositionShown()
    {
        return mapState.userPositionShown;
    }

    /**
     * Called when the parent Activity's onDestroy method is called. Performs cleanup.
     */
    public void onDestroy()
    {
        AnalyticsTracker.getInstance().flush();

        // Scheduled tasks are cleared first, so none of them run against the state being torn down
        // below.
        mapState.scheduledTasks.clear();

        final MapState mapState = this.mapState;

        // Lock the MapState
        mapState.googleMapHolder.cameraListener = null;
        mapState.googleMapHolder.layoutListener = null;
        // The destroyed flag is set early, so setup that arrives later through
        // doInitialMapControllerSetup or init becomes a no-op.
        mapState.destroyed = true;

        // Listeners
        final MapListeners mapListeners = this.mapListeners;
        {
            // Remove any internal listeners from the MapDelegate
            MapDelegate mapDelegate = mapListeners.stateCallbacks.getMapState().googleMapHolder.mapDelegate;
            // The map's listeners are detached before the listener fields are nulled, so the map
            // cannot call into half-cleared listener state.
            if( mapDelegate != null )
            {
                mapDelegate.setOnCameraIdleListener( null );
                mapDelegate.setOnCameraMoveListener( null );
                mapDelegate.setOnCameraMoveCanceledListener( null );
                mapDelegate.setOnCameraMoveStartedListener( null );
                mapDelegate.setOnMarkerClickListener( null );
                mapDelegate.setOnMarkerDragListener( null );
                mapDelegate.setOnInfoWindowClickListener( null );
                mapDelegate.setOnInfoWindowCloseListener( null );
                mapDelegate.setOnInfoWindowLongClickListener( null );
                mapDelegate.setOnMapClickListener( null );
                mapDelegate.setOnMapLongClickListener( null );
            }
            // External listeners
            mapListeners.loadingDataReadyListener = null;
            mapListeners.floorSelectedListener = null;
            if( mapListeners.floorUpdateListeners != null )
            {
                mapListeners.floorUpdateListeners.clear();
                mapListeners.floorUpdateListeners = null;
            }
            // Internal listeners
            mapListeners.stateListener = null;
            mapListeners.mapClickListener = null;
            mapListeners.mapLongClickListener = null;
            mapListeners.markerClickListener = null;
            mapListeners.markerDragListener = null;
            mapListeners.infoWindowClickListener = null;
            mapListeners.infoWindowLongClickListener = null;
            mapListeners.infoWindowCloseListener = null;
            mapListeners.onCurrentBuildingChangedListener = null;
            mapListeners.internalCameraIdleListener = null;
            mapListeners.internalCameraMoveListener = null;
            mapListeners.internalCameraMoveCanceledListener = null;
            mapListeners.internalCameraMoveStartedListener = null;
            mapListeners.internalMarkerClickListener = null;
            mapListeners.internalMarkerDragListener = null;
            mapListeners.internalInfoWindowClickListener = null;
            mapListeners.internalInfoWindowCloseListener = null;
            mapListeners.internalInfoWindowLongClickListener = null;
            mapListeners.internalMapClickListener = null;
            mapListeners.internalMapLongClickListener = null;
            // Local listeners
            mapListeners.locationClusterClickListener = null;
            mapListeners.locationSelectedListener = null;
            // Global listeners
            QuadaRix quadaRix = QuadaRix.peekInstance();
            if( quadaRix != null )
            {
                quadaRix.removePositionUpdateListener( mapListeners.positionUpdateListener );
            }
            mapListeners.positionUpdateListener = null;
        }

        // MapController
        final MapController mapController = this.mapController;
        {
            // Lock MapController
            final MapState controllerMapState = mapController.stateCallbacks.getMapState();

            // The controller is locked and stopped before its collections are cleared.
            mapController.locked = true;
            mapController.running = false;

            // Listener cleanup
            {
                MapDelegate mapDelegate = controllerMapState.googleMapHolder.mapDelegate;
                if( mapDelegate != null )
                {
                    Preconditions.checkMainThread();
                    mapDelegate.setOnMapLoadedCallback( null );

                    // Shared resources are released only when a delegate was bound.
                    MapController.releaseSharedResources();

                    if( mapController.outlinePolygons != null && !mapController.outlinePolygons.isEmpty() )
                    {
                        for( MapPolygon outlinePolygon : mapController.outlinePolygons )
                        {
                            outlinePolygon.remove();
                        }
                        mapController.outlinePolygons.clear();
                        mapController.outlinePolygonsShown = false;
                    }
                }
            }
            // Locations updated listener and position update listener
            QuadaRix quadaRix = QuadaRix.peekInstance();
            if( quadaRix != null )
            {
                LocationsUpdatedListener locationsListener = mapController.locationsUpdatedListener;
                if( quadaRix.locationsUpdatedListeners != null )
                {
                    quadaRix.locationsUpdatedListeners.remove( locationsListener );
                    // When the shared list becomes empty it is set to null. init recreates it on
                    // demand.
                    if( quadaRix.locationsUpdatedListeners.isEmpty() )
                    {
                        quadaRix.locationsUpdatedListeners = null;
                    }
                }
                // Positioning is stopped on the shared QuadaRix object, which affects it as a
                // whole and not just this control.
                quadaRix.stopPositioning();
                quadaRix.removePositionUpdateListener( mapController.positionUpdateListener );
                mapController.positionUpdateListener = null;
            }
            // Variables
            mapController.pendingUpdate = null;
            mapController.cleared = true;

            mapController.clusterImageAdapter = null;
            if( mapController.markerClickListeners != null )
            {
                mapController.markerClickListeners.clear();
            }
            if( mapController.locationClusters != null )
            {
                mapController.locationClusters.clear();
            }

            if( mapController.visibleLocations != null )
            {
                mapController.visibleLocations.clear();
            }
            if( mapController.displayedLocations != null )
            {
                mapController.displayedLocations.clear();
            }
            mapController.positionIndicator = null;

            if( mapController.buildingOutlines != null )
            {
                mapController.buildingOutlines.clear();
            }
            if( mapController.locationPolygons != null )
            {
                mapController.locationPolygons.clear();
            }
            if( mapController.filteredLocations != null )
            {
                mapController.filteredLocations.clear();
            }

            ConcurrentHashMap<MPLocation, RectF> locationBounds = mapController.locationBounds;
            if( locationBounds != null )
            {
                locationBounds.clear();
            }
            ConcurrentHashMap<MPLocation, android.graphics.Point> locationScreenPositions = mapController.locationScreenPositions;
            if( locationScreenPositions != null )
            {
                locationScreenPositions.clear();
            }
            ConcurrentHashMap<MPLocation, Byte> locationFlags = mapController.locationFlags;
            if( locationFlags != null )
            {
                locationFlags.clear();
            }

            // UI clean up
            mapController.selectedMarker = null;
            if( mapController.mapView != null )
            {
                if( mapController.overlayView != null )
                {
                    ((ViewGroup) mapController.mapView).removeView( mapController.overlayView );

                    // Remove reference
                    mapController.overlayView = null;
                    mapController.overlayViewHolder = null;
                }
                // Release a bound map view container and remove its views
                if( mapController.mapView instanceof MapViewContainer )
                {
                    ((MapViewContainer) mapController.mapView).release();
                    ((MapViewContainer) mapController.mapView).removeAllViews();
                }

                // Remove reference
                mapController.mapView = null;
            }
        }

        // TileOverlayManager
        TileOverlayManager tileOverlayManager = this.mapState.tileOverlayManager;
        if( tileOverlayManager != null )
        {
            tileOverlayManager.tileRequests.clear();
            // Each overlay's cache is cleared before the overlay is removed, and the map of
            // overlays is emptied afterwards.
            for( Map.Entry<String, TileOverlay> tileOverlayEntry : tileOverlayManager.tileOverlays.entrySet() )
            {
                TileOverlay tileOverlay = tileOverlayEntry.getValue();
                tileOverlay.clearTileCache();
                tileOverlay.remove();
            }
            tileOverlayManager.tileOverlays.clear();

            tileOverlayManager.tileProvider = null;

            tileOverlayManager.mapStyle = null;
            tileOverlayManager.currentVenue = null;
        }

        // FloorSelectorManager
        FloorSelectorManager floorSelectorManager = selectionManager.floorSelectorManager;
        if( floorSelectorManager != null )
        {
            // Views
            FloorSelectorInterface fSelector = floorSelectorManager.floorSelector;
            if( fSelector != null )
            {
                View fSelectorView = fSelector.getView();

                if( fSelectorView != null )
                {
                    ViewParent viewParent = fSelectorView.getParent();
                    // The instanceof check also covers a null parent, so a detached selector view
                    // is skipped.
                    ViewGroup viewGroup = viewParent instanceof ViewGroup ? (ViewGroup) viewParent : null;
                    if( viewGroup != null )
                    {
                        viewGroup.removeView( fSelectorView );
                    }
                }

                floorSelectorManager.floorSelector = null;
                // The cast picks the FloorSelectorManagerListener overload of setListener when
                // null is passed.
                floorSelectorManager.setListener( (FloorSelectorManagerListener) null );
            }
            this.mapState.setCurrentBuilding( (Building) null ); // Selected building
        }

        // DisplayRuleManager
        DisplayRuleManager displayRuleManager = displayRules.displayRuleManager;
        DisplayRuleManagerConfig displayRuleManagerConfig = displayRuleManager.config;

        // Internal
        displayRuleManagerConfig.internalRules.reset();

        DisplayRuleSnapshot displayRuleSnapshot = displayRuleManagerConfig.primarySnapshot;
        if( displayRuleSnapshot != null )
        {
            displayRuleSnapshot.clear();
        }
        displayRuleSnapshot = displayRuleManagerConfig.secondarySnapshot;
        if( displayRuleSnapshot != null )
        {
            displayRuleSnapshot.clear();
        }

        // Custom
        displayRuleManagerConfig.customRules.clear();
        displayRuleManagerConfig.customRuleNames.clear();

        // The default zoom level returns to 13.0 so that a later setup starts from the same value
        // as a fresh manager.
        displayRuleManagerConfig.defaultZoomLevel = 13.0F;
        // The manager is marked invalidated so its next use rebuilds state instead of using the
        // cleared snapshots.
        displayRuleManager.invalidated.set( true );

        // MapDelegate / GoogleMapHolder
        MapDelegate googleMap = this.mapState.googleMapHolder.mapDelegate;
        if( googleMap != null )
        {
            // The map is cleared before the delegate is unbound, while the reference is still
            // available.
            googleMap.clear();
            this.mapState.googleMapHolder.setMapDelegate( null );
        }

        // 0: not initialized
        this.mapController.setState( 0 );

        // Finally, remove the reference from QuadaRix list of active MapControls
        QuadaRix quadaRix = QuadaRix.peekInstance();
        if( quadaRix != null )
        {
            if( quadaRix.mapControls != null )
            {
                quadaRix.mapControls.remove( this );
                if( quadaRix.mapControls.isEmpty() )
                {
                    // When no MapControls remain, the list is set to null rather than kept empty.
                    quadaRix.mapControls = null;
                }
            }
        }
        // Live data subscriptions
        for( String domain : new String[]{ "occupancy", "temperature", "position", "availability" } )
        {
            disableLiveData( domain );
        }
        liveDataManager = null;
        // And remove the reference to the context
        this.contextRef = null;
    }

    /**
     * Call from the containing Activity or Fragment onLowMemory() method.
     */
    public void onLowMemory()
    {
        if( dbglog.isDeveloperMode() )
        {
            dbglog.LogI( TAG, "EXTERNAL EVENT - onLowMemory" );
        }
    }

    /**
     * Call from the containing Activity or Fragment onPause() method.
     */
    public void onPause()
    {
        if( dbglog.isDeveloperMode() )
        {
            dbglog.LogI( TAG, "EXTERNAL EVENT - onPause" );
        }

        MapController mapController = this.mapController;
        if( QuadaRix.getInstance() != null && QuadaRix.isInitialized() )
        {
            long timeSinceCreation = System.currentTimeMillis() - mapController.stateCallbacks.getCreationTime();
            List<MPLocation> locations = QuadaRix.getLocations();
            SparseArray<MPLocation> staleLocations = new SparseArray<>();
            SparseArray<LocationViewEntry> entries = mapController.locationViewEntries;
            // Locations are reloaded only when there are view entries and the global location list
            // is not empty, so an empty list never triggers a reload.
            if( entries != null && entries.size() > 0 && !locations.isEmpty() )
            {
                for( int i = 0; i < mapController.locationViewEntries.size(); i++ )
                {
                    LocationViewEntry entry = mapController.locationViewEntries.valueAt( i );
                    if( entry != null )
                    {
                        LocationView locationView = entry.locationView;
                        // Collect inactive location views that have not been updated for more than 45 seconds
                        if( locationView != null && timeSinceCreation - entry.timestamp > 45000L && !locationView.isActive() && (locationView.flags & 0x80) == 0 )
                        {
                            int locationIntId = locationView.locationIntId;
                            // This is a linear scan of every location for each stale view. Every
                            // location whose intId matches is appended under that id, so a later
                            // duplicate id replaces the earlier entry in the SparseArray.
                            for( MPLocation location : locations )
                            {
                                if( location.intId == locationIntId )
                                {
                                    staleLocations.append( locationIntId, location );
                                }
                            }
                        }
                    }
                }
                // reloadLocations is called even when no entry qualified, in which case it
                // receives an empty SparseArray.
                mapController.reloadLocations( staleLocations );
            }
        }

        AnalyticsTracker.getInstance().track( AnalyticsEvent.create( LogDomain.APP_LIFE_TIME, Event.ENTERED_BACKGROUND ) );
    }

    /**
     * Call from the containing Activity or Fragment onRestoreInstanceState() method.
     */
    public void onRestoreInstanceState( Bundle bundle )
    {
        if( dbglog.isDeveloperMode() )
        {
            dbglog.LogI( TAG, "EXTERNAL EVENT - onRestoreInstanceState" );
        }
    }

    /**
     * Call from the containing Activity or Fragment onResume() method.
     */
    public void onResume()
    {
        if( dbglog.isDeveloperMode() )
        {
            dbglog.LogI( TAG, "EXTERNAL EVENT - onResume" );
        }
    }

    /**
     * Call from the containing Activity or Fragment onSaveInstanceState() method.
     */
    public void onSaveInstanceState( Bundle bundle )
    {
        if( dbglog.isDeveloperMode() )
        {
            dbglog.LogI( TAG, "EXTERNAL EVENT - onSaveInstanceState" );
        }
    }

    /**
     * Call from the containing Activity or Fragment onStart() method.
     */
    public void onStart()
    {
        if( dbglog.isDeveloperMode() )
        {
            dbglog.LogI( TAG, "EXTERNAL EVENT - onStart" );
        }

        mapController.onStart();
        AnalyticsTracker.getInstance().track( AnalyticsEvent.create( LogDomain.APP_LIFE_TIME, Event.ENTERED_FOREGROUND ) );
    }

    /**
     * Call from the containing Activity or Fragment onStop() method.
     */
    public void onStop()
    {
        if( dbglog.isDeveloperMode() )
        {
            dbglog.LogI( TAG, "EXTERNAL EVENT - onStop" );
        }

        mapController.onStop();
    }

    /**
     * Refreshes the Map.
     */
    public void refreshMap()
    {
        mapController.refreshMap();
    }

    /**
     * Unregisters a listener that was previously registered with addOnCameraIdleListener.
     *
     * @param listener The callback to remove.
     */
    public void removeOnCameraIdleListener( MapDelegate.CameraIdleListener listener )
    {
        mapListeners.cameraIdleListeners.remove( listener );
    }

    /**
     * Unregisters a listener that was previously registered with addOnCameraMoveCanceledListener.
     *
     * @param listener The callback to remove.
     */
    public void removeOnCameraMoveCanceledListener( MapDelegate.CameraMoveCanceledListener listener )
    {
        mapListeners.cameraMoveCanceledListeners.remove( listener );
    }

    /**
     * Unregisters a listener that was previously registered with addOnCameraMoveListener.
     *
     * @param listener The callback to remove.
     */
    public void removeOnCameraMoveListener( MapDelegate.CameraMoveListener listener )
    {
        mapListeners.cameraMoveListeners.remove( listener );
    }

    /**
     * Unregisters a listener that was previously registered with addOnCameraMoveStartedListener.
     *
     * @param listener The callback to remove.
     */
    public void removeOnCameraMoveStartedListener( MapDelegate.CameraMoveStartedListener listener )
    {
        mapListeners.cameraMoveStartedListeners.remove( listener );
    }

    /**
     * Reset the display rule set to a list of locations.
     *
     * @param locations A List of Location.
     *
     */
    public void resetDisplayRule( List<MPLocation> locations )
    {
        if( locations == null || locations.isEmpty() )
        {
            return;
        }

        DisplayRuleManager displayRuleManager = displayRules.displayRuleManager;

        // The write lock is held for the whole batch so readers never see a partially reset set.
        // Unlocking is in finally, so an exception still releases the lock.
        displayRuleManager.lock.writeLock().lock();

        try
        {
            int itemIndex = locations.size();
            // Iterating from the last index down to 0 visits each item once. Null entries are
            // skipped.
            while( --itemIndex >= 0 )
            {
                MPLocation location = locations.get( itemIndex );
                if( location != null )
                {
                    displayRuleManager.locationRuleNames.remove( location.intId );
                }
            }
        }
        finally
        {
            displayRuleManager.lock.writeLock().unlock();
        }
    }

    /**
     * Set the floor index on the map.
     * @param floorIndex The floor index.
     */
    public void selectFloor( int floorIndex )
    {
        selectionManager.selectFloor( floorIndex );
    }

    /**
     * Select the location on the map.
     * @param location The location to select.
     */
    public void selectLocation( MPLocation location )
    {
        selectionManager.selectLocation( location, true, true, true, 0, 0, null, false );
    }

    /**
     * Set the zoom level from which building outlines are shown.
     *
     * @param outlineShowingZoomLevel The zoom level.
     *
     */
    public void setBuildingOutlineShowingZoomLevel( int outlineShowingZoomLevel )
    {
        mapController.buildingOutlineShowingZoomLevel = outlineShowingZoomLevel;
    }

    /**
     * Set the building outlines stroke color.
     * @param color The ARGB color.
     */
    public void setBuildingOutlineStrokeColor( int color )
    {
        MapController mapController = mapAttributes.mapControl.mapController;

        // If we have new color and we're drawing...
        if( color != mapController.buildingOutlineStrokeColor && !mapController.buildingOutlines.isEmpty() )
        {
            mapAttributes.mapControl.mapController.buildingOutlines.clear();
            // A stroke color change clears the drawn outlines. MAX_VALUE can never equal a real
            // zoom level, so the next pass redraws the outlines.
            mapAttributes.mapControl.mapController.lastOutlineZoomLevel = Integer.MAX_VALUE;
        }

        mapAttributes.mapControl.mapController.buildingOutlineStrokeColor = color;
    }

    /**
     * Set the tile cache scheme.
     * @param cacheScheme The cache scheme to use.
     * @deprecated Tile cache schemes are deprecated.
     */
   @Deprecated
    public void setCacheScheme( @TileCacheScheme int cacheScheme)
    {
        final TileCacheStrategy strategy = TileCacheStrategy.fromValue( cacheScheme );

        // Only applied when a map is bound
        if( mapState.tileOverlayManager != null )
        {
            mapState.tileOverlayManager.cacheStrategy = strategy;
        }
    }

    /**
     * Set the clicked POI highlighter fill color.
     *
     * @param color The fill color.
     */
    public void setClickedPOIHighlightFillColor( int color )
    {
        mapAttributes.clickedPOIHighlight.fillColor = color;
        mapAttributes.clickedPOIHighlight.update();
    }

    /**
     * Set the clicked POI highlighter stroke color.
     *
     * @param color The stroke color.
     */
    public void setClickedPOIHighlightOutlineStrokeColor( int color )
    {
        mapAttributes.clickedPOIHighlight.strokeColor = color;
        mapAttributes.clickedPOIHighlight.update();
    }
    /**
     * Set the clicked POI highlighter stroke width.
     *
     * @param width The stroke width.
     */
    public void setClickedPOIHighlightOutlineStrokeWidth( float width )
    {
        mapAttributes.clickedPOIHighlight.strokeWidth = width;
        mapAttributes.clickedPOIHighlight.update();
    }

    /**
     * Set the clicked POI highlighter zoom level.
     *
     * @param zoomLevel The zoom level.
     */
    public void setClickedPOIHighlightShowingZoomLevel(float zoomLevel)
    {
        mapAttributes.clickedPOIHighlight.showingZoomLevel = zoomLevel;
        mapAttributes.clickedPOIHighlight.update();
    }

    /**
     * Sets the current position.
     *
     * @param positionResult the PositionResult.
     * @see PositionProviderInterface
     */
    public void setCurrentPosition( PositionResult positionResult )
    {
        mapState.setCurrentPosition( positionResult );
    }

    /**
     * Set the default display rule.
     * @param displayRule A MPLocationDisplayRule object.
     */
    public void setDefaultDisplayRule( LocationDisplayRule displayRule )
    {
        DisplayRuleManager displayRuleManager = displayRules.displayRuleManager;

        displayRuleManager.lock.writeLock().lock();

        try
        {
            displayRuleManager.config.defaultDisplayRule = displayRule;
        }
        finally
        {
            displayRuleManager.lock.writeLock().unlock();
        }
    }

    /**
     * Set a display rule to a list of locations.
     * @param displayRule A MPLocationDisplayRule object.
     * @param locations   A List of MPLocation.
     */
    public void setDisplayRule( LocationDisplayRule displayRule, List<MPLocation> locations )
    {
        if( displayRule == null || locations == null || locations.isEmpty() )
        {
            return;
        }

        DisplayRuleManager displayRuleManager = displayRules.displayRuleManager;

        // The location-to-name mapping and the registration of the rule happen under the same
        // write lock, so readers never see a name whose rule is not yet registered.
        displayRuleManager.lock.writeLock().lock();

        try
        {
            String name = displayRule.getName();
            int itemIndex = locations.size();
            while( --itemIndex >= 0 )
            {
                MPLocation location = locations.get( itemIndex );
                if( location != null )
                {
                    // Locations are keyed by intId, so a later rule replaces any earlier rule for
                    // that location.
                    displayRuleManager.locationRuleNames.put( location.intId, name );
                }
            }
            displayRuleManager.config.addDisplayRule( displayRule );
        }
        finally
        {
            displayRuleManager.lock.writeLock().unlock();
        }
    }

    /**
     * Set a (custom) icon size for the default display rule.
     * @param defaultIconSize The icon size.
     */
    public void setDisplayRuleDefaultIconSize( int defaultIconSize )
    {
        // The map is refreshed only when the static setter reports a change, so setting the
        // current value again causes no redraw. The value is static and applies to every
        // MapControl.
        if( DisplayRuleManager.setDefaultIconSize( defaultIconSize ) )
        {
            mapController.refreshMap( 1024 );
        }
    }

    /**
     * Set the maximum number of characters to be displayed in a POI label.
     *
     * @param labelMaxCharLength The maximum number of characters allowed in a POI label.
     */
    public void setDisplayRuleDefaultLabelMaxCharLength( int labelMaxCharLength )
    {
        // The map is refreshed only when the static setter reports a change. The value is static
        // and applies to every MapControl.
        if( DisplayRuleManager.setDefaultLabelMaxCharLength( labelMaxCharLength ) )
        {
            mapController.refreshMap( 512 );
        }
    }

    /**
     * Set the floor selector control used to select the building floors.
     *
     * @param floorSelector The floor selector control to use.
     */
    public void setFloorSelector( FloorSelectorInterface floorSelector )
    {
        // The listener is reattached after the new selector is set, and the controller is told
        // about the change last.
        selectionManager.floorSelectorManager.setFloorSelector( floorSelector, null );
        selectionManager.floorSelectorManager.setListener( mapListeners.floorSelectorManagerListener );
        mapController.onFloorSelectorChanged();
    }

    /**
     * Binds this MapControl to a map. Has no effect if a map is already bound.
     * @param map The map.
     * @param mapView The map view.
     */
    public void setGoogleMap( MapDelegate map, View mapView )
    {
        Preconditions.checkMainThread();

        GoogleMapHolder googleMapHolder = mapState.googleMapHolder;

        // Binding happens once. If either a delegate or a view is already present, the call is
        // ignored, including the map and view passed in.
        if( googleMapHolder.mapDelegate == null && mapController.mapView == null )
        {
            if( MapDelegateRegistry.enabled )
            {
                MapDelegateRegistry.mapDelegate = map;
            }

            // Instantiate tile overlay manager
            TileOverlayManager tileOverlayManager = new TileOverlayManager( QuadaRix.getAPIKey(), map );

            // Take over tile size value if set
            if( tileSize != null )
            {
                // A tile size set before binding is handed to the new manager and then cleared, so
                // later calls go through the manager instead.
                tileOverlayManager.tileSize = tileSize;
                tileSize = null;
            }

            // Update attached MapState
            mapState.tileOverlayManager = tileOverlayManager;

            // Add listeners
            final MapListeners mapListeners = this.mapListeners;
            {
                map.setOnCameraIdleListener( mapListeners.internalCameraIdleListener );
                map.setOnCameraMoveListener( mapListeners.internalCameraMoveListener );
                map.setOnCameraMoveCanceledListener( mapListeners.internalCameraMoveCanceledListener );
                map.setOnCameraMoveStartedListener( mapListeners.internalCameraMoveStartedListener );
                map.setOnMarkerClickListener( mapListeners.internalMarkerClickListener );
                map.setOnMarkerDragListener( mapListeners.internalMarkerDragListener );
                map.setOnInfoWindowClickListener( mapListeners.internalInfoWindowClickListener );
                map.setOnInfoWindowCloseListener( mapListeners.internalInfoWindowCloseListener );
                map.setOnInfoWindowLongClickListener( mapListeners.internalInfoWindowLongClickListener );
                map.setOnMapClickListener( mapListeners.internalMapClickListener );
                map.setOnMapLongClickListener( mapListeners.internalMapLongClickListener );
            }

            // The map's own building and indoor layers are turned off before the delegate is
            // bound, so they do not mix with the QuadaRix overlays.
            map.setBuildingsEnabled( false );
            map.setIndoorEnabled( false );

            // Bind MapControl instance to MapDelegate
            googleMapHolder.setMapDelegate( map );

            mapController.setMapView( mapView );

            mapController.setupMap();
        }
    }

    /**
     * Sets a custom InfoWindowAdapter.
     * @param adapter the adapter.
     */
    public void setInfoWindowAdapter( MapDelegate.InfoWindowAdapter adapter )
    {
        Preconditions.checkMainThread();
        MapDelegate mapDelegate = this.mapState.googleMapHolder.mapDelegate;
        if( mapDelegate != null )
        {
            mapDelegate.setInfoWindowAdapter( adapter );
        }
    }

    /**
     * Sets the image adapter used for location clusters.
     * @param adapter The adapter.
     */
    public void setLocationClusterImageAdapter( MPLocationClusterImageAdapter adapter )
    {
        mapController.clusterImageAdapter = adapter;
    }

    /**
     * Determines whether the SDK should cluster nearby points of interest.
     *
     * <p>
     * Must be called before the MapControl is ready (see {@link #init(OnLoadingDataReadyListener)}).
     * </p>
     *
     * @param enabled {@code true} to enable POI clustering; {@code false} to disable it.
     */
    public void setLocationClusteringEnabled( boolean enabled )
    {
        // Clustering can change only before the control reaches a ready state (4 to 7). Once
        // ready, the call is ignored outside developer mode and throws inside it.
        if( !isReady() )
        {
            ClusteringSettings clusteringSettings;
            clusteringSettings = mapController.clusteringSettings;
            clusteringSettings.clusteringEnabled = enabled;
            clusteringSettings.clusteringSetByUser = true;
        }
        else if( dbglog.isDeveloperMode() )
        {
            throw new QuadaRixException( "Must be invoked BEFORE calling MapControl.init()" );
        }
    }

    /**
     * Set to true if the SDK should hide points of interest that otherwise would overlap
     *
     * @param overlapRemovalEnabled whether the SDK should hide overlapping points of interest
     */
    public void setLocationHideOnIconOverlapEnabled( boolean overlapRemovalEnabled )
    {
        ClusteringSettings clusteringSettings = mapController.clusteringSettings;
        clusteringSettings.hideOnOverlapEnabled = overlapRemovalEnabled;
        // Unlike clustering, hide-on-overlap may be changed at any time. The SetByUser flag stops
        // app settings from overriding it later.
        clusteringSettings.hideOnOverlapSetByUser = true;
    }

    /**
     * Sets the font of the map labels.
     *
     * @param typeface the TypeFace (font) to set for the map's labels.
     * @param style    the typeface style.
     * @param allCaps  whether to force all labels to be in all caps.
     */
    public void setMapLabelFont( Typeface typeface, final int style, final boolean allCaps )
    {
        // Label settings are static, so they affect the labels of every MapControl.
        MapLabelSettings.setTypeface( typeface );
        MapLabelSettings.setTypefaceStyle( style );
        MapLabelSettings.setAllCaps( allCaps );
    }

    /**
     * Sets the text size of the map labels.
     *
     * @param textSize The text size.
     */
    public void setMapLabelTextSize( int textSize )
    {
        MapLabelSettings.setTextSize( textSize );
    }

    /**
     * Sets the map padding.
     *
     * @param left Left padding (in pixels) of the map's viewport
     * @param top Top padding (in pixels) of the map's viewport
     * @param right Right padding (in pixels) of the map's viewport
     * @param bottom Bottom padding (in pixels) of the map's viewport
     */
    public void setMapPadding( int left, int top, int right, int bottom )
    {
        // GoogleMapHolder
        MapDelegate mapDelegate = mapState.googleMapHolder.mapDelegate;
        if( mapDelegate != null )
        {
            mapDelegate.setPadding( left, top, right, bottom );
        }
        // Attributes cache
        mapAttributes.mapPadding = new MapPadding( left, top, right, bottom );
        // MapController
        mapController.updateMapPadding();
    }

    /**
     * Set a {@link MapStyle} style to use for this MapControl instance.
     *
     * <p>You can obtain all available styles by calling {@link QuadaRix#getMapStyles()}.</p>
     *
     * @param mapStyle the style to use.
     *
     * @see MapStyle
     */
    public void setMapStyle( MapStyle mapStyle )
    {
        // Calls made off the main thread are ignored without any error.
        if( Preconditions.isMainThread() )
        {
            if( mapState.tileOverlayManager == null )
            {
                return;
            }

            mapState.tileOverlayManager.setMapStyle( mapStyle );
        }
    }

    /**
     * Sets the {@link OnBuildingFoundAtCameraTargetListener}.
     * @param listener the callback to be invoked when the current building changes.
     */
    public void setOnCurrentBuildingChangedListener( OnBuildingFoundAtCameraTargetListener listener )
    {
        mapListeners.onCurrentBuildingChangedListener = listener;
    }

    public void setOnCurrentVenueChangedListener( OnVenueFoundAtCameraTargetListener listener )
    {
        mapListeners.onCurrentVenueChangedListener = listener;
    }

    public void setOnFloorUpdateListener( OnFloorUpdateListener listener )
    {
        mapListeners.setOnFloorUpdateListener( listener );
    }

    public void setOnLocationClusterClickListener( OnLocationClusterClickListener listener )
    {
        mapListeners.locationClusterClickListener = listener;
    }

    /**
     * Sets the {@link OnLocationSelectedListener}.
     * @param listener the callback to be invoked when a Location is selected.
     */
    public void setOnLocationSelectedListener( OnLocationSelectedListener listener )
    {
        mapListeners.locationSelectedListener = listener;
    }

    /**
     * Sets an OnMapClickListener to receive map click events.
     *
     * @param listener the callback to be invoked when the user clicks on the map.
     */
    public void setOnMapClickListener( OnMapClickListener listener )
    {
        mapListeners.mapClickListener = listener;
    }

    /**
     * Sets an OnMapLongClickListener to receive map long click events.
     *
     * @param listener the callback to be invoked when the user long-clicks on the map.
     */
    public void setOnMapLongClickListener( OnMapLongClickListener listener )
    {
        mapListeners.mapLongClickListener = listener;
    }

    /**
     * Sets a listener to receive marker click events.
     *
     * @param listener the callback to be invoked when the user clicks on a marker.
     */
    public void setOnMarkerClickListener( MapDelegate.MarkerClickListener listener )
    {
        mapListeners.markerClickListener = listener;
    }

    /**
     * Sets a listener for marker drag events.
     * @param listener the MarkerDragListener object.
     */
    public void setOnMarkerDragListener( MapDelegate.MarkerDragListener listener )
    {
        mapListeners.markerDragListener = listener;
    }

    /**
     * Sets a listener for marker info window click events.
     * @param listener the InfoWindowClickListener object.
     */
    public void setOnMarkerInfoWindowClickListener( MapDelegate.InfoWindowClickListener listener )
    {
        mapListeners.infoWindowClickListener = listener;
    }

    /**
     * Sets a listener for marker info window close events.
     * @param listener the InfoWindowCloseListener object.
     */
    public void setOnMarkerInfoWindowCloseListener( MapDelegate.InfoWindowCloseListener listener )
    {
        mapListeners.infoWindowCloseListener = listener;
    }

    /**
     * Sets a listener for marker info window long click events.
     * @param listener the InfoWindowLongClickListener object.
     */
    public void setOnMarkerInfoWindowLongClickListener( MapDelegate.InfoWindowLongClickListener listener )
    {
        mapListeners.infoWindowLongClickListener = listener;
    }

    /**
     * Sets the callback invoked before locations are updated on the map.
     *
     * @param callback The callback.
     */
    public void setOnWillUpdateLocationsOnMap( OnWillUpdateLocationsOnMap callback )
    {
        // The callback is held by a process-wide notifier, so setting it replaces the callback
        // used by every MapControl.
        WillUpdateLocationsNotifier.getInstance().callback = callback;
    }

    /**
     * Toggle whether tiles should fade in when they're added on the map.
     * @param fade true to fade in, false otherwise.
     */
    public void setTileFadeIn( boolean fade )
    {
        TileOverlayManager tileOverlayManager = mapState.tileOverlayManager;
        if( tileOverlayManager != null )
        {
            tileOverlayManager.fadeIn = fade;

            // Forces reload
            tileOverlayManager.tileOverlays.clear();
        }
    }

    /**
     * Set the floor tile size for the floor overlay.
     * @param tileSize The floor tile size.
     * @deprecated Use {@link #setTileSize(TileSize)}.
     */
    @Deprecated
    public void setTileSize( @FloorTileSize int tileSize )
    {
        mapAttributes.setTileSize( TileSize.fromValue( tileSize ) );
    }

    /**
     * Set the floor tile size for the floor overlay.
     * @param tileSize The floor tile size.
     */
    public void setTileSize( TileSize tileSize )
    {
        mapAttributes.setTileSize( tileSize );
    }

    /**
     * Sets the camera tilt angle used while tracking the user position.
     *
     * @param angle The tilt angle.
     */
    public void setTrackingPositionTiltAngle( float angle )
    {
        mapController.trackingTiltAngle = angle;
    }

    /**
     * Change the user location icon with a specified display rule.
     *
     * @param displayRule The display rule used to extract the icon from.
     * @return Always true.
     * @deprecated Use the {@link PositionIndicator} returned by {@link #getPositionIndicator()}.
     */
    @Deprecated
    public boolean setUserLocationIconFromDisplayRule( LocationDisplayRule displayRule )
    {
        // This dereferences positionIndicator, which onDestroy sets to null, so it must not be
        // called after destroy.
        mapController.positionIndicator.setIconFromDisplayRule( displayRule );
        return true;
    }

    /**
     * Shows or hides the building outlines on the map.
     *
     * @param showBuildingOutline true to show the building outlines on the map. False to hide building outlines on the map.
     */
    public void showBuildingOutline( boolean showBuildingOutline )
    {
        mapController.showBuildingOutline = showBuildingOutline;

        if( showBuildingOutline )
        {
            // The listener is added directly here, without the duplicate check used by the public
            // addOnCameraIdleListener.
            mapController.listenerCallbacks.addOnCameraIdleListener( mapController.buildingOutlineCameraIdleListener );
        }
        else
        {
            mapController.listenerCallbacks.removeOnCameraIdleListener( mapController.buildingOutlineCameraIdleListener );
        }

        // Reset current center
        mapController.lastOutlineCenter = null;
        // Reset last zoom level
        mapController.lastOutlineZoomLevel = Integer.MAX_VALUE;
    }

    /**
     * Determines whether an InfoWindow should be shown when the selected location is also clicked on the map.
     * @param showInfoWindowOnClickedLocation true to show the location InfoWindow when selected.
     *                                        False to hide location InfoWindow when the location is selected.
     */
    public void showInfoWindowOnClickedLocation( boolean showInfoWindowOnClickedLocation )
    {
        mapAttributes.showInfoWindowOnClickedLocation = showInfoWindowOnClickedLocation;
    }

    /**
     * Shows or hides the position of the user on the map.
     * @param showUserLocation true to show the user position.
     */
    public void showUserPosition( boolean showUserLocation )
    {
        MapState mapState = this.mapState;
        mapState.userPositionShown = showUserLocation;
        mapState.mapControl.mapController.updatePositionIndicator();
    }

    /**
     * Track the user position.
     *
     * @param trackUserPosition true to track user's position.
     * @param animated has no effect.
     * @return Always true.
     *
     * @deprecated The animate-bool has no effect.
     */
    @Deprecated
    public boolean trackUserPosition( boolean trackUserPosition, boolean animated )
    {
        // Any explicit tracking choice cancels pending automatic tracking, whether tracking is
        // turned on or off.
        mapState.autoTrackingPending = false;

        if( trackUserPosition )
        {
            mapController.startTrackingPosition();
        }
        else
        {
            mapController.stopTrackingPosition();
        }

        return true;
    }

    /**
     * Sets a new position on the map.
     *
     * @param result the new {@link PositionResult}. Ignored if null.
     */
    public void updatePosition( PositionResult result )
    {
        // Null results, or calls made while no position listener exists, are ignored without any
        // effect.
        if( mapListeners.positionUpdateListener != null && result != null )
        {
            mapListeners.positionUpdateListener.onPositionUpdate( result );
        }
    }

    /**
     * Unbinds this MapControl from the map. Does nothing.
     *
     * @deprecated This method has no effect.
     */
    @Deprecated
    public void unbindFromMap()
    {
    }

    /**
     * Get the context this MapControl was created with.
     *
     * @return The context, or null.
     */
    Context getContext2()
    {
        // After onDestroy the reference is null and this returns null. It also returns null once
        // the context has been collected.
        if( this.contextRef != null )
        {
            return contextRef.get();
        }
        return null;
    }

    /**
     * Displays a List of MPLocation in a visible bounding area.
     *
     * @param locations     A list of MPLocation to display in bounding area.
     * @param animate       Set {@code true} if the moving camera should be animated.
     */
    public boolean displaySearchResults( List<MPLocation> locations, boolean animate )
    {
        return displaySearchResults( locations, animate, 0, true, null, 0, null, null);
    }

    /**
     * Displays a List of {@link MPLocation} in a visible bounding area.
     *
     * @param locations         A list of MPLocation to display in bounding area.
     * @param animate           Defines whether animation should be enabled for the moving camera.
     * @param animateDuration   Duration of the map zoom animation.
     */
    public boolean displaySearchResults( List<MPLocation> locations, boolean animate, int animateDuration )
    {
        return displaySearchResults( locations, animate, animateDuration, true, null, 0, null, null );
    }

    /**
     * Displays a List of {@link MPLocation} in a visible bounding area.
     *
     * @param locations      A list of MPLocation to display in bounding area.
     * @param animate        Set {@code true} if the moving camera should be animated.
     * @param animateDuration Duration of the map zoom animation.
     * @param readyCallback  A callback which will be notified when the search results have been displayed.
     */
    public boolean displaySearchResults( List<MPLocation> locations, boolean animate, int animateDuration, ReadyListener readyCallback )
    {
        return displaySearchResults( locations, animate, animateDuration, true, null, 0, null, readyCallback );
    }

    /**
     * Displays a List of {@link MPLocation} in a visible bounding area.
     *
     * @param locations         A list of MPLocation to display in bounding area.
     * @param animate           Defines whether animation should be enabled for the moving camera.
     * @param animateDuration   Duration of the map zoom animation.
     * @param highlightSearch   Whether the search results should be highlighted.
     */
    public boolean displaySearchResults( List<MPLocation> locations, boolean animate, int animateDuration, boolean highlightSearch )
    {
        return displaySearchResults( locations, animate, animateDuration, highlightSearch, null, 0, null, null);
    }

    /**
     * Displays a List of {@link MPLocation} in a visible bounding area.
     *
     * @param locations            A list of MPLocation to display in bounding area.
     * @param animate              Defines whether animation should be enabled for the moving camera.
     * @param animateDuration      Duration of the map zoom animation.
     * @param highlightSearch      Whether the search results should be highlighted.
     * @param cameraUpdate         An optional camera update to use.
     * @param boundingBoxPadding   Padding of the bounding box.
     * @param callback             Notified when the animation has finished or been canceled.
     */
    public boolean displaySearchResults( List<MPLocation> locations, boolean animate, int animateDuration, boolean highlightSearch, CameraUpdate cameraUpdate, int boundingBoxPadding, MapDelegate.CancelableCallback callback )
    {
        return displaySearchResults( locations, animate, animateDuration, highlightSearch, cameraUpdate, boundingBoxPadding, callback, null);
    }

    /**
     * Displays a List of {@link MPLocation} in a visible bounding area.
     *
     * @param locations            A list of MPLocation to display in bounding area.
     * @param animate              Defines whether animation should be enabled for the moving camera.
     * @param animateDuration      Duration of the map zoom animation.
     * @param highlightSearch      Whether the search results should be highlighted.
     * @param cameraUpdate         An optional camera update to use.
     * @param boundingBoxPadding   Padding of the bounding box.
     * @param callback             Notified when the animation has finished or been canceled.
     * @param readyCallback        Notified when the search results have been displayed.
     */
    public boolean displaySearchResults( List<MPLocation> locations, boolean animate, int animateDuration, boolean highlightSearch, CameraUpdate cameraUpdate, int boundingBoxPadding, MapDelegate.CancelableCallback callback, ReadyListener readyCallback )
    {
        return mapController.displaySearchResults( locations, animate, animateDuration, highlightSearch, cameraUpdate, boundingBoxPadding, callback, readyCallback );
    }

    /**
     * Reset the display rule set to a location.
     *
     * @param location A Location.
     *
     */
    public void resetDisplayRule( MPLocation location )
    {
        if( location == null )
        {
            return;
        }

        DisplayRuleManager displayRuleManager = displayRules.displayRuleManager;

        displayRuleManager.lock.writeLock().lock();

        try
        {
            displayRuleManager.locationRuleNames.remove( location.intId );
        }
        finally
        {
            displayRuleManager.lock.writeLock().unlock();
        }
    }

    /**
     * Set the display rule with the given name to the location.
     *
     * @param displayRuleName  The name of the display rule.
     * @param location         The Location to apply the display rule on.
     */
    public void setDisplayRule( String displayRuleName, MPLocation location )
    {
        // A null or empty name, or a null location, is ignored without any change.
        if( displayRuleName == null || displayRuleName.isEmpty() || location == null )
        {
            return;
        }

        DisplayRuleManager displayRuleManager = displayRules.displayRuleManager;

        displayRuleManager.lock.writeLock().lock();

        try
        {
            LocationDisplayRule displayRule = displayRuleManager.config.getDisplayRule( displayRuleName );
            // An unknown rule name leaves every mapping unchanged. The return inside try still
            // releases the lock through finally.
            if( displayRule == null )
            {
                if( dbglog.isDeveloperMode() )
                {
                    dbglog.LogW( DisplayRuleManager.TAG, "setDisplayRule: can't find display rule with this name: " + displayRuleName );
                }
                return;
            }

            displayRuleManager.locationRuleNames.put( location.intId, displayRuleName );
        }
        finally
        {
            displayRuleManager.lock.writeLock().unlock();
        }
    }

    /**
     * Set the display rule with the given name to a list of locations.
     *
     * @param displayRuleName  The name of the display rule.
     * @param locations         A List of Location.
     */
    public void setDisplayRule( String displayRuleName, List<MPLocation> locations )
    {
        if( displayRuleName == null || displayRuleName.isEmpty() || locations == null || locations.isEmpty() )
        {
            return;
        }

        DisplayRuleManager displayRuleManager = displayRules.displayRuleManager;

        displayRuleManager.lock.writeLock().lock();

        try
        {
            LocationDisplayRule displayRule = displayRuleManager.config.getDisplayRule( displayRuleName );
            // The name is validated once before the loop, so either all given locations are mapped
            // or none are.
            if( displayRule == null )
            {
                if( dbglog.isDeveloperMode() )
                {
                    dbglog.LogW( DisplayRuleManager.TAG, "setDisplayRule: can't find display rule with this name: " + displayRuleName );
                }
                return;
            }

            int itemIndex = locations.size();
            while( --itemIndex >= 0 )
            {
                MPLocation location = locations.get( itemIndex );
                if( location != null )
                {
                    displayRuleManager.locationRuleNames.put( location.intId, displayRuleName );
                }
            }
        }
        finally
        {
            displayRuleManager.lock.writeLock().unlock();
        }
    }

    /**
     * Set a display rule to the location.
     *
     * @param displayRule  The display rule to apply for the given location.
     * @param location     The Location to apply the display rule on.
     */
    public void setDisplayRule( LocationDisplayRule displayRule, MPLocation location )
    {
        if( displayRule == null || location == null )
        {
            return;
        }

        DisplayRuleManager displayRuleManager = displayRules.displayRuleManager;
        displayRuleManager.setDisplayRule( displayRule, location );
    }

    /**
     * Displays a List of MPLocation in a visible bounding area.
     *
     * @param locations    A list of MPLocation to display in bounding area.
     * @param readyListener Notified when the search results have been displayed.
     */
    public boolean displaySearchResults( List<MPLocation> locations, ReadyListener readyListener )
    {
        return displaySearchResults( locations, true, 0, true, null, 0, null, readyListener);
    }

    public void selectLocation( MPLocation location, boolean fromUser )
    {
        selectionManager.selectLocation( location, true, fromUser, true, 0, 0, null, false );
    }

    public void selectLocation( MPLocation location, boolean fromSearch, boolean showInfoWindow, boolean moveMap )
    {
        selectionManager.selectLocation( location, fromSearch, showInfoWindow, moveMap, 0, 0, null, false );
    }

    public boolean trackUserPosition( boolean trackUserPosition )
    {
        // Any explicit tracking choice cancels pending automatic tracking, whether tracking is
        // turned on or off.
        mapState.autoTrackingPending = false;

        if( trackUserPosition )
        {
            mapController.startTrackingPosition();
        }
        else
        {
            mapController.stopTrackingPosition();
        }

        return true;
    }

    private final SelectionCallbacks selectionCallbacks = new SelectionCallbacks()
    {
        @Override
        public void deselectLocation()
        {
            selectionManager.deselectLocation();
        }

        @Override
        public FloorSelectorManager getFloorSelectorManager()
        {
            return selectionManager.floorSelectorManager;
        }

        @Override
        public OnVenueFoundAtCameraTargetListener getOnVenueFoundListener()
        {
            return selectionManager.onVenueFoundListener;
        }

        @Override
        public MapPolygon getSelectedPOIAreaPolygon()
        {
            return selectionManager.selectedPOIAreaPolygon;
        }

        @Override
        public boolean isLocationUserSelectable( MPLocation location )
        {
            LocationSelectionManager selectionManager = MapControl.this.selectionManager;
            // A null location is never user-selectable.
            if( location == null )
            {
                return false;
            }

            LocationDisplayRule displayRule = null;

            LocationView locationView = location.locationView;
            if( locationView != null )
            {
                displayRule = locationView.displayRule;
            }

            // The rule on the location's view takes precedence. Otherwise the rule for the
            // location's type is used, and with no rule at all the location is not selectable.
            if( displayRule == null )
            {
                displayRule = selectionManager.stateCallbacks.getDisplayRuleManager().getDisplayRule( location.getType() );
            }

            if( displayRule != null )
            {
                // Whether the location can be selected depends on the map's current zoom level.
                return displayRule.isSelectableAtZoom( selectionManager.stateCallbacks.getMapState().googleMapHolder.getCurrentZoom() );
            }

            return false;
        }

        @Override
        public void selectLocation( MPLocation location, boolean fromSearch, boolean showInfoWindow, boolean moveMap, float armLength, int animationDurationMS, MapDelegate.CancelableCallback callback, boolean keepAdditionalLocations )
        {
            MapControl.this.selectionManager.selectLocation( location, fromSearch, showInfoWindow, moveMap, armLength, animationDurationMS, callback, keepAdditionalLocations );
        }

        @Override
        public void updateSelectedPOI( int styleHandle )
        {
            selectionManager.updateSelectedPOI( styleHandle );
        }
    };

    public void selectLocation( MPLocation location, boolean fromSearch, boolean showInfoWindow, boolean moveMap, boolean keepAdditionalLocations )
    {
        selectionManager.selectLocation( location, fromSearch, showInfoWindow, moveMap, 0, 0, null, keepAdditionalLocations );
    }

    private final MapCallbacks mapCallbacks = new MapCallbacks()
    {
        @Override
        public boolean canUpdateMarkersOnTheMap()
        {
            return MapControlState.canUpdateMarkers( mapController.getState() );
        }

        @Override
        public void updateFromCameraEvent( int locationDataChangeType, int dataChangeSubType )
        {
            mapController.updateFromCameraEvent( locationDataChangeType, dataChangeSubType );
        }

        @Override
        public MPLocation getLocation( LocationCluster cluster )
        {
            return mapController.getLocation( cluster );
        }

        @Override
        public CameraPosition getMapCameraCurrentPosition()
        {
            MapController mapController = MapControl.this.mapController;
            // The dirty flag is cleared together with reading a fresh camera position, and that
            // position is cached in currentCameraPosition. A bound map delegate is required.
            mapController.cameraPositionDirty = false;
            return mapController.currentCameraPosition = mapController.stateCallbacks.getMapState().googleMapHolder.mapDelegate.getCameraPosition();
        }

        @Override
        public boolean refreshMap( int updateFlags )
        {
            return mapController.refreshMap( updateFlags );
        }

        @Override
        public void updateMap( boolean isStateMap )
        {
            // Only the map state refreshes selection, markers and locations. The position
            // indicator and overlays are updated in every state.
            if( isStateMap )
            {
                mapController.updateSelectionVisibility();
                mapController.updateLocationMarkers();
                mapController.updateLocations( null, 4, null );
                mapController.refreshMap();
            }
            mapController.updatePositionIndicator();
            mapController.updateMapOverlays();
        }

        @Override
        public void updateVisibilityOfSelection()
        {
            mapController.updateSelectionVisibility();
        }

        @Override
        public MapDelegate.MarkerClickListener getMarkerClickListener( String markerId )
        {
            return mapController.markerClickListeners.get( markerId );
        }

        @Override
        public void doInitialMapControllerSetup( MIError error )
        {
            final MapController mapController = MapControl.this.mapController;
            // A sync error moves the state to 3, which is one of the states from which init may be
            // called again.
            if( error != null )
            {
                // 3: data sync failed
                mapController.setState( 3 );
            }
            else
            {
                final MapState mapState = mapController.stateCallbacks.getMapState();
                // Setup is skipped entirely after onDestroy, so no position listener is registered
                // on a destroyed control.
                if( !mapState.destroyed )
                {
                    // Set map controller's position listener
                    mapController.positionUpdateListener = new MapController.MapPositionUpdateListener( mapController, mapState );

                    QuadaRix mapsi = QuadaRix.peekInstance();
                    OnPositionUpdateListener listener = mapController.positionUpdateListener;

                    // The shared list is created lazily. peekInstance() is dereferenced here
                    // without a null check, so QuadaRix must exist when setup runs.
                    if( mapsi.positionUpdateListeners == null )
                    {
                        mapsi.positionUpdateListeners = new java.util.ArrayList<>();
                    }
                    // The listener is removed before it is added, so running setup again does not
                    // register the position listener twice.
                    mapsi.positionUpdateListeners.remove( listener );
                    mapsi.positionUpdateListeners.add( listener );

                    mapsi.setPositioningEnabled( true );

                    // White label check
                    Solution solution = QuadaRix.peekInstance().getCurrentSolution();
                    // Branding is shown unless a solution exists and is marked white label. A
                    // missing solution therefore shows branding.
                    mapController.stateCallbacks.getMapAttributes().showBranding = solution == null || !solution.mWhitelabel;
                    // UI
                    mapController.updateMapPadding();
                    mapController.setupMapContent();
                    // Process app settings if found
                    final ClusteringSettings clusteringSettings = mapController.clusteringSettings;
                    // This labelled block lets a missing config or missing settings skip only the
                    // app-settings parsing, while execution continues with updateScreenMaxRadius.
                    valueOf:
                    {
                        String poiGroupingKey = "poiGrouping";
                        String poiHideOnOverlapKey = "poiHideOnOverlap";

                        AppConfig appConfig = QuadaRix.getAppConfig();

                        if( appConfig == null )
                        {
                            if( dbglog.isDeveloperMode() )
                            {
                                dbglog.LogW( ClusteringSettings.TAG, "AppConfig data not available yet. Will use default values." );
                            }
                            break valueOf;
                        }

                        HashMap<String, String> appSettings = appConfig.getAppSettings();

                        if( appSettings == null )
                        {
                            if( dbglog.isDeveloperMode() )
                            {
                                dbglog.LogW( ClusteringSettings.TAG, "AppConfig settings not available" );
                            }
                            break valueOf;
                        }

                        String groupingValue = appSettings.get( poiGroupingKey );
                        if( groupingValue != null )
                        {
                            Boolean shouldGroup = null;
                            try
                            {
                                // Boolean.parseBoolean yields true only for "true" in any letter
                                // case. Any other value, including an empty string, yields false
                                // rather than failing.
                                shouldGroup = Boolean.parseBoolean( groupingValue );
                            }
                            catch( Exception e )
                            {
                                if( dbglog.isDeveloperMode() )
                                {
                                    dbglog.LogE( ClusteringSettings.TAG, "Error while parsing the value of poiGrouping: " + groupingValue );
                                }
                            }

                            // An explicit call to setLocationClusteringEnabled takes precedence
                            // over the app setting.
                            if( shouldGroup != null && !clusteringSettings.clusteringSetByUser )
                            {
                                clusteringSettings.clusteringEnabled = shouldGroup;
                            }
                        }

                        String hideOnOverlapValue = appSettings.get( poiHideOnOverlapKey );
                        if( hideOnOverlapValue != null )
                        {
                            Boolean shouldRemovePins = null;
                            try
                            {
                                shouldRemovePins = Boolean.parseBoolean( hideOnOverlapValue );
                            }
                            catch( Exception e )
                            {
                                if( dbglog.isDeveloperMode() )
                                {
                                    dbglog.LogE( ClusteringSettings.TAG, "Error while parsing the value of poiHideOnOverlap: " + hideOnOverlapValue );
                                }
                            }

                            // An explicit call to setLocationHideOnIconOverlapEnabled takes
                            // precedence over the app setting.
                            if( shouldRemovePins != null && !clusteringSettings.hideOnOverlapSetByUser )
                            {
                                clusteringSettings.hideOnOverlapEnabled = shouldRemovePins;
                            }
                        }
                    }
                    mapController.updateScreenMaxRadius();
                    // Apply the default venue to the tile overlay manager
                    final VenueCollection venueCollection = QuadaRix.getVenues();
                    // The default venue is applied only when venues, a default venue and a tile
                    // overlay manager all exist. The tile overlay manager exists only after a map
                    // has been bound.
                    if( venueCollection != null )
                    {
                        Venue defaultVenue = venueCollection.getDefaultVenue();
                        if( defaultVenue != null )
                        {
                            final TileOverlayManager tileOverlayManager = mapState.tileOverlayManager;
                            if( tileOverlayManager != null )
                            {
                                tileOverlayManager.setVenue( defaultVenue );
                            }
                        }
                    }
                }
            }
        }

        @Override
        public void animateCamera( CameraUpdate cameraUpdate )
        {
            MapControl.this.mapController.stateCallbacks.getMapState().googleMapHolder.mapDelegate.animateCamera( cameraUpdate );
        }

        @Override
        public List<MPLocation> getCurrentVisibleLocations()
        {
            return MapControl.this.mapController.visibleLocations;
        }

        @Override
        public void getCurrentVenueAtCameraTarget( OnVenueFoundAtCameraTargetListener listener )
        {
            MapControl.this.mapController.getCurrentVenueAtCameraTarget( listener );
        }

        @Override
        public SparseArray<MPLocation> getLocationsInView()
        {
            return MapControl.this.mapController.locationsInView;
        }

        @Override
        public View getView()
        {
            return MapControl.this.mapController.mapView;
        }
    };

    private final StateCallbacks stateCallbacks = new StateCallbacks()
    {
        @Override
        public Context getContext()
        {
            return MapControl.this.getContext2();
        }

        @Override
        public MapState getMapState()
        {
            return MapControl.this.mapState;
        }

        @Override
        public FloorSelectorInterface getFloorSelector()
        {
            return selectionManager.floorSelectorManager.floorSelector;
        }

        @Override
        public DisplayRuleManager getDisplayRuleManager()
        {
            return displayRules.displayRuleManager;
        }

        @Override
        public MapAttributes getMapAttributes()
        {
            return mapAttributes;
        }

        @Override
        public List<MPLocation> getSearchResults()
        {
            return MapControl.this.getSearchResults();
        }

        @Override
        public long getCreationTime()
        {
            return creationTime;
        }

        @Override
        public boolean isFloorSelectorEnabled()
        {
            return MapControl.this.isFloorSelectorEnabled();
        }
    };

    private final ListenerCallbacks listenerCallbacks = new ListenerCallbacks()
    {
        @Override
        public void invokeLoadingDataReadyCallback( MIError error )
        {
            if( QuadaRix.isReady() )
            {
                mapListeners.notifyLoadingDataReady( error );
            }
            else
            {
                // When QuadaRix is not ready yet, the notification is deferred until it is. The
                // same error object is captured for the deferred call.
                QuadaRix.addOnQuadaRixReadyListener( () -> mapListeners.notifyLoadingDataReady( error ) );
            }
        }

        @Override
        public void setupGoogleMapEventListeners()
        {
            mapListeners.setupGoogleMapEventListeners();
        }

        @Override
        public void addOnCameraIdleListener( MapDelegate.CameraIdleListener listener )
        {
            mapListeners.cameraIdleListeners.add( listener );
        }

        @Override
        public void removeOnCameraIdleListener( MapDelegate.CameraIdleListener listener )
        {
            mapListeners.cameraIdleListeners.remove( listener );
        }

        @Override
        public void setOnWillUpdateLocationsOnMap( OnWillUpdateLocationsOnMap callback )
        {
            WillUpdateLocationsNotifier.getInstance().callback = callback;
        }

        @Override
        public OnFloorSelectedListener getOnFloorSelectedListener()
        {
            return mapListeners.floorSelectedListener;
        }

        @Override
        public OnLocationSelectedListener getOnLocationSelectedListener()
        {
            return mapListeners.locationSelectedListener;
        }
    };

    static void logLanguageChange( String newLanguage, String oldLanguage )
    {
        if( dbglog.isDeveloperMode() )
        {
            dbglog.LogI( TAG, "onQuadaRixLanguageChanged() - " + oldLanguage + " -> " + newLanguage );
        }
    }

    static void logApiKeyChange( String newApiKey, String oldApiKey )
    {
        if( dbglog.isDeveloperMode() )
        {
            dbglog.LogI( TAG, "onQuadaRixAPIKeyChanged() - " + oldApiKey + " -> " + newApiKey );
        }
    }

    static void logStateChange( final int stateID, final int fromState )
    {
        if( dbglog.isDeveloperMode() )
        {
            dbglog.LogI( TAG, "onQuadaRixStateChanged() - " + QuadaRixState.getStateName( fromState ) + " -> " + QuadaRixState.getStateName( stateID ) );
        }
    }

}

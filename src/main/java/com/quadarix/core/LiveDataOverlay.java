/*
 * Keeps live-data topic subscriptions in step with what the map camera shows, and draws live-data
 * badges onto location markers. Construction asks the shared LiveDataManager for the active live
 * data model, either at once when online or once a Wi-Fi or cellular network becomes available,
 * and registers for camera, live-update and locations-on-map events. A caller enables a domain
 * with subscribeDomain, which sets up an empty topic list and a listener for it. On each camera
 * idle, refreshLiveTopics runs on a background executor: it badges the markers, then rebuilds
 * topic criteria for the visible buildings' current floor and for the locations on the map,
 * subscribing new topics and unsubscribing stale ones. Nothing is subscribed until the model has
 * arrived, because refreshLiveTopics returns early while modelReady is false.
 */
package com.quadarix.core;

import com.quadarix.core.MapControl.MapControlAdapter;
import com.quadarix.core.MapControl.MapControlCallbacks;
import com.quadarix.core.MapControl.MapControlEvents;
import com.quadarix.core.MapControl.MapControlListeners;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Handler;
import android.os.Looper;
import android.text.TextPaint;

import com.quadarix.core.errors.MIError;
import com.quadarix.core.models.MPCameraEvent;
import com.quadarix.core.models.MPCameraEventListener;
import com.quadarix.core.models.MPLatLng;
import com.quadarix.core.models.MPLatLngBounds;
import com.quadarix.core.models.MPVisibleRegion;
import com.quadarix.livesdk.ActiveLiveDataModel;
import com.quadarix.livesdk.AvailabilityProperty;
import com.quadarix.livesdk.LiveDataManager;
import com.quadarix.livesdk.LiveTopicCriteria;
import com.quadarix.livesdk.LiveUpdate;
import com.quadarix.livesdk.MPLiveTopic;
import com.quadarix.livesdk.OccupancyProperty;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("WeakerAccess")
class LiveDataOverlay {

    /**
     * Colour passed to numeric badges only when a location has both an occupancy and an
     * availability update.
     */
    private static final int accentColor = Color.parseColor("#ad5f00");
    /**
     * Static, so every overlay shares one value; it is written by the constructor and
     * updateDatasetId and read by every criteria builder in resubscribeTopics.
     */
    private static String datasetId;
    private final List<MPLocation> badgedLocations;
    /**
     * Each of these three collaborators is cast to an interface nested in MapControl at the point
     * of use, so an object that doesn't implement that interface fails there with a
     * ClassCastException rather than at construction.
     */
    private final LoaderListener mapEventSource;
    private final FloorHost mapControl;
    private final RouteListener locationHolder;
    /**
     * A null list means the domain is not enabled, while an empty list means it is enabled but
     * holds no topics yet; refreshLiveTopics counts the non-null lists as active domains, and
     * clearDomain is the only place that sets them back to null.
     */
    private List<MPLiveTopic> availabilityTopics = null;
    private List<MPLiveTopic> occupancyTopics = null;
    private List<MPLiveTopic> positionTopics = null;
    private List<MPLiveTopic> temperatureTopics = null;
    private List<MPLiveTopic> countTopics = null;
    private List<MPLiveTopic> co2Topics = null;
    private List<MPLiveTopic> humidityTopics = null;
    /**
     * Combined topic list used when the count of enabled domains equals the model's domain count;
     * it stays null until refreshLiveTopics builds it and goes back to null in
     * unsubscribeAllTopics.
     */
    private List<MPLiveTopic> allTopics = null;
    /**
     * A non-null listener receives its domain's updates in dispatchLiveUpdate and also stops
     * applyBadge from drawing a badge for that domain.
     */
    private OnLiveLocationUpdateListener availabilityListener = null;
    private OnLiveLocationUpdateListener occupancyListener = null;
    private OnLiveLocationUpdateListener positionListener = null;
    private OnLiveLocationUpdateListener temperatureListener = null;
    private OnLiveLocationUpdateListener countListener = null;
    private OnLiveLocationUpdateListener co2Listener = null;
    private OnLiveLocationUpdateListener humidityListener = null;
    /**
     * Both are captured by refreshLiveTopics just before it calls resubscribeTopics, which reads
     * them to build the floor-level criteria.
     */
    private List<MPBuilding> buildings;
    private int floorIndex;
    /**
     * Written together with modelReady, either by onModelUpdate or by the network callback,
     * whichever fetch completes.
     */
    private ActiveLiveDataModel liveDataModel;
    private boolean modelReady;
    private final LiveDataManager liveDataManager;

    LiveDataOverlay(final FloorHost mapControl, final RouteListener locationHolder, final LoaderListener mapEventSource, final WeakReference<Context> contextWeakReference) {
        this.buildings = new ArrayList<>();
        this.liveDataModel = null;
        this.modelReady = false;
        this.badgedLocations = new ArrayList<>();
        // A shared singleton, so unsubscribing a topic here goes through the same manager that
        // every other user of live data talks to.
        this.liveDataManager = LiveDataManager.getInstance();

        // The dataset can still be missing at this point, in which case datasetId keeps whatever
        // value it had before, possibly from an earlier overlay.
        if (QuadaRix.getDataSet() != null) {
            LiveDataOverlay.datasetId = QuadaRix.getDataSet().getId();
        }

        // The dataset id is read again when QuadaRix becomes ready, because it may not be set
        // yet when this is constructed.
        QuadaRix.addOnQuadaRixReadyListener(e -> updateDatasetId(e));
        this.mapControl = mapControl;
        this.mapEventSource = mapEventSource;
        this.locationHolder = locationHolder;

        // Fetch the active live data now if online, otherwise wait until a network becomes available
        if (QuadaRix.isOnline()) {
            // The callback stores the model and sets modelReady, which unblocks refreshLiveTopics.
            liveDataManager.getActiveLiveData(model -> onModelUpdate(model));
        } else if (QuadaRix.getContext() != null) {
            ((ConnectivityManager) QuadaRix.getContext().getSystemService(Context.CONNECTIVITY_SERVICE))
                    .registerNetworkCallback(new NetworkRequest.Builder()
                            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                            .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                            .build(), networkCallback);
        }
        // Registered last, so every collaborator field is already assigned before a camera or
        // location event can call back into this object.
        registerListeners();
    }

    /**
     * The error argument is ignored; the id is re-read whenever the ready event fires and a
     * dataset exists.
     */
    private static void updateDatasetId(MIError error) {
        if (QuadaRix.getDataSet() != null) {
            LiveDataOverlay.datasetId = QuadaRix.getDataSet().getId();
        }
    }

    /**
     * Runs off the main thread, scheduled by onCameraEvent. It does nothing until the buildings,
     * the visible bounds and the live data model are all available, then chooses between
     * per-domain subscriptions and one combined set.
     */
    private void refreshLiveTopics() {
        MapStateManager mapState = ((MapControlAdapter) mapControl).getMapState();
        MapViewState settings = mapState.getFeatureSettings();
        MPLatLngBounds bounds = settings.getVisibleBounds();

        if (QuadaRix.getBuildings() == null || bounds == null || !modelReady ) {
            return;
        }

        // Stored in fields rather than passed along because resubscribeTopics reads them for every
        // domain it handles in this pass.
        buildings = QuadaRix.getBuildings().getBuildingsInBounds(bounds);
        floorIndex = mapState.getCurrentFloorIndex();

        // A copy is iterated so that changes to the map's location collection during this
        // background pass don't disturb the loop.
        List<MPLocation> locations = new ArrayList<>(((MapControlCallbacks) locationHolder).getLocationsOnMap());
        for (MPLocation location : locations) {
            // Only locations that already have a marker bitmap get a badge, since the badge is
            // added as an extra icon on that marker.
            if (location != null && location.getMarkerBitmap() != null) {
                applyBadge(location);
                badgedLocations.remove(location);
            }
        }

        // Counts the enabled domains by their non-null topic lists; for example, enabling only
        // occupancy and co2 gives 2.
        int numberOfActiveDomains = 0;

        if (availabilityTopics != null) {
            ++numberOfActiveDomains;
        }
        if (positionTopics != null) {
            ++numberOfActiveDomains;
        }
        if (occupancyTopics != null) {
            ++numberOfActiveDomains;
        }
        if (temperatureTopics != null) {
            ++numberOfActiveDomains;
        }
        if (countTopics != null) {
            ++numberOfActiveDomains;
        }
        if (co2Topics != null) {
            ++numberOfActiveDomains;
        }
        if (humidityTopics != null) {
            ++numberOfActiveDomains;
        }

        // When the model offers exactly as many domain types as are enabled, all domains are
        // treated as active and one combined set is used. For example, a model offering
        // availability and occupancy with only occupancy enabled gives 2 against 1, so the
        // per-domain branch runs; with both enabled, the combined branch runs.
        if (liveDataModel == null || liveDataModel.getDomainTypes() == null || liveDataModel.getDomainTypes().size() != numberOfActiveDomains) {
            if (modelReady && liveDataModel != null && liveDataModel.getDomainTypes() != null) {
                // A domain is resubscribed only if it is enabled and the model lists it, so an
                // enabled domain the model doesn't offer gets no topics.
                if (availabilityTopics != null && liveDataModel.getDomainTypes().contains("availability")) {
                    resubscribeTopics("availability", availabilityTopics, locations);
                }
                if (occupancyTopics != null && liveDataModel.getDomainTypes().contains("occupancy")) {
                    resubscribeTopics("occupancy", occupancyTopics, locations);
                }
                if (positionTopics != null && liveDataModel.getDomainTypes().contains("position")) {
                    resubscribeTopics("position", positionTopics, locations);
                }
                if (temperatureTopics != null && liveDataModel.getDomainTypes().contains("temperature")) {
                    resubscribeTopics("temperature", temperatureTopics, locations);
                }
                if (countTopics != null && liveDataModel.getDomainTypes().contains("count")) {
                    resubscribeTopics("count", countTopics, locations);
                }
                if (co2Topics != null && liveDataModel.getDomainTypes().contains("co2")) {
                    resubscribeTopics("co2", co2Topics, locations);
                }
                if (humidityTopics != null && liveDataModel.getDomainTypes().contains("humidity")) {
                    resubscribeTopics("humidity", humidityTopics, locations);
                }
            }
        } else {
            // The combined list is built only once; the per-domain topics move into it and their
            // lists are cleared but kept non-null, so the domains still count as enabled on the
            // next pass and the moved topics are diffed by resubscribeTopics instead of being
            // unsubscribed here.
            if (allTopics == null) {
                allTopics = new ArrayList<>();
                if (availabilityTopics != null) {
                    allTopics.addAll(availabilityTopics);
                    availabilityTopics.clear();
                }
                if (occupancyTopics != null) {
                    allTopics.addAll(occupancyTopics);
                    occupancyTopics.clear();
                }
                if (positionTopics != null) {
                    allTopics.addAll(positionTopics);
                    positionTopics.clear();
                }
                if (temperatureTopics != null) {
                    allTopics.addAll(temperatureTopics);
                    temperatureTopics.clear();
                }
                if (countTopics != null) {
                    allTopics.addAll(countTopics);
                    countTopics.clear();
                }
                if (co2Topics != null) {
                    allTopics.addAll(co2Topics);
                    co2Topics.clear();
                }
                if (humidityTopics != null) {
                    allTopics.addAll(humidityTopics);
                    humidityTopics.clear();
                }
            }
            // Criteria built for "any" match every domain type, so a single set of topics covers
            // all enabled domains.
            resubscribeTopics("any", allTopics, locations);
        }
    }

    /**
     * Posted to the main looper by refreshLocationBadges so that the markers are redrawn after
     * their badge icons have been added.
     */
    private void redrawMarkers() {
        ((MapControlCallbacks) locationHolder).redrawLocations();
    }

    /**
     * Hooks camera idles to topic refreshes, incoming updates to the per-domain listeners, and
     * imminent location redraws to badge drawing.
     */
    private void registerListeners() {
        // Listen for camera events so we can subscribe for location updates
        MPCameraEventListener cameraEventListener = event -> onCameraEvent(event);
        ((MapControlEvents) mapEventSource).addCameraEventListener(cameraEventListener);

        // Listen for live updates
        liveDataManager.setOnReceivedLiveUpdateListener((topic, liveUpdate) -> dispatchLiveUpdate(topic, liveUpdate));

        // Listen for locations on map updates
        OnWillUpdateLocationsOnMap onWillUpdateLocationsOnMapListener = locations -> refreshLocationBadges(locations);
        ((MapControlEvents) mapEventSource).addOnWillUpdateLocationsOnMapListener(onWillUpdateLocationsOnMapListener);
    }

    /**
     * Gives the owner a way to trigger the same refresh a camera idle event would, without raising
     * an event.
     */
    void onCameraIdle() {
        onCameraEvent(MPCameraEvent.IDLE);
    }

    /**
     * Unsubscribes every topic but leaves the lists non-null and the listeners in place, so the
     * domains stay enabled and the next refresh subscribes them again. It ends by dropping the
     * combined set as well.
     */
    void unsubscribeAll() {
        if (availabilityTopics != null) {
            for (MPLiveTopic topic : availabilityTopics) {
                liveDataManager.unsubscribeTopic(topic);
            }
            availabilityTopics.clear();
        }

        if (occupancyTopics != null) {
            for (MPLiveTopic topic : occupancyTopics) {
                liveDataManager.unsubscribeTopic(topic);
            }
            occupancyTopics.clear();
        }

        if (positionTopics != null) {
            for (MPLiveTopic topic : positionTopics) {
                liveDataManager.unsubscribeTopic(topic);
            }
            positionTopics.clear();
        }

        if (temperatureTopics != null) {
            for (MPLiveTopic topic : temperatureTopics) {
                liveDataManager.unsubscribeTopic(topic);
            }
            temperatureTopics.clear();
        }

        if (countTopics != null) {
            for (MPLiveTopic topic : countTopics) {
                liveDataManager.unsubscribeTopic(topic);
            }
            countTopics.clear();
        }

        if (co2Topics != null) {
            for (MPLiveTopic topic : co2Topics) {
                liveDataManager.unsubscribeTopic(topic);
            }
            co2Topics.clear();
        }

        if (humidityTopics != null) {
            for (MPLiveTopic topic : humidityTopics) {
                liveDataManager.unsubscribeTopic(topic);
            }
            humidityTopics.clear();
        }

        unsubscribeAllTopics();
    }

    /** Unsubscribes the shared topic set built for every domain at once, and forgets it. */
    private void unsubscribeAllTopics() {
        // Setting the field to null makes the next combined-branch refresh rebuild the list from
        // the per-domain lists.
        if (allTopics != null) {
            for (MPLiveTopic topic : allTopics) {
                liveDataManager.unsubscribeTopic(topic);
            }
            allTopics = null;
        }
    }

    /**
     * Disables one domain: its topics are unsubscribed and both its list and its listener become
     * null, so it no longer counts as active and its updates are no longer dispatched. Unknown
     * names, including "any", are ignored.
     */
    private void clearDomain(String domainType) {
        switch (domainType) {
            case "availability":
                if (availabilityTopics != null) {
                    for (MPLiveTopic topic : availabilityTopics) {
                        liveDataManager.unsubscribeTopic(topic);
                    }
                    availabilityTopics = null;
                }
                availabilityListener = null;
                break;
            case "occupancy":
                if (occupancyTopics != null) {
                    for (MPLiveTopic topic : occupancyTopics) {
                        liveDataManager.unsubscribeTopic(topic);
                    }
                    occupancyTopics = null;
                }
                occupancyListener = null;
                break;
            case "position":
                if (positionTopics != null) {
                    for (MPLiveTopic topic : positionTopics) {
                        liveDataManager.unsubscribeTopic(topic);
                    }
                    positionTopics = null;
                }
                positionListener = null;
                break;
            case "temperature":
                if (temperatureTopics != null) {
                    for (MPLiveTopic topic : temperatureTopics) {
                        liveDataManager.unsubscribeTopic(topic);
                    }
                    temperatureTopics = null;
                }
                temperatureListener = null;
                break;
            case "count":
                if (countTopics != null) {
                    for (MPLiveTopic topic : countTopics) {
                        liveDataManager.unsubscribeTopic(topic);
                    }
                    countTopics = null;
                }
                countListener = null;
                break;
            case "co2":
                if (co2Topics != null) {
                    for (MPLiveTopic topic : co2Topics) {
                        liveDataManager.unsubscribeTopic(topic);
                    }
                    co2Topics = null;
                }
                co2Listener = null;
                break;
            case "humidity":
                if (humidityTopics != null) {
                    for (MPLiveTopic topic : humidityTopics) {
                        liveDataManager.unsubscribeTopic(topic);
                    }
                    humidityTopics = null;
                }
                humidityListener = null;
                break;
            default:
                break;
        }
    }

    /**
     * Used by the fetch started in the constructor; the network callback has its own version that
     * also unregisters the callback.
     */
    private void onModelUpdate(ActiveLiveDataModel model) {
        liveDataModel = model;
        modelReady = true;
    }

    /**
     * Updates are dropped until QuadaRix is initialised and when the update's id matches no known
     * location. The topic's domain type picks the listener; the first match returns, and an update
     * for a domain without a listener is ignored here.
     */
    private void dispatchLiveUpdate(MPLiveTopic topic, LiveUpdate liveUpdate) {
        if (QuadaRix.isInitialized()) {
            MPLocation location = QuadaRix.getLocationById(liveUpdate.getId());
            if (location != null) {
                if (topic.getDomainType().equals("occupancy") && occupancyListener != null) {
                    occupancyListener.onLocationReceivedLiveUpdate(location);
                    return;
                }
                if (topic.getDomainType().equals("availability") && availabilityListener != null) {
                    availabilityListener.onLocationReceivedLiveUpdate(location);
                    return;
                }
                if (topic.getDomainType().equals("position") && positionListener != null) {
                    positionListener.onLocationReceivedLiveUpdate(location);
                    return;
                }
                if (topic.getDomainType().equals("temperature") && temperatureListener != null) {
                    temperatureListener.onLocationReceivedLiveUpdate(location);
                    return;
                }
                if (topic.getDomainType().equals("count") && countListener != null) {
                    countListener.onLocationReceivedLiveUpdate(location);
                    return;
                }
                if (topic.getDomainType().equals("co2") && co2Listener != null) {
                    co2Listener.onLocationReceivedLiveUpdate(location);
                    return;
                }
                if (topic.getDomainType().equals("humidity") && humidityListener != null) {
                    humidityListener.onLocationReceivedLiveUpdate(location);
                }
            }
        }
    }

    /**
     * The list is raw, so every element is cast to MPLocation and anything else fails with a
     * ClassCastException. Only locations carrying live updates are badged, and a redraw is
     * scheduled only if at least one of them is currently displayed.
     */
    private void refreshLocationBadges(List locations) {
        boolean redrawMarkers = false;
        for (Object o : locations) {
            MPLocation location = (MPLocation) o;
            if (!location.getLiveUpdates().isEmpty()) {
                applyBadge(location);
                if (((MapControlCallbacks) locationHolder).getDisplayedLocations().contains(location)) {
                    redrawMarkers = true;
                }
            }
        }

        if (redrawMarkers) {
            // At most one redraw is posted per call, however many locations were badged, and it
            // runs on the main thread after a 50 ms delay.
            new Handler(Looper.getMainLooper()).postDelayed(() -> redrawMarkers(), 50);
        }
    }

    /**
     * Only IDLE leads to any work; the refresh is moved onto the AppThreads executor so topic
     * building and the area calculation stay off the caller's thread.
     */
    private void onCameraEvent(MPCameraEvent event) {
        if (event == MPCameraEvent.IDLE) {
            AppThreads.execute(() -> refreshLiveTopics());
        }
    }

    /**
     * Clears the domain first, so subscribing again replaces the listener and unsubscribes the old
     * topics. "any" recurses into every type from getDomainTypes with logging turned off, then
     * logs a single event for "any"; an unknown name returns before logging.
     */
    void subscribeDomain(String domainType, boolean addEvent, OnLiveLocationUpdateListener onLiveLocationUpdateListener) {
        clearDomain(domainType);
        switch (domainType) {
            case "availability":
                availabilityTopics = new ArrayList<>();
                availabilityListener = onLiveLocationUpdateListener;
                break;
            case "occupancy":
                occupancyTopics = new ArrayList<>();
                occupancyListener = onLiveLocationUpdateListener;
                break;
            case "position":
                positionTopics = new ArrayList<>();
                positionListener = onLiveLocationUpdateListener;
                break;
            case "temperature":
                temperatureTopics = new ArrayList<>();
                temperatureListener = onLiveLocationUpdateListener;
                break;
            case "count":
                countTopics = new ArrayList<>();
                countListener = onLiveLocationUpdateListener;
                break;
            case "co2":
                co2Topics = new ArrayList<>();
                co2Listener = onLiveLocationUpdateListener;
                break;
            case "humidity":
                humidityTopics = new ArrayList<>();
                humidityListener = onLiveLocationUpdateListener;
                break;
            case "any":
                for (String domain : getDomainTypes()) {
                    subscribeDomain(domain, false, onLiveLocationUpdateListener);
                }
                break;
            default:
                return;
        }

        if (addEvent) {
            LogEntry logEntry = LogEntry.create(LogDomain.LIVE_DATA, Event.SUBSCRIPTION_STARTED)
                    .addParameter("domain_type", domainType);

            LogManager.getInstance().addEvent(logEntry);
        }

        onCameraEvent(MPCameraEvent.MOVE_STARTED_API_ANIMATION);
    }

    /**
     * Returns a new list on every call, so callers may change it freely; this order sets the order
     * in which "any" subscribes and unsubscribes the domains.
     */
    List<String> getDomainTypes() {
        ArrayList<String> types = new ArrayList<>();
        types.add("availability");
        types.add("occupancy");
        types.add("humidity");
        types.add("temperature");
        types.add("co2");
        types.add("count");
        types.add("position");
        return types;
    }

    /**
     * Used by applyBadge to leave out domains whose updates go to a caller's listener instead of a
     * badge.
     */
    private boolean hasListener(String domainType) {

        switch (domainType) {
            case "availability":
                return availabilityListener != null;
            case "occupancy":
                return occupancyListener != null;
            case "position":
                return positionListener != null;
            case "temperature":
                return temperatureListener != null;
            case "count":
                return countListener != null;
            case "co2":
                return co2Listener != null;
            case "humidity":
                return humidityListener != null;
            default:
                return false;
        }
    }

    /**
     * Accepts "any" or one of the seven domain names and returns without logging for anything
     * else. The combined set is discarded on every accepted call, because it can hold topics of
     * the removed domain; the next refresh rebuilds subscriptions from the remaining domains.
     */
    void unsubscribe(String domainType) {
        ArrayList<String> domains = new ArrayList<>();
        switch (domainType) {
            case "any":
                domains.addAll(getDomainTypes());
                break;
            case "occupancy":
            case "co2":
            case "count":
            case "temperature":
            case "humidity":
            case "position":
            case "availability":
                domains.add(domainType);
                break;
            default:
                return;
        }

        for (String domain : domains) {
            clearDomain(domain);
        }

        unsubscribeAllTopics();

        LogEntry logEntry = LogEntry.create(LogDomain.LIVE_DATA, Event.SUBSCRIPTION_STOPPED)
                .addParameter("domain_type", domainType);

        LogManager.getInstance().addEvent(logEntry);
    }

    /**
     * Draws at most one badge per call and needs both a display rule manager and a display rule
     * for the location. Occupancy and availability take priority; the other domains are consulted
     * only when neither of those yields an update.
     */
    private void applyBadge(MPLocation location) {
        if (QuadaRix.getInstance().getDisplayRuleManager().get() == null) {
            return;
        }

        MPDisplayRule displayRule = ((DisplayRuleManager) QuadaRix.getInstance().getDisplayRuleManager().get()).getDisplayRule(location);
        if (displayRule == null) {
            return;
        }

        // Default badge size; with a rule icon of both width and height, each side becomes half
        // the icon's size but never less than 30, so an 80 by 40 icon gives a 40 by 30 badge.
        int badgeWidth = 30;
        int badgeHeight = 30;

        if (displayRule.getIconWidth() != null && displayRule.getIconHeight() != null) {
            badgeWidth = Math.max(displayRule.getIconWidth() / 2, badgeWidth);
            badgeHeight = Math.max(displayRule.getIconHeight() / 2, badgeHeight);
        }

        Bitmap liveBadge = null;
        TextPaint textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        // Text settings shared by every numeric and text badge below.
        textPaint.setTextSize(28f);
        textPaint.setTypeface(Typeface.createFromFile("/system/fonts/DroidSans.ttf"));
        textPaint.setColor(Color.WHITE);

        LiveUpdate occupancyUpdate = null;
        // An update is taken only when no listener handles that domain, so a listened-to domain
        // never contributes to the badge.
        if (!hasListener("occupancy")) {
            occupancyUpdate = location.getLiveUpdate("occupancy");
        }

        LiveUpdate availabilityUpdate = null;
        if (!hasListener("availability")) {
            availabilityUpdate = location.getLiveUpdate("availability");
        }

        // With both updates, the badge depends on two conditions: available and empty gives an
        // available badge, available with 3 people gives a numeric badge for 3 in the accent
        // colour, unavailable with fewer than 1 person gives a numeric badge in the accent colour,
        // and unavailable with people gives an unavailable badge.
        if (occupancyUpdate != null && availabilityUpdate != null) {
            AvailabilityProperty availabilityProperty = availabilityUpdate.getAvailabilityProperty();
            OccupancyProperty occupancyProperty = occupancyUpdate.getOccupancyProperties();

            if (availabilityProperty.isAvailable()) {
                liveBadge = occupancyProperty.getNoOfPeople() < 1 ?
                        MPLiveBadge.getAvailabilityBadge(badgeWidth, badgeHeight, true) :
                        MPLiveBadge.getNaturalNumericBadge(occupancyProperty.getNoOfPeople(), textPaint, accentColor);
            } else {
                liveBadge = occupancyProperty.getNoOfPeople() < 1 ?
                        MPLiveBadge.getNaturalNumericBadge(occupancyProperty.getNoOfPeople(),textPaint, accentColor) :
                        MPLiveBadge.getAvailabilityBadge(badgeWidth, badgeHeight, false);
            }
        } else if (occupancyUpdate != null) {
            // Occupancy alone gives a numeric badge without the accent colour.
            liveBadge = MPLiveBadge.getNaturalNumericBadge(occupancyUpdate.getOccupancyProperties().getNoOfPeople(), textPaint, null);
        } else if (availabilityUpdate != null) {
            liveBadge = MPLiveBadge.getAvailabilityBadge(badgeWidth, badgeHeight, availabilityUpdate.getAvailabilityProperty().isAvailable());
        } else {

            // These four are read only in this branch, and they win in the order temperature, co2,
            // humidity, count; a position update never produces a badge.
            LiveUpdate temperatureUpdate = null;
            if (!hasListener("temperature")) {
                temperatureUpdate = location.getLiveUpdate("temperature");
            }

            LiveUpdate countUpdate = null;
            if (!hasListener("count")) {
                countUpdate = location.getLiveUpdate("count");
            }

            LiveUpdate co2Update = null;
            if (!hasListener("co2")) {
                co2Update = location.getLiveUpdate("co2");
            }

            LiveUpdate humidityUpdate = null;
            if (!hasListener("humidity")) {
                humidityUpdate = location.getLiveUpdate("humidity");
            }

            if (temperatureUpdate != null) {
                liveBadge = MPLiveBadge.getTextBadge(temperatureUpdate.getTemperatureProperty().getLocalizedString(), textPaint, null);
            } else if (co2Update != null) {
                // Double.toString keeps the decimal part, so 412 ppm is shown as "412.0".
                liveBadge = MPLiveBadge.getTextBadge(Double.toString(co2Update.getCO2Property().getPPM()), textPaint, null);
            } else if (humidityUpdate != null) {
                liveBadge = MPLiveBadge.getTextBadge(humidityUpdate.getHumidityProperty().getRelativeHumidityString(), textPaint, null);
            } else if (countUpdate != null) {
                liveBadge = MPLiveBadge.getNaturalNumericBadge(countUpdate.getCountProperty().getCount(), textPaint, null);
            }
        }

        // The badge is anchored at the marker's left-bottom corner; when no update qualified, the
        // location's icons are left unchanged.
        if (liveBadge != null) {
            location.addIcon(new MarkerIcon(liveBadge, MPAlign.LEFT_BOTTOM));
        }
    }

    /**
     * Synchronized on this overlay so that two background refreshes cannot diff and change the
     * same topic list at the same time. It builds the topics wanted now, one per visible building
     * floor big enough and one per location on the map, then unsubscribes owned topics that are no
     * longer wanted and subscribes only the new ones.
     */
    synchronized private void resubscribeTopics(String domainType, List<MPLiveTopic> ownTopics, List<MPLocation> locations) {
        List<MPLiveTopic> updatedTopics = new ArrayList<>();
        double coveredArea = 0;

        MPVisibleRegion visibleRegion = null;
        // The projection can throw IllegalStateException; the exception is caught and logged,
        // which skips only the floor-level topics, while the location-level topics below are still
        // built.
        try {
            visibleRegion = ((MapControlAdapter) mapControl).getMapState().getFeatureSettings().getProjection().getVisibleRegion();
        } catch (IllegalStateException e) {
            MPDebugLog.LogE("b1", "IllegalStateException caught: " + e.getMessage());
        }

        if (visibleRegion != null) {
            ArrayList<MPLatLng> visibleRegionCoords = new ArrayList<>();
            visibleRegionCoords.add(visibleRegion.farLeft);
            visibleRegionCoords.add(visibleRegion.farRight);
            visibleRegionCoords.add(visibleRegion.nearRight);
            visibleRegionCoords.add(visibleRegion.nearLeft);

            // Area of the visible region on a sphere with the earth's mean radius, in square metres
            if (visibleRegionCoords.size() >= 3) {
                double x;
                double y;
                double z;
                double total = 0;
                // Starting from the last corner makes the first edge run from nearLeft back to
                // farLeft, which closes the four-corner polygon.
                MPLatLng p1 = visibleRegionCoords.get(visibleRegionCoords.size() - 1);
                x = Math.toRadians(p1.getLat());
                y = Math.toRadians(p1.getLng());
                double lowerLeftSum;
                double gldx;
                for (MPLatLng p2 : visibleRegionCoords) {
                    // Each edge adds twice the atan2 of a term built from the tangents of both
                    // endpoints' half colatitudes and their longitude difference; the sum is the
                    // polygon's signed spherical excess.
                    z = ((Math.PI / 2) - x) * 0.5;
                    double mt = Math.tan(z);
                    double dlmd2 = (Math.PI / 2) - Math.toRadians(p2.getLat());
                    double dxtan = mt * Math.tan(dlmd2 * 0.5);
                    double gdly = Math.toRadians(p2.getLng()) - y;
                    lowerLeftSum = Math.cos(gdly) * dxtan + 1.0;
                    gldx = Math.sin(gdly) * dxtan;
                    total += 2.0 * Math.atan2(gldx, lowerLeftSum);
                    x = Math.toRadians(p2.getLat());
                    y = Math.toRadians(p2.getLng());
                }
                coveredArea = 6371009.0 * 6371009.0 * total;
            }

            // The sign of the sum follows the winding order of the corners, so only the magnitude
            // is kept.
            coveredArea = Math.abs(coveredArea);
            // Iterates a snapshot of the buildings captured by the last refresh.
            List<MPBuilding> myBuildings = new ArrayList<>(buildings);
            for (MPBuilding building : myBuildings) {
                MPFloor floor = building.getFloorByIndex(floorIndex);

                if (floor == null) {
                    continue;
                }

                // Only subscribe for floors whose outline area is at least 5% of the visible region's area
                double floorArea = floor.getGeometry().getArea();
                // For example, a visible region of 200,000 m² gives a 10,000 m² threshold, so a
                // floor of 8,000 m² gets no floor-level topic; zooming out raises the threshold
                // and drops smaller floors.
                boolean largeEnough = floorArea >= 0.05 * coveredArea;
                if (!largeEnough) {
                    continue;
                }

                // The floor is looked up again in the index map, and only a floor found there
                // produces a criteria.
                floor = building.getFloorsByIndex().get(floorIndex);

                LiveTopicCriteria criteria = null;

                if (floor != null) {
                    // Scoped to this building and floor, with "any" matching every domain type and
                    // otherwise restricting the criteria to the single domain being refreshed.
                    if (domainType.equals("any")) {
                        criteria = LiveTopicCriteria.getBuilder(datasetId)
                            .anyVenue()
                            .setBuildingId(building.getId())
                            .setFloorId(floor.getFloorId())
                            .anyRoom()
                            .anyLocation()
                            .anyDomainType()
                            .build();
                    } else {
                        criteria = LiveTopicCriteria.getBuilder(datasetId)
                            .anyVenue()
                            .setBuildingId(building.getId())
                            .setFloorId(floor.getFloorId())
                            .anyRoom()
                            .anyLocation()
                            .setDomainType(domainType)
                            .build();
                    }
                }

                if (criteria != null) {
                    // LiveTopicCriteria objects go straight into the topic list, so they are the
                    // MPLiveTopic values that get subscribed and compared below.
                    updatedTopics.add(criteria);
                }
            }
        }

        // Location-level topics are scoped only by location id, so they match that location
        // whatever building or floor it is on.
        for (final MPLocation location : locations) {
            if (location == null) {
                continue;
            }

            LiveTopicCriteria criteria;
            if (domainType.equals("any")) {
                criteria = LiveTopicCriteria
                        .getBuilder(datasetId)
                        .anyVenue()
                        .anyBuilding()
                        .anyFloor()
                        .anyRoom()
                        .setLocationId(location.getLocationId())
                        .anyDomainType()
                        .build();
            } else {
                criteria = LiveTopicCriteria
                        .getBuilder(datasetId)
                        .anyVenue()
                        .anyBuilding()
                        .anyFloor()
                        .anyRoom()
                        .setLocationId(location.getLocationId())
                        .setDomainType(domainType)
                        .build();
            }

            updatedTopics.add(criteria);
        }

        // The diff relies on topic equality through contains and remove: with owned topics A and B
        // and wanted topics B and C, A is unsubscribed, B stays subscribed untouched, and only C
        // is subscribed, which leaves the owned list as B and C.
        List<MPLiveTopic> removeTopics = new ArrayList<>();

        // Remove topics that don't appear among the updated topics
        for (MPLiveTopic topic : ownTopics) {
            if (!updatedTopics.contains(topic)) {
                removeTopics.add(topic);
            } else {
                updatedTopics.remove(topic);
            }
        }

        for (final MPLiveTopic topic : removeTopics) {
            liveDataManager.unsubscribeTopic(topic);
        }

        ownTopics.removeAll(removeTopics);

        // The manager is called only when new topics exist, so a pass that changes nothing sends
        // no subscription request.
        if (updatedTopics.size() > 0) {
            liveDataManager.subscribeTopics(updatedTopics);
            ownTopics.addAll(updatedTopics);
        }
    }

    /**
     * Registered only when the constructor ran offline with a context available. Each reported
     * network starts a model fetch until the first fetched model unregisters the callback.
     */
    ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onAvailable(Network network) {
            super.onAvailable(network);
            liveDataManager.getActiveLiveData(model -> onModelUpdate(model));
        }

        private void onModelUpdate(ActiveLiveDataModel model) {
            // Unregisters only on the first model, while modelReady is still false, and only when
            // an application context is available; later results just replace the stored model.
            if (!modelReady && QuadaRix.getInstance().getApplicationContext() != null) {
                ((ConnectivityManager) QuadaRix.getInstance().getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE)).unregisterNetworkCallback(networkCallback);
            }

            liveDataModel = model;
            modelReady = true;
        }
    };
}

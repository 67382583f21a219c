/*
 * Plans a route between two points, either inside one venue graph or by joining venue segments
 * with an outdoor segment through venue entry points. query places each endpoint with getGraphId,
 * using the static graphData. It then asks for a single route, or asks for two or three distance
 * matrices that resolveMatrices collects in instance fields until all have arrived.
 * resolveMatrices picks the entry point or points with the lowest summed duration and requests one
 * route per segment. mergeRouteResult collects those segments, splices their legs with mergeLegs,
 * and hands the result to dispatchRouteResult, which calls the listener on a new thread.
 * setGraphData and setExternalGraph must run before querying, and one static lock orders all the
 * callbacks that share this state.
 */
package com.quadarix.core;

import android.content.Context;

import com.quadarix.core.errors.MIError;
import com.quadarix.core.errors.MIErrorEnum;
import com.quadarix.core.errors.QuadaRixException;
import com.quadarix.core.models.MPIMapProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * MPDirectionsService is responsible for querying routes with a start point, end point,
 * and a list of waypoints.
 */
public final class MPDirectionsService implements MPDirectionsServiceInterface {
    /**
     * Static and fair, so it is shared by every instance. resolveMatrices and mergeRouteResult
     * hold it while they read and write the partial matrices and routes, because those callbacks
     * can arrive on different threads in any order. Threads that wait get the lock in arrival
     * order. It is a ReentrantLock, so a segment callback that runs straight back into
     * mergeRouteResult on the thread that already holds it can lock again.
     */
    private static final Lock routeLock = new ReentrantLock(true);
    /**
     * Entry point chosen by resolveMatrices for the far side of a route. Its label is copied onto
     * the first step of non-origin venue segments, and mergeLegs reads its priority, where 1
     * forces step joining. In searchMode 0 it is reset to null before each selection and set only
     * when the destination-side matrices are used.
     */
    PointLabel selectedEntry;
    // --- Merge route variables
    int entryLimit = 10;
    /**
     * Entry points kept when only one endpoint is in a venue, and also when resolveMatrices
     * rebuilds its first label list. Because of that rebuild, the count must match the one query
     * used, or matrix indices would point at the wrong labels.
     */
    int wideEntryLimit = 25;
    /**
     * Shared by all instances. getGraphId, findEntryPoints and the offline RouteCalculator paths
     * all read it. While it is null, getGraphId returns null, or throws in developer mode.
     */
    private static GraphCollection graphData;
    /**
     * Node source handed to each RouteCalculator, next to graphData.
     */
    private static RouteLayerSet externalGraph;
    /**
     * Partial segment routes filled by mergeRouteResult. They are cleared at the start of each
     * query and after each successful merge, so segments from two queries are not combined.
     */
    private MPRoute originRoute, destinationRoute, externalRoute;
    /**
     * Matrices stored by resolveMatrices until the set needed for the current searchMode is
     * complete. The venue matrix goes to originMatrix or destinationMatrix, and the provider
     * matrix goes to externalMatrix.
     */
    private MPDistanceMatrixResponse originMatrix, externalMatrix, destinationMatrix;
    /**
     * Venue graph ids of the two endpoints in searchMode 1. In searchMode 0, originGraphId holds
     * the one venue graph, whichever endpoint lies in it.
     */
    private String originGraphId, destinationGraphId;
    /**
     * Way types added through addAvoidWayType. They go to the matrix services,
     * DirectionsQuery.addAvoid, RouteCalculator.addExcludedId, buildConfig, the logged event and
     * the delivered route.
     */
    private final List<String> avoidWayTypes = new ArrayList<>();
    /**
     * Way types added through addExcludeWayType. They go to the matrix services,
     * DirectionsQuery.addExclude, RouteCalculator.addExcludedType and the logged event.
     */
    private final List<String> excludeWayTypes = new ArrayList<>();
    /**
     * 0 when exactly one endpoint is in a venue graph, and 1 when the endpoints are in two
     * different venue graphs. query sets it, and resolveMatrices and mergeRouteResult use it to
     * decide where results are stored and when the set is complete.
     */
    private int searchMode;
    /**
     * Travel mode sent with every matrix and route request. mergeLegs compares it
     * case-insensitively with "TRANSIT", and MPTravelMode.toVehicle decides from it whether entry
     * points are sorted.
     */
    private String travelMode = "WALKING"; // Default travelMode
    /**
     * Decides whether buildConfig treats time as a departure time or an arrival time.
     */
    private boolean isDeparture = true;
    /**
     * Null means no time is set: DirectionsQuery.setDeparture is skipped, but buildConfig still
     * passes null through.
     */
    private Date time = null;
    /**
     * Filled lazily by getMapProvider from the active MapControl and kept for the life of this
     * instance.
     */
    private MPIMapProvider mapProvider;
    private OnRouteResultListener routeResultListener;
    /**
     * Read again from QuadaRix on each logDirectionsEvent, so its value at construction is
     * replaced before it is used.
     */
    private List<MPUserRole> userRoles = QuadaRix.getAppliedUserRoles();
    /**
     * Fixed when the instance is created, with "en" if QuadaRix is not initialized yet. queryRoute
     * and buildConfig use it, while queryRouteSegment passes "en" directly.
     */
    private final String language = (QuadaRix.isInitialized() ? QuadaRix.getInstance().getLanguage() : "en");

    /**
     * Instantiates a new MPDirectionsService. This is used for asynchronous direction
     * queries.
     * <p>
     * <b>NOTE</b></br>
     * As of version <b>4.1.0</b> the <b>Context</b> argument is no longer required, use <b>MPDirectionsService()</b> instead.
     * </p>
     *
     * @param context No longer used.
     * @deprecated  As of version 4.1.0 use {@link MPDirectionsService()} instead.
     */
    @Deprecated(since = "4.1.0")
    public MPDirectionsService(Context context) {
        // The context argument is ignored; all state comes from the field initializers.
        this();
    }

    /**
     * Add way type to "avoid"
     * <p>
     * Indicates that the calculated route(s) should avoid the designate way type.
     *
     * @param wayType One of the values from the @DirectionsWayType annotation.
     */
    public void addAvoidWayType(String wayType) {
        // Duplicates are kept. The list is read at request time, so the new type applies to the
        // next query, not to one already running.
        avoidWayTypes.add(wayType);
    }

    /**
     * Kept apart from the avoid list because the two lists are passed to different setters further
     * down.
     */
    public void addExcludeWayType(String wayType) {
        excludeWayTypes.add(wayType);
    }

    /**
     * Removes all the way type from the list of "avoid" way type
     */
    public void clearAvoidWayType() {
        // Affects later queries only. Requests already sent keep the types they were built with.
        avoidWayTypes.clear();
    }

    /**
     * Affects later queries only. The avoid list is left as is.
     */
    public void clearExcludeWayType() {
        excludeWayTypes.clear();
    }

    /**
     * Removes all the way type from the list of "avoid" way type
     * @deprecated Use {@link MPDirectionsService#clearAvoidWayType()} instead
     */
    @Deprecated
    public void clearWayType() {
        // Clears only the avoid list; excluded way types stay.
        clearAvoidWayType();
    }

    /**
     * Getting a distance matrix from a list of origins and destinations
     *
     * @param origins      List of origin coordinates
     * @param destinations List of destination coordinates
     * @param travelMode   The transport mode
     * @param listener     the {@link OnDistanceMatrixResultListener} listening to result or
     *                     errors
     */
    public void getMatrix(List<MPPoint> origins, List<MPPoint> destinations, String travelMode, OnDistanceMatrixResultListener listener) {
        // The travelMode argument goes into the DistanceMatrixService2 constructor, in the place
        // where requestMatrices passes a graph id. The field travelMode is not changed. The avoid
        // and exclude lists of this instance are applied, the origin flag is false, and
        // notifyMatrixResult turns a result that is null with no error into error 3008.
        new DistanceMatrixService2(travelMode).getMatrix(origins, destinations, avoidWayTypes, excludeWayTypes, false, (r, e) -> {
            notifyMatrixResult(listener, r, e);
        });
    }

    /**
     * This query will determine if the route should be a simple or merged route <br />
     * Simple route: start and end point on same venue <br />
     * Merged route: start or end point NOT on same venue <br />
     *
     * @param start a geographical position from the starting point
     * @param dest  a geographical position from the destination point
     */
    @Override
    public void query(final MPPoint start, final MPPoint dest) {
        // Same as the four-argument query with no waypoints and optimize left null.
        this.query(start, dest, null, null);
    }

    /**
     * Define if the route should use departure or arrival time <br />
     *
     * @param isDeparture true = departure, and false = arrival
     */
    public void setIsDeparture(boolean isDeparture) {
        // Used by later queries only, through buildConfig and DirectionsQuery.setDeparture.
        this.isDeparture = isDeparture;
    }

    /**
     * The listener to set if the query has completed or any error occurred.
     *
     * @param routeResultListener routeResultListener
     */
    public void setRouteResultListener(OnRouteResultListener routeResultListener) {
        // While this is null, dispatchRouteResult starts no thread, so results and errors from a
        // query are dropped.
        this.routeResultListener = routeResultListener;
    }

    /**
     * Set the time for the given route.
     *
     * @param time The time for the trip e.g. dep time/arrival time.
     */
    public void setTime(Date time) {
        // Read at request time by queryRoute, queryRouteSegment and buildConfig, so it must be set
        // before query is called.
        this.time = time;
    }

    /**
     * Set travel mode, e.g. "WALKING" or "TRANSIT"
     *
     * @param travelMode the wanted travel mode
     */
    public void setTravelMode(String travelMode) {
        // The offline RouteCalculator paths use "WALKING" whatever is set here.
        this.travelMode = travelMode;
    }

    /**
     * Instantiates a new MPDirectionsService.
     */
    public MPDirectionsService() {}

    /**
     * Sends one distance matrix request whose result feeds resolveMatrices. Each call checks the
     * network on its own, so an offline query that makes three calls dispatches three errors to
     * the listener.
     */
    private void requestMatrices(List<MPPoint> origins, List<MPPoint> destinations,
                                 MPPoint start, MPPoint dest,
                                 String originGraphId, boolean isOrigin,
                                 List<MPPoint> waypoints, Boolean optimize) {
        if (!NetworkUtils.isOnline(null)) {
            dispatchRouteResult(null, new MIError(MIErrorEnum.ROUTING_DISTANCE_MATRIX_RESPONSE_ERROR));
            return;
        }
        // A graph id means the matrix is computed on a venue graph
        boolean isVenueMatrix = originGraphId != null;
        if (isVenueMatrix) {
            // Carries which end of the route this matrix belongs to. resolveMatrices uses it to
            // pick originMatrix or destinationMatrix, and to choose the point that entry labels
            // are sorted against.
            boolean flagIsOrigin = isOrigin;
            new DistanceMatrixService2(originGraphId).getMatrix(origins, destinations, avoidWayTypes, excludeWayTypes, isOrigin, (r, e) -> {
                onMatrixResult(isVenueMatrix, start, dest, flagIsOrigin, waypoints, optimize, r, e);
            });
        } else {
            // getMapProvider has already dispatched its own error when there is no MapControl, so
            // this path returns without a second one.
            final MPIMapProvider provider = getMapProvider();
            if (provider == null) {
                return;
            }
            boolean flagIsOrigin = isOrigin;
            provider.getDistanceMatrixService().getMatrix(origins, destinations, avoidWayTypes, excludeWayTypes, isOrigin, (r, e) -> {
                onExternalMatrixResult(isVenueMatrix, start, dest, flagIsOrigin, waypoints, optimize, r, e);
            });
        }
    }

    /**
     * The first parameter receives isVenueMatrix, which is false for provider matrices. A non-zero
     * code from resolveMatrices means a failure and is reported as a null route with no error.
     * Zero means the matrices are still incomplete or the segment routes have been requested.
     */
    private void onExternalMatrixResult(boolean isOrigin,
                                        MPPoint start, MPPoint dest, boolean flagIsOrigin,
                                        List<MPPoint> waypoints,
                                        Boolean optimize,
                                        MPDistanceMatrixResponse r,
                                        MIError e) {
        if (e == null && r == null) {
            e = new MIError(3008);
        }
        if (e == null) {
            if (resolveMatrices(r, isOrigin, start, dest, flagIsOrigin, waypoints, optimize) != 0) {
                dispatchRouteResult(null, null);
            }
        } else {
            dispatchRouteResult(null, e);
        }
    }

    /**
     * Lets package code check whether setGraphData has provided data before relying on getGraphId.
     */
    static boolean hasGraphData() {
        return graphData != null;
    }

    /**
     * Lets package code check whether setExternalGraph has been called.
     */
    static boolean hasExternalGraph() {
        return externalGraph != null;
    }

    /**
     * On a call with no active MapControl it logs, dispatches error 20 and returns null without
     * caching anything, so a later call tries again. Once a provider is found it is cached.
     */
    MPIMapProvider getMapProvider() {
        if (mapProvider == null) {
            final MapControl mapControl = QuadaRix.getInstance().getActiveMapControlInstance();
            if (mapControl == null) {
                MPDebugLog.LogE(MPDirectionsService.class.getSimpleName(), "MPDirectionsService requires a running mapControl instance");
                var e = new MIError(20, "Cannot create external route, MapControl has not been initialized");
                dispatchRouteResult(null, e);
                return null;
            }
            mapProvider = mapControl.getMapProvider();
        }
        return mapProvider;
    }

    /**
     * More advanced query of route, start and destination point <br />
     * <p>
     * Optional list of way points and optimize way points.
     *
     * @param start     the from location of the route
     * @param dest      the to location of the route
     * @param waypoints Optional list of way point
     * @param optimize  optional way point optimization flag
     */
    public void query(final MPPoint start, final MPPoint dest, final List<MPPoint> waypoints, Boolean optimize) {
        // Partial results from an earlier query are cleared so they cannot be merged with this
        // one.
        originRoute = null;
        // Each partial result field is reset here. A late callback from an earlier query can still
        // write into them afterwards.
        destinationRoute = null;
        externalRoute = null;
        originMatrix = null;
        externalMatrix = null;
        destinationMatrix = null;
        // Null when the point is outside every graph area, or when its graph has no known venue.
        String startGraphId = getGraphId(start);
        String destGraphId = getGraphId(dest);
        // There are three cases: both endpoints in venues, with the same graph or different
        // graphs; exactly one endpoint in a venue; or neither in a venue.
        if (startGraphId != null || destGraphId != null) {
            if (startGraphId != null && destGraphId != null) {
                // Graph ids are compared ignoring case. In this case one venue query covers the
                // whole route, with no matrices or merging.
                if (startGraphId.equalsIgnoreCase(destGraphId)) {
                    // The event is logged before the waypoints are checked, so a query rejected
                    // for its waypoints is still logged.
                    logDirectionsEvent();

                    // Each waypoint must lie in some venue graph. It does not have to be the same
                    // graph as the endpoints.
                    if (waypoints != null) {
                        for (MPPoint point : waypoints) {
                            String wpGraphId = getGraphId(point);
                            if (wpGraphId == null) {
                                dispatchRouteResult(null, new MIError(3013));
                                return;
                            }
                        }
                    }
                    queryRoute(start, dest, startGraphId, waypoints, optimize);
                } else {
                    // Routes between two venues take no waypoints. Any non-empty list ends the
                    // query with error 3013.
                    if (waypoints != null && !waypoints.isEmpty()) {
                        dispatchRouteResult(null, new MIError(3013));
                        return;
                    }
                    // These three fields must be set before any matrix request starts, because
                    // resolveMatrices reads them when the responses arrive.
                    searchMode = 1;
                    originGraphId = startGraphId;
                    destinationGraphId = destGraphId;
                    // Start-venue entries are sorted by distance to dest and destination-venue
                    // entries by distance to start. resolveMatrices later rebuilds both lists with
                    // the same arguments, so the matrix indices still point at these labels.
                    List<PointLabel> labels1 = findEntryPoints(startGraphId, travelMode, dest, entryLimit);
                    List<PointLabel> labels2 = findEntryPoints(destGraphId, travelMode, start, entryLimit);
                    // Without entry points on both sides, no route between the venues can be
                    // built, so error 3011 is dispatched.
                    if (labels1 == null || labels1.isEmpty() || labels2 == null || labels2.isEmpty()) {
                        dispatchRouteResult(null, new MIError(3011));
                    } else {
                        // Three matrices are requested. start to origin entries comes back as a
                        // venue matrix with flag true and is stored as originMatrix. Destination
                        // entries to dest is a venue matrix with flag false, stored as
                        // destinationMatrix. Origin entries to destination entries is a provider
                        // matrix, stored as externalMatrix. They may complete in any order.
                        requestMatrices(Collections.singletonList(start), toPoints(labels1), start, dest, originGraphId, true, waypoints, optimize);
                        requestMatrices(toPoints(labels2), Collections.singletonList(dest), start, dest, destinationGraphId, false, waypoints, optimize);
                        requestMatrices(toPoints(labels1), toPoints(labels2), start, dest, null, false, waypoints, optimize);
                        logDirectionsEvent();
                    }
                }
            } else {
                // Exactly one endpoint lies in a venue. Two matrices are combined through up to 25
                // entry points of that venue.
                searchMode = 0;
                List<MPPoint> originPoints = new ArrayList<>();
                // The start venue has waypoints, and each of them must be in the same graph as
                // start.
                if (startGraphId != null && waypoints != null && !waypoints.isEmpty()) {
                    for (MPPoint wp : waypoints) {
                        if (!Objects.equals(getGraphId(wp), startGraphId)) {
                            dispatchRouteResult(null, new MIError(3013));
                            return;
                        }
                    }
                    // When optimize is explicitly false, the last waypoint is used as an origin.
                    // Otherwise the entry points nearest start are used. Either way the first
                    // waypoint is added after them.
                    if (optimize != null && !optimize) {
                        originPoints.add(waypoints.get(waypoints.size() - 1));
                    } else {
                        List<PointLabel> labels = findEntryPoints(startGraphId, travelMode, start, wideEntryLimit);
                        for (PointLabel l : labels) {
                            originPoints.add(l.position);
                        }
                    }
                    originPoints.add(waypoints.get(0));
                } else {
                    // Without waypoints on the venue side, the single origin is the start point
                    // itself.
                    originPoints.add(start);
                }
                List<MPPoint> destPoints = new ArrayList<>();
                // Mirrors the start-side block for a destination venue with waypoints. Here entry
                // points are also sorted by distance to start.
                if (destGraphId != null && waypoints != null && !waypoints.isEmpty()) {
                    for (MPPoint wp : waypoints) {
                        if (!Objects.equals(getGraphId(wp), destGraphId)) {
                            dispatchRouteResult(null, new MIError(3013));
                            return;
                        }
                    }
                    if (optimize != null && !optimize) {
                        destPoints.add(waypoints.get(waypoints.size() - 1));
                    } else {
                        List<PointLabel> labels = findEntryPoints(destGraphId, travelMode, start, wideEntryLimit);
                        for (PointLabel l : labels) {
                            destPoints.add(l.position);
                        }
                    }
                } else {
                    // Without waypoints on the venue side, the single destination point is dest.
                    destPoints.add(dest);
                }
                // start is outside and dest is in a venue. Entries are sorted by distance to
                // start, the order resolveMatrices rebuilds for flag false. Origins to entries go
                // to the provider, and destPoints to entries go to the venue service.
                if (startGraphId == null) {
                    originGraphId = destGraphId;
                    List<PointLabel> labels = findEntryPoints(destGraphId, travelMode, start, wideEntryLimit);
                    if (labels != null && labels.size() != 0) {
                        requestMatrices(originPoints, toPoints(labels), start, dest, null, false, waypoints, optimize);
                        requestMatrices(destPoints, toPoints(labels), start, dest, originGraphId, false, waypoints, optimize);
                        logDirectionsEvent();
                    } else {
                        dispatchRouteResult(null, new MIError(3011));
                    }
                } else {
                    // start is in a venue and dest is outside. Entries are sorted by distance to
                    // dest, matching the flag-true rebuild in resolveMatrices. The venue matrix
                    // runs from the origins to the entries, and the provider matrix from the
                    // entries to destPoints.
                    originGraphId = startGraphId;
                    List<PointLabel> labels = findEntryPoints(startGraphId, travelMode, dest, wideEntryLimit);
                    if (labels != null && labels.size() != 0) {
                        requestMatrices(originPoints, toPoints(labels), start, dest, originGraphId, true, waypoints, optimize);
                        requestMatrices(toPoints(labels), destPoints, start, dest, null, true, waypoints, optimize);

                        logDirectionsEvent();
                    } else {
                        dispatchRouteResult(null, new MIError(3011));
                    }
                }
            }
        } else {
            // Neither endpoint is in a venue. Waypoints are refused, and the whole route goes to
            // the map provider with no graph id.
            if (waypoints != null && !waypoints.isEmpty()) {
                dispatchRouteResult(null, new MIError(3013));
                return;
            }
            queryRoute(start, dest, null, null, null);
        }
    }

    /**
     * Handles routes from the offline RouteCalculator. For non-origin segments it copies the
     * chosen entry label onto the first step. Any exception there, such as a null route, empty
     * legs or a null selectedEntry, is ignored, so the route still reaches mergeRouteResult, which
     * turns a null route into a parse error. The error argument is not read.
     */
    private void onStartRouteResult(boolean isOrigin, String originGraphId, MPRoute route, MIError e) {
        if (!isOrigin) {
            try {
                MPRouteStep first = route.getLegs().get(0).getSteps().get(0);
                first.getStartLocation().label = selectedEntry.label;
            } catch (Exception e2) {
            }
        }
        mergeRouteResult(route, originGraphId, isOrigin);
    }

    /**
     * Each call starts its own thread, so the listener is never called on the caller's thread, and
     * two dispatches from one query have no fixed order. Without a listener nothing happens.
     */
    void dispatchRouteResult(MPRoute r, MIError e) {
        if (routeResultListener != null) {
            new Thread(() -> {
                this.deliverRoute(r, e);
            }).start();
        }
    }

    /**
     * Static and shared by every instance, so it must be set before the first query.
     */
    static void setGraphData(GraphCollection data) {
        MPDirectionsService.graphData = data;
    }

    /**
     * Static as well. It is read on each RouteCalculator setup, so a new graph takes effect for
     * later requests.
     */
    static void setExternalGraph(RouteLayerSet graph) {
        MPDirectionsService.externalGraph = graph;
    }

    /**
     * Shared by getMatrix. A response that is null with no error becomes error 3008, so the
     * listener always gets either a response or an error. The listener must be non-null, because
     * it is called directly.
     */
    private static void notifyMatrixResult(OnDistanceMatrixResultListener listener,
                                           MPDistanceMatrixResponse r,
                                           MIError e) {
        if (e == null && r == null) {
            e = new MIError(3008);
        }
        listener.onDistanceMatrixResult(r, e);
    }

    /**
     * Logs one directions event per query that gets past validation. It carries the travel mode, a
     * fixed provider name, and comma-joined lists of avoided types, excluded types and user roles,
     * each added only when non-empty.
     */
    private void logDirectionsEvent() {

        LogEntry event = LogEntry.create(LogDomain.DIRECTIONS, Event.DIRECTIONS_PERFORMED)
                .addParameter("provider", "google")
                .addParameter("travel_modes", travelMode);

        if(avoidWayTypes.size() != 0) {
            StringBuilder sb = new StringBuilder();
            for (String wayType : avoidWayTypes) {
                // Every item is followed by a comma, and the last one is removed afterwards. For
                // items X and Y, "X,Y," becomes "X,Y". The size check above keeps deleteCharAt
                // from running on an empty builder.
                sb.append(wayType + ",");
            }

            sb.deleteCharAt(sb.length() - 1);
            event.addParameter("avoids", sb.toString());
        }

        if(excludeWayTypes.size() != 0) {
            StringBuilder sb = new StringBuilder();
            for (String wayType : excludeWayTypes) {
                sb.append(wayType + ",");
            }

            sb.deleteCharAt(sb.length() - 1);
            event.addParameter("excludes", sb.toString());
        }
        // User roles are read from QuadaRix again here, so the event shows the roles in force when
        // the query ran.
        userRoles = QuadaRix.getAppliedUserRoles();
        if(userRoles != null && userRoles.size() != 0) {
            StringBuilder sb = new StringBuilder();
            for (MPUserRole userRole : userRoles) {
                sb.append(userRole.getValue() + ",");
            }

            sb.deleteCharAt(sb.length() - 1);
            event.addParameter("user_roles", sb.toString());
        }
        LogManager.getInstance().addEvent(event);
    }

    /**
     * Counterpart of onExternalMatrixResult for venue matrices. The first parameter receives true,
     * which sends r to originMatrix or destinationMatrix.
     */
    private void onMatrixResult(boolean isOrigin, MPPoint start, MPPoint dest,
                                boolean flagIsOrigin, List<MPPoint> waypoints, Boolean optimize,
                                MPDistanceMatrixResponse r,
                                MIError e) {
        if (e == null && r == null) {
            e = new MIError(3008);
        }
        if (e == null) {
            if (resolveMatrices(r, isOrigin, start, dest, flagIsOrigin, waypoints, optimize) != 0) {
                dispatchRouteResult(null, null);
            }
        } else {
            dispatchRouteResult(null, e);
        }
    }

    /**
     * Stores one matrix and, once the set for searchMode is complete, chooses entry points and
     * requests the segment routes. It returns 0 when it is still waiting or the segments have been
     * requested, and a distinct code from 1 to 9 on each failure. The lock is held throughout and
     * released on each return path.
     */
    private int resolveMatrices(MPDistanceMatrixResponse r,
                                boolean isOrigin,
                                MPPoint start,
                                MPPoint dest,
                                boolean flagIsOrigin,
                                List<MPPoint> waypoints,
                                Boolean optimize) {
        routeLock.lock();
        List<PointLabel> labels = null;
        // The labels are rebuilt instead of stored. They must be sorted against the same point
        // query used, dest for flag true and start otherwise, so that matrix index i still refers
        // to label i.
        if (flagIsOrigin) {
            labels = findEntryPoints(originGraphId, travelMode, dest, wideEntryLimit);
        } else {
            labels = findEntryPoints(originGraphId, travelMode, start, wideEntryLimit);
        }
        // With no entry points, nothing is stored and code 1 is returned.
        if (labels == null || labels.isEmpty()) {
            MPDebugLog.LogW(MPDirectionsService.class.getSimpleName(), "No entry points found! Not able to give a response from matrixResultReceiver");
            routeLock.unlock();
            return 1;
        }
        // Venue matrices go to originMatrix, except that in searchMode 1 a flag-false venue matrix
        // goes to destinationMatrix. Provider matrices go to externalMatrix.
        if (isOrigin) {
            if (searchMode != 0) {
                if (flagIsOrigin) {
                    originMatrix = r;
                } else
                    destinationMatrix = r;
            } else {
                originMatrix = r;
            }
        } else {
            externalMatrix = r;
        }

        // searchMode 0 is complete once the venue matrix and the provider matrix are both present.
        if (searchMode == 0 && externalMatrix != null && originMatrix != null) {
            List<MPDistanceMatrixResponse.Row> originMatrix_rows = originMatrix.getRows();
            List<MPDistanceMatrixResponse.Row> extrMatrix_rows = externalMatrix.getRows();
            // Codes 2 and 3 report a venue or provider matrix with no rows, or with no elements in
            // its first row.
            if (originMatrix_rows == null ||
                    originMatrix_rows.size() == 0 ||
                    originMatrix_rows.get(0).getElements() == null ||
                    originMatrix_rows.get(0).getElements().size() == 0) {
                // Developer-only diagnostics. After the first condition that holds, every later
                // flag is also shown as true.
                if (MPDebugLog.isDeveloperMode()) {
                    boolean internMatrixRowsIsNull = originMatrix_rows == null;
                    boolean internMatrixRowsSizeIsZero = internMatrixRowsIsNull ? true : originMatrix_rows.size() == 0;
                    boolean internMatrixRowsFirstElementElementsIsNull = internMatrixRowsSizeIsZero ? true : originMatrix_rows.get(0).getElements() == null;
                    boolean internMatrixRowsFirstElementElementsSizeIsZero = internMatrixRowsFirstElementElementsIsNull ? true : originMatrix_rows.get(0).getElements().size() == 0;
                    MPDebugLog.LogW(MPDirectionsService.class.getSimpleName(),
                            "Unable to parse the given venue matrix. Not able to give a proper response from matrixResultReceiver" +
                                    "\n-- internMatrixRowsIsNull: " + internMatrixRowsIsNull +
                                    "\n-- internMatrixRowsSizeIsZero: " + internMatrixRowsSizeIsZero +
                                    "\n-- internMatrixRowsFirstElementElementsIsNull: " + internMatrixRowsFirstElementElementsIsNull +
                                    "\n-- internMatrixRowsFirstElementElementsSizeIsZero: " + internMatrixRowsFirstElementElementsSizeIsZero);
                }
                routeLock.unlock();
                return 2;
            } else if (extrMatrix_rows == null ||
                    extrMatrix_rows.size() == 0 ||
                    extrMatrix_rows.get(0).getElements() == null ||
                    extrMatrix_rows.get(0).getElements().size() == 0) {
                MPDebugLog.LogW(MPDirectionsService.class.getSimpleName(), "Unable to parse the given external matrix. Not able to give a proper response from matrixResultReceiver");
                routeLock.unlock();
                return 3;
            }

            int extrMatrix_rows_size = extrMatrix_rows.size();
            int originMatrix_rows_size = originMatrix_rows.size();
            List<MPDistanceMatrixResponse.DistanceMatrixElement> extrMatrix_rows_elements = extrMatrix_rows.get(0).getElements();
            List<MPDistanceMatrixResponse.DistanceMatrixElement> originMatrix_rows_elements = originMatrix_rows.get(0).getElements();
            int index = -1;
            double shortest = Double.MAX_VALUE;
            int labels_size = labels.size();
            // For each entry i, the duration to the entry and from it are added, and the smallest
            // total wins. With flag true, dist1 is start to entry i and dist2 is entry i to dest.
            // For example, A gives 60 + 300 = 360, B gives 90 + 200 = 290, and C has a status
            // other than OK, so B is chosen.
            for (int i = 0; i < labels_size; i++) {
                // -1 marks a missing element or one whose status is not OK, and the entry is then
                // skipped.
                double dist1 = -1;
                double dist2 = -1;
                // The destination side reads originMatrix row i, element 0, and element i of the
                // provider matrix's first row, which is the reverse orientation of the start side.
                if (!flagIsOrigin) { // Destination matrix
                    if ((originMatrix_rows_size > i) && (originMatrix_rows.get(i).getElements().get(0).getStatus().equalsIgnoreCase("OK"))) {
                        dist1 = originMatrix_rows.get(i).getElements().get(0).getDuration();
                    }
                    if ((extrMatrix_rows_elements.size() > i) && (extrMatrix_rows_elements.get(i).getStatus().equalsIgnoreCase("OK"))) {
                        dist2 = extrMatrix_rows_elements.get(i).getDuration();
                    }
                } else {
                    if ((originMatrix_rows_elements.size() > i) && (originMatrix_rows_elements.get(i).getStatus().equalsIgnoreCase("OK"))) {
                        dist1 = originMatrix_rows_elements.get(i).getDuration();
                    }
                    if ((extrMatrix_rows_size > i) && (extrMatrix_rows.get(i).getElements().get(0).getStatus().equalsIgnoreCase("OK"))) {
                        dist2 = extrMatrix_rows.get(i).getElements().get(0).getDuration();
                    }
                }
                // Both durations must be known. Ties keep the earlier entry because the comparison
                // is strict.
                if (dist1 >= 0 && dist2 >= 0) {
                    double totalDist = dist1 + dist2;
                    if (totalDist < shortest) {
                        shortest = totalDist;
                        index = i;
                    }
                }
            }
            // No entry had both durations, so code 4 is returned.
            if (index < 0) {
                MPDebugLog.LogW(MPDirectionsService.class.getSimpleName(), "Unable to parse the given matrices. Not able to give a proper response from matrixResultReceiver");
                routeLock.unlock();
                return 4;
            }
            // Clearing these matrices means a late response cannot pair with one already used.
            originMatrix = null;
            externalMatrix = null;
            MPPoint entryPoint = labels.get(index).position;
            selectedEntry = null;
            // The start side asks for a venue segment from start to the entry, which becomes
            // originRoute, then a provider segment to dest, which becomes destinationRoute.
            // mergeRouteResult joins them in origin mode.
            if (flagIsOrigin) {
                PointLabel labl = labels.get(index);
                queryRouteSegment(start, entryPoint, originGraphId, true, waypoints, optimize);
                queryRouteSegment(entryPoint, dest, null, true, waypoints, optimize);
            } else {
                // The destination side: the entry's label is copied onto the first step of the
                // venue segment. The provider segment, start to entry, becomes destinationRoute
                // and the venue segment becomes originRoute. Both use isOrigin false, so the merge
                // puts the provider legs first.
                selectedEntry = labels.get(index);
                queryRouteSegment(start, entryPoint, null, false, waypoints, optimize);
                queryRouteSegment(entryPoint, dest, originGraphId, false, waypoints, optimize);
            }
        } else if (searchMode == 1 && externalMatrix != null && originMatrix != null && destinationMatrix != null) {
            List<MPDistanceMatrixResponse.Row> originMatrix_rows = originMatrix.getRows();
            List<MPDistanceMatrixResponse.Row> extrMatrix_rows = externalMatrix.getRows();
            List<MPDistanceMatrixResponse.Row> destMatrix_rows = destinationMatrix.getRows();
            if (originMatrix_rows == null ||
                    originMatrix_rows.size() == 0 ||
                    originMatrix_rows.get(0).getElements() == null ||
                    originMatrix_rows.get(0).getElements().size() == 0) {
                MPDebugLog.LogW(MPDirectionsService.class.getSimpleName(), "Unable to parse the given origin venue matrix. Not able to give a proper response from matrixResultReceiver");
                routeLock.unlock();
                return 5;
            } else if (destMatrix_rows == null ||
                    destMatrix_rows.size() == 0 ||
                    destMatrix_rows.get(0).getElements() == null ||
                    destMatrix_rows.get(0).getElements().size() == 0) {
                MPDebugLog.LogW(MPDirectionsService.class.getSimpleName(), "Unable to parse the given destination venue matrix. Not able to give a proper response from matrixResultReceiver");
                routeLock.unlock();
                return 6;
            } else if (extrMatrix_rows == null ||
                    extrMatrix_rows.size() == 0 ||
                    extrMatrix_rows.get(0).getElements() == null ||
                    extrMatrix_rows.get(0).getElements().size() == 0) {
                MPDebugLog.LogW(MPDirectionsService.class.getSimpleName(), "Unable to parse the given external matrix. Not able to give a proper response from matrixResultReceiver");
                routeLock.unlock();
                return 7;
            }
            // The same arguments as the label lists in query, so positions match the matrix rows
            // and columns.
            List<PointLabel> origins = findEntryPoints(originGraphId, travelMode, dest, entryLimit);
            List<PointLabel> destins = findEntryPoints(destinationGraphId, travelMode, start, entryLimit);
            // A null list, meaning no graph id or no access nodes, gives code 8.
            if (origins == null || destins == null) {
                MPDebugLog.LogW(MPDirectionsService.class.getSimpleName(), "Entrypoints not found. Not able to give a proper response from matrixResultReceiver");
                routeLock.unlock();
                return 8;
            }
            int originCount = origins.size();
            int destinCount = destins.size();
            int originIndex = -1;
            int destinIndex = -1;
            int selectedOriginIndex = -1;
            int selectedDestinIndex = -1;
            double shortest = Double.MAX_VALUE;
            double minDistToOrigin = -1;
            double minDistToDest = -1;
            double extraDist = -1;
            // First row of the origin venue matrix, whose element k is the duration from start to
            // origin entry k.
            List<MPDistanceMatrixResponse.DistanceMatrixElement> originMatrix_elements = originMatrix_rows.get(0).getElements();
            List<MPDistanceMatrixResponse.DistanceMatrixElement> extrMatrix_elements;
            // Tracks the best origin entry and best destination entry independently by duration,
            // then adds the external duration between that pair. The pair is re-evaluated after
            // each outer iteration once both minima exist, keeping the lowest total.
            for (int originRow = 0; originRow < originCount; originRow++) {
                for (int destinRow = 0; destinRow < destinCount; destinRow++) {
                    double distToOrigin = -1;
                    // Keeps the smallest OK duration from start to any origin entry, along with
                    // its index.
                    if (originMatrix_elements.size() > originRow && originMatrix_elements.get(originRow).getStatus().equals("OK")) {
                        distToOrigin = originMatrix_elements.get(originRow).getDuration();
                    }
                    if (distToOrigin != -1 && (distToOrigin < minDistToOrigin || minDistToOrigin == -1)) {
                        minDistToOrigin = distToOrigin;
                        originIndex = originRow;
                    }
                    if (extrMatrix_rows.size() > originRow) {
                        extrMatrix_elements = extrMatrix_rows.get(originRow).getElements();
                        if (extrMatrix_elements != null && extrMatrix_elements.size() > destinRow && extrMatrix_elements.get(destinRow).getStatus().equals("OK")) {
                            extrMatrix_elements.get(destinRow).getDuration();
                        }
                    }
                    double distToDest = -1;
                    // Element 0 of destination matrix row k is the duration from destination entry
                    // k to dest.
                    if (destMatrix_rows.size() > destinRow && destMatrix_rows.get(destinRow).getElements().get(0).getStatus().equals("OK")) {
                        distToDest = destMatrix_rows.get(destinRow).getElements().get(0).getDuration();
                    }
                    // When element 0 is missing or not OK, the smallest OK duration in that row is
                    // used instead.
                    if (distToDest == -1 && destMatrix_rows.size() > destinRow) {
                        List<MPDistanceMatrixResponse.DistanceMatrixElement> elementsList = destMatrix_rows.get(destinRow).getElements();
                        for (MPDistanceMatrixResponse.DistanceMatrixElement element : elementsList) {
                            if (element.getStatus().equals("OK") && (distToDest == -1 || distToDest > element.getDuration())) {
                                distToDest = element.getDuration();
                            }

                        }
                    }
                    if (distToDest != -1 && (distToDest < minDistToDest || minDistToDest == -1)) {
                        minDistToDest = distToDest;
                        destinIndex = destinRow;
                    }
                } // End 'for' destinations
                // Check if we have computed the total shortest distance
                if (minDistToOrigin >= 0 && minDistToDest >= 0) {
                    // extraDist stays -1 when the provider matrix has no OK element for the pair,
                    // and the sum is taken with that value.
                    extraDist = -1;

                    if (extrMatrix_rows.size() > originIndex) {
                        extrMatrix_elements = extrMatrix_rows.get(originIndex).getElements();
                        if (extrMatrix_elements != null) {
                            if (extrMatrix_elements.size() > destinIndex && extrMatrix_elements.get(destinIndex).getStatus().equals("OK")) {
                                extraDist = extrMatrix_elements.get(destinIndex).getDuration();
                            }
                        }
                    }
                    double totalDist = minDistToDest + extraDist + minDistToOrigin;
                    if (totalDist < shortest) {
                        selectedDestinIndex = destinIndex;
                        selectedOriginIndex = originIndex;
                        shortest = totalDist;
                    }
                }
            } // End 'for' origins
            // Three segments are requested. start to the origin entry uses the origin graph and
            // becomes originRoute. Entry to entry goes to the provider and becomes
            // destinationRoute. The destination entry to dest uses the destination graph with
            // isOrigin false and becomes externalRoute, whose first step gets the entry's label.
            if (selectedOriginIndex >= 0 && selectedDestinIndex >= 0) {
                PointLabel startLabel = origins.get(selectedOriginIndex);
                selectedEntry = destins.get(selectedDestinIndex);
                MPPoint startPoint = origins.get(selectedOriginIndex).position;
                MPPoint endPoint = destins.get(selectedDestinIndex).position;
                queryRouteSegment(start, startPoint, originGraphId, true, waypoints, optimize);
                queryRouteSegment(startPoint, endPoint, null, false, waypoints, optimize);
                queryRouteSegment(endPoint, dest, destinationGraphId, false, waypoints, optimize);
            } else {
                MPDebugLog.LogW(MPDirectionsService.class.getSimpleName(), "Unable to parse the given matrices. Not able to give a proper response from matrixResultReceiver");
                routeLock.unlock();
                return 9;
            }
        }
        routeLock.unlock();
        return 0;
    }

    /**
     * Single-route query. With a graph id it uses the online venue service, or when offline the
     * local graph with walking forced. With no graph id it uses the map provider only when online;
     * offline a null route with a null error is dispatched.
     */
    void queryRoute(MPPoint start, MPPoint dest, String graphId, List<MPPoint> waypoints, Boolean optimize) {
        final MPIMapProvider provider = getMapProvider();
        if (provider == null) {
            return;
        }
        // queryRoute has no merging, so every branch reports straight to dispatchRouteResult.
        DirectionsQuery directionsQuery = new DirectionsQuery(language, provider.getDistanceMatrixService());
        RouteCalculator calculator = new RouteCalculator();
        if (graphId != null) {
            if (NetworkUtils.isOnline(null)) {
                // Online venue request: travel mode, time and both way type lists are copied onto
                // the new query every call.
                directionsQuery.setTravelMode(travelMode);
                if (time != null) {
                    directionsQuery.setDeparture(time, isDeparture);
                }
                for (String type : avoidWayTypes) {
                    directionsQuery.addAvoid(type);
                }
                for (String type : excludeWayTypes) {
                    directionsQuery.addExclude(type);
                }
                directionsQuery.listener = this::dispatchRouteResult;
                directionsQuery.getRoute(start, dest, graphId, waypoints, optimize);
            } else {
                // Offline venue route on the local graph. Walking is forced, avoid types become
                // excluded ids and exclude types become excluded types.
                calculator.setGraph(MPDirectionsService.graphData);
                calculator.setNodeSource(externalGraph);
                calculator.setTravelMode("WALKING");
                for (String wayType : avoidWayTypes) {
                    calculator.addExcludedId(wayType);
                }
                for (String id : excludeWayTypes) {
                    calculator.addExcludedType(id);
                }
                calculator.setRouteResultListener(this::dispatchRouteResult);
                calculator.requestRoute(start, dest, graphId);
            }
        } else {
            if (NetworkUtils.isOnline(null)) {
                // The provider request is configured by buildConfig, which carries the avoid
                // types, travel mode, time and language.
                provider.getDirectionsService().query(start, dest, buildConfig(), (r, e) -> {
                    dispatchRouteResult(r, e);
                });
            } else {
                // Offline with no venue graph, a null route with no error is dispatched.
                dispatchRouteResult(null, null);
            }
        }
    }

    /**
     * Works like queryRoute, but each result goes to a merge handler tagged with graphId and
     * isOrigin so that mergeRouteResult knows its slot. A getMapProvider failure returns after
     * that method has dispatched its error.
     */
    void queryRouteSegment(MPPoint start, MPPoint dest, String graphId, boolean isOrigin, List<MPPoint> waypoints, Boolean optimize) {
        final MPIMapProvider provider = getMapProvider();
        if (provider == null) {
            return;
        }
        // Segment queries use "en" rather than the language field.
        DirectionsQuery directionsQuery = new DirectionsQuery("en", provider.getDistanceMatrixService());
        RouteCalculator calculator = new RouteCalculator();
        if (graphId != null) {
            if (NetworkUtils.isOnline(null)) {
                directionsQuery.setTravelMode(travelMode);
                if (time != null) {
                    directionsQuery.setDeparture(time, isDeparture);
                }
                for (String type : avoidWayTypes) {
                    directionsQuery.addAvoid(type);
                }
                for (String type : excludeWayTypes) {
                    directionsQuery.addExclude(type);
                }
                // The online venue result goes to onSegmentRouteResult, and the offline calculator
                // result to onStartRouteResult, which handles it the same way.
                directionsQuery.listener = (r, e) -> {
                    onSegmentRouteResult(isOrigin, graphId, r, e);
                };
                directionsQuery.getRoute(start, dest, graphId, waypoints, optimize);
            } else {
                calculator.setGraph(MPDirectionsService.graphData);
                calculator.setNodeSource(externalGraph);
                calculator.setTravelMode("WALKING");
                for (String wayType : avoidWayTypes) {
                    calculator.addExcludedId(wayType);
                }
                for (String id : excludeWayTypes) {
                    calculator.addExcludedType(id);
                }
                calculator.setRouteResultListener((r, e) -> {
                    onStartRouteResult(isOrigin, graphId, r, e);
                });
                calculator.requestRoute(start, dest, graphId);
            }
        } else {
            if (NetworkUtils.isOnline(null)) {
                provider.getDirectionsService().query(start, dest, buildConfig(), (r, e) -> {
                    onExternalRouteResult(graphId, isOrigin, r, e);
                });
            } else {
                // Offline with no graph id, this only logs. Nothing is dispatched or merged for
                // the segment.
                MPDebugLog.LogE(MPDirectionsService.class.getSimpleName(), "Could not resolve directions!");
            }
        }
    }

    /**
     * Handles routes from the online venue service, in the same way as onStartRouteResult. The
     * error is not examined, and a null route reaches mergeRouteResult, which reports a parse
     * error.
     */
    private void onSegmentRouteResult(boolean isOrigin, String originGraphId, MPRoute route, MIError e) {
        if (!isOrigin) {
            try {
                MPRouteStep first = route.getLegs().get(0).getSteps().get(0);
                first.getStartLocation().label = selectedEntry.label;
            } catch (Exception e2) {
            }
        }
        mergeRouteResult(route, originGraphId, isOrigin);
    }

    /**
     * A provider error is dispatched at once. Partial routes already stored stay in their fields
     * until the next query clears them.
     */
    private void onExternalRouteResult(String originGraphId, boolean isOrigin, MPRoute r, MIError e) {
        if (e != null) {
            MPDebugLog.LogE(MPDirectionsService.class.getSimpleName(), "Could not resolve external directions");
            dispatchRouteResult(null, e);
        } else {
            mergeRouteResult(r, originGraphId, isOrigin);
        }
    }

    /**
     * Stores one segment and, once the set for searchMode is complete, merges and dispatches it. A
     * non-null graphId marks a venue segment, whose legs are flagged as venue legs. Provider
     * segments always go to destinationRoute. The lock is released on each path, before any merged
     * dispatch.
     */
    void mergeRouteResult(MPRoute route, String graphId, boolean isOrigin) {
        routeLock.lock();
        boolean isTransit = travelMode.equalsIgnoreCase("TRANSIT");
        boolean isOriginSegment = false;
        if (graphId != null) {
            isOriginSegment = true;
        }
        // A null route reports a parse error and leaves the other stored segments in place.
        if (route == null) {
            dispatchRouteResult(null, new MIError(MIErrorEnum.ROUTING_ROUTE_RESULT_PARSE_ERROR));
        } else {
            if (isOriginSegment) {
                for (MPRouteLeg leg : route.getLegs()) {
                    leg.setIsVenueLeg(true);
                }
                // In searchMode 1, the origin venue segment fills originRoute and the destination
                // venue segment fills externalRoute. In searchMode 0, any venue segment fills
                // originRoute.
                if (searchMode != 0) {
                    if (isOrigin) {
                        originRoute = route;
                    } else {
                        externalRoute = route;
                    }
                } else {
                    originRoute = route;
                }
            } else {
                destinationRoute = route;
                for (MPRouteLeg leg : route.getLegs()) {
                    leg.setIsVenueLeg(false);
                }
            }
            // searchMode 0 is complete once the venue and provider segments are both stored.
            // isOrigin from the last arriving segment decides the order: venue then provider, or
            // provider then venue.
            if (searchMode == 0 && originRoute != null && destinationRoute != null) {
                MPRoute mergedRoute;
                if (isOrigin) {
                    List<MPRouteLeg> mergedLegs = mergeLegs(originRoute.getLegs(), destinationRoute.getLegs(), true, isTransit);
                    mergedRoute = new MPRoute(mergedLegs, originRoute, destinationRoute);
                } else {
                    List<MPRouteLeg> mergedLegs = mergeLegs(destinationRoute.getLegs(), originRoute.getLegs(), false, isTransit);
                    mergedRoute = new MPRoute(mergedLegs, destinationRoute, originRoute);
                }
                originRoute = null;
                destinationRoute = null;
                routeLock.unlock();
                dispatchRouteResult(mergedRoute, null);
                return;
            } else if (originRoute != null && destinationRoute != null && externalRoute != null) {
                List<MPRouteLeg> mergedLegs = mergeLegs(originRoute.getLegs(), destinationRoute.getLegs(), true, isTransit);
                MPRoute mergedRoute = new MPRoute(mergedLegs, originRoute, destinationRoute);
                mergedLegs = mergeLegs(mergedLegs, externalRoute.getLegs(), false, isTransit);
                mergedRoute = new MPRoute(mergedLegs, mergedRoute, externalRoute);
                originRoute = null;
                destinationRoute = null;
                externalRoute = null;
                routeLock.unlock();
                dispatchRouteResult(mergedRoute, null);
                return;
            }
        }
        routeLock.unlock();
    }

    /**
     * Joins two leg lists at their seam: every left leg but the last, then the last left leg and
     * the first right leg joined or kept side by side, then the right legs from index 1. If one
     * list is null or empty, the other is returned as the same list object. For example, [L1, L2]
     * and [R1, R2, R3] give [L1, L2+R1, R2, R3].
     */
    private List<MPRouteLeg> mergeLegs(List<MPRouteLeg> leftLegs, List<MPRouteLeg> rightLegs, boolean originMode, boolean isTransit) {
        List<MPRouteLeg> mergedLegs = new ArrayList<>();
        if (DimensionUtils.isNullOrEmpty(leftLegs)) {
            return rightLegs;
        }
        if (DimensionUtils.isNullOrEmpty(rightLegs)) {
            return leftLegs;
        }
        // --- Add all the left legs, except last leg, to the new 'mergedLegs' ---
        int indexOfLastLeftLeg = leftLegs.size() - 1;
        for (int i = 0; i < indexOfLastLeftLeg; i++) {
            mergedLegs.add(leftLegs.get(i));
        }
        // --- get last leg on left route, and first leg on right route ---
        MPRouteLeg lastLeftLeg = leftLegs.get(indexOfLastLeftLeg);
        MPRouteLeg firstRightLeg = rightLegs.get(0);
        // --- Add lengths distances and duration ---
        float dist = lastLeftLeg.getDistance();
        float totalDistance = firstRightLeg.getDistance() + dist;
        float duration = lastLeftLeg.getDuration();
        float totalDuration = firstRightLeg.getDuration() + duration;
        // Both seam legs need at least one step, or these index lookups throw.
        MPRouteStep endStep = lastLeftLeg.getSteps().get(lastLeftLeg.getSteps().size() - 1);
        MPRouteStep startStep = firstRightLeg.getSteps().get(0);
        // --- Normal route merging (Non transit routes)
        if (!isTransit) {
            // An entry of priority 1 makes the seam legs join even for vehicle travel in
            // destination mode.
            boolean isShifting = selectedEntry != null && selectedEntry.priority == 1;
            // Non-transit legs are joined in origin mode, for a vehicle value of 0, or when
            // shifting. Otherwise the two legs are kept separate.
            if (originMode || MPTravelMode.toVehicle(travelMode) == 0 || isShifting) {
                List<MPRouteStep> steps = new ArrayList<>();
                // The left leg's own step objects are changed in place. The travel mode is applied
                // and abutters and highway are blanked.
                for (MPRouteStep step : lastLeftLeg.getSteps()) {
                    step.setTravelMode(travelMode);
                    step.setAbutters("");
                    step.setHighway("");
                }
                steps.addAll(lastLeftLeg.getSteps());
                steps.addAll(firstRightLeg.getSteps());
                MPRouteLeg tail = new MPRouteLeg(totalDistance, totalDuration, lastLeftLeg.getStartPoint(), firstRightLeg.getEndPoint(), steps);
                // The joined leg's first step takes its label from the right leg's first step.
                tail.getSteps().get(0).getStartLocation().label = firstRightLeg.getSteps().get(0).getStartLocation().label;
                // Origin mode keeps the left leg's end reason, start reason and stop index.
                // Destination mode takes them from the right leg.
                if (originMode) {
                    tail.setLegEndReason(lastLeftLeg.getLegEndReason());
                    tail.setLegStartReason(lastLeftLeg.getLegStartReason());
                    tail.setStopIndex(lastLeftLeg.getStopIndex());
                } else {
                    tail.setLegEndReason(firstRightLeg.getLegEndReason());
                    tail.setLegStartReason(firstRightLeg.getLegStartReason());
                    tail.setStopIndex(firstRightLeg.getStopIndex());
                }
                mergedLegs.add(tail);
            } else {
                mergedLegs.add(lastLeftLeg);
                mergedLegs.add(firstRightLeg);
            }
            // --- Transit route merging
        } else {
            // If end step / start step isn't a vehicle step, then merge the steps into each other.
            if (endStep.getTravelModeVehicle() == 0 && startStep.getTravelModeVehicle() == 0) {
                List<MPRouteStep> mergedSteps = new ArrayList<>();
                MPRouteStep nonVehicleStep = new MPRouteStep();
                // --- origin Mode: Merge the last left leg's steps into the start step on right ---
                if (originMode) {
                    nonVehicleStep.setManeuver(endStep.getManeuver());
                    nonVehicleStep.setAbutters(endStep.getAbutters());
                    nonVehicleStep.setHighway(travelMode);
                    List<MPRouteStep> nonVehicleSubSteps = startStep.getSteps();
                    if (nonVehicleSubSteps == null) {
                        nonVehicleStep.setTravelMode("WALKING");
                        nonVehicleStep.setSteps(lastLeftLeg.getSteps());
                        startStep = nonVehicleStep;
                    } else {
                        int nonVehicleSubStepSize = lastLeftLeg.getSteps().size();
                        for (int i = 0; i < nonVehicleSubStepSize; i++) {
                            nonVehicleSubSteps.add(i, lastLeftLeg.getSteps().get(i));
                        }
                        startStep.setSteps(nonVehicleSubSteps);
                    }
                    mergedSteps.add(startStep); // Add merged start step
                    // Add remaining steps from leg to right
                    List<MPRouteStep> steps = rightLegs.get(0).getSteps();
                    int stepCount = steps.size();
                    for (int i = 1; i < stepCount; i++) {
                        mergedSteps.add(steps.get(i));
                    }
                } else {
                    // --- destination mode: Merge end step on left into right ---
                    // Add steps of the last left leg, except its last step.
                    List<MPRouteStep> steps = lastLeftLeg.getSteps();
                    int stepCount = steps.size() - 1;
                    for (int i = 0; i < stepCount; i++) {
                        mergedSteps.add(steps.get(i));
                    }
                    nonVehicleStep.setManeuver(startStep.getManeuver());
                    nonVehicleStep.setAbutters(startStep.getAbutters());
                    nonVehicleStep.setHighway(travelMode);
                    List<MPRouteStep> nonVehicleSubSteps = endStep.getSteps();
                    if (nonVehicleSubSteps == null) {
                        nonVehicleStep.setTravelMode("WALKING");
                        List<MPRouteStep> subSteps = new ArrayList<>();
                        subSteps.add(endStep);
                        subSteps.addAll(rightLegs.get(0).getSteps());
                        nonVehicleStep.setSteps(subSteps);
                        endStep = nonVehicleStep;
                    } else {
                        nonVehicleSubSteps.addAll(rightLegs.get(0).getSteps());
                        endStep.setSteps(nonVehicleSubSteps);
                    }
                    mergedSteps.add(endStep); // Add merged end step
                }
                // The joined transit leg uses the summed distance and duration and the same labels
                // and reasons as the non-transit case.
                MPRouteLeg tail = new MPRouteLeg(totalDistance, totalDuration, lastLeftLeg.getStartPoint(), firstRightLeg.getEndPoint(), mergedSteps);
                tail.getSteps().get(0).getStartLocation().label = firstRightLeg.getSteps().get(0).getStartLocation().label;
                if (originMode) {
                    tail.setLegEndReason(lastLeftLeg.getLegEndReason());
                    tail.setLegStartReason(lastLeftLeg.getLegStartReason());
                    tail.setStopIndex(lastLeftLeg.getStopIndex());
                } else {
                    tail.setLegEndReason(firstRightLeg.getLegEndReason());
                    tail.setLegStartReason(firstRightLeg.getLegStartReason());
                    tail.setStopIndex(firstRightLeg.getStopIndex());
                }
                mergedLegs.add(tail);
            } else {
                // end/start steps contains vehicle step. Just add them after each other.
                mergedLegs.add(lastLeftLeg);
                mergedLegs.add(firstRightLeg);
            }
        }
        // --- Add remaining legs from right route list ---
        int rightLegsSize = rightLegs.size();
        for (int i = 1; i < rightLegsSize; i++) {
            mergedLegs.add(rightLegs.get(i));
        }
        // --- return merged leg list ---
        return mergedLegs;
    }

    /**
     * Returns the id of the first graph, in array order, whose area contains the point and which
     * maps to a known venue. A null point gives null. Missing graph data throws in developer mode
     * and gives null otherwise.
     */
    String getGraphId(MPPoint point) {
        if (point != null) {
            RouteGraph[] graphs = null;
            if (MPDirectionsService.graphData == null) {
                if (MPDebugLog.isDeveloperMode()) {
                    throw new QuadaRixException("MPDirectionsService.getGraphId(): Graph data hasn't been set");
                }
                return null;
            }
            graphs = MPDirectionsService.graphData.getGraphs();
            if (graphs == null) {
                if (MPDebugLog.isDeveloperMode()) {
                    throw new QuadaRixException("MPDirectionsService.getGraphId(): Graph data hasn't been set");
                }
                return null;
            }
            MPVenueCollection venues = QuadaRix.getVenues();
            for (int i = 0; i < graphs.length; i++) {
                RouteGraph graph = graphs[i];
                if (graph.isInsideGraphArea(point)) {
                    String id = graph.getGraphId();
                    // A graph whose id has no venue is skipped, so points in it count as outside
                    // every venue.
                    if (venues != null && venues.getVenueByGraphId(id) != null) {
                        return id;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns the access nodes of a graph for the travel mode, capped at entryLimit. For vehicle
     * values 0 and 1 they are sorted nearest-first to destination. A null graphId or no access
     * nodes gives null.
     */
    List<PointLabel> findEntryPoints(String graphId, String travelMode, MPPoint destination, int entryLimit) {
        RouteCalculator rCalc = new RouteCalculator();
        rCalc.setGraph(MPDirectionsService.graphData);
        rCalc.setNodeSource(externalGraph);
        if (graphId != null) {
            List<PointLabel> aNodes = rCalc.findAccessNodes(graphId, travelMode);
            if (aNodes != null) {
                int travelModeIntVal = MPTravelMode.toVehicle(travelMode);
                if (travelModeIntVal == 0 || travelModeIntVal == 1) {
                    Collections.sort(aNodes, (o1, o2) -> {
                        return compareByDistance(destination, o1, o2);
                    });
                }
                // With 12 nodes and a limit of 25 all 12 are returned. With 30 nodes the first 25
                // are returned, as a subList view of the sorted list.
                if (aNodes.size() < entryLimit) {
                    return aNodes;
                }
                return aNodes.subList(0, entryLimit);
            }
        }
        return null;
    }

    /**
     * The distance difference is truncated to an int, so entries less than one unit apart compare
     * as equal. For example, 12.7 against 12.2 gives 0, and 12.7 against 5.2 gives 7, placing o2
     * first.
     */
    private static int compareByDistance(MPPoint destination, PointLabel o1, PointLabel o2) {
        double dist1 = o1.position.distanceTo(destination);
        double dist2 = o2.position.distanceTo(destination);
        return (int) (dist1 - dist2);
    }

    /**
     * Runs on the thread started by dispatchRouteResult. For a non-null route it attaches the
     * avoided way types and rewrites instructions where an inside-building leg meets an outdoor
     * leg. A null route, with or without an error, goes to the listener unchanged.
     */
    private void deliverRoute(MPRoute route, MIError e) {

        if (route != null) {
            String[] avoidStrings = avoidWayTypes.toArray(new String[]{});
            route.setAvoidWayTypes(avoidStrings);

            // For legs [outside, inside, outside], the middle leg's first step becomes "Walk
            // inside building" and its last step "Walk outside". The first and last legs have no
            // neighbour on one side, so those checks are skipped.
            for (int i = 0; i < route.getLegs().size(); ++i) {
                MPRouteLeg leg = route.getLegs().get(i);
                if(!leg.getSteps().isEmpty() && leg.getSteps().get(0).isInsideBuilding())
                {
                    if (i == 0) {
                        //Do nothing
                    } else {
                        MPRouteLeg prevLeg = route.getLegs().get(i-1);
                        if (prevLeg.getSteps().get(0).isOutsideOnVenue() ||
                                prevLeg.getSteps().get(0).isOutsideVenue()){
                            leg.getSteps().get(0).setHtmlInstructions("Walk inside building");
                        }
                    }

                    if (i == route.getLegs().size() - 1) {
                        //Do nothing
                    } else {
                        MPRouteLeg nextLeg = route.getLegs().get(i+1);
                        if (nextLeg.getSteps().get(0).isOutsideVenue() ||
                                nextLeg.getSteps().get(0).isOutsideOnVenue()){
                            leg.getSteps().get(leg.getSteps().size() - 1).setHtmlInstructions("Walk outside");
                        }
                    }
                }
            }
        }
        routeResultListener.onRouteResult(route, e);
    }

    /**
     * Keeps the label order, so matrix index i refers to label i. The list must be non-null.
     */
    private List<MPPoint> toPoints(List<PointLabel> l) {
        ArrayList<MPPoint> out = new ArrayList<>();
        for (PointLabel label : l) {
            out.add(label.position);
        }
        return out;
    }


    /**
     * Builds the provider request configuration. Only the avoid types are copied. time goes to the
     * departure or arrival setter according to isDeparture, even when it is null.
     */
    MPDirectionsConfig buildConfig() {
        final MPDirectionsConfig.Builder builder = new MPDirectionsConfig.Builder();
        for (String wayType : avoidWayTypes) {
            builder.addAvoidWayType(wayType);
        }
        builder.setTravelMode(travelMode);
        if (isDeparture) {
            builder.setDepartureTime(time);
        } else {
            builder.setArrivalTime(time);
        }
        builder.setLanguage(this.language);
        return builder.build();
    }

}

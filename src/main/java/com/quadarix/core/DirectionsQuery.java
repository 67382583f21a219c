/*
 * Builds a directions request URL from an origin, a destination, optional stops and the settings
 * held in this object, then fetches it through AuthService and passes the first returned route, or
 * an MIError, to the listener. A successful result is kept in cachedResult together with the key
 * (graphId, copied stops, optimize) that produced it. Every setter that changes the request clears
 * that cache, so the next getRoute goes to the network. Callers set options and the listener first
 * and then call getRoute. The response arrives in onRouteResponse, which reads graphId and
 * requestKey from the fields written by the latest getRoute.
 */
package com.quadarix.core;

import com.google.gson.JsonSyntaxException;
import com.quadarix.core.errors.MIError;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

final class DirectionsQuery {

    /**
     * Reused for every request and cleared before it is filled, so no value carries over from an
     * earlier call.
     */
    private final HashMap<String, String> params = new HashMap<>(10);
    private final StringBuilder queryBuilder = new StringBuilder();
    private final String language;
    private final MPDistanceMatrixServiceInterface distanceService;

    private boolean isDeparture;
    private Date departureTime;
    private String graphId;
    private String travelMode = "WALKING";
    private final List<String> avoidList = new ArrayList<>();
    private final List<String> excludeList = new ArrayList<>();
    /**
     * The result of the last successful request, or null after any setter has changed the query.
     */
    private RouteData cachedResult;
    /**
     * Key of the request in flight; it is copied to cachedKey only when a response succeeds, so a
     * failed request never replaces a good cache key.
     */
    private List<Object> requestKey;
    private List<Object> cachedKey;

    /**
     * Read once in the constructor; every request from this query uses the roles applied at that
     * moment.
     */
    private final List<MPUserRole> userRoles;

    /**
     * May be null; each delivery checks it first, so without a listener requests still run and
     * fill the cache.
     */
    OnRouteResultListener listener;

    public DirectionsQuery(String language, MPDistanceMatrixServiceInterface distanceService) {
        this.userRoles =  QuadaRix.getAppliedUserRoles();
        this.language = language;
        this.distanceService = distanceService;
    }

    public void addAvoid(String avoidType) {
        avoidList.add(avoidType);

        cachedResult = null;
    }

    public void setTravelMode(String travelMode) {
        // A null mode is ignored, and the comparison ignores case, so setting "walking" while
        // "WALKING" is active keeps the cache.
        if (travelMode != null && !this.travelMode.equalsIgnoreCase(travelMode)) {
            this.travelMode = travelMode;

            cachedResult = null;
        }
    }

    public void getRoute(MPPoint from,
                         MPPoint to,
                         String graphId,
                         List<MPPoint> stops,
                         Boolean optimize) {
        MPDebugLog.Assert(from != null, "from != null");
        MPDebugLog.Assert(to != null, "to != null");

        // Null endpoints are reported as error 3007 and no request is sent.
        if (from == null || to == null) {
            if (listener != null) {
                listener.onRouteResult(null, new MIError(3007));
            }
            return;
        }

        // The stops are copied, so later changes to the caller's list cannot alter the key. The
        // list compares element by element, so a null stops list and an empty one count as
        // different keys.
        List<Object> key = Arrays.asList(graphId, stops == null ? null : new ArrayList<>(stops), optimize);

        if (cachedResult != null && from.equals(cachedResult.getOrigin()) &&
                to.equals(cachedResult.getDestination()) && key.equals(cachedKey)) {
            // Results with a tag, or with a label other than TRANSIT, never expire. An untagged
            // TRANSIT result expires after 60000 ms: cached at time t, it is still served at t+59
            // s and refetched at t+61 s.
            boolean cachedNotExpired = cachedResult.getTag() != null ||
                    !cachedResult.getLabel().equalsIgnoreCase("TRANSIT") ||
                    System.currentTimeMillis() - cachedResult.getTimestamp() < 60000;

            if (cachedNotExpired) {
                MPDebugLog.LogD("t1", "Routing query(): Returning a cached value");

                MPRoute route = null;
                MPRouteResult result = cachedResult.getRoute();

                // A cache hit with no routes reports 3006 instead of going back to the network.
                if (result != null && result.getRoutes() != null && result.getRoutes().size() > 0) {
                    route = result.getRoutes().get(0);

                    if (listener != null && route != null) {
                        route.setAvoids(avoidList.toArray(new String[0]));

                        listener.onRouteResult(route, null);
                    }
                } else if (listener != null) {
                    listener.onRouteResult(null, new MIError(3006));
                }
                return;
            }
        }

        // Stored for onRouteResponse, which puts them into the cache entry.
        this.graphId = graphId;
        this.requestKey = key;

        MPUriTemplate template = new MPUriTemplate("https://api.wayfinding.example/{solutionId}/api/directions/{graphId}?origin={fromLat},{fromLng},{fromLevel}&destination={toLat},{toLng},{toLevel}&mode={mode}&language={language}");

        params.clear();
        params.put("solutionId", QuadaRix.getAPIKey());
        params.put("graphId", graphId);
        params.put("fromLat", DimensionUtils.formatCoordinate(from.getLat()));
        params.put("fromLng", DimensionUtils.formatCoordinate(from.getLng()));
        // Floor indexes are rounded to whole levels, for example 1.5 becomes 2 and 1.4 becomes 1.
        params.put("fromLevel", Integer.toString(Math.round(from.getFloorIndex())));
        params.put("toLat", DimensionUtils.formatCoordinate(to.getLat()));
        params.put("toLng", DimensionUtils.formatCoordinate(to.getLng()));
        params.put("toLevel", Integer.toString(Math.round(to.getFloorIndex())));
        // Locale.ROOT keeps the lower-casing the same on every device locale.
        params.put("mode", travelMode.toLowerCase(Locale.ROOT));
        params.put("language", language);

        queryBuilder.setLength(0);
        queryBuilder.append(template.generate(params));

        if (stops != null && !stops.isEmpty()) {
            List<String> wayPoints = new ArrayList<>();

            for (MPPoint point: stops) {
                // Each stop becomes "lat,lng,floor", and the stops are joined with '|', for
                // example "a,b,0|c,d,1".
                String coordinate = DimensionUtils.formatCoordinate(point.getLat()) + "," +
                        DimensionUtils.formatCoordinate(point.getLng()) + "," +
                        Math.round(point.getFloorIndex());

                wayPoints.add(coordinate);
            }

            queryBuilder.append("&stops=");
            queryBuilder.append(String.join("|", wayPoints));
        }

        if (optimize != null) {
            queryBuilder.append("&optimize=");
            queryBuilder.append(optimize);
        }

        if (!avoidList.isEmpty()) {
            queryBuilder.append("&avoid=");
            queryBuilder.append(String.join(",", avoidList));
        }

        if (!excludeList.isEmpty()) {
            queryBuilder.append("&exclude=");
            queryBuilder.append(String.join(",", excludeList));
        }

        // The role keys are sent as one comma-separated list, for example "k1,k2".
        if (userRoles != null && userRoles.size() > 0) {
            StringBuilder ids = new StringBuilder();
            ids.append(userRoles.get(0).getKey());

            for (int i = 1, size = userRoles.size(); i < size; ++i) {
                MPUserRole role = userRoles.get(i);
                ids.append(',');
                ids.append(role.getKey());
            }
            queryBuilder.append("&appUserRoleIds=");
            queryBuilder.append(ids.toString());
        }

        // Time parameters are sent only for TRANSIT. A departure time in the past is replaced by
        // now, and that clamped value stays in the field for later calls. The time is sent as
        // epoch milliseconds.
        if (travelMode.equalsIgnoreCase("TRANSIT") && departureTime != null) {
            Date now = new Date(System.currentTimeMillis());

            if (departureTime.before(now)) {
                departureTime = now;
            }

            String longTimeString = Long.toString(departureTime.getTime());

            if (isDeparture) {
                queryBuilder.append("&departure_time=");
                queryBuilder.append(longTimeString);
            }
            else {
                queryBuilder.append("&arrival_time=");
                queryBuilder.append(longTimeString);
            }
        }

        queryBuilder.append("&v=6");

        String routeUiString = queryBuilder.toString();
        HttpRequest request = new HttpRequest.RequestBuilder(routeUiString).build();
        // The lambda captures from and to, so the response can be cached against the endpoints of
        // this request.
        AuthService.fetch(request, (EventCallback) (req, result, code, reason) -> onRouteResponse(request, from, to,
            req, result, code, reason));
    }

    public void addExclude(String exclude) {
        excludeList.add(exclude);

        cachedResult = null;
    }

    public void setDeparture(Date departureTime, boolean isDeparture) {
        this.departureTime = departureTime;
        this.isDeparture = isDeparture;

        cachedResult = null;
    }

    private void onRouteResponse(HttpRequest request, MPPoint from, MPPoint to,
                                 HttpRequest req, String result, int responseCode, String response) {

        // A status other than 200, or an empty body, reports 3001 with the HTTP code.
        if (responseCode != 200 || result == null || result.isEmpty()) {
            MPDebugLog.LogE("t1", "query() - ERROR -> result: " + result + ", status: " + responseCode);
            if (listener != null)
                listener.onRouteResult(null, new MIError(3001, responseCode));
            return;
        }

        MPRouteResult routeResult;
        try {
            // Malformed JSON reports 3009 with the parser's message.
            routeResult = MPJsonParser.parse(result, MPRouteResult.class);
        }
        catch (JsonSyntaxException exception) {
            if (listener != null)
                listener.onRouteResult(null, new MIError(3009,
                    exception.getMessage()));
            return;
        }

        if (routeResult == null) {
            if (listener != null)
                listener.onRouteResult(null, new MIError(3002));
            return;
        }

        String status = routeResult.getStatus();
        // A service status other than OK reports 3001 with "status: message".
        if (!status.equalsIgnoreCase("OK")) {
            if (listener != null) {
                String errorMessage = status + ": " + routeResult.errorMessage;
                listener.onRouteResult(null, new MIError(3001, errorMessage));
            }
            return;
        }

        List<MPRoute> routes = routeResult.getRoutes();
        // An empty route list reports 3006, and nothing is cached.
        if (routes.size() <= 0) {
            if (listener != null) {
                listener.onRouteResult(null, new MIError(3006));
            }
            return;
        }

        MPRoute mainRoute = routes.get(0);
        // Only responses with at least one route reach this point. The timestamp feeds the TRANSIT
        // expiry check in getRoute.
        cachedResult = new RouteData(routeResult, from, to, System.currentTimeMillis(), travelMode,
                graphId);
        cachedKey = requestKey;

        if (listener != null) {
            if (mainRoute != null) {
                mainRoute.setAvoids(avoidList.toArray(new String[0]));
            }

            for (MPRouteLeg leg:mainRoute.getLegs()) {
                leg.setInterpolatePath(true);
            }
            listener.onRouteResult(mainRoute, null);
        }
    }
}

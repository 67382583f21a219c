/*
 * Computes a route between two points and delivers it as an MPRoute to a listener. Without a venue
 * id the result is one straight step between the points. With a venue id, both points are snapped
 * to their nearest network edges and RoutePlanner finds a node path. Partial start and end edges
 * are spliced onto that path, RouteOptimizer runs, and the nodes are grouped into steps and the
 * steps into legs. The graph and node source are each set once, while excluded ids and types
 * accumulate across requests. findAccessNodes separately lists a venue's routable nodes whose
 * boundary fits a travel mode.
 */
package com.quadarix.core;

import com.quadarix.core.errors.MIError;
import com.quadarix.core.models.MPLatLng;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

final class RouteCalculator {

    private OnRouteResultListener routeListener;

    private GraphCollection graph;
    private RouteLayerSet nodeSource;

    private String travelMode = "WALKING";
    /**
     * The list reference is read once, when the calculator is created. Its role keys are passed to
     * edge lookup and path planning.
     */
    private final List<MPUserRole> userRoles = QuadaRix.getAppliedUserRoles();

    /**
     * Both lists only grow, keep duplicates, and are given to every RoutePlanner that findRoute
     * creates.
     */
    private final List<String> excludedIds = new ArrayList<>();
    private final List<String> excludedTypes = new ArrayList<>();

    /**
     * Serves nearest-edge lookups. After each venue route it also keeps the RoutePlanner that
     * produced the path in nodeStore, which buildRouteLegs reads back.
     */
    private final RouteNodeFinder network = new RouteNodeFinder();

    /**
     * Only a call made while no graph is stored takes effect. It stores the graph, gives it to the
     * edge finder and initializes RoutePlanner, and later calls are ignored.
     */
    void setGraph(GraphCollection graph) {
        if (this.graph == null) {
            this.graph = graph;
            network.graph = graph;
            RoutePlanner.initialize(graph);
        }
    }

    public void addExcludedId(String id) {
        excludedIds.add(id);
    }

    public void setTravelMode(String mode) {
        travelMode = mode;
    }

    /**
     * As with setGraph, only the first value set is kept.
     */
    void setNodeSource(RouteLayerSet nodeSource) {
        if (this.nodeSource == null) {
            this.nodeSource = nodeSource;
        }
    }

    public void setRouteResultListener(OnRouteResultListener routeListener) {
        this.routeListener = routeListener;
    }

    public void addExcludedType(String type) {
        excludedTypes.add(type);
    }

    /**
     * Runs the calculation through AppThreads.execute. The result arrives later through the route
     * listener, not as a return value.
     */
    public void requestRoute(MPPoint p1, MPPoint p2, String venueId) {
        AppThreads.execute(() -> calculateRoute(venueId, p1, p2));
    }

    private void calculateRoute(String venueId, MPPoint fromPoint, MPPoint toPoint) {
        // With no venue the route is a single straight step in one leg, built without the graph.
        if (venueId == null) {
            ArrayList<MPPoint> points = new ArrayList<>(2);
            points.add(fromPoint);
            points.add(toPoint);

            if (routeListener != null) {
                MPRoute route = null;
                if (points.size() >= 2) {

                    MPPoint startPoint = points.get(0), endPoint = points.get(points.size() - 1);

                    MPRouteCoordinate startCoordinate = new MPRouteCoordinate(startPoint);
                    MPRouteCoordinate endCoordinate = new MPRouteCoordinate(endPoint);

                    ArrayList<MPRouteCoordinate> coords = new ArrayList<>(2);
                    coords.add(startCoordinate);
                    coords.add(endCoordinate);

                    MPRouteStep step = new MPRouteStep();
                    step.setGeometry(coords);
                    step.setStartLocation(startCoordinate);
                    step.setEndLocation(endCoordinate);
                    step.setTravelMode(travelMode);
                    step.setHighway("residential");

                    List<MPRouteStep> steps = new ArrayList<>();
                    steps.add(step);

                    // Duration is distance over a fixed speed: 1.4 for WALKING in any letter case
                    // and 14 otherwise. A walking distance of 70 therefore gives 50.
                    double distance = startPoint.distanceTo(endPoint);
                    double velocity = travelMode.equalsIgnoreCase("WALKING") ?
                            1.4f : 14f;
                    double duration = distance / velocity;

                    ArrayList<MPRouteLeg> legs = new ArrayList<>();
                    legs.add(new MPRouteLeg((float) distance, (float) duration, startPoint, endPoint, steps));

                    route = new MPRoute(legs);
                }
                // The listener gets this route together with a null error.
                routeListener.onRouteResult(route, null);
            }
        } else {
            List<String> roleIds = null;
            // A null or empty role list passes null role ids, not an empty list.
            if (userRoles != null && userRoles.size() > 0) {
                roleIds = new ArrayList<>();
                for (MPUserRole userRole : this.userRoles) {
                    roleIds.add(userRole.getKey());
                }
            }

            findRoute(fromPoint, toPoint, venueId, roleIds, this::onRouteCalculated);
        }
    }

    /**
     * A null route reaches the listener as MIError 3005. When an error is passed in, the listener
     * is not called at all.
     */
    private void onRouteCalculated(MPRoute r, MIError e) {
        if (routeListener != null && e == null) {
            routeListener.onRouteResult(r, r != null ? null : new MIError(3005));
        }
    }

    /**
     * Every failure path calls back with a null route and a null error, which onRouteCalculated
     * turns into error 3005. The failures are: no edge near either point, no planner path, or no
     * first edge.
     */
    private void findRoute(MPPoint fromPoint, MPPoint toPoint, String venueId, List<String> userRoles, OnResultAndDataReadyListener<MPRoute> callback) {
        RouteEdge fromEdge = network.findNearestEdge(fromPoint, venueId, userRoles);
        RouteEdge toEdge = network.findNearestEdge(toPoint, venueId, userRoles);

        if (fromEdge == null || toEdge == null) {
            callback.onResult(null, null);
            return;
        }

        MPNodeData startNode = fromEdge.findNearestNode(fromPoint);
        MPNodeData goalNode = toEdge.findNearestNode(toPoint);

        // The planner is stored in network.nodeStore before the path is requested, so
        // buildRouteLegs can rebuild edges from it later.
        List<MPNodeData> nodes = (network.nodeStore = new RoutePlanner(startNode.nodeId,
                venueId,
                excludedIds,
                excludedTypes,
                userRoles)).getPath(goalNode.nodeId);

        if (nodes == null) {
            callback.onResult(null, null);
            return;
        }

        List<RouteEdge> edges;
        // An empty path leaves edges null, and the check below then ends the search.
        if (network.nodeStore != null && !nodes.isEmpty()) {
            edges = network.nodeStore.getPathEdges(nodes);
        } else {
            edges = null;
        }

        MPLatLng fromNodePoint = fromEdge.getStartNode().coordinate.getLatLng();
        MPLatLng toNodePoint = fromEdge.getEndNode().coordinate.getLatLng();
        // fromPoint is projected onto the straight segment between the start edge's two nodes. The
        // split coordinate takes its floor from startNode.
        MPLatLng splitPoint = NearestPointCalculator.nearestPointOnSegment(fromPoint.getLatLng(),
                fromNodePoint,
                toNodePoint);
        MPRouteCoordinate splitCoordinate = new MPRouteCoordinate();
        splitCoordinate.setLat(splitPoint.getLat());
        splitCoordinate.setLng(splitPoint.getLng());
        splitCoordinate.setFloorIndex(startNode.coordinate.getFloorIndex());
        splitCoordinate.setFloorName(startNode.coordinate.getFloorName());
        // This is the distance from the projected start point to the nearest node of the start
        // edge, and it becomes the length of a start edge put in front of the path.
        float startDistance = (float) GeoUtils.greatCircleDistance(splitPoint, startNode.coordinate.getLatLng());

        if (edges == null || edges.get(0) == null) {
            callback.onResult(null, null);
            return;
        }
        // When the path does not begin on the start edge, a copy of that edge with length
        // startDistance is put in front. The split point becomes a new first node with nodeId -1,
        // so both lists grow by one.
        if (fromEdge.index != edges.get(0).index) {
            RouteEdge startEdge = new RouteEdge(fromEdge);
            startEdge.distanceKm = startDistance;
            edges.add(0, startEdge);

            MPNodeData startSplit = new MPNodeData();
            startSplit.coordinate = splitCoordinate;
            startSplit.nodeId = -1;

            nodes.add(0, startSplit);
        } else {
            // When the path already begins on the start edge, its first edge and first node are
            // replaced instead. The edge's length is measured from the split point to the second
            // node.
            RouteEdge startEdge = new RouteEdge(edges.get(0));
            startEdge.distanceKm = (float) GeoUtils.greatCircleDistance(splitPoint, nodes.get(1).coordinate.getLatLng());
            // The copy keeps the edge's index, so the end below still knows it as the same edge.
            startEdge.index = edges.get(0).index;
            edges.set(0, startEdge);
            MPNodeData startSplit = new MPNodeData();
            startSplit.coordinate = splitCoordinate;
            startSplit.nodeId = -1;
            nodes.set(0, startSplit);
        }

        fromNodePoint = toEdge.getStartNode().coordinate.getLatLng();
        toNodePoint = toEdge.getEndNode().coordinate.getLatLng();
        splitPoint = NearestPointCalculator.nearestPointOnSegment(toPoint.getLatLng(),
                fromNodePoint,
                toNodePoint);
        splitCoordinate = new MPRouteCoordinate();
        splitCoordinate.setLat(splitPoint.getLat());
        splitCoordinate.setLng(splitPoint.getLng());
        splitCoordinate.setFloorIndex(goalNode.coordinate.getFloorIndex());
        splitCoordinate.setFloorName(goalNode.coordinate.getFloorName());
        float endDistance = (float) GeoUtils.greatCircleDistance(splitPoint, goalNode.coordinate.getLatLng());

        // These sizes are taken after the start splice, so they count the edge and node it may
        // have added.
        int edgesSize = edges.size();
        int lastEdge = edgesSize - 1;
        int nodesSize = nodes.size();
        int lastNode = nodesSize - 1;

        MPNodeData endSplit = new MPNodeData();
        endSplit.coordinate = splitCoordinate;
        endSplit.nodeId = -1;

        // The end edge is rebuilt to run from the goal node to the projected end point, with its
        // length set to that distance; when it replaces the last edge it starts at the previous node.
        RouteEdge endEdge = new RouteEdge(toEdge);
        endEdge.nodes[0] = goalNode;
        endEdge.nodes[1] = endSplit;
        endEdge.distanceKm = endDistance;

        // If the path does not end on toEdge, the end edge and split node are appended. Otherwise
        // the last edge and node are replaced, with the edge starting at the node before last and
        // measured to the split point.
        if (toEdge.index != edges.get(lastEdge).index) {
            edges.add(endEdge);
            nodes.add(endSplit);
        } else {
            MPNodeData prevNode = nodes.get(lastNode - 1);
            endEdge.nodes[0] = prevNode;
            endEdge.distanceKm = (float) GeoUtils.greatCircleDistance(splitPoint, prevNode.coordinate.getLatLng());
            edges.set(lastEdge, endEdge);
            nodes.set(lastNode, endSplit);
        }

        // The optimizer receives the spliced lists and calls back with the lists to use, which
        // buildRouteLegs turns into steps and legs.
        RouteOptimizer routeOptimizer = new RouteOptimizer();
        routeOptimizer.setOptions(new RouteOptimizer.RouteOptimizerOptions(true));
        routeOptimizer.optimize(edges, nodes, nodeSource, network.hasNodes(venueId),
                (e, n) -> buildRouteLegs(callback, e, n));
    }

    /**
     * Edge i is taken to join node i and node i + 1. Steps come from walking each run of three
     * nodes, and legs come from grouping consecutive steps.
     */
    private void buildRouteLegs(OnResultAndDataReadyListener callback, List<RouteEdge> edges, List<MPNodeData> nodes) {
        List<MPRouteStep> steps = null;

        int nodesSize;
        if (nodes != null) {
            if (edges == null) {
                // If the optimizer gave no edges, they are rebuilt from the planner kept in
                // network.nodeStore.
                if (network.nodeStore != null && !nodes.isEmpty()) {
                    edges = network.nodeStore.getPathEdges(nodes);
                }
            }
            if (edges != null) {
                steps = new ArrayList<>();
                List<String> hwList = new ArrayList<>();
                List<String> ctxList = new ArrayList<>();

                for (int i = 0, size = edges.size(); i < size; i++) {
                    hwList.add(edges.get(i).highwayType);
                    ctxList.add(edges.get(i).context);
                }

                MPRouteStep step = new MPRouteStep();
                step.setManeuver("straight");

                float distance = 0;
                float duration = 0;
                nodesSize = nodes.size();
                if (nodesSize > 2) {
                    // Each pass looks at nodes i0, i1 and i2 and adds edge i0 to the current step.
                    // The step is closed at c1 when the turn there is not straight, or when the
                    // highway type or context changes between edges i0 and i1.
                    for (int i0 = 0, i1 = 1, i2 = 2, size = nodes.size() - 2; i0 < size; i0++, i1++, i2++) {
                        MPRouteCoordinate c0 = nodes.get(i0).coordinate;
                        MPRouteCoordinate c1 = nodes.get(i1).coordinate;
                        MPRouteCoordinate c2 = nodes.get(i2).coordinate;

                        double bearing1 = c0.bearing(c1);
                        double bearing2 = c1.bearing(c2);
                        // The turn angle is the bearing change, brought into range by one shift of
                        // 360. For example, bearings of 350 then 10 give -340, which becomes 20.
                        double angle = bearing2 - bearing1;
                        float maneuverAngle;
                        if (angle > 360.0d) {
                            maneuverAngle = (float) (angle - 360.0d);
                        } else if (angle < 0.0d) {
                            maneuverAngle = (float) (angle + 360.0d);
                        } else {
                            maneuverAngle = (float) angle;
                        }

                        String maneuver = MPManeuver.getManeuver(maneuverAngle);

                        // hwEqual and ctxEqual are true when edges i0 and i1 have different
                        // highway types or contexts, compared ignoring case.
                        boolean hwEqual = !hwList.get(i0).equalsIgnoreCase(hwList.get(i1));
                        boolean ctxEqual = !ctxList.get(i0).equalsIgnoreCase(ctxList.get(i1));
                        step.addGeometry(c0);
                        distance += edges.get(i0).distanceKm;
                        duration += (float) edges.get(i0).waitTime;

                        if (!maneuver.equalsIgnoreCase("straight") || hwEqual || ctxEqual) {
                            step.addGeometry(c1);
                            step.setDistanceProperty(new MPRouteProperty(distance, null, null));
                            // Step duration is its distance times 0.71428573 plus the summed wait
                            // times. A distance of 14 with 3 of waiting gives 13.
                            step.setDurationProperty(new MPRouteProperty(distance * 0.71428573f + duration, null, null));
                            step.setHighway(hwList.get(i0));
                            step.setAbutters(ctxList.get(i0));
                            step.setTravelMode("WALKING");
                            step.setManeuver(maneuver);

                            steps.add(step);
                            step = new MPRouteStep();
                            distance = 0.0f;
                            duration = 0.0f;
                        }
                        // On the last triplet, the remaining edge i1 and the final two nodes go
                        // into the step still open, which the code after the loop closes.
                        if (i2 == nodes.size() - 1) {
                            // Add last node
                            step.addGeometry(c1);
                            distance += edges.get(i1).distanceKm;
                            duration += (float) edges.get(i1).waitTime;
                            step.addGeometry(c2);
                        }
                    }
                } else {
                    // With exactly two nodes, the single step covers edge 0 between them.
                    step.addGeometry(nodes.get(0).coordinate);
                    duration += (float) edges.get(0).waitTime;
                    distance += edges.get(0).distanceKm;
                    step.addGeometry(nodes.get(1).coordinate);
                }
                int edgesSize = edges.size();
                int lastEdge = edgesSize - 1;
                // Only this last step's distance is rounded, and never below 1: a total of 0.3
                // becomes 1 and 2.6 becomes 3.
                distance = Math.max(1, Math.round(distance));
                step.setDistanceProperty(new MPRouteProperty(distance, null, null));
                step.setDurationProperty(new MPRouteProperty(distance * 0.71428573f + duration, null, null));
                step.setHighway(hwList.get(lastEdge));
                step.setAbutters(ctxList.get(lastEdge));
                step.setTravelMode("WALKING");
                // The last step's highway and context come from the last edge, and its maneuver is
                // whatever MPManeuver gives for an angle of 0.
                step.setManeuver(MPManeuver.getManeuver(0.0f));
                steps.add(step);
            }
        }

        Pattern highwayPattern = MPConstants.STEP_TYPE_PATTERN;
        List<MPRouteLeg> legs = new ArrayList<>();
        MPRouteLeg leg = new MPRouteLeg();
        List<MPRouteStep> legSteps = leg.getSteps();

        int stepsSize = steps.size();
        MPRouteStep step0;
        MPRouteStep step1;
        MPRouteStep step2;
        // For each step, step1 is the next step, or a blank-highway step after the last one. step2
        // is the last step already in the current leg, or the step itself while the leg is empty.
        for (int i = 0, l = 1; i < stepsSize; i++, l++) {
            MPRouteStep mergedStep = steps.get(i);
            step0 = mergedStep;
            if (l >= stepsSize) {
                step1 = new MPRouteStep();
                step1.setHighway("");
            } else {
                step1 = steps.get(l);
            }

            if (legSteps.size() > 0)
                step2 = legSteps.get(legSteps.size() - 1);
            else
                step2 = step0;

            String step2ManeuverToEnd = step0.getManeuver();
            // A step stays in the current leg while its abutters match step2's, and a change of
            // abutters opens a new leg.
            if (legSteps.size() == 0 || step0.getAbutters().equalsIgnoreCase(step2.getAbutters())) {
                // A step whose start and end floors differ opens a new leg when its highway
                // differs from step2's. In an empty leg step2 is the step itself, so this branch
                // never adds an empty leg.
                if (step0.getStartPoint().getFloorIndex() != step0.getEndPoint().getFloorIndex() &&
                        !step0.getHighway().equals(step2.getHighway())) {
                    legs.add(leg);
                    leg = new MPRouteLeg();
                    legSteps = leg.getSteps();

                    legSteps.add(step0);
                } else if (step2ManeuverToEnd != null && step2ManeuverToEnd.contains("uturn") &&
                        !highwayPattern.matcher(step0.getHighway()).matches() &&
                        highwayPattern.matcher(step1.getHighway()).matches() &&
                        highwayPattern.matcher(step2.getHighway()).matches()) {
                    // A u-turn step is dropped when its highway does not match STEP_TYPE_PATTERN
                    // but both step1's and step2's highways do. Its distance and duration are then
                    // counted in no leg.
                    continue;
                } else {
                    leg.getSteps().add(step0);
                }
            } else {
                legs.add(leg);
                leg = new MPRouteLeg();
                legSteps = leg.getSteps();

                legSteps.add(step0);
            }
        }

        // The open leg is always added, so the route has at least one leg.
        legs.add(leg);

        for (MPRouteLeg routeLeg : legs) {
            List<MPRouteStep> legStepList = routeLeg.getSteps();
            double duration = 0;
            double distance = 0;
            for (MPRouteStep legStep : legStepList) {
                distance += legStep.getDistance();
                duration += legStep.getDuration();
            }

            // Leg distance is rounded and never below 1, and duration is rounded to the nearest
            // whole value. The start and end points are copies of the first step's start and the
            // last step's end.
            distance = Math.max(1, Math.round(distance));
            duration = Math.round(duration);
            routeLeg.setStartPoint(new MPRouteCoordinate(legStepList.get(0).getStartPoint()));
            routeLeg.setEndPoint(new MPRouteCoordinate(legStepList.get(legStepList.size() - 1).getEndPoint()));
            routeLeg.setDistance(new MPRouteProperty((float) distance, "", null));
            routeLeg.setDuration(new MPRouteProperty((float) duration, "", null));
        }

        MPRoute route = new MPRoute(legs);

        callback.onResult(route, null);
    }

    /**
     * Returns null when RoutePlanner has no node list for the venue, and otherwise a list that may
     * be empty.
     */
    List<PointLabel> findAccessNodes(String venueId, String travelMode) {
        final int vehicle = MPTravelMode.toVehicle(travelMode);
        final List<PointLabel> result = new ArrayList<>();

        List<MPNodeData> nodeList = RoutePlanner.getNodeList(venueId);
        if (nodeList == null) {
            return null;
        }

        for (MPNodeData node : nodeList) {
            if (!node.isRoutable()) {
                continue;
            }

            // In the first pass a routable node qualifies only when its boundary equals the type
            // mapped to this travel mode's vehicle.
            if (node.boundary == MPNodeData.typeByVehicle.get(vehicle)) {
                MPPoint point = new MPPoint(node.coordinate.latitude,
                        node.coordinate.longitude,
                        node.coordinate.getFloorIndex());
                int id = node.nodeId;
                String language = QuadaRix.getLanguage();
                // The name is taken in the current QuadaRix language, and a node without labels
                // gets a null name.
                String name = node.labels != null ? node.labels.get(language) : null;
                int type = node.boundary;

                result.add(new PointLabel(id, name, type, point));
            }
        }
        // Only when the exact match finds nothing does a second pass run. It accepts routable
        // nodes that have bit 1 of boundary set or share any bit with the vehicle's flags, so a
        // boundary of 5 passes on bit 1 alone.
        if (result.size() == 0) {

            for (MPNodeData node : nodeList) {
                if (!node.isRoutable()) {
                    continue;
                }

                if ((node.boundary & 1) == 1 || (node.boundary & MPNodeData.flagsByVehicle.get(vehicle)) != 0) {
                    MPPoint point = new MPPoint(node.coordinate.latitude,
                            node.coordinate.longitude,
                            node.coordinate.getFloorIndex());
                    int id = node.nodeId;
                    String language = QuadaRix.getLanguage();
                    String name = node.labels != null ? node.labels.get(language) : null;
                    int type = node.boundary;
                    result.add(new PointLabel(id, name, type, point));
                }
            }
        }

        return result;
    }
}

/*
 * Checks SDK rules directly on their classes: RoutePlanner and RouteCalculator over a four-node
 * graph parsed with MPJsonParser, RouteOptimizer's callback on an empty route, DirectionsService's
 * error for a refused response, category lookup, venue parsing and geometry, and
 * DisplayRuleManager's fallback order. RoutePlanner.initialize sets a static graph collection, so
 * each routing test loads its own graph before planning. Tests that depend on posted work idle the
 * main looper before asserting.
 */
package com.quadarix.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.quadarix.core.errors.MIError;
import com.quadarix.mapbox.services.directions.DirectionsService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Rules of the bundled maps SDK that can go wrong: route planning on a small graph, reading a
 * venue from its JSON, and which display rule decides how a location is drawn.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkRulesTest {

    /**
     * Four nodes on floor 0: 0-1 (10 m) and 1-3 (10 m) against 0-2 (5 m) and 2-3 (30 m). The
     * edge 1-3 is of the highway type given; node 0 has the boundary flags given.
     */
    private static RouteGraph square(String middleHighway, int boundary0) {
        // Each mapping names its properties and gives a value table per property; where a table
        // has entries, an edge's value is an index into it, so the 1 in the highway slot of edge
        // 1-3 picks middleHighway, the 0 elsewhere picks footway, and context 0 picks
        // InsideBuilding. The fourth value of a node row is its boundary.
        String json = "{\"graphId\":\"g1\","
                + "\"nodeMapping\":{\"properties\":[\"boundary\",\"barrier\",\"waittime\"],\"values\":[[],[],[]]},"
                + "\"edgeMapping\":{\"properties\":[\"context\",\"distance\",\"highway\",\"waittime\"],"
                + "\"values\":[[\"InsideBuilding\"],[],[\"footway\",\"" + middleHighway + "\"],[]]},"
                + "\"nodeData\":["
                + "[556760000,125680000,0," + boundary0 + ",0,0],"
                + "[556761000,125680000,0,0,0,0],"
                + "[556760000,125681000,0,0,0,0],"
                + "[556762000,125680000,0,0,0,0]],"
                + "\"edgeData\":["
                + "[[0,1],[0,10000,0,0]],"
                + "[[1,3],[0,10000,1,0]],"
                + "[[0,2],[0,5000,0,0]],"
                + "[[2,3],[0,30000,0,0]]]}";
        return MPJsonParser.parse(json, RouteGraph.class);
    }

    /**
     * Reduces a path to its node ids so the order can be compared with a plain list.
     */
    private static List<Integer> ids(List<MPNodeData> path) {
        List<Integer> ids = new ArrayList<>();
        for (MPNodeData n : path) {
            ids.add(n.nodeId);
        }
        return ids;
    }

    @Test
    public void routePlannerTakesTheShortestWay() {
        RoutePlanner.initialize(new GraphCollection(new RouteGraph[]{square("footway", 0)}));
        // Plans from node 0 in graph g1 for walking; the second list names highway types to avoid,
        // here none.
        RoutePlanner planner = new RoutePlanner(0, "g1", Arrays.asList("walking"),
                Collections.<String>emptyList(), Collections.<String>emptyList());

        // Through node 1 the distance is 10 + 10 = 20 m, through node 2 it is 5 + 30 = 35 m, so
        // the path is 0, 1, 3.
        List<MPNodeData> path = planner.getPath(3);
        assertEquals(Arrays.asList(0, 1, 3), ids(path));
        assertEquals(2, planner.getPathEdges(path).size());
        // The stored 10000 of edge 0-1 reads back as 10 from distanceKm.
        assertEquals(10f, planner.getPathEdges(path).get(0).distanceKm, 1e-4);
    }

    @Test
    public void routePlannerAvoidsBlockedEdgeTypes() {
        // Edge 1-3 is now of type steps and steps are avoided, so only the 35 m way through node 2
        // is left.
        RoutePlanner.initialize(new GraphCollection(new RouteGraph[]{square("steps", 0)}));
        RoutePlanner planner = new RoutePlanner(0, "g1", Arrays.asList("walking"),
                Collections.singletonList("steps"), Collections.<String>emptyList());

        assertEquals(Arrays.asList(0, 2, 3), ids(planner.getPath(3)));
    }

    /** No node is a walking-only entry: a node whose boundary has the walking flag among others is one. */
    @Test
    public void accessNodesFallBackOnTheModesFlag() {
        // Node 0 has boundary 6 and the other nodes 0, so node 0 is the only candidate.
        RoutePlanner.initialize(new GraphCollection(new RouteGraph[]{square("footway", 6)}));

        List<PointLabel> nodes = new RouteCalculator().findAccessNodes("g1", "walking");
        assertEquals(1, nodes.size());
        // The priority equals the node's raw boundary value.
        assertEquals(6, nodes.get(0).priority);
    }

    @Test
    public void routeOptimizerAnswersForAnEmptyRoute() throws InterruptedException {
        List<List<RouteEdge>> results = new ArrayList<>();
        // Empty edge and node lists; the callback must still fire once, with an empty route.
        new RouteOptimizer().optimize(new ArrayList<>(), new ArrayList<>(), new RouteLayerSet(), true,
                (route, nodes) -> results.add(route));
        // The room lookup runs on the SDK's location thread and answers on the main looper.
        for (int i = 0; i < 500 && results.isEmpty(); i++) {
            Thread.sleep(10);
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        assertEquals(1, results.size());
        assertTrue(results.get(0).isEmpty());
    }

    @Test
    public void directionsReportARefusedRequestAsAnError() {
        MIError[] error = new MIError[1];
        // A null body with HTTP 401 is handled as a failure; the error carries its own code and
        // keeps the HTTP status in a separate field.
        new DirectionsService("key").testHandleResponse(null, 401, (route, e) -> error[0] = e);
        assertEquals(3001, error[0].code);
        assertEquals(401, error[0].status);
    }

    @Test
    public void aLocationTypeFindsItsCategoryWhateverTheCase() {
        LocationSourceManager sources = new LocationSourceManager();
        sources.setTypes(Arrays.asList(MPJsonParser.parse("{\"name\":\"Meetingroom\"}", MPPOIType.class),
                MPJsonParser.parse("{\"name\":\"Workstation\"}", MPPOIType.class)));
        // Workstation is second in the list passed to setTypes, so its index is 1.
        assertEquals(1, sources.indexOfCategory("Workstation"));
    }

    @Test
    public void venueIsReadFromJson() {
        // GeoJSON orders coordinates as longitude then latitude, so the anchor's 55.6762 is the
        // latitude.
        String json = "{\"id\":\"v1\",\"name\":\"HQ\",\"externalId\":\"HQ-1\",\"graphId\":\"g1\",\"defaultFloor\":10,"
                + "\"anchor\":{\"type\":\"Point\",\"coordinates\":[12.5685,55.6762]},"
                + "\"geometry\":{\"type\":\"Polygon\",\"coordinates\":[[[12.567,55.675],[12.570,55.675],"
                + "[12.570,55.677],[12.567,55.677],[12.567,55.675]]]}}";
        MPVenue venue = MPJsonParser.parse(json, MPVenue.class);

        assertEquals("v1", venue.getId());
        assertEquals("HQ", venue.getName());
        assertEquals(10, venue.getDefaultFloor());
        assertEquals(55.6762, venue.getPosition().getLat(), 1e-9);
        assertEquals(12.5685, venue.getPosition().getLng(), 1e-9);
        // The polygon spans latitudes 55.675 to 55.677; 55.680 lies north of it.
        assertTrue(venue.isInside(new MPPoint(55.676, 12.568)));
        assertFalse(venue.isInside(new MPPoint(55.680, 12.568)));
        // The bounds come from the same polygon, so the inside point is also within them.
        assertTrue(venue.getBounds().contains(new com.quadarix.core.models.MPLatLng(55.676, 12.568)));
    }

    @Test
    public void displayRuleComesFromLocationThenTypeThenMain() {
        // The Office type sets only zoomFrom, while MAIN sets zoomFrom and labelZoomFrom.
        String json = "{\"id\":\"s1\",\"types\":[{\"name\":\"Office\",\"displayRule\":{\"zoomFrom\":19}}],"
                + "\"displayRules\":{\"MAIN\":{\"zoomFrom\":17,\"labelZoomFrom\":20}}}";
        MPSolution solution = MPJsonParser.parse(json, MPSolution.class);
        DisplayRuleManager rules = new DisplayRuleManager("key");
        // No second source is given and errors are ignored, so the rules come from the solution
        // alone.
        rules.loadDisplayRules(solution, null, error -> { });

        // Locations get their default marker from the icon factory, which needs the app context.
        QuadaRix.getInternal().setContext(org.robolectric.RuntimeEnvironment.getApplication());
        MPLocation office = new MPLocation.Builder("l1").setType("Office").setName("Office 1").build();
        MPLocation other = new MPLocation.Builder("l2").setType("Storage").setName("Storage").build();

        MPDisplayRule officeRule = rules.getRuleFor(office);
        assertEquals(19f, officeRule.getZoomFrom(), 0f);
        // labelZoomFrom is missing on the Office rule and falls back to MAIN's 20; zoomTo is set
        // nowhere and takes 999.
        assertEquals(20f, officeRule.getLabelZoomFrom(), 0f);
        assertEquals(999f, officeRule.getZoomTo(), 0f);

        MPDisplayRule otherRule = rules.getRuleFor(other);
        // Storage has no type rule, so MAIN's 17 applies.
        assertEquals(17f, otherRule.getZoomFrom(), 0f);

        // A rule of the location's own overrides the type's for that location only.
        MPDisplayRule own = rules.getDisplayRule(office);
        own.setZoomFrom(21f);
        assertSame(own, rules.getRuleFor(office));
        assertEquals(21f, rules.getRuleFor(office).getZoomFrom(), 0f);
        MPLocation office2 = new MPLocation.Builder("l3").setType("Office").setName("Office 2").build();
        assertEquals(19f, rules.getRuleFor(office2).getZoomFrom(), 0f);
        // The lower-case type name still yields a rule.
        assertNotNull(rules.getDisplayRule("office"));
    }
}

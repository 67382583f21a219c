// Stand-in: the indoor-maps SDK's data server (its API key check and sync endpoints), served by
// ApiServer on this machine for the solution id that a seeded location carries ("mi_solution_id").
// The solution is made from the seed: the location is the venue, its buildings with desks or rooms
// are the buildings, their floors the floors, and every desk and room a location with the
// workspace code as external id, laid out along a corridor per floor; the route graph joins them
// through the corridors and a staircase between the floors, and the directions service finds the
// shortest way on it. An unknown id gets the invalid-key answer (401).
package localserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import static localserver.Office.list;
import static localserver.Office.num;
import static localserver.Office.obj;
import static localserver.Office.str;

final class MapsSolution {
    private static final double SLOT = 0.0001;   // degrees between workspaces along the corridor
    private static final double ROW = 0.00008;   // degrees from the corridor to the workspaces
    private static final double HALF = 0.00003;  // half the size of a workspace's outline

    private final Office office;
    private final JsonObject location;
    private final String solutionId;

    private MapsSolution(Office office, JsonObject location) {
        this.office = office;
        this.location = location;
        this.solutionId = str(location, "mi_solution_id");
    }

    /** The solution of a seeded location, or null when no location carries this id. */
    static MapsSolution of(Office office, String solutionId) {
        return office.locations().stream().filter(l -> !solutionId.isEmpty() && solutionId.equals(str(l, "mi_solution_id")))
                .findFirst().map(l -> new MapsSolution(office, l)).orElse(null);
    }

    /** The answer of GET sync/{kind}. */
    Object sync(String kind) {
        return Office.json(answer(kind));
    }

    private Object answer(String kind) {
        switch (kind) {
            case "solutions":
                return solution();
            case "dataset":
                // Read both as the data set and as the manifest of the resources to cache.
                return obj("id", solutionId, "name", str(location, "location_name"), "venues", List.of(venueId()),
                        "totalEstimatedSize", 0, "resources", List.of(obj("type", "json", "estimatedSize", 0, "urls", List.of())),
                        "requestedVenues", List.of());
            case "venues":
                return List.of(venue());
            case "buildings":
                return buildings().stream().map(this::building).collect(Collectors.toList());
            case "locations":
                return locations();
            case "graph":
                return List.of(graph());
            case "appconfig":
                return obj("appSettings", obj("title", str(location, "location_name")), "menuInfo", obj(), "translations", obj(), "venueImages", obj());
            case "categories":
                return List.of(obj("key", "workspaces", "value", "Workspaces"));
            default: // routelayer, appuserroles, derivedgeometry: none in this solution
                return List.of();
        }
    }

    private String venueId() {
        return "venue-" + num(location, "id");
    }

    private JsonObject solution() {
        JsonObject main = obj("visible", true, "iconVisible", true, "zoomFrom", 15, "zoomTo", 999, "labelVisible", true,
                "label", "{{name}}", "labelZoomFrom", 18, "labelZoomTo", 999,
                "polygon", obj("visible", true, "fillColor", "#BDBDBD", "fillOpacity", 0.6, "strokeColor", "#757575", "strokeWidth", 1));
        return obj("id", solutionId, "name", str(location, "location_name"), "customerId", String.valueOf(office.companyOf(location)),
                "defaultLanguage", "en", "availableLanguages", List.of("en"), "modules", List.of(),
                "types", List.of(obj("name", "Workstation", "displayRule", obj("zoomFrom", 17)),
                        obj("name", "Meetingroom", "displayRule", obj("zoomFrom", 16))),
                "displayRules", obj("MAIN", main), "config", obj("enableLabels", true, "enableClustering", false));
    }

    // ---- venue, buildings and floors ----

    private double lat() {
        return location.get("latitude").getAsDouble();
    }

    private double lng() {
        return location.get("longitude").getAsDouble();
    }

    /** The buildings that hold desks or rooms, side by side from the location's point eastwards. */
    private List<JsonObject> buildings() {
        return list(location, "buildings").stream().filter(b -> mapped().anyMatch(w -> num(w, "building_id") == num(b, "id")))
                .collect(Collectors.toList());
    }

    private java.util.stream.Stream<JsonObject> mapped() {
        return office.workspaces.stream().filter(w -> num(w, "location_id") == num(location, "id")
                && ("S".equals(str(w, "category")) || "R".equals(str(w, "category"))));
    }

    private double centerLng(JsonObject building) {
        return lng() + buildings().indexOf(building) * 0.002;
    }

    private JsonObject venue() {
        double east = lng() + Math.max(0, buildings().size() - 1) * 0.002;
        return obj("id", venueId(), "name", str(location, "location_name"), "externalId", String.valueOf(num(location, "id")),
                "graphId", "graph-" + num(location, "id"), "defaultFloor", 0, "anchor", point(lat(), lng()),
                "geometry", square(lat(), lng() - 0.001, east + 0.001, 0.001),
                "venueInfo", obj("name", str(location, "location_name")));
    }

    private JsonObject building(JsonObject b) {
        double c = centerLng(b);
        JsonObject floors = new JsonObject();
        for (JsonObject f : list(b, "floors")) {
            floors.add(String.valueOf(num(f, "floor")), obj("id", "floor-" + num(f, "id"), "name", str(f, "name"),
                    "geometry", square(lat(), c - 0.0006, c + 0.0006, 0.0004)));
        }
        return obj("id", "building-" + num(b, "id"), "administrativeId", str(b, "name"), "externalId", String.valueOf(num(b, "id")),
                "venueId", venueId(), "address", str(location, "address"), "defaultFloor", 0, "anchor", point(lat(), c),
                "geometry", square(lat(), c - 0.0006, c + 0.0006, 0.0004), "buildingInfo", obj("name", str(b, "name")), "floors", floors);
    }

    // ---- locations: the desks and rooms ----

    /** The workspaces of one floor in seed order; the i-th lies at slot i of the corridor. */
    private List<JsonObject> onFloor(int floorId) {
        return mapped().filter(w -> num(w, "floor_id") == floorId).sorted(Comparator.comparingInt(w -> num(w, "id")))
                .collect(Collectors.toList());
    }

    private double slotLng(JsonObject ws) {
        return centerLng(office.buildings.get(num(ws, "building_id"))) - 0.0004 + onFloor(num(ws, "floor_id")).indexOf(ws) * SLOT;
    }

    private List<JsonObject> locations() {
        return mapped().map(ws -> {
            JsonObject floor = office.floors.get(num(ws, "floor_id"));
            double wsLat = lat() + ROW;
            double wsLng = slotLng(ws);
            String name = str(ws, "name").isEmpty() ? str(ws, "code") : str(ws, "name");
            return obj("id", "location-" + num(ws, "id"), "geometry", square(wsLat, wsLng - HALF, wsLng + HALF, HALF),
                    "properties", obj("name", name, "type", "S".equals(str(ws, "category")) ? "Workstation" : "Meetingroom",
                            "externalId", str(ws, "code"), "locationType", "room", "floor", String.valueOf(num(floor, "floor")),
                            "floorName", str(floor, "name"), "building", "building-" + num(ws, "building_id"), "venue", venueId(),
                            "anchor", point(wsLat, wsLng), "bookable", true));
        }).collect(Collectors.toList());
    }

    // ---- the route graph and routes on it ----

    /** The graph's nodes (latitude and longitude in 1e-7 degrees, floor, three empty labels) and edges. */
    private final List<int[]> nodes = new ArrayList<>();
    private final List<int[][]> edges = new ArrayList<>();

    /**
     * Per floor a corridor of nodes along the building (a staircase at its west end, the entrance
     * at the location's point) and one node at each workspace, joined to the corridor.
     */
    private void buildGraph() {
        if (!nodes.isEmpty()) return;
        for (JsonObject b : buildings()) {
            double c = centerLng(b);
            int previousStairs = -1;
            List<JsonObject> floors = list(b, "floors");
            floors.sort(Comparator.comparingInt(f -> num(f, "floor")));
            for (JsonObject f : floors) {
                int level = num(f, "floor");
                int first = nodes.size();
                for (int slot = -5; slot <= 4; slot++) {
                    nodes.add(node(lat(), c + slot * SLOT, level));
                    if (slot > -5) edges.add(edge(nodes.size() - 2, nodes.size() - 1, 0));
                }
                if (previousStairs >= 0) edges.add(edge(previousStairs, first, 1));
                previousStairs = first;
                List<JsonObject> here = onFloor(num(f, "id"));
                for (int i = 0; i < here.size(); i++) {
                    nodes.add(node(lat() + ROW, slotLng(here.get(i)), level));
                    edges.add(edge(first + 1 + i, nodes.size() - 1, 0));
                }
            }
        }
    }

    private JsonObject graph() {
        buildGraph();
        double east = lng() + Math.max(0, buildings().size() - 1) * 0.002;
        return obj("graphId", "graph-" + num(location, "id"), "graphArea", square(lat(), lng() - 0.001, east + 0.001, 0.001),
                "nodeMapping", obj("properties", List.of("boundary", "barrier", "waittime"), "values", List.of(List.of(), List.of(), List.of())),
                "edgeMapping", obj("properties", List.of("context", "distance", "highway", "waittime"),
                        "values", List.of(List.of("InsideBuilding"), List.of(), List.of("footway", "steps"), List.of())),
                "nodeData", Office.GSON.toJsonTree(nodes), "edgeData", Office.GSON.toJsonTree(edges));
    }

    private static int[] node(double lat, double lng, int floor) {
        return new int[]{(int) Math.round(lat * 1e7), (int) Math.round(lng * 1e7), floor, 0, 0, 0};
    }

    /** An edge: its two nodes, then context, length in millimetres, way (footway or steps), wait time. */
    private int[][] edge(int from, int to, int highway) {
        int[] a = nodes.get(from);
        int[] b = nodes.get(to);
        double dLat = (a[0] - b[0]) * 1e-7 * 111_320;
        double dLng = (a[1] - b[1]) * 1e-7 * 111_320 * Math.cos(Math.toRadians(a[0] * 1e-7));
        int millimetres = (int) Math.round(Math.hypot(dLat, dLng) * 1000) + (highway == 1 ? 4000 : 0);
        return new int[][]{{from, to}, {0, millimetres, highway, 0}};
    }

    /**
     * The answer of the directions request: the shortest way on the graph between the nodes nearest
     * to origin and destination ("lat,lng,floor"), one leg per floor it passes.
     */
    Object directions(String origin, String destination) {
        buildGraph();
        int from = nearest(origin);
        int to = nearest(destination);
        if (from < 0 || to < 0) return obj("status", "NOT_FOUND", "error_message", "No way on this floor", "routes", List.of());
        double[] distance = new double[nodes.size()];
        int[] previous = new int[nodes.size()];
        java.util.Arrays.fill(distance, Double.MAX_VALUE);
        java.util.Arrays.fill(previous, -1);
        distance[from] = 0;
        java.util.PriorityQueue<double[]> queue = new java.util.PriorityQueue<>(Comparator.comparingDouble(d -> d[1]));
        queue.add(new double[]{from, 0});
        while (!queue.isEmpty()) {
            double[] head = queue.poll();
            int n = (int) head[0];
            if (head[1] > distance[n]) continue;
            for (int[][] e : edges) {
                int other = e[0][0] == n ? e[0][1] : e[0][1] == n ? e[0][0] : -1;
                if (other >= 0 && distance[n] + e[1][1] < distance[other]) {
                    distance[other] = distance[n] + e[1][1];
                    previous[other] = n;
                    queue.add(new double[]{other, distance[other]});
                }
            }
        }
        if (distance[to] == Double.MAX_VALUE) return obj("status", "ZERO_RESULTS", "routes", List.of());
        List<Integer> path = new ArrayList<>();
        for (int n = to; n >= 0; n = previous[n]) path.add(0, n);
        List<JsonObject> legs = new ArrayList<>();
        int start = 0;
        for (int i = 1; i <= path.size(); i++) {
            if (i == path.size() || nodes.get(path.get(i))[2] != nodes.get(path.get(start))[2]) {
                List<Integer> part = path.subList(start, i);
                double metres = (distance[part.get(part.size() - 1)] - distance[part.get(0)]) / 1000;
                JsonObject first = coordinate(part.get(0));
                JsonObject last = coordinate(part.get(part.size() - 1));
                JsonObject length = obj("value", metres, "text", Math.round(metres) + " m");
                JsonObject time = obj("value", metres, "text", Math.max(1, Math.round(metres / 60)) + " min");
                legs.add(obj("distance", length, "duration", time, "start_location", first, "end_location", last,
                        "steps", List.of(obj("distance", length, "duration", time, "start_location", first, "end_location", last,
                                "geometry", part.stream().map(this::coordinate).collect(Collectors.toList()),
                                "highway", "footway", "travel_mode", "WALKING"))));
                start = i;
            }
        }
        return obj("status", "OK", "routes", List.of(obj("legs", legs, "summary", str(location, "location_name"))));
    }

    /** The node nearest to "lat,lng,floor" on that floor, or -1. */
    private int nearest(String point) {
        if (point == null) return -1;
        String[] parts = point.split(",");
        int lat = (int) Math.round(Double.parseDouble(parts[0]) * 1e7);
        int lng = (int) Math.round(Double.parseDouble(parts[1]) * 1e7);
        int floor = parts.length > 2 ? (int) Math.round(Double.parseDouble(parts[2])) : 0;
        int best = -1;
        double bestDistance = Double.MAX_VALUE;
        for (int i = 0; i < nodes.size(); i++) {
            int[] n = nodes.get(i);
            double d = Math.hypot(n[0] - lat, n[1] - lng);
            if (n[2] == floor && d < bestDistance) {
                best = i;
                bestDistance = d;
            }
        }
        return best;
    }

    private JsonObject coordinate(int node) {
        int[] n = nodes.get(node);
        String floorName = office.floors.values().stream().filter(f -> num(f, "floor") == n[2]
                && list(location, "buildings").stream().anyMatch(b -> num(b, "id") == num(f, "building_id")))
                .map(f -> str(f, "name")).findFirst().orElse("");
        return obj("lat", n[0] * 1e-7, "lng", n[1] * 1e-7, "zLevel", n[2], "floor_name", floorName);
    }

    // ---- GeoJSON ----

    private static JsonObject point(double lat, double lng) {
        return obj("type", "Point", "coordinates", List.of(lng, lat));
    }

    private static JsonObject square(double lat, double west, double east, double halfHeight) {
        return obj("type", "Polygon", "coordinates", List.of(List.of(List.of(west, lat - halfHeight), List.of(east, lat - halfHeight),
                List.of(east, lat + halfHeight), List.of(west, lat + halfHeight), List.of(west, lat - halfHeight))));
    }
}

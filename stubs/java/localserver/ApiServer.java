// Stand-in: a small in-memory replacement for the app's REST server (app/env/ApiConfig), run on this
// machine for the start command and the tests. It serves the endpoints of api/* under /user/, keeps
// its data in memory (Office, loaded from seed.json) and does the real work of the endpoints: a
// reservation made is listed and changes the free counts, a cancelled one is gone, check-ins,
// favourites, team members, notifications, the work schedule and settings are kept. The signed-in
// user is the one whose token (issued by Accounts) the Authorization header carries; with no header
// it is the first seeded user.
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import static localserver.Office.has;
import static localserver.Office.list;
import static localserver.Office.num;
import static localserver.Office.obj;
import static localserver.Office.str;

public final class ApiServer {
    /** The setting that points the app at this server (read by ApiConfig.baseUrl). */
    public static final String URL_PROPERTY = "jaltero.api.url";

    private static ApiServer running;

    private final HttpServer server;
    private Office office = Office.get();
    private final List<Object[]> routes = new ArrayList<>();

    /** One request: path groups, query, body (JSON or form fields) and the signed-in user. */
    private static final class Call {
        Matcher path;
        Map<String, String> query = new HashMap<>();
        JsonObject body = new JsonObject();
        int me;

        int id(int group) {
            return Integer.parseInt(path.group(group));
        }

        String q(String name) {
            String value = query.get(name);
            return value == null || value.isEmpty() ? null : value;
        }

        int qi(String name, int fallback) {
            return q(name) == null ? fallback : Integer.parseInt(q(name));
        }

        String date() {
            return q("date") == null ? Office.today().toString() : LocalDate.parse(q("date")).toString();
        }

        String field(String name) {
            return body.has(name) && !body.get(name).isJsonNull() ? body.get(name).getAsString() : null;
        }
    }

    private interface Handler {
        Object handle(Call call);
    }

    /** An error answer: status and a body both error shapes of the app read. */
    private static final class Failure extends RuntimeException {
        final int status;
        final JsonObject body;

        Failure(int status, String text, String title, boolean continueAllowed) {
            super(text);
            this.status = status;
            this.body = obj("error", obj("code", String.valueOf(status), "text", text), "type", "error",
                    "message_title", title, "message", text, "properties", obj("continue_allowed", continueAllowed ? 1 : 0));
        }
    }

    private static Failure fail(int status, String text) {
        return new Failure(status, text, null, false);
    }

    private ApiServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
        office.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/user/";
        routes();
    }

    /** Starts the server once per JVM and points the app at it; returns its base URL. */
    public static synchronized String start() throws IOException {
        if (running == null) {
            running = new ApiServer();
        }
        String url = running.office.baseUrl;
        System.setProperty(URL_PROPERTY, url);
        return url;
    }

    /** Puts the data back to the seed (for tests that need a fresh start); signed-in tokens stay valid. */
    public static synchronized void reset() {
        Office fresh = Office.reload();
        if (running != null) {
            fresh.baseUrl = running.office.baseUrl;
            running.office = fresh;
        }
    }

    private void on(String method, String path, Handler handler) {
        routes.add(new Object[]{method, Pattern.compile(path), handler});
    }

    private void routes() {
        on("POST", "v3/login/options", this::loginOptions);
        // the indoor-maps SDK's API: key check, data sync and directions (MapsSolution)
        on("GET", "([0-9a-zA-Z]+)/api/validateapikey", c -> mapsSolution(c.path.group(1)) == null ? null : obj());
        on("GET", "sync/(\\w+)", c -> mapsSolution(c.q("solutionId")).sync(c.path.group(1)));
        on("GET", "([0-9a-zA-Z]+)/api/directions/([^/]+)", c -> mapsSolution(c.path.group(1)).directions(c.q("origin"), c.q("destination")));
        // locations and dates
        on("GET", "v3/companies/(\\d+)/locations", this::locations);
        on("GET", "v3/companies/(\\d+)/logo", this::logo);
        on("PUT", "v3/users/self/favorites/locations/(\\d+)", c -> favorite("favorite_locations", c, true));
        on("DELETE", "v3/users/self/favorites/locations/(\\d+)", c -> favorite("favorite_locations", c, false));
        on("GET", "v3/companies/(\\d+)/dates", this::dates);
        // workspaces
        on("GET", "v3/locations/(\\d+)", c -> obj("location", office.locationJson(location(c), c.date(), c.me, 0)));
        on("GET", "v3/locations/(\\d+)/hierarchy", c -> hierarchy(c, w -> true));
        on("GET", "v3/locations/(\\d+)/favoriteshierarchy",
                c -> hierarchy(c, w -> has(me(c), "favorite_workplaces", num(w, "id"))));
        on("GET", "v3/locations/(\\d+)/availablehierarchy", this::available);
        on("GET", "v3/locations/(\\d+)/hierarchysearch", this::search);
        on("GET", "v3/locations/(\\d+)/workplace_types", this::workplaceTypes);
        on("GET", "v3/locations/(\\d+)/homezonehierarchy", c -> hierarchy(c, w -> "S".equals(str(w, "category"))
                && office.teamsOf(c.me).stream().anyMatch(t -> has(t, "zone_ids", num(w, "zone_id")))));
        on("GET", "v3/locations/(\\d+)/workplaces/erohierarchy", c -> ero(c, "S"));
        on("GET", "v3/locations/(\\d+)/rooms/erohierarchy", c -> ero(c, "R"));
        on("GET", "v3/locations/(\\d+)/workplaces/teamhierarchy", this::teamHierarchy);
        on("GET", "v3/locations/(\\d+)/maps_workplaces", this::mapsWorkplaces);
        on("GET", "v3/workplaces/([^/]+)", c -> obj("workplace", office.workspaceJson(workspace(c.path.group(1)), c.date(), c.me)));
        on("PUT", "v3/users/self/favorites/workplaces/(\\d+)", c -> favorite("favorite_workplaces", c, true));
        on("DELETE", "v3/users/self/favorites/workplaces/(\\d+)", c -> favorite("favorite_workplaces", c, false));
        // The app sends the favourite state it shows; the server toggles it.
        on("PUT", "v3/workplaces/(\\d+)/favorite", c -> favorite("favorite_workplaces", c, "0".equals(c.q("favorite") != null ? c.q("favorite") : c.field("favorite"))));
        on("POST", "v3/workplaces/(\\d+)/blink", this::blink);
        on("POST", "v3/workplaces/shared", this::shared);
        // reservations
        on("POST", "v3/reservations", this::reserve);
        on("POST", "v3/nfc_scans", this::nfcScan);
        on("PUT", "v3/reservations/(\\d+)", this::updateReservation);
        on("DELETE", "v3/reservations/(\\d+)", this::deleteReservation);
        on("POST", "v3/reservation_deeplinks", this::deepLink);
        // notifications
        on("GET", "v3/notifications", c -> obj("notifications", office.notificationsOf(c.me).stream().limit(c.qi("limit", 100))
                .map(n -> office.notificationJson(n, c.me)).collect(Collectors.toList())));
        on("GET", "v3/notifications/(\\d+)", c -> obj("notification", office.notificationJson(notification(c), c.me)));
        on("PUT", "v3/notifications/(\\d+)", this::updateNotification);
        on("GET", "v3/users/(\\d+)/notification_settings", c -> office.notificationSettings(num(user(c.id(1)), "id")));
        on("PUT", "v3/users/self/notification_settings", this::updateNotificationSettings);
        // teams
        on("GET", "v3/teams", c -> teams(office.teams().stream().filter(t -> num(t, "shared") == 1
                && (c.qi("without_membership", 0) == 0 || !has(t, "members", c.me))), c.me, c));
        on("GET", "v3/users/self/teams", c -> teams(office.teams().stream().filter(t -> c.q("membership_user_id") == null
                ? has(t, "members", c.me)
                : (c.qi("admin", 0) == 0 || has(t, "admins", c.me)) && (c.qi("shared", 0) == 0 || num(t, "shared") == 1)),
                c.qi("membership_user_id", c.me), c));
        on("GET", "v3/teams/(\\d+)/users", c -> obj("users", team(c).getAsJsonArray("members").asList().stream()
                .map(id -> office.teamMemberJson(office.user(id.getAsInt()), c.date(), c.me)).collect(Collectors.toList())));
        on("GET", "v3/companies/(\\d+)/users", this::companyUsers);
        on("PUT", "v3/teams/(\\d+)/users/(\\d+)", c -> membership(c, true));
        on("DELETE", "v3/teams/(\\d+)/users/(\\d+)", c -> membership(c, false));
        // the user
        on("GET", "v3/users/self", c -> obj("user", office.userJson(me(c))));
        on("PUT", "v3/users/self", this::updateUser);
        on("GET", "v3/users/self/my_info", c -> obj("user", office.userJson(me(c))));
        on("GET", "v3/users/(\\d+)", c -> obj("user", office.userJson(user(c.id(1)))));
        on("GET", "v3/users/(\\d+)/photo", this::photo);
        on("PUT", "v3/users/self/photo", this::updatePhoto);
        on("GET", "v3/users/self/companies/(\\d+)", this::companyInfo);
        on("GET", "v3/users/self/companies/(\\d+)/reservations", this::myReservations);
        on("GET", "v3/app_updates", this::appUpdates);
        on("PUT", "v3/users/self/app_updates/(\\d+)", c -> {
            Office.toggle(me(c), "seen_app_updates", c.id(1), true);
            return obj();
        });
        on("GET", "v3/users/self/work_schedule", c -> obj("work_schedule", office.workSchedule(me(c))));
        on("PUT", "v3/users/self/work_schedule", this::updateWorkSchedule);
        on("POST", "v3/users/self/pin_code", this::pinCode);
        on("POST", "v3/users/self/notification_tokens", c -> {
            me(c).addProperty("notification_token", c.field("token"));
            me(c).addProperty("notification_token_date", Office.today().toString());
            return obj();
        });
        on("GET", "v3/users/self/departments", c -> obj("departments", office.seed.get("departments"), "error", null));
    }

    // ---- HTTP ----

    private MapsSolution mapsSolution(String solutionId) {
        MapsSolution solution = MapsSolution.of(office, solutionId == null ? "" : solutionId);
        if (solution == null) throw fail(401, "Invalid API key");
        return solution;
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        Object result;
        try {
            synchronized (this) {
                result = dispatch(exchange);
            }
        } catch (Failure f) {
            status = f.status;
            result = f.body;
        } catch (RuntimeException e) {
            status = 400;
            result = new Failure(400, String.valueOf(e.getMessage()), null, false).body;
        }
        byte[] body;
        if (result instanceof byte[]) {
            body = (byte[]) result;
        } else {
            body = Office.GSON.toJson(result == null ? obj() : (JsonElement) result).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        }
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Object dispatch(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/(user/)?", "").replaceAll("/$", "");
        Call call = new Call();
        parseForm(exchange.getRequestURI().getRawQuery(), call.query);
        String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        if (text.trim().startsWith("{")) {
            call.body = JsonParser.parseString(text).getAsJsonObject();
        } else if (!text.isEmpty()) {
            Map<String, String> form = new HashMap<>();
            parseForm(text, form);
            form.forEach(call.body::addProperty);
        }
        boolean pathKnown = false;
        for (Object[] route : routes) {
            Matcher matcher = ((Pattern) route[1]).matcher(path);
            if (!matcher.matches()) continue;
            pathKnown = true;
            if (!route[0].equals(exchange.getRequestMethod())) continue;
            call.path = matcher;
            call.me = signedIn(exchange, path);
            return ((Handler) route[2]).handle(call);
        }
        throw fail(pathKnown ? 405 : 404, "No endpoint " + exchange.getRequestMethod() + " " + path);
    }

    private int signedIn(HttpExchange exchange, String path) {
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        String token = header == null ? "" : header.replaceFirst("(?i)^bearer\\b", "").trim();
        if (token.isEmpty() || path.startsWith("v3/login/") || path.endsWith("/logo") || path.endsWith("/photo")) {
            return num(office.users().get(0), "id");
        }
        Integer id = Accounts.userIdFor(token);
        if (id == null) throw fail(401, "The token is not valid or has expired");
        return id;
    }

    private static void parseForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    // ---- lookups that answer 404 ----

    private JsonObject me(Call c) {
        return office.user(c.me);
    }

    private JsonObject user(int id) {
        JsonObject user = office.user(id);
        if (user == null) throw fail(404, "User not found");
        return user;
    }

    private JsonObject location(Call c) {
        JsonObject location = office.location(c.id(1));
        if (location == null) throw fail(404, "Location not found");
        return location;
    }

    private JsonObject workspace(String code) {
        JsonObject ws = office.workspaceByCode(code);
        if (ws == null) throw fail(404, "Workplace " + code + " not found");
        return ws;
    }

    private JsonObject team(Call c) {
        JsonObject team = office.team(c.id(1));
        if (team == null) throw fail(404, "Team not found");
        return team;
    }

    private JsonObject notification(Call c) {
        return office.notificationsOf(c.me).stream().filter(n -> num(n, "id") == c.id(1)).findFirst()
                .orElseThrow(() -> fail(404, "Notification not found"));
    }

    private void checkCompany(Call c) {
        if (office.companies().stream().noneMatch(company -> num(company, "company_id") == c.id(1))) throw fail(404, "Company not found");
    }

    // ---- login, locations, dates ----

    private Object loginOptions(Call c) {
        String email = c.field("email") == null ? "" : c.field("email").trim();
        String domain = email.substring(email.indexOf('@') + 1);
        JsonObject options = list(office.seed, "login_domains").stream()
                .filter(d -> str(d, "domain").equalsIgnoreCase(domain)).findFirst()
                .orElseThrow(() -> fail(406, "No company uses this e-mail domain"));
        if ("CODE".equals(str(options, "state")) && office.userByEmail(email) != null) {
            try {
                Accounts.sendCode(email);
            } catch (Accounts.Failure e) {
                throw fail(404, e.getMessage());
            }
        }
        return obj("client_id", str(options, "client_id"), "provider", str(options, "provider"), "state", str(options, "state"));
    }

    private Object locations(Call c) {
        checkCompany(c);
        String date = c.date();
        int teamId = c.qi("team_id", 0);
        JsonArray locations = new JsonArray();
        office.locations().stream().filter(l -> office.companyOf(l) == c.id(1))
                .forEach(l -> locations.add(office.locationJson(l, date, c.me, teamId)));
        JsonObject remote = null;
        if (c.qi("remote_office", 0) == 1) {
            List<JsonObject> away = office.colleagues(c.me, teamId).stream().map(office::user)
                    .filter(u -> num(u, "visible") == 1)
                    .filter(u -> {
                        JsonObject day = office.workSchedule(u).getAsJsonObject(Office.weekday(LocalDate.parse(date)));
                        return day != null && num(day, "office") == 0
                                && office.reservations.stream().noneMatch(r -> num(r, "user_id") == num(u, "id") && str(r, "date").equals(date));
                    }).collect(Collectors.toList());
            remote = obj("team_members", away.stream().map(u -> obj("user_id", num(u, "id"), "full_name", str(u, "full_name"),
                    "image_uri", office.imageUri(u), "country_code", "NL", "sorting_order", away.indexOf(u),
                    "timezone_offset", "+00:00")).collect(Collectors.toList()));
        }
        return obj("locations", locations, "remote_office", remote, "error", null);
    }

    /** A square with the initials of the company's name, as the SVG the home screen shows as logo. */
    private Object logo(Call c) {
        String name = office.companies().stream().filter(company -> num(company, "company_id") == c.id(1))
                .map(company -> str(company, "company_name")).findFirst().orElseThrow(() -> fail(404, "Company not found"));
        return ("<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"64\" height=\"64\"><rect width=\"64\" height=\"64\" fill=\"#E60000\"/>"
                + "<text x=\"32\" y=\"44\" font-size=\"36\" text-anchor=\"middle\" fill=\"#FFFFFF\">" + name.replaceAll("(\\S)\\S*\\s*", "$1") + "</text></svg>")
                .getBytes(StandardCharsets.UTF_8);
    }

    private Object favorite(String key, Call c, boolean add) {
        int id = c.id(1);
        boolean exists = key.equals("favorite_locations") ? office.location(id) != null : office.workspace(id) != null;
        if (!exists) throw fail(404, "Not found");
        Office.toggle(me(c), key, id, add);
        return obj();
    }

    private Object dates(Call c) {
        checkCompany(c);
        JsonObject me = me(c);
        List<JsonObject> locations = c.q("location_id") == null ? office.locations() : List.of(location(c.qi("location_id", 0)));
        int days = locations.stream().mapToInt(l -> num(l, "max_days_ahead")).max().orElse(0);
        LocalDate today = Office.today();
        JsonArray dates = new JsonArray();
        for (int i = 0; i <= days; i++) {
            String date = today.plusDays(i).toString();
            boolean booked = office.reservations.stream().anyMatch(r -> num(r, "user_id") == c.me && str(r, "date").equals(date)
                    && (c.q("category") == null || c.q("category").equals(str(office.workspace(num(r, "workplace_id")), "category"))));
            JsonObject day = office.workSchedule(me).getAsJsonObject(Office.weekday(today.plusDays(i)));
            dates.add(obj("date", date, "circle", day == null ? 0 : num(day, "office") == 1 ? 2 : 1,
                    "top_ball", booked ? "B" : null, "bottom_ball", null));
        }
        return obj("locations", locations.stream().map(l -> obj("id", num(l, "id"), "localDate", today.toString(),
                        "maxAheadDateDesk", today.plusDays(num(l, "max_days_ahead")).toString(),
                        "maxAheadDateRoom", today.plusDays(num(l, "max_days_ahead")).toString())).collect(Collectors.toList()),
                "minDate", today.toString(), "maxDate", today.plusDays(days).toString(), "limit", days + 1, "dates", dates);
    }

    private JsonObject location(int id) {
        JsonObject location = office.location(id);
        if (location == null) throw fail(404, "Location not found");
        return location;
    }

    // ---- workspaces ----

    private JsonObject hierarchy(Call c, Predicate<JsonObject> filter) {
        String category = c.q("category");
        return obj("hierarchy", office.hierarchy(location(c), c.date(), c.me,
                w -> (category == null || category.equals(str(w, "category"))) && filter.test(w)));
    }

    /** Free workspaces of the type; min_nr_of_seats asks a room's seats, or for desks that many free desks in one area. */
    private Object available(Call c) {
        Predicate<JsonObject> free = w -> office.isFree(w, c.date(), c.q("time_from"), c.q("time_till"))
                && (c.q("workplace_type_id") == null || num(w, "type_id") == c.qi("workplace_type_id", 0));
        int seats = c.qi("min_nr_of_seats", 0);
        return hierarchy(c, w -> free.test(w) && ("S".equals(str(w, "category"))
                ? office.workspaces.stream().filter(o -> num(o, "zone_id") == num(w, "zone_id") && "S".equals(str(o, "category")) && free.test(o)).count() >= seats
                : num(w, "capacity") >= seats));
    }

    /** Workspaces whose code, zone or type, or whose reserving colleague's name, holds the text. */
    private Object search(Call c) {
        String text = Office.lower(c.q("searchstring"));
        return hierarchy(c, w -> text.isEmpty() || Office.lower(str(w, "code")).contains(text)
                || Office.lower(str(w, "name")).contains(text)
                || Office.lower(str(office.zones.get(num(w, "zone_id")), "name")).contains(text)
                || Office.lower(str(office.type(num(w, "type_id")), "descr")).contains(text)
                || office.reservationsOn(w, c.date()).stream().map(r -> office.reservationJson(r, c.me))
                        .anyMatch(r -> Office.lower(str(r, "full_name")).contains(text)));
    }

    private Object workplaceTypes(Call c) {
        JsonObject location = location(c);
        List<JsonObject> types = list(office.seed, "workplace_types").stream()
                .filter(t -> c.q("category") == null || c.q("category").equals(str(t, "cat")))
                .filter(t -> office.workspaces.stream().anyMatch(w -> num(w, "type_id") == num(t, "id")
                        && num(w, "location_id") == num(location, "id")))
                .collect(Collectors.toList());
        return obj("workplace_types", types, "error", null);
    }

    /** Workspaces kept for ERO users; others get none. */
    private Object ero(Call c, String category) {
        boolean allowed = num(me(c), "ero") == 1;
        return obj("eroworkplaces", office.hierarchy(location(c), c.date(), c.me,
                w -> allowed && category.equals(str(w, "category")) && num(w, "ero") == 1));
    }

    /** Desks the team books on the date, with the free desks around them when include_surroundings=1. */
    private Object teamHierarchy(Call c) {
        String date = c.date();
        List<Integer> team = office.colleagues(c.me, c.qi("team_id", 0));
        List<JsonObject> teamDesks = office.workspaces.stream().filter(w -> "S".equals(str(w, "category"))
                && office.reservationsOn(w, date).stream().anyMatch(r -> team.contains(num(r, "user_id"))
                && num(office.user(num(r, "user_id")), "visible") == 1 && num(r, "visible") == 1)).collect(Collectors.toList());
        boolean around = c.qi("include_surroundings", 0) == 1;
        return obj("hierarchy", office.hierarchy(location(c), date, c.me, w -> teamDesks.contains(w)
                || around && "S".equals(str(w, "category")) && office.isFree(w, date, null, null)
                && teamDesks.stream().anyMatch(t -> num(t, "zone_id") == num(w, "zone_id"))));
    }

    private Object mapsWorkplaces(Call c) {
        JsonObject location = location(c);
        String date = c.date();
        return obj("workplaces", office.workspaces.stream()
                .filter(w -> num(w, "location_id") == num(location, "id"))
                .filter(w -> c.q("category") == null || c.q("category").equals(str(w, "category")))
                .filter(w -> c.q("floor") == null || num(office.floors.get(num(w, "floor_id")), "floor") == c.qi("floor", 0))
                .map(w -> obj("floor", num(office.floors.get(num(w, "floor_id")), "floor"), "category", str(w, "category"),
                        "selected", num(w, "id") == c.qi("selected_workplace_id", -1) || num(w, "zone_id") == c.qi("selected_zone_id", -1) ? 1 : 0,
                        "color_code", office.colorCode(w, date, c.me), "workplace_id", num(w, "id"),
                        "workplace_code", str(w, "code"), "workplace_type_id", num(w, "type_id"), "zone_id", num(w, "zone_id")))
                // the selected ones first: the map opens on the floor of the first
                .sorted(java.util.Comparator.comparingInt(o -> -num(o, "selected")))
                .collect(Collectors.toList()));
    }

    private Object blink(Call c) {
        JsonObject ws = office.workspace(c.id(1));
        if (ws == null) throw fail(404, "Workplace not found");
        ws.addProperty("blinks", num(ws, "blinks") + 1);
        return obj();
    }

    /** Shared workspaces by codes ("codes" or "workspaces"), on "date" or today, at the first one's location. */
    private Object shared(Call c) {
        JsonArray codes = c.body.has("codes") ? c.body.getAsJsonArray("codes") : c.body.getAsJsonArray("workspaces");
        if (codes == null || codes.isEmpty()) throw fail(400, "No workplaces shared");
        List<JsonObject> chosen = new ArrayList<>();
        codes.forEach(code -> chosen.add(workspace(code.getAsString())));
        String date = c.field("date") == null || c.field("date").isEmpty() ? Office.today().toString() : c.field("date");
        JsonObject location = office.location(num(chosen.get(0), "location_id"));
        return obj("company_id", num(office.seed.getAsJsonObject("company"), "company_id"), "location_id", num(location, "id"),
                "workplaces", office.hierarchy(location, date, c.me, chosen::contains));
    }

    // ---- reservations ----

    /**
     * Books the workspace from time_from (now when empty) till time_till (closing when empty). A
     * clash with someone else fails; the user's own other booking of the same kind that day fails
     * with continue allowed, and continue=1 moves it.
     */
    private Object reserve(Call c) {
        JsonObject ws = workspace(String.valueOf(c.field("workplace_code")));
        String date = c.field("date") == null ? Office.today().toString() : c.field("date");
        return obj("workplace", office.workspaceJson(book(c, ws, date, c.field("time_from"), c.field("time_till"),
                "1".equals(c.field("continue"))), date, c.me), "error", null);
    }

    private JsonObject book(Call c, JsonObject ws, String date, String from, String till, boolean moveOwn) {
        JsonObject location = office.location(num(ws, "location_id"));
        if (!office.bookable(ws)) throw new Failure(409, str(ws, "code") + " cannot be booked", "Not bookable", false);
        if (!office.inBookingWindow(location, date)) {
            throw new Failure(409, "Booking is possible up to " + num(location, "max_days_ahead") + " days ahead", "Date not available", false);
        }
        String start = from == null || from.isEmpty() ? LocalTime.now().withSecond(0).withNano(0).format(Office.TIME) : Office.normalize(from);
        if (start.compareTo(str(location, "open_from")) < 0) start = str(location, "open_from");
        String end = till == null || till.isEmpty() ? str(location, "open_till") : Office.normalize(till);
        if (end.compareTo(str(location, "open_till")) > 0) end = str(location, "open_till");
        if (start.compareTo(end) >= 0 || office.isPast(date, end)) throw new Failure(409, "This time has passed or the office is closed", "Time not available", false);
        String s = start, e = end;
        if (office.reservationsOn(ws, date).stream().anyMatch(r -> Office.overlaps(r, s, e))) {
            throw new Failure(409, str(ws, "code") + " is already reserved at this time", "Already reserved", false);
        }
        List<JsonObject> own = office.reservations.stream().filter(r -> num(r, "user_id") == c.me && str(r, "date").equals(date)
                && !"R".equals(str(ws, "category")) && str(office.workspace(num(r, "workplace_id")), "category").equals(str(ws, "category")))
                .collect(Collectors.toList());
        if (!own.isEmpty() && !moveOwn) {
            throw new Failure(409, "You already have " + str(office.workspace(num(own.get(0), "workplace_id")), "code")
                    + " on this date. Continue to move your reservation.", "Already booked", true);
        }
        office.reservations.removeAll(own);
        JsonObject reservation = obj("id", office.nextId++, "workplace_id", num(ws, "id"), "user_id", c.me, "date", date,
                "time_from", start, "time_till", end, "visible", 1, "checked_in", 0, "descr", "");
        office.reservations.add(reservation);
        return ws;
    }

    /** A scanned tag: check in on today's own booking, else book the rest of today and check in. */
    private Object nfcScan(Call c) {
        JsonObject ws = workspace(String.valueOf(c.field("workplace_code")));
        String today = Office.today().toString();
        JsonObject mine = office.reservationsOn(ws, today).stream()
                .filter(r -> num(r, "user_id") == c.me && !office.isPast(today, str(r, "time_till"))).findFirst().orElse(null);
        if (mine == null) {
            book(c, ws, today, "", "", "1".equals(c.field("continue")));
            mine = office.reservationsOn(ws, today).stream().filter(r -> num(r, "user_id") == c.me).findFirst().orElseThrow();
        }
        if (num(office.location(num(ws, "location_id")), "check_in_activated") == 1) mine.addProperty("checked_in", 1);
        return obj("workplace", office.workspaceJson(ws, today, c.me), "error", null);
    }

    private JsonObject ownReservation(Call c) {
        JsonObject r = office.reservation(c.id(1));
        if (r == null) throw new Failure(404, "This reservation no longer exists", "Not found", false);
        if (num(r, "user_id") != c.me) throw new Failure(403, "This is not your reservation", "Not allowed", false);
        return r;
    }

    /** One PUT for description ("descr"), visibility ("visible") and check-in ("checked_in"). */
    private Object updateReservation(Call c) {
        JsonObject r = ownReservation(c);
        JsonObject ws = office.workspace(num(r, "workplace_id"));
        if (c.field("descr") != null) r.addProperty("descr", c.field("descr"));
        if (c.field("visible") != null) r.addProperty("visible", Integer.parseInt(c.field("visible")));
        if (c.field("checked_in") != null) {
            // 0 ends the presence at the workspace (the presence timer); 1 checks in.
            int checkedIn = (int) Double.parseDouble(c.field("checked_in"));
            boolean canCheckIn = office.reservationJson(r, c.me).getAsJsonObject("self").get("checkin").getAsInt() == 1;
            if (checkedIn == 1 && !canCheckIn && num(r, "checked_in") == 0) throw new Failure(409, "Check-in is not possible for this reservation", "Check-in", false);
            r.addProperty("checked_in", checkedIn);
        }
        return obj("workplace", office.workspaceJson(ws, str(r, "date"), c.me), "error", null);
    }

    private Object deleteReservation(Call c) {
        JsonObject r = ownReservation(c);
        office.reservations.remove(r);
        return obj("workplace", office.workspaceJson(office.workspace(num(r, "workplace_id")), str(r, "date"), c.me), "error", null);
    }

    /** An Outlook link that opens a new event for the workspace and times: in the app, or on the web for platform web. */
    private Object deepLink(Call c) {
        JsonObject ws = workspace(String.valueOf(c.field("workplace_code")));
        String date = c.field("date") == null ? Office.today().toString() : c.field("date");
        boolean web = "web".equals(c.field("platform"));
        String uri = (web ? "https://outlook.office.com/calendar/deeplink/compose?subject=" : "ms-outlook://events/new?subject=")
                + enc(ws.has("name") ? str(ws, "name") : str(ws, "code"))
                + "&location=" + enc(str(office.location(num(ws, "location_id")), "location_name") + " " + str(ws, "code"))
                + (web ? "&startdt=" : "&start=") + enc(date + "T" + String.valueOf(c.field("time_from")))
                + (web ? "&enddt=" : "&end=") + enc(date + "T" + String.valueOf(c.field("time_till")));
        return obj("deeplink", obj("platform", String.valueOf(c.field("platform")), "type", String.valueOf(c.field("type")), "uri", uri));
    }

    private static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    private Object myReservations(Call c) {
        checkCompany(c);
        String category = c.q("category");
        List<JsonObject> mine = office.reservations.stream()
                .filter(r -> num(r, "user_id") == c.me && !LocalDate.parse(str(r, "date")).isBefore(Office.today()))
                .filter(r -> category == null || category.equals(str(office.workspace(num(r, "workplace_id")), "category")))
                .collect(Collectors.toList());
        JsonArray dates = new JsonArray();
        for (String date : mine.stream().map(r -> str(r, "date")).distinct().sorted().collect(Collectors.toList())) {
            List<JsonObject> workspaces = mine.stream().filter(r -> str(r, "date").equals(date))
                    .map(r -> office.workspace(num(r, "workplace_id"))).distinct().collect(Collectors.toList());
            JsonArray locations = new JsonArray();
            for (JsonObject loc : office.locations()) {
                JsonArray buildings = new JsonArray();
                int count = 0;
                for (JsonObject building : list(loc, "buildings")) {
                    List<JsonObject> here = workspaces.stream().filter(w -> num(w, "building_id") == num(building, "id")).collect(Collectors.toList());
                    if (here.isEmpty()) continue;
                    count += here.size();
                    buildings.add(obj("id", num(building, "id"), "name", str(building, "name"), "seqno", num(building, "id"),
                            "visible", 1, "wp_count", here.size(), "workplaces",
                            here.stream().map(w -> office.hierarchyWorkspaceJson(w, date, c.me, true)).collect(Collectors.toList())));
                }
                if (count > 0) {
                    locations.add(obj("id", num(loc, "id"), "location_name", str(loc, "location_name"), "wp_count", count,
                            "timezone", str(loc, "timezone"), "open_from", str(loc, "open_from"), "open_till", str(loc, "open_till"),
                            "buildings", buildings));
                }
            }
            dates.add(obj("date", date, "wp_count", workspaces.size(), "locations", locations));
        }
        return obj("user_reservations", obj("dates", dates));
    }

    // ---- notifications ----

    /** {"seen": true} marks it seen; {"response": n} answers it, which also closes it. */
    private Object updateNotification(Call c) {
        JsonObject n = notification(c);
        JsonObject me = me(c);
        if (c.field("seen") != null && Boolean.parseBoolean(c.field("seen"))) Office.toggle(me, "seen_notifications", num(n, "id"), true);
        if (c.field("response") != null) {
            if (!me.has("notification_results")) me.add("notification_results", new JsonObject());
            me.getAsJsonObject("notification_results").addProperty(str(n, "id"), Integer.parseInt(c.field("response")));
            Office.toggle(me, "seen_notifications", num(n, "id"), true);
        }
        return obj();
    }

    private Object updateNotificationSettings(Call c) {
        JsonObject me = me(c);
        if (!me.has("notification_settings")) me.add("notification_settings", new JsonObject());
        for (Map.Entry<String, JsonElement> entry : c.body.entrySet()) {
            boolean known = list(office.seed, "notification_settings").stream().anyMatch(s -> str(s, "key").equals(entry.getKey()));
            if (!known) throw fail(400, "Unknown setting " + entry.getKey());
            me.getAsJsonObject("notification_settings").addProperty(entry.getKey(), str(entry.getValue().getAsJsonObject(), "push_value"));
        }
        return office.notificationSettings(c.me);
    }

    // ---- teams ----

    private Object teams(java.util.stream.Stream<JsonObject> teams, int memberId, Call c) {
        return obj("teams", teams.map(t -> office.teamJson(t, memberId, c.me)).collect(Collectors.toList()));
    }

    /** Colleagues of the company matching q in name or e-mail, without the user. */
    private Object companyUsers(Call c) {
        checkCompany(c);
        String q = Office.lower(c.q("q"));
        return obj("users", office.users().stream().filter(u -> num(u, "id") != c.me)
                .filter(u -> Office.lower(str(u, "full_name")).contains(q) || Office.lower(str(u, "email")).contains(q))
                .map(office::userJson).collect(Collectors.toList()), "error", null);
    }

    /** Team members and admins may add colleagues; admins may remove anyone, members themselves. */
    private Object membership(Call c, boolean add) {
        JsonObject team = team(c);
        int userId = user(c.id(2)).get("id").getAsInt();
        boolean admin = has(team, "admins", c.me);
        boolean allowed = add ? admin || has(team, "members", c.me) || num(team, "shared") == 1 && userId == c.me : admin || userId == c.me;
        if (!allowed) throw fail(403, "Only team admins can change this team");
        Office.toggle(team, "members", userId, add);
        if (!add) Office.toggle(team, "admins", userId, false);
        return obj();
    }

    // ---- the user ----

    private Object updateUser(Call c) {
        JsonObject me = me(c);
        if (c.field("full_name") != null && c.field("full_name").trim().isEmpty()) throw fail(400, "The name is required");
        for (String key : new String[]{"full_name", "phone", "linkedin", "job_title", "timezone", "language_id"}) {
            if (c.field(key) != null) me.addProperty(key, c.field(key));
        }
        for (String key : new String[]{"visible", "ero", "department_id"}) {
            if (c.field(key) != null) me.addProperty(key, (int) Double.parseDouble(c.field(key)));
        }
        if (c.field("department_id") == null && c.field("department") != null) {
            list(office.seed, "departments").stream().filter(d -> str(d, "department_name").equalsIgnoreCase(c.field("department")))
                    .findFirst().ifPresent(d -> me.addProperty("department_id", num(d, "id")));
        }
        return obj("user", office.userJson(me));
    }

    private Object photo(Call c) {
        JsonObject user = user(c.id(1));
        if (!user.has("photo_base64")) throw fail(404, "No photo");
        return Base64.getMimeDecoder().decode(str(user, "photo_base64"));
    }

    private Object updatePhoto(Call c) {
        String image = c.field("base64_image");
        if (image == null || image.isEmpty()) throw fail(400, "No image");
        Base64.getMimeDecoder().decode(image.replaceFirst("^data:[^,]*,", ""));
        me(c).addProperty("photo_base64", image.replaceFirst("^data:[^,]*,", ""));
        return obj();
    }

    private Object companyInfo(Call c) {
        checkCompany(c);
        JsonObject me = me(c);
        List<JsonObject> notifications = office.notificationsOf(c.me);
        long unseen = notifications.stream().filter(n -> !has(me, "seen_notifications", num(n, "id"))).count();
        Integer autoAppear = notifications.stream().filter(n -> n.has("auto_appear") && !has(me, "seen_notifications", num(n, "id")))
                .map(n -> num(n, "id")).findFirst().orElse(null);
        return obj("company", obj("reservation_count", office.userJson(me).get("reservation_count"),
                "notification_count", unseen, "auto_appear_notification_id", autoAppear));
    }

    private Object appUpdates(Call c) {
        JsonObject me = me(c);
        String max = c.q("max_app_version");
        return obj("app_updates", list(office.seed, "app_updates").stream()
                .filter(u -> c.q("platform") == null || c.q("platform").equals(str(u, "platform")))
                .filter(u -> max == null || Office.versionAtMost(str(u, "app_version"), max))
                .filter(u -> c.qi("unseen", 0) == 0 || !has(me, "seen_app_updates", num(u, "id")))
                .filter(u -> c.qi("announcement", 1) == 1 || num(u, "announcement") == 0)
                .limit(c.qi("limit", 100)).collect(Collectors.toList()));
    }

    /** Stores the week; days left out are no working days. Saving it ends the welcome wizard. */
    private Object updateWorkSchedule(Call c) {
        JsonObject schedule = new JsonObject();
        for (String day : Office.WEEKDAYS) {
            if (!c.body.has(day) || !c.body.get(day).isJsonObject()) continue;
            JsonObject d = c.body.getAsJsonObject(day);
            schedule.add(day, obj("from", Office.normalize(str(d, "from")), "till", Office.normalize(str(d, "till")),
                    "office", num(d, "office")));
        }
        me(c).add("work_schedule", schedule);
        me(c).addProperty("welcome_wizard", 0);
        return obj("work_schedule", schedule);
    }

    /** The room-mode pin: a user without one sets it, a user with one must give it. */
    private Object pinCode(Call c) {
        String code = c.field("code");
        if (code == null || !code.matches("\\d{4,8}")) throw fail(400, "The pin code must have 4 to 8 digits");
        if (me(c).has("pin_code") && !str(me(c), "pin_code").equals(code)) throw fail(403, "Wrong pin code");
        me(c).addProperty("pin_code", code);
        return obj();
    }
}

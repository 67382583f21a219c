// Stand-in: the in-memory data of the local REST server replacement (ApiServer) and the sign-in
// stand-in (Accounts). Loaded once per JVM from seed.json (class path or stubs/java/localserver),
// it holds the company, its locations with buildings, floors, zones and workspaces, the users,
// teams, reservations, notifications and app updates, applies the booking rules and builds the JSON
// shapes that the app's network models read.
package localserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Holds one shared set of office data per JVM: get builds it on first use and reload replaces it,
 * both reading seed.json from the class path or else from the file named by the jaltero.seed
 * property. The constructor walks locations, buildings, floors, zones and workspaces, stamps each
 * child with its parents' ids, and indexes them; seed reservations get ids counting up from 1000
 * and a date of today plus their day offset. Booking checks compare "HH:mm:ss" strings as text,
 * and the lookup helpers give 0 or "" for missing keys. The JSON builders combine these lookups
 * and checks for a given date and signed-in user.
 */
final class Office {
    static final Gson GSON = new Gson();
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("HH:mm:ss");
    static final String[] WEEKDAYS = {"monday", "tuesday", "wednesday", "thursday", "friday", "saturday", "sunday"};

    private static Office instance;

    final JsonObject seed;
    /** Every workspace, each carrying the ids of its zone, floor, building and location. */
    final List<JsonObject> workspaces = new ArrayList<>();
    final Map<Integer, JsonObject> zones = new LinkedHashMap<>();
    final Map<Integer, JsonObject> floors = new LinkedHashMap<>();
    final Map<Integer, JsonObject> buildings = new LinkedHashMap<>();
    final List<JsonObject> reservations = new ArrayList<>();
    /** Base URL of the running server, for the absolute links in the JSON (photos, logo). */
    String baseUrl = "http://127.0.0.1/user/";
    int nextId = 1000;

    static synchronized Office get() {
        if (instance == null) {
            instance = new Office(load());
        }
        return instance;
    }

    static synchronized Office reload() {
        instance = new Office(load());
        return instance;
    }

    private static JsonObject load() {
        try (InputStream in = Office.class.getResourceAsStream("seed.json")) {
            if (in != null) {
                return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            }
            String file = System.getProperty("jaltero.seed", "stubs/java/localserver/seed.json");
            return JsonParser.parseString(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("seed.json not found", e);
        }
    }

    private Office(JsonObject seed) {
        this.seed = seed;
        for (JsonObject location : list(seed, "locations")) {
            for (JsonObject building : list(location, "buildings")) {
                building.addProperty("location_id", num(location, "id"));
                buildings.put(num(building, "id"), building);
                for (JsonObject floor : list(building, "floors")) {
                    floor.addProperty("building_id", num(building, "id"));
                    floors.put(num(floor, "id"), floor);
                    for (JsonObject zone : list(floor, "zones")) {
                        zone.addProperty("floor_id", num(floor, "id"));
                        zones.put(num(zone, "id"), zone);
                        for (JsonObject ws : list(zone, "workspaces")) {
                            ws.addProperty("zone_id", num(zone, "id"));
                            ws.addProperty("floor_id", num(floor, "id"));
                            ws.addProperty("building_id", num(building, "id"));
                            ws.addProperty("location_id", num(location, "id"));
                            workspaces.add(ws);
                        }
                    }
                }
            }
        }
        for (JsonObject r : list(seed, "reservations")) {
            r.addProperty("id", nextId++);
            r.addProperty("date", today().plusDays(num(r, "day")).toString());
            reservations.add(r);
        }
    }

    // ---- generic JSON helpers ----

    static JsonObject obj(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            o.add((String) keysAndValues[i], json(keysAndValues[i + 1]));
        }
        return o;
    }

    static JsonElement json(Object value) {
        if (value == null) return JsonNull.INSTANCE;
        if (value instanceof JsonElement) return (JsonElement) value;
        if (value instanceof Boolean) return new JsonPrimitive((Boolean) value);
        if (value instanceof Number) return new JsonPrimitive((Number) value);
        if (value instanceof String) return new JsonPrimitive((String) value);
        if (value instanceof Collection) {
            JsonArray array = new JsonArray();
            for (Object item : (Collection<?>) value) array.add(json(item));
            return array;
        }
        return GSON.toJsonTree(value);
    }

    static List<JsonObject> list(JsonObject o, String key) {
        List<JsonObject> result = new ArrayList<>();
        if (o.has(key) && o.get(key).isJsonArray()) {
            for (JsonElement e : o.getAsJsonArray(key)) result.add(e.getAsJsonObject());
        }
        return result;
    }

    static int num(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsInt() : 0;
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    static boolean has(JsonObject o, String arrayKey, int id) {
        if (!o.has(arrayKey)) return false;
        for (JsonElement e : o.getAsJsonArray(arrayKey)) if (e.getAsInt() == id) return true;
        return false;
    }

    /** Adds id to (add) or removes it from the int array under key; returns whether it changed. */
    static boolean toggle(JsonObject o, String key, int id, boolean add) {
        if (!o.has(key)) o.add(key, new JsonArray());
        JsonArray array = o.getAsJsonArray(key);
        boolean present = has(o, key, id);
        if (add && !present) array.add(id);
        if (!add && present) array.remove(new JsonPrimitive(id));
        return add != present;
    }

    static LocalDate today() {
        return LocalDate.now();
    }

    /** ISO 8601 with offset, which Gson's default Date adapter reads. */
    static String isoDateTime(ZonedDateTime time) {
        return time.withNano(0).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME);
    }

    // ---- lookups ----

    JsonObject company() {
        return companyJson(seed.getAsJsonObject("company"));
    }

    /** The main company first, then the other companies the users also work for. */
    List<JsonObject> companies() {
        List<JsonObject> all = new ArrayList<>(List.of(company()));
        list(seed, "other_companies").forEach(c -> all.add(companyJson(c)));
        return all;
    }

    private JsonObject companyJson(JsonObject c) {
        return obj("company_id", num(c, "company_id"), "company_name", str(c, "company_name"),
                "home_zones", num(c, "home_zones"), "company_logo", baseUrl + "v3/companies/" + num(c, "company_id") + "/logo");
    }

    /** A location belongs to the main company unless it names another. */
    int companyOf(JsonObject location) {
        return location.has("company_id") ? num(location, "company_id") : num(company(), "company_id");
    }

    List<JsonObject> users() {
        return list(seed, "users");
    }

    JsonObject user(int id) {
        return users().stream().filter(u -> num(u, "id") == id).findFirst().orElse(null);
    }

    JsonObject userByEmail(String email) {
        return users().stream().filter(u -> str(u, "email").equalsIgnoreCase(email.trim())).findFirst().orElse(null);
    }

    List<JsonObject> locations() {
        return list(seed, "locations");
    }

    JsonObject location(int id) {
        return locations().stream().filter(l -> num(l, "id") == id).findFirst().orElse(null);
    }

    JsonObject workspace(int id) {
        return workspaces.stream().filter(w -> num(w, "id") == id).findFirst().orElse(null);
    }

    /** By code, or by id when the code is a number (the app sends both through one endpoint). */
    JsonObject workspaceByCode(String code) {
        for (JsonObject w : workspaces) {
            if (str(w, "code").equalsIgnoreCase(code) || String.valueOf(num(w, "id")).equals(code)) return w;
        }
        return null;
    }

    JsonObject type(int id) {
        return list(seed, "workplace_types").stream().filter(t -> num(t, "id") == id).findFirst().orElse(obj());
    }

    List<JsonObject> teams() {
        return list(seed, "teams");
    }

    JsonObject team(int id) {
        return teams().stream().filter(t -> num(t, "id") == id).findFirst().orElse(null);
    }

    List<JsonObject> teamsOf(int userId) {
        return teams().stream().filter(t -> has(t, "members", userId)).collect(Collectors.toList());
    }

    /** The members of the given team, or of all teams of the user when teamId is 0. */
    List<Integer> colleagues(int userId, int teamId) {
        List<JsonObject> teams = teamId > 0 && team(teamId) != null ? List.of(team(teamId)) : teamsOf(userId);
        List<Integer> ids = new ArrayList<>();
        for (JsonObject t : teams) {
            for (JsonElement e : t.getAsJsonArray("members")) {
                if (e.getAsInt() != userId && !ids.contains(e.getAsInt())) ids.add(e.getAsInt());
            }
        }
        return ids;
    }

    String departmentName(int id) {
        return list(seed, "departments").stream().filter(d -> num(d, "id") == id)
                .map(d -> str(d, "department_name")).findFirst().orElse("");
    }

    // ---- booking rules ----

    List<JsonObject> reservationsOn(JsonObject ws, String date) {
        return reservations.stream()
                .filter(r -> num(r, "workplace_id") == num(ws, "id") && str(r, "date").equals(date))
                .sorted(Comparator.comparing(r -> str(r, "time_from")))
                .collect(Collectors.toList());
    }

    JsonObject reservation(int id) {
        return reservations.stream().filter(r -> num(r, "id") == id).findFirst().orElse(null);
    }

    static boolean overlaps(JsonObject r, String from, String till) {
        return str(r, "time_from").compareTo(till) < 0 && from.compareTo(str(r, "time_till")) < 0;
    }

    boolean bookable(JsonObject ws) {
        return !ws.has("bookable") || num(ws, "bookable") == 1;
    }

    /** Free over the whole day, or over [from, till) when given. */
    boolean isFree(JsonObject ws, String date, String from, String till) {
        if (!bookable(ws)) return false;
        List<JsonObject> booked = reservationsOn(ws, date);
        if (from == null || from.isEmpty() || till == null || till.isEmpty()) return booked.isEmpty();
        return booked.stream().noneMatch(r -> overlaps(r, normalize(from), normalize(till)));
    }

    /** Fully booked: no free half hour left between opening and closing. */
    boolean isFull(JsonObject ws, String date) {
        JsonObject loc = location(num(ws, "location_id"));
        String cursor = str(loc, "open_from");
        for (JsonObject r : reservationsOn(ws, date)) {
            if (minutes(str(r, "time_from")) - minutes(cursor) >= 30) return false;
            if (str(r, "time_till").compareTo(cursor) > 0) cursor = str(r, "time_till");
        }
        return minutes(str(loc, "open_till")) - minutes(cursor) < 30;
    }

    static int minutes(String time) {
        LocalTime t = LocalTime.parse(time);
        return t.getHour() * 60 + t.getMinute();
    }

    /** "9:00" or "09:00" becomes "09:00:00". */
    static String normalize(String time) {
        return LocalTime.parse(time.length() < 5 ? "0" + time : time).format(TIME);
    }

    boolean inBookingWindow(JsonObject loc, String date) {
        LocalDate d = LocalDate.parse(date);
        return !d.isBefore(today()) && !d.isAfter(today().plusDays(num(loc, "max_days_ahead")));
    }

    boolean isPast(String date, String till) {
        LocalDate d = LocalDate.parse(date);
        return d.isBefore(today()) || d.equals(today()) && LocalTime.now().format(TIME).compareTo(till) >= 0;
    }

    /**
     * G free, Y partly reserved, O fully booked, B reserved by the signed-in user, U not bookable.
     */
    String colorCode(JsonObject ws, String date, int me) {
        if (!bookable(ws)) return "U";
        List<JsonObject> booked = reservationsOn(ws, date);
        if (booked.stream().anyMatch(r -> num(r, "user_id") == me)) return "B";
        if (booked.isEmpty()) return "G";
        return isFull(ws, date) || !"R".equals(str(ws, "category")) ? "O" : "Y";
    }

    /** 0 none free, 1 few free (under a third), 2 enough free. */
    static int level(long free, long total) {
        if (free == 0 || total == 0) return 0;
        return free * 3 < total ? 1 : 2;
    }

    // ---- JSON shapes ----

    String photoPath(JsonObject user) {
        return user.has("photo_base64") ? "v3/users/" + num(user, "id") + "/photo" : "";
    }

    String imageUri(JsonObject user) {
        String path = photoPath(user);
        return path.isEmpty() ? "" : baseUrl + path;
    }

    JsonObject workSchedule(JsonObject user) {
        return user.has("work_schedule") ? user.getAsJsonObject("work_schedule") : new JsonObject();
    }

    /** The user as UserV3ApiModel (and the older User model) read it. */
    JsonObject userJson(JsonObject u) {
        int id = num(u, "id");
        long upcoming = reservations.stream()
                .filter(r -> num(r, "user_id") == id && !LocalDate.parse(str(r, "date")).isBefore(today())).count();
        return obj("id", id, "sub", str(u, "sub"), "email", str(u, "email"), "full_name", str(u, "full_name"),
                "admin_for_company_id", num(u, "admin") == 1 ? num(company(), "company_id") : null,
                "companies", companies(), "department", departmentName(num(u, "department_id")),
                "department_id", u.has("department_id") ? num(u, "department_id") : null,
                "designated_workplace_id", num(u, "designated_workplace_id"), "ero", num(u, "ero"),
                "job_title", str(u, "job_title"), "language_id", u.has("language_id") ? str(u, "language_id") : "en",
                "linkedin", str(u, "linkedin"), "lobby_user", 0, "personnel_no", null, "phone", str(u, "phone"),
                "photo", photoPath(u), "image_uri", imageUri(u), "presence_check", null,
                "reservation_count", upcoming, "reservations", new JsonArray(), "stop_confirm", 0,
                "timezone", u.has("timezone") ? str(u, "timezone") : "Europe/Amsterdam", "visible", num(u, "visible"),
                "work_schedule", workSchedule(u), "welcome_wizard", num(u, "welcome_wizard"),
                "notification_token_date", null);
    }

    JsonObject reservationJson(JsonObject r, int me) {
        JsonObject owner = user(num(r, "user_id"));
        boolean mine = num(r, "user_id") == me;
        boolean shown = mine || num(r, "visible") == 1 && num(owner, "visible") == 1;
        JsonObject ws = workspace(num(r, "workplace_id"));
        boolean open = !isPast(str(r, "date"), str(r, "time_till"));
        boolean checkIn = mine && open && num(r, "checked_in") == 0 && str(r, "date").equals(today().toString())
                && num(location(num(ws, "location_id")), "check_in_activated") == 1;
        int edit = mine && open ? 1 : 0;
        return obj("id", num(r, "id"), "workplace_id", num(r, "workplace_id"),
                "time_from", str(r, "time_from"), "time_till", str(r, "time_till"),
                "status", num(r, "checked_in") == 1 ? "checked_in" : "reserved",
                "user_id", shown ? num(r, "user_id") : null, "photo", shown && owner.has("photo_base64") ? photoPath(owner) : null,
                "visible", num(r, "visible"), "li", shown && !str(owner, "linkedin").isEmpty() ? 1 : 0,
                "full_name", shown ? str(owner, "full_name") : null, "user_sub", shown ? str(owner, "sub") : null,
                "descr", str(r, "descr"), "rtype", 0, "checked_in", num(r, "checked_in"),
                "user", shown ? obj("id", num(owner, "id"), "sub", str(owner, "sub"), "full_name", str(owner, "full_name"),
                        "image_uri", imageUri(owner)) : null,
                "self", obj("checkin", checkIn ? 1 : 0, "update", edit, "delete", edit, "update_interval", edit));
    }

    /** The day split into free and reserved slots between opening and closing. */
    List<JsonObject> timeSlots(JsonObject ws, String date) {
        JsonObject loc = location(num(ws, "location_id"));
        List<JsonObject> slots = new ArrayList<>();
        String cursor = str(loc, "open_from");
        for (JsonObject r : reservationsOn(ws, date)) {
            if (str(r, "time_from").compareTo(cursor) > 0) slots.add(slot(null, date, cursor, str(r, "time_from")));
            slots.add(slot(num(r, "id"), date, str(r, "time_from"), str(r, "time_till")));
            if (str(r, "time_till").compareTo(cursor) > 0) cursor = str(r, "time_till");
        }
        if (str(loc, "open_till").compareTo(cursor) > 0) slots.add(slot(null, date, cursor, str(loc, "open_till")));
        return slots;
    }

    private JsonObject slot(Integer reservationId, String date, String from, String till) {
        return obj("reservation_id", reservationId, "date", date, "from", from, "till", till, "past", isPast(date, till) ? 1 : 0);
    }

    /** The workspace as the Workspace model reads it, for one date and the signed-in user. */
    JsonObject workspaceJson(JsonObject ws, String date, int me) {
        JsonObject zone = zones.get(num(ws, "zone_id"));
        JsonObject floor = floors.get(num(ws, "floor_id"));
        JsonObject building = buildings.get(num(ws, "building_id"));
        JsonObject type = type(num(ws, "type_id"));
        List<JsonObject> slots = timeSlots(ws, date);
        List<JsonObject> booked = reservationsOn(ws, date);
        JsonObject selected = slots.stream()
                .filter(s -> booked.stream().anyMatch(r -> num(r, "id") == num(s, "reservation_id") && num(r, "user_id") == me))
                .findFirst().orElse(slots.stream()
                        .filter(s -> s.get("reservation_id").isJsonNull() && num(s, "past") == 0).findFirst().orElse(null));
        JsonObject user = user(me);
        return obj("id", num(ws, "id"), "code", str(ws, "code"),
                "name", ws.has("name") ? str(ws, "name") : str(ws, "code"), "type", String.valueOf(num(ws, "type_id")),
                "category", str(ws, "category"), "zone_id", num(ws, "zone_id"), "zone_name", str(zone, "name"),
                "location_id", num(ws, "location_id"), "image_id", num(ws, "type_id"), "image_descr", str(type, "descr"),
                "type_descr", str(type, "descr"), "photo", null, "infotext", str(ws, "infotext"),
                "bookable", bookable(ws) ? 1 : 0, "date", date, "capacity", num(ws, "capacity"),
                "future_res_allowed", 1, "occ", colorCode(ws, date, me).equals("O") ? 1 : 0,
                "color_code", colorCode(ws, date, me), "outlook_deeplink", "R".equals(str(ws, "category")) ? 1 : 0,
                "manually_bookable", 1,
                "reservations", booked.stream().map(r -> reservationJson(r, me)).collect(Collectors.toList()),
                "zone", obj("id", num(zone, "id"), "parent_zone_id", null, "zone_name", str(zone, "name"),
                        "full_name", str(building, "name") + " / " + str(floor, "name") + " / " + str(zone, "name")),
                "self", obj("timeslot", selected, "favorited", has(user, "favorite_workplaces", num(ws, "id")) ? 1 : 0),
                "timeslots", slots, "floor_id", num(ws, "floor_id"), "floor_name", str(floor, "name"), "type_image_uri", "");
    }

    /** The workspace as HierarchyWorkspace reads it; onlyOwnReservations narrows its reservation list. */
    JsonObject hierarchyWorkspaceJson(JsonObject ws, String date, int me, boolean onlyOwnReservations) {
        List<JsonObject> booked = reservationsOn(ws, date).stream()
                .filter(r -> !onlyOwnReservations || num(r, "user_id") == me).collect(Collectors.toList());
        JsonObject occupant = booked.stream().map(r -> reservationJson(r, me))
                .filter(r -> !r.get("user").isJsonNull()).findFirst().orElse(null);
        return obj("id", num(ws, "id"), "occ", colorCode(ws, date, me).equals("O") ? 1 : 0, "code", str(ws, "code"),
                "type", num(ws, "type_id"), "seqno", workspaces.indexOf(ws),
                "user", occupant == null ? null : obj("full_name", str(occupant, "full_name"),
                        "image_uri", str(occupant.getAsJsonObject("user"), "image_uri")),
                "bookable", bookable(ws) ? 1 : 0, "capacity", num(ws, "capacity"), "image_id", num(ws, "type_id"),
                "cluster_id", 0, "color_code", colorCode(ws, date, me),
                "reservations", booked.stream().map(r -> reservationJson(r, me)).collect(Collectors.toList()),
                "category", str(ws, "category"));
    }

    private JsonObject level(JsonObject node, List<JsonObject> content, String date, String childKey, JsonArray children) {
        long free = content.stream().filter(w -> isFree(w, date, null, null)).count();
        JsonObject o = obj("id", num(node, "id"), "name", str(node, "name"), "seqno", num(node, "id"), "visible", 1,
                "wp_count", content.size(), "displaytype", "list", "free_wp_count", free,
                "free_wp_color_id", level(free, content.size()));
        o.add(childKey, children);
        return o;
    }

    /** {"location": ...}: buildings, floors and zones holding the workspaces that pass the filter. */
    JsonObject hierarchy(JsonObject loc, String date, int me, Predicate<JsonObject> filter) {
        List<JsonObject> chosen = workspaces.stream()
                .filter(w -> num(w, "location_id") == num(loc, "id") && filter.test(w)).collect(Collectors.toList());
        JsonArray buildingArray = new JsonArray();
        for (JsonObject building : list(loc, "buildings")) {
            JsonArray floorArray = new JsonArray();
            for (JsonObject floor : list(building, "floors")) {
                JsonArray zoneArray = new JsonArray();
                for (JsonObject zone : list(floor, "zones")) {
                    List<JsonObject> inZone = chosen.stream().filter(w -> num(w, "zone_id") == num(zone, "id")).collect(Collectors.toList());
                    if (inZone.isEmpty()) continue;
                    JsonArray wsArray = new JsonArray();
                    inZone.forEach(w -> wsArray.add(hierarchyWorkspaceJson(w, date, me, false)));
                    JsonObject z = level(zone, inZone, date, "workspaces", wsArray);
                    z.addProperty("color", str(zone, "color"));
                    z.addProperty("floor", num(floor, "floor"));
                    zoneArray.add(z);
                }
                List<JsonObject> onFloor = chosen.stream().filter(w -> num(w, "floor_id") == num(floor, "id")).collect(Collectors.toList());
                if (onFloor.isEmpty()) continue;
                JsonObject f = level(floor, onFloor, date, "zones", zoneArray);
                f.addProperty("floor", num(floor, "floor"));
                floorArray.add(f);
            }
            List<JsonObject> inBuilding = chosen.stream().filter(w -> num(w, "building_id") == num(building, "id")).collect(Collectors.toList());
            if (!inBuilding.isEmpty()) buildingArray.add(level(building, inBuilding, date, "floors", floorArray));
        }
        return obj("location", obj("wp_count", chosen.size(), "location_name", str(loc, "location_name"), "buildings", buildingArray));
    }

    /** The location as CompanyLocationResponse reads it, with its counts for the date and user. */
    JsonObject locationJson(JsonObject loc, String date, int me, int teamId) {
        JsonObject user = user(me);
        List<JsonObject> here = workspaces.stream().filter(w -> num(w, "location_id") == num(loc, "id")).collect(Collectors.toList());
        Map<String, long[]> counts = new LinkedHashMap<>();
        for (String category : new String[]{"S", "R", "P"}) {
            List<JsonObject> kind = here.stream().filter(w -> str(w, "category").equals(category)).collect(Collectors.toList());
            long free = kind.stream().filter(w -> "R".equals(category) ? bookable(w) && !isFull(w, date) : isFree(w, date, null, null)).count();
            long favFree = kind.stream().filter(w -> has(user, "favorite_workplaces", num(w, "id")))
                    .filter(w -> "R".equals(category) ? bookable(w) && !isFull(w, date) : isFree(w, date, null, null)).count();
            counts.put(category, new long[]{kind.size(), free, favFree});
        }
        List<Integer> colleagues = colleagues(me, teamId);
        List<Integer> booking = reservations.stream()
                .filter(r -> str(r, "date").equals(date) && colleagues.contains(num(r, "user_id"))
                        && num(workspace(num(r, "workplace_id")), "location_id") == num(loc, "id"))
                .map(r -> num(r, "user_id")).distinct().collect(Collectors.toList());
        long present = booking.size();
        List<JsonObject> members = booking.stream().map(this::user).filter(u -> num(u, "visible") == 1)
                .map(u -> presentMemberJson(u, loc, date, me)).collect(Collectors.toList());
        List<JsonObject> teams = teamId > 0 && team(teamId) != null ? List.of(team(teamId)) : teamsOf(me);
        List<JsonObject> teamZone = here.stream()
                .filter(w -> "S".equals(str(w, "category")) && teams.stream().anyMatch(t -> has(t, "zone_ids", num(w, "zone_id"))))
                .collect(Collectors.toList());
        long teamZoneFree = teamZone.stream().filter(w -> isFree(w, date, null, null)).count();
        JsonObject mine = reservations.stream()
                .filter(r -> num(r, "user_id") == me && str(r, "date").equals(date))
                .map(r -> workspace(num(r, "workplace_id")))
                .filter(w -> num(w, "location_id") == num(loc, "id") && "S".equals(str(w, "category")))
                .findFirst().orElse(null);
        boolean window = inBookingWindow(loc, date);
        return obj("id", num(loc, "id"), "location_name", str(loc, "location_name"), "address", str(loc, "address"),
                "postcode", str(loc, "postcode"), "city", str(loc, "city"), "country_id", str(loc, "country_id"),
                "image_uri", "", "latitude", loc.get("latitude"), "longitude", loc.get("longitude"),
                "timezone", str(loc, "timezone"), "open_from", str(loc, "open_from"), "open_till", str(loc, "open_till"),
                "mi_solution_id", str(loc, "mi_solution_id"), "mi_solution_id_3d", null,
                "view_future_seats", 1, "max_days_ahead", num(loc, "max_days_ahead"),
                "max_day_ahead_desks", today().plusDays(num(loc, "max_days_ahead")).toString(),
                "max_day_ahead_rooms", today().plusDays(num(loc, "max_days_ahead")).toString(),
                "check_in_activated", num(loc, "check_in_activated"),
                "seats", counts.get("S")[0], "seats_available", counts.get("S")[1],
                "seats_available_color_id", level(counts.get("S")[1], counts.get("S")[0]),
                "rooms", counts.get("R")[0], "rooms_available", counts.get("R")[1],
                "rooms_available_color_id", level(counts.get("R")[1], counts.get("R")[0]),
                "parking_spots", counts.get("P")[0], "parking_spots_available", counts.get("P")[1],
                "parking_spots_available_color_id", level(counts.get("P")[1], counts.get("P")[0]),
                "count_free_favorite_seats", counts.get("S")[2], "color_id_free_favorite_seats", level(counts.get("S")[2], counts.get("S")[2]),
                "count_free_favorite_rooms", counts.get("R")[2], "color_id_free_favorite_rooms", level(counts.get("R")[2], counts.get("R")[2]),
                "count_free_favorite_parking_spots", counts.get("P")[2],
                "color_id_free_favorite_parking_spots", level(counts.get("P")[2], counts.get("P")[2]),
                "count_present_colleagues", present, "count_free_my_team_zone", teamZoneFree,
                "color_id_free_my_team_zone", level(teamZoneFree, teamZone.size()),
                "pinned", has(user, "favorite_locations", num(loc, "id")) ? 1 : 0, "current_user_time_difference", 0,
                "current_user_workplace", mine == null ? null : workspaceJson(mine, date, me),
                "current_user_workplace_id", mine == null ? null : num(mine, "id"), "team_members", members,
                "self", obj("reserve_desk_on_date", window && counts.get("S")[0] > 0 ? 1 : 0,
                        "reserve_room_on_date", window && counts.get("R")[0] > 0 ? 1 : 0,
                        "reserve_parking_spot_on_date", window && counts.get("P")[0] > 0 ? 1 : 0),
                "sequence", locations().indexOf(loc), "has_alrirex", 0, "location_in_user_country", 1);
    }

    /** The user as TeamMemberApiModel reads it: where they book on the date, else their working hours. */
    JsonObject teamMemberJson(JsonObject u, String date, int me) {
        int id = num(u, "id");
        boolean shown = id == me || num(u, "visible") == 1;
        String weekday = weekday(LocalDate.parse(date));
        JsonObject day = workSchedule(u).has(weekday) ? workSchedule(u).getAsJsonObject(weekday) : null;
        JsonArray places = new JsonArray();
        for (JsonObject r : reservations) {
            JsonObject ws = workspace(num(r, "workplace_id"));
            if (!shown || num(r, "user_id") != id || !str(r, "date").equals(date) || !"S".equals(str(ws, "category"))
                    || id != me && num(r, "visible") == 0) continue;
            JsonObject loc = location(num(ws, "location_id"));
            places.add(obj("country_code", str(loc, "country_id"), "location_id", num(loc, "id"),
                    "location_name", str(loc, "location_name"), "reservation_from", str(r, "time_from"),
                    "reservation_from_utc", str(r, "time_from"), "reservation_till", str(r, "time_till"),
                    "reservation_till_utc", str(r, "time_till"), "time_difference", 0, "timezone", str(loc, "timezone"),
                    "workplace_code", str(ws, "code"), "workplace_id", num(ws, "id"), "zone_id", num(ws, "zone_id"),
                    "floor_id", num(ws, "floor_id"), "has_map", loc.has("mi_solution_id") ? 1 : 0,
                    "pinned", has(user(me), "favorite_workplaces", num(ws, "id")) ? 1 : 0,
                    "location_in_user_country", 1, "sequence", locations().indexOf(loc),
                    "latitude", loc.get("latitude"), "longitude", loc.get("longitude")));
        }
        String from = day == null ? null : str(day, "from");
        String till = day == null ? null : str(day, "till");
        return obj("id", id, "full_name", str(u, "full_name"), "image_uri", imageUri(u), "email", str(u, "email"),
                "phone", str(u, "phone"), "sub", str(u, "sub"), "country_code", "NL", "time_difference", 0,
                "timezone", "Europe/Amsterdam", "available_from", from, "available_from_utc", from,
                "available_till", till, "available_till_utc", till,
                "available_past", till == null || isPast(date, till) ? 1 : 0, "locations", places,
                "work_schedule", workSchedule(u));
    }

    /**
     * A colleague booking at the location, as TeamMemberV3 reads it in a location's team_members (by
     * its own field names): their shown bookings there on the date and their week.
     */
    JsonObject presentMemberJson(JsonObject u, JsonObject loc, String date, int me) {
        JsonArray places = new JsonArray();
        for (JsonObject r : reservations) {
            JsonObject ws = workspace(num(r, "workplace_id"));
            if (num(r, "user_id") != num(u, "id") || !str(r, "date").equals(date) || num(ws, "location_id") != num(loc, "id")
                    || num(r, "visible") == 0) continue;
            places.add(obj("countryCode", str(loc, "country_id"), "locationId", num(loc, "id"),
                    "locationName", str(loc, "location_name"), "reservationFrom", str(r, "time_from"),
                    "reservationFromUtc", str(r, "time_from"), "reservationTill", str(r, "time_till"),
                    "reservationTillUtc", str(r, "time_till"), "timeDifference", 0, "timezone", str(loc, "timezone"),
                    "workspaceCode", str(ws, "code"), "workspaceId", num(ws, "id"), "zoneId", num(ws, "zone_id"),
                    "floorId", num(ws, "floor_id"), "hasMaps", loc.has("mi_solution_id"),
                    "isFavorite", has(user(me), "favorite_workplaces", num(ws, "id")), "locationInUserCountry", 1,
                    "sequence", locations().indexOf(loc), "latitude", loc.get("latitude"), "longitude", loc.get("longitude")));
        }
        JsonArray week = new JsonArray();
        JsonObject schedule = workSchedule(u);
        String from = "", till = "";
        for (String weekday : WEEKDAYS) {
            JsonObject day = schedule.has(weekday) ? schedule.getAsJsonObject(weekday) : null;
            week.add(day == null ? obj("workScheduleType", "FREE", "workHoursFrom", "09:00", "workHoursTill", "17:00")
                    : obj("workScheduleType", num(day, "office") > 0 ? "OFFICE" : "HYBRID",
                    "workHoursFrom", str(day, "from").substring(0, 5), "workHoursTill", str(day, "till").substring(0, 5)));
            if (day != null && weekday.equals(weekday(LocalDate.parse(date)))) {
                from = str(day, "from");
                till = str(day, "till");
            }
        }
        return obj("id", num(u, "id"), "fullName", str(u, "full_name"), "imageUri", imageUri(u), "email", str(u, "email"),
                "phone", str(u, "phone"), "sub", str(u, "sub"), "countryCode", "NL", "timeDifference", 0,
                "timezone", "Europe/Amsterdam", "availableFrom", from, "availableFromUtc", from, "availableTill", till,
                "availableTillUtc", till, "availablePast", till.isEmpty() || isPast(date, till), "locations", places,
                "workSchedule", obj("workScheduleWeekDays", week));
    }

    /** member and admin tell the standing of memberId in the team (the caller, unless membership_user_id names another). */
    JsonObject teamJson(JsonObject t, int memberId, int me) {
        return obj("id", num(t, "id"), "uuid", str(t, "uuid"), "name", str(t, "name"),
                "user_count", t.getAsJsonArray("members").size(), "shared", num(t, "shared"),
                "created_at", "2024-01-08T09:00:00Z", "updated_at", "2024-01-08T09:00:00Z",
                "member", has(t, "members", memberId), "admin", has(t, "admins", memberId));
    }

    /** The notification as NotificationResponse reads it, with the user's seen flag and answer. */
    JsonObject notificationJson(JsonObject n, int me) {
        JsonObject user = user(me);
        boolean answered = user.has("notification_results") && user.getAsJsonObject("notification_results").has(str(n, "id"));
        String date = today().plusDays(num(n, "day")).toString();
        JsonObject ws = n.has("workplace_code") ? workspaceByCode(str(n, "workplace_code")) : null;
        JsonArray actions = new JsonArray();
        for (JsonObject a : list(n, "actions")) {
            JsonObject target = a.has("workplace_code") ? workspaceByCode(str(a, "workplace_code")) : null;
            ZonedDateTime day = today().plusDays(num(a, "day")).atStartOfDay(ZoneId.systemDefault());
            actions.add(obj("type", str(a, "type"), "label", str(a, "label"), "params", obj(
                    "date", target == null ? null : isoDateTime(day), "companyId", num(company(), "company_id"),
                    "locationId", target == null ? 0 : num(target, "location_id"), "workplaceId", target == null ? 0 : num(target, "id"),
                    "workplaceCode", target == null ? "" : str(target, "code"),
                    "workplaceCategory", target == null ? "" : str(target, "category"), "url", str(a, "url"))));
        }
        return obj("type", str(n, "type"), "id", num(n, "id"), "title", str(n, "title"), "body", str(n, "body"),
                "content", str(n, "content"), "buttons", n.has("buttons") ? n.get("buttons") : new JsonArray(),
                "seen", has(user, "seen_notifications", num(n, "id")),
                "pending", n.has("pending") && n.get("pending").getAsBoolean() && !answered, "closed", answered,
                "sent_at", isoDateTime(ZonedDateTime.now().minusMinutes(num(n, "minutes_ago"))),
                "workplace", ws == null ? null : workspaceJson(ws, date, me), "actions", actions);
    }

    List<JsonObject> notificationsOf(int me) {
        return list(seed, "notifications").stream()
                .filter(n -> !n.has("user_id") || num(n, "user_id") == me)
                .sorted(Comparator.comparingInt(n -> num(n, "minutes_ago")))
                .collect(Collectors.toList());
    }

    JsonObject notificationSettings(int userId) {
        JsonObject user = user(userId);
        JsonObject own = user.has("notification_settings") ? user.getAsJsonObject("notification_settings") : new JsonObject();
        JsonArray settings = new JsonArray();
        for (JsonObject s : list(seed, "notification_settings")) {
            JsonObject copy = s.deepCopy();
            if (own.has(str(s, "key"))) copy.addProperty("push_value", str(own, str(s, "key")));
            settings.add(copy);
        }
        return obj("notification_settings", settings);
    }

    static boolean versionAtMost(String version, String max) {
        String[] a = version.split("\\."), b = max.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? Integer.parseInt(a[i]) : 0, y = i < b.length ? Integer.parseInt(b[i]) : 0;
            if (x != y) return x < y;
        }
        return true;
    }

    static String weekday(LocalDate date) {
        return WEEKDAYS[date.getDayOfWeek().ordinal()];
    }

    static String lower(String s) {
        return s == null ? "" : s.toLowerCase(Locale.ROOT);
    }
}

/*
 * Static helpers that read or change the state held by the local server's Office singleton where
 * no endpoint shows it back, both through Office.get().
 */
package localserver;

import com.google.gson.JsonObject;

/** What the server replacement keeps where its API does not show it back, for the tests. */
public final class ServerState {
    private ServerState() {
    }

    /** The push token last registered for the user, or null. */
    public static String notificationToken(int userId) {
        JsonObject user = Office.get().user(userId);
        return user.has("notification_token") ? user.get("notification_token").getAsString() : null;
    }

    /** Marks the reservation checked in, as a scan at the desk would. */
    public static void checkIn(int reservationId) {
        // orElseThrow throws NoSuchElementException when no reservation has that id.
        Office.get().reservations.stream().filter(r -> Office.num(r, "id") == reservationId).findFirst()
                .orElseThrow().addProperty("checked_in", 1);
    }
}

/*
 * Sets up a checked-in reservation on the local server, stores the reserved workplace under the
 * "workspaces" preference, then sends a "presence_timer" intent. The check-in must then drop back
 * to zero on the server. The first test follows the full path: the broadcast schedules job 1000,
 * and the test hands the same intent to LocalNotificationJobService by hand. The second test calls
 * the service directly, with a decoy workplace stored ahead of the real one.
 */
package com.galnolix.jaltero.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobScheduler;
import android.content.Intent;
import android.os.Looper;

import com.galnolix.jaltero.SignedInUser;
import com.galnolix.jaltero.data.preference.IOTPreferences;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import localserver.ServerState;

/** The presence_timer broadcast ends the presence at the stored workspace on the server. */
@RunWith(RobolectricTestRunner.class)
public class PresenceTimerTest {
    /**
     * Used to query the local server as the signed-in user.
     */
    private SignedInUser anna;

    @Before
    public void signIn() throws Exception {
        anna = SignedInUser.anna();
    }

    @Test
    public void theTimerEndsThePresenceAtTheStoredWorkspace() {
        // The reservation is the first one on the first workplace of the first building, location
        // and date in the server's reservation listing.
        int reservationId = reservation().get("id").getAsInt();
        // Checks in on the server state directly, and the next line confirms the flag is 1, so the
        // later drop to 0 can only come from the timer.
        ServerState.checkIn(reservationId);
        assertEquals(1, reservation().get("checked_in").getAsInt());
        Application app = RuntimeEnvironment.getApplication();
        // Stores a JSON array holding just the reserved workplace.
        new IOTPreferences(app).putString("workspaces", "[" + reservedDesk() + "]");

        // setPackage makes the broadcast explicit to this app; the workplace goes in as a long and
        // the reservation as an int.
        Intent timer = new Intent("presence_timer").setPackage(app.getPackageName())
                .putExtra("workplace", 121L).putExtra("reservation", reservationId);
        app.sendBroadcast(timer);
        // Idling the main looper runs the broadcast receiver, which must leave job 1000 pending
        // with the JobScheduler.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(app.getSystemService(JobScheduler.class).getPendingJob(1000));

        // The pending job does not run on its own in this test, so the service is built and given
        // the same intent directly.
        Robolectric.buildService(LocalNotificationJobService.class).create().get().onHandleWork(timer);

        // settle polls, because the server change arrives after onHandleWork returns.
        SignedInUser.settle(() -> reservation().get("checked_in").getAsInt() == 0);
    }

    @Test
    public void theTimerFindsItsWorkspaceAmongTheStoredOnes() {
        int reservationId = reservation().get("id").getAsInt();
        ServerState.checkIn(reservationId);
        JsonObject other = reservedDesk();
        // The decoy gets id 999 and no reservations and is stored first, so a lookup that took the
        // first stored workspace instead of matching the id would fail.
        other.addProperty("id", 999);
        other.add("reservations", new JsonArray());
        Application app = RuntimeEnvironment.getApplication();
        new IOTPreferences(app).putString("workspaces", "[" + other + "," + reservedDesk() + "]");

        Robolectric.buildService(LocalNotificationJobService.class).create().get().onHandleWork(new Intent("presence_timer")
                .putExtra("workplace", reservedDesk().get("id").getAsLong()).putExtra("reservation", reservationId));

        SignedInUser.settle(() -> reservation().get("checked_in").getAsInt() == 0);
    }

    /**
     * Each call queries the server again, so changes made to an earlier returned object do not
     * carry over.
     */
    private JsonObject reservedDesk() {
        return anna.get("v3/users/self/companies/1/reservations?category=S").getAsJsonObject()
                .getAsJsonObject("user_reservations").getAsJsonArray("dates").get(0).getAsJsonObject()
                .getAsJsonArray("locations").get(0).getAsJsonObject()
                .getAsJsonArray("buildings").get(0).getAsJsonObject()
                .getAsJsonArray("workplaces").get(0).getAsJsonObject();
    }

    private JsonObject reservation() {
        return reservedDesk().getAsJsonArray("reservations").get(0).getAsJsonObject();
    }
}

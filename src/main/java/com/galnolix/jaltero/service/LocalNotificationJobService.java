/*
 * Handles a presence-timer intent by marking the user's stored reservation as no longer present
 * and telling the server. It finds the stored workspace whose id is in the workplace extra and
 * takes that workspace's first reservation. If that reservation's id matches the reservation extra
 * and it is present, it clears presence, records a timestamp and sends a check-in request with
 * value 0. The stored workspace list is then saved so that the workspace keeps only that
 * reservation. If the server call fails, presence and the timestamp are restored and the same
 * intent is enqueued again.
 */
package com.galnolix.jaltero.service;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;

import subscribers.EmptyObserver;

import com.galnolix.jaltero.JalteroApplication;
import com.galnolix.jaltero.data.model.HierarchyWorkspace;
import com.galnolix.jaltero.data.model.Reservation;
import com.galnolix.jaltero.data.model.network.request.ReservationCheckInRequest;

import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import app.data.JalteroData;
import logging.Logger;

public class LocalNotificationJobService extends JobIntentService {

    /**
     * Every enqueue of this service passes this one job id.
     */
    private static final int JOB_ID = 1000;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @SuppressLint("CheckResult")
    @Override
    protected void onHandleWork(Intent intent) {
        JalteroData holder = JalteroApplication.fromContext(this).getAppComponent().jalteroData();
        List<HierarchyWorkspace> workspacesList = holder.preferences().getWorkspaces();

        // -1 is the default when the extra is absent, so such intents are ignored.
        long workplaceId = intent.getLongExtra("workplace", -1);
        if (workplaceId == -1 || workspacesList == null) return;

        // Only the stored workspace with that id and its first reservation are considered.
        int index = 0;
        while (index < workspacesList.size() && workspacesList.get(index).getObjectId() != workplaceId) index++;
        if (index == workspacesList.size()) return;
        HierarchyWorkspace workspace = workspacesList.get(index);
        if (workspace.getReservations().size() == 0) {
            return;
        }
        Reservation reservation = workspace.getReservations().get(0);

        // Only intents with the presence_timer action go further; any other action returns before
        // anything is changed or saved.
        if(intent.getAction() == null || !intent.getAction().equals("presence_timer")) return;

        int reservationId = intent.getIntExtra("reservation", -1);

        // Nothing is sent when the ids differ or the reservation is not present, but the
        // reservation list is still trimmed and saved below.
        if (reservation.objectId() == reservationId && reservation.isPresent()) {
            reservation.setPresent(false);
            holder.preferences().setPresenceTimestamp(Calendar.getInstance().getTimeInMillis());

            // The request runs asynchronously, so this method goes on to save the cleared state
            // before the result arrives.
            holder.workplaces().setPresence(reservationId, new ReservationCheckInRequest(0)).subscribeWith(new EmptyObserver() {
                @Override
                public void onError(Throwable throwable) {
                    // On failure the local state is rolled back (timestamp 0, present again, list
                    // saved) and the same intent is enqueued again, so the job runs once more.
                    Logger.error(throwable, "Cannot update state");
                    holder.preferences().setPresenceTimestamp(0L);

                    reservation.setPresent(true);
                    holder.preferences().saveWorkspaces(workspacesList);
                    start(LocalNotificationJobService.this,intent);
                }
            });
        }

        // Replaces the workspace's reservations with a one-element list holding only the first
        // reservation, dropping any others, and then stores the whole list.
        workspace.setReservations(Collections.singletonList(reservation));
        workspacesList.set(index, workspace);
        holder.preferences().saveWorkspaces(workspacesList);
    }

    public static void start(Context context, Intent intent) {
        enqueueWork(context, LocalNotificationJobService.class, JOB_ID, intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}

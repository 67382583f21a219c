/*
 * Forwards each received broadcast intent, unchanged, to LocalNotificationJobService, so the work
 * runs as a queued background job and not inside onReceive.
 */
package com.galnolix.jaltero.notifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galnolix.jaltero.service.LocalNotificationJobService;

public class LocalNotificationReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        LocalNotificationJobService.start(context, intent);
    }
}

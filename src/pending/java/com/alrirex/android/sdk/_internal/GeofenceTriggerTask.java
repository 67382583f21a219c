/*
 * Reports one geofence crossing when run. It wraps the geofence in a new one-element list and
 * passes it, as an IAGeofenceEvent, to the listener held by the owner's controller's geofence
 * dispatcher.
 */
package com.alrirex.android.sdk._internal;

import com.alrirex.android.sdk.IAGeofence;
import com.alrirex.android.sdk.IAGeofenceEvent;

import java.util.ArrayList;

public final class GeofenceTriggerTask implements Runnable {
  public final ArSessionController.GeofenceHost owner;
  public final IAGeofence geofence;
  public final boolean entered;

  public GeofenceTriggerTask(ArSessionController.GeofenceHost owner, IAGeofence geofence, boolean entered) {
    this.owner = owner;
    this.geofence = geofence;
    this.entered = entered;
  }

  @Override
  public void run() {
    GeofenceDispatcher dispatcher = owner.controller.geofenceDispatcher;
    geofence.getId();
    ArrayList<IAGeofence> triggered = new ArrayList<>();
    triggered.add(geofence);
    // The event type is 1 when entered is true and 16 otherwise.
    dispatcher.listener.onGeofencesTriggered(new IAGeofenceEvent(triggered, entered ? 1 : 16));
  }
}

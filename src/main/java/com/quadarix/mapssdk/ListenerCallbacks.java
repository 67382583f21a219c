/*
 * Contract for adding and removing Google Map camera-idle listeners and for wiring map event
 * listeners. It also exposes the floor and location selection listeners, registers a
 * location-update listener, and passes an MIError to the data-ready callback.
 */
package com.quadarix.mapssdk;

import com.google.android.gms.maps.GoogleMap;
import com.quadarix.core.OnWillUpdateLocationsOnMap;
import com.quadarix.core.OnLocationSelectedListener;
import com.quadarix.core.OnFloorSelectedListener;
import com.quadarix.core.errors.MIError;

public interface ListenerCallbacks {
    void addOnCameraIdleListener(GoogleMap.OnCameraIdleListener newListener);
    void removeOnCameraIdleListener(GoogleMap.OnCameraIdleListener listener);
    void setupGoogleMapEventListeners();
    void setOnWillUpdateLocationsOnMap(OnWillUpdateLocationsOnMap listener);
    OnFloorSelectedListener getOnFloorSelectedListener();
    OnLocationSelectedListener getOnLocationSelectedListener();
    void invokeLoadingDataReadyCallback(MIError error);

}

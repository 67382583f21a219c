package com.quadarix.mapssdk;

import com.quadarix.mapssdk.errors.MIError;

/**
 * Hooks for map camera, floor and location events and the data-loaded callback.
 */
public interface ListenerCallbacks {
    void addOnCameraIdleListener(b8.c_2.c_3 newListener);
    void removeOnCameraIdleListener(b8.c_2.c_3 listener);
    void setupGoogleMapEventListeners();
    void setOnWillUpdateLocationsOnMap(OnWillUpdateLocationsOnMap listener);
    OnFloorSelectedListener getOnFloorSelectedListener();
    OnLocationSelectedListener getOnLocationSelectedListener();
    void invokeLoadingDataReadyCallback(MIError error);

}

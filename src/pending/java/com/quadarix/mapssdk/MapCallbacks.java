package com.quadarix.mapssdk;

import android.util.SparseArray;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.quadarix.mapssdk.errors.MIError;

import java.util.List;

/**
 * Callbacks a map controller uses to drive camera, marker and location updates.
 */
interface MapCallbacks {
    void doInitialMapControllerSetup(MIError error);
    View getView();
    void updateFromCameraEvent(int reason, int type);
    void updateMap(boolean addrmSolLoc);
    void updateVisibilityOfSelection();
    List<MPLocation> getCurrentVisibleLocations();
    b8.c_2.l_2 getMarkerClickListener(String uuid);
    MPLocation getLocation(d8.h_2 v);
    CameraPosition getMapCameraCurrentPosition();
    void getCurrentVenueAtCameraTarget(OnVenueFoundAtCameraTargetListener listener);
    void animateCamera(b8.a_2 cameraUpdate);
    SparseArray<MPLocation> getLocationsInView();
    boolean canUpdateMarkersOnTheMap();
    boolean refreshMap(int i);
}

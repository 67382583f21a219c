/*
 * Declares the calls a map controller answers for the rest of the package: setup once an MIError
 * result is known, updates driven by camera events, marker and location lookups, camera position
 * and animation, and checks on whether markers or the map may be refreshed. Implementations hold
 * the map state these calls read and change.
 */
package com.quadarix.mapssdk;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.GoogleMap;
import com.quadarix.core.OnVenueFoundAtCameraTargetListener;
import com.quadarix.core.MPLocation;
import com.quadarix.core.errors.MIError;
import android.util.SparseArray;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;

import java.util.List;

interface MapCallbacks {
    void doInitialMapControllerSetup(MIError error);
    View getView();
    void updateFromCameraEvent(int reason, int type);
    void updateMap(boolean addrmSolLoc);
    void updateVisibilityOfSelection();
    List<MPLocation> getCurrentVisibleLocations();
    GoogleMap.OnMarkerClickListener getMarkerClickListener(String uuid);
    MPLocation getLocation(Marker v);
    CameraPosition getMapCameraCurrentPosition();
    void getCurrentVenueAtCameraTarget(OnVenueFoundAtCameraTargetListener listener);
    void animateCamera(CameraUpdate cameraUpdate);
    SparseArray<MPLocation> getLocationsInView();
    boolean canUpdateMarkersOnTheMap();
    boolean refreshMap(int i);
}

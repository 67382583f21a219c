/*
 * Callback receiving the result of a geocoding request.
 */
package com.quadarix.core;

import com.quadarix.core.models.MPGeoCodeResult;

public interface OnGeoCodeResultReadyListener {
    void onGeoCodeResultReady(MPGeoCodeResult result);
}

/*
 * Callback receiving a location that got a live data update.
 */
package com.quadarix.core;

public interface OnLiveLocationUpdateListener {
    void onLocationReceivedLiveUpdate(MPLocation location);
}

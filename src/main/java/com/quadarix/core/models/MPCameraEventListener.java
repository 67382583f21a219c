/*
 * Callback that receives each camera state change of a map.
 */
package com.quadarix.core.models;

/**
 * Receives the camera events of a map.
 */
public interface MPCameraEventListener {
    void onCameraEvent(MPCameraEvent event);
}

/*
 * Callback receiving the map control once it is set up, with an error or null.
 */
package com.quadarix.core;

import androidx.annotation.Nullable;

import com.quadarix.core.errors.MIError;

public interface OnMapControlReadyListener {
    void onMapControlReady(MapControl mapControl, @Nullable MIError error);
}

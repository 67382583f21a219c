/*
 * Callback receiving loaded locations or an error. Either argument may be null.
 */
package com.quadarix.core;

import androidx.annotation.Nullable;

import com.quadarix.core.errors.MIError;

import java.util.List;

public interface OnLocationsReadyListener {
    void onLocationsReady(@Nullable List<MPLocation> locations, @Nullable MIError error);
}

/*
 * Callback run when the SDK is ready, with an error or null.
 */
package com.quadarix.core;

import androidx.annotation.Nullable;

import com.quadarix.core.errors.MIError;

public interface OnQuadaRixReadyListener {
    void onQuadaRixReady(@Nullable MIError error);
}

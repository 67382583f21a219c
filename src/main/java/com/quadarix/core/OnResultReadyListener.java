/*
 * Callback receiving only an error, which is null when none occurred.
 */
package com.quadarix.core;

import androidx.annotation.Nullable;

import com.quadarix.core.errors.MIError;

public interface OnResultReadyListener {
    void onResultReady(@Nullable MIError error);
}

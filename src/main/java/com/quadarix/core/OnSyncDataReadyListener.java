/*
 * Callback run when a data sync ends, with an error or null.
 */
package com.quadarix.core;

import androidx.annotation.Nullable;

import com.quadarix.core.errors.MIError;

public interface OnSyncDataReadyListener {
    void onSyncReady(@Nullable MIError error);
}

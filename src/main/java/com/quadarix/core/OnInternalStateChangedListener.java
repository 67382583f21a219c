/*
 * Callback receiving the SDK's new internal state.
 */
package com.quadarix.core;

public interface OnInternalStateChangedListener {
    void onStateChanged(QuadaRixState newState);
}

/*
 * Callback that receives a source's new status together with its numeric source id.
 */
package com.quadarix.core;

public interface MPLocationSourceOnStatusChangedListener {
    void onStatusChanged(MPLocationSourceStatus status, int sourceId);
}

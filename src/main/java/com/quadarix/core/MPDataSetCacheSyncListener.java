/*
 * Callback for a dataset cache whose sync status changed, with the status as an int.
 */
package com.quadarix.core;

public interface MPDataSetCacheSyncListener {
    void onDataSetSyncStatusChanged(MPDataSetCache dataSetCache, int status);
}

/*
 * Callback for a dataset cache whose status changed, with the status as an int.
 */
package com.quadarix.core;

public interface MPDataSetCacheListener {
    void onDataSetStatusChanged(MPDataSetCache dataSetCache, int status);
}

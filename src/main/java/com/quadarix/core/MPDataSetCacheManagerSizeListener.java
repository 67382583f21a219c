/*
 * Callbacks around computing cache sizes: a start, one call per ready cache and per ready cache
 * item, and an end.
 */
package com.quadarix.core;

public interface MPDataSetCacheManagerSizeListener {
    void onGettingSyncSizesWillStart();

    void onDataSetCacheSizeReady(MPDataSetCache dataSetCache);

    void onDataSetCacheItemSizeReady(MPDataSetCacheItem cacheItem);

    void onGettingSyncSizesDone();
}

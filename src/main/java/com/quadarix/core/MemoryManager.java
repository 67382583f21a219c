/*
 * Answers Android memory callbacks by clearing the SDK's image cache.
 */
package com.quadarix.core;

import android.content.ComponentCallbacks2;
import android.content.res.Configuration;

import androidx.annotation.NonNull;

/**
 * Frees the SDK's in-memory image cache when the system runs low on memory.
 */
public class MemoryManager implements ComponentCallbacks2 {

    @Override
    public void onTrimMemory(int level) {
        // Every trim level from running-low up, background levels included, clears the cache the
        // same way onLowMemory does.
        if (level >= ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW) {
            onLowMemory();
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
    }

    @Override
    public void onLowMemory() {
        // Nothing is cleared while the SDK has no instance.
        if (QuadaRix.instance != null) {
            QuadaRix.getImageProvider().clearCache();
        }
    }
}

/*
 * Loads bitmaps by URL and keeps the ones that load in a ConcurrentHashMap keyed by the exact URL
 * string. On a miss it hands the request to ImageLoader with the app's cache directory, and the
 * listener then stores the result. loadImagesAsync fans out to loadImageAsync and reports once
 * every URL has answered. clearCache and terminate both only empty the memory map.
 */
package com.quadarix.core;

import android.content.Context;
import android.graphics.Bitmap;

import com.quadarix.core.errors.MIError;
import com.quadarix.core.errors.MIErrorEnum;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The SDK's image provider: downloads images through ImageLoader, which keeps them on disk, and
 * keeps the loaded ones in memory.
 */
public class MPImageProvider implements MPImageProviderInterface {

    private final Map<String, Bitmap> cache = new ConcurrentHashMap<>();

    @Override
    public void loadImageAsync(String imageUrl, OnSingleImageLoadedListener listener) {
        // A null or blank URL fails at once on the calling thread, without touching the map or the
        // loader.
        if (imageUrl == null || imageUrl.trim().isEmpty()) {
            listener.onResult(null, new MIError(MIErrorEnum.UNKNOWN_ERROR, "loadImageAsync - Empty or null imageUrl"));
            return;
        }
        // A hit answers synchronously on the caller's thread.
        Bitmap cached = cache.get(imageUrl);
        if (cached != null) {
            listener.onResult(cached, null);
            return;
        }
        Context context = QuadaRix.getApplicationContext();
        String cacheDir = context != null ? context.getCacheDir().getPath() : "";
        ImageLoader loader = new ImageLoader(new WeakReference<>(context), imageUrl, cacheDir);
        loader.setListener((bitmap, error) -> {
            // Only successful loads are stored, so a failed URL is requested again on the next
            // call.
            if (bitmap != null) {
                cache.put(imageUrl, bitmap);
            }
            listener.onResult(bitmap, error);
        });
    }

    @Override
    public void loadImagesAsync(List<String> imageUrlList, OnMultipleImagesLoadedListener listener) {
        if (imageUrlList.isEmpty()) {
            listener.onResult(null, new MIError(MIErrorEnum.UNKNOWN_ERROR, "loadImagesAsync - Empty imageUrlList"));
            return;
        }
        final Map<String, Bitmap> result = new HashMap<>();
        // Counts down once per URL, and the callback that brings it to zero reports the whole map.
        // A failed URL is recorded with a null bitmap and its error is not passed on. Duplicate
        // URLs count twice but share one map entry.
        final AtomicInteger pending = new AtomicInteger(imageUrlList.size());
        for (String url : imageUrlList) {
            loadImageAsync(url, (bitmap, error) -> {
                // Guards the plain HashMap in case callbacks arrive on different threads.
                synchronized (result) {
                    result.put(url, bitmap);
                }
                if (pending.decrementAndGet() == 0) {
                    listener.onResult(result, null);
                }
            });
        }
    }

    @Override
    public void clearCache() {
        cache.clear();
    }

    /**
     * Same effect as clearCache. Later loads simply fill the map again.
     */
    @Override
    public void terminate() {
        cache.clear();
    }
}

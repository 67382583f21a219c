/*
 * Loads bitmaps for URLs in the background and keeps the results in a cache held by a single
 * shared instance. loadImagesAsync splits URLs whose cached item already has a bitmap from those
 * needing a BitmapLoader, then queues dispatchLoads on a lazily created executor. dispatchLoads
 * starts every loader, and onItemLoaded counts completions and calls back once when all have
 * arrived. loadImageAsync wraps one URL in this path, and terminate clears the cache and marks the
 * executor for rebuilding.
 */
package com.quadarix.mapssdk;

import android.graphics.Bitmap;

import com.quadarix.mapssdk.errors.MIError;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class MPImageProvider implements ImageProvider {

    private static final String TAG = MPImageProvider.class.getSimpleName();
    private ThreadPoolExecutor executor;
    private HashMap<String, MPImageBatchItem> cache = new HashMap<>();
    private static MPImageProvider instance;
    private boolean needsExecutor = true;

    private MPImageProvider() {
        // private constructor
    }

    public static MPImageProvider get() {
        if (instance == null) {
            synchronized (MPImageProvider.class) {
                if (instance == null) {
                    instance = new MPImageProvider();
                }
            }
        }
        return instance;
    }

    @Override
    public void loadImageAsync(final String imageUrl, OnSingleImageLoadedListener callback) {
        // A blank URL, including whitespace only, fails at once with status 4000 and never reaches
        // the executor.
        if (imageUrl.isEmpty() || imageUrl.trim().length() == 0) {
            callback.onResult(null, new MIError(4000, "loadImageAsync - Empty or null imageUrl"));
            return;
        }

        List<String> urlList = Collections.singletonList(imageUrl);

        // The api requires a HashMap when returning multiple bitmaps.
        // Here we only have one bitmap (and result status) to return. We deliver this to the caller
        // by providing a lambda function that gets the bitmap from the result and provides only that to the caller.
        loadImagesAsync(urlList, (result, error) -> {
            deliverResult(imageUrl, callback, result, error);
        });
    }

    /**
     * Unwraps the one-entry batch map: the bitmap is forwarded when present; otherwise a 4000
     * error naming the URL is created unless an error was already given.
     */
    private static void deliverResult(final String imageUrl, OnSingleImageLoadedListener callback, final HashMap<String, MPImageBatchItem> result, MIError error) {
        if (result == null) {
            callback.onResult(null, error);
        } else {
            MPImageBatchItem batchItem = result.get(imageUrl);
            if (batchItem.getBitmap() != null) {
                callback.onResult(batchItem.getBitmap(), error);
            } else {
                // The batch passes no error; the failure is only in the item's status.
                callback.onResult(null, error != null ? error : new MIError(4000, "loadImageAsync - Could not load " + imageUrl));
            }
        }
    }

    @Override
    public void loadImagesAsync(List<String> imageUrlList, OnMultipleImagesLoadedListener callback) {
        if (imageUrlList.isEmpty()) {
            callback.onResult(null, new MIError(4000, "loadImagesAsync - Empty imageUrlList"));
            return;
        }

        // Prepare the necessary DataLoaders for images not already available
        final HashMap<String, MPImageBatchItem> alreadyAvailable = new HashMap<>();
        final HashMap<String, DataLoader> map = new HashMap<>();
        if (dbglog.isDeveloperMode()) {
            dbglog.LogI(TAG, "Expect " + imageUrlList.size() + " images/errors from DataLoader<Bitmap>");
        }
        // Duplicate URLs collapse into one map key, so totalNumResults counts distinct URLs. A
        // cached item without a bitmap, left by an earlier failed load, is fetched again.
        for (final String url : imageUrlList) {
            if (this.cache.containsKey(url)) {
                if (cache.get(url).getBitmap() != null) {
                    alreadyAvailable.put(url, cache.get(url));
                } else {
                    map.put(url, new BitmapLoader(url));
                }
            } else {
                map.put(url, new BitmapLoader(url));
            }
        }


        final int numLoadedViaCache = alreadyAvailable.size();
        final int totalNumResults = numLoadedViaCache + map.size();
        final Runnable run = () -> {
            dispatchLoads(alreadyAvailable, map, totalNumResults, callback);
        };

        if (needsExecutor) {
            LinkedBlockingDeque<Runnable> runnableQueue = new LinkedBlockingDeque<>();
            // With zero core threads and an unbounded queue, ThreadPoolExecutor keeps a single
            // worker and queues further tasks instead of growing toward the maximum size; an idle
            // worker ends after 10 ms.
            executor = new ThreadPoolExecutor(0, ThreadUtils.getMaxPoolSize(), 10, TimeUnit.MILLISECONDS, runnableQueue);
            needsExecutor = false;
        }

        if (executor != null) {
            executor.execute(run);
        }
    }

    @Override
    public void terminate() {
        cache.clear();
        if (executor != null) {
            executor.shutdownNow();
        }
        // The old executor reference is kept until the next load replaces it; dispatchLoads also
        // reads this flag to drop runs queued before termination.
        needsExecutor = true;
    }

    private void dispatchLoads(final HashMap<String, MPImageBatchItem> alreadyAvailable, final HashMap<String, DataLoader> map, final int totalNumResults, final OnMultipleImagesLoadedListener callback) {
        if (needsExecutor) {
            return; // terminate() were called in the time after scheduling, this means we have been terminated before our lambda'd receives actual dispatch.
        }

        // Starts at the number of cache hits, so only loader results still have to be counted up
        // to totalNumResults.
        final AtomicInteger fulfilledResults = new AtomicInteger(alreadyAvailable.size());
        for (Map.Entry<String, DataLoader> entry : map.entrySet()) {
            entry.getValue().load((OnMPDataReadyListener<Bitmap>) (bitmapResult, error) -> {
                onItemLoaded(alreadyAvailable, entry, fulfilledResults, totalNumResults, callback, bitmapResult, error);
            });
        }

        // When every URL came from the cache no loader runs, so the result has to be delivered
        // here.
        if (map.isEmpty()) {
            callback.onResult(alreadyAvailable, null);
        }
    }

    private void onItemLoaded(HashMap<String, MPImageBatchItem> alreadyAvailable, Map.Entry<String, DataLoader> entry, AtomicInteger fulfilledResults, int totalNumResults, OnMultipleImagesLoadedListener callback, Bitmap bitmapResult, MIError error) {

        if (error != null && dbglog.isDeveloperMode()) {
            dbglog.LogE(TAG, "Got error from DataLoader<Bitmap> : " + error.toString());
        }

        final MPImageBatchItem imageBatchItem;
        if (bitmapResult != null && error == null) {
            imageBatchItem = new MPImageBatchItem(bitmapResult, 200);
        } else {
            // Status 200 marks success; a failure carries the loader's error status, or 20 when
            // the bitmap is null without an error.
            int msCode = error != null ? error.status : 20;
            imageBatchItem = new MPImageBatchItem(bitmapResult, msCode);
        }

        alreadyAvailable.put(entry.getKey(), imageBatchItem);

        // The callback fires once, when the last outstanding loader reports; its error is always
        // null, so failures show only in item statuses. Failed items are cached as well, which is
        // why the cache check requires a bitmap.
        if (fulfilledResults.incrementAndGet() >= totalNumResults) {
            callback.onResult(alreadyAvailable, null);
            cache.putAll(alreadyAvailable);
        }
    }

    @Override
    public void clearCache() {
        cache.clear();
    }

}

/*
 * Produces icon bitmaps from drawable resources, drawables, caller-supplied bitmaps and downloaded
 * URLs, and keeps them in a size-bounded in-memory LRU cache, with some kinds also stored in a
 * DiskLruCache. Request methods hand the work to a worker thread, render or download the bitmap,
 * and derive a string key from an MD5 of its pixels or from a hash of the URL and sizes. The key
 * is recorded in keyIndex with an LruCacheKey whose lambda can rebuild the bitmap, and the result
 * goes back through ErrorCallback. Lookup methods turn a key back into a bitmap, or into a
 * fallback image. keyIndex, diskLock, pendingKeys and iconSizes are each guarded by their own
 * monitor. One shared instance is served by getInstance, and reset discards it.
 */
package com.quadarix.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quadarix.core.errors.MIError;
import com.quadarix.core.errors.MIErrorEnum;

import com.jakewharton.disklrucache.DiskLruCache;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;

final class IconFactory {

    // Resource used for error indication when instantiated
    static final int errorIconRes = R.drawable.misdk_ic_error_24dp;

    // Resource used for default fallback when instantiated
    static final int defaultMarkerRes = R.drawable.misdk_default_marker;

    // Resource used for the patch fallback
    static final int defaultPatchRes = R.drawable.misdk_default_patch;

    /**
     * Created lazily by getInstance and set back to null by reset; both methods synchronize on the
     * class.
     */
    private static IconFactory instance;

    /**
     * 1,000,000 bytes, used as the buffer size for both the read and the write streams of disk
     * entries.
     */
    private static final int IO_BUFFER_SIZE = 1000 * 1000; //1mb buffer size

    /**
     * In-memory icon cache. Size is controlled to the size of cached data.
     */
    private final SizedLruCache<Bitmap> memoryCache;

    /**
     * Disk cache to back up icons.
     */
    private DiskLruCache diskCache = null;

    /**
     * Index of {@link LruCacheKey}s which can be used for lookup of icons in memory or on disk.
     */
    private final HashMap<String, LruCacheKey<Bitmap>> keyIndex;

    /**
     * Infrastructural fields used for cache management and rendering default
     */
    private final Bitmap defaultBitmap;
    /**
     * Returned by getDefaultBitmap in developer mode in place of defaultBitmap.
     */
    private final Bitmap debugBitmap;
    /**
     * Fallback for getIconOrPatch, rendered at 400x400 rather than at baseSize.
     */
    private final Bitmap patchBitmap;
    /**
     * Guards the diskCache field and every open, read, write and close on it, because the cache is
     * opened on the IO thread while reads and writes run on other threads.
     */
    private final Object diskLock = new Object();

    /**
     * Dynamically sized base icon size
     */
    private final int baseSize = DimensionUtils.dpToPx(DefaultValues.defaultIconSize.getHeight());

    /**
     * Keys of requests already started, and measured sizes of downloaded geo icons
     */
    private final HashSet<String> pendingKeys = new HashSet<>(100);
    /**
     * Maps geo icon keys to the measured size of the scaled bitmap; written by fetchGeoIcon and
     * read by getIconSize.
     */
    private final HashMap<String, MPIconSize> iconSizes = new HashMap<>();

    /**
     * Factory method to force single instance. Instance is initialized with default values.
     * @return Single instance.
     */
    public static synchronized IconFactory getInstance() {
        if (instance == null) {
            instance = new IconFactory();
        }

        return instance;
    }


    /**
     * If key can be valid on disk or memory cache
     */
    private boolean isValidKey(@NonNull final String key) {
        // A key is empty when the bitmap was null or MD5 was unavailable. Such icons are never
        // indexed or cached, but the caller is still told through notifyResult.
        return !key.isEmpty();
    }


    /**
     * Sizes are counted in units of 1000 bytes to match the budget set in the constructor; for
     * example, a 48x48 ARGB_8888 bitmap of 9216 bytes counts as 9.
     */
    private static int getSizeKb(@NonNull final Bitmap bitmap) {
        return bitmap.getAllocationByteCount() / 1000;
    }

    /**
     * Resets IconFactory and clears disk, memory caches.
     */
    static synchronized void reset() {
        // Clears the index before evicting, so a concurrent lookup cannot find a key whose bitmap
        // is gone.
        if (instance != null) {
            if (instance.memoryCache != null) {
                synchronized (instance.keyIndex) {
                    instance.keyIndex.clear();
                }
                instance.memoryCache.evictAll();
            }

            // Closing under diskLock keeps a pending read or write from touching a cache that is
            // being closed. diskCache stays set if close throws.
            synchronized (instance.diskLock) {
                if (instance.diskCache != null && !instance.diskCache.isClosed()) {
                    try {
                        instance.diskCache.close();
                        instance.diskCache = null;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // Cleared even when there was no instance; the next getInstance builds fresh caches and
        // reopens the disk cache.
        instance = null;
    }

    /**
     * Regeneration functions reading cached icons from disk
     */
    private Bitmap loadCachedPatch(String key){
        // These four loaders act as regeneration lambdas for disk-backed keys. Each returns null
        // if the disk cache is not open yet or holds no entry for the key.
        return readFromDisk(key);
    }

    private Bitmap loadCachedSized(String key) {
        return readFromDisk(key);
    }

    private Bitmap loadCachedGeo(String key) {
        return readFromDisk(key);
    }

    private Bitmap loadCachedRaw(String key) {
        return readFromDisk(key);
    }

    IconResult getIconOrPatch(String key) {
        // A key that is unknown, or whose bitmap the memory cache does not return, gets the patch
        // image under the fixed key "default_patch".
        LruCacheKey<Bitmap> cacheKey = indexGet(key);
        Bitmap icon = (cacheKey != null) ? (Bitmap) memoryCache.get(cacheKey) : null;
        if (icon != null) {
            return new IconResult(icon, key);
        } else {
            return new IconResult(patchBitmap, "default_patch");
        }
    }

    private IconFactory() {
        // Example: a 256,000,000-byte heap limit gives 256,000 units, and one eighth of that is a
        // 32,000-unit budget, the same units that getSizeKb reports.
        final int memoryCacheSizeKB = (int) (Runtime.getRuntime().maxMemory() / 1000) / 8; // quick proxy for max device memory
        memoryCache = new SizedLruCache<>(memoryCacheSizeKB, IconFactory::getSizeKb);
        keyIndex = new HashMap<>();
        defaultBitmap = ImageUtils.resourceToBitmap(defaultMarkerRes, 0, baseSize, baseSize, true, true);
        debugBitmap = ImageUtils.resourceToBitmap(errorIconRes, 0, baseSize, baseSize, true, true);
        patchBitmap = ImageUtils.resourceToBitmap(defaultPatchRes, 0, 400, 400, false, false);

        // Until initDiskCache finishes, readFromDisk returns null and saveToDisk does nothing, so
        // early icons live only in memory.
        AppThreads.runOnIoThread(this::initDiskCache);
    }

    private void initDiskCache() {
        synchronized (diskLock){
            try {
                // One value per entry and a 500,000,000-byte ceiling. The second argument is the
                // cache version; DiskLruCache clears stored entries written under a different
                // version. On failure diskCache stays null.
                diskCache = DiskLruCache.open(FileCache2.getCacheDir("bitmaps"), 584, 1, 500*1000*1000L); // 500 MB
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    MPIconSize getIconSize(String key) {
        synchronized (iconSizes) {
            // Returns null for keys never measured, such as geo downloads that failed or icons of
            // other kinds.
            if (iconSizes.containsKey(key)) {
                return iconSizes.get(key);
            } else {
                return null;
            }
        }
    }

    private Bitmap readFromDisk(@NonNull final String key) {
        synchronized (diskLock) {
            // The disk cache may still be opening or may already be closed by reset; both cases
            // count as a miss.
            if (diskCache == null || diskCache.isClosed()) {
                return null;
            }
            try {
                DiskLruCache.Snapshot entry = diskCache.get(key);
                if (entry != null) {
                    // Decodes the stored PNG from value index 0. The snapshot is closed only after
                    // decoding, because its stream must stay open while it is read.
                    Bitmap bitmap = BitmapFactory.decodeStream(new BufferedInputStream(entry.getInputStream(0), IO_BUFFER_SIZE));
                    entry.close();
                    return bitmap;
                } else {
                    return null;
                }
            } catch (IOException e) {
                if(e.getMessage() != null) {
                    MPDebugLog.LogE("w0", e.getMessage());
                }
                return null;
            }
        }
    }

    /**
     * Hashes the raw pixel bytes, so any two bitmaps with identical pixel buffers get the same key
     * and share one index entry.
     */
    String computeMd5Key(@Nullable final Bitmap bitmap) {
        if (bitmap == null) {
            return "";
        }
        // The buffer is sized to the bitmap's allocation so copyPixelsToBuffer has room for every
        // pixel.
        final ByteBuffer buffer = ByteBuffer.allocate(bitmap.getAllocationByteCount());
        bitmap.copyPixelsToBuffer(buffer);
        final byte[] bitmapBytes = buffer.array();

        byte[] digest;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(bitmapBytes);
            digest = md.digest();
        } catch (NoSuchAlgorithmException e) {
            // With no MD5 available the digest is empty, the key becomes "", and isValidKey later
            // rejects it.
            digest = new byte[0];
        }

        final StringBuilder stringBuilder = new StringBuilder();
        for (byte b : digest) {
            // Each byte becomes two hex digits, so a 16-byte MD5 digest yields a 32-character key,
            // lower-cased below.
            stringBuilder.append(String.format("%02X", b));
        }
        return stringBuilder.toString().toLowerCase(Locale.ROOT);
    }

    boolean hasKey(@NonNull final String key) {
        return indexContains(key);
    }

    private LruCacheKey<Bitmap> indexGet(String key) {
        // Each index helper synchronizes on keyIndex, because worker threads write it while
        // callers read from other threads.
        synchronized (keyIndex) {
            return keyIndex.get(key);
        }
    }

    private void indexPut(String key, LruCacheKey<Bitmap> cacheKey) {
        synchronized (keyIndex) {
            keyIndex.put(key, cacheKey);
        }
    }

    private boolean indexContains(String key) {
        synchronized (keyIndex) {
            return keyIndex.containsKey(key);
        }
    }

    /**
     * Whether an icon of the given size should be downscaled at the given scale coefficient.
     */
    static boolean needsDownscale(float scaleCoeff, int height, int width) {
        // Example: a scale of 10 with a 1200x800 icon returns true; a scale of 20 or more, or both
        // sides at most 1000, returns false.
        return scaleCoeff < 20 && (height > 1000 || width > 1000);
    }

    /**
     * Public methods for style updates
     */
    public void requestIcon(@NonNull final String key, @NonNull final Float scaleCoeff, @Nullable final MPIconSize requestSize, @Nullable final ErrorCallback callback) {
        LruCacheKey<Bitmap> cacheKey = indexGet(key);
        // if uninitialized LruCacheKey
        if (cacheKey == null) {
            // Only icons already in the index can be rescaled; an unknown key is ignored without
            // calling back.
            return;
        }
        // assume density scaled by default
        final Float scale = scaleCoeff * DimensionUtils.getDensity();
        // if reuse case, should be basically no-op
        boolean isScaleUpdate;
        // A key stored without a scale is always rebuilt.
        if (cacheKey.getScale() == null) {
            isScaleUpdate = true;
        } else if (requestSize != null) {
            // Compares the two sizes in pixels after each is scaled by its own factor. Equal
            // results mean the cached bitmap already fits.
            isScaleUpdate = !cacheKey.getSize().scaleUp(cacheKey.getScale()).equals(requestSize.scaleUp(scale));
        } else {
            isScaleUpdate = false;
        }

        if (isScaleUpdate) {
            final MPIconSize size = requestSize != null ? requestSize : cacheKey.getSize();
            // if url fetch needed
            if (cacheKey.getUrl() != null && NetworkUtils.isOnline(null) && MPConstants.IMAGE_ENDPOINT.matcher(cacheKey.getUrl()).matches()) {
                // A null requestSize falls back to the cached size on both branches.
                requestUrlIcon(cacheKey.getUrl(), size.getWidth(), size.getHeight(), 1, scale, callback);
            } else {
                requestBitmapSizedIcon((Bitmap) memoryCache.get(cacheKey), size.getWidth(), size.getHeight(), scale, callback);
            }
        }
        // else no update required
    }

    Bitmap getDefaultBitmap() {
        // Developer mode swaps in the error icon so missing icons stand out.
        return MPDebugLog.isDeveloperMode() ? debugBitmap : defaultBitmap;
    }

    Bitmap getScaledIcon(String key, final double scaleCoeff) {
        LruCacheKey<Bitmap> cacheKey = indexGet(key);
        // Reads the disk entry under the key's hash, not the memory cache, so only disk-backed
        // icons are found. A miss or an unopened cache yields the default bitmap.
        Bitmap bitmap = cacheKey != null ? readFromDisk(cacheKey.getHash()) : null;
        return bitmap != null
                ? needsDownscale((float)scaleCoeff, bitmap.getHeight(), bitmap.getWidth())
                ? Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 4, bitmap.getHeight() / 4, true)
                : bitmap
                : getDefaultBitmap();
    }

    void getIconAsync(@NonNull final String key, @NonNull final OnResultAndDataReadyListener<IconResult> listener) {
        // Captured before the hop to the worker, so callers on the main thread get their result
        // back on the main looper.
        boolean isMainLooper = AppThreads.isMainThread();
        AppThreads.execute(() -> getIconAsyncInternal(key, isMainLooper, listener));
    }

    private void getIconAsyncInternal(@NonNull final String key, boolean isMainLooper, @NonNull OnResultAndDataReadyListener<IconResult> listener) {
        LruCacheKey<Bitmap> cacheKey = indexGet(key);
        if (cacheKey == null) {
            if (isMainLooper) {
                AppThreads.runOnMainLooper(() -> deliverDefault(listener));
            } else {
                listener.onResult(new IconResult(getDefaultBitmap(), "default"), null);
            }
        } else {
            // The memory cache's result is delivered as is; unlike getIconOrDefault, there is no
            // default in its place.
            Bitmap bitmap = (Bitmap) memoryCache.get(cacheKey);
            if (isMainLooper) {
                AppThreads.runOnMainLooper(() -> deliverBitmap(listener, bitmap, key));
            } else {
                listener.onResult(new IconResult(bitmap, key), null);
            }
        }
    }

    private void deliverDefault(@NonNull OnResultAndDataReadyListener<IconResult> listener) {
        listener.onResult(new IconResult(getDefaultBitmap(), "default"), null);
    }

    private static void deliverBitmap(@NonNull OnResultAndDataReadyListener<IconResult> listener, Bitmap bitmap, String key) {
        listener.onResult(new IconResult(bitmap, key), null);
    }

    void createResourceIcon(@DrawableRes int drawableResId, int tint, @Nullable final Float scaleCoeff, @Nullable ErrorCallback listener) {
        AppThreads.execute(() -> buildResourceIcon(scaleCoeff, drawableResId, tint, listener));
    }

    private void buildResourceIcon(@Nullable final Float scale, int drawableResId, int tint, @Nullable final ErrorCallback listener) {
        Bitmap bitmap;
        // A null scale or exactly 1.0 renders at baseSize; otherwise each side is baseSize times
        // the scale, truncated.
        if(scale != null && scale != 1.0f) {
            bitmap = ImageUtils.resourceToBitmap(drawableResId, tint, (int)(baseSize * scale), (int)(baseSize * scale), true, true);
        } else {
            bitmap = ImageUtils.resourceToBitmap(drawableResId, tint, baseSize, baseSize, true, true);
        }
        // The key is computed after rendering, so a tint or a scale change produces a different
        // key.
        final String key = computeMd5Key(bitmap);
        // Stores 1.0 when no scale was given, and always records baseSize as the size. The lambda
        // re-renders from the resource.
        LruCacheKey<Bitmap> cacheKey = new LruCacheKey<>(key, null, scale != null ? scale : 1.0f, new MPIconSize(baseSize, baseSize), () -> renderResourceBitmap(scale, drawableResId, tint));
        if (isValidKey(key)) {
            indexPut(key, cacheKey);
            memoryCache.put(cacheKey, bitmap);
        }
        // Resource icons stay in memory only, with no disk copy.
        notifyResult(key, bitmap, listener);
    }

    private Bitmap renderResourceBitmap(@Nullable final Float scale, int drawableResId, int tint) {
        if(scale != null && scale != 1.0f) {
            return ImageUtils.resourceToBitmap(drawableResId, tint, (int)(baseSize * scale), (int)(baseSize * scale), true, true);
        } else {
            return ImageUtils.resourceToBitmap(drawableResId, tint, baseSize, baseSize, true, true);
        }
    }

    void createDrawableIcon(@NonNull final Drawable drawable, int tint, @Nullable final Float scaleCoeff, @Nullable final ErrorCallback listener) {
        AppThreads.execute(() -> buildDrawableIcon(scaleCoeff,drawable, tint, listener));
    }

    private void buildDrawableIcon(@Nullable final Float scale, @NonNull final Drawable drawable, int tint, @Nullable final ErrorCallback listener) {
        Bitmap bitmap;
        if(scale != null && scale != 1.0f) {
            // Mirrors buildResourceIcon, but the source is a drawable instance; the lambda keeps a
            // reference to it for re-rendering.
            bitmap = ImageUtils.drawableToBitmap(drawable, tint, (int)(baseSize * scale), (int)(baseSize * scale), true);
        } else {
            bitmap = ImageUtils.drawableToBitmap(drawable, tint, baseSize, baseSize, true);
        }
        final String key = computeMd5Key(bitmap);
        LruCacheKey<Bitmap> cacheKey = new LruCacheKey<>(key, null, scale != null ? scale : 1.0f, new MPIconSize(baseSize, baseSize), () -> renderDrawableBitmap(scale, drawable, tint));
        if (isValidKey(key)) {
            indexPut(key, cacheKey);
            memoryCache.put(cacheKey, bitmap);
        }
        notifyResult(key, bitmap, listener);
    }

    private Bitmap renderDrawableBitmap(@Nullable final Float scale, @NonNull Drawable drawable, int tint) {
        if(scale != null && scale != 1.0f) {
            return ImageUtils.drawableToBitmap(drawable, tint, (int)(baseSize * scale), (int)(baseSize * scale), true);
        } else {
            return ImageUtils.drawableToBitmap(drawable, tint, baseSize, baseSize, true);
        }
    }

    void requestUrlIcon(@NonNull final String iconUrl, final int width, final int height, final int fitMode, @Nullable final Float scaleCoeff, @Nullable final ErrorCallback listener) {
        // A null scale counts as 1. Example: width 40, height 30 at scale 2 asks the server for
        // height 60 and width 80.
        float scale = scaleCoeff != null ? scaleCoeff : 1;

        // Setting the image URL to match the expected size the image server will return.
        int scaledHeight = (int) (height * scale);
        int scaledWidth =  (int) (width * scale);
        String url = iconUrl;

        // Other URLs are fetched unchanged, with no size or fitMode parameters.
        if (iconUrl != null && MPConstants.IMAGE_ENDPOINT.matcher(iconUrl).matches()) {
            final Uri.Builder builder = Uri.parse(iconUrl).buildUpon();
            // Zero or negative sizes omit height and width, but fitMode is still appended.
            if(scaledHeight > 0 && scaledWidth > 0) {
                builder.appendQueryParameter("height", Integer.toString(scaledHeight));
                builder.appendQueryParameter("width", Integer.toString(scaledWidth));
            }
            builder.appendQueryParameter("fitMode", FitMode.of(fitMode).toLowerCase());

            url = builder.build().toString();
        }

        // Built from the unmodified URL and the scaled sizes, so one URL requested at two sizes
        // gets two keys.
        String key = Integer.toString((iconUrl + scaledHeight + scaledWidth).hashCode());
        if (url == null) {
            listener.onError(null, new MIError(MIErrorEnum.NETWORK_ERROR, "Could not fetch image with url: " + iconUrl + ", and the given sizes: h:" + height + " w:" + width));
            return;
        }
        synchronized (pendingKeys) {
            // A repeated request for a key already pending reports success with that key and
            // starts no second fetch. Keys are removed only when a download fails, so later
            // requests for a fetched key are also skipped.
            if (pendingKeys.contains(key)) {
                if (listener != null) {
                    listener.onError(key, null);
                }
                return;
            }
            pendingKeys.add(key);
        }

        final String fetchUrl = url;
        // iconUrl, not the rewritten url, is stored as the key's URL, so requestIcon can rebuild
        // the query for a new size.
        AppThreads.execute(() -> fetchUrlIcon(fetchUrl, width, height, scale, key, listener, iconUrl));
    }

    private void fetchUrlIcon(String url, int width, int height, float scale, String key, ErrorCallback listener, @Nullable String requestUrl) {
        // Blocks this worker thread until the image provider answers.
        Bitmap bitmap = loadScaledBitmap(url, width, height, scale);
        if (bitmap == null) {
            synchronized (pendingKeys) {
                // A failed download frees its key, so a later request for it can start a new
                // fetch.
                pendingKeys.remove(key);
            }
        }
        if (indexContains(key)) {
            notifyResult(key, bitmap, listener);
        }
        // The lambda downloads the same URL again at the same size and scale.
        LruCacheKey<Bitmap> cacheKey = new LruCacheKey<>(key, requestUrl, scale, new MPIconSize(width, height), () -> loadUrlBitmap(url, width, height, scale));
        // Failed downloads are not indexed, and URL icons are kept in memory only.
        if (isValidKey(key) && bitmap != null) {
            indexPut(key, cacheKey);
            memoryCache.put(cacheKey, bitmap);
        }
        notifyResult(key, bitmap, listener);
    }

    private Bitmap loadUrlBitmap(String url, int width, int height, float scale){
        return loadScaledBitmap(url, width, height, scale);
    }

    void requestGeoIcon(@NonNull final String iconUrl, final double typeHeight, @Nullable final ErrorCallback listener, double minWidthFloor, double maxWidthAllowed) {
        // The key joins the URL and the three doubles in their string forms, so any change in
        // bounds gives a new key.
        String key = Integer.toString((iconUrl + typeHeight + minWidthFloor + maxWidthAllowed).hashCode());
        synchronized(pendingKeys) {
            if (pendingKeys.contains(key)) {
                if (listener != null) {
                    listener.onError(key, null);
                }
                return;
            }
            pendingKeys.add(key);
        }
        AppThreads.execute(() -> fetchGeoIcon(iconUrl, typeHeight, minWidthFloor, maxWidthAllowed, key, listener));
    }

    private void fetchGeoIcon(String iconUrl, double typeHeight, double minWidthFloor, double maxWidthAllowed, String key, ErrorCallback listener) {
        // Blocks this worker until the geo loader calls back.
        Bitmap scaledBitmap = downloadGeoBitmap(iconUrl, typeHeight, minWidthFloor, maxWidthAllowed);
        if (scaledBitmap == null) {
            synchronized (pendingKeys) {
                pendingKeys.remove(key);
            }
        }
        if (scaledBitmap != null) {
            synchronized (iconSizes) {
                // The measured size is stored even when the key is already indexed, so getIconSize
                // shows the latest download.
                iconSizes.put(key, new MPIconSize(scaledBitmap.getWidth(), scaledBitmap.getHeight()));
            }
            // A key that is already indexed keeps its first entry, and the disk copy is not
            // written again.
            if (!indexContains(key)) {
                // Stores scale 1.0 and the two bounds truncated to ints as the size; the lambda
                // reads the PNG back from disk.
                LruCacheKey<Bitmap> cacheKey = new LruCacheKey<>(key, iconUrl, 1.0f, new MPIconSize((int)minWidthFloor, (int)maxWidthAllowed), () -> loadCachedGeo(key));
                if (isValidKey(key)) {
                    indexPut(key, cacheKey);
                    // only saved to disk, read back when regenerated
                    saveToDisk(cacheKey.getHash(), scaledBitmap);
                }
            }

        }
        // A null bitmap here reaches the caller as the "Bitmap was null" error.
        notifyResult(key, scaledBitmap, listener);
    }

    /**
     * Downloads an image and scales it to the given size, blocking until the result is returned.
     */
    private Bitmap downloadBitmap(String iconURL, final int width, final int height) {
        // A one-count latch makes the asynchronous load synchronous, and the one-element array
        // carries the bitmap out of the callback.
        CountDownLatch cdl = new CountDownLatch(1);
        final Bitmap[] result = new Bitmap[1];
        QuadaRix.getImageProvider().loadImageAsync(iconURL, (bitmap, miError) -> onImageLoadedScaled(width, height, result, cdl, bitmap, miError));
        try {
            cdl.await();

        } catch (InterruptedException e) {
            // Restores the interrupt flag and gives up, so the caller treats the result as a
            // failed download.
            Thread.currentThread().interrupt();
            return null;
        }
        return result[0];
    }

    private static void onImageLoadedScaled(int width, int height, Bitmap[] result, CountDownLatch cdl, @Nullable final Bitmap bitmap, final MIError miError) {
        // The error is dropped and result stays null, but the latch is still counted down so the
        // waiting thread wakes.
        if (bitmap == null) {
            cdl.countDown();
            return;
        }

        // A zero target side means keep the downloaded size; otherwise any mismatch resizes to
        // exactly width x height, with a zero side keeping its downloaded length.
        if((bitmap.getWidth() != width && width != 0) || (bitmap.getHeight() != height && height != 0)) {
            // Example: a 100x50 download with width 0 and height 40 has a mismatched height, so it
            // is scaled to 100x40.
            final Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, width != 0 ? width : bitmap.getWidth(), height != 0 ? height : bitmap.getHeight(), true);
            result[0] = scaledBitmap;
        } else {
            result[0] = bitmap;
        }
        cdl.countDown();
    }

    private Bitmap loadScaledBitmap(String iconURL, final int width, final int height, final Float scaleCoeff) {
        // Example: width 40, height 30 at scale 2 becomes an 80x60 target. A scale of exactly 1.0
        // or null keeps the size.
        if(scaleCoeff != null && scaleCoeff != 1.0f) {
            return downloadBitmap(iconURL, (int)(width * scaleCoeff), (int)(height * scaleCoeff));
        } else {
            return downloadBitmap(iconURL, width, height);
        }
    }

    /**
     * Downloads an image and blocks the calling thread until the result is returned to maintain state coherence.
     *
     * @return The scaled bitmap, or null
     */
    private Bitmap downloadGeoBitmap(final String iconUrl, final double typeHeight, final double minWidthFloor, final double maxWidthAllowed) {
        CountDownLatch cdl = new CountDownLatch(1);
        final Bitmap[] result = new Bitmap[1];

        // The loader holds the application context through a weak reference and sends the API key
        // with the request.
        ImageLoader iconLoader = new ImageLoader(new WeakReference<>(QuadaRix.getContext().getApplicationContext()), iconUrl, QuadaRix.getAPIKey());
        ResultCallback<Bitmap> callback = (bitmap, miError) -> onGeoBitmapLoaded(typeHeight, maxWidthAllowed, minWidthFloor, result, cdl, bitmap, miError);
        iconLoader.load(iconLoader.fileName, callback);
        try {
            cdl.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return null;
        }
        return result[0];
    }

    private static void onGeoBitmapLoaded(double typeHeight, double maxWidthAllowed, double minWidthFloor, Bitmap[] result, CountDownLatch cdl, @Nullable final Bitmap bitmap, final MIError miError) {
        if (bitmap == null) {
            cdl.countDown();
            return;
        }

        int destWidth = bitmap.getWidth();
        int destHeight = bitmap.getHeight();
        // factor between the requested ratio and the bitmap's own aspect ratio
        double ratioMultiplier = typeHeight / ((double) bitmap.getWidth() / bitmap.getHeight());
        // pixel bounds, converted from the given sizes by a factor of 0.014
        double heightBound = maxWidthAllowed / 0.014;
        double widthBound = minWidthFloor / 0.014;
        double sourceHeight = destHeight;
        double heightOverflow = sourceHeight / heightBound;
        double sourceWidth = destWidth;
        double widthOverflow = sourceWidth / widthBound;
        // shrink to fit inside the bounds, keeping the aspect ratio
        if (heightOverflow >= widthOverflow && heightOverflow > 1) {
            destHeight = (int) heightBound;
            destWidth = (int) (sourceWidth / heightOverflow);
        } else if (widthOverflow > 1) {
            destHeight = (int) (sourceHeight / widthOverflow);
            destWidth = (int) widthBound;
        }

        // then stretch to the requested ratio
        final Bitmap scaledBitmap;
        // Continuing the example: a multiplier of 0.5 is below 1, so the height is divided by it,
        // 50/0.5 = 100, giving 200x100. A multiplier of exactly 1 only applies the bounds.
        if (ratioMultiplier > 1) {
            scaledBitmap = Bitmap.createScaledBitmap(bitmap, (int) (destWidth * ratioMultiplier), destHeight, true);
        } else if (ratioMultiplier < 1) {
            scaledBitmap = Bitmap.createScaledBitmap(bitmap, destWidth, (int) (destHeight / ratioMultiplier), true);
        } else {
            scaledBitmap = Bitmap.createScaledBitmap(bitmap, destWidth, destHeight, true);
        }
        result[0] = scaledBitmap;

        cdl.countDown();
    }

    void requestSizedIcon(@DrawableRes int drawableResId, int tint, final int height, final int width, @Nullable Float scaleCoeff, @Nullable final ErrorCallback listener) {
        AppThreads.execute(() -> buildSizedIcon(scaleCoeff, width, height, drawableResId, tint, listener));
    }

    private void buildSizedIcon(@Nullable final Float scaleCoeff, int width, int height, int drawableResId, int tint, @Nullable final ErrorCallback listener) {
        int finalWidth = width;
        int finalHeight = height;
        if(scaleCoeff != null) {
            finalWidth = (int)(width * scaleCoeff);
            finalHeight = (int)(height * scaleCoeff);
        }
        // Example: width 24, height 32 at scale 2 renders at 48x64; a null scale renders at the
        // given size unchanged.
        Bitmap bitmap = ImageUtils.resourceToBitmap(drawableResId, tint, finalHeight, finalWidth, true, false);
        final String key = computeMd5Key(bitmap);
        int finalHeight1 = finalHeight;
        int finalWidth2 = finalWidth;
        // Records the unscaled request size; the lambda re-renders at the final scaled dimensions.
        LruCacheKey<Bitmap> cacheKey = new LruCacheKey<>(key, null, scaleCoeff, new MPIconSize(height, width), () -> renderSizedBitmap(drawableResId, tint, finalHeight1, finalWidth2));
        if (isValidKey(key)) {
            indexPut(key, cacheKey);
            // not saved to disk
            memoryCache.put(cacheKey, bitmap);
        }
        notifyResult(key, bitmap, listener);
    }

    private static Bitmap renderSizedBitmap(int drawableResId, int tint, int finalHeight, int finalWidth) {
        return ImageUtils.resourceToBitmap(drawableResId, tint, finalHeight, finalWidth, true, false);
    }

    void requestDrawableSizedIcon(@NonNull Drawable sourceDrawable, int tint, final int height, final int width, @Nullable Float scaleCoeff, @Nullable final ErrorCallback listener) {
        AppThreads.execute(() -> buildDrawableSizedIcon(sourceDrawable, scaleCoeff, width, height, tint, listener));
    }

    private void buildDrawableSizedIcon(@NonNull Drawable sourceDrawable, @Nullable final Float scaleCoeff, int width, int height, int tint, @Nullable final ErrorCallback listener) {
        final Drawable drawable = sourceDrawable.mutate(); // warning - mutations on the old drawable would affect the copy too
        int finalWidth = width;
        int finalHeight = height;

        if(scaleCoeff != null) {
            finalWidth = (int) (width * scaleCoeff);
            finalHeight = (int) (height * scaleCoeff);
        }

        // Renders the mutated drawable at the scaled size; as with resource sizes, a null scale
        // leaves the dimensions unchanged.
        Bitmap bitmap = ImageUtils.drawableToBitmap(drawable, tint, finalHeight, finalWidth, false);
        String key = computeMd5Key(bitmap);
        int finalHeight1 = finalHeight;
        int finalWidth2 = finalWidth;
        LruCacheKey<Bitmap> cacheKey = new LruCacheKey<>(key, null, scaleCoeff, new MPIconSize(height, width), () -> renderDrawableSized(drawable, tint, finalHeight1, finalWidth2));
        if (isValidKey(key)) {
            indexPut(key, cacheKey);
            // not saved to disk
            memoryCache.put(cacheKey, bitmap);
        }
        notifyResult(key, bitmap, listener);
    }

    private static Bitmap renderDrawableSized(Drawable drawable, int tint, int finalHeight, int finalWidth) {
        return ImageUtils.drawableToBitmap(drawable, tint, finalHeight, finalWidth, false);
    }

    /**
     * Adds a provided bitmap icon, scaled by the given coefficient, to the memory and disk caches.
     */
    void requestBitmapIcon(@NonNull final Bitmap bitmapIcon, @Nullable final Float scaleCoeff, @Nullable final ErrorCallback listener) {
        AppThreads.execute(() -> buildBitmapIcon(scaleCoeff, bitmapIcon, listener));
    }

    private void buildBitmapIcon(@Nullable final Float scaleCoeff, @NonNull final Bitmap bitmapIcon, @Nullable final ErrorCallback listener) {
        final Bitmap scaledBitmap;
        if(scaleCoeff != null && scaleCoeff != 1.0f) {
            // Example: a 100x80 bitmap at scale 0.5 is scaled to 50x40 before hashing.
            scaledBitmap = ImageUtils.scaleBitmap(bitmapIcon, (int)(bitmapIcon.getWidth() * scaleCoeff), (int)(bitmapIcon.getHeight() * scaleCoeff), false);
        } else {
            scaledBitmap = bitmapIcon; // hot path
        }
        final String key = computeMd5Key(scaledBitmap); // important to scale before generating hash for value regeneration
        // Records the size of the unscaled input; the lambda reads the scaled PNG back from disk
        // under this key.
        LruCacheKey<Bitmap> cacheKey = new LruCacheKey<>(key, null, scaleCoeff, new MPIconSize(bitmapIcon.getWidth(), bitmapIcon.getHeight()), () -> loadCachedPatch(key));
        if (isValidKey(key)) {
            indexPut(key, cacheKey);
            // Written to disk before the memory cache, so the disk copy exists for regeneration.
            saveToDisk(cacheKey.getHash(), scaledBitmap);
            memoryCache.put(cacheKey, scaledBitmap);
        }
        notifyResult(key, scaledBitmap, listener);
    }

    private void saveToDisk(@NonNull final String md5Key, @NonNull final Bitmap bitmap) {
        synchronized (diskLock) {
            if (diskCache == null || diskCache.isClosed()) {
                return;
            }
            try {
                // An existing entry is never overwritten. With content-hash keys, an existing
                // entry already holds the same pixels.
                if (diskCache.get(md5Key) == null) {
                    writeToDiskEntry(bitmap, diskCache.edit(md5Key));
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Adds a provided bitmap icon at the size provided to the memory and disk caches.
     */
    void requestBitmapSizedIcon(@NonNull final Bitmap bitmapIcon, final int height, final int width, @Nullable final Float scaleCoeff, @Nullable final ErrorCallback listener) {
        AppThreads.execute(() -> buildBitmapSizedIcon(scaleCoeff, bitmapIcon, height, width, listener));
    }

    private void buildBitmapSizedIcon(@Nullable final Float scaleCoeff, @NonNull final Bitmap bitmapIcon, int height, int width, @Nullable final ErrorCallback listener) {
        final Bitmap scaledBitmap;
        if(scaleCoeff != null && scaleCoeff != 1.0f) {
            // Unlike buildBitmapIcon, the bitmap is always resized, to the given dimensions or to
            // those times the scale.
            scaledBitmap = ImageUtils.scaleBitmap(bitmapIcon, (int) (height * scaleCoeff), (int) (width * scaleCoeff), false);
        } else {
            scaledBitmap = ImageUtils.scaleBitmap(bitmapIcon, height, width, false); // hot path
        }
        final String key = computeMd5Key(scaledBitmap); // important to scale before generating hash for value regeneration
        LruCacheKey<Bitmap> cacheKey = new LruCacheKey<>(key, null, scaleCoeff, new MPIconSize(height, width), () -> loadCachedSized(key));
        if (isValidKey(key)) {
            indexPut(key, cacheKey);
            saveToDisk(cacheKey.getHash(), scaledBitmap);
            memoryCache.put(cacheKey, scaledBitmap);
        }
        notifyResult(key, scaledBitmap, listener);
    }

    /**
     * Runs on the calling thread, so hashing and the disk write happen before it returns. An empty
     * key is still returned, but the bitmap is not cached.
     */
    IconResult cacheBitmapIcon(@NonNull Bitmap bitmap) {
        final String key = computeMd5Key(bitmap);
        LruCacheKey<Bitmap> cacheKey = new LruCacheKey<>(key, null, 1.0f, new MPIconSize(bitmap.getWidth(), bitmap.getHeight()), () -> loadCachedRaw(key));
        if (isValidKey(key)) {
            indexPut(key, cacheKey);
            saveToDisk(cacheKey.getHash(), bitmap);
            memoryCache.put(cacheKey, bitmap);
        }
        return new IconResult(bitmap, key);
    }

    private void writeToDiskEntry(@NonNull Bitmap bitmap, @NonNull DiskLruCache.Editor editor) throws IOException {
        try (OutputStream out = new BufferedOutputStream(editor.newOutputStream(0), IO_BUFFER_SIZE)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            // The commit comes after a full write and flush, so readers never see a partial entry.
            editor.commit();
        } catch (IOException e) {
            // An entry whose write fails is aborted and dropped, and the error is not thrown on to
            // the caller.
            editor.abort();
        }
    }

    IconResult getIconOrDefault(final String key) {
        LruCacheKey<Bitmap> cacheKey = indexGet(key);
        // Unlike getIconOrPatch, a miss here returns the marker default under the key "default".
        Bitmap icon = (cacheKey != null) ? (Bitmap) memoryCache.get(cacheKey) : null;
        if (icon != null) {
            return new IconResult(icon, key);
        } else {
            return new IconResult(getDefaultBitmap(), "default");
        }
    }

    /**
     * Success and failure share one callback: success is onError(key, null), and failure is
     * onError(null, error). A non-null bitmap with an empty key is reported as a hashing failure.
     */
    private void notifyResult(@NonNull final String key, @Nullable final Bitmap bitmap, @Nullable final ErrorCallback listener ) {
        if(bitmap != null) {
            if (!key.isEmpty()) {
                if(listener != null) {
                    listener.onError(key, null);
                }
            } else {
                if(listener != null) {
                    listener.onError(null, new MIError(MIErrorEnum.UNKNOWN_ERROR, "Error computing MD5 hash for bitmap!"));
                }
            }
        } else {
            if(listener != null) {
                listener.onError(null, new MIError(MIErrorEnum.UNKNOWN_ERROR, "Error! Bitmap was null!"));
            }
        }
    }
}

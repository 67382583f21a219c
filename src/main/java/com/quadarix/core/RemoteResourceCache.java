/*
 * Loads one remote resource of type T, using a memory map and a disk file alongside the network,
 * and reports the outcome to a single callback. load stores the callback, probes disk and memory,
 * and either falls back to the cache when offline or calls requestRemote, which sends a
 * conditional request and sorts the response into parsing, cache fallback, retry or an MIError.
 * Subclasses set fileName and supply the parsing; the destroyed flag, guarded by this object's
 * lock, stops each step while set.
 */
package com.quadarix.core;

import android.content.Context;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.quadarix.core.errors.MIError;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Locale;

abstract class RemoteResourceCache<T> {

    /**
     * Read and written only under the lock on this; each entry point returns early while it is
     * true, and reset clears it.
     */
    private boolean destroyed;

    /**
     * File length seen when a disk parse failed, compared after a short wait to tell a file still
     * being written from one that cannot be parsed.
     */
    protected long lastFileLength;
    protected String fileName, basePath, keySuffix;
    protected WeakReference<Context> contextRef;
    protected ResultCallback<T> baseUrl;
    /**
     * Keyed by getCacheKey, or by basePath alone when useCacheKey is false; putInMemory and
     * getFromMemory make the same choice.
     */
    protected HashMap<String, T> memoryCache = new HashMap<>(1);

    protected boolean useCacheKey = true;
    /**
     * Error code for offline without a disk cache, for parse failures after all retries and for a
     * cache fallback that finds nothing.
     */
    protected int defaultErrorCode = 11;
    /**
     * Shared by the status retries and the parse retries of the current load, and set back to zero
     * after each delivery so the next load gets a full set.
     */
    protected int retryCount = 0;

    RemoteResourceCache(WeakReference<Context> contextRef, String basePath, String keySuffix) {

        this.contextRef = contextRef;
        this.basePath = basePath;
        this.keySuffix = keySuffix;
    }

    protected T parseStream(InputStream stream) throws IOException, JsonIOException, JsonSyntaxException {
        T result = parse(stream);
        stream.close();
        return result;
    }

    protected abstract T parseText(String text) throws IOException, JsonIOException, JsonSyntaxException;

    protected abstract T parse(InputStream stream) throws IOException, JsonIOException, JsonSyntaxException;

    protected abstract void notifyUpdated(String resourcePath);

    protected abstract void setListener(ResultCallback<T> listener);

    protected void requestRemote(String baseUrl, final boolean cacheFoundInMemory, final boolean cacheFoundOnDisk) {

        synchronized (this) {
            if (destroyed) {
                return;
            }
        }

        HttpRequest.RequestBuilder requestBuilder = new HttpRequest.RequestBuilder(baseUrl);
        // The If-Modified-Since value is sent only when the disk file exists and parses, so the
        // server can answer 304 and the cached copy is reused.
        if (loadFromDisk() != null) {
            if (readCachedString() != null) {
                requestBuilder.setIfModifiedSince(readCachedString());
            }
        }

        final String checked_url = baseUrl;
        final HttpRequest request = requestBuilder.addHeader(FileCache.normalizeName(fileName), basePath).build();

        AuthService.fetch(request, (EventCallback) (req, responseText, responseCode, errorMsg) -> {

            synchronized (this) {
                if (destroyed) {
                    return;
                }
            }

            // ErrorClassifier turns the status class into one of four cases; inside cases 1 and 2
            // only 200 and 304 are accepted, and any other code there becomes error 8000.
            int statusClass = HttpStatusClasses.statusClass(responseCode);
            MIError error = null;
            T result = null;

            boolean proceed = true;

            try {

                switch (ErrorClassifier.classify(statusClass)) {

                    case 1: {
                        if (responseCode == HttpURLConnection.HTTP_OK) {
                            // Bodies shorter than two characters are not parsed; the result is
                            // then read back from memory, so an earlier cached value is delivered,
                            // and error 20 arises only when memory holds nothing.
                            if (responseText != null && responseText.length() >= 2) {
                                result = parseText(responseText);
                            }

                            if (result != null) {
                                putInMemory(result);
                            }

                            result = getFromMemory();

                            if (result == null) {
                                error = new MIError(20, "u" + " successfully loaded and parsed request, but no data is available");
                            }

                        } else {
                            error = new MIError(8000, responseCode);
                        }
                    }
                    break;

                    case 2: {
                        if (responseCode == HttpURLConnection.HTTP_NOT_MODIFIED) {
                            fallBackToCache(fileName, cacheFoundInMemory, cacheFoundOnDisk);
                            return;
                        } else {
                            error = new MIError(8000, responseCode);
                        }
                    }
                    break;

                    case 3: {
                        switch (responseCode) {
                            // A 403 is always an error, even with a cache; any other code here
                            // falls back when either cache was found.
                            case HttpURLConnection.HTTP_FORBIDDEN: {
                                error = new MIError(100, responseCode);
                            }
                            break;

                            default: {
                                if (cacheFoundInMemory || cacheFoundOnDisk) {
                                    fallBackToCache(fileName, cacheFoundInMemory, cacheFoundOnDisk);
                                    return;
                                } else {
                                    error = new MIError(8002, responseCode);
                                }
                            }
                            break;
                        }
                    }
                    break;

                    // Retry up to five times, then fall back to the disk cache if there is one
                    case 4: {

                        // Each retry waits 500 ms on the callback's thread and issues a new
                        // request; proceed stays false so nothing is delivered for this response.
                        // With retryCount starting at 0 and required below 5, up to five retries
                        // follow the first request before this case falls back to disk or yields
                        // 8001.
                        if(retryCount < 5) {

                            MPDebugLog.LogE("u", "Received error: " + responseCode + "\t\t retrying...");

                            try {
                                Thread.sleep(500);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }

                            requestRemote(checked_url, cacheFoundInMemory, cacheFoundOnDisk);
                            retryCount++;
                            proceed = false;
                        }
                        else {
                            // Only a disk cache counts here; a value held only in memory does not
                            // prevent error 8001.
                            if (cacheFoundOnDisk) {
                                MPDebugLog.LogE("u", "Received error: " + responseCode + "\t\t fallback to cached data.");
                                fallBackToCache(fileName, cacheFoundInMemory, cacheFoundOnDisk);
                                return;
                            } else {
                                MPDebugLog.LogE("u", "Received error: " + responseCode + "\t\t And no cached data found!");
                                error = new MIError(8001, responseCode);
                            }
                        }
                    }
                    break;

                    default: {
                        error = new MIError(8000, responseCode);
                    }
                }
            } catch (JsonIOException | JsonSyntaxException | IOException e) {
                e.printStackTrace();
                // A parse failure re-requests with both cache flags false, so a later non-fatal
                // error cannot fall back to a cache that may be bad. After five retries the error
                // is delivered.
                if (retryCount < 5) {
                    retryCount++;
                    requestRemote(checked_url, false, false);
                    return;
                }
                result = null;
                error = new MIError(defaultErrorCode);
                proceed = true;
            }

            if (proceed) {
                deliver(result, error);
                retryCount = 0;
            }
        });
    }

    String getCacheKey() {
        return basePath + '_' + keySuffix;
    }

    protected T getFromMemory() {
        return memoryCache.get(useCacheKey ? getCacheKey() : basePath);
    }

    /**
     * Returns the parsed disk file, or null when it is missing, parses to null or cannot be read;
     * the last two cases delete the file, except that a file still growing is read again.
     */
    protected T loadFromDisk() {

        String filePath = getCachePath();
        InputStream stream = openCachedStream(filePath);

        if (stream == null) {
            return null;
        }

        try {

            T result = parseStream(stream);
            stream.close();

            if (result == null) {
                FileCache2.deleteFileInDir(filePath, null);
            }

            return result;
        } catch (IOException | IllegalArgumentException | JsonIOException | JsonSyntaxException ex) {

            // The cached file may still be growing; read it again if it did, otherwise discard it.
            lastFileLength = FileCache2.getFile(filePath, null).length();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                e.printStackTrace();
                return loadFromDisk();
            }

            // Example: 1000 bytes at the failure and 1400 after 10 ms means the file is still
            // being written, so it is parsed again; an unchanged length leads to deletion.
            if (lastFileLength < FileCache2.getFile(filePath, null).length()) {
                return loadFromDisk();
            }

            FileCache2.deleteFileInDir(filePath, null);
        }
        return null;
    }

    /**
     * Clears the callback, memory and destroyed flag and restores key use; retryCount and the disk
     * file are left as they are.
     */
    protected void reset() {

        synchronized (this) {
            this.baseUrl = null;
            this.useCacheKey = true;
            this.lastFileLength = 0;
            this.destroyed = false;
            memoryCache.clear();
        }
    }

    protected boolean hasCachedFile() {
        return FileCache2.fileExists(getCachePath(), null);
    }

    /**
     * Names whose last underscore-separated part is an image extension go under an images folder.
     * Example: a normalized name "logo_png" maps to basePath/images/logo_png, while "rooms_json"
     * maps to basePath/rooms_json.
     */
    protected String getCachePath() {

        String fileNameNorm = FileCache.normalizeName(fileName);
        String[] split = fileNameNorm.split("_");
        // split returns an empty array for a name made only of underscores, which skips the
        // extension check.
        if (split.length > 0) {
            switch (split[split.length - 1].toLowerCase(Locale.ROOT)) {
                case "bmp":
                case "gif":
                case "jpg":
                case "png":
                case "tif":
                case "jpeg":
                case "tiff": {
                    return basePath + File.separator + "images" + File.separator + fileNameNorm;
                }
            }
        }
        return basePath + File.separator + fileNameNorm;
    }

    protected String readCachedString() {
        // Null without a cached file; otherwise FileCache2's last-modified text for it, used as
        // the If-Modified-Since value.
        return !hasCachedFile() ? null : FileCache2.getLastModified2(FileCache2.getFile(getCachePath(), null));
    }

    protected synchronized boolean isDestroyed() {
        return destroyed;
    }

    protected void deliver(T result, MIError error) {

        synchronized (this) {
            if (destroyed) {
                return;
            }
        }

        if (baseUrl != null) {
            baseUrl.onResult(result, error);
        }
    }

    protected void clearMemory() {
        if (memoryCache != null) {
            memoryCache.clear();
        }
    }

    protected InputStream openCachedStream(String filePath) {
        if (FileCache2.fileExists(filePath, null)) {
            return FileCache2.openStream(filePath, null);
        } else {
            return null;
        }
    }

    /**
     * Records the callback, then probes disk before memory; loadFromDisk does not fill memory, so
     * cacheFoundInMemory reflects only earlier puts. A missing context reference counts as
     * offline.
     */
    protected void load(String baseUrl, final ResultCallback<T> listener) {

        synchronized (this) {
            if (destroyed) {
                return;
            }
        }

        this.baseUrl = listener;

        final boolean cacheFoundOnDisk = loadFromDisk() != null;
        final boolean cacheFoundInMemory = getFromMemory() != null;;

        final String checked_url = baseUrl;

        if (contextRef == null || !NetworkUtils.isOnline(contextRef.get())) {
            if (cacheFoundOnDisk) {
                fallBackToCache(checked_url, cacheFoundInMemory, true);
            } else {
                MPDebugLog.LogE("u", "No offline data available and no connection");
                deliver(null, new MIError(defaultErrorCode));
            }
        } else {
            requestRemote(checked_url, cacheFoundInMemory, cacheFoundOnDisk);
        }
    }

    protected void fallBackToCache(String checked_url, boolean cacheFoundInMemory, boolean cacheFoundOnDisk) {

        synchronized (this) {
            if (destroyed) {
                return;
            }
        }

        // Memory is tried first, but a LocationCollection is always reloaded from disk and stored
        // again when the disk parse succeeds.
        T result = getFromMemory();
        if (result == null || result instanceof LocationCollection) {
            result = loadFromDisk();
            if (result != null) {
                putInMemory(result);
            }
        }
        // For a fileName containing "appUserRoleIds" and different from checked_url, a new request
        // for fileName is made instead of delivering.
        if (!checked_url.equals(fileName) && fileName.contains("appUserRoleIds")) {
            requestRemote(fileName, cacheFoundInMemory, cacheFoundOnDisk);
        } else {
            deliver(result, result == null ? new MIError(defaultErrorCode) : null);
        }
    }

    protected void putInMemory(T result) {
        memoryCache.put(useCacheKey ? getCacheKey() : basePath, result);
    }
}

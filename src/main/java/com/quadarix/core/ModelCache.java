/*
 * Singleton that maps cache keys to 3D model sources. http and https models are downloaded on an
 * IO thread into cacheDir as key.glb, and the downloaded file path is then registered in place of
 * the remote URL. Other schemes are registered directly. Callers learn the outcome through
 * ErrorCallback: a key with a null error means success, and a null key with an MIError means
 * failure. Callbacks for the same key are queued so that only one download runs per key.
 * pendingCallbacks and downloading are changed together while holding the monitor of downloading.
 */
package com.quadarix.core;

import android.net.Uri;

import com.quadarix.core.errors.MIError;
import com.quadarix.core.errors.MIErrorEnum;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Cache for remote and local 3D models
 */
final class ModelCache {

    private static ModelCache instance;

    /**
     * For downloaded models, the stored source holds the local "file:/" path, not the remote URL.
     */
    private final Map<String, ModelSource> models = new ConcurrentHashMap<>();
    /**
     * Callbacks waiting on a key. queueLoad creates the list before it starts a download, and
     * onModelDownloaded removes it after notifying every callback.
     */
    private final Map<String, List<ErrorCallback>> pendingCallbacks = new ConcurrentHashMap<>();

    /**
     * Keys whose download has started. A failed download removes its key, so a later load can try
     * again.
     */
    private final Set<String> downloading = new HashSet<>();

    private final File cacheDir = FileCache2.getCacheDir("model3d");

    private ModelCache() {
    }

    /**
     * For example, key "123" maps to cacheDir/123.glb.
     */
    String getModelPath(String cacheKey) {
        return cacheDir + File.separator + cacheKey + ".glb";
    }

    public static synchronized ModelCache getInstance() {
        if (instance == null) {
            instance = new ModelCache();
        }
        return instance;
    }

    /**
     * Deletes the .glb files of keys still in downloading, then drops the instance so the next
     * getInstance builds an empty cache.
     */
    public static synchronized void reset() {
        // Small cleanup
        if (instance != null) {
            if (instance.pendingCallbacks != null) {
                instance.pendingCallbacks.clear();
            }
            if (instance.models != null) {
                instance.models.clear();
            }
            if (instance.downloading != null) {
                for (String model : instance.downloading) {
                    File modelFile = new File(instance.getModelPath(model));
                    modelFile.delete();
                }
                instance.downloading.clear();
            }
        }
        instance = null;
    }

    static String toCacheKey(String uriStr) {
        Uri uri = Uri.parse(uriStr);
        String scheme = uri.getScheme();
        String path = uriStr.substring(uriStr.indexOf("://") + 3);
        String key;
        switch (scheme) {
        case "https":
        case "http":
        case "asset":
            key = Integer.toString(path.hashCode());
            break;
        case "file":
            if (path.contains("model3d")) {
                key = path.substring(path.lastIndexOf("/") + 1, path.lastIndexOf("."));
            }
            else {
                key = Integer.toString(path.hashCode());
            }
            break;
        default:
            key = Integer.toString(uriStr.hashCode());
            break;
        }
        return key;
    }

    /**
     * Returns null for an empty or unregistered key.
     */
    public String getModelUrl(String key) {
        if (!key.isEmpty()) {
            ModelSource source = models.get(key);
            if (source != null) {
                return source.getUrl();
            }
        }

        return null;
    }


    /**
     * A key that is already registered, or a non-http scheme, succeeds at once; non-http sources
     * keep their original URL. modelLoadCallback must not be null.
     */
    public void load(String url, ErrorCallback modelLoadCallback) {
        ModelSource source = new ModelSource(url);

        if (!models.containsKey(source.getKey())) {
            if (source.getScheme().equals("https") || source.getScheme().equals("http")) {
                queueLoad(source, modelLoadCallback);
                return;
            }
            else {
                models.put(source.getKey(), source);
            }
        }
        modelLoadCallback.onError(source.getKey(), null);
    }


    private static final class ModelSource {
        private final String key;
        private final String url;
        private final String scheme;

        ModelSource(String url) {
            this.url = url;
            this.key = toCacheKey(this.url);
            this.scheme = Uri.parse(url).getScheme();
        }

        String getUrl() {
            return this.url;
        }
        String getKey() {
            return this.key;
        }
        String getScheme() {
            return this.scheme;
        }
    }

    /**
     * The models check is repeated under the lock because a download may have finished after load
     * checked. If a download for the key is already running, the callback only waits in the list.
     * Otherwise the key is marked as downloading and the fetch starts outside the lock.
     */
    private void queueLoad(final ModelSource source, final ErrorCallback modelLoadCallback) {
        List<ErrorCallback> callbacks;
        synchronized (downloading) {
            if (models.containsKey(source.getKey())) {
                modelLoadCallback.onError(source.getKey(), null);
                return;
            }
            callbacks = pendingCallbacks.get(source.getKey());
            callbacks = callbacks == null ? new ArrayList<>() : callbacks;
            callbacks.add(modelLoadCallback);
            pendingCallbacks.put(source.getKey(), callbacks);

            if (downloading.contains(source.getKey())) {
                return;
            }

            downloading.add(source.getKey());
        }

        AppThreads.runOnIoThread(() -> {
            downloadModel(source);
        });
    }

    /**
     * 304 counts as success because the cache file already holds the model. On failure, all
     * waiting callbacks get UNKNOWN_ERROR and the key leaves downloading.
     */
    private void onModelDownloaded(String path, ModelSource source, HttpRequest request, String responseText, int responseCode, String log) {
        if (responseCode == 200 || responseCode == 304) {
            synchronized (downloading) {
                // Add the model to the cache
                ModelSource cachedModel = new ModelSource(path);
                models.put(source.getKey(), cachedModel);

                List<ErrorCallback> callbacks = pendingCallbacks.get(source.getKey());
                Objects.requireNonNull(callbacks);
                for (ErrorCallback callback : callbacks) {
                    callback.onError(source.getKey(), null);
                }
                pendingCallbacks.remove(source.getKey());
            }
        }
        else {
            synchronized (downloading) {
                MPDebugLog.LogW("j3", "Could not download 3D model from: " + source.getUrl());
                downloading.remove(source.getKey());
                List<ErrorCallback> callbacks = pendingCallbacks.get(source.getKey());
                Objects.requireNonNull(callbacks);
                for (ErrorCallback callback : callbacks) {
                    callback.onError(null, new MIError(MIErrorEnum.UNKNOWN_ERROR));
                }
                pendingCallbacks.remove(source.getKey());
            }
        }
    }


    /**
     * The request writes its body to cacheFile. The "file:/" path built here becomes the
     * registered URL on success.
     */
    private void downloadModel(final ModelSource source) {
        String key = source.getKey();
        String path = TextBuilder.begin("file:/")
                .append(this.getModelPath(key))
                .toString();
        File cacheFile = new File(getModelPath(source.getKey()));
        AuthService.fetch(new HttpRequest.RequestBuilder(source.getUrl())
                .setCacheFile(cacheFile)
                .build(),
                (EventCallback) (request, responseText, responseCode, log) -> onModelDownloaded(path, source, request, responseText, responseCode, log));
    }

}

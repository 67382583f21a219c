/*
 * Loads the location list for the current key suffix and user roles through the
 * RemoteResourceCache pipeline, and keeps the result as one LocationCollection in the shared
 * memory cache under fileName. fileName is the locations URL built from basePath, keySuffix, the
 * user roles and rolesKey, so changing the suffix (notifyUpdated) or the roles (updateUserRoles)
 * moves the cache key. Remote results are merged into the collection already in memory. Disk
 * results are read either as a plain JSON list or through the inherited serialized reader, as
 * chosen by useSerialized.
 */
package com.quadarix.core;

import android.content.Context;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

class LocationContentLoader extends RemoteResourceCache {
    /**
     * Set to true by fallBackToCache and back to false by requestRemote; loadFromDisk reads it to
     * pick parseStream over parseLocations.
     */
    boolean useSerialized = false;
    /**
     * One-shot flag: updateUserRoles sets it and the next getFromMemory clears it, returning null
     * that one time.
     */
    boolean userRolesChanged = false;
    private final String rolesKey;
    private List<MPUserRole> userRoles = null;

    LocationContentLoader(WeakReference<Context> context, String basePath, String keySuffix, String rolesKey) {
        super(context, basePath, keySuffix);
        useCacheKey = true;
        defaultErrorCode = 1015;
        // The roles are read before fileName is built because they are part of the URL.
        userRoles = QuadaRix.getAppliedUserRoles();
        fileName = SyncUrlBuilder.getLocationsUrl(this.basePath, this.keySuffix, userRoles, rolesKey);
        this.rolesKey = rolesKey;
    }

    @Override
    protected void putInMemory(Object obj) {
        // The cast means only a LocationCollection can be stored here; any other object throws
        // ClassCastException.
        memoryCache.put(fileName, (LocationCollection) obj);
    }

    protected LocationCollection parseLocations(InputStream inputStream) throws IOException, JsonIOException, JsonSyntaxException {
        List<MPLocation> locations = MPJsonParser.parse(inputStream, new TypeToken<ArrayList<MPLocation>>() {
        }.getType());

        if (locations == null) {
            return null;
        }

        return new LocationCollection(locations);
    }

    @Override
    protected LocationCollection getFromMemory() {
        // After a role change the first lookup reports nothing, so parse or parseText builds a
        // fresh collection instead of merging new data into the one copied from the old key.
        // Because the flag is cleared here, later lookups hit the cache again.
        if (userRolesChanged) {
            userRolesChanged = false;
            return null;
        }
        return (LocationCollection) memoryCache.get(fileName);
    }

    @Override
    protected LocationCollection loadFromDisk() {
        String path = getCachePath();
        InputStream inputStream = openCachedStream(path);

        if (inputStream == null) {
            return null;
        }

        try {
            LocationCollection collection;

            if (!useSerialized) {
                collection = parseLocations(inputStream);
            } else {
                collection = (LocationCollection) LocationContentLoader.this.parseStream(inputStream);
            }

            inputStream.close();
            // No location objects in the cached collection.
            // We probably just encountered an empty/invalid cached locations file.
            if (collection == null) {
                FileCache2.deleteFileInDir(path, null);
            }
            return collection;
        } catch (IOException | IllegalArgumentException | JsonIOException | JsonSyntaxException exception) {
            // Attempt to handle the scenario where a cached file is loaded while it still is writing. Retry if the file size changes.
            this.lastFileLength = FileCache2.getFile(path, null).length();
            try {
                Thread.sleep(10);
            } catch (java.lang.InterruptedException e) {
                e.printStackTrace();
                // An interrupted sleep retries at once, without the size check.
                return loadFromDisk();
            }
            if (this.lastFileLength < FileCache2.getFile(path, null).length()) {
                return loadFromDisk();
            } else {
                // Remove the unreadable file silently.
                FileCache2.deleteFileInDir(path, null);
            }
        }
        return null;
    }

    @Override
    protected void requestRemote(String remotePath, boolean invalidateOldCache, boolean fallBackToCache) {
        // Switches back to the JSON-list reader before the remote request goes out.
        useSerialized = false;
        super.requestRemote(remotePath, invalidateOldCache, fallBackToCache);
    }

    @Override
    protected void notifyUpdated(String keySuffix) {
        // keySuffix is stored first because the rebuilt fileName depends on it.
        this.keySuffix = keySuffix;
        // Uses the stored userRoles, which start as the applied roles and follow updateUserRoles.
        fileName = SyncUrlBuilder.getLocationsUrl(basePath, keySuffix, userRoles, rolesKey);
    }

    @Override
    protected void setListener(ResultCallback listener) {
        // Loading always targets the current fileName, so it follows the latest notifyUpdated or
        // updateUserRoles.
        load(fileName, listener);
    }

    @Override
    protected Object parse(InputStream stream) throws IOException, JsonIOException, JsonSyntaxException {
        // A null list leaves the memory collection untouched and returns it, which is null when
        // nothing is cached.
        List<MPLocation> locations = MPJsonParser.parse(stream, new LocationListTypeToken(this).getType());

        LocationCollection locationCollection = (LocationCollection) getFromMemory();

        if (locations != null) {
            if (locationCollection != null) {
                // The existing collection is updated in place, so every holder of that same object
                // sees the new locations.
                locationCollection.update(locations);
            } else {
                locationCollection = new LocationCollection(locations);
            }
        }

        return locationCollection;
    }

    @Override
    protected void fallBackToCache(String remotePath, boolean invalidateOldCache, boolean fallBackToCache) {
        useSerialized = true;
        super.fallBackToCache(remotePath, invalidateOldCache, fallBackToCache);
    }

    /**
     * Returns true only when the new roles produce a different URL; an equal URL leaves all state
     * alone.
     */
    protected boolean updateUserRoles(List<MPUserRole> newRoles) {
        String newPath = SyncUrlBuilder.getLocationsUrl(basePath, keySuffix, newRoles, rolesKey);

        if (!fileName.equals(newPath)) {
            userRoles = newRoles;
            // Read before userRolesChanged is set, since getFromMemory would otherwise consume the
            // flag and return null. The collection is then stored under the new key, so lookups
            // after the first one still find locations while synchronizeContent runs.
            LocationCollection collection = (LocationCollection) getFromMemory();
            userRolesChanged = true;
            fileName = newPath;
            if (collection != null) {
                memoryCache.put(newPath, collection);
            }
            QuadaRix.synchronizeContent(null);
            return true;
        }
        return false;
    }

    @Override
    protected Object parseText(String text) throws IOException, JsonIOException, JsonSyntaxException {
        // Same merge rule as parse, applied to JSON text instead of a stream.
        List<MPLocation> locations = MPJsonParser.parse(text, new LocationListJsonTypeToken(this).getType());
        LocationCollection locationCollection = (LocationCollection) getFromMemory();
        if (locations != null) {
            if (locationCollection != null) {
                locationCollection.update(locations);
            } else {
                locationCollection = new LocationCollection(locations);
            }
        }
        return locationCollection;
    }

}

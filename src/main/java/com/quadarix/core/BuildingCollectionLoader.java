/*
 * Loads the building list for one language from a URL that SyncUrlBuilder derives from the base
 * path, key suffix and language. The parsed MPBuildingCollection is kept in the inherited memory
 * cache under the cache key. Both parse paths, stream and text, run MPJsonParser with a
 * building-list type token and wrap a non-null result. notifyUpdated swaps in a new key suffix and
 * recomputes fileName, so the next load uses it, and setListener starts a load of the current
 * fileName.
 */
package com.quadarix.core;

import android.content.Context;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Map;

class BuildingCollectionLoader extends RemoteResourceCache {
    private final String language;

    /**
     * Turns on cache-key use and sets this loader's default error code before the initial fileName
     * is built from the inherited basePath and keySuffix.
     */
    BuildingCollectionLoader(WeakReference<Context> weakContext, String environment, String baseUrl, String lang) {
        super(weakContext, environment, baseUrl);
        useCacheKey = true;
        defaultErrorCode = 1010;
        language = lang;
        fileName = SyncUrlBuilder.getBuildingsUrl(basePath, keySuffix, language);
    }

    @Override
    protected void putInMemory(Object obj) {
        // A later result for the same key is merged into the cached instance instead of replacing
        // it, so the map keeps one collection per key.
        MPBuildingCollection newCollection = (MPBuildingCollection) obj;
        String mapKey = getCacheKey();
        MPBuildingCollection oldCollection = (MPBuildingCollection) memoryCache.get(mapKey);
        if (oldCollection != null) {
            oldCollection.merge(newCollection);
        } else {
            memoryCache.put(mapKey, newCollection);
        }
    }

    @Override
    protected Object parse(InputStream stream) throws IOException, JsonIOException, JsonSyntaxException {
        ArrayList<MPBuilding> res = MPJsonParser.parse(stream, new BuildingListTypeToken(this).getType());
        // A null parser result yields null, not an empty collection.
        if (res != null) {
            return new MPBuildingCollection(res);
        }
        return null;
    }

    @Override
    protected void notifyUpdated(String keySuffix) {
        this.keySuffix = keySuffix;
        this.fileName = SyncUrlBuilder.getBuildingsUrl(basePath, keySuffix, language);
    }

    @Override
    protected Object parseText(String response) throws IOException, JsonIOException, JsonSyntaxException {
        ArrayList<MPBuilding> res = MPJsonParser.parse(response, new BuildingListTypeToken2(this).getType());
        if (res != null) {
            return new MPBuildingCollection(res);
        }
        return null;
    }

    @Override
    protected void setListener(ResultCallback resultCallback) {
        this.load(this.fileName, resultCallback);
    }

    @Override
    protected void clearMemory() {
        // Releases every building of each cached collection, last to first, before clearing the
        // map; the cast assumes the cache holds only MPBuildingCollection values, as putInMemory
        // stores them.
        if (memoryCache != null) {
            for (Map.Entry<String, MPBuildingCollection> bcEntry : ((Map<String, MPBuildingCollection>) memoryCache).entrySet()) {
                MPBuildingCollection cachedBuildings = bcEntry.getValue();
                int nBuildings = cachedBuildings.buildings.size();
                while (--nBuildings >= 0) {
                    MPBuilding bld = cachedBuildings.buildings.get(nBuildings);
                    bld.release();
                }
            }
            memoryCache.clear();
        }
    }
}

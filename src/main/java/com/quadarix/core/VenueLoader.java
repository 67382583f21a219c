/*
 * Loads the venue list through the inherited RemoteResourceCache machinery. The JSON, from a
 * stream or from text, is parsed as a list of MPVenue and wrapped in an MPVenueCollection; a null
 * parse returns null. Instead of replacing the in-memory entry, each parsed collection is merged
 * into the one already held under the cache key. The URL depends only on the base path and
 * keySuffix.
 */
package com.quadarix.core;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.ArrayList;

class VenueLoader extends RemoteResourceCache {

    VenueLoader(WeakReference weakContext, String serverURL, String apiKey) {
        super(weakContext, serverURL, apiKey);
        useCacheKey = true;
        defaultErrorCode = 1008;
        fileName = SyncUrlBuilder.getVenuesUrl(basePath, keySuffix);
    }

    /**
     * Merges the venues into the collection already cached under the same key, or caches them
     */
    @Override
    protected void putInMemory(Object object) {
        MPVenueCollection col = (MPVenueCollection) object;
        String key = getCacheKey();
        // Looks up the collection already cached under the current cache key, so repeated loads
        // accumulate in one object.
        MPVenueCollection colExists = (MPVenueCollection) memoryCache.get(key);

        // When an entry exists, the new venues are merged into it, and the cache keeps the
        // existing instance. Otherwise the new collection itself becomes the entry.
        if (colExists != null) {
            colExists.merge(col);
        } else {
            memoryCache.put(key, col);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected Object parse(InputStream inputStream) throws IOException, JsonIOException, JsonSyntaxException {
        Type type = (new VenueListType()).getType();
        ArrayList<MPVenue> venues = (ArrayList<MPVenue>) MPJsonParser.parse(inputStream, type);
        // Only a non-null parse result is wrapped. A null result becomes null rather than an empty
        // collection.
        if(venues != null) {
            return new MPVenueCollection(venues);
        }
        return null;
    }

    /**
     * keySuffix is not changed here, so the rebuilt URL matches the one the constructor built
     * unless keySuffix changed elsewhere.
     */
    @Override
    protected void notifyUpdated(String modifiedSince) {
        // The venues URL does not use the modified-since value
        fileName = SyncUrlBuilder.getVenuesUrl(basePath, keySuffix);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected Object parseText(String jsonData) throws IOException, JsonIOException, JsonSyntaxException {
        Type type = (new VenueListType()).getType();
        ArrayList<MPVenue> venues = (ArrayList<MPVenue>) MPJsonParser.parse(jsonData, type);
        if(venues != null) {
            return new MPVenueCollection(venues);
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void setListener(ResultCallback resultCallback) {
        load(fileName, resultCallback);
    }

    static class VenueListType extends TypeToken<ArrayList<MPVenue>> {
    }
}

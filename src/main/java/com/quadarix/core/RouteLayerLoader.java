/*
 * Fetches the route layers of one venue through the inherited RemoteResourceCache machinery. The
 * venue id goes to the superclass, and the API key is kept in a field for building the URL.
 * Response JSON, from a stream or from text, is parsed as a RouteLayer array and wrapped in a
 * RouteLayerSet. A null parse yields null. notifyUpdated moves the URL to a new modified-since
 * value before the next load.
 */
package com.quadarix.core;

import android.content.Context;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.lang.reflect.Type;

class RouteLayerLoader extends RemoteResourceCache {

    private final String key;

    /**
     * Sets useCacheKey to false, unlike the data set and venue loaders. The URL is built from the
     * inherited keySuffix as it stands at construction.
     */
    RouteLayerLoader(WeakReference<Context> weakContext, String serverURL, String venueId, String apiKey) {
        super(weakContext, serverURL, venueId);
        useCacheKey = false;
        defaultErrorCode = 1042;
        this.key = apiKey;
        fileName = SyncUrlBuilder.getRouteLayerUrl(basePath, keySuffix, key);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void setListener(ResultCallback resultCallback) {
        load(fileName, resultCallback);
    }

    @Override
    protected Object parse(InputStream inputStream) throws IOException, JsonIOException, JsonSyntaxException {
        // RouteLayerArrayType keeps the RouteLayer[] type for the parser, so the result can be
        // cast to that array.
        Type type = (new RouteLayerArrayType()).getType();
        RouteLayer[] layers = (RouteLayer[]) MPJsonParser.parse(inputStream, type);
        if(layers != null) {
            return new RouteLayerSet(layers);
        }
        return null;
    }

    @Override
    protected void notifyUpdated(String modifiedSince) {
        // Updates keySuffix and fileName together, so the cache suffix and the requested URL name
        // the same modified-since value.
        keySuffix = modifiedSince;
        fileName = SyncUrlBuilder.getRouteLayerUrl(basePath, modifiedSince, key);
    }

    @Override
    protected Object parseText(String jsonData) throws IOException, JsonIOException, JsonSyntaxException {
        Type type = (new RouteLayerArrayType()).getType();
        RouteLayer[] layers = (RouteLayer[]) MPJsonParser.parse(jsonData, type);
        if(layers != null) {
            return new RouteLayerSet(layers);
        }
        return null;
    }

    static class RouteLayerArrayType extends TypeToken<RouteLayer[]> {

    }
}

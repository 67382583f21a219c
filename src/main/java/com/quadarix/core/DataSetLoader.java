/*
 * Loads a data set for a fixed collection of ids through the inherited RemoteResourceCache
 * machinery. The constructor builds the request URL from the base path, the ids and the current
 * key suffix. Parsing turns the JSON, from a stream or from text, into an MPDataSet. The key
 * suffix is kept in step with that URL.
 */
package com.quadarix.core;

import android.content.Context;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.Collection;

class DataSetLoader extends RemoteResourceCache {
    private final Collection<String> ids;

    DataSetLoader(WeakReference<Context> weakContext, String serverURL, String apiKey, Collection<String> ids) {
        super(weakContext, serverURL, apiKey);
        this.ids = ids;
        useCacheKey = true;
        defaultErrorCode = 11;
        fileName = SyncUrlBuilder.getDatasetUrl(basePath, ids, keySuffix);
    }

    @Override
    protected void setListener(ResultCallback resultCallback) {
        load(fileName, resultCallback);
    }

    @Override
    protected Object parse(InputStream inputStream) throws IOException, JsonIOException, JsonSyntaxException {
        return (MPDataSet) MPJsonParser.parse(inputStream, new DataSetToken(this).getType());
    }

    /**
     * Stores the since value as the key suffix and rebuilds the URL from the same ids. The next
     * setListener call then loads from the new URL, so this must run before that call.
     */
    @Override
    protected void notifyUpdated(String since) {
        keySuffix = since;
        fileName = SyncUrlBuilder.getDatasetUrl(basePath, this.ids, since);
    }

    @Override
    protected Object parseText(String jsonData) throws IOException, JsonIOException, JsonSyntaxException {
        return (MPDataSet) MPJsonParser.parse(jsonData, new DataSetTypeToken(this).getType());
    }
}

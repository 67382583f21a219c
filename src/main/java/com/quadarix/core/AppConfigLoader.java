/*
 * Fetches the solution's app configuration through RemoteResourceCache and parses it with
 * MPJsonParser into an MPAppConfig, either from text or from a stream. The URL it loads depends on
 * the language held in keySuffix. notifyUpdated swaps the language and the URL together, and
 * setListener starts a load of whichever URL is current at that moment.
 */
package com.quadarix.core;

import android.content.Context;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

/**
 * Loads the app configuration of the solution in the current language.
 */
class AppConfigLoader extends RemoteResourceCache<MPAppConfig> {

    AppConfigLoader(WeakReference<Context> contextRef, String solutionId, String language) {
        super(contextRef, solutionId, language);
        useCacheKey = true;
        defaultErrorCode = 1004;
        // Builds the URL from basePath and keySuffix as they stand once the super constructor has
        // run.
        fileName = SyncUrlBuilder.getAppConfigUrl(basePath, keySuffix);
    }

    @Override
    protected MPAppConfig parseText(String text) throws IOException, JsonIOException, JsonSyntaxException {
        return MPJsonParser.parse(text, MPAppConfig.class);
    }

    @Override
    protected MPAppConfig parse(InputStream stream) throws IOException, JsonIOException, JsonSyntaxException {
        return MPJsonParser.parse(stream, MPAppConfig.class);
    }

    @Override
    protected void notifyUpdated(String language) {
        // keySuffix and fileName change together, so a later setListener loads the new language's
        // URL.
        keySuffix = language;
        fileName = SyncUrlBuilder.getAppConfigUrl(basePath, language);
    }

    @Override
    protected void setListener(ResultCallback<MPAppConfig> listener) {
        load(fileName, listener);
    }
}

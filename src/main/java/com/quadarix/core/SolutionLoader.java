/*
 * Fetches one solution through the RemoteResourceCache base. The constructor points fileName at
 * the solutions URL built from basePath, and setListener starts loading that URL. parse and
 * parseText turn a stream or text into an MPSolution whose id is set to basePath.
 */
package com.quadarix.core;

import android.content.Context;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.lang.reflect.Type;

/**
 * This class is used to fetch a {@link MPSolution} object from the solutions service
 */
final class SolutionLoader extends RemoteResourceCache {

    SolutionLoader(WeakReference<Context> applicationContextWeakRef, String solutionId) {
        super(applicationContextWeakRef, solutionId, null);

        useCacheKey = false;
        defaultErrorCode = 1002;
        fileName = SyncUrlBuilder.getSolutionsUrl(basePath);
    }


    /**
     * Starts a load on each call, instead of only storing the callback.
     */
    @Override
    protected void setListener(ResultCallback resultCallback) {
        load(fileName, resultCallback);
    }


    /**
     * A null parse result is returned unchanged, without an id.
     */
    @Override
    protected Object parse(InputStream in) throws IOException, JsonIOException, JsonSyntaxException {
        Type typeMPSolution = new SolutionTypeToken(this).getType();
        MPSolution solution = MPJsonParser.parse(in, typeMPSolution);
        if (solution != null) {
            solution.setId(basePath);
        }
        return solution;
    }


    /**
     * The key is ignored; the URL is simply rebuilt from basePath.
     */
    @Override
    protected void notifyUpdated(String key) {
        this.fileName = SyncUrlBuilder.getSolutionsUrl(basePath);
    }


    @Override
    protected Object parseText(String txt) throws IOException, JsonIOException, JsonSyntaxException {
        Type typeMPSolution = new SolutionTypeTokenAlt(this).getType();
        MPSolution solution = MPJsonParser.parse(txt, typeMPSolution);
        if (solution != null) {
            solution.setId(basePath);
        }
        return solution;
    }

}

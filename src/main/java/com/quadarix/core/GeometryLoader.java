/*
 * Fetches one kind of derived geometry through RemoteResourceCache and wraps the parsed
 * MPDerivedGeometry list in a DerivedGeometryMap tagged with that kind. The URL is built from the
 * kind, the solution id and the optional venue id. setListener loads whichever URL is current, and
 * notifyUpdated rebuilds that URL.
 */
package com.quadarix.core;

import android.content.Context;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Loads the derived geometries of one kind (floor plans, walls or extrusions) of the solution, or
 * of one venue when a venue id is given.
 */
class GeometryLoader extends RemoteResourceCache<DerivedGeometryMap> {

    private final String geometryType;
    private final String venueId;

    GeometryLoader(WeakReference<Context> contextRef, String geometryType, String solutionId, String venueId) {
        super(contextRef, solutionId, geometryType);
        this.geometryType = geometryType;
        this.venueId = venueId;
        useCacheKey = true;
        // "wall" gives 1045, "extrusion" gives 1046, and any other kind, floor plans included,
        // gives 1043.
        defaultErrorCode = "wall".equals(geometryType) ? 1045 : "extrusion".equals(geometryType) ? 1046 : 1043;
        fileName = SyncUrlBuilder.getDerivedGeometryUrl(geometryType, solutionId, venueId);
    }

    @Override
    protected DerivedGeometryMap parseText(String text) throws IOException, JsonIOException, JsonSyntaxException {
        ArrayList<MPDerivedGeometry> geometries = MPJsonParser.parse(text, new DerivedGeometryListToken(this).getType());
        // A null parse result is passed on as null rather than as an empty map.
        return geometries != null ? new DerivedGeometryMap(geometries, geometryType) : null;
    }

    @Override
    protected DerivedGeometryMap parse(InputStream stream) throws IOException, JsonIOException, JsonSyntaxException {
        ArrayList<MPDerivedGeometry> geometries = MPJsonParser.parse(stream, new DerivedGeometryType(this).getType());
        return geometries != null ? new DerivedGeometryMap(geometries, geometryType) : null;
    }

    @Override
    protected void notifyUpdated(String resourcePath) {
        // Rebuilds the URL from basePath, with the kind and venue fixed at construction.
        fileName = SyncUrlBuilder.getDerivedGeometryUrl(geometryType, basePath, venueId);
    }

    @Override
    protected void setListener(ResultCallback<DerivedGeometryMap> listener) {
        // Each call starts a load of the URL that is current at that moment.
        load(fileName, listener);
    }
}

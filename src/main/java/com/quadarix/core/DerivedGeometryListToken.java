package com.quadarix.core;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Gson type token for a list of derived geometries.
 */
class DerivedGeometryListToken extends TypeToken<ArrayList<MPDerivedGeometry>> {

    /**
     * The parser argument is accepted but not stored or used.
     */
    DerivedGeometryListToken(GeometryLoader parser) {}
}

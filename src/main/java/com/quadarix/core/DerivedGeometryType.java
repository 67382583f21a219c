/*
 * Gson TypeToken for an ArrayList of MPDerivedGeometry; the GeometryLoader argument is ignored.
 */
package com.quadarix.core;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class DerivedGeometryType extends TypeToken<ArrayList<MPDerivedGeometry>> {
    DerivedGeometryType(GeometryLoader geometryLoader) {}
}

/*
 * Gson type token for ArrayList<MPLocation>, used by parse to keep the element type.
 */
package com.quadarix.core;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class LocationListTypeToken extends TypeToken<ArrayList<MPLocation>> {
    LocationListTypeToken(LocationContentLoader loader) {
    }
}

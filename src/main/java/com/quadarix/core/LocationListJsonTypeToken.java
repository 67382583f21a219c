/*
 * Gson type token for ArrayList<MPLocation>, used by parseText to keep the element type.
 */
package com.quadarix.core;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class LocationListJsonTypeToken extends TypeToken<ArrayList<MPLocation>> {
    LocationListJsonTypeToken(LocationContentLoader loader) {
    }
}

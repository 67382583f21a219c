/*
 * Chooses the concrete geometry class from a JSON object's "type" member, passing "Point" to Point
 * and "Polygon" to PolygonGeometry through the Gson context; a missing or unrecognised type yields
 * null rather than an exception.
 */
package com.quadarix.mapssdk;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

class MPLocationGeometryDeserializer implements JsonDeserializer {
    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // Gson's getAsJsonObject throws for arrays and primitives.
        JsonObject src = json.getAsJsonObject();
        JsonElement geoTypeObject = src.get("type");
        if (geoTypeObject != null) {
            String type = geoTypeObject.getAsString();
            switch (type) {
                case "Point":
                    return context.deserialize(src, Point.class);
                case "Polygon":
                    return context.deserialize(src, PolygonGeometry.class);
            }
        }
        return null;
    }
}

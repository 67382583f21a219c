/*
 * Gson calls deserialize for every MPGeometry value: it checks for a JSON object with a type
 * member, deserializes the object as the matching subclass and stamps its iType; serialize writes
 * an object by its runtime class.
 */
package com.quadarix.core;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * Reads a GeoJSON geometry into the MPGeometry class its "type" names; other types give null.
 */
class MPGeometryAdapter implements JsonDeserializer<MPGeometry>, JsonSerializer<MPGeometry> {
    @Override
    public MPGeometry deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // JSON null, arrays and primitives all give null.
        if (!json.isJsonObject()) {
            return null;
        }
        JsonObject src = json.getAsJsonObject();
        JsonElement type = src.get("type");
        if (type == null) {
            return null;
        }
        MPGeometry geometry;
        // Type names match case-sensitively: "point" or "LineString" reach the default branch.
        switch (type.getAsString()) {
            case "Point":
                geometry = context.deserialize(src, MPPoint.class);
                // iType is transient, so it is set here after gson has filled the rest.
                geometry.iType = MPGeometry.TYPE_POINT;
                break;
            case "Polygon":
                geometry = context.deserialize(src, MPPolygonGeometry.class);
                geometry.iType = MPGeometry.TYPE_POLYGON;
                break;
            case "MultiPolygon":
                geometry = context.deserialize(src, MPMultiPolygonGeometry.class);
                geometry.iType = MPGeometry.TYPE_MULTIPOLYGON;
                break;
            default:
                return null;
        }
        return geometry;
    }

    @Override
    public JsonElement serialize(MPGeometry src, Type typeOfSrc, JsonSerializationContext context) {
        // Serializing by the runtime class writes the subclass's fields; transient fields such as
        // iType are left out.
        return context.serialize(src, src.getClass());
    }
}

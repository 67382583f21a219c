/*
 * Describes one layer of a route as read from JSON, with each field bound to the key named in its
 * SerializedName annotation, and getIds gives callers a room id list that is never null.
 */
package com.quadarix.core;

import com.google.gson.annotations.SerializedName;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.List;

/**
 * Class that represents a Layer of a Route
 */
final class RouteLayer {
    static final String TAG = "RouteLayer";

    @SerializedName("id")               private String                  layerId;
    @SerializedName("buildingId")       private String                  buildingId;
    @SerializedName("floorIndex")       private Integer                 floorIndex;
    @SerializedName("type")             private Integer                 layerType;
    @SerializedName("context")          private String                  context;
    @SerializedName("fields")           private HashMap<String, Object> fields;
    @SerializedName("geometry")         MPPolygonGeometry geometry;
    @SerializedName("roomIdList")       List<String>    roomIds;
    @SerializedName("venueId")          private String                  venueId;
    @SerializedName("administrativeId")
    private String administrativeId;
    @SerializedName("graphId")          String          graphId;
    /**
     * Source retention means the compiler discards this annotation, so it has no effect at run
     * time.
     */
    @Retention( RetentionPolicy.SOURCE )
    public @interface Type {}

    List<String> getIds() {
        // When roomIds is null a new empty list is returned on each call, so anything added to it
        // is not kept on the layer.
        return roomIds != null ? roomIds : new java.util.ArrayList<>(0);
    }
}

package com.quadarix.mapssdk;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.List;

/**
 * Class that represents a Layer of a Route
 */
final class RouteLayer {
    static final String TAG = "RouteLayer";

    @ca.c_2("id")               private String                  layerId;
    @ca.c_2("buildingId")       private String                  buildingId;
    @ca.c_2("floorIndex")       private Integer                 floorIndex;
    @ca.c_2("type")             private Integer                 layerType;
    @ca.c_2("context")          private String                  context;
    @ca.c_2("fields")           private HashMap<String, Object> fields;
    /**
     * Fields without private are read from elsewhere in the package.
     */
    @ca.c_2("geometry")         PolygonGeometry geometry;
    @ca.c_2("roomIdList")       List<String>    roomIds;
    @ca.c_2("venueId")          private String                  venueId;
    @ca.c_2("administrativeId")
    private String administrativeId;
    @ca.c_2("graphId")          String          graphId;
    /**
     * Source-retention marker annotation. It carries no members and is discarded at compile time.
     */
    @Retention( RetentionPolicy.SOURCE )
    public @interface Type {}
}

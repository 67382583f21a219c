package com.quadarix.mapbox.converters

import com.mapbox.geojson.Point
import com.mapbox.maps.CoordinateBounds
import com.quadarix.core.MPPoint
import com.quadarix.core.models.MPLatLng
import com.quadarix.core.models.MPLatLngBounds

/** The coordinate as a GeoJSON point (longitude first). */
fun MPLatLng.toPoint(): Point = Point.fromLngLat(lng, lat)

/** The point's coordinate as a GeoJSON point; the floor is dropped. */
fun MPPoint.toPoint(): Point = Point.fromLngLat(lng, lat)

fun Point.toMPLatLng(): MPLatLng = MPLatLng(latitude(), longitude())

fun MPLatLngBounds.toCoordinateBounds(): CoordinateBounds =
    CoordinateBounds(southWest.toPoint(), northEast.toPoint())

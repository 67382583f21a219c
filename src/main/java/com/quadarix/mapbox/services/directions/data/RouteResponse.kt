package com.quadarix.mapbox.services.directions.data

import com.google.gson.annotations.SerializedName
import com.quadarix.core.MPRoute
import com.quadarix.core.MPRouteCoordinate
import com.quadarix.core.MPRouteLeg
import com.quadarix.core.MPRouteProperty
import com.quadarix.core.MPRouteStep
import com.quadarix.mapbox.services.Utils

/**
 * A Mapbox Directions API (v5) response, requested with geojson geometries and steps. Only the
 * first route is used. Outdoor routes have no floor, so their coordinates are on floor 0.
 */
internal class RouteResponse {
    @SerializedName("code")
    var code: String? = null

    @SerializedName("routes")
    var routes: List<Route>? = null

    /** The first route as an SDK route, or null when there is none. */
    fun toMPRoute(): MPRoute? {
        val route = routes?.firstOrNull() ?: return null
        val legs = route.legs.orEmpty().map { it.toMPRouteLeg() }
        return MPRoute(legs)
    }

    class Route {
        @SerializedName("distance")
        var distance: Double = 0.0

        @SerializedName("duration")
        var duration: Double = 0.0

        @SerializedName("legs")
        var legs: List<Leg>? = null
    }

    class Leg {
        @SerializedName("distance")
        var distance: Double = 0.0

        @SerializedName("duration")
        var duration: Double = 0.0

        @SerializedName("summary")
        var summary: String? = null

        @SerializedName("steps")
        var steps: List<Step>? = null

        fun toMPRouteLeg(): MPRouteLeg {
            val mpSteps = steps.orEmpty().map { it.toMPRouteStep() }
            val start = mpSteps.firstOrNull()?.startLocation?.point
            val end = mpSteps.lastOrNull()?.endLocation?.point
            return MPRouteLeg(distance.toFloat(), duration.toFloat(), start, end, mpSteps)
        }
    }

    class Step {
        @SerializedName("distance")
        var distance: Double = 0.0

        @SerializedName("duration")
        var duration: Double = 0.0

        @SerializedName("name")
        var name: String? = null

        @SerializedName("mode")
        var mode: String? = null

        @SerializedName("geometry")
        var geometry: LineGeometry? = null

        @SerializedName("maneuver")
        var maneuver: Maneuver? = null

        fun toMPRouteStep(): MPRouteStep {
            val step = MPRouteStep()
            step.setDistanceProperty(MPRouteProperty(distance.toFloat(), Utils.distanceToString(distance), null))
            step.setDurationProperty(MPRouteProperty(duration.toFloat(), Utils.timeToString(duration), null))
            val coordinates = geometry?.coordinates.orEmpty().filter { it.size >= 2 }
                .map { MPRouteCoordinate(it[1], it[0], 0.0) }
            step.setGeometry(ArrayList(coordinates))
            coordinates.firstOrNull()?.let { step.setStartLocation(it) }
            coordinates.lastOrNull()?.let { step.setEndLocation(it) }
            step.setHtmlInstructions(maneuver?.instruction)
            step.setManeuver(listOfNotNull(maneuver?.type, maneuver?.modifier).joinToString("-").ifEmpty { null })
            step.setTravelMode(mode)
            step.setHighway(name)
            return step
        }
    }

    class LineGeometry {
        @SerializedName("type")
        var type: String? = null

        /** [longitude, latitude] pairs. */
        @SerializedName("coordinates")
        var coordinates: List<List<Double>>? = null
    }

    class Maneuver {
        @SerializedName("instruction")
        var instruction: String? = null

        @SerializedName("type")
        var type: String? = null

        @SerializedName("modifier")
        var modifier: String? = null

        @SerializedName("location")
        var location: List<Double>? = null
    }
}

/*
 * Turns an origin, a destination and a directions config into a Mapbox Directions v5 URL, sends it
 * on a new thread through the shared HttpClient, and hands the parsed route or an error to an
 * OnRouteResultListener on that thread. query sets the per-query profile and time fields, builds
 * the URL and passes a callback to requestAsync, which calls handleResponse with the body and
 * status code. The date formatter lives in the companion object, so all instances share it, and
 * each init sets it to UTC.
 */
package com.quadarix.mapbox.services.directions

import com.google.gson.JsonSyntaxException
import com.quadarix.core.MPDebugLog
import com.quadarix.core.MPDirectionsConfig
import com.quadarix.core.MPDirectionsServiceExternalInterface
import com.quadarix.core.MPJsonParser
import com.quadarix.core.MPPoint
import com.quadarix.core.MPTravelMode
import com.quadarix.core.MPUriTemplate
import com.quadarix.core.OnRouteResultListener
import com.quadarix.core.errors.MIError
import com.quadarix.mapbox.services.HttpClient
import com.quadarix.mapbox.services.HttpResultListener
import com.quadarix.mapbox.services.directions.data.RouteResponse
import java.io.IOException
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.TimeZone
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/**
 * Builds Mapbox Directions requests from a QuadaRix directions config and reports the parsed
 * route, or an error, to the listener on a background thread.
 */
internal class DirectionsService(private val mApiKey: String) : MPDirectionsServiceExternalInterface {

    /**
     * Set from HttpClient.client on each request and read by the worker thread.
     */
    private var httpClient: OkHttpClient? = null

    init {
        // Runs for every instance and changes the shared formatter, so all times are sent in UTC.
        formatter.timeZone = TimeZone.getTimeZone("UTC")
    }

    /**
     * Formatted times, empty when unset; query clears both before each request.
     */
    private var arriveBy: String = ""
    private var departAt: String = ""
    /**
     * Overwritten by every query before it is read.
     */
    private var profile: String = PROFILE_DEFAULT

    override fun query(
        origin: MPPoint,
        destination: MPPoint,
        mpDirectionsConfig: MPDirectionsConfig,
        listener: OnRouteResultListener) {

        // The template fills {profile} and {coordinates}; the literal ? ends it so that each
        // parameter appended below can start with &.
        val template = MPUriTemplate("https://api.mapbox.com/directions/v5/{profile}/{coordinates}?")
        val params = HashMap<String, String>()
        // lng,lat pairs joined by ';', origin first, e.g.
        // "10.00000000,56.00000000;10.10000000,56.10000000".
        params["coordinates"] = this.getCoordinates(listOf(origin, destination))

        if (MPTravelMode.toVehicle(mpDirectionsConfig.travelMode) == 3) { // unsupported travel mode

            // The listener gets a null route with error 3012 at once, and no request is sent.
            listener.onRouteResult(null, MIError(3012))
            return
        }

        // Cleared each query so that a time from an earlier call is never sent again.
        arriveBy = ""
        departAt = ""
        val time = mpDirectionsConfig.time
        if ( time != null)
        {
            // Only one of the two times is set per query. The other stays empty.
            if (mpDirectionsConfig.isDeparture)
                setDepartureTime(time)
            else
                setArrivalTime(time)
        }

        // Vehicle 2 maps to driving, 1 to cycling, and any other value to walking.
        profile = when (MPTravelMode.toVehicle( mpDirectionsConfig.travelMode )) {
            2 -> "mapbox/driving"
            1 -> "mapbox/cycling"
            else -> "mapbox/walking"
        }

        params["profile"] = profile

        val sb = StringBuilder()
        sb.append(template.generate(params))
        sb.append("&language=").append(mpDirectionsConfig.language)
        sb.append("&geometries=").append("geojson")
        sb.append("&overview=").append("simplified")
        sb.append("&steps=").append("true")
        // The token travels as a query parameter; requestAsync removes it from the logged URL.
        sb.append("&access_token=").append(mApiKey)

        // Times are only sent for driving profiles: driving takes arrive_by and depart_at,
        // driving-traffic only depart_at. For walking or cycling the time set above is dropped.
        if (profile == PROFILE_DRIVING)
        {
            if (arriveBy.isNotEmpty())
                sb.append("&arrive_by=").append(arriveBy)
            if (departAt.isNotEmpty())
                sb.append("&depart_at=").append(departAt)
        }
        else if (profile == PROFILE_DRIVING_TRAFFIC)
        {
            if (departAt.isNotEmpty())
                sb.append("&depart_at=").append(departAt)
        }

        // Returns at once; the listener runs later on the request thread.
        requestAsync(sb.toString(), HttpResultListener { response, code -> handleResponse(response, code, listener) })
    }

    fun setArrivalTime(arrival: Date) {
        // Minute precision in UTC, e.g. 14:05:30 becomes "T14:05" with the seconds dropped.
        arriveBy = formatter.format(arrival)
    }

    fun setDepartureTime(arrival: Date) {
        departAt = formatter.format(arrival)
    }

    private fun formatCoordinate(lng: Double, lat: Double): String {
        // Eight decimals with Locale.ROOT keep '.' as the decimal mark on any device locale, so
        // the ',' between lng and lat stays unambiguous.
        return String.format(Locale.ROOT, "%.8f,%.8f", lng, lat)
    }

    private fun getCoordinates(points: List<MPPoint>): String {
        val sb = StringBuilder()
        // Needs at least one point; an empty list throws at points[0].
        sb.append(formatCoordinate(points[0].lng, points[0].lat))
        for (i in 1 until points.size) {
            val p: MPPoint = points[i]
            sb.append(';').append(formatCoordinate(p.lng, p.lat))
        }
        return sb.toString()
    }

    private fun handleResponse(response: String?, code: Int, listener: OnRouteResultListener) {

        var routeResponse: RouteResponse? = null

        // A non-200 code, also the 400 that requestAsync passes for a request that failed, is
        // error 3001 with that code.
        if (code != 200) {
            listener.onRouteResult(null, MIError(3001, code))
            return
        }

        try {
            // An empty body leaves routeResponse null. The listener then gets a null route with a
            // null error.
            if (response != null && response.isNotEmpty()) {
                // A JsonSyntaxException is reported as 3009 with its message, or with a null error
                // if the message is null.
                routeResponse = MPJsonParser.parse(response, RouteResponse::class.java)
            }
        } catch (ex: JsonSyntaxException) {
            listener.onRouteResult(null, ex.message?.let { MIError(3009, it) })
            return
        }

        // A parsed response is converted with toMPRoute and sent with a null error.
        listener.onRouteResult(routeResponse?.toMPRoute(), null)
    }

    private fun requestAsync(url: String, listener: HttpResultListener) {

        // Fetched on each call; the getter returns the same shared client each time.
        httpClient = HttpClient.client

        val request = Request.Builder().url(url).build()

        // execute blocks until the response arrives, so every request runs on a new thread of its
        // own and the listener is called from that thread.
        val t = Thread {
            // open resource and perform action
            var response: Response? = null
            try {
                // An IOException leaves response null, which ends in onResult(null, 400).
                response = httpClient?.newCall(request)?.execute()
            }
            catch (ex : IOException){
            }
            // use closes the response after the body is read.
            response?.use {
                // the access token is stripped so it does not end up in the log
                val loggedUrl = it.request.url.newBuilder().removeAllQueryParameters("access_token").build()
                MPDebugLog.LogI(TAG, "Response from: $loggedUrl ResponseCode : ${it.code}")
                // The body is passed on for any status code; handleResponse ignores it unless the
                // code is 200.
                listener.onResult(it.body?.string(), it.code)
            }?: listener.onResult(null, 400)
        }
        t.start()
    }

    // unit testing method
    fun testHandleResponse(response: String?, code: Int, listener: OnRouteResultListener){
        handleResponse(response, code, listener)
    }

    companion object {

        private const val TAG = "DirectionsService"

        private const val PROFILE_DRIVING = "mapbox/driving"
        private const val PROFILE_DRIVING_TRAFFIC = "mapbox/driving-traffic"
        /**
         * Same value as PROFILE_DRIVING.
         */
        private const val PROFILE_DEFAULT = "mapbox/driving"

        /**
         * Minute precision with no seconds and no zone suffix; each instance's init sets its zone
         * to UTC.
         */
        private val formatter: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm")
    }
}

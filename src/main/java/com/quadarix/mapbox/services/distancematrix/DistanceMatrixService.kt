package com.quadarix.mapbox.services.distancematrix

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.quadarix.core.MPDebugLog
import com.quadarix.core.MPDistanceMatrixResponse
import com.quadarix.core.MPDistanceMatrixServiceInterface
import com.quadarix.core.MPJsonParser
import com.quadarix.core.MPPoint
import com.quadarix.core.OnDistanceMatrixResultListener
import com.quadarix.core.errors.MIError
import com.quadarix.mapbox.services.HttpClient
import java.io.IOException
import java.util.Locale
import okhttp3.Request

/**
 * Distances and durations between points outside the venues, from the Mapbox Matrix API (walking
 * profile), answered in the SDK's distance matrix form: one row per origin with one element per
 * destination. The listener is called on a background thread.
 */
internal class DistanceMatrixService(private val mApiKey: String) : MPDistanceMatrixServiceInterface {

    override fun getMatrix(
        origins: List<MPPoint>,
        destinations: List<MPPoint>,
        avoids: List<String>?,
        excludes: List<String>?,
        flipped: Boolean,
        listener: OnDistanceMatrixResultListener,
    ) {
        if (origins.isEmpty() || destinations.isEmpty()) {
            listener.onDistanceMatrixResult(null, MIError(3003, "No origins or destinations"))
            return
        }
        val points = origins + destinations
        val coordinates = points.joinToString(";") { String.format(Locale.ROOT, "%.8f,%.8f", it.lng, it.lat) }
        val sources = origins.indices.joinToString(";")
        val targets = destinations.indices.joinToString(";") { (it + origins.size).toString() }
        val url = "https://api.mapbox.com/directions-matrix/v1/mapbox/walking/$coordinates" +
            "?sources=$sources&destinations=$targets&annotations=distance,duration&access_token=$mApiKey"

        Thread {
            try {
                HttpClient.client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                    val body = response.body?.string()
                    if (response.code != 200 || body.isNullOrEmpty()) {
                        listener.onDistanceMatrixResult(null, MIError(3003, response.code))
                        return@use
                    }
                    listener.onDistanceMatrixResult(toResponse(body), null)
                }
            } catch (e: IOException) {
                MPDebugLog.LogW(TAG, "matrix request failed: " + e.message)
                listener.onDistanceMatrixResult(null, MIError(10, e.message))
            } catch (e: RuntimeException) {
                listener.onDistanceMatrixResult(null, MIError(3003, e.message))
            }
        }.start()
    }

    /** Rewrites {"durations": [[..]], "distances": [[..]]} into rows of elements. */
    private fun toResponse(body: String): MPDistanceMatrixResponse {
        val json = JsonParser.parseString(body).asJsonObject
        val durations = json.getAsJsonArray("durations")
        val distances = json.getAsJsonArray("distances")
        val rows = JsonArray()
        val count = durations?.size() ?: 0
        for (i in 0 until count) {
            val elements = JsonArray()
            val durationRow = durations[i].asJsonArray
            for (j in 0 until durationRow.size()) {
                val duration = durationRow[j]
                val distance = distances?.get(i)?.asJsonArray?.get(j)
                val element = JsonObject()
                if (duration == null || duration.isJsonNull) {
                    element.addProperty("status", "ZERO_RESULTS")
                } else {
                    element.addProperty("status", "OK")
                    element.add("duration", JsonObject().apply { addProperty("value", duration.asDouble) })
                    element.add("distance", JsonObject().apply {
                        addProperty("value", if (distance == null || distance.isJsonNull) 0.0 else distance.asDouble)
                    })
                }
                elements.add(element)
            }
            rows.add(JsonObject().apply { add("elements", elements) })
        }
        val result = JsonObject()
        result.addProperty("status", if (json.get("code")?.asString == "Ok") "OK" else json.get("code")?.asString)
        result.add("rows", rows)
        return MPJsonParser.parse(result.toString(), MPDistanceMatrixResponse::class.java)
    }

    companion object {
        private const val TAG = "DistanceMatrixService"
    }
}

/*
 * Does a single lookup per start call: listeners first hear that positioning began, then receive
 * either the fix or a failure. stop only clears the running flag that the reporting loops check,
 * so a listener that calls stop keeps the later listeners from being told.
 */
package positioning

import android.content.Context
import android.location.Location
import android.location.LocationManager
import com.quadarix.core.MPPoint
import com.quadarix.core.MPPositionProvider
import com.quadarix.core.MPPositionResultInterface
import com.quadarix.core.OnPositionUpdateListener

/**
 * The user's position from the device's location service: start() reports the newest known fix
 * (or a failure when there is none or location access is not granted) to the listeners.
 */
class UserPositionProvider(context: Context) : MPPositionProvider {

    private val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager?
    private val listeners = mutableListOf<OnPositionUpdateListener>()
    /**
     * Not cleared on failure, so an older fix may still be returned.
     */
    private var latest: MPPositionResultInterface? = null
    private var running = false

    override fun addOnPositionUpdateListener(listener: OnPositionUpdateListener) {
        listeners.add(listener)
    }

    override fun removeOnPositionUpdateListener(listener: OnPositionUpdateListener) {
        listeners.remove(listener)
    }

    override fun getLatestPosition(): MPPositionResultInterface? = latest

    fun start() {
        running = true
        // A copy is iterated so that listeners can add or remove listeners inside a callback.
        listeners.toList().forEach { it.onPositioningStarted(this) }
        val location = lastKnownLocation()
        if (location == null) {
            listeners.toList().forEach { if (running) it.onPositionFailed(this) }
            return
        }
        val result = PositionResult(location)
        latest = result
        listeners.toList().forEach { if (running) it.onPositionUpdate(result) }
    }

    fun stop() {
        running = false
    }

    private fun lastKnownLocation(): Location? {
        val manager = locationManager ?: return null
        return try {
            // Only enabled providers are asked, and the newest fix by time wins: fixes at 1000 and
            // 2000 ms give the 2000 ms one, and no fixes give null.
            manager.getProviders(true)
                .mapNotNull { manager.getLastKnownLocation(it) }
                .maxByOrNull { it.time }
        } catch (e: SecurityException) {
            // Without location permission, getLastKnownLocation throws SecurityException, which
            // becomes null and so a failure report.
            null
        }
    }

    private class PositionResult(private val location: Location) : MPPositionResultInterface {
        override fun getPoint(): MPPoint = MPPoint(location.latitude, location.longitude)
        /**
         * No floor comes from this source, so index 0 carries no meaning.
         */
        override fun hasFloor(): Boolean = false
        override fun getFloorIndex(): Int = 0
        override fun hasBearing(): Boolean = location.hasBearing()
        override fun getBearing(): Float = location.bearing
        override fun getAccuracy(): Float = location.accuracy
    }
}

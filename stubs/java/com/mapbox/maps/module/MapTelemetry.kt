// Stand-in for Mapbox Maps SDK v11 (not served): written from the SDK's calls.
package com.mapbox.maps.module

/** Map usage telemetry (a type only here; the stand-in sends none). */
interface MapTelemetry {
    fun onAppUserTurnstileEvent() {}
    fun setUserTelemetryRequestState(enabled: Boolean) {}
}

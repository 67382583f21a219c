package com.quadarix.mapbox.internal

internal class TransitionLevelStop(
    private val tileOverlay: TileOverlay,
) : (tc.a_2.c_2) -> Unit {
    /**
     * This stop sits at the transition level and outputs zero, so it must precede the next stop.
     */
    override fun invoke(builder: tc.a_2.c_2) {
        val transitionLevel = tileOverlay.mapProvider.quadaRixTransitionLevel
        // Zoom stops are doubles, so the integer level is widened here.
        builder.i(transitionLevel.toDouble())
        builder.j(0)
    }
}

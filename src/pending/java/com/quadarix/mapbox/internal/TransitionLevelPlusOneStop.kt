package com.quadarix.mapbox.internal

internal class TransitionLevelPlusOneStop(
    private val tileOverlay: TileOverlay,
) : (tc.a_2.c_2) -> Unit {
    /**
     * One zoom level above the transition, output becomes one, so e.g. level 17 gives stops 17→0,
     * 18→1.
     */
    override fun invoke(builder: tc.a_2.c_2) {
        val transitionLevel = tileOverlay.mapProvider.quadaRixTransitionLevel
        builder.i((transitionLevel + 1).toDouble())
        builder.j(1)
    }
}

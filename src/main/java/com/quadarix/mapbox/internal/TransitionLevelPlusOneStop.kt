/*
 * Adds one stop whose input is the provider's transition level plus one, as a double, with output
 * 1; a level of 17 gives the pair 18.0 and 1.
 */
package com.quadarix.mapbox.internal

import com.mapbox.maps.extension.style.expressions.generated.Expression.ExpressionBuilder

internal class TransitionLevelPlusOneStop(
    private val tileOverlay: TileOverlay,
) : (ExpressionBuilder) -> Unit {
    /**
     * The level is read on every invoke, so the value at build time is the one used, not the value
     * at construction.
     */
    override fun invoke(builder: ExpressionBuilder) {
        val transitionLevel = tileOverlay.mapProvider.quadaRixTransitionLevel
        builder.literal((transitionLevel + 1).toDouble())
        builder.literal(1)
    }
}

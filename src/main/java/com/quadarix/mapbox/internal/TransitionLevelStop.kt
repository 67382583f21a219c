/*
 * Adds one stop whose input is the provider's transition level, as a double, with output 0; a
 * level of 17 gives the pair 17.0 and 0.
 */
package com.quadarix.mapbox.internal

import com.mapbox.maps.extension.style.expressions.generated.Expression.ExpressionBuilder

internal class TransitionLevelStop(
    private val tileOverlay: TileOverlay,
) : (ExpressionBuilder) -> Unit {
    override fun invoke(builder: ExpressionBuilder) {
        val transitionLevel = tileOverlay.mapProvider.quadaRixTransitionLevel
        builder.literal(transitionLevel.toDouble())
        builder.literal(0)
    }
}
